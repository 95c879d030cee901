/*
 * Shows the detail screen for a single alarm. onCreate inflates the layout, optionally sizes a
 * status-bar placeholder, then sizes every row and font through the inherited setViewParams and
 * AdaptiveUtil.getFontSize. It then reads the alarm status from the launching Intent and styles
 * the severity tag from it. The only interaction is the back area, which closes the screen.
 */
package com.norsarix.smartwyemployee.ui.device;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.util.UiUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 告警详情
 */
public class DeviceAlarmInfoActivity  extends BaseActivity implements OnClickListener{
	/**
	 * Intent extra key for the alarm status. Callers put an int under it; the value 1 means an
	 * ordinary alarm, and any other int is shown as severe.
	 */
	public static final String TAG_ALARM_STATUS = "alarmStatus";
	private static Logger logger = LoggerFactory.getLogger(DeviceAlarmInfoActivity.class);
	/**
	 * Assigned in initView and read in onCreate's status branch, so initView must run first or
	 * that branch throws a NullPointerException.
	 */
	private RelativeLayout rl_content_tag = null;
	private TextView tv_tag = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede initStutasBar and initView, because both look up views in this layout by
		// id.
		setContentView(R.layout.device_alarm_info_layout);
		initStutasBar();
		initView();
		// A missing extra defaults to 1, so a plain launch with no extra shows the ordinary tag.
		// For example, an extra of 2, 0 or -1 shows the severe tag.
		int alarmStatus = getIntent().getIntExtra(DeviceAlarmInfoActivity.TAG_ALARM_STATUS, 1);
		if(alarmStatus == 1){
			rl_content_tag.setBackgroundResource(R.drawable.shape_alarm_ordinary);
			tv_tag.setText("一般");
		}else{
			rl_content_tag.setBackgroundResource(R.drawable.shape_alarm_severity);
			tv_tag.setText("严重");
		}
	}
	
	/**
	 * Only resizes and restyles views and wires the back click. No alarm data is bound here; the
	 * severity tag is filled in later by onCreate.
	 */
	private void initView(){
		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
		
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 60, 60);
		
		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		// The size passed to setTextSize is a value computed from 30, designWidth and dw.
		// COMPLEX_UNIT_PX makes that value count as raw pixels, with no further sp scaling by the
		// system. Every font size below follows this pattern.
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		//告警名称
		RelativeLayout rl_value_name_text = (RelativeLayout) findViewById(R.id.rl_value_name_text);
		setViewParams(rl_value_name_text, null, null, null, 90);
		TextView tv_value_name_text = (TextView) findViewById(R.id.tv_value_name_text);
		tv_value_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_value_name_text, 10, null, null, null);
		
		
		RelativeLayout rl_value_name = (RelativeLayout) findViewById(R.id.rl_value_name);
		setViewParams(rl_value_name, null, null, null, 120);
		TextView tv_value_name = (TextView) findViewById(R.id.tv_value_name);
		tv_value_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_value_name, 30, null, null, null);
		
		//告警时间
		RelativeLayout rl_alarm_text = (RelativeLayout) findViewById(R.id.rl_alarm_text);
		setViewParams(rl_alarm_text, null, null, null, 90);
		TextView tv_alarm_text = (TextView) findViewById(R.id.tv_alarm_text);
		tv_alarm_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_alarm_text, 10, null, null, null);
		
		//告警描述
		RelativeLayout rl_alarm_info = (RelativeLayout) findViewById(R.id.rl_alarm_info);
		setViewParams(rl_alarm_info, null, null, 710, 350);
		
		RelativeLayout rl_alarm_state = (RelativeLayout) findViewById(R.id.rl_alarm_state);
		setViewParams(rl_alarm_state, null, null, null, 110);
		
		TextView tv_state_text = (TextView) findViewById(R.id.tv_state_text);
		tv_state_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_state_text, 30, null, null, null);
		
		rl_content_tag = (RelativeLayout) findViewById(R.id.rl_content_tag);
		// The tag's background and text are replaced in onCreate according to the alarm status, so
		// only its size and position are set here.
		setViewParams(rl_content_tag, 530, null, 92, 53);
		
		tv_tag = (TextView) findViewById(R.id.tv_tag);
		tv_tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(25, designWidth, dw));
		
		//详情信息
		RelativeLayout rl_alarm_desc = (RelativeLayout) findViewById(R.id.rl_alarm_desc);
		setViewParams(rl_alarm_desc, null, null, null, 240);
		TextView tv_alarm_desc_text = (TextView) findViewById(R.id.tv_alarm_desc_text);
		tv_alarm_desc_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_alarm_desc_text, 30, 30, null, null);
		
		TextView tv_alarm_text_one = (TextView) findViewById(R.id.tv_alarm_text_one);
		tv_alarm_text_one.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_alarm_text_one, 30, 30, null, null);
		
		TextView tv_alarm_text_two = (TextView) findViewById(R.id.tv_alarm_text_two);
		tv_alarm_text_two.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_alarm_text_two, 30, 5, null, null);
		
		//位置信息
		RelativeLayout rl_location_text = (RelativeLayout) findViewById(R.id.rl_location_text);
		setViewParams(rl_location_text, null, null, null, 110);
		TextView tv_location_text = (TextView) findViewById(R.id.tv_location_text);
		tv_location_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_location_text, 30, null, null, null);
		
		RelativeLayout rl_location = (RelativeLayout) findViewById(R.id.rl_location);
		setViewParams(rl_location, null, null, 710, 390);
		
		ImageView iv_location = (ImageView) findViewById(R.id.iv_location);
		setViewParams(iv_location, null, null, 670, 340);
	}
	
	/**
	 * Shows the status-bar spacer only when Contants.IS_SHOW_TRANSLUCENT_BARS is on. The spacer
	 * then takes the real status-bar height, so the header is not drawn under a translucent bar.
	 */
	private void initStutasBar() {
		try {
			if (Contants.IS_SHOW_TRANSLUCENT_BARS){
				RelativeLayout rl_stutas_bar = (RelativeLayout) this
						.findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				// The height is written straight into the existing layout params during onCreate,
				// before the first layout pass, so the new height applies when the screen is first
				// laid out.
				rl_stutas_bar.getLayoutParams().height = UiUtil
						.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			// Any failure, such as the spacer view being absent from the layout, is logged and
			// swallowed, so the screen still opens without the spacer.
			logger.error(e.getMessage(), e);
		}
	}
	
	@Override
	public void onClick(View view) {
		// rl_back is the only view given this listener in initView; the default branch ignores
		// every other id.
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
		
	}
}
