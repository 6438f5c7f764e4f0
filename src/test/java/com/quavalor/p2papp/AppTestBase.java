package com.quavalor.p2papp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.service.UserDataService;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.renrofen.p2papp.R;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.quavalor.p2p.fep.message.protocol.RequestSupport;

import stubserver.StubServer;



/** Starts the stand-in server; helpers to wait for replies, log in and follow screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String DEMO_USER = "M13800000000";
	protected static final String DEMO_PASSWORD = "abc123";
	/** The screens that the test set up, closed after it. */
	private static final List<ActivityController<?>> screens = new ArrayList<>();

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	/**
	 * Ends what the test started, so that none of it posts into the next test's set-up: the
	 * requests in flight reply, then the screens close (pause, stop, destroy, window removed) with
	 * their dialogs, and a Timer that a screen holds stops as the process's end would stop it.
	 */
	@After
	public void closeScreens() throws IllegalAccessException {
		ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitUntil(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
		for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
		for (ActivityController<?> c : screens) {
			c.close();
			for (Class<?> k = c.get().getClass(); k != Activity.class; k = k.getSuperclass())
				for (Field f : k.getDeclaredFields())
					if (f.getType() == Timer.class && f.trySetAccessible() && f.get(c.get()) != null) ((Timer) f.get(c.get())).cancel();
		}
		screens.clear();
	}

	/** Runs the main looper until the condition holds (background requests reply meanwhile). */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits a short while for background work that may change nothing visible. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 1500;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	protected static UserP2P login(String name, String password) {
		// startHttpAccount casts its context to Activity
		Activity host = launch(Activity.class);
		UserDataService.startHttpDoLogin(host, name, password, new UserDataService.UserCallBack() {
			public void onSuccess(UserP2P model) {}
			public void onFailure() {}
			public void failure() {}
		});
		waitUntil(() -> ZKBCApplication.getInstance().isHasLogin());
		return ZKBCApplication.getInstance().getP2pUser();
	}

	protected static UserP2P loginDemo() {
		return login(DEMO_USER, DEMO_PASSWORD);
	}

	/** Sends a request as the app does and answers the server's reply, accepted or refused. */
	protected static Model_responseResult send(RequestSupport request) {
		return send(request, null);
	}

	/** send, for a list reply: the rows come in responseListMap under listFlag. */
	protected static Model_responseResult send(RequestSupport request, String listFlag) {
		Model_responseResult[] reply = new Model_responseResult[1];
		RequestManagerZK manager = new RequestManagerZK();
		manager.setListFlag(listFlag);
		manager.startHttpRequest(ZKBCApplication.getInstance(), request, new RequestManagerZK.IResponseCallBack() {
			public void onSuccess(Model_responseResult r) { reply[0] = r; }
			public void onFailure(Model_responseResult r) { reply[0] = r; }
			public void failure() {}
		});
		waitUntil(() -> reply[0] != null);
		return reply[0];
	}

	/** The screen set up as Android starts it (create, start, resume, visible); closed after the test. */
	protected static <T extends Activity> ActivityController<T> setUp(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		screens.add(c);
		return c;
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return setUp(type, intent).get();
	}

	protected static <T extends Activity> T launch(Class<T> type) {
		return launch(type, new Intent(ZKBCApplication.getInstance(), type));
	}

	/** Follows the intent the activity started last into a running activity of that class. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started from " + from, next != null);
		assertTrue("started " + next.getComponent() + " not " + type.getSimpleName(),
				next.getComponent().getClassName().equals(type.getName()));
		return launch(type, next);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The latest toast's text, also of a toast with its own view (ZUtils.customToast). */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		View v = t == null ? null : t.getView();
		return v != null && v.findViewById(R.id.message) != null ? text(v, R.id.message) : ShadowToast.getTextOfLatestToast();
	}

	/** Plays the custody page: loads its URL as the WebView would and follows the p2p: link that ends it; answers the result code. */
	protected static int playPage(Activity web) {
		WebView view = web.findViewById(R.id.wv_opencharge);
		String page;
		try (InputStream in = URI.create(new URI(shadowOf(view).getLastLoadedUrl()).toASCIIString()).toURL().openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		Matcher end = Pattern.compile("href=\"(p2p:[^\"]*)\"").matcher(page);
		assertTrue(page, end.find());
		shadowOf(view).getWebViewClient().onPageStarted(view, shadowOf(view).getLastLoadedUrl(), null);
		assertFalse("page closed as it started", web.isFinishing());
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, end.group(1));
		assertTrue(web.isFinishing());
		return shadowOf(web).getResultCode();
	}

	/** The message of the latest hint dialog (DialogUtil.showHintDialog). */
	protected static String hint() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}
}
