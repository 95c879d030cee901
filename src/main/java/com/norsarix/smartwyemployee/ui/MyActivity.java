/*
 * Shows the signed-in staff member's profile screen: a header filled from the local user record
 * (avatar, nickname, dept_name, duty_name), a fixed menu list and a logout row. The user record is
 * read from UserInfoDAO in onCreate and again on every onResume, so the header follows whatever is
 * stored at that moment. Network callbacks and a login-expired broadcast post Messages to
 * handlerUpdate, which shows the upgrade dialog or the up-to-date toast, or wipes local data and
 * opens LoginActivity. Manual logout goes through a confirm dialog, a logout notice to the server,
 * and then the same clearUserCacheData path. The receiver registered in onCreate and MallAgent's
 * context are released in onDestroy.
 */
package com.norsarix.smartwyemployee.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.MainJobListAdapter;
import com.norsarix.smartwyemployee.adapter.MainMenuListAdapter;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.ui.other.NewsListActivity;
import com.norsarix.smartwyemployee.ui.other.ToSubmitDataActivity;
import com.norsarix.smartwyemployee.ui.repairs.RepairsListNewActivity;
import com.norsarix.smartwyemployee.ui.shop.MyApplication;
import com.norsarix.smartwyemployee.ui.user.LoginActivity;
import com.norsarix.smartwyemployee.ui.user.UserInfoActivity;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.base.BaseFragmentActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.MessageInfoDAO;
import com.norsarix.smartwylib.db.dao.UserAreaInfoDAO;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.MessageInfoDAOImpl;
import com.norsarix.smartwylib.db.dao.impl.UserAreaInfoDAOImpl;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.MainMenuInfo;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.AppMenuJson;
import com.norsarix.smartwylib.pojo.jsonstaff.AppUpgradeJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.CustomCheckUpdateAlertDialog;
import com.norsarix.smartwylib.view.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 个人信息
 *
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {
	private static Logger logger = org.slf4j.LoggerFactory
			.getLogger(MyActivity.class);

	private ImageView iv_back;
	private TextView tv_title_text;
	private Timer timerLoopInfo;
	// 主菜单
	private MainJobListAdapter mainJobListAdapter = null;
	private MainMenuListAdapter operationalParmAdapter = null;
	// 用户登录
	private UserInfoJson userInfo = null;
	private UserInfoDAO userInfoDAO = null;
	private ImageView iv_icon_menu =  null;
	private TextView tv_nickname_text;
	private TextView tv_project_text = null;
	private TextView tv_community_text = null;	
	private BroadcastReceiver broadcastReceiver = null;
	private BroadcastReceiver broadcastReceiverMessage = null;
	// 应用菜单
	private List<AppMenuJson> appMenuJsonsInfo = null;

	/**
	 * Message code for an expired login; kept apart from 0 and 1, which CUSTOM_UPDATE and
	 * CUSTOM_NO_UPDATE use for the upgrade result.
	 */
	private final int LOGIN_OUT = 4;// 退出登陆
	@SuppressLint("HandlerLeak")
	Handler handlerUpdate = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					// appUpgradeJson is assigned in checkUpgrade before message 0 is sent, so the
					// field must be set first; if it is null, nothing is shown.
					if (appUpgradeJson != null) {
						String msgStr = appUpgradeJson.getD();
						if (StringUtils.isBlank(msgStr)) {
							msgStr = "检测到有新的版本，赶快下载更新吧";
						}
						// getU is the address opened on confirm, and isF decides whether the
						// dialog is cancellable.
						showCheckDialog(msgStr, appUpgradeJson.getU(),
								appUpgradeJson.isF());
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			case 1:
				Toast.makeText(MyActivity.this.getApplicationContext(), "当前已经是最新版本",
						Toast.LENGTH_SHORT).show();
				break;
			case LOGIN_OUT:
				String info = (String) msg.obj;
				// Passes true so the saved user name survives and LoginActivity receives the
				// expiry text.
				clearUserCacheData(true, info);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		
		initStutasBar();
		
		initView();

		userInfoDAO = new UserInfoDAOImpl(this);
		userInfo = userInfoDAO.queryUserInfo();
		logger.debug("onCreate() - userInfo:{}", userInfo);

		// Registration happens once per creation and is matched by unregisterReceiver in
		// onDestroy.
		registerReceiverLoginOut();
	}
	
	private AppUpgradeJson appUpgradeJson = null;
	private void registerReceiverLoginOut() {
		// Gives MallAgent this activity as its context until onDestroy sets it back to null.
		MallAgent.setContext(this);
		IntentFilter intentFilter = new IntentFilter(
				"LOGIN_PAST_DUE_ACTION");
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				logger.debug("registerReceiverClose() - ");
				String info = intent.getStringExtra("info");
				logger.debug("registerReceiverClose() - info:{}", info);
				// A broadcast without an "info" extra, or with a blank one, still logs the user
				// out, using this default text.
				if (StringUtils.isBlank(info)) {
					info = "您的登陆信息已过期，请重新登陆";
				}
				Message message = new Message();
				message.obj = info;
				message.what = LOGIN_OUT;
				handlerUpdate.sendMessage(message);
			}
		};
		// On API 33 and later the receiver is registered as not exported. Earlier versions instead
		// require senders to hold AppContext.RECEIVER_PERMISSION.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, intentFilter, AppContext.RECEIVER_PERMISSION, null);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			MallAgent.setContext(null);

			// Each receiver is unregistered only when non-null and is then nulled, so a repeated
			// call does not unregister it twice. Any failure is logged rather than thrown.
			if (broadcastReceiver != null) {
				unregisterReceiver(broadcastReceiver);
				broadcastReceiver = null;
			}

			if (broadcastReceiverMessage != null) {
				unregisterReceiver(broadcastReceiverMessage);
				broadcastReceiverMessage = null;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	protected void onResume() {
		super.onResume();
		try {
			
			// The record is re-read on every resume so changes stored while this screen was hidden
			// show on return. A null record leaves the header as it was.
			userInfoDAO = new UserInfoDAOImpl(this);
			userInfo = userInfoDAO.queryUserInfo();
			logger.debug("onResume() - userInfo:{}",userInfo);
			if(userInfo != null){
				MyApplication.uid = userInfo.getUser_id();
				MyApplication.uidflag = true;
			}
			
			if(userInfo != null){
				String nickName = userInfo.getNickname();
				// Falls back to user_name when nickname is blank. If both are blank, the text is
				// cleared.
				if(StringUtils.isBlank(nickName)){
					nickName = userInfo.getUser_name();
				}
				
				if(!StringUtils.isBlank(nickName)){
					tv_nickname_text.setText(nickName);
				}else{
					tv_nickname_text.setText("");
				}
				
				// A blank avatar skips loading, so the ImageView keeps its previous image.
				if(!StringUtils.isBlank(userInfo.getAvatar())){
					imageLoad(iv_icon_menu,userInfo.getAvatar());
				}
				if (!StringUtils.isBlank(userInfo.getDept_name())) {
					tv_project_text.setText(userInfo.getDept_name());
				}else{
					tv_project_text.setText("");
				}
				
				if (!StringUtils.isBlank(userInfo.getDuty_name())) {
					tv_community_text.setText(userInfo.getDuty_name());
				}else{
					tv_community_text.setText("");
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}

	protected void onPause() {
		super.onPause();
		try{
			if(timerLoopInfo != null){
				timerLoopInfo.cancel();
				timerLoopInfo = null;
			}
		}catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}
	@SuppressLint("NewApi")
	private void initView() {
		
		RelativeLayout rl_menu_content_top = (RelativeLayout) findViewById(R.id.rl_menu_content_top);
		setViewParams(rl_menu_content_top, null, null, null, 430);
		
		iv_back = (ImageView)findViewById(R.id.iv_back);
		setViewParams(iv_back, 20, 0, 48, 48);
		iv_back.setOnClickListener(this);
		
		tv_title_text = (TextView)findViewById(R.id.tv_title_text);
		// Font sizes are set in pixels, computed from a design size against designWidth and dw.
		tv_title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));

		iv_icon_menu = (ImageView)findViewById(R.id.iv_icon_menu);
		setViewParams(iv_icon_menu, null, 30, 130, 130);
		iv_icon_menu.setOnClickListener(this);

		tv_nickname_text = (TextView)findViewById(R.id.tv_nickname_text);
		tv_nickname_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(34, designWidth, dw));
		setViewParams(tv_nickname_text, null, 30, null, null);
		
		LinearLayout ll_project = (LinearLayout)findViewById(R.id.ll_project);
		setViewParams(ll_project, null, 6, null, 60);
		
		tv_project_text = (TextView)findViewById(R.id.tv_project_text);
		tv_project_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(24, designWidth, dw));

		ImageView iv_project_line = (ImageView)findViewById(R.id.iv_project_line);
		setViewParams(iv_project_line, null, null, 2, 20);
		
		tv_community_text = (TextView)findViewById(R.id.tv_community_text);
		tv_community_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(24, designWidth, dw));

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_menu_content_bottom);
		
		XListView ll_content_list = (XListView)findViewById(R.id.ll_content_list);
		ll_content_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
		setViewParams(ll_content_list, null, null, null, null);
		
		// Pull-to-refresh and load-more are both off, so the list only shows the five fixed
		// entries.
		ll_content_list.setPullLoadEnable(false);
		ll_content_list.setPullRefreshEnable(false);
		operationalParmAdapter = new MainMenuListAdapter(this,dw, dh);
		operationalParmAdapter.setDatas(getMainMenuInfos());
		ll_content_list.setAdapter(operationalParmAdapter);
		ll_content_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						try {
							// The position is shifted by one, so the first data row (position 1)
							// maps to index 0. Position 0 would give index -1 and throw, and the
							// catch below only logs that.
							MainMenuInfo mainMenuInfo = operationalParmAdapter.getDatas().get( position - 1);
							if (mainMenuInfo != null) {
								// The two entries with a null target class are matched here by
								// their exact names, so these strings must stay identical to those
								// in getMainMenuInfos.
								if (mainMenuInfo.getName().equals("清除缓存")) {
									// The clear-cache entry only shows this toast.
									Toast.makeText(getApplicationContext(),
											"已清除应用缓存", Toast.LENGTH_SHORT).show();
								} else if (mainMenuInfo.getName().equals("检查更新")) {
									checkUpgrade();
								} else if(mainMenuInfo.getIntentActivit() != null){
									Intent intent = new Intent(MyActivity.this,
											mainMenuInfo.getIntentActivit());
									startActivity(intent);
								}
							}
						} catch (Exception e) {
							logger.error(e.getMessage(), e);
						}
					}
				});
		// Runs after setAdapter so the list has rows when its height is set from its children.
		UiUtil.setListViewHeightBasedOnChildren(ll_content_list);
		
		RelativeLayout rl_exit = (RelativeLayout)findViewById(R.id.rl_exit);
		setViewParams(rl_exit, 30, 40, 30, null, null, 90);
		rl_exit.setOnClickListener(this);
		
		TextView tv_exit = (TextView) findViewById(R.id.tv_exit);
		tv_exit.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		
		setOnClickStyle(tv_exit,rl_exit,0.8f);
		
		RelativeLayout rl_other_no = (RelativeLayout)findViewById(R.id.rl_other_no);
		setViewParams(rl_other_no, null, null, null, 80);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				MyActivity.this.finish();
				break;
			case R.id.iv_icon_menu:
				Intent intent = new Intent(this, UserInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_exit:// 退出
				exitLogin();
				break;
		}
	}

	private void exitLogin() {
		// Logging out always asks for confirmation first.
		showlogout("是否要退出登陆？");
	}
	
	/**
	 * 退出登录
	 * @param userId
	 */
	private void appDistribution(String userId){
	       MallAgent mallAgent = MallAgent.getInstance();
	       // The app type is sent as a decimal string together with the "STAFF_LOGOUT" event. The
	       // reply is only logged, so a failed call does not stop the local logout.
	       mallAgent.appDistribution(userId, ""+Contants.APPTYPE_EMPLOYEE, "STAFF_LOGOUT", "",new MallAgent.OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				//结果处理
				logger.debug("appDistribution() - result:{}",result);
				
			}
		});
	}

	private void showlogout(String msg) {
		// adialog is non-null while a dialog is open, so a second tap does nothing. Both buttons
		// reset it to null so the next tap can build a new dialog.
		if (adialog == null) {
			try {
				adialog = createDialog(this);
				adialog.setMessage(msg);
				adialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						adialog = null;
						try{
							// Reads the stored record afresh rather than using the userInfo field.
							// With no stored user, no logout notice is sent.
							UserInfoDAO userInfoDAO = new UserInfoDAOImpl(MyActivity.this);
							UserInfoJson userInfo = userInfoDAO.queryUserInfo();
				        	if(userInfo != null){
				        		appDistribution(userInfo.getUser_id());
				        	}
						}catch (Exception e) {
							logger.error(e.getMessage(),e);
						}
						
						// Wrapped separately from the notice above, so a failure there still lets
						// the local data be cleared.
						try {
							// false means a manual logout: the saved user name is also blanked,
							// and no expiry text is passed on.
							clearUserCacheData(false, "");
						} catch (Exception e) {
							logger.error(e.getMessage(),e);
						}
					}
				});
				adialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								adialog = null;
							}
						});
				adialog.show();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	private void clearUserCacheData(boolean isLoginOut, String info) {
		logger.debug("clearUserCacheData() - 清除用户缓存数据");
		// Clears the image caches so the previous user's avatar is not reused from memory or disk.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		// 清除推送设置的别名
		AppContext appContext = (AppContext) getApplicationContext();
		appContext.deleteAliasByPush();
		// 清除用户信息
		UserInfoDAO userInfoDAO = new UserInfoDAOImpl(this);
		userInfoDAO.delUserInfo();
		// 清除用户区域相关数据
		UserAreaInfoDAO userAreaInfoDAO = new UserAreaInfoDAOImpl(this);
		userAreaInfoDAO.deleteAreaInfoJson();
		MessageInfoDAO messageInfoDAO = new MessageInfoDAOImpl(this);
		messageInfoDAO.delAllMessageInfo();
		SharedPreferences sp = getSharedPreferences(Contants.SP_FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		
		// An expired session keeps the user name so the login form can reuse it. A manual logout
		// blanks it. The password is blanked in both cases.
		if (!isLoginOut) {
			edit.putString(Contants.USER_NAME, "");
		}
		
		edit.putString(Contants.USER_PWD, "");
		// commit writes synchronously, so the values are stored before LoginActivity starts.
		edit.commit();
		try {
			Intent intent = new Intent(getApplicationContext(),
					LoginActivity.class);
			// loginTag -1 and loginInfo are only sent for an expired session, so LoginActivity can
			// show the reason.
			if (isLoginOut) {
				intent.putExtra("loginTag", -1);
				intent.putExtra("loginInfo", info);
			}
			// Needed because the intent is started from the application context rather than from
			// an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// Closes open activities of both base types so the back stack does not return to
			// signed-in screens after login.
			MyActivity.finishAll();
			BaseFragmentActivity.finishAll();
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}

	private void initStutasBar() {
		try{
			// With translucent bars enabled, a placeholder view is shown with its height set to
			// the status bar height so the header sits below the system bar. Errors here are
			// logged and the screen still loads.
			if(Contants.IS_SHOW_TRANSLUCENT_BARS){
				RelativeLayout rl_stutas_bar_menu = (RelativeLayout)findViewById(R.id.rl_stutas_bar_menu);
				rl_stutas_bar_menu.setVisibility(View.VISIBLE);
				rl_stutas_bar_menu.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		}catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * The list holds five entries in display order. The last two have no target class and are
	 * handled by name in the click listener.
	 */
	private List<MainMenuInfo> getMainMenuInfos(){
		List<MainMenuInfo> infos = new ArrayList<MainMenuInfo>();
		infos.add(new MainMenuInfo(1, "我的工单记录", R.drawable.img_menu_bsbx_icon, 0, RepairsListNewActivity.class));
		infos.add(new MainMenuInfo(1, "我的待提交数据", R.drawable.img_menu_dtjsj_icon, 0, ToSubmitDataActivity.class));
		infos.add(new MainMenuInfo(1, "文章资料", R.drawable.img_menu_wddd_icon, 0, NewsListActivity.class));
		infos.add(new MainMenuInfo(1, "清除缓存", R.drawable.img_menu_qchc_icon, 0, null));
		infos.add(new MainMenuInfo(1, "检查更新", R.drawable.img_menu_jcgx_icon, 0, null));
		
		return infos;
	}

	/**
	 * Holds the installed version code. It stays 0 if the lookup below fails, and then any server
	 * version above 0 counts as newer.
	 */
	private int versionCode = 0;

	/**
	 * 检查更新结果：有新版本 / 已是最新版本
	 */
	private final int CUSTOM_UPDATE = 0;
	private final int CUSTOM_NO_UPDATE = 1;

	/**
	 * Asks the server for the latest employee-app release and reports the result to handlerUpdate.
	 */
	private void checkUpgrade() {
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception ex) {
		}

		MallAgent mallAgent = MallAgent.getInstance();
	    mallAgent.checkUpgrade(""+Contants.APPTYPE_EMPLOYEE, new MallAgent.OnHttpResultListener() {
				@Override
				public void theResult(String result) {
					//结果处理
					try{
						logger.debug("checkUpgrade() - result:{}",result);
						if(!StringUtils.isBlank(result)){
							// The same JSON text is parsed twice: first as OperateResult to check
							// the code, then as AppUpgradeJson for the release fields. A blank
							// reply or a code other than RESULT_CODE_SUCCEED shows nothing at all.
							OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
							logger.debug("checkUpgrade() - operateResult:{}",operateResult);
							if(operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){
								appUpgradeJson = JSONObject.parseObject(result,AppUpgradeJson.class);
								logger.debug("checkUpgrade() - appUpgradeJson:{}",appUpgradeJson);
								// Example: installed 12 with server i = 13 and s = true sends 0,
								// which shows the dialog. With i = 12, or s = false, it sends 1,
								// which shows the up-to-date toast.
								if (versionCode < appUpgradeJson.getI()
										&& appUpgradeJson.isS()) {
									handlerUpdate.sendEmptyMessage(CUSTOM_UPDATE);
								} else {
									Message message = new Message();
									message.what = CUSTOM_NO_UPDATE;
									handlerUpdate.sendMessage(message);
								}
							}
						}
					}catch (Exception e) {
						logger.error(e.getMessage(),e);
					}
				}
		    });
	}

	/**
	 * isCancel comes from AppUpgradeJson.isF and is handed to the dialog. setCancelable(false)
	 * means the user can only leave through its buttons.
	 */
	public void showCheckDialog(String msg, final String url, boolean isCancel) {
		try {
			final CustomCheckUpdateAlertDialog alertDialog = new CustomCheckUpdateAlertDialog(
					this, msg, isCancel, getResources().getColor(
							R.color.color_head_bg));

			alertDialog.setCancelable(false);
			alertDialog
					.setAlertDialogListener(new CustomCheckUpdateAlertDialog.CustomCheckUpadateAlertDialogListener() {
						@Override
						public void onConfirmClick() {
							alertDialog.dismiss();
							openBrowser(MyActivity.this, url);
						}

						@Override
						public void onCancelClick() {
							alertDialog.dismiss();
							// Declining clears AppContext's update flag. Confirming leaves it
							// unchanged and opens the download address.
							AppContext.setUpdateApp(false);
						}
					});
			alertDialog.show();
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		}
	}

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// The URL's target is resolved first, because startActivity with no matching handler would
		// throw. Without a handler, a toast is shown instead. When one exists, a chooser lets the
		// user pick the app.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			ComponentName componentName = intent.resolveActivity(context
					.getPackageManager());
			logger.debug("openBrowser() - componentName:{}",componentName.getClassName());
			context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
		} else {
			Toast.makeText(context.getApplicationContext(), "请下载浏览器",
					Toast.LENGTH_SHORT).show();
		}
	}
}
