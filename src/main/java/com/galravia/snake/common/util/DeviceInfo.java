/*
 * Takes a snapshot of the device at construction: the Android ID from secure settings plus the
 * build's brand, model and OS release. The fields never change afterwards.
 */
package com.galravia.snake.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 上报给 Snake 服务器的设备信息
 */
public class DeviceInfo {

    private String device_id;
    private String brand;
    private String model;
    private String os_version;

    public DeviceInfo(Context context) {
        // Reading ANDROID_ID needs the context's content resolver, whereas the Build values are
        // static fields.
        device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        brand = Build.BRAND;
        model = Build.MODEL;
        os_version = Build.VERSION.RELEASE;
    }
}
