/*
 * Turns backend JSON strings into the app's data objects and into process-wide settings held in
 * static fields of GlobalObject and CommonVariable. parseRootCategories calls parseAppConfigParams
 * before it reads any channel, so loading the root feed applies the app configuration even when
 * the channel list later fails. The feed, show, search, video-info, login and favourite parsers
 * use org.json, while parseVods, parseSuggestionList and parseNotificationRsp stream tokens with
 * the Jackson 1.x JsonParser. parseVods copies the ad settings already stored in GlobalObject onto
 * each item, so items reflect whatever configuration was parsed before the call. Failures mostly
 * come back as null, false, a fallback message or a partly filled list.
 */
package tv.clasp.datamanager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.clasp.constant.CommonVariable;
import tv.clasp.dto.APSdata;
import tv.clasp.dto.AdObject;
import tv.clasp.dto.Object_Notification;
import tv.clasp.dto.Object_VideoInfo;
import tv.clasp.dto.Object_VideoInfoContent;
import tv.clasp.dto.Object_data;
import tv.clasp.dto.Object_searchCatChild;
import tv.clasp.dto.Object_searchCategories;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.util.Utilities;

/**
 * Holds no fields. Every method works only on its argument and on the static settings classes, so
 * one instance can be reused for any number of responses.
 */
public class Parser {
	
	//  generic object type will be returned, so the Caller can typecast it according to what was passed.
	public Object parseRootCategories(String str) {

		// Returns an ArrayList<Object_data> of root channels. It returns null when status is not
		// ok, when the channels array is empty, or on any JSONException, and a missing name, url,
		// feed_type, actionkey or actiontype on any channel counts as one. parseAppConfigParams
		// runs before gridstyle, enableMixedGrid and the channels are read, so a response that
		// fails later still leaves its configuration applied.
		ArrayList<Object_data> arrObjects = new ArrayList<Object_data>();

		try {
			JSONObject jsonObj = new JSONObject(str);

			String status = jsonObj.getString("status");
			// status is compared ignoring case, so OK and ok both pass. A missing status throws
			// and the method returns null.
			if (status.equalsIgnoreCase("ok")) {

				// Must run before the channels loop. A bad colour or image key makes it rethrow a
				// RuntimeException, which is not a JSONException, so it escapes this method
				// instead of producing null.
				parseAppConfigParams(jsonObj);

				// Both keys are required. If either is missing, the JSONException makes the method
				// return null after the configuration has already been stored.
				GlobalObject.gridstyle = jsonObj.getString("gridstyle");
				GlobalObject.enableMixedGrid = jsonObj.getBoolean("enableMixedGrid");

				JSONArray channelsArr = jsonObj.getJSONArray("channels");

				// An empty channels array gives null rather than an empty list, so callers see the
				// same result as for a failed parse.
				if (channelsArr.length() == 0)
					return null;

				for (int i = 0; i < channelsArr.length(); i++) {

					Object_data obj = new Object_data();
					String title = channelsArr.getJSONObject(i).getString("name");
					obj.title = title;
					String des = "";

					// A missing description throws inside this inner try and the catch stores the
					// empty string, so every channel ends up with a description.
					try {
						String descr = channelsArr.getJSONObject(i).getString("description");

						if (descr != null)
							des = channelsArr.getJSONObject(i).getString("description");

						obj.description = des;
					} catch (Exception e) {
						obj.description = des;
					}

					// Each optional image key below becomes the empty string when absent, so
					// callers can test for "" on these fields.
					String iconurl;
					if (channelsArr.getJSONObject(i).has("root_icon")) {
						iconurl = channelsArr.getJSONObject(i).getString("root_icon");
						obj.imageUrl = iconurl;
					} else {
						iconurl = "";
						obj.imageUrl = iconurl;
					}

					if (channelsArr.getJSONObject(i).has("root_icon_select")) {
						iconurl = channelsArr.getJSONObject(i).getString("root_icon_select");
						obj.root_icon_select = iconurl;
					} else {
						iconurl = "";
						obj.root_icon_select = iconurl;
					}

					if (channelsArr.getJSONObject(i).has("bg_image")) {
						iconurl = channelsArr.getJSONObject(i).getString("bg_image");
						obj.bg_image = iconurl;
					} else {
						iconurl = "";
						obj.bg_image = iconurl;
					}

					if (channelsArr.getJSONObject(i).has("cg_image")) {
						iconurl = channelsArr.getJSONObject(i).getString("cg_image");
						obj.cg_image = iconurl;
					} else {
						iconurl = "";
						obj.cg_image = iconurl;
					}

					// An empty bannerad_image and a missing one both end as the empty string.
					if (channelsArr.getJSONObject(i).has("bannerad_image")) {
						iconurl = channelsArr.getJSONObject(i).getString("bannerad_image");
						if (!iconurl.isEmpty()) {
							obj.bannerAdImage = iconurl;
						} else {
							iconurl = "";
							obj.bannerAdImage = iconurl;
						}
					} else {
						iconurl = "";
						obj.bannerAdImage = iconurl;
					}

					String url = channelsArr.getJSONObject(i).getString("url");
					obj.url = url;

					String feed_type = channelsArr.getJSONObject(i).getString("feed_type");
					obj.feed_type = feed_type;
					String actionkey = channelsArr.getJSONObject(i).getString("actionkey");
					obj.actionKey = actionkey;
					String actiontype = channelsArr.getJSONObject(i).getString("actiontype");
					obj.actionType = actiontype;

					// blockItem and category_id are only written when present, so absent keys
					// leave the Object_data field as it was.
					if (channelsArr.getJSONObject(i).has("blockItem")) {
						boolean block = channelsArr.getJSONObject(i).getBoolean("blockItem");
						obj.blockItem = block;
					}

					if (channelsArr.getJSONObject(i).has("category_id")) {

						String id = channelsArr.getJSONObject(i).getString("category_id");
						obj.id = id;

					}

					// A missing dynamic key falls back to the text "false". The value is kept as a
					// string and is not parsed to a boolean.
					try {
						String dynamic = channelsArr.getJSONObject(i).getString("dynamic");
						obj.dynamic = dynamic;
					} catch (Exception ex) {

						obj.dynamic = "false";

					}

					// A channel titled exactly Search (case-sensitive) is inserted at index 0. For
					// example, titles Home, Search, Movies come out as Search, Home, Movies, and a
					// second Search entry would be placed in front of the first.
					if (!title.equals("") && title.equals("Search")) {
						arrObjects.add(0, obj);
					} else {
						arrObjects.add(obj);
					}

				}

			} else {

				return null;

			}

		} catch (JSONException e) {
			return null;
		}

		return arrObjects;
	}

	/**
	 * Parses a category feed into one Object_data per entry of channels. Returns null for a non-ok
	 * status, an empty array or a JSONException, and a missing name, description, url, feed_type,
	 * actionkey or actiontype on any entry counts as one. Unlike parseRootCategories it does not
	 * touch the app configuration.
	 */
	public Object parseCategories(String str) {

		ArrayList<Object_data> arrContent = new ArrayList<Object_data>();

		try {
			JSONObject jsonObj = new JSONObject(str);

			String status = jsonObj.getString("status");
			if (status.equalsIgnoreCase("ok")) {

				int total_vods = 0;

				// A missing count leaves 0. A count that is present but not an integer throws, is
				// reported to Crashlytics and also leaves 0. The same total is copied into
				// maxVodCount of every row.
				try {

					if (jsonObj.has("count")) {

						total_vods = jsonObj.getInt("count");
					} else {

						total_vods = 0;
					}

				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
					Utilities.logDebug(e.getMessage());
				}

				JSONArray channelsArr = jsonObj.getJSONArray("channels");

				if (channelsArr.length() == 0)
					return null;

				for (int i = 0; i < channelsArr.length(); i++) {

					Object_data content = null;
					content = new Object_data();
					String title = channelsArr.getJSONObject(i).getString("name");
					content.title = title;
					String des = channelsArr.getJSONObject(i).getString("description");
					content.description = des;
					String url = channelsArr.getJSONObject(i).getString("url");
					content.url = url;
					String feed_type = channelsArr.getJSONObject(i).getString("feed_type");
					content.feed_type = feed_type;

					// row layout for the dynamic grid

					if (channelsArr.getJSONObject(i).has("row_type")) {
						String type = channelsArr.getJSONObject(i).getString("row_type");
						content.type = type;
					} else {
						String type = "";
						content.type = type;
					}

					if (channelsArr.getJSONObject(i).has("row_sub_type")) {
						String subtype = channelsArr.getJSONObject(i).getString("row_sub_type");
						content.row_sub_type = subtype;
					} else {
						String subtype = "";
						content.row_sub_type = subtype;
					}

					content.maxVodCount = total_vods;

					String actionkey = channelsArr.getJSONObject(i).getString("actionkey");
					content.actionKey = actionkey;
					String actiontype = channelsArr.getJSONObject(i).getString("actiontype");
					content.actionType = actiontype;

					if (channelsArr.getJSONObject(i).has("row_item_width")) {
						String row_item_width = channelsArr.getJSONObject(i).getString("row_item_width");
						content.row_item_width = row_item_width;
					}

					// The literal text "null" is treated like an absent key, so that string is
					// never stored in row_item_height.
					if (channelsArr.getJSONObject(i).has("row_item_height")
							&& !channelsArr.getJSONObject(i).getString("row_item_height").equals("null")) {
						String row_item_height = channelsArr.getJSONObject(i).getString("row_item_height");
						content.row_item_height = row_item_height;
					}

					if (channelsArr.getJSONObject(i).has("row_height")) {
						String row_height = channelsArr.getJSONObject(i).getString("row_height");
						content.row_height = row_height;
					}

					// duration is cleared for every category row. Within this class only parseShow
					// and parseVods fill it.
					content.duration = null;

					// An empty dynamic_deeplink is skipped. Any other value goes through
					// Boolean.parseBoolean, so only "true" in any letter case gives true, and text
					// like "yes" gives false.
					if (channelsArr.getJSONObject(i).has("dynamic_deeplink")
							&& !(channelsArr.getJSONObject(i).getString("dynamic_deeplink").equals(""))) {
						String DynamicDeepLink = channelsArr.getJSONObject(i).getString("dynamic_deeplink");
						boolean dynamicdeeplink = Boolean.parseBoolean(DynamicDeepLink);
						content.dynamicDeepLink = dynamicdeeplink;
					}

					if (channelsArr.getJSONObject(i).has("isNumberRow")) {

						boolean isNumberRow = channelsArr.getJSONObject(i).getBoolean("isNumberRow");
						content.isNumberRow = isNumberRow;

					}

					if (channelsArr.getJSONObject(i).has("rowstyle")) {

						String rowstyle = channelsArr.getJSONObject(i).getString("rowstyle");
						content.rowStyle = rowstyle;

					}

					try {

						// The landscape background goes into banner_imageUrl. A read failure is
						// reported and stored as the empty string, while a missing key leaves the
						// field unset.
						if (channelsArr.getJSONObject(i).has("bg_image_landscape")) {
							String bg_image = channelsArr.getJSONObject(i).getString("bg_image_landscape");
							content.banner_imageUrl = bg_image;

						}

					} catch (Exception ex) {
						FirebaseCrashlytics.getInstance().recordException(ex);
						content.banner_imageUrl = "";
						Utilities.logDebug(ex.getMessage());

					}

					// Rows whose url contains searchType=listoflist are flagged as shows. For
					// example, a url ending in ?cat=5&searchType=listoflist sets tvShow true, and
					// a url without that substring sets it false.
					if (content.url.contains("searchType=listoflist")) {

						content.tvShow = true;

					} else {

						content.tvShow = false;
					}

					try {
						if (channelsArr.getJSONObject(i).has("image")) {
							String bg_image = channelsArr.getJSONObject(i).getString("image");
							content.imageUrl = bg_image;
						} else {

							content.imageUrl = "";
						}

					} catch (Exception ex) {
						FirebaseCrashlytics.getInstance().recordException(ex);
						content.imageUrl = "";
						Utilities.logDebug(ex.getMessage());

					}

					// dynamic is optional here. A missing key is reported and stored as "false".
					try {
						String dynamic = channelsArr.getJSONObject(i).getString("dynamic");
						content.dynamic = dynamic;

					} catch (Exception ex) {
						FirebaseCrashlytics.getInstance().recordException(ex);
						content.dynamic = "false";
					}

					// remember the feed URL of the search category
					if (content.title.equalsIgnoreCase("search")) {
						// If several rows are titled search in any case, the URL of the last one
						// is kept.
						GlobalObject.SEARCH_URL = content.url;
					}

					arrContent.add(content);

				}

			} else {

				return null;

			}

		} catch (JSONException e) {
			return null;
		}

		return arrContent;
	}

	/**
	 * Copies app-wide settings from a config object into static fields of GlobalObject and
	 * CommonVariable and returns nothing. Each setting has its own try block, so one bad value
	 * does not stop the rest. A missing key usually makes getString throw, and the catch writes
	 * the default. Blocks run top to bottom, and later ones can overwrite earlier results: adsdk
	 * resets showAds, AdInterval and AdProbability, notificationInterval resets
	 * enableNotification, and resumeVidMinDuration can clear enableVideoResume.
	 */
	public void parseAppConfigParams(JSONObject jsonObj) {

		/* Parsing user info */
		try {
			// A missing or non-numeric uid leaves GlobalObject.uid at 0 without a Crashlytics
			// report.
			if (jsonObj.getString("uid") != null)
				GlobalObject.uid = Integer.parseInt(jsonObj.getString("uid"));
			else
				GlobalObject.uid = 0;
		} catch (Exception e) {
			GlobalObject.uid = 0;
		}

		try {
			if (jsonObj.getString("sessionid") != null) {

				// The text null in any letter case maps to an empty session id, and so does a
				// missing key.
				if (!jsonObj.getString("sessionid").equalsIgnoreCase("null")) {
					GlobalObject.sessionId = jsonObj.getString("sessionid");
				} else {
					GlobalObject.sessionId = "";
				}

			} else
				GlobalObject.sessionId = "";
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.sessionId = "";
		}

		try {
			// A missing username falls back to Guest.
			if (jsonObj.getString("username") != null)
				GlobalObject.uname = jsonObj.getString("username");
			else
				GlobalObject.uname = "Guest";
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.uname = "Guest";
		}

		try {
			// For these string flags only the text true, in any case, turns the feature on. Any
			// other value, a missing key or an error turns it off.
			if (jsonObj.getString("showvideoinfo").equalsIgnoreCase("true"))
				GlobalObject.showVideoInfo = true;
			else
				GlobalObject.showVideoInfo = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.showVideoInfo = false;
		}

		try {
			if (jsonObj.getString("showadvancedsearch").equalsIgnoreCase("true"))
				GlobalObject.showadvancedsearch = true;
			else
				GlobalObject.showadvancedsearch = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.showadvancedsearch = false;
		}

		try {
			if (jsonObj.getString("enableDynamicDeeplink").equalsIgnoreCase("true"))
				GlobalObject.enableDynamicDeepLink = true;
			else
				GlobalObject.enableDynamicDeepLink = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.enableDynamicDeepLink = false;
		}

		try {
			// Read with getBoolean rather than compared as text. A missing key, or a value
			// getBoolean cannot convert, gives false.
			if (jsonObj.getBoolean("enableDisplayNumber"))
				GlobalObject.enableDisplayNumber = true;
			else
				GlobalObject.enableDisplayNumber = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.enableDisplayNumber = false;
		}

		// These eight keys are only written when present. A JSONException while reading one is
		// rethrown unchecked, so it leaves this method and skips every setting after it.
		if (jsonObj.has("ageRatingColor")) {
			try {
				GlobalObject.AGE_RATING_COLOR = jsonObj.getString("ageRatingColor");
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}

		if (jsonObj.has("titleColor")) {
			try {
				GlobalObject.TITLE_COLOR = jsonObj.getString("titleColor");
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}

		if (jsonObj.has("carouselGradientImage")) {
			try {
				GlobalObject.CAROUSEL_GRADIENT_IMAGE = jsonObj.getString("carouselGradientImage");
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}

		if (jsonObj.has("searchBgImage")) {
			try {
				GlobalObject.SEARCH_BACKGROUND_IMAGE = jsonObj.getString("searchBgImage");
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}

		if (jsonObj.has("moreBgImage")) {
			try {
				GlobalObject.MORE_BACKGROUND_IMAGE = jsonObj.getString("moreBgImage");
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}

		if (jsonObj.has("backgroundImage")) {
			try {
				GlobalObject.DEFAULT_GRADIENT_IMAGE = jsonObj.getString("backgroundImage");
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}

		if (jsonObj.has("moreImage")) {
			try {
				GlobalObject.ABOUT_OPTION_ICON = jsonObj.getString("moreImage");
			} catch (JSONException e) {
				// The field is cleared before the rethrow, so a failed read leaves "" rather than
				// an earlier icon URL. The same holds for moreSelectImage below.
				GlobalObject.ABOUT_OPTION_ICON = "";
				throw new RuntimeException(e);
			}
		}

		if (jsonObj.has("moreSelectImage")) {
			try {
				GlobalObject.ABOUT_OPTION_ICON_SELECTED = jsonObj.getString("moreSelectImage");
			} catch (JSONException e) {
				GlobalObject.ABOUT_OPTION_ICON_SELECTED = "";
				throw new RuntimeException(e);
			}
		}

		try {
			// An empty or missing textColorNumber becomes ffffff.
			if (!jsonObj.getString("textColorNumber").isEmpty())
				GlobalObject.textColorNumber = jsonObj.getString("textColorNumber");
			else
				GlobalObject.textColorNumber = "ffffff";
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.textColorNumber = "ffffff";
		}

		try {
			// adActivation, adInterval and adProbability set top-level defaults. The adsdk block
			// further down overwrites them when it exists and reaches those keys.
			if (jsonObj.getString("adActivation").equalsIgnoreCase("true"))
				GlobalObject.showAds = true;
			else
				GlobalObject.showAds = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.showAds = false;
		}

		try {
			// A missing or non-numeric adInterval gives 0. For example, "30" gives 30 and "30s"
			// gives 0. adProbability below follows the same rule.
			if (jsonObj.getString("adInterval") != null)
				GlobalObject.AdInterval = Integer.parseInt(jsonObj.getString("adInterval"));
			else
				GlobalObject.AdInterval = 0;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.AdInterval = 0;
		}

		try {
			if (jsonObj.getString("adProbability") != null)
				GlobalObject.AdProbability = Integer.parseInt(jsonObj.getString("adProbability"));
			else
				GlobalObject.AdProbability = 0;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.AdProbability = 0;
		}

		// enable ad cue points
		try {
			if (jsonObj.getString("enableCuePts") != null)
				GlobalObject.enableCuePts = jsonObj.getString("enableCuePts").equalsIgnoreCase("true");
			else
				GlobalObject.enableCuePts = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.enableCuePts = false;
		}

		try {
			// The default here is reversed compared with the flags above. Any value other than the
			// text false, such as true, yes or an empty string, turns author display on, and only
			// false, a missing key or an error turns it off.
			if (jsonObj.getString("showauthor") != null) {
				if (jsonObj.getString("showauthor").equalsIgnoreCase("false"))
					GlobalObject.author = false;
				else
					GlobalObject.author = true;
			} else
				GlobalObject.author = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.author = false;
		}

		// player watermark logo
		try {
			// A missing playerlogourl makes getString throw, and the catch leaves watermarkUrl
			// null.
			if (jsonObj.getString("playerlogourl") != null && jsonObj.getString("playerlogourl") != "") {

				GlobalObject.watermarkUrl = jsonObj.getString("playerlogourl");

				// an empty logo URL means no watermark
				if (GlobalObject.watermarkUrl.length() == 0)
					GlobalObject.watermarkUrl = null;
			} else
				GlobalObject.watermarkUrl = null;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.watermarkUrl = null;
		}

		try {
			if (jsonObj.getString("enableNotifications") != null)
				if (jsonObj.getString("enableNotifications").equalsIgnoreCase("true"))
					GlobalObject.enableNotification = true;
				else
					GlobalObject.enableNotification = false;
			else
				GlobalObject.enableNotification = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.enableNotification = false;
		}

		try {
			// Runs after enableNotifications and overwrites its result. A numeric
			// notificationInterval such as "60" sets enableNotification true and
			// notificationInterval to 60. A missing or non-numeric one sets enableNotification
			// false, whatever enableNotifications said.
			if (jsonObj.getString("notificationInterval") != null) {
				GlobalObject.enableNotification = true;
				GlobalObject.notificationInterval = Integer.parseInt(jsonObj.getString("notificationInterval"));
			} else
				GlobalObject.enableNotification = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.enableNotification = false;
		}

		try {
			if (jsonObj.getString("enablelogging") != null)
				if (jsonObj.getString("enablelogging").equalsIgnoreCase("true"))
					GlobalObject.enableLogging = true;
				else
					GlobalObject.enableLogging = false;
			else
				GlobalObject.enableLogging = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.enableLogging = false;
		}

		try {
			if (jsonObj.getString("enableLogin") != null)
				if (jsonObj.getString("enableLogin").equalsIgnoreCase("true"))
					GlobalObject.enableLogin = true;
				else
					GlobalObject.enableLogin = false;
			else
				GlobalObject.enableLogin = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.enableLogin = false;
		}

		try {
			if (jsonObj.getString("showwm") != null)
				if (jsonObj.getString("showwm").equalsIgnoreCase("true"))
					GlobalObject.showWatermark = true;
				else
					GlobalObject.showWatermark = false;
			else
				GlobalObject.showWatermark = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.showWatermark = false;
		}

		try {
			// Checked with has, so a missing key gives false without a Crashlytics report.
			if (jsonObj.has("enablerepeatvideo")) {
				if (jsonObj.getString("enablerepeatvideo").equalsIgnoreCase("true"))
					GlobalObject.enableRepeatVideo = true;
				else
					GlobalObject.enableRepeatVideo = false;
			} else {
				GlobalObject.enableRepeatVideo = false;
			}
		} catch (Exception e) {
			GlobalObject.enableRepeatVideo = false;
		}

		try {
			if (jsonObj.getString("enableVideoResume") != null)
				if (jsonObj.getString("enableVideoResume").equalsIgnoreCase("true"))
					GlobalObject.enableVideoResume = true;
				else
					GlobalObject.enableVideoResume = false;
			else
				GlobalObject.enableVideoResume = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.enableVideoResume = false;
		}

		try {
			// A missing or non-numeric resumeVidMinDuration switches enableVideoResume off even if
			// the block above turned it on. In that case resumeVidMinDuration keeps its earlier
			// value, because parseInt throws before the assignment.
			if (jsonObj.getString("resumeVidMinDuration") != null)
				GlobalObject.resumeVidMinDuration = Integer.parseInt(jsonObj.getString("resumeVidMinDuration"));
			else
				GlobalObject.enableVideoResume = false;
		} catch (Exception ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			GlobalObject.enableVideoResume = false;
		}

		try {
			if (jsonObj.has("enableFiretvHomeRow"))
				if (jsonObj.getString("enableFiretvHomeRow").equalsIgnoreCase("true"))
					GlobalObject.enableRecommendedApps = true;
				else
					GlobalObject.enableRecommendedApps = false;
			else
				GlobalObject.enableRecommendedApps = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.enableRecommendedApps = false;
		}

		try {
			if (jsonObj.has("enablerequestad"))
				if (jsonObj.getString("enablerequestad").equalsIgnoreCase("true"))
					GlobalObject.enableLogatAdRequest = true;
				else
					GlobalObject.enableLogatAdRequest = false;
			else
				GlobalObject.enableLogatAdRequest = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.enableLogatAdRequest = false;
		}

		try {
			if (jsonObj.has("enableSkipIntroSetting"))
				if (jsonObj.getString("enableSkipIntroSetting").equalsIgnoreCase("true"))
					GlobalObject.enableSkipIntroSetting = true;
				else
					GlobalObject.enableSkipIntroSetting = false;
			else
				GlobalObject.enableSkipIntroSetting = false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.enableSkipIntroSetting = false;
		}

		try {
			// These four flags have no else branch, so a missing key leaves the previous value and
			// only an error during the read resets it. ENABLE_AGERATING resets to true on error,
			// while the other three reset to false.
			if (jsonObj.has("topRightImage"))
				GlobalObject.TOPRIGHT_IMAGE = jsonObj.getString("topRightImage").equalsIgnoreCase("true");
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.TOPRIGHT_IMAGE = false;
		}

		try {
			if (jsonObj.has("enableBlockFeature"))
				GlobalObject.ENABLE_BLOCKFEATURE = jsonObj.getString("enableBlockFeature").equalsIgnoreCase("true");
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.ENABLE_BLOCKFEATURE = false;
		}

		try {
			if (jsonObj.has("enableAgeRating"))
				GlobalObject.ENABLE_AGERATING = jsonObj.getString("enableAgeRating").equalsIgnoreCase("true");
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.ENABLE_AGERATING = true;
		}

		try {
			if (jsonObj.has("enableAutoPlayback")) {
				CommonVariable.ENABLEAUTOPLAY_LIVETV = jsonObj.getString("enableAutoPlayback").equalsIgnoreCase("true");
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			CommonVariable.ENABLEAUTOPLAY_LIVETV = false;
		}

		try {
			// Must be parsed before the selectscreen block below, which is skipped unless this
			// flag ends up true.
			if (jsonObj.has("displaySelectScreen")) {
				if (jsonObj.getString("displaySelectScreen").equalsIgnoreCase("true")) {
					CommonVariable.displaySelectScreen = true;
				} else {
					CommonVariable.displaySelectScreen = false;
				}
			} else {
				CommonVariable.displaySelectScreen = false;
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			CommonVariable.displaySelectScreen = false;
		}

		try {
            // imageAdList.imgAd is read twice in this method: here into rootBannerLoadingImage and
            // again further down into AD_LOADING. Here a failure is only reported, and the earlier
            // value stays.
            if (jsonObj.has("imageAdList")) {

                GlobalObject.rootBannerLoadingImage = jsonObj.getJSONObject("imageAdList").getString("imgAd");
            }
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

		try {

			// screenbgcolor, fontcolor, textSize, textFocusColor, promotext, optimgw, optimgh,
			// promodesc and the options array are all required. Colour values get a leading #, so
			// ffffff is stored as #ffffff. The empty catch swallows any failure and leaves the
			// remaining select-screen settings at their earlier values.
			if (jsonObj.has("selectscreen") && CommonVariable.displaySelectScreen) {

				JSONObject selectScreenObj = jsonObj.getJSONObject("selectscreen");
				CommonVariable.SELECTSCREE_SCREENBGCOLOR = "#" + selectScreenObj.getString("screenbgcolor");
				CommonVariable.SELECTSCREE_FONTCOLOR = "#" + selectScreenObj.getString("fontcolor");
				CommonVariable.SELECTSCREE_TEXTSIZE = selectScreenObj.getString("textSize");
				CommonVariable.SELECTSCREE_TEXTFOCUSCOLOR = "#" + selectScreenObj.getString("textFocusColor");
				CommonVariable.SELECTSCREE_PROMOTEXT = selectScreenObj.getString("promotext");
				CommonVariable.SELECTSCREE_OPTIMGW = selectScreenObj.getString("optimgw");
				CommonVariable.SELECTSCREE_OPTIMGH = selectScreenObj.getString("optimgh");
				CommonVariable.SELECTSCREE_PROMODESC = selectScreenObj.getString("promodesc");

				if (selectScreenObj.has("scrollimgleft")) {

					CommonVariable.SCROLL_IMG_LEFT = selectScreenObj.getString("scrollimgleft");
				}

				if (selectScreenObj.has("scrollimgright")) {

					CommonVariable.SCROLL_IMG_RIGHT = selectScreenObj.getString("scrollimgright");
				}

				if (selectScreenObj.has("bgImg")) {

					CommonVariable.BACKGROUND_IMAGE = selectScreenObj.getString("bgImg");
				}

				if (selectScreenObj.has("noOfRow")) {

					CommonVariable.NO_OF_ROW = selectScreenObj.getInt("noOfRow");
				}

				if (selectScreenObj.has("skipimg")) {
					CommonVariable.SELECTSCREE_SKIPIMG = selectScreenObj.getString("skipimg");
				}

				if (selectScreenObj.has("skipimgSelect")) {
					CommonVariable.SELECTSCREE_SKIPIMG_SELECT = selectScreenObj.getString("skipimgSelect");
				}

				if (selectScreenObj.has("liveTvImg")) {
					CommonVariable.SELECTSCREE_LIVETVIMG = selectScreenObj.getString("liveTvImg");
				}

				if (selectScreenObj.has("liveTvImgSelect")) {
					CommonVariable.SELECTSCREE_LIVETVIMG_SELECT = selectScreenObj.getString("liveTvImgSelect");
				}

				if (selectScreenObj.has("liveTvFeedUrl")) {
					CommonVariable.SELECTSCREEN_LIVETVFEED = selectScreenObj.getString("liveTvFeedUrl");
				}

				JSONArray optionsObjArray = selectScreenObj.getJSONArray("options");
				// The list is cleared only after the options array has been read. A failure before
				// this point keeps the previous list, and a failure inside the loop, such as an
				// option without l1_mapping or blockItem, leaves it partly filled.
				CommonVariable.selectScreeList.clear();
				if (optionsObjArray.length() > 0) {
					for (int i = 0; i < optionsObjArray.length(); i++) {
						Object_data selectmenuobj = new Object_data();
						JSONObject onejsonObj = optionsObjArray.getJSONObject(i);
						selectmenuobj.title = onejsonObj.getString("title");
						selectmenuobj.description = onejsonObj.getString("desc");
						selectmenuobj.imageUrl = onejsonObj.getString("img");
						selectmenuobj.imageUrl_select = onejsonObj.getString("imgSelect");
						selectmenuobj.url = onejsonObj.getString("url");
						selectmenuobj.id = onejsonObj.getString("l1_mapping");
						selectmenuobj.blockItem = onejsonObj.getBoolean("blockItem");
						CommonVariable.selectScreeList.add(selectmenuobj);
					}
				}
			}
		} catch (Exception ex) {
		}

		try {

			// Each layout value that is present is stored with a # prefix, so bgcolor 000000
			// becomes #000000. Absent keys keep their earlier values, and any error is swallowed.
			if (jsonObj.has("layout")) {
				String color = "";
				JSONObject layoutObj = jsonObj.getJSONObject("layout");
				if (layoutObj.has("textfocuscolor")) {
					color = layoutObj.getString("textfocuscolor");
					CommonVariable.L1_TEXTFOCUS_COLOR = "#" + color;
					// PLAY_FOCUS_COLOR is set only when textfocuscolor is present, and the rest of
					// the layout block (bgcolor, textcolor and the rest) is still applied.
					CommonVariable.PLAY_FOCUS_COLOR = "#" + color;
				}
				if (layoutObj.has("bgcolor")) {
					color = layoutObj.getString("bgcolor");
					CommonVariable.L1_BG_COLOR = "#" + color;
				}
				if (layoutObj.has("textcolor")) {
					color = layoutObj.getString("textcolor");
					CommonVariable.L1_TEXT_COLOR = "#" + color;
				}
				if (layoutObj.has("backgroundImage")) {
					color = layoutObj.getString("backgroundImage");
					CommonVariable.L1_BG_IMAGE = "#" + color;
				}
				if (layoutObj.has("gridfocuscolor")) {
					color = layoutObj.getString("gridfocuscolor");
					CommonVariable.GRID_FOCUS_COLOR = "#" + color;
				}
				if (layoutObj.has("searchbgcolor")) {
					color = layoutObj.getString("searchbgcolor");
					CommonVariable.SEARCH_BG_COLOR = "#" + color;
				}
			}
		} catch (Exception ex) {
		}

		try {

			// firetvAppstoreId, domain, contentNetwork and livetvGenre keep their earlier values
			// when missing. They are cleared to the empty string only when reading them fails.
			if (jsonObj.has("firetvAppstoreId")) {

				GlobalObject.APPID = jsonObj.getString("firetvAppstoreId");
			}

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.APPID = "";
		}

		try {

			if (jsonObj.has("domain")) {

				GlobalObject.Domain = jsonObj.getString("domain");
			}

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.Domain = "";
		}

		try {

			if (jsonObj.has("contentNetwork")) {

				GlobalObject.FT_CONTENT_NETWORK = jsonObj.getString("contentNetwork");
			}

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.FT_CONTENT_NETWORK = "";
		}

		try {

			if (jsonObj.has("livetvGenre")) {

				GlobalObject.livetvGenre = jsonObj.getString("livetvGenre");
			}

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.livetvGenre = "";
		}

		try {

			// enableFuse, fuseAdRequest and firstmidrollsize are also left unchanged when absent.
			// A non-numeric fuseAdRequest or firstmidrollsize is reported and the old number is
			// kept.
			if (jsonObj.has("enableFuse")) {

				GlobalObject.enableFuse = jsonObj.getString("enableFuse").equalsIgnoreCase("true");
			}

		} catch (Exception e) {
			GlobalObject.enableFuse = false;
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		try {

			if (jsonObj.has("fuseAdRequest")) {

				GlobalObject.fuseAdRequest = Integer.parseInt(jsonObj.getString("fuseAdRequest"));
			}

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		try {

			if (jsonObj.has("firstmidrollsize")) {

				GlobalObject.firstMidrollSize = Integer.parseInt(jsonObj.getString("firstmidrollsize"));
			}

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		try {
			if (jsonObj.has("imageAdList")) {

				GlobalObject.AD_LOADING = jsonObj.getJSONObject("imageAdList").getString("imgAd");
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.AD_LOADING = "";
		}

		try {

			if (jsonObj.has("header_logo")) {

				GlobalObject.HEADER_LOGO = jsonObj.getString("header_logo");
			}

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			GlobalObject.HEADER_LOGO = "";
		}

		try {

			// A present ip that passes Utilities.checknotnull is used directly. Otherwise, and
			// when the key is missing, the address comes from Utilities.getExternalIpAddress.
			// Failures are only reported and leave FIRETV_ADS_IP_ADDRESS unchanged.
			if (jsonObj.has("ip")) {

				if (Utilities.checknotnull(jsonObj.getString("ip"))) {
					GlobalObject.FIRETV_ADS_IP_ADDRESS = jsonObj.getString("ip");
				} else {
					GlobalObject.FIRETV_ADS_IP_ADDRESS = Utilities.getExternalIpAddress();
				}

			} else {

				GlobalObject.FIRETV_ADS_IP_ADDRESS = Utilities.getExternalIpAddress();

			}

		} catch (Exception e) {

			FirebaseCrashlytics.getInstance().recordException(e);
		}

        try {

            if (jsonObj.has("us_privacy")) {

                GlobalObject.USPRIVACY = jsonObj.getString("us_privacy");

            }

        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().recordException(e);
            GlobalObject.USPRIVACY = "";

        }

		try {

            if (jsonObj.has("primary_genre")) {

                GlobalObject.PRIMARY_GENRE = jsonObj.getString("primary_genre");

            }

        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().recordException(e);
            GlobalObject.PRIMARY_GENRE = "";

        }

         try {

            // A missing playlistSwitchingStrategy makes getString throw and ends as the empty
            // string.
            if (jsonObj.getString("playlistSwitchingStrategy") != null) {

                GlobalObject.playlistSwitchingStrategy = jsonObj.getString("playlistSwitchingStrategy");

            } else {

                GlobalObject.playlistSwitchingStrategy = "";
            }
        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().recordException(e);
            GlobalObject.playlistSwitchingStrategy = "";

        }


        // START CODE FOR HEADER BIDDING

        if(jsonObj.has("headerbiddinglist")) {

            try {

                // Each entry under headerbiddinglist.headerApi builds a new APSdata that replaces
                // GlobalObject.apSdata, so only the last entry iterated survives. Missing Appid or
                // slot keys become empty strings, and any error is ignored without a report.
                JSONObject headermainObj = jsonObj.getJSONObject("headerbiddinglist");
                JSONObject headerObj = headermainObj.getJSONObject("headerApi");

                if (Utilities.checknotnull(headerObj.toString())) {

                    Iterator<?> app1 = headerObj.keys();
                    while (app1.hasNext()) {

                        String appieTh = app1.next().toString();
                        JSONObject data = headerObj.getJSONObject(appieTh);
                        GlobalObject.apSdata = new APSdata(
                                data.has("Appid") ? data.get("Appid").toString() : "",
                                data.has("SlotId_preroll") ? data.get("SlotId_preroll").toString() : "",
                                data.has("SlotId_midroll") ? data.get("SlotId_midroll").toString() : "");
                    }

                }


            } catch (Exception e) {

            }

        }

        // END CODE FOR HEADER BIDDING

		try {
			// The adsdk object is processed only when the key exists. A missing key throws at once
			// and leaves the top-level ad settings from above in place. Inside, each key is
			// fetched with get, which throws when the key is absent, so the first missing key ends
			// the block and every later ad setting keeps its previous value.
			if (jsonObj.getString("adsdk") != null) {
				JSONObject adsObj = jsonObj.getJSONObject("adsdk");

				if (adsObj.get("adActivation") != null) {
					if (adsObj.getString("adActivation").equalsIgnoreCase("true"))
						GlobalObject.showAds = true;
					else
						GlobalObject.showAds = false;
				}

				if (adsObj.get("enableMidAd") != null) {
					if (adsObj.getString("enableMidAd").equalsIgnoreCase("true"))
						GlobalObject.enableMidAds = true;
					else
						GlobalObject.enableMidAds = false;
				}

				if (adsObj.get("firstadInterval") != null)
					GlobalObject.FirstAdInterval = Integer.parseInt(adsObj.getString("firstadInterval"));
				else
					GlobalObject.FirstAdInterval = 0;

				if (adsObj.get("adInterval") != null)
					GlobalObject.AdInterval = Integer.parseInt(adsObj.getString("adInterval"));
				else
					GlobalObject.AdInterval = 0;

				if (adsObj.get("midAdTimeInterval") != null)
					GlobalObject.MidAdTimeInterval = Integer.parseInt(adsObj.getString("midAdTimeInterval"));

				if (adsObj.get("adProbability") != null)
					GlobalObject.AdProbability = Integer.parseInt(adsObj.getString("adProbability"));
				else
					GlobalObject.AdProbability = 0;

				// A present midAdRepeatMode other than true leaves MidAdRepeatMode unchanged. Only
				// true writes it.
				if (adsObj.get("midAdRepeatMode") != null) {
					if (adsObj.getString("midAdRepeatMode").equalsIgnoreCase("true"))
						GlobalObject.MidAdRepeatMode = true;
				} else {
					GlobalObject.MidAdRepeatMode = false;
				}

				if (adsObj.get("midrollsize") != null) {
					// midrollsize is parsed only when enableMidAds is true, and enableMidAds was
					// set a few lines above from enableMidAd. When it is false, the earlier
					// midrollsize stays.
					if (GlobalObject.enableMidAds)
						GlobalObject.midrollsize = Integer.parseInt(adsObj.getString("midrollsize"));
				} else {
					GlobalObject.midrollsize = 0;
				}

				if (adsObj.get("nonmidrollsize") != null) {
					GlobalObject.nonmidrollsize = Integer.parseInt(adsObj.getString("nonmidrollsize"));
				} else {
					GlobalObject.nonmidrollsize = 0;
				}

				// video ads are collected, any other ad type sets the bug ad URL
				if (adsObj.get("adsdklist") != null) {
					// The ad list is emptied before it is refilled. Video entries take empty
					// strings or 0 for missing fields. Each non-video entry overwrites BUGADURL,
					// so the last one wins. An entry without a type key throws and stops the whole
					// adsdk block.
					GlobalObject.adObject.clear();
					AdObject rootObject = null;

					JSONObject dsObj = adsObj.getJSONObject("adsdklist");
					Iterator<?> app = dsObj.keys();
					while (app.hasNext()) {
						String adResp = app.next().toString();
						JSONObject data = dsObj.getJSONObject(adResp);
						if (data.getString("type").equalsIgnoreCase("video")) {

							rootObject = new AdObject(
									data.has("name") ? data.get("name").toString() : "",
									data.has("priority") ? data.get("priority").toString() : "",
									data.has("type") ? data.get("type").toString() : "",
									data.has("url") ? data.get("url").toString() : "",
									data.has("domainId") ? data.get("domainId").toString() : "",
									data.has("id") ? data.get("id").toString() : "",
									data.has("provider") ? data.get("provider").toString() : "",
									data.has("adTimeLimitDurartion") ? data.getInt("adTimeLimitDurartion") : 0,
									data.has("rowId") ? data.getInt("rowId") : 0);

							GlobalObject.adObject.add(rootObject);
						} else
							GlobalObject.BUGADURL = data.has("url") ? data.get("url").toString() : "";
					}

					if (GlobalObject.adObject.size() > 0) {
						// Sorts by priority, highest first, comparing the priority strings by length
						// and then case-insensitively. For example, priorities "1", "3", "2" give the order
						// 3, 2, 1. The first entry after sorting supplies VASTTAGURL.
						Collections.sort(GlobalObject.adObject, new Comparator<AdObject>() {
							@Override
							public int compare(AdObject o2, AdObject o1) {
								// Length is compared first, so priorities "10", "9" and "2" sort
								// as 10, 9, 2, even though a plain string compare would put 9
								// first. The parameters are named in swapped order, which makes
								// the order descending.
								int diff = o1.getPriority().length() - o2.getPriority().length();
								return diff != 0 ? diff : o1.getPriority().compareToIgnoreCase(o2.getPriority());
							}
						});

						// VASTTAGURL is only updated when at least one video entry exists;
						// otherwise it keeps its previous value.
						GlobalObject.VASTTAGURL = GlobalObject.adObject.get(0).getUrl();

					}
				}
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		// The options icons and overlay images from here on are written only when their key
		// exists. They fall back to the empty string if the read throws.
		if (jsonObj.has("optionsIcon")) {
			try {
				GlobalObject.OPTIONS_ICON_NORMAL_URL = jsonObj.getString("optionsIcon");
			} catch (JSONException e) {
				GlobalObject.OPTIONS_ICON_NORMAL_URL = "";
			}
		}


		if (jsonObj.has("optionsIconSelect")) {
			try {
				GlobalObject.OPTIONS_ICON_SELECTED_URL = jsonObj.getString("optionsIconSelect");
			} catch (JSONException e) {
				GlobalObject.OPTIONS_ICON_SELECTED_URL = "";
			}
		} 

        try {

            // displayNewOverlay is true only for the text true in any case. An absent key keeps
            // the earlier value.
            if (jsonObj.has("displayNewOverlay")) {

                String stringRes = jsonObj.getString("displayNewOverlay");
                GlobalObject.DISPLAY_NEW_OVERLAY = stringRes.equalsIgnoreCase("true");

            } 

         } catch (Exception e) {

            FirebaseCrashlytics.getInstance().recordException(e);
            GlobalObject.DISPLAY_NEW_OVERLAY = false;

        }

		if (jsonObj.has("newOverlayImage")) {

            try {

                GlobalObject.NEW_OVERLAY_IMAGE_LANDSCAPE = jsonObj.getString("newOverlayImage");

            } catch (JSONException e) {

                FirebaseCrashlytics.getInstance().recordException(e);
                GlobalObject.NEW_OVERLAY_IMAGE_LANDSCAPE = "";
                
            }

        } 

        if (jsonObj.has("newOverlayImgPortrait")) {

            try {

                GlobalObject.NEW_OVERLAY_IMAGE_PORTRAIT = jsonObj.getString("newOverlayImgPortrait");

            } catch (JSONException e) {

                FirebaseCrashlytics.getInstance().recordException(e);
                GlobalObject.NEW_OVERLAY_IMAGE_PORTRAIT = "";
                
            }

        }

        if (jsonObj.has("newEpisodeOverlayImage")) {

            try {

                GlobalObject.NEW_EPISODE_OVERLAY_IMAGE_LANDSCAPE = jsonObj.getString("newEpisodeOverlayImage");

            } catch (JSONException e) {

                FirebaseCrashlytics.getInstance().recordException(e);
                GlobalObject.NEW_EPISODE_OVERLAY_IMAGE_LANDSCAPE = "";
                
            }

        } 

         if (jsonObj.has("newEpisodeOverlayImgPortrait")) {

            try {

                GlobalObject.NEW_EPISODE_OVERLAY_IMAGE_PORTRAIT = jsonObj.getString("newEpisodeOverlayImgPortrait");

            } catch (JSONException e) {

                FirebaseCrashlytics.getInstance().recordException(e);
                GlobalObject.NEW_EPISODE_OVERLAY_IMAGE_PORTRAIT = "";
                
            }

        }

         if (jsonObj.has("leavingSoonOverlayImage")) {

            try {

                GlobalObject.LEAVING_SOON_OVERLAY_IMAGE_LANDSCAPE = jsonObj.getString("leavingSoonOverlayImage");

            } catch (JSONException e) {

                FirebaseCrashlytics.getInstance().recordException(e);
                GlobalObject.LEAVING_SOON_OVERLAY_IMAGE_LANDSCAPE = "";
                
            }

        }

         if (jsonObj.has("leavingSoonOverlayImgPortrait")) {

            try {

                GlobalObject.LEAVING_SOON_OVERLAY_IMAGE_PORTRAIT = jsonObj.getString("leavingSoonOverlayImgPortrait");

            } catch (JSONException e) {

                FirebaseCrashlytics.getInstance().recordException(e);
                GlobalObject.LEAVING_SOON_OVERLAY_IMAGE_PORTRAIT = "";
                
            }

        }

         if (jsonObj.has("topTenOverlayImage")) {

            try {

                GlobalObject.TOP_TEN_OVERLAY_IMAGE_LANDSCAPE = jsonObj.getString("topTenOverlayImage");

            } catch (JSONException e) {

                FirebaseCrashlytics.getInstance().recordException(e);
                GlobalObject.TOP_TEN_OVERLAY_IMAGE_LANDSCAPE = "";
                
            }

        }

         if (jsonObj.has("topTenOverlayImgPortrait")) {

            try {

                GlobalObject.TOP_TEN_OVERLAY_IMAGE_PORTRAIT = jsonObj.getString("topTenOverlayImgPortrait");

            } catch (JSONException e) {

                FirebaseCrashlytics.getInstance().recordException(e);
                GlobalObject.TOP_TEN_OVERLAY_IMAGE_PORTRAIT = "";
                
            }

        }
		
	}

	// tv show parsing
	public ArrayList<Object_data> parseShow(String str) {

		// Builds one Object_data per entry of results and marks each as a show. Returns null for a
		// non-ok status or an empty results array. Every other failure is swallowed and the list
		// built so far is returned: invalid JSON, a missing count, or a missing required field
		// such as author, runtime or blockItem. A broken third entry therefore yields a list of
		// two items.
		ArrayList<Object_data> arrObjects = new ArrayList<Object_data>();
		arrObjects.clear();

		try {
			JSONObject jsonObj = new JSONObject(str);

			String status = jsonObj.getString("status");
			if (status.equalsIgnoreCase("ok")) {

				int total_vods = jsonObj.getInt("count");

				JSONArray resultsArr = jsonObj.getJSONArray("results");

				if (resultsArr.length() <= 0)
					return null;

				for (int i = 0; i < resultsArr.length(); i++) {

					Object_data obj = new Object_data();
					JSONObject jsonTemp = resultsArr.getJSONObject(i);

					obj.id = jsonTemp.getString("id");
					obj.title = jsonTemp.getString("title");
					obj.type = jsonTemp.getString("type");
					obj.feed_type = jsonTemp.getString("feed_type");
					obj.author = jsonTemp.getString("author");
					obj.uid = jsonTemp.getString("uid");
					obj.url = jsonTemp.getString("url");
					obj.description = jsonTemp.getString("description");
					obj.tvShow = true;
					obj.imageUrl = jsonTemp.getString("main_picture");
					// bg_image_landscape, hero_image, bg_image_portrait, node_id, actionkey,
					// actiontype, runtime and dynamic are required here. In parseVods every field
					// is only set when present.
					obj.banner_imageUrl = jsonTemp.getString("bg_image_landscape");
					obj.hero_image = jsonTemp.getString("hero_image");
					obj.bg_image_portrait = jsonTemp.getString("bg_image_portrait");
					obj.nodeId = jsonTemp.getString("node_id");
					obj.actionKey = jsonTemp.getString("actionkey");
					obj.actionType = jsonTemp.getString("actiontype");
					// runtime is stored twice: as raw text in duration and, further down, as an
					// integer in totaltimeinsec. parseVods instead formats duration with
					// Utilities.secstoMinStr.
					obj.duration = jsonTemp.getString("runtime");

					boolean block = jsonTemp.getString("blockItem").equalsIgnoreCase("true");
					obj.blockItem = block;

					if (jsonTemp.has("bookmark_feed")) {

						obj.bookmark_feed = jsonTemp.getString("bookmark_feed");
					} else {

						obj.bookmark_feed = "";
					}

					if (jsonTemp.has("season")) {

						obj.season = jsonTemp.getString("season");
					} else {

						obj.season = "";
					}

					if (jsonTemp.has("episode")) {

						obj.episode = jsonTemp.getString("episode");
					} else {

						obj.episode = "";
					}

					if (jsonTemp.has("age_appropriate_rating")) {

						obj.ageRating = jsonTemp.getString("age_appropriate_rating");
					} else {

						obj.ageRating = "";
					}

					if (jsonTemp.has("popularity_rating")) {

						// popularity_rating is read as an int and widened into the float
						// userRating, so 4.5 becomes 4.0.
						obj.userRating = jsonTemp.getInt("popularity_rating");
					} else {

						obj.userRating = (float) 0.0;
					}

					if (jsonTemp.has("actors")) {

						obj.actors = jsonTemp.getString("actors");
					} else {

						obj.actors = "";
					}

					if (jsonTemp.has("directors")) {

						obj.directors = jsonTemp.getString("directors");
					} else {

						obj.directors = "";
					}
					if (jsonTemp.has("release_year")) {

						obj.year = jsonTemp.getString("release_year");
					} else {

						obj.year = "";
					}

					if (jsonTemp.has("episode_title")) {

						obj.episodetitle = jsonTemp.getString("episode_title");
					} else {

						obj.episodetitle = "";
					}
					obj.totaltimeinsec = jsonTemp.getInt("runtime");

					obj.dynamic = jsonTemp.getString("dynamic");

					obj.maxVodCount = total_vods;

					if (jsonTemp.has("new_overlay")) {

						obj.new_overlay = jsonTemp.getBoolean("new_overlay");
					} else {

						obj.new_overlay = false;
					}

					if (jsonTemp.has("new_episode_overlay")) {

						// new_episode_overlay is compared as text, while new_overlay, top_overlay
						// and leaving_soon are read with getBoolean.
						obj.new_episode_overlay = (jsonTemp.getString("new_episode_overlay").equalsIgnoreCase("true"));
					} else {

						obj.new_episode_overlay = false;
					}

					if (jsonTemp.has("top_overlay")) {

						obj.top_overlay = jsonTemp.getBoolean("top_overlay");
					} else {

						obj.top_overlay = false;
					}

					if (jsonTemp.has("leaving_soon")) {

						obj.leaving_soon = jsonTemp.getBoolean("leaving_soon");
					} else {

						obj.leaving_soon = false;
					}

					arrObjects.add(obj);

				}

			} else {

				return null;

			}

		} catch (Exception e) {

		}

		return arrObjects;
	}

	/**
	 * Turns a channels object keyed "1" to "n" into episode rows flagged as show videos. Returns
	 * null for a non-ok status or an empty channels object. Any exception, including invalid JSON
	 * or a missing field, is swallowed and the rows built so far are returned.
	 */
	public ArrayList<Object_data> parseEpisodes(String str) {

		ArrayList<Object_data> arrContent = new ArrayList<Object_data>();
		arrContent.clear();

		Object_data obj = null;

		try {
			JSONObject jsonObj = new JSONObject(str);

			String status = jsonObj.getString("status");
			if (status.equalsIgnoreCase("ok")) {

				JSONObject channelsObj = jsonObj.getJSONObject("channels");

				if (channelsObj.length() <= 0)
					return null;

				// channels are keyed "1", "2", ...
				for (int i = 0; i < channelsObj.length(); i++) {

					obj = new Object_data();
					// The key is built from the loop index, so the keys must run from 1 without
					// gaps. For keys 1, 2 and 4, the third lookup asks for 3, throws, and the
					// method returns the first two rows.
					JSONObject onejsonObj = channelsObj.getJSONObject("" + (i + 1));

					obj.title = onejsonObj.getString("title");
					obj.feed_type = onejsonObj.getString("feed_type");
					obj.url = onejsonObj.getString("feed");
					obj.tvShow_video = true;
					obj.tvShow = true;
					obj.description = onejsonObj.getString("description");

					if (onejsonObj.has("rowstyle")) {

						obj.rowStyle = onejsonObj.getString("rowstyle");

					}

					if (onejsonObj.has("row_item_width")) {
						String row_item_width = onejsonObj.getString("row_item_width");
						obj.row_item_width = row_item_width;
					}

					if (onejsonObj.has("row_item_height") && !onejsonObj.getString("row_item_height").equals("null")) {
						String row_item_height = onejsonObj.getString("row_item_height");
						obj.row_item_height = row_item_height;
					}

					if (onejsonObj.has("row_height")) {
						String row_height = onejsonObj.getString("row_height");
						obj.row_height = row_height;
					}

					obj.imageUrl = onejsonObj.getString("sd_image");
					obj.actionKey = onejsonObj.getString("actionkey");
					obj.actionType = onejsonObj.getString("actiontype");
					obj.dynamic = onejsonObj.getString("dynamic");
					// Episodes carry no total count, so maxVodCount is fixed at 0.
					obj.maxVodCount = 0;

					arrContent.add(obj);

				}

				return arrContent;

			}

			return null;

		} catch (Exception e) {

		}

		return arrContent;
	}

	/**
	 * Streams a VOD feed with Jackson and returns one Object_data per results item. Returns null
	 * when status is not ok, when the text lacks a params object, when no results key appears, or
	 * when any exception is thrown while reading. The same string is also parsed once with
	 * org.json only to fetch params.gridstyle, which is copied to every item.
	 */
	public ArrayList<Object_data> parseVods(String str, boolean isTvShow) {

		ArrayList<Object_data> arrObjects = null;

		String currentValue = "", value = "";
		String gridStyle = "";
		int maxVodCount = 0;

		try {

			JsonFactory factory = new JsonFactory();
			JsonParser parser = factory.createJsonParser(str);
			// Moves onto the opening brace, so the loop below sees the top-level field names.
			parser.nextToken();

			JSONObject jsor = new JSONObject(str);
			JSONObject params = jsor.getJSONObject("params");
			if (params.has("gridstyle"))
				gridStyle = params.getString("gridstyle");

			while (parser.nextToken() != JsonToken.END_OBJECT) {
				currentValue = parser.getCurrentName();

				if (currentValue == null)

				{
					if (parser.getCurrentToken() == JsonToken.START_OBJECT)
						parser.skipChildren();
					else if (parser.getCurrentToken() == JsonToken.START_ARRAY)
						parser.skipChildren();

					continue;
				}

				if (currentValue.equalsIgnoreCase("status")) {
					parser.nextToken();
					value = parser.getText();
					if (!value.equalsIgnoreCase("ok"))
						return null;
				}

				else if (currentValue.equalsIgnoreCase("count")) {
					// count only reaches items parsed after it, because maxVodCount is copied when
					// each item closes. A count that follows results in the text leaves those
					// items at 0. A non-integer count is reported and gives 0.
					parser.nextToken();

					try {
						int vodCount = parser.getIntValue();
						maxVodCount = vodCount;
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
						maxVodCount = 0;
					}

				}

				else if (currentValue.equalsIgnoreCase("results")) {
					// A fresh list is created each time a results key is met.
					arrObjects = new ArrayList<Object_data>();

					parser.nextToken();

					while (parser.nextToken() != JsonToken.END_ARRAY) {

						Object_data obj = new Object_data();
						obj.description = "";

						// Each item starts from the global ad settings left by
						// parseAppConfigParams. An adsdk object inside the item can then override
						// adActivation.
						obj.adActivation = GlobalObject.showAds;
						obj.nonmidrollsize = GlobalObject.nonmidrollsize;
						obj.midrollsize = GlobalObject.midrollsize;
						obj.enableMidAd = GlobalObject.enableMidAds;

						obj.tvShow = false;
						obj.tvShow_video = isTvShow;
						obj.gridStyle = gridStyle;

						while (parser.nextToken() != JsonToken.END_OBJECT) {
							currentValue = parser.getCurrentName();

							if (currentValue.equalsIgnoreCase("id")) {
								parser.nextToken();
								value = parser.getText();
								obj.id = value;

							} else if (currentValue.equalsIgnoreCase("title")) {
								parser.nextToken();
								value = parser.getText();
								obj.title = value;
							}

							else if (currentValue.equalsIgnoreCase("type")) {
								parser.nextToken();
								value = parser.getText();
								obj.type = value;

								// type listoflist marks the item as a show. The type also decides
								// below whether url or video_url supplies obj.url.
								if (obj.type.equalsIgnoreCase("listoflist")) {

									obj.tvShow = true;
								}
							}

							else if (currentValue.equalsIgnoreCase("actors")) {
								parser.nextToken();
								value = parser.getText();
								obj.actors = value;
							}

							else if (currentValue.equalsIgnoreCase("directors")) {
								parser.nextToken();
								value = parser.getText();
								obj.directors = value;
							}

							else if (currentValue.equalsIgnoreCase("author")) {
								parser.nextToken();
								value = parser.getText();
								obj.author = value;
							} else if (currentValue.equalsIgnoreCase("main_picture")) {
								parser.nextToken();
								value = parser.getText();
								obj.imageUrl = value;
							}

							else if (currentValue.equalsIgnoreCase("bg_image_landscape")) {
								parser.nextToken();
								value = parser.getText();
								obj.banner_imageUrl = value;
							}

							else if (currentValue.equalsIgnoreCase("hero_image")) {
								parser.nextToken();
								value = parser.getText();
								obj.hero_image = value;
							}

							else if (currentValue.equalsIgnoreCase("bg_image_portrait")) {
								parser.nextToken();
								value = parser.getText();
								obj.bg_image_portrait = value;
							}

							else if (currentValue.equalsIgnoreCase("main_picture_landscape")) {
								parser.nextToken();
								value = parser.getText();
								obj.picture_landscape = value;
							}

							else if (currentValue.equalsIgnoreCase("node_id")) {
								parser.nextToken();
								value = parser.getText();
								obj.nodeId = value;
							} else if (currentValue.equalsIgnoreCase("url")) {

								// These two branches read obj.type, so they rely on type coming
								// before url and video_url within the item. A listoflist item
								// takes url, and any other type takes video_url.
								if (obj.type.equalsIgnoreCase("listoflist")) {
									parser.nextToken();
									value = parser.getText();
									obj.url = value;
								}

							} else if (currentValue.equalsIgnoreCase("video_url")) {

								if (!obj.type.equalsIgnoreCase("listoflist")) {
									parser.nextToken();
									value = parser.getText();
									obj.url = value;
								}

							} else if (currentValue.equalsIgnoreCase("description")) {
								parser.nextToken();
								value = parser.getText();
								obj.description = value;
							} else if (currentValue.equalsIgnoreCase("age_group")) {
								parser.nextToken();
								value = parser.getText();
								obj.age_group = value;
							}

							else if (currentValue.equalsIgnoreCase("gender")) {
								parser.nextToken();
								value = parser.getText();
								obj.gender = value;
							} else if (currentValue.equalsIgnoreCase("drm")) {
								// drm, intro_st, intro_et, endcredit_st, endcredit_et, runtime and
								// uid use getIntValue, so each must be a numeric token. A string
								// such as "12" makes it throw, and the whole feed returns null.
								parser.nextToken();
								obj.isDRM = parser.getIntValue();
							}

							else if (currentValue.equalsIgnoreCase("trailer_url")) {
								parser.nextToken();
								value = parser.getText();
								obj.trailer_url = value;
							}

							else if (currentValue.equalsIgnoreCase("intro_st")) {
								parser.nextToken();
								obj.intro_st = parser.getIntValue();
							}

							else if (currentValue.equalsIgnoreCase("intro_et")) {
								parser.nextToken();
								obj.intro_et = parser.getIntValue();
							}

							else if (currentValue.equalsIgnoreCase("endcredit_st")) {
								parser.nextToken();
								obj.endcredit_st = parser.getIntValue();
							}

							else if (currentValue.equalsIgnoreCase("endcredit_et")) {
								parser.nextToken();
								obj.endcredit_et = parser.getIntValue();
							}

							else if (currentValue.equalsIgnoreCase("tp_url")) {
								parser.nextToken();
								value = parser.getText();
								obj.tp_url = value;
							}

							else if (currentValue.equalsIgnoreCase("blockItem")) {
								parser.nextToken();
								value = parser.getText();

								boolean block = value.equalsIgnoreCase("true");
								obj.blockItem = block;
							} else if (currentValue.equalsIgnoreCase("deeplink_url")) {
								parser.nextToken();
								value = parser.getText();
								obj.deepLinkUrl = value;
							}

							else if (currentValue.equalsIgnoreCase("brands")) {
								parser.nextToken();
								value = parser.getText();
								obj.brands = value;
							}

							else if (currentValue.equalsIgnoreCase("cc_path")) {

								parser.nextToken();
								value = parser.getText();
								obj.subtitlePath = value;
							}

							else if (currentValue.equalsIgnoreCase("age_appropriate_rating")) {
								parser.nextToken();
								value = parser.getText();
								obj.ageRating = value;
							}

							else if (currentValue.equalsIgnoreCase("popularity_rating")) {
								parser.nextToken();
								// getValueAsInt(0) gives 0 when the value cannot be converted, so
								// a non-numeric rating does not fail the parse.
								obj.userRating = parser.getValueAsInt(0);
							}

							else if (currentValue.equalsIgnoreCase("epg_url")) {
								parser.nextToken();
								value = parser.getText();
								obj.epg_url = value;
							}

							else if (currentValue.equalsIgnoreCase("epg_type")) {
								parser.nextToken();
								value = parser.getText();
								obj.epg_type = value;
							}

							else if (currentValue.equalsIgnoreCase("ad_breaks")) {
								ArrayList<Integer> adsBreak = new ArrayList<Integer>();
								parser.nextToken();

								// comma separated ad break times
								String adtimes = parser.getText();
								// ad_breaks holds comma-separated integers. For example, "30,
								// 90,150" becomes [30, 90, 150] after trimming. The text null or
								// an empty string leaves an empty list. A non-numeric part throws,
								// and the whole method then returns null.
								if (adtimes != null && !(adtimes.equalsIgnoreCase("null")) && !(adtimes.equalsIgnoreCase("")))
									if (adtimes.split(",").length > 0)
										for (int lenAds = 0; lenAds < adtimes.split(",").length; lenAds++) {

											adsBreak.add(Integer.parseInt(adtimes.split(",")[lenAds].trim().toString()));
										}

								obj.adsBreak = adsBreak;
							} else if (currentValue.equalsIgnoreCase("release_year")) {
								parser.nextToken();
								value = parser.getText();
								obj.year = value;
							}

							else if (currentValue.equalsIgnoreCase("runtime")) {
								parser.nextToken();
								// The same integer goes into totaltimeinsec and, through
								// Utilities.secstoMinStr, into the display string in duration.
								int runtime = parser.getIntValue();
								obj.duration = Utilities.secstoMinStr(runtime);
								obj.totaltimeinsec = runtime;
							}

							else if (currentValue.equalsIgnoreCase("feed_type")) {
								parser.nextToken();
								value = parser.getText();
								obj.feed_type = value;
							}

							else if (currentValue.equalsIgnoreCase("actionkey")) {
								parser.nextToken();
								value = parser.getText();
								obj.actionKey = value;
							}

							else if (currentValue.equalsIgnoreCase("actiontype")) {
								parser.nextToken();
								value = parser.getText();
								obj.actionType = value;
							}

							else if (currentValue.equalsIgnoreCase("uid")) {
								parser.nextToken();
								// uid is read as a number and stored as its decimal text, so 42
								// becomes "42".
								obj.uid = Integer.toString(parser.getIntValue());
							}

							else if (currentValue.equalsIgnoreCase("primary_category")) {
								parser.nextToken();
								value = parser.getText();
								obj.primary_category = value;
							}

							else if (currentValue.equalsIgnoreCase("series_name")) {
								parser.nextToken();
								value = parser.getText();
								obj.series_name = value;
							}

							else if (currentValue.equalsIgnoreCase("season")) {
								parser.nextToken();
								value = parser.getText();
								obj.season = value;
							}

							else if (currentValue.equalsIgnoreCase("episode")) {
								parser.nextToken();
								value = parser.getText();
								obj.episode = value;
							}

							else if (currentValue.equalsIgnoreCase("content_genre")) {
								parser.nextToken();
								value = parser.getText();
								obj.content_genre = value;
							}

							else if (currentValue.equalsIgnoreCase("primary_genre")) {
								parser.nextToken();
								value = parser.getText();
								obj.primary_genre = value;
							}

							else if (currentValue.equalsIgnoreCase("bookmark_feed")) {
								parser.nextToken();
								value = parser.getText();
								obj.bookmark_feed = value;
							} else if (currentValue.equalsIgnoreCase("episode_title")) {
								parser.nextToken();
								value = parser.getText();
								obj.episodetitle = value;
							} else if (currentValue.equalsIgnoreCase("content_language")) {
								parser.nextToken();
								value = parser.getText();
								obj.content_language = value;
							}

							else if (currentValue.equalsIgnoreCase("liveAdPodDuration")) {
								parser.nextToken();
								value = parser.getText();
								obj.podDuration = value;
							}

							else if (currentValue.equalsIgnoreCase("new_overlay")) {
								parser.nextToken();
								// new_overlay, top_overlay and leaving_soon need JSON booleans,
								// because getBooleanValue throws on other tokens.
								// new_episode_overlay is compared as text and accepts either form.
								obj.new_overlay = parser.getBooleanValue();
							}

							else if (currentValue.equalsIgnoreCase("new_episode_overlay")) {
								parser.nextToken();
								obj.new_episode_overlay = (parser.getText().equalsIgnoreCase("true"));
							}

							else if (currentValue.equalsIgnoreCase("top_overlay")) {
								parser.nextToken();
								obj.top_overlay = parser.getBooleanValue();
							}

							else if (currentValue.equalsIgnoreCase("leaving_soon")) {
								parser.nextToken();
								obj.leaving_soon = parser.getBooleanValue();
							}

							else if (currentValue.equalsIgnoreCase("adsdk")) {
								// Steps into the item's adsdk object. Only adActivation and
								// insertionpoints are stored. midrollsize and nonmidrollsize just
								// advance past their value, so the item keeps the global sizes
								// copied in when it was created.
								parser.nextToken();
								while (parser.nextToken() != JsonToken.END_OBJECT) {
									currentValue = parser.getCurrentName();

									if (currentValue.equalsIgnoreCase("adActivation")) {
										parser.nextToken();
										value = parser.getText();
										if (value.equalsIgnoreCase("true"))
											obj.adActivation = true;
										else
											obj.adActivation = false;
									} else if (currentValue.equalsIgnoreCase("midrollsize")) {
										parser.nextToken();

									} else if (currentValue.equalsIgnoreCase("nonmidrollsize")) {
										parser.nextToken();

									} else if (currentValue.equalsIgnoreCase("insertionpoints")) {

										obj.adInsertPts = new ArrayList<Integer>();
										// Collects every integer inside the insertionpoints array
										// and ignores other tokens, so [300, 600] gives [300,
										// 600]. An array with no integers leaves adInsertPts null
										// rather than an empty list.
										for (JsonToken token = parser.nextToken(); token != JsonToken.END_ARRAY; token = parser.nextToken()) {
											if (token == JsonToken.VALUE_NUMBER_INT)
												obj.adInsertPts.add(parser.getValueAsInt());
										}

										if (obj.adInsertPts.size() > 0) {
											// keep the insertion points
										} else
											obj.adInsertPts = null;

									} else if (currentValue.equalsIgnoreCase("adsdklist")) {

										// skip the list
										for (JsonToken token = parser.nextToken(); token != JsonToken.END_ARRAY; token = parser.nextToken()) {

										}

									} else
										parser.nextToken();
								}

							}

							else
								parser.nextToken();
						}
						obj.maxVodCount = maxVodCount;
						arrObjects.add(obj);

					}
				}
			}
			parser.close();
		} catch (Exception e) {
			Utilities.logDebug(e.getMessage());
			return null;
		}
		return arrObjects;
	}

	/**
	 * Turns every top-level key other than status and type into a search category whose children
	 * are that key's entries. For example, {"status":"ok","genre":{"Drama":"12"}} gives one
	 * category Genre with a child named Drama and id 12. Returns null for a non-ok status or
	 * invalid JSON.
	 */
	public Object parseAdvSearchData(String str) {

		ArrayList<Object_searchCategories> arrObjects = null;

		try {
			JSONObject jsonObj = new JSONObject(str);
			String status = jsonObj.getString("status");

			if (status.equalsIgnoreCase("ok")) {

				int total_vods = jsonObj.length();
				if (total_vods == 0)
					return null;

				arrObjects = new ArrayList<Object_searchCategories>();
				Object_searchCategories obj;

				Iterator<?> keys = jsonObj.keys();

				while (keys.hasNext()) {
					final String key = (String) keys.next();
					// A key whose value is not a JSON object fails inside this inner try. It is
					// reported and left out, and the other keys continue.
					try {
						String value = jsonObj.getString(key);
						if (!key.equals("status") && !key.equals("type")) {
							obj = null;
							JSONObject obj1 = new JSONObject(value);
							Iterator<?> keys1 = obj1.keys();

							ArrayList<Object_searchCatChild> childs = new ArrayList<Object_searchCatChild>();

							while (keys1.hasNext()) {

								final String key1 = (String) keys1.next();
								String value1 = obj1.getString(key1);
								Object_searchCatChild child = new Object_searchCatChild();
								child.name = key1;
								child.id = value1;
								childs.add(child);
							}

							obj = new Object_searchCategories();
							// Only the first letter is capitalised, so genre becomes Genre and the
							// one-letter key a becomes A.
							obj.name = key == null || key.length() == 0 ? key
									: Character.toUpperCase(key.charAt(0)) + (key.length() > 1 ? key.substring(1) : "");
							obj.childs = childs;
							arrObjects.add(obj);
						}

					} catch (final JSONException e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				}

			}
		} catch (JSONException e) {
			return null;
		}

		return arrObjects;
	}

	/**
	 * Builds one Object_VideoInfo from node_data and infodata. title,
	 * field_recipe_description_value, main_picture_url, video_url, the infodata array and the
	 * seven tabular fields are required, and any JSONException makes the result null. A non-ok
	 * status or an empty node_data also gives null. type, author, video_id and uid are optional
	 * and fall back to empty strings.
	 */
	public Object parseVideoInfo(String str) {

		Object_VideoInfo obj = null;
		Object_VideoInfoContent innerObj = null;

		try {
			JSONObject jsonObj = new JSONObject(str);
			String status = jsonObj.getString("status");
			if (status.equalsIgnoreCase("ok")) {

				JSONObject nodeObj = jsonObj.getJSONObject("node_data");

				if (nodeObj.length() == 0)
					return null;

				obj = new Object_VideoInfo();

				obj.title = nodeObj.getString("title");
				obj.description = nodeObj.getString("field_recipe_description_value");
				obj.imageUrl = nodeObj.getString("main_picture_url");
				obj.videoUrl = nodeObj.getString("video_url");

				try {
					String type = nodeObj.getString("type");
					obj.type = type;
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
					obj.type = "";
				}

				try {
					String author = nodeObj.getString("author");
					obj.author = author;
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
					obj.author = "";
				}

				try {
					String nodeId = nodeObj.getString("video_id");
					obj.node_id = nodeId;
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
					obj.node_id = "";
				}

				try {
					String uid = nodeObj.getString("uid");
					obj.uid = uid;
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
					obj.uid = "";
				}

				ArrayList<Object_VideoInfoContent> arrContents = new ArrayList<Object_VideoInfoContent>();
				// An empty infodata array gives an empty infoContent list, not null.
				JSONArray infoArr = jsonObj.getJSONArray("infodata");
				if (infoArr.length() > 0) {
					for (int i = 0; i < infoArr.length(); i++) {
						innerObj = new Object_VideoInfoContent();
						JSONObject onejsonObj = infoArr.getJSONObject(i);
						// Every info row repeats the node title and is tagged with the type info.
						innerObj.title = obj.title;
						String value = onejsonObj.getString("value");
						innerObj.content = value;
						innerObj.type = "info";
						String url = onejsonObj.getString("icon");
						innerObj.iconUrl = url;
						url = onejsonObj.getString("icon_select");
						innerObj.iconUrl_Sel = url;
						arrContents.add(innerObj);
					}
				}

				obj.infoContent = arrContents;

				// HashMap does not keep insertion order, so iterating tabularInfoContent may not
				// yield these labels in the order they are put here.
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("Preperation Time", nodeObj.getString("field_prepration_time_value"));
				hm.put("Cooking Time", nodeObj.getString("field_cook_time_value"));
				hm.put("Servings", nodeObj.getString("field_servings_value"));
				hm.put("Health Index", nodeObj.getString("field_health_index_value"));
				hm.put("Difficulty Level", nodeObj.getString("field_level_of_difficulty_value"));
				hm.put("Cuisine", nodeObj.getString("cuisine"));
				hm.put("Course", nodeObj.getString("course"));
				obj.tabularInfoContent = hm;
			}
		} catch (JSONException e) {
			obj = null;
		}
		return obj;
	}

	/**
	 * Returns a map that always holds status and msg, plus uid, session-id and name only when
	 * status is ok. A missing message, a missing field on success, or invalid JSON is reported and
	 * gives null instead of a partial map.
	 */
	public Map parseLoginInfo(String str) {

		Map map = null;

		try {
			JSONObject jsonObj = new JSONObject(str);

			String status = jsonObj.getString("status");

			map = new HashMap();
			if (status.equalsIgnoreCase("ok")) {
				map.put("uid", jsonObj.getString("uid"));
				map.put("session-id", jsonObj.getString("session-id"));
				map.put("name", jsonObj.getString("name"));
			}
			map.put("status", jsonObj.getString("status"));
			map.put("msg", jsonObj.getString("message"));

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			return null;
		}
		return map;
	}

	/**
	 * Treats any non-zero uid as logged in, including negative values. A uid of 0, a missing or
	 * non-numeric uid, or invalid JSON gives false.
	 */
	public boolean parseLoginStatusInfo(String str) {

		try {
			JSONObject jsonObj = new JSONObject(str);
			int uid = Integer.parseInt(jsonObj.getString("uid"));
			if (uid != 0)
				return true;
			else
				return false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			return false;
		}
	}

	/**
	 * Logout success is the status text true in any case, like the favourite responses and unlike
	 * the feed and login responses, which expect ok. A missing status or invalid JSON gives false.
	 */
	public boolean parseLogoutInfo(String str) {

		try {
			JSONObject jsonObj = new JSONObject(str);
			boolean flag = jsonObj.getString("status").equalsIgnoreCase("true");
			if (flag)
				return true;
			else
				return false;
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			return false;
		}
	}

	/**
	 * Returns the string true on success and the server's description otherwise. An empty or
	 * missing description, or text that fails to parse, gives the fixed apology message, so the
	 * caller always gets a non-null string.
	 */
	public String parseAddToFavRsp(String str) {

		try {
			JSONObject jsonObj = new JSONObject(str);

			String status = jsonObj.getString("status");
			if (status.equalsIgnoreCase("true"))
				return "true";
			else {
				String msg = jsonObj.getString("description");
				if (msg.length() == 0)
					return "Sorry, your request could not be served at the moment. Please try again later";
				else
					return msg;
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			return "Sorry, your request could not be served at the moment. Please try again later";
		}
	}

	/**
	 * Uses the same result rules as parseAddToFavRsp: true, the description, or the fixed apology
	 * when there is no description or parsing fails.
	 */
	public String parseRemoveFromFavRsp(String str) {

		try {
			JSONObject jsonObj = new JSONObject(str);

			String status = jsonObj.getString("status");
			if (status.equalsIgnoreCase("true"))
				return "true";
			else {
				String msg = jsonObj.getString("description");
				if (msg.length() == 0)
					return "Sorry, your request could not be served at the moment. Please try again later";
				else
					return msg;
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			return "Sorry, your request could not be served at the moment. Please try again later";
		}
	}

	/**
	 * Works like parseLoginInfo without the name field: status and msg are always present, uid and
	 * session-id only for an ok status, and any failure gives null.
	 */
	public Map parseRegistrationInfo(String str) {

		Map map = new HashMap();

		try {
			JSONObject jsonObj = new JSONObject(str);
			String status = jsonObj.getString("status");

			if (status.equalsIgnoreCase("ok")) {
				map.put("uid", jsonObj.getString("uid"));
				map.put("session-id", jsonObj.getString("session-id"));
			}
			map.put("status", jsonObj.getString("status"));
			map.put("msg", jsonObj.getString("message"));

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			return null;
		}
		return map;
	}

	/**
	 * Streams the response and returns the title of each results item in order. For example,
	 * results [{"title":"Cars"},{"title":"Cats"}] give [Cars, Cats]. Returns null when status is
	 * not ok or reading fails. Without a results key the list is empty.
	 */
	public ArrayList parseSuggestionList(String str) {

		ArrayList arrList = new ArrayList();

		String currentValue = "";
		String value = "";

		try {
			JsonFactory factory = new JsonFactory();
			JsonParser parser = factory.createJsonParser(str);
			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_OBJECT) {
				currentValue = parser.getCurrentName();

				if (currentValue == null)

				{
					if (parser.getCurrentToken() == JsonToken.START_OBJECT)
						parser.skipChildren();
					else if (parser.getCurrentToken() == JsonToken.START_ARRAY)
						parser.skipChildren();

					continue;
				}

				if (currentValue.equalsIgnoreCase("status")) {
					parser.nextToken();
					value = parser.getText();
					if (!value.equalsIgnoreCase("ok"))
						return null;
				}

				else if (currentValue.equalsIgnoreCase("results")) {

					parser.nextToken();

					while (parser.nextToken() != JsonToken.END_ARRAY) {

						while (parser.nextToken() != JsonToken.END_OBJECT) {

							if (parser.getCurrentName().equalsIgnoreCase("title")) {
								parser.nextToken();
								value = parser.getText();
								arrList.add(value);
							} else
								parser.nextToken();
						}
					}
				}
			}
			parser.close();
		} catch (Exception e) {

			return null;
		}
		return arrList;
	}

	/**
	 * Package-private. Returns an Object_Notification built from the image and message fields of
	 * the data object. Returns null when there is no data key, when status is not ok, or when
	 * reading fails. status is checked wherever it appears, so a non-ok status after data still
	 * gives null.
	 */
	Object_Notification parseNotificationRsp(String str) {
		Object_Notification obj = null;
		String currentValue = "";
		String value = "";

		try {

			JsonFactory factory = new JsonFactory();
			JsonParser parser = factory.createJsonParser(str);
			parser.nextToken();

			while (parser.nextToken() != JsonToken.END_OBJECT) {
				currentValue = parser.getCurrentName();

				if (currentValue == null)

				{
					if (parser.getCurrentToken() == JsonToken.START_OBJECT)
						parser.skipChildren();
					else if (parser.getCurrentToken() == JsonToken.START_ARRAY)
						parser.skipChildren();

					continue;
				}

				if (currentValue.equalsIgnoreCase("status")) {
					parser.nextToken();
					value = parser.getText();
					if (!value.equalsIgnoreCase("ok"))
						return null;
				}

				else if (currentValue.equalsIgnoreCase("data")) {
					obj = new Object_Notification();
					parser.nextToken();

					while (parser.nextToken() != JsonToken.END_OBJECT) {
						currentValue = parser.getCurrentName();

						if (currentValue.equalsIgnoreCase("image")) {
							parser.nextToken();
							obj.iconUrl = parser.getText();

						}

						else if (currentValue.equalsIgnoreCase("message")) {
							parser.nextToken();
							obj.msg = parser.getText();
						} else
							parser.nextToken();
					}
				}
			}
			parser.close();
		} catch (Exception e) {

			obj = null;
		}
		return obj;
	}

}
