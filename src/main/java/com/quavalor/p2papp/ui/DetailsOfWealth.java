/*
 * Account overview. initView binds seven text views, then initAccountView runs PayAmountTask. On
 * success it shows the available balance from the response and combines it with the frozen amount
 * and with the principal, interest, total-interest and invested figures held on the app-wide
 * UserP2P. Total assets are frozen + available + principal + interest, formatted by
 * CommonUtil.getTwoPoint. The fresh balance is also written back onto the shared user.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.model.QueryMoney;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.service.PayAmountTask;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.HashMap;

public class DetailsOfWealth extends Activity_base {

	private HashMap<String, String> loanMap;

	private TextView tv_fragment_mine_account_totalmoney;// 账户总资产
	private TextView tv_fragment_mine_account_money;// 可用余额
	private TextView principal;// 待收本金
	private TextView interest;// 待收利息
	private TextView frozenamount;// 	冻结金额
	private TextView totaltointerest;
	private TextView investamount;

	/**
	 * These start empty and are set only in onSuccess, holding the last queried available and
	 * frozen amounts.
	 */
	private String availableAmount = "";
	private String freezeAmount = "";
	String loanId="";
	String borrowId="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_of_wealth);
		setTitleText("账户概览");
		setTitleBack();
		initView();
		initAccountView();
	}

	@Override
	protected void initView() {

		tv_fragment_mine_account_totalmoney = (TextView) this
				.findViewById(R.id.tv_fragment_mine_account_totalmoney);
		tv_fragment_mine_account_money = (TextView) this
				.findViewById(R.id.tv_fragment_mine_account_money);
		principal = (TextView) this.findViewById(R.id.principal);
		interest = (TextView) this
				.findViewById(R.id.interest);
		frozenamount = (TextView) this
				.findViewById(R.id.frozenamount);
		totaltointerest = (TextView) this
				.findViewById(R.id.totaltointerest);
		investamount = (TextView) this
				.findViewById(R.id.investamount);
	}


	/**
	 * 查询可用余额并显示账户概览
	 */
	public void initAccountView() {

		PayAmountTask.PayAmountCallBack callBack = new PayAmountTask.PayAmountCallBack() {
			@Override
			public void onSuccess(QueryMoney response) {
				// The loading dialog is closed first in both callbacks, before any parsing that
				// could throw.
				DialogUtil.dismisLoading();
				// Storing the balance on the shared UserP2P lets other screens read the value just
				// queried.
				ZKBCApplication.getInstance().getP2pUser()
						.setBalance(response.getMsg().get("availableAmount"));
				tv_fragment_mine_account_money.setText(response.getMsg()
						.get("availableAmount"));

				availableAmount = response.getMsg().get("availableAmount");
				freezeAmount = response.getMsg().get("freezeAmount");

				UserP2P investUser = ZKBCApplication.getInstance().getP2pUser();
				// For example, frozen 100, available 200.5, principal 1000 and interest 12.3 add
				// up to 1312.8, which getTwoPoint then formats. Double.parseDouble throws if any
				// of the four is missing or not a number.
				tv_fragment_mine_account_totalmoney.setText(CommonUtil.getTwoPoint(""
						+ (Double.parseDouble(freezeAmount)
						+ Double.parseDouble(availableAmount)
						+ Double.parseDouble(investUser.getPrincipal()) + Double
							.parseDouble(investUser.getInterest()))));
				
				principal.setText(CommonUtil.getTwoPoint(investUser.getPrincipal()));
				interest.setText(CommonUtil.getTwoPoint(investUser.getInterest()));
				frozenamount.setText(CommonUtil.getTwoPoint(freezeAmount));
				totaltointerest.setText(CommonUtil.getTwoPoint(investUser.getTotaltointerest()));
				investamount.setText(CommonUtil.getTwoPoint(investUser.getInvestamount()));
			}

			@Override
			public void onFailure() {
				DialogUtil.dismisLoading();
			}
		};
		// Results come back only through callBack, so every view is filled inside onSuccess.
		PayAmountTask payAmountTask = new PayAmountTask(getContext(), false,
				callBack);
		payAmountTask.execute();

	}
	

	
	@Override
	protected void initListener() {

	}


}
