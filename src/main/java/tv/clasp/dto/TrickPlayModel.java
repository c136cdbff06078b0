/*
 * Read-only pair of a trick play interval key and its image string. The background parser builds
 * one from each entry of the "tp" JSON object.
 */
package tv.clasp.dto;

public class TrickPlayModel {

    /**
     * Both are kept as strings exactly as parsed, and the interval is not converted to a number.
     */
    private String trickPlayInterval = "";
    private String trickPlayImage = "";

    public TrickPlayModel(String trickPlayInterval, String trickPlayImage) {
        this.trickPlayInterval = trickPlayInterval;
        this.trickPlayImage = trickPlayImage;
    }

    public String getTrickPlayInterval() {
        return trickPlayInterval;
    }
    public String getTrickPlayImage() {
        return trickPlayImage;
    }
}
