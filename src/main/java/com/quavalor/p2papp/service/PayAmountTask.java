/*
 * Fetches the logged-in user's account balance on a background thread and reports it through
 * PayAmountCallBack. doInBackground posts the session id of the application user via
 * getAmountStart. onPostExecute then repairs the nested JSON text, parses it, and on success
 * copies balance, card number and bank code onto the application user. A null response, a status
 * containing 0, a missing msg map or unparsable JSON each lead to onFailure.
 */
package com.quavalor.p2papp.service;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.quavalor.p2papp.model.QueryMoney;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.DialogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PayAmountTask extends AsyncTask<String, Void, String> {
	Context context;
	Gson mGson;
	boolean isShow;
	PayAmountCallBack callBack;
	public PayAmountTask(Context context, boolean isShow, PayAmountCallBack callBack) {
		this.context = context;
		this.mGson = new Gson();
		this.isShow = isShow;
		this.callBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (isShow) {
			DialogUtil.showLoading(context);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// The params passed to execute are ignored; the request data comes only from the
		// application user's session.
		String str = null;
		str = getAmountStart();
		return str;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result != null) {
			// The server sends msg as a quoted JSON string, so backslashes are stripped and the
			// quotes around the inner object removed. For example
			// {"status":"1","msg":"{\"availableAmount\":\"5\"}"} becomes
			// {"status":"1","msg":{"availableAmount":"5"}}, which Gson can map to QueryMoney.
			result = result.replace("\\", "").replace(":\"{\"", ":{\"").replace("\"}\"", "\"}");
			System.out.println("result:"+result);
			try {
				JSONObject object = new JSONObject(result);
				// If the status text contains a 0 anywhere, onFailure is reported.
				if (!object.getString("status").contains("0")) {
					QueryMoney queryMoney = mGson.fromJson(result, QueryMoney.class);
					HashMap<String, String> req = queryMoney.getMsg();
					if(req!=null){
						System.out.println("req:"+req.get("description"));
						// The callback runs before the three fields below are stored, so it still
						// sees the application user's earlier balance, card number and bank code.
						callBack.onSuccess(queryMoney);
						ZKBCApplication.getInstance().getP2pUser().setBalance(req.get("availableAmount"));
						ZKBCApplication.getInstance().getP2pUser().setCardno(req.get("bankcardNo"));
						ZKBCApplication.getInstance().getP2pUser().setAccountbankname(req.get("bankcode"));
					}else {
						callBack.onFailure();
					}
				} else {
					callBack.onFailure();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				callBack.onFailure();
			}
		}else {
			callBack.onFailure();
		}
	}

	/**
	 * Static and blocking, so it must run off the main thread. It returns the trimmed body only
	 * for HTTP 200; any other status or a caught exception yields null, which onPostExecute turns
	 * into onFailure.
	 */
	public static String getAmountStart() {
		HttpPost httpRequest;
		HttpResponse httpResponse;
		String str = null;
		DefaultHttpClient httpClient = null;
		try {
			String URL_HOSTAMOUNT = CommonUtil.getValue("postUrlAmount");
			httpRequest = new HttpPost(URL_HOSTAMOUNT);
			String time = ZKBCApplication.getInstance().getP2pUser().sessionId;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("sessionId", time));
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpClient = new DefaultHttpClient();
			httpResponse = httpClient.execute(httpRequest);
			// 若状态为200时代表响应 成功
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 取出相应的字符串
				str = EntityUtils.toString(httpResponse.getEntity()).trim();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager releases the client's connections on every
			// path; httpClient is null only when the failure came before it was created.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return str;
	}
	public interface PayAmountCallBack {
		void onSuccess(QueryMoney queryMoney);
		void onFailure();
	}
}
