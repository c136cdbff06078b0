/*
 * Builds a full-screen, non-cancelable dialog for one movie or show item. It displays the banner,
 * title, metadata, description, cast, creators, an optional age badge and star rating, a
 * play-from-beginning button, an optional resume button and a back arrow. The constructor looks up
 * and fills every view once, applies the theme colors held in CommonVariable and GlobalObject, and
 * wires clicks and back keys to the MoviePageListeners callback. The class is itself the focus
 * listener for both buttons and swaps their backgrounds and icon tints. show() and hide() display
 * and dismiss the same dialog instance, and show() loads the gradient overlay again each time.
 */
package tv.clasp.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import tv.clasp.constant.CommonVariable;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.listeners.MoviePageListeners;
import tv.clasp.util.Utilities;

public class MoviesLandingScreen implements View.OnFocusChangeListener {
    private Dialog moviePageDialog;
    Context context;
    private Object_data moviedata;
    private MoviePageListeners moviePageListeners;
    private ImageView gradientImage;

    /**
     * Preformatted resume position text; the resume button is shown with this text appended only
     * when Utilities.checknotnull accepts it, otherwise the button is GONE.
     */
    private String resumeTime;

    public MoviesLandingScreen(Context context, Object_data moviedata, String resumeTime,MoviePageListeners moviePageListeners) {
        this.context = context;
        this.moviePageListeners = moviePageListeners;
        this.moviedata = moviedata;
        this.resumeTime = resumeTime;
        // All view setup happens in the constructor, before show() is called. context must be an
        // Activity, because later code casts it to check isDestroyed().
        this.moviePageDialog = new Dialog(context);
        this.moviePageDialog.setContentView(R.layout.moviescreen);
        // Not cancelable, so the system back press does not dismiss the dialog on its own; back is
        // handled by the key listeners below, which call moviePageListeners.onBackPress().
        this.moviePageDialog.setCancelable(false);
        Window window = moviePageDialog.getWindow();
        // A transparent window background, match-parent size, zero margins and
        // FLAG_LAYOUT_NO_LIMITS make the dialog cover the whole screen instead of floating as a
        // framed box.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.verticalMargin = 0.0f;
        wlp.horizontalMargin = 0.0f;
        window.setAttributes(wlp);
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        TextView title = (TextView) moviePageDialog.findViewById(R.id.vodtitle);
        ImageView fullscreenimage = (ImageView) moviePageDialog.findViewById(R.id.fullscreenimage);
        LinearLayout ratingLayout = (LinearLayout) moviePageDialog.findViewById(R.id.ratinglayout);
        TextView agerating = (TextView) moviePageDialog.findViewById(R.id.agerating);
        TextView vodduration = (TextView) moviePageDialog.findViewById(R.id.vodduration);
        TextView vodyear = (TextView) moviePageDialog.findViewById(R.id.year);
        RatingBar userRating = (RatingBar) moviePageDialog.findViewById(R.id.userrating);
        TextView vodDescription = (TextView) moviePageDialog.findViewById(R.id.voddescription);
        TextView vodCast = (TextView) moviePageDialog.findViewById(R.id.cast_tv);
        TextView vodCreators = (TextView) moviePageDialog.findViewById(R.id.creators_tv);
        gradientImage = (ImageView) moviePageDialog.findViewById(R.id.gradient_bg);
        Button resume = (Button) moviePageDialog.findViewById(R.id.resume);
        Button playfrombeginning = (Button) moviePageDialog.findViewById(R.id.playfrombeginning);
        ImageView back_arrow = (ImageView) moviePageDialog.findViewById(R.id.back_arrow);
        // The resume visibility must be set before the focus choice below, because that choice
        // reads it.
        if(Utilities.checknotnull(resumeTime)){
            resume.setVisibility(View.VISIBLE);
            resume.setText(context.getText(R.string.resumevideofrom)+" "+ resumeTime);
        }else {
            resume.setVisibility(View.GONE);
        }
        ConstraintLayout topBackgroundLayout = (ConstraintLayout) moviePageDialog.findViewById(R.id.back_button_background);
        View divider_line = (View) moviePageDialog.findViewById(R.id.divider_line);
        playfrombeginning.setOnFocusChangeListener(this);
        resume.setOnFocusChangeListener(this);
        // Initial focus goes to resume when it is visible, otherwise to play-from-beginning. Both
        // buttons already use this class as their focus listener at that point.
        if (resume.getVisibility() == View.VISIBLE) {
            resume.requestFocus();
        } else {
            playfrombeginning.requestFocus();
        }

        // Set rating bar color
        setRatingBarColor(userRating);

        if (!TextUtils.isEmpty(CommonVariable.L1_TEXT_COLOR)) {
            back_arrow.setColorFilter(Color.parseColor(CommonVariable.L1_TEXT_COLOR), PorterDuff.Mode.SRC_ATOP);
        }
        if (!TextUtils.isEmpty(CommonVariable.L1_TEXT_COLOR)) {
            vodDescription.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            // Inserts an alpha byte after the hash, so "#FFFFFF" becomes "#66FFFFFF", which is
            // white at alpha 0x66 (102 of 255, about 40%).
            divider_line.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR.replace("#","#66")));
            // Half opacity: Math.round(255 * 0.5) = Math.round(127.5) = 128, applied to the year,
            // duration, cast and creators texts.
            int opacityColor = ColorUtils.setAlphaComponent(Color.parseColor(CommonVariable.L1_TEXT_COLOR), Math.round(255.0f * 0.50f));
            vodyear.setTextColor(opacityColor);
            vodduration.setTextColor(opacityColor);
            vodCast.setTextColor(opacityColor);
            vodCreators.setTextColor(opacityColor);
            // mutate() gives this view its own copy of the background drawable state, so
            // recoloring it does not also recolor other views that share the same drawable
            // resource.
            GradientDrawable drawable = (GradientDrawable) agerating.getBackground();
            drawable.mutate();
            drawable.setColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            agerating.setBackground(drawable);
        }
        if (!TextUtils.isEmpty(CommonVariable.L1_BG_COLOR)) {
            topBackgroundLayout.setBackgroundColor(Color.parseColor(CommonVariable.L1_BG_COLOR));
        }
        if (!TextUtils.isEmpty(GlobalObject.AGE_RATING_COLOR)) {
            // The age rating color is prefixed with '#' before parsing, so
            // GlobalObject.AGE_RATING_COLOR is expected to hold only the hex digits.
            agerating.setTextColor(Color.parseColor("#" + GlobalObject.AGE_RATING_COLOR));
        }
        if (moviedata.actors != null && !TextUtils.isEmpty(moviedata.actors)) {
            vodCast.setText("Cast: " + moviedata.actors);
        }
        if (moviedata.directors != null && !TextUtils.isEmpty(moviedata.directors)) {
            vodCreators.setText("Creators: " + moviedata.directors);
        }

        // The gradient overlay is loaded here and again in show(); see setBackgroundForResume for
        // the order of image sources.
        setBackgroundForResume();
        playfrombeginning.setOnClickListener(v -> {
            moviePageListeners.playFromBeginning();
        });
        resume.setOnClickListener(v -> {
            moviePageListeners.resumeClick();
        });
        back_arrow.setOnClickListener(v->{
            moviePageListeners.onBackPress();
        });
        // On play-from-beginning, BACK on key-down triggers onBackPress. DPAD_DOWN and DPAD_RIGHT
        // are consumed, so focus cannot move off the button in those directions. Other keys, and
        // BACK on key-up, fall through to the default handling.
        playfrombeginning.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    moviePageListeners.onBackPress();
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true;
            }
            return false;
        });

        // On resume, BACK and DPAD_DOWN behave as on the play button. DPAD_LEFT makes the back
        // arrow focusable first, because requestFocus() has no effect on a view that is not
        // focusable.
        resume.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    moviePageListeners.onBackPress();
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return true;
            }else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                back_arrow.setFocusable(true);
                back_arrow.requestFocus();
                return true;
            }
            return false;
        });

        // The back arrow handles only BACK on key-down. Its click and focus handling are
        // registered separately.
        back_arrow.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    moviePageListeners.onBackPress();
                    return true;
                }
            }
            return false;
        });

        // Glide refuses to start a load for a destroyed activity, so the banner is requested only
        // while the activity is alive. Glide shows the landscape placeholder until the image
        // arrives.
        if (moviedata.banner_imageUrl != null && !((Activity) context).isDestroyed()) {
            Glide.with(context)
                    .load(moviedata.banner_imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.defaulticon_landscape)
                    .into(fullscreenimage);
        }
        title.setText(moviedata.title);

        // Shows clear the duration text and hide the whole rating row. Other items show the row
        // unless actionType is "childapp" or "promotion", ignoring case.
        if (moviedata.tvShow) {
            vodduration.setText("");
            ratingLayout.setVisibility(View.GONE);
        } else {
            ratingLayout.setVisibility(View.VISIBLE);
            // actionType is dereferenced directly here, so it must be non-null for any item that
            // is not a show.
            if (moviedata.actionType.equalsIgnoreCase("childapp") || moviedata.actionType.equalsIgnoreCase("promotion")) {
                ratingLayout.setVisibility(View.GONE);
            }

            if (moviedata.duration != null && !moviedata.duration.equals("")) {
                vodduration.setText(moviedata.duration);
            }
        }

        vodDescription.setText(moviedata.description);
        vodyear.setText(moviedata.year);
        // The age badge is visible only when the global flag is enabled and ageRating is non-null
        // and non-empty. Every other combination sets it to GONE.
        if(GlobalObject.ENABLE_AGERATING){
            if (moviedata.ageRating != null) {
                if (!moviedata.ageRating.equalsIgnoreCase("")) {
                    agerating.setVisibility(View.VISIBLE);
                    agerating.setText(moviedata.ageRating);
                } else {
                    agerating.setVisibility(View.GONE);
                }
            } else {
                agerating.setVisibility(View.GONE);
            }
        }
        else{
            agerating.setVisibility(View.GONE);
        }
        // userRating is divided by 20 to get stars, so a value of 80 shows 4.0 stars. A value of 0
        // or less hides the bar.
        if (moviedata.userRating > 0) {
            userRating.setVisibility(View.VISIBLE);
            userRating.setRating(moviedata.userRating / 20.0f);
        }else{
            userRating.setVisibility(View.GONE);
        }

        // When focused, the arrow is enlarged (about 14% wide, 16% tall) and tinted with the focus
        // color, or the epg_time_bar color when no focus color is set. When unfocused, it returns
        // to normal scale and the text color, or more_white.
        back_arrow.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                v.setScaleX(1.14f);
                v.setScaleY(1.16f);
                if(!TextUtils.isEmpty(CommonVariable.L1_TEXTFOCUS_COLOR)){
                    back_arrow.setColorFilter(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR), PorterDuff.Mode.SRC_IN);
                }else{
                    back_arrow.setColorFilter(ContextCompat.getColor(context, R.color.epg_time_bar));
                }
            }else{
                v.setScaleX(1);
                v.setScaleY(1);
                if(!TextUtils.isEmpty(CommonVariable.L1_TEXT_COLOR)){
                    back_arrow.setColorFilter(Color.parseColor(CommonVariable.L1_TEXT_COLOR), PorterDuff.Mode.SRC_ATOP);
                }else{
                    back_arrow.setColorFilter(ContextCompat.getColor(context,R.color.more_white));
                }
            }
        });
    }

    /**
     * The dialog is shown only while the activity is alive. The gradient is reloaded after show()
     * so it is applied to the visible dialog.
     */
    public void show() {
        if (!((Activity) context).isDestroyed()) {
            if (moviePageDialog != null) {
                moviePageDialog.show();
                setBackgroundForResume();
            }
        }
    }

    /**
     * Only dismisses the dialog; the instance and its views are kept, so show() can display it
     * again.
     */
    public void hide() {
        if (moviePageDialog != null) {
            moviePageDialog.dismiss();
        }
    }

    /**
     * Shared by both buttons. Focus tints the first compound drawable (the start/left icon) with
     * title_font_color. The selected background is swapped in only when a focus color is
     * configured; otherwise the background is left as it was. Losing focus always restores the
     * black icon tint and the unselected background.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus){
        if(hasFocus){
            Button button = (Button)v;
            Drawable[] drawables = button.getCompoundDrawables();
            drawables[0].setTint(context.getResources().getColor(R.color.title_font_color));
            if (!TextUtils.isEmpty(CommonVariable.L1_TEXTFOCUS_COLOR)) {
                Drawable normal = context.getResources().getDrawable(R.drawable.play_selected_button);
                normal.setColorFilter(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR), PorterDuff.Mode.SRC_ATOP);
                ((Button)v).setBackground(normal);
            }
        }else{
            Button button = (Button)v;
            Drawable[] drawables = button.getCompoundDrawables();
            drawables[0].setTint(context.getResources().getColor(R.color.black));
            ((Button)v).setBackground(context.getResources().getDrawable(R.drawable.play_unselected_button));
        }
    }

    /**
     * Tints the progress drawable of the rating bar with the focus color when one is set,
     * otherwise with white.
     */
    private void setRatingBarColor(RatingBar userRating) {
        if (CommonVariable.L1_TEXTFOCUS_COLOR != null && !TextUtils.isEmpty(CommonVariable.L1_TEXTFOCUS_COLOR)) {
            userRating.getProgressDrawable().setColorFilter(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR), PorterDuff.Mode.SRC_ATOP);
        } else {
            userRating.getProgressDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Picks the overlay image in a fixed order: the resume-screen gradient URL, then the carousel
     * gradient URL, then the local fade_carousel drawable. That drawable is also Glide's error
     * image, so a failed remote load ends with the same fallback.
     */
    private void setBackgroundForResume() {
        if (GlobalObject.RESUME_SCREEN_GRADIENT_IMAGE!=null &&
                !GlobalObject.RESUME_SCREEN_GRADIENT_IMAGE.equalsIgnoreCase("")) {
            if (!((Activity) context).isDestroyed()) {
                Glide.with(context)
                        .load(GlobalObject.RESUME_SCREEN_GRADIENT_IMAGE)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.fade_carousel)
                        .into(gradientImage);
            }
        }
        else{
            if (GlobalObject.CAROUSEL_GRADIENT_IMAGE!=null && !GlobalObject.CAROUSEL_GRADIENT_IMAGE.equalsIgnoreCase("")) {
                if (!((Activity) context).isDestroyed()) {
                    Glide.with(context)
                            .load(GlobalObject.CAROUSEL_GRADIENT_IMAGE)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.fade_carousel)
                            .into(gradientImage);
                }
            }
            else{
                gradientImage.setImageResource(R.drawable.fade_carousel);
            }
        }
    }
}
