/*
 * Extends the Unity host context with public helpers for memory and disk queries, remote file
 * size, APK install, native dialogs, a hashed device id, and pass-throughs that let CNotifyManager
 * schedule, style and cancel local notifications. Both onCreate and initSDK start the voice
 * service, bind CNotifyManager to this activity and cache the ActivityManager, a reusable
 * MemoryInfo and the screen size. The memory queries and the configuration handler read those
 * fields, so they need one of the two to have run first. Back presses, dialog buttons and restarts
 * are not handled natively; they are passed to sendCallBack by name with an empty payload.
 */
package com.galravia.android.snake;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.galravia.mmo.notify.CNotifyManager;
import com.galravia.snakesdkforunity.SnakeForUnityContext;
import com.youme.voiceengine.VoiceEngineService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class MainActivity extends SnakeForUnityContext {
	/**
	 * Stays null until onCreate or initSDK runs. GetMemoryAvailbale and isLowMemory refill the
	 * same MemoryInfo object on each call instead of allocating a new one.
	 */
	private ActivityManager actMrg;
    protected ActivityManager.MemoryInfo mMemInfo;
    /**
     * Pixel size of the display, captured at startup. onConfigurationChanged reapplies these
     * values, so the player view keeps its startup size after rotation.
     */
    private int m_height;
	private int m_width;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private Bundle m_savedInstanceState = null;
    /**
     * Both buttons finish the activity. The positive button first opens the system app-management
     * settings screen.
     */
    private void onPermissionFail(){
        showMessageOKCancel("游戏所用权限申请被拒绝，请允许游戏所需权限，否则无法进行设置",
                "提示",
                "打开设置",
                "退出游戏",
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivityForResult(intent,1203);
                        MainActivity.this.finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.finish();
                    }
                });
    }

    /**
     * Because setCancelable(false) is set, back and outside taps cannot close the dialog; it
     * closes only through one of its two buttons.
     */
    private void showMessageOKCancel(String message, String title, String okText,String cancelText, DialogInterface.OnClickListener okListener,DialogInterface.OnClickListener cancelListener)
    {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton(okText,okListener)
                .setNegativeButton(cancelText,cancelListener)
                .setCancelable(false)
                .create()
                .show();
    }
	/**
	 * Counts native heap bytes only. Java heap usage is not included.
	 */
	public long GetAppUsedMemory()
	{
	     return Debug.getNativeHeapAllocatedSize();
	}

	/**
	 * Returns bytes available to the system. It throws if called before actMrg and mMemInfo are
	 * set.
	 */
	public long GetMemoryAvailbale()
	{
	    actMrg.getMemoryInfo(mMemInfo);
	    return mMemInfo.availMem;
	}

	/**
	 * Returns bytes available to the app on the filesystem that holds path. On older APIs the cast
	 * to long comes before the multiply, so 4096-byte blocks × 1,000,000 blocks gives
	 * 4,096,000,000 instead of overflowing int.
	 */
	@SuppressLint("NewApi")
	public long GetPathFreeSpace(String path){
	    long ret;
	    StatFs itemFS = new StatFs(path);
	    itemFS.restat(path);
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
	        ret = itemFS.getBlockSizeLong() * itemFS.getAvailableBlocksLong();
	    }
	    else {
	        ret = (long) itemFS.getBlockSize() * itemFS.getAvailableBlocks();
	    }
	    return ret;
	}
	/**
	 * Returns the Content-Length header. That is -1 when the server sends none or the length does
	 * not fit in an int, and 0 on any exception. An exception includes Android refusing network
	 * calls on the main thread.
	 */
	public int GetURLFileSize(String l_url)
    {

        URL data_url = null;
        HttpURLConnection http_url = null;
        int len = 0;
        try
        {
            data_url = new URL(l_url);
            http_url = (HttpURLConnection) data_url.openConnection();
            http_url.setRequestMethod("GET");
            http_url.setRequestProperty("User-Agent", "NetFox");
            // With an open-ended range from offset 0, the reported length is the full file size
            // whether the server answers 200 or 206.
            http_url.setRequestProperty("Range", "bytes=0-"); // 指定请求内容范围
            http_url.connect();
            len = http_url.getContentLength();
            http_url.disconnect();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            len = 0;
        }
        return len;
    }
    /**
     * Opens the package installer for an absolute file path. NEW_TASK is needed because the intent
     * is started from the application context, not from an activity.
     */
    public void InstallApp(String l_apkPath)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + l_apkPath),
                "application/vnd.android.package-archive");
        getApplicationContext().startActivity(intent);
    }
    /**
     * The strings okCallName and cancelCallName are the callback names sent when each button is
     * pressed. The builder is created on the calling thread, but the dialog is shown on the UI
     * thread. This dialog stays cancelable, so dismissing it with back sends neither callback.
     */
    public void OnShowTips(final String l_tips,final String l_content,final String l_btnOK,final String l_btnCancel,final String okCallName,final String cancelCallName)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this)
		  .setTitle(l_tips)
		  .setMessage(l_content)
		  .setPositiveButton(l_btnOK, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				sendCallBack(okCallName, "");
			}
		}).setNegativeButton(l_btnCancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sendCallBack(cancelCallName, "");
			}
		});

		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
                    builder.show();

			}
		});

    }
    
    /**
     * tagList holds "+"-separated notification ids, e.g. "1+2".
     */
    public void cancelNotifies(String tagList)
	{
		CNotifyManager.Instance().clearExtraNitifaction(tagList);
	}
    
    /**
     * The UUID's high 64 bits are the Android ID hash. The low 64 bits are the device id hash
     * shifted into the upper half, ORed with the SIM serial hash. Prefixing with "" turns a null
     * value into "null", so it still hashes. Any exception, such as a missing phone permission,
     * yields "error!".
     */
    public String getUniqueDeviceId() {
        String retultstr = "error!";

        try {
            TelephonyManager tMan = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

            String deviceID = "" + tMan.getDeviceId();

            String simCDSN = "" + tMan.getSimSerialNumber();

            String androidID = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            UUID deviceUuid = new UUID(androidID.hashCode(), ((long) deviceID.hashCode() << 32) | simCDSN.hashCode());

            retultstr = deviceUuid.toString();

        }catch (Exception e)
        {
            Log.e("Unity",e.toString());
            retultstr = "error!";
        }
        return retultstr;


    }
    
    /**
     * The JSON string is trimmed here; a null value is passed on unchanged.
     */
    public void initNotification(String notifyJsonString)
	{
		String str = notifyJsonString;
		if (str != null)
		{
			str = str.trim();
		}
		CNotifyManager.Instance().InitNotification(str);
	}
    
    /**
     * Runs the same setup as onCreate after the superclass SDK init, so either entry point leaves
     * the cached fields set.
     */
    @Override
	protected void initSDK() {
		super.initSDK();

        startService(new Intent(this, VoiceEngineService.class));

		   Log.d("MMO_SDK", "MainActivity initSDK");
			CNotifyManager.Instance().Init(this);
			actMrg = (ActivityManager)getSystemService(ACTIVITY_SERVICE); 
		    mMemInfo = new ActivityManager.MemoryInfo(); 
		    DisplayMetrics dm = getResources().getDisplayMetrics();
		    m_width = dm.widthPixels;
		    m_height = dm.heightPixels;
	}

    public boolean isLowMemory()
     {
          actMrg.getMemoryInfo(mMemInfo);
          return mMemInfo.lowMemory;
     }
	/**
	 * super is not called, so back does not finish the activity. The game only receives
	 * "OnBackPressed".
	 */
	@Override
	public void onBackPressed() {
	        sendCallBack("OnBackPressed", "");  
		
	}
    /**
     * The view's layout size is reset to the startup dimensions before the new configuration is
     * forwarded to the Unity player.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);  
        mUnityPlayer.getView().getLayoutParams().width= m_width;  
        mUnityPlayer.getView().getLayoutParams().height= m_height;
              
        mUnityPlayer.configurationChanged(newConfig);  
    }
    
    
    //添加生命周期方发
    @Override
     protected void onCreate(Bundle savedInstanceState)
	 {
	   super.onCreate(m_savedInstanceState);
       startService(new Intent(this, VoiceEngineService.class));

		    Log.d("MMO_SDK", "MainActivity oncreate");
		 	CNotifyManager.Instance().Init(this);
		   actMrg = (ActivityManager)getSystemService(ACTIVITY_SERVICE); 
		    mMemInfo = new ActivityManager.MemoryInfo(); 
		    DisplayMetrics dm = getResources().getDisplayMetrics();
		    m_width = dm.widthPixels;
		    m_height = dm.heightPixels;
	 }
	 
	/**
	 * After the activity returns from the stopped state, "ReCheck" is sent to the game.
	 */
	@Override
	protected void onRestart() {
	    super.onRestart();  
	    sendCallBack("ReCheck", "");  
	}
    
	/**
	 * The second and third strings become the stored content and weekday list. p_code is the
	 * notification id, which CNotifyManager offsets by 10.
	 */
	public void setNotification(String noticontent,String noticontent_1,String noticontent_2,int p_code)
	{
		CNotifyManager.Instance().SetNotifyAppearance(noticontent, noticontent_1, noticontent_2, p_code);
	}
}
