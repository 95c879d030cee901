package com.norsarix.smartwyemployee.ui.device;

import static com.norsarix.smartwyemployee.StaffSession.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwylib.view.SweetAlertDialog;
import com.norsarix.stubs.server.StandInServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Device rooms against the stand-in back end's seed: rooms, dashboard, alarm log and detail, cameras and video. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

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

    /**
     * The row index counts data rows only. A header-wrapping adapter is unwrapped first, and a new
     * row view is built through `getView` so its text colour can be read even when the row is off
     * screen.
     */
    private static int valueColor(AdapterView<?> list, int row) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return ((TextView) adapter.getView(row, null, list).findViewById(R.id.tv_value)).getCurrentTextColor();
    }

    private static int color(Activity activity, int id) {
        // Resolves a colour resource id to the ARGB int that `getCurrentTextColor` returns, so the
        // two compare directly.
        return activity.getResources().getColor(id);
    }

    @Test
    public void theRoomListShowsTheAreasRoomsWithTheirAlarms() throws Exception {
        DeviceChooseActivity activity = Robolectric.buildActivity(DeviceChooseActivity.class).setup().get();
        final AdapterView<?> grid = activity.findViewById(R.id.gv_scene_list);
        // The grid starts empty and fills once the room list arrives.
        StaffSession.until(() -> grid.getAdapter().getCount() > 0);

        // 阳光花园's rooms; the lift room and the switch room have a parameter over its threshold
        assertEquals(Arrays.asList("1号电梯机房 | 告警", "发电机房", "高压配电房 | 告警", "消防水泵房"), rows(grid));

        // The grid has no header row, so position 2 is the third room, 高压配电房, whose id is m3.
        grid.performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceHouseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m3", next.getStringExtra("deviceId"));
        assertEquals("高压配电房", next.getStringExtra("deviceName"));
    }

    private DeviceHouseActivity openDashboard(Intent intent) throws InterruptedException {
        DeviceHouseActivity activity = Robolectric.buildActivity(DeviceHouseActivity.class, intent).setup().get();
        final AdapterView<?> params = activity.findViewById(R.id.ll_op_list);
        // The dashboard counts as loaded once the parameter list reports more than two entries.
        StaffSession.until(() -> params.getCount() > 2);
        return activity;
    }

    @Test
    public void theDashboardSplitsEnvironmentFromRunningParametersColouredByAlarm() throws Exception {
        // opened from an alarm message: only the room id, the name comes from the room list
        DeviceHouseActivity activity = openDashboard(new Intent().putExtra("deviceId", "m1"));
        final TextView title = activity.findViewById(R.id.tv_head_title);
        // Only the id was passed, so the title stays empty until the name is found in the room
        // list.
        StaffSession.until(() -> title.getText().length() > 0);
        assertEquals("1号电梯机房", title.getText().toString());

        AdapterView<?> cells = activity.findViewById(R.id.gv_em_list);
        assertEquals(Arrays.asList("温度 | 28°", "湿度 | 78%", "烟雾 | 正常"), rows(cells));
        // Colours follow the alarm level: a normal value is green, a 一般 alarm yellow, and a 严重
        // alarm deep yellow; the tags checked in the next test use the same rows.
        assertEquals(color(activity, R.color.color_green_new), valueColor(cells, 0));
        assertEquals(color(activity, R.color.color_yellow_new), valueColor(cells, 1));

        AdapterView<?> params = activity.findViewById(R.id.ll_op_list);
        assertEquals(Arrays.asList("电压 | 380V", "电流 | 108A", "1#电梯运行速度 | 2.6M/S", "1#电梯楼层 | 5层"), rows(params));
        assertEquals(color(activity, R.color.color_green_new), valueColor(params, 0));
        assertEquals(color(activity, R.color.color_yellow_new), valueColor(params, 1));
        assertEquals(color(activity, R.color.color_deep_yellow_new), valueColor(params, 2));
    }

    @Test
    public void anAlarmedParameterRowOpensTheAlarmDetailWithItsLevel() throws Exception {
        DeviceHouseActivity activity = openDashboard(new Intent().putExtra("deviceId", "m1").putExtra("deviceName", "1号电梯机房"));
        AdapterView<?> params = activity.findViewById(R.id.ll_op_list);
        ListAdapter adapter = ((HeaderViewListAdapter) params.getAdapter()).getWrappedAdapter();

        // Row 0 is not in alarm, so clicking it starts nothing.
        adapter.getView(0, null, params).findViewById(R.id.rl_content).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Indexed by row; index 0 is never read, since the loop starts at the first alarmed row.
        String[] tags = {null, "一般", "严重"};
        for (int row = 1; row <= 2; row++) {
            adapter.getView(row, null, params).findViewById(R.id.rl_content).performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            // The detail screen is built from the intent the dashboard sent, so the tag checks
            // that the level was passed along.
            Activity info = Robolectric.buildActivity(DeviceAlarmInfoActivity.class, detail).setup().get();
            assertEquals(tags[row], ((TextView) info.findViewById(R.id.tv_tag)).getText().toString());
        }
    }

    @Test
    public void theAlarmLogGroupsByDayAndFiltersByKeyword() throws Exception {
        // This screen reads different extra keys ("device_Id", "device_name") than the dashboard
        // does.
        Intent intent = new Intent().putExtra("device_Id", "m1").putExtra("device_name", "1号电梯机房");
        DeviceHistoryActivity activity = Robolectric.buildActivity(DeviceHistoryActivity.class, intent).setup().get();
        final AdapterView<?> list = activity.findViewById(R.id.ll_history_list);
        StaffSession.until(() -> list.getCount() > 2);
        String today = LocalDate.now().toString();
        String before = LocalDate.now().minusDays(3).toString();
        // Each day appears as a header row holding only its date, followed by that day's alarms
        // newest first; rows are trimmed because their joined texts can carry surrounding spaces.
        assertEquals(Arrays.asList(today,
                "14:30:41 | 1#电梯运行速度超过严重告警值 | 告警值2.5°, 实际值2.6° | 严重",
                "09:12:05 | 湿度超过告警值 | 告警值75°, 实际值78° | 一般",
                LocalDate.now().minusDays(1).toString(),
                "20:05:00 | 电流超过告警值 | 告警值100°, 实际值104° | 一般",
                before,
                "15:02:33 | 温度超过严重告警值 | 告警值45°, 实际值46° | 严重",
                "13:40:10 | 温度超过告警值 | 告警值35°, 实际值37° | 一般"), trim(rows(list)));

        activity.findViewById(R.id.rl_head_del).performClick();
        ((EditText) activity.findViewById(R.id.edt_seach)).setText("温度");
        // Three rows: one date header and the two temperature alarms under it.
        StaffSession.until(() -> rows(list).size() == 3);
        assertEquals(Arrays.asList(before,
                "15:02:33 | 温度超过严重告警值 | 告警值45°, 实际值46° | 严重",
                "13:40:10 | 温度超过告警值 | 告警值35°, 实际值37° | 一般"), trim(rows(list)));

        ((EditText) activity.findViewById(R.id.edt_seach)).setText("停电");
        // No alarm matches, so the list empties and the no-data view is shown.
        StaffSession.until(() -> rows(list).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_not_data).getVisibility());
    }

    private static List<String> trim(List<String> rows) {
        List<String> out = new ArrayList<>();
        for (String row : rows) {
            out.add(row.trim());
        }
        return out;
    }

    /** The video screen for camera row N of a room, until its stream loading has ended one way or the other. */
    private ActivityController<DeviceVideoActivity> openCamera(int row) throws InterruptedException {
        // The camera list of room m1; N counts cameras from 0.
        DeviceCameraListActivity list = Robolectric.buildActivity(DeviceCameraListActivity.class,
                new Intent().putExtra("deviceId", "m1")).setup().get();
        final AdapterView<?> cameras = list.findViewById(R.id.ll_data_list);
        StaffSession.until(() -> rows(cameras).size() == 2);
        assertEquals(Arrays.asList("电梯机房入口 | 通道1", "1#电梯轿厢 | 通道9"), rows(cameras));
        // Position N+1, because position 0 is taken by the list's header row.
        cameras.performItemClick(null, row + 1, row + 1);
        Intent video = shadowOf(list).getNextStartedActivity();
        final ActivityController<DeviceVideoActivity> controller = Robolectric.buildActivity(DeviceVideoActivity.class, video).setup();
        // `&&` binds tighter than `||`: the wait ends when the screen finishes, or when the
        // loading dialog titled "正在拼命加载视频~" is no longer showing.
        StaffSession.until(() -> controller.get().isFinishing() || "正在拼命加载视频~".equals(title(ShadowDialog.getLatestDialog()))
                && !ShadowDialog.getLatestDialog().isShowing());
        return controller;
    }

    private static String title(android.app.Dialog dialog) {
        // Any dialog other than a SweetAlertDialog yields null, which never equals the loading
        // title.
        return dialog instanceof SweetAlertDialog ? ((SweetAlertDialog) dialog).getTitleText() : null;
    }

    @Test
    public void aCameraPlaysItsChannelAndAnUnknownChannelClosesTheScreen() throws Exception {
        ActivityController<DeviceVideoActivity> playing = openCamera(0);
        assertFalse(playing.get().isFinishing());
        // Takes the playing screen through its teardown before the second camera is opened.
        playing.pause().stop().destroy();

        ActivityController<DeviceVideoActivity> unknown = openCamera(1);
        // The second camera's channel is unknown to the server, so the screen finishes with a
        // failure toast.
        assertEquals(true, unknown.get().isFinishing());
        assertEquals("网络不给力，监控信息加载失败", ShadowToast.getTextOfLatestToast());
    }
}
