/*
 * Shows a web statistics page in a WebView and registers this activity with the page's JavaScript
 * as "JSCallJava", so the page can open native task detail screens, close the activity and ask for
 * the user's access token. onCreate sets up the status bar spacer, loads the stored user info and
 * fixes the start URL, then initViews configures the WebView and loads that URL. The field pageUrl
 * is written by the WebView client when a page starts and read by callJava, which returns the
 * token only while the current page's URL begins with the start URL.
 */
package com.norsarix.smartwyemployee.ui.quality;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.base.BaseActivity;
import com.norsarix.smartwylib.comm.Contants;
import com.norsarix.smartwylib.db.dao.UserInfoDAO;
import com.norsarix.smartwylib.db.dao.impl.UserInfoDAOImpl;
import com.norsarix.smartwylib.net.RestApiHttpClient;
import com.norsarix.smartwylib.pojo.json.UserInfoJson;
import com.norsarix.smartwylib.util.UiUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("JavascriptInterface")
public class QcStatisticsMainActivity extends BaseActivity implements View.OnClickListener {
	private static Logger logger = LoggerFactory.getLogger(QcStatisticsMainActivity.class);
	
	private WebView mBridgeWebView;

	private final static String TAG = "bb";
	public final static String URL = "url";
	private String text;
	private String curUrl;
	/**
	 * Volatile because it is written from the WebViewClient callback on the UI thread and read in
	 * callJava, which WebView runs on a background thread.
	 */
	private volatile String pageUrl;
	
	/**
	 * Loaded once in onCreate and stays null if the database query throws.
	 */
	private UserInfoJson userInfo = null;
	private UserInfoDAO userInfoDAO = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qc_statistics_main_layout);
		// Must follow setContentView, since it looks up the spacer view in that layout.
		this.initStutasBar();
		this.curUrl = this.getIntent().getStringExtra("url");
		
		// A failure here is only logged, so the activity still opens with userInfo left null.
		try {
			userInfoDAO = new UserInfoDAOImpl(this);
			userInfo = userInfoDAO.queryUserInfo();
			logger.debug("onCreate() - userInfo:{}", userInfo);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		
		// Only whether the shared static token is present is logged, not its value.
		text = RestApiHttpClient.ACCESS_TOKEN;
		logger.debug("echoHandler() - text present: {}", !StringUtils.isBlank(text));
		
		// The intent extra is overwritten by this fixed address, which callJava also uses as the
		// required URL prefix.
		curUrl = "http://statistics.example/";
		logger.debug("onCreate() - curUrl:{}", curUrl);

		// Runs last because it loads curUrl and copies it into pageUrl.
		initViews();
	}

	private void initViews() {
		mBridgeWebView = (WebView) findViewById(R.id.test_bridge_webView);
		WebSettings webSettings = mBridgeWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		String cacheDirPath = getFilesDir().getAbsolutePath() + "smartwyemployee";
		Log.d(TAG, "cacheDirPath = " + cacheDirPath);
		webSettings.setDatabasePath(cacheDirPath);
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAppCacheEnabled(true);
		mBridgeWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				Log.i(TAG, "onLoadResource url=" + url);
				super.onLoadResource(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webview, String url) {
				Log.i(TAG, "intercept url=" + url);
				// Returning true after loading the URL here keeps every link inside this WebView,
				// and each new page passes through onPageStarted, which updates pageUrl.
				webview.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// This is the value callJava checks against curUrl.
				pageUrl = url;
				Log.e(TAG, "onPageStarted");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				String title = view.getTitle();
				Log.e(TAG, "onPageFinished WebView title=" + title);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}
		});
		mBridgeWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				Log.e(TAG, "onJsAlert " + message);
				// The page's alert is shown as a short toast instead of a dialog, and confirm()
				// lets the script continue straight away.
				Toast.makeText(getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
				result.confirm();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					JsResult result) {
				Log.e(TAG, "onJsConfirm " + message);
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public boolean onJsPrompt(WebView view, String url,
					String message, String defaultValue, JsPromptResult result) {
				Log.e(TAG, "onJsPrompt " + url);
				return super.onJsPrompt(view, url, message, defaultValue,
						result);
			}
		});

		// The page reaches the @JavascriptInterface methods below as window.JSCallJava.
		mBridgeWebView.addJavascriptInterface(this, "JSCallJava");
		// Set before loading so callJava has a URL to check even before onPageStarted fires.
		pageUrl = curUrl;
		mBridgeWebView.loadUrl(curUrl);
	}
	
	/**
	 * 逾期详情
	 */
	@JavascriptInterface
	public void overdueMore(String data){
		try {
			logger.debug("overdueMore() - data:{}", data);
			
			// Null or blank data opens nothing, and any other string is passed unparsed as the
			// taskInfo extra.
			if(!StringUtils.isBlank(data)){
				Intent intent = new Intent(this, QcTaskDetailsActivity.class);
				intent.putExtra("taskInfo", data);
		        startActivity(intent);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 整改详情
	 */
	@JavascriptInterface
	public void rectMore(String data){
		try {
			logger.debug("rectMore() - data:{}", data);

			if(!StringUtils.isBlank(data)){
				// Expects a JSON object with an "id", and status is only logged; malformed JSON
				// throws, is logged, and no screen opens.
				JSONObject jsonObject = JSONObject.parseObject(data);
				
				String id = jsonObject.getString("id");
				String status = jsonObject.getString("status");
				
				logger.debug("rectMore() - id:{}, status:{}", id, status);
				
				Intent intent = new Intent(this, QcRectifyTaskDetailsActivity.class);
				intent.putExtra("detailsId", id);
				startActivity(intent);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 返回
	 */
	@JavascriptInterface
	public void back(String data){
		logger.debug("back() - data:{}", data);
		
		this.finish();
	}

	/**
	 * 获取访问令牌
	 */
	@JavascriptInterface
	public String callJava(String data) {
		logger.debug("callJava() - data:{}", data);
		// Copied once so the check and the return use the same value if a navigation changes
		// pageUrl meanwhile.
		String url = pageUrl;
		// With curUrl ending in "/", a page at curUrl + "report" passes this check, while any page
		// on another host gets null.
		if (url == null || curUrl == null || !url.startsWith(curUrl)) {
			return null;
		}
		return userInfo.getAccess_token();
	}

	/**
	 * 显示沉浸式状态栏占位并设置其高度
	 */
	private void initStutasBar(){
		try {
			// The spacer stays hidden unless the translucent bars flag is on.
			if (Contants.IS_SHOW_TRANSLUCENT_BARS) {
				RelativeLayout rl_stutas_bar = (RelativeLayout) this.findViewById(R.id.rl_stutas_bar);
				rl_stutas_bar.setVisibility(View.VISIBLE);
				
				ViewGroup.LayoutParams logoLayoutParams = rl_stutas_bar.getLayoutParams(); 
				// The height is changed directly on the view's existing layout params object.
				logoLayoutParams.height = UiUtil.getStatusBarHeight(getApplicationContext()); 
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the rl_back id is handled, and clicks from any other view do nothing.
		switch(v.getId()){
			case R.id.rl_back:
				this.finish();
				break;
		}
	}
}
