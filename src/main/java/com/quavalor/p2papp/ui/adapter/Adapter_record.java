/*
 * Fills item_invest_record rows from string maps describing investments: a device icon, a masked
 * investor, an optional redMoney badge, the creation time and the amount. Rows are recycled
 * through a ViewHolder stored in the row's tag, and getView reads each map through getItem. Rows
 * inflate with mContext, which only the Context constructor sets.
 */
package com.quavalor.p2papp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrofen.p2papp.R;

import java.util.HashMap;
import java.util.List;

public class Adapter_record extends BaseAdapter{

	public  Context mContext;
	
	TextView tvInvestor;
	
	TextView tvCreatetime;
	TextView tvAmount;
	List<HashMap<String, String>> listMap;

	public Adapter_record() {
		
	}
	public Adapter_record(Context context) {
		mContext = context;
	}

	public List<HashMap<String, String>> getListMap() {
		return listMap;
	}

	public void setListMap(List<HashMap<String, String>> listMap) {
		this.listMap = listMap;
	}

	@Override
	public int getCount() {
		return listMap != null ? listMap.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw map, which getView casts back to HashMap<String, String>.
		return listMap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_invest_record, null);

			viewHolder.iv_device = (ImageView) convertView.findViewById(R.id.iv_device);
			viewHolder.tvInvestor = (TextView) convertView.findViewById(R.id.tvInvestor);
			viewHolder.tv_youhuaiquan = (TextView) convertView.findViewById(R.id.tv_youhuaiquan);
			viewHolder.tvCreatetime = (TextView) convertView.findViewById(R.id.tvCreatetime);
			viewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		HashMap<String, String> map = (HashMap<String, String>) getItem(position);
		
		// A userDevice of "1" gets invest_icon05 and any other value gets invest_icon06. Both
		// branches set an image, so a recycled row never keeps the previous row's icon.
		if (map.get("userDevice").equals("1")) {
			viewHolder.iv_device.setImageResource(R.drawable.invest_icon05);
		}else{
			viewHolder.iv_device.setImageResource(R.drawable.invest_icon06);
		}
		// Keeps characters 0–1 and 8–10 of investor with four stars between them, so "abcdefghijk"
		// shows as "ab****ijk". The investor string must have at least 11 characters.
		viewHolder.tvInvestor.setText(map.get("investor").substring(0,2) + "****" +
				map.get("investor").substring(8,11));
		// The value "无" hides the badge with INVISIBLE, which keeps its space in the layout; any
		// other value becomes the badge text. Each branch sets visibility because a recycled row
		// may still show the previous row's badge.
		if (!map.get("redMoney").equals("无")) {
			viewHolder.tv_youhuaiquan.setVisibility(View.VISIBLE);
			viewHolder.tv_youhuaiquan.setText(map.get("redMoney"));
		}else{
			viewHolder.tv_youhuaiquan.setVisibility(View.INVISIBLE);
		}
		// Reads listMap directly; this is the same map that getItem returned above.
		viewHolder.tvCreatetime.setText(listMap.get(position).get("createtime"));
		viewHolder.tvAmount.setText(listMap.get(position).get("amount"));
		
		
		return convertView;
	}

	
	class ViewHolder{
		ImageView iv_device;
		TextView tvInvestor;
		TextView tv_youhuaiquan;
		TextView tvCreatetime;
		TextView tvAmount;
	}
}
