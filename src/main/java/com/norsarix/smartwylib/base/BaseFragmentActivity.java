/*
 * Base activity that adds each instance to a shared static list when created and removes it on
 * destroy. Static helpers use that list to finish every recorded activity, finish the first one of
 * a given class, or check whether one is recorded. onCreate also reads the screen size into dw and
 * dh for setViewParams and creates the Handler that exit needs, so exit must not run before
 * onCreate.
 */
package com.norsarix.smartwylib.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwylib.comm.Contants;

import java.util.Iterator;
import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseFragmentActivity extends FragmentActivity {
	private static Logger logger = LoggerFactory.getLogger(BaseFragmentActivity.class);
	
	public String mId;

	protected boolean mComputeConfiguration;

	/**
	 * Holds strong references until each onDestroy removes its entry, and nothing here
	 * synchronizes access to it.
	 */
	public static LinkedList<FragmentActivity> allFragmentActivitys = new LinkedList<FragmentActivity>();
	
	private Handler mHanler = null;
	
	public int designWidth = 750;
	public int designHeight = 1334;

	public int dw = 0;
	public int dh = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		mHanler = new Handler();
		allFragmentActivitys.add(this);
        if (Contants.IS_SHOW_TRANSLUCENT_BARS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);

        // These are read after super.onCreate and stay 0 until this point.
        dw = AdaptiveUtil.getScreenWidthPixels(this);
		dh = AdaptiveUtil.getScreenHeightPixels(this);
    }
	
	@SuppressLint("NewApi")
	public AlertDialog.Builder createDialog(Context context){
		AlertDialog.Builder builder;
		// From API level 11 the builder uses the device-default light theme; older devices get a
		// plain builder.
		if(Build.VERSION.SDK_INT>=11){
			builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		}else{
			builder = new AlertDialog.Builder(context);
		}
		return builder;
	}

	public static void finishAll() {
		Iterator<FragmentActivity> it = allFragmentActivitys.iterator(); 
		while(it.hasNext()){
			FragmentActivity activity = (FragmentActivity) it.next();
			// finish() only schedules destruction, so each onDestroy remove runs later, after
			// clear() has emptied the list. The loop therefore never changes the list while
			// iterating it.
			activity.finish();
		}
		allFragmentActivitys.clear();
	}
	
	public static boolean delActivity(Class<? extends FragmentActivity> act) {
		boolean result = false;
		Iterator<FragmentActivity> it = allFragmentActivitys.iterator(); 
		while(it.hasNext()){
			FragmentActivity activity = (FragmentActivity) it.next();
			// act.getCanonicalName() is evaluated on each pass, so a null act throws
			// NullPointerException here once the list is non-empty.
			logger.debug("delActivity() - activity:{}, act:{}", activity.getClass().getCanonicalName(), act.getCanonicalName());
			// Matches by canonical name, so classes without one, such as anonymous classes, never
			// match. The list is in creation order, so with two recorded instances of one class
			// only the older one is finished, and its entry stays until its own onDestroy.
			if(activity.getClass() != null && activity.getClass().getCanonicalName() != null && activity.getClass().getCanonicalName().equals(act.getCanonicalName())){
				result = true;
				activity.finish();
				break;
			}
		}
		return result;
	}
	
	public static boolean isStartActivity(Class<? extends FragmentActivity> act) {
		// Read-only form of the same match. An activity that is finishing but not yet destroyed
		// still counts.
		boolean result = false;
		Iterator<FragmentActivity> it = allFragmentActivitys.iterator(); 
		while(it.hasNext()){
			FragmentActivity activity = (FragmentActivity) it.next();
			logger.debug("isStartActivity() - activity:{}, act:{}", activity.getClass().getCanonicalName(), act.getCanonicalName());
			if(activity.getClass() != null && activity.getClass().getCanonicalName() != null && activity.getClass().getCanonicalName().equals(act.getCanonicalName())){
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		allFragmentActivitys.remove(this);
		super.onDestroy();
	}
	
	public void setViewParams(View view, Integer left, Integer top, Integer width, Integer height) {
		try {
			// With no null check here, a null view throws NullPointerException inside the try, and
			// that is only logged.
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
	
	public void exit() {
		// The task runs on the looper that was current in onCreate, after the current callback
		// returns.
		mHanler.post(new Runnable(){
			@Override
			public void run() {
				try {
					BaseFragmentActivity.finishAll();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}
}
