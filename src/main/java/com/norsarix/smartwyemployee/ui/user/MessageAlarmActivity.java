/*
 * Lists alarm messages read from the local message store and marks them as processed. onCreate
 * loads the type 2 messages once and shows them or the empty-state layout. It then replaces the
 * stored type 2 rows with the same messages flagged 1, and the list is not reloaded on resume.
 * Tapping a message opens the energy list when its title begins with 能耗. Otherwise it opens the
 * device screen for the message's para value, provided that value is not blank.
 */
package com.norsarix.smartwyemployee.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.MessageAlarmListAdapter;
import com.norsarix.smartwyemployee.ui.device.DeviceHouseActivity;
import com.norsarix.smartwyemployee.ui.energy.EnergyListActivity;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.MessageInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.MessageInfoDAOImpl;
import com.norsarix.smartwylib.pojo.MessageInfo;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 告警消息
 *
 */
public class MessageAlarmActivity extends BaseActivity implements android.view.View.OnClickListener {

	private static Logger logger = LoggerFactory.getLogger(MessageAlarmActivity.class);
	private MessageAlarmListAdapter infolistAdapter=null;
	private RelativeLayout rl_not_data=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_layout);
		
		initStutasBar();
		initView();
		
		//加载数据
		MessageInfoDAO messageInfoDAO = new MessageInfoDAOImpl(this);
		// The same type code 2 is passed to the delete below, so the rewrite covers the kind of
		// rows read here.
		List<MessageInfo> list = messageInfoDAO.queryMessageInfo(2);
		try {
			
			// A null or empty result only shows the empty-state layout and leaves the store
			// unchanged.
			if(list != null && list.size() > 0){
				
				rl_not_data.setVisibility(View.GONE);
				
				infolistAdapter.setDatas(list);
				infolistAdapter.notifyDataSetChanged();
				
				//更新所有信息状态，设置为已同步了
				messageInfoDAO.delAllMessageInfoByType(2);
				// The rows are deleted first and then reinserted instead of being updated in
				// place, so no message is stored twice. For example, three rows read with any flag
				// end up as three rows with flag 1.
				for(int i = 0; i < list.size(); i++){
					MessageInfo messageInfo = list.get(i);
					messageInfo.setFlag(1);
					messageInfoDAO.insertMessageInfo(messageInfo);
				}
				
			}else{
				rl_not_data.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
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

	private void initView() {
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
		
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 45, 45);
		
		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		tv_head_title.setText("告警消息");
		
		RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		setViewParams(rl_content, null, null, null, null);
		ListView ll_info_list = (ListView) findViewById(R.id.ll_info_list);
		infolistAdapter = new MessageAlarmListAdapter(this, dw, dh);
		
		ll_info_list.setAdapter(infolistAdapter);
		
		// This must be assigned here, because onCreate calls initView before the loading step that
		// sets this view's visibility.
		rl_not_data=(RelativeLayout)this.findViewById(R.id.rl_not_data);
		ImageView iv_not_data=(ImageView)this.findViewById(R.id.iv_not_data);
		setViewParams(iv_not_data, null, null, 365, 365);
		TextView tv_not_data=(TextView)this.findViewById(R.id.tv_not_data);
		tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
		setViewParams(tv_not_data, null, 30, null, null);
		
		ll_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the list handed to the adapter in onCreate.
				MessageInfo messageInfo = (MessageInfo)infolistAdapter.getDatas().get(position);
				//能耗信息，//告警信息。根据采集点信息跳转到设备
				if (messageInfo != null && messageInfo.getTitle() != null) {
					// The title prefix is checked first, so an energy message opens the energy
					// list even when para holds a value. Only other messages use para as deviceId.
					// A message that fails both checks does nothing when tapped.
					if (messageInfo.getTitle().startsWith("能耗")) {//能耗信息
						Intent intent = new Intent(MessageAlarmActivity.this,EnergyListActivity.class);
						startActivity(intent);
					} else if (!StringUtils.isBlank(messageInfo.getPara())) {
						Intent intent = new Intent(MessageAlarmActivity.this,DeviceHouseActivity.class);
						intent.putExtra("deviceId", messageInfo.getPara());
						startActivity(intent);
					}
				}
			}
			
		});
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
