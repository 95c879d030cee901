/*
 * Inflates the example layout that holds ReboundHorizontalScrollView and feeds it a hand-built
 * touch sequence at the row's start. A 200 px drag moves the first child by 100 px, half the pull.
 * Lifting the finger puts it back at left 0 with a 300 ms animation.
 */
package com.norsarix.appkits.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norsarix.appkits.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The rubber-band scroll view in a layout: pulled at its start the row follows by half, released it springs back. */
@RunWith(RobolectricTestRunner.class)
public class ReboundHorizontalScrollViewTest {

    @Test
    public void rowFollowsThePullAndSpringsBack() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(R.layout.appkits_example_rebound);
        // Runs the posted layout pass so the row has its position before touches arrive.
        ShadowLooper.idleMainLooper();
        ReboundHorizontalScrollView scroll = (ReboundHorizontalScrollView) screen.findViewById(R.id.appkits_example_scroll);
        View row = scroll.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // All events share the down time t; their event times are 0, 50 and 100 ms after it.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // Moving from x 100 to x 300 is a 200 px pull; the row follows by half, to left 100.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 20, 0));
        assertEquals(100, row.getLeft());
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 20, 0));
        assertEquals(0, row.getLeft());
        // The row's layout is already back at 0 on release; the spring back is the 300 ms
        // animation attached to the row.
        assertEquals(300, row.getAnimation().getDuration());
    }
}
