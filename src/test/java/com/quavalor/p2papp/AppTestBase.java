package com.quavalor.p2papp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.service.UserDataService;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.renrofen.p2papp.R;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;



/** Starts the stand-in server; helpers to wait for replies, log in and follow screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String DEMO_USER = "M13800000000";
	protected static final String DEMO_PASSWORD = "abc123";

	@BeforeClass
	public static void startServer() {
		StubServer.start();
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
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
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

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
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

	/** The message of the latest hint dialog (DialogUtil.showHintDialog). */
	protected static String hint() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}
}
