/*
 * Drives an area filter list in a pop-up. Each row shows a label, and when its item is marked
 * selected it highlights the text and shows a check image. Selection lives on the UserChildrenJson
 * items themselves, so a caller changes isSelect on an item and refreshes the list to redraw it.
 * getView inflates and sizes rows once, caches the views in a ListItem tag, and rebinds the text
 * and the selection look on each call.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.json.UserChildrenJson;

import java.util.List;

public class QcFilterAreaPopListAdapter extends BaseAdapterNew {

	private Context context = null;
	/**
	 * Null until setDatas is called. getCount then returns 0 and getItem returns null.
	 */
	private List<UserChildrenJson> datas = null;

	public QcFilterAreaPopListAdapter(Context context, int dw, int dh) {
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
		// Sizing happens only when a row is first inflated. Recycled rows get their views from the
		// stored tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qc_filter_area_item_layout, null);
			listItem = new ListItem();
			//主布局
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main
					, null
					, null
					, null
					, 120);
			//文本布局
			listItem.rl_text = (RelativeLayout) convertView.findViewById(R.id.rl_text);
			//文本
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(24, designWidth, dw));
			setViewParams(listItem.tv_text
					, 30
					, null
					, 500
					, null);
			//选择
			listItem.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
			setViewParams(listItem.iv_select
					, 520
					, null
					, 48
					, 48);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		
		// There is no null check because rows are requested only for positions below getCount.
		final UserChildrenJson typeInfo = datas.get(position);
		listItem.tv_text.setText(typeInfo.getLabel());
		// Both branches set the color and the visibility, so a recycled row that showed a selected
		// item is reset for an unselected one. GONE gives the image no layout space.
		if (typeInfo.isSelect()) {
			listItem.tv_text.setTextColor(context.getResources().getColor(R.color.color_head_bg));
			listItem.iv_select.setVisibility(View.VISIBLE);
		} else {
			listItem.tv_text.setTextColor(context.getResources().getColor(R.color.color_black_80));
			listItem.iv_select.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public List<UserChildrenJson> getDatas() {
		return datas;
	}

	public void setDatas(List<UserChildrenJson> datas) {
		// Only replaces the reference, so the caller must refresh the list afterwards.
		this.datas = datas;
	}

	class ListItem {
		//主布局
		public RelativeLayout rl_type_item_main;
		//文本布局
		public RelativeLayout rl_text;
		//文本
		public TextView tv_text;
		//选择
		public ImageView iv_select;
	}

}
