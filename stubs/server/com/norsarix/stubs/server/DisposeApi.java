/*
 * STAND-IN: the staff side of work orders in the stand-in back end (see StandInServer). Orders ("dispose_affairs")
 * hold the resident's order (type, subtype, address, note, attachments), its dispatch (dispatch_id, charge user,
 * deal user, deadline, level, suggestion), the handler's result and its timeline. A seed order's "days_ago" and
 * "time" give its commit time, "end_days" its deadline (days after commit), a timeline entry's "at" its time of day.
 * Staff names come from the accounts and the department staff. Every answer is computed from the stored orders:
 * the month lists of the signed-in handler's tasks, the details (v2 and the old v1 shapes), reassigning (new
 * handler, deadline, level; a timeline entry) and the handling result (status to 待评价 when solved, else 正在处理).
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

class DisposeApi {

    static final String AFFAIRS = "dispose_affairs";
    /** Status of an order: 1 未分配, 2 待处理, 3 待评价, 5 已完成, 6 正在处理, 7 重新处理. */
    static final int UNASSIGNED = 1, TO_DEAL = 2, TO_EVALUATE = 3, DEALING = 6, REDO = 7;
    /** The handler's result: 4 未解决, 5 已解决. */
    static final int SOLVED = 5;

    static void register(final StandInServer server) {
        final Store store = server.store;
        for (Object o : store.list(AFFAIRS)) {
            prepare((JSONObject) o);
        }

        // 我的工单: 当前账号负责或处理、在所给年月提交的工单 (裸数组)
        server.route("GET", "customer/v2/affair/task", c -> {
            String month = c.query.get("year") + "-" + c.query.get("month");
            JSONArray rows = new JSONArray();
            for (JSONObject a : mine(store, c.account.getString("user_id"))) {
                if (a.getString("commit_time").startsWith(month)) {
                    JSONObject row = new JSONObject();
                    row.put("id", a.getString("affair_id"));
                    row.put("affairStatus", a.getInteger("affair_status"));
                    row.put("affairType", a.getInteger("affair_type"));
                    row.put("affairTypeName", a.getString("affair_type_name"));
                    row.put("affairSubtype", a.getInteger("affair_subtype"));
                    row.put("affairSubtypeName", a.getString("affair_subtype_name"));
                    row.put("affairAddr", a.getString("affair_addr"));
                    row.put("areaId", a.getString("area_id"));
                    row.put("createTime", a.getString("commit_time"));
                    row.put("endTime", a.getString("endtime"));
                    row.put("note", a.getString("note"));
                    rows.add(row);
                }
            }
            return rows;
        });

        server.route("GET", "customer/v2/affair/(\\d+)", c -> {
            JSONObject a = store.find(AFFAIRS, "affair_id", c.args[0]);
            return a == null ? StandInServer.fail(StandInServer.CODE_FAILED, "工单不存在") : detailV2(server, a);
        });

        server.route("GET", "customer/v1/timeline/(\\d+)", c -> {
            JSONObject a = store.find(AFFAIRS, "affair_id", c.args[0]);
            JSONArray rows = new JSONArray();
            if (a != null) {
                for (Object o : a.getJSONArray("timeline")) {
                    JSONObject entry = (JSONObject) ((JSONObject) o).clone();
                    entry.put("attachment_list", attachments(server, entry.getJSONArray("images")));
                    entry.remove("images");
                    entry.remove("at");
                    rows.add(entry);
                }
            }
            return rows;
        });

        // 指派处理人: 负责人可对未分配、待处理的工单指派
        server.route("PATCH", "customer/v1/dispatch/users", c -> {
            JSONObject body = c.json();
            JSONObject a = store.find(AFFAIRS, "affair_id", body.getString("affair_id"));
            String uid = c.account.getString("user_id");
            String dealer = staffName(store, body.getString("dealuser_id"));
            if (a == null || !a.getString("dispatch_id").equals(body.getString("dispatch_id"))) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "工单信息不正确");
            }
            if (!uid.equals(a.getString("charge_user_id"))) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "您不是该工单的负责人");
            }
            int status = a.getIntValue("affair_status");
            if (status != UNASSIGNED && status != TO_DEAL) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "工单当前状态不能指派");
            }
            if (dealer == null) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "处理人员不存在");
            }
            synchronized (store) {
                a.put("deal_user_id", body.getString("dealuser_id"));
                a.put("endtime", body.getString("endtime"));
                a.put("level", body.getIntValue("level"));
                a.put("deal_suggestion", body.getString("deal_suggestion"));
                a.put("affair_status", TO_DEAL);
                timeline(a, "指派", staffName(store, uid) + "指派给" + dealer + "，处理时限" + body.getString("endtime"), null);
            }
            JSONObject answer = StandInServer.ok();
            answer.put("result", true);
            return answer;
        });

        // 提交处理结果: 处理人对待处理、正在处理的工单提交
        server.route("PATCH", "customer/v1/dispatch/dealinfo", c -> {
            JSONObject body = c.json();
            JSONObject a = store.find(AFFAIRS, "affair_id", body.getString("affair_id"));
            if (a == null || !a.getString("dispatch_id").equals(body.getString("dispatch_id"))) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "工单信息不正确");
            }
            if (!Objects.equals(a.getString("deal_user_id"), body.getString("dealuser_id"))
                    || !Objects.equals(a.getString("deal_user_id"), c.account.getString("user_id"))) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "您不是该工单的处理人");
            }
            int status = a.getIntValue("affair_status");
            if (status != TO_DEAL && status != DEALING) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "工单当前状态不能处理");
            }
            int dealed = body.getIntValue("isdealed");
            synchronized (store) {
                a.put("deal_result", body.getString("deal_result"));
                a.put("isdealed", dealed);
                a.put("iscomplete", body.getBooleanValue("iscomplete"));
                a.put("deal_images", body.getJSONArray("image_list") == null ? new JSONArray() : body.getJSONArray("image_list"));
                a.put("deal_time", now());
                a.put("affair_status", dealed == SOLVED ? TO_EVALUATE : DEALING);
                timeline(a, dealed == SOLVED ? "已解决" : "未解决", body.getString("deal_result"), a.getJSONArray("deal_images"));
            }
            JSONObject answer = StandInServer.ok();
            answer.put("result", true);
            return answer;
        });

        // 旧版: 报修 (报修类、报事类) 与投诉建议 (投诉类、咨询类) 的月列表, 按预计完成时间
        server.route("GET", "customer/v1/(repair|complaint)/affairlist/(\\w+)", c -> {
            String month = c.query.get("year") + "-" + c.query.get("month");
            JSONArray rows = new JSONArray();
            for (JSONObject a : mine(store, c.args[1])) {
                String end = a.getString("endtime") != null ? a.getString("endtime") : a.getString("commit_time");
                if (isComplaint(a) == c.args[0].equals("complaint") && end.startsWith(month)) {
                    JSONObject row = new JSONObject();
                    row.put("id", a.getString("affair_id"));
                    row.put("type_name", a.getString("affair_type_name") + "-" + a.getString("affair_subtype_name"));
                    row.put("affair_status", a.getIntValue("affair_status"));
                    row.put("endtime", end);
                    rows.add(row);
                }
            }
            JSONObject answer = StandInServer.ok();
            answer.put("rows", rows);
            return answer;
        });

        server.route("GET", "customer/v1/(repair|complaint)/detail/(\\d+)(?:/\\w+)?", c -> {
            JSONObject a = store.find(AFFAIRS, "affair_id", c.args[1]);
            return a == null ? StandInServer.fail(StandInServer.CODE_FAILED, "工单不存在") : detailV1(server, a);
        });

        // 报修记录: 当前账号处理过的工单, 按处理日期分组
        server.route("GET", "v1/repair/all_affairs/(\\w+)", c -> {
            Map<String, JSONArray> days = new TreeMap<>((x, y) -> y.compareTo(x));
            for (JSONObject a : mine(store, c.args[0])) {
                if (a.getString("deal_time") != null && c.args[0].equals(a.getString("deal_user_id"))) {
                    JSONObject task = new JSONObject();
                    task.put("id", a.getString("affair_id"));
                    task.put("name", a.getString("affair_type_name") + "-" + a.getString("affair_subtype_name"));
                    task.put("note", a.getString("deal_result"));
                    task.put("createtime", a.getString("commit_time"));
                    task.put("endtime", a.getString("deal_time"));
                    task.put("status", a.getIntValue("affair_status"));
                    days.computeIfAbsent(a.getString("deal_time").substring(0, 10), d -> new JSONArray()).add(task);
                }
            }
            JSONArray rows = new JSONArray();
            for (Map.Entry<String, JSONArray> day : days.entrySet()) {
                JSONObject row = new JSONObject();
                row.put("date", day.getKey());
                row.put("tasks", day.getValue());
                rows.add(row);
            }
            JSONObject answer = StandInServer.ok();
            answer.put("rows", rows);
            return answer;
        });
    }

    /** The seed's relative times made absolute. */
    private static void prepare(JSONObject a) {
        if (a.containsKey("commit_time")) {
            return;
        }
        String date = a.getString("date");
        a.put("commit_time", date + " " + a.getString("time"));
        if (a.containsKey("end_days")) {
            Calendar end = Calendar.getInstance();
            try {
                end.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
            end.add(Calendar.DAY_OF_MONTH, a.getIntValue("end_days"));
            a.put("endtime", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()) + " 00:00:00");
        }
        if (a.containsKey("deal_at")) {
            a.put("deal_time", date + " " + a.getString("deal_at"));
        }
        if (!a.containsKey("timeline")) {
            a.put("timeline", new JSONArray());
        }
        for (Object o : a.getJSONArray("timeline")) {
            JSONObject entry = (JSONObject) o;
            entry.put("time_stamp", date + " " + entry.getString("at"));
        }
    }

    /** The orders a staff member is charged with or deals with. */
    private static List<JSONObject> mine(Store store, String uid) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (store) {
            for (Object o : store.list(AFFAIRS)) {
                JSONObject a = (JSONObject) o;
                if (uid.equals(a.getString("deal_user_id")) || uid.equals(a.getString("charge_user_id"))) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    private static boolean isComplaint(JSONObject a) {
        return a.getIntValue("affair_type") >= 3;
    }

    /** A staff member's name: an account's user_name, else a department staff member's. */
    static String staffName(Store store, String id) {
        JSONObject account = store.find("accounts", "user_id", id);
        if (account != null) {
            return account.getString("user_name");
        }
        JSONObject staff = store.find("dept_staff", "staff_id", id);
        return staff == null ? null : staff.getString("user_name");
    }

    private static String staffPhone(Store store, String id) {
        JSONObject account = store.find("accounts", "user_id", id);
        if (account == null) {
            account = store.find("dept_staff", "staff_id", id);
        }
        return account == null ? null : account.getString("phone");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void timeline(JSONObject a, String action, String message, JSONArray images) {
        JSONObject entry = new JSONObject();
        entry.put("action_type_name", action);
        entry.put("message", message);
        entry.put("time_stamp", now());
        entry.put("images", images);
        a.getJSONArray("timeline").add(entry);
    }

    /** Stored file keys (or the seed's attachments) as the attachments the app shows (source_type 1 = photo). */
    private static JSONArray attachments(StandInServer server, JSONArray keys) {
        JSONArray list = new JSONArray();
        if (keys != null) {
            for (Object key : keys) {
                JSONObject att = new JSONObject();
                att.put("source_type", 1);
                att.put("url", server.fileUrl(String.valueOf(key)));
                list.add(att);
            }
        }
        return list;
    }

    private static JSONObject detailV2(StandInServer server, JSONObject a) {
        Store store = server.store;
        JSONObject d = StandInServer.ok();
        for (String key : new String[]{"affair_id", "affair_type", "affair_type_name", "affair_subtype",
                "affair_subtype_name", "commit_user_id", "commit_user_name", "commit_user_tel", "commit_time",
                "affair_status", "charge_user_id", "deal_user_id", "deal_suggestion", "note", "level", "affair_addr",
                "area_id", "area_name"}) {
            d.put(key, a.get(key));
        }
        d.put("charge_user_name", staffName(store, a.getString("charge_user_id")));
        d.put("deal_user_name", staffName(store, a.getString("deal_user_id")));
        d.put("deal_user_tel", staffPhone(store, a.getString("deal_user_id")));
        d.put("deal_finish_time", a.getString("endtime"));
        d.put("end_time", a.getString("deal_time"));
        d.put("affair_attachments", attachments(server, a.getJSONArray("images")));
        d.put("deal_attachments", attachments(server, a.getJSONArray("deal_images")));
        d.put("evaluation_attachments", new JSONArray());
        JSONObject dispatch = new JSONObject();
        dispatch.put("dispatch_id", a.get("dispatch_id"));
        dispatch.put("affair_id", a.get("affair_id"));
        dispatch.put("chargeuser_id", a.get("charge_user_id"));
        dispatch.put("dealuser_id", a.get("deal_user_id"));
        dispatch.put("affair_type", a.get("affair_type"));
        dispatch.put("affair_status", a.get("affair_status"));
        dispatch.put("level", a.get("level"));
        dispatch.put("endtime", a.get("endtime"));
        dispatch.put("deal_suggestion", a.get("deal_suggestion"));
        dispatch.put("deal_result", a.get("deal_result"));
        dispatch.put("iscomplete", a.getBooleanValue("iscomplete"));
        dispatch.put("image_list", a.get("deal_images"));
        d.put("affair_dispatch", dispatch);
        if (a.containsKey("user_evaluation")) {
            d.put("user_evaluation", a.get("user_evaluation"));
        }
        return d;
    }

    private static JSONObject detailV1(StandInServer server, JSONObject a) {
        Store store = server.store;
        JSONObject d = StandInServer.ok();
        d.put("id", a.getString("affair_id"));
        d.put("level", a.getIntValue("level"));
        d.put("note", a.get("note"));
        d.put("commit_time", a.get("commit_time"));
        d.put("commituser_id", a.get("commit_user_id"));
        d.put("commituser_name", a.get("commit_user_name"));
        d.put("commituser_phone", a.get("commit_user_tel"));
        d.put("address", a.get("affair_addr"));
        d.put("dealuser_id", a.get("deal_user_id"));
        d.put("dealuser_name", staffName(store, a.getString("deal_user_id")));
        d.put("dealuser_phone", staffPhone(store, a.getString("deal_user_id")));
        d.put("chargeuser_name", staffName(store, a.getString("charge_user_id")));
        d.put("deal_suggestion", a.get("deal_suggestion"));
        d.put("endtime", a.get("endtime"));
        d.put("type_code", a.getString("affair_type"));
        d.put("type_name", a.get("affair_type_name"));
        d.put("subject_code", a.getString("affair_subtype"));
        d.put("subject_name", a.get("affair_subtype_name"));
        d.put("area_id", a.get("area_id"));
        d.put("area_name", a.get("area_name"));
        d.put("affair_status", a.getIntValue("affair_status"));
        d.put("affair_attachments", attachments(server, a.getJSONArray("images")));
        d.put("deal_attachments", attachments(server, a.getJSONArray("deal_images")));
        JSONObject dispatch = new JSONObject();
        dispatch.put("affair_id", a.getString("affair_id"));
        dispatch.put("dispatch_id", a.getString("dispatch_id"));
        dispatch.put("affair_status", a.getIntValue("affair_status"));
        dispatch.put("affair_type", a.getIntValue("affair_type"));
        dispatch.put("deal_result", a.get("deal_result"));
        dispatch.put("deal_suggestion", a.get("deal_suggestion"));
        dispatch.put("isdealed", a.getIntValue("isdealed"));
        d.put("affair_dispatch", dispatch);
        JSONObject evaluation = a.getJSONObject("user_evaluation");
        if (evaluation != null) {
            JSONObject e = new JSONObject();
            e.put("affair_id", a.getString("affair_id"));
            e.put("affair_type", a.getIntValue("affair_type"));
            e.put("dealuser_id", a.getString("deal_user_id"));
            e.put("score", evaluation.getIntValue("score"));
            e.put("user_evaluation", evaluation.getString("user_evaluation"));
            d.put("user_evaluation", e);
        }
        return d;
    }
}
