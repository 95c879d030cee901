/*
 * Splash screen that shows the app version, waits three seconds and then opens the main screen,
 * forwarding any push parameter it was started with. onCreate sizes the optional status bar strip,
 * records the screen size, lays out the version label and schedules a Timer task. The task runs on
 * a background thread, so it only posts a message to a Handler created with the activity. That
 * handler then starts MainActivity and finishes this screen on the main thread.
 */
package com.norsarix.smartwyemployee.ui.other;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwyemployee.ui.MainActivity;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.util.UiUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartActivity extends BaseActivity {
	private static Logger logger = LoggerFactory.getLogger(StartActivity.class);
	private Timer timer = null;
	private String pushMainPara = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_layout);
		
		initStutasBar();

		// Screen width and height must be set before initView, which scales the label font and
		// margin against them.
		dw = AdaptiveUtil.getScreenWidthPixels(this);
		dh = AdaptiveUtil.getScreenHeightPixels(this);
		
		// Null when the extra is absent; it is passed unchanged to MainActivity under the same
		// key.
		pushMainPara = getIntent().getStringExtra("PUSH_MAIN_ACTION");
		
		initView();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(START_MAIN_ACTIVITY);
			}
		}, 3000);
	}
	
	// 初始化状态栏
	private void initStutasBar() {
		try {
			// The placeholder strip is shown and given the real status bar height only when
			// translucent bars are enabled.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				if (rl_stutas_bar != null) {
					rl_stutas_bar.setVisibility(View.VISIBLE);
					rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	private void initView() {
		TextView txt_version = (TextView) findViewById(R.id.txt_version);
		txt_version.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(24, designWidth, dw));
		LayoutParams lp = (LayoutParams) txt_version.getLayoutParams();
		lp.bottomMargin = AdaptiveUtil.getTranslateY(60, dh, designHeight);
		// A failed package lookup is only logged, leaving the label without a version.
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = packageInfo.versionName;
			txt_version.setText("版本号: " + versionName);
		} catch(Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	private final int START_MAIN_ACTIVITY = 0;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_MAIN_ACTIVITY:
				Intent intent = new Intent(StartActivity.this, MainActivity.class);
				intent.putExtra("PUSH_MAIN_ACTION", pushMainPara);
				startActivity(intent);
				finish();
				break;
			}
		}
	};
}
