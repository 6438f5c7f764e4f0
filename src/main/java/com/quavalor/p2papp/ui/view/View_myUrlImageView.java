/*
 * ImageView that loads its picture from a URL: setUrl records the URL and starts a thread that
 * issues a GET, decodes the body into a Bitmap on a 200 response and hands it, tagged with its
 * URL, to a Handler on the thread that built the view. The Handler drops results whose URL no
 * longer matches urlString, so only the latest setUrl call can show an image.
 */
package com.quavalor.p2papp.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class View_myUrlImageView extends ImageView {
	String urlString;
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Scales to the layout params' width and height, which must be positive pixel sizes
			// for createScaledBitmap.
			int wi = getLayoutParams().width;
			int hi = getLayoutParams().height;		
			Bitmap bm = (Bitmap) msg.obj;
			if (bm == null || !msg.getData().getString("url").equals(urlString)) {
				return;
			}
			Bitmap bitmap = Bitmap.createScaledBitmap(bm, wi, hi, false);
			setImageBitmap(bitmap);
			setBackgroundColor(getResources().getColor(android.R.color.white));
		};
	};
	
	
	public View_myUrlImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
	}
	
	public View_myUrlImageView(Context context) {
		super(context);
	}
	
	public View_myUrlImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUrl(String urls){
		this.urlString = urls;
		final String url = urls;
		new Thread(){

			@Override
			public void run() {				
				HttpURLConnection connection = null;
				try{
					URL uri = new URL(url);
					connection = (HttpURLConnection) uri.openConnection();
					// Connecting gives up after 3 s and reading after 5 s; a timeout or any other
					// exception is printed and no message is sent, so the image stays as it was.
					connection.setConnectTimeout(3000);
					connection.setReadTimeout(5000);
					connection.setRequestMethod("GET");
					connection.connect();
					int code = connection.getResponseCode();
					if(code == 200){         //请求成功后
						InputStream inputStream = connection.getInputStream();
						Message message = handler.obtainMessage();
						try {
							message.obj = BitmapFactory.decodeStream(inputStream);
						} finally {
							inputStream.close();
						}
						message.getData().putString("url", url);
						message.sendToTarget();

					}
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					if (connection != null) {
						connection.disconnect();
					}
				}
			}

		}.start();
	}
	

}
