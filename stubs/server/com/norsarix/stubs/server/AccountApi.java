/*
 * STAND-IN: sign-in, app events and uploads of the stand-in back end (see StandInServer). Accounts
 * ("accounts") hold the password in clear (a changed one as its SHA, see StartApi); the app sends
 * DecodeUtil.shaEncrypt(password), so the server compares with the same hash. A successful login answers the account's profile (UserInfoJson fields, region
 * tree, role_list, push, area_info) with a fresh access_token. Uploads work the way Qiniu's form upload does:
 * a Qiniu-shaped up_token ("AK:SIGN:base64(policy)") from misc/v1/qiniu/up_token, then a multipart POST of
 * token, key and file to the upload host; the file is served back under files/KEY.
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwylib.util.DecodeUtil;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class AccountApi {

    static void register(final StandInServer server) {
        final Store store = server.store;
        final Set<String> upTokens = ConcurrentHashMap.newKeySet();

        server.open("POST", "uc/v1/login", c -> {
            JSONObject body = c.json();
            JSONObject account = store.find("accounts", "account", body.getString("account"));
            if (account == null || !StartApi.passwordSha(account).equals(body.getString("password"))) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "用户名或密码错误");
            }
            JSONObject answer = StandInServer.ok();
            answer.putAll(account);
            answer.remove("account");
            answer.remove("password");
            answer.remove("password_sha");
            answer.put("avatar", StartApi.avatarUrl(server, account));
            answer.put("access_token", store.signIn(account));
            return answer;
        });

        // 统计事件: 登录时在令牌生效之前就会发出, 所以不查令牌
        server.open("POST", "trace/v1/event", c -> {
            store.list("events").add(c.json());
            return StandInServer.ok("result", true);
        });

        server.route("GET", "misc/v1/qiniu/up_token", c -> {
            String policy = "{\"scope\":\"smartwy\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            upTokens.add(token);
            return StandInServer.ok("up_token", token);
        });

        // 七牛表单上传: token, key, file
        server.open("POST", "", c -> {
            Map<String, byte[]> parts = multipart(c);
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
            if (token == null || !upTokens.contains(token) || !parts.containsKey("file")) {
                JSONObject error = new JSONObject();
                error.put("error", "bad token");
                return error;
            }
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
                    : UUID.randomUUID().toString();
            store.files.put(key, parts.get("file"));
            JSONObject answer = new JSONObject();
            answer.put("hash", DecodeUtil.shaEncrypt(new String(parts.get("file"), StandardCharsets.ISO_8859_1)));
            answer.put("key", key);
            return answer;
        });

        server.open("GET", "files/(.+)", c -> {
            byte[] file = store.files.get(c.args[0]);
            return file != null ? file : StandInServer.fail(StandInServer.CODE_FAILED, "文件无法找到");
        });
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(StandInServer.Call c) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = c.headers.get("content-type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(field, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
