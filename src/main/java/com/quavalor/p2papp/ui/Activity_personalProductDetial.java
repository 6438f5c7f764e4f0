/*
 * Shows the details of one debt-transfer listing, passed in as a string map under the "debtMap"
 * intent extra, and lets a logged-in user buy it. onCreate reads loanid and borrowid from the map,
 * then showDetailView wires the two link texts and initData fills the display fields. The purchase
 * path is chosen by AppConstants.PAYTYPE: either a direct BuyDebtRequest or a web page opened for
 * a result. Both paths finish the activity once the purchase is reported as successful.
 */
package com.quavalor.p2papp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelor.huifu_ServiceUrl;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.QueryMoney;
import com.quavalor.p2papp.service.PayAmountTask;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.HashMap;

import net.quavalor.p2p.fep.message.protocol.BuyDebtRequest;

public class Activity_personalProductDetial extends Activity_base implements View.OnClickListener {
	private ImageView iv_com;
	private ImageView iv_per;
	private TextView tv_loan_detail;
	private TextView tv_invest_history;
	private HashMap<String, String> map;
	private Button btn_investButton;

	private TextView tvTitle;
	private TextView tvInstrest, tvSoldPrice, tvValue, tvTerm;
	private TextView textNextTime;
	private TextView tvRepayType;
	/**
	 * Request code for the web purchase page; onActivityResult reacts only to this code together
	 * with RESULT_OK.
	 */
	private final int REQUESTCODE = 1000;
	private String loanId = "";
	private String borrowId = "";
	private Button btn_collect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_personal_productdetial);
		setTitleText("债权转让详情");
		setTitleBack();
		// The map is expected to be present; loanid and borrowid are read once here and reused by
		// every click handler.
		map = (HashMap<String, String>) getIntent().getSerializableExtra("debtMap");
		loanId = map.get("loanid");
		borrowId = map.get("borrowid");
		showDetailView(map);
	}

	private void showDetailView(HashMap<String, String> map) {
		tv_invest_history = (TextView) findViewById(R.id.tv_invest_history);
		tv_loan_detail = (TextView) findViewById(R.id.tv_loan_detail);
		tv_invest_history.setOnClickListener(this);
		tv_loan_detail.setOnClickListener(this);
		initData(map);
	}

	private void initData(HashMap<String, String> map) {
		// Any exception while filling the views is swallowed, so fields after the failing step
		// simply stay at their layout values.
		try {
			iv_com = (ImageView) findViewById(R.id.borrowdetail_com_icon);
			iv_per = (ImageView) findViewById(R.id.borrowdetail_per_icon);
			String type = map.get("type");
			// type decides both which icon is hidden and the label of tv_loan_detail, and onClick
			// later routes on that label text: "1" leads to Activity_loanDetail, "2" to
			// Activity_comLoanDetail. Any other type keeps the layout's label.
			if ("1".equals(type)) {
				iv_com.setVisibility(View.INVISIBLE);
				tv_loan_detail.setText("借款人信息");
			} else if ("2".equals(type)) {
				iv_per.setVisibility(View.INVISIBLE);
				tv_loan_detail.setText("借款详情");
			}
			btn_investButton = (Button) findViewById(R.id.btn_investnow);
			btn_investButton.setOnClickListener(this);
			tvTitle = (TextView) findViewById(R.id.tvTitle);
			tvInstrest = (TextView) findViewById(R.id.tvInstrest);
			tvSoldPrice = (TextView) findViewById(R.id.tvSoldPrice);
			tvValue = (TextView) findViewById(R.id.tvValue);
			tvTerm = (TextView) findViewById(R.id.tvTerm);
			textNextTime = (TextView) findViewById(R.id.textNextTime);
			tvRepayType = (TextView) findViewById(R.id.tvRepayType);

			tvTitle.setText(map.get("title") == null ? "" : map.get("title"));

			String strIn = map.get("annualinterestrate");
			if (strIn != null) {
				// Drops the rate's last character, so a value such as "9.6%" is shown as "9.6".
				tvInstrest.setText(strIn.substring(0, strIn.length() - 1));
			}

			String flagStr = getIntent().getStringExtra("flag");
			// A non-blank flag extra switches to a read-only view: the invest button is hidden,
			// the value shows principalinterest, and a flag of "0" shows "--" for the sold price.
			// Without the flag the value shows tobetotalcollection.
			if (StringUtil.isNotBlank(flagStr)) {
				if (flagStr.equals("0")) {
					tvSoldPrice.setText("--");
				} else {
					tvSoldPrice.setText(map.get("soldprice"));
				}
				tvValue.setText(map.get("principalinterest"));
				btn_investButton.setVisibility(View.GONE);
			} else {
				tvValue.setText(map.get("tobetotalcollection"));
				tvSoldPrice.setText(map.get("soldprice"));
			}

			String strTerm = map.get("lefttermcount");
			tvTerm.setText(strTerm);

			textNextTime.setText(map.get("nextrepaydate"));

			tvRepayType.setText(map.get("repaytype"));
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_loan_detail:
			String text = tv_loan_detail.getText().toString();
			if (text.equals("借款详情")) {
				Intent intent1 = new Intent(getApplicationContext(), Activity_comLoanDetail.class);
				intent1.putExtra("loanId", loanId);
				intent1.putExtra("borrowId", borrowId);
				startActivity(intent1);
			} else if (text.equals("借款人信息")) {
				Intent intent1 = new Intent(getApplicationContext(), Activity_loanDetail.class);
				intent1.putExtra("loanId", loanId);
				intent1.putExtra("borrowId", borrowId);
				startActivity(intent1);
			}

			break;
		case R.id.tv_invest_history:
			Intent intent2 = new Intent(getApplicationContext(), Activity_investRecord.class);
			intent2.putExtra("loanId", loanId);
			startActivity(intent2);

			break;
		case R.id.btn_investnow:
			// Purchase checks run in order: logged in, then not buying one's own borrowing
			// (borrowId compared with the login user id), then the pay-type specific path.
			if (!ZKBCApplication.getInstance().isHasLogin()) {
				ZUtils.customToast(this, "请先登陆");
				startActivity(new Intent(this, Activity_login.class));
				return;
			}
			if (borrowId.equals(ZKBCApplication.getInstance().getP2pUser().getLoginUserId())) {
				ZUtils.customToast(this, "不能认购自己的标");
			} else {
				if (AppConstants.PAYTYPE.equals("llzf")) {
					// For the "llzf" pay type the real-name state is parsed as a number: 0 sends
					// the user to identity verification, 2 means review in progress and blocks the
					// purchase, any other number buys directly.
					Integer isrealname = Integer.valueOf(ZKBCApplication.getInstance().getP2pUser().getIsrealname());

					switch (isrealname) {
					case 0:
						ZUtils.customToast(getContext(), "您还未完成认证,请您先到我的账户进行认证!");
						Intent idcertify = new Intent(this, Activity_iDCertify.class);
						startActivity(idcertify);
						return;

					case 2:
						ZUtils.customToast(getContext(), "您的身份认证审核中,无法认购");
						return;

					default:
						requestDoTransfer();
						return;
					}
				} else if (AppConstants.PAYTYPE.equals("hftx")) {
					// For "hftx" the purchase happens in a web page whose URL carries the session
					// id and the debt id as loanInvestorId; the outcome returns through
					// onActivityResult with REQUESTCODE.
					String url = huifu_ServiceUrl.TRANFERNOW + "sessionId=" + ZKBCApplication.getInstance().getP2pUser().getSessionId() + "&loanInvestorId="
							+ map.get("debtid");
					Intent intent = new Intent(this, ThirdWebActivity.class);
					intent.putExtra("titleName", "认购");
					intent.putExtra("url", url);
					startActivityForResult(intent, REQUESTCODE);
				}

			}

			break;

		default:
			break;
		}
	}

	private void requestDoTransfer() {
		DialogUtil.showLoading(this);
		BuyDebtRequest request = new BuyDebtRequest();
		// debtid must parse as an integer; the server call then buys that debt for the current
		// session.
		request.setDebtid(Integer.valueOf(map.get("debtid")));
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
		RequestManagerZK mRequestManagerZK = new RequestManagerZK();
		mRequestManagerZK.startHttpRequest(Activity_personalProductDetial.this, request, new RequestManagerZK.IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				ZUtils.customToast(Activity_personalProductDetial.this, "购买债权成功");
				// On success the user sees a toast and this activity finishes, returning to the
				// screen that opened it.
				finish();
			}

			@Override
			public void onFailure(Model_responseResult response) {
				ZUtils.customToast(Activity_personalProductDetial.this, response.statusMessage);
			}

			@Override
			public void failure() {

			}
		});
	}

	/**
	 * View setup lives in showDetailView and initData, called from onCreate after the map is read,
	 * so these overrides have nothing to do.
	 */
	@Override
	protected void initView() {
	}

	@Override
	protected void initListener() {
	}

	private void startHttpAccount() {
		PayAmountTask.PayAmountCallBack callBack = new PayAmountTask.PayAmountCallBack() {
			@Override
			public void onSuccess(QueryMoney response) {
				DialogUtil.dismisLoading();
				finish();
			}

			@Override
			public void onFailure() {
			}
		};
		PayAmountTask mPayAmountTask = new PayAmountTask(this, true, callBack);
		mPayAmountTask.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the web purchase page counts as success; any other result leaves the
		// detail screen open.
		if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
			Toast.makeText(getApplicationContext(), "认购成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

}
