/*
 * Text view that replaces its typeface with an app font at construction: the title font when the
 * inherited style is bold, the content font otherwise.
 */
package tv.clasp.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import tv.clasp.firetv.R;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context) {
        super(context);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here; any failure while reading the style or loading a font is
     * reported to Crashlytics and the view keeps the typeface it had.
     */
    private void init() {
        try
        {
            if (this.getTypeface().getStyle() == Typeface.BOLD) {

                this.setTypeface(ResourcesCompat.getFont(getContext(), R.font.title));
            } else {

                this.setTypeface(ResourcesCompat.getFont(getContext(), R.font.content));
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
