/*
 * Lists energy monitoring points with their usage, inflating each row once and reusing it through
 * a ListItem holder in the view tag. Alarmed points show their usage in orange with a right arrow;
 * others show it in gray with the arrow hidden. setDatas keeps the list by reference, and the
 * caller must notify the adapter for changes to appear.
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
import com.norsarix.smartwylib.pojo.jsonstaff.EnergyInfoJson;

import java.util.List;

/**
 * 能耗列表 Adapter（监测点名称、用量；告警的监测点标橙色并显示箭头，可点击查看详情）
 */
public class EnergyListAdapter extends BaseAdapterNew {

	private Context context = null;
	private List<EnergyInfoJson> datas = null;

	public EnergyListAdapter(Context context, int dw, int dh) {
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
			convertView = View.inflate(context, R.layout.energy_item_layout, null);
			listItem = new ListItem();
			//主布局
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 100);
			//监测点名称
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			// With a design width of 750 on a 1080-pixel screen, 28 scales to 40 px.
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_text, 30, null, null, null);
			//告警箭头
			listItem.iv_right_arrows = (ImageView) convertView.findViewById(R.id.iv_right_arrows);
			setViewParams(listItem.iv_right_arrows, null, null, 30, null, 30, 30);
			//用量
			listItem.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			// A right padding of 20 becomes 29 under the same numbers.
			int padding = AdaptiveUtil.getTranslateX(20, dw, designWidth);
			listItem.tv_value.setPadding(0, 0, padding, 0);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		EnergyInfoJson typeInfo = datas.get(position);
		listItem.tv_text.setText(typeInfo.getDev_room_name());
		listItem.tv_value.setText(typeInfo.getQuantity());

		//按是否告警设置数值颜色和箭头
		if (typeInfo.isIs_alarm()) {
			// Both branches set the colour and the arrow visibility because a recycled row may
			// carry the other state.
			listItem.tv_value.setTextColor(context.getResources().getColor(R.color.color_orange_text));
			listItem.iv_right_arrows.setVisibility(View.VISIBLE);
		} else {
			listItem.tv_value.setTextColor(context.getResources().getColor(R.color.color_gray_text));
			// INVISIBLE rather than GONE keeps the arrow's space in the layout, so views placed
			// against it do not shift.
			listItem.iv_right_arrows.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public List<EnergyInfoJson> getDatas() {
		return datas;
	}

	public void setDatas(List<EnergyInfoJson> datas) {
		this.datas = datas;
	}

	class ListItem {
		public RelativeLayout rl_type_item_main;
		public TextView tv_text;
		public TextView tv_value;
		public ImageView iv_right_arrows;
	}

}
