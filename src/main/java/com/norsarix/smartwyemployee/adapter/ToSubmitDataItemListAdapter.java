/*
 * Shows the user's locally kept repair entries as rows with a title, a date and a submit state.
 * The caller sets MyRepairsInfo items through setDatas. getView inflates
 * to_submit_data_item_layout only when no recycled row is available, caches the views in a
 * ListItem tag, and writes all three texts on each call, so reused rows never show stale values.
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
import com.norsarix.smartwyemployee.pojo.MyRepairsInfo;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

/**
 * 我的待提交数据：单号与标题、时间、状态
 */
public class ToSubmitDataItemListAdapter extends BaseAdapterNew {

	private Context context = null;
	/**
	 * Held by reference. Null gives a count of 0.
	 */
	private List<MyRepairsInfo> datas = null;

	public ToSubmitDataItemListAdapter(Context context, int dw, int dh) {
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
		// Views are located and sized only on this new-row path. Recycled rows already carry these
		// settings.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.to_submit_data_item_layout, null);
			listItem = new ListItem();
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 140);
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_text, 30, 25, 500, null);
			listItem.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			listItem.tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(24, designWidth, dw));
			setViewParams(listItem.tv_date, 30, 15, null, null);
			// The status text gets only a font size here. Its placement comes from the layout
			// file.
			listItem.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			listItem.tv_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26, designWidth, dw));
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		MyRepairsInfo info = datas.get(position);
		listItem.tv_text.setText(info.getTitle());
		listItem.tv_date.setText(info.getDate());
		// Status 1 reads "待提交". Every other value, such as 0 or 2, reads "已提交".
		listItem.tv_status.setText(info.getStatus() == 1 ? "待提交" : "已提交");
		return convertView;
	}

	public List<MyRepairsInfo> getDatas() {
		return datas;
	}

	/**
	 * Only replaces the reference. The list updates once the caller triggers a redraw.
	 */
	public void setDatas(List<MyRepairsInfo> datas) {
		this.datas = datas;
	}

	/**
	 * Row view holder stored with setTag.
	 */
	class ListItem {
		public RelativeLayout rl_type_item_main;
		public TextView tv_text;
		public TextView tv_date;
		public TextView tv_status;
	}
}
