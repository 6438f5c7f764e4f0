/*
 * Robolectric tests for the loan detail screen and the pages reached from it: investing, buying a
 * claim, favourites, and the company, personal and housing loan pages. Each test launches
 * TabHostActivity on a tab and opens rows or cards by the text they show, searched depth-first by
 * shows(). The stub server is reset before each test. AppConstants.PAYTYPE is set back to "hftx"
 * after each test, because some tests switch this static field to "llzf" and it would otherwise
 * carry into later tests. In the hftx flows the custody page ThirdWebActivity is played and its
 * result handed back to the screen that started it.
 */
package com.quavalor.p2papp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.peldelor.huifu_ServiceUrl;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Activity_Collect;
import com.quavalor.p2papp.ui.Activity_comLoanDetail;
import com.quavalor.p2papp.ui.Activity_companyProductDetial2;
import com.quavalor.p2papp.ui.Activity_danbaoxiangqing;
import com.quavalor.p2papp.ui.Activity_fangdai;
import com.quavalor.p2papp.ui.Activity_investRecord;
import com.quavalor.p2papp.ui.Activity_loanDetail;
import com.quavalor.p2papp.ui.Activity_login;
import com.quavalor.p2papp.ui.Activity_personalProductDetial;
import com.quavalor.p2papp.ui.Activity_xiangguanwenjian;
import com.quavalor.p2papp.ui.Activity_xiaoweidai;
import com.quavalor.p2papp.ui.Detile_Company;
import com.quavalor.p2papp.ui.InvestRightNowActivity;
import com.quavalor.p2papp.ui.MyImageView_Activity;
import com.quavalor.p2papp.ui.TabHostActivity;
import com.quavalor.p2papp.ui.ThirdWebActivity;
import com.renrofen.p2papp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Loan detail and its pages, invest, buy a claim, favourites. */
public class LoanJobsTest extends AppTestBase {
	/**
	 * These are the titles the helpers search for. In the page tests LOAN1, LOAN2 and LOAN3 open
	 * the company, personal and housing loan pages.
	 */
	private static final String LOAN1 = "某机械公司经营周转借款", LOAN2 = "个人消费借款", LOAN3 = "房屋装修抵押借款";

	@Before
	public void freshServer() {
		StubServer.reset();
	}

	@After
	public void defaultPayType() {
		// This runs even when a test fails, so a failed llzf test cannot leave the mode set for
		// the next one.
		AppConstants.PAYTYPE = "hftx";
	}

	// ------------------------------------------------------------------ the jobs

	/** Invest tab → loan detail: figures, countdown, balance, "全投", expected interest, favourite, records. */
	@Test
	public void loanDetailFromInvestTab_showsFiguresBalanceInterestAndRecords() {
		loginDemo();
		TabHostActivity tabs = tab(1);
		Activity_companyProductDetial2 d = openLoan(tabs, LOAN1);
		assertEquals("10", text(d, R.id.tvInstrest));
		// Amounts are split into a number view and a unit view, so the two texts are joined before
		// comparing.
		assertEquals("10万", text(d, R.id.tvTotalMoney) + text(d, R.id.tv_tvTotalMoney));
		assertEquals("5.5万", text(d, R.id.tvCanInvestMoney) + text(d, R.id.tv_tvCanInvestMoney));
		assertEquals("12个月", text(d, R.id.tvTerm) + text(d, R.id.tv_tvTerm));
		assertEquals("等额本息", text(d, R.id.tvPayType));
		assertEquals("资金周转", text(d, R.id.tvEndTime));
		assertEquals("45.00", text(d, R.id.tvProgress));
		assertEquals("2", text(d, R.id.tv_investnum));
		// The countdown changes every second, so the pattern accepts any seconds and any minute
		// from 50 to 59 after 119 hours.
		waitUntil(() -> text(d, R.id.fragment_home_time).matches("119小时5\\d分\\d+秒后截止"));
		// The balance is filled only after the account data arrives, so it is awaited.
		waitUntil(() -> "20000.00".equals(text(d, R.id.tv_fragment_mine_account_money)));
		assertEquals("立即投资", text(d, R.id.btn_investnow));
		assertEquals("  企业信息", text(d, R.id.qiyejieshao));

		click(d, R.id.btn_quantou);
		// 全投 fills in 20000, the same figure as the balance and below the 5.5万 still open.
		assertEquals("20000", text(d, R.id.etInvestAmount));
		type(d, R.id.etInvestAmount, "1000");
		// This matches equal monthly payments: 1000 at 10%/12 a month over 12 months gives a
		// payment of about 87.92, 1054.99 in all, so the interest is 54.99.
		assertEquals("54.99", text(d, R.id.et_pre_intrest));

		click(d, R.id.bt_collect);
		// The toast follows a server round trip, so it is awaited rather than read at once.
		waitUntil(() -> "收藏成功".equals(toast()));

		click(d, R.id.tv_invest_history);
		Activity_investRecord rec = follow(d, Activity_investRecord.class);
		ListView list = inner(rec, R.id.lv_invest_record);
		// Position 0 is a header, so 3 items means two records, which matches the investor count
		// of 2.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("13****000", text(first, R.id.tvInvestor));
		assertEquals("新手红包", text(first, R.id.tv_youhuaiquan));
		assertEquals("5000.00", text(first, R.id.tvAmount));
	}

	/** Detail → invest screen with fitting red packets → custody page INVESTNOW, which books the tender. */
	@Test
	public void investWithRedPacket_opensCustodyPageWithAmountLoanAndPacket() {
		loginDemo();
		// investScreen types the amount on the detail and returns once the red packet spinner has
		// its adapter.
		InvestRightNowActivity inv = investScreen(LOAN1, "1000");
		assertEquals("1000元", text(inv, R.id.tvInvestAmount));
		assertEquals("10.00%", text(inv, R.id.tvInstrest));
		Spinner packets = inv.findViewById(R.id.sp2);
		// The spinner items are joined by spaces; the last item is the choice of no packet.
		assertEquals("新手红包(全部标的) 加息券(全部标的) 无投资红包", entries(packets));
		// 950 is the 1000 typed less the 50 the selected packet is worth, the same 50 that appears
		// as redMoneyAmount in the URL.
		assertEquals("950元", text(inv, R.id.tv_realMoney));

		click(inv, R.id.btn_ok);
		ThirdWebActivity web = follow(inv, ThirdWebActivity.class);
		assertFalse(inv.isFinishing()); // it waits for the page's answer
		String sid = ZKBCApplication.getInstance().getP2pUser().getSessionId();
		// The INVESTNOW base is followed directly by the query: session, amount 1000, loan 1,
		// packet 1 worth 50, and userDevice=3.
		assertEquals(huifu_ServiceUrl.INVESTNOW + "sessionId=" + sid
				+ "&amount=1000&loanId=1&redMoneyId=1&redMoneyAmount=50&userDevice=3", web.getIntent().getStringExtra("url"));
		// playPage must end the page with RESULT_OK. receiveResult then passes the page's result
		// intent to the invest screen, as onActivityResult would.
		assertEquals(Activity.RESULT_OK, playPage(web));
		shadowOf(inv).receiveResult(web.getIntent(), Activity.RESULT_OK, shadowOf(web).getResultIntent());
		assertEquals("投资成功", toast());
		assertTrue(inv.isFinishing());

		Activity_companyProductDetial2 d = openLoan(tab(1), LOAN1);
		// 5.5万 less the 1000 just invested gives 5.4万, and the 20000 balance less the 950 paid
		// gives 19050.
		assertEquals("5.4万", text(d, R.id.tvCanInvestMoney) + text(d, R.id.tv_tvCanInvestMoney));
		waitUntil(() -> "19050.00".equals(text(d, R.id.tv_fragment_mine_account_money))); // the red packet paid 50
	}

	/** Invest tab, claims → claim detail → custody page TRANFERNOW → "认购成功", the claim leaves the list. */
	@Test
	public void buyClaimFromInvestTab_custodyPageConfirms() {
		loginDemo();
		TabHostActivity tabs = claimsTab();
		Activity_personalProductDetial p = openClaim(tabs, LOAN3);
		assertEquals("12.00", text(p, R.id.tvInstrest));
		assertEquals("6527.00", text(p, R.id.tvSoldPrice));
		assertEquals("6660.00", text(p, R.id.tvValue));
		assertEquals("10", text(p, R.id.tvTerm));
		assertEquals("等额本息", text(p, R.id.tvRepayType));

		click(p, R.id.btn_investnow);
		ThirdWebActivity web = follow(p, ThirdWebActivity.class);
		String url = web.getIntent().getStringExtra("url");
		assertEquals(huifu_ServiceUrl.TRANFERNOW + "sessionId=" + ZKBCApplication.getInstance().getP2pUser().getSessionId()
				+ "&loanInvestorId=105", url);
		// The result code is passed on as the page returned it, not asserted first.
		int result = playPage(web);
		shadowOf(p).receiveResult(web.getIntent(), result, shadowOf(web).getResultIntent());
		assertEquals("认购成功", toast());
		assertTrue(p.isFinishing());
		// After the purchase the reloaded list no longer shows LOAN3 at any row.
		assertEquals(-1, rowShowing(reloadedClaims(tabs), LOAN3));
	}

	/** A loan favourited on its detail page is listed under 标的收藏 and opens its detail. */
	@Test
	public void favouriteLoan_isListedAndOpensItsDetail() {
		loginDemo();
		TabHostActivity tabs = tab(1);
		Activity_companyProductDetial2 d = openLoan(tabs, LOAN1);
		click(d, R.id.bt_collect);
		waitUntil(() -> "收藏成功".equals(toast()));

		((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		// The favourites entry on tab 2 exists only after the switch, hence the wait.
		waitUntil(() -> tabs.findViewById(R.id.tvmyCollect) != null);
		click(tabs, R.id.tvmyCollect);
		Activity_Collect c = follow(tabs, Activity_Collect.class);
		ListView list = inner(c, R.id.lv_minecollect_product);
		// There are three items: the header and two favourites, LOAN1 first and then LOAN2, which
		// was already a favourite.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		View first = list.getAdapter().getView(1, null, list);
		assertEquals(LOAN1, text(first, R.id.tv_collect_title));
		assertEquals("投标中", text(first, R.id.tv_status));
		assertEquals(LOAN2, text(list.getAdapter().getView(2, null, list), R.id.tv_collect_title));

		// Clicking position 1 opens the first favourite's detail, which loads its title and
		// balance again.
		list.performItemClick(first, 1, 1);
		Activity_companyProductDetial2 again = follow(c, Activity_companyProductDetial2.class);
		waitUntil(() -> LOAN1.equals(text(again, R.id.tvTitle)));
		waitUntil(() -> "20000.00".equals(text(again, R.id.tv_fragment_mine_account_money)));
		assertEquals("立即投资", text(again, R.id.btn_investnow));
		assertEquals("  企业信息", text(again, R.id.qiyejieshao));
	}

	// ------------------------------------------------------------------ rules and branches

	/** Home tab: logged out the detail asks to log in; a loan not yet open shows its status and can't be invested. */
	@Test
	public void detailFromHomeTab_loggedOutAsksToLogIn_notOpenLoanIsLocked() {
		TabHostActivity tabs = tab(0);
		Activity_companyProductDetial2 d = openHomeCard(tabs, LOAN1);
		// Logged out, both the balance and the invest button show 请登录, and favouriting starts the
		// login screen.
		assertEquals("请登录", text(d, R.id.tv_fragment_mine_account_money));
		assertEquals("请登录", text(d, R.id.btn_investnow));
		click(d, R.id.bt_collect);
		assertEquals("您尚未登录，请登录", toast());
		assertEquals(Activity_login.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

		loginDemo();
		// The same tabs screen is reused after login. The not-yet-open loan shows the balance, but
		// its status locks investing: 全投 is invisible and the status row is shown.
		Activity_companyProductDetial2 later = openHomeCard(tabs, "某贸易公司短期借款");
		waitUntil(() -> text(later, R.id.tv_fragment_mine_account_money).equals("20000.00"));
		assertEquals("未开始", text(later, R.id.tv_invest_status));
		assertEquals("未开始", text(later, R.id.btn_investnow));
		assertEquals(View.INVISIBLE, later.findViewById(R.id.btn_quantou).getVisibility());
		assertEquals(View.VISIBLE, later.findViewById(R.id.ll_status).getVisibility());
	}

	/** The amount is checked against what is left, the start amount and the step; interest follows the repay type. */
	@Test
	public void investAmountRules_andExpectedInterestPerRepayType() {
		loginDemo();
		TabHostActivity tabs = tab(1);
		Activity_companyProductDetial2 d = openLoan(tabs, LOAN1);
		waitUntil(() -> "20000.00".equals(text(d, R.id.tv_fragment_mine_account_money)));
		// Each pair is an amount and the toast it must give: empty, above the 5.5万 left, below the
		// start amount, and 1050, which passes those two checks but breaks the step rule.
		String[][] refused = { { "", "请输入投资金额" }, { "60000", "投资金额不能大于可投金额，请重新输入" },
				{ "50", "您输入的金额不能小于起投金额，请重新输入" }, { "1050", "您输入的金额不符合规定，请重新输入" } };
		for (String[] r : refused) {
			type(d, R.id.etInvestAmount, r[0]);
			click(d, R.id.btn_investnow);
			assertEquals(r[1], toast());
		}
		// peek leaves the queue as it is; null shows that none of the four tries started another
		// screen.
		assertEquals(null, shadowOf(d).peekNextStartedActivity());

		Activity_companyProductDetial2 d2 = openLoan(tabs, LOAN2);
		type(d2, R.id.etInvestAmount, "1000");
		// 1000 × 9% × 6/12 = 45.00.
		assertEquals("45.00", text(d2, R.id.et_pre_intrest)); // 按期付息，到期还本, 6 months at 9%
		click(d2, R.id.bt_collect); // already among the seeded favourites
		waitUntil(() -> "已收藏过该标".equals(toast()));
		Activity_companyProductDetial2 d4 = openLoan(tabs, "某贸易公司短期借款");
		type(d4, R.id.etInvestAmount, "1000");
		// 1000 × 11% × 30/365 ≈ 9.04.
		assertEquals("9.04", text(d4, R.id.et_pre_intrest)); // 一次性还本付息, 30 days at 11%
	}

	/** Invest screen: the balance and the agreement are checked; in the llzf mode submitInvest books it on the server. */
	@Test
	public void investScreen_checksBalanceAndAgreement_llzfSubmitsInvest() {
		loginDemo();
		// 30000 is above the 20000 balance, so the invest screen refuses it with a toast.
		InvestRightNowActivity big = investScreen(LOAN1, "30000");
		click(big, R.id.btn_ok);
		assertEquals("可用余额不足，请充值", toast());

		AppConstants.PAYTYPE = "llzf";
		InvestRightNowActivity inv = investScreen(LOAN2, "1000");
		// The first click unticks the agreement box, so the submit shows the agreement alert; the
		// second click ticks it again.
		click(inv, R.id.cb);
		click(inv, R.id.btn_ok);
		assertEquals("请选中我们的协议", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(inv, R.id.cb);
		((Spinner) inv.findViewById(R.id.sp2)).setSelection(1);
		// Item 1 is the rate coupon. Idling runs the selection callback that recomputes the amount
		// paid.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1000元", text(inv, R.id.tv_realMoney)); // a rate coupon leaves the amount paid as it is
		click(inv, R.id.btn_ok);
		// In llzf mode no web page opens: the screen submits and finishes itself with RESULT_OK.
		waitUntil(inv::isFinishing);
		assertEquals("投资成功", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(inv).getResultCode());

		Activity_companyProductDetial2 d = openLoan(tab(1), LOAN2);
		// The remaining amount, the investor count and the balance reflect the booked tender. The
		// balance is 20000 less the full 1000, since the coupon pays nothing toward it.
		assertEquals("3.9万", text(d, R.id.tvCanInvestMoney) + text(d, R.id.tv_tvCanInvestMoney));
		assertEquals("2", text(d, R.id.tv_investnum));
		waitUntil(() -> "19000.00".equals(text(d, R.id.tv_fragment_mine_account_money)));
	}

	/** llzf claim purchase: one's own claim is refused by the server, another is bought and leaves the list. */
	@Test
	public void buyClaimLlzf_ownClaimRefused_otherBoughtAndGone() {
		AppConstants.PAYTYPE = "llzf";
		loginDemo();
		TabHostActivity tabs = claimsTab();
		// The server refuses LOAN1's claim, and only the toast shows it.
		Activity_personalProductDetial own = openClaim(tabs, LOAN1);
		click(own, R.id.btn_investnow);
		waitUntil(() -> "该债权不可购买".equals(toast()));

		Activity_personalProductDetial p = openClaim(tabs, LOAN3);
		click(p, R.id.btn_investnow);
		// Finishing is awaited first; then the toast and the claim's absence from the reloaded
		// list are checked.
		waitUntil(p::isFinishing);
		assertEquals("购买债权成功", toast());
		assertEquals(-1, rowShowing(reloadedClaims(tabs), LOAN3));
	}

	/** A company loan's pages: details, risk info, documents → full picture, company facts. */
	@Test
	public void companyLoanPages_showTheLoanForENTFacts() {
		// No login is needed: these pages depend only on the loan.
		TabHostActivity tabs = tab(1);
		Activity_companyProductDetial2 d = openLoan(tabs, LOAN1);
		// The link reads 借款详情 for this company loan and 借款人详情 for the personal loan below, and it
		// opens a different page in each case.
		assertEquals("借款详情", text(d, R.id.tv_loan_detail));
		click(d, R.id.tv_loan_detail);
		Activity_comLoanDetail com = follow(d, Activity_comLoanDetail.class);
		waitUntil(() -> !text(com, R.id.tv_com_loan_detail_prodes).isEmpty());
		assertEquals("企业采购原材料，短期资金周转", text(com, R.id.tv_com_loan_detail_prodes));
		assertEquals("示例融资担保有限公司", text(com, R.id.tv_com_loan_detail_gurantee_group));
		// Two company images are expected here, and the same two on the documents page.
		assertEquals(2, ((ViewGroup) com.findViewById(R.id.comImages)).getChildCount());

		click(d, R.id.danbaoxiangqing);
		Activity_danbaoxiangqing risk = follow(d, Activity_danbaoxiangqing.class);
		waitUntil(() -> !text(risk, R.id.tv_com_loan_detail_control_measure).isEmpty());
		assertEquals("股东连带担保，应收账款质押", text(risk, R.id.tv_com_loan_detail_control_measure));
		assertEquals("企业经营收入", text(risk, R.id.tv_com_loan_detail_money_source));

		click(d, R.id.xiangguanwenjian);
		Activity_xiangguanwenjian docs = follow(d, Activity_xiangguanwenjian.class);
		ViewGroup pics = docs.findViewById(R.id.comImages);
		waitUntil(() -> pics.getChildCount() == 2);
		// The second picture opens the full view with its own URI under the server base.
		pics.getChildAt(1).performClick();
		MyImageView_Activity pic = follow(docs, MyImageView_Activity.class);
		assertEquals(StubServer.BASE + "/static/pic/prototype/ent2.png", pic.getIntent().getStringExtra("uri"));

		click(d, R.id.qiyejieshao);
		Detile_Company co = follow(d, Detile_Company.class);
		waitUntil(() -> !text(co, R.id.l8_tv4).isEmpty());
		assertEquals("1200万", text(co, R.id.l1_tv2));
		assertEquals("1.8", text(co, R.id.l8_tv4));
		ListView facts = co.findViewById(R.id.list_gonshang);
		// The first fact row is read through the adapter, without scrolling.
		assertEquals("成立时间 : 2012-05-10", text(facts.getAdapter().getView(0, null, facts), R.id.text_name));
	}

	/** A personal loan: the borrower page with region names and the micro-loan page; a housing loan's page. */
	@Test
	public void personalAndHousingLoanPages_followLoanInfoType() {
		TabHostActivity tabs = tab(1);
		Activity_companyProductDetial2 d = openLoan(tabs, LOAN2);
		assertEquals("借款人详情", text(d, R.id.tv_loan_detail));
		click(d, R.id.tv_loan_detail);
		Activity_loanDetail who = follow(d, Activity_loanDetail.class);
		waitUntil(() -> !text(who, R.id.tv_userid).isEmpty());
		assertEquals("1002", text(who, R.id.tv_userid));
		assertEquals("大专", text(who, R.id.tv_edu));
		assertEquals("上海市", text(who, R.id.tv_add));
		assertEquals("20000元", text(who, R.id.tv_income));

		// The info link's text follows the loan type: 小微贷信息 here and 房贷信息 for the housing loan.
		assertEquals("  小微贷信息", text(d, R.id.qiyejieshao));
		click(d, R.id.qiyejieshao);
		Activity_xiaoweidai micro = follow(d, Activity_xiaoweidai.class);
		waitUntil(() -> !text(micro, R.id.borrower_information).isEmpty());
		assertTrue(text(micro, R.id.borrower_information).contains("年龄: 32"));
		// The blocks shown depend on the loan: list 7 shown and list 8 hidden here, list 4 hidden
		// and list 9 shown on the housing page.
		assertEquals(View.VISIBLE, micro.findViewById(R.id.message_list7).getVisibility());
		assertEquals(View.GONE, micro.findViewById(R.id.message_list8).getVisibility());

		Activity_companyProductDetial2 house = openLoan(tabs, LOAN3);
		assertEquals("  房贷信息", text(house, R.id.qiyejieshao));
		click(house, R.id.qiyejieshao);
		Activity_fangdai f = follow(house, Activity_fangdai.class);
		waitUntil(() -> !text(f, R.id.collateral_information).isEmpty());
		assertTrue(text(f, R.id.collateral_information).contains("房屋地址: 广州市天河区示例路1号"));
		assertEquals(View.GONE, f.findViewById(R.id.message_list4).getVisibility());
		assertEquals(View.VISIBLE, f.findViewById(R.id.message_list9).getVisibility());
	}

	// ------------------------------------------------------------------ helpers

	private static TabHostActivity tab(int index) {
		TabHostActivity tabs = launch(TabHostActivity.class);
		((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(index);
		// Idling after setCurrentTab lets the tab build its content before callers look up its
		// views.
		shadowOf(Looper.getMainLooper()).idle();
		return tabs;
	}

	/** The invest tab switched to the claims for sale. */
	private static TabHostActivity claimsTab() {
		// Checking rb_top2 switches the invest tab to claims for sale; clickRow waits for the rows
		// later.
		TabHostActivity tabs = tab(1);
		((RadioGroup) tabs.findViewById(R.id.rg_top_fragment)).check(R.id.rb_top2);
		return tabs;
	}

	/** Clicks the invest tab's row showing the title and waits for the detail it opens. */
	private static Activity_companyProductDetial2 openLoan(TabHostActivity tabs, String title) {
		// The detail is returned only once its title shows this loan, because it loads after the
		// click.
		clickRow(inner(tabs, R.id.lv_product), title);
		return loaded(follow(tabs, Activity_companyProductDetial2.class), title);
	}

	private static Activity_personalProductDetial openClaim(TabHostActivity tabs, String title) {
		clickRow(inner(tabs, R.id.lv_product), title);
		// The title is checked directly here, without waiting.
		Activity_personalProductDetial p = follow(tabs, Activity_personalProductDetial.class);
		assertEquals(title, text(p, R.id.tvTitle));
		return p;
	}

	private static Activity_companyProductDetial2 openHomeCard(TabHostActivity tabs, String title) {
		ViewGroup cards = tabs.findViewById(R.id.ll_invest_container);
		// A one-element array lets the lambda record the index it found, since captured locals
		// must be effectively final.
		int[] at = { -1 };
		waitUntil(() -> (at[0] = indexShowing(cards, title)) >= 0);
		cards.getChildAt(at[0]).performClick();
		return loaded(follow(tabs, Activity_companyProductDetial2.class), title);
	}

	private static Activity_companyProductDetial2 loaded(Activity_companyProductDetial2 d, String title) {
		waitUntil(() -> title.equals(text(d, R.id.tvTitle)));
		return d;
	}

	/** Detail with the amount typed, "立即投资" → the invest screen once its red packets are in. */
	private static InvestRightNowActivity investScreen(String title, String amount) {
		Activity_companyProductDetial2 d = openLoan(tab(1), title);
		// Typing waits until the balance text is no longer empty, the sign that the detail's
		// account data has arrived.
		waitUntil(() -> !"".equals(text(d, R.id.tv_fragment_mine_account_money)));
		type(d, R.id.etInvestAmount, amount);
		click(d, R.id.btn_investnow);
		InvestRightNowActivity inv = follow(d, InvestRightNowActivity.class);
		// The spinner gets its adapter once the red packets are in.
		waitUntil(() -> ((Spinner) inv.findViewById(R.id.sp2)).getAdapter() != null);
		return inv;
	}

	/** The claims list reloaded (in another order) once one of the two claims for sale is gone (a header row and one claim). */
	private static ListView reloadedClaims(TabHostActivity tabs) {
		ListView list = inner(tabs, R.id.lv_product);
		((RadioGroup) tabs.findViewById(R.id.rg_content_fragment)).check(R.id.rb_investMoneyAmount);
		// Checking the amount sort makes the list load again. A count of 2 is the header plus the
		// one claim left of the two.
		waitUntil(() -> list.getAdapter().getCount() == 2);
		return list;
	}

	private static ListView inner(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	private static void clickRow(ListView list, String shown) {
		int[] at = { -1 };
		// The wait retries until the row appears, rebuilding each row view on every try.
		waitUntil(() -> (at[0] = rowShowing(list, shown)) >= 0);
		// The found index is passed as both the position and the id.
		list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], at[0]);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int rowShowing(ListView list, String shown) {
		ListAdapter a = list.getAdapter();
		// The search starts after the header views and returns -1 when the adapter is null or no
		// row matches.
		for (int i = list.getHeaderViewsCount(); a != null && i < a.getCount(); i++)
			if (shows(a.getView(i, null, list), shown)) return i;
		return -1;
	}

	private static int indexShowing(ViewGroup g, String shown) {
		for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), shown)) return i;
		return -1;
	}

	private static boolean shows(View v, String s) {
		// A TextView matches only on exact text. A ViewGroup matches if any descendant does,
		// searched depth-first. Any other view never matches.
		if (v instanceof TextView) return s.equals(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
		return false;
	}

	private static String entries(Spinner s) {
		StringBuilder b = new StringBuilder();
		// Items are joined by single spaces in their toString form, with none before the first.
		for (int i = 0; i < s.getAdapter().getCount(); i++) b.append(i > 0 ? " " : "").append(s.getAdapter().getItem(i));
		return b.toString();
	}

}
