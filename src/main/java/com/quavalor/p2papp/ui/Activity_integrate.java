/*
 * Shows a pull-to-refresh history of the user's points: row 0 is a header with the total and
 * frozen points and a link to the rules text, and each later row is one points record. Every load
 * runs two chained requests: the totals first, then one page of records started from the totals'
 * success callback. pageNo and refreshFlag are shared between the refresh handlers and the
 * callbacks. Pull-down resets to page 1 and replaces the list, pull-up requests the next page and
 * appends it, and an empty or failed reply after a pull-up steps pageNo back.
 */
package com.quavalor.p2papp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_integrate;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.GetScoreListRequest;
import net.quavalor.p2p.fep.message.protocol.GetUserScoreRequest;

public class Activity_integrate extends Activity_base implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{
	private PullToRefreshListView lv_product;
	/**
	 * Records in display order; adapter row n for n ≥ 1 shows datas[n-1] because row 0 is the
	 * header.
	 */
	private ArrayList<Model_integrate> datas = new ArrayList<Model_integrate>();
	private MyIntegrateAdapter adapter ;
	/**
	 * One-based page number sent to the server with pageSize records per page.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	
	public static final int FLAG_NOW = 0;
	public static final int FLAG_HISTORY = 1;
	private int flag;
	
	private RadioGroup rGroupTop;
	private String totalIntegrate;
	private String freezeInegrate;
	/**
	 * 1 means the next non-empty page replaces datas (pull-down), 0 means it is appended
	 * (pull-up); the default 0 makes the first load append onto the empty list.
	 */
	private int refreshFlag;
	
	/**
	 * Cache for the rules text, so the file is read only once after a successful decode.
	 */
	String strRuleString = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integrate);
		setTitleBack();
		setTitleText("积分明细");
		// initView also starts the first load, so the adapter and list must exist before the
		// request returns.
		initView();
		initListener();
	}
	


	@Override
	protected void initView() {
		lv_product = (PullToRefreshListView) findViewById(R.id.lv_product);
		adapter = new MyIntegrateAdapter();
		lv_product.setAdapter(adapter );
		// BOTH enables both pull-down and pull-up, which reach the two OnRefreshListener2 handlers
		// below.
		lv_product.setMode(PullToRefreshBase.Mode.BOTH);
		lv_product.setOnRefreshListener(this );
		lv_product.setOnItemClickListener(this );
		startRequestDataFromNet();
	}
	
	/**
	 * Totals are fetched first, and the list request is made only from this success callback. The
	 * loading dialog shown here is dismissed when the list request succeeds or either request fails.
	 */
	private void startRequestDataFromNet() {
		String sessionId = ZKBCApplication.getInstance().getP2pUser().sessionId;
		GetUserScoreRequest getUserScoreRequest = new GetUserScoreRequest();
		getUserScoreRequest.setSessionId(sessionId);
		DialogUtil.showLoading(this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(this, getUserScoreRequest, new RequestManagerZK.IResponseCallBack() {
			@Override
			public void onSuccess(Model_responseResult response) {
				// The totals are only stored here; the header shows them at the next
				// notifyDataSetChanged after the list reply.
				HashMap<String, String> map = response.responseMap;
				totalIntegrate = map.get("usedpoints");
				freezeInegrate = map.get("freezepoints");
				startRequestDataFromNet2();
			}
			
			@Override
			public void onFailure(Model_responseResult response) {			
				DialogUtil.dismisLoading();
				lv_product.onRefreshComplete();
				// Undoes the increment from pull-up so the same page is asked for again; for
				// example, pageNo 2 goes to 3 on pull-up and back to 2 on failure, and the pageNo
				// > 1 check keeps it at 1 or above.
				if (refreshFlag == 0 && pageNo > 1) pageNo--;
			}
			
			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				lv_product.onRefreshComplete();
				if (refreshFlag == 0 && pageNo > 1) pageNo--;
			}
		});
	}
	//获取列表数据
	private void startRequestDataFromNet2() {
		GetScoreListRequest getScoreListRequest = new GetScoreListRequest();
		String sessionId = ZKBCApplication.getInstance().getP2pUser().sessionId;
		getScoreListRequest.setSessionId(sessionId);
		getScoreListRequest.setPageno(pageNo);
		getScoreListRequest.setPagesize(pageSize);
		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("scoreList");
		rm.startHttpRequest(this, getScoreListRequest, new RequestManagerZK.IResponseCallBack() {
			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				List<HashMap<String, String>> listMaps = response.responseListMap;
				lv_product.onRefreshComplete();
				// An empty page still refreshes the adapter, so new totals appear in the header;
				// after a pull-down the old rows stay, because datas is cleared only below.
				if (listMaps == null || listMaps.size()==0) {
					adapter.notifyDataSetChanged();
					if (refreshFlag == 0 && pageNo > 1) pageNo--;
					return ;
				}
				// Clearing happens only once a non-empty page has arrived, so the old rows stay
				// visible until their replacements are ready.
				if(refreshFlag ==1 ){
					datas.clear();
				}
				for (HashMap<String, String> hashMap : listMaps) {
					String time = hashMap.get("time");
					String pointsname = hashMap.get("pointsname");
					String status = hashMap.get("status");
					String points = hashMap.get("points");
					Model_integrate model = new Model_integrate(pointsname, time, points, status);
					datas.add(model);
				}
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				lv_product.onRefreshComplete();
				if (refreshFlag == 0 && pageNo > 1) pageNo--;
			}
			
			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				lv_product.onRefreshComplete();
				if (refreshFlag == 0 && pageNo > 1) pageNo--;
			}
		});
	};
	
	@Override
	protected void initListener() {
	}
	

	//积分明细列表的适配器
	class MyIntegrateAdapter extends BaseAdapter{
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// Position 0 is always the header; both kinds of row are inflated fresh on every call
			// and convertView is not reused.
			if(position == 0){
				view = View.inflate(getApplicationContext(), R.layout.activity_integrate_list, null);

				TextView tv_totalAmount1 = (TextView) view.findViewById(R.id.tv_totalAmount1);
				TextView tv_usingAmount = (TextView) view.findViewById(R.id.tv_usingAmount);
				TextView tvIntergerRule = (TextView) view.findViewById(R.id.tvIntergerRule);
				LinearLayout list_biaoti = (LinearLayout) view.findViewById(R.id.list_biaoti);
				list_biaoti.setVisibility(View.VISIBLE);
				LinearLayout jifenmingxi = (LinearLayout) view.findViewById(R.id.jifenmingxi);
				jifenmingxi.setVisibility(View.VISIBLE);

				
				tvIntergerRule.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						View view = View.inflate(Activity_integrate.this, R.layout.dialog_enter, null);
						TextView tvRule = (TextView) view.findViewById(R.id.tv_rule);
						// The rules file is decoded as UTF-8 and cached; if decoding fails, str
						// stays "", the cache stays blank, and the next tap reads the file again.
						if (StringUtil.isBlank(strRuleString)) {
						byte[] b = CommonUtil.getData(Activity_integrate.this, "intergetRule.txt");
						String str = "";
						try {
							str = new String(b,"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} 
						strRuleString = str;
						}
						tvRule.setText(strRuleString);
						//初始化dialog
						Dialog dialog = new Dialog(Activity_integrate.this, R.style.DialogStyle);
						dialog.setContentView(view);
						dialog.show();
					}
				});
				tv_totalAmount1.setText(totalIntegrate);
				tv_usingAmount.setText(freezeInegrate);
			}else{
				view = View.inflate(getApplicationContext(), R.layout.item_lv_integrate, null);
				LinearLayout rl_List = (LinearLayout) view.findViewById(R.id.rl_List);		
				rl_List.setVisibility(View.VISIBLE);
				TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
				TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
				TextView tv_amount = (TextView) view.findViewById(R.id.tv_amount);
				TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
				
				// Offset by one for the header row.
				Model_integrate model = datas.get(position-1);
				String type = model.getType();
				// Names longer than ten characters are cut to ten plus "...", so a 12-character
				// name becomes 13 characters.
				if(type.length()>10){
					type = type.substring(0,10)+"...";
				}
				tv_type.setText(type);
				tv_time.setText(model.getTime());
				String s = model.getAmount();
				// The amount must be an integer string for parseInt; negative amounts are drawn in
				// opaque green (0xff55a14b), and others keep the layout's colour, which is safe
				// because each row view is new.
				int i = Integer.parseInt(s);
				if(i<0){
					tv_amount.setTextColor(0xff55a14b);
					tv_amount.setText(s);
				}else{
					tv_amount.setText(s);
				}
				tv_status.setText(model.getStatus());
			}
			return view;
		}

		@Override
		public int getCount() {
			// The extra row is the header, so an empty history still shows the totals.
			return datas.size()+1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}


	//下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageNo and refreshFlag are set before the request so its callbacks see a replacing load
		// of page 1.
		pageNo = 1;
		refreshFlag = 1;
		startRequestDataFromNet();
	}

	//上拉加载更多
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshFlag = 0;
		// pageNo is incremented before the request; the callbacks step it back if the page fails
		// or comes back empty.
		pageNo++;
		startRequestDataFromNet();
		// This checks datas before the new page arrives: a size that is not a multiple of pageSize
		// means the last page was short, for example 23 records with pageSize 10, so the end was
		// already reached.
		if(datas.size()%pageSize != 0){		
			Toast.makeText(getApplicationContext(), "已经到底啦", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list is emptied and reloaded with whatever pageNo and refreshFlag the last refresh
		// left.
		datas.clear();
		adapter.notifyDataSetChanged();
		startRequestDataFromNet();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
