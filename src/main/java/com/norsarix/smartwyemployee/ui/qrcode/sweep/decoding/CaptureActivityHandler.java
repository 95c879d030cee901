/*
 * Runs on the main thread and drives the scan. The constructor starts the decode thread and the
 * preview, then asks for the first frame and focus. A failed decode requests the next frame, a
 * success hands the Result to the activity, and while the state is PREVIEW each focus reply
 * schedules another focus. quitSynchronously stops the camera, ends the decode thread and drops
 * pending results.
 */
package com.norsarix.smartwyemployee.ui.qrcode.sweep.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.qrcode.sweep.CaptureActivity;
import com.norsarix.smartwyemployee.ui.qrcode.sweep.camera.CameraManager;

import java.util.Vector;

/**
 * 扫码页的主线程消息: 开始预览后逐帧交给解码线程, 解不出就取下一帧, 解出后交给 CaptureActivity.handleDecode
 */
public final class CaptureActivityHandler extends Handler {

    private enum State { PREVIEW, SUCCESS, DONE }

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
        decodeThread.start();
        // Set to SUCCESS so that restartPreviewAndDecode passes its guard and moves to PREVIEW.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_succeeded) {
            // No new frame is requested after this, and focus replies stop re-arming because the
            // state is no longer PREVIEW.
            state = State.SUCCESS;
            activity.handleDecode((Result) message.obj, null);
        } else if (message.what == R.id.decode_failed) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // Waits at most 500 ms for the decode thread to quit, then clears any results it has
        // already posted.
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }
}
