/*
 * Drives ExampleLoginActivity, a subclass of the login template, against StandInServer, which each
 * test starts fresh and stops afterwards. submit types input and clicks through the layout's own
 * views. Refused logins are counted as showing alert dialogs whose message starts with the failure
 * text. One test tries an empty password, a wrong one and a right one; the other puts a socket
 * that accepts but never answers on the server's port, to reach the timeout.
 */
package com.norsarix.appkits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.norsarix.appkits.R;
import com.norsarix.examples.appkits.AppkitsOnAndroid;
import com.norsarix.examples.appkits.ExampleLoginActivity;
import com.norsarix.smartwyemployee.StaffSession;
import com.norsarix.stubs.server.StandInServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The login template with a caller's subclass: input checks, a refused and an accepted login, the timeout. */
@RunWith(RobolectricTestRunner.class)
public class LoginBaseActivityTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Fills both fields before clicking, so each call replaces whatever the previous attempt left.
     */
    static void submit(Activity login, String user, String password) {
        ((TextView) login.findViewById(R.id.login_username)).setText(user);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
    }

    /** How many "login failed" dialogs were shown so far. */
    static int failures() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Counts only alert dialogs still showing whose message starts with the failure text,
            // so a dismissed failure dialog no longer counts.
            n += d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getMessage().toString().startsWith("登录失败") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void checksInputThenRefusesOrSignsIn() throws Exception {
        Activity login = Robolectric.buildActivity(ExampleLoginActivity.class).setup().get();
        submit(login, "zhangsan", "");
        // An empty password is refused before any request, with a toast.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submit(login, "zhangsan", "wrong");
        // The login answer arrives asynchronously; until idles the main looper until the first
        // failure dialog is up.
        StaffSession.until(() -> failures() == 1);
        // A refused login clears the password field.
        assertEquals("", ((TextView) login.findViewById(R.id.login_password)).getText().toString());
        submit(login, "zhangsan", "123456");
        // The accepted login finishes the screen with RESULT_OK and stores the account in the
        // example's preferences.
        StaffSession.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("zhangsan", login.getSharedPreferences("appkits_example", Context.MODE_PRIVATE).getString("account", null));
        // The accepted login adds no second failure dialog.
        assertEquals(1, failures());
    }

    @Test
    public void timeOutShowsTheFailureOnce() throws Exception {
        // Frees the port so the silent socket below can take it.
        server.stop();
        String host = AppkitsOnAndroid.setting("HOST");
        // The port is the part of the HOST setting after the colon; a setting like host:8080 gives
        // 8080. The socket is bound to loopback only and is never accepted from, so a connection
        // is made but no reply ever comes.
        try (ServerSocket silent = new ServerSocket(Integer.parseInt(host.substring(host.indexOf(':') + 1)), 50, InetAddress.getByName("127.0.0.1"))) {
            Activity login = Robolectric.buildActivity(ExampleLoginActivity.class).setup().get();
            submit(login, "zhangsan", "123456");
            // Virtual time: at 4900 ms no failure shows yet; 200 ms more passes the login's limit
            // and shows exactly one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertEquals(0, failures());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(1, failures());
            silent.close(); // the request fails now: its late answer must not show a second failure
            // Real time for the pending request to fail on its background thread before its posted
            // result runs on the main looper.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            assertEquals(1, failures());
            // A timed-out login does not finish the screen.
            assertFalse(login.isFinishing());
        }
    }
}
