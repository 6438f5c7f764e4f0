/*
 * Posts JSON bodies through HTTPSManager to DataHostUtils.getUrlHost() + lastUrl, so callers must
 * set lastUrl before starting a request. The reply reaches the handler held in
 * InterfaceManager.iHandle on the main thread.
 */
package com.quavalor.p2papp.control.http;

import android.content.Context;
import android.os.AsyncTask;

import com.android.sohu.sdk.common.toolbox.LogUtils;
import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.quavalor.p2papp.control.http.url.DataHostUtils;
import com.quavalor.p2papp.util.DialogUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Singleton that runs requests through AsyncTask. A requestBase task keeps the lastUrl and handler
 * it was queued with, so overlapping requests each reach their own URL and callback. A
 * requestUpdate task reads lastUrl when doInBackground runs and answers the handler set last.
 */
public class RequestManager {
    private final String TAG = "RequestManager";
    
    private static RequestManager instance;
    /**
     * Path appended to the host for the next request; RequestManagerZK fills it with the message
     * id.
     */
    public String lastUrl = "";
    private Context context;
    /**
     * Holds only the most recently started task, so killTask cannot reach earlier ones.
     */
    public  AsyncTask currentTask;
    
    private RequestManager() {
    }
    
    public static RequestManager getInstance() {
        if (null == instance) {
            instance = new RequestManager();
        }
        
        return instance;
    }
    
    
    /**
     * cancel(true) may interrupt a running doInBackground, and a cancelled AsyncTask skips
     * onPostExecute, so its handler is never called. The method returns false only if cancelling
     * throws.
     */
    public final boolean killTask() {
        boolean b = true;;
        
        try{
            if (currentTask != null) {
                currentTask.cancel(true);
                currentTask = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        
        return b;
    }
    
    
    /**
     * The stored context is shared: a later call replaces it, and an earlier task's hint dialog
     * then uses the newer context. iHandle must be set before the task is constructed, because
     * AsyncTaskBase copies it in a field initializer.
     */
    public final void requestBase(Context context1, String json, IHandleResponse ihandler) {
        this.context = context1;
        InterfaceManager.iHandle = ihandler;
        currentTask = new AsyncTaskBase(false).execute(json);
    }
    
    /**
     * Leaves context untouched. Its reply, even null, goes straight to the handler without the
     * blank check in onResponse.
     */
    public final void requestUpdate(String json, IHandleResponse ihandler) {
        InterfaceManager.iHandle = ihandler;
        currentTask = new AsyncTaskUpdate(false).execute(json);
    }
    
    /**
     * isResponseFailBack is passed on to the hint dialog that a blank reply brings up.
     */
    public final void requestBase(Context context1, String json, IHandleResponse ihandler, boolean isResponseFailBack) {
        this.context = context1;
        InterfaceManager.iHandle = ihandler;
        currentTask = new AsyncTaskBase(isResponseFailBack).execute(json);
    }
    

    class AsyncTaskBase extends AsyncTask<String, String, String> {
    	
    	boolean isResponseFailBack=false;
    	/**
    	 * Field initializers run inside the constructor, so these copy lastUrl and iHandle as they
    	 * were when requestBase queued the task.
    	 */
    	final String url = lastUrl;
    	final IHandleResponse handler = InterfaceManager.iHandle;
    	public AsyncTaskBase(boolean isResponseFailBack) {
			this.isResponseFailBack=isResponseFailBack;
		}
        @Override
        protected String doInBackground(String... json) {
        	
            String responseStr = HTTPSManager.getInstance().connect(DataHostUtils.getUrlHost() + url, json[0]);
        	
            return responseStr;
        }
        
        @Override
        protected void onPostExecute(String responseStr) {
            super.onPostExecute(responseStr);
            System.out.println("返回值："+responseStr);
            // The static is reset to this task's own handler because onResponse reads iHandle,
            // which a newer request may have replaced in the meantime.
            InterfaceManager.iHandle = handler;
            onResponse(false, "请确认网络已连接", "服务器错误，请重新尝试操作", responseStr,isResponseFailBack);
        }
    }
    
    /**
     * A blank reply dismisses the loading dialog and shows failMsg, and the handler is not called.
     * Any other reply is passed to iHandle unchanged.
     */
    private void onResponse(boolean isLog, String failMsg, String tip, String responseStr,boolean isResponseFailBack) {
        LogUtils.d(TAG, "checkResponse function");
        
        if (StringUtils.isBlank(responseStr)) {
            DialogUtil.dismisLoading();
            DialogUtil.showHintDialog(context,failMsg, isResponseFailBack);
        }
        else {
            Date date = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.MINUTE, 10);
            LogUtils.d(TAG, "responseStr="+responseStr);
            InterfaceManager.iHandle.handleResponse(responseStr);
        }
    }
    
    
    class AsyncTaskUpdate extends AsyncTask<String, String, String> {
    	boolean isResponseFailBack=false;
    	public AsyncTaskUpdate(boolean isResponseFailBack) {
			this.isResponseFailBack=isResponseFailBack;
		}
        @Override
        protected String doInBackground(String... upload) {
            
            // lastUrl is read when this runs, not when the task was queued.
            String responseStr = HTTPSManager.getInstance().connect(DataHostUtils.getUrlHost() + lastUrl, upload[0]);
            
            return responseStr;
        }
        
        @Override
        protected void onPostExecute(String responseStr) {
            super.onPostExecute(responseStr);
            LogUtils.d(TAG, "responseStr="+responseStr);
            InterfaceManager.iHandle.handleResponse(responseStr);
        }
    }
    
}
