/*
 * Saves and reads the login session id in the private preferences file ZKBC_SESSION_FILE, under
 * the key "sessionId". It goes through ZKBCApplication.getInstance, so it needs the application
 * object to exist already.
 */
package com.quavalor.p2papp.system;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 登录用户sessionId本地存储工具类
 *
 */
public class SessionTools {
    private static final String SESSION_FILE = "ZKBC_SESSION_FILE";//session文件名

    /**
     * 保存sessionId
     *
     * @param sessionId
     */
    public static void saveSessionId(String sessionId) {
        SharedPreferences pref = ZKBCApplication.getInstance().getSharedPreferences(SESSION_FILE, Activity.MODE_PRIVATE);
        Editor editor = pref.edit();

        editor.putString("sessionId", sessionId);
        // commit writes synchronously, so a getSessionId call right after this sees the new value.
        editor.commit();
    }

    /**
     * 获取sessionId
     *
     * @return
     */
    public static String getSessionId() {
        SharedPreferences pref = ZKBCApplication.getInstance().getSharedPreferences(SESSION_FILE, Activity.MODE_PRIVATE);
        // Returns "" when no session has been saved, and callers must treat that as no session.
        String sessionId = pref.getString("sessionId", "");
        return sessionId;
    }
}
