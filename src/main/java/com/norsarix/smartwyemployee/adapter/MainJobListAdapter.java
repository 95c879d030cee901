/*
 * Shows menu entries as tiles with a colour bar, the module name, a value with its unit, and a
 * value colour chosen by status. Data comes through setDatas after construction, and rows reuse a
 * holder stored in the view's tag. Every size and font is set once, when a row is first inflated.
 * A red-marker flag is kept with its own accessors.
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

public class MainJobListAdapter extends BaseAdapterNew {
 
	private Context context = null;
	private List<AppMenuJson> datas = null;
	private boolean isShowRed=false;
	/**
	 * Until setDatas is called, the adapter reports zero rows.
	 */
	public MainJobListAdapter(Context context,int dw,int dh) {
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
			convertView = View.inflate(this.context, R.layout.main_job_item_layout, null);
			listItem = new ListItem();
			listItem.rl_type_item_main=(RelativeLayout)convertView.findViewById(R.id.rl_type_item_main);
			
			setViewParams(listItem.rl_type_item_main, null,null, null, 228);
	
			// Despite its name, this is a TextView whose background colour, not an image, carries
			// the entry's marker.
			listItem.iv_icon=(TextView)convertView.findViewById(R.id.iv_icon);
			setViewParams(listItem.iv_icon, 50, 30, 34, 6);
			
			listItem.iv_red_icon=(ImageView)convertView.findViewById(R.id.iv_red_icon);
			setViewParams(listItem.iv_red_icon, 205, 20, 21, 21);
			
			listItem.tv_text=(TextView)convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_text, 10, 30, null, null);
			
			int marginTop=AdaptiveUtil.getTranslateX(50, dw, designWidth);
			 
			listItem.rl_value=(RelativeLayout)convertView.findViewById(R.id.rl_value);
			setViewParams(listItem.rl_value,null,null,null, 80);

			listItem.tv_value=(TextView)convertView.findViewById(R.id.tv_value);
			listItem.tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(50, designWidth, dw));
			
			listItem.tv_unit=(TextView)convertView.findViewById(R.id.tv_unit);
			listItem.tv_unit.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
			setViewParams(listItem.tv_unit,5,null,null,null);
			// The unit text gets bottom padding in pixels, from the design value 5 passed through
			// getTranslateX with dw and designWidth.
			int paddingBottom=AdaptiveUtil.getTranslateX(5, dw, designWidth);
			listItem.tv_unit.setPadding(0, 0, 0, paddingBottom);
			
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		
		AppMenuJson typeInfo=datas.get(position);
		
		// getResIconId is passed to setBackgroundColor here, so for this adapter the field must
		// hold a colour value rather than a drawable id.
		listItem.iv_icon.setBackgroundColor(typeInfo.getResIconId());
		listItem.tv_text.setText(typeInfo.getModule_name());
		listItem.tv_value.setText(typeInfo.getValue());
		listItem.tv_unit.setText(typeInfo.getUnit());
		// Status 0 uses the normal value colour, and any other status uses the orange one. Both
		// branches set the colour because a recycled row keeps the colour of its last entry.
		if(typeInfo.getStatus()==0){
			listItem.tv_value.setTextColor(context.getResources().getColor(R.color.color_main_job_text));
		}else{
			listItem.tv_value.setTextColor(context.getResources().getColor(R.color.color_orange_text));
		}

		return convertView;
	}

 
	public List<AppMenuJson> getDatas() {
		return datas;
	}

	/**
	 * Only replaces the reference; rows already shown update after notifyDataSetChanged.
	 */
	public void setDatas(List<AppMenuJson> datas) {
		this.datas = datas;
	}

	class ListItem {
		public RelativeLayout rl_type_item_main;
		public TextView iv_icon;
		public ImageView iv_red_icon;
		public TextView tv_text;
		public TextView tv_value;
		public RelativeLayout rl_value;
		public TextView tv_unit;
 
	}
	public boolean isShowRed() {
		return isShowRed;
	}
	public void setShowRed(boolean isShowRed) {
		this.isShowRed = isShowRed;
	}
	
}
