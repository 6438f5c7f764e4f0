/*
 * Tests the wealth tab's account page and the top-up and withdraw flows under Robolectric against
 * a stub server. Each test logs in as the demo user, a freshly registered user or an imported one,
 * and opens the main screen through wealthTab. It then checks texts, started intents, toasts and
 * dialogs. Expected balances come from what the server's balance post answers now, through
 * serverBalance. Returning to the page goes through backToAccount, which pauses and resumes the
 * controller that wealthTab stores in main, so wealthTab must run first.
 */
package com.quavalor.p2papp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.Toast;

import com.jalrevio.llzf_Activity_tixian;
import com.quavalor.p2papp.control.http.RequestManager;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.service.PayAmountTask;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.*;
import com.quavalor.p2papp.ui.fragment.Fragment_mine_myaccount;
import com.quavalor.p2papp.util.CommonUtil;
import com.renrofen.p2papp.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

/** The account page (wealth tab) with its gates, top up and withdraw. */
public class WealthJobsTest extends AppTestBase {

	/**
	 * Controller of the main screen; set by wealthTab and used by backToAccount, null until
	 * wealthTab has run.
	 */
	private ActivityController<TabHostActivity> main;

	/** Name, balance, total, the figures grid, hide/show, and the wealth breakdown. */
	@Test
	public void accountPageShowsTotalsAndFigures_hidesAmounts_opensWealthDetails() {
		UserP2P user = loginDemo();
		TabHostActivity tabs = wealthTab();
		assertEquals(DEMO_USER, text(tabs, R.id.tv_username_invester));
		String balance = text(tabs, R.id.tv_fragment_mine_account_money);
		// The balance shown must match what the server reports at this moment, not a cached
		// figure.
		assertEquals(serverBalance(), balance);
		// Total is balance plus frozen amount, principal and interest, added as doubles and then
		// passed through getTwoPoint; e.g. 100 + 0 + 50 + 2.5 sums to 152.5 before formatting.
		assertEquals(CommonUtil.getTwoPoint("" + (sum(balance, user.getFrozenamount(), user.getPrincipal(), user.getInterest()))),
				text(tabs, R.id.tv_fragment_mine_account_totalmoney));
		GridView grid = tabs.findViewById(R.id.gridview);
		// Nine figures while borrowing is shown; the isShowBorrow test expects four.
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("待收本金 " + CommonUtil.getTwoPoint(user.getPrincipal()) + "元", cell(grid, 0));
		assertEquals("待还资金 " + CommonUtil.getTwoPoint(user.getRepayamount()) + "元", cell(grid, 8));

		// Open hides the amounts and shows the closed picture; close brings the amounts back.
		click(tabs, R.id.open);
		assertEquals(View.GONE, tabs.findViewById(R.id.open_money).getVisibility());
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.close_pic).getVisibility());
		click(tabs, R.id.close);
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.open_money).getVisibility());

		click(tabs, R.id.details_of_wealth);
		DetailsOfWealth details = follow(tabs, DetailsOfWealth.class);
		// The details screen loads its own figures, so wait until its balance is filled before
		// comparing.
		waitUntil(() -> !text(details, R.id.tv_fragment_mine_account_money).isEmpty());
		assertEquals(balance, text(details, R.id.tv_fragment_mine_account_money));
		assertEquals(text(tabs, R.id.tv_fragment_mine_account_totalmoney), text(details, R.id.tv_fragment_mine_account_totalmoney));
		assertEquals(CommonUtil.getTwoPoint(user.getPrincipal()), text(details, R.id.principal));
		assertEquals(CommonUtil.getTwoPoint(user.getInvestamount()), text(details, R.id.investamount));
	}

	/** Each row of the account page opens its screen; top up and withdraw pass flags 1 and 0. */
	@Test
	public void accountRowsOpenTheirScreens() {
		loginDemo();
		TabHostActivity tabs = wealthTab();
		// Each row pairs a clickable view id with the activity class its click must start.
		Object[][] rows = { { R.id.tv_fragment_mine_personalData, Activity_personalData.class },
				{ R.id.btn_left_img, Activity_setting.class }, { R.id.btn_right_img, Activity_msgCenter.class },
				{ R.id.ll_calendar, Mine_Calendar.class }, { R.id.ll_activity, Activity_NewHuoDong.class },
				{ R.id.ll_red, Activity_redBag.class }, { R.id.ll_add, Activity_Integrate_i.class },
				{ R.id.tv_fragment_mine_investRecord, Activity_disperseRecord.class },
				{ R.id.tv_fragment_mine_investor_debt_transfer, Activity_debtTransfer.class },
				{ R.id.tv_fragment_mine_borrowRecord, Activity_borrowHistory.class },
				{ R.id.tv_fragment_mine_money_flow, Activity_moneyFlow.class },
				{ R.id.tv_fragment_mine_auto_tender, Activity_moneyAutoTender.class },
				{ R.id.tvSetAccount, Activity_setting.class }, { R.id.my_invest, Activity_inviteFriends.class },
				{ R.id.tvmyCollect, Activity_Collect.class }, { R.id.btn_saveMoney, TopupAndTiXianActivity.class },
				{ R.id.btn_withdrawMoney, TopupAndTiXianActivity.class } };
		for (Object[] row : rows) {
			click(tabs, (Integer) row[0]);
			// getNextStartedActivity removes the intent from the queue, so each click is checked
			// against its own intent only.
			Intent next = shadowOf(tabs).getNextStartedActivity();
			assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
			// The settings button must also carry the logged-in user's card number.
			if ((Integer) row[0] == R.id.btn_left_img) {
				assertEquals(ZKBCApplication.getInstance().getP2pUser().getBankCardNo(), next.getStringExtra("bankCardNo"));
			}
			if (row[1] == TopupAndTiXianActivity.class) {
				// Top up must pass flags 1 and withdraw flags 0; the amount-check test launches
				// the screen with each value to pick its mode.
				assertEquals((Integer) row[0] == R.id.btn_saveMoney ? 1 : 0, next.getFlags());
			}
		}
	}

	/** With isShowBorrow "0" the borrow row is hidden and the grid has four figures, the fourth the repay amount. */
	@Test
	@Config(shadows = BorrowHidden.class, instrumentedPackages = "com.quavalor.p2papp.util")
	public void isShowBorrow0_hidesBorrowRow_fourFiguresEndWithRepayAmount() {
		// The BorrowHidden shadow makes CommonUtil.getValue answer "0" for isShowBorrow; the util
		// package is listed as instrumented so Robolectric can shadow that app class.
		UserP2P user = loginDemo();
		TabHostActivity tabs = wealthTab();
		assertEquals(View.GONE, tabs.findViewById(R.id.tv_fragment_mine_borrowRecord).getVisibility());
		GridView grid = tabs.findViewById(R.id.gridview);
		// With borrowing hidden the grid shrinks to four figures and the repay amount moves from
		// index 8 to index 3.
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("待还资金 " + CommonUtil.getTwoPoint(user.getRepayamount()) + "元", cell(grid, 3));
	}

	/** A new user: no custody account ⇒ overlay → OpenChargeFirstActivity (code 3, handled); no card ⇒ Activity_bankCard. */
	@Test
	public void newUserGates_openCustodyAccountOverlay_thenBindCard() throws Exception {
		// A freshly registered user has no custody account yet, as the status check shows.
		UserP2P user = login(registerUser(), "abc123");
		assertEquals("未注册", user.getPayaccountstat());
		TabHostActivity tabs = wealthTab();
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.rl_dialog).getVisibility());
		assertEquals("您还没有身份认证，请先认证您的信息", text(tabs, R.id.dialogMessage));
		// The balance stays empty while the overlay is up.
		assertEquals("", text(tabs, R.id.tv_fragment_mine_account_money));

		click(tabs, R.id.dialogBtn);
		// Started for a result, so the request code can be handed back by hand below.
		IntentForResult open = shadowOf(tabs).getNextStartedActivityForResult();
		assertEquals(OpenChargeFirstActivity.class.getName(), open.intent.getComponent().getClassName());
		// support-v4 19.1 hands a nested fragment's result to the top-level fragment at the same
		// index, so the result for the code the page asked with is handed to the page itself.
		account(tabs).onActivityResult(open.requestCode & 0xffff, Activity.RESULT_OK, null);
		// The page's result handling changes the very user object login answered, so no new login
		// is needed to see the status change.
		assertEquals("已注册", user.getPayaccountstat());

		for (int button : new int[] { R.id.btn_saveMoney, R.id.btn_withdrawMoney }) {
			click(tabs, button);
			assertEquals("您还未绑定银行卡，请您先绑定银行卡", toastText());
			// Each iteration takes its own intent from the queue, so top up and withdraw are
			// checked separately.
			Intent card = shadowOf(tabs).getNextStartedActivity();
			assertEquals(Activity_bankCard.class.getName(), card.getComponent().getClassName());
			assertEquals("", card.getStringExtra("bankCardNo"));
		}
	}

	/** An imported user not yet activated: the prompt opens web JHZHANGHU; the server then reports the account open. */
	@Test
	public void notActivatedUser_activatesOnCustodyPage() {
		// This login name is an imported account whose custody account is not yet activated.
		login("M13600000000", "abc123");
		TabHostActivity tabs = wealthTab();
		assertEquals(serverBalance(), text(tabs, R.id.tv_fragment_mine_account_money));
		// Unlike the new user, this user sees the balance and a dialog instead of the overlay.
		assertEquals("请激活账户后使用", dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// The positive button does not start the web page at once, so wait for the intent before
		// following it.
		waitUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
		ThirdWebActivity web = follow(tabs, ThirdWebActivity.class);
		assertEquals("激活账户", text(web, R.id.tv_title));
		assertEquals(Activity.RESULT_OK, playPage(web));
		backToAccount();
		// The application's user must report the account open once the page reloads after
		// backToAccount.
		waitUntil(() -> "已注册".equals(ZKBCApplication.getInstance().getP2pUser().getPayaccountstat()));
	}

	/** Top up 100.5 and withdraw 50.25 through the custody pages; the account page then shows the server's balance. */
	@Test
	public void topUpAndWithdrawThroughCustodyPages() {
		loginDemo();
		TabHostActivity tabs = wealthTab();
		// Parsed so expected balances can be computed: with 1000 before, the page must show 1100.5
		// after the top up and 1050.25 after the withdraw.
		double before = Double.parseDouble(text(tabs, R.id.tv_fragment_mine_account_money));

		click(tabs, R.id.btn_saveMoney);
		TopupAndTiXianActivity topUp = follow(tabs, TopupAndTiXianActivity.class);
		assertEquals("充值", text(topUp, R.id.tv_title));
		// The top-up screen fetches its balance first; wait for it before typing.
		waitUntil(() -> !text(topUp, R.id.tv_balamount).isEmpty());
		type(topUp, R.id.et_money, "100.5");
		click(topUp, R.id.bt_tixian);
		ThirdWebActivity page = follow(topUp, ThirdWebActivity.class);
		assertFalse(topUp.isFinishing()); // it waits for the page's answer
		assertEquals(Activity.RESULT_OK, playPage(page));
		// The result is delivered by hand with the page's own start intent, so it matches the
		// request the screen made; the screen then toasts success and finishes.
		shadowOf(topUp).receiveResult(page.getIntent(), Activity.RESULT_OK, shadowOf(page).getResultIntent());
		assertEquals("交易成功", toastText());
		assertTrue(topUp.isFinishing());
		backToAccount();
		// Expected text is built the same way as the other figures, getTwoPoint of the sum.
		waitUntil(() -> CommonUtil.getTwoPoint("" + (before + 100.5)).equals(text(tabs, R.id.tv_fragment_mine_account_money)));

		click(tabs, R.id.btn_withdrawMoney);
		TopupAndTiXianActivity withdraw = follow(tabs, TopupAndTiXianActivity.class);
		assertEquals("提现", text(withdraw, R.id.tv_title));
		type(withdraw, R.id.et_money, "50.25");
		click(withdraw, R.id.bt_tixian);
		page = follow(withdraw, ThirdWebActivity.class);
		assertEquals(Activity.RESULT_OK, playPage(page));
		backToAccount();
		// Both changes counted from the starting balance: +100.5 then -50.25 leaves before +
		// 50.25.
		waitUntil(() -> CommonUtil.getTwoPoint("" + (before + 50.25)).equals(text(tabs, R.id.tv_fragment_mine_account_money)));
	}

	/** Amount checks: withdraw within minCash..maxCash, top up within 2..50000, at most two decimals; nothing is opened. */
	@Test
	public void amountChecksRefuseBeforeAnyPageOpens() {
		loginDemo();
		// Flags 0 opens the screen in withdraw mode, matching what the withdraw button passes.
		TopupAndTiXianActivity withdraw = launch(TopupAndTiXianActivity.class, new Intent(ZKBCApplication.getInstance(), TopupAndTiXianActivity.class).setFlags(0));
		// Withdraw limits come back as toasts: 50000.5 is over the 50000 maximum, 1.99 under the 2
		// minimum, and 10.125 has three decimals.
		assertEquals("输入金额不能大于最大提现金额50000元", submit(withdraw, "50000.5"));
		assertEquals("输入金额不能小于最小提现金额2元", submit(withdraw, "1.99"));
		assertEquals("小数不能大于两位", submit(withdraw, "10.125"));
		TopupAndTiXianActivity topUp = launch(TopupAndTiXianActivity.class, new Intent(ZKBCApplication.getInstance(), TopupAndTiXianActivity.class).setFlags(1));
		// Top-up limits are reported in a dialog, so the toast text submit answers is ignored
		// here.
		submit(topUp, "1.5");
		assertEquals("充值金额不得低于2元", dialogMessage());
		submit(topUp, "50000.01");
		assertEquals("单笔充值金额不得超过5万元", dialogMessage());
		// No refused amount may have opened a page on either screen.
		assertNull(shadowOf(withdraw).getNextStartedActivity());
		assertNull(shadowOf(topUp).getNextStartedActivity());
	}

	/** TopUpActivity: getBalamount, then TopUpTiXian_WebActivity; status "1" ⇒ 充值成功 and the server's balance grows. */
	@Test
	public void topUpActivityThroughItsWebPage() throws Exception {
		loginDemo();
		TopUpActivity topUp = launch(TopUpActivity.class);
		waitUntil(() -> !text(topUp, R.id.tv_balamount).isEmpty());
		double before = Double.parseDouble(text(topUp, R.id.tv_balamount));
		assertEquals(serverBalance(), text(topUp, R.id.tv_balamount));
		// 300000 is refused with a plain toast before any page starts.
		type(topUp, R.id.et_money, "300000");
		click(topUp, R.id.bt_topup);
		assertEquals("充值金额不可超过最高充值金额", ShadowToast.getTextOfLatestToast());
		type(topUp, R.id.et_money, "200");
		click(topUp, R.id.bt_topup);
		// Peeked before follow takes it, so the result below can be matched to the intent that was
		// sent.
		Intent sent = shadowOf(topUp).peekNextStartedActivity();
		TopUpTiXian_WebActivity web = follow(topUp, TopUpTiXian_WebActivity.class);
		assertEquals(Activity.RESULT_OK, playPage(web));
		// The web page's own result code and data are handed back to the top-up screen.
		shadowOf(topUp).receiveResult(sent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		assertTrue(topUp.isFinishing());
		// The server's balance, not only the screen, must have grown by 200.
		assertEquals(CommonUtil.getTwoPoint("" + (before + 200)), serverBalance());
	}

	/** (llzf) The withdraw button opens llzf_Activity_tixian: SMS code, a wrong trade password refused, then withdrawcash. */
	@Test
	public void llzfWithdrawWithSmsCode() throws Exception {
		// PAYTYPE is a static setting seen by every test, so finally sets it to hftx again even
		// when an assertion fails.
		AppConstants.PAYTYPE = "llzf";
		try {
			loginDemo();
			TabHostActivity tabs = wealthTab();
			click(tabs, R.id.btn_saveMoney); // 充值 opens the top-up screen, and that alone
			// Flags 1 means the top-up mode, and no second screen may have been started.
			assertEquals(1, follow(tabs, TopupAndTiXianActivity.class).getIntent().getFlags());
			assertNull(shadowOf(tabs).getNextStartedActivity());
			click(tabs, R.id.btn_withdrawMoney);
			llzf_Activity_tixian cash = follow(tabs, llzf_Activity_tixian.class);
			waitUntil(() -> !text(cash, R.id.tv_balamount).isEmpty());
			double before = Double.parseDouble(text(cash, R.id.tv_balamount));
			click(cash, R.id.btn_vfcode);
			// Waits until the stub server has issued a code for that number and the button shows
			// its countdown text.
			waitUntil(() -> StubServer.lastCode("13800000000") != null && text(cash, R.id.btn_vfcode).contains("秒"));
			type(cash, R.id.et_money, "100");
			type(cash, R.id.et_vfcode, StubServer.lastCode("13800000000"));
			type(cash, R.id.et_businessPwd, "wrong");
			click(cash, R.id.bt_tixian);
			// The wrong trade password is refused by toast and the screen stays open for another
			// try.
			waitUntil(() -> "交易密码错误".equals(toastText()));
			assertFalse(cash.isFinishing());
			type(cash, R.id.et_businessPwd, DEMO_PASSWORD);
			click(cash, R.id.bt_tixian);
			waitUntil(cash::isFinishing);
			// Checked on the server: 100 less than the balance the screen showed.
			assertEquals(CommonUtil.getTwoPoint("" + (before - 100)), serverBalance());
		} finally {
			AppConstants.PAYTYPE = "hftx";
		}
	}

	// ------------------------------------------------------------------ helpers

	/** The main screen with the wealth tab chosen, once the account page has loaded. */
	private TabHostActivity wealthTab() {
		// the page reloads only when more than 2 s have passed since it was last left
		waitUntil(() -> System.currentTimeMillis() - AppConstants.fragment_Refresh > 2100);
		// The controller is kept in main so backToAccount can pause and resume the same screen.
		main = setUp(TabHostActivity.class, null);
		TabHostActivity tabs = main.get();
		// the app keeps one reply handler for all requests: like a user, let the home tab finish loading first
		BooleanSupplier quiet = () -> RequestManager.getInstance().currentTask == null
				|| RequestManager.getInstance().currentTask.getStatus() == AsyncTask.Status.FINISHED;
		// Checked again after waitUntil returns: if another request began meanwhile, wait once
		// more before switching tabs.
		do {
			waitUntil(quiet);
		} while (!quiet.getAsBoolean());
		((TabWidget) tabs.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
		// Loaded means the custody overlay is showing or the balance is filled; a user without a
		// custody account never gets a balance, so both cases count.
		waitUntil(() -> tabs.findViewById(R.id.rl_dialog) != null && (tabs.findViewById(R.id.rl_dialog).getVisibility() == View.VISIBLE
				|| !text(tabs, R.id.tv_fragment_mine_account_money).isEmpty()));
		return tabs;
	}

	/** Back from another screen after a while: the main screen pauses and resumes, and the page reloads. */
	private void backToAccount() {
		// Pausing, waiting past the same 2.1 s mark wealthTab uses, then resuming makes the page
		// reload on resume.
		main.pause();
		waitUntil(() -> System.currentTimeMillis() - AppConstants.fragment_Refresh > 2100);
		main.resume();
	}

	private static Fragment_mine_myaccount account(TabHostActivity tabs) {
		// The page is the child fragment tagged min inside the fragment tagged with the third
		// tab's label; either lookup missing throws NullPointerException.
		return (Fragment_mine_myaccount) tabs.getSupportFragmentManager().findFragmentByTag("财富").getChildFragmentManager()
				.findFragmentByTag("min");
	}

	private static String cell(GridView grid, int i) {
		// Grid cells exist only after layout, so wait for cell i; the answer is its left and right
		// texts joined by a space.
		waitUntil(() -> grid.getChildCount() > i);
		View v = grid.getChildAt(i);
		return text(v, R.id.tv_bottomLeft) + " " + text(v, R.id.tv_bottomRight);
	}

	/**
	 * Adds the texts parsed as doubles, e.g. "1.5" and "2" give 3.5; a non-numeric text throws
	 * NumberFormatException.
	 */
	private static double sum(String... values) {
		double s = 0;
		for (String v : values) s += Double.parseDouble(v);
		return s;
	}

	/**
	 * Types the amount, presses submit and answers the latest toast's text, or null if no toast
	 * was shown.
	 */
	private static String submit(Activity a, String amount) {
		type(a, R.id.et_money, amount);
		click(a, R.id.bt_tixian);
		return toastText();
	}

	/** The latest toast's text, also for ZUtils.customToast's own view. */
	private static String toastText() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) return null;
		View v = t.getView();
		// A custom toast view with a message view wins; otherwise the toast's plain text is used.
		return v != null && v.findViewById(R.id.message) != null ? text(v, R.id.message) : ShadowToast.getTextOfLatestToast();
	}

	private static String dialogMessage() {
		// Reads the latest dialog's message view; fails if no dialog was shown.
		return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
	}

	/** The balance the server reports now (the app's own balance post). */
	private static String serverBalance() {
		try {
			// Uses the same balance task the app calls and reads msg.availableAmount; JSON errors
			// become assertion failures.
			return new JSONObject(PayAmountTask.getAmountStart()).getJSONObject("msg").getString("availableAmount");
		} catch (org.json.JSONException e) {
			throw new AssertionError(e);
		}
	}

	/** Registers a new user on the server (SMS code, register) and answers its login name. */
	private static String registerUser() throws Exception {
		// A clock-based number: 13500000000 plus (nanoseconds / 1000) mod 10^8, so it always falls
		// within 13500000000..13599999999 and differs between runs.
		String phone = String.valueOf(13500000000L + System.nanoTime() / 1000 % 100000000L);
		String post = CommonUtil.getValue("postUrl");
		// Asking for a register code makes the stub server record one, which lastCode reads back
		// for the register call.
		http(post + "getVfcodeForRegister", "{\"phonenumber\":\"" + phone + "\"}");
		String reply = http(post + "register", "{\"loginname\":\"M" + phone + "\",\"password\":\"abc123\",\"phonenumber\":\"" + phone
				+ "\",\"vfcode\":\"" + StubServer.lastCode(phone) + "\"}");
		// Status code 0 is the only reply the test accepts as a successful registration.
		assertEquals(0, new JSONObject(reply).getInt("statusCode"));
		return "M" + phone;
	}

	/** POSTs a JSON body; answers the reply's text. */
	private static String http(String url, String body) {
		try {
			HttpURLConnection c = (HttpURLConnection) URI.create(url).toURL().openConnection();
			// Enabling output makes HttpURLConnection send the request as a POST.
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			// getInputStream throws on an error status, which the catch turns into an
			// AssertionError.
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The app's settings with isShowBorrow "0" (the other keys as application.properties has them). */
	@Implements(CommonUtil.class)
	public static class BorrowHidden {
		@Implementation
		protected static String getValue(String key) {
			// Every key but isShowBorrow goes to the real getValue through directlyOn, so the
			// other settings keep their values.
			return "isShowBorrow".equals(key) ? "0"
					: Shadow.directlyOn(CommonUtil.class, "getValue", ClassParameter.from(String.class, key));
		}
	}
}
