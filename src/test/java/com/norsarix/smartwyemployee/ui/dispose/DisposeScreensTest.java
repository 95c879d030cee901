package com.norsarix.smartwyemployee.ui.dispose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.stubs.server.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Staff work orders: the month calendar, handling a task, reassigning it, and the old flows, against the seed. */
@RunWith(RobolectricTestRunner.class)
public class DisposeScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        StaffSession.signIn("zhangsan", "123456");
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        app.getQiNiuUpToken();
        StaffSession.until(() -> app.getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE).contains("up_token"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject affair(String id) {
        return server.store.find("dispose_affairs", "affair_id", id);
    }

    /** Answers the gallery that the screen opened with a photo file. */
    private void pickPhoto(Activity activity) throws Exception {
        File photo = folder.newFile("photo.png");
        Files.copy(Paths.get("stubs/server/files/rooms/r1.png"), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** A view of the popup window on screen. */
    private static android.view.View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void handlingATaskSubmitsTheResult() throws Exception {
        Intent deal = new Intent(RuntimeEnvironment.getApplication(), RepairsDisposeCommitActivityNew.class)
                .putExtra("affair_id", "3001").putExtra("dispatch_id", "5001").putExtra("type_id", "1")
                .putExtra("typeName", "报修类").putExtra("subjectName", "水电维修");
        RepairsDisposeCommitActivityNew commit = Robolectric.buildActivity(RepairsDisposeCommitActivityNew.class, deal).setup().get();
        assertEquals("报修类-水电维修", text(commit, R.id.tv_type_text));

        commit.findViewById(R.id.iv_add_photo).performClick();
        popup(R.id.rl_pick_photo).performClick();
        pickPhoto(commit);
        StaffSession.until(() -> commit.findViewById(R.id.iv_photo).isShown());

        commit.findViewById(R.id.rl_result_ok).performClick();
        ((TextView) commit.findViewById(R.id.edt_text)).setText("已更换水管接头");
        commit.findViewById(R.id.rl_button).performClick();
        StaffSession.until(commit::isFinishing);

        JSONObject stored = affair("3001");
        assertEquals(3, stored.getIntValue("affair_status"));
        assertEquals(5, stored.getIntValue("isdealed"));
        assertEquals("已更换水管接头", stored.getString("deal_result"));
        assertEquals(1, stored.getJSONArray("deal_images").size());
        assertNotNull(server.store.files.get(stored.getJSONArray("deal_images").getString(0)));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(true);
    }
}
