/*
 * Builds a full-screen dialog that the user cannot cancel, showing one show's details from a
 * BookmarkingObject, and forwards button clicks and Back key presses to a MoviePageListeners
 * callback. The constructor inflates the layout and applies theme colors from CommonVariable and
 * GlobalObject. It also loads the banner and gradient images with Glide and wires the click, key
 * and focus handlers. After that, show() and hide() only open or dismiss that one dialog. The
 * class is itself the focus listener for the Resume, Play from beginning and Go to selection
 * buttons, swapping their background and icon tint as focus moves.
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
import tv.clasp.dto.BookmarkingObject;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.listeners.MoviePageListeners;
import tv.clasp.util.Utilities;

/**
 * Show Landing screen class
 */
public class ShowLandingScreen implements View.OnFocusChangeListener {

    private MoviePageListeners moviePageListeners;
    /**
     * The single dialog for this screen, created once in the constructor, so show() and hide() can
     * be called repeatedly on the same view tree.
     */
    private Dialog moviePageDialog ;
    private BookmarkingObject showData;
    /**
     * Kept after construction because onFocusChange reads colors and drawables from its resources.
     */
    Context context;

    /**
     * constructor for show landing screen class
     * @param context is Context object
     * @param showData is a BookmarkingObject
     * @param titleName is a string
     * @param resumeTime is a string
     * @param moviePageListeners is an interface
     */
    public ShowLandingScreen(Context context, BookmarkingObject showData
            , String titleName, String resumeTime, MoviePageListeners moviePageListeners){
        this.context=context;
        this.moviePageListeners=moviePageListeners;
        this.showData=showData;
        moviePageDialog = new Dialog(context);
        moviePageDialog.setContentView(R.layout.show_screen);
        // Because the dialog is not cancelable, it does not close on Back by itself; the key
        // listeners below forward Back to onBackPress instead.
        moviePageDialog.setCancelable(false);
        Window window = moviePageDialog.getWindow();
        // A transparent background, MATCH_PARENT size, zero margins and FLAG_LAYOUT_NO_LIMITS
        // together let the layout cover the whole screen without the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.verticalMargin = 0.0f;
        wlp.horizontalMargin = 0.0f;
        window.setAttributes(wlp);
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        TextView titleNameView = moviePageDialog.findViewById(R.id.vodtitle);
        TextView showTitle = moviePageDialog.findViewById(R.id.show_title);
        ImageView showImageView = moviePageDialog.findViewById(R.id.fullscreenimage);
        LinearLayout ratingLayout = moviePageDialog.findViewById(R.id.ratinglayout);
        TextView showAgeRating = moviePageDialog.findViewById(R.id.agerating);
        TextView showDuration = moviePageDialog.findViewById(R.id.vodduration);
        TextView showYear = moviePageDialog.findViewById(R.id.year);
        RatingBar userRating = moviePageDialog.findViewById(R.id.userrating);
        TextView showDesc = moviePageDialog.findViewById(R.id.voddescription);
        TextView tvShowCast = moviePageDialog.findViewById(R.id.cast_tv);
        TextView tvShowCreator = moviePageDialog.findViewById(R.id.creators_tv);
        ImageView show_gradient_view=moviePageDialog.findViewById(R.id.gradient_bg);
        Button resume = moviePageDialog.findViewById(R.id.resume);
        Button playFromBeginning = moviePageDialog.findViewById(R.id.playfrombeginning);
        Button goToSelection = moviePageDialog.findViewById(R.id.go_to_selection_btn);
        ImageView back = moviePageDialog.findViewById(R.id.back_arrow);
        // Resume appears only when Utilities.checknotnull accepts resumeTime; its label is the
        // resumevideofrom string, a space, then resumeTime.
        if(Utilities.checknotnull(resumeTime)){
            resume.setVisibility(View.VISIBLE);
            resume.setText(context.getText(R.string.resumevideofrom)+" "+resumeTime);
        }else
            resume.setVisibility(View.GONE);
        ConstraintLayout layout = moviePageDialog.findViewById(R.id.back_button_background);
        /*Setting up divider Line*/
        View divider_line = moviePageDialog.findViewById(R.id.divider_line);

        playFromBeginning.setOnFocusChangeListener(this);
        resume.setOnFocusChangeListener(this);
        goToSelection.setOnFocusChangeListener(this);
        /*set play button focused */
        if(resume.getVisibility()==View.VISIBLE){
            resume.requestFocus();
        }else{
            playFromBeginning.requestFocus();
        }
        setRatingBarColor(userRating);
        if(!TextUtils.isEmpty(CommonVariable.L1_TEXT_COLOR)) {
            (back).setColorFilter(Color.parseColor(CommonVariable.L1_TEXT_COLOR), PorterDuff.Mode.SRC_ATOP);
        }
        // GlobalObject colors are parsed with a '#' prepended, while CommonVariable colors are
        // parsed as they stand.
        if(!TextUtils.isEmpty(GlobalObject.TITLE_COLOR)) {
            titleNameView.setTextColor(Color.parseColor("#"+GlobalObject.TITLE_COLOR));
            showTitle.setTextColor(Color.parseColor("#"+GlobalObject.TITLE_COLOR));
        }
        if(!TextUtils.isEmpty(CommonVariable.L1_TEXT_COLOR)){
            showDesc.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            // The divider takes the text color with "#" replaced by "#66", so "#FFFFFF" becomes
            // "#66FFFFFF", an ARGB value at 0x66/255, about 40% opacity.
            divider_line.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR.replace("#","#66")));
             // 255 * 0.5 = 127.5, which Math.round turns into alpha 128, so year, duration, cast
             // and creators render at about half the strength of the text color.
             float alpha = 255 * 0.5f;
            int change_alpha = ColorUtils.setAlphaComponent(Color.parseColor(CommonVariable.L1_TEXT_COLOR), Math.round(alpha));

            showYear.setTextColor(change_alpha);
            showDuration.setTextColor(change_alpha);

            tvShowCast.setTextColor(change_alpha);
            tvShowCreator.setTextColor(change_alpha);

            // The cast requires the agerating background in the layout to be a GradientDrawable.
            GradientDrawable agerating_background = (GradientDrawable)showAgeRating.getBackground();
            // mutate() gives this badge its own drawable state, so recoloring it does not also
            // recolor other views that share the same background resource.
            agerating_background.mutate();
            agerating_background.setColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));

            showAgeRating.setBackground(agerating_background);




        }
        if(!TextUtils.isEmpty(CommonVariable.L1_BG_COLOR)){
            layout.setBackgroundColor(Color.parseColor(CommonVariable.L1_BG_COLOR));
        }

        if(!TextUtils.isEmpty(GlobalObject.AGE_RATING_COLOR)){
            showAgeRating.setTextColor(Color.parseColor("#"+GlobalObject.AGE_RATING_COLOR));
        }

        // The "Cast: " and "Creators: " prefixes are applied only when the field is non-empty;
        // otherwise the text from the layout stays.
        if(this.showData.actors!=null) {
            if (!TextUtils.isEmpty(this.showData.actors)) {
                tvShowCast.setText("Cast: "+this.showData.actors);
            }
        }

        if(this.showData.directors!=null){
            if(!TextUtils.isEmpty(this.showData.directors)){
                tvShowCreator.setText("Creators: "+this.showData.directors);
            }
        }
        /*Set Card Gradient Image*/
        if(GlobalObject.RESUME_SCREEN_GRADIENT_IMAGE!=null && !GlobalObject.RESUME_SCREEN_GRADIENT_IMAGE.equalsIgnoreCase("")){

            // Here the request is tied to the application context rather than to the screen's
            // context.
            Glide.with(context.getApplicationContext())
                    .load(GlobalObject.RESUME_SCREEN_GRADIENT_IMAGE)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.fade_carousel).into(show_gradient_view);

        }else if(GlobalObject.CAROUSEL_GRADIENT_IMAGE!=null && !GlobalObject.CAROUSEL_GRADIENT_IMAGE.equalsIgnoreCase("")){
            // This branch casts context to Activity and skips the load once that Activity is
            // destroyed, because Glide rejects loads started for a destroyed Activity.
            if(!((Activity)context).isDestroyed()){
                Glide.with(context)
                        .load(GlobalObject.CAROUSEL_GRADIENT_IMAGE)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.fade_carousel).into(show_gradient_view);
            }

        }else{
            show_gradient_view.setImageResource(R.drawable.fade_carousel);
        }
        playFromBeginning.setOnClickListener( v-> moviePageListeners.playFromBeginning()
        );
        resume.setOnClickListener( v-> moviePageListeners.resumeClick());
        back.setOnClickListener( v-> moviePageListeners.onBackPress());
        // Each of the four controls acts on Back only for ACTION_DOWN and returns true, so
        // onBackPress fires once per press; other keys return false and keep their normal
        // handling.
        playFromBeginning.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                moviePageListeners.onBackPress();
                return true;
            }
            return false;
        });

        resume.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                moviePageListeners.onBackPress();
                return true;
            }
            return false;
        });

        goToSelection.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                moviePageListeners.onBackPress();
                return true;
            }
            return false;
        });

        back.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                moviePageListeners.onBackPress();
                return true;
            }

            return false;
        });
        goToSelection.setOnClickListener( v-> moviePageListeners.goToSelectionScreen());
        // The banner is loaded only when its URL is non-null, with the landscape placeholder shown
        // until it arrives.
        if(showData.banner_imageUrl!=null ) {
            Glide.with(context)
                    .load(showData.banner_imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.defaulticon_landscape)
                    .into(showImageView);
        }
        titleNameView.setText(titleName);
        showTitle.setText(showData.title);


        ratingLayout.setVisibility(View.VISIBLE);

        // Duration is hidden when it is null, empty or the string "0".
        if(showData.duration!=null && !showData.duration.equals("") && !showData.duration.equals("0")){
            showDuration.setText(showData.duration);
            showDuration.setVisibility(View.VISIBLE);
        }else{
            showDuration.setVisibility(View.GONE);
        }

        showDesc.setText(showData.description);
        showYear.setText(showData.year);

        // The age badge shows only when ENABLE_AGERATING is on and ageRating is a non-empty
        // string; every other case hides it.
        if(GlobalObject.ENABLE_AGERATING){
            if(showData.ageRating!=null) {
                if (!showData.ageRating.equalsIgnoreCase("")) {
                    showAgeRating.setVisibility(View.VISIBLE);
                    showAgeRating.setText(showData.ageRating);
                } else {
                    showAgeRating.setVisibility(View.GONE);
                }
            }else{
                showAgeRating.setVisibility(View.GONE);
            }
        }else{
            showAgeRating.setVisibility(View.GONE);
        }
        // The score is divided by 20 to get stars, so a userRating of 80 gives 4. A score of zero
        // or below hides the bar.
        if(showData.userRating>0){
            userRating.setVisibility(View.VISIBLE);
            userRating.setRating((float)(showData.userRating/20));
        }else
            userRating.setVisibility(View.GONE);

        // When the back arrow gains focus it grows about 15% and takes the focus color (SRC_IN),
        // or epg_time_bar if none is set. When it loses focus it returns to scale 1 and the text
        // color, or more_white.
        back.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                v.setScaleX(1.14f);
                v.setScaleY(1.16f);
                if(!TextUtils.isEmpty(CommonVariable.L1_TEXTFOCUS_COLOR)){
                    (back).setColorFilter(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR), PorterDuff.Mode.SRC_IN);
                }else
                    (back).setColorFilter(ContextCompat.getColor(context, R.color.epg_time_bar));

            }else {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);

                if(!TextUtils.isEmpty(CommonVariable.L1_TEXT_COLOR)) {
                    (back).setColorFilter(Color.parseColor(CommonVariable.L1_TEXT_COLOR), PorterDuff.Mode.SRC_ATOP);
                }else
                    (back).setColorFilter(ContextCompat.getColor(context, R.color.more_white));

            }

        });
    }

    /**
     * To display MoviePage
     */
    public void show(){
        // The null check makes show() do nothing when there is no dialog.
        if(moviePageDialog!=null)
            moviePageDialog.show();
    }

    /**
     * To hide MoviePage
     */
    public void hide(){
        // dismiss() closes the dialog; the same instance can be shown again through show().
        if(moviePageDialog!=null)
            moviePageDialog.dismiss();
    }

    /**
     * Used by the three play-related buttons. It casts the view to Button and tints compound
     * drawable index 0 (the left icon), so each of them needs a left drawable. On focus, the
     * selected background is swapped in only when a focus color is set; losing focus always
     * restores the unselected background and a black icon.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            ((Button)(v)).getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.title_font_color));
            if(!TextUtils.isEmpty(CommonVariable.L1_TEXTFOCUS_COLOR)) {

                Drawable nor_resumebtn = context.getResources().getDrawable(R.drawable.play_selected_button);
                nor_resumebtn.setColorFilter(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR), PorterDuff.Mode.SRC_ATOP);
                ((Button) (v)).setBackground(nor_resumebtn);

            }
        }else {
            ((Button)(v)).getCompoundDrawables()[0].setTint(context.getResources().getColor(R.color.black));
            ((Button)(v)).setBackground(context.getResources().getDrawable(R.drawable.play_unselected_button));
        }
    }

    /**
     * Tints the rating bar's progress drawable with the focus color, falling back to white when
     * that color is null or empty.
     */
    private void setRatingBarColor(RatingBar ratingBar){
        if(CommonVariable.L1_TEXTFOCUS_COLOR!=null) {
            if(!TextUtils.isEmpty(CommonVariable.L1_TEXTFOCUS_COLOR)) {
                ratingBar.getProgressDrawable().setColorFilter(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR), PorterDuff.Mode.SRC_ATOP);
            }else {
                ratingBar.getProgressDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            }
        }else {
            ratingBar.getProgressDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
