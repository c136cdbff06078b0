package tv.clasp.firetv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;

import tv.clasp.adapter.CarouselAdapter;
import tv.clasp.constant.CommonVariable;
import tv.clasp.customviews.CustomTextView;
import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.Object_data;
import tv.clasp.listeners.CaraouselEventHandler;
import tv.clasp.listeners.CustomListViewEventListener;
import tv.clasp.listeners.MoreMenuKeyListener;
import tv.clasp.listeners.SearchMenuKeyListener;
import tv.clasp.listeners.keypressEventListener;
import tv.clasp.util.FileWriter;
import tv.clasp.util.Utilities;

/**
 * Home screen that drives the top carousel, the loading shimmer and the jump into the player. Most
 * of its state is shared through GlobalObject flags, so the order in which those flags are set
 * matters.
 */
public class HomescreenActivity extends Activity implements CustomListViewEventListener, keypressEventListener, AsyncTaskListner, MoreMenuKeyListener, SearchMenuKeyListener, CaraouselEventHandler {

    private RelativeLayout headerLayout;
    private ImageView overLayImage;
    private ImageView carouselImage;
    private ConstraintLayout carouselLayout;
    private Button caraouselPlayButton;
    private Handler shimmerTimeHandler;
    private CountDownTimer CaraouselCountDown;
    private ImageView headerImage;
    private ViewPager page;
    private TabLayout tabLayout;
    private ArrayList<Object_data> caraouseldata = null;
    /**
     * Reset on every timer restart, so each restart waits a full interval before the carousel
     * advances.
     */
    private boolean isFirstItem = false;
    private int curRootCatIdx = 1;


    /**
     * Only the first shimmer hide after data arrives is delayed; see updateUI.
     */
    private boolean isShimmerFirstTime = true;


    /**
     * Writes the row to "file_playlist_row" first and opens the player only from that write's
     * callback, so the player never starts before the row file is written. An exception inside the
     * callback is only logged, and the player is then not opened.
     */
    public void sendEpisodeDataAsDeeplink(ArrayList<Object_data> rowData, final Object_data selecteditem, final int screenPosition, final String screenType, final String screenUrl, boolean IsFromCarousel) {
        GlobalObject.tvShowdeepLinkPressed = true;
        FileWriter fileWriter = new FileWriter(HomescreenActivity.this, "file_playlist_row", rowData, result -> {
            try {
                // Carousel launches queue the carousel items as the next playlist; search launches
                // queue the search results.
                new FileWriter(HomescreenActivity.this, "file_nextplaylistdatarow", IsFromCarousel ? caraouseldata : GlobalObject.searchResultList).execute();
                Utilities.saveBoolValueInPrefs(HomescreenActivity.this, "alexa", "alexa_clicked_value", false);
                Intent intent = new Intent(HomescreenActivity.this, MediaPlayerActivity.class);
                // CLEAR_TASK together with NEW_TASK removes this activity from the task. The state
                // needed to come back, such as the carousel index and show position, is therefore
                // kept in GlobalObject below rather than in this instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("currentrowposition", 0);
                intent.putExtra("saveRowPostionHome", 0);
                intent.putExtra("saveTVShowPostionHome", screenPosition);
                intent.putExtra("loadedCategoryUrl", screenUrl);
                intent.putExtra("curPosition", 0);
                intent.putExtra("isTVSHOW", true);
                intent.putExtra("isDeepLinkEnabled", false);
                if (!IsFromCarousel)
                    intent.putExtra("isFromShowSearch", true);
                else
                    intent.putExtra("isFromCaraousel", true);
                intent.putExtra("IsShowDirectlyPlayed", true);

                // A nodeId of "0" counts as absent, like a blank one, and the item's own id is
                // sent instead.
                if (Utilities.checknotnullandBlank(selecteditem.nodeId) && !selecteditem.nodeId.equals("0"))
                    intent.putExtra("tvshowID", selecteditem.nodeId);
                else
                    intent.putExtra("tvshowID", selecteditem.id);

                GlobalObject.IS_HOME_ONSCREEN = false;
                GlobalObject.IS_SEASON_ONSCREEN = true;
                GlobalObject.lastDirectShowPlayposition = screenPosition;
                GlobalObject.isShowDirectlyPlayed = true;
                GlobalObject.carouselBackPostion = curRootCatIdx;
                HomescreenActivity.this.startActivity(intent);
            } catch (Exception e) {
                Utilities.logDebug(e.getMessage());

            }
        });
        fileWriter.execute();
    }


    /**
     * With flag true the shimmer is shown. With flag false, timeFlag hides it after time
     * milliseconds; otherwise it is hidden at once and time is ignored. horizontalFlag only
     * matters when showing: it hides the menu strip of the shimmer instead of showing it. Any
     * failure, such as a missing shimmer child, is sent to Crashlytics rather than thrown.
     */
    public void hideShowShimmer(boolean flag, boolean horizontalFlag, boolean timeFlag, long time) {
        try {
            if (!GlobalObject.DISABLESHIMMER) {
                if (flag) {
                    if (horizontalFlag) {
                        // The flat-movie layout keeps its menu shimmer in child 1 of the frame,
                        // other styles in child 0.
                        if (GlobalObject.gridstyle != null && !GlobalObject.gridstyle.isEmpty() && GlobalObject.gridstyle.equals("flat-movie"))
                            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(1).findViewById(R.id.menu_shimmer_vertical).setVisibility(View.GONE);
                        else
                            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(0).findViewById(R.id.menu_shimmer_horizontal).setVisibility(View.GONE);
                    } else {
                        if (GlobalObject.gridstyle != null && !GlobalObject.gridstyle.isEmpty() && GlobalObject.gridstyle.equals("flat-movie"))
                            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(1).findViewById(R.id.menu_shimmer_vertical).setVisibility(View.VISIBLE);
                        else
                            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(0).findViewById(R.id.menu_shimmer_horizontal).setVisibility(View.VISIBLE);
                    }

                }
                if (flag) {
                    findViewById(R.id.home_shimmer_frame).setVisibility(View.VISIBLE);
                    GlobalObject.isShimmerOn = true;
                    // Hide the shimmer again after a timeout in case loading never finishes
                    hideShowShimmer(false, false, true, 12000);
                } else if (timeFlag) {
                    // Only one delayed hide may be pending. An earlier one is cancelled so it
                    // cannot hide a shimmer that was shown again later.
                    if (shimmerTimeHandler != null) {
                        shimmerTimeHandler.removeCallbacksAndMessages(null);
                        shimmerTimeHandler = null;
                    }
                    shimmerTimeHandler = new Handler(Looper.getMainLooper());
                    shimmerTimeHandler.postDelayed(() -> {
                        // Hides only if still visible, so the isShimmerOn flag is not touched when
                        // the frame is already gone.
                        if (findViewById(R.id.home_shimmer_frame).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.home_shimmer_frame).setVisibility(View.GONE);
                            GlobalObject.isShimmerOn = false;
                        }
                    }, time);

                } else {
                    if (findViewById(R.id.home_shimmer_frame).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.home_shimmer_frame).setVisibility(View.GONE);
                        GlobalObject.isShimmerOn = false;
                    }
                }
            } else {
                // With the shimmer disabled, every call just hides the frame.
                if (findViewById(R.id.home_shimmer_frame).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.home_shimmer_frame).setVisibility(View.GONE);
                    GlobalObject.isShimmerOn = false;
                }

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }


    @Override
    public void updateTopCarousel(final ArrayList<Object_data> data) {
        // An empty or null list marks the carousel unavailable and hidden. After that,
        // startCaraousel starts no timer and updateUI skips the details.
        if (!Utilities.checkEmptyorNullList(data)) {
            caraouseldata = data;
            final CarouselAdapter mCustomPagerAdapter = new CarouselAdapter(HomescreenActivity.this, caraouseldata);
            page.setAdapter(mCustomPagerAdapter);


            // Page dots appear only with two or more items. A single item hides them with
            // INVISIBLE, so their space stays reserved.
            if (tabLayout != null && caraouseldata.size() > 1) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    if (tabLayout != null && tabLayout.getTabAt(i) != null)
                        tabLayout.getTabAt(i).view.setBackground(AppCompatResources.getDrawable(this, R.drawable.icon_dash_unselected_large));
                }
                tabLayout.setupWithViewPager(page, true);
            } else {
                tabLayout.setVisibility(View.INVISIBLE);
            }


            updateUI(caraouseldata.get(0));
            // BlockPressed suppresses showing the carousel for exactly one update and is consumed
            // here; the other two flags are not reset.
            if (!GlobalObject.BlockPressed && !GlobalObject.fetchFocusonPlaybutton && !GlobalObject.hideCarouselonSearch) {
                showTopCarousel();
                Utilities.loggingForCarousels(caraouseldata.get(0), "0", "0");
                startCaraousel();
            } else {
                GlobalObject.BlockPressed = false;
            }
        } else {
            GlobalObject.IS_CARAOSEL_AVAILABLE = false;
            GlobalObject.IS_CARAOSEL_VISIBlE = false;
            hideTopCarousel();
        }
    }

    @Override
    public void showTopCarousel() {
        GlobalObject.rowstyle = "";
        page.setVisibility(View.VISIBLE);
        carouselLayout.setVisibility(View.VISIBLE);
        carouselImage.setVisibility(View.VISIBLE);
        caraouselPlayButton.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        // Must be set before startCaraousel, which starts no timer unless both the available and
        // visible flags are true.
        GlobalObject.IS_CARAOSEL_VISIBlE = true;
        // startCaraousel cancels any running timer first, so calling it again, as
        // updateTopCarousel does, restarts the timer rather than stacking a second one.
        startCaraousel();
    }

    @Override
    public void hideTopCarousel() {
        page.setVisibility(View.GONE);
        carouselImage.setVisibility(View.GONE);
        carouselLayout.setVisibility(View.GONE);
        caraouselPlayButton.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        GlobalObject.IS_CARAOSEL_VISIBlE = false;
        stopCarousel();
        // The overlay image takes the carousel's place.
        overLayImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setHeightTopCarousel(String rowType) {
        // Null or blank rowType, and flat-movie, leave the layout's own tab margins untouched.
        if (Utilities.checknotnullandBlank(rowType)) {
            if (!rowType.equalsIgnoreCase("flat-movie"))
                Utilities.setMargins(tabLayout, 130, 40, 0, 110);
        }
    }

    @Override
    public boolean isPlayVisible() {
        return caraouselPlayButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void playFocus() {
        if (!Utilities.checkEmptyorNullList(caraouseldata)) {
            caraouselPlayButton.requestFocus();
            GlobalObject.handlemenurightclick = true;
            // Uses the page currently shown, so the details match the slide the play button acts
            // on.
            updateUI(caraouseldata.get(page.getCurrentItem()));
        }
    }

    @Override
    public void MidCarouselFocused() {
        // With the mid carousel disabled, both focus callbacks do nothing.
        if (!GlobalObject.DISABLEMIDCAROUSEL) {
            headerImage.setVisibility(View.GONE);
            findViewById(R.id.appLogo_midcarousel).setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void MidCarouselUnFocused() {
        if (!GlobalObject.DISABLEMIDCAROUSEL) {
            // The top-right image is restored only when that feature is on.
            if (GlobalObject.TOPRIGHT_IMAGE)
                headerImage.setVisibility(View.VISIBLE);
            findViewById(R.id.appLogo_midcarousel).setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
        }
    }


    public void updateUI(Object_data tempdata) {
        // Details are filled only when the carousel is both visible and available; otherwise the
        // rotation is stopped instead.
        if (GlobalObject.IS_CARAOSEL_VISIBlE && GlobalObject.IS_CARAOSEL_AVAILABLE) {
            if (tempdata.tvShow) {
                ((CustomTextView) findViewById(R.id.vodduration)).setText("");

                ((LinearLayout) findViewById(R.id.ratinglayout)).setVisibility(View.GONE);
            } else {
                ((LinearLayout) findViewById(R.id.ratinglayout)).setVisibility(View.VISIBLE);
                // Child apps and promotions show no rating row even though they are not TV shows.
                if (tempdata.actionType.equalsIgnoreCase("childapp") || tempdata.actionType.equalsIgnoreCase("promotion")) {
                    ((LinearLayout) findViewById(R.id.ratinglayout)).setVisibility(View.GONE);
                }
                if (tempdata.duration != null && !tempdata.duration.equals(""))
                    ((CustomTextView) findViewById(R.id.vodduration)).setText(tempdata.duration);
            }
            ((CustomTextView) findViewById(R.id.voddescription)).setText(tempdata.description);

            ((CustomTextView) findViewById(R.id.year)).setText(tempdata.year);
            ((CustomTextView) findViewById(R.id.vodtitle)).setText(tempdata.title);


            if (GlobalObject.ENABLE_AGERATING) {
                if (tempdata.ageRating != null) {
                    if (!tempdata.ageRating.equalsIgnoreCase("")) {
                        ((CustomTextView) findViewById(R.id.agerating)).setVisibility(View.VISIBLE);
                        ((CustomTextView) findViewById(R.id.agerating)).setText(tempdata.ageRating);
                    } else
                        ((CustomTextView) findViewById(R.id.agerating)).setVisibility(View.GONE);
                } else
                    ((CustomTextView) findViewById(R.id.agerating)).setVisibility(View.GONE);
            } else
                ((CustomTextView) findViewById(R.id.agerating)).setVisibility(View.GONE);


            // A rating of zero or below hides the bar.
            if (tempdata.userRating > 0) {
                ((RatingBar) findViewById(R.id.userrating)).setVisibility(View.VISIBLE);
                // user rating is on a 0-100 scale, the bar shows five stars
                float finalRatingValue = tempdata.userRating / 20;
                ((RatingBar) findViewById(R.id.userrating)).setRating(finalRatingValue);
            } else
                ((RatingBar) findViewById(R.id.userrating)).setVisibility(View.GONE);

        } else {
            stopCarousel();
        }

        // Cleared first so the hide runs once per shimmer showing. The first hide waits 1500 ms.
        // Later ones take the immediate path, since timeFlag false makes the 10 ms unused.
        if (GlobalObject.isShimmerOn) {
            GlobalObject.isShimmerOn = false;
            if (isShimmerFirstTime) {
                hideShowShimmer(false, false, true, 1500);
                isShimmerFirstTime = false;
            } else {
                hideShowShimmer(false, false, false, 10);
            }
        }

    }


    public void startCaraousel() {

        if (GlobalObject.IS_CARAOSEL_AVAILABLE && GlobalObject.IS_CARAOSEL_VISIBlE) {
            if (CaraouselCountDown != null) {
                CaraouselCountDown.cancel();
                CaraouselCountDown = null;
            }

            isFirstItem = false;
            // Advance the carousel every 9 seconds; the first tick fires immediately and is skipped
            CaraouselCountDown = new CountDownTimer(28800000, 9000) {
                public void onTick(long millisUntilFinished) {
                    if (isFirstItem) {
                        if (caraouseldata != null && caraouseldata.size() > 0) {
                            // Wraps after the last item: with 5 items the pages go 0, 1, 2, 3, 4,
                            // 0. Each step also refreshes the details and logs the new position.
                            if (page.getCurrentItem() < caraouseldata.size() - 1) {
                                page.setCurrentItem(page.getCurrentItem() + 1);
                                updateUI(caraouseldata.get(page.getCurrentItem()));
                                Utilities.loggingForCarousels(caraouseldata.get(page.getCurrentItem()), Integer.toString(page.getCurrentItem()), "0");

                            } else
                            {   page.setCurrentItem(0);
                                updateUI(caraouseldata.get(page.getCurrentItem()));
                                Utilities.loggingForCarousels(caraouseldata.get(0), "0", "0");
                            }
                        }
                    } else
                        isFirstItem = true;
                }

                public void onFinish() {
                    startCaraousel();
                }
            };
            CaraouselCountDown.start();
        }

    }

    public void stopCarousel() {
        // Nothing is cancelled while the carousel is marked unavailable. The reference is kept
        // after cancel, and startCaraousel cancels it again before replacing it.
        if (GlobalObject.IS_CARAOSEL_AVAILABLE) {
            if (CaraouselCountDown != null)
                CaraouselCountDown.cancel();
        }

    }


    private void
    setCarouselPlayButtonFocusChange(final Button button) {
        // The carousel rotates only while the play button has focus and stops when focus leaves.
        button.setOnFocusChangeListener((view, hasFocus) -> {
            if (!GlobalObject.isNonClickableCarousel) {
                // Icon and text colour are reapplied on every focus change, so the button recovers
                // after being shown in non-clickable mode.
                button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_arrow, 0, 0, 0);
                button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                if (hasFocus) {
                    startCaraousel();
                    setBackgroundGradient();
                    if (CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
                        Drawable wrapDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.play_selected_button));
                        // PLAY_FOCUS_COLOR must be a string Color.parseColor accepts, such as
                        // "#RRGGBB"; otherwise it throws inside this listener.
                        DrawableCompat.setTint(wrapDrawable, Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
                        button.setBackground(wrapDrawable);
                        if (Utilities.checknotnullandBlank(CommonVariable.PLAY_FOCUS_COLOR) && tabLayout.getVisibility() == View.VISIBLE) {
                            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                                if (tabLayout != null && tabLayout.getTabAt(i) != null)
                                    tabLayout.getTabAt(i).view.setBackground(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.icon_dash_unselected_large));
                            }
                            // All tabs are first reset to the plain dash, then only the selected
                            // tab gets the tinted underline.
                            Drawable wrapTabUnderLineDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.baseline_horizontal_rule_24));
                            DrawableCompat.setTint(wrapTabUnderLineDrawable, Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
                            if (tabLayout != null && tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null)
                                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).view.setBackground(wrapTabUnderLineDrawable);
                        }
                    } else {
                        if (Utilities.checknotnullandBlank(CommonVariable.PLAY_FOCUS_COLOR) && tabLayout.getVisibility() == View.VISIBLE) {
                            if (tabLayout != null && tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null)
                                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).view.setBackground(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.icon_dash_unselected_large));
                        }
                        button.setBackground(getResources().getDrawable(R.drawable.play_unselected_button));
                    }
                } else {
                    stopCarousel();
                    button.setBackground(getResources().getDrawable(R.drawable.play_unselected_button));
                }
            } else {
                // A non-clickable carousel hides the button's look but keeps it focusable, so
                // focus still drives rotation and the tab underline.
                button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
                button.setBackground(ResourcesCompat.getDrawable(getResources(), R.color.transparent, null));
                button.setCompoundDrawables(null, null, null, null);
                if (hasFocus) {
                    startCaraousel();
                    setBackgroundGradient();
                    if (Utilities.checknotnullandBlank(CommonVariable.PLAY_FOCUS_COLOR) && tabLayout.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            if (tabLayout != null && tabLayout.getTabAt(i) != null)
                                tabLayout.getTabAt(i).view.setBackground(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.icon_dash_unselected_large));
                        }
                        Drawable wrapTabUnderLineDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.baseline_horizontal_rule_24));
                        DrawableCompat.setTint(wrapTabUnderLineDrawable, Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
                        if (tabLayout != null && tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null)
                            tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).view.setBackground(wrapTabUnderLineDrawable);
                    } else if (Utilities.checknotnullandBlank(CommonVariable.PLAY_FOCUS_COLOR) && tabLayout.getVisibility() == View.VISIBLE) {
                        if (tabLayout != null && tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null)
                            tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).view.setBackground(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.icon_dash_unselected_large));
                    }
                } else {
                    stopCarousel();
                }
            }
        });
    }


}
