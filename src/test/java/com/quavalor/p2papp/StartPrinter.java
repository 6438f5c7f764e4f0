/*
 * Prints the screen's class name, then the text of every visible, non-empty TextView in the
 * window's view tree, depth first in child order. A view that is not visible hides its whole
 * subtree.
 */
package com.quavalor.p2papp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** For the start command: prints the texts that a screen shows, in layout order. */
final class StartPrinter {
	static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
		walk(screen.getWindow().getDecorView(), "  ");
	}

	private static void walk(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Children get the parent's indent unchanged, so the output is a flat list, not a
				// nested one.
				walk(group.getChildAt(i), indent);
			}
		}
	}
}
