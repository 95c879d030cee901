/*
 * STAND-IN: the quality-control (质检) calls of the stand-in back end (see StandInServer). The store holds
 * inspection plans ("quality_plans": plan_id, plan_title, gen_days/end_days from today), their tasks
 * ("quality_tasks": one area and type each, dealer_id 处理人, charger_id 负责人, status 1 待处理 2 处理中 3 整改中
 * 4 已完成), the checked standards of a task ("quality_details": status 0 未执行 / 1 已执行, detail_result 0 合格 /
 * 1 不合格), rectifications ("quality_rectifications": dealer 整改人, charger 负责人, follower 跟进人 who reviews;
 * status 1 待整改 2 待审核 3 已完成), types, standards and staff ("quality_types", "quality_standards",
 * "quality_staff"). Names and phones of people are those of quality_staff; the area tree is the signed-in
 * account's region. Lists, counts and states are computed from the store on every call.
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

class QualityApi {

    static final String PLANS = "quality_plans", TASKS = "quality_tasks", DETAILS = "quality_details",
            RECTIFICATIONS = "quality_rectifications", TYPES = "quality_types", STANDARDS = "quality_standards",
            STAFF = "quality_staff";

    static void register(final StandInServer server) {
        final Store store = server.store;
        // the seed's times count in days from today: gen_days, end_days, commit_days
        for (String list : new String[]{PLANS, TASKS, RECTIFICATIONS}) {
            for (JSONObject r : records(store, list)) {
                for (String[] t : new String[][]{{"gen", " 00:00:00"}, {"end", " 23:59:59"}, {"commit", " 10:00:00"}}) {
                    if (r.containsKey(t[0] + "_days")) {
                        r.put(t[0] + "_time", day(r.getIntValue(t[0] + "_days")) + t[1]);
                    }
                }
            }
        }

        // 最近工作: 当前用户处理或负责的任务所属的计划
        server.route("GET", "inspection/v1/mobile/task/recent/(\\w+)", c -> {
            JSONArray answer = new JSONArray();
            for (JSONObject plan : records(store, PLANS)) {
                for (JSONObject task : records(store, TASKS)) {
                    if (task.getString("plan_id").equals(plan.getString("plan_id")) && involved(task, c.args[0])) {
                        answer.add(pick(plan, "plan_id", "plan_title", "gen_time", "end_time"));
                        break;
                    }
                }
            }
            answer.sort((a, b) -> ((JSONObject) b).getString("gen_time").compareTo(((JSONObject) a).getString("gen_time")));
            return answer;
        });

        // 首页计数: 待处理任务, 待审核与待整改的整改单
        server.route("GET", "inspection/v1/mobile/task/statistics/(\\w+)", c -> {
            JSONObject answer = StandInServer.ok();
            answer.put("not_handle_sum", todo(server, c.args[0], "1", c.query).size());
            answer.put("not_follow_sum", todo(server, c.args[0], "2", c.query).size());
            answer.put("not_rectify_sum", todo(server, c.args[0], "3", c.query).size());
            return answer;
        });

        // 待办列表 task_type 1/2/3, 关键字、区域、类型、时间段筛选
        server.route("GET", "inspection/v1/mobile/task/list/(\\w+)", c -> {
            String type = c.query.get("task_type");
            return StandInServer.ok("1".equals(type) ? "not_handle" : "2".equals(type) ? "not_follow" : "not_rectify",
                    todo(server, c.args[0], type, c.query));
        });

        // 工作记录: 某计划下当前用户处理或负责的任务
        server.route("GET", "inspection/v1/mobile/task/record/(\\w+)", c -> {
            JSONArray answer = new JSONArray();
            for (JSONObject task : records(store, TASKS)) {
                JSONObject row = task(store, task);
                if (involved(task, c.args[0]) && row.getString("plan_title").equals(c.query.get("plan_title"))
                        && matches(row, c.query) && in(c.query.get("status"), row.getString("status"))) {
                    row.put("is_dealer", c.args[0].equals(task.getString("dealer_id")) ? 1 : 0);
                    row.put("is_charger", c.args[0].equals(task.getString("charger_id")) ? 1 : 0);
                    answer.add(row);
                }
            }
            return answer;
        });

        server.route("GET", "inspection/v1/mgt/task/(\\w+)", c -> {
            JSONObject task = store.find(TASKS, "task_id", c.args[0]);
            return task == null ? notFound("任务") : with(StandInServer.ok(), task(store, task));
        });

        // 改派任务处理人
        server.route("PATCH", "inspection/v1/mgt/task/(\\w+)", c -> {
            JSONObject task = store.find(TASKS, "task_id", c.args[0]);
            JSONObject staff = store.find(STAFF, "staff_id", c.json().getString("dealer_id"));
            if (task == null || staff == null) {
                return notFound(task == null ? "任务" : "员工");
            }
            if (task.getIntValue("status") > 2) {
                return refused("任务已提交，不能改派");
            }
            task.put("dealer_id", staff.getString("staff_id"));
            return done();
        });

        // 任务的检查项
        server.route("GET", "inspection/v1/mgt/detail/task/(\\w+)", c -> {
            JSONArray rows = new JSONArray();
            for (JSONObject detail : records(store, DETAILS)) {
                if (detail.getString("task_id").equals(c.args[0])) {
                    rows.add(detail(server, detail));
                }
            }
            return page(rows, c);
        });

        server.route("GET", "inspection/v1/mgt/detail/(\\w+)", c -> {
            JSONObject detail = store.find(DETAILS, "detail_id", c.args[0]);
            return detail == null ? notFound("检查项") : with(StandInServer.ok(), detail(server, detail));
        });

        // 提交检查项结论: 合格 0 或不合格 1
        server.route("PATCH", "inspection/v1/mgt/detail/(\\w+)", c -> {
            JSONObject body = c.json();
            JSONObject detail = store.find(DETAILS, "detail_id", c.args[0]);
            JSONObject task = detail == null ? null : store.find(TASKS, "task_id", detail.getString("task_id"));
            if (task == null) {
                return notFound("检查项");
            }
            if (detail.getIntValue("status") != 0 || task.getIntValue("status") > 2) {
                return refused("该检查项已执行");
            }
            detail.put("status", 1);
            detail.put("detail_result", body.getIntValue("detail_result"));
            for (String field : new String[]{"detail_info", "detail_address", "detail_img"}) {
                detail.put(field, body.getString(field));
            }
            task.put("status", 2);
            return done();
        });

        // 不合格项生成整改单: 整改人为任务负责人, 跟进人为检查人
        server.route("POST", "inspection/v1/mgt/rectify/(\\w+)", c -> {
            JSONObject body = c.json();
            JSONObject detail = store.find(DETAILS, "detail_id", c.args[0]);
            JSONObject task = detail == null ? null : store.find(TASKS, "task_id", detail.getString("task_id"));
            if (task == null) {
                return notFound("检查项");
            }
            if (detail.getIntValue("status") != 1 || detail.getIntValue("detail_result") != 1) {
                return refused("只有不合格的检查项需要整改");
            }
            int n = store.list(RECTIFICATIONS).size() + 1;
            JSONObject r = new JSONObject();
            r.put("rectify_id", "qr" + n);
            r.put("rectify_no", "ZG" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", n));
            r.put("detail_id", detail.getString("detail_id"));
            r.put("task_id", task.getString("task_id"));
            r.put("dealer_id", task.getString("charger_id"));
            r.put("charger_id", task.getString("charger_id"));
            r.put("follower_id", c.account.getString("user_id"));
            r.put("status", 1);
            r.put("gen_time", now());
            r.put("end_time", body.getString("end_time"));
            for (String field : new String[]{"rectify_reason", "rectify_address", "img_before"}) {
                r.put(field, body.getString(field));
            }
            store.list(RECTIFICATIONS).add(r);
            JSONObject answer = done();
            answer.put("data_id", r.getString("rectify_id"));
            return answer;
        });

        // 提交任务: 必检项全部执行后; 有未完成的整改时为整改中, 否则已完成
        server.route("POST", "inspection/v1/mobile/task/(\\w+)", c -> {
            JSONObject task = store.find(TASKS, "task_id", c.args[0]);
            if (task == null) {
                return notFound("任务");
            }
            if (task.getIntValue("status") > 2) {
                return refused("任务已提交");
            }
            for (JSONObject detail : records(store, DETAILS)) {
                if (detail.getString("task_id").equals(task.getString("task_id"))
                        && detail.getIntValue("is_necessary") == 1 && detail.getIntValue("status") == 0) {
                    return refused("请完成所有必检项");
                }
            }
            task.put("commit_time", now());
            task.put("status", openRectifications(store, task) ? 3 : 4);
            return done();
        });

        server.route("GET", "inspection/v1/mobile/rectify/(\\w+)", c -> {
            JSONObject r = store.find(RECTIFICATIONS, "rectify_id", c.args[0]);
            return r == null ? notFound("整改单") : with(StandInServer.ok(), rectification(server, r));
        });

        // 检查项的整改单
        server.route("GET", "inspection/v1/mobile/rectify/detail/(\\w+)", c -> {
            JSONArray answer = new JSONArray();
            for (JSONObject r : records(store, RECTIFICATIONS)) {
                if (r.getString("detail_id").equals(c.args[0])) {
                    answer.add(rectification(server, r));
                }
            }
            return answer;
        });

        // 改派整改人
        server.route("PATCH", "inspection/v1/mgt/rectify/dealer/(\\w+)", c -> {
            JSONObject r = store.find(RECTIFICATIONS, "rectify_id", c.args[0]);
            JSONObject staff = store.find(STAFF, "staff_id", c.json().getString("dealer_id"));
            if (r == null || staff == null) {
                return notFound(r == null ? "整改单" : "员工");
            }
            if (r.getIntValue("status") != 1) {
                return refused("整改单不在待整改状态");
            }
            r.put("dealer_id", staff.getString("staff_id"));
            return done();
        });

        // 整改处理 (措施与整改后图片) 或审核 (review_note 0 通过 / 1 不通过, 不通过时重新整改到 end_time)
        server.route("PATCH", "inspection/v1/mobile/rectify/(\\w+)", c -> {
            JSONObject body = c.json();
            JSONObject r = store.find(RECTIFICATIONS, "rectify_id", c.args[0]);
            if (r == null) {
                return notFound("整改单");
            }
            boolean review = body.containsKey("review_note");
            if (r.getIntValue("status") != (review ? 2 : 1)) {
                return refused(review ? "整改单不在待审核状态" : "整改单不在待整改状态");
            }
            if (!review) {
                r.put("rectify_measure", body.getString("rectify_measure"));
                r.put("img_after", body.getString("img_after"));
                r.put("commit_time", now());
                r.put("status", 2);
                return done();
            }
            r.put("review_note", body.getIntValue("review_note"));
            r.put("review_info", body.getString("review_info"));
            r.put("review_img", body.getString("review_img"));
            if (body.getIntValue("review_note") == 0) {
                r.put("status", 3);
                JSONObject task = store.find(TASKS, "task_id", r.getString("task_id"));
                if (task.getIntValue("status") == 3 && !openRectifications(store, task)) {
                    task.put("status", 4);
                }
            } else {
                r.put("status", 1);
                if (body.containsKey("end_time")) {
                    r.put("end_time", body.getString("end_time"));
                }
            }
            return done();
        });

        // 巡检标准, 按类型分组, 关键字查编号、内容、说明
        server.route("GET", "inspection/v1/mobile/type/standard", c -> {
            String keyword = c.query.get("keyword");
            JSONArray answer = new JSONArray();
            for (JSONObject type : records(store, TYPES)) {
                JSONArray standards = new JSONArray();
                for (JSONObject st : records(store, STANDARDS)) {
                    if (st.getString("type_id").equals(type.getString("type_id")) && (keyword == null
                            || contains(keyword, st.getString("st_no"), st.getString("st_content"), st.getString("st_info")))) {
                        standards.add(pick(st, "st_id", "st_no", "st_value", "st_content", "st_info"));
                    }
                }
                if (!standards.isEmpty()) {
                    JSONObject row = pick(type, "type_id", "type_name", "type_score");
                    row.put("st_sum", standards.size());
                    row.put("st_list", standards);
                    answer.add(row);
                }
            }
            return answer;
        });

        server.route("GET", "inspection/v1/mgt/type", c -> page(new JSONArray(new ArrayList<Object>(records(store, TYPES))), c));

        server.route("GET", "uc/v1/mgt/area/tree", c -> c.account.getJSONArray("region"));

        // 员工: 某区域的, 或姓名、电话含关键字的
        server.route("GET", "uc/v1/mgt/staff", c -> {
            String kw = c.query.get("kw");
            JSONArray rows = new JSONArray();
            for (JSONObject staff : records(store, STAFF)) {
                if (kw != null ? contains(kw, staff.getString("user_name"), staff.getString("phone"))
                        : staff.getJSONArray("area_ids").contains(c.query.get("area_id"))) {
                    rows.add(pick(staff, "staff_id", "user_name", "phone"));
                }
            }
            return page(rows, c);
        });
    }

    /** The to-do list of a user: 1 tasks to handle, 2 rectifications to review, 3 rectifications to do or reassign. */
    static JSONArray todo(StandInServer server, String user, String type, java.util.Map<String, String> query) {
        Store store = server.store;
        JSONArray rows = new JSONArray();
        if ("1".equals(type)) {
            for (JSONObject task : records(store, TASKS)) {
                JSONObject row = task(store, task);
                if (user.equals(task.getString("dealer_id")) && task.getIntValue("status") <= 2 && matches(row, query)) {
                    rows.add(row);
                }
            }
            return rows;
        }
        for (JSONObject r : records(store, RECTIFICATIONS)) {
            JSONObject row = rectification(server, r);
            boolean dealer = user.equals(r.getString("dealer_id")), charger = user.equals(r.getString("charger_id"));
            boolean mine = "2".equals(type) ? r.getIntValue("status") == 2 && user.equals(r.getString("follower_id"))
                    : r.getIntValue("status") == 1 && (dealer || charger);
            if (mine && matches(row, query)) {
                // 2/3 整改人, 4/5 负责人 (改派), 6/7 两者; 单数为逾期
                row.put("deal_status", (dealer && charger ? 6 : charger ? 4 : 2) + row.getIntValue("is_overdue"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** A task with its plan, area, type and people. Status 5 (逾期) while undone past its end. */
    static JSONObject task(Store store, JSONObject task) {
        JSONObject plan = store.find(PLANS, "plan_id", task.getString("plan_id"));
        JSONObject type = store.find(TYPES, "type_id", task.getString("type_id"));
        JSONObject row = pick(task, "task_id", "task_no", "plan_id", "area_id", "type_id", "commit_time");
        row.putAll(pick(plan, "plan_title", "gen_time", "end_time"));
        row.put("area_name", areaName(store, task.getString("area_id")));
        row.putAll(pick(type, "type_name", "type_score"));
        person(store, row, "dealer", task.getString("dealer_id"));
        person(store, row, "charger", task.getString("charger_id"));
        boolean overdue = task.getIntValue("status") <= 2 && now().compareTo(row.getString("end_time")) > 0;
        row.put("is_overdue", overdue ? 1 : 0);
        row.put("status", overdue ? 5 : task.getIntValue("status"));
        return row;
    }

    static JSONObject detail(StandInServer server, JSONObject detail) {
        Store store = server.store;
        JSONObject st = store.find(STANDARDS, "st_id", detail.getString("st_id"));
        JSONObject row = pick(detail, "detail_id", "task_id", "st_id", "is_necessary", "detail_focus", "status",
                "detail_result", "detail_info", "detail_address", "detail_img");
        row.putAll(pick(st, "st_no", "st_value", "st_content", "st_info"));
        row.put("type_name", store.find(TYPES, "type_id", st.getString("type_id")).getString("type_name"));
        urls(server, row, "detail_img");
        return row;
    }

    /** A rectification with its task, standard and people; overdue while not done past its end. */
    static JSONObject rectification(StandInServer server, JSONObject r) {
        Store store = server.store;
        JSONObject detail = detail(server, store.find(DETAILS, "detail_id", r.getString("detail_id")));
        JSONObject task = task(store, store.find(TASKS, "task_id", r.getString("task_id")));
        JSONObject row = new JSONObject();
        row.putAll(pick(task, "task_id", "task_no", "plan_title", "area_id", "area_name", "type_id", "type_name"));
        row.putAll(pick(detail, "detail_id", "st_id", "st_no", "st_content", "st_info"));
        row.putAll(pick(r, "rectify_id", "rectify_no", "status", "gen_time", "end_time", "commit_time", "rectify_reason",
                "rectify_address", "img_before", "rectify_measure", "img_after", "review_note", "review_info", "review_img"));
        urls(server, row, "img_before", "img_after", "review_img");
        person(store, row, "dealer", r.getString("dealer_id"));
        person(store, row, "charger", r.getString("charger_id"));
        person(store, row, "follower", r.getString("follower_id"));
        row.put("is_overdue", r.getIntValue("status") < 3 && now().compareTo(r.getString("end_time")) > 0 ? 1 : 0);
        return row;
    }

    /** The filters of the lists: keyword, comma lists of area and type ids, a time span that the record overlaps. */
    static boolean matches(JSONObject row, java.util.Map<String, String> query) {
        String keyword = query.get("keyword"), start = query.get("start_time"), end = query.get("end_time");
        return (keyword == null || contains(keyword, row.getString("plan_title"), row.getString("area_name"),
                row.getString("type_name"), row.getString("st_no"), row.getString("st_content"), row.getString("dealer_name")))
                && in(query.get("area_id"), row.getString("area_id")) && in(query.get("type_id"), row.getString("type_id"))
                && (start == null || row.getString("end_time").compareTo(start) >= 0)
                && (end == null || row.getString("gen_time").substring(0, 10).compareTo(end) <= 0);
    }

    static boolean openRectifications(Store store, JSONObject task) {
        for (JSONObject r : records(store, RECTIFICATIONS)) {
            if (r.getString("task_id").equals(task.getString("task_id")) && r.getIntValue("status") < 3) {
                return true;
            }
        }
        return false;
    }

    static boolean involved(JSONObject task, String user) {
        return user.equals(task.getString("dealer_id")) || user.equals(task.getString("charger_id"));
    }

    /** True when the comma list (a trailing comma allowed) is empty or holds the value. */
    static boolean in(String list, String value) {
        if (list == null || list.replace(",", "").trim().isEmpty()) {
            return true;
        }
        return Arrays.asList(list.split(",")).contains(value);
    }

    static boolean contains(String keyword, String... texts) {
        for (String text : texts) {
            if (text != null && text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    static void person(Store store, JSONObject row, String role, String id) {
        JSONObject staff = store.find(STAFF, "staff_id", id);
        row.put(role + "_id", id);
        row.put(role + "_name", staff == null ? null : staff.getString("user_name"));
        row.put(role + "_phone", staff == null ? null : staff.getString("phone"));
    }

    /** The community's name, from the signed-in accounts' region trees. */
    static String areaName(Store store, String areaId) {
        for (JSONObject account : records(store, "accounts")) {
            for (Object a : account.getJSONArray("area_info")) {
                if (areaId.equals(((JSONObject) a).getString("area_id"))) {
                    return ((JSONObject) a).getString("area_name");
                }
            }
        }
        return null;
    }

    static JSONObject page(JSONArray rows, StandInServer.Call c) {
        int size = Integer.parseInt(c.query.getOrDefault("page_size", "20"));
        int num = Integer.parseInt(c.query.getOrDefault("page_num", "1"));
        JSONObject answer = StandInServer.ok();
        answer.put("total", rows.size());
        answer.put("rows", new JSONArray(rows.subList(Math.min(rows.size(), (num - 1) * size), Math.min(rows.size(), num * size))));
        return answer;
    }

    static List<JSONObject> records(Store store, String name) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.list(name)) {
            out.add((JSONObject) o);
        }
        return out;
    }

    static JSONObject pick(JSONObject from, String... fields) {
        JSONObject o = new JSONObject();
        for (String f : fields) {
            o.put(f, from.get(f));
        }
        return o;
    }

    /** Pictures kept as upload keys joined by commas, answered as the URLs the app loads. */
    static void urls(StandInServer server, JSONObject row, String... fields) {
        for (String f : fields) {
            if (row.getString(f) != null && !row.getString(f).isEmpty()) {
                row.put(f, Arrays.stream(row.getString(f).split(",")).map(server::fileUrl).collect(Collectors.joining(",")));
            }
        }
    }

    static JSONObject with(JSONObject answer, JSONObject record) {
        answer.putAll(record);
        return answer;
    }

    static JSONObject done() {
        return StandInServer.ok("result", true);
    }

    static JSONObject refused(String message) {
        JSONObject answer = StandInServer.fail(StandInServer.CODE_FAILED, message);
        answer.put("result", false);
        return answer;
    }

    static JSONObject notFound(String what) {
        return refused(what + "不存在");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
