/*
 * Builds the "more" tab from fragment_more. It wires every clickable row in ROWS to onClick,
 * writes the app version name and fills in the customer service number. Each onResume calls
 * refresh(), which shows the logged-in or logged-out block and, when logged in, asks the server
 * for the unread message count. request() sends a request and reads one key from the reply map,
 * routing "count" to the unread badge and any other key to the phone number. Log-out goes through
 * a CustomDialog confirmation, then LockPatternService and a refresh.
 */
package com.quavalor.p2papp.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.service.LockPatternService;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Activity_Integrate_i;
import com.quavalor.p2papp.ui.Activity_PingTai;
import com.quavalor.p2papp.ui.Activity_Platform;
import com.quavalor.p2papp.ui.Activity_Security;
import com.quavalor.p2papp.ui.Activity_aboutUs;
import com.quavalor.p2papp.ui.Activity_inviteFriends;
import com.quavalor.p2papp.ui.Activity_morePhone;
import com.quavalor.p2papp.ui.Activity_msgCenter;
import com.quavalor.p2papp.ui.Activity_redBag;
import com.quavalor.p2papp.ui.CustomDialog;
import com.quavalor.p2papp.util.StringUtil;

import net.quavalor.p2p.fep.message.protocol.GetSystemInfoRequest;
import net.quavalor.p2p.fep.message.protocol.GetUnReadMessageCountRequest;
import net.quavalor.p2p.fep.message.protocol.RequestSupport;

/**
 * 更多: the information pages, the service phone and the version; when logged in also the
 * account's invitations, red packets, points and messages (with the unread count) and log-out.
 */
public class Fragment_more extends Fragment_base implements View.OnClickListener {

	/**
	 * Every id here must exist in fragment_more, since each is looked up and given this fragment
	 * as its click listener; onClick then dispatches by id.
	 */
	private static final int[] ROWS = { R.id.ll_inviteFriendsLogin, R.id.ll_myRedBagLogin,
			R.id.ll_myGradeLogin, R.id.ll_messageCenterLogin, R.id.ll_aboutus_dl_unLogin,
			R.id.ll_aboutus_dl, R.id.ll_Platform_data, R.id.ll_Platform_data1, R.id.ll_help_center,
			R.id.ll_help_center1, R.id.ll_security, R.id.ll_security1,
			R.id.ll_fragment_more_serviceNo, R.id.btn_fragment_more_call, R.id.tv_teleUnLogin,
			R.id.btn_fragment_more_enterPhoneActivity, R.id.btn_logout };

	private View mView;
	private TextView tv_tele, tv_teleUnLogin, btn_msgCount;
	/** The service number from getSystemInfo, asked for once. */
	private String phone;

	@Override
	public String getFragmentTag() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_more, container, false);
		setTitleText(mView, "更多");
		tv_tele = (TextView) mView.findViewById(R.id.tv_tele);
		tv_teleUnLogin = (TextView) mView.findViewById(R.id.tv_teleUnLogin);
		btn_msgCount = (TextView) mView.findViewById(R.id.btn_msgCount);
		for (int id : ROWS) {
			mView.findViewById(id).setOnClickListener(this);
		}
		// The label reads "V" followed by versionName; if the package lookup throws, both version
		// labels are left empty.
		String version = "";
		try {
			version = "V" + getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) mView.findViewById(R.id.version_number)).setText(version);
		((TextView) mView.findViewById(R.id.version_number1)).setText(version);
		// phone lives as long as the fragment instance, so a recreated view shows the stored
		// number instead of asking getSystemInfo again.
		if (phone == null) {
			request(new GetSystemInfoRequest(), "csphonenumber");
		} else {
			showPhone();
		}
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** Shows the block for the log-in state and, when logged in, asks for the unread count. */
	private void refresh() {
		boolean login = ZKBCApplication.getInstance().isHasLogin();
		// The two blocks are exclusive: exactly one of ll_islogin_yes and ll_islogin_no is
		// visible.
		mView.findViewById(R.id.ll_islogin_yes).setVisibility(login ? View.VISIBLE : View.GONE);
		mView.findViewById(R.id.ll_islogin_no).setVisibility(login ? View.GONE : View.VISIBLE);
		// The badge is hidden at the start of each refresh and reappears only when a positive
		// count arrives.
		btn_msgCount.setVisibility(View.GONE);
		if (login) {
			GetUnReadMessageCountRequest request = new GetUnReadMessageCountRequest();
			request.setSessionId(ZKBCApplication.getInstance().getP2pUser().getSessionId());
			request(request, "count");
		}
	}

	private void request(RequestSupport request, final String key) {
		new RequestManagerZK().startHttpRequest(getActivity(), request, new RequestManagerZK.IResponseCallBack() {
			@Override
			public void onSuccess(Model_responseResult response) {
				// A missing map or key gives null, and a blank value changes nothing on screen.
				String value = response.responseMap == null ? null : response.responseMap.get(key);
				if (StringUtil.isNotBlank(value) && mView != null && "count".equals(key)) {
					btn_msgCount.setText(value);
					// The count is parsed as an integer: "0" keeps the badge hidden, while "3"
					// shows it with 3.
					btn_msgCount.setVisibility(Integer.parseInt(value) > 0 ? View.VISIBLE : View.GONE);
				} else if (StringUtil.isNotBlank(value) && mView != null) {
					// Any key other than "count" is the phone number, which is stored and written
					// to both labels.
					phone = value;
					showPhone();
				}
			}

			@Override
			public void onFailure(Model_responseResult response) {
			}

			@Override
			public void failure() {
			}
		});
	}

	private void showPhone() {
		tv_tele.setText(phone);
		tv_teleUnLogin.setText(phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_inviteFriendsLogin:
			open(Activity_inviteFriends.class);
			break;
		case R.id.ll_myRedBagLogin:
			open(Activity_redBag.class);
			break;
		case R.id.ll_myGradeLogin:
			open(Activity_Integrate_i.class);
			break;
		case R.id.ll_messageCenterLogin:
			open(Activity_msgCenter.class);
			break;
		case R.id.ll_aboutus_dl_unLogin:
		case R.id.ll_aboutus_dl:
			open(Activity_aboutUs.class);
			break;
		case R.id.ll_Platform_data:
		case R.id.ll_Platform_data1:
			open(Activity_Platform.class);
			break;
		case R.id.ll_help_center:
		case R.id.ll_help_center1:
			open(Activity_PingTai.class);
			break;
		case R.id.ll_security:
		case R.id.ll_security1:
			open(Activity_Security.class);
			break;
		case R.id.ll_fragment_more_serviceNo:
			// Tapping the service-number row toggles its options panel open and closed.
			View options = mView.findViewById(R.id.ll_fragment_more_serviceNoOptions);
			options.setVisibility(options.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.btn_fragment_more_call:
		case R.id.tv_teleUnLogin:
			// Both call buttons use the number shown in tv_tele; ACTION_DIAL opens the dialer with
			// it filled in and does not place the call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_tele.getText())));
			break;
		case R.id.btn_fragment_more_enterPhoneActivity:
			open(Activity_morePhone.class);
			break;
		case R.id.btn_logout:
			// The negative button has no listener, so CustomDialog just closes the dialog. The
			// positive one logs out, and refresh() then switches to the logged-out block.
			new CustomDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("确定退出登录？")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							LockPatternService.LoginOut(getActivity());
							refresh();
						}
					}).create().show();
			break;
		}
	}

	private void open(Class<?> screen) {
		startActivity(new Intent(getActivity(), screen));
	}
}
