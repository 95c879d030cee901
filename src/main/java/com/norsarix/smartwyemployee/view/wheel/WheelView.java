/*
 * Draws a vertical picker from a WheelViewAdapter and turns drags, flings and taps into a pixel
 * offset around the selected item. Gestures and the Scroller both feed doScroll. doScroll moves
 * scrollingOffset, steps currentItem each time the offset passes half an item, and notifies
 * listeners through changeItem. computeScroll advances animations every frame. Once no animation
 * runs and no finger is down, justify animates the remaining offset back to zero.
 */
package com.norsarix.smartwyemployee.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.view.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: 显示 WheelViewAdapter 的条目, 手指拖动/甩动滚动, 停下后对齐到一个条目,
 * 当前条目变化时通知 OnWheelChangedListener.
 */
public class WheelView extends View {

	/** 默认可见条目数 */
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** 对齐动画时长(ms) */
	private static final int JUSTIFY_DURATION = 300;

	private WheelViewAdapter viewAdapter = null;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	/**
	 * Set in onDraw from the view height divided by visibleItems. It stays zero until the first
	 * draw, and while it is zero doScroll and taps do nothing.
	 */
	private int itemHeight = 0;

	/** 当前条目相对中心的偏移(px), 正数表示内容向下移 */
	private int scrollingOffset = 0;
	/**
	 * The Scroller reports positions starting from 0. This field turns them into per-frame deltas
	 * and is reset whenever a new fling or scroll starts.
	 */
	private int lastScrollY = 0;
	/**
	 * True while a finger is down, so that a finished animation does not snap the wheel under the
	 * finger.
	 */
	private boolean touching = false;

	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Drawable centerDrawable;

	/** 绘制用的条目视图, 按槽位复用 */
	private View[] itemViews = new View[0];

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/**
	 * Any change to the adapter data re-clamps the selection to the new item count and redraws.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			setCurrentItem(currentItem);
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true for the down event lets the detector go on to report scrolls,
				// flings and taps.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous finger Y minus the current one. Negating it turns a
				// downward drag into a positive delta that moves the content down.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// The fling starts at Y 0 to match the reset lastScrollY. Its bounds of half of
				// Integer.MAX_VALUE each way keep positions far from overflow.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// 点击上下的条目时滚动到该条目
				if (itemHeight > 0) {
					// Example: with height 250 and itemHeight 50, a tap at Y 230 gives round(105 /
					// 50) = 2. The content then scrolls up by 100 px minus the current offset, and
					// the item two below the centre lands in the centre.
					int items = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
					scrollBy(-items * itemHeight - scrollingOffset);
				}
				return true;
			}
		});
		centerDrawable = getResources().getDrawable(R.drawable.wheel_val);
		setBackgroundResource(R.drawable.wheel_bg);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// The cached item views came from the old adapter, so they are not offered to the new
		// adapter as convertView.
		itemViews = new View[0];
		setCurrentItem(currentItem);
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 选中条目(超出范围时取最近的条目), 停止滚动
	 */
	public void setCurrentItem(int index) {
		// Stopping the scroller first keeps a running fling from moving the wheel off the new
		// item.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		int count = getItemsCount();
		if (count > 0) {
			// Example: with 10 items, index 12 becomes 9 and -1 becomes 0. With no items,
			// currentItem is left unchanged.
			changeItem(Math.max(0, Math.min(index, count - 1)));
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void changeItem(int index) {
		// Listeners hear only real changes, and each receives the old and the new index.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	/**
	 * 内容移动 delta 像素, 越过半个条目时换选中条目
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0 || itemHeight <= 0) {
			return;
		}
		scrollingOffset += delta;
		// Integer division truncates toward zero, so rest keeps the sign of the offset, and each
		// direction needs its own half-item check.
		int passed = scrollingOffset / itemHeight;
		int rest = scrollingOffset % itemHeight;
		if (rest > itemHeight / 2) {
			passed++;
		} else if (rest < -itemHeight / 2) {
			passed--;
		}
		// Example: itemHeight 50, currentItem 3, offset 0 and delta 80 give passed 1 and rest 30,
		// which is over 25, so passed becomes 2 and pos 1. The offset becomes 80 - 100 = -20, so
		// item 1 is selected and drawn 20 px above the centre.
		int pos = Math.max(0, Math.min(currentItem - passed, count - 1));
		scrollingOffset -= (currentItem - pos) * itemHeight;
		changeItem(pos);
		// 到了两端不再继续滚动
		if ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0)) {
			// At the first or last item, any offset past the end is dropped and the fling is
			// stopped, so the wheel cannot be pulled beyond its ends.
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		invalidate();
	}

	/** 动画滚动 distance 像素 */
	private void scrollBy(int distance) {
		if (distance != 0) {
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
			invalidate();
		}
	}

	/** 对齐到当前条目 */
	private void justify() {
		// Moving by minus the offset brings the selected item back to the centre. When the offset
		// is zero, scrollBy does nothing, and that is what ends the snapping.
		scrollBy(-scrollingOffset);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// After a snap ends the offset is zero, so this call does not start an endless loop.
			if (scroller.isFinished() && !touching) {
				justify();
			}
			// Requests another frame, so computeScroll runs again while the scroller is active.
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			touching = true;
			// A new touch halts any fling or snap, so the finger takes over at once.
			scroller.forceFinished(true);
			if (getParent() != null) {
				// Keeps parent scroll containers from taking over a vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		// When the up event brings neither a tap nor a fling, the wheel snaps here. Taps and
		// flings start their own animations.
		if (!handled && !touching && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			// 按一个条目的高度算出整个控件的高度
			View sample = getItemView(0, 0, getItemsCount());
			sample.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Example: a 40 px item, five visible items and 10 px of padding top and bottom want
			// 220 px. Under an AT_MOST limit of 200, the height is 200.
			int wanted = sample.getMeasuredHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
			height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: height 250, no padding and five visible items give itemHeight 50, and the
		// centre slot starts at Y 100.
		itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / visibleItems;
		if (itemHeight <= 0) {
			return;
		}
		int width = getWidth();
		int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;

		// 中间选中框
		centerDrawable.setBounds(0, top, width, top + itemHeight);
		centerDrawable.draw(canvas);

		// 上下各多画一个条目, 滚动时边缘不留空
		int half = visibleItems / 2 + 1;
		int count = getItemsCount();
		canvas.save();
		canvas.clipRect(0, getPaddingTop(), width, getHeight() - getPaddingBottom());
		// With five visible items half is 3, so the seven items from currentItem - 3 to
		// currentItem + 3 are drawn, one per cached slot.
		for (int i = -half; i <= half; i++) {
			View view = getItemView(i + half, currentItem + i, count);
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, itemHeight);
			canvas.save();
			// Each item sits at the centre slot's top, shifted by its distance from currentItem
			// and by scrollingOffset.
			canvas.translate(0, top + i * itemHeight + scrollingOffset);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.restore();
	}

	/**
	 * 取槽位 slot 上第 index 个条目的视图, 超出范围时取空条目
	 */
	private View getItemView(int slot, int index, int count) {
		// Uses the same formula as half in onDraw. Changing visibleItems resizes the cache and
		// drops all the views it held.
		int slots = 2 * (visibleItems / 2 + 1) + 1;
		if (itemViews.length != slots) {
			itemViews = new View[slots];
		}
		View view;
		if (viewAdapter != null && index >= 0 && index < count) {
			// The view held in this slot before is passed as convertView, so the adapter can reuse
			// it.
			view = viewAdapter.getItem(index, itemViews[slot], null);
		} else if (viewAdapter != null) {
			// Positions before the first item or after the last one, as happens near either end,
			// get the adapter's empty item.
			view = viewAdapter.getEmptyItem(itemViews[slot], null);
		} else {
			view = new View(getContext());
		}
		itemViews[slot] = view;
		return view;
	}
}
