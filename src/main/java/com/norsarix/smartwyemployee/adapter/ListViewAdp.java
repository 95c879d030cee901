/*
 * Lists an array of names under letter headings. Each row's heading letter is the first letter of
 * the pinyin of the name's first character. The heading is shown only when it differs from the
 * previous row's letter. As a SectionIndexer, it maps a section character to the first row whose
 * uppercased initial matches it. Rows reuse a holder stored in the view's tag, and getView records
 * the last bound position in a static field shared by every instance.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.util.PingYinUtil;
import com.norsarix.smartwylib.base.BaseAdapterNew;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class  ListViewAdp extends BaseAdapterNew implements SectionIndexer  {
	private static Logger logger=LoggerFactory.getLogger(ListViewAdp.class);
	static String[] first;
	private  String[] cityName;

	private Context mContext;

 
	
 
	public ListViewAdp(Context context,String[] ParentData,int dw,int dh) {
		this.mContext = context;
		this.cityName=ParentData;
		this.dw=dw;
		this.dh=dh;
	}

	@Override
	public int getCount() {
		return cityName == null ? 0 : cityName.length;
	}

	@Override
	public Object getItem(int position) {
		return cityName == null ? null : cityName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Overwritten with each row's position as that row is bound.
	 */
	static int i;
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		   
	    
		final String  nickName = cityName[position];  
		
		// Takes the first character; an empty name makes substring throw, so every entry must be
		// non-empty.
		String fristText = nickName.substring(0, 1);
		if(fristText==null)fristText="";
		  
		logger.debug("getView() - nickName:{}, position:{}", nickName,position);
		   i=position;
		ListItem listItem = null;
		if (convertView == null) {
			
			convertView = View.inflate(mContext, R.layout.communtity_item_layout, null);
			
			listItem = new ListItem();
			listItem.rl_name=(RelativeLayout)convertView.findViewById(R.id.rl_name);
			setViewParams(listItem.rl_name, null,  null,  null, 120);
			
			
			listItem.tv_name=(TextView)convertView.findViewById(R.id.tv_name);

			listItem.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			
			setViewParams(listItem. tv_name, 20,  null,  null, null);
			
			listItem.rl_cag=(RelativeLayout)convertView.findViewById(R.id.rl_cag);
			setViewParams(listItem. rl_cag, null,  null,  null, 70);
			
			listItem.tvCatalog =(TextView) convertView.findViewById(R.id.tv_cag);
			listItem.tvCatalog.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
			
			setViewParams(listItem. tvCatalog, 20,  null,  null, null);
			
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		
		//取首字的拼音首字母作为分类
		String catalog=PingYinUtil.getInstance().convertChineseToPinyin(fristText);
		// Keeps only the initial. For example, a conversion result of "zhang" becomes "z"; a
		// one-letter result is kept as is.
		if(catalog.length()>1){
			catalog=catalog.substring(0, 1);
		}
		Log.d("bb", "getView() - fristText = " + fristText + "; catalog = " + catalog);
		
		listItem.tvCatalog.setText(catalog);
		
		//当用户是第一个的时候就显示此分类，然后其他的就不会显示了
		//记录自定义LisetItem中rl_cag和tv_cag显示或不显示

		if(position==0){
			// The first row always shows its heading.
			listItem.rl_cag.setVisibility(View.VISIBLE); 
			//将当前的首字母显示出来
			listItem.tvCatalog.setText(catalog);
		}
		//其他情况就与上一个标题的首字母比较
		else{
			//上一个标题
			String lastCatalog=PingYinUtil.getInstance().convertChineseToPinyin(cityName[position-1].substring(0, 1)).substring(0,1);
			//当两者不同的时候就将第二个标题显示出来
			if(catalog.equals(lastCatalog)){
				// Headings mark each change of initial, so getting one heading per letter requires
				// the array to be ordered by initial. Visibility is set on every branch because a
				// recycled row may carry the previous row's state.
				listItem.rl_cag.setVisibility(View.GONE);  
			}
			else{
				listItem.rl_cag.setVisibility(View.VISIBLE); 
				listItem.tvCatalog.setText(catalog);

			}
		}
		
		//最后就是显示名字
		listItem.tv_name.setText(cityName[position]);
		return convertView;
	}
	
	static class ViewHolder{
		TextView tvNick;
		TextView tvCatalog;//目录
	}
	   
	@Override
	public int getPositionForSection(int section) {
		//返回分类首字母对应的listview的位置
		if(cityName!=null)
		for(int i=0;i<cityName.length;i++){
			String l=PingYinUtil.getInstance().convertChineseToPinyin(cityName[i].substring(0, 1));
			// The initial is uppercased before it is compared to section as a char code. So
			// section 'L' matches initials l and L alike, even though the displayed heading is not
			// uppercased.
			char firstChar = l.toUpperCase().charAt(0);
			if(firstChar == section ){
				return i;
			}
		}
		//最后也返回一个-1就好了
		return -1;
	}
 
	@Override
	public int getSectionForPosition(int position) {
		return 1;
	}
	 
	@Override
	public Object[] getSections() {
		return null;
	}
	
	class ListItem {
		public RelativeLayout rl_name;
		public TextView tv_name;
		public RelativeLayout rl_cag;
		public TextView tvCatalog;//目录
 
	}
 
}
