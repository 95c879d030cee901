/*
 * Tests the resident-side work-order screens against a StandInServer started fresh for each test
 * and stopped afterwards. Before each test the microphone is plugged in, the account signs in, and
 * an upload token is requested and awaited in shared preferences, since submitting uploads a photo
 * and a voice file. The tests cover submitting an order with a chosen type, a gallery photo and a
 * held voice note; sorting orders into tabs by state; the detail, evaluation and finished screens
 * with their log; and the old repair and complaint lists. Screens are built directly with
 * Robolectric. Where one screen starts another, the test takes the started intent, builds the next
 * screen from it and passes any result back by hand.
 */
package com.norsarix.smartwyemployee.ui.repairs;

import static com.norsarix.smartwyemployee.StaffSession.rows;
import static com.norsarix.smartwyemployee.StaffSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.ui.suggest.SuggestListActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.stubs.host.Microphone;
import com.norsarix.stubs.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Work orders from the resident side against the stand-in back end's seed (orders 30001-30007 of zhangsan). */
@RunWith(RobolectricTestRunner.class)
public class RepairsScreensTest {

    /**
     * Each test starts its own server, so every test begins from the same stored records.
     */
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        Microphone.plugIn();
        StaffSession.signIn("zhangsan", "123456");
        ((AppContext) RuntimeEnvironment.getApplication()).getQiNiuUpToken();
        // The token is written to shared preferences on an answer's thread, so the sign-in waits
        // until it appears there.
        StaffSession.until(() -> RuntimeEnvironment.getApplication()
                .getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE).getString("up_token", null) != null);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads the text of a TextView on an activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A view of the topmost window (a popup) that has it. */
    private static View onScreen(int id) {
        // The root views of all attached windows are read from WindowManagerGlobal by reflection;
        // walking them from the last one added means a popup shown over the activity is searched
        // first.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            // isShown skips views that are present but hidden, and the AssertionError below is
            // thrown when no window shows the id.
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("not on screen");
    }

    /** Clicks data row n of a list with the XListView's header row before it. */
    private static void clickRow(ListView list, int n) {
        // The view argument is null and the id is 0; only the position, shifted past the header
        // rows, selects the row.
        list.performItemClick(null, n + list.getHeaderViewsCount(), 0);
    }

    /**
     * Looks up a stored work order by affair_id.
     */
    private JSONObject order(String id) {
        return server.store.find("repairs_affairs", "affair_id", id);
    }

    private static <T extends Activity> T open(Class<T> type, String repairId) {
        // setup runs the activity through create, start and resume with the order id as the
        // repairId extra.
        return Robolectric.buildActivity(type, new Intent().putExtra("repairId", repairId)).setup().get();
    }

    @Test
    public void submitsAnOrderWithTheChosenTypeAPhotoAndAHeldVoiceNote() throws Exception {
        final CommitAllRepairsActivity commit = Robolectric.buildActivity(CommitAllRepairsActivity.class).setup().get();
        // The phone field is prefilled from the signed-in account.
        assertEquals("13800000001", text(commit, R.id.edt_phone_text));

        // the type, chosen on the chooser screen
        commit.findViewById(R.id.rl_type).performClick();
        // The chooser is built from the intent the commit screen started, and its result is passed
        // back by hand with receiveResult.
        Intent choose = shadowOf(commit).getNextStartedActivity();
        final RepairsTypeChooseNewActivity chooser = Robolectric.buildActivity(RepairsTypeChooseNewActivity.class, choose).setup().get();
        final ListView groups = chooser.findViewById(R.id.lv_data);
        // The type groups arrive asynchronously; four groups mark the list as loaded.
        StaffSession.until(() -> groups.getAdapter().getCount() == 4);
        View repairs = groups.getAdapter().getView(0, null, groups);
        GridView subtypes = repairs.findViewById(R.id.xl_repairs);
        assertEquals("报修类", texts(repairs));
        assertEquals(Arrays.asList("水电维修", "门窗维修", "电梯故障"), rows(subtypes));
        // Clicking the first subtype finishes the chooser and leaves the chosen type in its result
        // intent.
        subtypes.performItemClick(null, 0, 0);
        assertTrue(chooser.isFinishing());
        shadowOf(commit).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("水电维修", text(commit, R.id.tv_type_text));

        // a photo from the gallery
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leak.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        commit.findViewById(R.id.iv_add_photo).performClick();
        // The photo options sit in a popup window, so the button is found through the topmost
        // window.
        onScreen(R.id.rl_pick_photo).performClick();
        Intent pick = shadowOf(commit).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(commit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(View.VISIBLE, commit.findViewById(R.id.rl_photo).getVisibility());

        // a voice note: the record button held for 1.5 s
        View record = commit.findViewById(R.id.btn_voice);
        assertTrue(record.isShown());
        // The button gets a down event, then the main looper is pumped every 20 ms for 1.5 s of
        // wall time so the recording runs, and the up event carries an event time 1500 ms after
        // the down.
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        record.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, 0, 0, 0));
        // The play row shows once the recording has been saved.
        StaffSession.until(() -> commit.findViewById(R.id.rl_play).getVisibility() == View.VISIBLE);

        ((EditText) commit.findViewById(R.id.edt_address_text)).setText("3栋2单元501");
        ((EditText) commit.findViewById(R.id.edt_content_text)).setText("楼道灯不亮");
        commit.findViewById(R.id.btn_save).performClick();
        StaffSession.until(commit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RepairsListNewActivity.class.getName(), shadowOf(commit).getNextStartedActivity().getComponent().getClassName());

        // The order this submission creates is read back as 30015.
        JSONObject order = order("30015");
        // Six fields are compared as one string: type 1, subtype 101, text, address, phone and
        // status 1.
        assertEquals("1 101 楼道灯不亮 3栋2单元501 13800000001 1",
                order.get("affair_type") + " " + order.get("affair_subtype") + " " + order.get("note") + " "
                        + order.get("affair_addr") + " " + order.get("commit_user_tel") + " " + order.get("affair_status"));
        List<Object> attachments = order.getJSONArray("affair_attachments");
        // The image comes first with source_type 1 and the voice second with source_type 6; both
        // files must have reached the server's file store.
        assertEquals(2, attachments.size());
        JSONObject image = (JSONObject) attachments.get(0);
        JSONObject voice = (JSONObject) attachments.get(1);
        assertEquals(1, image.getIntValue("source_type"));
        assertTrue(server.store.files.get(image.getString("url")).length > 0);
        assertEquals(6, voice.getIntValue("source_type"));
        byte[] wav = server.store.files.get(voice.getString("url"));
        // The voice file must begin with a RIFF header.
        assertEquals("RIFF", new String(Arrays.copyOf(wav, 4), "US-ASCII"));
        // 16 kHz, 2 channels, 16 bit: at least a second of sound
        assertTrue(wav.length > 44 + 64000);
    }

    @Test
    public void myOrdersAreSortedIntoTheTabsByState() throws Exception {
        final RepairsListNewActivity list = Robolectric.buildActivity(RepairsListNewActivity.class).setup().get();
        final ListView process = list.findViewById(R.id.ll_process_list);
        // Only the in-progress tab is waited on; the other tabs are read right after it.
        StaffSession.until(() -> !rows(process).isEmpty());
        // Commit times are taken from the store, so the expected rows do not depend on when the
        // records were made.
        assertEquals(Arrays.asList("报修类-水电维修工单 | 单号30001 | " + order("30001").getString("commit_time"),
                "报修类-门窗维修工单 | 单号30002 | " + order("30002").getString("commit_time"),
                "投诉类-服务投诉工单 | 单号30006 | " + order("30006").getString("commit_time")), rows(process));
        assertEquals(Arrays.asList("报修类-水电维修工单 | 单号30003 | " + order("30003").getString("commit_time")),
                rows(list.findViewById(R.id.ll_evaluate_list)));
        // Only the start of each finished row is checked.
        List<String> finished = rows(list.findViewById(R.id.ll_finish_list));
        assertEquals(2, finished.size());
        assertTrue(finished.get(0).startsWith("报事类-公共设施工单 | 单号30004"));
        assertTrue(finished.get(1).startsWith("咨询类-物业咨询工单 | 单号30007"));

        // 全部 shows the state of each order and opens the screen of that state
        ListView all = list.findViewById(R.id.ll_all_list);
        List<String> states = new ArrayList<>();
        for (String row : rows(all)) {
            // Fields 1 and 2 of each row are the order number and its state.
            states.add(row.split(" \\| ")[1] + " " + row.split(" \\| ")[2]);
        }
        assertEquals(Arrays.asList("单号30001 处理中", "单号30002 正在处理", "单号30006 处理中", "单号30003 待评价",
                "单号30004 已完成", "单号30005 待回访", "单号30007 已完成"), states);
        // Row 5 is order 30005, whose state sends it to the finished screen with isVisit 1.
        clickRow(all, 5);
        Intent visit = shadowOf(list).getNextStartedActivity();
        assertEquals(MyRepairsDetailFinishActivityNew.class.getName(), visit.getComponent().getClassName());
        assertEquals("30005 1", visit.getStringExtra("repairId") + " " + visit.getIntExtra("isVisit", -1));
        // Row 3 is order 30003, whose state opens the evaluation detail.
        clickRow(all, 3);
        assertEquals(MyRepairsDetailEvaluateActivityNew.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderInProgressShowsItsInformationPhotoAndTrack() throws Exception {
        final MyRepairsDetailActivityNew detail = open(MyRepairsDetailActivityNew.class, "30001");
        final ListView track = detail.findViewById(R.id.ll_of_list);
        // The screen is loaded when the description is filled and the track list has an adapter.
        StaffSession.until(() -> text(detail, R.id.tv_desc_text_content).length() > 0 && track.getAdapter() != null);
        assertEquals("报修类-水电维修", text(detail, R.id.tv_info_text_content));
        assertEquals(order("30001").getString("commit_time"), text(detail, R.id.tv_time_text_content));
        assertEquals("卫生间水龙头漏水", text(detail, R.id.tv_desc_text_content));
        // An order without a voice note shows the no-voice placeholder.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_not_data_voice).getVisibility());
        GridView photos = detail.findViewById(R.id.gv_aff_img);
        assertEquals(1, photos.getAdapter().getCount());
        assertEquals(Arrays.asList("提交工单 | " + order("30001").getString("commit_time") + " | 张三提交了报修类-水电维修工单"), rows(track));

        // the photo opens large
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_img).performClick();
        // The large view is started from the application context, so it is read from the
        // application's shadow.
        Intent large = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.fileUrl("repairs/leak.png"), large.getStringExtra("fileUrl"));
    }

    @Test
    public void aFinishedRepairIsEvaluatedWithScoreAndText() throws Exception {
        final MyRepairsDetailEvaluateActivityNew detail = open(MyRepairsDetailEvaluateActivityNew.class, "30003");
        StaffSession.until(() -> text(detail, R.id.tv_dispose_text_content).length() > 0);
        // The handler's name and phone and the handling text are compared as one string.
        assertEquals("李四 13800000002 已更换水管接头，试水正常", text(detail, R.id.tv_nickname) + " "
                + text(detail, R.id.tv_phone) + " " + text(detail, R.id.tv_dispose_text_content));
        assertEquals(1, ((GridView) detail.findViewById(R.id.gv_aff_img_deal)).getAdapter().getCount());

        detail.findViewById(R.id.rl_evaluate_info).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The evaluation screen is built from the intent that the detail started.
        final RepairsEvaluateActivity evaluate = Robolectric.buildActivity(RepairsEvaluateActivity.class, intent).setup().get();
        assertEquals("报修类-水电维修订单", text(evaluate, R.id.tv_type_text));
        GridView grades = evaluate.findViewById(R.id.gv_data);
        assertEquals(Arrays.asList("好评", "中评", "差评"), rows(grades));
        // Position 1 is the middle grade, which is stored as score 3.
        grades.performItemClick(null, 1, 1);
        ((EditText) evaluate.findViewById(R.id.edt_text)).setText("修好了，来得有点晚");
        evaluate.findViewById(R.id.btn_save).performClick();
        // the detail closes on the broadcast
        StaffSession.until(() -> evaluate.isFinishing() && detail.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JSONObject order = order("30003");
        JSONObject evaluation = order.getJSONObject("user_evaluation");
        // The stored evaluation keeps the score, the text and the handler id 1002, and the order
        // moves to status 4.
        assertEquals("3 修好了，来得有点晚 1002 4", evaluation.get("score") + " " + evaluation.get("user_evaluation") + " "
                + evaluation.get("dealuser_id") + " " + order.get("affair_status"));
    }

    @Test
    public void aFinishedOrderShowsTheEvaluationAndItsLog() throws Exception {
        final MyRepairsDetailFinishActivityNew detail = Robolectric.buildActivity(MyRepairsDetailFinishActivityNew.class,
                new Intent().putExtra("repairId", "30004").putExtra("isVisit", 0)).setup().get();
        StaffSession.until(() -> text(detail, R.id.tv_evaluate_content).length() > 0);
        assertEquals("已完成", text(detail, R.id.tv_status));
        assertEquals("报事类-公共设施 李四 已更换灯泡", text(detail, R.id.tv_info_text_content) + " "
                + text(detail, R.id.tv_nickname) + " " + text(detail, R.id.tv_dispose_text_content));
        assertEquals("13800000002", text(detail, R.id.tv_phone));
        assertEquals("好评 维修很及时，师傅很专业", text(detail, R.id.tv_grade_number) + " " + text(detail, R.id.tv_evaluate_content));
        // the text and the voices lie in the block that the code sizes
        int block = detail.findViewById(R.id.rl_evaluate_info).getHeight();
        assertTrue(detail.findViewById(R.id.tv_evaluate_content).getTop() < block
                && detail.findViewById(R.id.gv_aff_voice_evaluate).getTop() < block);

        // the log, newest first
        detail.findViewById(R.id.rl_log).performClick();
        // The log screen is built from the intent that the detail started.
        final AffairTimeLineActivity log = Robolectric.buildActivity(AffairTimeLineActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        final ListView entries = log.findViewById(R.id.ll_of_list);
        StaffSession.until(() -> entries.getAdapter().getCount() == 3);
        List<String> titles = new ArrayList<>();
        for (String row : rows(entries)) {
            // Fields 0 and 2 of each entry are its title and its text.
            titles.add(row.split(" \\| ")[0] + " " + row.split(" \\| ")[2]);
        }
        assertEquals(Arrays.asList("用户评价 好评：维修很及时，师傅很专业", "处理完成 已更换灯泡", "提交工单 张三提交了报事类-公共设施工单"), titles);
    }

    @Test
    public void theOldListsShowRepairsAndComplaintsAndTheOldEvaluationPassesItsIds() throws Exception {
        final RepairsListActivity repairs = Robolectric.buildActivity(RepairsListActivity.class).setup().get();
        final ListView all = repairs.findViewById(R.id.ll_all_list);
        StaffSession.until(() -> !rows(all).isEmpty());
        List<String> numbers = new ArrayList<>();
        for (String row : rows(all)) {
            numbers.add(row.split(" \\| ")[1]);
        }
        // The old repair list shows only orders 30001 to 30005, while 30006 and 30007 appear in
        // the suggestion list below.
        assertEquals(Arrays.asList("单号30001", "单号30002", "单号30003", "单号30004", "单号30005"), numbers);

        final SuggestListActivity suggests = Robolectric.buildActivity(SuggestListActivity.class).setup().get();
        final ListView complaints = suggests.findViewById(R.id.ll_all_list);
        StaffSession.until(() -> !rows(complaints).isEmpty());
        List<String> titles = new ArrayList<>();
        for (String row : rows(complaints)) {
            titles.add(row.split(" \\| ")[0] + " " + row.split(" \\| ")[1]);
        }
        assertEquals(Arrays.asList("投诉工单 单号30006", "建议工单 单号30007"), titles);

        // 待评价 opens the old evaluation, which hands the order and handler on as text
        clickRow(all, 2);
        Intent intent = shadowOf(repairs).getNextStartedActivity();
        assertEquals(MyRepairsDetailEvaluateActivity.class.getName(), intent.getComponent().getClassName());
        final MyRepairsDetailEvaluateActivity detail = Robolectric.buildActivity(MyRepairsDetailEvaluateActivity.class, intent).setup().get();
        StaffSession.until(() -> text(detail, R.id.tv_nickname).length() > 0);
        detail.findViewById(R.id.rl_evaluate_info).performClick();
        Intent evaluate = shadowOf(detail).getNextStartedActivity();
        // The old evaluation passes both ids as string extras.
        assertEquals("30003 1002", evaluate.getStringExtra("repairId") + " " + evaluate.getStringExtra("dealUserId"));
    }
}
