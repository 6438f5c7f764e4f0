/*
 * Fills item_debt_transfer rows from a list of string maps, with searchtype choosing which map
 * keys go into the two value columns. The caller sets listMap and searchtype with their setters
 * before the list asks for rows; getCount reads only listMap. Each getView call inflates a new
 * row, stores its views in the adapter's fields and fills them, so those fields always point at
 * the most recently built row.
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

public class Adapter_debtTransfer extends BaseAdapter {
	public Context context;
	String searchtype;
	List<HashMap<String, String>> listMap;
	private TextView tvTitle;
	private TextView tvNeedBack;
	private TextView tvSoldPrice;
	private TextView tvSoldFee;
	private TextView tvDo;
	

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

	public Adapter_debtTransfer(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a position before setListMap
		// is called.
		return listMap != null ? listMap.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0; getView reads listMap by position itself
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused. Every row comes from a fresh inflate, so no text or
		// visibility from another row can carry over.
		View view = View.inflate(context, R.layout.item_debt_transfer, null);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvNeedBack = (TextView) view.findViewById(R.id.tvNeedBack);
		tvSoldPrice = (TextView) view.findViewById(R.id.tvSoldPrice);
		tvSoldFee = (TextView) view.findViewById(R.id.tvSoldFee);
		tvDo = (TextView) view.findViewById(R.id.tvDo);
		if (listMap != null) {
			// searchtype is dereferenced whenever listMap is non-null, so it must be set before
			// the first row is drawn. Codes 0, 1, 20 and 21 pick the map keys; any other code
			// leaves the inflated row's texts as the layout gives them.
			if (searchtype.equals("0")) {
				// All four branches hide tvSoldFee and tvSoldPrice, so only tvNeedBack and tvDo
				// carry values, and their meaning changes with the code.
				tvSoldFee.setVisibility(View.GONE);
				tvSoldPrice.setVisibility(View.GONE);
				/* 转让中 */
				tvTitle.setText(CommonUtil.getTitleSub(listMap.get(position)
						.get("title")));
				tvNeedBack.setText(listMap.get(position).get("principalinterest"));
				tvDo.setText(listMap.get(position).get("lefttermcount"));
			}else if(searchtype.equals("1")){
				/*已转让  */
				tvSoldFee.setVisibility(View.GONE);
				tvSoldPrice.setVisibility(View.GONE);
				tvTitle.setText(CommonUtil.getTitleSub(listMap.get(position)
						.get("title")));
				tvNeedBack.setText(listMap.get(position).get("soldprice"));
				tvDo.setText(listMap.get(position).get("fee"));
			}else if(searchtype.equals("20")){
				/* 转让成功(转出) */
				tvSoldFee.setVisibility(View.GONE);
				tvSoldPrice.setVisibility(View.GONE);
				tvTitle.setText(CommonUtil.getTitleSub(listMap.get(position)
						.get("title")));
				// For code 20, soldprice goes in tvNeedBack and tradeTime in tvDo. Code 21 below
				// puts the same two keys the other way round.
				tvNeedBack.setText(listMap.get(position).get("soldprice"));
				tvDo.setText(listMap.get(position).get("tradeTime"));
			}else if(searchtype.equals("21")){
				/*转让成功(转入)  */
				tvSoldPrice.setVisibility(View.GONE);
				tvSoldFee.setVisibility(View.GONE);
				
				tvTitle.setText(CommonUtil.getTitleSub(listMap.get(position)
						.get("title")));
				tvNeedBack.setText(listMap.get(position).get("tradeTime"));
				tvDo.setText(listMap.get(position).get("soldprice"));
			}
		}

		
		return view;
	}

}
