/*
 * Builds the recharge page address from the configured website base URL.
 */
package com.jalrevio;

import com.quavalor.p2papp.util.CommonUtil;

public class llzf_ServiceUrl {
    //充值
    public static final String TOPUP = CommonUtil.getValue("websiteUrl") + "/start-recharge?";
}
