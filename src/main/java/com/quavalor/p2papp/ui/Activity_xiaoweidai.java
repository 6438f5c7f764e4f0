/*
 * Shows the details of one enterprise loan. initView binds a text view and nine rows, then calls
 * initData. initData reads the "loanId" extra and sends a GetLoanForENTRequest through
 * RequestManagerZK while a loading dialog is shown. On success the response goes to alltvSetData,
 * which turns the comma-separated entscope string into labelled lines and uses the comma-separated
 * assureopinion codes to reveal matching rows. Both failure callbacks close the dialog and show a
 * short "加载失败" toast.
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

public class Activity_xiaoweidai extends Activity_base {

	private TextView borrower_information;
	/**
	 * Rows message_list1 to message_list9 are only ever made visible, when alltvSetData finds the
	 * matching code "1" to "9". This class never hides them, so their starting visibility comes
	 * from the layout.
	 */
	private LinearLayout message_list1, message_list2, message_list3,
			message_list4, message_list5, message_list6, message_list7,
			message_list8, message_list9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaoweidai);
		initView();
	}

	@Override
	protected void initView() {

		borrower_information = (TextView) this
				.findViewById(R.id.borrower_information);
		message_list1 = (LinearLayout) this.findViewById(R.id.message_list1);
		message_list2 = (LinearLayout) this.findViewById(R.id.message_list2);
		message_list3 = (LinearLayout) this.findViewById(R.id.message_list3);
		message_list4 = (LinearLayout) this.findViewById(R.id.message_list4);
		message_list5 = (LinearLayout) this.findViewById(R.id.message_list5);
		message_list6 = (LinearLayout) this.findViewById(R.id.message_list6);
		message_list7 = (LinearLayout) this.findViewById(R.id.message_list7);
		message_list8 = (LinearLayout) this.findViewById(R.id.message_list8);
		message_list9 = (LinearLayout) this.findViewById(R.id.message_list9);

		setTitleText("小微贷信息");
		setTitleBack();
		// initData runs only after every view field is bound, because the response callback writes
		// straight into those fields.
		initData();
	}

	@Override
	protected void initListener() {

	}

	@SuppressWarnings("static-access")
	private void initData() {
		// getStringExtra returns null when the extra is absent, and Integer.parseInt throws
		// NumberFormatException on null or non-numeric text.
		Integer loanid = Integer.parseInt(getIntent().getStringExtra("loanId"));
		
		GetLoanForENTRequest request = new GetLoanForENTRequest();
		request.setLoanid(loanid);
		request.setSessionId("");
		
		DialogUtil.showLoading(this);
		
		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("entpicList");
		rm.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {

				GetLoanForENTResponse getLoanForENTResponse = response.getLoanForENTResponse;
				alltvSetData(getLoanForENTResponse);

				// On success, the loading dialog is closed only after the views are filled.
				DialogUtil.dismisLoading();

			}

			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				Toast.makeText(Activity_xiaoweidai.this, "加载失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				Toast.makeText(Activity_xiaoweidai.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void alltvSetData(GetLoanForENTResponse getLoanForENTResponse) {
		// The i-th comma piece is paired with the i-th label. For example, "男,30" gives " 性别: 男\n"
		// and "年龄: 30\n".
		String[] spStr = getLoanForENTResponse.getEntscope().split(",");// 按逗号分割
		String[] list = { " 性别: ", "年龄: ", "婚姻状况: ", "房产状况: ", "现居住地: ",
				"涉诉情况: ", "征信记录: " };
		List List1 = new ArrayList();
		for (int i = 1; i <= spStr.length; i++) {
			String s = list[i - 1] + spStr[i - 1] + "\n";
			List1.add(s);
		}
		// List.toString joins the items with ", " inside brackets, giving "[ 性别: 男\n, 年龄: 30\n]".
		// Removing "[", "," and "]" leaves " 性别: 男\n 年龄: 30\n", one labelled line each.
		borrower_information.setText(List1.toString().replace("[", "")
				.replace(",", "").replace("]", ""));

		String[] spStr_assureopinion = getLoanForENTResponse.getAssureopinion()
				.split(",");// 按逗号分割
		List list1_assureopinion = new ArrayList();
		// Each code must equal "1" to "9" exactly. A padded piece such as " 3", or "10", matches
		// no row and is ignored, and a repeated code just shows the same row again.
		for (int j = 1; j <= spStr_assureopinion.length; j++) {
			String s = spStr_assureopinion[j - 1];
			if (s.equals("1")) {
				this.message_list1.setVisibility(View.VISIBLE);
			} else if (s.equals("2")) {
				this.message_list2.setVisibility(View.VISIBLE);
			} else if (s.equals("3")) {
				this.message_list3.setVisibility(View.VISIBLE);
			} else if (s.equals("4")) {
				this.message_list4.setVisibility(View.VISIBLE);
			} else if (s.equals("5")) {
				this.message_list5.setVisibility(View.VISIBLE);
			} else if (s.equals("6")) {
				this.message_list6.setVisibility(View.VISIBLE);
			} else if (s.equals("7")) {
				this.message_list7.setVisibility(View.VISIBLE);
			} else if (s.equals("8")) {
				this.message_list8.setVisibility(View.VISIBLE);
			} else if (s.equals("9")) {
				this.message_list9.setVisibility(View.VISIBLE);
			}
		}
	}
}
