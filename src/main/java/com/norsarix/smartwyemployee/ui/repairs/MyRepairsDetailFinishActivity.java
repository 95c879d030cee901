/*
 * Shows the detail screen for a repair request that is finished or awaiting a revisit. onCreate
 * binds and scales the layout, sets the status label from the intent, then asks MallAgent for the
 * affair's details by the id it was given. The network callback stores the parsed reply in
 * repairsInfoDetailJson only when the result code is the success code, and on every callback it
 * posts REFRESH_INFO to the handler. The handler fills the views from that field and leaves them
 * as laid out while it is null. Click handling reads the same field and repairId, so dialling the
 * handling person needs a loaded reply first.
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
 * 我的报修-详情-已完成
 */
public class MyRepairsDetailFinishActivity
        extends BaseActivity
        implements View.OnClickListener {

    /**
     * One logger shared by all instances; it traces the intent extras and server replies at debug
     * level and records every caught exception.
     */
    private static Logger logger = LoggerFactory.getLogger(MyRepairsDetailFinishActivity.class);

    public static final String TYPE_CHOOSE_RESULT_TYPE_NAME = "typeName";
    public static final String TYPE_IS_SUGGEST = "isSuggest";// 是否投诉建议
    public static final String TYPE_IS_VISIT = "isVisit";// 是否回访, 0.已完成 其他.待回访
    public static final int TYPE_CHOOSE_REQUEST_CODE = 301;// 回调-请求码
    /**
     * Intent extra key for the affair id. onCreate reads it, and onClick forwards the id under the
     * same key to AffairTimeLineActivity, so both screens expect this name.
     */
    public static final String REPAIR_ID = "repairId";

    private TextView tv_status = null;// 状态

    /**
     * Written only inside the network callback after a success code. It stays null before the
     * reply arrives and after a blank or failed reply. handleMessage and the repair-staff phone
     * click both read it.
     */
    private AffairDetailMobileDto repairsInfoDetailJson = null;// 线上报修投诉建议详细信息

    /**
     * Read in onCreate from TYPE_IS_SUGGEST, defaulting to 0 when the caller omits the extra.
     */
    private int isSuggest = 0; // 是否投诉建议

    private TextView tv_type_text = null;// 类型
    private TextView tv_nickname = null;// 员工昵称
    /**
     * The handler writes the dispatch record's id into this view, not a phone number.
     */
    private TextView tv_phone = null;// 派单编号
    private TextView tv_info_text_content = null;// 报修信息-内容
    private TextView tv_time_text_content = null;// 报修时间-内容
    private TextView tv_desc_text_content = null;// 报修描述-内容
    private TextView tv_not_data_voice = null;// 录音-暂无数据
    private TextView tv_not_data_photo = null;// 图片-暂无数据
    private GridView gv_aff_voice = null;// 录音
    private GridView gv_aff_img = null;// 图片
    private TextView tv_not_data_voice_deal = null;// 处理人员录音-暂无数据
    private TextView tv_not_data_photo_deal = null;// 处理人员图片-暂无数据
    private GridView gv_aff_voice_deal = null;// 处理人员录音
    private GridView gv_aff_img_deal = null;// 处理人员图片
    private TextView tv_dispose_text_content = null;// 处理结果
    /**
     * Starts at 4.0 stars from initView and changes only when the reply carries a user evaluation.
     */
    private RatingBar ratingbar_evaluate = null;// 评价星级
    private TextView tv_grade_evaluate = null;// 打分
    private TextView tv_evaluate_text_content = null;// 评价内容

    // Intent带过来的数据
    private String repairId = null;

    // handler
    private final int REFRESH_INFO = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initStutasBar and initView look up views, and initView
        // must run before tv_status is written because it assigns that field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_repairs_detail_finish_layout);
        initStutasBar();
        initView();

        // 获取传递过来的数据
        Intent intent = getIntent();
        // A missing extra gives 0, and a missing repair id gives null.
        isSuggest = intent.getIntExtra(TYPE_IS_SUGGEST, 0);
        repairId = intent.getStringExtra(REPAIR_ID);

        // A missing extra reads as 0, so such a caller gets the completed label; any other value,
        // for example 1 or 2, selects the revisit label.
        int isVisit = intent.getIntExtra(TYPE_IS_VISIT, 0);
        logger.debug("onCreate() - repairId:{}, isSuggest:{}, isVisit:{}", repairId, isSuggest, isVisit);

        if (isVisit == 0) {
            tv_status.setText("已完成");
        } else {
            tv_status.setText("待回访");
        }


        // The request starts last, so every field the handler writes has already been assigned by
        // initView when the reply comes back.
        querySuggestDetail(repairId);
    }

    /**
     * 获取报修详情
     *
     * @param repairId 报修ID
     */
    private void querySuggestDetail(String repairId) {
        // Uses MallAgent's shared instance. The listener parses the reply string twice: first as
        // OperateResult to check the code, then, only on success, as AffairDetailMobileDto.
        MallAgent mallAgent = MallAgent.getInstance();
        // Appending an empty string turns a null repairId into the text "null" instead of passing
        // null to the agent.
        mallAgent.queryAllAffairDetails(repairId + "", new MallAgent.OnHttpResultListener() {

            @Override
            public void theResult(String result) {
                logger.debug("queryAllAffairDetails() - result:{}", result);

                // A blank reply skips parsing entirely, so repairsInfoDetailJson keeps its
                // previous value, which is null on the first load.
                if (!StringUtils.isBlank(result)) {
                    // 自定义转换错误信息
                    OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                    logger.debug("queryAllAffairDetails() - operateResult:{}", operateResult);

                    // The null check covers a reply that parses to nothing, and calling equals on
                    // the constant means a missing code simply fails the test.
                    if (operateResult != null && (OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode()))) {
                        repairsInfoDetailJson = (AffairDetailMobileDto) JSONObject.parseObject(result, AffairDetailMobileDto.class);
                        logger.debug("queryAllAffairDetails() - repairsInfoDetailJson:{}", repairsInfoDetailJson);
                    }
                }

                // Sent whatever the outcome, so the handler always runs after a reply and decides
                // from whether the field is null. Because the handler was built on the activity's
                // thread, the view updates run there whichever thread MallAgent calls back on.
                Message msg = Message.obtain();
                msg.what = REFRESH_INFO;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Only when Contants.IS_SHOW_TRANSLUCENT_BARS is set, reveals the placeholder bar and sizes it
     * to the status bar height so the header sits below a translucent status bar. Any exception is
     * logged and the screen carries on without the spacer.
     */
    private void initStutasBar() {
        try {
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                // The height is changed directly on the existing layout params. This takes effect
                // because the method runs during onCreate, before the first layout pass.
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(MyRepairsDetailFinishActivity.this.getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Looks up every view and scales it from design numbers. getFontSize takes a design size such
     * as 28 together with designWidth and dw, and setTextSize unit 0 is
     * TypedValue.COMPLEX_UNIT_PX, so the returned value is applied as raw pixels.
     */
    private void initView() {
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 48, 48);

        TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
        tv_head_name.setTextSize(0, AdaptiveUtil.getFontSize(30, designWidth, dw));

        RelativeLayout rl_log = (RelativeLayout) findViewById(R.id.rl_log);
        setViewParams(rl_log, 590, null, 120, 90);
        rl_log.setOnClickListener(this);

        TextView tv_log = (TextView) findViewById(R.id.tv_log);
        tv_log.setTextSize(0, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setOnClickStyle(rl_log, tv_log, 0.5f);

        // One computed size is reused for most labels; the labels drawn at 30 or 26 compute their
        // own.
        int size = AdaptiveUtil.getFontSize(28, designWidth, dw);

        // 类型
        RelativeLayout rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        setViewParams(rl_type, null, null, null, 100);

        // The fields assigned from here on are the ones the handler writes later, so this method
        // must finish before any REFRESH_INFO message is handled.
        tv_type_text = (TextView) findViewById(R.id.tv_type_text);
        tv_type_text.setTextSize(0, size);
        setViewParams(tv_type_text, 20, null, null, null);

        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_status.setTextSize(0, size);
        setViewParams(tv_status, 610, null, null, null);

        ImageView iv_more_right_arrows = (ImageView) findViewById(R.id.iv_more_right_arrows);
        setViewParams(iv_more_right_arrows, 10, null, 30, 30);

        // 报修信息
        RelativeLayout rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        setViewParams(rl_info, null, null, null, 100);

        TextView tv_info_text = (TextView) findViewById(R.id.tv_info_text);
        tv_info_text.setTextSize(0, size);
        setViewParams(tv_info_text, 30, null, null, null);

        tv_info_text_content = (TextView) findViewById(R.id.tv_info_text_content);
        tv_info_text_content.setTextSize(0, size);
        setViewParams(tv_info_text_content, 30, null, null, null);

        // 员工信息
        RelativeLayout rl_employee_info = (RelativeLayout) findViewById(R.id.rl_employee_info);
        setViewParams(rl_employee_info, null, null, null, 170);

        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        setViewParams(iv_icon, 30, null, 98, 98);

        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_nickname.setTextSize(0, AdaptiveUtil.getFontSize(30, designWidth, dw));
        setViewParams(tv_nickname, 30, null, null, null);

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setTextSize(0, AdaptiveUtil.getFontSize(26, designWidth, dw));
        setViewParams(tv_phone, 10, null, null, null);

        // This bar for the handling person is local, fixed at 4.0 and not clickable; nothing after
        // initView can change it because no field keeps it.
        RatingBar mRatingBar = (RatingBar) findViewById(R.id.ratingbar);
        mRatingBar.setClickable(false);
        mRatingBar.setStar(4.0f);// 设置默认状态并更新ui
        setViewParams(mRatingBar, 30, null, 290, 60);

        // Also local, so the reply never updates this grade text.
        TextView tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_grade.setTextSize(0, AdaptiveUtil.getFontSize(26, designWidth, dw));
        setViewParams(tv_grade, 10, null, null, null);

        ImageView iv_ei_line = (ImageView) findViewById(R.id.iv_ei_line);
        setViewParams(iv_ei_line, 560, null, null, 150);

        RelativeLayout rl_ei_phone = (RelativeLayout) findViewById(R.id.rl_ei_phone);
        setViewParams(rl_ei_phone, 50, null, 100, 100);
        // A tap here dials the handling person's number from the loaded reply in onClick.
        rl_ei_phone.setOnClickListener(this);

        ImageView iv_ei_phone = (ImageView) findViewById(R.id.iv_ei_phone);
        setViewParams(iv_ei_phone, null, null, 50, 50);

        // 维修人员处理情况描述
        RelativeLayout rl_em_dispose_desc = (RelativeLayout) findViewById(R.id.rl_em_dispose_desc);
        setViewParams(rl_em_dispose_desc, null, null, null, 140);

        TextView tv_dispose_text = (TextView) findViewById(R.id.tv_dispose_text);
        tv_dispose_text.setTextSize(0, size);
        setViewParams(tv_dispose_text, 30, 30, null, null);

        tv_dispose_text_content = (TextView) findViewById(R.id.tv_dispose_text_content);
        tv_dispose_text_content.setTextSize(0, size);
        setViewParams(tv_dispose_text_content, 30, 30, null, null);

        // 处理人员-语音
        RelativeLayout rl_content_voice_deal = (RelativeLayout) findViewById(R.id.rl_content_voice_deal);
        setViewParams(rl_content_voice_deal, null, null, null, 150);

        TextView tv_voice_text_deal = (TextView) findViewById(R.id.tv_voice_text_deal);
        tv_voice_text_deal.setTextSize(0, size);
        setViewParams(tv_voice_text_deal, 30, null, null, null);

        tv_not_data_voice_deal = (TextView) findViewById(R.id.tv_not_data_voice_deal);
        tv_not_data_voice_deal.setTextSize(0, size);
        setViewParams(tv_not_data_voice_deal, 30, null, null, null);

        gv_aff_voice_deal = (GridView) findViewById(R.id.gv_aff_voice_deal);
        setViewParams(gv_aff_voice_deal, 5, null, null, null);

        // 处理人员-图片
        RelativeLayout rl_em_dispose_photo = (RelativeLayout) findViewById(R.id.rl_em_dispose_photo);
        setViewParams(rl_em_dispose_photo, null, null, null, 170);

        TextView tv_dispose_photo_text = (TextView) findViewById(R.id.tv_dispose_photo_text);
        tv_dispose_photo_text.setTextSize(0, size);
        setViewParams(tv_dispose_photo_text, 30, 20, null, null);

        tv_not_data_photo_deal = (TextView) findViewById(R.id.tv_not_data_photo_deal);
        tv_not_data_photo_deal.setTextSize(0, size);
        setViewParams(tv_not_data_photo_deal, 30, 20, null, null);

        gv_aff_img_deal = (GridView) findViewById(R.id.gv_aff_img_deal);
        setViewParams(gv_aff_img_deal, 20, 20, 370, null);

        // 评价详情
        RelativeLayout rl_evaluate_info = (RelativeLayout) findViewById(R.id.rl_evaluate_info);
        setViewParams(rl_evaluate_info, null, null, null, 150);

        TextView tv_evaluate_info_text = (TextView) findViewById(R.id.tv_evaluate_info_text);
        tv_evaluate_info_text.setTextSize(0, size);
        setViewParams(tv_evaluate_info_text, 30, 30, null, null);

        tv_evaluate_text_content = (TextView) findViewById(R.id.tv_evaluate_text_content);
        tv_evaluate_text_content.setTextSize(0, size);
        setViewParams(tv_evaluate_text_content, 30, 30, null, null);

        ratingbar_evaluate = (RatingBar) findViewById(R.id.ratingbar_evaluate);
        // Unlike the bar above, this one is clickable; the handler overwrites its stars with the
        // rounded user score.
        ratingbar_evaluate.setClickable(true);
        ratingbar_evaluate.setStar(4.0f);// 设置默认状态并更新ui
        setViewParams(ratingbar_evaluate, 30, 15, 175, 50);

        tv_grade_evaluate = (TextView) findViewById(R.id.tv_grade_evaluate);
        tv_grade_evaluate.setTextSize(0, AdaptiveUtil.getFontSize(26, designWidth, dw));
        setViewParams(tv_grade_evaluate, 15, null, null, null);

        // 客服电话
        RelativeLayout rl_call_info = (RelativeLayout) findViewById(R.id.rl_call_info);
        setViewParams(rl_call_info, null, null, null, 100);
        // A tap on this row dials the fixed service number in onClick.
        rl_call_info.setOnClickListener(this);

        ImageView iv_call_icon = (ImageView) findViewById(R.id.iv_call_icon);
        setViewParams(iv_call_icon, 30, null, 52, 48);

        TextView tv_call_text_content = (TextView) findViewById(R.id.tv_call_text_content);
        tv_call_text_content.setTextSize(0, size);
        setViewParams(tv_call_text_content, 30, null, null, null);

        ImageView iv_call_right_arrows = (ImageView) findViewById(R.id.iv_call_right_arrows);
        setViewParams(iv_call_right_arrows, 670, null, 30, 30);

        RelativeLayout rl_center_info_line = (RelativeLayout) findViewById(R.id.rl_center_info_line);
        setViewParams(rl_center_info_line, null, null, null, 20);

        // 报修时间
        RelativeLayout rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        setViewParams(rl_time, null, null, null, 100);

        TextView tv_time_text = (TextView) findViewById(R.id.tv_time_text);
        tv_time_text.setTextSize(0, size);
        setViewParams(tv_time_text, 30, null, null, null);

        tv_time_text_content = (TextView) findViewById(R.id.tv_time_text_content);
        tv_time_text_content.setTextSize(0, size);
        setViewParams(tv_time_text_content, 30, null, null, null);

        // 报修描述
        RelativeLayout rl_desc = (RelativeLayout) findViewById(R.id.rl_desc);
        setViewParams(rl_desc, null, null, null, 200);

        TextView tv_desc_text = (TextView) findViewById(R.id.tv_desc_text);
        tv_desc_text.setTextSize(0, size);
        setViewParams(tv_desc_text, 30, null, null, null);

        tv_desc_text_content = (TextView) findViewById(R.id.tv_desc_text_content);
        tv_desc_text_content.setTextSize(0, size);
        setViewParams(tv_desc_text_content, 30, null, null, null);

        // 报修-语音
        RelativeLayout rl_content_voice = (RelativeLayout) findViewById(R.id.rl_content_voice);
        setViewParams(rl_content_voice, null, null, null, 150);

        TextView tv_voice_text = (TextView) findViewById(R.id.tv_voice_text);
        tv_voice_text.setTextSize(0, size);
        setViewParams(tv_voice_text, 30, null, null, null);

        tv_not_data_voice = (TextView) findViewById(R.id.tv_not_data_voice);
        tv_not_data_voice.setTextSize(0, size);
        setViewParams(tv_not_data_voice, 30, null, null, null);

        gv_aff_voice = (GridView) findViewById(R.id.gv_aff_voice);
        setViewParams(gv_aff_voice, 5, null, null, null);

        // 报修-图片
        RelativeLayout rl_content_photo = (RelativeLayout) findViewById(R.id.rl_content_photo);
        setViewParams(rl_content_photo, null, null, null, 170);

        TextView tv_photo_text = (TextView) findViewById(R.id.tv_photo_text);
        tv_photo_text.setTextSize(0, size);
        setViewParams(tv_photo_text, 30, 20, null, null);

        tv_not_data_photo = (TextView) findViewById(R.id.tv_not_data_photo);
        tv_not_data_photo.setTextSize(0, size);
        setViewParams(tv_not_data_photo, 30, 20, null, null);

        gv_aff_img = (GridView) findViewById(R.id.gv_aff_img);
        // Sized the same way as the handling staff's image grid, so both photo sections line up.
        setViewParams(gv_aff_img, 20, 20, 370, null);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; four ids are handled and any other click is
        // ignored.
        switch (v.getId()) {

            case R.id.rl_back:
                // 返回
                finish();
                break;

            case R.id.rl_log:
                // 跳转到时间线页面
                Intent intent = new Intent(MyRepairsDetailFinishActivity.this, AffairTimeLineActivity.class);
                // Forwards the id exactly as it came in the intent, including null if none was
                // given.
                intent.putExtra(REPAIR_ID, repairId);
                startActivity(intent);
                break;

            case R.id.rl_call_info:
                // 拨打客服电话
                try {
                    // Any exception from placing the call is logged, so a failed dial does not
                    // close the screen.
                    UiUtil.call(MyRepairsDetailFinishActivity.this, "4000000000");
                } catch (Exception ex) {
                    logger.error(ex.getMessage(), ex);
                }
                break;

            case R.id.rl_ei_phone:
                // 维修人员手机号
                try {
                    // Before a successful load the field is null; the exception this raises is
                    // caught below and logged, so such a tap shows neither a call nor the toast.
                    if (!StringUtils.isBlank(repairsInfoDetailJson.getDealUserTel())) {
                        UiUtil.call(MyRepairsDetailFinishActivity.this, repairsInfoDetailJson.getDealUserTel());
                    } else {
                        // Shown when the reply loaded but the handling person's number is blank.
                        Toast.makeText(getApplicationContext(), "维修人员手机号码不正确", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    logger.error(ex.getMessage(), ex);
                }

                break;
            default:
                break;

        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that created
     * the activity; only REFRESH_INFO is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case REFRESH_INFO:
                    try {
                        logger.debug("handle - repairsInfoDetailJson:{}", repairsInfoDetailJson);
                        // Null means the reply was blank, unparseable or not a success, and every
                        // view keeps what initView gave it.
                        if (repairsInfoDetailJson != null) {

                            // 员工昵称
                            if (!StringUtils.isBlank(repairsInfoDetailJson.getDealUserName())) {
                                tv_nickname.setText(repairsInfoDetailJson.getDealUserName());
                            }

                            // 派单编号及处理结果
                            if (repairsInfoDetailJson.getAffairDispatch() != null) {
                                String dispatchId = String.valueOf(repairsInfoDetailJson.getAffairDispatch().getId());
                                if (!StringUtils.isBlank(dispatchId)) {
                                    tv_phone.setText(dispatchId);
                                }

                                String dealResult = repairsInfoDetailJson.getAffairDispatch().getDealResult();
                                if (!StringUtils.isBlank(dealResult)) {
                                    tv_dispose_text_content.setText(dealResult);
                                }
                            }

                            // 维修人员附件信息
                            List<AffairAttachmentsInfoJson> attachmentsInfoJsons = repairsInfoDetailJson.getDealAttachments();
                            // A null or empty list falls to the else branch and shows both of the
                            // handling staff's "no data" labels.
                            if (attachmentsInfoJsons != null && attachmentsInfoJsons.size() > 0) {

                                List<AffairAttachmentsInfoJson> voiceList = new ArrayList<AffairAttachmentsInfoJson>();
                                List<AffairAttachmentsInfoJson> imgList = new ArrayList<AffairAttachmentsInfoJson>();
                                for (int i = 0; i < attachmentsInfoJsons.size(); i++) {
                                    AffairAttachmentsInfoJson attachmentsInfoJson = attachmentsInfoJsons.get(i);
                                    // Types 6 and 7 go to the voice grid and type 1 to the image
                                    // grid; any other type is dropped. For types 1, 6 and 3, each
                                    // grid gets one item and the type 3 entry appears nowhere.
                                    if (attachmentsInfoJson.getSource_type() == 6 || attachmentsInfoJson.getSource_type() == 7) {
                                        // 6、7.语音
                                        voiceList.add(attachmentsInfoJson);

                                    } else if (attachmentsInfoJson.getSource_type() == 1) {
                                        // 1.图片
                                        imgList.add(attachmentsInfoJson);
                                    }

                                }


                                // Each non-empty list gets its own adapter and hides its "no data"
                                // label; an empty list only shows the label.
                                if (voiceList.size() > 0) {
                                    tv_not_data_voice_deal.setVisibility(View.GONE);
                                    ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(MyRepairsDetailFinishActivity.this, voiceList, dw, dh);
                                    gv_aff_voice_deal.setAdapter(imageViewAdapter);
                                } else {
                                    tv_not_data_voice_deal.setVisibility(View.VISIBLE);
                                }

                                if (imgList.size() > 0) {
                                    tv_not_data_photo_deal.setVisibility(View.GONE);
                                    ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(MyRepairsDetailFinishActivity.this, imgList, dw, dh);
                                    gv_aff_img_deal.setAdapter(imageViewAdapter);
                                } else {
                                    tv_not_data_photo_deal.setVisibility(View.VISIBLE);
                                }


                            } else {
                                tv_not_data_voice_deal.setVisibility(View.VISIBLE);
                                tv_not_data_photo_deal.setVisibility(View.VISIBLE);
                            }

                            UserEvaluation evaluation = null;
                            // This block has its own try, so a failure while reading or converting
                            // the score skips only the evaluation and the rest of the refresh
                            // still runs.
                            try {
                                if (repairsInfoDetailJson.getUserEvaluation() != null) {
                                    evaluation = repairsInfoDetailJson.getUserEvaluation();
                                    // Pattern "0" formats with no decimals using DecimalFormat's
                                    // default HALF_EVEN rounding: 3.6 becomes "4", 4.5 becomes
                                    // "4", and 3.5 becomes "4".
                                    DecimalFormat df = new DecimalFormat("0");
                                    int score = Integer.parseInt(df.format(evaluation.getUserScore()));
                                    logger.debug("handle - score:{}", score);

                                    ratingbar_evaluate.setStar(score);
                                    // The whole-number score is shown with a fixed ".0", so a
                                    // score of 4 reads "4.0分".
                                    tv_grade_evaluate.setText(score + ".0分");

                                    // The evaluation text is converted with String.valueOf; when
                                    // it is absent, the layout's text stays.
                                    String userEva = evaluation.getUserEvaluation() != null
                                            ? String.valueOf(evaluation.getUserEvaluation()) : null;
                                    if (userEva != null) {
                                        tv_evaluate_text_content.setText(userEva);
                                    }
                                }
                            } catch (Exception ex) {
                                logger.error(ex.getMessage(), ex);
                            }


                            // 报修类型
                            StringBuffer title = new StringBuffer();
                            // StringBuffer appends null as the text "null", so a missing subtype
                            // name shows as, for example, "Plumbing-null".
                            title.append(repairsInfoDetailJson.getAffairTypeName());
                            title.append("-");
                            title.append(repairsInfoDetailJson.getAffairSubtypeName());
                            tv_info_text_content.setText(title.toString());

                            // 报修时间
                            if (!StringUtils.isBlank(repairsInfoDetailJson.getCreateTime())) {
                                // The creation time is shown exactly as the server sent it,
                                // without reformatting.
                                tv_time_text_content.setText(repairsInfoDetailJson.getCreateTime());
                            }

                            // 报修描述
                            if (!StringUtils.isBlank(repairsInfoDetailJson.getNote())) {
                                tv_desc_text_content.setText(repairsInfoDetailJson.getNote());
                            }

                            // 业客附件信息
                            List<AffairAttachmentsInfoJson> commitAttachmentsInfoJsons = repairsInfoDetailJson.getAffairAttachments();
                            // The user's own attachments are split by the same type rule as the
                            // handling staff's; each grid is filled on its own, so the
                            // image-before-voice order has no effect.
                            if (commitAttachmentsInfoJsons != null && commitAttachmentsInfoJsons.size() > 0) {

                                List<AffairAttachmentsInfoJson> voiceList = new ArrayList<AffairAttachmentsInfoJson>();
                                List<AffairAttachmentsInfoJson> imgList = new ArrayList<AffairAttachmentsInfoJson>();
                                for (int i = 0; i < commitAttachmentsInfoJsons.size(); i++) {
                                    AffairAttachmentsInfoJson attachmentsInfoJson = commitAttachmentsInfoJsons.get(i);
                                    if (attachmentsInfoJson.getSource_type() == 6 || attachmentsInfoJson.getSource_type() == 7) {
                                        // 6、7.语音
                                        voiceList.add(attachmentsInfoJson);

                                    } else if (attachmentsInfoJson.getSource_type() == 1) {
                                        // 1.图片
                                        imgList.add(attachmentsInfoJson);
                                    }

                                }

                                if (imgList.size() > 0) {
                                    tv_not_data_photo.setVisibility(View.GONE);
                                    ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(MyRepairsDetailFinishActivity.this, imgList, dw, dh);
                                    gv_aff_img.setAdapter(imageViewAdapter);
                                } else {
                                    tv_not_data_photo.setVisibility(View.VISIBLE);
                                }

                                if (voiceList.size() > 0) {
                                    tv_not_data_voice.setVisibility(View.GONE);
                                    ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(MyRepairsDetailFinishActivity.this, voiceList, dw, dh);
                                    gv_aff_voice.setAdapter(imageViewAdapter);
                                } else {
                                    tv_not_data_voice.setVisibility(View.VISIBLE);
                                }

                            } else {
                                tv_not_data_photo.setVisibility(View.VISIBLE);
                                tv_not_data_voice.setVisibility(View.VISIBLE);
                            }


                        }

                    } catch (Exception e) {
                        // Any exception here stops the rest of the refresh and is only logged;
                        // views already updated before the failure keep their new values.
                        logger.error(e.getMessage(), e);
                    }

                    break;
            }
        }
    };
}
