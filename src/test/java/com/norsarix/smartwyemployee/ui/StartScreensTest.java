/*
 * Exercises the employee app's first screens with Robolectric against StandInServer, which each
 * test starts fresh. open keeps every controller so the after method can pause them before the
 * server goes down. login drives the real login screen and returns the intent it started. Expected
 * values and the events the app reports are read from the server's store, and StaffSession.until
 * turns the main looper until asynchronous answers arrive. The tests cover login, the splash, the
 * home's tiles and function grid, the upgrade offer, the personal centre with sign out, and an
 * expired token.
 */
package com.norsarix.smartwyemployee.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushStandIn;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.ui.other.StartActivity;
import com.norsarix.smartwyemployee.ui.user.LoginActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.net.RestApiHttpClient;
import com.norsarix.stubs.server.StandInServer;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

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

/** The start of the app: login, splash, the home's tiles and functions, the upgrade check, the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private StandInServer server;
    /**
     * Every controller opened in a test, so all of them can be paused in the after method.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stop() {
        for (ActivityController<?> c : opened) {
            c.pause(); // the home's and lists' timers stop
        }
        // Stopped after the pauses, so the screens no longer poll a server that is gone.
        server.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so its first requests go out
        // here.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Signs in on the login screen; answers the screen it started. */
    private Intent login(String account, String password) throws InterruptedException {
        // Types into the login screen's own fields and clicks its button, so the screen's own
        // request path runs.
        LoginActivity login = open(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.edt_logincount)).setText(account);
        ((TextView) login.findViewById(R.id.edt_loginpsw)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        final Intent[] next = new Intent[1];
        // The array cell carries the started intent out of the lambda. until stops at the first
        // non-null intent, and that intent is returned.
        StaffSession.until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Builds every tile's view afresh from the adapter and joins its label and value with a space;
     * for example, the label 抢单 with the value 2 gives 抢单 2.
     */
    private static List<String> tiles(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, grid);
            rows.add(((TextView) row.findViewById(R.id.tv_text)).getText() + " " + ((TextView) row.findViewById(R.id.tv_value)).getText());
        }
        return rows;
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnEmptyFieldThenKeepsTheAccount() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.btn_login).performClick();
        // An empty form is refused before any request, with a toast asking for the user name.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        ((TextView) login.findViewById(R.id.edt_logincount)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.edt_loginpsw)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        // String.valueOf turns a missing message into the text null. A missing dialog throws
        // inside until, which treats that as not yet. Either way the wait goes on.
        StaffSession.until(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("登录失败"));
        assertEquals("登录失败　用户名或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A refused login starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // The right password leads to the splash. It stores the account, puts community id 101
        // both in preferences and in the client's area id, and stores the community name and the
        // user's duty in the local database.
        Intent next = login("zhangsan", "123456");
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zhangsan", prefs().getString(Contants.USER_NAME, null));
        assertEquals("101", prefs().getString("staff_community", null));
        assertEquals("101", RestApiHttpClient.AREA_ID);
        assertEquals("阳光花园", AppContext.getCommuntityName());
        assertEquals("工程主管", new UserInfoDAOImpl(login).queryUserInfo().getDuty_name());
        // the push alias of the account: its pushes reach the device
        assertTrue(JPushStandIn.arrive(login, "{\"alias\":\"staff_1001\",\"title\":\"t\",\"alert\":\"a\"}"));
        // The login event is reported asynchronously; until waits for the store to hold one, and
        // the first one must be STAFF_LOGIN.
        StaffSession.until(() -> server.store.list("events").size() > 0);
        assertEquals("STAFF_LOGIN", server.store.list("events").getJSONObject(0).getString("event"));

        // the next start signs in by itself
        LoginActivity again = open(LoginActivity.class, null);
        // The second login screen must start a screen by itself, with no input.
        StaffSession.until(() -> shadowOf(again).getNextStartedActivity() != null);
    }

    @Test
    public void theSplashShowsTheVersionAndHandsThePushOnToTheHome() throws Exception {
        // The push payload in the PUSH_MAIN_ACTION extra must reach the home unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class).putExtra("PUSH_MAIN_ACTION", "{\"notification_type\":\"GRAB\"}");
        StartActivity splash = open(StartActivity.class, intent);
        assertEquals("版本号: 1.0", ((TextView) splash.findViewById(R.id.txt_version)).getText().toString());
        // Waits until the splash finishes, then takes the screen it started.
        StaffSession.until(splash::isFinishing);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("{\"notification_type\":\"GRAB\"}", home.getStringExtra("PUSH_MAIN_ACTION"));
    }

    @Test
    public void homeTilesCountFromTheStore() throws Exception {
        // Signing in first sets the token and area id that the home's requests use.
        login("zhangsan", "123456");
        MainActivity home = open(MainActivity.class, null);
        GridView tiles = home.findViewById(R.id.gv_scene_list);
        // Only this month's records count, so the expected value follows the clock; a prefix such
        // as 2026-12 is matched against commit_time.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int done = 0;
        int all = 0;
        // Recomputes the repair rate from the store. Records of area 101 with affair_type below 3
        // and commit_time in this month make up all; those with affair_status 3 or 5 are done.
        // With 3 done of 4, 3 * 100f / 4 is 75.0 and the tile reads 报修完成率 75. With no records at
        // all, 0 / 0 gives NaN, which Math.round turns into 0.
        for (Object o : server.store.list("repairs_affairs")) {
            JSONObject a = (JSONObject) o;
            if ("101".equals(a.getString("area_id")) && a.getIntValue("affair_type") < 3 && a.getString("commit_time").startsWith(month)) {
                all++;
                done += a.getIntValue("affair_status") == 3 || a.getIntValue("affair_status") == 5 ? 1 : 0;
            }
        }
        String repairs = "报修完成率 " + Math.round(done * 100f / all);
        // the menu's first fill may land after the first counts: they are right from the next poll on
        StaffSession.until(() -> tiles.getAdapter().getCount() == 11);
        // Pausing and resuming the home makes it poll again, so the counts are fetched once the 11
        // tiles are in place.
        opened.get(opened.size() - 1).pause().resume();
        // The grab count of 2 and the computed repair rate must both appear in the same reading of
        // the tiles.
        StaffSession.until(() -> tiles(tiles).contains("抢单 2") && tiles(tiles).contains(repairs));
        assertEquals("阳光花园", ((TextView) home.findViewById(R.id.tv_head_title)).getText().toString());

        // an order that another staff member grabbed leaves the count when the home polls again
        JSONObject taken = server.store.find("repairs_affairs", "affair_id", "29901");
        // The store's record is changed in place: given to staff 1002 with status 2, it no longer
        // counts after the next poll, so the count drops to 1.
        taken.put("deal_user_id", "1002");
        taken.put("affair_status", 2);
        opened.get(opened.size() - 1).pause().resume();
        StaffSession.until(() -> tiles(tiles).contains("抢单 1"));
    }

    @Test
    public void eachFunctionOpensItsScreenAndIsCounted() throws Exception {
        login("zhangsan", "123456");
        MainActivity home = open(MainActivity.class, null);
        GridView functions = home.findViewById(R.id.gv_job_list);
        // Waits for all 12 function entries before clicking.
        StaffSession.until(() -> functions.getAdapter().getCount() == 12);
        List<String> started = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Clicks position i with no view and i as id. Each click is expected to start one
            // screen, taken in order; a click that starts none leaves the next lookup null.
            functions.performItemClick(null, i, i);
            started.add(shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
        }
        // Short class names are relative to the app's package. Both repair entries open the same
        // screen, and so do both dispose entries.
        assertEquals(Arrays.asList(".ui.repairs.CommitAllRepairsActivity", ".ui.repairs.CommitAllRepairsActivity",
                ".ui.maintenance.MaintenanceListActivity", ".ui.maintenance.MaintenanceRecordListActivity",
                ".ui.device.DeviceChooseActivity", ".ui.check.EverydayCheckListActivity",
                ".ui.dispose.DisposeAffairsListActivity", ".ui.dispose.DisposeAffairsListActivity",
                ".ui.shop.activity.MainActivity", ".ui.qrcode.sweep.CaptureActivity",
                ".ui.quality.QualityControlMainActivity", ".ui.quality.QcStatisticsMainActivity"), started);
        List<String> events = new ArrayList<>();
        // The store must reach exactly seven events before they are read; containsAll then checks
        // six names whatever their order.
        StaffSession.until(() -> server.store.list("events").size() == 7);
        for (Object o : server.store.list("events")) {
            events.add(((JSONObject) o).getString("event"));
        }
        assertTrue(events.containsAll(Arrays.asList("STAFF_MP", "STAFF_DEVICE_RUNNING", "STAFF_DT", "STAFF_REPAIR",
                "STAFF_COMPLAINT", "STAFF_DELIVER")));
    }

    @Test
    public void aNewerReleaseIsOfferedWithItsPackageAndTheNewestIsSaidSo() throws Exception {
        login("zhangsan", "123456");
        String apk = server.fileUrl("releases/smartwyemployee-2.apk");
        // A resolvable activity for viewing the APK URL is registered with the shadow package
        // manager, so the view intent started by the offer has a handler.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(apk)), browser);

        MainActivity home = open(MainActivity.class, null);
        // Opening the home runs the upgrade check; the wait lasts until its dialog is showing.
        StaffSession.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer shows the newer release's text.
        assertEquals("新版本：工单列表加快，修复若干问题", ((TextView) offer.findViewById(R.id.edt_text)).getText().toString());
        // Confirming starts a chooser that wraps a view intent for the APK URL.
        offer.findViewById(R.id.confirm_button).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(apk, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        // Fetching the URL directly checks that the server serves the stored APK, compared by
        // length.
        try (InputStream in = new java.net.URL(apk).openStream()) {
            assertEquals(server.store.files.get("releases/smartwyemployee-2.apk").length, in.readAllBytes().length);
        }

        // with the newest release installed, the personal centre says so
        server.store.list("start_releases").removeIf(r -> ((JSONObject) r).getIntValue("version_code") > 1);
        MyActivity my = open(MyActivity.class, null);
        ((ListView) my.findViewById(R.id.ll_content_list)).performItemClick(null, 5, 5); // 检查更新, under the header
        // Waits for the toast saying the newest version is already installed.
        StaffSession.until(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePersonalCentreShowsTheStaffAndSignsOut() throws Exception {
        login("zhangsan", "123456");
        MyActivity my = open(MyActivity.class, null);
        // Nickname, department and duty name of the stored user, joined by spaces.
        assertEquals("老张 工程部 工程主管", ((TextView) my.findViewById(R.id.tv_nickname_text)).getText() + " "
                + ((TextView) my.findViewById(R.id.tv_project_text)).getText() + " " + ((TextView) my.findViewById(R.id.tv_community_text)).getText());

        my.findViewById(R.id.rl_exit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要退出登陆？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final Intent[] next = new Intent[1];
        // Waits for the next started activity as recorded on the application.
        StaffSession.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // Signing out empties the stored user name and password, removes the user from the
        // database, and stops pushes to the account's alias.
        assertEquals("", prefs().getString(Contants.USER_NAME, null));
        assertEquals("", prefs().getString(Contants.USER_PWD, null));
        assertNull(new UserInfoDAOImpl(my).queryUserInfo());
        assertFalse(JPushStandIn.arrive(my, "{\"alias\":\"staff_1001\",\"title\":\"t\",\"alert\":\"a\"}"));
        // STAFF_LOGOUT is reported asynchronously; the wait searches the whole events list as JSON
        // text.
        StaffSession.until(() -> server.store.list("events").toJSONString().contains("STAFF_LOGOUT"));
    }

    @Test
    public void anExpiredLoginSendsBackToTheLoginScreenWithTheReason() throws Exception {
        login("zhangsan", "123456");
        MyActivity my = open(MyActivity.class, null);
        // A token the server does not accept. A request made with it must bring back the login
        // screen.
        RestApiHttpClient.ACCESS_TOKEN = "expired";
        // Any request will do; the empty callback shows its answer does not matter.
        MallAgent.getInstance().queryGrabList(r -> { });
        final Intent[] next = new Intent[1];
        StaffSession.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // loginTag -1 marks the expired login; 0 is returned when the extra is absent.
        assertEquals(-1, next[0].getIntExtra("loginTag", 0));
        assertEquals("zhangsan", prefs().getString(Contants.USER_NAME, null));
        // The account name is kept, but the password is cleared.
        assertEquals("", prefs().getString(Contants.USER_PWD, null));

        // Opening the login with that intent shows the expiry dialog and fills in the kept
        // account.
        LoginActivity login = open(LoginActivity.class, next[0]);
        assertEquals("登录已过期，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("zhangsan", ((TextView) login.findViewById(R.id.edt_logincount)).getText().toString());
    }
}
