/*
 * Shows the details of one daily inspection task, identified by the id passed in the starting
 * intent. onCreate builds and sizes the views, shows a non-cancelable loading dialog backed by a
 * five-second timer, and then asks MallAgent for the task. The network callback parses the reply
 * into taskInfoDetailJson and posts REFRESH_INFO. The timer posts REQUEST_TIMEOUT. Both go to the
 * handler, which closes the dialog and timer and, after a refresh, fills the text rows and the
 * photo grid. The handler is the only place that touches the views, and taskInfoDetailJson is the
 * state the callback and the handler share.
 */
package com.norsarix.smartwyemployee.ui.check;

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
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.jsonstaff.CheckUrlsJson;
import com.norsarix.smartwylib.pojo.jsonstaff.EveryDayCheckJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * 日常巡检详情页
 */
public class EveryDayCheckDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key whose string value is read in onCreate and used as the id for the detail
     * request.
     */
    public static final String TASK_ID = "taskId";
    public static final String IS_SUGGEST = "isSuggest";
    private static Logger logger = LoggerFactory.getLogger(EveryDayCheckDetailsActivity.class);
    /**
     * Stays null if the intent has no TASK_ID extra, and is passed on to the request unchanged.
     */
    private String taskId = null;

    //加载框
    private SweetAlertDialog loadingDialog = null;
    /**
     * Fires REQUEST_TIMEOUT once after 5000 ms. It is cleared by REFRESH_INFO or REQUEST_TIMEOUT,
     * whichever arrives first.
     */
    private Timer timerDialog = null;

    /**
     * Written by the network callback and read by the handler. It stays null if the reply is
     * blank, fails to parse or has a non-success code, and the refresh then leaves every field
     * unchanged.
     */
    private EveryDayCheckJson taskInfoDetailJson = null;

    private TextView tv_dispose_time;   //巡检结果
    private TextView tv_dispose_grade;  //提交时间
    private TextView tv_dispose_desc;   //提交人
    private TextView tv_call_phone; //联系电话
    private TextView tv_task_number;    //名称
    private TextView tv_repairs_time;   //巡检点
    private TextView tv_repairs_type;
    private TextView tv_repairs_community;  //备注
    private TextView tv_repairs_desc;
    private GridView gv_aff_img;    //照片
    private TextView tv_not_data_photo; //无照片提示

    /**
     * The message codes are chained, so they are 0, 1, 2 and 3 and always distinct. A new code
     * should continue the chain.
     */
    private final int COMMIT_SUCCESS = 0;
    private final int COMMIT_FAIL = COMMIT_SUCCESS + 1;
    private final int REFRESH_INFO = COMMIT_FAIL + 1;
    private final int REQUEST_TIMEOUT = REFRESH_INFO + 1;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to the main thread's Looper. Messages from the timer thread and the network callback
     * are therefore handled where views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Closes the dialog field, shows a short success toast and finishes the activity.
                case COMMIT_SUCCESS:  //操作成功
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.cancel();
                        dialog = null;
                    }
                    Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case COMMIT_FAIL:
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        // A blank or null obj falls back to a generic network-failure text before
                        // showFailedProblem shows it.
                        String message = (String) msg.obj;
                        if (StringUtils.isBlank(message)) {
                            message = "网络不给力";
                        }
                        showFailedProblem(message);
                    }catch (Exception e){
                        logger.error(e.getMessage(), e);
                    }
                    break;
                // Sent once per request, whether or not parsing succeeded, so the loading dialog
                // always closes when the reply arrives.
                case REFRESH_INFO:
                    try {
                        //关闭正在加载的提示框
                        if (timerDialog != null) {
                            timerDialog.cancel();
                            timerDialog = null;
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        if (taskInfoDetailJson != null) {
                            // Each text row follows the same rule: a blank or null value is shown
                            // as an empty string, so nothing from an earlier layout state is left
                            // behind.
                            if (!StringUtils.isBlank(taskInfoDetailJson.getName())) {
                                tv_task_number.setText(taskInfoDetailJson.getName());
                            } else {
                                tv_task_number.setText("");
                            }
                            if (!StringUtils.isBlank(taskInfoDetailJson.getCommit_time())) {
                                tv_dispose_grade.setText(taskInfoDetailJson.getCommit_time());
                            } else {
                                tv_dispose_grade.setText("");
                            }
                            if (!StringUtils.isBlank(taskInfoDetailJson.getCommit_username())) {
                                tv_dispose_desc.setText(taskInfoDetailJson.getCommit_username());
                            } else {
                                tv_dispose_desc.setText("");
                            }
                            if (!StringUtils.isBlank(taskInfoDetailJson.getCommit_userphone())) {
                                tv_call_phone.setText(taskInfoDetailJson.getCommit_userphone());
                            } else {
                                tv_call_phone.setText("");
                            }
                            if (!StringUtils.isBlank(taskInfoDetailJson.getTargetnames())) {
                                tv_repairs_time.setText(taskInfoDetailJson.getTargetnames());
                            } else {
                                tv_repairs_time.setText("");
                            }
                            // Only a result of exactly 0 counts as normal and is shown in green.
                            // Any other value, including an unexpected code, is shown as abnormal
                            // in orange.
                            if (taskInfoDetailJson.getResult()==0){
                                tv_dispose_time.setText("正常");
                                tv_dispose_time.setTextColor(getResources().getColor(R.color.color_green_new));
                            }else {
                                tv_dispose_time.setText("异常");
                                tv_dispose_time.setTextColor(getResources().getColor(R.color.color_orange_text));
                            }
                            if (!StringUtils.isBlank(taskInfoDetailJson.getNote())) {
                                tv_repairs_community.setText(taskInfoDetailJson.getNote());
                            } else {
                                tv_repairs_community.setText("");
                            }
                            // A null or empty url list shows the no-photo hint instead of the
                            // grid. The grid then keeps no adapter.
                            if (taskInfoDetailJson.getUrls() != null && taskInfoDetailJson.getUrls().size() > 0) {
                                tv_not_data_photo.setVisibility(View.GONE);
                                //隐藏无照片提示,显示照片列表
                                List<String> imgList = new ArrayList();
                                for (int i = 0; i < taskInfoDetailJson.getUrls().size(); i++) {
                                    // Each element of getUrls is cast to CheckUrlsJson, so an
                                    // element of another type throws here. The catch below logs
                                    // it, and the rows already filled stay as set. For example, a
                                    // reply with two url entries yields a two-element imgList, in
                                    // the same order, for the adapter.
                                    imgList.add(((CheckUrlsJson) taskInfoDetailJson.getUrls().get(i)).getUrl());
                                }
                                // dw and dh are passed to ImageViewAdapter together with the url
                                // strings.
                                ImageViewAdapter imageViewAdapter = new ImageViewAdapter(EveryDayCheckDetailsActivity.this, imgList, dw, dh);
                                gv_aff_img.setAdapter(imageViewAdapter);
                            } else {
                                //显示无照片提示
                                tv_not_data_photo.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                // After 5000 ms the loading dialog closes even though no reply has arrived. A
                // reply that arrives later still fills the fields through REFRESH_INFO.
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
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initStutasBar and initView, because both look views up by
        // id.
        setContentView(R.layout.everyday_check_details_layout);
        //初始化状态栏
        initStutasBar();

        //初始化控件,同时进行适配
        initView();

        //初始化数据
        taskId = getIntent().getStringExtra(TASK_ID);

        // The dialog is shown before the request is sent, so a reply that comes back quickly still
        // finds a dialog to close.
        showLoadDialog();
        queryDetail(taskId);

    }

    /**
     * Sends the detail request through the MallAgent singleton. The reply is handled only in the
     * listener, and the listener always ends by posting REFRESH_INFO.
     */
    private void queryDetail(String task_id) {
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryEveryDayCheckDetail(task_id, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryDetail() - result:{}", result);
                try {
                    // A blank result skips all parsing and leaves taskInfoDetailJson as it was,
                    // which is null on the first load.
                    if (!StringUtils.isBlank(result)) {
                        // The reply is parsed twice: once into OperateResult, only to compare its
                        // code with RESULT_CODE_SUCCEED, and then, on success, into
                        // EveryDayCheckJson for the detail fields.
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                            //获取返回的巡检详情
                            taskInfoDetailJson = JSONObject.parseObject(result, EveryDayCheckJson.class);
                            logger.debug("queryDetail() - taskInfoDetailJson:{}", taskInfoDetailJson);
                        }
                        // The message field is only read for logging. Its own try block keeps a
                        // failure here from affecting taskInfoDetailJson, which has already been
                        // set.
                        try {
                            String message = (String)JSONObject.parseObject(result).get("message");
                            logger.debug("queryDetail() - message:{}", message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                // This sits outside both try blocks, so the handler is notified even when parsing
                // throws.
                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }

    /**
     * 加载框
     */
    private void showLoadDialog() {
        // The null guard makes a second call a no-op while a dialog is already showing, so only
        // one timer is armed per dialog.
        if (loadingDialog == null) {
            // The second constructor argument selects the dialog type and is passed as given. The
            // title is set in the same chain.
            loadingDialog = new SweetAlertDialog(this, 5).setTitleText("Loading");
            loadingDialog.show();
            // With the dialog not cancelable, the back key cannot close it. The timeout or the
            // reply is what removes it.
            loadingDialog.setCancelable(false);
            loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
            // Any timer left from earlier is cancelled before a new one is created, so at most one
            // timeout is pending.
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
            }, 5000);
        }
    }

    /**
     * 初始化状态栏
     */
    private void initStutasBar() {
        try {
            // The status-bar spacer is shown and sized only when translucent bars are enabled.
            // Otherwise it keeps whatever the layout defines.
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                // Setting the height on the existing layout params makes the spacer as tall as the
                // device status bar.
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception e) {
            // A missing spacer view or any failure here is logged, and the page still continues
            // without the spacer.
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 初始化控件,同时进行适配
     */
    private void initView() {
        //头布局
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 48, 48);

        TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
        tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));

        // Labels use the size computed from 30 and values the smaller one computed from 28. These
        // two sizes are computed once and reused by every row below.
        int textSize = AdaptiveUtil.getFontSize(30, designWidth, dw);
        int textSizeMin = AdaptiveUtil.getFontSize(28, designWidth, dw);

        //巡检结果
        RelativeLayout rl_dispose_time = (RelativeLayout) findViewById(R.id.rl_dispose_time);
        setViewParams(rl_dispose_time, null, null, null, 110);
        // The row containers register this activity as their click listener, but onClick acts only
        // on rl_back, so clicks on these rows currently do nothing.
        rl_dispose_time.setOnClickListener(this);

        TextView tv_dispose_time_text = (TextView) findViewById(R.id.tv_dispose_time_text);
        tv_dispose_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_dispose_time_text, 20, null, null, null);

        // Each value view has the same sizing arguments (425 and 300), so the values line up in
        // one column across rows.
        tv_dispose_time = (TextView) findViewById(R.id.tv_dispose_time);
        tv_dispose_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_dispose_time, 425, null, 300, null);

        //提交时间
        RelativeLayout rl_dispose_grade = (RelativeLayout) findViewById(R.id.rl_dispose_grade);
        setViewParams(rl_dispose_grade, null, null, null, 110);
        rl_dispose_grade.setOnClickListener(this);

        TextView tv_dispose_grade_text = (TextView) findViewById(R.id.tv_dispose_grade_text);
        tv_dispose_grade_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_dispose_grade_text, 20, null, null, null);

        tv_dispose_grade = (TextView) findViewById(R.id.tv_dispose_grade);
        tv_dispose_grade.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_dispose_grade, 425, null, 300, null);

        //提交人
        RelativeLayout rl_dispose_desc = (RelativeLayout) findViewById(R.id.rl_dispose_desc);
        setViewParams(rl_dispose_desc, null, null, null, 110);
        rl_dispose_desc.setOnClickListener(this);

        TextView tv_dispose_desc_text = (TextView) findViewById(R.id.tv_dispose_desc_text);
        tv_dispose_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_dispose_desc_text, 20, null, null, null);

        tv_dispose_desc = (TextView) findViewById(R.id.tv_dispose_desc);
        tv_dispose_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_dispose_desc, 425, null, 300, null);

        //联系电话
        RelativeLayout rl_call_phone = (RelativeLayout) findViewById(R.id.rl_call_phone);
        setViewParams(rl_call_phone, null, null, null, 110);
        rl_call_phone.setOnClickListener(this);

        TextView tv_call_phone_text = (TextView) findViewById(R.id.tv_call_phone_text);
        tv_call_phone_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_call_phone_text, 20, null, null, null);

        tv_call_phone = (TextView) findViewById(R.id.tv_call_phone);
        tv_call_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_call_phone, 425, null, 300, null);

        //名称
        RelativeLayout rl_task_number = (RelativeLayout) findViewById(R.id.rl_task_number);
        // The name row and the inspection-point row pass 20 as the second argument, where the
        // other rows pass null.
        setViewParams(rl_task_number, null, 20, null, 110);
        rl_task_number.setOnClickListener(this);

        TextView tv_task_number_text = (TextView) findViewById(R.id.tv_task_number_text);
        tv_task_number_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_task_number_text, 20, null, null, null);

        tv_task_number = (TextView) findViewById(R.id.tv_task_number);
        tv_task_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_task_number, 425, null, 300, null);

        //巡检点
        RelativeLayout rl_repairs_time = (RelativeLayout) findViewById(R.id.rl_repairs_time);
        setViewParams(rl_repairs_time, null, 20, null, 110);
        rl_repairs_time.setOnClickListener(this);

        TextView tv_repairs_time_text = (TextView) findViewById(R.id.tv_repairs_time_text);
        tv_repairs_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_repairs_time_text, 20, null, null, null);

        tv_repairs_time = (TextView) findViewById(R.id.tv_repairs_time);
        tv_repairs_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_repairs_time, 425, null, 300, null);

        //备注
        RelativeLayout rl_repairs_community = (RelativeLayout) findViewById(R.id.rl_repairs_community);
        setViewParams(rl_repairs_community, null, null, null, 110);
        rl_repairs_community.setOnClickListener(this);

        TextView tv_repairs_community_text = (TextView) findViewById(R.id.tv_repairs_community_text);
        tv_repairs_community_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_repairs_community_text, 20, null, null, null);

        tv_repairs_community = (TextView) findViewById(R.id.tv_repairs_community);
        tv_repairs_community.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_repairs_community, 425, null, 300, null);

        //照片
        RelativeLayout rl_repairs_photo = (RelativeLayout) findViewById(R.id.rl_repairs_photo);
        setViewParams(rl_repairs_photo, null, null, null, 300);

        TextView tv_photo_text = (TextView) findViewById(R.id.tv_photo_text);
        tv_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_photo_text, 30, 20, null, null);

        tv_not_data_photo = (TextView) findViewById(R.id.tv_not_data_photo);
        tv_not_data_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_not_data_photo, 30, 20, null, null);

        gv_aff_img = (GridView) findViewById(R.id.gv_aff_img);
        // The photo grid is sized here, but it receives its adapter only when the refresh finds
        // urls.
        setViewParams(gv_aff_img, 30, 20, 370, null);

        //底部按钮
        RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        // The bottom button is sized, given a pressed style through setOnClickStyle with 0.8f, and
        // registered for clicks. onClick has no case for it.
        setViewParams(rl_button, null, 70, 600, 100);
        rl_button.setOnClickListener(this);

        TextView tv_button = (TextView) findViewById(R.id.tv_button);
        tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_button, null, 30, null, null);

        setOnClickStyle(rl_button, rl_button, 0.8f);

        //其他内容
        RelativeLayout rl_other_content = (RelativeLayout) findViewById(R.id.rl_other_content);
        setViewParams(rl_other_content, null, null, null, 70);
    }

    /**
     * Only the back area is handled: it finishes the activity. Ids of other registered views fall
     * through the switch without effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                //返回键
                finish();
                break;
        }
    }

}
