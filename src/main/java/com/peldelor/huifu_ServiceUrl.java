package com.peldelor;

import com.quavalor.p2papp.util.CommonUtil;

// 路径  包含银行卡绑定  解绑  充值  提现   开户
public class huifu_ServiceUrl {
    //充值
    public static final String TOPUP = CommonUtil.getValue("websiteUrl") + "/cgt_recharge?";
    //提现
    public static final String TIXIAN = CommonUtil.getValue("websiteUrl") + "/cgt_withdraw?";
    //绑定银行卡
    public static final String BINDBANKCARD = CommonUtil.getValue("websiteUrl") + "/cgt_personalbindbankcard?";
    //解绑银行卡
    public static final String UNBINDBANKCARD = CommonUtil.getValue("websiteUrl") + "/cgt_unbindbankcarddirect?";
    //更换银行卡（重置交易密码）
    public static final String CHANGEBANKCARD = CommonUtil.getValue("websiteUrl") + "/cgt_resetpassword?";
    //申请解绑老银行卡
    public static final String TRY_UNBINDBANKCARD = CommonUtil.getValue("websiteUrl") + "/unbindbankcardapply?";
    //激活账户
    public static final String JHZHANGHU = CommonUtil.getValue("websiteUrl") + "/cgt_activeimportuser?";
    //开户
    public static final String OPENCHARGE = CommonUtil.getValue("websiteUrl") + "/cgt_personalregister?";
    //标详情投资
    public static final String INVESTNOW = CommonUtil.getValue("websiteUrl") + "/cgt_tender?";
    //还款解冻资金
    public static final String PAYMONEY = CommonUtil.getValue("websiteUrl") + "/start-repayment?";
    //标转让
    public static final String TRANFERNOW = CommonUtil.getValue("websiteUrl") + "/start-creditAssign?";
    //开启自动投标
    public static final String WARRANT_OPEN = CommonUtil.getValue("websiteUrl") + "/account/start-autoInvest?";
    //关闭自动投标
    public static final String WARRANT_CLOSE = CommonUtil.getValue("websiteUrl") + "/account/cancelAutoInvestAuth?";

    //全迅付跳转路径
    // 充值
    public static final String CKT_CHONGZHI = "" + CommonUtil.getValue("postUrlAmount");

}
