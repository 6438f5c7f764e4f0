/*
 * Displays five tappable profile sections, each with a pair of status icons, and keeps those icons
 * in step with the server's record of which sections are filled in. onCreate binds the views in
 * initView, which immediately sends a GetPersonDataRequest with the logged-in user's session id;
 * the success callback then flips each icon pair according to a flag in the response map. Tapping
 * a section starts its input activity for a result, and onActivityResult re-runs the same request,
 * so the icons refresh whenever the user comes back from any input screen.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.HashMap;

import net.quavalor.p2p.fep.message.protocol.GetPersonDataRequest;
import net.quavalor.p2p.fep.message.protocol.SearchInputBorrowInfoResponse;

/**
 * 个人资料
 */

public class Activity_personalData extends Activity_base implements View.OnClickListener {

	/**
	 * Tappable section rows; initListener registers this activity as their click handler and
	 * onClick dispatches on their layout ids.
	 */
	private RelativeLayout rl_activity_personaldata_persondata;
	private RelativeLayout rl_activity_personaldata_workInfo;
	private RelativeLayout rl_activity_personaldata_moneyInfo;
	private RelativeLayout rl_activity_personaldata_contactInfo;
	private RelativeLayout rl_activity_personaldata_uploadInfo;

	/**
	 * Icon pairs per section: the _0 view is shown while the section's flag is not "1", the _1
	 * view while it is, so after a successful load exactly one view of each pair is visible.
	 */
	private LinearLayout ll_activity_personaldata_persondata_0;
	private LinearLayout ll_activity_personaldata_persondata_1;
	private LinearLayout ll_activity_personaldata_work_0;
	private LinearLayout ll_activity_personaldata_work_1;
	private LinearLayout ll_activity_personaldata_money_0;
	private LinearLayout ll_activity_personaldata_money_1;
	private LinearLayout ll_activity_personaldata_contact_0;
	private LinearLayout ll_activity_personaldata_contact_1;
	private LinearLayout ll_activity_personaldata_upload_0;
	private LinearLayout ll_activity_personaldata_upload_1;
	private SearchInputBorrowInfoResponse searchInputBorrowInfoResponse;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_personaldata);
		setTitleText("个人资料");
		setTitleBack();
		// initView must run before initListener because the listeners are attached to the row
		// fields it assigns; initView also starts the first status request.
		initView();
		initListener();
	}

	@Override
	protected void initView() {

		rl_activity_personaldata_persondata = (RelativeLayout) findViewById(R.id.rl_activity_personaldata_persondata);
		rl_activity_personaldata_workInfo = (RelativeLayout) findViewById(R.id.rl_activity_personaldata_work);
		rl_activity_personaldata_moneyInfo = (RelativeLayout) findViewById(R.id.rl_activity_personaldata_money);
		rl_activity_personaldata_contactInfo = (RelativeLayout) findViewById(R.id.rl_activity_personaldata_contactInfo);
		rl_activity_personaldata_uploadInfo = (RelativeLayout) findViewById(R.id.rl_activity_personaldata_upload);

		ll_activity_personaldata_persondata_0 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_persondata_icon_0);
		ll_activity_personaldata_persondata_1 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_persondata_icon_1);

		ll_activity_personaldata_work_0 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_work_icon_0);
		ll_activity_personaldata_work_1 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_work_icon_1);

		ll_activity_personaldata_money_0 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_money_icon_0);
		ll_activity_personaldata_money_1 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_money_icon_1);

		ll_activity_personaldata_contact_0 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_contactInfo_icon_0);
		ll_activity_personaldata_contact_1 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_contactInfo_icon_1);

		ll_activity_personaldata_upload_0 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_upload_icon_0);
		ll_activity_personaldata_upload_1 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_upload_icon_1);
		// The request is sent only after all ten icon fields are assigned, since the success
		// callback writes to every one of them.
		getUpLoadData();

	}

	/**
	 * Sends the status query asynchronously; the loading dialog stays up until the success
	 * callback dismisses it. Called once from initView and again after each return from an input
	 * screen.
	 */
	private void getUpLoadData() {
		DialogUtil.showLoading(this);
		GetPersonDataRequest request = new GetPersonDataRequest();
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
		RequestManagerZK rmzk = new RequestManagerZK();
		rmzk.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				// Each flag is compared with "1" exactly; for example ishaveworkinfo="1" with
				// isuploadinfo="0" shows work_1 and upload_0 and hides work_0 and upload_1. Any
				// value other than "1" is handled like "0".
				HashMap<String, String> responseMap = response.responseMap;
				String ishaveperinfo = responseMap.get("ishaveperinfo");
				String ishaveworkinfo = responseMap.get("ishaveworkinfo");
				String ishavemoneyinfo = responseMap.get("ishavemoneyinfo");
				String ishaveconectinfo = responseMap.get("ishaveconectinfo");
				String isuploadinfo = responseMap.get("isuploadinfo");
				if (ishaveperinfo.equals("1")) {
					// INVISIBLE rather than GONE keeps the hidden icon's space, so the row layout
					// does not shift when its state flips.
					ll_activity_personaldata_persondata_0.setVisibility(View.INVISIBLE);
					ll_activity_personaldata_persondata_1.setVisibility(View.VISIBLE);
				}else{
					ll_activity_personaldata_persondata_0.setVisibility(View.VISIBLE);
					ll_activity_personaldata_persondata_1.setVisibility(View.INVISIBLE);
				}
				if (ishaveworkinfo.equals("1")) {
					ll_activity_personaldata_work_0.setVisibility(View.INVISIBLE);
					ll_activity_personaldata_work_1.setVisibility(View.VISIBLE);
				}else{
					ll_activity_personaldata_work_0.setVisibility(View.VISIBLE);
					ll_activity_personaldata_work_1.setVisibility(View.INVISIBLE);
				}
				if (ishavemoneyinfo.equals("1")) {
					ll_activity_personaldata_money_0.setVisibility(View.INVISIBLE);
					ll_activity_personaldata_money_1.setVisibility(View.VISIBLE);
				}else{
					ll_activity_personaldata_money_0.setVisibility(View.VISIBLE);
					ll_activity_personaldata_money_1.setVisibility(View.INVISIBLE);
				}
				if (ishaveconectinfo.equals("1")) {
					ll_activity_personaldata_contact_0.setVisibility(View.INVISIBLE);
					ll_activity_personaldata_contact_1.setVisibility(View.VISIBLE);
				}else{
					ll_activity_personaldata_contact_0.setVisibility(View.VISIBLE);
					ll_activity_personaldata_contact_1.setVisibility(View.INVISIBLE);
				}
				if (isuploadinfo.equals("1")) {
					ll_activity_personaldata_upload_0.setVisibility(View.INVISIBLE);
					ll_activity_personaldata_upload_1.setVisibility(View.VISIBLE);
				}else{
					ll_activity_personaldata_upload_0.setVisibility(View.VISIBLE);
					ll_activity_personaldata_upload_1.setVisibility(View.INVISIBLE);
				}
				
			}

			// Error callbacks leave the icons as they were after the last successful load, or at
			// the layout defaults if none has succeeded.
			@Override
			public void onFailure(Model_responseResult response) {

			}

			@Override
			public void failure() {

			}
		});

	}

	@Override
	protected void initListener() {
		rl_activity_personaldata_persondata.setOnClickListener(this);
		rl_activity_personaldata_workInfo.setOnClickListener(this);
		rl_activity_personaldata_moneyInfo.setOnClickListener(this);
		rl_activity_personaldata_contactInfo.setOnClickListener(this);
		rl_activity_personaldata_uploadInfo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// The case ids must match the ids looked up in initView; the work row's field is named
		// workInfo but its id is rl_activity_personaldata_work.
		switch (v.getId()) {
		case R.id.rl_activity_personaldata_persondata:
			enterInputInfoActivity(Activity_inputInfo1.class);
			break;
		case R.id.rl_activity_personaldata_work:

			enterInputInfoActivity(Activity_inputInfo2.class);

			break;

		case R.id.rl_activity_personaldata_money:
			enterInputInfoActivity(Activity_inputInfo_personalFinanceInfo.class);
			break;
		case R.id.rl_activity_personaldata_contactInfo:

			enterInputInfoActivity(Activity_inputInfo3.class);

			break;
		case R.id.rl_activity_personaldata_upload:

			enterInputInfoActivity(Activity_inputInfo4.class);

			break;

		}
	}

	@SuppressWarnings("rawtypes")
	private void enterInputInfoActivity(Class clazz) {
		Intent intent = new Intent();
		intent.setClass(this, clazz);
		startActivityForResult(intent, 1001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-fetches regardless of requestCode or resultCode, so even backing out of an input
		// screen without saving causes another server round trip.
		getUpLoadData();
	}
}
