/*
 * Displays a list of image strings, one row each. Row views are reused through a holder kept in
 * each view's tag, and image loading is handed to the base class's imageLoad. Tapping an image
 * reads the string back from the image view's tag and opens ShowManyPhotoActivity with it as the
 * "fileUrl" extra.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsarix.appkits.system.StringUtils;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.other.ShowManyPhotoActivity;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageViewAdapter extends BaseAdapterNew {
	private static Logger logger=LoggerFactory.getLogger(ImageViewAdapter.class);
 

	private Context context = null;

	/**
	 * Held by reference; a null list makes the adapter report zero rows and null items.
	 */
	private List<String> data = null;

	
	
 
	/**
	 * dw and dh are base-class fields, stored here for the inherited setViewParams calls and size
	 * work in getView.
	 */
	public ImageViewAdapter(Context context,List<String> data,int dw,int dh) {
		this.context = context;
		this.data=data;
		this.dw=dw;
		this.dh=dh;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ListItem listItem = null;
		// Row views are inflated and sized only once. A recycled view already holds its ListItem
		// in the tag, so the lookups and sizing are skipped.
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.image_file_item_layout, null);
			listItem = new ListItem();
			listItem.rl_img=(RelativeLayout)convertView.findViewById(R.id.rl_img);
			
			setViewParams(listItem.rl_img, null,null, null, 120);
			
			
			listItem.iv_img=(ImageView)convertView.findViewById(R.id.iv_img);
			
			setViewParams(listItem.iv_img, null,null, 110, 110);
			

			
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		
		final String name=data.get(position);
		
		// The tag is rewritten on every bind, so a recycled image view always carries the current
		// row's string when it is clicked.
		listItem.iv_img.setTag(name);
		listItem.iv_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try {
					final String fileUrl=(String)v.getTag();
					// Blank strings start nothing.
					if(!StringUtils.isBlank(fileUrl)){
						Intent intent=new Intent(context,ShowManyPhotoActivity.class);
						intent.putExtra("fileUrl", fileUrl);
						context.startActivity(intent);
					}
					
				} catch (Exception e) {
					// Any failure while building or starting the intent is logged instead of
					// propagating out of the click handler.
					logger.error(e.getMessage(), e);
				}
			}
		});
		
		imageLoad(listItem.iv_img,name);
		return convertView;
	}

 
	class ListItem {
		public RelativeLayout rl_img;
		public ImageView iv_img;

	}
 
}
