/*
 * Binds the recent quality-control plans to rows that show the plan title and the time window from
 * gen_time to end_time. The caller provides QcRecentWorkJsonInfo items through setDatas. getView
 * inflates a row only when none is recycled, caches the two text views and the container in a
 * ListItem tag, and sets both texts on every call. Font sizes and layout params are applied only
 * when a row is first inflated.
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
import com.norsarix.smartwyemployee.pojo.QcRecentWorkJsonInfo;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

/**
 * 质检首页最近工作（巡检计划）列表 Adapter
 */
public class QualityControlListAdapter extends BaseAdapterNew {

	private Context context = null;
	/**
	 * Kept by reference from setDatas. Null means no rows.
	 */
	private List<QcRecentWorkJsonInfo> datas = null;

	public QualityControlListAdapter(Context context, int dw, int dh) {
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
		// On the new-row path the views are found and sized once. The else branch reuses the tag
		// holder.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.quality_control_item_layout, null);
			listItem = new ListItem();
			//主布局
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 150);
			//计划名称
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_text, 30, 30, null, null);
			//计划时间
			listItem.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_value, 30, 10, null, null);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		final QcRecentWorkJsonInfo info = datas.get(position);
		listItem.tv_text.setText(info.getPlan_title());
		// The window reads as gen time, " - ", end time. A null part prints as "null" through
		// string concatenation.
		listItem.tv_value.setText(info.getGen_time() + " - " + info.getEnd_time());
		return convertView;
	}

	public List<QcRecentWorkJsonInfo> getDatas() {
		return datas;
	}

	/**
	 * Stores the reference without refreshing, so the caller triggers the redraw.
	 */
	public void setDatas(List<QcRecentWorkJsonInfo> datas) {
		this.datas = datas;
	}

	/**
	 * View holder for one plan row, set as the row's tag.
	 */
	class ListItem {
		//主布局
		public RelativeLayout rl_type_item_main;
		//计划名称
		public TextView tv_text;
		//计划时间
		public TextView tv_value;
	}

}
