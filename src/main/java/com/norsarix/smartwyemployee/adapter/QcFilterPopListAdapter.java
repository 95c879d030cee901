/*
 * Feeds the type filter pop-up on the quality page. Each row shows a type name on a background
 * that switches between a selected and an unselected drawable according to the item's isSelect
 * flag. Items come in through setDatas. getView inflates and sizes a row once, stores its views in
 * a ListItem tag, and rebinds the name and background on each call.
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
import com.norsarix.smartwyemployee.pojo.QcFilterTypeJsonInfo;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

/**
 * 施工质量主页筛选弹出层 Adapter
 */
public class QcFilterPopListAdapter extends BaseAdapterNew {

	private Context context = null;
	/**
	 * Null until setDatas is called. getCount then returns 0 and getItem returns null.
	 */
	private List<QcFilterTypeJsonInfo> datas = null;

	public QcFilterPopListAdapter(Context context, int dw, int dh) {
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
		// New rows are inflated and their views sized here once. A recycled convertView reuses its
		// tagged ListItem.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qc_filter_type_item_layout, null);
			listItem = new ListItem();
			//主布局
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main
					, null
					, null
					, null
					, 120);
			//文本背景
			listItem.rl_text = (RelativeLayout) convertView.findViewById(R.id.rl_text);
			setViewParams(listItem.rl_text
					, null
					, null
					, 180
					, 67);
			//类型名称
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(24, designWidth, dw));
			setViewParams(listItem.tv_text
					, null
					, null
					, null
					, null);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		
		// There is no null check because rows are requested only for positions below getCount.
		final QcFilterTypeJsonInfo typeInfo = datas.get(position);
		listItem.tv_text.setText(typeInfo.getType_name());
		// The background is set in both branches, so a recycled row does not keep the previous
		// item's selected look. A change to isSelect shows on the next getView for that row.
		if (typeInfo.isSelect()) {
			listItem.rl_text.setBackgroundResource(R.drawable.img_filter_type_select);
		} else {
			listItem.rl_text.setBackgroundResource(R.drawable.img_filter_type_unselect);
		}
		return convertView;
	}
	
	public List<QcFilterTypeJsonInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<QcFilterTypeJsonInfo> datas) {
		// Swaps the reference without refreshing the view.
		this.datas = datas;
	}

	class ListItem {
		//主布局
		public RelativeLayout rl_type_item_main;
		//文本背景
		public RelativeLayout rl_text;
		//类型名称
		public TextView tv_text;
	}

}
