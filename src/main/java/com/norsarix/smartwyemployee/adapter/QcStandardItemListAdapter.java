/*
 * Shows inspection standards in one flat list. A standard marked as head also shows its type title
 * above it, which gives grouped sections without separate header rows. Every row inflates the same
 * layout, holding both a title strip and the standard body, and getView shows or hides the strip
 * for each item. The caller supplies the list through setDatas. The sections look grouped only if
 * items of the same type sit next to each other and the first of each has isHead set.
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
import com.norsarix.smartwyemployee.pojo.QcStandardJsonInfo;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

/**
 * 巡检标准列表 Adapter：每个类型的第一条标准带类型标题（head）
 */
public class QcStandardItemListAdapter extends BaseAdapterNew {

	private Context context = null;
	/**
	 * Kept by reference. Null means an empty list, so getView is never reached for it.
	 */
	private List<QcStandardJsonInfo> datas = null;

	public QcStandardItemListAdapter(Context context, int dw, int dh) {
		this.context = context;
		this.dw = dw;
		this.dh = dh;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem listItem = null;
		if (convertView == null) {
			// The title strip and the body are both sized here, once per inflated row. Hiding the
			// strip later does not undo these params.
			convertView = View.inflate(context, R.layout.qc_standard_item_layout, null);
			listItem = new ListItem();
			//类型标题
			listItem.rl_item_type = (RelativeLayout) convertView.findViewById(R.id.rl_item_type);
			setViewParams(listItem.rl_item_type, null, null, null, 70);
			listItem.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
			listItem.tv_type_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_type_name, 15, null, null, null);
			//标准
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 150);
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_text, 15, 20, null, null);
			listItem.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_value, 15, 10, 500, null);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		final QcStandardJsonInfo info = datas.get(position);
		// Visibility is set in both branches. Without the GONE branch, a recycled row that had
		// been a head would keep showing an old type title.
		if (info.isHead()) {
			listItem.rl_item_type.setVisibility(View.VISIBLE);
			listItem.tv_type_name.setText(info.getTypeText());
		} else {
			listItem.rl_item_type.setVisibility(View.GONE);
		}
		// Number plus score. For example, st_no "A1" with st_value 5 gives "A1（5分）".
		listItem.tv_text.setText(info.getSt_no() + "（" + info.getSt_value() + "分）");
		// The standard's full content goes in the second line, under the number.
		listItem.tv_value.setText(info.getSt_content());
		return convertView;
	}

	public List<QcStandardJsonInfo> getDatas() {
		return datas;
	}

	/**
	 * Replaces the reference only. The caller must prepare the head flags and then trigger a
	 * redraw.
	 */
	public void setDatas(List<QcStandardJsonInfo> datas) {
		this.datas = datas;
	}

	/**
	 * Holder cached in the row tag, covering both the title-strip views and the body views.
	 */
	class ListItem {
		//类型标题
		public RelativeLayout rl_item_type;
		public TextView tv_type_name;
		//标准
		public RelativeLayout rl_type_item_main;
		public TextView tv_text;
		public TextView tv_value;
	}

}
