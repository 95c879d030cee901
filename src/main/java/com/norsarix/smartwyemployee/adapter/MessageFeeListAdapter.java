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
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.MessageInfo;

import java.util.List;

public class MessageFeeListAdapter extends BaseAdapterNew {
	
	private Context context = null;

	private List<MessageInfo> datas = null;
	
	public MessageFeeListAdapter(Context context, int dw, int dh) {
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
			convertView = View.inflate(context, R.layout.message_fee_item_layout,
					null);

			listItem = new ListItem();

			listItem.rl_type_item_main = (RelativeLayout) convertView
					.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 250);
			
			listItem.rl_content = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			setViewParams(listItem.rl_content, null, 20, 730, 210);

			listItem.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			listItem.tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_date, null, 20, null, null);
			
			listItem.tv_text = (TextView) convertView
					.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_text, 20, 20, 610, null);
			
			listItem.tv_title= (TextView) convertView
					.findViewById(R.id.tv_title);
			listItem.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_title, 20, 10, 610, null);

			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		MessageInfo typeInfo = datas.get(position);
		listItem.tv_title.setText(typeInfo.getTitle());
		listItem.tv_text.setText(typeInfo.getInfo());
		listItem.tv_date.setText(typeInfo.getDate());
		

		return convertView;
	}
	class ListItem {
		public RelativeLayout rl_type_item_main;
		public TextView tv_date;
		public RelativeLayout rl_content;
		public ImageView iv_icon;
		public TextView tv_title;
		public TextView tv_text;
	}

	public List<MessageInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<MessageInfo> datas) {
		this.datas = datas;
	}

}
