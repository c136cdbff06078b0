package tv.clasp.firetv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import tv.clasp.constant.CommonVariable;
import tv.clasp.customviews.CustomGridView;
import tv.clasp.customviews.CustomTextView;
import tv.clasp.customviews.ShowLandingScreen;
import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.BookmarkingObject;
import tv.clasp.dto.Object_data;
import tv.clasp.listeners.CaraouselEventHandler;
import tv.clasp.listeners.CustomListViewEventListener;
import tv.clasp.listeners.MoreMenuKeyListener;
import tv.clasp.listeners.MoviePageListeners;
import tv.clasp.listeners.SearchMenuKeyListener;
import tv.clasp.listeners.keypressEventListener;
import tv.clasp.util.FileWriter;
import tv.clasp.util.Utilities;

/**
 * Home screen with a paged top carousel driven by D-pad keys. Carousel items open the media player
 * directly or through the bookmark landing screen.
 */
public class HomescreenActivity extends Activity implements CustomListViewEventListener, keypressEventListener, AsyncTaskListner, MoreMenuKeyListener, SearchMenuKeyListener, CaraouselEventHandler {
    private CustomGridView dataGrid = null;
    private ArrayList<Object_data> caraouseldata = null;
    private boolean isFirstLaunch = true;
    private RelativeLayout relative_layout_left_menu = null;
    private int lastCarouselClickedPosition = 0;
    private boolean carousel_flag = true;
    private Handler carouselleftrighthandler;
    private ViewPager page;
    private TabLayout tabLayout;
    private ConstraintLayout backButtonForShow;
    private CustomTextView titleText;
    private CustomTextView descriptionText;
    private ShowLandingScreen showLandingScreen;
    private CustomTextView ageRatingText;
    private Button caraouselPlayButton;
    private CountDownTimer CaraouselCountDown;

    /**
     * Installs the D-pad handler on the carousel play button. Only ACTION_DOWN events are handled;
     * other keys fall through.
     */
    public void setCarouselButtonEvents() {
        this.caraouselPlayButton.setOnKeyListener((view, keyCode, event) -> {
            // 23 and 66 are KeyEvent DPAD_CENTER and ENTER, and action 0 is ACTION_DOWN. The key
            // is consumed even when the carousel is non-clickable or the feed type matches neither
            // branch.
            if ((keyCode == 23 || keyCode == 66) && event.getAction() == 0) {
                if (!GlobalObject.isNonClickableCarousel) {
                    CountDownTimer countDownTimer = this.CaraouselCountDown;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // The dash is reset only when PLAY_FOCUS_COLOR is set, matching
                    // setUpUIChanges, which installs the tab tint listener only in that case.
                    // lastCarouselClickedPosition is recorded only here, and onBackPress returns
                    // the pager to it.
                    if (this.tabLayout != null && this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition()) != null && CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
                        this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition()).view.setBackground(AppCompatResources.getDrawable(this, R.drawable.icon_dash_unselected_large));
                        this.lastCarouselClickedPosition = this.tabLayout.getSelectedTabPosition();
                    }
                    GlobalObject.fetchFocusonPlaybutton = false;
                    if (Utilities.checknotnullandBlank(this.caraouseldata.get(this.page.getCurrentItem()).feed_type)) {
                        if (this.caraouseldata.get(this.page.getCurrentItem()).feed_type.equalsIgnoreCase("category")) {
                            GlobalObject.isPlayingFromCarousel = true;
                            GlobalObject.selectedTvShowTitle = this.caraouseldata.get(this.page.getCurrentItem()).title;
                            // Bookmark screen only when bookmark_feed, season and episode are all
                            // present; otherwise the show plays directly.
                            if (Utilities.checknotnull(this.caraouseldata.get(this.page.getCurrentItem()).bookmark_feed) && Utilities.checknotnull(this.caraouseldata.get(this.page.getCurrentItem()).season) && Utilities.checknotnull(this.caraouseldata.get(this.page.getCurrentItem()).episode)) {
                                showBookMarkingScreen(this.caraouseldata.get(this.page.getCurrentItem()), this.caraouseldata.get(this.page.getCurrentItem()).tvShow);
                            } else {
                                directPlayOfTvShow(this.caraouseldata.get(this.page.getCurrentItem()), this.page.getCurrentItem(), "", true);
                            }

                        } else if (this.caraouseldata.get(this.page.getCurrentItem()).feed_type.equalsIgnoreCase("video")) {
                            performClick(this.page.getCurrentItem(), this.caraouseldata);
                        }
                    }
                }
                return true;
            }
            if (event.getKeyCode() == 22 && event.getAction() == 0) {
                if (this.carousel_flag) {
                    this.carousel_flag = false;
                    // On the last item, right wraps to item 0. With an empty caraouseldata the
                    // else branch's get(0) throws, so this handler needs at least one carousel
                    // item.
                    if (this.page.getCurrentItem() < this.caraouseldata.size() - 1) {
                        this.page.setCurrentItem(this.page.getCurrentItem() + 1);
                        updateUI(this.caraouseldata.get(this.page.getCurrentItem()));
                        Utilities.loggingForCarousels(this.caraouseldata.get(this.page.getCurrentItem()), (Integer.toString(this.page.getCurrentItem())), "0");
                        startCaraousel();
                    } else {
                        this.page.setCurrentItem(0);
                        updateUI(this.caraouseldata.get(this.page.getCurrentItem()));
                        Utilities.loggingForCarousels(this.caraouseldata.get(0), "0", "0");
                    }
                    // Paging throttle: carousel_flag stays false until 400 ms after the latest
                    // step. Any pending reset from an earlier step is cancelled first, so only the
                    // newest timer turns paging back on.
                    if (this.carouselleftrighthandler != null) {
                        this.carouselleftrighthandler.removeCallbacksAndMessages(null);
                        this.carouselleftrighthandler = null;
                    }
                    // Throttle left/right paging of the carousel
                    this.carouselleftrighthandler = new Handler(Looper.getMainLooper());
                    this.carouselleftrighthandler.postDelayed(() -> {
                        carousel_flag = true;
                    }, 400);
                }
                return true;
            } else if (event.getKeyCode() == 21 && event.getAction() == 0) {
                if (this.page.getCurrentItem() == 0) {
                    if (this.CaraouselCountDown != null) {
                        this.CaraouselCountDown.cancel();
                    }
                    if (this.tabLayout != null && this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition()) != null && CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
                        this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition()).view.setBackground(AppCompatResources.getDrawable(this, R.drawable.icon_dash_unselected_large));
                    }
                    onGridKeyPress(view, keyCode, event);
                } else if (this.carousel_flag) {
                    this.carousel_flag = false;
                    this.page.setCurrentItem(this.page.getCurrentItem() - 1);
                    updateUI(this.caraouseldata.get(this.page.getCurrentItem()));
                    Utilities.loggingForCarousels(this.caraouseldata.get(this.page.getCurrentItem()), (Integer.toString(this.page.getCurrentItem())), "0");
                    startCaraousel();
                    if (this.carouselleftrighthandler != null) {
                        this.carouselleftrighthandler.removeCallbacksAndMessages(null);
                        this.carouselleftrighthandler = null;
                    }
                    this.carouselleftrighthandler = new Handler(Looper.getMainLooper());
                    this.carouselleftrighthandler.postDelayed(() -> {
                        carousel_flag = true;
                    }, 400);
                }
                return true;
            } else if (event.getKeyCode() == 20 && event.getAction() == 0) {
                hideTopCarousel();
                if (this.CaraouselCountDown != null) {
                    this.CaraouselCountDown.cancel();
                }
                this.dataGrid.setFocusFromCarousel();
                return true;
            } else if (event.getKeyCode() == 19 && event.getAction() == 0) {
                return true;
            } else if (event.getKeyCode() == 4 && event.getAction() == 0) {
                if (this.CaraouselCountDown != null) {
                    this.CaraouselCountDown.cancel();
                }
                if (this.tabLayout != null && this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition()) != null && CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
                    this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition()).view.setBackground(AppCompatResources.getDrawable(this, R.drawable.icon_dash_unselected_large));
                }
                restoreUI(false, false);
                return true;
            } else {
                // Any other key returns false so default handling still applies.
                return false;
            }
        });
    }

    /**
     * Plays a carousel video item. Current grid playback is stopped first, then the list is
     * written to "file_playlist_row". The player is launched only from the write's completion
     * callback, after the write.
     */
    public void performClick(final int position, final ArrayList<Object_data> saveArrayListToPrefs) {
        if (this.dataGrid != null) {
            this.dataGrid.removeAllPlaybacks();
        }
        new FileWriter(this, "file_playlist_row", saveArrayListToPrefs, result -> {
            try {
                Utilities.saveBoolValueInPrefs(HomescreenActivity.this, "alexa", "alexa_clicked_value", false);
                Intent oMenuIntent = new Intent(HomescreenActivity.this, MediaPlayerActivity.class);
                oMenuIntent.putExtra("currentrowposition", 0);
                oMenuIntent.putExtra("loadedCategoryUrl", GlobalObject.topcarouselUrl);
                oMenuIntent.putExtra("curPosition", position);
                oMenuIntent.putExtra("isTVSHOW", false);
                oMenuIntent.putExtra("saveRowPostionHome", 0);
                oMenuIntent.putExtra("saveTVShowPostionHome", 0);
                oMenuIntent.putExtra("IsMovieDirectlyPlayed", true);
                // A null feed_type or actionType throws inside the try and is only logged, so no
                // player starts.
                if ((saveArrayListToPrefs.get(position)).feed_type.equalsIgnoreCase("live")) {
                    oMenuIntent.putExtra("livetv", true);
                }
                // actionType "live" adds the EPG extras; feed_type "live" above only sets livetv.
                // An item can match either one or both.
                if (saveArrayListToPrefs.get(position).actionType.equalsIgnoreCase("live")) {
                    oMenuIntent.putExtra("epg", true);
                    oMenuIntent.putExtra("epg_channel_name", saveArrayListToPrefs.get(position).imageUrl);
                    oMenuIntent.putExtra("epg_url", saveArrayListToPrefs.get(position).epg_url);
                    oMenuIntent.putExtra("epg_video_url", saveArrayListToPrefs.get(position).url);
                    oMenuIntent.putExtra("epg_type", (saveArrayListToPrefs.get(position)).epg_type);
                }
                GlobalObject.movieplayedfromcarousel = true;
                startActivityForResult(oMenuIntent, 0);
            } catch (Exception e) {
                Utilities.logDebug(e.getMessage());
            }
        }).execute(new Void[0]);
    }

    /**
     * Shows the landing screen for a carousel TV show that has a bookmark, offering resume,
     * restart, episode selection or back.
     */
    private void showBookMarkingScreen(Object_data vod, boolean showResumeScreen) {
        int resume_video_seektopoint = 0;
        BookmarkingObject obj = new BookmarkingObject(vod.title, vod.nodeId, vod.bookmark_feed, 0, vod.actors, vod.directors, vod.banner_imageUrl, vod.description, vod.year, vod.ageRating, vod.userRating, vod.id, vod.duration);
        // Requires vod.url to contain "&bepisode="; without it index 1 does not exist and this
        // throws before the screen is built. The part after the marker is the episode node id used
        // as the resume key.
        final String finalEpisodenodeid = vod.url.split("&bepisode=")[1];
        ArrayList<String> arrayList;
        String resumeTolsb = "";
        final String name = Utilities.getStringValuefromPrefs(HomescreenActivity.this, "resume_video_list", "resume_video_list_nodes");
        if (!(name == null || name.equalsIgnoreCase(""))) {
            arrayList = Utilities.StringToArrayList(name);
        } else {
            arrayList = null;
        }
        if (!Utilities.checkEmptyorNullList(arrayList) && arrayList.contains(finalEpisodenodeid)) {
            // The stored resume value is in seconds and is scaled to milliseconds, e.g. 95 becomes
            // 95000. It is only read when the node id is in the saved list; otherwise the seek
            // point stays 0 and the resume label stays empty.
            resume_video_seektopoint = Utilities.getIntValueFromPrefs(HomescreenActivity.this, "resume_video_nodes", finalEpisodenodeid) * 1000;
            resumeTolsb = Utilities.convertMillisToTime(resume_video_seektopoint);
        }

        // Example label: season 2, episode 5 gives "Season 2 - Episode 5", with the episode title
        // on a second line when present.
        String seasonLabel = "Season " + vod.season + " - Episode " + vod.episode;
        if (Utilities.checknotnull(vod.episodetitle)) {
            seasonLabel = seasonLabel + "\n" + vod.episodetitle;
        }

        // Integer.valueOf throws NumberFormatException if episode is not a plain integer, so this
        // screen needs a numeric episode.
        int finalEpisoe = Integer.valueOf(vod.episode);
        String playlistURL = vod.bookmark_feed;
        // Round the page size up to the next multiple of 20 episodes
        if (finalEpisoe > 20) {
            // Worked numbers for episodes above 20: episode 23 gives mod 3 and diff 17, so
            // "&max-results=40". An exact multiple such as 40 gives mod 0 and appends
            // "&max-results=0". Episodes of 20 or fewer leave the feed URL unchanged.
            int mod = finalEpisoe % 20;
            if (mod == 0) {
                playlistURL = playlistURL + "&max-results=" + 0;
            } else {
                int diff = 20 - mod;
                playlistURL = playlistURL + "&max-results=" + (diff + finalEpisoe);
            }
        }

        // The anonymous listener can only capture effectively final locals, and playlistURL,
        // resume_video_seektopoint and seasonLabel are reassigned above, so final copies are taken
        // here.
        String finalPlylistURL = playlistURL;
        int finalResumeVideo_seektopoint = resume_video_seektopoint;
        final String finalSeasonEpisodetitle = seasonLabel;
        showLandingScreen = new ShowLandingScreen(HomescreenActivity.this, obj, finalSeasonEpisodetitle, resumeTolsb, new MoviePageListeners() {

            @Override
            public void resumeClick() {
                // Does nothing while caraouseldata is null or empty, and the landing screen then
                // stays open.
                if (!Utilities.checkEmptyorNullList(caraouseldata)) {
                    ArrayList<Object_data> string = caraouseldata;
                    new FileWriter(HomescreenActivity.this, "file_nextplaylistdatarow", string).execute(new Void[0]);
                    Utilities.logMediaActions(HomescreenActivity.this.getString(R.string.medialog1));
                    Utilities.saveBoolValueInPrefs(HomescreenActivity.this, "alexa", "alexa_clicked_value", false);
                    Intent intent = new Intent(HomescreenActivity.this, MediaPlayerActivity.class);
                    intent.putExtra("contentID", "resumeplayVideo__");
                    Bundle bundle = new Bundle();
                    String[] url = vod.url.split("&bepisode=");
                    bundle.putInt("currentrowposition", Integer.valueOf(vod.season));
                    bundle.putInt("curPosition", finalEpisoe);
                    bundle.putString("episodeselected", url[1]);
                    bundle.putBoolean("islocal", false);
                    bundle.putString("loadedCategoryUrl", finalPlylistURL);
                    intent.putExtra("insideAppDirectShowPlay", true);
                    bundle.putBoolean("isTVSHOW", true);
                    bundle.putInt("saveRowPostionHome", 0);
                    bundle.putInt("saveTVShowPostionHome", HomescreenActivity.this.page.getCurrentItem());
                    bundle.putString("tvshowID", vod.id);
                    bundle.putInt("seektopoint", finalResumeVideo_seektopoint);
                    intent.putExtra("resumedata", bundle);
                    HomescreenActivity.this.showLandingScreen.hide();
                    GlobalObject.carouselconditionhandle = true;
                    GlobalObject.isShowDirectlyPlayed = true;
                    HomescreenActivity.this.showLandingScreen.hide();
                    HomescreenActivity.this.startActivity(intent);
                }
            }

            @Override
            public void playFromBeginning() {
                if (!Utilities.checkEmptyorNullList(caraouseldata)) {
                    // Unlike resume, this clears the stored resume data for the episode and puts
                    // no seektopoint in the bundle.
                    Utilities.removeVideoDataFromPref(HomescreenActivity.this, finalEpisodenodeid);
                    Utilities.logMediaActions(HomescreenActivity.this.getString(R.string.medialog2));
                    ArrayList<Object_data> stringv = caraouseldata;
                    new FileWriter(HomescreenActivity.this, "file_nextplaylistdatarow", stringv).execute(new Void[0]);
                    Utilities.saveBoolValueInPrefs(HomescreenActivity.this, "alexa", "alexa_clicked_value", false);
                    Intent intent = new Intent(HomescreenActivity.this, MediaPlayerActivity.class);
                    intent.putExtra("contentID", "resumeplayVideo__");
                    Bundle bundle = new Bundle();
                    String[] url = vod.url.split("&bepisode=");
                    bundle.putInt("currentrowposition", Integer.valueOf(vod.season));
                    bundle.putInt("curPosition", finalEpisoe);
                    bundle.putString("episodeselected", url[1]);
                    bundle.putBoolean("islocal", false);
                    bundle.putString("loadedCategoryUrl", finalPlylistURL);
                    intent.putExtra("insideAppDirectShowPlay", true);
                    bundle.putBoolean("isTVSHOW", true);
                    bundle.putInt("saveRowPostionHome", 0);
                    bundle.putInt("saveTVShowPostionHome", HomescreenActivity.this.page.getCurrentItem());
                    bundle.putString("tvshowID", vod.id);
                    intent.putExtra("resumedata", bundle);
                    GlobalObject.carouselconditionhandle = true;
                    GlobalObject.isShowDirectlyPlayed = true;
                    HomescreenActivity.this.showLandingScreen.hide();
                    HomescreenActivity.this.startActivity(intent);
                }
            }

            @Override
            public void goToSelectionScreen() {
                if (!Utilities.checkEmptyorNullList(caraouseldata)) {
                    GlobalObject.moreEpisodesClick = true;
                    GlobalObject.episodeSelectedfromCarouselShowresume = true;
                    GlobalObject.lastDirectShowPlayposition = HomescreenActivity.this.page.getCurrentItem();
                    GlobalObject.isShimmerOn = true;
                    HomescreenActivity.this.hideShowShimmer(true, true, false, 10L);
                    Utilities.logMediaActions(HomescreenActivity.this.getString(R.string.medialog3));
                    new FileWriter(HomescreenActivity.this, "file_nextplaylistdatarow", caraouseldata).execute(new Void[0]);
                    HomescreenActivity.this.tvSeriesClicked(vod, HomescreenActivity.this.page.getCurrentItem(), 0);
                    HomescreenActivity.this.showLandingScreen.hide();
                }
            }

            // The pager and the tab tint are restored and the carousel restarted only while the
            // carousel is both available and visible; the landing screen is hidden in every case.
            @Override
            public void onBackPress() {
                GlobalObject.episodeSelectedfromCarouselShowresume = false;
                if (GlobalObject.IS_CARAOSEL_AVAILABLE && GlobalObject.IS_CARAOSEL_VISIBlE) {
                    HomescreenActivity.this.page.setCurrentItem(HomescreenActivity.this.lastCarouselClickedPosition);
                    if ((CommonVariable.PLAY_FOCUS_COLOR != null) && (CommonVariable.PLAY_FOCUS_COLOR.isEmpty() == false)) {
                        Drawable unwrappedDrawable = AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.baseline_horizontal_rule_24);
                        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
                        if (HomescreenActivity.this.tabLayout != null && HomescreenActivity.this.tabLayout.getTabAt(HomescreenActivity.this.tabLayout.getSelectedTabPosition()) != null) {
                            HomescreenActivity.this.tabLayout.getTabAt(HomescreenActivity.this.tabLayout.getSelectedTabPosition()).view.setBackground(wrappedDrawable);
                        }
                    }
                    HomescreenActivity.this.startCaraousel();
                }
                HomescreenActivity.this.showLandingScreen.hide();
            }

            @Override
            public void addOrRemoveFromWatchlist(boolean isAdd) {

            }
        });
        showLandingScreen.show();
    }

    public void changeFirstLaunch(boolean isFirstLaunch) {
        if (isFirstLaunch) {
            this.isFirstLaunch = true;
        } else {
            this.isFirstLaunch = false;
        }
    }

    /**
     * Applies theme colours and wires the carousel play button. Color.parseColor throws
     * IllegalArgumentException on a malformed string, so every configured colour must parse.
     */
    public void setUpUIChanges() {
        if ((CommonVariable.PLAY_FOCUS_COLOR != null) && (CommonVariable.PLAY_FOCUS_COLOR.isEmpty() == false)) {
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Drawable unwrappedDrawable = AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.baseline_horizontal_rule_24);
                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
                    tab.view.setBackground(wrappedDrawable);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tab.view.setBackground(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.icon_dash_unselected_large));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
        setCarouselPlayButtonFocusChange(caraouselPlayButton);
        setCarouselButtonEvents();
        if (!GlobalObject.ENABLE_AGERATING) {
            RatingBar userrating = findViewById(R.id.userrating);
            Utilities.setMargins(userrating, 15, 0, 0, 0);
        }
        setRatingBarColor((RatingBar) findViewById(R.id.userrating));
        if (!TextUtils.isEmpty(GlobalObject.TITLE_COLOR)) {
            // TITLE_COLOR and AGE_RATING_COLOR get "#" prepended, so they are stored without it.
            // The CommonVariable colours are parsed as they are and must include it.
            titleText.setTextColor(Color.parseColor("#" + GlobalObject.TITLE_COLOR));
        }
        if (Utilities.checknotnullandBlank(CommonVariable.L1_BG_COLOR)) {
            RelativeLayout leftMenuLayout = findViewById(R.id.relative_layout_left_menu);
            leftMenuLayout.setBackgroundColor(Color.parseColor(CommonVariable.L1_BG_COLOR));
        }
        if (!TextUtils.isEmpty(CommonVariable.L1_TEXT_COLOR)) {
            descriptionText.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            int semiTransparentWhite = Color.parseColor(CommonVariable.L1_TEXT_COLOR);
            // Alpha 255 * 0.5 = 127.5, which Math.round makes 128, about half opacity.
            semiTransparentWhite = ColorUtils.setAlphaComponent(semiTransparentWhite, (int) Math.round(255 * 0.5f));
            CustomTextView yearText = findViewById(R.id.year);
            yearText.setTextColor(semiTransparentWhite);
            CustomTextView vodDuration = findViewById(R.id.vodduration);
            vodDuration.setTextColor(semiTransparentWhite);
            // The age rating background must be a GradientDrawable or this cast throws
            // ClassCastException.
            GradientDrawable drawable = (GradientDrawable) ageRatingText.getBackground();
            // mutate() gives this view its own drawable state, so the colour change does not reach
            // other views that share the same background resource.
            drawable.mutate();
            drawable.setColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            ageRatingText.setBackground(drawable);
        }
        if (!TextUtils.isEmpty(CommonVariable.L1_BG_COLOR)) {
            backButtonForShow.setBackgroundColor(Color.parseColor(CommonVariable.L1_BG_COLOR));
        }
        if (!TextUtils.isEmpty(GlobalObject.AGE_RATING_COLOR)) {
            ageRatingText.setTextColor(Color.parseColor("#" + GlobalObject.AGE_RATING_COLOR));
        }
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen
    }
}
