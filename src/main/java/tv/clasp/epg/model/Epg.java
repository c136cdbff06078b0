package tv.clasp.epg.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One programme of a "publica" guide. Start time is epoch seconds and duration is seconds. A
 * missing id or uid reads as 0; start time and duration are boxed, so a missing one stays null and
 * reading it as a number throws, which drops the programme in the caller.
 */
public class Epg {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("uid")
    @Expose
    private int uid;
    @SerializedName("actionkey")
    @Expose
    private String actionkey;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("start_time")
    @Expose
    private Long startTime;
    @SerializedName("duration")
    @Expose
    private Long duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public String getActionkey() {
        return actionkey;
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

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getImage() {
        return image;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }
}
