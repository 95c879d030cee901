/*
 * Shows one maintenance task's detail and lets the user assign a handler to it. The task id comes
 * from the intent; a progress dialog with a five-second timer stays up while the detail is
 * fetched. At the same time the staff list for the user's department is loaded for the handler
 * picker. Network callbacks store results in fields and post message codes to the handler, which
 * does the view updates. Picking a staff member in the popup sets deal_userid; the submit button
 * then sends the assignment, and the outcome comes back as COMMIT_SUCCESS, which finishes the
 * screen, or COMMIT_FAIL, which shows an error.
 */
package com.norsarix.smartwyemployee.ui.maintenance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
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
 * 维保计划详情界面
 */
public class MtPlanDetailActivity extends BaseActivity implements View.OnClickListener {
    private static Logger logger = LoggerFactory.getLogger(MtPlanDetailActivity.class);

    /** taskId */
    public static final String TASK_ID = "taskId";
    private TextView tv_mt_name = null;
    private TextView tv_mt_deal = null;
    private MtPlanItemListAdapter mtPlanItemListAdapter = null;
    private UserInfoJson userInfo = null;
    private UserInfoDAO userInfoDAO = null;
    /**
     * Staff id chosen in the handler popup; stays null until a selection is made, and the submit
     * button refuses to send while it is blank.
     */
    private String deal_userid = null;
    private String taskId = null;
    private SweetAlertDialog loadingDialog = null;
    private Timer timerDialog = null;
    /**
     * Written by the detail query callback only when the response code is success, and read by the
     * handler under REFRESH_INFO; if the query fails it stays null.
     */
    private MaintenanceTaskInfoDetailJson taskInfoDetailJson = null;
    /**
     * Stays null until the department staff query returns at least one row; the handler popup is
     * given whatever value it holds at the moment it opens.
     */
    private List<StaffInfoJson> staffInfoJsons = null;

    /**
     * Message codes for the handler; the four values 0 to 3 are distinct, so each case in the
     * switch is reached by one kind of message only.
     */
    private final int REFRESH_INFO = 2;
    private final int REQUEST_TIMEOUT = 3;

    private final int COMMIT_SUCCESS = 0;
    private final int COMMIT_FAIL = 1;

    /**
     * Every view change after a network result goes through this handler, so the callbacks only
     * set fields and post a code.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message message) {
            switch(message.what){
                case REFRESH_INFO:
                    try{
                        // Cancelling the timer here stops a later REQUEST_TIMEOUT once the detail
                        // has arrived; if the timeout came first, both fields are already null and
                        // these checks skip.
                        if(timerDialog != null){
                            timerDialog.cancel();
                            timerDialog = null;
                        }
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        // A null detail means the query failed or returned a non-success code; the
                        // name, handler and subject list then keep what they showed before.
                        if(taskInfoDetailJson != null){
                            if(!StringUtils.isBlank(taskInfoDetailJson.getName())){
                                tv_mt_name.setText(taskInfoDetailJson.getName());
                            }else{
                                tv_mt_name.setText("");
                            }

                            if(!StringUtils.isBlank(taskInfoDetailJson.getDeal_username())){
                                tv_mt_deal.setText(taskInfoDetailJson.getDeal_username());
                            }else{
                                tv_mt_deal.setText("");
                            }

                            List<MaintenanceSubjectInfoJson> subjects = taskInfoDetailJson.getSubjects();
                            // A null subject list leaves the adapter's current rows in place
                            // rather than clearing them.
                            if(subjects != null && mtPlanItemListAdapter != null) {
                                mtPlanItemListAdapter.setDatas(subjects);
                                mtPlanItemListAdapter.notifyDataSetChanged();
                            }

                        }
                    }catch (Exception e){
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case REQUEST_TIMEOUT:
                    try{
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }
                        if(timerDialog != null){
                            timerDialog.cancel();
                            timerDialog = null;
                        }
                    }catch (Exception e){
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case COMMIT_SUCCESS:
                    // The dialog field is not declared in this class; it is the progress dialog
                    // opened by startDialog before the assignment request.
                    if(dialog != null){
                        dialog.dismiss();
                        dialog.cancel();
                        dialog = null;
                    }
                    Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case COMMIT_FAIL:
                    try{
                        if(dialog != null){
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                        }
                        // obj is set only when the server gave an error message, so a null here
                        // falls through to the generic network text below.
                        String error_msg = (String) message.obj;
                        if(StringUtils.isBlank(error_msg)){
                            error_msg = "网络不给力";
                        }
                        showFailedProblem(error_msg);
                    }catch (Exception e){
                        logger.error(e.getMessage(), e);
                    }
                    break;
            }
        }
    };

    /**
     * @see com.norsarix.smartwylib.base.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mt_plan_detail_layout);
        initStutasBar();
        try{
            // If reading the stored user fails, userInfo stays null, and the staff query further
            // down is skipped because it receives a null department id.
            userInfoDAO = new UserInfoDAOImpl(this);
            userInfo = userInfoDAO.queryUserInfo();
            logger.debug("onCreate() - userInfo:{}", userInfo);
        }catch (Exception e){
            logger.error(e.getMessage(), e);
        }

        initView();

        // The id may be null if the extra is missing; the detail query still runs with it, and a
        // later submit only logs an error.
        taskId = getIntent().getStringExtra(TASK_ID);
        showLoadDialog();
        queryDetail(taskId);

        // The staff list is fetched in parallel with the detail and sends no handler message; it
        // is only read when the handler popup opens.
        queryDeptStaffList(userInfo != null ? userInfo.getDept_id() : null);

    }

    private void showLoadDialog(){

        // A dialog that is already showing is reused, so repeated calls neither stack dialogs nor
        // start a second timer.
        if(loadingDialog == null){
            loadingDialog = new SweetAlertDialog(MtPlanDetailActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Loading");
            loadingDialog.show();
            loadingDialog.setCancelable(false);
            loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));

            if(timerDialog != null){
                timerDialog.cancel();
                timerDialog = null;
            }
            // java.util.Timer runs its task on a background thread, so the timeout is posted to
            // the handler instead of closing the dialog directly; it fires 5000 ms after this call
            // unless REFRESH_INFO cancels it.
            timerDialog = new Timer();

            // 加载超时后关闭加载框
            timerDialog.schedule(new TimerTask() {
                @Override
                public void run(){
                    handler.sendEmptyMessage(REQUEST_TIMEOUT);
                }
            }, 5000);
        }
    }

    private void queryDetail(String task_id){
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryMaintenanceTaskDetail(task_id, new MallAgent.OnHttpResultListener(){

            @Override
            public void theResult(String result) {
                logger.debug("queryDetail() - result:{}", result);
                try{
                    if(!StringUtils.isBlank(result)){
                        // The response is parsed twice: first as OperateResult to check the code,
                        // then the same text as the detail object once the code is confirmed as
                        // success.
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if(operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){
                            taskInfoDetailJson = JSONObject.parseObject(result, MaintenanceTaskInfoDetailJson.class);
                            logger.debug("queryDetail() - taskInfoDetailJson:{}", taskInfoDetailJson);
                        }
                    }
                }catch (Exception e){
                    logger.error(e.getMessage(), e);
                }
                // Sent whatever the outcome, blank or failed responses included, so the loading
                // dialog is always closed and the timer cancelled once the server answers.
                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }

    /**
     * 部门的员工列表
     * @param deptId
     */
    private void queryDeptStaffList(String deptId){
        // A blank department id only logs; no request is made and staffInfoJsons stays null.
        if(StringUtils.isBlank(deptId)){
            logger.error("queryDeptStaffList() - deptId is null.");
        }else{
            MallAgent mallAgent = MallAgent.getInstance();
            mallAgent.queryDeptStaffList(deptId, new MallAgent.OnHttpResultListener(){

                @Override
                public void theResult(String result) {
                    try{
                        if(!StringUtils.isBlank(result)){
                            OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                            if(operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())){
                                JSONObject jsonObject = JSONObject.parseObject(result);
                                // The staff records sit in the "rows" array of the response; a
                                // missing or empty array leaves any previous list untouched.
                                JSONArray jsonList = jsonObject.getJSONArray("rows");
                                if(jsonList != null && jsonList.size() > 0){
                                    // The list is rebuilt from scratch on each successful call,
                                    // and elements are converted to StaffInfoJson in response
                                    // order.
                                    staffInfoJsons = new ArrayList<>();
                                    for(int i = 0 ;i < jsonList.size(); i++){
                                        StaffInfoJson infoJson = jsonList.getObject(i, StaffInfoJson.class);
                                        staffInfoJsons.add(infoJson);
                                        logger.debug("queryDeptStaffList() - infoJson:{}", infoJson);
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        logger.error(e.getMessage(), e);
                    }
                }
            });
        }
    }

    private void initView(){

        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        // Sizes here are given as plain numbers passed to setViewParams, with null for any
        // dimension left as the layout defines it.
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);

        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        // Font sizes are computed by AdaptiveUtil from a design size, designWidth and dw, and
        // applied in raw pixels so no further density scaling happens.
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

        RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        setViewParams(rl_button, 600, null, 120, 90);
        rl_button.setOnClickListener(this);
        TextView tv_button = (TextView) findViewById(R.id.tv_button);
        tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        // Gives the submit button a pressed-state style with a factor of 0.5 on the button and its
        // text.
        setOnClickStyle(rl_button, tv_button, 0.5F);

        RelativeLayout rl_mt_name_text = (RelativeLayout) findViewById(R.id.rl_mt_name_text);
        setViewParams(rl_mt_name_text, null, 20, null, 100);
        TextView tv_mt_name_text = (TextView) findViewById(R.id.tv_mt_name_text);
        tv_mt_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_name_text, 20, null, null, null);

        tv_mt_name = (TextView) findViewById(R.id.tv_mt_name);
        tv_mt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_name, 357, null, 350, null);

        RelativeLayout rl_mt_deal = (RelativeLayout) findViewById(R.id.rl_mt_deal);
        setViewParams(rl_mt_deal, null, 20, null, 100);
        // Tapping the handler row opens the staff picker popup.
        rl_mt_deal.setOnClickListener(this);

        TextView tv_mt_deal_text = (TextView) findViewById(R.id.tv_mt_deal_text);
        tv_mt_deal_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_deal_text, 20, null, null, null);

        tv_mt_deal = (TextView) findViewById(R.id.tv_mt_deal);
        tv_mt_deal.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_mt_deal, 327, null, 350, null);

        ImageView iv_nick_name_right_arrows = (ImageView) findViewById(R.id.iv_nick_name_right_arrows);
        setViewParams(iv_nick_name_right_arrows, null, null, 50, 50);

        RelativeLayout rl_check_item_text = (RelativeLayout) findViewById(R.id.rl_check_item_text);
        setViewParams(rl_check_item_text, null, 20, null, 90);

        TextView tv_check_item_text = (TextView) findViewById(R.id.tv_check_item_text);
        tv_check_item_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        setViewParams(tv_check_item_text, 20, null, null, null);

        RelativeLayout rl_check_item = (RelativeLayout) findViewById(R.id.rl_check_item);
        setViewParams(rl_check_item, null, 30, null, null);

        XListView ll_check_item_list = (XListView) findViewById(R.id.ll_check_item_list);
        setViewParams(ll_check_item_list, null, null, null, null);
        // Pull to load and pull to refresh are both turned off because the list is filled once
        // from the detail response.
        ll_check_item_list.setPullLoadEnable(false);
        ll_check_item_list.setPullRefreshEnable(false);

        // Created before the detail query starts, so the handler can hand subjects to it as soon
        // as REFRESH_INFO arrives.
        mtPlanItemListAdapter = new MtPlanItemListAdapter(this, dw, dh);
        mtPlanItemListAdapter.setDesignate(true);
        ll_check_item_list.setAdapter(mtPlanItemListAdapter);
    }

    /**
     * Builds a fixed list of five items numbered 1 to 5, each created with false as its third
     * argument.
     */
    private List<MtPlanItemInfo> getMtPlanItemInfos(){
        List<MtPlanItemInfo> infos = new ArrayList<MtPlanItemInfo>();
        infos.add(new MtPlanItemInfo(1,"(1) 检查风机运行状况", false));
        infos.add(new MtPlanItemInfo(2,"(2) 检查调节阀和止回阀", false));
        infos.add(new MtPlanItemInfo(3,"(3) 管道是否畅通", false));
        infos.add(new MtPlanItemInfo(4,"(4) 检查控制箱和配电柜", false));
        infos.add(new MtPlanItemInfo(5,"(5) 检查风机震动和噪音", false));
        return infos;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_button:
                // Assignment needs a staff id chosen through the popup; without one, only a toast
                // asks the user to pick a handler.
                if(StringUtils.isBlank(deal_userid)){
                    Toast.makeText(getApplicationContext(), "请选择维保人员", Toast.LENGTH_SHORT).show();
                }else{

                    // A blank task id, for example from a missing intent extra, blocks the request
                    // and is only logged.
                    if(StringUtils.isBlank(taskId)){
                        logger.error("onClick() - taskId is null.");
                    }else{
                        this.designateDealUser(taskId, deal_userid);
                    }

                }
                break;
            case R.id.rl_mt_deal:
                createSharePop();
                break;
        }
    }

    /**
     * 指定维保人员
     * @param taskId
     * @param deal_userid
     */
    private void designateDealUser(String taskId, String deal_userid){
        // Opens the progress dialog that COMMIT_SUCCESS and COMMIT_FAIL later close, passing it
        // the network-problem text.
        startDialog("网络不给力，请稍候重试");
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.designateDealUser(taskId, deal_userid, new MallAgent.OnHttpResultListener(){

            @Override
            public void theResult(String result) {
                logger.debug("designateDealUser() - result:{}", result);
                boolean success = false;
                try{
                    // Success is read from the boolean "result" key; a parse error, a missing key
                    // or a null value throws here and is caught, leaving success false.
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    success = jsonObject.getBoolean("result");
                }catch (Exception e){
                    logger.error(e.getMessage(), e);
                }

                if(!success){
                    OperateResult operateResult = null;
                    try{
                        // On failure the same response is parsed again as OperateResult just to
                        // get its error message.
                        operateResult = JSONObject.parseObject(result, OperateResult.class);
                        logger.debug("updateUserIcon() - operateResult:{}", operateResult);
                    }catch (Exception e){
                      logger.error(e.getMessage(), e);
                    }

                    Message message = new Message();
                    message.what = COMMIT_FAIL;
                    // obj is left unset when there is no message, so the handler shows its default
                    // network text.
                    if(operateResult != null && operateResult.getError_msg() != null){
                        message.obj = operateResult.getError_msg();
                    }

                    handler.sendMessage(message);
                }else{
                    handler.sendEmptyMessage(COMMIT_SUCCESS);
                }
            }
        });
    }

    /**
     * Replaced by a new popup on every tap of the handler row; only the most recent one gets a
     * listener.
     */
    private MtDealUserListPopupWindow menuWindow = null;

    private void createSharePop(){
        // The staff list passed in is null if the department query has not yet succeeded or
        // returned no rows.
        menuWindow = new MtDealUserListPopupWindow(MtPlanDetailActivity.this, staffInfoJsons, "选择维保人员", dw, dh, null);
        // Anchored to the bottom centre of the root layout with no offset.
        menuWindow.showAtLocation(this.<View>findViewById(R.id.rl_main), Gravity.BOTTOM
                + Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow.setListener(new MtDealUserListPopupWindow.MtDealUserListPopupWindowListener(){

            @Override
            public void onItemClick(StaffInfoJson staffInfoJson) {
                try{
                    logger.debug("onItemClick() - staffInfoJson:{}", staffInfoJson);
                    // The selection only updates local state and the label; nothing goes to the
                    // server until the submit button is pressed.
                    if(staffInfoJson != null){
                        deal_userid = staffInfoJson.getStaff_id();
                        tv_mt_deal.setText(staffInfoJson.getUser_name());
                    }
                }catch (Exception e){
                    logger.error(e.getMessage(), e);
                }
            }
        });
    }

    private void initStutasBar(){
        try{
            // The placeholder bar is shown only when the translucent-bar flag is on; it is then
            // sized to the system status bar height from UiUtil.
            if(Contants.IS_SHOW_TRANSLUCENT_BARS){
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = rl_stutas_bar.getLayoutParams();
                layoutParams.height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        }catch (Exception e){
            // Any failure, such as a missing bar view, is logged and the screen carries on without
            // the placeholder.
            logger.error(e.getMessage(), e);
        }
    }
}
