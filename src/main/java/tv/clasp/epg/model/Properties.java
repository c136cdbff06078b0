package tv.clasp.epg.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The properties of a "wurl" programme. Air date ("2025-01-31") and time slot ("08:30 pm") are
 * local times in the time zone given by its ID ("America/New_York"); duration is in minutes.
 */
public class Properties {
    @SerializedName("air_date")
    @Expose
    private String airDate;
    @SerializedName("time_slot")
    @Expose
    private String timeSlot;
    @SerializedName("time_zone")
    @Expose
    private String timeZone;
    /**
     * Minutes. A missing value stays null, so reading it as a number throws and the programme is
     * dropped by the caller.
     */
    @SerializedName("duration")
    @Expose
    private Integer duration;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("images")
    @Expose
    private List<Image> images;

    public String getAirDate() {
        return airDate;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Image> getImages() {
        return images;
    }
}
