package com.quavalor.p2papp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renrofen.p2papp.R;

/**
 * Small 3x3 preview of a gesture pattern. The key names the chosen dots by their index, one
 * character each: '0' is the top left dot, '8' the bottom right one.
 */
public class LockAdapter extends BaseAdapter {

	private Context mContext;
	private String key = "";

	public LockAdapter(Context context) {
		mContext = context;
	}

	public void setKey(String key) {
		this.key = key == null ? "" : key;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return 9;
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
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		boolean chosen = key.indexOf((char) ('0' + position)) >= 0;
		imageView.setSelected(chosen);
		imageView.setImageResource(chosen ? R.drawable.point_seleted : R.drawable.point_default);
		return imageView;
	}
}
