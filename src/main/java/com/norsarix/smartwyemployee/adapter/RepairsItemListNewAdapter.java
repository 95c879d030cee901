package com.norsarix.smartwyemployee.adapter;

import android.annotation.SuppressLint;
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
import com.norsarix.smartwylib.pojo.json.MyAffairInfoJson;

import java.util.List;

/**
 * 我的报修-适配器
 */
@SuppressLint({ "InflateParams", "SetTextI18n" })
public class RepairsItemListNewAdapter extends BaseAdapterNew {

	private Context context = null;
	private List<MyAffairInfoJson> datas = null;
	private boolean isShowStatus = false;


	public RepairsItemListNewAdapter(Context context, int dw, int dh) {
		this.context = context;
		this.dw = dw;
		this.dh = dh;

	}

	public boolean isShowStatus() {
		return isShowStatus;
	}

	public void setShowStatus(boolean isShowStatus) {
		this.isShowStatus = isShowStatus;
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		ListItem listItem = null;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_repairs_item_layout, null);

			listItem = new ListItem();

			listItem.rl_type_item_main = (RelativeLayout) convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 220);

			listItem.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			listItem.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_title, 30, 40, 650, null);

			listItem.rl_two = (RelativeLayout) convertView.findViewById(R.id.rl_two);
			setViewParams(listItem.rl_two, null, null, null, 70);

			listItem.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_text, 30, null, 580, null);
			
			listItem.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			listItem.tv_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_status, 580, null, null, null);
			

			listItem.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_value, 30, null, null, null);


			listItem.iv_right_arrows = (ImageView) convertView.findViewById(R.id.iv_right_arrows);
			setViewParams(listItem.iv_right_arrows, 680, null, 48, 48);


			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}


		MyAffairInfoJson typeInfo = datas.get(position);

		listItem.tv_value.setText(typeInfo.getCreateTime());
		listItem.tv_text.setText("单号" + typeInfo.getId());

		int status = 1;

		try {

			status = typeInfo.getAffairStatus();

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			if (isShowStatus) {
				switch (status) {
					case 0:
					case 1:
					case 2: {
						listItem.tv_status.setText("处理中");
						break;
					}
					case 3: {
						listItem.tv_status.setText("待评价");
						break;
					}
					case 4: {
						listItem.tv_status.setText("待回访");
						break;
					}
					case 5: {
						listItem.tv_status.setText("已完成");
						break;
					}
					case 6: {
						listItem.tv_status.setText("正在处理");
						break;
					}
					default: {
						listItem.tv_status.setText("");
						break;
					}
				}
			} else {
				listItem.tv_status.setText("");
			}

			String typeName = typeInfo.getAffairTypeName();
			String subjectName = typeInfo.getAffairSubtypeName();

			listItem.tv_title.setText(typeName + "-" + subjectName + "工单");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public List<MyAffairInfoJson> getDatas() {
		return datas;
	}

	public void setDatas(List<MyAffairInfoJson> datas) {
		if (this.datas != null) {
			this.datas.clear();
		}
		this.datas = datas;
	}


	class ListItem {

		public RelativeLayout rl_type_item_main;
		public RelativeLayout rl_two;
		public TextView tv_text;
		public TextView tv_title;
		public TextView tv_value;
		public TextView tv_status;
		public ImageView iv_right_arrows;
	}
}
