/*
 * Shows the detail page of an enterprise loan. onCreate sets the layout, binds the @ViewInject
 * text fields and runs initView. initView sizes thumbnails from the screen width, wires the back
 * button and calls initData. initData reads the loan id from the launching intent and sends a
 * GetLoanForENTRequest while a loading dialog is shown. On success the response goes to
 * alltvSetData, which adds one clickable thumbnail per enterprise picture and fills eleven text
 * views. Both failure callbacks close the dialog and show a short toast.
 */
package com.quavalor.p2papp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.ui.view.View_myUrlImageView;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;

import java.util.List;

import net.quavalor.p2p.fep.message.protocol.GetLoanForENTRequest;
import net.quavalor.p2p.fep.message.protocol.GetLoanForENTResponse;

public class Activity_comLoanDetail extends Activity implements View.OnClickListener {

	private ImageView btn_back;
	private TextView tv_title;

	// 企业图片列表
	private LinearLayout comImages;

	@ViewInject(R.id.tv_com_loan_detail_prodes)
	private TextView tv_com_loan_detail_prodes;

	@ViewInject(R.id.tv_com_loan_detail_money_fun)
	private TextView tv_com_loan_detail_money_fun;

	@ViewInject(R.id.tv_com_loan_detail_money_source)
	private TextView tv_com_loan_detail_money_source;

	@ViewInject(R.id.tv_com_loan_detail_com_background)
	private TextView tv_com_loan_detail_com_background;

	@ViewInject(R.id.tv_com_loan_detail_business_range)
	private TextView tv_com_loan_detail_business_range;

	@ViewInject(R.id.tv_com_loan_detail_business_situation)
	private TextView tv_com_loan_detail_business_situation;

	@ViewInject(R.id.tv_com_loan_detail_gurantee_group)
	private TextView tv_com_loan_detail_gurantee_group;

	@ViewInject(R.id.tv_com_loan_detail_guranteegroup_des)
	private TextView tv_com_loan_detail_guranteegroup_des;

	@ViewInject(R.id.tv_com_loan_detail_guarantee_view)
	private TextView tv_com_loan_detail_guarantee_view;

	@ViewInject(R.id.tv_com_loan_detail_thing_des)
	private TextView tv_com_loan_detail_thing_des;

	@ViewInject(R.id.tv_com_loan_detail_control_measure)
	private TextView tv_com_loan_detail_control_measure;
	/**
	 * Thumbnail size in pixels. The 150 defaults are replaced in initView by a fifth of the
	 * display width before any picture is added.
	 */
	private int imgWidth = 150;
	private int imgHeight = 150;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_loan_detail_activty);

		// Must follow setContentView so that each @ViewInject field finds its view in the inflated
		// layout, because alltvSetData writes to these fields directly.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		// For example, a 1080-pixel-wide display gives 216 by 216 thumbnails, so five fit across
		// the screen before margins.
		imgWidth = getWindowManager().getDefaultDisplay().getWidth() / 5;
		imgHeight = imgWidth;
		btn_back = (ImageView) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		comImages = (LinearLayout) findViewById(R.id.comImages);

		btn_back.setOnClickListener(this);
		// 获取列表数据
		initData();
	}

	/**
	 * Called from the request's success callback. Each call appends thumbnails to comImages
	 * without clearing it, so a single request gives a single set.
	 */
	public void alltvSetData(GetLoanForENTResponse getLoanForENTResponse) {
		// 获取列表数据
		final List<GetLoanForENTResponse.ElementEntpicList> entpicList = getLoanForENTResponse
				.getEntpicList();
		getLoanForENTResponse.getAssurepicList();

		// 拼接企业图片
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				imgWidth, imgHeight);
		// One LayoutParams instance is shared by every thumbnail, so all get the same size and a
		// 10-pixel left gap.
		params.leftMargin = 10;
		// A null or empty picture list adds no thumbnails, and the text fields below are still
		// filled.
		if (entpicList != null && entpicList.size() > 0) {
			for (int i = 0; i < entpicList.size(); i++) {
				View_myUrlImageView view = new View_myUrlImageView(this);
				view.setLayoutParams(params);
				view.setScaleType(ImageView.ScaleType.MATRIX);
				view.setUrl(entpicList.get(i).getEntpic());
				comImages.addView(view);
				// Copies the loop index into a final local so the anonymous listener can capture
				// it.
				final int j = i;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A blank picture URL makes the tap do nothing.
						if (StringUtil.isNotBlank(entpicList.get(j).getEntpic())) {
							// Replaces every "140px" in the URL with "prototype", e.g.
							// .../140px/a.jpg becomes .../prototype/a.jpg, and hands the result to
							// MyImageView_Activity as the "uri" extra.
							String bmPath = entpicList.get(j).getEntpic()
									.replace("140px", "prototype");
							Intent ntent = new Intent(Activity_comLoanDetail.this,
									MyImageView_Activity.class);
							ntent.putExtra("uri", bmPath);
							startActivity(ntent);
						}
					}
				});
			}
		}

		// 界面设置数据
		tv_com_loan_detail_prodes.setText(getLoanForENTResponse
				.getLoandescr());// 描述

		tv_com_loan_detail_money_fun.setText(getLoanForENTResponse
				.getUse());// 资金用途

		tv_com_loan_detail_money_source.setText(getLoanForENTResponse
				.getRepayfrom());// 还款来源
		tv_com_loan_detail_com_background.setText(getLoanForENTResponse
				.getEntdescr());// 公司背景
		tv_com_loan_detail_business_range.setText(getLoanForENTResponse
				.getEntscope());// 经营范围
		tv_com_loan_detail_business_situation.setText(getLoanForENTResponse
				.getEntstatus());// 经营现状
		tv_com_loan_detail_gurantee_group.setText(getLoanForENTResponse
				.getAssurename());// 担保公司名称
		tv_com_loan_detail_guranteegroup_des.setText(getLoanForENTResponse
				.getAssuredescr());// 担保公司描述
		tv_com_loan_detail_guarantee_view.setText(getLoanForENTResponse
				.getAssureopinion());// 担保意见
		tv_com_loan_detail_thing_des.setText(getLoanForENTResponse
				.getPawndescr());// 抵押品描述
		tv_com_loan_detail_control_measure.setText(getLoanForENTResponse
				.getRiskmeasures());// 风控措施
	}

	private void initData() {
		btn_back.setVisibility(View.VISIBLE);
		tv_title.setText("借款明细");
		
		// The launching intent must carry "loanId" as a decimal string; a missing or non-numeric
		// value makes parseInt throw here and stops the screen from opening.
		Integer loanid = Integer
				.parseInt(getIntent().getStringExtra("loanId"));

		GetLoanForENTRequest request = new GetLoanForENTRequest();
		request.setLoanid(loanid);
		request.setSessionId("");
		// The loading dialog opened here is closed by each of the three callbacks below.
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("entpicList");
		rm.startHttpRequest(this, request,
				new RequestManagerZK.IResponseCallBack() {
					@Override
					public void onSuccess(Model_responseResult response) {
						// The views are filled before the dialog is dismissed, so the content is
						// in place when the dialog goes away.
						GetLoanForENTResponse getLoanForENTResponse = response.getLoanForENTResponse;
						alltvSetData(getLoanForENTResponse);
						DialogUtil.dismisLoading();
					}

					@Override
					public void onFailure(Model_responseResult response) {
						DialogUtil.dismisLoading();
						Toast.makeText(Activity_comLoanDetail.this, "加载失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void failure() {
						DialogUtil.dismisLoading();
						Toast.makeText(Activity_comLoanDetail.this, "加载失败",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Only the back button is registered with this listener, so its id is the only case handled;
	 * the thumbnails use their own listeners.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_back:

			Activity_comLoanDetail.this.finish();
			break;
		}

	}

}
