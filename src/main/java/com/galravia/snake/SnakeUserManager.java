/*
 * Declares three user operations: login with caller-supplied cpInfo, logout reporting through a
 * callback, and registering the SnakeLoginCallback that receives login results.
 */
package com.galravia.snake;

import android.app.Activity;

/**
 * 登录、注销
 */
public interface SnakeUserManager {

    void login(Activity activity, Object cpInfo);

    void logout(Activity activity, SnakeLogoutCallback callback);

    void setLoginCallback(Activity activity, SnakeLoginCallback callback);
}
