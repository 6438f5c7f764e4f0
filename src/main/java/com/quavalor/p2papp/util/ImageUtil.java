/*
 * Downloads an image over HTTP on a background thread and passes it to a main-thread handler,
 * which sets it on the given ImageView and then calls the listener's finishLoad. The static bm
 * field keeps the bitmap of the latest successful download, and getImageFromUrl returns whatever
 * it holds. The image from the current call reaches the caller only through the view and the
 * listener.
 */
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
    static Bitmap bm = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class.
     * Messages posted by download threads are handled there, where the ImageView may be touched.
     */
    static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // msg.obj holds the bitmap, the ImageView and the listener of the call that loaded it.
            Object[] load = (Object[]) msg.obj;
            ((ImageView) load[1]).setImageBitmap((Bitmap) load[0]);
            ((LoadingListener) load[2]).finishLoad();
        }
    };


    /**
     * Returns as soon as the thread is started, so the value is whatever an earlier download left
     * in bm, or null if none has finished yet.
     */
    public static Bitmap getImageFromUrl(final String url, final ImageView iv, final LoadingListener listener) {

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
                    // Only a 200 reply reaches the handler. Other codes, and any exception
                    // (including the 3 s connect and 5 s read timeouts), end the thread without
                    // calling the listener.
                    if (connection.getResponseCode() == 200) {
                        InputStream is = connection.getInputStream();
                        Bitmap loaded = BitmapFactory.decodeStream(is);
                        bm = loaded;
                        Message msg = handler.obtainMessage();
                        msg.obj = new Object[] { loaded, iv, listener };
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
