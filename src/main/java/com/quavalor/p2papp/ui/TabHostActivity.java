/*
 * Builds the main screen as a bottom tab bar of fragment tabs chosen from the logged-in user's
 * role. parentIntent fills items and initView turns them into tabs, so parentIntent must run
 * first; changeType and onActivityResult repeat that pair to rebuild the bar after a login.
 * onCreate also registers a custom JPush notification layout. Back is captured for a double-press
 * exit: the first press arms a 2000 ms window that mHandler closes, and a second press within it
 * saves a timestamp, opens the home screen and ends the process.
 */
package com.quavalor.p2papp.ui;

import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.model.Model_SaveUploadPic;
import com.quavalor.p2papp.model.Model_tabHostItem;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.service.ConfigService;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.fragment.Fragment_home;
import com.quavalor.p2papp.ui.fragment.Fragment_invest;
import com.quavalor.p2papp.ui.fragment.Fragment_mine;
import com.quavalor.p2papp.ui.fragment.Fragment_more;
import com.quavalor.p2papp.util.CheckNetWorkUtil;
import com.quavalor.p2papp.util.ViewUtil;

import java.util.ArrayList;

public class TabHostActivity extends Activity_base {
	/**
	 * Role code that selects the tab set; parentIntent overwrites it with the logged-in user's
	 * roles, or with 0 when nobody is logged in.
	 */
	public int type = 0;

	private FragmentTabHost mTabHost;

	private LayoutInflater layoutInflater;
	/**
	 * Measured tab host height and status bar height, published as statics at the end of each
	 * initView run.
	 */
	public static int mTabHost_height;
	public static int statusBarHeight;

	private Model_tabHostItem homeTab = new Model_tabHostItem(
			Fragment_home.class, "首页", R.drawable.menu_home_bg);
	private Model_tabHostItem moreTab = new Model_tabHostItem(
			Fragment_more.class, "更多", R.drawable.menu_more_bg);
	private Model_tabHostItem investTab = new Model_tabHostItem(
			Fragment_invest.class, "投资", R.drawable.menu_invest_bg);
	private Model_tabHostItem mineTab = new Model_tabHostItem(
			Fragment_mine.class, "财富", R.drawable.menu_mine_bg);

	/**
	 * Tabs to build, in display order; parentIntent replaces the list and initView reads it.
	 */
	private ArrayList<Model_tabHostItem> items;

	/**
	 * True for 2000 ms after the first Back press; a second Back within that window exits.
	 */
	private boolean isExit = false;

	private int width;
	private int height;
	private SharedPreferences saved_PWD;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_tabhost);

		parentIntent();

		initView();

		// Registers the custom notification layout as both the default builder and builder id 2;
		// FLAG_AUTO_CANCEL removes a notification once it is tapped.
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this,
				R.layout.customer_notitfication_layout, R.id.icon, R.id.title,
				R.id.text);
		builder.statusBarDrawable = R.drawable.app_icon72;
		builder.layoutIconDrawable = R.drawable.app_icon;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;

		JPushInterface.setDefaultPushNotificationBuilder(builder);
		JPushInterface.setPushNotificationBuilder(2, builder);
	}

	private View getTabItemView(Model_tabHostItem mTabHostItem) {
		View view = layoutInflater.inflate(R.layout.item_tab_view, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv);
		imageView.setImageResource(mTabHostItem.getDrawableResId());
		TextView textView = (TextView) view.findViewById(R.id.tv);
		textView.setText(mTabHostItem.getText());
		return view;
	}

	public void changeType(int type) {
		this.type = type;
		// Removes the existing tabs so initView's loop rebuilds from an empty widget and its child
		// index temp lines up with the new tabs.
		mTabHost.clearAllTabs();
		parentIntent();
		initView();
	}

	/**
	 * Roles 0 to 3 all get home, invest, mine and more in that order; any other role leaves items
	 * empty, so initView adds no tabs.
	 */
	private void parentIntent() {
		if (ZKBCApplication.getInstance().isHasLogin()) {
			UserP2P p = ZKBCApplication.getInstance().getP2pUser();
			this.type = p.getRoles();
		}else{
			this.type = 0;
		}
		items = new ArrayList<Model_tabHostItem>();

		switch (type) {
		case 0:
			items.add(homeTab);
			items.add(investTab);
			items.add(mineTab);
			items.add(moreTab);
			break;

		case 1:
		case 2:
		case 3:
			items.add(homeTab);
			items.add(investTab);
			items.add(mineTab);
			items.add(moreTab);
			break;
		}
	}

	public void setCurrentTab(int index) {
		mTabHost.setCurrentTab(index);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CheckNetWorkUtil.getInstance().notRun();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1003: re-read the user and rebuild the tabs for their role.
		if (resultCode == 1003) {
			UserP2P p = ZKBCApplication.getInstance().getP2pUser();
			if (p != null) {
				changeType(p.getRoles());
			}
		}

		// 1002: tabs are rebuilt only when the registorLogin extra is "000"; role 1 then opens
		// index 2 (mine) and other roles index 1 (invest), following the order set in
		// parentIntent. data must carry that extra here.
		if (resultCode == 1002) {
			UserP2P p = ZKBCApplication.getInstance().getP2pUser();
			if (p != null) {
				String resultCodeKey = data.getStringExtra("registorLogin");
				if (resultCodeKey.equals("000")) {
					changeType(p.getRoles());
					if (p.getRoles() == 1) {
						setCurrentTab(2);
					} else {
						setCurrentTab(1);
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches the superclass; exit() shows a toast on the first press and leaves
		// the app on the second.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Model_SaveUploadPic.arrMapName = null;
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Exit time in milliseconds, also saved under key "time" in the "loginUser" preferences.
	 */
	public static long time;

	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			// Message 0 arrives after 2000 ms and mHandler clears isExit, closing the double-press
			// window.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			time = System.currentTimeMillis();
			Log.e("----", "onKeyDown: " + time);
			
			SharedPreferences mSharedPreferences = getSharedPreferences(
					"loginUser", Activity_base.MODE_PRIVATE);
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putLong("time", time);
			editor.commit();
			
			// Opens the home screen, stops the network checker and records that the app has
			// started before; only then does System.exit end the process.
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);

			CheckNetWorkUtil.getInstance().notRun();
			ConfigService.setNotFirstStart2(getContext());
			System.exit(0);
		}
	}

	// resets the double-back-to-exit flag after the delay
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isExit = false;
		}
	};

	@Override
	protected void initView() {
		layoutInflater = LayoutInflater.from(this);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// Tab contents are fragments swapped into realtabcontent.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		int temp = 0;
		for (Model_tabHostItem mTabHostItem : items) {
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTabHostItem.getText())
					.setIndicator(getTabItemView(mTabHostItem));
			mTabHost.addTab(tabSpec, mTabHostItem.getFragment(), null);
			// temp counts the tabs added so far, so getChildAt(temp) is the indicator just added.
			mTabHost.getTabWidget().getChildAt(temp).setBackgroundResource(R.color.white);
			temp++;
		}
		// measure(0, 0) passes UNSPECIFIED specs, which gives the tab host's natural height before
		// layout has run.
		mTabHost.measure(0, 0);
		mTabHost_height = mTabHost.getMeasuredHeight();
		statusBarHeight = ViewUtil.getStatusBarHeight(this);
	}

	@Override
	protected void initListener() {
	}

}
