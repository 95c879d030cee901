/*
 * Shows the list of grab tasks fetched from the server and opens a grab popup for the first one.
 * While the screen is resumed, a timer polls queryGrabList every 30 seconds, and a loading dialog
 * with a 10-second timeout covers the first wait; onPause cancels both timers. Each network result
 * is parsed into the shared grabInfoJsons field. A message to the main-thread handler then redraws
 * the adapter, the no-data view and the popup from that field. A successful grab in the popup
 * triggers a fresh query that refreshes the list without reopening the popup.
 */
package com.norsarix.smartwyemployee.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.GrabListAdapter;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwylib.view.GrabPopupWindow;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.jsonstaff.GrabInfoJson;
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
 * 抢单列表界面
 */
public class GrabListActivity extends BaseActivity implements View.OnClickListener {
	private static Logger logger = LoggerFactory.getLogger(GrabListActivity.class);

	/**
	 * Created by showLoadDialog and set back to null by every handler case that closes it, so a
	 * later showLoadDialog can build a new one.
	 */
	private SweetAlertDialog loadingDialog = null;
	/**
	 * One-shot timer that posts REQUEST_TIMEOUT 10 seconds after the dialog opens, so the dialog
	 * closes even if no reply arrives.
	 */
	private Timer timerDialog = null;
	
	private GrabListAdapter grabListAdapter = null;
	/**
	 * Polling timer; at most one exists, because startLoopGrabTimer cancels the old one first and
	 * onPause cancels it.
	 */
	private Timer timerLoopGrab = null;
	
	private RelativeLayout rl_not_data = null;
	
	/**
	 * Latest parsed task list, written by the network callback and read by the handler; each query
	 * assigns a new list instead of editing the old one.
	 */
	private List<GrabInfoJson> grabInfoJsons = null;
	
	/**
	 * Message codes for the handler switch; each value must stay distinct for its case to be
	 * reached.
	 */
	private final int REFRESH_INFO = 2;
	private final int REQUEST_TIMEOUT = 3;
	private final int QUERY_FAIL = 1;
	private final int REFRESH_INFO_NOT_SHOW = 4;
	
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it runs on the
	 * main thread's looper; timer threads and the network callback post here to touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent only when the parsed list is empty; it closes the dialog and timeout timer, and
			// the refresh message that follows draws the no-data view.
			case QUERY_FAIL:
				try{
					if(loadingDialog!=null){
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					if(timerDialog!=null){
						timerDialog.cancel();
						timerDialog = null;
					}
					
					String desc = (String) msg.obj;
					if(StringUtils.isBlank(desc)){
					}
				}catch(Exception e){
					logger.error(e.getMessage(), e);
				}
				break;
			case REFRESH_INFO:
				try{
					if(timerDialog!=null){
						timerDialog.cancel();
						timerDialog = null;
					}
					if(loadingDialog!=null){
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					
					// A non-empty list hides the no-data view and shows its first item in the grab
					// popup; a null or empty list shows the no-data view and closes any open
					// popup.
					if (grabInfoJsons != null && grabInfoJsons.size() > 0) {
						// 有数据
						List<GrabInfoJson> list = new ArrayList<GrabInfoJson>();
						// The adapter gets its own list object, separate from the field.
						for (int i = 0; i < grabInfoJsons.size(); i++) {
							list.add(grabInfoJsons.get(i));
						}

						rl_not_data.setVisibility(View.GONE);
						grabListAdapter.setDatas(list);
						grabListAdapter.notifyDataSetChanged();
						
						try{
							setCurGrabInfoJson(list.get(0));
							// createSharePopNew returns early while a popup is still showing, so a
							// poll every 30 seconds does not stack popups.
							createSharePopNew(findViewById(R.id.rl_main), list.get(0),
									new GrabPopupWindow.GrabPopupWindowListener(){
										@Override
										public void onGrabResult(boolean isSuccess) {
											if(isSuccess){
												// Requery with isShow false, which routes to
												// REFRESH_INFO_NOT_SHOW, so the list updates without
												// opening a popup for the next task.
												queryGrabList(false);
											}
										}
							});
						}catch(Exception e){
							logger.error(e.getMessage(), e);
						}
						
					} else {
						// 没数据
						grabListAdapter.setDatas(new ArrayList<GrabInfoJson>());
						grabListAdapter.notifyDataSetChanged();
						
						rl_not_data.setVisibility(View.VISIBLE);
						
						try{
							if(menuWindow!=null){
								menuWindow.dismiss();
								menuWindow = null;
							}
						}catch(Exception e){
							logger.error(e.getMessage(), e);
						}
					}
				}catch(Exception e){
					logger.error(e.getMessage(), e);
				}
				break;
			// Same as REFRESH_INFO except that it never opens the popup; used after a successful
			// grab and for list refreshes.
			case REFRESH_INFO_NOT_SHOW:
				try{
					if(timerDialog!=null){
						timerDialog.cancel();
						timerDialog = null;
					}
					if(loadingDialog!=null){
						loadingDialog.dismiss();;
						loadingDialog.cancel();
						loadingDialog = null;
					}
					
					if (grabInfoJsons != null && grabInfoJsons.size() > 0) {
						// 有数据
						List<GrabInfoJson> list = new ArrayList<GrabInfoJson>();
						for (int i = 0; i < grabInfoJsons.size(); i++) {
							list.add(grabInfoJsons.get(i));
						}

						rl_not_data.setVisibility(View.GONE);
						grabListAdapter.setDatas(list);
						grabListAdapter.notifyDataSetChanged();
						
					} else {
						// 没数据
						grabListAdapter.setDatas(new ArrayList<GrabInfoJson>());
						grabListAdapter.notifyDataSetChanged();
						
						rl_not_data.setVisibility(View.VISIBLE);
						
						try{
							if(menuWindow!=null){
								menuWindow.dismiss();
								menuWindow = null;
							}
						}catch(Exception e){
							logger.error(e.getMessage(), e);
						}
					}
				}catch(Exception e){
					logger.error(e.getMessage(), e);
				}
				break;
			// Fired by the 10-second timer; it only closes the dialog and leaves the list as it
			// is.
			case REQUEST_TIMEOUT:
				try{
					if(loadingDialog!=null){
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
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 窗口显示
		setContentView(R.layout.grab_list_layout);

		initStutasBar();

		// Must run in onCreate, before onResume starts polling, because the handler uses the
		// grabListAdapter and rl_not_data set here.
		initView();
	}

	/**
	 * 开启循环抢单定时器
	 */
	private void startLoopGrabTimer() {
		// Cancel any earlier timer so repeated resumes never leave two pollers running.
		if(timerLoopGrab!=null){
			timerLoopGrab.cancel();
			timerLoopGrab = null;
		}
		timerLoopGrab = new Timer();
		
        TimerTask timerLoopGrabTask = new TimerTask() {
            @Override
            public void run() {
            	queryGrabList(true);
            }
        };
        // The first run is immediate (delay 0), then every 30000 ms on the Timer's own thread;
        // passing true lets each result open the popup.
        timerLoopGrab.schedule(timerLoopGrabTask, 0L, 30000L);
	}
	
	/**
	 * 显示搜索提示
	 */
	private void showLoadDialog(){
		// 搜索抢单时提示等待
		if(loadingDialog==null){
			// Only one dialog at a time: while one is open, neither a new dialog nor a new timeout
			// timer is made.
			loadingDialog = new SweetAlertDialog(this, 5).setTitleText("Loading");
			loadingDialog.show();
			loadingDialog.setCancelable(false);
			loadingDialog.getProgressHelper().setBarColor(
					getResources().getColor(R.color.blue_btn_bg_color));
			
			if(timerDialog!=null){
				timerDialog.cancel();
				timerDialog = null;
			}
			
			// 请求超时
			timerDialog = new Timer();
			TimerTask timerTaskDialog = new TimerTask() {
				public void run() {
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			};
			// Runs once after 10000 ms, unless a result message closes the dialog and cancels this
			// timer first.
			timerDialog.schedule(timerTaskDialog, 10000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The dialog opens before polling starts, so it covers the immediate first query.
		showLoadDialog();
		
		startLoopGrabTimer();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Stopping the poll here means no queries run while the screen is hidden; onResume
		// restarts both timers.
		if(timerLoopGrab!=null){
			timerLoopGrab.cancel();
			timerLoopGrab = null;
		}
		
		if(timerDialog!=null){
			timerDialog.cancel();
			timerDialog = null;
		}
		
	}
	
	/**
	 * 查询抢单列表
	 */
	private void queryGrabList(final boolean isShow) {
		// isShow picks the refresh message that follows: true opens the grab popup for the first
		// task, false only redraws the list.
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryGrabList(new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				logger.debug("queryGrabList() - result:{}", result);

				try {
					// A blank result leaves grabInfoJsons unchanged, so the refresh message that
					// still follows redraws the previous list.
					if (!StringUtils.isBlank(result)) {
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						// A failed code and a success with no rows both end in an empty list,
						// which leads to QUERY_FAIL and the no-data view.
						if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
							JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");
							if (jsonList != null && jsonList.size() > 0) {
								grabInfoJsons = new ArrayList<GrabInfoJson>();

								for (int i = 0; i < jsonList.size(); i++) {
									GrabInfoJson grabInfoJson = jsonList.getObject(i, GrabInfoJson.class);
									grabInfoJsons.add(grabInfoJson);
									logger.debug("queryGrabList() - grabInfoJson:{}", grabInfoJson);
								}

							}else{
								grabInfoJsons = new ArrayList<GrabInfoJson>();
							}
						}else{
							grabInfoJsons = new ArrayList<GrabInfoJson>();
						}
						
						if(grabInfoJsons==null || grabInfoJsons.size() == 0){
							// The server's message text is passed to the handler as msg.obj.
							String message = (String) JSONObject.parseObject(result).get("message");
							logger.debug("queryGrabList() - message:{}", message);
							Message msg = new Message();
							msg.what = QUERY_FAIL;
							msg.obj = message;
							handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					// A parse error is logged and the refresh below is still sent, so the dialog
					// still closes.
					logger.error(e.getMessage(), e);
				}
				
				// Sent in every case, after QUERY_FAIL when the list is empty; for two rows with
				// isShow true, REFRESH_INFO fills the adapter with both and opens the popup for
				// the first.
				if(isShow){
					handler.sendEmptyMessage(REFRESH_INFO);
				}else{
					handler.sendEmptyMessage(REFRESH_INFO_NOT_SHOW);
				}
			}
		});
	}
	
	/**
	 * The single grab popup, kept so later calls can tell whether one is showing and so an empty
	 * list can close it.
	 */
	private GrabPopupWindow menuWindow = null;
	/**
	 * 创建抢单弹框
	 */
	public void createSharePopNew(View mainView, GrabInfoJson grabInfoJson, GrabPopupWindow.GrabPopupWindowListener listener) {
		try {
			if (grabInfoJson == null) {
				logger.error("createSharePop() - curGrabInfoJson is null.");
				return;
			}

			// A popup still on screen is left in place rather than replaced by the newer first
			// task.
			if (menuWindow != null && menuWindow.isShowing()) {
				logger.error("createSharePop() - menuWindow.isShowing.");
				return;
			}
			
			if (mainView != null) {
				try {
					// A popup that exists but is no longer showing is discarded before the new one
					// is built.
					if (menuWindow != null) {
						menuWindow.dismiss();
						menuWindow = null;
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}

				menuWindow = new GrabPopupWindow(this, grabInfoJson, dw, dh, null);
				
				menuWindow.setGrabPopupWindowListener(listener);

				// 显示窗口
				menuWindow.showAtLocation(mainView, Gravity.CENTER, 0, 0);
			} else {
				logger.error("createSharePop - view is null.");
			}

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

	}

	/**
	 * 初始化顶部状态栏
	 */
	private void initStutasBar() {
		try {
			// Only when this flag is on does the placeholder become visible and take the
			// status-bar height.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);

				ViewGroup.LayoutParams params = rl_stutas_bar.getLayoutParams();
				params.height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		// 顶部栏目
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);

		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 48, 48);

		TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
		
		// 数据列表背景
		RelativeLayout rl_data_list = (RelativeLayout) findViewById(R.id.rl_data_list);
		setViewParams(rl_data_list, null, null, null, null);

		// 数据列表，不允许下拉、下拽刷新
		XListView ll_data_list = (XListView) findViewById(R.id.ll_data_list);
		// Pull-to-load and pull-to-refresh are both off; if onRefresh runs anyway, it redraws
		// without the popup.
		ll_data_list.setPullLoadEnable(false);
		ll_data_list.setPullRefreshEnable(false);
		ll_data_list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				logger.debug("onRefresh() -  ");

				queryGrabList(false);
			}

			public void onLoadMore() {

			}
		});

		grabListAdapter = new GrabListAdapter(this, dw, dh);
		ll_data_list.setAdapter(grabListAdapter);

		// 点击查看详情
		ll_data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		        try{
		        	// The list's positions are one ahead of the adapter data, so tapping position
		        	// 1 opens item 0; a bad index throws and is only logged.
		        	GrabInfoJson grabInfoJson=(GrabInfoJson) grabListAdapter.getDatas().get(position - 1);
		        	logger.debug("onItemClick() - grabInfoJson:{}", grabInfoJson);
		        	
		        	Intent intent = new Intent(GrabListActivity.this, GrabDetailsActivity.class);
		 			intent.putExtra("taskID", grabInfoJson.getAffair_id());
		 			intent.putExtra("commitTime", grabInfoJson.getCommit_time());
		 			intent.putExtra("affairType", grabInfoJson.getAffair_type());
		 			
		 			// A fixed default title is used when the community name is blank.
		 			String title = "示例小区";
		 			if(!StringUtils.isBlank(AppContext.getCommuntityName())){
		 				title = AppContext.getCommuntityName();
		 			}
		 			intent.putExtra("community_info", title);
		 			intent.putExtra("task_type", grabInfoJson.getType_desc());
		 			intent.putExtra("task_desc", grabInfoJson.getNote());
		 			intent.putExtra("dispatch_id", grabInfoJson.getDispatch_id());
		 			
		 			startActivity(intent);
		        }catch(Exception e){
		        	logger.error(e.getMessage(), e);
		        }
			}
		});
		
		// 无数据提示
		rl_not_data = (RelativeLayout) findViewById(R.id.rl_not_data);
		
		ImageView iv_not_data = (ImageView) findViewById(R.id.iv_not_data);
		setViewParams(iv_not_data, null, null, 365, 365);
		
		TextView tv_not_data = (TextView) findViewById(R.id.tv_not_data);
		tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
		setViewParams(tv_not_data, null, 30, null, null);
	}
	
	@Override
	public void onClick(View view) {
		// Only the back button is handled; it closes this screen.
		switch (view.getId()) {
		// 返回上一个界面
		case R.id.rl_back:
			finish();
			break;
		}
		
	}
	
	@Override
	public void showGrabDialog() {
		// Adds only a debug log to the inherited behaviour.
		super.showGrabDialog();
		
		logger.debug("showGrabDialog() - ");
	}

}
