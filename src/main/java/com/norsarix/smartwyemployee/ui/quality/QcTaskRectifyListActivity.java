/*
 * Lists the rectification records of one quality-check task item and opens a record's details when
 * it is tapped. onCreate inflates the layout, builds the list adapter in initView, then calls
 * queryQcTaskItemRectifyList. Its network callback turns the JSON array reply into the shared
 * taskRectifyJsonInfos list and posts REFRESH_INFO, and handleMessage hands that list to the
 * adapter. The adapter must exist before any reply is handled, which the order of calls in
 * onCreate provides.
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
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.QcTaskRectifyListAdapter;
import com.norsarix.smartwyemployee.pojo.QcTaskRectifyJsonInfo;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QcTaskRectifyListActivity extends BaseActivity implements View.OnClickListener {

    private static Logger logger = LoggerFactory.getLogger(QcTaskRectifyListActivity.class);

    /**
     * Extra key for the item id. QcTaskItemDetailsActivity fills it when starting this screen.
     */
    public static final String TASK_DETAILS_ID = "detailsId";
    private String detailsId = null;

    /**
     * Written by the network callback and read by handleMessage. It stays null until a reply with
     * at least one element arrives.
     */
    private List<QcTaskRectifyJsonInfo> taskRectifyJsonInfos = null;

    private QcTaskRectifyListAdapter taskRectifyListAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_task_rectify_list_layout);
        initStutasBar();


        detailsId = getIntent().getStringExtra(TASK_DETAILS_ID);

        initView();

        // Called even for a blank id. In that case queryQcTaskItemRectifyList only logs an error,
        // and no refresh message is sent.
        queryQcTaskItemRectifyList();
    }

    private void queryQcTaskItemRectifyList() {
        if (StringUtils.isBlank(detailsId)) {
            logger.error("queryQcTaskItemRectifyList() - 任务ID为空.");
        } else {
            MallAgent mallAgent = MallAgent.getInstance();
            mallAgent.queryQcTaskItemRectifyList(detailsId, new MallAgent.OnHttpResultListener() {
                @Override
                public void theResult(String result) {
                    logger.debug("queryQcTaskItemRectifyList() - result:{}", result);
                    try {
                        if (!StringUtils.isBlank(result)) {
                            JSONArray jsonList = JSONArray.parseArray(result);
                            // A null or empty array leaves the field untouched, so the list keeps
                            // its previous contents instead of being cleared.
                            if(jsonList != null && jsonList.size() > 0){
                                taskRectifyJsonInfos = new ArrayList<>();
                                for (int i=0;i<jsonList.size();i++){
                                    // Each element is converted on its own. A failure on any
                                    // element jumps to the catch below, and the partly built list
                                    // stays in the field.
                                    QcTaskRectifyJsonInfo info = jsonList.getObject(i,QcTaskRectifyJsonInfo.class);
                                    taskRectifyJsonInfos.add(info);
                                }

                                logger.debug("queryQcStandardList() - qcStandardListJsonInfos:{}",taskRectifyJsonInfos.size());
                            }
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }

                    // Posted after every reply, even a failed one, so the UI update always goes
                    // through handleMessage on the handler's thread.
                    handler.sendEmptyMessage(REFRESH_INFO);
                }
            });
        }
    }

    /**
     * Same status-bar spacer logic as the details screen: exceptions are only logged.
     */
    private void initStutasBar() {
        try {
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
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);

        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

        ListView lv_data = (ListView) findViewById(R.id.lv_data);
        // Rows map by position to the adapter's data list. The record's rectify id goes to
        // QcRectifyTaskDetailsActivity under the literal key "detailsId", and any lookup or cast
        // failure is logged instead of propagating.
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    QcTaskRectifyJsonInfo info = (QcTaskRectifyJsonInfo) taskRectifyListAdapter.getDatas().get(position);
                    Intent intent = new Intent(QcTaskRectifyListActivity.this, QcRectifyTaskDetailsActivity.class);
                    intent.putExtra("detailsId", info.getRectify_id());
                    startActivity(intent);
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
        taskRectifyListAdapter = new QcTaskRectifyListAdapter(this, dw, dh);
        lv_data.setAdapter(taskRectifyListAdapter);
    }

    /**
     * Message code matched between the callback and handleMessage.
     */
    private final int REFRESH_INFO = 0x1;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case REFRESH_INFO:
                    try {
                        // Only a non-empty list replaces the adapter data, after which
                        // notifyDataSetChanged redraws the rows.
                        if (taskRectifyJsonInfos != null && taskRectifyJsonInfos.size() > 0) {
                            taskRectifyListAdapter.setDatas(taskRectifyJsonInfos);
                            taskRectifyListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }


}
