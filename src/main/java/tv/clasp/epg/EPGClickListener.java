/*
 * Callbacks the programme guide raises when a user clicks an event, a channel or the reset button,
 * so the host can react to each.
 */
package tv.clasp.epg;

import tv.clasp.epg.domain.EPGChannel;
import tv.clasp.epg.domain.EPGEvent;

/**
 * @interface of click listeners of the epg
 *
 */
public interface EPGClickListener {

    void onEventClicked(boolean expand, EPGEvent eventPrev, EPGEvent eventView, String event, boolean isLive, EPGChannel ch);

    void onResetButtonClicked();

    void onChannelClicked(int channelPostion, EPGChannel epgChannel);
}
