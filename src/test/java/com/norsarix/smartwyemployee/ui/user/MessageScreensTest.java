/*
 * Covers the message screens: article and notice lists loaded from the server that open a web
 * page, and push messages that become notifications, are counted in the message centre and lead to
 * the matching screen. Each test starts the server and signs in as zhangsan; titles reads list
 * rows past any header, opened builds the detail screen from a started intent and returns its
 * loaded URL, push delivers a message and runs pending main-thread work, and openNewest taps the
 * most recent notification. Results that depend on the network are awaited with
 * StaffSession.until.
 */
package com.norsarix.smartwyemployee.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushStandIn;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwyemployee.ui.MainActivity;
import com.norsarix.smartwyemployee.ui.device.DeviceHouseActivity;
import com.norsarix.smartwyemployee.ui.dispose.DisposeAffairsListActivity;
import com.norsarix.smartwyemployee.ui.energy.EnergyListActivity;
import com.norsarix.smartwyemployee.ui.other.GrabListActivity;
import com.norsarix.smartwyemployee.ui.other.NewsListActivity;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.stubs.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Articles and notices from the server, and the pushed alarm and fee messages kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        StaffSession.signIn("zhangsan", "123456");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static List<String> titles(ListView list) {
        // When a list has a header or footer, ListView wraps its adapter in HeaderViewListAdapter;
        // unwrapping it makes index 0 the first data row.
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_text)).getText().toString());
        }
        return rows;
    }

    /** Opens the page of the started detail screen and answers the URL its web view loads. */
    private static String opened(Intent detail) {
        // The intent the list screen started is fed to a newly built detail screen, so the URL
        // checked is the one that screen actually loads.
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl();
    }

    @Test
    public void articlesOpenTheirPageAndAreCounted() throws Exception {
        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        ListView list = news.findViewById(R.id.ll_info_list);
        // The list fills asynchronously, so it is awaited until it has at least one row.
        StaffSession.until(() -> !titles(list).isEmpty());
        List<String> expected = new ArrayList<>();
        // Expected titles are every store article of type news, in store order, so the list must
        // keep the server's order and leave out other types.
        for (Object o : server.store.list("start_articles")) {
            if ("news".equals(((JSONObject) o).getString("type"))) {
                expected.add(((JSONObject) o).getString("title"));
            }
        }
        assertEquals(expected, titles(list));

        list.performItemClick(null, 2, 0); // the second article, under the list's header
        // Unlike titles(), performItemClick counts the header, so position 2 is the second article
        // and opens news2.html.
        assertEquals(server.fileUrl("articles/news2.html"), opened(shadowOf(news).getNextStartedActivity()));
        StaffSession.until(() -> !server.store.list("events").isEmpty());
        // Opening an article also records an OWNER_NEWS event on the server.
        assertEquals("OWNER_NEWS", server.store.list("events").getJSONObject(0).getString("event"));
    }

    @Test
    public void noticesOfTheCommunityOpenTheTappedOne() throws Exception {
        MessageActivity notices = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.ll_info_list);
        StaffSession.until(() -> !titles(list).isEmpty());
        // 阳光花园's notices only
        List<String> expected = new ArrayList<>();
        expected.add("阳光花园本周六停水通知");
        expected.add("消防演练安排");
        assertEquals(expected, titles(list));

        // This list has no header offset: position 0 is the first notice and opens notice1.html.
        list.performItemClick(null, 0, 0);
        assertEquals(server.fileUrl("articles/notice1.html"), opened(shadowOf(notices).getNextStartedActivity()));
    }

    private static void push(String json) {
        // arrive must accept the JSON; the assertion fails on any message it rejects.
        assertTrue(JPushStandIn.arrive(RuntimeEnvironment.getApplication(), json));
        // Runs the work the push posted to the main thread, so notifications and the red dot are
        // updated before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the newest notification, as the user does in the shade. */
    private static void openNewest() throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification newest = null;
        // The notification with the highest id is taken as the newest.
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            newest = newest == null || n.getId() > newest.getId() ? n : newest;
        }
        // Sending the content intent does what a tap in the shade does; idling the looper lets the
        // resulting start happen.
        newest.getNotification().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int unread(ListView centre, int row) {
        String count = ((TextView) centre.getAdapter().getView(row, null, centre).findViewById(R.id.tv_value)).getText().toString();
        // A blank badge means no unread messages and is read as 0.
        return count.isEmpty() ? 0 : Integer.parseInt(count);
    }

    @Test
    public void pushedAlarmsAndFeesAreKeptCountedAndOpened() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The red dot starts hidden and must be visible after the four pushes.
        assertEquals(View.GONE, home.get().findViewById(R.id.iv_red_dot).getVisibility());
        push("{\"title\":\"能耗告警\",\"alert\":\"2号配电房今日用电超出阈值\",\"extras\":{\"notification_type\":\"ALARM\"}}");
        push("{\"title\":\"设备告警\",\"alert\":\"严重：发电机房温度过高\",\"extras\":{\"notification_type\":\"ALARM\",\"para\":\"m2\"}}");
        push("{\"title\":\"缴费通知\",\"alert\":\"12月物业费已出账\",\"extras\":{\"notification_type\":\"FEE\"}}");
        push("{\"title\":\"抢单\",\"alert\":\"有新的工单可抢\",\"extras\":{\"notification_type\":\"GRAB\"}}");
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.iv_red_dot).getVisibility());
        // Pausing and stopping the home screen leaves the later screens in front.
        home.pause().stop();

        MessageListActivity centre = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView types = centre.findViewById(R.id.ll_info_list);
        // Row 1 counts the two ALARM pushes and row 2 the one FEE push; the GRAB push adds to
        // neither.
        assertEquals("2 1", unread(types, 1) + " " + unread(types, 2));

        // Tapping row 1 opens the alarm list, whose intent is handed to a newly built
        // MessageAlarmActivity.
        types.performItemClick(null, 1, 1);
        Intent alarms = shadowOf(centre).getNextStartedActivity();
        MessageAlarmActivity alarm = Robolectric.buildActivity(MessageAlarmActivity.class, alarms).setup().get();
        ListView list = alarm.findViewById(R.id.ll_info_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row is shown as its title, with 严重 appended when tv_alarm_text is visible, so a
            // title and its severity are checked together.
            shown.add(((TextView) row.findViewById(R.id.tv_title)).getText() + (row.findViewById(R.id.tv_alarm_text).getVisibility() == View.VISIBLE ? " 严重" : ""));
        }
        int device = shown.indexOf("设备告警 严重");
        int energy = shown.indexOf("能耗告警");
        // The order of the alarms is not assumed; the assertion message prints what was shown.
        assertTrue(shown.toString(), device >= 0 && energy >= 0);
        list.performItemClick(null, device, device);
        Intent room = shadowOf(alarm).getNextStartedActivity();
        // The device alarm's para value, m2, is passed on as the deviceId extra of
        // DeviceHouseActivity.
        assertEquals(DeviceHouseActivity.class.getName() + " m2", room.getComponent().getClassName() + " " + room.getStringExtra("deviceId"));
        list.performItemClick(null, energy, energy);
        assertEquals(EnergyListActivity.class.getName(), shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());

        // seen: back in the centre the alarms count no more
        MessageListActivity again = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView after = again.findViewById(R.id.ll_info_list);
        // The fee message stays unread because only the alarm list was opened.
        assertEquals("0 1", unread(after, 1) + " " + unread(after, 2));
    }

    @Test
    public void aTappedNotificationOpensItsScreenWhetherTheAppRunsOrNot() throws Exception {
        // Closing every activity makes the tap arrive as if the app were not running.
        BaseActivity.finishAll();
        push("{\"title\":\"抢单\",\"alert\":\"有新的工单可抢\",\"extras\":{\"notification_type\":\"GRAB\"}}");
        openNewest();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), start.getComponent().getClassName());
        // The push goes to the login screen, with its extras carried as JSON in the
        // PUSH_MAIN_ACTION extra.
        assertEquals("GRAB", JSONObject.parseObject(start.getStringExtra("PUSH_MAIN_ACTION")).getString("notification_type"));

        // the home hands the push on once it is up, or at once when it runs
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("PUSH_MAIN_ACTION", start.getStringExtra("PUSH_MAIN_ACTION"))).setup();
        MainActivity home = running.get();
        assertEquals(GrabListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // While the home screen is still resumed, a tapped REPAIR push opens
        // DisposeAffairsListActivity straight from it.
        push("{\"title\":\"维修工单\",\"alert\":\"有新的报修\",\"extras\":{\"notification_type\":\"REPAIR\"}}");
        openNewest();
        assertEquals(DisposeAffairsListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        running.pause();
    }
}
