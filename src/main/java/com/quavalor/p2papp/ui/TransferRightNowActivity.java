/*
 * Opens the transfer page for one debt in a WebView, using the session id and the debt's id. URLs
 * are loaded inside the view, and a p2p: URL is left to the WebView so that onPageStarted can read
 * its status and end the activity with result 100 for success or 200 for failure.
 */
package com.quavalor.p2papp.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.peldelor.huifu_ServiceUrl;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.system.ZKBCApplication;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 债权转让-立即转让
 * 
 */
public class TransferRightNowActivity extends Activity_base {
	private WebView wv_transfer_rightnow;

	private HashMap<String, String> debt_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_transfer_rightnow);
		// The extra key is "debt_detial"; the map must contain "debtid", which is sent as
		// loanInvestorId.
		debt_detail = (HashMap<String, String>) getIntent().getExtras()
				.get("debt_detial");
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		setTitleBack();
		setTitleText("转让");
		wv_transfer_rightnow = (WebView) findViewById(R.id.wv_transfer_rightnow);
		initData();
	}

	/**
	 * 配置WEBiEW参数
	 */
	private void initData() {

		wv_transfer_rightnow.setWebViewClient(new MyWebViewClient());
		WebSettings webSettings = wv_transfer_rightnow.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);

		ZKBCApplication.getInstance().getP2pUser();
		// 封装地址内容
		String url_1 = huifu_ServiceUrl.TRANFERNOW + "sessionId=";
		String url_2 = "&loanInvestorId=";
		String userId_1 = ZKBCApplication.getInstance().getP2pUser().sessionId;
		String loanInvestorId_2 = debt_detail.get("debtid");

		// url = TRANFERNOW + "sessionId=" + session id + "&loanInvestorId=" + debt id; the log
		// line below omits the session id.
		String url = url_1 + userId_1 + url_2 + loanInvestorId_2;
		System.out.println(url_1 + url_2 + loanInvestorId_2 + "转让地址");
		wv_transfer_rightnow.loadUrl(url);
	}

	@Override
	protected void initListener() {

	}

	// 发送拦截
	class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// 获取 status
			if (url.startsWith("p2p:")) {

				String url_code = URLDecoder.decode(url);
				// indexOf("status=") + 1 skips only the "s", so for ...status=1&... the substring
				// is "tatus=1", which matches the comparisons below; any other status leaves the
				// activity open.
				String status = url_code.substring(url_code.indexOf("status=") + 1, url_code.indexOf("&"));
				if ("tatus=1".equals(status)) {
					// Success ends with result code 100; failure ends with 200 and shows the text
					// after "message=" as a toast.
					setResult(100);
					Toast.makeText(getApplicationContext(), "认购成功", Toast.LENGTH_SHORT).show();
					finish();

				} else if ("tatus=0".equals(status)) {
					String message = url_code.substring(url_code.indexOf("message=") + 8,
							url_code.length());
					setResult(200);
					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
					finish();
				}
			}

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView go on to the p2p: URL, so onPageStarted receives it
			// and parses it; other URLs are loaded into this view explicitly.
			if (url.startsWith("p2p:")) {
				return false;
			}
			view.loadUrl(url);

			return true;
		}

	}
}
