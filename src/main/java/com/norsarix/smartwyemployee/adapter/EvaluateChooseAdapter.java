/*
 * Shows rating choices from the list given at construction. The choice at curIndex gets its
 * selected image and every other choice gets its unselected image. curIndex starts at 0, so the
 * first choice appears selected until setCurIndex is called. Rows reuse a ListItem holder kept in
 * the view tag, and sizes are scaled only when a row is inflated.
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
import com.norsarix.smartwyemployee.pojo.EvaluateChooseInfo;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

/**
 * 评价选择（好评/中评/差评）：当前选中项显示选中图标
 */
public class EvaluateChooseAdapter extends BaseAdapterNew {
	private Context context = null;
	private List<EvaluateChooseInfo> data = null;
	private int curIndex = 0;

	public EvaluateChooseAdapter(Context context, List<EvaluateChooseInfo> data, int dw, int dh) {
		this.context = context;
		this.data = data;
		this.dw = dw;
		this.dh = dh;
	}

	@Override
	public int getCount() {
		return (data == null ? 0 : data.size());
	}

	@Override
	public Object getItem(int position) {
		return (data == null ? null : data.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem listItem = null;
		if (convertView == null) {
			listItem = new ListItem();
			convertView = View.inflate(context, R.layout.evaluate_choose_item_layout, null);
			listItem.rl_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_item_main);
			setViewParams(listItem.rl_item_main, null, null, null, 190);
			listItem.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			setViewParams(listItem.iv_icon, null, 20, 94, 94);
			listItem.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			listItem.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_name, null, 10, null, null);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		EvaluateChooseInfo info = data.get(position);
		listItem.tv_name.setText(info.getName());
		// Set on every call, selected or not, so a recycled row never keeps a stale image; an
		// out-of-range curIndex leaves every choice unselected.
		listItem.iv_icon.setBackgroundResource(position == curIndex ? info.getSelectResId() : info.getUnselectResId());
		return convertView;
	}

	public List<EvaluateChooseInfo> getData() {
		return data;
	}

	/**
	 * Only stores the index; the list changes once the adapter is notified, e.g. through
	 * notifyDataSetChanged.
	 */
	public void setCurIndex(int curIndex) {
		this.curIndex = curIndex;
	}

	class ListItem {
		public RelativeLayout rl_item_main = null;
		public ImageView iv_icon = null;
		public TextView tv_name = null;
	}
}
