/*
 * Shows the details of one finished repair task: the task's type, time, note and attachments, the
 * worker's handling result and attachments, and the user's evaluation. onCreate builds and sizes
 * the views, reads the task id and status flags from the launching Intent, then asks MallAgent for
 * the task details. The result listener parses the JSON into the shared repairsInfoDetailJson
 * field and posts REFRESH_INFO to the handler, which fills the views from that field on the
 * handler's thread. Clicks go back, dial a hotline or the worker, or open the task timeline, and
 * pausing stops the Player.
 */
package com.norsarix.smartwyemployee.ui.repairs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.norsarix.smartwyemployee.view.RatingBar;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.def.UserScoreEnum;
import com.norsarix.smartwylib.pojo.json.AffairAttachmentsInfoJson;
import com.norsarix.smartwylib.pojo.json.AffairDetailMobileDto;
import com.norsarix.smartwylib.pojo.json.UserEvaluation;
import com.norsarix.smartwylib.util.UiUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as its own click listener for the back, timeline, worker-phone and hotline rows that
 * initView registers; onClick tells them apart by view id.
 */
public class MyRepairsDetailFinishActivityNew extends BaseActivity implements View.OnClickListener {

	private static Logger logger = LoggerFactory.getLogger(MyRepairsDetailFinishActivityNew.class);
	
	/**
	 * Intent extra keys read in onCreate; REPAIR_ID is also reused as the key when passing the id
	 * on to AffairTimeLineActivity.
	 */
	public static final String REPAIR_ID = "repairId";
	public static final String TYPE_IS_SUGGEST = "isSuggest";
	/**
	 * Read as an int extra; 0, which is also the default when the extra is absent, selects the
	 * completed label, and any other value selects the awaiting-return-visit label.
	 */
	public static final String TYPE_IS_VISIT = "isVisit";
	// 类型的请求码
	public static final int TYPE_CHOOSE_REQUEST_CODE = 301;
	public static final String TYPE_CHOOSE_RESULT_TYPE_NAME = "typeName";
	

	
	/**
	 * Its text is set only once, in onCreate, so initView must have assigned it before the isVisit
	 * check runs.
	 */
	private TextView tv_status = null;

	/**
	 * Null until a response with the success code arrives; written by the MallAgent listener and
	 * read by the handler and by the worker-phone click.
	 */
	private AffairDetailMobileDto repairsInfoDetailJson = null;
	
	/**
	 * Taken from the isSuggest extra, 0 when the extra is missing.
	 */
	private int isSuggest = 0;
	
	// 类型
	private TextView tv_type_text = null;
	// 姓名
	private TextView tv_nickname = null;
	// 内容
	private TextView tv_info_text_content = null;
	// 时间
	private TextView tv_time_text_content = null;
	// 描述
	private TextView tv_desc_text_content = null;
	// 图片
	private TextView tv_not_data_photo = null;
	/**
	 * Submitted-attachment grids; each gets an ImageAndVoiceViewAdapter only when its list is
	 * non-empty, otherwise the matching no-data label is shown instead.
	 */
	private GridView gv_aff_img = null;
	// 语音
	private TextView tv_not_data_voice = null;
	private GridView gv_aff_voice = null;

	// 电话
	private TextView tv_phone = null;
	// 处理情况
	private TextView tv_dispose_text_content = null;
	// 处理语音
	private TextView tv_not_data_voice_deal = null;
	/**
	 * Grids for the worker's handling attachments, filled the same way as the submitted ones but
	 * from getDealAttachments.
	 */
	private GridView gv_aff_voice_deal = null;
	// 处理图片
	private TextView tv_not_data_photo_deal = null;
	private GridView gv_aff_img_deal = null;

	// 评价结果
	private ImageView iv_evaluate_result = null;
	/**
	 * Shows the strValue of the UserScoreEnum found for the rounded evaluation score.
	 */
	private TextView tv_grade_number = null;
	// 评价语音
	private GridView gv_aff_voice_evaluate = null;
	// 评价内容
	private TextView tv_evaluate_content = null;
	
	/**
	 * May be null when the launcher did not supply the extra; it is passed both to the detail
	 * query and to the timeline screen.
	 */
	private String repairId = null;

	// 刷新详情的消息
	private final int REFRESH_INFO = 0;
	
	/**
	 * Order matters: setContentView must come first so findViewById works, and initView must run
	 * before the status text is set because it assigns tv_status.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_repairs_detail_finish_layout_new);
		initStutasBar();
		initView();
		
		Intent intent = getIntent();
		// Missing extras fall back to 0, so a plain launch with only the repair id counts as
		// not-suggest and not-visit.
		this.isSuggest = intent.getIntExtra(TYPE_IS_SUGGEST, 0);
		this.repairId = intent.getStringExtra(REPAIR_ID);
		int isVisit = intent.getIntExtra(TYPE_IS_VISIT, 0);
		logger.debug("onCreate() - repairId:{}, isSuggest:{}, isVisit:{}", this.repairId, this.isSuggest, isVisit);

		// For example isVisit 1 shows the awaiting-return-visit text, while 0 shows the completed
		// text.
		if(isVisit == 0){
			this.tv_status.setText("已完成");
		}else{
			this.tv_status.setText("待回访");
		}
		
		// Starts the asynchronous load; the views keep their layout defaults until the handler
		// processes REFRESH_INFO.
		this.querySuggestDetail(this.repairId);
	}

	/**
	 * Stops the shared Player singleton whenever the screen is paused; any exception is logged so
	 * the pause itself still completes.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			Player player = Player.getInstance();
			player.stop();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * String concatenation turns a null id into the text "null", so the request is still sent. The
	 * body is parsed twice: first as OperateResult to check the code, then, only on the success
	 * code, as AffairDetailMobileDto stored in the field.
	 */
	private void querySuggestDetail(String repairId) {
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryAllAffairDetails("" + repairId, new MallAgent.OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("queryAllAffairDetails() - result:{}", result);
				
				// A blank result, a null parse or a non-success code leaves repairsInfoDetailJson
				// unchanged, and the handler then skips all filling.
				if (!StringUtils.isBlank(result)) {
					OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
					logger.debug("queryAllAffairDetails() - operateResult:{}", operateResult);
					
					if (operateResult != null) {
						if (OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
							repairsInfoDetailJson = JSONObject.parseObject(result, AffairDetailMobileDto.class);
							logger.debug("queryAllAffairDetails() - repairsInfoDetailJson:{}", repairsInfoDetailJson);
						}
					}
				}
				
				// Sent after every non-blank and blank result alike, so view updates happen in the
				// handler rather than in this listener.
				handler.sendEmptyMessage(REFRESH_INFO);
			}
		});
		
	}
	
	/**
	 * When the translucent-bars flag is on, reveals the placeholder bar and sets its height to the
	 * real status bar height so the header starts below it; failures are only logged.
	 */
	private void initStutasBar() {
		try {
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil
						.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Looks up each view, sizes it through setViewParams and scales fonts through
	 * AdaptiveUtil.getFontSize against designWidth and dw, storing in fields the views that the
	 * handler fills later. setTextSize with unit 0 means TypedValue.COMPLEX_UNIT_PX, so every font
	 * size here is in raw pixels.
	 */
	private void initView(){
		
		RelativeLayout rl_head = (RelativeLayout) this.findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
		
		RelativeLayout rl_back = (RelativeLayout) this.findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		// rl_back, rl_log, rl_ei_phone and rl_call_info are the only views wired to this listener;
		// onClick switches on exactly these ids.
		rl_back.setOnClickListener(this);
		ImageView iv_back = (ImageView) this.findViewById(R.id.iv_back);
		setViewParams(iv_back, null,null, 48, 48);
		TextView tv_head_name = (TextView) this.findViewById(R.id.tv_head_name);
		tv_head_name.setTextSize(0, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		RelativeLayout rl_log = (RelativeLayout) this.findViewById(R.id.rl_log);
		setViewParams(rl_log, 590, null, 120, 90);
		rl_log.setOnClickListener(this);
		TextView tv_log = (TextView) this.findViewById(R.id.tv_log);
		tv_log.setTextSize(0,AdaptiveUtil.getFontSize(28, designWidth, dw));
		setOnClickStyle(rl_log, tv_log, 0.5f);
		
		// Shared font size for most label and content rows; the nickname, phone, grade and
		// evaluation texts compute their own sizes instead.
		int size = AdaptiveUtil.getFontSize(28, designWidth, dw);
		
		RelativeLayout rl_type = (RelativeLayout) this.findViewById(R.id.rl_type);
		setViewParams(rl_type, null, null, null, 100);
		this.tv_type_text = (TextView) this.findViewById(R.id.tv_type_text);
		tv_type_text.setTextSize(0, size);
		setViewParams(tv_type_text, 20, null, null, null);
		
		this.tv_status = (TextView) this.findViewById(R.id.tv_status);
		tv_status.setTextSize(0, size);
		setViewParams(tv_status, 610, null, null, null);
		ImageView iv_more_right_arrows = (ImageView) this.findViewById(R.id.iv_more_right_arrows);
		setViewParams(iv_more_right_arrows,10, null, 30, 30);
		
		RelativeLayout rl_info = (RelativeLayout) this.findViewById(R.id.rl_info);
		setViewParams(rl_info, null, null, null, 100);
		TextView tv_info_text = (TextView) this.findViewById(R.id.tv_info_text);
		tv_info_text.setTextSize(0,size);
		setViewParams(tv_info_text, 30, null, null, null);
		this.tv_info_text_content = (TextView) this.findViewById(R.id.tv_info_text_content);
		tv_info_text_content.setTextSize(0,size);
		setViewParams(tv_info_text_content, 30, null, null, null);
		
		
		RelativeLayout rl_employee_info = (RelativeLayout) this.findViewById(R.id.rl_employee_info);
		setViewParams(rl_employee_info, null, null, null, 170);
		ImageView iv_icon = (ImageView) this.findViewById(R.id.iv_icon);
		setViewParams(iv_icon, 30, null, 98, 98);
		this.tv_nickname = (TextView) this.findViewById(R.id.tv_nickname);
		tv_nickname.setTextSize(0, AdaptiveUtil.getFontSize(30, designWidth, dw));
		setViewParams(tv_nickname, 30, null, null, null);
		
		this.tv_phone = (TextView) this.findViewById(R.id.tv_phone);
		tv_phone.setTextSize(0, AdaptiveUtil.getFontSize(26, designWidth, dw));
		setViewParams(tv_phone, 10, null, null, null);
		
		// The rating bar is made non-clickable and fixed at 4 stars here; nothing later in this
		// class changes it from the loaded data.
		RatingBar mRatingBar = (RatingBar) this.findViewById(R.id.ratingbar);
		mRatingBar.setClickable(false);
		mRatingBar.setStar(4);
		setViewParams(mRatingBar, 30, null, 290, 60);
		
		TextView tv_grade = (TextView) this.findViewById(R.id.tv_grade);
		tv_grade.setTextSize(0, AdaptiveUtil.getFontSize(26, designWidth, dw));
		setViewParams(tv_grade, 10, null, null, null);
		
		ImageView iv_ei_line = (ImageView) this.findViewById(R.id.iv_ei_line);
		setViewParams(iv_ei_line, 560, null, null, 150);
		RelativeLayout rl_ei_phone = (RelativeLayout) this.findViewById(R.id.rl_ei_phone);
		setViewParams(rl_ei_phone, 50, null, 100, 100);
		rl_ei_phone.setOnClickListener(this);
		ImageView iv_ei_phone = (ImageView) this.findViewById(R.id.iv_ei_phone);
		setViewParams(iv_ei_phone, null, null, 50, 50);
		
		RelativeLayout rl_em_dispose_desc = (RelativeLayout) this.findViewById(R.id.rl_em_dispose_desc);
		setViewParams(rl_em_dispose_desc, null, null, null, 140);
		TextView tv_dispose_text = (TextView) this.findViewById(R.id.tv_dispose_text);
		tv_dispose_text.setTextSize(0,size);
		setViewParams(tv_dispose_text, 30, 30 ,null, null);
		this.tv_dispose_text_content = (TextView) this.findViewById(R.id.tv_dispose_text_content);
		tv_dispose_text_content.setTextSize(0,size);
		setViewParams(tv_dispose_text_content, 30, 30, null, null);
		
		RelativeLayout rl_content_voice_deal = (RelativeLayout) this.findViewById(R.id.rl_content_voice_deal);
		setViewParams(rl_content_voice_deal, null, null, null, 150);
		TextView tv_voice_text_deal = (TextView) this.findViewById(R.id.tv_voice_text_deal);
		tv_voice_text_deal.setTextSize(0,size);
		setViewParams(tv_voice_text_deal, 30, null, null, null);
		this.tv_not_data_voice_deal = (TextView) this.findViewById(R.id.tv_not_data_voice_deal);
		tv_not_data_voice_deal.setTextSize(0,size);
		setViewParams(tv_not_data_voice_deal, 30, null, null, null);
		this.gv_aff_voice_deal = (GridView) this.findViewById(R.id.gv_aff_voice_deal);
		setViewParams(gv_aff_voice_deal, 20, null, 370, null);
		
		RelativeLayout rl_em_dispose_photo = (RelativeLayout) this.findViewById(R.id.rl_em_dispose_photo);
		setViewParams(rl_em_dispose_photo, null, null, null, 170);
		TextView tv_dispose_photo_text = (TextView) this.findViewById(R.id.tv_dispose_photo_text);
		tv_dispose_photo_text.setTextSize(0,size);
		setViewParams(tv_dispose_photo_text, 30, 20, null, null);
		this.tv_not_data_photo_deal = (TextView) this.findViewById(R.id.tv_not_data_photo_deal);
		tv_not_data_photo_deal.setTextSize(0,size);
		setViewParams(tv_not_data_photo_deal, 30, 20, null, null);
		this.gv_aff_img_deal = (GridView) this.findViewById(R.id.gv_aff_img_deal);
		setViewParams(gv_aff_img_deal, 20, 20, 370, null);
		
		RelativeLayout rl_evaluate_info = (RelativeLayout) this.findViewById(R.id.rl_evaluate_info);
		setViewParams(rl_evaluate_info, null, null, null, 190);
		TextView tv_evaluate_info_text = (TextView) this.findViewById(R.id.tv_evaluate_info_text);
		tv_evaluate_info_text.setTextSize(0,size);
		setViewParams(tv_evaluate_info_text, 30, 30, null, null);
		RelativeLayout rl_grade_number = (RelativeLayout) this.findViewById(R.id.rl_grade_number);
		setViewParams(rl_grade_number, 10, null, null, 120);
		this.iv_evaluate_result = (ImageView) this.findViewById(R.id.iv_evaluate_result);
		setViewParams(iv_evaluate_result, 20, 20, 50, 50);
		this.tv_grade_number = (TextView) this.findViewById(R.id.tv_grade_number);
		tv_grade_number.setTextSize(0,AdaptiveUtil.getFontSize(26, designWidth, dw));
		setViewParams(tv_grade_number, 10, null, null, null);
		this.gv_aff_voice_evaluate = (GridView) this.findViewById(R.id.gv_aff_voice_evaluate);
		setViewParams(gv_aff_voice_evaluate, 380, null, 170, null);
		this.tv_evaluate_content = (TextView) this.findViewById(R.id.tv_evaluate_content);
		tv_evaluate_content.setTextSize(0,AdaptiveUtil.getFontSize(26, designWidth, dw));
		setViewParams(tv_evaluate_content, 30, 10, null, null);
		
		RelativeLayout rl_call_info = (RelativeLayout) this.findViewById(R.id.rl_call_info);
		setViewParams(rl_call_info, null, null, null, 100);
		rl_call_info.setOnClickListener(this);
		ImageView iv_call_icon = (ImageView) this.findViewById(R.id.iv_call_icon);
		setViewParams(iv_call_icon, 30, null, 52, 48);
		TextView tv_call_text_content = (TextView) this.findViewById(R.id.tv_call_text_content);
		tv_call_text_content.setTextSize(0,size);
		setViewParams(tv_call_text_content, 30, null, null, null);
		ImageView iv_call_right_arrows = (ImageView) this.findViewById(R.id.iv_call_right_arrows);
		setViewParams(iv_call_right_arrows, 670, null, 30, 30);
		RelativeLayout rl_center_info_line = (RelativeLayout) this.findViewById(R.id.rl_center_info_line);
		setViewParams(rl_center_info_line, null, null, null, 20);
		
		RelativeLayout rl_time = (RelativeLayout) this.findViewById(R.id.rl_time);
		setViewParams(rl_time, null, null, null, 100);
		TextView tv_time_text = (TextView) this.findViewById(R.id.tv_time_text);
		tv_time_text.setTextSize(0,size);
		setViewParams(tv_time_text, 30, null, null, null);
		this.tv_time_text_content = (TextView) this.findViewById(R.id.tv_time_text_content);
		tv_time_text_content.setTextSize(0,size);
		setViewParams(tv_time_text_content, 30, null, null, null);
		
		RelativeLayout rl_desc = (RelativeLayout) this.findViewById(R.id.rl_desc);
		setViewParams(rl_desc, null, null, null, 200);
		TextView tv_desc_text = (TextView) this.findViewById(R.id.tv_desc_text);
		tv_desc_text.setTextSize(0,size);
		setViewParams(tv_desc_text, 30, null, null, null);
		this.tv_desc_text_content = (TextView) this.findViewById(R.id.tv_desc_text_content);
		tv_desc_text_content.setTextSize(0,size);
		setViewParams(tv_desc_text_content, 30, null, null, null);
		
		RelativeLayout rl_content_voice = (RelativeLayout) this.findViewById(R.id.rl_content_voice);
		setViewParams(rl_content_voice, null, null, null, 150);
		TextView tv_voice_text = (TextView) this.findViewById(R.id.tv_voice_text);
		tv_voice_text.setTextSize(0,size);
		setViewParams(tv_voice_text, 30, null, null, null);
		this.tv_not_data_voice = (TextView) this.findViewById(R.id.tv_not_data_voice);
		tv_not_data_voice.setTextSize(0,size);
		setViewParams(tv_not_data_voice, 30, null, null, null);
		this.gv_aff_voice = (GridView) this.findViewById(R.id.gv_aff_voice);
		setViewParams(gv_aff_voice, 20, null, 370, null);
		
		RelativeLayout rl_content_photo = (RelativeLayout) this.findViewById(R.id.rl_content_photo);
		setViewParams(rl_content_photo, null, null, null, 170);
		TextView tv_photo_text = (TextView) this.findViewById(R.id.tv_photo_text);
		tv_photo_text.setTextSize(0,size);
		setViewParams(tv_photo_text, 30, 20, null, null);
		this.tv_not_data_photo = (TextView) this.findViewById(R.id.tv_not_data_photo);
		tv_not_data_photo.setTextSize(0,size);
		setViewParams(tv_not_data_photo, 30, 20, null, null);
		this.gv_aff_img = (GridView) this.findViewById(R.id.gv_aff_img);
		setViewParams(gv_aff_img, 20, 20, 370, null);

	}
	
	/**
	 * Created as a field with the no-argument constructor, so it is bound to the looper of the
	 * thread that constructs the activity and runs handleMessage there.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case REFRESH_INFO: {
				try {
					
					logger.debug("handle - repairsInfoDetailJson:{}", repairsInfoDetailJson);
					
					// Everything below needs the parsed detail; when it is null the views simply
					// keep their defaults.
					if (repairsInfoDetailJson != null) {

						//初始化处理信息
						if (!StringUtils.isBlank(repairsInfoDetailJson.getDealUserName())) {
							tv_nickname.setText(repairsInfoDetailJson.getDealUserName());
						}
						// Both the worker's phone and the handling result are shown only when a
						// dispatch record exists, even though the phone is read from the detail
						// itself; blank values leave the existing text.
						if(repairsInfoDetailJson.getAffairDispatch() != null){
							String dealUserTel = repairsInfoDetailJson.getDealUserTel();
							if (!StringUtils.isBlank(dealUserTel)) {
								tv_phone.setText(dealUserTel);
							}
							String dealResult = repairsInfoDetailJson.getAffairDispatch().getDealResult();
							if (!StringUtils.isBlank(dealResult)) {
								tv_dispose_text_content.setText(dealResult);
							}
						}
						
						List<AffairAttachmentsInfoJson> attachmentsInfoJsons = 
								repairsInfoDetailJson.getDealAttachments();
						// Splits handling attachments by source type: 1 goes to images, 6 or 7 to
						// voice, anything else is dropped. For types [1, 6, 3, 7] that gives one
						// image, two voice items and the 3 ignored.
						if (attachmentsInfoJsons != null && attachmentsInfoJsons.size() > 0) {
							List<AffairAttachmentsInfoJson> voiceList = new ArrayList<AffairAttachmentsInfoJson>();
							List<AffairAttachmentsInfoJson> imgList = new ArrayList<AffairAttachmentsInfoJson>();
							for (int i = 0; i < attachmentsInfoJsons.size(); i++) {
								AffairAttachmentsInfoJson attachmentsInfoJson = attachmentsInfoJsons.get(i);
								if (attachmentsInfoJson.getSource_type() == 1) {
									imgList.add(attachmentsInfoJson);
								} else if (attachmentsInfoJson.getSource_type() == 6 || attachmentsInfoJson.getSource_type() == 7) {
									voiceList.add(attachmentsInfoJson);
								} 
							}
							
							// A non-empty list hides the no-data label and binds a fresh adapter;
							// an empty one keeps the label visible.
							if(voiceList.size()>0){
								tv_not_data_voice_deal.setVisibility(View.GONE);
								ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(MyRepairsDetailFinishActivityNew.this, voiceList, dw, dh);
								gv_aff_voice_deal.setAdapter(imageViewAdapter);								
							} else {
								tv_not_data_voice_deal.setVisibility(View.VISIBLE);
							}
							if(imgList.size()>0){
								tv_not_data_photo_deal.setVisibility(View.GONE);
								ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(MyRepairsDetailFinishActivityNew.this, imgList, dw, dh);
								gv_aff_img_deal.setAdapter(imageViewAdapter);							
							} else {
								tv_not_data_photo_deal.setVisibility(View.VISIBLE);
							}
						} else {
							// No handling attachments at all, so both no-data labels are shown.
							tv_not_data_voice_deal.setVisibility(View.VISIBLE);
							tv_not_data_photo_deal.setVisibility(View.VISIBLE);
						}
						
						// Own try block so a failure in the evaluation part is logged and skipped
						// while the task info below is still filled.
						try {
							//初始化评价信息
							if(repairsInfoDetailJson.getUserEvaluation() != null){
								UserEvaluation evaluation = repairsInfoDetailJson.getUserEvaluation();
								
								// DecimalFormat with pattern "0" rounds to a whole number using
								// its default half-even mode, so 4.5 becomes "4", 3.5 and 3.6
								// become "4", and parseInt turns that back into an int.
								int score=Integer.parseInt(new DecimalFormat("0").format(evaluation.getUserScore()));
								logger.debug("handle - score:{}", score);
								// The enum lookup is done on the rounded int, so only whole-number
								// scores can match a constant.
								UserScoreEnum scoreEnum = UserScoreEnum.valueOf(Integer.valueOf(score));
								
								// GOOD and GENERAL get their own images; every other result falls
								// into the last branch and shows the bad-rating image.
								if (scoreEnum == UserScoreEnum.GOOD) {
									// 好评
									iv_evaluate_result.setBackgroundResource(R.drawable.img_good_selet);
								} else if (scoreEnum == UserScoreEnum.GENERAL) {
									// 中评
									iv_evaluate_result.setBackgroundResource(R.drawable.img_middling_selet);
								} else {
									// 差评
									iv_evaluate_result.setBackgroundResource(R.drawable.img_bad_selet);
								}
								
								tv_grade_number.setText(scoreEnum.strValue());
								
								tv_evaluate_content.setText(evaluation.getUserEvaluation());
								
								// Evaluation attachments are bound without splitting by type, so
								// images and voice items share this one grid.
								if(repairsInfoDetailJson.getEvaluationAttachments().size()>0){
									ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(MyRepairsDetailFinishActivityNew.this, 
												repairsInfoDetailJson.getEvaluationAttachments(), dw, dh);
									gv_aff_voice_evaluate.setAdapter(imageViewAdapter);
								}
								
							} 
						} catch (Exception e) {
							logger.error(e.getMessage(), e);;
						}
						
						//初始化任务信息
						StringBuffer title = new StringBuffer();
						// Title reads as type name, a dash, then subtype name, for example a type
						// "A" and subtype "B" give "A-B".
						title.append(repairsInfoDetailJson.getAffairTypeName());
						title.append("-");
						title.append(repairsInfoDetailJson.getAffairSubtypeName());
						tv_info_text_content.setText(title.toString());
						if (!StringUtils.isBlank(repairsInfoDetailJson.getCreateTime())) {
							tv_time_text_content.setText(repairsInfoDetailJson.getCreateTime());
						}
						if (!StringUtils.isBlank(repairsInfoDetailJson.getNote())) {
							tv_desc_text_content.setText(repairsInfoDetailJson.getNote());
						}
						// Submitted attachments use the same split as the handling ones: type 1 to
						// images, 6 or 7 to voice, others dropped.
						List<AffairAttachmentsInfoJson> commitAttachmentsInfoJsons = repairsInfoDetailJson.getAffairAttachments();
						if (commitAttachmentsInfoJsons != null && commitAttachmentsInfoJsons.size() > 0) {
							List<AffairAttachmentsInfoJson> voiceList = new ArrayList<AffairAttachmentsInfoJson>();
							List<AffairAttachmentsInfoJson> imgList = new ArrayList<AffairAttachmentsInfoJson>();
							for (int i = 0; i < commitAttachmentsInfoJsons.size(); i++) {
								AffairAttachmentsInfoJson attachmentsInfoJson = commitAttachmentsInfoJsons
										.get(i);
								if (attachmentsInfoJson.getSource_type() == 1) {
									imgList.add(attachmentsInfoJson);
								} else if (attachmentsInfoJson.getSource_type() == 6 || attachmentsInfoJson.getSource_type() == 7) {
									voiceList.add(attachmentsInfoJson);
								}
							}
							
							//提交的图片和语音
							if(imgList.size()>0){
								// Same pattern as above: hide the no-data label and bind an
								// adapter only when the list has items.
								tv_not_data_photo.setVisibility(View.GONE);
								ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(MyRepairsDetailFinishActivityNew.this, imgList, dw, dh);
								gv_aff_img.setAdapter(imageViewAdapter);								
							} else {
								tv_not_data_photo.setVisibility(View.VISIBLE);
							}
							if(voiceList.size()>0){
								tv_not_data_voice.setVisibility(View.GONE);
								ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(MyRepairsDetailFinishActivityNew.this, voiceList, dw, dh);
								gv_aff_voice.setAdapter(imageViewAdapter);
								
							} else {
								tv_not_data_voice.setVisibility(View.VISIBLE);
							}
						} else {
							// Task has no submitted attachments, so both no-data labels stay
							// visible.
							tv_not_data_photo.setVisibility(View.VISIBLE);
							tv_not_data_voice.setVisibility(View.VISIBLE);
						}
						
					}

				} catch (Exception e) {
					// Any failure outside the evaluation block stops the remaining filling and is
					// only logged, leaving later views at their defaults.
					logger.error(e.getMessage(), e);
				}

				break;
			}
			}
		}
	};

	/**
	 * Dispatches by clicked view id; call attempts are wrapped so exceptions are logged instead of
	 * escaping the click.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_call_info:
			try {
				// Dials a fixed hotline number through UiUtil.call, independent of the loaded
				// task.
				UiUtil.call(MyRepairsDetailFinishActivityNew.this, "4000000000");
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		case R.id.rl_ei_phone:
			try {
				// Dials the worker only when the loaded phone is non-blank, otherwise shows a
				// short toast saying the worker's number is incorrect.
				if(!StringUtils.isBlank(repairsInfoDetailJson.getDealUserTel())){
					UiUtil.call(MyRepairsDetailFinishActivityNew.this, repairsInfoDetailJson.getDealUserTel());
				} else {
					Toast.makeText(getApplicationContext(), "维修人员手机号码不正确", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		case R.id.rl_log:
			// Opens the timeline screen for the same task, passing repairId under the REPAIR_ID
			// key.
			intent = new Intent(MyRepairsDetailFinishActivityNew.this, AffairTimeLineActivity.class);
			intent.putExtra(REPAIR_ID, repairId);
			startActivity(intent);
			
			break;
		
		default:
			break;
		}
	}

}
