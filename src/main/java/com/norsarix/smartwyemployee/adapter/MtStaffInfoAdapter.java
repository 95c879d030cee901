/*
 * Shows a list of staff records as rows that display each record's user name. getView inflates and
 * sizes a row layout only when no recycled view is given, and keeps the row's widgets in a
 * ListItem stored as the view's tag so later calls can skip the lookups. getCount and getView both
 * read the same list, which setData can replace.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.pojo.jsonstaff.StaffInfoJson;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MtStaffInfoAdapter extends BaseAdapterNew {

	
	private static Logger logger = LoggerFactory.getLogger(MtStaffInfoAdapter.class);
	
	private Context context = null;
	private List<StaffInfoJson> data = null;
	
	/**
	 * dw and dh go into inherited fields that the sizing calls in getView scale against.
	 */
	public MtStaffInfoAdapter(Context context, List<StaffInfoJson> data, int dw, int dh) {
		this.context = context;
		this.data = data;
		this.dw = dw;
		this.dh = dh;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position.
		return null==data?0:data.size();
	}

	@Override
	public Object getItem(int position) {
		return null==data?null:data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ListItem listItem = null;
		
		if(view == null){
			view = View.inflate(context, R.layout.mt_staff_info_item_layout, null);
			listItem = new ListItem();
			
			listItem.rl_name = (RelativeLayout)view.findViewById(R.id.rl_name);
			setViewParams(listItem.rl_name, null, null, null, 100);
            
			listItem.tv_name = (TextView)view.findViewById(R.id.tv_name);
			// Unit 0 is pixels, so the size 28 is scaled from designWidth to dw.
			listItem.tv_name.setTextSize(0, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_name, 40, null, null, null);
			
			view.setTag(listItem);
		}else{
			listItem = (ListItem)view.getTag();
		}
		
		try{
			final StaffInfoJson staffInfoJson = data.get(position);
			listItem.tv_name.setText(staffInfoJson.getUser_name());
		}catch(Exception ex){
			logger.error(ex.getMessage(), ex);
		}
		
		return view;
	}

	public List<StaffInfoJson> getData() {
		return data;
	}

	/**
	 * Only swaps the reference and does not redraw the list by itself.
	 */
	public void setData(List<StaffInfoJson> data) {
		this.data = data;
	}
	
	class ListItem {  
		public RelativeLayout rl_name;
		public TextView tv_name;
    	
    	public ImageView iv_line;
    }

}
