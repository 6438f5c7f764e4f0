package com.quavalor.p2papp.model;

/** One tab of the main screen: its fragment class, label and icon. */
public class Model_tabHostItem {
	private final Class<?> fragment;
	private final String text;
	private final int drawableResId;

	public Model_tabHostItem(Class<?> fragment, String text, int drawableResId) {
		this.fragment = fragment;
		this.text = text;
		this.drawableResId = drawableResId;
	}

	public Class<?> getFragment() {
		return fragment;
	}

	public String getText() {
		return text;
	}

	public int getDrawableResId() {
		return drawableResId;
	}
}
