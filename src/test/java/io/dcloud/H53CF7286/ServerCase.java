package io.dcloud.H53CF7286;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/** Starts the stubs server before each test and points the app at it; destroys the screens a test opened. */
public abstract class ServerCase {
    protected ShopServer server;
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void startServer() {
        server = ShopServer.start();
        System.setProperty("shop.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        closeScreens();
        server.stop();
    }

    /** Destroys every screen opened so far (as when the app's process ends). */
    protected void closeScreens() {
        for (int i = built.size() - 1; i >= 0; i--) {
            try {
                built.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished screens may refuse a step; what matters is that they unregister
            }
        }
        built.clear();
    }

    /** Opens a screen with this intent, as the system does; it is destroyed after the test. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c.get();
    }

    /** The user leaves a screen opened here for a while (home, another app) and comes back to it. */
    protected void leaveAndComeBack(Activity screen, long millis) {
        for (ActivityController<?> c : built) {
            if (c.get() == screen) {
                c.pause().stop();
                pass(millis);
                c.restart().resume();
                return;
            }
        }
        fail("not opened here");
    }

    /** The screen the app started last is of this type: open it with the app's intent. */
    protected <T extends Activity> T next(Class<T> type) {
        return open(type, started(type));
    }

    /** The intent the app started last, which is for this type. */
    protected static Intent started(Class<?> type) {
        Intent intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lets the main looper run until the condition holds (network answers arrive through it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            pass(10);
        }
    }

    /** Lets real time pass while the main looper runs. */
    public static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** A finger drawn up the view from near its bottom to its top, as a user scrolls a list. */
    public static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        int bottom = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, bottom, 0));
        for (int y = bottom - 20; y >= 0; y -= 20) view.dispatchTouchEvent(MotionEvent.obtain(t, t + bottom - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + bottom + 100, MotionEvent.ACTION_UP, 100, 0, 0));
    }
}
