package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ContentServer;
import tv.clasp.firetv.SplashActivity;

/**
 * Runs the app inside Robolectric the way a TV does: the launcher intent starts SplashActivity,
 * every activity that the app starts is created and shown in turn, and the remote's keys go to
 * the activity on top. The start command and the tests both drive the app through it.
 */
public class AppDriver {

    /** How long (on the looper's clock) the network takes to answer a task of the app. */
    private static final long LATENCY_MS = 50;
    private static ContentServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Activities (class names) that are not started, only kept in held: for a test that checks what the app asks for. */
    public final java.util.Set<String> hold = new java.util.HashSet<>();
    public final List<Intent> held = new ArrayList<>();

    /** Starts the content stand-in once and points the app's hosts at it (GlobalObject.host). */
    public static synchronized ContentServer server() {
        if (server == null) {
            server = ContentServer.start(0);
            System.setProperty("clasp.host", server.baseUrl());
        }
        return server;
    }

    /** Launches the app as the TV's launcher does. */
    public Activity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** Launches the app from the given intent (a deep link, say), as the device does. */
    public Activity launch(Intent intent) {
        boot();
        return start(intent);
    }

    /** Brings the device up without launching: the stand-in and WorkManager, as before any start. */
    public void boot() {
        server();
        // A TV has no touch screen: its windows are never in touch mode, so lists keep a selection
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        // On a TV a reply takes longer than a frame; here the stand-in answers before the slow looper
        // draws, so each background task waits until the looper's clock has moved on by a reply's time
        // (a task left from a test whose clock ran ahead stops waiting once the next test resets the clock)
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            long sent = SystemClock.uptimeMillis(), due = sent + LATENCY_MS;
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    while (SystemClock.uptimeMillis() < due && SystemClock.uptimeMillis() >= sent) {
                        Thread.sleep(2);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                task.run();
            });
        });
        workManager();
    }

    /**
     * Starts WorkManager as a device does with the app (androidx.startup); each call gets its own.
     * Robolectric leaves the process name unset, so it is named here: WorkManager runs work only
     * in the app's default process.
     */
    public static void workManager() {
        Application app = RuntimeEnvironment.getApplication();
        // and a device has free storage (Robolectric's StatFs reports none)
        ShadowStatFs.registerStats(app.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        Configuration config = new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config,
                new WorkManagerTaskExecutor(config.getTaskExecutor())));
    }

    /** Creates, starts and shows the activity that the intent names, on top of the others. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (!stack.isEmpty() && !top().isFinishing()) {
                stack.get(stack.size() - 1).pause();
            }
            stack.add(controller);
            controller.setup().windowFocusChanged(true);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends every activity started, top first, as leaving the app does (for the next test). */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> gone = stack.remove(i);
            for (Runnable step : new Runnable[]{gone::pause, gone::stop, gone::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException ignored) {
                }
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity on top. */
    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper for the given time (the app's network replies arrive on it), starting
     * each activity that the app asks for and dropping the finished ones.
     */
    public void run(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        long wallEnd = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < wallEnd || SystemClock.uptimeMillis() < end);
    }

    /** Runs the app until the condition holds; false when it did not within the time given. */
    public boolean until(BooleanSupplier condition, long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        long wallEnd = System.currentTimeMillis() + millis;
        // Both clocks run the time given: on a slow machine the looper's lags behind the wall's
        while (System.currentTimeMillis() < wallEnd || SystemClock.uptimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private void step() {
        long wall = System.currentTimeMillis(), looper = SystemClock.uptimeMillis();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && hold.contains(next.getComponent().getClassName())) {
                held.add(next);
            } else if (next.getComponent() != null) {
                start(next);
            }
        }
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> gone = stack.remove(i);
                try {
                    gone.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                }
                if (i == stack.size() && !stack.isEmpty()) {
                    try {
                        stack.get(stack.size() - 1).resume().windowFocusChanged(true);
                    } catch (RuntimeException ignored) {
                    }
                }
            }
        }
        try {
            // The looper's clock never runs ahead of the wall clock, as on a device: the app times
            // some waits with both (Utilities.SetTimeout, the player's overlay hide: a handler delay
            // checked against System.currentTimeMillis, dropped if the wall's time is short). A frame
            // moves the looper's clock on by itself (Robolectric's vsync, 15 ms), so a step lasts as
            // long as the looper's clock moved in it, and 1 ms more (a wait starts and ends in steps)
            Thread.sleep(Math.max(5, SystemClock.uptimeMillis() - looper + 1 - (System.currentTimeMillis() - wall)));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Presses a key of the remote (a KeyEvent name without KEYCODE_, e.g. DPAD_DOWN). */
    public void press(String key) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
        Dialog dialog = ShadowDialog.getLatestDialog();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, code);
        if (dialog != null && dialog.isShowing()) {
            if (!dialog.dispatchKeyEvent(down)) {
                moveFocus(dialog.getWindow().getDecorView(), code);
            }
            dialog.dispatchKeyEvent(up);
        } else if (!top().dispatchKeyEvent(down)) {
            moveFocus(top().getWindow().getDecorView(), code);
            top().dispatchKeyEvent(up);
        } else {
            top().dispatchKeyEvent(up);
        }
        run(300);
    }

    /**
     * Delivers a key straight to the focused view of the shown dialog or the top screen, as the
     * window does, then moves the focus when no view took an arrow key.
     */
    public void pressOnFocus(String key) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        View focused = decor.findFocus() != null ? decor.findFocus() : decor;
        if (!focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))) {
            moveFocus(decor, code);
        }
        focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        run(300);
    }

    /** What the window does with an arrow key that no view handled: focus moves that way. */
    private static void moveFocus(View decor, int code) {
        int dir = code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
        View focused = decor.findFocus();
        if (dir != 0 && focused != null) {
            View next = focused.focusSearch(dir);
            if (next != null && next != focused) {
                next.requestFocus(dir);
            }
        }
    }

    /** The text that a viewer sees: each shown TextView of the top screen and of a shown dialog. */
    public List<String> screenText() {
        List<String> out = new ArrayList<>();
        collect(top().getWindow().getDecorView(), out, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out, false);
        }
        return out;
    }

    /**
     * Texts in the focused view (or the selected row of a focused list) are marked with "> "; a
     * selected row that shows no text (an icon) gives its hidden texts in brackets.
     */
    private static void collect(View view, List<String> out, boolean marked) {
        if (!view.isShown()) {
            return;
        }
        boolean row = view.getParent() instanceof AdapterView && ((View) view.getParent()).hasFocus()
                && ((AdapterView<?>) view.getParent()).getSelectedView() == view;
        marked |= row || (view.isFocused() && !(view instanceof AdapterView));
        int size = out.size();
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add((marked ? "> " : "") + text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, marked);
            }
        }
        if (row && out.size() == size) {
            List<String> hidden = new ArrayList<>();
            texts(view, hidden);
            if (!hidden.isEmpty()) {
                out.add("> [" + String.join(" ", hidden) + "]");
            }
        }
    }

    /** Every text under the view, shown or not. */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Draws the top screen (and a shown dialog over it) into a PNG file. */
    public void screenshot(File file) throws java.io.IOException {
        View decor = top().getWindow().getDecorView();
        // Views draw their animations (a menu slid aside and kept there) at the window's drawing
        // time, which only a device's frames set: here it is now
        org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(decor, "mAttachInfo"),
                "mDrawingTime", SystemClock.uptimeMillis());
        int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
