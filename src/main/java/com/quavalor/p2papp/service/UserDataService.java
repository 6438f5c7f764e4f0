/*
 * Logs a user in through RequestManagerZK and, in two of the login variants, chains into an
 * account query that fills a UserP2P from the server's response map. The three startHttpDoLogin
 * overloads differ in whether a loading dialog is shown, whether the device id is sent, how a
 * rejected login is displayed, and whether the result is the shared application user or a new one
 * passed to startHttpAccount. Results reach the caller through UserCallBack.
 */
package com.quavalor.p2papp.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.android.sohu.sdk.common.toolbox.DeviceUtils;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.control.http.RequestManagerZK.IResponseCallBack;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;

import java.util.HashMap;

import net.quavalor.p2p.fep.message.protocol.GetMyAccountRequest;
import net.quavalor.p2p.fep.message.protocol.LoginRequest;

public class UserDataService {


	/**
	 * Sends no device id and stops after login: the shared application user gets the login name,
	 * password and new session id and goes to onSuccess without an account query. isHand only
	 * decides whether the loading dialog is shown.
	 */
	public static void startHttpDoLogin(boolean isHand,final Context context, String loginName, String password, final UserCallBack callBack) {
		if (isHand) {
			DialogUtil.showLoading(context);
		}
		final String loginName2 = loginName;
		final String password2 = password;
		LoginRequest rmr = new LoginRequest();
		rmr.setLoginname(loginName2);
		rmr.setPassword(password2);
		RequestManagerZK rm = new RequestManagerZK();
		
		rm.startHttpRequest(context, rmr, new IResponseCallBack() {
			
			@Override
			public void onSuccess(Model_responseResult result) {
				UserP2P model = ZKBCApplication.getInstance().getP2pUser();
				model.setLoginname(loginName2);
				model.setLoginPwd(password2);
				model.setSessionId(result.sessionId);
				callBack.onSuccess(model);
			}

			@Override
			public void onFailure(Model_responseResult result) {
				callBack.onFailure();
			}

			@Override
			public void failure() {
				callBack.failure();
			}
		});
	}
	/**
	 * 登录
	 * @param context
	 * @param loginName
	 * @param password
	 * @param callBack
	 */
	public static void startHttpDoLogin(final Context context, String loginName, String password, final UserCallBack callBack) {
		// The dialog is shown unconditionally here; startHttpAccount is later called with flag
		// false, so it does not show a second one.
		DialogUtil.showLoading(context);
		final String loginName2 = loginName;
		final String password2 = password;
		LoginRequest rmr = new LoginRequest();
		rmr.setLoginname(loginName2);
		rmr.setPassword(password2);
		rmr.setDeviceid(DeviceUtils.getImei(context));
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(context, rmr, new IResponseCallBack() {
			
			@Override
			public void onSuccess(Model_responseResult result) {
				// 进行账户信息查询
				UserP2P model = new UserP2P();
				model.setLoginname(loginName2);
				model.setLoginPwd(password2);
				model.setSessionId(result.sessionId);
				// Unlike the isHand variant, a fresh UserP2P is built here and only becomes the
				// session user inside startHttpAccount's success handler.
				startHttpAccount(context,result.sessionId,model,false,callBack);
			}

			@Override
			public void onFailure(Model_responseResult result) {
				DialogUtil.dismisLoading();
				// A rejected login shows the server's statusMessage as a short toast centred on
				// screen, after the dialog is dismissed.
				Toast toast = Toast.makeText(context, result.statusMessage, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				callBack.onFailure();
			}

			@Override
			public void failure() {
				callBack.failure();
			}
		});
	}
	/**
	 * 登录
	 * @param context
	 * @param loginName
	 * @param password
	 * @param callBack
	 */
	public static void startHttpDoLogin(final Context context, String loginName, 
			String password, boolean flag, final UserCallBack callBack) {
		// Same flow as the overload above, except that flag controls the loading dialog and a
		// rejected login is shown in a hint dialog instead of a toast.
		if (flag) {
			DialogUtil.showLoading(context);
		}
		final String loginName2 = loginName;
		final String password2 = password;
		LoginRequest rmr = new LoginRequest();
		rmr.setLoginname(loginName2);
		rmr.setPassword(password2);
		rmr.setDeviceid(DeviceUtils.getImei(context));
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(context, rmr, new IResponseCallBack() {
			
			@Override
			public void onSuccess(Model_responseResult result) {
				// 进行账户信息查询
				UserP2P model = new UserP2P();
				model.setLoginname(loginName2);
				model.setLoginPwd(password2);
				model.setSessionId(result.sessionId);
				startHttpAccount(context,result.sessionId,model,false,callBack);
			}

			@Override
			public void onFailure(Model_responseResult result) {
				DialogUtil.dismisLoading();
				DialogUtil.showHintDialog(context,result.statusMessage);
				callBack.onFailure();
			}

			@Override
			public void failure() {
				callBack.failure();
			}
		});
	}

	/**
	 * Fetches the account for sessionId and fills model from the response. context is cast to
	 * Activity, so passing any other Context throws ClassCastException before the request starts.
	 * flag shows the loading dialog for callers that have not already shown one.
	 */
	public static void startHttpAccount(final Context context,final String sessionId,final UserP2P model,boolean flag,final UserCallBack callBack) {
		GetMyAccountRequest rmr = new GetMyAccountRequest();
		rmr.setSessionId(sessionId);
		if (flag) {
			DialogUtil.showLoading(context);
		}
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest((Activity) context, rmr, new IResponseCallBack() {
			@Override
			public void onSuccess(Model_responseResult result) {
				HashMap<String, String> map = result.responseMap;
				// model is set as the session before its fields are filled from map; a key missing
				// from map means its setter receives null.
				ZKBCApplication.getInstance().setSession(model);
				model.setActualBorrowamount(map.get("actualloanamount"));//	实际借款总金额
				model.setAuthstat(map.get("authstat"));//	是否已经实名验证
				model.setBalamount(map.get("balamount"));//	账户余额,投资金额，不包括冻结金额
				model.setBorrowamount(map.get("borrowamount"));//借款总金额
				model.setEmail(map.get("email"));//	邮箱
				model.setFrozenamount(map.get("frozenamount"));// 冻结金额
				model.setInterest(map.get("interest"));// 应付利息
				model.setInvestamount(map.get("investamount"));// 	总投资金额
				model.setAccountbankname(map.get("accountbankname"));// 开户行
				model.setCardno(map.get("cardno"));// 银行帐号
				model.setIsrealname(map.get("isrealname"));// 是否绑定银行卡
				model.setPayaccountstat(map.get("payaccountstat"));// 绑卡状态
				model.setPhonenumber(map.get("phonenumber"));// 联系电话
				model.setPrincipal(map.get("principal"));//在投本金,投资已计息的金额
				model.setRepayamount(map.get("repayamount"));// 应付本息
				model.setLoginname(map.get("loginname"));// 用户名
				model.setBankid(map.get("bankid"));// 银行卡ID
				model.setRealname(map.get("realname"));// 真实名字
				model.setIdcardnumber(map.get("idcardnumber"));// 身份证号
				model.setPayaccountname(map.get("payaccountname"));// 已绑定第三方机构名称
				model.setWebsitename(map.get("websitename"));// 网站名称
				model.setToCollectRedmoneyInterest(map.get("tocollectredmoneyinterest"));//	应收红包利息
				model.setTotalmoney(map.get("totalmoney"));//总资产
				model.setTotalearn(map.get("totalearn"));//累积收益
				model.setTotalneed(map.get("totalneed"));//待收投资本金
				
				model.setUserid(map.get("userid"));
				model.setMoldId(map.get("moldId"));//用户类别
				model.setTotaltointerest(map.get("totaltointerest"));//在投利息
				model.setTotalassertnew(map.get("totalassertnew"));//网站累计总资产
				
				model.setMaxCash(map.get("maxCash"));
				model.setMinCash(map.get("minCash"));
				model.setUsableCashCount(map.get("usableCashCount"));
				
				model.setLoginUserId(map.get("loginUserId"));
				// unbindStatus is parsed only when present and not the literal text "null"; any
				// other non-numeric value makes Integer.parseInt throw NumberFormatException.
				if(!TextUtils.isEmpty(map.get("unbindStatus")) && !map.get("unbindStatus").equals("null")){
					model.setUnbindStatus(Integer.parseInt(map.get("unbindStatus")));
				}
				model.setBankCardNo(map.get("bankCardNo"));
				model.setBankMobile(map.get("bankMobile"));

				// 记录个人/企业标示
				if(StringUtil.isNotBlank(map.get("roles"))&&!map.get("roles").equals("null")){
				model.setRoles(Integer.valueOf(map.get("roles")));
				}
				// A roles value of 3 ends the login here: the dialog is dismissed, a hint is
				// shown, the session is cleared, and no callback method is called.
				if(model.getRoles()==3){//3 企业
					DialogUtil.dismisLoading();
					DialogUtil.showHintDialog(context,"暂不支持企业用户登录");
					ZKBCApplication.getInstance().clearSession();
					return;
				}
				
				callBack.onSuccess(model);
			}

			@Override
			public void onFailure(Model_responseResult result) {
				DialogUtil.dismisLoading();
				// Only status codes -100 and -1 reach callBack.onFailure; any other code shows
				// statusMessage in a hint dialog and the callback is not notified.
				if(result.statusCode==-100||result.statusCode==-1){
					callBack.onFailure();
				}else{
				DialogUtil.showHintDialog(context,result.statusMessage);
				}
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				callBack.failure();
			}
		});
	}
	
	/**
	 * onFailure and failure are separate paths: onFailure follows a rejected request, while
	 * failure mirrors RequestManagerZK's own failure callback.
	 */
	public interface UserCallBack {
		void onSuccess(UserP2P user);
		void onFailure();
		void failure();
	}
}
