/*
 * Supplies ready-made page views to a ViewPager and scales each page from a 720x1280 design to the
 * screen size passed in. The constructor stores dw/dh in static fields shared by every instance,
 * reads the current user through the DAO, and computes one pixel font size for all labels.
 * instantiateItem places the root layout, sizes the texts, makes a tap on the photo toggle a
 * button bar, and then attaches the view to the container. destroyItem detaches the same view by
 * position, and isViewFromObject matches because the view itself is the page key.
 */
package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.provider.Contacts;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.URL;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImagePagerAdapter extends PagerAdapter {
	private static Logger logger=LoggerFactory.getLogger(ImagePagerAdapter.class);
	
	/**
	 * designWidth and designHeight are the reference sizes that AdaptiveUtil converts from, while
	 * dw and dh hold the real screen size.
	 */
	public static int designWidth=720;//UI设计图的宽度
	public static int designHeight=1280;//UI设计图的高度
	/**
	 * These are static, so building another adapter also changes the scaling used by every
	 * existing instance.
	 */
	public static int dw=0;
	public static int dh=0;
	
	private UserInfoDAO userInfoDAO=null;
	
	private Context context=null;
	
	private int size;
	
	private List<Contacts.Photos> photos = null; 
	private List<View> views = null; 
	
	private UserInfoJson curUserInfo=null;
	/**
	 * 
	* 描述：初始化
	* @param context
	* @param photos
	* @param views
	 */
	public ImagePagerAdapter(Context context, List<Contacts.Photos> photos, List<View> views,int dw,int dh) { 
		ImagePagerAdapter.dw=dw;
		ImagePagerAdapter.dh=dh;
		
		this.context=context;
		this.photos = photos;
		this.views = views; 
		
		userInfoDAO=new UserInfoDAOImpl(context);
		curUserInfo=userInfoDAO.queryUserInfo();

		logger.debug("ImagePagerAdapter() - curUserInfo:{}",curUserInfo);
		
		// A null list becomes an empty one, so the bounds check in instantiateItem never
		// dereferences null.
		if(this.photos==null){
			this.photos=new ArrayList<Contacts.Photos>();
		}
		 
		
		// The 28px design font size is converted for dw once, and it is applied with
		// COMPLEX_UNIT_PX so no further density scaling happens.
		size=AdaptiveUtil.getFontSize(28, designWidth, dw);
		
	} 
	@Override 
	public int getCount() { 
		// The page count follows views, not photos, so pages beyond the photos list get a null
		// photo.
		return views == null ? 0 : views.size(); 
	} 


	@Override 
	public boolean isViewFromObject(View view, Object object) { 
		return view == object; 
	} 


	@Override 
	public void destroyItem(View container, int position, Object object) { 
		((ViewPager) container).removeView(views.get(position)); 
	} 


	@Override 
	public Object instantiateItem(ViewGroup container, int position) {  
		final Contacts.Photos photo= position < photos.size() ? photos.get(position) : null;
   
		View view=views.get(position);
		

		RelativeLayout rl_main=(RelativeLayout)view.findViewById(R.id.rl_main);
		// In design pixels, this sets a top margin of 100 and a height of 1180. The left margin
		// and width are null, so the layout's own values stay.
		setViewParams(rl_main,null, 100, null,1180);

		TextView tv_content=(TextView)view.findViewById(R.id.tv_content);
		String photoMood="无";
		tv_content.setText(photoMood);
		tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size); 
		
		TextView tv_author=(TextView)view.findViewById(R.id.tv_author);
		tv_author.setTextSize(TypedValue.COMPLEX_UNIT_PX, size); 
		
		TextView tv_author_text=(TextView)view.findViewById(R.id.tv_author_text);
		tv_author_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size); 
		
		TextView tv_time_text=(TextView)view.findViewById(R.id.tv_time_text);
		tv_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size); 
		
		TextView tv_content_text=(TextView)view.findViewById(R.id.tv_content_text);
		tv_content_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size); 

		TextView tv_time=(TextView)view.findViewById(R.id.tv_time);
		tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, size); 
		
		final RelativeLayout rl_btn=(RelativeLayout)view.findViewById(R.id.rl_btn);
		
		ImageView iv_photo=(ImageView)view.findViewById(R.id.iv_photo);
		 
		// Each call replaces the previous listener on this reused view, so taps never trigger the
		// toggle twice.
		iv_photo.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				if(rl_btn.getVisibility()==View.VISIBLE){
					rl_btn.setVisibility(View.GONE);
				}else{
					rl_btn.setVisibility(View.VISIBLE);
				}
				
			}
		});
		
		// Removing the view first keeps addView from throwing when the view is still a child of
		// this container.
		container.removeView(views.get(position)); 
		container.addView(views.get(position)); 
		return views.get(position); 
	} 
	

	
	public void imageLoad(ImageView imageView,String fileID) {
		// The file id is appended to URL.FILE_UPLOAD, and the cache path under Contants.SDUrl is
		// the same for every id.
		String url=URL.FILE_UPLOAD+fileID;
		PhotoUtils.displayImageCacheElseNetwork(imageView, Contants.SDUrl+"/img.jpg", url);
	}
	
	
	@SuppressWarnings("ConstantConditions")  
	private void setViewParams(View view,  Integer leftMargin,  Integer topMargin,  Integer width,  Integer height){
		// The cast requires the view to sit in a RelativeLayout. A view with no params gets new
		// WRAP_CONTENT params.
		RelativeLayout.LayoutParams lParams= (RelativeLayout.LayoutParams)view.getLayoutParams();
		if(lParams==null){
			lParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
		// Only non-null arguments are converted. Horizontal values are scaled between dw and
		// designWidth, and vertical values between dh and designHeight.
		if(leftMargin!=null){
			lParams.leftMargin=AdaptiveUtil.getTranslateX(leftMargin, dw, designWidth);
		}
		if(topMargin!=null){
			lParams.topMargin=AdaptiveUtil.getTranslateY(topMargin, dh, designHeight);
		}
		if(width!=null){
			lParams.width=AdaptiveUtil.getScaleW(width, 1.0f, dw, designWidth);
		}
		if(height!=null){
			lParams.height=AdaptiveUtil.getScaleH(height, 1.0f, dh, designHeight);
		}
		view.setLayoutParams(lParams);
	}
	
}
