package tv.clasp.epg.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a "wurl" guide response: {"entities":[{"properties":{...}}, ...]}.
 */
public class Programs {
    @SerializedName("entities")
    @Expose
    private List<Entity> entities;

    public List<Entity> getEntities() {
        return entities;
    }
}
