/*
 * STAND-IN: the daily-patrol calls of the stand-in back end (see StandInServer). Plans ("dailypatrol_plans":
 * plan_id, name, area_id, user_ids, count = patrols a day, date = first day) are the staff's every day from their
 * first day on; results ("dailypatrol_results": id, plan_id, name, result 0 正常 / 1 异常, commit_userid,
 * targetnames, note, area_id, commit_time, image_list = keys of uploaded files) are what the app posts.
 * A plan's complete_count on a day is the number of its results of that day; it is editable today until done.
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class DailyPatrolApi {

    static final String PLANS = "dailypatrol_plans";
    static final String RESULTS = "dailypatrol_results";

    static void register(final StandInServer server) {
        final Store store = server.store;
        // 种子里的结果: 提交时间 = 日期 + 时刻
        for (Object o : store.list(RESULTS)) {
            JSONObject r = (JSONObject) o;
            if (!r.containsKey("commit_time")) {
                r.put("commit_time", r.getString("date") + " " + r.getString("time"));
            }
        }

        // 巡检计划: 用户在某天(默认今天)的计划, 按关键字过滤, 附当天完成次数
        server.route("GET", "dailypatrol/v1/plan_task_list/([^/]+)", c -> {
            String today = today();
            String date = blank(c.query.get("date")) ? today : c.query.get("date");
            String keyword = c.query.get("keyword");
            JSONArray rows = new JSONArray();
            for (Object o : store.list(PLANS)) {
                JSONObject plan = (JSONObject) o;
                if (!plan.getJSONArray("user_ids").contains(c.args[0]) || plan.getString("date").compareTo(date) > 0
                        || !blank(keyword) && !plan.getString("name").contains(keyword)) {
                    continue;
                }
                int done = 0;
                for (Object r : store.list(RESULTS)) {
                    done += isOf((JSONObject) r, plan.getString("plan_id"), date) ? 1 : 0;
                }
                JSONObject row = new JSONObject();
                row.put("plan_id", plan.getString("plan_id"));
                row.put("name", plan.getString("name"));
                row.put("area_id", plan.getString("area_id"));
                row.put("date", date);
                row.put("count", plan.getIntValue("count"));
                row.put("complete_count", done);
                row.put("editable", date.equals(today) && done < plan.getIntValue("count"));
                rows.add(row);
            }
            return StandInServer.ok("rows", rows);
        });

        // 提交巡检结果
        server.route("POST", "dailypatrol/v1/task", c -> {
            JSONObject body = c.json();
            for (String field : new String[]{"plan_id", "name", "result", "commit_userid", "targetnames", "note", "commit_time"}) {
                if (blank(body.getString(field))) {
                    return StandInServer.fail(StandInServer.CODE_FAILED, "缺少参数 " + field);
                }
            }
            if (store.find(PLANS, "plan_id", body.getString("plan_id")) == null) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "巡检计划不存在");
            }
            JSONObject result = new JSONObject(body);
            synchronized (store) {
                result.put("id", "dp" + (store.list(RESULTS).size() + 1));
                store.list(RESULTS).add(result);
            }
            return StandInServer.ok("data_id", result.getString("id"));
        });

        // 某计划某天(默认今天)的巡检记录
        server.route("GET", "dailypatrol/v1/task_list/([^/]+)", c -> {
            String date = blank(c.query.get("date")) ? today() : c.query.get("date");
            JSONArray rows = new JSONArray();
            for (Object o : store.list(RESULTS)) {
                if (isOf((JSONObject) o, c.args[0], date)) {
                    rows.add(record(server, (JSONObject) o));
                }
            }
            return StandInServer.ok("rows", rows);
        });

        // 巡检记录详情
        server.route("GET", "dailypatrol/v1/mgt/task/detail/([^/]+)", c -> {
            JSONObject result = store.find(RESULTS, "id", c.args[0]);
            if (result == null) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "巡检记录不存在");
            }
            JSONObject answer = StandInServer.ok();
            answer.putAll(record(server, result));
            answer.put("message", "");
            return answer;
        });
    }

    static boolean isOf(JSONObject result, String planId, String date) {
        return planId.equals(result.getString("plan_id")) && result.getString("commit_time").startsWith(date);
    }

    /** A result as the app reads it: the committer's name and phone, and its images as file URLs. */
    static JSONObject record(StandInServer server, JSONObject result) {
        JSONObject row = (JSONObject) result.clone();
        row.remove("image_list");
        row.put("date", result.getString("commit_time").substring(0, 10));
        JSONObject user = server.store.find("accounts", "user_id", result.getString("commit_userid"));
        row.put("commit_username", user == null ? "" : user.getString("user_name"));
        row.put("commit_userphone", user == null ? "" : user.getString("phone"));
        JSONArray urls = new JSONArray();
        for (Object key : result.getJSONArray("image_list") == null ? new JSONArray() : result.getJSONArray("image_list")) {
            JSONObject url = new JSONObject();
            url.put("url", server.fileUrl(String.valueOf(key)));
            urls.add(url);
        }
        row.put("urls", urls);
        return row;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
