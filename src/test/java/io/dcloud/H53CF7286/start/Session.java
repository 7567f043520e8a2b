package io.dcloud.H53CF7286.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * The host's part: starts the stubs server, opens SplashActivity as the launcher does, drives every activity the app
 * starts or finishes through its lifecycle as the system would, and runs the typed commands (see {@link #command}).
 * After each command it prints the top activity's visible texts and ids, its dialogs and popups, a new toast, and
 * what the server "sent" by SMS. Not a test: its name doesn't end in Test, so surefire never runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {
    private static final String PKG = "io.dcloud.H53CF7286";
    private static final long STEP_MS = 50;

    /** One activity on the back stack, with who started it for a result. */
    private static final class Entry {
        final ActivityController<? extends Activity> c;
        final Activity caller;
        final Intent intent;
        final int requestCode;
        boolean resumed = true, stopped;

        Entry(ActivityController<? extends Activity> c, Activity caller, Intent intent, int requestCode) {
            this.c = c;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private Application app;
    private ShadowLooper looper;
    private ShadowActivity starts; // any ShadowActivity reads the started intents the instrumentation logged
    private ShopServer server;
    private Sensor accelerometer;
    private boolean home; // the app was sent behind the home screen
    private int toastsSeen, smsSeen;

    @Test
    public void run() throws Exception {
        server = ShopServer.start();
        System.setProperty("shop.server", server.baseUrl());
        try {
            app = RuntimeEnvironment.getApplication();
            looper = shadowOf(Looper.getMainLooper());
            starts = shadowOf(new Activity());
            accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, PKG + ".Activity.SplashActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            safely(() -> launch(launcher, null, -1));
            settle();
            print();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                if (line.equals("quit")) break;
                String[] w = line.split("\\s+", 3);
                safely(() -> command(w));
                settle();
                print();
            }
        } finally {
            server.stop();
        }
    }

    private interface Step {
        void run() throws Exception;
    }

    /** A command that can't be done (no such view, activity, ...): told in one line. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** Runs a step; what the app throws is shown, and the session goes on. */
    private void safely(Step step) {
        try {
            step.run();
        } catch (Refused r) {
            System.out.println("(" + r.getMessage() + ")");
        } catch (Throwable t) {
            System.out.println("!! " + t);
            StackTraceElement[] st = t.getStackTrace();
            for (int i = 0; i < Math.min(8, st.length); i++) System.out.println("!!   at " + st[i]);
            t.printStackTrace();
        }
    }

    private void command(String[] w) throws Exception {
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "tap":
                tap(find(arg, w.length > 2 && w[2].matches("\\d+") ? Integer.parseInt(w[2]) : 1));
                break;
            case "type":
                View v = find(arg, 1);
                if (!(v instanceof EditText)) throw new Refused(arg + " is no EditText");
                v.requestFocus();
                ((EditText) v).setText(w.length > 2 ? w[2] : "");
                break;
            case "back":
                back();
                break;
            case "wait":
                for (long t = 0; t < Double.parseDouble(arg) * 1000; t += STEP_MS) {
                    Thread.sleep(STEP_MS); // real time, for the app's HTTP and Timer threads
                    safely(() -> looper.idleFor(Duration.ofMillis(STEP_MS))); // the main looper's clock
                    settle();
                }
                break;
            case "start":
                Intent intent = new Intent().setClassName(app, PKG + ".Activity." + arg);
                if (app.getPackageManager().resolveActivity(intent, 0) == null) {
                    throw new Refused("no activity " + arg + " in the manifest");
                }
                app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "shake":
                SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
                shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setValues(new float[]{30f, 0f, 9.8f}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
                break;
            case "shot":
                shot(arg);
                break;
            default:
                System.out.println("commands: tap <id> [n], type <id> <text>, back, wait <seconds>, start <Activity>,"
                        + " shake, shot <file.png>, quit");
        }
    }

    // ------------------------------------------------------------------------------------------------ the system part

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Runs what is due on the main looper and answers the app's startActivity and finish calls, until quiet. */
    private void settle() {
        for (int round = 0; round < 50; round++) {
            safely(() -> looper.idle());
            boolean changed = false;
            for (IntentForResult next; (next = starts.getNextStartedActivityForResult()) != null; changed = true) {
                Activity caller = top() == null || home ? null : top().c.get();
                IntentForResult n = next;
                safely(() -> launch(n.intent, caller, n.requestCode));
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (i < stack.size() && stack.get(i).c.get().isFinishing()) {
                    int at = i;
                    safely(() -> remove(at));
                    changed = true;
                }
            }
            if (!changed) return;
        }
    }

    /** Starts an activity as the system does: launch mode, FLAG_ACTIVITY_CLEAR_TOP, the one below paused and stopped. */
    private void launch(Intent intent, Activity caller, int requestCode) throws Exception {
        PackageManager pm = app.getPackageManager();
        ResolveInfo ri = pm.resolveActivity(intent, 0);
        if (ri == null || !ri.activityInfo.packageName.equals(app.getPackageName())) {
            System.out.println("(outside the app: " + intent + ")");
            if (intent.hasCategory(Intent.CATEGORY_HOME) && top() != null) {
                background(top());
                home = true;
            }
            return;
        }
        ActivityInfo info = ri.activityInfo;
        Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        int existing = -1;
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).c.get().getClass() == cls && !stack.get(i).c.get().isFinishing()) existing = i;
        }
        home = false;
        Entry below = top();
        if (existing >= 0 && (singleTask || clearTop || singleTop && existing == stack.size() - 1)) {
            for (int i = stack.size() - 1; i > existing; i--) stack.get(i).c.get().finish(); // settle() removes them
            Entry e = stack.get(existing);
            if (singleTask || singleTop) {
                if (below != e && below.resumed) pause(below);
                if (e.resumed) pause(e);
                e.c.newIntent(intent);
                bringUp(e);
                return;
            }
            e.c.get().finish(); // standard launch mode with CLEAR_TOP: a new instance replaces it
        }
        if (below != null && below.resumed) pause(below);
        Entry e = new Entry(Robolectric.buildActivity(cls, intent), caller, intent, requestCode);
        stack.add(e); // on the stack even if its start throws, as the system keeps a crashed screen's record
        try {
            e.c.setup();
        } finally {
            if (below != null && !below.stopped) {
                below.c.stop();
                below.stopped = true;
            }
        }
    }

    private void pause(Entry e) {
        e.c.pause();
        e.resumed = false;
    }

    private void background(Entry e) {
        if (e.resumed) pause(e);
        if (!e.stopped) e.c.stop();
        e.stopped = true;
    }

    private void bringUp(Entry e) {
        if (e.stopped) e.c.restart();
        e.stopped = false;
        if (!e.resumed) e.c.resume().topActivityResumed(true);
        e.resumed = true;
    }

    /** A finished activity goes: paused, the one below it resumed (with its result), stopped, destroyed. */
    private void remove(int i) {
        Entry e = stack.remove(i);
        if (e.resumed) pause(e);
        if (e.caller != null && e.requestCode >= 0) {
            ShadowActivity done = shadowOf(e.c.get());
            shadowOf(e.caller).receiveResult(e.intent, done.getResultCode(), done.getResultIntent());
        }
        if (i == stack.size() && top() != null && !home && !top().c.get().isFinishing()) bringUp(top());
        if (!e.stopped) e.c.stop();
        e.c.destroy();
    }

    // ------------------------------------------------------------------------------------------------ the user part

    /** The windows of the top activity: its dialogs and popups, topmost first, then its own decor view. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        if (top() == null || home) return out;
        Activity a = top().c.get();
        View decor = a.getWindow().getDecorView();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Activity o = owner(root);
            if (root != decor && root.isShown() && (o == a || o == null && anchoredOn(root, decor))) out.add(0, root);
        }
        out.add(decor);
        return out;
    }

    /** A popup made with the application context still shows over the window whose view it was anchored on. */
    private static boolean anchoredOn(View root, View decor) {
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        return lp instanceof WindowManager.LayoutParams && ((WindowManager.LayoutParams) lp).token != null
                && ((WindowManager.LayoutParams) lp).token == decor.getWindowToken();
    }

    /** The activity a dialog's or popup's views were made with. */
    private static Activity owner(View v) {
        for (Context c = v.getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) return (Activity) c;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Activity a = owner(((ViewGroup) v).getChildAt(i));
                if (a != null) return a;
            }
        }
        return null;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void visible(View v, List<View> out) {
        if (!v.isShown()) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) visible(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The n-th visible view with that id name, in the first window (dialogs first) that has one. */
    private View find(String id, int n) {
        for (View root : windows()) {
            List<View> all = new ArrayList<>(), hits = new ArrayList<>();
            visible(root, all);
            for (View v : all) if (id.equals(idName(v))) hits.add(v);
            if (!hits.isEmpty()) {
                if (n < 1 || n > hits.size()) throw new Refused(id + " has " + hits.size() + " views");
                return hits.get(n - 1);
            }
        }
        throw new Refused("no visible view " + id);
    }

    /** As a finger's tap: the first clickable view from the one hit up takes it; a list takes it as an item click. */
    private static void tap(View hit) {
        for (View v = hit; v != null; ) {
            if (v.isClickable()) {
                if (v.isEnabled()) v.performClick();
                else System.out.println("(disabled)");
                return;
            }
            ViewParent p = v.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                return;
            }
            v = p instanceof View ? (View) p : null;
        }
        View inside = tappableInside(hit); // a finger put on a container lands on what shows there
        if (inside == null) System.out.println("(nothing there takes a tap)");
        else if (inside.isEnabled()) inside.performClick();
        else System.out.println("(disabled)");
    }

    /** The topmost shown clickable child without an id (the app adds such views in code) within the container's area. */
    private static View tappableInside(View v) {
        if (!(v instanceof ViewGroup) || v instanceof AdapterView) return null;
        ViewGroup g = (ViewGroup) v;
        for (int i = g.getChildCount() - 1; i >= 0; i--) {
            View c = g.getChildAt(i);
            if (c.isShown() && c.isClickable() && !named(c) && c.getY() + c.getHeight() > 0
                    && c.getY() < g.getHeight() && c.getX() + c.getWidth() > 0 && c.getX() < g.getWidth()) return c;
        }
        return null;
    }

    /** Whether a view or one inside it has an id, so that a tap can name it. */
    private static boolean named(View v) {
        if (v.getId() != View.NO_ID) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (named(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** KEYCODE_BACK, down and up, to the top window: the top dialog or popup, else the activity. */
    private void back() {
        List<View> w = windows();
        if (w.isEmpty()) return;
        View root = w.get(0);
        long now = SystemClock.uptimeMillis();
        root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** The top activity's decor view, its dialogs and popups drawn over it where their windows sit, as a PNG. */
    private void shot(String file) throws Exception {
        List<View> w = windows();
        if (w.isEmpty()) throw new Refused("no activity showing");
        View decor = w.get(w.size() - 1);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = w.size() - 1; i >= 0; i--) {
            View root = w.get(i);
            if (root.getWidth() == 0 || root.isLayoutRequested()) {
                root.measure(View.MeasureSpec.makeMeasureSpec(width, root == decor ? View.MeasureSpec.EXACTLY
                        : View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, root == decor
                        ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            int x = 0, y = 0;
            if (root != decor && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                int h = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK, v = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                x = lp.gravity == 0 || h == Gravity.CENTER_HORIZONTAL ? (width - root.getWidth()) / 2 + lp.x
                        : h == Gravity.RIGHT || h == Gravity.END ? width - root.getWidth() - lp.x : lp.x;
                y = lp.gravity == 0 || v == Gravity.CENTER_VERTICAL ? (height - root.getHeight()) / 2 + lp.y
                        : v == Gravity.BOTTOM ? height - root.getHeight() - lp.y : lp.y;
            }
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + file + ", " + width + "x" + height + ")");
    }

    // ------------------------------------------------------------------------------------------------ the screen

    private void print() {
        List<View> w = windows();
        if (w.isEmpty()) {
            System.out.println(home ? "== (home screen: the app is in the background)" : "== (no activity: the app is closed)");
        }
        for (int i = w.size() - 1; i >= 0; i--) {
            View root = w.get(i);
            System.out.println(i == w.size() - 1 ? "== " + top().c.get().getClass().getSimpleName()
                    : "-- " + (root.getClass().getName().contains("Popup") ? "popup" : "dialog"));
            dump(root);
        }
        int shown = ShadowToast.shownToastCount();
        if (shown > toastsSeen) {
            String text = ShadowToast.getTextOfLatestToast();
            System.out.println("toast: " + (text == null ? "(a custom view)" : quote(text)));
            toastsSeen = shown;
        }
        List<String> sms = server.log();
        for (; smsSeen < sms.size(); smsSeen++) System.out.println("sms: " + sms.get(smsSeen));
        System.out.flush();
    }

    /**
     * One line per visible text, edit, check box and image or clickable view with an id, and per container with an id
     * holding clickable views without one ("tap inside"); repeated ids get #n.
     */
    private static void dump(View root) {
        List<View> all = new ArrayList<>();
        visible(root, all);
        Map<View, String> lines = new LinkedHashMap<>();
        Map<String, Integer> count = new LinkedHashMap<>();
        for (View v : all) {
            String id = idName(v), line = null;
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                String text = t.getText() == null ? "" : t.getText().toString();
                if (v instanceof EditText) {
                    line = "edit " + (text.isEmpty() && t.getHint() != null ? "(hint " + quote(t.getHint()) + ")" : quote(text));
                } else if (v instanceof CompoundButton) {
                    line = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + quote(text);
                } else if (!text.isEmpty() || id != null && v.isClickable()) {
                    line = quote(text);
                }
            } else if (id != null && (v instanceof ImageView || v.isClickable() && !(v instanceof AdapterView))) {
                line = v instanceof ImageView ? "(image)" : "(clickable)";
            } else if (id != null && tappableInside(v) != null) {
                line = "(tap inside)";
            }
            if (line == null) continue;
            if (id != null) count.merge(id, 1, Integer::sum);
            lines.put(v, id == null ? line : id + "#" + count.get(id) + ": " + line);
        }
        for (Map.Entry<View, String> e : lines.entrySet()) {
            String id = idName(e.getKey());
            String line = e.getValue();
            if (id != null && count.get(id) == 1) line = line.replaceFirst("#1: ", ": ");
            System.out.println("  " + line);
        }
    }

    private static String quote(CharSequence s) {
        return "\"" + s.toString().replace("\n", "\\n") + "\"";
    }
}
