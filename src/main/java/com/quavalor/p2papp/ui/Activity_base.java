/*
 * Base class for the app's screens, shared by every activity here. It keeps a static stack of live
 * instances, pushed in onCreate and removed in onDestroy, so other code can find the top screen or
 * close them all. Its title-bar helpers set the title text and wire the back or menu button to
 * close the screen. finish adds a fade transition and dismisses the shared progress dialog. It
 * also drives the gesture lock: onPause records which screen left view and when, and onRestart
 * opens the lock check if that same screen comes back after more than five minutes.
 */
package com.quavalor.p2papp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.service.LockPatternService;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.Stack;

/**
 * 基类,控制标题栏
 */

public abstract class Activity_base extends FragmentActivity {

	/**
	 * A single static dialog shared by all screens, so finishing any screen dismisses it if it is
	 * showing.
	 */
	public static Dialog mProgressDialog;
    private static final String TAG = Activity_base.class.getSimpleName();
    /**
     * Ordered by creation, with the most recent on top. Every entry is added in onCreate and
     * removed in onDestroy.
     */
    private static Stack<Activity_base> sActivities = new Stack<Activity_base>();
    
    private InputMethodManager im;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The push happens before super.onCreate, so the screen is already on the stack while the
        // subclass builds its views.
        addActivity(this);
        super.onCreate(savedInstanceState);
    }

    protected abstract void initView();

    protected abstract void initListener();

    @Override
    protected void onDestroy() {
        removeActivity(this);
        super.onDestroy();
    }


    @Override
    public void finish() {
        super.finish();
        // The fade animation is applied after super.finish, which is the order
        // overridePendingTransition needs to take effect.
        overridePendingTransition(R.anim.fragment_animation_fade_in,R.anim.fragment_animation_fade_out);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
    }

    /**
     * 处理将应用置于后台后，提示密码界面的处理
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        String mode = LockPatternService.getLockPattern(this);
        if (mode != null) {
            // Example: paused at time T and restarted at T plus 300001 ms gives a duration above 5
            // * 60 * 1000 = 300000, so the lock can show. A restart at exactly 300000 ms does not
            // trigger it.
            long duration = System.currentTimeMillis() - AppConstants.NotSeenStartTime;
            if (duration > 5 * 60 * 1000) {
                String activityName = AppConstants.NotSeenActivivityName;
                // Only the screen recorded in onPause triggers the lock. Both markers are reset
                // first, so one return opens the lock screen only once.
                if (StringUtils.isNotBlank(activityName) && activityName.equals(this.getClass().getSimpleName())) {
                    AppConstants.NotSeenStartTime = 0;
                    AppConstants.NotSeenActivivityName = "";
                    Intent intent = new Intent(this, CheckoutGestureLockActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The time and name are recorded only when a lock pattern exists; with none set, onRestart
        // never gets past its own null check.
        String mode = LockPatternService.getLockPattern(this);
        if (mode != null) {
            AppConstants.NotSeenStartTime = System.currentTimeMillis();
            AppConstants.NotSeenActivivityName = this.getClass().getSimpleName();
        }
    }
    
    /**
     * A null argument is ignored, so the stack never holds null entries from this path.
     */
    private static void addActivity(Activity_base activity) {
        if (activity != null) {
            sActivities.push(activity);
        }
    }
    
    public static Stack<Activity_base> getActivityStack() {
        return sActivities;
    }
    
    /**
     * Returns null rather than throwing when no screen is registered.
     */
    public static Activity_base getTopActivity() {
        return (sActivities.empty()? null: sActivities.peek());
    }

    private static void removeActivity(Activity_base activity) {
        if (activity != null && sActivities.contains(activity)) {
            // Stack.remove drops the first matching entry, wherever it sits in the stack.
            sActivities.remove(activity);
        }
    }

    public static void closeApplication() {
        if (!sActivities.empty()) {
            // finish does not run onDestroy right away, so the loop does not change the stack
            // while iterating; the clear afterwards empties it at once.
            for (Activity_base activity: sActivities) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            /**
             * 必须要
             */
            sActivities.clear();
        }
    }
    
    /**
     * Moves an existing screen to the top of the stack. A screen not yet on it is simply pushed.
     */
    public static void refreshTopActivity(Activity_base activity) {
        removeActivity(activity);
        addActivity(activity);
    }

    public Context getContext() {
        return this;
    }

	public void setTitleText(String title){
				// Does nothing when the current layout has no tv_title, so it is harmless on
				// screens without a title bar.
				TextView tv_title = (TextView) findViewById(R.id.tv_title);
				if (tv_title != null) {
					tv_title.setText(title);
				}
	}
	
	public void setTitleRight(String title,View.OnClickListener monClick){
		Button btn_right = (Button) findViewById(R.id.btn_menu);	
			if (btn_right != null) {
				if (btn_right.getVisibility() != View.VISIBLE) {
					btn_right.setVisibility(View.VISIBLE);
				}
				btn_right.setText(title);
				// Colour 0 is fully transparent, which strips the button's background so only the
				// text shows.
				btn_right.setBackgroundColor(0);
				btn_right.setOnClickListener(monClick);
			}
		}
	
	/**
	 * Turns the btn_menu button into a close button, with the same dismiss, hide-keyboard and
	 * finish steps as setTitleBack.
	 */
	public void setTitleBack1(){
		Button btn_collect = (Button) findViewById(R.id.btn_menu);	
		if (btn_collect != null) {
			if (btn_collect.getVisibility() != View.VISIBLE) {
				btn_collect.setVisibility(View.VISIBLE);
			}
				btn_collect.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						DialogUtil.dismisLoading();
						im = (InputMethodManager) Activity_base.this
								.getSystemService(INPUT_METHOD_SERVICE);
						if (im != null && Activity_base.this.getCurrentFocus() != null) {
							im.hideSoftInputFromWindow(Activity_base.this
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
						finish();
					}
				});
			}
		}
	/**
	 * A non-null listener replaces the default; passing null gives the same close behaviour as
	 * setTitleBack1.
	 */
	public void setTitleBack2(View.OnClickListener monclick){
		Button btn_collect = (Button) findViewById(R.id.btn_menu);	
		if (btn_collect != null) {
			if (btn_collect.getVisibility() != View.VISIBLE) {
				btn_collect.setVisibility(View.VISIBLE);
			}
			if (monclick!=null) {
				btn_collect.setOnClickListener(monclick);
			} else {
				btn_collect.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						DialogUtil.dismisLoading();
						im = (InputMethodManager) Activity_base.this
								.getSystemService(INPUT_METHOD_SERVICE);
						if (im != null && Activity_base.this.getCurrentFocus() != null) {
							im.hideSoftInputFromWindow(Activity_base.this
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
						finish();
					}
				});
			}
			
		}
	}

	public void setTitleBack(){
		ImageView	btn_back = (ImageView) findViewById(R.id.btn_back);	
		if (btn_back != null) {
			if (btn_back.getVisibility() != View.VISIBLE) {
				btn_back.setVisibility(View.VISIBLE);
			}
				btn_back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The loading dialog is dismissed and the keyboard hidden before finish,
						// so neither stays on screen after this screen closes.
						DialogUtil.dismisLoading();
						im = (InputMethodManager) Activity_base.this
								.getSystemService(INPUT_METHOD_SERVICE);
						if (im != null && Activity_base.this.getCurrentFocus() != null) {
							im.hideSoftInputFromWindow(Activity_base.this
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
						finish();
					}
				});
			}
		}
	
	/**
	 * Same as setTitleBack, but a non-null listener replaces the default close handling.
	 */
	public void setTitleBack(View.OnClickListener monClick){
		ImageView	btn_back = (ImageView) findViewById(R.id.btn_back);	
		if (btn_back != null) {
			if (btn_back.getVisibility() != View.VISIBLE) {
				btn_back.setVisibility(View.VISIBLE);
			}
			if (monClick!=null) {
				btn_back.setOnClickListener(monClick);
			} else {
				btn_back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						DialogUtil.dismisLoading();
						im = (InputMethodManager) Activity_base.this
								.getSystemService(INPUT_METHOD_SERVICE);
						if (im != null && Activity_base.this.getCurrentFocus() != null) {
							im.hideSoftInputFromWindow(Activity_base.this
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
						finish();
					}
				});
			}
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish is called only when a view has focus. In every case the key still goes to
		// super.onKeyDown, which handles Back as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			im = (InputMethodManager) Activity_base.this
					.getSystemService(INPUT_METHOD_SERVICE);
			if (im != null && Activity_base.this.getCurrentFocus() != null) {
				im.hideSoftInputFromWindow(Activity_base.this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				finish();
			}		
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
