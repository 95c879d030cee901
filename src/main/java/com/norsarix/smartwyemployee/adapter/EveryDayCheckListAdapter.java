/*
 * Lists daily inspection plans with the name and a completed/required count, coloured by whether
 * the plan is finished. Rows are inflated once and reused through a ListItem holder in the view
 * tag; sizing and font scaling happen only on inflation. setDatas keeps the list by reference, and
 * the history subclass shares all of this behaviour.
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
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.jsonstaff.EveryDayCheckJson;

import java.util.List;

/**
 * 每日巡检计划列表 Adapter（计划名称、已巡检次数/应巡检次数；未完成的次数标橙色）
 */
public class EveryDayCheckListAdapter extends BaseAdapterNew {

	private Context context = null;
	private List<EveryDayCheckJson> datas = null;

	public EveryDayCheckListAdapter(Context context, int dw, int dh) {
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
			convertView = View.inflate(context, R.layout.every_day_check_item_layout, null);
			listItem = new ListItem();
			//主布局
			listItem.rl_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_item_main);
			setViewParams(listItem.rl_item_main, null, null, null, 100);
			//计划名称
			listItem.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			// 28 scales to 40 px with a design width of 750 on a 1080-pixel screen.
			listItem.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_title, 30, null, null, null);
			//完成次数
			listItem.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_value, null, null, 30, null, null, null);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		EveryDayCheckJson plan = datas.get(position);
		listItem.tv_title.setText(plan.getName());
		// Completed over required, e.g. 2 done of 3 gives 2/3.
		listItem.tv_value.setText(plan.getComplete_count() + "/" + plan.getCount());
		// Orange only while completed is below required; equal or higher, including 0/0, is green,
		// e.g. 2/3 is orange and 3/3 is green.
		listItem.tv_value.setTextColor(context.getResources().getColor(
				plan.getComplete_count() < plan.getCount() ? R.color.color_orange_text : R.color.color_green_new));
		return convertView;
	}

	public List<EveryDayCheckJson> getDatas() {
		return datas;
	}

	public void setDatas(List<EveryDayCheckJson> datas) {
		this.datas = datas;
	}

	class ListItem {
		public RelativeLayout rl_item_main;
		public TextView tv_title;
		public TextView tv_value;
	}

}
