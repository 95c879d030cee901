/*
 * Lists cameras by name and channel, reusing recycled rows through a ListItem holder stored as the
 * view tag. Sizes and fonts are scaled once, when a row is inflated, from the dw and dh given to
 * the constructor; text is rebound on every getView. setDatas keeps the list by reference, and the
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

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.jsonstaff.CameraInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.DeviceCameraJson;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 机房摄像头 Adapter（摄像头名称、通道）
 */
public class CameraListAdapter extends BaseAdapterNew {

	private static Logger logger = LoggerFactory.getLogger(CameraListAdapter.class);

	private Context context = null;
	private List<DeviceCameraJson> datas = null;

	public CameraListAdapter(Context context, int dw, int dh) {
		this.context = context;
		// dw is passed to the AdaptiveUtil calls below as the screen width in pixels.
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
			convertView = View.inflate(context, R.layout.camera_item_layout, null);
			listItem = new ListItem();
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 110);
			//图标
			listItem.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			setViewParams(listItem.iv_icon, 30, null, 50, 50);
			//名称
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			// Computed as round(28 * dw / designWidth); e.g. with a design width of 750 on a
			// 1080-pixel screen, 28 gives 40.
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_text, 20, null, null, null);
			//通道
			listItem.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			// Scaled the same way: 30 gives 43 under those numbers.
			int padding = AdaptiveUtil.getTranslateX(30, dw, designWidth);
			listItem.tv_value.setPadding(0, 0, padding, 0);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		// ListView asks only for positions below getCount, so datas is non-null here.
		DeviceCameraJson cameraJson = datas.get(position);
		listItem.tv_text.setText(cameraJson.getName());
		try {
			// info holds JSON. A parse error, or a null result that makes getChannel throw, is
			// logged, and the channel is cleared so a recycled row does not keep the previous
			// camera's text.
			CameraInfoJson info = JSONObject.parseObject(cameraJson.getInfo(), CameraInfoJson.class);
			listItem.tv_value.setText("通道" + info.getChannel());
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			listItem.tv_value.setText("");
		}

		return convertView;
	}

	public List<DeviceCameraJson> getDatas() {
		return datas;
	}

	public void setDatas(List<DeviceCameraJson> datas) {
		this.datas = datas;
	}

	class ListItem {
		public RelativeLayout rl_type_item_main;
		public ImageView iv_icon;
		public TextView tv_text;
		public TextView tv_value;
	}

}
