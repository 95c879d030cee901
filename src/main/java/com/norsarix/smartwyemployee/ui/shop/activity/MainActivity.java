/*
 * Shows a paged list of orders in one of two modes, chosen by a radio group: waiting to be
 * received (type 1) or being delivered (type 2). Each fetch goes through HttpHelper.getOrderList,
 * whose reply reaches the handler as a JSON string. The handler parses it and fills the shared
 * list that backs the adapter. The fields currentPage, isLoadMore and CURRENTTYPE decide what the
 * next request asks for; refresh, tab switches, resume and scrolling to the bottom all read and
 * update them.
 */
package com.norsarix.smartwyemployee.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.shop.MyApplication;
import com.norsarix.smartwyemployee.ui.shop.adapter.OrderlistRecyclerViewAdapter;
import com.norsarix.smartwyemployee.ui.shop.baseactivitys.KLBaseActivity;
import com.norsarix.smartwyemployee.ui.shop.bean.OrderBean;
import com.norsarix.smartwyemployee.ui.shop.bean.OrderInfo;
import com.norsarix.smartwyemployee.ui.shop.utils.HttpHelper;
import com.norsarix.smartwyemployee.ui.shop.utils.JsonUtils;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.util.UiUtil;
import com.avos.avoscloud.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_main_ds)
public class MainActivity extends KLBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.main_viewgroup)
    private RadioGroup group;
    @ViewInject(R.id.main_order_list)
    private ListView lv;
    @ViewInject(R.id.title)
    private RelativeLayout titleView;
    @ViewInject(R.id.swipeLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * TORECERPT is the msg.what the handler parses. MakeSure and CANCEL are passed to the adapter
     * together with the handler, and their values 2 and 3 match the arg1 cases the handler reloads
     * on.
     */
    private static final int TORECERPT = 1;
    private static final int MakeSure = 2;
    private static final int CANCEL = 3;
    /**
     * isLoadMore is true only after a full page of 20 rows arrives, and it gates the scroll
     * listener's next request.
     */
    private boolean isLoadMore = false;
    /**
     * The page number starts at 1 and grows by one after each full page. It is reset to 1 before
     * every reload so that the reply replaces the rows instead of appending to them.
     */
    private int currentPage = 1;

    private Intent intent;
    private OrderBean orderBean;
    /**
     * info holds only the latest page, while list accumulates every page shown and is the list
     * handed to the adapter.
     */
    private List<OrderInfo> info;
    List<OrderInfo> list;
    @ViewInject(R.id.title_view_tv)
    private TextView title;
    private OrderlistRecyclerViewAdapter adapter;

    private static Logger logger = LoggerFactory.getLogger(MainActivity.class);

    /**
     * A Handler built with no arguments is bound to the looper of the thread that creates it, here
     * the main thread, so this code may touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TORECERPT:
                    try {
                        String result = (String) msg.obj;
                        // arg1 tells which request produced the reply: 1 is an order list page,
                        // while 2 and 3 lead to a toast and a reload.
                        int gg = msg.arg1;
                        JSONObject obj = JSON.parseObject(result);
                        boolean isTrue = obj.getBoolean("SUCCESS");
                        String s = obj.getString("MSG");
                        LogUtil.log.i("--------------------->result == " + result);
                        logger.debug("handle - isTrue:{}, gg:{}", isTrue, gg);
                        if (isTrue) {
                            // Example: page 1 returns 20 rows, so the list is cleared and
                            // refilled, isLoadMore becomes true and currentPage becomes 2. Page 2
                            // then returns 7 rows, which are appended, and isLoadMore turns false,
                            // so scrolling requests nothing more.
                            if (gg == 1) {
                                orderBean = JsonUtils.fromJson(result, OrderBean.class);
                                info = orderBean.getOBJECT();
                                // The list is cleared only for a first-page reply, so refreshes
                                // and tab switches replace the rows while later pages append.
                                if (currentPage == 1) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    list.clear();
                                }
                                if (null != info && 20 == info.size()) {
                                    isLoadMore = true;
                                    currentPage++;
                                } else {
                                    isLoadMore = false;
                                }

                                if (null != info) {
                                    list.addAll(info);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // After either of these replies the current tab reloads from page 1,
                            // with the server's MSG shown as a toast.
                            if (gg == 2) {
                                Toast.makeText(MainActivity.this, s, Toast.LENGTH_SHORT).show();
                                initData();
                            }
                            if (gg == 3) {
                                Toast.makeText(MainActivity.this, s, Toast.LENGTH_SHORT).show();
                                initData();
                            }
                        } else {
                            // On SUCCESS false the list is left unchanged, and if a scroll had
                            // cleared isLoadMore, further paging stays off until the next reload.
                            Toast.makeText(MainActivity.this, s, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Parse failures are logged and dropped, so the list keeps what it showed
                        // before.
                        logger.error(e.getMessage(), e);
                    }
                    break;
                case MakeSure:
                    LogUtil.log.i("--------------------->result == " + msg.obj);
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        setListenners();
        initStutasBar();
        initView();
        title.setText("社区服务");
        // The list must exist before the adapter is built and before onResume triggers the first
        // request whose reply fills it.
        list = new ArrayList<>();

        adapter = new OrderlistRecyclerViewAdapter(MainActivity.this, list, handler, MakeSure, CANCEL, dw, dh);
        lv.setAdapter(adapter);
        adapter.addOnItemClickListener(new OrderlistRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                intent = new Intent(MainActivity.this, OrderDetailActivity.class);
                // The tapped position indexes the adapter's own list, and the order's ids travel
                // to the detail screen as extras.
                intent.putExtra("order_id", adapter.getList().get(postion).getORDER_ID());
                intent.putExtra("DELIVERY_ID", adapter.getList().get(postion).getDELIVERY_ID());
                startActivity(intent);
            }
        });

        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setProgressViewEndTarget(true, 200);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the reply clear the list and stop the refresh spinner.
                currentPage = 1;
                if (CURRENTTYPE==1) {
                    getWaitToReceiptList();
                }
                if (CURRENTTYPE==2) {
                    getBeingdelivered();
                }
            }
        });
        lv.setOnScrollListener(scrollListener);
    }

    private void initStutasBar() {
        try {
            if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
                RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
                rl_stutas_bar.setVisibility(View.VISIBLE);
                //通过代码方式设置状态栏高度
                rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Holds the current tab: 1 means waiting to be received and 2 means being delivered. It is
     * sent as the second argument of getOrderList.
     */
    private int CURRENTTYPE = 1;

    /**
     * Reloads the current tab from its first page. It runs on every resume and after the
     * adapter-triggered replies with arg1 2 or 3.
     */
    private void initData() {
        logger.debug("initData() - CURRENTTYPE:{}", CURRENTTYPE);
        currentPage = 1;
        if (CURRENTTYPE == 1) {
            getWaitToReceiptList();
        }
        if (CURRENTTYPE == 2) {
            getBeingdelivered();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list when the user comes back from
        // OrderDetailActivity.
        initData();
    }

    private void initView() {
        try {
            RelativeLayout rl_group = (RelativeLayout)findViewById(R.id.rl_group);
            setViewParams(rl_group,null,null,null,130);
            setViewParams(group,null,null,700,90);
            setViewParams(titleView, null, null, null, 100);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
            RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
            setViewParams(rl_back, 10, null, 90, 90);
            rl_back.setOnClickListener(this);
            ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
            setViewParams(iv_back, null, null, 22, 40);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * 获取待接单列表
     */
    private void getWaitToReceiptList() {
        CURRENTTYPE = 1;
        // Requests whatever page currentPage holds, so callers must set it first: 1 for a reload,
        // or the value the handler has already advanced.
        HttpHelper.getOrderList(handler, MyApplication.uid, 1, this, 1,currentPage);
    }

    /**
     * 获取配送中的列表
     */
    private void getBeingdelivered() {
        CURRENTTYPE = 2;
        HttpHelper.getOrderList(handler, MyApplication.uid, 2, this, 1,currentPage);
    }

    private void setListenners() {

        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The page resets before the tab changes, so the first reply clears the previous tab's
        // rows.
        currentPage = 1;
        switch (checkedId) {
            case R.id.main_being_delivered:
                CURRENTTYPE = 2;
                getBeingdelivered();
                break;
            case R.id.main_wait_to_receipt:
                CURRENTTYPE = 1;
                getWaitToReceiptList();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the given activity with no extras and keeps the Intent in the shared intent field.
     */
    private void startActivity(Class<?> cla) {
        intent = new Intent(this, cla);
        startActivity(intent);
    }
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires when the last row is visible and the list is not empty. Example: with 20 rows,
            // first visible 8 and 12 visible, 8 + 12 = 20, so the next page is requested.
            if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount!=0) {//加载更多
                if (isLoadMore) {
                    // The flag is cleared before the request because onScroll keeps firing while
                    // the bottom stays visible. Only a full page in the handler sets it true
                    // again, so each page is asked for just once.
                    isLoadMore = false;
                    if (CURRENTTYPE==1) {
                        getWaitToReceiptList();
                    }
                    if (CURRENTTYPE==2) {
                        getBeingdelivered();
                    }
                }
            }
        }
    };
}
