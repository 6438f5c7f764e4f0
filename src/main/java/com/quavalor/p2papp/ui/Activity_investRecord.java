/*
 * Shows the investment records of one loan. onCreate attaches an empty Adapter_record, then sends
 * a SearchInvestListByLoanidRequest for the loan id taken from the intent. On success the returned
 * row maps are handed to the adapter and the list is redrawn. The pull-to-refresh and click
 * callbacks have empty bodies, so the list loads once each time the activity is created.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.ui.adapter.Adapter_record;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.SearchInvestListByLoanidRequest;

public class Activity_investRecord extends Activity_base implements
		View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
	List<HashMap<String, String>> listMap;
	Adapter_record ra ;
	private PullToRefreshListView lv_invest_record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invest_record_activity);
		setTitleText("投资记录");
		setTitleBack();
		lv_invest_record = (PullToRefreshListView) findViewById(R.id.lv_invest_record);
		ra = new Adapter_record(this);
		lv_invest_record.setAdapter(ra);
		startRequestRecord();
		
	}

	private void startRequestRecord() {

		SearchInvestListByLoanidRequest silblr = new SearchInvestListByLoanidRequest();
		
		// loanId arrives as a string extra and must parse as an int, or parseInt throws before any
		// request is sent.
		int loanid = Integer.parseInt(this.getIntent().getStringExtra("loanId"));
		
		silblr.setLoanid(loanid);
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("investList");
		rm.startHttpRequest(Activity_investRecord.this, silblr,
				new RequestManagerZK.IResponseCallBack() {

					@Override
					public void onSuccess(Model_responseResult response) {
						Log.e("p2papp", "investList=>"
								+ response.realContent);
						// Rows are kept in the field and also passed to the adapter, which
						// supplies the list items from them.
						listMap = response.responseListMap;
						ra.setListMap(listMap);
						ra.getCount();
						// Sets the adapter again and notifies it, so the list redraws with the new
						// rows.
						lv_invest_record.setAdapter(ra);	
						ra.notifyDataSetChanged();
						DialogUtil.dismisLoading();
					}

					@Override
					public void onFailure(Model_responseResult response) {
						DialogUtil.showHintDialog(Activity_investRecord.this,
								"请求失败");
					}

					@Override
					public void failure() {

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		
		
	}

	@Override
	protected void initListener() {
		
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}
}
