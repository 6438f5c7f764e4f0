/*
 * Shows two pull-to-refresh product lists in one ListView, recent loans and debt transfers, chosen
 * by a top tab and sorted by a condition code picked from a second radio group. The tab index
 * flag_tab and the code currentRequestCondition are fields that every request, refresh and item
 * click reads; because the fragment is retained they outlive its views. onResume, tab or condition
 * changes and both pull gestures each send one request through RequestManagerZK. Its success
 * callback stores the returned rows, hands them to the tab's adapter and ends the refresh
 * indicator. Tapping a row opens a detail activity with that row's data.
 */
package com.quavalor.p2papp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.sohu.sdk.common.toolbox.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.ui.Activity_companyProductDetial2;
import com.quavalor.p2papp.ui.Activity_personalProductDetial;
import com.quavalor.p2papp.ui.adapter.Adapter_bond;
import com.quavalor.p2papp.ui.adapter.Adapter_tender;
import com.quavalor.p2papp.util.CommonUtil;

import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.SearchDebtListRequest;
import net.quavalor.p2p.fep.message.protocol.SearchInvestListRequest;

/**
 * 投资模块界面
 */
public class Fragment_invest extends Fragment_base implements
		View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	/**
	 * Simple class name, used as the log tag and returned by getFragmentTag.
	 */
	private final String TAG = Fragment_invest.class.getSimpleName();

	private View mView;
	/**
	 * Application context taken in onAttach; used to build both adapters and the detail intents.
	 */
	private Context mContext;
	/*控制"转让价格和金额"两个按钮的rGroup*/
	private RadioGroup rGroupTop;
	private RadioButton rbProgressButton;
	private RadioButton rbTimeButton;
	/**
	 * Condition group; its checked button sets currentRequestCondition through
	 * radioButtonConditionsHashMap.
	 */
	private RadioGroup rGroup;
	/**
	 * Relabelled per tab: "金额" on the loan tab, "转让价格" on the debt tab.
	 */
	private RadioButton rb_investMoneyAmount;
	private PullToRefreshListView lv_product;

	private TextView tvProgress;
	private Adapter_tender mTenderAdapter;
	private Adapter_bond mBondAdapter;

	/**
	 * Page number sent with every request. Paging works by growing the page size instead, so each
	 * load fetches again from this page.
	 */
	private static final int pageNo = 1;
	
	/**
	 * 放请求的近期标的数据
	 */
	private List<HashMap<String, String>> listMapLoan;
	/**
	 * 放请求的债转数据
	 */
	private List<HashMap<String, String>> listMapDebt;
	/**
	 * 请求的近期标的pagesize
	 */
	private int pageSize = 10;
	/**
	 * 债转标的pagesize
	 */
	private int pageSizeDebt = 10;

	@Override
	public String getFragmentTag() {
		return Fragment_invest.this.TAG;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtils.d(TAG, "onCreate:" + savedInstanceState);
		super.onCreate(savedInstanceState);
		// Retained across configuration changes, so the tab, sort condition and grown page sizes
		// survive rotation; the view itself is inflated again for the new activity.
		setRetainInstance(true);
	}

 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		CommonUtil.showLogForI("Fragment_invest==>onCreateView");
        // The root view is inflated once per view lifecycle and dropped in onDestroyView.
        if (mView == null) {
			
			mView = inflater.inflate(R.layout.fragment_invest,
					container, false);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，
		// 要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		LogUtils.d(TAG, "onCreateView  ");
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		initListener();
		LogUtils.i(TAG, "onViewCreated----");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mView = null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity.getApplicationContext();
		
	} 

	/**
	 * Maps each condition button id to the code sent as searchname: amount 20, time 30, rate 40,
	 * progress 50. The next map is its inverse, used to check the button that matches the saved
	 * code.
	 */
	HashMap<Integer,Integer> radioButtonConditionsHashMap = new HashMap<Integer, Integer>();
	HashMap<Integer,Integer> conditionsHashMap = new HashMap<Integer, Integer>();
	/**
	 * Runs once per new view. The maps are refilled with the same pairs, so repeat calls change
	 * nothing. Both radio groups are checked here before initListener attaches listeners, so
	 * restoring the saved tab and condition fires no request; onResume sends the first one.
	 */
	public void initView(View view) {
		radioButtonConditionsHashMap.put(R.id.rb_investMoneyAmount,20);
		radioButtonConditionsHashMap.put(R.id.rb_investTime,30);
		radioButtonConditionsHashMap.put(R.id.rb_investInterestRate,40);
		radioButtonConditionsHashMap.put(R.id.rb_investProgress,50);
		conditionsHashMap.put(20,R.id.rb_investMoneyAmount);
		conditionsHashMap.put(30,R.id.rb_investTime);
		conditionsHashMap.put(40,R.id.rb_investInterestRate);
		conditionsHashMap.put(50,R.id.rb_investProgress);
		rGroup = (RadioGroup) view.findViewById(R.id.rg_content_fragment);
		rbProgressButton = (RadioButton) view
				.findViewById(R.id.rb_investProgress);
		rb_investMoneyAmount = (RadioButton) view
				.findViewById(R.id.rb_investMoneyAmount);
		rbTimeButton = (RadioButton) view.findViewById(R.id.rb_investTime);
		rGroupTop = (RadioGroup) view.findViewById(R.id.rg_top_fragment);
		// With the default code 50 this checks the progress button.
		rGroup.check(conditionsHashMap.get(currentRequestCondition));
		/*根据flag_tab决定选择哪一个*/
		rGroupTop.check(flag_tab == 0? R.id.rb_top1:R.id.rb_top2);
		lv_product = (PullToRefreshListView) view
				.findViewById(R.id.lv_product);
		// New adapters for each view; they get data only with the next successful response.
		mTenderAdapter = new Adapter_tender(mContext);
		mBondAdapter = new Adapter_bond(mContext);
		if(flag_tab == 0){
			lv_product.setAdapter(mTenderAdapter);
		}else{
			lv_product.setAdapter(mBondAdapter);
		}
	}

	/**
	 * Must run after initView, which assigns every view this method touches.
	 */
	public void initListener() {
		rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int id) {

				// Each new condition reloads the current tab from the first page at its current
				// page size, e.g. picking rate sets code 40 and, on the loan tab with no pull-up
				// yet, asks for 10 rows.
				currentRequestCondition = radioButtonConditionsHashMap.get(id);
				if(flag_tab == 0){
					
					startRequestNewLoan(pageNo,pageSize);
				}else if(flag_tab == 1){
					
					startRequestDebt(pageNo,pageSizeDebt);
				}
			}
		});
		rGroupTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int id) {

				// In each case the adapter and flag_tab change before the request, so initData in
				// the success callback notifies the adapter now on screen.
				switch (id) {
				case R.id.rb_top1:
					rbProgressButton.setVisibility(View.VISIBLE);
					rbTimeButton.setVisibility(View.VISIBLE);
					lv_product.setAdapter(mTenderAdapter);
					rb_investMoneyAmount.setText("金额");
					flag_tab  = 0;
					startRequestNewLoan(pageNo,pageSize);
					break;
				case R.id.rb_top2:
					// The debt tab hides the progress and time buttons; the chosen code is left as
					// it is.
					rbProgressButton.setVisibility(View.GONE);
					rbTimeButton.setVisibility(View.GONE);
					lv_product.setAdapter(mBondAdapter);
					rb_investMoneyAmount.setText("转让价格");
					flag_tab = 1;
					startRequestDebt(pageNo,pageSizeDebt);
					break;
				}
			}
		});
		// BOTH enables pull-down (reload) and pull-up (load more), handled by onPullDownToRefresh
		// and onPullUpToRefresh.
		lv_product.setMode(PullToRefreshBase.Mode.BOTH);
		lv_product.setOnRefreshListener(this);
		lv_product.setOnItemClickListener(this);
	}

    @Override
    public void onResume() {
        super.onResume();
		CommonUtil.showLogForI("Fragment_invest==>onResume");
		// Reloads the current tab on every resume, including the first show after onViewCreated.
		if(flag_tab == 0){
			
			startRequestNewLoan(pageNo,pageSize);
		}else if(flag_tab == 1){
			
			startRequestDebt(pageNo,pageSizeDebt);
		}
    }

    // 当前请求类型，标识标的种类
	private int currentRequestCondition = 50;
	
	/**
	 * 网络请求一次近期标的数据
	 */
	private void startRequestNewLoan(final int flag,final int pageSize){
		
		// flag only selects a debug print below; the page sent is always pageNo. searchtype is "0"
		// except for the rate code 40, which sends "1"; searchname carries the code itself, e.g.
		// "50".
		SearchInvestListRequest silr = new SearchInvestListRequest();
		silr.setSearchtype("0");
		if(currentRequestCondition == 40){
			silr.setSearchtype("1");
		}
		silr.setSearchname("" + currentRequestCondition);
		silr.setPageno(pageNo);
		silr.setIsindex("1");
		silr.setPagesize(pageSize);
		silr.setSessionId("");
		if(flag == 1){
			System.out.println(getActivity());
		}
		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("investList");
		rm.startHttpRequest(getActivity(), silr, new RequestManagerZK.IResponseCallBack() {
			
			@Override
			public void onSuccess(Model_responseResult response) {
				// The loan list is replaced, not appended to: after a pull-up that asks for 15
				// rows on page 1, the response swaps out the 10 rows shown.
				listMapLoan = response.responseListMap;
				mTenderAdapter.setData(listMapLoan);
				initData();
				if(flag == 1){
				}
				// Ends the refresh indicator from either pull gesture. The failure callbacks end
				// it as well.
				lv_product.onRefreshComplete(); 
			}
			
			@Override
			public void onFailure(Model_responseResult response) {
				lv_product.onRefreshComplete();
			}

			@Override
			public void failure() {
				lv_product.onRefreshComplete();
			}
		});
    }
    
	
	/**
	 * 网络请求一次债转标的数据
	 */
	private void startRequestDebt(final int flag,final int pageSize){
		
		// Debt requests use the opposite searchtype mapping: "1" by default, "0" for the rate code
		// 40.
		SearchDebtListRequest slr = new SearchDebtListRequest();
		slr.setSearchname("" + currentRequestCondition);
		slr.setSearchtype("1"); 
		if(currentRequestCondition == 40){
			slr.setSearchtype("0");
		}
		slr.setPageno(pageNo);
		slr.setPagesize(pageSize);
		slr.setSessionId("");
		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("debtList");
		rm.startHttpRequest(getActivity(), slr,new RequestManagerZK.IResponseCallBack() {
			
			@Override
			public void onSuccess(Model_responseResult response) {
				// onItemClick reads listMapDebt, so opened rows come from the same list handed to
				// mBondAdapter.
				listMapDebt = response.responseListMap;
				mBondAdapter.setData(listMapDebt);
				int count = mBondAdapter.getCount();
				initData();
				if(flag == 1){
				}
				lv_product.onRefreshComplete();
				 
			}
			
			@Override
			public void onFailure(Model_responseResult response) {
				lv_product.onRefreshComplete();
			}

			@Override
			public void failure() {
				lv_product.onRefreshComplete();
			}
		});
    }

    /**
     * Notifies the adapter of the tab shown when the response arrives, which can differ from the
     * tab the request was sent for.
     */
    private void initData(){
    	if(flag_tab == 0){

        	mTenderAdapter.notifyDataSetChanged();
    	}else if(flag_tab == 1){

    		mBondAdapter.notifyDataSetChanged();
    	}
    }
	/**
	 * 0 is the loan tab, 1 the debt tab; no other value is ever assigned.
	 */
	private int flag_tab = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_top1:
		
			break;
		case R.id.rb_top2:
	
			break;
		 
		}
	}


	/**
	 * position runs one ahead of the list data, so the first data row (position 1) reads index 0.
	 * Loans pass loanid and loanInfoType; debts pass the whole row map, which goes in as a
	 * Serializable HashMap.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent,View view, int position, long id) {


			Intent intent = new Intent();
			if(flag_tab == 0){
				intent.setClass(mContext, Activity_companyProductDetial2.class);
				intent.putExtra("loanId",listMapLoan.get(position-1).get("loanid"));
				intent.putExtra("loanInfoType", listMapLoan.get(position-1).get("loanInfoType"));
			}else if(flag_tab == 1){
				intent.setClass(mContext, Activity_personalProductDetial.class);
				intent.putExtra("debtMap", listMapDebt.get(position-1));
			}
			startActivity(intent);

	}


	/** 下拉刷新*/
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Reloads from the first page, keeping any page size grown by earlier pull-ups.
		if(flag_tab == 0){
			startRequestNewLoan(pageNo,pageSize);
		}else if(flag_tab == 1){
			startRequestDebt(pageNo,pageSizeDebt);
		}
	}

	
	/** 上拉加载更多*/
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// Loads more by enlarging the page: loans grow by 5 (10, 15, 20…), debts by 1 (10, 11,
		// 12…). pageNo+1 only reaches the flag parameter, so the request still asks for page
		// pageNo.
		if(flag_tab == 0){
			pageSize = pageSize+5;
			startRequestNewLoan(pageNo+1,pageSize);
		}else if(flag_tab == 1){
			pageSizeDebt++;
			startRequestDebt(pageNo+1,pageSizeDebt);
		}
		
	}
}
