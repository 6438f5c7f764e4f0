/*
 * Shows the platform introduction page in a WebView; the address is the configured website value
 * followed by "static/partner".
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.util.CommonUtil;

/**
 * 平台介绍
 * **/
public class Activity_PingTai extends Activity_base {

	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity__ping_tai);
		webview = (WebView) findViewById(R.id.webView);
		setTitleBack();
		setTitleText("平台介绍");
		webview.loadUrl(CommonUtil.getValue("website") + "static/partner");

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {

	}

	// 做后退处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		// The back key steps back through the page's own history first, and reaches the base
		// handling only when there is no history left. Returning true marks the key as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

}
