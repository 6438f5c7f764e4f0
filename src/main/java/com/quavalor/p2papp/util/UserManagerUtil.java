/*
 * Keeps the logged-in UserP2P across restarts. It Java-serializes the object, hex-encodes the
 * bytes with HexUtil and stores the text under USER_SESSION_HEX in the private USER_SESSION_FILE
 * preferences. getLocalUserSession reverses these steps. clear overwrites the entry with an empty
 * string, which getLocalUserSession treats as no session.
 */
package com.quavalor.p2papp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.quavalor.p2papp.model.UserP2P;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

public class UserManagerUtil {

    /**
     * 用户Sesstion保存的文件
     */
    public static final String USER_SESSION_FILE = "user_session_file";
    /**
     * 用户Sesstion保存的Key
     */
    public static final String USER_SESSION_HEX = "user_session_hex";

    /**
     * Keeps the key but empties its value, so a later getLocalUserSession returns null.
     */
    public static void clear(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(USER_SESSION_FILE,
                ctx.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(USER_SESSION_HEX, "");
        editor.commit();
    }

    /**
     * 保存登陆的Session
     *
     * @param ctx
     * @param userSession
     */
    public static void save(Context ctx, UserP2P userSession) {
        // getHex returns null when serialization throws, and the blank check then leaves any
        // earlier saved session untouched.
        String hex = getHex(userSession);

        if (StringUtils.isNotBlank(hex)) {
            SharedPreferences sp = ctx.getSharedPreferences(USER_SESSION_FILE,
                    ctx.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();

            editor.putString(USER_SESSION_HEX, hex);

            editor.commit();
        }
    }

    /**
     * UserP2P and every object it references must be Serializable. Otherwise writeObject throws an
     * IOException and null is returned.
     */
    public static String getHex(UserP2P userSession) {
        String result = null;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(userSession);

            byte[] bytes = baos.toByteArray();

            oos.close();

            result = HexUtil.bytes2Hex(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取本地保存的用户Session
     *
     * @param ctx
     * @return
     */
    public static UserP2P getLocalUserSession(Context ctx) {
        // Returns null when nothing is stored, when the entry was cleared, or when decoding throws
        // one of the caught exceptions. This includes stored bytes that no longer match the
        // current UserP2P class.
        UserP2P result = null;

        try {

            SharedPreferences sp = ctx.getSharedPreferences(USER_SESSION_FILE,
                    ctx.MODE_PRIVATE);

            String hex = sp.getString(USER_SESSION_HEX, "");

            if (StringUtils.isNotBlank(hex)) {
                byte[] bytes = HexUtil.hex2Bytes(hex);

                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);

                result = (UserP2P) ois.readObject();

                ois.close();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }
}
