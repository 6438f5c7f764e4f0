/*
 * Runs the confirmation step of investing in one loan. It reads the loan's detail map and the
 * entered amount from the launching intent, fetches the red-packet coupons usable for that amount
 * and fills a spinner with them plus a trailing "no coupon" entry, then refreshes the account
 * balance. Choosing a spinner entry sets the coupon id and amount fields and the displayed actual
 * payment. Tapping confirm validates the amount and the agreement checkbox, then submits it in one
 * of two ways chosen by AppConstants.PAYTYPE. Either way, a success sets RESULT_OK and finishes.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelor.huifu_ServiceUrl;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.QueryMoney;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.service.PayAmountTask;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.SearchInvestRedMoneyListRequest;
import net.quavalor.p2p.fep.message.protocol.SubmitInvestRequest;

/**
 * 马上投资
 */
public class InvestRightNowActivity extends Activity_base {

    /**
     * Loan details passed in under "loanMap_detial"; every label, limit and loan id on this screen
     * is read from it.
     */
    private HashMap<String, String> loanMap;
    private TextView tvInvestAmount;
    private TextView tvInstrest;
    private TextView btn_ok;
    private TextView tv_term;
    private TextView tv_invest_remain;
    /**
     * Assigned in onCreate but not read again here; the rest of the code fetches the user from
     * ZKBCApplication each time it needs it.
     */
    private UserP2P investUser;
    private double i_balamount;
    private String subjectamount;
    private String beginamount;
    private String increaseamount;
    private String payPass;
    /**
     * Whole-yuan amount parsed from the intent; it is both the amount validated on confirm and the
     * amount submitted.
     */
    private int investAmount;
    private Button btn_checkButton;
    private TextView tv_protocol;
    TextView tv_protocol_privacy;
    private PopupWindow popupWindow;
    private TextView tv_realMoney;
    private PopupWindow popupWindow1;

    /*提交数据使用*/
    String cuoponId = "";
    String cuopon_amount = "";
    String couponsJxId = "";
    List<HashMap<String, String>> listMap;
    List<HashMap<String, String>> listMap1;
    BigDecimal chooseMoney;

    BigDecimal realMoney;//实际投资
    String TYPE = "0";

    Spinner sp2;
    List<SPModel> spModelList;

    List<HashMap<String, String>> mapsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_invest_rightnow);
        // Must run before requestInvestRedBasList, which reads isWay and isexperience from this
        // map.
        loanMap = (HashMap<String, String>) this.getIntent().getExtras().get("loanMap_detial");
        // Also parses investAmount. It is called before initView because initView writes
        // investAmount into the amount labels.
        requestInvestRedBasList();
        investUser = ZKBCApplication.getInstance().getP2pUser();

        listMap = new ArrayList<>();
        listMap1 = new ArrayList<>();

        chooseMoney = new BigDecimal(0);
        realMoney = new BigDecimal(0);
        initView();
        initListener();
    }

    private void requestInvestRedBasList() {
        SearchInvestRedMoneyListRequest request = new SearchInvestRedMoneyListRequest();
        String tvInvest = this.getIntent().getStringExtra("tvInvestAmount");
        // Integer.valueOf throws NumberFormatException for null or non-integer text such as
        // "100.5", so the caller must pass a whole number string.
        investAmount = Integer.valueOf(tvInvest);
        request.setAmount(investAmount + "");
        request.setSearchtype("20");
        request.setType("0");
        request.setIsWay(loanMap.get("isWay"));
        request.setIsexperience(loanMap.get("isexperience"));
        request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
        // The loading dialog opened here is closed by the failure callbacks below. On success it
        // stays open until startHttpAccount's callback dismisses it.
        DialogUtil.showLoading(this);
        RequestManagerZK http = new RequestManagerZK();
        http.setListFlag("investRedMoneyList");
        // The response arrives asynchronously, so initPopuWindow relies on initView having already
        // assigned sp2 and tv_realMoney by then.
        http.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {
            @Override
            public void onSuccess(Model_responseResult response) {
                spModelList = new ArrayList<>();
                Log.e("renrofen", "realContent=>" + response.realContent);
                // Each map is expected to carry id, userange (the visible label), amount and way.
                mapsList = response.responseListMap;
                if (mapsList != null && mapsList.size() > 0) {

                    for (HashMap<String, String> map : mapsList) {
                        SPModel spModel = new SPModel(map.get("id"), map.get("userange"), map.get("amount"), map.get("way"));
                        spModelList.add(spModel);
                    }

                }

                // The "no coupon" entry goes last, so when the server returns coupons the first
                // coupon, not this entry, becomes the default selection. Its empty way falls into
                // the else branch, which clears the coupon fields.
                SPModel spModel = new SPModel("", "无投资红包", "", "");
                spModelList.add(spModel);
                initPopuWindow();
                // Called with false, so it only refreshes the balance and closes the loading
                // dialog; it does not finish the activity.
                startHttpAccount(false);
            }

            @Override
            public void onFailure(Model_responseResult response) {
                DialogUtil.dismisLoading();
                Toast.makeText(getApplicationContext(), response.statusMessage, Toast.LENGTH_LONG).show();
            }

            @Override
            public void failure() {
                DialogUtil.dismisLoading();
            }
        });

    }


    @Override
    protected void initView() {
        setTitleText("确认投标信息");
        setTitleBack();
        sp2 = (Spinner) findViewById(R.id.sp2);
        btn_checkButton = (Button) findViewById(R.id.cb);
        // Tag 1 means the agreement is accepted and 0 means it is not. Starting at 1 lets the
        // confirm check pass until the user unchecks the box.
        btn_checkButton.setTag(1);
        btn_checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) v.getTag() == 0) {
                    ((Button) v).setBackgroundResource(R.drawable.check);
                    v.setTag(1);
                } else {
                    ((Button) v).setBackgroundResource(R.drawable.checknull);
                    v.setTag(0);
                }
            }
        });
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        tv_protocol_privacy = (TextView) findViewById(R.id.tv_protocol_privacy);
        tv_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvestRightNowActivity.this, Activity_useTerm.class);
                startActivity(intent);
            }
        });

        tv_protocol_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvestRightNowActivity.this, Activity_privacyTerm.class);
                startActivity(intent);
            }
        });

        TextView tvBorrowAmount = (TextView) findViewById(R.id.tvBorrowAmount);
        tvBorrowAmount.setText(loanMap.get("amount"));

        TextView tvPayType = (TextView) findViewById(R.id.tvPayType);
        tvPayType.setText(loanMap.get("repaytype"));

        TextView tvGuaranteeRange = (TextView) findViewById(R.id.tvGuaranteeRange);
        tvGuaranteeRange.setText(loanMap.get("safetype"));

        TextView tvLeftAmount = (TextView) findViewById(R.id.tvLeftAmount);
        tvLeftAmount.setText(loanMap.get("subjectamount"));

        tvInvestAmount = (TextView) findViewById(R.id.tvInvestAmount);
        tvInvestAmount.setText(investAmount + "元");

        tv_realMoney = (TextView) findViewById(R.id.tv_realMoney);
        tv_realMoney.setText(investAmount + "元");

        tvInstrest = (TextView) findViewById(R.id.tvInstrest);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        tv_term = (TextView) findViewById(R.id.tv_term);

        tvInstrest.setText(loanMap.get("interest") + "%");
        subjectamount = loanMap.get("subjectamount");
        // "0.00元" is special-cased to a plain "0.00". Other values are normalised through
        // CommonUtil into the string that the confirm handler later parses with changeToDouble.
        if ("0.00元".equals(subjectamount)) {
            subjectamount = "0.00";
        } else {
            subjectamount = CommonUtil.getTwoPoint(CommonUtil.getNumFromStr(subjectamount));
        }
        tv_term.setText(loanMap.get("term"));
        // Start amount and increment are kept as raw strings and are only converted to numbers
        // when confirm is tapped.
        beginamount = loanMap.get("beginamount");
        increaseamount = loanMap.get("increaseamount");

    }

    private void initPopuWindow() {
        if (spModelList != null) {
            ArrayAdapter<SPModel> aa2 = new ArrayAdapter<>(this, R.layout.spinner_text, spModelList);
            aa2.setDropDownViewResource(R.layout.spinner_loan);
            sp2.setAdapter(aa2);
            // The listener is attached only after this call, so the initial choice is applied
            // explicitly in the block below.
            sp2.setSelection(0, true);
            if (spModelList.size() > 0) {
                cuoponId = spModelList.get(0).getId();
                cuopon_amount = spModelList.get(0).getAmount();
                if ("0".equals(spModelList.get(0).getWay())) {
                    // A coupon with way "0" is deducted from what the user pays. For example, with
                    // investAmount 1000 and amount "50.00", removing ".00" leaves "50" and the
                    // label shows 950元. Integer.parseInt throws if the amount has other decimals.
                    tv_realMoney.setText((investAmount - Integer.parseInt(spModelList.get(0).getAmount().replace(".00", ""))) + "元");
                } else if ("2".equals(spModelList.get(0).getWay())) {
                    // With way "2" the full amount is shown, and the label notes that experience
                    // money only produces returns.
                    tv_realMoney.setText(investAmount + "元，体验金只产生收益.");
                } else if ("1".equals(spModelList.get(0).getWay())) {
                    tv_realMoney.setText(investAmount + "元");
                } else {
                    tv_realMoney.setText(investAmount + "元");
                    cuoponId = "";
                    cuopon_amount = "";
                }

            }


            sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    // Uses the same way rules as the default selection. spModelList is indexed
                    // directly because the adapter was built from this same list.
                    if (position >= 0) {
                        cuoponId = spModelList.get(position).getId();
                        cuopon_amount = spModelList.get(position).getAmount();
                        if ("0".equals(spModelList.get(position).getWay())) {
                            tv_realMoney.setText((investAmount - Integer.parseInt(spModelList.get(position).getAmount().replace(".00", "")) + "元"));
                        } else if ("2".equals(spModelList.get(position).getWay())) {
                            tv_realMoney.setText(investAmount + "元，体验金只产生收益.");
                        } else if ("1".equals(spModelList.get(position).getWay())) {
                            tv_realMoney.setText(investAmount + "元");
                        } else {
                            tv_realMoney.setText(investAmount + "元");
                            cuoponId = "";
                            cuopon_amount = "";
                        }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        }


    }

    /**
     * Builds the web payment URL by appending query parameters to huifu_ServiceUrl.INVESTNOW. The
     * coupon parameters are added only when a coupon amount is selected. The result comes back
     * through onActivityResult.
     */
    protected void doNextHF() {

        String sessionId = ZKBCApplication.getInstance().getP2pUser().sessionId;
        String url;
        if (cuopon_amount.equals("")) {
            // This path sends loanMap's "loanid", while requestDoInvest sends "id".
            url = huifu_ServiceUrl.INVESTNOW + "sessionId=" + sessionId + "&amount=" + investAmount + "&loanId=" + loanMap.get("loanid") + "&userDevice=3";
        } else {

            url = huifu_ServiceUrl.INVESTNOW + "sessionId=" + sessionId + "&amount=" + investAmount + "&loanId=" + loanMap.get("loanid") + "&redMoneyId=" + cuoponId + "&redMoneyAmount=" + cuopon_amount + "&userDevice=3";
        }
        Intent i = new Intent(this, ThirdWebActivity.class);
        i.putExtra("titleName", "投资");
        i.putExtra("url", url);
        // Request code 1000. onActivityResult does not check it and reacts only to resultCode.
        this.startActivityForResult(i, 1000);

    }

    protected void doNextLLZF() {
        requestDoInvest();
    }

    /**
     * Submits the investment directly through the request manager. On success it shows a toast,
     * sets RESULT_OK and closes this screen; on either failure it only dismisses the loading
     * dialog.
     */
    private void requestDoInvest() {
        SubmitInvestRequest request = new SubmitInvestRequest();
        request.setInvestamount((double) investAmount);
        request.setLoanid(loanMap.get("id"));
        // The coupon id is empty when no coupon is selected.
        request.setRedmoneyid(cuoponId);
        request.setPaypassword(payPass);
        request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
        DialogUtil.showLoading(this);
        RequestManagerZK http = new RequestManagerZK();
        http.startHttpRequest(InvestRightNowActivity.this, request, new RequestManagerZK.IResponseCallBack() {
            @Override
            public void onSuccess(Model_responseResult response) {
                DialogUtil.dismisLoading();

                ZUtils.customToast(InvestRightNowActivity.this, "投资成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Model_responseResult response) {
                DialogUtil.dismisLoading();
                ZUtils.customToast(InvestRightNowActivity.this, response.statusMessage);
            }

            @Override
            public void failure() {
                DialogUtil.dismisLoading();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a child activity counts as a successful investment and passes
        // RESULT_OK on to this activity's caller. Other result codes leave the screen open.
        switch (resultCode) {
            case RESULT_OK:
                Toast.makeText(getApplicationContext(), "投资成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

    /**
     * Runs PayAmountTask to refresh the account figures and closes the loading dialog on either
     * outcome. When close is true it also sets RESULT_OK and finishes.
     */
    private void startHttpAccount(final boolean close) {

        PayAmountTask.PayAmountCallBack mCallBack = new PayAmountTask.PayAmountCallBack() {
            @Override
            public void onSuccess(QueryMoney money) {
                DialogUtil.dismisLoading();

                if (close) {
                    setResult(RESULT_OK);
                    finish();
                }

            }

            @Override
            public void onFailure() {
                DialogUtil.dismisLoading();
            }
        };
        new PayAmountTask(InvestRightNowActivity.this, false, mCallBack).execute();
    }


    @Override
    protected void initListener() {
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The limits are parsed again on every tap, and the balance is read from the
                // current user at tap time, so it reflects the user object as it stands then.
                double i_subjectamount = CommonUtil.changeToDouble(subjectamount);
                double i_beginamount = CommonUtil.changeToDouble(beginamount);
                double i_increaseamount = CommonUtil.changeToDouble(increaseamount);
                i_balamount = CommonUtil.changeToDouble(ZKBCApplication.getInstance().getP2pUser().getBalance());

                // The checks run in this order and the first one that matches wins. Most failing
                // branches finish the activity and send the user back. The low-balance branch only
                // shows a toast, and the increment branch only shows a dialog.
                if (investAmount < 0) {
                    ZUtils.customToast(InvestRightNowActivity.this, "输入金额不能小于红包金额");
                    finish();

                } else if (investAmount > i_balamount) {
                    ZUtils.customToast(InvestRightNowActivity.this, "可用余额不足，请充值");
                } else if (investAmount > i_subjectamount) {
                    ZUtils.customToast(InvestRightNowActivity.this, "投资金额不能大于可投金额，请重新输入");
                    finish();
                } else if (i_beginamount > i_subjectamount && investAmount != i_subjectamount) {

                    ZUtils.customToast(InvestRightNowActivity.this, "投资金额只能为" + subjectamount + "元");
                    finish();

                } else if (investAmount < i_beginamount && i_beginamount <= i_subjectamount) {
                    ZUtils.customToast(InvestRightNowActivity.this, "您输入的金额不能小于起投金额，请重新输入");
                    finish();
                } else if ((investAmount > i_beginamount) && investAmount != i_subjectamount && ((investAmount - i_beginamount) % i_increaseamount != 0)) {
                    DialogUtil.showHintDialog(InvestRightNowActivity.this, "您输入的金额不符合规定，请重新输入");
                    tvInvestAmount.setText("");
                    tvInvestAmount.requestFocus();

                } else if (((int) btn_checkButton.getTag() == 0)) {
                    DialogUtil.showHintDialog(InvestRightNowActivity.this, "请选中我们的协议");
                    return;
                } else if (AppConstants.PAYTYPE.equals("llzf")) {
                    doNextLLZF();
                } else if (AppConstants.PAYTYPE.equals("hftx")) {
                    doNextHF();
                }
            }

        });
    }

    /**
     * One spinner row. id and amount fill the coupon fields, and way selects how the actual
     * payment is shown.
     */
    class SPModel {
        String id;
        String value;
        String amount;
        String way;

        SPModel(String id, String value, String amount, String way) {
            this.id = id;
            this.value = value;
            this.amount = amount;
            this.way = way;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getWay() {
            return way;
        }

        public void setWay(String way) {
            this.way = way;
        }

        /**
         * ArrayAdapter shows this text for each row. For server coupons it is the userange value;
         * for the last entry it is the "no coupon" label.
         */
        @Override
        public String toString() {
            return value;
        }

    }
}
