/*
 * Sends a RequestSupport as JSON through RequestManager, turns the reply into a
 * Model_responseResult, and passes it to an IResponseCallBack chosen by statusCode. The
 * three-argument entry point first checks a network flag. When the user is logged in and more than
 * fresh_Max seconds have passed since lastTime, it logs in again with the stored credentials and
 * puts the new session id on the request before sending. listFlag decides how the reply body is
 * parsed.
 */
package com.quavalor.p2papp.control.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.service.UserDataService;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.CheckNetWorkUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.JsonUtil;
import com.quavalor.p2papp.util.ZUtils;

import net.quavalor.p2p.fep.message.protocol.RequestSupport;
import net.quavalor.p2p.fep.message.protocol.ResponseSupport;

public class RequestManagerZK {
    private Gson mGson = new Gson();
    /**
     * This is read when a reply arrives, not when the request is sent, so changing it while a
     * request is pending alters how that reply is parsed.
     */
    private String listFlag;

    public String getListFlag() {
        return listFlag;
    }

    public void setListFlag(String listFlag) {
        this.listFlag = listFlag;
    }

    public void startHttpRequest(final Context context, final RequestSupport request, final IResponseCallBack iResponseCallBack) {
        // 判断是否有网络
        if (CheckNetWorkUtil.isNotConnetion) {
            ZUtils.customToast(context, "请确认网络已连接");
            DialogUtil.dismisLoading();
        } else {// 有网络
            if(ZKBCApplication.getInstance().isHasLogin()){
                // fresh_Max is in seconds and is widened to milliseconds as a long. For example,
                // with fresh_Max = 600, a request 600001 ms after lastTime triggers a new login.
                if(System.currentTimeMillis() - AppConstants.lastTime > AppConstants.fresh_Max * 1000L){
                    //执行重新登录接口
                    AppConstants.lastTime = System.currentTimeMillis();
                    UserDataService.startHttpDoLogin(false, context, ZKBCApplication.getInstance().getP2pUser().getLoginname(), ZKBCApplication.getInstance().getP2pUser().getLoginPwd(), new UserDataService.UserCallBack() {
                        @Override
                        public void onSuccess(UserP2P model) {
                            Log.i("session","***重新登录成功--接口类中--");
                            //重新登录成功设置session
                            request.setSessionId(model.getSessionId());
                            startHttpRequest(context, request, iResponseCallBack, false);
                        }

                        @Override
                        public void onFailure() {
                            // If the login fails, the original request is never sent and its
                            // callback is never called.
                            DialogUtil.dismisLoading();
                        }

                        @Override
                        public void failure() {
                            DialogUtil.dismisLoading();
                        }
                    });
                }else {
                    // Every request inside the window pushes lastTime forward, so a new login
                    // happens only after fresh_Max seconds with no requests.
                    AppConstants.lastTime = System.currentTimeMillis();
                    startHttpRequest(context, request, iResponseCallBack, false);
                }
            } else {
                // Requests made while logged out skip the session check entirely.
                startHttpRequest(context, request, iResponseCallBack, false);
            }
        }
    }

    /**
     * A null rs does nothing and fires no callback. failure() covers errors raised while
     * serializing or queuing, and a reply that is not valid JSON (caught in handleResponse, which
     * runs later on the main thread, outside this try).
     */
    public void startHttpRequest(final Context context, final RequestSupport rs, final IResponseCallBack iResponseCallBack,final boolean isResponseFailBack) {
        if (rs != null) {
            try {
                // 转json 到哦后台去
                String upload = mGson.toJson(rs);
                // The message id doubles as the URL path. requestBase captures it at once, so it
                // is set before that call.
                RequestManager.getInstance().lastUrl = rs.getMessageId();

                RequestManager.getInstance().requestBase(context, upload, new IHandleResponse() {
                    @Override
                    public void handleResponse(String responseJson) {
                        //把后台返回的json 转成responsesupport
                        ResponseSupport rs;
                        // RequestManager only calls this with non-blank text; malformed JSON
                        // dismisses loading and reports failure().
                        try {
                            rs = mGson.fromJson(responseJson, ResponseSupport.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            DialogUtil.dismisLoading();
                            if(iResponseCallBack!=null){
                                iResponseCallBack.failure();
                            }
                            return;
                        }
                        Model_responseResult rrs = new Model_responseResult();
                        rrs.messageId = rs.getMessageId();
                        rrs.sessionId = rs.getSessionId();
                        rrs.statusCode = rs.getStatusCode();
                        rrs.statusMessage = rs.getStatusMessage();
                        if(StringUtils.isNotBlank(getListFlag())){
                            // The object built above is replaced by the one JsonUtil returns for
                            // the flagged list.
                            rrs = JsonUtil.getResonseDate(responseJson, getListFlag());
                        }else{
                            rrs.realContent = responseJson;
                            rrs.responseMap = JsonUtil.getHashMap(responseJson);
                        }
                        //判断状态码
                        int statusCode = rs.getStatusCode();
                        Log.e("TAG", "statusCode: "+statusCode );
                        // -200 has no branch body, so no callback runs and the loading dialog
                        // stays up.
                        if(-200 == statusCode){

                        }

                        else if(-1 == statusCode){
                            //给错误提示
                        	DialogUtil.dismisLoading();
                            String message = rs.getStatusMessage();
                            if(StringUtils.isEmpty(message)){
                            	rrs.statusMessage="暂无数据";
                            	if(StringUtils.isNotBlank(rrs.messageId)&&rrs.messageId.equals("register")){
    	                			rrs.statusMessage="验证码错误";
    	                		}else if(StringUtils.isNotBlank(rrs.messageId)&&rrs.messageId.equals("login")){
                                    rrs.statusMessage = "用户名或密码错误";
                                }
                                iResponseCallBack.onFailure(rrs);
                            }else{
                                // A toast appears only for messages of 20 characters or fewer, a
                                // non-empty messageId other than "register", and a statusMessage
                                // that is neither the literal "null" nor the offline notice. A
                                // 12-character message for "login" shows a toast and then
                                // onFailure; a 25-character one gets onFailure only.
                                if((StringUtils.isEmpty(message) || message.length() <= 20)
                                    && !StringUtils.isEmpty(rrs.messageId) && !rrs.messageId.equals("register")
                                    && !"null".equals(rrs.statusMessage)
                                    && !"您已在别处登录，此处已下线.".equals(rrs.statusMessage)
                                        ){
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                                iResponseCallBack.onFailure(rrs);
                            }
                        }
                        else if(statusCode == 0){
                        	// Code 0 leaves dismissing the loading dialog to onSuccess.
                        	iResponseCallBack.onSuccess(rrs);
                        }
                        //交易失败
                        else if(statusCode > 0){
                        	DialogUtil.dismisLoading();
                            iResponseCallBack.onFailure(rrs);
                        }else if(-2 == statusCode){
                        	DialogUtil.dismisLoading();
                            String message = rs.getStatusMessage();
                            ZKBCApplication.getInstance().getP2pUser().setSessionId(null);
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                        }else {
                            String message = rs.getStatusMessage();
                            DialogUtil.dismisLoading();
                            if (statusCode == -100){
                            	System.out.println("RequestManager--您已在别处登录，如非本人操作请尽快修改密码.");
                            }
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.dismisLoading();
                if(iResponseCallBack!=null){
                    iResponseCallBack.failure();
                }
            }
        }

    }

    /**
     * onSuccess receives code 0, onFailure receives -1 and positive codes, and failure() reports
     * serialization, queuing or JSON-parse errors.
     */
    public interface IResponseCallBack{
        void onSuccess(Model_responseResult rrs);
        void onFailure(Model_responseResult rrs);
        void failure();
    }

}
