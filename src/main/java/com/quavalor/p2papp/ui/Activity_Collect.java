/*
 * Shows the logged-in user's favourited loans in a pull-to-refresh list and opens a loan's detail
 * page on tap. onCreate sets up the views and listeners and then fetches once. Each pull-down
 * calls startHttpRequest again, which asks for the whole list with the user's session id. The
 * callback refills the datas list that the adapter was built on and then redraws. Because datas is
 * only changed in place and never reassigned, the adapter keeps seeing the current rows.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.adapter.Adapter_Collect;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.GetCloselyListRequest;

/**
 * 标的收藏
 * 
 */
public class Activity_Collect extends Activity_base {

	/**
	 * Each row is keyed by response field names, and each row needs a favoriteLoanId entry for the
	 * tap handler.
	 */
	private List<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>();
	private PullToRefreshListView mRefreshListView;
	private ListView listView;
	private Adapter_Collect mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_minecollect);
		setTitleText("标的收藏");
		setTitleBack();
		initView();
		initListener();
		startHttpRequest();
	}

	@Override
	protected void initView() {
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_minecollect_product);
		listView = mRefreshListView.getRefreshableView();
		mAdapter = new Adapter_Collect(this, datas);
		listView.setAdapter(mAdapter);
	}

	@Override
	protected void initListener() {
		// 添加监听事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is shifted down by one on the basis that one row sits ahead of the
				// data: tapping position 1 opens datas entry 0.
				String loanId = datas.get(position - 1).get("favoriteLoanId");
				Intent intent = new Intent(Activity_Collect.this, Activity_companyProductDetial2.class);
				intent.putExtra("loanId", loanId);
				startActivity(intent);
			}
		});
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				startHttpRequest();
			}
		});
	}

	public void startHttpRequest() {
		DialogUtil.showLoading(this);
		GetCloselyListRequest mRequest = new GetCloselyListRequest();
		mRequest.setSessionId(ZKBCApplication.getInstance().getP2pUser().getSessionId());
		RequestManagerZK mManager = new RequestManagerZK();
		// The list flag is set only on requests whose reply is read from responseListMap.
		mManager.setListFlag("closelyList");
		mManager.startHttpRequest(this, mRequest, new RequestManagerZK.IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				// Each of the three callback paths dismisses the loading dialog and ends the pull
				// indicator, so neither is left spinning after a failed or empty reply.
				DialogUtil.dismisLoading();
				List<HashMap<String, String>> list = response.responseListMap;
				// datas is replaced; JsonUtil gives null for an empty list, so that clears it too.
				datas.clear();
				if (list != null) {
					datas.addAll(list);
				}
				System.out.println("返回值：" + datas);
				mAdapter.notifyDataSetChanged();
				mRefreshListView.onRefreshComplete();
			}

			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				// The server's statusMessage is shown as given, and the rows already on screen
				// stay as they were.
				Toast.makeText(getApplicationContext(), response.statusMessage, Toast.LENGTH_LONG).show();
				mRefreshListView.onRefreshComplete();
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				mRefreshListView.onRefreshComplete();
			}
		});
	}
}
