// Stand-in for the Amazon Fire TV ads SDK (not served): one ad server targeting value.
package com.amazon.device.ads.aftv;

public class AmazonFireTVAdsKeyValuePair {
    private final String key;
    private final String value;

    public AmazonFireTVAdsKeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
