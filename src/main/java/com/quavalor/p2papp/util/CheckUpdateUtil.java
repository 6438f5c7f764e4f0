/*
 * Downloads an APK from a given URL to a fixed file on external storage while showing a
 * progress-wheel dialog. On success, it opens the system package installer for that file, but only
 * if the archive matches the running app's package name and signatures. download must be called
 * first, because it stores the activity, URL and path that the callback, installApk and the
 * signature check later read. The dialog and wheel fields are shared between download and its
 * anonymous callback.
 */
package com.quavalor.p2papp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrofen.p2papp.R;
import com.quavalor.p2papp.ui.view.View_progressWheel;

import java.io.File;
import java.util.Arrays;

public class CheckUpdateUtil {
    public String updateUrl;
    public Activity activity;
    String filePath;
    private AlertDialog dialog;
    private View_progressWheel pWheel;

    public void download(String updateUrl, Activity activity) {
        this.activity = activity;
        this.updateUrl = updateUrl;
        // The file name is fixed, so each download overwrites the previous one, and installApk
        // rebuilds this same path on its own.
        filePath = Environment.getExternalStorageDirectory() + "/" + "renrofen.apk";

        // 出现进度条
        View view = View.inflate(activity, R.layout.progresswheel_view, null);
        // 动态生成一个dialog对话框并显示

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setInverseBackgroundForced(true);
        dialog = builder.create();


        dialog.setView(view, 0, 0, 0, 0);
        pWheel = (View_progressWheel) view.findViewById(R.id.progressBarTwo);
        pWheel.resetCount();
        TextView mProgressText = (TextView) view.findViewById(R.id.tv_progresswheel_progress);


        dialog.show();

        HttpUtils httpUtils = new HttpUtils();
        // onLoading drives the wheel, onFailure closes the dialog and shows a toast, and onSuccess
        // goes straight on to the signature check and installation.
        httpUtils.download(updateUrl, filePath, new RequestCallBack<File>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                System.out.println("----------失败----------");
                dialog.dismiss();
                Toast.makeText(CheckUpdateUtil.this.activity, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                System.out.println("---------成功--------");
                installApk();

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);

                // While bytes remain, progress is scaled to 0..360 for the wheel and to a whole
                // percent for the label; for example, 50 of 200 bytes gives 90 and "25%". Once
                // current equals total, the dialog is cancelled instead.
                if (current != total) {
                    pWheel.setProgress((int) ((current * 361) / total));
                    pWheel.setText((100 * current) / total + "%");

                } else {
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * 安装apk
     */
    protected void installApk() {
        String apkPath = Environment.getExternalStorageDirectory() + "/" + "renrofen.apk";
        // When the check fails, nothing is installed and the user sees no message; only a console
        // line is printed.
        if (!isSignedLikeThisApp(apkPath)) {
            System.out.println("----------失败----------");
            return;
        }
        Intent intent = new Intent();
        // 设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        // 设置intent的category属性
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // 设置intent的data和Type属性。
        intent.setDataAndType(Uri.fromFile(new File(apkPath)),
                "application/vnd.android.package-archive");
        // 跳转
        activity.startActivity(intent);

    }

    /**
     * Returns true only when the archive parses, carries signatures, declares this app's package
     * name, and its signature array equals the installed app's element by element in the same
     * order. A missing installed package gives false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !activity.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            Signature[] own = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Requiring a non-empty own array keeps two empty arrays from counting as a match.
            return own != null && own.length > 0 && Arrays.equals(own, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
