// Stand-in for the Google IMA SDK (not served): an ad error and its codes.
package com.google.ads.interactivemedia.v3.api;

/**
 * Unlike IMA's AdError, this stub carries no AdErrorType and lists only four error codes.
 */
public class AdError extends Exception {
    private static final long serialVersionUID = 1L;

    public enum AdErrorCode {
        VAST_LOAD_TIMEOUT(301),
        VAST_NO_ADS_AFTER_WRAPPER(303),
        VAST_MEDIA_LOAD_TIMEOUT(402),
        VAST_EMPTY_RESPONSE(1009);

        private final int errorNumber;

        AdErrorCode(int errorNumber) {
            this.errorNumber = errorNumber;
        }
    }

    private final AdErrorCode errorCode;

    public AdError(AdErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public AdErrorCode getErrorCode() {
        return errorCode;
    }

    public int getErrorCodeNumber() {
        return errorCode.errorNumber;
    }

    @Override
    public String toString() {
        return "AdError [code=" + errorCode + " (" + errorCode.errorNumber + "), message=" + getMessage() + "]";
    }
}
