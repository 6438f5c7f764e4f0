/*
 * Overrides onAnimate and onFinish with empty bodies, so progress updates and finish calls change
 * nothing.
 */
package com.quavalor.p2papp.ui.Calendar;

public class StubViewHolder extends AbstractViewHolder {
    @Override
    protected void onAnimate(float progress) {

    }

    @Override
    public void onFinish(boolean direction) {

    }
}
