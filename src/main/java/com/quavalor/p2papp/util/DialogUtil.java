package com.quavalor.p2papp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.Toast;

import com.renrofen.p2papp.R;

/**
 * One global loading dialog plus simple hint dialogs. A dialog needs a live Activity: for any
 * other context the loading dialog is skipped and a hint becomes a toast.
 */
public class DialogUtil {

	private static Dialog loadingDialog;

	private static boolean canShow(Context context) {
		return context instanceof Activity && !((Activity) context).isFinishing();
	}

	public static void showLoading(Context context) {
		dismisLoading();
		if (!canShow(context)) {
			return;
		}
		loadingDialog = new Dialog(context);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(R.layout.dialog_loading);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	public static void dismisLoading() {
		if (loadingDialog != null) {
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
				// its window is already gone
			}
			loadingDialog = null;
		}
	}

	public static void showHintDialog(Context context, String msg) {
		showHintDialog(context, msg, false);
	}

	/**
	 * @param finishOnOk true closes the calling activity when OK is pressed
	 */
	public static void showHintDialog(final Context context, String msg, final boolean finishOnOk) {
		if (!canShow(context)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			return;
		}
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (finishOnOk) {
							((Activity) context).finish();
						}
					}
				}).show();
	}

	public static void showHintDoubleDialog(Context context, String title, String msg,
			DialogInterface.OnClickListener confirmListener) {
		if (!canShow(context)) {
			return;
		}
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", confirmListener).setNegativeButton("取消", null).show();
	}
}
