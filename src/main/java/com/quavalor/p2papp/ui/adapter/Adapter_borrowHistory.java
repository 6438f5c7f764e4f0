/*
 * Lists a user's borrowing records, with the row layout and fields chosen by searchType. Type "1"
 * uses a layout showing the next repay date and planned term amount, plus two click targets that
 * open the loan detail screen or the repayment screen for that row's loanid. Types "2", "3" and
 * "4" share a second layout showing progress or interest rate and the raw amount. setSearchType
 * must be given one of "1" to "4" before rows are drawn.
 */
package com.quavalor.p2papp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.ui.Activity_companyProductDetial2;
import com.quavalor.p2papp.ui.Activity_loanPhaseRepay;
import com.quavalor.p2papp.util.CommonUtil;

import java.util.HashMap;
import java.util.List;

public class Adapter_borrowHistory extends BaseAdapter {

	public Context context;
	TextView tvTime;
	TextView tvAmount;
	TextView tvInterest;
	TextView tvTitle;
	LinearLayout linearlayout;
	List<HashMap<String, String>> listMap;
	private Button bt_repay;
	String searchType;

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public Adapter_borrowHistory(Context context) {
		this.context = context;
	}

	public List<HashMap<String, String>> getListMap() {
		return listMap;
	}

	public void setListMap(List<HashMap<String, String>> listMap) {
		this.listMap = listMap;
	}

	@Override
	public int getCount() {
		// The count follows listMap, and a null list gives no rows.
		return listMap != null ? listMap.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = null;
		// Each call inflates a new row; convertView is not reused.
		if (searchType.equals("1")) {
			view = View.inflate(context, R.layout.item_borrowhistory_adapter,
					null);
			// 还款时间
			tvTime = (TextView) view.findViewById(R.id.tvTime);
			tvTime.setText(listMap.get(position).get("nextrepaydate"));
			// 按钮：还款
			bt_repay = (Button) view.findViewById(R.id.bt_repay);
			// 借款信息
			linearlayout = (LinearLayout) view
					.findViewById(R.id.ll_item_borrow_leftcontainer);
			// position is final, so both listeners look up that row's loanid in the current
			// listMap at click time.
			linearlayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String loanId = listMap.get(position).get(
							"loanid");
					// 跳转到产品详情页面
					Intent intent = new Intent(context,
							Activity_companyProductDetial2.class);
					intent.putExtra("loanId", loanId);
					// 不予显示借款人信息
					intent.putExtra("showBorrowPersonInfo", false);
					context.startActivity(intent);

				}
			});
			bt_repay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context,
							Activity_loanPhaseRepay.class);
					intent.putExtra("loanId",
							listMap.get(position).get("loanid"));
					context.startActivity(intent);
				}
			});
			// 借款价格
			tvAmount = (TextView) view.findViewById(R.id.tvAmount);
			// Appends the 元 unit to the planned term amount, so "500" shows as "500元".
			tvAmount.setText( (listMap.get(position).get(
					"plannedtermamount"))+"元");
		} else if (searchType.equals("2")) {
			view = View.inflate(context, R.layout.item_borrowhistory_adapter1,
					null);
			tvInterest = (TextView) view.findViewById(R.id.tvInterest);
			// Type "2" shows progress as given, while types "3" and "4" append % to the "intrest"
			// value, so "12" shows as "12%".
			tvInterest.setText( listMap.get(position).get("progress"));
		} else if (searchType.equals("3")) {
			view = View.inflate(context, R.layout.item_borrowhistory_adapter1,
					null);
			tvInterest = (TextView) view.findViewById(R.id.tvInterest);
			tvInterest.setText(listMap.get(position).get("intrest")+"%");
		} else if (searchType.equals("4")) {
			view = View.inflate(context, R.layout.item_borrowhistory_adapter1,
					null);
			tvInterest = (TextView) view.findViewById(R.id.tvInterest);
			tvInterest.setText( listMap.get(position).get("intrest")+"%");
		}
		// 借款标题
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		// The title goes through CommonUtil.getTitleSub for every type, so both layouts must
		// contain tvTitle.
		tvTitle.setText(CommonUtil.getTitleSub(listMap.get(position)
				.get("title")));

		// Type "1" has already filled tvAmount with the 元 suffix; the other types show the raw
		// "amount" field in the second layout's tvAmount.
		if (!searchType.equals("1")) {
			tvAmount = (TextView) view.findViewById(R.id.tvAmount);
			tvAmount.setText( listMap.get(position).get("amount"));
		}
		return view;
	}

}
