/*
 * Loads a URL from the "url" extra in a WebView with JavaScript on, titled from "titleName".
 * Navigation to a p2p: URL ends the activity, with the status in that URL choosing the result.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.renrofen.p2papp.R;

import java.net.URLDecoder;

public class ThirdWebActivity_CKT extends Activity_base {
	private WebView mWebView;
	String url, titleName;
	public static final String URL = "url";
	public static final String TITLENAME = "titleName";
	Intent inte;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_open_charge);
		setTitleBack();
		// Kept so that status 1 can return this same intent with a "status" extra under RESULT_OK.
		inte = getIntent();
		url = inte.getStringExtra(URL);
		titleName = inte.getStringExtra(TITLENAME);
		System.out.println("url:" + url);
		setTitleText(titleName);

		initView();
		initListener();
	}

	@Override
	protected void initView() {
		mWebView = (WebView) findViewById(R.id.wv_opencharge);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.loadUrl(url);
	}

	@Override
	protected void initListener() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous web page while one exists; otherwise the base handling
		// applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 获取 status
			if (url.startsWith("p2p:")) {
				// The value runs from after "status=" to the first "&":
				// p2p:x?status=0&message=fail gives "0". The first "&" must follow the status
				// value.
				String url_code = URLDecoder.decode(url);
				String status = url_code.substring(url_code.indexOf("status=") + 7,
						url_code.indexOf("&"));
				if ("1".equals(status)) {
					inte.putExtra("status", status);
					setResult(RESULT_OK, inte);
					finish();

				} else if ("0".equals(status)) {
					// Failure shows everything after "message=" (with the example, "fail") and
					// ends with result code 200; a status other than 0 or 1 keeps the activity
					// open.
					String message = url_code.substring(url_code.indexOf("message=") + 8,
							url_code.length());
					setResult(200);
					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				System.out.println("加载 url---");
				view.loadUrl(url);
			}

			// Navigation is always consumed here; non-p2p URLs are loaded explicitly into the same
			// view.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}
}
