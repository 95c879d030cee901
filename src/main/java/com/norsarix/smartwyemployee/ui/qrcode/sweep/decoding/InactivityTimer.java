/*
 * Finishes the activity if onActivity is not called again within five minutes (300,000 ms); the
 * countdown starts in the constructor.
 */
package com.norsarix.smartwyemployee.ui.qrcode.sweep.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码页闲置 5 分钟后关闭, 以免摄像头一直开着
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    /**
     * Uses a main-looper handler, so finish runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public InactivityTimer(final Activity activity) {
        finish = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    public void onActivity() {
        // Removing first keeps only one finish pending at a time.
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        // Cancels the pending finish; without this call the callback still fires later.
        handler.removeCallbacks(finish);
    }
}
