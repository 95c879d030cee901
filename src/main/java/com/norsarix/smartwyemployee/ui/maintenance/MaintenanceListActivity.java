/*
 * Shows a paged month calendar above a list of the current user's maintenance tasks, and opens a
 * task screen when a list entry is tapped. onResume and each month change call queryDataList. Its
 * MallAgent callback parses the "rows" array into curDataInfo under the month string, then posts
 * REFRESH_LIST so the handler pushes the whole map into every calendar view. Tapping a calendar
 * day filters that month's cached tasks by the day part of each endtime and shows the matches in
 * the list. A tapped task is routed by status, tasktypeforuser and rectified to one of four
 * screens. Vertical drags and the list's pull gestures switch the task panel between two layout
 * values.
 */
package com.norsarix.smartwyemployee.ui.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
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
import com.norsarix.smartwyemployee.adapter.MtJobListAdapter;
import com.norsarix.smartwyemployee.view.calendar.CalendarView;
import com.norsarix.smartwyemployee.view.calendar.CalendarViewBuilder;
import com.norsarix.smartwyemployee.view.calendar.CalendarViewPagerLisenter;
import com.norsarix.smartwyemployee.view.calendar.CustomDate;
import com.norsarix.smartwyemployee.view.calendar.CustomViewPagerAdapter;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.pojo.jsonstaff.MaintenanceTaskInfoJson;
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
 * @Desc 我的维保计划列表页
 */
public class MaintenanceListActivity extends BaseActivity implements View.OnClickListener,
        CalendarView.CallBack, View.OnTouchListener {

    private static Logger logger = LoggerFactory.getLogger(MaintenanceListActivity.class);
    public static final String MAIN_ACTIVITY_CLICK_DATE = "main_click_date";

    private RelativeLayout rl_not_data;

    /**
     * Creates the calendar pages in initCalendarView; keep this builder as a field so the views
     * exist before setViewPager wraps them.
     */
    private CalendarViewBuilder builder = new CalendarViewBuilder();

    /**
     * Holds the five calendar pages shared with the pager adapter. updateCaData gives each page
     * the same month map, and onDestroy releases each page and nulls its slot.
     */
    private CalendarView views[];
    private TextView top_Date;

    private XListView ll_job_list = null;
    private RelativeLayout rl_job = null;

    private MtJobListAdapter mtJobListAdapter = null;

    private UserInfoJson userInfo = null;
    private UserInfoDAO userInfoDAO = null;

    /**
     * Maps a month string to that month's tasks. The key is the month argument passed to
     * queryDataList, with no year in it. clickDate looks entries up by a zero-padded month such as
     * "03", so a key must use the same padding to be found.
     */
    private Map<String, List<MaintenanceTaskInfoJson>> curDataInfo = new HashMap<>();

    private ViewPager viewPager;

    /**
     * Holds the last year and month passed to queryDataList. onResume re-queries them, so
     * returning to the screen reloads the month being viewed rather than the current one.
     */
    private String curYearDe = "";
    private String curMouthDe = "";

    /**
     * Refreshes the calendar views through the handler. It is created on the activity's thread, so
     * handleMessage runs there, whichever thread delivers the HTTP result.
     */
    private final int REFRESH_LIST = 0;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case REFRESH_LIST:
                    try {
                        // Because curDataInfo keeps entries for every month fetched so far, a
                        // month that returned no rows still leads here when other months are
                        // cached. Only a completely empty map clears the list.
                        if (curDataInfo != null && curDataInfo.size() > 0) {
                            updateCaData();
                        } else {
                            if (mtJobListAdapter != null) {
                                mtJobListAdapter.setData(new ArrayList<>());
                                mtJobListAdapter.notifyDataSetChanged();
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

        setContentView(R.layout.maintenance_list_layout);
        // Runs after setContentView, because it looks up the status bar spacer in the inflated
        // layout.
        initStutasBar();

        try {
            userInfoDAO = new UserInfoDAOImpl(this);
            // If this query throws, the error is only logged and userInfo stays null.
            // queryDataList later reads the user id from it.
            userInfo = userInfoDAO.queryUserInfo();

            logger.debug("onCreate() - userInfo:{}", userInfo);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        // initView builds the calendar and adapter first. The starting year and month are then
        // read from the current time for the first onResume query.
        initView();

        curYearDe = DateUtil.getYear(new Date(System.currentTimeMillis()));
        curMouthDe = DateUtil.getMonth(new Date(System.currentTimeMillis()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Clears any earlier day selection and shows the empty placeholder each time the
            // screen returns. The list stays empty until a date is clicked again.
            if (mtJobListAdapter != null) {
                mtJobListAdapter.setData(new ArrayList<>());
                mtJobListAdapter.notifyDataSetChanged();
            }
            rl_not_data.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        queryDataList(curYearDe, curMouthDe);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 查询数据 - 月接口
     */
    private void queryDataList(final String year, final String mouth) {

        // A null month would produce a useless request and a null map key, so the query is
        // skipped. year is not checked.
        if (mouth == null) {
            logger.error("queryDataList() - mouth is null.");
            return;
        }

        // Records the month before the request, so onResume re-fetches this month even if the
        // response fails.
        curYearDe = year;
        curMouthDe = mouth;

        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryMaintenanceTaskByMouthList(userInfo.getUser_id(), year, mouth, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryDataList() - result:{}", result);

                try {
                    if (!StringUtils.isBlank(result)) {

                        OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                        if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                            // Drops the old entry only after a success code. A successful reply
                            // with no rows therefore leaves the month absent, while a failed or
                            // unparsable reply keeps the cached tasks.
                            curDataInfo.remove(mouth);
                            JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");
                            // Each row is converted separately with fastjson into
                            // MaintenanceTaskInfoJson. The list is stored only when at least one
                            // row exists.
                            if (jsonList != null && jsonList.size() > 0) {

                                List<MaintenanceTaskInfoJson> maintenanceTaskInfoJsons = new ArrayList<>();
                                for (int i = 0; i < jsonList.size(); i++) {
                                    MaintenanceTaskInfoJson maintenanceTaskInfoJson = jsonList.getObject(i, MaintenanceTaskInfoJson.class);
                                    maintenanceTaskInfoJsons.add(maintenanceTaskInfoJson);
                                    logger.debug("queryDataList() - maintenanceTaskInfoJson:{}", maintenanceTaskInfoJson);
                                }

                                curDataInfo.put(mouth, maintenanceTaskInfoJsons);
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }

                // Sent after every response, including blank, failed or thrown ones, so the
                // calendar always gets redrawn from the current map.
                handler.sendEmptyMessage(REFRESH_LIST);
            }
        });
    }

    private void updateCaData() {
        // Hands the same map reference to every page. Each CalendarView picks out what it draws
        // from the full map.
        int length = views.length;
        logger.debug("updateCaData() - length:{}", length);
        if (views != null && views.length > 0) {
            for (int i = 0; i < views.length; i++) {
                views[i].setCurDataInfo(curDataInfo);
            }
        }
    }

    /**
     * Records the task panel's current mode: -1 before any gesture, 1 after touchUp (value 230)
     * and 2 after touchDown (value 700). Repeated gestures in the same direction then skip
     * setViewParams.
     */
    int curStatus = -1;
    private int lastY;

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // Measures the raw Y change between one MOVE event and the next, not from the DOWN point.
        // A drag from 500 to 590 in one event gives dy 90, which is above 80 and calls touchDown.
        // A drag 500 → 550 → 600 gives two steps of 50 and triggers nothing.
        final int action = ev.getAction();
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) ev.getRawY() - lastY;
                logger.debug("dispatchTouchEvent() - dy:{}", dy);
                if (dy > 80) {
                    touchDown();
                } else if (dy < -80) {
                    touchUp();
                }
                lastY = (int) ev.getRawY();

                break;
            default:
                break;
        }

        // Returns false so the touched view still receives the event for its own scrolling and
        // clicks.
        return false;
    }

    private void touchUp() {
        if (curStatus != 1) {
            // Passes 230 in the same argument slot where initCalendarView sets rl_job to 700. The
            // two gestures toggle between those two values.
            setViewParams(rl_job, null, 230, null, null);
            curStatus = 1;
        }
    }

    private void touchDown() {
        if (curStatus != 2) {
            // Restores the starting value 700 used in initCalendarView.
            setViewParams(rl_job, null, 700, null, null);
            curStatus = 2;
        }
    }

    private void initView() {

        // 头部区域
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        // Every size here is a design value given to BaseActivity's setViewParams; null leaves
        // that parameter unset.
        setViewParams(rl_head, null, null, null, 100);
        // 返回按钮
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, 10, null, 90, 90);
        rl_back.setOnClickListener(this);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, 60, 60);
        TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        // Computes the text size from 30, designWidth and dw with AdaptiveUtil and applies it as
        // raw pixels, so it is not scaled again by the sp setting.
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

        // 暂无任务提醒
        rl_not_data = (RelativeLayout) findViewById(R.id.rl_not_data);
        ImageView iv_not_data = (ImageView) findViewById(R.id.iv_not_data);
        setViewParams(iv_not_data, null, null, 265, 265);
        TextView tv_not_data = (TextView) findViewById(R.id.tv_not_data);
        tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
        setViewParams(tv_not_data, null, 20, null, null);

        // 日历
        initCalendarView();
    }

    /**
     * 日历
     */
    private void initCalendarView() {
        // 日历控制
        RelativeLayout rl_ctrl = (RelativeLayout) findViewById(R.id.rl_ctrl);
        setViewParams(rl_ctrl, null, null, null, 80);
        top_Date = (TextView) findViewById(R.id.Top_Date);
        top_Date.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
        RelativeLayout rl_week = (RelativeLayout) findViewById(R.id.rl_week);
        setViewParams(rl_week, null, null, null, 60);

        viewPager = (ViewPager) findViewById(R.id.viewpager_ca);
        setViewParams(viewPager, null, 0, null, 480);
        // Builds five calendar pages with this activity as their CalendarView.CallBack, which
        // makes clickDate and changeDate reach this class.
        views = builder.createMassCalendarViews(this, 5, this);

        rl_job = (RelativeLayout) findViewById(R.id.rl_job);
        setViewParams(rl_job, null, 700, null, null);
        ll_job_list = (XListView) findViewById(R.id.ll_job_list);

        // Pulling is disabled, yet the listener below still ties onRefresh to touchDown and
        // onLoadMore to touchUp to move the panel. Each first stops the list's own indicator.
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
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    List<MaintenanceTaskInfoJson> data = mtJobListAdapter.getData();
                    // -1 下标
                    MaintenanceTaskInfoJson mtJobInfo = data.get(position - 1);
                    logger.debug("onItemClick() - mtJobInfo:{}", mtJobInfo);

                    // 按任务状态、任务类型和整改状态跳转到对应页面
                    if (mtJobInfo.getStatus() == 2) {

                        if (mtJobInfo.getTasktypeforuser() == 2) {
                            goToMtPlanDetailCheckActivity(mtJobInfo.getId(), mtJobInfo.getRectified());
                        } else {
                            goToMtPlanDetailNotOperationActivity(mtJobInfo.getId(), mtJobInfo.getRectified());
                        }

                    } else if (mtJobInfo.getStatus() == -1) {

                        goToMtPlanDetailActivity(mtJobInfo.getId());


                    } else if (mtJobInfo.getStatus() == 0) {

                        if (mtJobInfo.getTasktypeforuser() == 1) {
                            goToMtTaskDisposeActivity(mtJobInfo.getId(), mtJobInfo.getRectified());
                        } else if (mtJobInfo.getTasktypeforuser() == 3) {
                            goToMtPlanDetailActivity(mtJobInfo.getId());

                        } else {
                            goToMtPlanDetailNotOperationActivity(mtJobInfo.getId(), mtJobInfo.getRectified());
                        }

                    } else if (mtJobInfo.getStatus() == 3
                            || mtJobInfo.getStatus() == 4) {

                        if (mtJobInfo.getTasktypeforuser() == 1) {
                            if (mtJobInfo.getRectified() == 2) {
                                goToMtTaskDisposeActivity(mtJobInfo.getId(), mtJobInfo.getRectified());
                            } else {
                                goToMtPlanDetailNotOperationActivity(mtJobInfo.getId(), mtJobInfo.getRectified());
                            }

                        } else {
                            goToMtPlanDetailNotOperationActivity(mtJobInfo.getId(), mtJobInfo.getRectified());
                        }

                    } else if (mtJobInfo.getStatus() == 1) {

                        if (mtJobInfo.getTasktypeforuser() == 1) {
                            goToMtTaskDisposeActivity(mtJobInfo.getId(), mtJobInfo.getRectified());
                        } else if (mtJobInfo.getTasktypeforuser() == 3) {
                            goToMtPlanDetailActivity(mtJobInfo.getId());

                        } else {
                            goToMtPlanDetailNotOperationActivity(mtJobInfo.getId(), mtJobInfo.getRectified());
                        }

                    } else if (mtJobInfo.getStatus() == 5) {

                        if (mtJobInfo.getTasktypeforuser() == 2) {

                            if (mtJobInfo.getRectified() == 2) {
                                goToMtPlanDetailCheckActivity(mtJobInfo.getId(), mtJobInfo.getRectified());
                            } else {
                                goToMtPlanDetailNotOperationActivity(mtJobInfo.getId(), mtJobInfo.getRectified());
                            }
                        } else {
                            goToMtPlanDetailNotOperationActivity(mtJobInfo.getId(), mtJobInfo.getRectified());
                        }


                    } else {
                        goToMtPlanDetailNotOperationActivity(mtJobInfo.getId(), mtJobInfo.getRectified());
                    }

                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });

        // Starts with null data. setData later replaces it with a new list, never null, in every
        // path shown.
        mtJobListAdapter = new MtJobListAdapter(this, null, dw, dh);
        ll_job_list.setAdapter(mtJobListAdapter);

        // Must run after views is filled above, because the adapter wraps that array.
        setViewPager();

        Button btn_pre_month = (Button) findViewById(R.id.btn_pre_month);
        // The previous and next buttons share onClick, which steps the pager by one item.
        setViewParams(btn_pre_month, 240, null, 33, 33);
        btn_pre_month.setOnClickListener(this);

        Button btn_next_month = (Button) findViewById(R.id.btn_next_month);
        setViewParams(btn_next_month, 460, null, 33, 33);
        btn_next_month.setOnClickListener(this);
    }

    /**
     * 跳转至维保单处理页
     *
     * @param taskId
     * @param rectified
     */
    private void goToMtTaskDisposeActivity(String taskId, int rectified) {
        // Passes the task id plus rectified under "isRectify". The check and no-operation screens
        // receive the same two extras.
        Intent intent = new Intent(this, MtTaskDisposeActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("isRectify", rectified);
        startActivity(intent);
    }

    /**
     * 跳转至维保详情
     *
     * @param taskId
     */
    private void goToMtPlanDetailActivity(String taskId) {
        // Sends only the task id; this screen gets no "isRectify" extra.
        Intent intent = new Intent(this, MtPlanDetailActivity.class);
        intent.putExtra("taskId", taskId);
        startActivity(intent);
    }

    /**
     * 详情 审核页
     *
     * @param taskId
     * @param rectifiedStatus
     */
    private void goToMtPlanDetailCheckActivity(String taskId, int rectifiedStatus) {
        Intent intent = new Intent(this, MtPlanDetailCheckActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("isRectify", rectifiedStatus);
        startActivity(intent);
    }

    /**
     * 详情 无操作页
     *
     * @param taskId
     * @param rectifiedStatus
     */
    private void goToMtPlanDetailNotOperationActivity(String taskId, int rectifiedStatus) {
        Intent intent = new Intent(this, MtPlanDetailNotOperationActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("isRectify", rectifiedStatus);
        startActivity(intent);
    }

    private void setViewPager() {
        // Wraps the same view array that updateCaData and onDestroy work on.
        CustomViewPagerAdapter<CalendarView> viewPagerAdapter = new CustomViewPagerAdapter<>(views);

        viewPager.setAdapter(viewPagerAdapter);
        // Opens on item 498 (500 - 2) instead of 0, which leaves items on both sides for swipes
        // and the month buttons.
        viewPager.setCurrentItem(500 - 2);

        viewPager.setOnPageChangeListener(new CalendarViewPagerLisenter(viewPagerAdapter));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Calls destory on each page and nulls its slot. After this, updateCaData would find
            // null entries if a late HTTP result still posted REFRESH_LIST.
            if (views != null && views.length > 0) {
                for (int i = 0; i < views.length; i++) {
                    views[i].destory();
                    views[i] = null;
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void onMesureCellHeight(int cellSpace) {

    }

    /********************* CallBack ---------------------------------*/
    public void setShowDateViewText(int year, int month) {
        try {
            // The header shows only the month number followed by 月; the year is passed on to the
            // query but not displayed.
            this.top_Date.setText(month + "月");
            if (mtJobListAdapter != null) {
                // Clears the previous day's tasks at once, because they belong to the month being
                // left.
                mtJobListAdapter.setData(new ArrayList<>());
                mtJobListAdapter.notifyDataSetChanged();
            }

            updateDataList(year, month);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    public void updateDataList(int year, int month) {
        logger.debug("updateDataList() - year:{}", year);
        // Pads single-digit months so the key matches the padding in clickDate, for example 3 →
        // "03" and 11 → "11". The year is sent as plain decimal text.
        String mouthStr = month + "";
        if (month < 10) {
            mouthStr = "0" + mouthStr;
        }
        queryDataList(year + "", mouthStr);
    }

    @Override
    public void clickDate(CustomDate date) {

        try {
            if (date != null) {
                logger.debug("clickDate() - date:{}", date);

                // Pads month and day to two characters, for example month 3 and day 7 become "03"
                // and "07". These values are then compared with the cache key and with the endtime
                // slice.
                String clickMouth = date.month + "";
                if (date.month < 10) {
                    clickMouth = "0" + date.month;
                }

                String clickDay = date.day + "";
                if (date.day < 10) {
                    clickDay = "0" + date.day;
                }

                // Looks up by month only, so the cached entry is whichever year was last stored
                // under that month.
                List<MaintenanceTaskInfoJson> maintenanceTaskInfoJsons = curDataInfo.get(clickMouth);
                if (maintenanceTaskInfoJsons != null && maintenanceTaskInfoJsons.size() > 0) {

                    List<MaintenanceTaskInfoJson> list = new ArrayList<>();
                    for (int i = 0; i < maintenanceTaskInfoJsons.size(); i++) {
                        try {
                            MaintenanceTaskInfoJson infoJson = maintenanceTaskInfoJsons.get(i);
                            String endtime = infoJson.getEndtime();
                            if (!StringUtils.isBlank(endtime)) {
                                // Takes characters 8 and 9 of endtime as the day, which assumes a
                                // layout with a four-digit year, separators and a zero-padded day.
                                // A shorter string throws here, and the inner catch skips only
                                // that task.
                                String day = endtime.substring(8, 10);

                                if (clickDay.equals(day)) {
                                    list.add(infoJson);
                                }
                            }
                        } catch (Exception e) {
                            logger.error(e.getMessage(), e);
                        }
                    }

                    // Shows the matches and hides the placeholder. With no match, the list is
                    // cleared and the placeholder shown.
                    if (list.size() > 0) {
                        rl_not_data.setVisibility(View.GONE);
                        mtJobListAdapter.setData(list);
                        mtJobListAdapter.notifyDataSetChanged();
                    } else {
                        mtJobListAdapter.setData(new ArrayList<>());
                        mtJobListAdapter.notifyDataSetChanged();
                        rl_not_data.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Handles a month with no cached tasks. This branch checks for a null adapter,
                    // while the branch above assumes it exists.
                    rl_not_data.setVisibility(View.VISIBLE);
                    if (mtJobListAdapter != null) {
                        mtJobListAdapter.setData(new ArrayList<>());
                        mtJobListAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A null date is treated like an empty day.
                rl_not_data.setVisibility(View.VISIBLE);
                if (mtJobListAdapter != null) {
                    mtJobListAdapter.setData(new ArrayList<>());
                    mtJobListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void changeDate(CustomDate date) {
        // Follows the same path as a month change shown in the header: clear the list and query
        // the new month.
        setShowDateViewText(date.year, date.month);
    }

    private void initStutasBar() {
        try {
            // Sizes the spacer to the system status bar height only when translucent bars are
            // enabled. Otherwise it keeps its layout visibility.
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);

                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_back:
                // Closes the screen without any extra result.
                finish();
                break;
            case R.id.btn_pre_month:
                // Moves the pager by exactly one item, as a swipe would, so the month change is
                // handled by the pager's page change listener.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.btn_next_month:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

                break;
        }
    }
}
