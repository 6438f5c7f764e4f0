/*
 * Static helpers for an Android app: they parse and format money strings, read keys from a
 * properties file in assets, check and filter user input with regular expressions, save a bitmap
 * as a JPEG on external storage, and refresh the logged-in user's account. refreshAccount and its
 * response callback share the static p2pUser field. The method points it at the application's
 * current user and sends that user's session id. On success the callback copies response values
 * onto the same object and then calls the caller's RefreshSuccess. Several helpers catch
 * exceptions, print them and return a default instead of throwing.
 */
package com.quavalor.p2papp.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.quavalor.p2papp.control.http.RequestManagerZK;
import com.quavalor.p2papp.model.Model_responseResult;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.system.ZKBCApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import junit.framework.Test;

import net.quavalor.p2p.fep.message.protocol.GetMyAccountRequest;

public class CommonUtil {
	public static final int BUFFER_SIZE = 4096;
	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// The first entry whose process name equals this package decides the answer; if no entry
		// matches, the result is false.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
	/**
	 * 将要转换的形如金额(含有元字的字符串)转换成为double类型，无法转换则返回0.0
	 */
	public static double changeToDouble(String data) {
		// "12.5元" becomes "12.5" and parses to 12.5; blank input gives 0.0, but other non-numeric
		// text makes parseDouble throw NumberFormatException.
		if (data != null && data.contains("元")) {
			data = data.replace("元", "");
		}
		if (null == data || data.trim().length() == 0) {
			return 0.0d;
		}
		return Double.parseDouble(data);
	}

	/**
	 * 根据身份证号得到性别或出生年月日，根据flag来区分 flag等于1时为性别判断
	 * flag等于2时为生日判断,返回格式为yyyy-MM-dd
	 */
	public static String getGenerForIdCarNum(String idNum, int flag) {
		String returnStr = "";
		// Blank ids get fixed fallbacks; a non-blank id with a flag other than 1 or 2 returns "".
		if (StringUtils.isBlank(idNum)) {
			if(flag==1){
				returnStr = "0";
			}else{
				returnStr = "1990-09-09";
			}
			
		} else {

			// The digit at index 14 (15-character ids) or index 16 (all other lengths) is checked
			// for parity: an even digit gives "1" and an odd digit gives "0", so a digit 3 returns
			// "0".
			if (flag == 1) {
				// 性别判断
				returnStr = ((Integer.parseInt((idNum.length() == 15 ? idNum.substring(14, 15) : idNum.substring(16, 17))) % 2) == 0 ? "1"
						: "0");
			} else if (flag == 2) {
				// 生日判断
				returnStr = DateUtil.formatDate((idNum.length() == 15 ? "19" + idNum.substring(6, 12) : idNum.substring(6, 14)));
			}
		}

		return returnStr;
	}

	/**
	 * 公告标题只显示20位，备注只显示20位
	 * @param title
	 * @return
	 */
	public static String getTitleSub(String title) {
		// A 25-character title returns its first 20 characters plus "..."; a title of exactly 20
		// characters is returned unchanged.
		if(title.length()>20){
			return title.substring(0, 20)+"...";
		}else{
			return title;
		}
	}
	
	
	/**
	 * 根据key得到value
	 * @param key
	 */
	public static String getValue(String key) {
		// The properties file is reopened and parsed on every call; Properties.load(InputStream)
		// reads ISO-8859-1, so non-Latin values need getValueUtf.
		String value = "";
		AssetManager am = ZKBCApplication.getInstance().getAssets();
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = am.open("application.properties");
			props.load(in);
			// A missing key makes getProperty return null, which replaces the "" default; "" is
			// only returned when opening or loading throws.
			value = props.getProperty(key);
			System.out.println("获取的值" + value);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					Logger.getLogger(Test.class.getName()).log(Level.SEVERE,
							null, ex);
				}
			}
		}
		return value;
	}
	
	/**
	 * 识别汉字返回
	 * @param key
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String getValueUtf(String key) {
		String value = "";
		AssetManager am = ZKBCApplication.getInstance().getAssets();
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = am.open("application.properties");
			// Reading through a UTF-8 reader keeps Chinese values intact; closing in below also
			// releases the stream this reader wraps.
			InputStreamReader isr = new InputStreamReader(in, "utf-8");
			props.load(isr);
			value = props.getProperty(key);
			System.out.println("获取的值" + value);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					Logger.getLogger(Test.class.getName()).log(Level.SEVERE,
							null, ex);
				}
			}
		}
		return value;
	}

	/**
	 * 是否不在两个值之间
	 * @param min
	 * @param max
	 * @return
	 */
	public static boolean noBetweenTwo(String min, String max, String in) {
		boolean res = false;
		Double low = Double.valueOf(min);
		Double high = Double.valueOf(max);
		Double value = Double.valueOf(in);
		// Bounds are inclusive: with min "1" and max "10", "10" gives false and "10.5" gives true;
		// non-numeric input throws NumberFormatException.
		if (value < low || value > high) {
			res = true;
		}
		return res;
	}

	/**
	 * 得到字符串中的数字
	 */
	public static String getNumFromStr(String str) {
		// Every character except digits and dots is removed, so "¥1,234.5元" gives "1234.5", and
		// every dot is kept, so "v1.2.3" gives "1.2.3".
		String regEx = "[^0-9.]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();

	}

	/**
	 * 两位小数点 相同地方用共用
	 * 
	 * @return
	 */
	public static String getTwoPoint(String money) {
		String student_num = "0.00";
		DecimalFormat df = new DecimalFormat("############0.00");
		if (!StringUtils.isEmpty(money)) {
			// The zero spellings are normalised without parsing; other values are parsed and
			// formatted with two decimals and no grouping, so "12345.6" gives "12345.60".
			if ("0.00".equals(money) || "0.0".equals(money) || "0".equals(money)) {
				money = "0.00";
			} else {
				Double moneyStr = Double.valueOf(money);
				student_num = df.format(moneyStr);
				money = student_num;
			}
		}
		return money;
	}
	
	/**
	 * 读取asset文件转化为二进制流
	 * @param fileUrl
	 * @return
	 */
	public static byte[] getData(Context mContext, String fileUrl) {
		byte[] data = null;
		AssetManager am = mContext.getAssets();
		InputStream is = null;
		try {
			is = am.open(fileUrl);
			byte[] buffer = new byte[256];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int len;
			// The 256-byte buffer is copied into memory until read returns -1; if opening or
			// reading fails, data stays null.
			while ((len = is.read(buffer)) > 0) {
				baos.write(buffer, 0, len);
			}
			data = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return data;
	}
	
	/**
	 * Returns the number of bytes copied; the caller keeps ownership of both streams and must
	 * close them.
	 */
	public static int copy(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		int count = 0;
		int n = 0;
		while ((n = input.read(buffer)) != -1) {
			output.write(buffer, 0, n);
			count += n;
		}
		// just to make sure
		output.flush();
		return count;
	}
	
	/**
	 * 图片固定位置并返回路径
	 * @param b
	 * @return
	 */
	public static String getPicDir(Bitmap b) {
		String picDir = "";
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ByteArrayOutputStream baos = null;
		try {
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat dateFormat = new SimpleDateFormat("'mIMG'_yyyyMMdd_HHmmss");
			baos = new ByteArrayOutputStream();
			// The bitmap is compressed at quality 100 into memory first, so a compress failure
			// happens before any file is created.
			b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] data = baos.toByteArray();
			String dir = Environment.getExternalStorageDirectory() +  "/P2P_Pic";//文件存储固定目录
			File destDir = new File(dir);
			if (!destDir.exists()) {
				// mkdir creates only the last directory level.
				destDir.mkdir();
			}
			// The name has one-second resolution, so two saves in the same second target the same
			// file, and FileOutputStream truncates it.
			File file = new File(dir + "/" + dateFormat.format(date) + ".jpg");
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(data);
			picDir = file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// bos is closed before fos so its buffered bytes are flushed into the file;
				// closing fos first would drop them.
				if (bos != null) {
					bos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returns "" when any step fails.
		return picDir;
	}
	
	/**
	 * 得到日期，flag=1为截取前10位(年-月-日)，flag=2为去掉末尾两位
	 * @param dateStr
	 * @param flag
	 * @return
	 * 2014-06-06 15:36:26.0
	 */
	public static String getDate(String dateStr,int flag){
		String date="";
		if(!StringUtils.isBlank(dateStr)){
			// Flag 1 keeps the first ten characters. Flag 2 drops the last two characters when the
			// string is longer than 11, removing a trailing ".0". Other flags and blank input give
			// "".
			if(flag==1){
				if(dateStr.length()>10){
					date=dateStr.substring(0, 10);
				}else{
					date=dateStr;
				}
			}else if(flag==2){
				if(dateStr.length()>11){
					date=dateStr.substring(0, (dateStr.length()-2));
				}else{
					date=dateStr;
				}
			}
		}
		return date;
	}
	
	/**
	 * 验证用户名中是否存在特殊字符
	 * 
	 * @param str
	 * @return array
	 * @throws PatternSyntaxException
	 */
	public final static boolean isExistSpecial(String str) throws PatternSyntaxException {
		boolean flag = false;
		if(!StringUtils.isBlank(str)){
			try {
				// find() looks for a run of letters, digits or CJK from the start, then a listed
				// symbol. "a!b" and "a!b!c" give true, and plain "ab" gives false.
				Pattern pat = Pattern.compile(
						"^[a-zA-Z0-9\u4E00-\u9FA5]*[`~!@#$%\\^&\\*()\\+=\\|\\{\\}':;',\\[\\]\\.<>/\\?~！@#￥%……&\\*（）——\\+|{}【】‘；：”“’。，、？]+[a-zA-Z0-9\u4E00-\u9FA5]*",
						Pattern.CASE_INSENSITIVE);
				Matcher matcher = pat.matcher(str);
				flag = matcher.find();// 是否包含特殊字符。true包含，false不包含
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	};
	
	/**
	 * [过滤邮箱特殊字符]
	 * @param str 
	 * @return
	 */
	public static String StringFilterForEmail(String str){
		String regEx="[/\\:*?<>|\"\n\t]*[`~!#$%^&*()+=|{}':;',\\[\\]<>「」/?~！#￥%……&*（）+|{}【】『』《》〖〗￥€￡‖‘；：”“’。，、？]";
		Pattern p=Pattern.compile(regEx);
		Matcher m=p.matcher(str);
		return m.replaceAll("").trim();
	}
	
	
	/**
	 * [过滤特殊字符]
	 * @param str
	 * @return
	 */
	public static String StringFilter(String str){
		// Every run of characters other than letters, digits, underscore, CJK, dot, hyphen and @
		// is removed, so "ab c!d" gives "abcd".
		String reg = "[^a-zA-Z0-9_\u4E00-\u9FA5\\.\\_\\-@]+";
	    Pattern pattern = Pattern.compile(reg);
	    Matcher matcher = pattern.matcher(str);
		return matcher.replaceAll("").trim();
	}
	
	// 去掉字符串中的数字
		public static String NotStartNum(String str) {
		 // Removes every digit run anywhere in the string, not only at its start, so "12ab3" gives
		 // "ab".
		 String regEx1="[0-9]+";  
		    Pattern p=Pattern.compile(regEx1);  
		    Matcher m=p.matcher(str);  
			return m.replaceAll("").trim();
	  
	}

	
	/**
	 * 简单判断手机号是否合法
	 * @param phoneNum
	 * @return
	 * @throws PatternSyntaxException
	 */
	public final static boolean isFailPhoneNumber(String phoneNum) throws PatternSyntaxException {
		// true means the number is rejected, so blank input, a length other than 11 or a first
		// character other than 0 or 1 all return true.
		boolean flag = true;
		if(!StringUtils.isBlank(phoneNum)){
			try {
				if(phoneNum.length()==11){
					if("0".equals(phoneNum.substring(0,1)) || "1".equals(phoneNum.substring(0,1))){
						// Only 11-digit numbers with one of the listed three-digit prefixes pass.
						// "13812345678" returns false and "14612345678" returns true; numbers
						// starting with 0 pass the check above but never match here.
						Pattern pat = Pattern.compile("^(13[0-9]|14[5|7]|15[0|1|2|3|5|6|7|8|9]|18[0|1|2|3|5|6|7|8|9])\\d{8}$",
								Pattern.CASE_INSENSITIVE);
						Matcher matcher = pat.matcher(phoneNum);
						if(matcher.matches()){// 号码格式正确
							flag = false;
						}
					}				
				}
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			}
		}
		return flag;
	};
	
	/**
	 * 判断名称是否合法
	 * 
	 * @param homeName
	 * @return
	 */
	public static boolean isLegalName(String homeName) {
		if (StringUtil.isBlank(homeName))
			return false;
		// Between 2 and 50 characters, each a CJK character, an ASCII letter or a digit, so "a"
		// and "ab_" are both illegal.
		return homeName.matches("^[\u4e00-\u9fa5A-Za-z0-9]{2,50}$");
	}
	
	/**
	 * [刷新账户信息].
	 * @return void
	 */
	public static void refreshAccount(final Activity mContext,final RefreshSuccess successCallBack) {
		DialogUtil.showLoading(mContext);
		GetMyAccountRequest rmr = new GetMyAccountRequest();
		// The static field is pointed at the application's user so that the callback updates that
		// same object, which the rest of the app reads.
		p2pUser = ZKBCApplication.getInstance().getP2pUser();
		rmr.setSessionId(p2pUser.sessionId);
		RequestManagerZK rm = new RequestManagerZK();
		rm.startHttpRequest(mContext, rmr,
				new RequestManagerZK.IResponseCallBack() {
					@Override
					public void onSuccess(Model_responseResult response) {
						DialogUtil.dismisLoading();
						// Keys missing from the response map set the matching fields to null,
						// because HashMap.get returns null.
						HashMap<String, String> map = response.responseMap;
						p2pUser.setActualBorrowamount(map.get("actualloanamount"));
						p2pUser.setAuthstat(map.get("authstat"));
						p2pUser.setBalamount(map.get("balamount"));
						p2pUser.setBorrowamount(map.get("borrowamount"));
						p2pUser.setEmail(map.get("email"));
						p2pUser.setFrozenamount(map.get("frozenamount"));
						p2pUser.setInterest(map.get("interest"));
						p2pUser.setInvestamount(map.get("investamount"));
						p2pUser.setAccountbankname(map.get("accountbankname"));
						p2pUser.setCardno(map.get("cardno"));
						p2pUser.setIsrealname(map.get("isrealname"));
						p2pUser.setPayaccountstat(map.get("payaccountstat"));
						p2pUser.setPhonenumber(map.get("phonenumber"));
						p2pUser.setPrincipal(map.get("principal"));
						p2pUser.setRepayamount(map.get("repayamount"));
						p2pUser.setLoginname(map.get("loginname"));
						p2pUser.setBankid(map.get("bankid"));
						p2pUser.setRealname(map.get("realname"));
						p2pUser.setIdcardnumber(map.get("idcardnumber"));
						p2pUser.setPayaccountname(map.get("payaccountname"));
						p2pUser.setWebsitename(map.get("websitename"));
						// Runs only after every field is copied; both failure paths just dismiss
						// the dialog and never call successCallBack.
						successCallBack.onSuccess();
					}

					@Override
					public void onFailure(Model_responseResult response) {
						DialogUtil.dismisLoading();
						
					}
					
					@Override
					public void failure() {
						DialogUtil.dismisLoading();
						
					}
				});
	}

	/**
	 *  从server字符串中去掉"元"及其后的内容，为空时返回0.0
	 * @param str
	 * @return
	 */
	public static String getUnitString(String str) {
		// "1,000元/月" gives "1,000", and text that starts with 元 gives ""; blank input gives "0.0".
		if(StringUtil.isNotBlank(str)){
			 if(str.contains("元")){
				 str=str.substring(0, str.indexOf("元"));
			 }
		}else{
			str="0.0";
		}
		return str;
	}

	public static String formatDoubleDown(double pDouble,int xiaoshudianNum) {  
        // new BigDecimal(double) keeps the exact binary value, so HALF_DOWN differs from HALF_UP
        // only on exact ties: 2.125 with two places gives "2.12" here and "2.13" in formatDouble.
        BigDecimal bd1 = new BigDecimal(pDouble).setScale(xiaoshudianNum,BigDecimal.ROUND_HALF_DOWN);  
        double doubleValue0=bd1.doubleValue();  
        StringBuilder sb=new StringBuilder("0.");
        for(int i=0;i<xiaoshudianNum;i++){
        	sb.append("0");
        }
        // The pattern is "0." followed by xiaoshudianNum zeros, so 2 gives "0.00" and the result
        // always shows that many decimals.
        DecimalFormat df= new DecimalFormat(sb.toString());  
        String valuestr=df.format(doubleValue0);  
        return valuestr; 
}  
	
	
	public static String formatDouble(double pDouble,int xiaoshudianNum) {  
        BigDecimal bd1 = new BigDecimal(pDouble).setScale(xiaoshudianNum,BigDecimal.ROUND_HALF_UP);  
        double doubleValue0=bd1.doubleValue();  
        StringBuilder sb=new StringBuilder("0.");
        for(int i=0;i<xiaoshudianNum;i++){
        	sb.append("0");
        }
        DecimalFormat df= new DecimalFormat(sb.toString());  
        String valuestr=df.format(doubleValue0);  
        return valuestr; 
}  
	
	/**四舍五入保留两位小数，整数部分三位逗号隔开，大于等于一万时拼接万元，否则拼接元
	 * @param money
	 * @return
	 */
	public static String getMoneyStr(double money) {
		String s;
		if(money>=10000){
			double newmoney=money/10000;
			 // 123456 is divided to 12.3456, rounds to 12.35 and yields "12.35万元". The decimal
			 // part comes from Double.toString, so trailing zeros are lost and 5000 yields
			 // "5,000.0元".
			 String [] valuestrArray=String.valueOf(new BigDecimal(newmoney).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()).split("\\.");
       		 String valuestrArray0=valuestrArray[0];
             String valuestrArray1=valuestrArray[1];
             s=getStringWithDouHao(Integer.parseInt(valuestrArray0))+"."+valuestrArray1+"万元";
		}else{
			 String [] valuestrArray=String.valueOf(new BigDecimal(money).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()).split("\\.");
       		 String valuestrArray0=valuestrArray[0];
             String valuestrArray1=valuestrArray[1];
             s=getStringWithDouHao(Integer.parseInt(valuestrArray0))+"."+valuestrArray1+"元";
		}
		return s;
        
	}
	
	public static String getStringWithDouHao(int valule) {
		 String valuestrArray0=String.valueOf(valule);
		 int length=valuestrArray0.length();
		 // The group count is length/3, rounded up; a partial group of length%3 digits comes
		 // first.
		 int number=length/3;
		 if(length%3!=0){
			 number=number+1;
		 }
		 String newvaluestrArray[]=new String[number];
		 for(int i=0;i<number;i++){
			 if(i==0){
				 if(length%3!=0){
					 newvaluestrArray[i]=valuestrArray0.substring(i*3, i*3+length%3);
				 }else{
					 newvaluestrArray[i]=valuestrArray0.substring(i*3,(i+1)*3);
				 }
				
			 }else{
				 if(length%3!=0){
					 // With a partial first group, each later group is shifted by length%3. For
					 // "1234567", the groups are "1", "234" (indices 1–4) and "567" (indices 4–7),
					 // which join to "1,234,567".
					 newvaluestrArray[i]=valuestrArray0.substring((i-1)*3+length%3,i*3+length%3);
				 }else{
					 newvaluestrArray[i]=valuestrArray0.substring(i*3,(i+1)*3);
				 }
			 }
		 }
		 StringBuffer  sb=new StringBuffer();
		 for(int j=0;j<number;j++){
			  if(j==number-1){
				  sb.append(newvaluestrArray[j]);
			  }else{
				  sb.append(newvaluestrArray[j]+",");
			  }
		 }
			return sb.toString();
		
	}
	
	//用户信息
		static UserP2P p2pUser;
		
		/**
		 * 日志帮助
		 * @param info
		 */
		public static void showLogForI(String info){
			Log.i("p2plog", info);
		}
		private static StringBuilder builder;
		/**
		 * refreshAccount calls this once, after the user object has been updated from a successful
		 * response.
		 */
		public interface RefreshSuccess{
			void onSuccess();
		}
		
}
