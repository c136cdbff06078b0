/*
 * Collects static helpers for a TV streaming app: a loading overlay and progress dialog held in
 * static fields, alert dialogs for errors, exit, login, logout and registration, time formatting,
 * SharedPreferences wrappers, and a recently-watched resume store kept across two preference
 * files. The analytics helpers build a query string from an Object_data or EPGEvent plus
 * GlobalObject values. Each log URL carries the session id from createSessionId. They hand it to
 * GlobalObject.dataManagerObj.getData with no callback, or to the Retrofit apiInterface with empty
 * callbacks. Ad helpers fill bracketed macros in ad tag URLs from GlobalObject settings and the
 * current item. Image helpers load through Glide with drawable placeholders and add block or
 * overlay badge views aligned to a tile's vodImg child, while SetTimeout runs a one-shot callback
 * on the main looper.
 */
package tv.clasp.util;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import java.util.concurrent.TimeUnit;
import tv.clasp.notification.NotificationWorker;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.clasp.constant.CommonVariable;
import tv.clasp.constant.Constant;
import tv.clasp.customviews.WebViewclient;
import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.MoreItem;
import tv.clasp.dto.Object_data;
import tv.clasp.dto.RowItem;
import tv.clasp.epg.domain.EPGEvent;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.listeners.SettimeoutListener;

public class Utilities {

	/**
	 * Shows the shared overlay image full-size inside viewgroup. The image source is picked in
	 * order: GlobalObject.rootCatLoadingImage when checknotnullandBlank accepts it, then
	 * rootBannerLoadingImage when non-empty, then the bundled loading drawable. For example, a cat
	 * image of "null" with a banner URL set falls through to the banner. Any exception is
	 * swallowed and leaves the overlay as far as it got, such as addView on a view still attached
	 * to a different parent.
	 */
	public static void showProgressImage(ViewGroup viewgroup,Context context){
		try{
			// One ImageView is shared by every caller until hideProgressImage clears it.
			if(imageView == null){
				imageView = new ImageView(context);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			ImageView loadImage = imageView;

			loadImage.setVisibility(View.VISIBLE);

			// Detaching first and re-adding makes the overlay the last, topmost child even if
			// siblings were added since the previous call. It also avoids the
			// IllegalStateException that addView raises for a view that already has this parent.
			if(viewgroup.indexOfChild(loadImage) !=-1){
				viewgroup.removeView(loadImage);
			}

			viewgroup.addView(loadImage);

			if(checknotnullandBlank(GlobalObject.rootCatLoadingImage)){
				Glide.with(context).load(GlobalObject.rootCatLoadingImage).into(loadImage);
			}else if(GlobalObject.rootBannerLoadingImage !=null && !GlobalObject.rootBannerLoadingImage.isEmpty()){
				Glide.with(context).load(GlobalObject.rootBannerLoadingImage).into(loadImage);
			}else{
				loadImage.setImageDrawable(context.getResources().getDrawable(R.drawable.loading));
			}
		}catch(Exception e){

		}
	}

	/**
	 * Same overlay as the two-argument form, but a non-empty imageUrl outranks both GlobalObject
	 * loading images. The view is attached before imageUrl is read, so a null imageUrl throws
	 * inside the try and leaves the overlay showing with no new image loaded.
	 */
	public static void showProgressImage(ViewGroup viewgroup,Context context,String imageUrl){
		try{
			if(imageView == null){
				imageView = new ImageView(context);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			ImageView loadImage = imageView;

			loadImage.setVisibility(View.VISIBLE);

			if(viewgroup.indexOfChild(loadImage) !=-1){
				viewgroup.removeView(loadImage);
			}
			viewgroup.addView(loadImage);

			if (!imageUrl.isEmpty()) {
				Glide.with(context).load(imageUrl).into(loadImage);
			} else if (checknotnullandBlank(GlobalObject.rootCatLoadingImage)) {
				Glide.with(context).load(GlobalObject.rootCatLoadingImage).into(loadImage);
			} else if (GlobalObject.rootBannerLoadingImage != null && !GlobalObject.rootBannerLoadingImage.isEmpty()) {
				Glide.with(context).load(GlobalObject.rootBannerLoadingImage).into(loadImage);
			}else{
				loadImage.setImageDrawable(context.getResources().getDrawable(R.drawable.loading));
			}
		}catch(Exception e){

		}
	}

	/**
	 * Hides the shared overlay and detaches it from the given viewgroup only. The reference is
	 * dropped whenever one exists, so further hide calls do nothing until showProgressImage runs
	 * again.
	 */
	public static void hideProgressImage(ViewGroup viewgroup,Context context){
		try{
			// The shared ImageView is cleared here, so the next showProgressImage creates a new
			// one for its own context.
			if(imageView!=null){
				imageView.setVisibility(View.GONE);
				if(viewgroup.indexOfChild(imageView) !=-1){
					viewgroup.removeView(imageView);
				}
				imageView = null;
			}
		}catch(Exception e){
			Utilities.logDebug(e.getMessage());
		}
	}

	/**
	 * Keeps at most one TransparentProgressDialog referenced, dismissing and clearing any previous
	 * one first. context must be an Activity; otherwise the cast throws and the exception is only
	 * logged. show() is reached only when the Activity is not finishing, because that is the only
	 * path where progressdialog is already non-null at the check below.
	 */
	public static void showProgressDialog(Context context){
		try{
			if(progressdialog !=null){
				progressdialog.dismiss();
				progressdialog = null;
			}

			if(!((Activity)context).isFinishing()){
				progressdialog = new TransparentProgressDialog(context, true);
			}

			if(progressdialog == null){
				progressdialog = new TransparentProgressDialog(context, true);
			}else{
				progressdialog.show();
			}
		}catch(Exception e){
			Utilities.logDebug(e.getMessage());
		}
	}

	/**
	 * Clears the static field before calling dismiss, so even if dismiss throws, the next
	 * showProgressDialog starts without a stale dialog to dismiss.
	 */
	public static void closeProgressDialog(Context context){
		try{
			if(progressdialog !=null){
				TransparentProgressDialog dialog = progressdialog;
				progressdialog = null;
				dialog.dismiss();
			}
		}catch(Exception e){
		}
	}

	/**
	 * Device classes; checkDeviceType only ever returns TYPE_TABLET or TYPE_PHONE.
	 */
	public static final int TYPE_TABLET = 0;
	public static final int TYPE_PHONE = 1;
	public static final int TYPE_TV = 2;

	/**
	 * Codes for showErrorMsg, each mapped to one message there; any other int keeps the generic
	 * fallback text. STARTUP_CON_ERROR shares SERVER_ERROR's text but also exits the app from its
	 * Ok button.
	 */
	public static final int SERVER_ERROR = 0;
	public static final int SEARCH_ERROR = 1;
	public static final int EMPTY_SEARCHSTR = 2;
	public static final int STARTUP_CON_ERROR = 3;
	public static final int FAVORITE_ERROR = 4;
	public static final int EMPTY_LOGIN_ERROR = 5;
	public static final int REQUEST_NOT_COMLETED = 6;
	public static final int LOGIN_ERROR = 7;
	public static final int ALREADY_REG_USER = 8;
	public static final int EMAIL_VALIDATION_ERROR = 9;
	public static final int FAVORITE_LIST_ERROR = 10;
	public static final int TWITTER_ERR_MSG = 11;
	public static final int PLAYBACK_ERROR = 12;

	/**
	 * Ad event names; each string equals its constant name with the FUSE_AD_EVENT_ prefix removed.
	 */
	public static final String FUSE_AD_EVENT_EMPTY_RESPONSE = "EMPTY_RESPONSE";
	public static final String FUSE_AD_EVENT_FUSE_ADPLAY_ERROR = "FUSE_ADPLAY_ERROR";
	public static final String FUSE_AD_EVENT_FUSE_ADPLAY_SUCCESS = "FUSE_ADPLAY_SUCCESS";
	public static final String FUSE_AD_EVENT_FUSE_PREFETCH_REQUEST = "FUSE_PREFETCH_REQUEST";
	public static final String FUSE_AD_EVENT_FUSE_REQUEST = "FUSE_REQUEST";
	public static final String FUSE_AD_EVENT_PREFETCH_EMPTY_RESPONSE = "PREFETCH_EMPTY_RESPONSE";
	public static final String FUSE_AD_EVENT_PREFETCH_TIMEOUT_RESPONSE = "PREFETCH_TIMEOUT_RESPONSE";
	public static final String FUSE_AD_EVENT_PREFETCH_VALID_RESPONSE = "PREFETCH_VALID_RESPONSE";
	public static final String FUSE_AD_EVENT_TIMEOUT_RESPONSE = "TIMEOUT_RESPONSE";
	public static final String FUSE_AD_EVENT_VALID_RESPONSE = "VALID_RESPONSE";



	/**
	 * Picks the message by code first, then shows an Ok-only dialog unless context is null or its
	 * Activity is finishing. For example, code 3 shows the connection text and its Ok calls
	 * GlobalObject.exitApplication, while code 0 shows the same text and its Ok only closes the
	 * dialog. A context that is not an Activity throws ClassCastException here, since nothing
	 * catches it.
	 */
	public static void showErrorMsg(final int type,final Context context){
		String msg = "An error has occoured. Please try again after some time";

		switch (type){
			case SERVER_ERROR:
				msg = "Unable to Connect to Server. Kindly check your Internet connection and Try again after sometime.";
				break;

			case SEARCH_ERROR:
				msg = "Sorry no results found for the specified keyword";
				break;

			case EMPTY_SEARCHSTR:
				msg = "Please enter a keyword to search";
				break;

			case STARTUP_CON_ERROR:
				msg = "Unable to Connect to Server. Kindly check your Internet connection and Try again after sometime.";
				break;

			case FAVORITE_ERROR:
				msg = "Please login/register by using the login/register button on top-right";
				break;

			case EMPTY_LOGIN_ERROR:
				msg = "Please fill all the fields to continue";

				break;

			case REQUEST_NOT_COMLETED:
				msg = "Sorry your request cannot be completed at the moment. Please try again later";
				break;

			case LOGIN_ERROR:
				msg = "Invalid username/passowrd";
				break;

			case ALREADY_REG_USER:
				msg = "You are already a registered user";
				break;

			case EMAIL_VALIDATION_ERROR:
				msg = "Please enter a valid email address and try again";
				break;

			case FAVORITE_LIST_ERROR:
				msg = "Sorry, your favorites cannot be loaded. Please check if you have any video in your favorites";
				break;

			case TWITTER_ERR_MSG:
				msg = "Sorry this video cannot be shared at the moment, Please try again later";
				break;

			case PLAYBACK_ERROR:
				msg = "Sorry, this video cannot be played at the moment";
				break;
		}

		// The null test must come first: || short-circuits, so the Activity cast is never
		// evaluated on null.
		if(context == null || ((Activity)context).isFinishing()){
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg);
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(type == STARTUP_CON_ERROR){
					GlobalObject.exitApplication();
				}
			}
		});
		AlertDialog display = builder.create();
		display.show();
	}

	/**
	 * Builds a three-button exit dialog. Cancel logs userCanceledFromExitWindow. Ok logs
	 * AppClosedByUser and userExitedAppUsingExitWindow, then exits. Browse reports code 22 to
	 * callback when one is given. Browse starts focused and selected, making it the default choice
	 * for key navigation. The showExitConfirmationWindow event is logged only after the dialog is
	 * on screen.
	 */
	public static void showExitPopup(Context context,AsyncTaskListner callback){

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Are you sure you want to exit the app?");
		builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Map logMap = new HashMap<>();
				logMap.put("type", "userCanceledFromExitWindow");
				Utilities.logUserAction(null,logMap);
			}
		});

		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Map logMap = new HashMap<>();
				logMap.put("type", "AppClosedByUser");
				Utilities.logUserAction(null,logMap);

				Map logMap1 = new HashMap<>();
				logMap1.put("type", "userExitedAppUsingExitWindow");
				Utilities.logUserAction(null,logMap1);

				GlobalObject.exitApplication();
			}
		});
		builder.setNeutralButton("Browse",new DialogInterface.OnClickListener() {


			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(callback !=null){
					callback.onTaskCompleted(22, null, null,null,null);
				}
			}
		});
		AlertDialog dialoge = builder.create();
		dialoge.show();
		// getButton returns null until the dialog has been shown, so focus and selection can only
		// be set after show().
		dialoge.getButton(AlertDialog.BUTTON_NEUTRAL).requestFocus();
		dialoge.getButton(AlertDialog.BUTTON_NEUTRAL).setSelected(true);
		Map logMap = new HashMap<>();
		logMap.put("type", "showExitConfirmationWindow");
		Utilities.logUserAction(null,logMap);
	}

	/**
	 * Shows msg under a fixed Notification title; the Ok listener is empty because AlertDialog
	 * buttons already dismiss the dialog.
	 */
	public static void showMsg(String msg,Context context){

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg).setTitle("Notification");
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog display = builder.create();
		display.show();
	}

	/**
	 * Not cancelable, so back and outside touches do nothing and the user must pick Update or
	 * Cancel; both actions come from the caller's listeners.
	 */
	public static void updateAlert(String msg,Context context,DialogInterface.OnClickListener updateBtn,DialogInterface.OnClickListener closeBtn){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg).setTitle("New version Available");
		builder.setPositiveButton("Update",updateBtn);
		builder.setNegativeButton("Cancel",closeBtn);
		builder.setCancelable(false);
		AlertDialog display = builder.create();
		display.show();

	}

	/**
	 * Prints only when GlobalObject.deviceId equals one of two fixed ids, ignoring case; on any
	 * other device the message is dropped. GlobalObject.deviceId must be non-null because
	 * equalsIgnoreCase is called on it.
	 */
	public static void logDebug(String msg){

		if(GlobalObject.deviceId.equalsIgnoreCase("c3596b0dcce63af8") || GlobalObject.deviceId.equalsIgnoreCase("8a1bbdc33803b9ae")){
			System.out.println(GlobalObject.appTitle+" "+msg);
		}
	}

	/**
	 * Shows a cancelable dialog listing six fixed options. The caller's listener receives
	 * positions 0 to 5 in the order added, so 0 is "Go to first in row" and 5 is "go to
	 * homescreen". Reordering the list changes what each position means to that listener.
	 */
	public static void showItem(Context context,AdapterView.OnItemClickListener LtvMenuItemClickHandlers){
		ArrayList<String> starList1=new ArrayList<String>();


		starList1.add("Go to first in row");
		starList1.add("Go to top");
		starList1.add("Search");
		starList1.add("Subscribe to row");
		starList1.add("Subscribe to channel");
		starList1.add("go to homescreen");

		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.starlist);

		ListView listv = (ListView) dialog.findViewById(R.id.lv);
		ArrayAdapter<String> starvAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,starList1.toArray(new String[starList1.size()]));
		listv.setAdapter(starvAdapter);
		listv.setOnItemClickListener(LtvMenuItemClickHandlers);
		dialog.setCancelable(true);
		dialog.show();

	}

	/**
	 * Prefixing with "" makes a missing ANDROID_ID come back as the string "null" instead of a
	 * null reference.
	 */
	public static String getDeviceId(Context context){
		return "" + Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getMaufacturerString(Context context) {

		return android.os.Build.MANUFACTURER;

	}

	/**
	 * Instance method. It masks the size bits of screenLayout and treats LARGE and XLARGE, the
	 * values at or above SCREENLAYOUT_SIZE_LARGE, as a tablet. SMALL, NORMAL and UNDEFINED give
	 * TYPE_PHONE.
	 */
	public int checkDeviceType(Context context){

		int type = TYPE_PHONE;
		if((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE){
			type = TYPE_TABLET;
		}
		return type;
	}

	public void getDeviceDisplayResolution(Context context){

		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		int disp_height =0;
		int disp_width =0;
		int rotation = display.getRotation();
		if(rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180){
			disp_height = display.getWidth();
			disp_width = display.getHeight();
		}else if(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270){
			disp_height =display.getHeight();
			disp_width = display.getWidth();
		}

	}

	/**
	 * Width and height come from the default display's DisplayMetrics in pixels, read fresh on
	 * each call.
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		return width;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		return height;
	}

	/**
	 * A GlobalObject.uid of 0 means nobody is logged in, so the login form is offered; any other
	 * uid offers logout. Only a builder is returned, and the caller must show it.
	 */
	public static AlertDialog.Builder handleLoginFeature(Context ctx,AsyncTaskListner callback){
		if(GlobalObject.uid == 0){
			return createLoginDialog(ctx,callback);
		} else{
			return createLogoutDialog(ctx, callback);
		}
	}

	/**
	 * The form is read only when Login is tapped. With both fields filled, the name is stored in
	 * GlobalObject.uname and a form-encoded body with user and pass is POSTed to LOGIN_URL with
	 * request code 12; the progress dialog stays up for the caller to close. With either field
	 * empty, uname becomes "Guest" and the empty-field error is shown. callback is not called on
	 * that path or on Cancel.
	 */
	public static AlertDialog.Builder createLoginDialog(final Context ctx,final AsyncTaskListner callback){

		LayoutInflater factory = LayoutInflater.from(ctx);
		final View textEntryView = factory.inflate(R.layout.login_dialog, null);

		AlertDialog.Builder loginDialog = new AlertDialog.Builder(ctx);

		loginDialog.setTitle("Login");
		loginDialog.setView(textEntryView);
		loginDialog.setPositiveButton("Login",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				EditText usernamedEdit = (EditText) textEntryView.findViewById(R.id.username_edit);
				EditText passwordEdit = (EditText) textEntryView.findViewById(R.id.password_edit);

				String username = usernamedEdit.getText().toString();
				String password = passwordEdit.getText().toString();

				if(username.length() != 0 && password.length() != 0 ){

					GlobalObject.uname = username;

					String url = GlobalObject.LOGIN_URL;
					String data = "";

					try {
						// URLEncoder with UTF-8 turns spaces into + and escapes &, = and other
						// reserved characters, so the user "a b&c" becomes user=a+b%26c. UTF-8 is
						// always supported by Java, so the empty catch is not reached in practice.
						data = URLEncoder.encode("user", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
						data += "&" + URLEncoder.encode("pass", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8");
					} catch (UnsupportedEncodingException e) {}

					showProgressDialog(ctx);
					GlobalObject.dataManagerObj.getDataFromPost(url, data, 12, callback);
				}else{
					GlobalObject.uname = "Guest";
					showErrorMsg(EMPTY_LOGIN_ERROR, ctx);
				}

			}
		});
		loginDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// create() is called for its side effect only; the builder is returned, and each show() on
		// it makes a fresh dialog.
		loginDialog.create();
		return loginDialog;


	}

	/**
	 * Ok sends a GET to LOGOUT_URL with the current session-id and uid under request code 13 and
	 * raises the progress dialog. Cancel and back-cancel both report code 13 with an empty result
	 * string. callback must not be null.
	 */
	public static AlertDialog.Builder createLogoutDialog(final Context ctx,final AsyncTaskListner callback){

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("Logout");
		builder.setMessage("Are you sure you want to logout?");
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String url = GlobalObject.LOGOUT_URL+"&session-id=" + GlobalObject.sessionId +"&uid="+GlobalObject.uid;
				showProgressDialog(ctx);
				GlobalObject.dataManagerObj.getData(url, 13, callback);
			}
		});

		builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onTaskCompleted(13, "",null,null,null);
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callback.onTaskCompleted(13, "",null,null,null);
			}
		});

		return builder;
	}

	/**
	 * Registration follows the login flow, but uses request code 17 and adds an email field. Every
	 * path other than sending the request reports code 17 with an empty string to callback: empty
	 * fields, an invalid email, Cancel and back-cancel. uname is set before the email check, so a
	 * rejected email still leaves GlobalObject.uname holding the typed name.
	 */
	public static AlertDialog.Builder  handleRegistrationFeature(final Context ctx,final AsyncTaskListner callback){

		LayoutInflater factory = LayoutInflater.from(ctx);
		final View textEntryView = factory.inflate(R.layout.registration_dialog, null);

		AlertDialog.Builder registrationDialog = new AlertDialog.Builder(ctx);

		registrationDialog.setTitle("Register");
		registrationDialog.setView(textEntryView);
		registrationDialog.setPositiveButton("Register",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				EditText usernamedEdit = (EditText) textEntryView.findViewById(R.id.username_edit);
				EditText passwordEdit = (EditText) textEntryView.findViewById(R.id.password_edit);
				EditText emailEdit = (EditText) textEntryView.findViewById(R.id.email_edit);

				String username = usernamedEdit.getText().toString();
				String password = passwordEdit.getText().toString();
				String email = emailEdit.getText().toString();

				if(username.length() != 0 && password.length() != 0 && email.length() != 0){
					GlobalObject.uname = username;

					boolean validEmail = validateEmail(email);

					if(!validEmail){
						showErrorMsg(EMAIL_VALIDATION_ERROR, ctx);
						callback.onTaskCompleted(17, "", null, null,null);
						return;
					}

					String url = GlobalObject.REGISTER_URL;
					String data = "";

					try {

						data = URLEncoder.encode("username", "UTF-8") + "=" + URLEncoder.encode(username, "UTF-8");
						data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + URLEncoder.encode(password, "UTF-8");
						data += "&" + URLEncoder.encode("emailid", "UTF-8") + "=" +URLEncoder.encode(email, "UTF-8");
					} catch (UnsupportedEncodingException e) {}

					showProgressDialog(ctx);
					GlobalObject.dataManagerObj.getDataFromPost(url, data, 17, callback);
				}else{
					GlobalObject.uname = "Guest";
					showErrorMsg(EMPTY_LOGIN_ERROR, ctx);
					callback.onTaskCompleted(17, "", null, null,null);
				}

			}
		});
		registrationDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onTaskCompleted(17, "", null, null,null);
			}
		});
		registrationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				callback.onTaskCompleted(17, "", null, null,null);
			}
		});
		registrationDialog.create();
		return registrationDialog;

	}

	public static boolean validateEmail(String email) {
		boolean result = true;

		String emailRegEx = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$" ;
		Pattern pattern = Pattern.compile(emailRegEx);
		Matcher matcher = pattern.matcher(email);

		result = matcher.matches();

		return result;
	}

	//Utilities for handling the duration of  media

	public static String milliSecondsToTimer(long milliseconds){
		// Splits the total into hours, minutes and seconds by integer division. Hours appear only
		// when non-zero, and minutes are never padded. For example, 3,725,000 ms gives 1 h, 2 min,
		// 5 s and the string "1:2:05", while 65,000 ms gives "1:05".
		String finalTimerString = "";
		String secondsString = "";
		// Convert total duration into time
		int hours = (int)( milliseconds / (1000*60*60));
		int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
		int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
		// Add hours if there
		if(hours > 0){
			finalTimerString = hours + ":";
		}

		// Prepending 0 to seconds if it is one digit
		if(seconds < 10){
			secondsString = "0" + seconds;
		}else{
			secondsString = "" + seconds;}

		finalTimerString = finalTimerString + minutes + ":" + secondsString;

		// return timer string
		return finalTimerString;
	}

	/**
	 * Both durations are cut to whole seconds before dividing, so the percentage moves in
	 * one-second steps. For example, 45,500 ms of 180,000 ms becomes 45/180 = 0.25, returned as
	 * 25. intValue() truncates, so 0.999 of the way gives 99.
	 */
	public static int getProgressPercentage(long currentDuration, long totalDuration){
		Double percentage = (double) 0;

		long currentSeconds = (int) (currentDuration / 1000);

		long totalSeconds = (int) (totalDuration / 1000);

		// calculating percentage
		percentage =(((double)currentSeconds)/totalSeconds)*100;

		// return percentage
		return percentage.intValue();
	}

	/**
	 * Inverse of getProgressPercentage. The total is cut to whole seconds, scaled by progress/100,
	 * truncated, and returned in milliseconds. For example, progress 25 of 180,500 ms uses 180 s,
	 * gives 45 s, and returns 45,000.
	 */
	public static int progressToTimer(int progress, int totalDuration) {
		totalDuration = totalDuration / 1000;
		double percentage = ((double) progress) / 100;

		//return current duration in milliseconds
		return (int)(percentage * totalDuration) * 1000;
	}

	/**
	 * Divides by the display density and rounds to the nearest int; at density 2.0, 101 px is 50.5
	 * dp and returns 51.
	 */
	public static int dpFromPx(final Context context, final float px) {

		return Math.round(px / context.getResources().getDisplayMetrics().density);
	}

	/**
	 * applyDimension multiplies dp by density and the cast truncates, so 9 dp at density 1.5 is
	 * 13.5 and returns 13.
	 */
	public static int dpToPx(Context ctx,int dp) {
		DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
		int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,   dp, displayMetrics);
		return px;
	}

	/**
	 * Formats a second count as MM:SS, or HH:MM:SS when there is at least one full hour, with
	 * every part zero-padded to two digits. Exactly 86400 is special-cased to "24:00:00", and zero
	 * or negative input gives a single space. For example, 3725 gives hr 1, remainder 125, min 2,
	 * s 5 and "01:02:05"; 45 gives "00:45"; 90000 gives "25:00:00".
	 */
	public static String secstoMinStr(int s){

		String secStr = " ";
		int hr=0, min = 0, remainder = 0;

		if(s != 86400){
			if(s > 0){

				if(s < 3600){
					remainder = s;
				}else{
					// s / 3600 is already integer division, so Math.round receives a whole number
					// and the hour count is the floor.
					hr = Math.round(s / 3600);
					remainder = s - (hr * 3600);
				}

				// below a minute the seconds stay as they are
				if(s >= 60){
					min = Math.round(remainder / 60);
					s = remainder - (min * 60);
				}

				String hrStr = "";
				if(hr < 10){
					hrStr = "0" + Integer.toString(hr);
				}else{
					hrStr = Integer.toString(hr);
				}

				String minStr = "";
				if(min < 10){
					minStr = "0" + Integer.toString(min);
				}else{
					minStr = Integer.toString(min);
				}

				String secsStr = "";

				if(s < 10){
					secsStr = "0" + Integer.toString(s);
				}else{
					secsStr = Integer.toString(s);
				}

				if(secsStr.length() > 2){
					secsStr = secsStr.substring(0, 2);
				}

				if(hr != 0){
					secStr = hrStr +":"+ minStr +":"+ secsStr;
				}else{
					secStr = minStr +":"+ secsStr;
				}
			}else{
				secStr = " ";
			}
		}else{
			secStr = "24:00:00";
		}
		return secStr;
	}

	/**
	 * Builds a view log for an Object_data item; actiontype, actionkey and userid are added only
	 * when checknotnullandBlank accepts them. On playback failure, a second actiontype=video and
	 * actionkey=playbackfailed pair is appended after any taken from the item, together with the
	 * visible index and error code. Only spaces are escaped, as %20. The URL goes to
	 * dataManagerObj.getData with request code 6 and no callback.
	 */
	public static void logVideoView(Object_data object_data, boolean playBackSuccess, int visibleIndex, String errorCode){
		String logUrl = GlobalObject.LOG_URL+"&id="+object_data.nodeId+"&type="+object_data.type;

		if(checknotnullandBlank(object_data.actionType)){
			logUrl += "&actiontype="+object_data.actionType;
		}

		if(checknotnullandBlank(object_data.actionKey)){
			logUrl += "&actionkey="+object_data.actionKey;
		}

		if(checknotnullandBlank(object_data.uid)){
			logUrl += "&userid="+object_data.uid;
		}

		if(playBackSuccess == false){
			logUrl +="&actiontype=video&actionkey=playbackfailed&Xactionindex="+Integer.toString(visibleIndex)+"&errorcode="+errorCode;
		}

		logUrl += "&session_id="+GlobalObject.SESSION_ID;
		logUrl=logUrl.replace(" ","%20");
		GlobalObject.dataManagerObj.getData(logUrl, 6, null);
		logDebug("tempp__  UserLog playerError "+logUrl);
	}

	/**
	 * Live TV variant: the id comes from the EPG event, type is always post, and userid is added
	 * only for a non-zero uid. On failure the event's action key is folded into the errorcode
	 * value, so errorCode "E1" with action key "k" sends errorcode=E1_actionkeyk.
	 */
	public static void logLivetvErrors(EPGEvent event, boolean playBackSuccess, int visibleIndex, String errorCode){
		String logUrl = GlobalObject.LOG_URL+"&id="+event.getNodeID()+"&type="+"post";

		if(event.getUid() != 0){
			logUrl += "&userid="+event.getUid();
		}

		if(playBackSuccess == false){
			logUrl +="&actiontype=live&actionkey=playbackfailed&Xactionindex="+Integer.toString(visibleIndex)+"&errorcode="+errorCode+"_actionkey"+event.getActionkey();
		}

		logUrl += "&session_id="+GlobalObject.SESSION_ID;
		logUrl=logUrl.replace(" ","%20");
		GlobalObject.dataManagerObj.getData(logUrl, 6, null);
		logDebug("tempp__  UserLog playerError "+logUrl);
	}

	/**
	 * Returns at once when GlobalObject.enableLogging is off. With an item, actiontype comes from
	 * the map's type entry when present and from the item otherwise; actionkey comes from the item
	 * or from GlobalObject.defaultActionKey. Without an item, a map type adds actiontype plus the
	 * default action key. The map's x and y values must be Strings because of the casts. For
	 * example, a null item with {type: AppClosedByUser} gives LOG_URL +
	 * &actiontype=AppClosedByUser&actionkey=<default key>&session_id=<id>.
	 */
	public static void logUserAction(Object_data object_data,Map logmap){

		if(!GlobalObject.enableLogging){
			return;
		}

		String logUrl = "";

		if(object_data !=null){
			if(logmap !=null && logmap.get("type") !=null){
				logUrl+="&actiontype="+logmap.get("type");
			}else if(object_data.actionType != null){
				logUrl+="&actiontype="+object_data.actionType;
			}

			if(object_data.actionKey !=null){
				logUrl+="&actionkey="+object_data.actionKey;
			}else{
				logUrl+="&actionkey="+GlobalObject.defaultActionKey;
			}
		}

		if(logmap !=null){
			if(logmap.get("x") !=null){
				logUrl+="&Xactionindex="+(String) logmap.get("x");
			}

			if(logmap.get("y") !=null){
				logUrl+="&Yactionindex="+(String) logmap.get("y");
			}

			if(object_data ==null && logmap.get("type") !=null){
				logUrl+="&actiontype="+logmap.get("type");
				logUrl+="&actionkey="+GlobalObject.defaultActionKey;
			}

		}

		logUrl += "&session_id="+GlobalObject.SESSION_ID;
		// Fragments are collected with a leading & and LOG_URL is prefixed only now, so the space
		// escaping also covers LOG_URL itself. The call is enqueued on Retrofit and both outcomes
		// are ignored.
		logUrl=(GlobalObject.LOG_URL+logUrl).replace(" ","%20");
		GlobalObject.apiInterface.logEvent(logUrl).enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response){

			}

			@Override
			public void onFailure(Call<Void> call, Throwable t){

			}
		});

		logDebug("tempp__  UserAction "+logUrl);
	}

	/**
	 * Logs the start of a video. Every field is appended as it stands, and null values concatenate
	 * as "null". No space escaping is applied before the request with code 6.
	 */
	public static final void firstVideoCall_Log(Object_data object_data) {
		String logUrl = GlobalObject.VIDEO_LOG_URL;
		logUrl += "&id=" + object_data.nodeId;
		logUrl += "&type=post";
		logUrl += "&actiontype=video";
		logUrl += "&actionkey=" + object_data.actionKey;
		logUrl += "&userid=" + object_data.uid;

		logUrl += "&session_id="+GlobalObject.SESSION_ID;
		GlobalObject.dataManagerObj.getData(logUrl, 6, null);
		logDebug("tempp__  UserLog first "+logUrl);

	}

	/**
	 * Carousel impression log: category feeds are identified by object_data.id and all other feeds
	 * by nodeId. feed_type is compared case-sensitively and must not be null. x and y go out
	 * unchanged as Xactionindex and Yactionindex.
	 */
	public static final void loggingForCarousels(Object_data object_data,String x,String y) {
		String logUrl = GlobalObject.VIDEO_LOG_URL;

		if(object_data.feed_type.equals("category")){
			logUrl += "&id=" + object_data.id;
		}else{
			logUrl += "&id=" + object_data.nodeId;
		}

		logUrl += "&type=post";
		logUrl += "&actiontype=CarouselImpression";
		logUrl += "&Xactionindex=" + x;
		logUrl += "&Yactionindex=" + y;
		logUrl += "&actionkey=" + object_data.actionKey;
		logUrl += "&userid=" + object_data.uid;
		logUrl += "&session_id=" + GlobalObject.SESSION_ID;
		GlobalObject.dataManagerObj.getData(logUrl, 6, null);
		logDebug("tempp__  UserLog Carousel " + logUrl);

	}

	/**
	 * Parses text in List.toString form by removing brackets and every whitespace character, then
	 * splitting on commas. For example, "[12, 34]" gives [12, 34] and "" gives an empty list. "[]"
	 * gives one empty-string element, because splitting "" returns a single token. Whitespace
	 * inside an element is removed too, and null input throws.
	 */
	public static ArrayList<String> StringToArrayList(String data){
		ArrayList<String> dataList = new ArrayList<>();
		if(!data.equalsIgnoreCase("")) {
			String cleansedTitles = data.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\\s", "");
			dataList = new ArrayList<String>(Arrays.asList(cleansedTitles.trim().split(",")));
		}
		return dataList;

	}

	/**
	 * Removes nodeId from both resume stores: its saved position in resume_video_nodes and its
	 * place in the ordered list. An emptied list is saved as "" rather than "[]", so
	 * StringToArrayList reads it back as an empty list.
	 */
	public static void removeVideoDataFromPref(Context context,String nodeId){
		removeValuefromPrefs(context, "resume_video_nodes", nodeId);
		ArrayList<String> nodesList = StringToArrayList(getStringValuefromPrefs(context, "resume_video_list", "resume_video_list_nodes"));
		if(nodesList.contains(nodeId)){
			nodesList.remove(nodeId);
		}

		if(nodesList.size() >0){
			saveStringValueInPrefs(context,"resume_video_list","resume_video_list_nodes",nodesList.toString());
		}else{
			saveStringValueInPrefs(context,"resume_video_list","resume_video_list_nodes","");
		}

	}

	/**
	 * Keeps the resume store in two preference files. resume_video_nodes maps each nodeId to its
	 * saved seconds. resume_video_list holds the nodeIds in List.toString form, oldest save first
	 * and newest last. A position is saved only when resume is enabled, the video is longer than
	 * GlobalObject.resumeVidMinDuration and seconds is positive. A video shorter than the minimum
	 * is removed from both files. One exactly at the minimum, or saved at zero seconds, leaves the
	 * store unchanged.
	 */
	public static void saveResumeData(Context context,Object_data object_data,int seconds,int totalSeconds){
		if(GlobalObject.enableVideoResume && totalSeconds > GlobalObject.resumeVidMinDuration && seconds > 0){
			Map data= getPrefrences(context, "resume_video_nodes").getAll();

			// The capacity test counts entries in resume_video_nodes, not in the list. When that
			// file is empty, the list is overwritten with just this id, so any leftover list text
			// is discarded.
			if(data.size() ==0){
				ArrayList<String> nodesList = new ArrayList<>();
				nodesList.add(object_data.nodeId);
				saveStringValueInPrefs(context,"resume_video_list","resume_video_list_nodes",nodesList.toString());
				saveIntgerValueInPrefs(context,"resume_video_nodes",object_data.nodeId,seconds);
			}else if(data.size() < 100){
				ArrayList<String> nodesList = StringToArrayList(getStringValuefromPrefs(context, "resume_video_list", "resume_video_list_nodes"));

				if(!nodesList.contains(object_data.nodeId)){
					nodesList.add(object_data.nodeId);
					saveStringValueInPrefs(context,"resume_video_list","resume_video_list_nodes",nodesList.toString());
				}else{
					// A repeat save removes the id and appends it again, moving it to the newest
					// end. For example, [a, b] saving a gives [b, a], and then saving c gives [b,
					// a, c].
					if(nodesList.contains(object_data.nodeId)){
						nodesList.remove(object_data.nodeId);
					}
					nodesList.add(object_data.nodeId);
					saveStringValueInPrefs(context,"resume_video_list","resume_video_list_nodes",nodesList.toString());
				}

				saveIntgerValueInPrefs(context,"resume_video_nodes",object_data.nodeId,seconds);


			}else{
				ArrayList<String> nodesList = StringToArrayList(getStringValuefromPrefs(context, "resume_video_list", "resume_video_list_nodes"));

				if(!nodesList.contains(object_data.nodeId)){
					// get(0) is the least recently saved id because every save appends at the end,
					// and its position entry is deleted along with it. For example, at capacity
					// with list [a, ..., y], saving a new id z drops a and yields [..., y, z].
					String oldNode = nodesList.get(0);
					if(nodesList.contains(oldNode)){
						nodesList.remove(oldNode);
					}

					nodesList.add(object_data.nodeId);
					removeValuefromPrefs(context,"resume_video_nodes",oldNode);
					saveStringValueInPrefs(context,"resume_video_list","resume_video_list_nodes",nodesList.toString());
				}else{
					if(nodesList.contains(object_data.nodeId)){
						nodesList.remove(object_data.nodeId);
					}
					nodesList.add(object_data.nodeId);
					saveStringValueInPrefs(context,"resume_video_list","resume_video_list_nodes",nodesList.toString());
				}
				saveIntgerValueInPrefs(context,"resume_video_nodes",object_data.nodeId,seconds);
			}
		}else if(totalSeconds < GlobalObject.resumeVidMinDuration){
			String prefList= getStringValuefromPrefs(context, "resume_video_list", "resume_video_list_nodes");
			if(!prefList.equalsIgnoreCase("")){
				ArrayList<String> nodesList = StringToArrayList(prefList);
				if(nodesList.contains(object_data.nodeId)){
					nodesList.remove(object_data.nodeId);
					saveStringValueInPrefs(context,"resume_video_list","resume_video_list_nodes",nodesList.toString());
					removeValuefromPrefs(context,"resume_video_nodes",object_data.nodeId);

				}
			}

		}
	}

	/**
	 * Saves the resume point before logging. saveResumeData takes the position before the total,
	 * so durationWatched goes first and duration is the length tested against the minimum. The log
	 * then describes the finished item only through prev fields.
	 */
	public static final void userExitfromPlayingVideo_Log(Context context,Object_data object_data, int duration, int durationWatched ) {
		saveResumeData(context,object_data,durationWatched,duration);
		String logUrl = GlobalObject.VIDEO_LOG_URL;

		logUrl += "&previd=" + object_data.nodeId;
		logUrl += "&prevtype=post";
		logUrl += "&prevactiontype=video";
		logUrl += "&prevactionkey=" + object_data.actionKey;
		logUrl += "&prevuserid=" + object_data.uid;
		logUrl += "&prevduration=" + duration;
		logUrl += "&prevdurationwatched=" + durationWatched;

		logUrl += "&session_id="+GlobalObject.SESSION_ID;
		GlobalObject.dataManagerObj.getData(logUrl, 6, null);
		logDebug("tempp__  UserLog Exit "+logUrl);
	}

	/**
	 * Logs a move from prev_object_data to object_data in one request: the new item in plain
	 * fields, and the old one in prev fields with its duration and watched time. No resume
	 * position is saved here, and both items must be non-null.
	 */
	public static final void continiousVideoCall_Log(Object_data object_data, Object_data prev_object_data, int duration, int durationWatched ) {
		String logUrl = GlobalObject.VIDEO_LOG_URL;
		logUrl += "&id=" + object_data.nodeId;
		logUrl += "&type=post";
		logUrl += "&actiontype=video";
		logUrl += "&actionkey=" + object_data.actionKey;
		logUrl += "&userid=" + object_data.uid;
		logUrl += "&previd=" + prev_object_data.nodeId;
		logUrl += "&prevtype=post";
		logUrl += "&prevactiontype=video";
		logUrl += "&prevactionkey=" + prev_object_data.actionKey;
		logUrl += "&prevuserid=" + prev_object_data.uid;
		logUrl += "&prevduration=" + duration;
		logUrl += "&prevdurationwatched=" + durationWatched;

		logUrl += "&session_id="+GlobalObject.SESSION_ID;
		GlobalObject.dataManagerObj.getData(logUrl, 6, null);
		logDebug("tempp__  UserLog continue previous content name"+prev_object_data.title +"__new content__"+object_data.title);
		logDebug("tempp__  UserLog continue "+logUrl);
	}

	/**
	 * Builds the ad event log. adProvider is filled only when vasttag equals GlobalObject.VASTTAG
	 * and is empty otherwise; adType is midroll or preroll from isMidroll. The URL carries both
	 * session-id from GlobalObject.sessionId and session_id from SESSION_ID. isPreAdDetails=true
	 * is added only when enableLogatAdRequest and isprContentApiCall are both set. The finished
	 * URL is sent with request code 24 and also passed to writeDatatoFirebase.
	 */
	public static final void logAd(Context context,Object_data object_data, boolean isMidroll, boolean adAvailable, boolean adPlayed,int vasttag, String transactionId, String adProviderName, String priority, String adtype, boolean isprContentApiCall, String action, String adtitle){

		String adprovider="";

		if(vasttag == GlobalObject.VASTTAG){
			adprovider = "spotx";
		}

		String adType="";
		if(isMidroll){
			adType="midroll";
		}else{
			adType="preroll";
		}

		String loggingUrl= GlobalObject.AD_LOG_APICALL + "&session-id="
				+ GlobalObject.sessionId + "&uid="+object_data.uid;

		try {
			loggingUrl+="&build="+"7.36.21";
		} catch (Exception e) {
			loggingUrl+="&build=NA";
			logDebug(e.getMessage());
		}

		loggingUrl += "&id=" + object_data.nodeId;
		loggingUrl += "&type=post";
		loggingUrl += "&isAd=true&adProvider="+adprovider+"&adAvailable="+adAvailable+"&adPlayed="+adPlayed;
		loggingUrl += "&priority="+priority;
		loggingUrl += "&adType="+adType;
		loggingUrl += "&transactionId="+transactionId;
		loggingUrl += "&adProviderName="+adProviderName;

		if(GlobalObject.enableLogatAdRequest && isprContentApiCall){
			loggingUrl += "&isPreAdDetails="+"true";
		}

		loggingUrl += "&adtitle="+adtitle;
		loggingUrl += "&event="+action;
		//SESSION ID
		loggingUrl += "&session_id="+GlobalObject.SESSION_ID;

		loggingUrl=loggingUrl.replace(" ","%20");
		GlobalObject.dataManagerObj.getData(loggingUrl, 24, null);
		writeDatatoFirebase(context,loggingUrl,GlobalObject.firebaseDeviceIDs);
		logDebug("tempp__ adlog "+loggingUrl);

	}

	/**
	 * Concatenates a non-negative random int, the ANDROID_ID and the current epoch milliseconds,
	 * with no separators between the parts.
	 */
	public static String getUniqueId(Context context){
		Calendar date =Calendar.getInstance();
		long timMills =date.getTimeInMillis();
		Random random = new Random();
		String uniqueID = Integer.toString(Math.abs(random.nextInt()))+getDeviceId(context)+Long.toString(timMills);
		return uniqueID;
	}

	/**
	 * All save helpers write with commit(), which finishes the disk write before returning and
	 * makes the value readable at once; the boolean result is not checked.
	 */
	public static void saveStringValueInPrefs(Context context,String prefName,String key,String value){

		SharedPreferences.Editor editor=getEditor(context,prefName);
		editor.putString(key, value);
		editor.commit();

	}

	public static void saveIntgerValueInPrefs(Context context,String prefName,String key,int value){
		SharedPreferences.Editor editor=getEditor(context,prefName);
		editor.putInt(key, value);
		editor.commit();
	}

	public static void saveBoolValueInPrefs(Context context,String prefName,String key,boolean value){
		SharedPreferences.Editor editor=getEditor(context,prefName);
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Missing keys read as 0, false or "", so a stored default cannot be told apart from an absent
	 * key.
	 */
	public static int getIntValueFromPrefs(Context context,String prefName,String key){
		return getPrefrences(context, prefName).getInt(key, 0);
	}
	public static boolean getBoolValueFromPrefs(Context context,String prefName,String key){
		return getPrefrences(context, prefName).getBoolean(key, false);
	}

	public static String getStringValuefromPrefs(Context context,String prefName,String key){
		return getPrefrences(context,prefName).getString(key, "");
	}

	/**
	 * Uses apply(): the in-memory prefs change at once, so the next read sees the removal, while
	 * the disk write happens in the background.
	 */
	public static void removeValuefromPrefs(Context context,String prefName,String key){
		getPrefrences(context, prefName).edit().remove(key).apply();
	}

	public static SharedPreferences.Editor getEditor(Context context,String prefName){
		return getPrefrences(context, prefName).edit();
	}

	/**
	 * Each prefName is its own private preferences file. The platform returns the same instance
	 * for the same name, so edits made through any helper here are visible to the others.
	 */
	public static SharedPreferences getPrefrences(Context context, String prefName) {
		SharedPreferences pref=context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return pref;
	}


	/**
	 * Two-button, non-cancelable alert: the positive action comes from the caller and the negative
	 * button only dismisses.
	 */
	public static void showAlert(Context context, String msg , String postive, String nagative, DialogInterface.OnClickListener positiveListener) {
		AlertDialog.Builder alertbuilder = new AlertDialog.Builder(context);
		alertbuilder.setCancelable(false);
		alertbuilder.setMessage(msg);
		alertbuilder.setPositiveButton(postive, positiveListener);

		alertbuilder.setNegativeButton(nagative, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertbuilder.create().show();
	}

	/**
	 * Light-themed, non-cancelable three-button alert, skipped when the Activity is finishing. A
	 * non-Activity context or any other failure is swallowed, so the dialog simply does not
	 * appear.
	 */
	public static void showDoubleActionAlert(Context context, boolean isCancelable,String title, String msg ,String postive,String neutralbutton, String nagative, DialogInterface.OnClickListener positiveListener,DialogInterface.OnClickListener neutrallistener, DialogInterface.OnClickListener cencellistener) {
		try{
			if(!((Activity)context).isFinishing()){
				AlertDialog.Builder alertbuilder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
				alertbuilder.setCancelable(false);
				alertbuilder.setTitle(title);
				alertbuilder.setMessage(msg);

				alertbuilder.setPositiveButton(postive, positiveListener);
				alertbuilder.setNegativeButton(nagative, cencellistener);
				alertbuilder.setNeutralButton(neutralbutton, neutrallistener);

				alertbuilder.create().show();
			}
		}catch(Exception e){
		}

	}

	/**
	 * Always returns HH:MM:SS built from whole seconds. DecimalFormat("00") sets a minimum of two
	 * digits, so 100 hours or more prints three. For example, 65,000 ms gives "00:01:05" and
	 * 3,725,000 ms gives "01:02:05".
	 */
	public static String convertMillisToTime(long milliseconds) {
		String Second = "00", Min = "00", Hour = "00";
		NumberFormat formatter = new DecimalFormat("00");
		long currentSec = (milliseconds / 1000);
		long hours = currentSec / 3600;
		long minutes = (currentSec / 60) % 60;
		long seconds = currentSec % 60;
		if (minutes == 0) {
			Min = "00";
		} else {
			Min = formatter.format(minutes);
		}
		if (seconds == 0) {
			Second = "00";
		} else {
			Second = formatter.format(seconds);
		}
		if (hours > 0) {
			Hour = formatter.format(hours);
			return Hour + ":" + Min + ":" + Second;
		} else {
			if (minutes > 0) {
				return "00" + ":" + Min + ":" + Second;
			} else
				return "00:00" + ":" + Second;
		}
	}

	/**
	 * Opens url in a WebView inside an AlertDialog, with JavaScript, pinch zoom and page overview
	 * scaling on. The TransparentProgressDialog is handed to WebViewclient, which handles showing
	 * and closing it. The Handler takes the calling thread's looper, so this must run on a thread
	 * that has one, normally the main thread.
	 */
	public static void showWebView(final Context context,String url){
		final TransparentProgressDialog dialog;
		dialog = new TransparentProgressDialog(context, false);
		WebView webview = new WebView(context);
		webview.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		webview.setInitialScale(1);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDisplayZoomControls(false);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setScrollbarFadingEnabled(false);
		webview.setLayerType(View.LAYER_TYPE_SOFTWARE , null);
		webview.setWebViewClient(new WebViewclient(dialog));
		webview.loadUrl(url);
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					webview.goBack();
				}
			}
		};
		// Back on key-up goes back in page history while there is any, and consumes the key. Once
		// history is empty it returns false, so back falls through to the dialog and cancels it.
		webview.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && webview.canGoBack()) {
					handler.sendEmptyMessage(1);
					return true;
				}
				return false;
			}
		});
		AlertDialog.Builder video = new AlertDialog.Builder(context);
		video.setView(webview);
		video.show();
	}

	public static boolean checkEmptyorNullList(ArrayList<?> list){
		boolean emptyOrNull = false;
		if(list ==null || list.size() ==0) {
			emptyOrNull = true;
		}
		return emptyOrNull;
	}

	/**
	 * Deletes depth-first because File.delete fails on a non-empty directory. It stops at the
	 * first child that cannot be deleted and returns false, leaving the rest in place. A null or
	 * nonexistent path returns false.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
			return dir.delete();
		} else if (dir!= null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}
	}

	/**
	 * Fills bracketed macros in an ad tag URL from GlobalObject settings, device build values and
	 * the current item. Each macro is replaced only when present, and paired aliases such as
	 * [FT_IP_ADDRESS] and [IP] are filled from the same value. Most values pass through
	 * URLEncoder.encode(String), which uses the platform default charset. Some are inserted raw,
	 * such as the user agent, the privacy string and the item's age group, gender and brands. An
	 * exception stops the remaining steps but keeps every replacement already made.
	 */
	public static String replaceVastTagURL(String vastTagUrl,Object_data object_data,boolean isMidroll) {
		String adTagUrl = vastTagUrl;
		try {
			// The first check reads vastTagUrl; adTagUrl starts as the same string, so the two
			// agree at this point.
			if (vastTagUrl.contains("[FIRETV_ADS_TRACKING_ENABLED]")) {
				adTagUrl = vastTagUrl.replace("[FIRETV_ADS_TRACKING_ENABLED]", "" + GlobalObject.FIRETV_ADS_TRACKING_ENABLED);
			}
			if (adTagUrl.contains("[FIRETV_ADS_USER_AGENT]")) {
				adTagUrl = adTagUrl.replace("[FIRETV_ADS_USER_AGENT]", GlobalObject.FIRETV_ADS_USER_AGENT);
			}
			if (adTagUrl.contains("[FIRETV_ADS_TRACKING_ID]")) {
				adTagUrl = adTagUrl.replace("[FIRETV_ADS_TRACKING_ID]", GlobalObject.FIRETV_ADS_TRACKING_ID);
			}
			if (adTagUrl.contains("[FT_TRACKING_ENABLED]") || adTagUrl.contains("[LIMITED_AD_TRACKING]")) {
				adTagUrl = adTagUrl.replace("[FT_TRACKING_ENABLED]", "" + GlobalObject.FIRETV_ADS_TRACKING_ENABLED);
				adTagUrl = adTagUrl.replace("[LIMITED_AD_TRACKING]", "" + GlobalObject.FIRETV_ADS_TRACKING_ENABLED);
			}
			if (adTagUrl.contains("[FT_USER_AGENT]") || adTagUrl.contains("[%UA%]")) {
				adTagUrl = adTagUrl.replace("[FT_USER_AGENT]", GlobalObject.FIRETV_ADS_USER_AGENT);
				adTagUrl = adTagUrl.replace("[%UA%]", GlobalObject.FIRETV_ADS_USER_AGENT);
			}
			if (adTagUrl.contains("[FT_TRACKING_ID]") || adTagUrl.contains("[DID]")) {
				adTagUrl = adTagUrl.replace("[FT_TRACKING_ID]", URLEncoder.encode(GlobalObject.FIRETV_ADS_TRACKING_ID));
				adTagUrl = adTagUrl.replace("[DID]",URLEncoder.encode( GlobalObject.FIRETV_ADS_TRACKING_ID));
			}

			if (adTagUrl.contains("[FT_PLAYER_HEIGHT]")) {
				adTagUrl = adTagUrl.replace("[FT_PLAYER_HEIGHT]", GlobalObject.FIRETV_ADS_HEIGHT);
			}
			if (adTagUrl.contains("[FT_PLAYER_WIDTH]")) {
				adTagUrl = adTagUrl.replace("[FT_PLAYER_WIDTH]", GlobalObject.FIRETV_ADS_WIDTH);
			}
			if (adTagUrl.contains("[FT_IP_ADDRESS]") || adTagUrl.contains("[IP]")) {
				adTagUrl = adTagUrl.replace("[FT_IP_ADDRESS]", URLEncoder.encode(GlobalObject.FIRETV_ADS_IP_ADDRESS));
				adTagUrl = adTagUrl.replace("[IP]", URLEncoder.encode(GlobalObject.FIRETV_ADS_IP_ADDRESS));
			}
			if (adTagUrl.contains("[FT_APP_NAME]") || adTagUrl.contains("[APP_NAME]")) {
				adTagUrl = adTagUrl.replace("[FT_APP_NAME]", URLEncoder.encode(GlobalObject.FIRETV_ADS_APP_NAME));
				adTagUrl = adTagUrl.replace("[APP_NAME]", URLEncoder.encode(GlobalObject.FIRETV_ADS_APP_NAME));
			}
			if (adTagUrl.contains("[FT_BUNDLE_ID]")) {
				adTagUrl = adTagUrl.replace("[FT_BUNDLE_ID]", URLEncoder.encode("tv.clasp.firetv"));
			}
			if (adTagUrl.contains("[FT_APP_STORE_ID]") || adTagUrl.contains("[APP_BUNDLE]") ) {
				adTagUrl = adTagUrl.replace("[FT_APP_STORE_ID]", URLEncoder.encode(GlobalObject.APPID));
				adTagUrl = adTagUrl.replace("[APP_BUNDLE]", URLEncoder.encode( GlobalObject.APPID));
			}
			// [FT_TIMESTAMP] uses the ad break time in seconds once GlobalObject.ADBREAK_TIME is
			// set, and the current time otherwise, while [CACHEBUSTER] always uses the current
			// epoch seconds. For example, ADBREAK_TIME 90,500 gives 90.
			if (adTagUrl.contains("[FT_TIMESTAMP]") || adTagUrl.contains("[CACHEBUSTER]")) {
				if(GlobalObject.ADBREAK_TIME==0){
					adTagUrl = adTagUrl.replace("[FT_TIMESTAMP]", String.valueOf(System.currentTimeMillis() / 1000L));
				}else{
					adTagUrl = adTagUrl.replace("[FT_TIMESTAMP]", String.valueOf(GlobalObject.ADBREAK_TIME / 1000L));
				}

				adTagUrl = adTagUrl.replace("[CACHEBUSTER]", String.valueOf(System.currentTimeMillis()/ 1000L));
			}
			// API 25 (N_MR1) and above report one OS label, and older releases report the other.
			if (adTagUrl.contains("[FT_DEVICE_OS]")) {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
					adTagUrl = adTagUrl.replace("[FT_DEVICE_OS]","FireTv6");
				}else{
					adTagUrl = adTagUrl.replace("[FT_DEVICE_OS]","FireTv5");
				}
			}
			if (adTagUrl.contains("[FT_DEVICE_OS_VER]")) {
				adTagUrl = adTagUrl.replace("[FT_DEVICE_OS_VER]", URLEncoder.encode(Build.VERSION.RELEASE));
			}
			if (adTagUrl.contains("[FT_DEVICE_MAKE]")) {
				adTagUrl = adTagUrl.replace("[FT_DEVICE_MAKE]", URLEncoder.encode(Build.MANUFACTURER));
			}
			if (adTagUrl.contains("[FT_DEVICE_MODEL]")) {
				adTagUrl = adTagUrl.replace("[FT_DEVICE_MODEL]", URLEncoder.encode(Build.MODEL));
			}
			if (adTagUrl.contains("[FT_APP_VERSION]")) {
				adTagUrl = adTagUrl.replace("[FT_APP_VERSION]", URLEncoder.encode("7.36.21"));
			}

			if (adTagUrl.contains("[FT_CONTENT_ID]") || adTagUrl.contains("[CONTENT_ID]")) {
				adTagUrl = adTagUrl.replace("[FT_CONTENT_ID]", URLEncoder.encode(object_data.nodeId));
				adTagUrl = adTagUrl.replace("[CONTENT_ID]",URLEncoder.encode(object_data.nodeId) );
			}
			if (adTagUrl.contains("[FT_CONTENT_TITLE]") || adTagUrl.contains("[CONTENT_TITLE]")) {
				adTagUrl = adTagUrl.replace("[FT_CONTENT_TITLE]", URLEncoder.encode(object_data.title));
				adTagUrl = adTagUrl.replace("[CONTENT_TITLE]", URLEncoder.encode(object_data.title));
			}

			if (adTagUrl.contains("[FT_CONTENT_SERIES]") || adTagUrl.contains("[CONTENT_SERIES]")) {
				// checknotnull treats null, "null", "na" and "" as missing. A missing value
				// empties both series macros, so no bracketed text is left for them.
				if(checknotnull(object_data.series_name)){
					adTagUrl = adTagUrl.replace("[FT_CONTENT_SERIES]", URLEncoder.encode(object_data.series_name));
					adTagUrl = adTagUrl.replace("[CONTENT_SERIES]",URLEncoder.encode(object_data.series_name));
				}else{
					adTagUrl = adTagUrl.replace("[FT_CONTENT_SERIES]","");
					adTagUrl = adTagUrl.replace("[CONTENT_SERIES]","");
				}
			}

			if (adTagUrl.contains("[FT_CONTENT_LENGTH]")) {
				adTagUrl = adTagUrl.replace("[FT_CONTENT_LENGTH]", ""+object_data.totaltimeinsec);
			}
			if (adTagUrl.contains("[FT_CONTENT_RATING]")) {
				adTagUrl = adTagUrl.replace("[FT_CONTENT_RATING]", URLEncoder.encode(object_data.ageRating));
			}
			if (adTagUrl.contains("[FT_CONTENT_GENRE]") || adTagUrl.contains("[CONTENT_GENRE]")) {
				if(checknotnull(object_data.content_genre)){
					adTagUrl = adTagUrl.replace("[FT_CONTENT_GENRE]",URLEncoder.encode(object_data.content_genre));
					adTagUrl = adTagUrl.replace("[CONTENT_GENRE]",URLEncoder.encode(object_data.content_genre));
				}else{
					adTagUrl = adTagUrl.replace("[FT_CONTENT_GENRE]","");
					adTagUrl = adTagUrl.replace("[CONTENT_GENRE]","");
				}
			}

			if (adTagUrl.contains("[FT_APP_STORE_URL]")) {
				adTagUrl = adTagUrl.replace("[FT_APP_STORE_URL]", URLEncoder.encode("https://www.amazon.com/dp/"+GlobalObject.APPID));
			}

			if (adTagUrl.contains("[FT_CONTENT_CATEGORY]")) {
				if(checknotnull(object_data.primary_category)){
					adTagUrl = adTagUrl.replace("[FT_CONTENT_CATEGORY]",URLEncoder.encode(object_data.primary_category));
				}else{
					adTagUrl = adTagUrl.replace("[FT_CONTENT_CATEGORY]","");
				}
			}
			if (adTagUrl.contains("[FT_CONTENT_SEASON]")) {
				if(checknotnull(object_data.season)){
					adTagUrl = adTagUrl.replace("[FT_CONTENT_SEASON]",URLEncoder.encode(object_data.season));
				}else{
					adTagUrl = adTagUrl.replace("[FT_CONTENT_SEASON]","");
				}

			}
			if (adTagUrl.contains("[FT_CONTENT_EPISODE]")) {
				if(checknotnull(object_data.episode)){
					adTagUrl = adTagUrl.replace("[FT_CONTENT_EPISODE]", URLEncoder.encode(object_data.episode));
				}else{
					adTagUrl = adTagUrl.replace("[FT_CONTENT_EPISODE]","");
				}
			}

			if (adTagUrl.contains("[FT_CONTENT_PRODUCER]")) {
				if(checknotnull(object_data.author)){
					adTagUrl = adTagUrl.replace("[FT_CONTENT_PRODUCER]", URLEncoder.encode(object_data.author));
				}else{
					adTagUrl = adTagUrl.replace("[FT_CONTENT_PRODUCER]",""); 
				}
			}

			if (adTagUrl.contains("[FT_DEVICE_LANGUAGE]")) {
				adTagUrl = adTagUrl.replace("[FT_DEVICE_LANGUAGE]", URLEncoder.encode(Locale.getDefault().getDisplayLanguage().toString()));
			}

			if (adTagUrl.contains("[FT_PUBLISHER]")) {
				if(checknotnull(object_data.author)){
					adTagUrl = adTagUrl.replace("[FT_PUBLISHER]", URLEncoder.encode(object_data.author));
				}else{
					adTagUrl = adTagUrl.replace("[FT_PUBLISHER]","");

				}
			}

			if (adTagUrl.contains("[FT_L1_AG]")) {

				adTagUrl = adTagUrl.replace("[FT_L1_AG]", URLEncoder.encode(GlobalObject.SSELECTED_L1));
			}

			if (adTagUrl.contains("[FT_CONTEXT]")) {

				adTagUrl = adTagUrl.replace("[FT_CONTEXT]", URLEncoder.encode(GlobalObject.AD_TYPE));
			}

			if (adTagUrl.contains("[FT_PUBLISHER_ID]")) {
				adTagUrl = adTagUrl.replace("[FT_PUBLISHER_ID]", URLEncoder.encode(object_data.uid));
			}

			if (adTagUrl.contains("[FT_US_PRIVACY]") || adTagUrl.contains("[US_PRIVACY]")) {
				adTagUrl = adTagUrl.replace("[FT_US_PRIVACY]", GlobalObject.USPRIVACY);
				adTagUrl = adTagUrl.replace("[US_PRIVACY]",GlobalObject.USPRIVACY );
			}

			if (adTagUrl.contains("[FT_DEDUPE_ID]")) {
				// The dedupe id is the device id, break time, node id and break number
				// concatenated raw without separators, so it differs for each ad break of each
				// item.
				adTagUrl = adTagUrl.replace("[FT_DEDUPE_ID]", GlobalObject.deviceId+GlobalObject.ADBREAK_TIME+object_data.nodeId+GlobalObject.ADBREAKNUMBER);
			}
			if (adTagUrl.contains("[FT_CONTENT_AG]")) {
				adTagUrl = adTagUrl.replace("[FT_CONTENT_AG]", object_data.age_group);
			}
			if (adTagUrl.contains("[FT_CONTENT_GENDER]")) {
				adTagUrl = adTagUrl.replace("[FT_CONTENT_GENDER]", object_data.gender);
			}
			if (adTagUrl.contains("[FT_CONTENT_BRAND]")) {
				adTagUrl = adTagUrl.replace("[FT_CONTENT_BRAND]", object_data.brands);
			}
			if (adTagUrl.contains("[FT_MASKED_IP]") && GlobalObject.FIRETV_ADS_IP_ADDRESS.length()>0) {
				String maskedIP = GlobalObject.FIRETV_ADS_IP_ADDRESS.substring(0, GlobalObject.FIRETV_ADS_IP_ADDRESS.lastIndexOf("."))+".0";
				adTagUrl = adTagUrl.replace("[FT_MASKED_IP]", URLEncoder.encode(maskedIP));
			}

			if (adTagUrl.contains("[FT_SYNTHETIC_AD_ID]")) {
				adTagUrl = adTagUrl.replace("[FT_SYNTHETIC_AD_ID]", URLEncoder.encode(GlobalObject.FIRETV_SYNTHETCIAD_ID));
			}
			if (adTagUrl.contains("[FT_PRIMARY_GENRE]")) {
				adTagUrl = adTagUrl.replace("[FT_PRIMARY_GENRE]", URLEncoder.encode(object_data.primary_genre));
			}

			if (adTagUrl.contains("[FT_AD_BREAK_POSITION]")) {
				adTagUrl = adTagUrl.replace("[FT_AD_BREAK_POSITION]", ""+GlobalObject.ADBREAKNUMBER);
			}

			if (adTagUrl.contains("[FT_AD_SLOT_POSITION]")) {
				adTagUrl = adTagUrl.replace("[FT_AD_SLOT_POSITION]", ""+GlobalObject.ADSLOTNUMBER);
			}

			if (adTagUrl.contains("[FT_CONTENT_LANGUAGE]")) {
				// A null language is written back to GlobalObject as "", so later callers also see
				// an empty string; the network and session id macros below do the same.
				if(GlobalObject.FT_CONTENT_LANGUAGE ==null){
					GlobalObject.FT_CONTENT_LANGUAGE="";
				}
				adTagUrl = adTagUrl.replace("[FT_CONTENT_LANGUAGE]", ""+GlobalObject.FT_CONTENT_LANGUAGE);
			}

			// Slot count: the first midroll break uses firstMidrollSize, later midroll breaks use
			// midrollsize, and prerolls use nonmidrollsize.
			if (adTagUrl.contains("[FT_NO_OF_SLOTS]")) {

				int slots = 0;

				if(isMidroll){
					if(GlobalObject.ADBREAKNUMBER==1){
						slots = GlobalObject.firstMidrollSize;
					}else{
						slots = GlobalObject.midrollsize;
					}

				}else{
					slots = GlobalObject.nonmidrollsize;
				}

				adTagUrl = adTagUrl.replace("[FT_NO_OF_SLOTS]", ""+slots);
			}


			if (adTagUrl.contains("[FT_POD_DURATION]")) {
				adTagUrl = adTagUrl.replace("[FT_POD_DURATION]", URLEncoder.encode(object_data.podDuration));
			}

			if (adTagUrl.contains("[FT_VIDEO_ID]")) {
				adTagUrl = adTagUrl.replace("[FT_VIDEO_ID]", URLEncoder.encode(object_data.nodeId)); 
			}

			if (adTagUrl.contains("[FT_IFA_TYPE]")) {
				adTagUrl = adTagUrl.replace("[FT_IFA_TYPE]", URLEncoder.encode("afai"));
			}

			if (adTagUrl.contains("[FT_DOMAIN]")) {
				adTagUrl = adTagUrl.replace("[FT_DOMAIN]", URLEncoder.encode(GlobalObject.Domain));
			}

			if (adTagUrl.contains("[FT_CONTENT_CHANNEL]")) {
				adTagUrl = adTagUrl.replace("[FT_CONTENT_CHANNEL]", URLEncoder.encode(object_data.title));
			}
			// The COPPA flag is 1 only when GlobalObject.livetvGenre is kids or kid in any case,
			// and 0 otherwise.
			if (adTagUrl.contains("[FT_COPPA]")) {
				int value =0;
				if(checknotnullandBlank(GlobalObject.livetvGenre) && (GlobalObject.livetvGenre.equalsIgnoreCase("kids") || GlobalObject.livetvGenre.equalsIgnoreCase("kid"))){
					value = 1;
				}
				adTagUrl = adTagUrl.replace("[FT_COPPA]", ""+value);
			}

			if (adTagUrl.contains("[FT_CONTENT_NETWORK]")) {
				if(GlobalObject.FT_CONTENT_NETWORK ==null){
					GlobalObject.FT_CONTENT_NETWORK="";
				}
				adTagUrl = adTagUrl.replace("[FT_CONTENT_NETWORK]", ""+GlobalObject.FT_CONTENT_NETWORK);
			}

			if (adTagUrl.contains("[FT_SESSION_ID]")) {
				if(GlobalObject.SESSION_ID == null){
					GlobalObject.SESSION_ID ="";
				}
				adTagUrl = adTagUrl.replace("[FT_SESSION_ID]",""+GlobalObject.SESSION_ID);
			}

			// Midrolls report fuseAdRequest minus one, so a fuseAdRequest of 2 sends 1; prerolls
			// always send 0.
			if (adTagUrl.contains("[FT_PREFETCH_REQUEST]")) {
				if(isMidroll){
					adTagUrl = adTagUrl.replace("[FT_PREFETCH_REQUEST]",""+(GlobalObject.fuseAdRequest-1));
				}else{
					adTagUrl = adTagUrl.replace("[FT_PREFETCH_REQUEST]","0");
				}

			}
		}catch (Exception e){
			logDebug(e.getMessage());
		}

		// Runs in its own try after the macro block, so spaces are escaped even when a
		// substitution failed; replaceAll reads " " as a regex matching one space.
		try{
			adTagUrl=adTagUrl.replaceAll(" ", "%20");
		}catch(Exception e){
			logDebug(e.getMessage());
		}
		return adTagUrl;
	}

	public static String getUserNameFromEmail(String email){
		String userName ="";

		int indexOfAt  = email.indexOf('@');
		userName = email.substring(0, indexOfAt);
		return userName;
	}

	public static void showToast(String msg, Context ctx) {
		Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
	}



	/**
	 * Rejects null, "null", "na" and "" ignoring case. Unlike checknotnullandBlank, it accepts
	 * whitespace-only text and rejects "na". For example, "  " passes here but not there.
	 */
	public static boolean checknotnull(String str) {
		boolean status =true;
		if (str != null) {

			if (str.equalsIgnoreCase("null")) {
				status=false;
			}

			if (str.equalsIgnoreCase("na")) {
				status=false;
			}
			if (str.equalsIgnoreCase("")) {
				status=false;
			}
		}else{
			status=false;
		}
		return status;
	}

	/**
	 * One-button, light-themed alert that cannot be cancelled, so the positive button is the only
	 * way to close it.
	 */
	public static void showAlert_(Context context,String title,String msg,String postive,DialogInterface.OnClickListener positiveListener) {
		AlertDialog.Builder alertbuilder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		alertbuilder.setCancelable(false);
		alertbuilder.setTitle(title);
		alertbuilder.setMessage(msg);
		alertbuilder.setPositiveButton(postive, positiveListener);
		AlertDialog alert = alertbuilder.create();
		alert.show();
	}

	/**
	 * The launch source is joined into the actiontype value with a semicolon. For example,
	 * launchmode "voice" sends actiontype=appLaunched;source=voice as a single parameter.
	 */
	public static final void appLaunchMode(String launchmode) {
		String logUrl = GlobalObject.APPLAUNCH__LOG_URL;
		logUrl+="&actiontype=appLaunched" +";"+"source="+launchmode;
		logUrl += "&session_id="+GlobalObject.SESSION_ID;
		GlobalObject.dataManagerObj.getData(logUrl, 6, null);
	}



	/**
	 * Reads the first line from a public IP echo service over blocking network I/O, so it must not
	 * run on the main thread, where Android throws NetworkOnMainThreadException. Any failure
	 * returns "", and an empty response returns null from readLine.
	 */
	public static String getExternalIpAddress() {
		String externalIpAddress = "";
		try {
			URL url = new URL("https://checkip.amazonaws.com");
			BufferedReader sc = null;
			try {
				sc = new BufferedReader(new InputStreamReader(url.openStream()));
				// reads system IPAddress
				String ip = sc.readLine();
				externalIpAddress=ip;
			} finally {
				try {
					sc.close();
				} catch (IOException e) {
				}
			}
		} catch (Exception e) {
		}
		return externalIpAddress;
	}

	/**
	 * Chooses the Glide request by layout. A non-empty defaultImgUrl is loaded as a thumbnail that
	 * shows until imgUrl arrives. Otherwise, in the new layout, known sizes under the mixed grid
	 * pick a landscape placeholder when wider than tall and a portrait one otherwise.
	 * isLarge_landscape picks the big landscape placeholder, and the rest follow gridstyle, with
	 * flat-movie meaning portrait. The old layout loads with no placeholder. RESOURCE caching
	 * keeps the decoded result on disk. Exceptions are swallowed, such as a load for a destroyed
	 * Activity.
	 */
	public static void loadImage_Glide(Context context,String imgUrl, String defaultImgUrl, ImageView thumbnailView,boolean isNewlayout,int imgWidth, int imgHeight,boolean isLarge_landscape) {

		try{
			if(!defaultImgUrl.equals("")){
				Glide.with(context).load(imgUrl).thumbnail(Glide.with(context).load(defaultImgUrl)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(thumbnailView);
			}else{
				if(isNewlayout){
					if(GlobalObject.enableMixedGrid && imgWidth !=0 && imgHeight!=0){
						Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder((imgWidth > imgHeight) ? R.drawable.defaulticon_landscape:R.drawable.defaulticon_portrait).into(thumbnailView);
					}else if(isLarge_landscape){
						Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.defaulticon_landscape_big).into(thumbnailView);
					}else{
						if (GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")){
							Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.defaulticon_portrait).into(thumbnailView);
						}else{
							Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.defaulticon_landscape).into(thumbnailView);
						}
					}
				}else{
					if(GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")){
						Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(thumbnailView);
					}else{
						Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(thumbnailView);
					}
				}
			}
		}catch(Exception e){

		}
	}

	/**
	 * Applies a smaller macro set for [WURL:...] URLs. Language, IP, app name and bundle are
	 * URL-encoded, while the privacy string, tracking flag and tracking id are inserted raw. Any
	 * spaces left afterwards become %20.
	 */
	public static String replaceWURLMacros(String url){
		String newUrl = url;

		if(newUrl.contains("[WURL:DEVICELANGUAGE]")){
			newUrl = newUrl.replace("[WURL:DEVICELANGUAGE]", URLEncoder.encode(Locale.getDefault().getDisplayLanguage().toString()));
		}

		if(newUrl.contains("[US_PRIVACY]")){
			newUrl = newUrl.replace("[US_PRIVACY]", GlobalObject.USPRIVACY);
		}

		if(newUrl.contains("[WURL:IPX]")){
			newUrl = newUrl.replace("[WURL:IPX]",URLEncoder.encode(GlobalObject.FIRETV_ADS_IP_ADDRESS));
		}

		if(newUrl.contains("[WURL:NAME]")){
			newUrl = newUrl.replace("[WURL:NAME]",URLEncoder.encode(GlobalObject.FIRETV_ADS_APP_NAME));
		}

		if(newUrl.contains("[WURL:BUNDLE]")){
			newUrl = newUrl.replace("[WURL:BUNDLE]",URLEncoder.encode(GlobalObject.APPID));
		}

		if(newUrl.contains("[WURL:OPT]")){
			newUrl = newUrl.replace("[WURL:OPT]", ""+GlobalObject.FIRETV_ADS_TRACKING_ENABLED);
		}
		if(newUrl.contains("[WURL:IFA]")){
			newUrl = newUrl.replace("[WURL:IFA]",GlobalObject.FIRETV_ADS_TRACKING_ID);
		}

		try{
			newUrl=newUrl.replaceAll(" ", "%20");
		}catch(Exception e){
			logDebug(e.getMessage());
		}

		return newUrl;
	}

	/**
	 * Loads an EPG image resized to the landscape tile dimensions in pixels, with the landscape
	 * default as placeholder and error image. Both listener methods return false, which tells
	 * Glide to carry on with its normal handling, so the error drawable is still applied on
	 * failure.
	 */
	public static void loadImage_Glide_EPG(Context context,String url,ImageView view){
		try{
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.defaulticon_landscape).error(R.drawable.defaulticon_landscape)
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						return false;
					}
				})
		.override((int) context.getResources().getDimension(R.dimen.vodImg_width_landscape ), (int) context.getResources().getDimension(R.dimen.vodImg_height_landscape )) // resizes the image to these dimensions (in pixel)
				.into(view);
	}catch(Exception e){

	}
	}

	/**
	 * Skips the Glide load when the Activity is already destroyed, because Glide.with rejects a
	 * destroyed Activity, but still refreshes the block badge. context must be an Activity.
	 */
	public static void loadSelectScreenImage(Context context, Object_data object_data, ImageView imageView, View optionalView){
		if(!((Activity)context).isDestroyed()){
			Glide.with(context).load(object_data.imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.defaulticon_portrait).into(imageView);
		}
		Utilities.showBlockImageSelectScreen(context,object_data,optionalView);
	}

	/**
	 * For a blocked item, a two-child RelativeLayout has its badge at index 1 replaced with the
	 * selected-state block icon, and imageView is left untouched. Otherwise the selected-state
	 * image is loaded, with the portrait default on error. The badge size is parsed from
	 * CommonVariable strings, which must hold integers.
	 */
	public static void loadSelectScreenSelectedImage(Context context, Object_data object_data, ImageView imageView, View optionalView){
		if(GlobalObject.ENABLE_BLOCKFEATURE && object_data.blockItem && optionalView instanceof ViewGroup) {

			try{
				if(((RelativeLayout)optionalView).getChildCount() ==2){
					((RelativeLayout) optionalView).removeViewAt(1);
				}
			}catch (Exception e){
			}

			ImageView iconImage = new ImageView(context);
			LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(Integer.parseInt(CommonVariable.SELECTSCREE_OPTIMGW),
					Integer.parseInt(CommonVariable.SELECTSCREE_OPTIMGH));
			imgLayoutParams.setMargins(0, 0, 0, 0);
			iconImage.setLayoutParams(imgLayoutParams);
			iconImage.setAlpha(0.8f);
			iconImage.setBackground(context.getDrawable(R.color.transparent_black));
			iconImage.setImageResource(R.drawable.selectscreen_blockicon_selected);
			iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			((ViewGroup) optionalView).addView(iconImage);
		}else{
			Glide.with(context).load(object_data.imageUrl_select).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.defaulticon_portrait).into(imageView);
		}
	}

	/**
	 * One toast is kept, so each new showToastwithImage cancels the previous one instead of
	 * queueing behind it.
	 */
	private static Toast toast;

	/**
	 * The image span covers the space appended after msg1, so the icon replaces that space and
	 * sits between the two texts. For example, "Press" and "to play" show as Press, the icon, then
	 * "to play", with no extra space. With img -1 no span is set and the space stays.
	 */
	public static Toast showToastwithImage(Context context,String msg1,String msg2,int img){
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(msg1).append(" ");
		if(img !=-1){
			ImageSpan span = new ImageSpan(context,img);
			builder.setSpan(span, builder.length() - 1, builder.length(), 0);
		}

		builder.append(msg2);

		if(toast ==null){
			toast = Toast.makeText(context, builder, Toast.LENGTH_LONG);
		}else{
			toast.cancel();
			toast =null;
			toast = Toast.makeText(context, builder, Toast.LENGTH_LONG);
		}

		toast.show();
		return toast;

	}


	public static void cancelToast(){
		if(toast !=null){
			toast.cancel();
		}
	}

	/**
	 * Live TV start log, with the same fields as firstVideoCall_Log but actiontype live and values
	 * taken from the EPG event.
	 */
	public static final void firstliveTv_Log(EPGEvent event) {
		String logUrl = GlobalObject.VIDEO_LOG_URL;
		logUrl += "&id=" + event.getNodeID();
		logUrl += "&type=post";
		logUrl += "&actiontype=live";
		logUrl += "&actionkey=" + event.getActionkey();
		logUrl += "&userid=" + event.getUid();

		logUrl += "&session_id="+GlobalObject.SESSION_ID;
		GlobalObject.dataManagerObj.getData(logUrl, 6, null);
		logDebug("tempp__  UserLog first "+logUrl);
	}

	public static final void userExitfromPlayingLiveTV_Log(EPGEvent event,long duration, long durationWatched ) {
		String logUrl = GlobalObject.VIDEO_LOG_URL;
		logUrl += "&previd=" + event.getNodeID();
		logUrl += "&prevtype=post";
		logUrl += "&prevactiontype=live";
		logUrl += "&prevactionkey=" + event.getActionkey();
		logUrl += "&prevuserid=" + event.getUid();
		logUrl += "&prevduration=" + duration;
		logUrl += "&prevdurationwatched=" + durationWatched;

		logUrl += "&session_id="+GlobalObject.SESSION_ID;
		GlobalObject.dataManagerObj.getData(logUrl, 6, null);
		logDebug("tempp__  UserLog Exit "+logUrl);
	}
	public static final void continiousLiveTV_Log(EPGEvent event, EPGEvent prev_event, long duration, long durationWatched ) {
		// Watched time is capped at the duration before logging, so 130 watched of 120 is sent as
		// 120.
		if(durationWatched > duration){
			durationWatched = duration;
		}

		String logUrl = GlobalObject.VIDEO_LOG_URL;
		logUrl += "&id=" + event.getNodeID();
		logUrl += "&type=post";
		logUrl += "&actiontype=live";
		logUrl += "&actionkey=" + event.getActionkey();
		logUrl += "&userid=" + event.getUid();
		logUrl += "&previd=" + prev_event.getNodeID();
		logUrl += "&prevtype=post";
		logUrl += "&prevactiontype=live";
		logUrl += "&prevactionkey=" + prev_event.getActionkey();
		logUrl += "&prevuserid=" + prev_event.getUid();
		logUrl += "&prevduration=" + duration;
		logUrl += "&prevdurationwatched=" + durationWatched;

		logUrl += "&session_id="+GlobalObject.SESSION_ID;
		GlobalObject.dataManagerObj.getData(logUrl, 6, null);
		logDebug("tempp__  UserLog continue "+logUrl);
	}

	/**
	 * Adds a dimmed block badge over the tile's vodImg for blocked items when the feature is on.
	 * Each call adds a new ImageView, and nothing here removes one added earlier. The size comes
	 * from width and height only under the mixed grid with both non-zero. Otherwise it comes from
	 * dimension resources, using the portrait pair when the global or item grid style is
	 * flat-movie.
	 */
	public static void showBlockImage(Context context, Object_data object, View optionalView,boolean forMidCarousel,boolean forFlushCarousel,int width, int height){
		if(GlobalObject.ENABLE_BLOCKFEATURE && object.blockItem && optionalView instanceof ViewGroup){

			if(!GlobalObject.enableMixedGrid || width ==0 || height==0){
				if(GlobalObject.gridstyle.equalsIgnoreCase("flat-movie") || (!(object.gridStyle.equals("")) && object.gridStyle.equalsIgnoreCase("flat-movie"))){
					width = (int) context.getResources().getDimension(R.dimen.vodImg_width);
					height = (int) context.getResources().getDimension(R.dimen.vodImg_height);
				}else{
					width = (int) context.getResources().getDimension(R.dimen.vodImg_width_landscape);
					height = (int) context.getResources().getDimension(R.dimen.vodImg_height_landscape);
				}
			}

			// Mid carousel tiles are drawn at 77%, so a 200 by 300 badge becomes 154 by 231.
			if(forMidCarousel){
				width = (int) (width*0.770);
				height = (int) (height*0.770);
			}

			ImageView iconImage = new ImageView(context);
			RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(width, height);
			if(forMidCarousel){
				imgLayoutParams.setMargins(0, 0, 5,5);
			}else if (forFlushCarousel){
				imgLayoutParams.setMargins(0, 0, 0,0);
			}
			// Aligning all four edges to vodImg makes the badge cover that sibling. These rules
			// take effect only when optionalView is a RelativeLayout holding a view with that id.
			imgLayoutParams.addRule(RelativeLayout.ALIGN_END,R.id.vodImg);
			imgLayoutParams.addRule(RelativeLayout.ALIGN_START,R.id.vodImg);
			imgLayoutParams.addRule(RelativeLayout.ALIGN_TOP,R.id.vodImg);
			imgLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.vodImg);
			iconImage.setLayoutParams(imgLayoutParams);
			iconImage.setAlpha(0.8f);
			iconImage.setBackground(context.getDrawable(R.color.transparent_black));
			iconImage.setImageResource(R.drawable.selectscreen_blockicon_selected);
			iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			((ViewGroup) optionalView).addView(iconImage);
		}
	}

	/**
	 * alreadyViewAdded chooses between adding a new badge and toggling an existing one. The
	 * toggling paths expect optionalView's first child to be a ConstraintLayout whose third child
	 * is the badge ImageView. A non-blocked row with alreadyViewAdded hides the badge, and one
	 * without it does nothing.
	 */
	public static void showBlockImageL1(Context context, RowItem rowItem, View optionalView,boolean alreadyViewAdded){
		if(GlobalObject.ENABLE_BLOCKFEATURE && rowItem.isBlockItem() && optionalView instanceof ViewGroup){
			if (!alreadyViewAdded){
				int width = (int) context.getResources().getDimension(R.dimen.lefticonsizeblocke);
				int height = (int) context.getResources().getDimension(R.dimen.lefticonsizeblocke);

				ImageView iconImage = new ImageView(context);
				RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(width, height);
				// Margins are in pixels, passed as they stand.
				imgLayoutParams.setMargins(51, 17,5,3);
				imgLayoutParams.addRule(RelativeLayout.ALIGN_END,R.id.vodImg);
				imgLayoutParams.addRule(RelativeLayout.ALIGN_START,R.id.vodImg);
				imgLayoutParams.addRule(RelativeLayout.ALIGN_TOP,R.id.vodImg);
				imgLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.vodImg);
				iconImage.setLayoutParams(imgLayoutParams);
				iconImage.setAlpha(0.8f);
				iconImage.setBackground(context.getDrawable(R.drawable.leftmenu_block_background));
				iconImage.setImageResource(R.drawable.block_cancel_vector);
				iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				((ViewGroup) optionalView).addView(iconImage);
			}else{
				ConstraintLayout constraintlayout = (ConstraintLayout) ((ViewGroup) optionalView).getChildAt(0);
				ImageView blockimgview = (ImageView) constraintlayout.getChildAt(2);
				blockimgview.setVisibility(View.VISIBLE);
			}
		}else if(alreadyViewAdded){
			ConstraintLayout constraintlayout = (ConstraintLayout) ((ViewGroup) optionalView).getChildAt(0);
			ImageView blockimgview = (ImageView) constraintlayout.getChildAt(2);
			blockimgview.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps at most one badge. A RelativeLayout with exactly two children is taken to hold the
	 * badge at index 1, which is removed before a new one is added. It is also removed for items
	 * that are not blocked. If optionalView is not a RelativeLayout, the cast throws and the
	 * removal is skipped silently.
	 */
	public static void showBlockImageSelectScreen(Context context, Object_data object, View optionalView){
		if(GlobalObject.ENABLE_BLOCKFEATURE && object.blockItem && optionalView instanceof ViewGroup){
			try{
				if(((RelativeLayout)optionalView).getChildCount() ==2){
					((RelativeLayout) optionalView).removeViewAt(1);
				}
			}catch (Exception e){
			}

			ImageView iconImage = new ImageView(context);
			LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(Integer.parseInt(CommonVariable.SELECTSCREE_OPTIMGW),
					Integer.parseInt(CommonVariable.SELECTSCREE_OPTIMGH));
			imgLayoutParams.setMargins(0, 0, 0, 0);
			iconImage.setLayoutParams(imgLayoutParams);
			iconImage.setAlpha(0.8f);
			iconImage.setBackground(context.getDrawable(R.color.transparent_black));
			iconImage.setImageResource(R.drawable.selectscreen_blockicon);
			iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			((ViewGroup) optionalView).addView(iconImage);
		}else{
			try{
				if(((RelativeLayout)optionalView).getChildCount() ==2){
					((RelativeLayout) optionalView).removeViewAt(1);
				}
			}catch (Exception e){
			}
		}
	}

	/**
	 * Stores url under users/<ANDROID_ID>/<timestamp_locale> in the Firebase Realtime Database
	 * when GlobalObject.firebaseLog is on. A non-blank firebaseDeviceId limits writes to the
	 * device whose ANDROID_ID matches it, ignoring case; a blank one lets every device write. The
	 * key has one-second resolution, so two writes in the same second share a key and the later
	 * setValue replaces the earlier.
	 */
	public static void writeDatatoFirebase(Context context,String url,String firebaseDeviceId) {

		String deviceId  = Utilities.getDeviceId(context);
		String key = new SimpleDateFormat("dd-MM-yyyy_HH:mm:ss", Locale.getDefault()).format(new Date()) + "_" + Locale.getDefault();
		boolean valid = true;
		if(checknotnullandBlank(firebaseDeviceId)){
			valid = firebaseDeviceId.equalsIgnoreCase(deviceId);
		}

		if (GlobalObject.firebaseLog && valid) {
			FirebaseDatabase.getInstance().getReference().child("users").child(deviceId).child(key).setValue(url);
		}
	}

	/**
	 * True only for non-null text that is neither "null" in any case nor empty or whitespace-only.
	 * "  " and "NULL" give false, while "na" gives true.
	 */
	public static boolean checknotnullandBlank(String str) {
		boolean status =false;
		if (str != null) {
			status =true;
			if (str.equalsIgnoreCase("null")) {
				status=false;
			}
			if (str.equalsIgnoreCase("")) {
				status=false;
			}

			if(str.trim().equalsIgnoreCase("")){
				status = false;
			}
		}

		return status;
	}

	/**
	 * Maps remote and media key codes to the names used in action logs; any other code gives "".
	 */
	public static String getKeyCodeString(int code) {
		String action = "";

		switch (code) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
				action = "DpadCenter";
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				action = "Left";
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				action = "Right";
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				action = "Up";
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				action = "Down";
				break;
			case KeyEvent.KEYCODE_BACK:
				action = "Back";
				break;
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				action = "MediaPause_Play";
				break;
			case KeyEvent.KEYCODE_MEDIA_PLAY:
				action = "MediaPlay";
				break;
			case KeyEvent.KEYCODE_MEDIA_PAUSE:
				action = "MediaPause";
				break;
			case KeyEvent.KEYCODE_MEDIA_NEXT:
				action = "MediaNext";
				break;
			case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
				action = "MediaPrevious";
				break;
			case KeyEvent.KEYCODE_MEDIA_STOP:
				action = "MediaStop";
				break;
			case KeyEvent.KEYCODE_MEDIA_REWIND:
				action = "Media_Rewind";
				break;
			case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
				action = "Media_FastForward";
				break;
			default:
				action = "";
				break;
		}
		return action;
	}
	/**
	 * Time of the last logMediaActions call. Because it starts at class load, an action within 100
	 * ms of that moment is skipped.
	 */
	private static long userlogTime=System.currentTimeMillis();
	/**
	 * Briefly swaps the action name into GlobalObject.defaultActionKey, so that logUserAction,
	 * given no item, sends it as actionkey; it then resets the key to defaultAction. userlogTime
	 * moves on every call, skipped ones included. Presses at 0, 80 and 160 ms therefore log only
	 * the first, since each later gap is 80 ms.
	 */
	public static void logMediaActions(String action) {
		// skip logging when actions come in faster than 100 ms apart
		if((System.currentTimeMillis()-userlogTime)>100){
			GlobalObject.defaultActionKey = action;
			Map logMap = new HashMap<>();
			logMap.put("type", "playbarLaunch");
			Utilities.logUserAction(null, logMap);
			GlobalObject.defaultActionKey = "defaultAction";
		}else{
			logDebug("tempp__  user Action is too fast not logging");
		}
		userlogTime=System.currentTimeMillis();
	}

	/**
	 * Tints through DrawableCompat and returns the unwrapped drawable. On API 23 and above, wrap
	 * returns the same object, so the tint is on what is returned. colorid must be in a form
	 * Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or it throws.
	 */
	public static Drawable setTintColor(Context context, int drawableID, String colorid){
		Drawable drawable =  AppCompatResources.getDrawable(context,drawableID);

		Drawable wrapped = DrawableCompat.wrap(drawable);
		DrawableCompat.setTint(wrapped, Color.parseColor(colorid));

		return drawable;
	}

	/**
	 * Clears and refills one static list on every call and returns it, so a list returned earlier
	 * changes too. The six entries are in a fixed order, and any caller mapping positions to
	 * actions depends on that order.
	 */
	public static List<MoreItem> getMoreScreenItemsList(){
		moreItemsList.clear();
		moreItemsList.add(new MoreItem("Clear Recently Watched",R.drawable.ico_more_clear_watched));
		moreItemsList.add(new MoreItem("About us",R.drawable.ico_more_about));
		moreItemsList.add(new MoreItem("Information",R.drawable.ico_more_info));
		moreItemsList.add(new MoreItem("Privacy policy",R.drawable.ico_more_privacy));
		moreItemsList.add(new MoreItem("Terms & Conditions",R.drawable.ico_more_terms));

		moreItemsList.add(new MoreItem("Do not sell my info",R.drawable.ico_more_donotsell));

		return moreItemsList;
	}

	/**
	 * Full-screen dialog with a transparent window background, closable by back or an outside
	 * touch. The version text is set after show, which works because the view exists once
	 * setContentView has run.
	 */
	public static void showInformationDialog(Context context,String versionName){
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.information_layout);
		TextView textView = (TextView)dialog.findViewById(R.id.software_info);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
		textView.setText(versionName);
	}

	/**
	 * Reads the BOOKMARKINGSHOWS string from the named file, or "" when it is absent.
	 */
	public static  String getHashMapEpisodesFromPrefs(Context context,String prefFile) {
		return getPrefrences(context, prefFile).getString("BOOKMARKINGSHOWS", "");
	}

	/**
	 * Applies color, falling back to defaultcolor when color is blank, then the font resource
	 * unless font is -1. A color that Color.parseColor cannot read throws and is recorded to
	 * Crashlytics. The font step is then skipped, since it comes later in the same try.
	 */
	public static void setTextColorAndFont(Context context,TextView subtitle, String color, int font, String defaultcolor) {

		try{

			if(checknotnullandBlank(color)){
				subtitle.setTextColor(Color.parseColor(color));
			}else if(checknotnullandBlank(defaultcolor)){
				subtitle.setTextColor(Color.parseColor(defaultcolor));
			}

			if(font !=-1){
				Typeface typeface = ResourcesCompat.getFont(context, font);
				subtitle.setTypeface(typeface);
			}

		}catch (Exception e){
			FirebaseCrashlytics.getInstance().recordException(e);
		}

	}

	/**
	 * Maps only JsonNull to ""; other elements go through getAsString, and a Java null json
	 * throws.
	 */
	public static String getNullAsEmptyString(JsonElement json) {
		return json.isJsonNull() ? "" : json.getAsString();
	}

	/**
	 * Turns seconds into H:MM:SS, with "00:" in place of a zero hour and hours left unpadded. For
	 * example, 3725 gives "1:02:05" and 125 gives "00:02:05".
	 */
	public static String getTimeShot( int timeTicks){
		String time = "";
		int secondsleft = timeTicks;
		int hours = secondsleft / (60 * 60);
		int nothours = secondsleft % (60 * 60);
		int mins = nothours / 60;
		int notmins = nothours % 60;
		int secs = notmins;

		time += (hours > 0) ? hours + ":" : "00:";
		time += (mins >= 10) ? mins + "" : "0" + mins;
		time += ":";
		time += (secs < 10) ? "0" + secs : secs + "";

		return time;

	}

	/**
	 * Only views whose layout params support margins are changed; others are left as they are.
	 * requestLayout makes the parent measure again with the new margins.
	 */
	public static void setMargins(View view, int left, int top, int right, int bottom) {
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			p.setMargins(left, top, right, bottom);
			view.requestLayout();
		}
	}

	/**
	 * When id contains "2000" anywhere, the first "2" in the string is removed, then all leading
	 * zeros. For example, "2000123" becomes "000123" and then "123". Other ids come back
	 * unchanged.
	 */
	public static String trimID(String id){
		String newId = id;

		if(id.contains("2000")){
			newId = id.replaceFirst("2","");
			newId = newId.replaceFirst("^0*","");
		}

		return newId;
	}

	/**
	 * Applies only when fuse is enabled on the second fuse request. If a response arrived, the bid
	 * key-values, region and id are cached in the kvpsdata prefs file, or cleared when the list is
	 * empty. Without a response, the cached list, region and id replace the arguments, but only if
	 * a cached list exists. Then [FT_AMZNSLOT] becomes the midroll or preroll slot id, and the bid
	 * macros are emptied when no bids exist or filled from the list otherwise.
	 */
	public static String replaceAmazonMacros(ArrayList<String> kvpsList,String adTag, boolean isMidroll, String reg, String id,boolean receivedResponse,Context context) {
		
		if(GlobalObject.enableFuse && GlobalObject.fuseAdRequest ==2){
		
		if(receivedResponse){
			if(!checkEmptyorNullList(kvpsList)){
				logDebug("tempp_  replaceAmazonMacros"+kvpsList.toString());
				saveStringValueInPrefs(context,"kvpsdata","kvpslist",kvpsList.toString());
				saveStringValueInPrefs(context,"kvpsdata",Constant.amznregion,reg);
				saveStringValueInPrefs(context,"kvpsdata",Constant.amznbrmId,id);
			}else{
				saveStringValueInPrefs(context,"kvpsdata","kvpslist","");
				saveStringValueInPrefs(context,"kvpsdata",Constant.amznregion,"");
				saveStringValueInPrefs(context,"kvpsdata",Constant.amznbrmId,"");
			}
		}else{
			String kvpslist = Utilities.getStringValuefromPrefs(context,"kvpsdata","kvpslist");
			logDebug("tempp_  replaceAmazonMacros blockADresponse "+kvpslist);
			if(checknotnullandBlank(kvpslist)){
				kvpsList = StringToArrayList(kvpslist);
				reg = getStringValuefromPrefs(context,"kvpsdata",Constant.amznregion);
				id= getStringValuefromPrefs(context,"kvpsdata", Constant.amznbrmId);
			}
		}
		}

		if(isMidroll){
			if(adTag.contains("[FT_AMZNSLOT]")){
				adTag = adTag.replace("[FT_AMZNSLOT]", "SlotId_midroll");
			}
		}else{
			if(adTag.contains("[FT_AMZNSLOT]")){
				adTag = adTag.replace("[FT_AMZNSLOT]", "SlotId_preroll");
			}
		}

		if(checkEmptyorNullList(kvpsList)){
			if(adTag.contains("[FT_AMZNBIDS]")){
				adTag = adTag.replace("[FT_AMZNBIDS]","");
			}

			if(adTag.contains("[FT_AMZN_BID]")){
				adTag = adTag.replace("[FT_AMZN_BID]","");
			}

			if(adTag.contains("[FT_AMZN_REG]")){
				adTag = adTag.replace("[FT_AMZN_REG]","");
			}

			if(adTag.contains("[FT_AMZN_BRMID]")){
				adTag = adTag.replace("[FT_AMZN_BRMID]","");
			}
		}
		else{

			// The list's toString with brackets stripped joins bids with a comma and space, so
			// [a=1, b=2] becomes "a=1, b=2"; both bid macro spellings get the same text. A cached
			// list went through StringToArrayList, which removes all whitespace inside each entry.
			if(adTag.contains("[FT_AMZNBIDS]") || adTag.contains("[FT_AMZN_BID]")){
				adTag = adTag.replace("[FT_AMZNBIDS]",kvpsList.toString().replaceAll("[\\[\\]]", ""))
						.replace("[FT_AMZN_BID]",kvpsList.toString().replaceAll("[\\[\\]]", ""));
			}

			
			if(adTag.contains("[FT_AMZN_REG]")){
				adTag = adTag.replace("[FT_AMZN_REG]", reg);
			}

			if(adTag.contains("[FT_AMZN_BRMID]")){
				adTag = adTag.replace("[FT_AMZN_BRMID]", id);
			}
		}
		return adTag;

	}

	/**
	 * Adds at most two overlays: the first that the item has of new arrival, new episode or
	 * leaving soon, plus a top overlay if set. Nothing is added when the feature is off or
	 * optionalView is not a ViewGroup. Nothing is added for carousel sections either while the mid
	 * carousel is enabled. The flag named landscape is true for flat-movie grids and selects the
	 * portrait image URLs and drawables.
	 */
	public static void checkOverlayImage(Context context, Object_data object, View optionalView,boolean forMidCarousel,boolean forFlushCarousel, String carouselType, String sectionType) {
		if(GlobalObject.DISPLAY_NEW_OVERLAY && optionalView instanceof ViewGroup){
			if(!(GlobalObject.DISABLEMIDCAROUSEL) && sectionType !=null && sectionType.equalsIgnoreCase("carousel")){
				return;
			}

			boolean landscape = false;

			// Under the mixed grid, a non-blank carouselType decides the orientation; otherwise
			// the global gridstyle does.
			if(GlobalObject.enableMixedGrid && checknotnullandBlank(carouselType)){
				if(carouselType.equalsIgnoreCase("flat-movie")){
					landscape = true;
				}
			}else{
				if(GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")){
					landscape = true;
				}
			}

			if(object.new_overlay){
				setOverlayImage(context,object,optionalView,landscape ? GlobalObject.NEW_OVERLAY_IMAGE_PORTRAIT :GlobalObject.NEW_OVERLAY_IMAGE_LANDSCAPE,landscape ? R.drawable.newarrival_portrait : R.drawable.newarrival_landscape,forMidCarousel,forFlushCarousel,landscape);
			}else if(object.new_episode_overlay){
				setOverlayImage(context,object,optionalView,landscape ? GlobalObject.NEW_EPISODE_OVERLAY_IMAGE_PORTRAIT :GlobalObject.NEW_EPISODE_OVERLAY_IMAGE_LANDSCAPE,landscape ? R.drawable.newepisode_portrait : R.drawable.newepisode_landscape,forMidCarousel,forFlushCarousel,landscape);
			}else if(object.leaving_soon){
				setOverlayImage(context,object,optionalView,landscape ? GlobalObject.LEAVING_SOON_OVERLAY_IMAGE_PORTRAIT :GlobalObject.LEAVING_SOON_OVERLAY_IMAGE_LANDSCAPE,landscape ? R.drawable.leaving_soon_portrait : R.drawable.leaving_soon_landscape,forMidCarousel,forFlushCarousel,landscape);
			}
			
			if(object.top_overlay){
				setOverlayImage(context,object,optionalView,landscape ? GlobalObject.TOP_TEN_OVERLAY_IMAGE_PORTRAIT :GlobalObject.TOP_TEN_OVERLAY_IMAGE_LANDSCAPE,landscape ? R.drawable.top_portrait : R.drawable.top_landscape,forMidCarousel,forFlushCarousel,landscape);
			}
			
		}
	}


	/**
	 * Sizes the overlay from dimension resources. lanscape true uses vodImg_width and
	 * vodImg_height, scaled 0.770 by 0.696 for mid carousels; false uses the landscape dimensions,
	 * scaled 0.859 by 0.858. For example, 200 by 300 with lanscape and a mid carousel gives 154 by
	 * 208. A blank imgurl uses default_img directly; otherwise Glide shows default_img while
	 * loading and on error. FIT_XY stretches the image to fill those bounds.
	 */
	public static void setOverlayImage(Context context,Object_data object, View optionalView,String imgurl,int default_img,boolean forMidCarousel,boolean forFlushCarousel,boolean lanscape) {

		int width = 0; int height = 0;

		if(lanscape){
			width = (int) context.getResources().getDimension(R.dimen.vodImg_width);
			height = (int) context.getResources().getDimension(R.dimen.vodImg_height);
			if(forMidCarousel){
				width = (int) (width*0.770);
				height = (int) (height*0.696);
			}
		}else{
			width = (int) context.getResources().getDimension(R.dimen.vodImg_width_landscape);
			height = (int) context.getResources().getDimension(R.dimen.vodImg_height_landscape);
			if(forMidCarousel){
				width = (int) (width*0.859);
				height = (int) (height*0.858);
			}
		}

		ImageView iconImage = new ImageView(context);
		RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(width, height);
		if(forMidCarousel){
			if(GlobalObject.gridstyle.equalsIgnoreCase("flat-movie") || (!(object.gridStyle.equals("")) && object.gridStyle.equalsIgnoreCase("flat-movie"))){
				imgLayoutParams.setMargins(0, 0, 5,5);
			}else{
				// For non-flat-movie mid carousels, the overlay is shifted 9 dp from the left,
				// converted to pixels for the current density.
				imgLayoutParams.setMargins(dpToPx(context,9), 0, 5,5);
			}
		}else if (forFlushCarousel){
			imgLayoutParams.setMargins(0, 0, 0,0);
		}
		imgLayoutParams.addRule(RelativeLayout.ALIGN_END,R.id.vodImg);
		imgLayoutParams.addRule(RelativeLayout.ALIGN_START,R.id.vodImg);
		imgLayoutParams.addRule(RelativeLayout.ALIGN_TOP,R.id.vodImg);
		imgLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.vodImg);
		imgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconImage.setLayoutParams(imgLayoutParams);
		if(checknotnullandBlank(imgurl)){
			Glide.with(context).load(imgurl).placeholder(default_img).error(default_img).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iconImage);
		}else {
			iconImage.setImageResource(default_img);
		}

		iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
		((ViewGroup) optionalView).addView(iconImage);

	}

	/**
	 * Builds GlobalObject.SESSION_ID from the auth token, site id, ANDROID_ID and epoch seconds,
	 * joined by underscores. Every log URL here appends SESSION_ID, so it must be set before
	 * logging for those URLs to carry an id. Calling this again starts a new id.
	 */
	public static void createSessionId(Context context){
		Long timestamp = System.currentTimeMillis()/1000L;
		String device_id = Utilities.getDeviceId(context);
		GlobalObject.SESSION_ID = GlobalObject.auth_token+"_"+GlobalObject.siteId+"_"+device_id+"_"+timestamp;
	}

	/**
	 * Formats clientLogtimeStamp, in epoch milliseconds, as ISO-8601 UTC with milliseconds and a
	 * literal Z, then builds the client log URL. adcount, adEvent and adDetails are added only
	 * when checknotnullandBlank accepts them. Failures are recorded to Crashlytics rather than
	 * thrown.
	 */
	public static void logFuseAdEvent(String clientLog,String channel,String podid,String lineItemid,long clientLogtimeStamp,String adCounter,String adEvent,String adDetails){
		try{
			Date date = new Date(clientLogtimeStamp);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			String clientlogtimestamp = format.format(date);


			String logUrl = GlobalObject.FUSE_RELEASE_AD_LOG_BASE_URL;

			logUrl += "&clientlog=1";
			logUrl += "&timestamp="+clientlogtimestamp;
			logUrl += "&eventType="+clientLog;
			logUrl += "&platform=firetv";
			logUrl += "&channel="+channel;
			logUrl += "&podId="+podid;
			logUrl += "&lineitemid="+lineItemid;
			logUrl += "&session_id="+GlobalObject.SESSION_ID;

			if(checknotnullandBlank(adCounter)){
				logUrl += "&adcount="+adCounter;
			}

			if(checknotnullandBlank(adEvent)){
				logUrl += "&adEvent="+adEvent;
			}

			if(checknotnullandBlank(adDetails)){
				// adDetails is encoded with UTF-8, then + is turned into %20 so spaces match the
				// rest of the URL. A literal + in the input was already encoded as %2B, so it
				// survives. For example, "a b+c" becomes a%20b%2Bc.
				logUrl += "&adDetails="+URLEncoder.encode(adDetails, "UTF-8").replace("+", "%20");
			}

			logUrl=logUrl.replace(" ","%20");

			GlobalObject.apiInterface.fuseAdEventLogging(logUrl).enqueue(new Callback<Void>() {
				@Override
				public void onResponse(Call<Void> call, Response<Void> response){

				}

				@Override
				public void onFailure(Call<Void> call, Throwable t){

				}
			});

			logDebug("tempp__  FuseAdEvent "+logUrl);
		}catch (Exception e){
			FirebaseCrashlytics.getInstance().recordException(e);
		}

	}

	/**
	 * The UPDATE policy keeps a single schedule under the unique name notification and updates its
	 * period on each call instead of adding another worker. Disabling cancels it by the same name.
	 */
	public static void initNotificationService(Context context) {
		// Fetches NOTIFICATION_URL every notificationInterval hours (NotificationWorker)
		if (GlobalObject.enableNotification) {
			PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(NotificationWorker.class,
					GlobalObject.notificationInterval, TimeUnit.HOURS).build();
			WorkManager.getInstance(context).enqueueUniquePeriodicWork("notification", ExistingPeriodicWorkPolicy.UPDATE, request);
		} else {
			WorkManager.getInstance(context).cancelUniqueWork("notification");
		}
	}

	/**
	 * Handler bound to the main looper that runs itself once, ms after construction or after the
	 * latest reset, so callbacks always run on the main thread. The timer starts in the
	 * constructor; there is no separate start call.
	 */
	public static class SetTimeout extends Handler implements Runnable  {
		private SettimeoutListener callback;
		private long ms = 0; private long startTime=0;
		private ImageView imgViewHolder = null;
		private String imgUrl = "";
		public  SetTimeout ( long ms, SettimeoutListener callBack ) {
			super( Looper.getMainLooper());
			this.callback = callBack;
			this.ms = ms;
			startTime = System.currentTimeMillis();
			this.postDelayed(this, ms);
		}


		/**
		 * Removes every pending run and message on this handler, so a cleared timeout never fires
		 * unless reset is called.
		 */
		public void clearTimeOut () {
			this.removeCallbacksAndMessages(null);
		}


		/**
		 * Restarts the full delay from now, removing pending runs first so only one is ever
		 * queued.
		 */
		public void reset () {
			this.removeCallbacksAndMessages(null);
			startTime = System.currentTimeMillis();
			this.postDelayed(this, ms);
		}

		@Override
		public void run() {
			// A run is ignored unless at least ms has passed since startTime. onTimeOut receives
			// the image URL and view only when imgViewHolder is set; otherwise the no-argument
			// form is called.
			if (( System.currentTimeMillis() - startTime ) >= ms) {
				if(imgViewHolder !=null){
					callback.onTimeOut(imgUrl,imgViewHolder);
				}else{
					callback.onTimeOut();
				}
			}
		}
	}

	/**
	 * Dialog shared by showProgressDialog and closeProgressDialog; it is null after
	 * closeProgressDialog.
	 */
	private static TransparentProgressDialog progressdialog = null;
	/**
	 * Loading overlay shared by the showProgressImage overloads until hideProgressImage clears it;
	 * it keeps the Context it was created with.
	 */
	private static ImageView imageView;

	/**
	 * Reused by getMoreScreenItemsList, which clears it on each call.
	 */
	private static ArrayList<MoreItem> moreItemsList = new ArrayList<MoreItem>();
	public static final boolean DEBUG_FLAG = false;
}
