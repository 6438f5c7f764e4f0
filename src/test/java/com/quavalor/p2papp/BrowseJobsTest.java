/*
 * Robolectric tests that drive the main tab screen and the information pages it opens, against a
 * stub HTTP server reset before each test. Most tests start through tabs(), which launches
 * TabHostActivity, waits for the home cards and puts off the update offer, so later dialog and
 * activity checks start clean. The update tests act on the offer themselves and watch the download
 * through packageFile() and installRequest(). Views are read through helpers that wait for a
 * condition to hold before reading.
 */
package com.quavalor.p2papp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quavalor.p2papp.model.Model_loanType;
import com.quavalor.p2papp.service.ConfigService;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.ui.Activity_Company_Mesage;
import com.quavalor.p2papp.ui.Activity_Link;
import com.quavalor.p2papp.ui.Activity_PingTai;
import com.quavalor.p2papp.ui.Activity_Platform;
import com.quavalor.p2papp.ui.Activity_Security;
import com.quavalor.p2papp.ui.Activity_Team_Management;
import com.quavalor.p2papp.ui.Activity_aboutUs;
import com.quavalor.p2papp.ui.Activity_borrow;
import com.quavalor.p2papp.ui.Activity_companyProductDetial2;
import com.quavalor.p2papp.ui.Activity_inviteFriends;
import com.quavalor.p2papp.ui.Activity_personalProductDetial;
import com.quavalor.p2papp.ui.Activity_privacyTerm;
import com.quavalor.p2papp.ui.Activity_product_introduction;
import com.quavalor.p2papp.ui.Activity_register_tel;
import com.quavalor.p2papp.ui.Activity_useTerm;
import com.quavalor.p2papp.ui.CustomDialog;
import com.quavalor.p2papp.ui.TabHostActivity;
import com.quavalor.p2papp.ui.view.View_progressWheel;
import com.quavalor.p2papp.ui.widget.Activity_Anquan;
import com.quavalor.p2papp.util.CommonUtil;
import com.renrofen.p2papp.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home, invest and more tabs, the update check and the information pages. */
public class BrowseJobsTest extends AppTestBase {

	/**
	 * Each test gets a fresh server state and no saved package, because installRequest takes the
	 * file's existence as the sign that the download is done.
	 */
	@Before
	public void seed() {
		StubServer.reset();
		packageFile().delete();
	}

	/** The main screen on its home tab, once its requests are answered and the update offer is put off. */
	private static TabHostActivity tabs() {
		// The offer is awaited only once the cards are in. Clicking its negative button puts it
		// off, so it is no longer the showing dialog when later checks run.
		TabHostActivity tabs = launch(TabHostActivity.class);
		homeCards(tabs);
		updateOffer().findViewById(R.id.negativeButton).performClick();
		return tabs;
	}

	/** The update offer the home tab shows after its loans. */
	private static Dialog updateOffer() {
		// Both conditions are needed: the latest dialog may be some other dialog, or a
		// CustomDialog that is not yet shown.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** The home tab once its loans and banners are shown. */
	private static ViewGroup homeCards(TabHostActivity tabs) {
		// ll_vp gaining children is the sign that loans and banners have arrived. The card
		// container is then returned for counting and clicking.
		waitUntil(() -> tabs.findViewById(R.id.ll_vp) != null && ((ViewGroup) tabs.findViewById(R.id.ll_vp)).getChildCount() > 0);
		return tabs.findViewById(R.id.ll_invest_container);
	}

	/** Drags the view by dy pixels and lets go, as a finger would. */
	private static void pull(View v, float dy) {
		// All four events share one time base, each 50 ms after the one before, so the view
		// receives them as a single gesture from down to up.
		long t = SystemClock.uptimeMillis();
		// A downward pull (dy > 0) starts 20 px below the top edge and an upward one 20 px above
		// the bottom, so the finger stays inside the view.
		float y = dy > 0 ? 20 : v.getHeight() - 20;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// The two moves split the drag in halves and the up event repeats the last point. For dy =
		// 300 and y = 20 the values are 20, 170, 320, 320.
		float[] at = { y, y + dy / 2, y + dy, y + dy };
		for (int i = 0; i < actions.length; i++) {
			// x stays at 40 and meta state at 0. Each event is recycled after dispatch because
			// obtain() takes it from a shared pool.
			MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 40, at[i], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** The label a pull-to-refresh view shows above (0) or below (2) its content, null when hidden. */
	private static String refreshing(View ptr, int index) {
		// The label is found by its child position, so a change in the pull-to-refresh view's
		// child order changes which text is read.
		TextView label = (TextView) ((ViewGroup) ptr).getChildAt(index);
		return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
	}

	@Test
	public void homeTab_showsLoanTypesFeaturedLoansBannersAndShortcuts() {
		TabHostActivity tabs = tabs();
		ViewGroup cards = tabs.findViewById(R.id.ll_invest_container);

		List<String> types = new ArrayList<>();
		for (Model_loanType t : AppConstants.loanTypeMaps) {
			types.add(t.getId() + t.getType() + t.isShow());
		}
		// Each entry runs id, type name and show flag together, so the third type is loaded but
		// marked not to show.
		assertEquals(Arrays.asList("1资金周转true", "2购车true", "3装修false"), types);

		// six loans by progress; the one not yet open counts down, open ones invite, full ones show their state
		assertEquals(6, cards.getChildCount());
		assertEquals(View.GONE, tabs.findViewById(R.id.ll_transfer_container).getVisibility()); // nothing fills the claim card
		View notOpen = cards.getChildAt(0), open = cards.getChildAt(1);
		assertEquals("某贸易公司短期借款", text(notOpen, R.id.tv_loan_title));
		// The countdown text changes over time, so only its ending is matched, after waiting for
		// the first update.
		waitUntil(() -> text(notOpen, R.id.btn_investnow).endsWith("秒后开始"));
		assertEquals("个人消费借款", text(open, R.id.tv_loan_title));
		assertEquals("20%", text(open, R.id.tv_jindu));
		assertEquals("立即投资", text(open, R.id.btn_investnow));
		assertEquals("还款中", text(cards.getChildAt(4), R.id.btn_investnow));
		// The extras must carry this card's loan id and status, which the detail screen receives.
		open.findViewById(R.id.btn_investnow).performClick();
		Intent detail = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Activity_companyProductDetial2.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("loanId"));
		assertEquals("投标中", detail.getStringExtra("status"));

		// a banner opens its page and is counted on the server
		ViewPager pager = tabs.findViewById(R.id.vp_advert);
		waitUntil(() -> pager.getChildCount() > 0);
		pager.setCurrentItem(1, false); // with two banners each page one swipe away has its own picture
		settle();
		// With two banners and item 1 current: pages = min(2, 1) - max(0, 0) + 1 = 2. The formula
		// counts the current page plus any neighbour on each side that exists, and all of them
		// must be attached.
		int shown = pager.getCurrentItem(), pages = Math.min(shown + 1, pager.getAdapter().getCount() - 1) - Math.max(shown - 1, 0) + 1;
		assertEquals(pages, pager.getChildCount());
		// Either attached page may hold either banner, so the opened page's title decides which
		// uuid's click count is awaited.
		pager.getChildAt(0).performClick();
		Activity_Link link = follow(tabs, Activity_Link.class);
		String title = text(link, R.id.tv_title);
		assertTrue(title, title.equals("新手注册送红包") || title.equals("邀请好友得奖励"));
		String uuid = title.equals("新手注册送红包") ? "b1" : "b2";
		// The count is read back from the server's own listing, so this waits until the click is
		// recorded there.
		waitUntil(() -> "1".equals(clicks(uuid)));
		WebView page = link.findViewById(R.id.web_link);
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, StubServer.BASE + "/about")); // a plain link loads in the page

		// shortcuts: borrow screen, invite (log-in needed), invest and wealth tabs
		click(tabs, R.id.woyaojiekuan);
		assertEquals(Activity_borrow.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		click(tabs, R.id.haoyouyaoqing);
		assertEquals("您尚未登录，请登录", ShadowToast.getTextOfLatestToast());
		// Logged out, the invite shortcut only shows the toast and starts nothing.
		assertNull(shadowOf(tabs).getNextStartedActivity());
		loginDemo();
		click(tabs, R.id.haoyouyaoqing);
		assertEquals(Activity_inviteFriends.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		click(tabs, R.id.woyaotouzi);
		assertEquals(1, tab(tabs).getCurrentTab());
		investRows(tabs);
		// Back on tab 0 the cards are awaited again before the account shortcut is used.
		showTab(tabs, 0);
		homeCards(tabs);
		click(tabs, R.id.wodezhanghu);
		assertEquals(2, tab(tabs).getCurrentTab());

		// pull to refresh asks again and rebuilds the cards
		showTab(tabs, 0);
		// The first card is kept so the refresh can be detected by its replacement. The count
		// staying at 6 shows the rebuild replaced the cards and added none.
		ViewGroup before = homeCards(tabs);
		View first = before.getChildAt(0);
		pull(tabs.findViewById(R.id.ptr_refresh), 300);
		assertEquals("正在刷新...", refreshing(tabs.findViewById(R.id.ptr_refresh), 0));
		waitUntil(() -> before.getChildCount() == 6 && before.getChildAt(0) != first);
		waitUntil(() -> text(before.getChildAt(0), R.id.btn_investnow).endsWith("秒后开始"));
	}

	private static void showTab(TabHostActivity tabs, int index) {
		tabs.setCurrentTab(index);
		// Idling the main looper runs the work the tab switch posted, so the new tab's views exist
		// when the caller looks for them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TabHost tab(Activity tabs) {
		// The tab screen uses the platform id for its TabHost.
		return tabs.findViewById(android.R.id.tabhost);
	}

	/** The titles the invest tab's list shows, once it shows some. */
	private static List<String> investRows(Activity tabs) {
		// The pull-to-refresh wrapper is unwrapped to reach the ListView that holds the adapter.
		ListView list = ((PullToRefreshListView) tabs.findViewById(R.id.lv_product)).getRefreshableView();
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		List<String> titles = new ArrayList<>();
		// Position 0 is skipped, so a count above 1 means at least one titled row. getView gets no
		// recycled view, so each row is built fresh for reading.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			titles.add(text(list.getAdapter().getView(i, null, list), R.id.tv_title));
		}
		return titles;
	}

	/** Ticks a sort or tab button and waits until the list shows other rows. */
	private static List<String> pick(Activity tabs, int id) {
		// A pick that leaves the titles unchanged never satisfies the wait, so each sort tested
		// here must change the order of the seven loans.
		List<String> before = investRows(tabs);
		click(tabs, id);
		waitUntil(() -> !investRows(tabs).equals(before));
		return investRows(tabs);
	}

	@Test
	public void investTab_browsesLoansAndClaimsInEachOrder() {
		TabHostActivity tabs = tabs();
		showTab(tabs, 1);
		// by progress (default), amount, time, rate
		assertEquals(Arrays.asList("某贸易公司短期借款", "个人消费借款", "张三的装修借款", "某机械公司经营周转借款", "房屋装修抵押借款", "短期消费借款",
				"张三的工薪借款"), investRows(tabs));
		// Amount and time both put 短期消费借款 first but differ further down the list.
		assertEquals(Arrays.asList("短期消费借款", "张三的工薪借款", "房屋装修抵押借款", "张三的装修借款", "个人消费借款", "某机械公司经营周转借款",
				"某贸易公司短期借款"), pick(tabs, R.id.rb_investMoneyAmount));
		assertEquals(Arrays.asList("短期消费借款", "张三的工薪借款", "房屋装修抵押借款", "某机械公司经营周转借款", "个人消费借款", "张三的装修借款",
				"某贸易公司短期借款"), pick(tabs, R.id.rb_investTime));
		// Only the two ends of the rate order are checked.
		List<String> byRate = pick(tabs, R.id.rb_investInterestRate);
		assertEquals("房屋装修抵押借款", byRate.get(0));
		assertEquals("短期消费借款", byRate.get(6));

		// pull down reloads, pull up asks for more: still the same seven loans
		PullToRefreshListView ptr = tabs.findViewById(R.id.lv_product);
		// The reload must finish with the label hidden and the rows still in rate order, so the
		// chosen sort survives a refresh.
		pull(ptr, 300);
		assertEquals("正在刷新...", refreshing(ptr, 0));
		waitUntil(() -> refreshing(ptr, 0) == null);
		assertEquals(byRate, investRows(tabs));
		ListView list = ptr.getRefreshableView();
		// The list is first moved to its last row, so the upward pull happens with the end of the
		// list in view.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		pull(ptr, -300);
		assertEquals("正在加载...", refreshing(ptr, 2));
		waitUntil(() -> refreshing(ptr, 2) == null);
		assertEquals(byRate, investRows(tabs));

		// a row opens the loan
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent loan = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Activity_companyProductDetial2.class.getName(), loan.getComponent().getClassName());
		assertEquals("3", loan.getStringExtra("loanId"));

		// claims for sale: only amount and rate sort them; a row opens the claim
		List<String> claims = pick(tabs, R.id.rb_top2);
		// Switching to claims changes the sort bar: the amount button is relabelled for the
		// transfer price and the time button is hidden.
		assertEquals(2, claims.size());
		assertEquals("转让价格", text(tabs, R.id.rb_investMoneyAmount));
		assertEquals(View.GONE, tabs.findViewById(R.id.rb_investTime).getVisibility());
		// The claim detail gets the whole row as a serialized map; its title matches the first
		// claim row.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent claim = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Activity_personalProductDetial.class.getName(), claim.getComponent().getClassName());
		HashMap<?, ?> debt = (HashMap<?, ?>) claim.getSerializableExtra("debtMap");
		assertEquals(claims.get(0), debt.get("title"));
	}

	/** A banner's click count as the server lists it with the home loans. */
	private static String clicks(String uuid) {
		try {
			// setDoOutput together with writing a body makes HttpURLConnection send a POST. The
			// isindex body asks for the home listing, which carries bannerList.
			HttpURLConnection c = (HttpURLConnection) new URL(CommonUtil.getValue("postUrl") + "searchInvestList").openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write("{\"isindex\":\"1\"}".getBytes(StandardCharsets.UTF_8));
			JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
			for (JsonElement b : reply.getAsJsonArray("bannerList")) {
				if (uuid.equals(b.getAsJsonObject().get("uuid").getAsString())) {
					return b.getAsJsonObject().get("clicks").getAsString();
				}
			}
			// The result is null when no banner has this uuid, so the caller's "1".equals check
			// stays false and the wait keeps polling.
			return null;
		} catch (IOException e) {
			// The IOException is rethrown unchecked so the method can be used inside a lambda
			// condition.
			throw new RuntimeException(e);
		}
	}

	/** Where the update is saved. */
	private static File packageFile() {
		// seed() deletes this same path and installRequest() watches it.
		return new File(Environment.getExternalStorageDirectory() + "/" + "renrofen.apk");
	}

	/** The install request the app started, once the download is done (null if it started none). */
	private static Intent installRequest(Activity tabs, AlertDialog progress) {
		// Waits until the progress dialog has closed and the file exists, then settles, so any
		// activity the app starts after the download is recorded before it is read.
		waitUntil(() -> !progress.isShowing() && packageFile().exists());
		settle();
		return shadowOf(tabs).getNextStartedActivity();
	}

	@Test
	public void updateCheck_newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		TabHostActivity tabs = launch(TabHostActivity.class);
		Dialog offer = updateOffer();
		assertEquals("温馨提示", ((TextView) offer.findViewById(R.id.title)).getText().toString());
		assertEquals("立即更新", ((TextView) offer.findViewById(R.id.positiveButton)).getText().toString());
		// the server's package stands for a build of this app with its signature (Robolectric can't parse one)
		PackageManager pm = tabs.getPackageManager();
		Signature[] ours = { new Signature("0a0b0c0d") };
		// The installed package and the archive info for the download path get the same signature
		// array, so both report the one identical signature.
		shadowOf(pm).getInternalMutablePackageInfo(tabs.getPackageName()).signatures = ours;
		PackageInfo archive = new PackageInfo();
		archive.packageName = tabs.getPackageName();
		archive.signatures = ours;
		shadowOf(pm).setPackageArchiveInfo(packageFile().getPath(), archive);

		// Accepting the offer shows an AlertDialog that holds a View_progressWheel.
		offer.findViewById(R.id.positiveButton).performClick();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress.isShowing());
		assertTrue(progress.findViewById(R.id.progressBarTwo) instanceof View_progressWheel);
		// The install intent views the file's URI with the package-archive MIME type.
		Intent install = installRequest(tabs, progress);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(packageFile()), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file must hold exactly this text when read as UTF-8.
		assertEquals("stand-in package 1.1", new String(Files.readAllBytes(packageFile().toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void updateRules_foreignPackageIsNotInstalled_laterIsRemembered() {
		// a download that is not this app signed like it goes no further
		TabHostActivity tabs = launch(TabHostActivity.class);
		// No archive info is registered here, unlike the test above, and no install request
		// follows the download.
		updateOffer().findViewById(R.id.positiveButton).performClick();
		assertNull(installRequest(tabs, ShadowAlertDialog.getLatestAlertDialog()));

		// "later" is kept: the next start asks no more
		tabs = launch(TabHostActivity.class);
		updateOffer().findViewById(R.id.negativeButton).performClick();
		// isFirstStart1 turning false is how putting off the offer is stored.
		assertFalse(ConfigService.isFirstStart1(tabs));
		// This is the number of shown dialogs before the third launch. An equal count once the
		// cards settle means no new offer appeared.
		int offers = ShadowDialog.getShownDialogs().size();
		tabs = launch(TabHostActivity.class);
		homeCards(tabs);
		settle();
		assertEquals(offers, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void moreTab_opensAboutPlatformFiguresIntroductionSecurityAndPhone() {
		TabHostActivity tabs = tabs();
		showTab(tabs, 3);
		// The phone number comes from the server, so it is awaited before the logged-out layout is
		// checked.
		waitUntil(() -> "400-000-0000".equals(text(tabs, R.id.tv_teleUnLogin)));
		assertEquals(View.GONE, tabs.findViewById(R.id.ll_islogin_yes).getVisibility());

		click(tabs, R.id.ll_aboutus_dl_unLogin);
		Activity_aboutUs about = follow(tabs, Activity_aboutUs.class);
		// rows, pages and titles are parallel arrays: row i must open pages[i] with titles[i] as
		// its title.
		int[] rows = { R.id.tv_gongsijianjie, R.id.tv_chanpinjieshao, R.id.tv_guanlituandui, R.id.tv_hezuohuoban };
		Class<?>[] pages = { Activity_Company_Mesage.class, Activity_product_introduction.class, Activity_Team_Management.class,
				Activity_Partners.class };
		String[] titles = { "公司简介", "产品介绍", "团队管理", "合作伙伴" };
		for (int i = 0; i < rows.length; i++) {
			click(about, rows[i]);
			// asSubclass lets follow accept the Class<?> entries.
			assertEquals(titles[i], text(follow(about, pages[i].asSubclass(Activity.class)), R.id.tv_title));
		}

		click(tabs, R.id.ll_Platform_data1);
		Activity_Platform figures = follow(tabs, Activity_Platform.class);
		// turnoverMoney starts empty and is filled from the server, so it is awaited.
		waitUntil(() -> !text(figures, R.id.turnoverMoney).isEmpty());
		assertEquals("10.0万元", text(figures, R.id.turnoverMoney));
		assertEquals("2人", text(figures, R.id.investorCount));
		assertEquals("9笔", text(figures, R.id.chegnjiaobishu));
		assertEquals("4.0万元", text(figures, R.id.tv_largestrevestnum));

		click(tabs, R.id.ll_help_center1);
		Activity_PingTai intro = follow(tabs, Activity_PingTai.class);
		assertEquals(StubServer.BASE + "/static/partner",
				shadowOf((WebView) intro.findViewById(R.id.webView)).getLastLoadedUrl());
		click(tabs, R.id.ll_security1);
		assertEquals("安全保障", text(follow(tabs, Activity_Security.class), R.id.tv_title));

		// The call button, clicked after the service row, must start a dial intent for the listed
		// number, not a call.
		click(tabs, R.id.ll_fragment_more_serviceNo);
		click(tabs, R.id.btn_fragment_more_call);
		Intent dial = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());

		// logged in: the account rows with the unread count
		loginDemo();
		// After login a fresh launch shows the logged-in rows. The unread count arrives later, so
		// it is awaited.
		TabHostActivity again = launch(TabHostActivity.class);
		homeCards(again);
		showTab(again, 3);
		assertEquals(View.VISIBLE, again.findViewById(R.id.ll_islogin_yes).getVisibility());
		waitUntil(() -> "2".equals(text(again, R.id.btn_msgCount)));
	}

	@Test
	public void termsPrivacyAndSafetyPages_readTheAssetsAndTheWebsiteSetting() {
		Activity_register_tel register = launch(Activity_register_tel.class);
		// Each terms link opens its page; only the heading at the start of the text is checked.
		click(register, R.id.tv_protocol);
		assertTrue(text(follow(register, Activity_useTerm.class), R.id.tv_content).startsWith("使用条款"));
		click(register, R.id.tv_protocol_privacy);
		assertTrue(text(follow(register, Activity_privacyTerm.class), R.id.tv_content).startsWith("隐私条款"));
		// The safety page loads its address under the stub server's base.
		Activity_Anquan safety = launch(Activity_Anquan.class);
		assertEquals(StubServer.BASE + "/static/safeensure", shadowOf((WebView) safety.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
