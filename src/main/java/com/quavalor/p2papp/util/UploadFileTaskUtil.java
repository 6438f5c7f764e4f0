/*
 * Uploads one file as a raw POST body on a background thread and reports the outcome to
 * InterfaceManager.iHandlPic. execute takes the file path, and doInBackground calls connect, which
 * returns a "code|body" string. onPostExecute closes the optional dialog, splits that string and
 * passes on the body with a success flag. The target address is CommonUtil.getValue("uploadUrl"),
 * read once when the class is initialized.
 */
package com.quavalor.p2papp.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.android.sohu.sdk.common.toolbox.LogUtils;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.control.http.InterfaceManager;
import com.quavalor.p2papp.system.ZKBCApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadFileTaskUtil extends AsyncTask<String, Integer, String> {

    /***
     * 统一编码
     */
    private static final String CHARSET = "utf-8";

    /***
     * 超时时间
     */
    private static final int TIME_OUT = 10000;
    /***
     * 失败
     */
    public static final String FAILURE = "0";
    /***
     * 成功
     */
    public static final String SUCCESS = "200";
    /***
     * 请求地址
     */
    public static final String requestURL = CommonUtil.getValue("uploadUrl");

    private static final String TAG = "uploadFile";
    private Activity context = null;
    public static ProgressDialog pdialog = null;

    Dialog d;
    ProgressBar pb;
    int tag;

    /***
     * 构造函数
     *
     * @param context
     */
    public UploadFileTaskUtil(Activity context, int tag) {
        this.context = context;
        this.tag = tag;
    }

    /**
     * d must be non-null and its layout must contain R.id.uploanPro, which supplies pb.
     */
    public UploadFileTaskUtil(Activity context, Dialog d) {
        this.context = context;
        this.d = d;
        pb = (ProgressBar) d.findViewById(R.id.uploanPro);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(String result) {
        if (d != null) {
            d.cancel();
        }

        // The "|" is escaped because split takes a regex. "200|abc" gives ["200","abc"], and a
        // failure gives ["0","null"]. An empty body, as in "200|", gives ["200",""] because the
        // limit of -1 keeps trailing empty strings.
        String[] res = result.split("\\|", -1);
        Log.e(TAG, "PApplication.currentActivity = " + ZKBCApplication.getInstance().getApplicationContext());
        // Only a code of exactly "200" counts as success. Any other code, or FAILURE after a
        // failed exchange, reports false with res[1] as the body or "null".
        if (SUCCESS.equalsIgnoreCase(res[0])) {
            InterfaceManager.iHandlPic.isReturnSuccess(res[1], true);
        } else {
            InterfaceManager.iHandlPic.isReturnSuccess(res[1],
                    false);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected String doInBackground(final String... params) {
        // params[0] must be the file path; no other argument is read.
        File file = new File(params[0]);

        return connect(requestURL, file);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Returns res, then "|", then result. res stays FAILURE ("0") unless the whole exchange
     * completes, so a failure before the body is read yields "0|null".
     */
    private String connect(String url, final File file) {
        String res = FAILURE;
        LogUtils.i("TAG", "url = " + url);

        String result = null;
        int i = 0;
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            //打开联接
            URL URL = new URL(url);
            if (i == 0) {
                conn = (HttpURLConnection) URL
                        .openConnection();
            }
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            //获得输入
            conn.setDoInput(true);
            //获得输出
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");

            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "application/octet-stream");

            // The whole file is loaded into memory before sending.
            byte[] bitmapByte = FileCopyUtil.copyToByteArray(file);

            byte[] buf = new byte[1280];

            int ch = -1;
            int count = 0;
            InputStream bitmapIS = new ByteArrayInputStream(bitmapByte);
            os = conn.getOutputStream();

            // Nothing has been read from this ByteArrayInputStream yet, so available() gives the
            // full byte count.
            long length = bitmapIS.available();
            while ((ch = bitmapIS.read(buf)) != -1) {
                os.write(buf, 0, ch);
                count += ch;
                if (length - count >= 0)
                    publishProgress((int) ((count / (float) length) * 100));
            }

            os.flush();

            System.out.println("conn.getResponseCode()="
                    + conn.getResponseCode());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            is = conn.getInputStream();

            byte[] temp = new byte[128];
            int len = 0;
            int count2 = 0;
            while ((len = is.read(temp)) != -1) {
                baos.write(temp, 0, len);
                count2 += len;
                System.out.println(count2);
            }

            byte[] dataResult = baos.toByteArray();
            result = new String(dataResult, CHARSET);
            // Drops the first and last character, so a quoted body "\"a.jpg\"" becomes a.jpg. A
            // body shorter than two characters makes substring throw, which ends in the catch.
            result = result.substring(1, result.length() - 1);
            // Set only after the body was read, so a non-FAILURE res always comes from a completed
            // exchange.
            res = Integer.toString(conn.getResponseCode());
            bitmapIS.close();
            is.close();
            if (os != null) {
                os.close();
            }
        } catch (Throwable e) {
            System.out.println("异常了吗？");
            Log.e(TAG, "upload error", e);
            new RuntimeException(e.getMessage(), e);
        } finally {
            // closeQuietly skips null and ignores IOException, so a stream that was never opened,
            // or already closed in the try, is handled here without error.
            closeQuietly(os);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }

        Log.e(TAG, "result = " + result);
        Log.e(TAG, "res = " + res);
        return res + "|" + result;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

}
