/*
 * Gesture-pattern unlock screen. onCreate binds the views, loads the stored pattern into
 * GestureLockView, restores the saved failure count and shows the user's photo. Each finished
 * gesture either resets the stored count and returns SUCCESS, or adds one to the count and saves
 * it. At the limit it clears the pattern, logs out and opens login. The "forgot" and "switch
 * account" links also open login for a result, and an accepted login leads to TabHostActivity. The
 * failure count lives in LockPatternService, so it carries over when the screen is reopened.
 */
package com.quavalor.p2papp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.service.LockPatternService;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.ui.view.CircleImageView;
import com.quavalor.p2papp.ui.view.GestureLockView;

/**    
 * 手势密码解锁界面
 */
public class CheckoutGestureLockActivity extends Activity implements
		View.OnClickListener {
	private GestureLockView gestureLockView;
	private TextView textview;
	private Animation animation;
	/**
	 * Remaining tries are shown as limitErrorNum minus errorNum. For example, 2 stored failures
	 * give "还可以输入3次".
	 */
	private int limitErrorNum = 5;
	/**
	 * errorNum mirrors the count kept by LockPatternService. It is loaded in initData and saved
	 * again after every attempt.
	 */
	private int errorNum;
	private TextView tvWjmm;
	private TextView tvQhzh;
	private CircleImageView iv_userIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkout_gesturelock);
		initView();
		initData();
		initUserPhoto();
	}

	public void initView() {
		gestureLockView = (GestureLockView) findViewById(R.id.gestureLockView);
		textview = (TextView) findViewById(R.id.textview);
		tvWjmm = (TextView) findViewById(R.id.tv_wjmm);
		tvQhzh = (TextView) findViewById(R.id.tv_qhzh);
		iv_userIcon = (CircleImageView) findViewById(R.id.iv_userIcon);

		tvWjmm.setOnClickListener(this);
		tvQhzh.setOnClickListener(this);
	}

	//初始化用户的头像
	public void initUserPhoto() {
		BitmapUtils utils = new BitmapUtils(this);
		utils.configDefaultLoadingImage(R.drawable.photo_icon);
		String picPath = LockPatternService.getUserPhoto(this);
		// An empty path means there is no photo to load, so display is skipped and the icon keeps
		// its layout image.
		if (!"".equals(picPath)) {
			utils.display(iv_userIcon, picPath);
		}
	}

	public void initData() {
		// This is the shake effect: the text slides between -20 and +20 pixels, 50 ms per pass,
		// repeating twice in reverse for three passes in all.
		animation = new TranslateAnimation(-20f, 20f, 0, 0);
		animation.setDuration(50);
		animation.setRepeatCount(2);
		animation.setRepeatMode(Animation.REVERSE);

		// 从本地读取手势密码，设置
		String key = LockPatternService.getLockPattern(this);
		// With no stored pattern there is nothing to check, so the screen closes. finish does not
		// end this method, so the rest of initData still runs.
		if (TextUtils.isEmpty(key)) {
			finish();
		} else {
			gestureLockView.setKey(key);
		}
		// 判断提示信息
		errorNum = LockPatternService.getSturePasswordNum(this);
		if (errorNum != 0) {
			textview.setTextColor(Color.parseColor("#FFFFFF"));
			int num = limitErrorNum - errorNum;
			textview.setText("还可以输入" + num + "次");
		} else {
			textview.setTextColor(Color.parseColor("#FFFFFF"));
			String phoneNumber = LockPatternService.getPhoneNumber(this);
			// Longer numbers are masked as the first three characters, "****" and the last four.
			// For example, "12345678901" becomes "123****8901".
			if (phoneNumber.length() > 3) {
				phoneNumber = phoneNumber.substring(0, 3)
						+ "****"
						+ phoneNumber.substring(phoneNumber.length() - 4,
								phoneNumber.length());
			}
			textview.setText(phoneNumber);
		}
		gestureLockView
				.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {
					@Override
					public void OnGestureFinish(boolean success, String key) {
						if (success) {
							textview.setTextColor(Color.parseColor("#FFFFFF"));
							textview.setVisibility(View.VISIBLE);
							textview.setText("密码正确");
							textview.startAnimation(animation);
							// Resetting the stored count to 0 makes the next unlock show the
							// masked phone number instead of the remaining tries.
							LockPatternService.saveSturePasswordNum(
									CheckoutGestureLockActivity.this, 0);
							 // SUCCESS (101) is this class's own result code, not RESULT_OK, so
							 // the caller must check for it.
							 setResult(SUCCESS);
							finish();
						} else {
							errorNum++;
							LockPatternService.saveSturePasswordNum(
									CheckoutGestureLockActivity.this, errorNum);
							int num = limitErrorNum - errorNum;
							// Once the limit is reached, the pattern and the login are cleared and
							// login opens under SCZH. The wrong-password text below is still set,
							// with num at 0 or lower.
							if (errorNum >= limitErrorNum) {
								Toast.makeText(getApplicationContext(),
										"密码错误次数超过" + limitErrorNum + "次，请重新登录",
										Toast.LENGTH_SHORT).show();
								LockPatternService
										.clearLockPattern(CheckoutGestureLockActivity.this);
								LockPatternService
										.LoginOut(CheckoutGestureLockActivity.this);
								startActivityForResult(
										new Intent(
												CheckoutGestureLockActivity.this,
												Activity_login.class), SCZH);
							}
							textview.setTextColor(Color.parseColor("#FFFFFF"));
							textview.setVisibility(View.VISIBLE);
							textview.setText("密码错误，还可以输入" + num + "次");
							textview.startAnimation(animation);
						}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Not calling super.onKeyDown skips Activity's default handling of key presses such as
		// back.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_wjmm:
			Intent intent = new Intent(this, Activity_login.class);
			intent.putExtra("isClear", true);
			startActivityForResult(intent, WJMM);
			break;
		case R.id.tv_qhzh:
			startActivityForResult(
					new Intent(this, Activity_login.class),
					QHZH);
			break;
		}
	}

	/**
	 * WJMM, QHZH and SCZH are request codes for the login screen, started from the forgot link,
	 * the switch link and the failure limit. FAILURE and SUCCESS are result codes for this
	 * screen's caller.
	 */
	public static final int WJMM = 1;
	public static final int QHZH = 2;
	public static final int SCZH = 3;
	public static final int FAILURE = 100;
	public static final int SUCCESS = 101;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case WJMM:
			if (resultCode == RESULT_OK) {
				startActivity(new Intent(this, TabHostActivity.class));
				finish();
			}
			break;
		case QHZH:
			if (resultCode == RESULT_OK) {
				startActivity(new Intent(this, TabHostActivity.class));
				finish();
			}
			break;
		// After the failure limit the tab screen opens whatever login returns, but this screen
		// finishes only on RESULT_OK.
		case SCZH:
			if (resultCode == RESULT_OK) {
				startActivity(new Intent(this, TabHostActivity.class));
				finish();
			} else {
				startActivity(new Intent(this, TabHostActivity.class));
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// When a pattern is stored, the current time and this class's simple name are recorded in
		// AppConstants as the point where the screen stopped being seen.
		if (LockPatternService.getLockPattern(this) != null) {	
			AppConstants.NotSeenStartTime=System.currentTimeMillis();	
			AppConstants.NotSeenActivivityName = getClass().getSimpleName();
		}
	}
}
