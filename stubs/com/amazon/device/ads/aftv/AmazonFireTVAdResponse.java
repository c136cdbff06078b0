// Stand-in for the Amazon Fire TV ads SDK (not served): a bid response, i.e. targeting values
// for the ad server, or none with the reason why.
package com.amazon.device.ads.aftv;

import java.util.ArrayList;
import java.util.List;

public class AmazonFireTVAdResponse {
    private final List<AmazonFireTVAdsKeyValuePair> adServerTargetingParams;
    private final String reasonString;

    public AmazonFireTVAdResponse(List<AmazonFireTVAdsKeyValuePair> adServerTargetingParams, String reasonString) {
        this.adServerTargetingParams = adServerTargetingParams == null
                ? new ArrayList<AmazonFireTVAdsKeyValuePair>()
                : new ArrayList<>(adServerTargetingParams);
        this.reasonString = reasonString;
    }

    public List<AmazonFireTVAdsKeyValuePair> getAdServerTargetingParams() {
        return adServerTargetingParams;
    }

    public String getReasonString() {
        return reasonString;
    }
}
