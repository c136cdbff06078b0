/*
 * Bundles an IMA AdsManager with its provider, priority, transaction id, fallback position and
 * time limit. Every value is set in the constructor and only read afterwards, since there are no
 * setters.
 */
package tv.clasp.dto;

import com.google.ads.interactivemedia.v3.api.AdsManager;

public class Admanager_Data {

    private AdsManager adsManager;
    private String adProvider = "";

    private String priority = "";
    
    private String transactionID = "";

    private int adURLFallbackPoisition = 0;
    
    private int adTimeLimitDurartion = 0;
    
    public int getAdTimeLimitDurartion() {
        return adTimeLimitDurartion;
    }
    
    public int getAdURLFallbackPoisition() {
        return adURLFallbackPoisition;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }

    public String getAdProvider() {
        return adProvider;
    }

    public String getPriority() {
        return priority;
    }

    public String getTransactionID() {
        return transactionID;
    }

    /**
     * The two ints come last, fallback position before time limit. Positional calls must keep this
     * order, because both are ints and a swap would still compile.
     */
    public Admanager_Data(AdsManager adsManager, String adProvider, String priority, String transactionID ,int adURLFallbackPoisition , int adTimeLimitDurartion) {
        this.adsManager = adsManager;
        this.adProvider = adProvider;
        this.priority = priority;
        this.transactionID = transactionID;
        this.adURLFallbackPoisition = adURLFallbackPoisition;
        this.adTimeLimitDurartion = adTimeLimitDurartion;
    }
}
