/*
 * Routes the user from the splash screen after a fixed 800 ms wait run in an AsyncTask. On first
 * start it opens NavigationActivity. With no saved gesture pattern it goes straight to
 * TabHostActivity. With a pattern, a launch within five minutes of the stored "time" value logs in
 * again with the saved credentials and skips the gesture check. Otherwise it opens
 * CheckoutGestureLockActivity for a result. Result 101 triggers that same login, 100 goes to
 * TabHostActivity, and any other result closes the splash.
 */
package com.quavalor.p2papp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.service.ConfigService;
import com.quavalor.p2papp.service.LockPatternService;
import com.quavalor.p2papp.service.UserDataService;
import com.quavalor.p2papp.util.CheckNetWorkUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;

public class Splash_Acitiviy extends Activity_base {
	/**
	 * Read in onCreate before the task starts, so onPostExecute sees the value from launch.
	 */
	private boolean mIsFirstStart;
	private static final int REQUEST_GESTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		CheckNetWorkUtil.getInstance().checkNetWork(this);
		mIsFirstStart = ConfigService.isFirstStart(this);

		// When the splash is opened into a task that already has other activities, it closes at
		// once without routing.
		if (!isTaskRoot()) {// 判断该Activity是不是任务空间的源Activity
			System.out.println("Splash_Activity Not isTaskRoot");
			finish();

		} else {
			PrepareTask mTask = new PrepareTask();
			mTask.execute();
		}
	}

	/**
	 * 检测等待的线程
	 */
	private class PrepareTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// An interrupt only shortens the wait; routing still happens in onPostExecute.
				Thread.sleep(800);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mIsFirstStart) {
				Splash_Acitiviy.this.startActivity(new Intent(
						Splash_Acitiviy.this, NavigationActivity.class));
				Splash_Acitiviy.this.finish();
			} else {
				SharedPreferences shared = getSharedPreferences("loginUser",
						Context.MODE_PRIVATE);
				// getLong returns 0 when no "time" is stored in the loginUser preferences, and 0
				// means there is no previous record.
				long numbers = shared.getLong("time", 0);
				Log.e("====", "onPostExecute: " + numbers);

				Long nowtimelong = System.currentTimeMillis();
				long time = 0;
				if (numbers != 0) {// 第一次进入app时不进行判断时间间隔
					// abs keeps the gap positive even if the clock is now earlier than the stored
					// time. Example: stored 1,000,000 ms and now 1,200,000 ms gives a gap of
					// 200,000 ms. That is under 300,000 ms, so the gesture check is skipped. A gap
					// of exactly 0 still goes to the gesture screen.
					time = Math.abs(nowtimelong - numbers);
				}

				if (StringUtil.isBlank(LockPatternService
						.getLockPattern(Splash_Acitiviy.this))) {
					Splash_Acitiviy.this.startActivity(new Intent(
							Splash_Acitiviy.this, TabHostActivity.class));
					Splash_Acitiviy.this.finish();
				} else {
					// 距上次记录不足五分钟时免手势验证
					if (time < 5 * 60 * 1000 && time != 0) {
						// 获取保存的用户名和密码
						String loginName = LockPatternService
								.getUserName(Splash_Acitiviy.this);
						String password = LockPatternService
								.getUserPassword(Splash_Acitiviy.this);
						// 当用户已经设置了手势密码, 且符合登录条件时重新登录
						startHttpDoLogin(loginName, password);
						// The counter is reset right after the login call returns, without waiting
						// for the callback.
						LockPatternService
								.saveSturePasswordNum(Splash_Acitiviy.this, 0);
					} else {
						// 跳转到手势密码验证界面
						Intent intent = new Intent(Splash_Acitiviy.this,
								CheckoutGestureLockActivity.class);
						startActivityForResult(intent, REQUEST_GESTURE);
					}

				}

			}
		}
	}

	// 验证手势success以后, 自动登录

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_GESTURE:
			// Only result codes 100 and 101 continue. Any other code, including a plain Back from
			// the gesture screen, closes the splash.
			if (resultCode != 101 && resultCode != 100) {
				this.finish();
			} else {
				if (resultCode == 101) {
					// 获取保存的用户名和密码
					String loginName = LockPatternService
							.getUserName(Splash_Acitiviy.this);
					String password = LockPatternService
							.getUserPassword(Splash_Acitiviy.this);
					// 当用户已经设置了手势密码, 且符合登录条件时重新登录
					startHttpDoLogin(loginName, password);
				} else {
					startActivity(new Intent(this, TabHostActivity.class));
					finish();
				}
			}
			break;
		default:
			// No other request code is started here, so any unexpected result also closes the
			// splash.
			finish();
			break;
		}
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initListener() {

	}

	/**
	 * Both onSuccess and onFailure open TabHostActivity and close the splash; only onSuccess
	 * dismisses the loading dialog. The failure() callback does nothing, so in that case the
	 * splash stays on screen.
	 */
	private void startHttpDoLogin(String loginName, String password) {

		UserDataService.startHttpDoLogin(Splash_Acitiviy.this, loginName,
				password, new UserDataService.UserCallBack() {

					@Override
					public void onSuccess(UserP2P model) {
						DialogUtil.dismisLoading();
						startActivity(new Intent(Splash_Acitiviy.this,
								TabHostActivity.class));
						finish();
					}

					@Override
					public void onFailure() {
						startActivity(new Intent(Splash_Acitiviy.this,
								TabHostActivity.class));
						finish();
					}

					@Override
					public void failure() {
					}
				});
	}

	public void onResume() {
		super.onResume();
		// JPush's onResume is paired with the onPause call in onPause below, so each visible
		// period of this activity is bracketed for the push SDK.
		JPushInterface.onResume(this);

	}

	public void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
