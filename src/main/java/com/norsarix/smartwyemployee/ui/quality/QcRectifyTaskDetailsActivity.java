/*
 * Shows one quality-check rectification item, read-only, whose detail ID arrives in the launching
 * Intent. onCreate binds and sizes every view through initView, then queryQcRectifyTaskDetails
 * asks MallAgent for the record. The reply callback parses the JSON into the shared info field and
 * posts REFRESH_INFO to handler, which copies info into the TextViews, picks which sections to
 * show from the status code and fills the three photo grids from comma-separated lists. initView
 * must run before any reply is handled, because the handler writes straight into the view fields
 * it binds. The handler also has commit success and failure branches that close a dialog and then
 * either finish the screen or show an error text.
 */
package com.norsarix.smartwyemployee.ui.quality;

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
import com.norsarix.smartwyemployee.adapter.ImageViewAdapter;
import com.norsarix.smartwyemployee.pojo.QcDealRectifyDetailsJsonInfo;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  整改任务详情信息
 */
public class QcRectifyTaskDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static Logger logger = LoggerFactory.getLogger(QcRectifyTaskDetailsActivity.class);
    /**
     * Intent extra key for the detail ID as a String; onCreate reads it with getStringExtra, so a
     * value stored under this key with another type reads as null and no query is made.
     */
    public static final String TASK_DETAILS_ID = "detailsId"; //质检整改单明细ID
    /**
     * Intent extra key for an int; onCreate falls back to 0 when it is absent.
     */
    public static final String OPERATION_TYPE = "operationType"; //操作类型
    private String detailsId = null; //质检整改单明细ID
    private TextView tv_head_title = null;
    /**
     * Set only by the network callback and read by handler on REFRESH_INFO; it stays null until a
     * non-blank reply parses, and a later failed parse keeps whatever value it already had.
     */
    private QcDealRectifyDetailsJsonInfo info = null;

    private TextView tv_type = null;
    private TextView tv_code = null;
    private TextView tv_score = null;
    private TextView tv_charger = null;
    private TextView tv_point = null;
    private TextView tv_follower = null;
    private TextView tv_status = null;

    private TextView tv_content = null;
    private TextView tv_info = null;

    private TextView tv_overdue = null;
    private TextView tv_gentime = null;
    private TextView tv_endtime = null;
    private TextView tv_committime = null;
    private TextView tv_types = null;
    private TextView tv_standard = null;

    private TextView tv_not_data_before_photo = null;
    private GridView gv_before_aff_img = null;
    private TextView tv_before_desc_info = null;

    private TextView tv_address_info = null;

    private TextView tv_not_data_after_photo = null;
    private GridView gv_after_aff_img = null;
    private TextView tv_after_desc_info = null;

    private TextView tv_check_result = null;
    private TextView tv_not_data_check_photo = null;
    private GridView gv_check_aff_img = null;
    private TextView tv_check_desc_info = null;

    private ImageView iv_nick_name_right_arrows = null;
    private RelativeLayout rl_head_button = null;

    /**
     * Containers for the after-rectification and review sections; handler toggles their visibility
     * from the status code.
     */
    private RelativeLayout rl_main_after = null;
    private RelativeLayout rl_main_check = null;

    private int operationType = 0; //操作类型

    /**
     * Message codes for handler; 0x42 is kept apart from 0 and 1 so the three cases in
     * handleMessage never collide.
     */
    private final int REFRESH_INFO = 0x42;
    private final int COMMIT_SUCCESS = 0;
    private final int COMMIT_FAIL = 1;

    /**
     * setContentView has to run first because initStutasBar and initView look views up in that
     * layout; initView then runs before the query so every field the handler writes to is bound
     * before a reply can arrive. With a blank or absent detail ID no request is sent and the
     * screen keeps its layout defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_rectify_task_details_layout);
        initStutasBar();
        Intent intent = getIntent();
        detailsId = intent.getStringExtra(TASK_DETAILS_ID);
        operationType = intent.getIntExtra(OPERATION_TYPE, 0);
        initView();
        if (!StringUtils.isBlank(detailsId)) {
            queryQcRectifyTaskDetails();
        }
    }

    /**
     * 	查询质检整改单详情
     */
    private void queryQcRectifyTaskDetails() {
        // Repeats the blank check so the method can be called on its own without sending a request
        // for an empty ID.
        if( StringUtils.isBlank(detailsId) ) {
            logger.error("queryQcRectifyTaskDetails() - 查询处理任务项失败，任务ID为空.");
            return;
        }
        MallAgent mallAgent = MallAgent.getInstance();
        // The reply arrives in theResult; no assumption is made about which thread MallAgent calls
        // it on, so all view work is handed to handler instead of being done in the callback.
        mallAgent.queryQcRectifyTaskDetails(detailsId, new MallAgent.OnHttpResultListener() {

            @Override
            public void theResult(String result) {
                logger.debug("queryQcRectifyTaskDetails() - result:{}", result);
                try {

                    // A blank reply skips parsing and leaves info as it was; REFRESH_INFO is still
                    // sent, and the handler writes nothing while info is null.
                    if (!StringUtils.isBlank(result)) {
                        info = JSONObject.parseObject(result, QcDealRectifyDetailsJsonInfo.class);
                    }

                }catch(Exception e) {
                    logger.error(e.getMessage(), e);
                }
                // Sent outside the try so a parse exception still triggers a refresh pass, which
                // then shows whatever info already holds.
                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }

    /**
     * 设置状态栏
     */
    private void initStutasBar() {
        // Only when Contants.IS_SHOW_TRANSLUCENT_BARS is set is the placeholder row made visible
        // and given the status bar height from UiUtil; any exception here is logged and the screen
        // carries on without it.
        try {
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                //设置状态栏
                RelativeLayout rl_stutas_bar = findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                // Changing height on the existing LayoutParams is enough because no layout pass
                // has run yet during onCreate.
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        }catch(Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Binds every view the handler writes to and scales sizes and fonts through setViewParams and
     * AdaptiveUtil, using designWidth, dw, designHeight and dh from the base class. Nearly every
     * row follows one pattern: a label and a value TextView, both with font size 25 passed to
     * AdaptiveUtil.getFontSize, the label inset by left and the value placed at 425 with width
     * 300, inside a container of height rHei.
     */
    private void initView() {
        RelativeLayout rl_head = findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);
        RelativeLayout rl_back = findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);
        ImageView iv_back = findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);

        tv_head_title = findViewById(R.id.tv_head_title);
        // TypedValue.COMPLEX_UNIT_PX makes setTextSize treat AdaptiveUtil's scaled result as raw
        // pixels, so no second density scaling is applied on top of it.
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

        rl_head_button = findViewById(R.id.rl_head_button);
        setViewParams(rl_head_button, 610, null, 120, 90);
        rl_head_button.setOnClickListener(this);
        TextView tv_head_button_text = findViewById(R.id.tv_head_button_text);
        tv_head_button_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));

        //任务类型
        int size = 25;
        int rHei = 100;
        int left = 20;
        RelativeLayout rl_type = findViewById(R.id.rl_type);
        setViewParams(rl_type, null, null, null, rHei);
        // The first row is made focusable and requests focus, so it holds the initial focus when
        // the screen opens.
        rl_type.setFocusable(true);
        rl_type.setFocusableInTouchMode(true);
        rl_type.requestFocus();
        TextView tv_type_text = findViewById(R.id.tv_type_text);
        tv_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_type_text, left, null, null, null);
        tv_type = findViewById(R.id.tv_type);
        tv_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_type, 425, null, 300, null);

        //任务编码
        RelativeLayout rl_code = findViewById(R.id.rl_code);
        setViewParams(rl_code, null, 2, null, rHei);
        TextView tv_code_text = findViewById(R.id.tv_code_text);
        tv_code_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_code_text, left, null, null, null);
        tv_code = findViewById(R.id.tv_code);
        tv_code.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_code, 425, null, 300, null);

        //所属项目
        RelativeLayout rl_score = findViewById(R.id.rl_score);
        setViewParams(rl_score, null, 2, null, rHei);
        TextView tv_score_text = findViewById(R.id.tv_score_text);
        tv_score_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_score_text, left, null, null, null);
        tv_score = findViewById(R.id.tv_score);
        tv_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_score, 425, null, 300, null);

        //负责人
        RelativeLayout rl_charger = findViewById(R.id.rl_charger);
        setViewParams(rl_charger, null, 2, null, rHei);
        TextView tv_charger_text = findViewById(R.id.tv_charger_text);
        tv_charger_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_charger_text, left, null, null, null);
        tv_charger = findViewById(R.id.tv_charger);
        tv_charger.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_charger, 425, null, 300, null);

        //检查点
        RelativeLayout rl_point = findViewById(R.id.rl_point);
        // This row is registered with the click listener, but onClick only acts on rl_back, so a
        // tap here reaches the default case.
        setViewParams(rl_point, null, 2, null, rHei);
        rl_point.setOnClickListener(this);
        TextView tv_point_text = findViewById(R.id.tv_point_text);
        tv_point_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_point_text, left, null, null, null);
        tv_point = findViewById(R.id.tv_point);
        tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_point, 425, null, 300, null);
        iv_nick_name_right_arrows = findViewById(R.id.iv_nick_name_right_arrows);
        setViewParams(iv_nick_name_right_arrows, null, null, 50, 50);

        //跟进人
        RelativeLayout rl_follower = findViewById(R.id.rl_follower);
        setViewParams(rl_follower, null, 2, null, rHei);
        TextView tv_follower_text = findViewById(R.id.tv_follower_text);
        tv_follower_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_follower_text, left, null, null, null);
        tv_follower = findViewById(R.id.tv_follower);
        tv_follower.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_follower, 425, null, 300, null);

        //任务状态
        RelativeLayout rl_status = findViewById(R.id.rl_status);
        setViewParams(rl_status, null, 2, null, rHei);
        TextView tv_status_text = findViewById(R.id.tv_status_text);
        tv_status_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_status_text, left, null, null, null);
        tv_status = findViewById(R.id.tv_status);
        tv_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_status, 425, null, 300, null);

        //是否逾期
        RelativeLayout rl_overdue = findViewById(R.id.rl_overdue);
        setViewParams(rl_overdue, null, 2, null, rHei);
        TextView tv_overdue_text = findViewById(R.id.tv_overdue_text);
        tv_overdue_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_overdue_text, left, null, null, null);
        tv_overdue = findViewById(R.id.tv_overdue);
        tv_overdue.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_overdue, 425, null, 300, null);

        //立项日期
        RelativeLayout rl_gentime = findViewById(R.id.rl_gentime);
        setViewParams(rl_gentime, null, 2, null, rHei);
        TextView tv_gentime_text = findViewById(R.id.tv_gentime_text);
        tv_gentime_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_gentime_text, left, null, null, null);
        tv_gentime = findViewById(R.id.tv_gentime);
        tv_gentime.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_gentime, 425, null, 300, null);

        //结束日期
        RelativeLayout rl_endtime = findViewById(R.id.rl_endtime);
        setViewParams(rl_endtime, null, 2, null, rHei);
        TextView tv_endtime_text = findViewById(R.id.tv_endtime_text);
        tv_endtime_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_endtime_text, left, null, null, null);
        tv_endtime = findViewById(R.id.tv_endtime);
        tv_endtime.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_endtime, 425, null, 300, null);

        //提交时间
        RelativeLayout rl_committime = findViewById(R.id.rl_committime);
        setViewParams(rl_committime, null, 2, null, rHei);
        TextView tv_committime_text = findViewById(R.id.tv_committime_text);
        tv_committime_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_committime_text, left, null, null, null);
        tv_committime = findViewById(R.id.tv_committime);
        tv_committime.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_committime, 425, null, 300, null);

        //任务类型
        RelativeLayout rl_types = findViewById(R.id.rl_types);
        setViewParams(rl_types, null, 2, null, rHei);
        TextView tv_types_text = findViewById(R.id.tv_types_text);
        tv_types_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_types_text, left, null, null, null);
        tv_types = findViewById(R.id.tv_types);
        tv_types.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_types, 425, null, 300, null);

        //标准编号
        RelativeLayout rl_standard = findViewById(R.id.rl_standard);
        setViewParams(rl_standard, null, 2, null, rHei);
        TextView tv_standard_text = findViewById(R.id.tv_standard_text);
        tv_standard_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_standard_text, left, null, null, null);
        tv_standard = findViewById(R.id.tv_standard);
        tv_standard.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_standard, 425, null, 300, null);

        //检查内容
        RelativeLayout rl_content = findViewById(R.id.rl_content);
        // The content and info rows pass null instead of rHei as the height, unlike the
        // single-line rows above.
        setViewParams(rl_content, null, 2, null, null);
        TextView tv_content_text = findViewById(R.id.tv_content_text);
        tv_content_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_content_text, left, 20, null, null);
        // Computed once from a 60-unit design height with AdaptiveUtil.getScaleH and reused as the
        // minimum height of every free-text value view below, so an empty or short text still
        // keeps that box size.
        int minHei = AdaptiveUtil.getScaleH(60, 1.0f, dh, designHeight);
        tv_content = findViewById(R.id.tv_content);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_content, left, 20, null, null);
        tv_content.setMinHeight(minHei);
        // setPadding takes raw pixels, so the bottom padding here is 20 px unscaled, unlike the
        // sizes passed through setViewParams.
        tv_content.setPadding(0,0, 0, left);

        //其它事项
        RelativeLayout rl_info = findViewById(R.id.rl_info);
        setViewParams(rl_info, null, 2, null, null);
        TextView tv_info_text = findViewById(R.id.tv_info_text);
        tv_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_info_text, left, 20, null, null);
        tv_info = findViewById(R.id.tv_info);
        tv_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_info, left, 20, null, null);
        tv_info.setMinHeight(minHei);
        tv_info.setPadding(0,0, 0, left);

        RelativeLayout rl_before_photo_content = findViewById(R.id.rl_before_photo_content);
        // Each photo block (before, after, check) has a fixed 250 height, a 370-wide GridView and
        // a no-data label; handler hides the label when an image list is present and shows it
        // otherwise.
        setViewParams(rl_before_photo_content, null, 2, null, 250);
        TextView tv_before_photo_text = findViewById(R.id.tv_before_photo_text);
        tv_before_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_before_photo_text, left, 20, null, null);
        tv_not_data_before_photo = findViewById(R.id.tv_not_data_before_photo);
        tv_not_data_before_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_not_data_before_photo, 30, 20, null, null);
        gv_before_aff_img = findViewById(R.id.gv_before_aff_img);
        setViewParams(gv_before_aff_img, left, 10, 370, null);

        RelativeLayout rl_desc_before_content = findViewById(R.id.rl_desc_before_content);
        setViewParams(rl_desc_before_content, null, 2, null, null);
        TextView tv_before_desc_text = findViewById(R.id.tv_before_desc_text);
        tv_before_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_before_desc_text, left, 20, null, null);
        tv_before_desc_info = findViewById(R.id.tv_before_desc_info);
        tv_before_desc_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_before_desc_info, left, 20, null, null);
        tv_before_desc_info.setMinHeight(minHei);
        tv_before_desc_info.setPadding(0,0, 0, left);

        //实际地址
        RelativeLayout rl_address_content = findViewById(R.id.rl_address_content);
        setViewParams(rl_address_content, null, 2, null, null);
        TextView tv_address_text = findViewById(R.id.tv_address_text);
        tv_address_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_address_text, left, 20, null, null);
        tv_address_info = findViewById(R.id.tv_address_info);
        tv_address_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_address_info, left, 20, null, null);
        tv_address_info.setMinHeight(minHei);
        tv_address_info.setPadding(0,0, 0, left);

        RelativeLayout rl_after_photo_content = findViewById(R.id.rl_after_photo_content);
        setViewParams(rl_after_photo_content, null, 2, null, 250);
        TextView tv_after_photo_text = findViewById(R.id.tv_after_photo_text);
        tv_after_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_after_photo_text, left, 20, null, null);
        tv_not_data_after_photo = findViewById(R.id.tv_not_data_after_photo);
        tv_not_data_after_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_not_data_after_photo, 30, 20, null, null);
        gv_after_aff_img = findViewById(R.id.gv_after_aff_img);
        setViewParams(gv_after_aff_img, left, 10, 370, null);

        RelativeLayout rl_desc_after_content = findViewById(R.id.rl_desc_after_content);
        setViewParams(rl_desc_after_content, null, 2, null, null);
        TextView tv_after_desc_text = findViewById(R.id.tv_after_desc_text);
        tv_after_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_after_desc_text, left, 20, null, null);
        tv_after_desc_info = findViewById(R.id.tv_after_desc_info);
        tv_after_desc_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_after_desc_info, left, 20, null, null);
        tv_after_desc_info.setMinHeight(minHei);
        tv_after_desc_info.setPadding(0,0, 0, left);

        //检查结果
        RelativeLayout rl_check_result = findViewById(R.id.rl_check_result);
        // The review result is a single-line row like the top rows, so it uses rHei and the 425
        // value position again.
        setViewParams(rl_check_result, null, 2, null, rHei);
        TextView tv_check_result_text = findViewById(R.id.tv_check_result_text);
        tv_check_result_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_check_result_text, left, null, null, null);
        tv_check_result = findViewById(R.id.tv_check_result);
        tv_check_result.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_check_result, 425, null, 300, null);

        RelativeLayout rl_check_photo_content = findViewById(R.id.rl_check_photo_content);
        setViewParams(rl_check_photo_content, null, 2, null, 250);
        TextView tv_check_photo_text = findViewById(R.id.tv_check_photo_text);
        tv_check_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_check_photo_text, left, 20, null, null);
        tv_not_data_check_photo = findViewById(R.id.tv_not_data_check_photo);
        tv_not_data_check_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_not_data_check_photo, 30, 20, null, null);
        gv_check_aff_img = findViewById(R.id.gv_check_aff_img);
        setViewParams(gv_check_aff_img, left, 10, 370, null);

        RelativeLayout rl_desc_check_content = findViewById(R.id.rl_desc_check_content);
        setViewParams(rl_desc_check_content, null, 2, null, null);
        TextView tv_check_desc_text = findViewById(R.id.tv_check_desc_text);
        tv_check_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_check_desc_text, left, 20, null, null);
        tv_check_desc_info = findViewById(R.id.tv_check_desc_info);
        tv_check_desc_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_check_desc_info, left, 20, null, null);
        tv_check_desc_info.setMinHeight(minHei);
        tv_check_desc_info.setPadding(0,0, 0, left);

        RelativeLayout rl_other = findViewById(R.id.rl_other);
        setViewParams(rl_other, null, null, null, 100);

        // Only their visibility changes later, so no sizing is applied to them.
        rl_main_after = findViewById(R.id.rl_main_after);
        rl_main_check = findViewById(R.id.rl_main_check);
    }

    /**
     * Created with the activity on the main thread, so it is bound to the main Looper and every
     * case here can update views directly.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Closes any dialog held in the inherited dialog field, shows a toast and finishes
                // the screen; nulling the field keeps a later message from touching an already
                // dismissed dialog.
                case COMMIT_SUCCESS:
                    try {
                        if( dialog != null ) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        // finish closes this screen once the commit has succeeded.
                        finish();
                    }catch(Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case COMMIT_FAIL:
                    try {
                        if( dialog != null ) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        // msg.obj is cast to String as the failure text; a null or blank one falls
                        // back to a generic network message before showFailedProblem shows it, and
                        // an obj of another type throws inside the try and is only logged.
                        String desc = (String) msg.obj;
                        if( StringUtils.isBlank(desc) ) {
                            desc = "网络不给力";
                        }
                        showFailedProblem(desc);
                    }catch(Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case REFRESH_INFO:
                    try {
                        // Logs the parsed record before use, which helps tell a failed fetch
                        // (null) from an empty record.
                        logger.debug("handle - info:{}", info);
                        // When the fetch or parse failed nothing is written, so every view keeps
                        // its layout default.
                        if( info != null ) {
                            tv_type.setText(info.getPlan_title());
                            tv_code.setText(info.getTask_id());
                            tv_score.setText(info.getArea_name());
                            tv_charger.setText(info.getCharger_name());
                            // The check-point row shows the dealer name from the record.
                            tv_point.setText(info.getDealer_name());

                            tv_content.setText(info.getSt_content());
                            tv_info.setText(info.getSt_info());
                            tv_follower.setText(info.getFollower_name());

                            // Only 1 reads as overdue; 0 and any other value show 否.
                            if( info.getIs_overdue()==1 ) {
                                tv_overdue.setText("是");
                            }else {
                                tv_overdue.setText("否");
                            }

                            //审核结果，0通过，1 不通过
                            if( info.getReview_note()== 0 ) {
                                tv_check_result.setText("通过");
                            }else {
                                tv_check_result.setText("不通过");
                            }

                            // The three dates are shown exactly as the strings the server sent; no
                            // formatting happens here.
                            tv_gentime.setText(info.getGen_time());
                            tv_endtime.setText(info.getEnd_time());
                            tv_committime.setText(info.getCommit_time());
                            // tv_types receives the type name, while tv_type above receives the
                            // plan title.
                            tv_types.setText(info.getType_name());
                            tv_standard.setText(info.getSt_no());

                            //任务状态，1待整改，2待审核，3已完成
                            switch (info.getStatus()) {
                                case 1:
                                    tv_status.setText("待整改");
                                    rl_main_after.setVisibility(View.GONE);
                                    rl_main_check.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    tv_status.setText("待审核");
                                    rl_main_after.setVisibility(View.VISIBLE);
                                    rl_main_check.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    tv_status.setText("已完成");
                                    rl_main_after.setVisibility(View.VISIBLE);
                                    rl_main_check.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }

                            // The list is split on commas and each piece becomes one adapter
                            // entry: "a.jpg,b.jpg" gives two images, a trailing comma adds nothing
                            // because String.split drops trailing empty strings, but
                            // "a.jpg,,b.jpg" passes an empty middle entry to ImageViewAdapter.
                            if (!StringUtils.isBlank(info.getImg_before())) {
                                tv_not_data_before_photo.setVisibility(View.GONE);
                                String[] image = info.getImg_before().split(",");
                                List<String> imgs = new ArrayList<>();
                                for (int i = 0; i < image.length; i++) {
                                    imgs.add(image[i]);
                                }
                                // A new adapter is built on each refresh with the screen sizes dw
                                // and dh, replacing whatever the grid held before.
                                ImageViewAdapter imageViewAdapter = new ImageViewAdapter(QcRectifyTaskDetailsActivity.this, imgs, dw, dh);
                                gv_before_aff_img.setAdapter(imageViewAdapter);
                            }else {
                                tv_not_data_before_photo.setVisibility(View.VISIBLE);
                            }

                            // A blank reason leaves the view's layout text in place rather than
                            // clearing it; the address, measure and review text below follow the
                            // same rule.
                            if( !StringUtils.isBlank(info.getRectify_reason()) ) {
                                tv_before_desc_info.setText(info.getRectify_reason());
                            }

                            if( !StringUtils.isBlank(info.getRectify_address()) ) {
                                tv_address_info.setText(info.getRectify_address());
                            }

                            // After-photos follow the same split and no-data rules as the
                            // before-photos.
                            if( !StringUtils.isBlank(info.getImg_after()) ) {
                                tv_not_data_after_photo.setVisibility(View.GONE);
                                String[] image = info.getImg_after().split(",");
                                List<String> imgs = new ArrayList<>();
                                for (int i = 0; i < image.length; i++) {
                                    imgs.add(image[i]);
                                }
                                ImageViewAdapter imageViewAdapter = new ImageViewAdapter(QcRectifyTaskDetailsActivity.this, imgs, dw, dh);
                                gv_after_aff_img.setAdapter(imageViewAdapter);
                            }else {
                                tv_not_data_after_photo.setVisibility(View.VISIBLE);
                            }

                            if( !StringUtils.isBlank(info.getRectify_measure()) ) {
                                tv_after_desc_info.setText(info.getRectify_measure());
                            }

                            // Review photos use the same rules and are filled even when the status
                            // keeps rl_main_check hidden.
                            if (!StringUtils.isBlank(info.getReview_img())) {
                                tv_not_data_check_photo.setVisibility(View.GONE);
                                String[] image = info.getReview_img().split(",");
                                List<String> imgs = new ArrayList<>();
                                for (int i = 0; i < image.length; i++) {
                                    imgs.add(image[i]);
                                }
                                ImageViewAdapter imageViewAdapter = new ImageViewAdapter(QcRectifyTaskDetailsActivity.this, imgs, dw, dh);
                                gv_check_aff_img.setAdapter(imageViewAdapter);
                            }else {
                                tv_not_data_check_photo.setVisibility(View.VISIBLE);
                            }

                            if( !StringUtils.isBlank(info.getReview_info()) ) {
                                tv_check_desc_info.setText(info.getReview_info());
                            }
                        }

                    }catch(Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only the back row finishes the activity; clicks from rl_head_button and rl_point reach the
     * default case and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            default:
                break;
        }
    }
}
