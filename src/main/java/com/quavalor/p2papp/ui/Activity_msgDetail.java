/*
 * Shows a message whose HTML body arrives in the intent's "content" extra. It also sends a read
 * request for the message given by the "id" extra. The request runs asynchronously, so the content
 * is rendered without waiting for it.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;

import net.quavalor.p2p.fep.message.protocol.ReadMessageRequest;

/**
 * 消息详情页
 */

public class Activity_msgDetail extends Activity_base {

	private String msgId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_detail);
		// The id must be a numeric string, because startReadMessageRequest passes it to
		// Integer.valueOf, which throws a NumberFormatException for null or non-numeric text.
		msgId = getIntent().getStringExtra("id");
		setTitleBack();
		setTitleText("消息详情");
		// 请求已读数据
		startReadMessageRequest();
		
		String content = getIntent().getStringExtra("content");
		WebView wView=(WebView) findViewById(R.id.wv_content);
		// Renders the string as UTF-8 HTML with no base URL.
		wView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	}

	private void startReadMessageRequest() {
		ReadMessageRequest request = new ReadMessageRequest();
		DialogUtil.showLoading(this);
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
		// The id is sent as an Integer, converted from the intent string.
		request.setId(Integer.valueOf(msgId));
		RequestManagerZK zk = new RequestManagerZK();
		zk.startHttpRequest(this, request,
				new RequestManagerZK.IResponseCallBack() {
					@Override
					public void onSuccess(Model_responseResult response) {

						DialogUtil.dismisLoading();

					}

					@Override
					public void onFailure(Model_responseResult response) {

					}

					@Override
					public void failure() {
						
					}
				});
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initListener() {
	
	}

}
