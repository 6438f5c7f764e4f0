/*
 * Shows the user's red packets in three tabs (current, used and expired) inside one
 * pull-to-refresh list, and each tab has its own row list, page number and adapter. The radio
 * buttons swap the adapter and set flag, and they load a first page only when that tab has no rows
 * yet. Pulling down resets the visible tab's page and pulling up advances it, and both paths go
 * through startRequestData. The request's callback turns each response map into a Model_redBag and
 * adds it to the tab that sent the request. refreshFlag must be set before every startRequestData
 * call, because the request copies it at send time.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_redBag;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.GetRedMoneyListRequest;

public class Activity_redBag extends Activity_base implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener {

	/**
	 * Tab identifiers pick which list, page counter and adapter a call works on, and each
	 * MyRedAdapter is bound to one of them when it is built.
	 */
	public static final int FLAG_NOW = 0;
	public static final int FLAG_HISTORY = 1;
	public static final int FLAG_HISTORY_UNUSED = 2;

	private PullToRefreshListView lv_product;
	private ArrayList<Model_redBag> datasNow = new ArrayList<Model_redBag>();// 现有红包列表数据集合
	private ArrayList<Model_redBag> datasHistory = new ArrayList<Model_redBag>();// 已使用红包列表数据集合
	private ArrayList<Model_redBag> dataUnused = new ArrayList<Model_redBag>();// 已过期红包列表数据集合
	/**
	 * Page numbers start at 1 and are kept per tab, so paging in one tab leaves the others where
	 * they were.
	 */
	private int pageNoNow = 1;
	private int pageNoHistory = 1;
	private int pageNoUnused = 1;
	private MyRedAdapter nowAdapter;
	private MyRedAdapter historyAdapter;

	private int pageSize = 10;
	/**
	 * Only the entries at index 1, 2 and 3 are ever sent, one per tab, as the request's red packet
	 * type.
	 */
	private int[] redBagTypes = { 0, 20, 30, 40, 50 };

	/**
	 * Holds the tab now shown; startRequestData and both pull handlers read it.
	 */
	private int flag;
	private RadioGroup rGroupTop;
	private MyRedAdapter flag_history_unused;
	/**
	 * These are set again from each row inflated in getView, so they refer to the views of the row
	 * built most recently.
	 */
	private ImageView yiguoqi;
	private ImageView yishiyong;
	private TextView mingcheng;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redbag);
		setTitleBack();
		setTitleText("我的红包");
		initView();
		initListener();
	};

	protected void initView() {
		lv_product = (PullToRefreshListView) findViewById(R.id.lv_product);
		// Mode BOTH turns on pull down (refresh) and pull up (load more) for the same list.
		lv_product.setMode(PullToRefreshBase.Mode.BOTH);
		lv_product.setOnRefreshListener(this);
		lv_product.setOnItemClickListener(this);
		rGroupTop = (RadioGroup) findViewById(R.id.rg_top_fragment);

		nowAdapter = new MyRedAdapter(FLAG_NOW);
		historyAdapter = new MyRedAdapter(FLAG_HISTORY);
		flag_history_unused = new MyRedAdapter(FLAG_HISTORY_UNUSED);

		lv_product.setAdapter(nowAdapter);// 默认加载现有红包
		flag = FLAG_NOW;
		// The current tab starts empty, so its first page is requested right away. refreshFlag 0
		// appends rows, which on an empty list is the same as a first load.
		if (nowAdapter.getCount() == 0) {
			refreshFlag = 0;
			startRequestData();
		}
		/** 顶部按钮切换 */
		rGroupTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup RadioGroup, int checkedItem) {
				// A tab that already has rows is shown from memory, and a request is sent only
				// when the chosen tab is empty.
				switch (checkedItem) {
				case R.id.rb_top1://现有红包
					lv_product.setAdapter(nowAdapter);
					flag = FLAG_NOW;
					if (nowAdapter.getCount() == 0) {
						refreshFlag = 0;
						startRequestData();
					}
					break;
				case R.id.rb_top2:// 已使用
					lv_product.setAdapter(historyAdapter);	
					flag = FLAG_HISTORY;
					if (historyAdapter.getCount() == 0) {
						refreshFlag = 0;
						startRequestData();
					}
					break;
				case R.id.rb_top3:
					lv_product.setAdapter(flag_history_unused);// 已过期
					flag = FLAG_HISTORY_UNUSED;
					if (flag_history_unused.getCount() == 0) {
						refreshFlag = 0;
						startRequestData();
					}
					break;
				}

			}
		});
	}

	@Override
	protected void initListener() {

	}

	/**
	 * One adapter class serves all three tabs. adapterFlag picks the backing list in getCount and
	 * getView, and it also sets whether the row looks enabled.
	 */
	class MyRedAdapter extends BaseAdapter {
		int adapterFlag = 0;

		public MyRedAdapter(int adapterFlag) {
			this.adapterFlag = adapterFlag;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated for every position and convertView is never reused, so no
			// visibility or text carries over from an earlier row.
			convertView = View.inflate(getApplicationContext(), R.layout.item_lv_myredbag, null);
			LinearLayout ll_des = (LinearLayout) convertView.findViewById(R.id.ll_des);
			ImageView iv_startImageView = (ImageView) convertView.findViewById(R.id.iv_start);
			RelativeLayout rl_rightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_right);
			TextView tv_left = (TextView) convertView.findViewById(R.id.tv_left);
			TextView tv_typeTextView = (TextView) convertView.findViewById(R.id.tv_type);
			TextView tv_moneyAmout = (TextView) convertView.findViewById(R.id.money_amount);
			TextView tv_danwei = (TextView) convertView.findViewById(R.id.tv_danwei);
			TextView tv_danwei1 = (TextView) convertView.findViewById(R.id.tv_danwei1);
			TextView tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			TextView tv_startTime = (TextView) convertView.findViewById(R.id.tv_startTime);
			TextView tv_endTime = (TextView) convertView.findViewById(R.id.tv_endTime);
			yiguoqi = (ImageView) convertView.findViewById(R.id.yiguoqi);
			yishiyong = (ImageView) convertView.findViewById(R.id.yishiyong);
			mingcheng = (TextView) convertView.findViewById(R.id.mingcheng);

			Model_redBag redBagModel = null;

			// Used and expired rows show their stamp image and disable their main views, so the
			// layout draws them in the disabled state.
			if (adapterFlag == FLAG_NOW) {
				tv_left.setEnabled(true);
				rl_rightLayout.setEnabled(true);
				iv_startImageView.setEnabled(true);
			} else if (adapterFlag == FLAG_HISTORY) {
				yishiyong.setVisibility(View.VISIBLE);
				tv_left.setEnabled(false);
				rl_rightLayout.setEnabled(false);
				iv_startImageView.setEnabled(false);
			} else if (adapterFlag == FLAG_HISTORY_UNUSED) {
				yiguoqi.setVisibility(View.VISIBLE);/* 已过期 */
				tv_left.setEnabled(false);
				rl_rightLayout.setEnabled(false);
				iv_startImageView.setEnabled(false);
				Log.e("logee", "getView: 2");
			}

			// 设置其他数据
			if (adapterFlag == FLAG_NOW) {
				redBagModel = datasNow.get(position);
			} else if (adapterFlag == FLAG_HISTORY) {
				redBagModel = datasHistory.get(position);
			} else if (adapterFlag == FLAG_HISTORY_UNUSED) {
				redBagModel = dataUnused.get(position);
			}

			tv_typeTextView.setText(redBagModel.getName());
			tv_des.setText(redBagModel.getDescription());
			tv_startTime.setText(redBagModel.getStartTime());
			tv_endTime.setText(redBagModel.getEndTime().trim());
			// way holds the type name with one character per line, as built in the response
			// handler, so it is compared in that same vertical form. For a coupon the amount is a
			// rate: "5" shows as 5 with ".00%", while "5.5" keeps its digits and gets only "%".
			if (redBagModel.getWay().equals("加\n息\n券")) {/* 是加息券情况 */
				tv_danwei.setText("");
				mingcheng.setText("年化收益:");
				tv_moneyAmout.setText(redBagModel.getAmount());
				if (redBagModel.getAmount().contains(".")) {/* 有小数点 */
					tv_danwei1.setText("%");
				} else {
					tv_danwei1.setText(".00%");
				}
			} else {
				// For cash the yuan sign goes before the amount. A whole number such as "20" gets
				// ".00" appended, and an amount that already has a decimal point hides the suffix
				// view.
				tv_danwei.setText("￥");
				tv_moneyAmout.setText(redBagModel.getAmount());
				if (redBagModel.getAmount().contains(".")) {/* 有小数点 */
					tv_danwei1.setVisibility(View.INVISIBLE);
				} else {
					tv_danwei1.setText(".00");
				}
			}
			// Cash packets also hide the description block and the right-hand panel.
			if(redBagModel.getWay().equals("现\n金\n红\n包")){
				ll_des.setVisibility(View.INVISIBLE);
				rl_rightLayout.setVisibility(View.INVISIBLE);
			}
			// 设置加息券和现金红包
			tv_left.setText(redBagModel.getWay());

			return convertView;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			// An adapterFlag that matches none of the three tabs falls back to the current-packet
			// list.
			return adapterFlag == FLAG_NOW ? datasNow.size() : adapterFlag == FLAG_HISTORY ? datasHistory.size()
					: adapterFlag == FLAG_HISTORY_UNUSED ? dataUnused.size() : datasNow.size();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull down restarts the visible tab at page 1, and its list is cleared only after new
		// rows arrive in onSuccess.
		if (flag == FLAG_NOW) {
			pageNoNow = 1;
		} else if (flag == FLAG_HISTORY) {
			pageNoHistory = 1;
		} else {
			pageNoUnused = 1;

		}
		refreshFlag = 1;
		startRequestData();
	}

	private int refreshFlag;// 0代表上拉加载更多，1代表下拉刷新
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request is sent. If that page comes back empty or the
		// call fails, rollbackPage undoes the step.
		refreshFlag = 0;
		if (flag == FLAG_NOW) {
			pageNoNow += 1;
		} else if (flag == FLAG_HISTORY) {
			pageNoHistory += 1;
		} else {
			pageNoUnused+=1;
		}
		startRequestData();
	}

	/** Steps the given tab's page number back after a load more that brought no rows. */
	private void rollbackPage(int tab) {
		if (tab == FLAG_NOW) {
			// The page number never drops below 1.
			if (pageNoNow > 1) pageNoNow -= 1;
		} else if (tab == FLAG_HISTORY) {
			if (pageNoHistory > 1) pageNoHistory -= 1;
		} else {
			if (pageNoUnused > 1) pageNoUnused -= 1;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/** 网络请求数据 */
	protected void startRequestData() {
		DialogUtil.showLoading(this);
		GetRedMoneyListRequest req = new GetRedMoneyListRequest();
		// The session id comes from the application's current user, so a logged-in user must be
		// present.
		req.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
		if (flag == FLAG_NOW) {
			req.setRedtype("" + redBagTypes[1]);
			req.setPageno(pageNoNow);
		} else if (flag == FLAG_HISTORY) {
			req.setRedtype("" + redBagTypes[2]);
			req.setPageno(pageNoHistory);
		} else if (flag == FLAG_HISTORY_UNUSED) {
			req.setRedtype("" + redBagTypes[3]);
			req.setPageno(pageNoUnused);
		}

		req.setPagesize(pageSize);
		// The tab and refresh mode are copied at send time. The callback therefore writes into the
		// tab that asked, even if the user switches tabs or pulls again before the reply arrives.
		final int reqFlag = flag;
		final int reqRefreshFlag = refreshFlag;
		RequestManagerZK requestManager = new RequestManagerZK();
		requestManager.setListFlag("redMoneyList");
		requestManager.startHttpRequest(this, req, new RequestManagerZK.IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult result) {
				// Every callback closes the loading dialog and ends the pull animation, so the
				// list is never left stuck in its refreshing state.
				DialogUtil.dismisLoading();
				lv_product.onRefreshComplete();
				List<HashMap<String, String>> responseListMap = result.responseListMap;
				// An empty page keeps the rows already shown, so a pull-down refresh that returns
				// nothing does not clear the list.
				if (responseListMap == null || responseListMap.size() == 0) {
					ZUtils.customToast(Activity_redBag.this, "暂无数据");
					if (reqRefreshFlag == 0) {
						rollbackPage(reqFlag);
					}
					return;
				}
				if (reqFlag == FLAG_NOW) {
					if (reqRefreshFlag == 1) {// 下拉刷新，清空之前已经加载的数据
						datasNow.clear();
					}
				} else if (reqFlag == FLAG_HISTORY) {
					if (reqRefreshFlag == 1) {// 下拉刷新，清空之前已经加载的数据
						datasHistory.clear();
					}
				} else {
					if (reqRefreshFlag == 1) {// 下拉刷新，清空之前已经加载的数据
						dataUnused.clear();
					}
				}
				for (HashMap<String, String> map : responseListMap) {
					try {
						// A whole amount such as "20.00" is cut to "20", and getView adds ".00"
						// back for display.
						String amount = map.get("amount");
						if (amount.contains(".00")) {
							amount = amount.substring(0, amount.indexOf("."));
						}
						String recievedate = map.get("recievedate");
						String startdate = map.get("startdate");
						// Dates keep only the part before the first space, which drops any time of
						// day.
						if (startdate.contains(" ")) {
							startdate = startdate.substring(0, startdate.indexOf(" "));
						}
						String enddate = map.get("enddate");
						if (enddate.contains(" ")) {
							enddate = enddate.substring(0, enddate.indexOf(" "));
						}
						String userange = map.get("userange");
						String requirement = map.get("requirement");
						String name = map.get("name");
						StringBuffer stringBuffer;

						String description = "使用范围:" + userange;
						String status = "";
						Model_redBag redBagModel ;
						// Each character of way goes on its own line, so a three-character name
						// becomes three lines joined by "\n". Without the key, the model gets an
						// empty way.
						if(map.containsKey("way")){
							String way  = map.get("way");
							stringBuffer = new StringBuffer();
							for(int i = 0;i<way.length();i++){
								stringBuffer.append(way.substring(i, i+1));
								if(i!=(way.length()-1)){
									stringBuffer.append("\n");
								}
							}
							redBagModel = new Model_redBag(recievedate, userange, requirement, name, description, status, amount,
									startdate, enddate,stringBuffer.toString());
						}else{
							redBagModel = new Model_redBag(recievedate, userange, requirement, name, description, status, amount,
									startdate, enddate,"");
						}
						if (reqFlag == FLAG_NOW) {
							datasNow.add(redBagModel);
						} else if (reqFlag == FLAG_HISTORY) {
							datasHistory.add(redBagModel);
						} else {
							dataUnused.add(redBagModel);

						}
					} catch (Exception e) {
						// If a row lacks amount, startdate or enddate, the null value throws and
						// that row is skipped while the rest of the page still loads.
						e.printStackTrace();
					}
				}
				// Only the adapter of the tab that sent the request is told to redraw.
				if (reqFlag == FLAG_NOW) {
					nowAdapter.notifyDataSetChanged();
				} else if (reqFlag == FLAG_HISTORY) {
					historyAdapter.notifyDataSetChanged();
				} else {
					flag_history_unused.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(Model_responseResult result) {
				DialogUtil.dismisLoading();
				lv_product.onRefreshComplete();
				// A failed load more rolls its page back, so the next pull up asks for the same
				// page again.
				if (reqRefreshFlag == 0) {
					rollbackPage(reqFlag);
				}
			}

			@Override
			public void failure() {
				// This case gets the same cleanup and page rollback as onFailure.
				DialogUtil.dismisLoading();
				lv_product.onRefreshComplete();
				if (reqRefreshFlag == 0) {
					rollbackPage(reqFlag);
				}
			}
		});
	}
}
