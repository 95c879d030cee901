/*
 * Shows the message center's three category rows and opens the page for the row that is tapped.
 * The rows are rebuilt in onResume so the latest text and unread counts appear after returning
 * from a category page. The parallel targets list keeps each activity class at the same index as
 * its row. The adapter is created in initView during onCreate, which must run before onResume sets
 * its data.
 */
package com.norsarix.smartwyemployee.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.MessageListAdapter;
import com.norsarix.smartwyemployee.pojo.MyMessageTypeInfo;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.MessageInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.MessageInfoDAOImpl;
import com.norsarix.smartwylib.pojo.MessageInfo;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息中心：通知公告、告警消息（本地消息类型2）、缴费通知（类型1），显示最新一条与未读条数
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener {

	private static Logger logger = LoggerFactory.getLogger(MessageListActivity.class);
	private MessageListAdapter messageListAdapter = null;
	/**
	 * Index i holds the page for row i; onItemClick relies on this.
	 */
	private final List<Class<? extends Activity>> targets = new ArrayList<Class<? extends Activity>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_handle_list_layout);

		initStutasBar();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 打开某类消息后即为已读，回来时刷新未读条数
		MessageInfoDAO messageInfoDAO = new MessageInfoDAOImpl(this);
		List<MyMessageTypeInfo> infos = new ArrayList<MyMessageTypeInfo>();
		// Cleared before refilling so repeated resumes don't grow the list past the rows.
		targets.clear();
		// The notice row is fixed: there is no DAO query and its unread count is 0.
		infos.add(new MyMessageTypeInfo(R.drawable.my_message_icon_2x, "通知公告", "物业通知与公告", "", 0));
		targets.add(MessageActivity.class);
		infos.add(typeInfo(messageInfoDAO, 2, "告警消息"));
		targets.add(MessageAlarmActivity.class);
		infos.add(typeInfo(messageInfoDAO, 1, "缴费通知"));
		targets.add(MessageFeeActivity.class);
		messageListAdapter.setDatas(infos);
		messageListAdapter.notifyDataSetChanged();
	}

	private MyMessageTypeInfo typeInfo(MessageInfoDAO messageInfoDAO, int msgType, String name) {
		// The first element returned is shown as the row's latest message.
		List<MessageInfo> list = messageInfoDAO.queryMessageInfo(msgType);
		String content = "暂无消息";
		String date = "";
		// A null or empty list keeps the placeholder text and an empty date.
		if (list != null && list.size() > 0) {
			content = list.get(0).getInfo();
			date = list.get(0).getDate();
		}
		int count = messageInfoDAO.queryUnreadCount(msgType);
		logger.debug("typeInfo() - msgType:{}, unread:{}", msgType, count);
		return new MyMessageTypeInfo(R.drawable.my_message_icon_2x, name, content, date, count);
	}

	private void initStutasBar() {
		try {
			// Shows the spacer at status bar height; any failure is logged so the page still
			// opens.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {//是否需要沉浸式状态栏
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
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
		tv_head_title.setText("消息中心");

		ListView ll_info_list = (ListView) findViewById(R.id.ll_info_list);
		messageListAdapter = new MessageListAdapter(this, dw, dh);
		ll_info_list.setAdapter(messageListAdapter);
		ll_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes targets directly and matches the row order set in onResume.
				startActivity(new Intent(MessageListActivity.this, targets.get(position)));
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			this.finish();
		}
	}
}
