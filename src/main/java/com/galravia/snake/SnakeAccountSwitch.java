/*
 * Declares two account-switch operations, each taking the current Activity: starting a switch, and
 * registering the SnakeAccountSwitchCallback that receives its result.
 */
package com.galravia.snake;

import android.app.Activity;

/**
 * 切换账号
 */
public interface SnakeAccountSwitch {

    void accountSwitch(Activity activity);

    void setAccountSwitchCallback(Activity activity, SnakeAccountSwitchCallback callback);
}
