package com.quavalor.p2papp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/***
 * 加载图片工具类
 */
public class ImageUtil {
    /**
     * Each call overwrites iv and listener, so a pending download shows its image in the ImageView
     * of the most recent call and notifies the most recent listener.
     */
    static ImageView iv;
    private static LoadingListener listener;
    static Bitmap bm = null;
    /**
     * A Handler built without a Looper uses the Looper of the thread that first loads this class;
     * the view update below needs that to be the UI thread.
     */
    static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bitmap bm = (Bitmap) msg.obj;
            iv.setImageBitmap(bm);
            listener.finishLoad();
        }
    };


    /**
     * Returns before the download ends, so the value is the previous load's bitmap or null; the
     * new image arrives only through iv and listener.
     */
    public static Bitmap getImageFromUrl(final String url, ImageView iv, LoadingListener listener) {
        ImageUtil.listener = listener;
        ImageUtil.iv = iv;

        new Thread() {
            @Override
            public void run() {
                try {
                    URL uri = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(5000);
                    connection.setRequestMethod("GET");
                    connection.connect();
                    // For non-200 responses or exceptions no message is sent, so finishLoad is
                    // never called.
                    if (connection.getResponseCode() == 200) {
                        InputStream is = connection.getInputStream();
                        // If the data cannot be decoded, bm is null and the view is cleared.
                        bm = BitmapFactory.decodeStream(is);
                        Message msg = handler.obtainMessage();
                        msg.obj = bm;
                        msg.sendToTarget();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }.start();

        return bm;

    }

    public interface LoadingListener {
        public void finishLoad();
    }

    private static String readStream(InputStream is) {
        String a = "";
        try {
            byte[] buf = new byte[1024];
            int len = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            StringBuilder sb = new StringBuilder();

            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);

            }
            return baos.toString();
        } catch (Exception e) {
        }


        return a;
    }


}
