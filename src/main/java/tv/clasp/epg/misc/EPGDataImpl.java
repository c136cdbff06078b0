package tv.clasp.epg.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.clasp.epg.EPGData;
import tv.clasp.epg.domain.EPGChannel;
import tv.clasp.epg.domain.EPGEvent;

/**
 * EPGData over a map of channels to their events. Channel indexes follow the map's iteration
 * order at construction, so a LinkedHashMap keeps the order it was built in.
 */
public class EPGDataImpl implements EPGData {

    private final List<EPGChannel> channels = new ArrayList<>();
    private final List<List<EPGEvent>> events = new ArrayList<>();

    public EPGDataImpl(Map<EPGChannel, List<EPGEvent>> data) {
        if (data != null) {
            for (Map.Entry<EPGChannel, List<EPGEvent>> entry : data.entrySet()) {
                channels.add(entry.getKey());
                events.add(entry.getValue() != null ? entry.getValue() : new ArrayList<EPGEvent>());
            }
        }
    }

    @Override
    public List<EPGEvent> getEvents(int channelIndex) {
        return events.get(channelIndex);
    }

    @Override
    public EPGEvent getEvent(int channelIndex, int eventIndex) {
        return events.get(channelIndex).get(eventIndex);
    }

    @Override
    public EPGChannel getChannel(int postion) {
        return channels.get(postion);
    }

    /**
     * Appends an empty channel whose image and name are both the given URL, numbered after the
     * last one and linked to it.
     */
    @Override
    public EPGChannel addNewChannel(String channelImageURL) {
        return append(new EPGChannel(channelImageURL, channelImageURL, channels.size(), ""));
    }

    @Override
    public int getChannelCount() {
        return channels.size();
    }

    @Override
    public boolean hasData() {
        return !channels.isEmpty();
    }

    /**
     * Looks the channel up by name; an unknown name gets a new empty channel with no image.
     */
    @Override
    public EPGChannel getOrCreateChannel(String channelID) {
        for (EPGChannel channel : channels) {
            if (channel.getName() != null && channel.getName().equals(channelID)) {
                return channel;
            }
        }
        return append(new EPGChannel(null, channelID, channels.size(), ""));
    }

    private EPGChannel append(EPGChannel channel) {
        if (!channels.isEmpty()) {
            EPGChannel last = channels.get(channels.size() - 1);
            last.setNextChannel(channel);
            channel.setPreviousChannel(last);
        }
        channels.add(channel);
        events.add(channel.getEvents());
        return channel;
    }
}
