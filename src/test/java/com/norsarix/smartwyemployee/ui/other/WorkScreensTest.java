package com.norsarix.smartwyemployee.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.stubs.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Work of the signed-in staff member: orders to grab, the to-do and overdue lists, the data to submit. */
@RunWith(RobolectricTestRunner.class)
public class WorkScreensTest {

    /**
     * Started in signIn and stopped in stop; its store is the data that both the screens and the
     * assertions read.
     */
    private StandInServer server;
    /**
     * Holds the controller of every activity opened through open, so that stop can pause each of
     * them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        StaffSession.signIn("zhangsan", "123456");
    }

    @After
    public void stop() {
        // Screens are paused before server.stop() runs.
        for (ActivityController<?> c : opened) {
            c.pause();
        }
        server.stop();
    }

    /**
     * The intent may be null for screens that need no extras; setup runs create, start and resume
     * before the activity is returned.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * The lists carry a header view, so the wrapped adapter holds only the data rows, and a click
     * position is one more than the wrapped index. Each row is built with getView(i, null, list)
     * and read from the TextView with the given id.
     */
    private static List<String> rows(ListView list, int id) {
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return rows;
    }

    /**
     * Returns the stored order; the race test relies on put calls on it reaching the store.
     */
    private JSONObject order(String id) {
        return server.store.find("repairs_affairs", "affair_id", id);
    }

    @Test
    public void theFirstOrderToGrabPopsUpAndLeavesTheListWhenTaken() throws Exception {
        GrabListActivity grab = open(GrabListActivity.class, null);
        ListView list = grab.findViewById(R.id.ll_data_list);
        // Waits for both rows, since the list fills after setup returns.
        StaffSession.until(() -> rows(list, R.id.tv_desc).size() == 2);
        // 阳光花园's open orders; 翠湖苑's is not offered here
        assertEquals("[客厅插座没电, 儿童滑梯松动]", rows(list, R.id.tv_desc).toString());
        // The latest popup window of the application is the one shown for the first order; its
        // phone field fills later, hence the wait below.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("工单号：29901", ((TextView) popup.getContentView().findViewById(R.id.tv_work_number)).getText().toString());
        StaffSession.until(() -> "13900000011".equals(((TextView) popup.getContentView().findViewById(R.id.tv_phone)).getText().toString()));

        popup.getContentView().findViewById(R.id.iv_grab_button).performClick();
        StaffSession.until(() -> rows(list, R.id.tv_desc).size() == 1);
        // After the grab, the dealer is 1001, the id these tests use for the signed-in user, and
        // the status is 2, which reads as "1001 2".
        assertEquals("1001 2", order("29901").getString("deal_user_id") + " " + order("29901").getIntValue("affair_status"));
        assertTrue(server.store.list("repairs_timeline").toJSONString().contains("张三抢到了工单"));
    }

    @Test
    public void aGrabbedOrderIsRefusedToTheNextOne() throws Exception {
        GrabListActivity grab = open(GrabListActivity.class, null);
        ListView list = grab.findViewById(R.id.ll_data_list);
        StaffSession.until(() -> rows(list, R.id.tv_desc).size() == 2);
        // Position 2 is wrapped index 1, because the header takes position 0.
        list.performItemClick(null, 2, 2); // the second order, under the list's header
        // The click only records an intent, so the details screen is opened from it by hand, as
        // the system would.
        Intent detail = shadowOf(grab).getNextStartedActivity();
        GrabDetailsActivity details = open(GrabDetailsActivity.class, detail);
        assertEquals("29902 儿童滑梯松动 公共设施", ((TextView) details.findViewById(R.id.tv_task_number)).getText() + " "
                + ((TextView) details.findViewById(R.id.tv_repairs_desc)).getText() + " " + ((TextView) details.findViewById(R.id.tv_repairs_type)).getText());

        // someone else is quicker
        order("29902").put("deal_user_id", "1002");
        // Setting the dealer and the status directly on the stored order stages another staff
        // member grabbing it first.
        order("29902").put("affair_status", 2);
        details.findViewById(R.id.rl_grab).performClick();
        // String.valueOf turns a missing message into "null", so the wait continues rather than
        // failing on a dialog without text.
        StaffSession.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "该工单已被抢或已关闭".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("1002", order("29902").getString("deal_user_id"));

        // putExtra changes detail itself, so the same intent is reused with taskID and dispatch_id
        // pointing at the first order.
        GrabDetailsActivity first = open(GrabDetailsActivity.class, detail.putExtra("taskID", "29901").putExtra("dispatch_id", "49901"));
        first.findViewById(R.id.rl_grab).performClick();
        // A successful grab finishes the details screen, so the toast is checked only after that.
        StaffSession.until(first::isFinishing);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", order("29901").getString("deal_user_id"));
    }

    @Test
    public void theToDoListOpensEachItemWhereItIsHandled() throws Exception {
        BacklogListActivity backlog = open(BacklogListActivity.class, null);
        ListView list = backlog.findViewById(R.id.ll_data_list);
        // Waits until at least one row has arrived before the list is read once into shown.
        StaffSession.until(() -> !rows(list, R.id.tv_text).isEmpty());
        List<String> shown = rows(list, R.id.tv_text);
        // an order to assign, an order to handle, a task to inspect, a task to rectify
        for (String item : new String[]{"阳台推拉门关不上", "厨房水管漏水", "配电柜季度保养", "中央空调滤网保养"}) {
            assertTrue(item, shown.contains(item));
        }
        // Every row must carry a date, with none rendered as the text null.
        assertTrue(!rows(list, R.id.tv_date).toString().contains("null"));
        // Each entry holds the row text, the short class name of the screen it starts (relative to
        // the app package), the taskId extra, and the isRectify extra, which reads 0 when absent.
        String[][] expected = {
                {"阳台推拉门关不上", ".ui.dispose.RepairsDisposeActivityNew", "30010", "0"},
                {"配电柜季度保养", ".ui.maintenance.MtPlanDetailCheckActivity", "MT2003", "0"},
                {"中央空调滤网保养", ".ui.maintenance.MtTaskDisposeActivity", "MT2005", "2"}};
        for (String[] e : expected) {
            // The index is shifted by one for the header; for example, wrapped index 0 is clicked
            // at position 1.
            list.performItemClick(null, shown.indexOf(e[0]) + 1, 0);
            Intent next = shadowOf(backlog).getNextStartedActivity();
            assertEquals(e[1] + " " + e[2] + " " + e[3], next.getComponent().getShortClassName() + " "
                    + next.getStringExtra("taskId") + " " + next.getIntExtra("isRectify", 0));
        }

        // the home's count is the list's length
        BlockingQueue<String> count = new LinkedBlockingQueue<>();
        MallAgent.getInstance().queryAppMenuInfoTodo("1001", count::add);
        // The count on the home screen must equal the number of rows in the to-do list.
        assertEquals(shown.size(), JSONObject.parseObject(count.poll(10, TimeUnit.SECONDS)).getIntValue("count"));
    }

    @Test
    public void theOverdueListHoldsWhatIsPastItsDeadline() throws Exception {
        OverdueListActivity overdue = open(OverdueListActivity.class, null);
        ListView list = overdue.findViewById(R.id.ll_data_list);
        StaffSession.until(() -> !rows(list, R.id.tv_text).isEmpty());
        // 路灯不亮 was due at midnight; 厨房水管漏水 is due in two days
        assertTrue(rows(list, R.id.tv_text).contains("路灯不亮"));
        assertTrue(!rows(list, R.id.tv_text).contains("厨房水管漏水"));
        for (String due : rows(list, R.id.tv_date)) {
            // Each due date must be earlier than now. Both sides share the prefix and a
            // zero-padded yyyy-MM-dd HH:mm:ss stamp, so string order matches time order.
            assertTrue(due, due.compareTo("期限：" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())) < 0);
        }
        // One is added for the header, as in the to-do test.
        list.performItemClick(null, rows(list, R.id.tv_text).indexOf("路灯不亮") + 1, 0);
        Intent next = shadowOf(overdue).getNextStartedActivity();
        assertEquals(".ui.dispose.RepairsDisposeActivityNew 30011", next.getComponent().getShortClassName() + " " + next.getStringExtra("taskId"));
    }

    @Test
    public void theDataToSubmitIsListed() {
        ToSubmitDataActivity submit = open(ToSubmitDataActivity.class, null);
        ListView list = submit.findViewById(R.id.ll_data_list);
        // There is no wait here, so all three rows must be present as soon as setup returns.
        assertEquals(3, rows(list, R.id.tv_text).size());
        assertEquals("待提交", rows(list, R.id.tv_status).get(0));
    }
}
