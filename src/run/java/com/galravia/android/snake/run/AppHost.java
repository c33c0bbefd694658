package com.galravia.android.snake.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galravia.android.snake.MainActivity;
import com.galravia.snake.common.Config;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import snakeserver.SnakeServer;

/**
 * Hosts the app as Android would: SnakeApplication, the launcher, then MainActivity from the intent
 * the launcher started. Each line of the calls file is one call the Unity game makes on MainActivity:
 * the method's name, then its arguments split on spaces, the last taking the rest of the line (so a
 * JSON argument may hold spaces). Lines that are empty or start with # are skipped. Prints what each
 * call returns; UnityPlayer prints every UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    static final String CALLS_FILE = "snake.calls";
    private static final long QUIET_MILLIS = 1000;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SnakeServer server = new SnakeServer(Config.getXMLConfig(app, "user_check_url"));
        server.useAsProxy();
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity launcher = start(launch);
            Intent next;
            while ((next = shadowOf(launcher).getNextStartedActivity()) == null) {
                settle(50);
            }
            MainActivity activity = (MainActivity) start(next);
            for (String line : Files.readAllLines(Paths.get(System.getProperty(CALLS_FILE)))) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    call(activity, line);
                    settle(QUIET_MILLIS);
                }
            }
        } finally {
            server.stop();
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("start " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void call(MainActivity activity, String line) throws Exception {
        String[] nameAndRest = line.split("\\s+", 2);
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(nameAndRest[0])) {
                Class<?>[] types = method.getParameterTypes();
                String[] args = types.length == 0 ? new String[0] : nameAndRest[1].split("\\s+", types.length);
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = types[i] == int.class ? Integer.valueOf(args[i])
                            : types[i] == boolean.class ? Boolean.valueOf(args[i]) : args[i];
                }
                System.out.println("> " + line);
                Object result = method.invoke(activity, values);
                if (method.getReturnType() != void.class) {
                    System.out.println(method.getName() + " returned " + result);
                }
                return;
            }
        }
        throw new IllegalArgumentException("MainActivity has no public method " + nameAndRest[0]);
    }

    /** Runs the main looper until no message has reached Unity for the given time. */
    private static void settle(long quietMillis) throws InterruptedException {
        int seen = -1;
        long since = 0;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            int count = UnityPlayer.MESSAGES.size();
            if (count != seen) {
                seen = count;
                since = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - since >= quietMillis) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
