/*
 * Shows the user's points as a header row with totals and rule text, followed by a paged list of
 * point records. Every load runs two requests in sequence: the totals first, then the page
 * numbered pageNo, but only once the totals succeed. A pull-down resets to page one and sets
 * refreshFlag to 1, so the new page replaces the rows. A pull-up sets refreshFlag to 0 and
 * advances pageNo, so the page is appended; when such a pull-up fails, pageNo steps back. The
 * inner adapter draws from datas and from the two total fields that the first request fills.
 */
package com.quavalor.p2papp.ui;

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

/**
 * 我的积分
 * 
 */
public class Activity_Integrate_i extends Activity_base implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	public static final int FLAG_NOW = 0;
	public static final int FLAG_HISTORY = 1;
	private PullToRefreshListView lv_product;
	private MyIntegrateAdapter adapter;
	/**
	 * Point records are kept in server order, and adapter row n+1 shows entry n.
	 */
	private ArrayList<Model_integrate> datas = new ArrayList<Model_integrate>();
	private LinearLayout Integrate_list;
	/**
	 * A value of 1 replaces datas with the next page and 0 appends to it. The field starts at 0,
	 * so the first load appends onto the empty list.
	 */
	private int refreshFlag;
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Both totals stay null until the first request succeeds, and the header sets them on its text
	 * views as they are.
	 */
	private String totalIntegrate;
	private String freezeInegrate;
	private RadioGroup rGroupTop;
	private int flag;
	/**
	 * The rule text is cached after it is first read, but it is read again on each header draw
	 * while it is still blank.
	 */
	String strRuleString = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integrate);
		setTitleBack();
		setTitleText("我的积分");
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		lv_product = (PullToRefreshListView) findViewById(R.id.lv_product);
		adapter = new MyIntegrateAdapter();
		lv_product.setAdapter(adapter);
		lv_product.setMode(PullToRefreshBase.Mode.BOTH);
		lv_product.setOnRefreshListener(this);
		lv_product.setOnItemClickListener(this);
		startRequestDataFromNet();
	}

	private void startRequestDataFromNet() {
		String sessionId = ZKBCApplication.getInstance().getP2pUser().sessionId;

		GetUserScoreRequest userScoreRequest = new GetUserScoreRequest();
		userScoreRequest.setSessionId(sessionId);

		DialogUtil.showLoading(this);

		RequestManagerZK zk1 = new RequestManagerZK();
		// No list flag is set here because this reply is read from responseMap, not
		// responseListMap.
		zk1.startHttpRequest(this, userScoreRequest,
				new RequestManagerZK.IResponseCallBack() {

					@Override
					public void onSuccess(Model_responseResult response) {
						HashMap<String, String> map = response.responseMap;
						totalIntegrate = map.get("usedpoints");
						freezeInegrate = map.get("freezepoints");
						// The loading dialog opened above stays up through this chain and is
						// closed only by the list request's success callback.
						startRequestDataFromNet2();
					}

					@Override
					public void onFailure(Model_responseResult response) {
						lv_product.onRefreshComplete();
						Toast.makeText(Activity_Integrate_i.this, "加载失败", Toast.LENGTH_SHORT).show();
						// For example, a pull-up moves pageNo from 2 to 3; on failure it returns
						// to 2, so the next pull-up asks for page 3 again. Page 1 is never rolled
						// below.
						if (refreshFlag == 0 && pageNo > 1) pageNo--;
					}

					@Override
					public void failure() {
						lv_product.onRefreshComplete();
						Toast.makeText(Activity_Integrate_i.this, "加载失败", Toast.LENGTH_SHORT).show();
						if (refreshFlag == 0 && pageNo > 1) pageNo--;
					}
				});
	}

	private void startRequestDataFromNet2() {
		GetScoreListRequest scoreListRequest = new GetScoreListRequest();
		scoreListRequest.setSessionId(ZKBCApplication.getInstance()
				.getP2pUser().sessionId);
		scoreListRequest.setPageno((pageNo));
		scoreListRequest.setPagesize(pageSize);
		RequestManagerZK zk2 = new RequestManagerZK();
		zk2.setListFlag("scoreList");
		zk2.startHttpRequest(this, scoreListRequest,
				new RequestManagerZK.IResponseCallBack() {

					@Override
					public void onSuccess(Model_responseResult response) {
						DialogUtil.dismisLoading();
						List<HashMap<String, String>> listMaps = response.responseListMap;
						lv_product.onRefreshComplete();

						// An empty page keeps the old rows (even on pull-down) and only redraws the
						// header totals.
						if (listMaps == null || listMaps.size() == 0) {
							adapter.notifyDataSetChanged();
							// An empty pull-up page means the end was passed, so pageNo goes back
							// to point at the last page that had rows.
							if (refreshFlag == 0 && pageNo > 1) pageNo--;
						} else {
							if (refreshFlag == 1) {
								// The rows are cleared only once a non-empty page arrives, so a
								// pull-down that fails keeps the old rows visible.
								datas.clear();
							}
							for (HashMap<String, String> hashMap : listMaps) {
								String time = hashMap.get("time");
								String pointsname = hashMap.get("pointsname");
								String status = hashMap.get("status");
								String points = hashMap.get("points");
								// The constructor takes the name first, then time, points and
								// status; the adapter reads these back as type, time, amount and
								// status.
								Model_integrate model = new Model_integrate(
										pointsname, time, points, status);
								datas.add(model);
							}
							adapter.notifyDataSetChanged();

						}

					}

					@Override
					public void onFailure(Model_responseResult response) {
						lv_product.onRefreshComplete();
						Toast.makeText(Activity_Integrate_i.this, "加载失败", Toast.LENGTH_SHORT).show();
						if (refreshFlag == 0 && pageNo > 1) pageNo--;
					}

					@Override
					public void failure() {
						lv_product.onRefreshComplete();
						Toast.makeText(Activity_Integrate_i.this, "加载失败", Toast.LENGTH_SHORT).show();
						if (refreshFlag == 0 && pageNo > 1) pageNo--;
					}
				});
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNo = 1;
		// A pull-down always restarts at page one and replaces the rows rather than appending to
		// them.
		refreshFlag = 1;
		startRequestDataFromNet();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshFlag = 0;
		pageNo++;
		startRequestDataFromNet();
		// This check reads the rows already held, because the new page arrives later through the
		// callback. With pageSize 10, holding 23 rows leaves remainder 3 and the end-of-list toast
		// shows; holding 20 rows leaves 0 and no toast appears.
		if (datas.size() % pageSize != 0) {
			Toast.makeText(this.getApplicationContext(), "已经到底啦", Toast.LENGTH_SHORT)
					.show();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The header starts both the mall and the point detail screen for a result, and returning
		// from either reloads from page one. Emptying the rows first means that either value of
		// refreshFlag ends with page one alone.
		datas.clear();
		adapter.notifyDataSetChanged();
		pageNo = 1;
		startRequestDataFromNet();
		super.onActivityResult(requestCode, resultCode, data);
	}

	class MyIntegrateAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra row holds the header at position 0, so the totals still show when datas is
			// empty.
			return datas.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if (position == 0) {
				// 头部
				view = View.inflate(getApplicationContext(),
						R.layout.item_lv_integrate_top, null);
				TextView tv_totalAmount = (TextView) view
						.findViewById(R.id.tv_totalAmount);
				TextView tv_usingAmount = (TextView) view
						.findViewById(R.id.tv_usingAmount);
				TextView tvRule = (TextView) view.findViewById(R.id.tv_rule);
				if (StringUtil.isBlank(strRuleString)) {
					byte[] b = CommonUtil.getData(Activity_Integrate_i.this,
							"intergetRule.txt");
					String str = "";
					try {
						// If decoding fails, str stays empty, the cache stays blank and the file
						// is read again on the next header draw.
						str = new String(b, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					strRuleString = str;
				}
				tvRule.setText(strRuleString);
				tv_totalAmount.setText(totalIntegrate);
				tv_usingAmount.setText(freezeInegrate);

				LinearLayout iv_showMall = (LinearLayout) view
						.findViewById(R.id.iv_showMall);
				iv_showMall.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Activity_Integrate_i.this,
								Activity_integrateShopMall.class);
						// totalIntegrate must be an integer string; a decimal such as "12.5"
						// throws NumberFormatException. Before the totals load (or when they
						// failed) no count is passed, and the mall reads 0.
						if (StringUtil.isNotBlank(totalIntegrate)) {
							intent.putExtra("useIntegrateCount", Integer.valueOf(
									totalIntegrate));
						}
						startActivityForResult(intent, 0);
					}
				});
				Integrate_list = (LinearLayout) view
						.findViewById(R.id.Integrate_list);
				Integrate_list.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(),
								Activity_integrate.class);
						startActivityForResult(intent, 0);
					}
				});
			} else {
				// 列表
				view = View.inflate(getApplicationContext(),
						R.layout.item_lv_integrate, null);
				TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
				TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
				TextView tv_amount = (TextView) view
						.findViewById(R.id.tv_amount);
				TextView tv_status = (TextView) view
						.findViewById(R.id.tv_status);
				Model_integrate model = datas.get(position - 1);
				String type = model.getType();
				if (type.length() > 10) {
					// Names longer than ten characters are cut to ten plus an ellipsis, so a
					// 14-character name shows as its first 10 characters followed by "...".
					type = type.substring(0, 10) + "...";
				}
				tv_type.setText(type);
				tv_time.setText(model.getTime());
				tv_amount.setText(model.getAmount());

				tv_status.setText(model.getStatus());

			}

			return view;
		}

	}

}
