/*
 * Collects a real name, ID card number, mobile number and bank card number, checks them on the
 * device, then asks the server whether the ID card is already registered. If the server accepts it
 * and the logged-in user has a bound phone number, the fields go into the payment-activation URL.
 * That URL opens in ThirdWebActivity under request code 3. onActivityResult closes this screen
 * with RESULT_OK when that page reports RESULT_OK. A user without a bound phone is offered phone
 * certification instead.
 */
package com.quavalor.p2papp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.quavalor.p2papp.util.IDCardUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.quavalor.p2p.fep.message.protocol.GetCheckIdCardNoRequest;

public class OpenChargeFirstActivity extends Activity_base {
	EditText tvRealName,tvIdCard,mobile,bankcardNo;
	Button btnNext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_open_charge_first);
		setTitleBack();
		setTitleText("身份认证");
		initView();
        initListener();
	}

	@Override
	protected void initView() {
		tvRealName = (EditText)findViewById(R.id.et_realName);
		tvIdCard = (EditText)findViewById(R.id.et_IdCard);
		mobile=(EditText)findViewById(R.id.mobile);
		bankcardNo=(EditText)findViewById(R.id.bankcardNo);
		if(tvIdCard.getText().toString().contains("x")){
			tvIdCard.getText().toString().replace("x", "X");
		}
		btnNext = (Button)findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

				final String realName = tvRealName.getText().toString().trim();

				// Checks run in this order: name blank, name format, ID blank, mobile blank, card
				// blank, then ID validity. The first failure shows its message and stops.
				if (StringUtils.isBlank(realName)) {
					DialogUtil.showHintDialog(OpenChargeFirstActivity.this,
							"真实姓名不能为空");
					return;
				}
				if (!CommonUtil.isLegalName(realName)) {
					DialogUtil.showHintDialog(OpenChargeFirstActivity.this,
							"真实姓名格式有误");
					return;
				}

				// Lower-case x becomes X before validation and sending, so a number ending in 123x
				// is checked and sent as 123X.
				final String idCard = tvIdCard.getText().toString().trim().replace("x", "X");

				if (StringUtils.isBlank(idCard)) {
					DialogUtil.showHintDialog(OpenChargeFirstActivity.this,
							"身份证号不能为空");
					return;
				}
				final String str_mobile = mobile.getText().toString().trim();
				if (StringUtils.isBlank(str_mobile)) {
					DialogUtil.showHintDialog(OpenChargeFirstActivity.this,
							"手机号不能为空");
					return;
				}
				final String str_bankcardNo = bankcardNo.getText().toString().trim();
				if (StringUtils.isBlank(str_bankcardNo)) {
					DialogUtil.showHintDialog(OpenChargeFirstActivity.this,
							"银行卡号不能为空");
					return;
				}
				// An invalid ID number is reported with a toast, unlike the dialogs above.
				if (!IDCardUtil.verify(idCard)) {
					ZUtils.customToast(OpenChargeFirstActivity.this,
							"无效的身份证号");
					return;
				}
				if(IDCardUtil.verify(idCard)){
                    //验证身份证是否注册过
					RequestManagerZK rm = new RequestManagerZK();
					GetCheckIdCardNoRequest getCheckIdCardNoRequest = new GetCheckIdCardNoRequest();
					getCheckIdCardNoRequest.setIdCardNo(idCard);
					rm.startHttpRequest(getContext(),
							getCheckIdCardNoRequest,
							new RequestManagerZK.IResponseCallBack() {
								@Override
								public void onSuccess(
										Model_responseResult response) {
									final UserP2P p2pUser = ZKBCApplication.getInstance().getP2pUser();
									// This is the phone bound to the account, not the number typed
									// here, which is str_mobile.
									String mobile = p2pUser.getPhonenumber();
									if (StringUtil.isBlank(mobile)) {
										final Dialog dialog = ZUtils.createTwoBtnDiolog(OpenChargeFirstActivity.this, "您尚未绑定手机号，请先绑定手机号");
										// Only the right button is wired here. It opens
										// certification with certifyFlag 0 and closes the dialog.
										dialog.findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent(OpenChargeFirstActivity.this, Activity_mailAndPhoneCertify.class);
												intent.putExtra("certifyFlag", 0);
												startActivity(intent);
												dialog.dismiss();
											}
										});
									} else {
										String sessionId = p2pUser.getSessionId();
										try {
											// Only the real name is percent-encoded as UTF-8. The
											// ID, mobile and card numbers go into the query as
											// typed after trimming, and userDevice is fixed to 3.
											String url_realname = URLEncoder.encode(realName,"UTF-8");
											String url;

											url = huifu_ServiceUrl.OPENCHARGE+"sessionId="+sessionId+"&realName="+url_realname+"&idCardNo="+idCard+"&mobile="+str_mobile+"&bankcardNo="+str_bankcardNo+"&userDevice=3";
											Intent intent = new Intent();
											intent.setClass(getContext(), ThirdWebActivity.class);
											intent.putExtra("url", url);
											intent.putExtra("titleName", "开通支付");
											// Request code 3 is what onActivityResult matches.
											startActivityForResult(intent, 3);
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}

									}
								}

								@Override
								public void onFailure(
										Model_responseResult response) {

									// Status code 1 is shown as an already-registered ID, and any
									// other code shows nothing.
									if (response.statusCode == 1) {//验证身份证是否已经被注册过
										DialogUtil.showHintDialog(
												OpenChargeFirstActivity.this,
												"该身份证已注册过");
										return;
									}

								}

								// A failed request leaves the form open without a message.
								@Override
								public void failure() {
								}
							});
				}
            }
        });

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the activation page closes this screen and passes RESULT_OK on.
		// Other results leave the form open.
		if (requestCode == 3){
			switch (resultCode){
				case RESULT_OK: {
					Toast.makeText(getContext(), "实名认证成功", Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				}
				break;
			}
		}
	}
}
