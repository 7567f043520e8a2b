package io.dcloud.H53CF7286.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app in its host, Robolectric, driven by commands typed on stdin (see {@link Session}).
 * Session is run through JUnit because Robolectric's sandbox is entered through its test runner. build/start builds
 * and runs it (Maven's exec:java, with java.io opened for Robolectric's native graphics).
 */
public class Start {

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
