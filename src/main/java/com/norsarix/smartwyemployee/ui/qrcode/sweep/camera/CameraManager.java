/*
 * Owns the single camera used for scanning and feeds it into a decode loop: init creates the
 * shared instance, openDriver opens the camera on a surface and picks a preview size, and
 * startPreview must run before requestPreviewFrame or requestAutoFocus will do anything. Each
 * frame or focus request arms its callback for one delivery, so the caller must ask again for
 * every further frame. Frame messages carry the preview size recorded at open time.
 * buildLuminanceSource crops the centre of that frame for decoding, while getFramingRect gives the
 * on-screen square for the viewfinder.
 */
package com.norsarix.smartwyemployee.ui.qrcode.sweep.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的摄像头: 打开/关闭、预览、取一帧预览交给解码线程、自动对焦, 以及取景框的位置
 */
public final class CameraManager {

    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    /**
     * Shared instance; it stays null until init is called, so get returns null before then.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Camera.Size previewSize;
    private boolean previewing;
    private final PreviewCallback previewCallback = new PreviewCallback();
    private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();

    /**
     * Only the first call creates the instance; later calls keep the first context.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open returns null on a device without a back-facing camera, and that case is
            // turned into an IOException here.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            DisplayMetrics screen = context.getResources().getDisplayMetrics();
            // Picks, from the supported sizes, the one whose pixel area is closest to the screen's
            // area.
            int[] size = bestPreviewSize(parameters.getSupportedPreviewSizes(), screen.widthPixels * screen.heightPixels);
            parameters.setPreviewSize(size[0], size[1]);
            camera.setParameters(parameters);
            // Read back from the camera after setParameters, so frame messages report the size the
            // camera actually holds.
            previewSize = camera.getParameters().getPreviewSize();
        }
    }

    /** 面积最接近屏幕的预览尺寸, 没有可选时取 640x480 */
    private static int[] bestPreviewSize(List<Camera.Size> sizes, int screenArea) {
        int[] best = {640, 480};
        long diff = Long.MAX_VALUE;
        for (Camera.Size s : sizes == null ? java.util.Collections.<Camera.Size>emptyList() : sizes) {
            // The product is computed as a long so large sizes can't overflow int. Example: a
            // 1080x1920 screen (2,073,600 pixels) compared with 1280x720 (diff 1,152,000) and
            // 1920x1080 (diff 0) picks 1920x1080. On a tie, the strict < keeps the earlier size.
            long d = Math.abs((long) s.width * s.height - screenArea);
            if (d < diff) {
                diff = d;
                best = new int[]{s.width, s.height};
            }
        }
        return best;
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Reset so that startPreview works again after the camera is reopened.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback and both handlers means a frame or focus result that
            // arrives after stop is dropped instead of posted.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /** 下一帧预览以 message(what, 宽, 高, 数据) 交给 handler */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            // One-shot: the camera calls back once, so the decode loop must request each frame
            // again.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, message);
            // The callback reposts to the handler after a delay, which lets the caller repeat
            // focusing.
            camera.autoFocus(autoFocusCallback);
        }
    }

    /** 取景框: 屏幕中央的正方形, 边长为短边的 3/5 */
    public Rect getFramingRect() {
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // Example: a 1080x1920 screen gives side 648, left 216 and top 636, so the rect spans
        // 216..864 horizontally and 636..1284 vertically.
        int side = Math.min(screen.widthPixels, screen.heightPixels) * 3 / 5;
        int left = (screen.widthPixels - side) / 2;
        int top = (screen.heightPixels - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** 预览帧中央、边长为短边 3/4 的正方形区域的亮度数据 */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Works in preview coordinates, independent of getFramingRect. Example: a 1920x1080 frame
        // gives side 810 and offset (555, 135); the last argument, false, means no horizontal
        // flip.
        int side = Math.min(width, height) * 3 / 4;
        return new PlanarYUVLuminanceSource(data, width, height, (width - side) / 2, (height - side) / 2, side, side, false);
    }

    /**
     * An inner, not static, class because it reads previewSize from the enclosing manager.
     */
    private final class PreviewCallback implements Camera.PreviewCallback {
        private Handler handler;
        private int message;

        void setHandler(Handler handler, int message) {
            this.handler = handler;
            this.message = message;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (handler != null && previewSize != null) {
                handler.obtainMessage(message, previewSize.width, previewSize.height, data).sendToTarget();
                // Cleared after one send so a frame reaches the handler only once per request.
                handler = null;
            }
        }
    }

    private static final class AutoFocusCallback implements Camera.AutoFocusCallback {
        private Handler handler;
        private int message;

        void setHandler(Handler handler, int message) {
            this.handler = handler;
            this.message = message;
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (handler != null) {
                // Reports the focus result as obj after 1500 ms, which sets the pace of the
                // caller's focus loop.
                handler.sendMessageDelayed(handler.obtainMessage(message, success), AUTO_FOCUS_INTERVAL_MS);
                handler = null;
            }
        }
    }
}
