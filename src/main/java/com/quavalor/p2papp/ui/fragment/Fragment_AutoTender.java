/*
 * Lets the user edit and submit automatic bidding settings: amount per bid, interest-rate and term
 * ranges, cash to keep in the account, the reinvestment choice and the accepted credit grades.
 * When built with a GetAutoInvestResponse, onActivityCreated fills the form from it. Save reads
 * the form into the String fields, checks them in a fixed order, and only if all checks pass calls
 * startHttpResponse, which sends those fields in a SubmitAutoInvestRequest. The close button opens
 * a web page in ThirdWebActivity to revoke the authorization, and onActivityResult finishes the
 * host activity when that page returns OK.
 */
package com.quavalor.p2papp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.peldelor.huifu_ServiceUrl;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.ui.Activity_moneyAutoTender;
import com.quavalor.p2papp.ui.ThirdWebActivity;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;

import net.quavalor.p2p.fep.message.protocol.GetAutoInvestResponse;
import net.quavalor.p2p.fep.message.protocol.SubmitAutoInvestRequest;

/**
 * 自动投标  投标设置
 * **/
@SuppressLint("ValidFragment")
public class Fragment_AutoTender extends Fragment_base implements View.OnClickListener
{

	private View		mView;
	private EditText	et_tender_money;	//投资金额
	private EditText	et_ratemin;	//利率下限
	private EditText	et_ratemax;	//利率上限
	private EditText	et_repaytermmin;//期限下限
	private EditText	et_repaytermmax;//期限上限
	private EditText	et_reservedcash;	//账户保留额度
	private RadioButton rb_reserve;		//优先使用净值复投
	private RadioButton rb_reserve_not;	//只投不复投
	private CheckBox	cb_b;	//信用评级 B
	private CheckBox	cb_c;	//信用评级 C
	private CheckBox	cb_d;	//信用评级 D
	private CheckBox	cb_e;	//信用评级 E
	private CheckBox	cb_f;	//信用评级 F
	private CheckBox	cb_aaa;	//信用评级 AAA
	private Button btn_save;	//保存
	private Button btn_close;	//关闭
	/**
	 * Time of the last started save request or close click; onClick ignores taps that come less
	 * than two seconds after it.
	 */
	private long				clickTime;

	/**
	 * These String fields are written by Save and read by startHttpResponse, so Save must run
	 * first.
	 */
	private String				tender_money;	//投资金额
	private String				ratemin;	//利率下限
	private String				ratemax;	//利率上限
	private String				repaytermmin;//期限下限
	private String				repaytermmax;//期限上限
	private String				reservenetprofit;//净值复投  1 是  0 否
	private String				reservedcash;//账户保留金额
	private String				creditlevel;//信用评级
	/**
	 * Request code passed to startActivityForResult when opening the close-authorization page.
	 */
	private final int			REQUESTCODE = 100;
	private GetAutoInvestResponse autoInvestResponse;
	/**
	 * The system rebuilds a shown fragment with this (rotation, restore). It has no response, so
	 * initData is skipped: the fields come back from the saved view state.
	 */
	public Fragment_AutoTender() {
		super();
	}

	public Fragment_AutoTender(GetAutoInvestResponse getAutoInvestResponse) {
		this.autoInvestResponse = getAutoInvestResponse;
	}

	@Override
	public String getFragmentTag()
	{
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_autotender, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initView();
		// initView must run first because initData writes into the views it looks up.
		if (autoInvestResponse != null) {
			initData();
		}
		initListener();

	}

	private void initView()
	{
		et_tender_money =(EditText) mView.findViewById(R.id.et_tender_money);
		et_ratemin =(EditText) mView.findViewById(R.id.et_ratemin);
		et_ratemax = (EditText) mView.findViewById(R.id.et_ratemax);
		et_repaytermmin = (EditText) mView.findViewById(R.id.et_repaytermmin);
		et_repaytermmax = (EditText) mView.findViewById(R.id.et_repaytermmax);
		et_reservedcash = (EditText) mView.findViewById(R.id.reservedcash);
		rb_reserve = (RadioButton) mView.findViewById(R.id.rb_reserve);
		rb_reserve_not =(RadioButton) mView.findViewById(R.id.rb_reserve_not);
		cb_b = (CheckBox) mView.findViewById(R.id.cb_b);
		cb_c = (CheckBox) mView.findViewById(R.id.cb_c);
		cb_d = (CheckBox) mView.findViewById(R.id.cb_d);
		cb_e = (CheckBox) mView.findViewById(R.id.cb_e);
		cb_f = (CheckBox) mView.findViewById(R.id.cb_f);
		cb_aaa = (CheckBox) mView.findViewById(R.id.cb_aaa);
		
		btn_save = (Button) mView.findViewById(R.id.btn_save);
		btn_close = (Button) mView.findViewById(R.id.btn_close);

	}
	private void initData()
	{
		et_tender_money.setText(autoInvestResponse.getAmountPerInvest());
		et_ratemin.setText(autoInvestResponse.getAnnualinterestratemin());
		et_ratemax.setText(autoInvestResponse.getAnnualinterestratemax());
		et_repaytermmin.setText(autoInvestResponse.getRepaytermmin());
		et_repaytermmax.setText(autoInvestResponse.getRepaytermmax());
		et_reservedcash.setText(autoInvestResponse.getReservedcash());
		String reservenetprofit =autoInvestResponse.getReservenetprofit();
		// Only an exact "0" selects no reinvestment; any other value, including null, checks the
		// reinvest option.
		if("0".equals(reservenetprofit)){
			rb_reserve_not.setChecked(true);
		}else{
			rb_reserve.setChecked(true);
		}
		String creditlevel =autoInvestResponse.getCreditlevel();
		// Grades are matched by substring, so a server string such as "#B##AAA#" checks B and AAA;
		// "AAA" contains none of the letters B to F, so it never ticks those boxes.
		if(creditlevel.contains("B")){
			cb_b.setChecked(true);
		}
		if(creditlevel.contains("C")){
			cb_c.setChecked(true);
		}
		if(creditlevel.contains("D")){
			cb_d.setChecked(true);
		}
		if(creditlevel.contains("E")){
			cb_e.setChecked(true);
		}
		if(creditlevel.contains("F")){
			cb_f.setChecked(true);
		}
		if(creditlevel.contains("AAA")){
			cb_aaa.setChecked(true);
		}
	}

	private void initListener()
	{
		btn_save.setOnClickListener(this);
		btn_close.setOnClickListener(this);

	}
	
	/**
	 *获取信用评级数据拼接
	 */
	public void getCreditlevelData(){
		// Appends one #X# token per checked box in the order B, C, D, E, F, AAA, and AAA also adds
		// the AA and A tokens. For example, B and AAA checked gives "#B##AAA##AA##A#", and nothing
		// checked gives an empty string.
		creditlevel ="";
		if(cb_b.isChecked()){
			creditlevel=creditlevel+"#B#";
		}
		if(cb_c.isChecked()){
			creditlevel=creditlevel+"#C#";
		}
		if(cb_d.isChecked()){
			creditlevel=creditlevel+"#D#";
		}
		if(cb_e.isChecked()){
			creditlevel=creditlevel+"#E#";
		}
		if(cb_f.isChecked()){
			creditlevel=creditlevel+"#F#";
		}
		if(cb_aaa.isChecked()){
			creditlevel=creditlevel+"#AAA##AA##A#";
		}
	}
	
	/**
	 * 获取输入框数据，校验后提交
	 */
	public void Save()
	{
		tender_money = et_tender_money.getText().toString().trim();
		ratemin = et_ratemin.getText().toString().trim();
		ratemax = et_ratemax.getText().toString().trim();
		repaytermmin = et_repaytermmin.getText().toString().trim();
		repaytermmax = et_repaytermmax.getText().toString().trim();
		reservedcash = et_reservedcash.getText().toString().trim(); 
		//净值复投 是否被选中
		if(rb_reserve.isChecked()){
			reservenetprofit ="1";
		}else{
			reservenetprofit="0";
		}
		//信用评级处理
		getCreditlevelData();
		//逐个判断
		try {
		// Checks run in this order and only the first failing one is shown; blank fields are
		// caught before any number is parsed.
		if(StringUtil.isBlank(tender_money)){
			Toast.makeText(getActivity(), "请输入投标金额", Toast.LENGTH_LONG).show();
		}else if(StringUtil.isBlank(ratemin)){
			Toast.makeText(getActivity(), "请输入利率下限", Toast.LENGTH_LONG).show();
		}else if(StringUtil.isBlank(ratemax)){
			Toast.makeText(getActivity(), "请输入利率上限", Toast.LENGTH_LONG).show();
		}else if(StringUtil.isBlank(repaytermmin)){
			Toast.makeText(getActivity(), "请输入期限下限", Toast.LENGTH_LONG).show();
		}else if(StringUtil.isBlank(repaytermmax)){
			Toast.makeText(getActivity(), "请输入期限上限", Toast.LENGTH_LONG).show();
		}else if(StringUtil.isBlank(reservedcash)){
			Toast.makeText(getActivity(), "请输入账户保留金额", Toast.LENGTH_LONG).show();
		}else if(Double.parseDouble(tender_money)>Double.parseDouble(ZKBCApplication.getInstance().getP2pUser().getBalance())){
			//可用余额
			Toast.makeText(getActivity(), "投标金额不能大于可用金额", Toast.LENGTH_LONG).show();
		}else if(!(Double.parseDouble(tender_money)%100==0)||(Double.parseDouble(tender_money)/100<1)){
			Toast.makeText(getActivity(), "投标金额为100的整数倍", Toast.LENGTH_LONG).show();
		}else if(Double.parseDouble(reservedcash)>
		(Double.parseDouble(Double.parseDouble(ZKBCApplication.getInstance().getP2pUser().getBalance())-Double.parseDouble(tender_money)+""))){
			Toast.makeText(getActivity(), "账户保留金额不能大于可用余额和投标金额的差值", Toast.LENGTH_LONG).show();
		}else if(Double.parseDouble(repaytermmin)<1||Double.parseDouble(repaytermmin)>12){
			Toast.makeText(getActivity(), "期限范围最低1个月，最高12个月", Toast.LENGTH_LONG).show();
		}else if(Double.parseDouble(repaytermmax)<1||Double.parseDouble(repaytermmax)>12){
			Toast.makeText(getActivity(), "期限范围最低1个月，最高12个月", Toast.LENGTH_LONG).show();
		}else if(Double.parseDouble(repaytermmin)>Double.parseDouble(repaytermmax)){
			Toast.makeText(getActivity(), "期限下限不可大于期限上限", Toast.LENGTH_LONG).show();
		}else if(Double.parseDouble(ratemin)<3||Double.parseDouble(ratemin)>24){
			Toast.makeText(getActivity(), "利率范围最低3%，最高24%", Toast.LENGTH_LONG).show();
		}else if(Double.parseDouble(ratemax)<3||Double.parseDouble(ratemax)>24){
			Toast.makeText(getActivity(), "利率范围最低3%，最高24%", Toast.LENGTH_LONG).show();
		}else  if(Double.parseDouble(ratemin)>Double.parseDouble(ratemax)){
			Toast.makeText(getActivity(), "利率下限不可大于利率上限", Toast.LENGTH_LONG).show();
		}else{
			// clickTime is set only when a request starts, so after a failed check the user can
			// tap save again at once.
			clickTime = System.currentTimeMillis();
			startHttpResponse();//发起请求
		}
		} catch (NumberFormatException e) {
			Toast.makeText(getActivity(), "请输入正确的数字", Toast.LENGTH_LONG).show();
		}
		
	}
	

	public void startHttpResponse()
	{

		// The loading dialog opened here is closed in onSuccess and onFailure.
		DialogUtil.showLoading(getActivity());
		SubmitAutoInvestRequest mRequest = new SubmitAutoInvestRequest();
		// Every value except the session id comes from the fields Save just filled, sent as the
		// trimmed strings that were typed rather than the parsed numbers.
		mRequest.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);//sessionId
		mRequest.setAmountPerInvest(tender_money); //投资金额
		mRequest.setAnnualInterestRateMin(ratemin);//利率下限
		mRequest.setAnnualInterestRateMax(ratemax);//利率上限
		mRequest.setRepayTermMin(repaytermmin);//期限下限
		mRequest.setRepayTermMax(repaytermmax);//期限上限
		mRequest.setReserveNetProfit(reservenetprofit);//净值复投 1 是 0 否
		mRequest.setReservedCash(reservedcash);//账户保留
		mRequest.setCreditlevel(creditlevel);//信用等级
		
		RequestManagerZK manager = new RequestManagerZK();
		manager.startHttpRequest(getActivity(), mRequest, new RequestManagerZK.IResponseCallBack()
		{

			@Override
			public void onSuccess(Model_responseResult response)
			{
				
				// Only a toast is shown; the form keeps its values and nothing is reloaded.
				Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_LONG).show();
				DialogUtil.dismisLoading();
			}

			@Override
			public void onFailure(Model_responseResult response)
			{
				DialogUtil.dismisLoading();

			}

			@Override
			public void failure()
			{

			}
		});
	}

	@Override
	public void onClick(View v)
	{
		long currentTimeMillis = System.currentTimeMillis();

		// Clicks within two seconds of clickTime are dropped for both buttons; on the first click
		// clickTime is 0, so the click passes.
		if (currentTimeMillis - clickTime >= 2 * 1000) {
			switch (v.getId()) {
			case R.id.btn_save: /* 保存 */
				Save();
				break;
			case R.id.btn_close: /* 关闭授权 */
				// Close sets clickTime before leaving, while save sets it only after validation
				// succeeds.
				clickTime = currentTimeMillis;
				// The URL is WARRANT_CLOSE followed directly by "sessionId=" and the current
				// session id, and ThirdWebActivity receives it together with the page title
				// through the extras.
				String url = huifu_ServiceUrl.WARRANT_CLOSE + "sessionId=" + ZKBCApplication.getInstance().getP2pUser().sessionId;
				Intent intent = new Intent(getActivity(), ThirdWebActivity.class);
				intent.putExtra("titleName", "关闭授权");
				intent.putExtra("url", url);

				startActivityForResult(intent, REQUESTCODE);

				break;
			}
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, including the user backing out of the page, shows the
		// failure toast.
		if (resultCode == Activity.RESULT_OK) {

			Toast.makeText(getActivity(), "授权关闭成功", Toast.LENGTH_LONG).show();
			
			// The cast requires the fragment to be hosted by Activity_moneyAutoTender.
			Activity_moneyAutoTender mActivity = (Activity_moneyAutoTender) getActivity();
			mActivity.finish();

		} else {

			Toast.makeText(getActivity(), "授权关闭失败", Toast.LENGTH_LONG).show();
		}
	}
}
