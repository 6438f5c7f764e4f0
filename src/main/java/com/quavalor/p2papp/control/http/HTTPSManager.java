/*
 * Sends one HTTP request at a time and returns the reply body as a string. connect opens the URL,
 * writes an optional UTF-8 body, reads the whole response and decodes it, or returns null on any
 * error. The single instance, built on the first getInstance call, keeps the open connection and
 * its streams in fields. killConnection, which connect calls first, can therefore close whatever
 * an earlier call left open. Building that instance installs a TLS context as the process-wide
 * HTTPS socket factory. The static helpers read the preferred APN name and Wi-Fi availability
 * through the application context.
 */
package com.quavalor.p2papp.control.http;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.android.sohu.sdk.common.toolbox.LogUtils;
import com.quavalor.p2papp.system.ZKBCApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HTTPSManager {
    private static final String TAG = "HTTPSManager";
    
    private static HTTPSManager instance;
    
    /**
     * Proxy address used only by setProxy.
     */
    private final String HOST = "203.0.113.10";
    private final int PORT = 10080;
    /**
     * 30 * 1000 = 30000 ms, applied separately to connecting and to each read; going past either
     * throws an IOException, and connect then returns null.
     */
    private static final int TIMEOUT = 30 * 1000;
    
    /**
     * These are held in fields rather than locals so that killConnection can close them from
     * outside connect.
     */
    private HttpURLConnection conn;
    private OutputStream os;
    private InputStream is;
    
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    
    /**
     * The context is created with null key and trust managers, so JSSE falls back to the platform
     * defaults. If anything here throws, the platform's existing default factory stays in place.
     */
    private HTTPSManager() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
            // This changes the factory for every HttpsURLConnection opened afterwards in the
            // process, not only for those opened by this class.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static HTTPSManager getInstance() {
        if (null == instance) {
            instance = new HTTPSManager();
        }
        
        return instance;
    }
    
    
    /**
     * Returns "nomatch" when the query yields a null or empty cursor. The cursor is closed in both
     * cases.
     */
    public static String getApnType() {
        ContentResolver resolver = ZKBCApplication.getInstance().getContentResolver();
        Cursor cr = resolver.query(PREFERRED_APN_URI, null, null, null, null);
        String apntype = "nomatch";
        
        if (cr != null && cr.moveToFirst()) {
            // The row id is only logged; only the apn column is returned.
            String id = cr.getString(cr.getColumnIndex("_id"));
            apntype = cr.getString(cr.getColumnIndex("apn"));
            LogUtils.d(TAG, "apn:" + apntype + "|" + id);
        }
        
        if (cr != null) {
            cr.close();
        }
        
        LogUtils.d(TAG, "Cursor get apn name is " + apntype);
        return apntype;
    }
    
    /**
     * Reports availability, not an active connection. A null NetworkInfo or a missing service
     * throws inside the try and ends as false.
     */
    public static boolean checkWIFI() {
        boolean isConnected = false;
        
        try {
        	ConnectivityManager cm = (ConnectivityManager) ZKBCApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        	NetworkInfo network = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        	
        	if (network.isAvailable()) {
        	    isConnected = true;
        	}
        }
        catch (Exception e) {
        	e.printStackTrace();
        	LogUtils.d(TAG, "checkWIFI exception, message = " + e.getMessage());
        }
        return isConnected;
    }
    
    
	/**
	 * Replaces conn with a connection routed through HOST:PORT as an HTTP proxy. If opening fails,
	 * conn keeps its previous value.
	 */
	private void setProxy(URL url) {
		SocketAddress addr = new InetSocketAddress(HOST, PORT);
		Proxy typeProxy = new Proxy(Proxy.Type.HTTP, addr);
		
		try {
			if (typeProxy != null) {
				LogUtils.d(TAG, "openConnection for proxy");
				conn = (HttpURLConnection) url.openConnection(typeProxy);
			}
			else {
				conn = (HttpURLConnection) url.openConnection();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final String connect(String url, String upload){
		LogUtils.d(TAG, "url = " + url);
		LogUtils.d(TAG, "upload = " + upload);
		String result = null;
		// Whatever an earlier call left open is closed here, so at most one connection is live per
		// instance.
		killConnection();
		conn = null;
		os = null;

        try {
        	URL urlNew = new URL(url);
        	
        	if (null == conn) {
        		// 打开Http链接
        		conn = (HttpURLConnection) urlNew.openConnection();
        	}
			
			// 一些连接上的设置(可有可无)
        	conn.setConnectTimeout(TIMEOUT);
        	conn.setReadTimeout(TIMEOUT);
            conn.setDoInput(true);// 允许输入流
            conn.setDoOutput(true);// 允许输出流
            conn.setUseCaches(false);// 不允许使用缓存
            conn.setRequestProperty("connection", "keep-alive");// 使用自定义的Header
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestMethod("GET");
            
            // A null upload writes no body; the request then consists of just the headers.
            if (upload != null) {
            	byte[] dataUpdate = upload.getBytes("UTF-8");
            	os = conn.getOutputStream();
            	os.write(dataUpdate);
            }
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			is = conn.getInputStream();
			// The body is copied in chunks of up to 256 bytes. For example, a 600-byte body could
			// arrive as reads of 256, 256 and 88 bytes, then -1 ends the loop.
			byte[] temp = new byte[256];
			int len = 0;
			
			while ((len = is.read(temp)) != -1) {
				baos.write(temp, 0, len);
			}
			
			byte[] dataResult = baos.toByteArray();
			
			LogUtils.d(TAG, "data Length = " + dataResult.length);
			
			// Decoding happens only after the whole body is collected, so multibyte UTF-8
			// characters split across chunks stay intact.
			result = new String(dataResult, "UTF-8");
			
			// The fields are cleared only on success. After an exception they stay set until the
			// next killConnection closes them.
			is.close();
			is = null;
			
			if (null != os) {
				os.close();
				os = null;
			}
			
			conn = null;
		}
        catch (MalformedURLException e) {// 错误的URL异常
        	LogUtils.d(TAG, "MalformedURLException = " + e.toString());
		}
        catch (IOException e) {// IO异常
        	LogUtils.d(TAG, "IOException = " + e.toString());
		}catch (Exception e){
            LogUtils.d(TAG, "Exception = " + e.toString());
        }
		
        LogUtils.d(TAG, "result = " + result);
        LogUtils.d(TAG, "Stop At HttpManager");
		return result;
	}

    /**
     * Closes the input stream, then the output stream, then disconnects. An exception at any step
     * skips the remaining steps, leaves those fields set and returns false.
     */
    public boolean killConnection() {
        boolean b = false;;

        try{
            if (is != null)
            {
                is.close();
                is = null;
            }

            if (os != null)
            {
                os.close();
                os = null;
            }

            if (conn != null)
            {
                conn.disconnect();
                conn = null;
            }

            b = true;
        }
        catch (Exception e) {
        	
        }

        return b;
    }
}
