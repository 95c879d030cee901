/*
 * STAND-IN for the device camera in front of a QR code (the console's `scan TEXT`, and tests): once the screen's
 * SurfaceView surfaces exist (as the system would create them), it renders TEXT as a QR code with ZXing into a
 * preview frame (NV21, the code black on white in the middle) and hands that frame to the camera that the
 * capture screen opened, so the screen's own decoder reads it.
 */
package com.norsarix.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norsarix.smartwyemployee.ui.qrcode.sweep.camera.CameraManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

public class QrCamera {

    private static final Set<SurfaceView> created = Collections.newSetFromMap(new WeakHashMap<SurfaceView, Boolean>());

    /** The device plays any sound it is given (the scanner's beep). */
    public static void soundOn() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
    }

    /** Shows TEXT to the camera of the activity's capture screen; false when no camera is open. */
    public static boolean scan(Activity activity, String text) throws WriterException {
        createSurfaces(activity.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();
        Camera camera = CameraManager.get() == null ? null : ReflectionHelpers.<Camera>getField(CameraManager.get(), "camera");
        if (camera == null) {
            return false;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        return true;
    }

    private static void createSurfaces(View v) {
        if (v instanceof SurfaceView && v.isShown() && created.add((SurfaceView) v)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                callback.surfaceCreated(holder);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                createSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** An NV21 frame: white, with the QR code of TEXT (half the shorter side) in the middle. */
    static byte[] frame(String text, int width, int height) throws WriterException {
        int side = Math.min(width, height) / 2;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, hints);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 0xFF);
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
