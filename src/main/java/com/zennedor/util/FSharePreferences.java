/*
 * Stores and reads string and boolean settings in one private shared-preferences file, opened
 * through the application context from MyApplication. Every call reopens the file by name, so
 * values written by putString or putBoolean are seen by later reads.
 */
package com.zennedor.util;

import android.content.SharedPreferences;

import com.zennedor.application.MyApplication;

public class FSharePreferences {
    /**
     * Every method opens the store under this name, so all keys share one file.
     */
    private static final String FILENAME = "ZENNEDOR";

    public static final String USERNAME = "UserName";// 昵称
    public static final String PASSWORD = "password";// 密码
    public static final String USERNUMBER = "UserNumber";// 账号
    public static final String DELETE = "deleteDialog";// 解除绑定方式
    public static final String ADD = "addDialog";// 绑定方式
    public static final String HEXDATA = "hexdata";// 编码


    public static void putString(String key, String value) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences(FILENAME, MyApplication.getContext().MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, so a read right after sees the new value.
        editor.commit();
    }

    public static String getString(String key) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences(FILENAME, MyApplication.getContext().MODE_PRIVATE);
        // A missing key yields an empty string rather than null.
        return sp.getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences(FILENAME, MyApplication.getContext().MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key) {
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences(FILENAME, MyApplication.getContext().MODE_PRIVATE);
        // A missing key reads as false.
        return sp.getBoolean(key, false);
    }
}
