/*
 * Shows the repayment schedule of one loan, whose id arrives as the intent extra "loanId", and
 * lets the user repay the earliest unpaid phase. requestData sends a phase-list query; on a
 * non-empty reply it stores the rows in listMap and attaches a new LoanPhaseRepayAdapter, which
 * reads that shared list on every call. Repaying either posts a repay request directly or opens a
 * web page, depending on AppConstants.PAYTYPE. The web path returns through onActivityResult,
 * which reloads the list on success, while the direct path closes the screen after a success
 * toast.
 */
package com.quavalor.p2papp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelor.huifu_ServiceUrl;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.RepayRequest;
import net.quavalor.p2p.fep.message.protocol.SearchLoanphaseListRequest;

/**
 * @功能 贷款详细
 */
public class Activity_loanPhaseRepay extends Activity_base{
	ListView lvListView;
	TextView tv_title;
	/**
	 * Rows of the current phase list, each a map with fields such as "phasenumber",
	 * "plannedtermamount", "repaydate" and "stattext"; null until the first non-empty reply
	 * arrives.
	 */
	List<HashMap<String, String>> listMap;
	/**
	 * Request code for the web repay page, matched again in onActivityResult.
	 */
	protected static final int REQUEST_CODE_PAY = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loanpahse_repay);
		setTitleText("还款明细");
		setTitleBack();
		// The list view must be found before requestData runs, because the success callback sets
		// the adapter on it.
		lvListView = (ListView) findViewById(R.id.lv_loanphase_repay_showdetail);
		//各期贷款
		requestData();
	}
	/**
	 * @功能 请求数据
	 */
	private void requestData() {
		//获取标ID
		SearchLoanphaseListRequest rR = new SearchLoanphaseListRequest();
		// The loan id is read from the intent on each request, so a reload after payment queries
		// the same loan.
		rR.setLoanid(getIntent().getStringExtra("loanId"));//标id
		
		// The loading dialog is dismissed on each of the three callback paths below.
		DialogUtil.showLoading(Activity_loanPhaseRepay.this);
		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("phaseList");
		rm.startHttpRequest(
				getApplicationContext(), // 上下文对象 Android固定写法
				rR, // 当前Action对应的请求对象 必填
				new RequestManagerZK.IResponseCallBack() {// 回调 Android固定写法
					@Override
					public void onSuccess(Model_responseResult response) {
						List<HashMap<String, String>> responseListMap = response.responseListMap;
						DialogUtil.dismisLoading();
						// An empty or missing list leaves the earlier listMap and adapter in
						// place.
						if (responseListMap != null && responseListMap.size() > 0) {
							listMap = responseListMap;
							// A fresh adapter on each successful load makes the ListView redraw
							// from the new listMap.
							lvListView.setAdapter(new LoanPhaseRepayAdapter());
						}
					}

					@Override
					public void onFailure(Model_responseResult response) {
						DialogUtil.dismisLoading();
					}

					@Override
					public void failure() {
						DialogUtil.dismisLoading();
					}
				});
		
	}
	/**
	 * Binds listMap rows to list items, inflating a new row view on every getView call instead of
	 * reusing the recycled one, so each row gets its own click listener.
	 */
	class LoanPhaseRepayAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Safe from a null listMap only because the adapter is attached after listMap is set.
			return listMap.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * @param position 列表位置 从0开始
		 */
		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			final HashMap<String, String> hashMap = listMap.get(position);
			View view = View.inflate(getApplicationContext(), R.layout.lv_item_loanphaserepay, null);
			TextView tv_lvitem_phasenumber = (TextView) view.findViewById(R.id.tv_lvitem_pahsenumber);
			TextView tv_lvitem_plannedtermamount = (TextView) view.findViewById(R.id.tv_lvitem_plannedtermamount);
			TextView tv_lvitem_repaydate = (TextView) view.findViewById(R.id.tv_lvitem_repaydate);
			TextView tv_lvitem_statetext = (TextView) view.findViewById(R.id.tv_lvitem_statetext);
			// The shown phase number is the 1-based position, e.g. position 0 shows "1"; the
			// "phasenumber" field is sent to the server instead.
			tv_lvitem_phasenumber.setText(""+(position+1));
			tv_lvitem_plannedtermamount.setText(hashMap.get("plannedtermamount")+"元");
			tv_lvitem_repaydate.setText(hashMap.get("repaydate"));
			// The repay button goes to the first phase of the list with state "未还", however
			// often and in whatever order the rows are drawn.
			String state = hashMap.get("stattext");
			// 只有第一期未还的显示还款按钮
			if (state.equals("未还")&& position == firstUnpaid()) {
				// The button label replaces the state text written at the end of this method.
				state = "还款";
				tv_lvitem_statetext.setBackgroundColor(getResources().getColor(R.color.light_blue));
				tv_lvitem_statetext.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String sessionId = ZKBCApplication.getInstance().getP2pUser().sessionId;
						// PAYTYPE picks the channel: "llzf" repays by a direct request, "hftx"
						// through the web page, and any other value does nothing on click.
						if (AppConstants.PAYTYPE.equals("llzf")) {
							requestPayMoney(sessionId, position);
						}
						if (AppConstants.PAYTYPE.equals("hftx")) {
							// The web page receives the session, the loan id and this row's phase
							// number as query parameters appended to the PAYMONEY base url.
							String url = huifu_ServiceUrl.PAYMONEY + "sessionId=" + sessionId+"&loanId="+getIntent().getStringExtra("loanId")+"&parseNumber="+listMap.get(position).get("phasenumber");
							Intent intent = new Intent(Activity_loanPhaseRepay.this, TopUpTiXian_WebActivity.class);
							intent.putExtra("url", url);
							intent.putExtra("title", "还款");
							// The outcome comes back to onActivityResult under REQUEST_CODE_PAY.
							startActivityForResult(intent, REQUEST_CODE_PAY);
						}
					}
				});
			}
			tv_lvitem_statetext.setText(state);
			return view;
		}
		/** 第一期未还的位置, -1 if none. */
		private int firstUnpaid() {
			// Scans from the start on each call, so the answer stays right however rows are drawn.
			for (int i = 0; i < listMap.size(); i++) {
				if ("未还".equals(listMap.get(i).get("stattext"))) {
					return i;
				}
			}
			return -1;
		}
		protected void requestPayMoney(String sessionId, final int position) {
			RepayRequest request = new RepayRequest();
			// The loan id string must parse as an integer, or Integer.valueOf throws
			// NumberFormatException.
			request.setLoanid(Integer.valueOf(getIntent().getStringExtra("loanId")));
			request.setSessionId(sessionId);
			request.setPhasenumber(listMap.get(position).get("phasenumber"));
			DialogUtil.showLoading(Activity_loanPhaseRepay.this);
			RequestManagerZK zk = new RequestManagerZK();
			zk.startHttpRequest(Activity_loanPhaseRepay.this, request, new RequestManagerZK.IResponseCallBack() {
				public void onSuccess(Model_responseResult response) {
					DialogUtil.dismisLoading();
					ZUtils.customToast(Activity_loanPhaseRepay.this, "还款成功");
					// Success closes the screen instead of reloading the list.
					finish();
				}
				public void onFailure(Model_responseResult response) {
					DialogUtil.dismisLoading();
					ZUtils.customToast(Activity_loanPhaseRepay.this, response.statusMessage);
				}
				public void failure() {
					// On transport failure only the dialog is dismissed, with no message shown.
					DialogUtil.dismisLoading();
				}	
			});
		}
 
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_PAY) {
			switch (resultCode) {
			case RESULT_OK:
				String status = data.getStringExtra("status");
				String message = data.getStringExtra("message");
				// Only status "1" counts as success. The reloaded list places the repay button on
				// the next unpaid phase.
				if ("1".equals(status)) {
					Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_LONG).show();
					requestData();
				} else {
					try {
						// The failure message arrives URL-encoded and is decoded first; a decoding
						// error is caught and printed, so no toast appears.
						Toast.makeText(getApplicationContext(), URLDecoder.decode(message), Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Results other than RESULT_OK, such as a cancelled page, are ignored.
				break;
			}
		}
	}
	
	/**
	 * Views are set up in onCreate, so these base hooks are left empty.
	 */
	@Override
	protected void initView() {
	}

	@Override
	protected void initListener() {
	}
	 

}
