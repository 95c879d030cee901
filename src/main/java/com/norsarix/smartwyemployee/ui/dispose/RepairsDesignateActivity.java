/*
 * Shows a repair or report work order fetched from the server and lets a staff member assign it to
 * a colleague in their department, with a deadline, a level and a handling suggestion, then
 * submits the assignment. onCreate reads the task id and mode from the intent, opens a loading
 * dialog guarded by a five-second timer, and starts the detail and staff-list requests. Network
 * callbacks store their results in fields and post message codes to one Handler, which does the
 * screen updates. Popups and a suggestion activity fill in the assignment values; saveInfo checks
 * them and designateDealUser sends them, and the handler then either closes the screen or shows
 * the error.
 */
package com.norsarix.smartwyemployee.ui.dispose;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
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
import com.norsarix.smartwyemployee.adapter.ImageViewAdapter;
import com.norsarix.smartwyemployee.view.MtDealUserListPopupWindow;
import com.norsarix.smartwyemployee.view.MtDealUserListPopupWindow.MtDealUserListPopupWindowListener;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.net.MallAgent.OnHttpResultListener;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.AffairAttachmentsInfoJson;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.RepairsTaskInfoDetailJson;
import com.norsarix.smartwylib.pojo.jsonstaff.StaffInfoJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.LevelChoosePopupWindow;
import com.norsarix.smartwylib.view.SweetAlertDialog;
import com.norsarix.smartwylib.view.WheelPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Type RepairsDesignateActivity
 * @Desc 派单指派界面
 */
public class RepairsDesignateActivity extends BaseActivity implements OnClickListener{

	private static Logger logger = LoggerFactory.getLogger(RepairsDesignateActivity.class);
	
	/**
	 * Intent extra keys read in onCreate: the task id is used both to load the details and as the
	 * affair id on submit, and an IS_SUGGEST value of 1 switches the screen to report mode.
	 */
	public static final String TASK_ID="taskId";
	public static final String IS_SUGGEST="isSuggest";
	
	/**指派人员*/
	public static final String REPAIRS_DESIGNATE_STAFF_ID="staffId";
	public static final String REPAIRS_DESIGNATE_STAFF_NAME="staffName";
	/**建议*/
	public static final String REPAIRS_DESIGNATE_SUGGEST_NAME="suggestName";
	
	/**指派人员返回码*/
	public static final int REPAIRS_DESIGNATE_STAFF_REQUEST_CODE=119;
	/**建议返回码*/
	public static final int REPAIRS_DESIGNATE_SUGGEST_REQUEST_CODE=219;
	
	/**
	 * Set once from the intent in onCreate; saveInfo passes it unchanged as the affair id.
	 */
	private String taskId=null;
	/**
	 * 1 selects the report wording and querySuggestTaskDetail; any other value, including the
	 * default 0 when the extra is absent, selects repair wording and queryRepairsTaskDetail.
	 */
	private int isSuggest=0;
	/**
	 * Both are created in showLoadDialog and cleared by whichever of REFRESH_INFO or
	 * REQUEST_TIMEOUT runs first; the second handler finds them null and skips them.
	 */
	private SweetAlertDialog loadingDialog=null;
	private Timer timerDialog=null;
	/**姓名*/
	private TextView tv_nick_name=null;
	/**
	 * Loaded from the local DAO in onCreate; only its department id is used, to fetch the staff
	 * list. It stays null if the query throws.
	 */
	private UserInfoJson userInfo = null;
	private UserInfoDAO userInfoDAO=null;
	/**指派人员id*/
	private String deal_userid=null;
	
	/**指派级别0:普通,1:紧急,2:告警*/
	private int deal_level=0;
	/**页面title*/
	private TextView tv_head_name=null;
	
	/**工单详情*/
	private RepairsTaskInfoDetailJson taskInfoDetailJson=null;
	/**部门员工的信息*/
	private List<StaffInfoJson> staffInfoJsons=null;
	/**页面信息
	 * 任务编号
	 * 工单等级
	 * 受理时间
	 * 处理截稿时间
	 * 报修类型
	 * 报修小区
	 * 处理建议
	 * 报修描述
	 * 报修图片
	 * */
	private TextView tv_task_number=null;
	private TextView tv_dispose_grade=null;
	private TextView tv_repairs_time=null;
	private TextView tv_dispose_time=null;
	private TextView tv_repairs_type=null;
	private TextView tv_repairs_community=null;
	private TextView tv_repairs_desc=null;

	private TextView tv_dispose_desc=null;
	
	private GridView gv_aff_img=null;
	private TextView tv_not_data_photo=null;
	
	private TextView tv_repairs_time_text=null;
	private TextView tv_repairs_type_text=null;
	private TextView tv_repairs_desc_text=null;
	
	/**
	 * Message codes posted to handler by the network callbacks and the timeout timer; each one
	 * selects a case in handleMessage.
	 */
	private final int COMMIT_SUCCESS=0;
	private final int COMMIT_FAIL=1;
	private final int REFRESH_INFO=2;
	private final int REQUEST_TIMEOUT=3;
	/**
	 * Created as a field while the activity is constructed, so it is bound to the main thread's
	 * looper. Background callbacks post here so that every view change runs on the UI thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			// Closes the inherited dialog, shows a toast and finishes the activity, returning to
			// the previous screen.
			case COMMIT_SUCCESS:
				if (dialog!=null) {
					dialog.dismiss();
					dialog.cancel();
					dialog=null;
				}
				Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case COMMIT_FAIL:
				try {
					if (dialog!=null) {
						dialog.dismiss();
						dialog.cancel();
						dialog=null;
					}

					// msg.obj holds the server's error_msg when designateDealUser found one; if it
					// is null or blank, a fixed network-failure text is shown instead.
					String error_msg=(String) msg.obj;
					if (StringUtils.isBlank(error_msg)) {
						error_msg="网络不给力";
					}
					
					showFailedProblem(error_msg);
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
				break;
			// Posted once after either detail request finishes, whether or not it succeeded. The
			// timer is cancelled first so that a later REQUEST_TIMEOUT has nothing to dismiss.
			case REFRESH_INFO:
				try {
					if (timerDialog!=null) {
						timerDialog.cancel();
						timerDialog=null;
					}
					
					if (loadingDialog!=null) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog=null;
					}
					// Stays null when the request failed or returned a non-success code. In that
					// case the rows keep whatever they already showed and only the loading dialog
					// is closed.
					if (taskInfoDetailJson!=null) {
						/**任务编号*/
						if (!StringUtils.isBlank(taskInfoDetailJson.getId())) {
							tv_task_number.setText(taskInfoDetailJson.getId());
						}else {
							tv_task_number.setText("");
						}
						/**指派人员*/
						if (!StringUtils.isBlank(taskInfoDetailJson.getDealuser_name())) {
							tv_nick_name.setText(taskInfoDetailJson.getDealuser_name());
						}else {
							tv_nick_name.setText("");
						}
						/**工单等级*/
						if (taskInfoDetailJson.getLevel()==2) {
							// Level 2 gets the alarm label, 1 the urgent label, and any other
							// value, including 0, the general label. Only the text changes:
							// deal_level keeps its own value until the level popup sets it.
							tv_dispose_grade.setText("告警");
						}else if (taskInfoDetailJson.getLevel()==1) {
							tv_dispose_grade.setText("紧急");
						}else {
							tv_dispose_grade.setText("一般");
						}
						/**处理建议*/
						if (!StringUtils.isBlank(taskInfoDetailJson.getDeal_suggestion())) {
							tv_dispose_desc.setText(taskInfoDetailJson.getDeal_suggestion());
						}else {
							tv_dispose_desc.setText("");
						}
						/**受理时间*/
						if (!StringUtils.isBlank(taskInfoDetailJson.getCommit_time())) {
							tv_repairs_time.setText(taskInfoDetailJson.getCommit_time());
						}else {
							tv_repairs_time.setText("");
						}
						/**处理截稿时间*/
						if (!StringUtils.isBlank(taskInfoDetailJson.getEndtime())) {
							tv_dispose_time.setText(taskInfoDetailJson.getEndtime());
						}else {
							tv_dispose_time.setText("");
						}
						/**报修类型*/
						/**报修类型:taskInfoDetailJson.getType_name()+taskInfoDetailJson.getSubject_name()*/
						if (!StringUtils.isBlank(taskInfoDetailJson.getType_name())) {
							// The subject is appended only when a type exists. For example, type
							// "Water" with subject "Leak" gives "Water-Leak", type "Water" with a
							// blank subject gives "Water", and a blank type empties the row even
							// if a subject is present.
							String typeStr=taskInfoDetailJson.getType_name();
							if (!StringUtils.isBlank(taskInfoDetailJson.getSubject_name())) {
								typeStr=typeStr+"-"+taskInfoDetailJson.getSubject_name();
							}
							tv_repairs_type.setText(typeStr);
						}else {
							tv_repairs_type.setText("");
						}
						/**报修小区*/
						if (!StringUtils.isBlank(taskInfoDetailJson.getArea_name())) {
							tv_repairs_community.setText(taskInfoDetailJson.getArea_name());
						}else {
							tv_repairs_community.setText("");
						}
						/**报修描述*/
						if (!StringUtils.isBlank(taskInfoDetailJson.getNote())) {
							tv_repairs_desc.setText(taskInfoDetailJson.getNote());
						}else {
							tv_repairs_desc.setText("");
						}
						/**报修图片*/
						if (taskInfoDetailJson.getAffair_attachments()!=null&&taskInfoDetailJson.getAffair_attachments().size()>0) {
							// Collects each attachment's URL in list order for the grid adapter.
							// The placeholder text is shown only when the list is null or empty.
							tv_not_data_photo.setVisibility(View.GONE);
							List<String> imgList=new ArrayList<String>();
							for (int i = 0; i < taskInfoDetailJson.getAffair_attachments().size(); i++) {
								imgList.add(((AffairAttachmentsInfoJson) taskInfoDetailJson.getAffair_attachments().get(i)).getUrl());
							}
							ImageViewAdapter imageViewAdapter=new ImageViewAdapter(RepairsDesignateActivity.this, imgList, dw, dh);
							gv_aff_img.setAdapter(imageViewAdapter);
						}else{
							tv_not_data_photo.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
				break;
			// Runs five seconds after showLoadDialog if REFRESH_INFO has not come first. It only
			// closes the dialog; the request itself keeps going, and a later REFRESH_INFO still
			// fills the rows.
			case REQUEST_TIMEOUT:
				try {
					if (loadingDialog!=null) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog=null;
					}
					
					if (timerDialog!=null) {
						timerDialog.cancel();
						timerDialog=null;
					}
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repairs_designate_layout);
		// Must follow setContentView, because it looks up the status-bar spacer view in the
		// inflated layout.
		initStutasBar();
		
		try {
			// A failed local query is logged and leaves userInfo null, which later makes
			// queryDeptStaffList skip the request.
			userInfoDAO=new UserInfoDAOImpl(this);
			userInfo = userInfoDAO.queryUserInfo();

			logger.debug("onCreate() - userInfo:{}",userInfo);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		
		// initView must run before the mode branch below, because the branch writes to the header
		// and label views that initView looks up.
		initView();
		Intent intent=getIntent();
		taskId=intent.getStringExtra(TASK_ID);
		isSuggest=intent.getIntExtra(IS_SUGGEST, 0);
		
		// The dialog is opened before the request starts, so the REFRESH_INFO that the request
		// callback posts always finds a dialog to close.
		showLoadDialog();
		
		if (isSuggest==1) {
			tv_head_name.setText("报事指派");
			tv_repairs_time_text.setText("报事时间");
			tv_repairs_type_text.setText("报事类型");
			tv_repairs_desc_text.setText("报事说明");
			queryDetailSuggest(taskId);
		}else {
			tv_head_name.setText("报修指派");
			tv_repairs_time_text.setText("报修时间");
			tv_repairs_type_text.setText("报修类型");
			tv_repairs_desc_text.setText("报修说明");
			queryDetail(taskId);
		}
		
		// Runs alongside the detail request with no ordering between them. The staff list is only
		// stored for the assignee popup and never posts to the handler.
		queryDeptStaffList(userInfo!=null?userInfo.getDept_id():null);
	}
	
	/**
	 * 查询指定报修的详情信息
	 * @param task_id
	 */
	private void queryDetail(String task_id){
		// The callback parses the whole response twice: first as an OperateResult to check the
		// code, then as a RepairsTaskInfoDetailJson, whose fields sit at the same level as the
		// code.
		MallAgent mallAgent=MallAgent.getInstance();
		mallAgent.queryRepairsTaskDetail(task_id,new OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("queryDetail() - result:{}",result);
				
				try {
					if (!StringUtils.isBlank(result)) {
						OperateResult operateResult=JSONObject.parseObject(result,OperateResult.class);
						if (operateResult!=null&&OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
							taskInfoDetailJson=JSONObject.parseObject(result, RepairsTaskInfoDetailJson.class);
							logger.debug("queryDetail() - taskInfoDetailJson:{}",taskInfoDetailJson);
						}
						
						try {
							// The server message is only logged; a failure to read it is printed
							// and does not affect the detail already stored.
							String message = (String) JSONObject.parseObject(result).get("message");
							logger.debug("queryDetail() - message:{}",message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
				
				// Posted after the try block, so blank, failed or unparsable responses still reach
				// REFRESH_INFO and close the loading dialog.
				handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
	}
	private void queryDetailSuggest(String task_id){
		MallAgent mallAgent=MallAgent.getInstance();
		// Same flow as queryDetail but against the report-detail request, and without logging the
		// server message.
		mallAgent.querySuggestTaskDetail(task_id,new OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("queryDetail() - result:{}",result);
				
				try {
					if (!StringUtils.isBlank(result)) {
						OperateResult operateResult=JSONObject.parseObject(result,OperateResult.class);
						if (operateResult!=null&&OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
							taskInfoDetailJson=JSONObject.parseObject(result, RepairsTaskInfoDetailJson.class);
							logger.debug("queryDetail() - taskInfoDetailJson:{}",taskInfoDetailJson);
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
				
				handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
	}
	
	
	/**
	 * 查询指定部门的员工信息
	 * @param deptId
	 */
	private void queryDeptStaffList(String deptId){
		// A blank department id, for example when userInfo could not be loaded, skips the request,
		// so staffInfoJsons stays null.
		if (StringUtils.isBlank(deptId)) {
			logger.error("queryDeptStaffList() - deptId is null.");
		}else {
			MallAgent mallAgent=MallAgent.getInstance();
			mallAgent.queryDeptStaffList(deptId,new OnHttpResultListener() {
				
				@Override
				public void theResult(String result) {
					
					try {
						if (!StringUtils.isBlank(result)) {
							OperateResult operateResult=JSONObject.parseObject(result,OperateResult.class);
							if (operateResult!=null&&OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
								// Staff records are read from the response's "rows" array; each
								// element is bound to a StaffInfoJson in order.
								JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");
								if (jsonList!=null&&jsonList.size()>0) {
									// The list is replaced only when rows is non-empty; an empty
									// or missing array leaves the previous value in place.
									staffInfoJsons=new ArrayList<StaffInfoJson>();
									for (int i = 0; i < jsonList.size(); i++) {
										StaffInfoJson infoJson=jsonList.getObject(i, StaffInfoJson.class);
										staffInfoJsons.add(infoJson);
										logger.debug("queryDeptStaffList() - infoJson:{}",infoJson);
									}
								}
							}
						}
					} catch (Exception e) {
						logger.error(e.getMessage(),e);
					}
				}
			});
		}
	}
	
	/**
	 * 展示加载图
	 */
	private void showLoadDialog(){
		// Does nothing while a loading dialog is already open, so repeated calls neither stack
		// dialogs nor restart the timer.
		if (loadingDialog==null) {
			loadingDialog = new SweetAlertDialog(this,5).setTitleText("Loading");  
	        loadingDialog.show();  
	        loadingDialog.setCancelable(false);  
	        loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
			
			// Cancels any leftover timer so that only one timeout is ever pending.
			if (timerDialog!=null) {
				timerDialog.cancel();
				timerDialog=null;
			}
	        timerDialog=new Timer();
	        TimerTask timerTask=new TimerTask() {
	           
				@Override
				public void run() {
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			};
			
			// 1000*5 ms means the timeout fires after 5 seconds. TimerTask runs on the timer's own
			// thread, so it only posts to the handler and never touches views.
			timerDialog.schedule(timerTask, 1000*5);
		}
	}
	
	/**
	 * 初始化顶部隐藏栏
	 */
	private void initStutasBar(){
		try {
			// When translucent bars are on, the spacer view is shown and its height is set to the
			// device status-bar height, so the layout starts below the status bar.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar=(RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height= UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}
	
	private void initView(){
		// Sizes are passed as fixed numbers to setViewParams. Font sizes come from
		// AdaptiveUtil.getFontSize with a base size and designWidth, and setTextSize with
		// COMPLEX_UNIT_PX applies them as raw pixels.
		RelativeLayout rl_head=(RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
		
		RelativeLayout rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		ImageView iv_back=(ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 48, 48);
		
		tv_head_name=(TextView) findViewById(R.id.tv_head_name);
		tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
		
		RelativeLayout rl_button=(RelativeLayout) findViewById(R.id.rl_button);
		setViewParams(rl_button, 610, null, 90, 90);
		rl_button.setOnClickListener(this);
		TextView tv_button=(TextView) findViewById(R.id.tv_button);
		tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		
		// Labels use the 30 base size and values use the smaller 28, so every row has the same two
		// text sizes.
		int font_size=AdaptiveUtil.getFontSize(30, designWidth, dw);
		int font_size_min=AdaptiveUtil.getFontSize(28, designWidth, dw);
		/**指派人员*/
		RelativeLayout rl_nick_name=(RelativeLayout) findViewById(R.id.rl_nick_name);
		setViewParams(rl_nick_name, null, 20, null, 110);
		// The assignee, deadline, level and suggestion rows open pickers through onClick. The info
		// rows below also register the listener, but their ids fall into the default branch and do
		// nothing.
		rl_nick_name.setOnClickListener(this);
		
		TextView tv_nick_name_text=(TextView) findViewById(R.id.tv_nick_name_text);
		tv_nick_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		setViewParams(tv_nick_name_text, 20, null, null, null);
		
		tv_nick_name=(TextView) findViewById(R.id.tv_nick_name);
		tv_nick_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_min);
		setViewParams(tv_nick_name, 375, null, 300, null);
		
		ImageView iv_nick_name_right_arrows=(ImageView) findViewById(R.id.iv_nick_name_right_arrows);
		setViewParams(iv_nick_name_right_arrows, null, null, 50, 50);
		
		/**处理截至时间*/
		RelativeLayout rl_dispose_time=(RelativeLayout) findViewById(R.id.rl_dispose_time);
		setViewParams(rl_dispose_time, null, null, null, 110);
		rl_dispose_time.setOnClickListener(this);
		
		TextView tv_dispose_time_text=(TextView) findViewById(R.id.tv_dispose_time_text);
		tv_dispose_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		setViewParams(tv_dispose_time_text, 20, null, null, null);
		
		tv_dispose_time=(TextView) findViewById(R.id.tv_dispose_time);
		tv_dispose_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_min);
		setViewParams(tv_dispose_time, 375, null, 300, null);
		
		ImageView iv_dispose_time_right_arrows=(ImageView) findViewById(R.id.iv_dispose_time_right_arrows);
		setViewParams(iv_dispose_time_right_arrows, null, null, 50, 50);
		
		/**处理级别*/
		RelativeLayout rl_dispose_grade=(RelativeLayout) findViewById(R.id.rl_dispose_grade);
		setViewParams(rl_dispose_grade, null, null, null, 110);
		rl_dispose_grade.setOnClickListener(this);
		
		TextView tv_dispose_grade_text=(TextView) findViewById(R.id.tv_dispose_grade_text);
		tv_dispose_grade_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		setViewParams(tv_dispose_grade_text, 20, null, null, null);
		
		tv_dispose_grade=(TextView) findViewById(R.id.tv_dispose_grade);
		tv_dispose_grade.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_min);
		setViewParams(tv_dispose_grade, 375, null, 300, null);
		
		ImageView iv_dispose_grade_right_arrows=(ImageView) findViewById(R.id.iv_dispose_grade_right_arrows);
		setViewParams(iv_dispose_grade_right_arrows, null, null, 50, 50);
		
		/**处理建议*/
		RelativeLayout rl_dispose_desc=(RelativeLayout) findViewById(R.id.rl_dispose_desc);
		setViewParams(rl_dispose_desc, null, null, null, 110);
		rl_dispose_desc.setOnClickListener(this);
		
		TextView tv_dispose_desc_text=(TextView) findViewById(R.id.tv_dispose_desc_text);
		tv_dispose_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		setViewParams(tv_dispose_desc_text, 20, null, null, null);
		
		tv_dispose_desc=(TextView) findViewById(R.id.tv_dispose_desc);
		tv_dispose_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_min);
		setViewParams(tv_dispose_desc, 375, null, 300, null);
		
		ImageView iv_dispose_desc_right_arrows=(ImageView) findViewById(R.id.iv_dispose_desc_right_arrows);
		setViewParams(iv_dispose_desc_right_arrows, null, null, 50, 50);
		
		/**任务编号*/
		RelativeLayout rl_task_number=(RelativeLayout) findViewById(R.id.rl_task_number);
		setViewParams(rl_task_number, null, 20, null, 110);
		rl_task_number.setOnClickListener(this);
		
		TextView tv_task_number_text=(TextView) findViewById(R.id.tv_task_number_text);
		tv_task_number_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		setViewParams(tv_task_number_text, 20, null, null, null);
		
		tv_task_number=(TextView) findViewById(R.id.tv_task_number);
		tv_task_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_min);
		setViewParams(tv_task_number, 425, null, 300, null);
		
		/**报修时间*/
		RelativeLayout rl_repairs_time=(RelativeLayout) findViewById(R.id.rl_repairs_time);
		setViewParams(rl_repairs_time, null, null, null, 110);
		rl_repairs_time.setOnClickListener(this);
		
		tv_repairs_time_text=(TextView) findViewById(R.id.tv_repairs_time_text);
		tv_repairs_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		setViewParams(tv_repairs_time_text, 20, null, null, null);
		
		tv_repairs_time=(TextView) findViewById(R.id.tv_repairs_time);
		tv_repairs_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_min);
		setViewParams(tv_repairs_time, 425, null, 300, null);
		
		/**报修小区*/
		RelativeLayout rl_repairs_community=(RelativeLayout) findViewById(R.id.rl_repairs_community);
		setViewParams(rl_repairs_community, null, null, null, 110);
		rl_repairs_community.setOnClickListener(this);
		
		TextView tv_repairs_community_text=(TextView) findViewById(R.id.tv_repairs_community_text);
		tv_repairs_community_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		setViewParams(tv_repairs_community_text, 20, null, null, null);
		
		tv_repairs_community=(TextView) findViewById(R.id.tv_repairs_community);
		tv_repairs_community.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_min);
		setViewParams(tv_repairs_community, 425, null, 300, null);

		/**报修类型*/
		RelativeLayout rl_repairs_type=(RelativeLayout) findViewById(R.id.rl_repairs_type);
		setViewParams(rl_repairs_type, null, null, null, 110);
		rl_repairs_type.setOnClickListener(this);
		
		tv_repairs_type_text=(TextView) findViewById(R.id.tv_repairs_type_text);
		tv_repairs_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		setViewParams(tv_repairs_type_text, 20, null, null, null);
		
		tv_repairs_type=(TextView) findViewById(R.id.tv_repairs_type);
		tv_repairs_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_min);
		setViewParams(tv_repairs_type, 425, null, 300, null);
		
		/**报修说明*/
		RelativeLayout rl_repairs_desc=(RelativeLayout) findViewById(R.id.rl_repairs_desc);
		setViewParams(rl_repairs_desc, null, null, null, 200);
		rl_repairs_desc.setOnClickListener(this);
		
		tv_repairs_desc_text=(TextView) findViewById(R.id.tv_repairs_desc_text);
		tv_repairs_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		setViewParams(tv_repairs_desc_text, 20, null, null, null);
		
		tv_repairs_desc=(TextView) findViewById(R.id.tv_repairs_desc);
		tv_repairs_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
		setViewParams(tv_repairs_desc, 225, null, 500, null);
		
		RelativeLayout rl_repairs_photo=(RelativeLayout) findViewById(R.id.rl_repairs_photo);
		setViewParams(rl_repairs_photo, null, null, null, 300);
		
		TextView tv_photo_text=(TextView) findViewById(R.id.tv_photo_text);
		tv_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		setViewParams(tv_photo_text, 30, 20, null, null);
		
		tv_not_data_photo=(TextView) findViewById(R.id.tv_not_data_photo);
		tv_not_data_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
		setViewParams(tv_not_data_photo, 30, 20, null, null);
		
		// Starts empty; REFRESH_INFO sets its adapter only when the task has attachments.
		gv_aff_img=(GridView) findViewById(R.id.gv_aff_img);
		setViewParams(gv_aff_img, 30, 20, 370, null);
	}

	@Override
	public void onClick(View view) {
		// Each editable row opens its own chooser. The back row finishes without saving, and the
		// header button runs saveInfo.
		switch (view.getId()) {
		case R.id.rl_nick_name:
			createSharePop();
			break;
		case R.id.rl_dispose_time:
			createBirthDayPop();
			break;
		case R.id.rl_dispose_grade:
			createLevelPop();
			break;
		case R.id.rl_dispose_desc:
			// The chosen suggestion comes back through onActivityResult, keyed by the suggestion
			// request code and the REPAIRS_DESIGNATE_SUGGEST_NAME extra.
			Intent intent=new Intent(this,DesignateSuggestActivity.class);
			startActivityForResult(intent,REPAIRS_DESIGNATE_SUGGEST_REQUEST_CODE);
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_button:
			saveInfo();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 保存信息，提交指派信息到服务器
	 */
	private void saveInfo(){
		// Checks run in a fixed order: the dispatch id from the loaded details, then the chosen
		// assignee, then the deadline text. Only the first failure is reported, and the request is
		// sent only when all three pass.
		try {
			String dispatch_id=null;
			// The dispatch id is taken from the affair_dispatch record of the loaded details. A
			// missing record leaves it null, which takes the work-order-failed branch.
			if (taskInfoDetailJson.getAffair_dispatch()!=null) {
				dispatch_id=taskInfoDetailJson.getAffair_dispatch().getDispatch_id();
			}
			if (StringUtils.isBlank(dispatch_id)) {
				showFailedProblem("工单信息获取失败");
			}else if (StringUtils.isBlank(deal_userid)) {
				Toast.makeText(getApplicationContext(), "请选择指派人员", Toast.LENGTH_SHORT).show();
			}else {
				// The deadline is read back from the view, so a deadline prefilled by REFRESH_INFO
				// from the server passes the check without using the picker.
				String endtime = tv_dispose_time.getText().toString();
				if (StringUtils.isBlank(endtime)) {
					Toast.makeText(getApplicationContext(), "请选择处理截止时间", Toast.LENGTH_SHORT).show();
				}else {
					// The suggestion is also read from the view, so it may hold the server's text,
					// the suggestion activity's result or nothing; a blank value is sent as an
					// empty string.
					String deal_suggestion=tv_dispose_desc.getText().toString();
					if (StringUtils.isBlank(deal_suggestion)) {
						deal_suggestion="";
					}
					
					// deal_userid is set only by the assignee popup. A name prefilled from the
					// server fills the row but not the id, so the popup must be used before
					// submitting.
					designateDealUser(dispatch_id, taskId, deal_userid, endtime, deal_level, deal_suggestion);
				}
			}
			
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}
	
	/*
	 * 指派工单处理人员
	 * dispatch_id工单状态id
	 * affair_id工单id
	 * dealuser_id处理人id，
	 * endtime为工单处理截止时间，
	 * level为指派级别0:普通,1:紧急,2:告警
	 * deal_suggestion为处理建议
	 */
	private void designateDealUser(String dispatch_id,String affair_id,String dealuser_id,String endtime,int level,String deal_suggestion){
		startDialog("网络不给力，请稍候重试");
		
		MallAgent mallAgent=MallAgent.getInstance();
		mallAgent.designateDealUserRepairs(dispatch_id, affair_id, dealuser_id, endtime, level,deal_suggestion, new OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("designateDealUser() - result:{}",result);
				// Success depends only on the response's boolean "result". A null response,
				// unparsable JSON or a missing key throws while parsing or unboxing, and the catch
				// leaves succeed false.
				boolean succeed=false;
				try {
					succeed=JSONObject.parseObject(result).getBoolean("result");
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
				
				if (!succeed) {
					OperateResult operateResult=null;
					try {
						operateResult=JSONObject.parseObject(result,OperateResult.class);
						logger.debug("updateUserIcon() - operateResult:{}",operateResult);
					} catch (Exception e) {
						logger.error(e.getMessage(),e);
					}
					
					Message message=new Message();
					message.what=COMMIT_FAIL;
					// The message object is left null when there is no server error text, which
					// makes COMMIT_FAIL fall back to its default message.
					if (operateResult!=null&&operateResult.getError_msg()!=null) {
						message.obj=operateResult.getError_msg();
					}
					handler.sendMessage(message);
				}else {
					handler.sendEmptyMessage(COMMIT_SUCCESS);
				}
			}
		});
	}
	/**
	 * 处理截止时间选择
	 */
	private WheelPopupWindow menuWindowBirthDay = null;
	/**处理截止时间选择*/
	private OnClickListener itemsOnClickBirthDay = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_affirm:
				try {
					// A confirm tap takes the picker's date string, closes the popup and shows the
					// date with " 00:00:00" appended. The deadline therefore always carries a
					// midnight time part, and saveInfo later sends exactly this text.
					String date=menuWindowBirthDay.getDateStr();
					
					if (menuWindowBirthDay!=null) {
						menuWindowBirthDay.dismiss();
						menuWindowBirthDay=null;
					}
					/**处理截止时间*/
					tv_dispose_time.setText(date+" 00:00:00");
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 创建或者展现处理截止时间选择器
	 */
	private void createBirthDayPop(){
		
		// Starts from today's month and day. If the month text does not parse, or the day text
		// does not parse as a number, 1 is used instead.
		int mouth=1;
		try {
			mouth =Integer.parseInt(DateUtil.getMonth(new Date(System.currentTimeMillis())));

		} catch (Exception e) {
		}
		int day=1;
		try {
			day = Integer.parseInt(DateUtil.getDay(new Date(System.currentTimeMillis())));
		} catch (NumberFormatException e) {
		}
		
    	// The popup receives one less than the month, for example 3 for a month text of "04". The
    	// day is passed as parsed, and confirm taps go to itemsOnClickBirthDay.
    	menuWindowBirthDay = new WheelPopupWindow(RepairsDesignateActivity.this, dw, dh,mouth-1,day,itemsOnClickBirthDay);
    	menuWindowBirthDay.showAtLocation((View) findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * 处理级别
	 */
	
	private LevelChoosePopupWindow menuWindowSex = null;
	/**处理级别选择*/
	private OnClickListener itemsOnClickSex = new OnClickListener(){
		
    	public void onClick(View v){
    		// Any click, including one on an id not handled below, closes the popup first; the
    		// per-case dismiss blocks then find it already null.
    		if (menuWindowSex!=null) {
    			menuWindowSex.dismiss();
    			menuWindowSex=null;
    		}
    		
    		switch (v.getId()) {
			case R.id.rl_take_photo:
				if (menuWindowSex!=null) {
        			menuWindowSex.dismiss();
        			menuWindowSex=null;
        		}
				logger.debug("itemsOnClickSex() - 男");
				// Each option id maps to the level value sent on submit, 0, 1 or 2, and to the
				// same labels REFRESH_INFO uses for those values.
				deal_level=0;
				tv_dispose_grade.setText("一般");
				break;
			case R.id.rl_pick_photo:
				if (menuWindowSex!=null) {
        			menuWindowSex.dismiss();
        			menuWindowSex=null;
        		}
				logger.debug("itemsOnClickSex() - 女");
				deal_level=1;
				tv_dispose_grade.setText("紧急");
				break;
			case R.id.rl_alarm:
				if (menuWindowSex!=null) {
        			menuWindowSex.dismiss();
        			menuWindowSex=null;
        		}
				logger.debug("itemsOnClickSex() - 女");
				deal_level=2;
				tv_dispose_grade.setText("告警");
				break;
			}
    	}
	};
	/**
	 * 创建或者展现处理级别选择器
	 */
	private void createLevelPop(){
		// A new popup is built on every tap; its clicks go to itemsOnClickSex, which sets
		// deal_level and the row text.
		menuWindowSex = new LevelChoosePopupWindow(RepairsDesignateActivity.this, dw, dh,itemsOnClickSex);
    	menuWindowSex.showAtLocation((View) findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * 创建或者展现处理人员
	 */
	private MtDealUserListPopupWindow menuWindow=null;
	private void createSharePop(){
		
		// Receives the staff list as it stands when tapped, which is null if the department
		// request has not yet returned or returned no rows.
		menuWindow=new MtDealUserListPopupWindow(this, staffInfoJsons,"选择处理人员", dw, dh, null);
    	menuWindow.showAtLocation((View) findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    	
    	menuWindow.setListener(new MtDealUserListPopupWindowListener() {
			
			@Override
			public void onItemClick(StaffInfoJson staffInfoJson) {
				
				try {
					logger.debug("onItemClick() - staffInfoJson:{}",staffInfoJson);
					if (staffInfoJson!=null) {
						// Choosing a staff member stores their staff id for submission and shows
						// their user name. A null selection changes neither.
						deal_userid=staffInfoJson.getStaff_id();
						tv_nick_name.setText(staffInfoJson.getUser_name());
					}
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		logger.debug("onActivityResult() - resultCode:{}, requestCode:{}",resultCode,requestCode);
		
		try {
			// Results other than RESULT_OK are ignored. A null data intent or missing extras
			// throws, and the exception is logged by the catch below.
			if (resultCode == RESULT_OK) {
				if (requestCode==REPAIRS_DESIGNATE_STAFF_REQUEST_CODE) {
					
					// This branch updates only the displayed name; deal_userid, which saveInfo
					// checks, is not set here.
					String staffId=data.getExtras().getString(REPAIRS_DESIGNATE_STAFF_ID);
					String staffName=data.getExtras().getString(REPAIRS_DESIGNATE_STAFF_NAME);
					
					logger.debug("onActivityResult() - staffId:{}, staffName:{}",staffId,staffName);
					
					tv_nick_name.setText(staffName);
				}else if (requestCode==REPAIRS_DESIGNATE_SUGGEST_REQUEST_CODE) {
					
					// The returned suggestion replaces the row text, which saveInfo then sends as
					// deal_suggestion.
					String dealSuggest=data.getExtras().getString(REPAIRS_DESIGNATE_SUGGEST_NAME);
					
					logger.debug("onActivityResult() - dealSuggest:{}",dealSuggest);
					
					tv_dispose_desc.setText(dealSuggest);
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}
}
