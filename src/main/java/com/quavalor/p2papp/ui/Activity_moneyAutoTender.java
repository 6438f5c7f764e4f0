/*
 * Shows the auto-bid screen: on creation it displays the user's balance and requests the
 * auto-invest status, then shows one of two fragments in the fl_content container depending on the
 * result. When the returned status equals "901", the auto-tender fragment is shown; any other
 * status shows the warrant fragment. Both switch methods share mTag, the tag of the fragment last
 * shown, so each switch can hide it before showing the other. Each fragment is created once, found
 * by its tag on later switches, and reused.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.fragment.Fragment_AutoTender;
import com.quavalor.p2papp.ui.fragment.Fragment_AutoTender_Warrant;
import com.quavalor.p2papp.util.DialogUtil;

import net.quavalor.p2p.fep.message.protocol.GetAutoInvestRequest;
import net.quavalor.p2p.fep.message.protocol.GetAutoInvestResponse;

public class Activity_moneyAutoTender extends Activity_base {

	/**
	 * These tags go both to add() and to findFragmentByTag(), which is how an existing fragment is
	 * found and shown instead of built again.
	 */
	public static final String TAG_AUTOTENDER = "autotender";// 自动投标里面的fragment
	public static final String TAG_WARRANT = "warrant";
	private FragmentManager mManager;
	/**
	 * Tag of the fragment currently shown, and null until the first switch. While no fragment
	 * carries this tag, the hide step is skipped.
	 */
	public String mTag;
	private TextView tv_balance;
	/**
	 * Set in the success callback just before a switch. It reaches Fragment_AutoTender only when
	 * that fragment is first constructed, so an instance that already exists keeps the response it
	 * was built with.
	 */
	private GetAutoInvestResponse autoInvestResponse;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_money_auto_tender);
		setTitleText("自动投标");
		setTitleBack();
		mManager = getSupportFragmentManager();
		initView();
		// 请求是否自动投标还是签约授权
		startHttpRequest();

	}

	@Override
	protected void initView() {
		// The balance is read once from the application's user object and is not refreshed by
		// anything in this screen.
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		tv_balance.setText(ZKBCApplication.getInstance().getP2pUser()
				.getBalance().toString());

	}

	@Override
	protected void initListener() {

	}
	

	public void goToTAG_AutoTender() {
		// 应用一个fragment
		// 1.获取FragmentManager 2.通过Transaction 3.执行add hide show function 4.提交Transaction
		// 5.mTag赋值

		FragmentManager manager = mManager;
		FragmentTransaction ft = manager.beginTransaction();// 1
		if (mManager.findFragmentByTag(mTag) != null) {
			ft.hide(mManager.findFragmentByTag(mTag));
		}

		Fragment autotender = mManager.findFragmentByTag(TAG_AUTOTENDER);
		if (autotender != null) {
			ft.show(autotender);
		} else {
			autotender = new Fragment_AutoTender(autoInvestResponse);// 目标fragment为投标
			ft.add(R.id.fl_content, autotender, TAG_AUTOTENDER);
		}
		ft.addToBackStack(TAG_AUTOTENDER);
		ft.commit();
		// mTag is recorded only after the commit, so the next switch hides this fragment.
		mTag = TAG_AUTOTENDER;

	}

	/**
	 * Works like goToTAG_AutoTender, but targets the warrant fragment, which is built without the
	 * response.
	 */
	public void goToTAG_Warrant() {
		FragmentManager manager = mManager;
		FragmentTransaction ft = manager.beginTransaction();// 1
		if (mManager.findFragmentByTag(mTag) != null) {
			ft.hide(mManager.findFragmentByTag(mTag));
		}
		Fragment warrant = mManager.findFragmentByTag(TAG_WARRANT);
		if (warrant != null) {
			ft.show(warrant);
		} else {
			warrant = new Fragment_AutoTender_Warrant();// 目标fragment为签约授权
			ft.add(R.id.fl_content, warrant, TAG_WARRANT);
		}
		ft.addToBackStack(TAG_WARRANT);
		ft.commit();
		mTag = TAG_WARRANT;

	}

	/**
	 * Reached from onCreate only after initView, so the balance is already shown while the loading
	 * dialog runs.
	 */
	public void startHttpRequest() {
		DialogUtil.showLoading(this);
		
		GetAutoInvestRequest mRequest = new GetAutoInvestRequest();
		mRequest.setSessionId(ZKBCApplication.getInstance().getP2pUser()
				.getSessionId());
		RequestManagerZK manager = new RequestManagerZK();
		manager.setListFlag("allcreditlevelList");
		manager.startHttpRequest(this, mRequest,
				new RequestManagerZK.IResponseCallBack() {

					@Override
					public void onSuccess(Model_responseResult response) {
						DialogUtil.dismisLoading();
						autoInvestResponse = response.autoInvestResponse;
						// Only the exact string "901" selects auto-tender. Any other value,
						// including null, falls through to the warrant fragment.
						if ("901".equals(autoInvestResponse
								.getAutoinvestenablestatus())) {
							// 自动投标状态
							goToTAG_AutoTender();
						} else {
							goToTAG_Warrant();
						}

					}

					@Override
					public void onFailure(Model_responseResult response) {
						DialogUtil.dismisLoading();
						DialogUtil.showHintDialog(Activity_moneyAutoTender.this,
								response.statusMessage);
					}

					@Override
					public void failure() {
						
					}
				});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the activity, so the back-stack entries added by the two switch
		// methods are never popped by the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 其实autotender里面的子fragment只有两个，1为投标，2为签约授权
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
