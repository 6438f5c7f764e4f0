/*
 * Holds app-wide constants and mutable static state that other classes read and write directly.
 * The constants cover the package name, activity request and result codes, storage paths,
 * gesture-password limits and user types. The mutable fields include the log switch,
 * background-entry tracking, the payment-source flag, a registration flag and refresh counters. A
 * static initializer fills the bank list once, when the class is first loaded.
 */
package com.quavalor.p2papp.system;

import com.android.sohu.sdk.common.toolbox.StorageUtils;
import com.quavalor.p2papp.model.Model_bankInfo;
import com.quavalor.p2papp.model.Model_loanType;

import java.util.ArrayList;

/**
 * 常量
 *
 */
public class AppConstants {

    public static final String PACKAGE_NAME = "com.renrofen.p2papp";

    /**
     * 授权标识
     */
    public static final int QQ_TOKENTYPE = 0;
    public static final int SINAWEIBO_TOKENTYPE = 1;

    public static final int ACT_REQUEST_CODE = 1001;
    public static final int ACT_RESULT_CODE = 1002;
    public static final int ACT_RESULT_LOGIN = 1003;

    public static final String SD_CARD_DIRECTORY = StorageUtils.getSdCardPath();
    /**
     * Built by plain string concatenation onto the SD card path, so the app folder sits directly
     * under whatever that path returns.
     */
    public static final String APP_ROOT_DIRECTORY = SD_CARD_DIRECTORY + "zkbc/p2papp/";
    public static final String APP_TRACE_DIRECTORY = APP_ROOT_DIRECTORY + "trace/";    // 调试信息文件输出，共通模块
    /**
     * Time limit in seconds: 5 * 60 = 300, that is five minutes.
     */
    public static final int MaxGesPwdTime = 5 * 60;// 单位秒
    public static final int MaxPwdInputCount = 4;// 手势密码输入次数限制

    public static boolean LOG_TOGGLE = true;// true输出 false关闭
	/**
	 * 用户标识 0:未登录 1:投资人登录 2:借款人登录
	 */
	public static final int user_type_nologin = 0;
	public static final int user_type_invert = 1;
	public static final int user_type_borrow = 2;
	public static final int user_type_borrow_qy = 3;
	
	/**
	 * Never assigned here, so it stays null until other code sets it.
	 */
	public static ArrayList<Model_loanType> loanTypeMaps;
	/**
	 * 进入后台的时间
	 */
	 public static long NotSeenStartTime = 0;
	 public static String NotSeenActivivityName = null;


    /**
     * The two codes differ (0x64 is 100, 0x67 is 103), so they can be told apart when passed
     * around.
     */
    public static final int hx = 0x64; //第三方标识 (注册、开通第三方……)
    public static final int hf = 0x67; //第三方标识 (注册、开通第三方……)
    /**
     * Not final, so other code can overwrite this default to record where the success flow was
     * entered from.
     */
    public static  String  PAYTYPE = "hftx";//标识成功后是哪里进入的

    public static boolean ISFROMREGIST = false;


    /**
     * 银行卡类型
     */
    public static ArrayList<Model_bankInfo> bankInfoList=new ArrayList<Model_bankInfo>();
    static {
        // The first entry, code "0000", is a prompt to choose a bank rather than a real bank; the
        // real banks follow it in the order they are added.
        bankInfoList.add(new Model_bankInfo("0000","请选择银行卡"));
        bankInfoList.add(new Model_bankInfo("0102","中国工商银行"));
        bankInfoList.add(new Model_bankInfo("0105","中国建设银行"));
        bankInfoList.add(new Model_bankInfo("0104","中国银行"));
        bankInfoList.add(new Model_bankInfo("0301","交通银行"));
        bankInfoList.add(new Model_bankInfo("0103","中国农业银行"));
        bankInfoList.add(new Model_bankInfo("0308","招商银行"));
        bankInfoList.add(new Model_bankInfo("0403","中国邮政储蓄银行"));
        bankInfoList.add(new Model_bankInfo("0303","中国光大银行"));
        bankInfoList.add(new Model_bankInfo("0305","中国民生银行"));
        bankInfoList.add(new Model_bankInfo("0410","深圳平安银行"));
        bankInfoList.add(new Model_bankInfo("0310","上海浦东发展银行"));
        bankInfoList.add(new Model_bankInfo("0514","中信银行"));
        bankInfoList.add(new Model_bankInfo("0339","兴业银行"));
        bankInfoList.add(new Model_bankInfo("0304","华夏银行"));
        bankInfoList.add(new Model_bankInfo("0306","广东发展银行"));
    }
    
    /* 回调刷新界面 */
    public static long fragment_Refresh = 0;
    public static long more_fragment_Refresh = 0;
    /**
     * Not final, so callers can change this limit at runtime.
     */
    public static long fragment_Refresh_Max = 2;
    public static long lastTime = 0;
    /**
     * The lowercase l makes this a long: 2 * 60 = 120.
     */
    public static long fresh_Max = 2 * 60l;

}
