/*
 * Runs MallAgent's calls against a local HttpServer on the port in URL.HOST. The server queues
 * each request's method, URI, token and area headers and body, and replies with the current
 * answer. Calls finish on other threads, so the tests drain both queues with ten-second polls:
 * requests through nextRequest, answers through the listener's results queue. The second test
 * checks that an expired-login code reaches the listener and is also broadcast with its message.
 */
package com.norsarix.smartwylib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** MallAgent's REST calls through RestApiHttpClient, against a listener on sys.properties' HOST. */
@RunWith(RobolectricTestRunner.class)
public class MallAgentTest {

    private HttpServer listener;
    private final BlockingQueue<JSONObject> requests = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    /**
     * Volatile because the server thread reads it at reply time while the test thread changes it
     * between calls.
     */
    private volatile String answer = "{\"code\":0,\"result\":true}";

    @Before
    public void listen() throws Exception {
        int port = Integer.parseInt(URL.HOST.substring(URL.HOST.indexOf(':') + 1));
        listener = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        listener.createContext("/", ex -> {
            JSONObject r = new JSONObject();
            r.put("method", ex.getRequestMethod());
            r.put("uri", ex.getRequestURI().toString());
            r.put("token", ex.getRequestHeaders().getFirst("x-access-token"));
            r.put("area", ex.getRequestHeaders().getFirst("x-area-id"));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            // The whole body is read before replying so the recorded text is complete.
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
            r.put("body", body.toString("UTF-8"));
            requests.add(r);
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, because answers can
            // hold Chinese text.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        listener.start();
        // Static request headers, set before any call; nextRequest asserts both on every request.
        RestApiHttpClient.ACCESS_TOKEN = "tok-1";
        RestApiHttpClient.AREA_ID = "101";
    }

    @After
    public void stop() {
        // Clears the context set by the broadcast test so later calls send no broadcast; stop(0)
        // frees the port at once for the next test's listen.
        MallAgent.setContext(null);
        listener.stop(0);
    }

    /**
     * Fails if nothing arrives within ten seconds, and asserts the method, the path under
     * /smartwy/ and both headers; returns the record for body checks.
     */
    private JSONObject nextRequest(String method, String uri) throws InterruptedException {
        JSONObject r = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull(method + " " + uri + " never arrived", r);
        assertEquals(method, r.getString("method"));
        assertEquals("/smartwy/" + uri, r.getString("uri"));
        assertEquals("tok-1", r.getString("token"));
        assertEquals("101", r.getString("area"));
        return r;
    }

    @Test
    public void callsCarryPathHeadersAndBodyAndHandTheAnswerOn() throws Exception {
        MallAgent agent = MallAgent.getInstance();
        MallAgent.OnHttpResultListener keep = results::add;

        // Set before each call, since the handler reads answer only when it replies.
        answer = "{\"code\":0,\"list\":[]}";
        agent.queryPublicEnergyList("1", "day", keep);
        // Query parameters arrive in this order: type, then granularity.
        nextRequest("GET", "device/v1/public_energy?type=1&granularity=day");
        assertEquals(answer, results.poll(10, TimeUnit.SECONDS));

        answer = "{\"code\":0,\"result\":true}";
        agent.appDistribution("1001", "1", "STAFF_LOGIN", "", keep);
        // The POST body is JSON with the user id and event under user_id and event.
        JSONObject post = JSON.parseObject(nextRequest("POST", "trace/v1/event").getString("body"));
        assertEquals("1001", post.getString("user_id"));
        assertEquals("STAFF_LOGIN", post.getString("event"));
        assertEquals(answer, results.poll(10, TimeUnit.SECONDS));

        agent.updateUserPwd("1001", "old", "new", "1", keep);
        // PUT puts the user id in the path and the new password in the body's new_pwd.
        JSONObject put = JSON.parseObject(nextRequest("PUT", "uc/v1/account/1001/pwd").getString("body"));
        assertEquals("new", put.getString("new_pwd"));
        assertEquals(answer, results.poll(10, TimeUnit.SECONDS));

        agent.userGrab("d7", "1001", keep);
        JSONObject patch = JSON.parseObject(nextRequest("PATCH", "customer/v1/grab/user/d7").getString("body"));
        assertEquals("1001", patch.getString("dealuser_id"));
        assertEquals(answer, results.poll(10, TimeUnit.SECONDS));

        // delete is called on RestApiHttpClient directly and returns the answer synchronously, so
        // its request is polled afterwards.
        assertEquals(answer, RestApiHttpClient.delete(URL.USER_GRAB + "/d7", "{\"dealuser_id\":\"1001\"}"));
        assertEquals("{\"dealuser_id\":\"1001\"}", nextRequest("DELETE", "customer/v1/grab/user/d7").getString("body"));
    }

    @Test
    public void expiredLoginIsBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final BlockingQueue<String> infos = new LinkedBlockingQueue<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                infos.add(intent.getStringExtra("info"));
            }
        }, new IntentFilter("LOGIN_PAST_DUE_ACTION"));
        // Gives MallAgent a context to broadcast with.
        MallAgent.setContext(app);
        // Code 40330000 is the expired case; its error_msg should come back as the broadcast's
        // info extra.
        answer = "{\"code\":40330000,\"error_msg\":\"登录已过期\"}";

        MallAgent.getInstance().queryPublicEnergyList("1", "day", results::add);
        assertEquals(answer, results.poll(10, TimeUnit.SECONDS));
        // Runs the pending main-looper work so the broadcast is delivered; the poll after it
        // therefore needs no timeout.
        ShadowLooper.idleMainLooper();
        assertEquals("登录已过期", infos.poll());
    }
}
