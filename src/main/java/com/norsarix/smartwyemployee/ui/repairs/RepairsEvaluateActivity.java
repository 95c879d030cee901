/*
 * Lets the user rate a finished repair as good, general or bad, add text and an optional voice
 * note, and submit the rating to the server. onCreate builds the views, then reads the repair id,
 * handler id and repair type from the launching Intent. Recording a voice note uploads it at once;
 * the returned URL is kept in curVoiceUrl and sent with the rating. Network callbacks never touch
 * views themselves; they post message codes to handler, which updates the UI on the thread that
 * created it. Success broadcasts "closeActivityAction" and finishes the screen.
 */
package com.norsarix.smartwyemployee.ui.repairs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.EvaluateChooseAdapter;
import com.norsarix.smartwyemployee.pojo.EvaluateChooseInfo;
import com.norsarix.smartwyemployee.util.vocie.AudioRecorder;
import com.norsarix.smartwyemployee.util.vocie.RecordButton;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.def.UserScoreEnum;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.PhotoUtils;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RepairsEvaluateActivity extends BaseActivity implements View.OnClickListener {
	
	private static Logger logger = LoggerFactory.getLogger(RepairsEvaluateActivity.class);
	private UserInfoJson userInfo = null;
	private UserInfoDAO userInfoDAO = null;
	private TextView tv_type_text;
	/**
	 * Default rating before any grid item is tapped; the tap listener overwrites it with the
	 * chosen enum's intValue().
	 */
	private String curDescTag = "";
	private String repairId = "";
	private int typeId = 1;
	private String dealUserId;
	private int ratingGrade = 5;
	public static final String TEXT_DESC = "textDesc";
	public static final String REPAIR_ID = "repairId";
	public static final String DEAL_USER_ID = "dealUserId";
	public static final String REPAIR_TYPE = "repairType";
	private EvaluateChooseAdapter evaluateChooseAdapter;
	private EditText edt_text;
	private RelativeLayout rl_voice;
	private String curVoicePath = null;
	/**
	 * Path of the last local recording; the play button plays this file, not the uploaded URL.
	 */
	private RecordButton btn_voice;
	private RelativeLayout rl_record;
	private ImageView iv_play;
	private boolean isPlay = false;
	private RelativeLayout rl_play;
	/**
	 * URL returned by a successful voice upload; it stays null when nothing was uploaded or the
	 * note was removed, and is sent as-is with the rating.
	 */
	private String curVoiceUrl = null;
	private SweetAlertDialog loadingDialog =null; //加载进度dialog
	/**
	 * One-shot timer that closes the loading dialog after 5000 ms even if the upload never
	 * answers.
	 */
	private Timer timerDialog = null;
	/**
	 * Message codes for handler; each case in handleMessage matches one of these distinct values.
	 */
	private final int ADD_EVALUATION_SUCCESS = 0;
	private final int ADD_EVALUATION_FAIL = 1;
	private final int REQUEST_TIMEOUT = 2;
	private final int UPLOAD_SUCCESS_VOICE = 6;
	private final int UPLOAD_FAIL_VOICE = 5;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, the
	 * main thread, so upload and HTTP callbacks can post here from any thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADD_EVALUATION_SUCCESS:
				// dialog is the progress dialog opened by startDialog in addUserEvaluation; it is
				// nulled so later messages don't dismiss it twice.
				if (null != dialog) {
					dialog.dismiss();
					dialog.cancel();
					dialog = null;
				}
				Toast.makeText(getApplicationContext(), "提交成功",Toast.LENGTH_SHORT).show();
				// Other screens can listen for this action and close themselves too.
				Intent intent = new Intent("closeActivityAction");
				sendBroadcast(intent);
				finish();
				break;

			case ADD_EVALUATION_FAIL:
				
				try {
					if (null != dialog) {
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					}
					// msg.obj is null when the server sent no error_msg or the reply could not be
					// parsed, so a generic network message is shown instead.
					String desc = (String) msg.obj;
					if (StringUtils.isBlank(desc)) {
						desc = "网络不给力";
					}
					showFailedProblem(desc);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
				
			case UPLOAD_SUCCESS_VOICE:
				
				try {
					// Swaps the record button area for the play/delete area once the note is on
					// the server.
					rl_record.setVisibility(View.GONE);
					rl_play.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;

			case UPLOAD_FAIL_VOICE:
				
				try {
					Toast.makeText(getApplicationContext(), "语音上传失败，网络不给力",Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;

			// Sent both by the 5 s timer and after every upload result, so it only hides the
			// loading dialog and stops the timer; it never decides success or failure.
			case REQUEST_TIMEOUT:
				try {
					if (null != loadingDialog) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					if (null != timerDialog) {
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
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repairs_evaluate_layout);
		initStutasBar();
		// initView must run before the Intent is read, because tv_type_text is only assigned
		// there.
		initView();
		userInfoDAO = new UserInfoDAOImpl(this);
		userInfo = userInfoDAO.queryUserInfo();
		logger.debug("onCreate() - userInfo:{}", userInfo);
		try {
			Intent intent = getIntent();
			String textDesc = intent.getStringExtra(TEXT_DESC);
			dealUserId = intent.getStringExtra(DEAL_USER_ID);
			repairId = intent.getStringExtra(REPAIR_ID);
			// Missing extras fall back to type 1; addUserEvaluation maps this value to the
			// server's type code.
			typeId = intent.getIntExtra(REPAIR_TYPE, 1);
			logger.debug("onCreate() - repairId:{}, typeId:{}, dealUserId:{}, textDesc:{}", repairId, typeId, dealUserId, textDesc);
			if (!StringUtils.isBlank(textDesc)) {
				tv_type_text.setText(textDesc);
			}
		}catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	private void initStutasBar() {
		try {
			// With translucent bars the layout draws under the status bar, so this spacer is shown
			// and given the status bar's height to push content below it.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	private void initView() {
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		// Sizes are given in design pixels and scaled by setViewParams for this screen; null
		// leaves that parameter untouched.
		setViewParams(rl_head, null, null, null, (int)100);
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, (int)10, null, (int)90, (int)90);
		rl_back.setOnClickListener(this);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, (int)48, (int)48);
		TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the font size is the design size scaled from
		// designWidth to the device width dw.
		tv_head_name.setTextSize(0, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		int size = AdaptiveUtil.getFontSize(28, designWidth, dw);
		RelativeLayout rl_type = (RelativeLayout) findViewById(R.id.rl_type);
		setViewParams(rl_type, null, null, null, (int)100);
		tv_type_text = (TextView) findViewById(R.id.tv_type_text);
		tv_type_text.setTextSize(0, size);
		setViewParams(tv_type_text, (int)20, null, null, null);
		
		RelativeLayout rl_evaluate = (RelativeLayout) findViewById(R.id.rl_evaluate);
		setViewParams(rl_evaluate, null, null, null, (int)580);
		
		RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		setViewParams(rl_content, null, (int)20, (int)730, (int)230);
		edt_text = (EditText) findViewById(R.id.edt_text);
		edt_text.setTextSize(0, AdaptiveUtil.getFontSize(28, designWidth, dw));
		
		GridView gv_data = (GridView) findViewById(R.id.gv_data);

		// Grid order is good, general, bad; a tapped position indexes this list to get its
		// UserScoreEnum.
		List<EvaluateChooseInfo> data = new ArrayList<EvaluateChooseInfo>();
		data.add(new EvaluateChooseInfo("好评", R.drawable.img_good_selet, R.drawable.img_good_unselet, UserScoreEnum.GOOD));
		data.add(new EvaluateChooseInfo("中评", R.drawable.img_middling_selet, R.drawable.img_middling_unselet, UserScoreEnum.GENERAL));
		data.add(new EvaluateChooseInfo("差评", R.drawable.img_bad_selet, R.drawable.img_bad_unselet, UserScoreEnum.BAD));
		evaluateChooseAdapter = new EvaluateChooseAdapter(
				RepairsEvaluateActivity.this, data, dw, dh);
		gv_data.setAdapter(evaluateChooseAdapter);
		gv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					EvaluateChooseInfo info = (EvaluateChooseInfo) evaluateChooseAdapter.getData().get(position);
					ratingGrade = info.getUserScoreEnum().intValue();
					// Marks the tapped item so the adapter can draw its selected icon;
					// notifyDataSetChanged redraws all three.
					evaluateChooseAdapter.setCurIndex(position);
					evaluateChooseAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
		
		int textSize = AdaptiveUtil.getFontSize(28, designWidth, dw);
		
		rl_voice = (RelativeLayout) findViewById(R.id.rl_voice);
		setViewParams(rl_voice, null, null, null, (int)280);
		
		RelativeLayout rl_voice_text = (RelativeLayout) findViewById(R.id.rl_voice_text);
		setViewParams(rl_voice_text, null, null, null, (int)280);
		rl_record = (RelativeLayout) findViewById(R.id.rl_record);
		
		TextView tv_voice_text = (TextView) findViewById(R.id.tv_voice_text);
		tv_voice_text.setTextSize(0, textSize);
		setViewParams(tv_voice_text, (int)20, (int)30, null, null);
		TextView tv_voice_info_text = (TextView) findViewById(R.id.tv_voice_info_text);
		tv_voice_info_text.setTextSize(0, textSize);
		setViewParams(tv_voice_info_text, null, (int)60, null, null);
		ImageView iv_voice_icon = (ImageView) findViewById(R.id.iv_voice_icon);
		setViewParams(iv_voice_icon, null, null, (int)60, (int)60);
		
		btn_voice = (RecordButton) findViewById(R.id.btn_voice);
		setViewParams(btn_voice, null, (int)10, (int)128, (int)128);
		// The record button writes its own status text into this view while recording.
		btn_voice.setInfoTextView(tv_voice_info_text);
		AudioRecorder audioRecorder = new AudioRecorder();
		btn_voice.setAudioRecord(audioRecorder);
		btn_voice.setRecordListener(new RecordButton.RecordListener() {
			
			@Override
			public void recordEnd(String filePath) {
				logger.debug("recordEnd() - 录音完毕 - filePath:{}", filePath);
				curVoicePath = filePath;
				uploadVoice(filePath);
			}
		});
		
		rl_play = (RelativeLayout) findViewById(R.id.rl_play);
		setViewParams(rl_play, null, null, (int)150, (int)150);
		RelativeLayout rl_play_content = (RelativeLayout) findViewById(R.id.rl_play_content);
		setViewParams(rl_play_content, null, null, (int)110, (int)110);
		rl_play_content.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					logger.debug("playVoice() - url:{}", curVoicePath);
					if (!StringUtils.isBlank(curVoicePath)) {
						// isPlay toggles between starting and stopping the shared Player; the
						// completion callback resets it so the next tap plays again.
						if (!isPlay) {
							Player player = Player.getInstance();
							player.setPlayListener(new Player.PlayListener() {
								
								@Override
								public void onCompletion() {
									logger.debug("onCompletion() - 1111111111");
									iv_play.setBackgroundResource(R.drawable.img_voice_icon);
									isPlay = false;
								}
							});
							iv_play.setBackgroundResource(R.drawable.img_voice_player_icon);
							player.startPlay(RepairsEvaluateActivity.this, true, curVoicePath);
							player.play();
							isPlay = true;
						} else {
							Player player = Player.getInstance();
							player.stop();
							iv_play.setBackgroundResource(R.drawable.img_voice_icon);
							isPlay = false;
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
		// iv_play is assigned after its click listener is set, which still works because the
		// listener reads the field only when tapped.
		iv_play = (ImageView) findViewById(R.id.iv_play);
		setViewParams(iv_play, null, null, (int)48, (int)48);
		
		ImageView iv_voice_close = (ImageView) findViewById(R.id.iv_voice_close);
		setViewParams(iv_voice_close, null, null, (int)48, (int)48);
		iv_voice_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Clearing both fields means the next submission goes without a voice note,
					// and the recorder is shown again for a new take.
					curVoiceUrl = null;
					curVoicePath = null;
					rl_record.setVisibility(View.VISIBLE);
					rl_play.setVisibility(View.GONE);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
		
		Button btn_save = (Button) findViewById(R.id.btn_save);
		setViewParams(btn_save, null, (int)40, (int)650, (int)88);
		btn_save.setTextSize(0, AdaptiveUtil.getFontSize(30, designWidth, dw));
		btn_save.setOnClickListener(this);
		setOnClickStyle(btn_save, btn_save, 0.8f);
	}
	
	/**
	 * Returns a new list of six fixed phrases, from very satisfied down to very unsatisfied,
	 * followed by one about poor service attitude.
	 */
	private List<String> getShortCuts() {
		List<String> data = new ArrayList<String>();
		data.add("非常满意，无可挑剔");
		data.add("满意");
		data.add("一般，尚需改进");
		data.add("不满意");
		data.add("非常不满意");
		data.add("服务态度差");
		return data;
	}
	
	private void uploadVoice(String fileName) {	
		// Shows the loading dialog and starts its 5 s timer before the upload starts.
		showLoadDialog();						
		// Upload token stored in shared preferences under "up_token"; it is passed on as null if
		// it was never saved.
		String token = getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE).getString("up_token", null);
		PhotoUtils.UploadVoice(fileName, token, new PhotoUtils.UploadImageListener() {

			@Override
			public void onUploadImageResult(int result, String filePath) {
				logger.debug("UploadVoice() - result:{}, filePath:{}", result, filePath);
				// Result 0 means success and filePath is then the remote location; any other value
				// shows the failure toast and keeps the previous URL.
				if (result == 0) {
					curVoiceUrl = filePath;
					handler.sendEmptyMessage(UPLOAD_SUCCESS_VOICE);
				} else {
					handler.sendEmptyMessage(UPLOAD_FAIL_VOICE);
				}
				// Sent after the result message, so the play area is shown before the loading
				// dialog closes.
				handler.sendEmptyMessage(REQUEST_TIMEOUT);
			}
		});
	}
	
	public void showLoadDialog() {
		//加载进度
		if (loadingDialog == null) {
			loadingDialog = new SweetAlertDialog(this, 5);
			loadingDialog.setTitleText("Loading");
			loadingDialog.show();//显示对话框
			// Not cancelable, so only REQUEST_TIMEOUT closes it: either the upload result or the
			// timer.
			loadingDialog.setCancelable(false);//设置对话框为不可取消
			loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));    
			
			// Cancels any leftover timer so at most one timeout is pending.
			if(timerDialog != null){
				timerDialog.cancel();
				timerDialog = null;
			}
			timerDialog = new Timer();
			timerDialog.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			}, 5000);
		}
	}

	@Override
	public void onClick(View view) {
		// Only btn_save and rl_back register this activity as their listener.
		switch (view.getId()) {
		case R.id.btn_save:
			addUserEvaluation();
			break;

		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void addUserEvaluation() {
		String content = edt_text.getText().toString();
		if (null == content) {
			content = "";
		}
		logger.debug("addUserEvaluation() - repairId:{}, content:{}", repairId, content);
		MallAgent mallAgent = MallAgent.getInstance();
		// Maps the Intent's repair type to the server's type code: typeId 1 sends 2, any other
		// value, for example 3, sends 1.
		int type = 1;
		if (typeId == 1) {
			type = 2;
		}
		// Opens the progress dialog that the success and failure cases in handler dismiss.
		startDialog("网络不给力，请稍候重试");
		// Sends the current ratingGrade (5 if no tap) and curVoiceUrl (null without a voice note)
		// along with the typed text.
		mallAgent.addUserEvaluate(userInfo.getUser_id(), type, repairId, dealUserId, content, ratingGrade, curVoiceUrl, new MallAgent.OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("addUserEvaluation() - result:{}", result);
				boolean isSuccess = false;
				try {
					// If the reply is not JSON or has no "result" field, the exception is caught
					// and isSuccess stays false, so the failure path runs.
					isSuccess = JSONObject.parseObject(result).getBoolean("result");
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				try {
					if (!isSuccess) {
						OperateResult operateResult = null;
						try {
							// Parsed a second time only to read error_msg for the failure toast;
							// if that parse fails, operateResult stays null.
							operateResult = JSONObject.parseObject(result, OperateResult.class);
							logger.debug("addUserEvaluation() - operateResult:{}", operateResult);
						} catch (Exception e) {
							logger.error(e.getMessage(), e);
						}
						
						Message message = new Message();
						message.what = ADD_EVALUATION_FAIL;
						if (operateResult != null && operateResult.getError_msg() != null) {
							message.obj = operateResult.getError_msg();
						}
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(ADD_EVALUATION_SUCCESS);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}

}
