/*
 * Feeds a grid or list view from a list of Model_adapterFragmentMine items, one cell per item,
 * each showing an image, a left label and a right label. getView inflates a cell only when no
 * recycled view is offered, caches its three child views in a ViewHolder stored as the view's tag,
 * and reads that holder back when the view is reused.
 */
package com.quavalor.p2papp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.model.Model_adapterFragmentMine;

import java.util.List;

public class MinGreadViewAdapter extends BaseAdapter
{

	private Context			mContext;		// 上下文对象

	private LayoutInflater	mInflater;		// 布局样式

	private List<Model_adapterFragmentMine> models;

	/**
	 * The list is kept by reference, and getCount and getView read it on every call.
	 */
	public MinGreadViewAdapter(Context context, List<Model_adapterFragmentMine> models)
	{

		this.mContext = context;

		this.mInflater = LayoutInflater.from(context);

		this.models = models;
	}

	// 获取数据模型的条数
	@Override
	public int getCount()
	{
		return models.size();
	}

	@Override
	public Object getItem(int position)
	{

		return models.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		ViewHolder mHolder = null;
		if (convertView == null) {

			mHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.adapter_fragment_mine_gv, null);

			mHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_top);

			mHolder.tv_bottomLeft = (TextView) convertView.findViewById(R.id.tv_bottomLeft);

			mHolder.tv_bottomRight = (TextView) convertView.findViewById(R.id.tv_bottomRight);

			convertView.setTag(mHolder);
		} else {

			mHolder = (ViewHolder) convertView.getTag();
		}

		Model_adapterFragmentMine model = models.get(position);

		mHolder.iv_icon.setImageResource(model.getImageId());

		mHolder.tv_bottomLeft.setText(model.getLeftString());

		// A null right value shows a fixed placeholder text instead of an empty label.
		if (model.getRightString() == null) {

			mHolder.tv_bottomRight.setText("暂无数据");
		} else {
			mHolder.tv_bottomRight.setText(model.getRightString());
		}
		return convertView;
	}

	private class ViewHolder
	{

		ImageView	iv_icon;
		TextView	tv_bottomLeft;
		TextView	tv_bottomRight;
	}

}
