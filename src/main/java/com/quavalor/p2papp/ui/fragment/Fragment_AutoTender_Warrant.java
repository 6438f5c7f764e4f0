/*
 * Shows the authorization screen for automatic bidding: an explanatory text loaded through
 * CommonUtil.getData and a button that opens the authorization web page in ThirdWebActivity. When
 * that page returns OK, the host activity is asked to run its startHttpRequest; otherwise a
 * failure toast appears.
 */
package com.quavalor.p2papp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelor.huifu_ServiceUrl;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Activity_moneyAutoTender;
import com.quavalor.p2papp.ui.ThirdWebActivity;
import com.quavalor.p2papp.util.CommonUtil;

import java.io.UnsupportedEncodingException;

public class Fragment_AutoTender_Warrant extends Fragment_base
{

	private View		mView;
	private Button		tv_warrant;
	private TextView	tv_massage;
	private final int	REQUESTCODE = 100;

	@Override
	public String getFragmentTag()
	{

		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		mView = inflater.inflate(R.layout.fragment_warrant, null);

		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{

		super.onActivityCreated(savedInstanceState);

		tv_warrant = (Button) mView.findViewById(R.id.tv_warrant);

		tv_massage = (TextView) mView.findViewById(R.id.tv_massage);

		tv_warrant.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// The URL is WARRANT_OPEN followed directly by "sessionId=" and the current user's
				// session id.
				String url = huifu_ServiceUrl.WARRANT_OPEN + "sessionId=" + ZKBCApplication.getInstance().getP2pUser().sessionId;
				Intent intent = new Intent(getActivity(), ThirdWebActivity.class);
				intent.putExtra("titleName", "授权");
				intent.putExtra("url", url);
				startActivityForResult(intent, REQUESTCODE);

			}
		});
		
		// The loaded bytes are decoded as UTF-8; if decoding throws, the message view is set to an
		// empty string.
		byte[] b = CommonUtil.getData(getContext(), "auToTender_message.txt");
		
		String str = "";
		try {
			str = new String(b,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		tv_massage.setText(str);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

			Toast.makeText(getActivity(), "授权成功", Toast.LENGTH_LONG).show();
			
			// The cast requires the host to be Activity_moneyAutoTender, whose startHttpRequest
			// runs after each successful authorization.
			Activity_moneyAutoTender mActivity = (Activity_moneyAutoTender) getActivity();
			mActivity.startHttpRequest();

		} else {

			Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_LONG).show();
		}
	}

}
