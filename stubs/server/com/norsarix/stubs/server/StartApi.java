/*
 * STAND-IN: the start of the staff app in the stand-in back end (see StandInServer): the home menus by role
 * ("start_roles": role_name with its module ids, "start_modules": kind statistic/func, module_id, module_name),
 * the release check ("start_releases": newest version_code of an app type against the app's VERSION in
 * sys.properties, with the apk served from files/), the staff profile and account (nickname, address, sex,
 * birthday, avatar; password changed against the old one; SMS codes kept per phone in "start_sms" for a phone
 * change or a forgotten password), feedback ("start_suggestions") and the articles and notices ("start_articles":
 * type news/notice, area_id, the page served from files/).
 * Work comes from the stored orders (RepairsApi's "repairs_affairs") and maintenance tasks ("mt_tasks"): the
 * orders residents leave open to grabbing ("start_grab_affairs", added to the orders at start, in their shape; open
 * for grab_minutes) until one staff member takes them, each staff member's to-do list (orders to assign or handle, tasks
 * to assign, handle, rectify or inspect) and the overdue part of it, and the home tiles' counts and rates.
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwylib.util.DecodeUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Random;

class StartApi {

    static final String SMS = "start_sms";
    static final String AFFAIRS = RepairsApi.AFFAIRS;
    static final String TASKS = MaintenanceApi.TASKS;
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final Random random = new Random();

    static void register(final StandInServer server) throws java.io.IOException {
        final Store store = server.store;
        Properties sys = new Properties();
        try (InputStream in = StartApi.class.getResourceAsStream("/assets/sys.properties")) {
            sys.load(in);
        }
        final int appVersion = Integer.parseInt(sys.getProperty("VERSION", "1").trim());
        for (Object o : store.list("start_grab_affairs")) {
            JSONObject a = (JSONObject) ((JSONObject) o).clone();
            a.put("commit_time", a.getString("date") + " " + a.getString("clock"));
            a.put("grab_until", System.currentTimeMillis() + a.getLongValue("grab_minutes") * 60000);
            store.list(AFFAIRS).add(a);
        }

        // 首页菜单: 当前账号各角色可用的统计格、业务功能 (裸数组)
        server.route("GET", "uc/v1/role/app_(statistic|func)", c -> {
            JSONArray answer = new JSONArray();
            for (Object r : c.account.getJSONArray("role_list")) {
                JSONObject role = store.find("start_roles", "role_name", ((JSONObject) r).getString("role_name"));
                JSONArray ids = role == null ? new JSONArray() : role.getJSONArray(c.args[0]);
                for (Object o : store.list("start_modules")) {
                    JSONObject module = (JSONObject) o;
                    if (module.getString("kind").equals(c.args[0]) && ids.contains(module.getString("module_id"))
                            && !answer.contains(menu(module))) {
                        answer.add(menu(module));
                    }
                }
            }
            return answer;
        });

        // 版本检查: t 类应用最新的版本与本应用的版本比较
        server.open("GET", "misc/v1/ver", c -> {
            JSONObject newest = null;
            for (Object o : store.list("start_releases")) {
                JSONObject release = (JSONObject) o;
                if (release.getString("t").equals(c.query.get("t"))
                        && (newest == null || release.getIntValue("version_code") > newest.getIntValue("version_code"))) {
                    newest = release;
                }
            }
            JSONObject answer = StandInServer.ok();
            boolean newer = newest != null && newest.getIntValue("version_code") > appVersion;
            answer.put("i", newest == null ? appVersion : newest.getIntValue("version_code"));
            answer.put("s", newer);
            if (newer) {
                answer.put("f", newest.getBooleanValue("force"));
                answer.put("d", newest.getString("desc"));
                answer.put("u", server.fileUrl(newest.getString("file")));
            }
            return answer;
        });

        server.route("GET", "uc/v1/staff/(\\w+)", c -> {
            JSONObject account = store.find("accounts", "user_id", c.args[0]);
            if (account == null) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "用户不存在");
            }
            JSONObject answer = StandInServer.ok();
            for (String key : new String[]{"user_id", "user_name", "nickname", "sex", "birthday", "address", "avatar",
                    "phone", "region", "area_info"}) {
                answer.put(key, account.get(key));
            }
            answer.put("avatar", avatarUrl(server, account));
            return answer;
        });

        // 修改个人信息: 只改自己的, 只改所给的项
        server.route("PATCH", "uc/v1/staff/(\\w+)", c -> {
            if (!c.args[0].equals(c.account.getString("user_id"))) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "只能修改自己的信息");
            }
            JSONObject body = c.json();
            synchronized (store) {
                for (String key : new String[]{"nickname", "address", "birthday", "avatar", "company"}) {
                    if (body.containsKey(key)) {
                        c.account.put(key, body.getString(key));
                    }
                }
                if (body.containsKey("sex")) {
                    c.account.put("sex", body.getIntValue("sex"));
                }
            }
            return StandInServer.ok("result", true);
        });

        server.route("PUT", "uc/v1/account/(\\w+)/pwd", c -> {
            JSONObject body = c.json();
            if (!c.args[0].equals(c.account.getString("user_id"))) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "只能修改自己的密码");
            }
            if (!passwordSha(c.account).equals(body.getString("old_pwd"))) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "原密码错误");
            }
            setPassword(store, c.account, body.getString("new_pwd"));
            return StandInServer.ok("result", true);
        });

        // 短信验证码: act_type fp 找回密码 (手机号须已注册), 空为更换手机 (手机号须未被使用)
        server.open("PUT", "uc/v1/sms_code/(\\d+)", c -> {
            String phone = c.args[0];
            boolean forgot = "fp".equals(c.query.get("act_type"));
            if (phone.length() != 11) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "手机号格式不正确");
            }
            if (forgot && store.find("accounts", "phone", phone) == null) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "该手机号未注册");
            }
            if (!forgot && store.find("accounts", "phone", phone) != null) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "该手机号已被使用");
            }
            JSONObject sms = new JSONObject();
            sms.put("phone", phone);
            sms.put("code", String.format("%06d", random.nextInt(1000000)));
            sms.put("act_type", forgot ? "fp" : "");
            sms.put("time", TIME.format(new Date()));
            synchronized (store) {
                store.list(SMS).add(sms);
            }
            return StandInServer.ok("result", true);
        });

        server.route("PUT", "uc/v1/account/phone", c -> {
            JSONObject body = c.json();
            String phone = body.getString("new_phone");
            if (!takeCode(store, phone, "", body.getString("sms_code"))) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "验证码错误");
            }
            synchronized (store) {
                c.account.put("phone", phone);
            }
            return StandInServer.ok("result", true);
        });

        server.open("PUT", "uc/v1/account/pwd", c -> {
            JSONObject body = c.json();
            JSONObject account = store.find("accounts", "phone", body.getString("phone"));
            if (account == null || !takeCode(store, body.getString("phone"), "fp", body.getString("sms_code"))) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "验证码错误");
            }
            setPassword(store, account, body.getString("new_pwd"));
            return StandInServer.ok("result", true);
        });

        server.route("POST", "misc/v1/suggestion", c -> {
            String text = c.json().getString("suggestion");
            if (text == null || text.trim().isEmpty()) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "请输入内容");
            }
            JSONObject suggestion = new JSONObject();
            suggestion.put("user_id", c.account.getString("user_id"));
            suggestion.put("suggestion", text);
            synchronized (store) {
                store.list("start_suggestions").add(suggestion);
            }
            return StandInServer.ok("result", true);
        });

        server.route("GET", "info/v1/article/news", c -> {
            return StandInServer.ok("rows", articles(server, "news", null));
        });

        registerWork(server);

        // 信息门户: 当前区域的通知公告
        server.route("GET", "info/v1/home", c -> {
            return StandInServer.ok("notice", articles(server, "notice", c.areaId()));
        });
    }

    private static void registerWork(final StandInServer server) {
        final Store store = server.store;

        // 抢单列表: 本区域开放抢单、还没人抢的工单
        server.route("GET", "customer/v1/grab/list", c -> {
            JSONObject answer = StandInServer.ok();
            JSONArray rows = new JSONArray();
            for (JSONObject a : grabbable(store, c.areaId())) {
                JSONObject row = new JSONObject();
                row.put("affair_id", a.getString("affair_id"));
                row.put("affair_type", a.getIntValue("affair_type"));
                row.put("dispatch_id", a.getJSONObject("affair_dispatch").getString("dispatch_id"));
                row.put("commit_time", a.getString("commit_time"));
                row.put("level", a.getIntValue("level"));
                row.put("note", a.getString("note"));
                JSONObject subtype = store.find("repairs_subtypes", "affair_subtype_id", a.getString("affair_subtype"));
                row.put("type_desc", subtype == null ? "" : subtype.getString("subtype_name"));
                row.put("left_time", (a.getLongValue("grab_until") - System.currentTimeMillis()) / 60000);
                rows.add(row);
            }
            answer.put("rows", rows);
            answer.put("message", rows.isEmpty() ? "暂无可抢的工单" : "");
            return answer;
        });

        server.route("GET", "customer/v1/grab_count", c -> {
            return StandInServer.ok("grab_count", grabbable(store, c.areaId()).size());
        });

        // 抢单: 先到先得, 抢到的人成为处理人
        server.route("PATCH", "customer/v1/grab/user/(\\w+)", c -> {
            String dealer = c.json().getString("dealuser_id");
            if (!c.account.getString("user_id").equals(dealer)) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "只能为自己抢单");
            }
            synchronized (store) {
                JSONObject a = null;
                for (Object o : store.list(AFFAIRS)) {
                    JSONObject dispatch = ((JSONObject) o).getJSONObject("affair_dispatch");
                    a = dispatch != null && c.args[0].equals(dispatch.getString("dispatch_id")) ? (JSONObject) o : a;
                }
                if (a == null || !grabbable(a)) {
                    return StandInServer.fail(StandInServer.CODE_FAILED, "该工单已被抢或已关闭");
                }
                for (String role : new String[]{"deal", "charge"}) {
                    a.put(role + "_user_id", dealer);
                    a.put(role + "_user_name", c.account.getString("user_name"));
                    a.put(role + "_user_tel", c.account.getString("phone"));
                }
                a.put("affair_status", 2);
                a.put("deal_finish_time", TIME.format(new Date(System.currentTimeMillis() + 24 * 3600000L)));
                RepairsApi.log(store, a.getString("affair_id"), RepairsApi.now(), "抢单",
                        c.account.getString("user_name") + "抢到了工单", new JSONArray());
            }
            return StandInServer.ok("result", true);
        });

        server.route("GET", "device/v1/global/affairs/(todo|overdue)/(\\w+)", c -> {
            return StandInServer.ok("rows", todo(store, c.args[1], c.args[0].equals("overdue")));
        });

        server.route("GET", "device/v1/global/affairs/(todo|overdue)_count/(\\w+)", c -> {
            return StandInServer.ok("count", todo(store, c.args[1], c.args[0].equals("overdue")).size());
        });

        // 本月本区域工单的完成率: 报修 (报修类、报事类) 与投诉 (投诉类、咨询类)
        server.route("GET", "screen/v1/mgt/cur_month_work_stat", c -> {
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            int[] done = new int[2];
            int[] all = new int[2];
            synchronized (store) {
                for (Object o : store.list(AFFAIRS)) {
                    JSONObject a = (JSONObject) o;
                    if (a.getString("area_id").equals(c.areaId()) && a.getString("commit_time") != null
                            && a.getString("commit_time").startsWith(month)) {
                        int kind = a.getIntValue("affair_type") >= 3 ? 1 : 0;
                        all[kind]++;
                        done[kind] += a.getIntValue("affair_status") == 3 || a.getIntValue("affair_status") == 5 ? 1 : 0;
                    }
                }
            }
            JSONObject answer = StandInServer.ok();
            answer.put("repair_complete_rate", rate(done[0], all[0]));
            answer.put("complaint_complte_rate", rate(done[1], all[1]));
            return answer;
        });

        // 某月 (本年) 截止的维保任务的完成率
        server.route("GET", "screen/v1/mgt/cur_device_maintenance_stat_all/(\\d+)", c -> {
            String month = String.format("%s-%02d", new SimpleDateFormat("yyyy").format(new Date()), Integer.parseInt(c.args[0]));
            int done = 0;
            int all = 0;
            synchronized (store) {
                for (Object o : store.list(TASKS)) {
                    JSONObject t = (JSONObject) o;
                    if (t.getString("endtime") != null && t.getString("endtime").startsWith(month)) {
                        all++;
                        done += t.getIntValue("status") == 6 ? 1 : 0;
                    }
                }
            }
            return StandInServer.ok("complete_rate", rate(done, all));
        });
    }

    private static boolean grabbable(JSONObject a) {
        return a.containsKey("grab_until") && a.getIntValue("affair_status") == 1 && a.getString("deal_user_id") == null
                && a.getLongValue("grab_until") > System.currentTimeMillis();
    }

    private static List<JSONObject> grabbable(Store store, String areaId) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (store) {
            for (Object o : store.list(AFFAIRS)) {
                JSONObject a = (JSONObject) o;
                if (grabbable(a) && a.getString("area_id").equals(areaId)) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    /**
     * A staff member's to-do list, or its overdue part: orders to assign (charge, 未分配) or to handle (dealer,
     * 待处理/正在处理/重新处理), orders the staff member left to evaluate (待评价); maintenance tasks to assign
     * (charge, -1), to handle (dealer, 0/1), to rectify (dealer, 3/4), to inspect (checker, 2/5). Order types
     * 1 repair / 2 complaint, task types 3 maintenance / 4 its rectification; statuses as the screens route them.
     */
    private static JSONArray todo(Store store, String uid, boolean overdue) {
        JSONArray rows = new JSONArray();
        String now = TIME.format(new Date());
        synchronized (store) {
            for (Object o : store.list(AFFAIRS)) {
                JSONObject a = (JSONObject) o;
                int status = a.getIntValue("affair_status");
                int todo = status == 1 && uid.equals(a.getString("charge_user_id")) ? 1
                        : (status == 2 || status == 6 || status == 7) && uid.equals(a.getString("deal_user_id")) ? 2
                        : status == 3 && uid.equals(a.getString("commit_user_id")) ? 3 : 0;
                if (todo != 0) {
                    add(rows, a.getString("affair_id"), a.getIntValue("affair_type") >= 3 ? 2 : 1, todo, a.getString("note"),
                            a.getString("deal_finish_time"), overdue, now);
                }
            }
            for (Object o : store.list(TASKS)) {
                JSONObject t = (JSONObject) o;
                int status = t.getIntValue("status");
                boolean mine = status == -1 ? uid.equals(t.getString("charge_userid"))
                        : status == 0 || status == 1 || status == 3 || status == 4 ? uid.equals(t.getString("deal_userid"))
                        : (status == 2 || status == 5) && uid.equals(t.getString("check_userid"));
                if (mine) {
                    add(rows, t.getString("id"), status >= 3 ? 4 : 3, status, t.getString("name"), t.getString("endtime"), overdue, now);
                }
            }
        }
        return rows;
    }

    private static void add(JSONArray rows, String id, int type, int status, String note, String endtime, boolean overdue, String now) {
        if (overdue && (endtime == null || endtime.compareTo(now) >= 0)) {
            return;
        }
        JSONObject row = new JSONObject();
        row.put("affair_id", id);
        row.put("affair_type", type);
        row.put("affair_status", status);
        row.put("note", note);
        row.put("endtime", endtime);
        rows.add(row);
    }

    private static String rate(int done, int all) {
        return (all == 0 ? 0 : Math.round(done * 100f / all)) + "%";
    }

    private static JSONObject menu(JSONObject module) {
        JSONObject menu = new JSONObject();
        menu.put("module_id", module.getString("module_id"));
        menu.put("module_name", module.getString("module_name"));
        return menu;
    }

    /** The SHA the app sends for the account's password (the seed keeps it in clear, a changed one as SHA). */
    static String passwordSha(JSONObject account) {
        String sha = account.getString("password_sha");
        return sha != null ? sha : DecodeUtil.shaEncrypt(account.getString("password"));
    }

    /** The avatar as the URL the app loads (the app saves the upload key); empty when there is none. */
    static String avatarUrl(StandInServer server, JSONObject account) {
        String key = account.getString("avatar");
        return key == null || key.isEmpty() ? "" : server.fileUrl(key);
    }

    private static void setPassword(Store store, JSONObject account, String sha) {
        synchronized (store) {
            account.remove("password");
            account.put("password_sha", sha);
        }
    }

    /** True when the code is the last one sent to the phone for that act; a code is used once. */
    private static boolean takeCode(Store store, String phone, String act, String code) {
        synchronized (store) {
            JSONArray sent = store.list(SMS);
            for (int i = sent.size() - 1; i >= 0; i--) {
                JSONObject sms = sent.getJSONObject(i);
                if (sms.getString("phone").equals(phone)) {
                    if (sms.getString("act_type").equals(act) && sms.getString("code").equals(code) && !sms.getBooleanValue("used")) {
                        sms.put("used", true);
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
    }

    private static JSONArray articles(StandInServer server, String type, String areaId) {
        JSONArray rows = new JSONArray();
        for (Object o : server.store.list("start_articles")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("type").equals(type) && (areaId == null || a.getString("area_id") == null || areaId.equals(a.getString("area_id")))) {
                JSONObject row = new JSONObject();
                row.put("title", a.getString("title"));
                row.put("publish_time", a.getString("date"));
                row.put("type_desc", a.getString("type_desc"));
                row.put("tags", a.getString("tags"));
                row.put("thumbnail", a.getString("thumbnail") == null ? "" : server.fileUrl(a.getString("thumbnail")));
                row.put("url", server.fileUrl(a.getString("page")));
                rows.add(row);
            }
        }
        return rows;
    }
}
