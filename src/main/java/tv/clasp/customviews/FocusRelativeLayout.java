package tv.clasp.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The card container of the homecards layout. It adds nothing to RelativeLayout: focus, the
 * focused image and the key handling all come from the layout and SelectScreenAdapter.
 */
public class FocusRelativeLayout extends RelativeLayout {

    public FocusRelativeLayout(Context context) {
        super(context);
    }

    public FocusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
