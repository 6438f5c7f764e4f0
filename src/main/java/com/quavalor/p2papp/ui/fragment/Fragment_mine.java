/*
 * Hosts the account section, swapping a login child and an account child inside R.id.fl_content
 * through the child FragmentManager. onActivityCreated picks the first child from the
 * application's login state. goToTAG_Login and goToTAG_Min hide the child mTag names, show or add
 * the target, push it on the back stack and record its tag in mTag. Success, a RESULT_OK activity
 * result and a pending password-reset flag in onResume all end on the account child with a
 * refresh.
 */
package com.quavalor.p2papp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.system.ZKBCApplication;

public class Fragment_mine extends Fragment_base{
	
	public static final String TAG_LOGIN = "login";
	public static final String TAG_MIN = "min";
	/**
	 * Tag of the child currently shown; null until the first switch.
	 */
	public String mTag;
	
	/**
	 * Set in onActivityCreated; the goTo methods must not run before that.
	 */
	private FragmentManager mManager;
	private View mView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // The root view is inflated once and reused. It is detached from any old parent below.
        if (mView == null) {
        	mView = inflater.inflate(R.layout.fragment_mine, container, false);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，
		// 要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("###:--------------------onViewCreated");
		mManager = getChildFragmentManager();
		if (ZKBCApplication.getInstance().isHasLogin()) {
			goToTAG_Min(false);
		}else{
			goToTAG_Login();
		}
	}
	
	public void goToTAG_Login(){
		setTitleText(mView,"登录");
		FragmentTransaction ft = mManager.beginTransaction();
		if (mManager.findFragmentByTag(mTag)!=null) {
			ft.hide(mManager.findFragmentByTag(mTag));
		}
		
		
		// A fresh login fragment is always added. The previous child is hidden, not removed; a
		// login fragment that the system rebuilt (rotation, restore) is removed.
		Fragment fragment = mManager.findFragmentByTag(TAG_LOGIN);
		if (fragment != null && mTag == null) {
			ft.remove(fragment);
		}
		fragment = new loginFragment(this);
		ft.add(R.id.fl_content, fragment,TAG_LOGIN);
		ft.addToBackStack(TAG_LOGIN);
		ft.commit();
		mTag = TAG_LOGIN;
	}
	
	public void goToTAG_Min(boolean isRefresh){
		setTitleText(mView, "我的账户");
		FragmentTransaction ft = mManager.beginTransaction();
		if (mManager.findFragmentByTag(mTag)!=null) {
			ft.hide(mManager.findFragmentByTag(mTag));
		}
		// The account child is reused when present. Refresh runs only on an existing one; a newly
		// added one is not refreshed here.
		Fragment_mine_myaccount fragment = (Fragment_mine_myaccount) mManager.findFragmentByTag(TAG_MIN);
		if (fragment!=null) {
			ft.show(fragment);
			if (isRefresh) {
				fragment.Refresh();
			}
		}else{
			fragment = new Fragment_mine_myaccount(this);
			ft.add(R.id.fl_content,fragment,TAG_MIN);
		}
		ft.addToBackStack(TAG_MIN);
		// commitAllowingStateLoss lets this run after the state has been saved, as when reached
		// from onActivityResult, where a plain commit would throw IllegalStateException.
		ft.commitAllowingStateLoss();
		mTag = TAG_MIN;
	}
	
	public void Success(){
		goToTAG_Min(true);
        
	}

	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("=====onResume");
		//重置密码成功后清除标记并刷新我的账户
		if (getActivity().getSharedPreferences("resetpwd",getActivity().MODE_PRIVATE).getBoolean("resetpwd", false)) {
			getActivity().getSharedPreferences("resetpwd", getActivity().MODE_PRIVATE).edit().putBoolean("resetpwd", false).commit();
			goToTAG_Min(true);

		}
	}
	@Override
	public String getFragmentTag() {
		
		return null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the result code is checked; any request code with RESULT_OK refreshes the account
		// child.
		switch (resultCode) {
		case Activity.RESULT_OK:
			Success();
			
			break;

		default:
			break;
		}
	}
	

}
