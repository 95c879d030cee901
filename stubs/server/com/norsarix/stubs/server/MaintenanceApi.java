/*
 * STAND-IN: the maintenance-plan calls of the stand-in back end (see StandInServer), and the staff of a department.
 * Stored lists: "mt_tasks" (id, plan_id, name, month_offset and day of the deadline in months from now, status,
 * rectified, charge/check/deal user ids, note), "mt_subjects" (the items of a task: subject_id, task_id, content,
 * deal_status -1 not done / 1 normal / 0 abnormal, subject_note, check_status -1 / 1 passed / 0 failed, check_note),
 * "mt_rectify_subjects" (the same for the rectification of the items that failed an inspection), "mt_attachments"
 * (subject_id, file_path) and "dept_staff" (staff_id, user_name, dept_id).
 * Task status: -1 unassigned, 0 untouched, 1 in progress, 2 to inspect, 3 to rectify, 4 rectifying,
 * 5 rectified and to inspect, 6 done, 7 overdue. A user's role in a task (tasktypeforuser): 1 handles it,
 * 2 inspects it, 3 is in charge of it (assigns the worker).
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class MaintenanceApi {

    static final String TASKS = "mt_tasks";
    static final String SUBJECTS = "mt_subjects";
    static final String RECTIFY_SUBJECTS = "mt_rectify_subjects";
    static final String ATTACHMENTS = "mt_attachments";
    static final String STAFF = "dept_staff";

    static void register(final StandInServer server) {
        final Store store = server.store;
        for (Object o : store.list(TASKS)) {
            JSONObject task = (JSONObject) o;
            if (task.containsKey("month_offset")) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, task.getIntValue("month_offset"));
                String month = String.format("%04d-%02d-", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
                task.put("createtime", month + "01 08:00:00");
                task.put("endtime", month + String.format("%02d", task.getIntValue("day")) + " 18:00:00");
            }
        }

        // 某月的维保任务（截止日在该月，本人为处理人、检查人或责任人）
        server.route("GET", "maintenanceplan/v1/mp_task/all/(\\w+)", c -> {
            String month = c.query.get("year") + "-" + c.query.get("month");
            JSONArray rows = new JSONArray();
            for (JSONObject task : tasksOf(store, c.args[0])) {
                if (task.getString("endtime").startsWith(month)) {
                    rows.add(row(task, c.args[0]));
                }
            }
            return rows(rows);
        });

        // 维保记录：本人的任务按截止日分组，新的在前
        server.route("GET", "maintenanceplan/v1/mp_task/mytask/(\\w+)", c -> {
            Map<String, JSONArray> byDay = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JSONObject task : tasksOf(store, c.args[0])) {
                byDay.computeIfAbsent(task.getString("endtime").substring(0, 10), d -> new JSONArray()).add(row(task, c.args[0]));
            }
            JSONArray rows = new JSONArray();
            for (Map.Entry<String, JSONArray> day : byDay.entrySet()) {
                JSONObject group = new JSONObject();
                group.put("date", day.getKey());
                group.put("tasks", day.getValue());
                rows.add(group);
            }
            return rows(rows);
        });

        server.route("GET", "maintenanceplan/v1/mp_task/detail/(\\w+)", c -> detail(server, c, SUBJECTS));
        server.route("GET", "maintenanceplan/v1/rectify_task/(\\w+)", c -> detail(server, c, RECTIFY_SUBJECTS));

        server.route("GET", "uc/v1/dept/(\\w+)/staff", c -> {
            JSONArray rows = new JSONArray();
            for (Object o : store.list(STAFF)) {
                JSONObject staff = (JSONObject) o;
                if (c.args[0].equals(staff.getString("dept_id"))) {
                    JSONObject row = new JSONObject();
                    row.put("staff_id", staff.getString("staff_id"));
                    row.put("user_name", staff.getString("user_name"));
                    rows.add(row);
                }
            }
            return rows(rows);
        });

        // 指派维保人员：未分配的任务变为未处理
        server.route("PATCH", "maintenanceplan/v1/mp_task/dealuser", c -> {
            JSONObject body = c.json();
            synchronized (store) {
                JSONObject task = store.find(TASKS, "id", body.getString("id"));
                if (task == null || task.getIntValue("status") > 1) {
                    return failed(task == null ? "任务不存在" : "任务已处理，不能指派");
                }
                if (store.find(STAFF, "staff_id", body.getString("deal_userid")) == null) {
                    return failed("维保人员不存在");
                }
                task.put("deal_userid", body.getString("deal_userid"));
                if (task.getIntValue("status") == -1) {
                    task.put("status", 0);
                }
                return done();
            }
        });

        server.route("POST", "maintenanceplan/v1/mp_task_attachment", c -> attach(store, c, SUBJECTS));
        server.route("POST", "maintenanceplan/v1/rectify_task_attachment", c -> attach(store, c, RECTIFY_SUBJECTS));

        // 事项处理结果：任务变为处理中，全部处理后待检查（整改：整改中，全部处理后整改待核查）
        server.route("PATCH", "maintenanceplan/v1/mp_task/subject", c -> deal(store, c, SUBJECTS, 0, 2));
        server.route("PATCH", "maintenanceplan/v1/rectify_task_subject", c -> deal(store, c, RECTIFY_SUBJECTS, 3, 5));

        // 巡检审核：全部通过则完成；有未通过的事项则待整改，未通过的事项成为整改事项
        server.route("PATCH", "maintenanceplan/v1/mp_task/checksubjectlist", c -> {
            JSONObject body = c.json();
            boolean rectify = body.getIntValue("tasktype") == 2;
            synchronized (store) {
                JSONObject task = store.find(TASKS, "id", body.getString("plan_id"));
                if (task == null || task.getIntValue("status") != (rectify ? 5 : 2)) {
                    return failed(task == null ? "任务不存在" : "任务不在待检查状态");
                }
                List<JSONObject> failedItems = new ArrayList<>();
                for (Object o : body.getJSONArray("subjects")) {
                    JSONObject check = (JSONObject) o;
                    JSONObject subject = store.find(rectify ? RECTIFY_SUBJECTS : SUBJECTS, "subject_id", check.getString("subject_id"));
                    if (subject == null || !task.getString("id").equals(subject.getString("task_id"))) {
                        return failed("事项不存在");
                    }
                    subject.put("check_status", check.getIntValue("check_status"));
                    subject.put("check_note", check.getString("check_note"));
                    if (check.getIntValue("check_status") == 0) {
                        failedItems.add(subject);
                    }
                }
                if (failedItems.isEmpty()) {
                    task.put("status", 6);
                    return done();
                }
                task.put("status", 3);
                task.put("rectified", 2);
                task.put("rectify_days", body.getIntValue("rectify_days"));
                store.list(RECTIFY_SUBJECTS).removeIf(s -> task.getString("id").equals(((JSONObject) s).getString("task_id")));
                for (JSONObject subject : failedItems) {
                    JSONObject item = new JSONObject();
                    item.put("subject_id", "R" + subject.getString("subject_id") + "_" + store.list(RECTIFY_SUBJECTS).size());
                    item.put("task_id", task.getString("id"));
                    item.put("subjectname", subject.getString("subjectname"));
                    item.put("subjectcontent", subject.getString("subjectcontent"));
                    item.put("deal_status", -1);
                    item.put("check_status", -1);
                    store.list(RECTIFY_SUBJECTS).add(item);
                }
                return done();
            }
        });
    }

    /** The tasks in which the user has a part. */
    static List<JSONObject> tasksOf(Store store, String userId) {
        List<JSONObject> tasks = new ArrayList<>();
        for (Object o : store.list(TASKS)) {
            JSONObject task = (JSONObject) o;
            if (userId.equals(task.getString("deal_userid")) || userId.equals(task.getString("check_userid"))
                    || userId.equals(task.getString("charge_userid"))) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /** The user's part in a task as its status asks for it: 1 handles, 2 inspects, 3 is in charge. */
    static int typeFor(JSONObject task, String userId) {
        int status = task.getIntValue("status");
        boolean handles = userId.equals(task.getString("deal_userid"));
        boolean inspects = userId.equals(task.getString("check_userid"));
        if (handles && status >= 0 && status != 2 && status != 5) {
            return 1;
        }
        if (inspects && (status == 2 || status == 5)) {
            return 2;
        }
        if (userId.equals(task.getString("charge_userid"))) {
            return 3;
        }
        return handles ? 1 : 2;
    }

    static JSONObject row(JSONObject task, String userId) {
        JSONObject row = new JSONObject(new LinkedHashMap<>(task));
        row.remove("month_offset");
        row.remove("day");
        row.put("tasktypeforuser", typeFor(task, userId));
        return row;
    }

    static Object detail(StandInServer server, StandInServer.Call c, String subjects) {
        Store store = server.store;
        synchronized (store) {
            JSONObject task = store.find(TASKS, "id", c.args[0]);
            if (task == null) {
                return failed("任务不存在");
            }
            JSONObject answer = StandInServer.ok();
            answer.putAll(row(task, c.account.getString("user_id")));
            for (String role : new String[]{"deal", "check", "charge"}) {
                JSONObject staff = store.find(STAFF, "staff_id", task.getString(role + "_userid"));
                answer.put(role + "_username", staff == null ? "" : staff.getString("user_name"));
            }
            JSONArray items = new JSONArray();
            for (Object o : store.list(subjects)) {
                JSONObject subject = (JSONObject) o;
                if (task.getString("id").equals(subject.getString("task_id"))) {
                    JSONObject item = new JSONObject(new LinkedHashMap<>(subject));
                    item.put("planid", task.getString("plan_id"));
                    JSONArray attachments = new JSONArray();
                    for (Object a : store.list(ATTACHMENTS)) {
                        if (subject.getString("subject_id").equals(((JSONObject) a).getString("subject_id"))) {
                            JSONObject file = new JSONObject();
                            file.put("file_path", server.fileUrl(((JSONObject) a).getString("file_path")));
                            attachments.add(file);
                        }
                    }
                    item.put("attachments", attachments);
                    items.add(item);
                }
            }
            answer.put("subjects", items);
            return answer;
        }
    }

    /** Stores the photos of items; answers the new ids as a bare array (an object with "message" is a failure). */
    static Object attach(Store store, StandInServer.Call c, String subjects) {
        JSONArray list = c.json().getJSONArray("attachment_list");
        synchronized (store) {
            if (list == null || list.isEmpty()) {
                return failed("没有附件");
            }
            for (Object o : list) {
                if (store.find(subjects, "subject_id", ((JSONObject) o).getString("subject_id")) == null) {
                    return failed("事项不存在");
                }
            }
            JSONArray ids = new JSONArray();
            for (Object o : list) {
                JSONObject attachment = new JSONObject();
                attachment.put("id", "A" + (store.list(ATTACHMENTS).size() + 1));
                attachment.put("subject_id", ((JSONObject) o).getString("subject_id"));
                attachment.put("file_path", ((JSONObject) o).getString("file_path"));
                store.list(ATTACHMENTS).add(attachment);
                ids.add(attachment.getString("id"));
            }
            return ids;
        }
    }

    /** Records an item's result; the task moves from `start` to in progress, and to `finished` when all are done. */
    static Object deal(Store store, StandInServer.Call c, String subjects, int start, int finished) {
        JSONObject body = c.json();
        synchronized (store) {
            JSONObject subject = store.find(subjects, "subject_id", body.getString("subject_id"));
            JSONObject task = subject == null ? null : store.find(TASKS, "id", subject.getString("task_id"));
            if (task == null) {
                return failed("事项不存在");
            }
            int status = task.getIntValue("status");
            if (status != start && status != start + 1) {
                return failed("任务当前状态不能处理");
            }
            int result = body.getIntValue("deal_status");
            if (result != 0 && result != 1) {
                return failed("处理结果无效");
            }
            subject.put("deal_status", result);
            subject.put("subject_note", body.getString("subject_note"));
            boolean all = true;
            for (Object o : store.list(subjects)) {
                JSONObject s = (JSONObject) o;
                all &= !task.getString("id").equals(s.getString("task_id")) || s.getIntValue("deal_status") >= 0;
            }
            task.put("status", all ? finished : start + 1);
            return done();
        }
    }

    static JSONObject rows(JSONArray rows) {
        return StandInServer.ok("rows", rows);
    }

    static JSONObject done() {
        return StandInServer.ok("result", true);
    }

    static JSONObject failed(String message) {
        JSONObject answer = StandInServer.fail(StandInServer.CODE_FAILED, message);
        answer.put("result", false);
        answer.put("message", message);
        return answer;
    }
}
