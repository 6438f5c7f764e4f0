/*
 * Builds the home tab of the lending app: a banner carousel with page dots, a short list of open
 * loans with per-item countdowns, and shortcut buttons to other tabs and screens. Loading runs as
 * a chain: onViewCreated calls initListener, which (if the network is up) fetches loan types, then
 * the loan list, then the banners, and finally, on a first launch only, the update check. Each
 * step's callbacks start the next one. The list rows, the countdown Timer and list_text are shared
 * state that a refresh clears and rebuilds. onResume and onPause own the Handler that drives the
 * carousel.
 */
package com.quavalor.p2papp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sohu.sdk.common.toolbox.LogUtils;
import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_loanType;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.service.ConfigService;
import com.quavalor.p2papp.system.AppConstants;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Activity_Link;
import com.quavalor.p2papp.ui.Activity_borrow;
import com.quavalor.p2papp.ui.Activity_companyProductDetial2;
import com.quavalor.p2papp.ui.Activity_inviteFriends;
import com.quavalor.p2papp.ui.Activity_personalProductDetial;
import com.quavalor.p2papp.ui.CustomDialog;
import com.quavalor.p2papp.ui.TabHostActivity;
import com.quavalor.p2papp.ui.adapter.Adapter_homeAdvert;
import com.quavalor.p2papp.util.CheckNetWorkUtil;
import com.quavalor.p2papp.util.CheckUpdateUtil;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.quavalor.p2p.fep.message.protocol.BannerClickRequest;
import net.quavalor.p2p.fep.message.protocol.CheckUpdateRequest;
import net.quavalor.p2p.fep.message.protocol.GetLoanUseListRequest;
import net.quavalor.p2p.fep.message.protocol.SearchInvestListRequest;

/**
 * 平台--首页
 */
public class Fragment_home extends Fragment_base implements View.OnClickListener, ViewPager.OnPageChangeListener, PullToRefreshBase.OnRefreshListener<ScrollView> {
    /**
     * Root view inflated in onCreateView, kept so it stays reachable after inflation.
     */
    private View mView;
    //首页轮播列表
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    //首页轮播广告适配器
    private Adapter_homeAdvert adapterHomeAdvert;

    private static final String TAG = Fragment_home.class.getSimpleName();
    /**
     * Read from ConfigService after each successful banner load and used to decide whether the
     * update check runs.
     */
    private boolean mIsFirstStart1;// 判断是否是第一次安装或打开应用
    /**
     * Application context stored in onAttach. It is used for system services, package info, toasts
     * and for the views built for the carousel.
     */
    private Context mContext;

    private ViewPager vp_advert;// 首页轮播广告Layout
    private LinearLayout ll_vp;// 轮播图小圆点
    private TextView tv_amount, tv_term, tv_time, tv_loan_title, tv_interest, tv_jindu, tv_title_bond, tv_interest_bond, tv_term_bond, tv_amount_bond, tv_tip, investTimeUnit, tvPayType, beginAmountStr;
    private LinearLayout woyaotouzi, woyaojiekuan, wodezhanghu, haoyouyaoqing, ll_transferLayout, ll_inverstLayout;
    private ProgressBar horizontal_pb;
    private PullToRefreshScrollView ptr_refresh;

    private Button btn_investnow;
    private boolean boolean_g = true;

    /**
     * Screen size in pixels, filled by getDeviceHeightAndWidth just before the update request
     * sends it.
     */
    private int width, height;
    private int title_h;
    private RelativeLayout title_height;
    /**
     * Image URLs of the current banners, one per page. onPageSelected also uses its size to map a
     * pager position to a dot index.
     */
    private List<String> imgUrls;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate:" + savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置定时器
     */
    private Handler handler;
    /**
     * One shared daemon Timer runs every countdown task of the loan list. It is cancelled and set
     * to null whenever the list is rebuilt or the fragment pauses.
     */
    private Timer timer;
    /**
     * Absolute target time in epoch milliseconds. It is shared by every not-started loan whose
     * open time has already passed, and it is set at most once per list build.
     */
    private long time;// 开始时间，默认两小时 7200000L

    /**
     * 请求贷款类型
     */
    private void requestLoanType() {
        // Asks the server for loan purposes and rebuilds the global AppConstants.loanTypeMaps from
        // them. All three callbacks go on to startRequestNewLoan, so the loan list loads even when
        // this request fails.
        GetLoanUseListRequest request = new GetLoanUseListRequest();
        RequestManagerZK requestService = new RequestManagerZK();
        requestService.setListFlag("loanUseList");
        requestService.startHttpRequest(getContext(), request, new RequestManagerZK.IResponseCallBack() {
            @Override
            public void onSuccess(Model_responseResult response) {
                List<HashMap<String, String>> mapLists = response.responseListMap;
                // A fresh list replaces any earlier one, so repeated calls never accumulate
                // duplicate types.
                AppConstants.loanTypeMaps = new ArrayList<Model_loanType>();
                /**
                 <li>id:uuid</li>
                 <li>name:名称</li>
                 <li>valstring:状态值，1才表示有效</li>
                 */
                if (mapLists != null) {
                    for (HashMap<String, String> tempMap : mapLists) {
                        String typeId = tempMap.get("id");
                        String typeName = tempMap.get("name");
                        // Only the exact string "1" marks a type as displayed; null, blank or any
                        // other value gives false.
                        String shouldBeDisplayStr = tempMap.get("valstring");
                        boolean ToBeDisplayFlag = false;
                        if (StringUtils.isNotBlank(shouldBeDisplayStr)) {
                            if (shouldBeDisplayStr.equals("1")) {
                                ToBeDisplayFlag = true;
                            }
                        }

                        // One model per returned row, in server order. Rows with missing id or
                        // name are still added, with those fields null.
                        Model_loanType mLoanType = new Model_loanType(typeId, typeName, ToBeDisplayFlag);
                        AppConstants.loanTypeMaps.add(mLoanType);
                    }

                    //打印贷款类型集合
                    for (int i = 0; i < AppConstants.loanTypeMaps.size(); i++) {
                        // Debug dump of the collected types to standard output.
                        System.out.println(AppConstants.loanTypeMaps.get(i));
                    }

                }
                //得到贷款类型后,再调用此方法
                startRequestNewLoan();
            }

            // Server-reported error: the loan list is still requested so the home screen is not
            // left empty.
            @Override
            public void onFailure(Model_responseResult response) {
                startRequestNewLoan();
            }

            @Override
            public void failure() {
                startRequestNewLoan();
            }
        });
    }


    /**
     * Countdown buttons of not-started loans, indexed by the order in which initLoanView added
     * them. A timer message's what field is an index into this list.
     */
    private List<Button> list_text;

    @Override
    public void onResume() {
        CommonUtil.showLogForI("Fragment_home==>onResume");
        super.onResume();
        // Recreated on every resume, so countdown indices always start at 0 for the rows built
        // afterwards.
        list_text = new ArrayList<Button>();

        // Carousel ticker bound to the main thread: each message advances the pager one page and
        // re-posts itself, so one pending message means one tick every 5 seconds.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Keeps incrementing the item index; onPageSelected folds the position back into
                // the dot range with a modulo.
                vp_advert.setCurrentItem(vp_advert.getCurrentItem() + 1);
                this.sendEmptyMessageDelayed(0, 5 * 1000);
            }
        };

        // Starts the loop; without this first message the handler would never fire.
        handler.sendEmptyMessageDelayed(0, 5 * 1000);
    }

    /**
     * Stops both periodic sources so nothing updates views while the fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Cancelling also drops every scheduled countdown task; nulling lets initLoanView create a
        // new Timer later.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A null token removes every pending message and callback, which stops the carousel loop
        // until onResume posts again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonUtil.showLogForI("Fragment_home==>onCreateView");
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        return mView;
    }

    /**
     * Order matters: initView must assign the views before initListener can hide them or start the
     * request chain whose callbacks fill them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleText(view, "首页");
        initView(view, savedInstanceState);
        initListener(view);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context is kept rather than the activity, so later uses do not hold the
        // activity itself.
        mContext = activity.getApplicationContext();
    }

    /**
     * Looks up the fixed views of the layout, configures pull-to-refresh and registers this
     * fragment as click handler for the shortcut areas and the transfer block.
     */
    public void initView(View view, Bundle savedInstanceState) {
        // 得到高度
        getheight(view);

        tv_title_bond = (TextView) view.findViewById(R.id.tv_title_bond);
        tv_interest_bond = (TextView) view.findViewById(R.id.tv_interest_bond);
        tv_term_bond = (TextView) view.findViewById(R.id.tv_term_bond);
        tv_amount_bond = (TextView) view.findViewById(R.id.tv_amount_bond);
        vp_advert = (ViewPager) view.findViewById(R.id.vp_advert);
        ll_vp = (LinearLayout) view.findViewById(R.id.ll_vp);
        woyaotouzi = (LinearLayout) view.findViewById(R.id.woyaotouzi);
        woyaojiekuan = (LinearLayout) view.findViewById(R.id.woyaojiekuan);
        wodezhanghu = (LinearLayout) view.findViewById(R.id.wodezhanghu);
        haoyouyaoqing = (LinearLayout) view.findViewById(R.id.haoyouyaoqing);
        RelativeLayout rl_height = (RelativeLayout) view.findViewById(R.id.rl_height);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        ptr_refresh = (PullToRefreshScrollView) view.findViewById(R.id.ptr_refresh);
        // Pull only from the top; a completed pull calls onRefresh on this fragment.
        ptr_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ScrollView refreshableView = ptr_refresh.getRefreshableView();
        ptr_refresh.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        ptr_refresh.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新...");// 松开时
        ptr_refresh.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");// 刷新时
        ptr_refresh.setOnRefreshListener(this);
        ll_inverstLayout = (LinearLayout) view.findViewById(R.id.ll_invest_container);
        ll_transferLayout = (LinearLayout) view.findViewById(R.id.ll_transfer_container);
        // Clicks here reach the ll_transfer_container case of onClick, which opens the transfer
        // detail with debtMap.
        ll_transferLayout.setOnClickListener(this);

        haoyouyaoqing.setOnClickListener(this);
        woyaotouzi.setOnClickListener(this);
        woyaojiekuan.setOnClickListener(this);
        wodezhanghu.setOnClickListener(this);
    }

    /**
     * Returns a third of the screen height left after the title bar, tab bar and status bar. For
     * example, 1920 minus title_h 100, tab bar 150 and status bar 60 leaves 1610, and 1610 / 3
     * gives 536 with integer division.
     */
    @SuppressWarnings("deprecation")
    private int getheight(View view) {
        /** 获取手机屏幕高度，计算 (height-title_h-mTabHost_height-statusBarHeight)/3 **/
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int mHeight = display.getHeight();
        int statusBarHeight = TabHostActivity.statusBarHeight;
        int mTabHost_height = TabHostActivity.mTabHost_height;

        // title_h is used as it stands when this runs; the tab and status bar heights are static
        // values read from TabHostActivity.
        int height = (mHeight - title_h - mTabHost_height - statusBarHeight) / 3;
        return height;
    }

    /**
     * Loads the carousel. It uses the same search parameters as the loan list but with list flag
     * "bannerList", then rebuilds pages and dots and, on a first launch, starts the update check.
     */
    private void startRequestNewLoan1() {
        SearchInvestListRequest silr = new SearchInvestListRequest();
        silr.setSearchtype("0");
        silr.setSearchname("50");
        silr.setIsindex("1");
        silr.setPageno(1);
        silr.setPagesize(6);

        RequestManagerZK service1 = new RequestManagerZK();
        service1.setListFlag("bannerList");

        service1.startHttpRequest(getContext(), silr, new RequestManagerZK.IResponseCallBack() {
            @Override
            public void onSuccess(Model_responseResult response) {
                // Ends the pull-to-refresh spinner first, because this is the last request of the
                // chain started by a refresh.
                ptr_refresh.onRefreshComplete();
                SearchInvestListRequest mSearchInvestListRequest = new SearchInvestListRequest();
                List<HashMap<String, String>> listMap1 = response.responseListMap;
                imgUrls = new ArrayList<String>();
                // With an empty or null result, the old pages and dots stay in place and only the
                // adapter below is replaced.
                if (listMap1 != null && listMap1.size() > 0) {
                    //移除原有页面可能存在的点与页面
                    ll_vp.removeAllViews();
                    // Both containers are emptied so dots and pages from an earlier load do not
                    // stack up with the new ones.
                    vp_advert.removeAllViews();

                    imgUrls.clear();
                    for (int i = 0; i < listMap1.size(); i++) {
                        final HashMap<String, String> map = listMap1.get(i);
                        // Image URL is the configured website root plus "static/pic/banner/", the
                        // row's picture value and a trailing slash.
                        String prefix = CommonUtil.getValue("website");
                        prefix += "static/pic/banner/";
                        String url = prefix + map.get("picture") + "/";
                        imgUrls.add(url);


                        ImageView iv = new ImageView(mContext);
                        int width = getResources().getDisplayMetrics().widthPixels;
                        // Banner pages are full screen width at a 2:1 ratio, for example 1080 by
                        // 540 pixels.
                        int height = width / 2;
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
                        iv.setLayoutParams(lp);
                        // map is final per iteration, so each page's listener opens the link of
                        // its own row.
                        iv.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 广告点击接口
                                sendBannerClickMessage(map.get("uuid"));

                                // Click counting is sent first; the link screen opens regardless
                                // of how that request ends.
                                Intent intent1 = new Intent(getContext(),
                                        Activity_Link.class);

                                String link = map.get("link");
                                // The key "titile" is read and forwarded under that same spelling,
                                // so the receiving activity must use it too.
                                String titile = map.get("titile");
                                intent1.putExtra("link", link);
                                intent1.putExtra("titile", titile);
                                startActivity(intent1);

                            }
                        });
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);

                        imageViews.add(iv);

                        // One dot per banner, drawn by a state selector: enabled marks the current
                        // page, and only the first dot starts enabled.
                        ImageView point = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = 5;
                        point.setLayoutParams(params);
                        point.setImageResource(R.drawable.selectot_points);
                        if (i == 0) {
                            point.setEnabled(true);
                        } else {
                            point.setEnabled(false);
                        }
                        ll_vp.addView(point);
                    }

                }
                // The adapter gets both the page views and the URL list, so the same index selects
                // a view and its image.
                adapterHomeAdvert = new Adapter_homeAdvert(imageViews);
                adapterHomeAdvert.setUrls(imgUrls);
                vp_advert.setAdapter(adapterHomeAdvert);
                vp_advert.setOnPageChangeListener(Fragment_home.this);
                /** 判断是否第一次打开程序 **/
                mIsFirstStart1 = ConfigService.isFirstStart1(getContext());
                if (mIsFirstStart1) {
                    startRequestUpdate();
                }
            }

            @Override
            public void failure() {
                Log.e("tag", "startRequestNewLoan1-failure");

                ptr_refresh.onRefreshComplete();
            }

            @Override
            public void onFailure(Model_responseResult response) {

                Log.e("tag", "startRequestNewLoan1----onFailure");

                ptr_refresh.onRefreshComplete();
            }
        });
    }

    /**
     * 首页轮播点击计数
     */
    public void sendBannerClickMessage(String uuid) {
        // Reports a banner click by uuid as a fire-and-forget request: success is ignored and both
        // failure paths only log.
        BannerClickRequest bannerClickRequest = new BannerClickRequest();

        bannerClickRequest.setUuid(uuid);

        RequestManagerZK service1 = new RequestManagerZK();

        service1.startHttpRequest(getContext(), bannerClickRequest, new RequestManagerZK.IResponseCallBack() {
            @Override
            public void onSuccess(Model_responseResult response) {


            }

            @Override
            public void failure() {
                Log.e("renrofen", "bannerList failure");
            }

            @Override
            public void onFailure(Model_responseResult response) {
                Log.e("renrofen", "bannerList onFailure" + response.statusMessage);
            }
        });

    }

    /**
     * Entry point of the load chain. With no network it shows a toast and hides the loan and
     * transfer blocks, and no request is made.
     */
    public void initListener(View view) {
        boolean checkWeatherNetworkOk = CheckNetWorkUtil.checkWeatherNetworkOk(getActivity());
        if (!checkWeatherNetworkOk) {
            ZUtils.customToast(getActivity(), "请确认网络已连接");
            ll_inverstLayout.setVisibility(View.GONE);
            ll_transferLayout.setVisibility(View.GONE);
        } else {
            //得到贷款类型
            requestLoanType();
        }
    }

    /**
     * 服务器请求借款列表信息
     */
    private void startRequestNewLoan() {
        // Asks for the first page of at most 6 items with fixed search values and list flag
        // "investList".
        SearchInvestListRequest silr = new SearchInvestListRequest();
        silr.setSearchtype("0");
        silr.setSearchname("50");
        silr.setIsindex("1");
        silr.setPageno(1);
        silr.setPagesize(6);

        RequestManagerZK service = new RequestManagerZK();
        service.setListFlag("investList");
        service.startHttpRequest(getActivity(), silr, new RequestManagerZK.IResponseCallBack() {
            @Override
            public void onSuccess(Model_responseResult response) {
                CommonUtil.showLogForI("investList=>" + response.realContent);
                List<HashMap<String, String>> listMap = response.responseListMap;

                //清空借款列表的原有内容
                if (listMap != null && listMap.size() > 0) {
                    // Old rows are cleared only when new data arrives; an empty result leaves them
                    // and just hides the block.
                    ll_inverstLayout.removeAllViewsInLayout();
                    // Resetting hasTimeSet lets the first past-due loan of this build set a new
                    // shared two-hour target.
                    hasTimeSet = false;
                    // Cancels every countdown of the previous rows before new tasks are scheduled
                    // for the new ones.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    for (int i = 0; i < listMap.size(); i++) {
                        HashMap<String, String> map = listMap.get(i);
                        initLoanView(map, i);
                        // All rows are merged into one map, so for each key the value of the last
                        // row wins.
                        loanMap.putAll(map);
                    }
                    ll_inverstLayout.setVisibility(View.VISIBLE);
                    tv_tip.setVisibility(View.VISIBLE);
                } else {
                    // The banner request runs after this branch too; only the failure callbacks
                    // below end the chain.
                    ll_inverstLayout.setVisibility(View.GONE);
                }
                //初始化轮播数据
                startRequestNewLoan1();
            }

            // Stops the refresh spinner; the carousel is not requested on this path.
            @Override
            public void onFailure(Model_responseResult response) {
                ptr_refresh.onRefreshComplete();
            }

            @Override
            public void failure() {
                Log.e("tag", "tartRequestNewLoan---failure");
                ptr_refresh.onRefreshComplete();
            }
        });
    }

    /**
     * 添加一条借款项的view，并赋值
     *
     * @param map 一条借款项的数据
     */
    private void initLoanView(final HashMap<String, String> map, final int tag) {
        Log.e("tag", "initLoanView");
        // Inflates one loan row, fills it from the row map and appends it to ll_inverstLayout. The
        // shared fields below are reassigned per row, so after the loop they point at the last
        // row's widgets.
        View view = View.inflate(getActivity(), R.layout.layout_itme_home, null);
        tv_loan_title = (TextView) view.findViewById(R.id.tv_loan_title);// 标题
        tv_time = (TextView) view.findViewById(R.id.fragment_home_time);
        tv_amount = (TextView) view.findViewById(R.id.tv_amount);// 金额
        tv_interest = (TextView) view.findViewById(R.id.tv_interest);// 利息
        tv_term = (TextView) view.findViewById(R.id.tv_term);// 期限
        horizontal_pb = (ProgressBar) view.findViewById(R.id.horizontal_pb);// 进度条
        tv_jindu = (TextView) view.findViewById(R.id.tv_jindu);// 进度
        investTimeUnit = (TextView) view.findViewById(R.id.investTimeUnit);
        btn_investnow = (Button) view.findViewById(R.id.btn_investnow);
        tvPayType = (TextView) view.findViewById(R.id.tvPayType);
        beginAmountStr = (TextView) view.findViewById(R.id.beginAmountStr);


        // Both known types show the title; any other type leaves the layout's default text.
        String type = map.get("type");

        if (type.equals("1")) {
            tv_loan_title.setText(map.get("title"));
        } else if (type.equals("2")) {
            tv_loan_title.setText(map.get("title"));
        }


        // Keeps only the integer part of the rate text, for example "12.50%" becomes "12.50" by
        // digit extraction and then "12".
        String interestNum = CommonUtil.getNumFromStr((map.get("interest")));
        tv_interest.setText(interestNum.contains(".") ? interestNum.substring(0, interestNum.indexOf(".")) : interestNum);

        // The unit comes from the raw text: a term containing "天" is shown in days, anything else
        // in months.
        String strTerm = map.get("term");
        //判断期限单位
        if (strTerm.contains("天")) {
            investTimeUnit.setText("天");
        } else {
            investTimeUnit.setText("个月");
        }

        String term = (CommonUtil.getNumFromStr(strTerm));
        tv_term.setText(term);


        // The currency suffix is dropped before formatting, for example "50000元" becomes "50000"
        // and is then passed to rawIntStr2IntStr.
        String string = map.get("amount").replace("元", "");
        tv_amount.setText(StringUtil.rawIntStr2IntStr(string));

        tvPayType.setText(map.get("repaytype"));
        beginAmountStr.setText(map.get("beginamount") + "元起投");


        // Progress is applied only when the value contains a dot, for example "45.00" sets the bar
        // to 45 and the label to "45%".
        String pbstr = map.get("progress");
        if (pbstr != null && pbstr.contains(".")) {
            pbstr = pbstr.substring(0, pbstr.indexOf("."));

            horizontal_pb.setProgress(Integer.valueOf(pbstr));
            tv_jindu.setText(Integer.parseInt(pbstr) + "%");
        }


        String status = map.get("status");
        // Below 100 percent the button shows either a countdown or the invest action; at 100 or
        // more it shows the status text.
        if (pbstr == null || Integer.parseInt(pbstr) < 100) {
            if (status.equals("未开始")) {
                //添加定时器
                long tempTime = getMills(map.get("opentime"), "yyyy-MM-dd HH:mm:ss");
                final long loanTime;
                // When the open time has already passed, every such row counts down to the same
                // target, set once two hours from the first such row in this build.
                if (tempTime <= System.currentTimeMillis()) {
                    if (!hasTimeSet) {
                        hasTimeSet = true;
                        time = System.currentTimeMillis() + 2 * 60 * 60 * 1000L;//两小时后开始
                    }
                    loanTime = time;
                } else {
                    loanTime = tempTime;
                }

                // Starts a carousel tick in 3 seconds only if none is pending, so the 5-second
                // loop is not doubled.
                if (!handler.hasMessages(0)) {
                    handler.sendEmptyMessageDelayed(0, 3 * 1000);
                }

                // Read before the button is added, so it equals the button's index in list_text.
                final int textIndex = list_text.size();// 倒计时按钮在 list_text 中的位置
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // Splits the remaining seconds into h/m/s: 3725 seconds gives 1 hour, 2
                        // minutes and 5 seconds, shown as "1小时2分5秒后开始".
                        int leftTime = (int) ((loanTime - System.currentTimeMillis()) / 1000);
                        int hourTime = leftTime / 3600;
                        int minTime = leftTime % 3600 / 60;
                        int secondTime = leftTime % 3600 % 60;

                        // Runs on the timer thread, so the text is handed to timeHandler, which
                        // updates the button on the main thread.
                        Message message = timeHandler.obtainMessage();
                        message.what = textIndex;

                        message.obj = hourTime + "小时" + minTime + "分" + secondTime + "秒后开始";

                        message.sendToTarget();
                    }
                };

                list_text.add(btn_investnow);

                // Daemon timer created lazily by the first countdown row and shared by the rest.
                if (timer == null) {
                    timer = new Timer(true);
                }

                // First tick at once, then every second until the timer is cancelled.
                timer.schedule(task, 0, 1000);
            } else {
                // Started loans get an invest button that opens the product detail with the row's
                // loan id, info type and status.
                btn_investnow.setText("立即投资");
                btn_investnow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(),
                                Activity_companyProductDetial2.class);
                        intent.putExtra("loanId", map
                                .get("loanid"));
                        intent.putExtra("loanInfoType", map
                                .get("loanInfoType"));
                        intent.putExtra("status", map
                                .get("status"));
                        startActivity(intent);
                    }
                });


            }
        } else {
            // Fully funded rows show the server status text and get no button listener here.
            btn_investnow.setText(status);
        }

        ll_inverstLayout.addView(view);


        // Tapping anywhere on the row opens the same detail screen as the invest button.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, Activity_companyProductDetial2.class);
                intent.putExtra("loanId", map
                        .get("loanid"));
                intent.putExtra("loanInfoType", map
                        .get("loanInfoType"));
                intent.putExtra("status", map
                        .get("status"));
                startActivity(intent);
            }
        });

    }

    /**
     * 将一个日期转为毫秒
     */
    public static long getMills(String dateStr, String format) {
        // Parses dateStr with the given SimpleDateFormat pattern in the default time zone and
        // returns epoch milliseconds. A parse error is only printed.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTimeInMillis();
    }

    /**
     * 倒定时器
     */
    private boolean hasTimeSet;
    /**
     * Created with the fragment, so it runs on the thread that constructed it. It writes msg.obj
     * into the list_text button whose index equals msg.what.
     */
    private Handler timeHandler = new Handler() {
        public void handleMessage(Message msg) {
            String string = (String) msg.obj;
            int tag = msg.what;
            // Scans the whole list; only the entry whose index equals the tag is updated, and
            // out-of-range tags change nothing.
            for (int i = 0; i < list_text.size(); i++) {
                if (tag == i) {
                    Button textView = list_text.get(i);
                    textView.setText(string);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        FragmentManager fragmnetManager = getFragmentManager();
        fragmnetManager.beginTransaction();
        Intent intent = new Intent();
        // Invest and account switch tabs 1 and 2 of the hosting TabHostActivity; borrow and invite
        // open new screens.
        switch (v.getId()) {
            /** 我要投资 **/
            case R.id.woyaotouzi:
                ((TabHostActivity) getActivity()).setCurrentTab(1);
                break;
            /** 我要借款 **/
            case R.id.woyaojiekuan:
                intent.setClass(getActivity(), Activity_borrow.class);
                startActivity(intent);
                break;
            /** 我的账户 **/
            case R.id.wodezhanghu:
                ((TabHostActivity) getActivity()).setCurrentTab(2);
                break;
            /** 好友邀请 **/
            case R.id.haoyouyaoqing:
                // The invite screen needs a logged-in user; otherwise only a toast is shown.
                if (ZKBCApplication.getInstance().isHasLogin()) {
                    intent.setClass(mContext, Activity_inviteFriends.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "您尚未登录，请登录", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.ll_transfer_container:
                intent.setClass(mContext, Activity_personalProductDetial.class);
                intent.putExtra("debtMap", debtMap);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Index of the dot that is enabled now, so the next page change can disable it.
     */
    int count = 0;

    /**
     * Maps the pager position to a dot: with 4 banners, position 5 gives 5 % 4 = 1, so dot 0 is
     * disabled and dot 1 enabled.
     */
    @Override
    public void onPageSelected(int position) {
        int curr;
        if (imgUrls != null) {
            // With no URL list yet, three pages are assumed.
            curr = position % imgUrls.size();
        } else
            curr = position % 3;
        ((ImageView) ll_vp.getChildAt(count)).setEnabled(false);
        ((ImageView) ll_vp.getChildAt(curr)).setEnabled(true);
        count = curr;
    }

    /**
     * Reloads the loan list, which chains into the banners, and cycles onPause and onResume. That
     * stops the countdowns and carousel, then creates a fresh list_text and restarts the 5-second
     * tick.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        System.out.println("刷新一下吧");
        startRequestNewLoan();
        onPause();
        onResume();
    }

    /**
     * Union of all loan rows of the last list load, built in startRequestNewLoan.
     */
    HashMap<String, String> loanMap = new HashMap<String, String>();
    /**
     * Sent as "debtMap" to the transfer detail screen when the transfer block is tapped.
     */
    HashMap<String, String> debtMap = new HashMap<String, String>();


    // 下载图片并解码为 Bitmap
    public Bitmap getUrlImage(final String url) {
        // Blocking download over HttpURLConnection, so it must run off the main thread. Any
        // exception is printed and null is returned.
        Bitmap img = null;
        try {
            URL picurl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) picurl.openConnection();

            // Only the connect phase is limited to 6 seconds; reading has no timeout set here.
            conn.setConnectTimeout(6000);//设置超时
            conn.setDoInput(true);
            conn.setUseCaches(false);// 不缓存
            conn.connect();
            InputStream is = conn.getInputStream();// 获得图片的数据流
            img = BitmapFactory.decodeStream(is);
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return img;
    }

    /**
     * 请求服务器检查更新
     */
    private void startRequestUpdate() {

        // Sends app version, device type "android" and screen size so the server can decide
        // whether a package is offered.
        CheckUpdateRequest mCheckUpdateRequest = new CheckUpdateRequest();
        String vision = getVersion();
        mCheckUpdateRequest.setVersion(vision);
        mCheckUpdateRequest.setDevicetype("android");

        // Fills the width and height fields that the next two lines send as strings.
        getDeviceHeightAndWidth();

        mCheckUpdateRequest.setDeviceheight("" + height);
        mCheckUpdateRequest.setDevicewidth("" + width);

        RequestManagerZK service = new RequestManagerZK();
        service.startHttpRequest(mContext, mCheckUpdateRequest, new RequestManagerZK.IResponseCallBack() {
            private String sub_url;

            @Override
            public void onSuccess(Model_responseResult response) {

                // A dialog appears only when the response map contains "pkgurl"; an absent map or
                // key means no update.
                HashMap<String, String> map = response.responseMap;
                String url = null;
                if (map != null) {

                    if (map.containsKey("pkgurl")) {

                        url = map.get("pkgurl");

                    }
                }
                if (url != null) {

                    if (url != null) {
                        sub_url = url;
                    }
                    // Kept in the callback field so the positive button can start the download
                    // with that URL.
                    CustomDialog.Builder builder = new CustomDialog.Builder(
                            getContext());
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("立即更新",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Starts the download through CheckUpdateUtil; the first-start
                                    // flag stays set here.
                                    CheckUpdateUtil updateUtil = new CheckUpdateUtil();
                                    updateUtil.download(sub_url, getActivity());
                                    dialog.cancel();

                                }

                            });
                    builder.setNegativeButton("以后再说",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // Clears the first-start flag, so later banner loads skip the
                                    // update check.
                                    ConfigService
                                            .setNotFirstStart1(getContext());
                                    dialog.dismiss();

                                }
                            });
                    builder.create().show();
                }

            }

            @Override
            public void onFailure(Model_responseResult response) {

            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * Stores the full default display size in width and height via the deprecated Display getters.
     */
    private void getDeviceHeightAndWidth() {
        /** 获取手机屏幕分辨率宽和高 **/
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();
    }

    /**
     * Returns the installed versionName, or null if the package lookup throws.
     */
    private String getVersion() {
        String s = null;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            s = info.versionName;

        } catch (Exception e) {

        }

        return s;
    }
}
