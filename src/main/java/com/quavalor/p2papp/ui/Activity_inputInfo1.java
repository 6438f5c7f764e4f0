/*
 * Android screen for filling in and submitting the user's personal details. onCreate fills the
 * read-only identity fields from the session user and wires two region rows, two spinners and a
 * Next button, all of which write into one shared SubmitPersonInfoRequest, rbr. It also sends a
 * GetPersonInfoRequest, and showInputInfoView pre-fills the form and rbr from the reply map.
 * Region picks return through onActivityResult, with result code 1 for the current residence and 2
 * for the hometown. Next validates the fields and then submits rbr; on success the screen sets
 * result 0 and closes.
 */
package com.quavalor.p2papp.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_proviceCityConfig;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.ZUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.quavalor.p2p.fep.message.protocol.GetPersonInfoRequest;
import net.quavalor.p2p.fep.message.protocol.SubmitPersonInfoRequest;

/**
 * @Package: com.quavalor.p2papp.ui
 * @ClassName: Activity_inputInfo1
 * @Statement: <p/>
 *             填写个人信息1
 */
public class Activity_inputInfo1 extends Activity_base implements TextWatcher,
        OnClickListener {

    /**
     * Shows the current-residence region as a display string that may be cut short; the matching
     * codes live in rbr, not in this text.
     */
    TextView tvEar01;
    TableRow trEar01;
    TextView tvEar02;

    TableRow trEar02;
    TextView tvEar03;
    TableRow trEar03;

    /**
     * sp2 picks the education level and sp3 the marital status; their listeners write the chosen
     * code into rbr.
     */
    Spinner sp2, sp3;
    TextView tvPhoneNum;
    EditText etQQ, etNowAddress, etHomeAddress;
    

    /**
     * sexNames and gener are paired by index: 男 is "1" and 女 is "0".
     */
    String[] sexNames = {
            "男", "女"
    };
    String[] gener = {
            "1", "0"
    };

    String[] eduNames = {
            "小学", "初中", "中专", "高中",
            "大专", "本科", "硕士", "博士", "其他"
    };
    /**
     * Index-aligned with eduNames. The sp2 position picks the code here, so both arrays must keep
     * the same length and order.
     */
    String[] eduNum = {
            "10", "20", "30", "40", "50", "60", "70", "80", "90"
    };
    String[] marryNames = {
            "未婚", "已婚"
    };

    /**
     * Index-aligned with marryNames and also equal to the sp3 position, which showInputInfoView
     * relies on when restoring the saved status.
     */
    String[] hasMarry = {
            "0", "1"
    };
  
    /**
     * Single request object that gathers every form value. The spinner listeners,
     * showInputInfoView and onActivityResult all write into it, and submitInfo sends it.
     */
    private SubmitPersonInfoRequest rbr;
    
    private TextView tvSex;
    TextView tvName;
    TextView tvIdCardNum;
    

    Button btnNext;
    GetPersonInfoRequest gpiRequest;
   

    /**
     * Maps each validated view id to the hint shown when that field is blank. initMap fills it in
     * onCreate, before the Next button can run the validation loop that reads it.
     */
    @SuppressLint("UseSparseArrays")
	private Map<Integer, String> checkMap = new HashMap<Integer, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_info1);
        setTitleText("个人信息填写");
        setTitleBack();

        // rbr is created before any listener or network callback is registered, so none of them
        // can run against a null request.
        rbr = new SubmitPersonInfoRequest();
        initMap();
        
       
        faxianView();//find控件

        sp2 = (Spinner) this.findViewById(R.id.sp2);

        sp3 = (Spinner) this.findViewById(R.id.sp3);

        etNowAddress = (EditText) this.findViewById(R.id.etNowAddress);

        etHomeAddress = (EditText) this.findViewById(R.id.etHomeAddress);

        etQQ = (EditText) this.findViewById(R.id.etQQ);

        tvEar01 = (TextView) findViewById(R.id.tvEar01);

        trEar01 = (TableRow) findViewById(R.id.trEar01);

        // Opens the region picker for the current residence. The "trEar01" extra marks which row
        // asked, and when a province code is already stored the three stored codes are passed as
        // "map", presumably so the picker can preselect them.
        trEar01.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("unchecked")
			@Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("trEar01", "Ear01");
                
                if (StringUtil.isNotBlank(rbr.getNowprovice())) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("provice", rbr.getNowprovice());
                    map.put("city", rbr.getNowcity());
                    map.put("country", rbr.getNowcountry());
                    intent.putExtra("map", map);
                }

                intent.setClass(Activity_inputInfo1.this, Activity_city.class);
                // Both region rows use request code 7, so onActivityResult tells them apart by the
                // result code the picker returns, not by the request code.
                startActivityForResult(intent, 7);
            }

        });

        tvEar02 = (TextView) findViewById(R.id.tvEar02);

        trEar02 = (TableRow) findViewById(R.id.trEar02);

        // Same flow as the current-residence row, but it marks the request with "trEar02" and
        // passes the stored hometown codes.
        trEar02.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("unchecked")
			@Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("trEar02", "Ear02");
                
                if (StringUtil.isNotBlank(rbr.getHometownprovice())) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("provice", rbr.getHometownprovice());
                    map.put("city", rbr.getHometowncity());
                    map.put("country", rbr.getHometowncounty());
                    intent.putExtra("map", map);
                }
                
                intent.setClass(Activity_inputInfo1.this, Activity_city.class);
                startActivityForResult(intent, 7);
            }

        });

        // 性别适配器
        ArrayAdapter<String> aa1 = new ArrayAdapter<String>(this,
                R.layout.spinner, sexNames);
        aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> aa2 = new ArrayAdapter<String>(this,
                R.layout.spinner, eduNames);

        aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp2.setAdapter(aa2);
        
        // Keeps rbr's education code in step with the spinner. The first selection after
        // setAdapter or setSelection also fires this, so a restored position is written back into
        // rbr.
        sp2.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                // position indexes eduNum directly, so it depends on sp2 using the eduNames adapter.
                rbr.setEducation(eduNum[position]);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // With nothing selected, the first code, "10", is stored.
                rbr.setEducation(eduNum[0]);

            }
        });
        ArrayAdapter<String> aa3 = new ArrayAdapter<String>(this,
                R.layout.spinner, marryNames);

        aa3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp3.setAdapter(aa3);
        
        sp3.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {

                // The position indexes hasMarry, so position 1 ("已婚") stores "1".
                rbr.setMaritalstatus(hasMarry[position]);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

                rbr.setMaritalstatus(hasMarry[0]);

            }
        });
        
        btnNext = (Button) findViewById(R.id.btnNext);

       
        // 进入界面后首先调用一个请求接口,获取各种信息
        DialogUtil.showLoading(this);
        gpiRequest = new GetPersonInfoRequest();
        gpiRequest.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
        RequestManagerZK zk = new RequestManagerZK();
        // Fetches the saved profile with the session id. On success the reply map pre-fills the
        // form. Both failure paths show the same retry hint and leave the form empty.
        zk.startHttpRequest(this, gpiRequest,
                new RequestManagerZK.IResponseCallBack() {

                    @Override
                    public void onSuccess(Model_responseResult response) {
                    	// The loading dialog is dismissed on every outcome. The form is filled from
                    	// the server's map.
                    	DialogUtil.dismisLoading();
                        showInputInfoView(response.responseMap);

                    }

                    @Override
                    public void onFailure(Model_responseResult response) {
                        DialogUtil.dismisLoading();
                        DialogUtil.showHintDialog(Activity_inputInfo1.this, "获取个人信息失败，请重试");
                    }

                    @Override
                    public void failure() {
                        DialogUtil.dismisLoading();
                        DialogUtil.showHintDialog(Activity_inputInfo1.this, "获取个人信息失败，请重试");
                    }
                });

        btnNext.setOnClickListener(new OnClickListener() {
            // 提交按钮的单击事件
            @Override
            public void onClick(View v) {
            	
                 // 对详细地址进行整体判断
                 String nowAddress=etNowAddress.getText().toString();
                 // A non-blank address shorter than 4 or longer than 64 characters gets the length
                 // hint; for example "abc" (3 characters) is rejected. A blank address gets the
                 // empty-address hint instead.
                 if (StringUtils.isNotBlank(nowAddress)&&(nowAddress.length()<4||nowAddress.length()>64)) {
                	 DialogUtil.showHintDialog(Activity_inputInfo1.this, "详细地址为非空4-64位字符");
				 
				}else if(StringUtil.isBlank(nowAddress)){
					 DialogUtil.showHintDialog(Activity_inputInfo1.this, "现居住详细地址不能为空");
                }else{
                // 遍历验证表单空字段
                for (int id : new int[] { R.id.etQQ, R.id.tvEar01,R.id.etNowAddress,R.id.tvEar02, R.id.etHomeAddress }) {
                    String text="";
                    View vw = findViewById(id);
                    if(vw instanceof TextView)
                    {
                        text = ((TextView)vw).getText().toString().trim();
                    }
                    else
                    {
                        text = ((EditText)vw).getText().toString().trim();
                    }
                    if (StringUtil.isBlank(text)) {
                        // The hint comes from checkMap, so any id added to this array also needs
                        // an entry in initMap.
                        DialogUtil.showHintDialog(Activity_inputInfo1.this, checkMap.get(id));
                        return;
                    }
                }
                
                    // 全部通过验证，提交数据到网络接口
                rbr.setPhonenumber(ZKBCApplication.getInstance().getP2pUser().getPhonenumber());
                rbr.setName(ZKBCApplication.getInstance().getP2pUser().getRealname());
                rbr.setNowaddress(nowAddress);
                rbr.setHometownaddress(etHomeAddress.getText().toString());
                rbr.setQq(etQQ.getText().toString());
               
                 
                    submitInfo();
                }
            }

            // Stamps the session id just before sending, then posts rbr and shows a loading dialog
            // until a callback runs.
            private void submitInfo() {
                 rbr.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
                DialogUtil.showLoading(Activity_inputInfo1.this);
                // 修改个人基本信息
                RequestManagerZK zk = new RequestManagerZK();
                zk.startHttpRequest(Activity_inputInfo1.this, rbr,
                        new RequestManagerZK.IResponseCallBack() {

                            @Override
                            public void onSuccess(
                                    Model_responseResult response) {
                                // 成功后关闭界面
                                DialogUtil.dismisLoading();
                                ZUtils.customToast(Activity_inputInfo1.this, "提交数据成功");
                                // Result code 0 tells the caller that the submission succeeded
                                // before this screen closes.
                                setResult(0);
                                finish();

                            }

                            @Override
                            public void onFailure(
                                    Model_responseResult response) {
                                // 失败后
                                DialogUtil.dismisLoading();
                                DialogUtil.showHintDialog(Activity_inputInfo1.this, "提交数据失败，请重试");
                            }

                            @Override
                            public void failure() {

                            }
                        });
            }
        });

    }

    /**
     * Copies region codes from a reply map into the given request, skipping null entries. The
     * hometown province goes through getProvinceValue; the other five values are stored as they
     * are.
     */
    private void setProviceCityCountry(SubmitPersonInfoRequest rbr, HashMap<String, String> responseMap) {
        if (responseMap.get("hometownprovice") != null) {
            rbr.setHometownprovice(Model_proviceCityConfig.getProvinceValue(responseMap.get("hometownprovice")));
        }
        if (responseMap.get("hometowncity") != null) {
            rbr.setHometowncity(responseMap.get("hometowncity"));
        }
        if (responseMap.get("hometowncounty") != null) {
            rbr.setHometowncounty(responseMap.get("hometowncounty"));
        }
        if (responseMap.get("nowprovice") != null) {
            rbr.setNowprovice(responseMap.get("nowprovice"));
        }
        if (responseMap.get("nowcity") != null) {
            rbr.setNowcity(responseMap.get("nowcity"));
        }
        if (responseMap.get("nowcountry") != null) {
            rbr.setNowcountry(responseMap.get("nowcountry"));
        }
    }

    // 请求完数据，开始对表单中的disabled内容数据赋值
    private void showInputInfoView(HashMap<String, String> responseMap) {
         // Saved free-text addresses go straight into the edit fields.
         etHomeAddress.setText(responseMap.get("hometownaddress"));
         etNowAddress.setText(responseMap.get("nowaddress"));
        ZKBCApplication.getInstance().getP2pUser().getIdcardnumber();
      
//        加载现居住地数据
        String nowProvince = "";
        String nowCity = "";
        String nowCounty = "";
        // Each region value is turned into a display name through Model_proviceCityConfig for the
        // label. The raw value is stored in rbr, so resubmitting without picking a region again
        // keeps the saved codes.
        if (responseMap.get("nowprovice") != null) {
        	nowProvince = Model_proviceCityConfig.getProvinceValue(responseMap.get("nowprovice"));
            rbr.setNowprovice(responseMap.get("nowprovice"));
        }
        if (responseMap.get("nowcity") != null) {
        	nowCity = Model_proviceCityConfig.getCityValue(responseMap.get("nowcity"));
            rbr.setNowcity(responseMap.get("nowcity"));
        }
        if (responseMap.get("nowcountry") != null) {
        	nowCounty = Model_proviceCityConfig.getCountryValue(responseMap.get("nowcountry"));
            rbr.setNowcountry(responseMap.get("nowcountry"));
        }
        //如果地址总长度超过10 字 直接截取 前十个字符显示,并添加... 代表有更多
        int nowLength=nowProvince.length()+nowCity.length()+nowCounty.length();
        if (nowLength>=10) {
        	tvEar01.setText(((nowProvince+nowCity+nowCounty).substring(0, 10))+"...");
            
        }else if(nowProvince.equals(nowCity))
        {
        	tvEar01.setText(nowProvince+nowCounty);	
		}else{
			tvEar01.setText(nowProvince+nowCity+nowCounty);	
		}

     // 加载户籍所在地数据
        String homeProvince = "";
        String homeCity = "";
        String homeCounty = "";
        // Same conversion and storing as for the current residence, using the hometown keys and
        // tvEar02.
        if (responseMap.get("hometownprovice") != null) {
        	homeProvince = Model_proviceCityConfig.getProvinceValue(responseMap.get("hometownprovice"));
            rbr.setHometownprovice(responseMap.get("hometownprovice"));
        }
        if (responseMap.get("hometowncity") != null) {
        	homeCity = Model_proviceCityConfig.getCityValue(responseMap.get("hometowncity"));
            rbr.setHometowncity(responseMap.get("hometowncity"));
        }
        if (responseMap.get("hometowncounty") != null) {
        	homeCounty = Model_proviceCityConfig.getCountryValue(responseMap.get("hometowncounty"));
            rbr.setHometowncounty(responseMap.get("hometowncounty"));
        }
        //如果地址总长度超过10 字 直接截取 前十个字符显示,并添加... 代表有更多
        int homeLength=homeProvince.length()+homeCity.length()+homeCounty.length();
        if (homeLength>=10) {
        	tvEar02.setText(((homeProvince+homeCity+homeCounty).substring(0, 10))+"...");
            
        }else if(homeProvince.equals(homeCity))
        {
        	tvEar02.setText(homeProvince+homeCounty);	
		}else{
			tvEar02.setText(homeProvince+homeCity+homeCounty);	
		}
      
      //加载学历、婚姻现状数据
        ZKBCApplication.getInstance().getP2pUser().getIdcardnumber();
        // Finds the spinner position whose code matches the saved education value. If nothing
        // matches, the position stays 0; if several matched, the last one would win.
        String edt=responseMap.get("education");       
        if (edt!=null) {
        	int edtPosition = 0;
        	for (int i = 0; i < eduNum.length; i++) {
        		if (edt.equals(eduNum[i])) {
        			edtPosition = i;
        		}
        	}
            sp2.setSelection(edtPosition);
            // The saved marital status is parsed as a number and used directly as the sp3
            // position, which relies on hasMarry holding "0" and "1" at positions 0 and 1. A blank
            // value selects 0. This runs only when an education value was present.
            sp3.setSelection(StringUtils.isBlank(responseMap.get("maritalstatus"))?0 : Integer.parseInt(responseMap.get("maritalstatus")));
		}
    }
    /**
     * Finds the identity header views and fills name, ID number and phone from the session user.
     * Gender is derived from the ID number, and the ID number and gender are shown only when an ID
     * number exists. All four views are routed to this activity's onClick.
     */
    private void faxianView() {
    	
    	tvSex = (TextView) this.findViewById(R.id.tvSex);
    	tvName = (TextView) this.findViewById(R.id.tvName);
    	tvIdCardNum = (TextView) this.findViewById(R.id.tvIdCardNum);
    	tvPhoneNum = (TextView) this.findViewById(R.id.tvPhoneNum);
    	tvName.setText(ZKBCApplication.getInstance().getP2pUser().getRealname());   	    	
        String sn=ZKBCApplication.getInstance().getP2pUser().getIdcardnumber();
        if (sn!=null) {
				
        // 身份证第17位（15位证号为第15位）奇数为男，偶数为女
        Integer genderWord = (int) sn.charAt(sn.length() == 15 ? 14 : 16);
        String gender=genderWord % 2 == 0 ? "女" : "男";
        tvIdCardNum.setText(sn);
        tvSex.setText(gender);
        }
	
    	tvPhoneNum.setText(ZKBCApplication.getInstance().getP2pUser().getPhonenumber());


        tvSex.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvIdCardNum.setOnClickListener(this);
        tvPhoneNum.setOnClickListener(this);
    }
	@Override
	public void onClick(View v) {
		// Tapping any identity field while the name is blank offers to go to the ID upload screen.
		// When a name is present the tap does nothing.
		switch (v.getId()) {
		case R.id.tvName:
		case R.id.tvIdCardNum:
		case R.id.tvPhoneNum:	
		case R.id.tvSex:
			if (StringUtil.isBlank(tvName.getText().toString())) {
				new AlertDialog.Builder(getContext()).setTitle("温馨提示")
				.setMessage("您的身份证信息还未上传,赶紧去上传吧")
				.setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						
					}
				})
				.setPositiveButton("任性上传", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// Starts the upload screen without expecting a result, so this form is not
						// refreshed when the user comes back.
						startActivity(new Intent(Activity_inputInfo1.this, Activity_inputInfo4.class));
						
					}
				})
				.show();
			}
			break;

		default:
			break;
		}
		
	}
       

    // 初始化check map
    private void initMap() {
        checkMap.put(R.id.etQQ, "请输入qq号码");
        checkMap.put(R.id.tvEar01, "请选择您现居住所在地区");  
        checkMap.put(R.id.etNowAddress, "请输入现居住详细地址");
        checkMap.put(R.id.tvEar02, "请选择您的户籍所在地区");  
        checkMap.put(R.id.etHomeAddress, "请输入户籍详细地址");

    }

    /* 返回上一个界面数据 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 is the current residence and is applied only when a non-blank "address" is
        // returned. "pcc" holds province and city codes plus an optional county; with only 2
        // entries the county is stored as "".
        if (resultCode == 1 && StringUtils.isNotBlank(data.getStringExtra("address"))) {

            String a = data.getStringExtra("address");
            
            ArrayList<String> strs=data.getStringArrayListExtra("pcc");
            rbr.setNowprovice(strs.get(0));
            rbr.setNowcity(strs.get(1));
            switch (strs.size()) {
			case 2:
				rbr.setNowcountry("");
				break;

			default:
				 rbr.setNowcountry(strs.get(2));
				break;
			}
           
            // Labels of 10 or more characters show their first 10 followed by "...", so a
            // 12-character address shows 10 characters plus "...".
            if (a.length() >= 10) {
                tvEar01.setText(a.substring(0, 10) + "...");
            } else {
                tvEar01.setText(a);
            }
        }
        // Result 2 is the hometown. Its codes are stored even when no address text comes back;
        // only the label update depends on "address".
        if (resultCode == 2) {
            // 户籍所在地处代码
            ArrayList<String> strs=data.getStringArrayListExtra("pcc");
            rbr.setHometownprovice(strs.get(0));
            rbr.setHometowncity(strs.get(1));
           
            switch (strs.size()) {
			case 2:
				rbr.setHometowncounty("");
				break;

			default:
				rbr.setHometowncounty(strs.get(2));
				break;
			}
            

            
          
        if (StringUtils.isNotBlank(data.getStringExtra("address"))) {
            String b = data.getStringExtra("address");

            if (b.length() >= 10) {
                tvEar02.setText(b.substring(0, 10) + "...");
            } else {
                tvEar02.setText(b);
            }
        }
        }
        // Result 1001 from a started screen is passed on to this screen's caller, with its data,
        // and this screen closes.
        if (resultCode == 1001) {

            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Any text change first disables Next and shows the waiting background; the other two
     * callbacks enable it again once all three text fields are filled.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

        btnNext.setBackgroundResource(R.drawable.dengdai);
        btnNext.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Disabling when any field is blank and then enabling when all are filled leaves the
        // button matching the current field contents.
        Enabledfalse();
        EnabledTrue();
    }

    @Override
    public void afterTextChanged(Editable s) {
        EnabledTrue();
    }

    // 表单验证控制按钮，改变显示状态
    private void EnabledTrue() {
        // Enables Next only when QQ, current address and home address are all non-blank. The
        // non-short-circuit & evaluates all three checks but gives the same result as &&.
        if (StringUtils.isNotBlank(etQQ.getText().toString())
                & StringUtils.isNotBlank(etNowAddress.getText().toString())
                & StringUtils.isNotBlank(etHomeAddress.getText().toString())) {
            btnNext.setBackgroundResource(R.drawable.btn_bottom_selector);
            btnNext.setEnabled(true);
        }
    }

    // 表单验证控制按钮，改变显示状态
    private void Enabledfalse() {
        // Disables Next as soon as any one of the three text fields is blank.
        if (StringUtils.isBlank(etQQ.getText().toString())
                || StringUtils.isBlank(etNowAddress.getText().toString())
                || StringUtils.isBlank(etHomeAddress.getText().toString())) {

            btnNext.setBackgroundResource(R.drawable.dengdai);
            btnNext.setEnabled(false);
        }
    }

}
