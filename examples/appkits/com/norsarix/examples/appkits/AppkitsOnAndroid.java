/*
 * Example (see AppkitsExample): the appkits jobs that need Android, run under Robolectric with the stand-in back
 * end (stubs/server) on sys.properties' HOST: the update check and download, the login and splash templates with
 * their timeouts, SDCard and the rubber-band scroll view. It plays the system's part: it starts what the app starts,
 * destroys what it finishes and lets real time pass while the main thread keeps up.
 */
package com.norsarix.examples.appkits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norsarix.appkits.R;
import com.norsarix.appkits.resource.SDCard;
import com.norsarix.appkits.service.DownloadService;
import com.norsarix.appkits.ui.ReboundHorizontalScrollView;
import com.norsarix.appkits.update.CustomUpdateChecker;
import com.norsarix.appkits.update.INegativeListener;
import com.norsarix.appkits.update.IPositiveListener;
import com.norsarix.stubs.server.StandInServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A single test method holds every section, so they run in a fixed order. The class is run from
 * AppkitsExample.main through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
public class AppkitsOnAndroid {

    /**
     * Controllers of the activities started here, newest first: start() pushes, settle() removes
     * destroyed ones, and current() reads the head. On an empty stack, current() throws a
     * NullPointerException because peek returns null.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();

    static void say(String format, Object... args) {
        AppkitsExample.say(format, args);
    }

    /** A setting of /assets/sys.properties. */
    public static String setting(String name) throws Exception {
        Properties sys = new Properties();
        try (InputStream in = AppkitsOnAndroid.class.getResourceAsStream("/assets/sys.properties")) {
            sys.load(in);
        }
        return sys.getProperty(name);
    }

    /** The update servlet's address: the update host of the settings. */
    public static String updateUrl() throws Exception {
        return "http://" + setting("UPDATE_HOST") + "/SmartCommunityWeb/servlet/AppServlet?cmd=CHECK_VERSION";
    }

    @Test
    public void run() throws Exception {
        sdCard();
        StandInServer server = StandInServer.start();
        try {
            update();
            login();
            splash();
        } finally {
            server.stop();
        }
        timeouts();
        rebound();
    }

    void sdCard() {
        say("== SD card (SDCard)");
        // The shadow's mount state is set before SDCard is read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device has its card in
        say("IS_MOUNTED -> %s, getSDCardPath() -> %s", SDCard.IS_MOUNTED, SDCard.getSDCardPath());
    }

    void update() throws Exception {
        say("== Update check and download (CustomUpdateChecker, DownloadService; update servlet stand-in)");
        // A plain activity serves only as the context the checker and its dialog need.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        IPositiveListener positive = new IPositiveListener() {
            public void onPositiveClick(View view) {
            }

            public void onPositiveClick(DialogInterface dialog, int which) {
                say("onPositiveClick: download starts");
            }
        };
        INegativeListener negative = new INegativeListener() {
            public void onNegativeClick(View view) {
            }

            public void onNegativeClick(DialogInterface dialog, int which) {
            }
        };
        CustomUpdateChecker checker = new CustomUpdateChecker(screen);
        checker.setShow(true);
        // The check uses this app's own package name; the printout assumes its installed
        // versionCode is 1.
        checker.checkForDialog(positive, negative, updateUrl(), app.getPackageName());
        // waitUntil keeps the main looper running while it waits, so anything the checker posts to
        // the main thread can run and the dialog can appear.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        say("checkForDialog(%s, installed versionCode 1) -> dialog \"%s\": %s", app.getPackageName(),
            shadowOf(dialog).getTitle(), String.valueOf(shadowOf(dialog).getMessage()).replace('\n', ' '));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Robolectric only records startService intents, so the service is read from the shadow
        // application and then created by hand below.
        Intent download = shadowOf(app).getNextStartedService();
        say("startService(%s) downloadUrl=%s", download.getComponent().getShortClassName(), download.getStringExtra("downloadUrl"));
        // The service is created and then started with flags 0 and startId 1, as the system would
        // start it.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String done = app.getString(R.string.download_success);
        // The wait ends when three things hold: the first notification exists, its title equals
        // the download_success string, and an activity start has been recorded.
        waitUntil(() -> !shadowOf(notices).getAllNotifications().isEmpty()
            && done.contentEquals(shadowOf(shadowOf(notices).getAllNotifications().get(0)).getContentTitle())
            && shadowOf(app).peekNextStartedActivity() != null, 10000);
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        // The notification's content text is taken as the file name inside the app's external
        // Downloads folder.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            String.valueOf(shadowOf(notice).getContentText()));
        say("DownloadService -> notification \"%s\" %s, %d bytes saved in %s", shadowOf(notice).getContentTitle(),
            apk.getName(), apk.length(), apk.getParent());
        // settle() launches only intents that name a component. An intent without one stays
        // queued, so it is still here to be read.
        Intent install = shadowOf(app).getNextStartedActivity();
        say("then opens %s %s", install.getType(), install.getData());

        // Both shadows are reset, so the wait below sees only the second check's toast and dialog.
        ShadowAlertDialog.reset();
        ShadowToast.reset();
        CustomUpdateChecker older = new CustomUpdateChecker(screen);
        older.setShow(true);
        older.checkForDialog(positive, negative, updateUrl(), "com.norsarix.app.smartcommunity");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        say("checkForDialog(com.norsarix.app.smartcommunity, stored versionCode 1) -> dialog: %s, toast \"%s\"",
            ShadowAlertDialog.getLatestAlertDialog() == null ? "none" : "shown", ShadowToast.getTextOfLatestToast());
    }

    void login() throws Exception {
        say("== Login template (LoginBaseActivity, subclass ExampleLoginActivity; back end: stand-in server)");
        // The preferences are cleared, so no account from an earlier run is present.
        app.getSharedPreferences(ExampleLoginActivity.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        Activity login = start(new Intent(app, ExampleLoginActivity.class));
        submit(login, "", "");
        say("login with no user name -> toast \"%s\"", ShadowToast.getTextOfLatestToast());
        submit(login, "zhangsan", "wrong");
        // The wait lasts until a "登录失败" dialog is showing, since the answer comes back later
        // rather than during submit's settle.
        waitUntil(() -> failureShown(), 10000);
        say("login zhangsan/wrong -> dialog \"%s\"", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The dialog is dismissed so that failureShown(), which requires isShowing, cannot match
        // it again in a later wait.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        submit(login, "zhangsan", "123456");
        // A successful login finishes the screen, and waitUntil's settle() destroys it, which is
        // what makes isDestroyed true.
        waitUntil(login::isDestroyed, 10000);
        say("login zhangsan/123456 -> toast \"%s\", screen closed with %s, account kept: %s",
            ShadowToast.getTextOfLatestToast(), shadowOf(login).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "?",
            app.getSharedPreferences(ExampleLoginActivity.PREFS, Context.MODE_PRIVATE).getString("account", null));
    }

    void splash() throws Exception {
        say("== Splash template (StartBaseAcitvity, subclass ExampleStartActivity)");
        // The splash screen starts with the account that the successful login kept.
        Activity signedIn = start(new Intent(app, ExampleStartActivity.class));
        waitUntil(signedIn::isDestroyed, 10000);
        say("with the kept account -> checkIsLogins() true, getAppConfigInfos(): into the app (%s)",
            shadowOf(signedIn).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "?");
        // The account is cleared so that the second splash screen finds none.
        app.getSharedPreferences(ExampleLoginActivity.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        Activity fresh = start(new Intent(app, ExampleStartActivity.class));
        waitUntil(fresh::isDestroyed, 10000);
        // current() is the login screen that settle() launched after the splash called toLogin().
        say("with no account -> startLoginActivity(): now on %s", current().getClass().getSimpleName());
        // The login screen is finished and settled so it is destroyed and leaves the stack before
        // the next section.
        current().finish();
        settle();
    }

    /** The back end stops answering (a socket on HOST's port that takes requests and never replies). */
    void timeouts() throws Exception {
        say("== The templates' timeouts (the back end on HOST takes requests and never answers)");
        String host = setting("HOST");
        try (ServerSocket silent = new ServerSocket(Integer.parseInt(host.substring(host.indexOf(':') + 1)), 50,
            InetAddress.getByName("127.0.0.1"))) {
            // The dialogs are reset so the latest dialog after submit is this login's loading
            // dialog, and the count below starts here.
            ShadowDialog.reset();
            Activity login = start(new Intent(app, ExampleLoginActivity.class));
            submit(login, "zhangsan", "123456");
            long start = SystemClock.uptimeMillis(); // the main thread's clock: the loading dialog's timeout runs on it
            say("login zhangsan/123456 -> \"%s\" showing", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
            // The timing uses SystemClock because waitUntil advances the main looper by 20 ms for
            // every 20 ms of real sleep.
            waitUntil(() -> failureShown(), 10000);
            say("after %.1f s -> dialog \"%s\"", (SystemClock.uptimeMillis() - start) / 1000.0,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();

            // An account is stored so the splash screen's checkIsLogins calls signIn and blocks on
            // the silent socket.
            app.getSharedPreferences(ExampleLoginActivity.PREFS, Context.MODE_PRIVATE).edit()
                .putString("account", "zhangsan").putString("password", "123456").commit();
            ShadowToast.reset();
            Activity splash = start(new Intent(app, ExampleStartActivity.class));
            // Wall-clock time is used here, since the splash's timeout is measured against real
            // elapsed time.
            long shown = System.currentTimeMillis();
            waitUntil(splash::isDestroyed, 15000);
            say("splash with the kept account -> after %.1f s timeOut(): toast \"%s\", login screen started",
                (System.currentTimeMillis() - shown) / 1000.0, ShadowToast.getTextOfLatestToast());
            // The wait lasts until WAIT_MS plus 500 ms after the splash started, so every blocked
            // signIn poll has given up. For example, a splash closed after 5 s waits about 7.5 s
            // more; a negative value returns at once.
            waitFor(shown + ExampleLoginActivity.WAIT_MS + 500 - System.currentTimeMillis());
            int failures = 0;
            // Every AlertDialog shown since the reset above is counted if its message starts with
            // "登录失败", including the login failure already printed.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                failures += d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith("登录失败") ? 1 : 0;
            }
            StringBuilder screens = new StringBuilder();
            // ArrayDeque iterates from the head, so the newest screen is listed first.
            for (ActivityController<? extends Activity> c : stack) {
                screens.append(' ').append(c.get().getClass().getSimpleName());
            }
            say("after the blocked requests gave up (%d s each): failure dialogs in all: %d; screens open:%s",
                ExampleLoginActivity.WAIT_MS / 1000, failures, screens);
            // Each pass finishes the top screen, and settle() destroys it and removes it, until no
            // screen is left.
            while (!stack.isEmpty()) {
                current().finish();
                settle();
            }
        }
    }

    void rebound() {
        say("== Rubber-band scroll view (ReboundHorizontalScrollView in layout appkits_example_rebound)");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(R.layout.appkits_example_rebound);
        // Work posted while the content view was set runs before the views are read below.
        ShadowLooper.idleMainLooper();
        ReboundHorizontalScrollView scroll = (ReboundHorizontalScrollView) screen.findViewById(R.id.appkits_example_scroll);
        View row = scroll.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // DOWN at x=100 and MOVE at x=300, both at y=20, make a 200 px pull to the right, 50 ms
        // apart.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 20, 0));
        say("row %d px wide in a %d px view; pulled 200 px right at the start -> row left at %d px",
            row.getWidth(), scroll.getWidth(), row.getLeft());
        // Lifting the finger at x=300, 100 ms after the down, should let the view spring back.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 20, 0));
        say("released -> row left at %d px, springing back over %d ms", row.getLeft(),
            row.getAnimation() == null ? 0 : row.getAnimation().getDuration());
    }

    // --- the system's part ---

    private boolean failureShown() {
        // Only a dialog that is still showing and whose message starts with "登录失败" counts, so a
        // dismissed failure is never matched twice.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).startsWith("登录失败");
    }

    /**
     * Both fields are filled and submit is clicked, then settle() lets the screen changes that
     * follow happen.
     */
    private void submit(Activity login, String user, String password) throws Exception {
        ((TextView) login.findViewById(R.id.login_username)).setText(user);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        settle();
    }

    private Activity current() {
        return stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        // The activity class comes from the intent's component name, so the intent must be
        // explicit; a missing component throws a NullPointerException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, as the system would before
        // showing it.
        stack.push(Robolectric.buildActivity(type, intent).setup());
        return current();
    }

    /** Runs what is due on the main thread, starts what was started, destroys what finished. */
    private void settle() throws Exception {
        // Each round runs pending main-thread work, then launches one newly started activity or
        // destroys one finishing activity; a round that does neither ends the loop. The loop stops
        // after 20 rounds at most. For example, a login screen that starts a splash and then
        // finishes takes three rounds: start the splash, destroy the login screen, then stop.
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(shadowOf(app).getNextStartedActivity());
                continue;
            }
            boolean closed = false;
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().isFinishing() && !c.get().isDestroyed()) {
                    // The loop breaks after one removal because the deque's iterator fails on the
                    // next step once the deque has been changed.
                    c.pause().stop().destroy();
                    stack.remove(c);
                    closed = true;
                    break;
                }
            }
            if (!closed) {
                break;
            }
        }
    }

    /** Lets real time pass while the main looper keeps up. */
    private void waitFor(long ms) throws Exception {
        // The condition is never true, so the loop runs until time is up; a value of ms at or
        // below 0 returns at once.
        waitUntil(() -> false, ms);
    }

    private void waitUntil(BooleanSupplier condition, long ms) throws Exception {
        // The condition is checked before each step. Each step sleeps 20 ms of real time, advances
        // the main looper by the same 20 ms and settles. On timeout, nothing is thrown: the caller
        // goes on and prints whatever state it finds.
        for (long end = System.currentTimeMillis() + ms; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20));
            settle();
        }
    }
}
