/*
 * Shows one quality-check rectification item, fetched by the id passed in the launching intent,
 * and lets the user record a pass or fail verdict with optional text, up to three photos and, on
 * fail, a rectification period in days. Results from MallAgent callbacks, photo uploads and a
 * timer all go to the shared handler, which does every view update on the main thread.
 * REFRESH_INFO fills the read-only fields, upload messages close the loading dialog or undo a
 * preview slot, and commit messages end or report the submission. Each photo is compressed first,
 * which fills the preview slot at index fileList.size(), and only a successful upload then adds
 * its path to fileList. deal_status, and on fail rectifyDay, must be set before
 * commitDealResultInfo sends them.
 */
package com.norsarix.smartwyemployee.ui.quality;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.DateUtil;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.ImageViewAdapter;
import com.norsarix.smartwyemployee.pojo.QcDealRectifyDetailsJsonInfo;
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
 * Description : 处理复查整改项详情页面
 */
public class QcDealRreshRectifyCheckActivity extends BaseActivity implements View.OnClickListener {

    private static Logger logger = LoggerFactory.getLogger(QcDealRreshRectifyCheckActivity.class);

    /**
     * Value views that REFRESH_INFO fills from info; initView only styles the matching label views
     * and does not keep them in fields.
     */
    private TextView tv_committime = null;
    private TextView tv_before_desc_info;
    private TextView tv_address_info;
    private TextView tv_after_desc_info;
    /**
     * Grids for the photo lists that come with the item; each gets an ImageViewAdapter built from
     * a comma-split string in REFRESH_INFO.
     */
    private GridView gv_before_aff_img;
    private GridView gv_after_aff_img;
    /**
     * Item id read from the intent extra named by TASK_DETAILS_ID. When it is blank no query is
     * made, so info stays null and commitDealResultInfo only logs.
     */
    private String detailsId = null;
    /**
     * Parsed item details. Null until a query succeeds; a later query with a blank or unparsable
     * result leaves the previous value in place.
     */
    private QcDealRectifyDetailsJsonInfo info = null;
    /**
     * Free-text explanation. A fail verdict cannot be submitted without it, and it is sent with
     * either verdict.
     */
    private EditText edt_text;

    private RelativeLayout rl_photo_content;
    private RelativeLayout rl_button;
    private RelativeLayout rl_desc_content;
    /**
     * Three preview slots filled in order. Each ImageView's tag holds the local source path that
     * is passed to the photo viewer when the slot is tapped.
     */
    private ImageView iv_photo;
    private ImageView iv_photo_two;
    private ImageView iv_photo_three;
    private RelativeLayout rl_photo;
    private RelativeLayout rl_photo_two;
    private RelativeLayout rl_photo_three;
    private ImageView iv_result_ok;
    private TextView tv_result_ok;
    private ImageView iv_result_nok;
    private TextView tv_result_nok;
    /**
     * Add-photo button. It is hidden when the third slot is filled and shown again when any slot
     * is closed or the third upload fails.
     */
    private ImageView iv_add_photo;
    private TextView tv_not_data_before_photo;
    private TextView tv_not_data_after_photo;

    private static final int GALLERY_REQUEST = 100;
    /**
     * Request code that onActivityResult matches to send a camera result to compression and
     * upload.
     */
    private static final int TAKE_CAMERA_REQUEST = 13;
    private static final int GALLERY_KITKAT_REQUEST = 103;

    private TextView tv_head_title;
    private TextView tv_content;
    private TextView tv_info;
    private TextView tv_type;
    private TextView tv_code;
    private TextView tv_score;
    private TextView tv_follower;
    private TextView tv_overdue;
    private TextView tv_gentime;
    private TextView tv_endtime;
    private TextView tv_types;
    private TextView tv_standard;
    private TextView tv_point;
    private TextView tv_rectify_code = null;

    /**
     * Paths reported by successful uploads, in the order the uploads finished, joined with commas
     * for the commit. While an upload is pending, one more preview slot is shown than this list
     * has entries.
     */
    private List<String> fileList = new ArrayList<>();
    /**
     * Intent extra key that callers use to pass the item id.
     */
    public static final String TASK_DETAILS_ID = "detailsId";
    /**
     * -1 until a verdict is chosen, then 0 for pass and 1 for fail, as set by changeResult.
     */
    private int deal_status = -1;
    /**
     * Rectification period in days, entered in the day dialog. Only a value above zero produces an
     * end time in the commit.
     */
    private int rectifyDay = -1;
    /**
     * Handler message codes. Each network or timer callback posts one of these instead of touching
     * views itself.
     */
    private final int REFRESH_INFO = 0x42;
    private final int COMMIT_SUCCESS = 0x00;
    private final int COMMIT_FAIL = 0x01;
    private final int REQUEST_TIMEOUT = 0x02;
    private final int UPLOAD_SUCCESS = 0x03;
    private final int UPLOAD_FAIL = 0x04;
    private final int UPLOAD_SUCCESS_ATTACHMENT = 0x05;
    private final int UPLOAD_FAIL_ATTACHMENT = 0x06;

    /**
     * Reads the item id before initView. The query itself is left to onResume, which always runs
     * after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_deal_fresh_rectify_check_layout);
        initStutasBar();

        detailsId = getIntent().getStringExtra(TASK_DETAILS_ID);
        initView();
    }


    /**
     * Queries again on every resume, including the return from the camera or the photo viewer, so
     * the read-only fields show current server data. Preview slots and fileList are not touched by
     * this.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!StringUtils.isBlank(detailsId)) {
            queryQcRectifyTaskDetails();
        }
    }

    /**
     * <p>Description : 查询整改任务的处理项详情信息  </p>
     */
    private void queryQcRectifyTaskDetails() {
        // A blank id only logs. Otherwise the callback parses the JSON into info and posts
        // REFRESH_INFO in every case, even when the result is blank or parsing throws; the
        // previous info, possibly null, is then drawn again.
        if (StringUtils.isBlank(detailsId)) {
            logger.error("queryQcRectifyTaskDetails() - 查询处理任务项失败，任务ID为空.");
        } else {
            MallAgent mallAgent = MallAgent.getInstance();
            mallAgent.queryQcRectifyTaskDetails(detailsId,
                    new MallAgent.OnHttpResultListener() {
                        @Override
                        public void theResult(String result) {
                            logger.debug("queryQcRectifyTaskDetails() - result:{}", result);
                            try {
                                if (!StringUtils.isBlank(result)) {
                                    info = JSONObject.parseObject(result, QcDealRectifyDetailsJsonInfo.class);
                                }
                            } catch (Exception e) {
                                logger.error(e.getMessage(), e);
                            }
                            handler.sendEmptyMessage(REFRESH_INFO);
                        }

                    });
        }

    }

    /**
     * <p>Description : 初始化 沉浸式状态栏 </p>
     */
    private void initStutasBar() {
        // Only when Contants.IS_SHOW_TRANSLUCENT_BARS is set: shows the rl_stutas_bar spacer and
        // sets its height to the status-bar height so the header is not covered. Any exception,
        // such as a layout without that view, is logged and the screen still opens.
        try {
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
     * Looks up each row and applies the same sizing calls: the row container, then its label and
     * value TextViews, with font sizes from AdaptiveUtil.getFontSize. Only views that
     * REFRESH_INFO, changeResult or the photo code use later are kept in fields. Click listeners
     * are attached here for back, the two verdict options, each preview and its close icon, the
     * add-photo button and the submit button.
     */
    private void initView() {
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

        // Row height, left offset and font size shared by every info row below, so changing one of
        // them restyles all rows together.
        int rHei = 100;
        int left = 20;
        int size = 25;

        RelativeLayout rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        setViewParams(rl_type, null, null, null, rHei);
        TextView tv_type_text = (TextView) findViewById(R.id.tv_type_text);
        tv_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_type_text, left, null, null, null);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_type, 425, null, 300, null);

        RelativeLayout rl_code = (RelativeLayout) findViewById(R.id.rl_code);
        setViewParams(rl_code, null, 2, null, rHei);
        TextView tv_code_text = (TextView) findViewById(R.id.tv_code_text);
        tv_code_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_code_text, left, null, null, null);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_code.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_code, 425, null, 300, null);

        RelativeLayout rl_rectify_code = (RelativeLayout) findViewById(R.id.rl_rectify_code);
        setViewParams(rl_rectify_code, null, 2, null, rHei);
        TextView tv_rectify_code_text = (TextView) findViewById(R.id.tv_rectify_code_text);
        tv_rectify_code_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_rectify_code_text, left, null, null, null);
        tv_rectify_code = (TextView) findViewById(R.id.tv_rectify_code);
        tv_rectify_code.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_rectify_code, 425, null, 300, null);

        RelativeLayout rl_score = (RelativeLayout) findViewById(R.id.rl_score);
        setViewParams(rl_score, null, 2, null, rHei);
        TextView tv_score_text = (TextView) findViewById(R.id.tv_score_text);
        tv_score_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_score_text, left, null, null, null);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_score, 425, null, 300, null);

        RelativeLayout rl_point = (RelativeLayout) findViewById(R.id.rl_point);
        setViewParams(rl_point, null, 2, null, rHei);
        rl_point.setOnClickListener(this);
        TextView tv_point_text = (TextView) findViewById(R.id.tv_point_text);
        tv_point_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_point_text, left, null, null, null);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_point, 425, null, 300, null);


        RelativeLayout rl_follower = (RelativeLayout) findViewById(R.id.rl_follower);
        setViewParams(rl_follower, null, 2, null, rHei);
        TextView tv_follower_text = (TextView) findViewById(R.id.tv_follower_text);
        tv_follower_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_follower_text, left, null, null, null);
        tv_follower = (TextView) findViewById(R.id.tv_follower);
        tv_follower.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_follower, 425, null, 300, null);

        RelativeLayout rl_overdue = (RelativeLayout) findViewById(R.id.rl_overdue);
        setViewParams(rl_overdue, null, 2, null, rHei);
        TextView tv_overdue_text = (TextView) findViewById(R.id.tv_overdue_text);
        tv_overdue_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_overdue_text, left, null, null, null);
        tv_overdue = (TextView) findViewById(R.id.tv_overdue);
        tv_overdue.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_overdue, 425, null, 300, null);

        RelativeLayout rl_gentime = (RelativeLayout) findViewById(R.id.rl_gentime);
        setViewParams(rl_gentime, null, 2, null, rHei);
        TextView tv_gentime_text = (TextView) findViewById(R.id.tv_gentime_text);
        tv_gentime_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_gentime_text, left, null, null, null);
        tv_gentime = (TextView) findViewById(R.id.tv_gentime);
        tv_gentime.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_gentime, 425, null, 300, null);

        RelativeLayout rl_endtime = (RelativeLayout) findViewById(R.id.rl_endtime);
        setViewParams(rl_endtime, null, 2, null, rHei);
        TextView tv_endtime_text = (TextView) findViewById(R.id.tv_endtime_text);
        tv_endtime_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_endtime_text, left, null, null, null);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_endtime.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_endtime, 425, null, 300, null);

        RelativeLayout rl_committime = (RelativeLayout) findViewById(R.id.rl_committime);
        setViewParams(rl_committime, null, 2, null, rHei);
        TextView tv_committime_text = (TextView) findViewById(R.id.tv_committime_text);
        tv_committime_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_committime_text, left, null, null, null);
        tv_committime = (TextView) findViewById(R.id.tv_committime);
        tv_committime.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_committime, 425, null, 300, null);

        RelativeLayout rl_types = (RelativeLayout) findViewById(R.id.rl_types);
        setViewParams(rl_types, null, 2, null, rHei);
        TextView tv_types_text = (TextView) findViewById(R.id.tv_types_text);
        tv_types_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_types_text, left, null, null, null);
        tv_types = (TextView) findViewById(R.id.tv_types);
        tv_types.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_types, 425, null, 300, null);

        RelativeLayout rl_standard = (RelativeLayout) findViewById(R.id.rl_standard);
        setViewParams(rl_standard, null, 2, null, rHei);
        TextView tv_standard_text = (TextView) findViewById(R.id.tv_standard_text);
        tv_standard_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_standard_text, left, null, null, null);
        tv_standard = (TextView) findViewById(R.id.tv_standard);
        tv_standard.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_standard, 425, null, 300, null);

        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        setViewParams(rl_content, null, 2, null, null);
        TextView tv_content_text = (TextView) findViewById(R.id.tv_content_text);
        tv_content_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_content_text, left, 20, null, null);
        // Minimum height for the multi-line text views. It is computed once with
        // AdaptiveUtil.getScaleH and reused for the content, info, before, address and after
        // description views.
        int minHei = AdaptiveUtil.getScaleH(60, 1.0f, dh, designHeight);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_content, left, 20, null, null);
        tv_content.setMinHeight(minHei);
        tv_content.setPadding(0, 0, 0, left);


        RelativeLayout rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        setViewParams(rl_info, null, 2, null, null);
        TextView tv_info_text = (TextView) findViewById(R.id.tv_info_text);
        tv_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_info_text, left, 20, null, null);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_info, left, 20, null, null);
        tv_info.setMinHeight(minHei);
        tv_info.setPadding(0, 0, 0, left);

        RelativeLayout rl_before_photo_content = (RelativeLayout) findViewById(R.id.rl_before_photo_content);
        setViewParams(rl_before_photo_content, null, 2, null, 250);
        TextView tv_before_photo_text = (TextView) findViewById(R.id.tv_before_photo_text);
        tv_before_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_before_photo_text, left, 20, null, null);
        tv_not_data_before_photo = (TextView) findViewById(R.id.tv_not_data_before_photo);
        tv_not_data_before_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_not_data_before_photo, 30, 20, null, null);
        gv_before_aff_img = (GridView) findViewById(R.id.gv_before_aff_img);
        setViewParams(gv_before_aff_img, left, 10, 370, null);

        RelativeLayout rl_desc_before_content = (RelativeLayout) findViewById(R.id.rl_desc_before_content);
        setViewParams(rl_desc_before_content, null, 2, null, null);
        TextView tv_before_desc_text = (TextView) findViewById(R.id.tv_before_desc_text);
        tv_before_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_before_desc_text, left, 20, null, null);
        tv_before_desc_info = (TextView) findViewById(R.id.tv_before_desc_info);
        tv_before_desc_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_before_desc_info, left, 20, null, null);
        tv_before_desc_info.setMinHeight(minHei);
        tv_before_desc_info.setPadding(0, 0, 0, left);

        RelativeLayout rl_address_content = (RelativeLayout) findViewById(R.id.rl_address_content);
        setViewParams(rl_address_content, null, 2, null, null);
        TextView tv_address_text = (TextView) findViewById(R.id.tv_address_text);
        tv_address_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_address_text, left, 20, null, null);
        tv_address_info = (TextView) findViewById(R.id.tv_address_info);
        tv_address_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_address_info, left, 20, null, null);
        tv_address_info.setMinHeight(minHei);
        tv_address_info.setPadding(0, 0, 0, left);

        RelativeLayout rl_after_photo_content = (RelativeLayout) findViewById(R.id.rl_after_photo_content);
        setViewParams(rl_after_photo_content, null, 2, null, 250);
        TextView tv_after_photo_text = (TextView) findViewById(R.id.tv_after_photo_text);
        tv_after_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_after_photo_text, left, 20, null, null);
        tv_not_data_after_photo = (TextView) findViewById(R.id.tv_not_data_after_photo);
        tv_not_data_after_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_not_data_after_photo, 30, 20, null, null);
        gv_after_aff_img = (GridView) findViewById(R.id.gv_after_aff_img);
        setViewParams(gv_after_aff_img, left, 10, 370, null);

        RelativeLayout rl_desc_after_content = (RelativeLayout) findViewById(R.id.rl_desc_after_content);
        setViewParams(rl_desc_after_content, null, 2, null, null);
        TextView tv_after_desc_text = (TextView) findViewById(R.id.tv_after_desc_text);
        tv_after_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_after_desc_text, left, 20, null, null);
        tv_after_desc_info = (TextView) findViewById(R.id.tv_after_desc_info);
        tv_after_desc_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_after_desc_info, left, 20, null, null);
        tv_after_desc_info.setMinHeight(minHei);
        tv_after_desc_info.setPadding(0, 0, 0, left);


        // Verdict row: tapping rl_result_ok calls changeResult with 0 and tapping rl_result_nok
        // calls it with 1.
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

        // Photo section. The three slots stay hidden until compressImage fills them; taps on the
        // images and their close icons go through onClick.
        rl_photo_content = (RelativeLayout) findViewById(R.id.rl_photo_content);
        setViewParams(rl_photo_content, null, 2, null, 250);
        TextView tv_photo_text = (TextView) findViewById(R.id.tv_photo_text);
        tv_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_photo_text, left, 20, null, null);

        rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
        setViewParams(rl_photo, 50, null, 170, 170);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        setViewParams(iv_photo, null, null, 150, 150);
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

        // The add-photo button starts only the camera.
        iv_add_photo = (ImageView) findViewById(R.id.iv_add_photo);
        iv_add_photo.setOnClickListener(this);
        setViewParams(iv_add_photo, 30, 25, 150, 150);

        rl_desc_content = (RelativeLayout) findViewById(R.id.rl_desc_content);
        setViewParams(rl_desc_content, null, 2, null, 250);
        TextView tv_desc_text = (TextView) findViewById(R.id.tv_desc_text);
        tv_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_desc_text, left, 20, null, null);

        RelativeLayout rl_desc = (RelativeLayout) findViewById(R.id.rl_desc);
        setViewParams(rl_desc, null, 20, 730, 160);
        edt_text = (EditText) findViewById(R.id.edt_text);
        edt_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));

        // Submit button. Its click runs the verdict checks in onClick before any commit.
        rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        setViewParams(rl_button, null, 70, 600, 100);
        rl_button.setOnClickListener(this);
        TextView tv_button = (TextView) findViewById(R.id.tv_button);
        tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_button, null, 30, null, null);
        setOnClickStyle(rl_button, rl_button, 0.8F);

        RelativeLayout rl_other = (RelativeLayout) findViewById(R.id.rl_other);
        setViewParams(rl_other, null, null, null, 100);
    }

    /**
     * <p>Description : 改变审核结论 </p>
     */
    private void changeResult(int index) {
        // Index 0 marks pass (deal_status 0) and any other index marks fail (deal_status 1). The
        // chosen option gets the select icon and orange text, the other gets the unselect icon and
        // black text, so after the first call exactly one option looks selected.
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


    @Override
    public void onClick(View view) {
        // Dispatches by view id. Ids with no case fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.rl_result_ok:
                changeResult(0);
                break;
            case R.id.rl_result_nok:
                changeResult(1);
                break;
            case R.id.rl_back:
                finish();
                break;
            // Closing the first slot: shiftPhotosFrom gets start index 0 with the three containers
            // and images in slot order. The add button is then shown, since at most two photos
            // remain, and the first uploaded path is dropped. If fileList is empty, for example
            // while the only photo is still uploading, remove throws and the catch logs it.
            case R.id.iv_photo_close:
                try {
                    shiftPhotosFrom(0, new RelativeLayout[]{rl_photo, rl_photo_two, rl_photo_three},
                            new ImageView[]{iv_photo, iv_photo_two, iv_photo_three});
                    if (iv_add_photo.getVisibility() == View.GONE) {
                        iv_add_photo.setVisibility(View.VISIBLE);
                    }

                    fileList.remove(0);
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.iv_photo_two_close:
                try {
                    shiftPhotosFrom(1, new RelativeLayout[]{rl_photo, rl_photo_two, rl_photo_three},
                            new ImageView[]{iv_photo, iv_photo_two, iv_photo_three});

                    if (iv_add_photo.getVisibility() == View.GONE) {
                        iv_add_photo.setVisibility(View.VISIBLE);
                    }
                    // Removes index 1 when two or more paths exist; with a single path it removes
                    // index 0, the only entry left.
                    if (fileList.size() > 1) {

                        fileList.remove(1);
                    } else {
                        fileList.remove(0);
                    }

                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.iv_photo_three_close:
                try {
                    // The third slot is the last one, so nothing is shifted: it is cleared and
                    // hidden. The highest path present is then dropped: index 2 when three exist,
                    // falling back to 1 or 0 when fewer uploads have finished.
                    iv_photo_three.setImageBitmap(null);
                    rl_photo_three.setVisibility(View.GONE);
                    if (iv_add_photo.getVisibility() == View.GONE) {
                        iv_add_photo.setVisibility(View.VISIBLE);
                    }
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
            case R.id.iv_add_photo:
                selectImageFromCamera();
                break;
            // Tapping a preview opens ShowManyPhotoActivity with the slot's tag, which is the
            // local source path set by compressImage. A slot that was never filled has no tag, so
            // nothing opens.
            case R.id.iv_photo:
                try {
                    String path = (String) iv_photo.getTag();
                    logger.debug("onClick() - path:{}", path);
                    if (!StringUtils.isBlank(path)) {
                        Intent intent = new Intent(this, ShowManyPhotoActivity.class);
                        intent.putExtra("filePath", path);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.iv_photo_two:
                try {
                    String path = (String) iv_photo_two.getTag();
                    logger.debug("onClick() two - path:{}", path);
                    if (!StringUtils.isBlank(path)) {
                        Intent intent = new Intent(this, ShowManyPhotoActivity.class);
                        intent.putExtra("filePath", path);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.iv_photo_three:
                try {
                    String path = (String) iv_photo_three.getTag();
                    logger.debug("onClick() three - path:{}", path);
                    if (!StringUtils.isBlank(path)) {
                        Intent intent = new Intent(this, ShowManyPhotoActivity.class);
                        intent.putExtra("filePath", path);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            // Submit with no verdict only shows a prompt. A fail verdict needs a non-blank
            // explanation and at least one uploaded photo; it then asks for a period through
            // createDayDialog, which commits on confirm. A pass verdict commits straight away
            // without asking for days.
            case R.id.rl_button:
                if (deal_status == -1) {
                    Toast.makeText(getApplicationContext(), "请选择审核结论", Toast.LENGTH_SHORT).show();
                } else if (deal_status == 1) {
                    String detail_info = edt_text.getText().toString();
                    if (StringUtils.isBlank(detail_info)) {
                        Toast.makeText(getApplicationContext(), "请输入文字说明", Toast.LENGTH_SHORT).show();
                    } else if (fileList == null || fileList.size() == 0) {
                        Toast.makeText(getApplicationContext(), "请选择现场图片", Toast.LENGTH_SHORT).show();
                    } else {
                        createDayDialog();
                    }

                } else {
                    commitDealResultInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * <p>Description : 提交处理结论信息 </p>
     */
    private void commitDealResultInfo() {
        // Returns after logging when info is null, because the task id is read from it.
        // deal_status is checked again here because this method is also called from the day
        // dialog.
        if (info == null) {
            logger.error("commitDealResultInfo() - info is null.");
        } else {
            if (deal_status == -1) {
                Toast.makeText(getApplicationContext(), "请选择审核结论", Toast.LENGTH_SHORT).show();
            } else {
                String detail_info = edt_text.getText().toString();
                startDialog("网络不给力，请稍候重试");
                // Joins the uploaded paths with commas and no trailing comma: ["a", "b", "c"]
                // becomes "a,b,c". An empty list gives an empty string.
                StringBuffer imgStr = new StringBuffer();
                if (fileList != null && fileList.size() > 0) {
                    for (int i = 0; i < fileList.size(); i++) {
                        imgStr.append(fileList.get(i));
                        if (i != (fileList.size() - 1)) {
                            imgStr.append(",");
                        }
                    }
                }

                // Stays null unless a positive day count was entered.
                String end_time = null;

                // The deadline is midnight at the start of the day after the period. With
                // rectifyDay 3, addDay moves the current time forward 4 days, substring(0,10)
                // keeps the yyyy-MM-dd part and " 00:00:00" is appended, so the limit covers the
                // rest of today plus three whole days. This relies on DateUtil.getCurrDate
                // returning text in the pattern addDay parses.
                if (rectifyDay > 0) {
                    String now = DateUtil.getCurrDate();
                    String addDay = addDay(now, rectifyDay + 1);
                    logger.debug("commitRectifyInfo() - addDay:{}", addDay);
                    StringBuffer dataStr = new StringBuffer();
                    dataStr.append(addDay.substring(0,10));
                    dataStr.append(" 00:00:00");
                    end_time = dataStr.toString();
                }

                MallAgent mallAgent = MallAgent.getInstance();
                // Sends the item id, the task id from info, the verdict, the optional deadline,
                // the text and the joined paths. The callback posts to handler instead of touching
                // views.
                mallAgent.commitQcCheckRectifyTaskItem(detailsId, info.getTask_id(),
                        deal_status, end_time, detail_info,imgStr.toString(),
                        new MallAgent.OnHttpResultListener() {
                            @Override
                            public void theResult(String result) {
                                logger.debug("commitQcRectifyTaskItem() - result:{}", result);
                                // First check: a JSON body whose boolean "result" is true posts
                                // COMMIT_SUCCESS. A missing field or non-JSON text throws here and
                                // is logged.
                                try {
                                    if (!StringUtils.isBlank(result)) {
                                        boolean re = JSONObject.parseObject(result).getBoolean("result");
                                        if (re) {
                                            handler.sendEmptyMessage(COMMIT_SUCCESS);
                                        }
                                    }
                                } catch (Exception e) {
                                    logger.error(e.getMessage(), e);
                                }
                                // Second, separate check: the same body parsed as OperateResult
                                // posts COMMIT_FAIL with error_msg whenever code differs from
                                // RESULT_CODE_SUCCEED. If neither check fires, no message is
                                // posted.
                                try {
                                    OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                                    if (operateResult != null && operateResult.getCode() != OperateResult.RESULT_CODE_SUCCEED.intValue()) {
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

        }
    }

    /**
     * 给时间加上几天 ,返回修改的后的时间字符串  yyyy-MM-dd HH:mm:ss
     */

    public static String addDay(String s, int n) {
        // Parses s as yyyy-MM-dd HH:mm:ss, adds n calendar days through Calendar (month and year
        // roll over) and formats the result in the same pattern. Any failure, such as text in
        // another format, is caught and null is returned. A new SimpleDateFormat is made on each
        // call, so no instance of that non-thread-safe class is shared.
        String s1 = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cd = Calendar.getInstance();
            cd.setTime(sdf.parse(s));
            cd.add(Calendar.DATE, n);
            s1 = sdf.format(cd.getTime());
        } catch (Exception e) {
        }
        return s1;
    }

    /**
     * Asks for the rectification period before a fail verdict is committed. Confirm dismisses the
     * dialog first, then parses the text. Non-numeric input throws NumberFormatException, leaves
     * rectifyDay unchanged and shows a prompt to enter a period; the user must then tap submit
     * again. Zero or a negative number parses and commits with no deadline. Cancel only dismisses,
     * so nothing is sent.
     */
    private void createDayDialog() {
        final CustomMtDayInputAlertDialog mtDayInputAlertDialog = new CustomMtDayInputAlertDialog(this, "2");
        mtDayInputAlertDialog.setAlertDialogListener(new CustomMtDayInputAlertDialog.CustomInputAlertDialogListener() {
            @Override
            public void onConfirmClick(String text) {
                try {
                    mtDayInputAlertDialog.dismiss();
                    logger.debug("createDayDialog() - text:{}", text);
                    rectifyDay = Integer.parseInt(text);
                    commitDealResultInfo();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "请输入整改期限", Toast.LENGTH_SHORT).show();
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
     * Temp file path taken once per activity instance. Each capture writes to it and replaces the
     * previous picture.
     */
    private String localCameraPath = PathUtils.getTmpPath();

    /**
     * Starts the camera with EXTRA_OUTPUT set to localCameraPath, so the full-size picture is
     * written to that file instead of being returned in the intent. The result comes back to
     * onActivityResult as TAKE_CAMERA_REQUEST.
     */
    public void selectImageFromCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(localCameraPath));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_CAMERA_REQUEST);
    }

    public void selectImageFromLocal() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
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

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.debug("onActivityResult() - requestCode:{}, resultCode:{},data:{}",
                requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled capture leaves the slots and
        // fileList unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY_REQUEST || requestCode == GALLERY_KITKAT_REQUEST) {
                Uri uri;
                if (requestCode == GALLERY_REQUEST) {
                    uri = data.getData();
                } else {
                    uri = data.getData();
                    int takeFlags = data.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    this.getContentResolver().takePersistableUriPermission(uri, takeFlags);
                }
                logger.error("onActivityResult() - uri:{}", uri);
                String date = saveCropAvatar(data);
                logger.error("onActivityResult() - path:{}", date);
                if (date != null) {
                    uploadPhoto(date);
                }
            } else if (requestCode == TAKE_CAMERA_REQUEST) {
                // Compresses the capture to Contants.SDUrl + "/a.png", a fixed name overwritten on
                // each capture; this also fills the next preview slot. A null path means the
                // picture could not be decoded, and nothing is uploaded.
                logger.debug("onActivityResult() - localCameraPath:{}", localCameraPath);
                String path = compressImage(localCameraPath, Contants.SDUrl + "/a" + ".png");
                if (path != null) {
                    uploadPhoto(path);
                }
            }
        }
    }

    /**
     * <p>Description : 上传图片</p>
     */
    private void uploadPhoto(String fileName) {
        // Shows the loading dialog, which also starts a 5-second timer, then uploads with the
        // up_token from shared preferences (null if it was never saved). Result 0 appends the
        // callback's path to fileList and posts UPLOAD_SUCCESS; any other result posts
        // UPLOAD_FAIL. REQUEST_TIMEOUT is posted afterwards in both cases and only closes the
        // dialog and timer if they still exist.
        showLoadDialog("Loading");
        SharedPreferences sharedPreferences = getSharedPreferences(Contants.SP_FILE_NAME, MODE_PRIVATE);
        String token = sharedPreferences.getString("up_token", null);
        PhotoUtils.UploadImage(fileName, token, new PhotoUtils.UploadImageListener() {
            @Override
            public void onUploadImageResult(int result, String filePath) {
                logger.debug("onUploadImageResult() - result:{}, filePath:{}", result, filePath);
                if (result == 0) {
                    fileList.add(filePath);
                    handler.sendEmptyMessage(UPLOAD_SUCCESS);
                } else {
                    handler.sendEmptyMessage(UPLOAD_FAIL);
                }
                handler.sendEmptyMessage(REQUEST_TIMEOUT);

            }

        });
    }


    /**
     * Non-null only while the upload loading dialog is showing; showLoadDialog checks it so a
     * second dialog is not stacked on the first.
     */
    private SweetAlertDialog loadingDialog = null;

    /**
     * Pending 5-second timeout for the loading dialog. It is cancelled and set to null whenever
     * handler closes that dialog.
     */
    private Timer timerDialog = null;

    /**
     * Does nothing while a loading dialog already exists, so overlapping uploads share one dialog
     * and one timer. Otherwise it shows a non-cancelable SweetAlertDialog and schedules a post of
     * REQUEST_TIMEOUT after 5000 ms. The timeout only hides the dialog: the upload keeps running
     * and its callback still updates fileList.
     */
    public void showLoadDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(this, 5).setTitleText(msg);
            loadingDialog.show();
            loadingDialog.setCancelable(false);
            loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
            if (timerDialog != null) {
                timerDialog.cancel();
                timerDialog = null;
            }
            timerDialog = new Timer();
            // TimerTask.run executes on the Timer's own thread, so it posts to handler instead of
            // closing the dialog itself.
            timerDialog.schedule(new TimerTask() {

                @Override
                public void run() {
                    handler.sendEmptyMessage(REQUEST_TIMEOUT);
                }
            }, 5000);
        }
    }

    private String saveCropAvatar(Intent data) {
        String localSelectPath = ProviderPathUtils.getPath(this,data.getData());
        String path = compressImage(localSelectPath, Contants.SDUrl + "/" + System.currentTimeMillis() + ".png");
        logger.error("saveCropAvatar() - path:{}", path);
        return localSelectPath;
    }

    /**
     * <p>Description : 压缩图片并写入新路径，同时显示到空闲的图片位</p>
     */
    @SuppressLint("NewApi")
    public String compressImage(String path, String newPath) {
        // Decodes in two passes. The first, with inJustDecodeBounds, reads only the image size;
        // the second decodes with a sample factor to save memory. createScaledBitmap then limits
        // the longer side to 800 pixels, the result is written to newPath, and a preview slot is
        // filled. The return value is newPath, or null when decoding fails.
        logger.debug("compressImage() - path:{}, newPath:{}", path, newPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        int maxSize = 800;
        int maxHeiSize = 600;
        logger.debug("compressImage() - outWidth:{}, outHeight:{}", options.outWidth, options.outHeight);
        // Example: a 4000x3000 file gives ceil(4000/800) = 5 and ceil(3000/800) = 4, so
        // inSampleSize is 5. BitmapFactory rounds it down to a power of two, 4, which decodes
        // about 1000x750. A file already within the limits keeps a factor of 1.
        if (options.outWidth > maxSize || options.outHeight > maxHeiSize) {
            int widthScale = (int) Math.ceil(options.outWidth * 1.0 / maxSize);
            int heightScale = (int) Math.ceil(options.outHeight * 1.0 / maxSize);
            inSampleSize = Math.max(widthScale, heightScale);
        }
        logger.debug("inSampleSize=" + inSampleSize);
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap1 = BitmapFactory.decodeFile(path, options);
        // A null decode, for a missing or non-image file, returns null before any file or slot is
        // touched.
        if (bitmap1 == null) {
            return null;
        }
        int w = bitmap1.getWidth();
        int h = bitmap1.getHeight();
        logger.debug("compressImage() - w:{}, h:{}", w, h);
        int newW = w;
        int newH = h;
        // Keeps the aspect ratio while limiting the longer side to 800. For 1000x750, w > h, so
        // the result is 800 x (750*800/1000) = 800x600. A bitmap within 800x800 keeps its size.
        if (w > maxSize || h > maxSize) {
            if (w > h) {
                newW = maxSize;
                newH = (int) (h * 800 * 1.0 / w);
            } else {
                newH = maxSize;
                newW = (int) (w * 800 * 1.0 / h);
            }
        }
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap1, newW, newH, false);
        logger.debug("bitmap width=" + newBitmap.getWidth() + " h=" + newBitmap.getHeight());
        FileOutputStream outputStream = null;
        // Writes JPEG at quality 80 to newPath whatever its extension. A FileNotFoundException is
        // logged and newPath is still returned. The stream is closed in finally in either case.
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
        // Fills the slot at index fileList.size(); this is the next free slot because fileList
        // grows only after an upload succeeds. The tag keeps the source path for the viewer.
        // Filling the third slot hides the add button, and when three paths already exist no slot
        // is filled.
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
        } else if (fileList.size() == 2 && iv_photo_three != null && newBitmap != null) {
            rl_photo_three.setVisibility(View.VISIBLE);
            iv_photo_three.setImageBitmap(newBitmap);
            iv_add_photo.setVisibility(View.GONE);
            iv_photo_three.setTag(path);
        }
        return newPath;
    }


    /**
     * Built with the no-argument Handler constructor while the activity is created on the main
     * thread, so every message is handled on that thread. The timer and other callbacks that may
     * run on other threads post here instead of touching views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Closes the dialog field if it is set, shows a success toast and finishes,
                // returning to the previous screen.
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
                // Shows the server's error message through showFailedProblem, using a default
                // network message when it is blank or missing.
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
                // Copies each info field into its value view; is_overdue 1 shows yes and any other
                // value shows no. Nothing changes when info is null.
                case REFRESH_INFO:
                    try {
                        if (info != null) {
                            tv_type.setText(info.getPlan_title());
                            tv_code.setText(info.getTask_id());
                            tv_rectify_code.setText(info.getRectify_id());
                            tv_score.setText(info.getArea_name());
                            tv_point.setText(info.getDealer_name());
                            tv_content.setText(info.getSt_content());
                            tv_info.setText(info.getSt_info());
                            tv_follower.setText(info.getFollower_name());
                            if (info.getIs_overdue() == 1) {
                                tv_overdue.setText("是");
                            } else {
                                tv_overdue.setText("否");
                            }
                            tv_gentime.setText(info.getGen_time());
                            tv_endtime.setText(info.getEnd_time());
                            tv_committime.setText(info.getCommit_time());
                            tv_types.setText(info.getType_name());
                            tv_standard.setText(info.getSt_no());

                            // img_before is a comma-separated list, so "a,b" becomes two grid
                            // entries. String.split drops trailing empty entries, so "a," gives
                            // one. A blank value shows the no-photo text instead of the grid.
                            if (!StringUtils.isBlank(info.getImg_before())) {
                                tv_not_data_before_photo.setVisibility(View.GONE);
                                String[] imgStrs = info.getImg_before().split(",");
                                List<String> imgList = new ArrayList<>();
                                for (int i = 0; i < imgStrs.length; i++) {
                                    imgList.add(imgStrs[i]);
                                }
                                ImageViewAdapter imageViewAdapter = new ImageViewAdapter(QcDealRreshRectifyCheckActivity.this,
                                        imgList, dw, dh);
                                gv_before_aff_img.setAdapter(imageViewAdapter);

                            } else {
                                tv_not_data_before_photo.setVisibility(View.VISIBLE);
                            }
                            // Reason and address are set only when non-blank; a blank value leaves
                            // the view's existing text in place.
                            if (!StringUtils.isBlank(info.getRectify_reason())) {
                                tv_before_desc_info.setText(info.getRectify_reason());
                            }
                            if (!StringUtils.isBlank(info.getRectify_address())) {
                                tv_address_info.setText(info.getRectify_address());
                            }

                            // The after photos and the measure text follow the same rules as the
                            // before photos and the reason.
                            if (!StringUtils.isBlank(info.getImg_after())) {
                                tv_not_data_after_photo.setVisibility(View.GONE);
                                String[] imgStrs = info.getImg_after().split(",");
                                List<String> imgList = new ArrayList<>();
                                for (int i = 0; i < imgStrs.length; i++) {
                                    imgList.add(imgStrs[i]);
                                }
                                ImageViewAdapter imageViewAdapter = new ImageViewAdapter(QcDealRreshRectifyCheckActivity.this,
                                        imgList, dw, dh);
                                gv_after_aff_img.setAdapter(imageViewAdapter);

                            } else {
                                tv_not_data_after_photo.setVisibility(View.VISIBLE);
                            }
                            if (!StringUtils.isBlank(info.getRectify_measure())) {
                                tv_after_desc_info.setText(info.getRectify_measure());
                            }

                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                // Closes the loading dialog and cancels the timeout. The path was already added to
                // fileList by the upload callback.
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
                // Undoes the preview that compressImage filled for the failed upload. fileList did
                // not grow, so index fileList.size() still points at that slot. Undoing the third
                // slot shows the add button again, then the failure toast appears.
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
                // Posted by the 5-second timer and after every upload result. It closes the dialog
                // and timer if they exist and does nothing otherwise, so repeated posts are
                // harmless.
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
                default:
                    break;
            }
        }
    };


}
