/*
 * Sets up a WebView's settings in init and then loads one fixed page, whose address is built from
 * HttpContants.HOST. The page has a title bar but no click or listener behaviour of its own;
 * onClick and setListener are empty.
 */
package com.cyrivel.lmps.driver;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.HttpContants;

/**
 * Shows the license and service agreement page, on the host of the base URL setting, in a WebView.
 */
public class LicenseActivity extends LMBaseActivity implements View.OnClickListener {

	private View titleView;
	private TitleBarManager titleBarManager;
	private WebView mWebView;

	/**
	 * Built when the activity is created, by joining the HOST constant with the fixed path.
	 */
	private final String URL = HttpContants.HOST + "/help/license.html";

	@Override
	protected int setLayout() {
		return R.layout.help_activity;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);

		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("软件许可及服务协议");

		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = mWebView.getSettings();
		// NARROW_COLUMNS lets the WebView narrow text columns to fit the screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// A null user agent makes WebSettings use the system default string.
		webSettings.setUserAgentString(null);

		// Named locals gather the values so they can be read as one block before the setters below
		// apply them.
		boolean useWideViewPort = true;
		boolean loadsImagesAutomatically = true;
		boolean javaScriptEnabled = true;
		boolean javaScriptCanOpenWindowsAutomatically = false;
		boolean saveFormData = true;
		boolean loadsPageInOverviewMode = true;
		// Font sizes are in points; text is never drawn below 8 and defaults to 16, with 13 for
		// monospace.
		int minimumFontSize = 8;
		int minimumLogicalFontSize = 8;
		int defaultFontSize = 16;
		int defaultFixedFontSize = 13;

		webSettings.setUseWideViewPort(useWideViewPort);

		webSettings.setLoadsImagesAutomatically(loadsImagesAutomatically);// 自动加载图片
		webSettings.setJavaScriptEnabled(javaScriptEnabled);// 是否允许执行js
		webSettings.setDefaultTextEncodingName("utf-8"); // 设置默认的文本编码名称
		webSettings.setJavaScriptCanOpenWindowsAutomatically(javaScriptCanOpenWindowsAutomatically);
		webSettings.setMinimumFontSize(minimumFontSize);
		webSettings.setMinimumLogicalFontSize(minimumLogicalFontSize);
		webSettings.setDefaultFontSize(defaultFontSize);
		webSettings.setDefaultFixedFontSize(defaultFixedFontSize);
		webSettings.setSaveFormData(saveFormData);
		webSettings.setLoadWithOverviewMode(loadsPageInOverviewMode);
		// Loading the page does not give the WebView focus.
		webSettings.setNeedInitialFocus(false);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);

		// Loaded last, after every setting above is in place.
		mWebView.loadUrl(URL);
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected void setListener() {

	}

}
