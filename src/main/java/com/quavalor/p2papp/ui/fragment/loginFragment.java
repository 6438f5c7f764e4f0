/*
 * Login form fragment. Its host is set by a constructor or, when the system recreates the
 * fragment, found in onAttach from the parent fragment or the activity. onCreateView masks the
 * password and wires the eye icons, the login button and the two link texts to onClick. doLogin()
 * checks that both fields are filled and hands them to UserDataService. On success it clears the
 * stored gesture pattern if asked, saves the gesture data for the user and calls Success() on
 * whichever host is set, checking Fragment_mine first.
 */
package com.quavalor.p2papp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.service.LockPatternService;
import com.quavalor.p2papp.service.UserDataService;
import com.quavalor.p2papp.ui.Activity_findPassWord;
import com.quavalor.p2papp.ui.Activity_login;
import com.quavalor.p2papp.ui.Activity_register_tel;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;

/**
 * 登录: user name and password, log in (login, then getMyAccount) and tell the host, which is
 * Fragment_mine (the wealth tab) or Activity_login, through its Success(). Links to registration
 * and to password recovery.
 */
@SuppressLint("ValidFragment")
public class loginFragment extends Fragment_base implements View.OnClickListener {

	/**
	 * Each constructor sets at most one of mine and login; onAttach may fill one from the running
	 * hierarchy.
	 */
	private Fragment_mine mine;
	private Activity_login login;
	/** Set when the gesture pattern was forgotten: a successful log-in clears it. */
	private boolean clear;

	private View mView;
	private EditText et_username, et_pass;
	private View ivEye_close, ivEye_open;

	/** The system rebuilds a shown fragment with this (rotation, restore); onAttach finds the host. */
	public loginFragment() {
		super();
	}

	public loginFragment(Fragment_mine host) {
		this.mine = host;
	}

	public loginFragment(Activity_login host) {
		this.login = host;
	}

	public loginFragment(Activity_login host, boolean clear) {
		this.login = host;
		this.clear = clear;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A parent Fragment_mine is taken before an Activity_login host. Only the activity path
		// reads the ISCLEAR extra, and it overwrites any clear value a constructor set.
		if (getParentFragment() instanceof Fragment_mine) {
			mine = (Fragment_mine) getParentFragment();
		} else if (activity instanceof Activity_login) {
			login = (Activity_login) activity;
			// Defaults to false, so without the extra a successful log-in keeps the gesture
			// pattern.
			clear = activity.getIntent().getBooleanExtra(Activity_login.ISCLEAR, false);
		}
	}

	@Override
	public String getFragmentTag() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_login, container, false);
		et_username = (EditText) mView.findViewById(R.id.et_username);
		et_pass = (EditText) mView.findViewById(R.id.et_pass);
		ivEye_close = mView.findViewById(R.id.ivEye_close);
		ivEye_open = mView.findViewById(R.id.ivEye_open);
		// The field starts masked, and showPassword keeps the eye icons in step with it.
		showPassword(false);
		for (int id : new int[] { R.id.ivEye_close, R.id.ivEye_open, R.id.btnLogin, R.id.tv_register,
				R.id.tv_forget }) {
			mView.findViewById(id).setOnClickListener(this);
		}
		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivEye_close:
			showPassword(true);
			break;
		case R.id.ivEye_open:
			showPassword(false);
			break;
		case R.id.btnLogin:
			doLogin();
			break;
		case R.id.tv_register:
			startActivity(new Intent(getActivity(), Activity_register_tel.class));
			break;
		case R.id.tv_forget:
			startActivity(new Intent(getActivity(), Activity_findPassWord.class));
			break;
		}
	}

	/** The closed eye shows while the password is hidden; tapping an eye switches. */
	private void showPassword(boolean show) {
		et_pass.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
		// Changing the transformation moves the cursor, so it is put back at the end of the text.
		et_pass.setSelection(et_pass.getText().length());
		ivEye_close.setVisibility(show ? View.GONE : View.VISIBLE);
		ivEye_open.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void doLogin() {
		// The name is trimmed but the password is sent as typed, so leading or trailing spaces
		// stay part of it.
		String name = et_username.getText().toString().trim();
		String password = et_pass.getText().toString();
		if (StringUtil.isBlank(name)) {
			Toast.makeText(getActivity(), "请输入用户名", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtil.isBlank(password)) {
			Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Refusals (wrong password …) are toasted by UserDataService with the server's message.
		UserDataService.startHttpDoLogin(getActivity(), name, password, new UserDataService.UserCallBack() {
			@Override
			public void onSuccess(UserP2P user) {
				// The loading dialog is closed before the host takes over.
				DialogUtil.dismisLoading();
				if (clear) {
					// Clearing runs before saving, so the old pattern is removed before the user's
					// gesture data is written.
					LockPatternService.clearLockPattern(getActivity());
				}
				LockPatternService.saveGestureData(getActivity(), user);
				if (mine != null) {
					mine.Success();
				} else {
					login.Success();
				}
			}

			@Override
			public void onFailure() {
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
			}
		});
	}
}
