/*
 * Drives the app's sign-up, log-in, gesture-lock, password-recovery and password-change screens
 * under Robolectric. SMS codes come from StubServer.lastCode, never from the screens. Each test
 * launches or follows activities, types and clicks, then waits until a started activity, toast,
 * dialog or ZKBCApplication's login flag shows the outcome. The helpers do three jobs: they drag a
 * simulated finger over GestureLockView, count attached log-in forms to catch duplicates after a
 * recreate, and register or log in users through the request and service classes. restartToLock
 * stores the splash activity and the intent it started in fields, which gestureLock_setTwice then
 * uses to hand the lock's result back to the splash.
 */
package com.quavalor.p2papp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.widget.TabWidget;

import com.quavalor.p2papp.control.http.RequestManager;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.service.ConfigService;
import com.quavalor.p2papp.service.LockPatternService;
import com.quavalor.p2papp.service.UserDataService;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Activity_findPassWord;
import com.quavalor.p2papp.ui.Activity_findPassWordCertify;
import com.quavalor.p2papp.ui.Activity_login;
import com.quavalor.p2papp.ui.Activity_register;
import com.quavalor.p2papp.ui.Activity_register_tel;
import com.quavalor.p2papp.ui.Activity_resetPassword2;
import com.quavalor.p2papp.ui.Activity_setting;
import com.quavalor.p2papp.ui.CheckoutGestureLockActivity;
import com.quavalor.p2papp.ui.SetGestureLockActivity;
import com.quavalor.p2papp.ui.Splash_Acitiviy;
import com.quavalor.p2papp.ui.TabHostActivity;
import com.quavalor.p2papp.ui.fragment.Fragment_mine;
import com.quavalor.p2papp.ui.fragment.loginFragment;
import com.quavalor.p2papp.ui.view.GestureLockView;
import com.renrofen.p2papp.R;


import net.quavalor.p2p.fep.message.protocol.GetMyAccountRequest;
import net.quavalor.p2p.fep.message.protocol.GetVfcodeForRegisterRequest;
import net.quavalor.p2p.fep.message.protocol.RegisterRequest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Register, log in, gesture lock, recover and change the login password. */
public class LoginJobsTest extends AppTestBase {

	// ------------------------------------------------------------------ the jobs

	/** The log-in screen's register link → phone and SMS code → register → gesture lock → tabs. */
	@Test
	public void registerNewAccount_logsInAndSetsGestureLock() {
		// Each registering test here uses a different phone number, so lastCode(phone) reads only
		// the code issued in this test.
		String phone = "13755510001";
		Activity_login login = launch(Activity_login.class);
		click(login, R.id.tv_register);
		Activity_register_tel tel = follow(login, Activity_register_tel.class);
		type(tel, R.id.et_phone, phone);
		click(tel, R.id.btn_next);
		// The next screen may start some time after the click, so the test polls until Robolectric
		// records a started activity before following it.
		waitUntil(() -> shadowOf(tel).peekNextStartedActivity() != null);
		Activity_register reg = follow(tel, Activity_register.class);
		assertEquals(phone, text(reg, R.id.tv_phone_number));
		assertNull(reg.getIntent().getStringExtra("string")); // the code reaches the phone only, not the app
		type(reg, R.id.et_username, "newbie01");
		// lastCode(phone) gives the code StubServer last issued for this phone, which is the one
		// the tel screen's request produced.
		type(reg, R.id.et_vfcode, StubServer.lastCode(phone));
		type(reg, R.id.et_pass, "pass1234");
		type(reg, R.id.et_pass_confirm, "pass1234");
		click(reg, R.id.btn_next);
		waitUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
		// The stored login name is "M" followed by the phone, not the typed "newbie01"; for
		// 13755510001 it is "M13755510001".
		assertEquals("M" + phone, ZKBCApplication.getInstance().getP2pUser().getLoginname());
		assertEquals(phone, ZKBCApplication.getInstance().getP2pUser().getPhonenumber());

		SetGestureLockActivity set = follow(reg, SetGestureLockActivity.class);
		// The same pattern is drawn twice, as entry and confirmation. On a 900×900 view, "03678"
		// runs down the left column through (150,150), (150,450) and (150,750), then along the
		// bottom through (450,750) and (750,750).
		draw(set.findViewById(R.id.gestureLockView), "03678");
		draw(set.findViewById(R.id.gestureLockView), "03678");
		// After the matching second drawing the screen finishes, starts TabHostActivity, and
		// LockPatternService returns the pattern as the same digit string.
		waitUntil(() -> set.isFinishing());
		assertEquals(TabHostActivity.class.getName(), nextScreen(set));
		assertEquals("03678", LockPatternService.getLockPattern(set));
	}

	/** The wealth tab's log-in, rebuilt once as a turn of the device does, refuses a wrong password, then logs in and shows the account. */
	@Test
	public void wealthTabLogIn_refusesWrongPassword_thenShowsAccount() {
		// setUp returns the controller rather than the activity, and the controller is what
		// recreate needs below.
		ActivityController<TabHostActivity> turned = setUp(TabHostActivity.class, new Intent(ZKBCApplication.getInstance(), TabHostActivity.class));
		quiet();
		((TabWidget) turned.get().findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
		quiet();
		// recreate rebuilds the activity as a configuration change does; the forms(...) == 1 check
		// afterwards shows the restored fragments hold exactly one log-in form.
		turned.recreate();
		quiet();
		// The activity is read again from the controller, because the one from before the recreate
		// has been destroyed.
		TabHostActivity tabs = turned.get();
		Fragment_mine mine = (Fragment_mine) tabs.getSupportFragmentManager().findFragmentByTag("财富");
		assertEquals(1, forms(mine.getChildFragmentManager()));
		type(tabs, R.id.et_username, DEMO_USER);
		type(tabs, R.id.et_pass, "wrong99");
		click(tabs, R.id.btnLogin);
		// A refused log-in only shows a toast, so the wait is on its text; the app must still be
		// logged out afterwards.
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ZKBCApplication.getInstance().isHasLogin());

		// The same form is reused with only the password replaced; success makes the child
		// fragment tagged TAG_MIN visible.
		type(tabs, R.id.et_pass, DEMO_PASSWORD);
		click(tabs, R.id.btnLogin);
		waitUntil(() -> ZKBCApplication.getInstance().isHasLogin());
		// quiet lets the account screen's own requests finish before its fragment and title are
		// read.
		quiet();
		Fragment account = mine.getChildFragmentManager().findFragmentByTag(Fragment_mine.TAG_MIN);
		assertTrue(account != null && account.isVisible());
		assertEquals("我的账户", text(mine.getView(), R.id.tv_title));
		assertEquals(DEMO_USER, ZKBCApplication.getInstance().getP2pUser().getLoginname());
	}

	/** The pattern is drawn twice; the next start asks for it and the right one opens the tabs. */
	@Test
	public void gestureLock_setTwice_thenNextStartUnlocksWithIt() {
		loginDemo();
		SetGestureLockActivity set = launch(SetGestureLockActivity.class);
		GestureLockView view = set.findViewById(R.id.gestureLockView);
		// Each rejected drawing leaves its message in gv_textview. First "012" has too few dots,
		// then "0125" fails to match the earlier "01258"; only a repeat of "01258" succeeds.
		draw(view, "012");
		assertEquals("绘制的个数不能低于4个", text(set, R.id.gv_textview));
		draw(view, "01258");
		assertEquals("请再绘制一次", text(set, R.id.gv_textview));
		draw(view, "0125");
		assertEquals("绘制的密码与上次不一致！", text(set, R.id.gv_textview));
		draw(view, "01258");
		assertEquals("手势密码绘制成功", text(set, R.id.gv_textview));
		waitUntil(() -> set.isFinishing());

		// restartToLock also sets splash and lockIntent, which are used below to deliver the
		// lock's result.
		CheckoutGestureLockActivity check = restartToLock();
		// The lock screen shows the logged-in user's phone masked as 138****0000.
		assertEquals("138****0000", text(check, R.id.textview));
		draw(check.findViewById(R.id.gestureLockView), "01258");
		// The right pattern finishes the lock screen at once with SUCCESS, so no wait is needed
		// here.
		assertTrue(check.isFinishing());
		assertEquals(CheckoutGestureLockActivity.SUCCESS, shadowOf(check).getResultCode());
		// Robolectric does not pass results between activities by itself, so SUCCESS is handed to
		// the splash with the intent it started the lock with.
		shadowOf(splash).receiveResult(lockIntent, CheckoutGestureLockActivity.SUCCESS, null);
		// restartToLock cleared the session, so the login flag turning true shows the splash
		// logged in again after SUCCESS.
		waitUntil(() -> ZKBCApplication.getInstance().isHasLogin());
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(TabHostActivity.class.getName(), nextScreen(splash));
	}

	/** "forgot" → SMS code and new password → the log-in takes the new password, not the old one. */
	@Test
	public void recoverPassword_newWorksOldRefused() {
		String phone = "13755510005";
		// registerUser creates the account through requests, so only the recovery screens run
		// through the UI.
		registerUser(phone, "old12345");
		Activity_login login = launch(Activity_login.class);
		click(login, R.id.tv_forget);
		Activity_findPassWord find = follow(login, Activity_findPassWord.class);
		type(find, R.id.et_tel_num, phone);
		click(find, R.id.bt_next);
		waitUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
		Activity_findPassWordCertify certify = follow(find, Activity_findPassWordCertify.class);
		assertEquals(phone, text(certify, R.id.get_phone));
		type(certify, R.id.et_certify_code, StubServer.lastCode(phone));
		type(certify, R.id.et_newpw, "new12345");
		type(certify, R.id.et_newpw_confirm, "new12345");
		click(certify, R.id.bt_next);
		// The certify screen starts the log-in screen once the reset request has returned, hence
		// the wait.
		waitUntil(() -> shadowOf(certify).peekNextStartedActivity() != null);

		// The log-in screen is built from the exact intent the certify screen started, through a
		// controller so it can be recreated.
		ActivityController<Activity_login> turned = setUp(Activity_login.class, shadowOf(certify).getNextStartedActivity());
		turned.recreate(); // the device turns: the form is rebuilt
		Activity_login again = turned.get();
		assertEquals(1, forms(again.getSupportFragmentManager()));
		type(again, R.id.et_username, "M" + phone);
		type(again, R.id.et_pass, "old12345");
		click(again, R.id.btnLogin);
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ZKBCApplication.getInstance().isHasLogin());
		type(again, R.id.et_pass, "new12345");
		click(again, R.id.btnLogin);
		// A successful log-in here finishes the screen with RESULT_OK and starts TabHostActivity.
		waitUntil(() -> again.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertEquals(TabHostActivity.class.getName(), nextScreen(again));
		assertEquals("M" + phone, ZKBCApplication.getInstance().getP2pUser().getLoginname());
	}

	/** Security settings → change password → confirm dialog logs out; the new password logs in. */
	@Test
	public void changePassword_fromSettings() {
		String phone = "13755510006";
		registerUser(phone, "old12345");
		login("M" + phone, "old12345");
		Activity_setting setting = launch(Activity_setting.class);
		click(setting, R.id.ll_safeset_loginpwd);
		Activity_resetPassword2 change = follow(setting, Activity_resetPassword2.class);
		type(change, R.id.et_password_before, "old12345");
		type(change, R.id.et_password_new, "chg12345");
		type(change, R.id.et_password_new2, "chg12345");
		click(change, R.id.bt_complete);
		// The wait checks that the dialog is showing and that it has its negative button, so the
		// dialog read next is the fully built one.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("密码修改成功", text(done.getWindow().getDecorView(), R.id.message));
		// The negative button logs out and starts TabHostActivity from the change screen.
		done.findViewById(R.id.negativeButton).performClick();
		assertFalse(ZKBCApplication.getInstance().isHasLogin());
		assertEquals(TabHostActivity.class.getName(), nextScreen(change));

		// tryLogin goes through UserDataService, not a screen, so each password is judged by the
		// log-in call alone.
		assertFalse(tryLogin("M" + phone, "old12345"));
		assertTrue(tryLogin("M" + phone, "chg12345"));
	}

	// ------------------------------------------------------------------ rules and branches

	/** Back after five minutes away, the lock shows again; five wrong patterns log out and open the log-in. */
	@Test
	public void gestureLock_onReturn_fiveMissesLogOutAndOpenLogIn() {
		loginDemo();
		// The pattern is saved directly, so the lock screen has a pattern to check without a setup
		// drawing.
		LockPatternService.saveLockPattern(ZKBCApplication.getInstance(), "2468");
		ActivityController<TabHostActivity> main = setUp(TabHostActivity.class, null);
		quiet();
		// pause().stop() puts the tabs in the background, as leaving the app does.
		main.pause().stop();
		// NotSeenStartTime is moved six minutes back, which is past the five-minute limit, as if
		// the app had been away that long.
		AppConstants.NotSeenStartTime -= 6 * 60 * 1000;
		// Coming back through restart, start and resume is what makes the tabs start the lock
		// screen.
		main.restart().start().resume();
		CheckoutGestureLockActivity check = follow(main.get(), CheckoutGestureLockActivity.class);
		assertEquals("138****0000", text(check, R.id.textview));
		GestureLockView view = check.findViewById(R.id.gestureLockView);
		// The four misses count down the tries left, 5 − k: k = 1 shows 4 and k = 4 shows 1.
		for (int k = 1; k <= 4; k++) {
			draw(view, "0123");
			assertEquals("密码错误，还可以输入" + (5 - k) + "次", text(check, R.id.textview));
		}
		// The fifth miss logs out, deletes the stored pattern and starts Activity_login for a
		// result.
		draw(view, "0123");
		assertEquals("密码错误次数超过5次，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(ZKBCApplication.getInstance().isHasLogin());
		assertNull(LockPatternService.getLockPattern(check));
		assertEquals(Activity_login.class.getName(), shadowOf(check).getNextStartedActivityForResult().intent
				.getComponent().getClassName());
	}

	/** After fresh_Max seconds idle, the next request logs in again first and goes out with the new session. */
	@Test
	public void idleSession_isRenewedSilentlyBeforeTheNextRequest() {
		String before = loginDemo().getSessionId();
		// fresh_Max is in seconds, hence × 1000L; the extra 1000 ms puts lastTime one second
		// beyond the idle limit.
		AppConstants.lastTime = System.currentTimeMillis() - AppConstants.fresh_Max * 1000L - 1000;
		GetMyAccountRequest request = new GetMyAccountRequest();
		// The request carries the old session. A reply with the new sessionId and status 0 shows
		// that it went out again after the silent log-in.
		request.setSessionId(before);
		Model_responseResult reply = send(request);
		String now = ZKBCApplication.getInstance().getP2pUser().getSessionId();
		assertNotEquals(before, now);
		assertEquals(0, reply.statusCode);
		assertEquals(now, reply.sessionId);
		assertEquals(DEMO_USER, reply.responseMap.get("loginname"));
	}

	/** Phone number, password rule, differing entries and an empty code are refused before anything is sent. */
	@Test
	public void inputChecks_refuseBeforeSending() {
		// lastUrl is cleared so that a request sent by a screen would leave a URL. The final check
		// covers only the steps after the second reset, at the change screen.
		RequestManager.getInstance().lastUrl = "";
		Activity_register_tel tel = launch(Activity_register_tel.class);
		// This is an 11-digit number that the tel screen still refuses as a phone number.
		type(tel, R.id.et_phone, "12345678901");
		click(tel, R.id.btn_next);
		assertEquals("请输入正确的手机号码", lastHint());

		// Activity_register is opened directly with a "phone" extra, without the SMS step.
		Intent withPhone = new Intent(tel, Activity_register.class).putExtra("phone", "13755510009");
		Activity_register reg = launch(Activity_register.class, withPhone);
		type(reg, R.id.et_username, "newbie09");
		type(reg, R.id.et_vfcode, "123456");
		type(reg, R.id.et_pass, "pass1234");
		type(reg, R.id.et_pass_confirm, "pass4321");
		click(reg, R.id.btn_next);
		assertEquals("确认密码与密码应一致", lastHint());

		Activity_findPassWordCertify certify = launch(Activity_findPassWordCertify.class,
				new Intent(tel, Activity_findPassWordCertify.class).putExtra("tel_num", "13800000000"));
		type(certify, R.id.et_newpw, "abc12345");
		type(certify, R.id.et_newpw_confirm, "abc12345");
		// The code field is empty, so the code check fires even though both passwords agree.
		click(certify, R.id.bt_next);
		assertEquals("验证码不能为空", lastHint());
		type(certify, R.id.et_certify_code, "123456");
		// The space breaks the 6–16 characters without spaces rule.
		type(certify, R.id.et_newpw, "abc 1234");
		click(certify, R.id.bt_next);
		assertEquals("密码应为6-16位的字符且不含空格", lastHint());
		// The new password now differs from its confirmation in the last digit only.
		type(certify, R.id.et_newpw, "abc12346");
		click(certify, R.id.bt_next);
		assertEquals("新密码和确认密码必须一致", lastHint());

		loginDemo();
		RequestManager.getInstance().lastUrl = "";
		Activity_resetPassword2 change = launch(Activity_resetPassword2.class);
		type(change, R.id.et_password_before, DEMO_PASSWORD);
		type(change, R.id.et_password_new, "abc12345");
		type(change, R.id.et_password_new2, "abc12346");
		click(change, R.id.bt_complete);
		assertEquals("两次新密码输入不一致", lastHint());
		// lastUrl is still empty, so the mismatch stopped the change-password request from being
		// sent.
		assertEquals("", RequestManager.getInstance().lastUrl);
	}

	// ------------------------------------------------------------------ helpers

	private Splash_Acitiviy splash;
	/**
	 * restartToLock sets splash and lockIntent, and gestureLock_setTwice reads them to return the
	 * lock's result.
	 */
	private Intent lockIntent;

	/** A later start of the app: Splash_Acitiviy asks for the pattern through CheckoutGestureLockActivity. */
	private CheckoutGestureLockActivity restartToLock() {
		// The session is cleared and the first-start flag is set before the splash launches.
		ZKBCApplication.getInstance().clearSession();
		ConfigService.setNotFirstStart(ZKBCApplication.getInstance());
		splash = launch(Splash_Acitiviy.class);
		// The lock is started for a result, so the wait polls Robolectric's for-result queue.
		waitUntil(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
		lockIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
		assertEquals(CheckoutGestureLockActivity.class.getName(), lockIntent.getComponent().getClassName());
		// The lock screen is launched from the intent the splash built, so it gets the same
		// extras.
		return launch(CheckoutGestureLockActivity.class, lockIntent);
	}

	/** Lets the screen's own requests finish. */
	private static void quiet() {
		// settle runs pending work first. The wait then treats RequestManager as idle when
		// currentTask is null or has status FINISHED.
		settle();
		waitUntil(() -> RequestManager.getInstance().currentTask == null
				|| RequestManager.getInstance().currentTask.getStatus() == AsyncTask.Status.FINISHED);
	}

	private static String nextScreen(Activity from) {
		// Throws if `from` started nothing, since getNextStartedActivity returns null then; it
		// also consumes the recorded start.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	private static String lastHint() {
		// This returns null when no AlertDialog has shown; otherwise it returns the latest
		// dialog's message, which the input checks compare as their hint.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	/** Drags a finger over the dots of the key (dot i at cell centre ((i%3)+.5, (i/3)+.5) × cell). */
	private static void draw(GestureLockView view, String key) {
		// A view that was never laid out has zero size, so it gets 900×900, making each cell 300.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			view.layout(0, 0, 900, 900);
		}
		// The cell side is a third of the shorter edge, so the dots form a 3×3 grid even on a
		// non-square view.
		float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
		long t = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int n = 0; n < key.length(); n++) {
			// Each key character must be a digit from 0 to 8; for example '5' gives column 2, row
			// 1, which is (750,450) on a 900 view.
			int i = key.charAt(n) - '0';
			x = (i % 3 + 0.5f) * cell;
			y = (i / 3 + 0.5f) * cell;
			// All events share time t. The first dot is touched down, and each later dot is
			// reached by a move.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, n == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Lifting the finger at the last dot ends the drawing.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The log-in forms the manager shows. */
	private static int forms(FragmentManager manager) {
		int forms = 0;
		for (Fragment f : manager.getFragments()) {
			// Only attached forms count, so a loginFragment the manager still lists after removal
			// is not counted.
			if (f instanceof loginFragment && f.isAdded()) forms++;
		}
		return forms;
	}

	/** A user of this test's own: the SMS code and registration requests Activity_register_tel / Activity_register send. */
	private static void registerUser(String phone, String password) {
		// The code request comes first so StubServer has a code for this phone; it goes out with
		// an empty session id.
		GetVfcodeForRegisterRequest code = new GetVfcodeForRegisterRequest();
		code.setPhonenumber(phone);
		code.setSessionId("");
		assertEquals(0, send(code).statusCode);
		RegisterRequest reg = new RegisterRequest();
		// "M" + phone matches the login name the register screen produces, as the first test
		// shows.
		reg.setLoginname("M" + phone);
		reg.setPassword(password);
		reg.setPhonenumber(phone);
		reg.setVfcode(StubServer.lastCode(phone));
		assertEquals(0, send(reg).statusCode);
	}

	private static boolean tryLogin(String name, String password) {
		// Single-element arrays let the anonymous callback store results that the wait lambda and
		// the return then read.
		UserP2P[] user = new UserP2P[1];
		boolean[] done = new boolean[1];
		UserDataService.startHttpDoLogin(launch(Activity.class), name, password,
				new UserDataService.UserCallBack() {
					public void onSuccess(UserP2P u) { user[0] = u; done[0] = true; }
					public void onFailure() { done[0] = true; }
					public void failure() { done[0] = true; }
				});
		// All three callbacks set done, so the wait ends on success or on either failure; only
		// onSuccess fills user, which is what the result tests.
		waitUntil(() -> done[0]);
		return user[0] != null;
	}
}
