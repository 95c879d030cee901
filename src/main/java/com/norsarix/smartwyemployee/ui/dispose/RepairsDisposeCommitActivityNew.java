/*
 * Collects a repair result, a description and up to three photos, then submits them for one
 * dispatch. Each photo, from the camera or from the picker chosen in the popup, is uploaded as
 * soon as it arrives, using the up_token from shared preferences. Only successful uploads are
 * appended to fileList and localList. commit validates the extras, the user and the input, then
 * sends isdealed, the text and a copy of the uploaded keys through MallAgent. Upload and commit
 * callbacks report back through handler, which closes the progress dialog and then updates the
 * screen or finishes.
 */
package com.norsarix.smartwyemployee.ui.dispose;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.PathUtils;
import com.norsarix.smartwylib.util.PhotoUtils;
import com.norsarix.smartwylib.util.ProviderPathUtils;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.PhotoPicPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 提交工单处理结果：已解决/未解决、处理说明、处理照片（最多3张）
 */
public class RepairsDisposeCommitActivityNew extends BaseActivity implements View.OnClickListener {
    private static Logger logger = LoggerFactory.getLogger(RepairsDisposeCommitActivityNew.class);

    /**
     * Codes sent as the deal status; isdealed stays 0 until one is chosen, and commit refuses 0.
     */
    public static final int DEALED_UNSOLVED = 4;//未解决
    public static final int DEALED_SOLVED = 5;//已解决

    /**
     * Request codes tell onActivityResult which source a result came from; both gallery codes are
     * handled the same way.
     */
    private static final int GALLERY_REQUEST = 100;
    private static final int GALLERY_KITKAT_REQUEST = 103;
    private static final int TAKE_CAMERA_REQUEST = 13;

    /**
     * Message codes for handler: commit outcome and upload outcome.
     */
    private final int COMMIT_SUCCESS = 0;
    private final int COMMIT_FAIL = 1;
    private final int UPLOAD_SUCCESS = 2;
    private final int UPLOAD_FAIL = 3;

    /**
     * Read from the launching intent in onCreate; commit needs affairId and dispatchId, while
     * typeName and subjectName only fill the type row.
     */
    private String affairId, dispatchId, typeId, typeName, subjectName;
    /**
     * Stays null if the local user query throws, and then commit refuses to send.
     */
    private UserInfoJson userInfo = null;
    private int isdealed = 0;

    private ImageView iv_result_ok, iv_result_nok, iv_add_photo;
    /**
     * Three thumbnail slots; their count is the photo limit used in showPhotos.
     */
    private ImageView[] iv_photos;
    private EditText edt_text;

    private PhotoPicPopupWindow menuWindow = null;
    /**
     * Every camera capture is written to this one path, fixed when the activity object is built.
     */
    private String localCameraPath = PathUtils.getTmpPath();
    /**
     * Appended together with fileList, so index i in both lists refers to the same photo.
     */
    private final List<String> localList = new ArrayList<>();//已上传照片的本地文件
    private final List<String> fileList = new ArrayList<>();//已上传照片的 key

    /**
     * The popup is closed first so it does not stay over the screen while the camera or picker is
     * open.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (menuWindow != null) {
                menuWindow.dismiss();
                menuWindow = null;
            }
            switch (v.getId()) {
                case R.id.rl_take_photo:
                    selectImageFromCamera();
                    break;
                case R.id.rl_pick_photo:
                    selectImageFromLocal();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Built with no Looper argument during activity construction, so it runs on the main thread;
     * upload and commit callbacks post here so that views are only touched there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message, whether from an upload or a commit, closes the progress dialog opened
            // by startDialog.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            switch (msg.what) {
                case COMMIT_SUCCESS:
                    Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case COMMIT_FAIL:
                    String desc = (String) msg.obj;
                    // A null or blank error, including when the reply could not be parsed, falls
                    // back to a generic network message.
                    showFailedProblem(StringUtils.isBlank(desc) ? "网络不给力" : desc);
                    break;
                case UPLOAD_SUCCESS:
                    // Redraws all thumbnails from localList, not only the new one.
                    showPhotos();
                    break;
                case UPLOAD_FAIL:
                    Toast.makeText(getApplicationContext(), "照片上传失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initStutasBar and initView look up its views.
        setContentView(R.layout.repairs_dispose_commit_layout_new);
        initStutasBar();
        initView();

        Intent intent = getIntent();
        affairId = intent.getStringExtra("affair_id");
        dispatchId = intent.getStringExtra("dispatch_id");
        typeId = intent.getStringExtra("type_id");
        typeName = intent.getStringExtra("typeName");
        subjectName = intent.getStringExtra("subjectName");
        try {
            userInfo = new UserInfoDAOImpl(this).queryUserInfo();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        logger.debug("onCreate() - affairId:{}, dispatchId:{}, typeId:{}, userInfo:{}", affairId, dispatchId, typeId, userInfo);

        TextView tv_type_text = (TextView) findViewById(R.id.tv_type_text);
        if (!StringUtils.isBlank(typeName)) {
            // For example, typeName Water and subjectName Pipe show Water-Pipe; a blank
            // subjectName shows Water alone, and a blank typeName hides the whole row.
            tv_type_text.setText(StringUtils.isBlank(subjectName) ? typeName : typeName + "-" + subjectName);
        } else {
            findViewById(R.id.rl_type).setVisibility(View.GONE);
        }
    }

    private void initStutasBar() {
        try {
            // The status bar spacer is shown, and sized to the real status bar height, only when
            // translucent bars are on; errors are logged so a missing view cannot stop onCreate.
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
        // 28 and 32 are design-width font sizes, scaled by AdaptiveUtil with designWidth and dw
        // and applied in pixels.
        int textSize = AdaptiveUtil.getFontSize(28, designWidth, dw);
        setViewParams(findViewById(R.id.rl_head), null, null, null, 100);
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);
        setViewParams(findViewById(R.id.iv_back), null, null, 48, 48);
        ((TextView) findViewById(R.id.tv_head_name)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));

        setViewParams(findViewById(R.id.rl_type), null, null, null, 100);
        setViewParams(findViewById(R.id.rl_result), null, 20, null, 100);
        // Both result rows share onClick, which maps them to DEALED_SOLVED and DEALED_UNSOLVED.
        findViewById(R.id.rl_result_ok).setOnClickListener(this);
        findViewById(R.id.rl_result_nok).setOnClickListener(this);
        iv_result_ok = (ImageView) findViewById(R.id.iv_result_ok);
        iv_result_nok = (ImageView) findViewById(R.id.iv_result_nok);

        setViewParams(findViewById(R.id.rl_content), null, 20, null, 240);
        edt_text = (EditText) findViewById(R.id.edt_text);
        edt_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Array order is display order: the first uploaded photo fills the first slot.
        iv_photos = new ImageView[]{(ImageView) findViewById(R.id.iv_photo),
                (ImageView) findViewById(R.id.iv_photo_two), (ImageView) findViewById(R.id.iv_photo_three)};
        iv_add_photo = (ImageView) findViewById(R.id.iv_add_photo);
        iv_add_photo.setOnClickListener(this);

        RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        setViewParams(rl_button, null, 40, 600, 100);
        rl_button.setOnClickListener(this);
        setOnClickStyle(rl_button, rl_button, 0.8f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_result_ok:
                chooseResult(DEALED_SOLVED);
                break;
            case R.id.rl_result_nok:
                chooseResult(DEALED_UNSOLVED);
                break;
            case R.id.iv_add_photo:
                // A new popup is built on each tap and kept in menuWindow so that itemsOnClick can
                // dismiss it.
                menuWindow = new PhotoPicPopupWindow(this, "处理照片", dw, dh, itemsOnClick);
                menuWindow.showAtLocation((View) findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_button:
                commit();
                break;
            default:
                break;
        }
    }

    private void chooseResult(int dealed) {
        // Both icons are reset on every choice so only the chosen result shows as selected;
        // choosing the same one again repeats the same state.
        isdealed = dealed;
        iv_result_ok.setBackgroundResource(dealed == DEALED_SOLVED ? R.drawable.img_result_select_icon : R.drawable.img_result_unselect_icon);
        iv_result_nok.setBackgroundResource(dealed == DEALED_UNSOLVED ? R.drawable.img_result_select_icon : R.drawable.img_result_unselect_icon);
    }

    private void selectImageFromCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to localCameraPath, so onActivityResult reads that path
        // and ignores the returned data.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(localCameraPath)));
        startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
    }

    private void selectImageFromLocal() {
        // Below API 19 a generic content chooser is used; from API 19 on, the document picker with
        // CATEGORY_OPENABLE is used, so only openable images are offered.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), GALLERY_REQUEST);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, GALLERY_KITKAT_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.debug("onActivityResult() - requestCode:{}, resultCode:{}, data:{}", requestCode, resultCode, data);
        // A cancelled or failed pick leaves the photos and both lists unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == TAKE_CAMERA_REQUEST) {
            path = localCameraPath;
        } else if ((requestCode == GALLERY_REQUEST || requestCode == GALLERY_KITKAT_REQUEST) && data != null && data.getData() != null) {
            // The picker returns a content Uri; ProviderPathUtils turns it into a file path, or
            // into null when it cannot.
            path = ProviderPathUtils.getPath(this, data.getData());
        }
        // Uploads only when a real file exists at the path, which also skips picker results that
        // could not be resolved.
        if (path != null && new File(path).exists()) {
            uploadPhoto(path);
        }
    }

    private void uploadPhoto(final String path) {
        // The dialog stays open until handler receives UPLOAD_SUCCESS or UPLOAD_FAIL.
        startDialog("网络不给力，请稍候重试");
        // A missing up_token is passed on as null; the upload result then decides what is shown.
        String token = getSharedPreferences(Contants.SP_FILE_NAME, MODE_PRIVATE).getString("up_token", null);
        PhotoUtils.UploadImage(path, token, new PhotoUtils.UploadImageListener() {
            @Override
            public void onUploadImageResult(int result, String filePath) {
                logger.debug("onUploadImageResult() - result:{}, filePath:{}", result, filePath);
                // 0 means success; filePath is then the uploaded key, stored together with the
                // local path so the thumbnail can be drawn from the file on the device.
                if (result == 0) {
                    // Both lists are appended in one synchronized block so the pair is always
                    // added together.
                    synchronized (fileList) {
                        fileList.add(filePath);
                        localList.add(path);
                    }
                    handler.sendEmptyMessage(UPLOAD_SUCCESS);
                } else {
                    handler.sendEmptyMessage(UPLOAD_FAIL);
                }
            }
        });
    }

    private void showPhotos() {
        for (int i = 0; i < iv_photos.length; i++) {
            if (i < localList.size()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 4 decodes at a quarter of each side, which is a sixteenth of the
                // pixels: a 4000x3000 photo loads as 1000x750, enough for a thumbnail with far
                // less memory.
                options.inSampleSize = 4;
                iv_photos[i].setImageBitmap(BitmapFactory.decodeFile(localList.get(i), options));
                iv_photos[i].setVisibility(View.VISIBLE);
            } else {
                // Unused slots are hidden, so fewer than three photos leave no empty frames.
                iv_photos[i].setVisibility(View.GONE);
            }
        }
        // With three photos the add button disappears, and that is what keeps the upload count at
        // three.
        iv_add_photo.setVisibility(localList.size() < iv_photos.length ? View.VISIBLE : View.GONE);
    }

    private void commit() {
        // Checks run in order: order identity and user, then the result choice, then the text; the
        // first failure shows its message and nothing is sent.
        if (StringUtils.isBlank(affairId) || StringUtils.isBlank(dispatchId) || userInfo == null) {
            showFailedProblem("工单信息获取失败");
            return;
        }
        if (isdealed == 0) {
            Toast.makeText(getApplicationContext(), "请选择处理结果", Toast.LENGTH_SHORT).show();
            return;
        }
        // Trimmed, so whitespace-only text counts as empty.
        String dealResult = edt_text.getText().toString().trim();
        if (StringUtils.isBlank(dealResult)) {
            Toast.makeText(getApplicationContext(), "请输入处理结果", Toast.LENGTH_SHORT).show();
            return;
        }
        // handler closes this dialog on either outcome.
        startDialog("网络不给力，请稍候重试");
        // The result is passed both as a boolean and as the code 4 or 5; fileList is copied so
        // that photos uploaded while the request runs do not change the list handed over.
        MallAgent.getInstance().dealRepairsTask(dispatchId, affairId, userInfo.getUser_id(), isdealed == DEALED_SOLVED,
                isdealed, dealResult, new ArrayList<>(fileList), null, null, new MallAgent.OnHttpResultListener() {
                    @Override
                    public void theResult(String result) {
                        logger.debug("commit() - result:{}", result);
                        // success defaults to false and error to null, so any parse failure is
                        // reported as COMMIT_FAIL with the generic message.
                        boolean success = false;
                        String error = null;
                        try {
                            JSONObject json = JSONObject.parseObject(result);
                            // getBooleanValue gives false when the result key is missing; a null
                            // or malformed reply throws and is caught below.
                            success = json.getBooleanValue("result");
                            // The same reply is parsed again as OperateResult only to read
                            // error_msg, even on success, where handler ignores it.
                            error = JSONObject.parseObject(result, OperateResult.class).getError_msg();
                        } catch (Exception e) {
                            logger.error(e.getMessage(), e);
                        }
                        // The error text travels in msg.obj; handleMessage reads it only for
                        // COMMIT_FAIL.
                        Message message = handler.obtainMessage(success ? COMMIT_SUCCESS : COMMIT_FAIL, error);
                        handler.sendMessage(message);
                    }
                });
    }
}
