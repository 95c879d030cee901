/*
 * Shows one quality-check task item loaded by its details id, lets the user pick a result of 0 or
 * 1, attach up to three camera photos and submit. onCreate reads the intent extras and starts
 * queryQcTaskItemDetails, whose callback fills `info` and posts REFRESH_INFO so the handler writes
 * the fields into the views. A photo goes from the camera through onActivityResult to
 * compressImage, which previews it in the slot indexed by the current size of `fileList`, and then
 * to uploadPhoto, which appends the returned path to `fileList` on success. Submitting with result
 * 1 first asks for a day count in a dialog, then runs commitTask, whose success chains
 * commitRectifyInfo. Network callbacks and the dialog timer never touch views directly; they post
 * codes to `handler`, which closes dialogs, updates slots and finishes the activity.
 */
package com.norsarix.smartwyemployee.ui.quality;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View;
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
import com.norsarix.smartwyemployee.pojo.QcDealItemJsonInfo;
import com.norsarix.smartwyemployee.ui.other.ShowManyPhotoActivity;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.util.PathUtils;
import com.norsarix.smartwylib.util.PhotoUtils;
import com.norsarix.smartwylib.util.ProviderPathUtils;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.CustomMtDayInputAlertDialog;
import com.norsarix.smartwylib.view.SweetAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: QC处理任务项页面
 */
public class QcDealItemActivity extends BaseActivity implements View.OnClickListener {
    private static Logger logger = LoggerFactory.getLogger(QcDealItemActivity.class);

    /**
     * Intent extra keys: the details id drives the detail query and both submit requests, and a
     * look status of 0 shows the submit button while any other value hides it.
     */
    public static final String TASK_DETAILS_ID = "detailsId";
    public static final String TASK_LOOK_STATUS = "lookStatus";

    /**
     * Request codes passed to startActivityForResult; onActivityResult dispatches on them, and the
     * two gallery codes separate the pre-API-19 chooser from the document picker.
     */
    private static final int TAKE_CAMERA_REQUEST = 13;
    private static final int GALLERY_REQUEST = 100;
    private static final int GALLERY_KITKAT_REQUEST = 103;

    /**
     * Stays null or blank when the extra is missing; in that case the detail query is skipped,
     * `info` never gets set and commitTask returns early.
     */
    private String detailsId = null;
    /**
     * Null until the detail callback parses a non-blank response; commitTask refuses to submit
     * while it is null, and commitRectifyInfo reads task, standard id, content, info and number
     * from it.
     */
    private QcDealItemJsonInfo info = null;
    /**
     * -1 means no result chosen yet, which the submit button rejects with a toast; changeResult
     * sets it to 0 or 1.
     */
    private int deal_status = -1;           //处理结果(0-快速整改；1-限期整改)
    /**
     * Upload paths in upload order; only successful uploads are added. Its size picks the preview
     * slot compressImage fills and the slot UPLOAD_FAIL clears, and both submit methods join it
     * with commas.
     */
    private List<String> fileList = new ArrayList<String>();

    private RelativeLayout rl_photo, rl_photo_two, rl_photo_three;
    private ImageView iv_add_photo, iv_photo, iv_photo_two, iv_photo_three;

    private TextView tv_type, tv_code, tv_score, tv_point, tv_content, tv_info;
    private EditText edt_text, edt_address;

    private ImageView iv_result_ok, iv_result_nok;
    private TextView tv_result_ok, tv_result_nok;

    private RelativeLayout rl_button;
    /**
     * Overwritten by the day dialog; commitRectifyInfo adds rectifyDay + 1 to the current date to
     * build the deadline.
     */
    private int rectifyDay = 1;             //整改期限，默认为1天

    /**
     * The camera writes its full-size picture here, so every capture replaces the previous one
     * before it is compressed.
     */
    private String localCameraPath = PathUtils.getTmpPath();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, because every findViewById there looks in this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_deal_task_item_layout);
        initStutasBar();

        Intent intent = getIntent();
        detailsId = intent.getStringExtra(TASK_DETAILS_ID);
        int lookStatus = intent.getIntExtra(TASK_LOOK_STATUS, 0);

        // initView assigns `rl_button`, so it has to run before the visibility switch below
        // dereferences that field.
        initView();

        if (lookStatus == 0) {
            rl_button.setVisibility(View.VISIBLE);
        } else {
            rl_button.setVisibility(View.GONE);
        }

        // With no id nothing is fetched and the page keeps its empty fields.
        if (!StringUtils.isBlank(detailsId)) {
            queryQcTaskItemDetails();
        }
    }

    /**
     * @return void
     * @Description: 查询处理任务项详细
     */
    private void queryQcTaskItemDetails() {
        // Guards direct calls as well; onCreate already checks the same condition.
        if (StringUtils.isBlank(detailsId)) {
            logger.error("queryQcTaskDetails() - 查询处理任务项失败，任务ID为空.");
            return;
        }
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryQcTaskItemDetails(detailsId, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryQcTaskDetails() - result:{}", result);
                try {
                    if (!StringUtils.isBlank(result)) {
                        // A blank response or a parse exception leaves `info` unchanged, which is
                        // null on the first load.
                        info = JSONObject.parseObject(result, QcDealItemJsonInfo.class);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                // REFRESH_INFO is posted even when parsing failed; the handler checks `info` for
                // null before writing any view.
                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }

    /**
     * @return void
     * @Description: 初始化沉浸式状态栏
     */
    private void initStutasBar() {
        try {
            // When translucent bars are on, the placeholder view is shown and given the status bar
            // height; any exception, such as a missing view, is logged so onCreate continues.
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * @return void
     * @Description: 初始化view
     */
    private void initView() {
        // These are design-size values: font sizes go through AdaptiveUtil.getFontSize against
        // designWidth and dw, and the layout sizes go through setViewParams, not straight into
        // pixel fields.
        int baseSize = 25;
        int leftMargin = 20;
        int topMargin = 20;
        int otherLeft = 470;
        int headDoubleH = 100;
        int photoRightMargin = 30;
        int photoWH = 170, photoImgWH = 150;

        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, Integer.valueOf(headDoubleH));

        /* back */
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, Integer.valueOf(10), null, Integer.valueOf(90), Integer.valueOf(90));
        rl_back.setOnClickListener(this);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, Integer.valueOf(60), Integer.valueOf(60));

        /* 标题 */
        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the font size already scaled for this screen
        // width is applied as raw pixels.
        tv_head_title.setTextSize(0, AdaptiveUtil.getFontSize(30, designWidth, dw));

        // 类型信息
        RelativeLayout rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        setViewParams(rl_type, null, null, null, Integer.valueOf(headDoubleH));
        TextView tv_type_text = (TextView) findViewById(R.id.tv_type_text);
        tv_type_text.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        setViewParams(tv_type_text, Integer.valueOf(leftMargin), null, null, null);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        // The type, code, score and point value views all get the same offset of 425 and width of
        // 300, so the four value columns line up.
        setViewParams(tv_type, Integer.valueOf(425), null, Integer.valueOf(300), null);

        // 编号
        RelativeLayout rl_code = (RelativeLayout) findViewById(R.id.rl_code);
        setViewParams(rl_code, null, Integer.valueOf(2), null, Integer.valueOf(headDoubleH));
        TextView tv_code_text = (TextView) findViewById(R.id.tv_code_text);
        tv_code_text.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        setViewParams(tv_code_text, Integer.valueOf(leftMargin), null, null, null);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_code.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        setViewParams(tv_code, Integer.valueOf(425), null, Integer.valueOf(300), null);

        // 评分
        RelativeLayout rl_score = (RelativeLayout) findViewById(R.id.rl_score);
        setViewParams(rl_score, null, Integer.valueOf(2), null, Integer.valueOf(headDoubleH));
        TextView tv_score_text = (TextView) findViewById(R.id.tv_score_text);
        tv_score_text.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        setViewParams(tv_score_text, Integer.valueOf(leftMargin), null, null, null);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        setViewParams(tv_score, Integer.valueOf(425), null, Integer.valueOf(300), null);

        // 考核要点
        RelativeLayout rl_point = (RelativeLayout) findViewById(R.id.rl_point);
        setViewParams(rl_point, null, Integer.valueOf(2), null, Integer.valueOf(headDoubleH));
        TextView tv_point_text = (TextView) findViewById(R.id.tv_point_text);
        tv_point_text.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        setViewParams(tv_point_text, Integer.valueOf(leftMargin), null, null, null);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_point.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        setViewParams(tv_point, Integer.valueOf(425), null, Integer.valueOf(300), null);

        // 标准内容
        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        setViewParams(rl_content, null, Integer.valueOf(2), null, null);
        TextView tv_content_text = (TextView) findViewById(R.id.tv_content_text);
        tv_content_text.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        setViewParams(tv_content_text, Integer.valueOf(leftMargin), Integer.valueOf(topMargin), null, null);

        // The height is scaled from 60 design units against dh and designHeight, and it is used as
        // the minimum height of both multi-line text views, so a row stays visible when its text
        // is empty.
        int minHei = AdaptiveUtil.getScaleH(60, 1.0f, dh, designHeight);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        setViewParams(tv_content, Integer.valueOf(leftMargin), Integer.valueOf(topMargin), null, null);
        tv_content.setMinHeight(minHei);
        // The leftMargin value of 20 doubles as raw bottom padding below the wrapped text.
        tv_content.setPadding(0, 0, 0, leftMargin);

        // 检查提示
        RelativeLayout rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        setViewParams(rl_info, null, Integer.valueOf(2), null, null);
        TextView tv_info_text = (TextView) findViewById(R.id.tv_info_text);
        tv_info_text.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        setViewParams(tv_info_text, Integer.valueOf(leftMargin), Integer.valueOf(topMargin), null, null);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_info.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        setViewParams(tv_info, Integer.valueOf(leftMargin), Integer.valueOf(topMargin), null, null);
        tv_info.setMinHeight(minHei);
        tv_info.setPadding(0, 0, 0, leftMargin);

        // mt result
        RelativeLayout rl_mt_result = (RelativeLayout) findViewById(R.id.rl_mt_result);
        setViewParams(rl_mt_result, null, Integer.valueOf(2), null, Integer.valueOf(headDoubleH));
        TextView tv_mt_result_text = (TextView) findViewById(R.id.tv_mt_result_text);
        // The result label is three sizes larger than the other labels, 28 instead of 25.
        tv_mt_result_text.setTextSize(0, AdaptiveUtil.getFontSize(baseSize + 3, designWidth, dw));
        setViewParams(tv_mt_result_text, Integer.valueOf(leftMargin), null, null, null);

        RelativeLayout rl_result_ok = (RelativeLayout) findViewById(R.id.rl_result_ok);
        // The first choice sits at otherLeft (470), and the second one follows it with a gap of
        // 20.
        setViewParams(rl_result_ok, Integer.valueOf(otherLeft), null, null, null);
        rl_result_ok.setOnClickListener(this);
        iv_result_ok = (ImageView) findViewById(R.id.iv_result_ok);
        setViewParams(iv_result_ok, null, null, Integer.valueOf(28), Integer.valueOf(28));
        tv_result_ok = (TextView) findViewById(R.id.tv_result_ok);
        tv_result_ok.setTextSize(0, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_result_ok, Integer.valueOf(5), null, null, null);

        RelativeLayout rl_result_nok = (RelativeLayout) findViewById(R.id.rl_result_nok);
        setViewParams(rl_result_nok, Integer.valueOf(20), null, null, null);
        rl_result_nok.setOnClickListener(this);
        iv_result_nok = (ImageView) findViewById(R.id.iv_result_nok);
        setViewParams(iv_result_nok, null, null, Integer.valueOf(28), Integer.valueOf(28));
        tv_result_nok = (TextView) findViewById(R.id.tv_result_nok);
        tv_result_nok.setTextSize(0, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_result_nok, Integer.valueOf(5), null, null, null);

        // 现场图片
        RelativeLayout rl_photo_content = (RelativeLayout) findViewById(R.id.rl_photo_content);
        setViewParams(rl_photo_content, null, Integer.valueOf(2), null, Integer.valueOf(250));
        TextView tv_photo_text = (TextView) findViewById(R.id.tv_photo_text);
        tv_photo_text.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        setViewParams(tv_photo_text, Integer.valueOf(leftMargin), Integer.valueOf(topMargin), null, null);

        rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
        setViewParams(rl_photo, Integer.valueOf(50), null, Integer.valueOf(photoWH), Integer.valueOf(photoWH));
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        setViewParams(iv_photo, null, null, Integer.valueOf(photoImgWH), Integer.valueOf(photoImgWH));
        // Tapping a filled slot opens the viewer with the path stored in the image's tag; an
        // unfilled slot has no tag and does nothing.
        iv_photo.setOnClickListener(this);
        ImageView iv_photo_close = (ImageView) findViewById(R.id.iv_photo_close);
        setViewParams(iv_photo_close, null, null, Integer.valueOf(48), Integer.valueOf(48));
        // Each close button removes its slot's preview and one entry from `fileList`, as handled
        // in onClick.
        iv_photo_close.setOnClickListener(this);

        rl_photo_two = (RelativeLayout) findViewById(R.id.rl_photo_two);
        setViewParams(rl_photo_two, Integer.valueOf(photoRightMargin), null, Integer.valueOf(photoWH), Integer.valueOf(photoWH));
        iv_photo_two = (ImageView) findViewById(R.id.iv_photo_two);
        setViewParams(iv_photo_two, null, null, Integer.valueOf(photoImgWH), Integer.valueOf(photoImgWH));
        iv_photo_two.setOnClickListener(this);
        ImageView iv_photo_two_close = (ImageView) findViewById(R.id.iv_photo_two_close);
        setViewParams(iv_photo_two_close, null, null, Integer.valueOf(48), Integer.valueOf(48));
        iv_photo_two_close.setOnClickListener(this);

        rl_photo_three = (RelativeLayout) findViewById(R.id.rl_photo_three);
        setViewParams(rl_photo_three, Integer.valueOf(photoRightMargin), null, Integer.valueOf(photoWH), Integer.valueOf(photoWH));
        iv_photo_three = (ImageView) findViewById(R.id.iv_photo_three);
        setViewParams(iv_photo_three, null, null, Integer.valueOf(photoImgWH), Integer.valueOf(photoImgWH));
        iv_photo_three.setOnClickListener(this);
        ImageView iv_photo_three_close = (ImageView) findViewById(R.id.iv_photo_three_close);
        setViewParams(iv_photo_three_close, null, null, Integer.valueOf(48), Integer.valueOf(48));
        iv_photo_three_close.setOnClickListener(this);

        // The add button starts the camera; compressImage hides it once the third slot is filled.
        iv_add_photo = (ImageView) findViewById(R.id.iv_add_photo);
        iv_add_photo.setOnClickListener(this);
        setViewParams(iv_add_photo,
                Integer.valueOf(photoRightMargin),
                Integer.valueOf(25),
                Integer.valueOf(photoImgWH),
                Integer.valueOf(photoImgWH));

        // 处理说明
        RelativeLayout rl_desc_content = (RelativeLayout) findViewById(R.id.rl_desc_content);
        setViewParams(rl_desc_content, null, Integer.valueOf(2), null, Integer.valueOf(250));
        TextView tv_desc_text = (TextView) findViewById(R.id.tv_desc_text);
        tv_desc_text.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        setViewParams(tv_desc_text, Integer.valueOf(leftMargin), Integer.valueOf(topMargin), null, null);

        RelativeLayout rl_desc = (RelativeLayout) findViewById(R.id.rl_desc);
        setViewParams(rl_desc, null, Integer.valueOf(20),
                Integer.valueOf(730),
                Integer.valueOf(160));
        edt_text = (EditText) findViewById(R.id.edt_text);
        edt_text.setTextSize(0, AdaptiveUtil.getFontSize(28, designWidth, dw));

        // 处理位置
        RelativeLayout rl_address_content = (RelativeLayout) findViewById(R.id.rl_address_content);
        setViewParams(rl_address_content, null, Integer.valueOf(2), null, Integer.valueOf(250));
        TextView tv_address_text = (TextView) findViewById(R.id.tv_address_text);
        tv_address_text.setTextSize(0, AdaptiveUtil.getFontSize(baseSize, designWidth, dw));
        setViewParams(tv_address_text, Integer.valueOf(leftMargin), Integer.valueOf(topMargin), null, null);

        RelativeLayout rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        setViewParams(rl_address, null, Integer.valueOf(20),
                Integer.valueOf(730),
                Integer.valueOf(160));
        edt_address = (EditText) findViewById(R.id.edt_address);
        edt_address.setTextSize(0, AdaptiveUtil.getFontSize(28, designWidth, dw));

        // 底部按钮
        rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        setViewParams(rl_button, null, Integer.valueOf(70),
                Integer.valueOf(600),
                Integer.valueOf(100));
        // The whole bottom row is the submit target; onClick checks the chosen result before
        // sending anything.
        rl_button.setOnClickListener(this);
        TextView tv_button = (TextView) findViewById(R.id.tv_button);
        tv_button.setTextSize(0, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_button, null, Integer.valueOf(30), null, null);
        setOnClickStyle(rl_button, rl_button, 0.8f);

        RelativeLayout rl_other = (RelativeLayout) findViewById(R.id.rl_other);
        setViewParams(rl_other, null, null, null, Integer.valueOf(headDoubleH));
    }

    /**
     * @param view
     * @return void
     * @Description: 监听事件
     */
    @Override
    public void onClick(View view) {
        // Every case for a photo slot wraps its work in try/catch, so a failure while opening the
        // viewer or updating the list is logged and the activity keeps running.
        switch (view.getId()) {
            case R.id.rl_back:      //返回按钮
                finish();
                break;
            case R.id.rl_button:    //提交按钮
                // Validation order for result 1 is description text, then address, then at least
                // one uploaded photo; only after all three pass does the day dialog open. Result 0
                // skips these checks.
                if (deal_status == -1) {
                    Toast.makeText(getApplicationContext(), "请选择考核结论", Toast.LENGTH_SHORT).show();
                } else if (deal_status == 1) {
                    //限期整改
                    String detail_info = edt_text.getText().toString();
                    String detail_address = edt_address.getText().toString();
                    if (StringUtils.isBlank(detail_info)) {
                        Toast.makeText(getApplicationContext(), "请输入文字说明", Toast.LENGTH_SHORT).show();
                    } else if (StringUtils.isBlank(detail_address)) {
                        Toast.makeText(getApplicationContext(), "请输入详细地址", Toast.LENGTH_SHORT).show();
                    } else if (fileList == null || fileList.size() == 0) {
                        Toast.makeText(getApplicationContext(), "请上传现场图片", Toast.LENGTH_SHORT).show();
                    } else {
                        // The submit does not go out here; the dialog's confirm handler stores the
                        // day count and then calls commitTask.
                        createDayDialog();
                    }
                } else {
                    //快速整改
                    commitTask();
                }
                break;
            case R.id.rl_result_ok: //快速整改
                changeResult(0);
                break;
            case R.id.rl_result_nok://限期整改
                changeResult(1);
                break;
            case R.id.iv_add_photo: //添加图片
                selectImageFromCamera();
                break;
            case R.id.iv_photo:     //图片
                try {
                    // The tag holds the source image path that compressImage stored, not the
                    // compressed copy or the uploaded path.
                    String path = (String) iv_photo.getTag();
                    logger.debug("onClick() - path:{}", path);
                    if (!StringUtils.isBlank(path)) {
                        Intent intent = new Intent(QcDealItemActivity.this, ShowManyPhotoActivity.class);
                        intent.putExtra("filePath", path);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.iv_photo_close:   //关闭图片
                try {
                    // The three containers and images are handed to shiftPhotosFrom starting at
                    // index 0; after that the add button is shown again because a slot is now
                    // free.
                    shiftPhotosFrom(0, new RelativeLayout[]{rl_photo, rl_photo_two, rl_photo_three},
                            new ImageView[]{iv_photo, iv_photo_two, iv_photo_three});
                    if (iv_add_photo.getVisibility() == View.GONE) {
                        iv_add_photo.setVisibility(View.VISIBLE);
                    }
                    // The first upload path is dropped; on an empty list remove(0) throws
                    // IndexOutOfBoundsException, which the catch only logs.
                    fileList.remove(0);
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.iv_photo_two:     //图片
                try {
                    String path = (String) iv_photo_two.getTag();
                    logger.debug("onClick() two - path:{}", path);
                    if (!StringUtils.isBlank(path)) {
                        Intent intent = new Intent(QcDealItemActivity.this, ShowManyPhotoActivity.class);
                        intent.putExtra("filePath", path);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.iv_photo_two_close:   //关闭图片
                try {
                    shiftPhotosFrom(1, new RelativeLayout[]{rl_photo, rl_photo_two, rl_photo_three},
                            new ImageView[]{iv_photo, iv_photo_two, iv_photo_three});
                    if (iv_add_photo.getVisibility() == View.GONE) {
                        iv_add_photo.setVisibility(View.VISIBLE);
                    }
                    // Removes index 1 when at least two paths exist, else index 0; for example,
                    // with a single path in the list the remaining entry is removed.
                    if (fileList.size() > 1) {
                        fileList.remove(1);
                    } else {
                        fileList.remove(0);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.iv_photo_three:     //图片
                try {
                    String path = (String) iv_photo_three.getTag();
                    logger.debug("onClick() three - path:{}", path);
                    if (!StringUtils.isBlank(path)) {
                        Intent intent = new Intent(QcDealItemActivity.this, ShowManyPhotoActivity.class);
                        intent.putExtra("filePath", path);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.iv_photo_three_close:   //关闭图片
                try {
                    // The last slot has nothing after it, so it is cleared and hidden directly
                    // without shifting.
                    iv_photo_three.setImageBitmap(null);
                    rl_photo_three.setVisibility(View.GONE);
                    if (iv_add_photo.getVisibility() == View.GONE) {
                        iv_add_photo.setVisibility(View.VISIBLE);
                    }
                    // Removes the highest existing index up to 2: size 3 removes index 2, size 2
                    // removes index 1, and size 1 removes index 0.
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
        }
    }

    /**
     * @return void
     * @Description: 执行提交任务
     */
    private void commitTask() {
        // Returning here also skips startDialog, so no progress dialog is left open when the
        // details never loaded.
        if (info == null) {
            logger.error("commitTask() - info is null.");
            return;
        }
        // The commit cases in the handler dismiss `dialog` when it is non-null, which closes
        // whatever this call opened.
        startDialog("网络不给力，请稍候重试");
        String detail_info = edt_text.getText().toString();
        String detail_address = edt_address.getText().toString();
        // Joins with commas and no trailing separator, e.g. paths a, b, c give "a,b,c"; an empty
        // list gives "".
        StringBuffer imgStr = new StringBuffer();
        if (fileList != null && fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                imgStr.append(fileList.get(i));
                if (i != fileList.size() - 1) {
                    imgStr.append(",");
                }
            }
        }
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.commitQcTaskItem(detailsId, info.getTask_id(), info.getSt_id(), deal_status, detail_info, detail_address, imgStr.toString(), new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("commitTask() - result:{}", result);
                try {
                    if (!StringUtils.isBlank(result)) {
                        // getBoolean returns a Boolean, so a missing "result" key unboxes null and
                        // throws inside this try, where it is only logged.
                        boolean re = JSONObject.parseObject(result).getBoolean("result");
                        // For result 1 a successful first request chains the rectify request,
                        // which alone decides success; for result 0 success finishes the page at
                        // once. A false result posts nothing from this block.
                        if (re && deal_status == 1) {
                            commitRectifyInfo();
                        } else if (re) {
                            handler.sendEmptyMessage(COMMIT_SUCCESS);
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                try {
                    // This second parse runs whether or not the first block succeeded; a
                    // non-success code posts COMMIT_FAIL carrying the server's error text.
                    OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                    if (operateResult != null && operateResult.getCode() != OperateResult.RESULT_CODE_SUCCEED) {
                        Message message = new Message();
                        message.what = COMMIT_FAIL;
                        message.obj = operateResult.getError_msg();
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Called only from the commitTask callback after the first request for result 1 succeeded, so
     * `info` is already non-null here.
     */
    private void commitRectifyInfo() {
        String detail_info = edt_text.getText().toString();
        String detail_address = edt_address.getText().toString();
        // Same comma join as in commitTask, rebuilt from the current `fileList`.
        StringBuffer imgStr = new StringBuffer();
        if (fileList != null && fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                imgStr.append(fileList.get(i));
                if (i != fileList.size() - 1) {
                    imgStr.append(",");
                }
            }
        }
        // addDay parses with the pattern yyyy-MM-dd HH:mm:ss, so getCurrDate must return that
        // format; any other format makes addDay return null.
        String now = DateUtil.getCurrDate();
        // Worked example: with rectifyDay 3 the date moves 4 days ahead; keeping only its first 10
        // characters (yyyy-MM-dd) and appending " 00:00:00" gives the midnight that ends the third
        // full day after today.
        String addDay = addDay(now, rectifyDay + 1);
        logger.debug("commitRectifyInfo() - addDay:{}", addDay);
        StringBuffer dataStr = new StringBuffer();
        dataStr.append(addDay.substring(0, 10));
        dataStr.append(" 00:00:00");
        MallAgent mallAgent = MallAgent.getInstance();
        // Sends the computed deadline, the form text, the joined photo paths and the standard's
        // content, id, info and number from `info`.
        mallAgent.commitQcTaskItemRectify(detailsId, info.getTask_id()
                , dataStr.toString()
                , detail_info
                , detail_address
                , imgStr.toString()
                , info.getSt_content()
                , info.getSt_id()
                , info.getSt_info()
                , info.getSt_no(), new MallAgent.OnHttpResultListener() {
                    @Override
                    public void theResult(String result) {
                        logger.debug("commitTask() - result:{}", result);
                        try {
                            if (!StringUtils.isBlank(result)) {
                                // Success here means a non-blank "data_id"; when it is blank
                                // COMMIT_FAIL is posted with no message, so the handler falls back
                                // to its default text. A blank response posts nothing from this
                                // block.
                                String data_id = JSONObject.parseObject(result).getString("data_id");
                                if (!StringUtils.isBlank(data_id)) {
                                    handler.sendEmptyMessage(COMMIT_SUCCESS);
                                } else {
                                    handler.sendEmptyMessage(COMMIT_FAIL);
                                }
                            }
                        } catch (Exception e) {
                            logger.error(e.getMessage(), e);
                        }
                        try {
                            // As in commitTask, a non-success code posts a second COMMIT_FAIL with
                            // the server's text, independent of the data_id check.
                            OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                            if (operateResult != null && operateResult.getCode() != OperateResult.RESULT_CODE_SUCCEED) {
                                Message message = new Message();
                                message.what = COMMIT_FAIL;
                                message.obj = operateResult.getError_msg();
                                handler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            logger.error(e.getMessage(), e);
                        }
                    }
                });
    }

    //日期前推或后推n天,解析失败时返回null.
    public static String addDay(String s, int n) {
        // Calendar.add on DATE rolls over months and years, e.g. the 31st of a 31-day month plus 1
        // gives the 1st of the next month, and a negative n moves backwards; the time part is
        // kept, and any parse or format error returns null.
        String s1 = null;
        try {
            // A new formatter is built on every call, so calls share no formatter state.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cd = Calendar.getInstance();
            cd.setTime(sdf.parse(s));
            cd.add(Calendar.DATE, n);//增加n天
            s1 = sdf.format(cd.getTime());
        } catch (Exception e) {

        }
        return s1;
    }

    private void createDayDialog() {
        // The dialog is final so the listener can dismiss it from inside its callbacks.
        final CustomMtDayInputAlertDialog mtDayInputAlertDialog = new CustomMtDayInputAlertDialog(QcDealItemActivity.this, "2");
        mtDayInputAlertDialog.setAlertDialogListener(new CustomMtDayInputAlertDialog.CustomInputAlertDialogListener() {
            @Override
            public void onConfirmClick(String text) {
                try {
                    // The dialog closes before parsing, so on bad input the user must press submit
                    // again to reopen it.
                    mtDayInputAlertDialog.dismiss();
                    logger.debug("createDayDialog() - text:{}", text);
                    // Non-numeric text throws NumberFormatException and shows the toast; zero and
                    // negative numbers pass, e.g. 0 yields a deadline of the next midnight. An
                    // exception thrown by commitTask also ends in the same toast.
                    rectifyDay = Integer.parseInt(text);
                    commitTask();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "请输入正确的整改期限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelClick() {
                try {
                    mtDayInputAlertDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mtDayInputAlertDialog.show();
    }

    /**
     * @return void
     * @Description: 改变考核结论
     */
    private void changeResult(int index) {
        // Any index other than 0 selects result 1; the shown code calls it only with 0 or 1. Each
        // branch swaps the icon and text colour of both choices so exactly one looks selected.
        if (index == 0) {
            iv_result_ok.setBackgroundResource(R.drawable.img_result_select_icon);
            tv_result_ok.setTextColor(getResources().getColor(R.color.color_orange_text));
            iv_result_nok.setBackgroundResource(R.drawable.img_result_unselect_icon);
            tv_result_nok.setTextColor(getResources().getColor(R.color.black));
            deal_status = 0;
        } else {
            iv_result_ok.setBackgroundResource(R.drawable.img_result_unselect_icon);
            tv_result_ok.setTextColor(getResources().getColor(R.color.black));
            iv_result_nok.setBackgroundResource(R.drawable.img_result_select_icon);
            tv_result_nok.setTextColor(getResources().getColor(R.color.color_orange_text));
            deal_status = 1;
        }
    }

    /**
     * @return void
     * @Description: 打开摄像头
     */
    public void selectImageFromCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file URI tells the camera to write the full image to localCameraPath;
        // onActivityResult reads it back on TAKE_CAMERA_REQUEST.
        Uri imageUri = Uri.fromFile(new File(localCameraPath));
        //指定照片保存的临时路径，每次拍照后都会被替换
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
    }

    /**
     * @return void
     * @Description: 获取图片(获取相册中的图片)
     */
    public void selectImageFromLocal() {
        // Below API 19 a chooser over ACTION_GET_CONTENT is used; from API 19 ACTION_OPEN_DOCUMENT
        // is used with its own request code so the result handler can take a persistable
        // permission.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "选择图片"), GALLERY_REQUEST);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, GALLERY_KITKAT_REQUEST);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.debug("onActivityResult() - requestCode:{}, resultCode:{},data:{}", requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no slot is filled and nothing is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GALLERY_REQUEST:    //相册中选择图片请求
                case GALLERY_KITKAT_REQUEST:
                    Uri uri = null;
                    if (requestCode == GALLERY_REQUEST) {
                        uri = data.getData();
                    } else {
                        uri = data.getData();
                        // Only the read and write grant bits returned with the result are kept,
                        // and takePersistableUriPermission keeps that access to the picked
                        // document after this activity ends.
                        int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    }
                    logger.error("onActivityResult() - uri:{}", uri);
                    // saveCropAvatar returns the source path of the picked image, not the
                    // compressed copy, so the gallery branch uploads the original file while the
                    // preview shows the compressed bitmap.
                    String date = saveCropAvatar(data);
                    logger.error("onActivityResult() - path:{}", date);
                    if (date != null) {
                        uploadPhoto(date);
                    }
                    break;
                case TAKE_CAMERA_REQUEST: //拍照返回的请求
                    logger.debug("onActivityResult() - localCameraPath:{}", localCameraPath);
                    // The camera branch compresses into a fixed file under Contants.SDUrl that
                    // each capture overwrites, and uploads that compressed copy; a null return
                    // means decoding failed, so nothing was previewed or uploaded.
                    String path = compressImage(localCameraPath, Contants.SDUrl + "/a.png");
                    if (path != null) {
                        uploadPhoto(path);
                    }
                    break;
            }
        }
    }

    private void uploadPhoto(String fileName) {
        // The loading dialog also starts a 5 second timer that closes it if the upload never
        // answers.
        showLoadDialog("Loading");
        SharedPreferences pref = getSharedPreferences(Contants.SP_FILE_NAME, Context.MODE_PRIVATE);
        // The upload token comes from the shared preferences key "up_token" and is null when it
        // was never stored.
        String token = pref.getString("up_token", null);
        PhotoUtils.UploadImage(fileName, token, new PhotoUtils.UploadImageListener() {
            @Override
            public void onUploadImageResult(int result, String filePath) {
                logger.debug("onUploadImageResult() - result:{}, filePath:{}", result, filePath);
                // A result of 0 means success; the returned path is appended before UPLOAD_SUCCESS
                // is posted, while a failure leaves `fileList` unchanged so UPLOAD_FAIL can still
                // index the slot that was just previewed.
                if (result == 0) {
                    fileList.add(filePath);
                    handler.sendEmptyMessage(UPLOAD_SUCCESS);
                } else {
                    handler.sendEmptyMessage(UPLOAD_FAIL);
                }
                // Posted after either outcome; every handler case null-checks the dialog and
                // timer, so dismissing twice does nothing.
                handler.sendEmptyMessage(REQUEST_TIMEOUT);
            }
        });
    }

    /**
     * Null when no loading dialog or timer is active; showLoadDialog sets both, and the handler's
     * timeout and upload cases clear both.
     */
    private SweetAlertDialog loadingDialog = null;
    private Timer timerDialog = null;

    /**
     * 显示加载对话框
     *
     * @param msg
     */
    public void showLoadDialog(String msg) {
        // While a loading dialog is already showing, a second call creates nothing and does not
        // restart the timer.
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).
                    setTitleText(msg);
            loadingDialog.show();
            loadingDialog.setCancelable(false);
            loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));

            //超时关闭对话框
            if (timerDialog != null) {
                timerDialog.cancel();
                timerDialog = null;
            }
            timerDialog = new Timer();
            // java.util.Timer runs its task on its own background thread, so the task posts
            // REQUEST_TIMEOUT to the handler and does not close the dialog itself; the upload can
            // still finish afterwards and change `fileList`.
            timerDialog.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(REQUEST_TIMEOUT);
                }
            }, 5000);
        }
    }

    /**
     * @Description: 压缩所选图片，返回所选图片的原路径
     */
    private String saveCropAvatar(Intent data) {
        // The picked Uri is turned into a file path with ProviderPathUtils; the compressed copy
        // goes to a file named after the current millisecond and is used only for the preview and
        // the log.
        String localSelectPath = ProviderPathUtils.getPath(this, data.getData());
        String path = compressImage(localSelectPath, Contants.SDUrl + "/" + System.currentTimeMillis() + ".png");
        logger.error("saveCropAvatar() - path:{}", path);
        return localSelectPath;
    }

    /**
     * @param path    原图路径
     * @param newPath 压缩后的保存路径
     * @return 压缩后的保存路径
     * @Description: 压缩图片
     */
    @SuppressLint("NewApi")
    public String compressImage(String path, String newPath) {
        logger.debug("compressImage() - path:{}, newPath:{}", path, newPath);
        // First pass: with inJustDecodeBounds only outWidth and outHeight are read and no pixels
        // are allocated, so the sample size can be chosen before the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;  //只解码边框
        BitmapFactory.decodeFile(path, options);

        int inSampleSize = 1;
        final int MAXSIZE = 800;
        final int MAXHEISIZE = 600;
        logger.debug("compressImage() - outWidth:{}, outHeight:{}", options.outWidth, options.outHeight);
        // Example: a 4000x3000 source gives widthScale ceil(4000/800) = 5 and heightScale
        // ceil(3000/800) = 4, so the sample size is 5; both scales divide by 800. A source within
        // 800x600 decodes at sample size 1.
        if (options.outWidth > MAXSIZE || options.outHeight > MAXHEISIZE) {
            int widthScale = (int) Math.ceil((options.outWidth * 1.0) / MAXSIZE);
            int heightScale = (int) Math.ceil((options.outHeight * 1.0) / MAXSIZE);
            inSampleSize = Math.max(widthScale, heightScale);
        }
        logger.debug("inSampleSize=" + inSampleSize);
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        // A null bitmap means the path is missing or not an image; returning null stops the caller
        // from previewing or uploading.
        Bitmap bitmap1 = BitmapFactory.decodeFile(path, options);
        if (bitmap1 == null) {
            return null;
        }

        int w = bitmap1.getWidth();
        int h = bitmap1.getHeight();
        logger.debug("compressImage() - w:{}, h:{}",w,h);
        int newW = w;
        int newH = h;
        // The longer side is capped at 800 and the ratio is kept, e.g. 1000x750 becomes
        // 800x(750*800/1000) = 800x600; a bitmap already within 800x800 keeps its size.
        if (w > MAXSIZE || h > MAXSIZE) {  //判断是否要压缩
            if (w > h) {
                newW = MAXSIZE;
                newH = (int) (h * MAXSIZE * 1.0 / w);
            } else {
                newH = MAXSIZE;
                newW = (int) (w * MAXSIZE * 1.0 / h);
            }
        }
        // filter=false scales without bilinear filtering; at an unchanged size the scaled bitmap
        // has the same dimensions as the source.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap1, newW, newH, false);
        logger.debug("bitmap width=" + newBitmap.getWidth() + " h=" + newBitmap.getHeight());

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(newPath);
            // The bitmap is written as JPEG at quality 80; a FileNotFoundException when opening
            // the file is logged, and the finally block closes the stream whenever it was opened.
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);        // 将bitmap压缩写入outputStream
        } catch (FileNotFoundException e) {
            logger.error(e.getMessage(), e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e2) {
                logger.error(e2.getMessage(), e2);
            }
        }

        // The slot is chosen by the number of finished uploads at this moment: 0 fills the first
        // slot, 1 the second, and 2 the third and hides the add button; with 3 or more nothing is
        // previewed. The tag stores the source path for the viewer.
        if (fileList.size() == 0) {
            if (iv_photo != null && newBitmap != null) {
                rl_photo.setVisibility(View.VISIBLE);
                iv_photo.setImageBitmap(newBitmap);
                iv_photo.setTag(path);
            }
        } else if (fileList.size() == 1) {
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
        // The output path is returned whenever decoding succeeded.
        return newPath;
    }

    /**
     * Message codes for `handler`; REFRESH_INFO is 0x42, which keeps it apart from the submit and
     * upload codes 0 to 6.
     */
    private final int REFRESH_INFO = 0x42;
    private final int COMMIT_SUCCESS = 0X00;
    private final int COMMIT_FAIL = 0X01;
    private final int REQUEST_TIMEOUT = 0X02;
    private final int UPLOAD_SUCCESS = 0X03;
    private final int UPLOAD_FAIL = 0X04;
    private final int UPLOAD_SUCCESS_ATTACHMENT = 0X05;
    private final int UPLOAD_FAIL_ATTACHMENT = 0X06;
    /**
     * A Handler built without a Looper binds to the thread that creates the activity, the main
     * thread, so every view change requested by network callbacks and the timer runs here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Closes the submit progress dialog, confirms with a toast and finishes, which
                // returns to the previous screen.
                case COMMIT_SUCCESS:
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                // msg.obj is null when COMMIT_FAIL was posted as an empty message from
                // commitRectifyInfo, so the default network text is shown instead.
                case COMMIT_FAIL:
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        String desc = (String) msg.obj;
                        if (StringUtils.isBlank(desc)) {
                            desc = "网络不给力";
                        }
                        showFailedProblem(desc);
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                // Closes only the loading dialog and its timer; a photo still uploading keeps its
                // preview, and its later result still updates `fileList`.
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
                // The preview slot was already filled by compressImage, so success only needs to
                // close the loading dialog and timer.
                case UPLOAD_SUCCESS:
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
                case UPLOAD_FAIL:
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
                        // `fileList` did not grow on failure, so its size is the index of the slot
                        // just previewed, e.g. one finished upload and a failed second one give
                        // size 1 and clear slot two; the size-2 branch also brings back the add
                        // button that compressImage hid.
                        if (fileList.size() == 0) {
                            iv_photo.setImageBitmap(null);
                            rl_photo.setVisibility(View.GONE);
                        } else if (fileList.size() == 1) {
                            iv_photo_two.setImageBitmap(null);
                            rl_photo_two.setVisibility(View.GONE);
                        } else if (fileList.size() == 2) {
                            iv_photo_three.setImageBitmap(null);
                            rl_photo_three.setVisibility(View.GONE);
                            iv_add_photo.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(getApplicationContext(), "图片上传失败，网络不给力", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                // Handled like UPLOAD_SUCCESS: it only closes the loading dialog and its timer.
                case UPLOAD_SUCCESS_ATTACHMENT:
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
                // Closes the loading dialog and timer like UPLOAD_FAIL, but shows a failure with
                // the message text, or the default text when it is blank, and touches no photo
                // slot.
                case UPLOAD_FAIL_ATTACHMENT:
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
                        String desc = (String) msg.obj;
                        if (StringUtils.isBlank(desc)) {
                            desc = "网络不给力";
                        }
                        showFailedProblem(desc);
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case REFRESH_INFO:
                    try {
                        // Nothing is written while `info` is null, so a failed detail query leaves
                        // the layout's default text in place.
                        if (info != null) {
                            tv_type.setText(info.getType_name());
                            tv_code.setText(info.getSt_no());
                            String pStr = "否";
                            // The score row shows "是" only when is_necessary equals 1 and "否" for
                            // any other value.
                            if (info.getIs_necessary() == 1) {
                                pStr = "是";
                            }
                            tv_score.setText(pStr);
                            tv_point.setText(info.getDetail_focus());
                            tv_content.setText(info.getSt_content());
                            tv_info.setText(info.getSt_info());
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
            }
        }
    };
}
