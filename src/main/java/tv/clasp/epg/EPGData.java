/*
 * Read access to guide data by channel and event index, plus ways to add channels or look them up
 * by image URL or ID.
 */
package tv.clasp.epg;

import java.util.List;

import tv.clasp.epg.domain.EPGChannel;
import tv.clasp.epg.domain.EPGEvent;

public interface EPGData {
    List<EPGEvent> getEvents(int channelIndex);

    EPGEvent getEvent(int channelIndex, int eventIndex);

    EPGChannel getChannel(int postion);

    EPGChannel addNewChannel(String channelImageURL);

    int getChannelCount();

    boolean hasData();

    EPGChannel getOrCreateChannel(String channelID);
}
