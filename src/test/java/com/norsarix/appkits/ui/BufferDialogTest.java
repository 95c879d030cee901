/*
 * Uses Robolectric's paused main looper to move virtual time and checks the timeout of
 * BufferDialog created with a 5000 ms limit. The first dialog is shown and advanced past the
 * limit. The second is dismissed before the limit, and the shared counter shows that its listener
 * never runs.
 */
package com.norsarix.appkits.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norsarix.appkits.R;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loading dialog calls its listener once, on the main thread, when its time runs out while it shows. */
@RunWith(RobolectricTestRunner.class)
public class BufferDialogTest {

    @Test
    public void timesOutOnlyWhileShowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger timeOuts = new AtomicInteger();
        BufferDialog dialog = BufferDialog.createProgressDialog(activity, 5000, R.string.net_login, d -> {
            // Checks that the timeout callback runs on the main looper.
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            timeOuts.incrementAndGet();
        });
        dialog.show();
        // 4900 ms is just under the 5000 ms limit, so no timeout yet. Another 200 ms brings the
        // total to 5100 and crosses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, timeOuts.get());
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, timeOuts.get());
        // The timeout also closes the dialog.
        assertFalse(dialog.isShowing());

        BufferDialog answered = BufferDialog.createProgressDialog(activity, 5000, R.string.net_login, d -> timeOuts.incrementAndGet());
        answered.show();
        // Dismissing before the limit must cancel the pending timeout: 6000 ms later the count is
        // still the 1 left by the first dialog.
        answered.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(1, timeOuts.get());
    }
}
