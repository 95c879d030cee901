/*
 * STAND-IN: the staff side of work orders in the stand-in back end (see StandInServer). It reads and writes the
 * orders and the order log that RepairsApi keeps ("repairs_affairs", "repairs_timeline"; the order detail v2 and
 * the log are RepairsApi's calls). A new handler's name and phone come from the accounts or the department staff.
 * Every answer is computed from the stored orders: the month lists of the signed-in handler's tasks, the old v1
 * lists and details, reassigning (new handler, deadline, level; a log entry) and the handling result (status to
 * 待评价 when solved, else 正在处理), the handled orders by day.
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

class DisposeApi {

    /** Status of an order: 1 未分配, 2 待处理, 3 待评价, 5 已完成, 6 正在处理, 7 重新处理. */
    static final int UNASSIGNED = 1, TO_DEAL = 2, TO_EVALUATE = 3, DEALING = 6;
    /** The handler's result: 4 未解决, 5 已解决. */
    static final int SOLVED = 5;

    static void register(final StandInServer server) {
        final Store store = server.store;

        // 我的工单: 当前账号负责或处理、在所给年月提交的工单 (裸数组)
        server.route("GET", "customer/v2/affair/task", c -> {
            String month = c.query.get("year") + "-" + c.query.get("month");
            JSONArray rows = new JSONArray();
            for (JSONObject a : tasks(store, c.account.getString("user_id"))) {
                if (a.getString("commit_time").startsWith(month)) {
                    rows.add(RepairsApi.row(store, a));
                }
            }
            return rows;
        });

        // 指派处理人: 负责人可对未分配、待处理的工单指派
        server.route("PATCH", "customer/v1/dispatch/users", c -> {
            JSONObject body = c.json();
            JSONObject a = order(store, body);
            String uid = c.account.getString("user_id");
            JSONObject dealer = staff(store, body.getString("dealuser_id"));
            if (a == null) {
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
                a.put("deal_user_name", dealer.getString("user_name"));
                a.put("deal_user_tel", dealer.getString("phone"));
                a.put("deal_finish_time", body.getString("endtime"));
                a.put("level", body.getIntValue("level"));
                a.put("deal_suggestion", body.getString("deal_suggestion"));
                a.put("affair_status", TO_DEAL);
                RepairsApi.log(store, a.getString("affair_id"), RepairsApi.now(), "指派",
                        c.account.getString("user_name") + "指派给" + dealer.getString("user_name") + "，处理时限" + body.getString("endtime"), new JSONArray());
            }
            return StandInServer.ok("result", true);
        });

        // 提交处理结果: 处理人对待处理、正在处理的工单提交
        server.route("PATCH", "customer/v1/dispatch/dealinfo", c -> {
            JSONObject body = c.json();
            JSONObject a = order(store, body);
            if (a == null) {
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
            JSONArray photos = new JSONArray();
            JSONArray images = body.getJSONArray("image_list");
            for (int i = 0; images != null && i < images.size(); i++) {
                photos.add(RepairsApi.attachment(RepairsApi.PHOTO, images.getString(i)));
            }
            synchronized (store) {
                JSONObject dispatch = a.getJSONObject("affair_dispatch");
                dispatch.put("deal_result", body.getString("deal_result"));
                dispatch.put("isdealed", dealed);
                dispatch.put("iscomplete", body.getBooleanValue("iscomplete"));
                a.put("deal_attachments", photos);
                a.put("end_time", RepairsApi.now());
                a.put("affair_status", dealed == SOLVED ? TO_EVALUATE : DEALING);
                RepairsApi.log(store, a.getString("affair_id"), a.getString("end_time"), dealed == SOLVED ? "已解决" : "未解决",
                        body.getString("deal_result"), photos);
            }
            return StandInServer.ok("result", true);
        });

        // 旧版: 报修 (1xxx 类别) 与投诉建议 (2xxx 类别) 的月列表, 按预计完成时间 (没有时按提交时间)
        server.route("GET", "customer/v1/(repair|complaint)/affairlist/(\\w+)", c -> {
            String month = c.query.get("year") + "-" + c.query.get("month");
            JSONArray rows = new JSONArray();
            for (Object o : RepairsApi.oldRows(store, tasks(store, c.args[1]), c.args[0].equals("complaint") ? "2" : "1")) {
                JSONObject row = (JSONObject) o;
                if (row.getString("endtime") == null) {
                    row.put("endtime", row.getString("commit_time"));
                }
                if (row.getString("endtime").startsWith(month)) {
                    rows.add(row);
                }
            }
            return StandInServer.ok("rows", rows);
        });

        // 旧版详情 (RepairsTaskInfoDetailJson): 详情 v2 加上旧的字段名
        server.route("GET", "customer/v1/(repair|complaint)/detail/(\\d+)(?:/\\w+)?", c -> {
            JSONObject a = store.find(RepairsApi.AFFAIRS, "affair_id", c.args[1]);
            if (a == null) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "工单不存在");
            }
            JSONObject d = StandInServer.ok();
            d.putAll(RepairsApi.detail(server, store, a));
            RepairsApi.copy(d, d, "id", "affair_id", "commituser_id", "commit_user_id", "commituser_name", "commit_user_name",
                    "commituser_phone", "commit_user_tel", "address", "affair_addr", "dealuser_id", "deal_user_id",
                    "dealuser_name", "deal_user_name", "dealuser_phone", "deal_user_tel", "chargeuser_name", "charge_user_name",
                    "endtime", "deal_finish_time", "type_code", "affair_type", "type_name", "affair_type_name",
                    "subject_code", "affair_subtype", "subject_name", "affair_subtype_name");
            return d;
        });

        // 报修记录: 当前账号处理过的工单, 按处理日期分组
        server.route("GET", "v1/repair/all_affairs/(\\w+)", c -> {
            Map<String, JSONArray> days = new TreeMap<>((x, y) -> y.compareTo(x));
            for (JSONObject a : tasks(store, c.args[0])) {
                if (a.getString("end_time") != null && c.args[0].equals(a.getString("deal_user_id"))) {
                    JSONObject task = new JSONObject();
                    task.put("id", a.getString("affair_id"));
                    task.put("name", RepairsApi.typeTitle(store, a));
                    task.put("note", a.getJSONObject("affair_dispatch").getString("deal_result"));
                    task.put("createtime", a.getString("commit_time"));
                    task.put("endtime", a.getString("end_time"));
                    task.put("status", a.getIntValue("affair_status"));
                    days.computeIfAbsent(a.getString("end_time").substring(0, 10), d -> new JSONArray()).add(task);
                }
            }
            JSONArray rows = new JSONArray();
            for (Map.Entry<String, JSONArray> day : days.entrySet()) {
                JSONObject row = new JSONObject();
                row.put("date", day.getKey());
                row.put("tasks", day.getValue());
                rows.add(row);
            }
            return StandInServer.ok("rows", rows);
        });
    }

    /** The orders a staff member is charged with or deals with. */
    private static List<JSONObject> tasks(Store store, String uid) {
        return RepairsApi.orders(store, a -> uid.equals(a.getString("deal_user_id")) || uid.equals(a.getString("charge_user_id")));
    }

    /** The order of a call's affair_id whose dispatch is the call's dispatch_id, or null. */
    private static JSONObject order(Store store, JSONObject body) {
        JSONObject a = store.find(RepairsApi.AFFAIRS, "affair_id", body.getString("affair_id"));
        return a == null || !a.getJSONObject("affair_dispatch").getString("dispatch_id").equals(body.getString("dispatch_id")) ? null : a;
    }

    /** A staff member (user_name, phone): an account, else a department staff member, or null. */
    private static JSONObject staff(Store store, String id) {
        JSONObject account = store.find("accounts", "user_id", id);
        return account != null ? account : store.find("dept_staff", "staff_id", id);
    }
}
