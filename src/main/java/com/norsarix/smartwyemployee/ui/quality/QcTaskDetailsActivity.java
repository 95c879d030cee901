/*
 * Shows one quality-inspection task: its header fields and the list of items to be handled under
 * it, fetched from the server by task ID. onCreate builds and sizes the views and reads the ID
 * from the launching Intent. Each onResume then starts two independent MallAgent requests, one for
 * the task details and one for the item list. Each callback parses its JSON into a shared field
 * (info or dealItemJsonInfos) and posts a message to the handler, which copies that field into the
 * views. Tapping an item opens one of two screens, chosen by the item's status and the type field.
 */
package com.norsarix.smartwyemployee.ui.quality;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.QcDealItemListAdapter;
import com.norsarix.smartwyemployee.pojo.QcDealItemJsonInfo;
import com.norsarix.smartwyemployee.pojo.QcTaskDetailsJsonInfo;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 质检任务详情界面
 *
 */
public class QcTaskDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller passes the task ID string; onCreate reads it with
     * getStringExtra, so the caller must store a String, not a number.
     */
    public static final String TASK_INFO = "taskInfo";//传递任务ID的Intent参数名
    
    /** 日志引用 */
    private static Logger logger = LoggerFactory.getLogger(QcTaskDetailsActivity.class);
    
    private TextView tv_plan;//方案
    private TextView tv_community;//所属小区
    private TextView tv_number;//任务编号
    private TextView tv_point;//处理人
    private TextView tv_follower;//负责人
    private TextView tv_score;//标准分
    private TextView tv_status;//状态
    private TextView tv_start_time;//开始时间
    private TextView tv_end_time;//结束时间
    private TextView tv_committime;//提交时间
    
    // 任务处理项列表
    private ListView lv_data;
    
    /**
     * Set from the Intent in onCreate and later overwritten with the ID returned in the task
     * details. Both query methods send it and skip the request if it is blank.
     */
    private String taskId;//任务ID
    
    /**
     * Together with an item's status, picks the screen an item tap opens; only value 0 can lead to
     * QcDealItemActivity.
     */
    private int type = 0;
 // 任务处理项
    private List<QcDealItemJsonInfo> dealItemJsonInfos = null;
    /**
     * Created once in initView and attached to lv_data; the item-click listener reads the tapped
     * row from this adapter's own data, not from dealItemJsonInfos.
     */
    private QcDealItemListAdapter controlListAdapter = null;
    /**
     * Latest parsed task details; written by the details callback and read by the REFRESH_INFO
     * branch of the handler.
     */
    private QcTaskDetailsJsonInfo info = null;
    
    /**
     * Message codes posted by the two network callbacks: REFRESH_LIST after the item list arrives
     * and REFRESH_INFO after the details arrive.
     */
    private final int REFRESH_LIST = 0x00;
    private final int REFRESH_INFO = 0x01;
    /**
     * Created during field initialisation with no Looper argument, so it is bound to the looper of
     * the thread that builds the activity. View updates run there, whatever thread the MallAgent
     * callbacks use.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST:
                    try {
                        // A null or empty list leaves the adapter untouched, so rows already on
                        // screen stay as they were.
                        if (dealItemJsonInfos != null && dealItemJsonInfos.size() > 0) {
                            controlListAdapter.setDatas(dealItemJsonInfos);
                            controlListAdapter.notifyDataSetChanged();
                            // The list is measured to the full height of its rows so that every
                            // item shows inside the surrounding layout.
                            UiUtil.setListViewHeightBasedOnChildren(lv_data); //解决ListView显示不全的问题
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case REFRESH_INFO:
                    try {
                        // If parsing failed or the response was blank, info keeps its previous
                        // value. On the first load it is still null, and the labels stay empty.
                        if (info != null) {
                            // The ID from the server replaces the one from the Intent, so later
                            // onResume queries use the server's value.
                            taskId = info.getTask_id();
                            tv_plan.setText(info.getPlan_title());
                            tv_community.setText(info.getArea_name());
                            tv_number.setText(info.getTask_no());
                            tv_point.setText(info.getDealer_name());
                            tv_follower.setText(info.getCharger_name());
                            // Appending an empty string turns the score into text; passing a bare
                            // int to setText would be looked up as a string resource ID.
                            tv_score.setText(info.getType_score() + "");
                            tv_start_time.setText(info.getGen_time());
                            tv_end_time.setText(info.getEnd_time());
                            tv_committime.setText(info.getCommit_time());
                            // Codes 1 to 5 map to fixed labels. Any other code leaves tv_status
                            // showing whatever it showed before.
                            switch (info.getStatus()) {
                                case 1://1-待处理
                                    tv_status.setText("待处理");
                                    break;
                                case 2://2-处理中
                                    tv_status.setText("处理中");
                                    break;
                                case 3://3-整改中
                                    tv_status.setText("整改中");
                                    break;
                                case 4://4-已完成
                                    tv_status.setText("已完成");
                                    break;
                                case 5://5-逾期
                                    tv_status.setText("逾期");
                                    break;
                                default:
                                    break;
                            }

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
        // The layout must be inflated before initStutasBar and initView, because both look up
        // views by ID in it.
        setContentView(R.layout.qc_task_details_layout);

        initStutasBar(); //初始化系统状态栏
        initView();
        // Read after initView; the queries only start in onResume, which runs after onCreate, so
        // the ID is already available then.
        taskId = getIntent().getStringExtra(TASK_INFO);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from an item screen, so the details and item
        // list are fetched again each time the activity comes back to the foreground.
        if (taskId != null) {
            queryQcTaskDetails();
            queryQcTaskItemList();
        } else {
            logger.error("onCreate() - 查询处理任务项失败，任务ID为空.");
        }

    }
    
    /**
     * 获取任务详情
     */
    private void queryQcTaskDetails() {
        // A blank ID ends the method early: no request is sent and no message is posted.
        if (StringUtils.isBlank(taskId)) {
            logger.error("queryQcTaskDetails() - 查询处理任务项失败，任务ID为空.");
            return;
        }
        MallAgent mallAgent = MallAgent.getInstance();
        // Asynchronous. The two requests from onResume can finish in either order because each one
        // updates its own part of the screen.
        mallAgent.queryQcTaskDetails(taskId, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryQcTaskDetails() - result:{}", result);
                try {
                    if (!StringUtils.isBlank(result)) {
                        // The whole response body is mapped onto QcTaskDetailsJsonInfo. A parse
                        // exception is logged and info keeps its old value.
                        info = JSONObject.parseObject(result, QcTaskDetailsJsonInfo.class);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                // Posted even when the result was blank or failed to parse, so the handler runs on
                // every response and re-shows whatever info holds.
                handler.sendEmptyMessage(REFRESH_INFO);
            }
        });
    }
    
    /**
     * 获取任务处理项列表
     */
    private void queryQcTaskItemList() {
        if (StringUtils.isBlank(taskId)) {
            logger.error("queryQcTaskItemList() - 查询处理任务项失败，任务ID为空.");
            return;
        }

        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryQcTaskItemList(taskId, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryQcTaskItemList() - result:{}", result);
                try {
                    if (!StringUtils.isBlank(result)) {
                        // Items are read from the "rows" array of the response object; a response
                        // without "rows" gives null and the list is left as it was.
                        JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");
                        if (jsonList != null && jsonList.size() > 0) {
                            // A new list is built only when "rows" has at least one element. For
                            // example, three rows give a new list of three items, while zero rows
                            // keep the previous list.
                            dealItemJsonInfos = new ArrayList<>();
                            for (int i = 0; i < jsonList.size(); i++) {
                                QcDealItemJsonInfo qcDealItemJsonInfo = jsonList.getObject(i, QcDealItemJsonInfo.class);
                                dealItemJsonInfos.add(qcDealItemJsonInfo);
                            }
                        }

                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                // Posted on every response, like REFRESH_INFO; the handler then decides whether
                // there is anything to show.
                handler.sendEmptyMessage(REFRESH_LIST);
            }
        });
    }
    
    /**
     * 初始化系统状态栏，针对沉浸式的设置对系统状态栏进行处理
     */
    private void initStutasBar() {
        try {
            // The status-bar placeholder is shown only when translucent bars are enabled. It is
            // then given the height of the system status bar so that the content starts below it.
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
     * 初始化控件，适配控件的位置、宽度和高度
     */
    private void initView() {
        //头部
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        // setViewParams comes from BaseActivity and takes four optional layout values for a view;
        // null leaves that value unset.
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);

        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        // Each font size is a base value converted by AdaptiveUtil.getFontSize with designWidth
        // and dw. The result is applied with COMPLEX_UNIT_PX, so it is used as raw pixels, not
        // scaled sp.
        int head_title_font_size = 30;
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                AdaptiveUtil.getFontSize(head_title_font_size, designWidth, dw));

        RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        // rl_button is registered for clicks, but onClick has no case for its ID, so tapping it
        // does nothing.
        setViewParams(rl_button, 610, null, 90, 90);
        rl_button.setOnClickListener(this);

        TextView tv_button_text = (TextView) findViewById(R.id.tv_button_text);
        int tv_button_text_size = 25;
        tv_button_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(tv_button_text_size, designWidth, dw));
        
        // Shared values for every header row: rHei for each row container, left for each label,
        // and size as the base font size for labels and values.
        int rHei = 100;
        int left = 20;
        int size = 25;
        RelativeLayout rl_plan = (RelativeLayout) findViewById(R.id.rl_plan);
        setViewParams(rl_plan, null, null, null, rHei);
        // The first row is made focusable and takes focus, so no other view gets initial focus
        // when the screen opens.
        rl_plan.setFocusable(true);
        rl_plan.setFocusableInTouchMode(true);
        rl_plan.requestFocus();
        TextView tv_plan_text = (TextView) findViewById(R.id.tv_plan_text);
        tv_plan_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_plan_text, left, null, null, null);
        tv_plan = (TextView) findViewById(R.id.tv_plan);
        tv_plan.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        // The plan value uses different numbers (325 and 400) from the other value views, which
        // all use 425 and 300.
        setViewParams(tv_plan, 325, null, 400, null);
        
        RelativeLayout rl_community = (RelativeLayout) findViewById(R.id.rl_community);
        setViewParams(rl_community, null, 2, null, rHei);
        TextView tv_community_text = (TextView) findViewById(R.id.tv_community_text);
        tv_community_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_community_text, left, null, null, null);
        tv_community = (TextView) findViewById(R.id.tv_community);
        tv_community.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_community, 425, null, 300, null);
        
        RelativeLayout rl_number = (RelativeLayout) findViewById(R.id.rl_number);
        setViewParams(rl_number, null, 2, null, rHei);
        TextView tv_number_text = (TextView) findViewById(R.id.tv_number_text);
        tv_number_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_number_text, left, null, null, null);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_number, 425, null, 300, null);
        
        RelativeLayout rl_point = (RelativeLayout) findViewById(R.id.rl_point);
        setViewParams(rl_point, null, 2, null, rHei);
        // Like rl_button, this row is registered for clicks but has no case in onClick.
        rl_point.setOnClickListener(this);
        TextView tv_point_text = (TextView) findViewById(R.id.tv_point_text);
        tv_point_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_point_text, left, null, null, null);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_point, 425, null, 300, null);
        
        RelativeLayout rl_follower = (RelativeLayout) findViewById(R.id.rl_follower);
        setViewParams(rl_follower, null, 2, null, rHei);
        TextView tv_follower_text = (TextView) findViewById(R.id.tv_follower_text);
        tv_follower_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_follower_text, left, null, null, null);
        tv_follower = (TextView) findViewById(R.id.tv_follower);
        tv_follower.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_follower, 425, null, 300, null);
        
        RelativeLayout rl_score = (RelativeLayout) findViewById(R.id.rl_score);
        setViewParams(rl_score, null, 2, null, rHei);
        TextView tv_score_text = (TextView) findViewById(R.id.tv_score_text);
        tv_score_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_score_text, left, null, null, null);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_score, 425, null, 300, null);
        
        RelativeLayout rl_status = (RelativeLayout) findViewById(R.id.rl_status);
        setViewParams(rl_status, null, 2, null, rHei);
        TextView tv_status_text = (TextView) findViewById(R.id.tv_status_text);
        tv_status_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_status_text, left, null, null, null);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_status, 425, null, 300, null);

        RelativeLayout rl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
        setViewParams(rl_start_time, null, 2, null, rHei);
        TextView tv_start_time_text = (TextView) findViewById(R.id.tv_start_time_text);
        tv_start_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_start_time_text, left, null, null, null);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_start_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_start_time, 425, null, 300, null);

        RelativeLayout rl_end_time = (RelativeLayout) findViewById(R.id.rl_end_time);
        setViewParams(rl_end_time, null, 2, null, rHei);
        TextView tv_end_time_text = (TextView) findViewById(R.id.tv_end_time_text);
        tv_end_time_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_end_time_text, left, null, null, null);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_end_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_end_time, 425, null, 300, null);

        
        RelativeLayout rl_committime = (RelativeLayout) findViewById(R.id.rl_committime);
        setViewParams(rl_committime, null, 2, null, rHei);
        TextView tv_committime_text = (TextView) findViewById(R.id.tv_committime_text);
        tv_committime_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_committime_text, left, null, null, null);
        tv_committime = (TextView) findViewById(R.id.tv_committime);
        tv_committime.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_committime, 425, null, 300, null);
        
        RelativeLayout rl_standard = (RelativeLayout) findViewById(R.id.rl_standard);
        setViewParams(rl_standard, null,2, null, null);
        TextView tv_standard_text = (TextView) findViewById(R.id.tv_standard_text);
        tv_standard_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(size, designWidth, dw));
        setViewParams(tv_standard_text, left, 30, null, null);
        
        // Used only as the second setViewParams value for the list, in the same position where the
        // header rows pass 2.
        int margsTop = 15;
        lv_data = (ListView) findViewById(R.id.lv_data);
        setViewParams(lv_data, null, margsTop, null, null);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row index in the ListView and indexes the adapter's data
                // directly. This holds because the list has no header views.
                QcDealItemJsonInfo jsonInfo = (QcDealItemJsonInfo) controlListAdapter.getDatas().get(position);
                // Only when type is 0 and the item's status is 0 does a tap open
                // QcDealItemActivity, with lookStatus set to 1. Every other case opens the
                // read-only item details screen.
                if (type == 0 && jsonInfo.getStatus() == 0) {
                    Intent intent = new Intent(QcTaskDetailsActivity.this, QcDealItemActivity.class);
                    intent.putExtra("detailsId", jsonInfo.getDetail_id());
                    intent.putExtra("lookStatus", 1);
                    startActivity(intent);
                } else {
                    // Only the detail ID is passed here; QcTaskItemDetailsActivity receives no
                    // lookStatus extra.
                    Intent intent = new Intent(QcTaskDetailsActivity.this, QcTaskItemDetailsActivity.class);
                    intent.putExtra("detailsId", jsonInfo.getDetail_id());
                    startActivity(intent);
                }

            }
        });
        // The adapter gets the screen size values dw and dh and starts without data; rows appear
        // once REFRESH_LIST hands it the parsed list.
        controlListAdapter = new QcDealItemListAdapter(this, dw, dh);
        lv_data.setAdapter(controlListAdapter);


    }

    @Override
    public void onClick(View view) {
        // Only the back area has a case, and it closes the activity. Clicks from any other
        // registered view match no case and are ignored.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
