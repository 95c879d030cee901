/*
 * Lists environment readings, each with a name, a display value and an icon chosen by parameter
 * type and alarm level. Alarm status is reduced to three levels, which index both the icon column
 * and the text colour. The parameter type is clamped so that any value picks a valid icon row.
 * Rows reuse a ListItem holder stored as the view tag, and sizing happens once per inflated row.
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
import com.norsarix.smartwylib.pojo.jsonstaff.DeviceRoomParaStatusJson;

import java.util.List;

/**
 * 环境监测 Adapter（温度、湿度、烟雾、水浸；图标和数值颜色随告警状态：0 正常，1 一般，3 严重）
 */
public class EnvironmentalMonitoringAdapter extends BaseAdapterNew {

	// 参数类型 1~4 的图标：正常、一般告警、严重告警
	private static final int[][] ICONS = {
			{R.drawable.img_em_temp_icon, R.drawable.img_em_temp_icon_ordinary, R.drawable.img_em_temp_icon_severity},
			{R.drawable.img_em_hum_icon, R.drawable.img_em_hum_icon_ordinary, R.drawable.img_em_hum_icon_severity},
			{R.drawable.img_em_fire_icon, R.drawable.img_em_fire_icon_ordinary, R.drawable.img_em_fire_icon_severity},
			{R.drawable.img_em_water_icon, R.drawable.img_em_water_icon_ordinary, R.drawable.img_em_water_icon_severity}};

	private Context context = null;
	private List<DeviceRoomParaStatusJson> datas = null;

	public EnvironmentalMonitoringAdapter(Context context, int dw, int dh) {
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
			convertView = View.inflate(context, R.layout.environmental_monitoring_item_layout, null);
			listItem = new ListItem();
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 218);
			//图标
			listItem.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			// The icon is 70 by 70 in design units, so with a design width of 750 on a 1080-pixel
			// screen it would scale to about 101 px.
			setViewParams(listItem.iv_icon, null, 20, 70, 70);
			//名称
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_text, null, 10, null, null);
			//数值
			listItem.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_value, null, 10, null, null);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		DeviceRoomParaStatusJson typeInfo = datas.get(position);
		listItem.tv_text.setText(typeInfo.getDev_para_name());
		listItem.tv_value.setText(typeInfo.getDisplay_val());

		// Status 0 maps to level 0, status 3 to level 2, and every other value, such as 1, 2 or a
		// negative, to level 1.
		int level = typeInfo.getAlarm_status() == 0 ? 0 : (typeInfo.getAlarm_status() == 3 ? 2 : 1);
		// The type is clamped into 1..4 and then made zero-based: 2 gives row 1, 0 or below gives
		// row 0, and 9 gives row 3.
		int type = Math.min(Math.max(typeInfo.getPara_type(), 1), ICONS.length) - 1;
		listItem.iv_icon.setImageResource(ICONS[type][level]);
		// Indexed by the same level as the icon column, so the icon and the value colour always
		// agree.
		int[] colors = {R.color.color_green_new, R.color.color_yellow_new, R.color.color_deep_yellow_new};
		listItem.tv_value.setTextColor(context.getResources().getColor(colors[level]));

		return convertView;
	}

	public List<DeviceRoomParaStatusJson> getDatas() {
		return datas;
	}

	public void setDatas(List<DeviceRoomParaStatusJson> datas) {
		this.datas = datas;
	}

	class ListItem {
		public RelativeLayout rl_type_item_main;
		public ImageView iv_icon;
		public TextView tv_text;
		public TextView tv_value;
	}

}
