/*
 * Shows a list of parameter readings, each row holding a name and a displayed value whose color
 * follows the item's alarm status, and opens DeviceAlarmInfoActivity when a row with a non-zero
 * status is tapped. The list is handed in through setDatas, and getCount and getItem read it.
 * getView either inflates and sizes a new row or reuses a recycled one, looking up the child views
 * only once and keeping them in a ListItem stored as the row's tag. Each later call only rebinds
 * text, color and click handling.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.device.DeviceAlarmInfoActivity;
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.jsonstaff.DeviceRoomParaStatusJson;

import java.util.List;

/**
 * 部位运行参数 Adapter
 */
public class OperationalParmAdapter extends BaseAdapterNew {

	private Context context = null;
	/**
	 * Null until setDatas is called. While null, getCount reports 0 and getItem returns null, so
	 * the list requests no rows.
	 */
	private List<DeviceRoomParaStatusJson> datas = null;

	/**
	 * Stores dw and dh on the fields inherited from BaseAdapterNew, which the sizing calls in
	 * getView read.
	 */
	public OperationalParmAdapter(Context context, int dw, int dh) {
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
		// The id is just the row position, so it does not follow an item when the list is
		// reordered or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem listItem = null;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// children are found and sized here once. Recycled rows skip this and keep these sizes.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.operational_parm_item_layout, null);
			listItem = new ListItem();
			//主布局
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main
					, null
					, null
					, null
					, 120);
			//内容
			listItem.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			setViewParams(listItem.rl_content
					, null
					, null
					, 720
					, 110);
			//图标
			listItem.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			setViewParams(listItem.iv_icon
					, 20
					, null
					, 50
					, 50);
			//文本
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			// The size comes from AdaptiveUtil.getFontSize(25, designWidth, dw) and is set as
			// COMPLEX_UNIT_PX, so the value is used as raw pixels.
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_text
					, 20
					, null
					, null
					, null);
			//数值
			listItem.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			int padding = AdaptiveUtil.getTranslateX(30, dw, designWidth);
			listItem.tv_value.setPadding(0, 0, padding, 0);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		
		// datas is not null-checked here because the list asks only for positions below getCount,
		// which is 0 while datas is null.
		final DeviceRoomParaStatusJson typeInfo = datas.get(position);
		listItem.tv_text.setText(typeInfo.getDev_para_name());
		listItem.tv_value.setText(typeInfo.getDisplay_val());
		
		//按告警状态设置数值颜色
		if (typeInfo.getAlarm_status() == 0) {
			listItem.tv_value.setTextColor(context.getResources().getColor(R.color.color_green_new));
		} else if (3 == typeInfo.getAlarm_status()) {
			listItem.tv_value.setTextColor(context.getResources().getColor(R.color.color_deep_yellow_new));
		} else if (1 == typeInfo.getAlarm_status()) {
			listItem.tv_value.setTextColor(context.getResources().getColor(R.color.color_yellow_new));
		}
		
		// Rows are recycled, so status 0 must clear any listener a previous row left on
		// rl_content. Otherwise a tap would open the alarm screen with that earlier row's status.
		if (typeInfo.getAlarm_status() == 0) {
			listItem.rl_content.setOnClickListener(null);
		} else {
			// typeInfo is final so the anonymous listener captures this row's item. A tap passes
			// its alarm status to DeviceAlarmInfoActivity under the "alarmStatus" extra.
			listItem.rl_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, DeviceAlarmInfoActivity.class);
					intent.putExtra("alarmStatus", typeInfo.getAlarm_status());
					context.startActivity(intent);
				}
			});
		}
		
		return convertView;
	}
	
	public List<DeviceRoomParaStatusJson> getDatas() {
		return datas;
	}

	public void setDatas(List<DeviceRoomParaStatusJson> datas) {
		// Only swaps the reference and does not refresh the list, so the caller has to trigger a
		// redraw after setting new data.
		this.datas = datas;
	}

	class ListItem {
		
		public ImageView iv_icon;
		public TextView tv_text;
		public TextView tv_value;
		public RelativeLayout rl_content;
		public RelativeLayout rl_type_item_main;
	}

}
