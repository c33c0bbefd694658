/*
 * Declares reporting role data for an activity as one string.
 */
package com.galravia.snake;

import android.app.Activity;

/**
 * 角色数据上报
 */
public interface SnakeExtraData {

    void setExtraData(Activity activity, String extraData);
}
