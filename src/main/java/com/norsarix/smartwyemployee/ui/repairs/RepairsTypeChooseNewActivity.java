/*
 * Lets the user pick a repair or affair subtype and returns the choice to the calling activity.
 * onCreate reads an optional category id, builds the views and adapters, then requests the subtype
 * list through MallAgent. The callback stores the parsed items in typeInfoJsons and posts
 * REFRESH_TYPE_LIST, and the handler groups those items by affair type id into ReparisTypeListInfo
 * rows for the list adapter. Tapping an item puts the selection into a result Intent and finishes
 * the activity.
 */
package com.norsarix.smartwyemployee.ui.repairs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.RepairsTypeAdapterNew;
import com.norsarix.smartwyemployee.adapter.RepairsTypeListAdapter;
import com.norsarix.smartwyemployee.pojo.ReparisTypeListInfo;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.MallAgent;
import com.norsarix.smartwylib.pojo.json.RepairsTypeInfoJsonNew;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: RepairsTypeChooseNewActivity.java
 * @Description: 新版支持第一选项为类型，最后为报修项的
 *
 */
public class RepairsTypeChooseNewActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * 日志对象
	 */
	private static Logger logger = LoggerFactory.getLogger(RepairsTypeChooseNewActivity.class);
	/**
	 * 报修类型适配器
	 */
	private RepairsTypeAdapterNew repairsTypeAdapter = null;
	/**
	 * 用户模型
	 */
	private UserInfoJson userInfo = null;
	/**
	 * UserInfo数据库接口
	 */
	private UserInfoDAO userInfoDAO = null;

	/**
	 * Intent extra key; when it is non-blank, the list shows only the group for that affair type
	 * id instead of every group.
	 */
	public static final String TYPE_ID = "typeId";

	/**
	 * Written by the query callback and read by the handler; it stays null until a non-empty JSON
	 * array is parsed.
	 */
	private List<RepairsTypeInfoJsonNew> typeInfoJsons = null;
	
	private String typeId = null;
	
	private ListView lv_data;
	
	private RepairsTypeListAdapter repairsTypeListAdapter = null;
	
	private GridView xl_repairs;
	
	/**
	 * The only message code the handler acts on; any other code is ignored.
	 */
	private final int REFRESH_TYPE_LIST = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repairs_type_choose_layout_new);
		initStutasBar();
		typeId = this.getIntent().getStringExtra(TYPE_ID);
		logger.debug("onCreate() -  typeId:{}", typeId);
		// Must run before the query so repairsTypeListAdapter exists when the handler fills it.
		initView();
		userInfoDAO = new UserInfoDAOImpl(this);
		userInfo = userInfoDAO.queryUserInfo();
		logger.debug("onCreate() - userInfo:{}", userInfo);
		queryRepairsTypeList();
	}
	
	/**
	 * @Description: 查询报修分类
	 */
	private void queryRepairsTypeList(){
		MallAgent mallAgent = MallAgent.getInstance();
		mallAgent.queryRepairsTypeListNew(new MallAgent.OnHttpResultListener() {
			
			@Override
			public void theResult(String result) {
				logger.debug("queryRepairsTypeList() - result:{}", result);
				// A blank or empty response leaves typeInfoJsons unchanged, but the refresh
				// message is still sent below, so the handler decides what to show.
				if(!StringUtils.isBlank(result)){
					JSONArray jsonList = JSONObject.parseArray(result);
					if(jsonList != null && jsonList.size() > 0){
						logger.debug("queryRepairsTypeList() - jsonList:{}", jsonList);
						try {
							// If parsing fails partway, the exception is logged and the list keeps
							// the items parsed before the failure.
							typeInfoJsons = new  ArrayList<RepairsTypeInfoJsonNew>();
							for (int i = 0; i < jsonList.size(); i++) {
								RepairsTypeInfoJsonNew repairsTypeInfo = jsonList.getObject(i, RepairsTypeInfoJsonNew.class);
								logger.debug("queryRepairsTypeList() - repairsTypeInfo:{}",repairsTypeInfo);
								typeInfoJsons.add(repairsTypeInfo);
							}
							
						} catch (Exception e) {
							logger.error(e.getMessage(), e);
						}
					}
				}
				// Hands the work to the handler, which was created with the activity, so the
				// adapter is updated on that thread rather than inside the callback.
				handler.sendEmptyMessage(REFRESH_TYPE_LIST);
			}
		});
	}
	
	
	/**
	 * Maps "1" through "4" to fixed category labels and anything else to "其他"; for example, "3"
	 * gives "投诉类". The caller must pass a non-null id.
	 */
	private String getTypeName(String typeId){
		String typeName = null;
		if(typeId.equals("1")){
			typeName = "报修类";
		}else if(typeId.equals("2")){
			typeName = "报事类";
		}else if(typeId.equals("3")){
			typeName = "投诉类";
		}else if(typeId.equals("4")){
			typeName = "咨询类";
		}else{
			typeName = "其他";
		}
		return typeName;
	}
	
	/**
	 * Linear search that returns the first group whose typeId equals the item's affair type id, or
	 * null, so the handler makes a new group only on the first item of each type.
	 */
	private ReparisTypeListInfo getSubjectInfos(List<ReparisTypeListInfo> infos, RepairsTypeInfoJsonNew infoJson){
		ReparisTypeListInfo info  = null;
		for (int i = 0; i < infos.size(); i++) {
			if(infos.get(i).getTypeId().equals(infoJson.getAffair_type_id())){
				info = infos.get(i);
				break;
			}
		}
		return info;
	}
	
	
	/**
	 * @Description: 初始化状态栏
	 */
	private void initStutasBar(){
		try {
			// When translucent bars are enabled, the placeholder view is shown and set to the
			// status bar height so content starts below it; any failure is only logged.
			if(Contants.IS_SHOW_TRANSLUCENT_BARS){
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(this.getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_TYPE_LIST:
				try {
					// With no data, the adapter is not touched and keeps whatever it showed
					// before.
					if(typeInfoJsons != null && typeInfoJsons.size() > 0){
						List<ReparisTypeListInfo> infos = new ArrayList<ReparisTypeListInfo>();
						// With a category id, exactly one group is built. It holds only the items
						// whose affair type id matches, and it is added even when no item matches.
						if(!StringUtils.isBlank(typeId)){
							String typeName = getTypeName(typeId);
							ReparisTypeListInfo info = new ReparisTypeListInfo(typeId, typeName);
							for (int i = 0; i < typeInfoJsons.size(); i++) {
								RepairsTypeInfoJsonNew repairsTypeInfoJsonNew = typeInfoJsons.get(i);
								if(typeId.equals(repairsTypeInfoJsonNew.getAffair_type_id())){
									info.addRepairsTypeInfoJson(repairsTypeInfoJsonNew);
								}
							}
							infos.add(info);
						}else{
							// Without a category id, items are grouped in first-seen order. For
							// example, type ids 1, 2, 1 give a group "1" holding items one and
							// three, then a group "2" holding item two.
							for (int i = 0; i < typeInfoJsons.size(); i++) {
								RepairsTypeInfoJsonNew repairsTypeInfoJsonNew = typeInfoJsons.get(i);
								ReparisTypeListInfo info = getSubjectInfos(infos, repairsTypeInfoJsonNew);
								if(info == null){
									// A new group is titled with the subtype name of its first
									// item, and its category label comes from getTypeName.
									info = new ReparisTypeListInfo(repairsTypeInfoJsonNew.getAffair_type_id(), repairsTypeInfoJsonNew.getSubtype_name());
									String typeName = getTypeName(repairsTypeInfoJsonNew.getAffair_type_id());
									info.setTypeString(typeName);
									info.addRepairsTypeInfoJson(repairsTypeInfoJsonNew);
									infos.add(info);
								}else{
									info.addRepairsTypeInfoJson(repairsTypeInfoJsonNew);
								}
							}
						}
						logger.debug("handle - infos:{}", infos);
						repairsTypeListAdapter.setData(infos);
						repairsTypeListAdapter.notifyDataSetChanged();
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
	
	@SuppressLint("NewApi")
	private void initView(){
		//头部RelativeLayout
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
		
		//返回RelativeLayout
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 50, 50);
		
		TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		// The size is given in raw pixels because AdaptiveUtil computes it from the design value
		// 30, designWidth and dw.
		tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		//内容RelativeLayout
		RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		setViewParams(rl_content, null, 10, null, null);
		
		lv_data = (ListView) findViewById(R.id.lv_data);
		setViewParams(lv_data, null, 50, null, null);
		// Selections from the grouped list return typeName, the affair type id as typeId and the
		// subtype id as subjectId. Concatenating with "" turns each id into a String whatever its
		// declared type.
		repairsTypeListAdapter = new RepairsTypeListAdapter(this, dw, dh, new RepairsTypeListAdapter.TypeClickListener() {
			
			@Override
			public void onItemClick(RepairsTypeInfoJsonNew infoJson) {
				try {
					logger.debug("onItemClick() - infoJson:{}", infoJson);
					if(infoJson != null){
						Intent data = new Intent(RepairsTypeChooseNewActivity.this, CommitAllRepairsActivity.class);
						//把返回数据存入Intent
						data.putExtra("typeName", infoJson.getSubtype_name());
						data.putExtra("typeId", "" + infoJson.getAffair_type_id());
						data.putExtra("subjectId", "" + infoJson.getAffair_subtype_id());
						//设置返回数据
						RepairsTypeChooseNewActivity.this.setResult(RESULT_OK, data);
						//关闭Activity 
						RepairsTypeChooseNewActivity.this.finish();
					}
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
			}
		});
		lv_data.setAdapter(repairsTypeListAdapter);
		
		xl_repairs = (GridView) findViewById(R.id.xl_repairs);
		setViewParams(xl_repairs, null, 50, null, null);
		xl_repairs.setOverScrollMode(View.OVER_SCROLL_NEVER);
		xl_repairs.setFocusable(false);
		// The grid starts with null data, and nothing in this class fills it later.
		repairsTypeAdapter = new RepairsTypeAdapterNew(this, null, dw, dh);
		xl_repairs.setAdapter(repairsTypeAdapter);
		xl_repairs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				try {
					// The position indexes the adapter's current data, so that data must match
					// what the grid displays.
					RepairsTypeInfoJsonNew repairsTypeInfo = repairsTypeAdapter.getData().get(position);
					if(repairsTypeInfo != null){
						Intent data = new Intent(RepairsTypeChooseNewActivity.this, CommitAllRepairsActivity.class);
						//把返回数据存入Intent
						data.putExtra("typeName", repairsTypeInfo.getSubtype_name());
						// Unlike the list click, typeId here carries the subtype id and no
						// subjectId is added.
						data.putExtra("typeId", "" + repairsTypeInfo.getAffair_subtype_id());
						//设置返回数据
						RepairsTypeChooseNewActivity.this.setResult(RESULT_OK, data);
						//关闭Activity 
						RepairsTypeChooseNewActivity.this.finish();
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
		case R.id.rl_back:
			// Finishing without setResult gives the caller RESULT_CANCELED.
			finish();
			break;
		default:
			break;
		}
	}
	
}
