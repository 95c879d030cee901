/*
 * Backs a pop-up choice list in which each row shows one string from a list given to the
 * constructor or to setData. getView inflates and sizes a row once, caches its views in a ListItem
 * tag, and on every call only sets the row's text from the string at that position.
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

import java.util.List;

public class PopChooseItmeAdapter extends BaseAdapterNew {

	private Context context = null;
	/**
	 * Can be null if the constructor or setData receives null. getCount then returns 0 and getItem
	 * returns null.
	 */
	private List<String> data = null;

	public PopChooseItmeAdapter(Context context, List<String> datas, int dw, int dh) {
		this.context = context;
		this.data = datas;
		this.dw = dw;
		this.dh = dh;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}
	
	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem listItem = null;
		// Sizing runs only for freshly inflated rows. Recycled rows reuse the ListItem saved in
		// their tag and keep the sizes set here.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.pop_choose_item_layout, null);
			listItem = new ListItem();
			
			//内容布局
			listItem.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			setViewParams(listItem.rl_content
					, null
					, null
					, null
					, 130);
			
			//名称背景
			listItem.rl_name = (RelativeLayout) convertView.findViewById(R.id.rl_name);
			setViewParams(listItem.rl_name, null, null, 600, 110);
			
			//名称
			listItem.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			listItem.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_name, 20, null, null, null);
			
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		
		// data is not null-checked because rows are requested only for positions below getCount.
		final String name = data.get(position);
		listItem.tv_name.setText(name);
		return convertView;
		
	}
	
	public List<String> getData() {
		return data;
	}

	/**
	 * Replaces the list reference without refreshing the view, so the caller must trigger a
	 * redraw.
	 */
	public void setData(List<String> datas) {
		this.data = datas;
	}

	class ListItem {
		
		//内容布局
		public RelativeLayout rl_content;
		//名称背景
		public RelativeLayout rl_name;
		//名称
		public TextView tv_name;
		
	}

}
