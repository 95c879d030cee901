/*
 * Lists quality work orders. Each row shows the area and type joined by a bar, the handler's name
 * and phone, and a status label colored by stage. setDatas supplies the list, and getCount and
 * getItem read it. getView inflates a row and sizes its views once into a ListItem tag, then
 * rebinds every field from the order at that position on each call.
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
import com.norsarix.smartwyemployee.pojo.QcJobRecordJsonInfo;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

/**
 * 施工质量工单列表 Adapter
 */
public class QcJobRecordListAdapter extends BaseAdapterNew {

	private Context context = null;
	/**
	 * Null until setDatas is called. getCount then returns 0 and getItem returns null.
	 */
	private List<QcJobRecordJsonInfo> datas = null;

	public QcJobRecordListAdapter(Context context, int dw, int dh) {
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
		// Views are found and sized only for a newly inflated row. A recycled row takes its
		// ListItem back from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qc_job_record_item_layout, null);
			listItem = new ListItem();
			//主布局
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main
					, null
					, null
					, null
					, 220);
			//内容
			listItem.rl_type_item_content = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_content);
			setViewParams(listItem.rl_type_item_content
					, null
					, null
					, 730
					, 180);
			//地点
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_text
					, 30
					, null
					, 500
					, null);
			//名称
			listItem.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_value
					, 30
					, 30
					, null
					, null);
			//右侧内容
			listItem.rl_right = (RelativeLayout) convertView.findViewById(R.id.rl_right);
			setViewParams(listItem.rl_right
					, null
					, null
					, 400
					, null);
			// The right padding for rl_right comes from AdaptiveUtil.getTranslateX with 30, dw and
			// designWidth, and is applied once when the row is inflated.
			int padding = AdaptiveUtil.getTranslateX(30, dw, designWidth);
			listItem.rl_right.setPadding(0, 0, padding, 0);
			//是否逾期
			listItem.tv_overdue = (TextView) convertView.findViewById(R.id.tv_overdue);
			listItem.tv_overdue.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_overdue
					, null
					, null
					, null
					, null);
			//联系方式
			listItem.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			listItem.tv_tel.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_tel
					, null
					, 30
					, null
					, null);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		
		// There is no null check because rows are requested only below getCount. Area and type are
		// joined with a bar, so area_name A and type_name B display as A|B.
		final QcJobRecordJsonInfo typeInfo = datas.get(position);
		
		//地点
		listItem.tv_text.setText(typeInfo.getArea_name() + "|" + typeInfo.getType_name());
		
		//名称
		listItem.tv_value.setText(typeInfo.getDealer_name());
		
		//联系方式
		listItem.tv_tel.setText(typeInfo.getDealer_phone());
		
		// Visibility is restored for each row before the switch below sets the status label.
		listItem.tv_overdue.setVisibility(View.VISIBLE);
		//工单状态 1 待处理 2 处理中 3 整改中 4 已完成 5 逾期
		switch (typeInfo.getStatus()) {
		// Statuses 1, 2 and 3 share the level1 color and differ only in text, status 5 uses level2
		// and status 4 uses level0. Each case ends in break, so the order of the cases does not
		// matter; for example, status 5 shows 逾期.
		case 1:
			listItem.tv_overdue.setText("待处理");
			listItem.tv_overdue.setTextColor(context.getResources().getColor(R.color.color_alarm_level1));
			break;
			
		case 2:
			listItem.tv_overdue.setText("处理中");
			listItem.tv_overdue.setTextColor(context.getResources().getColor(R.color.color_alarm_level1));
			break;
			
		case 3:
			listItem.tv_overdue.setText("整改中");
			listItem.tv_overdue.setTextColor(context.getResources().getColor(R.color.color_alarm_level1));
			break;
			
		case 5:
			listItem.tv_overdue.setText("逾期");
			listItem.tv_overdue.setTextColor(context.getResources().getColor(R.color.color_alarm_level2));
			break;
			
		case 4:
			listItem.tv_overdue.setText("已完成");
			listItem.tv_overdue.setTextColor(context.getResources().getColor(R.color.color_alarm_level0));
			break;

		default:
			break;
		}
		
		return convertView;
	}
	
	public List<QcJobRecordJsonInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<QcJobRecordJsonInfo> datas) {
		// Empties the list object from the previous setDatas before storing the new one, so any
		// other holder of that earlier list sees it emptied. The view is not refreshed here.
		if (this.datas != null) {
			this.datas.clear();
		}
		
		this.datas = datas;
	}

	/**
	 * Caches one row's child views. It is created once per inflated row and kept as that row's
	 * tag.
	 */
	class ListItem {
		//主布局
		public RelativeLayout rl_type_item_main;
		//内容
		public RelativeLayout rl_type_item_content;
		//地点
		public TextView tv_text;
		//名称
		public TextView tv_value;
		//右侧内容
		public RelativeLayout rl_right;
		//是否逾期
		public TextView tv_overdue;
		//联系方式
		public TextView tv_tel;
	}

}
