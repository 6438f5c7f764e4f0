/*
 * Runs an investment through a web page. onCreate reads a loan map and an amount from the intent.
 * initView builds a query URL from the session id, the amount, the loan id and optional coupon
 * ids, then loads it in a JavaScript-enabled WebView. MyWebViewClient keeps ordinary navigation
 * inside the WebView and watches for a p2p: URL. The status value in that URL decides the result
 * code and toast, and the activity then finishes.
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

public class InvestOperationActivity extends Activity_base {
    private WebView wv_invest_operation;
    private HashMap<String, String> loanMap;
    private String transAmt_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_invest_operation);
        // Both extras are read without null checks, so getExtras() must be non-null. A missing
        // "money" extra becomes the text "null" through string concatenation.
        loanMap = (HashMap<String, String>)getIntent().getExtras().get("loanmap");
        transAmt_2 = getIntent().getExtras().get("money") + "";
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        setTitleText("投资");
        setTitleBack();
        wv_invest_operation = (WebView)findViewById(R.id.wv_invest_operation);
        WebSettings webSettings = wv_invest_operation.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(true);
        wv_invest_operation.setWebViewClient(new MyWebViewClient());
        ZKBCApplication.getInstance().getP2pUser();
        String url_1 = huifu_ServiceUrl.INVESTNOW+"sessionId=";
        String url_2 = "&transAmt=";
        String url_3 = "&loanId=";
        String url_4 = "&couponsId=";
        String url_5 = "&couponsJxId=";

        String userId_1 = ZKBCApplication.getInstance().getP2pUser().sessionId;
        // A missing "loanid" key likewise ends up as "null" in the URL.
        String loanid_3 = loanMap.get("loanid");
        String couponsId = "";
        // Absent coupon ids become empty strings, so the URL carries empty parameters rather than
        // "null".
        if(loanMap.get("couponsId") == null) {
            couponsId = "";
        } else {
            couponsId = loanMap.get("couponsId");
        }
        String couponsJxId = "";
        if(loanMap.get("couponsJxId") == null) {
            couponsJxId = "";
        } else {
            couponsJxId =loanMap.get("couponsJxId");
        }
        // Values are joined without URL encoding. For example, the result is INVESTNOW +
        // "sessionId=S&transAmt=100&loanId=7&couponsId=&couponsJxId=".
        String url = url_1+userId_1+url_2+transAmt_2+url_3+loanid_3 ;
        url = url+url_4+couponsId+url_5+couponsJxId;
        wv_invest_operation.loadUrl(url);
    }

    @Override
    protected void initListener() {

    }

   // 监听连接变化
    class MyWebViewClient extends WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(url.startsWith("p2p:")) {// 判断操作是否成功
                String url_code = URLDecoder.decode(url);
                // Trace for "p2p:...status=1&message=ok": the substring starts one character past
                // the start of "status=" and ends at the first "&", giving "tatus=1". The
                // comparisons below test for that text, and the first "&" must come after
                // "status=".
                String status = url_code.substring(url_code.indexOf("status=")+1, url_code.indexOf("&"));
                if ("tatus=1".equals(status)) {
                    InvestOperationActivity.this.setResult(100);
                    Toast.makeText(getApplicationContext(), "投资成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if ("tatus=0".equals(status)) {
                    // Everything after "message=" is shown before the failure text. Result code
                    // 200 reports the failure to the caller, and 100 reports success.
                    String string = url_code.substring(url_code.indexOf("message=")+8, url_code.length());
                    InvestOperationActivity.this.setResult(200);
                    Toast.makeText(getApplicationContext(), string+"投资失败，请重试", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load a p2p: URL itself, where onPageStarted
            // inspects it. Any other URL is loaded into this same WebView.
            if(url.startsWith("p2p:")){
                return false;
            }
            view.loadUrl(url);
            return true;
        }
    }
}
