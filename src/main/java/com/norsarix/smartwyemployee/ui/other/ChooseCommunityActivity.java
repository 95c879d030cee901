/*
 * Shows the community labels of the user's locally stored child records as a list sorted by the
 * pinyin comparator, with a letter index bar, and saves the picked community before closing.
 * onCreate loads the records into userChildrenInfos, then initView binds the list and bar, and
 * initData fills them. A pick writes the matching record's value to shared preferences under
 * "staff_community" and to RestApiHttpClient.AREA_ID, and writes its label to AppContext. The init
 * methods log and swallow any exception, so a failure leaves a partly filled screen.
 */
package com.norsarix.smartwyemployee.ui.other;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.ListViewAdp;
import com.norsarix.smartwyemployee.base.AppContext;
import com.norsarix.smartwyemployee.util.PingYinUtil;
import com.norsarix.smartwyemployee.util.Pinyin_Comparator;
import com.norsarix.smartwyemployee.view.SideBar;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserChildrenInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserChildrenInfoDAOImpl;
import com.norsarix.smartwylib.net.RestApiHttpClient;
import com.norsarix.smartwylib.pojo.json.UserChildrenJson;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChooseCommunityActivity extends BaseActivity implements View.OnClickListener{

	private static Logger logger = LoggerFactory.getLogger(ChooseCommunityActivity.class);
	
	private ListView xlv_data;
	private SideBar indexBar;
	/**
	 * Read once in onCreate; both the label list and the click lookup come from this list.
	 */
	private List<UserChildrenJson> userChildrenInfos = null;
	/**
	 * Labels in sorted display order; a clicked position is read as an index into this same array.
	 */
	private String[] citys = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_community_layout);
		
		initStutasBar();
		// dw and dh must be set before initView, which scales the title font from dw.
		dw = AdaptiveUtil.getScreenWidthPixels(this);
		dh = AdaptiveUtil.getScreenHeightPixels(this);
		
		UserChildrenInfoDAO childrenInfoDAO = new UserChildrenInfoDAOImpl(this);
		userChildrenInfos = childrenInfoDAO.queryUserChildrenInfos();
		logger.debug("onCreate() - userChildrenInfos:{}", userChildrenInfos);
		
		// initView must run first, because initData sets the adapter and letters on the views it
		// looks up.
		initView();
		initData();
	}

	private void initData() {
		try {
			List<String> communitys = this.getCommunitys();
			logger.debug("initView() - communitys:{}", communitys);
			if(communitys != null && communitys.size() > 0){
				citys = new String[communitys.size()];
			    for(int i = 0; i<communitys.size(); i++){
			    	citys[i] = communitys.get(i);
			    }
			    // This sort also fixes the order that the index-bar loop below depends on.
			    Arrays.sort(citys, new Pinyin_Comparator());
			    ListViewAdp lAdp = new ListViewAdp(this, citys, dw, dh);
			    xlv_data.setAdapter(lAdp);
			    
			    xlv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    	@Override
			    	public void onItemClick(AdapterView<?> parent, View view,
			    			int position, long id) {
			    		try {
			    			if(userChildrenInfos != null && userChildrenInfos.size() > 0 &&
			    					citys != null && citys.length > 0){
			    				// If labels repeat, the loop stops at the first record with that
			    				// label, so later duplicates are never chosen.
			    				String city = citys[position];
			    				for(int i = 0; i<userChildrenInfos.size(); i++){
			    					UserChildrenJson userChildrenJson = userChildrenInfos.get(i);
			    					if(city.equals(userChildrenJson.getLabel())){
			    						logger.debug("onItemClick() - userChildrenJson:{}", userChildrenJson);
			    						SharedPreferences sp = getSharedPreferences(Contants.SP_FILE_NAME,0);
			    						SharedPreferences.Editor edit = sp.edit();
			    						edit.putString("staff_community", userChildrenJson.getValue());
			    						// commit writes synchronously, so the value is stored
			    						// before the activity closes.
			    						edit.commit();
			    						
			    						AppContext.setCommuntityName(userChildrenJson.getLabel());
			    						RestApiHttpClient.AREA_ID = userChildrenJson.getValue();
			    						break;
			    					}
			    				}
			    			}
			    			
			    			// Runs whether or not a record matched, so any tap closes the screen.
			    			ChooseCommunityActivity.this.finish();
		    			} catch (Exception e) {
		    				logger.error(e.getMessage(), e);
		    			}
			    			
			    	}
			    });
			    
			    // Collects the uppercased first pinyin letter of each label's first character,
			    // adding a letter only when it differs from the previous one. For example, sorted
			    // labels starting A, A, B, D give A, B, D. A letter that recurs out of sequence
			    // would appear twice. An empty label makes substring throw, which the outer catch
			    // logs.
			    List<Character> letters = new ArrayList<Character>();
			    String firstPinyin = PingYinUtil.getInstance().convertChineseToPinyin(citys[0].substring(0, 1));
	        	char curChar = firstPinyin.toUpperCase().charAt(0);
	        	letters.add(curChar);
			    // Starting at 0 re-reads the first label, which matches curChar and adds nothing.
			    for(int j = 0; j < citys.length; j++){
			    	String pinyin = PingYinUtil.getInstance().convertChineseToPinyin(citys[j].substring(0, 1));
		        	
		        	char firstChar = pinyin.toUpperCase().charAt(0);
		        	if(firstChar != curChar){
		        		curChar = firstChar;
		        		letters.add(firstChar);
		        	}
			    }
			    
			    char[] chars = new char[letters.size()];
			    for(int k = 0; k < letters.size(); k++){
			    	chars[k] = letters.get(k);
			    }
			    
			    indexBar.setL(chars);
			    indexBar.invalidate();
			
			}else{
				logger.warn("暂无数据.");
			}
			   
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		
	}

	@SuppressLint("NewApi")
	private void initView() {
		try {
			RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
			super.setViewParams(rl_head, null, null, null, 100);
			
			RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
			super.setViewParams(rl_back, 10, null, 90, 90);
			rl_back.setOnClickListener(this);
			
			ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
			super.setViewParams(iv_back, null, null, 48, 48);
			
			TextView tv_title = (TextView) findViewById(R.id.tv_title);
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled size is in raw pixels.
			tv_title.setTextSize(0, AdaptiveUtil.getFontSize(30, designWidth, dw));
			
		    xlv_data = (ListView) findViewById(R.id.xlv_data);
		    // API 9 is the lowest level with setOverScrollMode; the SuppressLint above silences
		    // the lint check for it.
		    if (Build.VERSION.SDK_INT >= 9) {
		        xlv_data.setOverScrollMode(View.OVER_SCROLL_NEVER);
		    }
		    
			indexBar=(SideBar)findViewById(R.id.sideBar);
			super.setViewParams(indexBar, null, null, 40, null);
			indexBar.setListView(xlv_data);
		
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/****
	 * 获取小区列表.
	 */
	private List<String> getCommunitys(){
		// Returns an empty list rather than null, so the caller needs only a size check; labels
		// keep record order.
		List<String> list = new ArrayList<String>();
		if(userChildrenInfos != null && userChildrenInfos.size() > 0){
			for(int i = 0; i <userChildrenInfos.size(); i++){
				list.add(userChildrenInfos.get(i).getLabel());
			}
		}
		
		return list;
	}
	
	private void initStutasBar(){
		try {
			// The spacer is shown and sized to the status-bar height only when translucent bars
			// are on; otherwise it keeps its layout visibility.
			if(Contants.IS_SHOW_TRANSLUCENT_BARS){
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
				
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	@Override
	public void onClick(View view) {
		// Back leaves without saving, so the stored community stays as it was.
		switch (view.getId()) {
		
		case R.id.rl_back:
			this.finish();
			break;
			
		default:break;
		}
		
	}

}
