/*
 * Runs ExampleStartActivity, a subclass of the splash template, with the account stored in the
 * example's preferences. splash builds the activity and turns the main looper in real time until
 * the activity finishes or 12 seconds pass, then destroys it. With StandInServer up, a stored
 * account ends with RESULT_OK and no further screen, while no account leads to
 * ExampleLoginActivity. With a silent socket on the server's port, the splash waits at least nine
 * seconds, shows a timeout toast and opens the login screen.
 */
package com.norsarix.appkits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norsarix.examples.appkits.AppkitsOnAndroid;
import com.norsarix.examples.appkits.ExampleLoginActivity;
import com.norsarix.examples.appkits.ExampleStartActivity;
import com.norsarix.stubs.server.StandInServer;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The splash template with a caller's subclass: signed in, not signed in, and the back end's silence. */
@RunWith(RobolectricTestRunner.class)
public class StartBaseAcitvityTest {

    private static void keep(String account) {
        // Stores the account with a fixed password. A null account is passed to putString, which
        // removes the key. commit writes before returning, so the next splash reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("appkits_example", Context.MODE_PRIVATE).edit()
            .putString("account", account).putString("password", "123456").commit();
    }

    /** Starts the splash and waits until it finishes; then destroys it as the system does. */
    private static Activity splash() throws Exception {
        ActivityController<ExampleStartActivity> c = Robolectric.buildActivity(ExampleStartActivity.class).setup();
        long start = System.currentTimeMillis();
        // Real sleeps let network threads answer, and each round idles the main looper to run what
        // they posted. The 12000 ms cap lies above the nine-second timeout checked below.
        for (; !c.get().isFinishing() && System.currentTimeMillis() - start < 12000; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        c.pause().stop().destroy();
        return c.get();
    }

    @Test
    public void goesIntoTheAppOrToTheLoginScreen() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            keep("zhangsan");
            Activity signedIn = splash();
            // A stored account finishes the splash with RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(signedIn).getResultCode());
            // The signed-in case starts no other screen.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // Without an account, the next splash must open the login screen.
            keep(null);
            splash();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ExampleLoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void timesOutAfterNineSeconds() throws Exception {
        String host = AppkitsOnAndroid.setting("HOST");
        // A loopback socket on the HOST setting's port accepts connections and never replies, so
        // the splash's request hangs until its timeout.
        try (ServerSocket silent = new ServerSocket(Integer.parseInt(host.substring(host.indexOf(':') + 1)), 50, InetAddress.getByName("127.0.0.1"))) {
            keep("zhangsan");
            long start = System.currentTimeMillis();
            splash();
            // Real elapsed time around the whole splash run must be at least 9000 ms.
            assertTrue(System.currentTimeMillis() - start >= 9000);
            // The timeout shows a toast and still leads to the login screen.
            assertEquals("连接超时", ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ExampleLoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
