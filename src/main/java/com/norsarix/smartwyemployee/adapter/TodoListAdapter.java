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
import com.norsarix.smartwylib.pojo.jsonstaff.TodoInfoJson;

import java.util.List;

/**
 * 待办、逾期事项：事务类别与状态、内容、完成期限
 */
public class TodoListAdapter extends BaseAdapterNew {

	private Context context = null;
	/**
	 * Held by reference from setDatas. Null yields zero rows.
	 */
	private List<TodoInfoJson> datas = null;

	public TodoListAdapter(Context context, int dw, int dh) {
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
			// Layout params and pixel font sizes are applied once, at inflation. Recycled rows
			// take the else branch.
			convertView = View.inflate(context, R.layout.todo_item_layout, null);
			listItem = new ListItem();
			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 170);
			listItem.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			listItem.tv_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_type, 30, 25, null, null);
			listItem.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			listItem.tv_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26, designWidth, dw));
			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26, designWidth, dw));
			setViewParams(listItem.tv_text, 30, 15, 690, null);
			listItem.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			listItem.tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(24, designWidth, dw));
			setViewParams(listItem.tv_date, 30, 15, null, null);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		TodoInfoJson todoInfoJson = datas.get(position);
		// Types 3 and 4 count as maintenance. Their status codes mean something different from
		// work-order codes, so this flag decides which decoder reads affair_status.
		boolean maintenance = todoInfoJson.getAffair_type() == 3 || todoInfoJson.getAffair_type() == 4;
		// Type 3 shows "养护", type 4 shows "养护整改", and every other type shows "工单".
		listItem.tv_type.setText(todoInfoJson.getAffair_type() == 3 ? "养护" : todoInfoJson.getAffair_type() == 4 ? "养护整改" : "工单");
		listItem.tv_status.setText(maintenance ? maintenanceStatus(todoInfoJson.getAffair_status()) : affairStatus(todoInfoJson.getAffair_status()));
		listItem.tv_text.setText(todoInfoJson.getNote());
		// A null end time gives an empty line rather than "期限：null". Otherwise the deadline is
		// prefixed with "期限：".
		listItem.tv_date.setText(todoInfoJson.getEndtime() == null ? "" : "期限：" + todoInfoJson.getEndtime());
		return convertView;
	}

	/**
	 * Work-order codes 1, 2 and 3 map to their own labels. Every other code, including 0 and 4,
	 * reads "处理中".
	 */
	private static String affairStatus(int status) {
		switch (status) {
			case 1:
				return "待指派";
			case 2:
				return "待处理";
			case 3:
				return "待评价";
			default:
				return "处理中";
		}
	}

	/**
	 * Maintenance codes: -1 and 0 are the waiting states, and 2 and 5 both read "待检查". Code 3
	 * reads "待整改", and anything else, such as 1 or 4, reads "处理中". For example, status 5 gives
	 * "待检查".
	 */
	private static String maintenanceStatus(int status) {
		switch (status) {
			case -1:
				return "待指派";
			case 0:
				return "待处理";
			case 2:
			case 5:
				return "待检查";
			case 3:
				return "待整改";
			default:
				return "处理中";
		}
	}

	public List<TodoInfoJson> getDatas() {
		return datas;
	}

	/**
	 * Stores the reference only. The caller triggers the refresh.
	 */
	public void setDatas(List<TodoInfoJson> datas) {
		this.datas = datas;
	}

	class ListItem {
		public RelativeLayout rl_type_item_main;
		public TextView tv_type;
		public TextView tv_status;
		public TextView tv_text;
		public TextView tv_date;
	}
}
