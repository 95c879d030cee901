/*
 * Gives list adapters an empty data set by default, plus helpers that place child views and load
 * an image into an ImageView. setViewParams sends each design-space value to AdaptiveUtil together
 * with the 750x1334 design size and the device size in dw and dh. Nothing here assigns dw or dh,
 * so they must be set before any view is positioned. The seven-argument overload repeats the same
 * steps and adds right and bottom margins.
 */
package com.norsarix.smartwylib.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.util.PhotoUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseAdapterNew extends BaseAdapter {
	private static Logger logger = LoggerFactory.getLogger(BaseAdapterNew.class);
	
	public int designWidth = 750;
	public int designHeight = 1334;
	
	/**
	 * Both start at 0 and stay 0 until a caller or subclass assigns them.
	 */
	public int dw = 0;
	public int dh = 0;
	@Override
	public int getCount() {
		// These defaults report no rows, so a subclass supplies the count, items, ids and views.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	public void setViewParams(View view, Integer left, Integer top, Integer width, Integer height) {
		if (view == null) {
			logger.error("setViewParams() - view is null.");
		} else {
			try {
				// If the parent gave the view some other params type, this cast throws
				// ClassCastException; the catch logs it and the view keeps its old layout.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
				// A view not yet attached may have no params, so a wrap-content set is made. A
				// null argument below leaves that field as it was.
				if (lp == null) {
					lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				if (left != null) {
					lp.leftMargin = AdaptiveUtil.getTranslateX(left, dw, designWidth);
				}
				if (top != null) {
					lp.topMargin = AdaptiveUtil.getTranslateY(top, dh, designHeight);
				}
				if (width != null && height != null) {
					// Each ratio is the scaled size over the design size. If getScaleW turns 200
					// into 300 (1.5) and getScaleH turns 200 into 250 (1.25), rw is 1.25 and the
					// view becomes 250 by 250, so its shape is kept.
					float wr = (float) AdaptiveUtil.getScaleW(width, 1.0f, dw, designWidth) / (float) width;
					float dr = (float) AdaptiveUtil.getScaleH(height, 1.0f, dh, designHeight) / (float) height;
					// keep the aspect ratio by using the smaller scale
					float rw = wr;
					if (!(rw < dr)) {
						rw = dr;
					}
					lp.width = (int) ((float) width * rw);
					lp.height = (int) ((float) height * rw);
				} else {
					if (width != null) {
						lp.width = AdaptiveUtil.getScaleW(width, 1.0f, dw, designWidth);
					}
					if (height != null) {
						lp.height = AdaptiveUtil.getScaleH(height, 1.0f, dh, designHeight);
					}
				}
				// Setting the params back triggers a new layout pass, even when lp is the view's
				// own object.
				view.setLayoutParams(lp);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	public void setViewParams(View view, Integer left, Integer top, Integer right, Integer bottom, Integer width, Integer height) {
		if (view == null) {
			logger.error("setViewParams() - view is null.");
		} else {
			try {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
				if (lp == null) {
					lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				if (left != null) {
					lp.leftMargin = AdaptiveUtil.getTranslateX(left, dw, designWidth);
				}
				if (top != null) {
					lp.topMargin = AdaptiveUtil.getTranslateY(top, dh, designHeight);
				}
				if(right != null){
					lp.rightMargin = AdaptiveUtil.getTranslateX(right, dw, designWidth);
				}
				if(bottom != null){
					lp.bottomMargin = AdaptiveUtil.getTranslateY(bottom, dh, designHeight);
				}
				if (width != null && height != null) {
					float wr = (float) AdaptiveUtil.getScaleW(width, 1.0f, dw, designWidth) / (float) width;
					float dr = (float) AdaptiveUtil.getScaleH(height, 1.0f, dh, designHeight) / (float) height;
					// keep the aspect ratio by using the smaller scale
					float rw = wr;
					if (!(rw < dr)) {
						rw = dr;
					}
					lp.width = (int) ((float) width * rw);
					lp.height = (int) ((float) height * rw);
				} else {
					if (width != null) {
						lp.width = AdaptiveUtil.getScaleW(width, 1.0f, dw, designWidth);
					}
					if (height != null) {
						lp.height = AdaptiveUtil.getScaleH(height, 1.0f, dh, designHeight);
					}
				}
				view.setLayoutParams(lp);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}
	
	public void imageLoad(ImageView imageView, String fileUrl) {
		// Every call builds the same local path whatever fileUrl is, and passes it to PhotoUtils
		// with the URL and a null last argument.
		String dirName = Contants.SDUrl + "/img.jpg";
		PhotoUtils.displayImageCacheElseNetworkl(imageView, dirName, fileUrl, null);
	}
}
