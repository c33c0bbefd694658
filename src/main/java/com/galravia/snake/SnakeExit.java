/*
 * Declares exiting the game from an activity, with the result reported through SnakeExitCallback's
 * success or failure method.
 */
package com.galravia.snake;

import android.app.Activity;

/**
 * 退出游戏
 */
public interface SnakeExit {

    void exit(Activity activity, SnakeExitCallback callback);
}
