/*
 * Keeps a list of message entities that a Handler fills from JSON responses posted to it. A
 * message with what 1 carries the response string in obj and a request code in arg1. The list
 * starts empty in onCreate and is replaced only when the response reports success and the code
 * equals MESSAGE.
 */
package com.norsarix.smartwyemployee.ui.shop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.shop.baseactivitys.KLBaseActivity;
import com.norsarix.smartwyemployee.ui.shop.bean.MessageBean;
import com.norsarix.smartwyemployee.ui.shop.bean.MessagesEntity;
import com.norsarix.smartwyemployee.ui.shop.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineMessageListActivity extends KLBaseActivity {
	
	@ViewInject(R.id.mine_message_view_rv)
	private RecyclerView mRecyclerView;
	private static final int MESSAGE = 256;
	private List<MessagesEntity> messages;
	private MessageBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_message_view);
		x.view().inject(this);
		messages = new ArrayList<>();
	}
	
	/**
	 * Built with the no-argument constructor while the activity object is created, so it uses that
	 * thread's looper and handleMessage can show toasts.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				String result = (String)msg.obj;
				int gg = msg.arg1;
				JSONObject object = JSON.parseObject(result);
				boolean isTrue = object.getBoolean("SUCCESS");
				String msgs = object.getString("MSG");
				// A failed response shows its MSG text; a successful one whose arg1 is not 256
				// changes nothing.
				if(isTrue){
					if(gg == MESSAGE){
						bean = JsonUtils.fromJson(result, MessageBean.class);
						messages = bean.getOBJECT();
					}
				}else{
					showToast(msgs);
				}
				break;
			default:
				break;
				
			}
		}
	};
}
