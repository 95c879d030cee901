package com.norsarix.smartwyemployee.ui.check;

import static com.norsarix.smartwyemployee.StaffSession.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.ui.other.ShowManyPhotoActivity;
import com.norsarix.smartwyemployee.view.wheel.WheelView;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.util.PathUtils;
import com.norsarix.stubs.host.MediaStoreStandIn;
import com.norsarix.stubs.server.StandInServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Daily patrol: today's plans, a submitted result with a photo, records, history and record detail. */
@RunWith(RobolectricTestRunner.class)
public class DailyPatrolScreensTest {

    /**
     * Started in `signIn` and stopped in `stop`. Tests read its `store` to see which records and
     * files a screen actually sent.
     */
    private StandInServer server;
    /**
     * Parsed from the seed file on disk. It is used only by `seeded` to compute expected counts,
     * never sent anywhere.
     */
    private JSONObject seed;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        // The path is relative, so it resolves against the test run's working directory.
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        // The server is started before the sign-in.
        StaffSession.signIn("zhangsan", "123456");
    }

    @After
    public void stop() {
        // JUnit runs `@After` methods even when the test failed, so the server is stopped in every
        // case.
        server.stop();
    }

    /** The seed's results of a plan on a day, counted back from today. */
    private int seeded(String planId, int daysAgo) {
        // Counts the matching entries. For example, two p1 results with days_ago 0 give 2, and the
        // today list then expects "… | 2/2".
        int n = 0;
        for (Object o : seed.getJSONArray("dailypatrol_results")) {
            JSONObject r = (JSONObject) o;
            // Both the plan id and the day must match. fastjson's `getIntValue` reads a missing
            // days_ago as 0, so such an entry counts as today.
            n += planId.equals(r.getString("plan_id")) && r.getIntValue("days_ago") == daysAgo ? 1 : 0;
        }
        return n;
    }

    /**
     * Throws NullPointerException if the id is not in the activity's layout, and
     * ClassCastException if the view is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // `setup()` drives the activity through create, start and resume before it is returned.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ListView list = activity.findViewById(R.id.ll_data_list);
        // Screens without ll_data_list, such as the record detail, return at once. Lists load
        // asynchronously, so those that have one are polled until they show a row.
        if (list != null) {
            StaffSession.until(() -> !rows(list).isEmpty());
        }
        return activity;
    }

    /**
     * Extras come as key/value pairs; an odd count throws ArrayIndexOutOfBoundsException when
     * reading the last key's value.
     */
    private static Intent intent(Class<?> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    @Test
    public void todaysPlansShowTheirCountsAndOpenTheFormOrTheRecords() throws Exception {
        // A null intent: the today list needs no extras.
        EverydayCheckListActivity activity = open(EverydayCheckListActivity.class, null);
        ListView list = activity.findViewById(R.id.ll_data_list);
        // p4 is another staff member's; p3 starts today
        assertEquals(Arrays.asList("1号楼消防通道巡检 | " + seeded("p1", 0) + "/2", "地下车库照明巡检 | " + seeded("p2", 0) + "/1",
                "园区绿化巡检 | 0/3"), rows(list));

        // Position 1 is the first plan, so position 0 belongs to the list's header row; the id and
        // the view arguments are not used by the check.
        list.performItemClick(null, 1, 0);
        // `getNextStartedActivity` removes the intent it returns, so each call sees the next
        // started screen.
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(EveryDayCheckDisposeActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("p1", form.getStringExtra("taskId"));
        assertEquals("1号楼消防通道巡检", form.getStringExtra("taskItemName"));

        // 地下车库照明 is done for today: its records open instead
        list.performItemClick(null, 2, 0);
        // The second data row (p2) is expected to start the record list rather than the form.
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(EverydayCheckRecordListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("p2", records.getStringExtra("taskId"));
    }

    /** The form of plan p3, with the upload token that its photos need. */
    private EveryDayCheckDisposeActivity openForm() throws InterruptedException {
        // Installed before the form activity is built.
        MediaStoreStandIn.install();
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // The token request answers asynchronously. The wait below polls until "up_token" is
        // stored in the app's shared preferences.
        app.getQiNiuUpToken();
        StaffSession.until(() -> app.getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE).contains("up_token"));
        return open(EveryDayCheckDisposeActivity.class,
                intent(EveryDayCheckDisposeActivity.class, "taskId", "p3", "taskItemName", "园区绿化巡检"));
    }

    /** The camera: the photo goes where the capture intent asked, and is uploaded. */
    private static void takePhoto(Activity activity) throws Exception {
        // Opens the photo picker popup; its take-photo row then starts the camera intent.
        activity.findViewById(R.id.iv_add_photo).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.rl_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Plays the camera's part by writing a seed image into the URI the capture intent named as
        // its output.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            Files.copy(Paths.get("stubs/server/files/dailypatrol/d2.png"), out);
        }
        // The result intent is empty, so the form must find the photo at the output URI it chose,
        // not in the returned data.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The upload shows a dialog; its closing marks the end of the upload.
        StaffSession.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aResultWithAPhotoIsUploadedAndStored() throws Exception {
        EveryDayCheckDisposeActivity activity = openForm();
        // A baseline, so the later count checks hold whatever number of results the seed starts
        // with.
        int stored = server.store.list("dailypatrol_results").size();

        ((TextView) activity.findViewById(R.id.edt_target_name)).setText("东区草坪");
        // With a "not OK" result but no description, the submit button only shows a toast and
        // stores nothing, as the next two assertions check.
        activity.findViewById(R.id.rl_result_nok).performClick();
        activity.findViewById(R.id.rl_video).performClick();
        assertEquals("请输入描述内容", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, server.store.list("dailypatrol_results").size());

        // The file store should grow by exactly one after a single photo.
        int files = server.store.files.size();
        takePhoto(activity);
        assertEquals(files + 1, server.store.files.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_photo).getVisibility());

        // the thumbnail opens full screen
        activity.findViewById(R.id.iv_photo).performClick();
        Intent photo = shadowOf(activity).getNextStartedActivity();
        // The viewer gets the local temp path from PathUtils, not a server URL.
        assertEquals(PathUtils.getTmpPath(), photo.getStringExtra(ShowManyPhotoActivity.FILE_PATH));

        // a shortcut chip writes the description
        ((ViewGroup) activity.findViewById(R.id.warpLinearLayout)).getChildAt(2).performClick();
        activity.findViewById(R.id.rl_video).performClick();
        // Submission is asynchronous; the form finishing is the sign that it succeeded.
        StaffSession.until(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JSONArray results = server.store.list("dailypatrol_results");
        assertEquals(stored + 1, results.size());
        // The new result is appended, so it sits at index `stored`, just past the previous
        // entries.
        JSONObject result = results.getJSONObject(stored);
        assertEquals("p3", result.getString("plan_id"));
        assertEquals("园区绿化巡检", result.getString("name"));
        assertEquals("东区草坪", result.getString("targetnames"));
        // The note holds the text of chip index 2, as the form submitted it.
        assertEquals("设备故障", result.getString("note"));
        // result 1 is what the "not OK" choice made earlier is stored as.
        assertEquals(1, result.getIntValue("result"));
        assertEquals("1001", result.getString("commit_userid"));
        // `LocalDate.toString` gives yyyy-MM-dd, so this checks the date part of commit_time.
        assertTrue(result.getString("commit_time").startsWith(LocalDate.now().toString()));
        assertEquals(1, result.getJSONArray("image_list").size());
        // The image_list entry is the key under which the server's file store holds the upload.
        assertTrue(server.store.files.containsKey(result.getJSONArray("image_list").getString(0)));
    }

    @Test
    public void aClosedPhotoMakesRoomAndTheNextOneCoversNoOther() throws Exception {
        EveryDayCheckDisposeActivity activity = openForm();
        takePhoto(activity);
        takePhoto(activity);
        activity.findViewById(R.id.iv_photo_close).performClick();
        takePhoto(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_photo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_photo_two).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_photo_three).getVisibility());
    }

    @Test
    public void thePlanRecordsOfTodayOrOfAGivenDayOpenTheirDetail() throws Exception {
        // Without taskDate the record list shows today's records of the plan.
        EverydayCheckRecordListActivity today = open(EverydayCheckRecordListActivity.class,
                intent(EverydayCheckRecordListActivity.class, "taskId", "p1"));
        assertEquals(Arrays.asList("1单元消防通道 | 张三 " + LocalDate.now() + " 08:30:00 | 正常"),
                rows(today.findViewById(R.id.ll_data_list)));

        // The same yyyy-MM-dd form is passed as taskDate and expected in the row texts.
        String yesterday = LocalDate.now().minusDays(1).toString();
        EverydayCheckRecordListActivity before = open(EverydayCheckRecordListActivity.class,
                intent(EverydayCheckRecordListActivity.class, "taskId", "p1", "taskDate", yesterday));
        ListView list = before.findViewById(R.id.ll_data_list);
        assertEquals(Arrays.asList("1单元消防通道 | 张三 " + yesterday + " 08:20:00 | 正常",
                "2单元消防通道 | 张三 " + yesterday + " 16:40:00 | 异常"), rows(list));
        // Position 2 is the second data row, the 2单元 record, whose id dp4 goes to the detail
        // screen.
        list.performItemClick(null, 2, 0);
        Intent detail = shadowOf(before).getNextStartedActivity();
        assertEquals(EveryDayCheckDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("dp4", detail.getStringExtra("taskId"));
    }

    @Test
    public void historyListsThePlansOfTheChosenDayAndKeyword() throws Exception {
        EverydayCheckHistoryListActivity activity = open(EverydayCheckHistoryListActivity.class, null);
        ListView list = activity.findViewById(R.id.ll_data_list);
        // Checks only the number of rows on opening, not their texts.
        assertEquals(3, rows(list).size());

        LocalDate yesterday = LocalDate.now().minusDays(1);
        activity.findViewById(R.id.rl_button).performClick();
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheels.findViewById(R.id.year)).setCurrentItem(yesterday.getYear() - 1950);
        ((WheelView) wheels.findViewById(R.id.month)).setCurrentItem(yesterday.getMonthValue() - 1);
        ((WheelView) wheels.findViewById(R.id.day)).setCurrentItem(yesterday.getDayOfMonth() - 1);
        // Confirming the wheel date reloads the list; the "查询成功" toast is waited for as the sign
        // the reload finished.
        wheels.findViewById(R.id.rl_affirm).performClick();
        StaffSession.until(() -> "查询成功".equals(ShadowToast.getTextOfLatestToast()));
        // 园区绿化 starts today
        assertEquals(Arrays.asList("1号楼消防通道巡检 | " + seeded("p1", 1) + "/2", "地下车库照明巡检 | " + seeded("p2", 1) + "/1"),
                rows(list));

        ((TextView) activity.findViewById(R.id.edt_seach)).setText("车库");
        // Typing filters the list without a button; the wait ends once only the matching plan is
        // left.
        StaffSession.until(() -> rows(list).size() == 1);
        // A literal 1/1 here, whereas the unfiltered row's count above came from `seeded`.
        assertEquals("地下车库照明巡检 | 1/1", rows(list).get(0));
        list.performItemClick(null, 1, 0);
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals("p2", records.getStringExtra("taskId"));
        // The history list passes the chosen day on, so the record list shows that day's records
        // instead of today's.
        assertEquals(yesterday.toString(), records.getStringExtra("taskDate"));
    }

    @Test
    public void aRecordDetailShowsItsPhotosFullScreen() throws Exception {
        EveryDayCheckDetailsActivity activity = open(EveryDayCheckDetailsActivity.class,
                intent(EveryDayCheckDetailsActivity.class, "taskId", "dp2"));
        GridView photos = activity.findViewById(R.id.gv_aff_img);
        // The photo grid gets its adapter only once the detail has loaded, so it is the thing
        // waited on.
        StaffSession.until(() -> photos.getAdapter() != null);
        // These view ids do not match what they show: tv_dispose_time holds the result,
        // tv_dispose_grade the time, and tv_dispose_desc the staff name.
        assertEquals("异常", text(activity, R.id.tv_dispose_time));
        assertEquals(LocalDate.now() + " 09:10:00", text(activity, R.id.tv_dispose_grade));
        assertEquals("张三", text(activity, R.id.tv_dispose_desc));
        assertEquals("13800000001", text(activity, R.id.tv_call_phone));
        assertEquals("地下车库照明巡检", text(activity, R.id.tv_task_number));
        assertEquals("B1层照明", text(activity, R.id.tv_repairs_time));
        assertEquals("3号灯管损坏", text(activity, R.id.tv_repairs_community));
        assertEquals(Arrays.asList(server.fileUrl("dailypatrol/d2.png"), server.fileUrl("dailypatrol/d3.png")),
                Arrays.asList(photos.getAdapter().getItem(0), photos.getAdapter().getItem(1)));

        // `getView` builds a fresh row for the second photo; clicking its image starts the viewer
        // with that photo's URL.
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv_img).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.fileUrl("dailypatrol/d3.png"), full.getStringExtra(ShowManyPhotoActivity.FILE_URL));
        // The viewer is built from the very intent the detail screen sent, and tapping rl_main
        // finishes it.
        ShowManyPhotoActivity shown = Robolectric.buildActivity(ShowManyPhotoActivity.class, full).setup().get();
        shown.findViewById(R.id.rl_main).performClick();
        assertTrue(shown.isFinishing());

        // a record without photos says so
        EveryDayCheckDetailsActivity plain = open(EveryDayCheckDetailsActivity.class,
                intent(EveryDayCheckDetailsActivity.class, "taskId", "dp3"));
        // dp3 has no photos, so there is no grid adapter to wait for; the result text filling in
        // serves as the load signal.
        StaffSession.until(() -> text(plain, R.id.tv_dispose_time).length() > 0);
        assertEquals("正常", text(plain, R.id.tv_dispose_time));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.tv_not_data_photo).getVisibility());
    }
}
