/*
 * Shows the details of one maintenance inspection task and sends back a pass or fail result for
 * each inspection subject. onCreate reads the task id and rectify mode from the Intent, shows a
 * loading dialog guarded by a 5-second timer, and requests either the normal or the rectify
 * detail. The network callback stores taskInfoDetailJson and posts REFRESH_INFO, and the handler
 * then fills the text views and the subject adapter. Pressing the submit button builds one
 * MtTaskItemCheckJson per adapter row. If any row failed, a day count is asked for before
 * taskCheck posts COMMIT_SUCCESS or COMMIT_FAIL, and each of these network results touches dialogs
 * and views only through the handler.
 */
package com.norsarix.smartwyemployee.ui.maintenance;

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

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.MtPlanCheckItemListAdapter;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.MaintenanceSubjectInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.MaintenanceTaskInfoDetailJson;
import com.norsarix.smartwylib.pojo.jsonstaff.MtTaskItemCheckJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.CustomMtDayInputAlertDialog;
import com.norsarix.smartwylib.view.SweetAlertDialog;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 工程巡检界面 （巡检详情）
 *
 */
public class MtPlanDetailCheckActivity extends BaseActivity implements View.OnClickListener {

	private static Logger logger = LoggerFactory.getLogger(MtPlanDetailCheckActivity.class);
	
	private TextView tv_mt_name = null;
	private TextView tv_mt_deal = null;
	private TextView tv_commit_time;
	
	/**
	 * Holds the subject rows shown in the list; its getDatas() is what onClick turns into the
	 * submitted results, and its show index marks the single expanded row.
	 */
	private MtPlanCheckItemListAdapter mtPlanItemListAdapter = null;

	private UserInfoJson userInfo = null;
	private UserInfoDAO userInfoDAO = null;
	/**
	 * Read from the Intent; when blank, submission is refused in onClick.
	 */
	private String taskId = null;
	/**
	 * A value of 2 selects the rectify detail request and submits rectify flag 2; any other value,
	 * including 0 when the extra is absent, uses the normal request and flag 1.
	 */
	private int isRectify;
	
	/**
	 * Created only by showLoadDialog and cleared by the handler on REFRESH_INFO or
	 * REQUEST_TIMEOUT, whichever arrives first.
	 */
	private SweetAlertDialog loadingDialog = null;
	private Timer timerDialog = null;
	
	public static final String TASK_ID = "taskId";
	public static final String IS_RECTIFY = "isRectify";
	/**
	 * Written by the detail callbacks only when the response code is the success code, so a failed
	 * load leaves it null and REFRESH_INFO leaves the views untouched.
	 */
	private MaintenanceTaskInfoDetailJson taskInfoDetailJson = null;
	
	/**
	 * Stays 0 when every item passes; set from the day dialog before a failing submission.
	 */
	private int rectify_days = 0;
	
	/**
	 * Message codes sent to the handler below; REFRESH_INFO and REQUEST_TIMEOUT serve the detail
	 * load, the commit codes serve taskCheck.
	 */
	private final int REFRESH_INFO = 2;
	private final int REQUEST_TIMEOUT = 3;

	private final int COMMIT_SUCCESS = 0;
	private final int COMMIT_FAIL = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mt_plan_detail_check_layout);
		initStutasBar();
		
		// A database failure is only logged, leaving userInfo null; it is not read again in this
		// class.
		try {
			userInfoDAO = new UserInfoDAOImpl(MtPlanDetailCheckActivity.this);
			userInfo = userInfoDAO.queryUserInfo();
			logger.debug("onCreate() - userInfo:{}", userInfo);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		
		Intent intent = getIntent();
		taskId = intent.getStringExtra(TASK_ID);
		isRectify = intent.getIntExtra(IS_RECTIFY, 0);
		initView();
		logger.debug("onCreate() - taskId:{}, isRectify:{}", taskId, isRectify);
		// The dialog must exist before the request starts so the handler's REFRESH_INFO step has
		// something to dismiss.
		showLoadDialog();
		if (isRectify == 2) {
			queryDetailRectify(taskId);
		}	else {
			queryDetail(taskId);
		}
		
		
	}
	
	private void showLoadDialog() {
		// A second call while a dialog is already showing does nothing, so at most one dialog and
		// one timer exist.
		if (loadingDialog == null) {
			// 5: 进度条样式
			loadingDialog = new SweetAlertDialog(MtPlanDetailCheckActivity.this, 5);
			loadingDialog.setTitleText("Loading");
			loadingDialog.show();
			loadingDialog.setCancelable(false);
			loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));

			if (timerDialog != null) {
				timerDialog.cancel();
				timerDialog = null;
			}
			timerDialog = new Timer();
			// After 5000 ms this posts REQUEST_TIMEOUT, which only closes the dialog; the request
			// is not cancelled, so a late response still fills the views.
			timerDialog.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			}, 5000);
		}
	}
	
	
	/**
	 * 维修任务详情请求(巡检)
	 */
	private void queryDetail(String task_id) {
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryMaintenanceTaskDetail(task_id, new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				logger.debug("queryDetail() - result:{}", result);
				// The same JSON is parsed twice: first as OperateResult to check the code, then as
				// the full detail object.
				try {
					if (!StringUtils.isBlank(result)) {
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
							taskInfoDetailJson = JSONObject.parseObject(result, MaintenanceTaskInfoDetailJson.class);
							logger.debug("queryDetail() - taskInfoDetailJson:{}", taskInfoDetailJson);
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				// Sent whether the load succeeded, failed or threw, so the loading dialog and
				// timer are always cleared.
				handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
		
	}

	/**
	 * 维修任务详情请求(整改)
	 */
	private void queryDetailRectify(String task_id) {
		MallAgent mallAgent = MallAgent.getInstance();
		// Same handling as queryDetail, but against the rectify endpoint.
		mallAgent.queryMaintenanceTaskDetailRectify(task_id, new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				logger.debug("queryDetailRectify() - result:{}", result);
				try {
					if (!StringUtils.isBlank(result)) {
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
							taskInfoDetailJson = JSONObject.parseObject(result, MaintenanceTaskInfoDetailJson.class);
							logger.debug("queryDetailRectify() - taskInfoDetailJson:{}", taskInfoDetailJson);
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
		
	}
	
	
	private void initView() {
		
		
		// 头部
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);

		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 60, 60);

		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		// Font sizes come from AdaptiveUtil.getFontSize with designWidth and dw and are applied as
		// raw pixels (COMPLEX_UNIT_PX), so Android adds no further density scaling.
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
		setViewParams(rl_button, 600, null, 120, 90);
		rl_button.setOnClickListener(this);

		TextView tv_button = (TextView) findViewById(R.id.tv_button);
		tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setOnClickStyle(rl_button, tv_button, 0.5f);
		
		// 维修名称区域
		RelativeLayout rl_mt_name_text = (RelativeLayout) findViewById(R.id.rl_mt_name_text);
		setViewParams(rl_mt_name_text, null, 20, null, 100);

		TextView tv_mt_name_text = (TextView) findViewById(R.id.tv_mt_name_text);
		tv_mt_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_mt_name_text, 20, null, null, null);

		tv_mt_name = (TextView) findViewById(R.id.tv_mt_name);
		tv_mt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_mt_name, 357, null, 350, null);
		
		
		// 提交时间区域
		RelativeLayout rl_mt_commit_time = (RelativeLayout) findViewById(R.id.rl_mt_commit_time);
		setViewParams(rl_mt_commit_time, null, null, null, 100);

		TextView tv_commit_time_text = (TextView) findViewById(R.id.tv_commit_time_text);
		tv_commit_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_commit_time_text, 20, null, null, null);

		tv_commit_time = (TextView) findViewById(R.id.tv_commit_time);
		tv_commit_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_commit_time, 357, null, 350, null);
		
		// 处理人区域
		RelativeLayout rl_mt_deal = (RelativeLayout) findViewById(R.id.rl_mt_deal);
		setViewParams(rl_mt_deal, null, null, null, 100);
		rl_mt_deal.setOnClickListener(this);

		TextView tv_mt_deal_text = (TextView) findViewById(R.id.tv_mt_deal_text);
		tv_mt_deal_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_mt_deal_text, 20, null, null, null);

		tv_mt_deal = (TextView) findViewById(R.id.tv_mt_deal);
		tv_mt_deal.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_mt_deal, 357, null, 350, null);
		
		// 巡检项目说明
		RelativeLayout rl_check_item_text = (RelativeLayout) findViewById(R.id.rl_check_item_text);
		setViewParams(rl_check_item_text, null, 20, null, 90);

		TextView tv_check_item_text = (TextView) findViewById(R.id.tv_check_item_text);
		tv_check_item_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_check_item_text, 20, null, null, null);
		
		// 巡检选项列表
		RelativeLayout rl_check_item = (RelativeLayout) findViewById(R.id.rl_check_item);
		setViewParams(rl_check_item, null, 30, null, null);
		
		XListView ll_check_item_list = (XListView) findViewById(R.id.ll_check_item_list);
		setViewParams(ll_check_item_list, null, null, null, null);
		// The list shows a fixed set of subjects, so pull-to-refresh and load-more are turned off.
		ll_check_item_list.setPullLoadEnable(false);
		ll_check_item_list.setPullRefreshEnable(false);
		
		// The adapter starts empty and receives its data only on REFRESH_INFO.
		mtPlanItemListAdapter = new MtPlanCheckItemListAdapter(MtPlanDetailCheckActivity.this, dw, dh);
		ll_check_item_list.setAdapter(mtPlanItemListAdapter);
		ll_check_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				try {
					// 列表带头部，位置需减一
					MaintenanceSubjectInfoJson infoJson = mtPlanItemListAdapter.getDatas().get(position - 1);
					if (infoJson != null) {
						int index = position - 1;
						// Toggles expansion: tapping the open row collapses it with -1, and
						// tapping another row moves the expansion there.
						if (index == mtPlanItemListAdapter.getShowIndex()) {
							mtPlanItemListAdapter.setShowIndex(-1);
						}	else {
							mtPlanItemListAdapter.setShowIndex(index);
						}
						mtPlanItemListAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_button:
			try {
				// Without a task id there is nothing to submit against, so the click is dropped
				// after logging.
				if (StringUtils.isBlank(taskId)) {
					logger.error("onClick() - taskId is null.");
					return;
				}
				List<MtTaskItemCheckJson> checkJsons = new ArrayList<MtTaskItemCheckJson>();
				List<MaintenanceSubjectInfoJson> datas = mtPlanItemListAdapter.getDatas();
				boolean isNotPass = false;
				// An isCheck of 1 marks a failed subject: status 0 with its note. Any other value
				// gives status 1 and no note. For example, three subjects with only the second
				// failed give statuses 1, 0, 1 and set isNotPass.
				for (int i = 0; i < datas.size(); i++) {
					MaintenanceSubjectInfoJson subjectInfoJson = datas.get(i);
					MtTaskItemCheckJson data = new MtTaskItemCheckJson();
					data.setSubject_id(subjectInfoJson.getSubject_id());
					int status = 1;
					if (subjectInfoJson.getIsCheck() == 1) {
						status = 0;
						data.setCheck_note(subjectInfoJson.getCheck_note());
						isNotPass = true;
					}
					data.setCheck_status(status);
					checkJsons.add(data);
				}

				// Any failed subject requires a rectification period first; when all pass, the
				// request goes out with rectify_days as it stands (0 unless an earlier dialog set
				// it).
				if (isNotPass) {
					createDayDialog(checkJsons);
				} else {
					this.taskCheck(checkJsons, taskId);
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		default:
			break;
		}
	}

	private void createDayDialog(List<MtTaskItemCheckJson> checkJsons) {
		final CustomMtDayInputAlertDialog mtDayInputAlertDialog = new CustomMtDayInputAlertDialog(
				MtPlanDetailCheckActivity.this, "2");
		mtDayInputAlertDialog.setAlertDialogListener(new CustomMtDayInputAlertDialog.CustomInputAlertDialogListener() {
			@Override
			public void onConfirmClick(String text) {
				try {
					mtDayInputAlertDialog.dismiss();
					logger.debug("createDayDialog() - text:{}", text);
					// Non-numeric text throws NumberFormatException and shows the toast; the
					// dialog is already dismissed, so the user must press submit again. Values
					// such as 0 or a negative number parse and are sent as is.
					rectify_days = Integer.parseInt(text);
					// Uses the check list captured when the dialog was created, so edits made
					// after opening the dialog are not included.
					taskCheck(checkJsons, taskId);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "请输入正确的整改期限", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onCancelClick() {
				try {
					mtDayInputAlertDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mtDayInputAlertDialog.show();
	}

	private void taskCheck(List<MtTaskItemCheckJson> checkJsons, String taskId) {
		// The progress dialog opened here is the one the handler closes through the dialog field
		// on COMMIT_SUCCESS or COMMIT_FAIL.
		this.startDialog("网络不给力，请稍候重试");
		MallAgent mallAgent = MallAgent.getInstance();
		// Maps the screen mode to the submitted flag: isRectify 2 gives 2, every other value gives
		// 1.
		int rectify = 1;
		if (isRectify == 2) {
			rectify = 2;
		}
		mallAgent.maintenanceTaskCheck(taskId, rectify, rectify_days, checkJsons, new MallAgent.OnHttpResultListener() {

			@Override
			public void theResult(String result) {
				logger.debug("taskCheck() - result:{}", result);
				// Success depends only on a boolean "result" field; a missing field, a null body
				// or unparsable text throws inside the try and leaves this false.
				boolean data_id = false;
				try {
					data_id = JSONObject.parseObject(result).getBoolean("result");
				}catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				if (!data_id) {
					// On failure the body is parsed again to pull out error_msg; if that also
					// fails or the message is null, msg.obj stays null and the handler supplies
					// default text.
					OperateResult operateResult = null;
					try {
						operateResult = JSONObject.parseObject(result, OperateResult.class);
						logger.debug("taskCheck() - operateResult:{}", operateResult);
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					Message message = new Message();
					message.what = COMMIT_FAIL;
					if (operateResult != null && operateResult.getError_msg() != null) {
						message.obj = operateResult.getError_msg();
					}
					handler.sendMessage(message);
				} else {
					handler.sendEmptyMessage(COMMIT_SUCCESS);
				}
			}
		});
	}


	// ///////////////////////////////////////////////////////////////////////
	// ------------------------handler Processing Messages
	// --------------------------
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case REFRESH_INFO://加载详情数据
				try {
					// Stopping the timer first keeps a pending REQUEST_TIMEOUT from firing after
					// the data has arrived.
					if (timerDialog != null) {
						timerDialog.cancel();
						timerDialog = null;
					}
					if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					
					if (taskInfoDetailJson != null) {
						// Blank or null fields are shown as empty text rather than leaving any
						// earlier value.
						if (!StringUtils.isBlank(taskInfoDetailJson.getName())) {
							tv_mt_name.setText(taskInfoDetailJson.getName());
						}	else {
							tv_mt_name.setText("");
						}
						if (!StringUtils.isBlank(taskInfoDetailJson.getDeal_username())) {
							tv_mt_deal.setText(taskInfoDetailJson.getDeal_username());
						}	else {
							tv_mt_deal.setText("");
						}
						if (!StringUtils.isBlank(taskInfoDetailJson.getCreatetime())) {
							tv_commit_time.setText(taskInfoDetailJson.getCreatetime());
						}	else {
							tv_commit_time.setText("");
						}
						List<MaintenanceSubjectInfoJson> subjects = taskInfoDetailJson.getSubjects();
						// A null subject list keeps whatever rows the adapter already holds.
						if (subjects != null && mtPlanItemListAdapter != null) {
							mtPlanItemListAdapter.setDatas(subjects);
							mtPlanItemListAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
				// A timeout only closes the loading dialog and timer; the views keep their empty
				// state until a late REFRESH_INFO, if any.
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

				// After a successful submission the screen closes right away, once the toast is
				// shown.
				case COMMIT_SUCCESS:
					if (dialog != null) {
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					}
					Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case COMMIT_FAIL:
					try {
						if (dialog != null) {
							dialog.dismiss();
							dialog.cancel();
							dialog = null;
						}
						String desc = (String) msg.obj;
						// A null or blank server message falls back to a generic network message.
						if (StringUtils.isBlank(desc)) {
							desc = "网络不给力";
						}
						showFailedProblem(desc);
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					break;
			}
		}
	};

	// 初始化状态栏
	private void initStutasBar() {
		try {
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) { // 状态栏透明，显示两个状态栏
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil
						.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
}
