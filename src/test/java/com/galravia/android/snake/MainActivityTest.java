package com.galravia.android.snake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.galravia.snake.GlobalConstantPool;
import com.galravia.snake.SnakeApplication;
import com.galravia.snake.SnakeUserManagerProxy;
import com.galravia.snakesdkforunity.SnakeForUnityListener;
import com.youme.voiceengine.VoiceEngineService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTestBase {

    @Test
    public void appStartReadsTheShippedConfig() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SnakeApplication);
        start();
        assertEquals("10001", activity.GetAppId());
        assertEquals("185", activity.GetChannelId());
    }

    @Test
    public void startInitsTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        start();
        assertTrue(ShadowLog.getLogsForTag("snake").stream().anyMatch(l -> l.msg.equals("sy init succeed!")));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(501, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(VoiceEngineService.class.getName(), service.getComponent().getClassName());
        SnakeUserManagerProxy users = (SnakeUserManagerProxy) GlobalConstantPool.getInstance().getSnakeUserManager();
        assertTrue(users.getLoginCallback() instanceof SnakeForUnityListener);
    }
}
