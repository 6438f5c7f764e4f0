/*
 * Loads one loan's borrower and collateral details by the loanId passed in the Intent and fills
 * the screen from the response. onCreate calls initView, which binds the views and then calls
 * initData. initData sends the request, and on success alltvSetData turns three comma-separated
 * response fields into labelled text and visible guarantee panels.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.GetLoanForENTRequest;
import net.quavalor.p2p.fep.message.protocol.GetLoanForENTResponse;

// 房贷信息
public class Activity_fangdai extends Activity_base {
	/**
	 * Nine guarantee-opinion panels, shown by alltvSetData for codes "1" to "9"; nothing in this
	 * class hides them again.
	 */
	private LinearLayout message_list1, message_list2, message_list3,
			message_list4, message_list5, message_list6, message_list7,
			message_list8, message_list9;
	private TextView borrower_information;
	private TextView collateral_information;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangdai);
		initView();
	}

	@Override
	protected void initView() {
		borrower_information = (TextView) findViewById(R.id.borrower_information);
		collateral_information = (TextView) findViewById(R.id.collateral_information);
		message_list1 = (LinearLayout) findViewById(R.id.message_list1);
		message_list2 = (LinearLayout) findViewById(R.id.message_list2);
		message_list3 = (LinearLayout) findViewById(R.id.message_list3);
		message_list4 = (LinearLayout) findViewById(R.id.message_list4);
		message_list5 = (LinearLayout) findViewById(R.id.message_list5);
		message_list6 = (LinearLayout) findViewById(R.id.message_list6);
		message_list7 = (LinearLayout) findViewById(R.id.message_list7);
		message_list8 = (LinearLayout) findViewById(R.id.message_list8);
		message_list9 = (LinearLayout) findViewById(R.id.message_list9);

		setTitleText("房贷信息");
		setTitleBack();

		initData();
	}

	@Override
	protected void initListener() {

	}

	private void initData() {
		// The loanId extra must be a decimal integer string, since parseInt throws on null or
		// non-numeric text.
		Integer loanid = Integer.parseInt(getIntent().getStringExtra("loanId"));
		GetLoanForENTRequest request = new GetLoanForENTRequest();
		request.setLoanid(loanid);
		request.setSessionId("");// 不用设置

		DialogUtil.showLoading(Activity_fangdai.this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("entpicList");
		rm.startHttpRequest(Activity_fangdai.this, request,
				new RequestManagerZK.IResponseCallBack() {
					@Override
					public void onSuccess(Model_responseResult response) {
						// The response is rendered before the loading dialog is closed.
						GetLoanForENTResponse getLoanForENTResponse = response.getLoanForENTResponse;
						alltvSetData(getLoanForENTResponse);
						DialogUtil.dismisLoading();
					}

					@Override
					public void onFailure(Model_responseResult response) {
						DialogUtil.dismisLoading();
						Toast.makeText(Activity_fangdai.this, "加载失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void failure() {
						DialogUtil.dismisLoading();
						Toast.makeText(Activity_fangdai.this, "加载失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	public void alltvSetData(GetLoanForENTResponse getLoanForENTResponse) {
		// 借款人信息
		String data = getLoanForENTResponse.getEntscope();
		// Each comma-separated value is paired with the label at the same index, so the field may
		// hold at most seven values; fewer values leave the trailing labels out.
		String[] spStr = data.split(",");
		String[] list = { " 性别: ", "年龄: ", "婚姻状况: ", "房产状况: ", "现居住地: ", "涉诉情况: ",
				"征信记录: " };
		List List1 = new ArrayList();
		for (int j = 1; j <= spStr.length; j++) {
			String s = list[j - 1] + spStr[j - 1] + "\n";
			List1.add(s);
		}
		// List.toString gives "[a\n, b\n]", and stripping brackets and commas leaves "a\n b\n".
		// For example "男,35" becomes " 性别: 男\n 年龄: 35\n"; the leading space of the first label
		// lines it up with the space each separator leaves on later lines.
		borrower_information.setText(List1.toString().replace("[", "")
				.replace(",", "").replace("]", ""));

		// 抵押物信息
		String datapawn_description = getLoanForENTResponse.getPawndescr();
		// Same pairing and joining as the borrower text, using the seven collateral labels.
		String[] spStr_pawndescr = datapawn_description.split(",");
		String[] list_pawndescr = { " 房屋地址: ", "房屋性质: ", "层数: ", "产权年数: ",
				"建筑面积: ", "市场价值: ", "抵押率: " };
		List list1 = new ArrayList();
		for (int j = 1; j <= spStr_pawndescr.length; j++) {
			String s = list_pawndescr[j - 1] + spStr_pawndescr[j - 1] + "\n";
			list1.add(s);
		}
		collateral_information.setText(list1.toString().replace("[", "")
				.replace(",", "").replace("]", ""));

		// 担保意见
		String status = getLoanForENTResponse.getAssureopinion();
		// Each value is a panel code: codes "1" to "9" reveal their panel, any other code is
		// ignored, and a repeated code changes nothing further.
		String[] spStr_assureopinion = status.split(",");
		List status1 = new ArrayList();
		for (int j = 1; j <= spStr_assureopinion.length; j++) {
			String s = spStr_assureopinion[j - 1];
			if (s.equals("1")) {
				message_list1.setVisibility(View.VISIBLE);
			} else if (s.equals("2")) {
				message_list2.setVisibility(View.VISIBLE);
			} else if (s.equals("3")) {
				message_list3.setVisibility(View.VISIBLE);
			} else if (s.equals("4")) {
				message_list4.setVisibility(View.VISIBLE);
			} else if (s.equals("5")) {
				message_list5.setVisibility(View.VISIBLE);
			} else if (s.equals("6")) {
				message_list6.setVisibility(View.VISIBLE);
			} else if (s.equals("7")) {
				message_list7.setVisibility(View.VISIBLE);
			} else if (s.equals("8")) {
				message_list8.setVisibility(View.VISIBLE);
			} else if (s.equals("9")) {
				message_list9.setVisibility(View.VISIBLE);
			}
		}
	}
}
