/*
 * Shows the read-only detail of one repair work order and its handling result. The order id comes
 * in as an intent extra, the full record is fetched through MallAgent, and the parsed record is
 * stored in a field and drawn by a Handler message. onCreate inflates and sizes every view first,
 * registers a close receiver, and only then starts the query, so the fields the handler writes are
 * bound before any result can arrive. The stored record is shared by the handler and by the click
 * handlers, which open the timeline, dial a number or open the evaluation screen. Attachments of
 * both the order and the result are split into voice and image grids by source type.
 */
package com.norsarix.smartwyemployee.ui.repairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.ImageAndVoiceViewAdapter;
import com.norsarix.smartwyemployee.view.RatingBar;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.AffairAttachmentsInfoJson;
import com.norsarix.smartwylib.pojo.json.AffairDetailMobileDto;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyRepairsDetailEvaluateActivityNew extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by all instances. Every exception caught in this screen's lifecycle, network and
     * click code is only logged here and never rethrown, so failures show up in the log rather
     * than as crashes.
     */
    private static Logger logger = LoggerFactory.getLogger(MyRepairsDetailEvaluateActivityNew.class);

    /**
     * status
     */
    private TextView tv_status = null;

    /**
     * info
     */
    private TextView tv_nickname;
    /**
     * Filled by the handler from the dealing user's phone. Unlike the name above, a blank phone is
     * cleared to empty text instead of keeping its layout value.
     */
    private TextView tv_phone;
    private TextView tv_type_text;
    /**
     * Receives the affair type and subtype joined by a dash, built the same way as the evaluation
     * title in onClick.
     */
    private TextView tv_info_text_content;

    /**
     * 创建时间
     */
    private TextView tv_time_text_content;

    /**
     * 描述
     */
    private TextView tv_desc_text_content;

    /**
     * 声音与图片
     */
    private TextView tv_not_data_voice;
    /**
     * Each grid is paired with a placeholder label. The handler hides the placeholder when it sets
     * an adapter on the grid and shows it when the matching list is empty.
     */
    private GridView gv_aff_voice;
    private TextView tv_not_data_photo;
    private GridView gv_aff_img;

    /**
     * 处理返回结果
     */
    private TextView tv_dispose_text_content;

    /**
     * 处理返回结果的音频与照片
     */
    private TextView tv_not_data_voice_deal;
    /**
     * Same pairing as the fields above, but for attachments of the handling result
     * (getDealAttachments) rather than of the order itself.
     */
    private GridView gv_aff_voice_deal;
    private TextView tv_not_data_photo_deal;
    private GridView gv_aff_img_deal;



    /**
     * Intent extra key for the order id read in onCreate. The log and evaluate clicks pass ids on
     * under the literal "repairId", which has the same value.
     */
    public static final String REPAIR_ID = "repairId";

    public static final String TYPE_CHOOSE_RESULT_TYPE_NAME = "typeName";
    public static final int TYPE_CHOOSE_REQUEST_CODE = 301;

    public static final String TYPE_IS_SUGGEST = "isSuggest";

    /**
     * Order id from the launching intent. It may be null when the extra is missing, and it is
     * forwarded unchanged to the timeline screen.
     */
    private String repairId;

    /**
     * Parsed detail record. It stays null until a response with the success code arrives, and
     * every reader (the handler, the phone click and the evaluate click) checks it for null first.
     */
    private AffairDetailMobileDto repairsInfoDetailJson = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initStutasBar and initView, because both look up
        // their views by id.
        setContentView(R.layout.my_repairs_detail_evaluate_layout_new);
        // 初始化状态栏
        initStutasBar();
        // 初始化
        initView();

        Intent intent = getIntent();
        repairId = intent.getStringExtra(REPAIR_ID);
        logger.debug("onCreate() - repairId:{}", repairId);

        // Registered before the query starts, so a close broadcast sent while the request is still
        // pending also finishes the screen.
        registerReceiverClose();

        // 获取指定订单的详细信息
        queryAllAffairDetails(repairId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stops the shared Player singleton on every pause. An exception from it is logged so
            // that the pause itself still completes.
            Player player = Player.getInstance();
            player.stop();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Held so that onDestroy can unregister the same instance. A value of null means nothing is
     * registered.
     */
    private BroadcastReceiver broadcastReceiver = null;

    private void registerReceiverClose() {
        // Only broadcasts with this action match. The permission argument passed to
        // registerReceiver below limits delivery to senders holding
        // AppContext.RECEIVER_PERMISSION.
        IntentFilter intentFilter = new IntentFilter("closeActivityAction");
        broadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                logger
                        .debug("registerReceiverClose() - ");
                // Any matching broadcast finishes this screen, whatever extras it carries.
                finish();
            }
        };

        // 注册广播
        registerReceiver(broadcastReceiver, intentFilter, AppContext.RECEIVER_PERMISSION, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // 注销广播
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

    }

    /**
     * 获取指定工单编号的信息详解
     *
     * @param repairId
     */
    private void queryAllAffairDetails(String repairId) {
        // The result arrives through the listener. Whatever the outcome, the callback posts
        // REFRESH_INFO, so the handler decides what to draw from the stored field alone.
        MallAgent mallAgent = MallAgent.getInstance();
        // The string concatenation turns a null id into the text "null" rather than passing null
        // to the agent.
        mallAgent.queryAllAffairDetails("" + repairId, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryAllAffairDetails() - result:{}",
                        result);

                // A blank result skips all parsing and leaves the field as it was, but the refresh
                // is still posted. On a first load the handler then finds null and draws nothing.
                if (!StringUtils.isBlank(result)) {

                    try {
                        // Parsed only to log the server message. Any failure here is caught, so it
                        // cannot stop the parses below.
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        String message = jsonObject.getString("message");
                        logger
                                .debug("queryAllAffairDetails() - message:{}", message);
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }

                    // The same text is parsed twice: first as OperateResult to read its code, then
                    // as the full detail type. This parse sits outside the try, so malformed JSON
                    // throws out of theResult before the refresh message is posted.
                    OperateResult operateResult = JSONObject.parseObject(result,
                            OperateResult.class);
                    logger
                            .debug("queryAllAffairDetails() - operateResult:{}", operateResult);

                    // Only the success code replaces the stored record. Any other code, or a null
                    // parse, keeps the previous value, which is null on the first call.
                    if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult
                            .getCode())) {// 获取数据成功
                        repairsInfoDetailJson = JSONObject.parseObject(result,
                                AffairDetailMobileDto.class);
                        logger
                                .debug("queryAllAffairDetails() - repairsInfoDetailJson:{}",
                                        repairsInfoDetailJson);
                    }
                }

                // Posted to the handler so that the views are touched on the handler's thread,
                // whichever thread delivers the HTTP result.
                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }

    /**
     * Message code for the only case the handler handles. Messages with other codes fall through
     * the switch untouched.
     */
    private final int REFRESH_INFO = 0;

    /**
     * Created with the no-argument constructor during field initialization. It is therefore bound
     * to the looper of the thread that constructs the activity, the main thread, and messages run
     * there in the order they are posted.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_INFO: {
                    try {
                        logger.debug("handle - repairsInfoDetailJson:{}", repairsInfoDetailJson);
                        // All drawing is skipped while the record is null. An exception anywhere
                        // below is logged and leaves the remaining sections unchanged, so one bad
                        // field can stop the later sections from filling.
                        if (repairsInfoDetailJson != null) {

                            // 处理人信息
                            if (!StringUtils.isBlank(repairsInfoDetailJson.getDealUserName())) {
                                // A blank name leaves the layout's text in place, while a blank
                                // phone below is cleared to empty.
                                tv_nickname.setText(repairsInfoDetailJson.getDealUserName());
                            }

                            if (!StringUtils.isBlank(repairsInfoDetailJson.getDealUserTel())) {
                                tv_phone.setText(repairsInfoDetailJson.getDealUserTel());
                            } else {
                                tv_phone.setText("");
                            }

                            // 处理结果
                            if (repairsInfoDetailJson.getAffairDispatch() != null
                                    && !StringUtils.isBlank(repairsInfoDetailJson.getAffairDispatch().getDealResult())) {
                                tv_dispose_text_content.setText(repairsInfoDetailJson.getAffairDispatch().getDealResult());
                            }

                            // 资源处理结果
                            List<AffairAttachmentsInfoJson> attachmentsInfoJsons = repairsInfoDetailJson.getDealAttachments();
                            // A null or empty list shows both result placeholders and leaves the
                            // grids without a new adapter.
                            if (attachmentsInfoJsons != null && attachmentsInfoJsons.size() > 0) {

                                List<AffairAttachmentsInfoJson> voiceList = new ArrayList<AffairAttachmentsInfoJson>();
                                List<AffairAttachmentsInfoJson> imgList = new ArrayList<AffairAttachmentsInfoJson>();

                                AffairAttachmentsInfoJson attachmentsInfoJson = null;
                                for (int i = 0; i < attachmentsInfoJsons.size(); i++) {
                                    attachmentsInfoJson = attachmentsInfoJsons.get(i);

                                    // Source types 6 and 7 go to the voice list, type 1 to the
                                    // image list, and any other type is dropped. For example,
                                    // types [1, 6, 3, 7] give two voice items and one image, and
                                    // the 3 is skipped.
                                    if (attachmentsInfoJson.getSource_type() == 6 || attachmentsInfoJson
                                            .getSource_type() == 7) {// 音频资源
                                        voiceList.add(attachmentsInfoJson);
                                    } else if (attachmentsInfoJson.getSource_type() == 1) {// 图片资源
                                        imgList.add(attachmentsInfoJson);
                                    }
                                }

                                // Each kind is decided on its own, so a result that has only
                                // images shows the voice placeholder next to a filled image grid.
                                if (voiceList.size() > 0) {
                                    tv_not_data_voice_deal.setVisibility(View.GONE);

                                    // A fresh adapter is built from the split list on every
                                    // refresh, and the same dw and dh are passed to every adapter
                                    // in this handler.
                                    ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter
                                            (MyRepairsDetailEvaluateActivityNew.this,
                                                    voiceList, dw, dh);
                                    gv_aff_voice_deal.setAdapter(imageViewAdapter);
                                } else {
                                    tv_not_data_voice_deal.setVisibility(View.VISIBLE);
                                }

                                if (imgList.size() > 0) {
                                    tv_not_data_photo_deal.setVisibility(View.GONE);

                                    ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter
                                            (MyRepairsDetailEvaluateActivityNew.this,
                                                    imgList, dw, dh);
                                    gv_aff_img_deal.setAdapter(imageViewAdapter);
                                } else {
                                    tv_not_data_photo_deal.setVisibility(View.VISIBLE);
                                }
                            } else {// 列表信息为空
                                tv_not_data_voice_deal.setVisibility(View.VISIBLE);
                                tv_not_data_photo_deal.setVisibility(View.VISIBLE);
                            }

                            // 业务类型
                            StringBuffer title = new StringBuffer();
                            // StringBuffer.append writes "null" for a null name, so a missing
                            // subtype shows as, for example, "Repair-null". With both present,
                            // "Water" and "Leak" give "Water-Leak".
                            title.append(repairsInfoDetailJson.getAffairTypeName()).append("-").append
                                    (repairsInfoDetailJson.getAffairSubtypeName());
                            tv_info_text_content.setText(title.toString());

                            // 创建时间
                            if (!StringUtils.isBlank(repairsInfoDetailJson.getCreateTime())) {
                                tv_time_text_content.setText(repairsInfoDetailJson.getCreateTime());
                            }

                            // 描述
                            if (!StringUtils.isBlank(repairsInfoDetailJson.getNote())) {
                                tv_desc_text_content.setText(repairsInfoDetailJson.getNote());
                            }

                            // 工单信息
                            List<AffairAttachmentsInfoJson> affairAttachmentsInfoJsons = repairsInfoDetailJson
                                    .getAffairAttachments();
                            if (affairAttachmentsInfoJsons != null && affairAttachmentsInfoJsons.size() > 0) {

                                List<AffairAttachmentsInfoJson> voiceList = new ArrayList<AffairAttachmentsInfoJson>();
                                List<AffairAttachmentsInfoJson> imgList = new ArrayList<AffairAttachmentsInfoJson>();

                                AffairAttachmentsInfoJson attachmentsInfoJson = null;
                                for (int i = 0; i < affairAttachmentsInfoJsons.size(); i++) {
                                    attachmentsInfoJson = affairAttachmentsInfoJsons.get(i);

                                    if (attachmentsInfoJson.getSource_type() == 6 || attachmentsInfoJson
                                            .getSource_type() == 7) {// 音频资源
                                        voiceList.add(attachmentsInfoJson);
                                    } else if (attachmentsInfoJson.getSource_type() == 1) {// 图片资源
                                        imgList.add(attachmentsInfoJson);
                                    }
                                }

                                if (voiceList.size() > 0) {
                                    tv_not_data_voice.setVisibility(View.GONE);

                                    ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter
                                            (MyRepairsDetailEvaluateActivityNew.this,
                                                    voiceList, dw, dh);
                                    gv_aff_voice.setAdapter(imageViewAdapter);
                                } else {
                                    tv_not_data_voice.setVisibility(View.VISIBLE);
                                }

                                if (imgList.size() > 0) {
                                    tv_not_data_photo.setVisibility(View.GONE);

                                    ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter
                                            (MyRepairsDetailEvaluateActivityNew.this,
                                                    imgList, dw, dh);
                                    gv_aff_img.setAdapter(imageViewAdapter);
                                } else {
                                    tv_not_data_photo.setVisibility(View.VISIBLE);
                                }
                            } else {// 列表信息为空
                                tv_not_data_voice.setVisibility(View.VISIBLE);
                                tv_not_data_photo.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                }
                break;
            }
        }


    };

    private void initStutasBar() {
        try {
            // 是否需要状态栏沉浸模式
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);

                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight
                        (getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 初始化ViewInit
     */
    private void initView() {
        // Binds every view once and sizes it through setViewParams and AdaptiveUtil.getFontSize
        // with designWidth and dw. The TextView and GridView fields assigned here must exist
        // before the handler first runs, which onCreate ensures by calling this before the query.
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);

        // 返回
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        // The id of this row selects the branch in onClick that finishes the screen.
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 48, 48);

        TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
        tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30,
                designWidth, dw));

        // 日志
        RelativeLayout rl_log = (RelativeLayout) findViewById(R.id.rl_log);
        setViewParams(rl_log, 590, null, 120, 90);
        // The id of this row selects the timeline branch in onClick, which works even before the
        // detail record has loaded.
        rl_log.setOnClickListener(this);

        TextView tv_log = (TextView) findViewById(R.id.tv_log);
        tv_log.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth,
                dw));

        setOnClickStyle(rl_log, tv_log, 0.5f);

        int size;

        // 工单信息request
        size = AdaptiveUtil.getFontSize(28, designWidth, dw);

        RelativeLayout rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        setViewParams(rl_type, null, null, null, 100);

        tv_type_text = (TextView) findViewById(R.id.tv_type_text);
        tv_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_type_text, 20, null, null, null);

        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_status, 610, null, null, null);

        // iv_more_right_arrows
        ImageView iv_more_right_arrows = (ImageView) findViewById(R.id.iv_more_right_arrows);
        setViewParams(iv_more_right_arrows, 10, null, 30, 30);

        // 业务类型
        RelativeLayout rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        setViewParams(rl_info, null, null, null, 100);

        TextView tv_info_text = (TextView) findViewById(R.id.tv_info_text);
        tv_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_info_text, 30, null, null, null);

        tv_info_text_content = (TextView) findViewById(R.id.tv_info_text_content);
        tv_info_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_info_text_content, 30, null, null, null);

        // 员工信息
        RelativeLayout rl_employee_info = (RelativeLayout) findViewById(R.id.rl_employee_info);
        setViewParams(rl_employee_info, null, null, null, 200);

        // The onClick switch has no case for this row's id, so its taps reach the default branch.
        rl_employee_info.setOnClickListener(this);

        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        setViewParams(iv_icon, 30, null, 98, 98);

        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_nickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30,
                designWidth, dw));
        setViewParams(tv_nickname, 30, 75, null, null);

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26,
                designWidth, dw));
        setViewParams(tv_phone, 10, 75, null, null);

        RatingBar mRatingBar = (RatingBar) findViewById(R.id.ratingbar);
        // The rating is fixed at 5 and made non-clickable. Nothing from the response changes it.
        mRatingBar.setClickable(false);
        mRatingBar.setStar(5f);
        setViewParams(mRatingBar, 30, null, 175, 50);

        TextView tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_grade.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(26,
                designWidth, dw));
        setViewParams(tv_grade, 10, null, null, null);

        // 员工电话
        ImageView iv_ei_line = (ImageView) findViewById(R.id.iv_ei_line);
        setViewParams(iv_ei_line, 560, null, null, 150);

        RelativeLayout rl_ei_phone = (RelativeLayout) findViewById(R.id.rl_ei_phone);
        setViewParams(rl_ei_phone, 50, null, 100, 100);
        // Tapping this row dials getDealUserTel from the loaded record, or shows a toast when
        // there is none.
        rl_ei_phone.setOnClickListener(this);

        ImageView iv_ei_phone = (ImageView) findViewById(R.id.iv_ei_phone);
        setViewParams(iv_ei_phone, null, null, 50, 50);

        // 处理结果
        RelativeLayout rl_em_dispose_desc = (RelativeLayout) findViewById(R.id.rl_em_dispose_desc);
        setViewParams(rl_em_dispose_desc, null, null, null, 140);

        TextView tv_dispose_text = (TextView) findViewById(R.id.tv_dispose_text);
        tv_dispose_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_dispose_text, 30, 30, null, null);

        tv_dispose_text_content = (TextView) findViewById(R.id.tv_dispose_text_content);
        tv_dispose_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_dispose_text_content, 30, 30, null, null);

        // 处理语音
        RelativeLayout rl_content_voice_deal = (RelativeLayout) findViewById(R.id
                .rl_content_voice_deal);
        setViewParams(rl_content_voice_deal, null, null, null, 150);

        TextView tv_voice_text_deal = (TextView) findViewById(R.id.tv_voice_text_deal);
        tv_voice_text_deal.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_voice_text_deal, 30, null, null, null);

        // Placeholders start in their layout state and are only switched by the handler after a
        // response has been parsed.
        tv_not_data_voice_deal = (TextView) findViewById(R.id.tv_not_data_voice_deal);
        tv_not_data_voice_deal.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_not_data_voice_deal, 30, null, null, null);

        gv_aff_voice_deal = (GridView) findViewById(R.id.gv_aff_voice_deal);
        setViewParams(gv_aff_voice_deal, 20, null, 370, null);

        // 语音
        RelativeLayout rl_content_voice = (RelativeLayout) findViewById(R.id.rl_content_voice);
        setViewParams(rl_content_voice, null, null, null, 150);

        TextView tv_voice_text = (TextView) findViewById(R.id.tv_voice_text);
        tv_voice_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_voice_text, 30, null, null, null);

        tv_not_data_voice = (TextView) findViewById(R.id.tv_not_data_voice);
        tv_not_data_voice.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_not_data_voice, 30, null, null, null);

        gv_aff_voice = (GridView) findViewById(R.id.gv_aff_voice);
        setViewParams(gv_aff_voice, 20, null, 370, null);

        // 处理图片
        RelativeLayout rl_em_dispose_photo = (RelativeLayout) findViewById
                (R.id.rl_em_dispose_photo);
        setViewParams(rl_em_dispose_photo, null, null, null, 170);

        TextView tv_dispose_photo_text = (TextView) findViewById(R.id.tv_dispose_photo_text);
        tv_dispose_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_dispose_photo_text, 30, 20, null, null);

        tv_not_data_photo_deal = (TextView) findViewById(R.id.tv_not_data_photo_deal);
        tv_not_data_photo_deal.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_not_data_photo_deal, 30, 20, null, null);

        gv_aff_img_deal = (GridView) findViewById(R.id.gv_aff_img_deal);
        setViewParams(gv_aff_img_deal, 20, 20, 370, null);

        // 评价信息
        RelativeLayout rl_evaluate_info = (RelativeLayout) findViewById(R.id.rl_evaluate_info);
        setViewParams(rl_evaluate_info, null, null, null, 100);

        // Opens the evaluation screen once the record is loaded. Before that, the click branch
        // does nothing.
        rl_evaluate_info.setOnClickListener(this);

        TextView tv_evaluate_info_text = (TextView) findViewById(R.id.tv_evaluate_info_text);
        tv_evaluate_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_evaluate_info_text, 30, null, null, null);

        TextView tv_evaluate_text_content = (TextView) findViewById(R.id.tv_evaluate_text_content);
        tv_evaluate_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_evaluate_text_content, 30, null, null, null);

        // 客服电话
        RelativeLayout rl_call_info = (RelativeLayout) findViewById(R.id.rl_call_info);
        setViewParams(rl_call_info, null, null, null, 100);

        // Dials a fixed number that does not depend on the loaded record.
        rl_call_info.setOnClickListener(this);

        ImageView iv_call_icon = (ImageView) findViewById(R.id.iv_call_icon);
        setViewParams(iv_call_icon, 30, null, 52, 48);

        TextView tv_call_text_content = (TextView) findViewById(R.id.tv_call_text_content);
        tv_call_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_call_text_content, 30, null, null, null);

        // iv_call_right_arrows
        ImageView iv_call_right_arrows = (ImageView) findViewById(R.id.iv_call_right_arrows);
        setViewParams(iv_call_right_arrows, 670, null, 30, 30);

        // line
        RelativeLayout rl_center_info_line = (RelativeLayout) findViewById(R.id.rl_center_info_line);
        setViewParams(rl_center_info_line, null, null, null, 20);

        // 时间
        RelativeLayout rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        setViewParams(rl_time, null, null, null, 100);

        TextView tv_time_text = (TextView) findViewById(R.id.tv_time_text);
        tv_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_time_text, 30, null, null, null);

        tv_time_text_content = (TextView) findViewById(R.id.tv_time_text_content);
        tv_time_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_time_text_content, 30, null, null, null);

        // 描述
        RelativeLayout rl_desc = (RelativeLayout) findViewById(R.id.rl_desc);
        setViewParams(rl_desc, null, null, null, 200);

        TextView tv_desc_text = (TextView) findViewById(R.id.tv_desc_text);
        tv_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_desc_text, 30, null, null, null);

        tv_desc_text_content = (TextView) findViewById(R.id.tv_desc_text_content);
        tv_desc_text_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_desc_text_content, 30, null, null, null);

        // 相册
        RelativeLayout rl_content_photo = (RelativeLayout) findViewById(R.id.rl_content_photo);
        setViewParams(rl_content_photo, null, null, null, 250);

        TextView tv_photo_text = (TextView) findViewById(R.id.tv_photo_text);
        tv_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_photo_text, 30, 20, null, null);

        tv_not_data_photo = (TextView) findViewById(R.id.tv_not_data_photo);
        tv_not_data_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setViewParams(tv_not_data_photo, 30, 20, null, null);

        gv_aff_img = (GridView) findViewById(R.id.gv_aff_img);
        setViewParams(gv_aff_img, 20, 20, 370, null);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id. Ids with no case, such as the employee row, fall to the
        // default branch and do nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_log:
                // Passes the id from the launching intent, not from the record, so the timeline
                // can open before the detail has loaded.
                Intent intent = new Intent(this, AffairTimeLineActivity.class);
                intent.putExtra("repairId", repairId);
                startActivity(intent);
                break;
            case R.id.rl_ei_phone: {// 处理人电话
                try {
                    // Covers both a record that has not loaded yet and a blank number by showing a
                    // short toast instead of dialing.
                    if (repairsInfoDetailJson == null || StringUtils.isBlank(repairsInfoDetailJson.getDealUserTel())) {
                        Toast.makeText(getApplicationContext(), "处理人号码有误", Toast.LENGTH_SHORT).show();
                    } else {
                        // UiUtil.call receives the raw phone string. Any exception from it is
                        // logged, so the click cannot crash the screen.
                        UiUtil.call(this, repairsInfoDetailJson.getDealUserTel());
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
            break;
            case R.id.rl_call_info: {// 客服电话
                try {
                    // The number is a fixed literal. Any failure to dial is logged and the screen
                    // stays open.
                    UiUtil.call(this, "4000000000");
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
            break;
            case R.id.rl_evaluate_info: {// 评价信息
                try {
                    if (repairsInfoDetailJson != null) {
                        // The evaluation screen receives the record's own id, converted to text,
                        // as repairId, not the id from the launching intent.
                        String taskId = "" + repairsInfoDetailJson.getId();
                        Intent intent2 = new Intent(MyRepairsDetailEvaluateActivityNew.this, RepairsEvaluateActivity
                                .class);
                        intent2.putExtra("repairId", taskId);
                        String desc = "单号";
                        if (repairsInfoDetailJson.getAffairDispatch() != null) {
                            String dispatchId = "" + repairsInfoDetailJson.getAffairDispatch().getId();
                            desc = desc + dispatchId;
                        }

                        StringBuffer title = new StringBuffer();
                        title.append(repairsInfoDetailJson.getAffairTypeName()).append("-").append
                                (repairsInfoDetailJson.getAffairSubtypeName());
                        // textDesc receives the type and subtype joined by a dash, followed by the
                        // order suffix literal. For example, "Water" and "Leak" give "Water-Leak"
                        // plus the suffix.
                        desc = (title.toString()) + "订单";
                        intent2.putExtra("textDesc", desc);
                        // The dealing user's id is passed as text through string concatenation, so
                        // a null object id arrives as the text "null".
                        intent2.putExtra("dealUserId", "" + repairsInfoDetailJson
                                .getDealUserId());
                        startActivity(intent2);
                        logger.debug("onClick() - taskId:{}", taskId);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
            break;
            default:
                break;
        }
    }
}
