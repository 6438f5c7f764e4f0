package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrofen.p2papp.R;

/**
 * ThirdWebActivity's page (extra "url"), titled by the extra "title". When the page loads
 * "p2p:status=1&message=…" (or status=0) the screen returns RESULT_OK with the extras "status"
 * ("1"/"0") and "message" (still URL-encoded, as the callers decode it).
 */
public class TopUpTiXian_WebActivity extends ThirdWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.wv_opencharge);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith("p2p:")) {
					view.loadUrl(url);
					return true;
				}
				Intent data = new Intent();
				data.putExtra("status", value(url, "status"));
				data.putExtra("message", value(url, "message"));
				setResult(RESULT_OK, data);
				finish();
				return true;
			}
		});
	}

	/** The value of key in "p2p:k1=v1&k2=v2"; the message runs to the end of the URL. */
	private static String value(String url, String key) {
		int start = url.indexOf(key + "=");
		if (start < 0) {
			return "";
		}
		start += key.length() + 1;
		int end = "message".equals(key) ? -1 : url.indexOf('&', start);
		return end < 0 ? url.substring(start) : url.substring(start, end);
	}
}
