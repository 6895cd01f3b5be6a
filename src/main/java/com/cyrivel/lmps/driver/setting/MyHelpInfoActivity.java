/*
 * Shows one help page in a WebView: init reads the URL from the f_url extra, configures the
 * WebView settings and calls loadUrl once.
 */
package com.cyrivel.lmps.driver.setting;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;

public class MyHelpInfoActivity extends LMBaseActivity {
	
	private TitleBarManager titleBarManager;
	private View titleView;
	private WebView mWebView;
	private TextView help_info_title;

	private String f_url ;
	
	@Override
	protected int setLayout() {
		return R.layout.help_activity;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("详情");
		help_info_title = (TextView) findViewById(R.id.help_info_title);

		f_url = getIntent().getStringExtra("f_url");
		// Local values for the settings below; the fonts are a minimum of 8, a default of 16 and
		// 13 for fixed-width text.
		boolean loadsImagesAutomatically = true;
		boolean javaScriptEnabled = true;
		boolean javaScriptCanOpenWindowsAutomatically = false;
		boolean saveFormData = true;
		boolean loadsPageInOverviewMode = true;
		boolean useWideViewPort = true;
		int minimumFontSize = 8;
		int minimumLogicalFontSize = 8;
		int defaultFontSize = 16;
		int defaultFixedFontSize = 13;

		mWebView = (WebView) findViewById(R.id.webview);

		WebSettings webSettings = mWebView.getSettings();
		// NARROW_COLUMNS makes the WebView fit text columns to the screen width where it can.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 使用默认的UserAgent
		webSettings.setUserAgentString(null);
		// With a wide viewport and overview mode together, the page is laid out at its own
		// viewport width and first shown zoomed out to fit the screen.
		webSettings.setUseWideViewPort(useWideViewPort);
		webSettings.setLoadsImagesAutomatically(loadsImagesAutomatically);
		webSettings.setJavaScriptEnabled(javaScriptEnabled);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(javaScriptCanOpenWindowsAutomatically);
		webSettings.setMinimumFontSize(minimumFontSize);
		webSettings.setMinimumLogicalFontSize(minimumLogicalFontSize);
		webSettings.setDefaultFontSize(defaultFontSize);
		webSettings.setDefaultFixedFontSize(defaultFixedFontSize);
		webSettings.setSaveFormData(saveFormData);
		webSettings.setLoadWithOverviewMode(loadsPageInOverviewMode);
		// Keeps the WebView from taking focus when the page loads.
		webSettings.setNeedInitialFocus(false);
		webSettings.setSupportMultipleWindows(true);
		// Turns off access to the device's file system from the loaded page.
		webSettings.setAllowFileAccess(false);
		webSettings.setAppCacheEnabled(true);
		mWebView.loadUrl(f_url);
	}

	@Override
	protected void setListener() {

	}

	private void doTask() {

	}
}
