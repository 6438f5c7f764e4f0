/*
 * Shows the terms of use. It reads the bundled "usingterm.html" through CommonUtil.getData,
 * decodes it as UTF-8, renders it as HTML and makes its links tappable.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.util.CommonUtil;

import java.io.UnsupportedEncodingException;

/**
 * <p>Title: 使用条款</p>
 */
public class Activity_useTerm extends Activity_base {
	
	private TextView tv_content;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_use_term);
		setTitleText("使用条款");
		setTitleBack();
		initView();
		initListener();		
	}

	@Override
	protected void initView() {
		tv_content = (TextView)findViewById(R.id.tv_content);
		byte[] data = CommonUtil.getData(this,"usingterm.html");
		String text = "";
		try {
			// UTF-8 is a charset every Java platform must support, so this catch is not expected
			// to run.
			text = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		Spanned fromHtml = Html.fromHtml(text);
		tv_content.setText(fromHtml);
		// Without this movement method, links in the rendered text would not respond to taps.
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void initListener() {
		
	}
	
	
	
}
