/*
 * Shows the signed-in user's investment records in a pull-to-refresh list with three radio tabs.
 * Each tab sets searchtype and calls startRequestInvestRecord. That method always asks for page 1
 * with the current pageSize. Pull-down repeats the request, and pull-up first grows pageSize by
 * 10, so the whole list is reloaded longer rather than appended to. The success callback stores
 * the rows in listMap and hands them to the adapter, and onItemClick reads listMap to open the
 * detail screen for the tapped loan.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.adapter.Adapter_disperseRecord;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.SearchMyInvestListRequest;

// 投资记录
public class Activity_disperseRecord extends Activity_base implements
		View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener{

	TextView tvBefore;
	TextView tvMiddle;
	TextView tvBack;

	PullToRefreshListView lv_disperserecord_detail;
	Adapter_disperseRecord mBorrowHistoryAdapter;
	/**
	 * Rows from the last successful response; onItemClick indexes into it, so it must match what
	 * the adapter currently shows.
	 */
	List<HashMap<String, String>> listMap;

	private RadioGroup rgGroup;
	RadioButton rb_top1, rb_top2, rb_top3;

	private ImageView icon_none;
	private TextView icon_tv_none;
	private LinearLayout list_fenlei;

	/**
	 * Number of rows requested. It starts at 15 and only grows, by 10 per pull-up (15, 25, 35...),
	 * and keeps its grown value when the tab changes.
	 */
	int pageSize = 15;
	int flag_tab = 1;
	/**
	 * Search type sent with every request, "1" to "3" for the three tabs; the refresh handlers
	 * reuse it so a pull reloads the tab currently shown.
	 */
	String searchtype = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_disperse_record);
		setTitleText("投资记录");
		setTitleBack();
		initViews();
		// Runs after initViews has already started the first request; onSuccess later replaces
		// this list with the response rows.
		listMap = new ArrayList<HashMap<String, String>>();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		icon_none = (ImageView) findViewById(R.id.icon_none);
		icon_tv_none = (TextView) findViewById(R.id.icon_tv_none);
		list_fenlei = (LinearLayout) findViewById(R.id.list_fenlei);
		rgGroup = (RadioGroup) findViewById(R.id.rg_top_fragment);
		rb_top1 = (RadioButton) findViewById(R.id.rb_top1);
		rb_top2 = (RadioButton) findViewById(R.id.rb_top2);
		rb_top3 = (RadioButton) findViewById(R.id.rb_top3);
		// 除第一个选项外全部取消选中
		for (int i = 0; i < rgGroup.getChildCount(); i++) {
			// Leaves only child 0 checked, so the selected tab matches the initial searchtype "1"
			// and the header set shown below.
			if (i != 0) {
				RadioButton rb = (RadioButton) rgGroup.getChildAt(i);
				rb.setChecked(false);
			}
		}

		rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case updates the column headers, stores the new searchtype in the field
				// that the pull handlers read, and reloads from page 1.
				switch (checkedId) {
				case R.id.rb_top1:
					showTitleOfFlagTab(1);
					searchtype = "1";
					startRequestInvestRecord(searchtype, pageSize, 1);
					break;
				case R.id.rb_top2:
					showTitleOfFlagTab(2);
					searchtype = "2";
					startRequestInvestRecord(searchtype, pageSize, 1);
					break;
				case R.id.rb_top3:
					showTitleOfFlagTab(3);
					searchtype = "3";
					startRequestInvestRecord(searchtype, pageSize, 1);
					break;
				}
			}
		});

		tvBefore = (TextView) findViewById(R.id.tvBefore);
		tvMiddle = (TextView) findViewById(R.id.tvMiddle);
		tvBack = (TextView) findViewById(R.id.tvBack);

		lv_disperserecord_detail = (PullToRefreshListView) findViewById(R.id.lv_disperserecord_detail);
		mBorrowHistoryAdapter = new Adapter_disperseRecord(this);
		lv_disperserecord_detail.setOnRefreshListener(this);
		lv_disperserecord_detail.setAdapter(mBorrowHistoryAdapter);
		// BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh) on the same
		// list.
		lv_disperserecord_detail.setMode(PullToRefreshBase.Mode.BOTH);// 设置支持上下拉动刷新

		showTitleOfFlagTab(1);// 显示第一个选项页的标题
		lv_disperserecord_detail.setOnItemClickListener(this);
		// Initial load for tab 1 with 15 rows.
		startRequestInvestRecord(searchtype, pageSize, 1);
	}

	/**
	 * 请求投资记录数据
	 */
	private void startRequestInvestRecord(String searchtype, int pageSize, int flag) {
		SearchMyInvestListRequest smilr = new SearchMyInvestListRequest();
		smilr.setSessionId(ZKBCApplication.getInstance().getP2pUser().getSessionId());
		smilr.setSearchtype(searchtype);
		// The page number is fixed at 1 and paging is done by enlarging pageSize, so each response
		// carries every row loaded so far.
		smilr.setPageno(1);
		smilr.setPagesize(pageSize);

		DialogUtil.showLoading(Activity_disperseRecord.this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("investList");
		rm.startHttpRequest(Activity_disperseRecord.this, smilr, new RequestManagerZK.IResponseCallBack() {
			@Override
			public void onSuccess(Model_responseResult response) {
				// Assigned before the empty check, so on a null or empty response listMap also
				// becomes null or empty, matching the cleared adapter.
				listMap = response.responseListMap;

				DialogUtil.dismisLoading();
				if (null == response.responseListMap
						|| response.responseListMap.size() <= 0) { // 没有数据 数据为空
					// A fresh adapter with no rows is attached so the previous tab's rows do not
					// stay visible; later non-empty responses fill this new adapter.
					mBorrowHistoryAdapter = new Adapter_disperseRecord(
							Activity_disperseRecord.this);
					lv_disperserecord_detail.setAdapter(mBorrowHistoryAdapter);
					lv_disperserecord_detail.onRefreshComplete();
					// Empty state shows the placeholder icon and text and hides the column header
					// row and the list; the else branch reverses all four.
					icon_none.setVisibility(View.VISIBLE);
					icon_tv_none.setVisibility(View.VISIBLE);
					list_fenlei.setVisibility(View.GONE);
					lv_disperserecord_detail.setVisibility(View.GONE);
					Toast.makeText(Activity_disperseRecord.this, "暂无数据", Toast.LENGTH_SHORT).show();
				} else {
					mBorrowHistoryAdapter.setListMap(listMap);
					// The search type goes to the adapter with the rows, so it knows which tab
					// they belong to.
					mBorrowHistoryAdapter.setSearchtype(searchtype);
					mBorrowHistoryAdapter.notifyDataSetChanged();
					lv_disperserecord_detail.onRefreshComplete();
					icon_none.setVisibility(View.GONE);
					icon_tv_none.setVisibility(View.GONE);
					list_fenlei.setVisibility(View.VISIBLE);
					lv_disperserecord_detail.setVisibility(View.VISIBLE);
				}
			}
			

			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				// Both failure paths end the refresh, otherwise the pull header would stay in its
				// refreshing state.
				lv_disperserecord_detail.onRefreshComplete();
				Toast.makeText(Activity_disperseRecord.this, "加载失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				lv_disperserecord_detail.onRefreshComplete();
				Toast.makeText(Activity_disperseRecord.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Sets the three column headers. Tabs 1 and 3 use the same labels, tab 2 shows next payment
	 * date and next payment amount, and any other value leaves the headers unchanged.
	 */
	private void showTitleOfFlagTab(int tab) {
		if (tab == 1) {
			tvMiddle.setVisibility(View.VISIBLE);
			tvBefore.setText("项目名称");
			tvMiddle.setText("时间");
			tvBack.setText("投资金额");
			return;
		}
		if (tab == 2) {
			tvMiddle.setVisibility(View.VISIBLE);
			tvBefore.setText("项目名称");
			tvMiddle.setText("下一收款日");
			tvBack.setText("下期收款额");
			return;
		}
		if (tab == 3) {
			tvMiddle.setVisibility(View.VISIBLE);
			tvMiddle.setText("时间");
			tvBefore.setText("项目名称");
			tvBack.setText("投资金额");
			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}

	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one against listMap: the first data row arrives as position 1
		// and reads index 0.
		String loanId = listMap.get(position-1).get("loanid");
		Intent intent = new Intent(getApplicationContext(), Activity_companyProductDetial2.class);
		intent.putExtra("loanId", loanId);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		startRequestInvestRecord(searchtype, pageSize, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: from 15, two pull-ups request 25 and then 35 rows, each time as page 1.
		pageSize += 10;
		startRequestInvestRecord(searchtype, pageSize, 1);
	}
}
