/*
 * Shows the privacy terms by reading the bundled privacyterm.html through CommonUtil.getData,
 * decoding it as UTF-8 and rendering the HTML as styled text in a single TextView.
 */
package com.quavalor.p2papp.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.renrofen.p2papp.R;
import com.quavalor.p2papp.util.CommonUtil;

import java.io.UnsupportedEncodingException;

/**
 * 隐私条款
 */

public class Activity_privacyTerm extends Activity_base {

	private TextView tv_content;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.aty_privacyterm);
		setTitleText("隐私条款");
		setTitleBack();
		initView();
		initListener();
	}

	@Override
	protected void initView() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		// 读取html
		byte[] b = CommonUtil.getData(this, "privacyterm.html");
		String str = "";
		try {
			// If decoding fails, str stays empty and the view shows nothing.
			str = new String(b, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		CharSequence css = Html.fromHtml(str);
		tv_content.setText(css);
		// LinkMovementMethod makes links in the rendered HTML respond to taps.
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void initListener() {
	}

}
