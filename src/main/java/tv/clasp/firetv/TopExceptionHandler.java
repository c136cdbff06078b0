/*
 * Handles uncaught exceptions by recording them to Crashlytics, restarting SplashActivity in a
 * fresh task, and then passing the exception to the handler that was the default when this one was
 * constructed.
 */
package tv.clasp.firetv;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class TopExceptionHandler implements  Thread.UncaughtExceptionHandler {

    private Context app = null;
    private Thread.UncaughtExceptionHandler defaultUEH;

    public TopExceptionHandler(Context app) {
        // Captures the current default handler, so an instance must be built before it is
        // installed; built afterward, it would capture itself.
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        this.app = app;

    }

    public void uncaughtException(Thread t, Throwable e) {
        StackTraceElement[] arr = e.getStackTrace();
        String report = e.toString()+"\n\n";
        report += "--------- Stack trace ---------\n\n";
        for (int i = 0; i < arr.length; i++) {
            report += "    " + arr[i].toString() + "\n";
        }

        report += "-------------------------------\n\n";
        report += "--------- Cause ---------\n\n";

        Throwable cause = e.getCause();
        if (cause != null) {
            report += cause.toString() + "\n\n";
            arr = cause.getStackTrace();
            for (int i = 0; i < arr.length; i++) {
                report += "    " + arr[i].toString() + "\n";
            }
        }
        try {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);

        }

        // NEW_TASK is needed because the context may not be an activity; the clear flags drop the
        // crashed task.
        Intent intent = new Intent(app, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        app.startActivity(intent);

        // The captured handler still runs after the restart is requested, so the platform's normal
        // crash handling continues.
        defaultUEH.uncaughtException(t, e);
    }
}
