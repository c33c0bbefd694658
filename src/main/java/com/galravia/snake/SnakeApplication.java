/*
 * Loads config into GlobalConstantPool at startup. Below Android M it also installs the crash
 * handler at once, while SnakeChannelProxy handles M and above after the permission check.
 */
package com.galravia.snake;

import android.os.Build;

import com.galravia.snake.common.SnakeCrashHandler;
import com.u8.sdk.U8Application;

public class SnakeApplication extends U8Application {

    @Override
    public void onCreate() {
        super.onCreate();

        GlobalConstantPool.getInstance().init(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SnakeCrashHandler.getInstance(this);
        }
    }
}
