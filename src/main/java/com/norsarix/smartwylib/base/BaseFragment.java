/*
 * Base fragment with shared helpers for bottom-anchored progress dialogs that time out, one-button
 * failure alerts, layout scaling from a 750x1334 design to the device's size, press-dimming touch
 * feedback and cached image loading. A progress dialog's timeout listener calls showFailedProblem,
 * so a request that never finishes ends in an alert. The alert builder is kept in the adialog
 * field and cleared only when its button is pressed. setViewParams reads designWidth,
 * designHeight, dw and dh, so dw and dh must hold the real size before it runs.
 */
package com.norsarix.smartwylib.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.appkits.ui.BufferDialog;
import com.norsarix.smartwylib.R;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.util.PhotoUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("NewApi")
public class BaseFragment extends Fragment {
	/**
	 * Static so the static setOnClickStyle listeners can log too.
	 */
	private static Logger logger = LoggerFactory.getLogger(BaseFragment.class);
	
	public int designWidth = 750;
	public int designHeight = 1334;
	
	/**
	 * Device width and height; both start at 0 and nothing in this class assigns them, so
	 * subclasses or callers must set them before setViewParams.
	 */
	public int dw = 0;
	public int dh = 0;
	
	public BufferDialog dialog = null;
	
	/**
	 * Builder of the current failure alert; a non-null value makes the two-argument
	 * showFailedProblem skip showing a second alert.
	 */
	public AlertDialog.Builder adialog = null ;
	
	@SuppressLint("NewApi")
	public AlertDialog.Builder createDialog(Context context){
		AlertDialog.Builder builder;
		// API 11 and above get the device-default light theme; older versions use the plain
		// builder.
		if(Build.VERSION.SDK_INT>=11){
			builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		}else{
			builder = new AlertDialog.Builder(context);
		}
		return builder;
	}
	
	public void startDialog(final String msg){
		try {
			// Timeout is 1000 * 5 = 5000 ms with the fixed net_login text; if it elapses, the
			// caller's msg is shown as a failure alert.
			dialog = BufferDialog.createProgressDialog(getActivity(), 1000 * 5, R.string.net_login,
					new BufferDialog.OnTimeOutListener() {
						@Override
						public void onTimeOut(ProgressDialog dialog) {
							showFailedProblem(msg);
						}
					});
			dialog.setCanceledOnTouchOutside(false);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// Anchored to the bottom and raised by lp.y = 100 pixels; the changed attributes only
			// apply once set back on the window.
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			lp.y = 100;
			dialog.getWindow().setAttributes(lp);
			dialog.show();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Same as the one-argument version, but with a caller-chosen message resource and a timeout in
	 * milliseconds.
	 */
	public void startDialog(int msg, final String failMsg, int timeOutTime){
		try {
			dialog = BufferDialog.createProgressDialog(getActivity(), timeOutTime, msg,
					new BufferDialog.OnTimeOutListener() {
						@Override
						public void onTimeOut(ProgressDialog dialog) {
							showFailedProblem(failMsg);
						}
					});
			dialog.setCanceledOnTouchOutside(false);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			lp.y = 100;
			dialog.getWindow().setAttributes(lp);
			dialog.show();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	public void showFailedProblem(String msg){
		try {
			// Always builds a new builder and overwrites adialog, even while another alert is
			// open.
			adialog = createDialog(getActivity());
			adialog.setMessage(msg);
			adialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					adialog = null;
				}
			});
			adialog.show();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	
	public void showFailedProblem(String msg, final boolean isFinish){
		// Drops the call while an earlier alert's builder is still held, so repeated failures
		// don't stack alerts.
		if(adialog == null){
			try {
				adialog = createDialog(getActivity());
				adialog.setMessage(msg);
				adialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						adialog = null;
						// With isFinish the host activity closes after the user acknowledges the
						// alert.
						if(isFinish){
							getActivity().finish();
						}
					}
				});
				adialog.show();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}
	
	public void setViewParams(View view, Integer left, Integer top, Integer width, Integer height) {
		if (view == null) {
			logger.error("setViewParams() - view is null.");
		} else {
			try {
				// Throws ClassCastException unless the view sits in a RelativeLayout; the catch
				// below logs it and leaves the view as it was.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
				if (lp == null) {
					lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				// A null argument leaves that margin or size as it was.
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
					// Example: width 100, height 50, wr 1.2, dr 1.1 gives rw 1.1, so the view
					// becomes 110 x 55.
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
	
	/**
	 * 设置点击样式
	 * @param view 设置点击事件的view
	 * @param targetView 接口点击时变化的view
	 */
	@SuppressLint("NewApi")
	public static void setOnClickStyle(View view, final View targetView){
		if(view != null && targetView != null){
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							targetView.setAlpha(0.4f);
							break;
						case MotionEvent.ACTION_UP:
							targetView.setAlpha(1f);
							break;
						case MotionEvent.ACTION_MOVE:			
							break;
						}
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					// Returning false leaves the event unconsumed, so the view's own click
					// handling still runs.
					return false;
				}
			});
		}
	}
	
	/**
	 * 设置点击样式
	 * @param view 设置点击事件的view
	 * @param targetView 接口点击时变化的view
	 * @param alpha 点击时变化的值
	 */
	@SuppressLint("NewApi")
	public static void setOnClickStyle(View view, final View targetView, final float alpha){
		if(view != null && targetView != null){
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// Dims the target to the given alpha while pressed; the one-argument
							// version always uses 0.4.
							targetView.setAlpha(alpha);
							break;
						case MotionEvent.ACTION_UP:
							targetView.setAlpha(1f);
							break;
						case MotionEvent.ACTION_MOVE:			
							break;
						}
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					return false;
				}
			});
		}
	}
	
	public void imageLoad(ImageView imageView, String fileUrl) {
		// Every call passes the same img.jpg path under Contants.SDUrl, whatever the URL.
		String dirName = Contants.SDUrl + "/img.jpg";
		PhotoUtils.displayImageCacheElseNetworkl(imageView, dirName, fileUrl, null);
	}
}
