/*
 * STAND-IN: the start of the staff app in the stand-in back end (see StandInServer): the home menus by role
 * ("start_roles": role_name with its module ids, "start_modules": kind statistic/func, module_id, module_name),
 * the release check ("start_releases": newest version_code of an app type against the app's VERSION in
 * sys.properties, with the apk served from files/), the staff profile and account (nickname, address, sex,
 * birthday, avatar; password changed against the old one; SMS codes kept per phone in "start_sms" for a phone
 * change or a forgotten password), feedback ("start_suggestions") and the articles and notices ("start_articles":
 * type news/notice, area_id, the page served from files/).
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwylib.util.DecodeUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Random;

class StartApi {

    static final String SMS = "start_sms";
    private static final Random random = new Random();

    static void register(final StandInServer server) throws java.io.IOException {
        final Store store = server.store;
        Properties sys = new Properties();
        try (InputStream in = StartApi.class.getResourceAsStream("/assets/sys.properties")) {
            sys.load(in);
        }
        final int appVersion = Integer.parseInt(sys.getProperty("VERSION", "1").trim());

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
            return result();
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
            return result();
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
            sms.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            synchronized (store) {
                store.list(SMS).add(sms);
            }
            return result();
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
            return result();
        });

        server.open("PUT", "uc/v1/account/pwd", c -> {
            JSONObject body = c.json();
            JSONObject account = store.find("accounts", "phone", body.getString("phone"));
            if (account == null || !takeCode(store, body.getString("phone"), "fp", body.getString("sms_code"))) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "验证码错误");
            }
            setPassword(store, account, body.getString("new_pwd"));
            return result();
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
            return result();
        });

        server.route("GET", "info/v1/article/news", c -> {
            JSONObject answer = StandInServer.ok();
            answer.put("rows", articles(server, "news", null));
            return answer;
        });

        // 信息门户: 当前区域的通知公告
        server.route("GET", "info/v1/home", c -> {
            JSONObject answer = StandInServer.ok();
            answer.put("notice", articles(server, "notice", c.areaId()));
            return answer;
        });
    }

    private static JSONObject menu(JSONObject module) {
        JSONObject menu = new JSONObject();
        menu.put("module_id", module.getString("module_id"));
        menu.put("module_name", module.getString("module_name"));
        return menu;
    }

    private static JSONObject result() {
        JSONObject answer = StandInServer.ok();
        answer.put("result", true);
        return answer;
    }

    /** The SHA the app sends for the account's password (the seed keeps it in clear, a changed one as SHA). */
    static String passwordSha(JSONObject account) {
        String sha = account.getString("password_sha");
        return sha != null ? sha : DecodeUtil.shaEncrypt(account.getString("password"));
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
