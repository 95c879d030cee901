/*
 * Shows one repair work order on a two-tab screen: a processing timeline and the order's details,
 * with buttons to handle or reassign it. Each time the screen resumes, it shows a loading dialog
 * and starts two MallAgent requests for the id passed in the TASK_ID extra. Their callbacks store
 * parsed results in fields and post message codes to the handler, which closes the dialog and
 * fills the views on the thread that created the activity. updateUI writes the detail fields,
 * splits attachments into voice and photo grids and calls changeButtonStatus. That method enables
 * buttons by the order's status and by whether the logged-in user, read from the local database in
 * onCreate, is the order's handler or owner; the handle button opens
 * RepairsDisposeCommitActivityNew and the reassign button opens AffairDesignateActivityNew.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.ImageAndVoiceViewAdapter;
import com.norsarix.smartwyemployee.adapter.TimeLineListAdapter;
import com.norsarix.smartwyemployee.ui.repairs.Player;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.def.UserScoreEnum;
import com.norsarix.smartwylib.pojo.json.AffairAttachmentsInfoJson;
import com.norsarix.smartwylib.pojo.json.AffairDetailMobileDto;
import com.norsarix.smartwylib.pojo.json.AffairDispatch;
import com.norsarix.smartwylib.pojo.json.TimeLineInfoJson;
import com.norsarix.smartwylib.pojo.json.UserEvaluation;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description : 工单处理详情
 */
public class RepairsDisposeActivityNew extends BaseActivity implements View.OnClickListener {
    private static Logger logger = LoggerFactory.getLogger(RepairsDisposeActivityNew.class);

    /**
     * Intent extra key under which the caller passes the order id. onCreate reads it into taskId,
     * and both queries and the reassign screen use that value.
     */
    public static final String TASK_ID = "taskId";

    private TextView tv_head_name = null;
    private String taskId = null;

    private RelativeLayout rl_evaluate_info;
    /**
     * Grids for the report's voice clips, its photos and the evaluation's voice clips. Each grid
     * gets a new ImageAndVoiceViewAdapter in updateUI only when it has items to show.
     */
    private GridView gv_aff_img, gv_aff_voice, gv_aff_voice_evaluate;

    /**
     * Handle and reassign buttons. Their clickability and background are switched by
     * setButtonDealStatus and setButtonDesignateStatus, driven from changeButtonStatus.
     */
    private Button btn_deal, btn_designate;

    /**
     * Value views filled by updateUI and changeButtonStatus. The tv_not_data_* views are shown in
     * place of a grid that has no items and hidden when the grid is filled.
     */
    private TextView tv_task_status = null, tv_task_start_time, tv_task_end_time, tv_task_charge,
            tv_task_deal, tv_repairs_address, tv_repairs_address_text, tv_evaluate_desc
            , tv_repairs_type_text, tv_repairs_type, tv_repairs_user_phone
            , tv_evaluate_grade, tv_dispose_desc, tv_dispose_grade, tv_repairs_user_name
            , tv_repairs_desc_text, tv_repairs_desc, tv_task_number, tv_not_data_voice
            , tv_not_data_photo, tv_not_data_voice_evaluate;

    /**
     * Adapter of the timeline list. It is created with no data in initView and given
     * timeLineInfoJsons when REFRESH_TIME_LINE is handled.
     */
    private TimeLineListAdapter mtJobListAdapter = null;
    /**
     * Written by the timeline request callback. It stays null until a non-empty array arrives, and
     * it keeps the last list when a later reply is blank or empty.
     */
    private List<TimeLineInfoJson> timeLineInfoJsons = null;

    /**
     * The two tab labels also serve as the TabHost tab tags, which the tab change listener
     * compares against to know which tab was picked.
     */
    private final String TAB_KEY_SCENE = "处理跟踪";
    private final String TAB_KEY_TYPE = "工单信息";

    private TabHost tabHost = null;
    /**
     * Logged-in user read from the local database in onCreate. changeButtonStatus compares its
     * user_id with the order's handler and owner ids.
     */
    private UserInfoJson userInfo = null;
    private UserInfoDAO userInfoDAO = null;
    private BroadcastReceiver broadcastReceiver = null;
    /**
     * Last successfully parsed order detail. It is set by the detail callback and read by updateUI
     * and by the handle button, which does nothing while it is null.
     */
    private AffairDetailMobileDto taskInfoDetailJson = null;

    /**
     * Loading dialog opened by showLoadDialog. The handler dismisses it and sets the field back to
     * null on REFRESH_INFO or REQUEST_TIMEOUT.
     */
    private SweetAlertDialog loadingDialog = null;//加载窗口
    /**
     * Timer that posts REQUEST_TIMEOUT five seconds after the loading dialog opens. It exists
     * because that dialog cannot be cancelled by the user.
     */
    private Timer timerDialog = null;//用来激活加载窗口

    /**
     * Message codes handled by the handler below. The network callbacks and the timer post these
     * codes instead of touching views themselves.
     */
    private final int COMMIT_SUCCESS = 0;//反馈接口成功
    private final int COMMIT_FAIL = 1;//反馈接口失败
    private final int REFRESH_INFO = 2;//刷新基本信息列表
    private final int REQUEST_TIMEOUT = 3;//请求超时
    private final int REFRESH_TIME_LINE = 4;//刷新时间轴

    /**
     * Created with the no-argument constructor in a field initializer, so it binds to the looper
     * of the thread constructing the activity. Each case therefore runs on that thread, where view
     * changes are allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMMIT_FAIL://反馈接口失败
                    try {
                        // Closes the inherited dialog field and clears it before reporting, so a
                        // repeated message finds it null and skips the dismissal.
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        String desc = (String) msg.obj;
                        // A blank or missing description is replaced by a generic network message,
                        // so showFailedProblem always receives text.
                        if (StringUtils.isBlank(desc)) {
                            desc = "网络不给力";
                        }
                        showFailedProblem(desc);
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case COMMIT_SUCCESS://反馈接口成功
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.cancel();
                        dialog = null;
                    }
                    Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    // After a successful commit, the toast is shown and the screen closes itself.
                    finish();
                    break;
                case REFRESH_INFO://刷新列表
                    try {
                        // The timer is cancelled first so it cannot fire once the data has
                        // arrived. A timeout message that was already posted only finds a null
                        // dialog and does nothing.
                        if (timerDialog != null) {
                            timerDialog.cancel();
                            timerDialog = null;
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        // Redraws from whatever taskInfoDetailJson holds. That may be a result
                        // from an earlier resume, or null when no request has succeeded yet, in
                        // which case updateUI changes nothing.
                        updateUI();
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case REQUEST_TIMEOUT://请求超时
                    try {
                        // On timeout the dialog is closed but the views are not redrawn. A detail
                        // reply that arrives later still posts REFRESH_INFO and triggers updateUI.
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
                case REFRESH_TIME_LINE:
                    try {
                        // Skipped while no timeline has been received, so the adapter keeps its
                        // current data.
                        if (timeLineInfoJsons != null) {
                            mtJobListAdapter.setData(timeLineInfoJsons);
                            mtJobListAdapter.notifyDataSetChanged();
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
        // The layout must be set before initStutasBar and initView look up their views by id.
        setContentView(R.layout.repairs_dispose_layout_new);
        initStutasBar();
        initView();

        // taskId is read after initView and before the first onResume, which passes it to both
        // queries.
        taskId = getIntent().getStringExtra(TASK_ID);
        try {
            // A failure reading the user is only logged and leaves userInfo null.
            this.userInfoDAO = new UserInfoDAOImpl(this);
            this.userInfo = userInfoDAO.queryUserInfo();
            logger.debug("onCreate() - userInfo:{}", userInfo);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and again on each return, for example from the handle or reassign
        // screens, so the order's status and buttons are reloaded. The two requests run
        // independently, and only the detail request closes the loading dialog.
        showLoadDialog();
        queryDetailSuggest(taskId);
        queryRepairTimeLineList(taskId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stops the shared Player instance so that a voice clip started from the grids does
            // not keep playing after the screen leaves the foreground.
            Player player = Player.getInstance();
            player.stop();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_deal://处理
                try {
                    // Does nothing until the detail has loaded. The ids are turned into strings by
                    // concatenation before they are put into the intent.
                    if (taskInfoDetailJson != null) {
                        AffairDispatch affairDispatch = taskInfoDetailJson.getAffairDispatch();
                        if (affairDispatch != null) {
                            // Hands the dispatch's order id and dispatch id, plus the order's type
                            // id and type and subtype names, to the commit screen.
                            Intent intent = new Intent(this, RepairsDisposeCommitActivityNew.class);
                            intent.putExtra("affair_id", "" + affairDispatch.getAffairId());
                            intent.putExtra("dispatch_id", "" + affairDispatch.getId());
                            intent.putExtra("type_id", "" + taskInfoDetailJson.getAffairType());
                            intent.putExtra("typeName", "" + taskInfoDetailJson.getAffairTypeName());
                            intent.putExtra("subjectName", "" + taskInfoDetailJson.getAffairSubtypeName());
                            startActivity(intent);
                        } else {
                            // The detail loaded but has no dispatch record, so there is nothing to
                            // hand to the commit screen.
                            Toast.makeText(getApplicationContext(), "任务信息不正确:Dispatch", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case R.id.btn_designate:
                // The reassign screen gets the taskId from this screen's intent rather than an id
                // from the loaded detail. This button's handler therefore does not depend on the
                // detail having loaded.
                Intent intent = new Intent(this, AffairDesignateActivityNew.class);
                intent.putExtra("affair_id", taskId);
                startActivity(intent);
                break;
            // Info rows that register this activity as their click listener in initView reach this
            // branch and are ignored.
            default:
                break;
        }
    }

    /**
     * 注册关闭该界面广播
     */
    private void registerReceiverClose() {
        // Any broadcast with this action finishes the screen. The permission argument means only
        // senders holding AppContext.RECEIVER_PERMISSION can deliver it.
        IntentFilter intentFilter = new IntentFilter("closeActivityAction");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logger.debug("registerReceiverClose() - ");
                finish();
            }
        };
        registerReceiver(broadcastReceiver, intentFilter, AppContext.RECEIVER_PERMISSION, null);
    }

    /**
     * 取消注册关闭该界面广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when a receiver was registered, because unregistering an unknown
        // receiver throws IllegalArgumentException.
        if (this.broadcastReceiver != null) {
            unregisterReceiver(this.broadcastReceiver);
            this.broadcastReceiver = null;
        }
    }

    /**
     * 查询工单详情
     */
    private void queryDetailSuggest(String task_id) {
        // The callback parses the reply twice. It first reads it as OperateResult to check the
        // code, and then, only on RESULT_CODE_SUCCEED, reads it as a full AffairDetailMobileDto.
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryAllAffairDetails(task_id, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryAllAffairDetails() - result:{}", result);
                try {
                    if (!StringUtils.isBlank(result)) {
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if (operateResult != null) {
                            if (OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                                // On any other code, taskInfoDetailJson is left unchanged and
                                // keeps a detail from an earlier resume, if there was one.
                                taskInfoDetailJson = JSONObject.parseObject(result, AffairDetailMobileDto.class);
                                logger.debug("queryAllAffairDetails() - taskInfoDetailJson:{}", taskInfoDetailJson);
                            }
                        }

                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                // This second parse only logs the server's message. Its own try block keeps a
                // parse error from skipping the refresh below.
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String message = jsonObject.getString("message");
                    logger.debug("queryAllAffairDetails() - message:{}", message);
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                // Reached whether or not parsing succeeded, because both try blocks catch their
                // exceptions. The loading dialog is therefore dismissed and the timer cancelled
                // even on a failed load.
                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }

    /**
     * 查询时间跟踪列表
     */
    private void queryRepairTimeLineList(String affair_id) {
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryRepairsTimeLineList("" + affair_id, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                try {
                    logger.debug("queryRepairTimeLineList() - result:{}", result);
                    if (!StringUtils.isBlank(result)) {
                        // The reply is expected to be a bare JSON array of timeline entries. Each
                        // element is bound to TimeLineInfoJson in array order.
                        JSONArray jsonList = JSONObject.parseArray(result);
                        if (jsonList != null && jsonList.size() > 0) {
                            logger.debug("queryRepairTimeLineList() - jsonList:{}", jsonList);
                            // A new list replaces the old one only for a non-empty array.
                            timeLineInfoJsons = new ArrayList<>();
                            for (int i = 0; i < jsonList.size(); ++i) {
                                TimeLineInfoJson timeLineInfoJson = jsonList.getObject(i, TimeLineInfoJson.class);
                                logger.debug("queryRepairTimeLineList() - repairsTypeInfo:{}", timeLineInfoJson);
                                timeLineInfoJsons.add(timeLineInfoJson);
                            }
                        }
                    }
                    // This call sits inside the try block, so a parse error skips the refresh and
                    // leaves the shown timeline as it was.
                    handler.sendEmptyMessage(REFRESH_TIME_LINE);
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
    }

    /**
     * 根据数据更新界面
     */
    private void updateUI() {
        // Each text field is set to empty text when its value is blank, so text from a previous
        // load is not left behind on a refresh.
        if (taskInfoDetailJson != null) {
            //工单编号
            if (!StringUtils.isBlank("" + taskInfoDetailJson.getId())) {
                tv_task_number.setText("" + taskInfoDetailJson.getId());
            } else {
                tv_task_number.setText("");
            }
            //级别
            if (taskInfoDetailJson.getLevel() == 2) {
                // Levels map 2 to very urgent, 1 to urgent, and any other value, such as 0 or 3,
                // to normal.
                tv_dispose_grade.setText("非常紧急");
            } else if (taskInfoDetailJson.getLevel() == 1) {
                tv_dispose_grade.setText("紧急");
            } else {
                tv_dispose_grade.setText("一般");
            }
            //处理意见
            if (!StringUtils.isBlank(taskInfoDetailJson.getDealSuggestion())) {
                tv_dispose_desc.setText(taskInfoDetailJson.getDealSuggestion());
            } else {
                tv_dispose_desc.setText("");
            }
            //开始时间
            if (!StringUtils.isBlank(taskInfoDetailJson.getCreateTime())) {
                tv_task_start_time.setText(taskInfoDetailJson.getCreateTime());
            } else {
                tv_task_start_time.setText("");
            }
            //处理时间
            if (!StringUtils.isBlank(taskInfoDetailJson.getEndTime())) {
                tv_task_end_time.setText(taskInfoDetailJson.getEndTime());
            } else {
                tv_task_end_time.setText("");
            }
            //负责人姓名
            if (!StringUtils.isBlank(taskInfoDetailJson.getChargeUserName())) {
                tv_task_charge.setText(taskInfoDetailJson.getChargeUserName());
            } else {
                tv_task_charge.setText("");
            }
            //维修人姓名
            if (!StringUtils.isBlank(taskInfoDetailJson.getDealUserName())) {
                tv_task_deal.setText(taskInfoDetailJson.getDealUserName());
            } else {
                tv_task_deal.setText("");
            }
            //报修地址
            if (!StringUtils.isBlank(taskInfoDetailJson.getAffairAddr())) {
                tv_repairs_address.setText(taskInfoDetailJson.getAffairAddr());
            } else {
                tv_repairs_address.setText("");
            }
            //报修人
            if (!StringUtils.isBlank(taskInfoDetailJson.getCommitUserName())) {
                tv_repairs_user_name.setText(taskInfoDetailJson.getCommitUserName());
            } else {
                tv_repairs_user_name.setText("");
            }
            //报修人电话
            if (!StringUtils.isBlank(taskInfoDetailJson.getCommitUserTel())) {
                tv_repairs_user_phone.setText(taskInfoDetailJson.getCommitUserTel());
            } else {
                tv_repairs_user_phone.setText("");
            }
            //报修类型
            StringBuffer title = new StringBuffer();
            // Joins the type and subtype names with a dash; for example, names A and B give "A-B".
            title.append(taskInfoDetailJson.getAffairTypeName());
            title.append("-");
            title.append(taskInfoDetailJson.getAffairSubtypeName());
            tv_repairs_type.setText(title.toString());
            //报修描述
            if (!StringUtils.isBlank(taskInfoDetailJson.getNote())) {
                tv_repairs_desc.setText(taskInfoDetailJson.getNote());
            } else {
                tv_repairs_desc.setText("");
            }
            //根据状态显示或隐藏按钮
            changeButtonStatus();
            //获取报修的图片和语音
            List<AffairAttachmentsInfoJson> attachmentsInfoJsons = taskInfoDetailJson.getAffairAttachments();
            if (attachmentsInfoJsons != null && attachmentsInfoJsons.size() > 0) {
                // Splits attachments by source_type: types 6 and 7 go to the voice grid, type 1
                // goes to the photo grid, and any other type is dropped. For types 1, 6, 3 and 7,
                // the voice list gets two items, the photo list one, and the 3 is ignored.
                List<AffairAttachmentsInfoJson> voiceList = new ArrayList<>();
                List<AffairAttachmentsInfoJson> imgList = new ArrayList<>();
                for (int i = 0; i < attachmentsInfoJsons.size(); ++i) {
                    AffairAttachmentsInfoJson attachmentsInfoJson = attachmentsInfoJsons.get(i);
                    //6、7为语音，1为图片
                    if (attachmentsInfoJson.getSource_type() == 6
                            || attachmentsInfoJson.getSource_type() == 7) {
                        voiceList.add(attachmentsInfoJson);
                    } else if (attachmentsInfoJson.getSource_type() == 1) {
                        imgList.add(attachmentsInfoJson);
                    }
                }
                logger.debug("handle - voiceList:{}, imgList:{}", voiceList.size(), imgList.size());

                // A grid with items hides its placeholder and gets a fresh adapter built with the
                // inherited screen sizes dw and dh. An empty list shows the placeholder instead.
                if (voiceList.size() > 0) {
                    tv_not_data_voice.setVisibility(View.GONE);
                    ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(this, voiceList, dw, dh);
                    gv_aff_voice.setAdapter(imageViewAdapter);
                } else {
                    tv_not_data_voice.setVisibility(View.VISIBLE);
                }
                if (imgList.size() > 0) {
                    tv_not_data_photo.setVisibility(View.GONE);
                    ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(this, imgList, dw, dh);
                    gv_aff_img.setAdapter(imageViewAdapter);
                } else {
                    tv_not_data_photo.setVisibility(View.VISIBLE);
                }
            } else {
                // With no attachments at all, both placeholders are shown.
                tv_not_data_voice.setVisibility(View.VISIBLE);
                tv_not_data_photo.setVisibility(View.VISIBLE);
            }

            //评价信息
            UserEvaluation userEvaluation = taskInfoDetailJson.getUserEvaluation();
            if (userEvaluation != null) {
                // The evaluation block is shown only when the order carries a UserEvaluation.
                rl_evaluate_info.setVisibility(View.VISIBLE);
                //评价内容
                tv_evaluate_desc.setText(userEvaluation.getUserEvaluation());
                //评分
                if (userEvaluation.getUserScore() != null) {
                    // The numeric score is looked up in UserScoreEnum and its strValue text is
                    // shown. A null score leaves the grade text as it was.
                    int score = userEvaluation.getUserScore().intValue();
                    UserScoreEnum scoreEnum = UserScoreEnum.valueOf(Integer.valueOf(score));
                    tv_evaluate_grade.setText(scoreEnum.strValue());
                }
                //获取用户评价语音
                if (taskInfoDetailJson.getEvaluationAttachments().size() > 0) {
                    tv_not_data_voice_evaluate.setVisibility(View.GONE);
                    ImageAndVoiceViewAdapter imageViewAdapter = new ImageAndVoiceViewAdapter(this, taskInfoDetailJson.getEvaluationAttachments(), dw, dh);
                    gv_aff_voice_evaluate.setAdapter(imageViewAdapter);
                } else {
                    tv_not_data_voice_evaluate.setVisibility(View.VISIBLE);
                }
            } else {
                // Without an evaluation, the whole evaluation block, including its voice grid, is
                // hidden.
                rl_evaluate_info.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置处理按钮状态
     */
    private void setButtonDealStatus(boolean isAvailable) {
        // Enabling restores click handling and the active background. Disabling stops clicks from
        // reaching onClick and applies the gray background.
        if (isAvailable) {
            btn_deal.setClickable(true);
            btn_deal.setBackgroundResource(R.drawable.shape_video_button);
        } else {
            btn_deal.setClickable(false);
            btn_deal.setBackgroundResource(R.drawable.shape_deep_gray_button);
        }
    }

    /**
     * 设置重新指派按钮状态
     */
    private void setButtonDesignateStatus(boolean isAvailable) {
        // Same pattern as setButtonDealStatus, applied to the reassign button.
        if (isAvailable) {
            btn_designate.setClickable(true);
            btn_designate.setBackgroundResource(R.drawable.shape_video_button);
        } else {
            btn_designate.setClickable(false);
            btn_designate.setBackgroundResource(R.drawable.shape_deep_gray_button);
        }
    }

    /**
     * 根据状态改变按钮状态
     */
    private void changeButtonStatus() {
        // The order's handler and owner ids are concatenated into strings so they can be matched
        // with the user's user_id string; for example, a handler id 42 becomes "42" and equals a
        // user_id of "42".
        if (taskInfoDetailJson != null) {
            String curUserId = userInfo.getUser_id();
            String dealUserId = "" + taskInfoDetailJson.getDealUserId();
            String chargeUserId = "" + taskInfoDetailJson.getChargeUserId();
            logger.debug("changeButtonStatus() - curUserId:{}, dealUserId:{}, chargeUserId:{}"
                    , curUserId, dealUserId, chargeUserId);
            // Handle is enabled only for status 2 or 6, and only when the current user is the
            // handler. Reassign is enabled only for status 1 or 2, and only when the current user
            // is the owner. Statuses 0, 3, 4, 5 and 7, and any unknown value, disable both; the
            // default branch also leaves the status text as it was.
            switch (taskInfoDetailJson.getAffairStatus()) {//根据任务状态设置按钮
                case 0://立项
                    tv_task_status.setText("立项");
                    setButtonDealStatus(false);
                    setButtonDesignateStatus(false);
                    break;
                case 1://未分配
                    tv_task_status.setText("未分配");
                    setButtonDealStatus(false);
                    if (curUserId.equals(chargeUserId)) {
                        setButtonDesignateStatus(true);
                    } else {
                        setButtonDesignateStatus(false);
                    }
                    break;
                case 2://待处理
                    tv_task_status.setText("待处理");
                    if (curUserId.equals(dealUserId)) {
                        setButtonDealStatus(true);
                    } else {
                        setButtonDealStatus(false);
                    }
                    if (curUserId.equals(chargeUserId)) {
                        setButtonDesignateStatus(true);
                    } else {
                        setButtonDesignateStatus(false);
                    }
                    break;
                case 3://待评价
                    tv_task_status.setText("待评价");
                    setButtonDealStatus(false);
                    setButtonDesignateStatus(false);
                    break;
                case 4://待回访
                    tv_task_status.setText("待回访");
                    setButtonDealStatus(false);
                    setButtonDesignateStatus(false);
                    break;
                case 5://已完成
                    tv_task_status.setText("已完成");
                    setButtonDealStatus(false);
                    setButtonDesignateStatus(false);
                    break;
                case 6://正在处理
                    tv_task_status.setText("正在处理");
                    if (curUserId.equals(dealUserId)) {
                        setButtonDealStatus(true);
                    } else {
                        setButtonDealStatus(false);
                    }
                    setButtonDesignateStatus(false);
                    break;
                case 7://重新处理
                    tv_task_status.setText("重新处理");
                    setButtonDealStatus(false);
                    setButtonDesignateStatus(false);
                    break;
                default:
                    setButtonDealStatus(false);
                    setButtonDesignateStatus(false);
                    break;
            }
        }
    }

    /**
     * 获取用户评论语音
     */
    public List<AffairAttachmentsInfoJson> getUserEvaluationVoice() {
        List<AffairAttachmentsInfoJson> list = new ArrayList<AffairAttachmentsInfoJson>();
        if (taskInfoDetailJson != null && taskInfoDetailJson.getEndTime() != null) {
            for (int i = 0; i < taskInfoDetailJson.getAffairAttachments().size(); i++) {
            }
        }
        return list;
    }

    /**
     * @return void
     * @Description 等待dialog，设置定时，如果dialog不能消除需要手动关闭
     */
    private void showLoadDialog() {
        // The null check keeps repeated onResume calls from stacking dialogs. The handler sets the
        // field back to null when it dismisses the dialog, so the next resume opens a new one.
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(this, 5)
                    .setTitleText("Loading");
            loadingDialog.show();
            // Not cancelable, so the back key cannot close it. The timer below is the fallback
            // that closes it.
            loadingDialog.setCancelable(false);
            loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));

            // Any earlier timer is cancelled before a new one is made, so at most one timeout is
            // pending.
            if (timerDialog != null) {
                timerDialog.cancel();
                timerDialog = null;
            }
            timerDialog = new Timer();
            // The TimerTask runs on the Timer's own thread, so after 5000 ms it posts
            // REQUEST_TIMEOUT to the handler rather than closing the dialog itself.
            timerDialog.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(REQUEST_TIMEOUT);
                }
            }, 5000L);
        }
    }

    /**
     * @return void
     * @Description 顶部状态栏初始化
     */
    private void initStutasBar() {
        try {
            //沉浸式状态栏改为透明
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                // When translucent bars are on, a placeholder view at the top is shown and sized
                // to the status bar's height, so the header starts below the system status bar.
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = rl_stutas_bar.getLayoutParams();
                params.height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * @Description 初始化界面View
     */
    private void initView() {
        //头部view
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);

        //返回键
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 48, 48);

        tv_head_name = (TextView) findViewById(R.id.tv_head_name);
        // Font sizes come from AdaptiveUtil.getFontSize, which takes a design size with the
        // inherited designWidth and dw. The result is applied in raw pixels through
        // COMPLEX_UNIT_PX.
        tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));

        //字体大小
        int textSize = AdaptiveUtil.getFontSize(30, designWidth, dw);
        int textSizeMin = AdaptiveUtil.getFontSize(28, designWidth, dw);
        int size = AdaptiveUtil.getFontSize(25, designWidth, dw);
        //处理跟踪item
        RelativeLayout Tab1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabhost_time_item_layout, null);
        RelativeLayout re_tabhost_list = (RelativeLayout) Tab1.findViewById(R.id.re_tabhost_list);
        setViewParams(re_tabhost_list, null, null, null, 100);

        final TextView tv_tabhost_item_title = (TextView) Tab1.findViewById(R.id.tv_tabhost_item_title);
        tv_tabhost_item_title.setText(TAB_KEY_SCENE);
        tv_tabhost_item_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        final ImageView tv_tabhost_item_tag = (ImageView) Tab1.findViewById(R.id.tv_tabhost_item_tag);
        setViewParams(tv_tabhost_item_tag, null, null, 200, 10);

        //工单信息item
        RelativeLayout Tab2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabhost_info_item_layout, null);
        RelativeLayout re_tabhost_map = (RelativeLayout) Tab2.findViewById(R.id.re_tabhost_map);
        setViewParams(re_tabhost_map, null, null, null, 100);

        final TextView tv_tabhost_item_title1 = (TextView) Tab2.findViewById(R.id.tv_tabhost_item_title1);
        tv_tabhost_item_title1.setText(TAB_KEY_TYPE);
        tv_tabhost_item_title1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        final ImageView tv_tabhost_item_tag1 = (ImageView) Tab2.findViewById(R.id.tv_tabhost_item_tag1);
        setViewParams(tv_tabhost_item_tag1, null, null, 200, 10);

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() is required before addTab when the TabHost is found by id rather than hosted in
        // a TabActivity.
        tabHost.setup();
        // tab切换
        tabHost.addTab(tabHost.newTabSpec(TAB_KEY_SCENE).setIndicator(Tab1).setContent(R.id.rl_scene_list));
        tabHost.addTab(tabHost.newTabSpec(TAB_KEY_TYPE).setIndicator(Tab2).setContent(R.id.rl_type_list));
        tv_tabhost_item_title.setTextColor(getResources().getColor(R.color.color_head_bg));
        tv_tabhost_item_title1.setTextColor(getResources().getColor(R.color.color_black));
        //切换监听
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (TAB_KEY_SCENE.equals(tabId)) {
                    tv_tabhost_item_title.setTextColor(getResources().getColor(R.color.color_head_bg));
                    tv_tabhost_item_title1.setTextColor(getResources().getColor(R.color.color_black));
                    tv_tabhost_item_tag.setVisibility(View.VISIBLE);
                    tv_tabhost_item_tag1.setVisibility(View.GONE);
                } else {
                    tv_tabhost_item_title.setTextColor(getResources().getColor(R.color.color_black));
                    tv_tabhost_item_title1.setTextColor(getResources().getColor(R.color.color_head_bg));
                    tv_tabhost_item_tag.setVisibility(View.GONE);
                    tv_tabhost_item_tag1.setVisibility(View.VISIBLE);
                }
            }
        });

        //时间轴列表
        ListView ll_job_list = (ListView) findViewById(R.id.ll_of_list);
        setViewParams(ll_job_list, null, 20, null, null);
        // Starts with no data. REFRESH_TIME_LINE supplies the list once the timeline request
        // returns.
        mtJobListAdapter = new TimeLineListAdapter(this, null, dw, dh);
        ll_job_list.setAdapter(mtJobListAdapter);

        //基本信息
        //处理级别
        RelativeLayout rl_dispose_grade = (RelativeLayout) findViewById(R.id.rl_dispose_grade);
        setViewParams(rl_dispose_grade, null, null, null, 110);
        rl_dispose_grade.setOnClickListener(this);
        TextView tv_dispose_grade_text = (TextView) findViewById(R.id.tv_dispose_grade_text);
        tv_dispose_grade_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_dispose_grade_text, 20, null, null, null);
        tv_dispose_grade = (TextView) findViewById(R.id.tv_dispose_grade);
        tv_dispose_grade.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_dispose_grade, 425, null, 300, null);

        //处理意见
        RelativeLayout rl_dispose_desc = (RelativeLayout) findViewById(R.id.rl_dispose_desc);
        setViewParams(rl_dispose_desc, null, null, null, 150);
        rl_dispose_desc.setOnClickListener(this);
        TextView tv_dispose_desc_text = (TextView) findViewById(R.id.tv_dispose_desc_text);
        tv_dispose_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_dispose_desc_text, 20, null, null, null);
        tv_dispose_desc = (TextView) findViewById(R.id.tv_dispose_desc);
        tv_dispose_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_dispose_desc, 225, null, 500, null);

        //工单编号
        RelativeLayout rl_task_number = (RelativeLayout) findViewById(R.id.rl_task_number);
        setViewParams(rl_task_number, null, 20, null, 110);
        rl_task_number.setOnClickListener(this);
        TextView tv_task_number_text = (TextView) findViewById(R.id.tv_task_number_text);
        tv_task_number_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_task_number_text, 20, null, null, null);
        tv_task_number = (TextView) findViewById(R.id.tv_task_number);
        tv_task_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_task_number, 425, null, 300, null);

        //工单状态
        RelativeLayout rl_task_status = (RelativeLayout) findViewById(R.id.rl_task_status);
        setViewParams(rl_task_status, null, null, null, 110);
        rl_task_status.setOnClickListener(this);
        TextView tv_task_status_text = (TextView) findViewById(R.id.tv_task_status_text);
        tv_task_status_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_task_status_text, 20, null, null, null);
        tv_task_status = (TextView) findViewById(R.id.tv_task_status);
        tv_task_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_task_status, 425, null, 300, null);

        //开始时间
        RelativeLayout rl_task_start_time = (RelativeLayout) findViewById(R.id.rl_task_start_time);
        setViewParams(rl_task_start_time, null, null, null, 110);
        TextView tv_task_start_time_text = (TextView) findViewById(R.id.tv_task_start_time_text);
        tv_task_start_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_task_start_time_text, 20, null, null, null);
        tv_task_start_time = (TextView) findViewById(R.id.tv_task_start_time);
        tv_task_start_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_task_start_time, 425, null, 300, null);

        //处理时间
        RelativeLayout rl_task_end_time = (RelativeLayout) findViewById(R.id.rl_task_end_time);
        setViewParams(rl_task_end_time, null, null, null, 110);
        TextView tv_task_end_time_text = (TextView) findViewById(R.id.tv_task_end_time_text);
        tv_task_end_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_task_end_time_text, 20, null, null, null);
        tv_task_end_time = (TextView) findViewById(R.id.tv_task_end_time);
        tv_task_end_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_task_end_time, 425, null, 300, null);

        //工单负责人
        RelativeLayout rl_task_charge = (RelativeLayout) findViewById(R.id.rl_task_charge);
        setViewParams(rl_task_charge, null, null, null, 110);
        TextView tv_task_charge_text = (TextView) findViewById(R.id.tv_task_charge_text);
        tv_task_charge_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_task_charge_text, 20, null, null, null);
        tv_task_charge = (TextView) findViewById(R.id.tv_task_charge);
        tv_task_charge.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_task_charge, 425, null, 300, null);

        //维修人
        RelativeLayout rl_task_deal = (RelativeLayout) findViewById(R.id.rl_task_deal);
        setViewParams(rl_task_deal, null, null, null, 110);
        TextView tv_task_deal_text = (TextView) findViewById(R.id.tv_task_deal_text);
        tv_task_deal_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_task_deal_text, 20, null, null, null);
        tv_task_deal = (TextView) findViewById(R.id.tv_task_deal);
        tv_task_deal.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_task_deal, 425, null, 300, null);

        //报修人
        RelativeLayout rl_repairs_user_name = (RelativeLayout) findViewById(R.id.rl_repairs_user_name);
        setViewParams(rl_repairs_user_name, null, 20, null, 110);
        rl_repairs_user_name.setOnClickListener(this);
        TextView tv_repairs_user_name_text = (TextView) findViewById(R.id.tv_repairs_user_name_text);
        tv_repairs_user_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_repairs_user_name_text, 20, null, null, null);
        tv_repairs_user_name = (TextView) findViewById(R.id.tv_repairs_user_name);
        tv_repairs_user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_repairs_user_name, 425, null, 300, null);

        //联系电话
        RelativeLayout rl_repairs_user_phone = (RelativeLayout) findViewById(R.id.rl_repairs_user_phone);
        setViewParams(rl_repairs_user_phone, null, null, null, 110);
        rl_repairs_user_phone.setOnClickListener(this);
        TextView tv_repairs_user_phone_text = (TextView) findViewById(R.id.tv_repairs_user_phone_text);
        tv_repairs_user_phone_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_repairs_user_phone_text, 20, null, null, null);
        tv_repairs_user_phone = (TextView) findViewById(R.id.tv_repairs_user_phone);
        tv_repairs_user_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_repairs_user_phone, 425, null, 300, null);

        //报修地址
        RelativeLayout rl_repairs_address = (RelativeLayout) findViewById(R.id.rl_repairs_address);
        setViewParams(rl_repairs_address, null, null, null, 110);
        rl_repairs_address.setOnClickListener(this);
        tv_repairs_address_text = (TextView) findViewById(R.id.tv_repairs_address_text);
        tv_repairs_address_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_repairs_address_text, 20, null, null, null);
        tv_repairs_address = (TextView) findViewById(R.id.tv_repairs_address);
        tv_repairs_address.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_repairs_address, 325, null, 400, null);

        //报修类型
        RelativeLayout rl_repairs_type = (RelativeLayout) findViewById(R.id.rl_repairs_type);
        setViewParams(rl_repairs_type, null, null, null, 110);
        rl_repairs_type.setOnClickListener(this);
        tv_repairs_type_text = (TextView) findViewById(R.id.tv_repairs_type_text);
        tv_repairs_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_repairs_type_text, 20, null, null, null);
        tv_repairs_type = (TextView) findViewById(R.id.tv_repairs_type);
        tv_repairs_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_repairs_type, 425, null, 300, null);

        //语音说明
        RelativeLayout rl_content_voice = (RelativeLayout) findViewById(R.id.rl_content_voice);
        setViewParams(rl_content_voice, null, null, null, 250);
        TextView tv_voice_text = (TextView) findViewById(R.id.tv_voice_text);
        tv_voice_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_voice_text, 20, 20, null, null);
        tv_not_data_voice = (TextView) findViewById(R.id.tv_not_data_voice);
        tv_not_data_voice.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_not_data_voice, 30, 20, null, null);
        gv_aff_voice = (GridView) findViewById(R.id.gv_aff_voice);
        setViewParams(gv_aff_voice, 30, 20, 370, null);

        //报修描述
        RelativeLayout rl_repairs_desc = (RelativeLayout) findViewById(R.id.rl_repairs_desc);
        setViewParams(rl_repairs_desc, null, null, null, 200);
        rl_repairs_desc.setOnClickListener(this);
        tv_repairs_desc_text = (TextView) findViewById(R.id.tv_repairs_desc_text);
        tv_repairs_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_repairs_desc_text, 20, 20, null, null);
        tv_repairs_desc = (TextView) findViewById(R.id.tv_repairs_desc);
        tv_repairs_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_repairs_desc, 20, 20, null, null);

        //报修照片
        RelativeLayout rl_repairs_photo = (RelativeLayout) findViewById(R.id.rl_repairs_photo);
        setViewParams(rl_repairs_photo, null, null, null, 250);
        TextView tv_photo_text = (TextView) findViewById(R.id.tv_photo_text);
        tv_photo_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_photo_text, 20, 20, null, null);
        tv_not_data_photo = (TextView) findViewById(R.id.tv_not_data_photo);
        tv_not_data_photo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_not_data_photo, 30, 20, null, null);
        gv_aff_img = (GridView) findViewById(R.id.gv_aff_img);
        gv_aff_img.setFocusable(false);
        setViewParams(gv_aff_img, 30, 20, 370, null);

        //评价信息
        rl_evaluate_info = (RelativeLayout) findViewById(R.id.rl_evaluate_info);
        // updateUI decides per order whether this evaluation block is shown or hidden.
        setViewParams(rl_evaluate_info, null, 20, null, 500);
        //评价信息显示
        RelativeLayout rl_evaluate_text = (RelativeLayout) findViewById(R.id.rl_evaluate_text);
        setViewParams(rl_evaluate_text, null, null, null, 110);
        TextView tv_evaluate_info_text = (TextView) findViewById(R.id.tv_evaluate_info_text);
        tv_evaluate_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_evaluate_info_text, 20, null, null, null);
        tv_evaluate_grade = (TextView) findViewById(R.id.tv_evaluate_grade);
        tv_evaluate_grade.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_evaluate_grade, 425, null, 300, null);

        //评价内容
        RelativeLayout rl_evaluate_desc = (RelativeLayout) findViewById(R.id.rl_evaluate_desc);
        setViewParams(rl_evaluate_desc, null, null, null, 110);
        rl_evaluate_desc.setOnClickListener(this);
        TextView tv_evaluate_desc_text = (TextView) findViewById(R.id.tv_evaluate_desc_text);
        tv_evaluate_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_evaluate_desc_text, 20, null, null, null);
        tv_evaluate_desc = (TextView) findViewById(R.id.tv_evaluate_desc);
        tv_evaluate_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_evaluate_desc, 425, null, 300, null);

        //评价语音
        RelativeLayout rl_content_voice_evaluate = (RelativeLayout) findViewById(R.id.rl_content_voice_evaluate);
        setViewParams(rl_content_voice_evaluate, null, null, null, 250);
        TextView tv_voice_text_evaluate = (TextView) findViewById(R.id.tv_voice_text_evaluate);
        tv_voice_text_evaluate.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_voice_text_evaluate, 30, 20, null, null);
        tv_not_data_voice_evaluate = (TextView) findViewById(R.id.tv_not_data_voice_evaluate);
        tv_not_data_voice_evaluate.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_not_data_voice_evaluate, 30, 20, null, null);
        gv_aff_voice_evaluate = (GridView) findViewById(R.id.gv_aff_voice_evaluate);
        setViewParams(gv_aff_voice_evaluate, 30, 20, 370, null);

        //底部空白
        RelativeLayout rl_other_content = (RelativeLayout) findViewById(R.id.rl_other_content);
        setViewParams(rl_other_content, null, null, null, 20);

        //底部按钮
        RelativeLayout rl_bottom_button = (RelativeLayout) findViewById(R.id.rl_bottom_button);
        setViewParams(rl_bottom_button, null, null, null, 120);

        //处理按钮
        btn_deal = (Button) findViewById(R.id.btn_deal);
        btn_deal.setOnClickListener(this);
        btn_deal.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(btn_deal, null, null, 230, 80);
        setOnClickStyle(btn_deal, btn_deal, 0.8F);

        //重新指派按钮
        btn_designate = (Button) findViewById(R.id.btn_designate);
        btn_designate.setOnClickListener(this);
        btn_designate.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(btn_designate, 60, null, 230, 80);
        setOnClickStyle(btn_designate, btn_designate, 0.8F);
    }
}
