/*
 * Drives the on-screen playback bar of the media player activity. The constructor looks up the
 * bar's views once. playbarFocus records which control has remote focus, and handleKeyPress turns
 * remote key codes into play/pause, 10-second seeks, previous/next, captions, skip-intro,
 * skip-credit and trick-play actions on the ExoPlayer that the activity returns from
 * getVideoViewRef. updateProgressBar compares the player position with curPos on each call to
 * detect buffering. While buffering, loading or a seek is pending, an action is stored in
 * isMediaKeyPressed and pressedKey, and updateProgressBar replays it once the position moves
 * again. update resets this state for a new video list, and bindDataToTrickPlayAdapter loads the
 * thumbnails that the adapter's row callback then navigates.
 */
package tv.clasp.customviews;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.clasp.adapter.TrickPlayAdapter;
import tv.clasp.dto.Object_data;
import tv.clasp.dto.TrickPlayModel;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.MediaPlayerActivity;
import tv.clasp.firetv.R;
import tv.clasp.listeners.CurrentRunningDuration;
import tv.clasp.util.Utilities;

/**
 * CustomView for master play bar with seek bar and navigation buttons
 */

public class Playbar implements CurrentRunningDuration, TrickPlayAdapter.notifyActivityOnListScroll {
    /**
     * Horizontal thumbnail strip for trick play; it gets an adapter only after the URL check in
     * bindDataToTrickPlayAdapter succeeds.
     */
    private RecyclerView recyclerViewTrickPlay;
    /**
     * Thumbnails whose interval, in seconds, is held as a string and parsed with Integer.parseInt
     * wherever a position is needed.
     */
    private ArrayList<TrickPlayModel> arrayListTrickPlay;
    private RelativeLayout layoutTrickPlayListContainer;
    private TextView trickPlayTimeShot;
    /**
     * Null until the first successful trick-play URL check; the key-handling branches that forward
     * to it check for null first.
     */
    private TrickPlayAdapter trickPlayAdapter;
    Activity actRef;
    private ImageButton btnPlay;
    private ImageButton btnclosedCaption;
    private SeekBar playbarProgressBar;
    private TextView currentDurationLabel;
    private TextView totalDurationLabel;
    private Button skipIntro;
    private Button skipCredit;
    /**
     * Last known or target playback position in milliseconds; updateProgressBar refreshes it from
     * the player and the seek methods move it, so it also carries a deferred seek target.
     */
    private int curPos = 0;
    private int curIndex = 0; //current index of video that going to display on a top of list
    /**
     * Holds one of the focus codes 0 to 9 declared below; setFocusOnPlaybar and the DPAD cases
     * move it, and select and arrow keys branch on it.
     */
    private int playbarFocus = 0; // to set focus on Playbar Buttons
    private int progressFocused = 0; //to show progress bar is focused
    private int prevFocused = 1; // to show prev button is focused
    private int rwndFocused = 2; // to show rwnd button is focused
    private int playFocused = 3; // to show play buttons fis focused
    private int fwdFocused = 4; // to show ffwd button is focused
    private int nextFocused = 5; // to show next button is focused
    private int closeCaptionFocused = 6; // to show closeCaption button is focused
    /**
     * Set by update for a new video and cleared by updateProgressBar once the player reports
     * playWhenReady; while true, seeks and previous/next presses are only recorded.
     */
    private boolean isLoading = false; //set true if buffering on prev/ next clicks
    private boolean seekPressed = false; //set true if forward/rewind click pressed meanwhile player is buffering
    private boolean isMediaKeyPressed = false; // set true if media keys pressed meanwhile player is buffering
    /**
     * Read only while isMediaKeyPressed is true; it is a single slot, so a later deferred action
     * overwrites an earlier one and only the last is replayed.
     */
    private int pressedKey = -1; // set pressed key code for media keys and seek events
    private boolean isBuffering = false; //set true when progress bar not running and player have buffered video
    /**
     * Lets a deferred length-bar seek, replayed through the rewind or forward case, keep focus on
     * the length bar instead of moving it to the rewind or forward button.
     */
    private boolean isProgressBarSeek = false; //set true when playbar plays seek events on length bar
    private ExoPlayer videoView = null; // media view reference from activity
    ArrayList<Object_data> vods = null; // video objects (current playing, previous, next)
    private LayoutInflater inflator = null; //layout inflater from main player activity
    /**
     * Position last written by updatePlaybarStatus, which can be a seek target rather than the
     * player's real position; showHideTrickPlayUI picks the thumbnail from it.
     */
    private long currentDurationInMilliseconds;
    /**
     * Intro end time in seconds, taken from skipData; -1 until skipData first runs.
     */
    private int skipIntroDuration = -1;
    private int skipCreditDuration;
    private int skipIntroFocused = 7; // to show skipIntro button is focused
    private int skipCreditFocused = 8;// to show skipCredit button is focused
    private boolean skipIntroNotPressed = true;// false once the intro was skipped or has passed
    /**
     * Set once the matching displaying event is logged, so each event is logged at most once per
     * Playbar; only the constructor clears these flags.
     */
    private boolean isSkipIntroDisplayEventLogged;
    private boolean isSkipCreditDisplayEventLogged;
    private int trickPlayListFocused = 9; // to show trickplay list is focused
    /**
     * Pending trick-play URL check; it is cancelled before a new check is enqueued for a newly
     * bound list.
     */
    private Call<Void> call;

    /**
     * Every control is looked up by id from the activity's current layout, so the activity must
     * already show the layout with these ids when this runs.
     */
    public Playbar(Activity act, LayoutInflater inflator) {
        this.actRef = act;
        btnPlay = (ImageButton) this.actRef.findViewById(R.id.pause);
        btnclosedCaption = (ImageButton) this.actRef.findViewById(R.id.closedcaption);
        playbarProgressBar = (SeekBar) this.actRef.findViewById(R.id.playbar_progress);
        currentDurationLabel = (TextView) this.actRef.findViewById(R.id.time_current);
        totalDurationLabel = (TextView) this.actRef.findViewById(R.id.time);
        skipIntro = (Button) this.actRef.findViewById(R.id.skipintro);
        skipCredit = (Button) this.actRef.findViewById(R.id.skipcredit);

        // Change animations are switched off on the next line so that the notifyItemChanged calls
        // moving the thumbnail highlight redraw items in place.
        recyclerViewTrickPlay = this.actRef.findViewById(R.id.recyclerViewTrickPlay);
        ((SimpleItemAnimator) recyclerViewTrickPlay.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerViewTrickPlay.setLayoutManager(new LinearLayoutManager(this.actRef, RecyclerView.HORIZONTAL, false));
        layoutTrickPlayListContainer = this.actRef.findViewById(R.id.layoutTrickPlayListContainer);
        trickPlayTimeShot = this.actRef.findViewById(R.id.trickPlayTimeShot);

        // The length bar stays disabled until DPAD_UP moves focus onto it, and DPAD_DOWN disables
        // it again.
        playbarProgressBar.setEnabled(false);
        isSkipIntroDisplayEventLogged = false;
        isSkipCreditDisplayEventLogged = false;
        //set inflator
        this.inflator = inflator;
    }

    /*
     Shows the playbar with focus on the play/pause button
     */
    public void show() {
        //If media player not stopped then only load playbar.
		videoView = ((MediaPlayerActivity) actRef).getVideoViewRef();
		if(videoView != null) {
            // Focus always starts on play/pause; a playing player gets the highlighted pause icon
            // and a paused one the highlighted play icon, so the icon shows the action a press
            // will take.
            playbarFocus = playFocused;
            updateProgressBar();
            if (videoView.getPlayWhenReady()) {
                setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PAUSE);
            } else {
                setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PLAY);
            }
            // The bar is made visible only after the progress and focus have been refreshed.
            this.actRef.findViewById(R.id.playbar).setVisibility(View.VISIBLE);
        }
    }

    /*
     set hide playbar
     */
    public void hide() {
        this.actRef.findViewById(R.id.playbar).setVisibility(View.INVISIBLE);
    }

    /*
     Checks for playbar visibility and return true if visible
     */
    public boolean isVisble() {
        // Only VISIBLE counts as shown; hide uses INVISIBLE, and skipData treats INVISIBLE and
        // GONE as hidden.
        if (this.actRef.findViewById(R.id.playbar).getVisibility() == View.VISIBLE) {
            return true;
        } else
            return false;
    }

    /*
     Copy and add video objects in playbar Video List
     */
    public void update(ArrayList<Object_data> v, int index) {
        // A new list is built, so later changes to the caller's list do not reach vods.
        vods = new ArrayList<>();
        vods.addAll(v);
        curIndex = index;
        // Clears any deferred action and pending seek from the previous video so that none is
        // replayed against the new one.
        seekPressed = false;
        isMediaKeyPressed = false;
        pressedKey = -1;
        isBuffering = false;
        isProgressBarSeek = false;
        // isLoading stays true until updateProgressBar sees playWhenReady; meanwhile seeks and
        // previous/next presses are deferred and the play/pause button shows pause.
        isLoading = true;
        curPos = 0;
        playbarProgressBar.setProgress(0);
        // updatePlaybarStatus writes the value from Utilities.getProgressPercentage into this bar
        // on the 0 to 100 scale set here.
        playbarProgressBar.setMax(100);
        btnPlay.setImageResource(R.drawable.pause);
        updateProgressBar();
    }

    /*
     Removes focus from Playbar current focused button
     */
    public void removeFocus() {
        //changing drawables from other buttons
        if (videoView == null)
            videoView = ((MediaPlayerActivity) this.actRef).getVideoViewRef();
        if (videoView != null) {
            // The unfocused play/pause icon is pause while playing or still loading and play
            // otherwise; with no player reference it is play.
            if (videoView.getPlayWhenReady() || isLoading) {
                ((ImageView) this.actRef.findViewById(R.id.pause)).setImageResource(R.drawable.pause);
            } else {
                ((ImageView) this.actRef.findViewById(R.id.pause)).setImageResource(R.drawable.play);
            }
        } else {
            ((ImageView) this.actRef.findViewById(R.id.pause)).setImageResource(R.drawable.play);
        }
        ((ImageView) this.actRef.findViewById(R.id.ffwd)).setImageResource(R.drawable.forward);
        ((ImageView) this.actRef.findViewById(R.id.rew)).setImageResource(R.drawable.backward);
        ((ImageView) this.actRef.findViewById(R.id.prev)).setImageResource(R.drawable.prev);
        ((ImageView) this.actRef.findViewById(R.id.next)).setImageResource(R.drawable.next);
        ((Button) this.actRef.findViewById(R.id.skipintro)).setBackground(this.actRef.getResources().getDrawable(R.drawable.skip_button_unselected));
        ((Button) this.actRef.findViewById(R.id.skipcredit)).setBackground(this.actRef.getResources().getDrawable(R.drawable.skip_button_unselected));
        // The captions icon is rebuilt from the stored preference, so it matches the last toggle
        // made in handleKeyPress.
        if (Utilities.getBoolValueFromPrefs(actRef, "closecaption", "closecaption_onoff")) {
            ((ImageView) this.actRef.findViewById(R.id.closedcaption)).setImageResource(R.drawable.ic_closed_caption_enable);//closed captions button drawable reflects the saved setting
        } else {
            ((ImageView) this.actRef.findViewById(R.id.closedcaption)).setImageResource(R.drawable.ic_closed_caption_black_42dp);//closed captions button drawable reflects the saved setting
        }
    }

    /*
      Checks for player status.
      ->Play/Stop
      ->Buffering
     */
    public void updateProgressBar() {
        // Does nothing until show, removeFocus or a seek method has fetched the player reference.
        if(videoView == null)
            return;
        // Buffering is only judged while the player wants to play; a paused player keeps its last
        // isBuffering value and its curPos.
        if (videoView.getPlayWhenReady()) {
            isLoading = false;
            // The position is compared with the value saved on the previous call; for example,
            // curPos 5000 and position 5000 mean no progress, so isBuffering is set, and a later
            // 5400 clears it and replays the stored action.
            if (curPos != videoView.getCurrentPosition()) {
                isBuffering = false;
                // Once playback moves, an earlier seek counts as done, so the next seek is issued
                // at once instead of being deferred.
                if (seekPressed)
                    seekPressed = false;
                // Replays the stored action: a forward target already in curPos is sought
                // directly, the skip tags rerun skipIntro or skipCredit, and any other code, such
                // as MEDIA_NEXT or MEDIA_REWIND, goes back through handleKeyPress with a null
                // event.
                if (isMediaKeyPressed) {
                    isMediaKeyPressed = false;
                    if (pressedKey == KeyEvent.KEYCODE_FORWARD)
                        videoView.seekTo(curPos); //deferred seek target is already held in curPos
                    else if (pressedKey == KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD)
                        skipIntro(skipIntroDuration);
                    else if (pressedKey == KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD)
                        skipCredit(skipCreditDuration);
                    else
                        handleKeyPress(pressedKey, null);
                }
            } else
                isBuffering = true; //indicates player is waiting for data to buffer

            // After any replay curPos is reset to the player's position, so the next call measures
            // progress from here.
            curPos = (int) videoView.getCurrentPosition();
        }
        // Labels and bar are refreshed on every call, including while paused.
        long totalDuration = videoView.getDuration();
        updatePlaybarStatus(videoView.getCurrentPosition(), totalDuration);
    }

    /*
    Handles Playbar key events to perform to change playbar status
     */
    public int handleKeyPress(int keyCode, KeyEvent event) {
        // BUTTON_A acts as select on every control except play/pause, where it falls through to
        // the play/pause toggle below.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A && playbarFocus != playFocused) {
            keyCode = KeyEvent.KEYCODE_DPAD_CENTER;//remote key mapping
        }
        // Returns 3 after a back key hides the bar, 1 for keys with no case here, and 0 for every
        // handled key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SOFT_LEFT:
            case KeyEvent.KEYCODE_DPAD_UP:
                //move focus up to the trickplay list or to the length bar
                if (playbarFocus != progressFocused) {
                    // With trick play available, up goes to the thumbnail strip instead of the
                    // length bar; while the strip has focus, left, right and select are forwarded
                    // to the adapter.
                    if (GlobalObject.isTrickPlayAvailable) {
                        removeFocus();
                        playbarFocus = trickPlayListFocused;
                        showHideTrickPlayUI(true);
                        recyclerViewTrickPlay.requestFocus();
                        recyclerViewTrickPlay.setFocusable(true);
                    } else {
                        playbarFocus = progressFocused;
                        // The bar has to be enabled as well as focused, because the constructor
                        // disabled it.
                        playbarProgressBar.requestFocus();
                        playbarProgressBar.setEnabled(true);
                        removeFocus();
                    }
                }
                break;

            case KeyEvent.KEYCODE_UNKNOWN:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                //move focus from the length bar back to the player buttons
                if (playbarFocus == progressFocused) {
                    playbarFocus = playFocused;
                    playbarProgressBar.clearFocus();
                    playbarProgressBar.setEnabled(false);
                    // MEDIA_PLAY_PAUSE picks the pause or play highlight from the player's current
                    // state.
                    setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                }
                break;

            // Left-to-right order of the controls is skip intro, previous, rewind, play/pause,
            // forward, next, captions, skip credit; hidden skip and captions buttons are passed
            // over, and the strip is shown while rewind or forward has focus and hidden on play,
            // previous or next.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                //seek backward on the length bar or move focus to the button on the left
                if (playbarFocus == progressFocused) {
                    // The flag is set before seeking so that, if the seek is deferred and later
                    // replayed through the rewind case, focus stays on the length bar.
                    isProgressBarSeek = true;
                    seekBackward();
                } else if (playbarFocus == nextFocused) {
                    setFocusOnPlaybar(KeyEvent.KEYCODE_FORWARD);
                    if (GlobalObject.isTrickPlayAvailable) {
                        showHideTrickPlayUI(true);
                    }
                } else if (playbarFocus == fwdFocused) {
                    setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                    if (GlobalObject.isTrickPlayAvailable) {
                        showHideTrickPlayUI(false);
                    }
                } else if (playbarFocus == playFocused) {
                    setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_REWIND);
                    if (GlobalObject.isTrickPlayAvailable) {
                        showHideTrickPlayUI(true);
                    }
                } else if (playbarFocus == rwndFocused) {
                    setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    if (GlobalObject.isTrickPlayAvailable) {
                        showHideTrickPlayUI(false);
                    }
                } else if (playbarFocus == closeCaptionFocused) {
                    setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_NEXT);
                } else if (playbarFocus == prevFocused) {
                    // From previous, left moves only when the skip intro button is showing;
                    // otherwise focus stays where it is.
                    if (skipIntro.getVisibility() == View.VISIBLE) {
                        setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD);
                    }
                } else if (playbarFocus == skipCreditFocused) {
                    // From skip credit, left goes past the captions button when it is hidden and
                    // lands on next.
                    if (btnclosedCaption.getVisibility() == View.VISIBLE) {
                        setFocusOnPlaybar(KeyEvent.KEYCODE_CAPTIONS);
                    } else {
                        setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_NEXT);
                    }
                } else if (playbarFocus == trickPlayListFocused) {
                    if (trickPlayAdapter != null) {
                        // The adapter reports the new row back through notifyOnRowItemScroll.
                        trickPlayAdapter.notifyOnRemoteKeyPressHome(KeyEvent.KEYCODE_DPAD_LEFT);
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                //seek forward on the length bar or move focus to the button on the right
                if (playbarFocus == progressFocused) {
                    isProgressBarSeek = true;
                    seekForward();
                } else if (playbarFocus == fwdFocused) {
                    setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_NEXT);
                    if (GlobalObject.isTrickPlayAvailable) {
                        showHideTrickPlayUI(false);
                    }
                } else if (playbarFocus == playFocused) {
                    setFocusOnPlaybar(KeyEvent.KEYCODE_FORWARD);
                    if (GlobalObject.isTrickPlayAvailable) {
                        showHideTrickPlayUI(true);
                    }
                } else if (playbarFocus == rwndFocused) {
                    setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                    if (GlobalObject.isTrickPlayAvailable) {
                        showHideTrickPlayUI(false);
                    }
                } else if (playbarFocus == prevFocused) {
                    setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_REWIND);
                    if (GlobalObject.isTrickPlayAvailable) {
                        showHideTrickPlayUI(true);
                    }
                } else if (playbarFocus == skipIntroFocused) {
                    setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                } else if (playbarFocus == nextFocused) {
                    // From next, right goes to captions if visible, otherwise to skip credit if
                    // visible, otherwise focus stays on next.
                    if (btnclosedCaption.getVisibility() == View.VISIBLE) {
                        setFocusOnPlaybar(KeyEvent.KEYCODE_CAPTIONS);
                    } else if (skipCredit.getVisibility() == View.VISIBLE) {
                        setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD);
                    }
                } else if (playbarFocus == closeCaptionFocused) {
                    if (skipCredit.getVisibility() == View.VISIBLE) {
                        setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD);
                    }
                } else if (playbarFocus == trickPlayListFocused) {
                    if (trickPlayAdapter != null) {
                        trickPlayAdapter.notifyOnRemoteKeyPressHome(KeyEvent.KEYCODE_DPAD_RIGHT);
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                // While buffering, the action is stored for updateProgressBar to replay; seeks and
                // skips also move their target now, and captions toggle at once.
                if (isBuffering) {
                    //remember the action and replay it once buffering is done
                    isMediaKeyPressed = true;
                    if (playbarFocus == nextFocused) {
                        pressedKey = KeyEvent.KEYCODE_MEDIA_NEXT;
                    } else if (playbarFocus == fwdFocused) {
                        // seekForward sees isBuffering and overwrites this code with
                        // KEYCODE_FORWARD, storing the new target in curPos; for example, 30000
                        // becomes 40000 and is sought on replay.
                        pressedKey = KeyEvent.KEYCODE_MEDIA_FAST_FORWARD;
                        isProgressBarSeek = false;
                        seekForward();
                    } else if (playbarFocus == playFocused) {
                        if (videoView != null) {
                            if (videoView.getPlayWhenReady()) {
                                // Both stored codes reach the toggling play/pause case when they
                                // are replayed.
                                pressedKey = KeyEvent.KEYCODE_MEDIA_PLAY;
                            } else {
                                pressedKey = KeyEvent.KEYCODE_MEDIA_PAUSE;
                            }
                        }
                    } else if (playbarFocus == rwndFocused) {
                        pressedKey = KeyEvent.KEYCODE_MEDIA_REWIND;
                        seekBackward();
                    } else if (playbarFocus == prevFocused) {
                        pressedKey = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
                    } else if (playbarFocus == closeCaptionFocused) {
                        if (Utilities.getBoolValueFromPrefs(actRef, "closecaption", "closecaption_onoff")) {
                            Utilities.saveBoolValueInPrefs(actRef, "closecaption", "closecaption_onoff", false);
                            ((ImageView) this.actRef.findViewById(R.id.closedcaption)).setImageResource(R.drawable.ic_closed_caption_black_42dp);
                            ((MediaPlayerActivity) this.actRef).closeCaption();
                        } else {
                            Utilities.saveBoolValueInPrefs(actRef, "closecaption", "closecaption_onoff", true);
                            ((MediaPlayerActivity) this.actRef).closeCaption();
                            ((ImageView) this.actRef.findViewById(R.id.closedcaption)).setImageResource(R.drawable.ic_closed_caption_enable);
                        }
                        // KEYCODE_CAPTIONS has no case in handleKeyPress, so replaying it reaches
                        // default and changes nothing; the toggle itself has already happened
                        // above.
                        pressedKey = KeyEvent.KEYCODE_CAPTIONS;
                    } else if (playbarFocus == skipIntroFocused) {
                        // skipIntro also sees isBuffering and stores the SKIP_BACKWARD tag, which
                        // updateProgressBar maps back to skipIntro; SKIP_FORWARD plays the same
                        // role for skip credit.
                        skipIntro(skipIntroDuration);
                        pressedKey = KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD;
                    } else if (playbarFocus == skipCreditFocused) {
                        skipCredit(skipCreditDuration);
                        pressedKey = KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD;
                    } else if (playbarFocus == trickPlayListFocused) {
                        if (trickPlayAdapter != null) {
                            trickPlayAdapter.notifyOnRemoteKeyPressHome(KeyEvent.KEYCODE_DPAD_CENTER);
                        }
                    }
                } else {
                    // Without buffering, the focused control acts immediately, though the seek and
                    // skip methods still defer while loading or while a seek is pending.
                    if (playbarFocus == nextFocused) {
                        // Only the action type is logged; no user data is added here.
                        Map log = new HashMap<String, String >();
                        log.put("type", "nextVideoButtonPressedOnPlayerUI");
                        Utilities.logUserAction(null, log);
                        ((MediaPlayerActivity) this.actRef).handleNextClick(false, false);//next button clicks
                    } else if (playbarFocus == fwdFocused) {
                        //centre forward
                        //handle seek forward of video if forward clicked
                        seekForward();
                        // The strip is reopened after the seek, so the thumbnail follows the new
                        // position held in currentDurationInMilliseconds.
                        if (GlobalObject.isTrickPlayAvailable) {
                            showHideTrickPlayUI(true);
                        }
                    } else if (playbarFocus == playFocused) {
                        //centre play
                        if (videoView == null)
                            videoView = ((MediaPlayerActivity) this.actRef).getVideoViewRef();
                        if (videoView != null) {
                            // Pausing highlights the play icon and resuming highlights pause, so
                            // the focused icon always offers the opposite action.
                            if (videoView.getPlayWhenReady()) {
                                videoView.setPlayWhenReady(false);
                                setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PLAY);//remove hover from pause button set on play button
                                Utilities.logMediaActions(this.actRef.getString(R.string.medialog7));
                            } else {
                                Utilities.logMediaActions(this.actRef.getString(R.string.medialog8));
                                videoView.setPlayWhenReady(true);
                                setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PAUSE);//remove hover from play button set on pause button
                            }
                        }
                    } else if (playbarFocus == rwndFocused) {
                        //centre rewind
                        //handle seek backward of video if backward clicked
                        seekBackward();
                        if (GlobalObject.isTrickPlayAvailable) {
                            showHideTrickPlayUI(true);
                        }
                    } else if (playbarFocus == prevFocused) {
                        Map log = new HashMap<String, String >();
                        log.put("type", "previousVideoButtonPressedOnPlayerUI");
                        Utilities.logUserAction(null, log);
                        //centre prev
                        //handle previous click button
                        ((MediaPlayerActivity) this.actRef).playPrevVideo(); // define in main activity..play previous video in playlist
                    } else if (playbarFocus == closeCaptionFocused) {
                        //set flag and call
                        if (Utilities.getBoolValueFromPrefs(actRef, "closecaption", "closecaption_onoff")) {
                            // The stored preference is flipped in both branches, and the icon and
                            // closeCaption call follow; the next removeFocus reads the same
                            // preference.
                            Utilities.saveBoolValueInPrefs(actRef, "closecaption", "closecaption_onoff", false);
                            ((ImageView) this.actRef.findViewById(R.id.closedcaption)).setImageResource(R.drawable.ic_closed_caption_black_42dp);
                            ((MediaPlayerActivity) this.actRef).closeCaption();
                        } else {
                            Utilities.saveBoolValueInPrefs(actRef, "closecaption", "closecaption_onoff", true);
                            //call
                            ((MediaPlayerActivity) this.actRef).closeCaption();
                            ((ImageView) this.actRef.findViewById(R.id.closedcaption)).setImageResource(R.drawable.ic_closed_caption_enable);
                        }
                        pressedKey = KeyEvent.KEYCODE_CAPTIONS;
                    } else if (playbarFocus == skipIntroFocused) {
                        // skipIntro may still defer if loading or a seek is pending, in which case
                        // it stores the tag itself.
                        skipIntro(skipIntroDuration);
                        pressedKey = KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD;
                    } else if (playbarFocus == skipCreditFocused) {
                        skipCredit(skipCreditDuration);
                        pressedKey = KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD;
                    } else if (playbarFocus == trickPlayListFocused) {
                        if (trickPlayAdapter != null) {
                            trickPlayAdapter.notifyOnRemoteKeyPressHome(KeyEvent.KEYCODE_DPAD_CENTER);
                        }
                    }
                }
                break;

            // Media play/pause keys toggle whichever control has focus; while buffering, the icon
            // is switched ahead of time to what the replayed toggle will produce.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (videoView == null)
                    videoView = ((MediaPlayerActivity) this.actRef).getVideoViewRef();
                if (videoView != null) {
                    if (isBuffering) {
                        isMediaKeyPressed = true;
                        pressedKey = keyCode;
                        if (videoView.getPlayWhenReady())
                            setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PLAY);
                        else
                            setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PAUSE);
                    } else {
                        if (videoView.getPlayWhenReady()) {
                            videoView.setPlayWhenReady(false);
                            setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PLAY);//remove hover from pause button set on play button
                            Utilities.logMediaActions(this.actRef.getString(R.string.medialog9));
                        } else {
                            videoView.setPlayWhenReady(true);
                            setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PAUSE);//remove hover from play button set on pause button
                            Utilities.logMediaActions(this.actRef.getString(R.string.medialog10));
                        }
                    }
                }
                break;

            case KeyEvent.KEYCODE_MEDIA_STOP:
                // While buffering, the stop is stored and reaches this case again on replay.
                if (isBuffering) {
                    isMediaKeyPressed = true;
                    pressedKey = keyCode;
                } else {
                    videoView.stop();
                }
                break;

            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_B:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_ESCAPE:
                // Back keys only hide the bar and leave focus and any deferred action as they are.
                hide();
                return 3;

            case KeyEvent.KEYCODE_MEDIA_NEXT:
                // Focus moves to next first, so the press shows on the bar even when it is
                // deferred.
                setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_NEXT);
                // && binds tighter than ||, so the press is deferred when loading, or when
                // buffering while paused; buffering while playing still calls handleNextClick at
                // once.
                if (isBuffering && !videoView.getPlayWhenReady() || isLoading) {
                    isMediaKeyPressed = true;
                    pressedKey = keyCode;
                } else {
                    if (this.actRef != null) {
                        //play next video
                        ((MediaPlayerActivity) this.actRef).handleNextClick(false, false);//next button clicks
                        Utilities.logMediaActions(this.actRef.getString(R.string.medialog11));
                    }
                }
                break;

            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                // The same deferral rule as for next applies here.
                if (isBuffering && !videoView.getPlayWhenReady() || isLoading) {
                    isMediaKeyPressed = true;
                    pressedKey = keyCode;
                } else {
                    ((MediaPlayerActivity) this.actRef).playPrevVideo(); // define in main activity..play previous video in playlist
                    Utilities.logMediaActions(this.actRef.getString(R.string.medialog12));
                }
                break;

            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_L1:
            case KeyEvent.KEYCODE_BUTTON_L2:
                // Rewind keys highlight the rewind button, unless this is a replayed length-bar
                // seek, in which case the flag is consumed here instead.
                if (!isProgressBarSeek)
                    setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_REWIND);
                else
                    isProgressBarSeek = false;
                seekBackward();
                if (GlobalObject.isTrickPlayAvailable) {
                    showHideTrickPlayUI(true);
                }
                //handle rewind click
                break;

            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_R1:
            case KeyEvent.KEYCODE_BUTTON_R2:
            case KeyEvent.KEYCODE_FORWARD:
                // Forward keys follow the same highlight rule as rewind; a replayed
                // KEYCODE_FORWARD seek is handled in updateProgressBar and does not reach this
                // case.
                if (!isProgressBarSeek)
                    setFocusOnPlaybar(KeyEvent.KEYCODE_FORWARD);
                else
                    isProgressBarSeek = false;
                seekForward();
                if (GlobalObject.isTrickPlayAvailable) {
                    showHideTrickPlayUI(true);
                }
                //handle key forward
                break;

            default:
                // Unhandled keys leave all state untouched.
                return 1;
        }
        return 0;
    }

    /*
    Update Playbar label and progressbars duration text
    */
    private void updatePlaybarStatus(long currentDuration, long totalDuration) {
        // Both times are in milliseconds; the seek methods pass their target here, so the labels
        // jump before the player arrives.
        totalDurationLabel.setText("" + Utilities.milliSecondsToTimer(totalDuration));
        currentDurationLabel.setText("" + Utilities.milliSecondsToTimer(currentDuration));

        // Updating progress bar
        int progress = (Utilities.getProgressPercentage(currentDuration, totalDuration));
        playbarProgressBar.setProgress(progress);

        // Kept for showHideTrickPlayUI, which chooses the thumbnail for this time.
        currentDurationInMilliseconds = currentDuration;
    }

    /*
    Sets the focus on the playbar button matching the key code.
     */
    private void setFocusOnPlaybar(int keyCode) {
        // removeFocus resets every icon first, so after this call at most one control is
        // highlighted.
        removeFocus();
        switch (keyCode) {
            //next
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                ((ImageView) this.actRef.findViewById(R.id.next)).setImageResource(R.drawable.next_hov);//next button drawable changes on focus
                playbarFocus = nextFocused;
                break;
            //prev
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                ((ImageView) this.actRef.findViewById(R.id.prev)).setImageResource(R.drawable.prev_hov);//prev button drawable changes on focus
                playbarFocus = prevFocused;
                break;
            //rewind
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            // L2 shares the rewind highlight with MEDIA_REWIND.
            case KeyEvent.KEYCODE_BUTTON_L2:
                ((ImageView) this.actRef.findViewById(R.id.rew)).setImageResource(R.drawable.backward_hov);//backward button drawable changes on focus
                playbarFocus = rwndFocused;
                break;
            //forward
            case KeyEvent.KEYCODE_BUTTON_R2:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_FORWARD:
                ((ImageView) this.actRef.findViewById(R.id.ffwd)).setImageResource(R.drawable.forward_hov);//forward button drawable changes on focus
                playbarFocus = fwdFocused;
                break;
            //play
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                // MEDIA_PLAY shows the highlighted play icon, meaning the player is now paused;
                // this case and MEDIA_PAUSE both close the strip.
                if (GlobalObject.isTrickPlayAvailable) {
                    showHideTrickPlayUI(false);
                }
                ((ImageView) this.actRef.findViewById(R.id.pause)).setImageResource(R.drawable.play_hov);//play button drawable changes on focus
                playbarFocus = playFocused;
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_A:
                // This case chooses the icon from the player's state and leaves the strip alone;
                // with no player reference, focus stays as it was and the icons stay as
                // removeFocus set them.
                if (videoView != null) {
                    if (videoView.getPlayWhenReady() || isLoading) {
                        ((ImageView) this.actRef.findViewById(R.id.pause)).setImageResource(R.drawable.pause_hov);//play button drawable changes on focus
                    } else {
                        ((ImageView) this.actRef.findViewById(R.id.pause)).setImageResource(R.drawable.play_hov);//play button drawable changes on focus
                    }
                    playbarFocus = playFocused;
                }
                break;
            //pause
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (GlobalObject.isTrickPlayAvailable) {
                    showHideTrickPlayUI(false);
                }
                ((ImageView) this.actRef.findViewById(R.id.pause)).setImageResource(R.drawable.pause_hov);//pause button drawable changes on focus
                playbarFocus = playFocused;
                break;

            case KeyEvent.KEYCODE_CAPTIONS:
                ((ImageView) this.actRef.findViewById(R.id.closedcaption)).setImageResource(R.drawable.ic_closed_caption_hover);//closed captions button drawable changes on focus
                playbarFocus = closeCaptionFocused;
                break;

            // The skip key codes are only tags for the skip intro and skip credit buttons, which
            // change their background rather than an image.
            case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
                ((Button) this.actRef.findViewById(R.id.skipintro)).setBackground(this.actRef.getResources().getDrawable(R.drawable.skip_button_selected));
                playbarFocus = skipIntroFocused;
                break;

            case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
                ((Button) this.actRef.findViewById(R.id.skipcredit)).setBackground(this.actRef.getResources().getDrawable(R.drawable.skip_button_selected));
                playbarFocus = skipCreditFocused;
                break;


            // Unknown codes keep playbarFocus but leave every control unhighlighted after
            // removeFocus.
            default:
                break;
        }
    }

    /*
     Checks for user press forward/rewind at the time if player is loading
     */
    public int isVideoSeeked() {
        // Returns the pending target in milliseconds while a seek is pending, else -1; seekPressed
        // is cleared by update and by updateProgressBar once playback moves.
        if (seekPressed)
            return curPos;
        else
            return -1;
    }

    /*
    Handler for seek backward by 10 seconds
     */
    private void seekBackward() {
        // Clamped at the start; for example, curPos 6000 gives -4000, which becomes 0.
        curPos = curPos - 10000; //decrease by 10 seconds
        if (curPos < 0) //check for 0th position
            curPos = 0;
        // While buffering, loading or waiting on an earlier seek, the move is only recorded, so
        // quick repeated presses keep moving curPos without a seek each time.
        if (isBuffering || isLoading || seekPressed) {
            isMediaKeyPressed = true;
            pressedKey = KeyEvent.KEYCODE_MEDIA_REWIND;
        } else {
            if (videoView != null)
                videoView.seekTo(curPos); //move seek to curPos
        }
        // Set in both paths, so a second seek made before playback moves is deferred.
        seekPressed = true;
        if (videoView != null)
            updatePlaybarStatus(curPos, videoView.getDuration());
    }

    /*
    Handler for seek forward by 10 seconds
     */
    private void seekForward() {
        if (videoView == null)
            videoView = ((MediaPlayerActivity) this.actRef).getVideoViewRef();
        curPos = (curPos + 10000); //increase by 10 seconds
        // Clamped to 10 seconds before the end; for example, with a duration of 60000, curPos
        // 55000 gives 65000, which becomes 50000, and a duration of 8000 gives -2000, which the
        // next check turns into 0.
        if (videoView != null && curPos >= videoView.getDuration()) //check for end of video
            curPos = (int) videoView.getDuration() - 10000; //10 seconds before the end
        if (curPos < 0) //check for 0th position
            curPos = 0;

        // The KEYCODE_FORWARD tag makes updateProgressBar seek straight to curPos on replay
        // instead of running this method again.
        if (isBuffering || isLoading || seekPressed) {
            isMediaKeyPressed = true;
            pressedKey = KeyEvent.KEYCODE_FORWARD;
        } else {
            if (videoView != null)
                videoView.seekTo(curPos); //move seek to curPos
        }

        seekPressed = true;
        if (videoView != null)
            updatePlaybarStatus(curPos, videoView.getDuration());
    }

    public void onActivityDestroy() {
        // The list is cleared and dropped, so vods is null until update runs again.
        if (vods != null) {
            vods.clear();
            vods = null;
        }
    }

    public boolean isSeekFocus() {
        // True only while the length bar has focus.
        if (playbarFocus == progressFocused) {
            return true;
        }
        return false;
    }

    private void skipIntro(int skipTime) {
        if (videoView == null)
            videoView = ((MediaPlayerActivity) this.actRef).getVideoViewRef();
        // skipTime is in seconds; the target replaces curPos only when the seek happens now.
        if (curPos < 0) //check for 0th position
            curPos = 0;
        if (isBuffering || isLoading || seekPressed) {
            isMediaKeyPressed = true;
            pressedKey = KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD;
        } else {
            if (videoView != null) {
                // For example, skipTime 95 gives 95000 ms.
                curPos = (skipTime * 1000); //seconds to milliseconds
                videoView.seekTo(curPos); //move seek to curPos
                // skipData will not show the intro button again until enableSkipsButtons resets
                // this flag.
                skipIntroNotPressed = false;
                skipIntro.setVisibility(View.GONE);
                PlayerMenu.hideFromSkipped();
                GlobalObject.defaultActionKey = "center";
                Map log = new HashMap<String, String >();
                log.put("type", "clickSkipIntro");
                Utilities.logUserAction(null, log);
            }
        }

        // A later seek is deferred until playback moves, even when this skip was itself deferred.
        seekPressed = true;
        if (videoView != null)
            updatePlaybarStatus(curPos, videoView.getDuration());
    }




    private void skipCredit(int skipTime) {
        if (videoView == null)
            videoView = ((MediaPlayerActivity) this.actRef).getVideoViewRef();
        if (curPos < 0) //check for 0th position
            curPos = 0;
        if (isBuffering || isLoading || seekPressed) {
            isMediaKeyPressed = true;
            pressedKey = KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD;
        } else {
            if (videoView != null) {
                // For example, skipTime 1200 gives 1199000 ms, one second short of the credit end
                // time.
                curPos = ((skipTime - 1) * 1000); //one second before the given time, in milliseconds
                videoView.seekTo(curPos); //move seek to curPos
                skipCredit.setVisibility(View.GONE);
                PlayerMenu.hideFromSkipped();
                GlobalObject.defaultActionKey = "center";
                Map log = new HashMap<String, String >();
                log.put("type", "clickEndCredit");
                Utilities.logUserAction(null, log);
            }
        }
        // Same pending-seek rule as in skipIntro.
        seekPressed = true;
        if (videoView != null)
            updatePlaybarStatus(curPos, videoView.getDuration());
    }

    @Override
    public void skipData(int currentDuration, int skipIntroStart, int introDuration, int skipCreditStart, int creditDuration) {
        // The two duration arguments are end times compared with currentDuration, and the skip
        // methods multiply them by 1000, so all of these values are handled as seconds.
        skipIntroDuration = introDuration;
        skipCreditDuration = creditDuration;
        // Length of the intro window; the button shows only when it is above 9. For example, start
        // 30 and end 90 give 60, shown from 30 through 90 inclusive, while start 30 and end 35
        // give 5 and it never shows.
        int newSkip = skipIntroDuration - skipIntroStart;
        if (GlobalObject.enableSkipIntroSetting) {
            if (skipIntroStart <= currentDuration && currentDuration <= skipIntroDuration) {
                if (newSkip > 9 && skipIntroNotPressed) {
                    if (skipIntro != null) {
                        skipIntro.setVisibility(View.VISIBLE);
                        if (!isSkipIntroDisplayEventLogged) {
                            // defaultActionKey is changed only on the first display; skipIntro and
                            // skipCredit set it back to center.
                            GlobalObject.defaultActionKey = "defaultAction";
                            Map log = new HashMap<String, String >();
                            log.put("type", "displayingSkipIntro");
                            Utilities.logUserAction(null, log);
                            isSkipIntroDisplayEventLogged = true;
                        }
                        // Only at the exact start second, and only with the playbar hidden, does
                        // the button take focus and PlayerMenu get notified, so this happens once
                        // per pass rather than on every call inside the window.
                        if (skipIntroStart == currentDuration && (((actRef.findViewById(R.id.playbar)).getVisibility() == View.INVISIBLE) || ((actRef.findViewById(R.id.playbar)).getVisibility() == View.GONE))) {
                            PlayerMenu.notifyUserForSkip();
                            setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD);
                        }
                    }
                }
            } else if (currentDuration > skipIntroDuration) {
                // Past the intro end the button hides and the flag is cleared, so it stays hidden
                // if playback goes back into the intro.
                if (skipIntro != null) {
                    skipIntro.setVisibility(View.GONE);
                    skipIntroNotPressed = false;
                }
            } else {
                // Before the intro start the button hides but the flag is kept, so it can still
                // appear later.
                if (skipIntro != null) {
                    skipIntro.setVisibility(View.GONE);
                }
            }
            // Unlike the intro window, the credit window excludes its end time.
            if (skipCreditStart <= currentDuration && currentDuration < skipCreditDuration) {
                if (skipCreditStart == currentDuration && (((actRef.findViewById(R.id.playbar)).getVisibility() == View.INVISIBLE) || ((actRef.findViewById(R.id.playbar)).getVisibility() == View.GONE))) {
                    if (skipCredit != null) {
                        PlayerMenu.notifyUserForSkip();
                        setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD);
                    }
                }
                // A credit start of 0 never shows the button.
                if (skipCredit != null && skipCreditStart != 0) {
                    skipCredit.setVisibility(View.VISIBLE);
                    if (!isSkipCreditDisplayEventLogged) {
                        Map log = new HashMap<String, String >();
                        log.put("type", "displayingEndCredit");
                        Utilities.logUserAction(null, log);
                        isSkipCreditDisplayEventLogged = true;
                    }
                }
            } else {
                if (skipCredit != null) {
                    skipCredit.setVisibility(View.GONE);
                }
            }
        } else {
            // With the setting off, both buttons are hidden on every call.
            if (skipIntro != null) {
                skipIntro.setVisibility(View.GONE);
            }
            if (skipCredit != null) {
                skipCredit.setVisibility(View.GONE);
            }
        }
    }

    public void enableSkipsButtons() {
        // Lets skipData show the intro button again after a skip or after the intro has passed.
        skipIntroNotPressed = true;
    }



    public void bindDataToTrickPlayAdapter(Boolean isTrickPlayAvbl, ArrayList<TrickPlayModel> arrayListTrickPlay1) {
        // The previous list is emptied before the field is replaced.
        if (!Utilities.checkEmptyorNullList(arrayListTrickPlay)) {
            arrayListTrickPlay.clear();
        }
        arrayListTrickPlay = arrayListTrickPlay1;
        if (call != null) {
            call.cancel();
            call = null;
        }
        // Requires a non-empty list, since get(0) throws otherwise; only the first thumbnail's URL
        // is requested, and its status decides availability for the whole list.
        call = GlobalObject.apiInterface.isTrickPlayUrlCorrect(arrayListTrickPlay1.get(0).getTrickPlayImage());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // On success the adapter is rebuilt with the current list, and the global flag
                // enables the trick-play paths in handleKeyPress.
                if (response.isSuccessful()) {
                    try {
                        if (!Utilities.checkEmptyorNullList(arrayListTrickPlay)) {
                            trickPlayAdapter = null;
                            trickPlayAdapter = new TrickPlayAdapter(actRef, arrayListTrickPlay, Playbar.this);
                            recyclerViewTrickPlay.setAdapter(trickPlayAdapter);
                            GlobalObject.isTrickPlayAvailable = true;
                        } else {
                            GlobalObject.isTrickPlayAvailable = false;
                            showHideTrickPlayUI(false);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // A non-2xx response turns trick play off everywhere and hides the strip.
                    GlobalObject.isTrickPlayAvailable = false;
                    showHideTrickPlayUI(false);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A network failure, including a call cancelled by a later bind, has the same
                // effect.
                GlobalObject.isTrickPlayAvailable = false;
                showHideTrickPlayUI(false);
            }
        });
    }

    public void showHideTrickPlayUI(boolean isShow) {
        if (isShow) {
            // Showing needs a non-empty list; with none, the call does nothing.
            if (arrayListTrickPlay!=null && arrayListTrickPlay.size()>0) {
                int visibility = layoutTrickPlayListContainer.getVisibility();
                if (visibility != View.VISIBLE) {
                    layoutTrickPlayListContainer.setVisibility(View.VISIBLE);
                }
                int trickplayListIndex = 0;
                int interval = 0;
                // A thumbnail is picked only after the first full second; before that the strip
                // opens without scrolling and the time label is left unchanged.
                if (currentDurationInMilliseconds > 999) {
                    try {
                        long currentTimeInSec = currentDurationInMilliseconds / 1000;
                        // pick the thumbnail at the current second, else the latest one before it
                        for (int i = 0; i < arrayListTrickPlay.size(); i++) {
                            // With intervals in ascending order, such as 0, 10, 20, 30, a position
                            // of 25000 ms gives 25 s and index 2 (20 s), and 20000 ms gives an
                            // exact match, also index 2.
                            int interval_temp = Integer.parseInt(arrayListTrickPlay.get(i).getTrickPlayInterval());
                            if (interval_temp == currentTimeInSec) {
                                trickplayListIndex = i;
                            } else if (interval_temp > interval && interval_temp < currentTimeInSec) {
                                interval = interval_temp;
                                trickplayListIndex = i;
                            }
                        }
                        // Index 0 skips scrolling and the adapter update, but the label below is
                        // still set from the first item.
                        if (trickplayListIndex != 0) { // do scroll
                            if (trickplayListIndex > 2 && trickplayListIndex < (arrayListTrickPlay.size() - 3)) {
                                recyclerViewTrickPlay.scrollToPosition(trickplayListIndex);
                            } else {
                                recyclerViewTrickPlay.scrollToPosition(trickplayListIndex);
                            }
                            // The adapter is told which row to highlight, then all rows are
                            // redrawn.
                            trickPlayAdapter.updateRowIndexFromOutSide(trickplayListIndex);
                            trickPlayAdapter.notifyDataSetChanged();
                        }
                        // Utilities.getTimeShot is given seconds here, while notifyOnRowItemScroll
                        // formats milliseconds with milliSecondsToTimer.
                        updateTrickPlayTimeShotText(Utilities.getTimeShot(Integer.parseInt(arrayListTrickPlay.get(trickplayListIndex).getTrickPlayInterval())));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        } else {
            // INVISIBLE keeps the container's space in the layout.
            if (layoutTrickPlayListContainer.getVisibility() != View.INVISIBLE) {
                layoutTrickPlayListContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updateTrickPlayTimeShotText(String timeS) {
        trickPlayTimeShot.setText("Time Shot: " + timeS);
    }

    @Override
    public void notifyOnRowItemScroll(int keyCode, int rowIndex) {
        if (!Utilities.checkEmptyorNullList(arrayListTrickPlay)) {
            // rowIndex is the newly focused row; its interval is turned into milliseconds, so
            // "120" gives 120000.
            int timeToSeek = Integer.parseInt(arrayListTrickPlay.get(rowIndex).getTrickPlayInterval()) * 1000;
            // Moving left means the previously highlighted row is rowIndex + 1, so both rows are
            // redrawn.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                trickPlayAdapter.updateRowIndexFromOutSide(rowIndex);
                trickPlayAdapter.notifyItemChanged(rowIndex + 1);
                // For middle rows the strip scrolls to two rows past the new one in the direction
                // of travel, keeping neighbours on screen; within three rows of either end it
                // scrolls to the row itself.
                if (rowIndex > 2 && rowIndex < (arrayListTrickPlay.size() - 3)) {
                    recyclerViewTrickPlay.scrollToPosition(rowIndex - 2);
                } else {
                    recyclerViewTrickPlay.scrollToPosition(rowIndex);
                }
                trickPlayAdapter.notifyItemChanged(rowIndex);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                trickPlayAdapter.updateRowIndexFromOutSide(rowIndex);
                // Moving right means the previously highlighted row is rowIndex - 1.
                trickPlayAdapter.notifyItemChanged(rowIndex - 1);
                if (rowIndex > 2 && rowIndex < (arrayListTrickPlay.size() - 3)) {
                    recyclerViewTrickPlay.scrollToPosition(rowIndex + 2);
                } else {
                    recyclerViewTrickPlay.scrollToPosition(rowIndex);
                }
                trickPlayAdapter.notifyItemChanged(rowIndex);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                // Select seeks to the thumbnail's time and closes the menu.
                trickPlayVideoSeek(timeToSeek);
                GlobalObject.defaultActionKey = "center";
                Map log = new HashMap<String, String >();
                log.put("type", "clickTrickplay");
                Utilities.logUserAction(null, log);
                PlayerMenu.hideFromSkipped();
            }
            // The label updates for every key, so moving along the strip shows each thumbnail's
            // time before one is chosen.
            String timeS = Utilities.milliSecondsToTimer(timeToSeek);
            updateTrickPlayTimeShotText(timeS);
        }
    }



    public void trickPlayVideoSeek(int time) {
        if (videoView == null)
            videoView = ((MediaPlayerActivity) this.actRef).getVideoViewRef();
        if (videoView != null) {
            // time is in milliseconds and is clamped like seekForward; for example, a duration of
            // 600000 turns 600000 into 590000.
            if (time >= videoView.getDuration()) //check for end of video
            {
                time = (int) videoView.getDuration() - 10000; //10 seconds before the end
            } else if (time < 0) {
                time = 0;
            }
        }

        // The KEYCODE_FORWARD tag makes the replay in updateProgressBar seek to curPos, which
        // holds this target.
        if (isBuffering || isLoading || seekPressed) {
            isMediaKeyPressed = true;
            pressedKey = KeyEvent.KEYCODE_FORWARD;
            curPos = time;
        } else {
            if (videoView != null) {
                videoView.seekTo(time); //move seek to curPos
                // curPos holds the target whether the seek is issued now or replayed later.
                curPos = time;
            }
        }

        // A later seek is deferred until playback moves, as in the other seek methods.
        seekPressed = true;
        if (videoView != null)
            updatePlaybarStatus(time, videoView.getDuration());
    }


    public boolean getTrickplayVisibility() {
        // Reports focus on the strip, not whether the strip is visible.
        return playbarFocus == trickPlayListFocused ? true : false;
    }

    public void downFromTrickplay() {
        // Moves focus back to play/pause, with its icon chosen from the player's state, and closes
        // the strip.
        setFocusOnPlaybar(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        showHideTrickPlayUI(false);
    }

    public void onActivityStop() {
    }
}
