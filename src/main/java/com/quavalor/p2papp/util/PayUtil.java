/*
 * Requests the user's account balance through RequestManagerZK when a session ID is stored,
 * showing a loading dialog first; the reply goes to the caller's callback. With a blank session ID
 * nothing is sent, no dialog appears and the callback is never invoked.
 */
package com.quavalor.p2papp.util;

import android.app.Activity;

import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;

import net.quavalor.p2p.fep.message.protocol.GetBalamountRequest;

public class PayUtil {

    public static void getAccountAmount(Activity act, RequestManagerZK.IResponseCallBack result) {
        String sessionId = ZKBCApplication.getInstance().getP2pUser().sessionId;
        if (StringUtil.isNotBlank(sessionId)) {
            GetBalamountRequest request = new GetBalamountRequest();
            DialogUtil.showLoading(act);
            request.setSessionId(sessionId);
            request.setType("1");//获取用户可用余额
            // The balance type sent is "1" unless AppConstants.PAYTYPE is "llzf", which switches
            // it to "0".
            if (AppConstants.PAYTYPE.equals("llzf")){
                request.setType("0");//获取用户可用余额
            }
            RequestManagerZK httpManager = new RequestManagerZK();
            httpManager.startHttpRequest(act, request, result);

        }
    }

}
