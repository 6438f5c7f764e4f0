/*
 * Lets a logged-in user change the password. The button handler checks the old, new and confirm
 * fields in a fixed order and shows the first failed rule as a hint dialog. When every check
 * passes, startRequestResetPassword builds a ChangePasswordRequest from the session and login name
 * held by ZKBCApplication plus the entered passwords. On success, confirming the dialog clears the
 * session, resets a saved-password flag and returns to TabHostActivity; failures show a toast.
 */
package com.quavalor.p2papp.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.ZUtils;

import net.quavalor.p2p.fep.message.protocol.ChangePasswordRequest;

/**
 *修改密码
 */
public class Activity_resetPassword2 extends Activity_base {

	private Button bt_complete;// 设置完成
	private EditText et_password_before; // 原密码编辑框
	private EditText et_password_new; // 新密码编辑框
	private EditText et_password_new2; // 新密码编辑框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_reset_password_2);

		setTitleText("修改密码");
		setTitleBack();
		initView();
		initListener();
	}

	@Override
	protected void initView() {

		bt_complete = (Button) findViewById(R.id.bt_complete);
		et_password_before = (EditText) findViewById(R.id.et_password_before);
		et_password_new = (EditText) findViewById(R.id.et_password_new);
		et_password_new2 = (EditText) findViewById(R.id.et_password_new2);

	}

	@Override
	protected void initListener() {

		// 新密码完成
		bt_complete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (StringUtils.isBlank(et_password_before.getText().toString()))
				{
					DialogUtil.showHintDialog(Activity_resetPassword2.this,
							"请输入原密码");	
				}
				else if (et_password_before.getText().toString().length()<6||et_password_before.getText().toString().length()>16||et_password_before.getText().toString().contains(" ")) {
					// The old password must be 6 to 16 characters with no space, so "abc12" (5
					// characters) or "abc def12" stops here.
					DialogUtil.showHintDialog(Activity_resetPassword2.this,
							"请输入6到16位不含空格的原密码");	
				}				
                else if (StringUtils.isBlank(et_password_new.getText().toString()))
                {
                    DialogUtil.showHintDialog(Activity_resetPassword2.this,
                            "请输入新密码");
                }
                else if (StringUtils.isBlank(et_password_new2.getText().toString()))
                {
                    DialogUtil.showHintDialog(Activity_resetPassword2.this,
                            "请输入确认密码");
                }

                else if(et_password_before.getText().toString().equals(et_password_new.getText().toString())){

                    // Old and first new password are compared before the new fields' length
                    // checks, so a reused password is reported even when it would otherwise be
                    // valid.
                    DialogUtil.showHintDialog(Activity_resetPassword2.this, "新密码和旧密码不能相同");
                    return;
                }
				else if (et_password_new.getText().toString().length()<6||et_password_new.getText().toString().length()>16||et_password_new2.getText().toString().length()<6||et_password_new2.getText().toString().length()>16||et_password_new.getText().toString().contains(" ")||et_password_new2.getText().toString().contains(" ")) {
					// Both new fields must be 6 to 16 characters with no space; for example, new
					// "abcdef" with confirm "abc" stops here, before the equality check.
					DialogUtil.showHintDialog(Activity_resetPassword2.this,
							"请输入6到16位不含空格的密码");	
				}				
				else if (!(et_password_new.getText().toString()).equals((et_password_new2.getText().toString()))) {
					// Reached only when both new fields are valid on their own, so a mismatch here
					// means two different passwords of valid form.
					DialogUtil.showHintDialog(Activity_resetPassword2.this, "两次新密码输入不一致");
				}
				else {

                    startRequestResetPassword();

					return;
				}

			}
		});

	}


	protected void startRequestResetPassword() {
		// 封装数据包
		ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
		// Relies on a logged-in user in ZKBCApplication, which supplies the session id and login
		// name.
		changePasswordRequest.setSessionId(ZKBCApplication.getInstance()
				.getP2pUser().getSessionId());
		changePasswordRequest.setLoginname(ZKBCApplication.getInstance()
				.getP2pUser().getLoginname());
		changePasswordRequest.setOrigpassword(et_password_before.getText().toString());
		// Takes the confirm field as the new password, which equals et_password_new because the
		// click handler already checked them.
		changePasswordRequest.setNewpassword(et_password_new2.getText().toString());

		DialogUtil.showLoading(Activity_resetPassword2.this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(this, changePasswordRequest, new RequestManagerZK.IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult result) {
				DialogUtil.dismisLoading();
                CustomDialog.Builder builder = new CustomDialog.Builder(
                        Activity_resetPassword2.this.getContext());
                builder.setTitle("温馨提示");
                builder.setMessage("密码修改成功");
                builder.setNegativeButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Cancels the dialog, clears the stored session, then sets
                                // SetSuccess in the private saved_PWD preferences to false before
                                // leaving.
                                ZKBCApplication.getInstance().clearSession();// 清空缓存
                                SharedPreferences sp = getSharedPreferences(
                                        "saved_PWD", Activity.MODE_PRIVATE);
                                // commit writes the flag synchronously, so it is saved before the
                                // next screen starts.
                                sp.edit().putBoolean("SetSuccess", false).commit();
                                // 跳转到主页
                                Intent intent = new Intent(Activity_resetPassword2.this,
                                        TabHostActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                builder.create().show();

			}

			@Override
            public void onFailure(Model_responseResult response) {
                DialogUtil.dismisLoading();
                // Every server rejection is shown as a wrong original password, whatever its
                // status code.
                ZUtils.customToast(Activity_resetPassword2.this,
                        "原密码错误");

			}

			@Override
			public void failure() {
				// Reached when no response result is available, so it reports a network problem
				// instead.
				DialogUtil.dismisLoading();
				ZUtils.customToast(Activity_resetPassword2.this,
						"网络异常，请稍后重试");
			}
		});
	}

}
