/*
 * Edit text that, after each change, runs its whole content through CommonUtil.StringFilter and,
 * when the result differs, shows a toast, replaces the content with the filtered string and puts
 * the cursor at the end.
 */
package com.quavalor.p2papp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.CommonUtil;
import com.quavalor.p2papp.util.StringUtil;

// 不能输入特殊符号
public class Veiw_registrNameEditText extends EditText {

	public Veiw_registrNameEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Veiw_registrNameEditText(Context context) {
		super(context);
	}

	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
			String str;
			str = getText().toString();
			System.out.println("-------" + getText().toString());
		
		if (StringUtil.isNotBlank(str)) {
			String filtered = CommonUtil.StringFilter(str);
			if (!filtered.equals(str)) {
				Toast.makeText(ZKBCApplication.getInstance(),"不能输入特殊字符", Toast.LENGTH_SHORT).show();
				// setText fires onTextChanged again; that pass finds the text already equal to its
				// filtered form and stops.
				setText(filtered);
				setSelection(filtered.length());
			}
		}
	}
	
	
}
