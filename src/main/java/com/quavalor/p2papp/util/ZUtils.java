package com.quavalor.p2papp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.renrofen.p2papp.R;

import java.util.Locale;

public class ZUtils {

	/** A toast with the app's own layout (R.layout.toast, text in R.id.message). */
	public static void customToast(Context context, String msg) {
		Context app = context.getApplicationContext();
		View view = LayoutInflater.from(app).inflate(R.layout.toast, null);
		((TextView) view.findViewById(R.id.message)).setText(msg);
		Toast toast = new Toast(app);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Shows a two-button dialog with the given message. The left button closes it; the caller
	 * sets the click of R.id.btnRight.
	 */
	public static Dialog createTwoBtnDiolog(Context context, String msg) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_two_btn);
		((TextView) dialog.findViewById(R.id.tvContent)).setText(msg);
		dialog.findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}

	/** Password rule: 6 to 16 characters, no whitespace. */
	public static boolean isMatch(String pwd) {
		return pwd != null && pwd.matches("^\\S{6,16}$");
	}

	/**
	 * Expected interest of an investment, two decimals.
	 *
	 * @param amount    principal in 元
	 * @param interest  annual rate in percent, e.g. "12.00"
	 * @param term      "N个月" or "N天"
	 * @param repaytype "等额本息" (or code "3") uses equal monthly instalments; every other type
	 *                  (按期付息到期还本, 一次性还本付息) is simple interest over the term
	 */
	public static String countWithInvestmentDetail(String amount, String unused, String interest,
			String term, String repaytype) {
		double p = Double.parseDouble(CommonUtil.getNumFromStr(amount));
		double rate = Double.parseDouble(CommonUtil.getNumFromStr(interest)) / 100;
		double n = Double.parseDouble(CommonUtil.getNumFromStr(term));
		double result;
		if (term.contains("天")) {
			result = p * rate * n / 365;
		} else if (repaytype != null && (repaytype.contains("等额本息") || repaytype.equals("3"))
				&& rate > 0) {
			double r = rate / 12;
			double f = Math.pow(1 + r, n);
			result = n * p * r * f / (f - 1) - p;
		} else {
			result = p * rate * n / 12;
		}
		return String.format(Locale.US, "%.2f", result);
	}
}
