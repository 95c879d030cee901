/*
 * One adapter serves three quality-control to-do lists: tasks to handle, orders to review and
 * orders to rectify. typeValue decides which fields fill the two text lines. Rows come from the
 * QcTaskJsonInfo list given to setDatas. getView inflates a row only when no recycled one is
 * passed, caches its views in a ListItem tag, and then binds the title, the detail line, the
 * deadline and an overdue marker. typeValue is read on every bind, so it should be set before the
 * list is drawn.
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
import com.norsarix.smartwyemployee.pojo.QcTaskJsonInfo;
import com.norsarix.smartwyemployee.ui.quality.QualityControlTypeListActivity;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

/**
 * 质检待办列表 Adapter：待处理的任务，待审核、待整改的整改单
 */
public class QualityControlTypeListAdapter extends BaseAdapterNew {

	private Context context = null;
	/**
	 * List held by reference. Null reports zero rows.
	 */
	private List<QcTaskJsonInfo> datas = null;
	//1:待处理,2:待审核，3：待整改
	private int typeValue = QualityControlTypeListActivity.TYPE_DEAL;

	public QualityControlTypeListAdapter(Context context, int dw, int dh) {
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
			// New-row setup. Views are looked up and sized once here, and recycled rows reuse them
			// through the tag.
			convertView = View.inflate(context, R.layout.quality_control_type_item_layout, null);
			listItem = new ListItem();
			//主布局
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 220);
			//标题
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_text, 30, 30, 550, null);
			//区域、类型或标准内容
			listItem.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_value, 30, 10, null, null);
			//截止时间
			listItem.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
			listItem.tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_point, 30, 10, null, null);
			//是否逾期
			listItem.tv_overdue = (TextView) convertView.findViewById(R.id.tv_overdue);
			listItem.tv_overdue.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_overdue, 600, 30, null, null);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		final QcTaskJsonInfo info = datas.get(position);
		// TYPE_DEAL rows show the plan title and "area|type". Any other typeValue shows
		// "area|st_no" and the standard content with the dealer name. For example, area "B" with
		// st_no "3" gives "B|3".
		if (typeValue == QualityControlTypeListActivity.TYPE_DEAL) {
			listItem.tv_text.setText(info.getPlan_title());
			listItem.tv_value.setText(info.getArea_name() + "|" + info.getType_name());
		} else {
			listItem.tv_text.setText(info.getArea_name() + "|" + info.getSt_no());
			listItem.tv_value.setText(info.getSt_content() + "（整改人：" + info.getDealer_name() + "）");
		}
		// Every row shows the deadline with the "截止时间：" prefix, whatever typeValue is.
		listItem.tv_point.setText("截止时间：" + info.getEnd_time());
		// An is_overdue of 1 shows a red "逾期". Any other value clears the text. The color is left
		// as it was in the else branch, which does not show because the text is empty.
		if (info.getIs_overdue() == 1) {
			listItem.tv_overdue.setText("逾期");
			listItem.tv_overdue.setTextColor(context.getResources().getColor(R.color.color_red_text));
		} else {
			listItem.tv_overdue.setText("");
		}
		return convertView;
	}

	public List<QcTaskJsonInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<QcTaskJsonInfo> datas) {
		this.datas = datas;
	}

	/**
	 * Changes which branch getView takes on the next redraw. Rows already on screen keep their old
	 * texts until then.
	 */
	public void setTypeValue(int typeValue) {
		this.typeValue = typeValue;
	}

	class ListItem {
		//主布局
		public RelativeLayout rl_type_item_main;
		//标题
		public TextView tv_text;
		//区域、类型或标准内容
		public TextView tv_value;
		//截止时间
		public TextView tv_point;
		//是否逾期
		public TextView tv_overdue;
	}

}
