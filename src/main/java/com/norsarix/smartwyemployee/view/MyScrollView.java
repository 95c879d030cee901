/*
 * Forwards every scroll change of the ScrollView to one optional listener. It adds a direction
 * flag worked out from the old and new top offsets.
 */
package com.norsarix.smartwyemployee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 通知滚动的 ScrollView：滚动位置变化时回调 onScrollChanged，并以 onChanged 告知是向上（true）还是向下（false）滚动。
 */
public class MyScrollView extends ScrollView {

	private ScrollChangedListener scrollChangedListener = null;

	public interface ScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);

		void onChanged(boolean isShow);
	}

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollChangedListener(ScrollChangedListener scrollChangedListener) {
		this.scrollChangedListener = scrollChangedListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollChangedListener != null) {
			scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
			// True when the top offset went down, that is, the content moved toward its top. An
			// unchanged offset reports false.
			scrollChangedListener.onChanged(t < oldt);
		}
	}
}
