/*
 * Drives the reward screens (red packets, points and the points shop, friend invitations, the
 * message center and promotions) against a stub server that is reset before each test, on the demo
 * account. Replies arrive asynchronously, so tests synchronise in two ways. replied() waits for
 * the RequestManager's current task to finish, and rowsWhen() waits for a list to reach an
 * expected row count. rows() lays a list out tall enough that each data row exists as a child
 * view, and assertions read row texts by view id. Promotions pages are found among the pager's
 * fragments by their "position" argument.
 */
package com.quavalor.p2papp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quavalor.p2papp.control.http.RequestManager;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Activity_Integrate_i;
import com.quavalor.p2papp.ui.Activity_Link;
import com.quavalor.p2papp.ui.Activity_NewHuoDong;
import com.quavalor.p2papp.ui.Activity_integrate;
import com.quavalor.p2papp.ui.Activity_integrateShopMall;
import com.quavalor.p2papp.ui.Activity_inviteFriends;
import com.quavalor.p2papp.ui.Activity_msgCenter;
import com.quavalor.p2papp.ui.Activity_msgDetail;
import com.quavalor.p2papp.ui.Activity_redBag;
import com.renrofen.p2papp.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Red packets, points and the points shop, inviting friends, messages, promotions. */
public class RewardJobsTest extends AppTestBase {

	/**
	 * Resetting the stub and logging in again means an exchange or a deleted message in one test
	 * cannot show up in the next. replied() lets the login request finish before any screen is
	 * launched.
	 */
	@Before
	public void freshAccount() {
		StubServer.reset();
		loginDemo();
		replied();
	}

	/** Waits until the app's one request channel has delivered its last reply. */
	private static void replied() {
		waitUntil(() -> {
			// A null task means no request has been issued yet; a PENDING or RUNNING task keeps
			// the wait going.
			AsyncTask<?, ?, ?> t = RequestManager.getInstance().currentTask;
			return t == null || t.getStatus() == AsyncTask.Status.FINISHED;
		});
	}

	/**
	 * Some screens wrap their list in a PullToRefreshBase; the refreshable view inside holds the
	 * rows, and any other view is cast as it is.
	 */
	private static AbsListView list(Activity a, int id) {
		View v = a.findViewById(id);
		return v instanceof PullToRefreshBase ? (AbsListView) ((PullToRefreshBase<?>) v).getRefreshableView() : (AbsListView) v;
	}

	/** The data rows the list shows (its header and footer rows left out), laid out tall enough for all. */
	private static List<View> rows(AbsListView lv) {
		// The exact 480 by 6000 measure and layout make the list create child views for every row
		// that fits in 6000 pixels; a row beyond that would not be a child, and getChildAt would
		// return null for it.
		lv.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(6000, MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 6000);
		int head = lv instanceof ListView ? ((ListView) lv).getHeaderViewsCount() : 0;
		int foot = lv instanceof ListView ? ((ListView) lv).getFooterViewsCount() : 0;
		List<View> out = new ArrayList<>();
		// Adapter position p maps to child index p minus the first visible position. With one
		// header and one footer among 6 items, positions 1 to 4 are collected.
		for (int p = head; p < lv.getCount() - foot; p++) out.add(lv.getChildAt(p - lv.getFirstVisiblePosition()));
		return out;
	}

	private static List<View> rowsWhen(AbsListView lv, int n) {
		// A matching count can appear while a request is still in flight. Waiting on replied() and
		// then reading the rows again gives views from the settled layout.
		waitUntil(() -> rows(lv).size() == n);
		replied();
		return rows(lv);
	}


	@Test
	public void redPackets_currentUsedExpired_paged() {
		Activity_redBag a = launch(Activity_redBag.class);
		AbsListView lv = list(a, R.id.lv_product);
		List<View> now = rowsWhen(lv, 2);
		assertEquals("加息券 1.00% 加\n息\n券", text(now.get(0), R.id.tv_type) + " " + text(now.get(0), R.id.money_amount)
				+ text(now.get(0), R.id.tv_danwei1) + " " + text(now.get(0), R.id.tv_left));
		assertEquals("新手红包 ￥50.00 使用范围:全部标的", text(now.get(1), R.id.tv_type) + " " + text(now.get(1), R.id.tv_danwei)
				+ text(now.get(1), R.id.money_amount) + text(now.get(1), R.id.tv_danwei1) + " " + text(now.get(1), R.id.tv_des));
		// Only the length is checked, so the assertion does not depend on which date the stub
		// serves.
		assertEquals(10, text(now.get(1), R.id.tv_startTime).length());

		// paged: a pull-up asks for page 2 (there is none: the rows stay); a pull-down replaces page 1
		a.onPullUpToRefresh(null);
		replied();
		// Page 2 is empty, and the screen reports that with this toast while keeping its two rows.
		assertEquals("暂无数据", toast());
		a.onPullDownToRefresh(null);
		assertEquals(2, rowsWhen(lv, 2).size());

		// The second and third tabs reload the list with used and expired packets; each has one
		// row, with its own marker view visible.
		click(a, R.id.rb_top2);
		View used = rowsWhen(lv, 1).get(0);
		assertEquals("注册红包", text(used, R.id.tv_type));
		assertEquals(View.VISIBLE, used.findViewById(R.id.yishiyong).getVisibility());
		click(a, R.id.rb_top3);
		View expired = rowsWhen(lv, 1).get(0);
		assertEquals("节日红包", text(expired, R.id.tv_type));
		assertEquals(View.VISIBLE, expired.findViewById(R.id.yiguoqi).getVisibility());
	}

	@Test
	public void points_history_shopExchange() {
		Activity_Integrate_i points = launch(Activity_Integrate_i.class);
		AbsListView lv = list(points, R.id.lv_product);
		// The totals block is counted by rows(), which skips ListView headers, so it is an adapter
		// row at index 0, followed by three history entries.
		List<View> r = rowsWhen(lv, 4);
		View head = r.get(0);
		assertEquals("1200/100", text(head, R.id.tv_totalAmount) + "/" + text(head, R.id.tv_usingAmount));
		assertTrue(text(head, R.id.tv_rule).startsWith("积分规则"));
		assertEquals("兑换话费充值卡 -100 已兑换", text(r.get(1), R.id.tv_type) + " " + text(r.get(1), R.id.tv_amount) + " "
				+ text(r.get(1), R.id.tv_status));

		// the history screen: same totals, same rows
		head.findViewById(R.id.Integrate_list).performClick();
		Activity_integrate history = follow(points, Activity_integrate.class);
		List<View> h = rowsWhen(list(history, R.id.lv_product), 4);
		assertEquals("1200", text(h.get(0), R.id.tv_totalAmount1));
		assertEquals("注册奖励", text(h.get(3), R.id.tv_type));

		// a pull-up finds no page 2; then to the shop
		points.onPullUpToRefresh(null);
		replied();
		// The rows are read again because the pull-up may have re-laid out the list and replaced
		// its child views.
		rows(lv).get(0).findViewById(R.id.iv_showMall).performClick();
		Intent toShop = shadowOf(points).getNextStartedActivity();
		// The shop receives the loaded total. Exchanging the 500-point item leaves 1200 - 500 =
		// 700, which is the figure in the toast.
		assertEquals(1200, toShop.getIntExtra("useIntegrateCount", 0));
		Activity_integrateShopMall shop = launch(Activity_integrateShopMall.class, toShop);
		List<View> goods = rowsWhen(list(shop, R.id.ptr_refresh_invester), 3);
		assertEquals("话费充值卡10元 500积分", text(goods.get(0), R.id.tv_name) + " " + text(goods.get(0), R.id.tv_integrateCount));
		goods.get(0).findViewById(R.id.btn_submit).performClick();
		replied();
		assertEquals("兑换成功，剩余积分700", toast());

		// back on the points screen: page 1 again, with the lower total and the exchange on top
		shadowOf(points).receiveResult(toShop, Activity.RESULT_CANCELED, null);
		r = rowsWhen(lv, 5);
		assertEquals("700", text(r.get(0), R.id.tv_totalAmount));
		assertEquals("兑换话费充值卡10元 -500", text(r.get(1), R.id.tv_type) + " " + text(r.get(1), R.id.tv_amount));
	}

	/** Totals that fail to load (a lost session) are reported, and the shop still opens, with no points passed. */
	@Test
	public void points_totalsFail_reportedAndShopStillOpens() {
		// The stub server does not know this session, so the totals request fails.
		ZKBCApplication.getInstance().getP2pUser().setSessionId("lost");
		Activity_Integrate_i points = launch(Activity_Integrate_i.class);
		replied();
		assertEquals("加载失败", toast());
		rows(list(points, R.id.lv_product)).get(0).findViewById(R.id.iv_showMall).performClick();
		// With no totals loaded, the shop intent carries no points extra at all rather than a
		// zero.
		assertFalse(shadowOf(points).getNextStartedActivity().hasExtra("useIntegrateCount"));
	}

	@Test
	public void pointsShop_refusesShortPoints_andKeepsOneCopyOnReturn() {
		Intent in = new Intent(ZKBCApplication.getInstance(), Activity_integrateShopMall.class).putExtra("useIntegrateCount", 1200);
		// A controller is kept so the test can drive the shop's lifecycle later.
		ActivityController<Activity_integrateShopMall> c = setUp(Activity_integrateShopMall.class, in);
		AbsListView grid = list(c.get(), R.id.ptr_refresh_invester);
		List<View> goods = rowsWhen(grid, 3);
		// Index 2 is the 3000-point item, more than the 1200 passed in.
		goods.get(2).findViewById(R.id.btn_submit).performClick(); // 3000 points
		replied();
		assertEquals("积分不足", toast());

		// A full stop and restart cycle; the grid must still hold 3 goods, not 6, so a reload on
		// return replaces the rows rather than appending to them.
		c.pause().stop().restart().start().resume();
		settle();
		replied();
		assertEquals(3, rows(grid).size());
	}

	@Test
	public void inviteFriends_countRewardInvitees_shareLink() {
		Activity_inviteFriends a = launch(Activity_inviteFriends.class);
		List<View> r = rowsWhen(list(a, R.id.lv_product), 5);
		// Row 0 holds the invitation count and reward; invitees follow it, and row 3 is one of
		// them.
		assertEquals("2 30", text(r.get(0), R.id.tv_personCount) + " " + text(r.get(0), R.id.invitemoney));
		View friend = r.get(3);
		assertEquals("13933334444 赵六 未发放", text(friend, R.id.tv_name) + " " + text(friend, R.id.realname) + " "
				+ text(friend, R.id.moneystatus));
		// Only the length, a date with time, is checked, so the test does not depend on the served
		// timestamp.
		assertEquals(19, text(friend, R.id.tv_time).length());

		r.get(0).findViewById(R.id.button_yaoqing).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text ends with the register link carrying the demo account's phone number as
		// the inviter.
		assertEquals("邀请好友注册投资，双方各得现金红包" + StubServer.BASE + "/web/register?inviter=13800000000",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void messages_list_readMarksRead_deleteRemoves() {
		Activity_msgCenter center = launch(Activity_msgCenter.class);
		List<View> r = rowsWhen(list(center, R.id.xListView), 3);
		assertEquals("系统消息 未读", text(r.get(0), R.id.tv_type) + " " + text(r.get(0), R.id.tv_status));
		assertEquals("已读", text(r.get(2), R.id.tv_status));

		((View) r.get(0).getTag()).performClick();
		Activity_msgDetail detail = follow(center, Activity_msgDetail.class);
		replied();
		assertEquals("消息详情", text(detail, R.id.tv_title));

		// back in the message center later: the message reads as read; delete it
		center = launch(Activity_msgCenter.class);
		AbsListView lv = list(center, R.id.xListView);
		r = rowsWhen(lv, 3);
		assertEquals("已读", text(r.get(0), R.id.tv_status));
		r.get(0).findViewById(R.id.delete_holder).performClick();
		r = rowsWhen(lv, 2);
		assertEquals("投资消息", text(r.get(0), R.id.tv_type));
		// A third launch confirms the deletion was stored on the server and not only removed from
		// the adapter.
		assertEquals(2, rowsWhen(list(launch(Activity_msgCenter.class), R.id.xListView), 2).size());
	}

	@Test
	public void promotions_allCurrentEnded_openLink() {
		Activity_NewHuoDong a = launch(Activity_NewHuoDong.class);
		LinearLayout tabs = a.findViewById(R.id.tabs);
		assertEquals("全部 3", tab(a, 0) + " " + rowsWhen(page(a, 0), 3).size());
		tabs.getChildAt(1).performClick();
		List<View> current = rowsWhen(page(a, 1), 2);
		assertEquals("新手专享加息", text(current.get(0), R.id.img_title));
		tabs.getChildAt(2).performClick();
		AbsListView ended = page(a, 2);
		// Only the ended tab's row shows the end marker.
		View row = rowsWhen(ended, 1).get(0);
		assertEquals("春节理财季", text(row, R.id.img_title));
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_end).getVisibility());

		ended.performItemClick(row, 1, 1);
		Activity_Link link = follow(a, Activity_Link.class);
		assertEquals("春节理财季", text(link, R.id.tv_title));
		// The link screen takes its title and URL from the clicked promotion.
		assertEquals(StubServer.BASE + "/web/promo/spring", shadowOf((WebView) link.findViewById(R.id.web_link)).getLastLoadedUrl());
		tabs.getChildAt(0).performClick(); // the first page still shows its list on return
		assertEquals(3, rowsWhen(page(a, 0), 3).size());
	}

	private static String tab(Activity_NewHuoDong a, int i) {
		return ((TextView) ((LinearLayout) a.findViewById(R.id.tabs)).getChildAt(i)).getText().toString();
	}

	/** The list of the promotions page at the position, once the pager has made it. */
	private static AbsListView page(Activity_NewHuoDong a, int position) {
		ViewPager pager = a.findViewById(R.id.pager);
		// The pager builds fragments after a tab change, so the wait needs both the pager's
		// current item and a created fragment view.
		waitUntil(() -> pager.getCurrentItem() == position && fragmentView(a, position) != null);
		return list(fragmentView(a, position));
	}

	private static View fragmentView(Activity_NewHuoDong a, int position) {
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f != null && f.getArguments().getInt("position") == position && f.getView() != null) return f.getView();
		return null;
	}

	private static AbsListView list(View page) {
		return (AbsListView) ((PullToRefreshBase<?>) page.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
	}
}
