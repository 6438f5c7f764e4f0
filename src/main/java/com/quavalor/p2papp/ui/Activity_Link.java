/*
 * Shows a web page passed in the intent extras "link" and "titile", and turns two kinds of link
 * into app screens. The WebViewClient takes over any URL containing "clicked" or "invite". All
 * other URLs return false, so the WebView loads them itself.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.system.ZKBCApplication;

/**
 * 网页链接
 * */
public class Activity_Link extends Activity_base {

	private WebView web_link;
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_link);
		web_link = (WebView) findViewById(R.id.web_link);
		final Intent intent = getIntent();
		String link = intent.getExtras().getString("link");
		String titile = intent.getExtras().getString("titile");
		setTitleText(titile);
		setTitleBack();

		WebSettings webSettings = web_link.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(true);
		web_link.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// "clicked" is tested first, so a URL containing both words goes to phone
				// registration, and this page is closed.
				if (url.toString().trim().contains("clicked")) {
					Intent intent = new Intent(Activity_Link.this, Activity_register_tel.class);
					startActivity(intent);
					finish();
				} else if (url.toString().trim().contains("invite")) {
					if (ZKBCApplication.getInstance().isHasLogin()) {
						// This reuses the launching intent, so its link and title extras travel on
						// to the invite screen.
						intent.setClass(Activity_Link.this, Activity_inviteFriends.class);
						startActivity(intent);
					} else {
						Toast.makeText(Activity_Link.this, "您尚未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}

				else {
					Log.e("url111", "shouldOverrideUrlLoading: " + url);
					return false;
				}
				// Returning true tells the WebView that the URL was handled here and that it
				// should not load it.
				return true;
			}
		});
		web_link.loadUrl(link);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {

	}

}
