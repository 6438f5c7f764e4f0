/*
 * Collects a bank card number and mobile number, then opens a web page that does the binding. The
 * page address is the BINDBANKCARD base followed by the user's session id, the two numbers and a
 * device code. The screen works in two modes, chosen from the intent extras. With no card on file,
 * both fields stay editable. With a card on file, the fields are filled in and locked.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldelor.huifu_ServiceUrl;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.system.ZKBCApplication;

/**
 * 银行卡绑定界面
 */

public class Activity_bankCard extends Activity_base{
	
     private EditText bankcardid;
     
     private EditText mobile;
     
     
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card);
		setTitleText("绑定银行卡");
		setTitleBack();
		initView();
		initListener();
		
	}
	@Override
	protected void initView() {
		bankcardid = (EditText) findViewById(R.id.bankcardid);
		mobile = (EditText) findViewById(R.id.mobile);
		button = (Button) findViewById(R.id.button);
	}
	@Override
	protected void initListener() {
		Intent i=getIntent();
		// Both extras are read with no default and bankCardNo is dereferenced directly, so callers
		// must always supply them.
		final  String bankCardNo = i.getStringExtra("bankCardNo");
		final  String bankMobile = i.getStringExtra("bankMobile");
		
		// An empty card number selects the editable mode, and the URL is then built from whatever
		// the fields hold at click time.
		if(bankCardNo.equals("")){
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The query is appended as plain text in the order sessionId, mobile,
					// bankcardNo, userDevice=3. The session comes from the application's current
					// user at click time.
					final String url = huifu_ServiceUrl.BINDBANKCARD 
						+ "sessionId=" + ZKBCApplication.getInstance().getP2pUser().sessionId
						+ "&mobile=" + mobile.getText().toString()
						+ "&bankcardNo=" + bankcardid.getText().toString()
						+ "&userDevice=3";
				Intent intent = new Intent(getContext(), ThirdWebActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("titleName", "绑定银行卡");
				startActivity(intent);
				// finish after startActivity takes this form off the back stack, so Back on the
				// web page does not return to it.
				finish();
				}
			});
		}else{
			// In the prefilled mode the fields are for display only: the click handler uses the
			// captured extras, not the field contents.
			bankcardid.setText(bankCardNo);
			mobile.setText(bankMobile.toString());
			bankcardid.setEnabled(false);
			mobile.setEnabled(false);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final String url = huifu_ServiceUrl.BINDBANKCARD 
						+ "sessionId=" + ZKBCApplication.getInstance().getP2pUser().sessionId
						+ "&mobile=" + bankMobile
						+ "&bankcardNo=" + bankCardNo
						+ "&userDevice=3";
				Intent intent = new Intent(getContext(), ThirdWebActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("titleName", "绑定银行卡");
				startActivity(intent);
				finish();
				}
			});
		}
	
		
	}

}
