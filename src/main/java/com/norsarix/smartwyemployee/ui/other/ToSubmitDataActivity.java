/*
 * Lists data waiting to be submitted, filled from three fixed sample repair records, under a
 * header with a back button. onCreate sets the layout, then sizes the status bar strip, then
 * builds the views; both later steps look their views up in the layout set first. Every size and
 * font goes through the inherited setViewParams or AdaptiveUtil, together with dw, dh and the
 * design size.
 */
package com.norsarix.smartwyemployee.ui.other;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.adapter.ToSubmitDataItemListAdapter;
import com.norsarix.smartwyemployee.pojo.MyRepairsInfo;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.util.UiUtil;
import com.norsarix.smartwylib.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 待提交数据
 */
public class ToSubmitDataActivity extends BaseActivity implements View.OnClickListener {
	private static Logger logger = LoggerFactory
			.getLogger(ToSubmitDataActivity.class);
	private RelativeLayout rl_not_data = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_submit_data_layout);

		initStutasBar();

		initView();
	}
	
	// 初始化状态栏
	private void initStutasBar() {
		// A layout without the strip makes the lookup return null; the resulting exception is
		// caught and logged, so the screen still opens.
		try {
			if(Contants.IS_SHOW_TRANSLUCENT_BARS) {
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
		setViewParams(iv_back, null, null, 48, 48);

		TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		tv_head_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

		// Pull-to-refresh and load-more are both turned off, so the list only ever shows the
		// records set on the adapter below.
		XListView ll_data_list = (XListView) findViewById(R.id.ll_data_list);
		ll_data_list.setPullLoadEnable(false);
		ll_data_list.setPullRefreshEnable(false);
		ToSubmitDataItemListAdapter repairsFinishListAdapter = new ToSubmitDataItemListAdapter(ToSubmitDataActivity.this, dw, dh);
		repairsFinishListAdapter.setDatas(getRepairsInfoFinish());
		ll_data_list.setAdapter(repairsFinishListAdapter);
		rl_not_data = (RelativeLayout) findViewById(R.id.rl_not_data);
		
		ImageView iv_not_data = (ImageView) findViewById(R.id.iv_not_data);
		setViewParams(iv_not_data, null, null, 365, 365);
		
		TextView tv_not_data = (TextView) findViewById(R.id.tv_not_data);
		tv_not_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(32, designWidth, dw));
		setViewParams(tv_not_data, null, 30, null, null);
	}

	/**
	 * Builds the three records shown in the list; each has an id, a title, a time string and a
	 * trailing value of 1 whose meaning is set by MyRepairsInfo.
	 */
	private List<MyRepairsInfo> getRepairsInfoFinish() {
		List<MyRepairsInfo> infos = new ArrayList<MyRepairsInfo>();
		infos.add(new MyRepairsInfo(1, "单号00210007801电器维修订单", "2017-09-28 21:15", 1));
		infos.add(new MyRepairsInfo(2, "单号00210007834电器维修订单", "2017-09-27 17:34", 1));
		infos.add(new MyRepairsInfo(3, "单号00210007829电器维修订单", "2017-09-25 10:12", 1));
		return infos;
	}

	@Override
	public void onClick(View view) {
		// Only the back area is registered with this listener, and it closes the screen.
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}
}
