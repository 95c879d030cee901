package com.norsarix.smartwyemployee.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.TodoListAdapter;
import com.norsarix.smartwyemployee.ui.dispose.RepairsDesignateActivity;
import com.norsarix.smartwyemployee.ui.dispose.RepairsDisposeActivity;
import com.norsarix.smartwyemployee.ui.dispose.RepairsDisposeActivityNew;
import com.norsarix.smartwyemployee.ui.dispose.RepairsTaskDetailsActivity;
import com.norsarix.smartwyemployee.ui.maintenance.MtPlanDetailActivity;
import com.norsarix.smartwyemployee.ui.maintenance.MtPlanDetailCheckActivity;
import com.norsarix.smartwyemployee.ui.maintenance.MtTaskDisposeActivity;
import com.norsarix.smartwyemployee.ui.repairs.MyRepairsDetailEvaluateActivityNew;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.TodoInfoJson;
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
 * 待办事项列表
 * @ClassName: BacklogListActivity
 */
public class BacklogListActivity extends BaseActivity implements View.OnClickListener{
    private static Logger logger = LoggerFactory.getLogger(BacklogListActivity.class);

    /**
     * Both pull gestures are turned off in initView, so this list is only filled by the handler.
     */
    private XListView ll_data_list;
    /**
     * Empty-state layout, made visible by REFRESH_INFO when no items were loaded.
     */
    private RelativeLayout rl_not_data;
    private TodoListAdapter todoListAdapter;

    /**
     * Non-null only while a load is showing; showLoadDialog checks for null so it never opens a
     * second dialog, and each handler branch resets it to null.
     */
    private SweetAlertDialog loadingDialog = null;
    /**
     * One-shot timer that posts REQUEST_TIMEOUT; it is cancelled and nulled on the reply, on the
     * timeout and in onPause.
     */
    private Timer timerDialog = null;

    /**
     * Read once in onCreate from the local database; queryTodoList sends its user id.
     */
    private UserInfoJson userInfo = null;
    private UserInfoDAO userInfoDAO = null;
    /**
     * Written by the network callback and read by the handler on REFRESH_INFO; null or empty makes
     * the handler show the empty view.
     */
    private List<TodoInfoJson> todoInfoJsons = null;


    /**
     * 刷新数据
     */
    private final int REFRESH_INFO = 2;
    private final int REQUEST_TIMEOUT = 3;
    private final int QUERY_FAIL = 1;
    /**
     * Built on the thread that creates the activity, so handleMessage runs there and may touch
     * views; the timer and network callbacks post message codes here instead of changing views
     * themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QUERY_FAIL:
                    try {
                        // The dialog is dismissed, cancelled and nulled so the next showLoadDialog
                        // builds a fresh one.
                        if(loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }

                        if(timerDialog != null){
                            timerDialog.cancel();
                            timerDialog = null;
                        }

                        // msg.obj is expected to be a String; a null or blank value falls back to
                        // the fixed message below.
                        String desc = (String)msg.obj;
                        if(StringUtils.isBlank(desc)) {
                            desc = "\u7f51\u7edc\u4e0d\u7ed9\u529b";
                        }
                        Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;

                case REFRESH_INFO:
                    try {
                        //关闭计时
                        if (timerDialog != null) {
                            timerDialog.cancel();
                            timerDialog = null;
                        }

                        if(loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }

                        // A fresh list holding the same items is handed to the adapter, rather
                        // than the field itself.
                        if (todoInfoJsons != null && todoInfoJsons.size() > 0) {
                            List <TodoInfoJson> infoJsons = new ArrayList <>();
                            for (int i = 0; i < todoInfoJsons.size(); i++) {
                                infoJsons.add(todoInfoJsons.get(i));
                            }
                            rl_not_data.setVisibility(View.GONE);
                            todoListAdapter.setDatas(infoJsons);
                            todoListAdapter.notifyDataSetChanged();
                        }else{
                            todoListAdapter.setDatas(new ArrayList <>());
                            todoListAdapter.notifyDataSetChanged();
                            rl_not_data.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;

                // A timeout only closes the dialog and timer; the list is untouched, and a reply
                // that arrives later still triggers REFRESH_INFO.
                case REQUEST_TIMEOUT:
                    try {
                        if(loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog.cancel();
                            loadingDialog = null;
                        }

                        if(timerDialog != null){
                            timerDialog.cancel();
                            timerDialog = null;
                        }
                    }catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initStutasBar and initView look up views in it.
        setContentView(R.layout.backlog_list_layout);

        //启用状态栏
        initStutasBar();
        initView();

        try {
            // A failure here is only logged, which leaves userInfo null.
            userInfoDAO = new UserInfoDAOImpl(this);
            userInfo = userInfoDAO.queryUserInfo();
            logger.debug("onCreate() - userInfo:{}", userInfo);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    private void showLoadDialog() {
        // This guard keeps repeated calls from stacking dialogs or restarting the timer while a
        // load is already showing.
        if(loadingDialog == null) {
            // 5: progress style
            loadingDialog = new SweetAlertDialog(this, 5)
                    .setTitleText("Loading");
            loadingDialog.show();
            // Being non-cancelable means the back key cannot close the dialog; only the handler
            // branches do.
            loadingDialog.setCancelable(false);
            loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));

            // Any earlier timer is cancelled before it is replaced, so at most one timeout is
            // pending.
            if(timerDialog != null){
                timerDialog.cancel();
                timerDialog = null;
            }
            timerDialog = new Timer();
            // After 5000 ms the timer thread posts REQUEST_TIMEOUT to the handler.
            timerDialog.schedule(new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(REQUEST_TIMEOUT);
                }
            }, 5000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The reload runs on every resume, so returning from a detail screen shows the current
        // list.
        showLoadDialog();

        queryTodoList();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only the timer is stopped here; an open dialog stays until the reply's REFRESH_INFO
        // closes it.
        try {
            //关闭计时
            if (timerDialog != null) {
                timerDialog.cancel();
                timerDialog = null;
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    private void queryTodoList(){
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryTodoList(userInfo.getUser_id(), new MallAgent.OnHttpResultListener(){

            @Override
            public void theResult(String result) {
                try {
                    if (!StringUtils.isBlank(result)) {
                        logger.debug("queryTodoList() - result:{}", result);
                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if(operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                            // The reply is parsed twice: once into OperateResult to check the
                            // code, and once as a raw object to read the "rows" array.
                            JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");

                            if(jsonList != null && jsonList.size() > 0){
                                // Each successful reply builds a new list; a missing or empty rows
                                // array sets the field to null, which the handler shows as the
                                // empty view.
                                todoInfoJsons = new ArrayList<TodoInfoJson>();
                                for(int i = 0; i < jsonList.size(); i++){
                                    TodoInfoJson grabInfoJson = jsonList.getObject(i, TodoInfoJson.class);
                                    todoInfoJsons.add(grabInfoJson);
                                    logger.debug("queryTodoList() - grabInfoJson:{}", grabInfoJson);
                                }
                            } else {
                                todoInfoJsons = null;
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }

                // This is sent outside the try block, so it goes out even after an exception.
                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }

    /**
     * @Desc 启用顶部状态栏
     */
    private void initStutasBar() {
        try {
            // The status-bar spacer is shown only when the flag is set, and its height is set to
            // the status bar's height.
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
     * @Desc 初始化组件
     */
    private void initView() {
        RelativeLayout rl_head = (RelativeLayout)findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 48, 48);

        TextView tv_head_name = (TextView)findViewById(R.id.tv_head_name);
        tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.rl_data_list);

        ll_data_list = (XListView)findViewById(R.id.ll_data_list);
        ll_data_list.setPullLoadEnable(false);
        ll_data_list.setPullRefreshEnable(false);

        // onRefresh reloads through queryTodoList without showing the loading dialog; onLoadMore
        // does nothing.
        ll_data_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                logger.debug("onRefresh() - ");
                queryTodoList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        ll_data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> arg0, View arg1, int position, long arg3) {
                try {
                    // The tapped position is shifted down by one to index the adapter's data, so
                    // position 1 reads item 0; an out-of-range index is caught and logged below.
                    TodoInfoJson todoInfoJson = (TodoInfoJson)todoListAdapter.getDatas().get((position - 1));
                    logger.debug("onItemClick() - todoInfoJson:{}", todoInfoJson);
                    if(todoInfoJson != null){
                        // Affair types 1, 2 and 5 go to the repair screens, 3 to maintenance and 4
                        // to maintenance rectification; any other type opens nothing.
                        if(todoInfoJson.getAffair_type() == 1){
                            goToRepairs(todoInfoJson);
                        }else if(todoInfoJson.getAffair_type() == 2) {
                            goToRepairs(todoInfoJson);
                        }else if(todoInfoJson.getAffair_type() == 3) {//养护
                            goToMaintenance(todoInfoJson);
                        }else if(todoInfoJson.getAffair_type() == 4){//养护整改
                            goToMaintenanceRectify(todoInfoJson);
                        }else if(todoInfoJson.getAffair_type() == 5){
                            goToRepairs(todoInfoJson);
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }

            }
        });

        // The adapter is set up here, before the first REFRESH_INFO can arrive, because the
        // handler fills it.
        todoListAdapter = new TodoListAdapter(this, dw, dh);
        ll_data_list.setAdapter(todoListAdapter);


        rl_not_data = (RelativeLayout)findViewById(R.id.rl_not_data);

        ImageView iv_not_data = (ImageView)findViewById(R.id.iv_not_data);
        setViewParams(iv_not_data, null, null, 365, 365);

        TextView tv_not_data = (TextView)findViewById(R.id.tv_not_data);
        tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
        setViewParams(tv_not_data, null, 30, null, null);


    }

    /**
     * Uses the same status routing as goToMaintenance but passes isRectify 2 instead of 0. Status
     * -1 opens the plan detail with only taskId, statuses 0, 1, 3 and 4 open the dispose screen, 2
     * and 5 open the check screen, and any other status opens nothing.
     */
    private void goToMaintenanceRectify(TodoInfoJson todoInfoJson) {
        switch (todoInfoJson.getAffair_status()) {
            case -1:
            {
                //跳转到计划详情
                Intent intent = new Intent(this, MtPlanDetailActivity.class);
                intent.putExtra("taskId", todoInfoJson.getAffair_id());
                startActivity(intent);
            }
            break;
            case 0:
            case 1:
            case 3:
            case 4:
            {
                Intent intent = new Intent(this, MtTaskDisposeActivity.class);
                intent.putExtra("taskId", todoInfoJson.getAffair_id());
                intent.putExtra("isRectify", 2);
                startActivity(intent);
            }
            break;
            case 2:
            case 5:
            {
                Intent intent = new Intent(this, MtPlanDetailCheckActivity.class);
                intent.putExtra("taskId", todoInfoJson.getAffair_id());
                intent.putExtra("isRectify", 2);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Status -1 opens the plan detail, statuses 0, 1, 3 and 4 open the task dispose screen, and 2
     * and 5 open the check screen, each with isRectify 0; any other status opens nothing.
     */
    private void goToMaintenance(TodoInfoJson todoInfoJson) {
        switch (todoInfoJson.getAffair_status()) {
            case -1:
            {
                //跳转到计划详情
                Intent intent = new Intent(this, MtPlanDetailActivity.class);
                intent.putExtra("taskId", todoInfoJson.getAffair_id());
                startActivity(intent);
            }
            break;
            case 0:
            case 1:
            case 3:
            case 4:
            {
                Intent intent = new Intent(this, MtTaskDisposeActivity.class);
                intent.putExtra("taskId", todoInfoJson.getAffair_id());
                intent.putExtra("isRectify", 0);
                startActivity(intent);
            }
            break;
            case 2:
            case 5: {
                Intent intent = new Intent(this, MtPlanDetailCheckActivity.class);
                intent.putExtra("taskId", todoInfoJson.getAffair_id());
                intent.putExtra("isRectify", 0);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Statuses 1 and 2 both open the newer dispose screen with taskId. Status 3 opens the
     * evaluation screen and passes the id as a String under "repairId", so id 42 is sent as "42".
     * Any other status opens nothing.
     */
    private void goToRepairs(TodoInfoJson todoInfoJson) {
        switch (todoInfoJson.getAffair_status()) {
            case 1: {
                Intent intent = new Intent(this, RepairsDisposeActivityNew.class);
                intent.putExtra("taskId", todoInfoJson.getAffair_id());
                startActivity(intent);
            }
            break;
            case 2: {
                Intent intent = new Intent(this, RepairsDisposeActivityNew.class);
                intent.putExtra("taskId", todoInfoJson.getAffair_id());
                startActivity(intent);
            }
            break;
            case 3:
            { Intent intent = new Intent(this, MyRepairsDetailEvaluateActivityNew.class);
                intent.putExtra("repairId", todoInfoJson.getAffair_id() + "");
                startActivity(intent);
            }
            break;
        }
    }
    /**
     * Status 1 opens the designate screen and status 3 the task details, both with isSuggest 1;
     * status 2 opens the older dispose screen with taskId only, and any other status opens
     * nothing.
     */
    private void goToSuggest(TodoInfoJson todoInfoJson) {
        switch (todoInfoJson.getAffair_status()) {
            case 1:
            {
                Intent intent = new Intent(this, RepairsDesignateActivity.class);
                intent.putExtra("taskId", todoInfoJson.getAffair_id());
                intent.putExtra("isSuggest", 1);
                startActivity(intent);
            }
            break;
            case 2:
            {
                Intent intent = new Intent(this, RepairsDisposeActivity.class);
                intent.putExtra("taskId", todoInfoJson.getAffair_id());
                startActivity(intent);
            }
            break;
            case 3:
            {
                Intent intent = new Intent(this, RepairsTaskDetailsActivity.class);
                intent.putExtra("taskId", todoInfoJson.getAffair_id());
                intent.putExtra("isSuggest", 1);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back area registers this listener, and finish closes the screen.
        switch (view.getId()) {
            case R.id.rl_back: {//返回
                finish();
            }
            break;

        }
    }
}
