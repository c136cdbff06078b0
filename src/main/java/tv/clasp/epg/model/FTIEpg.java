package tv.clasp.epg.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a "publica" guide response: {"epg":[{...}, ...]}.
 */
public class FTIEpg {
    @SerializedName("epg")
    @Expose
    private List<Epg> epg;

    public List<Epg> getEpg() {
        return epg;
    }
}
