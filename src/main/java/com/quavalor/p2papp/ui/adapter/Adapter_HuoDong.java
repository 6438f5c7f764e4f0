/*
 * Feeds activity (HuoDongBean) rows to a list view, reusing row views through a holder kept in
 * each view's tag. updateView swaps the whole list and asks the view to redraw, and getCount reads
 * that same list, so a null list shows no rows. On first inflation a row's banner is sized to the
 * screen; each bind then sets the banner image, title and end marker from the bean at that
 * position.
 */
package com.quavalor.p2papp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.util.CommonUtil;

import java.util.ArrayList;

import net.quavalor.p2p.fep.message.protocol.HuoDongBean;

/**
 * 活动列表adapter
 */
public class Adapter_HuoDong extends BaseAdapter {
	public Context context;
	ArrayList<HuoDongBean> huoDongBeanArrayList;

	public Adapter_HuoDong(Context context, ArrayList<HuoDongBean> huoDongBeanArrayList) {
		this.context = context;
		this.huoDongBeanArrayList = huoDongBeanArrayList;
	}

	// 修改数据
	public void updateView(ArrayList<HuoDongBean> thedataList) {
		this.huoDongBeanArrayList = thedataList;
		// Makes the list re-query getCount and getView against the new list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return huoDongBeanArrayList != null ? huoDongBeanArrayList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return huoDongBeanArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// 用view.setTag设置holder优化listview
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(context, R.layout.activity_item, null);
			holder.img_title = (TextView) convertView.findViewById(R.id.img_title);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv);
			holder.img_end = (ImageView) convertView.findViewById(R.id.img_end);

			//设置图片宽度为屏幕宽度减去边距，高度按338:190等比显示图片
			//求android屏幕宽度
			int screenwidth = context.getResources().getDisplayMetrics().widthPixels;
			// Width is screen width minus 10dp rounded to pixels, and height keeps a 338:190
			// ratio. For example, 1080px at density 3 gives 1080 - 30 = 1050 wide and 1050*190/338
			// = 590 high (integer division).
			int imagewidth = screenwidth - (int) (context.getResources().getDisplayMetrics().density * 10 + 0.5);
			int imageheight = imagewidth * 190 / 338;

			// The cast requires iv's parent in activity_item to be a LinearLayout; the size is set
			// only at inflation, and reused rows keep it.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
			lp.width = imagewidth;
			lp.height = imageheight;
			holder.iv.setLayoutParams(lp);
            // 将ViewHolder存储在View中
			convertView.setTag(holder);
		} else {
			// 从View中取出ViewHolder
			holder = (ViewHolder) convertView.getTag();
		}
		//取数据
		HuoDongBean huoDongBean = (HuoDongBean)getItem(position);
		//设置活动图片，标题，状态
		if(huoDongBean != null) {
			// Image and title are set only when present. A reused row with an empty banner or
			// title is cleared instead.
			if (!TextUtils.isEmpty(huoDongBean.getBannerId() )) {
				// The image URL is the configured "website" value, then the fixed picture path,
				// then the banner id as the name parameter.
				String url1 = CommonUtil.getValue("website")+"/static/activityPic/activityPicture?name=";
				String url = url1+ huoDongBean.getBannerId();
				ImageLoader.getInstance().displayImage(url, holder.iv);
			} else {
				// Cancelling first stops a pending load for the row's previous item from landing
				// in this reused view.
				ImageLoader.getInstance().cancelDisplayTask(holder.iv);
				holder.iv.setImageDrawable(null);
			}
			if(!TextUtils.isEmpty(huoDongBean.getTitle())) {
				holder.img_title.setText(huoDongBean.getTitle());
			} else {
				holder.img_title.setText("");
			}
			String status = huoDongBean.getStatus();
			// A null status leaves the marker as the reused row last had it.
			if (status != null) {
				if (status.equals("1")) {
					holder.img_end.setVisibility(View.GONE);
				} else if (status.equals("2")) {
					holder.img_end.setVisibility(View.GONE);
				} else
					holder.img_end.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Caches the three child views found once per inflated row, so later binds skip findViewById.
	 */
	class ViewHolder{
		TextView img_title;
		ImageView iv;
		ImageView img_end;
	}
}
