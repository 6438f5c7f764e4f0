/*
 * Collects a phone number for registration, checks it on the device, and asks the server for a
 * verification code before opening the registration form. initView binds the views, wires the two
 * terms links and the agreement toggle, then calls initListener, which wires the next button and a
 * text watcher on the phone field. A click on next checks the number first, then the agreement,
 * and calls startHttpGetVFCode only when both pass. That method shows a loading dialog that each
 * of its three callbacks dismisses. On success it passes the phone number and the returned vfcode
 * to Activity_register and closes this screen.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

import net.quavalor.p2p.fep.message.protocol.GetVfcodeForRegisterRequest;

public class Activity_register_tel extends Activity_base {

    private EditText et_phone;// 用户输入的电话
    private Button btn_next; // 下一步
    private TextView et_phone_number; // TextView输出的电话号码
    private ImageView et_clear; // 清除键
    private TextView tv_protocol; // 服务条款 服务协议
    private TextView tv_protocol_privacy; // 隐私条款
    /**
     * Its tag holds the agreement state as 1 for checked and 0 for unchecked; the next button
     * reads only this tag, so the background is visual only.
     */
    private Button btn_checkButton; // 复选框
    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_register_tel);

        setTitleText("输入手机号");
        setTitleBack();

        initView();

    }

    @Override
    protected void initView() {

        et_phone = (EditText) findViewById(R.id.et_phone);
        btn_next = (Button) findViewById(R.id.btn_next);
        et_phone_number = (TextView) findViewById(R.id.et_phone_number);
        et_clear = (ImageView) findViewById(R.id.et_clear);

        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        tv_protocol.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent i = new Intent(Activity_register_tel.this, Activity_useTerm.class);
                startActivity(i);
            }
        });
        tv_protocol_privacy = (TextView) findViewById(R.id.tv_protocol_privacy);
        tv_protocol_privacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent i = new Intent(Activity_register_tel.this, Activity_privacyTerm.class);
                startActivity(i);
            }
        });

        btn_checkButton = (Button) findViewById(R.id.cb);
        // Starts at 1, so the agreement counts as accepted until the user taps it.
        btn_checkButton.setTag(1);// 默认选中
        btn_checkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The tag is parsed from its string form, so it must stay 0 or 1; each tap swaps
                // the drawable and the tag together so the two stay in step.
                if (Integer.parseInt(v.getTag().toString()) == 0) {// 未选中
                    ((Button) v).setBackgroundResource(R.drawable.check);//设置选中效果
                    v.setTag(1);//设置已选中

                } else {
                    ((Button) v).setBackgroundResource(R.drawable.checknull);//设置未选中
                    v.setTag(0);//设置未选中
                }
            }
        });

        // initListener is called from here, after et_phone, btn_next, et_phone_number and et_clear
        // are bound, because its listeners use all four.
        initListener();
    }

    /**
     * 点击获取验证码
     */
    @Override
    protected void initListener() {

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks short-circuit in order: blank text, then any length other than 11
                // characters, then StringUtil.isLegalPhoneNum; for example, a 10-digit entry fails
                // on length before the legality check runs.
                if (StringUtils.isBlank(et_phone.getText().toString())
                        || (et_phone.getText().toString()).length() != 11
                        || !(StringUtil.isLegalPhoneNum(et_phone.getText().toString()))) {
                    DialogUtil.showHintDialog(Activity_register_tel.this, "请输入正确的手机号码");

                } else if (Integer.parseInt(btn_checkButton.getTag().toString()) == 0) {

                    // Reached only with a valid number and the checkbox tag at 0.
                    DialogUtil.showHintDialog(Activity_register_tel.this, "请选中我们的协议");

                } else {

                    // Runs only after both the phone check and the agreement check pass.
                    startHttpGetVFCode();
                }
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Because length is read on every change, the preview and clear icon appear as
                // soon as one character is typed and hide again once the field is empty.
                if (et_phone.length() != 0) {

                    et_phone_number.setVisibility(View.VISIBLE);
                    et_phone_number.setText(et_phone.getText().toString());
                    et_clear.setVisibility(View.VISIBLE);
                    et_phone_number.setVisibility(View.VISIBLE);
                    et_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting empty text fires onTextChanged again, which takes the else
                            // branch and hides the preview and the icon.
                            et_phone.setText("");
                        }
                    });

                } else {
                    et_phone_number.setVisibility(View.GONE);
                    et_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 发送验证码
     */
    private void startHttpGetVFCode() {
        // The loading dialog goes up before the request, and every callback below dismisses it
        // before doing anything else.
        DialogUtil.showLoading(this);
        RequestManagerZK rm = new RequestManagerZK();
        GetVfcodeForRegisterRequest request = new GetVfcodeForRegisterRequest();
        request.setPhonenumber(et_phone.getText().toString());
        request.setSessionId("");

        rm.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {

            @Override
            public void onSuccess(Model_responseResult result) {

                // 登录注册框
                Intent intent = new Intent(Activity_register_tel.this, Activity_register.class);

                // 隐藏请求验证码的对话框
                DialogUtil.dismisLoading();
                // 拿到电话号码
                String phone = et_phone.getText().toString();
                // 得到验证码
                String string = result.responseMap.get("vfcode");
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                // The code travels under the key "string" and the number under "phone", so the
                // receiving screen has to read these same keys.
                bundle.putString("string", string);
                intent.putExtras(bundle);

                startActivity(intent);
                // Closing this screen takes it off the back stack, so Back from the registration
                // form does not return here.
                finish();
            }

            @Override
            public void onFailure(Model_responseResult response) {

                DialogUtil.dismisLoading();
                // Status code 1 is treated as an already registered number and gets a dialog; any
                // other rejection gets the generic failure toast.
                if (response.statusCode == 1) {
                    DialogUtil.showHintDialog(Activity_register_tel.this, "该手机号已注册过");
                    btn_next.setClickable(true); // 可以点击再次发送
                } else {
                    Toast.makeText(getApplicationContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() {

                // Called when no response result is available, so only the loading dialog is
                // cleared and the generic failure toast is shown.
                DialogUtil.dismisLoading();
                Toast.makeText(getApplicationContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 在文字改变之前使"获取验证码"组件不能被点击
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        btn_next.setBackgroundResource(R.drawable.dengdai);
        // Greys out the button with the waiting drawable and stops further code requests while it
        // stays disabled.
        btn_next.setEnabled(false);
    }
}
