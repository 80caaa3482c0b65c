/*
 * Reads and writes keys in one private preferences file, "user_info", looked up on each call
 * through the application.
 */
package com.solnelor.cityshopuser.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnelor.cityshopuser.CityShopUserApplication;

/**
 * The user's info, kept in the app's SharedPreferences.
 */
public class UserInfoUtils {

    private static SharedPreferences getPreferences() {
        return CityShopUserApplication.getApp().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static void saveUserInfo(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so later reads see
        // the value, but it may be lost if the process dies first.
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getIsFirst() {
        // True when "is_first" has never been stored.
        return getPreferences().getBoolean("is_first", true);
    }

    public static String getPushToken() {
        // Empty when no token has been stored.
        return getPreferences().getString("push_token", "");
    }
}
