/*
 * Shows one maintenance task, with its name, deadline and list of subjects, and lets the user
 * expand a subject or open its own handling screen. onCreate reads the task id and rectify flag
 * from the Intent and builds the views. Each onResume shows a loading dialog, starts a 5-second
 * timeout and sends one of two asynchronous detail queries. Query callbacks and the timeout never
 * touch views directly: they post message codes to handler, which on the main thread closes
 * loadingDialog and timerDialog and fills the views from taskInfoDetailJson.
 */
package com.norsarix.smartwyemployee.ui.maintenance;

import android.annotation.SuppressLint;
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
import com.norsarix.smartwyemployee.adapter.MtPlanItemListAdapter;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.jsonstaff.MaintenanceSubjectInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.MaintenanceTaskInfoDetailJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 保养任务处理页面
 *
 */
public class MtTaskDisposeActivity extends BaseActivity implements View.OnClickListener{
	
	private static Logger logger = LoggerFactory.getLogger(MtTaskDisposeActivity.class);
	
	/** 任务单ID */
	public static final String TASK_ID = "taskId";
	/** 是否是待整改 */
	public static final String IS_RECTIFY = "isRectify";
	
	/** 任务单ID */
	private String  taskId = null;
	/**
	 * Created only by showLoadDialog and set back to null by the REFRESH_INFO or REQUEST_TIMEOUT
	 * branch, so a non-null value means a load is still pending.
	 */
	private SweetAlertDialog loadingDialog = null;
	/**
	 * Fires REQUEST_TIMEOUT once, 5000 ms after the loading dialog opens; whichever handler branch
	 * runs first cancels it.
	 */
	private Timer timerDialog = null;
	/** 任务单名称 */
	private TextView tv_mt_name = null;
	/** 截止日期 */
	private TextView tv_mt_deadline = null;
	/** 任务条目列表 */
	private MtPlanItemListAdapter mtPlanItemListAdapter = null;
	
	/** 是否待整改，2 时查询待整改详情 */
	private int isRectify = 0;
	/**
	 * Stays null until a response with the success code parses; a later failed query leaves the
	 * previous value in place.
	 */
	private MaintenanceTaskInfoDetailJson taskInfoDetailJson = null;
	
	/**
	 * Message codes posted to handler; each value picks one branch of handleMessage.
	 */
	private final int COMMIT_SUCCESS = 0;
	private final int COMMIT_FAIL = 1;
	private final int REFRESH_INFO = 2;
	private final int REQUEST_TIMEOUT = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mt_task_dispose_layout);
		
		/*
		设置透明状态栏
		 */
		initStutasBar();
		
		Intent intent = getIntent();
		taskId = intent.getStringExtra(TASK_ID);
		// Falls back to the field's initial 0, so a caller that omits the extra gets the normal,
		// non-rectify query.
		isRectify = intent.getIntExtra(IS_RECTIFY, isRectify);

		initView();
		logger.debug("onCreate() - taskId:{}, isRectify:{}", taskId, isRectify);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//获取数据详情
		showLoadDialog();
		// Runs on every resume, including the return from the subject screen, so changes made
		// there are reloaded.
		if(isRectify == 2){
			queryDetailRectify(taskId);
		}else {
			queryDetail(taskId);
		}
	}

	/**
	 * 显示加载弹窗
	 */
	private void showLoadDialog(){
		// A second call while a dialog is still showing neither reopens it nor restarts the
		// timeout.
		if (loadingDialog == null) {
			// 5 为进度样式
			loadingDialog = new SweetAlertDialog(this, 5)
					.setTitleText("Loading");
			loadingDialog.show();
			loadingDialog.setCancelable(false);
			loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));

			// Cancelling any earlier timer keeps at most one timeout pending.
			if (timerDialog != null) {
				timerDialog.cancel();
				timerDialog = null;
			}
			timerDialog = new Timer();
			// The Timer runs on its own thread, so it only posts a message and leaves all view
			// work to handler.
			timerDialog.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			}, 5 * 1000);
		}
	}

	/** 获取任务详情 */
	private void queryDetail(String task_id){
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryMaintenanceTaskDetail(task_id, new MallAgent.OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("queryDetail() - result:{}", result);
				try {
					// The body is parsed twice: first as OperateResult to check the code, then in
					// full as the detail type only when that code matches.
					if(!StringUtils.isBlank(result)){
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						if(operateResult != null){
							if(OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){
								MtTaskDisposeActivity.this.taskInfoDetailJson = JSONObject.parseObject(result, MaintenanceTaskInfoDetailJson.class);
								logger.debug("queryDetail() - taskInfoDetailJson:{}", MtTaskDisposeActivity.this.taskInfoDetailJson);
							}
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				// Sent whether parsing succeeded, failed or threw, so any response closes the
				// loading dialog.
				MtTaskDisposeActivity.this.handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
	}

	/** 获取待整改任务详情 */
	private void queryDetailRectify(String task_id){
		MallAgent mallAgent = MallAgent.getInstance();
		// Same handling as queryDetail, with a different MallAgent query used when isRectify is 2.
		mallAgent.queryMaintenanceTaskDetailRectify(task_id, new MallAgent.OnHttpResultListener() {

			@Override
			public void theResult(String result) {
				logger.debug("queryDetail() - result:{}", result);
				try {
					if(!StringUtils.isBlank(result)){
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						if(operateResult != null){
							if(OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){
								MtTaskDisposeActivity.this.taskInfoDetailJson = JSONObject.parseObject(result, MaintenanceTaskInfoDetailJson.class);
								logger.debug("queryDetail() - taskInfoDetailJson:{}", MtTaskDisposeActivity.this.taskInfoDetailJson);
							}
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				MtTaskDisposeActivity.this.handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
	}

	private void initView(){
		RelativeLayout rl_head = (RelativeLayout)findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
		
		RelativeLayout rl_back = (RelativeLayout)findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		
		ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 60, 60);
		
		TextView tv_head_title = (TextView)findViewById(R.id.tv_head_title);
		// Font sizes come from AdaptiveUtil using designWidth and dw, and are applied in raw
		// pixels through COMPLEX_UNIT_PX.
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		RelativeLayout rl_button = (RelativeLayout)findViewById(R.id.rl_button);
		setViewParams(rl_button, 600, null, 120, 90);
		rl_button.setOnClickListener(this);
		
		TextView tv_button = (TextView)findViewById(R.id.tv_button);
		tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setOnClickStyle(rl_button, tv_button, 0.5f);
		
		RelativeLayout rl_mt_name_text = (RelativeLayout)findViewById(R.id.rl_mt_name_text);
		setViewParams(rl_mt_name_text, null, 20, null, 120);
		TextView tv_mt_name_text = (TextView)findViewById(R.id.tv_mt_name_text);
		tv_mt_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_mt_name_text, 20, null, null, null);
		
		tv_mt_name = (TextView)findViewById(R.id.tv_mt_name);
		tv_mt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
		setViewParams(tv_mt_name, 157, null, 550, null);
		
		RelativeLayout rl_mt_deadline_text = (RelativeLayout)findViewById(R.id.rl_mt_deadline_text);
		setViewParams(rl_mt_deadline_text, null, 20, null, 100);
		
		TextView tv_mt_deadline_text = (TextView)findViewById(R.id.tv_mt_deadline_text);
		tv_mt_deadline_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_mt_deadline_text, 20, null, null, null);
		
		tv_mt_deadline = (TextView)findViewById(R.id.tv_mt_deadline);
		tv_mt_deadline.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_mt_deadline, 357, null, 350, null);
		
		RelativeLayout rl_check_item_text = (RelativeLayout)findViewById(R.id.rl_check_item_text);
		setViewParams(rl_check_item_text, null, 20, null, 90);
		
		TextView tv_check_item_text = (TextView)findViewById(R.id.tv_check_item_text);
		tv_check_item_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_check_item_text, 20, null, null, null);
		
		RelativeLayout rl_check_item = (RelativeLayout)findViewById(R.id.rl_check_item);
		setViewParams(rl_check_item, null, 30, null, null);

		XListView ll_check_item_list = (XListView) findViewById(R.id.ll_check_item_list);
		setViewParams(ll_check_item_list, null, null, null, null);
		// Both pull gestures are off; the list is filled only through REFRESH_INFO.
		ll_check_item_list.setPullLoadEnable(false);
		ll_check_item_list.setPullRefreshEnable(false);

		mtPlanItemListAdapter = new MtPlanItemListAdapter(this, dw, dh);
		mtPlanItemListAdapter.setTaskId(taskId);
		// The adapter gets the same task id and rectify flag that this screen later passes to the
		// subject screen.
		mtPlanItemListAdapter.setIsRectify(isRectify);
		mtPlanItemListAdapter.setDeal(true);
		ll_check_item_list.setAdapter(mtPlanItemListAdapter);
		ll_check_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// 列表位置减 1 得到数据下标
					MaintenanceSubjectInfoJson infoJson = (MaintenanceSubjectInfoJson) mtPlanItemListAdapter.getDatas().get(position - 1);
					// 状态为 0 或 1 时只展开或收起条目
					if(infoJson.getDeal_status() == 0 || infoJson.getDeal_status() == 1){
						// A tap at position 0 gives index -1; get(-1) throws, and the catch below
						// only logs it.
						int index = position - 1;
						// Tapping the expanded row again collapses it, and tapping another row
						// moves the expansion. For example, with showIndex 2, a tap at position 3
						// gives index 2 and sets -1, while a tap at position 5 sets 4.
						if(index == mtPlanItemListAdapter.getShowIndex()) {
							mtPlanItemListAdapter.setShowIndex(-1);
						}else {
							mtPlanItemListAdapter.setShowIndex(index);
						}
						
						mtPlanItemListAdapter.notifyDataSetChanged();
					}else{//其他状态进入条目处理页
						// Any status other than 0 or 1 opens the subject screen for this task and
						// subject.
						Intent intent = new Intent(MtTaskDisposeActivity.this, MtTaskItemDisposeActivity.class);
						intent.putExtra("taskId", taskId);
						intent.putExtra("planId", infoJson.getPlanid());
						intent.putExtra("taskItemId", infoJson.getSubject_id());
						intent.putExtra("taskItemName", infoJson.getSubjectcontent());
						intent.putExtra("isRectify", isRectify);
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
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		// Submitting only shows a toast and closes the screen; nothing is sent from this method.
		case R.id.rl_button:
			try {
				Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
				finish();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Built with no Looper argument while the activity is being created, so it is bound to the
	 * main thread and handleMessage may update views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch(msg.what) {
			case COMMIT_SUCCESS:
				// dialog is not declared in this class; it is dismissed and cleared only if set.
				if(dialog != null){
					dialog.dismiss();
					dialog.cancel();
					dialog = null;
				}
				Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case COMMIT_FAIL:
				try {
					if(dialog != null){
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					}
					String desc = (String)msg.obj;
					// msg.obj is expected to hold the failure text; a blank one is replaced by a
					// generic network message.
					if(StringUtils.isBlank(desc)){
						desc = "网络不给力";
					}
					MtTaskDisposeActivity.this.showFailedProblem(desc);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			case REFRESH_INFO:
				try {
					// A reply arriving first stops the pending timeout. If the timeout message was
					// already posted, that branch finds both fields null and does nothing.
					if(timerDialog != null) {
						timerDialog.cancel();
						timerDialog = null;
					}
					if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					// When no successful response has arrived, the views keep whatever they showed
					// before.
					if(MtTaskDisposeActivity.this.taskInfoDetailJson != null){
						if(!StringUtils.isBlank(taskInfoDetailJson.getName())){
							tv_mt_name.setText(taskInfoDetailJson.getName());
						}else{
							tv_mt_name.setText("");
						}
						//截取日期
						if(!StringUtils.isBlank(taskInfoDetailJson.getEndtime())){
							// Keeps the first 11 characters. For text shaped like "yyyy-MM-dd
							// HH:mm:ss" that is "yyyy-MM-dd " with its trailing space. Shorter
							// text throws; the catch logs it, and the subject list is then not
							// updated.
							String time = taskInfoDetailJson.getEndtime().substring(0, 11);
							tv_mt_deadline.setText(time);
						}else {
							tv_mt_deadline.setText("");
						}
						List<MaintenanceSubjectInfoJson> subjects = taskInfoDetailJson.getSubjects();
						// A null subject list leaves the adapter's current rows in place.
						if(subjects != null && mtPlanItemListAdapter != null){
							mtPlanItemListAdapter.setDatas(subjects);
							mtPlanItemListAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
				//网络超时的处理
			case REQUEST_TIMEOUT:
				try {
					// Only the dialog and timer are closed. The request is not stopped, so a reply
					// arriving later still fills the views through REFRESH_INFO.
					if(loadingDialog != null) {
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
			default:
				break;
			}
		}
	};
	
	/**
	 * 设置透明状态栏
	 */
	private void initStutasBar(){
		try {
			// Only when the flag is on is the spacer shown and given the status bar's height, so
			// the header sits below the bar.
			if(Contants.IS_SHOW_TRANSLUCENT_BARS){
				RelativeLayout rl_stutas_bar = (RelativeLayout)findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
}
