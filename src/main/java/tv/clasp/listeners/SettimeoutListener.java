/*
 * Timeout callback in two overloads: one with no arguments, and one with a string and an
 * ImageView.
 */
package tv.clasp.listeners;

import android.widget.ImageView;

public interface SettimeoutListener {
    void onTimeOut();

    void onTimeOut(String str, ImageView imageView);
}
