/*
 * Drives MainActivity under Robolectric through the base class's start, then checks what the
 * activity did. The tests cover config values read at start, SDK initialisation steps, messages
 * sent to Unity, device helpers, dialog buttons, lifecycle events and config lookups. Every test
 * except configHelpers starts a fresh activity; configHelpers reads config through the application
 * alone. Messages sent to Unity are recorded in UnityPlayer.MESSAGES, which start clears before
 * each activity is built, and sent filters that record by method name, oldest first.
 */
package com.galravia.android.snake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.galravia.snake.GlobalConstantPool;
import com.galravia.snake.SnakeApplication;
import com.galravia.snake.SnakeSDK;
import com.galravia.snake.SnakeUserManagerProxy;
import com.galravia.snake.common.Config;
import com.galravia.snakesdkforunity.SnakeForUnityListener;
import com.sun.net.httpserver.HttpServer;
import com.youme.voiceengine.VoiceEngineService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

public class MainActivityTest extends AppTestBase {

    @Test
    public void appStartReadsTheShippedConfig() {
        // This is checked before start, so the application type comes from the manifest and not
        // from anything the activity does.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SnakeApplication);
        start();
        // These ids are fixed values from the bundled config. The channel id 185 is the same
        // channel_id that configHelpers reads through getChannelConfig, so editing that config
        // breaks both tests.
        assertEquals("10001", activity.GetAppId());
        assertEquals("185", activity.GetChannelId());
    }

    @Test
    public void startInitsTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        start();
        // SDK init is observed only through this log line under the snake tag, so changing the
        // message text breaks this check.
        assertTrue(ShadowLog.getLogsForTag("snake").stream().anyMatch(l -> l.msg.equals("sy init succeed!")));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 501 must be the request code MainActivity uses. assertArrayEquals compares element by
        // element, so the three permissions must be requested in exactly this order.
        assertEquals(501, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // getNextStartedService takes the first started service off the application's queue, so
        // the voice engine service must be the first service that start launches.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(VoiceEngineService.class.getName(), service.getComponent().getClassName());
        // During start, the user manager proxy's login callback must be set to the Unity listener,
        // so that login results reach the game.
        SnakeUserManagerProxy users = (SnakeUserManagerProxy) GlobalConstantPool.getInstance().getSnakeUserManager();
        assertTrue(users.getLoginCallback() instanceof SnakeForUnityListener);
    }

    @Test
    public void unityQueriesAndGating() {
        start();
        // With the config used here, both the exit-confirm query and the user-center query must
        // answer false.
        assertFalse(activity.hasExitConfirm());
        assertFalse(activity.isSupportUserCenter());
        // A callback sent before gameInitSuccess must leave no record, so sent finds nothing under
        // that method.
        activity.sendCallBack("Early", "x");
        assertTrue(sent("Early").isEmpty());
        // gameInitSuccess gives the name of the Unity object that later callbacks are addressed
        // to.
        activity.gameInitSuccess("Game");
        activity.sendCallBack("Late", null);
        // Each record holds object, method and param, in that order. The null param must arrive as
        // an empty string, and because this is index 0, it also proves the early call left no
        // entry.
        assertArrayEquals(new String[]{"Game", "Late", ""}, com.unity3d.player.UnityPlayer.MESSAGES.get(0));
    }

    @Test
    public void deviceHelpers() throws Exception {
        start();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Fixed memory values let both helpers be checked exactly: GetMemoryAvailbale must return
        // availMem, and isLowMemory must return lowMemory.
        memory.availMem = 123456789L;
        memory.lowMemory = true;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(123456789L, activity.GetMemoryAvailbale());
        assertTrue(activity.isLowMemory());

        // Registers the path with 1000 total blocks, 600 free and 500 available. The helper must
        // use the available count, so the expected result is 500 times BLOCK_SIZE rather than 600
        // times.
        ShadowStatFs.registerStats("/data/game", 1000, 600, 500);
        assertEquals(500L * ShadowStatFs.BLOCK_SIZE, activity.GetPathFreeSpace("/data/game"));

        // Port 0 lets the system pick a free loopback port, which is read back through getAddress
        // to build the URL.
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/patch.zip", exchange -> {
            // The declared length of 1234 equals the number of bytes written, and GetURLFileSize
            // must report exactly that number.
            exchange.sendResponseHeaders(200, 1234);
            exchange.getResponseBody().write(new byte[1234]);
            exchange.close();
        });
        files.start();
        String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/patch.zip";
        assertEquals(1234, activity.GetURLFileSize(url));
        files.stop(0);
        // HttpServer.stop may still accept a connection for a moment: a plain socket, once closed, refuses at once.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        // A refused connection must make GetURLFileSize return 0 instead of throwing.
        assertEquals(0, activity.GetURLFileSize("http://127.0.0.1:" + closed.getLocalPort() + "/patch.zip"));

        // The plain path must become a file URI, and the view intent must be typed as an Android
        // package archive.
        activity.InstallApp("/sdcard/game.apk");
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file:///sdcard/game.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());

        ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        // Without the phone-state permission, the id helper must return the literal string error!.
        phone.setReadPhoneStatePermission(false);
        assertEquals("error!", activity.getUniqueDeviceId());
        phone.setReadPhoneStatePermission(true);
        String id = activity.getUniqueDeviceId();
        // With the permission granted, it must return a lowercase UUID-format string. The next
        // call must return the same value, so the id stays stable within a run.
        assertTrue(id, id.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertEquals(id, activity.getUniqueDeviceId());
    }

    @Test
    public void tipsButtonsSendTheirCallbacks() {
        start();
        activity.gameInitSuccess("Game");
        // The last two arguments name the Unity methods that the positive and negative buttons
        // send.
        activity.OnShowTips("Update", "A new version is out", "OK", "Later", "OnUpdateOk", "OnUpdateLater");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog is shown a second time because the first click closed it, and the negative
        // button needs a fresh one.
        activity.OnShowTips("Update", "A new version is out", "OK", "Later", "OnUpdateOk", "OnUpdateLater");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idles the main looper so that any posted work from the clicks runs before the messages
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Each button must send its method exactly once, with an empty param.
        assertEquals(List.of(""), sent("OnUpdateOk"));
        assertEquals(List.of(""), sent("OnUpdateLater"));
    }

    @Test
    public void activityEvents() {
        start();
        activity.gameInitSuccess("Game");
        // Back is passed to Unity as OnBackPressed and must not finish the activity.
        activity.onBackPressed();
        assertEquals(1, sent("OnBackPressed").size());
        assertFalse(activity.isFinishing());

        // One full pass through pause, stop, restart, start and resume must send ReCheck exactly
        // once and log onRestart under the U8SDK tag.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, sent("ReCheck").size());
        assertTrue(ShadowLog.getLogsForTag("U8SDK").stream().anyMatch(l -> l.msg.equals("onRestart")));

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Switching to landscape changes the display width, which the next assertion confirms.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertNotEquals(width, activity.getResources().getDisplayMetrics().widthPixels);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content's first child must keep the width it had before rotation, so a configuration
        // change leaves that layout width alone.
        assertEquals(width, content.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void configHelpers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> config = SnakeSDK.getInstance().getChannelConfig(app);
        // The channel config must have exactly four entries, so adding or removing a key in the
        // config asset breaks this count.
        assertEquals(4, config.size());
        assertEquals("landscape", config.get("screen_orientation"));
        assertEquals("185", SnakeSDK.getInstance().getChannelConfig(app, "channel_id"));

        Bundle meta = new Bundle();
        meta.putString("CHANNEL_NAME", "185sy");
        meta.putBoolean("DEBUG_PAY", true);
        meta.putInt("GAME_ID", 42);
        // Replaces the package's manifest meta-data so that getManifestMeta reads these values.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("185sy", Config.getManifestMeta(app, "CHANNEL_NAME", 1));
        // Boolean and int meta-data values must come back as their string forms, here true and 42.
        assertEquals("true", Config.getManifestMeta(app, "DEBUG_PAY", 2));
        assertEquals("42", Config.getManifestMeta(app, "GAME_ID", 3));
        // A missing key must yield an empty string, not null.
        assertEquals("", Config.getManifestMeta(app, "MISSING", 1));
    }
}
