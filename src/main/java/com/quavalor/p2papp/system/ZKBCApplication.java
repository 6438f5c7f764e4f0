/*
 * The application object: it holds the logged-in user in memory, exposes itself as a static
 * singleton, and sets up push, logging, toasts and image loading in onCreate. setSession and
 * clearSession change the in-memory user and related state. isHasLogin judges login by a non-blank
 * login name. runOnUiThread runs work right away on the thread captured in onCreate, or posts it
 * through a Handler from any other thread.
 */
package com.quavalor.p2papp.system;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.android.sohu.sdk.common.toolbox.LogUtils;
import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.android.sohu.sdk.common.toolbox.ToastUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quavalor.p2papp.model.Model_SaveUploadPic;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.util.UserManagerUtil;

/**
 * 应用实例
 *
 */
public class ZKBCApplication extends Application {
    // ~ static fields/initializers
    // =============================================
    public static String postUrl = null;

    private static final String TAG = "SohuApplication";

    // 当前应用唯一实例，单例
    private static ZKBCApplication instance = null;

    // ~ constructors
    // =============================================

    public ZKBCApplication() {
        // Set in the constructor as well as in onCreate, so getInstance returns this object even
        // before onCreate runs.
        ZKBCApplication.instance = this;
    }
    
    private UserP2P p2pUser;
    
    /**
     * Counts as logged in only when a user is held and its login name is not blank, so a user with
     * an empty name counts as logged out.
     */
    public boolean isHasLogin(){
    	if(p2pUser != null && StringUtils.isNotBlank(p2pUser.loginname)){
			return true;
		}else{
			return false;
		}
    }

    
    public UserP2P getP2pUser(){
    	return p2pUser;
    }
    public void setSession(UserP2P model){
    	p2pUser	=model;
    	// Each line opens its own editor and commits on its own, so isSafeEnter is reset to false
    	// and LoginCount to 0 as two separate writes on every new session.
    	getSharedPreferences("saved_PWD",0).edit().putBoolean("isSafeEnter", false).commit();
        getSharedPreferences("saved_PWD",0).edit().putInt("LoginCount", 0).commit();
    }

    public void clearSession( ){
    	LogUtils.d(TAG, "clearSession");
    	// Does nothing unless a logged-in user is held, so calling it twice is harmless.
    	if(p2pUser != null && StringUtils.isNotBlank(p2pUser.loginname)){
			UserManagerUtil.clear(this);
			p2pUser = null;
			Model_SaveUploadPic.arrMapName = null;
		}
    }

    // ~ getter/setter
    // =============================================

    /**
     * 获取应用实例
     *
     * @return
     */
    public static ZKBCApplication getInstance() {
        return instance;
    }

    /**
     * 当前进程名称
     *
     * @return
     */
    public String getCurProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // Finds the name by matching this process's pid; if no entry matches, the result is an
        // empty string.
        for (RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return "";
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        ZKBCApplication.instance = this;
        /**
         * 调试模式；发布模式需要注销
         */
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this);
        /**
         * 打开开发模式 log日志
         */
        LogUtils.setDebugMode(AppConstants.LOG_TOGGLE);
        LogUtils.d("SohuApplication", "LOG开关状态：  " + AppConstants.LOG_TOGGLE);
        // ~ 初始化设置
        this.getSharedPreferences("GUE_PWD",0).edit().putBoolean("IS_SET_FIRST", false).commit();
        this.getSharedPreferences("GUE_PWD",0).edit().putBoolean("SECOND_ERROR", false).commit();
        this.getSharedPreferences("saved_PWD", 0).edit().putBoolean("hasLogin", false).commit();
        // ~ Toast初始化
        ToastUtils.initToast(AppConstants.PACKAGE_NAME);
        // Application.onCreate runs on the main thread, so this records the UI thread that
        // runOnUiThread compares against.
        mUiThread = Thread.currentThread();

        
        DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
		// The loader threads run at NORM_PRIORITY - 2 = 3, below normal, and MD5 file names are
		// used for the disk cache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.build();
		ImageLoader.getInstance().init(config);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Created when the application object is constructed, so it is bound to the looper of that
     * thread.
     */
    private Handler handler = new Handler();
    private Thread mUiThread;

    public final void runOnUiThread(Runnable action) {
        // Before onCreate sets mUiThread it is null, so every call in that window is posted
        // instead of run directly.
        if (Thread.currentThread() != mUiThread) {
            handler.post(action);
        } else {
            action.run();
        }
    }

}
