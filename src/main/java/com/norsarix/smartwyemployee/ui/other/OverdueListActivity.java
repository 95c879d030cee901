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
 * 逾期事项
 */
public class OverdueListActivity extends BaseActivity implements View.OnClickListener
{
    /** 日志记录器 */
    private static Logger logger = LoggerFactory.getLogger(OverdueListActivity.class);

    private XListView ll_data_list;// 数据列表视图
    private RelativeLayout rl_not_data;// 没有数据布局
    /**
     * loadingDialog and timerDialog are shared by showLoadDialog, the handler and onPause; null
     * means no dialog is open or no timeout is scheduled, and every path that closes one also sets
     * it back to null.
     */
    private SweetAlertDialog loadingDialog = null;// 对话框
    private Timer timerDialog = null;// 定时关闭对话框定时器
    private TodoListAdapter todoListAdapter;
    private UserInfoJson userInfo = null;
    private UserInfoDAO userInfoDAO = null;
    /**
     * Written by the network callback and read by the handler on REFRESH_INFO. It is null until
     * the first successful response and is replaced, not cleared, on each later success, so a
     * response without the success code leaves the previous list to be shown again.
     */
    private List<TodoInfoJson> todoInfoJsons=null;

    /**
     * Values of msg.what that the handler below switches on.
     */
    private final int REFRESH_INFO = 2;// 刷新信息
    private final int REQUEST_TIMEOUT = 3;// 请求超时
    private final int QUERY_FAIL = 1;// 请求失败

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, the main
     * thread, so the timer thread and the network callback post here instead of touching views
     * themselves.
     */
    Handler handler = new Handler(){
        public void handleMessage(final Message msg) {
            String obj = null;
            switch (msg.what) {
            case QUERY_FAIL:// 请求失败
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
                    obj = (String) msg.obj;
                    // Falls back to a default message when the failure text is blank.
                    if (StringUtils.isBlank(obj)) {
                        obj = "网络不给力";
                    }
                    Toast.makeText(getApplicationContext(), obj, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
            case REFRESH_INFO:// 刷新信息
                try {
                    if (timerDialog != null) {
                        timerDialog.cancel();
                        timerDialog = null;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog.cancel();
                        loadingDialog = null;
                    }
                    
                    // The adapter gets its own copy, separate from the field that the next
                    // response replaces.
                    if (todoInfoJsons != null && todoInfoJsons.size()>0) {
                        List<TodoInfoJson> infoJsons = new ArrayList<TodoInfoJson>();
                        for (int i = 0; i < todoInfoJsons.size(); i++) {
                            infoJsons.add(todoInfoJsons.get(i));
                        }
                        rl_not_data.setVisibility(View.GONE);
                        todoListAdapter.setDatas(infoJsons);
                        todoListAdapter.notifyDataSetChanged();
                    } else {
                        todoListAdapter.setDatas(new ArrayList<TodoInfoJson>());
                        todoListAdapter.notifyDataSetChanged();
                        rl_not_data.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                break;
                
            // A timeout only closes the dialog and timer; the list keeps its current contents, and
            // a late REFRESH_INFO still updates it.
            case REQUEST_TIMEOUT:// 请求超时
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
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initStutasBar and initView, which both look views up in
        // it.
        setContentView(R.layout.backlog_list_layout);
        initStutasBar();
        initView();
        try
        {
            // If the stored user cannot be read, userInfo stays null, queryOverdueList sends
            // nothing, and the loading dialog is closed only by the timeout.
            userInfoDAO = new UserInfoDAOImpl(this);
            userInfo = userInfoDAO.queryUserInfo();
            logger.debug("onCreate() - userInfo:{}", userInfo);
        } catch (Exception e)
        {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 显示中对话框
     */
    private void showLoadDialog()
    {
        // This guard keeps repeated resumes from stacking a second dialog while one is still open.
        if (loadingDialog == null)
        {
            loadingDialog = new SweetAlertDialog(this, 5).setTitleText("Loading");
            loadingDialog.show();
            // The dialog cannot be dismissed by the user, so only the handler closes it.
            loadingDialog.setCancelable(false);
            loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
            // Cancels any earlier timer so that only one timeout is pending at a time.
            if (timerDialog != null)
            {
                timerDialog.cancel();
                timerDialog = null;
            }
            timerDialog = new Timer();
            // The task runs on the Timer's own thread after 5000 ms, which is why it posts to the
            // handler rather than closing the dialog directly.
            timerDialog.schedule(new TimerTask() {
                public void run()
                {
                    // 提示超时
                    handler.sendEmptyMessage(REQUEST_TIMEOUT);
                }
            }, 5000);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the return from a detail screen, so the list is reloaded
        // each time the screen comes back.
        showLoadDialog();
        queryOverdueList();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        try
        {
            // Only the timer is cancelled here, so no timeout fires while paused; the open dialog
            // is left for REFRESH_INFO or the next timeout to close.
            if (timerDialog != null)
            {
                timerDialog.cancel();
                timerDialog = null;
            }
        } catch (Exception e)
        {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 查询逾期事项列表
     */
    private void queryOverdueList()
    {
        // Without a loaded user no request is made and no refresh message is posted.
        if(userInfo!=null){
            MallAgent mallAgent = MallAgent.getInstance();
            mallAgent.queryOverdueList(userInfo.getUser_id(),new MallAgent.OnHttpResultListener() {
                @Override
                public void theResult(String result) {
                    try
                    {
                        // A blank response skips parsing, but the refresh below still runs.
                        if(!StringUtils.isBlank(result))
                        {
                            // The response is parsed twice: once into OperateResult to check the
                            // code, then as a generic object to reach the "rows" array.
                            OperateResult operateResult = JSONObject.parseObject(result,OperateResult.class);
                            if(operateResult!=null&&OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode()))
                            { 
                                JSONObject jsonObject=JSONObject.parseObject(result);
                                JSONArray jsonList=jsonObject.getJSONArray("rows");
                                // A new list is made only after the success code, so even a
                                // success with no rows yields an empty list and the no-data
                                // layout.
                                todoInfoJsons=new ArrayList<TodoInfoJson>();
                                if(jsonList!=null&&jsonList.size()>0)
                                {
                                    for(int i=0;i<jsonList.size();i++)
                                    {
                                        TodoInfoJson grabInfoJson=(TodoInfoJson)jsonList.getObject(i,TodoInfoJson.class);
                                        todoInfoJsons.add(grabInfoJson);
                                        logger.debug("queryOverdueList() - grabInfoJson:{}",grabInfoJson);
                                    }
                                }
                            }
                        }
                    } catch (Exception e)
                    {
                        logger.error(e.getMessage(), e);
                    }
                    // This sits outside the try, so a parse exception still leads to REFRESH_INFO
                    // and the loading dialog is closed.
                    handler.sendEmptyMessage(REFRESH_INFO);
                }
            });
        }
    }

    /**
     * 初始化状态栏
     */
    private void initStutasBar()
    {
        try
        {
            // When translucent bars are on, the placeholder bar is shown and given the system
            // status bar's height so the header sits below it.
            if (Contants.IS_SHOW_TRANSLUCENT_BARS)
            {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception e)
        {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 初始化
     */
    private void initView()
    {

        // 头部布局
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);

        // 返回按钮
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);

        // 标题
        TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
        tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
        tv_head_name.setText("逾期事项");

        // 数据列表
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_data_list);
        ll_data_list = (XListView) findViewById(R.id.ll_data_list);
        ll_data_list.setPullLoadEnable(false);  
        ll_data_list.setPullRefreshEnable(false);  
        ll_data_list.setXListViewListener(new XListView.IXListViewListener()
        {
            @Override
            public void onRefresh()
            {
                logger.debug("onRefresh() - ");
                queryOverdueList();
            }

            @Override
            public void onLoadMore()
            {}
        });
        // 列表点击事件
        ll_data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                try
                {
                    // List positions run one ahead of the adapter data, so tapping position 1
                    // reads index 0; a bad index throws and is logged by the catch below.
                    TodoInfoJson todoInfoJson= todoListAdapter.getDatas().get(position-1);
                    logger.debug("onItemClick() - todoInfoJson:{}",todoInfoJson);
                    if(todoInfoJson!=null){
                        // Types 1, 2 and 5 go to the repair screens, 3 to maintenance, and 4 to
                        // maintenance in rectify mode; any other type does nothing.
                        if (todoInfoJson.getAffair_type()==1) {
                            goToRepairs(todoInfoJson);
                        } else if (todoInfoJson.getAffair_type()==2) {
                            goToRepairs(todoInfoJson);
                        } else if (todoInfoJson.getAffair_type()==3) {
                            goToMaintenance(todoInfoJson);
                        } else if (todoInfoJson.getAffair_type()==4) {
                            goToMaintenanceRectify(todoInfoJson);
                        } else if (todoInfoJson.getAffair_type()==5) {
                            goToRepairs(todoInfoJson);
                        }
                    }
                } catch (Exception e)
                {
                    logger.error(e.getMessage(),e);
                }
            }});

        // 数据列表适配器
        todoListAdapter = new TodoListAdapter(this, dw, dh);
        ll_data_list.setAdapter(todoListAdapter);
        
        // 没有数据时布局
        rl_not_data = (RelativeLayout) findViewById(R.id.rl_not_data);
        // 提示图片
        ImageView iv_not_data = (ImageView) findViewById(R.id.iv_not_data);
        setViewParams(iv_not_data, null, null, 365, 365);
        // 文字提示
        TextView tv_not_data = (TextView) findViewById(R.id.tv_not_data);
        tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
        setViewParams(tv_not_data, null, 30, null, null);
    }

    /**
     * Routes the same way as goToMaintenance but passes isRectify 2 instead of 0. Status -1 opens
     * the plan detail with only taskId, and a status outside -1 to 5 opens nothing.
     */
    private void goToMaintenanceRectify(TodoInfoJson todoInfoJson)
    {
        switch (todoInfoJson.getAffair_status())
        {
        case -1://指派建议到工单
            Intent intent = new Intent(this, MtPlanDetailActivity.class);
            intent.putExtra("taskId", todoInfoJson.getAffair_id());
            startActivity(intent);
            break;
        case 0://待指派
        case 1://已指派
        case 3://处理中
        case 4://待上传
            Intent intent2 = new Intent(this, MtTaskDisposeActivity.class);
            intent2.putExtra("taskId", todoInfoJson.getAffair_id());
            intent2.putExtra("isRectify", 2);
            startActivity(intent2);
            break;
        case 2://待确认
        case 5://已完成
            Intent intent3 = new Intent(this, MtPlanDetailCheckActivity.class);
            intent3.putExtra("taskId", todoInfoJson.getAffair_id());
            intent3.putExtra("isRectify", 2);
            startActivity(intent3);
            break;
        }
    }

    //保养工单
    private void goToMaintenance(TodoInfoJson todoInfoJson)
    {
        // Status -1 opens the plan detail, statuses 0, 1, 3 and 4 open the task-handling screen,
        // and 2 and 5 open the check screen; each passes the affair id as taskId, and the last two
        // groups pass isRectify 0.
        switch (todoInfoJson.getAffair_status())
        {
        case -1://指派建议到工单
            Intent intent = new Intent(this, MtPlanDetailActivity.class);
            intent.putExtra("taskId", todoInfoJson.getAffair_id());
            startActivity(intent);
            break;
        case 0://待指派
        case 1://已指派
        case 3://处理中
        case 4://待上传
            Intent intent2 = new Intent(this, MtTaskDisposeActivity.class);
            intent2.putExtra("taskId", todoInfoJson.getAffair_id());
            intent2.putExtra("isRectify", 0);
            startActivity(intent2);
            break;
        case 2://待确认
        case 5://已完成
            Intent intent3 = new Intent(this, MtPlanDetailCheckActivity.class);
            intent3.putExtra("taskId", todoInfoJson.getAffair_id());
            intent3.putExtra("isRectify", 0);
            startActivity(intent3);
            break;
        }
    }

    /**
     * Statuses 1 and 2 open the same handling screen with taskId, and status 3 opens the
     * evaluation screen. Any other status, 0 for example, opens nothing.
     */
    private void goToRepairs(TodoInfoJson todoInfoJson)
    {
        switch (todoInfoJson.getAffair_status())
        {
        case 1://待处理
            Intent intent = new Intent(this, RepairsDisposeActivityNew.class);
            intent.putExtra("taskId",  todoInfoJson.getAffair_id());
            startActivity(intent);
            break;
        case 2://待确认
            Intent intent2 = new Intent(this, RepairsDisposeActivityNew.class);
            intent2.putExtra("taskId",  todoInfoJson.getAffair_id());
            startActivity(intent2);
            break;
        case 3://待评价
            Intent intent3 = new Intent(this, MyRepairsDetailEvaluateActivityNew.class);
            // Unlike the taskId extras, repairId is sent as a String made by concatenating the id
            // onto an empty string.
            intent3.putExtra("repairId", ""+todoInfoJson.getAffair_id());
            startActivity(intent3);
            break;
        }     
    }

    /**
     * Every target gets isSuggest 1 with taskId; statuses 1, 2 and 3 open the designate, handling
     * and details screens, and other statuses open nothing.
     */
    private void goToSuggest(TodoInfoJson todoInfoJson)
    {
        switch (todoInfoJson.getAffair_status())
        {
        case 1://待指派
            Intent intent = new Intent(this, RepairsDesignateActivity.class);
            intent.putExtra("taskId",  todoInfoJson.getAffair_id());
            intent.putExtra("isSuggest", 1);
            startActivity(intent);
            break;
        case 2://待处理
            Intent intent2 = new Intent(this, RepairsDisposeActivity.class);
            intent2.putExtra("taskId",  todoInfoJson.getAffair_id());
            intent2.putExtra("isSuggest", 1);
            startActivity(intent2);
            break;
        case 3://待确认
            Intent intent3 = new Intent(this, RepairsTaskDetailsActivity.class);
            intent3.putExtra("taskId",  todoInfoJson.getAffair_id());
            intent3.putExtra("isSuggest", 1);
            startActivity(intent3);
            break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the back area is handled; finish closes this screen and returns to the previous
        // one.
        switch (v.getId())
        {
        case R.id.rl_back:
            finish();
            break;
        }
    }
}
