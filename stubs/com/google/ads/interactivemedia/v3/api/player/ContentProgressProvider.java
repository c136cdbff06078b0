// Stand-in for the Google IMA SDK (not served): tells the SDK how far the content has played.
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {
    VideoProgressUpdate getContentProgress();
}
