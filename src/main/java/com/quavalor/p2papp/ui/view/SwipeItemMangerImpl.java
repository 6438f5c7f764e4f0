package com.quavalor.p2papp.ui.view;

/**
 * Holds the open-row Mode named by SwipeItemMangerInterface; no adapter uses a swipe manager.
 */
public class SwipeItemMangerImpl {

	/** Single: one row may be open at a time; Multiple: any number. */
	public enum Mode {
		Single, Multiple
	}
}
