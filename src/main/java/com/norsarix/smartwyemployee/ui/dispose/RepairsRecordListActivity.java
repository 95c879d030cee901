/*
 * Shows the logged-in user's repair records as a single list of tasks, grouped under date marker
 * rows. onCreate lays out the header and the list, reads the user from the local DAO, opens a
 * loading dialog with a 5-second timer and starts the network query. The query callback stores the
 * parsed records in a field and posts REFRESH_LIST to the handler. The handler then closes the
 * dialog, flattens each record's tasks, passes them through updateList to insert date markers, and
 * sets a new adapter. The timer instead posts REQUEST_TIMEOUT, which only closes the dialog; a
 * result that arrives later still fills the list.
 */
package com.norsarix.smartwyemployee.ui.dispose;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.MaintenanceRecordItemAdapter;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.MaintenanceRecordListJson;
import com.norsarix.smartwylib.pojo.jsonstaff.MaintenanceTaskInfoJson;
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
 * 报修记录
 */
public class RepairsRecordListActivity extends BaseActivity implements View.OnClickListener {

	private static Logger logger=LoggerFactory.getLogger(RepairsRecordListActivity.class);
	
	/**列表*/
	private XListView ll_history_list;
	
	/**最新时间*/
	private String newestDate=null;
	/**查询日期分割*/
	private String dateFalt = null;
	
	/** 历史记录适配器 */
	private MaintenanceRecordItemAdapter historyItemAdapter = null;
	
	/**登录用户信息*/
	private UserInfoJson userInfo = null;
	/**用户信息*/
	private UserInfoDAO userInfoDAO=null;
	
	/**加载对话框 */
	private SweetAlertDialog loadingDialog = null;
	/**
	 * Fires REQUEST_TIMEOUT 5000 ms after the loading dialog opens; both handler cases cancel it
	 * and clear the field.
	 */
	private Timer timerDialog = null;
	
	/**
	 * Written by the network callback and read by the handler; it is replaced only when the
	 * response has a non-empty rows array, so a failed or empty reply leaves it null on the first
	 * load.
	 */
	private List<MaintenanceRecordListJson> maintenanceRecordListJsons=null;
	
	
	/**
	 * Message codes for the handler; the two must stay distinct because handleMessage switches on
	 * them.
	 */
	private final int REFRESH_LIST=0;
	private final int REQUEST_TIMEOUT=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintenance_record_list_layout);
		initStutasBar();
		initView();
		
		// A failed user lookup is only logged and leaves userInfo null; queryMrList then reads its
		// user id, so this lookup must succeed before the query runs.
		try{
			userInfoDAO=new UserInfoDAOImpl(this);
			userInfo = userInfoDAO.queryUserInfo();
			logger.debug("onCreate() - userInfo:{}",userInfo);
		}catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		
		// The dialog is opened before the query so the timeout timer is already running while the
		// request is in flight.
		showLoadDialog();
		queryMrList();
		
	}
	
	/**
	 * 查询报修记录列表
	 */
	private void queryMrList() {
		MallAgent mallAgent = MallAgent.getInstance();
		// The callback touches no views; it only fills maintenanceRecordListJsons and leaves the
		// list update to the handler.
		mallAgent.queryRepairsRecordList(userInfo.getUser_id(), new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {

				logger.debug("queryMrList() - result:{}", result);
				try {
					if (!StringUtils.isBlank(result)) {
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						// The body is parsed twice: once into OperateResult to check the code,
						// then as a raw object to read the rows array.
						if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
							
							//设备工单列表
							JSONArray jsonList=JSONObject.parseObject(result).getJSONArray("rows");
							if(jsonList!=null&&jsonList.size()>0){
								maintenanceRecordListJsons=new ArrayList<MaintenanceRecordListJson>();
								for(int i=0;i<jsonList.size();i++){										
									MaintenanceRecordListJson repairsInfoJson=jsonList.getObject(i, MaintenanceRecordListJson.class);
									maintenanceRecordListJsons.add(repairsInfoJson);
									logger.debug("queryMrList() - repairsInfoJson:{}",repairsInfoJson);
								}
							}
						}
					}
				}catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				// Sent after every reply, including blank, failed or unparsable ones, so the
				// loading dialog gets closed; in those cases maintenanceRecordListJsons is left
				// untouched.
				handler.sendEmptyMessage(REFRESH_LIST);
			}
		});
	}

	
	/**
	 * 显示加载对话框
	 */
	public void showLoadDialog() {
		// When a dialog is already showing this method does nothing, so at most one dialog and one
		// timer exist at a time.
		if (loadingDialog == null) {
			loadingDialog = new SweetAlertDialog(this, 5).setTitleText("Loading");
			loadingDialog.show();
			loadingDialog.setCancelable(false);
			loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
			// Any leftover timer is cancelled before a new one is scheduled, so two timeouts
			// cannot be pending.
			if (timerDialog != null) {
				timerDialog.cancel();
				timerDialog = null;
			}

			timerDialog = new Timer();
			// The TimerTask runs on the Timer's own thread, so it only posts REQUEST_TIMEOUT and
			// lets the handler close the dialog on its own thread.
			timerDialog.schedule(new TimerTask() {

				@Override
				public void run() {
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			}, 5000);
		}
	}
	
	
	/**
	 * Returns the tasks in their given order, with a marker row (isFalt 1, createtime set to the
	 * task's endtime) inserted before each run of tasks whose endtime starts with the same 10
	 * characters. Example: endtime prefixes A, A, B give marker A, task, task, marker B, task. A
	 * null list yields an empty list. dateFalt is a field and is never reset, so a later call
	 * whose first task matches the last prefix gets no leading marker.
	 */
	private List<MaintenanceTaskInfoJson> updateList(List<MaintenanceTaskInfoJson> list) {

		List<MaintenanceTaskInfoJson> opendoorLogs = new ArrayList<MaintenanceTaskInfoJson>();

		if (list == null) {
			return opendoorLogs;
		}

		try {
			int listSize = list.size();
			// This block only adds the first marker; for that first task the loop below sees the
			// same prefix and adds just the task.
			if (listSize > 0) {
				String createDate = list.get(0).getEndtime();
				if (dateFalt == null && createDate != null) {
					dateFalt = createDate;
					// substring throws on an endtime shorter than 10 characters; the catch then
					// returns only the rows added so far.
					dateFalt = dateFalt.substring(0, 10);
					MaintenanceTaskInfoJson opendoorLogNewq = new MaintenanceTaskInfoJson();
					opendoorLogNewq.setCreatetime(list.get(0).getEndtime());
					opendoorLogNewq.setIsFalt(1);
					opendoorLogs.add(opendoorLogNewq);

					logger.debug("updateList - date:{}", dateFalt);
				}else {
					if (createDate != null && !createDate.startsWith(dateFalt)) {
						dateFalt = createDate;
						dateFalt = dateFalt.substring(0, 10);
						MaintenanceTaskInfoJson opendoorLogNewq = new MaintenanceTaskInfoJson();
						opendoorLogNewq.setCreatetime(list.get(0).getEndtime());
						opendoorLogNewq.setIsFalt(1);
						opendoorLogs.add(opendoorLogNewq);
						logger.debug("updateList - date:{}", dateFalt);
					}
				}

				for (int i = 0; i < listSize; i++) {
					MaintenanceTaskInfoJson opendoorLog = list.get(i);
					String dateNew = opendoorLog.getEndtime();
					logger.debug("updateList - dateNew:{}", dateNew);

					// Reached only when the first task's endtime was null. Here dateFalt takes the
					// whole endtime rather than its 10-character prefix, and a null endtime adds a
					// marker while leaving dateFalt null.
					if (dateFalt == null) {
						dateFalt = dateNew;
						logger.debug("updateList - date is null , date:{}, i:{}", dateFalt, i);

						MaintenanceTaskInfoJson opendoorLogNew = new MaintenanceTaskInfoJson();
						opendoorLogNew.setCreatetime(dateNew);
						opendoorLogNew.setIsFalt(1);
						opendoorLogs.add(opendoorLogNew);

						opendoorLogs.add(opendoorLog);

					} else {
						// Tasks with a null endtime never start a new group and are added under
						// the current marker.
						if (dateNew != null && !dateNew.startsWith(dateFalt)) {
							dateFalt = dateNew.substring(0, 10);

							logger.debug("updateList - date:{}, i:{}", dateFalt, i);

							MaintenanceTaskInfoJson opendoorLogNew = new MaintenanceTaskInfoJson();
							opendoorLogNew.setCreatetime(dateNew);
							opendoorLogNew.setIsFalt(1);
							opendoorLogs.add(opendoorLogNew);

							opendoorLogs.add(opendoorLog);

						} else {
							opendoorLogs.add(opendoorLog);
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		return opendoorLogs;
	}
	
	private void historyListLoadMore(){
	}

	/**
	 * Created in a field initializer while the activity is constructed, so it is bound to the main
	 * thread's looper and both message cases run there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_LIST:
				try {
					// Each case null-checks both fields because either message may arrive after
					// the other has already cleared them.
					if (timerDialog != null) {
						timerDialog.cancel();
						timerDialog = null;
					}
					if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					// If no records were stored, the handler only closes the dialog and leaves the
					// list as it was.
					if(maintenanceRecordListJsons!=null&&maintenanceRecordListJsons.size()>0){
						List<MaintenanceTaskInfoJson> list=new ArrayList<MaintenanceTaskInfoJson>();
						List<MaintenanceTaskInfoJson> updateList=new ArrayList<MaintenanceTaskInfoJson>();
						// Flattens all records' tasks into one list in record order; a record
						// whose task list is null throws, and the catch skips the list update.
						for(int i=0;i<maintenanceRecordListJsons.size();i++){
							List<MaintenanceTaskInfoJson> tasks=maintenanceRecordListJsons.get(i).getTasks();
							for(int j=0;j<tasks.size();j++){
								list.add(tasks.get(j));
							}
						}
						if (list != null && list.size() > 0) {

							List<MaintenanceTaskInfoJson> opendoorLogs = updateList(list);

							// A new adapter is built on each refresh from the grouped rows and the
							// screen sizes dw and dh.
							historyItemAdapter = new MaintenanceRecordItemAdapter(RepairsRecordListActivity.this, opendoorLogs, dw, dh);
							ll_history_list.setAdapter(historyItemAdapter);
						} else {
							// When the records hold no tasks, an existing adapter is emptied, or
							// else an empty one is installed.
							if (historyItemAdapter != null) {
								historyItemAdapter.setDataF(new ArrayList<MaintenanceTaskInfoJson>());
								historyItemAdapter.notifyDataSetChanged();
							} else {
								historyItemAdapter = new MaintenanceRecordItemAdapter(RepairsRecordListActivity.this, new ArrayList<MaintenanceTaskInfoJson>(), dw, dh);
								ll_history_list.setAdapter(historyItemAdapter);
							}
						}
						
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			// Only closes the dialog; the request keeps running, and its REFRESH_LIST still
			// updates the list when it arrives.
			case REQUEST_TIMEOUT:
				try {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					if (timerDialog != null) {
						timerDialog.cancel();
						timerDialog = null;
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			}
		}
	};
	
	/**
	 * 设置状态栏
	 */
	private void initStutasBar() {
		try {
			// When translucent bars are on, the placeholder view is made visible and given the
			// status bar's height.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// rl_back is the only view that registers this listener in initView.
		case R.id.rl_back://返回
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {

		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null,null, 100);

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null,90, 90);
		rl_back.setOnClickListener(this);

		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 60, 60);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// The size is set in pixels because getFontSize returns a value computed from 30,
		// designWidth and dw.
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		tv_title.setText("报修记录");
		
		
		ll_history_list=(XListView) findViewById(R.id.ll_history_list);
		// Pull-to-load and pull-to-refresh are both disabled on the list.
		ll_history_list.setPullLoadEnable(false);		
		ll_history_list.setPullRefreshEnable(false);
		
		ll_history_list.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// A refresh only stamps newestDate on the list header and stops the refresh
				// indicator; no new query is sent.
				ll_history_list.setUpdateTime(newestDate);
				if (ll_history_list != null)
					ll_history_list.stopRefresh();
			}
			
			@Override
			public void onLoadMore() {
				historyListLoadMore();					
			}
		});
		
		ll_history_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
	}
}
