/*
 * Shows an enterprise loan's details. initView binds five non-scrolling lists and an 8 by 3 grid
 * of financial text views, then initData requests the loan named by the "loanId" intent extra
 * while a loading dialog is shown. On success, alltvSetData splits comma-separated response fields
 * into arrays. It writes the first 24 financial values into the grid row by row, and pairs each
 * remaining array with a fixed array of labels through adapter. Every view field is assigned
 * before the request goes out, because initData runs at the end of initView.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.NoScrollListView;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quavalor.p2p.fep.message.protocol.GetLoanForENTRequest;
import net.quavalor.p2p.fep.message.protocol.GetLoanForENTResponse;

/**
 * 详细的企业借款
 */
public class Detile_Company extends Activity_base {

    /**
     * Lists for the registration, personal, operating and two credit-report sections; adapter
     * fills each with one text row per label.
     */
    private NoScrollListView list_gonshang, list_person, list_jy, list_ps_xy,
            list_qy_xy;

    /**
     * Financial grid: row lN shows three consecutive values, in columns tv2 to tv4, taken in order
     * from the split pawndescr field.
     */
    private TextView l1_tv2, l1_tv3, l1_tv4;
    private TextView l2_tv2, l2_tv3, l2_tv4;
    private TextView l3_tv2, l3_tv3, l3_tv4;
    private TextView l4_tv2, l4_tv3, l4_tv4;
    private TextView l5_tv2, l5_tv3, l5_tv4;
    private TextView l6_tv2, l6_tv3, l6_tv4;
    private TextView l7_tv2, l7_tv3, l7_tv4;
    private TextView l8_tv2, l8_tv3, l8_tv4;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detile_company);

        setTitleBack();
        setTitleText("企业信息");
        initView();
        initListener();
    }

    @Override
    protected void initView() {

        list_gonshang = (NoScrollListView) findViewById(R.id.list_gonshang);
        list_person = (NoScrollListView) findViewById(R.id.list_person);
        list_jy = (NoScrollListView) findViewById(R.id.list_jy);
        list_ps_xy = (NoScrollListView) findViewById(R.id.list_ps_xy);
        list_qy_xy = (NoScrollListView) findViewById(R.id.list_qy_xy);

        //财务信息
        l1_tv2 = (TextView) findViewById(R.id.l1_tv2);
        l1_tv3 = (TextView) findViewById(R.id.l1_tv3);
        l1_tv4 = (TextView) findViewById(R.id.l1_tv4);

        l2_tv2 = (TextView) findViewById(R.id.l2_tv2);
        l2_tv3 = (TextView) findViewById(R.id.l2_tv3);
        l2_tv4 = (TextView) findViewById(R.id.l2_tv4);

        l3_tv2 = (TextView) findViewById(R.id.l3_tv2);
        l3_tv3 = (TextView) findViewById(R.id.l3_tv3);
        l3_tv4 = (TextView) findViewById(R.id.l3_tv4);

        l4_tv2 = (TextView) findViewById(R.id.l4_tv2);
        l4_tv3 = (TextView) findViewById(R.id.l4_tv3);
        l4_tv4 = (TextView) findViewById(R.id.l4_tv4);

        l5_tv2 = (TextView) findViewById(R.id.l5_tv2);
        l5_tv3 = (TextView) findViewById(R.id.l5_tv3);
        l5_tv4 = (TextView) findViewById(R.id.l5_tv4);

        l6_tv2 = (TextView) findViewById(R.id.l6_tv2);
        l6_tv3 = (TextView) findViewById(R.id.l6_tv3);
        l6_tv4 = (TextView) findViewById(R.id.l6_tv4);

        l7_tv2 = (TextView) findViewById(R.id.l7_tv2);
        l7_tv3 = (TextView) findViewById(R.id.l7_tv3);
        l7_tv4 = (TextView) findViewById(R.id.l7_tv4);

        l8_tv2 = (TextView) findViewById(R.id.l8_tv2);
        l8_tv3 = (TextView) findViewById(R.id.l8_tv3);
        l8_tv4 = (TextView) findViewById(R.id.l8_tv4);


        // Runs last so that every view field is assigned before the request is sent and its
        // callback reaches alltvSetData.
        initData();

    }

    @Override
    protected void initListener() {

    }

    /**
     * 给textview 设置数据
     *
     * @param getLoanForENTResponse
     */
    public void alltvSetData(GetLoanForENTResponse getLoanForENTResponse) {


        // 公司信息和个人信息
        String str_gonshang = getLoanForENTResponse.getEntdescr();
        String str_person = getLoanForENTResponse.getEntscope();

        // 财务信息
        String str_money = getLoanForENTResponse.getPawndescr().replaceAll(",,", ", ,");

        // replaceAll above pads empty fields with a space so they show as blank cells ("a,,b"
        // becomes "a, ,b"). Matches do not overlap, so ",,,," becomes ", ,, ," and still holds one
        // empty field. String.split drops trailing empty strings, so a trailing comma gets a space
        // appended: "a,b," becomes "a,b, " and splits into three entries, not two.
        if (str_money.substring(str_money.length() - 1).equals(",")) {
            str_money = getLoanForENTResponse.getPawndescr().replaceAll(",,", ", ,") + " ";
        }

        // 经营能力

        String str_jy = getLoanForENTResponse.getEntstatus();

        // 信用报告
        String str_xy = getLoanForENTResponse.getAssureopinion();


        // The label arrays set how many values each list shows. adapter reads one value per label,
        // so the matching split arrays need at least 7, 7, 3, 3 and 4 entries, and any extra
        // values are not shown.
        String[] gongshang = new String[]{"成立时间 : ", "已经经营年限 : ", "经营范围 : ", "注册资本 : ", "实收资本 : ", "借款人持股比例 : ", "公司简介 : "};
        String[] geren = new String[]{"性别 : ", "年龄 : ", "户籍所在地 : ", "婚姻状况 : ", "教育程度 : ", "住房状况 : ", "生产经营地址 : "};
        String[] jy = new String[]{"组织机构 : ", "员工人数 : ", "主营产品或服务 : "};
        String[] xy_ps = new String[]{"全国法院被执行人信息 : ", "失信被执行人名单查询 : ", "公开渠道查询负面信息 : "};
        String[] xy_qy = new String[]{"全国法院被执行人信息 : ", "失信被执行人名单查询 : ", "行政处罚信息 : ", "公开渠道查询负面信息 : "};

        // In company fields, <br> and <br/> become a newline plus two tabs, so multi-line text
        // stays indented under its label.
        String[] array_gonghang = str_gonshang.split(",");
        if (array_gonghang != null && array_gonghang.length > 0) {
            for (int i = 0; i < array_gonghang.length; i++) {
                if (array_gonghang[i].contains("<br>") || array_gonghang[i].contains("<br/>")) {
                    array_gonghang[i] = array_gonghang[i].replaceAll("<br>", "\n\t\t");
                    array_gonghang[i] = array_gonghang[i].replaceAll("<br/>", "\n\t\t");
                }
            }
        }
        String[] array_geren = str_person.split(",");
        String[] array_caiwu = str_money.split(",");
        String[] array_jy = str_jy.split(",");
        // The credit field must split into at least seven values, or
        // ArrayIndexOutOfBoundsException is thrown. Values 0 to 2 are shown with the xy_ps labels
        // and values 3 to 6 with the xy_qy labels.
        String[] array_xy = str_xy.split(",");
        String[] array_xy_ps = new String[]{array_xy[0], array_xy[1], array_xy[2]};
        String[] array_xy_qy = new String[]{array_xy[3], array_xy[4], array_xy[5], array_xy[6]};

        // 财务信息
        l1_tv2.setText(array_caiwu[0]);
        l1_tv3.setText(array_caiwu[1]);
        l1_tv4.setText(array_caiwu[2]);

        l2_tv2.setText(array_caiwu[3]);
        l2_tv3.setText(array_caiwu[4]);
        l2_tv4.setText(array_caiwu[5]);

        l3_tv2.setText(array_caiwu[6]);
        l3_tv3.setText(array_caiwu[7]);
        l3_tv4.setText(array_caiwu[8]);

        l4_tv2.setText(array_caiwu[9]);
        l4_tv3.setText(array_caiwu[10]);
        l4_tv4.setText(array_caiwu[11]);

        l5_tv2.setText(array_caiwu[12]);
        l5_tv3.setText(array_caiwu[13]);
        l5_tv4.setText(array_caiwu[14]);

        l6_tv2.setText(array_caiwu[15]);
        l6_tv3.setText(array_caiwu[16]);
        l6_tv4.setText(array_caiwu[17]);

        l7_tv2.setText(array_caiwu[18]);
        l7_tv3.setText(array_caiwu[19]);
        l7_tv4.setText(array_caiwu[20]);

        l8_tv2.setText(array_caiwu[21]);
        l8_tv3.setText(array_caiwu[22]);
        l8_tv4.setText(array_caiwu[23]);


        // Each call replaces that list's adapter with one built from the current response.
        adapter(gongshang, array_gonghang, list_gonshang);
        adapter(geren, array_geren, list_person);
         adapter(jy, array_jy, list_jy);
        adapter(xy_ps, array_xy_ps, list_ps_xy);
        adapter(xy_qy, array_xy_qy, list_qy_xy);
    }


    /**
     * Builds one map per label whose single "head" entry joins label and value: "年龄 : " and "35"
     * give "年龄 : 35". SimpleAdapter binds that entry to text_name in item_qydetail. A desc array
     * shorter than head throws ArrayIndexOutOfBoundsException.
     */
    private void adapter(String[] head, String[] desc, NoScrollListView v) {


        List<Map<String, String>> listItem = new ArrayList<>();

        for (int i = 0; i < head.length; i++) {

            Map<String, String> map = new HashMap<>();
            map.put("head", head[i] + desc[i]);
            listItem.add(map);
        }

        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItem,
                R.layout.item_qydetail, new String[]{"head",}, new int[]{R.id.text_name,
        });


        v.setAdapter(simpleAdapter);//配置适配器
    }

    /**
     * 请求企业借款详情
     */
    private void initData() {
        // Integer.parseInt throws NumberFormatException if the loanId extra is missing or not a
        // number. This happens before the loading dialog is shown.
        Integer loanid = Integer.parseInt(getIntent().getStringExtra("loanId"));
        GetLoanForENTRequest getLoanForENTRequest = new GetLoanForENTRequest();
        getLoanForENTRequest.setLoanid(loanid);
        getLoanForENTRequest.setSessionId("");
        DialogUtil.showLoading(Detile_Company.this);
        RequestManagerZK mRequestManager = new RequestManagerZK();
        mRequestManager.setListFlag("entpicList");
        mRequestManager.startHttpRequest(Detile_Company.this, getLoanForENTRequest,
                new RequestManagerZK.IResponseCallBack() {

                    @Override
                    public void onSuccess(Model_responseResult responseResult) {
                        // Each callback dismisses the loading dialog shown above.
                        GetLoanForENTResponse getLoanForENTResponse = responseResult.getLoanForENTResponse;
                        // The response fields are parsed and shown before the dialog is dismissed.
                        alltvSetData(getLoanForENTResponse);
                        DialogUtil.dismisLoading();

                    }

                    @Override
                    public void onFailure(Model_responseResult responseResult) {
                        DialogUtil.dismisLoading();
                    }

                    @Override
                    public void failure() {
                        DialogUtil.dismisLoading();
                    }
                });
    }


}
