/*
 * Base activity that keeps a static registry of live activities, adapts window and layout sizes to
 * the screen, and offers shared dialogs, keyboard hiding and network-state hooks. onCreate adds
 * the instance to allActivitysHome, sets status-bar flags, records the screen size in dw/dh and
 * registers a connectivity receiver; onDestroy removes the registry entry and unregisters the
 * receiver. A polling path uses a 30-second Timer to call queryGrabList, which stores the first
 * returned row in curGrabInfoJson and posts GRAB_NOTICE to handler, so popup work runs on the main
 * thread. setViewParams converts sizes from the 750x1334 design canvas into real pixels using
 * dw/dh, so it must run after onCreate has filled them.
 */
package com.norsarix.smartwylib.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.norsarix.appkits.network.INetWorkStatusListener;
import com.norsarix.appkits.network.NetWorkConnectionReceiver;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.appkits.ui.BufferDialog;
import com.norsarix.smartwylib.R;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.jsonstaff.GrabInfoJson;
import com.norsarix.smartwylib.util.PhotoUtils;
import com.norsarix.smartwylib.view.GrabPopupWindow;
import com.norsarix.smartwylib.view.SweetAlertDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseActivity extends Activity implements INetWorkStatusListener {
	private static Logger logger = LoggerFactory.getLogger(BaseActivity.class);
	/**
	 * Registry of every BaseActivity between its onCreate and onDestroy, in creation order. It is
	 * static, so entries outlive a single screen until onDestroy removes them; the static helpers
	 * below search it by class name.
	 */
	public static LinkedList<Activity> allActivitysHome = new LinkedList<Activity>();
	public static String action = "net work is error";
	private Handler mHanler = null;

	/**
	 * Reference canvas for setViewParams: a size given in design units is scaled against dw and dh
	 * by these values.
	 */
	public int designWidth = 750, designHeight = 1334;// 设计稿宽高
	/**
	 * Real screen size in pixels, filled in onCreate after super.onCreate; until then both are 0.
	 */
	public int dw = 0, dh = 0; // 屏幕实际宽高
	public BufferDialog dialog = null;

	public AlertDialog.Builder adialog = null;
	private NetWorkConnectionReceiver mNetWorkConnectionReceiver = null;
	private PopupWindow popupWindowNet = null;

	/**
	 * Window flags are set before super.onCreate, so they are in place before any subclass builds
	 * its content. API 21 and up gets a transparent status bar drawn behind a full-screen layout;
	 * API 19 and 20 only get the translucent-status flag; older devices are left unchanged.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHanler = new Handler();
		allActivitysHome.add(this);
		if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			if (currentapiVersion >= 21) {
				Window window = getWindow();
				// 清除透明状态栏标识
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// 设置状态栏与内容融合
				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				// 标识状态栏会绘制，需要在应用启动时初始化状态栏
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// 设置状态栏颜色
				window.setStatusBarColor(Color.TRANSPARENT);

			} else if (currentapiVersion >= 19) {
				// 设置透明状态栏
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}
		super.onCreate(savedInstanceState);
		dw = AdaptiveUtil.getScreenWidthPixels(this);
		dh = AdaptiveUtil.getScreenHeightPixels(this);
		// The receiver is registered here and unregistered in onDestroy, so it lives exactly as
		// long as the activity.
		registerReceiverNetWorkState();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Stops the polling timer so no grab queries run while the activity is in the background.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (timerLoopGrab != null) {
				timerLoopGrab.cancel();
				timerLoopGrab = null;
			}

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

	}

	private Timer timerLoopGrab = null;

	/**
	 * Cancels any previous timer first, so at most one polling timer exists per activity. The task
	 * runs immediately (delay 0) and then every 30000 ms on the Timer's own background thread, not
	 * the UI thread.
	 */
	private void startLoopGrabTimer() {
		if (timerLoopGrab != null) {
			timerLoopGrab.cancel();
			timerLoopGrab = null;
		}
		timerLoopGrab = new Timer();
		timerLoopGrab.schedule(new TimerTask() {

			@Override
			public void run() {
				queryGrabList();

			}
		}, 0, 30000L);
	}

	/**
	 * Asks the server for grab items and updates curGrabInfoJson from the callback. Only a result
	 * whose code equals RESULT_CODE_SUCCEED changes state; a blank result or any other code leaves
	 * curGrabInfoJson as it was and posts nothing.
	 */
	private void queryGrabList() {
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryGrabList(new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				logger.debug("startLoopGrabTimer() - result:{}", result);
				try {
					if (!StringUtils.isBlank(result)) {
						OperateResult operateResult = com.alibaba.fastjson.JSONObject.parseObject(result,
								OperateResult.class);
						// The whole response is parsed twice: once as OperateResult for the code,
						// once as a generic object to read the "rows" array.
						if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
							JSONArray jsonList = com.alibaba.fastjson.JSONObject.parseObject(result)
									.getJSONArray("rows");

							// Only the first row is kept; with rows [A, B, C] curGrabInfoJson
							// becomes A. An empty or missing "rows" array sets it to null, which
							// the handler treats as a signal to close the popup.
							if (jsonList != null && jsonList.size() > 0) {
								List<GrabInfoJson> grabInfoJsons = new ArrayList<GrabInfoJson>();
								for (int i = 0; i < jsonList.size(); i++) {
									GrabInfoJson grabInfoJson = jsonList.getObject(i, GrabInfoJson.class);
									grabInfoJsons.add(grabInfoJson);
									logger.debug("startLoopGrabTimer() - grabInfoJson:{}", grabInfoJson);
								}
								if (grabInfoJsons.size() > 0) {
									curGrabInfoJson = grabInfoJsons.get(0);
									// The UI is not touched here; the message hands the work to
									// handler on the main thread.
									handler.sendEmptyMessage(GRAB_NOTICE);
								} else {
									curGrabInfoJson = null;
									handler.sendEmptyMessage(GRAB_NOTICE);
								}
							} else {
								curGrabInfoJson = null;
								handler.sendEmptyMessage(GRAB_NOTICE);
							}
						}

						// Reads "message" for logging only, whatever the result code was; the
						// inner catch keeps a non-string value from reaching the outer handler.
						try {
							String message = (String) com.alibaba.fastjson.JSONObject.parseObject(result).get("message");
							logger.debug("startLoopGrabTimer() - message:{}", message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}

			}
		});
	}

	/**
	 * Shared between the query callback, which writes it, and handler and createSharePop, which
	 * read it on the main thread.
	 */
	private GrabInfoJson curGrabInfoJson = null;

	public GrabInfoJson getCurGrabInfoJson() {
		return curGrabInfoJson;
	}

	public void setCurGrabInfoJson(GrabInfoJson curGrabInfoJson) {
		this.curGrabInfoJson = curGrabInfoJson;
	}

	private final int GRAB_NOTICE = 0;
	/**
	 * A Handler built with no Looper argument binds to the thread that constructs the activity,
	 * which is the main thread, so handleMessage can safely show or dismiss windows.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A non-null item calls the showGrabDialog hook; a null item closes any grab popup
			// left over from an earlier poll.
			case GRAB_NOTICE:
				if (curGrabInfoJson != null) {
					showGrabDialog();
				} else {
					try {
						if (menuWindow != null) {
							menuWindow.dismiss();
							menuWindow = null;
						}
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					logger.error("handle - curGrabInfoJson is null.");
				}

				break;

			default:
				break;
			}
		}

	};

	/**
	 * Hook that handler calls when a grab item is present; subclasses decide how to present it,
	 * for example through createSharePop.
	 */
	public void showGrabDialog() {

	}

	private GrabPopupWindow menuWindow = null;

	/**
	 * Shows a GrabPopupWindow for curGrabInfoJson, centred over mainView. It does nothing when
	 * there is no current item or no anchor view. Any previous popup is dismissed first, so only
	 * one is ever on screen. It passes the screen size dw/dh so the popup can size itself.
	 */
	public void createSharePop(View mainView, GrabPopupWindow.GrabPopupWindowListener listener) {
		try {
			if (curGrabInfoJson == null) {
				logger.error("createSharePop() - curGrabInfoJson is null.");
				return;
			}
			if (mainView != null) {
				try {
					if (menuWindow != null) {
						menuWindow.dismiss();
						menuWindow = null;
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				menuWindow = new GrabPopupWindow(this, curGrabInfoJson, dw, dh, null);

				menuWindow.setGrabPopupWindowListener(listener);
				// 设置layout在PopupWindow中显示的位置
				menuWindow.showAtLocation(mainView, Gravity.CENTER, 0, 0);
			} else {
				logger.error("createSharePop - view is null.");
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * The null check prevents a second registration of the same receiver. The receiver reports
	 * connectivity changes back to this activity through onConnect and onUnconnect.
	 */
	private void registerReceiverNetWorkState() {
		if (mNetWorkConnectionReceiver == null) {
			IntentFilter intentFilterNetWorkState = new IntentFilter();
			intentFilterNetWorkState.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mNetWorkConnectionReceiver = new NetWorkConnectionReceiver();
			mNetWorkConnectionReceiver.setNetWorkStatusListener(this);
			registerReceiver(mNetWorkConnectionReceiver, intentFilterNetWorkState);
		}
	}

	public void unRegisterReceiverNetWorkState() {
		if (mNetWorkConnectionReceiver != null) {
			unregisterReceiver(mNetWorkConnectionReceiver);
			mNetWorkConnectionReceiver = null;
		}
	}

	/**
	 * Activity.onTouchEvent only receives touches that no view consumed, so tapping empty space
	 * closes the keyboard.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		hideInput();
		return super.onTouchEvent(event);
	}

	/**
	 * 根据分辨率重新设置布局
	 * 
	 * @param view
	 * @param left
	 * @param top
	 * @param width
	 * @param height
	 */
	public void setViewParams(View view, Integer left, Integer top, Integer width, Integer height) {

		try {

			// Layout params of any other type fail this cast; the exception is caught and logged,
			// and the view is left unchanged.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();

			if (lp == null) {
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
			}
			if (left != null) {
				lp.leftMargin = AdaptiveUtil.getTranslateX(left, dw, designWidth);
			}
			if (top != null) {
				lp.topMargin = AdaptiveUtil.getTranslateY(top, dh, designHeight);
			}
			if (width != null && height != null) {
				int wid = AdaptiveUtil.getScaleW(width, 1, dw, designWidth);
				float d = (float) wid / (float) width;
				int hei = AdaptiveUtil.getScaleH(height, 1, dh, designHeight);
				float h = (float) hei / (float) height;
				// 取较小的缩放比例，保持宽高比
				if (!(d < h)) {
					d = h;
				}
				lp.width = (int) (width * d);
				lp.height = (int) (height * d);

			} else {
				if (width != null) {
					int wid = AdaptiveUtil.getScaleW(width, 1, dw, designWidth);
					lp.width = wid;
				}
				if (height != null) {
					int hei = AdaptiveUtil.getScaleH(height, 1, dh, designHeight);
					lp.height = hei;
				}
			}
			view.setLayoutParams(lp);

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Same scaling as the four-argument version, but it also sets right and bottom margins.
	 * Horizontal margins scale against the width and vertical ones against the height.
	 */
	public void setViewParams(View view, Integer left, Integer top, Integer right, Integer bottom, Integer width,
			Integer height) {
		try {

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();

			if (lp == null) {
				lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
			}
			if (left != null) {
				lp.leftMargin = AdaptiveUtil.getTranslateX(left, dw, designWidth);
			}
			if (right != null) {
				lp.rightMargin = AdaptiveUtil.getTranslateX(right, dw, designWidth);
			}
			if (top != null) {
				lp.topMargin = AdaptiveUtil.getTranslateY(top, dh, designHeight);
			}
			if (bottom != null) {
				lp.bottomMargin = AdaptiveUtil.getTranslateY(bottom, dh, designHeight);
			}
			if (width != null && height != null) {
				int wid = AdaptiveUtil.getScaleW(width, 1, dw, designWidth);
				float d = (float) wid / (float) width;
				int hei = AdaptiveUtil.getScaleH(height, 1, dh, designHeight);
				float h = (float) hei / (float) height;
				// 取较小的缩放比例，保持宽高比
				if (!(d < h)) {
					d = h;
				}
				lp.width = (int) (width * d);
				lp.height = (int) (height * d);

			} else {
				if (width != null) {
					int wid = AdaptiveUtil.getScaleW(width, 1, dw, designWidth);
					lp.width = wid;
				}
				if (height != null) {
					int hei = AdaptiveUtil.getScaleH(height, 1, dh, designHeight);
					lp.height = hei;
				}
			}

			view.setLayoutParams(lp);

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * The catch also covers the case where no view has focus, because getCurrentFocus() then
	 * returns null.
	 */
	public void hideInput() {
		// 点击其他地方收起键盘
		try {

			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
	}

	/**
	 * finish() only schedules destruction, so onDestroy's remove(this) runs after this loop, and
	 * the list is not changed while it is being iterated. Those later removals find the list
	 * already cleared and do nothing.
	 */
	public static void finishAll() {
		for (Activity activity : allActivitysHome) {
			activity.finish();
		}
		allActivitysHome.clear();
	}

	public static boolean isMainActivityActive(Class<? extends Activity> act) {
		boolean result = false;
		int taskId = 0;
		for (Activity activity : allActivitysHome) {
			if (activity.getClass().getCanonicalName().equals(act.getCanonicalName())) {
				result = true;
				taskId = activity.getChangingConfigurations();
				break;
			}

		}

		logger.error("isMainActivityActive() - act:{}, result:{}, taskId:{}", act.getCanonicalName(), result, taskId);
		return result;
	}

	/**
	 * Matches on the canonical class name and returns the first registered instance. It returns
	 * null for a null name or when there is no match.
	 */
	public static BaseActivity getActivity(String className) {

		if (className != null) {
			for (Activity activity : allActivitysHome) {
				if (activity.getClass().getCanonicalName().equals(className)) {
					return (BaseActivity) activity;
				}
			}
		}
		return null;
	}

	/**
	 * Finishes only the first registered instance of the class and returns whether one was found.
	 * That instance stays in the registry until its own onDestroy runs.
	 */
	public static boolean delActivity(Class<? extends Activity> act) {
		boolean result = false;
		for (Activity activity : allActivitysHome) {
			logger.error("delActivity() - activity:{}, act:{}", activity.getClass().getCanonicalName(),
					act.getCanonicalName());
			if (activity.getClass().getCanonicalName().equals(act.getCanonicalName())) {
				result = true;
				activity.finish();
				break;
			}
		}
		return result;
	}

	/**
	 * True if any live registered activity has the same canonical class name as act.
	 */
	public static boolean activityIsStart(Class<? extends Activity> act) {
		boolean result = false;
		for (Activity activity : allActivitysHome) {
			logger.error("activityIsStart() - activity:{}, act:{}", activity.getClass().getCanonicalName(),
					act.getCanonicalName());
			if (activity.getClass().getCanonicalName().equals(act.getCanonicalName())) {
				result = true;
				break;
			}

		}
		return result;
	}

	/**
	 * Removes this activity from the registry first, so static lookups stop finding it. It then
	 * closes the network popup and unregisters the receiver before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		allActivitysHome.remove(this);
		hideInput();
		try {
			if (popupWindowNet != null) {
				if (popupWindowNet.isShowing()) {
					popupWindowNet.dismiss();
					popupWindowNet = null;

				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		unRegisterReceiverNetWorkState();
		super.onDestroy();
	}

	/**
	 * Posts finishAll to the handler created in onCreate, so it runs on the main thread after the
	 * current message finishes instead of inside the caller's stack.
	 */
	public void exit() {
		mHanler.post(new Runnable() {
			@Override
			public void run() {
				try {

					finishAll();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}

			}
		});
	}

	/*
	 * 登录中对话框
	 */
	public void startDialog(final String msg) {

		try {
			if (dialog != null) {
				dialog.cancel();
				dialog = null;
			}
			dialog = BufferDialog.createProgressDialog(BaseActivity.this, 5 * 1000, R.string.net_login,
					new BufferDialog.OnTimeOutListener() {
						@Override
						public void onTimeOut(ProgressDialog dialog) {
							// 超时后会调用
							if (msg != null) {
								showFailedProblem(msg);
							}
						}
					});

			dialog.setCanceledOnTouchOutside(false);
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			params.y = 100;
			dialog.getWindow().setAttributes(params);
			dialog.show();

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

	}

	/*
	 * 登录中对话框
	 */
	public void startDialog(final String msg, long timeOut) {

		try {
			if (dialog != null) {
				dialog.cancel();
				dialog = null;
			}
			dialog = BufferDialog.createProgressDialog(BaseActivity.this, timeOut, R.string.net_login,
					new BufferDialog.OnTimeOutListener() {
						@Override
						public void onTimeOut(ProgressDialog dialog) {
							// 超时后会调用
							if (msg != null) {
								showFailedProblem(msg);
							}
						}
					});

			dialog.setCanceledOnTouchOutside(false);
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			params.y = 100;
			dialog.getWindow().setAttributes(params);
			dialog.show();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * 失败对话框
	 * 
	 * @param msg
	 */
	public void showFailedProblem(String msg) {
		try {

			adialog = createDialog(BaseActivity.this);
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

	/**
	 * Like showFailedProblem(String), but pressing OK also finishes this activity when isFinish is
	 * true.
	 */
	public void showFailedProblem(String msg, final boolean isFinish) {
		try {

			adialog = createDialog(BaseActivity.this);
			adialog.setMessage(msg);
			adialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					adialog = null;
					if (isFinish) {
						finish();
					}
				}
			});
			adialog.show();

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

	}

	/**
	 * API 11 and up uses the device-default light theme; older devices use the default builder.
	 */
	@SuppressLint("NewApi")
	public android.app.AlertDialog.Builder createDialog(Context context) {
		if (Build.VERSION.SDK_INT >= 11) {
			return new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		}
		return new AlertDialog.Builder(context);
	}

	/**
	 * Uses a SweetAlertDialog instead of an AlertDialog. Confirming dismisses it and, when
	 * isFinish is true, also finishes the activity.
	 */
	public void showFailedProblemSweet(String msg, final boolean isFinish) {
		try {
			final SweetAlertDialog adialogSweet = new SweetAlertDialog(BaseActivity.this, 3);
			adialogSweet.setTitleText("").setContentText(msg);

			adialogSweet.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
					if (isFinish) {
						finish();
					}
				}
			});

			adialogSweet.show();

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

	}

	/**
	 * Empty hooks for subclasses; onConnect and onUnconnect call them after the base class handles
	 * the event.
	 */
	protected void onNetWorkConnect() {

	}

	protected void onNetWorkUnConnect() {

	}

	/**
	 * When the network comes back, the network popup is dismissed if it is showing, and then the
	 * subclass hook runs.
	 */
	@Override
	public void onConnect() {
		if (popupWindowNet != null)
			if (popupWindowNet.isShowing()) {
				popupWindowNet.dismiss();
				popupWindowNet = null;

			}
		onNetWorkConnect();
	}

	@Override
	public void onUnconnect() {
		onNetWorkUnConnect();
	}

	/**
	 * Dims view1 to 0.4 alpha while view is pressed and restores it on release. The listener
	 * returns false, so view's own click handling still receives the touch.
	 */
	@SuppressLint("NewApi")
	public static void setOnClickStyle(View view, final View view1) {
		if ((view != null) && (view1 != null)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// 中间的view成半透明
							view1.setAlpha(0.4f);
							break;
						case MotionEvent.ACTION_UP:

							// 中间的view恢回来
							view1.setAlpha(1.0f);
							break;
						default:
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

	/**
	 * Same press feedback as the two-argument version, but the caller chooses the pressed alpha.
	 */
	@SuppressLint("NewApi")
	public static void setOnClickStyle(View view, final View view1, final float alpha) {
		if ((view != null) && (view1 != null)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// 中间的view成半透明
							view1.setAlpha(alpha);
							break;
						case MotionEvent.ACTION_UP:

							// 中间的view恢回来
							view1.setAlpha(1.0f);
							break;
						default:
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

	/**
	 * 生命周期中关于判断topActivity是否存在该页面
	 * 
	 * @param context
	 * @param cls
	 * @return
	 */
	public static boolean isForegroundActivity(Context context, Class<? extends Activity> cls) {
		boolean isForeground = false;
		if (context == null || cls == null) {
			return isForeground;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && list.size() > 0) {
			ComponentName cpn = list.get(0).topActivity;
			if (cpn.getClassName().equals(cls.getCanonicalName())) {
				isForeground = true;
			}
		}
		return isForeground;
	}

	/**
	 * 删除第index张图片：后面的图片依次前移，显示的图片总排在前面，与上传的文件列表一一对应
	 */
	public void shiftPhotosFrom(int index, RelativeLayout[] rl_photos, ImageView[] iv_photos) {
		int last = index;
		for (int i = index; i + 1 < rl_photos.length && rl_photos[i + 1].getVisibility() == View.VISIBLE; i++) {
			iv_photos[i].setImageDrawable(iv_photos[i + 1].getDrawable());
			// The tag moves with the image so each visible slot keeps the data that identifies its
			// file.
			iv_photos[i].setTag(iv_photos[i + 1].getTag());
			last = i + 1;
		}
		iv_photos[last].setImageBitmap(null);
		rl_photos[last].setVisibility(View.GONE);
	}

	/**
	 * Every call passes the same local path, built from Contants.SDUrl, along with fileUrl to
	 * PhotoUtils.
	 */
	public void imageLoad(final ImageView imageView, final String fileUrl) {

		String path = Contants.SDUrl + "/img.jpg";
		PhotoUtils.displayImageCacheElseNetworkl(imageView, path, fileUrl, null);
	}

}
