/*
 * Runs on the decode thread. Decode messages carry the frame bytes in obj and the width and height
 * in arg1 and arg2. Each frame yields one decode_succeeded or decode_failed message when the
 * activity still has a handler. A quit message stops this thread's Looper.
 */
package com.norsarix.smartwyemployee.ui.qrcode.sweep.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.qrcode.sweep.CaptureActivity;
import com.norsarix.smartwyemployee.ui.qrcode.sweep.camera.CameraManager;

import java.util.Map;

/**
 * 在解码线程上用 ZXing 解一帧预览, 结果(decode_succeeded / decode_failed)发回扫码页
 */
final class DecodeHandler extends Handler {

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        this.activity = activity;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // Ends Looper.loop in DecodeThread.run, letting the thread finish so the join in
            // quitSynchronously can return.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // Only the centre square of the frame, as cropped by buildLuminanceSource, is decoded.
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(CameraManager.get().buildLuminanceSource(data, width, height)));
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            // 这一帧里没有可解的码
        } finally {
            // Reset after every frame, success or not, so no reader state carries into the next
            // frame.
            reader.reset();
        }
        Handler target = activity.getHandler();
        // A null handler drops the result. When result is null the message is decode_failed and
        // obj stays null.
        if (target != null) {
            Message.obtain(target, result != null ? R.id.decode_succeeded : R.id.decode_failed, result).sendToTarget();
        }
    }
}
