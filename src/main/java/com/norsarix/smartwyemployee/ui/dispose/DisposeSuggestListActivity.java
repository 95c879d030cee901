/*
 * Shows a month calendar of suggestion repair tasks for the stored user, with a list below it of
 * the tasks whose end time falls on the tapped day. onCreate loads the user and builds the views,
 * and onResume clears the list and queries the last selected year and month. The MallAgent
 * callback caches each month's tasks in curDataInfo under the two-digit month string and posts
 * REFRESH_LIST. The handler then passes that map to every calendar page. Calendar callbacks drive
 * new queries and day filtering, while vertical drags and list pull gestures move the task panel
 * between two positions.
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
import com.norsarix.smartwylib.pojo.MtJobInfo;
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

public class DisposeSuggestListActivity extends BaseActivity implements View.OnClickListener,
                                                                     CalendarViewRepairs.CallBack,View.OnTouchListener {
    private static Logger logger = LoggerFactory.getLogger(DisposeSuggestListActivity.class);
    /** 日历视图构建器 */
    private CalendarViewBuilderRepairs builder = new CalendarViewBuilderRepairs();
    /**
     * Calendar pages made by the builder; the same array backs the ViewPager adapter, receives the
     * cached map in updateCaData and is released in onDestroy.
     */
    private CalendarViewRepairs[] views;
    // 当月/周的日期显示
    private TextView top_Date;
    private ViewPager viewPager;
    public static final String MAIN_ACTIVITY_CLICK_DATE = "main_click_date";
    private XListView ll_job_list = null;
    private RelativeLayout rl_job = null;
    private RepairsTaskListAdapter mtJobListAdapter = null;
    private UserInfoJson userInfo = null;
    private UserInfoDAO userInfoDAO = null;
    //查询到的数据
    private Map<String,List<RepairTaskInfoJson>> curDataInfo = new HashMap<>();
    //当前选择的年份
    private String curYearDe = "";
    //当前选择的月份
    private String curMouthDe = "";
    /**
     * Message code that queryDataList's callback posts once a response has been handled, whatever
     * its outcome.
     */
    private final int REFRESH_LIST = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs there and can touch calendar views whichever thread delivered the HTTP
     * result.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST:
                    // An empty cache skips the calendar update, so the pages are not handed an
                    // empty map.
                    if(curDataInfo != null && curDataInfo.size() > 0){
                        //更新日历数据
                        updateCaData();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private RelativeLayout rl_not_data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispose_suggest_list_layout);
        //初始化状态栏和导航栏
        initStutasBar();
        // A failed user lookup is only logged and startup goes on, leaving userInfo as it was.
        try{
            userInfoDAO = new UserInfoDAOImpl(this);
            userInfo = userInfoDAO.queryUserInfo();
            logger.debug("onCreate() - userInfo:{}",userInfo);
        }catch(Exception e){
            logger.error(e.getMessage(),e);
        }
        initView();
        // Converts the 300 and 720 design values to device pixels using dh and designHeight,
        // replacing the field defaults of 300 and 710.
        minTop = AdaptiveUtil.getTranslateY(300,dh,designHeight);
        maxTop = AdaptiveUtil.getTranslateY(720,dh,designHeight);
        // Seeds the selected year and month from the current clock, so the first onResume queries
        // the current month.
        curYearDe = DateUtil.getYear(new Date(System.currentTimeMillis()));
        curMouthDe = DateUtil.getMonth(new Date(System.currentTimeMillis()));
    }

    /**
     * 生命周期方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Empties the list and shows the no-data view before reloading, so tasks shown for an
            // earlier day do not stay visible while the new query runs.
            if(mtJobListAdapter != null){
                mtJobListAdapter.setData(new ArrayList<RepairTaskInfoJson>());
                mtJobListAdapter.notifyDataSetChanged();
            }
            rl_not_data.setVisibility(View.VISIBLE);
        }catch(Exception e){
            logger.error(e.getMessage(),e);
        }
        // Re-queries the remembered year and month, so coming back from a detail screen reloads
        // that month's tasks.
        queryDataList(curYearDe,curMouthDe);
    }

    /**
     * 按年月查询任务数据
     */
    private void queryDataList(final String year, final String mouth) {
        // A null month returns before any state changes; the year is not checked.
        if(mouth == null){
            logger.error("queryDataList() - mouth is null.");
            return;
        }
        // Remembers the request so onResume can repeat it later.
        curYearDe = year;
        curMouthDe = mouth;
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.querySuggetTaskListByMouthList(userInfo.getUser_id(), year, mouth, new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String json) {
                logger.debug("queryDataList() - result:{}", json);
                // Drops the month's cached tasks first, so a blank, failed or empty response
                // leaves that month with no tasks instead of the previous ones.
                curDataInfo.remove(mouth);
                try {
                    if (!StringUtils.isBlank(json)) {
                        // The JSON is parsed twice: once into OperateResult to check the result
                        // code, then as a generic object to read the "rows" array.
                        OperateResult operateResult = JSONObject.parseObject(json, OperateResult.class);
                        if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
                            JSONArray jsonList = JSONObject.parseObject(json).getJSONArray("rows");
                            // With no rows the month stays out of the map, and clickDate then
                            // treats it as having no tasks.
                            if(jsonList != null && jsonList.size() > 0){
                                List<RepairTaskInfoJson> maintenanceTaskInfoJsons = new ArrayList<>();
                                    for(int i = 0;i<jsonList.size();i++){
                                        RepairTaskInfoJson maintenanceTaskInfoJson = jsonList.getObject(i, RepairTaskInfoJson.class);
                                        maintenanceTaskInfoJsons.add(maintenanceTaskInfoJson);
                                        logger.debug("queryDataList() - maintenanceTaskInfoJson:{}",maintenanceTaskInfoJson);
                                    }
                                curDataInfo.put(mouth,maintenanceTaskInfoJsons);
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                // Posted on every path, including parse errors, so the handler decides whether
                // there is anything to show.
                handler.sendEmptyMessage(REFRESH_LIST);
            }
        });
    }

    /**
     * 更新日历数据
     */
    private void updateCaData() {
        try{
            // Hands the same map to each calendar page so the pages can mark days that have tasks;
            // any failure is logged.
            int length = views.length;
            logger.debug("updateCaData() - length:{}",length);
            if(views != null && views.length > 0){
                for(int i=0; i<views.length;i++){
                    views[i].setCurDataInfo(curDataInfo);
                }
            }
        }catch(Exception e){
            logger.error(e.getMessage(),e);
        }
    }

    /**
     * Raw screen coordinates of the previous touch event, updated on every move, so each move is
     * measured against the event before it rather than against the down point.
     */
    private int lastX; //声明触屏的横坐标
    private int lastY; //声明触屏的纵坐标
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // Masking with ACTION_MASK removes the pointer-index bits, so down and move still match
        // when several pointers are down.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Worked example: from a previous raw Y of 400 to 490 gives dy 90, which is over
                // 80, so the panel is lowered. From 400 to 350 gives -50, so nothing changes. The
                // 80 pixel threshold is not scaled.
                int dy = (int) event.getRawY() - lastY;
                logger.debug("dispatchTouchEvent() - dy:{}",dy);
                if(dy > 80){
                    touchDown();
                }else if(dy < -80){
                    touchUp();
                }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still scrolls and
        // handles clicks itself.
        return false;
    }
    /** 确定状态为向上滑状态 */
    private void touchUp(){
        // State 1 means raised; the guard skips re-applying the layout on every further upward
        // move once the panel is already up.
        if(curStatus != 1){
            setViewParams(rl_job,null,230,null,null);
            curStatus = 1;
        }
    }
    /** 确定状态为向下滑状态 */
    private void touchDown(){
        // State 2 means lowered to 700, the same value initView uses, so the first downward drag
        // from the start state still sets the status without visibly moving the panel.
        if(curStatus != 2){
            setViewParams(rl_job,null,700,null,null);
            curStatus = 2;
        }
    }

    private int minTop = 300;
    private int maxTop = 710;
    /**
     * -1 at start means neither state, so the first drag in either direction applies; 1 is the 230
     * position and 2 the 700 position.
     */
    int curStatus = -1;
    /** 初始化视图，适配分辨率代码 */
    private void initView(){
        // Sizes the header, back button and no-data views from design values, then builds the
        // calendar and list; it needs setContentView to have run first.
        RelativeLayout rl_head = (RelativeLayout)findViewById(R.id.rl_head);
        setViewParams(rl_head,null,null,null,100);
        RelativeLayout rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        setViewParams(rl_back,10,null,90,90);
        rl_back.setOnClickListener(this);
        ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
        setViewParams(iv_back,null,null,60,60);
        TextView tv_head_title = (TextView)findViewById(R.id.tv_head_title);
        // Text sizes are set in pixels, scaled from the design width to the device width dw.
        tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(30,designWidth,dw));
        rl_not_data = (RelativeLayout)findViewById(R.id.rl_not_data);
        ImageView iv_not_data = (ImageView)findViewById(R.id.iv_not_data);
        setViewParams(iv_not_data,null,null,265,265);
        TextView tv_not_data = (TextView)findViewById(R.id.tv_not_data);
        tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(32,designWidth,dw));
        setViewParams(tv_not_data,null,20,null,null);

        initCalendarView();
    }

    /**初始化日历控件 */
    private void initCalendarView() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_calendar_main);
        RelativeLayout rl_ctrl = (RelativeLayout)findViewById(R.id.rl_ctrl);
        setViewParams(rl_ctrl,null,null,null,80);
        top_Date = (TextView)findViewById(R.id.Top_Date);
        top_Date.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptiveUtil.getFontSize(30,designWidth,dw));

        RelativeLayout rl_week = (RelativeLayout)findViewById(R.id.rl_week);
        setViewParams(rl_week,null,null,null,60);
        viewPager = (ViewPager) findViewById(R.id.viewpager_ca);
        setViewParams(viewPager,null,0,null,500);

        // Builds 5 calendar pages with this activity as both context and callback, so page changes
        // and day taps come back through changeDate and clickDate.
        views = builder.createMassCalendarViews(this, 5,this);

        rl_job = (RelativeLayout)findViewById(R.id.rl_job);
        setViewParams(rl_job,null,700,null,null);

        ll_job_list = (XListView)findViewById(R.id.ll_job_list);
        // Pull-to-refresh and load-more are both switched off; the listener below maps refresh to
        // lowering the panel and load-more to raising it.
        ll_job_list.setPullLoadEnable(false);
        ll_job_list.setPullRefreshEnable(false);
        ll_job_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The indicator is stopped first so it does not stay shown while the panel moves.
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
                try{
                    List<RepairTaskInfoJson> data = mtJobListAdapter.getData();
                    // The click position is shifted down by one before indexing the adapter data,
                    // so position 1 selects the first task.
                    RepairTaskInfoJson mtJobInfo = data.get(position - 1);
                    logger.debug("onItemClick() - mtJobInfo:{}",mtJobInfo);
                    // Routes by affair_status: 1 opens the designate screen as a suggestion, 2 or
                    // 7 opens the dispose screen, and any other value opens the read-only details
                    // screen. Each route passes the task id.
                    if(mtJobInfo.getAffair_status() == 1){
                        goToMtPlanDetailActivity(mtJobInfo.getId());
                    }else if(mtJobInfo.getAffair_status() == 2 || mtJobInfo.getAffair_status() == 7){
                        goToMtTaskDisposeActivity(mtJobInfo.getId());
                    }else{
                        goToMtPlanDetailNotOperationActivity(mtJobInfo.getId());
                    }
                }catch(Exception e){
                    logger.error(e.getMessage(),e);
                }

            }
        });

        // The adapter starts with null data; onResume replaces it with an empty list.
        mtJobListAdapter = new RepairsTaskListAdapter(this,null,dw,dh);
        ll_job_list.setAdapter(mtJobListAdapter);
        // 设置ViewPager适配器
        setViewPager();

        // The month buttons only step the pager one page either way in onClick; querying follows
        // from the page change.
        Button btn_pre_month = (Button)findViewById(R.id.btn_pre_month);
        setViewParams(btn_pre_month,240,null,33,33);
        btn_pre_month.setOnClickListener(this);
        Button btn_next_month = (Button)findViewById(R.id.btn_next_month);
        setViewParams(btn_next_month,460,null,33,33);
        btn_next_month.setOnClickListener(this);
    }
    /** 跳转  维修任务处理界面 */
    private void goToMtTaskDisposeActivity(String taskId) {
        Intent intent = new Intent(this,RepairsDisposeActivityNew.class);
        // Only the task id is passed here; unlike the other two routes, no isSuggest flag is
        // added.
        intent.putExtra("taskId",taskId);
        startActivity(intent);
    }
    /** 跳转上个待派单，派单界面 */
    private void goToMtPlanDetailActivity(String taskId) {
        Intent intent = new Intent(this,RepairsDesignateActivity.class);
        intent.putExtra("taskId",taskId);
        //是否是建议
        intent.putExtra("isSuggest",1);
        startActivity(intent);
    }
    /** 跳转上个维修任务详情界面 */
    private void goToMtPlanDetailNotOperationActivity(String taskId) {
        Intent intent = new Intent(this,RepairsTaskDetailsActivity.class);
        intent.putExtra("taskId",taskId);
        intent.putExtra("isSuggest",1);
        startActivity(intent);
    }
    private List<MtJobInfo> getMtJobList(){
        // Builds a new list on each call from fixed MtJobInfo entries with status values 0 and 1;
        // getMtJobListMore adds three more with statuses 2 to 4.
        List<MtJobInfo> infos = new ArrayList<>();
        infos.add(new MtJobInfo(1,"投诉","投诉",0,"2017-09-21"));
        infos.add(new MtJobInfo(1,"建议","建议",1,"2017-09-21"));
        return infos;
    }
    private List<MtJobInfo> getMtJobListMore(){
        List<MtJobInfo> infos = new ArrayList<>();
        infos.add(new MtJobInfo(1,"投诉","投诉",0,"2017-09-21"));
        infos.add(new MtJobInfo(1,"建议","建议",1,"2017-09-21"));

        infos.add(new MtJobInfo(1,"投诉","投诉",2,"2017-09-21"));
        infos.add(new MtJobInfo(1,"建议","建议",3,"2017-09-21"));
        infos.add(new MtJobInfo(1,"建议","建议",4,"2017-09-21"));
        return infos;
    }
    /**
     * 设置滑动日历
     */
    private void setViewPager() {
        // The adapter pages over the 5 calendar views, and its page-change listener is built from
        // the same adapter.
        CustomViewPagerAdapter<CalendarViewRepairs> viewPagerAdapter = new CustomViewPagerAdapter<CalendarViewRepairs>(views);
        viewPager.setAdapter(viewPagerAdapter);
        // Starts at page index 498, leaving lower indices available for paging backwards with the
        // previous-month button.
        viewPager.setCurrentItem(498);
        viewPager.setOnPageChangeListener(new CalendarViewPagerLisenterRepairs(viewPagerAdapter));
    }
    /**
     * 回收日历视图的资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls destory on each calendar page and clears its slot, so the activity no longer holds
        // the pages after teardown.
        try{
            if(views != null && views.length > 0){
                for(int i=0; i<views.length;i++){
                    views[i].destory();
                    views[i] = null;
                }
            }
        }catch(Exception e){
            logger.error(e.getMessage(),e);
        }
    }

    public void setShowDateViewText(int year, int month) {
        try{
            // The header shows the month number followed by 月, for example "9月", and the year is
            // passed on only to the query.
            top_Date.setText(month + "月");
            updateDataList(year,month);
        }catch(Exception e){
            logger.error(e.getMessage(),e);
        }
    }

    public void updateDataList(int year,int month){
        try{
            logger.debug("updateDataList() - year:{}",year);
            // Zero-pads the month, so 9 becomes "09" and 12 stays "12", matching the keys
            // clickDate looks up and the endtime substrings it compares.
            String mouthStr = "" + month;
            if(month < 10){
                mouthStr = "0" + mouthStr;
            }
            queryDataList(""+year,mouthStr);
        }catch(Exception e){
            logger.error(e.getMessage(),e);
        }
    }

    /**点击其中一天 */
    @Override
    public void clickDate(CustomDate date) {
        try{
            if(date != null){
                logger.debug("clickDate() - date:{}",date);
                // Both month and day are zero-padded, for example 3 becomes "03", so they compare
                // as strings with the endtime parts.
                String clickMouth = ""+date.month;
                if(date.month < 10){
                    clickMouth = "0"+date.month;
                }
                String clickDay = ""+date.day;
                if(date.day < 10){
                    clickDay = "0"+date.day;
                }
                // Looks up the cache by month alone; the year of the tapped date is never
                // compared.
                List<RepairTaskInfoJson> maintenanceTaskInfoJsons = this.curDataInfo.get(clickMouth);
                if(maintenanceTaskInfoJsons != null && maintenanceTaskInfoJsons.size() > 0){
                    List<RepairTaskInfoJson> list = new ArrayList<>();
                    for(int i=0;i< maintenanceTaskInfoJsons.size();i++){
                        // Each task has its own try, so a short or malformed endtime only drops
                        // that task and the rest are still filtered.
                        try{
                            RepairTaskInfoJson infoJson = maintenanceTaskInfoJsons.get(i);
                            String endtime = infoJson.getEndtime();
                            if(!StringUtils.isBlank(endtime)){
                                // Expects endtime to be laid out as "yyyy-MM-dd…": for characters
                                // "YYYY-09-05…", substring(5,7) gives "09" and substring(8,10)
                                // gives "05".
                                String mouth = endtime.substring(5,7);
                                String day = endtime.substring(8,10);
                                if(mouth.equals(clickMouth)){
                                    if(clickDay.equals(day)){
                                        list.add(infoJson);
                                    }
                                }
                            }
                        }catch(Exception e){
                            logger.error(e.getMessage(),e);
                        }
                    }
                    // Matches hide the no-data view and fill the list; no matches clear the list
                    // and show the no-data view.
                    if(list.size() > 0){
                        rl_not_data.setVisibility(View.GONE);
                        mtJobListAdapter.setData(list);
                        mtJobListAdapter.notifyDataSetChanged();
                    }else{
                        mtJobListAdapter.setData(new ArrayList<RepairTaskInfoJson>());
                        mtJobListAdapter.notifyDataSetChanged();
                        rl_not_data.setVisibility(View.VISIBLE);
                    }
                }else{
                    // A month with no cached tasks shows the no-data view and clears the list, the
                    // same as a null date below.
                    rl_not_data.setVisibility(View.VISIBLE);
                    if(mtJobListAdapter != null){
                        mtJobListAdapter.setData(new ArrayList<RepairTaskInfoJson>());
                        mtJobListAdapter.notifyDataSetChanged();
                    }
                }

            }else{
                rl_not_data.setVisibility(View.VISIBLE);
                if(mtJobListAdapter != null){
                    mtJobListAdapter.setData(new ArrayList<RepairTaskInfoJson>());
                    mtJobListAdapter.notifyDataSetChanged();
                }
            }
        }catch(Exception e){
            logger.error(e.getMessage(),e);
        }
    }
    /** 切换页面 */
    @Override
    public void changeDate(CustomDate date) {
        // Called by a calendar page on a page change; it updates the month label and queries that
        // year and month.
        setShowDateViewText(date.year, date.month);
    }
    /**
     * 测量cell的高度
     */
    @Override
    public void onMesureCellHeight(int height) {

    }
    /** 初始化状态栏和导航栏设置 */
    private void initStutasBar(){
        try{
            // When the translucent-bar flag is set, shows the placeholder view and sets its height
            // to the status bar height, so content starts below the bar.
            if(Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout)findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        }catch(Exception e){
            logger.error(e.getMessage(),e);
        }
    }

    @Override
    public void onClick(View view) {
        // The back area finishes the activity, and the month buttons move the pager by one page
        // from its current index.
        switch(view.getId()){
            case R.id.btn_next_month:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            case R.id.btn_pre_month:
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
