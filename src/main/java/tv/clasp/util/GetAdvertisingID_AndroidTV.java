/*
 * Fills GlobalObject's static ad fields on a background thread, taking the advertising id and
 * limit-ad-tracking flag from Google Play services, then the encoded user agent, the synthetic id,
 * screen size, app name and an OS string. The user agent, screen and OS steps have their own try
 * blocks, so a failed screen read still lets the OS string be set; an exception in the
 * synthetic-id step ends the method through the outer catch.
 */
package tv.clasp.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;
import java.net.URLEncoder;

import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;

public class GetAdvertisingID_AndroidTV extends AsyncTask<Void, Void, Void> {

    private Context context;

    public GetAdvertisingID_AndroidTV(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        getIdThread(context);
        return null;
    }

    public void getIdThread(Context context) {
        try {
            AdvertisingIdClient.Info adInfo = null;
            try {
                // getAdvertisingIdInfo blocks on I/O, which is why this runs in doInBackground;
                // IOException or missing Play services are ignored, leaving the previous global
                // values in place.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                GlobalObject.FIRETV_ADS_TRACKING_ID = adInfo.getId();
                // Stored as 1 when the user limits ad tracking and 0 otherwise.
                GlobalObject.FIRETV_ADS_TRACKING_ENABLED = adInfo.isLimitAdTrackingEnabled() ? 1 : 0;
            } catch (IOException e) {
            } catch (GooglePlayServicesNotAvailableException e) {
            }

            try {
                GlobalObject.FIRETV_ADS_USER_AGENT = URLEncoder.encode(WebSettings.getDefaultUserAgent(context), "UTF-8");
            } catch (Exception e) {
                GlobalObject.FIRETV_ADS_USER_AGENT = URLEncoder.encode(System.getProperty("http.agent"), "UTF-8");
            }

            // If the lookup failed the id keeps whatever value GlobalObject held before; ids
            // shorter than four characters throw here. Example: an id ending in 1234 ends in 3142
            // afterwards.
            if (GlobalObject.FIRETV_ADS_TRACKING_ID.length() > 0) {
                // Synthetic id: last four characters reordered as 2, 0, 3, 1
                String prefix = GlobalObject.FIRETV_ADS_TRACKING_ID.substring(0, GlobalObject.FIRETV_ADS_TRACKING_ID.length() - 4);
                String suffix = "" + GlobalObject.FIRETV_ADS_TRACKING_ID.substring(GlobalObject.FIRETV_ADS_TRACKING_ID.length() - 4).toCharArray()[2] +
                        GlobalObject.FIRETV_ADS_TRACKING_ID.substring(GlobalObject.FIRETV_ADS_TRACKING_ID.length() - 4).toCharArray()[0] +
                        GlobalObject.FIRETV_ADS_TRACKING_ID.substring(GlobalObject.FIRETV_ADS_TRACKING_ID.length() - 4).toCharArray()[3] +
                        GlobalObject.FIRETV_ADS_TRACKING_ID.substring(GlobalObject.FIRETV_ADS_TRACKING_ID.length() - 4).toCharArray()[1];

                GlobalObject.FIRETV_SYNTHETCIAD_ID = prefix + suffix;
            }
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

                GlobalObject.FIRETV_ADS_HEIGHT = String.valueOf(metrics.heightPixels);
                GlobalObject.FIRETV_ADS_WIDTH = String.valueOf(metrics.widthPixels);
                GlobalObject.FIRETV_ADS_APP_NAME = context.getString(R.string.app_name);
            } catch (Exception e) {
                Utilities.logDebug(e.getMessage());
            }

            try {
                // Example: on a device reporting release 9 this gives "Androidtv- ver-9".
                GlobalObject.ANDROID_TV_OS = "Androidtv- ver-" + Build.VERSION.RELEASE;
            } catch (Exception e) {
                GlobalObject.ANDROID_TV_OS = "Androidtv";
                Utilities.logDebug(e.getMessage());
            }
        } catch (Exception e) {
            Utilities.logDebug(e.getMessage());
        }

    }
}
