/*
 * Lets the logged-in user bind a bank card. It shows the user's real name and ID number, fills a
 * bank spinner from a shared bank list, checks the typed card number and the chosen bank, then
 * sends a binding request through RequestManagerZK. One BindingBankcardRequest is created in
 * initView and filled in steps: bank code and name on each spinner selection, then card number and
 * session on submit. So initView must run before initListener. On success the shared user object
 * is updated, and the screen either closes or moves on to setting a trade password.
 */
package com.jalrevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.sohu.sdk.common.toolbox.ToastUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_bankInfo;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Activity_base;
import com.quavalor.p2papp.ui.Activity_changeBusinessPwdFirst;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.ArrayList;

import net.quavalor.p2p.fep.message.protocol.BindingBankcardRequest;

public class llzf_Activity_addBandCard extends Activity_base implements View.OnClickListener {

    private Button btnNext;
    private TextView name;
    private TextView idCard;
    private EditText bankCardNo;
    Spinner sp2;
    String[] keyStr = null;
    private BindingBankcardRequest request;
    String[] valueStr = null;
    /**
     * Set before binding, from whether the user already had a card number. After a successful bind
     * it decides whether to just close or to open the trade-password screen.
     */
    private boolean isHaveBankCardBefore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.llzf_add_bankcard);
        setTitleBack();
        setTitleText("绑定银行卡");
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        // Read here, before any request is sent, because onSuccess later writes the new card
        // number into the same user object.
        isHaveBankCardBefore = StringUtil.isNotBlank(ZKBCApplication.getInstance().getP2pUser().getCardno());

        request = new BindingBankcardRequest();
        name = (TextView) findViewById(R.id.name);
        idCard = (TextView) findViewById(R.id.idCard);
        UserP2P user = ZKBCApplication.getInstance().getP2pUser();
        name.setText(user.getRealname());
        idCard.setText(user.getIdcardnumber());
        bankCardNo = (EditText) findViewById(R.id.bankCardNo);
        btnNext = (Button) findViewById(R.id.btnNext);
        sp2 = (Spinner) findViewById(R.id.sp2);

    }

    @Override
    protected void initListener() {
        btnNext.setOnClickListener(this);
        ArrayList<Model_bankInfo> bankInfoList = AppConstants.bankInfoList;
        // keyStr and valueStr are parallel arrays in bankInfoList order, so one spinner position
        // indexes both the bank number and the bank name. An empty list gives an empty spinner.
        keyStr = new String[bankInfoList.size()];
        valueStr = new String[bankInfoList.size()];
        int count = 0;
        for (Model_bankInfo model_bankInfo : bankInfoList) {
            keyStr[count] = model_bankInfo.getBankNo();
            valueStr[count++] = model_bankInfo.getBankName();
        }


        ArrayAdapter<String> aa1 = new ArrayAdapter<String>(
                this, R.layout.spinner,
                valueStr);

        aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp2.setAdapter(aa1);
        // Each selection overwrites the request's bank code and name. The spinner's items are
        // valueStr, so the position maps straight into both arrays.
        sp2.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                //记录所选开户银行
                request.setBankcode(keyStr[position]);
                request.setBankname(valueStr[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                //判断卡号是否合法：长度，字符
                if (StringUtil.isBlank(bankCardNo.getText().toString())) {
                    ZUtils.customToast(llzf_Activity_addBandCard.this, "银行卡号不能为空");
                    return;
                }
                if (!StringUtil.isLegalBankCardNo(bankCardNo.getText().toString())) {
                    ZUtils.customToast(llzf_Activity_addBandCard.this, "请输入合法有效的银行卡号");
                    return;
                }
                // A bank entry with code "0000" counts as no bank chosen. This check runs after
                // the card-number checks, so a blank or illegal number is reported first.
                if (request.getBankcode().equals("0000")){
                    ZUtils.customToast(llzf_Activity_addBandCard.this, "请选择开户银行");
                    return;
                }
                //验证成功后

                //发送绑卡请求
                request.setBankcardno(bankCardNo.getText().toString().trim());
                // The session id is taken from the shared user at submit time, not when the view
                // was built.
                request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);

                RequestManagerZK zk = new RequestManagerZK();
                zk.startHttpRequest(llzf_Activity_addBandCard.this, request, new RequestManagerZK.IResponseCallBack() {
                    @Override
                    public void onSuccess(Model_responseResult response) {
                        ZUtils.customToast(llzf_Activity_addBandCard.this, "绑卡成功");
                        UserP2P p2pUser = ZKBCApplication.getInstance().getP2pUser();
                        // Updates the shared user so other screens see the new card and bank name.
                        // isHaveBankCardBefore still holds the value from before this bind.
                        p2pUser.setCardno(bankCardNo.getText().toString());
                        p2pUser.setAccountbankname(request.getBankname());
                        //之前已有银行卡则直接返回，否则跳转到设置交易密码界面
                        if (isHaveBankCardBefore){
                            finish();
                        }else{
                            // A user binding a card for the first time is sent on to set a trade
                            // password, and the long toast says it defaults to the login password.
                            startActivity(new Intent(llzf_Activity_addBandCard.this, Activity_changeBusinessPwdFirst.class));
                            ToastUtils.ToastLong(llzf_Activity_addBandCard.this, "交易密码默认为登陆密码");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Model_responseResult response) {
                        // onFailure handles a response that reports failure. failure() shows a
                        // hint to check the network instead.
                        ZUtils.customToast(llzf_Activity_addBandCard.this, "绑卡失败");
                    }

                    @Override
                    public void failure() {
                        ZUtils.customToast(llzf_Activity_addBandCard.this, "绑卡失败，请检查网络");
                    }
                });
                break;
            default:
                break;
        }

    }
}
