/*
 * Shows the logged-in user's account page: the name, balance, total assets, a grid of amount
 * tiles, and buttons that open top-up, withdrawal, record, setting and promotion screens. On
 * resume a logged-in user triggers Refresh, which skips the request if the page was paused too
 * recently; otherwise UserDataService fetches the account and success calls initAccountView.
 * initAccountView either shows the in-layout certification banner or runs PayAmountTask, whose
 * available and frozen amounts feed showInvestAccountView. When the account fetch reports
 * onFailure, goLoginAuto logs in again with the stored credentials and repeats the fetch. User
 * state is read from and written to the P2P user held by ZKBCApplication, and many branches depend
 * on AppConstants.PAYTYPE being "llzf", "hftx" or something else.
 */
package com.quavalor.p2papp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.peldelor.huifu_ServiceUrl;
import com.jalrevio.llzf_Activity_addBandCard;
import com.jalrevio.llzf_Activity_tixian;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_adapterFragmentMine;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.QueryMoney;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.service.PayAmountTask;
import com.quavalor.p2papp.service.UserDataService;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Activity_Collect;
import com.quavalor.p2papp.ui.Activity_Integrate_i;
import com.quavalor.p2papp.ui.Activity_NewHuoDong;
import com.quavalor.p2papp.ui.Activity_bankCard;
import com.quavalor.p2papp.ui.Activity_borrowHistory;
import com.quavalor.p2papp.ui.Activity_debtTransfer;
import com.quavalor.p2papp.ui.Activity_disperseRecord;
import com.quavalor.p2papp.ui.Activity_iDCertify;
import com.quavalor.p2papp.ui.Activity_inviteFriends;
import com.quavalor.p2papp.ui.Activity_mailAndPhoneCertify;
import com.quavalor.p2papp.ui.Activity_moneyAutoTender;
import com.quavalor.p2papp.ui.Activity_moneyFlow;
import com.quavalor.p2papp.ui.Activity_msgCenter;
import com.quavalor.p2papp.ui.Activity_personalData;
import com.quavalor.p2papp.ui.Activity_redBag;
import com.quavalor.p2papp.ui.Activity_setting;
import com.quavalor.p2papp.ui.CustomDialog;
import com.quavalor.p2papp.ui.DetailsOfWealth;
import com.quavalor.p2papp.ui.Mine_Calendar;
import com.quavalor.p2papp.ui.OpenChargeFirstActivity;
import com.quavalor.p2papp.ui.ThirdWebActivity;
import com.quavalor.p2papp.ui.TopupAndTiXianActivity;
import com.quavalor.p2papp.ui.adapter.MinGreadViewAdapter;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.GetUnReadMessageCountRequest;

/**
 * Lint check is suppressed because of the extra constructor. When the system recreates this
 * fragment it uses the no-argument constructor, so fragment stays null; onResume's logged-out
 * branch then skips the hand-over to the login page.
 */
@SuppressLint("ValidFragment")
public class Fragment_mine_myaccount extends Fragment_base implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {
    private TextView tv_investor_record; // 出借人收益
    private TextView tv_investor_debt_transferRecord; // 出借人债权转让
    private TextView tv_borrower_historyRecord; // 借款人历史信息
    private TextView tv_money_flow;//资金流向
    private TextView tv_money_auto;// 自动投标
    private TextView tvSetAccount; // 账户设置
    private TextView tv_personalData; // 个人资料
    private TextView my_invest; // 推荐好友
    /**
     * open and close form a toggle handled in onClick: tapping open hides it and open_money and
     * shows close and close_pic, and tapping close reverses all four.
     */
    private ImageView open;
    private ImageView close;
    private LinearLayout close_pic;
    private LinearLayout open_money;
    private TextView tv_username_invester; // 显示出借人用户名
    private LinearLayout details_of_wealth; // 财富详情
    private ImageView btn_left_img;   // 设置
    private ImageView btn_right_img;  //消息
    private ImageView btn_right_img_2; //消息
    private LinearLayout ll_calendar; //我的日历
    private LinearLayout ll_activity; //新手专区
    private LinearLayout ll_red; //红包
    private LinearLayout ll_add;

    private TextView tv_fragment_mine_account_money; // 显示出借人账户余额
    private TextView tv_fragment_mine_account_totalmoney; // 显示出借人当前资产
    private Button btn_saveMoney;    // 充值
    private Button btn_withdrawMoney; // 提现
    private TextView tvmyCollect;  //我的收藏
    /**
     * rl_dialog, dialogTitle, dialogMessage and dialogBtn make up a banner inside the page layout,
     * not a system dialog. showCertifyDialog shows or hides it on every account refresh.
     */
    private RelativeLayout rl_dialog;
    private TextView dialogTitle;
    private TextView dialogMessage;
    private Button dialogBtn;
    /**
     * gView shows the amount tiles. showInvestAccountView rebuilds models and mAdapter on each
     * successful balance query.
     */
    private GridView gView;
    private MinGreadViewAdapter mAdapter;
    private PullToRefreshScrollView ptr_refresh_invester; // 刷新控件

    /**
     * REQUEST_CODE_CERTIFY is used for llzf certification and card binding. REQUEST_CODE_BIND is
     * used for most other screens, and REQUEST_CODE_OPENCHARGE for opening a pay account;
     * onActivityResult acts only on the last of these.
     */
    private int REQUEST_CODE_CERTIFY = 100;

    private int REQUEST_CODE_BIND = 1001;
    private static final int REQUEST_CODE_OPENCHARGE = 3;
    private List<Model_adapterFragmentMine> models = new ArrayList<Model_adapterFragmentMine>();

    private boolean isFirst = true;
    /**
     * Both strings come from the balance query and are parsed with Double.parseDouble in
     * showInvestAccountView. That method must therefore run only after a successful PayAmountTask
     * has filled them, because the empty defaults cannot be parsed.
     */
    private String availableAmount = "";
    private String freezeAmount = "";

    private View mView;
    /**
     * The banner text set by showCertifyDialog. The non-llzf branch resets it to the same wording
     * before showing the banner.
     */
    private String msg_dialog = "您还没有身份认证，请先认证您的信息";
    /**
     * Set only by the one-argument constructor. onResume uses it to send a logged-out user to the
     * login tab.
     */
    Fragment_mine fragment; // 我的界面父类

    /**
     * Copied from the shared user in showInvestAccountView. Until the first successful display
     * they stay empty; they are passed to the settings screen and to hftxBindCard.
     */
    String bankCardNo = "";
    String bankMobile = "";

    /**
     * Used when the system recreates the fragment. It leaves fragment unset.
     */
    public Fragment_mine_myaccount() {
        super();
    }

    /**
     * Keeps a reference to the parent page so onResume can switch it to the login tab.
     */
    public Fragment_mine_myaccount(Fragment_mine fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in mView and reused across view recreation. A cached view
        // may still be attached to its old container, and attaching a view that already has a
        // parent raises IllegalStateException, so the next lines detach it first.
        if (mView == null) {
            mView = inflater
                    .inflate(R.layout.fragment_mine2, container, false);
        }
        ViewGroup p = (ViewGroup) mView.getParent();
        if (p != null) {
            p.removeView(mView);
        }
        System.out.println("###:onCreateView");
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        System.out.println("###:onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come before initListener, because the listeners are set on the fields
        // initView fills. Running here, after onCreateView, guarantees mView exists.
        initView();
        initListener();
        System.out.println("###:onActivityCreated");
    }

    /**
     * 功能：初始化页面
     */
    private void initView() {
        // 获取FindViewById
        tv_username_invester = (TextView) mView
                .findViewById(R.id.tv_username_invester);
        tv_fragment_mine_account_money = (TextView) mView
                .findViewById(R.id.tv_fragment_mine_account_money);
        tv_fragment_mine_account_totalmoney = (TextView) mView
                .findViewById(R.id.tv_fragment_mine_account_totalmoney);
        btn_saveMoney = (Button) mView.findViewById(R.id.btn_saveMoney);
        btn_withdrawMoney = (Button) mView
                .findViewById(R.id.btn_withdrawMoney);
        tvSetAccount = (TextView) mView
                .findViewById(R.id.tvSetAccount);
        tv_money_auto = (TextView) mView
                .findViewById(R.id.tv_fragment_mine_auto_tender);
        tvmyCollect = (TextView) mView
                .findViewById(R.id.tvmyCollect);
        tv_personalData = (TextView) mView
                .findViewById(R.id.tv_fragment_mine_personalData);
        tv_investor_record = (TextView) mView
                .findViewById(R.id.tv_fragment_mine_investRecord);
        tv_investor_debt_transferRecord = (TextView) mView
                .findViewById(R.id.tv_fragment_mine_investor_debt_transfer);
        tv_borrower_historyRecord = (TextView) mView
                .findViewById(R.id.tv_fragment_mine_borrowRecord);
        // A config value of "0" hides the borrow-history entry. showInvestAccountView reads the
        // same key, and only "1" gives the borrower tiles.
        if (CommonUtil.getValue("isShowBorrow").equals("0")) {
            tv_borrower_historyRecord.setVisibility(View.GONE);
        }
        tv_money_flow = (TextView) mView
                .findViewById(R.id.tv_fragment_mine_money_flow);
        ptr_refresh_invester = (PullToRefreshScrollView) mView
                .findViewById(R.id.ptr_refresh_invester);
        // Only pulling down from the top refreshes. The library then calls onRefresh, which goes
        // through the same Refresh throttle as onResume.
        ptr_refresh_invester.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptr_refresh_invester.setOnRefreshListener(this);
        ptr_refresh_invester.getLoadingLayoutProxy(true, false)
                .setPullLabel("下拉刷新...");
        ptr_refresh_invester.getLoadingLayoutProxy(true, false)
                .setReleaseLabel("释放刷新...");
        ptr_refresh_invester.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel("正在刷新...");
        rl_dialog = (RelativeLayout) mView.findViewById(R.id.rl_dialog);
        dialogTitle = (TextView) mView.findViewById(R.id.dialogTitle);
        dialogMessage = (TextView) mView.findViewById(R.id.dialogMessage);
        dialogBtn = (Button) mView.findViewById(R.id.dialogBtn);
        details_of_wealth = (LinearLayout) mView
                .findViewById(R.id.details_of_wealth);
        btn_left_img = (ImageView) mView.findViewById(R.id.btn_left_img);
        btn_right_img = (ImageView) mView.findViewById(R.id.btn_right_img);
        btn_right_img_2 = (ImageView) mView.findViewById(R.id.btn_right_img_2);

        // The right-hand message icon gets its image here. requestNotReadMsgCount decides whether
        // it is shown.
        btn_right_img.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_user02));

        open = (ImageView) mView.findViewById(R.id.open);
        close = (ImageView) mView.findViewById(R.id.close);
        close_pic = (LinearLayout) mView.findViewById(R.id.close_pic);
        open_money = (LinearLayout) mView.findViewById(R.id.open_money);
        my_invest = (TextView) mView.findViewById(R.id.my_invest);
        ll_calendar = (LinearLayout) mView.findViewById(R.id.ll_calendar);
        ll_activity = (LinearLayout) mView.findViewById(R.id.ll_activity);
        ll_red = (LinearLayout) mView.findViewById(R.id.ll_red);
        ll_add = (LinearLayout) mView.findViewById(R.id.ll_add);
        gView = (GridView) mView.findViewById(R.id.gridview);
    }

    /**
     * Sends the session id in an unread-message request. On success it reads "count" from the
     * response map: a count of "3" shows btn_right_img, "0" hides it, and a blank or missing count
     * leaves the icon as it was. Both failure callbacks do nothing.
     */
    private void requestNotReadMsgCount(String sessionId) {
        GetUnReadMessageCountRequest request = new GetUnReadMessageCountRequest();
        request.setSessionId(sessionId);
        RequestManagerZK requestManager = new RequestManagerZK();
        requestManager.startHttpRequest(getContext(), request, new RequestManagerZK.IResponseCallBack() {
            @Override
            public void onSuccess(Model_responseResult response) {
                HashMap<String, String> responseMap = response.responseMap;
                if (responseMap != null) {
                    String count = responseMap.get("count"); //消息数量
                    if (!StringUtil.isBlank(count)) {
                        if (Integer.valueOf(count) > 99 || Integer.valueOf(count) > 0) {
                            btn_right_img.setVisibility(View.VISIBLE);
                        } else {
                            btn_right_img.setVisibility(View.GONE);
                        }
                    }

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

    /**
     * 功能：初始化监听
     */
    private void initListener() {
        // Every listed view routes to this fragment's onClick, which switches on the view id. A
        // view added to the layout needs both a line here and a case there.
        btn_saveMoney.setOnClickListener(this);
        btn_withdrawMoney.setOnClickListener(this);
        tvSetAccount.setOnClickListener(this);
        tv_personalData.setOnClickListener(this);
        tv_investor_record.setOnClickListener(this);
        tv_investor_debt_transferRecord.setOnClickListener(this);
        tv_borrower_historyRecord.setOnClickListener(this);
        tv_money_flow.setOnClickListener(this);
        tv_money_auto.setOnClickListener(this);
        tvmyCollect.setOnClickListener(this);
        open.setOnClickListener(this);
        close.setOnClickListener(this);
        details_of_wealth.setOnClickListener(this);
        my_invest.setOnClickListener(this);
        btn_left_img.setOnClickListener(this);
        btn_right_img.setOnClickListener(this);
        btn_right_img_2.setOnClickListener(this);
        ll_calendar.setOnClickListener(this);
        ll_activity.setOnClickListener(this);
        ll_red.setOnClickListener(this);
        ll_add.setOnClickListener(this);
    }

    /**
     * Hands the request to UserDataService with isReg passed through unchanged. Success moves on
     * to initAccountView; onFailure tries an automatic re-login; failure() only stops the
     * pull-to-refresh spinner.
     */
    private void startHttpAccount(String sessionId, UserP2P pu, boolean isReg) {
        UserDataService.UserCallBack callBack = new UserDataService.UserCallBack() {
            @Override
            public void onSuccess(UserP2P response) {
                initAccountView();
            }

            @Override
            public void onFailure() {
                System.out.println("getMyAccount--statussCode=-100或-1");
                // goLoginAuto's success path calls startHttpAccount again, this time with isReg
                // false.
                goLoginAuto(getActivity());
            }

            @Override
            public void failure() {
                ptr_refresh_invester.onRefreshComplete();
            }
        };
        UserDataService.startHttpAccount(getActivity(), sessionId, pu, isReg, callBack);
    }

    public void initAccountView() {
        // showCertifyDialog both decides and updates the banner, so calling it here also hides the
        // banner once certification is done.
        if (showCertifyDialog()) {
            // Certification pending: the balance query is skipped and the loading dialog and
            // refresh indicator are closed.
            DialogUtil.dismisLoading();
            ptr_refresh_invester.onRefreshComplete();
        } else {
            PayAmountTask.PayAmountCallBack payAmountCallBack = new PayAmountTask.PayAmountCallBack() {
                @Override
                public void onSuccess(QueryMoney responseZK) {
                    DialogUtil.dismisLoading();
                    ptr_refresh_invester.onRefreshComplete();
                    // When availableAmount is blank, the loading dialog and spinner are still
                    // closed, but the balance, stored amounts and tile grid keep their previous
                    // values.
                    if (!StringUtil.isBlank(responseZK.getMsg().get("availableAmount"))) {
                        // Stores the balance on the shared user so other screens reading the P2P
                        // user see the new figure.
                        ZKBCApplication.getInstance()
                                .getP2pUser()
                                .setBalance(
                                        responseZK.getMsg().get("availableAmount"));
                        tv_fragment_mine_account_money.setText((CharSequence) responseZK
                                .getMsg().get("availableAmount"));
                        availableAmount = responseZK.getMsg()
                                .get("availableAmount");
                        freezeAmount = responseZK.getMsg()
                                .get("freezeAmount");
                        // Called only after both amount fields are set, because
                        // showInvestAccountView parses them.
                        showInvestAccountView();
                    }
                }

                @Override
                public void onFailure() {
                    DialogUtil.dismisLoading();
                    ptr_refresh_invester.onRefreshComplete();

                }
            };
            // The false flag and the callback are passed to PayAmountTask, and execute starts it.
            // Both outcomes close the loading dialog and the refresh spinner.
            PayAmountTask payAmountTask = new PayAmountTask(getActivity(), false, payAmountCallBack);
            payAmountTask.execute();

        }

    }

    /**
     * One-shot guard for the activation prompt. It is set to 1 before the prompt is first built
     * and is not reset in this class, so the prompt appears at most once per fragment instance.
     */
    int i = 0;
    /**
     * Returns true when the user must finish a step before the balance is queried, and shows the
     * banner with a button to that step. For llzf, a blank phone number leads to phone
     * certification with certifyFlag 0, otherwise isrealname "0" leads to ID certification. For
     * other pay types, a pay-account status containing "未注册" leads to OpenChargeFirstActivity.
     */
    public boolean showCertifyDialog() {
        // The banner button's listener captures this intent. Its target class is set only on the
        // branches that make ifCertification true, which are the only cases where the button is
        // wired.
        Intent intent = new Intent();
        boolean ifCertification = false;  // 判断是否认证过
        UserP2P p2pUser = ZKBCApplication.getInstance().getP2pUser();
        if (AppConstants.PAYTYPE.equals("llzf")) {
            if (StringUtil.isBlank(p2pUser.getPhonenumber())) {
                intent.setClass(getActivity(), Activity_mailAndPhoneCertify.class);
                intent.putExtra("certifyFlag", 0);
                ifCertification = true;
            } else {
                if (p2pUser.getIsrealname().equals("0")) {
                    intent.setClass(getActivity(), Activity_iDCertify.class);
                    ifCertification = true;
                }
            }

        } else {
            if (ZKBCApplication.getInstance().getP2pUser().getPayaccountstat().contains("未注册")) {
                intent.setClass(getActivity(), OpenChargeFirstActivity.class);
                msg_dialog = "您还没有身份认证，请先认证您的信息";
                ifCertification = true;
            }
            // An inactive account ("未激活") only gets the one-time popup. ifCertification stays
            // unchanged, so unless "未注册" also matched, the balance query still runs.
            if (ZKBCApplication.getInstance().getP2pUser().getPayaccountstat().contains("未激活") && i == 0) {
                i = 1;
                CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                builder.setMessage("请激活账户后使用");
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The activation page URL is huifu_ServiceUrl.JHZHANGHU
                                        // followed by the current session id and userDevice 3. It
                                        // opens in ThirdWebActivity under REQUEST_CODE_BIND, which
                                        // onActivityResult does not handle.
                                        String url = huifu_ServiceUrl.JHZHANGHU + "sessionId=" + ZKBCApplication.getInstance().getP2pUser().sessionId + "&userDevice=" + 3;
                                        Intent intent = new Intent(getContext(), ThirdWebActivity.class);
                                        intent.putExtra("url", url);
                                        intent.putExtra("titleName", "激活账户");
                                        startActivityForResult(intent, REQUEST_CODE_BIND);
                                    }
                                }).start();
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        }

        // The banner stays visible until a later refresh finds no pending step.
        if (ifCertification) {
            rl_dialog.setVisibility(View.VISIBLE);
            dialogTitle.setText("提示");
            dialogMessage.setText(msg_dialog);
            dialogBtn.setText("立即认证");
            dialogBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For llzf the certify request code is used. Other pay types use
                    // REQUEST_CODE_OPENCHARGE, so a RESULT_OK from OpenChargeFirstActivity marks
                    // the account registered in onActivityResult.
                    startActivityForResult(intent, AppConstants.PAYTYPE.equals("llzf") ? REQUEST_CODE_CERTIFY : REQUEST_CODE_OPENCHARGE);
                }
            });
        } else {
            rl_dialog.setVisibility(View.GONE);
        }
        return ifCertification;
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("###:onResume");
        // Logged-in users get the throttled refresh. Logged-out users are sent to the login tab
        // only when a parent fragment was supplied.
        if (ZKBCApplication.getInstance().isHasLogin()) {
            Refresh();
        } else if (fragment != null) {
            fragment.goToTAG_Login();
        }
    }

    /**
     * Refetches the account only if more than fragment_Refresh_Max seconds have passed since the
     * time onPause stored in AppConstants.fragment_Refresh. Otherwise it just ends the spinner, so
     * a pull-to-refresh inside that window does nothing.
     */
    public void Refresh() {
        long time_now = System.currentTimeMillis();
        long TIME_Refresh = time_now - AppConstants.fragment_Refresh;
        // For example, if fragment_Refresh_Max were 30, a pause at 100000 ms and a refresh at
        // 125000 ms give 25000, which is not above 30000, so no request is sent. At 131000 ms the
        // difference is 31000 and the fetch runs.
        if (TIME_Refresh > (AppConstants.fragment_Refresh_Max * 1000L)) {
            UserP2P pu = ZKBCApplication.getInstance().getP2pUser();
            startHttpAccount(pu.sessionId, pu, true);
        } else {
            ptr_refresh_invester.onRefreshComplete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stamps the pause time that Refresh compares against. Leaving the page and returning
        // quickly therefore does not refetch.
        AppConstants.fragment_Refresh = System.currentTimeMillis();
    }

    private void showInvestAccountView() {
        // 出借人账户显示
        UserP2P investUser = ZKBCApplication.getInstance().getP2pUser();
        tv_username_invester.setText(investUser.getLoginname());
        // Total assets = frozen + available + principal + interest. For example, 100 + 250.5 +
        // 1000 + 12.3 = 1362.8, which CommonUtil.getTwoPoint formats. All four strings must parse
        // as doubles.
        tv_fragment_mine_account_totalmoney.setText(CommonUtil.getTwoPoint(""
                + (Double.parseDouble(freezeAmount)
                + Double.parseDouble(availableAmount) + Double
                .parseDouble(investUser.getPrincipal()) + Double
                .parseDouble(investUser.getInterest()))));
        bankCardNo = investUser.getBankCardNo();
        bankMobile = investUser.getBankMobile();

        // There are nine icons, in the same order as the nine values in str_r. The loop below
        // indexes both arrays by the label position.
        int ints[] = new int[]{R.drawable.fragment_mine_gv_1,
                R.drawable.fragment_mine_gv_2,
                R.drawable.my_account_yue,
                R.drawable.fragment_mine_gv_3,
                R.drawable.fragment_mine_gv_4,
                R.drawable.my_account_moneytotal,
                R.drawable.fragment_mine_gv_5,
                R.drawable.fragment_mine_gv_6,
                R.drawable.hadreceive};
        String strs[] = null;
        // Only "1" gives the nine-item list; any other value gives the four labels, which are
        // paired with the first four icons and values, "待还资金" taking the repay amount.
        if (CommonUtil.getValue("isShowBorrow").equals("1")) {
            strs = new String[]{"待收本金", "待收收益", "冻结资金", "累计收益", "投资金额",
                    "资产总额", "申请借款总额", "实到借款资金", "待还资金"};
        } else {
            strs = new String[]{"待收本金", "待收收益", "冻结资金", "待还资金"};
        }
        // Always nine formatted values with a "元" suffix. Index 5 repeats the total-assets sum
        // computed above, and index 8 is the repay amount.
        String str_r[] = {
                CommonUtil.getTwoPoint(investUser.getPrincipal()) + "元",
                CommonUtil.getTwoPoint(investUser.getInterest()) + "元",
                CommonUtil.getTwoPoint(investUser.getFrozenamount()) + "元",
                CommonUtil.getTwoPoint(investUser.getTotaltointerest()) + "元",
                CommonUtil.getTwoPoint(investUser.getInvestamount()) + "元",
                CommonUtil.getTwoPoint(""
                        + (Double.parseDouble(freezeAmount) + Double
                        .parseDouble(availableAmount)
                        + Double.parseDouble(investUser.getPrincipal()) + Double
                        .parseDouble(investUser.getInterest())))
                        + "元",
                CommonUtil.getTwoPoint(investUser.getBorrowamount()) + "元",
                CommonUtil.getTwoPoint(investUser.getActualBorrowamount())
                        + "元",
                CommonUtil.getTwoPoint(investUser.getRepayamount()) + "元"};
        if (strs.length == 4) {
            // In the four-label case, the repay amount is moved into slot 3 so that it lines up
            // with the fourth label. Slot 3's icon remains ints[3].
            str_r[3] = str_r[8];
        }

        models = new ArrayList<Model_adapterFragmentMine>();
        // The loop is bounded by strs.length, so the four-label case uses only the first four
        // icons and values.
        for (int i = 0; i < strs.length; i++) {
            Model_adapterFragmentMine model = new Model_adapterFragmentMine();
            model.setImageId(ints[i]);
            model.setLeftString(strs[i]);
            model.setRightString(str_r[i]);
            models.add(model);
        }
        // A new adapter over the new list replaces the old one on every successful refresh.
        mAdapter = new MinGreadViewAdapter(getActivity(), models);
        gView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Refresh();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.tv_fragment_mine_personalData:
                intent = new Intent();
                intent.setClass(getActivity(), Activity_personalData.class);
                // Most screens here start with REQUEST_CODE_BIND. Its result is ignored by
                // onActivityResult apart from the superclass call.
                startActivityForResult(intent, REQUEST_CODE_BIND);

                break;
            case R.id.btn_left_img: // 设置
                intent = new Intent();
                intent.setClass(getActivity(), Activity_setting.class);
                //添加bankCardNo bankMobile
                Log.e("--------", "onClick");
                // The card number and bank phone saved by the last showInvestAccountView go to the
                // settings screen. They are empty if the balance has not yet loaded.
                intent.putExtra("bankCardNo", bankCardNo);
                intent.putExtra("bankMobile", bankMobile);
                startActivityForResult(intent, REQUEST_CODE_BIND);
                break;
            case R.id.btn_right_img: // 消息
                intent = new Intent();
                intent.setClass(getContext(), Activity_msgCenter.class);
                startActivityForResult(intent, REQUEST_CODE_BIND);
                break;
            case R.id.btn_right_img_2: // 消息
                intent = new Intent();
                intent.setClass(getContext(), Activity_msgCenter.class);
                startActivityForResult(intent, REQUEST_CODE_BIND);
                break;
            // open and close only swap visibility within the header. No data is reloaded.
            case R.id.open:
                open.setVisibility(View.GONE);
                open_money.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
                close_pic.setVisibility(View.VISIBLE);
                break;
            case R.id.close:
                open.setVisibility(View.VISIBLE);
                open_money.setVisibility(View.VISIBLE);
                close_pic.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
                break;
            case R.id.details_of_wealth:
                intent = new Intent(getContext(), DetailsOfWealth.class); // 财富详情
                startActivityForResult(intent, REQUEST_CODE_BIND);
                break;
            case R.id.btn_saveMoney:
                // llzf: pending real-name review ("2") stops here; a missing bank card opens card
                // binding. hftx: a missing card opens the bind-card screen. Past these checks, and
                // for other pay types, the top-up screen opens.
                if (AppConstants.PAYTYPE.equals("llzf")) {
                    if (ZKBCApplication.getInstance().getP2pUser().isrealname.equals("2")) {
                        ZUtils.customToast(getActivity(), "您的实名认证还未通过审核，请耐心等待后台审核通过");

                        return;
                    } else if (StringUtil.isBlank(ZKBCApplication.getInstance().getP2pUser().getCardno())) {
                        ZUtils.customToast(getActivity(), "您还未绑定银行卡，请您先绑定银行卡");
                        intent = new Intent(getActivity(), llzf_Activity_addBandCard.class);
                        startActivityForResult(intent, REQUEST_CODE_CERTIFY);
                        return;
                    }
                } else if (AppConstants.PAYTYPE.equals("hftx")) {
                    if (StringUtil.isBlank(ZKBCApplication.getInstance().getP2pUser().getCardno())) {
                        ZUtils.customToast(getActivity(), "您还未绑定银行卡，请您先绑定银行卡");
                        hftxBindCard();
                        return;
                    }
                }

                // Top-up sets flags 1 and withdrawal sets flags 0 on the same
                // TopupAndTiXianActivity target.
                intent = new Intent();
                intent.setClass(getActivity(), TopupAndTiXianActivity.class);
                intent.setFlags(1);
                startActivityForResult(intent, REQUEST_CODE_BIND);
                break;
            // For llzf, withdrawal uses the same review and card checks as top-up, then opens the
            // llzf withdrawal screen without a request code. For hftx it checks the card and then
            // the remaining daily cash count. Any other pay type falls through to break, so
            // nothing opens.
            case R.id.btn_withdrawMoney:
                if (AppConstants.PAYTYPE.equals("llzf")) {
                    if (ZKBCApplication.getInstance().getP2pUser().isrealname.equals("2")) {
                        ZUtils.customToast(getActivity(), "您的实名认证还未通过审核，请耐心等待后台审核通过");
                        return;
                    } else if (StringUtil.isBlank(ZKBCApplication.getInstance().getP2pUser().getCardno())) {
                        ZUtils.customToast(getActivity(), "您还未绑定银行卡，请您先绑定银行卡");
                        intent = new Intent(getActivity(), llzf_Activity_addBandCard.class);
                        startActivityForResult(intent, REQUEST_CODE_CERTIFY);
                        return;
                    } else {
                        intent = new Intent(getActivity(), llzf_Activity_tixian.class);
                        startActivity(intent);
                    }
                } else if (AppConstants.PAYTYPE.equals("hftx")) {
                    if (StringUtil.isBlank(ZKBCApplication.getInstance().getP2pUser().getCardno())) {
                        ZUtils.customToast(getActivity(), "您还未绑定银行卡，请您先绑定银行卡");
                        hftxBindCard();
                        return;
                    } else if (StringUtil.isNotBlank(ZKBCApplication.getInstance().getP2pUser().getUsableCashCount()) && Integer.parseInt(ZKBCApplication.getInstance().getP2pUser().getUsableCashCount()) < 1) {
                        ZUtils.customToast(getActivity(), "您今日剩余提现次数为0，请明天再来");
                        return;
                    } else {
                        intent = new Intent();
                        intent.setClass(getActivity(), TopupAndTiXianActivity.class);
                        intent.setFlags(0);
                        startActivityForResult(intent, REQUEST_CODE_BIND);
                    }
                }

                break;
            case R.id.ll_calendar: //我的日历
                // The calendar, new-user, red-packet and ll_add screens start without a request
                // code, so no result comes back here.
                Intent intent_calendar = new Intent(getActivity(), Mine_Calendar.class);
                startActivity(intent_calendar);
                break;
            case R.id.ll_activity:
                Intent intent_activity = new Intent(getActivity(), Activity_NewHuoDong.class);
                startActivity(intent_activity);
                break;
            case R.id.ll_red:  // 红包
                Intent intent_red = new Intent(getActivity(), Activity_redBag.class);
                startActivity(intent_red);
                break;
            case R.id.ll_add:
                Intent intent_add = new Intent(getActivity(), Activity_Integrate_i.class);
                startActivity(intent_add);
                break;
            case R.id.tv_fragment_mine_investRecord:
                intent = new Intent();
                intent.setClass(getActivity(), Activity_disperseRecord.class);
                startActivityForResult(intent, REQUEST_CODE_BIND);

                break;
            case R.id.tv_fragment_mine_investor_debt_transfer:
                intent = new Intent();
                intent.setClass(getActivity(), Activity_debtTransfer.class);

                startActivityForResult(intent, REQUEST_CODE_BIND);

                break;
            case R.id.tv_fragment_mine_borrowRecord:

                intent = new Intent();
                intent.setClass(getActivity(), Activity_borrowHistory.class);

                startActivityForResult(intent, REQUEST_CODE_BIND);
                break;
            case R.id.tv_fragment_mine_money_flow:
                intent = new Intent();
                intent.setClass(getActivity(), Activity_moneyFlow.class);
                startActivityForResult(intent, REQUEST_CODE_BIND);
                break;
            case R.id.tv_fragment_mine_auto_tender:
                Intent intenttender = new Intent();
                intenttender.setClass(getActivity(), Activity_moneyAutoTender.class);
                startActivityForResult(intenttender, REQUEST_CODE_BIND);
                break;
            case R.id.tvSetAccount:
                Intent intent_setting = new Intent();
                intent_setting.setClass(getActivity(), Activity_setting.class);
                startActivityForResult(intent_setting, REQUEST_CODE_BIND);
                break;
            case R.id.my_invest:
                Intent intent_invest = new Intent();
                intent_invest.setClass(getActivity(), Activity_inviteFriends.class);
                startActivityForResult(intent_invest, REQUEST_CODE_BIND);
                break;
            case R.id.tvmyCollect: //收藏
                Intent intent_Collect = new Intent(getActivity(), Activity_Collect.class);
                startActivityForResult(intent_Collect, REQUEST_CODE_BIND);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful pay-account opening, the local status becomes "已注册". The next
        // showCertifyDialog then no longer finds "未注册" and lets the balance query run.
        if (requestCode == REQUEST_CODE_OPENCHARGE) {
            if (resultCode == getActivity().RESULT_OK) {
                ZKBCApplication.getInstance().getP2pUser()
                        .setPayaccountstat("已注册");

            }
        }

    }

    //汇付天下绑卡
    public void hftxBindCard() {
        // An unbind status of 2 opens the bank-card screen prefilled with the saved card number
        // and phone. Any other status opens it with both values empty.
        if (ZKBCApplication.getInstance().getP2pUser().getUnBindStatus() == 2) {
            Intent intent = new Intent(getActivity(), Activity_bankCard.class);
            intent.putExtra("bankCardNo", bankCardNo);
            intent.putExtra("bankMobile", bankMobile);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), Activity_bankCard.class);
            intent.putExtra("bankCardNo", "");
            intent.putExtra("bankMobile", "");
            startActivity(intent);
        }
    }

    /**
     * Logs in again with the stored login name and password from the shared user. Success repeats
     * the account fetch with isReg false. Both failure callbacks close the spinner and the loading
     * dialog so the page does not stay in a loading state.
     */
    public void goLoginAuto(Context context) {
        UserDataService.UserCallBack loginCallBack = new UserDataService.UserCallBack() {
            @Override
            public void onSuccess(UserP2P response) {
                Log.i("session", "***重新登录成功--接口类中--");
                UserP2P p2pUser = ZKBCApplication.getInstance()
                        .getP2pUser();
                startHttpAccount(p2pUser.sessionId, p2pUser, false);
            }

            @Override
            public void onFailure() {
                ptr_refresh_invester.onRefreshComplete();
                DialogUtil.dismisLoading();
            }

            @Override
            public void failure() {
                ptr_refresh_invester.onRefreshComplete();
                DialogUtil.dismisLoading();
            }
        };
        UserDataService.startHttpDoLogin(context, ZKBCApplication.getInstance()
                .getP2pUser().getLoginname(), ZKBCApplication.getInstance()
                .getP2pUser().getLoginPwd(), true, loginCallBack);

    }

}
