/*
 * Runs the staff home screen. It shows two tabs of tile grids whose entries come from two menu
 * requests through MallAgent and are kept in appMenuJsonsInfo and appMenuJsonsFunc. Network
 * callbacks change those lists and then post a message to handlerUpdate, which rebinds the grid
 * adapters. onCreate builds the views and requests both menus. onResume starts a 30-second timer
 * that refetches the figures on the first tab's tiles and checks for an upgrade, and onPause stops
 * the timer. Notification taps, whether they arrive as a launch extra or as a broadcast, are
 * routed by handleNoticeClick to the matching list screen.
 */
package com.norsarix.smartwyemployee.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.DateUtil;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.JobDisposeListAdapter;
import com.norsarix.smartwyemployee.adapter.MainJobListAdapter;
import com.norsarix.smartwyemployee.adapter.MainMenuListAdapter;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.ui.check.EverydayCheckListActivity;
import com.norsarix.smartwyemployee.ui.device.DeviceChooseActivity;
import com.norsarix.smartwyemployee.ui.dispose.DisposeAffairsListActivity;
import com.norsarix.smartwyemployee.ui.energy.EnergyListActivity;
import com.norsarix.smartwyemployee.ui.maintenance.MaintenanceListActivity;
import com.norsarix.smartwyemployee.ui.maintenance.MaintenanceRecordListActivity;
import com.norsarix.smartwyemployee.ui.other.BacklogListActivity;
import com.norsarix.smartwyemployee.ui.other.ChooseCommunityActivity;
import com.norsarix.smartwyemployee.ui.other.GrabListActivity;
import com.norsarix.smartwyemployee.ui.other.OverdueListActivity;
import com.norsarix.smartwyemployee.ui.qrcode.sweep.CaptureActivity;
import com.norsarix.smartwyemployee.ui.quality.QcStatisticsMainActivity;
import com.norsarix.smartwyemployee.ui.quality.QualityControlMainActivity;
import com.norsarix.smartwyemployee.ui.quality.QualityControlTypeListActivity;
import com.norsarix.smartwyemployee.ui.repairs.CommitAllRepairsActivity;
import com.norsarix.smartwyemployee.ui.repairs.RepairsListNewActivity;
import com.norsarix.smartwyemployee.ui.shop.MyApplication;
import com.norsarix.smartwyemployee.ui.user.MessageListActivity;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.AppEnergyJson;
import com.norsarix.smartwylib.pojo.jsonstaff.AppMenuJson;
import com.norsarix.smartwylib.pojo.jsonstaff.AppUpgradeJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.CustomCheckUpdateAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements View.OnClickListener for three header views: the icon area, the message area and the
 * title, which initView registers and onClick dispatches by view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static because the static openBrowser helper logs through it as well as the instance
	 * methods.
	 */
	private static Logger logger = LoggerFactory.getLogger(MainActivity.class);
	/**
	 * Intent extra key that onCreate reads. Its string value is the same notification JSON that
	 * handleNoticeClick parses for broadcasts.
	 */
	public static final String PUSH_MAIN_ACTION = "PUSH_MAIN_ACTION";
	/**
	 * Tab tags are compared in onTabChanged to decide which indicator to highlight. The visible
	 * labels come from the inflated indicator layouts, not from these strings.
	 */
	private final String TAB_KEY_SCENE = "动态信息";
	private final String TAB_KEY_TYPE = "业务处理";
	private ImageView iv_icon;
	private TextView tv_head_title;
	private TextView tv_date = null;
	private TextView tv_date_now = null;
	private TabHost tabHost = null;
	private JobDisposeListAdapter jobDisposeListAdapter = null;
	private MainJobListAdapter mainJobListAdapter = null;
	private MainMenuListAdapter operationalParmAdapter = null;
	private UserInfoJson userInfo = null;
	private UserInfoDAO userInfoDAO = null;
	private TextView tv_community_text;
	/**
	 * Latest water and power quantities, written by the energy callback and copied into tiles 2
	 * and 1 when REFRESH_MENU_INFO runs.
	 */
	private String energyWather = "";
	private String energyPower = "";
	/**
	 * Latest complaint and repair completion rates, written by the repairs callback. They keep the
	 * server's text, for example "85%", while the tile copy has the % removed.
	 */
	private String finishSuggest = "";
	private String finishRepairs = "";
	private String finishMaintenance = "";
	private String evaluateManage = "";
	private String finishManage = "";
	private String grabCount = "";
	private String todoCount = "";
	private String overdueCount = "";
	/**
	 * Unread-message marker. SHOW_RED_DOT makes it visible, and opening the message list hides it
	 * again.
	 */
	private ImageView iv_red_dot = null;
	private BroadcastReceiver broadcastReceiver = null;
	/**
	 * Registered in onCreate and unregistered in onDestroy. It is set back to null there so a
	 * second pass cannot unregister it twice.
	 */
	private BroadcastReceiver broadcastReceiverMessage = null;
	/**
	 * Exists only between onResume and onPause. Each resume replaces it, and each pause cancels it
	 * and sets it to null.
	 */
	private Timer timerLoopInfo;
	/**
	 * A successful non-empty menu response replaces each list with a new one. The figure callbacks
	 * change the tile objects inside appMenuJsonsInfo in place, and the adapters get that same
	 * list instance.
	 */
	private List<AppMenuJson> appMenuJsonsInfo = null;
	private List<AppMenuJson> appMenuJsonsFunc = null;
	/**
	 * Set by the checkUpgrade callback and read by the CUSTOM_UPDATE case. It keeps the last
	 * parsed response until the next check replaces it.
	 */
	private AppUpgradeJson appUpgradeJson = null;
	/**
	 * Stays 0 if the package lookup in checkUpgrade fails, so any server version above 0 then
	 * counts as newer.
	 */
	private int versionCode = 0;
	/**
	 * What codes for handlerUpdate. Each case reads the shared fields at the moment it runs, not
	 * the values at the time the message was sent.
	 */
	private final int CUSTOM_UPDATE = 0;
	private final int REFRESH_MENU_INFO = 1;
	private final int REFRESH_MENU_FUNC = 2;
	private final int REFRESH_MENU_INFO_CONTENT = 3;
	private final int SHOW_RED_DOT = 5;
	private final int CLOSE_MENU = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initStutasBar and initView run before any request so that both grid adapters exist
		// before a network callback or handler case touches them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initStutasBar();
		initView();
		userInfoDAO = new UserInfoDAOImpl(this);
		userInfo = userInfoDAO.queryUserInfo();
		logger.debug("onCreate() - userInfo:{}", userInfo);
		String pushActionPara = getIntent().getStringExtra(PUSH_MAIN_ACTION);
		// The receiver is registered before the menus are requested, so broadcasts that arrive
		// during loading can still show the red dot or route a notification tap.
		registerReceiverMessage();
		queryMainMenu();
		// A launch from a notification carries the JSON here. A missing or blank extra skips
		// routing, and the home screen just shows.
		if (!StringUtils.isBlank(pushActionPara)) {
			handleNoticeClick(pushActionPara);
		}
		Button btn_test = (Button) findViewById(R.id.btn_test);
		Button btn_test_task = (Button) findViewById(R.id.btn_test_task);
		// Both test buttons from the layout are hidden on every launch.
		btn_test.setVisibility(View.GONE);
		btn_test_task.setVisibility(View.GONE);
		Message msg = new Message();
		msg.what = CLOSE_MENU;
		handlerUpdate.sendMessage(msg);

	}

	/**
	 * Listens for two actions on one receiver. Only senders that hold
	 * AppContext.RECEIVER_PERMISSION can reach it, because the permission is passed as the
	 * broadcast permission when registering.
	 */
	private void registerReceiverMessage() {
		IntentFilter intentFilter = new IntentFilter("HAVE_NEWS_MESSAGE_STAFF");
		intentFilter.addAction("NOTICE_CLICK_ACTION_STAFF");
		broadcastReceiverMessage = new BroadcastReceiver() {

			@Override
			public void onReceive(Context arg0, Intent intent) {
				try {
					String action = intent.getAction();
					logger.debug("registerReceiverMessage() - action:{}", action);
					if ("HAVE_NEWS_MESSAGE_STAFF".equals(action)) {
						// Instead of changing the view here, it sends SHOW_RED_DOT so the dot is
						// shown from handlerUpdate, like every other UI update in this activity.
						handlerUpdate.sendEmptyMessage(SHOW_RED_DOT);
					} else if ("NOTICE_CLICK_ACTION_STAFF".equals(action)) {
						// The click broadcast carries the notification JSON under this extra, in
						// the same format that onCreate reads from PUSH_MAIN_ACTION.
						String para = intent.getStringExtra("NOTICE_CLICK_PARAMETER_STAFF");
						if (!StringUtils.isBlank(para)) {
							handleNoticeClick(para);
						}
					}
				} catch (Exception e) {
					// Errors are caught and logged so that a malformed broadcast cannot escape
					// onReceive.
					logger.error(e.getMessage(), e);
				}
			}
		};
		registerReceiver(broadcastReceiverMessage, intentFilter, AppContext.RECEIVER_PERMISSION, null);
	}

	/**
	 * Parses the JSON, reads notification_type and opens the matching screen unless
	 * UiUtil.isForegroundActivity reports it is already in front. For example,
	 * {"notification_type":"GRAB"} opens GrabListActivity once, and a second tap while it is
	 * showing does nothing. Unknown or blank types are ignored, and parse errors are logged.
	 */
	private void handleNoticeClick(String para) {
		try {
			JSONObject json = JSONObject.parseObject(para);
			logger.debug("registerReceiverMessage() - json:{}", json);
			if (json != null) {
				String notification_type = json.getString("notification_type");
				if (!StringUtils.isBlank(notification_type)) {
					if ("GRAB".equals(notification_type)) {
						boolean isFore = UiUtil.isForegroundActivity(MainActivity.this, GrabListActivity.class);
						if (!isFore) {
							Intent intent2 = new Intent(this, GrabListActivity.class);
							startActivity(intent2);
						}
					} else if ("DELIVER".equals(notification_type)) {
						// Fully qualified because the shop screen has the same simple name,
						// MainActivity, as this class.
						boolean isFore = UiUtil
								.isForegroundActivity(MainActivity.this, com.norsarix.smartwyemployee.ui.shop.activity.MainActivity.class);
						if (!isFore) {
							Intent intentDELIVER = new Intent(this, com.norsarix.smartwyemployee.ui.shop.activity.MainActivity.class);
							startActivity(intentDELIVER);
						}
					} else if ("USERCOMPLAINT".equals(notification_type)) {
						// USERCOMPLAINT and REPAIR both lead to DisposeAffairsListActivity, while
						// AFFAIR, further on, leads to RepairsListNewActivity.
						boolean isFore = UiUtil.isForegroundActivity(MainActivity.this, DisposeAffairsListActivity.class);
						if (!isFore) {
							Intent intent2 = new Intent(this, DisposeAffairsListActivity.class);
							startActivity(intent2);
						}
					} else if ("REPAIR".equals(notification_type)) {
						boolean isFore = UiUtil.isForegroundActivity(MainActivity.this, DisposeAffairsListActivity.class);
						if (!isFore) {
							Intent intent2 = new Intent(this, DisposeAffairsListActivity.class);
							startActivity(intent2);
						}
					} else if ("AFFAIR".equals(notification_type)) {
						boolean isFore = UiUtil.isForegroundActivity(MainActivity.this, RepairsListNewActivity.class);
						if (!isFore) {
							Intent intent2 = new Intent(this, RepairsListNewActivity.class);
							startActivity(intent2);
						}
					} else if ("INSPECTION_TASK_DIST".equals(notification_type)
							|| "INSPECTION_TASK_OVERDUE_INFO".equals(notification_type)) {
						boolean isFore = UiUtil.isForegroundActivity(MainActivity.this, QualityControlTypeListActivity.class);
						if (!isFore) {
							Intent intent = new Intent(MainActivity.this, QualityControlTypeListActivity.class);
							intent.putExtra("typeValue", 1);
							startActivity(intent);
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases what onCreate set up. The timer is not handled here because onPause has already
		// cancelled it.
		super.onDestroy();
		try {
			// Passes null to MallAgent.setContext as the activity goes away.
			MallAgent.setContext(null);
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

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the main
	 * looper. Callbacks and the timer thread post here instead of changing the adapters
	 * themselves.
	 */
	Handler handlerUpdate = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CUSTOM_UPDATE:
				try {
					// Acts only when a parsed upgrade response exists and its isS() flag is true.
					if (appUpgradeJson != null && appUpgradeJson.isS()) {
						String msgStr = appUpgradeJson.getD();
						if (StringUtils.isBlank(msgStr)) {
							// Falls back to a default prompt when the server text from getD() is
							// blank.
							msgStr = "检测到有新的版本，赶快下载更新吧";
						}
						// When isF() is true, the dialog is shown on every check and isF() is
						// passed as its isCancel argument. Otherwise it is shown only while
						// AppContext.isUpdateApp() is true, and onCancelClick sets that to false,
						// so declining stops the non-forced prompts.
						if (appUpgradeJson.isF()) {
							showCheckDialog(msgStr, appUpgradeJson.getU(), appUpgradeJson.isF());
						} else {
							if (AppContext.isUpdateApp()) {
								showCheckDialog(msgStr, appUpgradeJson.getU(), appUpgradeJson.isF());
							}
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			// Gives each tile an icon and its cached figure by module id: 1 through 8, 10, 11 and
			// 12. Tiles 8 and 10 get a parsed colour int in resIconId instead of a drawable id.
			// Tiles 11 and 12 both show overdueCount, and other ids are left as they are.
			case REFRESH_MENU_INFO:
				try {
					if (appMenuJsonsInfo != null && appMenuJsonsInfo.size() > 0) {
						for (int i = 0; i < appMenuJsonsInfo.size(); i++) {
							AppMenuJson appMenuJson = appMenuJsonsInfo.get(i);
							// A tile with a null module id throws here. The catch logs it, and the
							// adapter is not refreshed on that pass.
							if (appMenuJson.getModule_id().equals("1")) {
								appMenuJson.setResIconId(R.drawable.img_electro_icon_a);
								appMenuJson.setValue(energyPower);
							} else if (appMenuJson.getModule_id().equals("2")) {
								appMenuJson.setResIconId(R.drawable.img_water_icon);
								appMenuJson.setValue(energyWather);
							} else if (appMenuJson.getModule_id().equals("3")) {
								appMenuJson.setResIconId(R.drawable.img_menu_bswcl_icon);
								appMenuJson.setValue(finishSuggest);
							} else if (appMenuJson.getModule_id().equals("4")) {
								appMenuJson.setResIconId(R.drawable.img_menu_bswcl_icon);
								appMenuJson.setValue(finishRepairs);
							} else if (appMenuJson.getModule_id().equals("5")) {
								appMenuJson.setResIconId(R.drawable.img_maintenance_icon);
								appMenuJson.setValue(finishMaintenance);
							} else if (appMenuJson.getModule_id().equals("6")) {
								appMenuJson.setResIconId(R.drawable.img_menu_dzjyhpl_icon);
								appMenuJson.setValue(evaluateManage);
							} else if (appMenuJson.getModule_id().equals("7")) {
								appMenuJson.setResIconId(R.drawable.img_manage_icon_a);
								appMenuJson.setValue(finishManage);
							} else if (appMenuJson.getModule_id().equals("8")) {
								appMenuJson.setResIconId(Color.parseColor("#4287E5"));
								appMenuJson.setValue(grabCount);
							} else if (appMenuJson.getModule_id().equals("10")) {
								appMenuJson.setResIconId(Color.parseColor("#4ED9BF"));
								appMenuJson.setValue(todoCount);
							} else if (appMenuJson.getModule_id().equals("11")) {
								appMenuJson.setResIconId(R.drawable.img_menu_pzjk_icon);
								appMenuJson.setValue(overdueCount);
							} else if (appMenuJson.getModule_id().equals("12")) {
								appMenuJson.setResIconId(R.drawable.img_menu_pzjkbb_icon);
								appMenuJson.setValue(overdueCount);
							}
						}
						// Gives the adapter the same list the callbacks change, so later
						// REFRESH_MENU_INFO_CONTENT messages only need to rebind it.
						mainJobListAdapter.setDatas(appMenuJsonsInfo);
						mainJobListAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			// Sent by every figure callback after it has changed tiles in place. It does not
			// reassign icons, so the colours those callbacks set stay in place.
			case REFRESH_MENU_INFO_CONTENT:
				try {
					mainJobListAdapter.setDatas(appMenuJsonsInfo);
					mainJobListAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			// Only sets icons for the function tiles, by module id 1 through 12. Ids 1 and 2 share
			// the same drawable, and unknown ids keep whatever icon they already had.
			case REFRESH_MENU_FUNC:
				try {
					if (appMenuJsonsFunc != null && appMenuJsonsFunc.size() > 0) {
						for (int i = 0; i < appMenuJsonsFunc.size(); i++) {
							AppMenuJson appMenuJson = appMenuJsonsFunc.get(i);
							logger.debug("handle - appMenuJson:{}", appMenuJson);
							if (appMenuJson.getModule_id().equals("1")) {
								appMenuJson.setResIconId(R.drawable.img_bsbx_icon);
							} else if (appMenuJson.getModule_id().equals("2")) {
								appMenuJson.setResIconId(R.drawable.img_bsbx_icon);
							} else if (appMenuJson.getModule_id().equals("3")) {
								appMenuJson.setResIconId(R.drawable.img_wbrw_icon);
							} else if (appMenuJson.getModule_id().equals("4")) {
								appMenuJson.setResIconId(R.drawable.img_wbjl_icon);
							} else if (appMenuJson.getModule_id().equals("5")) {
								appMenuJson.setResIconId(R.drawable.img_yxzt_icon);
							} else if (appMenuJson.getModule_id().equals("6")) {
								appMenuJson.setResIconId(R.drawable.img_xjjh_icon);
							} else if (appMenuJson.getModule_id().equals("7")) {
								appMenuJson.setResIconId(R.drawable.img_bxrw_icon);
							} else if (appMenuJson.getModule_id().equals("8")) {
								appMenuJson.setResIconId(R.drawable.img_bsrw_icon);
							} else if (appMenuJson.getModule_id().equals("9")) {
								appMenuJson.setResIconId(R.drawable.img_spps_icon);
							} else if (appMenuJson.getModule_id().equals("10")) {
								appMenuJson.setResIconId(R.drawable.img_sfdk_icon);
							} else if (appMenuJson.getModule_id().equals("11")) {
								appMenuJson.setResIconId(R.drawable.img_menu_pzjk_icon);
							} else if (appMenuJson.getModule_id().equals("12")) {
								appMenuJson.setResIconId(R.drawable.img_menu_pzjkbb_icon);
							}
							jobDisposeListAdapter.setDatas(appMenuJsonsFunc);
							jobDisposeListAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			// The null check covers a message that arrives before initView has found the view.
			case SHOW_RED_DOT:
				try {
					if (null != iv_red_dot) {
						iv_red_dot.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Issues two separate requests whose responses may arrive in either order. Each callback fills
	 * only its own list and posts its own refresh message.
	 */
	private void queryMainMenu() {
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryMainMenu(new MallAgent.OnHttpResultListener() {

			@Override
			public void theResult(String result) {
				logger.debug("queryMainMenu() - result:{}", result);
				try {
					// A blank or empty response leaves appMenuJsonsInfo as it was, which is null
					// on the first load. The refresh and figure queries still run and skip a null
					// list.
					if (!StringUtils.isBlank(result)) {
						JSONArray jsonList = JSONObject.parseArray(result);
						if (jsonList != null && jsonList.size() > 0) {
							appMenuJsonsInfo = new ArrayList<AppMenuJson>();
							for (int i = 0; i < jsonList.size(); i++) {
								AppMenuJson menuJson = jsonList.getObject(i, AppMenuJson.class);
								appMenuJsonsInfo.add(menuJson);
								logger.debug("queryMainMenu() - menuJson:{}", menuJson);
							}
						}
					}
					handlerUpdate.sendEmptyMessage(REFRESH_MENU_INFO);
					// Fetches the figures as soon as the tiles are known. The timer's first tick,
					// started in onResume, can run before this list exists and then does nothing.
					queryAppMenuInfo();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});

		// The second tab's tiles come from a separate endpoint and need no figures, so only
		// REFRESH_MENU_FUNC follows.
		mallAgent.queryMainMenuFunction(new MallAgent.OnHttpResultListener() {

			@Override
			public void theResult(String result) {
				logger.debug("queryMainMenuFunction() - result:{}", result);
				try {
					if (!StringUtils.isBlank(result)) {
						JSONArray jsonList = JSONObject.parseArray(result);
						if (jsonList != null && jsonList.size() > 0) {
							appMenuJsonsFunc = new ArrayList<AppMenuJson>();
							for (int i = 0; i < jsonList.size(); i++) {
								AppMenuJson menuJson = jsonList.getObject(i, AppMenuJson.class);
								appMenuJsonsFunc.add(menuJson);
								logger.debug("queryMainMenuFunction() - menuJson:{}", menuJson);
							}
						}
					}
					handlerUpdate.sendEmptyMessage(REFRESH_MENU_FUNC);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The user record is read again on every resume. A null record throws at getUser_id,
			// which is caught, so the title update, the timer and the upgrade check are all
			// skipped for that resume.
			userInfoDAO = new UserInfoDAOImpl(this);
			userInfo = userInfoDAO.queryUserInfo();
			logger.debug("onResume() - userInfo:{}", userInfo);
			// Publishes the user id through static fields on MyApplication, where other code can
			// read it.
			MyApplication.uid = userInfo.getUser_id();
			MyApplication.uidflag = true;
			// The title opens ChooseCommunityActivity, and returning from it passes through here,
			// so the header shows whatever non-blank community name AppContext now holds.
			if (!StringUtils.isBlank(AppContext.getCommuntityName())) {
				tv_head_title.setText(AppContext.getCommuntityName());
			}
			startTimeLoopInfo();
			checkUpgrade();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Cancels any earlier timer first so that two timers never poll at once. The new schedule has
	 * a delay of 0 and a period of 30000 ms, so figures refresh right away and then every 30
	 * seconds.
	 */
	private void startTimeLoopInfo() {
		if (timerLoopInfo != null) {
			timerLoopInfo.cancel();
			timerLoopInfo = null;
		}
		timerLoopInfo = new Timer();
		timerLoopInfo.schedule(new TimerTask() {

			@Override
			public void run() {
				// Runs on the Timer's own background thread, so queryAppMenuInfo reads
				// appMenuJsonsInfo there. Any UI change goes through handlerUpdate.
				queryAppMenuInfo();
			}
		}, 0, 30000);
	}

	@Override
	protected void onPause() {
		// Polling stops whenever the screen is not in front. onResume starts a fresh timer.
		super.onPause();
		try {
			if (timerLoopInfo != null) {
				timerLoopInfo.cancel();
				timerLoopInfo = null;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Walks the info tiles and fires the request that feeds each one. Tiles 3 and 4 both call
	 * queryAppMenuInfoRepairs, and tiles 1 and 2 both call the energy query. With all four
	 * present, that is two repairs requests and two energy requests per tick. Tiles 6, 7 and 12
	 * fetch nothing.
	 */
	private void queryAppMenuInfo() {
		if (appMenuJsonsInfo != null && appMenuJsonsInfo.size() > 0) {
			for (int i = 0; i < appMenuJsonsInfo.size(); i++) {
				AppMenuJson appMenuJson = appMenuJsonsInfo.get(i);
				if (appMenuJson.getModule_id().equals("3") || appMenuJson.getModule_id().equals("4")) {
					queryAppMenuInfoRepairs();
				}
				if (appMenuJson.getModule_id().equals("1") || appMenuJson.getModule_id().equals("2")) {
					queryAppMenuInfoEnergy();
				}
				if (appMenuJson.getModule_id().equals("5")) {
					queryAppMenuInfoMaintenance();
				}
				if (appMenuJson.getModule_id().equals("8")) {
					queryAppMenuInfoGrab();
				}
				if (appMenuJson.getModule_id().equals("10")) {
					queryAppMenuInfoTodo();
				}
				if (appMenuJson.getModule_id().equals("11")) {
					queryAppMenuInfoOverdue();
				}
			}
		}
	}

	// 报事报修完成率
	private void queryAppMenuInfoRepairs() {
		// Expects a JSON object with repair_complete_rate and complaint_complte_rate (spelled that
		// way). Both are cast to String, so a non-string value throws and is caught before any
		// tile changes.
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryAppMenuInfoRepairs(new MallAgent.OnHttpResultListener() {

			@Override
			public void theResult(String result) {
				try {
					logger.debug("queryAppMenuInfoRepairs() - result:{}", result);
					if (!StringUtils.isBlank(result)) {
						JSONObject jsonObject = JSONObject.parseObject(result);
						finishRepairs = (String) jsonObject.get("repair_complete_rate");
						finishSuggest = (String) jsonObject.get("complaint_complte_rate");
						logger.debug("queryAppMenuInfoRepairs() - repair_completerate:{}, complaint_completerate:{}", finishRepairs, finishSuggest);
						// For example, a complaint rate of "85%" becomes value "85" with unit "%"
						// on tile 3, and tile 4 is handled the same way with the repair rate. Each
						// tile also gets a fixed colour in resIconId.
						for (int j = 0; j < appMenuJsonsInfo.size(); j++) {
							AppMenuJson appMenuJson = appMenuJsonsInfo.get(j);
							if (appMenuJson.getModule_id().equals("3")) {
								appMenuJsonsInfo.get(j).setResIconId(Color.parseColor("#F591F5"));
								appMenuJsonsInfo.get(j).setValue(finishSuggest.replace("%", ""));
								appMenuJsonsInfo.get(j).setUnit("%");
							}
							if (appMenuJson.getModule_id().equals("4")) {
								appMenuJsonsInfo.get(j).setResIconId(Color.parseColor("#887ECC"));
								appMenuJsonsInfo.get(j).setValue(finishRepairs.replace("%", ""));
								appMenuJsonsInfo.get(j).setUnit("%");
							}
						}
						handlerUpdate.sendEmptyMessage(REFRESH_MENU_INFO_CONTENT);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}

	// 能耗监测
	private void queryAppMenuInfoEnergy() {
		// Expects an array of AppEnergyJson. Entries with energy_type 1 set the water figure and
		// alarm, and entries with type 2 set power. When several entries share a type, the last
		// one wins.
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryAppMenuInfoEnergy(new MallAgent.OnHttpResultListener() {

			@Override
			public void theResult(String result) {
				try {
					logger.debug("queryAppMenuInfoEnergy() - result:{}", result);
					if (!StringUtils.isBlank(result)) {
						JSONArray jsonList = JSONObject.parseArray(result);
						if (jsonList != null && jsonList.size() > 0) {
							List<AppEnergyJson> appEnergyJsons = new ArrayList<AppEnergyJson>();
							boolean isAlarmWater = false;
							boolean isAlarmPower = false;
							for (int i = 0; i < jsonList.size(); i++) {
								AppEnergyJson appEnergyJson = jsonList.getObject(i, AppEnergyJson.class);
								appEnergyJsons.add(appEnergyJson);
								logger.debug("queryAppMenuInfoEnergy() - appEnergyJson:{}", appEnergyJson);
								// A type missing from the response leaves its cached string from
								// the previous poll ("" at first) and its alarm flag false, so
								// that tile shows status 0.
								if (appEnergyJson.getEnergy_type() == 1) {
									energyWather = appEnergyJson.getQuantity();
									isAlarmWater = appEnergyJson.isIs_alarm();
								}
								if (appEnergyJson.getEnergy_type() == 2) {
									energyPower = appEnergyJson.getQuantity();
									isAlarmPower = appEnergyJson.isIs_alarm();
								}
							}
							for (int j = 0; j < appMenuJsonsInfo.size(); j++) {
								AppMenuJson appMenuJson = appMenuJsonsInfo.get(j);
								// Tile 1 shows power and tile 2 shows water. The unit is stripped
								// from the value and set on its own, so "120.5kW·h" becomes value
								// "120.5" with unit "kW·h". Status is 1 on alarm and 0 otherwise.
								if (appMenuJson.getModule_id().equals("1")) {
									appMenuJson.setResIconId(Color.parseColor("#ACA8F2"));
									appMenuJson.setValue(energyPower.replace("kW·h", ""));
									appMenuJson.setUnit("kW·h");
									if (isAlarmPower) {
										appMenuJson.setStatus(1);
									} else {
										appMenuJson.setStatus(0);
									}
								}
								if (appMenuJson.getModule_id().equals("2")) {
									appMenuJson.setResIconId(Color.parseColor("#FFC16E"));
									appMenuJson.setValue(energyWather.replace("m³", ""));
									appMenuJson.setUnit("m³");
									if (isAlarmWater) {
										appMenuJson.setStatus(1);
									} else {
										appMenuJson.setStatus(0);
									}
								}
							}
							handlerUpdate.sendEmptyMessage(REFRESH_MENU_INFO_CONTENT);
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}

	// 质检拓展 逾期未完成
	private void queryAppMenuInfoOverdue() {
		// Sends the stored user id and reads an integer "count". fastjson's getIntValue gives 0
		// when the key is absent, so tile 11 shows "0" with unit 件 in that case.
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryAppMenuInfoOverdue(userInfo.getUser_id(), new MallAgent.OnHttpResultListener() {

			@Override
			public void theResult(String result) {
				try {
					logger.debug("queryAppMenuInfoOverdue() - result:{}", result);
					if (!StringUtils.isBlank(result)) {
						int count = (int) JSONObject.parseObject(result).getIntValue("count");
						for (int j = 0; j < appMenuJsonsInfo.size(); j++) {
							AppMenuJson appMenuJson = appMenuJsonsInfo.get(j);
							if (appMenuJson.getModule_id().equals("11")) {
								appMenuJsonsInfo.get(j).setResIconId(Color.parseColor("#FF4154"));
								appMenuJsonsInfo.get(j).setValue("" + count);
								appMenuJsonsInfo.get(j).setUnit("件");
							}
						}
						handlerUpdate.sendEmptyMessage(REFRESH_MENU_INFO_CONTENT);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}

	// 质检拓展 待办项目
	private void queryAppMenuInfoTodo() {
		// Same request shape as the overdue query, but for tile 10. No icon is set here, so the
		// colour assigned by REFRESH_MENU_INFO stays.
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryAppMenuInfoTodo(userInfo.getUser_id(), new MallAgent.OnHttpResultListener() {

			@Override
			public void theResult(String result) {
				try {
					logger.debug("queryAppMenuInfoTodo() - result:{}", result);
					if (!StringUtils.isBlank(result)) {
						int count = (int) JSONObject.parseObject(result).getIntValue("count");
						for (int j = 0; j < appMenuJsonsInfo.size(); j++) {
							AppMenuJson appMenuJson = appMenuJsonsInfo.get(j);
							if (appMenuJson.getModule_id().equals("10")) {
								appMenuJsonsInfo.get(j).setValue("" + count);
								appMenuJsonsInfo.get(j).setUnit("件");
							}
						}
						handlerUpdate.sendEmptyMessage(REFRESH_MENU_INFO_CONTENT);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}

	// 抢单数量
	private void queryAppMenuInfoGrab() {
		// Reads grab_count (0 when absent) into tile 8's value only. No unit or icon is changed.
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryAppMenuInfoGrab(new MallAgent.OnHttpResultListener() {

			@Override
			public void theResult(String result) {
				try {
					logger.debug("queryAppMenuInfoGrab() - result:{}", result);
					if (!StringUtils.isBlank(result)) {
						int count = (int) JSONObject.parseObject(result).getIntValue("grab_count");
						logger.debug("queryAppMenuInfoGrab() - count:{}", count);
						for (int j = 0; j < appMenuJsonsInfo.size(); j++) {
							AppMenuJson appMenuJson = appMenuJsonsInfo.get(j);
							if (appMenuJson.getModule_id().equals("8")) {
								appMenuJsonsInfo.get(j).setValue("" + count);
							}
						}
						handlerUpdate.sendEmptyMessage(REFRESH_MENU_INFO_CONTENT);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}

	// 维保拓展 完成率
	private void queryAppMenuInfoMaintenance() {
		// Reads complete_rate and strips the percent sign for tile 5, so "92%" becomes value "92"
		// with unit "%".
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryAppMenuInfoMaintenance(new MallAgent.OnHttpResultListener() {

			@Override
			public void theResult(String result) {
				try {
					logger.debug("queryAppMenuInfoMaintenance() - result:{}", result);
					if (!StringUtils.isBlank(result)) {
						String complete_rate = JSONObject.parseObject(result).getString("complete_rate");
						for (int j = 0; j < appMenuJsonsInfo.size(); j++) {
							AppMenuJson appMenuJson = appMenuJsonsInfo.get(j);
							if (appMenuJson.getModule_id().equals("5")) {
								appMenuJson.setResIconId(Color.parseColor("#C361F7"));
								appMenuJsonsInfo.get(j).setValue(("" + complete_rate).replace("%", ""));
								appMenuJsonsInfo.get(j).setUnit("%");
							}
						}
						handlerUpdate.sendEmptyMessage(REFRESH_MENU_INFO_CONTENT);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * 获取职工端App升级信息
	 */
	private void checkUpgrade() {
		// Any failure in the package lookup is swallowed, and versionCode keeps its previous
		// value.
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
		}
		MallAgent mallAgent = MallAgent.getInstance();
		// The app type constant is sent as a string.
		mallAgent.checkUpgrade(Contants.APPTYPE_EMPLOYEE + "", new MallAgent.OnHttpResultListener() {

			@Override
			public void theResult(String result) {
				try {
					logger.debug("checkUpgrade() - result:{}", result);
					if (!StringUtils.isBlank(result)) {
						// The same response text is parsed twice: first as OperateResult to check
						// its code, then as AppUpgradeJson for the upgrade fields.
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						logger.debug("checkUpgrade() - operateResult:{}", operateResult);
						if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
							appUpgradeJson = JSONObject.parseObject(result, AppUpgradeJson.class);
							logger.debug("checkUpgrade() - appUpgradeJson:{}", appUpgradeJson);
							// A prompt is posted only when the server's getI() is greater than the
							// installed version. For example, installed 12 and server 13 posts
							// CUSTOM_UPDATE, while 13 against 13 does nothing.
							if (versionCode < appUpgradeJson.getI()) {
								handlerUpdate.sendEmptyMessage(CUSTOM_UPDATE);
							}
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * 显示检查更新提示信息
	 */
	public void showCheckDialog(String msg, final String url, boolean isCancel) {
		// Creates the dialog with the header background colour. setCancelable(false) means back
		// and outside taps do not close it, so the only ways out are its confirm and cancel
		// buttons.
		try {
			final CustomCheckUpdateAlertDialog alertDialog = new CustomCheckUpdateAlertDialog(this, msg, isCancel,
					getResources().getColor(R.color.color_head_bg));
			alertDialog.setCancelable(false);
			alertDialog.setAlertDialogListener(
					new CustomCheckUpdateAlertDialog.CustomCheckUpadateAlertDialogListener() {

						@Override
						public void onConfirmClick() {
							alertDialog.dismiss();
							// Confirm closes the dialog and hands the download address to
							// openBrowser.
							openBrowser(MainActivity.this, url);
						}

						@Override
						public void onCancelClick() {
							alertDialog.dismiss();
							// Cancel clears AppContext's update flag, which the CUSTOM_UPDATE case
							// checks before showing a non-forced prompt again.
							AppContext.setUpdateApp(false);
						}
					});
			alertDialog.show();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Builds an ACTION_VIEW intent for the URL. If no activity can handle it, a toast asks the
	 * user to install a browser. Otherwise a chooser is shown, and the resolved component is only
	 * logged.
	 */
	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			ComponentName componentName = intent.resolveActivity(context.getPackageManager());
			logger.debug("openBrowser() - componentName:{}", componentName.getClassName());
			context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
		} else {
			Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	private void initView() {
		// Sizes are given in design units through setViewParams, and font sizes go through
		// AdaptiveUtil with designWidth and dw, so the layout scales with screen width.
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
		RelativeLayout rl_icon = (RelativeLayout) findViewById(R.id.rl_icon);
		setViewParams(rl_icon, null, null, 90, 90);
		rl_icon.setOnClickListener(this);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		setViewParams(iv_icon, 30, null, 60, 60);

		tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		tv_head_title.setOnClickListener(this);
		// Limits the title width to between 200 and 400 design units, scaled the same way.
		int minWid = AdaptiveUtil.getScaleW(200, 1.0f, dw, designWidth);
		int maxWid = AdaptiveUtil.getScaleW(400, 1.0f, dw, designWidth);
		tv_head_title.setMaxWidth(maxWid);
		tv_head_title.setMinWidth(minWid);
		RelativeLayout rl_msg = (RelativeLayout) findViewById(R.id.rl_msg);
		setViewParams(rl_msg, null, null, 10, null, 90, 90);
		rl_msg.setOnClickListener(this);
		ImageView iv_msg_icon = (ImageView) findViewById(R.id.iv_msg_icon);
		setViewParams(iv_msg_icon, null, null, 50, 50);
		iv_red_dot = (ImageView) findViewById(R.id.iv_red_dot);
		setViewParams(iv_red_dot, 47, 16, 15, 15);
		TextView tv_message_count = (TextView) findViewById(R.id.tv_message_count);
		tv_message_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
		RelativeLayout rl_calendar = (RelativeLayout) findViewById(R.id.rl_calendar);
		setViewParams(rl_calendar, null, null, null, 345);
		ImageView iv_calendar_bg = (ImageView) findViewById(R.id.iv_calendar_bg);
		setViewParams(iv_calendar_bg, null, null, null, 345);
		tv_date_now = (TextView) findViewById(R.id.tv_date_now);
		setViewParams(tv_date_now, null, null, null, null);
		tv_date_now.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(140, designWidth, dw));
		// The calendar header shows the day from DateUtil, the week string, and year and month
		// joined by "/", all taken from the current time when the view is built.
		String day = DateUtil.getDay(new Date(System.currentTimeMillis()));
		tv_date_now.setText(day);

		TextView tv_week = (TextView) this.findViewById(R.id.tv_week);
		tv_week.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(60, designWidth, dw));
		setViewParams(tv_week, null, null, null, null);
		String weekStr = com.norsarix.smartwyemployee.util.DateUtil.getWeekStr();
		tv_week.setText(weekStr);

		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		setViewParams(tv_date, null, null, null, null);
		String yearStr = DateUtil.getYear(new Date(System.currentTimeMillis()));
		String mouthStr = DateUtil.getMonth(new Date(System.currentTimeMillis()));
		tv_date.setText(yearStr + "/" + mouthStr);

		// Custom indicator views for the two tabs. The first starts highlighted in the theme
		// colour and the second starts grey, matching the first tab being selected after setup.
		RelativeLayout Tab1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabhost_list_item_layout, null);
		RelativeLayout re_tabhost_list = (RelativeLayout) Tab1.findViewById(R.id.re_tabhost_list);
		setViewParams(re_tabhost_list, null, null, null, 130);
		final ImageView iv_tabhost_item_image = (ImageView) Tab1.findViewById(R.id.iv_tabhost_item_image);
		iv_tabhost_item_image.setBackgroundResource(R.drawable.img_main_tab1_2);
		setViewParams(iv_tabhost_item_image, null, 10, 60, 60);
		final TextView iv_tabhost_item_text = (TextView) Tab1.findViewById(R.id.tv_tabhost_item_text);
		iv_tabhost_item_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(20, designWidth, dw));
		setViewParams(iv_tabhost_item_text, null, 5, null, null);
		iv_tabhost_item_text.setTextColor(getResources().getColor(R.color.theme_color));

		RelativeLayout Tab2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabhost_map_item_layout, null);
		RelativeLayout re_tabhost_map = (RelativeLayout) Tab2.findViewById(R.id.re_tabhost_map);
		setViewParams(re_tabhost_map, null, null, null, 130);
		final ImageView iv_tabhost_item_image1 = (ImageView) Tab2.findViewById(R.id.iv_tabhost_item_image1);
		iv_tabhost_item_image1.setBackgroundResource(R.drawable.img_main_tab2_1);
		setViewParams(iv_tabhost_item_image1, null, 10, 60, 60);
		final TextView iv_tabhost_item_text1 = (TextView) Tab2.findViewById(R.id.tv_tabhost_item_text1);
		iv_tabhost_item_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(20, designWidth, dw));
		setViewParams(iv_tabhost_item_text1, null, 5, null, null);
		iv_tabhost_item_text1.setTextColor(Color.parseColor("#CDCDCF"));

		tabHost = (TabHost) findViewById(R.id.tabhost);
		setViewParams(tabHost, null, null, null, null);
		// setup() must run before addTab on a TabHost found by id. Each tag is tied to the content
		// view it shows.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec(TAB_KEY_SCENE).setIndicator(Tab1).setContent(R.id.rl_scene_list));
		tabHost.addTab(tabHost.newTabSpec(TAB_KEY_TYPE).setIndicator(Tab2).setContent(R.id.rl_type_list));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String str) {
				// Swaps image and text colour between the two indicators so that only the selected
				// tab is highlighted.
				if (TAB_KEY_SCENE.equals(str)) {
					iv_tabhost_item_image.setBackgroundResource(R.drawable.img_main_tab1_2);
					iv_tabhost_item_text.setTextColor(getResources().getColor(R.color.theme_color));
					iv_tabhost_item_image1.setBackgroundResource(R.drawable.img_main_tab2_1);
					iv_tabhost_item_text1.setTextColor(Color.parseColor("#CDCDCF"));
				} else {
					iv_tabhost_item_image.setBackgroundResource(R.drawable.img_main_tab1_1);
					iv_tabhost_item_text.setTextColor(Color.parseColor("#CDCDCF"));
					iv_tabhost_item_image1.setBackgroundResource(R.drawable.img_main_tab2_2);
					iv_tabhost_item_text1.setTextColor(getResources().getColor(R.color.theme_color));
				}
			}
		});

		GridView gv_scene_list = (GridView) findViewById(R.id.gv_scene_list);
		mainJobListAdapter = new MainJobListAdapter(this, dw, dh);
		// Adapter items are read by position from getDatas(), which is the appMenuJsonsInfo list
		// handed over by the handler.
		mainJobListAdapter.setShowRed(false);
		gv_scene_list.setAdapter(mainJobListAdapter);
		gv_scene_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				try {
					AppMenuJson appMenuJson = (AppMenuJson) mainJobListAdapter.getDatas().get(position);
					// Tile 1 opens the energy list with defaultTag 1, and tile 2 opens it with no
					// extra. Tiles 3 to 7 do nothing. Tile 8 opens the grab list and reports
					// STAFF_GRAB. Tiles 10, 11 and 12 open the backlog, overdue and statistics
					// screens.
					if (appMenuJson.getModule_id().equals("1")) {
						Intent intent = new Intent(MainActivity.this, EnergyListActivity.class);
						intent.putExtra("defaultTag", 1);
						startActivity(intent);
					} else if (appMenuJson.getModule_id().equals("2")) {
						Intent intent = new Intent(MainActivity.this, EnergyListActivity.class);
						startActivity(intent);
					} else if (appMenuJson.getModule_id().equals("3")
							|| appMenuJson.getModule_id().equals("4")) {
						// 无操作
					} else if (appMenuJson.getModule_id().equals("5")) {
						// 无操作
					} else if (appMenuJson.getModule_id().equals("6")) {
						// 无操作
					} else if (appMenuJson.getModule_id().equals("7")) {
						// 无操作
					} else if (appMenuJson.getModule_id().equals("8")) {
						Intent intent = new Intent(MainActivity.this, GrabListActivity.class);
						startActivity(intent);
						// Reached only through a click, after onResume has loaded userInfo. A null
						// record throws here, and the catch below logs it after the screen has
						// already started.
						appDistribution(MainActivity.this.userInfo.getUser_id(), "STAFF_GRAB");
					} else if (appMenuJson.getModule_id().equals("10")) {
						Intent intent = new Intent(MainActivity.this, BacklogListActivity.class);
						startActivity(intent);
					} else if (appMenuJson.getModule_id().equals("11")) {
						Intent intent = new Intent(MainActivity.this, OverdueListActivity.class);
						startActivity(intent);
					} else if (appMenuJson.getModule_id().equals("12")) {
						Intent intent = new Intent(MainActivity.this, QcStatisticsMainActivity.class);
						startActivity(intent);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
		GridView gv_job_list = (GridView) findViewById(R.id.gv_job_list);
		// Same position-to-data lookup as the first grid, on the appMenuJsonsFunc list.
		jobDisposeListAdapter = new JobDisposeListAdapter(this, dw, dh);
		jobDisposeListAdapter.setShowRed(false);
		gv_job_list.setAdapter(jobDisposeListAdapter);
		gv_job_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				try {
					AppMenuJson appMenuJson = (AppMenuJson) jobDisposeListAdapter.getDatas().get(position);
					// Tiles 1 and 2 both open CommitAllRepairsActivity. Tiles 7 and 8 both open
					// DisposeAffairsListActivity but report different types. Tiles 10, 11 and 12
					// open the scanner, quality control and statistics screens without reporting.
					if (appMenuJson.getModule_id().equals("1")) {
						Intent intent = new Intent(MainActivity.this, CommitAllRepairsActivity.class);
						startActivity(intent);
					} else if (appMenuJson.getModule_id().equals("2")) {
						Intent intent = new Intent(MainActivity.this, CommitAllRepairsActivity.class);
						startActivity(intent);
					} else if (appMenuJson.getModule_id().equals("3")) {
						Intent intent = new Intent(MainActivity.this, MaintenanceListActivity.class);
						startActivity(intent);
						appDistribution(MainActivity.this.userInfo.getUser_id(), "STAFF_MP");
					} else if (appMenuJson.getModule_id().equals("4")) { // 维保记录
						Intent intent = new Intent(MainActivity.this, MaintenanceRecordListActivity.class);
						startActivity(intent);
					} else if (appMenuJson.getModule_id().equals("5")) { // 运行状态
						Intent intent = new Intent(MainActivity.this, DeviceChooseActivity.class);
						startActivity(intent);
						appDistribution(MainActivity.this.userInfo.getUser_id(), "STAFF_DEVICE_RUNNING");
					} else if (appMenuJson.getModule_id().equals("6")) {
						Intent intent = new Intent(MainActivity.this, EverydayCheckListActivity.class);
						startActivity(intent);
						appDistribution(MainActivity.this.userInfo.getUser_id(), "STAFF_DT");
					} else if (appMenuJson.getModule_id().equals("7")) {
						Intent intent = new Intent(MainActivity.this, DisposeAffairsListActivity.class);
						startActivity(intent);
						appDistribution(MainActivity.this.userInfo.getUser_id(), "STAFF_REPAIR");
					} else if (appMenuJson.getModule_id().equals("8")) { // 投诉处理
						Intent intent = new Intent(MainActivity.this, DisposeAffairsListActivity.class);
						startActivity(intent);
						appDistribution(MainActivity.this.userInfo.getUser_id(), "STAFF_COMPLAINT");
					} else if (appMenuJson.getModule_id().equals("9")) { // 商品配送
						Intent intent = new Intent(MainActivity.this, com.norsarix.smartwyemployee.ui.shop.activity.MainActivity.class);
						startActivity(intent);
						appDistribution(MainActivity.this.userInfo.getUser_id(), "STAFF_DELIVER");
					} else if (appMenuJson.getModule_id().equals("10")) {
						Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
						startActivity(intent);
					} else if (appMenuJson.getModule_id().equals("11")) { // 质检管理
						Intent intent = new Intent(MainActivity.this, QualityControlMainActivity.class);
						startActivity(intent);
					} else if (appMenuJson.getModule_id().equals("12")) {
						Intent intent = new Intent(MainActivity.this, QcStatisticsMainActivity.class);
						startActivity(intent);
					}

				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Dispatches only for the three header views registered in initView.
		switch (view.getId()) {
		case R.id.rl_icon:
			Intent intent = new Intent(this, MyActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_msg:
			try {
				Intent intent2 = new Intent(this, MessageListActivity.class);
				startActivity(intent2);
				// Opening the message list counts as reading the messages, so the red dot is
				// hidden.
				iv_red_dot.setVisibility(View.GONE);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		case R.id.tv_head_title:
			Intent intentC = new Intent(this, ChooseCommunityActivity.class);
			startActivity(intentC);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the user id, the employee app type, a type tag and an empty string to
	 * MallAgent.appDistribution. The result is only logged, so a failed request never affects the
	 * navigation that triggered it.
	 */
	private void appDistribution(String userId, String type) {
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.appDistribution(userId, Contants.APPTYPE_EMPLOYEE + "", type, "",
				new MallAgent.OnHttpResultListener() {

					@Override
					public void theResult(String result) {
						logger.debug("appDistribution() - result:{}", result);
					}
				});
	}

	private void initStutasBar() {
		try {
			// Only when Contants.IS_SHOW_TRANSLUCENT_BARS is set does this view become visible,
			// with its height set to the status bar height. It runs before initView in onCreate.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
}
