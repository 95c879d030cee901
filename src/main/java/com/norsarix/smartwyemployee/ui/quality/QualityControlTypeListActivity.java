/*
 * Shows quality-control tasks for one of three queues (to handle, to review, to rectify) and opens
 * the matching detail screen when a row is tapped. onCreate builds the views, reads the queue from
 * the intent, loads the stored user and starts fetching filter options. onResume, the search box
 * and the filter popup each re-run queryQcTaskList, whose callback stores the parsed response in
 * countJsonInfo and posts REFRESH_COUNT so the handler gives the adapter the sub-list for the
 * current queue. The filter-type and area lists are kept in fields until the header button opens
 * the filter popup. typeValue decides the query, which sub-list is shown and where taps lead.
 */
package com.norsarix.smartwyemployee.ui.quality;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.QualityControlTypeListAdapter;
import com.norsarix.smartwyemployee.pojo.QcFilterTypeJsonInfo;
import com.norsarix.smartwyemployee.pojo.QcJobCountJsonInfo;
import com.norsarix.smartwyemployee.pojo.QcTaskJsonInfo;
import com.norsarix.smartwyemployee.view.QcButtonChoosePopupWindow;
import com.norsarix.smartwyemployee.view.QcFilterPopupWindow;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.json.UserChildrenJson;
import com.norsarix.smartwylib.pojo.json.UserChildrenOneJson;
import com.norsarix.smartwylib.pojo.json.UserChildrenTwoJson;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QualityControlTypeListActivity extends BaseActivity implements View.OnClickListener{
	
	private static Logger logger = LoggerFactory.getLogger(QualityControlTypeListActivity.class);
	
	//1:待处理,2:待审核，3：待整改
	public static final int TYPE_DEAL = 1, TYPE_CHECK = 2, TYPE_RECTIFY = 3;
	
	/**
	 * Intent extra key read in onCreate; when the extra is absent the screen falls back to
	 * TYPE_DEAL.
	 */
	public static final String TYPE_VALUE = "typeValue";
	
	private UserInfoJson userInfo = null;
	
	private UserInfoDAO userInfoDAO = null;
	
	private TextView tv_head_title = null;
	
	private int typeValue = TYPE_DEAL; 
	
	/**
	 * Holds the last parsed task response. A blank or unparsable response leaves the old value in
	 * place, so the next refresh redraws the previous data.
	 */
	private QcJobCountJsonInfo countJsonInfo = null;
	
	private QualityControlTypeListAdapter controlListAdapter = null;
	
	private final int REFRESH_COUNT = 1;
	
	/**
	 * Created as a field of the activity, so it is bound to the thread that builds the activity,
	 * and adapter updates run there whichever thread delivers the HTTP result.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_COUNT:
				try {
					logger.debug("handle - countJsonInfo:{}", countJsonInfo);
					if (countJsonInfo != null) {
						// Picks the sub-list for the current queue; for example, TYPE_RECTIFY
						// shows getNot_rectify(). Any other typeValue leaves the list unchanged.
						switch (typeValue) {
						case TYPE_DEAL:
							controlListAdapter.setDatas(countJsonInfo.getNot_handle());
							controlListAdapter.notifyDataSetChanged();
							break;
						case TYPE_CHECK:
							controlListAdapter.setDatas(countJsonInfo.getNot_follow());
							controlListAdapter.notifyDataSetChanged();
							break;
						case TYPE_RECTIFY:
							controlListAdapter.setDatas(countJsonInfo.getNot_rectify());
							controlListAdapter.notifyDataSetChanged();
							break;

						default:
							break;
						}
						
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quality_control_type_list_layout);
		initStutasBar();
		initView();
		
		typeValue = getIntent().getIntExtra(TYPE_VALUE, TYPE_DEAL);
		switch (typeValue) {
		case TYPE_DEAL:
			tv_head_title.setText("待处理");
			break;
		case TYPE_CHECK:
			tv_head_title.setText("待审核");
			break;
		case TYPE_RECTIFY:
			tv_head_title.setText("待整改");
			break;
		default:
			break;
		}
		// The adapter is told the queue type before any data arrives, so its rows are built for
		// the right queue from the first refresh.
		controlListAdapter.setTypeValue(typeValue);
		
		// If loading the user fails, userInfo stays null. onResume and every queryQcTaskList call
		// then do nothing, and the list stays empty.
		try {
			userInfoDAO = new UserInfoDAOImpl(QualityControlTypeListActivity.this);
			userInfo = userInfoDAO.queryUserInfo();
			logger.debug("onCreate() - userInfo:{}",userInfo);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		
		// Filter options are fetched once per creation, not on resume.
		queryQcFilterList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and again each time a detail screen closes, so the list
		// reloads after a task has been handled.
		if (userInfo != null) {
			queryQcTaskList(null, null, null, null, null);
		}
	}
	
	/**
	 * Each call replaces the whole result. The search box and the filter popup do not combine: a
	 * keyword search sends null filters, and a filter search sends a null keyword. Null arguments
	 * are passed through to MallAgent unchanged.
	 */
	private void queryQcTaskList(String keyword, String area_id, String type_id, String start_time, String end_time) {
		if (userInfo == null) {
			return;
		}
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryQcTaskList(userInfo.getUser_id(), typeValue+"", keyword, area_id, type_id, start_time, end_time, new MallAgent.OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("queryQcTaskList() - result:{}",result);
				try {
					if (!StringUtils.isBlank(result)) {
						countJsonInfo = JSONObject.parseObject(result, QcJobCountJsonInfo.class);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
				// Sent even when the result was blank or failed to parse, so the list is redrawn
				// with whatever countJsonInfo already held.
				handler.sendEmptyMessage(REFRESH_COUNT);
			}
		});
		
	}
	
	/**
	 * 初始化状态栏
	 */
	private void initStutasBar() {
		try {
			// When translucent bars are on, the spacer view is shown and sized to the real status
			// bar height so the content does not sit under it.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams rl_stutas_bar_lp = rl_stutas_bar.getLayoutParams();
				rl_stutas_bar_lp.height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
		
	/**
	 * 初始化控件
	 */
	private void initView(){
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
		
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 60, 60);
		
		tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
		setViewParams(rl_button, 610, null, 90, 90);
		rl_button.setOnClickListener(this);
		
		TextView tv_button_text = (TextView) findViewById(R.id.tv_button_text);
		tv_button_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
		
		RelativeLayout rl_job_text = (RelativeLayout) findViewById(R.id.rl_job_text);
		setViewParams(rl_job_text, null, null, null, 100);
		
		RelativeLayout rl_seach = (RelativeLayout) findViewById(R.id.rl_seach);
		setViewParams(rl_seach, null, null, 730, 80);
		
		ImageView iv_seach = (ImageView) findViewById(R.id.iv_seach);
		setViewParams(iv_seach, 20, null, 45, 45);
		
		EditText edt_seach = (EditText) findViewById(R.id.edt_seach);
		edt_seach.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
		setViewParams(edt_seach, 10, null, null, null);
		edt_seach.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Fires a request on every edit. Clearing the box sends an empty keyword rather
				// than null.
				queryQcTaskList(s.toString(), null, null, null, null);
			}
		});
		
		ListView lv_data = (ListView) findViewById(R.id.lv_data);
		controlListAdapter = new QualityControlTypeListAdapter(this, dw, dh);
		lv_data.setAdapter(controlListAdapter);
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// position indexes straight into the adapter's data and is cast to
					// QcTaskJsonInfo. Any failure is caught and logged, so a bad tap does nothing.
					QcTaskJsonInfo info = (QcTaskJsonInfo) controlListAdapter.getDatas().get(position);
					int deal_status = info.getDeal_status();
					logger.debug("onItemClick() - typeValue:{}, deal_status:{}, info:{}",typeValue, deal_status, info);
					// The to-handle queue passes the task id under "taskInfo". The review and
					// rectify queues pass the rectify id under "detailsId".
					switch (typeValue) {
					case TYPE_DEAL:
						{
							Intent intent = new Intent(QualityControlTypeListActivity.this, QcDealActivity.class);
							intent.putExtra("taskInfo", info.getTask_id());
							startActivity(intent);
						}
						break;
					case TYPE_CHECK:
						{
							Intent intentC = new Intent(QualityControlTypeListActivity.this, QcDealRreshRectifyCheckActivity.class);
							intentC.putExtra("detailsId", info.getRectify_id());
							startActivity(intentC);
						}
						break;
					// The three status checks below test disjoint values, so at most one runs.
					// Statuses 4 and 5 open the rectify screen with operationType 0, statuses 6
					// and 7 open a choice popup, and statuses 2 and 3 use operationType 1. Any
					// other status, such as 1, does nothing.
					case TYPE_RECTIFY:
						/*
						 * deal_status = 4 5  进入到处理界面 (operationType 0)
						 * deal_status = 6 7  进入到选项对话框
						 * deal_status = 2 3  进入到处理界面 (operationType 1)
						 */
						if(deal_status == 4 || deal_status == 5){
							Intent intentOperation0 = new Intent(QualityControlTypeListActivity.this, QcDealRreshRectifyActivity.class);
							intentOperation0.putExtra("operationType",0);
							intentOperation0.putExtra("detailsId", info.getRectify_id());
							startActivity(intentOperation0);
						}
						
						//condition 6 or 7
						if(deal_status == 6 || deal_status == 7 ){
							// The rectify id is passed on as the popup's taskId.
							showChooseDialog(info.getRectify_id());
						}
						
						if(deal_status == 2 || deal_status == 3){
							Intent intentOperation1 = new Intent(QualityControlTypeListActivity.this, QcDealRreshRectifyActivity.class);
							intentOperation1.putExtra("operationType",1);
							intentOperation1.putExtra("detailsId", info.getRectify_id());
							startActivity(intentOperation1);
						}
						break;

					default:
						break;
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
			
		});
	}
	
	/**
	 * Replaced with a new popup on every status 6 or 7 tap.
	 */
	private QcButtonChoosePopupWindow menuWindow = null;
	
	private void showChooseDialog(final String taskId){
		
		 createSharePop(taskId);
		
	}
	/**
	 * The popup is anchored at the bottom centre of rl_main. For a rectify list, choice 0 opens
	 * the rectify screen with operationType 0, as statuses 4 and 5 do, and any other choice uses
	 * operationType 1, as statuses 2 and 3 do. For the to-handle list, the choices lead to
	 * QcDealRreshActivity and QcDealActivity, with the id under "taskInfo".
	 */
	private void createSharePop(final String taskId) {
		menuWindow = new QcButtonChoosePopupWindow(this, "选择要进行的操作", dw, dh, null);
		menuWindow.showAtLocation((View) findViewById(R.id.rl_main), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
		menuWindow.setListener(new QcButtonChoosePopupWindow.QcButtonChoosePopupWindowListener() {
			
			@Override
			public void onItemClick(int position) {
				try {
					logger.debug("onItemClick() - position:{}", position);
					if (position == 0) {
						if (typeValue == TYPE_DEAL) {
							Intent intent = new Intent(QualityControlTypeListActivity.this, QcDealRreshActivity.class);
							intent.putExtra("taskInfo", taskId);
							startActivity(intent);
						}else {
							Intent intent = new Intent(QualityControlTypeListActivity.this, QcDealRreshRectifyActivity.class);
							intent.putExtra("operationType",0);
							intent.putExtra("detailsId", taskId);
							startActivity(intent);
						}
						
					}else{
						if (typeValue == TYPE_DEAL) {
							Intent intent = new Intent(QualityControlTypeListActivity.this, QcDealActivity.class);
							intent.putExtra("taskInfo", taskId);
							startActivity(intent);
						}else{
							
							Intent intent = new Intent(QualityControlTypeListActivity.this, QcDealRreshRectifyActivity.class);
							intent.putExtra("operationType",1);
							intent.putExtra("detailsId", taskId);
							startActivity(intent);
						}
					}
					
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			QualityControlTypeListActivity.this.finish();
			break;
		case R.id.rl_button:
			// Calls the no-argument overload, which opens the filter popup, not the choice popup
			// that takes a task id.
			createSharePop();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Filled by the filter-type callback. It stays null if the response has no "rows".
	 */
	private List<QcFilterTypeJsonInfo> typeJsonInfos  = null;
	
	private List<UserChildrenJson> areaList = null;
	
	/**
	 * Sends two independent requests that only store their results; neither refreshes the screen.
	 * If the popup opens before they return, it receives null lists.
	 */
	private void queryQcFilterList() {
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryQcFilterList(new MallAgent.OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("queryQcFilterList() - result:{}",result);
				try {
					if (!StringUtils.isBlank(result)) {
						JSONObject jsonResult = JSONObject.parseObject(result);
						// The type response is expected to be an object with a "rows" array, and
						// each element is mapped to QcFilterTypeJsonInfo.
						JSONArray jsonList = jsonResult.getJSONArray("rows");
						if (jsonList != null && jsonList.size() > 0) {
							typeJsonInfos = new ArrayList<>();
							for (int i = 0; i < jsonList.size(); i++) {
								QcFilterTypeJsonInfo info = jsonList.getObject(i, QcFilterTypeJsonInfo.class);
								typeJsonInfos.add(info);
							}
							logger.debug("queryQcFilterList() - typeJsonInfos:{}", typeJsonInfos.size());
						}
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
		
		mallAgent.queryQcFilterAreaList(new MallAgent.OnHttpResultListener() {
			@Override
			public void theResult(String result) {
				try {
					// The area response is a top-level array, and only its first element is read.
					// The grandchildren are flattened: for each child of that root, its children
					// are appended. For example, two children holding 3 and 2 entries give an
					// areaList of 5.
					JSONArray jsonList = JSONObject.parseArray(result);
					if (jsonList != null && jsonList.size() > 0) {
						UserChildrenOneJson info = jsonList.getObject(0, UserChildrenOneJson.class);
						logger.debug("queryQcFilterList() - queryQcFilterAreaList-info:{}",info);
						if (info != null) {
							// The list is created fresh before filling, so a root with no children
							// yields an empty list rather than null.
							areaList = new ArrayList<>();
							List<UserChildrenTwoJson> childrenTwo =  info.getChildren();
							if(childrenTwo != null) {
								for (int j = 0; j < childrenTwo.size(); j++) {
									List<UserChildrenJson> children  =	childrenTwo.get(j).getChildren();
									if(children != null && children.size()>0){
										for (int k = 0; k < children.size(); k++) {
											UserChildrenJson userChildrenJson = children.get(k);
											areaList.add(userChildrenJson);
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
						logger.error(e.getMessage(), e);
				}
			}
		});
		
		
	}
	
	private QcFilterPopupWindow menuFilterWindow = null;
	private void createSharePop() {
		// Receives whatever filter lists have arrived by now, which may still be null.
		menuFilterWindow = new QcFilterPopupWindow(this, findViewById(R.id.rl_main), typeJsonInfos, areaList, dw, dh, null);
		menuFilterWindow.showAtLocation((View) findViewById(R.id.rl_main), Gravity.RIGHT, 0, 0);
		menuFilterWindow.setListener(new QcFilterPopupWindow.QcFilterPopupWindowListener() {
			
			@Override
			public void onItemClick(final String area_id, String type_id,
					String startTime, String endTime) {
				logger.debug("onItemClick() - area_id:{}, type_id:{}, startTime:{}, endTime:{}",area_id, type_id, startTime, endTime);
				// A filter choice drops any typed keyword, because null is passed in its place.
				queryQcTaskList(null, area_id, type_id, startTime, endTime);
			}
		});
		
	}

	
}
