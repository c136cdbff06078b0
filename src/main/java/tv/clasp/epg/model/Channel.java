/*
 * Plain data holder for one channel entry, filled and written by Gson, which maps each field to
 * the hyphenated JSON key named in its @SerializedName; accessors just read or replace fields
 * without checks.
 */
package tv.clasp.epg.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Channel {
    @SerializedName("display-name")
    @Expose
    private String displayName;
    @SerializedName("channel-image")
    @Expose
    private String channelImage;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Kept as raw text, so callers parse it themselves.
     */
    @SerializedName("repeat-programs")
    @Expose
    private String repeatPrograms;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRepeatPrograms() {
        return repeatPrograms;
    }

    public void setRepeatPrograms(String repeatPrograms) {
        this.repeatPrograms = repeatPrograms;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getChannelImage() {
        return channelImage;
    }


    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

}
