/*
 * Adapts a list of string maps to rows of activity_minecollect_item, showing each map's loantitle,
 * favoriteTime and favoriteStatus entries. getView reuses recycled rows through a ViewHolder
 * stored in the row's tag, so the three TextViews are looked up only once per inflated row.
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

/**
 * Lists favourited loans (getCloselyList rows): title, time of favouriting and status.
 */
public class Adapter_Collect extends BaseAdapter {

	private Context mContext;
	private List<HashMap<String, String>> datas;

	public Adapter_Collect(Context context, List<HashMap<String, String>> datas) {
		mContext = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows nothing before data arrives; getItem and
		// getView still assume a list is present.
		return datas != null ? datas.size() : 0;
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.activity_minecollect_item, null);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_collect_title);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries the holder that was set when it was inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> map = datas.get(position);
		// A key missing from the map yields null, which leaves that TextView empty.
		viewHolder.tvTitle.setText(map.get("loantitle"));
		viewHolder.tvTime.setText(map.get("favoriteTime"));
		viewHolder.tvStatus.setText(map.get("favoriteStatus"));
		return convertView;
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvTime;
		TextView tvStatus;
	}
}
