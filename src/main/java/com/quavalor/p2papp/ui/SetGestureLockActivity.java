/*
 * Runs a two-pass gesture-pattern setup screen. The first accepted drawing is stored in the
 * adapter and handed back to GestureLockView as the key the second drawing must match. When the
 * second drawing succeeds, the pattern is saved through LockPatternService and a counter there is
 * reset to 0. A background thread then waits 500 ms and signals mHandler, which closes the screen
 * and, for the registration flow, opens TabHostActivity. Key presses cannot leave the screen
 * before setup is complete.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.service.LockPatternService;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.ui.adapter.LockAdapter;
import com.quavalor.p2papp.ui.view.GestureLockView;
import com.quavalor.p2papp.util.DialogUtil;

/**
 * 设置手势密码
 */
public class SetGestureLockActivity extends Activity_base {
	private LockAdapter lockAdapter;
	private GridView gv_lock;
	/**
	 * Minimum number of points in a pattern. It is given to the view and also used to choose and
	 * word the failure message.
	 */
	private int limitNum = 4;
	private GestureLockView gestureLockView;
	private TextView gv_textview;
	/**
	 * Stays false until the first valid drawing; afterwards, success means the confirmation pass.
	 */
	private boolean isSetting;
	private TranslateAnimation animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_gesturelock);
		setTitleText("设置手势密码");
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		gv_lock = (GridView) findViewById(R.id.gv_lock);
		lockAdapter = new LockAdapter(this);
		gv_lock.setAdapter(lockAdapter);
		gv_textview = (TextView) findViewById(R.id.gv_textview);
		gv_textview.setText("请绘制解锁图案");
		gv_textview.setVisibility(View.VISIBLE);
		gv_textview.setTextColor(getResources().getColor(R.color.white));
		gestureLockView = (GestureLockView) findViewById(R.id.gestureLockView);
		gestureLockView.setLimitNum(limitNum);
	}

	@Override
	protected void initListener() {

		// Shake effect for error text: a horizontal move from -20 to +20 px lasting 50 ms. A
		// repeat count of 2 with REVERSE plays it three times, back and forth, for 150 ms in
		// total.
		animation = new TranslateAnimation(-20, 20, 0, 0);
		animation.setDuration(50);
		animation.setRepeatCount(2);
		animation.setRepeatMode(Animation.REVERSE);
		gestureLockView
				.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {

					@Override
					public void OnGestureFinish(boolean success, String key) {
						if (success) {
							lockAdapter.setKey(key);
							if (!isSetting) {
								gv_textview.setTextColor(getResources()
										.getColor(R.color.white));
								gv_textview.setText("请再绘制一次");
								gestureLockView.setKey(key);
								isSetting = true;
							} else {
								gv_textview.setTextColor(getResources()
										.getColor(R.color.white));
								gv_textview.setText("手势密码绘制成功");

								// The pattern and the reset counter are saved before the delayed
								// close, so they are stored even if the screen is destroyed during
								// the wait.
								LockPatternService.saveLockPattern(
										SetGestureLockActivity.this
												.getApplicationContext(), key);
								LockPatternService.saveSturePasswordNum(
										SetGestureLockActivity.this
												.getApplicationContext(), 0);
								// The 500 ms pause keeps the success text on screen before
								// closing. The message is sent even if the sleep is interrupted.
								new Thread() {
									public void run() {
										try {
											sleep(500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										mHandler.sendEmptyMessage(1);
									};
								}.start();
							}
						} else {
							// A failed drawing with at least limitNum points is treated as a
							// mismatch with the first pattern. A shorter drawing gets the
							// too-few-points message instead.
							if (key.length() >= limitNum)

							{
								gv_textview.setText("绘制的密码与上次不一致！");
							} else {
								gv_textview.setText("绘制的个数不能低于"
										+ limitNum + "个");
							}
							gv_textview.startAnimation(animation);
							gv_textview.setTextColor(getResources().getColor(
									R.color.white));
						}

					}
				});
	}

	/**
	 * The Handler is created when the activity is constructed on the main thread, so handleMessage
	 * runs there and may start activities. msg.what is not checked.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (AppConstants.ISFROMREGIST) {
				// The static flag is cleared before navigating, so the jump to TabHostActivity
				// happens once per registration.
				AppConstants.ISFROMREGIST = false;
				startActivity(new Intent(SetGestureLockActivity.this,
						TabHostActivity.class));
			}
			SetGestureLockActivity.this.finish();
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for every key code, not only Back. Because super.onKeyDown is never called, the
		// default Back handling does not start and the screen stays open.
		DialogUtil.showHintDialog(this, "你还未设置手势密码,不能返回");
		return false;
	}
}
