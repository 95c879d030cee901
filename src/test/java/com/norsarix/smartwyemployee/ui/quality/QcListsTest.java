/*
 * Walks the quality-control screens against the seeded server through the helpers of QcScreens,
 * checking rows, started intents and filters. Lists fill asynchronously, so content is read with
 * rowsWhenLoaded or whenChanged. The filter popups are used only after dictionariesLoaded sees
 * both dictionaries filled. Rows are compared as the text that StaffSession.rows builds, with
 * fields joined by " | ". Clicks only record intents, and follow opens the screen that the last
 * click started.
 */
package com.norsarix.smartwyemployee.ui.quality;

import static com.norsarix.smartwyemployee.StaffSession.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The QC home, to-do lists and their filters, work records, views, standards and statistics. */
@RunWith(RobolectricTestRunner.class)
public class QcListsTest extends QcScreens {

    private static final String PLAN = "12月保洁质检";

    /**
     * Returns only once the rows differ from from; a filter that leaves the rows unchanged keeps
     * it waiting.
     */
    private static List<String> whenChanged(final ListView list, final List<String> from) throws InterruptedException {
        StaffSession.until(() -> !rows(list).equals(from));
        return rows(list);
    }

    private static void dictionariesLoaded(final Activity screen) throws InterruptedException {
        // both lists are filled on the answers' threads
        StaffSession.until(() -> {
            // Reads private fields of the screen by reflection; the counts of 3 types and 2 areas
            // match what the popups list.
            List<?> types = ReflectionHelpers.getField(screen, "typeJsonInfos");
            List<?> areas = ReflectionHelpers.getField(screen, "areaList");
            return types != null && types.size() == 3 && areas != null && areas.size() == 2;
        });
    }

    @Test
    public void homeCountsTheUsersWorkAndListsItsPlans() throws Exception {
        final Activity home = open(QualityControlMainActivity.class);
        // Waits on the pending count alone; the other counts are read after it.
        StaffSession.until(() -> text(home, R.id.tv_pending).equals("2"));
        assertEquals("1", text(home, R.id.tv_check));
        assertEquals("1", text(home, R.id.tv_rectify));
        List<String> plans = rowsWhenLoaded(home, R.id.lv_data);
        assertEquals(3, plans.size());
        assertTrue(plans.get(1).startsWith(PLAN + " | "));

        click(home.findViewById(R.id.lv_data), 1);
        Intent record = shadowOf(home).getNextStartedActivity();
        assertEquals(PLAN, record.getStringExtra("planTitle"));
        // planTime is the row's text after the title and " | ", with " - " collapsed; for example,
        // a row "T | A - B" gives "A-B".
        assertEquals(plans.get(1).substring(PLAN.length() + 3).replace(" - ", "-"), record.getStringExtra("planTime"));
        home.findViewById(R.id.rl_check).performClick();
        // The check tile opens the list with typeValue 2.
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("typeValue", 0));
    }

    @Test
    public void theToDoListFiltersByKeywordTypeAndArea() throws Exception {
        Activity todo = open(QualityControlTypeListActivity.class, "typeValue", 1);
        ListView list = todo.findViewById(R.id.lv_data);
        List<String> all = rowsWhenLoaded(todo, R.id.lv_data);
        assertEquals(2, all.size());
        assertTrue(all.get(1), all.get(1).startsWith("11月秩序质检 | 阳光花园|秩序 | ") && all.get(1).endsWith(" | 逾期"));

        // setText on the search field filters the list in place; clearing it brings every row
        // back.
        type(todo, R.id.edt_seach, "秩序");
        assertEquals(all.subList(1, 2), whenChanged(list, all));
        type(todo, R.id.edt_seach, "");
        assertEquals(all, whenChanged(list, all.subList(1, 2)));

        // 保洁 in 阳光花园
        dictionariesLoaded(todo);
        todo.findViewById(R.id.rl_button).performClick();
        // The popup read here is the filter popup opened by the tap just before.
        View filter = popup().getContentView();
        assertEquals(Arrays.asList("保洁", "绿化", "秩序"), rows(filter.findViewById(R.id.gv_type_list)));
        assertEquals(Arrays.asList("阳光花园", "翠湖苑"), rows(filter.findViewById(R.id.xlv_data)));
        click(filter.findViewById(R.id.gv_type_list), 0);
        click(filter.findViewById(R.id.xlv_data), 0);
        filter.findViewById(R.id.rl_confirm).performClick();
        // Type 0 with area 0, confirmed, leaves only the first row.
        assertEquals(all.subList(0, 1), whenChanged(list, all));
        todo.findViewById(R.id.rl_button).performClick();
        // Cancel in the reopened popup brings every row back.
        popup().getContentView().findViewById(R.id.rl_cancel).performClick();
        assertEquals(all, whenChanged(list, all.subList(0, 1)));

        // from today to today (the date wheels open on today): the November plan has ended
        todo.findViewById(R.id.rl_button).performClick();
        filter = popup().getContentView();
        for (int id : new int[]{R.id.rl_start_time, R.id.rl_end_time}) {
            // Each date button opens a wheel popup, so popup() now returns the wheel; affirm takes
            // the wheel's opening value.
            filter.findViewById(id).performClick();
            popup().getContentView().findViewById(R.id.rl_affirm).performClick();
        }
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(filter, R.id.tv_end_time));
        filter.findViewById(R.id.rl_confirm).performClick();
        // With the range set to today alone, only the first row remains.
        assertEquals(all.subList(0, 1), whenChanged(list, all));

        // 待整改: zhangsan is only the dealer of ZG001, so a tap opens its handling
        todo = open(QualityControlTypeListActivity.class, "typeValue", 3);
        assertEquals("待整改", text(todo, R.id.tv_head_title));
        assertTrue(rowsWhenLoaded(todo, R.id.lv_data).get(0).startsWith("阳光花园|LH-01 | 草坪无杂草，修剪高度一致（整改人：张三）"));
        click(todo.findViewById(R.id.lv_data), 0);
        Intent handle = shadowOf(todo).getNextStartedActivity();
        // The tap carries the rectification's id and operationType 1.
        assertEquals("qr1", handle.getStringExtra("detailsId"));
        assertEquals(1, handle.getIntExtra("operationType", -1));
    }

    @Test
    public void theWorkRecordOpensByRoleAndFiltersByStatus() throws Exception {
        Activity record = open(QualityControlRecordActivity.class, "planTitle", PLAN, "planTime", "12-01");
        ListView list = record.findViewById(R.id.lv_data);
        List<String> all = rowsWhenLoaded(record, R.id.lv_data);
        // Rows read as area and type, person, status and phone.
        assertEquals(Arrays.asList("阳光花园|保洁 | 张三 | 待处理 | 13800000001", "翠湖苑|保洁 | 赵六 | 待处理 | 13800000004",
                "阳光花园|保洁 | 张三 | 已完成 | 13800000001"), all);

        click(list, 1); // charger only: reassign
        // The charger-only row opens the reassign screen.
        assertEquals(QcDealRreshActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
        click(list, 2); // done: view
        assertEquals("qt6", shadowOf(record).getNextStartedActivity().getStringExtra("taskInfo"));
        click(list, 0); // dealer and charger: choose, 处理 handles it
        // For the row where the user is both dealer and charger, a choice popup appears, and its
        // second option starts handling.
        popup().getContentView().findViewById(R.id.rl_two).performClick();
        follow(record, QcDealActivity.class);

        dictionariesLoaded(record);
        record.findViewById(R.id.rl_button).performClick();
        View filter = popup().getContentView();
        assertEquals(Arrays.asList("待处理", "处理中", "待整改", "已完成"), rows(filter.findViewById(R.id.gv_status_list)));
        // Index 3 is the fourth status, which leaves only the third row.
        click(filter.findViewById(R.id.gv_status_list), 3);
        filter.findViewById(R.id.rl_confirm).performClick();
        assertEquals(all.subList(2, 3), whenChanged(list, all));
    }

    @Test
    public void aTaskItsItemsAndRectificationsAreViewed() throws Exception {
        final Activity task = open(QcTaskDetailsActivity.class, "taskInfo", "qt3");
        List<String> items = rowsWhenLoaded(task, R.id.lv_data);
        // The status is filled apart from the list, so it gets its own wait.
        StaffSession.until(() -> text(task, R.id.tv_status).length() > 0);
        assertEquals("整改中", text(task, R.id.tv_status));
        assertEquals("张三", text(task, R.id.tv_point));
        assertEquals("李四", text(task, R.id.tv_follower));
        assertTrue(items.get(0).endsWith("不合格"));

        click(task.findViewById(R.id.lv_data), 0);
        final Activity item = follow(task, QcTaskItemDetailsActivity.class);
        StaffSession.until(() -> text(item, R.id.tv_result_str).length() > 0);
        assertEquals("不合格", text(item, R.id.tv_result_str));
        assertEquals("草坪有杂草", text(item, R.id.tv_desc_info));
        // The header button on a checked item opens its list of rectifications.
        item.findViewById(R.id.rl_head_button).performClick();
        Activity rectifications = follow(item, QcTaskRectifyListActivity.class);
        // The due date varies, so it is matched with ".*" between the fixed parts.
        assertTrue(rowsWhenLoaded(rectifications, R.id.lv_data).get(0).matches("ZG001 \\| 整改人：张三  期限：.* \\| 待整改"));
        click(rectifications.findViewById(R.id.lv_data), 0);
        final Activity rectification = follow(rectifications, QcRectifyTaskDetailsActivity.class);
        StaffSession.until(() -> text(rectification, R.id.tv_status).length() > 0);
        assertEquals("待整改", text(rectification, R.id.tv_status));
        assertEquals("李四", text(rectification, R.id.tv_charger));
        assertEquals("否", text(rectification, R.id.tv_overdue)); // due in two days
        // The after section stays hidden for a rectification still waiting.
        assertEquals(View.GONE, rectification.findViewById(R.id.rl_main_after).getVisibility());

        // an item not yet checked opens read-only
        Activity pending = open(QcTaskDetailsActivity.class, "taskInfo", "qt5");
        rowsWhenLoaded(pending, R.id.lv_data);
        click(pending.findViewById(R.id.lv_data), 0);
        Activity readOnly = follow(pending, QcDealItemActivity.class);
        // An unchecked item opens its handling screen with the button hidden.
        assertEquals(View.GONE, readOnly.findViewById(R.id.rl_button).getVisibility());
    }

    @Test
    public void standardsAreGroupedByTypeAndSearched() throws Exception {
        Activity standards = open(StandardListActivity.class);
        ListView list = standards.findViewById(R.id.lv_main_search);
        List<String> all = rowsWhenLoaded(standards, R.id.lv_main_search);
        assertEquals(Arrays.asList("保洁", "绿化", "秩序"), rows(standards.findViewById(R.id.lv_feilei)));
        assertEquals(7, all.size());
        // The first row of each group carries a header of type, score and count; later rows in the
        // group do not.
        assertEquals("保洁 - 100 ( 3 ) | BJ-01（10分） | 大堂地面洁净，无污渍、无积水", all.get(0));
        assertEquals("BJ-02（10分） | 电梯轿厢无异味，按键无手印", all.get(1));

        type(standards, R.id.edt_seach, "草坪");
        // Searching leaves a single item, which is then shown with its group's header.
        assertEquals(Arrays.asList("绿化 - 60 ( 1 ) | LH-01（10分） | 草坪无杂草，修剪高度一致"), whenChanged(list, all));
        click(list, 0);
        Activity detail = follow(standards, StandardDetailActivity.class);
        assertEquals("绿化", text(detail, R.id.tv_type));
        assertEquals("LH-01", text(detail, R.id.tv_code));
        assertEquals("10", text(detail, R.id.tv_score));
        assertEquals("每月修剪两次", text(detail, R.id.tv_info));
    }

    @Test
    public void statisticsIsAnOutsidePageWhoseBridgeAnswersFromTheSignedInUser() throws Exception {
        QcStatisticsMainActivity statistics = open(QcStatisticsMainActivity.class);
        WebView page = statistics.findViewById(R.id.test_bridge_webView);
        // The page loads from a fixed address, with the activity itself registered as the
        // JSCallJava interface.
        assertEquals("http://statistics.example/", shadowOf(page).getLastLoadedUrl());
        assertEquals(statistics, shadowOf(page).getJavascriptInterface("JSCallJava"));

        // callJava returns the signed-in user's access token whatever its argument.
        assertEquals(user.getAccess_token(), statistics.callJava(""));
        // rectMore parses its JSON and passes the id on as detailsId; overdueMore passes its
        // argument as taskInfo, and back finishes the screen.
        statistics.rectMore("{\"id\":\"qr2\",\"status\":\"2\"}");
        assertEquals("qr2", shadowOf(statistics).getNextStartedActivity().getStringExtra("detailsId"));
        statistics.overdueMore("qt5");
        assertEquals("qt5", shadowOf(statistics).getNextStartedActivity().getStringExtra("taskInfo"));
        statistics.back("");
        assertTrue(statistics.isFinishing());
    }
}
