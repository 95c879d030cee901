/*
 * Shows a list of notices fetched from a portal service and reloads it every time the screen
 * resumes. onResume opens a loading dialog with a 5-second timer and starts an asynchronous query.
 * The callback stores a successful parse in portalInfoJson and posts REFRESH_LIST to the handler,
 * which closes the dialog and timer and then fills the adapter or reveals the empty-state layout.
 * The timer instead posts REQUEST_TIMEOUT, which only closes the dialog, so a late response still
 * updates the list. Tapping a notice that has a URL opens NewsDetailActivity with that URL.
 */
package com.norsarix.smartwyemployee.ui.user;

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

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.MainInfoListAdapter;
import com.norsarix.smartwyemployee.pojo.MyMessageRepairsInfo;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.NewsInfoJson;
import com.norsarix.smartwylib.pojo.json.PortalInfoJson;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通知公告
 *
 */
public class MessageActivity extends BaseActivity implements android.view.View.OnClickListener{

	private static Logger logger = LoggerFactory.getLogger(MessageActivity.class);
	private RelativeLayout rl_not_data;
	
	/**
	 * Holds the last successfully parsed response and stays null until the first success. A later
	 * failed query does not overwrite it, so the previous notices stay on screen.
	 */
	private PortalInfoJson portalInfoJson = null;
	
	private MainInfoListAdapter tuanGouMainAdatper = null;
	
	private SweetAlertDialog loadingDialog = null;//加载进度条
	private Timer timerDialog = null;
	
	private final int REFRESH_LIST = 0;
	private final int REQUEST_TIMEOUT = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_layout);
		
		initStutasBar();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, so coming back from a detail screen reloads the notices.
		showLoadDialog();
		queryPortalInfo();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Only the timer is stopped here. An open dialog stays up, and the pending response's
		// REFRESH_LIST still closes it because the handler keeps processing messages.
		if(timerDialog != null){
			timerDialog.cancel();
			timerDialog = null;
		}
	}
	
	/**
	 * 获取信息化门户信息
	 */
	private void queryPortalInfo() {
		
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryPortalInfo(new MallAgent.OnHttpResultListener(){

			@Override
			public void theResult(String result) {
				try {
					
					// A blank result or a non-success code skips parsing but still posts
					// REFRESH_LIST. That closes the dialog and leaves the list as it was.
					if (!StringUtils.isBlank(result)) {
						OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
						logger.debug("queryPortalInfo() - operateResult:{}", operateResult);
						
						if (operateResult != null && OperateResult.RESULT_CODE_SUCCEED.equals(operateResult.getCode())) {
							
							portalInfoJson = JSONObject.parseObject(result, PortalInfoJson.class);
							logger.debug("queryPortalInfo() - portalInfoJson:{}", portalInfoJson);
						}
					}
					
					// If parsing throws, this post is skipped and only the 5-second timeout closes
					// the dialog.
					handler.sendEmptyMessage(REFRESH_LIST);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}				
			}
			
		});
	}
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper. The
	 * timer thread posts here rather than touching views itself.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
				case REFRESH_LIST:{	//刷新列表
					
					try {
						// Both the dialog and the timer are cleared so the timeout cannot fire
						// after the list has loaded. Clearing them also lets a later
						// showLoadDialog open a fresh dialog.
						if(loadingDialog != null){
							loadingDialog.dismiss();
							loadingDialog.cancel();
							loadingDialog = null;
						}
						
						if(timerDialog != null){
							timerDialog.cancel();
							timerDialog = null;
						}
						
						// Until some query has succeeded, neither the list nor the empty view is
						// changed.
						if (portalInfoJson != null) {
							List<NewsInfoJson> notice = portalInfoJson.getNotice();
							if (notice != null && notice.size() > 0) {
								rl_not_data.setVisibility(View.GONE);
								tuanGouMainAdatper.setDatas(notice);
								tuanGouMainAdatper.notifyDataSetChanged();
							} else {
								rl_not_data.setVisibility(View.VISIBLE);
								// Setting an empty list removes notices from an earlier response.
								// For example, a refresh that returns zero notices after one that
								// returned three clears all three rows.
								tuanGouMainAdatper.setDatas(new ArrayList<>());
								tuanGouMainAdatper.notifyDataSetChanged();
							}
						}
						
					} catch (Exception e) {
						logger.error(e.getMessage(),e);
					}
				}
				break;
				case REQUEST_TIMEOUT:{
					try {
						
						if(loadingDialog != null){
							loadingDialog.dismiss();
							loadingDialog.cancel();
							loadingDialog = null;
						}
						
						if(timerDialog != null){
							timerDialog.cancel();
							timerDialog = null;
						}
						
					} catch (Exception e) {
						logger.error(e.getMessage(),e);
					}
				}
				break;
		}
	}
	};
	
	public void showLoadDialog(){
		// A dialog that is still open, for example after a pause and resume before the response
		// arrives, is reused and its timer is not restarted.
		if(loadingDialog == null){
			loadingDialog = new SweetAlertDialog(this, 5).setTitleText("Loading");
			loadingDialog.show();
			loadingDialog.setCancelable(false);
			loadingDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
			
			if(timerDialog != null){
				timerDialog.cancel();
				timerDialog = null;
			}
			timerDialog = new Timer();
			// Fires once after 5000 ms on the timer's own thread, which is why it only posts a
			// message.
			timerDialog.schedule(new TimerTask() {
				
				@Override
				public void run() {
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			}, 5000);//5秒后超时
		}
	}
	
	private void initStutasBar() {
		try {
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {//是否需要沉浸式状态栏
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
	}

	private void initView(){
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
		
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 45, 45);
		
		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				AdaptiveUtil.getFontSize(30, designWidth, dw));
		tv_head_title.setText("通知公告");
		
		RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		setViewParams(rl_content, null, null, null, null);
		
		ListView ll_info_list = (ListView) findViewById(R.id.ll_info_list);
		tuanGouMainAdatper = new MainInfoListAdapter(this, dw, dh);
		ll_info_list.setAdapter(tuanGouMainAdatper);
		ll_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,View view, int position, long id) {
				try {
					logger.debug("onItemClick() - position:{}", position);
					
					List<NewsInfoJson> datas = tuanGouMainAdatper.getDatas();
					// position indexes the adapter's current data from the latest refresh. Any
					// exception is logged and the tap is ignored.
					NewsInfoJson newsInfoJson = datas.get(position);
					
					if (!StringUtils.isBlank(newsInfoJson.getUrl())) {
						
						Intent intent = new Intent(MessageActivity.this, NewsDetailActivity.class);
						intent.putExtra("url", newsInfoJson.getUrl());
						startActivity(intent);
					}
					
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
			}
		});
		
		rl_not_data=(RelativeLayout)this.findViewById(R.id.rl_not_data);
		ImageView iv_not_data=(ImageView)this.findViewById(R.id.iv_not_data);
		setViewParams(iv_not_data, null, null, 365, 365);
		TextView tv_not_data=(TextView)this.findViewById(R.id.tv_not_data);
		tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
		setViewParams(tv_not_data, null, 30, null, null);
	}
	/**
	 * 获取信息列表
	 */
	private List<MyMessageRepairsInfo> getMineInfoMenuInfos(){
		// Returns two fixed entries built in code; no service or database is read.
		List<MyMessageRepairsInfo> infos = new ArrayList<MyMessageRepairsInfo>();
		
		infos.add(new MyMessageRepairsInfo(1, "工单号100000675",
				"接自来水公司通知，由于工程施工挖爆供水不足", null, "9月15日"));
		
		infos.add(new MyMessageRepairsInfo(1, "工单号100000231",
				"接自来水公司通知，由于工程施工挖爆供水不足", null, "9月14日"));
		
		return infos;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			this.finish();
			break;
		
		default:
			break;
		}
	}
}
