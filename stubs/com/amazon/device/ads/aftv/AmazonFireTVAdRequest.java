// Stand-in for the Amazon Fire TV ads SDK (not served): executeRequest answers the callback on
// the main looper with onFailure and a response that holds no bids ("no fill").
package com.amazon.device.ads.aftv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AmazonFireTVAdRequest {
    private final String appId;
    private final Context context;
    private final AdBreakPattern adBreakPattern;
    private final long timeOut;
    private final AmazonFireTVAdCallback callback;
    private final boolean testFlag;

    private AmazonFireTVAdRequest(Builder builder) {
        this.appId = builder.appId;
        this.context = builder.context;
        this.adBreakPattern = builder.adBreakPattern;
        this.timeOut = builder.timeOut;
        this.callback = builder.callback;
        this.testFlag = builder.testFlag;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * This stub never contacts an ad server. It ignores the app id, context, timeout and test
     * flag, and it always answers onFailure with no targeting values. The Fire TV SDK, by
     * contrast, sends a real bid request.
     */
    public void executeRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(new AmazonFireTVAdResponse(null, "No fill for slot "
                            + (adBreakPattern == null ? null : adBreakPattern.getId())));
                }
            }
        });
    }

    public static class Builder {
        private String appId;
        private Context context;
        private AdBreakPattern adBreakPattern;
        private long timeOut;
        private AmazonFireTVAdCallback callback;
        private boolean testFlag;

        public Builder withAppID(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withAdBreakPattern(AdBreakPattern adBreakPattern) {
            this.adBreakPattern = adBreakPattern;
            return this;
        }

        public Builder withTimeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder withCallback(AmazonFireTVAdCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder withTestFlag(boolean testFlag) {
            this.testFlag = testFlag;
            return this;
        }

        public AmazonFireTVAdRequest build() {
            return new AmazonFireTVAdRequest(this);
        }
    }
}
