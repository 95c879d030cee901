/*
 * Shows a swipeable month calendar above a list of repair tasks, and filters that list to the
 * tasks whose end time falls on the day the user taps. Each month's tasks come from the server
 * through MallAgent and are stored in curDataInfo under the two-digit month string. After each
 * response, a REFRESH_LIST message reaches the handler, which passes that map to every calendar
 * page. When the visible month changes, the flow runs changeDate, setShowDateViewText,
 * updateDataList and then queryDataList again. Vertical drags and the list's pull callbacks move
 * the list panel between two positions, tracked by curStatus.
 */
package com.norsarix.smartwyemployee.ui.dispose;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.DateUtil;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.RepairsTaskListAdapter;
import com.norsarix.smartwyemployee.view.calendar.CalendarViewBuilderRepairs;
import com.norsarix.smartwyemployee.view.calendar.CalendarViewPagerLisenterRepairs;
import com.norsarix.smartwyemployee.view.calendar.CalendarViewRepairs;
import com.norsarix.smartwyemployee.view.calendar.CustomDate;
import com.norsarix.smartwyemployee.view.calendar.CustomViewPagerAdapter;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.RepairTaskInfoJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 报修任务列表
 */
public class DisposeRepairsListActivity extends BaseActivity implements
        View.OnClickListener, CalendarViewRepairs.CallBack, View.OnTouchListener {

    private static Logger logger = LoggerFactory
            .getLogger(DisposeRepairsListActivity.class);

    private ViewPager viewPager;

    /**
     * 月份
     */
    private TextView top_Date;

    private CalendarViewBuilderRepairs fkBuilder = new CalendarViewBuilderRepairs();
    private CalendarViewRepairs[] caViews;

    // 刷新列表
    private final int REFRESH_LIST = 0x0;

    private XListView ll_job_list = null;
    private RelativeLayout rl_job = null;

    private RepairsTaskListAdapter mtJobListAdapter = null;
    private UserInfoJson userInfo = null;

    private UserInfoDAO userInfoDAO = null;

    /**
     * Cache of fetched tasks keyed only by the zero-padded month, without the year. A new response
     * for the same month replaces the old list; a response with no rows leaves the previous entry
     * in place.
     */
    private Map<String, List<RepairTaskInfoJson>> curDataInfo = new HashMap<String, List<RepairTaskInfoJson>>();

    /**
     * The last requested year and month. queryDataList updates them, so onResume reloads whichever
     * month was viewed last.
     */
    private String curYearDe = "";
    private String curMouthDe = "";

    private RelativeLayout rl_not_data = null;

    private int minTop = 300;

    private int maxTop = 710;

    public static final String MAIN_ACTIVITY_CLICK_DATE = "main_click_date";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.maintenance_list_layout);
        initStutasBar();

        // Loads the signed-in user. Every request in queryDataList reads its user id from this
        // object.
        try {
            userInfoDAO = new UserInfoDAOImpl(this);
            userInfo = userInfoDAO.queryUserInfo();
            logger.debug("onCreate() - userInfo:{}", userInfo);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        // initView runs after setContentView because every view it looks up comes from that
        // layout.
        initView();

        // Scales the design offsets 300 and 720 by the screen height dh relative to designHeight,
        // both taken from BaseActivity.
        minTop = AdaptiveUtil.getTranslateY(300, dh, designHeight);
        maxTop = AdaptiveUtil.getTranslateY(720, dh, designHeight);

        // Starts on the current year and month, which onResume then requests.
        curYearDe = DateUtil.getYear(new Date(System.currentTimeMillis()));
        curMouthDe = DateUtil.getMonth(new Date(System.currentTimeMillis()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Empties the list and shows the no-data panel before reloading, so tasks from an earlier
        // selection do not stay visible while the request is in flight.
        try {
            if (mtJobListAdapter != null) {
                mtJobListAdapter.setData(new ArrayList<RepairTaskInfoJson>());
                mtJobListAdapter.notifyDataSetChanged();
            }

            rl_not_data.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        queryDataList(curYearDe, curMouthDe);
    }

    /**
     * 请求网络 加载工单数据
     */
    private void queryDataList(final String year, final String mouth) {

        // Only a null month stops the request. The year and month are stored before the call is
        // made, so they change even if the request later fails.
        if (mouth == null) {
            logger.error("queryDataList() - mouth is null.");
            return;
        }

        curYearDe = year;
        curMouthDe = mouth;

        final MallAgent mallAgent = MallAgent.getInstance();

        // The month-specific request. The listener parses the response and stores the result in
        // the cache; the UI is refreshed only through the handler.
        mallAgent.queryRepairsTaskListByMouthList(userInfo.getUser_id(), year,
                mouth, new MallAgent.OnHttpResultListener() {

                    @Override
                    public void theResult(String result) {
                        logger.debug("queryDataList() - result:{}", result);

                        try {
                            if (!StringUtils.isBlank(result)) {

                                OperateResult operateResult = JSONObject
                                                .parseObject(result,
                                                        OperateResult.class);

                                // Rows are read only when the code equals RESULT_CODE_SUCCEED. Any
                                // other code, or a parse exception, leaves the cache as it was.
                                if (operateResult != null
                                        && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {

                                    // The body is parsed a second time as a generic object to
                                    // reach its "rows" array, because the OperateResult mapping
                                    // above is used only for the status code.
                                    JSONArray jsonList = JSONObject
                                                    .parseObject(result)
                                                    .getJSONArray("rows");

                                    if (jsonList != null && jsonList.size() > 0) {

                                        List<RepairTaskInfoJson> maintenanceTaskInfoJsons = new ArrayList<RepairTaskInfoJson>();

                                        for (int i = 0; i < jsonList.size(); i++) {

                                            RepairTaskInfoJson maintenanceTaskInfoJson = jsonList
                                                    .getObject(
                                                            i,
                                                            RepairTaskInfoJson.class);

                                            maintenanceTaskInfoJsons.add(maintenanceTaskInfoJson);
                                            logger.debug("queryDataList() - maintenanceTaskInfoJson:{}",
                                                            maintenanceTaskInfoJson);
                                        }

                                        // Stored under the requested month string, such as "03".
                                        // clickDate looks tasks up with the same zero-padded key.
                                        curDataInfo.put(mouth,
                                                maintenanceTaskInfoJsons);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            logger.error(e.getMessage(), e);
                        }

                        // Sent on every response, whether it succeeded, failed or was blank. The
                        // handler ignores it while the cache is still empty.
                        handler.sendEmptyMessage(REFRESH_LIST);

                        try {
                            // Reads the server's "message" field only to log it. A parse failure
                            // here is caught and does not affect the refresh already sent.
                            if (!StringUtils.isBlank(result)) {

                                String message = (String) JSONObject
                                                .parseObject(result).get("message");

                                logger.debug("queryDetail() - message:{}", message);
                            }
                        } catch (Exception e) {
                            logger.error(e.getMessage(), e);
                        }
                    }
                });
    }

    /**
     * 刷新日历数据
     */
    Handler handler = new Handler() {
        // The Handler is created while the activity is constructed, so its messages are handled on
        // that thread. This lets updateCaData touch the calendar views whichever thread delivered
        // the network callback.
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case REFRESH_LIST:
                    // Skips the refresh until at least one month has been cached, so the pages are
                    // never handed an empty map.
                    if (curDataInfo != null && curDataInfo.size() > 0) {
                        updateCaData();
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    /**
     * 更新日历UI
     */
    private void updateCaData() {

        try {
            // Gives every page the same map reference, so each page can mark the days of whatever
            // month it displays.
            int length = caViews.length;
            logger.debug("updateCaData() - length:{}", length);

            if (caViews != null && caViews.length > 0) {

                for (int i = 0; i < caViews.length; i++) {

                    caViews[i].setCurDataInfo(curDataInfo);
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    private int lastX;
    private int lastY;
    /**
     * Panel state: -1 until the first drag, 1 after touchUp raised the list, 2 after touchDown
     * lowered it. It stops the same layout change from being applied again on every move event.
     */
    private int curStatus = -1;

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Uses raw screen coordinates, so the drag distance is unaffected by the view moving under
        // the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Vertical distance since the last DOWN or MOVE event. Because lastY is reset
                // after each move, one event must cover more than 80 pixels to count. For example,
                // 90 pixels down lowers the panel, and 50 pixels does nothing.
                int dy = (int) event.getRawY() - lastY;
                logger.debug("dispatchTouchEvent() - dy:{}", dy);

                if (dy > 80) {

                    touchDown();

                } else if (dy < -80) {

                    touchUp();
                }

                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
        }

        // Returns false so the touched view still receives and handles the event.
        return false;
    }

    /**
     * Raises the list by passing 230 in the same setViewParams slot that initCalendarView sets to
     * 700.
     */
    private void touchUp() {

        if (curStatus != 1) {

            setViewParams(rl_job, null, 230, null, null);

            curStatus = 1;
        }
    }

    /**
     * Lowers the list back to 700, the starting position. curStatus begins at -1, so the first
     * downward drag reapplies that value.
     */
    private void touchDown() {

        if (curStatus != 2) {

            setViewParams(rl_job, null, 700, null, null);

            curStatus = 2;
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // 标题样式
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        // Sizes the header views with design-unit values passed to BaseActivity.setViewParams.
        // Text sizes are scaled separately with AdaptiveUtil against designWidth and the screen
        // width dw.
        setViewParams(rl_head, null, null, null, 100);
        // 返回按钮
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);

        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil
                .getFontSize(30, designWidth, dw));
        tv_head_title.setText("报修任务");

        // Kept as a field because onResume and clickDate toggle the no-data panel.
        rl_not_data = (RelativeLayout) findViewById(R.id.rl_not_data);

        ImageView iv_not_data = (ImageView) findViewById(R.id.iv_not_data);
        setViewParams(iv_not_data, null, null, 265, 265);

        TextView tv_not_data = (TextView) findViewById(R.id.tv_not_data);
        tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil
                .getFontSize(32, designWidth, dw));


        setViewParams(tv_not_data, null, 20, null, null);

        // Must run last, because it creates the adapter that onResume and clickDate use.
        initCalendarView();
    }

    /**
     * 初始化日历视图
     */
    private void initCalendarView() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_calendar_main);

        RelativeLayout rl_ctrl = (RelativeLayout) findViewById(R.id.rl_ctrl);
        setViewParams(rl_ctrl, null, null, null, 80);

        top_Date = (TextView) findViewById(R.id.Top_Date);
        top_Date.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil
                .getFontSize(30, designWidth, dw));

        RelativeLayout rl_week = (RelativeLayout) findViewById(R.id.rl_week);
        setViewParams(rl_week, null, null, null, 60);

        viewPager = (ViewPager) findViewById(R.id.viewpager_ca);
        setViewParams(viewPager, null, 0, null, 480);

        // Requests 5 calendar views, with this activity as their callback. The pager adapter below
        // reuses this array, and onDestroy releases it.
        caViews = fkBuilder.createMassCalendarViews(DisposeRepairsListActivity.this, 5, DisposeRepairsListActivity.this);

        rl_job = (RelativeLayout) findViewById(R.id.rl_job);
        setViewParams(rl_job, null, 700, null, null);

        ll_job_list = (XListView) findViewById(R.id.ll_job_list);

        // Both pull gestures are disabled here, but the listener below maps refresh to lowering
        // the panel and load-more to raising it.
        ll_job_list.setPullLoadEnable(false);
        ll_job_list.setPullRefreshEnable(false);

        ll_job_list.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {

                ll_job_list.stopRefresh();
                logger.debug("onRefresh() - ");

                touchDown();
            }

            @Override
            public void onLoadMore() {

                ll_job_list.stopLoadMore();
                logger.debug("onLoadMore() - ");

                touchUp();
            }
        });

        ll_job_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {


                try {

                    List<RepairTaskInfoJson> data = mtJobListAdapter.getData();
                    // List positions are offset by one, so position 1 maps to index 0 of the
                    // adapter's data.
                    RepairTaskInfoJson mtJobInfo = data.get(position - 1);

                    logger.debug("onItemClick() - mtJobInfo:{}", mtJobInfo);

                    // 跳转到任务详情
                    if (mtJobInfo.getAffair_status() == 1) {

                        goToMtPlanDetailActivity(mtJobInfo.getId());

                    } else if (mtJobInfo.getAffair_status() == 2
                            || mtJobInfo.getAffair_status() == 7
                            || mtJobInfo.getAffair_status() == 6) {

                        goToMtTaskDisposeActivity(mtJobInfo.getId());

                    } else {

                        goToMtPlanDetailNotOperationActivity(mtJobInfo.getId());
                    }

                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }

            }
        });

        // Created with null data. onResume and clickDate later supply lists through setData.
        mtJobListAdapter = new RepairsTaskListAdapter(this, null, dw, dh);

        ll_job_list.setAdapter(mtJobListAdapter);

        // The pager is set up after caViews exists, because its adapter wraps that array.
        setViewPager();

        Button btn_pre_month = (Button) findViewById(R.id.btn_pre_month);
        // The month arrow buttons are positioned and sized in design units, and both go to
        // onClick.
        setViewParams(btn_pre_month, 240, null, 33, 33);
        btn_pre_month.setOnClickListener(this);

        Button btn_next_month = (Button) findViewById(R.id.btn_next_month);
        setViewParams(btn_next_month, 460, null, 33, 33);
        btn_next_month.setOnClickListener(this);
    }

    /**
     * 跳转到任务处理详情
     */
    private void goToMtTaskDisposeActivity(String taskId) {

        // Passes the task id under "taskId". The other two helpers use the same key.
        Intent intent = new Intent(this, RepairsDisposeActivityNew.class);
        intent.putExtra("taskId", taskId);
        startActivity(intent);
    }

    /**
     * 跳转到任务规划详情
     */
    private void goToMtPlanDetailActivity(String taskId) {

        Intent intent = new Intent(this, RepairsDesignateActivity.class);
        intent.putExtra("taskId", taskId);
        startActivity(intent);
    }

    /**
     * 跳转到任务维修内容
     */
    private void goToMtPlanDetailNotOperationActivity(String taskId) {

        Intent intent = new Intent(this, RepairsDisposeActivityNew.class);
        intent.putExtra("taskId", taskId);
        startActivity(intent);
    }

    /**
     * 设置viewPager
     */
    private void setViewPager() {
        // The pager shows the caViews array through a generic adapter. Page changes are handled by
        // CalendarViewPagerLisenterRepairs, which is given that adapter.
        CustomViewPagerAdapter<CalendarViewRepairs> vpAdapter = new CustomViewPagerAdapter<CalendarViewRepairs>(
                caViews);
        this.viewPager.setAdapter(vpAdapter);

        // Starts the pager at page 498 before the change listener is attached.
        this.viewPager.setCurrentItem(498);

        this.viewPager
                .setOnPageChangeListener(new CalendarViewPagerLisenterRepairs(
                        vpAdapter));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {

            // Calls destory on each calendar view and then clears its slot.
            if (caViews != null && caViews.length > 0) {

                for (int i = 0; i < caViews.length; i++) {

                    caViews[i].destory();
                    caViews[i] = null;
                }
            }

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 设置显示时间
     */
    public void setShowDateViewText(int y, int m) {

        try {

            // The header shows only the month number with the 月 suffix; the year is passed on but
            // not displayed.
            top_Date.setText(m + "月");

            // Every change of displayed month triggers a new request, even for a month already in
            // the cache.
            updateDataList(y, m);

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    public void updateDataList(int y, int m) {

        try {

            logger.debug("updateDataList() - year:{}", y);

            // Zero-pads single-digit months so they match the cache keys. For example, 3 becomes
            // "03", while 11 stays "11".
            String mouthStr = m + "";

            if (m < 10) {
                mouthStr = "0" + mouthStr;
            }

            // The year is sent as its plain decimal text.
            queryDataList(y + "", mouthStr);

        } catch (Exception r) {
            logger.error(r.getMessage(), r);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.rl_back:
                finish();
                break;

            // The arrow buttons only move the pager one page either way; no request starts from
            // onClick itself.
            case R.id.btn_pre_month:
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);

                break;

            case R.id.btn_next_month:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

                break;
        }
    }

    @Override
    public void clickDate(CustomDate date) {

        try {

            if (date != null) {

                logger.debug("clickDate() - date:{}", date);

                // Zero-pads the month and the day. For example, month 3 and day 5 become "03" and
                // "05": the first is the cache key, and the second is compared against the end
                // time.
                String clickMouth = date.month + "";

                if (date.month < 10) {
                    clickMouth = "0" + date.month;
                }

                String clickYear = date.year + "";

                String clickDay = date.day + "";

                if (date.day < 10) {
                    clickDay = "0" + date.day;
                }

                // The cache is keyed by month alone, so tasks from any year stored under that
                // month are returned. The startsWith(clickYear) check below keeps only the tapped
                // year.
                List<RepairTaskInfoJson> maintenanceTaskInfoJsons = curDataInfo
                        .get(clickMouth);

                if (maintenanceTaskInfoJsons != null
                        && maintenanceTaskInfoJsons.size() > 0) {

                    List<RepairTaskInfoJson> list = new ArrayList<RepairTaskInfoJson>();

                    for (int i = 0; i < maintenanceTaskInfoJsons.size(); i++) {

                        try {
                            RepairTaskInfoJson infoJson = maintenanceTaskInfoJsons
                                    .get(i);

                            String endtime = infoJson.getEndtime();

                            if (!StringUtils.isBlank(endtime)) {

                                // Takes characters 8–9 of the end time as its day, and an end time
                                // whose characters 8–9 are "05" matches a tap on day 5. A string
                                // too short for this throws; the inner catch logs it and skips
                                // only that task.
                                String day = endtime.substring(8, 10);

                                if (clickDay.equals(day)
                                        && endtime.startsWith(clickYear)) {

                                    list.add(infoJson);
                                }
                            }

                        } catch (Exception r) {
                            logger.error(r.getMessage(), r);
                        }
                    }

                    // The list and the no-data panel always change together: with matches the
                    // panel is hidden, and with none the list is emptied and the panel shown.
                    if (list.size() > 0) {

                        rl_not_data.setVisibility(View.GONE);

                        mtJobListAdapter.setData(list);
                        mtJobListAdapter.notifyDataSetChanged();

                    } else {

                        mtJobListAdapter
                                .setData(new ArrayList<RepairTaskInfoJson>());
                        mtJobListAdapter.notifyDataSetChanged();
                        rl_not_data.setVisibility(View.VISIBLE);
                    }
                } else {

                    // The same empty state applies when the month has no cached entry and when the
                    // date is null.
                    rl_not_data.setVisibility(View.VISIBLE);

                    if (mtJobListAdapter != null) {

                        mtJobListAdapter
                                .setData(new ArrayList<RepairTaskInfoJson>());
                        mtJobListAdapter.notifyDataSetChanged();
                    }
                }

            } else {

                rl_not_data.setVisibility(View.VISIBLE);

                if (mtJobListAdapter != null) {

                    mtJobListAdapter
                            .setData(new ArrayList<RepairTaskInfoJson>());
                    mtJobListAdapter.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

    }

    @Override
    public void changeDate(CustomDate date) {
        // Called through CalendarViewRepairs.CallBack when the displayed month changes; it updates
        // the header text and requests that month.
        setShowDateViewText(date.year, date.month);
    }

    @Override
    public void onMesureCellHeight(int cellSpace) {

    }

    private void initStutasBar() {

        try {

            // The placeholder is shown and resized only when the shared flag enables translucent
            // bars. Otherwise it keeps its layout visibility.
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {

                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);

                rl_stutas_bar.setVisibility(View.VISIBLE);

                LayoutParams linearParams = (LayoutParams) rl_stutas_bar
                        .getLayoutParams();
                // The new height is written directly into the existing layout params, sized to the
                // status bar.
                linearParams.height = UiUtil
                        .getStatusBarHeight(getApplicationContext());
            }

        } catch (Exception r) {
            logger.error(r.getMessage(), r);
        }
    }
}
