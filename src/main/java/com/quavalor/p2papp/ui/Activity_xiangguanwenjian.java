/*
 * Shows the pictures attached to one loan, whose id arrives as the "loanId" string extra. initView
 * binds the views and calls initData, which requests the loan without a session id. On success,
 * alltvSetData adds one fixed-size image per entry of the enterprise picture list, and tapping an
 * image opens MyImageView_Activity with that picture's url. A failed request shows "加载失败".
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
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.ui.view.View_myUrlImageView;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;

import java.util.List;

import net.quavalor.p2p.fep.message.protocol.GetLoanForENTRequest;
import net.quavalor.p2p.fep.message.protocol.GetLoanForENTResponse;

public class Activity_xiangguanwenjian extends Activity implements View.OnClickListener {

	private ImageView btn_back;
	private TextView tv_title;
	private LinearLayout comImages;
	// 图片显示宽高
	private int width = 950;
	private int height=650;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_xiangguanwenjian);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		comImages = (LinearLayout) findViewById(R.id.comImages);	
		btn_back.setOnClickListener(this);

		initData();
	}

	public void alltvSetData(GetLoanForENTResponse getLoanForENTResponse) {
		final List<GetLoanForENTResponse.ElementEntpicList> entpicList = getLoanForENTResponse.getEntpicList();
		getLoanForENTResponse.getAssurepicList();
		View_myUrlImageView image = null;
		// One params object is shared by all the image views, so they all get the same size and
		// margins.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);//强制适应
		params.leftMargin = 10;
		params.bottomMargin = 30;
		// 相关图片
		if (entpicList != null && entpicList.size() > 0) {
			String bmPath;
			for (int i = 0; i < entpicList.size(); i++) {
				image = new View_myUrlImageView(this);
				image.setLayoutParams(params);
				image.setScaleType(ImageView.ScaleType.MATRIX);
				// The url's "140px" part is replaced with "prototype", both for the image shown
				// here and for the full view.
				bmPath = entpicList.get(i).getEntpic().replace("140px", "prototype");
				image.setUrl(bmPath);
				comImages.addView(image);
				// A final copy of the index that the click listener can capture.
				final int j = i;
				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A tap opens the full view only when the entry's url is not blank.
						if (StringUtil.isNotBlank(entpicList.get(j).getEntpic())) {
							String bmPath = entpicList.get(j).getEntpic().replace("140px", "prototype");
							Intent ntent = new Intent(Activity_xiangguanwenjian.this,MyImageView_Activity.class);
							ntent.putExtra("uri", bmPath);
							startActivity(ntent);
						}
					}
				});
			}
		}
	}

	private void initData() {
		btn_back.setVisibility(View.VISIBLE);
		tv_title.setText("相关图片");
		// Integer.parseInt throws if "loanId" is missing or not numeric, so callers must pass a
		// numeric string.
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
				// The loading dialog is dismissed only after all images have been added.
				DialogUtil.dismisLoading();
			}
			
			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				Toast.makeText(Activity_xiangguanwenjian.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				Toast.makeText(Activity_xiangguanwenjian.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this activity registered as its click listener.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

}
