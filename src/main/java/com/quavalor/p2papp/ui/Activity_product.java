/*
 * Shows one loan product's terms and decides whether the user may go on to apply. The terms arrive
 * as a string map in the "map" intent extra and fill seven text views. The confirm button sends
 * the user to login if SESSIONID is blank, shows a hint for role 1 or for an account whose payment
 * status is not "已注册", and otherwise passes the same map to Activity_inputInfo. SESSIONID is read
 * when the screen is built and read again when login returns on request 1003.
 */
package com.quavalor.p2papp.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.model.Model_SaveUploadPic;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 确认借款
 */
public class Activity_product extends Activity_base {
	/**
	 * The order here matches the tv indices that getMapView fills, so both arrays must keep seven
	 * entries in the same order.
	 */
	private final static int RSID[] = { R.id.tv1, R.id.tv2, R.id.tv3,R.id.tv4,R.id.tv5, R.id.tv6,R.id.tv7};
	TextView tv[] = new TextView[7];
	Button btnConfirm;
	/**
	 * An empty value means no logged-in user; the confirm handler checks it with isBlank.
	 */
	public String SESSIONID ="";

	@Override
	protected void initView() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_product);
		//获取按钮传递的贷款概述
		HashMap<String, String> map = (HashMap<String, String>) getIntent()
				.getSerializableExtra("map");
		// If the "map" extra is missing, map is null and this line throws.
		String title = map.get("name");
		// Each time this screen is created, the shared static maps in Model_SaveUploadPic are
		// replaced with empty ones.
		Model_SaveUploadPic.arrMapName = new HashMap<String, ArrayList<String>>();
		Model_SaveUploadPic.arrPicName = new HashMap<String, ArrayList<String>>();
		
		setTitleText(title);
		View btn_back = this.findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The back button and the back key both return result code 1003 to the caller.
				setResult(1003, intent);
				finish();
			}
		});
		getMapView(map);
	}

	private void getMapView(HashMap<String, String> map) {
		for (int i = 0; i < tv.length; i++) {
			tv[i] = (TextView) findViewById(RSID[i]);
		}
		String appReqstr = map.get("appreq");
		tv[0].setText(appReqstr);
		
		String appFileStr = map.get("appfile");
		tv[1].setText(appFileStr);
		
		String productMerit = map.get("productmerit");
		tv[2].setText(productMerit);
		// For example, amountlimitb "1000" and amountlimite "50000" give "金额范围:1000元-50000元"; a
		// missing key shows as "null" through string concatenation.
		tv[3].setText("金额范围:" + map.get("amountlimitb") + "元-"
				+ map.get("amountlimite") + "元");
		tv[4].setText("借款期限:" + map.get("borrowtermb") + map.get("termunit") + "-"
				+ map.get("borrowterme") + map.get("termunit"));
		tv[5].setText("年利率范围:" + CommonUtil.getTwoPoint(map.get("interestrateb")) + "%-"
				+ CommonUtil.getTwoPoint(map.get("interestratee")) + "%");
		String repaystr = map.get("repaytype");
		String repaytype = "";
		// repaytype must be present, or equals throws; any code other than 1, 2 or 3 leaves the
		// label as just "还款方式:".
		if (repaystr.equals("1")) {
			repaytype = "按期付息，到期还本";
		} else if (repaystr.equals("2")) {
			repaytype = "一次性还本付息";
		} else if (repaystr.equals("3")) {
			repaytype = "等额本息";
		}
		tv[6].setText("还款方式:" + repaytype);

		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		
		//获取UserP2P对象，获取"登陆成功"后存储的sessionId
		UserP2P user = ZKBCApplication.getInstance().getP2pUser();
		// This reads the session once, when the screen is built; a later login is picked up in
		// onActivityResult.
		if(user!=null){//登陆成功后，获取到sessionId，
			SESSIONID = ZKBCApplication.getInstance().getP2pUser().getSessionId();
		}
		
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(StringUtils.isBlank(SESSIONID)){//如果没有获取到sessionId，说明没有登陆
					new AlertDialog.Builder(Activity_product.this)  
					.setTitle("温馨提示")
					.setMessage("请登录")
					.setNegativeButton("否", new DialogInterface.OnClickListener() {  
                         public void onClick(DialogInterface dialog, int which) {//如果点击“否” 提示框消失              
                              dialog.cancel();  
                         }  
                    }).setPositiveButton("是", new DialogInterface.OnClickListener() {          
                        public void onClick(DialogInterface dialog, int which) {//如果点击“是”跳转到登陆界面
                        	dialog.cancel();                    
                        	Intent intent = new Intent();
            				intent.setClass(Activity_product.this, Activity_login.class);
            				// Request code 1003 makes onActivityResult read the session id again,
            				// so the next tap on confirm sees the login.
            				startActivityForResult(intent, 1003);
                        }  
                   }).show(); 
				}else{
					// Role 1 may not borrow, so this branch only shows a hint.
					if(ZKBCApplication.getInstance().getP2pUser().getRoles()==1){//投资人不能借款，提示
						DialogUtil.showHintDialog(Activity_product.this, "投资人账户无法借款", false);
					}else{//借款人账户
						// The payment account status must equal the literal "已注册" before the
						// borrowing flow can start.
						if(!ZKBCApplication.getInstance().getP2pUser().getPayaccountstat().equals("已注册")){
							String websitename = ZKBCApplication.getInstance().getP2pUser().getWebsitename();
							DialogUtil.showHintDialog(Activity_product.this, "您还没有注册第三方支付账号，不能借款，请您在PC端登录"+websitename+"进行操作", false);
						}else{
							//认证了第三方支付。走借款流程。
							Intent intent = new Intent();
							// The same product map is forwarded, so the next screen gets every
							// term shown here.
							intent.putExtra("map", map);
							intent.setClass(Activity_product.this,Activity_inputInfo.class);
							startActivityForResult(intent, 1002);
						}						
					}
				}
				
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the login request is handled; the result of request 1002 is ignored.
		switch (requestCode) {
		case 1003:
				//获取UserP2P对象，获取"登陆成功"后存储的sessionId
				UserP2P user = ZKBCApplication.getInstance().getP2pUser();
				if(user!=null){//登陆成功后，获取到sessionId，
					SESSIONID = user.getSessionId();
				}
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After setting the result and finishing, the key event still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			setResult(1003, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
