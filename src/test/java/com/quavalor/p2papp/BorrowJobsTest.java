/*
 * Drives the app's borrow screens under Robolectric against the stub server that AppTestBase
 * starts: the product list reached from the home tab, the login gate, the five-section borrower
 * profile, and the personal and company loan forms with their checks. Each screen is launched from
 * the intent a previous screen fired (follow, open), and each result is handed back by hand
 * (back). Between steps, quiet waits for the chain of replies that RequestManager tracks. JUnit
 * runs logOut before the base class's closeScreens, so no test inherits another's session.
 * BORROWER can apply for a loan, while DEMO_USER is refused as an investor.
 */
package com.quavalor.p2papp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quavalor.p2papp.control.http.RequestManager;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Activity_borrow;
import com.quavalor.p2papp.ui.Activity_borrowHistory;
import com.quavalor.p2papp.ui.Activity_city;
import com.quavalor.p2papp.ui.Activity_inputInfo;
import com.quavalor.p2papp.ui.Activity_inputInfo1;
import com.quavalor.p2papp.ui.Activity_inputInfo2;
import com.quavalor.p2papp.ui.Activity_inputInfo3;
import com.quavalor.p2papp.ui.Activity_inputInfo4;
import com.quavalor.p2papp.ui.Activity_inputInfo_personalFinanceInfo;
import com.quavalor.p2papp.ui.Activity_invest;
import com.quavalor.p2papp.ui.Activity_login;
import com.quavalor.p2papp.ui.Activity_personalData;
import com.quavalor.p2papp.ui.Activity_product;
import com.quavalor.p2papp.ui.Activity_upLoadPic;
import com.quavalor.p2papp.ui.MyImageView_Activity;
import com.quavalor.p2papp.ui.TabHostActivity;
import com.renrofen.p2papp.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.junit.After;
import net.quavalor.p2p.fep.message.protocol.GetPersonInfoRequest;
import net.quavalor.p2p.fep.message.protocol.SearchProductListRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Borrow products, a personal loan, the borrower profile, a company loan. */
public class BorrowJobsTest extends AppTestBase {

	/**
	 * Account that gets through to the personal loan form and is let through on Activity_product,
	 * unlike DEMO_USER, which that screen refuses as an investor account.
	 */
	private static final String BORROWER = "M13700000000";

	@After
	public void logOut() {
		// Guest-only steps such as the login dialog on the product list depend on this; JUnit runs
		// it before the base class's @After.
		ZKBCApplication.getInstance().clearSession();
	}

	/** Waits until the requests a screen sent (one after another) have all had their replies. */
	private static void quiet() {
		// Loops because waitUntil ends with one more idle of the main looper, which can deliver a
		// reply whose handler sends the next request. For example, A's reply arrives and its
		// handler sends B, so noRequestOut is false again and the wait repeats until an idle
		// starts nothing new.
		do {
			waitUntil(BorrowJobsTest::noRequestOut);
		} while (!noRequestOut());
	}

	private static boolean noRequestOut() {
		// RequestManager keeps only the task it started last, so this sees one request at a time;
		// null means it has started none yet.
		AsyncTask<?, ?, ?> t = RequestManager.getInstance().currentTask;
		return t == null || t.getStatus() == AsyncTask.Status.FINISHED;
	}

	/** Home's "借款" shortcut to the product list, once both product groups have arrived. */
	private static Activity_borrow openBorrow() {
		TabHostActivity tabs = launch(TabHostActivity.class);
		// Home's start-up requests reply first, so that none of their replies lands after the
		// click.
		quiet();
		click(tabs, R.id.woyaojiekuan);
		Activity_borrow borrow = follow(tabs, Activity_borrow.class);
		// A count above 1 means the list holds rows beyond its pull-to-refresh header.
		waitUntil(() -> list(borrow).getAdapter() != null && list(borrow).getAdapter().getCount() > 1);
		return borrow;
	}

	private static ListView list(Activity_borrow borrow) {
		return ((PullToRefreshListView) borrow.findViewById(R.id.lv_product)).getRefreshableView();
	}

	/** Row n of the product list (0 and 3 are the group title rows), as the user reads it. */
	private static String row(Activity_borrow borrow, int n) {
		ListView lv = list(borrow);
		// Position n + 1 skips the ListView's header, and a group title row has no
		// tv_borrow_title, so it reads as an empty string. For example, row 1 joins the title,
		// money range, term with tvTermRight (no space between them), rate and pay type into the
		// 工薪贷 string asserted in the first test.
		View v = lv.getAdapter().getView(n + 1, null, lv);
		return v.findViewById(R.id.tv_borrow_title) == null ? "" : text(v, R.id.tv_borrow_title) + " "
				+ text(v, R.id.tv_borrow_moneyRange) + " " + text(v, R.id.tv_borrow_time) + text(v, R.id.tvTermRight) + " "
				+ text(v, R.id.tv_borrow_interestRange) + " " + text(v, R.id.tv_borrow_payType);
	}

	/** A tap on row n of the product list (its own header row comes first). */
	private static void tap(Activity_borrow borrow, int n) {
		ListView lv = list(borrow);
		// Clicks adapter position n + 1 with no view and id 0, then idles so that whatever the
		// listener posts, a dialog or an activity start, is in place before the test looks.
		lv.performItemClick(null, n + 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Fails when the latest dialog was already dismissed, so a check can't read the message of
		// an earlier dialog.
		assertTrue("no dialog", d != null && d.isShowing());
		return d;
	}

	private static void press(AlertDialog d, int which) {
		// Idles after the click so that the button's handler, and anything it starts, has run.
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message(AlertDialog d) {
		// String.valueOf turns a null message into the text null instead of throwing.
		return String.valueOf(shadowOf(d).getMessage());
	}

	/**
	 * The two product groups; a personal product asks a guest to log in and sends an
	 * incomplete profile to the hub; a company product opens its form.
	 */
	@Test
	public void products_logInThenProfileGate_companyForm() {
		Activity_borrow borrow = openBorrow();
		// The first group's rows are 1 and 2 under title row 0; row 3 is the second group's title,
		// so the company product is row 4.
		assertEquals("工薪贷 5000-50000 3-12个月 8.00%-15.00% 等额本息", row(borrow, 1));
		assertEquals("短期周转贷 3000-20000 30-90天 9.00%-16.00% 一次性还本付息", row(borrow, 2));
		assertEquals("企业经营贷 100000-1000000 3-24个月 9.00%-18.00% 按期付息，到期还本", row(borrow, 4));

		// Tapped by a guest, the personal product asks for a login instead of opening anything.
		tap(borrow, 1);
		AlertDialog ask = dialog();
		assertEquals("请登录", message(ask));
		press(ask, DialogInterface.BUTTON_POSITIVE);
		Activity_login login = follow(borrow, Activity_login.class);
		// A third account, whose profile is still empty, as the hub's 00000 below shows.
		type(login, R.id.et_username, "M13900000000");
		type(login, R.id.et_pass, DEMO_PASSWORD);
		click(login, R.id.btnLogin);
		waitUntil(login::isFinishing);
		// Once done, the login screen starts the tab host; the test only checks that intent and
		// keeps using the borrow screen, now with a session.
		assertEquals(TabHostActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// Logged in, the same tap checks the profile first, so quiet waits for that check's reply
		// before the toast and the move to the hub are read.
		tap(borrow, 1);
		quiet();
		assertEquals("您的基本资料未完成,请完善", ShadowToast.getTextOfLatestToast());
		Activity_personalData hub = follow(borrow, Activity_personalData.class);
		quiet();
		assertEquals("00000", done(hub));

		// This user's profile is incomplete, yet the company product still opens its form, whose
		// amount hint carries the product's range.
		tap(borrow, 4);
		Activity_invest form = follow(borrow, Activity_invest.class);
		assertEquals("100000-1000000", ((EditText) form.findViewById(R.id.etAmount)).getHint().toString());
	}

	/** A borrower with a complete profile applies for a personal loan; it shows in My borrowings under 审核中. */
	@Test
	public void personalLoan_submittedAndListedInMyBorrowings() {
		// Logs in before any screen opens, so the borrow list and the profile check both see
		// BORROWER's session.
		login(BORROWER, DEMO_PASSWORD);
		Activity_borrow borrow = openBorrow();
		tap(borrow, 1);
		// The first quiet covers the profile check; the second covers the requests the form sends
		// as it opens, which fill the amount hint checked below.
		quiet();
		Activity_inputInfo form = follow(borrow, Activity_inputInfo.class);
		quiet();
		assertEquals("5000.00元~50000.00元", ((EditText) form.findViewById(R.id.etAmount)).getHint().toString());
		Spinner use = form.findViewById(R.id.sp1);
		assertEquals(2, use.getCount());
		choose(form, R.id.sp1, 1);
		type(form, R.id.etTitle, "购车周转借款");
		type(form, R.id.etAmount, "20000");
		type(form, R.id.etTerm, "6");
		type(form, R.id.etInterest, "10");
		type(form, R.id.etDiscript, "购买一辆家用车，分期归还");
		click(form, R.id.btnNext);
		// Waits for the form to close after the submission; the confirmation is a custom-view
		// toast, so it is read through toast().
		waitUntil(form::isFinishing);
		assertEquals("提交申请成功,等待后台审核", toast());

		Activity_borrowHistory mine = launch(Activity_borrowHistory.class);
		quiet();
		// rb_top4 switches the history to the tab where the new application is expected, and quiet
		// waits for that tab's rows.
		click(mine, R.id.rb_top4);
		quiet();
		ListView lv = ((PullToRefreshListView) mine.findViewById(R.id.lv_borrowhistory_detail)).getRefreshableView();
		// Position 1 is the first application after the list header; amount and rate come back
		// with two decimals, 20000 as 20000.00 and 10 as 10.00%.
		View first = lv.getAdapter().getView(1, null, lv);
		assertEquals("购车周转借款 20000.00 10.00%",
				text(first, R.id.tvTitle) + " " + text(first, R.id.tvAmount) + " " + text(first, R.id.tvInterest));
	}

	/** A company loan application within the product's limits is accepted. */
	@Test
	public void companyLoan_submitted() {
		// Runs as a guest: the company form opens and submits without a login.
		Activity_borrow borrow = openBorrow();
		tap(borrow, 4);
		Activity_invest form = follow(borrow, Activity_invest.class);
		assertEquals("个月", text(form, R.id.tvTermUnit));
		type(form, R.id.etName, "广州某贸易有限公司");
		type(form, R.id.etRegcode, "440101000123456");
		type(form, R.id.etRepresentative, "王五");
		type(form, R.id.etIdcardno, "440101198701011234");
		type(form, R.id.etPhonenumber, "13700000000");
		type(form, R.id.etCity, "广州");
		type(form, R.id.etAmount, "200000");
		type(form, R.id.etInterest, "12");
		type(form, R.id.etTerm, "12");
		type(form, R.id.etUse, "采购原材料，扩大生产经营");
		type(form, R.id.etRepayfrom, "企业经营收入按月归还本息");
		// The submit button is checked as enabled once all eleven fields hold text.
		assertTrue(form.findViewById(R.id.btnSubmit).isEnabled());
		click(form, R.id.btnSubmit);
		// quiet waits for the submission's reply; the success message comes as a dialog, whose
		// positive button closes the form.
		quiet();
		AlertDialog done = dialog();
		assertEquals("申请成功，我们会尽快与您联系，请耐心等待，谢谢！", message(done));
		press(done, DialogInterface.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
	}

	/** The five profile sections are filled in, each reads back what was sent, and the hub marks them done. */
	@Test
	public void borrowerProfile_fiveSectionsReadBackAndDone() throws Exception {
		// The demo user's profile starts with no section done, as the 00000 shows.
		loginDemo();
		Activity_personalData hub = launch(Activity_personalData.class);
		quiet();
		assertEquals("00000", done(hub));

		Activity_inputInfo1 person = open(hub, R.id.rl_activity_personaldata_persondata, Activity_inputInfo1.class);
		assertEquals("张三 男 13800000000", text(person, R.id.tvName) + " " + text(person, R.id.tvSex) + " " + text(person, R.id.tvPhoneNum));
		// trEar01 and trEar02 each pick a province, city and county in Activity_city; they read
		// back as 上海市徐汇区, with the repeated 上海市 shown once, and 广东省广州市天河区.
		pickRegion(person, R.id.trEar01, "上海市", "上海市", "徐汇区");
		pickRegion(person, R.id.trEar02, "广东省", "广州市", "天河区");
		assertEquals("上海市徐汇区 广东省广州市天河区", text(person, R.id.tvEar01) + " " + text(person, R.id.tvEar02));
		type(person, R.id.etNowAddress, "漕溪北路88号");
		type(person, R.id.etHomeAddress, "天河路100号");
		type(person, R.id.etQQ, "12345678");
		// Spinner positions: sp2 at 5 reads back as 本科, and sp3 at 1 as 已婚.
		choose(person, R.id.sp2, 5);
		choose(person, R.id.sp3, 1);
		// Saves the section; back hands the closed screen's result to the hub, and reopening shows
		// what a fresh screen loads, not what the closed one still held.
		click(person, R.id.btnNext);
		quiet();
		back(hub, person);
		person = open(hub, R.id.rl_activity_personaldata_persondata, Activity_inputInfo1.class);
		assertEquals("上海市徐汇区 广东省广州市天河区 漕溪北路88号 天河路100号 本科 已婚", text(person, R.id.tvEar01) + " " + text(person, R.id.tvEar02) + " "
				+ text(person, R.id.etNowAddress) + " " + text(person, R.id.etHomeAddress) + " " + shown(person, R.id.sp2) + " " + shown(person, R.id.sp3));
		// Only the first section is marked done.
		assertEquals("10000", done(hub));
		// The QQ number is not read back on screen, so it is checked by sending
		// GetPersonInfoRequest directly with the session id and reading qq from the reply.
		GetPersonInfoRequest sent = new GetPersonInfoRequest();
		sent.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
		assertEquals("12345678", send(sent).responseMap.get("qq"));

		Activity_inputInfo2 work = open(hub, R.id.rl_activity_personaldata_work, Activity_inputInfo2.class);
		type(work, R.id.etCorpName, "上海某科技有限公司");
		// sp1 at 2 reads back as 民营, and sp2 at 0 as 管理、技术、行政岗位.
		choose(work, R.id.sp1, 2);
		choose(work, R.id.sp2, 0);
		pickRegion(work, R.id.trEar03, "上海市", "上海市", "黄浦区");
		click(work, R.id.trEar04);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 2 reads back as 03 in tvInTime.
		date.updateDate(2018, 2, 1);
		press(date, DialogInterface.BUTTON_POSITIVE);
		type(work, R.id.etCorpAddress, "南京东路1号");
		type(work, R.id.etCorpTel, "02166668888");
		type(work, R.id.etDepartment, "技术研发中心");
		click(work, R.id.btnNext);
		quiet();
		back(hub, work);
		work = open(hub, R.id.rl_activity_personaldata_work, Activity_inputInfo2.class);
		assertEquals("上海某科技有限公司 民营 管理、技术、行政岗位 上海市黄浦区 2018-03-01 技术研发中心",
				text(work, R.id.etCorpName) + " " + shown(work, R.id.sp1) + " " + shown(work, R.id.sp2) + " "
						+ text(work, R.id.tvEar03) + " " + text(work, R.id.tvInTime) + " " + text(work, R.id.etDepartment));

		Activity_inputInfo_personalFinanceInfo money = open(hub, R.id.rl_activity_personaldata_money,
				Activity_inputInfo_personalFinanceInfo.class);
		type(money, R.id.et_personalFinanInfo_monthlyIncome, "15000");
		// spinnerSalaryDay at position 9 reads back as 10, and spinnerHouse at 2 as 有房有贷款.
		choose(money, R.id.spinnerSalaryDay, 9);
		choose(money, R.id.spinnerHouse, 2);
		type(money, R.id.et_personalFinanInfo_houseSquare, "90");
		type(money, R.id.et_personalFinanInfo_monthHouse, "3000");
		choose(money, R.id.spinnerCar, 1);
		choose(money, R.id.spinnerCar, 0);
		choose(money, R.id.spinnerCar, 1); // 有 → 无 → 有: the with-loan car value still chosen asks for the 月供
		type(money, R.id.et_personalFinanInfo_carBrand, "大众");
		assertEquals(View.VISIBLE, money.findViewById(R.id.ll_carMonthMoney).getVisibility());
		// The 月供 row is visible, yet submitting without a choice in it is refused with a dialog.
		click(money, R.id.btnSubmit);
		assertEquals("请输入汽车月供数据", message(dialog()));
		// Position 3 reads back as 30万以下且无贷款; the refusal dialog stays open, and the second submit
		// is made on the form behind it.
		choose(money, R.id.spinnerCarMoney, 3);
		click(money, R.id.btnSubmit);
		quiet();
		back(hub, money);
		money = open(hub, R.id.rl_activity_personaldata_money, Activity_inputInfo_personalFinanceInfo.class);
		assertEquals("15000 10 有房有贷款 90 3000 大众 30万以下且无贷款",
				text(money, R.id.et_personalFinanInfo_monthlyIncome) + " " + shown(money, R.id.spinnerSalaryDay) + " "
						+ shown(money, R.id.spinnerHouse) + " " + text(money, R.id.et_personalFinanInfo_houseSquare) + " "
						+ text(money, R.id.et_personalFinanInfo_monthHouse) + " " + text(money, R.id.et_personalFinanInfo_carBrand)
						+ " " + shown(money, R.id.spinnerCarMoney));

		Activity_inputInfo3 contacts = open(hub, R.id.rl_activity_personaldata_contactInfo, Activity_inputInfo3.class);
		// sp1 at 1 reads back as 配偶; of the contacts, only the home pair and the other name are
		// read back.
		choose(contacts, R.id.sp1, 1);
		type(contacts, R.id.etHomeName, "李梅");
		type(contacts, R.id.etHomeTel, "13811112222");
		type(contacts, R.id.etWorkName, "王工");
		type(contacts, R.id.etWorkTel, "13822223333");
		type(contacts, R.id.etOtherName, "赵友");
		type(contacts, R.id.etOtherTel, "13833334444");
		click(contacts, R.id.btnComplete);
		quiet();
		back(hub, contacts);
		contacts = open(hub, R.id.rl_activity_personaldata_contactInfo, Activity_inputInfo3.class);
		assertEquals("配偶 李梅 13811112222 赵友", shown(contacts, R.id.sp1) + " " + text(contacts, R.id.etHomeName) + " "
				+ text(contacts, R.id.etHomeTel) + " " + text(contacts, R.id.etOtherName));
		// Four of the five sections are done; only the photos remain.
		assertEquals("11110", done(hub));

		Activity_inputInfo4 photos = open(hub, R.id.rl_activity_personaldata_upload, Activity_inputInfo4.class);
		// Row tr1 opens the upload screen for the category titled 身份证明.
		Activity_upLoadPic pics = open(photos, R.id.tr1, Activity_upLoadPic.class);
		assertEquals("身份证明", text(pics, R.id.tv_title));
		GridView grid = pics.findViewById(R.id.gvPic);
		// Two photos give a count of 3, so the grid starts with a single tile, the add tile.
		takePhoto(pics);
		takePhoto(pics);
		assertEquals(3, grid.getAdapter().getCount());
		// Tapping tile 0 opens the viewer with a URL ending in /static/upload/, a word-character
		// name and .png.
		grid.performItemClick(null, 0, 0);
		Intent view = shadowOf(pics).getNextStartedActivity();
		assertEquals(MyImageView_Activity.class.getName(), view.getComponent().getClassName());
		assertTrue(view.getStringExtra("uri"), view.getStringExtra("uri").matches(".*/static/upload/\\w+\\.png"));
		// A long press on tile 0 asks 是否删除; confirming it sends the deletion, and quiet waits for
		// its reply before the count drops to 2.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		AlertDialog delete = dialog();
		assertEquals("是否删除", message(delete));
		press(delete, DialogInterface.BUTTON_POSITIVE);
		quiet();
		assertEquals(2, grid.getAdapter().getCount());
		// Closing the upload screen hands its result to the photos screen, which then shows the
		// category as done; the photos screen's own result then reaches the hub.
		click(pics, R.id.btn_back);
		back(photos, pics);
		assertEquals(View.VISIBLE, photos.findViewById(R.id.ll_activity_personaldata_persondata_icon_1).getVisibility());
		click(photos, R.id.btn_back);
		back(hub, photos);
		assertEquals("11111", done(hub));
	}

	/** Adds a photo to the grid through the camera: the test plays the camera's part. */
	private static void takePhoto(Activity_upLoadPic pics) throws Exception {
		GridView grid = pics.findViewById(R.id.gvPic);
		int count = grid.getAdapter().getCount();
		// The last tile is the add tile, so position count - 1 is clicked to open the source
		// choice.
		grid.performItemClick(null, count - 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog choice = ShadowDialog.getLatestDialog();
		choice.findViewById(R.id.btnCamera).performClick();
		Intent camera = shadowOf(pics).getNextStartedActivity();
		// The camera intent names in EXTRA_OUTPUT the file where the photo must be written.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Writes an 8x8 PNG at that path, after creating its folder, because the result below
		// carries no data and the screen has only the path to read.
		shot.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", shot);
		// RESULT_OK with a null data intent, as a camera that writes to EXTRA_OUTPUT returns it.
		shadowOf(pics).receiveResult(camera, Activity.RESULT_OK, null);
		// The choice dialog closes once the result is handled; quiet then waits for the upload's
		// reply before the new tile is counted.
		waitUntil(() -> !choice.isShowing());
		quiet();
		assertEquals(count + 1, grid.getAdapter().getCount());
	}

	/** Which of the five profile sections the hub marks done, as 1s and 0s. */
	private static String done(Activity hub) {
		StringBuilder b = new StringBuilder();
		// The order is person, work, money, contacts, photos; for example, 11110 means every
		// section but the photos is done.
		for (int id : new int[] { R.id.ll_activity_personaldata_persondata_icon_1, R.id.ll_activity_personaldata_work_icon_1,
				R.id.ll_activity_personaldata_money_icon_1, R.id.ll_activity_personaldata_contactInfo_icon_1,
				R.id.ll_activity_personaldata_upload_icon_1 }) {
			b.append(hub.findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
		}
		return b.toString();
	}

	/** Taps a row that opens another screen for a result and waits for that screen's first reply. */
	private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
		// follow checks and launches the intent the tap started, and quiet lets the new screen's
		// first requests reply before the test reads it.
		click(from, row);
		T next = follow(from, type);
		quiet();
		return next;
	}

	/** The screen has closed: its caller gets its result, as Android hands it back. */
	private static void back(Activity caller, Activity closed) {
		assertTrue(closed + " still open", closed.isFinishing());
		// receiveResult finds the request code by matching the intent the caller started, so the
		// closed screen's own intent is passed.
		shadowOf(caller).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
		quiet();
	}

	private static void choose(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		// Idles so that the selection listener's work, such as showing or hiding rows, is done
		// before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String shown(Activity a, int spinner) {
		// Compares by the selected item's toString; no selection reads as null.
		return String.valueOf(((Spinner) a.findViewById(spinner)).getSelectedItem());
	}

	private static void pickRegion(Activity form, int row, String... names) {
		Activity_city picker = open(form, row, Activity_city.class);
		// The names fill province, city and county in that order; passing fewer names leaves the
		// later spinners as they are.
		int[] spinners = { R.id.province_spinner, R.id.city_spinner, R.id.county_spinner };
		for (int k = 0; k < names.length; k++) {
			Spinner sp = picker.findViewById(spinners[k]);
			int at = -1;
			// Searches every entry, so if a name appears twice, its later position wins.
			for (int i = 0; i < sp.getCount(); i++) {
				if (names[k].equals(sp.getItemAtPosition(i))) {
					at = i;
				}
			}
			assertTrue(names[k] + " not offered", at >= 0);
			// Each choice is made before the next spinner is searched.
			choose(picker, spinners[k], at);
		}
		// Confirm closes the picker, and back passes its result to the form.
		click(picker, R.id.btnConfirm);
		back(form, picker);
	}

	/** Activity_product (which only the dead part of Fragment_borrow opens): log in for its result, then apply. */
	@Test
	public void productScreen_logInForResultThenApply_investorRefused() {
		// product("0") fetches the first personal product from the server, and its map becomes the
		// screen's extra.
		Intent show = new Intent(ZKBCApplication.getInstance(), Activity_product.class).putExtra("map", product("0"));
		Activity_product screen = launch(Activity_product.class, show);
		assertEquals("工薪贷 | 年满22周岁，有稳定工作 | 金额范围:5000.00元-50000.00元 | 借款期限:3月-12月 | 年利率范围:8.00%-15.00% | 还款方式:等额本息",
				text(screen, R.id.tv_title) + " | " + text(screen, R.id.tv1) + " | " + text(screen, R.id.tv4) + " | "
						+ text(screen, R.id.tv5) + " | " + text(screen, R.id.tv6) + " | " + text(screen, R.id.tv7));
		click(screen, R.id.btnConfirm);
		AlertDialog ask = dialog();
		assertEquals("请登录", message(ask));
		press(ask, DialogInterface.BUTTON_POSITIVE);
		// The login is started for a result with request code 1003, and the login screen is
		// launched with that same intent so that back can match it.
		ShadowActivity.IntentForResult toLogin = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(1003, toLogin.requestCode);
		Activity_login login = launch(Activity_login.class, toLogin.intent);
		type(login, R.id.et_username, BORROWER);
		type(login, R.id.et_pass, DEMO_PASSWORD);
		click(login, R.id.btnLogin);
		waitUntil(login::isFinishing);
		// Drops the tab-host intent the login screen starts on success; this test does not follow
		// it.
		shadowOf(login).getNextStartedActivity();
		back(screen, login);
		click(screen, R.id.btnConfirm);
		Intent apply = shadowOf(screen).getNextStartedActivity();
		assertEquals(Activity_inputInfo.class.getName(), apply.getComponent().getClassName());
		// The apply intent carries the product map on; the id of the product fetched above is 1.
		assertEquals("1", ((HashMap<?, ?>) apply.getSerializableExtra("map")).get("id"));

		// Switches to the demo account; a fresh product screen, given the same intent, then
		// refuses it as an investor account.
		ZKBCApplication.getInstance().clearSession();
		loginDemo();
		click(launch(Activity_product.class, show), R.id.btnConfirm);
		assertEquals("投资人账户无法借款", message(dialog()));
	}

	/** The loan forms refuse amounts, terms and rates outside the product's limits before sending anything. */
	@Test
	public void loanForms_refuseValuesOutsideTheProductLimits() {
		login(BORROWER, DEMO_PASSWORD);
		Activity_borrow borrow = openBorrow();
		tap(borrow, 1);
		quiet();
		Activity_inputInfo personal = follow(borrow, Activity_inputInfo.class);
		quiet();
		type(personal, R.id.etTitle, "购车周转借款");
		type(personal, R.id.etDiscript, "购买一辆家用车，分期归还");
		// Each case holds amount, term, rate and the expected refusal. For example, 20500 lies
		// within 5000-50000 but is not a multiple of 1000, and 24 months exceeds the 12-month
		// limit.
		String[][] personalCases = { { "60000", "6", "10", "借款金额在5000.00~50000.00之间" },
				{ "20500", "6", "10", "借款金额必须是1000的整数倍" }, { "20000", "24", "10", "借款期限在3~12个月之间" },
				{ "20000", "6", "20", "借款利率在8.00%~15.00%之间" } };
		for (String[] c : personalCases) {
			type(personal, R.id.etAmount, c[0]);
			type(personal, R.id.etTerm, c[1]);
			type(personal, R.id.etInterest, c[2]);
			click(personal, R.id.btnNext);
			AlertDialog refused = dialog();
			assertEquals(c[3], message(refused));
			// Dismissing each refusal means the next case's check reads a new dialog, not this
			// one.
			press(refused, DialogInterface.BUTTON_POSITIVE);
		}
		// The form is still open after every case, so none of the values was submitted.
		assertTrue(!personal.isFinishing());

		tap(borrow, 4);
		Activity_invest company = follow(borrow, Activity_invest.class);
		type(company, R.id.etName, "广州某贸易有限公司");
		type(company, R.id.etRegcode, "440101000123456");
		type(company, R.id.etRepresentative, "王五");
		type(company, R.id.etIdcardno, "440101198701011234");
		type(company, R.id.etPhonenumber, "13700000000");
		type(company, R.id.etCity, "广州");
		type(company, R.id.etUse, "采购原材料，扩大生产经营");
		type(company, R.id.etRepayfrom, "企业经营收入按月归还本息");
		// Here the order is amount, rate, term, as in the loop below: 50000 is under 100000, a
		// rate of 30 is over 18, and a term of 36 is over 24.
		String[][] companyCases = { { "50000", "12", "12", "借款金额范围 100000-1000000" },
				{ "200000", "30", "12", "借款利率范围 9%-18%" }, { "200000", "12", "36", "借款期限范围 3个月-24个月" } };
		for (String[] c : companyCases) {
			type(company, R.id.etAmount, c[0]);
			type(company, R.id.etInterest, c[1]);
			type(company, R.id.etTerm, c[2]);
			click(company, R.id.btnSubmit);
			// Company refusals come as a custom-view toast, read through its message view.
			assertEquals(c[3], text(ShadowToast.getLatestToast().getView(), R.id.message));
		}
		assertTrue(!company.isFinishing());
	}

	/** The profile forms check their fields before sending. */
	@Test
	public void profileForms_refuseMissingOrMalformedFields() {
		loginDemo();
		Activity_personalData hub = launch(Activity_personalData.class);
		quiet();
		Activity_inputInfo1 person = open(hub, R.id.rl_activity_personaldata_persondata, Activity_inputInfo1.class);
		// Clearing the loaded address brings the empty-address refusal.
		type(person, R.id.etNowAddress, "");
		click(person, R.id.btnNext);
		assertEquals("现居住详细地址不能为空", message(dialog()));

		Activity_inputInfo_personalFinanceInfo money = open(hub, R.id.rl_activity_personaldata_money,
				Activity_inputInfo_personalFinanceInfo.class);
		// A value written with a leading zero is refused with the greater-than-zero message.
		type(money, R.id.et_personalFinanInfo_monthlyIncome, "0500");
		click(money, R.id.btnSubmit);
		assertEquals("月收入必须大于0", message(dialog()));

		Activity_inputInfo3 contacts = open(hub, R.id.rl_activity_personaldata_contactInfo, Activity_inputInfo3.class);
		type(contacts, R.id.etHomeName, "李梅");
		// A five-digit number fails the phone format check.
		type(contacts, R.id.etHomeTel, "12345");
		click(contacts, R.id.btnComplete);
		assertEquals("家庭联系人手机号格式有误", message(dialog()));
		// None of the three section screens closed after its refusal.
		assertTrue(!person.isFinishing() && !money.isFinishing() && !contacts.isFinishing());
	}

	/** The server's products of one type (0 personal, 1 company), the first one. */
	private static HashMap<String, String> product(String type) {
		SearchProductListRequest q = new SearchProductListRequest();
		q.setType(type);
		// The listFlag productList makes send collect the reply's rows into responseListMap; the
		// first row is returned as a map of strings.
		return send(q, "productList").responseListMap.get(0);
	}
}
