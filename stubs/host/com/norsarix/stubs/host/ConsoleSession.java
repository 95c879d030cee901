/*
 * STAND-IN for the device and its launcher (see Console): the session that runs inside Robolectric's Android
 * environment. It keeps the stack of started activities the way the system would, and prints screens as text.
 */
package com.norsarix.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushStandIn;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.stubs.server.StandInServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConsoleSession {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The intent each activity on the stack was started with. */
    private final Map<Activity, Intent> startedWith = new HashMap<>();
    private String lastToast;
    /** The last request of a screen for another app (no component: camera, gallery...), and the screen that made it. */
    private Intent outside;
    private Activity outsideFrom;
    private StandInServer server;

    @Test
    public void run() throws Exception {
        server = StandInServer.start();
        QrCamera.soundOn();
        Microphone.plugIn();
        // the speaker: any sound or voice address plays for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try {
            MediaStoreStandIn.install();
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                System.out.println("no launcher activity yet: use start ACTIVITY");
            } else {
                start(launch);
                screen();
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (line.equals("quit")) {
                    break;
                }
                try {
                    command(line);
                } catch (Exception e) {
                    System.out.println("error: " + e);
                }
            }
        } finally {
            server.stop();
        }
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "screen":
                screen();
                return;
            case "tap":
                // performClick runs only the click listener, so no touch events reach an
                // OnTouchListener or the pressed state, unlike a finger tap on a device.
                view(w[1]).performClick();
                break;
            case "type":
                ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "item":
                item(view(w[1]), Integer.parseInt(w[2]));
                break;
            case "back":
                // Calls the activity's onBackPressed directly, so an open dialog or popup does not
                // get the back key first as it would on a device.
                current().onBackPressed();
                break;
            case "wait":
                waitFor(Long.parseLong(w[1]));
                break;
            case "hold":
                hold(view(w[1]), Long.parseLong(w[2]));
                break;
            case "start":
                start(intent(line.split("\\s+")));
                break;
            case "scan":
                if (!QrCamera.scan(current(), line.substring(5).trim())) {
                    System.out.println("no camera open on this screen");
                    return;
                }
                waitFor(500);
                break;
            case "pick":
                pick(new File(line.substring(4).trim()));
                break;
            case "push":
                if (!JPushStandIn.arrive(RuntimeEnvironment.getApplication(), line.substring(4).trim())) {
                    System.out.println("the push does not reach this device (not signed in, or another alias or tag)");
                }
                break;
            case "open":
                if (!openNotification()) {
                    System.out.println("no notification");
                    return;
                }
                break;
            case "sms":
                System.out.println(lastSms(w[1]));
                return;
            default:
                System.out.println("commands: screen, tap ID, type ID TEXT, item ID N, back, wait MS, hold ID MS, start ACTIVITY [KEY=VALUE...], scan TEXT, pick FILE, push JSON, open, sms PHONE, quit");
                return;
        }
        settle();
        System.out.println("ok");
    }

    /** Taps the newest notification in the shade (it goes away, as auto-cancel ones do). */
    private boolean openNotification() throws PendingIntent.CanceledException {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification newest = null;
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            // "Newest" here means the largest notification id, not the latest post time.
            newest = newest == null || n.getId() > newest.getId() ? n : newest;
        }
        if (newest == null) {
            return false;
        }
        nm.cancel(newest.getId());
        newest.getNotification().contentIntent.send();
        return true;
    }

    /** The last SMS code the stand-in server sent to the phone. */
    private String lastSms(String phone) {
        String code = null;
        for (Object o : server.store.list("start_sms")) {
            JSONObject sms = (JSONObject) o;
            code = phone.equals(sms.getString("phone")) ? sms.getString("code") : code;
        }
        return code == null ? "no SMS sent to " + phone : "SMS to " + phone + ": " + code;
    }

    private Intent intent(String[] w) throws ClassNotFoundException {
        String name = w[1].startsWith(".") ? RuntimeEnvironment.getApplication().getPackageName() + w[1] : w[1];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        for (int i = 2; i < w.length; i++) {
            String key = w[i].substring(0, w[i].indexOf('='));
            String value = w[i].substring(w[i].indexOf('=') + 1);
            if (value.startsWith("int:")) {
                intent.putExtra(key, Integer.parseInt(value.substring(4)));
            } else if (value.startsWith("long:")) {
                intent.putExtra(key, Long.parseLong(value.substring(5)));
            } else if (value.startsWith("bool:")) {
                intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            // The old activity is stopped before the new one is created; on Android the old one is
            // paused first but stopped only after the new one has resumed.
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
        startedWith.put(current(), intent);
        System.out.println("-> " + type.getSimpleName());
        settle();
    }

    /** Runs what is due on the main thread, then follows started and finished activities. */
    private void settle() throws ClassNotFoundException {
        // At most 20 rounds of starts and finishes run per call; anything still pending waits for
        // the next command.
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                continue;
            }
            // one that finished after starting the one above it
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c != stack.peek() && c.get().isFinishing()) {
                    stack.remove(c);
                    startedWith.remove(c.pause().stop().destroy().get());
                }
            }
            if (next != null) {
                outside = next;
                outsideFrom = stack.isEmpty() ? null : current();
                String kind = pictureKind(next);
                System.out.println("-> " + (kind != null ? kind + " (answer with pick FILE)" : "outside app: " + next.getAction()));
            }
            if (!stack.isEmpty() && current().isFinishing()) {
                // The finished activity is destroyed before the one below restarts, whereas
                // Android resumes the lower one first and only then stops and destroys the
                // finished one.
                Activity done = stack.pop().pause().stop().destroy().get();
                if (!stack.isEmpty()) {
                    stack.peek().restart().start();
                    result(done);
                    stack.peek().resume();
                    System.out.println("<- " + current().getClass().getSimpleName());
                }
                continue;
            }
            break;
        }
    }

    /** The request itself, or the one a chooser wraps. */
    private static Intent unwrap(Intent request) {
        Intent inner = Intent.ACTION_CHOOSER.equals(request.getAction()) ? request.getParcelableExtra(Intent.EXTRA_INTENT) : null;
        return inner != null ? inner : request;
    }

    /** "camera", "gallery" or null for other requests. */
    private static String pictureKind(Intent request) {
        String action = unwrap(request).getAction();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || MediaStore.ACTION_VIDEO_CAPTURE.equals(action)) {
            return "camera";
        }
        if (Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_OPEN_DOCUMENT.equals(action)
                || Intent.ACTION_PICK.equals(action)) {
            return "gallery";
        }
        return null;
    }

    /**
     * Plays the camera or the gallery that the current screen started for a result, with a file of this machine:
     * the camera writes it where the capture intent asked (EXTRA_OUTPUT; without one it answers a thumbnail in
     * "data"), the gallery answers a Uri of the file.
     */
    private void pick(File file) throws IOException {
        Activity activity = current();
        if (outside == null || outsideFrom != activity || pictureKind(outside) == null) {
            throw new IllegalStateException("this screen asked for no camera or gallery");
        }
        if (!file.isFile()) {
            throw new IllegalArgumentException("no file " + file);
        }
        Intent asked = unwrap(outside);
        Intent answer = new Intent();
        if (pictureKind(outside).equals("camera")) {
            Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output == null) {
                // Puts the whole decoded file in "data", while a device camera returns only a
                // small thumbnail there.
                answer.putExtra("data", BitmapFactory.decodeFile(file.getPath()));
            } else if ("file".equals(output.getScheme())) {
                new File(output.getPath()).getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(output.getPath())) {
                    Files.copy(file.toPath(), out);
                }
            } else {
                try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                    Files.copy(file.toPath(), out);
                }
            }
        } else {
            answer.setData(Uri.fromFile(file.getAbsoluteFile()));
            answer.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent request = outside;
        outside = null;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** Hands a finished activity's result to the one below, when that one started it for a result. */
    private void result(Activity done) {
        Intent intent = startedWith.remove(done);
        try {
            shadowOf(current()).receiveResult(intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (NullPointerException notForResult) {
            // started without asking for a result
        }
    }

    /** Lets real time pass (server answers, timers) while the main looper keeps up. */
    private void waitFor(long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20));
            settle();
        }
    }

    /** Presses the view (a finger down on its middle), lets MS pass, releases it: the record button's microphone. */
    private void hold(View v, long ms) throws Exception {
        long down = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        // The events go straight to the view in its own coordinates, skipping the window and any
        // parent interception that a real press passes through.
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        waitFor(ms);
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private Activity current() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("no activity: use start ACTIVITY");
        }
        return stack.peek().get();
    }

    /** The window roots on screen, bottom first: the top activity, then its dialogs and popups. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        Activity top = stack.isEmpty() ? null : current();
        for (View v : all) {
            // only the top activity is on screen, with its dialogs and popups (those of a destroyed one went with it)
            Activity owner = owner(v);
            if (v.isShown() && (owner == null || owner == top)) {
                roots.add(v);
            }
        }
        return roots;
    }

    /** The activity whose window the root is, or whose dialog or popup it is; null for others. */
    private Activity owner(View root) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getWindow().peekDecorView() == root) {
                return c.get();
            }
        }
        for (Context ctx = root.getContext(); ctx instanceof ContextWrapper; ctx = ((ContextWrapper) ctx).getBaseContext()) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
        }
        return null;
    }

    private View view(String idName) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int id = res.getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) { // a view of Android's own layouts, e.g. an alert dialog's button1
            id = res.getIdentifier(idName, "id", "android");
        }
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0 && id != 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " on screen");
    }

    private void item(View list, int n) {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView.performClick();
            return;
        }
        AdapterView<?> av = (AdapterView<?>) list;
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        int rows = av.getCount() - headers - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0);
        if (n < 0 || n >= rows) {
            throw new IllegalArgumentException("no row " + n + " (" + rows + " rows)");
        }
        int position = n + headers;
        // The row is built anew by getView with no convertView, so click listeners receive a view
        // that is not the one on screen, unlike a real tap on a laid-out row.
        View row = av.getAdapter().getView(position, null, av);
        if (row.hasOnClickListeners()) { // the row handles its own tap
            row.performClick();
            return;
        }
        av.performItemClick(row, position, av.getAdapter().getItemId(position));
    }

    private void screen() {
        if (stack.isEmpty()) {
            System.out.println("(no activity)");
        } else {
            System.out.println("== " + current().getClass().getName());
        }
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) {
                System.out.println("-- window " + i + " (dialog/popup)");
            }
            print(roots.get(i), 0);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
    }

    private void print(View v, int depth) {
        if (!v.isShown()) {
            return;
        }
        String line = describe(v);
        if (line != null) {
            System.out.println(indent(depth) + line);
        }
        if (v instanceof AdapterView) {
            rows((AdapterView<?>) v, depth + 1);
        } else if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            for (int i = 0; i < rv.getChildCount(); i++) {
                System.out.println(indent(depth + 1) + "row " + rv.getChildAdapterPosition(rv.getChildAt(i)) + ": " + texts(rv.getChildAt(i)));
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), line == null ? depth : depth + 1);
            }
        }
    }

    private void rows(AdapterView<?> av, int depth) {
        Adapter adapter = av.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter == null) {
            return;
        }
        int headers = av instanceof ListView ? ((ListView) av).getHeaderViewsCount() : 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // a row on screen as it is laid out (with the pictures loaded into it), the others as the adapter makes them
            int shown = i + headers - av.getFirstVisiblePosition();
            View row = shown >= 0 && shown < av.getChildCount() ? av.getChildAt(shown) : adapter.getView(i, null, av);
            System.out.println(indent(depth) + "row " + i + ": " + texts(row));
        }
    }

    private String describe(View v) {
        String id = null;
        if (v.getId() != View.NO_ID) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException e) {
                id = null;
            }
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                s.append(" \"").append(t.getText()).append('"');
            } else if (t.getHint() != null) {
                s.append(" hint \"").append(t.getHint()).append('"');
            }
            if (v instanceof CompoundButton) {
                s.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            }
        }
        if (picture(v) != null) {
            s.append(' ').append(picture(v));
        }
        if (v instanceof WebView && ((WebView) v).getUrl() != null) {
            s.append(" page \"").append(page(((WebView) v).getUrl())).append('"');
        }
        if (id == null && s.length() == 0) {
            return null;
        }
        return (id == null ? "" : id + " ") + v.getClass().getSimpleName() + s;
    }

    private String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join(" | ", out);
    }

    private void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (picture(v) != null) {
            out.add(picture(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The text of the page at a web view's address (the console draws no web page). */
    private static String page(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?s)<title>.*?</title>|<[^>]*>", " ")
                    .replaceAll("\\s+", " ").trim();
        } catch (IOException e) {
            return "not loaded: " + e;
        }
    }

    /** "[picture WxH]" for an image view showing a loaded picture (the app's own drawables are all XML), else null. */
    private static String picture(View v) {
        if (!(v instanceof ImageView) || !(((ImageView) v).getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
        return "[picture " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]";
    }

        private static String indent(int depth) {
        return new String(new char[depth * 2]).replace('\0', ' ');
    }
}
