/*
 * Shows device rooms as cells, each with an icon picked by room type, the room name and an alarm
 * tag that appears when the room's alarm status is non-zero. The caller supplies
 * DeviceRoomInfoJson items through setDatas. getView inflates type_item_layout only when no
 * recycled cell is passed, caches the views in a ListItem tag, and on every call resets the icon,
 * the name and the tag visibility. The static icon helper maps the type constants from DeviceType
 * to drawables.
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
import com.norsarix.smartwylib.pojo.DeviceType;
import com.norsarix.smartwylib.pojo.jsonstaff.DeviceRoomInfoJson;

import java.util.List;

/**
 * 设备机房 Adapter（按机房类型显示图标；告警的机房显示“告警”标签）
 */
public class TypeListAdapter extends BaseAdapterNew {

	private Context context = null;
	/**
	 * Held by reference. Null reports no cells.
	 */
	private List<DeviceRoomInfoJson> datas = null;
	private boolean isShowRed = false;

	public TypeListAdapter(Context context, int dw, int dh) {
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
			// New-cell path: the icon, the name and the tag are found and sized once. The else
			// branch reuses the cached holder.
			convertView = View.inflate(context, R.layout.type_item_layout, null);
			listItem = new ListItem();
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 228);
			//机房图标
			listItem.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			setViewParams(listItem.iv_icon, null, 40, 90, 90);
			//机房名称
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_text, null, 20, null, null);
			//告警标签
			listItem.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			listItem.tv_tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(22, designWidth, dw));
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		DeviceRoomInfoJson typeInfo = datas.get(position);
		// The icon is set on every bind, so a reused cell never keeps the previous room's image.
		listItem.iv_icon.setImageResource(icon(typeInfo.getDev_room_type()));
		listItem.tv_text.setText(typeInfo.getDev_room_name());
		// An alarm_status of 0 hides the tag, and any non-zero value shows it. Visibility is
		// written on every bind, so reused cells do not keep another room's tag.
		listItem.tv_tag.setVisibility(typeInfo.getAlarm_status() == 0 ? View.GONE : View.VISIBLE);

		return convertView;
	}

	/**
	 * Each of the four DeviceType constants maps to its own drawable. Any other type, including
	 * unknown codes, falls back to img_fdj_icon.
	 */
	private static int icon(int type) {
		switch (type) {
		case DeviceType.DEVICE_TYPE_DTJF:
			return R.drawable.img_dt_icon;
		case DeviceType.DEVICE_TYPE_PDJF:
			return R.drawable.img_pdf_icon;
		case DeviceType.DEVICE_TYPE_XFSBF:
			return R.drawable.img_xfsb_icon;
		case DeviceType.DEVICE_TYPE_TPBF:
			return R.drawable.img_tpb_icon;
		default:
			return R.drawable.img_fdj_icon;
		}
	}

	public List<DeviceRoomInfoJson> getDatas() {
		return datas;
	}

	/**
	 * Replaces the reference only. A redraw must follow for new rooms to appear.
	 */
	public void setDatas(List<DeviceRoomInfoJson> datas) {
		this.datas = datas;
	}

	public boolean isShowRed() {
		return isShowRed;
	}

	public void setShowRed(boolean isShowRed) {
		this.isShowRed = isShowRed;
	}

	class ListItem {
		public RelativeLayout rl_type_item_main;
		public ImageView iv_icon;
		public TextView tv_text;
		public TextView tv_tag;
	}

}
