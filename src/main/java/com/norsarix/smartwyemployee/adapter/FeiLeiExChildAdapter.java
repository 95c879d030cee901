/*
 * Renders the type categories of the inspection standards as a list of fixed-size cells and
 * highlights the cell at curSelectIndex. The caller supplies the QcStandardListJsonInfo list
 * through setList and moves the highlight through setCurSelectIndex. Both setters only change
 * fields, so the visible list changes only when it is redrawn. Each row shows the item's type
 * name, and getView rebinds the text and both colors on every call, whether the row is new or
 * recycled.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.pojo.QcStandardListJsonInfo;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

/**
 * 巡检标准的类型（分类）列表 Adapter，选中的类型高亮
 */
public class FeiLeiExChildAdapter extends BaseAdapterNew {

	private Context context = null;
	private List<QcStandardListJsonInfo> list = null;
	/**
	 * Position of the highlighted row. It starts at 0, so the first category is highlighted before
	 * any selection is made. A value outside 0 to getCount()-1 highlights no row at all.
	 */
	private int curSelectIndex = 0;

	public FeiLeiExChildAdapter(Context context, int dw, int dh) {
		this.context = context;
		this.dw = dw;
		this.dh = dh;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem listItem = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_feilei_child, null);
			listItem = new ListItem();
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			// The cell size is applied once, when the row is first inflated. Recycled rows keep
			// it.
			setViewParams(listItem.rl_type_item_main, null, null, 190, 100);
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		listItem.tv_text.setText(list.get(position).getType_name());
		// The selected row gets a white background with header-colored text, and every other row
		// gets a gray background with black text. Both branches set both colors, because a
		// recycled cell would otherwise keep its last highlight.
		if (position == curSelectIndex) {
			listItem.rl_type_item_main.setBackgroundColor(context.getResources().getColor(R.color.white));
			listItem.tv_text.setTextColor(context.getResources().getColor(R.color.color_head_bg));
		} else {
			listItem.rl_type_item_main.setBackgroundColor(context.getResources().getColor(R.color.color_gray_bg));
			listItem.tv_text.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	public List<QcStandardListJsonInfo> getList() {
		return list;
	}

	public void setList(List<QcStandardListJsonInfo> list) {
		this.list = list;
	}

	/**
	 * This only records the index. Selecting row 2 after row 0 takes effect on the next redraw,
	 * when getView compares each position with this value.
	 */
	public void setCurSelectIndex(int curSelectIndex) {
		this.curSelectIndex = curSelectIndex;
	}

	/**
	 * Holder kept in the row tag so the text and background views are found only once per inflated
	 * row.
	 */
	class ListItem {
		public RelativeLayout rl_type_item_main;
		public TextView tv_text;
	}

}
