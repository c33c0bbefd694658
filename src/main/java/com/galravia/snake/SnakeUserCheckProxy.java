/*
 * Base for user managers that keeps the callback given to setLoginCallback so subclasses can
 * report login results; userInfoCheck does nothing unless overridden.
 */
package com.galravia.snake;

import android.app.Activity;

public abstract class SnakeUserCheckProxy implements SnakeUserManager {

    private SnakeLoginCallback loginCallback = null;
    /**
     * 用户信息校验
     */
    public void userInfoCheck(Activity context, SnakeUserInfo user, Object penetrateObject){}

    @Override
    public void setLoginCallback(Activity activity, SnakeLoginCallback callback) {
        loginCallback = callback;
    }



    public SnakeLoginCallback getLoginCallback() {
        return loginCallback;
    }
}
