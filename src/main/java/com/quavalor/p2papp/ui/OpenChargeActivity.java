/*
 * Opens the payment-activation page in a WebView for the logged-in session. The activity closes
 * with a result once the page redirects to a p2p: address.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.peldelor.huifu_ServiceUrl;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.system.ZKBCApplication;

import java.net.URLDecoder;

public class OpenChargeActivity extends Activity_base{

	private WebView wv_opencharge;
	String url = huifu_ServiceUrl.OPENCHARGE+"sessionId=";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_open_charge);
		setTitleBack();
		setTitleText("开通支付");
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		wv_opencharge = (WebView) findViewById(R.id.wv_opencharge);
	    ZKBCApplication.getInstance().getP2pUser();
		// Despite the name, this is the session id, appended after sessionId=.
		String userId =ZKBCApplication.getInstance().getP2pUser().sessionId;
		wv_opencharge.getSettings().setJavaScriptEnabled(true);
		wv_opencharge.setWebViewClient(new MyWebViewClient());
		wv_opencharge.loadUrl(url+userId);
	}

	@Override
	protected void initListener() {
	}
	
	class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.startsWith("p2p:")) {

                String url_code = URLDecoder.decode(url);
                // The +1 only skips the leading "s", so status holds "tatus=" plus its value up to
                // the first "&". For p2p:r?status=1&message=ok it is "tatus=1", which is why the
                // comparisons below use that form.
                String status = url_code.substring(url_code.indexOf("status=") + 1, url_code.indexOf("&"));
                if(("tatus=1").equals(status)){
                    setResult(100);
                    Toast.makeText(getApplicationContext(),"开通成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else if(("tatus=0").equals(status)){
                    // +8 skips "message=", so the rest of the decoded address becomes the toast
                    // text.
                    String string = url_code.substring(url_code.indexOf("message=") + 8, url_code.length());
                    setResult(200);
                    Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }else{
	             // Every non-p2p address loads in this same WebView. A p2p: address with any other
	             // status returns false and is left to the WebView.
	             view.loadUrl(url);
	              return true;
            }
			return false;
        }
    }

}
