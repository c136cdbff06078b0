package tv.clasp.epg.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the guide. Channels form a doubly linked list through previous and next, and each
 * keeps its own events in the order they were added.
 */
public class EPGChannel {

    private final String imageURL;
    private final String name;
    private final int channelID;
    private final String channelTitle;
    private final List<EPGEvent> events = new ArrayList<>();
    private EPGChannel previousChannel, nextChannel;

    /**
     * channelID is the channel's running number in the guide (0 for the first), not a server ID.
     */
    public EPGChannel(String imageURL, String name, int channelID, String channelTitle) {
        this.imageURL = imageURL;
        this.name = name;
        this.channelID = channelID;
        this.channelTitle = channelTitle;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getName() {
        return name;
    }

    public int getChannelID() {
        return channelID;
    }

    public List<EPGEvent> getEvents() {
        return events;
    }

    public EPGEvent addEvent(EPGEvent event) {
        events.add(event);
        return event;
    }

    /**
     * Sets one direction only; the caller must also set the matching previous link.
     */
    public void setNextChannel(EPGChannel nextChannel) {
        this.nextChannel = nextChannel;
    }

    public void setPreviousChannel(EPGChannel previousChannel) {
        this.previousChannel = previousChannel;
    }
}
