package com.norsarix.smartwyemployee.ui.check;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.EveryDayCheckListAdapter;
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
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 每日巡检项目列表界面
 */
public class EverydayCheckListActivity extends BaseActivity implements View.OnClickListener{
	//日志
	private static Logger logger = LoggerFactory.getLogger(EverydayCheckListActivity.class);

	/**
	 * The dialog and its timeout timer are shared by showLoadDialog, the handler and onPause; null
	 * means none is active.
	 */
	private SweetAlertDialog loadingDialog = null;
	private Timer timerDialog = null;

	private UserInfoJson userInfo = null;//用户信息
	
	private UserInfoDAO userInfoDAO = null;//用户信息操作数据接口
	
	private XListView ll_data_list = null;
	private RelativeLayout rl_not_data = null;
	private EveryDayCheckListAdapter todoListAdapter = null;
	/**
	 * The query callback replaces this list rather than changing it; null or empty means there is
	 * nothing to show.
	 */
	private List<EveryDayCheckJson> todoInfoJsons = null;//每日巡检信息列表

	private final int REFRESH_INFO = 2;//刷新列表
	private final int REQUEST_TIMEOUT = 3;//请求超时
	private final int QUERY_FAIL = 1;//查询失败

	/**
	 * A Handler built without a Looper uses the looper of the thread that creates it, here the
	 * main thread, so the network callback and the Timer thread post messages here instead of
	 * touching views themselves.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case QUERY_FAIL:{//查询失败
					try {
						if(loadingDialog != null){
							loadingDialog.dismiss();
							loadingDialog.cancel();
							loadingDialog = null;
						}
						if(timerDialog != null){
							timerDialog.cancel();
							timerDialog = null;
						}

						// msg.obj is expected to hold a String; a null or blank value falls back
						// to the default text below.
						String desc = (String)msg.obj;

						if(StringUtils.isBlank(desc)){
							desc = "网络不给力";
						}

						Toast.makeText(getApplicationContext(), desc,
								Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						logger.error(e.getMessage(),e);
					}
					break;
				}
				case REFRESH_INFO:{//刷新列表
					try {
						if(timerDialog != null){
							timerDialog.cancel();
							timerDialog = null;
						}
						if(loadingDialog != null){
							loadingDialog.dismiss();
							loadingDialog.cancel();
							loadingDialog = null;
						}
						
						// The adapter gets the same list reference that the callback built, so the
						// rows shown match the last parsed reply.
						if(todoInfoJsons != null && todoInfoJsons.size() > 0){
							rl_not_data.setVisibility(View.GONE);
							todoListAdapter.setDatas(todoInfoJsons);
							todoListAdapter.notifyDataSetChanged();
						}else{
							// A fresh empty list clears any rows left from an earlier resume
							// before the empty view is shown.
							todoListAdapter.setDatas(new ArrayList<EveryDayCheckJson>());
							todoListAdapter.notifyDataSetChanged();
							rl_not_data.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						logger.error(e.getMessage(),e);
					}
					break;
				}
				// A timeout only closes the dialog and leaves the list as it is, so a late reply
				// can still post REFRESH_INFO and fill it.
				case REQUEST_TIMEOUT:{//请求超时
					try {
						if(loadingDialog != null){
							loadingDialog.dismiss();
							loadingDialog.cancel();
							loadingDialog = null;
						}
						if(timerDialog != null){
							timerDialog.cancel();
							timerDialog = null;
						}
					} catch (Exception e) {
						logger.error(e.getMessage(),e);
					}
					break;
				}
			default:
				break;
			}
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.everyday_check_list_layout);
		
		initStutasBar();
		
		// Views are built before the user is loaded, so the adapter exists before any handler
		// message can reach it.
		initView();
		try {
			userInfoDAO = new UserInfoDAOImpl(this);
			// The user is read once here and used by every query that onResume starts.
			userInfo = userInfoDAO.queryUserInfo();
			logger.debug("onCreate() - userInfo:{}",userInfo);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}

	private void showLoadDialog(){
		// Returns without doing anything while a dialog exists, so repeated calls never stack
		// dialogs or timers.
		if(loadingDialog == null){
			 loadingDialog = new SweetAlertDialog(this,5);
			 loadingDialog.setTitleText("Loading");
			 loadingDialog.show();
			 loadingDialog.setCancelable(false);
			 loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
			 
			// Cancels any leftover timer so that only one timeout is pending.
			if(timerDialog != null){
				timerDialog.cancel();
				timerDialog = null;
			}
			
			timerDialog = new Timer();
			// After 5000 ms the Timer thread posts REQUEST_TIMEOUT, and the handler then closes
			// the dialog on the main thread.
			timerDialog.schedule(new TimerTask() {
				
				@Override
				public void run() {
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			},5000);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The dialog is shown before the request starts, so a fast reply finds it there and closes
		// it.
		showLoadDialog();
		
		queryEveryDayCheckList();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Cancels the pending timeout so it cannot fire while the screen is paused; the dialog
		// stays open until the handler closes it.
		if(timerDialog != null){
			timerDialog.cancel();
			timerDialog = null;
		}
	}
	
	private void queryEveryDayCheckList(){
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryEveryDayCheckList(userInfo.getUser_id(), new MallAgent.OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				try {
					logger.debug("queryEveryDayCheckList() - result:{}",result);
					// Resetting first means a blank reply, a non-success code or a parse exception
					// all end as an empty list on screen.
					todoInfoJsons = null;
					
					if(!StringUtils.isBlank(result)){
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						
						// The reply is parsed twice: once into OperateResult to check the code,
						// and once as raw JSON to read the "rows" array.
						if(operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){//成功
							JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");
							
							if(jsonList != null && jsonList.size() > 0){
								// The list is assigned before the loop, so an exception partway
								// through leaves the rows parsed so far and those are shown.
								todoInfoJsons = new ArrayList<EveryDayCheckJson>();
								for(int i = 0;i < jsonList.size();i++){
									EveryDayCheckJson dayCheckJson = jsonList.getObject(i, EveryDayCheckJson.class);
									todoInfoJsons.add(dayCheckJson);
									logger.debug("queryOverdueList() - dayCheckJson:{}",dayCheckJson);
								}
							}
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
				
				// This sits outside the try block, so REFRESH_INFO is posted on every path,
				// including after an exception.
				handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
	}
	
	/**
	 * 初始化状态栏
	 */
	private void initStutasBar(){
		try {
			// The spacer under the status bar is shown, at the status bar height, only when
			// translucent bars are enabled.
			if(Contants.IS_SHOW_TRANSLUCENT_BARS){
				RelativeLayout rl_stutas_bar = (RelativeLayout)findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
	            rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}
	
	private void initView(){
		
		RelativeLayout rl_head = (RelativeLayout)findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
    	
    	RelativeLayout rl_back = (RelativeLayout)findViewById(R.id.rl_back);
    	setViewParams(rl_back, 10, null, 90, 90);
    	rl_back.setOnClickListener(this);
    	
    	ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
    	setViewParams(iv_back, null, null, 60, 60);
    	
    	TextView tv_head_name = (TextView)findViewById(R.id.tv_head_name);
    	// Font sizes are given in pixels, as computed by AdaptiveUtil from designWidth and dw, so
    	// the unit must stay COMPLEX_UNIT_PX.
    	tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
		    	
    	RelativeLayout rl_button = (RelativeLayout)findViewById(R.id.rl_button);
    	setViewParams(rl_button, 600, null, 120, 90);
		rl_button.setOnClickListener(this);
		
		TextView tv_button = (TextView)findViewById(R.id.tv_button);
    	tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
    	
    	setOnClickStyle(rl_button, tv_button, 0.5f);
		
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.rl_data_list);
    	
		ll_data_list = (XListView)findViewById(R.id.ll_data_list);
		// Pull-to-load and pull-to-refresh are both off, so the list reloads only through
		// onResume.
		ll_data_list.setPullLoadEnable(false);
		ll_data_list.setPullRefreshEnable(false);
		ll_data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				try {
					// Click positions are one ahead of the adapter data, so position 1 maps to
					// item 0; a click at position 0 throws, and the exception is caught and logged
					// below.
					EveryDayCheckJson dayCheckJson = (EveryDayCheckJson)todoListAdapter.getDatas().get(position - 1);
					logger.debug("onItemClick() - dayCheckJson:{}",dayCheckJson);
					if(dayCheckJson != null){
						// Editable items open the dispose screen with the plan id and the item
						// name; all other items open the record list with the plan id only.
						if(dayCheckJson.isEditable()){
							Intent intent = new Intent(EverydayCheckListActivity.this,EveryDayCheckDisposeActivity.class);
							intent.putExtra("taskId",dayCheckJson.getPlan_id());
							intent.putExtra("taskItemName", dayCheckJson.getName());
							startActivity(intent);
						}else{
							Intent intent = new Intent(EverydayCheckListActivity.this,EverydayCheckRecordListActivity.class);
							intent.putExtra("taskId",dayCheckJson.getPlan_id());
							startActivity(intent);
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
			}
		});
		// The adapter is created once here; later loads only swap its data through setDatas.
		todoListAdapter = new EveryDayCheckListAdapter(this, dw, dh);
		ll_data_list.setAdapter(todoListAdapter);
		
		rl_not_data = (RelativeLayout)findViewById(R.id.rl_not_data);
		ImageView iv_not_data = (ImageView)findViewById(R.id.iv_not_data);
    	setViewParams(iv_not_data, null, null, 365, 365);
    	
    	TextView tv_not_data = (TextView)findViewById(R.id.tv_not_data);
    	tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
    	setViewParams(tv_not_data, null, 30, null, null);
	}
	
	@Override
	public void onClick(View view) {
		// Back closes this screen, and the header button opens the history list.
		switch (view.getId()) {
			case R.id.rl_back:{
				finish();
				break;
			}
			case R.id.rl_button:{//历史记录
				Intent intent = new Intent(this,EverydayCheckHistoryListActivity.class);
				startActivity(intent);
				break;
			}
		default:
			break;
		}
	}

}
