/*
 * Shows one quality-check task item fetched by the id passed in the launching Intent and, when the
 * item failed, lets the user open its rectification list. onCreate inflates the layout, sizes the
 * views in initView, then starts queryQcTaskItemDetails. The network callback parses the reply
 * into the shared info field and posts REFRESH_INFO to handler. handleMessage then fills the text
 * views, the pass/fail label and the photo grid on the handler's thread. The view fields are
 * assigned only in initView and read only in handleMessage, so initView has to finish before any
 * reply is handled.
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

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.ImageViewAdapter;
import com.norsarix.smartwyemployee.pojo.QcDealItemJsonInfo;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QcTaskItemDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static Logger logger = LoggerFactory.getLogger(QcTaskItemDetailsActivity.class);

    /**
     * Intent extra key read in onCreate, so callers must put the item id under this key. Its value
     * equals the key QcTaskRectifyListActivity reads.
     */
    public static final String TASK_DETAILS_ID = "detailsId";
    /**
     * Item id from the Intent. When it is null or blank, no request is made and the screen keeps
     * its layout defaults.
     */
    private String detailsId = null;

    private TextView tv_result = null;

    /**
     * Parsed server reply, written by the network callback and read by handleMessage. It stays
     * null when the reply is blank or fails to parse, which makes the refresh do nothing.
     */
    private QcDealItemJsonInfo info = null;

    private TextView tv_type;

    private TextView tv_code;

    private TextView tv_score;

    private TextView tv_point;

    private TextView tv_content;

    private TextView tv_info;

    private TextView tv_not_data_photo;

    private GridView gv_aff_img;

    private TextView tv_desc_info = null;

    private TextView tv_address_info = null;

    /**
     * Header button shown only for failed items. Clicking it opens the rectification list for the
     * same id.
     */
    private RelativeLayout rl_head_button = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initStutasBar and initView, since both look up views with
        // findViewById.
        setContentView(R.layout.qc_task_item_details_layout);
        initStutasBar();


        detailsId = getIntent().getStringExtra(TASK_DETAILS_ID);

        initView();

        // Skips the request for a blank id. queryQcTaskItemDetails repeats the check and would
        // only log an error.
        if (!StringUtils.isBlank(detailsId)) {
            queryQcTaskItemDetails();
        }
    }

    /**
     * Asks MallAgent for the item details. The callback does not touch views itself; it stores the
     * parsed object in info and posts REFRESH_INFO, so the view update runs in handleMessage on
     * the thread that owns handler.
     */
    private void queryQcTaskItemDetails() {
        if (StringUtils.isBlank(detailsId)) {
            logger.error("queryQcTaskDetails() - 查询处理任务项失败，任务ID为空.");
        } else {
            MallAgent mallAgent = MallAgent.getInstance();
            mallAgent.queryQcTaskItemDetails(detailsId, new MallAgent.OnHttpResultListener() {
                @Override
                public void theResult(String result) {
                    logger.debug("queryQcTaskDetails() - result:{}", result);
                    try {
                        // A blank reply leaves info unchanged, and a parse exception is logged and
                        // also leaves info unchanged.
                        if (!StringUtils.isBlank(result)) {
                            info = JSONObject.parseObject(result, QcDealItemJsonInfo.class);
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }

                    // Sent even when nothing was parsed, so handleMessage runs once per reply and
                    // decides from info whether to fill the views.
                    handler.sendEmptyMessage(REFRESH_INFO);
                }
            });
        }
    }

    /**
     * When translucent bars are enabled, makes the spacer view visible and sets its height to the
     * system status bar height. Any exception, such as a missing view, is logged instead of ending
     * the activity.
     */
    private void initStutasBar() {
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
     * 初始化控件
     */
    private void initView() {
        // Each row is sized with setViewParams, and each text gets a font size scaled by
        // AdaptiveUtil.getFontSize from a design value. Labels and values in a row share fontSize,
        // and every value view gets the same 425 and 300 arguments.
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);

        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

        // Kept in a field because handleMessage toggles its visibility after the reply arrives.
        rl_head_button = (RelativeLayout) findViewById(R.id.rl_head_button);
        setViewParams(rl_head_button, 610, null, 120, 90);
        rl_head_button.setOnClickListener(this);

        TextView tv_head_button_text = (TextView) findViewById(R.id.tv_head_button_text);
        tv_head_button_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));

        // otherLeft is reused both as the left offset of every label and as the bottom padding of
        // the multi-line texts. rHei is the height of the four single-line rows.
        int otherLeft = 20;
        int fontSize = 25;
        int rHei = 100;

        RelativeLayout rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        setViewParams(rl_type, null, null, null, rHei);
        // The type row is made focusable and given focus when the screen opens.
        rl_type.setFocusable(true);
        rl_type.setFocusableInTouchMode(true);
        rl_type.requestFocus();

        TextView tv_type_text = (TextView) findViewById(R.id.tv_type_text);
        tv_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_type_text, otherLeft, null, null, null);

        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_type, 425, null, 300, null);

        RelativeLayout rl_code = (RelativeLayout) findViewById(R.id.rl_code);
        setViewParams(rl_code, null, 2, null, rHei);

        TextView tv_code_text = (TextView) findViewById(R.id.tv_code_text);
        tv_code_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_code_text, otherLeft, null, null, null);

        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_code.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_code, 425, null, 300, null);

        RelativeLayout rl_score = (RelativeLayout) findViewById(R.id.rl_score);
        setViewParams(rl_score, null, 2, null, rHei);

        TextView tv_score_text = (TextView) findViewById(R.id.tv_score_text);
        tv_score_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_score_text, otherLeft, null, null, null);

        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_score, 425, null, 300, null);

        RelativeLayout rl_point = (RelativeLayout) findViewById(R.id.rl_point);
        setViewParams(rl_point, null, 2, null, rHei);

        TextView tv_point_text = (TextView) findViewById(R.id.tv_point_text);
        tv_point_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_point_text, otherLeft, null, null, null);

        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_point, 425, null, 300, null);

        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        setViewParams(rl_content, null, 2, null, null);

        TextView tv_content_text = (TextView) findViewById(R.id.tv_content_text);
        tv_content_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_content_text, otherLeft, 20, null, null);

        // One minimum height, computed once, shared by the four free-text fields (content, info,
        // description, address), so an empty field still takes up space.
        int minHei = AdaptiveUtil.getScaleH(60, 1, dh, designHeight);

        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_content, otherLeft, 20, null, null);
        tv_content.setMinHeight(minHei);
        // setPadding takes raw pixels, so this bottom padding is the unscaled 20 from otherLeft,
        // unlike the scaled sizes above.
        tv_content.setPadding(0, 0, 0, otherLeft);

        RelativeLayout rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        setViewParams(rl_info, null, 2, null, null);

        TextView tv_info_text = (TextView) findViewById(R.id.tv_info_text);
        tv_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_info_text, otherLeft, 20, null, null);

        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_info, otherLeft, 20, null, null);
        tv_info.setMinHeight(minHei);
        tv_info.setPadding(0, 0, 0, otherLeft);

        RelativeLayout rl_mt_result = (RelativeLayout) findViewById(R.id.rl_mt_result);
        setViewParams(rl_mt_result, null, 2, null, 100);

        TextView tv_mt_result_text = (TextView) findViewById(R.id.tv_mt_result_text);
        tv_mt_result_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_result_text, 20, null, null, null);

        tv_result = (TextView) findViewById(R.id.tv_result_str);
        tv_result.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_result, 425, null, 300, null);

        RelativeLayout rl_photo_content = (RelativeLayout) findViewById(R.id.rl_photo_content);
        setViewParams(rl_photo_content, null, 2, null, 250);

        TextView tv_photo_text = (TextView) findViewById(R.id.tv_photo_text);
        tv_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_photo_text, otherLeft, 20, null, null);

        // Placeholder shown when the item has no photos. handleMessage hides it once image URLs
        // are present.
        tv_not_data_photo = (TextView) findViewById(R.id.tv_not_data_photo);
        tv_not_data_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_not_data_photo, 30, 20, null, null);

        gv_aff_img = (GridView) findViewById(R.id.gv_aff_img);
        setViewParams(gv_aff_img, 20, 10, 370, null);

        RelativeLayout rl_desc_content = (RelativeLayout) findViewById(R.id.rl_desc_content);
        setViewParams(rl_desc_content, null, 2, null, null);

        TextView tv_desc_text = (TextView) findViewById(R.id.tv_desc_text);
        tv_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_desc_text, otherLeft, 20, null, null);

        tv_desc_info = (TextView) findViewById(R.id.tv_desc_info);
        tv_desc_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_desc_info, otherLeft, 20, null, null);
        tv_desc_info.setMinHeight(minHei);
        tv_desc_info.setPadding(0, 0, 0, otherLeft);

        RelativeLayout rl_address_content = (RelativeLayout) findViewById(R.id.rl_address_content);
        setViewParams(rl_address_content, null, 2, null, 250);

        TextView tv_address_text = (TextView) findViewById(R.id.tv_address_text);
        tv_address_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_address_text, otherLeft, 20, null, null);

        tv_address_info = (TextView) findViewById(R.id.tv_address_info);
        tv_address_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(fontSize, designWidth, dw));
        setViewParams(tv_address_info, otherLeft, 20, null, null);
        tv_address_info.setMinHeight(minHei);
        tv_address_info.setPadding(0, 0, 0, otherLeft);

        RelativeLayout rl_other = (RelativeLayout) findViewById(R.id.rl_other);
        setViewParams(rl_other, null, null, null, 100);
    }

    /**
     * Message code shared by the network callback and handleMessage. All that matters is that the
     * two use the same value.
     */
    private final int REFRESH_INFO = 0x42;

    /**
     * A Handler created without a Looper argument binds to the thread that constructs the
     * activity, so handleMessage runs there and may update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case REFRESH_INFO:
                    try {
                        // A null info (a blank or unparsable reply) leaves every view at its
                        // layout default.
                        if (info != null) {
                            tv_type.setText(info.getType_name());
                            tv_code.setText(info.getSt_no());

                            // An is_necessary of 1 shows "是" (yes). Every other value, including
                            // 0, shows "否" (no).
                            String pStr = "否";
                            if(info.getIs_necessary() == 1){
                                pStr = "是";
                            }

                            tv_score.setText(pStr);

                            tv_point.setText(info.getDetail_focus());
                            tv_content.setText(info.getSt_content());
                            tv_info.setText(info.getSt_info());

                            // A detail_result of 1 marks the item as failed: it shows "不合格" and
                            // reveals the rectification button. Any other value shows "合格" and
                            // hides the button.
                            if(info.getDetail_result() == 1){
                                tv_result.setText("不合格");
                                rl_head_button.setVisibility(View.VISIBLE);

                            }else{
                                tv_result.setText("合格");
                                rl_head_button.setVisibility(View.GONE);
                            }

                            if(!StringUtils.isBlank(info.getDetail_img())){
                                tv_not_data_photo.setVisibility(View.GONE);

                                // Comma-separated image list: "a.jpg,b.jpg" gives two grid cells.
                                // String.split drops trailing empty entries, so "a.jpg," gives one
                                // cell, but "a.jpg,,b.jpg" keeps an empty middle entry.
                                String[] imgStrs = info.getDetail_img().split(",");

                                List<String> imgList = new ArrayList<>();
                                for(int i=0;i<imgStrs.length;i++){
                                    imgList.add(imgStrs[i]);
                                }

                                // A new adapter is built from the current list each time a reply
                                // is shown.
                                ImageViewAdapter imageViewAdapter = new ImageViewAdapter(QcTaskItemDetailsActivity.this, imgList, dw, dh);
                                gv_aff_img.setAdapter(imageViewAdapter);

                            }else{
                                tv_not_data_photo.setVisibility(View.VISIBLE);
                            }

                            // Description and address are written only when non-blank, so a blank
                            // value keeps whatever text the layout defines.
                            if(!StringUtils.isBlank(info.getDetail_info())){
                                tv_desc_info.setText(info.getDetail_info());
                            }

                            if(!StringUtils.isBlank(info.getDetail_address())){
                                tv_address_info.setText(info.getDetail_address());
                            }


                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;

            // Passes the same item id on. Both activities use the key "detailsId", so the
            // rectification list queries by this item.
            case R.id.rl_head_button:
                Intent intent = new Intent(this, QcTaskRectifyListActivity.class);
                intent.putExtra(QcTaskRectifyListActivity.TASK_DETAILS_ID, detailsId);
                startActivity(intent);
                break;
        }
    }


}
