/*
 * Gathers ad-request parameters on a background thread and stores them in static GlobalObject
 * fields: the advertising id and limit-ad-tracking setting from Settings.Secure, a URL-encoded
 * user agent, a synthetic id derived from the advertising id, the screen size in pixels and the
 * app name. The Context must be an Activity, because the screen size comes from its window
 * manager. Any failure is logged and skips the remaining assignments.
 */
package tv.clasp.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.net.URLEncoder;

import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;

public class GetAdvertisingID extends AsyncTask<Void, Void, Void> {
	private Context context;

	public GetAdvertisingID(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		getIdThread(context);
		return null;
	}

	public void getIdThread(Context c) {
		try {			
			ContentResolver cr = c.getContentResolver();
			GlobalObject.FIRETV_ADS_TRACKING_ID = Settings.Secure
					.getString(cr, "advertising_id");

			// Settings.Secure.getInt throws SettingNotFoundException if the key is absent, which
			// skips everything after it.
			GlobalObject.FIRETV_ADS_TRACKING_ENABLED = Settings.Secure.getInt(
					cr, "limit_ad_tracking");
			Utilities
					.logDebug("tempp__ advertising_id limit_ad_tracking"
							+ GlobalObject.FIRETV_ADS_TRACKING_ID + "____"
							+ GlobalObject.FIRETV_ADS_TRACKING_ENABLED);			
			try {
				GlobalObject.FIRETV_ADS_USER_AGENT = URLEncoder.encode(
						WebSettings.getDefaultUserAgent(c), "UTF-8");
			} catch (Exception e) {
				// Falls back to the system http.agent property when the WebView user agent cannot
				// be read.
				GlobalObject.FIRETV_ADS_USER_AGENT = URLEncoder.encode(
						System.getProperty("http.agent"), "UTF-8");				
			}
			// Example: for an id ending in abcd, the last four characters become cadb and the
			// prefix stays unchanged; ids shorter than four characters throw and end the method
			// here.
			if (GlobalObject.FIRETV_ADS_TRACKING_ID.length() > 0) {
				// Synthetic id: last four characters reordered as 2, 0, 3, 1
				String prefix = GlobalObject.FIRETV_ADS_TRACKING_ID.substring(
						0, GlobalObject.FIRETV_ADS_TRACKING_ID.length() - 4);
				String suffix = "" + GlobalObject.FIRETV_ADS_TRACKING_ID.substring(
						GlobalObject.FIRETV_ADS_TRACKING_ID.length() - 4)
						.toCharArray()[2]
						+ GlobalObject.FIRETV_ADS_TRACKING_ID.substring(
								GlobalObject.FIRETV_ADS_TRACKING_ID.length() - 4)
								.toCharArray()[0]
						+ GlobalObject.FIRETV_ADS_TRACKING_ID.substring(
								GlobalObject.FIRETV_ADS_TRACKING_ID.length() - 4)
								.toCharArray()[3]
						+ GlobalObject.FIRETV_ADS_TRACKING_ID.substring(
								GlobalObject.FIRETV_ADS_TRACKING_ID.length() - 4)
								.toCharArray()[1];

				GlobalObject.FIRETV_SYNTHETCIAD_ID = prefix + suffix;
			}

			DisplayMetrics metrics = new DisplayMetrics();

			Activity mActivity = (Activity) c;

			mActivity.getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			GlobalObject.FIRETV_ADS_HEIGHT = String
					.valueOf(metrics.heightPixels);
			GlobalObject.FIRETV_ADS_WIDTH = String.valueOf(metrics.widthPixels);
			GlobalObject.FIRETV_ADS_APP_NAME = c.getString(R.string.app_name);
		} catch (Exception e) {
			Utilities.logDebug(e.getMessage());
		}
	}
}
