/*
 * Lists five document categories for a loan application, shows which of them already have uploaded
 * pictures, and opens the upload screen for the one the user taps. onCreate reads the
 * SubmitBorrowRequest extra, binds the rows and icon pairs, asks the server for the picture list,
 * then wires each row to ThisOnclickListener. The server reply sets, for each category index 0 to
 * 4, which icon of its pair is visible. Each tapped row starts Activity_upLoadPic for a result,
 * and onActivityResult queries the status again on any return. requestSumbitBorrow sends the
 * application with the current session and, on success, returns result 1001 and opens
 * Activity_personalData.
 */
package com.quavalor.p2papp.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_SaveUploadPic;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.Model_upLoadImgCategory;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;
import com.quavalor.p2papp.util.db.MyDbDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavalor.p2p.fep.message.protocol.GetUploadPicRequest;
import net.quavalor.p2p.fep.message.protocol.SubmitBorrowRequest;

public class Activity_inputInfo4 extends Activity_base {

    ArrayList<Model_upLoadImgCategory> categorys;

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    RelativeLayout tr1;
    RelativeLayout tr2;
    RelativeLayout tr3;
    RelativeLayout tr4;
    RelativeLayout tr5;
    /**
     * Each category has an icon pair: the _0 layout is shown while nothing of that type is
     * uploaded and the _1 layout once it is; index order persondata, work, money, contact, upload
     * matches pictype digits 0 to 4 and rows tr1 to tr5.
     */
    private LinearLayout ll_activity_personaldata_persondata_0;
    private LinearLayout ll_activity_personaldata_work_0;
    private LinearLayout ll_activity_personaldata_money_0;
    private LinearLayout ll_activity_personaldata_contact_0;
    private LinearLayout ll_activity_personaldata_upload_0;
    private LinearLayout ll_activity_personaldata_persondata_1;
    private LinearLayout ll_activity_personaldata_work_1;
    private LinearLayout ll_activity_personaldata_money_1;
    private LinearLayout ll_activity_personaldata_contact_1;
    private LinearLayout ll_activity_personaldata_upload_1;
    
    boolean flag0 = false;
    boolean flag1 = false;
    boolean flag2 = false;
    boolean flag3 = false;
    boolean flag4 = false;
    /**
     * The array gets copies of flag0 to flag4 when the object is built, so writing flags[i] later
     * leaves those five boolean fields unchanged.
     */
    boolean flags[] = new boolean[]{flag0, flag1, flag2, flag3, flag4};
    
    SubmitBorrowRequest sbr = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_info4);
        setTitleText("上传资料");
        setTitleBack();
        
        // Holds the request filled in by the earlier input screens; getSerializableExtra returns
        // null when the extra is absent.
        sbr = (SubmitBorrowRequest) this.getIntent().getSerializableExtra("SubmitBorrowRequest");
        
        tr1 = (RelativeLayout)findViewById(R.id.tr1);
        tr2 = (RelativeLayout)findViewById(R.id.tr2);
        tr3 = (RelativeLayout)findViewById(R.id.tr3);
        tr4 = (RelativeLayout)findViewById(R.id.tr4);
        tr5 = (RelativeLayout)findViewById(R.id.tr5);
        
        ll_activity_personaldata_persondata_0 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_persondata_icon_0);
        ll_activity_personaldata_persondata_1 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_persondata_icon_1);
        ll_activity_personaldata_work_0 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_work_icon_0);
        ll_activity_personaldata_work_1 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_work_icon_1);
        ll_activity_personaldata_money_0 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_money_icon_0);
        ll_activity_personaldata_money_1 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_money_icon_1);
        ll_activity_personaldata_contact_0 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_contactInfo_icon_0);
        ll_activity_personaldata_contact_1 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_contactInfo_icon_1);
        ll_activity_personaldata_upload_0 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_upload_icon_0);
        ll_activity_personaldata_upload_1 = (LinearLayout) findViewById(R.id.ll_activity_personaldata_upload_icon_1);
       
        
        // The status request is started before the row listeners are set, but both run on the main
        // thread before any tap can be handled.
        requestUploadPicInfo();
        tr1.setOnClickListener(new ThisOnclickListener(R.id.tr1));
        tr2.setOnClickListener(new ThisOnclickListener(R.id.tr2));
        tr3.setOnClickListener(new ThisOnclickListener(R.id.tr3));
        tr4.setOnClickListener(new ThisOnclickListener(R.id.tr4));
        tr5.setOnClickListener(new ThisOnclickListener(R.id.tr5));
    }
    
    private void requestUploadPicInfo() {
        DialogUtil.showLoading(this);
        GetUploadPicRequest uploadPicReq = new GetUploadPicRequest();
        
        uploadPicReq.setSessionId(ZKBCApplication.getInstance().getP2pUser().sessionId);
        RequestManagerZK rm = new RequestManagerZK();
        rm.setListFlag("picList");
        rm.startHttpRequest(this, uploadPicReq, new RequestManagerZK.IResponseCallBack() {
            @Override
            public void onSuccess(Model_responseResult response) {
               DialogUtil.dismisLoading();
               // The two arrays are ordered the same way, so index i in both refers to the same
               // category.
               LinearLayout [] lls0 = new LinearLayout[]{
                       ll_activity_personaldata_persondata_0,
                       ll_activity_personaldata_work_0,
                       ll_activity_personaldata_money_0,
                       ll_activity_personaldata_contact_0,
                       ll_activity_personaldata_upload_0,
               };
               LinearLayout [] lls1 = new LinearLayout[]{
                       ll_activity_personaldata_persondata_1,
                       ll_activity_personaldata_work_1,
                       ll_activity_personaldata_money_1,
                       ll_activity_personaldata_contact_1,
                       ll_activity_personaldata_upload_1,
               };
               
               List<HashMap<String, String>> responseListMap = response.responseListMap;
               int i;
               // With no list in the reply, every category is shown as not uploaded.
               if (responseListMap == null) {
                    for (i = 0; i < 5; i++) {
                        lls0[i].setVisibility(View.VISIBLE);
                        lls1[i].setVisibility(View.INVISIBLE);
                    }
                } else {
                    // The pictype of every returned entry is joined into one string and each digit
                    // 0 to 4 is searched for; for example, entries with pictype "0" and "3" give
                    // "03", which marks categories 0 and 3 as uploaded.
                    StringBuffer buffer = new StringBuffer();
                    for (i = 0; i < responseListMap.size(); i++) {
                        HashMap<String, String> mapPic = responseListMap.get(i);
                        buffer.append(mapPic.get("pictype"));
                    }
                    
                    String str = buffer.toString();
                    
                    // This local array hides the field flags, so the field is not updated by the
                    // server reply.
                    boolean[] flags = new boolean[5]; 
                    if(str.contains("0")) {
                        flags[0] = true;
                    }
                    if(str.contains("1")) {
                        flags[1] = true;
                    }
                    if(str.contains("2")) {
                        flags[2] = true;
                    }
                    if(str.contains("3")) {
                        flags[3] = true;
                    }
                    if(str.contains("4")) {
                        flags[4] = true;
                    }
                    
                    // Exactly one icon of each pair ends up visible, so a category that was
                    // uploaded and is no longer listed flips back to the _0 icon.
                    for (i = 0; i < flags.length; i++) {
                            if (flags[i] == true) {
                                lls0[i].setVisibility(View.INVISIBLE);
                                lls1[i].setVisibility(View.VISIBLE);
                            } else {
                                lls0[i].setVisibility(View.VISIBLE);
                                lls1[i].setVisibility(View.INVISIBLE);
                            }
                        }
                }
            }
            @Override
            public void onFailure(Model_responseResult response) {
                // Both failure paths only show a hint, so the icons keep whatever state they had
                // before.
                DialogUtil.dismisLoading();
                DialogUtil.showHintDialog(Activity_inputInfo4.this, "获取上传资料状态失败");
            }
            
            @Override
            public void failure() {
                DialogUtil.dismisLoading();
                DialogUtil.showHintDialog(Activity_inputInfo4.this, "获取上传资料状态失败");
            }
        });
    }
    
    private void getArrPicName(SubmitBorrowRequest sbr, String type) {
        ArrayList<String> arrPicName = new ArrayList<String>();
        ArrayList<String> arrList = Model_SaveUploadPic.getArrPicName().get(type);
        for (int i = 0; i < arrList.size(); i++) {
            
        }
        
    }
    /**
     * 网络请求提交申请
     */
    private void requestSumbitBorrow(SubmitBorrowRequest sbr) {
        // A blank session stops here, before the loading dialog is shown or the request is
        // touched.
        if (StringUtil.isBlank(ZKBCApplication.getInstance().getP2pUser().getSessionId())) {
            DialogUtil.showHintDialog(this, "您的登录账号已过期，请重新登录");
            return;
        }
        // The caller's request object is changed in place to carry the current session id.
        sbr.setSessionId(ZKBCApplication.getInstance().getP2pUser().getSessionId());
        DialogUtil.showLoading(this);
        RequestManagerZK rm = new RequestManagerZK();
        rm.startHttpRequest(this, sbr, new RequestManagerZK.IResponseCallBack() {
            @Override
            public void onSuccess(Model_responseResult response) {
                DialogUtil.dismisLoading();
                
                new AlertDialog.Builder(Activity_inputInfo4.this)
                        .setTitle("温馨提示")
                        .setMessage("申请成功，审核需2~3天时间，请耐心等待，谢谢！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Code 1001 is set before finish, so the calling screen gets that
                                // result code with an empty intent.
                                dialog.cancel();
                                
                                Intent intent = new Intent();
                                Activity_inputInfo4.this.setResult(1001, intent);
                                
                                // Both static name lists in Model_SaveUploadPic are set to null,
                                // so the next application starts without the picture names
                                // gathered for this one.
                                Model_SaveUploadPic.arrMapName = null;
                                Model_SaveUploadPic.arrPicName = null;
                                startActivity(new Intent(Activity_inputInfo4.this, Activity_personalData.class));    //申请成功后跳转到“个人资料”
                                finish();
                            }
                        }).show();
            }
            @Override
            public void onFailure(Model_responseResult response) {
                DialogUtil.showHintDialog(Activity_inputInfo4.this, "提交申请失败");
            }
            
            @Override
            public void failure() {
                DialogUtil.showHintDialog(Activity_inputInfo4.this, "提交申请参数错误");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are not checked, so coming back from any child screen triggers
        // a fresh status query.
        super.onActivityResult(requestCode, resultCode, data);
        // 刷新上传资料状态
        requestUploadPicInfo();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("我pause");
        // The loading dialog is closed when the screen leaves the foreground; the callbacks still
        // call dismisLoading when the reply arrives later.
        DialogUtil.dismisLoading();
        
    }
    /**
     * 从本地数据库读取上传状态，设置对应的flags
     */
    private void showUploanSuccess() {
        // Reads a per-user status string from the local database; a '1' at position i sets
        // flags[i], so "10100" marks categories 0 and 2.
        MyDbDao myDb = MyDbDao.getInstance();
        String userId = ZKBCApplication.getInstance().getP2pUser().getUuidString();
        String pictureStatus = myDb.queryStatusByUserId(userId);
        if (categorys != null) {
            categorys = myDb.queryAllUpLoadImgCategories(userId);
        }
        if (pictureStatus != null) {
            char[] charArray = pictureStatus.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                if (String.valueOf(charArray[i]).equals("1")) {
                    flags[i] = true;
                }
            }
        }
    }
    
    
    /**
     * Each listener keeps the id of the row it was attached to, and onClick turns that id into the
     * category index passed to the upload screen.
     */
    class ThisOnclickListener implements View.OnClickListener {
        int rId;
        public ThisOnclickListener (int rId) {
            this.rId = rId;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(Activity_inputInfo4.this , Activity_upLoadPic.class);
            // The index goes into the "tr" extra as a string, "0" for tr1 up to "4" for tr5; an id
            // matching no case sends the intent without that extra.
            switch (rId) {
            case R.id.tr1:
                intent.putExtra("tr", (0)+"");
                break;
            case R.id.tr2:
                intent.putExtra("tr", (1)+"");
                break;
            case R.id.tr3:
                intent.putExtra("tr", (2)+"");
                break;
            case R.id.tr4:
                intent.putExtra("tr", (3)+"");
                break;
            case R.id.tr5:
                intent.putExtra("tr", (4)+"");
                break;
            }
            // Request code 1001 starts the child for a result, and its return is handled by
            // onActivityResult.
            startActivityForResult(intent, 1001);
            
        }
    }
}
