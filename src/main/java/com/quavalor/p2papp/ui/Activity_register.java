/*
 * Registration screen for a phone number passed in by the launching intent, which may also carry a
 * third-party login token. On opening, it starts a 59-second resend countdown on a Timer thread.
 * Each tick is posted to a Handler on the main thread, which relabels and locks the SMS code
 * button. The next button runs a fixed chain of local checks and then calls CheckRegister; its
 * success triggers startHttpRegister, whose success logs in through startHttpDoLogin and opens
 * either the gesture-lock setup or the tab host. The timer, task and handler fields are shared by
 * startCountBack, the handler and onDestroy.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.service.LockPatternService;
import com.quavalor.p2papp.service.UserDataService;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.Timer;
import java.util.TimerTask;

import net.quavalor.p2p.fep.message.protocol.CheckRegisterRequest;
import net.quavalor.p2p.fep.message.protocol.GetVfcodeForRegisterRequest;
import net.quavalor.p2p.fep.message.protocol.RegisterRequest;

/**
 * Implements TextWatcher, and its callbacks drive the enabled state of btn_next through
 * Enabledfalse and EnabledTrue.
 */
public class Activity_register extends Activity_base implements TextWatcher {
    /**
     * Built in startHttpRegister and kept so that its success callback can pass the same login
     * name and password on to startHttpDoLogin.
     */
    private RegisterRequest mRegisterRequest;

    private TextView tv_phone_number;
    private Button btn_checkButton;
    private ImageView eye_close;
    private ImageView eye_open;
    private ImageView eye_close_confirm;
    private ImageView eye_open_confirm;
    private EditText et_username;
    private EditText et_pass;
    private EditText et_pass_confirm;
    private EditText et_vfcode;
    private EditText et_phone;
    private Button btn_vfcode;
    private Button btn_next;

    private TextView tv_protocol;

    /**
     * Phone number from the intent extras. It is used for the label, both prefilled fields, the
     * SMS code request and the "M"-prefixed login name, whatever is later typed into et_phone.
     */
    private String phone;
    /**
     * timer and timerTask are replaced on every startCountBack call. The handler cancels both when
     * the count reaches zero, and onDestroy cancels the timer.
     */
    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;
    private String tokenId;    //用临时token 存储第三方unionid
    private String thirdLoginNickName;//第三方昵称
    /**
     * Stays at its default of 0 unless the intent supplied a tokenType other than -1. It is read
     * by startHttpRegister.
     */
    private int tokenType;
    private String type = "2";
    TextView  tv_protocol_privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_register);
        // The third-party fields are taken only when both the token string and a tokenType other
        // than -1 are present. Otherwise tokenId stays null and tokenType keeps 0.
        if (getIntent().getStringExtra("accessToken") != null && getIntent().getIntExtra("tokenType", -1) != -1) {
            tokenId = getIntent().getStringExtra("accessToken");
            tokenType = getIntent().getIntExtra("tokenType", -1);
            thirdLoginNickName = getIntent().getStringExtra("userName");//第三方用户昵称
        }
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws. A missing phone key leaves phone null.
        phone = getIntent().getExtras().getString("phone");
        // The countdown starts before handler is assigned, and its first tick has no delay, which
        // is why startCountBack guards the send against a null handler.
        startCountBack();
        // Created on the main thread inside onCreate, so handleMessage runs there and may touch
        // btn_vfcode even though the ticks come from the Timer thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // arg1 holds the remaining seconds, from 59 down to 0. For example, arg1 = 12
                // shows 重发(12) with the button locked, while arg1 = 0 restores the plain label,
                // unlocks the button and stops the timer.
                int num = msg.arg1;
                btn_vfcode.setText("重发(" + num + ")");
                if (num > 0) {
                    btn_vfcode.setText("重发(" + num + ")");
                    btn_vfcode.setClickable(false);
                } else {
                    btn_vfcode.setText("重发");
                    btn_vfcode.setClickable(true);
                    // Because the button stays unclickable while num is above zero, a new
                    // countdown can only be started after this one has been stopped here.
                    handler.removeCallbacksAndMessages(null);
                    timer.cancel();
                    timerTask.cancel();
                }
            }
        };
        initView();
        initListener();
    }


    @Override
    protected void initView() {
        tv_phone_number = (TextView) this.findViewById(R.id.tv_phone_number);
        et_phone = (EditText) this.findViewById(R.id.et_phone);
        btn_vfcode = (Button) this.findViewById(R.id.btn_vfcode);
        et_vfcode = (EditText) this.findViewById(R.id.et_vfcode);
        tv_phone_number.setText(phone);
        eye_close = (ImageView) this.findViewById(R.id.eye_close);
        eye_open = (ImageView) this.findViewById(R.id.eye_open);
        eye_close_confirm = (ImageView) this.findViewById(R.id.eye_close_confirm);
        eye_open_confirm = (ImageView) this.findViewById(R.id.eye_open_confirm);
        // A visible eye_close means the password is masked. Tapping it unmasks the text and swaps
        // which icon is shown. The confirm field has its own icon pair below with the same
        // behaviour.
        eye_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eye_open.setVisibility(View.VISIBLE);
                eye_close.setVisibility(View.GONE);
                et_pass.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            }
        });
        eye_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eye_open.setVisibility(View.GONE);
                eye_close.setVisibility(View.VISIBLE);
                et_pass.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
        });
        eye_close_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eye_open_confirm.setVisibility(View.VISIBLE);
                eye_close_confirm.setVisibility(View.GONE);
                et_pass_confirm.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            }
        });
        eye_open_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eye_close_confirm.setVisibility(View.VISIBLE);
                eye_open_confirm.setVisibility(View.GONE);
                et_pass_confirm.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
        });
        btn_checkButton = (Button) this.findViewById(R.id.cb);
        // Tag 1 means the agreement box starts checked. The click handler flips the tag between 1
        // and 0, and btn_next refuses to proceed while it is 0.
        btn_checkButton.setTag(1);
        btn_checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int i = (Integer) v.getTag(); //取出tag中存储的勾选状态
                if (i == 0) {
                    ((Button) v).setBackgroundResource(R.drawable.check);
                    v.setTag(1); //设为已勾选，tag的值为1
                } else {
                    ((Button) v).setBackgroundResource(R.drawable.checknull);
                    v.setTag(0);
                }
            }
        });
        tv_protocol = (TextView) this.findViewById(R.id.tv_protocol);
        tv_protocol_privacy = (TextView) this.findViewById(R.id.tv_protocol_privacy);
        et_username = (EditText) this.findViewById(R.id.et_username);
        if (StringUtils.isNotBlank(thirdLoginNickName)) {
            //不为空
            et_username.setText("M" + phone);
        }
        // Prefills "M" plus the intent phone, the same login name that CheckRegister and
        // startHttpRegister build themselves; neither of them reads this field's text.
        et_username.setText("M" + phone);
        et_pass = (EditText) this.findViewById(R.id.et_pass);
        et_pass_confirm = (EditText) this.findViewById(R.id.et_pass_confirm);
        // Both password fields start masked until an eye icon is tapped.
        et_pass.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        et_pass_confirm.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        btn_next = (Button) this.findViewById(R.id.btn_next);
        et_phone.setText(phone);
    }

    @Override
    protected void initListener() {
        setTitleText("注册");
        setTitleBack();
        Button btn_menu = (Button) findViewById(R.id.btn_menu);
        // btn_menu may be absent from this layout, so the login shortcut is wired only when the
        // view is found.
        if (btn_menu != null) {
            btn_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Activity_register.this,
                            Activity_login.class);
                    startActivityForResult(intent, 1001);
                }
            });
        }
        btn_vfcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("dianbeij jia le ");
                // The button is disabled before the request so repeated taps cannot send several
                // SMS requests. It becomes clickable again when the countdown ends, or after the
                // request fails.
                btn_vfcode.setClickable(false);
                startHttpGetVFCode();
            }
        });
        tv_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_register.this, Activity_useTerm.class);
                startActivity(intent);
            }
        });
        tv_protocol_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_register.this, Activity_privacyTerm.class);
                startActivity(intent);
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户名校验
                if (StringUtils.isBlank(et_username.getText().toString())) {
                    DialogUtil.showHintDialog(Activity_register.this, "用户名不能为空");
                } else {
                    char c = et_username.getText().toString().charAt(0);
                    if (c >= '0' && c <= '9') {
                        DialogUtil.showHintDialog(Activity_register.this, "注册用户名不能以数字开头");
                    } else {
                        // The first character must be a CJK ideograph or a Latin letter, followed
                        // by 3 to 17 more of those or ASCII digits, giving a length of 4 to 18.
                        // For example, the prefilled "M" plus an 11-digit phone is 12 characters
                        // and passes. A digit-first name is caught one step earlier with its own
                        // message.
                        if (!et_username.getText().toString().matches("^[\u4e00-\u9fa5A-Za-z][\u4e00-\u9fa5A-Za-z0-9]{3,17}$")) {
                            DialogUtil.showHintDialog(Activity_register.this, "用户名为4-18为中文、数字、字母，不含空格");
                        } else {

                            //手机号验证
                            if (StringUtils.isBlank(et_phone.getText().toString().trim())) {
                                DialogUtil.showHintDialog(Activity_register.this, "手机号不能为空");
                            } else {

                                // Checks the edited et_phone text, while every request below sends
                                // the phone value taken from the intent.
                                if (!StringUtil.isLegalPhoneNum(et_phone.getText().toString())) {
                                    DialogUtil.showHintDialog(Activity_register.this, "手机号格式有误");
                                } else {
                                    //验证码
                                    if (StringUtils.isBlank(et_vfcode.getText().toString().trim())) {
                                        DialogUtil.showHintDialog(Activity_register.this, "验证码不能为空");
                                    } else {
                                        //密码校验
                                        if (StringUtils.isBlank(et_pass.getText().toString().trim())
                                                || et_pass.getText().toString().length() < 6
                                                || et_pass.getText().toString().length() > 16
                                                || et_pass.getText().toString().contains(" ")) {
                                            DialogUtil.showHintDialog(Activity_register.this, "请输入6-16位不含特殊字符和空格的密码");
                                        } else {
                                            //密码与确认密码
                                            if (StringUtil.isBlank(et_pass_confirm.getText().toString())) {
                                                DialogUtil.showHintDialog(Activity_register.this, "确认密码不能为空");
                                            } else {
                                                // Both sides are trimmed before comparing, but the
                                                // password sent later is the untrimmed et_pass text.
                                                if (!et_pass.getText().toString().trim().equals(et_pass_confirm.getText().toString().trim())) {
                                                    DialogUtil.showHintDialog(Activity_register.this, "确认密码与密码应一致");
                                                } else {
                                                    // The checks run in a fixed order and only the first
                                                    // failure is shown. CheckRegister starts only after
                                                    // all of them pass.
                                                    if ((Integer) btn_checkButton.getTag() == 0) {
                                                        DialogUtil.showHintDialog(Activity_register.this, "请选中我们的协议");
                                                    } else {
                                                        CheckRegister();
                                                    }
                                                }
                                            }

                                        }


                                    }

                                }

                            }
                        }
                    }
                }


            }
        });
    }

    /**
     * Asks the server whether the login name "M" plus phone is free. Success closes the loading
     * dialog and hands off to startHttpRegister, which opens its own; a rejection shows the
     * server's status message as a toast.
     */
    protected void CheckRegister() {
        CheckRegisterRequest mRequest = new CheckRegisterRequest();
        DialogUtil.showLoading(this);
        mRequest.setNickname("M"+phone);
        RequestManagerZK mRequestManagerHessian = new RequestManagerZK();
        mRequestManagerHessian.startHttpRequest(this, mRequest,
                new RequestManagerZK.IResponseCallBack() {

                    @Override
                    public void onSuccess(Model_responseResult responseResult) {
                        DialogUtil.dismisLoading();
                        startHttpRegister();
                    }

                    @Override
                    public void onFailure(Model_responseResult responseResult) {
                        DialogUtil.dismisLoading();
                        ZUtils.customToast(Activity_register.this, responseResult.statusMessage);
                    }

                    @Override
                    public void failure() {
                        DialogUtil.dismisLoading();
                    }
                });
    }

    /**
     * Requests an SMS code for the intent phone. On success the countdown restarts and locks the
     * button again. The outcomes that re-enable the button are covered by the comment in
     * initListener.
     */
    private void startHttpGetVFCode() {
        DialogUtil.showLoading(this);
        RequestManagerZK rm = new RequestManagerZK();
        GetVfcodeForRegisterRequest request = new GetVfcodeForRegisterRequest();
        request.setPhonenumber(phone);
        request.setSessionId("");
        rm.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {

            @Override
            public void onSuccess(Model_responseResult responseResult) {
                // Replaces timer and timerTask. The previous countdown has already been stopped,
                // because the button could only be tapped after it reached zero.
                startCountBack();
                DialogUtil.dismisLoading();
                DialogUtil.showHintDialog(Activity_register.this, "短信验证码发送成功，请注意查收");
                String s = responseResult.responseMap.get("vfcode");

            }

            @Override
            public void onFailure(Model_responseResult responseResult) {
                DialogUtil.dismisLoading();
                // Status code 1 means the number is already registered. The button is re-enabled
                // on every failure.
                if (responseResult.statusCode == 1)// user_has_exist
                {
                    DialogUtil.showHintDialog(Activity_register.this, "该手机号已注册过");
                    btn_vfcode.setClickable(true);
                } else {
                    Toast.makeText(getApplicationContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                    btn_vfcode.setClickable(true);
                }
            }

            @Override
            public void failure() {
                DialogUtil.dismisLoading();
                btn_vfcode.setClickable(true);
            }
        });
    }

    /**
     * Schedules a task on a new Timer thread that posts the current count to handler and then
     * decrements it.
     */
    protected void startCountBack() {
        timer = new Timer();
        timerTask = new TimerTask() {
            // count belongs to each task instance, so every call starts again from 59.
            int count = 59;

            @Override
            public void run() {

                Message msg = Message.obtain();
                msg.arg1 = count;
                // handler can still be null on the very first tick fired from onCreate. In that
                // case the exception is caught, that tick is skipped and count still decrements.
                try {
                    handler.sendMessage(msg);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                count--;
            }
        };
        // No initial delay and a 1000 ms period, so the tick carrying 59 fires at once and the
        // tick carrying 0 fires about 59 seconds later.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // timer is set here because onCreate calls startCountBack. Removing queued messages keeps
        // a late tick from updating the views of a destroyed activity.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void doNext() {// 校验用户名是否已存在，已存在时弹出提示框
        // Unlike CheckRegister, this checks the text typed in et_username. Only statusCode 1
        // produces a message; success and other rejections just close the loading dialog.
        DialogUtil.showLoading(this);
        CheckRegisterRequest registerRequest = new CheckRegisterRequest();
        registerRequest.setNickname(et_username.getText().toString());
        RequestManagerZK rm = new RequestManagerZK();
        rm.startHttpRequest(this, registerRequest, new RequestManagerZK.IResponseCallBack() {

            @Override
            public void onSuccess(Model_responseResult responseResult) {
                DialogUtil.dismisLoading();
            }

            @Override
            public void onFailure(Model_responseResult responseResult) {
                DialogUtil.dismisLoading();
                if (responseResult.statusCode == 1)// user_has_exist
                {
                    DialogUtil.showHintDialog(Activity_register.this, "用户名已存在");
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    private void startHttpRegister() {
        mRegisterRequest = new RegisterRequest();
        // tokenId is null unless the activity was opened with both third-party extras.
        mRegisterRequest.setUnionid(tokenId);
        // tokenType is either its default of 0 or an intent value that onCreate accepted only when
        // it was not -1, so this branch runs every time. For example, a plain phone registration
        // sends "0".
        if (tokenType != -1) {
            mRegisterRequest.setTokentype(tokenType + "");
        }
        // 拼接M区分手机号和登录名
        mRegisterRequest.setLoginname("M"+phone);
        // Sent as typed, without the trim used in the confirm comparison.
        mRegisterRequest.setPassword(et_pass.getText().toString());
        mRegisterRequest.setPhonenumber(phone);
        mRegisterRequest.setVfcode(et_vfcode.getText().toString());

        DialogUtil.showLoading(this);
        RequestManagerZK rm = new RequestManagerZK();
        rm.startHttpRequest(this, mRegisterRequest, new RequestManagerZK.IResponseCallBack() {

            @Override
            public void onSuccess(Model_responseResult responseResult) {
                // Logs in with the same login name and password. The loading dialog shown above
                // stays up until the login succeeds or fails.
                startHttpDoLogin(mRegisterRequest);
            }

            @Override
            public void onFailure(Model_responseResult responseResult) {
                DialogUtil.dismisLoading();
                DialogUtil.showHintDialog(Activity_register.this,
                        responseResult.statusMessage);
            }

            @Override
            public void failure() {

            }
        });

    }

    /**
     * Logs in with the login name and password just registered. On success it stores gesture data
     * for the user and reads the stored lock pattern. If the pattern is blank, it sets
     * AppConstants.ISFROMREGIST and opens SetGestureLockActivity; otherwise it opens
     * TabHostActivity. This screen finishes in both cases.
     */
    public void startHttpDoLogin(RegisterRequest mRegisterRequest) {
        UserDataService.startHttpDoLogin(this, mRegisterRequest.getLoginname(), mRegisterRequest.getPassword(), false,
                new UserDataService.UserCallBack() {
                    @Override
                    public void onSuccess(UserP2P user) {
                        DialogUtil.dismisLoading();
                        LockPatternService.saveGestureData(Activity_register.this, user);
                        String str=LockPatternService.getLockPattern(Activity_register.this);
                        if (StringUtil.isBlank(str)) {
                            AppConstants.ISFROMREGIST = true;
                            startActivity(new Intent(Activity_register.this, SetGestureLockActivity.class));
                            finish();
                        }else {
                            startActivity(new Intent(Activity_register.this, TabHostActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure() {
                        DialogUtil.dismisLoading();
                    }

                    @Override
                    public void failure() {

                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Disables btn_next on every edit. onTextChanged and afterTextChanged turn it back on once
        // all five fields are non-blank.
        btn_next.setBackgroundResource(R.drawable.dengdai);
        btn_next.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Tests the first character against each ASCII digit. For example, a username "7abc" shows
        // the toast and clears the field.
        String[] num = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

        for (int i = 0; i < num.length; i++) {
            if (StringUtils.isNotBlank(et_username.getText().toString()) && et_username.getText().toString().substring(0, 1).equals(num[i])) {
                Toast.makeText(getApplicationContext(), "用户名首位不可为数字,请重新输入", Toast.LENGTH_SHORT).show();
                et_username.setText("");
            }
        }
        // Enabledfalse and EnabledTrue test opposite conditions, so only one of them sets the
        // button state on each call.
        Enabledfalse();
        EnabledTrue();
    }

    @Override
    public void afterTextChanged(Editable s) {
        EnabledTrue();
    }


    private void EnabledTrue() {
        // The non-short-circuit & reads all five fields, but the outcome is the same as with &&.
        if (StringUtils.isNotBlank(et_username.getText().toString())
                & StringUtils.isNotBlank(et_pass.getText().toString())
                & StringUtils.isNotBlank(et_pass_confirm.getText().toString())
                & StringUtils.isNotBlank(et_phone.getText().toString())
                & StringUtils.isNotBlank(et_vfcode.getText().toString())

                ) {
            btn_next.setBackgroundResource(R.drawable.btn_bottom_selector);
            btn_next.setEnabled(true);
        }
    }

    private void Enabledfalse() {
        if (StringUtils.isBlank(et_username.getText().toString())
                || StringUtils.isBlank(et_pass.getText().toString())
                || StringUtils.isBlank(et_pass_confirm.getText().toString())
                || StringUtils.isBlank(et_vfcode.getText().toString())
                || StringUtils.isBlank(et_phone.getText().toString())
                ) {
            btn_next.setBackgroundResource(R.drawable.dengdai);
            btn_next.setEnabled(false);
        }
    }

}
