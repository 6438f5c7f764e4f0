/*
 * Binds repayment-calendar entries (CalendaDateResponse.DataBean) into rows of the calendar_item
 * layout for a list view. The list arrives through the two-argument constructor or through
 * updateListView, which swaps the list and calls notifyDataSetChanged so the list view asks again
 * for getCount and getView. getView recycles rows through a ViewHolder kept in each row's tag. It
 * fills the title, the date, a paid or unpaid label and an amount from the entry at that position.
 */
package com.quavalor.p2papp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.util.CommonUtil;

import java.util.List;

import net.quavalor.p2p.fep.message.protocol.CalendaDateResponse;

public class Adapter_calendar extends BaseAdapter {

	private Context context;
	private List<CalendaDateResponse.DataBean> datas;

	public Adapter_calendar(Context context) {
		this.context = context;
	}
	
	public Adapter_calendar(Context context, List<CalendaDateResponse.DataBean> datas) {
		this.context = context;
		this.datas = datas;
		// The log reads datas.size(), so this constructor needs a non-null list. The one-argument
		// constructor leaves datas null until updateListView is called, and getCount then reports
		// 0.
		CommonUtil.showLogForI("datas.size()==>" + datas.size());
	}

	public void updateListView(List<CalendaDateResponse.DataBean> datas){
		this.datas = datas;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null or empty list reports no rows, so getView is not asked for any position until a
		// non-empty list is set.
		if (datas == null || datas.size() == 0) {
			return 0;
		}
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// Only a freshly inflated row looks up its five TextViews. A recycled row gets them back
		// from the tag that setTag stored when it was first inflated.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
			viewHolder.calendar_name = (TextView) convertView.findViewById(R.id.calendar_name);
			viewHolder.calendar_money = (TextView) convertView.findViewById(R.id.calendar_money);
			viewHolder.calendar_date = (TextView) convertView.findViewById(R.id.calendar_date);
			viewHolder.calendar_yn = (TextView) convertView.findViewById(R.id.calendar_yn);
			viewHolder.tv_benlixi =  (TextView) convertView.findViewById(R.id.tv_benlixi);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.calendar_name.setText(datas.get(position).getLoanTitle());
		viewHolder.calendar_date.setText(datas.get(position).getDate());
		
		// Status is a string compared with "true", and any other value, including "false", takes
		// the unpaid branch. Both branches set the text and the colour, because a recycled row
		// still carries the previous entry's label and colour.
		if (datas.get(position).getStatus().equals("true")) {
			viewHolder.calendar_yn.setText("已还款");
			viewHolder.calendar_yn.setTextColor(context.getResources().getColor(R.color.color_67ab5e));
		}else{
			viewHolder.calendar_yn.setText("未还款");
			viewHolder.calendar_yn.setTextColor(context.getResources().getColor(R.color.title_red));
		}
		
		// Amounts arrive as strings. A zero principal shows interest only under 利息. Otherwise both
		// are summed to two decimals, e.g. "1000" and "12.5" show 1012.50.
		if (Double.parseDouble(datas.get(position).getPrincipal()) == 0) {
			viewHolder.tv_benlixi.setText("利息");
			// The interest string is shown exactly as received, unlike the summed amount in the
			// other branch, which is formatted.
			viewHolder.calendar_money.setText(datas.get(position).getInterest());
		}else {
			viewHolder.tv_benlixi.setText("本息");
			double parseDouble = Double.parseDouble(datas.get(position).getPrincipal());
			double parseDouble2 = Double.parseDouble(datas.get(position).getInterest());
			double dd = parseDouble + parseDouble2;
			viewHolder.calendar_money.setText(CommonUtil.formatDouble(dd, 2));
		}
		
		return convertView;
	}
	
	/**
	 * Caches a row's TextViews so that binding a recycled row skips findViewById.
	 */
	class ViewHolder{
		TextView calendar_name;
		TextView calendar_money;
		TextView calendar_date;
		TextView calendar_yn;
		/**
		 * 本息
		 */
		TextView tv_benlixi;
	}
}
