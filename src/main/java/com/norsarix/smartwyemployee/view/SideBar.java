/*
 * Draws a column of index characters. A touch maps the touched row to a character and scrolls the
 * attached ListView to the position its SectionIndexer adapter returns for it. Touches do nothing
 * until setL and setListView have been called.
 */
package com.norsarix.smartwyemployee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 列表右侧的字母索引条：竖排显示首字母，按下或滑到某个字母时，列表跳到该字母的第一项
 * （列表的适配器实现 SectionIndexer）
 */
public class SideBar extends View {

	private char[] l = new char[0];
	private ListView list;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListView(ListView list) {
		this.list = list;
	}

	public void setL(char[] l) {
		this.l = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Without characters, a list or an indexing adapter, the touch is still consumed but
		// ignored.
		if (l.length == 0 || list == null || !(list.getAdapter() instanceof SectionIndexer)) {
			return true;
		}
		// Each character owns an equal slice of the height. For example, 520 px with 26 characters
		// gives 20 px slices, so y = 45 selects index 2; the clamp handles touches dragged above
		// or below the view.
		int index = (int) (event.getY() / (getHeight() / (float) l.length));
		index = Math.max(0, Math.min(l.length - 1, index));
		// The character itself, widened to its code, is passed as the section, so the adapter must
		// treat section numbers as character codes.
		int position = ((SectionIndexer) list.getAdapter()).getPositionForSection(l[index]);
		if (position != -1) {
			list.setSelection(position);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (l.length == 0) {
			return;
		}
		float height = getHeight() / (float) l.length;
		paint.setColor(Color.GRAY);
		paint.setTextSize(Math.min(height, getWidth()) * 0.8f);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < l.length; i++) {
			// Text is centered horizontally with its baseline 20% of a slice above each slice's
			// bottom. The text size is 80% of the smaller of the slice height and the view width.
			canvas.drawText(String.valueOf(l[i]), getWidth() / 2f, height * (i + 1) - height * 0.2f, paint);
		}
	}
}
