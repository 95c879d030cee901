package com.norsarix.smartwyemployee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.pojo.MyRepairsFollowInfo;
import com.norsarix.smartwylib.base.BaseAdapterNew;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MtJobListRepairsAdapter extends BaseAdapterNew {

	private static Logger logger = LoggerFactory.getLogger(MtJobListAdapter.class);

	private List<MyRepairsFollowInfo> datas = null;
	private Context context = null;
	private ListView listView = null;
	private UserInfoDAO userInfoDAO = null;
	private UserInfoJson userInfo = null;
	private LayoutInflater layoutInflater = null;

	public MtJobListRepairsAdapter(Context context, List<MyRepairsFollowInfo> datas, int dw, int dh) {
		this.context = context;
		this.datas = datas;

		this.dw = dw;
		this.dh = dh;

		layoutInflater = LayoutInflater.from(context);

		if (datas == null) {
			this.datas = new ArrayList<MyRepairsFollowInfo>();
		}

		userInfoDAO = new UserInfoDAOImpl(context);
		userInfo = userInfoDAO.queryUserInfo();

		logger.debug("HistoryItemAdapter  - this.datas:{}", this.datas.size());

	}

	@Override
	public int getCount() {

		return datas != null ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return datas != null ? datas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ListItem listItem = null;

		if (view == null) {
			listItem = new ListItem();
			view = layoutInflater.inflate(R.layout.my_repairs_follow_item_layout, null);

			adaptiveItemView(listItem, view);

			view.setTag(listItem);
		} else {
			listItem = (ListItem) view.getTag();
		}

		final MyRepairsFollowInfo historyInfo = datas.get(position);
		listItem.rl_item_main.setVisibility(View.VISIBLE);

		listItem.tv_content.setText(historyInfo.getTitle());
		try {
			String time = historyInfo.getDate().substring(10);
			String date = historyInfo.getDate().substring(0, 10);

			listItem.tv_time.setText(time);
			listItem.tv_date.setText(date);

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		return view;
	}

	private void adaptiveItemView(ListItem listItem, View view) {

		try {
			// 主布局
			listItem.rl_item_main = (RelativeLayout) view.findViewById(R.id.rl_item_main);
			LinearLayout.LayoutParams params_rl_item_main = (LinearLayout.LayoutParams) listItem.rl_item_main
							.getLayoutParams();
			params_rl_item_main.height = AdaptiveUtil.getScaleH(150, 1.0f, dh, designHeight);
			listItem.rl_item_main.setLayoutParams(params_rl_item_main);

			// 线
			listItem.iv_line = (ImageView) view.findViewById(R.id.iv_line);
			this.setViewParams(listItem.iv_line, 232, null, null, null);
			// 点
			listItem.iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
			this.setViewParams(listItem.iv_dot, null, null, 20, 20);

			// 内容
			listItem.rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
			this.setViewParams(listItem.rl_content, 30, null, 610, 150);

			// 标题
			listItem.tv_content = (TextView) view.findViewById(R.id.tv_content);
			listItem.tv_content.setTextSize(0, AdaptiveUtil.getFontSize(28, designWidth, dw));
			this.setViewParams(listItem.tv_content, 5, null, null, null);

			// 日期
			listItem.rl_date = (RelativeLayout) view.findViewById(R.id.rl_date);
			this.setViewParams(listItem.rl_date, null, null, 220, null);

			// 时间
			listItem.tv_time = (TextView) view.findViewById(R.id.tv_time);
			listItem.tv_time.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));

			// 日期
			listItem.tv_date = (TextView) view.findViewById(R.id.tv_date);
			listItem.tv_date.setTextSize(0, AdaptiveUtil.getFontSize(25, designWidth, dw));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

	}

	public List<MyRepairsFollowInfo> getData() {
		return datas;
	}

	public void setData(List<MyRepairsFollowInfo> data) {
		List<MyRepairsFollowInfo> copy = new ArrayList<MyRepairsFollowInfo>(data);
		if (datas != null) {
			datas.clear();
		}
		datas.addAll(copy);
	}

	public void setDataF(List<MyRepairsFollowInfo> data) {
		datas = data;
	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public final class ListItem {
		// 主布局
		public RelativeLayout rl_item_main;
		// 线
		public ImageView iv_line;
		// 点
		public ImageView iv_dot;

		// 内容
		public RelativeLayout rl_content;
		public TextView tv_content;

		// 日期
		public RelativeLayout rl_date;
		public TextView tv_time;
		public TextView tv_date;
	}

}
