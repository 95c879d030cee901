/*
 * Shows a list of news items fetched from the server, opens a detail screen for a tapped item and
 * reports that click. onResume calls queryNewsList, whose callback parses the response into the
 * shared newsInfoJsons field and then posts REFRESH_LIST to the handler, which hands the list to
 * the adapter. initView must run in onCreate before any result arrives, because the handler uses
 * the adapter it creates. Item clicks read rows back from the adapter rather than from the field.
 */
package com.norsarix.smartwyemployee.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.NewsInfoListAdapter;
import com.norsarix.smartwyemployee.ui.user.NewsDetailActivity;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.NewsInfoJson;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 平台小喇叭列表
 */
public class NewsListActivity extends BaseActivity implements View.OnClickListener {
	private static Logger logger = LoggerFactory.getLogger(NewsListActivity.class);

	/**
	 * Replaced by a new list only when a query succeeds with at least one row; otherwise it keeps
	 * the previous list, so a failed or empty response leaves the old items on screen.
	 */
	private List<NewsInfoJson> newsInfoJsons = null;
	
	// 资讯列表适配器
	private NewsInfoListAdapter tuanGouMainAdatper = null;

	// 数据列表相关
	private final int REFRESH_LIST = 0;
	/**
	 * A Handler built without a Looper binds to the thread that creates the activity, so adapter
	 * updates triggered from the network callback run on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_LIST:
				try {
					// A null or empty list skips the update, so the adapter keeps showing whatever
					// it had before.
					if (newsInfoJsons != null && newsInfoJsons.size() > 0) {
						tuanGouMainAdatper.setDatas(newsInfoJsons);
						tuanGouMainAdatper.notifyDataSetChanged();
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
		setContentView(R.layout.my_news_layout);

		initStutasBar();
		
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, not only after onCreate, so coming back from the detail screen
		// reloads the list.
		queryNewsList();
	}
	
	/**
	 * 查询资讯列表
	 */
	private void queryNewsList(){
		
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryNewsList(new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				logger.debug("queryNewsList() - result:{}", result);

				try {
					if (!StringUtils.isBlank(result)) {
						// The body is parsed twice: once into OperateResult to check the result
						// code, then again as a generic object to pull out the "rows" array.
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
							JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");
							if (jsonList != null && jsonList.size() > 0) {
								newsInfoJsons = new ArrayList<NewsInfoJson>();

								for (int i = 0; i < jsonList.size(); i++) {
									NewsInfoJson newsInfoJson = jsonList.getObject(i, NewsInfoJson.class);
									newsInfoJsons.add(newsInfoJson);
								}

							}
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}

				// Sent even when the result is blank or parsing throws; the handler then sees the
				// unchanged field and repeats the last update, or does nothing if no list was ever
				// loaded.
				handler.sendEmptyMessage(REFRESH_LIST);
			}
		});
		
	}
	
	/**
	 * 初始化顶部状态栏
	 */
	private void initStutasBar() {
		try {
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);

				ViewGroup.LayoutParams params = rl_stutas_bar.getLayoutParams();
				// Changes the height on the view's existing LayoutParams object in place; no
				// setLayoutParams call follows.
				params.height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		// 顶部栏目
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
	
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
	
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 45, 45);
	
		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
	
		// ListView背景
		RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		setViewParams(rl_content, null, null, null, null);
	
		// 资讯列表，不允许下拉、上拽刷新
		XListView ll_info_list = (XListView) findViewById(R.id.ll_info_list);
		// Both pull gestures are off, so the query in onResume is the only way the list reloads.
		ll_info_list.setPullLoadEnable(false);
		ll_info_list.setPullRefreshEnable(false);
		
		tuanGouMainAdatper = new NewsInfoListAdapter(this, dw, dh);
		ll_info_list.setAdapter(tuanGouMainAdatper);
	
		// 点击查看详情
		ll_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				try {
					logger.debug("onItemClick() - position:{}", position);
					
					List<NewsInfoJson> datas = tuanGouMainAdatper.getDatas();
					// Subtracts one, treating position 0 as a row ahead of the data items; tapping
					// that row gives index -1, which throws and is caught by the outer handler
					// before any screen opens.
					NewsInfoJson newsInfoJson = datas.get(position - 1);
					
					Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
					intent.putExtra("url", newsInfoJson.getUrl());
					startActivity(intent);
									
					// Separate try so that a failure reading the stored user or sending the report
					// is logged on its own, after the detail screen has already been started.
					try{
						// 上报资讯点击统计
						UserInfoDAO userInfoDAO = new UserInfoDAOImpl(NewsListActivity.this);
						UserInfoJson userInfo = userInfoDAO.queryUserInfo();
						if(userInfo!=null){
							appDistribution(userInfo.getUser_id());
						}
					}catch(Exception e){
						logger.error(e.getMessage(), e);
					}
					
					
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}
	
	/**
	 * 上报资讯点击统计
	 * @param userId 用户ID
	 */
	private void appDistribution(String userId) {
		MallAgent mallAgent = MallAgent.getInstance();
		// Sends the user id, the app type turned into a string and the fixed tag "OWNER_NEWS"; the
		// reply is only logged and never changes the screen.
		mallAgent.appDistribution(userId, Contants.APPTYPE_USER + "", "OWNER_NEWS", "",
				new MallAgent.OnHttpResultListener() {
					@Override
					public void theResult(String result) {
						logger.debug("appDistribution() - result:{}", result);
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.rl_back:
			// Closes this screen, returning to whichever activity started it.
			finish();
			break;
		}
	}
}
