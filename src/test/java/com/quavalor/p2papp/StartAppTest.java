/*
 * Drives the launcher through a first and a second start under Robolectric. On the first launch
 * the splash screen must start the guide, and the start button on the guide's third page must lead
 * to the tab screen with four labelled tabs. A second launch must go straight to the tab screen.
 * Setting the system property start.show also prints the tab screen's texts through StartPrinter.
 */
package com.quavalor.p2papp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.TabWidget;
import android.widget.TextView;

import com.quavalor.p2papp.ui.NavigationActivity;
import com.quavalor.p2papp.ui.Splash_Acitiviy;
import com.quavalor.p2papp.ui.TabHostActivity;
import com.renrofen.p2papp.R;

import org.junit.Test;

/** The launcher shows the first-run guide once, then the four main tabs. */
public class StartAppTest extends AppTestBase {

	/**
	 * Waits until the splash screen has asked for another activity, then answers that activity's
	 * class name; peeking leaves the intent queued, so follow can still take it afterwards.
	 */
	private static Object nextScreen(Splash_Acitiviy splash) {
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return shadowOf(splash).peekNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstRunShowsGuideThenTabs_secondRunGoesStraightToTabs() throws Exception {
		Splash_Acitiviy splash = launch(Splash_Acitiviy.class);
		assertEquals(NavigationActivity.class.getName(), nextScreen(splash));
		NavigationActivity guide = follow(splash, NavigationActivity.class);
		((ViewPager) guide.findViewById(R.id.vp_splash_container)).setCurrentItem(2);
		// Lets the page change finish before clicking, since the start button lives on the guide's
		// third page (index 2).
		settle();
		guide.findViewById(R.id.btn_splash3_start).performClick();
		TabHostActivity tabs = follow(guide, TabHostActivity.class);
		TabWidget bar = tabs.findViewById(android.R.id.tabs);
		assertEquals(4, bar.getTabCount());
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < bar.getTabCount(); i++) {
			shown.append(((TextView) bar.getChildTabViewAt(i).findViewById(R.id.tv)).getText()).append(' ');
		}
		// The builder adds a space after every label, so the expected text ends with one.
		assertEquals("首页 投资 财富 更多 ", shown.toString());
		if (Boolean.getBoolean("start.show")) {
			settle();
			StartPrinter.print(tabs);
		}

		// A second launch in the same test checks that the first run was remembered and the guide
		// is skipped.
		Splash_Acitiviy again = launch(Splash_Acitiviy.class);
		assertEquals(TabHostActivity.class.getName(), nextScreen(again));
	}
}
