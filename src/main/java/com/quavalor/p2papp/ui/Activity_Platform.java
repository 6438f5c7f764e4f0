/*
 * Shows platform statistics fetched once when the screen opens, along with the device time at
 * which it was opened. initView binds six text views and sends one stats request. Its success
 * callback parses each field and writes formatted money amounts or counts into those views.
 * initListener runs after initView and stamps the current time. On either failure callback the
 * views keep their layout text.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import net.quavalor.p2p.fep.message.protocol.GetStatDataRequest;

/**
 * 平台数据
 */
public class Activity_Platform extends Activity_base {

	private TextView data_now;
	private TextView turnoverMoney;
	private TextView investorCount;
	private TextView totalRevenue;
	private TextView chegnjiaobishu;
	private TextView tv_registernum;
	private TextView tv_largestrevestnum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_platform);
		setTitleBack();
		setTitleText("平台数据");
		initView();
		initListener();

	}

	@Override
	protected void initView() {

		turnoverMoney = (TextView) findViewById(R.id.turnoverMoney);

		investorCount = (TextView) findViewById(R.id.investorCount);

		totalRevenue = (TextView) findViewById(R.id.totalRevenue);

		chegnjiaobishu = (TextView) findViewById(R.id.chegnjiaobishu);

		tv_registernum = (TextView) findViewById(R.id.tv_registernum);

		tv_largestrevestnum = (TextView) findViewById(R.id.tv_largestrevestnum);
		
		GetStatDataRequest getstatdatarequest = new GetStatDataRequest();

		RequestManagerZK rm = new RequestManagerZK();

		// The request is sent with the application context rather than the activity, and it
		// carries no session id.
		rm.startHttpRequest(getApplicationContext(), getstatdatarequest,
				new RequestManagerZK.IResponseCallBack() {
					private HashMap<String, String> hashMap;

					@Override
					public void onSuccess(Model_responseResult response) {
						hashMap = response.responseMap;
						String turnoverMoney_s = hashMap.get("turnoverMoney");

						// The fractional part is dropped by cutting at the first dot: "12345.67"
						// becomes "12345", which is then parsed and formatted as money.
						String totalRevenue_s = hashMap.get("totalRevenue")
								.substring(
										0,
										hashMap.get("totalRevenue").indexOf(
												"."));
						String investorCount_s = hashMap
								.get("investorCount");
						// The transaction count is read from totalTurnoverNumber.
						String chegnjiaobishu_s = hashMap.get("totalTurnoverNumber");
						String registerCount = hashMap.get("registerCount");
						String biggestInvestAmount = hashMap.get("biggestInvestAmount");
						
						// Money fields are parsed as double and passed through getMoneyStr. Count
						// fields are parsed as int, formatted with getStringWithDouHao and given a
						// unit: 人 for people and 笔 for transactions.
						Activity_Platform.this.turnoverMoney.setText(CommonUtil.getMoneyStr(Double
								.parseDouble(turnoverMoney_s)));
						
						Activity_Platform.this.investorCount.setText(CommonUtil.getStringWithDouHao(Integer.parseInt(investorCount_s))+"人");
						
						Activity_Platform.this.totalRevenue.setText(CommonUtil.getMoneyStr(Double
								.parseDouble(totalRevenue_s)));
						
						Activity_Platform.this.chegnjiaobishu.setText(CommonUtil.getStringWithDouHao(Integer.parseInt(chegnjiaobishu_s))+"笔");
						
						Activity_Platform.this.tv_registernum.setText(CommonUtil.getStringWithDouHao(Integer.parseInt(registerCount))+"人");
						
						Activity_Platform.this.tv_largestrevestnum.setText(CommonUtil.getMoneyStr(Double.parseDouble(biggestInvestAmount)));
					}

					@Override
					public void onFailure(Model_responseResult response) {

					}

					@Override
					public void failure() {

					}
				});

	}

	@Override
	protected void initListener() {
		data_now = (TextView) findViewById(R.id.data_now);
		// The time shown is the phone's clock when the screen opened, not a time from the reply.
		// The pattern puts four spaces between the date and the time.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
		String date = sDateFormat.format(new Date());
		data_now.setText("数据截止日期：" + date);

	}

}
