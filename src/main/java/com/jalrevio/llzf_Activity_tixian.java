/*
 * Withdrawal screen. It shows the available balance and a statement text, lets the user request an
 * SMS code for withdrawal, and submits amount, trade password and code as a WithdrawcashRequest.
 * Tapping the code button greys it out. If the server accepts, a 60-second countdown starts: a
 * Timer thread posts one Message per second to a Handler built in onCreate, which updates the
 * button text and, at zero, re-enables the button and stops the timer. The timer, its task and the
 * handler are shared fields, and onDestroy stops them. A successful withdrawal closes the screen;
 * failures are shown as toasts.
 */
package com.jalrevio;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Activity_base;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.PayUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.quavalor.p2p.fep.message.protocol.GetVcodeForGetCashRequest;
import net.quavalor.p2p.fep.message.protocol.WithdrawcashRequest;

public class llzf_Activity_tixian extends Activity_base {

    private EditText et_money;
    private Button bt_tixian;
    /**
     * Cache for the statement text. It starts null, so each new instance of the screen reads the
     * file once in initView.
     */
    String strRuleString = null;
    private String money;//输入提现金额
    private TextView tv_balamount;
    //接收短信验证码
    private Button btn_vfcode;
    private String userId;
    private String bankstat;
    //接收验证码
    private EditText et_vfcode;
    private EditText et_businessPwd;
    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;
    private static final int REQUEST_CODE_TIXIAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.llzf_activity_tixian);
        setTitleBack();
        setTitleText("提现");

        initView();
        initListener();

        // Created on the thread running onCreate, so handleMessage runs there and may touch views
        // even though the Timer sends from its own thread. It must exist before startCountBack
        // runs, which only happens after a button tap.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // arg1 carries the seconds left: 60 down to 1 shows the countdown text, and 0 ends
                // it.
                int num = msg.arg1;
                if (num > 0) {
                    btn_vfcode.setText(num + "秒后重新获取");
                    btn_vfcode.setClickable(false);
                } else {
                    btn_vfcode.setText("重新获取");
                    btn_vfcode.setClickable(true);
                    btn_vfcode.setBackgroundColor(Color.parseColor("#8ddb59"));
                    // At zero the queued messages, the timer and its task are all stopped, so the
                    // count never goes below zero and a later tap can start a fresh Timer.
                    handler.removeCallbacksAndMessages(null);
                    timer.cancel();
                    timerTask.cancel();
                }
            }
        };
    }

    @Override
    protected void initView() {
        bt_tixian = (Button) findViewById(R.id.bt_tixian);//提现按钮
        et_money = (EditText) findViewById(R.id.et_money);//输入提现金额
        tv_balamount = (TextView) findViewById(R.id.tv_balamount);//可用余额

        btn_vfcode = (Button) findViewById(R.id.btn_vfcode);//接收验证码按钮
        et_vfcode = (EditText) findViewById(R.id.et_vfcode);
        et_businessPwd = (EditText) findViewById(R.id.et_businessPwd);//交易密码框

        TextView tView = (TextView) findViewById(R.id.tvStatement);
        //读取说明文本
        if (StringUtil.isBlank(strRuleString)) {
            // The statement is read as raw bytes and decoded as UTF-8. If decoding throws, the
            // text stays empty.
            byte[] b = CommonUtil.getData(llzf_Activity_tixian.this, "payStatement.txt");
            String str = "";
            try {
                str = new String(b, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            strRuleString = str;
        }
        tView.setText(strRuleString);

        UserP2P p2pUser = ZKBCApplication.getInstance().getP2pUser();
        bankstat = p2pUser.getBankstat();
        userId = p2pUser.getIsrealname();

        //开始查询余额当前信息
        PayUtil.getAccountAmount(this, new RequestManagerZK.IResponseCallBack() {
            @Override
            public void onSuccess(Model_responseResult response) {
                DialogUtil.dismisLoading();
                HashMap<String, String> map = response.responseMap;
                if (map != null && map.size() > 0) {
                    // Thousands separators are stripped, so "1,234.50" is shown as "1234.50".
                    tv_balamount.setText(map.get("balamount").replace(",", ""));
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

    //访问获取提现验证码
    private void startHttpGetVFCode() {
        // The loading dialog shown here is dismissed in each of the three callbacks below.
        DialogUtil.showLoading(this);
        RequestManagerZK rm = new RequestManagerZK();
        GetVcodeForGetCashRequest request = new GetVcodeForGetCashRequest();
        request.setPhonenumber(ZKBCApplication.getInstance().getP2pUser().getPhonenumber());
        request.setSessionId("");
        rm.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {
            @Override
            public void onSuccess(Model_responseResult response) {
                // This placeholder text is replaced almost at once, because the countdown's first
                // tick fires with no delay.
                btn_vfcode.setText("N秒之后重新获取");
                startCountBack();
                DialogUtil.dismisLoading();
                DialogUtil.showHintDialog(llzf_Activity_tixian.this,"短信验证码发送成功，请注意查收");
                String s = response.responseMap.get("vfcode");
            }

            @Override
            public void onFailure(Model_responseResult response) {
                DialogUtil.dismisLoading();
                Toast.makeText(getApplicationContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                // On either failure path the button becomes clickable again and gets back its
                // green colour, undoing the grey set when it was tapped.
                btn_vfcode.setClickable(true);
                btn_vfcode.setBackgroundColor(Color.parseColor("#8ddb59"));
            }

            @Override
            public void failure() {
                DialogUtil.dismisLoading();
                Toast.makeText(getApplicationContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                btn_vfcode.setClickable(true);
                btn_vfcode.setBackgroundColor(Color.parseColor("#8ddb59"));
            }
        });
    }

    //倒计时
    protected void startCountBack() {
        // Each countdown gets its own Timer and task, stored in the shared fields that
        // handleMessage and onDestroy cancel.
        timer = new Timer();
        timerTask = new TimerTask() {
            int count = 60;

            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.arg1 = count;
                handler.sendMessage(msg);
                count--;
            }
        };

        // The task runs at once and then every 1000 ms. Its 61 ticks (60 down to 0) span about a
        // minute before the button comes back.
        timer.schedule(timerTask, 0, 1000);

    }

    @Override
    protected void onDestroy() {
        // Stopping the timer and clearing queued messages keeps a countdown that is still running
        // at exit from updating the destroyed screen's button.
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        btn_vfcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The button stays unclickable from this tap until the countdown reaches zero, or
                // until the code request fails. This keeps a second timer from starting while one
                // is running.
                btn_vfcode.setClickable(false);
                btn_vfcode.setBackgroundColor(Color.GRAY);
                //开始获取验证码
                startHttpGetVFCode();
            }
        });
        bt_tixian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                money = et_money.getText().toString().trim();
                // The amount must be non-blank and must not convert to 0. After that the trade
                // password and then the code are checked, in that order, and only the first
                // missing field is reported.
                double i_money = CommonUtil.changeToDouble(money);
                if (!StringUtils.isBlank(money) && i_money != 0) {//提现金额不为空
                    if (StringUtil.isBlank(et_businessPwd.getText().toString())) {//判断交易密码不为空
                        ZUtils.customToast(llzf_Activity_tixian.this, "请输入交易密码");
                    } else if(StringUtil.isBlank(et_vfcode.getText().toString())){//验证验证码不为空
                        ZUtils.customToast(llzf_Activity_tixian.this, "请输入验证码");
                    }else{
                        requestWithDrawMoney();
                    }
                } else {
                    // A missing or zero amount clears the field and puts focus back on it for
                    // re-entry.
                    Toast.makeText(getApplicationContext(), "请输入提现金额", Toast.LENGTH_SHORT).show();
                    et_money.setText("");
                    et_money.requestFocus();
                }
            }
        });
    }

    //提现
    protected void requestWithDrawMoney() {
        WithdrawcashRequest request = new WithdrawcashRequest();
        DialogUtil.showLoading(this);
        // The amount is sent as the trimmed text the user typed, not the converted double. The
        // password and code are sent untrimmed.
        request.setAmount(et_money.getText().toString().trim());
        request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
        request.setPaypassword(et_businessPwd.getText().toString());
        request.setVcode(et_vfcode.getText().toString());

        RequestManagerZK zk = new RequestManagerZK();
        zk.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {
            @Override
            public void onSuccess(Model_responseResult response) {
                // Success closes the screen with no message. A server rejection shows the
                // response's statusMessage, and failure() shows a generic withdrawal-failed toast.
                DialogUtil.dismisLoading();
                finish();
            }

            @Override
            public void onFailure(Model_responseResult response) {
                DialogUtil.dismisLoading();
                ZUtils.customToast(llzf_Activity_tixian.this, response.statusMessage);
            }

            @Override
            public void failure() {
                DialogUtil.dismisLoading();
                ZUtils.customToast(llzf_Activity_tixian.this, "提现失败");
            }
        });
    }
}
