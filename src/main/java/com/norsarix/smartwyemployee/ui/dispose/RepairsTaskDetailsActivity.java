/*
 * Shows the read-only details of one repair or report task fetched from the server. onCreate reads
 * the task id and a mode flag from the launching Intent and shows a loading dialog with a
 * five-second timeout. It then relabels the section headers for the chosen mode and starts one of
 * two queries. Each query callback parses the response into the shared detail field and then posts
 * REFRESH_INFO to the handler, which closes the dialog and copies the fields into the views built
 * by initView. The timer and the query race: whichever message arrives first closes the dialog,
 * and the other finds it already null.
 */
package com.norsarix.smartwyemployee.ui.dispose;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.ImageViewAdapter;
import com.norsarix.smartwyemployee.view.RatingBar;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.jsonstaff.RepairsTaskInfoDetailJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The activity is also the click listener for its rows, but onClick acts only on the back row. The
 * other rows it is registered on do nothing when tapped.
 */
@SuppressLint("HandlerLeak")
public class RepairsTaskDetailsActivity extends BaseActivity implements OnClickListener{

	/**
	 * Static logger shared by all instances; it logs raw responses at debug level and records
	 * every exception this class swallows.
	 */
	private static Logger logger=LoggerFactory.getLogger(RepairsTaskDetailsActivity.class);
	/**
	 * Intent extra key for the task id passed to the detail query. It is read once in onCreate and
	 * not checked, so a missing extra sends null to the query.
	 */
	public static final String TASK_ID="taskId";
	/**
	 * Intent extra key for the mode flag. Only the value 1 selects report mode; any other value
	 * selects repair mode, including the default 0 used when the extra is absent.
	 */
	public static final String IS_SUGGEST="isSuggest";

	/**
	 * Value views filled by the REFRESH_INFO branch. Each one is assigned in initView, so they
	 * stay null until initView has run.
	 */
	private TextView tv_task_number,tv_dispose_grade,tv_dispose_desc,tv_repairs_time,tv_repairs_address,
			tv_repairs_user_name,tv_task_status,tv_task_start_time,tv_task_end_time,tv_task_charge,
			tv_task_deal,tv_repairs_community,tv_repairs_type,tv_repairs_desc,tv_not_data_photo,tv_return_desc,
			tv_dispose_time,
			tv_evaluate_desc,tv_grade_evaluate;
	/**
	 * Star bar for the user's score. initView presets four stars, and REFRESH_INFO replaces or
	 * hides them depending on whether an evaluation exists.
	 */
	private RatingBar ratingbar_evaluate;
	private GridView gv_aff_img;
	private String taskId=null;
	/**
	 * Mode flag copied from the Intent; it decides which labels and which query onCreate uses.
	 */
	private int isSuggest=0;
	/**
	 * Non-null only while the loading dialog is showing. showLoadDialog treats null as "no dialog
	 * yet", and both the refresh and timeout branches set it back to null after dismissing, so at
	 * most one dialog exists at a time.
	 */
	private SweetAlertDialog loadingDialog=null;
	/**
	 * Pending five-second timeout; whichever of REFRESH_INFO or REQUEST_TIMEOUT runs first cancels
	 * and clears it.
	 */
	private Timer timerDialog=null;
	/**
	 * Deal-result views; they are written only when the task has a dispatch record marked as
	 * dealt.
	 */
	private TextView tv_deal_result_desc=null,tv_deal_result_info=null;
	private GridView gv_aff_img_deal=null;
	private TextView tv_not_data_photo_deal=null;
	private TextView tv_head_name=null;
	private TextView tv_repairs_user_phone=null;
	/**
	 * Section labels whose text onCreate switches between the report and repair wording. initView
	 * must find them before onCreate sets their text.
	 */
	private TextView tv_repairs_info_text=null,tv_repairs_time_text=null,tv_repairs_address_text=null,tv_repairs_type_text=null,tv_repairs_desc_text=null;

	/**
	 * Written by the query callback and read by the REFRESH_INFO branch. It stays null when the
	 * response is blank, not a success or not parsable, and the views then keep their layout text.
	 */
	private RepairsTaskInfoDetailJson taskInfoDetailJson=null;

	/**
	 * Handler message codes; they must stay distinct because handleMessage dispatches on msg.what
	 * alone.
	 */
	private final int COMMIT_SUCCESS=0;
	private final int COMMIT_FAIL=1;
	private final int REFRESH_INFO=2;
	private final int REQUEST_TIMEOUT=3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView has to come first, since initStutasBar and initView look up their views
		// in this layout.
		setContentView(R.layout.repairs_task_details_layout);
		initStutasBar();
		// initView must run before the mode branch below, because that branch writes to the header
		// and section labels that initView assigns.
		initView();

		Intent intent=getIntent();
		taskId=intent.getStringExtra(TASK_ID);
		isSuggest=intent.getIntExtra(IS_SUGGEST,0);
		// The dialog and its timeout start before the query, so even a fast response finds a
		// dialog to close.
		showLoadDialog();
		// Report mode swaps in the report wording for the header and section labels and calls the
		// report query. Both paths feed the same handler and the same detail type.
		if(isSuggest==1){
			tv_head_name.setText("报事详情");
			tv_repairs_info_text.setText("报事信息");
			tv_repairs_time_text.setText("报事时间");
			tv_repairs_address_text.setText("报事地址");
			tv_repairs_type_text.setText("报事类型");
			tv_repairs_desc_text.setText("报事说明");
			queryDetailSuggest(taskId);
		}else{
			tv_head_name.setText("报修详情");
			tv_repairs_info_text.setText("报修信息");
			tv_repairs_time_text.setText("报修时间");
			tv_repairs_address_text.setText("报修地址");
			tv_repairs_type_text.setText("报修类型");
			tv_repairs_desc_text.setText("报修说明");
			queryDetail(taskId);
		}
	}

	/**
	 * 报事详情，查询
	 */
	private void queryDetailSuggest(String task_id){
		MallAgent mallAgent=MallAgent.getInstance();
		// The callback parses the response twice: first as OperateResult to check the status code,
		// then, only on success, as the full detail object. Any parse exception is logged and
		// swallowed.
		mallAgent.querySuggestTaskDetail(task_id, new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				logger.debug("queryDetail() - result:{}",result);
				try{
					if(!StringUtils.isBlank(result)){
						OperateResult operateResult= JSONObject.parseObject(result, OperateResult.class);
						if(operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){
							taskInfoDetailJson = JSONObject.parseObject(result, RepairsTaskInfoDetailJson.class);
							logger.debug("queryDetail() - taskInfoDetailJson:{}",taskInfoDetailJson);
						}
					}

				}catch(Exception e){
					logger.error(e.getMessage(),e);
				}
				// REFRESH_INFO is posted even when parsing failed or the code was not a success,
				// so the loading dialog and timer are cleared either way. In that case the detail
				// field keeps its previous value, which is null on the first load.
				handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
	}

	/**
	 * 报修详情，查询
	 */
	private void queryDetail(String task_id){
		MallAgent mallAgent=MallAgent.getInstance();
		// Same flow as the report query, but against the repair-task call; the parse and refresh
		// steps are identical, so a change to one usually belongs in both.
		mallAgent.queryRepairsTaskDetail(task_id, new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				logger.debug("queryDetail() - result:{}",result);
				try{
					if(!StringUtils.isBlank(result)){
						OperateResult operateResult= JSONObject.parseObject(result, OperateResult.class);
						if(operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){
							taskInfoDetailJson = JSONObject.parseObject(result, RepairsTaskInfoDetailJson.class);
							logger.debug("queryDetail() - taskInfoDetailJson:{}",taskInfoDetailJson);
						}
					}

				}catch(Exception e){
					logger.error(e.getMessage(),e);
				}
				// Posting through the handler moves the view updates onto the handler's thread,
				// whatever thread this callback runs on.
				handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
	}

	/**
	 * 显示加载框
	 */
	private void showLoadDialog(){
		// Because of this guard, a second call while a dialog is showing does nothing and leaves
		// the existing timeout in place.
		if(loadingDialog==null){
			loadingDialog= new SweetAlertDialog(this, 5)
					.setTitleText("Loading");
			loadingDialog.show();
			// The dialog cannot be cancelled by the user. Only the refresh or the timeout message
			// closes it.
			loadingDialog.setCancelable(false);
			loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
			// Cancels any earlier timer so at most one timeout is pending.
			if(timerDialog!=null){
				timerDialog.cancel();
				timerDialog = null;
			}
			timerDialog = new Timer();
			// The TimerTask runs on the Timer's own thread, so it only posts REQUEST_TIMEOUT and
			// leaves the dialog work to the handler. The delay 1000*5 is 5000 milliseconds.
			timerDialog.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			}, 1000*5);
		}
	}

	private void initStutasBar(){
		try{
			// When translucent bars are enabled, a placeholder strip at the top is made visible
			// and sized to the system status bar height. Any failure is logged, and the strip
			// keeps its layout state.
			if(Contants.IS_SHOW_TRANSLUCENT_BARS){
				RelativeLayout rl_stutas_bar=(RelativeLayout)findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height=(int)(UiUtil.getStatusBarHeight(getApplicationContext()));
			}
		}catch (Exception e){
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * Binds every view and sizes it from design values through setViewParams and AdaptiveUtil. It
	 * also stores the value views that the handler fills later, so it must run once before any
	 * refresh.
	 */
	private void initView(){
		RelativeLayout rl_head=(RelativeLayout)findViewById(R.id.rl_head);
		setViewParams(rl_head,null,null,null,100);
		RelativeLayout rl_back=(RelativeLayout)findViewById(R.id.rl_back);
		setViewParams(rl_back,10,null,90,90);
		rl_back.setOnClickListener(this);
		ImageView iv_back=(ImageView)findViewById(R.id.iv_back);
		setViewParams(iv_back,null,null,48,48);
		tv_head_name=(TextView)findViewById(R.id.tv_head_name);
		// Text sizes are set in raw pixels (COMPLEX_UNIT_PX), so the value from AdaptiveUtil is
		// used directly as pixels. Here it is computed from a design size of 32 with designWidth
		// and dw.
		tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32,designWidth, dw));
		//字号大小
		int textSize=AdaptiveUtil.getFontSize(30,designWidth, dw);
		//较小字号大小
		int textSizeMin=AdaptiveUtil.getFontSize(28,designWidth, dw);

		RelativeLayout rl_dispose_time=(RelativeLayout)findViewById(R.id.rl_dispose_time);
		setViewParams(rl_dispose_time,null,null,null,110);
		rl_dispose_time.setOnClickListener(this);
		TextView tv_dispose_time_text=(TextView)findViewById(R.id.tv_dispose_time_text);
		tv_dispose_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_dispose_time_text, 20, null, null, null);
		tv_dispose_time=(TextView)findViewById(R.id.tv_dispose_time);
		tv_dispose_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_dispose_time, 425, null, 300, null);

		RelativeLayout rl_dispose_grade=(RelativeLayout)findViewById(R.id.rl_dispose_grade);
		setViewParams(rl_dispose_grade,null,null,null,110);
		rl_dispose_grade.setOnClickListener(this);
		TextView tv_dispose_grade_text=(TextView)findViewById(R.id.tv_dispose_grade_text);
		tv_dispose_grade_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_dispose_grade_text, 20, null, null, null);
		tv_dispose_grade=(TextView)findViewById(R.id.tv_dispose_grade);
		tv_dispose_grade.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_dispose_grade, 425, null, 300, null);

		RelativeLayout rl_dispose_desc=(RelativeLayout)findViewById(R.id.rl_dispose_desc);
		setViewParams(rl_dispose_desc,null,null,null,150);
		rl_dispose_desc.setOnClickListener(this);
		TextView tv_dispose_desc_text=(TextView)findViewById(R.id.tv_dispose_desc_text);
		tv_dispose_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_dispose_desc_text, 20, null, null, null);
		tv_dispose_desc=(TextView)findViewById(R.id.tv_dispose_desc);
		// The description value uses a smaller size computed from 25 and the pair 225, 500 in
		// setViewParams, where most value views use 425, 300.
		tv_dispose_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25,designWidth, dw));
		setViewParams(tv_dispose_desc, 225, null, 500, null);

		RelativeLayout rl_task_info=(RelativeLayout)findViewById(R.id.rl_task_info);
		setViewParams(rl_task_info,null,null,null,90);
		TextView tv_task_info_text=(TextView)findViewById(R.id.tv_task_info_text);
		tv_task_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_task_info_text, 20, null, null, null);

		RelativeLayout rl_task_number=(RelativeLayout)findViewById(R.id.rl_task_number);
		setViewParams(rl_task_number,null,null,null,110);
		rl_task_number.setOnClickListener(this);
		TextView tv_task_number_text=(TextView)findViewById(R.id.tv_task_number_text);
		tv_task_number_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_task_number_text, 20, null, null, null);
		tv_task_number=(TextView)findViewById(R.id.tv_task_number);
		tv_task_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_task_number, 425, null, 300, null);

		RelativeLayout rl_task_status=(RelativeLayout)findViewById(R.id.rl_task_status);
		setViewParams(rl_task_status,null,null,null,110);
		rl_task_status.setOnClickListener(this);
		TextView tv_task_status_text=(TextView)findViewById(R.id.tv_task_status_text);
		tv_task_status_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_task_status_text, 20, null, null, null);
		tv_task_status=(TextView)findViewById(R.id.tv_task_status);
		tv_task_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_task_status, 425, null, 300, null);

		RelativeLayout rl_task_start_time=(RelativeLayout)findViewById(R.id.rl_task_start_time);
		setViewParams(rl_task_start_time,null,null,null,110);
		TextView tv_task_start_time_text=(TextView)findViewById(R.id.tv_task_start_time_text);
		tv_task_start_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_task_start_time_text, 20, null, null, null);
		tv_task_start_time=(TextView)findViewById(R.id.tv_task_start_time);
		tv_task_start_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_task_start_time, 425, null, 300, null);

		RelativeLayout rl_task_end_time=(RelativeLayout)findViewById(R.id.rl_task_end_time);
		setViewParams(rl_task_end_time,null,null,null,110);
		TextView tv_task_end_time_text=(TextView)findViewById(R.id.tv_task_end_time_text);
		tv_task_end_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_task_end_time_text, 20, null, null, null);
		tv_task_end_time=(TextView)findViewById(R.id.tv_task_end_time);
		tv_task_end_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_task_end_time, 425, null, 300, null);

		RelativeLayout rl_task_charge=(RelativeLayout)findViewById(R.id.rl_task_charge);
		setViewParams(rl_task_charge,null,null,null,110);
		TextView tv_task_charge_text=(TextView)findViewById(R.id.tv_task_charge_text);
		tv_task_charge_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_task_charge_text, 20, null, null, null);
		tv_task_charge=(TextView)findViewById(R.id.tv_task_charge);
		tv_task_charge.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_task_charge, 425, null, 300, null);

		RelativeLayout rl_task_deal=(RelativeLayout)findViewById(R.id.rl_task_deal);
		setViewParams(rl_task_deal,null,null,null,110);
		TextView tv_task_deal_text=(TextView)findViewById(R.id.tv_task_deal_text);
		tv_task_deal_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_task_deal_text, 20, null, null, null);
		tv_task_deal=(TextView)findViewById(R.id.tv_task_deal);
		tv_task_deal.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_task_deal, 425, null, 300, null);

		RelativeLayout rl_repairs_info=(RelativeLayout)findViewById(R.id.rl_repairs_info);
		setViewParams(rl_repairs_info,null,null,null,90);
		tv_repairs_info_text=(TextView)findViewById(R.id.tv_repairs_info_text);
		tv_repairs_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_repairs_info_text, 20, null, null, null);

		RelativeLayout rl_repairs_time=(RelativeLayout)findViewById(R.id.rl_repairs_time);
		setViewParams(rl_repairs_time,null,null,null,110);
		rl_repairs_time.setOnClickListener(this);
		tv_repairs_time_text=(TextView)findViewById(R.id.tv_repairs_time_text);
		tv_repairs_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_repairs_time_text, 20, null, null, null);
		tv_repairs_time=(TextView)findViewById(R.id.tv_repairs_time);
		tv_repairs_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_repairs_time, 425, null, 300, null);

		RelativeLayout rl_repairs_community=(RelativeLayout)findViewById(R.id.rl_repairs_community);
		setViewParams(rl_repairs_community,null,null,null,110);
		rl_repairs_community.setOnClickListener(this);
		TextView tv_repairs_community_text=(TextView)findViewById(R.id.tv_repairs_community_text);
		tv_repairs_community_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_repairs_community_text, 20, null, null, null);
		tv_repairs_community=(TextView)findViewById(R.id.tv_repairs_community);
		tv_repairs_community.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_repairs_community, 425, null, 300, null);

		RelativeLayout rl_repairs_user_name=(RelativeLayout)findViewById(R.id.rl_repairs_user_name);
		setViewParams(rl_repairs_user_name,null,null,null,110);
		rl_repairs_user_name.setOnClickListener(this);
		TextView tv_repairs_user_name_text=(TextView)findViewById(R.id.tv_repairs_user_name_text);
		tv_repairs_user_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_repairs_user_name_text, 20, null, null, null);
		tv_repairs_user_name=(TextView)findViewById(R.id.tv_repairs_user_name);
		tv_repairs_user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_repairs_user_name, 425, null, 300, null);

		RelativeLayout rl_repairs_user_phone=(RelativeLayout)findViewById(R.id.rl_repairs_user_phone);
		setViewParams(rl_repairs_user_phone,null,null,null,110);
		rl_repairs_user_phone.setOnClickListener(this);
		TextView tv_repairs_user_phone_text=(TextView)findViewById(R.id.tv_repairs_user_phone_text);
		tv_repairs_user_phone_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_repairs_user_phone_text, 20, null, null, null);
		tv_repairs_user_phone=(TextView)findViewById(R.id.tv_repairs_user_phone);
		tv_repairs_user_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_repairs_user_phone, 425, null, 300, null);

		RelativeLayout rl_repairs_address=(RelativeLayout)findViewById(R.id.rl_repairs_address);
		setViewParams(rl_repairs_address,null,null,null,110);
		rl_repairs_address.setOnClickListener(this);
		tv_repairs_address_text=(TextView)findViewById(R.id.tv_repairs_address_text);
		tv_repairs_address_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_repairs_address_text, 20, null, null, null);
		tv_repairs_address=(TextView)findViewById(R.id.tv_repairs_address);
		tv_repairs_address.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		// The address value uses 325 and 400 instead of the 425 and 300 shared by most value
		// views.
		setViewParams(tv_repairs_address, 325, null, 400, null);

		RelativeLayout rl_repairs_type=(RelativeLayout)findViewById(R.id.rl_repairs_type);
		setViewParams(rl_repairs_type,null,null,null,110);
		rl_repairs_type.setOnClickListener(this);
		tv_repairs_type_text=(TextView)findViewById(R.id.tv_repairs_type_text);
		tv_repairs_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_repairs_type_text, 20, null, null, null);
		tv_repairs_type=(TextView)findViewById(R.id.tv_repairs_type);
		tv_repairs_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_repairs_type, 425, null, 300, null);

		RelativeLayout rl_repairs_desc=(RelativeLayout)findViewById(R.id.rl_repairs_desc);
		setViewParams(rl_repairs_desc,null,null,null,200);
		rl_repairs_desc.setOnClickListener(this);
		tv_repairs_desc_text=(TextView)findViewById(R.id.tv_repairs_desc_text);
		tv_repairs_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_repairs_desc_text, 20, null, null, null);
		tv_repairs_desc=(TextView)findViewById(R.id.tv_repairs_desc);
		tv_repairs_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25,designWidth, dw));
		setViewParams(tv_repairs_desc, 225, null, 500, null);

		RelativeLayout rl_repairs_photo=(RelativeLayout)findViewById(R.id.rl_repairs_photo);
		setViewParams(rl_repairs_photo,null,null,null,300);
		TextView tv_photo_text=(TextView)findViewById(R.id.tv_photo_text);
		tv_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_photo_text, 30, 20, null, null);
		tv_not_data_photo=(TextView)findViewById(R.id.tv_not_data_photo);
		tv_not_data_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_not_data_photo, 30, 20, null, null);
		gv_aff_img=(GridView)findViewById(R.id.gv_aff_img);
		// Grid for the reported photos. REFRESH_INFO fills it with an ImageViewAdapter, or shows
		// tv_not_data_photo when there are none.
		setViewParams(gv_aff_img, 30, 20, 370, null);
		gv_aff_img.setFocusable(false);

		RelativeLayout rl_deal_info=(RelativeLayout)findViewById(R.id.rl_deal_info);
		setViewParams(rl_deal_info,null,null,null,90);
		TextView tv_deal_info_text=(TextView)findViewById(R.id.tv_deal_info_text);
		tv_deal_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_deal_info_text, 20, null, null, null);

		RelativeLayout rl_deal_result_desc=(RelativeLayout)findViewById(R.id.rl_deal_result_desc);
		setViewParams(rl_deal_result_desc,null,null,null,110);
		TextView tv_deal_result_desc_text=(TextView)findViewById(R.id.tv_deal_result_desc_text);
		tv_deal_result_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_deal_result_desc_text, 20, null, null, null);
		tv_deal_result_desc=(TextView)findViewById(R.id.tv_deal_result_desc);
		tv_deal_result_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_deal_result_desc, 425, null, 300, null);

		RelativeLayout rl_deal_result_info=(RelativeLayout)findViewById(R.id.rl_deal_result_info);
		setViewParams(rl_deal_result_info,null,null,null,150);
		TextView tv_deal_result_info_text=(TextView)findViewById(R.id.tv_deal_result_info_text);
		tv_deal_result_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_deal_result_info_text, 20, null, null, null);
		tv_deal_result_info=(TextView)findViewById(R.id.tv_deal_result_info);
		tv_deal_result_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25,designWidth, dw));
		setViewParams(tv_deal_result_info, 225, null, 500, null);

		RelativeLayout rl_deal_photo=(RelativeLayout)findViewById(R.id.rl_deal_photo);
		setViewParams(rl_deal_photo,null,null,null,300);
		TextView tv_photo_deal_text=(TextView)findViewById(R.id.tv_photo_deal_text);
		tv_photo_deal_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_photo_deal_text, 30, 20, null, null);
		tv_not_data_photo_deal=(TextView)findViewById(R.id.tv_not_data_photo_deal);
		tv_not_data_photo_deal.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setViewParams(tv_not_data_photo_deal, 30, 20, null, null);
		gv_aff_img_deal=(GridView)findViewById(R.id.gv_aff_img_deal);
		setViewParams(gv_aff_img_deal, 30, 20, 370, null);
		gv_aff_img_deal.setFocusable(false);

		RelativeLayout rl_evaluate_info=(RelativeLayout)findViewById(R.id.rl_evaluate_info);
		setViewParams(rl_evaluate_info,null,null,null,90);
		TextView tv_evaluate_info_text=(TextView)findViewById(R.id.tv_evaluate_info_text);
		tv_evaluate_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_evaluate_info_text, 20, null, null, null);

		RelativeLayout rl_evaluate_desc=(RelativeLayout)findViewById(R.id.rl_evaluate_desc);
		setViewParams(rl_evaluate_desc,null,null,null,180);
		rl_evaluate_desc.setOnClickListener(this);
		RelativeLayout rl_grade_evaluate=(RelativeLayout)findViewById(R.id.rl_grade_evaluate);
		setViewParams(rl_grade_evaluate,null,null,null,90);
		ratingbar_evaluate=(RatingBar)findViewById(R.id.ratingbar_evaluate);
		ratingbar_evaluate.setClickable(true);
		// Four stars is only a placeholder; REFRESH_INFO sets the real score or hides the bar when
		// there is no evaluation.
		ratingbar_evaluate.setStar(4f);
		setViewParams(ratingbar_evaluate, 40,22, 175, 50);
		tv_grade_evaluate=(TextView)findViewById(R.id.tv_grade_evaluate);
		tv_grade_evaluate.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(26, designWidth, dw));
		setViewParams(tv_grade_evaluate , 630, null, null, null);
		tv_evaluate_desc=(TextView)findViewById(R.id.tv_evaluate_desc);
		tv_evaluate_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_evaluate_desc , 40, null,600, 90);

		RelativeLayout rl_return_info=(RelativeLayout)findViewById(R.id.rl_return_info);
		setViewParams(rl_return_info,null,null,null,90);
		TextView tv_return_info_text=(TextView)findViewById(R.id.tv_return_info_text);
		tv_return_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_return_info_text, 20, null, null, null);

		RelativeLayout rl_return_desc=(RelativeLayout)findViewById(R.id.rl_return_desc);
		setViewParams(rl_return_desc,null,null,null,110);
		tv_return_desc=(TextView)findViewById(R.id.tv_return_desc);
		tv_return_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
		setViewParams(tv_return_desc, 40, null, 300, null);


		RelativeLayout rl_button=(RelativeLayout)findViewById(R.id.rl_button);
		setViewParams(rl_button,null,70,600,100);
		rl_button.setOnClickListener(this);
		TextView tv_button=(TextView)findViewById(R.id.tv_button);
		tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_button,null,30,null,null);
		setOnClickStyle(rl_button, rl_button, 0.8f);

		RelativeLayout rl_other_content=(RelativeLayout)findViewById(R.id.rl_other_content);
		setViewParams(rl_other_content,null,null,null,70);

	}

	@Override
	public void onClick(View v) {
		// Only the back row is handled; every other row registered in initView falls to default
		// and is ignored.
		switch(v.getId()){
			case R.id.rl_back:
				finish();
				break;
			default:
				break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case COMMIT_SUCCESS://提交成功
					// Closes and clears the dialog field that this class uses but does not
					// declare, before the toast and finish.
					if(dialog!=null){
						dialog.dismiss();
						dialog.cancel();
						dialog=null;
					}
					Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case COMMIT_FAIL://提交失败
					try{
						if(dialog!=null){
							dialog.dismiss();
							dialog.cancel();
							dialog=null;
						}
						// The error text is expected in msg.obj as a String, and a null or blank
						// value falls back to a generic network message. A non-String object
						// throws ClassCastException, which the catch logs.
						String info=(String)msg.obj;
						if(StringUtils.isBlank(info)){
							info="网络不给力";
						}
						showFailedProblem(info);
					}catch(Exception e){
						logger.error(e.getMessage(),e);
					}
					break;
				// Runs after either query callback. It cancels the timeout and closes the dialog
				// first, then fills the views only if a detail object was parsed.
				case REFRESH_INFO:
					try{
						if(timerDialog!=null){
							timerDialog.cancel();
							timerDialog = null;
						}
						if(loadingDialog!=null){
							loadingDialog.dismiss();
							loadingDialog.cancel();
							loadingDialog=null;
						}
						// When the detail is null, every value view keeps the text it already had.
						if(taskInfoDetailJson!=null){
							if(!StringUtils.isBlank(taskInfoDetailJson.getId())){
								tv_task_number.setText(taskInfoDetailJson.getId());
							}else{
								tv_task_number.setText("");
							}
							// A level of 2 maps to the alarm label and 1 to the urgent label; any
							// other value, including 0, maps to the normal label.
							if(taskInfoDetailJson.getLevel()==2){
								tv_dispose_grade.setText("告警");
							}else if(taskInfoDetailJson.getLevel()==1){
								tv_dispose_grade.setText("紧急");
							}else{
								tv_dispose_grade.setText("一般");
							}
							if(!StringUtils.isBlank(taskInfoDetailJson.getDeal_suggestion())){
								tv_dispose_desc.setText(taskInfoDetailJson.getDeal_suggestion());
							}else{
								tv_dispose_desc.setText("");
							}
							// commit_time feeds both this time row and the task start-time row
							// below; endtime likewise feeds both the dispose time and the task end
							// time.
							if(!StringUtils.isBlank(taskInfoDetailJson.getCommit_time())){
								tv_repairs_time.setText(taskInfoDetailJson.getCommit_time());
							}else{
								tv_repairs_time.setText("");
							}
							if(!StringUtils.isBlank(taskInfoDetailJson.getEndtime())){
								tv_dispose_time.setText(taskInfoDetailJson.getEndtime());
							}else{
								tv_dispose_time.setText("");
							}
							if(!StringUtils.isBlank(taskInfoDetailJson.getAddress())){
								tv_repairs_address.setText(taskInfoDetailJson.getAddress());
							}else{
								tv_repairs_address.setText("");
							}
							if(!StringUtils.isBlank(taskInfoDetailJson.getCommituser_name())){
								tv_repairs_user_name.setText(taskInfoDetailJson.getCommituser_name());
							}else{
								tv_repairs_user_name.setText("");
							}
							if(!StringUtils.isBlank(taskInfoDetailJson.getCommituser_phone())){
								tv_repairs_user_phone.setText(taskInfoDetailJson.getCommituser_phone());
							}else{
								tv_repairs_user_phone.setText("");
							}
							// Only the listed status codes set a label. 6 and any other unlisted
							// value leave the row's previous text unchanged.
							switch (taskInfoDetailJson.getAffair_status()){
								case 0:
									tv_task_status.setText("立项");
									break;
								case 1:
									tv_task_status.setText("未分配");
									break;
								case 2://待处理
									tv_task_status.setText("待处理");
									break;
								case 3://待评价
									tv_task_status.setText("待评价");
									break;
								case 4://待回访
									tv_task_status.setText("待回访");
									break;
								case 5://已完成
									tv_task_status.setText("已完成");
									break;
								case 7:
									tv_task_status.setText("重新处理");
									break;
								default:
									break;
							}
							if(!StringUtils.isBlank(taskInfoDetailJson.getCommit_time())){
								tv_task_start_time.setText(taskInfoDetailJson.getCommit_time());
							}else{
								tv_task_start_time.setText("");
							}
							if(!StringUtils.isBlank(taskInfoDetailJson.getEndtime())){
								tv_task_end_time.setText(taskInfoDetailJson.getEndtime());
							}else{
								tv_task_end_time.setText("");
							}
							if(!StringUtils.isBlank(taskInfoDetailJson.getChargeuser_name())){
								tv_task_charge.setText(taskInfoDetailJson.getChargeuser_name());
							}else{
								tv_task_charge.setText("");
							}
							if(!StringUtils.isBlank(taskInfoDetailJson.getDealuser_name())){
								tv_task_deal.setText(taskInfoDetailJson.getDealuser_name());
							}else{
								tv_task_deal.setText("");
							}
							if(!StringUtils.isBlank(taskInfoDetailJson.getType_name())){
								// Type and subject are joined with a hyphen when both are present.
								// Type "A" with subject "B" shows "A-B", a blank subject shows
								// "A", and a blank type shows nothing even if a subject exists.
								String typeStr=taskInfoDetailJson.getType_name();
								if(!StringUtils.isBlank(taskInfoDetailJson.getSubject_name())){
									typeStr=typeStr+"-"+taskInfoDetailJson.getSubject_name();
								}
								tv_repairs_type.setText(typeStr);
							}else{
								tv_repairs_type.setText("");
							}
							if(!StringUtils.isBlank(taskInfoDetailJson.getArea_name())){
								tv_repairs_community.setText(taskInfoDetailJson.getArea_name());
							}else{
								tv_repairs_community.setText("");
							}

							//描述
							if(!StringUtils.isBlank(taskInfoDetailJson.getNote())){
								tv_repairs_desc.setText(taskInfoDetailJson.getNote());
							}else{
								tv_repairs_desc.setText("");
							}

							//回访描述
							if(taskInfoDetailJson.getUser_review()!=null&&!StringUtils.isBlank(taskInfoDetailJson.getUser_review().getReview_note())){
								tv_return_desc.setText(taskInfoDetailJson.getUser_review().getReview_note());
							}else{
								tv_return_desc.setText("暂无回访信息");
							}

							//图片
							if(taskInfoDetailJson.getAffair_attachments()!=null&&taskInfoDetailJson.getAffair_attachments().size()>0){
								tv_not_data_photo.setVisibility(View.GONE);
								List<String> imgList=new ArrayList<String>();
								for(int i=0;i<taskInfoDetailJson.getAffair_attachments().size();i++){
									imgList.add(taskInfoDetailJson.getAffair_attachments().get(i).getUrl());
								}
								ImageViewAdapter imageViewAdapter=new ImageViewAdapter(RepairsTaskDetailsActivity.this,imgList,dw,dh);
								gv_aff_img.setAdapter(imageViewAdapter);
							}else{
								tv_not_data_photo.setVisibility(View.VISIBLE);
							}

							//维修评价
							if(taskInfoDetailJson.getUser_evaluation()!=null&&!StringUtils.isBlank(taskInfoDetailJson.getUser_evaluation().getUser_evaluation())){
								tv_evaluate_desc.setText(taskInfoDetailJson.getUser_evaluation().getUser_evaluation());
							}else{
								tv_evaluate_desc.setText("");
							}

							//评分
							try{
								// Without an evaluation the bar is hidden, and tv_grade_evaluate
								// keeps whatever text it had.
								if(taskInfoDetailJson.getUser_evaluation()!=null){
									ratingbar_evaluate.setVisibility(View.VISIBLE);
									int score = Integer.valueOf(taskInfoDetailJson.getUser_evaluation().getScore());
									logger.debug("handle - score:{}",score);
									ratingbar_evaluate.setStar(score);
									tv_grade_evaluate.setText(score+".0分");
								}else{
									ratingbar_evaluate.setVisibility(View.GONE);
								}
							}catch(Exception e){
								logger.error(e.getMessage(),e);
							}

							//处理结果
							if(taskInfoDetailJson.getAffair_dispatch()!=null){
								if(taskInfoDetailJson.getAffair_dispatch().getIsdealed()!=0){
									tv_deal_result_desc.setText("已处理");
									if(taskInfoDetailJson.getAffair_dispatch()!=null){
										if(!StringUtils.isBlank(taskInfoDetailJson.getAffair_dispatch().getDeal_result())){
											// A blank deal result leaves tv_deal_result_info
											// unchanged rather than clearing it.
											tv_deal_result_info.setText(taskInfoDetailJson.getAffair_dispatch().getDeal_result());
										}
										//处理图片
										if(taskInfoDetailJson.getDeal_attachments()!=null&&taskInfoDetailJson.getDeal_attachments().size()>0){
											// Follows the same pattern as the reported photos,
											// using the deal attachments and their own grid and
											// no-photo label.
											tv_not_data_photo_deal.setVisibility(View.GONE);
											List<String> imgList=new ArrayList<String>();
											for(int i=0;i<taskInfoDetailJson.getDeal_attachments().size();i++){
												imgList.add(taskInfoDetailJson.getDeal_attachments().get(i).getUrl());
											}
											ImageViewAdapter imageViewAdapter=new ImageViewAdapter(RepairsTaskDetailsActivity.this,imgList,dw,dh);
											gv_aff_img_deal.setAdapter(imageViewAdapter);
										}else{
											tv_not_data_photo_deal.setVisibility(View.VISIBLE);
										}
									}
								}else{
									tv_deal_result_desc.setText("");
								}
							}
						}
					}catch(Exception e){
						logger.error(e.getMessage(),e);
					}
					break;
				// Fires five seconds after showLoadDialog if no refresh came first. It only closes
				// the dialog and clears the timer; the query itself is not cancelled, so a late
				// REFRESH_INFO still fills the views.
				case REQUEST_TIMEOUT:
					try{
						if(loadingDialog!=null){
							loadingDialog.dismiss();
							loadingDialog.cancel();
							loadingDialog=null;
						}
						if(timerDialog!=null){
							timerDialog.cancel();
							timerDialog = null;
						}
					}catch(Exception e){
						logger.error(e.getMessage(),e);
					}
					break;
				default:
					break;
			}
		};
	};

}
