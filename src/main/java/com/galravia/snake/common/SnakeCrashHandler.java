/*
 * Reports uncaught exceptions to the server's crashlytics endpoint. Constructing the handler saves
 * the previous default handler, installs this one, and pre-fills a CrashRequest with app version,
 * app and channel ids, language and device info. On a crash, handleException adds the message and
 * stack trace text and posts the request as JSON. uncaughtException then waits three seconds and
 * ends the process; it passes control to the saved handler only for a null throwable when one was
 * saved.
 */
package com.galravia.snake.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.galravia.snake.GlobalConstantPool;
import com.galravia.snake.common.util.CrashRequest;
import com.galravia.snake.common.util.DeviceInfo;
import com.galravia.snake.common.util.SnakeDataReq;
import com.galravia.snake.common.util.SnakeDataReqCallback;

public class SnakeCrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
    private Context context;
    private CrashRequest crashRequest;
    private static final String PLATFORM = "android";
    private static SnakeCrashHandler instance;
    private SnakeCrashHandler(Context context){
        this.context = context;
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // This reads GlobalConstantPool now, so the appid and channel id sent with a crash are
        // whatever it held when the handler was built.
        collectCrashInfo();
    }
    private void collectCrashInfo() {
        // Used when the package lookup fails.
        String version = "1.0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        String appid = GlobalConstantPool.getInstance().getAppid();
        String channelId = GlobalConstantPool.getInstance().getChannelID();
        String language = context.getResources().getConfiguration().locale.getLanguage();
        DeviceInfo deviceInfo = new DeviceInfo(context);
        crashRequest = new CrashRequest(PLATFORM, version, appid, channelId, language, deviceInfo, "");
    }
    /**
     * Once an instance exists it is returned as is, and the context passed on later calls is
     * ignored.
     */
    public static SnakeCrashHandler getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (SnakeCrashHandler.class) {
            instance = new SnakeCrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (!handleException(e) && uncaughtExceptionHandler != null){
            uncaughtExceptionHandler.uncaughtException(t, e);
        }else{
            try{
                // Waits three seconds after the crash post has been started, then kills this
                // process and exits with status 1.
                Thread.sleep(3000);
            }catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // getMessage can return null, in which case null is stored.
        crashRequest.setMessage(ex.getMessage());
        StringBuffer stackTrace = new StringBuffer();
        // Only the direct cause's frames are written, ahead of the exception's own, each prefixed
        // "Caused by: ". A cause with 2 frames and an exception with 3 give 5 lines, the 2 cause
        // lines first.
        Throwable cause = ex.getCause();
        if (cause != null) {
            StackTraceElement[] causeSteTrace = cause.getStackTrace();
            if (causeSteTrace != null) {
                for (int i = 0;i < causeSteTrace.length; i++) {
                    stackTrace.append("");
                    stackTrace.append("Caused by: ");
                    stackTrace.append(causeSteTrace[i].toString());
                    stackTrace.append("\n");
                }
            }
        }
        StackTraceElement[] steTrace = ex.getStackTrace();
        if (steTrace != null) {
            for (int i = 0;i < steTrace.length; i++) {
                stackTrace.append("");
                stackTrace.append("\tat ");
                stackTrace.append(steTrace[i].toString());
                stackTrace.append("\n");
            }
        }
        Log.e("jdoe", stackTrace.toString());
        crashRequest.setStacktrace(stackTrace.toString());
        Gson gson = new Gson();
        String param = gson.toJson(crashRequest);
        SnakeDataReq snakeDataReq = new SnakeDataReq();
        // Posted with an empty token and an ignored response; the method returns true whether or
        // not the post succeeds.
        snakeDataReq.dataReq(Entity.SERVER_URL + "v1/crashlytics", param, "", new SnakeDataReqCallback() {
            @Override
            public void callback(String response) {

            }
        });

        return true;
    }
}
