/*
 * Shows the details of one repair task or one reported-issue task, chosen by the Intent extras,
 * and lets staff open the handling screen or call the reporter. onCreate looks up and sizes the
 * views, shows a blocking loader guarded by a five-second timer, and starts a MallAgent query for
 * the task id. The query callback parses the JSON response into taskInfoDetailJson and posts
 * REFRESH_INFO to the handler. handleMessage then stops the timer and loader and copies each field
 * into its TextView. taskInfoDetailJson is shared by the callback, the handler and onClick, and
 * stays null until a response with the success code arrives. A permission-protected broadcast
 * closes the page, and its receiver is released in onDestroy.
 */
package com.norsarix.smartwyemployee.ui.dispose;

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
import com.norsarix.smartwyemployee.adapter.ImageViewAdapter;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.jsonstaff.RepairsTaskInfoDetailJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 报修详情
 */
public class RepairsDisposeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used by every catch block here: exceptions in the handler, the query callbacks, the status
     * bar setup and click handling are only logged through it and never rethrown.
     */
    private static Logger logger = LoggerFactory.getLogger(RepairsDisposeActivity.class);

    /**
     * Assigned in initView. onCreate depends on that order when it sets the suggest or repair
     * heading right after.
     */
    private TextView tv_head_name = null;

    // 任务ID
    public static final String TASK_ID = "taskId";

    // 判断是否是报事
    public static final String IS_SUGGEST = "isSuggest";

    /**
     * Read from the TASK_ID extra and passed unchanged to whichever detail query runs. Nothing
     * here checks it for null or blank.
     */
    private String taskId = null;

    /**
     * Shows the attachment images. A new adapter is set on each REFRESH_INFO whose details carry
     * at least one attachment.
     */
    private GridView gv_aff_img;

    /**
     * Made visible when the loaded task has no attachments, and set to GONE when it has one or
     * more.
     */
    private TextView tv_not_data_photo;

    private TextView tv_repairs_user_phone = null;

    // 加载Dialog对话框
    private SweetAlertDialog loadingDialog = null;

    /**
     * Posts REQUEST_TIMEOUT 5000 ms after the loader opens. REFRESH_INFO and REQUEST_TIMEOUT
     * cancel and null it, so the timeout message is not sent once the details have arrived.
     */
    private Timer timerDialog = null;

    /**
     * Copied from the IS_SUGGEST extra with default 0. Only the value 1 selects the suggest query
     * and captions; any other value is handled as a repair task.
     */
    private int isSuggest = 0;

    /**
     * Caption views for the time, address, type and description rows. They are kept as fields so
     * onCreate can switch their wording between repair and suggest mode.
     */
    private TextView tv_repairs_time_text;

    private TextView tv_repairs_address_text;

    private TextView tv_repairs_type_text;

    private TextView tv_repairs_desc_text;

    /**
     * Gets a caption from affair_status during REFRESH_INFO.
     */
    private TextView tv_task_status = null;

    /**
     * Shows the user's evaluation text. It is set to "" when the evaluation object is null or its
     * text is blank.
     */
    private TextView tv_evaluate_desc = null;

    // 关闭页面
    private BroadcastReceiver broadcastReceiver = null;

    /**
     * Value views filled by REFRESH_INFO. The text rows are set from the details when the source
     * field is non-blank and cleared to "" otherwise, so a reload does not keep an old value for a
     * field that is now blank.
     */
    private TextView tv_repairs_time;
    private TextView tv_repairs_address;
    private TextView tv_repairs_type;
    private TextView tv_repairs_desc;
    private TextView tv_repairs_community;
    private TextView tv_repairs_user_name;
    private TextView tv_dispose_time;
    private TextView tv_dispose_grade;
    private TextView tv_dispose_desc;
    private TextView tv_task_number;
    private TextView tv_task_start_time;
    private TextView tv_task_end_time;
    private TextView tv_task_charge;
    private TextView tv_task_deal;

    /**
     * Written by a query callback only when the result code equals RESULT_CODE_SUCCEED. If the
     * first response fails or is empty it stays null: REFRESH_INFO then only closes the loader,
     * and onClick skips or fails the actions that read it.
     */
    private RepairsTaskInfoDetailJson taskInfoDetailJson = null;

    /**
     * Message codes for handler. The query callbacks send REFRESH_INFO and the timer task sends
     * REQUEST_TIMEOUT.
     */
    private final int COMMIT_SUCCESS = 0;
    private final int COMMIT_FAIL = 1;
    private final int REFRESH_INFO = 2;
    private final int REQUEST_TIMEOUT = 3;

    /**
     * Bound to the looper of the thread that constructs the activity, which for Android activities
     * is the main thread. The timer thread and the query callbacks therefore hand their view work
     * to it instead of touching views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Branches on msg.what: the commit result codes, REFRESH_INFO or REQUEST_TIMEOUT.
            switch (msg.what) {
                // 提交操作成功
                case COMMIT_SUCCESS: {
                    // 停止加载框
                    if (dialog != null) {
                        // The field is nulled after dismiss and cancel, so a repeated message
                        // skips this block.
                        dialog.dismiss();
                        dialog.cancel();
                        dialog = null;
                    }
                    // 消息提示
                    Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    // 退出
                    finish();

                }
                break;

                // 提交操作失败
                case COMMIT_FAIL: {
                    try {
                        // 停止加载框
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        // The failure text is read from msg.obj as a String. Any other object type
                        // throws ClassCastException, and the catch below logs it.
                        String data = (String) msg.obj;
                        // A blank failure text is replaced with a generic network message before
                        // showFailedProblem displays it.
                        if (StringUtils.isBlank(data)) {
                            data = "网络不给力";
                        }
                        showFailedProblem(data);
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                }
                break;

                // 刷新详情
                case REFRESH_INFO: {
                    try {
                        // The timer is canceled first so REQUEST_TIMEOUT is not posted after the
                        // details are shown.
                        if (timerDialog != null) {
                            timerDialog.cancel();
                            timerDialog = null;
                        }
                        // 停止加载框
                        if (loadingDialog != null) {
                            // Nulling the field matters because showLoadDialog only builds a new
                            // loader when this field is null.
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        // Skipped when no successful response was parsed. The loader is still
                        // closed above, so the page is left as laid out and stays usable.
                        if (taskInfoDetailJson != null) {

                            if (!StringUtils.isBlank(taskInfoDetailJson.getId())) {
                                tv_task_number.setText(taskInfoDetailJson.getId());
                            } else {
                                tv_task_number.setText("");
                            }

                            // Level 2 maps to the alarm caption and level 1 to the urgent caption.
                            // Any other value, for example 0 or 5, falls through to the ordinary
                            // caption.
                            if (taskInfoDetailJson.getLevel() == 2) {
                                tv_dispose_grade.setText("告警");
                            } else if (taskInfoDetailJson.getLevel() == 1) {
                                tv_dispose_grade.setText("紧急");
                            } else {
                                tv_dispose_grade.setText("一般");
                            }

                            // Codes 0 to 5 and 7 each have a caption. Any other value, such as 6,
                            // matches no case and leaves tv_task_status showing its previous text.
                            switch (taskInfoDetailJson.getAffair_status()) {
                                case 0 : { // 立项
                                    tv_task_status.setText("立项");
                                } break;
                                case 1 : { // 未分配
                                    tv_task_status.setText("未分配");
                                } break;
                                case 2 : { //待处理
                                    tv_task_status.setText("待处理");
                                } break;
                                case 3 : { // 待评价
                                    tv_task_status.setText("待评价");
                                } break;
                                case 4 : { // 待回访
                                    tv_task_status.setText("待回访");
                                } break;
                                case 5 : { // 已完成
                                    tv_task_status.setText("已完成");
                                } break;
                                case 7 : { // 重新处理
                                    tv_task_status.setText("重新处理");
                                } break;
                            }

                            if (!StringUtils.isBlank(taskInfoDetailJson.getDeal_suggestion())) {
                                tv_dispose_desc.setText(taskInfoDetailJson.getDeal_suggestion());
                            } else {
                                tv_dispose_desc.setText("");
                            }


                            // commit_time fills both this start-time row and the report-time row
                            // further down. endtime likewise fills both the end-time row and the
                            // handling-time row.
                            if (!StringUtils.isBlank(taskInfoDetailJson.getCommit_time())) {
                                tv_task_start_time.setText(taskInfoDetailJson.getCommit_time());
                            }else {
                                tv_task_start_time.setText("");
                            }


                            if (!StringUtils.isBlank(taskInfoDetailJson.getEndtime())) {
                                tv_task_end_time.setText(taskInfoDetailJson.getEndtime());
                            }else {
                                tv_task_end_time.setText("");
                            }


                            if (!StringUtils.isBlank(taskInfoDetailJson.getDealuser_name())) {
                                tv_task_charge.setText(taskInfoDetailJson.getDealuser_name());
                            } else {
                                tv_task_charge.setText("");
                            }

                            if (!StringUtils.isBlank(taskInfoDetailJson.getDealuser_name())) {
                                tv_task_deal.setText(taskInfoDetailJson.getDealuser_name());
                            }else {
                                tv_task_deal.setText("");
                            }


                            if (!StringUtils.isBlank(taskInfoDetailJson.getCommit_time())) {
                                tv_repairs_time.setText(taskInfoDetailJson.getCommit_time());
                            }else {
                                tv_repairs_time.setText("");
                            }


                            if (!StringUtils.isBlank(taskInfoDetailJson.getEndtime())) {
                                tv_dispose_time.setText(taskInfoDetailJson.getEndtime());
                            }else {
                                tv_dispose_time.setText("");
                            }


                            if (!StringUtils.isBlank(taskInfoDetailJson.getAddress())) {
                                tv_repairs_address.setText(taskInfoDetailJson.getAddress());
                            }else {
                                tv_repairs_address.setText("");
                            }


                            if (!StringUtils.isBlank(taskInfoDetailJson.getCommituser_name())) {
                                tv_repairs_user_name.setText(taskInfoDetailJson.getCommituser_name());
                            }else {
                                tv_repairs_user_name.setText("");
                            }


                            // 报修人电话
                            if (!StringUtils.isBlank(taskInfoDetailJson.getCommituser_phone())) {
                                tv_repairs_user_phone.setText(taskInfoDetailJson.getCommituser_phone());
                            }else {
                                tv_repairs_user_phone.setText("");
                            }


                            // 报事类型
                            if (!StringUtils.isBlank(taskInfoDetailJson.getType_name())) {
                                // Type and subject are joined with a hyphen; for example, type
                                // "Pipes" and subject "Leak" give "Pipes-Leak". A blank subject
                                // leaves just the type, and a blank type clears the row even when
                                // a subject exists.
                                String typeStr = taskInfoDetailJson.getType_name();
                                if (!StringUtils.isBlank(taskInfoDetailJson.getSubject_name())) {
                                    typeStr += "-" + taskInfoDetailJson.getSubject_name();
                                }
                                tv_repairs_type.setText(typeStr);
                            }else {
                                tv_repairs_type.setText("");
                            }


                            // 小区名称
                            if (!StringUtils.isBlank(taskInfoDetailJson.getArea_name())) {
                                tv_repairs_community.setText(taskInfoDetailJson.getArea_name());
                            }else {
                                tv_repairs_community.setText("");
                            }

                            // 说明
                            if (!StringUtils.isBlank(taskInfoDetailJson.getNote())) {
                                tv_repairs_desc.setText(taskInfoDetailJson.getNote());
                            } else {
                                tv_repairs_desc.setText("");
                            }

                            // 显示图片列表
                            if (taskInfoDetailJson.getAffair_attachments() != null && taskInfoDetailJson.getAffair_attachments().size() > 0) {

                                tv_not_data_photo.setVisibility(View.GONE);

                                // URLs are copied in the order of the attachment list, so the grid
                                // shows images in the order the response lists them. Null URLs are
                                // added as they are.
                                List<String> imgList = new ArrayList<>();
                                for (int i = 0; i < taskInfoDetailJson.getAffair_attachments().size(); i++) {
                                    imgList.add(taskInfoDetailJson.getAffair_attachments().get(i).getUrl());
                                }

                                // dw and dh are inherited from the base class and passed straight
                                // to the adapter.
                                ImageViewAdapter imageViewAdapter = new ImageViewAdapter(RepairsDisposeActivity.this, imgList, dw, dh);
                                gv_aff_img.setAdapter(imageViewAdapter);
                            } else {
                                tv_not_data_photo.setVisibility(View.VISIBLE);
                            }


                            // 用户点评
                            if (taskInfoDetailJson.getUser_evaluation() != null && !StringUtils.isBlank(taskInfoDetailJson.getUser_evaluation().getUser_evaluation())) {
                                tv_evaluate_desc.setText(taskInfoDetailJson.getUser_evaluation().getUser_evaluation());
                            }else {
                                tv_evaluate_desc.setText("");
                            }
                        }
                    } catch (Exception e) {
                        // An exception while filling views, for example from a null entry in the
                        // attachment list, is logged here. The fields after the failing one keep
                        // their previous text.
                        logger.error(e.getMessage(), e);
                    }
                }
                break;
                // Reached when 5000 ms pass without REFRESH_INFO. It only closes the loader, so a
                // response that arrives later still fills the page through REFRESH_INFO.
                case REQUEST_TIMEOUT: {
                    try {
                        // 停止加载框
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
                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initStutasBar and initView, because both look views
        // up with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repairs_dispose_layout);
        initStutasBar();
        initView();
        Intent intent = getIntent();
        taskId = intent.getStringExtra(TASK_ID);
        isSuggest = intent.getIntExtra(IS_SUGGEST, 0);
        // The loader and its timeout start before the query is sent, so the five-second window
        // covers the whole request.
        showLoadDialog();

        // Runs after initView, because these caption and heading changes need the view fields it
        // assigns. Only 1 selects the suggest wording and querySuggestTaskDetail; 0 and any other
        // value take the repair branch.
        if (isSuggest == 1) {

            tv_repairs_time_text.setText("报事时间");
            tv_repairs_address_text.setText("报事地址");
            tv_repairs_type_text.setText("报事类型");
            tv_repairs_desc_text.setText("报事说明");

            tv_head_name.setText("报事处理");

            //  查询报事详情
            queryDetailSuggest(taskId);
        } else {

            tv_head_name.setText("报修处理");

            tv_repairs_time_text.setText("报修时间");
            tv_repairs_address_text.setText("报修地址");
            tv_repairs_type_text.setText("报修类型");
            tv_repairs_desc_text.setText("报修说明");


            // 查询报修详情
            queryDetail(taskId);
        }

        // Registered last. onDestroy unregisters it only when this assignment has happened.
        registerReceiverClose();
    }

    /**
     *  关闭页面的广播
     */
    private void registerReceiverClose() {
        // A broadcast with this action finishes the page, but only from a sender holding
        // AppContext.RECEIVER_PERMISSION.
        IntentFilter intentFilter = new IntentFilter("closeActivityAction");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logger.debug("registerReceiverClose() - ");
                finish();
            }
        };
        // The permission argument limits which senders can deliver to this receiver. The null
        // scheduler makes onReceive run on the main thread.
        registerReceiver(broadcastReceiver, intentFilter, AppContext.RECEIVER_PERMISSION, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check avoids unregistering a receiver that was never registered, which Android
        // rejects with IllegalArgumentException.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * 查询报事详情
     *
     * @param task_id
     */
    private void queryDetailSuggest(String task_id) {
        // Same parsing flow as queryDetail, but the request goes through querySuggestTaskDetail.
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.querySuggestTaskDetail(task_id, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryDetail() - result:{}", result);
                try {
                    // The body is parsed first as OperateResult only to read the code. It is
                    // parsed again as the detail type only when the code equals
                    // RESULT_CODE_SUCCEED, and a null code fails that equals check.
                    if (!StringUtils.isBlank(result)) {
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if (operateResult != null) {
                            Integer code = operateResult.getCode();
                            if (OperateResult.RESULT_CODE_SUCCEED.equals(code)) {
                                taskInfoDetailJson = JSONObject.parseObject(result, RepairsTaskInfoDetailJson.class);
                                logger.debug("queryDetail() - taskInfoDetailJson:{}",taskInfoDetailJson);
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                // Sent whether or not parsing succeeded, so the loader and timer are always
                // stopped once a response arrives. A failed response leaves taskInfoDetailJson at
                // its previous value.
                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }

    /**
     * 查询报修详情
     *
     * @param task_id
     */
    private void queryDetail(String task_id) {
        MallAgent mallAgent = MallAgent.getInstance();
        // theResult receives the raw response text, which is logged in full before parsing.
        mallAgent.queryRepairsTaskDetail(task_id, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryDetail() - result:{}", result);
                try {
                    if (!StringUtils.isBlank(result)) {
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if (operateResult != null) {
                            Integer code = operateResult.getCode();
                            if (OperateResult.RESULT_CODE_SUCCEED.equals(code)) {
                                taskInfoDetailJson = JSONObject.parseObject(result, RepairsTaskInfoDetailJson.class);
                                logger.debug("queryDetail() - taskInfoDetailJson:{}",taskInfoDetailJson);
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                // Sent after every response, success or not, for the same reason as in
                // queryDetailSuggest.
                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }

    /**
     * 显示加载框
     */
    private void showLoadDialog() {

        // Does nothing while a loader already exists, so repeated calls cannot stack dialogs or
        // timers.
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(this, 5).setTitleText("Loading");
            loadingDialog.show();
            // The user cannot dismiss the loader. Only REFRESH_INFO or the timeout message closes
            // it.
            loadingDialog.setCancelable(false);
            loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));

            // Any earlier timer is canceled before it is replaced, so at most one timeout is
            // pending.
            if (timerDialog != null) {
                timerDialog.cancel();
                timerDialog = null;
            }
            timerDialog = new Timer();
            timerDialog.schedule(new TimerTask() {
                @Override
                public void run() {
                   // Runs on the Timer's background thread, so it only posts a message and leaves
                   // the view work to the handler.
                   handler.sendEmptyMessage(REQUEST_TIMEOUT);
                }
            }, 5000);
        }
    }

    /**
     * 初始化状态栏信息
     */
    private void initStutasBar() {
        try {
            // The spacer row is shown only when translucent bars are enabled. Its height is then
            // set to the status bar height so the content starts below the bar; any error, such as
            // a missing view, is only logged.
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

        // Each row and view below goes through setViewParams with numbers or null in four
        // positions. Text sizes come from AdaptiveUtil.getFontSize with designWidth and dw and are
        // applied in pixels through COMPLEX_UNIT_PX.
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 48, 48);

        tv_head_name = (TextView) findViewById(R.id.tv_head_name);
        tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));

        // 各类型字体大小
        int textSize = AdaptiveUtil.getFontSize(30, designWidth, dw);
        int textSizeMin = AdaptiveUtil.getFontSize(28, designWidth, dw);

        RelativeLayout rl_dispose_time = (RelativeLayout) findViewById(R.id.rl_dispose_time);
        setViewParams(rl_dispose_time, null, null, null, 110);
        // Many rows register this activity as their click listener, but onClick has no case for
        // them, so tapping those rows does nothing.
        rl_dispose_time.setOnClickListener(this);
        TextView tv_dispose_time_text = (TextView) findViewById(R.id.tv_dispose_time_text);
        tv_dispose_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_dispose_time_text, 20, null, null, null);
        tv_dispose_time = (TextView) findViewById(R.id.tv_dispose_time);
        tv_dispose_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_dispose_time, 425, null, 300, null);

        RelativeLayout rl_dispose_grade = (RelativeLayout) findViewById(R.id.rl_dispose_grade);
        setViewParams(rl_dispose_grade, null, null, null, 110);
        rl_dispose_grade.setOnClickListener(this);
        TextView tv_dispose_grade_text = (TextView) findViewById(R.id.tv_dispose_grade_text);
        tv_dispose_grade_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_dispose_grade_text, 20, null, null, null);
        tv_dispose_grade = (TextView) findViewById(R.id.tv_dispose_grade);
        tv_dispose_grade.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_dispose_grade, 425, null, 300, null);

        RelativeLayout rl_dispose_desc = (RelativeLayout) findViewById(R.id.rl_dispose_desc);
        setViewParams(rl_dispose_desc, null, null, null, 150);
        rl_dispose_desc.setOnClickListener(this);
        TextView tv_dispose_desc_text = (TextView) findViewById(R.id.tv_dispose_desc_text);
        tv_dispose_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_dispose_desc_text, 20, null, null, null);
        tv_dispose_desc = (TextView) findViewById(R.id.tv_dispose_desc);
        tv_dispose_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
        // Description values use 225 and 500 where single-line value rows use 425 and 300, and
        // their font is derived from 25.
        setViewParams(tv_dispose_desc, 225, null, 500, null);

        RelativeLayout rl_task_info = (RelativeLayout) findViewById(R.id.rl_task_info);
        setViewParams(rl_task_info, null, null, null, 90);
        TextView tv_task_info_text = (TextView) findViewById(R.id.tv_task_info_text);
        tv_task_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_task_info_text, 20, null, null, null);

        // 任务编号
        RelativeLayout rl_task_number = (RelativeLayout) findViewById(R.id.rl_task_number);
        setViewParams(rl_task_number, null, 20, null, 110);
        rl_task_number.setOnClickListener(this);
        TextView tv_task_number_text = (TextView) findViewById(R.id.tv_task_number_text);
        tv_task_number_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_task_number_text, 20, null, null, null);
        tv_task_number = (TextView) findViewById(R.id.tv_task_number);
        tv_task_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_task_number, 425, null, 300, null);

        // 任务状态
        RelativeLayout rl_task_status = (RelativeLayout) findViewById(R.id.rl_task_status);
        setViewParams(rl_task_status, null, null, null, 110);
        rl_task_status.setOnClickListener(this);
        TextView tv_task_status_text = (TextView) findViewById(R.id.tv_task_status_text);
        tv_task_status_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_task_status_text, 20, null, null, null);
        tv_task_status = (TextView) findViewById(R.id.tv_task_status);
        tv_task_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_task_status, 425, null, 300, null);

        // 任务开始时间
        RelativeLayout rl_task_start_time = (RelativeLayout) findViewById(R.id.rl_task_start_time);
        setViewParams(rl_task_start_time, null, null, null, 110);
        TextView tv_task_start_time_text = (TextView) findViewById(R.id.tv_task_start_time_text);
        tv_task_start_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_task_start_time_text, 20, null, null, null);
        tv_task_start_time = (TextView) findViewById(R.id.tv_task_start_time);
        tv_task_start_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_task_start_time, 425, null, 300, null);

        // 任务结束时间
        RelativeLayout rl_task_end_time = (RelativeLayout) findViewById(R.id.rl_task_end_time);
        setViewParams(rl_task_end_time, null, null, null, 110);
        TextView tv_task_end_time_text = (TextView) findViewById(R.id.tv_task_end_time_text);
        tv_task_end_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_task_end_time_text, 20, null, null, null);
        tv_task_end_time = (TextView) findViewById(R.id.tv_task_end_time);
        tv_task_end_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_task_end_time, 425, null, 300, null);

        // 任务负责人
        RelativeLayout rl_task_charge = (RelativeLayout) findViewById(R.id.rl_task_charge);
        setViewParams(rl_task_charge, null, null, null, 110);
        TextView tv_task_charge_text = (TextView) findViewById(R.id.tv_task_charge_text);
        tv_task_charge_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_task_charge_text, 20, null, null, null);
        tv_task_charge = (TextView) findViewById(R.id.tv_task_charge);
        tv_task_charge.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_task_charge, 425, null, 300, null);

        // 任务处理人
        RelativeLayout rl_task_deal = (RelativeLayout) findViewById(R.id.rl_task_deal);
        setViewParams(rl_task_deal, null, null, null, 110);
        TextView tv_task_deal_text = (TextView) findViewById(R.id.tv_task_deal_text);
        tv_task_deal_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_task_deal_text, 20, null, null, null);
        tv_task_deal = (TextView) findViewById(R.id.tv_task_deal);
        tv_task_deal.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_task_deal, 425, null, 300, null);


        // 基本信息
        RelativeLayout rl_repairs_info = (RelativeLayout) findViewById(R.id.rl_repairs_info);
        setViewParams(rl_repairs_info, null, null, null, 90);
        TextView tv_repairs_info_text = (TextView) findViewById(R.id.tv_repairs_info_text);
        tv_repairs_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_repairs_info_text, 20, null, null, null);

        // 报修时间
        RelativeLayout rl_repairs_time = (RelativeLayout) findViewById(R.id.rl_repairs_time);
        setViewParams(rl_repairs_time, null, 20, null, 110);
        rl_repairs_time.setOnClickListener(this);
        tv_repairs_time_text = (TextView) findViewById(R.id.tv_repairs_time_text);
        tv_repairs_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_repairs_time_text, 20, null, null, null);
        tv_repairs_time = (TextView) findViewById(R.id.tv_repairs_time);
        tv_repairs_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_repairs_time, 425, null, 300, null);

        // 所属园区
        RelativeLayout rl_repairs_community = (RelativeLayout) findViewById(R.id.rl_repairs_community);
        setViewParams(rl_repairs_community, null, null, null, 110);
        rl_repairs_community.setOnClickListener(this);
        TextView tv_repairs_community_text = (TextView) findViewById(R.id.tv_repairs_community_text);
        tv_repairs_community_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_repairs_community_text, 20, null, null, null);
        tv_repairs_community = (TextView) findViewById(R.id.tv_repairs_community);
        tv_repairs_community.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_repairs_community, 425, null, 300, null);

        // 报修人姓名
        RelativeLayout rl_repairs_user_name = (RelativeLayout) findViewById(R.id.rl_repairs_user_name);
        setViewParams(rl_repairs_user_name, null, null, null, 110);
        rl_repairs_user_name.setOnClickListener(this);
        TextView tv_repairs_user_name_text = (TextView) findViewById(R.id.tv_repairs_user_name_text);
        tv_repairs_user_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_repairs_user_name_text, 20, null, null, null);
        tv_repairs_user_name = (TextView) findViewById(R.id.tv_repairs_user_name);
        tv_repairs_user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_repairs_user_name, 425, null, 300, null);

        // 报修人电话
        RelativeLayout rl_repairs_user_phone = (RelativeLayout) findViewById(R.id.rl_repairs_user_phone);
        setViewParams(rl_repairs_user_phone, null, null, null, 110);
        rl_repairs_user_phone.setOnClickListener(this);
        TextView tv_repairs_user_phone_text = (TextView) findViewById(R.id.tv_repairs_user_phone_text);
        tv_repairs_user_phone_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_repairs_user_phone_text, 20, null, null, null);
        tv_repairs_user_phone = (TextView) findViewById(R.id.tv_repairs_user_phone);
        tv_repairs_user_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_repairs_user_phone, 425, null, 300, null);

        // 报修地址
        RelativeLayout rl_repairs_address = (RelativeLayout) findViewById(R.id.rl_repairs_address);
        setViewParams(rl_repairs_address, null, null, null, 110);
        rl_repairs_address.setOnClickListener(this);
        tv_repairs_address_text = (TextView) findViewById(R.id.tv_repairs_address_text);
        tv_repairs_address_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_repairs_address_text, 20, null, null, null);
        tv_repairs_address = (TextView) findViewById(R.id.tv_repairs_address);
        tv_repairs_address.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        // The address value uses 325 and 400 instead of the 425 and 300 used by the other
        // single-line value rows.
        setViewParams(tv_repairs_address, 325, null, 400, null);

        // 报修类型
        RelativeLayout rl_repairs_type = (RelativeLayout) findViewById(R.id.rl_repairs_type);
        setViewParams(rl_repairs_type, null, null, null, 110);
        rl_repairs_type.setOnClickListener(this);
        tv_repairs_type_text = (TextView) findViewById(R.id.tv_repairs_type_text);
        tv_repairs_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_repairs_type_text, 20, null, null, null);
        tv_repairs_type = (TextView) findViewById(R.id.tv_repairs_type);
        tv_repairs_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_repairs_type, 425, null, 300, null);

        // 报修说明
        RelativeLayout rl_repairs_desc = (RelativeLayout) findViewById(R.id.rl_repairs_desc);
        setViewParams(rl_repairs_desc, null, null, null, 200);
        rl_repairs_desc.setOnClickListener(this);
        tv_repairs_desc_text = (TextView) findViewById(R.id.tv_repairs_desc_text);
        tv_repairs_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_repairs_desc_text, 20, null, null, null);
        tv_repairs_desc = (TextView) findViewById(R.id.tv_repairs_desc);
        tv_repairs_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_repairs_desc, 225, null, 500, null);

        // 照片
        RelativeLayout rl_repairs_photo = (RelativeLayout) findViewById(R.id.rl_repairs_photo);
        setViewParams(rl_repairs_photo, null, null, null, 300);

        TextView tv_photo_text = (TextView) findViewById(R.id.tv_photo_text);
        tv_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_photo_text, 30, 20, null, null);

        tv_not_data_photo = (TextView) findViewById(R.id.tv_not_data_photo);
        tv_not_data_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_not_data_photo, 30, 20, null, null);

        gv_aff_img = (GridView) findViewById(R.id.gv_aff_img);
        gv_aff_img.setFocusable(false);
        setViewParams(gv_aff_img, 30, 20, 370, null);

        // 用户点评
        RelativeLayout rl_evaluate_info = (RelativeLayout) findViewById(R.id.rl_evaluate_info);
        setViewParams(rl_evaluate_info, null, null, null, 90);
        TextView tv_evaluate_info_text = (TextView) findViewById(R.id.tv_evaluate_info_text);
        tv_evaluate_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_evaluate_info_text, 20, null, null, null);

        RelativeLayout rl_evaluate_desc = (RelativeLayout) findViewById(R.id.rl_evaluate_desc);
        setViewParams(rl_evaluate_desc, null, null, null, 110);
        rl_evaluate_desc.setOnClickListener(this);
        TextView tv_evaluate_desc_text = (TextView) findViewById(R.id.tv_evaluate_desc_text);
        tv_evaluate_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_evaluate_desc_text, 20, null, null, null);
        tv_evaluate_desc = (TextView) findViewById(R.id.tv_evaluate_desc);
        tv_evaluate_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_evaluate_desc, 425, null, 300, null);

        RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        // The action button and the call row below are the only content rows onClick acts on.
        setViewParams(rl_button, null, 70, 600, 100);
        rl_button.setOnClickListener(this);
        TextView tv_button = (TextView) findViewById(R.id.tv_button);
        tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_button, null, 30, null, null);
        setOnClickStyle(rl_button, rl_button, 0.8f);

        RelativeLayout rl_other_content = (RelativeLayout) findViewById(R.id.rl_other_content);
        setViewParams(rl_other_content, null, null, null, 70);

        RelativeLayout rl_call_phone = (RelativeLayout) findViewById(R.id.rl_call_phone);
        setViewParams(rl_call_phone, null, 40, 600, 100);
        rl_call_phone.setOnClickListener(this);
        ImageView iv_call_phone = (ImageView) findViewById(R.id.iv_call_phone);
        setViewParams(iv_call_phone, null, null, 33, 33);
        TextView tv_call_phone = (TextView) findViewById(R.id.tv_call_phone);
        tv_call_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_call_phone, 32, null, null, null);
        setOnClickStyle(rl_call_phone, rl_call_phone, 0.8f);
    }

    @Override
    public void onClick(View view) {
        // Only the back row, the action button and the call row have cases. Other ids fall through
        // with no action.
        switch (view.getId()) {
            // 返回
            case R.id.rl_back: {
                finish();
            }
            break;

            // 维修
            case R.id.rl_button: {
                try {
                    // Needs loaded details. affair_id and dispatch_id both come from the dispatch
                    // object; if that object is null, the exception is logged and no screen opens.
                    if (taskInfoDetailJson != null) {
                        Intent intent = new Intent(this, RepairsDisposeCommitActivityNew.class);
                        intent.putExtra("affair_id", taskInfoDetailJson.getAffair_dispatch().getAffair_id());
                        intent.putExtra("dispatch_id", taskInfoDetailJson.getAffair_dispatch().getDispatch_id());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
            break;

            // 报修人电话
            case R.id.rl_call_phone: {
                try {
                    // Before any successful load, taskInfoDetailJson is null, so this call throws
                    // and the catch logs it without a toast. A loaded task with a blank phone
                    // shows the invalid-number toast instead.
                    String phone = taskInfoDetailJson.getCommituser_phone();
                    if (!StringUtils.isBlank(phone)) {
                        // The phone text is handed to UiUtil.call exactly as it came in the
                        // response.
                        UiUtil.call(RepairsDisposeActivity.this, phone);
                    } else {
                        Toast.makeText(getApplicationContext(), "报修人号码不正确", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
            break;
        }
    }
}
