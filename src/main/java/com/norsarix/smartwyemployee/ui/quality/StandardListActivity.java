/*
 * Shows a two-pane list of quality standards: categories on the left, and on the right every
 * standard of every category in one flat list with a header row per category. onCreate shows a
 * loading dialog with a 5-second timeout and asks MallAgent for the full list. The reply is parsed
 * into qcStandardListJsonInfos, and a REFRESH_LIST message makes the main-thread handler close the
 * dialog and fill both adapters. Typing in the search box re-queries with the text. Tapping a
 * category scrolls the right list to its header, and scrolling the right list highlights the
 * category of its first visible row.
 */
package com.norsarix.smartwyemployee.ui.quality;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.FeiLeiExChildAdapter;
import com.norsarix.smartwyemployee.adapter.QcStandardItemListAdapter;
import com.norsarix.smartwyemployee.pojo.QcStandardJsonInfo;
import com.norsarix.smartwyemployee.pojo.QcStandardListJsonInfo;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandardListActivity extends BaseActivity implements View.OnClickListener{
	private static Logger logger = LoggerFactory.getLogger(StandardListActivity.class);
	//类别筛选
	private ListView lv_feilei,lv_main_search;
	private FeiLeiExChildAdapter leiExChildAdapter;
	private TextView tv_type_name;
	// 初始加载LoadingDialog
	private SweetAlertDialog loadingDialog = null;
	// 初始加载LoadingDialog计时器
	private Timer timerDialog = null;
	/**
	 * Replaced by a fresh list whenever a query returns a non-blank result; a blank result leaves
	 * the previous list, so REFRESH_LIST redraws old data.
	 */
	private List<QcStandardListJsonInfo> qcStandardListJsonInfos = null;
	private QcStandardItemListAdapter qcStandardItemListAdapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standard_list_layout);
		initStutasBar();
		// initView must run before the first query because the handler and listeners use the
		// adapters it creates.
		initView();
		//弹出LoadingDialog
		showLoadDialog();
		queryQcStandardList(null);
	}
	
	/**
	 *   首先加载LoadingDialog
	 */
	private void showLoadDialog(){
		//弹出LoadingDialog
		if(loadingDialog == null){
			// Loading
			loadingDialog = new SweetAlertDialog(StandardListActivity.this,
					5).setTitleText("Loading");
			loadingDialog.show();
			// Not cancelable, so only REFRESH_LIST or the timeout can close it.
			loadingDialog.setCancelable(false);
			// 修改滚动条的颜色
			loadingDialog.getProgressHelper().setBarColor(
					getResources().getColor(R.color.blue_btn_bg_color));
			//取消计时器
			if(timerDialog != null){
				timerDialog.cancel();
				timerDialog = null;
			}
			// 启动计时器，超过5秒后强制销毁LoadingDialog
			timerDialog = new Timer();
			timerDialog.schedule(new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on the timer's own thread, so closing the dialog is handed to
					// the handler instead of touching views here.
					handler.sendEmptyMessage(REQUEST_TIMEOUT);
				}
			}, 1000 * 5);
		}
	}
	
	//刷新数据
	private final int REFRESH_LIST = 0;
	//请求超时
	private final int REQUEST_TIMEOUT = 1;
	
	/**
	 * Created during field initialisation, so it is bound to the thread that builds the activity
	 * and runs both cases on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_LIST:
				try{
					//取消弹出LoadingDialog
					if (timerDialog != null) {
						timerDialog.cancel();
						timerDialog = null;
					}
					if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog.cancel();
						loadingDialog = null;
					}
					//左边listview
					if(qcStandardListJsonInfos != null){
						leiExChildAdapter.setList(qcStandardListJsonInfos);
						leiExChildAdapter.notifyDataSetChanged();
						// Flattens categories in order; for example category "A" scored 10 with 3
						// standards fills rows 0-2, row 0 becomes the header "A - 10 ( 3 )", and
						// the next category starts at row 3.
						List<QcStandardJsonInfo> jsonInfos = new ArrayList<QcStandardJsonInfo>();
						for(int i=0; i<qcStandardListJsonInfos.size(); i++){
							QcStandardListJsonInfo qcStandardListJsonInfo = qcStandardListJsonInfos.get(i);
							List<QcStandardJsonInfo> st_list = qcStandardListJsonInfo.getSt_list();
							for(int j=0; j< st_list.size(); j++){
								QcStandardJsonInfo qcStandardJsonInfo = st_list.get(j);
								if(j == 0){//第一条数据记录总数
									int number = st_list.size();
									qcStandardJsonInfo.setHead(true);
									qcStandardJsonInfo.setTypeText(qcStandardListJsonInfo.getType_name()+" - "+qcStandardListJsonInfo.getType_score()+" ( "+number+" )");
								}
								// Every row carries its category id so scroll sync, header lookup
								// and the detail screen can find its category.
								qcStandardJsonInfo.setTypeId(qcStandardListJsonInfo.getType_id());
								jsonInfos.add(qcStandardJsonInfo);
							}
						}
						//右边listview
						qcStandardItemListAdapter.setDatas(jsonInfos);
						qcStandardItemListAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// Any exception, such as a category without st_list, is logged and stops the
					// remaining refresh steps.
					logger.error(e.getMessage(), e);
				}
				break;
			// Closes the dialog without touching the lists; a late reply still arrives as
			// REFRESH_LIST and fills them.
			case REQUEST_TIMEOUT:
				try{
					//请求超时则取消所有动画
					//取消弹出LoadingDialog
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
				break;
			}
		}
	};
	/**
	 * key is null for the initial load and the search text afterwards; the callback always ends by
	 * posting REFRESH_LIST.
	 */
	private void queryQcStandardList(String key){
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryQcStandardList(key, new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				try{
					if(!StringUtils.isBlank(result)){
						JSONArray jsonList = JSONArray.parseArray(result);
						// The list is assigned before parsing, so if one element fails it keeps
						// the entries parsed so far.
						qcStandardListJsonInfos = new ArrayList<QcStandardListJsonInfo>();
						if(jsonList != null && jsonList.size() > 0){
							for(int i=0; i< jsonList.size(); i++){
								QcStandardListJsonInfo info = jsonList.getObject(i, QcStandardListJsonInfo.class);
								qcStandardListJsonInfos.add(info);
							}
							logger.debug("queryQcStandardList() - qcStandardListJsonInfos:{}", qcStandardListJsonInfos.size());
						}
					}
				}catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				// Outside the try block, so the dialog is closed and lists refreshed even after a
				// parse error or a blank reply.
				handler.sendEmptyMessage(REFRESH_LIST);
			}
		});
	}
	private void initStutasBar() {
		try{
			// When translucent bars are enabled, a placeholder view is shown at the status bar's
			// height so content starts below it.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				// 透明状态栏
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				LayoutParams lp = rl_stutas_bar.getLayoutParams();
				// Edits the view's existing LayoutParams object in place.
				lp.height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	/**
	 * Sizes header, search and list views through setViewParams, scales fonts with
	 * AdaptiveUtil.getFontSize from designWidth and dw, then attaches adapters and listeners.
	 */
	private void initView() {
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 60, 60);
		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		RelativeLayout rl_job_text = (RelativeLayout) findViewById(R.id.rl_job_text);
		setViewParams(rl_job_text, null, null, null, 100);
		RelativeLayout rl_seach = (RelativeLayout) findViewById(R.id.rl_seach);
		setViewParams(rl_seach, null, null, 730, 80);
		RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		setViewParams(rl_content, null, 2, null, null);
		ImageView iv_seach = (ImageView) findViewById(R.id.iv_seach);
		setViewParams(iv_seach, 20, null, 45, 45);
		EditText edt_seach = (EditText) findViewById(R.id.edt_seach);
		edt_seach.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
		setViewParams(edt_seach, 10, null, null, null);
		
		edt_seach.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
								   int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
									   int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Every edit, clearing included, sends a new query with the current text; no
				// loading dialog is shown for these.
				queryQcStandardList(s.toString());
			}
		});
		
		//类别筛选
		lv_feilei = (ListView) findViewById(R.id.lv_feilei);
		setViewParams(lv_feilei, null, null, 190, null);
		
		lv_main_search = (ListView) findViewById(R.id.lv_main_search);
		
		RelativeLayout rl_item_type = (RelativeLayout) findViewById(R.id.rl_item_type);
		setViewParams(rl_item_type, null, null, null, 70);
		tv_type_name = (TextView) findViewById(R.id.tv_type_name);
		tv_type_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
		setViewParams(tv_type_name, 15, null, 450, null);;
		
		// Both adapters are created here and used later by the handler, listeners and lookup
		// methods.
		leiExChildAdapter = new FeiLeiExChildAdapter(this, dw, dh);
		lv_feilei.setAdapter(leiExChildAdapter);
		
		qcStandardItemListAdapter = new QcStandardItemListAdapter(this, dw, dh);
		lv_main_search.setAdapter(qcStandardItemListAdapter);
		
		lv_feilei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int childPosition,long arg3) {
				// Passing true also scrolls the right list to the tapped category.
				chlidItemClick(childPosition, true);
			}
		});
		lv_main_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				try{
					// position indexes the flattened rows built in REFRESH_LIST.
					QcStandardJsonInfo info = qcStandardItemListAdapter.getDatas().get(position);
					String typeName = getTypeName(info.getTypeId());
					// The detail screen opens only when a category name is found for the row;
					// otherwise the tap does nothing.
					if(!StringUtils.isBlank(typeName)){
						Intent intent = new Intent(StandardListActivity.this, StandardDetailActivity.class);
						intent.putExtra(StandardDetailActivity.TYPE_NAME, typeName);
						intent.putExtra(StandardDetailActivity.SD_CODE, info.getSt_no());
						// The score is turned into a String before being put in the intent.
						intent.putExtra(StandardDetailActivity.SD_SCORE, info.getSt_value()+"");
						intent.putExtra(StandardDetailActivity.SD_CONTENT, info.getSt_content());
						intent.putExtra(StandardDetailActivity.SD_INFO, info.getSt_info());
						startActivity(intent);
					}
				}catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
		
		lv_main_search.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int state) {
				logger.debug("onScrollStateChanged() - state:{}", state);
				try{
					int index = lv_main_search.getFirstVisiblePosition();
					QcStandardJsonInfo info = qcStandardItemListAdapter.getDatas().get(index);
					setSelectType(info.getTypeId());
				}catch(Exception e){
					logger.error(e.getMessage(), e);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				logger.debug("onScroll() - arg1:{}, arg2:{}, arg3:{}", firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}
	/**
	 * Walks the left adapter's categories and returns the first matching name, or null when none
	 * matches or an exception is caught.
	 */
	private String getTypeName(String typeId){
		try{
			List<QcStandardListJsonInfo> list = leiExChildAdapter.getList();
			for(int i=0; i < list.size(); i++){
				QcStandardListJsonInfo sanJiLeiMuInfo = list.get(i);
				if(sanJiLeiMuInfo.getType_id() == typeId){
					return sanJiLeiMuInfo.getType_name();
				}
			}
		}catch(Exception e){
			logger.error(e.getMessage(), e);
		}
		return null;
	}
	/**
	 * Highlights the matching category in the left list and stops at the first match.
	 */
	private void setSelectType(String typeId){
		try{
			List<QcStandardListJsonInfo> list = leiExChildAdapter.getList();
			for(int i=0; i<list.size(); i++){
				QcStandardListJsonInfo sanJiLeiMuInfo = list.get(i);
				if(sanJiLeiMuInfo.getType_id() == typeId){
					chlidItemClick(i, false);
					break;
				}
			}
		}catch(Exception e){
			logger.error(e.getMessage(), e);
		}
	}
	@SuppressLint("NewApi")
	private void chlidItemClick(int childPosition, boolean isChangeShop){
		try{
			logger.debug("onChildClick() - childPosition:{}", childPosition);
			QcStandardListJsonInfo info = leiExChildAdapter.getList().get(childPosition);
			leiExChildAdapter.setCurSelectIndex(childPosition);
			leiExChildAdapter.notifyDataSetChanged();
			if(isChangeShop){
				int typeIndex = findSelectIndex(info.getType_id());
				logger.debug("onChildClick() - typeIndex:{}", typeIndex);
				lv_main_search.setSelectionFromTop(typeIndex, 0);
			}
		}catch(Exception e){
			logger.error(e.getMessage(), e);
		}
	}
	/**
	 * Returns the row of the header whose type id equals typeId; with categories of 3 and 2 rows,
	 * the second header is row 3. Returns 0 when nothing matches or the list is empty, scrolling
	 * to the top.
	 */
	private int findSelectIndex(String typeId){
		List<QcStandardJsonInfo> datas = qcStandardItemListAdapter.getDatas();
		if(datas != null && datas.size() > 0){
			for (int i = 0; i < datas.size(); i++) {
				QcStandardJsonInfo shousuoInfo = datas.get(i);
				if (shousuoInfo.isHead() && shousuoInfo.getTypeId().equals(typeId)) {
					return i;
				}
			}
		}
		return 0;
	}
	@Override
	public void onClick(View view) {
		// Only the back area is handled; it closes this screen.
		switch (view.getId()) {
			case R.id.rl_back://退出
				finish();
				break;
		}
	}
}
