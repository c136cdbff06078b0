/*
 * Holds one programme slot of a guide channel: its start and end times in milliseconds, its
 * descriptive fields and an event-type tag. Events are chained into a per-channel doubly linked
 * list through the previous and next links, which the builder sets after construction. The channel
 * position and selection flag are public and can change later; the other fields are fixed once
 * built.
 */
package tv.clasp.epg.domain;

public class EPGEvent {

    private final int uid, nodeID;
    private final EPGChannel channel;
    private final long start, end;
    private final String title,programUrl,description,ageRating,actionkey, video_url, eventType;
    public int channelPoistion;
    private EPGEvent previousEvent, nextEvent;
    /**
     * Read through isSelected; there is no setter, so callers write the field directly.
     */
    public boolean selected;

    public String getEventType()
    {
        return eventType;
    }

    public int getChannelPoistion() {
        return channelPoistion;
    }

    public String getVideo_url() {
        return video_url;
    }
    public String getDescription() {
        return description;
    }

    public String getAgeRating() {
        return ageRating;
    }

    public int getNodeID() {
        return nodeID;
    }

    public EPGEvent(EPGChannel channel, long start, long end, int nodeID,String actionkey,int uid,  String title, String description,String ageRating, String programUrl, String video_url, int channelPoistion, String eventType) {
        this.channel = channel;
        this.start = start;
        this.end = end;
        this.nodeID = nodeID;
        this.actionkey = actionkey;
        this.uid = uid;
        this.title = title;
        this.programUrl = programUrl;
        this.description = description;
        this.ageRating  = ageRating;
        this.video_url = video_url;
        this.channelPoistion = channelPoistion;
        this.eventType = eventType;

    }

    public EPGChannel getChannel() {
        return channel;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getTitle() {
        return title;
    }

    public String getProgramUrl() {
        return programUrl;
    }

    /**
     * Both bounds are inclusive: with start 1000 and end 2000, a clock reading of 2000 still
     * counts, so at the boundary between back-to-back events both report current.
     */
    public boolean isCurrent() {
        long now = System.currentTimeMillis();
        return (now >= start && now <= end);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setNextEvent(EPGEvent nextEvent) {
        this.nextEvent = nextEvent;
    }

    public EPGEvent getNextEvent() {
        return nextEvent;
    }

    public void setPreviousEvent(EPGEvent previousEvent) {
        this.previousEvent = previousEvent;
    }

    public EPGEvent getPreviousEvent() {
        return previousEvent;
    }

    public String getActionkey() {
        return actionkey;
    }

    public int getUid() {
        return uid;
    }
}
