/*
 * Builds the grab-order list. Each GrabInfoJson becomes a row with an urgency badge, a
 * repair-or-report label with its type text, a countdown in minutes, the note and the commit time.
 * setDatas supplies the list. getView inflates grab_item_layout only when no recycled row is
 * passed in and caches the views in a ListItem tag. Every field is written again on each bind, so
 * a recycled row shows nothing from its earlier record. Font sizes and layout params are set only
 * at inflation.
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
import com.norsarix.smartwylib.pojo.jsonstaff.GrabInfoJson;

import java.util.List;

/**
 * 抢单列表：紧急程度、报修/报事与类型、描述、提交时间、剩余时间
 */
public class GrabListAdapter extends BaseAdapterNew {

	private Context context = null;
	/**
	 * List held by reference from setDatas. Null reads as an empty list in getCount and getItem.
	 */
	private List<GrabInfoJson> datas = null;

	public GrabListAdapter(Context context, int dw, int dh) {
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
		// New-row path: the views are looked up, given adaptive pixel font sizes and positioned
		// once. The else branch fetches the cached holder instead.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.grab_item_layout, null);
			listItem = new ListItem();
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 200);
			listItem.tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
			listItem.tv_grade.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(24, designWidth, dw));
			setViewParams(listItem.tv_grade, 30, 25, 90, 44);
			listItem.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			listItem.tv_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_type, 20, 25, null, null);
			// The countdown view gets only a font size and no setViewParams call, so its placement
			// comes from the layout file alone.
			listItem.tv_count_down = (TextView) convertView.findViewById(R.id.tv_count_down);
			listItem.tv_count_down.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(24, designWidth, dw));
			listItem.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			listItem.tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26, designWidth, dw));
			setViewParams(listItem.tv_desc, 30, 20, 690, null);
			listItem.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			listItem.tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(24, designWidth, dw));
			setViewParams(listItem.tv_time, 30, 15, null, null);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		GrabInfoJson grabInfoJson = datas.get(position);
		// Level 0 shows "一般" and level 1 shows "紧急". Any other level, such as 2 or -1, falls
		// through to "告警". Each branch sets both the text and the background, so a reused badge
		// never mixes two levels.
		if (grabInfoJson.getLevel() == 0) {
			listItem.tv_grade.setText("一般");
			listItem.tv_grade.setBackgroundResource(R.drawable.img_grab_ordinary_icon);
		} else if (grabInfoJson.getLevel() == 1) {
			listItem.tv_grade.setText("紧急");
			listItem.tv_grade.setBackgroundResource(R.drawable.img_grab_normal_icon);
		} else {
			listItem.tv_grade.setText("告警");
			listItem.tv_grade.setBackgroundResource(R.drawable.img_grab_severity_icon);
		}
		// An affair_type of 2 reads "报事", and every other value reads "报修". For example, type 2
		// with type_desc "水电" gives "报事：水电".
		listItem.tv_type.setText((grabInfoJson.getAffair_type() == 2 ? "报事" : "报修") + "：" + grabInfoJson.getType_desc());
		// The left time is inserted as-is. For example, 15 gives "剩余15分钟", and zero or negative
		// values are printed unchanged.
		listItem.tv_count_down.setText("剩余" + grabInfoJson.getLeft_time() + "分钟");
		listItem.tv_desc.setText(grabInfoJson.getNote());
		listItem.tv_time.setText(grabInfoJson.getCommit_time());
		return convertView;
	}

	public List<GrabInfoJson> getDatas() {
		return datas;
	}

	/**
	 * Only stores the reference. A refresh of the list view has to be triggered separately.
	 */
	public void setDatas(List<GrabInfoJson> datas) {
		this.datas = datas;
	}

	/**
	 * Row view holder attached with setTag in getView.
	 */
	class ListItem {
		public RelativeLayout rl_type_item_main;
		public TextView tv_grade;
		public TextView tv_type;
		public TextView tv_count_down;
		public TextView tv_desc;
		public TextView tv_time;
	}
}
