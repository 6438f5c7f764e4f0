/*
 * Fills item_money_flow rows, one money-flow record per string map, with the record type name,
 * creation time, loan title and amount. listMap comes through setListMap before the list is drawn,
 * and getView inflates a new row for each call.
 */
package com.quavalor.p2papp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrofen.p2papp.R;

import java.util.HashMap;
import java.util.List;

public class Adapter_moneyFlow extends BaseAdapter {
	public Context context;
	String recordtype;
	List<HashMap<String, String>> listMap;
	TextView tvTitle;
	TextView tvTime;
	TextView tvProject;
	TextView tvAmount;
	

	public List<HashMap<String, String>> getListMap() {
		return listMap;
	}

	public void setListMap(List<HashMap<String, String>> listMap) {
		this.listMap = listMap;
	}

	public String getRecordtype() {
		return recordtype;
	}

	public void setRecordtype(String recordtype) {
		this.recordtype = recordtype;
	}

	public Adapter_moneyFlow(Context context) {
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
		View view = View.inflate(context, R.layout.item_money_flow, null);
		// With a null list getCount is 0, so this branch is the normal path whenever rows are
		// requested.
		if (listMap != null) {
			tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			tvTime = (TextView) view.findViewById(R.id.tvTime);
			tvProject = (TextView) view.findViewById(R.id.tvProject);
			tvAmount = (TextView) view.findViewById(R.id.tvAmount);
			String s = listMap.get(position).get("recordtype");
			tvTitle.setText(listMap.get(position).get("recordtypename"));
			tvTime.setText(listMap.get(position).get("createtime"));
			// A title under 20 characters shows whole. Anything longer, including exactly 20,
			// keeps its first 20 characters plus "...", so a 25-character title shows 20
			// characters followed by "...". loantitle must be present in every map.
			tvProject
					.setText(listMap.get(position).get("loantitle").length() < 20 ? listMap
							.get(position).get("loantitle")
							: listMap.get(position).get("loantitle")
									.substring(0, 20) + "...");
			// The amount is shown exactly as the map holds it, with no formatting or unit.
			tvAmount.setText(listMap.get(position).get("amount"));

		}

		return view;
	}

}
