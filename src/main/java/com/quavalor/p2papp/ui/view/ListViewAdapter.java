/*
 * Feeds a message list with swipeable rows. getView wraps each message's row layout in a SlideView
 * and fills in the type, send time and read state. It wires a tap on the row to open the detail
 * screen and the delete button to a server request. The adapter is also each row's slide listener,
 * and through openRow it closes the last opened row when another one slides.
 */
package com.quavalor.p2papp.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_msg;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.ui.Activity_msgDetail;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.ArrayList;

import net.quavalor.p2p.fep.message.protocol.DeletMessageRequest;

/**
 * 消息中心列表: one SlideView row per message (type, time, read state). Tapping a row opens
 * Activity_msgDetail; swiping it left shows 删除, which deletes the message on the server and then
 * drops the row.
 */
public class ListViewAdapter extends BaseAdapter implements SlideView.OnSlideListener {
	private Context context;
	private String sessionId;
	private ArrayList<Model_msg> datas = new ArrayList<Model_msg>();
	/** The row left open, closed when another one opens. */
	private SlideView openRow;

	public ListViewAdapter(Context context, String sessionId) {
		this.context = context;
		this.sessionId = sessionId;
	}

	/**
	 * Keeps the caller's list itself, so a deletion below also removes the message from that list;
	 * nothing is redrawn until notifyDataSetChanged is called.
	 */
	public void setDatas(ArrayList<Model_msg> datas) {
		this.datas = datas;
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
		SlideView row = (SlideView) convertView;
		// A row is built only when none is recycled; the inflated content is kept as the tag so
		// the tap listener can be set on it.
		if (row == null) {
			row = new SlideView(context);
			View item = View.inflate(context, R.layout.listview_item, null);
			row.setContentView(item);
			row.setTag(item);
			row.findViewById(R.id.top_holder).setVisibility(View.GONE);
			row.setOnSlideListener(this);
		}
		// A recycled row may still be slid open from its earlier message, so it is closed before
		// being filled.
		row.shrink();
		final Model_msg msg = datas.get(position);
		((TextView) row.findViewById(R.id.tv_type)).setText(msg.getMessagetype());
		((TextView) row.findViewById(R.id.tv_time)).setText(msg.getSendtime());
		((TextView) row.findViewById(R.id.tv_status)).setText("1".equals(msg.getIsread()) ? "已读" : "未读");
		final SlideView slideView = row;
		((View) row.getTag()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on an open row only closes it.
				if (slideView.getScrollX() != 0) {
					slideView.shrink();
					return;
				}
				Intent intent = new Intent(context, Activity_msgDetail.class);
				intent.putExtra("id", msg.getId());
				intent.putExtra("content", msg.getContent());
				context.startActivity(intent);
			}
		});
		row.findViewById(R.id.delete_holder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete(msg);
			}
		});
		return row;
	}

	/**
	 * The loading dialog is closed on success, on a reported failure and on a failed request
	 * alike; only success removes the row.
	 */
	private void delete(final Model_msg msg) {
		DeletMessageRequest request = new DeletMessageRequest();
		request.setSessionId(sessionId);
		request.setId(msg.getId());
		DialogUtil.showLoading(context);
		new RequestManagerZK().startHttpRequest(context, request,
				new RequestManagerZK.IResponseCallBack() {
					@Override
					public void onSuccess(Model_responseResult response) {
						DialogUtil.dismisLoading();
						datas.remove(msg);
						notifyDataSetChanged();
					}

					@Override
					public void onFailure(Model_responseResult response) {
						DialogUtil.dismisLoading();
					}

					@Override
					public void failure() {
						DialogUtil.dismisLoading();
					}
				});
	}

	@Override
	public void onSlide(View view, int status) {
		// The previous row closes when a different row moves, and a row becomes openRow only when
		// it reports SLIDE_STATUS_ON.
		if (openRow != null && openRow != view) {
			openRow.shrink();
		}
		if (status == SLIDE_STATUS_ON) {
			openRow = (SlideView) view;
		}
	}
}
