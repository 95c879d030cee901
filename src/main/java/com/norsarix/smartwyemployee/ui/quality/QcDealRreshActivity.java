/*
 * Shows one quality-check task that is waiting to be handled and lets the user reassign it to
 * another staff member. The task ID arrives as an intent extra in onCreate. Every onResume then
 * asks MallAgent for the task details and its item list; each callback stores the parsed result in
 * a field and posts a message to the handler, which fills the header rows or the item list. Once
 * the details arrive, the handler requests the staff of the task's area, and the reassign popup
 * opened from the handler row offers them as choices. Picking a staff member stores it and shows
 * its name, and the submit button sends it to the server, after which the handler either closes
 * the screen or shows the error text.
 */
package com.norsarix.smartwyemployee.ui.quality;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.QcDealItemListAdapter;
import com.norsarix.smartwyemployee.pojo.QcDealItemJsonInfo;
import com.norsarix.smartwyemployee.pojo.QcStaffJsonInfo;
import com.norsarix.smartwyemployee.pojo.QcTaskDetailsJsonInfo;
import com.norsarix.smartwyemployee.view.QcDealUserListPopupWindow;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * QC 待处理 处理信息
 */
public class QcDealRreshActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key. Its value is read as the task ID string in onCreate, not as a task object.
     */
    public static final String TASK_INFO = "taskInfo";
    private static Logger logger = LoggerFactory.getLogger(QcDealRreshActivity.class);
    /**
     * Set from the intent in onCreate and overwritten with the task ID from the details response
     * in REFRESH_INFO. Every MallAgent call on this screen is keyed by it.
     */
    private String taskId;
    private int type = 0;


    private TextView tv_plan;                // 模板

    private TextView tv_community;            // 小区

    private TextView tv_number;            // 任务编号

    /**
     * Shows the current dealer name from the task details, then the name of whichever staff member
     * is picked in the reassign popup.
     */
    private TextView tv_score;                // 处理人

    private TextView tv_start_time;    // 开始时间

    private TextView tv_end_time;            // 结束时间
    /**
     * Item rows parsed from the rows array of the item list response. A new list replaces it on
     * each non-empty response; otherwise it is left as it was.
     */
    private List<QcDealItemJsonInfo> dealItemJsonInfos = null;

    private QcDealItemListAdapter controlListAdapter = null;

    /**
     * Task details from the last successful parse. It is null until then, and createSharePop does
     * nothing while it is null.
     */
    private QcTaskDetailsJsonInfo info = null;

    private ListView lv_data = null;


    /**
     * Candidate staff for the reassign popup. It is filled only when the staff response carries
     * the success code and a non-empty rows array.
     */
    private List<QcStaffJsonInfo> staffInfoJsons = null;

    /**
     * Staff member picked in the popup. commitDealInfo refuses to submit while it is null.
     */
    private QcStaffJsonInfo dealStaffInfoJson = null;

    /* 刷新列表 */

    private final int REFRESH_LIST = 0X00;

    /* 刷新信息 */
    private final int REFRESH_INFO = 0X01;

    /**
     * 任务 提交 成功
     */
    private final int COMMIT_SUCCESS = 0X03;
    /**
     * 任务 提交 失败
     */
    private final int COMMIT_FAIL = 0X04;


    /**
     * Created with the no-argument constructor while the activity is constructed, so it is bound
     * to that thread's looper. All view and dialog updates for the network results happen in
     * handleMessage. Each case catches its own exceptions, so a failure in one case is only
     * logged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST:
                    try {
                        // An empty or missing list skips the update, so rows from an earlier
                        // response stay on screen. For example, if a later onResume returns zero
                        // rows, the adapter is not handed anything new.
                        if (dealItemJsonInfos != null && dealItemJsonInfos.size() > 0) {
                            controlListAdapter.setDatas(dealItemJsonInfos);
                            controlListAdapter.notifyDataSetChanged();
                            UiUtil.setListViewHeightBasedOnChildren(lv_data);
                        }
                    } catch (Exception ex) {
                        logger.error(ex.getMessage(), ex);
                    }
                    break;
                case REFRESH_INFO:
                    try {
                        if (info != null) {
                            // Replaces the intent value with the ID from the details, which later
                            // commit requests use.
                            taskId=info.getTask_id();
                            tv_plan.setText(info.getPlan_title());
                            tv_community.setText(info.getArea_name());
                            tv_number.setText(info.getTask_no());
                            tv_score.setText(info.getDealer_name() + "");
                            tv_start_time.setText(info.getGen_time());
                            tv_end_time.setText(info.getEnd_time());

                            // The staff lookup waits for the details because it needs the area ID.
                            // Concatenation turns the ID into the String that queryQcTaskStaffList
                            // takes, and no keyword filter is passed.
                            queryQcTaskStaffList(info.getArea_id() + "", null);
                        }
                    } catch (Exception ex) {
                        logger.error(ex.getMessage(), ex);
                    }
                    break;
                case COMMIT_SUCCESS:
                    try {
                        // The dialog field is cleared after dismissing, so a later message finds
                        // nothing to close.
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        // Closes this screen right after the toast once the reassignment is
                        // accepted.
                        finish();
                    } catch (Exception ex) {
                        logger.error(ex.getMessage(), ex);
                    }
                    break;
                case COMMIT_FAIL:
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        // The server error text travels in msg.obj. A blank or null text falls
                        // back to a generic network message before it is shown.
                        String desc = (String) msg.obj;
                        if (StringUtils.isBlank(desc)) {
                            desc = "网络不给力";
                        }
                        showFailedProblem(desc);
                    } catch (Exception ex) {
                        logger.error(ex.getMessage(), ex);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initStutasBar and initView, because both look up views by
        // ID.
        setContentView(R.layout.qc_deal_fresh_layout);
        initStutasBar();
        initView();

        // Only the ID is stored here. The queries run in onResume, so the data is fetched again
        // each time the screen returns to the foreground.
        taskId = getIntent().getStringExtra(TASK_INFO);

    }


    @Override
    protected void onResume() {
        super.onResume();

        logger.debug("onResume() - taskId:{}", taskId);

        // A missing extra skips both queries, so the rows stay empty.
        if (taskId != null) {
            queryQcTaskDetails();
            queryQcTaskItemList();
        } else {
            logger.error("onCreate() - 查询处理任务项失败，任务ID为空.");
        }
    }

    private void queryQcTaskDetails() {
        // An empty ID is rejected here as well, which the null check in onResume lets through.
        if (StringUtils.isBlank(taskId)) {
            logger.error("queryQcTaskDetails() - 查询处理任务项失败，任务ID为空.");
        } else {
            MallAgent mallAgent = MallAgent.getInstance();
            mallAgent.queryQcTaskDetails(taskId, new MallAgent.OnHttpResultListener() {
                @Override
                public void theResult(String result) {
                    logger.debug("queryQcTaskDetails() - result:{}", result);
                    try {
                        if (!StringUtils.isBlank(result)) {
                            // A blank response or a parse failure keeps the previous info, which
                            // is still null on the first load.
                            info = JSONObject.parseObject(result, QcTaskDetailsJsonInfo.class);
                        }
                    } catch (Exception ex) {
                        logger.error(ex.getMessage(), ex);
                    }
                    // Posted even when parsing failed, so REFRESH_INFO redraws from whatever info
                    // holds and draws nothing while it is null.
                    handler.sendEmptyMessage(REFRESH_INFO);
                }
            });

        }
    }

    /**
     * 查询 任务项
     */
    private void queryQcTaskItemList() {
        if (StringUtils.isBlank(taskId)) {
            logger.error("queryQcTaskItemList() - 查询处理任务项失败，任务ID为空.");
        } else {
            MallAgent mallAgent = MallAgent.getInstance();
            mallAgent.queryQcTaskItemList(taskId, new MallAgent.OnHttpResultListener() {
                @Override
                public void theResult(String result) {
                    logger.debug("queryQcTaskItemList() - result:{}", result);
                    try {
                        if (!StringUtils.isBlank(result)) {
                            // The response is an object whose rows array holds one entry per item,
                            // and fastjson binds each entry to QcDealItemJsonInfo.
                            JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");

                            if (jsonList != null && jsonList.size() > 0) {
                                // A fresh list replaces the field instead of the old one being
                                // cleared, so the earlier list object is left untouched.
                                dealItemJsonInfos = new ArrayList<QcDealItemJsonInfo>();
                                for (int i = 0; i < jsonList.size(); i++) {
                                    QcDealItemJsonInfo qcDealItemJsonInfo = jsonList.getObject(i, QcDealItemJsonInfo.class);
                                    dealItemJsonInfos.add(qcDealItemJsonInfo);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        logger.error(ex.getMessage(), ex);
                    }
                    // Like the details query, this posts REFRESH_LIST on every result, including
                    // blank or failed ones.
                    handler.sendEmptyMessage(REFRESH_LIST);
                }
            });

        }
    }

    /**
     * Loads the staff who can take over the task in an area, with kw passed through as a filter.
     * Unlike the other queries it posts no message; the result is only read later, when the popup
     * is opened.
     */
    private void queryQcTaskStaffList(String areaId, String kw) {
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryQcTaskStaffList(areaId, kw, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                try {
                    logger.debug("queryQcTaskStaffList() - result:{}", result);
                    if (!StringUtils.isBlank(result)) {
                        com.norsarix.smartwylib.pojo.OperateResult operateResult = JSONObject.parseObject(result, com.norsarix.smartwylib.pojo.OperateResult.class);
                        // The response is parsed twice: first as OperateResult to check the code,
                        // then as a raw object to read rows. A non-success code, missing rows or
                        // an empty array leaves staffInfoJsons as it was.
                        if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                            JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");
                            if (jsonList != null && jsonList.size() > 0) {
                                staffInfoJsons = new ArrayList<QcStaffJsonInfo>();
                                for (int i = 0; i < jsonList.size(); i++) {
                                    QcStaffJsonInfo infoJson = jsonList.getObject(i, QcStaffJsonInfo.class);
                                    staffInfoJsons.add(infoJson);

                                    logger.debug("queryQcTaskStaffList() - infoJson:{}", infoJson);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    logger.error(ex.getMessage(), ex);
                }
            }
        });
    }

    /**
     * 创建 改派 处理人 列表
     */
    private void createSharePop() {

        // Copies the staff into a new list for the popup. If no staff have loaded yet, the popup
        // gets an empty list.
        List<QcStaffJsonInfo> data = new ArrayList<>();
        if (staffInfoJsons != null && staffInfoJsons.size() > 0) {
            for (int i = 0; i < staffInfoJsons.size(); i++) {

                data.add(staffInfoJsons.get(i));

            }
        }

        // Without task details there is no area ID, so the popup is not shown at all.
        if (info == null) {
            return;
        }
        // The popup gets the area ID as a string, a title, and the screen sizes dw and dh; the
        // last argument is null.
        QcDealUserListPopupWindow menuWindow = new QcDealUserListPopupWindow(QcDealRreshActivity.this,
                data, info.getArea_id() + "", "改派处理人", dw, dh, null);

        // Anchored at the bottom center of the root layout rl_main.
        menuWindow.showAtLocation((View) findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The listener is attached after the popup is shown. A choice only updates local state;
        // nothing is sent until the user submits.
        menuWindow.setListener(new QcDealUserListPopupWindow.QcDealUserListPopupWindowListener() {
            @Override
            public void onItemClick(QcStaffJsonInfo staffInfoJson) {
                try {

                    logger.debug("onItemClick() - staffInfoJson:{}", staffInfoJson);

                    if (staffInfoJson != null) {

                        // The field and the visible name change together, so the row shows the
                        // staff member that commitDealInfo will send.
                        dealStaffInfoJson = staffInfoJson;
                        tv_score.setText(staffInfoJson.getUser_name());
                    }

                } catch (Exception ex) {
                    logger.error(ex.getMessage(), ex);
                }
            }
        });

    }

    /**
     * 初始化 状态 栏 高度
     */
    private void initStutasBar() {
        try {
            // The status bar spacer is shown only when translucent bars are on. Its height is set
            // to the device status bar height so the content starts below it.
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
        }
    }

    @SuppressLint("NewApi")
    private void initView() {

        /* 头部 */
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        // Sizes passed to setViewParams and getFontSize are numbers on the design layout.
        // getFontSize gets designWidth and the screen width dw, and the result is applied in raw
        // pixels through COMPLEX_UNIT_PX.
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);

        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

        /* 提交 按钮 */
        RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        setViewParams(rl_button, 610, null, 90, 90);
        rl_button.setOnClickListener(this);

        TextView tv_button_text = (TextView) findViewById(R.id.tv_button_text);
        tv_button_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));

        // Shared row height, left margin and font size for the info rows below.
        int rHei = 100;
        int left = 20;
        int size = 25;

        /* 模板 */
        RelativeLayout rl_plan = (RelativeLayout) findViewById(R.id.rl_plan);
        setViewParams(rl_plan, null, null, null, rHei);
        // The first row takes focus when the screen opens, so no other view, such as the list,
        // holds it.
        rl_plan.setFocusable(true);
        rl_plan.setFocusableInTouchMode(true);
        rl_plan.requestFocus();

        TextView tv_plan_text = (TextView) findViewById(R.id.tv_plan_text);
        tv_plan_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_plan_text, left, null, null, null);

        tv_plan = (TextView) findViewById(R.id.tv_plan);
        tv_plan.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_plan, 325, null, 400, null);

        /* 小区名称*/
        RelativeLayout rl_community = (RelativeLayout) findViewById(R.id.rl_community);
        setViewParams(rl_community, null, 2, null, rHei);

        TextView tv_community_text = (TextView) findViewById(R.id.tv_community_text);
        tv_community_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_community_text, left, null, null, null);

        tv_community = (TextView) findViewById(R.id.tv_community);
        tv_community.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_community, 425, null, 300, null);

        /* 任务编号 */
        RelativeLayout rl_number = (RelativeLayout) findViewById(R.id.rl_number);
        setViewParams(rl_number, null, 2, null, rHei);

        TextView tv_number_text = (TextView) findViewById(R.id.tv_number_text);
        tv_number_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_number_text, left, null, null, null);

        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_number, 425, null, 300, null);


        /* 处理人 */
        RelativeLayout rl_score = (RelativeLayout) findViewById(R.id.rl_score);
        setViewParams(rl_score, null, 2, null, rHei);
        // The handler row is the only info row with a click listener; onClick opens the reassign
        // popup from it.
        rl_score.setOnClickListener(this);

        TextView tv_score_text = (TextView) findViewById(R.id.tv_score_text);
        tv_score_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_score_text, left, null, null, null);

        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_score, 375, null, 300, null);

        ImageView iv_nick_name_right_arrows = (ImageView) findViewById(R.id.iv_nick_name_right_arrows);
        setViewParams(iv_nick_name_right_arrows, null, null, 50, 50);

        /* 处理开始时间 */
        RelativeLayout rl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
        setViewParams(rl_start_time, null, 2, null, rHei);

        TextView tv_start_time_text = (TextView) findViewById(R.id.tv_start_time_text);
        tv_start_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_start_time_text, left, null, null, null);

        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_start_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_start_time, 425, null, 300, null);

        /* 处理结束时间 */
        RelativeLayout rl_end_time = (RelativeLayout) findViewById(R.id.rl_end_time);
        setViewParams(rl_end_time, null, 2, null, rHei);

        TextView tv_end_time_text = (TextView) findViewById(R.id.tv_end_time_text);
        tv_end_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_end_time_text, left, null, null, null);

        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_end_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_end_time, 425, null, 300, null);

        RelativeLayout rl_standard = (RelativeLayout) findViewById(R.id.rl_standard);
        setViewParams(rl_standard, null, 2, null, null);

        TextView tv_standard_text = (TextView) findViewById(R.id.tv_standard_text);
        tv_standard_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_standard_text, left, 30, null, null);

        lv_data = (ListView) findViewById(R.id.lv_data);
        setViewParams(lv_data, null, 15, null, null);
        // The list neither overscrolls nor takes focus, so the focus set on rl_plan stays there.
        lv_data.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lv_data.setFocusable(false);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Reads the clicked row from the adapter's data by position. The click is only
                    // logged and opens nothing.
                    QcDealItemJsonInfo jsonInfo = controlListAdapter.getDatas().get(position);
                    logger.debug("onItemClick()- jsonInfo:{}", jsonInfo);
                } catch (Exception ex) {
                    logger.error(ex.getMessage(), ex);
                }
            }
        });
        // The adapter starts with no data; rows arrive through setDatas in REFRESH_LIST.
        controlListAdapter = new QcDealItemListAdapter(this, dw, dh);
        lv_data.setAdapter(controlListAdapter);

    }


    @Override
    public void onClick(View view) {
        // Handles the three click targets registered in initView: back closes the screen, the
        // button submits, and the handler row opens the reassign popup.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_button:
                commitDealInfo();
                break;

            case R.id.rl_score:
                createSharePop();
                break;


        }

    }

    /**
     * 提交处理任务处理信息
     */
    private void commitDealInfo() {
        // Submitting needs a staff member picked in the popup. The dealer shown from the task
        // details does not count.
        if (dealStaffInfoJson == null) {
            Toast.makeText(getApplicationContext(), "请选择改派人员", Toast.LENGTH_SHORT).show();
        } else {

            MallAgent mallAgent = MallAgent.getInstance();
            // Sends the task ID together with the picked staff member's ID, name and phone.
            mallAgent.commitQcTaskDealerInfo(taskId, dealStaffInfoJson.getStaff_id(), dealStaffInfoJson.getUser_name(), dealStaffInfoJson.getPhone(), new MallAgent.OnHttpResultListener() {
                @Override
                public void theResult(String result) {
                    logger.debug("commitDealInfo() - result:{}", result);
                    try {
                        if (!StringUtils.isBlank(result)) {
                            // Success is read from the result boolean. A blank response or a false
                            // value sends no success message. If the key is absent, unboxing into
                            // boolean throws and the catch logs it.
                            boolean succeed = JSONObject.parseObject(result).getBoolean("result");
                            if (succeed) {
                                handler.sendEmptyMessage(COMMIT_SUCCESS);
                            }
                        }
                    } catch (Exception ex) {
                        logger.error(ex.getMessage(), ex);
                    }
                    // Checked separately from the boolean above. Any response whose code differs
                    // from the success code posts COMMIT_FAIL.
                    try {
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if (operateResult != null && operateResult.getCode() != OperateResult.RESULT_CODE_SUCCEED.intValue()) {
                            Message message = new Message();
                            message.what = COMMIT_FAIL;
                            // The server's error_msg goes to the handler, which shows it or
                            // replaces it with a generic text when it is blank.
                            message.obj = operateResult.getError_msg();
                            handler.sendMessage(message);
                        }
                    } catch (Exception ex) {
                        logger.error(ex.getMessage(), ex);
                    }
                }
            });

        }
    }

}
