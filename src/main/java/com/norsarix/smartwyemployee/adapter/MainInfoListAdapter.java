/*
 * Fills a list of news rows, and each row's sizes are converted once from the 720-wide design
 * using dw and dh. Its views are cached in a ListItem holder. getView binds the title, publish
 * time, tags and thumbnail of the NewsInfoJson at that position, and setDatas swaps the backing
 * list. dw, dh, designWidth and setViewParams are inherited from BaseAdapterNew.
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
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.pojo.json.NewsInfoJson;
import com.norsarix.smartwylib.util.PhotoUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainInfoListAdapter extends BaseAdapterNew {
	private static Logger logger=LoggerFactory.getLogger(MainInfoListAdapter.class);
	
	private Context context = null;
	private List<NewsInfoJson> datas = null;
	private int infoHeight=200;

	public MainInfoListAdapter(Context context,int dw,int dh) {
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
		// With no data this returns null, but a position past the end still throws from List.get.
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ListItem listItem = null;
		// Sizing happens only when a row is inflated. Recycled rows take the holder from the tag
		// and keep the sizes they were given then.
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.main_info_item_layout, null);
			listItem = new ListItem();
			listItem.rl_type_item_main=(RelativeLayout)convertView.findViewById(R.id.rl_type_item_main);
			
			// The row height is 200 design px. Title and date share a left margin of 30 and a
			// width of 520, with the date's top at 125 under the title's top at 40.
			setViewParams(listItem.rl_type_item_main, null,null, null, 200);
			

			listItem.rl_content=(RelativeLayout)convertView.findViewById(R.id.rl_content);
			setViewParams(listItem.rl_content, null,null, 720, null);
			
			listItem.iv_icon=(ImageView)convertView.findViewById(R.id.iv_icon);
			setViewParams(listItem.iv_icon, 20, 40, 160, 120);
			
			listItem.tv_text=(TextView)convertView.findViewById(R.id.tv_text);
			listItem.tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			setViewParams(listItem.tv_text, 30, 40, 520, null);
			
			listItem.tv_date=(TextView)convertView.findViewById(R.id.tv_date);
			listItem.tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
			setViewParams(listItem.tv_date, 30, 125, 520, null);
			
			
			listItem.rl_status=(RelativeLayout)convertView.findViewById(R.id.rl_status);
			// The status badge starts at 570 with a width of 130, so it ends at 700 of the
			// 720-wide design.
			setViewParams(listItem.rl_status, 570, 115, 130, 50);
			
			listItem.tv_status=(TextView)convertView.findViewById(R.id.tv_status);
			listItem.tv_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(24, designWidth, dw));
			
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		
		 

		
		// A failure while binding is logged, and the row is returned still showing whatever texts
		// it held before.
		try {
			NewsInfoJson typeInfo=datas.get(position);
			
			listItem.tv_text.setText(typeInfo.getTitle());
			listItem.tv_date.setText(typeInfo.getPublish_time());
			listItem.tv_status.setText(typeInfo.getTags());
			
			imageLoad(listItem.iv_icon,typeInfo.getThumbnail());
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		
		
		return convertView;
	}
	
	@Override
	public void imageLoad(ImageView imageView,String fileUrl) {
		// The thumbnail URL is passed as is, with the shared cache path and a null final argument.
		PhotoUtils.displayImageCacheElseNetworkl(imageView, Contants.SDUrl+"/img.jpg", fileUrl,null);
	} 
	public List<NewsInfoJson> getDatas() {
		return datas;
	}

	public void setDatas(List<NewsInfoJson> datas) {
		
		// Clearing empties the old list for any other holder as well. When the same list is passed
		// again, the clear is skipped so the new data is not wiped.
		if(this.datas!=null && this.datas!=datas){
			this.datas.clear();
		}
		this.datas = datas;
	}

	/**
	 * The holder is stored in the row's tag so recycled rows skip findViewById.
	 */
	class ListItem {
		public RelativeLayout rl_type_item_main;
		public ImageView iv_icon;
		public TextView tv_text;
		public TextView tv_date;
		public RelativeLayout rl_status;
		public TextView tv_status;
		public RelativeLayout rl_info;
		public RelativeLayout rl_content;

		
 
	}
}
