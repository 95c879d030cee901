/*
 * Shows the detail of one maintenance task and lets the user assign a handler to it. onCreate
 * reads the task id and rectify flag from the Intent, builds the views, shows a loading dialog
 * with a five-second timer and starts one of two detail requests. The network callbacks never
 * touch views; they store parsed data in fields and post message codes to the shared handler,
 * which fills the text fields and the check-item list. Picking a staff member from the popup
 * stores deal_userid, and the submit button sends the assignment and closes the screen when the
 * server reports success. taskInfoDetailJson, deal_userid, loadingDialog and timerDialog are the
 * state shared between the callbacks and the handler.
 */
package com.norsarix.smartwyemployee.ui.maintenance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.MtPlanItemListAdapter;
import com.norsarix.smartwyemployee.view.MtDealUserListPopupWindow;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.MtPlanItemInfo;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.MaintenanceSubjectInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.MaintenanceTaskInfoDetailJson;
import com.norsarix.smartwylib.pojo.jsonstaff.StaffInfoJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 未操作工单详情
 *
 */
public class MtPlanDetailNotOperationActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * One logger shared by every instance of this activity; request results and parsed objects are
     * logged at debug level, and caught exceptions at error level.
     */
    private static Logger logger = LoggerFactory.getLogger(MtPlanDetailNotOperationActivity.class);

    private TextView tv_mt_name = null;// 名称
    /**
     * Check-item list; an XListView used here as a plain list because pull-to-refresh and
     * load-more are switched off in initView.
     */
    private XListView ll_check_item_list = null;// 检查项列表
    private MtPlanItemListAdapter mtPlanItemListAdapter = null;// 检查项列表适配器

    private UserInfoJson userInfo = null;// 用户信息
    private UserInfoDAO userInfoDAO = null;// 用户信息数据操作对象

    /**
     * Staff id chosen in the handler popup; it stays null until a row is picked, and submit
     * refuses to send while it is blank.
     */
    private String deal_userid = null;// 指派的维保人员
    /**
     * Intent extra key under which the caller passes the task id as a String.
     */
    public final static String TASK_ID = "taskId";
    /**
     * Intent extra key for an int flag; the value 2 selects the rectify request and orange status
     * text, and any other value, including the default 0 when the extra is absent, selects the
     * normal request.
     */
    public final static String IS_RECTIFY ="isRectify";

    private String taskId = null;// 任务ID
    private int isRectify; //是否是整改
    private SweetAlertDialog loadingDialog = null;// 加载提示框

    /**
     * Five-second timeout timer; it exists only alongside loadingDialog and is cancelled by either
     * REFRESH_INFO or REQUEST_TIMEOUT.
     */
    private Timer timerDialog = null;

    // view
    private TextView tv_mt_numbers = null;// 编号
    private TextView tv_mt_starttime = null;// 开始时间
    private TextView tv_mt_endtime;// 结束时间
    private TextView tv_mt_check;// 点检人
    private TextView tv_mt_duty;// 责任人
    private TextView tv_mt_deal;// 处理人
    private TextView tv_mt_status;// 状态

    /**
     * Stays null until a detail response parses with the success code; REFRESH_INFO reads it to
     * fill the screen.
     */
    private MaintenanceTaskInfoDetailJson taskInfoDetailJson = null;// 任务详情
    /**
     * Staff list handed unchanged to the handler popup each time it is opened.
     */
    private List<StaffInfoJson> staffInfoJsons = null;//所有用户信息

    /**
     * Message codes posted to handler; each must be distinct because handleMessage switches on
     * them.
     */
    private final int REFRESH_INFO = 2;// 刷新界面数据
    private final int REQUEST_TIMEOUT = 3;//请求超时
    private final int COMMIT_SUCCESS = 0;//操作成功
    private final int COMMIT_FAIL = 1;//操作失败

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and handleMessage can update views even when messages come from the Timer thread or a
     * network callback.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Assignment succeeded: close the progress dialog, then finish so the screen does
                // not remain open with a stale handler field.
                case COMMIT_SUCCESS:
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.cancel();
                        dialog = null;
                    }
                    Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Assignment failed: msg.obj holds the server's error_msg when one was parsed,
                // otherwise null.
                case COMMIT_FAIL:
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        String desc = (String) msg.obj;
                        // A null or blank message falls back to the generic "network is poor" text
                        // before showFailedProblem shows it.
                        if (StringUtils.isBlank(desc)) {
                            desc = "网络不给力";
                        }
                        showFailedProblem(desc);
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case REFRESH_INFO:// 刷新界面数据
                    try {
                        // The timer is cancelled first so a pending timeout cannot fire after the
                        // data has already arrived.
                        if (timerDialog != null) {
                            timerDialog.cancel();
                            timerDialog = null;
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }

                        // Null when the request failed, the response was blank or the code was not
                        // success; the labels then keep whatever text the layout gives them.
                        if (taskInfoDetailJson != null) {
                            if (!StringUtils.isBlank(taskInfoDetailJson.getName())) {
                                tv_mt_name.setText(taskInfoDetailJson.getName());// 保养名称
                            } else {
                                tv_mt_name.setText("");
                            }

                            // A blank plan id shows "无" ("none"), while the other blank fields are
                            // cleared to an empty string.
                            if (!StringUtils.isBlank(taskInfoDetailJson.getPlan_id())) {
                                tv_mt_numbers.setText(taskInfoDetailJson.getPlan_id());// 任务编号
                            } else {
                                tv_mt_numbers.setText("无");
                            }
                            if (!StringUtils.isBlank(taskInfoDetailJson.getCreatetime())) {
                                tv_mt_starttime.setText(taskInfoDetailJson.getCreatetime());// 开始时间
                            } else {
                                tv_mt_starttime.setText("");
                            }
                            if (!StringUtils.isBlank(taskInfoDetailJson.getEndtime())) {
                                tv_mt_endtime.setText(taskInfoDetailJson.getEndtime());// 结束时间
                            } else {
                                tv_mt_endtime.setText("");
                            }
                            if (!StringUtils.isBlank(taskInfoDetailJson.getCheck_username())) {
                                tv_mt_check.setText(taskInfoDetailJson.getCheck_username());// 点检人
                            } else {
                                tv_mt_check.setText("");
                            }
                            if (!StringUtils.isBlank(taskInfoDetailJson.getCharge_username())) {
                                tv_mt_duty.setText(taskInfoDetailJson.getCharge_username());// 责任人
                            } else {
                                tv_mt_duty.setText("");
                            }
                            if (!StringUtils.isBlank(taskInfoDetailJson.getDeal_username())) {
                                tv_mt_deal.setText(taskInfoDetailJson.getDeal_username());// 处理人
                            } else {
                                tv_mt_deal.setText("");
                            }
                            // The numeric status is mapped to its label by getStatusDesc, e.g. 3
                            // gives "待整改".
                            tv_mt_status.setText(getStatusDesc(taskInfoDetailJson.getStatus()));// 状态
                            // Colour follows the screen mode from the Intent, not the status
                            // value: orange when isRectify is 2, green otherwise.
                            if (isRectify == 2){
                                tv_mt_status.setTextColor(getResources().getColor(R.color.color_orange_text));
                            }else {
                                tv_mt_status.setTextColor(getResources().getColor(R.color.color_green_new));
                            }
                            // 检查项
                            List<MaintenanceSubjectInfoJson> subjects = taskInfoDetailJson.getSubjects();
                            // A null subject list leaves the adapter's current rows untouched.
                            if (subjects != null && mtPlanItemListAdapter != null) {
                                mtPlanItemListAdapter.setDatas(subjects);
                                mtPlanItemListAdapter.notifyDataSetChanged();
                                // Called after each adapter change so the list's height is
                                // recomputed from its new rows.
                                UiUtil.setListViewHeightBasedOnChildren(ll_check_item_list);
                            }
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                // The timeout only removes the loading dialog and the timer; the request is not
                // cancelled, so a late response still fills the screen through REFRESH_INFO.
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

    /**
     * @Method:  onCreate
     * @Param: [savedInstanceState]
     * @Return: void
     * @Descrpiton: onCreate方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initStutasBar and initView, because both look up views
        // with findViewById.
        setContentView(R.layout.mt_plan_detail_not_operation_layout);
        // 初始化状态栏
        initStutasBar();

        // Failure to read the stored user is only logged; userInfo then stays null and the screen
        // still loads.
        try {
            userInfoDAO = new UserInfoDAOImpl(this);
            userInfo = userInfoDAO.queryUserInfo();
            logger.debug("onCreate() - userInfo:{}", userInfo);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        // Views and the adapter are created before the request starts, so REFRESH_INFO finds them
        // in place when the response arrives.
        initView();

        Intent intent = getIntent();
        taskId = intent.getStringExtra(TASK_ID);// 获得任务ID
        // A missing extra reads as 0, which takes the normal request path below.
        isRectify = intent.getIntExtra(IS_RECTIFY,0);

        // The dialog and its timeout are started before the request so they cover the whole wait.
        showLoadDialog();

        // 请求数据
        if (isRectify==2){
            // Rectify mode (isRectify 2) uses the rectify detail request; every other value uses
            // queryDetail.
            queryDetailRectify(taskId);
        }else{
            queryDetail(taskId);
        }

    }

    /**
     * 显示加载提示框
     */
    private void showLoadDialog() {
        // Guard against stacking: a second call while a dialog is already showing creates neither
        // a new dialog nor a new timer.
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(this, 5);
            loadingDialog.setTitleText("Loading");
            loadingDialog.show();
            // Not cancelable, so the back key cannot dismiss it; only REFRESH_INFO or
            // REQUEST_TIMEOUT closes it.
            loadingDialog.setCancelable(false);
            loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));

            // Any earlier timer is stopped so only one timeout can be pending at a time.
            if (timerDialog != null) {
                timerDialog.cancel();
                timerDialog = null;
            }

            // java.util.Timer runs its task on its own background thread, so the task posts
            // REQUEST_TIMEOUT to the handler instead of touching the dialog; 5000 ms is the
            // longest the dialog stays up without a response.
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
     * 请求详情信息
     *
     * @param task_id
     */
    private void queryDetail(String task_id) {
        // Requests the normal task detail and stores the parsed result in taskInfoDetailJson for
        // the handler to display.
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryMaintenanceTaskDetail(task_id, new MallAgent.OnHttpResultListener() {

            @Override
            public void theResult(String result) {
                logger.debug("queryDetail() - result:{}", result);
                try {
                    if (!StringUtils.isBlank(result)) {
                        // The response is parsed twice: first as OperateResult to check the code,
                        // then, only on success, as the full detail object.
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                            taskInfoDetailJson = JSONObject.parseObject(result, MaintenanceTaskInfoDetailJson.class);
                            logger.debug("queryDetail() - taskInfoDetailJson:{}", taskInfoDetailJson);
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }

                // Sent whether or not parsing succeeded, so the loading dialog and timer are
                // always cleared once a response arrives.
                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }

    /**
     * 请求详情信息
     *
     * @param task_id
     */
    private void queryDetailRectify(String task_id) {
        // Same flow as queryDetail, but calls the rectify detail request; the result goes into the
        // same taskInfoDetailJson field.
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryMaintenanceTaskDetailRectify(task_id, new MallAgent.OnHttpResultListener() {

            @Override
            public void theResult(String result) {
                logger.debug("queryDetail() - result:{}", result);
                try {
                    if (!StringUtils.isBlank(result)) {
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                            taskInfoDetailJson = JSONObject.parseObject(result, MaintenanceTaskInfoDetailJson.class);
                            logger.debug("queryDetail() - taskInfoDetailJson:{}", taskInfoDetailJson);
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }

                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }

    /**
     * 初始化页面
     */
    @SuppressLint("NewApi")
    private void initView() {

        // 头部视图
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        // Layout sizes here are design-space numbers passed to setViewParams; null arguments are
        // passed for the values not being set.
        setViewParams(rl_head, null, null, null, 100);

        // 返回按钮
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);

        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        // Font sizes are given against designWidth, scaled by AdaptiveUtil.getFontSize for the
        // device width dw, and applied as raw pixels through COMPLEX_UNIT_PX.
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

        // 提交按钮
        RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        setViewParams(rl_button, 600, null, 120, 90);
        // Only rl_back and rl_button get this activity as click listener here; onClick dispatches
        // on the view id.
        rl_button.setOnClickListener(this);

        TextView tv_button = (TextView) findViewById(R.id.tv_button);
        tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setOnClickStyle(rl_button, tv_button, 0.5f);

        // 保养名称
        RelativeLayout rl_mt_name_text = (RelativeLayout) findViewById(R.id.rl_mt_name_text);
        setViewParams(rl_mt_name_text, null, 20, null, 100);
        TextView tv_mt_name_text = (TextView) findViewById(R.id.tv_mt_name_text);
        tv_mt_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_name_text, 20, null, null, null);
        tv_mt_name = (TextView) findViewById(R.id.tv_mt_name);
        tv_mt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_name, 357, null, 350, null);

        // 任务编号
        RelativeLayout rl_mt_numbers_text = (RelativeLayout) findViewById(R.id.rl_mt_numbers_text);
        setViewParams(rl_mt_numbers_text, null, null, null, 100);
        TextView tv_mt_numbers_text = (TextView) findViewById(R.id.tv_mt_numbers_text);
        tv_mt_numbers_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_numbers_text, 20, null, null, null);
        tv_mt_numbers = (TextView) findViewById(R.id.tv_mt_numbers);
        tv_mt_numbers.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_numbers, 357, null, 350, null);

        // 开始时间
        RelativeLayout rl_mt_starttime_text = (RelativeLayout) findViewById(R.id.rl_mt_starttime_text);
        setViewParams(rl_mt_starttime_text, null, null, null, 100);
        TextView tv_mt_starttime_text = (TextView) findViewById(R.id.tv_mt_starttime_text);
        tv_mt_starttime_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_starttime_text, 20, null, null, null);
        tv_mt_starttime = (TextView) findViewById(R.id.tv_mt_starttime);
        tv_mt_starttime.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_starttime, 357, null, 350, null);

        // 结束时间
        RelativeLayout rl_mt_endtime_text = (RelativeLayout) findViewById(R.id.rl_mt_endtime_text);
        setViewParams(rl_mt_endtime_text, null, null, null, 100);
        TextView tv_mt_endtime_text = (TextView) findViewById(R.id.tv_mt_endtime_text);
        tv_mt_endtime_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_endtime_text, 20, null, null, null);
        tv_mt_endtime = (TextView) findViewById(R.id.tv_mt_endtime);
        tv_mt_endtime.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_endtime, 357, null, 350, null);

        // 点检人
        RelativeLayout rl_mt_check_text = (RelativeLayout) findViewById(R.id.rl_mt_check_text);
        setViewParams(rl_mt_check_text, null, null, null, 100);
        TextView tv_mt_check_text = (TextView) findViewById(R.id.tv_mt_check_text);
        tv_mt_check_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_check_text, 20, null, null, null);
        tv_mt_check = (TextView) findViewById(R.id.tv_mt_check);
        tv_mt_check.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_check, 357, null, 350, null);

        // 责任人
        RelativeLayout rl_mt_duty_text = (RelativeLayout) findViewById(R.id.rl_mt_duty_text);
        setViewParams(rl_mt_duty_text, null, null, null, 100);
        TextView tv_mt_duty_text = (TextView) findViewById(R.id.tv_mt_duty_text);
        tv_mt_duty_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_duty_text, 20, null, null, null);
        tv_mt_duty = (TextView) findViewById(R.id.tv_mt_duty);
        tv_mt_duty.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_duty, 357, null, 350, null);

        // 处理人
        RelativeLayout rl_mt_deal_text = (RelativeLayout) findViewById(R.id.rl_mt_deal_text);
        setViewParams(rl_mt_deal_text, null, null, null, 100);
        TextView tv_mt_deal_text = (TextView) findViewById(R.id.tv_mt_deal_text);
        tv_mt_deal_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_deal_text, 20, null, null, null);
        tv_mt_deal = (TextView) findViewById(R.id.tv_mt_deal);
        tv_mt_deal.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_deal, 357, null, 350, null);

        // 状态
        RelativeLayout rl_mt_status_text = (RelativeLayout) findViewById(R.id.rl_mt_status_text);
        setViewParams(rl_mt_status_text, null, null, null, 100);
        TextView tv_mt_status_text = (TextView) findViewById(R.id.tv_mt_status_text);
        tv_mt_status_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_status_text, 20, null, null, null);
        tv_mt_status = (TextView) findViewById(R.id.tv_mt_status);
        tv_mt_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_status, 357, null, 350, null);

        // 检查项
        RelativeLayout rl_check_item_text = (RelativeLayout) findViewById(R.id.rl_check_item_text);
        setViewParams(rl_check_item_text, null, 20, null, 90);
        TextView tv_check_item_text = (TextView) findViewById(R.id.tv_check_item_text);
        tv_check_item_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_check_item_text, 20, null, null, null);

        // 检查项列表
        RelativeLayout rl_check_item = (RelativeLayout) findViewById(R.id.rl_check_item);
        setViewParams(rl_check_item, null, 30, null, null);
        ll_check_item_list = (XListView) findViewById(R.id.ll_check_item_list);
        // Focus is turned off on the list, presumably so it does not take focus away from the
        // other views on the screen.
        ll_check_item_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ll_check_item_list.setFocusable(false);
        setViewParams(ll_check_item_list, null, null, null, null);
        ll_check_item_list.setPullLoadEnable(false);
        ll_check_item_list.setPullRefreshEnable(false);
        // The adapter receives the screen width and height dw and dh; its rows are replaced on
        // each REFRESH_INFO.
        mtPlanItemListAdapter = new MtPlanItemListAdapter(this, dw, dh);
        ll_check_item_list.setAdapter(mtPlanItemListAdapter);
        ll_check_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                try {
                    // List positions are one ahead of the data indexes, so tapping position 3
                    // reads data item 2; position 0 gives index -1, and the resulting exception is
                    // caught and logged below.
                    MaintenanceSubjectInfoJson infoJson = (MaintenanceSubjectInfoJson) mtPlanItemListAdapter.getDatas().get(position - 1);


                    // 展开/收起
                    if (infoJson.getDeal_status() == 0 || infoJson.getDeal_status() == 1) {
                        // Only items whose deal_status is 0 or 1 expand; the adapter keeps a
                        // single expanded index, with -1 meaning none is expanded.
                        int index = position - 1;
                        // Toggle example: with index 2 already expanded, tapping it again sets -1
                        // and collapses it; tapping index 4 instead moves the expansion to 4.
                        if (index == mtPlanItemListAdapter.getShowIndex()) {
                            mtPlanItemListAdapter.setShowIndex(-1);
                        } else {
                            mtPlanItemListAdapter.setShowIndex(index);
                        }
                        mtPlanItemListAdapter.notifyDataSetChanged();
                        UiUtil.setListViewHeightBasedOnChildren(ll_check_item_list);
                    }


                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }

            }
        });

        RelativeLayout rl_other_not = (RelativeLayout) findViewById(R.id.rl_other_not);
        setViewParams(rl_other_not, null, null, null, 50);
    }

    /**
     * 获得检查项
     *
     * @return
     */
    private List<MtPlanItemInfo> getMtPlanItemInfos() {

        // Builds a fixed list of five check items with ids 1 to 5 and the third constructor
        // argument false for each; nothing is read from the server here.
        List<MtPlanItemInfo> infos = new ArrayList<MtPlanItemInfo>();
        infos.add(new MtPlanItemInfo(1, "(1) 检查风机运行状况", false));
        infos.add(new MtPlanItemInfo(2, "(2) 检查调节阀和止回阀", false));
        infos.add(new MtPlanItemInfo(3, "(3) 管道是否畅通", false));
        infos.add(new MtPlanItemInfo(4, "(4) 检查控制箱和配电柜", false));
        infos.add(new MtPlanItemInfo(5, "(5) 检查风机震动和噪音", false));

        return infos;
    }

    @Override
    public void onClick(View view) {

        // Dispatches clicks by view id: back closes the screen, the button submits the assignment,
        // and the handler row opens the staff picker.
        switch (view.getId()) {
            case R.id.rl_back:// 返回
                finish();
                break;
            case R.id.rl_button:// 提交


                // The chosen staff member is checked before the task id, so a user who has not
                // picked anyone sees the "please select maintenance staff" prompt.
                if (StringUtils.isBlank(deal_userid)) {
                    Toast.makeText(getApplicationContext(), "请选择维保人员", Toast.LENGTH_SHORT).show();
                    break;
                }
                // A blank task id is only logged and nothing is sent to the server.
                if(StringUtils.isBlank(taskId)){
                    logger.error("onClick() - taskId is null.");
                    break;
                }
                // 指派维保人员
                designateDealUser(taskId, deal_userid);

                break;
            // Opens the staff picker; a pick updates only deal_userid and the handler label, and
            // nothing is sent until submit is pressed.
            case R.id.rl_mt_deal:// 处理人

                // 显示处理人列表
                createSharePop();

                break;

        }
    }

    /**
     * 指派维保人员
     *
     * @param taskId
     * @param deal_userid
     */
    private void designateDealUser(String taskId, String deal_userid) {
        // A progress dialog is started before the request; the handler closes it on either
        // COMMIT_SUCCESS or COMMIT_FAIL.
        startDialog("网络不给力，请稍候重试");
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.designateDealUser(taskId, deal_userid, new MallAgent.OnHttpResultListener() {

            @Override
            public void theResult(String result) {
                logger.debug("designateDealUser() - result:{}", result);

                // Success is read only from the boolean "result" field of the response.
                boolean data_id = false;
                try {
                    // For {"result":true} this sets true; a missing key, a null response or
                    // invalid JSON throws, the exception is caught, and the value stays false.
                    data_id = JSONObject.parseObject(result).getBoolean("result");
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                // Any non-true result goes down the failure path, where the response is parsed
                // again to find an error message.
                if (!data_id) {
                    OperateResult operateResult = null;
                    try {
                        operateResult = JSONObject.parseObject(result, OperateResult.class);
                        logger.debug("updateUserIcon() - operateResult:{}", operateResult);
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    Message message = new Message();
                    message.what = COMMIT_FAIL;
                    // The server's error_msg is attached only when present; otherwise obj stays
                    // null and the handler shows its default text.
                    if(operateResult != null && operateResult.getError_msg() != null) {
                        message.obj = operateResult.getError_msg();
                    }
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(COMMIT_SUCCESS);
                }


            }
        });
    }

    /**
     * 获得状态
     *
     * @param status
     * @return
     */
    private String getStatusDesc(int status) {
        // Values outside -1 to 7 fall through the switch and keep this default label "未分配"
        // ("unassigned").
        String sta = "未分配";
        switch (status) {
            // -1未分配、0未处理、1处理中、2待检查、3待整改4整改中5整改待核查6已完成7逾期；
            case -1:
                sta = "未分配";
                break;
            case 0:
                sta = "未处理";
                break;
            case 1:
                sta = "处理中";
                break;
            case 2:
                sta = "待检查";
                break;
            case 3:
                sta = "待整改";
                break;
            case 4:
                sta = "整改中";
                break;
            case 5:
                sta = "整改待核查";
                break;
            case 6:
                sta = "已完成";
                break;
            case 7:
                sta = "逾期";
                break;
        }
        return sta;
    }

    /**
     * Replaced by a new popup each time createSharePop runs.
     */
    private MtDealUserListPopupWindow menuWindow = null;// 处理人列表

    /**
     * 显示处理人列表
     */
    private void createSharePop() {
        // Each call builds a fresh popup with the current staffInfoJsons and the title "选择维保人员"
        // ("select maintenance staff").
        menuWindow = new MtDealUserListPopupWindow(MtPlanDetailNotOperationActivity.this, staffInfoJsons, "选择维保人员", dw, dh, null);

        // Anchored to the root view rl_main and shown at the bottom of the screen, centred
        // horizontally.
        menuWindow.showAtLocation(this.<View>findViewById(R.id.rl_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The listener is attached after the popup is shown and stays in place for as long as this
        // popup instance exists.
        menuWindow.setListener(new MtDealUserListPopupWindow.MtDealUserListPopupWindowListener() {

            @Override
            public void onItemClick(StaffInfoJson staffInfoJson) {
                try {
                    logger.debug("onItemClick() - staffInfoJson:{}", staffInfoJson);
                    // A null pick is ignored; otherwise the staff id is kept for submit and the
                    // staff member's name replaces the handler label.
                    if(staffInfoJson != null) {
                        deal_userid = staffInfoJson.getStaff_id();
                        tv_mt_deal.setText(staffInfoJson.getUser_name());
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
    }

    /**
     * 初始化状态栏
     */
    private void initStutasBar() {
        // The spacer is shown only when translucent bars are enabled; otherwise the layout's own
        // visibility is left unchanged.
        try {
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                // 状态栏
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                // The spacer takes the system status bar height so the header sits below the
                // status bar when translucent bars are on.
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

    }

}
