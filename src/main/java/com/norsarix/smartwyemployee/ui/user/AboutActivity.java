/*
 * Shows an About screen. It sizes the header, back button, icon and version label through
 * setViewParams and AdaptiveUtil font scaling, then displays the installed version name. onCreate
 * stores the screen width and height in dw and dh before initView runs, since both font sizes are
 * computed from dw. The back area is the only click target, and it finishes the activity.
 */
package com.norsarix.smartwyemployee.ui.user;

import android.os.Bundle;
import android.view.View;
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
 * 关于页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private static Logger logger = LoggerFactory
			.getLogger(AboutActivity.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		initStutasBar();

		// Must be set before initView, because both getFontSize calls read dw.
		dw = AdaptiveUtil.getScreenWidthPixels(this);
		dh = AdaptiveUtil.getScreenHeightPixels(this);
		initView();
	}

	private void initStutasBar() {
		// Any failure while sizing the status-bar spacer is only logged, so the page still opens.
		try {
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				// When IS_SHOW_TRANSLUCENT_BARS is set, the spacer is made visible and given the
				// status bar's height.
				rl_stutas_bar.getLayoutParams().height = UiUtil
						.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * 按钮点击监听
	 * */
	public void onClick(View view) {
		// rl_back is the only view registered with this listener, so any other id falls through.
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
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

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled size is applied as raw pixels.
		tv_title.setTextSize(0,
				AdaptiveUtil.getFontSize(30, designWidth, dw));

		ImageView img_login_icon = (ImageView) findViewById(R.id.img_login_icon);
		setViewParams(img_login_icon, null, 180, 155, 155);

		TextView tv_version = (TextView) findViewById(R.id.tv_version);
		setViewParams(tv_version, null, 80, null, null);
		tv_version.setTextSize(0,
				AdaptiveUtil.getFontSize(28, designWidth, dw));
		
		String pkName = this.getPackageName();
		try {
			// Flags 0 asks for basic package info only. If the lookup fails, the error is logged
			// and the label keeps its layout text.
			String versionName = this.getPackageManager().getPackageInfo(
					pkName, 0).versionName;
			tv_version.setText("版本号：" + versionName);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
}
