// Stand-in for the Amazon APS IVA SDK (not served): requests from an interactive creative to
// play or pause the ad.
package com.amazon.aps.iva;

public interface ApsIvaListener {
    void onIvaCreativeRequestPlay(String creativeId);

    void onIvaCreativeRequestPause(String creativeId);
}
