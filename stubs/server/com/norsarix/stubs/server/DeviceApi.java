/*
 * STAND-IN: the device-room calls of the stand-in back end (see StandInServer), and an EasyDarwin/EasyNVR-style
 * stream server on the same port. Rooms ("device_monitor_rooms": id, area_id, name, type as lib.pojo.DeviceType)
 * carry parameters ("device_paras": dev_room_id, para_type 1-4 environment / others running, name, value, unit or
 * labels by value, thresholds warn and severe); a parameter whose value reaches "severe" is alarm status and level
 * 3, one that reaches "warn" 1, otherwise 0; a room's alarm status is the highest of its parameters. The alarm log
 * ("device_alarms": dev_room_id, days_ago, time, ...) is grouped by day, newest first. Cameras ("device_cameras":
 * dev_room_id, name, channel, protocol) point at this server as their stream host; a stored channel
 * ("device_channels": channel, protocol, file) is started by getchannelstream, kept alive by touchchannelstream and
 * served from its stored file while alive.
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

class DeviceApi {

    /** How long a started stream stays alive without a touch (ms). */
    static final long KEEP_ALIVE = 60000;

    static void register(final StandInServer server) {
        final Store store = server.store;
        final Map<String, Long> aliveUntil = new ConcurrentHashMap<>();

        // 机房列表: 本区域的机房及其告警状态
        server.route("GET", "device/v1/device_room_status", c -> {
            JSONArray rows = new JSONArray();
            for (Object o : store.list("device_monitor_rooms")) {
                JSONObject room = (JSONObject) o;
                if (room.getString("area_id").equals(c.areaId())) {
                    int status = 0;
                    for (JSONObject para : paras(store, room.getString("id"))) {
                        status = Math.max(status, status(para));
                    }
                    JSONObject row = new JSONObject();
                    row.put("dev_room_id", room.getString("id"));
                    row.put("dev_room_name", room.getString("name"));
                    row.put("dev_room_type", room.getIntValue("type"));
                    row.put("alarm_status", status);
                    rows.add(row);
                }
            }
            JSONObject answer = StandInServer.ok();
            answer.put("total", rows.size());
            answer.put("rows", page(rows, c));
            return answer;
        });

        // 机房参数状态: 裸数组
        server.route("GET", "device/v1/device_room/([^/]+)/para_status", c -> {
            JSONArray answer = new JSONArray();
            for (JSONObject para : paras(store, c.args[0])) {
                int status = status(para);
                JSONObject row = new JSONObject();
                row.put("dev_para_id", para.getString("id"));
                row.put("para_type", para.getIntValue("para_type"));
                row.put("dev_para_name", para.getString("name"));
                row.put("value", para.getString("value"));
                row.put("display_val", display(para, para.getString("value")));
                row.put("alarm_status", status);
                row.put("alarm_level", status);
                row.put("alarm_threshold_val", para.containsKey("warn") ? display(para, para.getString("warn")) : "");
                row.put("alarm_content", status == 0 ? "" : para.getString("name") + "告警 " + display(para, para.getString("value")));
                answer.add(row);
            }
            return answer;
        });

        // 告警日志: 按天分组, 新的在前; kw 过滤告警内容和参数名
        server.route("GET", "device/v1/device_room/([^/]+)/alarm_info", c -> {
            String kw = c.query.getOrDefault("kw", "");
            List<JSONObject> items = new ArrayList<>();
            for (Object o : store.list("device_alarms")) {
                JSONObject alarm = (JSONObject) o;
                if (c.args[0].equals(alarm.getString("dev_room_id"))
                        && (alarm.getString("alarm_content").contains(kw) || alarm.getString("dev_para_name").contains(kw))) {
                    items.add(alarm);
                }
            }
            items.sort((a, b) -> (b.getString("date") + b.getString("time")).compareTo(a.getString("date") + a.getString("time")));
            Map<String, JSONArray> days = new TreeMap<>((a, b) -> b.compareTo(a));
            for (Object o : page(new JSONArray(new ArrayList<Object>(items)), c)) {
                JSONObject alarm = (JSONObject) o;
                JSONObject item = new JSONObject();
                item.put("create_time", alarm.getString("time"));
                for (String field : new String[]{"dev_para_id", "dev_para_name", "alarm_content", "alarm_level",
                        "alarm_threshold_val", "alarm_cur_val"}) {
                    item.put(field, alarm.get(field));
                }
                days.computeIfAbsent(alarm.getString("date"), d -> new JSONArray()).add(item);
            }
            JSONArray rows = new JSONArray();
            for (Map.Entry<String, JSONArray> day : days.entrySet()) {
                JSONObject row = new JSONObject();
                row.put("date", day.getKey());
                row.put("items", day.getValue());
                rows.add(row);
            }
            JSONObject answer = StandInServer.ok();
            answer.put("total", items.size());
            answer.put("rows", rows);
            return answer;
        });

        // 机房摄像头: 裸数组, info 是流媒体服务器 (本服务器, 即应用设置里的 HOST) 和通道的 JSON 文本
        server.route("GET", "device/v1/device_room/([^/]+)/camera/v", c -> {
            JSONArray answer = new JSONArray();
            for (Object o : store.list("device_cameras")) {
                JSONObject camera = (JSONObject) o;
                if (c.args[0].equals(camera.getString("dev_room_id"))) {
                    JSONObject info = new JSONObject();
                    info.put("host", c.headers.get("host"));
                    info.put("channel", camera.getString("channel"));
                    info.put("protocol", camera.getString("protocol"));
                    JSONObject row = new JSONObject();
                    row.put("name", camera.getString("name"));
                    row.put("info", info.toJSONString());
                    answer.add(row);
                }
            }
            return answer;
        });

        // EasyDarwin: 开始通道直播, 回答流地址 (相对本服务器)
        server.open("GET", "api/v1/getchannelstream", c -> {
            JSONObject channel = store.find("device_channels", "channel", c.query.get("channel"));
            if (channel == null || !channel.getString("protocol").equalsIgnoreCase(c.query.get("protocol"))) {
                return easyDarwin("404", "Error: channel not found", new JSONObject());
            }
            aliveUntil.put(channel.getString("channel"), System.currentTimeMillis() + KEEP_ALIVE);
            JSONObject body = new JSONObject();
            body.put("Channel", channel.getString("channel"));
            body.put("Protocol", channel.getString("protocol"));
            body.put("URL", "live/" + channel.getString("channel") + "/stream.flv");
            return easyDarwin("200", "Success OK", body);
        });

        // EasyDarwin: 保活
        server.open("GET", "api/v1/touchchannelstream", c -> {
            String channel = c.query.get("channel");
            if (!alive(aliveUntil, channel)) {
                return easyDarwin("404", "Error: stream not started", new JSONObject());
            }
            aliveUntil.put(channel, System.currentTimeMillis() + KEEP_ALIVE);
            return easyDarwin("200", "Success OK", new JSONObject());
        });

        // 通道的流: 存储的流文件, 只在直播期间
        server.open("GET", "live/(\\w+)/stream\\.flv", c -> {
            JSONObject channel = store.find("device_channels", "channel", c.args[0]);
            byte[] file = channel == null ? null : store.files.get(channel.getString("file"));
            return file != null && alive(aliveUntil, c.args[0]) ? file
                    : StandInServer.fail(StandInServer.CODE_FAILED, "stream not started");
        });
    }

    static List<JSONObject> paras(Store store, String roomId) {
        List<JSONObject> paras = new ArrayList<>();
        for (Object o : store.list("device_paras")) {
            if (roomId.equals(((JSONObject) o).getString("dev_room_id"))) {
                paras.add((JSONObject) o);
            }
        }
        return paras;
    }

    /** 3 when the value reaches the severe threshold, 1 when it reaches the warning one, else 0. */
    static int status(JSONObject para) {
        BigDecimal value = para.getBigDecimal("value");
        if (para.containsKey("severe") && value.compareTo(para.getBigDecimal("severe")) >= 0) {
            return 3;
        }
        return para.containsKey("warn") && value.compareTo(para.getBigDecimal("warn")) >= 0 ? 1 : 0;
    }

    /** A value as shown: its label, or the number with the unit. */
    static String display(JSONObject para, String value) {
        JSONObject labels = para.getJSONObject("labels");
        return labels != null ? labels.getString(value) : value + para.getString("unit");
    }

    static JSONArray page(JSONArray rows, StandInServer.Call c) {
        int size = Integer.parseInt(c.query.getOrDefault("page_size", "20"));
        int from = (Integer.parseInt(c.query.getOrDefault("page_num", "1")) - 1) * size;
        return new JSONArray(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
    }

    static boolean alive(Map<String, Long> aliveUntil, String channel) {
        Long until = channel == null ? null : aliveUntil.get(channel);
        return until != null && until > System.currentTimeMillis();
    }

    static JSONObject easyDarwin(String errorNum, String errorString, JSONObject body) {
        JSONObject header = new JSONObject();
        header.put("Version", "v1");
        header.put("ErrorNum", errorNum);
        header.put("ErrorString", errorString);
        JSONObject content = new JSONObject();
        content.put("Header", header);
        content.put("Body", body);
        JSONObject answer = new JSONObject();
        answer.put("EasyDarwin", content);
        return answer;
    }
}
