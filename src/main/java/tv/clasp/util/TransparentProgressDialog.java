package tv.clasp.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tv.clasp.firetv.R;

/**
 * A borderless dialog that shows only the animated loader (R.drawable.my_progress, the loader
 * frames) in the middle of the screen. The flag passed in decides whether Back or a touch
 * outside may cancel it.
 */
public class TransparentProgressDialog extends Dialog {

    private ImageView loaderImage;

    public TransparentProgressDialog(Context context, boolean cancelable) {
        super(context, R.style.TransparentProgressDialog);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        loaderImage = new ImageView(context);
        loaderImage.setImageResource(R.drawable.my_progress);
        layout.addView(loaderImage, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /**
     * Shows the dialog and starts the frame animation. A second show while it is up leaves the
     * running animation alone.
     */
    @Override
    public void show() {
        super.show();
        Drawable drawable = loaderImage.getDrawable();
        if (drawable instanceof AnimationDrawable && !((AnimationDrawable) drawable).isRunning()) {
            ((AnimationDrawable) drawable).start();
        }
    }
}
