/*
 * Shows one quality standard's details, which the caller passes as String extras under the five
 * key constants. onCreate inflates the layout, sizes the status-bar spacer, and then has initView
 * scale every row and bind the value TextViews. Only after that does it copy each non-blank extra
 * into its TextView. The back area and the bottom button both close the screen through onClick.
 */
package com.norsarix.smartwyemployee.ui.quality;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarix.appkits.system.StringUtils;
import com.norsarix.appkits.ui.AdaptiveUtil;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.util.UiUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StandardDetailActivity extends BaseActivity implements View.OnClickListener{
	private static Logger logger = LoggerFactory.getLogger(StandardDetailActivity.class);
	/**
	 * These value views are assigned in initView, so they are null until that method has run.
	 */
	private TextView tv_type,tv_code,tv_score,tv_content,tv_info;
	/**
	 * Intent extra keys that the caller uses; getStringExtra returns null for a key that is absent
	 * or not a String.
	 */
	public static final String TYPE_NAME = "typeName";
	public static final String SD_CODE = "sdCode";
	public static final String SD_SCORE = "sdScore";
	public static final String SD_CONTENT = "sdContent";
	public static final String SD_INFO = "sdInfo";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standard_detail_layout);
		initStutasBar();
		Intent intent = getIntent();
		String typeName = intent.getStringExtra(TYPE_NAME);
		String code = intent.getStringExtra(SD_CODE);
		String score = intent.getStringExtra(SD_SCORE);
		String content = intent.getStringExtra(SD_CONTENT);
		String info = intent.getStringExtra(SD_INFO);
		// Must run before the setText calls below, because it assigns the tv_ fields they write
		// to; otherwise they would throw NullPointerException.
		initView();
		// A null, empty or whitespace-only extra skips setText, so the view keeps whatever text
		// the layout gives it.
		if(!StringUtils.isBlank(typeName)){
			tv_type.setText(typeName);
		}
		if(!StringUtils.isBlank(code)){
			tv_code.setText(code);
		}
		if(!StringUtils.isBlank(score)){
			tv_score.setText(score);
		}
		if(!StringUtils.isBlank(content)){
			tv_content.setText(content);
		}
		if(!StringUtils.isBlank(info)){
			tv_info.setText(info);
		}
	}
	/**
	 * When the translucent-bars flag is on, shows the spacer view and sets its height to the
	 * device status-bar height. Any exception, such as the spacer missing from the layout, is
	 * logged instead of stopping the screen from opening.
	 */
	private void initStutasBar() {
		try{
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				// 透明状态栏
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				LayoutParams lp = rl_stutas_bar.getLayoutParams();
				lp.height = UiUtil.getStatusBarHeight(getApplicationContext());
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
		setViewParams(iv_back, null, null, 60, 60);
		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		// Font sizes are scaled from a design value (30 here) by AdaptiveUtil against designWidth
		// and dw, and applied in pixel units.
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));
		
		// Shared design sizes for the rows: row height 100, label margin 20, text size 25, value
		// width 300 and value offset 425. Changing one of them changes every row that uses it.
		int rHei = 100;
		int marLeft = 20;
		int txtSize = 25;
		int txt_Width = 300;
		int txt_margin = 425;
		RelativeLayout rl_type = (RelativeLayout) findViewById(R.id.rl_type);
		setViewParams(rl_type, null, null, null, rHei);
		TextView tv_type_text = (TextView) findViewById(R.id.tv_type_text);
		tv_type_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(txtSize, designWidth, dw));
		setViewParams(tv_type_text, marLeft, null, null, null);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(txtSize, designWidth, dw));
		setViewParams(tv_type, txt_margin, null, txt_Width, null);
		
		RelativeLayout rl_code = (RelativeLayout) findViewById(R.id.rl_code);
		// From this row on, each row passes 2 as the second argument, where the type row passes
		// null.
		setViewParams(rl_code, null, 2, null, rHei);
		TextView tv_code_text = (TextView) findViewById(R.id.tv_code_text);
		tv_code_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(txtSize, designWidth, dw));
		setViewParams(tv_code_text, marLeft, null, null, null);
		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_code.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(txtSize, designWidth, dw));
		setViewParams(tv_code, txt_margin, null, txt_Width, null);
		
		RelativeLayout rl_score = (RelativeLayout) findViewById(R.id.rl_score);
		setViewParams(rl_score, null, 2, null, rHei);
		TextView tv_score_text = (TextView) findViewById(R.id.tv_score_text);
		tv_score_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(txtSize, designWidth, dw));
		setViewParams(tv_score_text, marLeft, null, null, null);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(txtSize, designWidth, dw));
		setViewParams(tv_score, txt_margin, null, txt_Width, null);
		
		RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		// Unlike the three rows above, the content and info rows pass no fixed height.
		setViewParams(rl_content, null, 2, null, null);
		TextView tv_content_text = (TextView) findViewById(R.id.tv_content_text);
		tv_content_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(txtSize, designWidth, dw));
		setViewParams(tv_content_text, marLeft, 20, null, null);
		// Scales 60 against dh and designHeight, so that the content and info text keeps a minimum
		// height even when its extra was blank.
		int minHei = AdaptiveUtil.getScaleH(60, 1.0f, dh, designHeight);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(txtSize, designWidth, dw));
		setViewParams(tv_content, marLeft, 20, null, null);
		tv_content.setMinHeight(minHei);
		// setPadding takes raw pixels, so this 20-pixel bottom padding is not scaled like the
		// other sizes.
		tv_content.setPadding(0, 0, 0, marLeft);
		
		RelativeLayout rl_info = (RelativeLayout) findViewById(R.id.rl_info);
		setViewParams(rl_info, null, 2, null, null);
		TextView tv_info_text = (TextView) findViewById(R.id.tv_info_text);
		tv_info_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(txtSize, designWidth, dw));
		setViewParams(tv_info_text, marLeft, 20, null, null);
		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(txtSize, designWidth, dw));
		setViewParams(tv_info, marLeft, 20, null, null);
		tv_info.setMinHeight(minHei);
		tv_info.setPadding(0, 0, 0, marLeft);
		
		RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
		// The button row gets a 600 by 100 design size and closes the screen like the back area.
		setViewParams(rl_button, null, 70,600, 100);
		rl_button.setOnClickListener(this);
		TextView tv_button = (TextView) findViewById(R.id.tv_button);
		tv_button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(28, designWidth, dw));
		setViewParams(tv_button, null, 30 , null, null);
		setOnClickStyle(rl_button, rl_button, 0.8f);
	}
	@Override
	public void onClick(View view) {
		// rl_back falls through to the rl_button case, so both call finish(); clicks from any
		// other view are ignored.
		switch (view.getId()) {
			case R.id.rl_back://退出
			case R.id.rl_button://退出
				finish();
				break;
		}
	}
}
