/*
 * Starts password recovery by sending the user's phone number to request a reset verification
 * code. The activity itself watches the phone field and enables Next only while the field holds
 * non-blank text. A second watcher copies the typed number into a display view and shows a clear
 * icon. Next checks for blank input and then the phone format before startRequest. On a zero
 * status code, the returned message and the number go to the certification screen, and this screen
 * closes.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;

import net.quavalor.p2p.fep.message.protocol.GetVfcodeForResetPasswordRequest;

// 找回密码
public class Activity_findPassWord extends Activity_base implements
		TextWatcher {
	private TextView et_tel_num;
	private TextView bt_next;
	private TextView et_phone_number;
	private ImageView et_clear;
	private TextView tv_findpwd_tip;
	private TextView tv_toptip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_find_password);
		setTitleText("找回密码");
		setTitleBack();

		initView();
		initListener();
	}

	@Override
	protected void initView() {
		et_tel_num = (TextView) findViewById(R.id.et_tel_num);
		bt_next = (TextView) findViewById(R.id.bt_next);
		et_phone_number = (TextView) findViewById(R.id.et_phone_number);
		et_clear = (ImageView) findViewById(R.id.et_clear);

		bt_next.setEnabled(false);
		et_tel_num.addTextChangedListener(this);

		tv_findpwd_tip = (TextView) findViewById(R.id.tv_findpwd_tip);
		tv_toptip = (TextView) findViewById(R.id.tv_toptip);

		et_tel_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Non-empty text is echoed into et_phone_number and shows the clear icon; clearing
				// the field fires this watcher again with length 0, which hides both.
				if (et_tel_num.length() != 0) {
					et_phone_number.setText(et_tel_num.getText().toString());
					et_phone_number.setVisibility(View.VISIBLE);
					et_clear.setVisibility(View.VISIBLE);
					// Set again on every non-empty change, each time replacing the earlier
					// listener with an identical one.
					et_clear.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							et_tel_num.setText("");
						}
					});
				} else {
					et_phone_number.setVisibility(View.GONE);
					et_clear.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		initTvTipInfo();
	}

	private void initTvTipInfo() {
		// The config values are read on a new thread, and the views are set only inside
		// runOnUiThread because Android views must be touched on the UI thread.
		new Thread() {
			@Override
			public void run() {
				final String website = CommonUtil.getValue("website");
				@SuppressWarnings("unused")
				final String webname = CommonUtil.getValueUtf("webname");
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tv_findpwd_tip.setText("若您尚未进行手机认证，请访问" + website
								+ "重置您的登录密码");
						tv_toptip.setText("请输入您在该平台认证的手机号码");
					}
				});
			}
		}.start();
	}

	@Override
	protected void initListener() {
		bt_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks in order: blank, then phone format, then sends the request.
				if (StringUtils.isBlank(et_tel_num.getText().toString())) {
					DialogUtil.showHintDialog(Activity_findPassWord.this,
							"手机号不能为空");
				} else {
					if (!StringUtil.isLegalPhoneNum(et_tel_num.getText()
							.toString())) {
						DialogUtil.showHintDialog(Activity_findPassWord.this,
								"手机号格式不正确");
					} else {
						startRequest();
					}
				}
			}
		});
	}

	protected void startRequest() {
		GetVfcodeForResetPasswordRequest mGetVfcodeForResetPasswordRequest = new GetVfcodeForResetPasswordRequest();
		final String tel_num = et_tel_num.getText().toString();
		mGetVfcodeForResetPasswordRequest.setPhonenumber(tel_num);

		DialogUtil.showLoading(Activity_findPassWord.this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(Activity_findPassWord.this,
				mGetVfcodeForResetPasswordRequest, new RequestManagerZK.IResponseCallBack() {
					@Override
					public void onSuccess(Model_responseResult response) {
						DialogUtil.dismisLoading();
						// Only status 0 moves on; any other status in onSuccess just closes the
						// dialog and leaves the user here without a message.
						if (response.statusCode == 0) {
							String string = response.responseMap
									.get("statusMessage");
							Intent intent = new Intent(getApplicationContext(),
									Activity_findPassWordCertify.class);
							intent.putExtra("tel_num", tel_num);
							intent.putExtra("vfcode", string);
							startActivity(intent);
							// finish removes this screen, so Back from the certification screen
							// does not return here.
							finish();
						}
					}

					@Override
					public void onFailure(Model_responseResult response) {
						DialogUtil.dismisLoading();
						// Every server-reported failure is shown as an unknown number; failure()
						// below covers a request that did not complete.
						DialogUtil.showHintDialog(Activity_findPassWord.this,
								"手机号不存在");
					}

					@Override
					public void failure() {
						DialogUtil.dismisLoading();
						DialogUtil.showHintDialog(Activity_findPassWord.this,
								"网络连接失败，请稍后重试");
					}
				});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Disables the button before each change; the next two callbacks re-enable it when the
		// text is non-blank.
		bt_next.setEnabled(false);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Together these set the button enabled exactly when the text is non-blank, e.g. "138"
		// enables it and "" disables it.
		Enabledfalse();
		EnabledTrue();
	}

	@Override
	public void afterTextChanged(Editable s) {
		EnabledTrue();
	}

	private void EnabledTrue() {
		if (StringUtils.isNotBlank(et_tel_num.getText().toString())) {
			bt_next.setEnabled(true);
		}
	}

	private void Enabledfalse() {
		if (StringUtils.isBlank(et_tel_num.getText().toString())) {
			bt_next.setEnabled(false);
		}
	}
}
