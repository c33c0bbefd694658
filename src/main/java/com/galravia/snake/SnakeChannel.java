/*
 * Declares the hooks a channel implementation receives: application init and destroy, each step of
 * the Activity lifecycle, activity results, permission results and new intents. Every hook except
 * onNewIntent is given the current Activity. applicationInit also has a second form that takes an
 * extra boolean, b.
 */
package com.galravia.snake;

import android.app.Activity;
import android.content.Intent;

/**
 * 渠道的生命周期与初始化
 */
public interface SnakeChannel {

    void applicationDestroy(Activity activity);

    void applicationInit(Activity activity);

    void applicationInit(Activity activity, boolean b);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onPause(Activity activity);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);
}
