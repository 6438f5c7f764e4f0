/*
 * Shows one image full screen. The "uri" extra from the launching intent is turned into a
 * larger-size path and loaded with Universal Image Loader, with a loading dialog shown from the
 * start until the load completes, fails or is cancelled.
 */
package com.quavalor.p2papp.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.util.DialogUtil;
import com.quavalor.p2papp.util.StringUtil;

public class MyImageView_Activity extends Activity_base{
	private ImageView iv ;
	private String uri;
	String bmPath ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myimageview_acitivty);
		uri=getIntent().getStringExtra("uri");
		// initView runs first because the load started in initListener needs iv.
		initView();
        initListener();
	}

	@Override
	protected void initView() {
		iv=(ImageView)findViewById(R.id.iv_pic);
	}

	@Override
	protected void initListener() {
		if(StringUtil.isNotBlank(uri)){
			// Swaps the 140px segment for prototype, so img/140px/a.jpg becomes
			// img/prototype/a.jpg. A blank uri leaves bmPath empty.
			bmPath=uri.replace("140px","prototype");
		}
		ImageLoader.getInstance().displayImage(bmPath,iv,new ImageLoadingListener(){

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				DialogUtil.showLoading(MyImageView_Activity.this);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				DialogUtil.dismisLoading();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				DialogUtil.dismisLoading();
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				DialogUtil.dismisLoading();
			}
			
		});
	}


	
}
