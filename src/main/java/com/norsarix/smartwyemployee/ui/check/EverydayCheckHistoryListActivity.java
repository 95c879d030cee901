package com.norsarix.smartwyemployee.ui.check;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.DateUtil;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.EveryDayCheckHistoryListAdapter;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.EveryDayCheckJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;
import com.norsarix.smartwylib.view.WheelPopupWindow;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EverydayCheckHistoryListActivity extends 
		BaseActivity implements View.OnClickListener {
	private static Logger logger = LoggerFactory.getLogger(EverydayCheckHistoryListActivity.class); 
	
	/**
	 * Intent extra key read in onCreate into taskId.
	 */
	public static final String TASK_ID = "taskId";//任务ID
	private SweetAlertDialog loadingDialog = null;//加载框
	/**
	 * One-shot timer that posts REQUEST_TIMEOUT 5000 ms after the loading dialog appears; the
	 * handler branches and onPause cancel it and set it back to null.
	 */
	private Timer timerDialog = null;//定时模块
	private UserInfoJson userInfo = null;
	private UserInfoDAO userInfoDAO = null;
	private EditText edt_seach;//搜索
	private XListView ll_data_list = null;//数据列表
	private RelativeLayout rl_not_data = null;//无数据
	private EveryDayCheckHistoryListAdapter todoListAdapter = null;//数据列表
	private String taskId = null;//任务ID
	/**
	 * Date string sent with each query. It is set to today in onCreate, then overwritten by every
	 * query call with the date that call used, so a date picked in the wheel carries over to later
	 * resumes and keyword searches.
	 */
	private String curDate = null;//当前搜索日期
	/**
	 * Null until the search box is first edited; from then on it holds the box's full text, which
	 * is an empty string once the text is cleared.
	 */
	private String curKeyword = null;//当前关键字
	/**
	 * Rows parsed from the last reply; a new list replaces it on each non-blank reply, and a blank
	 * reply leaves it as it was.
	 */
	private List<EveryDayCheckJson> todoInfoJsons = null;//任务栏列表
	/**
	 * Message codes for the handler's switch; each value must stay distinct.
	 */
	private final int REFRESH_INFO = 2;// 刷新页面数据
	private final int REQUEST_TIMEOUT = 3;//信息超时
	private final int QUERY_FAIL = 1;// 查询信息失败
	private final int QUERY_SUCCESS = 4;//查询成功
	/**
	 * Created without a Looper argument, so it runs on the thread that builds the activity. The
	 * network callback and the Timer thread reach the views only by posting these codes to it.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_FAIL:// 查询信息失败
				try{
					//显示提示
					if (loadingDialog != null){
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					if(timerDialog!=null){
						timerDialog.cancel();
						timerDialog = null;
					}
					// A null or blank description falls back to the default network text.
					String desc = (String)msg.obj;
					if (StringUtils.isBlank(desc)){
						desc = "网络不给力";
					}
					Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
				}catch(Exception e){
					logger.error(e.getMessage(), e);
				}
				break;
			case REQUEST_TIMEOUT://信息超时
				try{
					if (loadingDialog != null){
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					if(timerDialog!=null){
						timerDialog.cancel();
						timerDialog = null;
					}
				}catch(Exception e){
					logger.error(e.getMessage(), e);
				}
				break;
			case REFRESH_INFO://刷新页面数据
				try{
					// Cancelling the timer stops a pending timeout. If the timeout was already
					// posted, its branch later finds both fields null and does nothing.
					if(timerDialog!=null){
						timerDialog.cancel();
						timerDialog = null;
					}
					if (loadingDialog != null){
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					//显示数据
					if (todoInfoJsons!=null&&todoInfoJsons.size()>0){
						rl_not_data.setVisibility(View.GONE);
						List<EveryDayCheckJson> list = new ArrayList<>();
						for (int i = 0;i < todoInfoJsons.size();i++){
							list.add(todoInfoJsons.get(i));
						}
						todoListAdapter.setDatas(list);
						todoListAdapter.notifyDataSetChanged();
					}else{
						// With null or empty rows the adapter is cleared before the no-data view
						// is shown, so rows from an earlier query do not stay on screen.
						todoListAdapter.setDatas(new ArrayList<EveryDayCheckJson>());
						todoListAdapter.notifyDataSetChanged();
						rl_not_data.setVisibility(View.VISIBLE);
					}
				}catch(Exception e){
					logger.error(e.getMessage(), e);
				}
				break;
			case QUERY_SUCCESS://查询成功
				try{
					Toast.makeText(getApplicationContext(), "查询成功", Toast.LENGTH_SHORT).show();
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加载布局
		setContentView(R.layout.everyday_check_history_list_layout);
		
		initStutasBar();//初始化状态栏插件
		
		initView();//初始化布局
		
		try{
			// If the DAO or the query throws, the error is logged and userInfo stays null.
			userInfoDAO = new UserInfoDAOImpl(this);
			userInfo = userInfoDAO.queryUserInfo();
			logger.debug("onCreate() - userInfo:{}", userInfo);
		}catch(Exception e){
			logger.error(e.getMessage(), e);
		}
		
		// Today's date in DateUtil's short format becomes the default query date.
		curDate = DateUtil.dateToStringShort(new Date(System.currentTimeMillis()));//当前日期
		
		taskId = getIntent().getStringExtra(TASK_ID);//获取任务ID
	}

	/**
	 * 显示加载框
	 */
	private void showLoadDialog(){
		//显示加载框
		if (loadingDialog == null){
			// A dialog and its timer are created only when none is held. If a dialog is still
			// held, for example after onPause cancelled its timer, no new timeout is set and only
			// a handler branch closes it.
			loadingDialog = new SweetAlertDialog(this,5)
	        .setTitleText("Loading");
			loadingDialog.show();
			loadingDialog.setCancelable(false);
			loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
			//加载超时处理
			if(timerDialog!=null){
				timerDialog.cancel();
				timerDialog = null;
			}
			timerDialog = new Timer();
			TimerTask task = new TimerTask() {
				public void run() {
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			};
			// Single run after 5000 ms, not repeating.
			timerDialog.schedule(task, 5000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try{
			showLoadDialog();//显示加载框
			logger.debug("onResume() - curDate:{}", curDate);
			// A null or whitespace curDate is sent as null.
			if(!StringUtils.isBlank(curDate)){
				queryEveryDayCheckHistoryList(curDate,false);
			}else{
				queryEveryDayCheckHistoryList(null,false);
			}
		}catch(Exception e){
			logger.error(e.getMessage(), e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(timerDialog!=null){
			timerDialog.cancel();
			timerDialog = null;
		}
	}
	
	/**
	 * 查询任务栏
	 */
	private void queryEveryDayCheckHistoryList(String date,final boolean isShowInfo){
		// curDate is updated before the request goes out, so it always names the date of the
		// newest request.
		curDate = date;
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryEveryDayCheckHistoryList(userInfo.getUser_id(),date,curKeyword,
				new MallAgent.OnHttpResultListener(){
					@Override
					public void theResult(String result) {
						try{
							logger.debug("queryEveryDayCheckHistoryList() - result:{}", result);
							if (!StringUtils.isBlank(result)){
								// 解析数据返回
								todoInfoJsons = new ArrayList<EveryDayCheckJson>();
								OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
								if (operateResult != null){
									if (OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){
										// The reply is parsed a second time as a plain JSON object
										// because OperateResult is read only for its code.
										JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");
										if (jsonList != null && jsonList.size() > 0){
											//关键数据
											for (int i = 0;i < jsonList.size();i++){
												EveryDayCheckJson dayCheckJson = jsonList.getObject(i, EveryDayCheckJson.class);
												todoInfoJsons.add(dayCheckJson);
												logger.debug("queryEveryDayCheckHistoryList() - dayCheckJson:{}", dayCheckJson);
											}//end for
										}
									}
								}
							}
						}catch(Exception e){
							logger.error(e.getMessage(), e);
						}
						//刷新页面数据
						handler.sendEmptyMessage(REFRESH_INFO);
						//是否显示提醒
						if (isShowInfo){
							handler.sendEmptyMessage(QUERY_SUCCESS);
						}
					}
				});
	}
	
	/**
	 * 初始化状态栏
	 */
	private void initStutasBar(){
		try{
			// The placeholder bar is shown only when the translucent-bar flag is on, and its
			// height is then set to the status-bar height from UiUtil.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS){
				RelativeLayout rl_stutas_bar = (RelativeLayout)findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				LayoutParams layoutParams = rl_stutas_bar.getLayoutParams();
				layoutParams.height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		}catch(Exception e){
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 初始化布局
	 */
	private void initView(){
		//头部视图
		RelativeLayout rl_head = (RelativeLayout)findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null,null, 100);
		//返回
		RelativeLayout rl_back = (RelativeLayout)findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		//返回图标
		ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 60, 60);
		//头部名称
		TextView tv_head_name = (TextView)findViewById(R.id.tv_head_name);
		// Font sizes are given in design units and scaled through AdaptiveUtil with designWidth
		// and dw.
		tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(32, designWidth, dw));
		tv_head_name.setText("历史记录");
		
		//操作按钮
		RelativeLayout rl_button = (RelativeLayout)findViewById(R.id.rl_button);
		setViewParams(rl_button, 600, null, 120, 90);
		rl_button.setOnClickListener(this);
		TextView tv_button = (TextView)findViewById(R.id.tv_button);
		tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(28, designWidth, dw));
		setOnClickStyle(rl_button, tv_button, 0.5f);
		
		//搜索框
		RelativeLayout rl_seach = (RelativeLayout)findViewById(R.id.rl_seach);
		setViewParams(rl_seach, null, null, null, 100);
		RelativeLayout rl_seach_bg = (RelativeLayout)findViewById(R.id.rl_seach_bg);
		setViewParams(rl_seach_bg, null, null, 720, 80);
		ImageView img_search = (ImageView)findViewById(R.id.img_search);
		setViewParams(img_search, 15, null, 44, 44);
		edt_seach = (EditText)findViewById(R.id.edt_seach);
		edt_seach.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(edt_seach, 15, null, null, null);
		edt_seach.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				logger.debug("onTextChanged() - ");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				logger.debug("beforeTextChanged() - ");
			}
			@Override
			public void afterTextChanged(Editable s) {
				try{
					logger.debug("afterTextChanged() - ");
					// Every change to the text, including each keystroke and clearing the box,
					// sends a new query with the full box text and the current date; no loading
					// dialog is shown for these queries.
					curKeyword = edt_seach.getText().toString();
					logger.debug("onEditorAction() - curKeyword:{}", curKeyword);
					queryEveryDayCheckHistoryList(curDate,false);
				}catch(Exception e){
					logger.error(e.getMessage(), e);
				}
			}
		});
		
		//数据列表
		RelativeLayout rl_data_list = (RelativeLayout)findViewById(R.id.rl_data_list);
		setViewParams(rl_data_list, null, 10, null, null);
		ll_data_list = (XListView)findViewById(R.id.ll_data_list);
		// Both pull gestures are off, so the list changes only through queries.
		ll_data_list.setPullLoadEnable(false);
		ll_data_list.setPullRefreshEnable(false);
		ll_data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try{
					// The click position is shifted down by one before indexing the adapter data,
					// so position 1 maps to index 0. An out-of-range position throws, and the
					// error is caught and logged.
					EveryDayCheckJson dayCheckJson = (EveryDayCheckJson) todoListAdapter.getDatas().get(position - 1);
					logger.debug("onItemClick() - dayCheckJson:{}", dayCheckJson);
					
					if (dayCheckJson != null){
						//进入签到记录列表
						Intent intent = new Intent(EverydayCheckHistoryListActivity.this,EverydayCheckRecordListActivity.class);
						intent.putExtra("taskId", dayCheckJson.getPlan_id());//任务ID
						// The taskDate extra is added only when curDate is not blank; taskId is
						// always set from the row's plan id.
						if (!StringUtils.isBlank(curDate)){
							intent.putExtra("taskDate", curDate);//任务日期
						}
						startActivity(intent);
					}
				}catch(Exception e){
					logger.error(e.getMessage(), e);
				}
			}
		});
		todoListAdapter = new EveryDayCheckHistoryListAdapter(this, dw, dh);
		ll_data_list.setAdapter(todoListAdapter);
		
		//无数据
		rl_not_data = (RelativeLayout)findViewById(R.id.rl_not_data);
		ImageView iv_not_data = (ImageView)findViewById(R.id.iv_not_data);
		setViewParams(iv_not_data, null, null, 365, 365);
		TextView tv_not_data = (TextView)findViewById(R.id.tv_not_data);
		tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(32, designWidth, dw));
		setViewParams(tv_not_data, null, 30, null, null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back://返回
			finish();
			break;
		case R.id.rl_button://选择日期
			createBirthDayPop();
			break;
		default:
			break;
		}
	}
	
    private WheelPopupWindow menuWindowBirthDay;

	/**
	 * 显示日历
	 */
	private void createBirthDayPop(){
       	//解析日期
        int mouth = 1;		        	
    	// Month and day come from today's date and default to 1 when parsing fails. The month
    	// catch takes any exception, while the day catch takes only NumberFormatException.
    	try{
    		mouth = Integer.parseInt(DateUtil.getMonth(new Date(System.currentTimeMillis())));
    	}catch(Exception e){
    	}			        	
    	int day = 1;
    	try{
    		day = Integer.parseInt(DateUtil.getDay(new Date(System.currentTimeMillis())));
    	}catch(NumberFormatException e){
    	}			        			        	
        // The month is passed minus one and the day as is, so a month of "03" and a day of "07" go
        // in as 2 and 7.
        menuWindowBirthDay = new WheelPopupWindow(EverydayCheckHistoryListActivity.this,dw, dh,mouth -1,
        		day, itemsOnClickBirthDay);			
        // The popup is anchored at the bottom centre of rl_main.
        menuWindowBirthDay.showAtLocation((View) findViewById(R.id.rl_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/** 事件监听接口定义，需要监听的各个组件的监听事件，按ID分类，页面逻辑复杂时，可以考虑使用这种方式编码 */
	private View.OnClickListener itemsOnClickBirthDay = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the confirm button acts. The popup is dismissed and its field cleared before
			// querying, so the next pick builds a fresh window.
			case R.id.rl_affirm:
				String date = menuWindowBirthDay.getDateStr();//日历控件不要修改
				if(menuWindowBirthDay!=null){
					menuWindowBirthDay.dismiss();
					menuWindowBirthDay=null;
				}		
				chooseDate(date);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 获取历史记录
	 */
	private void chooseDate(String date){
		logger.debug("chooseDate() - date:{}", date);
		// Unlike onResume and keyword edits, this path passes true, so a success toast follows the
		// list refresh.
		showLoadDialog();//显示加载框
		//获取任务记录
		queryEveryDayCheckHistoryList(date,true);
	}
	
}
