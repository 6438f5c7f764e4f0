/*
 * Lists the user's borrowing records across four tabs, in a list that refreshes on pull down and
 * loads more on pull up. Each tab sets its own column headings and search type code, then reloads.
 * Every load goes through startRequestBorrowList, which always asks for page 1. The requested page
 * size grows by 10 on each pull up, so loading more fetches a bigger first page instead of a next
 * page. The response rows are kept in listMap, which the adapter displays and item clicks read
 * from.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.quavalor.p2papp.ui.adapter.Adapter_borrowHistory;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.SearchBorrowListRequest;

/**
 * 借款历史
 */

public class Activity_borrowHistory extends Activity_base implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	TextView tvProjectName;
	TextView tvProjectAmount;
	TextView tvProjectTool;
	
	/**
	 * The codes "1" to "4" match tabs rb_top1 to rb_top4. Item clicks read this to skip code "3".
	 */
	String searchtype = "1";
	/**
	 * Starts at 15 and is never reset, so switching tabs keeps any size reached by pulling up.
	 */
	int pagesize = 15;
	
	/**
	 * Replaced by every successful response. Item clicks index into it, so it must line up with
	 * the rows the adapter shows.
	 */
	List<HashMap<String, String>> listMap;
	PullToRefreshListView lv_borrowhistory_detail;
	Adapter_borrowHistory mBorrowHistoryAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_borrow_history);

		setTitleText("借款记录");
		setTitleBack();

		initViews();
	}
	
	private void initViews() {
		
		RadioGroup rgGroup = (RadioGroup) findViewById(R.id.rg_top_fragment);
		// Unchecks every tab except the first, which matches the first tab's default headings and
		// search type.
		for (int i = 0; i < rgGroup.getChildCount(); i++) {
			if (i != 0) {
				((RadioButton) rgGroup.getChildAt(i)).setChecked(false);
			}
		}
		
		//添加点击事件
		rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The header views are assigned further down in initViews. This works because the
				// callback fires only on a later user tap.
				switch (checkedId) {
				case R.id.rb_top1:
					tvProjectName.setText("项目名称/下一还款日");
					tvProjectAmount.setText("应还金额");
					tvProjectTool.setText("操作");
					searchtype = "1";
					startRequestBorrowList(searchtype, pagesize, 1);
					break;
				case R.id.rb_top2:
					tvProjectName.setText("项目名称");
					tvProjectAmount.setText("金额");
					tvProjectTool.setText("进度");
					searchtype = "2";
					startRequestBorrowList(searchtype, pagesize, 1);
					break;
				case R.id.rb_top3:
					tvProjectName.setText("项目名称");
					tvProjectAmount.setText("金额");
					tvProjectTool.setText("年化利率");
					searchtype = "3";
					startRequestBorrowList(searchtype, pagesize, 1);
					break;
				case R.id.rb_top4:
					tvProjectName.setText("项目名称");
					tvProjectAmount.setText("金额");
					tvProjectTool.setText("年化利率");
					searchtype = "4";
					startRequestBorrowList(searchtype, pagesize, 1);
					break;
				default:

					break;
				}
			}
		});
		
		//设置题头固定
		tvProjectName = (TextView) findViewById(R.id.tvProjectName);
		tvProjectAmount = (TextView) findViewById(R.id.tvProjectAmount);
		tvProjectTool = (TextView) findViewById(R.id.tvProjectTool);
		tvProjectName.setText("项目名称/下一还款日");
		tvProjectAmount.setText("应还金额");
		tvProjectTool.setText("操作");
		
		mBorrowHistoryAdapter = new Adapter_borrowHistory(this);
		lv_borrowhistory_detail = (PullToRefreshListView) findViewById(R.id.lv_borrowhistory_detail);
		lv_borrowhistory_detail.setOnRefreshListener(this);
		// Mode.BOTH turns on both pull down (reload) and pull up (load more).
		lv_borrowhistory_detail.setMode(PullToRefreshBase.Mode.BOTH);
		lv_borrowhistory_detail.setAdapter(mBorrowHistoryAdapter);
		
		lv_borrowhistory_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(!searchtype.equals("3")){
					// The list reports positions one higher than the data index, so position - 1
					// maps a tapped row to its map in listMap.
					String loanId = listMap.get(position -1).get("loanid");
					Intent intent = new Intent(Activity_borrowHistory.this, Activity_companyProductDetial2.class);
					intent.putExtra("loanId", loanId);
					intent.putExtra("showBorrowPersonInfo", false);//true显示借款人信息
					startActivity(intent);
				}
			}
		});
		
		startRequestBorrowList(searchtype,pagesize,1);

	}
	
	private void startRequestBorrowList(String searchtype, int pagesize, int flag) {
		SearchBorrowListRequest sblr = new SearchBorrowListRequest();
		sblr.setSearchtype(searchtype);
		// The page number is fixed at 1; only the page size changes how many rows come back.
		sblr.setPageno(1);
		sblr.setPagesize(pagesize);
		sblr.setSessionId(ZKBCApplication.getInstance().getP2pUser().getSessionId());
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("borrowList");
		rm.startHttpRequest(this, sblr, new RequestManagerZK.IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				// listMap is replaced before the empty check, so an empty or null result also
				// replaces the rows used for item clicks.
				listMap = response.responseListMap;
				DialogUtil.dismisLoading();
				if (response.responseListMap != null
						&& response.responseListMap.size() > 0) {
					mBorrowHistoryAdapter.setListMap(listMap);
					mBorrowHistoryAdapter.setSearchType(searchtype);
					mBorrowHistoryAdapter.notifyDataSetChanged();
					lv_borrowhistory_detail.onRefreshComplete();
				} else {
					// An empty result swaps in a new adapter with no data, which clears the rows
					// from the previous tab or load.
					mBorrowHistoryAdapter = new Adapter_borrowHistory(
							Activity_borrowHistory.this);
					lv_borrowhistory_detail.setAdapter(mBorrowHistoryAdapter);
					lv_borrowhistory_detail.onRefreshComplete();
					Toast.makeText(Activity_borrowHistory.this, "暂无数据",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				lv_borrowhistory_detail.onRefreshComplete();
				Toast.makeText(Activity_borrowHistory.this, "加载失败",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				lv_borrowhistory_detail.onRefreshComplete();
				Toast.makeText(Activity_borrowHistory.this, "网络错误",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull down reloads at the current size, so any rows gained by pulling up stay loaded.
		startRequestBorrowList(searchtype, pagesize, 2);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: 15 becomes 25, then 35, and each pull up fetches that many rows from page 1.
		pagesize += 10;
		startRequestBorrowList(searchtype, pagesize, 2);
	}

	/**
	 * Left empty: all view setup is done in initViews, which onCreate calls directly.
	 */
	@Override
	protected void initView() {
		
	}
	
	@Override
	protected void initListener() {

	}
}
