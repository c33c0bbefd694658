/*
 * Tests drive the activity's SDK methods against a SnakeServer on loopback and the U8Platform
 * class, then check the messages read back through sent() and the requests SnakeServer recorded.
 * setUp starts the activity, builds a server whose user-check path is taken from the config's
 * user_check_url, routes the JVM's HTTPS through it and reports game init. tearDown stops the
 * server and resets static state a test may change: U8Platform's paid flag, the default
 * uncaught-exception handler and SnakeCrashHandler's static instance field. Many results arrive on
 * other threads, so tests poll with await before reading them.
 */
package com.galravia.android.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;

import com.galravia.snake.GlobalConstantPool;
import com.galravia.snake.SYListener;
import com.galravia.snake.SnakeRoleInfo;
import com.galravia.snake.SnakeUserInfo;
import com.galravia.snake.SnakeUserManagerProxy;
import com.galravia.snake.common.Config;
import com.galravia.snake.common.DataUtil;
import com.galravia.snake.common.SnakeCrashHandler;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;

import snakeserver.SnakeServer;

/** MainActivity's SDK calls through SnakeSDK, the U8 stand-in and the server stand-in. */
public class SnakeSdkTest extends AppTestBase {

    /**
     * role_create_time is in milliseconds; roleDataReachesU8 expects U8 to receive 1700000000, the
     * same instant in seconds.
     */
    private static final String ROLE = "{\"game\":\"mmo\",\"role_id\":\"1001\",\"role_name\":\"Aria\",\"server_id\":\"7\","
            + "\"server_name\":\"S7\",\"role_level\":\"30\",\"vip\":\"2\",\"balance\":\"500\",\"party_name\":\"P\","
            + "\"role_create_time\":\"1700000000000\"}";
    /**
     * totalMoney "6" is expected to reach the order body as money 600, and callBackInfo travels as
     * the order's extra and comes back in OnPaySuccess.
     */
    private static final String ORDER = "{\"count\":\"1\",\"totalMoney\":\"6\",\"productId\":\"gem60\",\"productName\":\"Gems\","
            + "\"productDesc\":\"60 gems\",\"callBackInfo\":\"cb-42\",\"callBackUrl\":\"http://pay.mmo.example/notify\"}";

    /**
     * A new server per test, so received holds only this test's requests and its token map starts
     * empty.
     */
    private SnakeServer server;

    @Before
    public void setUp() throws Exception {
        start();
        // The check path comes from the same config value the app reads, so SnakeServer's default
        // branch answers the app's user check.
        server = new SnakeServer(Config.getXMLConfig(activity, "user_check_url"));
        // useAsProxy sets JVM-wide proxy properties and the default SSL socket factory, so it must
        // run before any HTTPS call the test triggers.
        server.useAsProxy();
        activity.gameInitSuccess("SDK");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // U8Platform is a process-wide singleton; without this, setPaid(true) from
        // payOrdersAndAnswers would make later pay calls succeed.
        U8Platform.getInstance().setPaid(false);
        // Clearing both the default handler and the static instance lets the crash-handler tests
        // start with no SnakeCrashHandler installed; their assertFalse checks depend on it.
        Thread.setDefaultUncaughtExceptionHandler(null);
        Field instance = SnakeCrashHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Reads only the first OnLoginSuccess message, so it suits just the first login of a test;
     * trans is expected to be echoed back.
     */
    private JSONObject login(String trans) throws Exception {
        activity.login(trans);
        await(() -> !sent("OnLoginSuccess").isEmpty());
        return new JSONObject(sent("OnLoginSuccess").get(0));
    }

    @Test
    public void loginSendsTheCheckedUser() throws Exception {
        JSONObject answer = login("t-1");
        assertEquals("t-1", answer.getString("trans"));
        assertEquals(DataUtil.getSnakeToken(activity), answer.getString("token"));
        assertEquals(0, answer.getInt("code"));
        // U8Platform.login names channel users "u8-" plus a counter, and SnakeServer's user check
        // returns the channel uid it stored at /v1/user/login/3rd.
        assertTrue(answer.getString("uid").startsWith("u8-"));
    }

    @Test
    public void loginFailures() throws Exception {
        // U8Platform.login reports success as 4, so 5 is a failed channel login, answered at once
        // with no await.
        SYListener.getInstance().onLoginResult(5, null);
        assertEquals("failed", new JSONObject(sent("OnLoginFailed").get(0)).getString("errorMsg"));

        SnakeUserManagerProxy users = (SnakeUserManagerProxy) GlobalConstantPool.getInstance().getSnakeUserManager();
        // A user and token SnakeServer never issued, so its user-check path answers the error
        // "invalid token".
        users.getLoginCallback().onLoginSuccess(new SnakeUserInfo("10001", "forged", "185"), "t-2");
        await(() -> sent("OnLoginFailed").size() == 2);
        JSONObject failed = new JSONObject(sent("OnLoginFailed").get(1));
        assertEquals("invalid token", failed.getString("errorMsg"));
        assertEquals("t-2", failed.getString("trans"));

        // An empty answer is a failure too.
        server.answerEmpty = true;
        activity.login("t-3");
        await(() -> sent("OnLoginFailed").size() == 3);
        assertEquals("error", new JSONObject(sent("OnLoginFailed").get(2)).getString("errorMsg"));
    }

    @Test
    public void logoutClearsTheToken() throws Exception {
        String token = login("t").getString("token");
        activity.logout();
        await(() -> !sent("OnLogoutSuccess").isEmpty());
        assertNull(DataUtil.getSnakeToken(activity));
        // received entries are {path, token header, body}; the logout must carry the Snake token
        // that login returned.
        assertEquals(token, server.received.get(server.received.size() - 1)[1]);
        assertEquals("/v1/user/logout", server.received.get(server.received.size() - 1)[0]);
    }

    @Test
    public void payOrdersAndAnswers() throws Exception {
        // Role data is set first so role_id and server_name can reach the order body.
        activity.setExtraData(ROLE);
        login("t");
        activity.pay(ORDER);
        // U8Platform answers unpaid (11) until setPaid(true), which turns the second pay into 10.
        await(() -> !sent("OnPayFailed").isEmpty());
        assertEquals("failed", sent("OnPayFailed").get(0));
        JSONObject order = new JSONObject(server.bodies("/v1/order/").get(0));
        assertEquals(600, order.getInt("money"));
        assertEquals("cb-42", order.getString("extra"));
        assertEquals("http://pay.mmo.example/notify", order.getString("notify_url"));
        assertEquals("1001", order.getString("role_id"));
        assertEquals("S7", order.getString("server_name"));

        U8Platform.getInstance().setPaid(true);
        activity.pay(ORDER);
        await(() -> !sent("OnPaySuccess").isEmpty());
        assertEquals("cb-42", sent("OnPaySuccess").get(0));
    }

    @Test
    public void payFailures() throws Exception {
        // Without productId the test expects no request and no failure message.
        activity.pay(ORDER.replace("\"productId\":\"gem60\",", ""));
        assertTrue(server.received.isEmpty());
        assertTrue(sent("OnPayFailed").isEmpty());

        // This test's server has issued no token, so /v1/order/ refuses the order and the test
        // expects "operation error".
        activity.pay(ORDER);
        await(() -> !sent("OnPayFailed").isEmpty());
        assertEquals("operation error", sent("OnPayFailed").get(0));
    }

    @Test
    public void roleDataReachesU8() {
        activity.setExtraData(ROLE);
        assertEquals("1001", SnakeRoleInfo.getInstance().getRole_id());
        assertEquals("500", SnakeRoleInfo.getInstance().getBalance());
        List<?> submitted = U8Platform.getInstance().submitted;
        String last = submitted.get(submitted.size() - 1).toString();
        // 1700000000000 ms divided by 1000 gives roleCreateTime=1700000000.
        assertTrue(last, last.contains("serverID=7 serverName=S7 roleID=1001 roleName=Aria roleLevel=30 moneyNum=500 roleCreateTime=1700000000 vip=2"));

        // An empty role_create_time is expected to give roleCreateTime=0 while the other fields
        // still pass.
        activity.setExtraData(ROLE.replace("1700000000000", ""));
        last = submitted.get(submitted.size() - 1).toString();
        assertTrue(last, last.contains("moneyNum=500 roleCreateTime=0 vip=2"));
    }

    @Test
    public void exitLogsOutAStoredToken() throws Exception {
        // With no stored token, exit answers at once and sends nothing.
        activity.exit();
        assertEquals(1, sent("OnExitSuccess").size());
        assertTrue(server.received.isEmpty());

        String token = login("t").getString("token");
        // With a token, exit logs out over HTTP, so the second OnExitSuccess arrives later and
        // needs await.
        activity.exit();
        await(() -> sent("OnExitSuccess").size() == 2);
        assertNull(DataUtil.getSnakeToken(activity));
        assertEquals(token, server.received.get(server.received.size() - 1)[1]);
    }

    @Test
    public void channelSwitchAndLogout() throws Exception {
        SYListener.getInstance().onSwitchAccount(new UToken("u8-switch", "ch-token"));
        await(() -> !sent("OnLoginSuccess").isEmpty());
        JSONObject answer = new JSONObject(sent("OnLoginSuccess").get(0));
        // A channel-side account switch carries no trans, so an empty one is expected.
        assertEquals("", answer.getString("trans"));
        assertEquals("u8-switch", answer.getString("uid"));

        SYListener.getInstance().onLogout();
        // Channel logout is expected to answer at once.
        assertEquals(1, sent("OnLogoutSuccess").size());
    }

    @Test
    public void grantedPermissionsInstallTheCrashHandlerAtStart() {
        // Holds only because tearDown cleared the handler left by earlier tests.
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof SnakeCrashHandler);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        // Restarting after the grant is what installs the handler.
        start();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof SnakeCrashHandler);
    }

    @Test
    public void permissionAnswerAndCrashReport() throws Exception {
        String[] asked = {"android.permission.READ_PHONE_STATE"};
        // Android's PERMISSION_DENIED is -1 and PERMISSION_GRANTED is 0; only the grant installs
        // the handler.
        activity.onRequestPermissionsResult(501, asked, new int[]{-1});
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof SnakeCrashHandler);
        activity.onRequestPermissionsResult(501, asked, new int[]{0});
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof SnakeCrashHandler);

        // Every check passes except exit, which throws, so any System.exit during crash handling
        // cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread crashing = new Thread(() -> {
                // The report's message is expected to be the outer exception's "boom", not the
                // cause's.
                throw new IllegalStateException("boom", new RuntimeException("root"));
            });
            crashing.start();
            await(() -> !server.bodies("/v1/crashlytics").isEmpty());
            JSONObject report = new JSONObject(server.bodies("/v1/crashlytics").get(0));
            assertEquals("boom", report.getString("message"));
            assertEquals(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName,
                    report.getString("version"));
            // The crashing lambda runs in this class, so its frame appears in the reported trace.
            assertTrue(report.getString("stacktrace").contains("at " + SnakeSdkTest.class.getName()));
            // Joining waits for the handler to finish before checking that the process was killed.
            crashing.join();
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            // Restored in finally so a failed assertion leaves no security manager for later
            // tests.
            System.setSecurityManager(null);
        }
    }
}
