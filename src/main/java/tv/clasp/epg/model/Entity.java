package tv.clasp.epg.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One programme of a "wurl" guide; everything about it sits in its properties object.
 */
public class Entity {
    @SerializedName("properties")
    @Expose
    private Properties properties;

    public Properties getProperties() {
        return properties;
    }
}
