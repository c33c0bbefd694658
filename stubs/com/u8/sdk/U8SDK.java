package com.u8.sdk;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the U8 channel SDK's lifecycle entry (a sign-in and billing service, not rebuilt):
 * it logs each lifecycle call it gets under the tag "U8SDK".
 */
public class U8SDK {

    private static U8SDK instance;

    public static synchronized U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    private void log(String call) {
        Log.i("U8SDK", call);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode);
    }

    public void onCreate() {
        log("onCreate");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent");
    }

    public void onPause() {
        log("onPause");
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionResult " + requestCode);
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onStart() {
        log("onStart");
    }

    public void onStop() {
        log("onStop");
    }
}
