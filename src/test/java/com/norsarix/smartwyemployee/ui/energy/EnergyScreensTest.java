/*
 * Checks the energy screens against the seed file: a local server is started and the seed JSON is
 * read before each test, then the server is stopped after it. The expected rows are built straight
 * from the seed's readings by summing one room's readings of one type from a start day to today.
 * They are compared with the screen's six lists: water and power, each for day, week and
 * month-to-date. The second test clicks power rows and checks that only a room over its alarm
 * value opens the detail screen, with the right extras and values.
 */
package com.norsarix.smartwyemployee.ui.energy;

import static com.norsarix.smartwyemployee.StaffSession.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.stubs.server.StandInServer;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Energy use by device room: the usage lists and the alarm detail, against the stand-in back end's seed. */
@RunWith(RobolectricTestRunner.class)
public class EnergyScreensTest {

    private StandInServer server;
    /**
     * Parsed from the seed file on disk, apart from the app, so each expected value comes from the
     * data and not from what the screens fetched.
     */
    private JSONObject seed;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        // The path is relative to the working directory, so the tests must be run from the project
        // root.
        seed = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8));
        StaffSession.signIn("zhangsan", "123456");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The seed's readings of a room and type summed from a day to today, as the list shows them. */
    private String used(String room, int type, LocalDate since) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : seed.getJSONArray("energy_readings")) {
            JSONObject r = (JSONObject) o;
            if (room.equals(r.getString("dev_room_id")) && r.getIntValue("type") == type
                    && !LocalDate.now().minusDays(r.getIntValue("days_ago")).isBefore(since)) {
                sum = sum.add(r.getBigDecimal("quantity"));
            }
        }
        return sum.stripTrailingZeros().toPlainString() + (type == 1 ? "m³" : "kW·h");
    }

    /**
     * Only rooms of area 101 are listed, in the seed's order, each as "name | amount".
     */
    private List<String> expected(int type, LocalDate since) {
        List<String> rows = new ArrayList<>();
        for (Object o : seed.getJSONArray("device_rooms")) {
            JSONObject room = (JSONObject) o;
            if ("101".equals(room.getString("area_id"))) {
                rows.add(room.getString("name") + " | " + used(room.getString("id"), type, since));
            }
        }
        return rows;
    }

    private EnergyListActivity openList() throws InterruptedException {
        final EnergyListActivity activity = Robolectric.buildActivity(EnergyListActivity.class).setup().get();
        final ListView last = activity.findViewById(R.id.ll_year_list_power);
        // The month power list is the one waited on. The count must pass two and rendered rows
        // must exist before any list is read.
        StaffSession.until(() -> last.getAdapter().getCount() > 2 && !rows(last).isEmpty());
        return activity;
    }

    @Test
    public void eachTabSumsTheReadingsOfItsPeriodAndType() throws Exception {
        EnergyListActivity activity = openList();
        LocalDate today = LocalDate.now();
        // with(MONDAY) moves to the Monday of the ISO week, so on a Sunday it goes back six days.
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        LocalDate first = today.withDayOfMonth(1);
        assertEquals("阳光花园", ((TextView) activity.findViewById(R.id.tv_community)).getText().toString());
        assertEquals(expected(1, today), rows(activity.findViewById(R.id.ll_day_list)));
        assertEquals(expected(2, today), rows(activity.findViewById(R.id.ll_day_list_power)));
        assertEquals(expected(1, monday), rows(activity.findViewById(R.id.ll_week_list)));
        assertEquals(expected(2, monday), rows(activity.findViewById(R.id.ll_week_list_power)));
        // The lists with year ids are compared with sums since the first of the month.
        assertEquals(expected(1, first), rows(activity.findViewById(R.id.ll_year_list)));
        assertEquals(expected(2, first), rows(activity.findViewById(R.id.ll_year_list_power)));
    }

    @Test
    public void anAlarmedRoomOpensItsDetail() throws Exception {
        EnergyListActivity activity = openList();
        activity.findViewById(R.id.rl_day_power).performClick();
        ListView power = activity.findViewById(R.id.ll_day_list_power);

        // 1号水泵房 uses 80 kW·h today, under its 400: nothing opens
        power.performItemClick(null, 1, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 2号配电房 uses 160 kW·h today, over its 150
        power.performItemClick(null, 2, 0);
        // getNextStartedActivity takes the queued intent off, so each later call sees only newer
        // starts.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("r2", detail.getStringExtra("devRoomId"));
        final EnergyInfoActivity info = Robolectric.buildActivity(EnergyInfoActivity.class, detail).setup().get();
        final TextView value = info.findViewById(R.id.tv_alarm_text_two_value);
        // The detail loads its values asynchronously. Waiting on the second alarm value ensures
        // the other fields are filled too.
        StaffSession.until(() -> value.getText().length() > 0);
        assertEquals("2号配电房-用电", ((TextView) info.findViewById(R.id.tv_value_name)).getText().toString());
        assertEquals("150kW·h", ((TextView) info.findViewById(R.id.tv_alarm_text_one_value)).getText().toString());
        // The detail shows the month-to-date sum, not today's 160.
        assertEquals(used("r2", 2, LocalDate.now().withDayOfMonth(1)), value.getText().toString());

        // water chosen on the week tab leaves the day tab's power list opening power details
        activity.findViewById(R.id.rl_week_water).performClick();
        power.performItemClick(null, 2, 0);
        // The type tag comes from the day tab's own list, so picking water on the week tab doesn't
        // change it.
        assertEquals(Contants.ENERGY_TYPE_ELECTRICITY, shadowOf(activity).getNextStartedActivity().getIntExtra("typeTag", 0));
    }
}
