/*
 * Turns raw per-channel schedule data into guide channels and their events. getChannleData walks
 * the channel map, builds a channel for each key and links it to the channel before it. It then
 * picks one of two event builders by the element type of the entry's list. Both builders convert
 * each item to an event, drop stale ones, insert a placeholder wherever consecutive times do not
 * meet, and chain the results into a linked list. Failures are swallowed and the affected item or
 * entry is skipped, so the result holds only what could be built.
 */
package tv.clasp.epg.misc;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import tv.clasp.dto.Object_data;
import tv.clasp.epg.domain.EPGChannel;
import tv.clasp.epg.domain.EPGEvent;
import tv.clasp.epg.model.Entity;
import tv.clasp.epg.model.Epg;
import tv.clasp.epg.model.Image;
import tv.clasp.epg.model.Properties;
import tv.clasp.util.Utilities;

/**
 * Util class to create the channel data
 *
 */
public class GetChannelDataService {

    /**
     * Returns channels in the iteration order of channelData, which the LinkedHashMap preserves.
     * channelPosition selects the Object_data entry that supplies the image, title and stream URL,
     * and it rotates per channel: with three map entries and a starting position of 2, the first
     * channel reads objects[2] and the next ones read objects[0] and objects[1].
     */
    public static Map<EPGChannel, List<EPGEvent>> getChannleData(HashMap<String, Object> channelData, ArrayList<Object_data> objects, int channelPosition) {
        Map<EPGChannel, List<EPGEvent>> channels = new LinkedHashMap<>();
        long currentTime = System.currentTimeMillis();
        EPGChannel epgChannel = null;
        int k = 0;

        for (Map.Entry<String, Object> entry : channelData.entrySet()) {
            final String channelImageURL;
            final String channelID;
            try {
                channelImageURL = objects.get(channelPosition).banner_imageUrl;
                channelID = entry.getKey().toString();
            } catch (Exception e) { continue; }
            try {
                final String channelTitle = objects.get(channelPosition).imageUrl;
                EPGChannel channel = new EPGChannel(channelImageURL, channelID, k, channelTitle);
                if (epgChannel != null) {
                    epgChannel.setNextChannel(channel);
                    channel.setPreviousChannel(epgChannel);
                }

                // Only a non-empty list whose first element is Entity or Epg yields events. Any
                // other value leaves the channel out of the map, yet the channel is still linked
                // and becomes the predecessor of the next one.
                if (entry.getValue() instanceof List<?> && !((List<?>) entry.getValue()).isEmpty() && ((List) entry.getValue()).get(0) instanceof Entity) {
                    List<EPGEvent> events = createEvents(channel, currentTime, (List<Entity>) entry.getValue(),
                            Utilities.replaceWURLMacros(objects.get(channelPosition).url), objects.get(channelPosition));
                    channels.put(channel, events);
                } else if (entry.getValue() instanceof List<?> && !((List<?>) entry.getValue()).isEmpty() && ((List) entry.getValue()).get(0) instanceof Epg) {
                    List<EPGEvent> events = createEvents_FTI(channel, currentTime, (List<Epg>) entry.getValue(), Utilities.replaceVastTagURL(objects.get(channelPosition).url, objects.get(channelPosition), true));
                    channels.put(channel, events);
                }
                // The wrap compares against the size of channelData, not of objects, so positions
                // run from 0 to the channel count minus one.
                channelPosition++;
                try {
                    if (channelPosition > channelData.size() - 1)
                        channelPosition = 0;
                } catch (Exception e){}
                epgChannel = channel;
            } catch (Exception e) {}
            // the channel number advances even when building this channel failed
            k++;
        }
        return channels;
    }

    /**
     * Builds events from Epg items whose start is in epoch seconds and whose duration is in
     * seconds. Items starting more than two hours (7,200,000 ms) before currentTime are dropped:
     * with currentTime 10,000,000, anything starting before 2,800,000 is skipped and never becomes
     * the previous event.
     */
    private static List<EPGEvent> createEvents_FTI(EPGChannel channel, long currentTime, List<Epg> channelEpgs, String wurl_url) {
        List<EPGEvent> eventsFTI = new ArrayList<>();
        EPGEvent previousEventFTI = null;
        for (int i = 0; i < channelEpgs.size(); i++) {
            Epg itemFTI = channelEpgs.get(i);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");

            // Get time data
            long eventStartFTI ;
            long eventEndFTI ;
            try {
                eventStartFTI = itemFTI.getStartTime() * 1000L;
                eventEndFTI = eventStartFTI +itemFTI.getDuration() * 1000;
                if (eventStartFTI < currentTime - 2 * 60*60 * 1000)
                    continue;
                if (itemFTI == null){
                    continue;
                }
                int nodeID = itemFTI.getId();
                String actionkey = itemFTI.getActionkey();
                int uid = itemFTI.getUid();
                String title = itemFTI.getTitle();
                String description = itemFTI.getDescription();
                String rating = itemFTI.getRating();
                String programUrl = itemFTI.getImage();
                int channelNo = channel.getChannelID();
                EPGEvent epgEventFTI = new EPGEvent(channel, eventStartFTI, eventEndFTI, nodeID, actionkey, uid, title, description,rating, programUrl, wurl_url, channelNo, "publica");

                // A placeholder is inserted whenever the previous end differs from this start, not
                // only for gaps. It spans from the previous end to this start and carries zero
                // IDs, an empty action key and position 0.
                if (previousEventFTI != null) {
                    if (previousEventFTI.getEnd() != epgEventFTI.getStart()) {
                        try {
                            EPGEvent blankEventFTI = new EPGEvent(channel, previousEventFTI.getEnd(), epgEventFTI.getStart(), 0, "", 0, "No Broadcast Avaialable", "No programs available. Please wait for the next program.\nSorry fot the inconvenience", "", "http://static.cdn.example/files/images/iptv/nobroadcast.jpg", "", 0, "publica");
                            previousEventFTI.setNextEvent(blankEventFTI);
                            blankEventFTI.setPreviousEvent(previousEventFTI);
                            try {
                                eventsFTI.add(blankEventFTI);
                                channel.addEvent(blankEventFTI);
                                previousEventFTI = blankEventFTI;
                            } catch (Exception e) {
                                previousEventFTI = blankEventFTI;
                                // If storing the placeholder fails, it still becomes the previous
                                // event, but the real item is dropped.
                                continue;
                            }
                        } catch (Exception e) {
                            // If building or linking the placeholder fails, the real item is
                            // dropped and the previous event stays as it was.
                            continue;
                        }
                    }
                        try{
                        previousEventFTI.setNextEvent(epgEventFTI);
                        epgEventFTI.setPreviousEvent(previousEventFTI);
                        } catch (Exception e) {
                            continue;
                        }
                }

                // A failed add is ignored, yet the event still becomes the previous one, so it
                // stays reachable through the links even if it is missing from the list.
                try {
                    eventsFTI.add(epgEventFTI);
                    channel.addEvent(epgEventFTI);
                } catch (Exception e){}
                previousEventFTI = epgEventFTI;
            } catch (Exception e){continue;}
        }
        return eventsFTI;
    }


    /**
     * Builds events from Entity items whose air date and time slot are parsed in the item's own
     * time zone and whose duration is in minutes; 30 minutes adds 1,800,000 ms. The IDs and action
     * key come from column, so every event of the channel shares them. Items starting more than
     * three hours (10,800,000 ms) before currentTime are dropped.
     */
    private static List<EPGEvent> createEvents(EPGChannel channel, long currentTime, List<Entity> entries, final String wurl_url, Object_data column) {
        List<EPGEvent> events = new ArrayList<EPGEvent>();

        EPGEvent previousEvent = null;
        // iterate the all programs
        for (int i = 0; i < entries.size(); i++) {
            Properties item = entries.get(i).getProperties();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.US);
            // An air date plus a slot such as "07:30 pm" becomes "<air date> 07:30 PM", which
            // matches the pattern with its AM/PM marker.
            String gmtTime = entries.get(i).getProperties().getAirDate() + " " + item.getTimeSlot().toUpperCase();
            sdf.setTimeZone(TimeZone.getTimeZone(item.getTimeZone()));

            // Get time data
            long eventStart ;
            long eventEnd ;
            String actionKey;
            int nodeId ;
            int uid ;
            try {
                eventStart = sdf.parse(gmtTime).getTime();
                eventEnd = eventStart + item.getDuration() * 60000;
                actionKey = column.actionKey;
                // An empty or missing nodeId or uid gives 0; a non-numeric one throws, and the
                // outer catch then skips the item.
                if (Utilities.checknotnull(column.nodeId) && !column.nodeId.equalsIgnoreCase(""))
                    nodeId = Integer.parseInt(column.nodeId);
                else nodeId = 0;
                if (Utilities.checknotnull(column.uid) && !column.uid.equalsIgnoreCase(""))
                    uid = Integer.parseInt(column.uid);
                else uid = 0;
                if (eventStart < currentTime - 3 * 60 * 60 * 1000)
                    continue;
                String title = entries.get(i).getProperties().getTitle();
                String description = entries.get(i).getProperties().getDescription();
                String ageRating = "";
                // The first image's URI is required; an empty image list throws and the item is
                // skipped.
                String programUrl = ((Image) entries.get(i).getProperties().getImages().get(0)).getUri();
                int channelNo = channel.getChannelID();
                EPGEvent epgEvent = new EPGEvent(channel, eventStart, eventEnd, nodeId, actionKey, uid, title, description,ageRating, programUrl, wurl_url, channelNo, "wurl");

                if (previousEvent != null) {
                    if (previousEvent.getEnd() != epgEvent.getStart()) {
                        try {
                            // Unlike the Epg builder, this placeholder carries the column's node
                            // ID, action key and uid.
                            EPGEvent blankEvent = new EPGEvent(channel, previousEvent.getEnd(), epgEvent.getStart(), nodeId, actionKey, uid, "No Broadcast Avaialable", "No programs available. Please wait for the next program.\nSorry fot the inconvenience", "", "http://static.cdn.example/files/images/iptv/nobroadcast.jpg", "", 0, "wurl");
                            previousEvent.setNextEvent(blankEvent);
                            blankEvent.setPreviousEvent(previousEvent);
                            try {
                                events.add(blankEvent);
                                channel.addEvent(blankEvent);
                                previousEvent = blankEvent;
                            } catch (Exception e) {
                                previousEvent = blankEvent;
                                continue;
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    try{
                        previousEvent.setNextEvent(epgEvent);
                        epgEvent.setPreviousEvent(previousEvent);
                    }catch (Exception e){
                        continue;
                    }
                }

                try {
                    events.add(epgEvent);
                    channel.addEvent(epgEvent);
                }  catch (Exception ignore){}
                previousEvent = epgEvent;
            } catch (Exception ignore){}

        }

        return events;
    }
}
