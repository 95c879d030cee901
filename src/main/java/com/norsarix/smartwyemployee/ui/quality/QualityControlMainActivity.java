/*
 * Quality-control home screen: once the activity is created it lays out its views and loads the
 * stored user, and on each resume it fetches two things for that user through MallAgent, the
 * recent work list and the job counts. Each network callback parses its result into a field and
 * then posts a message to the handler, which pushes the field into the list adapter or the three
 * count labels. Tapping a count tile opens the type list with a numeric type, and tapping a list
 * row opens the record screen for that plan.
 */
package com.norsarix.smartwyemployee.ui.quality;

import android.annotation.SuppressLint;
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
import com.norsarix.smartwyemployee.adapter.QualityControlListAdapter;
import com.norsarix.smartwyemployee.pojo.QcJobCountJsonInfo;
import com.norsarix.smartwyemployee.pojo.QcRecentWorkJsonInfo;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QualityControlMainActivity extends BaseActivity implements View.OnClickListener {
    private static Logger logger =  LoggerFactory.getLogger(QualityControlMainActivity.class);
    /**
     * Loaded once in onCreate; while it stays null, onResume sends no queries.
     */
    private UserInfoJson userInfo = null;//用户信息
    private UserInfoDAO userInfoDAO = null;
    /**
     * Written by the count callback and read by the handler, so it keeps the previous counts until
     * a non-blank result replaces it.
     */
    private QcJobCountJsonInfo countJsonInfo = null;//质控计数
    /**
     * Replaced only when the server returns a non-empty array, so the last good list survives
     * empty or failing responses.
     */
    private List<QcRecentWorkJsonInfo> qcRecentWorkJsonInfos = null;//质控最近工作
    /**
     * Held as fields because the handler writes the counts into them after initView has set them
     * up.
     */
    private TextView tv_pending = null,
        tv_check = null,
        tv_rectify = null;
    private QualityControlListAdapter controlListAdapter = null;

    /**
     * Message codes for the handler; they must stay distinct, because the same handler dispatches
     * both on msg.what.
     */
    private final int REFRESH_LIST = 0;//刷新质控列表
    private final int REFRESH_COUNT = 1;//刷新质控计数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_control_main_layout);
        initStutasBar();
        // initView runs before the user lookup, so the adapter and labels exist before onResume
        // can post any refresh message.
        initView();
        try {
            userInfoDAO = new UserInfoDAOImpl(this);
            // A failing lookup is only logged and leaves userInfo null, and the screen then stays
            // on its default content.
            userInfo = userInfoDAO.queryUserInfo();
            logger.debug("onCreate() - userInfo:{}", userInfo);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both queries run again on every resume, so counts and the list are refreshed after
        // returning from the screens opened here.
        if (userInfo != null) {
            queryQcRecentWorkList();
            queryQcJobCount();
        }
    }

    /**
     * 查询质控最近工作
     */
    private void queryQcRecentWorkList() {
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryQcRecentWorkList(userInfo.getUser_id(), new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                try {
                    logger.debug("queryQcRecentWorkList() - result:{}", result);
                    // A blank result skips parsing, but REFRESH_LIST is still sent; the handler
                    // then finds the old list or null and changes nothing.
                    if (!StringUtils.isBlank(result)) {
                        JSONArray jsonList = JSONArray.parseArray(result);
                        if (jsonList != null && jsonList.size() > 0) {
                            // A new list is built and assigned only for a non-empty array; a
                            // fastjson parse error jumps to the catch and the field keeps its
                            // previous value.
                            qcRecentWorkJsonInfos = new ArrayList<QcRecentWorkJsonInfo>();
                            for (int i = 0; i < jsonList.size(); i++) {
                                QcRecentWorkJsonInfo info = jsonList.getObject(i, QcRecentWorkJsonInfo.class);
                                qcRecentWorkJsonInfos.add(info);
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }

                // Sent after the try/catch, so the handler is woken on success, on an empty result
                // and on a parse error alike.
                handler.sendEmptyMessage(REFRESH_LIST);
            }
        });
    }

    /**
     * 查询质控计数
     */
    private void queryQcJobCount() {
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryQcJobCount(userInfo.getUser_id(), new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                try {
                    logger.debug("queryQcJobCount() - result:{}", result);
                    if (!StringUtils.isBlank(result)) {
                        // fastjson maps the JSON object straight onto the POJO; a malformed body
                        // throws, is logged, and countJsonInfo keeps its previous value.
                        countJsonInfo = JSONObject.parseObject(result, QcJobCountJsonInfo.class);
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }

                // Sent whatever the outcome, as in the list query; the handler checks for null
                // before touching the labels.
                handler.sendEmptyMessage(REFRESH_COUNT);
            }
        });
    }

    private void initStutasBar() {
        try {
            // The placeholder above the header is shown and sized only when translucent bars are
            // enabled; otherwise it keeps its layout visibility.
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                // Setting the height on the existing LayoutParams makes the placeholder exactly as
                // tall as the system status bar, so the header sits below it.
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    private void initView() {
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, 100);
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);

        RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        setViewParams(rl_button, 610, null, 90, 90);
        rl_button.setOnClickListener(this);
        TextView tv_button_text = (TextView) findViewById(R.id.tv_button_text);
        // Header text is sized in pixels from the design width and the device width, so it scales
        // with the screen.
        tv_button_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

        RelativeLayout rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        setViewParams(rl_top, null, 20, 730, 330);
        // Shared size for the three large count numbers; these use SP units while their captions
        // use PX.
        int maxSize = 40;
        RelativeLayout rl_pending = (RelativeLayout) findViewById(R.id.rl_pending);
        rl_pending.setOnClickListener(this);
        RelativeLayout rl_check = (RelativeLayout) findViewById(R.id.rl_check);
        rl_check.setOnClickListener(this);
        RelativeLayout rl_rectify = (RelativeLayout) findViewById(R.id.rl_rectify);
        rl_rectify.setOnClickListener(this);
        tv_pending = (TextView) findViewById(R.id.tv_pending);
        tv_pending.setTextSize(TypedValue.COMPLEX_UNIT_SP, AdaptiveUtil.getFontSize(maxSize, designWidth, dw));
        TextView tv_pending_text = (TextView) findViewById(R.id.tv_pending_text);
        tv_pending_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_check.setTextSize(TypedValue.COMPLEX_UNIT_SP, AdaptiveUtil.getFontSize(maxSize, designWidth, dw));
        TextView tv_check_text = (TextView) findViewById(R.id.tv_check_text);
        tv_check_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
        tv_rectify = (TextView) findViewById(R.id.tv_rectify);
        tv_rectify.setTextSize(TypedValue.COMPLEX_UNIT_SP, AdaptiveUtil.getFontSize(maxSize, designWidth, dw));
        TextView tv_rectify_text = (TextView) findViewById(R.id.tv_rectify_text);
        tv_rectify_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));

        RelativeLayout rl_job_text = (RelativeLayout) findViewById(R.id.rl_job_text);
        setViewParams(rl_job_text, null, 20, null, 100);
        TextView tv_job_text = (TextView) findViewById(R.id.tv_job_text);
        tv_job_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
        setViewParams(tv_job_text, 20, null, null, null);

        ListView lv_data = (ListView) findViewById(R.id.lv_data);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The tapped position indexes the adapter's current data; if no data was set
                    // yet, the exception is caught and logged and nothing opens.
                    QcRecentWorkJsonInfo qcRecentWorkJsonInfo = (QcRecentWorkJsonInfo) controlListAdapter.getDatas().get(position);
                    Intent intent = new Intent(QualityControlMainActivity.this, QualityControlRecordActivity.class);
                    intent.putExtra("planTitle", qcRecentWorkJsonInfo.getPlan_title());
                    // The time range is joined with a hyphen, e.g. gen_time "09:00" and end_time
                    // "10:00" give "09:00-10:00".
                    String time = qcRecentWorkJsonInfo.getGen_time() + "-" + qcRecentWorkJsonInfo.getEnd_time();
                    intent.putExtra("planTime", time);
                    startActivity(intent);
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
        // Created after the click listener is set, but before any click can arrive, since layout
        // completes only after onCreate returns.
        controlListAdapter = new QualityControlListAdapter(this, dw, dh);
        lv_data.setAdapter(controlListAdapter);
    }

    @Override
    public void onClick(View view) {
        // Only the back area, the top-right button and the three count tiles register this
        // listener, so other ids never arrive here.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_button:
                Intent intent = new Intent(this, StandardListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_pending:
                intent = new Intent(this, QualityControlTypeListActivity.class);
                // Type 1 is sent for the pending tile, 2 for check and 3 for rectify; the type
                // list screen reads "typeValue" to choose what to show.
                intent.putExtra("typeValue", 1);
                startActivity(intent);
                break;
            case R.id.rl_check:
                intent = new Intent(this, QualityControlTypeListActivity.class);
                intent.putExtra("typeValue", 2);
                startActivity(intent);
                break;
            case R.id.rl_rectify:
                intent = new Intent(this, QualityControlTypeListActivity.class);
                intent.putExtra("typeValue", 3);
                startActivity(intent);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST://刷新质控列表
                    try {
                        // An empty or missing list leaves the adapter untouched, so rows already
                        // shown are not cleared.
                        if (qcRecentWorkJsonInfos != null && qcRecentWorkJsonInfos.size() > 0) {
                            controlListAdapter.setDatas(qcRecentWorkJsonInfos);
                            controlListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case REFRESH_COUNT://刷新质控计数
                    try {
                        if (countJsonInfo != null) {
                            // Prefixing "" makes the argument a String, so the CharSequence
                            // overload of setText is used rather than the int resource-id
                            // overload.
                            tv_pending.setText("" + countJsonInfo.getNot_handle_sum());
                            tv_check.setText("" + countJsonInfo.getNot_follow_sum());
                            tv_rectify.setText("" + countJsonInfo.getNot_rectify_sum());
                        }
                    } catch (Exception e) {
                        logger.error(e.getMessage(), e);
                    }
                    break;
            }
        }
    };
}
