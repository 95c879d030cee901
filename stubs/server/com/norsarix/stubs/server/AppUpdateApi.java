/*
 * STAND-IN: the self-hosted update servlet that appkits' CustomUpdateChecker asks
 * (POST SmartCommunityWeb/servlet/AppServlet?cmd=CHECK_VERSION, form appName=...&os=ANDROID, no login).
 * It answers the stored release of the posted app ("appkits_releases" in the seed): versionCode, versionLog and
 * the downloadUrl of its package, a file beside the seed (files/apk/...) served back under files/.
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class AppUpdateApi {

    static void register(final StandInServer server) {
        server.open("POST", "SmartCommunityWeb/servlet/AppServlet", c -> {
            Map<String, String> form = form(new String(c.body, StandardCharsets.UTF_8));
            String cmd = c.query.containsKey("cmd") ? c.query.get("cmd") : form.get("cmd");
            if (!"CHECK_VERSION".equals(cmd)) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "unknown cmd: " + cmd);
            }
            JSONObject latest = null;
            for (Object o : server.store.list("appkits_releases")) {
                JSONObject r = (JSONObject) o;
                if (r.getString("appName").equals(form.get("appName")) && r.getString("os").equals(form.get("os"))
                        && (latest == null || r.getIntValue("versionCode") > latest.getIntValue("versionCode"))) {
                    latest = r;
                }
            }
            if (latest == null) {
                return StandInServer.fail(StandInServer.CODE_FAILED, "no release of " + form.get("appName"));
            }
            JSONObject answer = new JSONObject();
            answer.put("versionCode", latest.getIntValue("versionCode"));
            answer.put("versionName", latest.getString("versionName"));
            answer.put("versionLog", latest.getString("versionLog"));
            answer.put("downloadUrl", server.fileUrl(latest.getString("file")));
            return answer;
        });
    }

    /** The fields of an application/x-www-form-urlencoded body. */
    static Map<String, String> form(String body) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
