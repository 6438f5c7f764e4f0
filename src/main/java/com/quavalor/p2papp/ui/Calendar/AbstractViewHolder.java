package com.quavalor.p2papp.ui.Calendar;

/**
 * Receives the progress of a calendar animation and its end.
 */
public abstract class AbstractViewHolder {

    // progress runs from 0 to 1
    protected abstract void onAnimate(float progress);

    // direction tells whether the animation ran forwards
    public abstract void onFinish(boolean direction);
}
