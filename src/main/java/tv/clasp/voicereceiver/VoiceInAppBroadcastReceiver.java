/*
 * Receives voice directive broadcasts from the VSK Agent and turns a SearchAndDisplayResults
 * directive into an in-app search on the home screen activity. onReceive checks the action, reads
 * the namespace, name and payload extras, and dispatches by directive name. The search handler
 * parses the JSON payload with Gson, takes the transcribed text, logs a user action and starts the
 * home screen through one of two launchers. Shared static state in GlobalObject picks the
 * launcher, and both launchers set static flags there before starting the activity. A known
 * directive gets a success reply and an unknown one a failure reply, both sent through the pending
 * intent the agent supplied.
 */
package tv.clasp.voicereceiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.HomescreenActivity;
import tv.clasp.util.Utilities;

public class VoiceInAppBroadcastReceiver extends BroadcastReceiver {


	/**
	 * These action and extra keys are the contract with the VSK Agent. All the extras are read
	 * from the incoming intent except EXTRA_DIRECTIVE_STATUS, which is written into the reply.
	 */
	public static final String ACTION_ALEXA_DIRECTIVE =
			"com.amazon.alexa.vsk_app_agent_api.ACTION_ALEXA_DIRECTIVE";
	public static final String EXTRA_DIRECTIVE_STATUS = "EXTRA_DIRECTIVE_STATUS";
	public static final String EXTRA_DIRECTIVE_PAYLOAD = "EXTRA_DIRECTIVE_PAYLOAD";
	public static final String EXTRA_DIRECTIVE_NAME = "EXTRA_DIRECTIVE_NAME";
	public static final String EXTRA_DIRECTIVE_NAMESPACE = "EXTRA_DIRECTIVE_NAMESPACE";
	public static final String EXTRA_DIRECTIVE_PAYLOAD_VERSION =
			"EXTRA_DIRECTIVE_PAYLOAD_VERSION";
	public static final String EXTRA_DIRECTIVE_RESPONSE_PENDING_INTENT =
			"EXTRA_DIRECTIVE_RESPONSE_PENDING_INTENT";

	public static final String TEST_DIRECTIVE_CURRENT_CAPABILITIES = "CurrentCapabilities";

	private static final String TAG = VoiceInAppBroadcastReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, MessageFormat.format("Handling Intent from VSK Agent: {0}", intent));
		if (context == null || intent == null) {
			return;
		}

		// Only directive broadcasts are handled. Any other action, like a null directive name
		// below, ends with a log and no reply to the agent.
		if (ACTION_ALEXA_DIRECTIVE.equals(intent.getAction())) {

			final String directiveNamespace = intent.getStringExtra(EXTRA_DIRECTIVE_NAMESPACE);
			final String directiveName = intent.getStringExtra(EXTRA_DIRECTIVE_NAME);
			final String directivePayload = intent.getStringExtra(EXTRA_DIRECTIVE_PAYLOAD);

			Log.d(TAG, MessageFormat.format("Received an Alexa Directive: {0}#{1} with payload "
							+ "version: {2} and payload: {3}",
					directiveNamespace, directiveName,
					intent.getStringExtra(EXTRA_DIRECTIVE_PAYLOAD_VERSION), directivePayload));

			if (directiveName != null) {
				switch (directiveName) {
					case "SearchAndDisplayResults":
					{
						handleSearchAndDisplayResults(directivePayload);
						Log.d(TAG, "Sending a success response intent to the VSK Agent");
						// The success reply goes out once the handler returns, even when it
						// returned early on a missing or invalid payload or found no transcribed
						// text.
						sendPendingIntentResponse(context, intent, /* success= */ true);

						break;
					}

					default:
						Log.d(TAG, "Unknown Alexa Directive. Sending a failure response "
								+ "intent to the VSK Agent");
						sendPendingIntentResponse(context, intent, /* success= */ false);
						// Returning here skips the closing log line, which only the success path
						// and the two no-reply paths reach.
						return;
				}
			} else {
				Log.d(TAG, "Received an empty directive from the VSK Agent");
			}
		} else {
			Log.d(TAG, "Unknown Intent from the VSK Agent");
		}
		Log.d(TAG, "Finished handling Intent from the VSK Agent");
	}

	private void handleSearchAndDisplayResults(String directivePayload) {
		Log.d(TAG, "Handling SearchAndDisplayResults directive...");
		JsonParser parser = new JsonParser();
		// A missing or malformed payload is logged and handling returns without acting.
		if (directivePayload == null) {
			Log.d(TAG, "Missing search payload");
			return;
		}
		JsonElement jsonObj;
		try {
			jsonObj = parser.parse(directivePayload);
		} catch (JsonParseException e) {
			Log.e(TAG, "Invalid json for search payload", e);
			return;
		}
		JsonObject bodyObj = null;
		// Any non-object result, such as an array or a bare string, leaves bodyObj null, so
		// nothing is launched.
		if (jsonObj.isJsonObject()) {
			bodyObj = jsonObj.getAsJsonObject();
		}
		else {
			Log.d(TAG, "Invalid json for search payload");
		}

		if (bodyObj != null) {
			// Gson returns null here when the key is absent, so a payload without searchText falls
			// through to the closing log.
			JsonObject searchText = bodyObj.getAsJsonObject("searchText");

			// only act when the payload carries a transcribed search text
			if (searchText != null && searchText.get("transcribed") != null) {

				String SearchQueryAlexa = searchText.get("transcribed").getAsString();

					// Example: with rootCategPosition 0 and no season view on screen, the existing
					// top home activity is reused. Any other position, or a season view on screen,
					// rebuilds the task. Both branches log the same user action first.
					if( GlobalObject.rootCategPosition == 0 && ! GlobalObject.IS_SEASON_ONSCREEN )
					{
						Map<String, String> eventMapObj = new HashMap<String, String>();
						eventMapObj.put("type", "launchingInAppVoiceSearchViaAlexa");
						Utilities.logUserAction(null, eventMapObj);

						launchSearch(SearchQueryAlexa);
					}else{
						Map<String, String> eventMapObj = new HashMap<String, String>();
						eventMapObj.put("type", "launchingInAppVoiceSearchViaAlexa");
						Utilities.logUserAction(null, eventMapObj);

						launchHomeActivityWithSearchSelected(SearchQueryAlexa);
					}

			}
		}

		Log.d(TAG, "Handling SearchAndDisplayResults directive finished");
	}
	
	private void launchSearch(String SearchQueryAlexa) {
		/**
		 * Starting search page from here and setting the search panel in focus
		 */

		GlobalObject.isInAppVoiceSearch = true;
		// Resets the stored alexa_clicked_value_home flag to false before the launch, as
		// launchHomeActivityWithSearchSelected also does.
		Utilities.saveBoolValueInPrefs(GlobalObject.getInstance(), "alexa_home",
				"alexa_clicked_value_home", false);

		GlobalObject.focusFirstL1OndeeplinkBack = false;


		Intent returnIntent = new Intent();
		// SINGLE_TOP lets a home activity already on top of the stack receive this intent instead
		// of a new instance being made. NEW_TASK is needed when the starting context is not an
		// activity.
		returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		returnIntent.setClassName(GlobalObject.getInstance().getPackageName(),
				HomescreenActivity.class.getName());

		returnIntent.putExtra("isLaunch",true);
		returnIntent.putExtra("isInAppVoiceSearch", true);
		// The L1 position travels as the string "0", not an int, so the receiving side must read
		// it with getStringExtra.
		returnIntent.putExtra("selectscreenl1position",""+0);
		returnIntent.putExtra("searchText",SearchQueryAlexa);
		GlobalObject.getInstance().startActivity(returnIntent);
		
	}


	private void launchHomeActivityWithSearchSelected(String SearchQueryAlexa) {
		/**
		 * Starting Home page from here and setting the search panel in focus
		 */

		GlobalObject.isInAppVoiceSearch = true;
		Utilities.saveBoolValueInPrefs(GlobalObject.getInstance(), "alexa_home",
				"alexa_clicked_value_home", false);

		GlobalObject.focusFirstL1OndeeplinkBack = false;


		Intent returnIntent = new Intent();
		// CLEAR_TASK together with NEW_TASK finishes every activity in the task and starts a fresh
		// home activity, unlike launchSearch, which reuses the one on top.
		returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		returnIntent.setClassName(GlobalObject.getInstance().getPackageName(),
				HomescreenActivity.class.getName());

		returnIntent.putExtra("isLaunch",true);
		returnIntent.putExtra("isInAppVoiceSearch", true);
		returnIntent.putExtra("selectscreenl1position",""+0);
		returnIntent.putExtra("searchText",SearchQueryAlexa);
		GlobalObject.getInstance().startActivity(returnIntent);
	}


	/** Sends a response back to the VSK Agent indicating whether the received [Intent] was
	 * handled correctly or not. */
	private void sendPendingIntentResponse(Context context, Intent originalIntent,
			boolean handledSuccessfully) {
		// If the extras hold no pending intent, the reply is silently skipped.
		final PendingIntent pendingIntent = originalIntent.getParcelableExtra(
				EXTRA_DIRECTIVE_RESPONSE_PENDING_INTENT);
		if (pendingIntent != null) {
			final Intent responseIntent = new Intent()
					.putExtra(EXTRA_DIRECTIVE_STATUS, handledSuccessfully);
			try {
				// Request code 0 and the boolean status extra are filled into the agent's pending
				// intent. If that intent was cancelled, the error is only logged and not rethrown.
				pendingIntent.send(context, /* code= */ 0, responseIntent);
			} catch (PendingIntent.CanceledException exception) {
				Log.e(TAG, "Error sending pending intent to the VSK agent", exception);
			}
		}
	}
}
