/*
 * Defines how a video render view works with the NELivePlayer. The view takes video size and
 * aspect settings and tells registered callbacks when its drawing surface is created, changed or
 * destroyed. Each callback gets an ISurfaceHolder, which can bind that surface to a player or open
 * a Surface.
 */
package com.norsarix.smartwyemployee.ui.device.media;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.netease.neliveplayer.sdk.NELivePlayer;

public interface NERenderView {

    View getView();

    boolean shouldWaitForResize();

    void setAspectRatio(int aspectRatio);

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void addRenderCallback(IRenderCallback callback);
    void removeRenderCallback(IRenderCallback callback);

    public interface ISurfaceHolder {

        void bindToMediaPlayer(NELivePlayer mp);

        NERenderView getRenderView();

        SurfaceHolder getSurfaceHolder();

        SurfaceTexture getSurfaceTexture();

        Surface openSurface();
    }

    public interface IRenderCallback {

        /**
         * Called once the surface exists, so the holder can now be bound to a player.
         */
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);
        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);
        void onSurfaceDestroyed(ISurfaceHolder holder);
    }
}
