/*
 * Backs a list view with rows built from three parallel lists (image URL, name and status), all
 * read at the same position. The row count follows the status list only, so the URL and name lists
 * must be at least as long as it. Each getView call loads the row image through the shared
 * ImageLoader, sets the name, and shows the end marker unless status is "1" or "2".
 */
package com.quavalor.p2papp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrofen.p2papp.R;

import java.util.List;

public class Adapter_Activity extends BaseAdapter {
	public Context context;
	TextView img_title;
	ImageView iv;
	ImageView img_end;
	List<String> imgUrls;
	List<String> name;
	List<String> status;

	public Adapter_Activity(Context context, List<String> imgUrls,
			List<String> name, List<String> status) {
		this.context = context;
		this.imgUrls = imgUrls;
		this.name = name;
		this.status = status;
	}

	// 修改数据
	public void setData(List<String> status) {
		this.status = status;
	}

	// 获取数据
	public List<String> getData() {
		return status;
	}

	@Override
	public int getCount() {
		return status != null ? status.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return imgUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.out.println("getview");
		// convertView is ignored, so every call inflates a new row and overwrites the shared view
		// fields with that row's children.
		View view = View.inflate(context, R.layout.activity_item, null);
		img_title = (TextView) view.findViewById(R.id.img_title);
		iv = (ImageView) view.findViewById(R.id.iv);
		img_end = (ImageView) view.findViewById(R.id.img_end);

		ImageLoader.getInstance().displayImage(imgUrls.get(position), iv);

		img_title.setText(name.get(position));
		if (status != null) {
			// Status "1" and "2" both hide the end marker; any other value, such as "3", shows it.
			if (status.get(position).equals("1")) {
				img_end.setVisibility(View.GONE);
			} else if (status.get(position).equals("2")) {
				img_end.setVisibility(View.GONE);
			} else
				img_end.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
