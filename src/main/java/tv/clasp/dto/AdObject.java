package tv.clasp.dto;

/**
 * One video entry of the adsdklist config. The constructor takes the whole entry, but only the
 * name, priority, url and provider are kept, because nothing else is read back.
 */
public class AdObject {

    private String name = "";
    private String priority = "";
    private String url = "";
    private String provider = "";

    public AdObject(String name, String priority, String type, String url, String domainId, String id,
                    String provider, int adTimeLimitDurartion, int rowId) {
        this.name = name;
        this.priority = priority;
        this.url = url;
        this.provider = provider;
    }

    public String getName() {
        return name;
    }

    /**
     * The priority stays text, so entries are ordered by comparing strings, not numbers.
     */
    public String getPriority() {
        return priority;
    }

    public String getUrl() {
        return url;
    }

    public String getProvider() {
        return provider;
    }
}
