/*
 * Drives the account-record screens under Robolectric: funds statement, investments, claim sales,
 * borrowings and repayment, the repayment calendar and auto-tender rules. Each test logs in, opens
 * a screen, waits for its list adapter to fill and checks row text, then works through tabs, item
 * menus, dialogs and custody web pages. StubServer is reset before and after each test because
 * sales, withdrawals, repayments and saved rules change its data. AppConstants.PAYTYPE is a static
 * that one test switches, and it is put back after each test. The helpers build fresh adapter
 * views, skip the pull-to-refresh header row, and hand a played page's result back to the screen
 * that started it.
 */
package com.quavalor.p2papp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quavalor.p2papp.model.QueryMoney;
import com.quavalor.p2papp.service.PayAmountTask;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Activity_borrowHistory;
import com.quavalor.p2papp.ui.Activity_companyProductDetial2;
import com.quavalor.p2papp.ui.Activity_debtTransfer;
import com.quavalor.p2papp.ui.Activity_disperseRecord;
import com.quavalor.p2papp.ui.Activity_loanPhaseRepay;
import com.quavalor.p2papp.ui.Activity_moneyAutoTender;
import com.quavalor.p2papp.ui.Activity_moneyFlow;
import com.quavalor.p2papp.ui.Mine_Calendar;
import com.quavalor.p2papp.ui.ThirdWebActivity;
import com.quavalor.p2papp.ui.TopUpTiXian_WebActivity;
import com.renrofen.p2papp.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Funds statement, my investments, selling claims, borrowings and repaying, repayment calendar, auto-tender. */
public class RecordJobsTest extends AppTestBase {

	@Before
	public void freshData() {
		// Each test starts from StubServer's seed data, whatever an earlier test sold, repaid or
		// saved.
		StubServer.reset();
	}

	@After
	public void restore() {
		// repayLlzf sets this static to "llzf"; it is put back so later tests run with "hftx".
		AppConstants.PAYTYPE = "hftx";
		StubServer.reset(); // leaves the seed data to the tests that follow
	}

	// ------------------------------------------------------------------ jobs

	@Test
	public void fundsStatement_sevenDaysThenThreeMonths() {
		loginDemo();
		Activity_moneyFlow flow = launch(Activity_moneyFlow.class);
		PullToRefreshListView list = flow.findViewById(R.id.lv_money_flow);
		// The default period lists two rows, and row(...) joins each row's title, project and
		// amount with spaces.
		waitUntil(() -> rows(list).size() == 2);
		assertEquals("投资 某机械公司经营周转借款 -5000.00", row(rows(list).get(0)));
		assertEquals("充值  +5000.00", row(rows(list).get(1)));

		// R.id.sangeyue reloads with a longer period, and the list grows to four rows with two
		// older entries after the first two.
		click(flow, R.id.sangeyue);
		waitUntil(() -> rows(list).size() == 4);
		assertEquals("回款 短期消费借款 +2040.00", row(rows(list).get(2)));
		assertEquals("充值  +20000.00", row(rows(list).get(3)));
	}

	@Test
	public void myInvestments_threeTabs_rowOpensTheLoan() {
		loginDemo();
		Activity_disperseRecord record = launch(Activity_disperseRecord.class);
		PullToRefreshListView list = record.findViewById(R.id.lv_disperserecord_detail);
		waitUntil(() -> rows(list).size() == 1);
		assertEquals("某机械公司经营周转借款", text(rows(list).get(0), R.id.tvTitle));
		assertEquals("5000.00元", text(rows(list).get(0), R.id.tvAmount));

		// The tab switch relabels the middle column and reloads the list. The wait is on the
		// amount because the earlier rows can still be shown right after the click.
		click(record, R.id.rb_top2);
		assertEquals("下一收款日", text(record, R.id.tvMiddle));
		waitUntil(() -> text(rows(list).get(0), R.id.tvAmount).equals("444.24元"));
		// The next receipt date is ten days from today, in the yyyy-MM-dd form that
		// LocalDate.toString gives.
		assertEquals(LocalDate.now().plusDays(10).toString(), text(rows(list).get(0), R.id.tvMiddle));

		click(record, R.id.rb_top3);
		waitUntil(() -> text(rows(list).get(0), R.id.tvTitle).equals("短期消费借款"));
		assertEquals("2000.00元", text(rows(list).get(0), R.id.tvAmount));
		// Position 1 is the first data row, because the list's position 0 is the refresh header.
		list.getRefreshableView().performItemClick(null, 1, 0);
		Activity_companyProductDetial2 loan = follow(record, Activity_companyProductDetial2.class);
		// The detail screen fills its title after opening, hence the wait.
		waitUntil(() -> text(loan, R.id.tv_title).equals("短期消费借款"));
	}

	@Test
	public void sellClaim_priceAndFee_putUp_thenWithdraw() {
		loginDemo();
		Activity_debtTransfer debts = launch(Activity_debtTransfer.class);
		PullToRefreshListView list = debts.findViewById(R.id.lv_debt_transfer_detail);
		waitUntil(() -> rows(list).size() == 1);
		assertEquals("房屋装修抵押借款", text(rows(list).get(0), R.id.tvTitle));
		assertEquals("4440.00", text(rows(list).get(0), R.id.tvNeedBack));

		// sellDialog waits for the discount dialog, whose hint states the accepted range 0 to 5.
		Dialog sell = sellDialog(debts, list, 0);
		assertEquals("范围0~5", ((TextView) sell.findViewById(R.id.etOut)).getHint().toString());
		((TextView) sell.findViewById(R.id.etOut)).setText("2");
		// btn2 asks for the price at discount 2. The expected values match 4440.00 × 0.98 =
		// 4351.20 and 4351.20 × 0.005 = 21.756, which shows as 21.76.
		sell.findViewById(R.id.btn2).performClick();
		waitUntil(() -> text(sell, R.id.tvSoldPrice).length() > 0);
		assertEquals("4351.20", text(sell, R.id.tvSoldPrice));
		assertEquals("21.76", text(sell, R.id.tvFee));
		// btn3 puts the claim up for sale; the dialog closes and the claim leaves the first tab.
		sell.findViewById(R.id.btn3).performClick();
		waitUntil(() -> !sell.isShowing() && rows(list).isEmpty());
		assertEquals("转让成功", hint());

		click(debts, R.id.rb_top2);
		// The second tab now shows the new sale first and the seed data's earlier sale after it.
		waitUntil(() -> rows(list).size() == 2);
		assertEquals("房屋装修抵押借款", text(rows(list).get(0), R.id.tvTitle));
		assertEquals("4351.20", text(rows(list).get(0), R.id.tvNeedBack));
		assertEquals("21.76", text(rows(list).get(0), R.id.tvDo));

		// Menu item 3 on the new sale's row withdraws it.
		menuOnRow(debts, list, 0, 3);
		waitUntil(() -> rows(list).size() == 1);
		assertEquals("撤回成功", hint());
		assertEquals("某机械公司经营周转借款", text(rows(list).get(0), R.id.tvTitle));
		click(debts, R.id.rb_top1);
		// Back on the first tab, the claim is saleable again at its full 4440.00.
		waitUntil(() -> rows(list).size() == 1 && text(rows(list).get(0), R.id.tvNeedBack).equals("4440.00"));
	}

	@Test
	public void myBorrowings_repayFirstUnpaidPhase_onThePaymentPage() {
		loginDemo();
		Activity_borrowHistory history = launch(Activity_borrowHistory.class);
		PullToRefreshListView list = history.findViewById(R.id.lv_borrowhistory_detail);
		waitUntil(() -> rows(list).size() == 1);
		View loan = rows(list).get(0);
		assertEquals("张三的工薪借款", text(loan, R.id.tvTitle));
		assertEquals("3389.00元", text(loan, R.id.tvAmount));
		loan.findViewById(R.id.ll_item_borrow_leftcontainer).performClick(); // one's own loan: no borrower link, no invest button
		Activity_companyProductDetial2 own = follow(history, Activity_companyProductDetial2.class);
		assertEquals(View.GONE, own.findViewById(R.id.tv_loan_detail).getVisibility());
		assertEquals(View.GONE, own.findViewById(R.id.btn_investnow).getVisibility());
		// The repay button on the same row opens the phase list for this loan.
		loan.findViewById(R.id.bt_repay).performClick();
		Activity_loanPhaseRepay repay = follow(history, Activity_loanPhaseRepay.class);
		ListView phases = repay.findViewById(R.id.lv_loanphase_repay_showdetail);
		waitUntil(() -> phases.getAdapter() != null);
		// There are three phases: paid, a repay button on the first unpaid phase, and unpaid.
		assertEquals("已还 还款 未还", states(phases));
		assertEquals("已还 还款 未还", states(phases)); // a redraw keeps the button where it was

		// The button on phase index 1 starts the custody payment page, whose URL names loanId 6
		// and parseNumber 2.
		stateView(phases, 1).performClick();
		Intent page = shadowOf(repay).getNextStartedActivity();
		assertTrue(page.getStringExtra("url").contains("/start-repayment?sessionId=" + ZKBCApplication.getInstance().getP2pUser().getSessionId() + "&loanId=6&parseNumber=2"));
		// The adapter is kept so the wait below can tell when the list has reloaded with a new
		// one.
		Object before = phases.getAdapter();
		playPageFor(repay, page, TopUpTiXian_WebActivity.class);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		waitUntil(() -> phases.getAdapter() != before);
		// After paying phase 2, the repay button has moved to phase 3.
		assertEquals("已还 已还 还款", states(phases));
	}

	@Test
	public void repaymentCalendar_marksDays_totals_monthChangeReloads() {
		loginDemo();
		Mine_Calendar calendar = launch(Mine_Calendar.class);
		ListView list = calendar.findViewById(R.id.list);
		// The current month has two repayment items; its due and paid totals both read 444.24.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("444.24", text(calendar, R.id.num_waite));
		assertEquals("444.24", text(calendar, R.id.num_yet));
		assertEquals("已还款", text(list.getAdapter().getView(0, null, list), R.id.calendar_yn));
		// Day 2 is marked blue, day 25 red, and day 3 is left unmarked.
		assertEquals(R.drawable.bg_day_type_blue, mark(calendar, 2));
		assertEquals(R.drawable.bg_day_type_red, mark(calendar, 25));
		assertEquals(0, mark(calendar, 3));

		calendar.findViewById(R.id.next).performClick();
		LocalDate next = LocalDate.now().plusMonths(1);
		// The title is the year, "年 ", the month number without a leading zero, then "月".
		assertEquals(next.getYear() + "年 " + next.getMonthOfYear() + "月", text(calendar, R.id.selection_title));
		// The next month has only its day-25 item, so nothing is paid yet: the totals are 444.24
		// and 0.00.
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals(next.withDayOfMonth(25).toString(), text(list.getAdapter().getView(0, null, list), R.id.calendar_date));
		assertEquals(R.drawable.bg_day_type_red, mark(calendar, 25));
		assertEquals(0, mark(calendar, 2));
		assertEquals("444.24 0.00", text(calendar, R.id.num_waite) + " " + text(calendar, R.id.num_yet));

		calendar.findViewById(R.id.next).performClick(); // a month with no items has no totals
		waitUntil(() -> list.getAdapter().getCount() == 0);
		assertEquals("0.00 0.00", text(calendar, R.id.num_waite) + " " + text(calendar, R.id.num_yet));
	}

	@Test
	public void autoTender_rulesShownAndSaved_fromTheAccountPage() {
		loginDemo();
		// fromAccountPage fetches the balance first, so the screen shows 20000.00.
		Activity_moneyAutoTender tender = fromAccountPage(Activity_moneyAutoTender.class);
		assertEquals("20000.00", text(tender, R.id.tv_balance));
		View rules = shownFragment(tender, Activity_moneyAutoTender.TAG_AUTOTENDER);
		assertEquals("1000", text(rules, R.id.et_tender_money));
		assertEquals("6", text(rules, R.id.et_ratemin));
		assertTrue(checked(rules, R.id.cb_aaa));
		assertFalse(checked(rules, R.id.cb_b));

		((TextView) rules.findViewById(R.id.et_ratemin)).setText("8");
		((TextView) rules.findViewById(R.id.et_repaytermmax)).setText("6");
		((CheckBox) rules.findViewById(R.id.cb_aaa)).setChecked(false);
		((CheckBox) rules.findViewById(R.id.cb_b)).setChecked(true);
		((CheckBox) rules.findViewById(R.id.cb_d)).setChecked(true);
		rules.findViewById(R.id.btn_save).performClick();
		waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

		// A new screen loads the saved rules from the server side, not from the edited views.
		View again = shownFragment(launch(Activity_moneyAutoTender.class), Activity_moneyAutoTender.TAG_AUTOTENDER);
		assertEquals("8", text(again, R.id.et_ratemin));
		assertEquals("6", text(again, R.id.et_repaytermmax));
		assertFalse(checked(again, R.id.cb_aaa));
		assertTrue(checked(again, R.id.cb_b) && checked(again, R.id.cb_d));
		assertFalse(checked(again, R.id.cb_c));

		// a turn of the device rebuilds the rules as they were being edited
		ActivityController<Activity_moneyAutoTender> turned = setUp(Activity_moneyAutoTender.class, new Intent(ZKBCApplication.getInstance(), Activity_moneyAutoTender.class));
		((TextView) shownFragment(turned.get(), Activity_moneyAutoTender.TAG_AUTOTENDER).findViewById(R.id.et_ratemin)).setText("9");
		// The rate edited to "9" but not saved must survive the recreate.
		turned.recreate();
		assertEquals("9", text(shownFragment(turned.get(), Activity_moneyAutoTender.TAG_AUTOTENDER), R.id.et_ratemin));
	}

	@Test
	public void autoTender_notAuthorised_opensTheAuthorisationPage() {
		// This user has not granted auto-tender, so the screen shows the warrant fragment.
		login("M13900000000", "abc123");
		Activity_moneyAutoTender tender = fromAccountPage(Activity_moneyAutoTender.class);
		View warrant = shownFragment(tender, Activity_moneyAutoTender.TAG_WARRANT);
		assertTrue(text(warrant, R.id.tv_massage).length() > 0);
		warrant.findViewById(R.id.tv_warrant).performClick();
		Intent page = shadowOf(tender).getNextStartedActivity();
		assertTrue(page.getStringExtra("url").endsWith("/account/start-autoInvest?sessionId=" + ZKBCApplication.getInstance().getP2pUser().getSessionId()));
		playPageFor(tender, page, ThirdWebActivity.class);
		assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
		// After authorisation succeeds, the rules fragment appears on the same screen and the
		// warrant fragment is hidden, not removed.
		shownFragment(tender, Activity_moneyAutoTender.TAG_AUTOTENDER); // on the same screen, in place of the page
		assertTrue(tender.getSupportFragmentManager().findFragmentByTag(Activity_moneyAutoTender.TAG_WARRANT).isHidden());

		// authorised now, the rules show; closing the authorisation brings the page back
		Activity_moneyAutoTender rules = launch(Activity_moneyAutoTender.class);
		shownFragment(rules, Activity_moneyAutoTender.TAG_AUTOTENDER).findViewById(R.id.btn_close).performClick();
		// btn_close starts the close page; after it succeeds, a new screen shows the warrant
		// again.
		playPageFor(rules, shadowOf(rules).getNextStartedActivity(), ThirdWebActivity.class);
		assertEquals("授权关闭成功", ShadowToast.getTextOfLatestToast());
		shownFragment(launch(Activity_moneyAutoTender.class), Activity_moneyAutoTender.TAG_WARRANT);
	}

	// ------------------------------------------------------------------ rules and error paths

	@Test
	public void autoTenderChecks_refuseBeforeSending() {
		loginDemo();
		Activity_moneyAutoTender tender = fromAccountPage(Activity_moneyAutoTender.class);
		View rules = shownFragment(tender, Activity_moneyAutoTender.TAG_AUTOTENDER);
		// Each save() call changes one field and puts it back, so exactly one rule is broken per
		// check.
		assertEquals("请输入利率下限", save(rules, R.id.et_ratemin, ""));
		assertEquals("请输入正确的数字", save(rules, R.id.et_ratemin, "."));
		assertEquals("请输入期限上限", save(rules, R.id.et_repaytermmax, ""));
		assertEquals("投标金额为100的整数倍", save(rules, R.id.et_tender_money, "150"));
		assertEquals("投标金额不能大于可用金额", save(rules, R.id.et_tender_money, "30000"));
		// A rate floor of 20 lies above the seeded ceiling.
		assertEquals("利率下限不可大于利率上限", save(rules, R.id.et_ratemin, "20"));
		// A new screen still shows 1000 and 6, so none of the refused saves were stored.
		View again = shownFragment(launch(Activity_moneyAutoTender.class), Activity_moneyAutoTender.TAG_AUTOTENDER);
		assertEquals("1000", text(again, R.id.et_tender_money));
		assertEquals("6", text(again, R.id.et_ratemin));
	}

	@Test
	public void sellClaim_discountOutsideTheRange_isRefused() {
		loginDemo();
		Activity_debtTransfer debts = launch(Activity_debtTransfer.class);
		PullToRefreshListView list = debts.findViewById(R.id.lv_debt_transfer_detail);
		waitUntil(() -> rows(list).size() == 1);
		Dialog sell = sellDialog(debts, list, 0);
		// "." is not a number and "6" is above 5, and both are refused with the same hint.
		for (String out : new String[] { ".", "6" }) {
			((TextView) sell.findViewById(R.id.etOut)).setText(out);
			sell.findViewById(R.id.btn3).performClick();
			assertEquals("请输入正确的折让率", hint());
		}
		assertTrue(sell.isShowing());
		// Nothing was sold: the second tab still holds only the seed data's sale.
		click(debts, R.id.rb_top2);
		waitUntil(() -> rows(list).size() == 1
				&& "某机械公司经营周转借款".equals(text(rows(list).get(0), R.id.tvTitle)));
	}

	@Test
	public void repayLlzf_paysThePhaseDirectly_nextPhaseGetsTheButton() {
		loginDemo();
		// With "llzf" the phase is paid directly, without a custody page.
		AppConstants.PAYTYPE = "llzf";
		Activity_loanPhaseRepay repay = launch(Activity_loanPhaseRepay.class,
				new Intent(ZKBCApplication.getInstance(), Activity_loanPhaseRepay.class).putExtra("loanId", "6"));
		ListView phases = repay.findViewById(R.id.lv_loanphase_repay_showdetail);
		waitUntil(() -> phases.getAdapter() != null);
		stateView(phases, 1).performClick();
		// Paying finishes the repay screen; toast() must then read the success message.
		waitUntil(repay::isFinishing);
		assertEquals("还款成功", toast());
		// The screen is relaunched with the same intent (loanId 6) to reload the phases.
		Activity_loanPhaseRepay again = launch(Activity_loanPhaseRepay.class, repay.getIntent());
		ListView after = again.findViewById(R.id.lv_loanphase_repay_showdetail);
		waitUntil(() -> after.getAdapter() != null);
		assertEquals("已还 已还 还款", states(after));
	}

	@Test
	public void pullToRefresh_stopsOnAnEmptyReply() {
		login("M13900000000", "abc123");
		Activity_borrowHistory history = launch(Activity_borrowHistory.class);
		PullToRefreshListView borrowed = history.findViewById(R.id.lv_borrowhistory_detail);
		waitUntil(() -> rows(borrowed).size() == 1);
		// This user's rb_top4 tab gets an empty reply, shown as the "暂无数据" toast.
		click(history, R.id.rb_top4);
		waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertStopsRefreshing(borrowed);

		Activity_disperseRecord record = launch(Activity_disperseRecord.class);
		// The record screen shows icon_tv_none when its list comes back empty.
		waitUntil(() -> record.findViewById(R.id.icon_tv_none).getVisibility() == View.VISIBLE);
		assertStopsRefreshing(record.findViewById(R.id.lv_disperserecord_detail));
	}

	// ------------------------------------------------------------------ helpers

	/** The screen as the account page opens it, after it has fetched the balance (PayAmountTask). */
	private static <T extends Activity> T fromAccountPage(Class<T> screen) {
		// The callbacks do nothing; the wait is on the balance being stored on the user, which the
		// screens read.
		new PayAmountTask(ZKBCApplication.getInstance(), false, new PayAmountTask.PayAmountCallBack() {
			public void onSuccess(QueryMoney queryMoney) {}
			public void onFailure() {}
		}).execute();
		waitUntil(() -> ZKBCApplication.getInstance().getP2pUser().getBalance() != null);
		return launch(screen);
	}

	/** Opens the custody page that the screen started, plays it and hands its result back to the screen. */
	private static void playPageFor(Activity screen, Intent page, Class<? extends Activity> pageType) {
		Activity web = launch(pageType, page);
		playPage(web);
		// The result goes back with the same intent that started the page, along with the page's
		// code and result intent.
		shadowOf(screen).receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
	}

	private static View shownFragment(FragmentActivity host, String tag) {
		// Both the fragment and its view are needed; the view appears only after the fragment has
		// been created.
		waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& host.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		Fragment f = host.getSupportFragmentManager().findFragmentByTag(tag);
		return f.getView();
	}

	/** Sets one field of the rules to value, saves, reads the toast and puts the field back. */
	private static String save(View rules, int field, String value) {
		TextView tv = rules.findViewById(field);
		String was = tv.getText().toString();
		tv.setText(value);
		// Reset first, so a save that shows no toast yields null rather than an older toast.
		ShadowToast.reset();
		rules.findViewById(R.id.btn_save).performClick();
		// The field is put back before the toast is returned, so later checks start from the other
		// fields' original values.
		tv.setText(was);
		return ShadowToast.getTextOfLatestToast();
	}

	private static boolean checked(View v, int id) {
		return ((CheckBox) v.findViewById(id)).isChecked();
	}

	/** Clicks data row n of the list (the list has a header row) and picks item of the menu it opens. */
	private static Dialog menuOnRow(Activity a, PullToRefreshListView list, int n, int item) {
		// The dialog from before the click is returned, so sellDialog can wait for a newer one.
		Dialog before = ShadowDialog.getLatestDialog();
		// n + 1 skips the header row at position 0.
		list.getRefreshableView().performItemClick(null, n + 1, 0);
		shadowOf(a).clickMenuItem(item);
		// Idling the main looper runs the work the menu click posted.
		shadowOf(Looper.getMainLooper()).idle();
		return before;
	}

	/** "转出" on data row n: the discount dialog once the range has come. */
	private static Dialog sellDialog(Activity a, PullToRefreshListView list, int n) {
		Dialog before = menuOnRow(a, list, n, 3);
		// Both conditions are needed: a new dialog, and an etOut field in it, which appears once
		// the range has arrived.
		waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.etOut) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The rows the list's adapter builds now (without the refresh view's header row). */
	private static List<View> rows(PullToRefreshListView ptr) {
		ListView lv = ptr.getRefreshableView();
		Adapter adapter = lv.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			// Unwrapping drops the header, so index 0 is the first data row.
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<View> rows = new ArrayList<>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a new view, showing its data as it is
			// now.
			rows.add(adapter.getView(i, null, lv));
		}
		return rows;
	}

	private static String row(View v) {
		return text(v, R.id.tvTitle) + " " + text(v, R.id.tvProject) + " " + text(v, R.id.tvAmount);
	}

	private static View stateView(ListView phases, int n) {
		// Builds a new view for phase n and returns its state text.
		return phases.getAdapter().getView(n, null, phases).findViewById(R.id.tv_lvitem_statetext);
	}

	/** The state column of every phase, drawn last row first (as a scroll back up would). */
	private static String states(ListView phases) {
		String[] s = new String[phases.getAdapter().getCount()];
		for (int i = s.length - 1; i >= 0; i--) {
			s[i] = ((TextView) stateView(phases, i)).getText().toString();
		}
		// For three phases this gives a string such as "已还 还款 未还".
		return String.join(" ", s);
	}

	/** The background resource of day d of the month shown, 0 if unmarked. */
	private static int mark(Activity calendar, int d) {
		ViewGroup weeks = calendar.findViewById(R.id.weeks);
		for (int w = 0; w < weeks.getChildCount(); w++) {
			ViewGroup week = (ViewGroup) weeks.getChildAt(w);
			for (int i = 0; i < week.getChildCount(); i++) {
				View day = week.getChildAt(i);
				TextView number = day.findViewById(R.id.tvDayView);
				// Only visible cells count, so the first visible cell whose number equals d is the
				// one read.
				if (day.getVisibility() == View.VISIBLE && number.getText().toString().equals(String.valueOf(d))) {
					// getCreatedFromResId gives the drawable resource that the background was
					// inflated from.
					return number.getBackground() == null ? 0 : shadowOf(number.getBackground()).getCreatedFromResId();
				}
			}
		}
		// This is thrown when no visible cell shows day d.
		throw new AssertionError("no day " + d);
	}



	/** Pulls the list down far enough to refresh; the reply (empty here) must end the refresh. */
	private static void assertStopsRefreshing(PullToRefreshListView ptr) {
		// The header is the PullToRefreshListView's first child.
		View header = ptr.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y = 10, moves to 800 and lifts there, pulling 790 px in 100 ms.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 800, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 800, 0));
		// Right after release, the header shows the refreshing text.
		assertEquals("正在刷新...", ((TextView) header).getText().toString());
		assertEquals(View.VISIBLE, header.getVisibility());
		// The header hides only once the empty reply has ended the refresh.
		waitUntil(() -> header.getVisibility() == View.GONE);
	}
}
