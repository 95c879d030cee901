/*
 * Lets a horizontal scroller's first child be dragged past either end and snap back on release.
 * onLayout records the child's resting bounds; dispatchTouchEvent checks on touch-down whether the
 * view sits at its left or right end, shifts the child by half the drag distance while the finger
 * moves past that end, and on release animates and lays the child back at the recorded bounds.
 * Every event still goes on to normal HorizontalScrollView handling afterwards.
 */
package com.norsarix.appkits.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 滚动视图
 * 
 * 说明:
 */
public class ReboundHorizontalScrollView extends HorizontalScrollView {
	private View contentView;
	/**
	 * Ratio of child shift to finger drag: an 80 px drag moves the child 40 px.
	 */
	private static final float MOVE_FACTOR = 0.5f;
	private static final int ANIM_TIME = 300;
	/**
	 * Child bounds from the last layout; every shift and the snap-back are measured from it.
	 */
	private Rect originalRect = new Rect();
	/**
	 * canPullDown means the left end is showing, canPullUp the right end; isMoved records that the
	 * child was shifted and must snap back.
	 */
	private boolean canPullDown = false;
	private boolean canPullUp = false;
	private boolean isMoved = false;
	private float startX;
	private static Logger logger = LoggerFactory
			.getLogger(ReboundHorizontalScrollView.class);

	public ReboundHorizontalScrollView(Context context) {
		super(context);
		// 消除滚动时的阴影
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
	}

	public ReboundHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
	}

	public ReboundHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is used; with no children contentView stays null and touches are
		// handled as by a plain HorizontalScrollView.
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 初始化contentView的位置
		if (contentView != null) {
			originalRect.set(contentView.getLeft(), contentView.getTop(),
					contentView.getRight(), contentView.getBottom());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 如果没有contentView，则让ScrollView正常分发事件
		if (contentView == null) {
			return super.dispatchTouchEvent(ev);
		} else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				canPullDown = isCanPullDown();
				canPullUp = isCanPullUp();
				startX = ev.getX();
				break;
			case MotionEvent.ACTION_UP:
				// Snaps back only if a move actually shifted the child; otherwise a release is
				// ordinary scrolling.
				if (isMoved) {
					// 移动动画
					TranslateAnimation anim = new TranslateAnimation(
							contentView.getLeft(), originalRect.left, 0f, 0f);
					anim.setDuration(ANIM_TIME);
					contentView.startAnimation(anim);
					// 重置contentView位置
					contentView.layout(originalRect.left, originalRect.top,
							originalRect.right, originalRect.bottom);
					canPullDown = false;
					canPullUp = false;
					isMoved = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (canPullDown || canPullUp) {
					float nowX = ev.getX();
					boolean moveFlag = false; // 是否执行移动
					int deltaX = (int) (nowX - startX); // 计算偏移量
					if (canPullDown && deltaX > 0) { // 可以下拉，并且手指向右滑动
						moveFlag = true;
					} else if (canPullUp && deltaX < 0) { // 可以上拉，并且手指向左滑动
						moveFlag = true;
					} else if (canPullUp && canPullDown) { // 摇摆
						moveFlag = true;
					}
					if (moveFlag) {
						// 计算偏移量
						int offset = (int) (deltaX * MOVE_FACTOR);
						// 随布局
						contentView.layout(originalRect.left + offset,
								originalRect.top,
								originalRect.right + offset,
								originalRect.bottom);
						isMoved = true;
					}
				} else {
					// Not at an end yet: the start point keeps following the finger, so the
					// stretch counts only the distance dragged after an end is reached.
					startX = ev.getX();
					canPullDown = isCanPullDown();
					canPullUp = isCanPullUp();
				}
				break;
			default:
				break;
			}
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * 判断是否能下拉
	 */
	private boolean isCanPullDown() {
		// 滚动条回到头部
		return getScrollX() == 0
		// 内容宽度小于可见区域右边界时
				|| contentView.getWidth() < getWidth() + getScrollX();
	}

	/**
	 * 判断是否能上拉
	 * 
	 * @return true 可以上拉, false 不能上拉
	 */
	private boolean isCanPullUp() {
		// True once the content's right edge is visible, e.g. content 1000 wide, view 400 wide and
		// scrollX 600 give 1000 <= 1000.
		return contentView.getWidth() <= getWidth() + getScrollX();
	}
}
