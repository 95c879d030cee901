package com.norsarix.smartwyemployee.ui.dispose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.ui.repairs.MyRepairsDetailEvaluateActivityNew;
import com.norsarix.smartwyemployee.view.calendar.CalendarView;
import com.norsarix.smartwyemployee.view.calendar.CustomDate;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.stubs.server.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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

    /**
     * Holds the photo files handed to the gallery result; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        StaffSession.signIn("zhangsan", "123456");
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // The token arrives asynchronously; the wait polls until "up_token" is in the app's shared
        // preferences.
        app.getQiNiuUpToken();
        StaffSession.until(() -> app.getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE).contains("up_token"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject affair(String id) {
        // Reads the server's current copy of an order, so it reflects what the screens submitted.
        return server.store.find("repairs_affairs", "affair_id", id);
    }

    /**
     * Extras come as key/value pairs; unlike list screens elsewhere, this returns straight after
     * `setup()` without waiting for data.
     */
    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen that the activity asked for, with the intent it sent. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent is consumed, then the expected screen is built from that same intent so its
        // extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A view of the popup window on screen. */
    private static View popup(int id) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when the latest popup is closed; callers that click the result then throw
        // NullPointerException.
        return window.isShowing() ? window.getContentView().findViewById(id) : null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows of a list (without XListView's header) as their texts. */
    private static List<String> rows(ListView list) {
        // Unwraps XListView's header adapter so index 0 is the first data row; each row's text
        // comes from its tv_title view.
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        List<String> rows = new ArrayList<>();
        // A list with no adapter yet yields an empty list instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_title)).getText().toString());
        }
        return rows;
    }

    /** Taps data row n of a list that has one header row. */
    private static void tapRow(ListView list, int n) {
        // Adds the header count to the data index: with one header, row 0 is list position 1.
        list.performItemClick(null, n + list.getHeaderViewsCount(), 0);
    }

    /** Taps a day of this month on the calendar page on screen. */
    private static void tapDay(Activity activity, int day) {
        AdapterView<?> month = activity.findViewById(R.id.calendar_month);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The grid starts on Sunday, so leading cells equal the first day's DAY_OF_WEEK minus 1.
        // If the month starts on a Wednesday (4), day 10 is cell 4 − 1 + 10 − 1 = 12.
        int position = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        month.performItemClick(null, position, position);
    }

    /** Waits until the calendar page on screen marks the day of this month as having tasks. */
    private static void untilMarked(Activity activity, int day) throws InterruptedException {
        CustomDate date = CustomDate.ofMonth(0, day);
        StaffSession.until(() -> {
            CalendarView month = activity.findViewById(R.id.calendar_month);
            return month.getTaskCount(date) > 0;
        });
    }

    private static int today() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The seed's orders of the signed-in staff (1001) committed today, finished ones last. */
    private List<String> todaysTasks() {
        List<String> open = new ArrayList<>();
        List<String> done = new ArrayList<>();
        for (Object o : server.store.list("repairs_affairs")) {
            JSONObject a = (JSONObject) o;
            if (("1001".equals(a.getString("charge_user_id")) || "1001".equals(a.getString("deal_user_id")))
                    && a.getIntValue("days_ago") == 0) {
                (a.getIntValue("affair_status") == 5 ? done : open).add("单号" + a.getString("affair_id"));
            }
        }
        open.addAll(done);
        return open;
    }

    /** Answers the gallery that the screen opened with a photo file. */
    private void pickPhoto(Activity activity) throws Exception {
        // The gallery result must point to a real file, so a seed image is copied into a fresh
        // temp file.
        File photo = folder.newFile();
        Files.copy(Paths.get("stubs/server/files/rooms/r1.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The screen must ask for a document via ACTION_OPEN_DOCUMENT; the photo file's URI is
        // handed back as the result data.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Picks a staff member by name in the staff popup (retrying while the staff list is still on its way). */
    private static void chooseStaff(Activity activity, String name) throws InterruptedException {
        // Each attempt opens the staff popup and scans its rows by tv_name, tapping the match and
        // returning true. Otherwise it returns false, so `until` retries once more staff may have
        // loaded.
        StaffSession.until(() -> {
            activity.findViewById(R.id.rl_nick_name).performClick();
            ListView staff = (ListView) popup(R.id.ll_of_list);
            ListAdapter adapter = ((HeaderViewListAdapter) staff.getAdapter()).getWrappedAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, staff);
                if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                    tapRow(staff, i);
                    return true;
                }
            }
            // Closes the popup so the next attempt's click opens a new one and `popup` sees it
            // showing.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
            return false;
        });
    }

    /** The deadline: today on the date wheel. */
    private static String chooseDeadline(Activity activity, int timeId) {
        // Confirms the wheel without turning it, so the deadline is the wheel's starting date at
        // midnight.
        activity.findViewById(R.id.rl_dispose_time).performClick();
        popup(R.id.rl_affirm).performClick();
        String deadline = text(activity, timeId);
        assertTrue(deadline, deadline.endsWith(" 00:00:00"));
        return deadline;
    }

    @Test
    public void theMonthCalendarListsTheTasksOfTheDayTapped() throws Exception {
        DisposeAffairsListActivity list = open(DisposeAffairsListActivity.class);
        untilMarked(list, today());
        // The header shows the month number: MONTH is zero-based, and `+ 1` is evaluated before
        // the string join, so MONTH 2 gives "3月".
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1 + "月", text(list, R.id.Top_Date));

        tapDay(list, today());
        ListView jobs = list.findViewById(R.id.ll_job_list);
        // The day's list must match the seed-derived order, with finished orders last.
        assertEquals(todaysTasks(), rows(jobs));
        assertFalse(list.findViewById(R.id.rl_not_data).isShown());

        tapRow(jobs, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(RepairsDisposeActivityNew.class.getName(), detail.getComponent().getClassName());
        // `substring(2)` strips the two-character "单号" label, leaving the order id passed as
        // taskId.
        assertEquals(todaysTasks().get(0).substring(2), detail.getStringExtra("taskId"));
    }

    @Test
    public void handlingATaskSubmitsTheResult() throws Exception {
        RepairsDisposeActivityNew task = open(RepairsDisposeActivityNew.class, "taskId", "30009");
        StaffSession.until(() -> text(task, R.id.tv_task_status).length() > 0);
        assertEquals("待处理", text(task, R.id.tv_task_status));
        assertEquals("王女士", text(task, R.id.tv_repairs_user_name));
        // The handle button is enabled only while the order is awaiting handling; after the result
        // it is not, as checked below.
        assertTrue(task.findViewById(R.id.btn_deal).isClickable());

        task.findViewById(R.id.btn_deal).performClick();
        RepairsDisposeCommitActivityNew commit = next(task, RepairsDisposeCommitActivityNew.class);
        assertEquals("报修类-水电维修", text(commit, R.id.tv_type_text));
        // Add photo opens a popup whose pick row starts the gallery; the thumbnail appears once
        // the pick is processed.
        commit.findViewById(R.id.iv_add_photo).performClick();
        popup(R.id.rl_pick_photo).performClick();
        pickPhoto(commit);
        StaffSession.until(() -> commit.findViewById(R.id.iv_photo).isShown());
        commit.findViewById(R.id.rl_result_ok).performClick();
        ((TextView) commit.findViewById(R.id.edt_text)).setText("已更换水管接头");
        commit.findViewById(R.id.rl_button).performClick();
        StaffSession.until(commit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JSONObject stored = affair("30009");
        // A solved result stores status 3 and isdealed 5; compare 6 and 4 for an unsolved one in
        // the next test.
        assertEquals(3, stored.getIntValue("affair_status"));
        assertEquals(5, stored.getJSONObject("affair_dispatch").getIntValue("isdealed"));
        assertEquals("已更换水管接头", stored.getJSONObject("affair_dispatch").getString("deal_result"));
        JSONArray photos = stored.getJSONArray("deal_attachments");
        assertEquals(1, photos.size());
        // The attachment's url is the key under which the server's file store holds the upload.
        assertNotNull(server.store.files.get(photos.getJSONObject(0).getString("url")));

        RepairsDisposeActivityNew again = open(RepairsDisposeActivityNew.class, "taskId", "30009");
        StaffSession.until(() -> "待评价".equals(text(again, R.id.tv_task_status)));
        assertFalse(again.findViewById(R.id.btn_deal).isClickable());

        // the resident's detail of the same order shows the handler's result and photo
        MyRepairsDetailEvaluateActivityNew resident = open(MyRepairsDetailEvaluateActivityNew.class, "repairId", "30009");
        StaffSession.until(() -> "已更换水管接头".equals(text(resident, R.id.tv_dispose_text_content)));
        assertEquals(1, ((GridView) resident.findViewById(R.id.gv_aff_img_deal)).getAdapter().getCount());
    }

    @Test
    public void anUnsolvedResultKeepsTheTaskOpenAndAResultIsRequired() throws Exception {
        // Opened straight with affair and dispatch ids, skipping the detail screen.
        RepairsDisposeCommitActivityNew commit = open(RepairsDisposeCommitActivityNew.class,
                "affair_id", "30012", "dispatch_id", "50012");
        ((TextView) commit.findViewById(R.id.edt_text)).setText("已上门沟通");
        commit.findViewById(R.id.rl_button).performClick();
        // Without a chosen result the form refuses to submit and stays open, even with text
        // entered.
        assertEquals("请选择处理结果", ShadowToast.getTextOfLatestToast());
        assertFalse(commit.isFinishing());

        commit.findViewById(R.id.rl_result_nok).performClick();
        commit.findViewById(R.id.rl_button).performClick();
        StaffSession.until(commit::isFinishing);
        // An unsolved result reopens the order with status 6 rather than closing it.
        assertEquals(6, affair("30012").getIntValue("affair_status"));
        assertEquals(4, affair("30012").getJSONObject("affair_dispatch").getIntValue("isdealed"));

        // 30014 is another handler's task: the server refuses, the screen stays
        RepairsDisposeCommitActivityNew other = open(RepairsDisposeCommitActivityNew.class,
                "affair_id", "30014", "dispatch_id", "50014");
        other.findViewById(R.id.rl_result_ok).performClick();
        ((TextView) other.findViewById(R.id.edt_text)).setText("处理完毕");
        other.findViewById(R.id.rl_button).performClick();
        // The activity's dialog field returning to null marks the end of the request.
        StaffSession.until(() -> other.dialog == null);
        assertFalse(other.isFinishing());
        // The refused order keeps its status 2, and no deal_result was written.
        assertEquals(2, affair("30014").getIntValue("affair_status"));
        assertNull(affair("30014").getJSONObject("affair_dispatch").get("deal_result"));
    }

    @Test
    public void reassigningStoresTheNewHandler() throws Exception {
        RepairsDisposeActivityNew task = open(RepairsDisposeActivityNew.class, "taskId", "30010");
        // 未分配 is the status whose detail offers the designate button.
        StaffSession.until(() -> "未分配".equals(text(task, R.id.tv_task_status)));
        assertTrue(task.findViewById(R.id.btn_designate).isClickable());
        task.findViewById(R.id.btn_designate).performClick();
        AffairDesignateActivityNew designate = next(task, AffairDesignateActivityNew.class);

        String staff = otherStaff();
        chooseStaff(designate, staff);
        assertEquals(staff, text(designate, R.id.tv_nick_name));
        String deadline = chooseDeadline(designate, R.id.tv_dispose_time);
        // The wfcl option is what the stored level 1 below comes from.
        designate.findViewById(R.id.rl_result_wfcl).performClick();
        ((TextView) designate.findViewById(R.id.edt_desc_text)).setText("带好工具");
        designate.findViewById(R.id.rl_video).performClick();
        StaffSession.until(designate::isFinishing);

        JSONObject stored = affair("30010");
        // The handler is stored by staff id, so the chosen name is mapped back through the seed's
        // staff list.
        assertEquals(staffId(staff), stored.getString("deal_user_id"));
        assertEquals(deadline, stored.getString("deal_finish_time"));
        assertEquals(1, stored.getIntValue("level"));
        assertEquals("带好工具", stored.getString("deal_suggestion"));
        assertEquals(2, stored.getIntValue("affair_status"));
    }

    /** A staff member of the signed-in user's department other than the user. */
    private String otherStaff() {
        // Returns the first match in store order: department 11 and not the signed-in 1001; with
        // none, the test fails by AssertionError.
        for (Object o : server.store.list("dept_staff")) {
            JSONObject s = (JSONObject) o;
            if (!"1001".equals(s.getString("staff_id")) && "11".equals(s.getString("dept_id"))) {
                return s.getString("user_name");
            }
        }
        throw new AssertionError("no other staff in the seed");
    }

    private String staffId(String name) {
        return server.store.find("dept_staff", "user_name", name).getString("staff_id");
    }

    @Test
    public void theOldFlowsDesignateDisposeAndShowATask() throws Exception {
        DisposeRepairsListActivity list = open(DisposeRepairsListActivity.class);
        untilMarked(list, today());
        tapDay(list, today());
        ListView jobs = list.findViewById(R.id.ll_job_list);
        // `indexOf` gives −1 when 30010 is missing; the assertion message then prints the rows
        // that were shown.
        int row = rows(jobs).indexOf("单号30010");
        assertTrue(rows(jobs).toString(), row >= 0);
        tapRow(jobs, row);
        RepairsDesignateActivity designate = next(list, RepairsDesignateActivity.class);
        StaffSession.until(() -> "30010".equals(text(designate, R.id.tv_task_number)));

        chooseStaff(designate, "张三");
        chooseDeadline(designate, R.id.tv_dispose_time);
        // The grade popup reuses the rl_pick_photo id for its 紧急 option, which is stored as level
        // 1.
        designate.findViewById(R.id.rl_dispose_grade).performClick();
        popup(R.id.rl_pick_photo).performClick();
        assertEquals("紧急", text(designate, R.id.tv_dispose_grade));
        designate.findViewById(R.id.rl_button).performClick();
        StaffSession.until(designate::isFinishing);
        // Choosing 张三 in the old flow assigns the order to the signed-in staff member.
        assertEquals("1001", affair("30010").getString("deal_user_id"));
        assertEquals(1, affair("30010").getIntValue("level"));

        RepairsDisposeActivity dispose = open(RepairsDisposeActivity.class, "taskId", "30010");
        StaffSession.until(() -> "待处理".equals(text(dispose, R.id.tv_task_status)));
        assertEquals("张三", text(dispose, R.id.tv_task_deal));
        dispose.findViewById(R.id.rl_button).performClick();
        RepairsDisposeCommitActivityNew commit = next(dispose, RepairsDisposeCommitActivityNew.class);
        commit.findViewById(R.id.rl_result_ok).performClick();
        ((TextView) commit.findViewById(R.id.edt_text)).setText("门轨已调整");
        commit.findViewById(R.id.rl_button).performClick();
        StaffSession.until(commit::isFinishing);

        RepairsTaskDetailsActivity details = open(RepairsTaskDetailsActivity.class, "taskId", "30010");
        StaffSession.until(() -> "待评价".equals(text(details, R.id.tv_task_status)));
        assertEquals("报修类-门窗维修", text(details, R.id.tv_repairs_type));
        // The result label and the handler's text sit in two views, checked together.
        assertEquals("已处理 门轨已调整", text(details, R.id.tv_deal_result_desc) + " " + text(details, R.id.tv_deal_result_info));

        RepairsRecordListActivity records = open(RepairsRecordListActivity.class);
        ListView history = records.findViewById(R.id.ll_history_list);
        // The history list is only checked to load more than two entries.
        StaffSession.until(() -> history.getAdapter().getCount() > 2);
    }
}
