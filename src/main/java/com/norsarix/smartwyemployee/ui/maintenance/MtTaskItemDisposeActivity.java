/*
 * Lets a worker record the result of one maintenance task item: an OK or not-OK status, a note,
 * and up to three photos, then sends it to the server through MallAgent. Photos come from the
 * camera or the gallery through onActivityResult, are scaled down by compressImage into the next
 * free preview slot, and are uploaded by uploadPhoto; each returned remote path is appended to
 * fileList. The slot a new photo fills is chosen from fileList.size(), so previews and fileList
 * must stay in step. Submitting goes through saveInfo: it sends attachments first when fileList is
 * non-empty, otherwise it sends the item directly. Network callbacks post to handler, which closes
 * dialogs, shows toasts and starts the next step.
 */
package com.norsarix.smartwyemployee.ui.maintenance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.other.ShowManyPhotoActivity;
import com.norsarix.smartwyemployee.view.WarpLinearLayout;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.net.MallAgent.OnHttpResultListener;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.jsonstaff.UploadAttachmentJson;
import com.norsarix.smartwylib.pojo.jsonstaff.UploadAttachmentRectifyJson;
import com.norsarix.smartwylib.util.PathUtils;
import com.norsarix.smartwylib.util.PhotoUtils;
import com.norsarix.smartwylib.util.PhotoUtils.UploadImageListener;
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

public class MtTaskItemDisposeActivity extends BaseActivity implements OnClickListener{

	private static Logger logger = LoggerFactory.getLogger(MtTaskItemDisposeActivity.class);
	
	/**
	 * Intent extra keys read in onCreate; callers must use these exact names, because a missing
	 * extra falls back to null or the defaults given there.
	 */
	public static final String TASK_ID = "taskId";
	public static final String PLAN_ID = "planId";
	public static final String TASK_ITEM_ID = "taskItemId";
	public static final String TASK_ITEM_NAME = "taskItemName";
	public static final String IS_RECTIFY = "isRectify";
	public static final String CHECK_STATUS = "checkStatus";
	public static final String CHECK_NOTE = "checkNote";
	public static final String CHECK_IMG_ONE = "checkImgOne";
	public static final String CHECK_IMG_TWO = "checkImgTwo";
	public static final String CHECK_IMG_THREE = "checkImgThree";
	
	private LinearLayout rl_shortcut = null;
	private WarpLinearLayout warpLinearLayout = null;
	
	private String taskId = null;
	private String planId = null;
	private String subjectId = null;
	private TextView tv_mt_name = null;
	private ImageView iv_result_ok = null;
	private TextView tv_result_ok = null;
	private ImageView iv_result_nok = null;
	private TextView tv_result_nok = null;
	/**
	 * Remote paths returned by successful photo uploads, in the order their preview slots were
	 * filled. It holds at most three entries because the add button is hidden once the third slot
	 * is shown.
	 */
	private List<String> fileList = new ArrayList<String>();
	private ImageView iv_photo = null;
	private RelativeLayout rl_photo = null;
	private RelativeLayout rl_photo_two = null;
	private ImageView iv_photo_two = null;
	private RelativeLayout rl_photo_three = null;
	private ImageView iv_photo_three = null;
	private ImageView iv_add_photo = null;
	/**
	 * Status sent to the server: 1 when the OK option is selected and 0 for not-OK, set only
	 * through changeResult.
	 */
	private int deal_status = 1;
	private String subject_note;
	private EditText edt_text = null;
	/**
	 * Read from the IS_RECTIFY extra with default 0; the value 2 switches every submit to the
	 * rectify endpoints, which key attachments by taskId instead of planId.
	 */
	private int isRectify;
	private PhotoPicPopupWindow menuWindow = null;
	/**
	 * Handles the photo-source popup: it dismisses and clears menuWindow before starting either
	 * the camera or the gallery, so a later createSharePop always builds a fresh window.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
        public void onClick(View v) {
        	if(menuWindow != null) {
        		menuWindow.dismiss();
        		menuWindow = null;
        	}
        	
            switch (v.getId()) {
            case R.id.rl_take_photo:
            	if(menuWindow != null) {
            		menuWindow.dismiss();
            		menuWindow = null;
            	}
            	selectImageFromCamera();
                break;
            case R.id.rl_pick_photo:
            	if(menuWindow != null) {
            		menuWindow.dismiss();
            		menuWindow = null;
            	}
            	selectImageFromLocal();
                break;
            default:
                break;
            }
            
        }
    };
    /**
     * Request codes that onActivityResult uses to tell the legacy gallery picker, the document
     * picker and the camera apart.
     */
    private final static int GALLERY_REQUEST = 100;
    private static final int GALLERY_KITKAT_REQUEST = 103;
    private static final int TAKE_CAMERA_REQUEST = 13;
    /**
     * Fixed file that the camera app writes the full-size picture into; it is resolved once, when
     * the activity instance is built.
     */
    private String localCameraPath = PathUtils.getTmpPath();
    /**
     * Progress dialog for photo and attachment uploads. It is non-null only while shown, which
     * stops showLoadDialog from stacking a second one.
     */
    private SweetAlertDialog loadingDialog = null;
	/**
	 * Five-second fallback timer started with loadingDialog; every handler branch that closes the
	 * dialog also cancels it, so a stale timer cannot fire later.
	 */
	private Timer timerDialog = null;
	
	/**
	 * Message codes that switch handler between branches; network callbacks send these instead of
	 * touching views themselves.
	 */
	private final int COMMIT_SUCCESS = 0;
	private final int COMMIT_FAIL = 1;
	private final int REQUEST_TIMEOUT = 2;
	private final int UPLOAD_SUCCESS = 3;
	private final int UPLOAD_FAIL = 4;
	private final int UPLOAD_SUCCESS_ATTACHMENT = 5;
	private final int UPLOAD_FAIL_ATTACHMENT = 6;
	/**
	 * Built with no Looper argument, so it runs on the thread that creates the activity, the main
	 * thread. This lets the branches below change views, show toasts and call finish.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COMMIT_SUCCESS:
				try {
					// dialog is the inherited one opened by startDialog for item commits, separate
					// from loadingDialog.
					if(dialog != null) {
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					}
					Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
					finish();
				}catch(Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			case COMMIT_FAIL:
				try {
					if(dialog != null) {
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					}
					// An empty or missing server message is replaced by a fixed default text, so
					// the failure popup never comes up blank.
					String desc = (String) msg.obj;
					if(StringUtils.isBlank(desc)) {
						desc = "网络不给力";
					}
					showFailedProblem(desc);
				}catch(Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			// Sent by the five-second timer and again after every upload callback. Because each
			// close sets the fields to null, a second close does nothing.
			case REQUEST_TIMEOUT:
				try {
					if(loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					if(timerDialog != null) {
						timerDialog.cancel();
						timerDialog = null;
					}
				}catch(Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			// Only closes the progress UI; the preview was already drawn by compressImage and the
			// path was already added to fileList in the upload callback.
			case UPLOAD_SUCCESS:
				try {
					if(loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					if(timerDialog != null) {
						timerDialog.cancel();
						timerDialog = null;
					}
				}catch(Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			case UPLOAD_FAIL:
				try {
					if(loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					if(timerDialog != null) {
						timerDialog.cancel();
						timerDialog = null;
					}
					// A failed upload adds nothing to fileList, so its size still indexes the slot
					// compressImage just filled. For example, with one photo uploaded, the size is
					// 1 and the second slot is cleared.
					if(fileList.size() == 0) {
						iv_photo.setImageBitmap(null);
						rl_photo.setVisibility(View.GONE);
					}else if(fileList.size() == 1) {
						iv_photo_two.setImageBitmap(null);
						rl_photo_two.setVisibility(View.GONE);
					}else if(fileList.size() == 2) {
						iv_photo_three.setImageBitmap(null);
						rl_photo_three.setVisibility(View.GONE);
						iv_add_photo.setVisibility(View.VISIBLE);
					}
					Toast.makeText(getApplicationContext(), "图片上传失败，网络不给力", Toast.LENGTH_SHORT).show();
				}catch(Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			case UPLOAD_SUCCESS_ATTACHMENT:
				try {
					if(loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					if(timerDialog != null) {
						timerDialog.cancel();
						timerDialog = null;
					}
					// Runs after attachments are done and uses the note saved in subject_note by
					// saveInfo, because the message itself carries no note.
					if(isRectify == 2) {
						commitTaskItemRectify(subject_note);
					}else {
						commitTaskItem(subject_note);
					}
				}catch(Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			case UPLOAD_FAIL_ATTACHMENT:
				try {
					if(loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					if(timerDialog != null) {
						timerDialog.cancel();
						timerDialog = null;
					}
					String desc = (String) msg.obj;
					if(StringUtils.isBlank(desc)) {
						desc = "网络不给力";
					}
					showFailedProblem(desc);
				}catch(Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;
			default:
				break;
			}
			
			
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mt_task_item_dispose_layout);
		initStutasBar();
		// Pulls the task identifiers and the earlier check state out of the launching intent
		// before the views exist; the values are applied to views only after initView.
		Intent intent = getIntent();
		taskId = intent.getStringExtra(TASK_ID);
		planId = intent.getStringExtra(PLAN_ID);
		subjectId =  intent.getStringExtra(TASK_ITEM_ID);
		String subjectName =  intent.getStringExtra(TASK_ITEM_NAME);
		isRectify =  intent.getIntExtra(IS_RECTIFY, 0);
		int checkStatus =  intent.getIntExtra(CHECK_STATUS, 1);
		String checkNote =  intent.getStringExtra(CHECK_NOTE);
		
		intent.getStringExtra(CHECK_IMG_ONE);
		intent.getStringExtra(CHECK_IMG_TWO);
		intent.getStringExtra(CHECK_IMG_THREE);
		
		logger.debug("onCreate() - taskId:{}, planId:{},subjectId,:{} isRectify:{}, checkStatus:{}, checkNote:{}", 
				taskId, planId, subjectId, isRectify, checkStatus, checkNote);
		initView();
		
		if(!StringUtils.isBlank(subjectName)) {
			tv_mt_name.setText(subjectName);
		}
		
		// checkStatus 1, which is also the default, selects OK through changeResult(0); any other
		// value selects not-OK.
		if(checkStatus == 1) {
			changeResult(0);
		}else {
			changeResult(1);
		}
		if(!StringUtils.isBlank(checkNote)) {
			edt_text.setText(checkNote);
		}
	}
	/**
	 * Looks up each view and sets its size, margin and font through the inherited setViewParams
	 * and AdaptiveUtil helpers, with designWidth and dw as the scaling inputs. It also stores the
	 * views that later methods read or change.
	 */
	private void initView() {
		
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 60, 60);
		
		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
		setViewParams(rl_button, 600, null, 120, 90);
		rl_button.setOnClickListener(this);
		
		TextView tv_button = (TextView) findViewById(R.id.tv_button);
		tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setOnClickStyle(rl_button, tv_button, (float) 0.5);
		
		RelativeLayout rl_mt_name_text = (RelativeLayout) findViewById(R.id.rl_mt_name_text);
		setViewParams(rl_mt_name_text, null, null, null, 100);
		
		TextView tv_mt_name_text = (TextView) findViewById(R.id.tv_mt_name_text);
		tv_mt_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_mt_name_text, 20, null, null, null);
		
		tv_mt_name = (TextView) findViewById(R.id.tv_mt_name);
		tv_mt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_mt_name, 347, null, 350, null);
		
		RelativeLayout rl_mt_result = (RelativeLayout) findViewById(R.id.rl_mt_result);
		setViewParams(rl_mt_result, null, 2, null, 100);
		
		TextView tv_mt_result_text = (TextView) findViewById(R.id.tv_mt_result_text);
		tv_mt_result_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_mt_result_text, 20, null, null, null);
		
		RelativeLayout rl_result_ok = (RelativeLayout) findViewById(R.id.rl_result_ok);
		setViewParams(rl_result_ok, 470, null, null, null);
		rl_result_ok.setOnClickListener(this);
		
		iv_result_ok = (ImageView) findViewById(R.id.iv_result_ok);
		setViewParams(iv_result_ok, null, null, 28, 28);
		
		tv_result_ok = (TextView) findViewById(R.id.tv_result_ok);
		tv_result_ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_result_ok, 5, null, null, null);
		
		RelativeLayout rl_result_nok = (RelativeLayout) findViewById(R.id.rl_result_nok);
		setViewParams(rl_result_nok, 20, null, null, null);
		rl_result_nok.setOnClickListener(this);
		
		iv_result_nok = (ImageView) findViewById(R.id.iv_result_nok);
		setViewParams(iv_result_nok, null, null, 28, 28);
		
		tv_result_nok = (TextView) findViewById(R.id.tv_result_nok);
		tv_result_nok.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_result_nok, 5, null, null, null);
		
		RelativeLayout rl_check_item_text = (RelativeLayout) findViewById(R.id.rl_check_item_text);
		setViewParams(rl_check_item_text, null, 20, null, 70);
		
		TextView tv_check_item_text = (TextView) findViewById(R.id.tv_check_item_text);
		tv_check_item_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_check_item_text, 20, null, null, null);
		
		rl_shortcut = (LinearLayout) findViewById(R.id.rl_shortcut);
		setViewParams(rl_shortcut, null, 20, 690, null);
		
		warpLinearLayout = (WarpLinearLayout) findViewById(R.id.warpLinearLayout);
		// Must run after warpLinearLayout is assigned. The chips it creates read edt_text only
		// when clicked, so edt_text can be looked up further down.
		showShortCutView();
		
		RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		setViewParams(rl_content, null, 20, 730, 160);
		
		edt_text = (EditText) findViewById(R.id.edt_text);
		edt_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		
		RelativeLayout rl_photo_text = (RelativeLayout) findViewById(R.id.rl_photo_text);
		setViewParams(rl_photo_text, null, 20, null, 70);
		
		TextView tv_photo_text = (TextView) findViewById(R.id.tv_photo_text);
		tv_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_photo_text, 20, null, null, null);
		
		RelativeLayout rl_photo_content = (RelativeLayout) findViewById(R.id.rl_photo_content);
		setViewParams(rl_photo_content, null, 20, 730, 220);
		
		rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
		setViewParams(rl_photo, 50, null, 170, 170);
		
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		setViewParams(iv_photo, null, null, 150, 150);
		// Each preview and close icon routes to onClick; a preview opens its tagged file and a
		// close icon removes that photo.
		iv_photo.setOnClickListener(this);
		
		ImageView iv_photo_close = (ImageView) findViewById(R.id.iv_photo_close);
		setViewParams(iv_photo_close, null, null, 48, 48);
		iv_photo_close.setOnClickListener(this);
		
		rl_photo_two = (RelativeLayout) findViewById(R.id.rl_photo_two);
		setViewParams(rl_photo_two, 30, null, 170, 170);
		
		iv_photo_two = (ImageView) findViewById(R.id.iv_photo_two);
		setViewParams(iv_photo_two, null, null, 150, 150);
		iv_photo_two.setOnClickListener(this);
		
		ImageView iv_photo_two_close = (ImageView) findViewById(R.id.iv_photo_two_close);
		setViewParams(iv_photo_two_close, null, null, 48, 48);
		iv_photo_two_close.setOnClickListener(this);
		
		rl_photo_three = (RelativeLayout) findViewById(R.id.rl_photo_three);
		setViewParams(rl_photo_three, 30, null, 170, 170);
		
		iv_photo_three = (ImageView) findViewById(R.id.iv_photo_three);
		setViewParams(iv_photo_three, null, null, 150, 150);
		iv_photo_three.setOnClickListener(this);
		
		ImageView iv_photo_three_close = (ImageView) findViewById(R.id.iv_photo_three_close);
		setViewParams(iv_photo_three_close, null, null, 48, 48);
		iv_photo_three_close.setOnClickListener(this);
		
		iv_add_photo = (ImageView) findViewById(R.id.iv_add_photo);
		iv_add_photo.setOnClickListener(this);
		setViewParams(iv_add_photo, 30, 25, 150, 150);
		
		// This bottom row is the submit control: its click calls saveInfo.
		RelativeLayout rl_video = (RelativeLayout) findViewById(R.id.rl_video);
		setViewParams(rl_video, null, 40, 600, 100);
		rl_video.setOnClickListener(this);
		TextView tv_video = (TextView) findViewById(R.id.tv_video);
		tv_video.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_video, null, 30, null, null);
		setOnClickStyle(rl_video, rl_video, (float) 0.8);
		
		RelativeLayout rl_other_no = (RelativeLayout) findViewById(R.id.rl_other_no);
		setViewParams(rl_other_no, null, null, null, 40);
		
	}
	/**
	 * Shows the camera or gallery chooser anchored to the bottom centre of rl_main; itemsOnClick
	 * handles the choice.
	 */
	private void createSharePop() {
		menuWindow = new PhotoPicPopupWindow(this, "修改头像", dw, dh,
                itemsOnClick);
	    //显示窗口
		menuWindow.showAtLocation(MtTaskItemDisposeActivity.this.<View>findViewById(R.id.rl_main),
	            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
	}
	public void selectImageFromCamera() {
        // EXTRA_OUTPUT makes the camera app write the full picture to localCameraPath instead of
        // returning a thumbnail, and onActivityResult reads it from there.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(localCameraPath));
        // 指定存储路径，这样就可以保存原图了
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
    }

    public void selectImageFromLocal(){

        // Below API 19 it uses ACTION_GET_CONTENT through a chooser with GALLERY_REQUEST; from 19
        // on it uses ACTION_OPEN_DOCUMENT with GALLERY_KITKAT_REQUEST, which lets onActivityResult
        // take a persistable grant.
        if (Build.VERSION.SDK_INT < 19){
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "选择图片"),GALLERY_REQUEST);
        }
        else{
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, GALLERY_KITKAT_REQUEST);
        }
    }

    @SuppressLint("NewApi")
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	logger.debug("onActivityResult() - requestCode:{}, resultCode:{},data:{}", 
    			requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so nothing is compressed or uploaded.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY_REQUEST || requestCode == GALLERY_KITKAT_REQUEST) {
            	Uri uri = null;
                if (requestCode == GALLERY_REQUEST){
                    // This is to support Android versions <4.4
                    uri = data.getData();
                }
                else{
                    // This is to support Android version 4.4+
                    uri = data.getData();
                    // Keeps only the read and write grant bits that the picker set on the result
                    // and persists them, so the content URI stays readable after this activity
                    // ends.
                    final int takeFlags = data.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(uri, takeFlags);
                }
            	logger.error("onActivityResult() - uri:{}", uri);
            	// Compresses the picked image so it fills the next preview slot, then gets back
            	// the resolved original path, which is the one uploaded. A null path skips the
            	// upload.
            	String path = saveCropAvatar(data);
            	logger.error("onActivityResult() - path:{}", path);
            	if(path != null) {
            		uploadPhoto(path);
            	}
            }else {
            	if(requestCode == TAKE_CAMERA_REQUEST) {
            		logger.debug("onActivityResult() - localCameraPath:{}", localCameraPath);
            		// Camera pictures are compressed into the same fixed a.png each time, and the
            		// compressed path is uploaded.
            		String path = this.compressImage(localCameraPath, Contants.SDUrl+"/"+"a.png");
            		if(path != null) {
                		uploadPhoto(path);
                	}
            	}
            }
        }
    }
    
    /**
     * Shows the progress dialog, then hands the file to PhotoUtils with the upload token from
     * preferences. Success appends the returned path to fileList, which moves the next photo to
     * the next slot.
     */
    private void uploadPhoto(String fileName) {
    	showLoadDialog("Loading");
    	// The token comes from the app's private preferences and is null if never stored;
    	// PhotoUtils receives it unchanged.
    	String token = this.getSharedPreferences(Contants.SP_FILE_NAME, MODE_PRIVATE).getString("up_token", null);
    	PhotoUtils.UploadImage(fileName, token, new UploadImageListener() {
			
			@Override
			public void onUploadImageResult(int result, String filePath) {
				logger.debug("onUploadImageResult() - result:{}, filePath:{}", result, filePath);
				// Result 0 means success; fileList grows before the message is posted, so the
				// handler sees the new size.
				if(result == 0) {
					fileList.add(filePath);
					handler.sendEmptyMessage(UPLOAD_SUCCESS);
				}else {
					handler.sendEmptyMessage(UPLOAD_FAIL);
				}
				// Sent after either outcome as well, which makes sure the dialog and timer are
				// closed even if the first message found nothing to close.
				handler.sendEmptyMessage(REQUEST_TIMEOUT);
			}
		});
    }
	/**
	 * Does nothing if a loading dialog is already showing. Otherwise it shows a non-cancellable
	 * one and restarts the five-second timer, whose REQUEST_TIMEOUT message closes it if no
	 * callback does first.
	 */
	public void showLoadDialog(String msg) {

		if (loadingDialog == null) {
			loadingDialog = new SweetAlertDialog(this,
					5).setTitleText(msg);
			loadingDialog.show();
			loadingDialog.setCancelable(false);
			loadingDialog.getProgressHelper().setBarColor(
					getResources().getColor(R.color.blue_btn_bg_color));

			if (this.timerDialog != null) {
				this.timerDialog.cancel();
				this.timerDialog = null;
			}
			this.timerDialog = new Timer();
			// Runs on the Timer's own thread, so it only posts to handler and does not touch the
			// dialog directly.
			this.timerDialog.schedule(new TimerTask() {

				@Override
				public void run() {
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}

			}, 5000L);
		}
	}
    /**
     * 压缩所选图片，返回所选图片的原路径
     *
     * @param data
     */
    private String saveCropAvatar(Intent data) {

        // Turns the picked content URI into a file path with ProviderPathUtils, then compresses it
        // into a new file named by the current milliseconds; the compression also fills the
        // preview slot.
        String localSelectPath = ProviderPathUtils.getPath(this, data.getData());
        String path = this.compressImage(localSelectPath, Contants.SDUrl+"/"+System.currentTimeMillis()+".png");
    	logger.error("saveCropAvatar() - path:{}", path);
        // Returns the resolved source path, not the compressed copy, so the gallery upload and the
        // preview tag both use the original file.
        return localSelectPath;
    }
    /**
     * Downscales an image, writes it as JPEG quality 80 to newPath, and shows the bitmap in the
     * slot picked by fileList.size(). It returns null only when decoding fails; if the write
     * fails, it logs and still returns newPath.
     */
    @SuppressLint("NewApi")
	public String compressImage(String path, String newPath) {
    	logger.debug("compressImage() - path:{}, newPath:{}", path, newPath);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // First pass reads only the dimensions into opts.outWidth and opts.outHeight without
        // allocating pixels; the bitmap returned here is null.
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

        int inSampleSize = 1;
        int size = 800;
        int height = 600;

        logger.debug("compressImage() - outWidth:{}, outHeight:{}", opts.outWidth, opts.outHeight);

        // Example for a 4000x3000 image: ceil(4000/800)=5 and ceil(3000/800)=4, so inSampleSize is
        // 5, which the decoder may round down to a power of two. Images within 800x600 keep a
        // sample of 1.
        if (opts.outWidth > size || opts.outHeight > height) {

            int widthTimes = (int) Math.ceil(opts.outWidth * 1.00 / size);
            int heightTimes = (int) Math.ceil(opts.outHeight * 1.00 / size);

            inSampleSize = Math.max(widthTimes, heightTimes);
        }

        logger.debug("inSampleSize="+ inSampleSize);

        // Second pass decodes the real pixels at the chosen sample size; a null result, such as
        // from an unreadable path, ends the method with null.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = inSampleSize;

        bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        logger.debug("compressImage() - w:{}, h:{}", w, h);

        int destW = w;
        int destH = h;
        // Scales so the longer side becomes 800 and keeps the aspect ratio. For a 1000x750 decode,
        // w > h gives destW 800 and destH 750*800/1000 = 600; images already within 800 on both
        // sides keep their size.
        if (w > size || h > size) {

            //等比填充

            if (w > h) {
                destW = size;
                destH = (int) (h * size * 1.0 / w);
            } else {
                destH = size;
                destW = (int) (w * size * 1.0 / h);
            }
        }

        // When destW and destH equal the bitmap's size this may return the same bitmap; the result
        // is both written to disk and shown in the preview.
        bitmap = Bitmap.createScaledBitmap(bitmap, destW, destH, false);

        logger.debug("bitmap width=" + bitmap.getWidth() + " h=" + bitmap.getHeight());

        FileOutputStream fileOutputStream = null;
        try {
            // A path that can't be opened is logged and skipped; the stream is closed in finally
            // whenever it was opened.
            fileOutputStream = new FileOutputStream(newPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);

        } catch (FileNotFoundException e) {
            logger.error(e.getMessage(), e);
        }
        finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        }
        
        // Uses the count of photos uploaded so far as the slot index: 0 fills the first, 1 the
        // second, and 2 the third, which also hides the add button. The tag stores the source path
        // for the full-screen viewer.
        if(fileList.size() == 0) {
        	if(iv_photo != null && bitmap != null) {
				rl_photo.setVisibility(View.VISIBLE);
				iv_photo.setImageBitmap(bitmap);
				iv_photo.setTag(path);
			}
        }else if(fileList.size() == 1) {
        	if(iv_photo_two != null && bitmap != null) {
				rl_photo_two.setVisibility(View.VISIBLE);
				iv_photo_two.setImageBitmap(bitmap);
				iv_photo_two.setTag(path);
			}
        }else if(fileList.size() == 2) {
        	if(iv_photo_three != null && bitmap != null) {
				rl_photo_three.setVisibility(View.VISIBLE);
				iv_photo_three.setImageBitmap(bitmap);
				iv_add_photo.setVisibility(View.GONE);
				iv_photo_three.setTag(path);
			}
        }
        
        // newPath is returned whenever decoding succeeded, whatever the preview branch did.
        return newPath;
    }
    /**
     * Fixed phrases shown as tappable chips that add text to the note.
     */
    private List<String> getShortCuts(){
    	List<String> data = new ArrayList<String>();
		data.add("运行正常");
		data.add("环境良好");
		data.add("设备故障");
		data.add("运行有异响");
		data.add("环境卫生不达标");
		return data;
    }
	/**
	 * Builds one padded, wrapping TextView chip per phrase and adds it to warpLinearLayout;
	 * padding and font size are scaled with dw and designWidth.
	 */
	private void showShortCutView() {
		List<String> shortCuts = getShortCuts();
		final int size = shortCuts.size();
		int colorStatus = 1;
		for(int i=0; i<size; i++) {
        	
        	TextView tv_short_cut = new TextView(this);
        	LinearLayout.LayoutParams params =new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		tv_short_cut.setLayoutParams(params);
    		
    		tv_short_cut.setText(shortCuts.get(i));
    		tv_short_cut.setTextColor(getResources().getColor(R.color.white));
    		tv_short_cut.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
    		int padding = AdaptiveUtil.getTranslateX(10, dw, designWidth);
    		tv_short_cut.setPadding(padding, padding, padding, padding);
    		warpLinearLayout.addView(tv_short_cut);
    		
    		// Backgrounds cycle orange, blue, green and then start over, so the five phrases get
    		// orange, blue, green, orange, blue.
    		if(colorStatus == 1) {
    			tv_short_cut.setBackgroundResource(R.drawable.shape_orange_icon);
    		}else if(colorStatus == 2) {
    			tv_short_cut.setBackgroundResource(R.drawable.shape_blue_icon);
    		}else if(colorStatus == 3) {
    			tv_short_cut.setBackgroundResource(R.drawable.shape_green_icon);
    		}else {
    			tv_short_cut.setBackgroundResource(R.drawable.shape_blue_icon);
    		}
    		colorStatus++;
    		if(colorStatus > 3) {
    			colorStatus = 1;
    		}
        	// Tapping a chip appends its text to whatever is already in edt_text, with no
        	// separator, and moves the cursor to the end.
        	tv_short_cut.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View view) {
    				try {
    					TextView textView = (TextView)view;
    					StringBuffer stringBuffer = new StringBuffer(edt_text.getText().toString());
    					stringBuffer.append(textView.getText().toString());
    					edt_text.setText(stringBuffer.toString());
    					edt_text.setSelection(stringBuffer.toString().length());
    				}catch(Exception e) {
    					logger.error(e.getMessage(), e);
    				}
    			}
    		});
        }
	}
	/**
	 * Single click handler for the header, result options, submit row, previews, close icons and
	 * add button; each case is matched by view id.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.rl_result_ok:
			changeResult(0);
			break;
		case R.id.rl_result_nok:
			changeResult(1);
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_video:
			saveInfo();
			break;
		// Each preview opens its tagged path in ShowManyPhotoActivity; a slot never filled has no
		// tag and is ignored.
		case R.id.iv_photo:
			try {
				String path = (String) iv_photo.getTag();
				logger.debug("onClick() - path:{}", path);
				if(!StringUtils.isBlank(path)) {
					Intent intent = new Intent(MtTaskItemDisposeActivity.this, ShowManyPhotoActivity.class);
					intent.putExtra("filePath", path);
					startActivity(intent);
				}
			}catch(Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		case R.id.iv_photo_three:
			try {
				String path = (String) iv_photo_three.getTag();
				logger.debug("onClick() three - path:{}", path);
				if(!StringUtils.isBlank(path)) {
					Intent intent = new Intent(MtTaskItemDisposeActivity.this, ShowManyPhotoActivity.class);
					intent.putExtra("filePath", path);
					startActivity(intent);
				}
			}catch(Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		case R.id.iv_photo_two:
			try {
				String path = (String) iv_photo_two.getTag();
				logger.debug("onClick() two - path:{}", path);
				if(!StringUtils.isBlank(path)) {
					Intent intent = new Intent(MtTaskItemDisposeActivity.this, ShowManyPhotoActivity.class);
					intent.putExtra("filePath", path);
					startActivity(intent);
				}
			}catch(Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		// Removes the first photo: it shifts the remaining previews, shows the add button again,
		// and drops index 0 of fileList so later slots still match the list order.
		case R.id.iv_photo_close:
			try {
				shiftPhotosFrom(0, new RelativeLayout[]{rl_photo, rl_photo_two, rl_photo_three},
						new ImageView[]{iv_photo, iv_photo_two, iv_photo_three});
				if(iv_add_photo.getVisibility() == View.GONE) {
					iv_add_photo.setVisibility(View.VISIBLE);
				}
				fileList.remove(0);
			}catch(Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		// When only one path remains, index 1 does not exist, so index 0 is removed instead.
		case R.id.iv_photo_two_close:
			try {
				shiftPhotosFrom(1, new RelativeLayout[]{rl_photo, rl_photo_two, rl_photo_three},
						new ImageView[]{iv_photo, iv_photo_two, iv_photo_three});
				if(iv_add_photo.getVisibility() == View.GONE) {
					iv_add_photo.setVisibility(View.VISIBLE);
				}
				if(fileList.size() > 1) {
					fileList.remove(1);
				}else {
					fileList.remove(0);
				}
			}catch(Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		// Clears the third slot and removes the highest index that exists in fileList. On an empty
		// list, remove(0) throws IndexOutOfBoundsException, which is caught and logged.
		case R.id.iv_photo_three_close:
			try {
				iv_photo_three.setImageBitmap(null);
				rl_photo_three.setVisibility(View.GONE);
				if(iv_add_photo.getVisibility() == View.GONE) {
					iv_add_photo.setVisibility(View.VISIBLE);
				}
				if(fileList.size() > 2) {
					fileList.remove(2);
				}else if(fileList.size() > 1) {
					fileList.remove(1);
				}else {
					fileList.remove(0);
				}
			}catch(Exception e) {
				logger.error(e.getMessage(), e);
			}
			break;
		case R.id.iv_add_photo:
			createSharePop();
			break;
		default:
			break;
		}
	}
	/**
	 * Index 0 highlights OK and sets deal_status to 1; any other index highlights not-OK and sets
	 * deal_status to 0.
	 */
	private void changeResult(int index) {
		if(index == 0) {
			iv_result_ok.setBackgroundResource(R.drawable.img_result_select_icon);
			tv_result_ok.setTextColor(getResources().getColor(R.color.color_orange_text));
			
			iv_result_nok.setBackgroundResource(R.drawable.img_result_unselect_icon);
			tv_result_nok.setTextColor(getResources().getColor(R.color.black));
			deal_status = 1;
		}else {
			iv_result_ok.setBackgroundResource(R.drawable.img_result_unselect_icon);
			tv_result_ok.setTextColor(getResources().getColor(R.color.black));
			
			iv_result_nok.setBackgroundResource(R.drawable.img_result_select_icon);
			tv_result_nok.setTextColor(getResources().getColor(R.color.color_orange_text));
			deal_status = 0;
		}
	}
	
	
	
	/**
	 * Rejects a blank note with a toast. Otherwise it sends attachments first when photos exist,
	 * and the item commit follows from the handler; with no photos it commits right away.
	 * isRectify 2 picks the rectify calls on both paths.
	 */
	private void saveInfo() {
		// Kept in a field because, when there are attachments, the item commit happens later from
		// the handler and needs this note.
		subject_note = edt_text.getText().toString();
		logger.debug("saveInfo() - subject_note:{}", subject_note);
		if(StringUtils.isBlank(subject_note)) {
			Toast.makeText(getApplicationContext(), "请输入描述内容", Toast.LENGTH_SHORT).show();
		}else {
			if(fileList != null && fileList.size() > 0) {
				if(isRectify == 2) {
					commitAttachmentRectify();
				}else {
					commitAttachment();
				}
			}else {
				if(isRectify == 2) {
					commitTaskItemRectify(subject_note);
				}else {
					commitTaskItem(subject_note);
				}
			}
		}
	}
	
	/**
	 * Opens the inherited wait dialog and sends subjectId, deal_status and the note. The callback
	 * posts COMMIT_SUCCESS or COMMIT_FAIL so the handler can close the dialog and either finish or
	 * show the error.
	 */
	private void commitTaskItem(String subject_note) {
		startDialog("网络不给力，请稍后重试");
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.addMtTaskItem(subjectId, deal_status, subject_note, new OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				try {
					logger.debug("saveInfo() - result:{}", result);
					// Unparseable JSON or a missing or false "result" field leaves this false, and
					// the call is treated as failed.
					boolean resultBool = false;
					try {
						JSONObject json = JSONObject.parseObject(result);
						resultBool = json.getBoolean("result");
					}catch(Exception e) {
						logger.error(e.getMessage(), e);
					}
					if(!resultBool) {
						OperateResult operateResult = null;
						try {
							operateResult =  JSONObject.parseObject(result, OperateResult.class);
							logger.debug("saveInfo() - operateResult:{}", operateResult);
						}catch(Exception e) {
							logger.error(e.getMessage(), e);
						}
						Message message = new Message();
						message.what = COMMIT_FAIL;
						// The server's error_msg rides in message.obj; if it is absent, the
						// handler shows its default text.
						if(operateResult != null && operateResult.getError_msg() != null) {
							message.obj = operateResult.getError_msg();
						}
						handler.sendMessage(message);
					}else {
						handler.sendEmptyMessage(COMMIT_SUCCESS);
					}
				}catch(Exception e) {
					logger.error(e.getMessage(), e);
				}
			
			}
		});
	}
	/**
	 * Same flow as commitTaskItem, but it goes through the rectify endpoint for items opened with
	 * isRectify 2.
	 */
	private void commitTaskItemRectify(String subject_note) {
		startDialog("网络不给力，请稍后重试");
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.addMtTaskItemRectify(subjectId, deal_status, subject_note, new OnHttpResultListener() {
				
				@Override
				public void theResult(String result) {
					try {
						logger.debug("commitTaskItemRectify() - result:{}", result);
						boolean resultBool = false;
						try {
							JSONObject json = JSONObject.parseObject(result);
							resultBool = json.getBoolean("result");
						}catch(Exception e) {
							logger.error(e.getMessage(), e);
						}
						if(!resultBool) {
							OperateResult operateResult = null;
							try {
								operateResult =  JSONObject.parseObject(result, OperateResult.class);
								logger.debug("commitTaskItemRectify() - operateResult:{}", operateResult);
							}catch(Exception e) {
								logger.error(e.getMessage(), e);
							}
							Message message = new Message();
							message.what = COMMIT_FAIL;
							if(operateResult != null && operateResult.getError_msg() != null) {
								message.obj = operateResult.getError_msg();
							}
							handler.sendMessage(message);
						}else {
							handler.sendEmptyMessage(COMMIT_SUCCESS);
						}
					}catch(Exception e) {
						logger.error(e.getMessage(), e);
					}
				
				}
			});
	}
	/**
	 * Sends one attachment record per uploaded path, keyed by planId and subjectId, while the
	 * loading dialog shows. The callback posts either UPLOAD_FAIL_ATTACHMENT with the server's
	 * message or UPLOAD_SUCCESS_ATTACHMENT, which triggers the item commit.
	 */
	private void commitAttachment() {
		showLoadDialog("正在上传");
		MallAgent mallAgent = MallAgent.getInstance();
		String[] imgList = new String[fileList.size()];
		List<UploadAttachmentJson> attachmentJsons = new ArrayList<UploadAttachmentJson>();
		for(int i=0; i<fileList.size(); i++) {
			imgList[i] = fileList.get(i);
			UploadAttachmentJson json = new UploadAttachmentJson(planId, subjectId, fileList.get(i));
			attachmentJsons.add(json);
		}
		// Which handler message is sent depends on whether reading "message" from the response
		// succeeds or throws, as coded below.
		mallAgent.addMtTaskItemAttachment(attachmentJsons, new OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("commitAttachment() - result:{}", result);
				try {
					 
					 JSONObject json = JSONObject.parseObject(result);
					 String message = (String) json.get("message");
					 logger.debug("commitAttachment() - message:{}", message);
					 
					 Message resultMessage = new Message();
					 resultMessage.what = UPLOAD_FAIL_ATTACHMENT;
					 resultMessage.obj = message;
					 handler.sendMessage(resultMessage);
				}catch(Exception e) {
					 logger.error(e.getMessage(), e);
					 handler.sendEmptyMessage(UPLOAD_SUCCESS_ATTACHMENT);
				}
				
			}
		});
	}
	/**
	 * Rectify version of commitAttachment: the records carry taskId instead of planId, and the
	 * outcome goes to the same handler branches.
	 */
	private void commitAttachmentRectify() {
		showLoadDialog("正在上传");
		MallAgent mallAgent = MallAgent.getInstance();
		String[] imgList = new String[fileList.size()];
		List<UploadAttachmentRectifyJson> attachmentJsons = new ArrayList<UploadAttachmentRectifyJson>();
		for(int i=0; i<fileList.size(); i++) {
			imgList[i] = fileList.get(i);
			UploadAttachmentRectifyJson json = new UploadAttachmentRectifyJson(taskId, subjectId, fileList.get(i));
			attachmentJsons.add(json);
		}
		mallAgent.addMtTaskItemAttachmentRectify(attachmentJsons, new OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("commitAttachmentRectify() - result:{}", result);
				try {
					 
					 JSONObject json = JSONObject.parseObject(result);
					 String message = (String) json.get("message");
					 logger.debug("commitAttachmentRectify() - message:{}", message);
					 
					 Message resultMessage = new Message();
					 resultMessage.what = UPLOAD_FAIL_ATTACHMENT;
					 resultMessage.obj = message;
					 handler.sendMessage(resultMessage);
				}catch(Exception e) {
					 logger.error(e.getMessage(), e);
					 handler.sendEmptyMessage(UPLOAD_SUCCESS_ATTACHMENT);
				}
				
			}
		});
	}
	/**
	 * 初始化顶部状态栏高度
	 */
	private void initStutasBar() {
		try {
			// When translucent bars are enabled, the spacer view is made visible and given the
			// status bar's height, so the header is not drawn under it. Any lookup error is logged
			// and the layout is left unchanged.
			if(Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		}catch(Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
}
