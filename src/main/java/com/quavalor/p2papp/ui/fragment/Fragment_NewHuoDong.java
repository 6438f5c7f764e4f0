/*
 * Shows one tab's pull-to-refresh list of activity entries. The list loads lazily, only once the
 * fragment's view exists and the fragment is visible. The tab index given to newInstance travels
 * in the arguments, is read in onCreateView and decides which statuses are filtered out.
 * RequestManagerZK fetches JSON that Gson parses into HuoDongBean items. The first successful
 * response builds the adapter and wires the refresh and click listeners, and later responses just
 * refresh it. Tapping a row opens Activity_Link with that item's link and title.
 */
package com.quavalor.p2papp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.ui.Activity_Link;
import com.quavalor.p2papp.ui.Activity_NewHuoDong;
import com.quavalor.p2papp.ui.adapter.Adapter_HuoDong;

import java.util.ArrayList;
import java.util.Iterator;

import net.quavalor.p2p.fep.message.protocol.ActivityRequest;
import net.quavalor.p2p.fep.message.protocol.HuoDongBean;

/**
 * 活动 fragment 界面
 */
@SuppressLint("ValidFragment")
public class Fragment_NewHuoDong extends Fragment_base implements AdapterView.OnItemClickListener ,PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener {
      /**
       * Set in onAttach by casting the host, so attaching this fragment to any other activity type
       * throws ClassCastException there.
       */
      Activity_NewHuoDong activity;
    private View view;
    private PullToRefreshListView pulltorefreshlistview;
    /**
     * This and isVisble must both be true before lazyLoad requests anything, since visibility can
     * be reported before or after the view is built.
     */
    private boolean iscreateView = false;
    private boolean isVisble = false;
    private Adapter_HuoDong adapter_huoDong;
    private ArrayList<HuoDongBean> huodongList;
    /**
     * Tab index that drives filtering: 1 removes status "3", 2 removes statuses "1" and "2", and
     * any other value keeps every item.
     */
    private int position;


    /**
     * The index goes into the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static Fragment_NewHuoDong newInstance(int position) {
        Fragment_NewHuoDong f = new Fragment_NewHuoDong();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);
        return f;
    }
    
    
    
    
    
/**加载到布局**///=================================================================
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity= (Activity_NewHuoDong) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        iscreateView=true;
         position = getArguments().getInt("position");
        // Cleared on every view creation so lazyLoad fetches again and a new adapter is bound to
        // the newly inflated list view.
        adapter_huoDong = null;
        view=inflater.inflate(R.layout.fragment_newhuodong,null);
        initView();
        initListener();
        // Covers the case where the fragment became visible before its view existed; that earlier
        // onVisible call returned early from lazyLoad.
        lazyLoad();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**初始化控件**///====================================================================================
    private void initView() {
        pulltorefreshlistview = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview);
        Log.e("p2papp_log","pulltorefreshlistview 创建");
    }


    /**设置监听**///===================================================================================
    private void initListener() {
    }


    /**判断fragment是否加载三步骤**///====================================================================================
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }
    protected void onVisible() {
        isVisble = true;
        lazyLoad();
    }

    protected  void onInvisible() {
        isVisble=false;
    }

    protected void lazyLoad() {
        // Either missing condition defers the load; the other callback calls lazyLoad again once
        // its own flag is set.
        if (!isVisble || !iscreateView) {
            return;
        }
        // Only the first load goes through here; later reloads come from onPullDownToRefresh,
        // which calls the request directly.
        if (adapter_huoDong == null) {
            startRequestNewLoan1(position);
        }
    }

    /**添加请求**///====================================================================================
    @Override
    public String getFragmentTag() {
        return null;
    }
    private void startRequestNewLoan1(final int position) {
        ActivityRequest activityRequest = new ActivityRequest();
        RequestManagerZK requestManager = new RequestManagerZK();
        requestManager.setListFlag("activitys");

        requestManager.startHttpRequest(getContext(), activityRequest, new RequestManagerZK.IResponseCallBack() {
            @Override
            public void onSuccess(Model_responseResult response) {
                Gson gson = new Gson();
                String result = response.realContent;
                Log.e("p2papp_log", "result==>"+result+"  "+position);
                // A JSON null body yields a null list, which is replaced by an empty list so the
                // adapter always gets a non-null list.
                huodongList = gson.fromJson(result, new TypeToken<ArrayList<HuoDongBean>>() {}.getType());

                if (huodongList==null){
                    huodongList = new ArrayList<HuoDongBean>();
                }else{
                    // 按页签过滤活动状态
                    Iterator<HuoDongBean> iterator=huodongList.iterator();
                    while (iterator.hasNext()){
                        HuoDongBean huoDongBean=iterator.next();
                        String  status=huoDongBean.getStatus();
                        // Reads the outer field, which holds the same tab index as the captured
                        // parameter. Example: items with statuses "1", "2", "3" leave "1" and "2"
                        // on tab 1 and only "3" on tab 2.
                        if (Fragment_NewHuoDong.this.position==1){
                            if (status.equals("3")){
                                iterator.remove();
                            }
                        }else if(Fragment_NewHuoDong.this.position==2){
                            if (status.equals("2")||status.equals("1")){
                                iterator.remove();
                            }
                        }
                    }

                }

                // The refresh and click listeners are attached only here, so pull-to-refresh is
                // unavailable until one load has succeeded.
                if (adapter_huoDong == null) {
                    adapter_huoDong = new Adapter_HuoDong(activity, huodongList);
                    pulltorefreshlistview.setAdapter(adapter_huoDong);
                    // Only the pull-down gesture is enabled, so onPullUpToRefresh is not
                    // triggered.
                    pulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    pulltorefreshlistview.setOnRefreshListener(Fragment_NewHuoDong.this);
                    pulltorefreshlistview.setOnItemClickListener(Fragment_NewHuoDong.this);
                } else {
                    // On a refresh, the adapter gets the new filtered list and the spinner is
                    // stopped; without onRefreshComplete the refresh header would stay visible.
                    adapter_huoDong.updateView(huodongList);
                    pulltorefreshlistview.onRefreshComplete();
                }
            }

            @Override
            public void failure() {
                Toast.makeText(activity, "获取信息失败", Toast.LENGTH_SHORT).show();
                // Without an adapter no refresh can be in progress, and adapter_huoDong stays
                // null, so the next lazyLoad call retries the request.
                if (adapter_huoDong != null) {
                    pulltorefreshlistview.onRefreshComplete();
                }
            }
            @Override
            public void onFailure(Model_responseResult response) {
                Toast.makeText(activity, response.statusMessage, Toast.LENGTH_SHORT).show();
                // Same rule as failure(), with the server's status message shown in the toast
                // instead.
                if (adapter_huoDong != null) {
                    pulltorefreshlistview.onRefreshComplete();
                }
            }
        });
    }





    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带有下拉刷新头部，位置需减一
        Intent intent=new Intent(activity, Activity_Link.class);
        // The pull-to-refresh header takes list position 0, so a tap on the first data row arrives
        // as position 1 and reads index 0.
        intent.putExtra("link",huodongList.get(position-1).getLink());
        intent.putExtra("titile",huodongList.get(position-1).getTitle());
        startActivity(intent);
    }
    @Override
    public void onClick(View v) {
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Refetches everything for the same tab; the success callback then filters again and
        // updates the existing adapter.
        startRequestNewLoan1(position);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }




}
