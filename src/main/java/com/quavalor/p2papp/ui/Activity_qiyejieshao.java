/*
 * Loads one borrowing enterprise's details by loan id and shows five HTML fragments in WebViews.
 * onCreate sets the layout and title and calls initView. initView binds each WebView, turns on
 * JavaScript and single-column layout, and then calls initData. initData sends
 * GetLoanForENTRequest and shows a loading dialog, which each of the three callbacks dismisses. On
 * success, alltvSetData loads one response field into each view.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.util.DialogUtil;

import net.quavalor.p2p.fep.message.protocol.GetLoanForENTRequest;
import net.quavalor.p2p.fep.message.protocol.GetLoanForENTResponse;

public class Activity_qiyejieshao extends Activity_base {
	private WebView tv_com_loan_detail_com_background;// 企业背景
	private WebView tv_com_loan_detail_business_range;// 经营范围
	private WebView tv_com_loan_caiwuzhuangkuang;//财务情况
	private WebView tv_com_loan_detail_business_situation;// 运营状况
	private WebView tv_com_loan_detail_guarantee_view;// 担保措施

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_qiyejieshao);
		this.setTitleBack();
		this.setTitleText("企业信息");
		// initView also starts the network request through initData, so it must run after
		// setContentView, or findViewById returns null.
		initView();
		initListener();
		
	}
	
	@Override
	protected void initView() {
		tv_com_loan_detail_com_background = (WebView) findViewById(R.id.tv_com_loan_detail_com_background);
		WebSettings webSettings =   tv_com_loan_detail_com_background.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// All five WebViews get the same two settings: JavaScript on and single-column layout.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		tv_com_loan_detail_business_range = (WebView) findViewById(R.id.tv_com_loan_detail_business_range);
		WebSettings webSettings1 = tv_com_loan_detail_business_range.getSettings();
		webSettings1.setJavaScriptEnabled(true);
		webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		tv_com_loan_caiwuzhuangkuang = (WebView) findViewById(R.id.tv_com_loan_caiwuzhuangkuang);
		WebSettings webSettings5 = tv_com_loan_caiwuzhuangkuang.getSettings();
		webSettings5.setJavaScriptEnabled(true);
		webSettings5.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		tv_com_loan_detail_business_situation = (WebView) findViewById(R.id.tv_com_loan_detail_business_situation);
		WebSettings webSettings2 = tv_com_loan_detail_business_situation.getSettings();
		webSettings2.setJavaScriptEnabled(true);
		webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		tv_com_loan_detail_guarantee_view = (WebView) findViewById(R.id.tv_com_loan_detail_guarantee_view);
		WebSettings webSettings3 = tv_com_loan_detail_guarantee_view.getSettings();
		webSettings3.setJavaScriptEnabled(true);
		webSettings3.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		initData();
		
	}

	@Override
	protected void initListener() {
		
	}
	
	public void alltvSetData(
			GetLoanForENTResponse getLoanForENTResponse) {
		// 企业图片
		getLoanForENTResponse.getEntpicList();
		getLoanForENTResponse.getAssurepicList();
		
		String entdescr2 = getLoanForENTResponse.getEntdescr();
		// 加载一段HTML代码  
		tv_com_loan_detail_com_background.loadDataWithBaseURL(null, entdescr2, "text/html", "utf-8", null);
		
		String entscope2 = getLoanForENTResponse.getEntscope();
		// 加载一段HTML代码  
		tv_com_loan_detail_business_range.loadDataWithBaseURL(null, entscope2, "text/html", "utf-8", null);
		String pawndescr = getLoanForENTResponse.getPawndescr();
		// The pawndescr field fills the view listed as 财务情况.
		tv_com_loan_caiwuzhuangkuang.loadDataWithBaseURL(null, pawndescr, "text/html", "utf-8", null);
		
		String entstatus2 = getLoanForENTResponse.getEntstatus();
		// 加载一段HTML代码  
		tv_com_loan_detail_business_situation.loadDataWithBaseURL(null, entstatus2, "text/html", "utf-8", null);
		
		String assureopinion2 = getLoanForENTResponse.getAssureopinion();
		// 加载一段HTML代码  
		tv_com_loan_detail_guarantee_view.loadDataWithBaseURL(null, assureopinion2, "text/html", "utf-8", null);
	}
	//请求借款企业信息
		private void initData() {
			// If the "loanId" extra is missing or not a number, parseInt throws
			// NumberFormatException before any request is sent.
			Integer loanId = Integer.parseInt(getIntent().getStringExtra("loanId"));//转成int行
			GetLoanForENTRequest getLoanForENTRequest = new GetLoanForENTRequest();
			getLoanForENTRequest.setLoanid(loanId);
			// The request always carries an empty session id, whatever the login state.
			getLoanForENTRequest.setSessionId("");
			DialogUtil.showLoading(this);
			RequestManagerZK rm = new RequestManagerZK();
			rm.setListFlag("entpicList");
			rm.startHttpRequest(this, getLoanForENTRequest, new RequestManagerZK.IResponseCallBack() {
				@Override
				public void onSuccess(Model_responseResult responseResult) {
					// The enterprise data is taken from the getLoanForENTResponse field of the
					// shared result model.
					GetLoanForENTResponse getLoanForENTResponse = responseResult.getLoanForENTResponse;
					alltvSetData(getLoanForENTResponse);
					DialogUtil.dismisLoading();
				}

				@Override
				public void onFailure(Model_responseResult responseResult) {
					// Both failure paths only dismiss the loading dialog, so the WebViews stay
					// empty.
					DialogUtil.dismisLoading();
				}

				@Override
				public void failure() {
					DialogUtil.dismisLoading();
				}
			});
			
		}

}
