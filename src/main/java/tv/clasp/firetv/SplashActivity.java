/*
 * Decides where the app goes at launch. onCreate resets the shared GlobalObject flags and launch
 * preferences. It then either parses a deep link from the launch intent into a player or show
 * screen, or fetches remote config and checks the version before loading root category data. Data
 * loads answer through onTaskCompleted, keyed by action id: 1 is root data, 0 is live TV
 * categories and 2 is the live TV row. Most paths end by starting another activity and finishing
 * this one. nodeidtopass carries a show id from stored preferences or the deep link through to the
 * root-data response.
 */
package tv.clasp.firetv;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import tv.clasp.constant.CommonVariable;
import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.Object_data;
import tv.clasp.util.FileWriter;
import tv.clasp.util.GetAdvertisingID;
import tv.clasp.util.GetDataCallBack;
import tv.clasp.util.Utilities;

public class SplashActivity extends Activity implements AsyncTaskListner
{
	/**
	 * Set when the action 1 response arrives and kept so the later live-row response (action 2)
	 * can still open the home screen with it.
	 */
	private ArrayList<Object_data> rootCategoryData=null;
	private FirebaseRemoteConfig mFirebaseRemoteConfig;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// These GlobalObject fields are static and outlive this activity, so every launch resets
		// them before any routing decision reads them.
		GlobalObject.onStopHandle = true;
		GlobalObject.fetchFocusonPlaybutton = false;
		GlobalObject.isMLPCLICKEDBACKPress = false;
		GlobalObject.isShowClickedInMLP = false;
		GlobalObject.rowstyle="";

		try
		{
			// Any exception during setup is recorded to Crashlytics and the launch continues
			// regardless.
			GlobalObject.BroadcastCapabilities(SplashActivity.this);
			new GetAdvertisingID(SplashActivity.this).execute();
			GlobalObject.init(SplashActivity.this);
			GlobalObject.initApis();
		}
		catch (Exception e)
		{
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		Utilities.saveIntgerValueInPrefs(SplashActivity.this, "ads_preference", "firstad_play", 0);
		Utilities.saveBoolValueInPrefs(SplashActivity.this, "ads_preference", "firstad_play_midroll", false);
		Utilities.saveBoolValueInPrefs(this, "alexa", "alexa_clicked_value", false);

		// A show id stored for the home screen is read once here; both stored values are then
		// cleared just below, so only this launch uses it.
		if(Utilities.getBoolValueFromPrefs(SplashActivity.this, "alexa_home", "alexa_clicked_value_home")){
			nodeidtopass = Utilities.getStringValuefromPrefs(SplashActivity.this, "alexa_openDeeplink_id", "alexa_openDeeplink_id_home");
		}
		Utilities.saveStringValueInPrefs(SplashActivity.this, "alexa_openDeeplink_id", "alexa_openDeeplink_id_home", "");
		Utilities.saveBoolValueInPrefs(SplashActivity.this, "alexa_home", "alexa_clicked_value_home", false);

		Intent appLinkIntent = getIntent();
		if (appLinkIntent.getData() != null)
		{
			Uri url = appLinkIntent.getData();
			// Only links that start with the app's scheme and have four path segments are parsed;
			// any other data URI falls through to a plain root-data load.
			if (url.toString().startsWith(getString(R.string.schema)) && url.toString().replace(getString(R.string.schema), "").split("/").length >= 4)
			{
				// Deep link path: type=/action=/searchKeys=/showsKeys=[/pomotion=]
				String parts = url.toString().replace(getString(R.string.schema), "");
				// For a link of the form schema +
				// "type=show/action=open/searchKeys=123/showsKeys=9", the parts split into
				// "type=show", "action=open", "searchKeys=123", "showsKeys=9", giving type "show",
				// action "open", searchKeys "123" and showsKeys "9".
				String[] changeCheck = parts.split("/");
				String type = changeCheck[0].replace("type=", "").trim();
				String action = changeCheck[1].replace("action=", "").trim();
				String searchKeys = changeCheck[2].replace("searchKeys=", "").trim();
				String showsKeys = changeCheck[3].replace("showsKeys=", "").trim();
				try
				{
					// A fifth segment picks the launch-mode tag: "ad" when it reads true,
					// otherwise "App-UserInactivity"; four segments give "hs-search". Encoding
					// failures are ignored and routing still runs.
					if (changeCheck.length > 4)
					{
						String promotionChk = changeCheck[4].replace("pomotion=", "").trim();
						if (promotionChk.equalsIgnoreCase("true"))
							Utilities.appLaunchMode("ad;" + URLEncoder.encode(parts, "UTF-8"));
						else
							Utilities.appLaunchMode("App-UserInactivity;" + URLEncoder.encode(parts, "UTF-8"));
					}
					else
						Utilities.appLaunchMode("hs-search;" + URLEncoder.encode(parts, "UTF-8"));
				}
				catch (Exception e)
				{
				}
				try
				{
					Intent intent = null;
					// Content ids differ by type. Given searchKeys 12 and showsKeys 34, a movie
					// gets "dy-12-34", a show play gets "12tvshow34" and an episode play gets
					// "12episode34".
					if (type.equalsIgnoreCase("movies"))
					{
						intent = new Intent(SplashActivity.this, MediaPlayerActivity.class);
						intent.putExtra("contentID", "dy-" + searchKeys + "-" + showsKeys);
					}
					else if (type.equalsIgnoreCase("show") && action.equalsIgnoreCase("play"))
					{
						intent = new Intent(SplashActivity.this, MediaPlayerActivity.class);
						intent.putExtra("contentID", searchKeys + "tvshow" + showsKeys);
						GlobalObject.IS_HOME_ONSCREEN = false;
						GlobalObject.IS_SEASON_ONSCREEN = true;
						GlobalObject.tvShowdeepLinkPressed = true;
					}
					else if (type.equalsIgnoreCase("show") && action.equalsIgnoreCase("open"))
					{
						GlobalObject.IS_HOME_ONSCREEN = false;
						GlobalObject.IS_SEASON_ONSCREEN = true;
						GlobalObject.isShowOpenDeeplink = true;
						GlobalObject.tvShowdeepLinkPressed = true;
						// Show/open starts nothing here. It keeps a stored id if one was read
						// above, otherwise uses searchKeys, saves it and requests root data
						// (action 1); the home screen is opened from onTaskCompleted.
						if(nodeidtopass.isEmpty())
						{
							nodeidtopass = searchKeys;
						}
						Utilities.saveStringValueInPrefs(SplashActivity.this, "alexa_openDeeplink_id", "alexa_openDeeplink_id_home", nodeidtopass);
						GlobalObject.dataManagerObj.getData("", 1,SplashActivity.this);
					}
					else if (type.equalsIgnoreCase("episode") && action.equalsIgnoreCase("play"))
					{
						GlobalObject.IS_HOME_ONSCREEN = false;
						GlobalObject.IS_SEASON_ONSCREEN = true;
						GlobalObject.tvShowdeepLinkPressed = true;
						intent = new Intent(SplashActivity.this, MediaPlayerActivity.class);
						intent.putExtra("contentID", searchKeys + "episode" + showsKeys);
					}
					// Every branch except show/open starts its activity now and closes the splash; a link
					// of no known type loads the root data instead.
					if (!GlobalObject.isShowOpenDeeplink && intent == null)
						callRootdata();
					else if (!GlobalObject.isShowOpenDeeplink)
					{
						// Clearing the task means the back button cannot return to this splash.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				}
				catch (Exception e)
				{
					Utilities.logDebug(e.getMessage());
				}
			}
			else
			{
				// Any other data URI takes the same steps as callRootdata.
				GlobalObject.initApis();
				// The device id is appended to MAIN_URL only while GlobalObject.deviceId is still
				// empty.
				if (GlobalObject.deviceId.length() == 0)
					GlobalObject.MAIN_URL = GlobalObject.MAIN_URL + Utilities.getDeviceId(SplashActivity.this);
				GlobalObject.dataManagerObj.getData("", 1,SplashActivity.this);
			}
		}
		else
		{
			try
			{
				Utilities.appLaunchMode("homescreen");
				mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
				FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
				mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
				// fetch takes this value in seconds, so cached config up to an hour old is reused.
				long cacheExpiration = 3600;
				mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(SplashActivity.this, new OnCompleteListener<Void>()
				{
					@Override
					public void onComplete(Task<Void> task)
					{
						// A failed fetch skips all remote flags and loads root data directly.
						// After a successful fetch, the flags are read once activate completes,
						// whatever its result.
						if (task.isSuccessful())
						{
							mFirebaseRemoteConfig.activate().addOnCompleteListener(SplashActivity.this, new OnCompleteListener<Boolean>()
							{
								@Override
								public void onComplete(Task<Boolean> activateTask)
								{

									GlobalObject.DISABLESHIMMER = mFirebaseRemoteConfig.getBoolean("disableshimmer");
									GlobalObject.DISABLETRICKPLAY = mFirebaseRemoteConfig.getBoolean("disabletrickplay");
									GlobalObject.DISABLEDYNID = mFirebaseRemoteConfig.getBoolean("disabledynid");
									GlobalObject.DISABLEMIDCAROUSEL = mFirebaseRemoteConfig.getBoolean("disablemidcarousel");
									GlobalObject.DISABLETOPCARAOUSEL = mFirebaseRemoteConfig.getBoolean("disabletopcarousel");
									GlobalObject.DISABLEVIDEOPLAYINMIDCARAOUSEL = mFirebaseRemoteConfig.getBoolean("disablevideoplayinmidcaraousel");

									// These two flags are also persisted so they can be read from
									// preferences.
									Utilities.saveBoolValueInPrefs(SplashActivity.this, "alexa_trickplay", "alexa_clicked_trickplay_value", GlobalObject.DISABLETRICKPLAY);
									Utilities.saveBoolValueInPrefs(SplashActivity.this, "alexa_dynid", "alexa_clicked_dynid_value", GlobalObject.DISABLEDYNID);

									checkCurrentAppVersion();
								}
							});
						}
						else
						{
							callRootdata();
						}
					}
				});
			}
			catch (Exception e)
			{
				FirebaseCrashlytics.getInstance().recordException(e);
				callRootdata();
				Utilities.logDebug(e.getMessage());
			}
		}
	}

	@Override
	public void onTaskCompleted(int actionid, Object result, Object result1, ViewGroup holder, Map map)
	{
		// A null result from any request shows error 3 and stops routing.
		if (result == null)
		{
			Utilities.showErrorMsg(3, SplashActivity.this);
			return;
		}

		switch (actionid)
		{
		case 0:

			// live TV categories: pick the live node

			ArrayList<Object_data> listObectLiveData = (ArrayList<Object_data>) result;

			// If no entry's url contains "searchType=live", the first entry (index 0) is used.
			int selctedIndex = 0;
			for (int i = 0; i < listObectLiveData.size(); i++)
			{
				Object_data object_data1 = listObectLiveData.get(i);
				if (object_data1.url.contains("searchType=live"))
				{
					selctedIndex = i;
					break;
				}
			}

			// The empty check runs after the loop; on an empty list the loop does nothing, so no
			// get is attempted.
			if (Utilities.checkEmptyorNullList(listObectLiveData))
			{
				Utilities.showAlert_(SplashActivity.this, getString(R.string.alert), getString(R.string.error1), getString(android.R.string.ok), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				});
			}
			else
			{
				Object_data object_data1 = listObectLiveData.get(selctedIndex);
				GlobalObject.dataManagerObj.getData(object_data1.url, 2,SplashActivity.this,null);
			}

			break;

		case 1:
			// root category data response
			rootCategoryData= (ArrayList<Object_data>) result;
			// Without a show/open link, the order is: the select screen if configured, else
			// autoplay live TV from the second root entry (action 0), else the home screen.
			if(!GlobalObject.isShowOpenDeeplink)
			{
				if(CommonVariable.displaySelectScreen)
				{
					loadImage();
					Intent homeIntent = new Intent(SplashActivity.this, SelectScreen.class);
					homeIntent.putExtra("rootData", rootCategoryData);
					homeIntent.putExtra("isLaunch", true);
					startActivity(homeIntent);
					SplashActivity.this.finish();
				}
				else
				{
					// Autoplay reads index 1, so it assumes at least two root entries.
					if(CommonVariable.ENABLEAUTOPLAY_LIVETV)
					GlobalObject.dataManagerObj.getData(rootCategoryData.get(1).url, 0,SplashActivity.this,null);
					else
						launchHomeScreen(rootCategoryData);
				}
			}
			else
			{
				// For show/open, the home screen receives the node id as contentID, and the id is
				// saved again for it.
				Utilities.saveBoolValueInPrefs(SplashActivity.this, "alexa_home", "alexa_clicked_value_home", false);
				Intent intent_trickplay = new Intent(SplashActivity.this, HomescreenActivity.class);
				intent_trickplay.putExtra("contentID", nodeidtopass);
				Utilities.saveStringValueInPrefs(SplashActivity.this, "alexa_openDeeplink_id", "alexa_openDeeplink_id_home", nodeidtopass);
				intent_trickplay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent_trickplay);
				finish();
			}
			break;
		case 2:
			// live TV row data response
			liveTVclick((ArrayList<Object_data>) result, rootCategoryData);
			break;

		}
	}

	/**
	 * Reads the version code and other remote settings. If reading fails, newApkVersion stays 0,
	 * and root data loads with no update prompt.
	 */
	private void checkCurrentAppVersion()
	{
		int newApkVersion = 0;
		String strMsg = "";
		try
		{
			newApkVersion = (int) mFirebaseRemoteConfig.getLong("versioncode");
			strMsg = mFirebaseRemoteConfig.getString("message");
			GlobalObject.NOTREQUESTAMAZONSDK = mFirebaseRemoteConfig.getBoolean("notuseaps");
			GlobalObject.MAXADBITRATE = mFirebaseRemoteConfig.getLong("bitrate");
			long AdBitrateCapping = mFirebaseRemoteConfig.getLong("adloadbitratecapping");
			GlobalObject.disableIVASDK = mFirebaseRemoteConfig.getBoolean("enableivasdk");
			Utilities.logDebug("tempp__ GlobalObject.disableIVASDK "+GlobalObject.disableIVASDK);
			// A capping of zero or less leaves the existing ADBITRATECAPPING unchanged.
			if (AdBitrateCapping > 0)
			{
				GlobalObject.ADBITRATECAPPING = (int) AdBitrateCapping;
			}
			GlobalObject.firebaseLog = mFirebaseRemoteConfig.getBoolean("firebaselog");
			GlobalObject.firebaseDeviceIDs = mFirebaseRemoteConfig.getString("firebasedeviceids");
		}
		catch (Exception e)
		{
			Utilities.logDebug(e.getMessage());
		}
		if (newApkVersion > 0)
		{
			// A remote version code above this fixed value shows the update dialog. Confirming
			// opens the update URI and finishes; the other button dismisses the dialog and
			// continues loading.
			if (newApkVersion > 1170360022)
			{
				String finalStrMsg = strMsg;
				Utilities.updateAlert(finalStrMsg, SplashActivity.this, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("amzn://apps/android?p=tv.clasp.firetv&intent=app_update"));
						startActivity(intent);
						finish();
					}
				}, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						callRootdata();
					}
				});

			}
			else
			{
				callRootdata();
			}
		}
		else
		{
			callRootdata();
		}

	}

	/**
	 * Requests root data as action 1; its response is handled in onTaskCompleted case 1.
	 */
	private void callRootdata()
	{
		GlobalObject.initApis();
		if (GlobalObject.deviceId.length() == 0)
			GlobalObject.MAIN_URL = GlobalObject.MAIN_URL + Utilities.getDeviceId(SplashActivity.this);

		GlobalObject.dataManagerObj.getData("", 1,SplashActivity.this);
	}


	/**
	 * Writes the row to "file_playlist_row" through FileWriter and routes in its callback. A
	 * non-blank epg_url on the first entry opens the player with the EPG extras; otherwise, or on
	 * any exception, the home screen opens. An empty or null row does nothing.
	 */
	private void liveTVclick(final ArrayList<Object_data> livetvFirstNode, final ArrayList<Object_data> rootCategoryData)
	{

		if (!Utilities.checkEmptyorNullList(livetvFirstNode))
		{
			new FileWriter(SplashActivity.this, "file_playlist_row", livetvFirstNode, new GetDataCallBack()
			{
				@Override
				public void processResponse(Object result)
				{
					try
					{
						Object_data object_data = livetvFirstNode.get(0);
						if (Utilities.checknotnullandBlank(object_data.epg_url))
						{
							Intent intent = new Intent(SplashActivity.this, MediaPlayerActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("livetv", true);
							intent.putExtra("epg", true);
							intent.putExtra("epg_channel_image", object_data.imageUrl);
							intent.putExtra("redirectFromSelecScreen", true);
							intent.putExtra("epg_url", object_data.epg_url);
							intent.putExtra("epg_video_url", object_data.url);
							intent.putExtra("epg_type", object_data.epg_type);
							startActivity(intent);
							SplashActivity.this.finish();
						}
						else
						{
							launchHomeScreen(rootCategoryData);
						}

					}
					catch (Exception e)
					{
						launchHomeScreen(rootCategoryData);
					}

				}
			}).execute();
		}

	}

	/**
	 * Clears the home deep-link flag first so a later launch does not reopen a stale show. Then
	 * starts the home screen on a cleared task with select-screen position "1".
	 */
	private void launchHomeScreen(ArrayList<Object_data> rootData)
	{
		Utilities.saveBoolValueInPrefs(SplashActivity.this, "alexa_home", "alexa_clicked_value_home", false);
		Intent homeIntent = new Intent(SplashActivity.this, HomescreenActivity.class);
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		homeIntent.putExtra("rootData", rootData);
		homeIntent.putExtra("isLaunch", true);
		homeIntent.putExtra("selectscreenl1position","1");
		startActivity(homeIntent);
		SplashActivity.this.finish();
	}

	/**
	 * Size comes from CommonVariable strings parsed as integers, which throws if they are not
	 * numeric. Every image loads into the same view, so with Glide each later request replaces the
	 * earlier one and the last image remains.
	 */
	private void loadImage()
	{
		ImageView imageView = findViewById(R.id.selectload);
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(Integer.parseInt(CommonVariable.SELECTSCREE_OPTIMGW),Integer.parseInt(CommonVariable.SELECTSCREE_OPTIMGH)));
		if(!Utilities.checkEmptyorNullList(CommonVariable.selectScreeList))
		{
			for (int i=0;i<CommonVariable.selectScreeList.size();i++)
			{
				Glide.with(SplashActivity.this).load(CommonVariable.selectScreeList.get(i).imageUrl_select).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
			}
		}
	}
	/**
	 * Starts empty rather than null because the show/open branch calls isEmpty on it.
	 */
	private String nodeidtopass="";

}
