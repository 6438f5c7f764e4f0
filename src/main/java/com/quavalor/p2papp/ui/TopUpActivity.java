/*
 * Runs the top-up screen: it shows the account balance fetched asynchronously, checks the amount
 * entered and opens TopUpTiXian_WebActivity with a URL built from the session id and that amount.
 * When the web page returns RESULT_OK with status "1", the typed amount is added to the cached
 * balance, the balance is stored on the user and the screen finishes with RESULT_OK. The balamount
 * and money fields carry values between the fetch, the click and the result.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.peldelor.huifu_ServiceUrl;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.PayUtil;

import java.util.HashMap;

/**
 * 充值
 * 
 */
public class TopUpActivity extends Activity_base {
	private TextView tv_balamount;
	private EditText et_money;
	private Button bt_topup;
	private String balamount, money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topup);
		setTitleText("充值");
		setTitleBack();
		initView();
		initListener();

	}

	@Override
	protected void initView() {
		tv_balamount = (TextView) findViewById(R.id.tv_balamount);
		et_money = (EditText) findViewById(R.id.et_money);
		bt_topup = (Button) findViewById(R.id.bt_topup);
		ZKBCApplication.getInstance().getP2pUser();
		// Fetches the balance asynchronously; on success the commas are removed, e.g. "1,234.50"
		// becomes "1234.50", so it can later be parsed as a double.
		PayUtil.getAccountAmount(this, new RequestManagerZK.IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				HashMap<String, String> map = response.responseMap;
				if (map != null && map.size() > 0) {
					balamount = map.get("balamount");
					balamount = balamount.replace(",", "");
					tv_balamount.setText(balamount);

				}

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
	protected void initListener() {
		bt_topup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				money = et_money.getText().toString().trim();
				double i_money = CommonUtil.changeToDouble(money);
				// Blank or zero amounts and amounts above 200000 are rejected, and the field is
				// cleared each time.
				if (StringUtils.isBlank(money) || i_money == 0.0) {
					Toast.makeText(getApplicationContext(), "请输入充值金额", Toast.LENGTH_SHORT).show();
					et_money.setText("");
					et_money.requestFocus();
				} else if (i_money > 200000) {
					Toast.makeText(getApplicationContext(),
							"充值金额不可超过最高充值金额", Toast.LENGTH_SHORT).show();
					et_money.setText("");
					et_money.requestFocus();
				} else {	
					UserP2P userP2p = ZKBCApplication.getInstance().getP2pUser();
					userP2p.getIsrealname();

					// E.g. an amount of "500" gives TOPUP +
					// "sessionId=<id>&transAmt=500&payReqFromApp.bankId=" with an empty bank id;
					// money keeps the exact text typed.
					String url = huifu_ServiceUrl.TOPUP
							+ "sessionId=" + ZKBCApplication.getInstance().getP2pUser().sessionId
							+ "&transAmt=" + money + "&payReqFromApp.bankId=";

					Intent intent = new Intent(TopUpActivity.this,
							TopUpTiXian_WebActivity.class);
					intent.putExtra("url", url);//第一次进入的页面
					intent.putExtra("title", "充值");
					// Request code 0; the web page's outcome comes back through onActivityResult.
					startActivityForResult(intent, 0);
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			// Under RESULT_OK, data must hold a status extra.
			String status = data.getExtras().getString("status");
			if ("1".equals(status)) {

				Toast.makeText(getApplicationContext(), "充值成功", Toast.LENGTH_LONG).show();
				// Updates the balance locally instead of fetching it again: "1234.5" plus money
				// "500" gives "1734.5", which is stored on the user. If the balance never loaded,
				// this step is skipped, but the activity still finishes with RESULT_OK.
				if (!StringUtils.isBlank(balamount)) {
				double oldBalance = Double.valueOf(balamount);
				double topUp = Double.valueOf(money);
				double newBalance = oldBalance + topUp;
				balamount = String.valueOf(newBalance);

				ZKBCApplication.getInstance().getP2pUser().setBalamount(balamount);
				}
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "充值失败", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
