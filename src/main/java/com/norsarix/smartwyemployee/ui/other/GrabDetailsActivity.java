/*
 * Shows one repair work order and lets the signed-in worker grab it. onCreate sizes the views,
 * loads the stored user from the local database and fills the text rows from intent extras. It
 * then asks the server for the order's detail, choosing the suggestion or the ordinary endpoint.
 * Every network callback only parses the reply and posts a message code to handler, and handler
 * makes the view changes: photos, community name, and closing the progress dialog.
 * taskInfoDetailJson and the inherited dialog are the state shared between the callbacks and
 * handler.
 */
package com.norsarix.smartwyemployee.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.ImageAndVoiceViewAdapter;
import com.norsarix.smartwyemployee.ui.repairs.Player;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.RepairsTaskInfoDetailJson;
import com.norsarix.smartwylib.util.UiUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 工单详细界面
 */
public class GrabDetailsActivity extends BaseActivity implements View.OnClickListener {

	private static Logger logger = LoggerFactory.getLogger(GrabDetailsActivity.class);


	/** 控件定义 */
	private TextView tv_task_number;///保修任务编号
	private TextView tv_repairs_time;///报修时间
	private TextView tv_repairs_community;///报修小区
	private TextView tv_repairs_type;///报修类型
	private TextView tv_repairs_desc;///问题描述
	
	private GridView gv_aff_img;///维修图片
	private TextView tv_not_data_photo;

	/**
	 * Intent extra keys read in onCreate; a launching screen must put its values under these exact
	 * names, or the rows show empty text.
	 */
	public static final String TASK_ID = "taskID";///工单号
	public static final String COMMIT_TIME = "commitTime";///报修时间
	public static final String COMMUNITY_INFO = "community_info";///报修小区
	public static final String TASK_TYPE = "task_type";///报修类型
	public static final String TASK_DESC = "task_desc";///问题描述
	public static final String DISPATCH_ID = "dispatch_id";///dispatchID
	/**
	 * Read with getIntExtra and default 0, so only an explicit value of 2 selects the
	 * suggestion-detail query; any other value, or a missing extra, takes the ordinary path.
	 */
	public static final String AFFAIR_TYPE = "affairType";///维修类型
	/**
	 * Sent to the server by userGrab; while it is null a grab tap only logs an error and makes no
	 * request.
	 */
	private String dispatchId;
	/** 维修工信息相关 */
	private String taskId = null;
	/**
	 * Loaded once in onCreate; stays null when the DAO query throws, and then grabbing is blocked
	 * the same way as a null dispatchId.
	 */
	private UserInfoJson userInfo = null;
	private UserInfoDAO userInfoDAO = null;
	/**
	 * Written by the detail callbacks and read by handler under REFRESH_INFO; it stays null when
	 * the reply is blank, fails to parse or has a non-success code, and the refresh then changes
	 * nothing.
	 */
	private RepairsTaskInfoDetailJson taskInfoDetailJson = null;
	
	/**
	 * Message codes passed from the network callbacks to handler; they must stay distinct because
	 * handleMessage switches on them.
	 */
	private final int GRAB_SUCCESS = 0x00;//抢单成功
	private final int GRAB_FAIL = 0x01;//抢单失败
	private final int REFRESH_INFO = 0x02;//刷新信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initStutasBar and initView, because both look their views up in this
		// layout with findViewById.
		setContentView(R.layout.grab_details_layout);
		//透明状态栏时显示状态栏占位
		initStutasBar();
		//初始化控件，适配控件大小位置
		initView();
		
		/** 维修工信息相关 */
		try{
			// Failures here are caught so the screen still opens; the only effect is a null
			// userInfo.
			this.userInfoDAO = new UserInfoDAOImpl(this);
			this.userInfo = this.userInfoDAO.queryUserInfo();
			logger.debug("userGrab() - userInfo:{}", this.userInfo);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}		
		
		Intent intent = this.getIntent();
		this.taskId = intent.getStringExtra(TASK_ID);
		this.dispatchId = intent.getStringExtra(DISPATCH_ID);
		String commitTime = intent.getStringExtra(COMMIT_TIME);
		String communtityInfo = intent.getStringExtra(COMMUNITY_INFO);
		String taskType = intent.getStringExtra(TASK_TYPE);
		String taskDesc = intent.getStringExtra(TASK_DESC);
		int affType = intent.getIntExtra(AFFAIR_TYPE, 0);
		
		// Needs initView to have run first, since that is where tv_task_number and the other row
		// fields are assigned. A null or blank extra is shown as empty text rather than left
		// unset.
		if(!StringUtils.isBlank(this.taskId)){
			this.tv_task_number.setText(this.taskId); 
		}else{
			this.tv_task_number.setText(""); 
		}

		if(!StringUtils.isBlank(commitTime)){		
			this.tv_repairs_time.setText(commitTime); 
		}else{		
			this.tv_repairs_time.setText(""); 
		}
		if(!StringUtils.isBlank(communtityInfo)){		
			this.tv_repairs_community.setText(communtityInfo); 
		}else{		
			this.tv_repairs_community.setText("");
		}
		
		if(!StringUtils.isBlank(taskType)){		
			this.tv_repairs_type.setText(taskType);
		}else{		
			this.tv_repairs_type.setText("");
		}
		
		if(!StringUtils.isBlank(taskDesc)){
			this.tv_repairs_desc.setText(taskDesc);
		}else{
			this.tv_repairs_desc.setText("");
		}
				
		//查询工单详细
		if(affType == 2){
			//意见维修
			this.queryDetailSuggest(taskId);
		}else{
			//普通维修
			this.queryDetail(taskId);
		}
	}
	
	@Override
	protected void onPause() {
		// Stops the shared Player instance whenever the screen leaves the foreground; any
		// exception is only logged.
		super.onPause();
		try{
			Player player = Player.getInstance();
			player.stop();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	
	/**
	 * @Description: 查询意见维修详细
	 * @param task_id
	 */
	private void queryDetailSuggest(String task_id){
		MallAgent mallAgent = MallAgent.getInstance();
		// The reply goes through the same two-step parse as queryDetail; only the endpoint
		// differs.
		mallAgent.querySuggestTaskDetail(task_id, new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				logger.debug("queryDetail() - result:{}", result);
				try{
					if(!StringUtils.isBlank(result)){
						// The same string is parsed twice: first as OperateResult just to check
						// the code, then, only on success, into the detail type kept for the
						// refresh.
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						if(operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){
							taskInfoDetailJson = JSONObject.parseObject(result, RepairsTaskInfoDetailJson.class);
							logger.debug("queryDetail() - taskInfoDetailJson:{}", taskInfoDetailJson);
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}				
				
				// Sent whether or not parsing succeeded; view changes are left to handler, which
				// skips them when taskInfoDetailJson is still null.
				handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
	}
	
	/**
	 * @Description: 查询普通维修详细
	 * @param task_id
	 */
	private void queryDetail(String task_id){
		MallAgent mallAgent = MallAgent.getInstance();
		// Ordinary-repair counterpart of queryDetailSuggest, with identical parsing and refresh
		// handling.
		mallAgent.queryRepairsTaskDetail(task_id, new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				logger.debug("queryDetail() - result:{}", result);
				try{
					if(!StringUtils.isBlank(result)){
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						if(operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){
							taskInfoDetailJson = JSONObject.parseObject(result, RepairsTaskInfoDetailJson.class);
							logger.debug("queryDetail() - taskInfoDetailJson:{}", taskInfoDetailJson);
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}				
				
				handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
	}
	
	/**
	 * @Description: 启用透明状态栏时，显示状态栏占位并设置其高度
	 */
	private void initStutasBar(){
		try{
			// The placeholder row stays hidden unless the translucent-bar flag is on; then its
			// height is set to the device status bar height so content starts below the bar.
			if(Contants.IS_SHOW_TRANSLUCENT_BARS){
				RelativeLayout rl_stutas_bar = (RelativeLayout)this.findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}	
	}
	/**
	 * @Description: 初始化控件，并对控件的大小位置进行适配
	 */
	private void initView(){
		RelativeLayout rl_head = (RelativeLayout)this.findViewById(R.id.rl_head);
		this.setViewParams(rl_head, null, null, null, 100);
		
		RelativeLayout rl_back = (RelativeLayout)this.findViewById(R.id.rl_back);
		this.setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		
		ImageView iv_back = (ImageView)this.findViewById(R.id.iv_back);
		this.setViewParams(iv_back, null, null, 48, 48);
		
		TextView tv_head_name = (TextView)findViewById(R.id.tv_head_name);
		// Font sizes come from design sizes scaled by AdaptiveUtil with designWidth and dw, and
		// are applied in raw pixels (COMPLEX_UNIT_PX) so no further density scaling is added.
		tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(32, this.designWidth, this.dw));
		
		/** 内容部分字体 Start */
		int textSize = AdaptiveUtil.getFontSize(30, this.designWidth, this.dw);
		int textSizeMin = AdaptiveUtil.getFontSize(28, this.designWidth, this.dw);
		
		RelativeLayout rl_task_number = (RelativeLayout)this.findViewById(R.id.rl_task_number);
		this.setViewParams(rl_task_number, null, 20, null, 110);
		// The rows are given this listener, but onClick has no case for their ids, so tapping one
		// falls to the default branch and does nothing.
		rl_task_number.setOnClickListener(this);
		TextView tv_task_number_text = (TextView)this.findViewById(R.id.tv_task_number_text);
		tv_task_number_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		this.setViewParams(tv_task_number_text, 20, null, null, null);
		
		// Kept in fields because onCreate writes the intent values into them and handler later
		// overwrites the community text.
		this.tv_task_number = (TextView)this.findViewById(R.id.tv_task_number);
		this.tv_task_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		this.setViewParams(tv_task_number, 425, null, 300, null);
		
		RelativeLayout rl_repairs_time = (RelativeLayout)this.findViewById(R.id.rl_repairs_time);
		this.setViewParams(rl_repairs_time, null, null, null, 110);
		rl_repairs_time.setOnClickListener(this);
		TextView tv_repairs_time_text = (TextView)this.findViewById(R.id.tv_repairs_time_text);
		tv_repairs_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		this.setViewParams(tv_repairs_time_text, 20, null, null, null);
		
		this.tv_repairs_time = (TextView)this.findViewById(R.id.tv_repairs_time);
		this.tv_repairs_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		this.setViewParams(tv_repairs_time, 425, null, 300, null);
		
		RelativeLayout rl_repairs_community = (RelativeLayout)this.findViewById(R.id.rl_repairs_community);
		this.setViewParams(rl_repairs_community, null, null, null, 110);
		rl_repairs_community.setOnClickListener(this);
		TextView tv_repairs_community_text = (TextView)this.findViewById(R.id.tv_repairs_community_text);
		tv_repairs_community_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		this.setViewParams(tv_repairs_community_text, 20, null, null, null);
		
		this.tv_repairs_community = (TextView)this.findViewById(R.id.tv_repairs_community);
		this.tv_repairs_community.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		this.setViewParams(tv_repairs_community, 425, null, 300, null);
		
		RelativeLayout rl_repairs_type = (RelativeLayout)this.findViewById(R.id.rl_repairs_type);
		this.setViewParams(rl_repairs_type, null, null, null, 110);
		rl_repairs_type.setOnClickListener(this);
		TextView tv_repairs_type_text = (TextView)this.findViewById(R.id.tv_repairs_type_text);
		tv_repairs_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		this.setViewParams(tv_repairs_type_text, 20, null, null, null);
		
		
		this.tv_repairs_type = (TextView)this.findViewById(R.id.tv_repairs_type);
		this.tv_repairs_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		this.setViewParams(tv_repairs_type, 425, null, 300, null);
		
		RelativeLayout rl_repairs_desc = (RelativeLayout)this.findViewById(R.id.rl_repairs_desc);
		this.setViewParams(rl_repairs_desc, null, null, null, 110);
		rl_repairs_desc.setOnClickListener(this);
		TextView tv_repairs_desc_text = (TextView)this.findViewById(R.id.tv_repairs_desc_text);
		tv_repairs_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		this.setViewParams(tv_repairs_desc_text, 20, null, null, null);
		
		this.tv_repairs_desc = (TextView)this.findViewById(R.id.tv_repairs_desc);
		this.tv_repairs_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		this.setViewParams(tv_repairs_desc, 425, null, 300, null);
		
		RelativeLayout rl_repairs_photo = (RelativeLayout)this.findViewById(R.id.rl_repairs_photo);
		this.setViewParams(rl_repairs_photo, null, null, null, 220);
		
		TextView tv_photo_text = (TextView)this.findViewById(R.id.tv_photo_text);
		tv_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		this.setViewParams(tv_photo_text, 30, 20, null, null);
		// Its visibility is toggled by handler, depending on whether the detail has attachments.
		this.tv_not_data_photo = (TextView)findViewById(R.id.tv_not_data_photo);
		tv_not_data_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		this.setViewParams(tv_not_data_photo, 30, 20, null, null);
		
		// Receives its adapter only in handler, after the detail reply has arrived.
		this.gv_aff_img = (GridView)findViewById(R.id.gv_aff_img);
		this.setViewParams(gv_aff_img, 30, 20, 470, null);
		
		/** 内容部分字体 End */
		
		/** 底部按钮部分 Start */
		RelativeLayout rl_button = (RelativeLayout)this.findViewById(R.id.rl_button);
		// Two bottom buttons: rl_button closes the screen, and rl_grab starts the grab request in
		// onClick.
		this.setViewParams(rl_button, null, 70, 320, 90);
		rl_button.setOnClickListener(this);
		TextView tv_button = (TextView)this.findViewById(R.id.tv_button);
		tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(28, this.designWidth, this.dw));
		this.setOnClickStyle(rl_button, rl_button, 0.8f);
		
		RelativeLayout rl_grab = (RelativeLayout)this.findViewById(R.id.rl_grab);
		this.setViewParams(rl_grab, 30, 70, 320, 90);
		rl_grab.setOnClickListener(this);
		TextView tv_grab = (TextView)this.findViewById(R.id.tv_grab);
		tv_grab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(28, this.designWidth, this.dw));
		this.setOnClickStyle(rl_grab, rl_grab, 0.8f);
		
		RelativeLayout rl_other_content = (RelativeLayout)this.findViewById(R.id.rl_other_content);
		this.setViewParams(rl_other_content, null, null, null, 70);
		
		/** 底部按钮部分 End */
	}

	/**
	 * OnClick For All Widget Start 
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on view id. Back and confirm both just finish the activity, and only rl_grab
		// reaches the network.
		switch (v.getId()) {
		case R.id.rl_back:
			this.finish();
			break;
		case R.id.rl_button:
			//确定按钮
			this.finish();
			break;
		case R.id.rl_grab:
			//抢单按钮
			this.userGrab();
			break;
		default:
			break;
		}

	}
	/**
	 * OnClick For All Widget End 
	 */
	
	/**
	 * @Description: 用户抢单
	 */
	private void userGrab(){
		// Both preconditions fail silently for the user: only a log line is written and no dialog
		// or request starts.
		if(this.userInfo == null){
			logger.error("userGrab() - userInfo is null.");
		}else if(this.dispatchId == null){
			logger.error("userGrab() - dispatch_id is null.");
		}else{
			// Opens the inherited progress dialog. handler dismisses it and sets it to null on
			// either grab outcome, so it stays up until the server answers.
			startDialog("网络不给力，请稍候重试");
			MallAgent mallAgent = MallAgent.getInstance();
			mallAgent.userGrab(this.dispatchId, userInfo.getUser_id(), new MallAgent.OnHttpResultListener() {
				@Override
				public void theResult(String result) {
					try{
						logger.debug("userGrab() - result:{}", result);
						// Starts false so that any parse problem counts as failure. A missing
						// "result" key gives a null Boolean, whose unboxing throws, and the catch
						// leaves false. Examples: {"result":true} leads to GRAB_SUCCESS, and
						// {"result":false,"error_msg":"x"} sends GRAB_FAIL carrying "x".
						boolean data_id = false;
						try{
							data_id = JSONObject.parseObject(result).getBoolean("result");
						} catch (Exception e) {
							logger.error(e.getMessage(), e);
						}
						
						if(!data_id){
							OperateResult operateResult = null;
							try{
								operateResult = JSONObject.parseObject(result, OperateResult.class);
								logger.debug("userGrab() - operateResult:{}", operateResult);
							} catch (Exception e) {
								logger.error(e.getMessage(), e);
							}
							Message message = new Message();
							message.what = GRAB_FAIL;
							// obj is left null when there is no error text; handler then
							// substitutes a default message.
							if(operateResult != null && operateResult.getError_msg() != null){
								message.obj = operateResult.getError_msg();
							}
							handler.sendMessage(message);
						}else{
							handler.sendEmptyMessage(GRAB_SUCCESS);
						}
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
				}
			});
		}
	}
	
	/**
	 * Created with the no-argument constructor, so it handles messages on the looper of the thread
	 * that constructs the activity. All view changes requested by the network callbacks run here.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int whatId = msg.what;
			switch(whatId){
				case REFRESH_INFO:
					try{
						if(taskInfoDetailJson != null){
							// The photo grid and the no-photo label are only updated when the
							// detail has a non-blank submitter phone. Otherwise both keep their
							// layout defaults, even when attachments exist.
							if(!StringUtils.isBlank(taskInfoDetailJson.getCommituser_phone())){
								if(taskInfoDetailJson.getAffair_attachments() != null 
										&& taskInfoDetailJson.getAffair_attachments().size() > 0){
									//如果有图片
									tv_not_data_photo.setVisibility(View.GONE);
									ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter
											(GrabDetailsActivity.this, taskInfoDetailJson.getAffair_attachments(), dw, dh);
									gv_aff_img.setAdapter(imageViewAdapter);
								}else{
									//如果无图片信息
									tv_not_data_photo.setVisibility(View.VISIBLE);
								}
							}
						
							// A non-blank area name from the server replaces the community text
							// taken from the intent; a blank one keeps the intent value.
							if(!StringUtils.isBlank(taskInfoDetailJson.getArea_name())){
								tv_repairs_community.setText(taskInfoDetailJson.getArea_name());
							}
						}
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					break;
				case GRAB_SUCCESS:
					//抢单成功
					try{
						// The dialog is dismissed, cancelled and then set to null, so a later
						// result finds nothing left to close.
						if(dialog != null){
							dialog.dismiss();
							dialog.cancel();
							dialog = null;
						}
						Toast.makeText(getApplicationContext(), "抢单成功", Toast.LENGTH_SHORT).show();
						// Closes the screen after a successful grab; the toast uses the
						// application context so it outlives the activity.
						finish();
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					break;
				case GRAB_FAIL:
					//抢单失败
					try{
						if(dialog != null){
							dialog.dismiss();
							dialog.cancel();
							dialog = null;
						}
						// msg.obj is a String only when the server sent error text; a null or
						// blank value falls back to the default message before showFailedProblem
						// displays it.
						String info = (String)msg.obj;
						if(StringUtils.isBlank(info)){
							info = "网络不给力";
						}
						showFailedProblem(info);
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					break;
				default:
					break;
			}
		}
	};
}
