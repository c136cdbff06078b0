/*
 * Read-only holder for an app id and two slot ids, one labelled pre and one mid, all set by the
 * constructor.
 */
package tv.clasp.dto;

public class APSdata {

    /**
     * The "" defaults are always replaced by the constructor, so these fields hold whatever was
     * passed, including null.
     */
    private String amazonAppID = "";
    private String slotId_pre = "";
    private String slotId_mid = "";

    public APSdata(String amazonAppID, String slotId_pre, String slotId_mid) {
        this.amazonAppID = amazonAppID;
        this.slotId_pre = slotId_pre;
        this.slotId_mid = slotId_mid;
    }
    
    public String getAmazonAppID() {
        return amazonAppID;
    }

    public String getSlotId_pre() {
        return slotId_pre;
    }

    public String getSlotId_mid() {
        return slotId_mid;
    }
}
