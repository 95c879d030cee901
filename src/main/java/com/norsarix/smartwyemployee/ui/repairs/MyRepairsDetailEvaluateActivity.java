/*
 * Shows the details of one repair affair, fetched by the id given in the launching intent.
 * onCreate inflates and sizes the views, reads the intent extras, registers a receiver that closes
 * the screen on a broadcast, then starts a MallAgent query. The query callback parses the JSON
 * reply into repairsInfoDetailJson and posts REFRESH_INFO to the handler. The handler fills the
 * name, phone, category title, time, note and attachment grids from that shared field. onClick
 * reads the same field to open RepairsEvaluateActivity or call the handler's number, so those rows
 * do nothing until the reply has been parsed; the log and fixed-number call rows work from the
 * start.
 */
package com.norsarix.smartwyemployee.ui.repairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.ImageAndVoiceViewAdapter;
import com.norsarix.smartwyemployee.adapter.ImageViewAdapter;
import com.norsarix.smartwyemployee.view.RatingBar;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.AffairAttachmentsInfoJson;
import com.norsarix.smartwylib.pojo.json.AffairDetailMobileDto;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyRepairsDetailEvaluateActivity extends BaseActivity implements View.OnClickListener {
	private static Logger logger = LoggerFactory.getLogger(MyRepairsDetailEvaluateActivity.class);
	public static final int TYPE_CHOOSE_REQUEST_CODE = 301;
	public static final String TYPE_CHOOSE_RESULT_TYPE_NAME = "typeName";
	/**
	 * Intent extra key read in onCreate; its int value is kept in isSuggest and forwarded
	 * unchanged as "repairType" when the evaluation screen is opened.
	 */
	public static final String TYPE_IS_SUGGEST = "isSuggest";
	
	/**
	 * Intent extra key for the affair id; its value is the same "repairId" literal used for the
	 * extras of the activities started from onClick.
	 */
	public static final String REPAIR_ID = "repairId";

	private TextView tv_type_text;
	private TextView tv_info_text_content;
	private TextView tv_nickname;
	private TextView tv_phone;
	private TextView tv_not_data_voice;
	private GridView gv_aff_voice;
	private TextView tv_not_data_photo;
	private GridView gv_aff_img;
	private TextView tv_not_data_photo_deal;
	private GridView gv_aff_img_deal;
	private TextView tv_time_text_content;
	private TextView tv_desc_text_content;
	private TextView tv_dispose_text_content;
	
	private TextView tv_status = null;
	
	/**
	 * Written by the network callback and read by the handler and by onClick; it stays null when
	 * the reply is blank or its code is not the success code, and every reader checks for that.
	 */
	private AffairDetailMobileDto repairsInfoDetailJson = null;
	/**
	 * Defaults to 0 when the launching intent carries no TYPE_IS_SUGGEST extra.
	 */
	private int isSuggest = 0;
	private String repairId;
	private BroadcastReceiver broadcastReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there resolves
		// against it.
		setContentView(R.layout.my_repairs_detail_evaluate_layout);
		
		initStutasBar();
		initView();
		
		// Extras are read after the views exist but before the query, which needs repairId; a
		// missing REPAIR_ID extra leaves repairId null.
		Intent intent = this.getIntent();
		isSuggest = intent.getIntExtra(TYPE_IS_SUGGEST, 0);
		repairId = intent.getStringExtra(REPAIR_ID);
		logger.debug("onCreate() - repairId:{}, isSuggest:{}", repairId, isSuggest);
		
		this.registerReceiverClose();
		// Called last so the views the handler fills are already bound when a reply can arrive.
		this.querySuggestDetail(repairId);
	}

	/**
	 * Any broadcast with the action "closeActivityAction" finishes this screen.
	 */
	private void registerReceiverClose(){
		IntentFilter intentFilter = new IntentFilter("closeActivityAction");
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				logger.debug("registerReceiverClose() - ");
				finish();
			}
		};
		// With a broadcast permission given, only senders holding AppContext.RECEIVER_PERMISSION
		// can deliver the close action to this receiver.
		this.registerReceiver(broadcastReceiver, intentFilter, AppContext.RECEIVER_PERMISSION, null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered, so the call is guarded, the
		// field is cleared to stop a second attempt, and any exception is logged instead of
		// breaking destruction.
		try {
			if(broadcastReceiver != null){
				this.unregisterReceiver(broadcastReceiver);
				broadcastReceiver = null;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}
	
	/**
	 * Sends the query and leaves all UI work to the handler; with a null repairId, string
	 * concatenation turns the id into the text "null".
	 */
	private void querySuggestDetail(String repairId) {
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryAllAffairDetails(""+ repairId, new MallAgent.OnHttpResultListener() {

			
			@Override
			public void theResult(String result) {
				logger.debug("queryAllAffairDetails() - result:{}", result);
				if(!StringUtils.isBlank(result)){
					
					try {
						// This first parse only logs the reply's "message" field, and its own try
						// block means a failure here does not stop the typed parses below.
						JSONObject jsonObj = JSONObject.parseObject(result);
						String message = jsonObj.getString("message");
						logger.debug("queryAllAffairDetails() - message:{}", message);
					} catch (Exception e) {
						logger.error(e.getMessage(),e);
					}
					
					OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
					logger.debug("queryAllAffairDetails() - operateResult:{}",operateResult);
					// The detail is stored only when the reply parses to an OperateResult whose
					// code equals the success constant.
					if(operateResult != null && operateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){

						// The same JSON text is parsed a second time, into the detail type that
						// the handler and onClick read.
						repairsInfoDetailJson = JSONObject.parseObject(result, AffairDetailMobileDto.class);
						logger.debug("queryAllAffairDetails() - repairsInfoDetailJson:{}",repairsInfoDetailJson);
					}
				}
				
				// Posted even on a blank or failed reply, so the handler always runs once per
				// query; with no detail stored it changes nothing and the layout keeps its default
				// texts.
				handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
	}
	
	/**
	 * Message code for the handler's only case; other codes are ignored.
	 */
	private final int REFRESH_INFO = 0;
	
	/**
	 * Created with the no-argument constructor while the activity is being built, so it is bound
	 * to the main thread's looper and the view updates below run there, whatever thread the
	 * MallAgent callback used.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_INFO:

				// The whole refresh sits in one try block, so an exception part way leaves the
				// fields already set and only logs the error.
				try {
					StringBuffer title = null;
					logger.debug("handle - repairsInfoDetailJson:{}",repairsInfoDetailJson);
					if(repairsInfoDetailJson != null){
						// A blank name leaves the nickname view as the layout set it, while a
						// blank phone below clears the phone view to an empty string.
						if(!StringUtils.isBlank(repairsInfoDetailJson.getDealUserName())){
							tv_nickname.setText(repairsInfoDetailJson.getDealUserName());
						}
						
						if(!StringUtils.isBlank(repairsInfoDetailJson.getDealUserTel())){
							tv_phone.setText(repairsInfoDetailJson.getDealUserTel());
						}else{
							tv_phone.setText("");
						}
						
						List<AffairAttachmentsInfoJson> attachmentsInfoJsons = repairsInfoDetailJson.getDealAttachments();
						// When the handler's attachment list is null or empty, both the voice and
						// the handling-photo placeholders are shown and neither grid gets an
						// adapter.
						if(attachmentsInfoJsons != null && attachmentsInfoJsons.size() > 0){
							List<AffairAttachmentsInfoJson> list1 = new ArrayList<AffairAttachmentsInfoJson>();
							List<AffairAttachmentsInfoJson> list2 = new ArrayList<AffairAttachmentsInfoJson>();
							// Source types 6 and 7 go to list1 and type 1 goes to list2; any other
							// type is dropped. Example: types [6, 1, 7, 3] give list1 two items,
							// list2 one item, and the type-3 item is not shown.
							for (int i = 0; i < attachmentsInfoJsons.size(); i++) {
								AffairAttachmentsInfoJson attachmentsInfoJson = attachmentsInfoJsons.get(i);
								if(attachmentsInfoJson.getSource_type() == 6 || attachmentsInfoJson.getSource_type() == 7){
									//语音
									list1.add(attachmentsInfoJson);
								}else if(attachmentsInfoJson.getSource_type() == 1){
									//图片
									list2.add(attachmentsInfoJson);
								}
							}
							
							// Each grid gets its own placeholder: with list1 empty but list2
							// filled, the voice placeholder shows while the handling-photo grid is
							// filled.
							if(list1.size() > 0){
								tv_not_data_voice.setVisibility(View.GONE);
								ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(
										MyRepairsDetailEvaluateActivity.this, list1,dw,dh);
								gv_aff_voice.setAdapter(imageViewAdapter);
							}else{
								tv_not_data_voice.setVisibility(View.VISIBLE);
							}
							
							if(list2.size() > 0){
								tv_not_data_photo_deal.setVisibility(View.GONE);
								// Both handler lists go through ImageAndVoiceViewAdapter with the
								// full attachment objects, sized with dw and dh.
								ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(
										MyRepairsDetailEvaluateActivity.this, list2,dw,dh);
								gv_aff_img_deal.setAdapter(imageViewAdapter);
							}else{
								tv_not_data_photo_deal.setVisibility(View.VISIBLE);
							}
						}else{
							tv_not_data_voice.setVisibility(View.VISIBLE);
							tv_not_data_photo_deal.setVisibility(View.VISIBLE);
						}
						
						// The title is the type name, "-", then the subtype name, e.g. "A" and "B"
						// give "A-B"; StringBuffer.append writes the text "null" for a null name.
						title = new StringBuffer();
						title.append(repairsInfoDetailJson.getAffairTypeName());
						title.append("-");
						title.append(repairsInfoDetailJson.getAffairSubtypeName());
						tv_info_text_content.setText(title.toString());
						if(!StringUtils.isBlank(repairsInfoDetailJson.getCreateTime())){
							tv_time_text_content.setText(repairsInfoDetailJson.getCreateTime());
						}
						
						if(!StringUtils.isBlank(repairsInfoDetailJson.getNote())){
							tv_desc_text_content.setText(repairsInfoDetailJson.getNote());
						}
						
						// The reporter's attachments are reduced to their URL strings for
						// ImageViewAdapter, unlike the handler's attachments above, which are
						// passed whole.
						if(repairsInfoDetailJson.getAffairAttachments() != null && repairsInfoDetailJson.getAffairAttachments().size() > 0){
							tv_not_data_photo.setVisibility(View.GONE);
							List<String> list = new ArrayList<String>();
							for (int i = 0; i < repairsInfoDetailJson.getAffairAttachments().size(); i++) {
								list.add(repairsInfoDetailJson.getAffairAttachments().get(i).getUrl());
							}
							ImageViewAdapter imageViewAdapter = new ImageViewAdapter(MyRepairsDetailEvaluateActivity.this, list,dw,dh);
							gv_aff_img.setAdapter(imageViewAdapter);
						}else{
							tv_not_data_photo.setVisibility(View.VISIBLE);
						}
					}
				
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
				break;
			}
		}
	};
	
	private void initStutasBar(){
		try {
			// Only when translucent bars are on is the placeholder shown and its height set to the
			// status bar height, so content does not sit under the status bar.
			if(Contants.IS_SHOW_TRANSLUCENT_BARS){
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				LayoutParams lp = rl_stutas_bar.getLayoutParams();
				lp.height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}

	/**
	 * Binds the views, scales fixed design sizes through setViewParams and
	 * AdaptiveUtil.getFontSize against designWidth and dw, and attaches click listeners to exactly
	 * the views that onClick handles.
	 */
	private void initView() {
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		this.setViewParams(rl_head, null, null, null, 100);

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		this.setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		this.setViewParams(iv_back, null, null, 48, 48);

		TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

		RelativeLayout rl_log = (RelativeLayout) findViewById(R.id.rl_log);
		this.setViewParams(rl_log, 590, null, 120, 90);
		rl_log.setOnClickListener(this);

		TextView tv_log = (TextView) findViewById(R.id.tv_log);
		tv_log.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		this.setOnClickStyle(rl_log, tv_log, 0.5f);

		// The 28-unit size is computed once and reused for most labels; the header title,
		// nickname, phone and grade text use their own sizes.
		int size = AdaptiveUtil.getFontSize(28, designWidth, dw);
		
		RelativeLayout rl_type = (RelativeLayout) findViewById(R.id.rl_type);
		this.setViewParams(rl_type, null, null, null, 100);

		tv_type_text = (TextView) findViewById(R.id.tv_type_text);
		tv_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_type_text, 20, null, null, null);
		
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_status, 610, null, null, null);
		
		ImageView iv_more_right_arrows = (ImageView) findViewById(R.id.iv_more_right_arrows);
		this.setViewParams(iv_more_right_arrows, 10, null, 30, 30);
		
		RelativeLayout rl_info = (RelativeLayout) findViewById(R.id.rl_info);
		this.setViewParams(rl_info, null, null, null, 100);
		
		TextView tv_info_text = (TextView) findViewById(R.id.tv_info_text);
		tv_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_info_text, 30, null, null, null);
		
		tv_info_text_content = (TextView) findViewById(R.id.tv_info_text_content);
		tv_info_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_info_text_content, 30, null, null, null);
		
		RelativeLayout rl_employee_info = (RelativeLayout) findViewById(R.id.rl_employee_info);
		this.setViewParams(rl_employee_info, null, null, null, 200);
		rl_employee_info.setOnClickListener(this);

		ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
		this.setViewParams(iv_icon, 30, null, 98, 98);

		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_nickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		this.setViewParams(tv_nickname, 30, 75, null, null);
		
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26, designWidth, dw));
		this.setViewParams(tv_phone, 10, 75, null, null);

		// The rating bar is fixed at 5 stars and not clickable, so it does not change with the
		// loaded data.
		RatingBar mRatingBar = (RatingBar) findViewById(R.id.ratingbar);
		mRatingBar.setClickable(false);
		mRatingBar.setStar(5f);
		this.setViewParams(mRatingBar, 30, null, 175, 50);
		
		TextView tv_grade = (TextView) findViewById(R.id.tv_grade);
		tv_grade.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26, designWidth, dw));
		this.setViewParams(tv_grade, 10, null, null, null);
		
		ImageView iv_ei_line = (ImageView) findViewById(R.id.iv_ei_line);
		this.setViewParams(iv_ei_line, 560, null, null, 150);
		
		RelativeLayout rl_ei_phone = (RelativeLayout) findViewById(R.id.rl_ei_phone);
		this.setViewParams(rl_ei_phone, 50, null, 100, 100);
		rl_ei_phone.setOnClickListener(this);
		
		ImageView iv_ei_phone = (ImageView) findViewById(R.id.iv_ei_phone);
		this.setViewParams(iv_ei_phone, null, null, 50, 50);
		
		RelativeLayout rl_em_dispose_desc = (RelativeLayout) findViewById(R.id.rl_em_dispose_desc);
		this.setViewParams(rl_em_dispose_desc, null, null, null, 140);
		
		TextView tv_dispose_text = (TextView) findViewById(R.id.tv_dispose_text);
		tv_dispose_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_dispose_text, 30, 30, null, null);
		
		tv_dispose_text_content = (TextView) findViewById(R.id.tv_dispose_text_content);
		tv_dispose_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_dispose_text_content, 30, 30, null, null);
		
		RelativeLayout rl_content_voice = (RelativeLayout) findViewById(R.id.rl_content_voice);
		this.setViewParams(rl_content_voice, null, null, null, 150);

		TextView tv_voice_text = (TextView) findViewById(R.id.tv_voice_text);
		tv_voice_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_voice_text, 30, null, null, null);

		tv_not_data_voice = (TextView) findViewById(R.id.tv_not_data_voice);
		tv_not_data_voice.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_not_data_voice, 30, null, null, null);

		gv_aff_voice = (GridView) findViewById(R.id.gv_aff_voice);
		this.setViewParams(gv_aff_voice, 5, null, null, null);

		RelativeLayout rl_em_dispose_photo = (RelativeLayout) findViewById(R.id.rl_em_dispose_photo);
		this.setViewParams(rl_em_dispose_photo, null, null, null, 170);
		
		TextView tv_dispose_photo_text = (TextView) findViewById(R.id.tv_dispose_photo_text);
		tv_dispose_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_dispose_photo_text, 30, 20, null, null);
		
		tv_not_data_photo_deal = (TextView) findViewById(R.id.tv_not_data_photo_deal);
		tv_not_data_photo_deal.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_not_data_photo_deal, 30, 20, null, null);
		
		gv_aff_img_deal = (GridView) findViewById(R.id.gv_aff_img_deal);
		this.setViewParams(gv_aff_img_deal, 20, 20, 370, null);
		
		RelativeLayout rl_evaluate_info = (RelativeLayout) findViewById(R.id.rl_evaluate_info);
		this.setViewParams(rl_evaluate_info, null, null, null, 100);
		rl_evaluate_info.setOnClickListener(this);
		
		TextView tv_evaluate_info_text = (TextView) findViewById(R.id.tv_evaluate_info_text);
		tv_evaluate_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_evaluate_info_text, 30, null, null, null);
		
		TextView tv_evaluate_text_content = (TextView) findViewById(R.id.tv_evaluate_text_content);
		tv_evaluate_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_evaluate_text_content, 30, null, null, null);
		tv_evaluate_text_content.setOnClickListener(this);
		
		RelativeLayout rl_call_info = (RelativeLayout) findViewById(R.id.rl_call_info);
		this.setViewParams(rl_call_info, null, null, null, 100);
		rl_call_info.setOnClickListener(this);
		
		ImageView iv_call_icon = (ImageView) findViewById(R.id.iv_call_icon);
		this.setViewParams(iv_call_icon, 30, null, 52, 48);
		
		TextView tv_call_text_content = (TextView) findViewById(R.id.tv_call_text_content);
		tv_call_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_call_text_content, 30, null, null, null);
		
		ImageView iv_call_right_arrows = (ImageView) findViewById(R.id.iv_call_right_arrows);
		this.setViewParams(iv_call_right_arrows, 670, null, 30, 30);
		
		RelativeLayout rl_center_info_line = (RelativeLayout) findViewById(R.id.rl_center_info_line);
		this.setViewParams(rl_center_info_line, null, null, null, 20);
		
		RelativeLayout rl_time = (RelativeLayout) findViewById(R.id.rl_time);
		this.setViewParams(rl_time, null, null, null, 100);
		
		TextView tv_time_text = (TextView) findViewById(R.id.tv_time_text);
		tv_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_time_text, 30, null, null, null);
		
		tv_time_text_content = (TextView) findViewById(R.id.tv_time_text_content);
		tv_time_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_time_text_content, 30, null, null, null);
		
		RelativeLayout rl_desc = (RelativeLayout) findViewById(R.id.rl_desc);
		this.setViewParams(rl_desc, null, null, null, 200);
		
		TextView tv_desc_text = (TextView) findViewById(R.id.tv_desc_text);
		tv_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_desc_text, 30, null, null, null);
		
		tv_desc_text_content = (TextView) findViewById(R.id.tv_desc_text_content);
		tv_desc_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_desc_text_content, 30, null, null, null);
		
		RelativeLayout rl_content_photo = (RelativeLayout) findViewById(R.id.rl_content_photo);
		this.setViewParams(rl_content_photo, null, null, null, 300);
		
		TextView tv_photo_text = (TextView) findViewById(R.id.tv_photo_text);
		tv_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_photo_text, 30, 20, null, null);
		
		tv_not_data_photo = (TextView) findViewById(R.id.tv_not_data_photo);
		tv_not_data_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.setViewParams(tv_not_data_photo, 30, 20, null, null);
		
		gv_aff_img = (GridView) findViewById(R.id.gv_aff_img);
		this.setViewParams(gv_aff_img, 20, 20, 370, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			this.finish();
			break;
		// These three views all open RepairsEvaluateActivity, and only once the detail has loaded;
		// before that a tap does nothing.
		case R.id.rl_employee_info:
		case R.id.rl_evaluate_info:
		case R.id.tv_evaluate_text_content:
			try {
				if(repairsInfoDetailJson != null){
					Intent intent = new Intent(MyRepairsDetailEvaluateActivity.this, RepairsEvaluateActivity.class);
					// The id comes from the loaded detail, not from the launching intent as in the
					// log case below.
					intent.putExtra("repairId", "" + repairsInfoDetailJson.getId());
					
					String orderNumber = "";
					orderNumber += "单号";
					if(repairsInfoDetailJson.getAffairDispatch() != null){
						orderNumber += String.valueOf(repairsInfoDetailJson.getAffairDispatch().getId());
					}
					
					// Rebuilds the same type-subtype title as the handler and writes it back to
					// the info view before using it for the extra.
					StringBuffer title = new StringBuffer();
					title.append(repairsInfoDetailJson.getAffairTypeName());
					title.append("-");
					title.append(repairsInfoDetailJson.getAffairSubtypeName());
					
					tv_info_text_content.setText(title.toString()); //分类维修-水管漏水
					// The "textDesc" extra carries the title followed by the "订单" suffix, e.g.
					// "A-B" gives "A-B订单"; the order number built above is replaced at this point.
					orderNumber = title.toString();
					orderNumber += "订单";
					intent.putExtra("textDesc", orderNumber);
					
					intent.putExtra("repairType", isSuggest);
					intent.putExtra("dealUserId", "" + repairsInfoDetailJson.getDealUserId());
					MyRepairsDetailEvaluateActivity.this.startActivity(intent);
				}
			} catch (Exception e) {
				logger.error(e.getMessage(),e);
			}
			break;
		case R.id.rl_ei_phone:
			try {
				// The handler's phone is passed to UiUtil.call only when the detail has loaded and
				// the number is not blank; otherwise a short toast is shown.
				if(repairsInfoDetailJson != null && !StringUtils.isBlank(repairsInfoDetailJson.getDealUserTel())){
					UiUtil.call(MyRepairsDetailEvaluateActivity.this, repairsInfoDetailJson.getDealUserTel());
				}else{
					Toast.makeText(getApplicationContext(), "处理人号码有误", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				logger.error(e.getMessage(),e);
			}
			break;
		case R.id.rl_log:
			// Uses the repairId taken from the launching intent, so the timeline can be opened
			// before the detail reply arrives.
			Intent intent = new Intent(this, AffairTimeLineActivity.class);
			intent.putExtra("repairId", repairId);
			MyRepairsDetailEvaluateActivity.this.startActivity(intent);
			break;
		case R.id.rl_call_info:
			try {
				// Calls a fixed number that does not depend on the loaded detail; any exception is
				// logged.
				UiUtil.call(MyRepairsDetailEvaluateActivity.this, "4001234567");
			} catch (Exception e) {
				logger.error(e.getMessage(),e);
			}
			break;
		}
	}

}
