/*
 * A loan product detail screen that fetches one loan's detail map by the loanId Intent extra and
 * fills its views from the reply. showDetailView decides from the status and login state whether
 * the amount box, the invest button and the all-in button are live, and starts a balance query
 * through initAccountView. startInvest runs judge and the account checks, then hands loanMap and
 * the amount to InvestRightNowActivity. A Timer started in onResume redraws a countdown each
 * second from the end time that initLoanView stores. afterTextChanged recomputes the expected
 * interest whenever the amount changes.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_loanType;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.quavalor.p2p.fep.message.protocol.SearchLoanDetailRequest;
import net.quavalor.p2p.fep.message.protocol.SubmitAddCloselyRequest;

public class Activity_companyProductDetial2 extends Activity_base implements
		View.OnClickListener, TextWatcher {

	private EditText etInvestAmount;
	private LinearLayout ll_status, tv_invest_history, remind_recharge,
			ll_priinterest;
	/**
	 * Start and step amounts from the loan detail's beginamount and increaseamount; they are null
	 * until showDetailView runs, and judge and the amount hint both read them.
	 */
	private String beginAmountStr, increaseamountStr;
	private TextView tv_status, tv_loan_detail, tv_fragment_mine_account_money,
			tv_time, tv_investnum, danbaoxiangqing, et_pre_intrest, yuan,
			tv_tvTerm, tv_tvTotalMoney, tv_tvCanInvestMoney, qiyejieshao,
			xiangmuxinxi, xiangguanwenjian, invest_record;
	private ProgressBar mcpv, horizontal_pb;
	/**
	 * Read from the Intent in onCreate and again in showDetailView, and passed as the "loanId"
	 * extra to every linked screen and to the favourite request.
	 */
	String loanId = "";
	/**
	 * Taken from the response's "borrowid" before showDetailView runs; startInvest compares it
	 * with the user's ids to block investing in one's own loan.
	 */
	String borrowId = "";
	String loginUserId = "";
	/**
	 * Balance text from the last successful PayAmountTask reply; while it is empty the all-in
	 * button does nothing.
	 */
	String availableAmount = "";
	/**
	 * Remaining investable amount with any 元 removed, set in showDetailView and used by the all-in
	 * button as its upper bound.
	 */
	String string_tvCanInvestMoney = "";
	private ImageView iv_com, iv_per;
	// 标题
	private TextView tvTitle;
	// 进度
	private TextView tvProgress;
	// 利息
	private TextView tvInstrest;
	// 总金额
	private TextView tvTotalMoney;
	// 可投金额
	private TextView tvCanInvestMoney;
	// 借款期限
	private TextView tvTerm;
	// 还款方式
	private TextView tvPayType;
	// 借款用途
	private TextView tvEndTime;
	/**
	 * Null until the detail request succeeds; afterTextChanged checks for null, while startInvest
	 * and judge read it directly and so expect the detail to have loaded.
	 */
	private HashMap<String, String> loanMap;
	private Button btn_investButton;
	private Button bt_collect;
	private Button btn_quantou;
	private TableRow tRowUseRow;
	private String status;
	/**
	 * Matched in onActivityResult together with result code 100, which marks the third-party pay
	 * account as registered.
	 */
	private static final int REQUEST_CODE_OPENCHARGE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_company_productdetial2);
		setTitleBack();
		// The starting Intent must carry extras with loanId; status and loanInfoType, when a caller
		// leaves them out, are taken from the loaded detail in showDetailView.
		loanId = getIntent().getExtras().getString("loanId");

		ll_status = (LinearLayout) findViewById(R.id.ll_status);
		tv_status = (TextView) findViewById(R.id.tv_invest_status);

		et_pre_intrest = (TextView) findViewById(R.id.et_pre_intrest);
		horizontal_pb = (ProgressBar) findViewById(R.id.horizontal_pb);
		tv_time = (TextView) findViewById(R.id.fragment_home_time);
		invest_record = (TextView) findViewById(R.id.invest_record);
		btn_investButton = (Button) findViewById(R.id.btn_investnow);

		bt_collect = (Button) findViewById(R.id.bt_collect);
		btn_quantou = (Button) findViewById(R.id.btn_quantou);
		btn_investButton.setOnClickListener(this);
		bt_collect.setOnClickListener(this);
		yuan = (TextView) findViewById(R.id.yuan);
		btn_quantou.setOnClickListener(this);
		danbaoxiangqing = (TextView) findViewById(R.id.danbaoxiangqing);
		danbaoxiangqing.setOnClickListener(this);
		xiangguanwenjian = (TextView) findViewById(R.id.xiangguanwenjian);
		xiangguanwenjian.setOnClickListener(this);
		tv_invest_history = (LinearLayout) findViewById(R.id.tv_invest_history);
		tv_invest_history.setOnClickListener(this);
		tv_fragment_mine_account_money = (TextView) findViewById(R.id.tv_fragment_mine_account_money);
		tv_investnum = (TextView) findViewById(R.id.tv_investnum);
		tRowUseRow = (TableRow) findViewById(R.id.tr_use);
		etInvestAmount = (EditText) findViewById(R.id.etInvestAmount);
		etInvestAmount.addTextChangedListener(this);
		tv_loan_detail = (TextView) findViewById(R.id.tv_loan_detail);
		// Defaults to true when the extra is absent; false hides the invest button, while the
		// detail link keeps the visibility it has in the layout.
		boolean showPerson = getIntent().getBooleanExtra("showBorrowPersonInfo",
				true);
		if (showPerson) {
			tv_loan_detail.setVisibility(View.VISIBLE);
		} else
			btn_investButton.setVisibility(View.GONE);

		tv_loan_detail.setOnClickListener(this);
		mcpv = (ProgressBar) findViewById(R.id.mcpv);

		ll_priinterest = (LinearLayout) findViewById(R.id.ll_priinterest);
		// 开始请求借贷项目详情
		startRequestDetials(loanId);
	}

	public void initAccountView() {
		// Balance query run asynchronously; on success the balance is written to the application's
		// user, shown on screen and cached in availableAmount for the all-in button. Both outcomes
		// dismiss the loading dialog.
		PayAmountTask.PayAmountCallBack mCallBack = new PayAmountTask.PayAmountCallBack() {

			@Override
			public void onSuccess(QueryMoney response) {
				DialogUtil.dismisLoading();
				ZKBCApplication getInstance = ZKBCApplication.getInstance();
				getInstance.getP2pUser().setBalance(
						response.getMsg().get("availableAmount"));
				tv_fragment_mine_account_money
						.setText(response.getMsg().get(
								"availableAmount"));
				availableAmount = response.getMsg().get("availableAmount");
			}

			@Override
			public void onFailure() {
				DialogUtil.dismisLoading();
			}
		};
		new PayAmountTask(getContext(), false, mCallBack)
				.execute(new String[0]);
	}

	/**
	 * 开始请求借贷项目详情
	 * 
	 * @param loanId
	 *            借贷项目Id
	 */
	private void startRequestDetials(String loanId) {
		// The loading dialog opened here is closed by each of the three callbacks, so a new
		// callback path must dismiss it too.
		DialogUtil.showLoading(this);
		SearchLoanDetailRequest sldr = new SearchLoanDetailRequest();
		sldr.setLoanid(loanId);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(getApplicationContext(), sldr,
				new RequestManagerZK.IResponseCallBack() {
					@Override
					public void onSuccess(Model_responseResult response) {
						Log.e("lendhub", "loanMap=>" + response.realContent);
						loanMap = response.responseMap;

						DialogUtil.dismisLoading();
						// borrowId is stored before showDetailView so the click listeners built
						// there pass the right value.
						borrowId = loanMap.get("borrowid");
						showDetailView(loanMap);

					}

					@Override
					public void onFailure(Model_responseResult response) {
						DialogUtil.dismisLoading();
						Toast.makeText(getApplicationContext(),
								response.statusMessage, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void failure() {
						DialogUtil.dismisLoading();
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_loan_detail:
			// The label is chosen in showDetailView from the loan type, so it picks the screen:
			// "借款详情" opens Activity_comLoanDetail, "借款人详情" opens Activity_loanDetail, and any
			// other text does nothing.
			String text = tv_loan_detail.getText().toString();
			if (text.equals("借款详情")) {
				Intent intent1 = new Intent(getApplicationContext(),
						Activity_comLoanDetail.class);
				intent1.putExtra("loanId", loanId);
				intent1.putExtra("borrowId", borrowId);
				startActivity(intent1);
			} else if (text.equals("借款人详情")) {
				Intent intent1 = new Intent(getApplicationContext(),
						Activity_loanDetail.class);
				intent1.putExtra("loanId", loanId);
				intent1.putExtra("borrowId", borrowId);
				startActivity(intent1);
			}
			break;
		case R.id.tv_invest_history:
			Intent intent2 = new Intent(getApplicationContext(),
					Activity_investRecord.class);
			intent2.putExtra("loanId", loanId);
			startActivity(intent2);
			break;
		case R.id.btn_investnow:
			startInvest();
			break;
		case R.id.bt_collect:// 收藏
			if (ZKBCApplication.getInstance().isHasLogin()) {

				startHttpCollectRequest();
			} else {

				ZUtils.customToast(getApplicationContext(), "您尚未登录，请登录");
				startActivity(new Intent(this, Activity_login.class));

			}

			break;
		case R.id.btn_quantou:
			if (ZKBCApplication.getInstance().isHasLogin()) {
				// All-in fill: the smaller of the remaining amount and the balance, cut to an
				// integer. With 50000 remaining and a balance of 80000 the box gets 50000; with a
				// balance of 5999 it gets 5900. The value is not checked here; judge checks it
				// when the invest button is pressed.
				if (!TextUtils.isEmpty(string_tvCanInvestMoney)
						&& !TextUtils.isEmpty(availableAmount)) {
					double string_tvCanInvestMoney_double = Double
							.parseDouble(string_tvCanInvestMoney);

					double availableAmount_double = Double
							.parseDouble(availableAmount);
					if (availableAmount_double >= string_tvCanInvestMoney_double) {

						// Setting the text fires afterTextChanged, which recomputes the expected
						// interest for the new amount.
						etInvestAmount.setText((int) string_tvCanInvestMoney_double
								+ "");
						// Moves the cursor to the end of the text just written.
						etInvestAmount
								.setSelection((((int) string_tvCanInvestMoney_double)
										+ "").length());
					} else {// 余额不足时按100向下取整，如余额5999最多可投5900

						int touzi = ((int) (availableAmount_double / 100)) * 100;
						etInvestAmount.setText(touzi + "");
						etInvestAmount.setSelection((touzi + "").length());

					}
				}

			} else {
				ZUtils.customToast(getApplicationContext(), "您尚未登录，请登录");
				startActivity(new Intent(this, Activity_login.class));
			}

			break;
		case R.id.danbaoxiangqing:
			Intent intent3 = new Intent(getContext(),
					Activity_danbaoxiangqing.class);
			intent3.putExtra("loanId", loanId);
			intent3.putExtra("borrowId", borrowId);
			startActivity(intent3);
			break;
		case R.id.xiangguanwenjian:
			Intent intent4 = new Intent(getContext(),
					Activity_xiangguanwenjian.class);
			intent4.putExtra("loanId", loanId);
			intent4.putExtra("borrowId", borrowId);
			startActivity(intent4);
			break;
		}
	}

	/**
	 * Adds this loan to the user's favourites using the session id of the logged-in user; onClick
	 * only calls it after isHasLogin passes.
	 */
	public void startHttpCollectRequest() {
		DialogUtil.showLoading(this);
		SubmitAddCloselyRequest mRequest = new SubmitAddCloselyRequest();
		mRequest.setSessionId(ZKBCApplication.getInstance().getP2pUser()
				.sessionId);
		mRequest.setLoanid(loanId);
		RequestManagerZK mManager = new RequestManagerZK();
		mManager.startHttpRequest(this, mRequest,
				new RequestManagerZK.IResponseCallBack() {
					@Override
					public void onSuccess(Model_responseResult response) {
						DialogUtil.dismisLoading();
						Toast.makeText(getApplicationContext(), "收藏成功",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(Model_responseResult response) {
						DialogUtil.dismisLoading();
						Toast.makeText(getApplicationContext(),
								response.statusMessage, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void failure() {
						DialogUtil.dismisLoading();
					}

				});

	}

	/**
	 * Checks run in a fixed order and the first failure shows a toast and stops: login, own loan
	 * by login id, rendMold match, non-blank amount, own loan by user id, judge, then the
	 * payment-account checks. Only the last stage opens InvestRightNowActivity.
	 */
	public void startInvest() {
		String investAmount = etInvestAmount.getText().toString().trim();

		// 获取底部投资钱数
		// 判断规则是否符合
		UserP2P user = ZKBCApplication.getInstance().getP2pUser();
		if (user == null) {
			Toast.makeText(getApplicationContext(), "您尚未登录，请到我的账户登录",
					Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, Activity_login.class));

		} else {

			if ((borrowId).equals(user.getLoginUserId())) {
				ZUtils.customToast(this, "不能投自己的标");

			} else {
				// A substring test: the user's moldId has to appear somewhere in the loan's
				// rendMold string.
				if (!loanMap.get("rendMold").contains(user.getMoldId())) {
					Toast.makeText(getApplicationContext(), "您不能投此标",
							Toast.LENGTH_SHORT).show();
				} else {
					if (StringUtils.isNotBlank(investAmount)) {

						if (StringUtils.isNotBlank(user.getUserid())
								&& user.getUserid().equals(borrowId)) {
							ZUtils.customToast(this, "不能投自己发布的标");

						} else {
							if (judge()) {

								// With PAYTYPE "llzf" the gate is the real-name flag; for any
								// other pay type the gate is a registered pay account followed by
								// a repeat of the rendMold check.
								if (AppConstants.PAYTYPE.equals("llzf")) {
									Integer isrealname = Integer
											.valueOf(ZKBCApplication
													.getInstance()
													.getP2pUser().getIsrealname());
									// Integer.valueOf throws on a non-numeric isrealname. 0 and 2
									// stop here; any other value goes on to the invest screen.
									switch (isrealname) {
									case 0:
										ZUtils.customToast(getContext(),
												"您还未完成认证,请您先到我的账户进行认证!");
										startActivity(new Intent(this,
												Activity_iDCertify.class));
										break;
									case 2:
										ZUtils.customToast(getContext(),
												"您的身份认证审核中,无法认购");
										break;
									default:
										Intent intent = new Intent(this, InvestRightNowActivity.class);
										intent.putExtra("loanMap_detial", loanMap);
										intent.putExtra("tvInvestAmount", investAmount);
										startActivityForResult(intent, 1000);
										// The detail screen closes right after launching the
										// invest screen, so going back from there does not return
										// here.
										finish();
										break;
									}
								} else {
									final UserP2P p2pUser = ZKBCApplication
											.getInstance().getP2pUser();

									// payaccountstat is set to "已注册" in onActivityResult when the
									// account-opening request returns code 100, which lets this
									// branch pass on the next attempt.
									if (p2pUser.getPayaccountstat().contains(
											"已注册")) {
										String moldId = p2pUser.getMoldId();
										if (loanMap.get("rendMold").contains(
												moldId)) {
											Intent intent = new Intent(this,
													InvestRightNowActivity.class);
											intent.putExtra("loanMap_detial",
													loanMap);
											intent.putExtra("tvInvestAmount",
													investAmount);

											startActivityForResult(intent,
													1000);

											finish();
										} else {
											Toast.makeText(
													getApplicationContext(),
													"您没有权限投此标",
													Toast.LENGTH_SHORT).show();

										}
									}

									else {

										Toast.makeText(
												getApplicationContext(),
												"您还未完成认证,请您先到我的账户进行认证!",
												Toast.LENGTH_SHORT).show();

									}
								}

							}
						}
					} else {

						ZUtils.customToast(this, "请输入投资金额");

					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A RESULT_OK from the invest screen closes this screen as well.
		if (requestCode == 1000
				&& resultCode == RESULT_OK) {

			finish();

		}
		if (requestCode == REQUEST_CODE_OPENCHARGE && resultCode == 100) {
			// 投资人开通第三方成功
			String sessionId = ZKBCApplication.getInstance().getP2pUser()
					.getSessionId();
			// Updates only the in-memory user, so the next startInvest passes the "已注册" check
			// without reloading the account.
			ZKBCApplication.getInstance().getP2pUser()
					.setPayaccountstat("已注册");
			System.out.println("投资页中，开通第三方认证成功---");
		}

	}

	/**
	 * 输入投资金额时判断是否符合规定
	 * 
	 * @return true符合规定，false不符合规定
	 */
	public boolean judge() {
		// Each rule is tried in order and the first that matches shows its toast and leaves the
		// result false. With 10000 remaining, start 100 and step 100: 250 fails because
		// (250-100)%100 is 50; 300 passes; 10000 passes because it equals the remaining amount.
		// With 50 remaining and start 100, only 50 passes.
		boolean isLegalInputAmount = false;
		// 获取输入的钱数
		String money = etInvestAmount.getText().toString().trim();
		double i_money = CommonUtil.changeToDouble(money);
		// 获取Map数据库
		HashMap<String, String> map = loanMap;
		// Any exception thrown here leaves the result false with no toast shown.
		try {
			// 可投金额
			double i_subjectamount = CommonUtil.changeToDouble(map
					.get("subjectamount"));
			// 起投金额
			double i_beginamount = CommonUtil.changeToDouble(beginAmountStr);
			// 递增金额
			double i_increaseamount = CommonUtil
					.changeToDouble(increaseamountStr);
			// 投资金额 > 可投金额
			if (i_money > i_subjectamount) {
				ZUtils.customToast(this, "投资金额不能大于可投金额，请重新输入");
			}
			// 起投金额 > 可投金额 且 输入金额 != 可投金额
			else if ((i_beginamount > i_subjectamount)
					&& (i_money != i_subjectamount)) {
				ZUtils.customToast(this,
						"投资金额只能为" + map.get("subjectamount") + "元");

			}
			// 输入的金额 < 起投金额 且 可投金额 >= 起投金额
			else if ((i_money < i_beginamount)
					&& (i_beginamount <= i_subjectamount)) {
				ZUtils.customToast(this, "您输入的金额不能小于起投金额，请重新输入");

			}
			// 输入金额 > 起投金额 且 输入金额 != 可投金额 且
			// (输入金额-起投金额)不是递增金额的整数倍
			else if ((i_money > i_beginamount)
					&& (i_money != i_subjectamount)
					&& (!((i_money - i_beginamount) % i_increaseamount == 0.0D)))

			{
				ZUtils.customToast(this, "您输入的金额不符合规定，请重新输入");

			} else {
				isLegalInputAmount = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isLegalInputAmount;
	}

	/**
	 * 界面显示数据
	 */
	private void showDetailView(HashMap<String, String> map) {
		// 加载标的信息
		try {
			// Runs first so the countdown has its end time even if a later step throws.
			initLoanView(map);
			iv_com = (ImageView) findViewById(R.id.borrowdetail_com_icon);
			iv_per = (ImageView) findViewById(R.id.borrowdetail_per_icon);
			// Type "1" hides the company icon and labels the link for the borrower's detail; type
			// "2" hides the use row and the person icon. Other values leave the layout and label
			// as they are.
			String type = map.get("type");
			if (type.equals("1")) {
				iv_com.setVisibility(View.INVISIBLE);
				tv_loan_detail.setText("借款人详情");

			} else if (type.equals("2")) {
				tRowUseRow.setVisibility(View.INVISIBLE);
				iv_per.setVisibility(View.INVISIBLE);
				tv_loan_detail.setText("借款详情");

			}
			// 标题
			tvTitle = (TextView) findViewById(R.id.tvTitle);
			// 进度
			tvProgress = (TextView) findViewById(R.id.tvProgress);
			// 利息
			tvInstrest = (TextView) findViewById(R.id.tvInstrest);
			// 总金额
			tvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
			// 可投金额
			tvCanInvestMoney = (TextView) findViewById(R.id.tvCanInvestMoney);
			// 借款期限
			tvTerm = (TextView) findViewById(R.id.tvTerm);
			tv_tvTerm = (TextView) findViewById(R.id.tv_tvTerm);
			// 还款方式
			tvPayType = (TextView) findViewById(R.id.tvPayType);
			// 借款用途
			tvEndTime = (TextView) findViewById(R.id.tvEndTime);
			tv_tvCanInvestMoney = (TextView) findViewById(R.id.tv_tvCanInvestMoney);
			tv_tvTotalMoney = (TextView) findViewById(R.id.tv_tvTotalMoney);

			// 标题
			tvTitle.setText(map.get("title") == null ? "" : map
					.get("title"));
			setTitleText(map.get("title") == null ? "" : map.get("title"));
			// 利息
			String string_tvInstrest = map.get("interest");
			// Keeps the part before the decimal point, e.g. "12.50" shows 12. A value without "."
			// makes indexOf return -1, substring throws, and the outer catch leaves every later
			// view unfilled.
			String newstring = (string_tvInstrest.substring(0,
					string_tvInstrest.indexOf(".")));
			tvInstrest.setText(newstring);
			// 总金额
			String string_tvTotalMoney = map.get("amount");
			string_tvTotalMoney = string_tvTotalMoney.replace("元", "");
			// 此处的金额带小数（如4000.00），取小数点前的整数部分

			String newstring_tvTotalMoney = (string_tvTotalMoney.substring(0,
					string_tvTotalMoney.indexOf(".")));
			// Integer parts of up to 4 digits are shown as-is in 元, for example "4000.00" shows
			// 4000 元. Longer values are shown in 万, as 可投 below: "100000.00" shows 10 万 and
			// "55000.00" shows 5.5 万.
			if (newstring_tvTotalMoney.length() <= 4) {// 小额投标
				tvTotalMoney.setText(newstring_tvTotalMoney);
				tv_tvTotalMoney.setText("元");
			} else {
				String s = new BigDecimal(string_tvTotalMoney).movePointLeft(4)
						.stripTrailingZeros().toPlainString();
				tvTotalMoney.setText(s);
				tv_tvTotalMoney.setText("万");
			}

			// 可投金额
			string_tvCanInvestMoney = map.get("subjectamount");
			string_tvCanInvestMoney = string_tvCanInvestMoney
					.replace("元", "");
			// From 10000 up the amount is divided by 10000 and printed as a double with 万, e.g.
			// 25000 shows 2.5 and 10000 shows 1.0; below that the integer part is shown in 元, e.g.
			// 9999.99 shows 9999.
			double douboe_tvCanInvestMoney = Double
					.parseDouble(string_tvCanInvestMoney);
			if (douboe_tvCanInvestMoney >= 10000) {
				tv_tvCanInvestMoney.setText("万");
				douboe_tvCanInvestMoney = douboe_tvCanInvestMoney / 10000;
				tvCanInvestMoney.setText(douboe_tvCanInvestMoney
						+ "");
			} else {
				tv_tvCanInvestMoney.setText("元");
				tvCanInvestMoney.setText(((int) douboe_tvCanInvestMoney) + "");
			}

			// 投标次数
			String investorCount = map.get("investorCount");
			// The investor count is hidden when missing or "0".
			if (!TextUtils.isEmpty(investorCount)
					&& !investorCount.equals("0")) {
				tv_investnum.setVisibility(View.VISIBLE);
				tv_investnum.setText(investorCount);

			} else {
				tv_investnum.setVisibility(View.INVISIBLE);

			}
			String s = map.get("subjectamount");

			String strTerm = map.get("term");
			// A term holding 天 is shown in days; any other term is treated as months by removing
			// 个月.
			if (strTerm.contains("天")) {
				strTerm = strTerm.replace("天", "");
				tvTerm.setText(strTerm);
				tv_tvTerm.setText("天");
			} else {
				strTerm = strTerm.replace("个月", "");
				tvTerm.setText(strTerm);
				tv_tvTerm.setText("个月");
			}

			// 还款方式
			tvPayType.setText(map.get("repaytype"));
			String id = map.get("use");
			ArrayList<Model_loanType> loanTypeMaps = AppConstants.loanTypeMaps;
			// The loop has no break, so if several entries share the id the last one wins; with no
			// match tvEndTime keeps its previous text.
			for (Model_loanType model : loanTypeMaps) {
				if (model.getId().equals(id)) {
					tvEndTime.setText(model.getType());

				}
			}

			/**
			 * 加载 进度条
			 */
			String pbstr = map.get("progress");
			// Both bars take the progress cut to an int, e.g. "66.67" sets 66, while the text
			// shows it formatted to two decimals by formatDoubleDown.
			if (!TextUtils.isEmpty(pbstr)) {
				mcpv.setProgress((int) Double.parseDouble(pbstr));
				tvProgress.setText(CommonUtil.formatDoubleDown(Double
						.parseDouble(pbstr), 2));
				horizontal_pb.setProgress((int) Double.parseDouble(pbstr));

			} else {
				mcpv.setProgress(0);
				tvProgress.setText(CommonUtil.formatDoubleDown(0.0, 2));
				horizontal_pb.setProgress(0);

			}

			beginAmountStr = map.get("beginamount");
			System.out.print("---------------------------------------------------------"
					+ map.get("beginamount"));
			increaseamountStr = map.get("increaseamount");
			etInvestAmount.setHint("起投" + beginAmountStr + "元,递增"
					+ increaseamountStr + "元");
			// Only the integer part is kept so Integer.valueOf in the final check can parse it.
			String subjectAmount = CommonUtil
					.getNumFromStr(map.get("subjectamount"));
			if (subjectAmount.contains(".")) {
				String amountAubstring = (subjectAmount.substring(0,
						subjectAmount.indexOf(".")));
				subjectAmount = amountAubstring;
			}

			/**
			 * 加载投资按钮信息
			 */
			status = getIntent().getExtras().getString("status", map.get("status"));
			tv_status.setText(status);
			// While bidding is open, a logged-in user gets a balance query and an editable amount;
			// otherwise the balance label and button ask the user to log in, and tapping the label
			// opens the login screen.
			if (status.contains("投标中")) {
				btn_investButton.setClickable(true);
				if (ZKBCApplication.getInstance().isHasLogin()) {
					// 初始化账户资金信息
					initAccountView();

					yuan.setText("元");
					btn_investButton.setText("立即投资");

					etInvestAmount.setFocusable(true);

				} else {
					tv_fragment_mine_account_money.setText("请登录");
					tv_fragment_mine_account_money
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent i = new Intent(
											Activity_companyProductDetial2.this,
											Activity_login.class);
									startActivity(i);

								}

							});
					etInvestAmount.setFocusable(false);
					btn_investButton.setText("请登录");

				}

			} else {

				// For any other status the button shows the status text and cannot be clicked, the
				// all-in button is hidden and the amount box cannot take focus.
				if (ZKBCApplication.getInstance().isHasLogin()) {
					initAccountView();
					yuan.setText("元");
					btn_quantou.setVisibility(View.INVISIBLE);
					btn_investButton.setText(status);
					btn_investButton.setClickable(false);
					etInvestAmount.setFocusable(false);
				} else {

					tv_fragment_mine_account_money.setText("请登录");
					tv_fragment_mine_account_money
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent i = new Intent(
											Activity_companyProductDetial2.this,
											Activity_login.class);
									startActivity(i);

								}

							});
					etInvestAmount.setFocusable(false);
					btn_investButton.setText("请登录");
				}

			}
			loanId = getIntent().getExtras().getString("loanId");
			qiyejieshao = (TextView) findViewById(R.id.qiyejieshao);

			String loanInfoType = getIntent().getExtras().getString(
					"loanInfoType", map.get("loanInfoType"));
			// Any value other than "1" or "2" opens the housing-loan screen.
			if (loanInfoType.equals("1")) {
				qiyejieshao.setText("  企业信息");
				// The click listeners read loanId and borrowId when clicked, so they use whatever
				// the fields hold at that moment.
				qiyejieshao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent1 = new Intent(getApplicationContext(),
								Detile_Company.class);
						intent1.putExtra("loanId", loanId);
						intent1.putExtra("borrowId", borrowId);
						startActivity(intent1);
					}

				});
			} else if (loanInfoType.equals("2")) {
				qiyejieshao.setText("  小微贷信息");
				qiyejieshao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent1 = new Intent(getApplicationContext(),
								Activity_xiaoweidai.class);
						intent1.putExtra("loanId", loanId);
						intent1.putExtra("borrowId", borrowId);
						startActivity(intent1);
					}

				});
			} else {
				qiyejieshao.setText("  房贷信息");
				qiyejieshao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								Activity_fangdai.class);
						intent.putExtra("loanId", loanId);
						intent.putExtra("borrowId", borrowId);
						startActivity(intent);
					}

				});
			}

			// Only the exact status "投标中" with a positive remaining amount hides ll_status. Being
			// last, this step is skipped if anything earlier throws.
			if (status.equals("投标中") && Integer.valueOf(subjectAmount) > 0) {
				ll_status.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// Any exception stops filling the screen part way; it is only printed, and views set
			// before it keep their values.
			e.printStackTrace();
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {

	}

	/**
	 * Countdown end time in milliseconds since the epoch; it stays 0 until initLoanView sets it,
	 * so the countdown shows zeros before the detail loads.
	 */
	private long time;

	/**
	 * Lets an end time already in the past be stored only once, while a future end time always
	 * replaces time.
	 */
	private boolean hasTimeSet = false;

	/**
	 * Created with the Activity on the main thread, so handleMessage updates tv_time on the UI
	 * thread while the TimerTask runs on the Timer's own thread.
	 */
	private Handler timeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String string = (String) msg.obj;

			tv_time.setText(string);
		}
	};

	private Timer timer;

	@Override
	protected void onResume() {
		super.onResume();
		// Converts the remaining time to whole seconds and splits it, e.g. 3725 seconds gives
		// 1小时2分5秒; a negative remainder is clamped to 0 so a closed loan shows all zeros.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {

				int leftTime = (int) ((time - System.currentTimeMillis()) / 1000);
				if (leftTime < 0) {
					leftTime = 0;
				}
				int hourTime = leftTime / (60 * 60);
				int minTime = leftTime % (60 * 60) / 60;
				int secondTime = leftTime % (60 * 60) % 60;

				Message message = timeHandler.obtainMessage();
				message.obj = hourTime + "小时" + minTime + "分" + secondTime
						+ "秒后截止";
				message.sendToTarget();
			}

		};

		// Cancels any previous timer so only one task updates the label.
		if (timer != null) {
			timer.cancel();
		}
		// The true flag makes the Timer thread a daemon, and the task runs at once and then every
		// 1000 ms.
		timer = new Timer(true);
		timer.schedule(task, 0, 1000); // 立即执行，之后每1000ms执行一次

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the countdown while the screen is paused; onResume builds a new Timer.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void initLoanView(HashMap<String, String> map) {

		// A blank or missing endtime leaves time unchanged.
		String endtime = map.get("endtime");
		if (StringUtils.isNotBlank(endtime)) {

			long tempTime = getMills(endtime, "yyyy-MM-dd HH:mm:ss");
			if (tempTime <= System.currentTimeMillis()) {
				// 时间小于当前时间

				if (!hasTimeSet) {
					hasTimeSet = true;
					time = tempTime;
				}

			} else {
				time = tempTime;

			}
		}

	}

	/**
	 * 按给定格式将时间字符串转换成毫秒数
	 */
	public static long getMills(String str, String format) {

		// Parses in the device's default locale and time zone. On a ParseException the trace is
		// printed and date stays null, and Calendar.setTime then throws, so the failure reaches
		// showDetailView's catch.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.getTimeInMillis();
	}

	/**
	 * Required by TextWatcher; only afterTextChanged does any work.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A blank amount, or text typed before the detail has loaded, shows 0.00. Otherwise
		// countWithInvestmentDetail computes the expected interest from the amount and the loan's
		// interest, term and repay type; if it throws, the previous value stays on screen.
		String sAmount = etInvestAmount.getText().toString();
		if (StringUtils.isNotBlank(sAmount) && loanMap != null) {
			try {

				String intrestLast = ZUtils.countWithInvestmentDetail(sAmount,
						"", loanMap.get("interest"), loanMap.get("term"),
						loanMap.get("repaytype"));

				et_pre_intrest.setText(intrestLast);

			} catch (Exception e) {

				e.printStackTrace();
			}

		} else {
			et_pre_intrest.setText("0.00");

		}

	}

}
