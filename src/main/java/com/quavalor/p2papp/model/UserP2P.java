/*
 * Holds one user's login, session, account balance, bank card and profile completion data as a
 * mutable holder with no logic. Nearly every field is public, so a setter and a direct field write
 * change the same value and either can be used; moldId is the exception, reachable only through
 * its getter and setter. Money amounts, counts and most status codes are kept as Strings exactly
 * as supplied, so any parsing or arithmetic happens in callers. A new instance starts with null
 * references, false flags and zero for unbindStatus and roles.
 */
package com.quavalor.p2papp.model;

/**
 * 注册登陆信息
 * 
 */
public class UserP2P {
	/**
	 * 用户表中的UUID为User的ID 工号或者是员工号
	 */
	public String userid;
	/**
	 * 解绑状态
	 */
	public int unbindStatus;
	/**
	 * 最高提现金额
	 */
	public String maxCash;
	/**
	 * 最低提现金额
	 */
	public String minCash;
	/**
	 * 用户可用现金数额
	 */
	public String usableCashCount;

	/**
	 * 一次性设置手势密码后保存原始手势密码
	 */
	public String gesturePwd;

	/**
	 * 是否有个人信息
	 */
	public boolean ishaveperinfo;
	/**
	 * 是否有工作信息
	 */
	public boolean ishaveworkinfo;
	/**
	 * 是否有联系人信息
	 */
	public boolean ishaveconectinfo;
	/**
	 * 是否有财务信息
	 */
	public boolean ishavemoneyinfo;
	/**
	 * 是否有上传信息
	 */
	public boolean isuploadinfo;

	/** 可用余额 */
	public String balance;
	/** 总资产 */
	public String totalmoney;
	/** 总负债 */
	public String totalneed;
	/** 总收益 */
	public String totalearn;

	/** 银行卡号 */
	public String bankCardNo;

	/**
	 * 待收红包利息
	 */
	public String toCollectRedmoneyInterest;
	/**
	 * @用户会话ID
	 */
	public String uuidString;

	/**
	 * 未读消息数
	 */
	public String unReadMsgCount;
	/**
	 * 银行卡验证状态
	 */
	public String bankstat;
	/**
	 * 是否实名
	 */
	public String isrealname;
	/**
	 * 登陆用户账号
	 */
	public String loginname;
	/**
	 * @用户会话ID
	 */
	public String sessionId;
	/**
	 * 登陆用户名字
	 */
	public String realname;
	/**
	 * 可用余额--我的账户
	 */
	public String balamount;
	/**
	 * 投资金额--我的账户
	 */
	public String investamount;
	/**
	 * 借款金额--我的账户
	 */
	public String borrowamount;
	/**
	 * 身份证号
	 */
	public String idcardnumber;
	/**
	 * 和用户交互的角色 归属值为2(借款用户) 3(投资用户)
	 */
	public int roles;
	/**
	 * 用户状态值判定
	 */
	public String statusString;
	/**
	 * Holds the login password exactly as set; nothing here hashes, clears or checks it, and
	 * getLoginPwd returns the same String.
	 */
	public String loginPwd;
	/**
	 * 所属银行
	 */
	public String accountbankname;
	/**
	 * 所属银行ID
	 */
	public String bankid;
	/**
	 * 登录用户id
	 */
	public String loginUserId;
	/**
	 * 银行卡号
	 */
	public String cardno;

	/**
	 * 待还金额
	 */
	public String repayamount;
	/**
	 * 冻结金额
	 */
	public String frozenamount;
	/**
	 * 借款金额
	 */
	public String actualBorrowamount;
	/**
	 * 本金
	 */
	public String principal;

	/**
	 * 利息
	 */
	public String interest;
	/**
	 * 手机号码
	 */
	public String phonenumber;
	/**
	 * Email
	 */
	public String email;
	/**
	 * 认证状态
	 */
	public String authstat;
	/**
	 * 实名认证状态
	 */
	public String payaccountstat;
	/**
	 * 业务申请id
	 */
	private String moldId;
	/**
	 * 支付账户名
	 */
	public String payaccountname;
	/**
	 * 网站名
	 */
	public String websitename;

	/**
	 * 借款人信息标记
	 */
	public boolean isFinishAllInfo;

	/**
	 * 待收本息（总收益更新时）
	 */
	public String totaltointerest;
	/**
	 * 总资产（新）
	 */
	public String totalassertnew;
	/**
	 * 银行卡绑定手机号
	 */
	public String bankMobile;

	/**
	 * The getter that pairs with this setter is spelled getUnBindStatus, with a capital B.
	 */
	public void setUnbindStatus(int unbindStatus) {
		this.unbindStatus = unbindStatus;
	}

	/**
	 * Returns 0 until setUnbindStatus or a direct field write assigns a value, since int fields
	 * default to zero.
	 */
	public int getUnBindStatus() {
		return unbindStatus;
	}

	/**
	 * loginUserId is separate from userid; updating one leaves the other unchanged.
	 */
	public String getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	/**
	 * maxCash and minCash are Strings, so comparing a withdrawal against them needs parsing by the
	 * caller; nothing here checks that minCash does not exceed maxCash.
	 */
	public String getMaxCash() {
		return maxCash;
	}

	public void setMaxCash(String maxCash) {
		this.maxCash = maxCash;
	}

	public String getMinCash() {
		return minCash;
	}

	public void setMinCash(String minCash) {
		this.minCash = minCash;
	}

	public String getUsableCashCount() {
		return usableCashCount;
	}

	public void setUsableCashCount(String usableCashCount) {
		this.usableCashCount = usableCashCount;
	}

	/**
	 * balance, balamount and usableCashCount are three independent fields; setting one does not
	 * update the others, so callers must write the one a given screen reads.
	 */
	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * totalmoney and totalassertnew are stored independently; neither is derived from the other or
	 * from balance.
	 */
	public String getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}

	public String getTotalneed() {
		return totalneed;
	}

	public void setTotalneed(String totalneed) {
		this.totalneed = totalneed;
	}

	/**
	 * totalearn is stored as given and not computed from principal, interest or totaltointerest.
	 */
	public String getTotalearn() {
		return totalearn;
	}

	public void setTotalearn(String totalearn) {
		this.totalearn = totalearn;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getToCollectRedmoneyInterest() {
		return toCollectRedmoneyInterest;
	}

	public void setToCollectRedmoneyInterest(String toCollectRedmoneyInterest) {
		this.toCollectRedmoneyInterest = toCollectRedmoneyInterest;
	}

	/**
	 * accountbankname and bankid are set separately, so a caller changing banks must update both
	 * to keep them consistent.
	 */
	public String getAccountbankname() {
		return accountbankname;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public void setAccountbankname(String accountbankname) {
		this.accountbankname = accountbankname;
	}

	/**
	 * cardno and bankCardNo are two separate fields for a card number; writing one does not change
	 * the other.
	 */
	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	/**
	 * unReadMsgCount is a String, so a badge count needs parsing and null handling by the caller.
	 */
	public String getUnReadMsgCount() {
		return unReadMsgCount;
	}

	public void setUnReadMsgCount(String unReadMsgCount) {
		this.unReadMsgCount = unReadMsgCount;
	}

	public String getStatusString() {
		return statusString;
	}

	public void setStatusString(String statusString) {
		this.statusString = statusString;
	}

	public String getBankstat() {
		return bankstat;
	}

	public void setBankstat(String bankstat) {
		this.bankstat = bankstat;
	}

	/**
	 * uuidString and sessionId are separate fields; setSessionId leaves uuidString as it was, and
	 * the reverse holds too.
	 */
	public String getUuidString() {
		return uuidString;
	}

	public void setUuidString(String uuidString) {
		this.uuidString = uuidString;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	/**
	 * Uses the is prefix while the profile flag getters below use getIs, so both spellings appear
	 * in this class.
	 */
	public boolean isFinishAllInfo() {
		return isFinishAllInfo;
	}

	public void setFinishAllInfo(boolean isFinishAllInfo) {
		this.isFinishAllInfo = isFinishAllInfo;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	/**
	 * Returns the gesture password exactly as stored by setGesturePwd; no comparison or encoding
	 * happens here.
	 */
	public String getGesturePwd() {
		return gesturePwd;
	}

	public void setGesturePwd(String gesturePwd) {
		this.gesturePwd = gesturePwd;
	}

	/**
	 * The five profile flags start false and change only through their setters or direct field
	 * writes; nothing here derives isFinishAllInfo from them.
	 */
	public boolean getIshaveperinfo() {
		return ishaveperinfo;
	}

	public void setIshaveperinfo(boolean ishaveperinfo) {
		this.ishaveperinfo = ishaveperinfo;
	}

	public boolean getIshaveworkinfo() {
		return ishaveworkinfo;
	}

	public void setIshaveworkinfo(boolean ishaveworkinfo) {
		this.ishaveworkinfo = ishaveworkinfo;
	}

	public boolean getIshavemoneyinfo() {
		return ishavemoneyinfo;
	}

	public void setIshavemoneyinfo(boolean ishavemoneyinfo) {
		this.ishavemoneyinfo = ishavemoneyinfo;
	}

	public boolean getIshaveconectinfo() {
		return ishaveconectinfo;
	}

	public void setIshaveconectinfo(boolean ishaveconectinfo) {
		this.ishaveconectinfo = ishaveconectinfo;
	}

	public boolean getIsuploadinfo() {
		return isuploadinfo;
	}

	public void setIsuploadinfo(boolean isuploadinfo) {
		this.isuploadinfo = isuploadinfo;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getBalamount() {
		return balamount;
	}

	public void setBalamount(String balamount) {
		this.balamount = balamount;
	}

	public String getInvestamount() {
		return investamount;
	}

	public void setInvestamount(String investamount) {
		this.investamount = investamount;
	}

	public String getBorrowamount() {
		return borrowamount;
	}

	public void setBorrowamount(String borrowamount) {
		this.borrowamount = borrowamount;
	}

	public String getIsrealname() {
		return isrealname;
	}

	public void setIsrealname(String isrealname) {
		this.isrealname = isrealname;
	}

	/**
	 * roles stays 0 until set; any int is accepted, including values other than 2 and 3.
	 */
	public int getRoles() {
		return roles;
	}

	public void setRoles(int roles) {
		this.roles = roles;
	}

	/**
	 * repayamount, frozenamount and actualBorrowamount are plain Strings; no sum or check ties
	 * them to principal and interest.
	 */
	public String getRepayamount() {
		return repayamount;
	}

	public void setRepayamount(String repayamount) {
		this.repayamount = repayamount;
	}

	public String getFrozenamount() {
		return frozenamount;
	}

	public void setFrozenamount(String frozenamount) {
		this.frozenamount = frozenamount;
	}

	public String getActualBorrowamount() {
		return actualBorrowamount;
	}

	public void setActualBorrowamount(String actualBorrowamount) {
		this.actualBorrowamount = actualBorrowamount;
	}

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAuthstat() {
		return authstat;
	}

	public void setAuthstat(String authstat) {
		this.authstat = authstat;
	}

	public String getPayaccountstat() {
		return payaccountstat;
	}

	public void setPayaccountstat(String payaccountstat) {
		this.payaccountstat = payaccountstat;
	}

	/**
	 * idcardnumber is kept as given, with no format or length check.
	 */
	public String getIdcardnumber() {
		return idcardnumber;
	}

	public void setIdcardnumber(String idcardnumber) {
		this.idcardnumber = idcardnumber;
	}

	public String getPayaccountname() {
		return payaccountname;
	}

	public void setPayaccountname(String payaccountname) {
		this.payaccountname = payaccountname;
	}

	public String getWebsitename() {
		return websitename;
	}

	public void setWebsitename(String websitename) {
		this.websitename = websitename;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	/**
	 * Only accessor pair for moldId, which unlike the other fields is private; direct field access
	 * from outside the class does not compile.
	 */
	public String getMoldId() {
		return moldId;
	}

	public void setMoldId(String moldId) {
		this.moldId = moldId;
	}

	public String getTotaltointerest() {
		return totaltointerest;
	}

	public void setTotaltointerest(String totaltointerest) {
		this.totaltointerest = totaltointerest;
	}

	/**
	 * totalassertnew is stored beside totalmoney rather than replacing it.
	 */
	public String getTotalassertnew() {
		return totalassertnew;
	}

	public void setTotalassertnew(String totalassertnew) {
		this.totalassertnew = totalassertnew;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	/**
	 * bankMobile is stored apart from phonenumber, so the card's phone and the login phone can
	 * differ.
	 */
	public String getBankMobile() {
		return bankMobile;
	}

	public void setBankMobile(String bankMobile) {
		this.bankMobile = bankMobile;
	}

}
