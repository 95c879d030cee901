/*
 * Shows water and electricity usage lists for day, week and month periods in three tabs, each tab
 * holding a water list and an electricity list of which one is visible at a time. On every resume
 * it opens a loading dialog and fires six MallAgent queries, one per type and period pair. Each
 * reply goes through handleRequestResult, which parses it and posts a REFRESH_LIST message tagged
 * 1 to 6, and the handler fills the matching adapter on its own thread. A five-second Timer posts
 * REQUEST_TIMEOUT so the dialog closes even if no reply arrives, and tapping a row flagged as an
 * alarm opens EnergyInfoActivity for that room.
 */
package com.norsarix.smartwyemployee.ui.energy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.EnergyListAdapter;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.pojo.EnergyInfo;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.net.MallAgent.OnHttpResultListener;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.jsonstaff.EnergyInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.EnergyInfosJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * 能耗信息
 */
public class EnergyListActivity extends BaseActivity implements OnClickListener{

    /**
     * Intent extra read in onCreate: a value of 1 opens the day tab on the electricity list, while
     * any other value or a missing extra opens it on water.
     */
    public static final String DEFAULT_TAG = "defaultTag";

	/**
	 * Shared by all instances; logs raw replies and every exception the try blocks below catch.
	 */
	private static Logger logger = LoggerFactory.getLogger(EnergyListActivity.class);
	/**
	 * The tab keys serve both as the tab labels and as the tags compared in onTabChanged, so
	 * changing one changes both the visible text and which branch matches; they read day, week and
	 * month.
	 */
	private final String TAB_KEY_SCENE = "天";
	private final String TAB_KEY_TYPE = "周";
	private final String TAB_KEY_EVALUATE = "月";

	private TabHost tabHost = null;

	/**
	 * Water and electricity selector buttons of each tab; the choose methods give the selected one
	 * a white background and the other a transparent one.
	 */
	private RelativeLayout rl_day_water = null;
	private RelativeLayout rl_day_power = null;

	private RelativeLayout rl_week_water = null;
	private RelativeLayout rl_week_power = null;

	private RelativeLayout rl_year_water = null;
	private RelativeLayout rl_year_power = null;

	/**
	 * The dialog and its timeout timer live together: both are set back to null when the dialog
	 * closes, so a later showLoadDialog can create a fresh pair.
	 */
	private SweetAlertDialog loadingDialog = null;
	private Timer timerDialog = null;

	/**
	 * One list per type and period, each with its own adapter; the water and power lists sit in
	 * the rl_*_list containers that the choose methods show or hide.
	 */
	private XListView ll_day_list = null;
	private XListView ll_week_list = null;
	private XListView ll_year_list = null;

	private XListView ll_day_list_power = null;
	private XListView ll_week_list_power = null;
	private XListView ll_year_list_power = null;

	/**
	 * Created in initView and filled by the handler: the day pair takes indexes 1 and 4, the week
	 * pair 2 and 5, and the Year pair 3 and 6, which carry the ENERGY_GRANULARITY_MOUTH results.
	 */
	private EnergyListAdapter energyWeekListAdapterPower = null;
	private EnergyListAdapter energyWeekListAdapter = null;
	private EnergyListAdapter energyListAdapterPower = null;
	private EnergyListAdapter energyListAdapter = null;
	private EnergyListAdapter energyYearListAdapterPower = null;
	private EnergyListAdapter energyYearListAdapter = null;

	private RelativeLayout rl_day_list_water = null;
	private RelativeLayout rl_day_list_power = null;

	private RelativeLayout rl_week_list = null;
	private RelativeLayout rl_week_list_power = null;

	private RelativeLayout rl_year_list = null;
	private RelativeLayout rl_year_list_power = null;

	/**
	 * Set by each choose method to the type last picked in any tab, so it reflects the most recent
	 * click rather than the tab on screen.
	 */
	private int curType = Contants.ENERGY_TYPE_WATER;
	/**
	 * Handler message codes: REFRESH_LIST carries a parsed reply, and REQUEST_TIMEOUT comes from
	 * the dialog timer.
	 */
	private final int REFRESH_LIST = 0;
	private final int REQUEST_TIMEOUT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.energy_list_layout);

		initStutasBar();
		// initView has to run before chooseDayWaterAndPower, which dereferences the layout fields
		// that initView assigns.
		initView();

        // getIntExtra returns 0 when the extra is absent, so only an explicit 1 selects
        // electricity; for example, a value of 2 still shows water.
        int defaultTag = getIntent().getIntExtra(DEFAULT_TAG, 0);
        if(defaultTag == 1){
            chooseDayWaterAndPower(2);
        }else{
            chooseDayWaterAndPower(1);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the lists are fetched again each time the activity returns to
		// the front; showLoadDialog creates a dialog only when none is open, so back-to-back
		// resumes do not stack dialogs.
		showLoadDialog();
		// The six queries go out together and their replies may arrive in any order; each callback
		// passes its own index so the handler can route the result.
		queryEnergyListWaterDay();
		queryEnergyListWateWeek();
		queryEnergyListWateMouth();
		queryEnergyListElectricityDay();
		queryEnergyListElectricityWeek();
		queryEnergyListElectricityMouth();
	}

	/**
	 * Creates, shows and arms a timeout for the loading dialog, and does nothing while one is
	 * already open.
	 */
	public void showLoadDialog(){
		if(loadingDialog == null){
			loadingDialog = new SweetAlertDialog(this, 5).setTitleText("Loading");
			loadingDialog.show();
			// Not cancelable, so the user cannot dismiss it; it closes only through the handler,
			// on a reply or on the timeout.
			loadingDialog.setCancelable(false);
			loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
			// Any leftover timer is cancelled first, so two timeouts are never pending for the
			// same dialog.
			if( timerDialog != null){
				timerDialog.cancel();
				timerDialog = null;
			}

			timerDialog = new Timer();
			// The TimerTask runs on the Timer's own thread, so it only posts REQUEST_TIMEOUT to
			// the handler instead of touching the dialog directly; the delay of 5000 milliseconds
			// is five seconds.
			timerDialog.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			}, 5000);
		}
	}

	/**
	 * Requests water usage at day granularity; the reply goes to handleRequestResult with index 1,
	 * which the handler maps to energyListAdapter.
	 */
	private void queryEnergyListWaterDay(){
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryPublicEnergyList(Contants.ENERGY_TYPE_WATER + "",
				Contants.ENERGY_GRANULARITY_DAY + "",
				new OnHttpResultListener() {

					@Override
					public void theResult(String result) {
						logger.debug("queryEnergyListWaterDay() - result:{}", result);
						handleRequestResult(result, 1);
					}
				});
	}

	/**
	 * Turns a raw reply into an EnergyInfosJson and posts it to the handler with the caller's
	 * index in arg1. The reply is parsed twice: first as OperateResult to check the code, then,
	 * only on RESULT_CODE_SUCCEED, as EnergyInfosJson.
	 */
	private void handleRequestResult(String result, int index){
		EnergyInfosJson energyInfosJsonWaterDay = null;
		try{
			// A blank reply or a non-success code leaves the object null, yet a message is still
			// posted; the handler then closes the loading dialog and leaves that list's current
			// rows in place.
			if(!StringUtils.isBlank(result)){
				OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
				if(operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){
					energyInfosJsonWaterDay = JSONObject.parseObject(result, EnergyInfosJson.class);
					logger.debug("queryEnergyListWaterDay() - energyInfosJsonWaterDay:{}", energyInfosJsonWaterDay);
				}
			}

			// Posting here instead of touching adapters keeps every list update on the handler's
			// thread, whatever thread the result callback runs on.
			Message message = new Message();
			message.what = REFRESH_LIST;
			message.obj = energyInfosJsonWaterDay;
			message.arg1 = index;
			handler.sendMessage(message);
		}catch (Exception e){
			// If parsing throws, no message is posted for this index, so its list stays as it was
			// and the dialog closes only through another reply or the timeout.
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Water at week granularity, routed with index 2 to energyWeekListAdapter.
	 */
	private void queryEnergyListWateWeek(){
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryPublicEnergyList(Contants.ENERGY_TYPE_WATER + "",
				Contants.ENERGY_GRANULARITY_WEEK + "",
				new OnHttpResultListener() {

					@Override
					public void theResult(String result) {
						logger.debug("queryEnergyListWateMouth() - result:{}", result);
						handleRequestResult(result, 2);
					}
				});
	}


	/**
	 * Water at ENERGY_GRANULARITY_MOUTH, routed with index 3 to energyYearListAdapter.
	 */
	private void queryEnergyListWateMouth(){
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryPublicEnergyList(Contants.ENERGY_TYPE_WATER + "",
				Contants.ENERGY_GRANULARITY_MOUTH + "",
				new OnHttpResultListener() {

					@Override
					public void theResult(String result) {
						logger.debug("queryEnergyListWateMouth() - result:{}", result);
						handleRequestResult(result, 3);
					}
				});
	}

	/**
	 * Electricity at day granularity, routed with index 4 to energyListAdapterPower.
	 */
	private void queryEnergyListElectricityDay(){
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryPublicEnergyList(Contants.ENERGY_TYPE_ELECTRICITY + "",
				Contants.ENERGY_GRANULARITY_DAY + "",
				new OnHttpResultListener() {

					@Override
					public void theResult(String result) {
						logger.debug("queryEnergyListElectricityDay() - result:{}", result);
						handleRequestResult(result, 4);
					}
				});
	}

	/**
	 * Electricity at week granularity, routed with index 5 to energyWeekListAdapterPower.
	 */
	private void queryEnergyListElectricityWeek(){
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryPublicEnergyList(Contants.ENERGY_TYPE_ELECTRICITY + "",
				Contants.ENERGY_GRANULARITY_WEEK + "",
				new OnHttpResultListener() {

					@Override
					public void theResult(String result) {
						logger.debug("queryEnergyListElectricityWeek() - result:{}", result);
						handleRequestResult(result, 5);
					}
				});
	}


	/**
	 * Electricity at ENERGY_GRANULARITY_MOUTH, routed with index 6 to energyYearListAdapterPower.
	 */
	private void queryEnergyListElectricityMouth(){
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryPublicEnergyList(Contants.ENERGY_TYPE_ELECTRICITY + "",
				Contants.ENERGY_GRANULARITY_MOUTH + "",
				new OnHttpResultListener() {

					@Override
					public void theResult(String result) {
						logger.debug("queryEnergyListElectricityMouth() - result:{}", result);
						handleRequestResult(result, 6);
					}
				});

	}

	/**
	 * Built by a field initializer while the activity is constructed, so the no-argument
	 * constructor binds it to the looper of that thread, and every message below is handled there.
	 */
	Handler handler = new Handler(){
			 @Override
			 public void handleMessage(Message msg) {
				 switch (msg.what) {
				 case REFRESH_LIST:

					 try{
					 	// Any reply, even an empty or failed one, stops the timeout and closes the
					 	// dialog, so the first of the six replies to arrive ends the loading state
					 	// while the rest fill in afterwards.
					 	if(timerDialog != null){
							timerDialog.cancel();
							timerDialog = null;
						}

					 	if(loadingDialog != null){
							loadingDialog.dismiss();
							loadingDialog.cancel();
							loadingDialog = null;
						}

					 	// arg1 holds the index set by the query callback, and obj holds the parsed
					 	// result, which may be null.
					 	int index = msg.arg1;
					 	EnergyInfosJson energyInfosJson = (EnergyInfosJson)msg.obj;

						 // Each case replaces an adapter's rows only when the list is non-null and
						 // non-empty; an empty list from the server keeps whatever rows were shown
						 // before.
						 switch (index){
							 case 1:
							 	// 天 - 水
								 if(energyInfosJson != null && energyInfosJson.getList() != null && energyInfosJson.getList().size() > 0){
										energyListAdapter.setDatas(energyInfosJson.getList());
										energyListAdapter.notifyDataSetChanged();
								 }

								 break;
							 case 2:
							 	// 周 - 水 刷新
								 if(energyInfosJson != null && energyInfosJson.getList() != null && energyInfosJson.getList().size() > 0){
										energyWeekListAdapter.setDatas(energyInfosJson.getList());
										energyWeekListAdapter.notifyDataSetChanged();
								 }

								 break;
							case 3:
								// 月 - 水 刷新
								if(energyInfosJson != null && energyInfosJson.getList() != null && energyInfosJson.getList().size() > 0){
									energyYearListAdapter.setDatas(energyInfosJson.getList());
									energyYearListAdapter.notifyDataSetChanged();
								}

								break;
							 case 4:
								 // 天 - 电 刷新
								 if(energyInfosJson != null && energyInfosJson.getList() != null && energyInfosJson.getList().size() > 0){
									 energyListAdapterPower.setDatas(energyInfosJson.getList());
									 energyListAdapterPower.notifyDataSetChanged();
								 }


								 break;
							 // Index 5, week electricity, fills energyWeekListAdapterPower.
							 case 5:
								 if(energyInfosJson != null && energyInfosJson.getList() != null && energyInfosJson.getList().size() > 0){
									 energyWeekListAdapterPower.setDatas(energyInfosJson.getList());
									 energyWeekListAdapterPower.notifyDataSetChanged();
								 }
								 break;
							 case 6:
								 // 月 - 电 刷新
								 if(energyInfosJson != null && energyInfosJson.getList() != null && energyInfosJson.getList().size() > 0){
									 energyYearListAdapterPower.setDatas(energyInfosJson.getList());
									 energyYearListAdapterPower.notifyDataSetChanged();
								 }


								 break;
							 default:
						 }

					 }catch (Exception e){
					 	logger.error(e.getMessage(), e);
					 }

					 break;
				 // Fired by the dialog timer after five seconds; it closes the dialog if no reply
				 // has closed it yet and does not touch the lists, so replies arriving later still
				 // fill them.
				 case REQUEST_TIMEOUT:
					 try{
						 if(loadingDialog != null){
							 loadingDialog.dismiss();
							 loadingDialog.cancel();
							 loadingDialog = null;
						 }
						 if(timerDialog != null){
							 timerDialog.cancel();
							 timerDialog = null;
						 }
					 }catch (Exception e){
						 logger.error(e.getMessage(), e);
					 }
					 break;
				 default:
					 break;
				 }
			 }
	};


	/*
	 * 处理状态栏
	 */
	private void initStutasBar() {
		try {
			// When the flag is on, the spacer view is made visible and given the device status bar
			// height so the header starts below the bar; any failure, such as a missing view, is
			// only logged.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil
						.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Finds, sizes and wires every view: the header, the community row, the three tabs, and for
	 * each tab a water and power selector pair and two lists with their adapters and click
	 * handlers. Sizes are passed through setViewParams and AdaptiveUtil together with designWidth,
	 * dw, dh and designHeight.
	 */
	private void initView() {
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);

		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 60, 60);

		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));


		RelativeLayout rl_community = (RelativeLayout) findViewById(R.id.rl_community);
		setViewParams(rl_community, null, null, null, 100);

		ImageView iv_location = (ImageView) findViewById(R.id.iv_location);
		setViewParams(iv_location, 35, null, 39, 39);

		TextView tv_community = (TextView) findViewById(R.id.tv_community);
		tv_community.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_community, 20, null, null, null);

		// The community name is set only when it is non-blank; otherwise the text from the layout
		// stays.
		if (!StringUtils.isBlank(AppContext.getCommuntityName())) {
			tv_community.setText(AppContext.getCommuntityName());
		}

		RelativeLayout re_tab = (RelativeLayout) findViewById(R.id.re_tab);
		setViewParams(re_tab, null, 20, null, null);


		// Shared sizes for the tab indicators; the middle indicator uses a width of 250 instead of
		// tabHeadWidth.
		int tabHeadHeight = 72, tabHeadWidth = 236;
		int fontSize = AdaptiveUtil.getFontSize(28, designWidth, dw);

		// 天
		RelativeLayout Tab1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabhost_year_item_layout, null);
		// Each indicator is inflated from its own layout with no parent and then handed to the
		// TabHost via setIndicator; its title and line views are kept as final locals so the tab
		// listener below can restyle them.
		RelativeLayout re_tabhost_list = (RelativeLayout) Tab1.findViewById(R.id.re_tabhost_list);
		setViewParams(re_tabhost_list, null, null, tabHeadWidth, tabHeadHeight);

		final TextView tv_tabhost_item_title = (TextView) Tab1.findViewById(R.id.tv_tabhost_item_title);
		tv_tabhost_item_title.setText(TAB_KEY_SCENE);
		tv_tabhost_item_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

		final ImageView iv_year_line = (ImageView) Tab1.findViewById(R.id.iv_year_line);

		// 周
		RelativeLayout Tab2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabhost_mouth_item_layout, null);
		RelativeLayout re_tabhost_map = (RelativeLayout) Tab2.findViewById(R.id.re_tabhost_map);
		setViewParams(re_tabhost_map, null, null, 250, tabHeadHeight);

		final TextView tv_tabhost_item_title1 = (TextView) Tab2.findViewById(R.id.tv_tabhost_item_title1);
		tv_tabhost_item_title1.setText(TAB_KEY_TYPE);
		tv_tabhost_item_title1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

		// 月
		RelativeLayout Tab3 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabhost_day_item_layout, null);
		RelativeLayout re_tabhost_evaluate = (RelativeLayout) Tab3.findViewById(R.id.re_tabhost_evaluate);
		setViewParams(re_tabhost_evaluate, null, null, tabHeadWidth, tabHeadHeight);

		final TextView tv_tabhost_item_title2 = (TextView) Tab3.findViewById(R.id.tv_tabhost_item_title2);
		tv_tabhost_item_title2.setText(TAB_KEY_EVALUATE);
		tv_tabhost_item_title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

		final ImageView iv_day_line = (ImageView) Tab3.findViewById(R.id.iv_day_line);

		// setup() must be called before addTab on a TabHost obtained with findViewById; each tab's
		// tag is its key constant and its content is one of the three list containers.
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec(TAB_KEY_SCENE).setIndicator(Tab1).setContent(R.id.rl_scene_list));
		tabHost.addTab(tabHost.newTabSpec(TAB_KEY_TYPE).setIndicator(Tab2).setContent(R.id.rl_type_list));
		tabHost.addTab(tabHost.newTabSpec(TAB_KEY_EVALUATE).setIndicator(Tab3).setContent(R.id.rl_evaluate_list));

		// 设置默认选项卡
		tv_tabhost_item_title.setTextColor(getResources().getColor(R.color.white));
		// The other two titles start in the unselected color, matching the first added tab being
		// current after setup.
		tv_tabhost_item_title1.setTextColor(getResources().getColor(R.color.color_head_bg));
		tv_tabhost_item_title2.setTextColor(getResources().getColor(R.color.color_head_bg));
		// On each tab change, restyles all three indicators from the tag: the selected title turns
		// white and gets its select background, and the others get the head color and noselect
		// backgrounds. Both separator lines hide only while the middle tab is current; the else
		// branch covers the third tab and any unmatched tag.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String str) {
				if (TAB_KEY_SCENE.equals(str)) {

					tv_tabhost_item_title.setTextColor(getResources().getColor(R.color.white));
					tv_tabhost_item_title1.setTextColor(getResources().getColor(R.color.color_head_bg));
					tv_tabhost_item_title2.setTextColor(getResources().getColor(R.color.color_head_bg));

					re_tabhost_list.setBackgroundResource(R.drawable.img_tabhost_year_select);
					re_tabhost_map.setBackgroundResource(R.drawable.img_tabhost_mouth_noselect);
					re_tabhost_evaluate.setBackgroundResource(R.drawable.img_tabhost_day_noselect);

					iv_year_line.setVisibility(View.VISIBLE);
					iv_day_line.setVisibility(View.VISIBLE);

				}else if (TAB_KEY_TYPE.equals(str)) {

					tv_tabhost_item_title.setTextColor(getResources().getColor(R.color.color_head_bg));
					tv_tabhost_item_title1.setTextColor(getResources().getColor(R.color.white));
					tv_tabhost_item_title2.setTextColor(getResources().getColor(R.color.color_head_bg));

					re_tabhost_list.setBackgroundResource(R.drawable.img_tabhost_year_noselect);
					re_tabhost_map.setBackgroundResource(R.drawable.img_tabhost_mouth_select);
					re_tabhost_evaluate.setBackgroundResource(R.drawable.img_tabhost_day_noselect);

					iv_year_line.setVisibility(View.GONE);
					iv_day_line.setVisibility(View.GONE);

				} else {
					tv_tabhost_item_title.setTextColor(getResources().getColor(R.color.color_head_bg));
					tv_tabhost_item_title1.setTextColor(getResources().getColor(R.color.color_head_bg));
					tv_tabhost_item_title2.setTextColor(getResources().getColor(R.color.white));

					re_tabhost_list.setBackgroundResource(R.drawable.img_tabhost_year_noselect);
					re_tabhost_map.setBackgroundResource(R.drawable.img_tabhost_mouth_noselect);
					re_tabhost_evaluate.setBackgroundResource(R.drawable.img_tabhost_day_select);

					iv_year_line.setVisibility(View.VISIBLE);
					iv_day_line.setVisibility(View.VISIBLE);

				}
			}
		});

		// Gives each tab's content a top margin scaled from 20 through getTranslateY. The cast
		// requires the parent to be a FrameLayout, as a TabHost's content area is; when no params
		// exist yet, MATCH_PARENT on both axes is used.
		RelativeLayout rl_scene_list = (RelativeLayout) findViewById(R.id.rl_scene_list);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rl_scene_list.getLayoutParams();
		if (lp == null) {
			lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		lp.topMargin = AdaptiveUtil.getTranslateY(20, dh, designHeight);
		rl_scene_list.setLayoutParams(lp);

		RelativeLayout rl_type_list = (RelativeLayout) findViewById(R.id.rl_type_list);
		FrameLayout.LayoutParams lp_rl_type_list = (FrameLayout.LayoutParams) rl_type_list.getLayoutParams();
		if (lp_rl_type_list == null) {
			lp_rl_type_list = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		lp_rl_type_list.topMargin = AdaptiveUtil.getTranslateY(20, dh, designHeight);
		rl_type_list.setLayoutParams(lp_rl_type_list);

		RelativeLayout rl_evaluate_list = (RelativeLayout) findViewById(R.id.rl_evaluate_list);
		FrameLayout.LayoutParams lp_rl_evaluate_list = (FrameLayout.LayoutParams) rl_evaluate_list.getLayoutParams();
		if (lp_rl_evaluate_list == null) {
			lp_rl_evaluate_list = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		lp_rl_evaluate_list.topMargin = AdaptiveUtil.getTranslateY(20, dh, designHeight);
		rl_evaluate_list.setLayoutParams(lp_rl_evaluate_list);

		// Day selectors: a tap reaches onClick, which routes it to chooseDayWaterAndPower.
		rl_day_water = (RelativeLayout) findViewById(R.id.rl_day_water);
		setViewParams(rl_day_water, null, null, 162, 100);
		rl_day_water.setOnClickListener(this);

		ImageView iv_day_water_icon = (ImageView) findViewById(R.id.iv_day_water_icon);
		setViewParams(iv_day_water_icon, 20, null, 31, 31);

		TextView tv_day_water_text = (TextView) findViewById(R.id.tv_day_water_text);
		tv_day_water_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		setViewParams(tv_day_water_text, 10, null, null, null);


		rl_day_power = (RelativeLayout) findViewById(R.id.rl_day_power);
		setViewParams(rl_day_power, null, null, 162, 100);
		rl_day_power.setOnClickListener(this);

		ImageView iv_day_power_icon = (ImageView) findViewById(R.id.iv_day_power_icon);
		setViewParams(iv_day_power_icon, 20, null, 31, 31);

		TextView tv_day_power_text = (TextView) findViewById(R.id.tv_day_power_text);
		tv_day_power_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		setViewParams(tv_day_power_text, 10, null, null, null);

		// Pull-to-load and pull-to-refresh are both off, so the lists reload only through
		// onResume.
		ll_day_list = (XListView) findViewById(R.id.ll_day_list);
		ll_day_list.setPullLoadEnable(false);// 上拉加载
		ll_day_list.setPullRefreshEnable(false);// 下拉刷新
		energyListAdapter = new EnergyListAdapter(this, dw, dh);
		ll_day_list.setAdapter(energyListAdapter);
		// Subtracts one from the clicked position to get the adapter index, so position 1 reads
		// item 0; a position outside the data throws and is only logged. Only rows whose
		// isIs_alarm() is true open EnergyInfoActivity, passing the room id and a type fixed per
		// list instead of curType.
		ll_day_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				try{
					EnergyInfoJson energyInfoJson = energyListAdapter.getDatas().get(position - 1);
					if(energyInfoJson.isIs_alarm()){
						Intent intent = new Intent(EnergyListActivity.this, EnergyInfoActivity.class);
						intent.putExtra("devRoomId", energyInfoJson.getDev_room_id());
						intent.putExtra("typeTag", Contants.ENERGY_TYPE_WATER);
						startActivity(intent);
					}

				}catch (Exception e){
					logger.error(e.getMessage(), e);
				}

			}
		});

		// 天 - power
		ll_day_list_power = (XListView) findViewById(R.id.ll_day_list_power);
		ll_day_list_power.setPullLoadEnable(false);// 上拉加载
		ll_day_list_power.setPullRefreshEnable(false);// 下拉刷新
		energyListAdapterPower = new EnergyListAdapter(this, dw, dh);
		ll_day_list_power.setAdapter(energyListAdapterPower);
		// Same as the day water handler, but reads energyListAdapterPower and passes
		// ENERGY_TYPE_ELECTRICITY.
		ll_day_list_power.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				try{
					EnergyInfoJson energyInfoJson = energyListAdapterPower.getDatas().get(position - 1);
					if(energyInfoJson.isIs_alarm()){
						Intent intent = new Intent(EnergyListActivity.this, EnergyInfoActivity.class);
						intent.putExtra("devRoomId", energyInfoJson.getDev_room_id());
						intent.putExtra("typeTag", Contants.ENERGY_TYPE_ELECTRICITY);
						startActivity(intent);
					}

				}catch (Exception e){
					logger.error(e.getMessage(), e);
				}

			}
		});

		//周 - water
		rl_week_water = (RelativeLayout) findViewById(R.id.rl_week_water);
		setViewParams(rl_week_water, null, null, 162, 100);
		rl_week_water.setOnClickListener(this);

		ImageView iv_week_water_icon = (ImageView) findViewById(R.id.iv_week_water_icon);
		setViewParams(iv_week_water_icon, 20, null, 31, 31);

		TextView tv_week_water_text = (TextView) findViewById(R.id.tv_week_water_text);
		tv_week_water_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		setViewParams(tv_week_water_text, 10, null, null, null);

		//周 - power
		rl_week_power = (RelativeLayout) findViewById(R.id.rl_week_power);
		setViewParams(rl_week_power, null, null, 162, 100);
		rl_week_power.setOnClickListener(this);

		ImageView iv_week_power_icon = (ImageView) findViewById(R.id.iv_week_power_icon);
		setViewParams(iv_week_power_icon, 20, null, 31, 31);

		TextView tv_week_power_text = (TextView) findViewById(R.id.tv_week_power_text);
		tv_week_power_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		setViewParams(tv_week_power_text, 10, null, null, null);


		ll_week_list = (XListView) findViewById(R.id.ll_week_list);
		ll_week_list.setPullLoadEnable(false);// 上拉加载
		ll_week_list.setPullRefreshEnable(false);// 下拉刷新
		energyWeekListAdapter = new EnergyListAdapter(this, dw, dh);
		ll_week_list.setAdapter(energyWeekListAdapter);
		// Week water rows use the same position offset and alarm check, and open details as water.
		ll_week_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				try{
					EnergyInfoJson energyInfoJson = energyWeekListAdapter.getDatas().get(position - 1);
					if(energyInfoJson.isIs_alarm()){
						Intent intent = new Intent(EnergyListActivity.this, EnergyInfoActivity.class);
						intent.putExtra("devRoomId", energyInfoJson.getDev_room_id());
						intent.putExtra("typeTag", Contants.ENERGY_TYPE_WATER);
						startActivity(intent);
					}

				}catch (Exception e){
					logger.error(e.getMessage(), e);
				}

			}
		});

		ll_week_list_power = (XListView) findViewById(R.id.ll_week_list_power);
		ll_week_list_power.setPullLoadEnable(false);// 上拉加载
		ll_week_list_power.setPullRefreshEnable(false);// 下拉刷新
		energyWeekListAdapterPower = new EnergyListAdapter(this, dw, dh);
		ll_week_list_power.setAdapter(energyWeekListAdapterPower);
		// Week electricity rows use the same position offset and alarm check, and open details as
		// electricity.
		ll_week_list_power.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				try{
					EnergyInfoJson energyInfoJson = energyWeekListAdapterPower.getDatas().get(position - 1);
					if(energyInfoJson.isIs_alarm()){
						Intent intent = new Intent(EnergyListActivity.this, EnergyInfoActivity.class);
						intent.putExtra("devRoomId", energyInfoJson.getDev_room_id());
						intent.putExtra("typeTag", Contants.ENERGY_TYPE_ELECTRICITY);
						startActivity(intent);
					}

				}catch (Exception e){
					logger.error(e.getMessage(), e);
				}

			}
		});

		//月 - water
		rl_year_water = (RelativeLayout) findViewById(R.id.rl_year_water);
		// Year selectors, routed through onClick to chooseYearWaterAndPower; their lists hold the
		// ENERGY_GRANULARITY_MOUTH results.
		setViewParams(rl_year_water, null, null, 162, 100);
		rl_year_water.setOnClickListener(this);

		ImageView iv_year_water_icon = (ImageView) findViewById(R.id.iv_year_water_icon);
		setViewParams(iv_year_water_icon, 20, null, 31, 31);

		TextView tv_year_water_text = (TextView) findViewById(R.id.tv_year_water_text);
		tv_year_water_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		setViewParams(tv_year_water_text, 10, null, null, null);

		//月 - power
		rl_year_power = (RelativeLayout) findViewById(R.id.rl_year_power);
		setViewParams(rl_year_power, null, null, 162, 100);
		rl_year_power.setOnClickListener(this);

		ImageView iv_year_power_icon = (ImageView) findViewById(R.id.iv_year_power_icon);
		setViewParams(iv_year_power_icon, 20, null, 31, 31);

		TextView tv_year_power_text = (TextView) findViewById(R.id.tv_year_power_text);
		tv_year_power_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		setViewParams(tv_year_power_text, 10, null, null, null);


		ll_year_list = (XListView) findViewById(R.id.ll_year_list);
		ll_year_list.setPullLoadEnable(false);// 上拉加载
		ll_year_list.setPullRefreshEnable(false);// 下拉刷新
		energyYearListAdapter = new EnergyListAdapter(this, dw, dh);
		ll_year_list.setAdapter(energyYearListAdapter);
		// Year water rows use the same position offset and alarm check, and open details as water.
		ll_year_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {

				try{
					EnergyInfoJson energyInfoJson = energyYearListAdapter.getDatas().get(position - 1);
					if(energyInfoJson.isIs_alarm()){
						Intent intent = new Intent(EnergyListActivity.this, EnergyInfoActivity.class);
						intent.putExtra("devRoomId", energyInfoJson.getDev_room_id());
						intent.putExtra("typeTag", Contants.ENERGY_TYPE_WATER);
						startActivity(intent);
					}

				}catch (Exception e){
					logger.error(e.getMessage(), e);
				}

			}
		});

		ll_year_list_power = (XListView) findViewById(R.id.ll_year_list_power);
		ll_year_list_power.setPullLoadEnable(false);// 上拉加载
		ll_year_list_power.setPullRefreshEnable(false);// 下拉刷新
		energyYearListAdapterPower = new EnergyListAdapter(this, dw, dh);
		ll_year_list_power.setAdapter(energyYearListAdapterPower);
		// Year electricity rows use the same position offset and alarm check, and open details as
		// electricity.
		ll_year_list_power.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {

				try{
					EnergyInfoJson energyInfoJson = energyYearListAdapterPower.getDatas().get(position - 1);
					if(energyInfoJson.isIs_alarm()){
						Intent intent = new Intent(EnergyListActivity.this, EnergyInfoActivity.class);
						intent.putExtra("devRoomId", energyInfoJson.getDev_room_id());
						intent.putExtra("typeTag", Contants.ENERGY_TYPE_ELECTRICITY);
						startActivity(intent);
					}

				}catch (Exception e){
					logger.error(e.getMessage(), e);
				}
			}
		});

		// Containers whose visibility the choose methods toggle; they are assigned last, so no
		// choose method may run before initView returns.
		rl_day_list_water = (RelativeLayout)findViewById(R.id.rl_day_list_water);
		rl_day_list_power = (RelativeLayout)findViewById(R.id.rl_day_list_power);

		rl_week_list = (RelativeLayout)findViewById(R.id.rl_week_list);
		rl_week_list_power = (RelativeLayout)findViewById(R.id.rl_week_list_power);

		rl_year_list = (RelativeLayout)findViewById(R.id.rl_year_list);
		rl_year_list_power = (RelativeLayout)findViewById(R.id.rl_year_list_power);
	}

	/**
	 * Builds a new list of three EnergyInfo entries with fixed labels and values on each call; it
	 * takes no server data.
	 */
	private List<EnergyInfo> getEnergyList() {
		List<EnergyInfo> servicesChildItemList = new ArrayList<EnergyInfo>();
		EnergyInfo energyInfo = new EnergyInfo(1, "当日用水量", "88m³");
		servicesChildItemList.add(energyInfo);

		EnergyInfo energyInfo1 = new EnergyInfo(1, "公区用水量", "88m³");
		servicesChildItemList.add(energyInfo1);

		EnergyInfo energyInfo2 = new EnergyInfo(1, "绿化用水量", "88m³");
		servicesChildItemList.add(energyInfo2);


		return servicesChildItemList;
	}


	@Override
	public void onClick(View v) {
		// Selector ids map to the choose methods with 1 for water and 2 for electricity, and the
		// back button finishes the activity.
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		//天 - 水
		case R.id.rl_day_water:
			chooseDayWaterAndPower(1);
			break;
		case R.id.rl_day_power:
			chooseDayWaterAndPower(2);
			break;

		//周 - 水
		case R.id.rl_week_water:
			chooseWeekWaterAndPower(1);
			break;
		case R.id.rl_week_power:
			chooseWeekWaterAndPower(2);
			break;

		//月 - 水
		case R.id.rl_year_water:
			chooseYearWaterAndPower(1);
			break;
		case R.id.rl_year_power:
			chooseYearWaterAndPower(2);
			break;
		default:
			break;
		}
	}

	//天 - 水 & 电
	private void chooseDayWaterAndPower(int index){
		// Index 1 shows the water list and any other value the electricity list; the chosen button
		// gets a white background, the other a transparent one, and curType follows the choice.
		if(index == 1){
			rl_day_water.setBackgroundColor(getResources().getColor(R.color.white));
			rl_day_power.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			rl_day_list_water.setVisibility(View.VISIBLE);
			rl_day_list_power.setVisibility(View.GONE);
			curType = Contants.ENERGY_TYPE_WATER;
		}else{
			rl_day_water.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			rl_day_power.setBackgroundColor(getResources().getColor(R.color.white));
			rl_day_list_water.setVisibility(View.GONE);
			rl_day_list_power.setVisibility(View.VISIBLE);
			curType = Contants.ENERGY_TYPE_ELECTRICITY;
		}
	}

	//周 - 水 & 电
	private void chooseWeekWaterAndPower(int index){
		// Same toggle for the week tab; it leaves the day and month selections alone but
		// overwrites curType.
		if(index == 1){
			rl_week_water.setBackgroundColor(getResources().getColor(R.color.white));
			rl_week_power.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			rl_week_list.setVisibility(View.VISIBLE);
			rl_week_list_power.setVisibility(View.GONE);
			curType = Contants.ENERGY_TYPE_WATER;
		}else{
			rl_week_water.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			rl_week_power.setBackgroundColor(getResources().getColor(R.color.white));
			rl_week_list.setVisibility(View.GONE);
			rl_week_list_power.setVisibility(View.VISIBLE);
			curType = Contants.ENERGY_TYPE_ELECTRICITY;
		}
	}

	/**
	 * Same toggle for the tab holding the ENERGY_GRANULARITY_MOUTH lists; each tab keeps its own
	 * water or electricity selection, while curType records only the last click.
	 */
	private void chooseYearWaterAndPower(int index){
		if(index == 1){
			rl_year_water.setBackgroundColor(getResources().getColor(R.color.white));
			rl_year_power.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			rl_year_list.setVisibility(View.VISIBLE);
			rl_year_list_power.setVisibility(View.GONE);
			curType = Contants.ENERGY_TYPE_WATER;
		}else{
			rl_year_water.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			rl_year_power.setBackgroundColor(getResources().getColor(R.color.white));
			rl_year_list.setVisibility(View.GONE);
			rl_year_list_power.setVisibility(View.VISIBLE);
			curType = Contants.ENERGY_TYPE_ELECTRICITY;
		}
	}

}
