/*
 * Sets up a titled screen whose WebView loads a page path appended to the configured website base
 * address, with all setup done in onCreate.
 */
package com.quavalor.p2papp.ui.widget;

import android.os.Bundle;
import android.webkit.WebView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.ui.Activity_base;
import com.quavalor.p2papp.util.CommonUtil;

/**
 * Screen that loads the safety page of the platform's website into a WebView.
 */
public class Activity_Anquan extends Activity_base {

	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity__anquan);
		setTitleBack();
		setTitleText("安全保障");
		webview = (WebView) findViewById(R.id.webview);
		// The "website" value is joined directly to the path, so it needs a trailing slash for the
		// path to resolve as a subpath.
		webview.loadUrl(CommonUtil.getValue("website") + "static/safeensure");
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initListener() {
	}
}
