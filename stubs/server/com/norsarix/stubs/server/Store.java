/*
 * STAND-IN: the in-memory store of the stand-in back end (StandInServer). It is loaded from a seed JSON file:
 * named lists of records. A record's "days_ago" becomes its "date" (yyyy-MM-dd, counted back from today) at load
 * time, so that the seed's readings always fall on the days, weeks and months the app asks about.
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    private final JSONObject data;
    private final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();
    /** Files by key (the seed's and Qiniu form uploads), served back under URL.FILE_UPLOAD. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** The seed's records, and the files in the folder "files" beside it (served as files/PATH). */
    public Store(File seed) throws IOException {
        File folder = new File(seed.getParentFile(), "files");
        if (folder.isDirectory()) {
            Files.walk(folder.toPath()).filter(Files::isRegularFile).forEach(f -> {
                try {
                    files.put(folder.toPath().relativize(f).toString().replace(File.separatorChar, '/'), Files.readAllBytes(f));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
        data = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (String name : data.keySet()) {
            for (Object o : data.getJSONArray(name)) {
                JSONObject record = (JSONObject) o;
                if (record.containsKey("days_ago")) {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_MONTH, -record.getIntValue("days_ago"));
                    record.put("date", day.format(c.getTime()));
                }
            }
        }
    }

    public synchronized JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The first record of a list whose field equals the value (compared as text), or null. */
    public synchronized JSONObject find(String name, String field, Object value) {
        for (Object o : list(name)) {
            JSONObject record = (JSONObject) o;
            if (String.valueOf(value).equals(record.getString(field))) {
                return record;
            }
        }
        return null;
    }

    /** A fresh token for the account. */
    public String signIn(JSONObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    public JSONObject accountByToken(String token) {
        return token == null ? null : tokens.get(token);
    }
}
