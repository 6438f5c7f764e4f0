/*
 * Lists points-shop goods in item_lv_shopmall rows showing picture, name, price in points and
 * time, and runs the exchange for a tapped good. getView binds each row through a ViewHolder and
 * sets a fresh click listener that captures that row's good. exchange() shows the loading dialog
 * and sends ScoreExchangeRequest with the good's id and the logged-in user's session. On success
 * it subtracts the price from useIntegrateCount and toasts the remainder; that count is this
 * adapter's own copy, seeded by the constructor.
 */
package com.quavalor.p2papp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.Model_shopMallGood;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.renrofen.p2papp.R;

import java.util.List;

import net.quavalor.p2p.fep.message.protocol.ScoreExchangeRequest;

/**
 * Points-shop goods. Each cell has an exchange button that sends scoreExchange for the good;
 * on success the usable points drop by the good's price.
 */
public class MyShopMallAdapter extends BaseAdapter {

	private Context mContext;
	private List<Model_shopMallGood> datas;
	/**
	 * Points the user can still spend; starts at the constructor's value and drops after each
	 * successful exchange, e.g. 500 less a good of 120 points leaves 380.
	 */
	private int useIntegrateCount;

	public MyShopMallAdapter(Context context, List<Model_shopMallGood> datas, int useIntegrateCount) {
		mContext = context;
		this.datas = datas;
		this.useIntegrateCount = useIntegrateCount;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_lv_shopmall, null);
			viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_showMall1);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tvPoints = (TextView) convertView.findViewById(R.id.tv_integrateCount);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.btnExchange = (Button) convertView.findViewById(R.id.btn_submit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Model_shopMallGood good = datas.get(position);
		// picpath is a path under the site, like the banner pictures.
		ImageLoader.getInstance().displayImage(CommonUtil.getValue("website") + good.getPicpath(), viewHolder.ivPic);
		viewHolder.tvName.setText(good.getGoodsname());
		viewHolder.tvPoints.setText(good.getPoints() + "积分");
		viewHolder.tvTime.setText(good.getTime());
		// The listener is replaced on every bind; otherwise a recycled row would keep exchanging
		// the good it first showed.
		viewHolder.btnExchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exchange(good);
			}
		});
		return convertView;
	}

	private void exchange(final Model_shopMallGood good) {
		DialogUtil.showLoading(mContext);
		ScoreExchangeRequest request = new ScoreExchangeRequest();
		request.setId(good.getId());
		// Needs a logged-in user, because the session id comes from the application's current P2P
		// user.
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser().getSessionId());
		new RequestManagerZK().startHttpRequest(mContext, request, new RequestManagerZK.IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				// Only the local count changes; the rows are not rebound.
				useIntegrateCount -= good.getPoints();
				Toast.makeText(mContext, "兑换成功，剩余积分" + useIntegrateCount, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailure(Model_responseResult response) {
			}

			@Override
			public void failure() {
				// failure() closes the loading dialog without showing a message.
				DialogUtil.dismisLoading();
			}
		});
	}

	class ViewHolder {
		ImageView ivPic;
		TextView tvName;
		TextView tvPoints;
		TextView tvTime;
		Button btnExchange;
	}
}
