/*
 * Shows the risk-control information of a loan. onCreate sets the layout and a back-enabled title,
 * then runs initView. initView looks up four text views and calls initData. initData sends a
 * GetLoanForENTRequest for the intent's loan id. On success, alltvSetData writes the description,
 * fund use, repayment source and risk measures; on either failure the loading dialog closes and a
 * toast appears.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.util.DialogUtil;

import net.quavalor.p2p.fep.message.protocol.GetLoanForENTRequest;
import net.quavalor.p2p.fep.message.protocol.GetLoanForENTResponse;

/**
 * Uses the same request as the enterprise detail screen but shows no pictures, and binds its views
 * with findViewById instead of annotation injection.
 */
public class Activity_danbaoxiangqing extends Activity_base {

	/************ 界面控件 **********/

	/** 项目描述 **/
	private TextView tv_com_loan_detail_prodes;

	/** 资金用途 **/
	private TextView tv_com_loan_detail_money_fun;

	/** 还款来源 **/
	private TextView tv_com_loan_detail_money_source;

	/** 风控措施 **/
	private TextView tv_com_loan_detail_control_measure;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, since its findViewById calls search this layout.
		setContentView(R.layout.activity_activity_danbaoxiangqing);
		setTitleBack();
		setTitleText("风控信息");
		initView();
		initListener();
	}


	@Override
	protected void initView() {
		// The views are looked up before initData starts the request, because the success callback
		// writes to them.
		tv_com_loan_detail_prodes = (TextView) findViewById(R.id.tv_com_loan_detail_prodes);
		tv_com_loan_detail_money_fun = (TextView) findViewById(R.id.tv_com_loan_detail_money_fun);
		tv_com_loan_detail_money_source = (TextView) findViewById(R.id.tv_com_loan_detail_money_source);
		tv_com_loan_detail_control_measure = (TextView) findViewById(R.id.tv_com_loan_detail_control_measure);
		// 获取列表数据
		initData();
	}

	@Override
	protected void initListener() {
		
	}
	
	/**
	 * Fills only the four risk-related fields from the response.
	 */
	public void alltvSetData(GetLoanForENTResponse getLoanForENTResponse) {
		// 获取列表数据
		getLoanForENTResponse.getEntpicList();
		getLoanForENTResponse.getAssurepicList();

		// 界面设置数据
		tv_com_loan_detail_prodes.setText(getLoanForENTResponse.getLoandescr());// 描述
		tv_com_loan_detail_money_fun.setText(getLoanForENTResponse.getUse());// 资金用途
		tv_com_loan_detail_money_source.setText(getLoanForENTResponse.getRepayfrom());// 还款来源
		tv_com_loan_detail_control_measure.setText(getLoanForENTResponse.getRiskmeasures());// 风控措施
	}

	private void initData() {
		// The intent must carry "loanId" as a decimal string, or parseInt throws while the
		// activity is being created.
		Integer loanid = Integer.parseInt(getIntent().getStringExtra("loanId"));

		GetLoanForENTRequest request = new GetLoanForENTRequest();
		request.setLoanid(loanid);
		request.setSessionId("");
		// Each of the three callbacks below closes this dialog.
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("entpicList");
		rm.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {
					@Override
					public void onSuccess(Model_responseResult response) {
						GetLoanForENTResponse getLoanForENTResponse = response.getLoanForENTResponse;
						// The fields are filled first and the dialog is dismissed after, matching
						// the order on the enterprise detail screen.
						alltvSetData(getLoanForENTResponse);
						DialogUtil.dismisLoading();
					}

					@Override
					public void onFailure(Model_responseResult response) {
						DialogUtil.dismisLoading();
						Toast.makeText(Activity_danbaoxiangqing.this, "加载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void failure() {
						DialogUtil.dismisLoading();
						Toast.makeText(Activity_danbaoxiangqing.this, "加载失败", Toast.LENGTH_SHORT).show();
					}
				});

	}

}
