/*
 * Shows a paged grid of points-store goods loaded from the server with a GetScoreGoodsListRequest.
 * onResume and pull-down both reset pageNo to 1 and reload with clear set, while pull-up
 * increments pageNo and appends. The response callback turns each row map into a
 * Model_shopMallGood and adds it to datas, the same list the adapter was built on, then asks the
 * adapter to redraw. When an append gets no rows or fails, pageNo is stepped back so the next
 * pull-up asks for that page again.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.Model_shopMallGood;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.adapter.MyShopMallAdapter;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.GetScoreGoodsListRequest;

/**
 * @describe 积分商城
 */
public class Activity_integrateShopMall extends Activity_base {
	private PullToRefreshGridView ptr_refresh_invester;
	private List<Model_shopMallGood> datas = new ArrayList<Model_shopMallGood>();
	private MyShopMallAdapter mAdapter;
	/**
	 * Read from the launching intent's "useIntegrateCount" extra, 0 when absent, and handed to the
	 * adapter once in initView.
	 */
	private int useIntegrateCount = 0;

	/**
	 * 1-based page index sent as pageno; the refresh listeners raise or reset it and the callbacks
	 * roll it back.
	 */
	private int pageNo = 1;
	private int pageSize = 10;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integrate_shopmall);
		setTitleBack();
		setTitleText("积分商城");
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		ptr_refresh_invester = (PullToRefreshGridView) this
				.findViewById(R.id.ptr_refresh_invester);
		// BOTH turns on pull-down (reload from page 1) and pull-up (fetch the next page).
		ptr_refresh_invester.setMode(PullToRefreshBase.Mode.BOTH);
		useIntegrateCount = getIntent().getIntExtra("useIntegrateCount", 0);
		mAdapter = new MyShopMallAdapter(Activity_integrateShopMall.this,
				datas, useIntegrateCount);
		ptr_refresh_invester.setAdapter(mAdapter);
	}

	@Override
	protected void initListener() {
		ptr_refresh_invester.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				pageNo = 1;
				startRequestDataFromNet(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				pageNo++;
				startRequestDataFromNet(false);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageNo = 1;
		startRequestDataFromNet(true);

	}

	/**
	 * clear true replaces datas with the response and false appends to it; the callbacks capture
	 * the flag to decide whether the pageNo increment must be undone.
	 */
	private void startRequestDataFromNet(final boolean clear) {
		GetScoreGoodsListRequest request = new GetScoreGoodsListRequest();
		DialogUtil.showLoading(Activity_integrateShopMall.this);
		request.setPageno(pageNo);
		request.setPagesize(pageSize);
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
		RequestManagerZK manager = new RequestManagerZK();
		manager.setListFlag("scoreGoodsList");
		manager.startHttpRequest(Activity_integrateShopMall.this, request, new RequestManagerZK.IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				ptr_refresh_invester.onRefreshComplete();
				List<HashMap<String, String>> listMap = response.responseListMap;
				// Clearing runs before the empty check, so a reload that returns no rows leaves
				// the grid empty.
				if(clear){
					datas.clear();
				}
				if(listMap == null || listMap.size() == 0){
					mAdapter.notifyDataSetChanged();
					// Undoes the increment from onPullUpToRefresh: pageNo went from 2 to 3, page 3
					// came back empty, so it returns to 2.
					if (!clear && pageNo > 1) pageNo--;
					return;
				}
				for (HashMap<String, String> hashMap : listMap) {
					String picpath = hashMap.get("picpath");
					String goodsname  = hashMap.get("goodsname");
					String points = hashMap.get("points");
					String time = hashMap.get("time");
					String id = hashMap.get("id");
					// Keeps only the text before the first space, so a date followed by a time
					// becomes just the date.
					time = time.substring(0,time.indexOf(" "));
					// points must hold an integer string for Integer.valueOf.
					Model_shopMallGood model = new Model_shopMallGood(id, goodsname, Integer.valueOf(points),time, picpath);
					datas.add(model);
				}
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				ptr_refresh_invester.onRefreshComplete();
				if (!clear && pageNo > 1) pageNo--;
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				ptr_refresh_invester.onRefreshComplete();
				if (!clear && pageNo > 1) pageNo--;
			}
		});
	}

}
