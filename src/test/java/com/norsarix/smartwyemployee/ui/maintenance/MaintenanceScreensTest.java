/*
 * Drives the maintenance screens under Robolectric against a server started fresh for each test
 * and signed into as the same user. Each test opens a screen and waits with StaffSession.until for
 * its asynchronous load. It then acts through view clicks and checks either what the screen shows
 * or what the server's store now holds. Expected calendar marks and record rows are computed from
 * seed.json rather than written out, so they follow the current date. Tests can also edit store
 * records directly between screen actions to set up a case.
 */
package com.norsarix.smartwyemployee.ui.maintenance;

import static com.norsarix.smartwyemployee.StaffSession.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.ui.other.ShowManyPhotoActivity;
import com.norsarix.smartwyemployee.view.calendar.CalendarView;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.stubs.server.StandInServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Maintenance plans: the month calendar, the records, assigning, processing, inspecting and viewing a task. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceScreensTest {

    /**
     * Started in signIn and stopped in stop, so each test gets its own store; tests read and
     * change server.store directly through stored and find.
     */
    private StandInServer server;
    /**
     * Parsed copy of seed.json used only to compute expected values; later edits to server.store
     * never change it.
     */
    private JSONObject seed;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        // Decoded as UTF-8 because task names and notes are Chinese text that is compared with
        // screen rows; the path is relative to the working directory of the test run.
        seed = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8));
        // Signs in only after the server is up, and before any activity is built, so every screen
        // in a test loads the data of user 1001.
        StaffSession.signIn("zhangsan", "123456");
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject stored(String list, String id) {
        // Task records are keyed by "id" and every other list by "subject_id", e.g.
        // stored("mt_subjects", "S21") finds the record whose subject_id is S21.
        return server.store.find(list, list.equals("mt_tasks") ? "id" : "subject_id", id);
    }

    /** The seed's tasks of zhangsan (1001) due in a month from now, as days of the month. */
    private TreeSet<Integer> dueDays(int monthOffset) {
        TreeSet<Integer> days = new TreeSet<>();
        for (Object o : seed.getJSONArray("mt_tasks")) {
            JSONObject t = (JSONObject) o;
            // Matches by substring, so a task counts when any field holds the string "1001" in
            // quotes, whatever role that field gives the user; a numeric 1001 would not match.
            if (t.getIntValue("month_offset") == monthOffset && t.toJSONString().contains("\"1001\"")) {
                days.add(t.getIntValue("day"));
            }
        }
        return days;
    }

    /** The days the calendar shown marks as having tasks. */
    private static TreeSet<Integer> marked(CalendarView calendar) {
        TreeSet<Integer> days = new TreeSet<>();
        for (String row : rows(calendar)) {
            // rows renders a calendar cell as "day" or "day | •", and only the second form counts
            // as marked.
            if (row.endsWith("•")) {
                // Takes the text before the first space as the day, e.g. "15 | •" gives 15.
                days.add(Integer.valueOf(row.substring(0, row.indexOf(' '))));
            }
        }
        return days;
    }

    /** The position of a day's cell in the calendar shown. */
    private static int cell(CalendarView calendar, int day) {
        List<String> cells = rows(calendar);
        // Only one form of the cell exists, so the other indexOf is -1 and max picks the real
        // position, e.g. max(-1, 20) = 20; a day not shown gives -1.
        return Math.max(cells.indexOf(day + ""), cells.indexOf(day + " | •"));
    }

    /**
     * setup runs the activity through create, start and resume, so the screen has read its taskId
     * and isRectify extras by the time it is returned.
     */
    private static <T extends Activity> T open(Class<T> type, String taskId, int isRectify) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("taskId", taskId);
        intent.putExtra("isRectify", isRectify);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theCalendarMarksTheDaysWithTasksListsADayAndOpensEachKindOfTask() throws Exception {
        final MaintenanceListActivity activity = Robolectric.buildActivity(MaintenanceListActivity.class).setup().get();
        // Marks appear only after the month's tasks arrive asynchronously; an empty set means not
        // loaded yet.
        StaffSession.until(() -> !marked(activity.findViewById(R.id.calendar_month)).isEmpty());
        CalendarView calendar = activity.findViewById(R.id.calendar_month);
        assertEquals(dueDays(0), marked(calendar));
        // The heading is the current month number followed by 月, without leading zero.
        assertEquals(LocalDate.now().getMonthValue() + "月", ((TextView) activity.findViewById(R.id.Top_Date)).getText().toString());

        // the 15th: one task of each kind for zhangsan
        calendar.performItemClick(null, cell(calendar, 15), 0);
        // Clicks below start at position 1 because position 0 of this list is a header row.
        ListView list = activity.findViewById(R.id.ll_job_list);
        assertEquals(Arrays.asList("单号MT2001 | 消防水泵月度保养 | 指派", "单号MT2002 | 生活水泵月度保养 | 处理",
                "单号MT2003 | 配电柜季度保养 | 检查", "单号MT2004 | 电梯机房月度保养 | 已完成"), rows(list));
        List<Class<?>> opened = new ArrayList<>();
        // Rows 1 to 4 show MT2001 to MT2004 in order. getNextStartedActivity removes the intent it
        // returns, so each pass reads the intent started by its own click.
        for (int row = 1; row <= 4; row++) {
            list.performItemClick(null, row, 0);
            Intent next = shadowOf(activity).getNextStartedActivity();
            opened.add(Class.forName(next.getComponent().getClassName()));
            assertEquals("MT200" + row, next.getStringExtra("taskId"));
        }
        // Each status label opens its own screen: 指派, 处理, 检查 and 已完成 map to these four classes in
        // order.
        assertEquals(Arrays.asList(MtPlanDetailActivity.class, MtTaskDisposeActivity.class,
                MtPlanDetailCheckActivity.class, MtPlanDetailNotOperationActivity.class), opened);

        // the 8th: a task sent back for rectification opens its rectification
        calendar.performItemClick(null, cell(calendar, 8), 0);
        assertEquals(Arrays.asList("单号MT2005(整改) | 中央空调滤网保养 | 整改"), rows(list));
        list.performItemClick(null, 1, 0);
        Intent rectify = shadowOf(activity).getNextStartedActivity();
        assertEquals(MtTaskDisposeActivity.class.getName(), rectify.getComponent().getClassName());
        // A rectification task opens the dispose screen with isRectify 2 instead of the default 0.
        assertEquals(2, rectify.getIntExtra("isRectify", 0));

        // next month: its own tasks are loaded and marked
        activity.findViewById(R.id.btn_next_month).performClick();
        // Fetched again after the month change, and waited on below, because the next month's
        // tasks load asynchronously.
        final CalendarView next = activity.findViewById(R.id.calendar_month);
        StaffSession.until(() -> !marked(next).isEmpty());
        assertEquals(dueDays(1), marked(next));
        assertEquals(LocalDate.now().plusMonths(1).getMonthValue() + "月", ((TextView) activity.findViewById(R.id.Top_Date)).getText().toString());

        // back in this month, MT2002 is 李四's to handle and zhangsan's to inspect later: it has no action of his,
        // and where the list reuses the grey row of the finished MT2004 it shows 查看详情 in white by a yellow dot
        stored("mt_tasks", "MT2002").fluentPut("deal_userid", "1002").put("check_userid", "1001");
        activity.findViewById(R.id.btn_pre_month).performClick();
        final CalendarView back = activity.findViewById(R.id.calendar_month);
        // Clicks the 15th repeatedly, because the list reflects the edited record only once the
        // reload after returning to this month has finished.
        StaffSession.until(() -> {
            back.performItemClick(null, cell(back, 15), 0);
            return rows(list).get(1).endsWith("查看详情");
        });
        // Unwrapping the header adapter makes positions zero-based: 1 is MT2002 and 3 is MT2004.
        ListAdapter tasks = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The row built for the finished MT2004 is passed as convertView for MT2002. The checks
        // below pass only if the adapter resets the status colour and dot rather than keeping the
        // previous row's styling.
        View reused = tasks.getView(1, tasks.getView(3, null, list), list);
        assertEquals(Color.WHITE, ((TextView) reused.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals(R.drawable.iv_dot_yellow_icon, shadowOf(reused.findViewById(R.id.iv_dot).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theRecordsAreGroupedByDayNewestFirst() throws Exception {
        MaintenanceRecordListActivity activity = Robolectric.buildActivity(MaintenanceRecordListActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.ll_history_list);
        // Waits for more than two entries, because the adapter can be present before the records
        // arrive.
        StaffSession.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // the seed's tasks of zhangsan by deadline, newest day first: a date row, then the day's tasks
        TreeMap<String, List<String>> days = new TreeMap<>(Comparator.reverseOrder());
        for (Object o : seed.getJSONArray("mt_tasks")) {
            JSONObject t = (JSONObject) o;
            if (t.toJSONString().contains("\"1001\"")) {
                // First of the current month plus the offset, then the day, e.g. offset 1 and day
                // 15 gives the 15th of next month. The trailing space matches the date row as rows
                // renders it.
                String day = LocalDate.now().withDayOfMonth(1).plusMonths(t.getIntValue("month_offset"))
                        .withDayOfMonth(t.getIntValue("day")) + " ";
                // The first task of a day starts its list with the date row itself, then the task
                // rows follow. Status 3 is shown as 严重 and every other status as 一般.
                days.computeIfAbsent(day, d -> new ArrayList<>(Arrays.asList(d))).add(day + " | 18:00:00 | "
                        + t.getString("name") + " | " + t.getString("note") + " | " + (t.getIntValue("status") == 3 ? "严重" : "一般"));
            }
        }
        List<String> expected = new ArrayList<>();
        // Flattens the groups in newest-first order into one expected row list.
        days.values().forEach(expected::addAll);
        assertEquals(expected, rows(list));
    }

    @Test
    public void assigningAWorkerStoresHimAndTheTaskLeavesUnassigned() throws Exception {
        final MtPlanDetailActivity activity = open(MtPlanDetailActivity.class, "MT2001", 0);
        StaffSession.until(() -> ((TextView) activity.findViewById(R.id.tv_mt_name)).getText().length() > 0);
        // Submitting before a worker is chosen only shows this toast.
        activity.findViewById(R.id.rl_button).performClick();
        assertEquals("请选择维保人员", ShadowToast.getTextOfLatestToast());

        // the department's staff, once loaded
        StaffSession.until(() -> {
            activity.findViewById(R.id.rl_mt_deal).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.dismiss();
            return popup.getContentView().<ListView>findViewById(R.id.ll_of_list).getAdapter().getCount() > 2;
        });
        activity.findViewById(R.id.rl_mt_deal).performClick();
        ListView staff = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_of_list);
        assertEquals(Arrays.asList("张三", "李四", "王五"), rows(staff));
        // Position 2 is the second staff row because position 0 is a header, so this picks user
        // 1002.
        staff.performItemClick(null, 2, 0);
        assertEquals("李四", ((TextView) activity.findViewById(R.id.tv_mt_deal)).getText().toString());

        activity.findViewById(R.id.rl_button).performClick();
        // The screen finishes only after the server accepts the assignment.
        StaffSession.until(activity::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1002", stored("mt_tasks", "MT2001").getString("deal_userid"));
        // Assigning leaves the task at status 0, with only the handler changed.
        assertEquals(0, stored("mt_tasks", "MT2001").getIntValue("status"));
    }

    @Test
    public void processingATaskRecordsAnItemWithItsPhoto() throws Exception {
        final MtTaskDisposeActivity task = open(MtTaskDisposeActivity.class, "MT2002", 0);
        final ListView items = task.findViewById(R.id.ll_check_item_list);
        // Waits for more than two adapter entries before reading the items, which load
        // asynchronously.
        StaffSession.until(() -> items.getAdapter().getCount() > 2);
        assertEquals(Arrays.asList("(1) 检查水泵轴承与噪音", "(2) 检查阀门与管道渗漏"), rows(items));
        items.performItemClick(null, 1, 0);
        Intent next = shadowOf(task).getNextStartedActivity();
        // Position 1 is the first item after the header, whose id is S21.
        assertEquals("S21", next.getStringExtra("taskItemId"));

        ((AppContext) RuntimeEnvironment.getApplication()).getQiNiuUpToken();
        StaffSession.until(() -> RuntimeEnvironment.getApplication().getSharedPreferences(Contants.SP_FILE_NAME, 0).contains("up_token"));
        // Built from the intent the task screen started, so it receives the same taskItemId extra.
        final MtTaskItemDisposeActivity item = Robolectric.buildActivity(MtTaskItemDisposeActivity.class, next).setup().get();
        assertEquals("(1) 检查水泵轴承与噪音", ((TextView) item.findViewById(R.id.tv_mt_name)).getText().toString());
        item.findViewById(R.id.rl_result_nok).performClick();
        item.findViewById(R.id.rl_video).performClick();
        // With the result set to failed, submitting without a description is refused with this
        // toast.
        assertEquals("请输入描述内容", ShadowToast.getTextOfLatestToast());
        ViewGroup chips = item.findViewById(R.id.warpLinearLayout);
        // The fourth chip copies its text into the description field.
        chips.getChildAt(3).performClick();
        assertEquals("运行有异响", ((TextView) item.findViewById(R.id.edt_text)).getText().toString());

        // a photo from the gallery: it answers the Uri of the picked file
        item.findViewById(R.id.iv_add_photo).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_pick_photo).performClick();
        // The returned request is passed back to receiveResult below, so the result is matched to
        // this gallery request.
        Intent gallery = shadowOf(item).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pump.jpg");
        // Writes a real 1200x900 JPEG so the picked Uri points to a decodable image.
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Intent picked = new Intent().setData(Uri.fromFile(photo)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // File count before the pick. The wait below ends once the upload added a file and the
        // progress dialog is closed.
        final int files = server.store.files.size();
        shadowOf(item).receiveResult(gallery, Activity.RESULT_OK, picked);
        StaffSession.until(() -> server.store.files.size() > files && !ShadowDialog.getLatestDialog().isShowing());

        // The same button now submits, since description and photo are both present.
        item.findViewById(R.id.rl_video).performClick();
        StaffSession.until(item::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject subject = stored("mt_subjects", "S21");
        assertEquals(0, subject.getIntValue("deal_status"));
        assertEquals("运行有异响", subject.getString("subject_note"));
        JSONObject attachment = server.store.find("mt_attachments", "subject_id", "S21");
        // The stored attachment points at the key of the uploaded file.
        assertTrue(server.store.files.containsKey(attachment.getString("file_path")));
        // Processing one item moves the task from status 0 to 1.
        assertEquals(1, stored("mt_tasks", "MT2002").getIntValue("status"));
    }

    @Test
    public void anInspectionWithAFailedItemSendsTheTaskToRectification() throws Exception {
        final MtPlanDetailCheckActivity activity = open(MtPlanDetailCheckActivity.class, "MT2003", 0);
        final ListView items = activity.findViewById(R.id.ll_check_item_list);
        StaffSession.until(() -> items.getAdapter().getCount() > 2);
        assertEquals("李四", ((TextView) activity.findViewById(R.id.tv_mt_deal)).getText().toString());

        // Unwrapping the header adapter makes position 0 the first item, S31.
        ListAdapter adapter = ((HeaderViewListAdapter) items.getAdapter()).getWrappedAdapter();
        // the photo of a processed item shows, and opens full screen
        GridView photos = adapter.getView(0, null, items).findViewById(R.id.gv_aff_img);
        final ImageView photo = photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_img);
        // Item photos load asynchronously, so the test waits for a drawable before clicking.
        StaffSession.until(() -> photo.getDrawable() != null);
        photo.performClick();
        // The full-screen viewer is built from the intent the click started and must also load its
        // image.
        final ShowManyPhotoActivity full = Robolectric.buildActivity(ShowManyPhotoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        StaffSession.until(() -> full.<ImageView>findViewById(R.id.iv_photo).getDrawable() != null);

        // Failing the second item opens a dialog for its note. The note is confirmed before the
        // task is submitted.
        adapter.getView(1, null, items).findViewById(R.id.rl_result_nok).performClick();
        android.app.Dialog note = ShadowDialog.getLatestDialog();
        ((TextView) note.findViewById(R.id.edt_text)).setText("灰尘未清扫干净");
        note.findViewById(R.id.confirm_button).performClick();

        // Submitting an inspection with a failed item asks for the number of days allowed to
        // rectify.
        activity.findViewById(R.id.rl_button).performClick();
        android.app.Dialog days = ShadowDialog.getLatestDialog();
        ((TextView) days.findViewById(R.id.edt_text)).setText("3");
        days.findViewById(R.id.confirm_button).performClick();
        StaffSession.until(activity::isFinishing);

        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        JSONObject task = stored("mt_tasks", "MT2003");
        assertEquals(3, task.getIntValue("status"));
        // A failed inspection puts status 3, rectified 2 and the days entered on the task.
        assertEquals(2, task.getIntValue("rectified"));
        assertEquals(3, task.getIntValue("rectify_days"));
        assertEquals(1, stored("mt_subjects", "S31").getIntValue("check_status"));
        assertEquals(0, stored("mt_subjects", "S32").getIntValue("check_status"));
        assertEquals("灰尘未清扫干净", stored("mt_subjects", "S32").getString("check_note"));
        // The failed item's numbered content is copied into a rectification subject of the task.
        assertEquals("(2) 清扫柜内灰尘", server.store.find("mt_rectify_subjects", "task_id", "MT2003").getString("subjectcontent"));
    }

    @Test
    public void theViewOnlyDetailShowsTheTaskAndItsItems() throws Exception {
        final MtPlanDetailNotOperationActivity activity = open(MtPlanDetailNotOperationActivity.class, "MT2004", 0);
        final TextView status = activity.findViewById(R.id.tv_mt_status);
        // Waits for the name, which is filled only after the task's details load.
        StaffSession.until(() -> ((TextView) activity.findViewById(R.id.tv_mt_name)).getText().length() > 0);
        List<String> shown = new ArrayList<>();
        // Read in the same order as the expected list below.
        for (int id : new int[]{R.id.tv_mt_name, R.id.tv_mt_numbers, R.id.tv_mt_check, R.id.tv_mt_duty, R.id.tv_mt_deal, R.id.tv_mt_status}) {
            shown.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("电梯机房月度保养", "MP04", "李四", "王五", "张三", "已完成"), shown);
        // Only the day and time are checked because the year and month depend on the current date.
        assertTrue(((TextView) activity.findViewById(R.id.tv_mt_endtime)).getText().toString().endsWith("-15 18:00:00"));

        ListView items = activity.findViewById(R.id.ll_check_item_list);
        // Clicking the first item, after the header, makes its row show the processing and
        // inspection details.
        items.performItemClick(null, 1, 0);
        assertEquals("(1) 检查曳引机与制动器 | 处理结果 | 正常 | 处理说明 | 运行正常 | 现场照片 | 暂无照片 | 检查结果 | 通过 | 检查说明 | 通过",
                rows(items).get(0));
    }
}
