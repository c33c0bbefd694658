package com.galravia.android.snake.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;

/**
 * The command-line start: mvn -q test-compile exec:java -Dexec.args=CALLS_FILE
 * Runs the app under Robolectric (AppHost) and plays the Unity game's calls from CALLS_FILE.
 */
public class RunApp {

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("usage: RunApp CALLS_FILE");
            System.exit(2);
        }
        // Robolectric runs AppHost in its own class loader: hand the file on as a system property.
        System.setProperty(AppHost.CALLS_FILE, new File(args[0]).getAbsolutePath());
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
