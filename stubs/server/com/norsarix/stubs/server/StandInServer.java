/*
 * STAND-IN: the property-management back end that the app talks to through MallAgent/RestApiHttpClient.
 * The real server is not available; this one runs in-process on the HOST of /assets/sys.properties, keeps an
 * in-memory store loaded from a seed JSON file (Store) and computes every answer from that store.
 * Areas register their calls in their own classes (AccountApi, EnergyApi).
 */
package com.norsarix.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandInServer {

    private static final Logger logger = LoggerFactory.getLogger(StandInServer.class);

    /** Login expired: the code MallAgent turns into the LOGIN_PAST_DUE_ACTION broadcast. */
    public static final int CODE_LOGIN_EXPIRED = 40330000;
    public static final int CODE_FAILED = 40000000;

    public final Store store;
    private final String context;
    private final int port;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    /** One call as a handler sees it. */
    public static class Call {
        public String method;
        public String path;
        public String[] args;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public byte[] body;
        /** The signed-in account (null on the calls that need none). */
        public JSONObject account;

        public JSONObject json() {
            JSONObject o = body == null || body.length == 0 ? null : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            return o == null ? new JSONObject() : o;
        }

        public String areaId() {
            return headers.get("x-area-id");
        }
    }

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static class Route {
        String method;
        Pattern pattern;
        boolean open;
        Handler handler;
    }

    /** A server on sys.properties' HOST with the seed's store (setting stubs.seed, default stubs/server/seed.json). */
    public static StandInServer start() throws IOException {
        Properties sys = new Properties();
        try (InputStream in = StandInServer.class.getResourceAsStream("/assets/sys.properties")) {
            sys.load(in);
        }
        String host = sys.getProperty("HOST");
        int port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
        File seed = new File(System.getProperty("stubs.seed", "stubs/server/seed.json"));
        return new StandInServer(port, sys.getProperty("WEB_CONTEXT", ""), new Store(seed));
    }

    public void stop() {
        http.stop(0);
    }

    public StandInServer(int port, String webContext, Store store) throws IOException {
        this.store = store;
        this.context = "/" + webContext;
        this.port = port;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountApi.register(this);
        EnergyApi.register(this);
        DeviceApi.register(this);
        ShopApi.register(this);
        StartApi.register(this);
        DailyPatrolApi.register(this);
        AppUpdateApi.register(this);
        QualityApi.register(this);
        RepairsApi.register(this);
        MaintenanceApi.register(this);
        DisposeApi.register(this);
        http.start();
        logger.info("stand-in server on 127.0.0.1:{}", port);
    }

    /** A call of the app, path after WEB_CONTEXT with (\\w+)-style groups; it needs a valid x-access-token. */
    public void route(String method, String regex, Handler handler) {
        add(method, regex, false, handler);
    }

    /** A call that needs no login (login itself, uploads, files). */
    public void open(String method, String regex, Handler handler) {
        add(method, regex, true, handler);
    }

    private void add(String method, String regex, boolean open, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.pattern = Pattern.compile(regex);
        r.open = open;
        r.handler = handler;
        routes.add(r);
    }

    /** Where the app downloads a stored file (URL.FILE_UPLOAD + key). */
    public String fileUrl(String key) {
        return "http://127.0.0.1:" + port + context + "files/" + key;
    }

    /** The envelope of a successful answer. */
    public static JSONObject ok() {
        JSONObject o = new JSONObject();
        o.put("code", OperateResult.RESULT_CODE_SUCCEED);
        o.put("error_msg", "");
        return o;
    }

    /** The envelope of a successful answer with one field. */
    public static JSONObject ok(String field, Object value) {
        JSONObject o = ok();
        o.put(field, value);
        return o;
    }

    public static JSONObject fail(int code, String message) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("error_msg", message);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        Call call = new Call();
        call.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        if (path.startsWith(context)) {
            path = path.substring(context.length());
        } else if (path.startsWith("/")) {
            path = path.substring(1);
        }
        call.path = path;
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    call.query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        call.body = readAll(ex.getRequestBody());

        Object answer = null;
        int status = 200;
        try {
            Route route = null;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (r.method.equals(call.method) && m.matches()) {
                    route = r;
                    call.args = new String[m.groupCount()];
                    for (int i = 0; i < call.args.length; i++) {
                        call.args[i] = m.group(i + 1);
                    }
                    break;
                }
            }
            if (route == null) {
                status = 404;
                answer = fail(CODE_FAILED, "no such call: " + call.method + " " + path);
            } else if (!route.open && (call.account = store.accountByToken(call.headers.get("x-access-token"))) == null) {
                answer = fail(CODE_LOGIN_EXPIRED, "登录已过期，请重新登录");
            } else {
                answer = route.handler.handle(call);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            status = 500;
            answer = fail(CODE_FAILED, String.valueOf(e.getMessage()));
        }
        logger.debug("{} {} -> {}", call.method, path, status);
        byte[] out = answer instanceof byte[] ? (byte[]) answer
                : JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        String type = answer instanceof byte[] ? URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(out)) : null;
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? (type == null ? "application/octet-stream" : type)
                : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
