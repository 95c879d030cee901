/*
 * Shows the signed-in user's orders as a paged list that can be filtered by status tab, pulled to
 * refresh and extended by scrolling to the bottom. Every list fetch goes through
 * getOrderListByTypeID, which passes the request code All to HttpHelper together with the handler.
 * The handler parses the JSON reply and fills the shared list that the adapter displays. Confirm
 * and cancel replies, tagged SURE and CANCEL, reload page one. The fields requestId, currentPage
 * and isLoadMore carry the current tab and paging position between these callbacks.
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
import android.widget.RadioButton;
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
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineOrderListActivity extends KLBaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
	private static Logger logger = LoggerFactory.getLogger(MineOrderListActivity.class);
	@ViewInject(R.id.group)
	private RadioGroup group;
	@ViewInject(R.id.my_order_list_recyclerview)
	private ListView lv;
	@ViewInject(R.id.swipeLayout)
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Backing list handed to the adapter; it is cleared and appended in place so the adapter keeps
	 * seeing the same instance.
	 */
	private List<OrderInfo> list;
	/**
	 * Orders from the most recent page reply, which may be null.
	 */
	private List<OrderInfo> orderInfo;
	
	@ViewInject(R.id.title_view_tv)
	private TextView title;
	
    private OrderlistRecyclerViewAdapter adapter;
    /**
     * Status type of the current tab, reused by pull-to-refresh and scroll loading.
     */
    private int requestId = 0;
    
    /**
     * Page number to request next; it only advances after a full page arrives.
     */
    private int currentPage = 1;
    /**
     * Armed by the handler when a full page arrives, and consumed by the first bottom-scroll that
     * follows.
     */
    private boolean isLoadMore = false;
    
    /**
     * Request codes; the handler compares msg.arg1 against them to tell list, confirm and cancel
     * replies apart.
     */
    private final int All = 0x10;
    private final int SURE = 0x20;
	private final int CANCEL = 0x21;
    /**
	 * 列表滚动加载数据
	 */
	AbsListView.OnScrollListener scrollListener = new  AbsListView.OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The bottom is reached when first + visible equals total, for example 15 + 5 == 20;
			// the non-zero check keeps an empty list from triggering a load.
			if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
				if (isLoadMore) {
					// The flag is cleared before requesting so repeated onScroll calls at the
					// bottom send only one request until the reply re-arms it.
					isLoadMore = false;	
					getOrderListByTypeID(requestId);
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_list);
		x.view().inject(this);
		initStutasBar();//状态栏适配
		initView();
		title.setText("我的订单");
		
        list = new ArrayList<OrderInfo>();
        // The adapter must exist before setListeners runs, because that method registers the item
        // click listener on it.
        adapter = new OrderlistRecyclerViewAdapter(this,list,handler,SURE,CANCEL,dw,dh);
        lv.setAdapter(adapter);
        setListeners();
        initData();
	}

	private void initStutasBar() {
		// Layout failures here are only logged, so the screen still opens.
		try {
			// 沉浸式状态栏
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				int height = UiUtil.getStatusBarHeight(getApplicationContext());
				rl_stutas_bar.getLayoutParams().height = height;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	private void initData() {
		// The page is reset to 1 so the reply replaces the list instead of appending, while the
		// current tab in requestId is kept.
		currentPage = 1;
		getOrderListByTypeID(requestId);
	}
	private void initView() {
		try {
			RelativeLayout titleView = (RelativeLayout) findViewById(R.id.title);
			setViewParams(titleView, null, null, null, 100);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30,designWidth,dw));

			RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
			setViewParams(rl_back, 10, null, 90, 90);
			rl_back.setOnClickListener(this);
			ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
			setViewParams(iv_back, null, null, 22, 40);

			 
			setViewParams(group, null, null, null, 100);
			RadioButton radioButton = (RadioButton) findViewById(R.id.mine_order_list_all);
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30,designWidth,dw));
			RadioButton radio = (RadioButton)findViewById(R.id.mine_order_list_receipt);
			radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30,designWidth,dw));
			RadioButton radio1 = (RadioButton)findViewById(R.id.mine_orderlist_delivered);
			radio1.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30,designWidth,dw));
			RadioButton radio2 = (RadioButton)findViewById(R.id.mine_order_list_deal);
			radio2.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30,designWidth,dw));
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	/**
	 * 监听器
	 */
	private void setListeners() {
        group.setOnCheckedChangeListener(this);
		//设置下拉刷新进度条大小
		swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
		swipeRefreshLayout.setProgressViewEndTarget(true, 200);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Refreshing restarts from page 1 of the current tab, so the handler clears the
				// old rows.
				currentPage = 1;
				getOrderListByTypeID(requestId);
			}

			
		});
		
		adapter.addOnItemClickListener(new OrderlistRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int postion) {
				Intent intent = new Intent(MineOrderListActivity.this,OrderDetailActivity.class);
				// The position indexes the adapter's list, which is the same list this activity
				// fills.
				intent.putExtra("order_id", adapter.getList().get(postion).getORDER_ID());
				intent.putExtra("DELIVERY_ID", adapter.getList().get(postion).getDELIVERY_ID());
				startActivity(intent);
			}
		});
		lv.setOnScrollListener(scrollListener);

	}
	
	/**
	 * 根据订单状态类型获取订单列表
	 * @param typeid 订单状态类型  0:全部，1:待收货，2:已送达，3:已成交
	 */
	private void getOrderListByTypeID(int typeid) {
		// The type is stored so later refresh and scroll requests stay on the same tab.
		requestId = typeid;
        HttpHelper.getOrderList(handler, MyApplication.uid, typeid, this, All,currentPage);
	}
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			// Only what == 1 is handled; any other message is ignored.
			case 1:
				try {
					String result = (String)msg.obj;
					int requestCode = msg.arg1;
					JSONObject object = JSON.parseObject(result);
					// A reply that is not JSON or has no SUCCESS value throws here, and the catch
					// block stops the spinner.
					boolean isTrue = object.getBoolean("SUCCESS");
					if(isTrue) {
						 
						if(requestCode == All) {//全部
							LogUtil.log.i("----------result----->"+result);
							OrderBean orderBean = JsonUtils.fromJson(result, OrderBean.class);
							orderInfo = orderBean.getOBJECT();
							// A first-page reply ends the refresh spinner and drops the old rows;
							// later pages are appended.
							if (currentPage == 1 ) {
								swipeRefreshLayout.setRefreshing(false);
								list.clear();
							}
							// Twenty rows counts as a full page: with 20 rows, currentPage goes
							// from 1 to 2 and scrolling may fetch more, while 7 rows or null marks
							// the last page.
							if (orderInfo == null || orderInfo.size() < 20) {
								isLoadMore = false;
							} else {
								isLoadMore = true;
								currentPage++;
							}
							if (orderInfo != null) {
								list.addAll(orderInfo);
							}
							adapter.notifyDataSetChanged();
						}
						//确认收货
						if(requestCode == SURE) {
							Toast.makeText(MineOrderListActivity.this, object.getString("MSG"), Toast.LENGTH_SHORT).show();
							initData();
						}
						
						
						//取消订单
						if(requestCode == CANCEL) {
							Toast.makeText(MineOrderListActivity.this, object.getString("MSG"), Toast.LENGTH_SHORT).show();
							initData();
						}
					} else {
						// On failure the spinner is stopped and the server's MSG is shown, and the
						// list is left as it was.
						swipeRefreshLayout.setRefreshing(false);
						Toast.makeText(MineOrderListActivity.this, object.getString("MSG"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					swipeRefreshLayout.setRefreshing(false);
					logger.error(e.getMessage(), e);
				}
				break;
			}
			
		};
	};
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
		case R.id.mine_order_list_all:
			// Each tab resets paging to page 1 so the reply replaces the previous tab's rows.
			requestId = 0;
			currentPage=1;
		    getOrderListByTypeID(0);//0:全部，1:待收货，2:已送达，3:已成交
		break;
		case R.id.mine_order_list_receipt:
			requestId = 1;
			currentPage=1;
			getOrderListByTypeID(1);
		break;
		case R.id.mine_orderlist_delivered:
			requestId = 2;
			currentPage=1;
			getOrderListByTypeID(2);
		break;
		case R.id.mine_order_list_deal:
			requestId = 3;
			currentPage=1;
			getOrderListByTypeID(3);
		break;
		
		default:
		break;
		  
		}
		
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The back area closes this screen.
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}
}
