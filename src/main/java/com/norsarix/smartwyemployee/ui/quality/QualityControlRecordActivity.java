/*
 * Shows the quality-control job records for one plan, whose title and time arrive as intent
 * extras. onCreate lays out the views, fills the header and loads the current user from the local
 * database. onResume requests the records, but only once a user was loaded, and also requests the
 * filter options. Network callbacks parse JSON into the jobRecordJsonInfos, typeJsonInfos and
 * areaList fields. The record callback posts REFRESH_LIST so that the handler pushes the list into
 * the adapter, while the filter popup reads the other two lists when it opens. Search edits and
 * filter choices re-run the record query, and tapping a row routes by the row's role flags and
 * status.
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
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.norsarix.smartwyemployee.adapter.QcJobRecordListAdapter;
import com.norsarix.smartwyemployee.pojo.QcFilterTypeJsonInfo;
import com.norsarix.smartwyemployee.pojo.QcJobRecordJsonInfo;
import com.norsarix.smartwyemployee.view.QcButtonChoosePopupWindow;
import com.norsarix.smartwyemployee.view.QcButtonChoosePopupWindow.QcButtonChoosePopupWindowListener;
import com.norsarix.smartwyemployee.view.QcFilterStatusPopupWindow;
import com.norsarix.smartwyemployee.view.QcFilterStatusPopupWindow.QcFilterStatusPopupWindowListener;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.net.MallAgent.OnHttpResultListener;
import com.norsarix.smartwylib.pojo.json.UserChildrenJson;
import com.norsarix.smartwylib.pojo.json.UserChildrenOneJson;
import com.norsarix.smartwylib.pojo.json.UserChildrenTwoJson;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 工作记录
 */
public class QualityControlRecordActivity extends BaseActivity implements View.OnClickListener {
	
	private static Logger logger = LoggerFactory.getLogger(QualityControlRecordActivity.class);

	/**
	 * Intent extra keys read in onCreate: the plan title drives every record query, while the plan
	 * time is only displayed.
	 */
	public static final String PLAN_TITLE = "planTitle";
	public static final String PLAN_TIME = "planTime";
	
	private UserInfoJson userInfo = null;

	private UserInfoDAO userInfoDAO = null;
	
	private String planTitle = null;
	
	private TextView tv_text = null;
	private TextView tv_value = null;

    /**
     * Stays null until the first non-blank record response parses, then is replaced by a fresh
     * list on each later one.
     */
    private List<QcJobRecordJsonInfo> jobRecordJsonInfos = null;  
    private QcJobRecordListAdapter jobRecordListAdapter = null;
    
    private final int REFRESH_LIST = 0;
    
    @SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_LIST:
				try {
					// A blank or unparseable response leaves the previous list in place, so the
					// adapter is refreshed with the old data.
					if(jobRecordJsonInfos != null){
						jobRecordListAdapter.setDatas(jobRecordJsonInfos);
						jobRecordListAdapter.notifyDataSetChanged();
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
		setContentView(R.layout.quality_control_record_layout);
		
		initStutasBar();
		initView();
		
		planTitle = getIntent().getStringExtra(PLAN_TITLE);
		String planTime = getIntent().getStringExtra(PLAN_TIME);

		if(!StringUtils.isBlank(planTitle)){
			tv_text.setText(planTitle);
		}
		if(!StringUtils.isBlank(planTime)){
			tv_value.setText(planTime);
		}
		
		// If the lookup throws, userInfo stays null and onResume skips the record query.
		try {
			userInfoDAO = new UserInfoDAOImpl(this);
			userInfo = userInfoDAO.queryUserInfo();
			logger.debug("onCreate() - userInfo:{}", userInfo);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Four nulls mean no keyword, area, type or status filter, so the plan's full record list
		// is requested.
		if(userInfo != null)queryQcJobRecord(null, null, null, null);
		
		// Filter options are fetched again on every resume; until their responses arrive, the
		// filter popup gets null lists.
		queryQcFilterList();
	}

	/**
	 * query qc job record
	 * @param keyword
	 */
	private void queryQcJobRecord(String keyword, String area_id, String type_id, String status){
		// Without a plan title no request is made, so the list keeps whatever it showed before.
		if(StringUtils.isBlank(planTitle)){
			logger.error("queryQcJobRecord() - 查询工作记录失败，计划名称为空.");
		}else{
			MallAgent mallAgent = MallAgent.getInstance();
			// The filters are passed as given; callers set either the keyword alone or area, type
			// and status together, so each new search replaces the last filter choice and the
			// reverse.
			mallAgent.queryQcJobRecord(userInfo.getUser_id(), planTitle, keyword, area_id, type_id, status, new OnHttpResultListener() {

				@Override
				public void theResult(String result) {
					logger.debug("queryQcJobRecord() - result:{}", result);
					try {
						if(!StringUtils.isBlank(result)){
							// The response is expected as a bare JSON array; fastjson maps each
							// element to a QcJobRecordJsonInfo.
							JSONArray jsonList = JSONArray.parseArray(result);  
							if(jsonList != null){
								jobRecordJsonInfos = new ArrayList<>();
								QcJobRecordJsonInfo info = null;
								for(int i=0; i<jsonList.size(); i++){
									info = jsonList.getObject(i, QcJobRecordJsonInfo.class);									
									jobRecordJsonInfos.add(info);
								}
							}
						}
					} catch (Exception e) {
						logger.error(e.getMessage(), e);					
					}
					// Sent even when the result was blank or parsing failed, so a refresh always
					// follows a response.
					handler.sendEmptyMessage(REFRESH_LIST);
				}

			});
		}
	}
	
	private void initStutasBar(){
		try {
			// The placeholder above the header is shown and sized to the real status bar height
			// only when translucent bars are enabled.
			if(Contants.IS_SHOW_TRANSLUCENT_BARS){
				RelativeLayout rl_stutas_bar = (RelativeLayout)findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	private void initView() {
		
		RelativeLayout rl_head = (RelativeLayout)findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
		
		RelativeLayout rl_back = (RelativeLayout)findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 60, 60);
		TextView tv_head_title = (TextView)findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		RelativeLayout rl_button = (RelativeLayout)findViewById(R.id.rl_button);
		setViewParams(rl_button, 610, null, 90, 90);
		rl_button.setOnClickListener(this);
		TextView tv_button_text = (TextView)findViewById(R.id.tv_button_text);
		tv_button_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
		
		RelativeLayout rl_info = (RelativeLayout)findViewById(R.id.rl_info);
		setViewParams(rl_info, null, null, null, 180);
		
		TextView tv_text_desc = (TextView)findViewById(R.id.tv_text_desc);
		tv_text_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_text_desc, 30, 40, null, null);	
		
		tv_text = (TextView)findViewById(R.id.tv_text);
		tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_text, 10, 40, 610, null);
		
		TextView tv_value_desc = (TextView)findViewById(R.id.tv_value_desc);
		tv_value_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_value_desc, 30, 30, null, null);
		
		tv_value = (TextView)findViewById(R.id.tv_value);
		tv_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
		setViewParams(tv_value, 10, 30, null, null);
		
		RelativeLayout rl_job_text = (RelativeLayout)findViewById(R.id.rl_job_text);
		setViewParams(rl_job_text, null, 2, null, 100);
		
		RelativeLayout rl_seach = (RelativeLayout)findViewById(R.id.rl_seach);
		setViewParams(rl_seach, null, null, 730, 80);
		
		ImageView iv_seach = (ImageView)findViewById(R.id.iv_seach);
		setViewParams(iv_seach, 20, null, 45, 45);
		
		EditText edt_seach = (EditText)findViewById(R.id.edt_seach);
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
				queryQcJobRecord(s.toString(), null, null, null);
			}
		});
				
		ListView lv_data = (ListView)findViewById(R.id.lv_data);
		jobRecordListAdapter = new QcJobRecordListAdapter(this, dw, dh);
		lv_data.setAdapter(jobRecordListAdapter);
		lv_data.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Reads from the adapter's own list, so the position matches the row that was
					// drawn.
					QcJobRecordJsonInfo info = (QcJobRecordJsonInfo) jobRecordListAdapter.getDatas().get(position);
					logger.debug("onItemClick() - info:{}", info);
					
					// Routing examples: dealer 1, charger 1, status 1 opens the choice popup;
					// charger 1, status 1, dealer 0 opens QcDealRreshActivity; dealer 1 with
					// status 2 opens QcDealActivity even when charger is 1, because the second
					// branch needs status 1; anything else opens the details screen. Every branch
					// passes the task id under "taskInfo".
					if(info.getIs_dealer() == 1 && info.getIs_charger() == 1 && info.getStatus() == 1){
						showChooseDialog(info.getTask_id());
					}else if(info.getIs_charger() == 1 && info.getStatus() == 1){
						Intent intent = new Intent(QualityControlRecordActivity.this, QcDealRreshActivity.class);
						intent.putExtra("taskInfo", info.getTask_id());
						startActivity(intent);
					}else if(info.getIs_dealer() == 1 && (info.getStatus() == 1 || info.getStatus() == 2)){
						Intent intent = new Intent(QualityControlRecordActivity.this, QcDealActivity.class);
						intent.putExtra("taskInfo", info.getTask_id());
						startActivity(intent);
					}else{
						Intent intent = new Intent(QualityControlRecordActivity.this, QcTaskDetailsActivity.class);
						intent.putExtra("taskInfo", info.getTask_id());
						startActivity(intent);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);				
				}
			}
		});
	}
	
	/**
	 * Uses the one-argument overload of createSharePop; the no-argument one opens the filter popup
	 * instead.
	 */
	private void showChooseDialog(String taskId){
		createSharePop(taskId);
	}
	
	private QcButtonChoosePopupWindow menuWindow = null;
	
	/**
	 * 创建操作选择弹窗
	 */
	private void createSharePop(final String taskId) {
		// A new popup is built for each tap and anchored at the bottom centre of the root layout.
		menuWindow = new QcButtonChoosePopupWindow(QualityControlRecordActivity.this, "选择要进行的操作", dw, dh, null);
		menuWindow.showAtLocation((View) QualityControlRecordActivity.this.findViewById(R.id.rl_main), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
		menuWindow.setListener(new QcButtonChoosePopupWindowListener() {
			
			@Override
			public void onItemClick(int position) {
				try {
					logger.debug("onItemClick() - position:{}", position);
					// Position 0 opens the same screen as the charger-only branch of the row
					// click, and any other position opens the dealer screen.
					if(position == 0){
						Intent intent = new Intent(QualityControlRecordActivity.this, QcDealRreshActivity.class);
						intent.putExtra("taskInfo", taskId);
						startActivity(intent);
					}else{
						Intent intent = new Intent(QualityControlRecordActivity.this, QcDealActivity.class);
						intent.putExtra("taskInfo", taskId);
						startActivity(intent);
					}
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		});
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:{
			finish();
			break;
		}
		case R.id.rl_button:{
			// The no-argument overload, which opens the filter popup rather than the action
			// choice.
			createSharePop();
			break;
		}
		default:
			break;
		}

	}
	
	private QcFilterStatusPopupWindow menuFilterWindow = null;
	private List<QcFilterTypeJsonInfo> typeJsonInfos = null;
	private List<UserChildrenJson> areaList = null;
	
	/**
	 * 分类筛选
	 */
	private void createSharePop() {
		// Gets the current type and area lists, which are null if their responses have not arrived
		// or held no entries; building a new popup on each click picks up the latest lists.
		menuFilterWindow = new QcFilterStatusPopupWindow(QualityControlRecordActivity.this, typeJsonInfos, areaList, dw, dh, null);
		menuFilterWindow.showAtLocation((View) QualityControlRecordActivity.this.findViewById(R.id.rl_main), Gravity.RIGHT, 0, 0);
		menuFilterWindow.setListener(new QcFilterStatusPopupWindowListener() {
			@Override
			public void onItemClick(String area_id, String type_id, String status) {
				logger.debug("onItemClick() - area_id:{}, type_id:{}, status:{}", area_id, type_id, status);
				// A filter choice sends no keyword, so any text in the search box is ignored for
				// this query.
				queryQcJobRecord(null, area_id, type_id, status);
			}
		});
	}
	
	private void queryQcFilterList(){
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryQcFilterList(new OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("queryQcFilterList() - result:{}", result);					
				try {
					if(!StringUtils.isBlank(result)){
						// Filter types come wrapped in an object under "rows"; a missing or empty
						// array keeps the previous typeJsonInfos.
						JSONArray jsonList = JSONObject.parseObject(result).getJSONArray("rows");  
						if(jsonList != null && jsonList.size() > 0){
							typeJsonInfos = new ArrayList<>();
							QcFilterTypeJsonInfo info = null;
							for(int i=0; i<jsonList.size(); i++){
								info = jsonList.getObject(i, QcFilterTypeJsonInfo.class);									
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
		
		mallAgent.queryQcFilterAreaList(new OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				try {
					// Only the first top-level node is used, and the areas are its grandchildren
					// flattened into one list. Example: a first node whose two children hold 3 and
					// 2 entries gives areaList 5 entries, in child order.
					JSONArray jsonList = JSONArray.parseArray(result);
					if(jsonList != null && jsonList.size() > 0){
						UserChildrenOneJson info = jsonList.getObject(0, UserChildrenOneJson.class);
						logger.debug("queryQcFilterList() - queryQcFilterAreaList-info:{}", info);
						if(info != null){
							// Replaced as soon as the first node parses, so it becomes an empty
							// list rather than null when that node has no grandchildren.
							areaList = new ArrayList<>();
							
							List<UserChildrenTwoJson> childrenTwo = info.getChildren();
							if(childrenTwo != null){
								UserChildrenTwoJson userChildrenTwoJson = null;
								
								for(int j=0; j<childrenTwo.size(); j++){
									userChildrenTwoJson = childrenTwo.get(j);
									List<UserChildrenJson> children = userChildrenTwoJson.getChildren();
									if(children != null && children.size() > 0){
										UserChildrenJson userChildrenJson = null;
										for(int k=0; k<children.size(); k++){
											userChildrenJson = children.get(k);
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
}
