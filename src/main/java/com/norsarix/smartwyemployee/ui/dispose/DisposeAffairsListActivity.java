/*
 * Shows the signed-in user's work orders (affairs) beside a swipeable month calendar and lists the
 * orders created on a tapped day. Each month change from a calendar view (changeDate) or from
 * onResume calls queryDataList, which fetches that month's orders through MallAgent. The callback
 * stores them in curDataInfo under the two-digit month and posts REFRESH_LIST, whose handler
 * passes the map to every calendar view. clickDate reads the same cached map to fill the list, and
 * vertical drags move the list panel between two positions.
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
import com.norsarix.smartwyemployee.adapter.AffairTaskListAdapter;
import com.norsarix.smartwyemployee.view.calendar.CalendarViewBuilderRepairsNew;
import com.norsarix.smartwyemployee.view.calendar.CalendarViewPagerLisenterRepairsNew;
import com.norsarix.smartwyemployee.view.calendar.CalendarViewRepairsNews;
import com.norsarix.smartwyemployee.view.calendar.CustomDate;
import com.norsarix.smartwyemployee.view.calendar.CustomViewPagerAdapter;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.json.MyAffairInfoJson;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisposeAffairsListActivity extends BaseActivity implements View.OnClickListener, CalendarViewRepairsNews.CallBack, View.OnTouchListener {
    public static final String MAIN_ACTIVITY_CLICK_DATE = "main_click_date";
    private static Logger logger = LoggerFactory
            .getLogger(DisposeAffairsListActivity.class);

    /**
     * Builds the calendar page views that the ViewPager shows and that receive curDataInfo on
     * every refresh.
     */
    private CalendarViewBuilderRepairsNew builder = new CalendarViewBuilderRepairsNew();
    private ViewPager viewPager;
    private TextView top_Date;
    private CalendarViewRepairsNews[] views;

    private XListView ll_job_list = null;
    private RelativeLayout rl_job = null;
    private RelativeLayout rl_not_data = null; //无数据显示
    private AffairTaskListAdapter mtJobListAdapter = null;

    private UserInfoJson userInfo = null;
    private UserInfoDAO userInfoDAO = null;

    /**
     * Keyed only by two-digit month ("03", "11"), not by year, so a fetch for a month replaces
     * whatever was cached under that key; clickDate looks entries up by the same key.
     */
    private Map<String, List<MyAffairInfoJson>> curDataInfo = new HashMap<String, List<MyAffairInfoJson>>();
    /**
     * Together with curMouthDe this holds the last year/month requested; queryDataList compares
     * against it to drop repeated requests.
     */
    private String curYearDe = "";//当前获取数据的年
    private String curMouthDe = ""; //当前获取数据的月

    /**
     * Message id posted from the network callback so that the calendar views are updated through
     * the handler.
     */
    private final int REFRESH_LIST = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenance_list_layout);
        initStutasBar();
        // A failed user lookup is only logged; userInfo then stays null and is used later by
        // queryDataList.
        try {
            userInfoDAO = new UserInfoDAOImpl(this);
            userInfo = userInfoDAO.queryUserInfo();
            logger.debug("onCreate() - userInfo:{}",userInfo);
        }catch (Exception e){
            logger.error(e.getMessage(),e);
        }
        
        initView();
        
        // Set after initView, so the first request in onResume uses today's year and month, with
        // the month as returned by DateUtil.getMonth.
        curYearDe = DateUtil.getYear(new Date(System.currentTimeMillis()));
        curMouthDe = DateUtil.getMonth(new Date(System.currentTimeMillis()));

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Clears the list and shows the no-data panel before reloading, so entries from a
            // previous visit are not shown while the month is refetched.
            if (mtJobListAdapter != null){
                mtJobListAdapter.setData(new ArrayList<MyAffairInfoJson>());
                mtJobListAdapter.notifyDataSetChanged();
            }
            rl_not_data.setVisibility(View.VISIBLE);
        }catch (Exception e){
            logger.error(e.getMessage(),e);
        }
        // isReLoad is true here, so the request is sent even when year and month are unchanged,
        // for example after returning from a detail screen.
        queryDataList(curYearDe,curMouthDe,true);
    }

    /**
     * Sends one month request unless it repeats the current one; year and mouth are decimal
     * strings and mouth must be two digits to match the keys used by clickDate.
     */
    private void queryDataList(String year, String mouth, boolean isReLoad){
        if (mouth == null){
            logger.error("queryDataList() - mouth is null.");
            return;
        }
        // With isReLoad false, a second call for the same year and month (say "11" twice) returns
        // here without a network call; otherwise the current year/month are updated before the
        // request is sent.
        if (isReLoad || ! curYearDe.equals(year) || ! curMouthDe.equals(mouth)){
            curYearDe = year;
            curMouthDe = mouth;
        }else{
            logger.error("queryDataList() - mouth 重复查询 - {},{}",year,mouth);
            return;
        }

        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryAffairsTaskListByMouthList(userInfo.getUser_id(), year, mouth, new MallAgent.OnHttpResultListener() {
                    public void theResult(String result) {
                        logger.debug("queryDataList() - result:{}",result);
                        // The old entry for this month is removed first, so an empty, blank or
                        // unparsable response leaves nothing cached for it.
                        curDataInfo.remove(mouth);
                        try {
                            if (!StringUtils.isBlank(result)){
                                JSONArray jsonList = JSONArray.parseArray(result);
                                if (jsonList != null && jsonList.size() > 0){
                                    List<MyAffairInfoJson> maintenanceTaskInfoJsons = new ArrayList<MyAffairInfoJson>();
                                    List<MyAffairInfoJson> maintenanceTaskInfoJsonsFinish = new ArrayList<MyAffairInfoJson>();
                                    for (int i = 0; i < jsonList.size(); i++) {
                                        MyAffairInfoJson maintenanceTaskInfoJson = jsonList.getObject(i,MyAffairInfoJson.class);
                                        // Orders with status 5 are collected apart and appended
                                        // after all others, so each group keeps its response order
                                        // and status-5 orders come last.
                                        if (maintenanceTaskInfoJson.getAffairStatus().intValue() == 5){
                                            maintenanceTaskInfoJsonsFinish.add(maintenanceTaskInfoJson);
                                        }else{
                                            maintenanceTaskInfoJsons.add(maintenanceTaskInfoJson);
                                        }
                                        logger.debug("queryDataList() - maintenanceTaskInfoJson:{}",maintenanceTaskInfoJson);
                                    }
                                    for (int i = 0; i < maintenanceTaskInfoJsonsFinish.size(); i++) {
                                        maintenanceTaskInfoJsons.add(maintenanceTaskInfoJsonsFinish.get(i));
                                    }
                                    curDataInfo.put(mouth,maintenanceTaskInfoJsons);
                                }
                            }
                        }catch (Exception e){
                            logger.error(e.getMessage(), e);
                        }
                        // Sent whether or not parsing succeeded; the handler still skips the
                        // update when the map is empty.
                        handler.sendEmptyMessage(REFRESH_LIST);
                        try {
                            // Only logs a "message" field when the result parses as a JSON object;
                            // any parse error here is caught and logged and does not affect the
                            // cached data.
                            if (!StringUtils.isBlank(result)) {
                                JSONObject json = JSONObject.parseObject(result);
                                String message = (String) json.get("message");
                                logger.debug("queryDetail() - message:{}", message);
                            }
                        } catch (Exception e) {
                            logger.error(e.getMessage(), e);
                        }
                    }
                });

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs on that thread.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case REFRESH_LIST:
                    // When no month is cached the calendar views are left as they are.
                    if (curDataInfo != null && curDataInfo.size() > 0){
                        updateCaData();
                    }
                    break;
            }
        }

    };

    private void updateCaData(){
        try {
            int length = views.length;
            logger.debug("updateCaData() - length:{}",length);
            if (views != null && views.length>0){
                for (int i = 0; i < views.length; i++) {
                    // Each view gets the same map instance, so all pages read the same cached
                    // months.
                    views[i].setCurDataInfo(curDataInfo);
                }
            }
        }catch (Exception e){
            logger.error(e.getMessage(),e);
        }
    }

    /**
     * Raw screen Y of the previous touch event; each move is measured against it.
     */
    private int lastY ;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false in every case, so the event is not consumed and the touched view still
        // handles it.
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                lastY = (int)event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int)event.getRawY() - lastY;
                logger.debug("dispatchTouchEvent() - dy:{}",dy);
                    // The 80-pixel threshold applies per event because lastY is reset after each
                    // move: a jump from 500 to 600 (dy 100) calls touchDown, but ten steps of 10
                    // pixels never trigger either branch.
                    if (dy > 80){
                        touchDown();
                    }else if(dy < -80){
                        touchUp();
                    }
                lastY = (int)event.getRawY();
                break;
        }
        return false;
    }

    /**
     * Moves the list panel to 230 in the same argument slot that initCalendarView sets to 700;
     * curStatus stops it from being re-applied on every move event.
     */
    private void touchUp(){
        if (curStatus != 1){
            setViewParams(rl_job, null, 230, null, null);
            curStatus = 1;
        }
    }
    /**
     * -1 before any drag, 1 after touchUp (230), 2 after touchDown (700); because the start value
     * is -1, the first touchDown re-applies 700 even though the panel already starts there.
     */
    private int curStatus = -1;
    private void touchDown() {
        if (curStatus != 2){
            setViewParams(rl_job, null, 700, null, null);
            curStatus = 2;
        }
    }
    
    /**
     * Sizes the header, back button and no-data panel with setViewParams and fonts scaled by
     * AdaptiveUtil against designWidth and dw, then builds the calendar and list.
     */
    private void initView() {
            RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
            setViewParams(rl_head, null, null, null, 100);
            RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
            setViewParams(rl_back, 10, null,90, 90);
            rl_back.setOnClickListener(this);
            ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
            setViewParams(iv_back, null, null,60, 60);
            TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
            tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
            tv_head_title.setText("我的工单");
            rl_not_data = (RelativeLayout) findViewById(R.id.rl_not_data);
            ImageView iv_not_data = (ImageView) findViewById(R.id.iv_not_data);
            setViewParams(iv_not_data, null, null,265, 265);
            TextView tv_not_data = (TextView) findViewById(R.id.tv_not_data);
            tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
            setViewParams(tv_not_data, null, 20, null,null);

            initCalendarView();

    }

    private void initCalendarView(){
        RelativeLayout rl_ctrl = (RelativeLayout) findViewById(R.id.rl_ctrl);
        setViewParams(rl_ctrl, null, null, null, 80);
        top_Date = (TextView) findViewById(R.id.Top_Date);
        top_Date.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
        RelativeLayout rl_week = (RelativeLayout) findViewById(R.id.rl_week);
        setViewParams(rl_week, null, null, null, 60);

        viewPager = (ViewPager) findViewById(R.id.viewpager_ca);
        setViewParams(viewPager, null, 0, null, 480);
        // Creates five calendar views with this activity as the CallBack, so clickDate and
        // changeDate are called back here.
        views = builder.createMassCalendarViews(this, 5, this);

        rl_job = (RelativeLayout) findViewById(R.id.rl_job);
        // Initial list panel position; it matches what touchDown applies.
        setViewParams(rl_job, null, 700, null, null);
        ll_job_list = (XListView) findViewById(R.id.ll_job_list);
        // Pull-to-refresh and load-more are disabled, so the listener below only runs if the list
        // triggers these callbacks itself.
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

        ll_job_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    List<MyAffairInfoJson> data = mtJobListAdapter.getData();
                    // The click position is reduced by one before indexing the adapter data, so
                    // list row 1 maps to data index 0.
                    MyAffairInfoJson mtJobInfo = data.get(position - 1);
                    logger.debug("onItemClick() - mtJobInfo:{}",mtJobInfo);
                    int status = mtJobInfo.getAffairStatus();

                    // Status 1 goes to the plan-detail route, statuses 2, 6 and 7 to the dispose
                    // route, and all others to the not-operation route; all three routes currently
                    // open RepairsDisposeActivityNew with the same "taskId" extra.
                    if (status == 1){
                        goToMtPlanDetailActivity(mtJobInfo.getId());
                    }else if (status == 2 || status == 7 || status == 6 || status == 6){
                        goToMtTaskDisposeActivity(mtJobInfo.getId());
                    }else{
                        goToMtPlanDetailNotOperationActivity(mtJobInfo.getId());
                    }
                }catch (Exception e){
                    logger.error(e.getMessage(),e);
                }
            }

        });
        // Created with null data; clickDate and onResume later replace the data through setData.
        mtJobListAdapter = new AffairTaskListAdapter(this, null,dw,dh);
        ll_job_list.setAdapter(mtJobListAdapter);
        
        setViewPager();
        
        Button btn_pre_month = (Button) findViewById(R.id.btn_pre_month);
        setViewParams(btn_pre_month, 240, null, 33, 33);
        btn_pre_month.setOnClickListener(this);
        Button btn_next_month = (Button) findViewById(R.id.btn_next_month);
        setViewParams(btn_next_month, 460, null, 33, 33);
        btn_next_month.setOnClickListener(this);
        
    }

    /**
     * 任务处理页面
     */
    private void goToMtTaskDisposeActivity(String taskId){
        Intent intent = new Intent(DisposeAffairsListActivity.this,RepairsDisposeActivityNew.class);
        intent.putExtra("taskId",taskId);
        startActivity(intent);
    }

    /**
     * Opens the detail screen with the order id under the "taskId" extra.
     */
    private void goToMtPlanDetailActivity(String taskId){
        Intent intent = new Intent(DisposeAffairsListActivity.this,RepairsDisposeActivityNew.class);
        intent.putExtra("taskId",taskId);
        startActivity(intent);
    }

    /**
     * 不可操作任务
     */
    private void goToMtPlanDetailNotOperationActivity(String taskId){
        Intent intent = new Intent(DisposeAffairsListActivity.this,RepairsDisposeActivityNew.class);
        intent.putExtra("taskId",taskId);
        startActivity(intent);
    }
    
    private void setViewPager() {
        // The pager adapter wraps the same views array that updateCaData and onDestroy work on.
        CustomViewPagerAdapter<CalendarViewRepairsNews> viewPagerAdapter = new CustomViewPagerAdapter<CalendarViewRepairsNews>(views);
        viewPager.setAdapter(viewPagerAdapter);
        // The pager starts at page 498, and the month buttons in onClick move one page from the
        // current item.
        viewPager.setCurrentItem(498);
        viewPager.setOnPageChangeListener(new CalendarViewPagerLisenterRepairsNew(viewPagerAdapter));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // Calls destory on each calendar view and clears its slot so the array no longer holds
            // the views.
            if (views != null && views.length > 0){
                for (int i = 0; i < views.length; i++) {
                    views[i].destory();
                    views[i] = null;
                }
            }
        } catch (Exception e){
            logger.error(e.getMessage(),e);
        }
    }

    /**
     * Shows the month as "<n>月" (for example "7月") and then requests that month's data.
     */
    public void setShowDateViewText(int year, int month) {
        try {
            top_Date.setText(month + "月");
            updateDataList(year,month);
        }catch (Exception e){
            logger.error(e.getMessage(),e);
        }

    }

    public void updateDataList(int year, int month) {
        try {
            logger.debug("updateDataList() - year:{}",year);
            // Pads to two digits, so month 3 becomes "03" and month 11 stays "11", matching the
            // curDataInfo keys.
            String mouthStr = "" + month;
            if (month < 10){
                mouthStr = "0" + mouthStr;
            }

            // isReLoad is false, so a page change back to the month already loaded does not fetch
            // it again.
            queryDataList(""+year,mouthStr,false);
        }catch (Exception e){
            logger.error(e.getMessage(),e);
        }

    }

    @Override
    public void clickDate(CustomDate date) {
        try {
            if (date != null){
                logger.debug("clickDate() - date:{}",date);
                // Month and day are padded the same way as updateDataList; day 7 becomes "07".
                String clickMouth = ""+date.month;
                if (date.month < 10){
                    clickMouth = "0" + date.month;
                }
                String clickDay = ""+date.day;
                if (date.day < 10){
                    clickDay = "0" + date.day;
                }
                // The lookup uses only the month key, so the year of the clicked date is not
                // checked.
                List<MyAffairInfoJson> maintenanceTaskInfoJsons = curDataInfo.get(clickMouth);
                if (maintenanceTaskInfoJsons != null && maintenanceTaskInfoJsons.size() > 0){
                    List<MyAffairInfoJson> list = new ArrayList<MyAffairInfoJson>();
                    for (int i = 0; i < maintenanceTaskInfoJsons.size(); i++) {
                        try{
                            MyAffairInfoJson infoJson = maintenanceTaskInfoJsons.get(i);
                            String endtime = infoJson.getCreateTime();
                            if (!StringUtils.isBlank(endtime)){
                                // Characters 8 and 9 of createTime are taken as the day: a
                                // createTime whose characters at index 8 and 9 are "07" matches a
                                // click on day 7. A string shorter than 10 characters throws here
                                // and only that entry is skipped.
                                String day = endtime.substring(8,10);
                                if (clickDay.equals(day)){
                                    list.add(infoJson);
                                }
                            }
                        }catch (Exception e){
                            logger.error(e.getMessage(),e);
                        }
                    }
                    // A match hides the no-data panel; no match clears the adapter and shows it,
                    // so the list never keeps the previous day's entries.
                    if (list.size() > 0){
                        rl_not_data.setVisibility(View.GONE);
                        mtJobListAdapter.setData(list);
                        mtJobListAdapter.notifyDataSetChanged();
                    }else{
                        mtJobListAdapter.setData(new ArrayList<MyAffairInfoJson>());
                        mtJobListAdapter.notifyDataSetChanged();
                        rl_not_data.setVisibility(View.VISIBLE);
                    }

                }else{
                    rl_not_data.setVisibility(View.VISIBLE);
                    if (mtJobListAdapter != null){
                        mtJobListAdapter.setData(new ArrayList<MyAffairInfoJson>());
                        mtJobListAdapter.notifyDataSetChanged();
                    }
                }
            }else{
                rl_not_data.setVisibility(View.VISIBLE);
                if (mtJobListAdapter != null){
                    mtJobListAdapter.setData(new ArrayList<MyAffairInfoJson>());
                    mtJobListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void changeDate(CustomDate date) {
        // Called by a calendar view when its shown month changes; this updates the heading and
        // triggers the month request.
        setShowDateViewText(date.year, date.month);
    }

    @Override
    public void onMesureCellHeight(int cellSpace) {
    }

    //显示透明状态栏
    private void initStutasBar() {
        try {
            // When the translucent-bar flag is set, shows a spacer view as tall as the system
            // status bar so content starts below it.
            if (Contants.IS_SHOW_TRANSLUCENT_BARS){
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre_month:// 前一个月
                // Moves back one page; the calendar view then reports the new month through
                // changeDate, which loads its data.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.btn_next_month:// 下一个月
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            case R.id.rl_back:
                this.finish();
                break;
        }
    }
}
