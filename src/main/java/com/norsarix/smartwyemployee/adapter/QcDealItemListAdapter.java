/*
 * Lists quality check items. Each row shows whether the item is mandatory or a spot check, its
 * number, its content, its focus note and an execution result. Data arrives through setDatas and
 * is read by getCount, getItem and getView. getView inflates a row and sizes its views once, keeps
 * them in a ListItem tag, and on every call rebinds texts and colors from the item at that
 * position.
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
import com.norsarix.smartwyemployee.pojo.QcDealItemJsonInfo;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

/**
 * 施工质量检项查看列表 Adapter
 */
public class QcDealItemListAdapter extends BaseAdapterNew {

	private Context context = null;
	/**
	 * Null until setDatas is called. getCount then returns 0 and getItem returns null.
	 */
	private List<QcDealItemJsonInfo> datas = null;

	public QcDealItemListAdapter(Context context, int dw, int dh) {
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
		// Views are found and sized only when a new row is inflated. A recycled row takes its
		// ListItem back from the tag instead.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qc_deal_item_layout, null);
			listItem = new ListItem();
			//主布局
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main
					, null
					, null
					, null
					, 250);
			//内容
			listItem.rl_type_item_content = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_content);
			setViewParams(listItem.rl_type_item_content
					, null
					, null
					, 730
					, 210);
			//状态
			listItem.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			// Font sizes come from AdaptiveUtil.getFontSize with 28 or 25, designWidth and dw, and
			// are set as raw pixels.
			listItem.tv_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_status
					, 30
					, 30
					, null
					, null);
			//编号
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_text
					, null
					, 30
					, 550
					, null);
			//名称
			listItem.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_value
					, 30
					, 10
					, null
					, null);
			//重点考核
			listItem.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
			listItem.tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_point
					, 30
					, 10
					, null
					, null);
			//是否逾期
			listItem.tv_overdue = (TextView) convertView.findViewById(R.id.tv_overdue);
			listItem.tv_overdue.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_overdue
					, 580
					, 30
					, null
					, null);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		
		// No null check is needed because the list requests only positions below getCount.
		final QcDealItemJsonInfo typeInfo = datas.get(position);
		
		//状态
		String isNecessary = "抽检";
		// An is_necessary of 1 labels the row 必检 in red. Any other value keeps the 抽检 default in
		// the date-text color. Both branches set a color, so a recycled row does not keep a
		// previous row's red.
		if (typeInfo.getIs_necessary() == 1) {
			isNecessary = "必检";
			listItem.tv_status.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			listItem.tv_status.setTextColor(context.getResources().getColor(R.color.color_info_date_text));
		}
		listItem.tv_status.setText(isNecessary);
		
		//编号
		listItem.tv_text.setText("|" + typeInfo.getSt_no());
		
		//名称
		listItem.tv_value.setText(typeInfo.getSt_content());
		
		//重点考核
		listItem.tv_point.setText("重点考核：" + typeInfo.getDetail_focus());
		
		// Visibility is set back to visible for every row before the status switch below fills in
		// the text.
		listItem.tv_overdue.setVisibility(View.VISIBLE);
		//执行状态：0 未执行，1 已执行（按检查结果显示合格或不合格）
		switch (typeInfo.getStatus()) {
		case 0:
			listItem.tv_overdue.setText("未执行");
			listItem.tv_overdue.setTextColor(context.getResources().getColor(R.color.color_info_date_text));
			break;
			
		case 1:
			// For an executed item (status 1), detail_result decides the label: 0 shows 合格 in
			// green, and any other value shows 不合格 in red. For example, status 1 with result 2
			// shows 不合格.
			if (typeInfo.getDetail_result() == 0) {
				listItem.tv_overdue.setText("合格");
				listItem.tv_overdue.setTextColor(context.getResources().getColor(R.color.color_green));
			} else {
				listItem.tv_overdue.setText("不合格");
				listItem.tv_overdue.setTextColor(context.getResources().getColor(R.color.color_red_text));
			}
			break;

		default:
			break;
		}
		
		return convertView;
	}
	
	public List<QcDealItemJsonInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<QcDealItemJsonInfo> datas) {
		// Empties the list object received by the previous setDatas before storing the new one, so
		// any other holder of that earlier list sees it emptied. Nothing here refreshes the view.
		if (this.datas != null) {
			this.datas.clear();
		}
		
		this.datas = datas;
	}

	/**
	 * Holds the child views found once per inflated row. It is the object stored with setTag and
	 * read back with getTag.
	 */
	class ListItem {
		//主布局
		public RelativeLayout rl_type_item_main;
		//内容
		public RelativeLayout rl_type_item_content;
		//状态
		public TextView tv_status;
		//编号
		public TextView tv_text;
		//名称
		public TextView tv_value;
		//重点考核
		public TextView tv_point;
		//是否逾期
		public TextView tv_overdue;
	}

}
