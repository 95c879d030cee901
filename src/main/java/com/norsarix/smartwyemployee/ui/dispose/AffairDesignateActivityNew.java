/*
 * Screen where a staff member assigns an affair to a repair handler, sets a handling deadline,
 * picks one of three results, adds a note and submits the assignment. onCreate reads the affair
 * and dispatch ids from the launching Intent, loads the local user and starts two MallAgent
 * requests: one fills the staff list of the user's department, the other loads the affair detail
 * that prefills the handler name and deadline and supplies the dispatch id. The network callbacks
 * store results in fields and post message codes to the handler, which updates views, shows errors
 * or closes the screen. Submitting needs the detail to have arrived and a handler picked in the
 * staff popup, because only that popup sets the handler id.
 */
package com.norsarix.smartwyemployee.ui.dispose;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.DateUtil;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.view.MtDealUserListPopupWindow;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.AffairDetailMobileDto;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.StaffInfoJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;
import com.norsarix.smartwylib.view.WheelPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 指定维修处理人员
 */
public class AffairDesignateActivityNew extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; callers put the affair id and dispatch id under these
     * names.
     */
    public static final String AFFAIR_ID            = "affair_id";
    public static final String DISPATCH_ID          = "dispatch_id";

    private static Logger logger = LoggerFactory.getLogger(AffairDesignateActivityNew.class);
    private String affairId;
    private String dispatchId;

    /**
     * Current user loaded from the local database in onCreate; only its department id is used, to
     * choose which staff list to request.
     */
    private UserInfoJson        userInfo                 = null;
    private UserInfoDAO         userInfoDAO              = null;

    private int result = 3;

    private TextView tv_nick_name; //处理人员
    private TextView tv_dispose_time; //处理截止时间
    private ImageView iv_ycl; //已处理
    private ImageView iv_wfcl; //未处理
    private ImageView iv_qkbss; //情况不属实

    private TextView tv_ycl; //已处理
    private TextView tv_wfcl; //未处理
    private TextView tv_qkbss; //情况不属实

    private EditText edt_desc_text; //建议或结果

    /**
     * Staff of the user's department, filled by the queryDeptStaffList callback and handed to the
     * handler-picker popup. It stays null if the request fails or returns no rows, and the popup
     * then receives null.
     */
    private List<StaffInfoJson>      staffInfoJsons           = null;
    /**
     * Staff id of the chosen handler. Only the popup's item click sets it, so it stays null until
     * the user picks someone, and saveInfo refuses to submit while it is blank.
     */
    private String deal_userid = null;
    /**
     * Result code sent with the assignment: 0, 1 or 2, set by chooseResult from choices 1, 2 and
     * 3. It starts at 0, so the first result is sent if the user never taps one.
     */
    private int deal_level = 0;

    /**
     * Affair detail parsed from the queryAllAffairDetails response. It stays null until a
     * successful response arrives, and saveInfo reads the dispatch id from it.
     */
    private AffairDetailMobileDto taskInfoDetailJson = null;

    /**
     * Deadline picker, created in createBirthDayPop and dismissed and cleared when the user
     * confirms a date.
     */
    private WheelPopupWindow menuWindowBirthDay = null;

    //处理截止日期选择点击事件
    private View.OnClickListener itemsOnClickBirthDay = new View.OnClickListener(){
        // Reacts only to the confirm button; other clicks in the picker are ignored here.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_affirm:
                    try {
                        // The date is read before the window is dismissed and cleared, because the
                        // reference is nulled right after.
                        String date = menuWindowBirthDay.getDateStr();
                        if (menuWindowBirthDay != null) {
                            menuWindowBirthDay.dismiss();
                            menuWindowBirthDay = null;
                        }
                        // A midnight time part is appended, so the deadline field always holds a
                        // full date-time string built from the picked day.
                        tv_dispose_time.setText(date + " 00:00:00");
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handler-picker popup; a new one is built on each tap of the handler row, from the staff list
     * loaded at that moment.
     */
    private MtDealUserListPopupWindow menuWindow = null;

    /**
     * Loading dialog opened by showLoadDialog and closed by the REQUEST_TIMEOUT message.
     */
    private SweetAlertDialog loadingDialog = null;
    /**
     * Fires REQUEST_TIMEOUT once, 5000 ms after showLoadDialog; cancelled and cleared when that
     * message is handled or a new dialog is opened.
     */
    private Timer timerDialog = null;

    /**
     * Message codes posted to the handler by the network callbacks and the timer.
     */
    private final int COMMIT_SUCCESS    = 0;
    private final int COMMIT_FAIL       = 1;
    private final int REQUEST_TIMEOUT   = 2;
    private final int REFRESH_INFO      = 3;


    //回调Handler
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The handler is created on the main thread during construction, so these cases run
            // there no matter which thread posted the message; callbacks route all view and dialog
            // changes through it.
            switch (msg.what) {
                // Submission accepted: the progress dialog opened by startDialog is closed and the
                // screen finishes.
                case COMMIT_SUCCESS:
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.cancel();
                        dialog = null;
                    }
                    finish();
                    break;
                case COMMIT_FAIL:
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        // The server's error text travels in msg.obj; when it is absent or blank
                        // the default network-failure text is shown instead.
                        String desc = (String) msg.obj;
                        if (StringUtils.isBlank(desc)) {
                            desc = "网络不给力";
                        }
                        showFailedProblem(desc);
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                // Sent only by the timer from showLoadDialog; closes the loading dialog and drops
                // the timer so a later call can schedule a fresh one.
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
                // Posted after every detail request, success or not. Each field is copied only
                // when non-blank, so the row keeps its current text if the detail is missing. This
                // fills the handler's display name only; deal_userid is not set here.
                case REFRESH_INFO:
                    try {
                        if (taskInfoDetailJson != null) {
                            if (!StringUtils.isBlank(taskInfoDetailJson.getDealUserName())) {
                                tv_nick_name.setText(taskInfoDetailJson.getDealUserName());
                            }
                            if (!StringUtils.isBlank(taskInfoDetailJson.getDealFinishTime())) {
                                tv_dispose_time.setText(taskInfoDetailJson.getDealFinishTime());
                            }
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                default :
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initStutasBar and initView look up views; the requests
        // start afterwards so their results always find the views ready.
        setContentView(R.layout.affair_designate_layout_new);
        initStutasBar();
        initView();
        final Intent intent = getIntent();
        affairId = intent.getStringExtra(AFFAIR_ID);
        dispatchId = intent.getStringExtra(DISPATCH_ID);

        // A database failure is logged and leaves userInfo null, which makes the staff-list
        // request return early.
        try {
            userInfoDAO = new UserInfoDAOImpl(this);
            userInfo = userInfoDAO.queryUserInfo();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        logger.debug("onCreate() - affairId:{}, dispatchId:{}, userInfo:{}", affairId, dispatchId, userInfo);

        queryDeptStaffList(userInfo != null ? userInfo.getDept_id() : null); //获取相应维修部门人员信息

        // Runs even when no user or department is known, so the detail can still prefill the form.
        queryDetailSuggest(affairId); //查询任务详细反馈
    }

    /**
     * 查询任务详细反馈
     * @param task_id
     */
    private void queryDetailSuggest(String task_id) {
        // The listener receives the raw response text; it is parsed twice, once for the status
        // code and once into the detail type.
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryAllAffairDetails(task_id, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryAllAffairDetails() - result:{}", result);
                try {
                    // A blank response skips parsing and leaves taskInfoDetailJson unchanged, but
                    // REFRESH_INFO is still posted below.
                    if (!StringUtils.isBlank(result)) {
                        OperateResult operateResult= JSONObject.parseObject(result, OperateResult.class);
                        // The detail is kept only when the status code equals the success code;
                        // any other code leaves the previous value in place.
                        if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                            taskInfoDetailJson = JSONObject.parseObject(result, AffairDetailMobileDto.class);
                            logger.debug("queryAllAffairDetails() - taskInfoDetailJson:{}", taskInfoDetailJson);
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                try {
                    // The message field is read only for logging; a blank or invalid response
                    // throws here and is logged.
                    String message = JSONObject.parseObject(result).getString("message");
                    logger.debug("queryAllAffairDetails() - message:{}", message);
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }

                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }


    /**
     * 查询相应维修部门人员信息
     * @param deptId
     */
    private void queryDeptStaffList(String deptId) {
        // Without a department id no request is made and staffInfoJsons stays null.
        if (StringUtils.isBlank(deptId)) {
            logger.error("queryDeptStaffList() - deptId is null.");
            return;
        }
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryDeptStaffList(deptId, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                try {
                    if (!StringUtils.isBlank(result)) {
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                            // Staff records are taken from the "rows" array of the same response.
                            // A new list replaces the old one only when the array has at least one
                            // entry, each element converted to StaffInfoJson in order.
                            JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");
                            if (jsonList != null && jsonList.size() > 0) {
                                staffInfoJsons = new ArrayList<>();
                                for (int i = 0; i < jsonList.size(); i++) {
                                    StaffInfoJson infoJson = jsonList.getObject(i, StaffInfoJson.class);
                                    staffInfoJsons.add(infoJson);
                                    logger.debug("queryDeptStaffList() - infoJson:{}", infoJson);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
    }

    private void initStutasBar() {
        try {
            // When translucent bars are on, the placeholder bar is shown and its height set to the
            // status-bar height, so the header starts below the system bar. Lookup failures are
            // logged.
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
     * Looks up the views, applies the layout values through setViewParams and sets click
     * listeners; the fields assigned here are used later by the handler, chooseResult and
     * saveInfo.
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
        tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));

        // Both sizes come from the same design value, so labels and values share one font size.
        int textSize = AdaptiveUtil.getFontSize(28, designWidth, dw);
        int textSizeMin = AdaptiveUtil.getFontSize(28, designWidth, dw);

        RelativeLayout rl_nick_name = (RelativeLayout) findViewById(R.id.rl_nick_name);
        setViewParams(rl_nick_name, null, null, null, 110);
        rl_nick_name.setOnClickListener(this);
        TextView tv_nick_name_text = (TextView) findViewById(R.id.tv_nick_name_text);
        tv_nick_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_nick_name_text, 20, null, null, null);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_nick_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_nick_name, 375, null, 300, null);
        ImageView iv_nick_name_right_arrows = (ImageView) findViewById(R.id.iv_nick_name_right_arrows);
        setViewParams(iv_nick_name_right_arrows, null, null, 50, 50);

        RelativeLayout rl_dispose_time = (RelativeLayout) findViewById(R.id.rl_dispose_time);
        setViewParams(rl_dispose_time, null, null, null, 110);
        rl_dispose_time.setOnClickListener(this);
        TextView tv_dispose_time_text = (TextView) findViewById(R.id.tv_dispose_time_text);
        tv_dispose_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_dispose_time_text, 20, null, null, null);
        tv_dispose_time = (TextView) findViewById(R.id.tv_dispose_time);
        tv_dispose_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMin);
        setViewParams(tv_dispose_time, 375, null, 300, null);
        ImageView iv_dispose_time_right_arrows = (ImageView) findViewById(R.id.iv_dispose_time_right_arrows);
        setViewParams(iv_dispose_time_right_arrows, null, null, 50, 50);

        RelativeLayout rl_result = (RelativeLayout) findViewById(R.id.rl_result);
        setViewParams(rl_result, null, null, null, 90);
        TextView tv_result_text = (TextView) findViewById(R.id.tv_result_text);
        tv_result_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_result_text, 20, null, null, null);

        RelativeLayout rl_result_ycl = (RelativeLayout) findViewById(R.id.rl_result_ycl);
        setViewParams(rl_result_ycl, 130, null, null, null);
        rl_result_ycl.setOnClickListener(this);
        iv_ycl = (ImageView) findViewById(R.id.iv_ycl);
        setViewParams(iv_ycl, null, null, 28, 28);
        tv_ycl = (TextView) findViewById(R.id.tv_ycl);
        tv_ycl.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_ycl, 10, null, null, null);

        RelativeLayout rl_result_wfcl = (RelativeLayout) findViewById(R.id.rl_result_wfcl);
        setViewParams(rl_result_wfcl, 40, null, null, null);
        rl_result_wfcl.setOnClickListener(this);
        iv_wfcl = (ImageView) findViewById(R.id.iv_wfcl);
        setViewParams(iv_wfcl, null, null, 28, 28);
        tv_wfcl = (TextView) findViewById(R.id.tv_wfcl);
        tv_wfcl.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_wfcl, 10, null, null, null);

        RelativeLayout rl_result_qkbss = (RelativeLayout) findViewById(R.id.rl_result_qkbss);
        setViewParams(rl_result_qkbss, 40, null, null, null);
        rl_result_qkbss.setOnClickListener(this);
        iv_qkbss = (ImageView) findViewById(R.id.iv_qkbss);
        setViewParams(iv_qkbss, null, null, 28, 28);
        tv_qkbss = (TextView) findViewById(R.id.tv_qkbss);
        tv_qkbss.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_qkbss, 10, null, null, null);

        RelativeLayout rl_dispose_desc = (RelativeLayout) findViewById(R.id.rl_dispose_desc);
        setViewParams(rl_dispose_desc, null, 10, null, null);
        TextView tv_dispose_desc_text = (TextView) findViewById(R.id.tv_dispose_desc_text);
        tv_dispose_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setViewParams(tv_dispose_desc_text, 20, 20, null, null);
        RelativeLayout rl_desc_text = (RelativeLayout) findViewById(R.id.rl_desc_text);
        setViewParams(rl_desc_text, null, 20, null, 120);
        edt_desc_text = (EditText) findViewById(R.id.edt_desc_text);
        edt_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        RelativeLayout rl_video = (RelativeLayout) findViewById(R.id.rl_video);
        setViewParams(rl_video, null, 40, 600, 100);
        rl_video.setOnClickListener(this);
        TextView tv_video = (TextView) findViewById(R.id.tv_video);
        tv_video.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_video, null, 30, null, null);
        // The submit button is the only view given a pressed style, with 0.8 as the value passed.
        setOnClickStyle(rl_video, rl_video, 0.8f);
    }

    @Override
    public void onClick(View view) {
        // Taps on the three result rows map to choices 1, 2 and 3; chooseResult turns them into
        // codes 0, 1 and 2.
        switch (view.getId()) {
            case R.id.rl_back: //返回
                this.finish();
                break;
            case R.id.rl_nick_name: //选择处理人
                createSharePop();
                break;
            case R.id.rl_dispose_time: //处理时限
                createBirthDayPop();
                break;
            case R.id.rl_result_ycl: //已处理
                chooseResult(1);
                break;
            case R.id.rl_result_wfcl: //未处理
                chooseResult(2);
                break;
            case R.id.rl_result_qkbss: //情况不属实
                chooseResult(3);
                break;
            // Submission goes through saveInfo, which checks the form before any request starts.
            case R.id.rl_video: //确认指派
                saveInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: dispatch id, chosen handler, deadline. Each failure shows a message and
     * returns before the request, so only one problem is reported per tap.
     */
    private void saveInfo() {
        String dispatch_id = null;
        try {
            // The dispatch id comes from the loaded detail. If the detail has not arrived, this
            // throws, the catch logs it and nothing is submitted.
            if (taskInfoDetailJson.getAffairDispatch() != null) {
                dispatch_id = "" + taskInfoDetailJson.getAffairDispatch().getId();
            }
            if (StringUtils.isBlank(dispatch_id)) {
                showFailedProblem("工单信息获取失败");
                return;
            }
            if (StringUtils.isBlank(deal_userid)) {
                Toast.makeText(getApplicationContext(), "请选择指派人员", Toast.LENGTH_SHORT).show();
                return;
            }
            // The deadline is read from the displayed text, which the picker or the loaded detail
            // filled; a blank value blocks submission.
            String endtime = tv_dispose_time.getText().toString();
            if (StringUtils.isBlank(endtime)) {
                Toast.makeText(getApplicationContext(), "请选择处理截止时间", Toast.LENGTH_SHORT).show();
                return;
            }

            // An empty note is allowed and sent as an empty string.
            String deal_suggestion = edt_desc_text.getText().toString();
            if (StringUtils.isBlank(deal_suggestion)) {
                deal_suggestion = "";
            }
            // The affair id is the one read from the Intent, and the level is the current
            // deal_level.
            designateDealUser(dispatch_id, affairId, deal_userid, endtime, deal_level, deal_suggestion);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 指定维修处理人员
     * @param dispatch_id   派遣ID
     * @param affair_id 事务ID
     * @param dealuser_id   处理人员id
     * @param endtime   处理截止时间
     * @param level 0: 已处理  1: 未处理  2: 情况不属实
     */
    private void designateDealUser(String dispatch_id, String affair_id, String dealuser_id, String endtime, int level, String deal_suggestion) {

        // The progress dialog opened here is closed by the COMMIT_SUCCESS or COMMIT_FAIL handling.
        startDialog("网络不给力，请稍候重试");
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.designateDealUserRepairs(dispatch_id, affair_id, dealuser_id, endtime, level, deal_suggestion, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("designateDealUser() - result:{}", result);
                boolean success = false;
                try {
                    // Success is the boolean "result" field. A missing field gives null, whose
                    // unboxing throws; that, or an unparsable response, is caught and leaves
                    // success false.
                    success = JSONObject.parseObject(result).getBoolean("result");
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }

                // On failure the response is parsed again to get the error text; if that fails or
                // no text is present, msg.obj stays null and the handler shows its default text.
                if (!success) {
                    OperateResult operateResult = null;
                    try {
                        operateResult = JSONObject.parseObject(result, OperateResult.class);
                        logger.debug("updateUserIcon() - operateResult:{}", operateResult);
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    Message message = new Message();
                    message.what = COMMIT_FAIL;
                    if (operateResult != null && operateResult.getError_msg() != null) {
                        message.obj = operateResult.getError_msg();
                    }
                    handler.sendMessage(message);
                }else {
                    // Only a true "result" field finishes the screen; the handler does that on the
                    // main thread.
                    handler.sendEmptyMessage(COMMIT_SUCCESS);
                }
            }
        });
    }


    /**
     * 选择处理结果
     * @param index 1: 已处理  2: 未处理  3: 情况不属实
     */
    private void chooseResult(int index) {
        // Each case highlights one choice and resets the other two: choice 1 sets level 0, 2 sets
        // 1, 3 sets 2. Any other index changes nothing.
        try {
            switch (index) {
                case 1:
                    iv_ycl.setBackgroundResource(R.drawable.img_result_select_icon);
                    iv_wfcl.setBackgroundResource(R.drawable.img_result_unselect_icon);
                    iv_qkbss.setBackgroundResource(R.drawable.img_result_unselect_icon);

                    tv_ycl.setTextColor(getResources().getColor(R.color.color_orange_text));
                    tv_wfcl.setTextColor(getResources().getColor(R.color.color_black_80));
                    tv_qkbss.setTextColor(getResources().getColor(R.color.color_black_80));

                    deal_level = 0;
                    break;
                case 2:
                    iv_ycl.setBackgroundResource(R.drawable.img_result_unselect_icon);
                    iv_wfcl.setBackgroundResource(R.drawable.img_result_select_icon);
                    iv_qkbss.setBackgroundResource(R.drawable.img_result_unselect_icon);

                    tv_ycl.setTextColor(getResources().getColor(R.color.color_black_80));
                    tv_wfcl.setTextColor(getResources().getColor(R.color.color_orange_text));
                    tv_qkbss.setTextColor(getResources().getColor(R.color.color_black_80));

                    deal_level = 1;
                    break;
                case 3:
                    iv_ycl.setBackgroundResource(R.drawable.img_result_unselect_icon);
                    iv_wfcl.setBackgroundResource(R.drawable.img_result_unselect_icon);
                    iv_qkbss.setBackgroundResource(R.drawable.img_result_select_icon);

                    tv_ycl.setTextColor(getResources().getColor(R.color.color_black_80));
                    tv_wfcl.setTextColor(getResources().getColor(R.color.color_black_80));
                    tv_qkbss.setTextColor(getResources().getColor(R.color.color_orange_text));

                    deal_level = 2;
                    break;
            }
        } catch (Exception e){
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 选择处理截止日期
     */
    private void createBirthDayPop() {

        // Both values start at 1, so a parse failure falls back to the first month and day.
        int mouth = 1, day = 1;
        try {
            // This catch takes any exception, while the day parse below catches only
            // NumberFormatException.
            mouth = Integer.parseInt(DateUtil.getMonth(new Date(System.currentTimeMillis())));
        } catch (Exception e) {
        }

        try {
            day = Integer.parseInt(DateUtil.getDay(new Date(System.currentTimeMillis())));
        } catch (NumberFormatException e) {

        }
        // The current month is passed minus one, e.g. month 7 becomes 6, while the day is passed
        // as parsed. Confirming the choice goes to itemsOnClickBirthDay.
        menuWindowBirthDay = new WheelPopupWindow(AffairDesignateActivityNew.this, dw, dh,
                mouth - 1, day, itemsOnClickBirthDay);
        menuWindowBirthDay.showAtLocation((View) AffairDesignateActivityNew.this.findViewById(R.id.rl_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    /**
     * 选择处理人员
     */
    private void createSharePop() {
        // The popup gets the staff list as it stands at tap time, so a list still loading or
        // failed is passed as null.
        menuWindow = new MtDealUserListPopupWindow(AffairDesignateActivityNew.this, staffInfoJsons, "选择处理人员", dw, dh, null);
        //显示窗口
        menuWindow.showAtLocation((View) AffairDesignateActivityNew.this.findViewById(R.id.rl_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

        // The listener is attached after the popup is shown; a click before it is set would not be
        // reported.
        menuWindow.setListener(new MtDealUserListPopupWindow.MtDealUserListPopupWindowListener() {
            @Override
            public void onItemClick(StaffInfoJson staffInfoJson) {
                try {
                    logger.debug("onItemClick() - staffInfoJson:{}", staffInfoJson);
                    if (staffInfoJson != null) {
                        // Storing the staff id here is the only way deal_userid is set; the
                        // visible text becomes the staff's user name.
                        deal_userid = staffInfoJson.getStaff_id();
                        tv_nick_name.setText(staffInfoJson.getUser_name());
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
    }

    /**
     * 显示加载对话框
     */
    public void showLoadDialog() {
        // While a loading dialog is open, further calls do nothing, so only one dialog and one
        // timer exist at a time.
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(this, 5)
                    .setTitleText("Loading");
            loadingDialog.show();
            // The dialog cannot be dismissed by the user; only the REQUEST_TIMEOUT message closes
            // it.
            loadingDialog.setCancelable(false);
            loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));

            // Any earlier timer is cancelled before a new one is scheduled, so at most one timeout
            // is pending.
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

}
