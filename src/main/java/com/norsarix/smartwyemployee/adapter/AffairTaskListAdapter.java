package com.norsarix.smartwyemployee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.json.MyAffairInfoJson;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 我的工单（月历）当天的工单列表，样式同 RepairsTaskListAdapter
 */
@SuppressLint("InflateParams")
public class AffairTaskListAdapter extends BaseAdapterNew {
	private static Logger logger = LoggerFactory.getLogger(AffairTaskListAdapter.class);
	private List<MyAffairInfoJson> datas = null;
	private Context context = null;
	private LayoutInflater layoutInflater = null;

	public AffairTaskListAdapter(Context context, List<MyAffairInfoJson> datas, int dw, int dh) {
		this.context = context;
		this.datas = datas;
		this.dw = dw;
		this.dh = dh;
		this.layoutInflater = LayoutInflater.from(context);

		if (this.datas == null) {
			this.datas = new ArrayList<>();
		}
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return datas != null ? datas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ListItem listItem = null;
		if (convertView == null) {
			listItem = new ListItem();
			convertView = layoutInflater.inflate(R.layout.mt_job_item_layout, null);
			adaptiveItemView(listItem, convertView);
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		showAffair(listItem, datas.get(position));
		return convertView;
	}

	private void showAffair(ListItem listItem, MyAffairInfoJson affair) {
		try {
			listItem.tv_title.setText("单号" + affair.getId());
			listItem.tv_content.setText(affair.getAffairTypeName() + "-" + affair.getAffairSubtypeName());

			listItem.iv_dot.setBackgroundResource(R.drawable.iv_dot_green_icon);
			listItem.rl_status.setBackgroundResource(R.drawable.shape_green_icon);
			listItem.tv_status.setTextColor(context.getResources().getColor(R.color.white));
			int status = affair.getAffairStatus() != null ? affair.getAffairStatus() : -1;
			switch (status) {
			case 1:
				listItem.tv_status.setText("指派");
				break;
			case 2:
			case 6:
				listItem.tv_status.setText("处理");
				break;
			case 5:
				listItem.iv_dot.setBackgroundResource(R.drawable.iv_dot_gray_icon);
				listItem.rl_status.setBackgroundResource(android.R.color.transparent);
				listItem.tv_status.setTextColor(context.getResources().getColor(R.color.color_gray_text));
				listItem.tv_status.setText("已完成");
				break;
			case 7:
				listItem.tv_status.setText("重新处理");
				break;
			default:
				listItem.tv_status.setText("查看详情");
				break;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	private void adaptiveItemView(ListItem listItem, View convertView) {
		try {
			listItem.rl_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_item_main);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listItem.rl_item_main.getLayoutParams();
			layoutParams.height = AdaptiveUtil.getScaleH(150, 1.0f, dh, designHeight);
			listItem.rl_item_main.setLayoutParams(layoutParams);

			ImageView iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
			setViewParams(iv_line, 90, null, null, null);

			listItem.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
			setViewParams(listItem.iv_dot, 72, null, 38, 38);

			RelativeLayout rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			setViewParams(rl_content, 30, null, 610, 150);

			listItem.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			listItem.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_title, 5, null, null, null);

			listItem.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			listItem.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26, designWidth, dw));
			setViewParams(listItem.tv_content, 5, 5, null, null);

			listItem.rl_status = (RelativeLayout) convertView.findViewById(R.id.rl_status);
			setViewParams(listItem.rl_status, 450, null, 138, 70);

			listItem.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			listItem.tv_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26, designWidth, dw));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	public List<MyAffairInfoJson> getData() {
		return datas;
	}

	public void setData(List<MyAffairInfoJson> data) {
		if (datas != null) {
			datas.clear();
		}
		datas.addAll(data);
	}

	public final class ListItem {

		public RelativeLayout rl_item_main;

		public ImageView iv_dot;

		public TextView tv_title;

		public TextView tv_content;

		public RelativeLayout rl_status;

		public TextView tv_status;
	}
}
