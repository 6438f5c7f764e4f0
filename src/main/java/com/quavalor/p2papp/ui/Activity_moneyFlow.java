/*
 * Shows the user's money records in a pull-to-refresh list, filtered by a record type and a time
 * range. Each radio button sends a new request with its own time type, "0" to "3". On success the
 * records go to the adapter. When no records come back, the list and the category row are hidden
 * and an empty-state icon, text and toast appear.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.adapter.Adapter_moneyFlow;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.SearchMoneyRecordListRequest;

/**
 * 资金明细
 */
public class Activity_moneyFlow extends Activity_base  {

	PullToRefreshListView lv_money_flow;
	/**
	 * Passed to the request method, but the request itself always asks for page 1 with a size of
	 * 10000.
	 */
	int pageSize = 15;
	/**
	 * Initial filters sent on the first load. No shown code assigns new values to these fields, so
	 * they stay "0".
	 */
	String recordtype = "0";
	String timetype = "0";
	/**
	 * typeStr and typeNum both have 11 entries and line up by index, for example 全部 with "0".
	 */
	String typeStr[] = { "全部", "投标", "回收本金", "回收利息", "充值", "提现"
	, "债权转让", "债权转让手续费", "收到逾期罚息", "流标", "提现手续费"};
	String typeNum[] = { "0", "1350", "220", "230", "100", "1100"
			, "600", "1400", "260", "650", "1110"};
	/**
	 * typeStr1 pairs with typeNum1 (10 entries each), and typeStr2 pairs with typeNum2 (11 entries
	 * each), index by index.
	 */
	String typeStr1[] = { "全部", "借款成功", "平台手续费", "风险保证金", "偿还本息", "充值", "提现"
		, "借款逾期罚息", "借款逾期滞纳金", "提现手续费"};
	String typeStr2[] = { "全部", "回收本金", "回收利息", "投资冻结", "借款成功", "偿还本息"
			, "风险保证金", "借款手续费", "充值", "提现" ,"其他类型"};
	String typeNum2[] = { "0", "220", "230", "1350", "300", "1200"
			, "1550", "1500", "100", "1100", "-1"};
	String typeNum1[] = { "0", "300", "1500", "1550", "1200", "103", "1100", "1260", "1510", "1110"};
	String dateStr[] = {"最近7天", "1个月", "2个月", "3个月"};
	List<HashMap<String, String>> listMap;
	Adapter_moneyFlow mMoneyFlowAdapter;
	Spinner sp1;
	Spinner sp2;
	private RadioGroup group_data;
	private RadioButton qitian;
	private RadioButton yigeyue;
	private RadioButton lianggeyue;
	private RadioButton sangeyue;
	private ImageView icon_none;
	private TextView icon_tv_none;
	private LinearLayout list_fenlei;
	
	RadioButton[] group_data1 = {qitian, yigeyue, lianggeyue, sangeyue};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_money_flow);
		setTitleText("资金流水");
		setTitleBack();
		initViews();
	}
	
	private void initViews() {
		String payaccountname = ZKBCApplication.getInstance().getP2pUser().getPayaccountname();
		// Index 8 of typeNum2 lines up with 充值 in typeStr2.
		if (payaccountname.contains("汇付")) {
			typeNum2[8] = "100";
		}else if (payaccountname.contains("环讯")) {
			typeNum2[8] = "100";
		}
		mMoneyFlowAdapter = new Adapter_moneyFlow(this);
		lv_money_flow = (PullToRefreshListView) findViewById(R.id.lv_money_flow);
		lv_money_flow.setAdapter(mMoneyFlowAdapter);
		sp1 = (Spinner) findViewById(R.id.sp1);
		sp2 = (Spinner) findViewById(R.id.sp2);
		
		group_data = (RadioGroup) findViewById(R.id.group_data);
		qitian = (RadioButton) findViewById(R.id.qitian);
		yigeyue = (RadioButton) findViewById(R.id.yigeyue);
		lianggeyue = (RadioButton) findViewById(R.id.lianggeyue);
		sangeyue = (RadioButton) findViewById(R.id.sangeyue);
		// Checks the seven-day button to match the initial timetype "0" used by the first request
		// at the end of this method.
		qitian.setChecked(true);
		
		icon_none = (ImageView) findViewById(R.id.icon_none);
		icon_tv_none = (TextView) findViewById(R.id.icon_tv_none);
		list_fenlei = (LinearLayout) findViewById(R.id.list_fenlei);
		
		qitian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the field timetype, which is still "0".
				startRequestFlowMoneyRecordList(recordtype, timetype, pageSize, 1);
			}
		});
		
		yigeyue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This local constant shadows the field, so the chosen range goes only into this
				// one request and the field keeps "0".
				final String timetype = "1";
				startRequestFlowMoneyRecordList(recordtype, timetype, pageSize, 1);
			}
		});
		
		lianggeyue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String timetype = "2";
				startRequestFlowMoneyRecordList(recordtype, timetype, pageSize, 1);
			}
		});
		
		sangeyue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String timetype = "3";
				startRequestFlowMoneyRecordList(recordtype, timetype, pageSize, 1);
			}
		});
		
		startRequestFlowMoneyRecordList(recordtype, timetype, pageSize, 1);
	}
	int flag = 0;
	int flag1 = 0;
	// 获取列表数据
	private void startRequestFlowMoneyRecordList(final String recordtype, String timetype,int pageSize, int pageNo) {
		final SearchMoneyRecordListRequest smrlr = new SearchMoneyRecordListRequest();
		smrlr.setSessionId(ZKBCApplication.getInstance().getP2pUser().getSessionId());
		smrlr.setRecordtype(recordtype);
		smrlr.setTimetype(timetype);
		// The pageSize and pageNo arguments are not used. A fixed page 1 of size 10000 fetches the
		// whole filtered list in one call.
		smrlr.setPageno(1);
		smrlr.setPagesize(10000);
		DialogUtil.showLoading(this);
		final RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("moneyRecordList");
		rm.startHttpRequest(this, smrlr, new RequestManagerZK.IResponseCallBack() {
			@Override
			public void onSuccess(Model_responseResult response) {
				// Assigned before the null check, so listMap can end up null when the response has
				// no list.
				listMap = response.responseListMap;
				DialogUtil.dismisLoading();
				if (response.responseListMap != null && response.responseListMap.size() > 0) {
					mMoneyFlowAdapter.setListMap(listMap);
					// The adapter receives the record type together with the rows used to fill it.
					mMoneyFlowAdapter.setRecordtype(recordtype);
					mMoneyFlowAdapter.notifyDataSetChanged();
					// Ends the pull-to-refresh indicator once the new rows are in place.
					lv_money_flow.onRefreshComplete();
					icon_none.setVisibility(View.GONE);
					icon_tv_none.setVisibility(View.GONE);
					lv_money_flow.setVisibility(View.VISIBLE);
					list_fenlei.setVisibility(View.VISIBLE);
				} else {
					// A fresh, empty adapter replaces the old one, so rows from an earlier filter
					// do not stay behind the hidden list.
					mMoneyFlowAdapter = new Adapter_moneyFlow(Activity_moneyFlow.this);
					lv_money_flow.setAdapter(mMoneyFlowAdapter);
					lv_money_flow.setVisibility(View.GONE);
					lv_money_flow.setMode(PullToRefreshBase.Mode.BOTH);
					icon_none.setVisibility(View.VISIBLE);
					icon_tv_none.setVisibility(View.VISIBLE);
					list_fenlei.setVisibility(View.GONE);
					Toast.makeText(Activity_moneyFlow.this, "暂无数据", Toast.LENGTH_SHORT).show();
				}
			}

			// Both failure paths behave the same: they close the loading dialog and show a toast,
			// and the current list is left as it was.
			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				Toast.makeText(Activity_moneyFlow.this, "加载失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				Toast.makeText(Activity_moneyFlow.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initListener() {
		
	}
}
