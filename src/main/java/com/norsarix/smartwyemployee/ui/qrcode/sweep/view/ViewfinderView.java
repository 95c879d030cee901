/*
 * Draws the scan overlay from CameraManager's framing rect: a mask around the frame, a 2 px
 * outline and a laser line that steps down through the frame. Each draw schedules a redraw of the
 * frame area after 80 ms, so the animation runs for as long as the view keeps drawing.
 */
package com.norsarix.smartwyemployee.ui.qrcode.sweep.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.qrcode.sweep.camera.CameraManager;

/**
 * 取景框: 框外半透明遮罩、框线和上下移动的扫描线
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY_MS = 80L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor;
    private final int frameColor;
    private final int laserColor;
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskColor = getResources().getColor(R.color.viewfinder_mask);
        frameColor = getResources().getColor(R.color.viewfinder_frame);
        laserColor = getResources().getColor(R.color.viewfinder_laser);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before CameraManager.init has been called.
        if (CameraManager.get() == null) {
            return;
        }
        Rect frame = CameraManager.get().getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(maskColor);
        // The four rects cover the top band, the left and right strips, and the bottom band. The
        // frame comes from screen metrics while these rects use the view size, so they line up
        // only when the view fills the screen.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setColor(frameColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(frame, paint);
        // The paint is shared across draws, so the style is reset to FILL for the laser and for
        // the next draw's mask.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(laserColor);
        // Moves 5 px per draw and wraps at the frame height; max avoids dividing by zero. Example:
        // a height of 648 gives 5, 10, ... 645, then 2.
        laserOffset = (laserOffset + 5) % Math.max(frame.height(), 1);
        // Draws a 3 px line inset 2 px from the sides of the outline.
        canvas.drawRect(frame.left + 2, frame.top + laserOffset - 1, frame.right - 2, frame.top + laserOffset + 2, paint);
        postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }
}
