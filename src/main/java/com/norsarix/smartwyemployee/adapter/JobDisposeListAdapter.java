/*
 * Shows menu entries as rows, each with an icon drawn from a resource id and the module name. Rows
 * use the same holder-in-tag reuse as the other adapters. The list is not passed to the
 * constructor; it is supplied and read back through setDatas and getDatas. A red-marker flag is
 * kept with its own accessors.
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
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.jsonstaff.AppMenuJson;

import java.util.List;

public class JobDisposeListAdapter extends BaseAdapterNew {
 
	private Context context = null;
	private List<AppMenuJson> datas = null;
	private boolean isShowRed=false;
	 
	/**
	 * Until setDatas is called, the adapter reports zero rows.
	 */
	public JobDisposeListAdapter(Context context,int dw,int dh) {
		this.context = context;
		this.dw=dw;
		this.dh=dh;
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
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ListItem listItem = null;
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.job_dispose_item_layout, null);
			
			listItem = new ListItem();
			listItem.rl_type_item_main=(RelativeLayout)convertView.findViewById(R.id.rl_type_item_main);
			setViewParams(listItem.rl_type_item_main, null, null, null, 253);
			
			listItem.iv_icon=(ImageView)convertView.findViewById(R.id.iv_icon);
			setViewParams(listItem.iv_icon, null, null, 50, 50);
			
			listItem.iv_red_icon=(ImageView)convertView.findViewById(R.id.iv_red_icon);
			setViewParams(listItem.iv_red_icon, 205, 20, 21, 21);
			
			listItem.tv_text=(TextView)convertView.findViewById(R.id.tv_text);
			// The font size is computed in pixels from the design value 25, designWidth and dw,
			// once per inflated view.
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_text, null, 10, null, null);
			
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		
		// Reads datas without a null check. getView runs only for positions below getCount, which
		// is zero while datas is null.
		AppMenuJson typeInfo=datas.get(position);
		
		// getResIconId is used as a drawable resource id here.
		listItem.iv_icon.setBackgroundResource(typeInfo.getResIconId());
		listItem.tv_text.setText(typeInfo.getModule_name());
		 
		
		return convertView;
	}

 
	public List<AppMenuJson> getDatas() {
		return datas;
	}

	/**
	 * Only replaces the reference; rows already shown change only after the owner calls
	 * notifyDataSetChanged.
	 */
	public void setDatas(List<AppMenuJson> datas) {
		this.datas = datas;
	}

	class ListItem {
		public RelativeLayout rl_type_item_main;
		public ImageView iv_icon;
		public ImageView iv_red_icon;
		public TextView tv_text;
 
	}
	public boolean isShowRed() {
		return isShowRed;
	}
	public void setShowRed(boolean isShowRed) {
		this.isShowRed = isShowRed;
	}
	
}
