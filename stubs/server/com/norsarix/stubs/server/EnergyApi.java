/*
 * STAND-IN: the public-energy calls of the stand-in back end (see StandInServer). Usage is the sum of the stored
 * meter readings ("energy_readings": dev_room_id, type 1 water / 2 electricity, date, quantity) of a device room
 * ("device_rooms": id, area_id, name, thresholds by type, position_url) over today, this week (from Monday) or
 * this month; a room is alarmed when that sum passes its threshold for the type.
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class EnergyApi {

    static final String MONTH = "month";

    static void register(final StandInServer server) {
        final Store store = server.store;

        // 公共能耗列表: 每个设备房在所选时段的用量
        server.route("GET", "device/v1/public_energy", c -> {
            String type = c.query.get("type");
            String since = since(c.query.get("granularity"));
            if (since == null || unit(type) == null) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "参数错误");
            }
            JSONObject answer = StandInServer.ok();
            JSONArray list = new JSONArray();
            boolean anyAlarm = false;
            for (Object o : store.list("device_rooms")) {
                JSONObject room = (JSONObject) o;
                if (!room.getString("area_id").equals(c.areaId())) {
                    continue;
                }
                BigDecimal sum = sum(store, room.getString("id"), type, since);
                JSONObject item = new JSONObject();
                item.put("dev_room_id", room.getString("id"));
                item.put("dev_room_name", room.getString("name"));
                item.put("quantity", format(sum, type));
                item.put("is_alarm", alarmed(room, type, sum));
                anyAlarm |= item.getBooleanValue("is_alarm");
                list.add(item);
            }
            answer.put("is_alarm", anyAlarm);
            answer.put("list", list);
            return answer;
        });

        // 首页: 本区域今日用水、用电合计
        server.route("GET", "device/v1/public_energy/total", c -> {
            JSONArray answer = new JSONArray();
            for (String type : new String[]{"1", "2"}) {
                BigDecimal total = BigDecimal.ZERO;
                boolean alarm = false;
                for (Object o : store.list("device_rooms")) {
                    JSONObject room = (JSONObject) o;
                    if (room.getString("area_id").equals(c.areaId())) {
                        BigDecimal sum = sum(store, room.getString("id"), type, since("day"));
                        total = total.add(sum);
                        alarm |= alarmed(room, type, sum);
                    }
                }
                JSONObject item = new JSONObject();
                item.put("energy_type", Integer.valueOf(type));
                item.put("quantity", format(total, type));
                item.put("is_alarm", alarm);
                answer.add(item);
            }
            return answer;
        });

        // 告警详情: 设备房本月用量、阈值与位置图
        server.route("GET", "device/v1/public_energy/dev_room_id/([^/]+)/type/(\\w+)", c -> {
            JSONObject room = store.find("device_rooms", "id", c.args[0]);
            String type = c.args[1];
            if (room == null || unit(type) == null) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "设备房不存在");
            }
            BigDecimal sum = sum(store, room.getString("id"), type, since(MONTH));
            JSONObject answer = StandInServer.ok();
            answer.put("dev_room_id", room.getString("id"));
            answer.put("dev_room_name", room.getString("name"));
            answer.put("type", Integer.valueOf(type));
            answer.put("quantity", format(sum, type));
            answer.put("threshold_val", format(threshold(room, type), type));
            answer.put("is_alarm", alarmed(room, type, sum));
            answer.put("position_url", server.fileUrl(room.getString("position_url")));
            return answer;
        });
    }

    /** The first day (yyyy-MM-dd) of the period that ends today, or null for an unknown granularity. */
    static String since(String granularity) {
        Calendar c = Calendar.getInstance();
        if ("week".equals(granularity)) {
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (MONTH.equals(granularity)) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        } else if (!"day".equals(granularity)) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static BigDecimal sum(Store store, String roomId, String type, String since) {
        String today = since("day");
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : store.list("energy_readings")) {
            JSONObject r = (JSONObject) o;
            String date = r.getString("date");
            if (roomId.equals(r.getString("dev_room_id")) && type.equals(r.getString("type"))
                    && date.compareTo(since) >= 0 && date.compareTo(today) <= 0) {
                sum = sum.add(r.getBigDecimal("quantity"));
            }
        }
        return sum;
    }

    static BigDecimal threshold(JSONObject room, String type) {
        return room.getJSONObject("thresholds").getBigDecimal(type);
    }

    static boolean alarmed(JSONObject room, String type, BigDecimal sum) {
        return sum.compareTo(threshold(room, type)) > 0;
    }

    static String unit(String type) {
        return "1".equals(type) ? "m³" : "2".equals(type) ? "kW·h" : null;
    }

    static String format(BigDecimal quantity, String type) {
        return quantity.stripTrailingZeros().toPlainString() + unit(type);
    }
}
