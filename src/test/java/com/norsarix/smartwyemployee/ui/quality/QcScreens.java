/*
 * Gives the quality-control tests a freshly started server and a signed-in user for each test,
 * stopping the server afterwards. Static helpers open screens with extras, follow started intents,
 * read and set view text, and click list rows. Waiting is left to StaffSession.until, which
 * rowsWhenLoaded, fetchUploadToken and takePhoto use to keep pace with background answers.
 * takePhoto also reads the server's file store to find the single upload it caused.
 */
package com.norsarix.smartwyemployee.ui.quality;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.util.PathUtils;
import com.norsarix.stubs.host.MediaStoreStandIn;
import com.norsarix.stubs.server.StandInServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test help for the quality screens: the stand-in server with the seed, zhangsan signed in, screens as text. */
public abstract class QcScreens {

    protected StandInServer server;
    /**
     * Holds the signed-in user, whose access token the statistics test compares.
     */
    protected com.norsarix.smartwylib.pojo.json.UserInfoJson user;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        user = StaffSession.signIn("zhangsan", "123456");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Extras alternate between key and value. Integer values go in as int extras and all others
     * are cast to String, so another type throws ClassCastException, and an odd count throws on
     * the last key. For example, open(X, "typeValue", 1) puts int 1 under typeValue.
     */
    protected static <T extends Activity> T open(Class<T> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the activity started last, as the system would. */
    protected static Activity follow(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity takes the intent off the queue, and the class is checked before
        // the screen is built.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected static List<String> rowsWhenLoaded(Activity activity, int listId) throws InterruptedException {
        final AdapterView<?> list = activity.findViewById(listId);
        // Waits for an adapter with at least one row; a list that stays empty keeps it waiting.
        StaffSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return StaffSession.rows(list);
    }

    protected static void click(AdapterView<?> list, int position) {
        // Passes the adapter's own row view, with the position used as both the position and the
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * setText runs any text watchers on the field, which is how the search filters are triggered.
     */
    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        // Searches from the decor view, so views anywhere in the window are found.
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    /** The popup window shown last. */
    protected static android.widget.PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Looks up a record in the server's store by one field's value.
     */
    protected JSONObject stored(String list, String field, Object value) {
        return server.store.find(list, field, value);
    }

    /** The Qiniu upload token, fetched the way LoginActivity does after signing in. */
    protected static void fetchUploadToken() throws InterruptedException {
        ((AppContext) RuntimeEnvironment.getApplication()).getQiNiuUpToken();
        // The token call answers asynchronously, so this waits until up_token appears in the
        // preferences.
        final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE);
        StaffSession.until(() -> pref.getString("up_token", null) != null);
    }

    /**
     * Takes a photo the way the screen receives one: its camera intent comes back RESULT_OK with the picture in
     * PathUtils.getTmpPath(); then waits for the upload to the stand-in to finish. Returns the stored file's key.
     */
    protected String takePhoto(Activity activity, int addId) throws Exception {
        MediaStoreStandIn.install();
        activity.findViewById(addId).performClick();
        // The click must start a camera intent for a result; the action check below confirms it is
        // image capture.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        BufferedImage picture = new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB);
        // Writes a 1200 by 900 JPEG to the temporary path the screen reads when the result comes
        // back.
        ImageIO.write(picture, "jpg", new File(PathUtils.getTmpPath()));
        // The existing keys are recorded before the result, so the new upload can be isolated
        // afterwards.
        final List<String> before = new ArrayList<>(server.store.files.keySet());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The latest dialog at this point is the loading dialog, which hides once the upload
        // finishes.
        final Dialog loading = ShadowDialog.getLatestDialog();
        StaffSession.until(() -> !loading.isShowing());
        List<String> keys = new ArrayList<>(server.store.files.keySet());
        keys.removeAll(before);
        // Exactly one new file must have been stored, and its key is returned.
        assertEquals(1, keys.size());
        return keys.get(0);
    }
}
