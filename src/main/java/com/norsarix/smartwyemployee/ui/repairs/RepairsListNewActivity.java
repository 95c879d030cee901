/*
 * Shows the employee's repair work orders in four tabs (all, in progress, awaiting evaluation,
 * completed) and opens a detail screen when a row is tapped. Each onResume fetches the whole list
 * through MallAgent, parses the "rows" array into repairsInfoJsons and posts REFRESH_LIST to the
 * handler. The handler splits that list by affair status into four adapters and shows or hides
 * each tab's empty-state overlay. Both handler branches also close the progress dialog and its
 * 5-second timeout timer, which share the loadingDialog and timerDialog fields with
 * showLoadDialog. initView must run before any refresh, because it creates the tabHost, adapters
 * and overlays that onCreate and the handler use.
 */
package com.norsarix.smartwyemployee.ui.repairs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.RepairsItemListNewAdapter;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.json.MyAffairInfoJson;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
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
 * 我的工单记录
 */
public class RepairsListNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so one logger serves every instance; the {} placeholders in the debug calls are
     * filled only when that level is enabled.
     */
    private static Logger                       logger                        = LoggerFactory.getLogger(RepairsListNewActivity.class);

    /**
     * These strings are both the tab tags and what onTabChanged receives, so the listener compares
     * against them to pick the highlighted title. Going by the labels, TAB_KEY_SCENE is the
     * completed tab and TAB_KEY_TYPE the in-progress tab.
     */
    private final String                        TAB_KEY_ALL                   = "全部";
    private final String                        TAB_KEY_SCENE                 = "已完成";
    private final String                        TAB_KEY_TYPE                  = "处理中";
    private final String                        TAB_KEY_EVALUATE              = "待评价";
    /**
     * Assigned in initView. Tab indexes follow the addTab order there (0 all, 1 in progress, 2
     * awaiting evaluation, 3 completed), not the order these keys are declared in.
     */
    private TabHost                             tabHost                       = null;

    /**
     * Read from the local user store in onCreate; if that query throws, the error is logged and
     * this stays null.
     */
    private UserInfoJson                        userInfo                      = null;
    private UserInfoDAO                         userInfoDAO                   = null;

    /**
     * Non-null only while a progress dialog is open. showLoadDialog treats null as "no dialog", so
     * it never opens a second one, and both handler branches set it back to null after closing it.
     */
    private SweetAlertDialog                    loadingDialog                 = null;
    /**
     * Posts REQUEST_TIMEOUT 5000 ms after the dialog opens. It is cancelled and nulled when the
     * list arrives first, so a stale timeout cannot fire afterwards.
     */
    private Timer                               timerDialog                   = null;

    /**
     * Holds the last parsed server list and is shared by the network callback and the handler. It
     * is replaced only when a response has a non-empty rows array; otherwise it keeps its previous
     * contents, and it is null before the first such response.
     */
    private List<MyAffairInfoJson>           repairsInfoJsons                 = null;

    // 全部
    private RepairsItemListNewAdapter  repairsAllListAdapter           = null;
    // 待评价
    private RepairsItemListNewAdapter        repairsEvaluateListAdapter = null;
    // 处理中
    private RepairsItemListNewAdapter   repairsProcessListAdapter      = null;
    // 已完成
    private RepairsItemListNewAdapter   repairsFinishListAdapter       = null;

    /**
     * One empty-state overlay per tab. The handler shows an overlay when its tab's filtered list
     * is empty and hides it otherwise. These are assigned at the end of initView.
     */
    private RelativeLayout                      rl_not_data_all               = null;
    private RelativeLayout                      rl_not_data_finish            = null;
    private RelativeLayout                      rl_not_data_process           = null;
    private RelativeLayout                      rl_not_data_evaluate          = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initStutasBar and initView, because both look views up by
        // id.
        setContentView(R.layout.repairs_list_layout);
        initStutasBar();
        // initView creates tabHost, so it must run before the setCurrentTab call below.
        initView();
        try {
            userInfoDAO = new UserInfoDAOImpl(this);
            userInfo = userInfoDAO.queryUserInfo();
            logger.debug("onCreate() - userInfo:{}", userInfo);
            // Index 1 is the in-progress tab, given the addTab order. The host starts on tab 0, so
            // this switch fires onTabChanged, which recolours the titles and leaves only that
            // tab's underline visible, replacing the initial colours set in initView.
            tabHost.setCurrentTab(1);
        } catch (Exception e) {
            // Failures are only logged, which can leave userInfo null and the first tab still
            // selected.
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, including after a detail screen
        // closes, so status changes made there are reflected. Pull-to-refresh is turned off in
        // initView, so this is the only trigger for a reload.
        queryMyRepairsList();
    }

    /************************************************************************************************
     * 私有方法
     ************************************************************************************************/
    private final int REFRESH_LIST           = 0;
    /**
     * Message codes for the handler: REFRESH_LIST after each query finishes, and REQUEST_TIMEOUT
     * from the dialog timer.
     */
    private final int REQUEST_TIMEOUT        = 1;
    /**
     * Built in a field initializer, so the no-argument Handler binds to the Looper of the thread
     * that constructs the activity. The MallAgent callback and the Timer thread post here, so
     * adapter and view changes run on that thread.
     */
    Handler           handler                = new Handler() {
                                                 @Override
                                                 public void handleMessage(Message msg) {
                                                     switch (msg.what) {
                                                         case REFRESH_LIST: {
                                                             try {
                                                                 // Cancelling the timer first stops a pending
                                                                 // REQUEST_TIMEOUT from arriving after the list has
                                                                 // already been shown.
                                                                 if (timerDialog != null) {
                                                                     timerDialog.cancel();
                                                                     timerDialog = null;
                                                                 }
                                                                 if (loadingDialog != null) {
                                                                     // The dialog is closed and the field nulled, so a
                                                                     // later showLoadDialog call can open a fresh dialog.
                                                                     loadingDialog.dismiss();
                                                                     loadingDialog.cancel();
                                                                     loadingDialog = null;
                                                                 }
                                                                 
                                                                 // A null or empty list skips the whole update, so
                                                                 // adapters and overlays keep whatever they showed
                                                                 // before. If the first load has no rows, the
                                                                 // overlays stay as the layout defines them.
                                                                 if (repairsInfoJsons != null && repairsInfoJsons.size() > 0) {
                                                                     List<MyAffairInfoJson> infoJsonsAll = new ArrayList<MyAffairInfoJson>();
                                                                     List<MyAffairInfoJson> infoJsonsFinish = new ArrayList<MyAffairInfoJson>();
                                                                     List<MyAffairInfoJson> infoJsonsProcess = new ArrayList<MyAffairInfoJson>();
                                                                     List<MyAffairInfoJson> infoJsonsEvaluate = new ArrayList<MyAffairInfoJson>();
                                                                     for (int i = 0; i < repairsInfoJsons.size(); i++) {
                                                                         MyAffairInfoJson myRepairsInfoJson = repairsInfoJsons.get(i);
                                                                         logger.debug("handle - myRepairsInfoJson:{}", myRepairsInfoJson);
                                                                         // Defaults to 1 if reading the status throws, so
                                                                         // such an item is put in the in-progress tab.
                                                                         int status = 1;
                                                                         try {
                                                                             status = myRepairsInfoJson.getAffairStatus();
                                                                         } catch (Exception e) {
                                                                             e.printStackTrace();
                                                                         }
                                                                         
                                                                         // Worked example: items with statuses 0, 3, 5 and 4
                                                                         // give in progress [0], awaiting evaluation [3] and
                                                                         // completed [5]. The status-4 item, like any status
                                                                         // not tested here, appears only in the all tab.
                                                                         if (status == 3) {
                                                                             infoJsonsEvaluate.add(myRepairsInfoJson);
                                                                         } else if (status == 1
                                                                                 || status == 0
                                                                                 || status == 2
                                                                                 || status == 6) {
                                                                             infoJsonsProcess.add(myRepairsInfoJson);
                                                                         } else if (status == 5) {
                                                                             infoJsonsFinish.add(myRepairsInfoJson);
                                                                         }
                                                                     }
                                                                     
                                                                     // The all tab gets every item in server order,
                                                                     // unfiltered, in a new list separate from
                                                                     // repairsInfoJsons.
                                                                     for (int i = 0; i < repairsInfoJsons.size(); i++) {
                                                                         MyAffairInfoJson myRepairsInfoJson = repairsInfoJsons.get(i);
                                                                         infoJsonsAll.add(myRepairsInfoJson);
                                                                     }
                                                                     
                                                                     // Every tab follows the same pattern: hide the
                                                                     // overlay and give the adapter its filtered list, or
                                                                     // give it an empty list and show the overlay.
                                                                     // notifyDataSetChanged makes the list view redraw
                                                                     // from the new data.
                                                                     if (infoJsonsAll.size() > 0) {
                                                                         rl_not_data_all.setVisibility(View.GONE);
                                                                         repairsAllListAdapter.setDatas(infoJsonsAll);
                                                                         repairsAllListAdapter.notifyDataSetChanged();
                                                                     } else {
                                                                         repairsAllListAdapter.setDatas(new ArrayList<MyAffairInfoJson>());
                                                                         repairsAllListAdapter.notifyDataSetChanged();
                                                                         rl_not_data_all.setVisibility(View.VISIBLE);
                                                                     }
                                                                     
                                                                     // The completed tab holds only status 5.
                                                                     if (infoJsonsFinish.size() > 0) {
                                                                         rl_not_data_finish.setVisibility(View.GONE);
                                                                         repairsFinishListAdapter.setDatas(infoJsonsFinish);
                                                                         repairsFinishListAdapter.notifyDataSetChanged();
                                                                     } else {
                                                                         repairsFinishListAdapter.setDatas(new ArrayList<MyAffairInfoJson>());
                                                                         repairsFinishListAdapter.notifyDataSetChanged();
                                                                         rl_not_data_finish.setVisibility(View.VISIBLE);
                                                                     }
                                                                     
                                                                     // The in-progress tab holds statuses 0, 1, 2 and 6.
                                                                     if (infoJsonsProcess.size() > 0) {
                                                                         rl_not_data_process.setVisibility(View.GONE);
                                                                         repairsProcessListAdapter.setDatas(infoJsonsProcess);
                                                                         repairsProcessListAdapter.notifyDataSetChanged();
                                                                     } else {
                                                                         repairsProcessListAdapter.setDatas(new ArrayList<MyAffairInfoJson>());
                                                                         repairsProcessListAdapter.notifyDataSetChanged();
                                                                         rl_not_data_process.setVisibility(View.VISIBLE);
                                                                     }
                                                                     
                                                                     // The awaiting-evaluation tab holds only status 3.
                                                                     if (infoJsonsEvaluate.size() > 0) {
                                                                         rl_not_data_evaluate.setVisibility(View.GONE);
                                                                         repairsEvaluateListAdapter.setDatas(infoJsonsEvaluate);
                                                                         repairsEvaluateListAdapter.notifyDataSetChanged();
                                                                     } else {
                                                                         repairsEvaluateListAdapter.setDatas(new ArrayList<MyAffairInfoJson>());
                                                                         repairsEvaluateListAdapter.notifyDataSetChanged();
                                                                         rl_not_data_evaluate.setVisibility(View.VISIBLE);
                                                                     }
                                                                 }
                                                             } catch (Exception e) {
                                                                 // An exception stops the rest of the update. Tabs
                                                                 // already filled before the failure keep their new
                                                                 // data, and the later tabs keep their old data.
                                                                 logger.error(e.getMessage(), e);
                                                             }
                                                             
                                                         }
                                                             break;
                                                         // Only the dialog and timer are closed; the request
                                                         // itself is not cancelled. A response that arrives
                                                         // after the timeout still sends REFRESH_LIST and
                                                         // fills the tabs.
                                                         case REQUEST_TIMEOUT: {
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
                                                         }
                                                             break;
                                                     }
                                                 }
                                             };
    
    /**
     * Opens a non-cancellable progress dialog and arms the 5000 ms timeout. If a dialog is already
     * open, it does nothing, so repeated calls neither stack dialogs nor restart the timer.
     */
    private void showLoadDialog() {
        if (loadingDialog == null) {
            // 5: progress style
            loadingDialog = new SweetAlertDialog(this, 5).setTitleText("Loading");
            loadingDialog.show();
            // Because the dialog is non-cancellable, it closes only through the handler: either
            // when the list arrives or when the timer fires.
            loadingDialog.setCancelable(false);
            loadingDialog.getProgressHelper().setBarColor(this.getResources().getColor(R.color.blue_btn_bg_color));
            
            // Any leftover timer is cancelled so that at most one timeout is pending.
            if (timerDialog != null) {
                timerDialog.cancel();
                timerDialog = null;
            }
            timerDialog = new Timer();
            // The TimerTask runs on the Timer's own thread, so it only posts a message and lets
            // the handler touch the dialog.
            timerDialog.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(REQUEST_TIMEOUT);
                }
            }, 5000);
        }
    }

    //查询全部
    private void queryMyRepairsList() {
        // Requests the full work-order list. The callback parses the result and always ends by
        // posting REFRESH_LIST.
        MallAgent mallAgent = MallAgent.getInstance();
        mallAgent.queryAllRepairsList(new MallAgent.OnHttpResultListener() {
            @Override
            public void theResult(String result) {
                logger.debug("queryAllRepairsList() - result:{}", result);
                try {
                    // A blank result skips parsing completely and leaves repairsInfoJsons as it
                    // was.
                    if (!StringUtils.isBlank(result)) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // Items come from the "rows" array of the top-level object. A missing or
                        // empty array leaves repairsInfoJsons unchanged.
                        JSONArray jsonList = jsonObject.getJSONArray("rows");

                        if (jsonList != null && jsonList.size() > 0) {
                            // A new list replaces the old one on each non-empty response, so rows
                            // from an earlier load are not carried over.
                            repairsInfoJsons = new ArrayList<MyAffairInfoJson>();
                            for (int i = 0; i < jsonList.size(); i++) {
                                // fastjson binds each element to MyAffairInfoJson. A conversion
                                // failure throws and is logged below, and the items converted so
                                // far stay in the new list.
                                MyAffairInfoJson repairsInfoJson = jsonList.getObject(i, MyAffairInfoJson.class);
                                repairsInfoJsons.add(repairsInfoJson);
                                logger.debug("queryAllRepairsList() - repairsInfoJson:{}", repairsInfoJson);
                            }
                        }
                    }
                    
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
                // Sent outside the try, so the handler runs even after a blank or failed response
                // and still closes any open dialog.
                handler.sendEmptyMessage(REFRESH_LIST);
            }
        });
    }
    
    /**
     * When translucent bars are enabled, shows the rl_stutas_bar spacer and sets its height to the
     * system status bar height. This happens during onCreate, before the first layout pass, so
     * changing the params height directly takes effect. Any exception is only logged.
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
     * Sizes the header and back button, builds four custom tab indicators, and registers the tabs
     * with a listener that highlights the selected one. It then sets each tab content's top
     * margin, creates one adapter and click handler per list, and finds the empty-state overlays.
     */
    private void initView() {
        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        setViewParams(rl_head, null, null, null, Integer.valueOf(100));
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        setViewParams(rl_back, Integer.valueOf(10), null, Integer.valueOf(90), Integer.valueOf(90));
        // A click on the back area reaches onClick, which finishes the activity.
        rl_back.setOnClickListener(this);
        
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        setViewParams(iv_back, null, null, Integer.valueOf(48), Integer.valueOf(48));
        
        final TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
        // AdaptiveUtil computes the font size from the design width and dw. It is applied in raw
        // pixels (COMPLEX_UNIT_PX), so Android does not scale it again for screen density.
        tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
        tv_head_name.setText("我的工单记录");
        
        // size is shared by all four tab titles. lineHeight is the height passed for every
        // underline image.
        final int size = AdaptiveUtil.getFontSize(28, designWidth, dw);
        int lineHeight = 5;
        
        // Each indicator is inflated without a parent and then sized through setViewParams. Its
        // title text and underline image are kept in final locals so the tab-change listener can
        // reach them.
        RelativeLayout TabAll = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabhost_all_repairs_item_layout, null);
        RelativeLayout re_tabhost_all = (RelativeLayout) TabAll.findViewById(R.id.re_tabhost_all);
        setViewParams(re_tabhost_all, null, null, null, Integer.valueOf(100));
        final TextView tv_tabhost_item_title_all = (TextView) TabAll.findViewById(R.id.tv_tabhost_item_title_all);
        tv_tabhost_item_title_all.setText("全部");
        tv_tabhost_item_title_all.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        final ImageView iv_tag_all = (ImageView) TabAll.findViewById(R.id.iv_tag_all);
        setViewParams(iv_tag_all, null, null, Integer.valueOf(120), Integer.valueOf(lineHeight));
        
        RelativeLayout Tab1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabhost_list_repairs_item_layout, null);
        RelativeLayout re_tabhost_list = (RelativeLayout) Tab1.findViewById(R.id.re_tabhost_list);
        setViewParams(re_tabhost_list, null, null, null, Integer.valueOf(100));
        final TextView tv_tabhost_item_title = (TextView) Tab1.findViewById(R.id.tv_tabhost_item_title);
        tv_tabhost_item_title.setText("已完成");
        tv_tabhost_item_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        final ImageView iv_tag = (ImageView) Tab1.findViewById(R.id.iv_tag);
        setViewParams(iv_tag, null, null, Integer.valueOf(120), Integer.valueOf(lineHeight));
        
        RelativeLayout Tab2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabhost_map_repairs_item_layout, null);
        RelativeLayout re_tabhost_map = (RelativeLayout) Tab2.findViewById(R.id.re_tabhost_map);
        setViewParams(re_tabhost_map, null, null, null, Integer.valueOf(100));
        final TextView tv_tabhost_item_title1 = (TextView) Tab2.findViewById(R.id.tv_tabhost_item_title1);
        tv_tabhost_item_title1.setText("处理中");
        tv_tabhost_item_title1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        final ImageView iv_tag1 = (ImageView) Tab2.findViewById(R.id.iv_tag1);
        setViewParams(iv_tag1, null, null, Integer.valueOf(120), Integer.valueOf(lineHeight));
 
        RelativeLayout Tab3 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tabhost_evaluate_repairs_item_layout, null);
        RelativeLayout re_tabhost_evaluate = (RelativeLayout) Tab3.findViewById(R.id.re_tabhost_evaluate);
        setViewParams(re_tabhost_evaluate, null, null, null, Integer.valueOf(100));
        final TextView tv_tabhost_item_title2 = (TextView) Tab3.findViewById(R.id.tv_tabhost_item_title2);
        tv_tabhost_item_title2.setText("待评价");
        tv_tabhost_item_title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        final ImageView iv_tag2 = (ImageView) Tab3.findViewById(R.id.iv_tag2);
        setViewParams(iv_tag2, null, null, Integer.valueOf(120), Integer.valueOf(lineHeight));
        
        // setup() is required before addTab when the TabHost is found by id rather than hosted by
        // a TabActivity.
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        // This order fixes the tab indexes: all 0, in progress 1, awaiting evaluation 2, completed
        // 3. The indicator views Tab1 to Tab3 are numbered in a different order.
        tabHost.addTab(tabHost.newTabSpec(TAB_KEY_ALL).setIndicator(TabAll).setContent(R.id.rl_all_list));
        tabHost.addTab(tabHost.newTabSpec(TAB_KEY_TYPE).setIndicator(Tab2).setContent(R.id.rl_type_list));
        tabHost.addTab(tabHost.newTabSpec(TAB_KEY_EVALUATE).setIndicator(Tab3).setContent(R.id.rl_evaluate_list));
        tabHost.addTab(tabHost.newTabSpec(TAB_KEY_SCENE).setIndicator(Tab1).setContent(R.id.rl_scene_list));
        
        // These initial colours highlight the completed title. The switch to tab 1 in onCreate
        // fires the listener, which repaints all four titles.
        tv_tabhost_item_title.setTextColor(getResources().getColor(R.color.color_head_bg));
        tv_tabhost_item_title1.setTextColor(getResources().getColor(R.color.color_info_date_text));
        tv_tabhost_item_title2.setTextColor(getResources().getColor(R.color.color_info_date_text));
        tv_tabhost_item_title_all.setTextColor(getResources().getColor(R.color.color_info_date_text));
        
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String str) {
                // The tag is compared with each key. The matching title gets color_head_bg and
                // only its underline stays visible. Any other tag, including TAB_KEY_ALL, falls
                // through to the else branch and highlights the all tab.
                if (TAB_KEY_SCENE.equals(str)) {
                    tv_tabhost_item_title.setTextColor(getResources().getColor(R.color.color_head_bg));
                    tv_tabhost_item_title1.setTextColor(getResources().getColor(R.color.color_info_date_text));
                    tv_tabhost_item_title2.setTextColor(getResources().getColor(R.color.color_info_date_text));
                    tv_tabhost_item_title_all.setTextColor(getResources().getColor(R.color.color_info_date_text));

                    iv_tag.setVisibility(View.VISIBLE);
                    iv_tag1.setVisibility(View.GONE);
                    iv_tag2.setVisibility(View.GONE);
                    iv_tag_all.setVisibility(View.GONE);
                    
                } else if (TAB_KEY_TYPE.equals(str)) {
                    tv_tabhost_item_title.setTextColor(getResources().getColor(R.color.color_info_date_text));
                    tv_tabhost_item_title1.setTextColor(getResources().getColor(R.color.color_head_bg));
                    tv_tabhost_item_title2.setTextColor(getResources().getColor(R.color.color_info_date_text));
                    tv_tabhost_item_title_all.setTextColor(getResources().getColor(R.color.color_info_date_text));

                    iv_tag.setVisibility(View.GONE);
                    iv_tag1.setVisibility(View.VISIBLE);   
                    iv_tag2.setVisibility(View.GONE);
                    iv_tag_all.setVisibility(View.GONE);
                    
                } else if (TAB_KEY_EVALUATE.equals(str)) {
                    tv_tabhost_item_title.setTextColor(getResources().getColor(R.color.color_info_date_text));
                    tv_tabhost_item_title1.setTextColor(getResources().getColor(R.color.color_info_date_text));
                    tv_tabhost_item_title2.setTextColor(getResources().getColor(R.color.color_head_bg));
                    tv_tabhost_item_title_all.setTextColor(getResources().getColor(R.color.color_info_date_text));

                    iv_tag.setVisibility(View.GONE);
                    iv_tag1.setVisibility(View.GONE);  
                    iv_tag2.setVisibility(View.VISIBLE);
                    iv_tag_all.setVisibility(View.GONE);
                    
                } else {
                    tv_tabhost_item_title.setTextColor(getResources().getColor(R.color.color_info_date_text));
                    tv_tabhost_item_title1.setTextColor(getResources().getColor(R.color.color_info_date_text));
                    tv_tabhost_item_title2.setTextColor(getResources().getColor(R.color.color_info_date_text));
                    tv_tabhost_item_title_all.setTextColor(getResources().getColor(R.color.color_head_bg));

                    iv_tag.setVisibility(View.GONE);
                    iv_tag1.setVisibility(View.GONE);  
                    iv_tag2.setVisibility(View.GONE);
                    iv_tag_all.setVisibility(View.VISIBLE);
                }
            }
        });
        
        // 列表
        final RelativeLayout rl_all_list = (RelativeLayout) findViewById(R.id.rl_all_list);
        // The cast assumes the container's params are FrameLayout params, as in the TabHost
        // content area. If there are none, match-parent params are created so the top margin can
        // still be set. The margin is 20 design units converted by AdaptiveUtil using dh and
        // designHeight.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_all_list.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        layoutParams.topMargin = AdaptiveUtil.getTranslateY(20, dh, designHeight);
        rl_all_list.setLayoutParams(layoutParams);
        
        // 列表
        final RelativeLayout rl_scene_list = (RelativeLayout) findViewById(R.id.rl_scene_list);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) rl_scene_list.getLayoutParams();
        if (layoutParams1 == null) {
            layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        layoutParams1.topMargin = AdaptiveUtil.getTranslateY(20, dh, designHeight);
        rl_scene_list.setLayoutParams(layoutParams1);
        
        // 列表
        final RelativeLayout rl_type_list = (RelativeLayout) findViewById(R.id.rl_type_list);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) rl_type_list.getLayoutParams();
        if (layoutParams2 == null) {
            layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        layoutParams2.topMargin = AdaptiveUtil.getTranslateY(20, dh, designHeight);
        rl_type_list.setLayoutParams(layoutParams2);

        final RelativeLayout rl_evaluate_list = (RelativeLayout) findViewById(R.id.rl_evaluate_list);
        FrameLayout.LayoutParams layoutParam3 = (FrameLayout.LayoutParams) rl_evaluate_list.getLayoutParams();
        if (layoutParam3 == null) {
            layoutParam3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        layoutParam3.topMargin = AdaptiveUtil.getTranslateY(20, dh, designHeight);
        rl_evaluate_list.setLayoutParams(layoutParam3);


        // All four lists have pull-to-load and pull-to-refresh turned off; their data changes only
        // when the handler processes a query from onResume.
        XListView ll_all_list = (XListView) findViewById(R.id.ll_all_list);
        ll_all_list.setPullLoadEnable(false);
        ll_all_list.setPullRefreshEnable(false);
        setViewParams(ll_all_list, null, null, null, Integer.valueOf(1200));
        repairsAllListAdapter = new RepairsItemListNewAdapter(this, dw, dh);
        // Only the all-tab adapter is told to show each row's status, because only this tab mixes
        // statuses.
        repairsAllListAdapter.setShowStatus(true);
        ll_all_list.setAdapter(repairsAllListAdapter);
        ll_all_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            //点击事件
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                try {
                    // A row at position p maps to data item p - 1. A position that falls outside
                    // the data list throws, and the exception is caught and logged below.
                    MyAffairInfoJson repairsInfoJson = repairsAllListAdapter.getDatas().get(position - 1);
                    logger.debug("onItemClick() - repairsInfoJson:{}", repairsInfoJson);

                    // The default of 1 sends an item whose status cannot be read to the
                    // in-progress detail screen.
                    int status = 1;
                    try {
                        status = repairsInfoJson.getAffairStatus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    // Routing: 0, 1, 2 and 6 open the in-progress detail; 3 opens the evaluation
                    // screen; 4 and 5 open the finish detail with isVisit 1 or 0. Any other status
                    // does nothing. The id is passed as a String extra under "repairId".
                    switch (status) {
                        //处理中
                        case 0:
                        case 1:
                        case 2:
                        case 6: {
                            Intent intent = new Intent(RepairsListNewActivity.this, MyRepairsDetailActivityNew.class);
                            intent.putExtra("repairId", "" + repairsInfoJson.getId());
                            startActivity(intent);
                        }
                        break;
                        
                        //待评价
                    case 3: {
                        Intent intent = new Intent(RepairsListNewActivity.this, MyRepairsDetailEvaluateActivityNew.class);
                        intent.putExtra("repairId", "" + repairsInfoJson.getId());
                        startActivity(intent);
                    }
                        break;

                    case 4: {
                        Intent intent = new Intent(RepairsListNewActivity.this, MyRepairsDetailFinishActivityNew.class);
                        intent.putExtra("repairId", "" + repairsInfoJson.getId());
                        // isVisit is the only thing that tells status 4 apart from status 5 on the
                        // shared finish screen.
                        intent.putExtra("isVisit", 1);
                        startActivity(intent);
                    }
                        break;

                    //已完成
                    case 5: {
                        Intent intent = new Intent(RepairsListNewActivity.this, MyRepairsDetailFinishActivityNew.class);
                        intent.putExtra("repairId", "" + repairsInfoJson.getId());
                        intent.putExtra("isVisit", 0);
                        startActivity(intent);
                    }
                        break;
                }
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
        
        XListView ll_finish_list = (XListView) findViewById(R.id.ll_finish_list);
        ll_finish_list.setPullLoadEnable(false);
        ll_finish_list.setPullRefreshEnable(false);
        setViewParams(ll_finish_list, null, null, null, Integer.valueOf(1200));
        repairsFinishListAdapter = new RepairsItemListNewAdapter(this, dw, dh);
        // Completed-tab rows open the finish detail without an isVisit extra, unlike the all tab,
        // which passes 0 for status 5.
        ll_finish_list.setAdapter(repairsFinishListAdapter);
        ll_finish_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                try {
                    MyAffairInfoJson repairsInfoJson = repairsFinishListAdapter.getDatas().get(position - 1);
                    Intent intent = new Intent(RepairsListNewActivity.this, MyRepairsDetailFinishActivityNew.class);
                    intent.putExtra("repairId", "" + repairsInfoJson.getId());
                    startActivity(intent);
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
        
        XListView ll_process_list = (XListView) findViewById(R.id.ll_process_list);
        ll_process_list.setPullLoadEnable(false);
        ll_process_list.setPullRefreshEnable(false);
        setViewParams(ll_process_list, null, null, null, Integer.valueOf(1200));
        repairsProcessListAdapter = new RepairsItemListNewAdapter(this, dw, dh);
        // Every row in this tab has status 0, 1, 2 or 6, so each one opens the in-progress detail
        // without checking the status again.
        ll_process_list.setAdapter(repairsProcessListAdapter);
        ll_process_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                try {
                    MyAffairInfoJson repairsInfoJson = repairsProcessListAdapter.getDatas().get(position - 1);
                    Intent intent = new Intent(RepairsListNewActivity.this, MyRepairsDetailActivityNew.class);
                    intent.putExtra("repairId", "" + repairsInfoJson.getId());
                    startActivity(intent);
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });


        XListView ll_evaluate_list = (XListView) findViewById(R.id.ll_evaluate_list);
        ll_evaluate_list.setPullLoadEnable(false);
        ll_evaluate_list.setPullRefreshEnable(false);
        setViewParams(ll_evaluate_list, null, null, null, Integer.valueOf(1200));
        repairsEvaluateListAdapter = new RepairsItemListNewAdapter(this, dw,dh);
        // Rows here all have status 3 and open the evaluation screen. They use the same position -
        // 1 mapping as the other lists.
        ll_evaluate_list.setAdapter(repairsEvaluateListAdapter);
        ll_evaluate_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                try {
                MyAffairInfoJson repairsInfoJson = repairsEvaluateListAdapter.getDatas().get(position - 1);
                Intent intent = new Intent(RepairsListNewActivity.this, MyRepairsDetailEvaluateActivityNew.class);
                intent.putExtra("repairId", "" + repairsInfoJson.getId());
                startActivity(intent);
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
        
        // The overlays are kept in fields so the handler can toggle them. Their label sizes use
        // the same 28-unit base as the tab titles.
        rl_not_data_all = (RelativeLayout) findViewById(R.id.rl_not_data_all);
        TextView tv_not_data_all = (TextView) findViewById(R.id.tv_not_data_all);
        tv_not_data_all.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        
        rl_not_data_finish = (RelativeLayout) findViewById(R.id.rl_not_data_finish);
        TextView tv_not_data_finish = (TextView) findViewById(R.id.tv_not_data_finish);
        tv_not_data_finish.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
        
        rl_not_data_process = (RelativeLayout) findViewById(R.id.rl_not_data_process);
        TextView tv_not_data_process = (TextView) findViewById(R.id.tv_not_data_process);
        tv_not_data_process.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));

        rl_not_data_evaluate = (RelativeLayout) findViewById(R.id.rl_not_data_evaluate);
        TextView tv_not_data_evaluate = (TextView) findViewById(R.id.tv_not_data_evaluate);
        tv_not_data_evaluate.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
    }

    /************************************************************************************************
     * 继承方法
     ************************************************************************************************/
    @Override
    public void onClick(View view) {
        // Only the back area is handled, and it closes this screen. Any other clicked view is
        // ignored.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
