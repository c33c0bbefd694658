/*
 * Keeps the server session token under one default SharedPreferences key. Reading returns null
 * when it is unset, and writing null removes it, as logout does.
 */
package com.galravia.snake.common;

import android.content.Context;
import android.preference.PreferenceManager;

public class DataUtil {
    public static String getSnakeToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("snakeToken", null);
    }

    public static void setSnakeToken(Context context, String token) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("snakeToken", token).apply();
    }
}
