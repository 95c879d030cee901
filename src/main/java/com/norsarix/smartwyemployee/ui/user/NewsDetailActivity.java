/*
 * Opens the web page named by the "url" extra in an in-page WebView below the common header; the
 * back area closes the page.
 */
package com.norsarix.smartwyemployee.ui.user;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

/**
 * 文章、公告详情：在页面内打开 extra "url" 指向的网页
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

	private static Logger logger = LoggerFactory.getLogger(NewsDetailActivity.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_layout);

		try {
			// When translucent bars are on, shows the status bar spacer at the system status bar
			// height; errors are only logged.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {//是否需要沉浸式状态栏
				RelativeLayout rl_stutas_bar = (RelativeLayout) findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				rl_stutas_bar.getLayoutParams().height = UiUtil.getStatusBarHeight(getApplicationContext());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		setViewParams(rl_head, null, null, null, 100);
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		setViewParams(rl_back, 10, null, 90, 90);
		rl_back.setOnClickListener(this);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setViewParams(iv_back, null, null, 45, 45);
		TextView tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		tv_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptiveUtil.getFontSize(30, designWidth, dw));

		String url = getIntent().getStringExtra("url");
		logger.debug("onCreate() - url:{}", url);
		WebView wv_content = (WebView) findViewById(R.id.wv_content);
		// JavaScript is enabled so that scripted pages work.
		wv_content.getSettings().setJavaScriptEnabled(true);
		// Without a WebViewClient, links would open in an external browser; setting one keeps
		// navigation inside the view.
		wv_content.setWebViewClient(new WebViewClient());
		// A missing or blank url leaves the view empty.
		if (!StringUtils.isBlank(url)) {
			wv_content.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			this.finish();
		}
	}
}
