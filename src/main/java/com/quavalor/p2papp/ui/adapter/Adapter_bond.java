/*
 * Shows transferable bond rows from a list of string maps, one map per row, keyed by title, type,
 * rate, remaining terms, price and collection value. setData sets the list and getCount follows
 * it. getView inflates a new row on every call and fills it from the map at that position. Some
 * values are shortened or stripped of a trailing unit before display.
 */
package com.quavalor.p2papp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class Adapter_bond extends BaseAdapter {
	public Context context;
	private TextView tv_title;
	private TextView tv_interest;
	private TextView tv_term;
	private TextView tv_amount;
	private TextView tv_now;
	private TextView tv_type;
	private ImageView icon1;
	private ImageView icon2;
	List<HashMap<String, String>> listMap;

	public Adapter_bond(Context context) {
		this.context = context;
	}

	// 修改数据
	public void setData(List<HashMap<String,String>> listMap) {
		// Does not notify the view; the new list shows only when the list next queries the
		// adapter.
		this.listMap = listMap;
	}

	// 获取数据
	public List<HashMap<String,String>> getData() {
		return listMap;
	}

	@Override
	public int getCount() {
		return listMap != null ? listMap.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//布局
		View view = View.inflate(context, R.layout.item_bondadapter,  null);
		//实例化组件
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_interest = (TextView) view.findViewById(R.id.tv_interest);
		tv_term = (TextView) view.findViewById(R.id.tv_term);
		tv_amount = (TextView) view.findViewById(R.id.tv_amount);
		tv_now = (TextView) view.findViewById(R.id.tv_now);
		icon1 = (ImageView) view.findViewById(R.id.iv1);
		icon2 = (ImageView) view.findViewById(R.id.iv2);

		//给item赋值
		if(listMap != null) {
			//名称
			String title = listMap.get(position).get("title");
			String type = listMap.get(position).get("type");
			//分类显示
			icon1.setVisibility(View.INVISIBLE);
			icon2.setVisibility(View.INVISIBLE);
			// The type, title, rate and price keys must be present, since each value is used
			// without a null check.
			if(type.equals("2")) {
				icon1.setVisibility(View.VISIBLE);
			}else if(type.equals("1")) {
				icon2.setVisibility(View.VISIBLE);
			}
			// Titles over 12 characters keep the first 12 plus "...", so a 15-character title
			// becomes 12 characters and the ellipsis.
			if(title.length() > 12 ){
				title = title.substring(0,12) + "...";
			}
			tv_title.setText(title);
			//利率
			String interestStr = listMap.get(position).get("annualinterestrate");
			// If the rate contains %, the last character is dropped, so "8.5%" shows as "8.5".
			if(interestStr.contains("%")){
				interestStr = interestStr.substring(0,interestStr.length()-1);
			}
			tv_interest.setText(interestStr);
			//剩余期数
			String termStr = listMap.get(position).get("lefttermcount");
			tv_term.setText(termStr);
			//转让金额
			String amountStr = listMap.get(position).get("soldprice");
			// The same trimming applies to the price unit, so "1000元" shows as "1000".
			if(amountStr.contains("元")){
				amountStr =  amountStr.substring(0,amountStr.length()-1);
			}
			tv_amount.setText(amountStr);
			//当前价值
			String valueStr = listMap.get(position).get("tobetotalcollection");
			// A blank value leaves tv_now at its layout text; otherwise the text shown is what
			// CommonUtil.getNumFromStr returns.
			if(StringUtil.isNotBlank(valueStr)){

				tv_now.setText(CommonUtil.getNumFromStr(valueStr));
			}
		}
		return view;
	}
}
