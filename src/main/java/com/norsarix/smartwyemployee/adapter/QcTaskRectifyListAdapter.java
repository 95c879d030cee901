/*
 * Lists the rectification orders of a checked item. Each row shows the order number, the dealer
 * and deadline, and a colored status. The caller passes QcTaskRectifyJsonInfo records through
 * setDatas. getView inflates a row only when it gets no recycled view, stores the looked-up views
 * in a ListItem tag, and fills text and status color on every call. Status codes are decoded in a
 * switch whose default branch absorbs every code other than 1 and 2.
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
import com.norsarix.smartwyemployee.pojo.QcTaskRectifyJsonInfo;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

/**
 * 检查项的整改单列表 Adapter
 */
public class QcTaskRectifyListAdapter extends BaseAdapterNew {

	private Context context = null;
	/**
	 * Held by reference. Null yields a count of 0, so the list shows no rows.
	 */
	private List<QcTaskRectifyJsonInfo> datas = null;

	public QcTaskRectifyListAdapter(Context context, int dw, int dh) {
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
		// Sizes and margins are applied only on this new-row path. Recycled rows arrive already
		// configured and go through the else branch.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qc_task_rectify_item_layout, null);
			listItem = new ListItem();
			//主布局
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 180);
			//整改编号
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_text, 30, 30, null, null);
			//整改人与期限
			listItem.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_value, 30, 10, null, null);
			//状态
			listItem.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			listItem.tv_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			// The status text gets its own position values, separate from the two left-hand text
			// lines.
			setViewParams(listItem.tv_status, 580, 30, null, null);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}

		final QcTaskRectifyJsonInfo info = datas.get(position);
		listItem.tv_text.setText(info.getRectify_no());
		// Dealer and deadline share one line, separated by two spaces. For example, "整改人：X  期限：Y".
		// Null fields print as "null".
		listItem.tv_value.setText("整改人：" + info.getDealer_name() + "  期限：" + info.getEnd_time());
		//状态：1 待整改，2 待审核，3 已完成
		switch (info.getStatus()) {
		case 1:
			listItem.tv_status.setText("待整改");
			listItem.tv_status.setTextColor(context.getResources().getColor(R.color.color_red_text));
			break;
		case 2:
			listItem.tv_status.setText("待审核");
			listItem.tv_status.setTextColor(context.getResources().getColor(R.color.color_orange_text));
			break;
		default:
			listItem.tv_status.setText("已完成");
			listItem.tv_status.setTextColor(context.getResources().getColor(R.color.color_green));
			break;
		}
		return convertView;
	}

	public List<QcTaskRectifyJsonInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<QcTaskRectifyJsonInfo> datas) {
		// Only swaps the reference. A redraw is needed before new rows appear.
		this.datas = datas;
	}

	class ListItem {
		//主布局
		public RelativeLayout rl_type_item_main;
		//整改编号
		public TextView tv_text;
		//整改人与期限
		public TextView tv_value;
		//状态
		public TextView tv_status;
	}

}
