/*
 * Runs one screen that either withdraws or tops up an account, chosen by the launching intent's
 * flags: 0 means withdrawal and any other value means top-up. On create it binds the views, loads
 * a statement text, fetches and shows the available balance, and blocks amount entry when the
 * stored user has no bound card. The confirm button validates the amount, checks it against limits
 * for the chosen mode, and opens ThirdWebActivity for a result with a URL built from the session
 * id and the amount. onActivityResult finishes with RESULT_OK once that web flow reports success.
 * onStart reads the result values kept through the pay library's AppConfig, clears them, and shows
 * a matching dialog.
 */
package com.quavalor.p2papp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.fuiou.pay.FyPay;
import com.fuiou.pay.activity.RequestOrder;
import com.fuiou.pay.util.AppConfig;
import com.peldelor.huifu_ServiceUrl;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.model.QueryMoney;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.service.PayAmountTask;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

//提现&充值
public class TopupAndTiXianActivity extends Activity_base {

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult; within
	 * this class only the withdrawal and top-up codes are ever sent.
	 */
	private static final int REQUEST_CODE_TIXIAN = 1;
	private static final int REQUEST_CODE_BIND = 2;
	private static final int REQUEST_CODE_TOPUP = 3;
    /**
     * Cached statement text; it is loaded from payStatement.txt only while it is blank.
     */
    String strRuleString=null;
	private LinearLayout yinhangka, choose_bankcard;
	private TextView tv_yinhangka, tv_check_bank,tv_remind;
	private EditText et_yinhangka, et_money;
	private Button bt_tixian;
	private  TextView tv_balamount;
	private String money;
	/**
	 * Mode switch copied from the intent flags in onCreate: 0 selects withdrawal, any other value
	 * selects top-up. initView and the click handler both branch on it.
	 */
	int flag = 0;
	private RelativeLayout rl_bind;
	private RelativeLayout chongzhi;
	UserP2P p2pUser = null;
	/**
	 * Bank binding status taken from the stored user in initView; onCreate treats "0" as no card
	 * bound.
	 */
	private String bankstat;
	private String userId;
	private TextView tv_bankcard;
	private LinearLayout ll_bankcard;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
		// The intent flags carry the mode, so flag must be set before initView runs, because
		// initView branches on it.
		int intentFlags = getIntent().getFlags();
		if (intentFlags == 0) {
			setTitleText("提现");
			flag = intentFlags;
		} else {

			setTitleText("充值");
			flag = intentFlags;
		}
		setTitleBack();
		initView();
		initListener();
		//是否已绑定银行卡
		if ("0".equals(bankstat)) {
			rl_bind.setVisibility(View.VISIBLE);
			// TYPE_NULL stops keyboard input into the amount field. Clearing clickable here must
			// follow initListener, because View.setOnClickListener makes the button clickable
			// again.
			et_money.setInputType(InputType.TYPE_NULL);
			bt_tixian.setClickable(false);

		} else {
			rl_bind.setVisibility(View.GONE);
		}


    }


	@Override
	protected void initView() {
        tv_balamount = (TextView) findViewById(R.id.tv_balamount);
		et_money = (EditText) findViewById(R.id.et_money);
		bt_tixian = (Button) findViewById(R.id.bt_tixian);
		TextView tvFalgStr = (TextView) findViewById(R.id.tvFalgStr);
		yinhangka = (LinearLayout) findViewById(R.id.yinhangka);
		tv_yinhangka = (TextView) findViewById(R.id.tv_yinhangka);
		et_yinhangka = (EditText) findViewById(R.id.et_yinhangka);
		choose_bankcard = (LinearLayout) findViewById(R.id.choose_bankcard);
		chongzhi = (RelativeLayout) findViewById(R.id.chongzhi);
		tv_check_bank = (TextView) findViewById(R.id.tv_check_bank);
		tv_remind= (TextView) findViewById(R.id.tv_remind);
		tv_bankcard = (TextView) findViewById(R.id.tv_bankcard);
		ll_bankcard = (LinearLayout) findViewById(R.id.ll_bankcard);
		// In withdrawal mode only the labels change. Top-up mode also hides the bank card rows,
		// keeps the stored card number in Cardno and initialises the pay library with FyPay.init.
		if (flag == 0) {
			tvFalgStr.setText("提现金额:");
			bt_tixian.setText("确认提现");
			et_money.setHint("请输入金额");

		} else {
			p2pUser = ZKBCApplication.getInstance().getP2pUser();
			requestOrder = new RequestOrder(this);
			tvFalgStr.setText("充值金额:");
			bt_tixian.setText("确认充值");
			et_money.setHint("请输入金额");
			yinhangka.setVisibility(View.GONE);
			choose_bankcard.setVisibility(View.GONE);
			Cardno = p2pUser.getCardno();
			FyPay.init(this);
		}

		TextView tView = (TextView) findViewById(R.id.tvStatement);
		// The statement bytes are decoded as UTF-8, a charset every Java platform must support, so
		// str normally keeps the decoded text rather than the empty fallback.
		if (StringUtil.isBlank(strRuleString)) {
			byte[] b = CommonUtil.getData(this, "payStatement.txt");
			String str = "";
			try {
				str = new String(b, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			strRuleString = str;
		}
		tView.setText(strRuleString);

		p2pUser = ZKBCApplication.getInstance().getP2pUser();
		// The stored user is read again here for both modes, because onCreate needs bankstat after
		// initView returns.
		bankstat = p2pUser.getBankstat();
		userId = p2pUser.getIsrealname();
		// The balance request runs immediately. Both callback outcomes dismiss the loading dialog,
		// and only success writes the "availableAmount" entry of the response into tv_balamount.
		PayAmountTask.PayAmountCallBack callBack = new PayAmountTask.PayAmountCallBack() {
			@Override
			public void onSuccess(QueryMoney response) {
				DialogUtil.dismisLoading();
				tv_balamount.setText(response.getMsg().get("availableAmount"));
			}

			@Override
			public void onFailure() {
				DialogUtil.dismisLoading();
			}
		};
		new PayAmountTask(TopupAndTiXianActivity.this,true, callBack).execute();
		// rl_bind is looked up last, yet it is still set before onCreate reads it.
		rl_bind= (RelativeLayout) findViewById(R.id.rl_bind);
	}

	@Override
	protected void initListener() {
		bt_tixian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				money = et_money.getText()
						.toString().trim();
				// The checks run in order: blank, parsed value of zero, isLegalAmount, then more
				// than two decimals. The first failing check shows a toast; the first three also
				// clear the field and refocus it.
				double i_money = CommonUtil.changeToDouble(money);
				if (StringUtils.isBlank(money)) {// 判断输入为空
					Toast.makeText(getApplicationContext(), "请输入金额",
							Toast.LENGTH_SHORT).show();
					et_money.setText("");
					et_money.requestFocus();

				} else if (i_money == 0) {
					Toast.makeText(getApplicationContext(), "金额必须大于0",
							Toast.LENGTH_SHORT).show();
					et_money.setText("");
					et_money.requestFocus();
				} else if (!StringUtil.isLegalAmount(money)) {
					Toast.makeText(getApplicationContext(), "输入金额不正确",
							Toast.LENGTH_SHORT).show();
					et_money.setText("");
					et_money.requestFocus();
				} else {
					if (money.contains(".")) {
						// 46 is the character code of '.'. For "12.345" the text after the point
						// is "345", three digits, so the two-decimal toast is shown and nothing is
						// sent.
						int indexOfPoint = money.indexOf(46);
						String subIndexofPoint = money
								.substring(indexOfPoint + 1);
						if (subIndexofPoint.length() > 2) {
							ZUtils.customToast(TopupAndTiXianActivity.this,
									"小数不能大于两位");
							return;
						}
					}
					if (flag == 0) {
						// The amount and the user's max and min cash strings are each parsed as
						// doubles. An amount equal to either bound passes, because only strictly
						// greater or strictly smaller values are rejected.
						if (Double.parseDouble(money) > Double
								.parseDouble(ZKBCApplication.getInstance()
										.getP2pUser().getMaxCash())) {
							ZUtils.customToast(
									TopupAndTiXianActivity.this,
									"输入金额不能大于最大提现金额"
											+ ZKBCApplication.getInstance()
											.getP2pUser()
											.getMaxCash() + "元");
						} else if (Double.parseDouble(money) < Double
								.parseDouble(ZKBCApplication.getInstance()
										.getP2pUser().getMinCash())) {
							ZUtils.customToast(
									TopupAndTiXianActivity.this,
									"输入金额不能小于最小提现金额"
											+ ZKBCApplication.getInstance()
											.getP2pUser()
											.getMinCash() + "元");
						} else {
							// The URL carries the session id, the amount exactly as typed in yuan,
							// userDevice=3 and withdrawType=NORMAL. ThirdWebActivity receives the
							// URL and a title, and its result returns under REQUEST_CODE_TIXIAN.
							String url = huifu_ServiceUrl.TIXIAN + "sessionId="
									+ ZKBCApplication.getInstance().getP2pUser().sessionId + "&amount="
									+ money + "&userDevice=3&withdrawType=NORMAL";
							Intent intent = new Intent(TopupAndTiXianActivity.this, ThirdWebActivity.class);
							intent.putExtra("url", url);
							intent.putExtra("titleName", "提现");
							startActivityForResult(intent,
									REQUEST_CODE_TIXIAN);
						}
					} else {
						//充值
						p2pUser = ZKBCApplication.getInstance().getP2pUser();
						// The following fields store the payer and order details on the activity.
						// In this class only Amt and BankCard are read again, by the checks below.
						Name = p2pUser.getRealname();//身份证姓名
						MchNtCd = "YOUR_MCHNT_CD";
						Date date = new Date();
						// The order time is formatted as month, day, hour, minute and second, then
						// the slashes are stripped; 5 March at 14:07:09 gives "0305140709", and
						// the order id becomes "CZA" plus the login user id plus those digits.
						SimpleDateFormat myFmt = new SimpleDateFormat("MM/dd/HH/mm/ss");
								String time1 = ""+ myFmt.format(date);
								time1 = time1.replace("/", "");
						Log.e("myFmt", "onClick: "+ time1);
						MchntOrdId = "CZA"+p2pUser.getLoginUserId()+time1;
						UserId = p2pUser.getLoginUserId();
						// The amount is converted to fen (hundredths of a yuan) with rounding:
						// "12.34" becomes 1234.0 and then "1234". The limit checks below compare
						// in fen, so 5000000 is 50,000 yuan and 200 is 2 yuan.
						Amt = "" + (int) Math.rint(Double.parseDouble(money) * 100);
						BankCard = p2pUser.getCardno();
						IdNo = p2pUser.getIdcardnumber();
						IdType = "0";

						Log.e("cz", "onClick: 订单号"+MchntOrdId+"用户id"+UserId);
						// The checks run in order: too large, too small, empty card number, then
						// within range. Only the within-range branch starts the web flow.
						if(Integer.parseInt(Amt)>5000000){
							CustomDialog.Builder builder = new CustomDialog.Builder( getContext() );
							builder.setTitle( "温馨提示" );
							builder.setMessage( "单笔充值金额不得超过5万元" );
							builder.setNegativeButton( "确认", new DialogInterface.OnClickListener() {
								public void onClick( DialogInterface dialog, int which ) {
									dialog.dismiss();
								}
							} );
							builder.create().show();
						}else if(Integer.parseInt(Amt)<200){
							CustomDialog.Builder builder = new CustomDialog.Builder( getContext() );
							builder.setTitle( "温馨提示" );
							builder.setMessage( "充值金额不得低于2元" );
							builder.setNegativeButton( "确认", new DialogInterface.OnClickListener() {
								public void onClick( DialogInterface dialog, int which ) {
									dialog.dismiss();
								}
							} );
							builder.create().show();
						}else if(BankCard.equals("")){
							Toast.makeText(getContext(), "银行卡号获取失败", Toast.LENGTH_SHORT).show();
						}else if(Integer.parseInt(Amt)<=5000000&&Integer.parseInt(Amt)>=200){
							// The top-up URL sends money, the yuan text the user typed, not the
							// fen value in Amt. It also names the recharge way, the expected pay
							// company and the account bank name as bankcode, and its result
							// returns under REQUEST_CODE_TOPUP.
							String	url = huifu_ServiceUrl.TOPUP + "sessionId="
										+ ZKBCApplication.getInstance().getP2pUser().sessionId + "&amount="
										+ money + "&rechargeWay=SWIFT&expectPayCompany=FUIOU&bankcode="+p2pUser.getAccountbankname()+"&userDevice=3";
							Intent intent = new Intent(TopupAndTiXianActivity.this, ThirdWebActivity.class);
							intent.putExtra("url", url);
							intent.putExtra("titleName", "充值");
							startActivityForResult(intent,
										REQUEST_CODE_TOPUP);

						}else {
							CustomDialog.Builder builder = new CustomDialog.Builder( getContext() );
							builder.setTitle( "温馨提示" );
							builder.setMessage( "输入卡号与已绑定银行卡号不符\n请输入已绑定银行卡号" );
							builder.setNegativeButton( "确认", new DialogInterface.OnClickListener() {
								public void onClick( DialogInterface dialog, int which ) {
									dialog.dismiss();
								}
							} );
							builder.create().show();
						}


					}
				}
			}
		});
	}


	@Override
	protected void onStart() {
		// The pay library leaves its response code, description and data in AppConfig; these three
		// reads log them.
		Log.i( "zls", "应答码：" + AppConfig.getData( this, "rsp_code" ) );
		Log.i( "zls", "描述：" + AppConfig.getData( this, "rsp_desc" ) );
		// The data is captured in a final local before reset() blanks the stored values, so the
		// delayed check still sees this visit's result. The next onStart then finds them empty and
		// shows no dialog again.
		final String chenggong = AppConfig.getData( this, "sdk_data" );
		Log.i( "zls", "发送成功请求的返回数据：" + chenggong);

		// After a 500 ms delay on the Handler made for this thread, the text is matched by
		// substring in this order. The first phrase found picks the dialog, so any text containing
		// "成功" shows success even if it also names an error.
		new Handler().postDelayed( new Runnable() {
			public void run() {
				if (chenggong.contains( "成功" )) {
					CustomDialog.Builder builder = new CustomDialog.Builder( getContext() );
					builder.setTitle( "温馨提示" );
					builder.setMessage( "充值成功" );
					builder.setNegativeButton( "确认", new DialogInterface.OnClickListener() {
						public void onClick( DialogInterface dialog, int which ) {
							dialog.dismiss();
							// Each result dialog closes the activity once confirmed.
							finish();
						}
					} );
					builder.create().show();
				} else if (chenggong.contains( "余额不足" )) {
					CustomDialog.Builder builder = new CustomDialog.Builder( getContext() );
					builder.setTitle( "温馨提示" );
					builder.setMessage( "卡内余额不足或超过金额限制\n如有疑问，请联系客服。" );
					builder.setNegativeButton( "确认", new DialogInterface.OnClickListener() {
						public void onClick( DialogInterface dialog, int which ) {
							dialog.dismiss();
							finish();
						}
					} );
					builder.create().show();
				} else if (chenggong.contains( "数据被篡改" )) {
					CustomDialog.Builder builder = new CustomDialog.Builder( getContext() );
					builder.setTitle( "温馨提示" );
					builder.setMessage( "客户信息与银行卡绑定信息不一致" );
					builder.setNegativeButton( "确认", new DialogInterface.OnClickListener() {
						public void onClick( DialogInterface dialog, int which ) {
							dialog.dismiss();
							finish();
						}
					} );
					builder.create().show();
				} else if (chenggong.contains( "借记卡单笔交易金额超限" )) {
					CustomDialog.Builder builder = new CustomDialog.Builder( getContext() );
					builder.setTitle( "温馨提示" );
					builder.setMessage( "卡内余额不足" );
					builder.setNegativeButton( "确认", new DialogInterface.OnClickListener() {
						public void onClick( DialogInterface dialog, int which ) {
							dialog.dismiss();
							finish();
						}
					} );
					builder.create().show();
				} else if (chenggong.contains( "超过金额限制" )) {
					CustomDialog.Builder builder = new CustomDialog.Builder( getContext() );
					builder.setTitle( "温馨提示" );
					builder.setMessage( "卡内余额不足或超过金额限制\n如有疑问，请联系客服。" );
					builder.setNegativeButton( "确认", new DialogInterface.OnClickListener() {
						public void onClick( DialogInterface dialog, int which ) {
							dialog.dismiss();
							finish();
						}
					} );
					builder.create().show();
				}
			}
		}, 500);
		reset();
		super.onStart();
	}


	//重置
	private void reset() {
		// All three values are cleared so a payment result is shown only once.
		AppConfig.setData( this, "rsp_code", "" );
		AppConfig.setData( this, "rsp_desc", "");
		AppConfig.setData( this, "sdk_data", "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Withdrawal and top-up results are handled the same way: RESULT_OK shows a success toast,
		// passes RESULT_OK back to this activity's caller and finishes. Any other result code
		// leaves the screen open.
		super.onActivityResult( requestCode, resultCode, data );
		Bundle acceptedValues;
		switch(requestCode){
			case REQUEST_CODE_TIXIAN:
				switch(resultCode){
					case RESULT_OK:
						Toast.makeText(getApplicationContext(), "交易成功",Toast.LENGTH_LONG).show();
						setResult(RESULT_OK);
						finish();
						break;
					default:
						break;
				}
				break;
			case REQUEST_CODE_TOPUP:
				switch (resultCode){
					case RESULT_OK:
						Toast.makeText(getApplicationContext(), "交易成功",Toast.LENGTH_LONG).show();
						setResult(RESULT_OK);
						finish();
						break;
					default:
						break;
				}
				break;
			case REQUEST_CODE_BIND:
				switch(resultCode){
					case RESULT_OK:
						// A bind result reports success only when its extras hold status "1". The
						// stored user's bankstat is then set to "1", the notice is hidden and
						// numeric entry and the button are turned back on, undoing what onCreate
						// did.
						acceptedValues = data.getExtras();
						String status = acceptedValues.getString("status");
						if("1".equals(status)){
							Toast.makeText(getApplicationContext(), "绑定成功",Toast.LENGTH_LONG).show();
							//绑定成功后修改本地存在用户信息中的绑定状态为已绑定
							ZKBCApplication.getInstance().getP2pUser().setBankstat("1");
							rl_bind.setVisibility(View.GONE);
							et_money.setInputType(InputType.TYPE_CLASS_NUMBER);
							bt_tixian.setClickable(true);

						}else{
							Toast.makeText(getApplicationContext(), "绑定失败",Toast.LENGTH_LONG).show();
						}
						break;
					default:
						break;
				}
				break;
		}
	}

	SelectBankCard menuWindow;

	//选择银行卡自定义监听器
	int tag;
	/**
	 * Each bank item dismisses the picker and then shows the bank's name and its limits per
	 * transaction, per day and per month. tag records the bank as a number from 1 to 15, in the
	 * order of the cases; ids that are not listed change nothing.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick( View v ) {
			menuWindow.dismiss();
			switch (v.getId()) {

				case R.id.gongshang:
					tv_check_bank.setText( "中国工商银行" );
					tag=1;
					tv_remind.setText( "限额：5万/笔 5万/日 20万/月" );
					break;
				case R.id.nongye:
					tv_check_bank.setText( "中国农业银行" );
					tag=2;
					tv_remind.setText( "限额：5万/笔 10万/日 20万/月" );
					break;
				case R.id.zhongguo:
					tv_check_bank.setText( "中国银行" );
					tag=3;
					tv_remind.setText( "限额：5万/笔 10万/日 20万/月" );
					break;
				case R.id.jianshe:
					tv_check_bank.setText( "中国建设银行" );
					tag=4;
					tv_remind.setText( "限额：5万/笔 10万/日 20万/月" );
					break;
				case R.id.youzheng:
					tv_check_bank.setText( "中国邮政储蓄银行" );
					tag=5;
					tv_remind.setText( "限额：5万/笔 20万/日 20万/月" );
					break;
				case R.id.pingan:
					tv_check_bank.setText( "平安银行" );
					tag=6;
					tv_remind.setText( "限额：5万/笔 20万/日 20万/月" );
					break;
				case R.id.minsheng:
					tv_check_bank.setText( "中国民生银行" );
					tag=7;
					tv_remind.setText( "限额：5万/笔 20万/日 20万/月" );
					break;
				case R.id.guangda:
					tv_check_bank.setText( "中国光大银行" );
					tag=8;
					tv_remind.setText( "限额：5万/笔 20万/日 20万/月" );
					break;
				case R.id.guangfa:
					tv_check_bank.setText( "广发银行" );
					tag=9;
					tv_remind.setText( "限额：5万/笔 20万/日 20万/月" );
					break;
				case R.id.zhongxin:
					tv_check_bank.setText( "中信银行" );
					tag=10;
					tv_remind.setText( "限额：5万/笔 20万/日 20万/月" );
					break;
				case R.id.xingye:
					tv_check_bank.setText( "兴业银行" );
					tag=11;
					tv_remind.setText( "限额：5万/笔 5万/日 20万/月" );
					break;
				case R.id.huaxia:
					tv_check_bank.setText( "华夏银行" );
					tag=12;
					tv_remind.setText( "限额：5万/笔 20万/日 20万/月" );
					break;
				case R.id.jiaotong:
					tv_check_bank.setText( "交通银行" );
					tag=13;
					tv_remind.setText( "限额：5万/笔 10万/日 20万/月" );
					break;
				case R.id.zhaoshang:
					tv_check_bank.setText( "招商银行" );
					tag=14;
					tv_remind.setText( "限额：5万/笔 20万/日 20万/月" );
					break;
				case R.id.pufa:
					tv_check_bank.setText( "上海浦东发展银行" );
					tag=15;
					tv_remind.setText( "限额：49999元/笔 49999元/日 20万/月" );
					break;
				default:
					break;
			}
		}
	};


	/***
	 * 富友
	 */
	public RequestOrder requestOrder;
	private String mMchnt_Key = "YOUR_MCHNT_KEY";
	private String mURL = "http://www.p2p-callback.example/callback/asyn/account/balance/fuiourecharge";
	/**
	 * Order and payer details filled in by the top-up branch of the confirm handler. Amt holds fen
	 * as a decimal string.
	 */
	private String MchntOrdId;//订单号 唯一性
	private String IdType;//证件类型
	private String IdNo;//证件号码
	private String Name;//姓名
	private String MchNtCd;//商户号
	private String BankCard;//卡号
	private String orderNo;
	private String UserId;
	private String Amt;//金额
	String Bankkid;
	String Cardno;
	String Cardno_hou;
	String Cardno_qian;

}
