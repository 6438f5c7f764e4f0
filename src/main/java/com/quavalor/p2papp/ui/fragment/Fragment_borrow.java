/*
 * Shows a pull-to-refresh list of loan products in two groups, personal then company, and sends a
 * tapped product either to the investment screen or through log-in, payment and profile checks to
 * the loan application form. Loading chains two product-list requests. The personal request
 * rebuilds datas as an empty header entry plus its products and sets personaProductsCount. The
 * company request then appends a second empty header entry and its products and installs a fresh
 * adapter. Both the adapter and jump rely on this layout, with the company header at index
 * personaProductsCount + 1.
 */
package com.quavalor.p2papp.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sohu.sdk.common.toolbox.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.control.http.RequestManagerZK.IResponseCallBack;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Activity_inputInfo;
import com.quavalor.p2papp.ui.Activity_invest;
import com.quavalor.p2papp.ui.Activity_personalData;
import com.quavalor.p2papp.ui.Activity_product;
import com.quavalor.p2papp.ui.Activity_login;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.GetPersonDataRequest;
import net.quavalor.p2p.fep.message.protocol.SearchProductListRequest;

/**
 * 借款的界面
 */
public class Fragment_borrow extends Fragment_base implements OnClickListener,
		OnRefreshListener2<ListView> {

	private final String TAG = Fragment_borrow.class.getSimpleName();
	/**
	 * layout01 and list are only used by startHttpBorrow, which hides layout01 while its request
	 * runs and fills list with product names.
	 */
	LinearLayout layout01;
	LinearLayout layout02;
	LinearLayout layout03;
	ListView list;

	private ImageView btn_back;
	private Handler handler;
	/**
	 * Application context set in onAttach; startHttpBorrow builds its ArrayAdapter with it.
	 */
	private Context mContext;
    /**
     * Number of personal products in datas: index 0 is the personal header, indices 1 to this
     * value are personal products, and this value plus one is the company header.
     */
    private int personaProductsCount;

    private PullToRefreshListView lv_product;
	/**
	 * Rows shown by the adapter, rebuilt on every load; the two header entries are empty maps, and
	 * product entries hold the server fields read in getView and are passed whole to the next
	 * screen.
	 */
	List<HashMap<String, String>> datas;
	private MBorrowAdapter mBorrowAdapter;

	int count = 0;

	private HashMap<String, String> payTypeMap = new HashMap<String, String>();

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	/**
	 * Called only after both product requests succeed, so datas is complete when the new adapter
	 * first asks for getCount; it also registers this fragment for pull events.
	 */
	private void initListView() {
		mBorrowAdapter = new MBorrowAdapter();
		lv_product.setAdapter(mBorrowAdapter);
		lv_product.setOnRefreshListener(this);
		lv_product.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 - 1 is used as the datas index; header rows of type 1 are ignored, and only
				// product rows of type 2 or 3 reach jump.
				switch (mBorrowAdapter.getItemViewType(arg2 - 1)) {
				case 2:
				case 3:
					jump(arg2 - 1);

				default:
					break;
				}
			}
		});
	}

	class MBorrowAdapter extends BaseAdapter {

		/**
		 * With personaProductsCount 2, positions 0 and 3 are headers, 1 and 5 give 2, and 2 and 4
		 * give 3; both product types use the same layout, so the split only alternates the type.
		 */
		@Override
		public int getItemViewType(int position) {
			// 1 为标题行，2、3 为产品行
			if (position == 0||position==personaProductsCount+1) {
				return 1;
			} else if (position % 2 != 0) {
				return 2;
			} else {
				return 3;
			}
		}

		@Override
		public int getViewTypeCount() {
			// Types 1 to 3 are returned, and each one must stay below this count.
			return 4;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is not reused, so no text from
			// an earlier row carries over.
			switch (getItemViewType(position)) {
			case 1:
				convertView = View.inflate(getContext(),
						R.layout.fragment_borrow_item_icon, null);
				ImageView ivImageView = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				// Index 0 is the personal header, hidden when the personal request returned no
				// products; the other header position gets the company icon.
				if (position==0) {
					ivImageView.setImageResource(R.drawable.borrow_personal);
					if (personaProductsCount==0) {
						ivImageView.setVisibility(View.GONE);
					}
				} else {
					ivImageView.setImageResource(R.drawable.borrow_company);
				}
				break;
			case 2:
			case 3:
				HashMap<String, String> map = datas.get(position);
				convertView = View.inflate(getContext(),
						R.layout.fragment_borrow_item_right, null);
				TextView view = (TextView) convertView
						.findViewById(R.id.iv_borrow_iconNum);
				TextView tvTermRight = (TextView) convertView.findViewById(R.id.tvTermRight);
				TextView tv_titleTextView = (TextView) convertView
						.findViewById(R.id.tv_borrow_title);

				TextView tv_borrow_moneyRange = (TextView) convertView
						.findViewById(R.id.tv_borrow_moneyRange);

				TextView tv_borrow_time = (TextView) convertView
						.findViewById(R.id.tv_borrow_time);

				TextView tv_borrow_interestRange = (TextView) convertView
						.findViewById(R.id.tv_borrow_interestRange);

				TextView tv_borrow_payType = (TextView) convertView
						.findViewById(R.id.tv_borrow_payType);

				// Any exception, for example from a missing repaytype or termunit value, is caught
				// and printed, so the row still appears with the fields set before the failure.
				try {

					tv_titleTextView.setText(map.get("name"));

					// Amount bounds pass through StringUtil.rawIntStr2IntStr and interest bounds
					// through CommonUtil.getTwoPoint before being joined with a dash.
					tv_borrow_moneyRange.setText(StringUtil
							.rawIntStr2IntStr(map.get("amountlimitb"))
							+ "-"
							+ StringUtil.rawIntStr2IntStr(map
									.get("amountlimite")));

					tv_borrow_time.setText(map.get("borrowtermb") + "-"
							+ map.get("borrowterme"));

					tv_borrow_interestRange.setText(CommonUtil
							.getTwoPoint(map.get("interestrateb"))
							+ "%"+"-"+CommonUtil.getTwoPoint(map.get("interestratee"))+"%");

					// Only codes 1, 2 and 3 get a label; any other code leaves the pay-type text
					// empty.
					String repayTypeStr = map.get("repaytype");
					String repayType = "";
					if (repayTypeStr.equals("1")) {
						repayType = "按期付息，到期还本";
					} else if (repayTypeStr.equals("2")) {
						repayType = "一次性还本付息";
					} else if (repayTypeStr.equals("3")) {
						repayType = "等额本息";
					}
					tv_borrow_payType.setText(repayType);

					// A unit containing 天 shows days; any other unit shows months.
					if (map.get("termunit").contains("天")) {
						tvTermRight.setText("天");
					} else {
						tvTermRight.setText("个月");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
			return convertView;
		}
	}

	/**
	 * position is a datas index. With personaProductsCount 3 the company header is at 4, so
	 * position 5 gives 5 - 3 = 2 > 1 and opens the investment screen, while position 3 gives 0 and
	 * goes through the personal checks.
	 */
	private void jump(int position) {

		if (position - personaProductsCount > 1) {
			// 跳转到企业项目
			Intent intent = new Intent();
			// The whole row map goes in as companyData; HashMap is Serializable, so it fits an
			// intent extra.
			intent.putExtra("companyData", datas.get(position));
			intent.setClass(getActivity(), Activity_invest.class);
			startActivity(intent);

		} else {

			// Not logged in: the positive button opens the log-in screen.
			if (!ZKBCApplication.getInstance().isHasLogin()) {
				// 提示是否去登录
				new AlertDialog.Builder(getContext())
						.setTitle("温馨提示")
						.setMessage("请登录")
						.setNegativeButton("否",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								})
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										startActivity(new Intent(getActivity(), Activity_login.class));
									}
								}).show();
				// The loan checks below run only for a logged-in user, on a later tap.
				return;
			} else {

				// The payment mode picks the check: with llzf the real-name status decides,
				// otherwise the third-party pay account must be registered.
				if (AppConstants.PAYTYPE.equals("llzf")) {

					// isrealname is parsed as an integer; 0 (not verified) and 2 (under review)
					// stop here with a toast, and any other value lets the flow continue.
					Integer isreInteger = Integer.valueOf(ZKBCApplication
							.getInstance().getP2pUser().getIsrealname());
					switch (isreInteger) {
					case 0:
						ZUtils.customToast(getContext(), "您还未身份认证，请先进行身份认证");
						return;

					case 2:
						ZUtils.customToast(getContext(), "您的身份认证还未通过审核,无法借款");
						return;

					default:
						break;
					}
				} else {
					// A blank status and any status other than 已注册 both stop the flow with the
					// same hint.
					if (StringUtil.isBlank(ZKBCApplication.getInstance()
							.getP2pUser().getPayaccountstat())) {
						DialogUtil.showHintDialog(getContext(), "您还没有注册第三方支付账号，不能借款",false);
						return;
					}
					if (!ZKBCApplication.getInstance().getP2pUser()
							.getPayaccountstat().equals("已注册")) {
						DialogUtil.showHintDialog(getContext(), "您还没有注册第三方支付账号，不能借款",false);
						return;
					}	
				}

				// Reached only when every check above has passed.
				requestInfoIsHaveFinish(position);
			}
		}
	}

	/**
	 * Asks the server which profile sections are filled in before opening the application form;
	 * position is read again when the reply arrives, so it indexes whatever datas holds at that
	 * moment.
	 */
	private void requestInfoIsHaveFinish(final int position) {
		DialogUtil.showLoading(getContext());
		GetPersonDataRequest request = new GetPersonDataRequest();
		request.setSessionId(ZKBCApplication.getInstance().getP2pUser()
				.getSessionId());
		RequestManagerZK requestManagerZK = new RequestManagerZK();
		requestManagerZK.startHttpRequest(getContext(), request,
				new IResponseCallBack() {

					@Override
					public void onSuccess(Model_responseResult response) {
						DialogUtil.dismisLoading();
						HashMap<String, String> responseMap = response.responseMap;
						String ishaveperinfo = responseMap.get("ishaveperinfo");
						String ishaveworkinfo = responseMap
								.get("ishaveworkinfo");
						String ishavemoneyinfo = responseMap
								.get("ishavemoneyinfo");
						String ishaveconectinfo = responseMap
								.get("ishaveconectinfo");
						String isuploadinfo = responseMap.get("isuploadinfo");

						Intent intent = new Intent();
						// Any of the five flags equal to 0 sends the user to the personal data
						// screen instead of the form.
						if (ishaveperinfo.equals("0")
								|| ishaveworkinfo.equals("0")
								|| ishavemoneyinfo.equals("0")
								|| ishaveconectinfo.equals("0")
								|| isuploadinfo.equals("0")) {

							Toast.makeText(getContext(), "您的基本资料未完成,请完善",
									Toast.LENGTH_SHORT).show();
							intent.setClass(getContext(),
									Activity_personalData.class);
							startActivity(intent);
						} else {
							// Profile complete but no e-mail on the user: a hint is shown and no
							// screen opens.
							if (StringUtil.isBlank(ZKBCApplication
									.getInstance().getP2pUser()
									.getEmail())) {
								DialogUtil
										.showHintDialog(getContext(),
												"您还未进行邮箱绑定，不能借款，请先到pc端进行邮箱绑定");
							} else {
								intent.setClass(getContext(),
										Activity_inputInfo.class);
								intent.putExtra("map", datas.get(position));
								startActivity(intent);
							}
						}
					}

					@Override
					public void onFailure(Model_responseResult errorMsg) {
						// Both failure callbacks only close the loading dialog, leaving the user
						// on this list.
						DialogUtil.dismisLoading();
					}

					@Override
					public void failure() {
						DialogUtil.dismisLoading();
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtils.d(TAG, "onCreate:" + savedInstanceState);
		super.onCreate(savedInstanceState);
		// With retain off, the fragment is recreated on configuration changes, and onViewCreated
		// loads the list again.
		setRetainInstance(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// handleMessage only reposts message 0 three seconds later, so the loop runs from resume
		// until onPause clears it, without touching the list.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// 发消息
				super.handleMessage(msg);
				handler.sendEmptyMessageDelayed(0, 3000);
			}
		};
		handler.sendEmptyMessageDelayed(0, 3000);

	}

	@Override
	public void onPause() {
		super.onPause();
		// A null token removes every pending message, which stops the three-second loop; onResume
		// creates a new Handler each time.
		if (handler != null) {
			// 将所有的消息 移除
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is only inflated here; onViewCreated finds the list and starts the load.
		View view = inflater.inflate(R.layout.fragment_borrow, container, false);
		return view;
	}

	/**
	 * 切换返回按钮的可见性
	 */
	public void setTitleBarBack() {
		if (btn_back.getVisibility() != View.VISIBLE) {
			btn_back.setVisibility(View.VISIBLE);
		} else {
			btn_back.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lv_product = (PullToRefreshListView) view.findViewById(R.id.lv_product);

		// Starts the personal request, which chains the company request.
		startHttpBorrowFirst0();
	}

	/**
	 * 获取个人借款的 产品
	 */
	public void startHttpBorrowFirst0() {
		// Type 0 asks for personal products; the loading dialog shown here stays up until the
		// company request succeeds or either request fails.
		SearchProductListRequest slr = new SearchProductListRequest();
		slr.setType("0");
		DialogUtil.showLoading(getActivity());
		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("productList");
		rm.startHttpRequest(getActivity(), slr, new IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				// datas is replaced, not cleared, so a refresh starts again from the personal
				// header.
				datas = new ArrayList<HashMap<String, String>>();
				// 个人借款标题行的占位项
				datas.add(new HashMap<String, String>());
				
				if (null != response.responseListMap) {
					System.out.println("个人借款数目---"
							+ response.responseListMap.size());
					if (response.responseListMap.size() > 0) {
						// 把产品种类名称 存起来
						
						datas.addAll(response.responseListMap);
					}
	                     // Minus one for the header entry: 4 entries give 3 personal products, and
	                     // an empty or null list gives 0.
	                     personaProductsCount=datas.size()-1;
				} else {
					System.out.println("response.responseListMap == null");
					personaProductsCount=datas.size()-1;
				}
				// The adapter is null on the first load; on a refresh the old adapter is notified
				// before the company rows arrive.
				if (mBorrowAdapter != null) {
					mBorrowAdapter.notifyDataSetChanged();
				}
				// The company request starts only after this one succeeds, so company rows always
				// follow the personal group.
				startHttpBorrowFirst1();

			}

			@Override
			public void onFailure(Model_responseResult errorMsg) {
				// On failure the chain stops, the dialog closes and the refresh indicator is
				// reset.
				DialogUtil.dismisLoading();
				lv_product.onRefreshComplete();
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				lv_product.onRefreshComplete();
			}
		});
	}

	/**
	 * 获取企业借款的 产品
	 */
	public void startHttpBorrowFirst1() {
		SearchProductListRequest slr = new SearchProductListRequest();
		// Type 1 asks for company products.
		slr.setType("1");

		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("productList");
		rm.startHttpRequest(getActivity(), slr, new IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult response) {
				// Closes the dialog opened in startHttpBorrowFirst0.
				DialogUtil.dismisLoading();
				// 企业借款标题行的占位项
				datas.add( new HashMap<String, String>());
				// The company header entry is added even when no company products come back, so
				// the company header row always shows.
				if (null != response.responseListMap) {
					datas.addAll(response.responseListMap);
				}

				lv_product.onRefreshComplete();
		      // A new adapter is set after both groups have arrived, so the first load never shows
		      // only half of the data.
		      initListView();
			}

			@Override
			public void onFailure(Model_responseResult errorMsg) {
				DialogUtil.dismisLoading();
				lv_product.onRefreshComplete();
			}

			@Override
			public void failure() {
				DialogUtil.dismisLoading();
				lv_product.onRefreshComplete();
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The application context outlives the hosting activity, so it can be kept in a field.
		mContext = activity.getApplicationContext();

	}

	/**
	 * Registers this fragment as click listener on the borrow layouts; onClick maps the student
	 * and company layouts to fixed indices for jump.
	 */
	public void initView(View view) {
		ll_borrow_company = (LinearLayout) view
				.findViewById(R.id.ll_borrow_company);

		ll_borrow_personal_student = (LinearLayout) view
				.findViewById(R.id.ll_borrow_personal_student);
		ll_borrow_company.setOnClickListener(this);
		ll_borrow_personal_money.setOnClickListener(this);
		ll_borrow_personal_student.setOnClickListener(this);
	}

	class LayoutOnClickListener implements OnClickListener {

		int id = 0;

		public LayoutOnClickListener(int id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (id) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
			}
		}
	}

	/**
	 * Loads personal products into the plain list as names only and sizes the list to fit every
	 * row; layout01 is hidden while the request runs and shown again on failure.
	 */
	private void startHttpBorrow() {
		SearchProductListRequest slr = new SearchProductListRequest();
		slr.setType("0");

		DialogUtil.showLoading(getActivity());
		layout01.setVisibility(View.GONE);
		RequestManagerZK rm = new RequestManagerZK();
		rm.setListFlag("productList");
		rm.startHttpRequest(getActivity(), slr, new IResponseCallBack() {

			@Override
			public void onSuccess(Model_responseResult message) {

				final Model_responseResult response = message;
				List<HashMap<String, String>> listMap = response.responseListMap;

				List<String> listStr = new ArrayList<String>();
				// listStr keeps the order of responseListMap, so a tapped position indexes the
				// same product map.
				for (int i = 0; i < listMap.size(); i++) {

					listStr.add(listMap.get(i).get("name"));
				}

				ArrayAdapter<String> aa = new ArrayAdapter<String>(mContext,
						R.layout.item_view, R.id.tv_name, listStr);

				int totalHeight = 0;

				for (int i = 0; i < aa.getCount(); i++) {

					View mView = aa.getView(i, null, list);
					// makeMeasureSpec(0, 0) has mode UNSPECIFIED, so each row reports its natural
					// height; three rows of 40 px give a total of 120.
					mView.measure(MeasureSpec.makeMeasureSpec(0, 0),

					MeasureSpec.makeMeasureSpec(0, 0));

					totalHeight += mView.getMeasuredHeight();

					LogUtils.i("itemHeight", "itemHeight" + totalHeight);

				}

				list.setAdapter(aa);
				ViewGroup.LayoutParams params = list.getLayoutParams();

				// Setting the height to the sum lets the list show all rows without scrolling.
				params.height = totalHeight;

				list.setLayoutParams(params);

				DialogUtil.dismisLoading();

				list.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						HashMap<String, String> map = new HashMap<String, String>();
						// The row is copied into a new map before being sent to Activity_product,
						// started with request code 1001.
						map.putAll(response.responseListMap.get(position));
						Intent intent = new Intent();
						intent.putExtra("map", map);
						intent.setClass(getActivity(), Activity_product.class);
						startActivityForResult(intent, 1001);
					}
				});

			}

			@Override
			public void onFailure(Model_responseResult errorMsg) {

				layout01.setVisibility(View.VISIBLE);

			}

			@Override
			public void failure() {
				layout01.setVisibility(View.VISIBLE);
			}
		});
		return;
	}

	LinearLayout ll_borrow_company;
	LinearLayout ll_borrow_personal_money;
	LinearLayout ll_borrow_personal_student;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// jump reads these fixed indices against personaProductsCount: with 0 personal products, 3
		// takes the company branch and 1 the personal one.
		case R.id.ll_borrow_personal_student:
			jump(3);
			break;

		case R.id.ll_borrow_company:
			jump(1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down reloads both groups through the same chained requests.
		startHttpBorrowFirst0();
	}

	/**
	 * Pull-up has no action; only pull-down reloads.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
}
