/*
 * Turns EPGData into a scrolling grid and two detail panels, and keeps three pieces of state in
 * step: the selected event, the event playing, and the viewport (first visible row and window
 * start). Every path that changes the selection (data load, recalculateAndRedraw, the D-pad keys,
 * channel change and play) goes through select, which moves the selection flag, scrolls the
 * viewport, refills the panels and asks for a redraw. onDraw only reads that state. Channel logos
 * load in the background into a cache, and each arrival triggers another draw; clearEPGImageCache
 * empties that cache and cancels pending loads.
 */
package tv.clasp.epg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import tv.clasp.epg.domain.EPGChannel;
import tv.clasp.epg.domain.EPGEvent;
import tv.clasp.util.Utilities;

/**
 * The programme guide: one row per channel, with its logo or name on the left, and its events as
 * boxes along a two-hour time axis. One event is selected at a time; the views handed in through
 * setCurrentEventView and setCurrentEvent_overlay always describe it. Separately the guide keeps
 * the event last handed to the click listener (the one playing). Everything is drawn in onDraw;
 * the view has no children.
 */
public class EPG extends ViewGroup {

    /**
     * 1,800,000 ms. The window start is always a multiple of it, and the time bar puts one tick at
     * each multiple.
     */
    private static final long HALF_HOUR = 30 * 60 * 1000L;
    /**
     * Time shown across the grid's width.
     */
    private static final long WINDOW_SPAN = 4 * HALF_HOUR;

    /**
     * Shared by the detail panels and the time-bar labels, and uses the default locale's AM/PM
     * text.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
    /**
     * Drawing objects made once and reused on every frame. rect is overwritten by each drawChannel
     * and drawEvent call, so it only holds the box being drawn at that moment.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();

    /**
     * Pixel sizes fixed in the constructor. The time grid starts at x = channelWidth, and rows are
     * rowHeight tall below a timeBarHeight strip.
     */
    private final int channelWidth, rowHeight, timeBarHeight, margin, padding, nowLineWidth;
    private final float eventTextSize, timeTextSize;

    private EPGData epgData;
    private EPGClickListener clickListener;
    /**
     * Only selectedEvent should have its selected flag set, so every change of selection clears
     * the old event's flag first.
     */
    private EPGEvent selectedEvent, playingEvent;
    /**
     * The window start is only ever set through floorToHalfHour, so it always sits on a half-hour
     * boundary.
     */
    private int firstVisibleRow = 0;
    private long windowStart = floorToHalfHour(System.currentTimeMillis());

    /**
     * Set by the two view setters. Each one may be null, and every use checks for null first.
     */
    private ImageView programImage, programImageOverlay, channelLogo;
    private TextView title, rating, time, description, nowPlaying;
    private TextView titleOverlay, ratingOverlay, timeOverlay, descriptionOverlay, nowPlayingOverlay, channelNumber;
    private ProgressBar progress, progressOverlay;
    /**
     * Playlist position of the guide's first channel, used for the channel numbers shown.
     */
    private int channelOffset = 0;

    /**
     * Keyed by logo URL. logoRequests makes sure each URL is requested once until the cache is
     * cleared, and logoTargets keeps the Glide targets so they can be cancelled. A URL whose load
     * fails stays in logoRequests, so it is not requested again until clearEPGImageCache runs.
     */
    private final Map<String, Bitmap> logoCache = new HashMap<>();
    private final Set<String> logoRequests = new HashSet<>();
    private final List<CustomTarget<Bitmap>> logoTargets = new ArrayList<>();

    public EPG(Context context) {
        this(context, null);
    }

    public EPG(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EPG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroup does not call onDraw by default, and this view draws everything in onDraw.
        setWillNotDraw(false);
        channelWidth = dp(160);
        rowHeight = dp(64);
        timeBarHeight = dp(36);
        margin = dp(2);
        padding = dp(8);
        nowLineWidth = dp(2);
        // Text sizes use sp, so they follow the user's font scale; the dp sizes do not.
        eventTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        timeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    private int dp(int value) {
        // Rounded to whole pixels. For example, dp(160) at density 2.0 gives 320.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    // ---------------------------------------------------------------- set-up

    /**
     * Replaces the guide data. The first channel with events is taken as the one playing (the
     * guide is built with the playing channel first), and its current event is selected.
     */
    public void setEPGData(EPGData epgData) {
        // Clears the flag on the old event, which may still be referenced by the caller or
        // reappear in the new data.
        if (selectedEvent != null) {
            selectedEvent.selected = false;
        }
        this.epgData = epgData;
        selectedEvent = null;
        playingEvent = null;
        firstVisibleRow = 0;
        windowStart = floorToHalfHour(System.currentTimeMillis());
        if (hasData()) {
            // Stops at the first channel with any event. getCurrentEvent falls back to an upcoming
            // or past event, so the playing event need not be on air.
            for (int i = 0; i < epgData.getChannelCount() && playingEvent == null; i++) {
                playingEvent = getCurrentEvent(i);
            }
        }
        if (playingEvent != null) {
            select(playingEvent);
            // Any exception from this call is swallowed, so it cannot stop the guide from showing.
            try {
                Utilities.firstliveTv_Log(playingEvent);
            } catch (Exception e) {
            }
        } else {
            // With no event to select, the panels are blanked and the guide still redraws, showing
            // "Loading guide..." when there is no data.
            updateEventViews();
            invalidate();
        }
    }

    public void setEPGClickListener(EPGClickListener epgClickListener) {
        this.clickListener = epgClickListener;
    }

    /**
     * Views of the full guide's detail panel; any of them may be null.
     */
    public void setCurrentEventView(ImageView programImage, TextView title, TextView rating, TextView time,
                                    TextView description, ProgressBar progress, TextView nowPlaying) {
        this.programImage = programImage;
        this.title = title;
        this.rating = rating;
        this.time = time;
        this.description = description;
        this.progress = progress;
        this.nowPlaying = nowPlaying;
        // Fills the newly given views straight away with the current selection.
        updateEventViews();
    }

    /**
     * Views of the small overlay, plus its channel logo and number. curPosition is the playlist
     * position of the guide's first channel; channel numbers count on from it, starting at 1.
     */
    public void setCurrentEvent_overlay(ImageView programImage, TextView title, TextView rating, TextView time,
                                        TextView description, ProgressBar progress, TextView nowPlaying,
                                        ImageView channelLogo, TextView channelNumber, int curPosition) {
        this.programImageOverlay = programImage;
        this.titleOverlay = title;
        this.ratingOverlay = rating;
        this.timeOverlay = time;
        this.descriptionOverlay = description;
        this.progressOverlay = progress;
        this.nowPlayingOverlay = nowPlaying;
        this.channelLogo = channelLogo;
        this.channelNumber = channelNumber;
        this.channelOffset = curPosition;
        updateEventViews();
    }

    public EPGEvent getSelectedEvent() {
        return selectedEvent;
    }

    // ---------------------------------------------------------------- selection

    /**
     * Selects event and redraws. A null event goes back to the playing channel's current event
     * and the time window back to now, as does resetTimeWindow for any event. An event that is on
     * air on the playing channel also becomes the playing event (a programme change).
     */
    public void recalculateAndRedraw(EPGEvent event, boolean resetTimeWindow) {
        // Without data there is nothing to select, so the view only redraws the loading text.
        if (!hasData()) {
            invalidate();
            return;
        }
        EPGEvent target = event;
        if (target == null) {
            target = playingEvent;
            // The playing event is kept while it is still on air. Otherwise its channel's current
            // event is looked up, or channel 0's when nothing is playing.
            if (target == null || !target.isCurrent()) {
                // A playing channel missing from the data gives -1, which Math.max turns into row
                // 0. Channel 0's event is then selected, but it does not replace the playing
                // event, because it is on another channel.
                int index = target != null ? indexOfChannel(target.getChannel()) : 0;
                EPGEvent current = getCurrentEvent(Math.max(index, 0));
                if (current != null) {
                    if (playingEvent == null || current.getChannel() == playingEvent.getChannel()) {
                        playingEvent = current;
                    }
                    target = current;
                }
            }
            // The null case always snaps the window back to now, whatever the caller passed.
            resetTimeWindow = true;
        } else if (playingEvent != null && target.getChannel() == playingEvent.getChannel() && target.isCurrent()) {
            playingEvent = target;
        }
        if (resetTimeWindow) {
            windowStart = floorToHalfHour(System.currentTimeMillis());
        }
        if (target != null) {
            select(target);
        } else {
            invalidate();
        }
    }

    /**
     * Redraws with fresh panels, for example so "Coming Up" turns into "Now Playing" as time
     * passes.
     */
    public void redraw() {
        updateEventViews();
        invalidate();
    }

    /**
     * Refreshes the progress bars: how far the selected event has run, in percent.
     */
    public void updateProgress() {
        int value = progressOf(selectedEvent);
        if (progress != null) {
            // The maximum is set every time, so the percent from progressOf fits whatever maximum
            // the layout gave the bar.
            progress.setMax(100);
            progress.setProgress(value);
        }
        if (progressOverlay != null) {
            progressOverlay.setMax(100);
            progressOverlay.setProgress(value);
        }
    }

    /**
     * D-pad keys of the full guide: left and right move along the channel, up and down move to
     * the neighbouring channel's event at the same time, centre or enter plays the selection.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!hasData() || selectedEvent == null) {
            return super.onKeyUp(keyCode, event);
        }
        // This is -1 when the selected event's channel is not in the current data.
        int row = indexOfChannel(selectedEvent.getChannel());
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                List<EPGEvent> events = row >= 0 ? epgData.getEvents(row) : null;
                if (events != null) {
                    // indexOf uses equals. If the selection is not in the row, it gives -1: RIGHT
                    // then selects the row's first event, and LEFT does nothing.
                    int index = events.indexOf(selectedEvent) + (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1);
                    if (index >= 0 && index < events.size()) {
                        select(events.get(index));
                    }
                }
                // The key counts as handled even at either end of the row.
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                int step = keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1;
                long now = System.currentTimeMillis();
                // Now, clamped into the selected event's span. For a 20:00–21:00 selection: at
                // 19:30 this gives 20:00, at 20:15 it gives 20:15, and at 21:30 it gives
                // 20:59:59.999.
                long at = Math.max(selectedEvent.getStart(), Math.min(now, selectedEvent.getEnd() - 1));
                // There is no wrap-around. getEventAt returns something for any channel with
                // events, so this stops at the nearest such channel. When row is -1, UP does
                // nothing and DOWN starts from row 0.
                for (int i = row + step; i >= 0 && i < epgData.getChannelCount(); i += step) {
                    EPGEvent target = getEventAt(i, at);
                    if (target != null) {
                        select(target);
                        break;
                    }
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                loadSelectedEvent();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Moves the selection to the current event of the next channel (up) or the previous one
     * (down), wrapping around and skipping channels without events. With loadImmediate it is
     * played at once; otherwise the caller plays it later through loadSelectedEvent.
     */
    public void selectEvent_channelChange(boolean up, boolean loadImmediate) {
        if (!hasData()) {
            return;
        }
        int count = epgData.getChannelCount();
        // A selection whose channel is not in the data counts from row 0.
        int from = selectedEvent != null ? Math.max(indexOfChannel(selectedEvent.getChannel()), 0) : 0;
        int step = up ? 1 : -1;
        for (int i = 1; i <= count; i++) {
            // The double modulo keeps the index non-negative. With count 5, from 0 and step -1,
            // the first try is (-1 % 5 + 5) % 5 = 4. The last try (i = count) lands back on from
            // itself.
            int index = ((from + step * i) % count + count) % count;
            EPGEvent target = getCurrentEvent(index);
            if (target != null) {
                select(target);
                break;
            }
        }
        if (loadImmediate) {
            // This runs even when no other channel was found. loadSelectedEvent returns at once if
            // nothing is selected.
            loadSelectedEvent();
        }
    }

    /**
     * Plays the selected event's channel through the click listener. A selection that is not on
     * air plays its channel's current event instead and is reported as not playable. The listener
     * gets the event that was playing before (null on the first call) and the one now playing.
     */
    public void loadSelectedEvent() {
        if (selectedEvent == null) {
            return;
        }
        boolean onAir = selectedEvent.isCurrent();
        EPGEvent toPlay = selectedEvent;
        if (!onAir) {
            // If the channel is not in the data, the index is -1 and getEventAt gives null, so the
            // selection itself is played.
            EPGEvent current = getCurrentEvent(indexOfChannel(selectedEvent.getChannel()));
            if (current != null) {
                toPlay = current;
            }
        }
        String videoUrl = toPlay.getVideo_url();
        if (TextUtils.isEmpty(videoUrl)) {
            // Filler events carry no address; any other event of the channel has the stream's.
            for (EPGEvent other : toPlay.getChannel().getEvents()) {
                if (!TextUtils.isEmpty(other.getVideo_url())) {
                    videoUrl = other.getVideo_url();
                    break;
                }
            }
        }
        // Depends on the original selection being on air. The isCurrent flag passed to the
        // listener comes from toPlay, so it can be true while playable is false.
        boolean playable = onAir && !TextUtils.isEmpty(videoUrl);
        // Read before playingEvent is overwritten, so the listener learns which event was playing
        // before.
        EPGEvent previous = playingEvent;
        playingEvent = toPlay;
        // Moves the highlight onto what is actually played, which may be the channel's current
        // event instead of the choice.
        select(toPlay);
        if (clickListener != null) {
            clickListener.onEventClicked(playable, previous, toPlay, videoUrl, toPlay.isCurrent(), toPlay.getChannel());
        }
    }

    /**
     * Drops the channel logos held for drawing and cancels their pending loads.
     */
    public void clearEPGImageCache() {
        for (CustomTarget<Bitmap> target : logoTargets) {
            try {
                // Cleared through the application context, the same one requestLogo loads with.
                // Failures are ignored.
                Glide.with(getContext().getApplicationContext()).clear(target);
            } catch (Exception e) {
            }
        }
        logoTargets.clear();
        // Emptying the request set lets the next draw request every logo again.
        logoRequests.clear();
        logoCache.clear();
    }

    /**
     * The event must not be null, because its flag is set without a check. Every caller checks
     * before calling.
     */
    private void select(EPGEvent event) {
        if (selectedEvent != null) {
            selectedEvent.selected = false;
        }
        selectedEvent = event;
        event.selected = true;
        // The viewport is updated before invalidate, so the next frame shows the new selection in
        // view.
        scrollTo(event);
        updateEventViews();
        invalidate();
    }

    /**
     * Keeps the event's row on screen and moves the time window to the event's start when none
     * of it is in view.
     */
    private void scrollTo(EPGEvent event) {
        int row = indexOfChannel(event.getChannel());
        int rows = visibleRows();
        if (row >= 0) {
            if (row < firstVisibleRow) {
                firstVisibleRow = row;
            } else if (row >= firstVisibleRow + rows) {
                // For example, with 5 visible rows, firstVisibleRow 0 and row 7, the top becomes 3
                // and rows 3 to 7 are shown.
                firstVisibleRow = row - rows + 1;
            }
        }
        // This only moves the window when the event does not overlap it at all, so a partly
        // visible event leaves it alone.
        if (event.getEnd() <= windowStart || event.getStart() >= windowStart + WINDOW_SPAN) {
            // An event on air puts the window at the current half hour. Any other event puts it at
            // its own start: an event at 14:10 gives a 14:00–16:00 window.
            windowStart = floorToHalfHour(Math.max(event.getStart(), event.isCurrent() ? System.currentTimeMillis() : 0));
        }
    }

    private boolean hasData() {
        return epgData != null && epgData.hasData();
    }

    private int indexOfChannel(EPGChannel channel) {
        for (int i = 0; epgData != null && i < epgData.getChannelCount(); i++) {
            // Matches by identity, so the channel object must come from the same EPGData.
            if (epgData.getChannel(i) == channel) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The channel's event on air now, else its first one still to come, else its last one.
     */
    private EPGEvent getCurrentEvent(int channelIndex) {
        return getEventAt(channelIndex, System.currentTimeMillis());
    }

    /**
     * epgData must be set. An out-of-range index or an empty channel gives null.
     */
    private EPGEvent getEventAt(int channelIndex, long at) {
        if (channelIndex < 0 || channelIndex >= epgData.getChannelCount()) {
            return null;
        }
        List<EPGEvent> events = epgData.getEvents(channelIndex);
        if (events == null || events.isEmpty()) {
            return null;
        }
        for (EPGEvent event : events) {
            // The range is half-open. When one event ends at 20:00 and the next starts then, 20:00
            // picks the later one.
            if (event.getStart() <= at && at < event.getEnd()) {
                return event;
            }
        }
        // Goes in list order, so this is the earliest future event only if the events are sorted
        // by start.
        for (EPGEvent event : events) {
            if (event.getStart() > at) {
                return event;
            }
        }
        // Every event has ended, so the newest one is used.
        return events.get(events.size() - 1);
    }

    // ---------------------------------------------------------------- detail views

    private void updateEventViews() {
        EPGEvent event = selectedEvent;
        String titleText = event != null ? event.getTitle() : "";
        String ratingText = event != null ? event.getAgeRating() : "";
        // For example, "8:00 PM - 9:00 PM", built with the shared formatter.
        String timeText = event != null ? timeFormat.format(event.getStart()) + " - " + timeFormat.format(event.getEnd()) : "";
        String descriptionText = event != null ? event.getDescription() : "";
        // The state text is worked out against the clock at the moment the panels are filled, so
        // it only changes when the panels are refreshed.
        String stateText = event == null ? "" : event.isCurrent() ? "Now Playing"
                : event.getStart() > System.currentTimeMillis() ? "Coming Up" : "Ended";
        String imageUrl = event != null ? event.getProgramUrl() : null;

        setText(title, titleText);
        setText(rating, ratingText);
        setText(time, timeText);
        setText(description, descriptionText);
        setText(nowPlaying, stateText);
        loadImage(programImage, imageUrl);

        setText(titleOverlay, titleText);
        setText(ratingOverlay, ratingText);
        setText(timeOverlay, timeText);
        setText(descriptionOverlay, descriptionText);
        setText(nowPlayingOverlay, stateText);
        loadImage(programImageOverlay, imageUrl);

        EPGChannel channel = event != null ? event.getChannel() : null;
        loadImage(channelLogo, channel != null ? channel.getImageURL() : null);
        if (channelNumber != null) {
            if (channel != null) {
                // Numbers wrap past the last channel. With offset 3, channel ID 4 and 6 channels,
                // total is 6 and the text is (3 + 4) % 6 + 1 = 2. Taking the larger of count and
                // ID + 1 keeps the result at least ID + 1 when the ID exceeds the count.
                int total = Math.max(epgData.getChannelCount(), channel.getChannelID() + 1);
                channelNumber.setText(String.valueOf((channelOffset + channel.getChannelID()) % total + 1));
            } else {
                channelNumber.setText("");
            }
        }
        updateProgress();
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            // A null value shows as empty text, not the string "null".
            view.setText(text != null ? text : "");
        }
    }

    private void loadImage(ImageView view, String url) {
        if (view == null) {
            return;
        }
        try {
            // Without a URL, any pending load is cancelled and the image removed, so the previous
            // programme's picture does not stay up.
            if (TextUtils.isEmpty(url)) {
                Glide.with(getContext()).clear(view);
                view.setImageDrawable(null);
            } else {
                Glide.with(getContext()).load(url).into(view);
            }
        } catch (Exception e) {
            // Glide refuses loads for a destroyed activity.
        }
    }

    private static int progressOf(EPGEvent event) {
        // A zero or negative length gives 0, which also rules out dividing by zero below.
        if (event == null || event.getEnd() <= event.getStart()) {
            return 0;
        }
        long now = System.currentTimeMillis();
        if (now <= event.getStart()) {
            return 0;
        }
        if (now >= event.getEnd()) {
            return 100;
        }
        // Multiplying before dividing keeps integer precision. For 20:00–21:00 at 20:15, this
        // gives 15 × 100 / 60 = 25.
        return (int) ((now - event.getStart()) * 100 / (event.getEnd() - event.getStart()));
    }

    // ---------------------------------------------------------------- layout and drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under wrap_content the view asks for at least the time bar plus one row.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(timeBarHeight + rowHeight, heightMeasureSpec));
    }

    /**
     * ViewGroup requires onLayout, but there are no children to place.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // No children: everything is drawn.
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new height changes visibleRows, so the view scrolls again to keep the selection on
        // screen.
        if (selectedEvent != null) {
            scrollTo(selectedEvent);
        }
    }

    private int visibleRows() {
        int height = getHeight() - timeBarHeight;
        // Only whole rows count, and at least one, even when the view is shorter than a row. A
        // grid 200dp high holds 3 rows of 64dp.
        return Math.max(1, height / rowHeight);
    }

    private float xOf(long millis) {
        int gridWidth = getWidth() - channelWidth;
        // A linear map from windowStart to x = channelWidth, and from the window's end to the
        // right edge. With a width of 1920 and a channelWidth of 320, one hour in gives 320 + 800
        // = 1120. Earlier times fall left of the grid.
        return channelWidth + (millis - windowStart) * (float) gridWidth / WINDOW_SPAN;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth(), height = getHeight();
        canvas.drawColor(Color.argb(230, 16, 20, 24));
        if (!hasData()) {
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(eventTextSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("Loading guide...", width / 2f, height / 2f, textPaint);
            // textPaint is shared, and the other text drawing expects left alignment, so the
            // alignment is restored.
            textPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        long windowEnd = windowStart + WINDOW_SPAN;
        drawTimeBar(canvas, width, windowEnd);

        int rows = visibleRows();
        // Draws from the top visible row, stopping at the last channel or the last row that fits,
        // whichever comes first.
        for (int row = firstVisibleRow; row < epgData.getChannelCount() && row < firstVisibleRow + rows; row++) {
            float top = timeBarHeight + (row - firstVisibleRow) * rowHeight;
            drawChannel(canvas, epgData.getChannel(row), top);
            List<EPGEvent> events = epgData.getEvents(row);
            if (events == null) {
                continue;
            }
            for (EPGEvent event : events) {
                // Only events that overlap the window are drawn.
                if (event.getEnd() <= windowStart || event.getStart() >= windowEnd) {
                    continue;
                }
                drawEvent(canvas, event, top, windowEnd);
            }
        }

        long now = System.currentTimeMillis();
        // The red now-line is drawn only while the current time falls inside the window. It starts
        // halfway down the time bar.
        if (now >= windowStart && now < windowEnd) {
            float x = xOf(now);
            paint.setColor(Color.rgb(229, 57, 53));
            paint.setStrokeWidth(nowLineWidth);
            canvas.drawLine(x, timeBarHeight / 2f, x, height, paint);
        }
    }

    private void drawTimeBar(Canvas canvas, int width, long windowEnd) {
        paint.setColor(Color.rgb(32, 38, 46));
        canvas.drawRect(0, 0, width, timeBarHeight, paint);
        textPaint.setColor(Color.LTGRAY);
        textPaint.setTextSize(timeTextSize);
        // ascent is negative, so this centres the text vertically in the bar.
        float baseline = (timeBarHeight - textPaint.ascent() - textPaint.descent()) / 2f;
        canvas.drawText(new SimpleDateFormat("EEE d MMM", Locale.getDefault()).format(windowStart), padding, baseline, textPaint);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1);
        // Draws four ticks, at windowStart and then every half hour, each labelled just to its
        // right.
        for (long t = windowStart; t < windowEnd; t += HALF_HOUR) {
            float x = xOf(t);
            canvas.drawLine(x, timeBarHeight - margin * 3, x, timeBarHeight, paint);
            canvas.drawText(timeFormat.format(t), x + padding / 2f, baseline, textPaint);
        }
    }

    private void drawChannel(Canvas canvas, EPGChannel channel, float top) {
        rect.set(margin, top + margin, channelWidth - margin, top + rowHeight - margin);
        // The playing channel's name cell gets a lighter background.
        boolean playing = playingEvent != null && playingEvent.getChannel() == channel;
        paint.setColor(playing ? Color.rgb(45, 60, 80) : Color.rgb(28, 34, 42));
        canvas.drawRect(rect, paint);

        String url = channel.getImageURL();
        Bitmap logo = url != null ? logoCache.get(url) : null;
        // A bitmap already recycled is skipped, so the cell falls back to the channel name.
        if (logo != null && !logo.isRecycled()) {
            // Fits the logo inside the cell, less its padding, keeping its aspect ratio. It may
            // scale up as well as down.
            float scale = Math.min((rect.width() - 2 * padding) / logo.getWidth(), (rect.height() - 2 * padding) / logo.getHeight());
            float w = logo.getWidth() * scale, h = logo.getHeight() * scale;
            float left = rect.centerX() - w / 2, logoTop = rect.centerY() - h / 2;
            srcRect.set(0, 0, logo.getWidth(), logo.getHeight());
            dstRect.set(left, logoTop, left + w, logoTop + h);
            canvas.drawBitmap(logo, srcRect, dstRect, paint);
            return;
        }
        // Until the logo arrives, the channel name is drawn. requestLogo starts a load only once
        // per URL.
        requestLogo(url);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(eventTextSize);
        drawFittedText(canvas, channel.getName(), rect);
    }

    private void drawEvent(Canvas canvas, EPGEvent event, float top, long windowEnd) {
        // Event edges are clipped to the window before being mapped to x.
        float left = xOf(Math.max(event.getStart(), windowStart));
        float right = xOf(Math.min(event.getEnd(), windowEnd));
        rect.set(left + margin, top + margin, right - margin, top + rowHeight - margin);
        // An event only a few pixels wide has no width left once the margins are taken off, so it
        // is not drawn.
        if (rect.width() <= 0) {
            return;
        }
        // The selected event is amber with black text; an event on air is lighter than the rest.
        if (event == selectedEvent) {
            paint.setColor(Color.rgb(245, 166, 35));
        } else if (event.isCurrent()) {
            paint.setColor(Color.rgb(52, 64, 78));
        } else {
            paint.setColor(Color.rgb(36, 43, 52));
        }
        canvas.drawRect(rect, paint);
        textPaint.setColor(event == selectedEvent ? Color.BLACK : Color.WHITE);
        textPaint.setTextSize(eventTextSize);
        drawFittedText(canvas, event.getTitle(), rect);
    }

    /**
     * Draws text left-aligned and vertically centred in area, cut with an ellipsis to fit.
     */
    private void drawFittedText(Canvas canvas, String text, RectF area) {
        float available = area.width() - 2 * padding;
        // Nothing is drawn when the text is null or the area is narrower than its padding.
        if (text == null || available <= 0) {
            return;
        }
        CharSequence fitted = TextUtils.ellipsize(text, textPaint, available, TextUtils.TruncateAt.END);
        // ascent is negative, so the text's middle lands on the area's centre line.
        float baseline = area.centerY() - (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText(fitted, 0, fitted.length(), area.left + padding, baseline, textPaint);
    }

    private void requestLogo(final String url) {
        if (TextUtils.isEmpty(url) || logoRequests.contains(url)) {
            return;
        }
        logoRequests.add(url);
        // Sized to one channel cell, so Glide can decode a smaller bitmap.
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>(channelWidth, rowHeight) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                logoCache.put(url, resource);
                // Triggers the redraw in which drawChannel finds the cached logo.
                invalidate();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Glide may reuse the bitmap once it is cleared, so it must no longer be drawn.
                logoCache.remove(url);
            }
        };
        logoTargets.add(target);
        try {
            // Loads with the application context, so they are not tied to an activity's lifecycle.
            // They are cancelled only by clearEPGImageCache.
            Glide.with(getContext().getApplicationContext()).asBitmap().load(url).into(target);
        } catch (Exception e) {
        }
    }

    private static long floorToHalfHour(long millis) {
        // Counts from the epoch. For example, 10:47:12 UTC becomes 10:30:00 UTC.
        return millis - millis % HALF_HOUR;
    }
}
