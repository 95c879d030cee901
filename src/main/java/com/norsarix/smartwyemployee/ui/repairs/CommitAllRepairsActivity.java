/*
 * Runs the staff screen for filing a repair report, which gathers a type, address, phone, text, up
 * to three photos and one voice clip, then submits them with a single call. A photo is shrunk and
 * uploaded as soon as it is taken or picked, and a voice clip as soon as recording ends. Only the
 * remote paths that come back (fileList and curVoiceUrl) go into the final submit. Upload and HTTP
 * callbacks post codes to handler, which changes views and dialogs. The size of fileList decides
 * which photo slot is filled or cleared next, so the slots and the list must change together.
 */
package com.norsarix.smartwyemployee.ui.repairs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.DateUtil;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.other.ShowManyPhotoActivity;
import com.norsarix.smartwyemployee.util.vocie.AudioRecorder;
import com.norsarix.smartwyemployee.util.vocie.RecordButton;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.PathUtils;
import com.norsarix.smartwylib.util.PhotoUtils;
import com.norsarix.smartwylib.util.ProviderPathUtils;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.PhotoPicPopupWindow;
import com.norsarix.smartwylib.view.SweetAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommitAllRepairsActivity extends BaseActivity implements OnClickListener{
	private static Logger logger = LoggerFactory.getLogger(CommitAllRepairsActivity.class);
	/**报修类型*/
	public static final int TYPE_CHOOSE_REQUEST_CODE = 301;
	/**
	 * Extra keys read from the type-picker result in onActivityResult; the picker must put its
	 * values under these names.
	 */
	public static final String TYPE_CHOOSE_RESULT_SUBJECT_ID = "subjectId";
	public static final String TYPE_CHOOSE_RESULT_TYPE_NAME = "typeName";
	public static final String TYPE_CHOOSE_RESULT_TYPE_ID = "typeId";
	private TextView tv_type_text = null; 
	private TextView tv_type_lable = null;
	private EditText edt_content_text = null;
	private UserInfoJson userInfo = null;
	private UserInfoDAO userInfoDAO = null;
	/**
	 * Both stay null until a type is picked; addRepairsInfo refuses to submit while subjectId is
	 * blank, and both are sent with the report.
	 */
	private String subjectId = null;
	private String typeId = null;
	
	private EditText edt_address_text = null;
	private TextView edt_address_lable = null;
	
	private EditText edt_phone_text = null;
	private TextView edt_phone_lable = null;
	
	/**
	 * Remote paths returned by successful photo uploads, in slot order, at most three. Its size at
	 * any moment is the index of the next free slot.
	 */
	private List<String> fileList = new ArrayList<String>();
	
	private TextView tv_photo_text = null;
	private RelativeLayout rl_photo = null;
	private RelativeLayout rl_photo_two = null;
	private RelativeLayout rl_photo_three = null;
	
	
	private RelativeLayout rl_voice;
	private RecordButton btn_voice;
	private RelativeLayout rl_record;
	private RelativeLayout rl_play;
	private ImageView iv_play;
	/**
	 * Local file written by the recorder, used only for playback; curVoiceUrl holds the uploaded
	 * path that is actually submitted.
	 */
	private String curVoicePath = null;
	/**
	 * Flips on each tap of the play area to choose between starting and stopping; the completion
	 * listener only resets the icon and leaves this flag set.
	 */
	private boolean isPlay = false;
	
	
	/**
	 * Message codes posted to handler from callbacks and the timer. UPLOAD_SUCCESS has no case of
	 * its own, so it changes no view, because compressImage has already shown the thumbnail.
	 */
	private final int COMMIT_SUCCESS = 0;
	private final int COMMIT_FAIL = 1;
	private final int REQUEST_TIMEOUT  = 2; 
	private final int UPLOAD_SUCCESS = 3;
	private final int UPLOAD_FAIL = 4;
	private final int UPLOAD_SUCCESS_VOICE = 6;
	private final int UPLOAD_FAIL_VOICE = 5;
	/**
	 * Built in a field initializer while the activity is constructed, so handleMessage runs on the
	 * main thread and may touch views even when the posting callback ran elsewhere.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COMMIT_SUCCESS:
				// Closes the submit progress dialog and clears the reference so a later submit
				// opens a fresh one.
				if (dialog != null) {
					dialog.dismiss();
					dialog.cancel();
					dialog = null;
				}

				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(CommitAllRepairsActivity.this.getApplicationContext(), "提交成功", 0).show();
				// Opens the repair list and finishes this screen, so Back does not return to the
				// form that was just sent.
				Intent intent = new Intent(CommitAllRepairsActivity.this, RepairsListNewActivity.class);
				startActivity(intent);
				CommitAllRepairsActivity.this.finish();
				
				break;
			case COMMIT_FAIL:
				try {
					if (dialog != null) {
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					}
					
					// obj is set only when the server reply carried an error_msg; otherwise a
					// default network message is shown.
					String desc = (String)msg.obj;
					if (StringUtils.isBlank(desc)) {
						desc = "网络不给力";
					}
					showFailedProblem(desc);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			// Sent both by the 10-second timer and at the end of every upload callback. Either way
			// it closes the loading dialog and cancels the timer, so showLoadDialog can open a new
			// one next time.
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
			// A failed upload never grows fileList, so its size still points at the slot
			// compressImage just filled. For example, size 1 means the second slot shows the
			// failed photo and is hidden again.
			case UPLOAD_FAIL:
				try {
					
					//删除图片
					if (fileList.size()== 0) {
						iv_photo.setImageBitmap(null);
						rl_photo.setVisibility(View.GONE);
						
					} else if (fileList.size() == 1) {
						iv_photo_two.setImageBitmap(null);
						rl_photo_two.setVisibility(View.GONE);
						
					} else if (fileList.size() == 2) {
						iv_photo_three.setImageBitmap(null);
						rl_photo_three.setVisibility(View.GONE);
						// Filling the third slot hid the add button, so it is brought back once
						// that slot is emptied.
						iv_add_photo.setVisibility(View.VISIBLE);
					}
					Toast.makeText(CommitAllRepairsActivity.this.getApplicationContext(), "图片上传失败，网络不给力", 0).show();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			case UPLOAD_FAIL_VOICE:
				try {
					Toast.makeText(CommitAllRepairsActivity.this.getApplicationContext(), "语音上传失败，网络不给力", 0).show();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
				
			case UPLOAD_SUCCESS_VOICE:
				try {
					
					// A successful voice upload swaps the recorder area for the playback area.
					rl_record.setVisibility(View.GONE);
					rl_play.setVisibility(View.VISIBLE);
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
	 * Held so itemsOnClick can dismiss the picker popup before starting the camera or gallery.
	 */
	private PhotoPicPopupWindow menuWindow = null;
	
	
	/**
	 * 照相跳转requestCode
	 */
	private static final int TAKE_CAMERA_REQUEST = 13;
	/**
	 * 图片从相册选择跳转requestCode
	 */
	private static final int GALLERY_REQUEST = 100;//图片从相册选择
	/***
	 * kitkat及以上版本从相册选择的跳转requestCode
	 */
	private static final int GALLERY_KITKAT_REQUEST = 103;//相册取图4.4版本需要用到api
	
	/**
	 * The popup is closed at the top, so the inner null checks in each case find it already
	 * cleared. The clicked row id then selects the gallery or the camera.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			if (menuWindow != null) {
				menuWindow.dismiss();
				menuWindow = null;
			}

			switch (v.getId()) {
			case R.id.rl_pick_photo: //从相册选取
				if (menuWindow != null) {
					menuWindow.dismiss();
					menuWindow = null;
				}
				selectImageFromLocal();
				break;
			case R.id.rl_take_photo: //拍照
				if (menuWindow != null) {
					menuWindow.dismiss();
					menuWindow = null;
				}
				selectImageFromCamera();
				break;
			default:
				break;
			}
		}

	};
	

	/**
	 * The camera writes its full-size picture to this path through EXTRA_OUTPUT, and compressImage
	 * reads it back when TAKE_CAMERA_REQUEST returns.
	 */
	private String localCameraPath = PathUtils.getTmpPath();
	private ImageView iv_photo = null;
	private ImageView iv_photo_two = null;
	private ImageView iv_photo_three = null;
	private ImageView iv_add_photo = null;
	private String curVoiceUrl = null;
	private AudioRecorder audioRecorder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every view is looked up with
		// findViewById.
		setContentView(R.layout.commit_all_repairs_layout);
		initStutasBar();
		initView();
	}
	
	/** 初始化状态栏 */
	private void initStutasBar() {
		try {
			// Only when translucent bars are on is the spacer shown, at status-bar height, so the
			// header is not drawn under the bar.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar =  (RelativeLayout)findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 初始化布局
	 */
	private void initView() {
		// Sizes below are design units passed to setViewParams. Each text size goes through
		// AdaptiveUtil.getFontSize together with designWidth and dw and is applied in pixels.
		int ref_WH = 100;
		RelativeLayout rl_head = (RelativeLayout)findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, ref_WH);
		
		RelativeLayout rl_back = (RelativeLayout)findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		
		ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 50, 50);
		
		TextView tv_head_name = (TextView)findViewById(R.id.tv_head_name);
		tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		
		RelativeLayout rl_head_button = (RelativeLayout)findViewById(R.id.rl_head_button);
		setViewParams(rl_head_button, 600, null, 120, 90);
		rl_head_button.setOnClickListener(this);
		
		TextView tv_button_text = (TextView)findViewById(R.id.tv_button_text);
		tv_button_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(28, designWidth, dw));
		setOnClickStyle(rl_head_button, tv_button_text, 0.5f);
		
		//报事报修类型
		ref_WH = 100;
		int textSize = 25;
		RelativeLayout rl_type = (RelativeLayout)findViewById(R.id.rl_type);
		setViewParams(rl_type, null, null, null, ref_WH);
		rl_type.setOnClickListener(this);
		
		tv_type_lable = (TextView)findViewById(R.id.tv_type_lable);
		tv_type_lable.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(textSize, designWidth, dw));
		setViewParams(tv_type_lable, 20, null, null, null);
		
		tv_type_text = (TextView)findViewById(R.id.tv_type_text);
		tv_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(textSize, designWidth, dw));
		setViewParams(tv_type_text, 20, null, null, null);
		
		RelativeLayout rl_more = (RelativeLayout)findViewById(R.id.rl_more);
		setViewParams(rl_more, 470, null, 250, 90);
		ImageView iv_more_right_arrows = (ImageView)findViewById(R.id.iv_more_right_arrows);
		setViewParams(iv_more_right_arrows, null, null, 50, 50);
		
		
		RelativeLayout rl_address = (RelativeLayout)findViewById(R.id.rl_address);
		setViewParams(rl_address, null, null, null, ref_WH);
		
		edt_address_lable = (TextView)findViewById(R.id.edt_address_lable);
		edt_address_lable.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(textSize, designWidth, dw));
		setViewParams(edt_address_lable, 20, null, null, null);
		
		edt_address_text = (EditText)findViewById(R.id.edt_address_text);
		edt_address_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(textSize, designWidth, dw));
		setViewParams(edt_address_text, 20, null, null, null);
		
		//电话
		RelativeLayout rl_phone = (RelativeLayout)findViewById(R.id.rl_phone);
		setViewParams(rl_phone, null, null, null, ref_WH);
		
		edt_phone_lable = (TextView)findViewById(R.id.edt_phone_lable);
		edt_phone_lable.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(textSize, designWidth, dw));
		setViewParams(edt_phone_lable, 20, null, null, null);
		
		edt_phone_text = (EditText)findViewById(R.id.edt_phone_text);
		edt_phone_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(textSize, designWidth, dw));
		setViewParams(edt_phone_text, 20, null, null, null);
		
		
		RelativeLayout rl_content = (RelativeLayout)findViewById(R.id.rl_content);
		setViewParams(rl_content, null, null, null, 200);
		
		edt_content_text = (EditText)findViewById(R.id.edt_content_text);
		edt_content_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(textSize, designWidth, dw));
		setViewParams(edt_content_text, 20, null, null, null);
		
		rl_voice = (RelativeLayout)findViewById(R.id.rl_voice);
		setViewParams(rl_voice, null, null, null, 280);
		RelativeLayout rl_voice_text = (RelativeLayout)findViewById(R.id.rl_voice_text);
		setViewParams(rl_voice_text, null, null, null, 280);
		
		rl_record = (RelativeLayout) findViewById(R.id.rl_record);
		
		TextView tv_voice_text = (TextView)findViewById(R.id.tv_voice_text);
		tv_voice_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(textSize, designWidth, dw));
		setViewParams(tv_voice_text, 55, 30, null, null);
		
		TextView tv_voice_info_text = (TextView)findViewById(R.id.tv_voice_info_text);
		tv_voice_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(textSize, designWidth, dw));
		setViewParams(tv_voice_info_text, null, 60, null, null);
		
		ImageView iv_voice_icon = (ImageView)findViewById(R.id.iv_voice_icon);
		setViewParams(iv_voice_icon, null, null, 60, 60);
		
		btn_voice = (RecordButton)findViewById(R.id.btn_voice);
		setViewParams(btn_voice, null, 10, 128, 128);
		btn_voice.setInfoTextView(tv_voice_info_text);
		// The recorder is created and its old files deleted before it is handed to the button, so
		// a new recording starts from a clean folder.
		audioRecorder  = new AudioRecorder();
		audioRecorder.deleteAllOldFile();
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
		setViewParams(rl_play, null, null, 150, 150);
		RelativeLayout rl_play_content = (RelativeLayout)findViewById(R.id.rl_play_content);
		setViewParams(rl_play_content, null, null, 110, 110);
		
		rl_play_content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					
					logger.debug("playVoice() - url:{}", curVoicePath);
					// With no recorded file, the tap does nothing.
					if (!StringUtils.isBlank(curVoicePath)) {
						if(!isPlay) {
							Player player=Player.getInstance();
							player.setPlayListener(new Player.PlayListener() {
								@Override
								public void onCompletion() {
									logger.debug("onCompletion() - 1111111111");
									iv_play.setBackgroundResource(R.drawable.img_voice_icon);
								}
							});
							iv_play.setBackgroundResource(R.drawable.img_voice_player_icon);
							player.startPlay(CommitAllRepairsActivity.this, true, curVoicePath);
							player.play();
							isPlay = true;
						} else {
							Player player=Player.getInstance();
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
		// iv_play is assigned after the listener is attached, but the listener reads it only at
		// click time, when it is already set.
		iv_play = (ImageView) findViewById(R.id.iv_play);
		setViewParams(iv_play, null, null, 48, 48);
		
		ImageView iv_voice_close = (ImageView)findViewById(R.id.iv_voice_close);
		setViewParams(iv_voice_close, null, null, 48, 48);
		iv_voice_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Clears both the local path and the remote URL, so the next submit sends no
					// voice, and shows the recorder again.
					curVoiceUrl = null;
					curVoicePath = null;
					rl_record.setVisibility(View.VISIBLE);
					rl_play.setVisibility(View.GONE); 
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
		
		tv_photo_text = (TextView)findViewById(R.id.tv_photo_text);
		setViewParams(tv_photo_text, 20, 20, null, null);
		
		RelativeLayout rl_content_photo = (RelativeLayout)findViewById(R.id.rl_content_photo);
		setViewParams(rl_content_photo, null, null, null, 175);
		// Three fixed thumbnail slots, each with its own close icon. The preview and close clicks
		// all go to onClick.
		rl_photo = (RelativeLayout)findViewById(R.id.rl_photo);
		setViewParams(rl_photo, 20, null, 174, 174);
		iv_photo = (ImageView)findViewById(R.id.iv_photo);
		setViewParams(iv_photo, null, null, 154, 154);
		iv_photo.setOnClickListener(this);
		
		ImageView iv_photo_close = (ImageView)findViewById(R.id.iv_photo_close);
		setViewParams(iv_photo_close, null, null, 48, 48);
		iv_photo_close.setOnClickListener(this);
		
		rl_photo_two = (RelativeLayout)findViewById(R.id.rl_photo_two);
		setViewParams(rl_photo_two, 30, null, 174, 174);
		iv_photo_two = (ImageView)findViewById(R.id.iv_photo_two);
		setViewParams(iv_photo_two, null, null, 154, 154);
		iv_photo_two.setOnClickListener(this);
		
		ImageView iv_photo_two_close = (ImageView)findViewById(R.id.iv_photo_two_close);
		setViewParams(iv_photo_two_close, null, null, 48, 48);
		iv_photo_two_close.setOnClickListener(this);
		
		
		rl_photo_three = (RelativeLayout)findViewById(R.id.rl_photo_three);
		setViewParams(rl_photo_three, 30, null, 174, 174);
		iv_photo_three = (ImageView)findViewById(R.id.iv_photo_three);
		setViewParams(iv_photo_three, null, null, 154, 154);
		iv_photo_three.setOnClickListener(this);
		
		ImageView iv_photo_three_close = (ImageView)findViewById(R.id.iv_photo_three_close);
		setViewParams(iv_photo_three_close, null, null, 48, 48);
		iv_photo_three_close.setOnClickListener(this);
		
		
		iv_add_photo = (ImageView)findViewById(R.id.iv_add_photo);
		iv_add_photo.setOnClickListener(this);
		setViewParams(iv_add_photo, 20, 20, 154, 154);
		
		
		///保存按钮 和拨打电话按钮
		
		RelativeLayout rl_button = (RelativeLayout)findViewById(R.id.rl_button);
		// Holds the submit button and the customer-service call row.
		setViewParams(rl_button, null, null, null, 350);
		
		Button btn_save = (Button)findViewById(R.id.btn_save);
		setViewParams(btn_save, null, 100, 670, 90);
		btn_save.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(32, designWidth, dw));
		btn_save.setOnClickListener(this);
		setOnClickStyle(btn_save, btn_save, 0.8f);
		
		RelativeLayout rl_call_phone = (RelativeLayout)findViewById(R.id.rl_call_phone);
		setViewParams(rl_call_phone, null, 40, 670, 90);
		rl_call_phone.setOnClickListener(this);
		
		ImageView iv_call_phone  = (ImageView)findViewById(R.id.iv_call_phone);
		setViewParams(iv_call_phone, null, null, 33, 33);
		
		TextView tv_call_phone = (TextView)findViewById(R.id.tv_call_phone);
		tv_call_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				AdaptiveUtil.getFontSize(textSize, designWidth, dw));
		setViewParams(tv_call_phone, 32, null, null, null);
		tv_call_phone.setText("联系客服   400-000-0000");
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// User info is read again on every resume. The phone field is filled from it only when
		// blank, so a number the user typed survives returning from the pickers.
		userInfoDAO = new UserInfoDAOImpl(this);
		userInfo = userInfoDAO.queryUserInfo();
		logger.debug("onCreate() - userInfo:{}", userInfo);
		if (StringUtils.isBlank(edt_phone_text.getText().toString())) {
			edt_phone_text.setText(userInfo.getPhone());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			this.finish();
			break;
		case R.id.rl_type://报修类型
			Intent intent = new Intent(CommitAllRepairsActivity.this, RepairsTypeChooseNewActivity.class);
			// The chosen type comes back through onActivityResult under TYPE_CHOOSE_REQUEST_CODE.
			startActivityForResult(intent, TYPE_CHOOSE_REQUEST_CODE);
			break;
		case R.id.btn_save://提交保存
			addRepairsInfo();
			break;
		case R.id.rl_call_phone:
			UiUtil.call(this, "4000000000");
			break;
			
		case R.id.iv_add_photo:
			createSharePop();
			break;
		case R.id.iv_photo: //第一个图片 显示大图
			try {
				// The tag is the local source path set in compressImage, not the uploaded path, so
				// the full view opens the file on the device.
				String path = (String)iv_photo.getTag();
				logger.debug("onClick() - path:{}", path);
				if (!StringUtils.isBlank(path)) {
					Intent showIntent = new Intent(this, ShowManyPhotoActivity.class); 
					showIntent.putExtra("filePath", path);
					startActivity(showIntent);
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		case R.id.iv_photo_close: //删除第一个
			try {
				shiftPhotosFrom(0, new RelativeLayout[]{rl_photo, rl_photo_two, rl_photo_three},
						new ImageView[]{iv_photo, iv_photo_two, iv_photo_three});
				// A slot has just been freed, so the add button must be visible again.
				if (iv_add_photo.getVisibility() == View.GONE) {
					iv_add_photo.setVisibility(View.VISIBLE);
				}
				// Index 0 is dropped so the remaining uploaded paths keep matching the slots.
				fileList.remove(0);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		case R.id.iv_photo_two: //第二个图片，适用大图
			try {
				String path = (String)iv_photo_two.getTag();
				logger.debug("onClick() two - path:{}", path);
				if (!StringUtils.isBlank(path)) {
					Intent showIntent = new Intent(this, ShowManyPhotoActivity.class); 
					showIntent.putExtra("filePath", path);
					startActivity(showIntent);
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		case R.id.iv_photo_two_close: //删除第二个
			try {
				shiftPhotosFrom(1, new RelativeLayout[]{rl_photo, rl_photo_two, rl_photo_three},
						new ImageView[]{iv_photo, iv_photo_two, iv_photo_three});
				if (iv_add_photo.getVisibility() == View.GONE) {
					iv_add_photo.setVisibility(View.VISIBLE);
				}
				// Takes the entry at index 1 when the list holds two or more, otherwise index 0.
				// For example, size 1 gives remove(0).
				if (fileList.size() > 1) {
					fileList.remove(1);
				} else {
					fileList.remove(0);
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
			
		case R.id.iv_photo_three://第三个图片放大显示大图
			try {
				String path = (String)iv_photo_three.getTag();
				logger.debug("onClick() three - path:{}", path);
				if (!StringUtils.isBlank(path)) {
					Intent showIntent = new Intent(this, ShowManyPhotoActivity.class); 
					showIntent.putExtra("filePath", path);
					startActivity(showIntent);
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		case R.id.iv_photo_three_close://删除第三张图片
			try {
				iv_photo_three.setImageBitmap(null);
				rl_photo_three.setVisibility(View.GONE);
				if (iv_add_photo.getVisibility() == View.GONE) {
					iv_add_photo.setVisibility(View.VISIBLE);
				}
				// Removes the highest index present: size 3 removes 2, size 2 removes 1, size 1
				// removes 0. On an empty list remove(0) throws IndexOutOfBoundsException, which
				// the catch logs.
				if (fileList.size() > 2) {
					fileList.remove(2);
				} else if (fileList.size() > 1) {
					fileList.remove(1);
				} else {
					fileList.remove(0);
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		default:
			break;
		}
	
	}
	
	
	/**
	 * Reports the STAFF_REPAIR_COMMIT event for the employee app type after a successful submit;
	 * the reply is only logged.
	 */
	private void appDistribution(String userId) {
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.appDistribution(userId, Contants.APPTYPE_EMPLOYEE + "", "STAFF_REPAIR_COMMIT", "", new MallAgent.OnHttpResultListener() {

			@Override
			public void theResult(String result) {
				logger.debug("appDistribution() - result:{}", result);
			}
		});
	}
	

	
	/** 
	* 添加报事报修信息
	*/
	private void addRepairsInfo() {
		// Checks run in order: type, content, address, phone. The first blank one shows a toast
		// and returns before any dialog or request.
		if (StringUtils.isBlank(this.subjectId) || StringUtils.isBlank(this.subjectId)) {
			Toast.makeText(this.getApplicationContext(), "请选择报修类型", 0).show();
			return;
		}
		
		String content = edt_content_text.getText().toString();
		if (StringUtils.isBlank(content)) {
			Toast.makeText(this.getApplicationContext(), "请输入报事报修内容", 0).show();
			return;
		}
		
		String address = edt_address_text.getText().toString();
		if (StringUtils.isBlank(address)) {
			Toast.makeText(this.getApplicationContext(), "请输入联系地址", 0).show();
			return;
		}
		
		String phone = edt_phone_text.getText().toString();
		if (StringUtils.isBlank(phone)) {
			Toast.makeText(this.getApplicationContext(), "请输入联系电话", 0).show();
			return;
		}
		
		// Opens the submit progress dialog with the given message and a 10 * 1000 = 10 000 ms
		// limit; handler closes it on COMMIT_SUCCESS or COMMIT_FAIL.
		startDialog("网络不给力，请稍候重试", 10 * 1000L);
		MallAgent mallAgent = MallAgent.getInstance();
		String commitTime = DateUtil.getCurrTime();
		// Copies the uploaded paths into an array for the request. An empty list gives a
		// zero-length array.
		String[] imgList = new String[this.fileList.size()];
		for (int i = 0 ; i < this.fileList.size() ; i ++) {
			imgList[i] = this.fileList.get(i);
		}
		
		// curVoiceUrl is null when no clip was uploaded or the clip was removed.
		mallAgent.addAllRepairsInfo(userInfo.getUser_id(), phone, this.typeId, this.subjectId, commitTime,
				content, address, imgList, curVoiceUrl, new MallAgent.OnHttpResultListener() {
					@Override
					public void theResult(String result) {
						try {
							logger.debug("addAllRepairsInfo() - result:{}", result);
							String data_id = null;
							
							try {
								// Success is judged only by a non-blank data_id. A reply that
								// fails to parse leaves data_id null and falls to the failure
								// branch.
								data_id = JSONObject.parseObject(result).getString("data_id");
							} catch (Exception e) {
								logger.error(e.getMessage(),e);
							}
							
							if (StringUtils.isBlank(data_id)) {
								// Parsed again as OperateResult only to get error_msg for the
								// failure toast.
								OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
								logger.debug("addAllRepairsInfo() - operateResult:{}", operateResult);
								Message message = new Message();
								message.what = COMMIT_FAIL;
								if (operateResult != null && operateResult.getError_msg() != null) {
									message.obj = operateResult.getError_msg();
								}
								handler.sendMessage(message);
							} else {
								// The success message is posted first; appDistribution then runs
								// as a separate request whose reply is ignored.
								handler.sendEmptyMessage(COMMIT_SUCCESS);
								appDistribution(userInfo.getUser_id());
							}
							
						} catch (Exception e) {
							logger.error(e.getMessage(), e);
						}
					}
		});
	}
	
	
	//创建popwindow
	private void createSharePop() {
		// Anchored to the bottom of rl_main; its two rows are handled by itemsOnClick.
		menuWindow = new PhotoPicPopupWindow(this, "添加图片", dw, dh, itemsOnClick);
		menuWindow.showAtLocation(
				(View) this.findViewById(R.id.rl_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/****
	 * 从照相获取
	 */
	public void selectImageFromCamera() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera output goes to localCameraPath as a file URI, so the result intent's data is
		// not used for this request.
		Uri imageUri = Uri.fromFile(new File(localCameraPath));
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
		startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
	}
	
	//从本地相册选取
	public void selectImageFromLocal() {
		// Below API 19 a GET_CONTENT chooser is used, otherwise OPEN_DOCUMENT. Separate request
		// codes let onActivityResult know when to take a persistable permission.
		if (Build.VERSION.SDK_INT < 19) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(intent, "选择图片"),GALLERY_REQUEST);
		} else {
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(intent, GALLERY_KITKAT_REQUEST);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		logger.debug("onActivityResult() - requestCode:{}, resultCode:{},data:{}", requestCode, resultCode,data);
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored entirely, so no field or view changes.
		if (resultCode == RESULT_OK) {
			
			if (requestCode == TYPE_CHOOSE_REQUEST_CODE) {
				//报修分类
				String typeName = data.getExtras().getString(TYPE_CHOOSE_RESULT_TYPE_NAME);
				this.subjectId = data.getExtras().getString(TYPE_CHOOSE_RESULT_SUBJECT_ID);
				this.typeId = data.getExtras().getString(TYPE_CHOOSE_RESULT_TYPE_ID);
				logger.debug("onActivityResult() - typeName:{}, typeId:{}, subjectId:{}", typeName, typeId, this.subjectId);
				// The label changes only when a non-blank name came back; the ids are stored
				// either way.
				if(!StringUtils.isBlank(typeName)) {
					tv_type_text.setText(typeName);
				}
			}
			
			if (requestCode == GALLERY_REQUEST || requestCode == GALLERY_KITKAT_REQUEST) {
				Uri uri = null;
				if (requestCode == GALLERY_REQUEST) {
					uri = data.getData();
				} else {
					uri = data.getData();
					// Keeps only the read and write grant bits actually returned, so the
					// persistable request asks for no more than was granted.
					int takeFlags = data.getFlags();
					takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					getContentResolver().takePersistableUriPermission(uri, takeFlags);
				}
				logger.error("onActivityResult() - uri:{}", uri);
				// Resolves the URI to a file path and compresses it. A null result, from an image
				// that cannot be decoded, skips the upload.
				String path = this.saveCropAvatar(data);
				logger.error("onActivityResult() - path:{}", path);
				if (path != null) {
					uploadPhoto(path);
				}
			} else if (requestCode == TAKE_CAMERA_REQUEST) {
				logger.debug("onActivityResult() - localCameraPath:{}", localCameraPath);
				// Camera and gallery both write their compressed copy to the same SDUrl/a.png, so
				// each new photo overwrites the last copy; thumbnails keep their own bitmaps in
				// memory.
				String savePath = Contants.SDUrl + "/a.png";
				String path = this.compressImage(localCameraPath, savePath);
				if (path != null) {
					uploadPhoto(path);
				}
			}
		}
	}


	/**
	 * 上传图片
	 * @param fileName
	 */
	private void uploadPhoto(String fileName) {
		// The loading dialog blocks the screen until REQUEST_TIMEOUT. The upload token is read
		// from shared preferences under "up_token" and is null if never stored.
		showLoadDialog();
		SharedPreferences sharedPreferences = getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE);
		String token = sharedPreferences.getString("up_token", null);
		PhotoUtils.UploadImage(fileName, token, new PhotoUtils.UploadImageListener() {
			@Override
			public void onUploadImageResult(int result, String filePath) {
				logger.debug("onUploadImageResult() - result:{}, filePath:{}", result, filePath);
				// Result 0 means success, and filePath is then the remote path added to the slot
				// list.
				if (result == 0) {
					fileList.add(filePath);
					handler.sendEmptyMessage(UPLOAD_SUCCESS);
				} else {
					handler.sendEmptyMessage(UPLOAD_FAIL);
				}
				// Always sent after either outcome so the loading dialog closes without waiting
				// for the timer.
				handler.sendEmptyMessage(REQUEST_TIMEOUT);
					
			}
			
		});
	}
	
	
	/**
	 * Same dialog and token handling as uploadPhoto; on success the remote path becomes
	 * curVoiceUrl for the submit.
	 */
	private void uploadVoice(String fileName) {
		showLoadDialog();
		SharedPreferences sharedPreferences = getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE);
		String token = sharedPreferences.getString("up_token", null);
		PhotoUtils.UploadVoice(fileName, token, new PhotoUtils.UploadImageListener() {
			@Override
			public void onUploadImageResult(int result, String filePath) {
				logger.debug("UploadVoice() - result:{}, filePath:{}", result, filePath);
				if (result == 0) {
					curVoiceUrl = filePath;
					handler.sendEmptyMessage(UPLOAD_SUCCESS_VOICE);
				} else {
					handler.sendEmptyMessage(UPLOAD_FAIL_VOICE);
				}
				handler.sendEmptyMessage(REQUEST_TIMEOUT);
			}
		});
	}
	private SweetAlertDialog loadingDialog = null;
	private Timer timerDialog = null;
	/**
	 * Does nothing while a dialog is already open, so a second upload started meanwhile neither
	 * opens another dialog nor restarts the timer.
	 */
	public void showLoadDialog() {
		if (loadingDialog == null) {
			loadingDialog = new SweetAlertDialog(this, 5).setTitleText("Loading");
			loadingDialog.show();
			loadingDialog.setCancelable(false);
			loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
			// Cancels any leftover timer before scheduling a new 10 000 ms one that posts
			// REQUEST_TIMEOUT.
			if (timerDialog != null) {
				timerDialog.cancel();
				timerDialog = null;
			}
			timerDialog = new Timer();
			timerDialog.schedule(new TimerTask() {
				
				@Override
				public void run() {
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			}, 10 * 1000);
		}
	}
	
	
	/**
	 * Resolves the picked content URI to a file path through ProviderPathUtils and writes the
	 * compressed copy to SDUrl/a.png.
	 */
	private String saveCropAvatar(Intent data) {
		String localSelectPath = ProviderPathUtils.getPath(this, data.getData());
		String savePath = Contants.SDUrl + "/a.png";
		String path = this.compressImage(localSelectPath, savePath);
		logger.error("saveCropAvatar() - path:{}", path);
		return path;
	}
	
	
	
	/**
	 * 压缩图片的方法
	 * 
	 * @param path
	 * @param newPath
	 */
	@SuppressLint("NewApi")
	public String compressImage(String path, String newPath) {
		// Decodes in two passes: first bounds only to choose a sample size, then a real decode,
		// then an exact resize so the longest side is at most 800.
		logger.debug("compressImage() - path:{}, newPath:{}", path, newPath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		//将inJustDecodeBounds赋为true，decodeFile不会创建具体的bitmap对象，但会把图片的长宽等信息解析出来，存放到options里。
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);//解析图片
		//计算图片缩放比例
		int requestSize = 800;//最长边要求的尺寸
		int requestHeiSize = 600;//高度要求的尺寸
		int inSampleSize = 1;
		logger.debug("compressImage() - outWidth:{}, outHeight:{}", options.outWidth, options.outHeight);
		// Example: a 4000 x 3000 image gives widthScale ceil(4000/800) = 5 and heightScale
		// ceil(3000/800) = 4, so inSampleSize is 5. A 700 x 650 image enters this branch because
		// the height exceeds 600, but both ratios round up to 1.
		if (options.outWidth > requestSize || options.outHeight > requestHeiSize) {
			int widthScale = (int) Math.ceil(options.outWidth * 1.0 / requestSize);
			int heightScale = (int) Math.ceil(options.outHeight * 1.0 / requestSize);
			//取比例大的作为压缩比例
			inSampleSize = Math.max(widthScale, heightScale);
		}
		logger.debug("inSampleSize=" + inSampleSize);
		options.inJustDecodeBounds = false;
		options.inSampleSize=inSampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);//解析图片
		// A path that cannot be decoded, such as a missing file or a non-image, returns null, and
		// the caller then skips the upload.
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h= bitmap.getHeight();
		logger.debug("compressImage() - w:{}, h:{}", w, h);
		int newW = w;
		int newH= h;
		// Caps the longer side at 800 and keeps the aspect ratio. Example: 1000 x 750 gives newW
		// 800 and newH 800 * 750 / 1000 = 600, and 600 x 1200 gives newH 800 and newW 400.
		if(w > requestSize || h > requestSize){
			if(w > h){
				newW = requestSize;
				newH = (int)(800 * h * 1.0 / w);
			}else{
				newH = requestSize;
				newW = (int)(800 * w * 1.0 / h);
			}
		}
		Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, false);
		logger.debug("bitmap width="+newBitmap.getWidth()+" h="+newBitmap.getHeight());
		// Written as JPEG at quality 80; the output stream is closed in finally whether or not
		// compress succeeds.
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(newPath);
			newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
		} catch (FileNotFoundException e) {
			logger.error(e.getMessage(), e);
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		}
		
		
		// The slot comes from fileList's size before this photo's upload adds to it. For example,
		// size 1 fills the second slot. Filling the third hides the add button, which caps photos
		// at three.
		if (fileList.size() == 0) {
			if (iv_photo != null && newBitmap != null) {
				rl_photo.setVisibility(View.VISIBLE);
				iv_photo.setImageBitmap(newBitmap);
				iv_photo.setTag(path);
			}
			
		} else if (fileList.size() == 1){
			if (iv_photo_two != null && newBitmap != null) {
				rl_photo_two.setVisibility(View.VISIBLE);
				iv_photo_two.setImageBitmap(newBitmap);
				iv_photo_two.setTag(path);
			}
		} else if (fileList.size() == 2) {
			if (iv_photo_three != null && newBitmap != null) {
				rl_photo_three.setVisibility(View.VISIBLE);
				iv_photo_three.setImageBitmap(newBitmap);
				iv_add_photo.setVisibility(View.GONE);
				iv_photo_three.setTag(path);
			}
		}
		
		// Returns the compressed copy's path, and that file is the one uploaded.
		return newPath;
	}
			
}
