/*
 * Binds a list of EveryDayCheckJson patrol records to rows that show the check target, the
 * submitter and submit time, and a normal or abnormal result. The caller hands over the list with
 * setDatas. The list view then asks getCount and calls getView for each visible position. getView
 * inflates a row only when it gets no recycled view, caches that row's views in a ListItem tag,
 * and rebinds text and color on every call. Font sizes and layout params are applied only at
 * inflation, so reused rows keep them unchanged.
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
 * 巡检记录列表 Adapter（检查对象、提交人和提交时间、巡检结果 正常/异常）
 */
public class EveryDayCheckRecordListAdapter extends BaseAdapterNew {

	/**
	 * Used both to inflate each row layout and to resolve the status colors in getView.
	 */
	private Context context = null;
	/**
	 * Kept by reference from setDatas. A null list counts as zero rows, so getView is not asked
	 * for any position while it is null.
	 */
	private List<EveryDayCheckJson> datas = null;

	public EveryDayCheckRecordListAdapter(Context context, int dw, int dh) {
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
		// The row id is simply the position, so ids move whenever the list content or order
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem listItem = null;
		// A null convertView means a brand-new row, so its views are looked up and sized once
		// here. The else branch reuses a scrolled-off row and only needs its cached holder.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.every_day_check_record_item_layout, null);
			listItem = new ListItem();
			//主布局
			listItem.rl_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_item_main);
			setViewParams(listItem.rl_item_main, null, null, null, 120);
			//检查对象
			listItem.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			// The font size comes from AdaptiveUtil, using design value 28 together with
			// designWidth and dw. It is applied in raw pixels because the unit is
			// TypedValue.COMPLEX_UNIT_PX.
			listItem.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_title, 30, 15, null, null);
			//提交人、提交时间
			listItem.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			listItem.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(24, designWidth, dw));
			setViewParams(listItem.tv_content, 30, 10, null, null);
			//巡检结果
			listItem.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			listItem.tv_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_status, null, null, 30, null, null, null);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		EveryDayCheckJson record = datas.get(position);
		listItem.tv_title.setText(record.getTargetnames());
		// Submitter and time are joined by one space. A null part prints as "null" through string
		// concatenation.
		listItem.tv_content.setText(record.getCommit_username() + " " + record.getCommit_time());
		//0 正常，其他 异常
		if (record.getResult() == 0) {
			listItem.tv_status.setText("正常");
			listItem.tv_status.setTextColor(context.getResources().getColor(R.color.color_green_new));
		} else {
			listItem.tv_status.setText("异常");
			listItem.tv_status.setTextColor(context.getResources().getColor(R.color.color_orange_text));
		}
		return convertView;
	}

	public List<EveryDayCheckJson> getDatas() {
		return datas;
	}

	/**
	 * This only stores the reference and does not refresh anything, so the list is redrawn only
	 * when the caller triggers it.
	 */
	public void setDatas(List<EveryDayCheckJson> datas) {
		this.datas = datas;
	}

	/**
	 * Holder stored as the row's tag, so reused rows skip the findViewById lookups.
	 */
	class ListItem {
		public RelativeLayout rl_item_main;
		public TextView tv_title;
		public TextView tv_content;
		public TextView tv_status;
	}

}
