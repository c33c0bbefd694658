/*
 * Bridges the game's activity lifecycle to the platform SDK and handles the storage and
 * phone-state runtime permissions that gate the crash handler. applicationInit checks permissions
 * first, then starts the platform with SYListener as its listener, and each lifecycle method
 * forwards to the matching U8SDK call. The crash handler is installed only once all three
 * permissions are granted, either already or in onRequestPermissionsResult for this request code.
 * A refusal is only logged.
 */
package com.galravia.snake;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.galravia.snake.common.Entity;
import com.galravia.snake.common.SnakeCrashHandler;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.U8Platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnakeChannelProxy implements SnakeChannel {

    @SuppressLint("NewApi")
    private void addPermission(Activity context, List<String> permissionsList, String permission) {
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 权限没有被授予
            if (context.shouldShowRequestPermissionRationale(permission)) {  //曾经申请过被拒绝，只记录日志

                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    //读写权限被拒绝
                    Log.e("snake","access external permission refused!");
                }
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {

                    Log.e("snake","access phone permission refused!");
                }

            } else {  //第一次申请
                permissionsList.add(permission);
            }
        }
    }

    @SuppressLint("InlinedApi")
    private void checkPermissionForVersionM(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> permissions = new ArrayList<>();
            List<String> permissionsList = new ArrayList<>();

            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_PHONE_STATE);

            // granted stays true only if all three permissions are already held. For example,
            // storage granted but phone state refused earlier leaves the list empty and granted
            // false, so neither branch below runs and no crash handler is installed.
            boolean granted = true;
            for (int i = 0; i < permissions.size(); i++) {
                addPermission(context, permissionsList, permissions.get(i));
                granted = granted && context.checkSelfPermission(permissions.get(i)) == PackageManager.PERMISSION_GRANTED;
            }

            // Any permission still to be requested takes priority, and the crash handler then
            // waits for the result callback.
            if (permissions.size() > 0 && permissionsList.size() > 0) {

                context.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), Entity.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

            } else if (granted) {
                // 权限之前已经授予，同样处理crash
                SnakeCrashHandler.getInstance(context);
            }

        } else {
            // M之前安装时已授予权限
            SnakeCrashHandler.getInstance(context);
        }
    }

    @Override
    public void applicationDestroy(Activity activity) {

    }

    @Override
    public void applicationInit(Activity activity) {
        applicationInit(activity,false);
    }

    @Override
    public void applicationInit(Activity activity, boolean b) {

        // The permission request completes asynchronously, so the platform init goes ahead without
        // waiting for the user's answer.
        checkPermissionForVersionM(activity);
        U8Platform.getInstance().init(activity,SYListener.getInstance());

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        U8SDK.getInstance().onActivityResult(requestCode,resultCode,intent);
    }

    @Override
    public void onCreate(Activity activity) {
        U8SDK.getInstance().onCreate();
    }

    @Override
    public void onDestroy(Activity activity) {
        U8SDK.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        U8SDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause(Activity activity) {
        U8SDK.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        // The platform receives every permission result before the local check, whatever the
        // request code.
        U8SDK.getInstance().onRequestPermissionResult(requestCode,permissions,grantResults);

        if (requestCode == Entity.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            Map<String, Integer> perms = new HashMap<String, Integer>();

            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            // Starts false for an empty result array, which Android delivers when the request is
            // cancelled, so a cancelled request counts as refused.
            boolean granted = permissions.length > 0;
            for (int j = 0; j < permissions.length; j++) {
                granted = granted && (perms.get(permissions[j]) == PackageManager.PERMISSION_GRANTED);
            }
            if (granted) {
                // 如果用户同意给予权限，则启动时都会同意处理crash
                SnakeCrashHandler.getInstance(activity);
            } else {
                // 权限被拒绝，只记录日志
                Log.e("snake","access permission refused!");
            }
        }

    }

    @Override
    public void onRestart(Activity activity) {

        U8SDK.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        U8SDK.getInstance().onResume();
    }

    @Override
    public void onStart(Activity activity) {
        U8SDK.getInstance().onStart();
    }

    @Override
    public void onStop(Activity activity) {
        U8SDK.getInstance().onStop();
    }
}
