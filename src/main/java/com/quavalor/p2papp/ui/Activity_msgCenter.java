/*
 * Shows a paged message list in an XListView that supports both pull-to-refresh and load-more. The
 * listener and the network callback share pageNo and refreshFlag. A refresh sets pageNo back to 1,
 * and its response replaces the list. A load-more increases pageNo first, and its response appends
 * to the list. When a load-more returns nothing or fails, pageNo is moved back. Each returned map
 * is turned into a Model_msg and added to datas, which the adapter shows.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_msg;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.view.ListViewAdapter;
import com.quavalor.p2papp.ui.view.XListView;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.GetMessageInfoListRequest;

/**
 * 消息中心
 */
public class Activity_msgCenter extends Activity_base implements
		AdapterView.OnItemClickListener {
	private RadioGroup rGroupTop;
	private XListView mListView;
	/**
	 * Holds items from every page loaded so far. It is cleared only when a refresh response
	 * succeeds.
	 */
	private ArrayList<Model_msg> datas = new ArrayList<Model_msg>();
	private ListViewAdapter adapter;
	// 当前页码
	private int pageNo = 1;
	// 每页数据数
	private int pageSize = 10;
	private int flag;
	/**
	 * Set to 1 for pull-down and 0 for load-more. Its initial value is 0, so the very first load
	 * takes the load-more path: it stops load-more and appends.
	 */
	private int refreshFlag; // 下拉刷新标志
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);
		setTitleBack();
		setTitleText("消息中心");
		
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		// 是否可以下拉刷新
		mListView.setPullRefreshEnable(true);
		// 设置监听器
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				pageNo = 1;
				refreshFlag = 1;
				startRequestDataFromNet();
			}

			@Override
			public void onLoadMore() {
				refreshFlag = 0;
				// pageNo is raised before the request goes out. The callbacks take it back down if
				// no page arrives.
				pageNo++;
				startRequestDataFromNet();
				if (datas.size() % pageSize == 0) {
				}
			}
		});

		// The adapter is given the user's session id.
		adapter = new ListViewAdapter(this, ZKBCApplication.getInstance().getP2pUser().sessionId);
		mListView.setAdapter(adapter);
		startRequestDataFromNet();
	}

	private void startRequestDataFromNet() {
		DialogUtil.showLoading(this);
		GetMessageInfoListRequest request = new GetMessageInfoListRequest();
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
		request.setPageno(pageNo);
		request.setPagesize(pageSize);
		RequestManagerZK zk = new RequestManagerZK();
		zk.setListFlag("messageList");
		zk.startHttpRequest(this, request,
				new RequestManagerZK.IResponseCallBack() {
					@Override
					public void onSuccess(Model_responseResult response) {
						DialogUtil.dismisLoading();
						List<HashMap<String, String>> listMaps = response.responseListMap;
						if (refreshFlag == 1) {
							mListView.stopRefresh();
							// Clearing happens here in the callback rather than in onRefresh, so
							// old messages stay visible until new data arrives. A failed refresh
							// keeps them.
							datas.clear();
							adapter.setDatas(datas);
							adapter.notifyDataSetChanged();
						} else {
							mListView.stopLoadMore();
						}
						if (listMaps != null && listMaps.size() != 0) {
							
							for (HashMap<String, String> hashMap : listMaps) {
								String id = hashMap.get("id");
								String content = hashMap.get("content");
								String isread = hashMap.get("isread");
								String messagetype = hashMap.get("messagetype");
								String sendtime = hashMap.get("sendtime");
								Model_msg model = new Model_msg(id, messagetype, sendtime, isread, content);
								datas.add(model);
							}
							
							adapter.setDatas(datas);
							adapter.notifyDataSetChanged();
						} else if (refreshFlag == 0 && pageNo > 1) {
							pageNo--;
						}
						
					}
					
					@Override
					public void failure() {
						DialogUtil.dismisLoading();
						if (refreshFlag == 1) {
							mListView.stopRefresh();
						} else {
							mListView.stopLoadMore();
							// Same rollback as an empty page. The guard keeps pageNo at 1 or
							// above.
							if (pageNo > 1) pageNo--;
						}
					}
					
					@Override
					public void onFailure(Model_responseResult response) {
						DialogUtil.dismisLoading();
						if (refreshFlag == 1) {
							mListView.stopRefresh();
						} else {
							mListView.stopLoadMore();
							if (pageNo > 1) pageNo--;
						}
						
					}
				});
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

}
