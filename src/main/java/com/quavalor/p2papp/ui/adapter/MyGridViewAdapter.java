/*
 * Shows each Model_img as a grid cell and appends one extra cell at the end for adding a photo.
 * getView chooses by position: the last position gets icon_add, an item whose url is null gets the
 * jiazai picture, and any other item is loaded by Universal Image Loader into the cell's
 * ImageView.
 */
package com.quavalor.p2papp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavalor.p2papp.model.Model_img;
import com.renrofen.p2papp.R;

import java.util.ArrayList;

/**
 * Grid of uploaded photos, loaded from their urls, followed by one "add" cell. A photo still
 * being uploaded (no url yet) shows the loading picture.
 */
public class MyGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Model_img> datas;

	public MyGridViewAdapter(Context context, ArrayList<Model_img> datas) {
		mContext = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// One more than the data: with 3 images the grid has 4 cells, positions 0-2 for images and
		// 3 for the add cell; an empty list still shows the add cell.
		return datas.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no data item, so it reports null.
		return position < datas.size() ? datas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.grid_view_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imgView);
		// A recycled cell may still have a load pending for its old url; cancelling it keeps that
		// image from landing on the new position.
		ImageLoader.getInstance().cancelDisplayTask(imageView);
		if (position == datas.size()) {
			imageView.setImageResource(R.drawable.icon_add);
		} else if (datas.get(position).getUrl() == null) {
			imageView.setImageResource(R.drawable.jiazai);
		} else {
			ImageLoader.getInstance().displayImage(datas.get(position).getUrl(), imageView);
		}
		return convertView;
	}
}
