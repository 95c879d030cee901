/*
 * Shows the timeline of one repair as a list. onCreate sizes the header views and attaches an
 * empty adapter, then reads the repair id from the launching intent and asks MallAgent for that
 * repair's timeline. The reply callback parses a JSON array into TimeLineInfoJson objects held in
 * a field, then posts a message to the handler, which gives that list to the adapter and redraws
 * it. initView must run before the query so the adapter exists when the message arrives, and
 * pausing the screen stops the shared Player.
 */
package com.norsarix.smartwyemployee.ui.repairs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.TimeLineListAdapter;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.json.TimeLineInfoJson;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AffairTimeLineActivity extends BaseActivity implements View.OnClickListener{

    private static Logger logger = LoggerFactory.getLogger(AffairTimeLineActivity.class);

    /**
     * 在此定义了跳转本页面所须要传递的参数**/
    public static final String   REPAIR_ID     = "repairId";

    private   TimeLineListAdapter mtJobListAdapter = null;
    private List<TimeLineInfoJson> timeLineInfoJsons = null;
    private final int REFRESH_TIME_LINE = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * adapter updates queued through it run on that thread rather than inside the network
     * callback.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_TIME_LINE:
                    try {
                        // The field stays null when the reply was blank or an empty array, so the
                        // adapter keeps the null data it was created with.
                        if(timeLineInfoJsons != null){
                            mtJobListAdapter.setData(timeLineInfoJsons);
                            mtJobListAdapter.notifyDataSetChanged();
                        }
                    }catch (Exception e){
                        logger.error(e.getMessage(), e);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affair_time_line_layout);

        initStutasBar();
        // dw and dh must be set before initView, because the adapter and the title font size are
        // built from them.
        dw = AdaptiveUtil.getScreenWidthPixels(this);
        dh = AdaptiveUtil.getScreenHeightPixels(this);
        initView();

        String repairId = getIntent().getStringExtra(REPAIR_ID);
        queryRepairTimeLineList(repairId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Stopping the Player on pause ends any playback when the user leaves this screen; a
            // failure here is only logged.
            Player player = Player.getInstance();
            player.stop();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    private void queryRepairTimeLineList(String affair_id){
        MallAgent mallAgent = MallAgent.getInstance();
        // String concatenation turns a null id into the text "null" instead of passing null on to
        // the agent.
        mallAgent.queryRepairsTimeLineList("" + affair_id, (result) -> {
            try {
                logger.debug("queryRepairTimeLineList() - result:{}", result);
                if(!StringUtils.isBlank(result)) {
                    JSONArray jsonList = JSONObject.parseArray(result);
                    if(jsonList != null && jsonList.size() > 0){
                        logger.debug("queryRepairTimeLineList() - jsonList:{}", jsonList);
                        // Each non-empty reply builds a new list and replaces the previous one
                        // instead of appending to it.
                        timeLineInfoJsons = new ArrayList<TimeLineInfoJson>();
                        for (int i = 0; i < jsonList.size(); i++) {
                            TimeLineInfoJson timeLineInfoJson = jsonList.getObject(i, TimeLineInfoJson.class);
                            logger.debug("queryRepairTimeLineList() - repairsTypeInfo:{}", timeLineInfoJson);
                            timeLineInfoJsons.add(timeLineInfoJson);
                        }
                    }
                }
                // The message is sent even when nothing was parsed; in that case the handler finds
                // a null list and skips the refresh.
                handler.sendEmptyMessage(REFRESH_TIME_LINE);
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            }
        });

    }

    private void initStutasBar() {
        try {
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                // The placeholder bar is shown and given the system status bar height only when
                // translucent bars are enabled.
                rl_stutas_bar.getLayoutParams().height =  UiUtil.getStatusBarHeight(getApplicationContext());
            }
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
            default:
                break;
        }
    }

    private void initView(){
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);
        ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 45, 45);
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        // The design font size of 30 is scaled by the ratio of the screen width dw to designWidth
        // and applied in raw pixels.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
        ListView ll_job_list = (ListView) findViewById(R.id.ll_of_list);
        // The adapter starts with no data; the handler fills it once the timeline reply has been
        // parsed.
        mtJobListAdapter = new TimeLineListAdapter(this, null, dw, dh);
        ll_job_list.setAdapter(mtJobListAdapter);
    }
}
