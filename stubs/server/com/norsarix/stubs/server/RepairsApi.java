/*
 * STAND-IN: the store of work orders of the stand-in back end (see StandInServer) and the resident side's calls.
 * Orders ("repairs_affairs", the one list that the staff side, DisposeApi, reads and writes too) are stored in the
 * shape of the app's order detail (AffairDetailMobileDto: affair_id, affair_type, affair_subtype, commit_user_*,
 * affair_status, charge/deal user, level, deal_suggestion, deal_finish_time (the deadline), end_time (handled),
 * affair_dispatch with its dispatch_id and the handler's result, user_evaluation, attachments whose url is a file
 * key), the order types in "repairs_types" (id, name, code: 1xxx repairs, 2xxx complaints and suggestions) and
 * "repairs_subtypes", the order log of both sides in "repairs_timeline". A seed record's "days_ago" and "clock" give
 * its commit_time (time_stamp in the log), an order's "end_days" its deadline (days after commit), "deal_at" the
 * time of day it was handled. A new order goes to the area's leader (affair_status 1, a dispatch without handler);
 * an evaluation is taken on an order waiting for it (3) and moves it on to the return visit (4).
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

class RepairsApi {

    static final String AFFAIRS = "repairs_affairs";
    static final String TIMELINE = "repairs_timeline";
    /** Attachment source types: 1 photo, 6 voice of the order, 7 voice of the evaluation. */
    static final int PHOTO = 1;
    static final int VOICE = 6;
    static final int EVALUATION_VOICE = 7;

    static void register(final StandInServer server) {
        final Store store = server.store;
        for (String list : new String[]{AFFAIRS, TIMELINE}) {
            String field = AFFAIRS.equals(list) ? "commit_time" : "time_stamp";
            for (Object o : store.list(list)) {
                JSONObject r = (JSONObject) o;
                if (r.containsKey("date") && !r.containsKey(field)) {
                    r.put(field, r.getString("date") + " " + r.getString("clock"));
                }
            }
        }
        for (Object o : store.list(AFFAIRS)) {
            JSONObject a = (JSONObject) o;
            if (a.containsKey("end_days")) {
                Calendar end = Calendar.getInstance();
                end.add(Calendar.DAY_OF_MONTH, a.getIntValue("end_days") - a.getIntValue("days_ago"));
                a.put("deal_finish_time", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()) + " 00:00:00");
            }
            if (a.containsKey("deal_at")) {
                a.put("end_time", a.getString("date") + " " + a.getString("deal_at"));
            }
        }

        // 报事报修类别: 各大类下的子类 (裸数组)
        server.route("GET", "customer/v2/affair_type/subtype", c -> {
            JSONArray answer = new JSONArray();
            for (Object o : store.list("repairs_subtypes")) {
                JSONObject sub = (JSONObject) o;
                JSONObject type = store.find("repairs_types", "id", sub.getString("affair_type_id"));
                JSONObject item = (JSONObject) sub.clone();
                item.put("type_name", type.getString("name"));
                item.put("type_code", type.getString("code"));
                item.put("icon_url", StringUtils.isBlank(sub.getString("icon_url")) ? "" : server.fileUrl(sub.getString("icon_url")));
                answer.add(item);
            }
            return answer;
        });

        // 提交报事报修
        server.route("POST", "customer/v2/affair", c -> {
            JSONObject body = c.json();
            JSONObject sub = store.find("repairs_subtypes", "affair_subtype_id", body.getString("affair_subtype"));
            if (sub == null || !sub.getString("affair_type_id").equals(body.getString("affair_type"))) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "请选择报事报修类型");
            }
            JSONObject committer = store.find("accounts", "user_id", body.getString("commituser_id"));
            JSONObject leader = leaderOf(store, body.getString("area_id"));
            String id = nextId(store, AFFAIRS, "affair_id", 30001);
            JSONObject affair = new JSONObject();
            affair.put("affair_id", id);
            affair.put("affair_type", body.getIntValue("affair_type"));
            affair.put("affair_subtype", body.getIntValue("affair_subtype"));
            affair.put("commit_user_id", body.getString("commituser_id"));
            affair.put("commit_user_name", committer == null ? "" : committer.getString("user_name"));
            affair.put("commit_user_tel", body.getString("phone"));
            affair.put("commit_type", body.getIntValue("commit_type"));
            affair.put("commit_time", body.getString("commit_time"));
            affair.put("area_id", body.getString("area_id"));
            affair.put("area_name", areaName(store, body.getString("area_id")));
            affair.put("affair_addr", body.getString("addr"));
            affair.put("note", body.getString("note"));
            affair.put("affair_status", 1);
            affair.put("level", 0);
            JSONArray attachments = new JSONArray();
            JSONArray images = body.getJSONArray("image_list");
            for (int i = 0; images != null && i < images.size(); i++) {
                attachments.add(attachment(PHOTO, images.getString(i)));
            }
            if (!StringUtils.isBlank(body.getString("audio_url"))) {
                attachments.add(attachment(VOICE, body.getString("audio_url")));
            }
            affair.put("affair_attachments", attachments);
            affair.put("deal_attachments", new JSONArray());
            affair.put("evaluation_attachments", new JSONArray());
            JSONObject dispatch = new JSONObject();
            dispatch.put("dispatch_id", nextDispatchId(store));
            dispatch.put("iscomplete", false);
            if (leader != null) {
                affair.put("charge_user_id", leader.getString("user_id"));
                affair.put("charge_user_name", leader.getString("user_name"));
                affair.put("charge_user_tel", leader.getString("phone"));
            }
            affair.put("affair_dispatch", dispatch);
            store.list(AFFAIRS).add(affair);
            log(store, id, affair.getString("commit_time"), "提交工单",
                    affair.getString("commit_user_name") + "提交了" + typeTitle(store, affair) + "工单", attachments);
            return StandInServer.ok("data_id", id);
        });

        // 我提交的工单 (type=0: 全部类别)
        server.route("GET", "customer/v2/affair", c -> {
            List<JSONObject> mine = mine(store, c.account.getString("user_id"));
            String type = c.query.get("type");
            JSONArray rows = new JSONArray();
            for (JSONObject a : mine) {
                if (StringUtils.isBlank(type) || "0".equals(type) || type.equals(a.getString("affair_type"))) {
                    rows.add(row(store, a));
                }
            }
            JSONObject answer = StandInServer.ok();
            answer.put("total", rows.size());
            answer.put("rows", page(rows, c.query.get("page_num"), c.query.get("page_size")));
            return answer;
        });

        // 工单详情: 派单、处理人、处理结果、评价
        server.route("GET", "customer/v2/affair/(\\d+)", c -> {
            JSONObject affair = store.find(AFFAIRS, "affair_id", c.args[0]);
            if (affair == null) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "工单不存在");
            }
            JSONObject answer = StandInServer.ok();
            answer.putAll(detail(server, store, affair));
            return answer;
        });

        // 工单日志 (裸数组, 最新在前)
        server.route("GET", "customer/v1/timeline/(\\d+)", c -> {
            List<JSONObject> entries = new ArrayList<>();
            for (Object o : store.list(TIMELINE)) {
                JSONObject e = (JSONObject) o;
                if (c.args[0].equals(e.getString("affair_id"))) {
                    JSONObject item = (JSONObject) e.clone();
                    item.put("attachment_list", urls(server, e.getJSONArray("attachment_list")));
                    entries.add(0, item);
                }
            }
            entries.sort(Comparator.comparing((JSONObject e) -> e.getString("time_stamp")).reversed());
            return new JSONArray(new ArrayList<Object>(entries));
        });

        // 用户评价
        server.route("PATCH", "customer/v1/dispatch/userevaluation", c -> {
            JSONObject body = c.json();
            JSONObject affair = store.find(AFFAIRS, "affair_id", body.getString("affair_id"));
            if (affair == null) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "工单不存在");
            }
            if (affair.getIntValue("affair_status") != 3) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "工单当前不能评价");
            }
            JSONObject evaluation = new JSONObject();
            evaluation.put("id", nextId(store, AFFAIRS, "user_evaluation.id", 1));
            evaluation.put("user_id", body.getString("user_id"));
            evaluation.put("affair_type", body.getInteger("affair_type"));
            evaluation.put("affair_id", affair.getString("affair_id"));
            evaluation.put("dealuser_id", body.getString("dealuser_id"));
            evaluation.put("user_evaluation", body.getString("user_evaluation"));
            evaluation.put("score", body.getIntValue("score"));
            evaluation.put("timestamp", now());
            evaluation.put("audio_url", body.getString("audio_url"));
            JSONArray attachments = new JSONArray();
            if (!StringUtils.isBlank(body.getString("audio_url"))) {
                attachments.add(attachment(EVALUATION_VOICE, body.getString("audio_url")));
            }
            affair.put("user_evaluation", evaluation);
            affair.put("evaluation_attachments", attachments);
            affair.put("affair_status", 4);
            int score = evaluation.getIntValue("score");
            log(store, affair.getString("affair_id"), evaluation.getString("timestamp"), "用户评价",
                    (score >= 5 ? "好评" : score >= 3 ? "中评" : "差评") + "：" + evaluation.getString("user_evaluation"), attachments);
            return StandInServer.ok("result", true);
        });

        // 旧版: 我的报修 (1xxx 类别)
        server.route("GET", "customer/v1/repair/userrepairaffairs/(\\w+)", c -> {
            return StandInServer.ok("rows", page(oldRows(store, mine(store, c.args[0]), "1"), c.query.get("page_num"), c.query.get("page_size")));
        });

        // 旧版: 我的投诉建议 (2xxx 类别)
        server.route("GET", "customer/v1/complaint/usercomplaint_affairs/(\\w+)", c -> {
            return StandInServer.ok("rows", page(oldRows(store, mine(store, c.args[0]), "2"), c.query.get("page_num"), c.query.get("page_size")));
        });
    }

    static JSONObject attachment(int sourceType, String key) {
        JSONObject a = new JSONObject();
        a.put("source_type", sourceType);
        a.put("url", key);
        return a;
    }

    /** An entry of the order log. */
    static void log(Store store, String affairId, String time, String action, String message, JSONArray attachments) {
        JSONObject e = new JSONObject();
        e.put("affair_id", affairId);
        e.put("time_stamp", time);
        e.put("action_type_name", action);
        e.put("message", message);
        e.put("attachment_list", attachments);
        store.list(TIMELINE).add(e);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** One more than the greatest numeric value of a field (a.b for a nested one), or the first value. */
    static String nextId(Store store, String list, String field, long first) {
        long max = first - 1;
        for (Object o : store.list(list)) {
            JSONObject r = (JSONObject) o;
            String[] path = field.split("\\.");
            for (int i = 0; r != null && i < path.length - 1; i++) {
                r = r.getJSONObject(path[i]);
            }
            if (r != null && r.getString(path[path.length - 1]) != null) {
                max = Math.max(max, r.getLongValue(path[path.length - 1]));
            }
        }
        return String.valueOf(max + 1);
    }

    static String nextDispatchId(Store store) {
        return nextId(store, AFFAIRS, "affair_dispatch.dispatch_id", 50001);
    }

    /** The leader among the accounts that work in the area. */
    static JSONObject leaderOf(Store store, String areaId) {
        for (Object o : store.list("accounts")) {
            JSONObject account = (JSONObject) o;
            if (account.getBooleanValue("is_leader") && areaName(account, areaId) != null) {
                return account;
            }
        }
        return null;
    }

    static String areaName(Store store, String areaId) {
        for (Object o : store.list("accounts")) {
            String name = areaName((JSONObject) o, areaId);
            if (name != null) {
                return name;
            }
        }
        return "";
    }

    static String areaName(JSONObject account, String areaId) {
        JSONArray areas = account.getJSONArray("area_info");
        for (int i = 0; areas != null && i < areas.size(); i++) {
            if (areas.getJSONObject(i).getString("area_id").equals(areaId)) {
                return areas.getJSONObject(i).getString("area_name");
            }
        }
        return null;
    }

    static JSONObject typeOf(Store store, JSONObject affair) {
        return store.find("repairs_types", "id", affair.getString("affair_type"));
    }

    static JSONObject subtypeOf(Store store, JSONObject affair) {
        return store.find("repairs_subtypes", "affair_subtype_id", affair.getString("affair_subtype"));
    }

    static String typeTitle(Store store, JSONObject affair) {
        return typeOf(store, affair).getString("name") + "-" + subtypeOf(store, affair).getString("subtype_name");
    }

    /** The stored orders that pass the test, in the store's order. */
    static List<JSONObject> orders(Store store, Predicate<JSONObject> which) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (store) {
            for (Object o : store.list(AFFAIRS)) {
                if (which.test((JSONObject) o)) {
                    list.add((JSONObject) o);
                }
            }
        }
        return list;
    }

    /** The orders a user committed, newest first. */
    static List<JSONObject> mine(Store store, String userId) {
        List<JSONObject> mine = orders(store, a -> userId.equals(a.getString("commit_user_id")));
        mine.sort(Comparator.comparing((JSONObject a) -> a.getString("commit_time")).reversed());
        return mine;
    }

    /** A page (from 1) of the rows, or all of them when the page is not given. */
    static JSONArray page(JSONArray rows, String pageNum, String pageSize) {
        if (StringUtils.isBlank(pageNum) || StringUtils.isBlank(pageSize)) {
            return rows;
        }
        int size = Integer.parseInt(pageSize);
        int from = Math.min(rows.size(), (Integer.parseInt(pageNum) - 1) * size);
        return new JSONArray(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** A row of the order list (MyAffairInfoJson). */
    static JSONObject row(Store store, JSONObject a) {
        JSONObject r = new JSONObject();
        r.put("id", a.getString("affair_id"));
        r.put("affair_status", a.getIntValue("affair_status"));
        r.put("affair_type", a.getIntValue("affair_type"));
        r.put("affair_type_name", typeOf(store, a).getString("name"));
        r.put("affair_subtype", a.getIntValue("affair_subtype"));
        r.put("affair_subtype_name", subtypeOf(store, a).getString("subtype_name"));
        r.put("create_time", a.getString("commit_time"));
        r.put("end_time", a.getString("end_time"));
        r.put("affair_addr", a.getString("affair_addr"));
        r.put("area_id", a.getString("area_id"));
        r.put("note", a.getString("note"));
        return r;
    }

    /** The old lists' rows (MyRepairsInfoJson, RepairTaskInfoJson) of the orders whose type code starts with the prefix. */
    static JSONArray oldRows(Store store, List<JSONObject> orders, String codePrefix) {
        JSONArray rows = new JSONArray();
        for (JSONObject a : orders) {
            JSONObject type = typeOf(store, a);
            if (!type.getString("code").startsWith(codePrefix)) {
                continue;
            }
            JSONObject r = new JSONObject();
            r.put("id", a.getString("affair_id"));
            r.put("affair_status", a.getIntValue("affair_status"));
            r.put("commit_time", a.getString("commit_time"));
            r.put("commituser_id", a.getString("commit_user_id"));
            r.put("type_code", type.getString("code"));
            r.put("type_name", type.getString("name"));
            r.put("subject_code", a.getString("affair_subtype"));
            r.put("subject_name", subtypeOf(store, a).getString("subtype_name"));
            r.put("address", a.getString("affair_addr"));
            r.put("note", a.getString("note"));
            r.put("chargeuser_id", a.getString("charge_user_id"));
            r.put("dealuser_id", a.getString("deal_user_id"));
            r.put("endtime", a.getString("deal_finish_time"));
            rows.add(r);
        }
        return rows;
    }

    /** The order detail (AffairDetailMobileDto) with type names and file urls. */
    static JSONObject detail(StandInServer server, Store store, JSONObject affair) {
        JSONObject d = JSON.parseObject(affair.toJSONString());
        for (String seedOnly : new String[]{"days_ago", "date", "clock", "end_days", "deal_at"}) {
            d.remove(seedOnly);
        }
        d.put("affair_type_name", typeOf(store, affair).getString("name"));
        d.put("affair_subtype_name", subtypeOf(store, affair).getString("subtype_name"));
        for (String list : new String[]{"affair_attachments", "deal_attachments", "evaluation_attachments"}) {
            d.put(list, urls(server, affair.getJSONArray(list)));
        }
        copy(d.getJSONObject("affair_dispatch"), affair, "affair_id", "affair_id", "affair_type", "affair_type", "affair_status",
                "affair_status", "chargeuser_id", "charge_user_id", "dealuser_id", "deal_user_id", "level", "level",
                "deal_suggestion", "deal_suggestion", "endtime", "deal_finish_time");
        return d;
    }

    /** Puts each pair's second field of the source into the target under the first name. */
    static void copy(JSONObject to, JSONObject from, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            to.put(pairs[i], from.get(pairs[i + 1]));
        }
    }

    /** Attachments with their file keys made into urls. */
    static JSONArray urls(StandInServer server, JSONArray attachments) {
        JSONArray out = new JSONArray();
        for (int i = 0; attachments != null && i < attachments.size(); i++) {
            JSONObject a = (JSONObject) attachments.getJSONObject(i).clone();
            a.put("url", server.fileUrl(a.getString("url")));
            out.add(a);
        }
        return out;
    }
}
