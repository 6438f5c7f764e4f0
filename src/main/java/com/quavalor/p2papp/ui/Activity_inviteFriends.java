/*
 * Shows an invite-friends screen as a pull-to-refresh list whose first three rows are fixed header
 * rows, with invited friends listed below them. Loading runs as a chain: the invite-code request
 * stores the share link and text, and only when it succeeds is the friend-list request sent. That
 * second request fills the counts, the reward total and the shared datas list, then notifies the
 * adapter. Both pull directions restart the whole chain. The invite button in the first header row
 * opens the share dialog, unless a failed request left an error message, in which case that
 * message is shown instead.
 */
package com.quavalor.p2papp.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_inviteFriend;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.GetInviteCodeRequest;
import net.quavalor.p2p.fep.message.protocol.GetInviteFriendListRequest;

/**
 * 
 * 邀请好友
 * 
 * 加载下拉上拉刷新 listview
 * 默认的3个条目(按照顺序),下面才是正常加载的
 * 
 */
public class Activity_inviteFriends extends Activity_base  implements
		PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener{

	private PullToRefreshListView lv_product;
	private MyInviteFriendsAdapter adapter;
	/**
	 * 刷新的标志 
	 * 1表示下拉刷新
	 * 默认为下拉
	 */
	private int refreshFlag = 1;
	/**
	 * Set from the status message of a failed request and cleared when the friend list loads;
	 * while it is not blank, the invite button shows it instead of sharing.
	 */
	private String errorMsg;
	
	/**
	 * Values shown in the first header row; they stay null until the friend list loads, and the
	 * adapter shows "0" in the meantime.
	 */
	private String personCount = null;
	private String inviteTotalRewardCount = null;
	/**
	 * Integer part of the reward total, cut in the friend-list callback; this is the value the
	 * first header row displays.
	 */
	private String inviteTotalRewardCount1 = null;

	/**
	 * Share link and share text taken from the invite-code response; showShare reads both.
	 */
	private String codeUrl = null;
	private String strContent = null;
	/**
	 * Friend rows; list position p maps to index p - 3 here because of the three header rows.
	 */
	private ArrayList<Model_inviteFriend> datas = new ArrayList<Model_inviteFriend>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitefriends);
		
		setTitleBack();
		setTitleText("邀请好友");
		
		initView();
		initListener();
	}
	/**
	 * 分享
	 */
	private void showShare() {
		ShareSDK.initSDK(getContext());
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl(codeUrl);
		oks.setText(strContent + codeUrl);
		String pathString = getContext().getFilesDir().getPath() + "/test.jpg";
		File cachedFile = new File(pathString);
		// The image is written from the share_icon drawable into the app files directory once and
		// reused on later shares; it is rewritten only when the file is missing or empty.
		if (!cachedFile.exists() || cachedFile.length() <= 0) {// 文件不存在或者大小为0
			File file = new File(getContext().getFilesDir().getPath(),"test.jpg");
			Bitmap bm = BitmapFactory.decodeResource(getResources(),R.drawable.share_icon);

			try {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} finally {
					// Closing in finally releases the stream even when compress throws; an
					// IOException is only printed, and sharing goes on with the same path.
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}// 存为jpg图片
		}
		// 分享的图片
		oks.setSilent(true);
		oks.setImagePath(getContext().getFilesDir().getPath() + "/test.jpg");
		// url链接
		oks.setUrl(codeUrl);
		// comment是我对这条分享的评论
		oks.setComment("大赞");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(codeUrl);

		// 启动分享GUI
		oks.show(getContext());
	}
	
	@Override
	protected void initView() {
		lv_product = (PullToRefreshListView) findViewById(R.id.lv_product);
		adapter = new MyInviteFriendsAdapter();
		lv_product.setAdapter(adapter);
		
		// BOTH lets either pull gesture reach onPullDownToRefresh or onPullUpToRefresh below.
		lv_product.setMode(PullToRefreshBase.Mode.BOTH);//按住上或者下都可以刷新 
		
		lv_product.setOnRefreshListener(this);
		lv_product.setOnItemClickListener(this);
		 
		// The first load starts right after the adapter is set, so the header rows show their "0"
		// defaults until data arrives.
		startRequestDataFromNet();
	}
	
	
	/**
	 * 获取邀请码
	 * 从网络获取数据
	 */
	private void startRequestDataFromNet() {
		String sessionId = ZKBCApplication.getInstance().getP2pUser().sessionId;
		// This loading dialog stays open through the second request; it is dismissed in the
		// friend-list callbacks or in this request's onFailure.
		DialogUtil.showLoading(this);
		GetInviteCodeRequest request = new GetInviteCodeRequest();
		// 设置请求参数
		request.setSessionId(sessionId);
		RequestManagerZK zk = new RequestManagerZK();
		zk.startHttpRequest(this, request, new RequestManagerZK.IResponseCallBack() {
			@Override
			public void onSuccess(Model_responseResult response) {
				HashMap<String, String> map = response.responseMap;
				codeUrl = map.get("code");
				strContent = map.get("desc");
				// The friend list is requested only after the share data has arrived, so sharing
				// data and counts come from one chain.
				startRequestFriendsList();
			}
			
			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				// Ends the pull indicator so a gesture that triggered this load does not keep
				// spinning.
				lv_product.onRefreshComplete();
				errorMsg = response.statusMessage;
				Toast.makeText(Activity_inviteFriends.this, "暂无数据", Toast.LENGTH_SHORT).show();
				
			}
			@Override
			public void failure() {
				
			}
		});
	}
	 
	
	/**
	 * 邀请的好友列表
	 */
	protected void startRequestFriendsList() {
		GetInviteFriendListRequest getInviteFriendRequest = new GetInviteFriendListRequest();
		getInviteFriendRequest.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);

		RequestManagerZK zk = new RequestManagerZK();
		zk.setListFlag("inviteFriendList");
		zk.startHttpRequest(this, getInviteFriendRequest, new RequestManagerZK.IResponseCallBack() {
			@Override
			public void onSuccess(Model_responseResult response) {
				DialogUtil.dismisLoading();
				// Clearing the message lets the invite button share again after an earlier
				// failure.
				errorMsg = null;
				HashMap<String, String> responseMap = response.responseMap;
				personCount = responseMap.get("invitenum");
				// Strips quotes from the count, e.g. "\"5\"" becomes "5".
				personCount = personCount.replace("\"", "");
				inviteTotalRewardCount = responseMap.get("invitemoney");
				// Keeps only the integer part of the reward total, e.g. "120.50" becomes "120"; a
				// whole number such as "120" stays. Quotes are stripped after the cut.
				int point = inviteTotalRewardCount.indexOf(".");
				inviteTotalRewardCount1 = point < 0 ? inviteTotalRewardCount : inviteTotalRewardCount.substring(0, point);
				inviteTotalRewardCount1 = inviteTotalRewardCount1.replace("\"", "");
				
				List<HashMap<String, String>> listMaps = response.responseListMap;
				lv_product.onRefreshComplete();
				// An empty or missing list leaves datas and the adapter untouched, so rows from an
				// earlier load stay on screen.
				if (listMaps != null && listMaps.size() != 0) {
					// The shown code sets refreshFlag only to 1, so every non-empty response
					// replaces the rows rather than appending to them.
					if (refreshFlag == 1) {
						datas.clear();
					}
				
					for(HashMap<String, String> hashMap: listMaps){	
				    	String nickname = hashMap.get("mobile");
				    	String redmoneyamount = hashMap.get("redmoneyamount");
				    	String inviteeregdate = hashMap.get("registertime"); 
				    	String way = hashMap.get("way");
				    	String realname = hashMap.get("realname"); // 真实姓名
				    	String moneystatus = hashMap.get("moneystatus"); // 状态
				    	// Drops a ".00" ending, e.g. "50.00" becomes "50", while "50.50" stays as
				    	// it is.
				    	if(redmoneyamount.contains(".00")){
				    		redmoneyamount = redmoneyamount.substring(0, redmoneyamount.indexOf("."));
				        }
				    	
				    	Model_inviteFriend model= new Model_inviteFriend(nickname, redmoneyamount, inviteeregdate, way, realname, moneystatus);
				    	datas.add(model);
					}
					
					// The header rows are redrawn only through this call, so the counts and total
					// set above reach the screen only when at least one friend row arrives.
					adapter.notifyDataSetChanged();
				}
				
			}
			
			@Override
			public void onFailure(Model_responseResult response) {
				DialogUtil.dismisLoading();
				lv_product.onRefreshComplete();
				errorMsg = response.statusMessage;
				Toast.makeText(Activity_inviteFriends.this, "暂无数据", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void failure() {
				
			}
		});
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 makes the next non-empty list response replace the rows.
		refreshFlag = 1;
		startRequestDataFromNet();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up reloads the same full chain instead of a next page, and the toast is shown on
		// every pull-up.
		startRequestDataFromNet();
		Toast.makeText(getApplicationContext(), "已经到底啦", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Positions 0 to 2 are fixed rows and friend rows follow; getCount adds 3 and getView reads
	 * datas at position - 3. Each call inflates a new view and never reuses convertView.
	 */
	class MyInviteFriendsAdapter extends BaseAdapter{

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;

			// Type 0 is the visible header with count, total and invite button; type 1 is a reward
			// row set to GONE; type 2 is an empty hidden layout; type 3 is a friend row.
			switch (getItemViewType(position)) {
			case 0:
				view = View.inflate(getApplicationContext(), R.layout.item_lv_invitefriends_top1, null);
				
				TextView tv_inviteFriendsCount = (TextView) view.findViewById(R.id.tv_personCount);
						if (personCount != null) {
							tv_inviteFriendsCount.setText(personCount);
						}else {
							tv_inviteFriendsCount.setText("0");
						}
				TextView invitemoney = (TextView) view.findViewById(R.id.invitemoney);
				 if(inviteTotalRewardCount1 != null){
					 invitemoney.setText(inviteTotalRewardCount1);
				 }else{
					 invitemoney.setText("0");
				 }
				Button button_yaoqing = (Button) view.findViewById(R.id.button_yaoqing);
				button_yaoqing.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (StringUtils.isNotBlank(errorMsg)) {
							DialogUtil.showHintDialog(Activity_inviteFriends.this,errorMsg);
						} else {
							showShare();
						}
					}
				});
				
				// Writes "0" into a blank count after drawing; the next friend-list load
				// overwrites it.
				if (StringUtils.isBlank(personCount)) {
					personCount = "0";
				}
				break;
			case 1:
				view = View.inflate(getApplicationContext(), R.layout.item_lv_invitefriends_top, null);

				// 该条目隐藏
				view.setVisibility(View.GONE);


				TextView tv_inviteTotalRewardCount = (TextView) view.findViewById(R.id.tv_inviteRewardCount);
				// A blank total is replaced by "0" and shown as "0元" in this hidden row.
				if (StringUtils.isBlank(inviteTotalRewardCount)) {
					inviteTotalRewardCount = "0";
				}
				tv_inviteTotalRewardCount.setText(inviteTotalRewardCount+"元");
				break;
			case 2:
				view = new LinearLayout(getApplicationContext());
				view.setVisibility(View.GONE);
				break;
			default:
				// For example, position 3 shows datas[0] and position 4 shows datas[1].
				Model_inviteFriend friend = datas.get(position - 3);
				view = View.inflate(getApplicationContext(), R.layout.item_lv_invitefriends, null);
				
				TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
				TextView tv_inviteRewardCount = (TextView) view.findViewById(R.id.tv_inviteRewardCount);
				TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

				tv_name.setText(friend.getName());
				tv_time.setText(CommonUtil.getDate(friend.getTime(),2));

				TextView realname = (TextView) view.findViewById(R.id.realname);
				realname.setText(friend.getRealname());

				TextView moneystatus = (TextView) view.findViewById(R.id.moneystatus);
				moneystatus.setText(friend.getMoneystatus());

				break;
			}
			return view;
		}

		@Override
		public int getCount() {
			return datas.size() + 3;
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
		public int getViewTypeCount() {
			// 有4种类型的条目
			return 4;
		}

		/**
		 * Must return values from 0 up to getViewTypeCount() - 1, because ListView keeps a
		 * separate recycle pool for each type.
		 */
		@Override
		public int getItemViewType(int position) {
			switch (position) {
			case 0:
				return 0;

			case 1:
				return 1;

			case 2:
				return 2;
			default:
				return 3;
			}
		}
	}
}
