/*
 * Fills item_disterse_record rows from string maps, with searchtype "1", "2" or "3" choosing which
 * amount and date appear. Callers set listMap and searchtype through the setters before rows are
 * drawn. getView inflates a new row on every call and keeps that row's views in the adapter's
 * fields.
 */
package com.quavalor.p2papp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.util.CommonUtil;

import java.util.HashMap;
import java.util.List;

public class Adapter_disperseRecord extends BaseAdapter {
	public Context context;
	List<HashMap<String, String>> listMap;
	String searchtype;
	TextView tvTitle;
	TextView tvTime;
	TextView tvAmount;
	TextView tvMiddle;

	public List<HashMap<String, String>> getListMap() {
		return listMap;
	}

	public void setListMap(List<HashMap<String, String>> listMap) {
		this.listMap = listMap;
	}

	public String getSearchtype() {
		return searchtype;
	}

	public void setSearchtype(String searchtype) {
		this.searchtype = searchtype;
	}

	public Adapter_disperseRecord(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(context, R.layout.item_disterse_record, null);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvTime = (TextView) view.findViewById(R.id.tvTime);
		tvAmount = (TextView) view.findViewById(R.id.tvAmount);
		tvMiddle = (TextView) view.findViewById(R.id.tvMiddle);
		// listMap must be non-null here. getCount returns 0 for a null list, so rows are only
		// requested once a list is set. The else branch clears all four texts, including tvTime,
		// which none of the branches above fills.
		if (listMap.size() > 0) {
			tvTitle.setText(CommonUtil.getTitleSub(listMap.get(position).get(
					"title")));
			if (searchtype.equals("1")) {
				// 投资成功
				tvMiddle.setVisibility(View.VISIBLE);
				// Appends 元 to the amount string as received, so "500" shows as "500元".
				tvAmount.setText(listMap.get(position).get("investamount")
						+ "元");
				// Takes the first ten characters of investdate, so the value must be at least ten
				// long. The result goes to CommonUtil.getDate with mode 2, while nextrepaydate
				// below uses mode 1.
				String time = listMap.get(position).get("investdate")
						.substring(0, 10);
				tvMiddle.setText(CommonUtil.getDate(time, 2));
			} else if (searchtype.equals("2")) {
				// 回款中
				tvMiddle.setVisibility(View.VISIBLE);
				String time = listMap.get(position).get("nextrepaydate")
						.substring(0, 10);
				tvMiddle.setText(CommonUtil.getDate(time, 1));
				tvAmount.setText(listMap.get(position).get("nextamount") + "元");
			} else if (searchtype.equals("3")) {
				// 还款完成
				tvMiddle.setVisibility(View.VISIBLE);
				tvAmount.setText(listMap.get(position).get("investamount")
						+ "元");
				String time = listMap.get(position).get("investdate")
						.substring(0, 10);
				tvMiddle.setText(CommonUtil.getDate(time, 2));
			}
		} else {
			tvTitle.setText("");
			tvTime.setText("");
			tvAmount.setText("");
			tvMiddle.setText("");
		}
		return view;
	}

}
