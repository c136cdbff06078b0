package tv.clasp.firetv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.User;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.clasp.customviews.CustomGridView;
import tv.clasp.customviews.CustomTextView;
import tv.clasp.customviews.SearchMenu;
import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.datamanager.Parser;
import tv.clasp.dto.Object_data;
import tv.clasp.listeners.CaraouselEventHandler;
import tv.clasp.listeners.CustomListViewEventListener;
import tv.clasp.listeners.MoreMenuKeyListener;
import tv.clasp.listeners.SearchMenuKeyListener;
import tv.clasp.listeners.keypressEventListener;
import tv.clasp.recommendation.UpdateRecommendationsService;
import tv.clasp.util.Utilities;

public class HomescreenActivity extends Activity implements CustomListViewEventListener, keypressEventListener, AsyncTaskListner, MoreMenuKeyListener, SearchMenuKeyListener, CaraouselEventHandler {
    private CustomTextView titleText, descriptionText;
    private ArrayList<Object_data> rootCats = null;
    private CustomGridView dataGrid = null;
    public boolean selectitemonleftmenuSlide;
    private int curRootCatIdx = 1;
    private boolean menuOpenFromMore = false;

    private ImageView optionsLeftImageView;
    private ImageView optionsSubImageView;

    private SearchMenu searchMenu = null;
    private boolean isSearchExit = false;
    private ImageView headerImage;
    private ImageView overLayImage;

    private CountDownTimer inactivityCountdown;
    private Parser parserObj;

    private void fetchUserProfile() {
        User.fetch(this, new Listener<User, AuthError>() {
            @Override
            public void onSuccess(final User user) {
                final String email = user.getUserEmail();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        registerAmazonData(HomescreenActivity.this, Utilities.getUserNameFromEmail(email), email, HomescreenActivity.this);
                    }
                });
            }

            @Override
            public void onError(AuthError ae) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String urlFetchUser = GlobalObject.LOGOUT_URL + "&session-id=" + GlobalObject.sessionId + "&uid=" + GlobalObject.uid;
                        Utilities.showProgressDialog(HomescreenActivity.this);
                        GlobalObject.dataManagerObj.getData(urlFetchUser, 13, HomescreenActivity.this);

                        Toast updatedToast = Toast.makeText(HomescreenActivity.this, "Error retrieving profile information.\nPlease log in again", Toast.LENGTH_LONG);
                        updatedToast.setGravity(Gravity.CENTER, 0, 0);
                        updatedToast.show();
                    }
                });
            }
        });
    }

    /**
     * @param acontext    : context
     * @param auserEmail  : user email
     * @param aPassword   : password
     * @param asyncCaller : Caller object
     *                    purpose of the method is to login a registered user
     */
    public void loginAmazonData(Context acontext, String auserEmail, String aPassword, AsyncTaskListner asyncCaller) {

        if (auserEmail.length() != 0 && aPassword.length() != 0) {

            String aLoginUrl = GlobalObject.LOGIN_URL;

            String aUrlParameters = "";

            try {

                aUrlParameters = URLEncoder.encode("user", "UTF-8")
                        + "="
                        + URLEncoder.encode(auserEmail, "UTF-8");

                aUrlParameters += "&"
                        + URLEncoder.encode("pass",
                        "UTF-8")
                        + "="
                        + URLEncoder
                        .encode(aPassword,
                                "UTF-8");

                aUrlParameters += "&login_type=amazon";
            } catch (UnsupportedEncodingException e) {
                Utilities.logDebug(e.getMessage());
            }


            Utilities.showProgressDialog(acontext);
            GlobalObject.dataManagerObj.getDataFromPost(aLoginUrl, aUrlParameters, 12, asyncCaller);


        } else {
            GlobalObject.uname = "Guest";
            Utilities.showErrorMsg(5, acontext);
        }


    }

    /**
     * @param acontext    : context
     * @param auserName   : short name of the user
     * @param auserEmail  : user email
     * @param asyncCaller : Caller object
     *                    purpose of the method is to register a user
     */
    public void registerAmazonData(Context acontext, String auserName, String auserEmail, AsyncTaskListner asyncCaller) {

        String password = auserName + getString(R.string.loginpwd);

        Random random = new Random();
        String uname = auserName + "_" + random.nextInt(900) + 100;

        String username = uname.replaceAll("\\s", "");

        if (username.length() != 0 && password.length() != 0 && auserEmail.length() != 0) {
            GlobalObject.uname = auserName;
            GlobalObject.uemail = auserEmail;
            if (!Utilities.validateEmail(auserEmail)) {
                Utilities.showErrorMsg(9, acontext);
                asyncCaller.onTaskCompleted(17, "", null, null, null);
                return;
            }
            String aRegisterUrl = GlobalObject.REGISTER_URL;


            String aUrlParameters = "";

            try {

                aUrlParameters = URLEncoder.encode("username", "UTF-8")
                        + "="
                        + URLEncoder.encode(username, "UTF-8");

                aUrlParameters += "&"
                        + URLEncoder.encode("password", "UTF-8")
                        + "="
                        + URLEncoder.encode(password, "UTF-8");

                aUrlParameters += "&"
                        + URLEncoder.encode("emailid", "UTF-8")
                        + "="
                        + URLEncoder.encode(auserEmail, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Utilities.logDebug(e.getMessage());
            }

            Utilities.showProgressDialog(acontext);
            GlobalObject.dataManagerObj.getDataFromPost(aRegisterUrl, aUrlParameters, 17, asyncCaller);


        } else {
            GlobalObject.uname = "Guest";
            Utilities.showErrorMsg(5, acontext);
            asyncCaller.onTaskCompleted(17, "", null, null, null);
        }

    }

    /**
     * Load app logo using Glide
     */
    private void loadAppLogo() {

        if (Utilities.checknotnull(GlobalObject.HEADER_LOGO) && !GlobalObject.HEADER_LOGO.trim().equals("")) {
            Utilities.loadImage_Glide(this, GlobalObject.HEADER_LOGO, "", (ImageView) findViewById(R.id.appLogo), false, 0, 0, false);
        } else {
            ((ImageView) findViewById(R.id.appLogo)).setImageResource(R.drawable.in_app_logo);
        }
        if (Utilities.checknotnull(GlobalObject.HEADER_LOGO) && !GlobalObject.HEADER_LOGO.trim().equals("")) {
            Utilities.loadImage_Glide(this, GlobalObject.HEADER_LOGO, "", (ImageView) findViewById(R.id.appLogo_midcarousel), false, 0, 0, false);
        } else {
            ((ImageView) findViewById(R.id.appLogo_midcarousel)).setImageResource(R.drawable.in_app_logo);
        }
    }

    private void loadLeftMenuOptionsIcon() {

        if (Utilities.checknotnullandBlank(GlobalObject.OPTIONS_ICON_NORMAL_URL)) {
            Utilities.loadImage_Glide(this, GlobalObject.OPTIONS_ICON_NORMAL_URL, "", optionsLeftImageView, false, 0, 0, false);
            Utilities.loadImage_Glide(this, GlobalObject.OPTIONS_ICON_NORMAL_URL, "", optionsSubImageView, false, 0, 0, false);

        } else {
            optionsLeftImageView.setImageResource(R.drawable.hamburder_options_normal);
            optionsSubImageView.setImageResource(R.drawable.hamburder_options_normal);
        }

        optionsLeftImageView.requestLayout();
        optionsLeftImageView.invalidate();
        optionsSubImageView.requestLayout();
        optionsSubImageView.invalidate();

    }

    private void enableRecommendedRowWorker(){
        try{
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UpdateRecommendationsService.class)
                    .setInitialDelay(20, TimeUnit.SECONDS)
                    .build();

            WorkManager.getInstance(this).enqueue(workRequest);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void topRightImageUI() {
        LinearLayout.LayoutParams linearParamsTitle = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        LinearLayout.LayoutParams descriptionParam = (LinearLayout.LayoutParams) descriptionText.getLayoutParams();

        if (GlobalObject.TOPRIGHT_IMAGE) {
            headerImage.setVisibility(View.VISIBLE);

            if (rootCats.get(curRootCatIdx).bg_image != null && !rootCats.get(curRootCatIdx).bg_image.equalsIgnoreCase("") && !rootCats.get(curRootCatIdx).title.equalsIgnoreCase("search")) {
                if (!isDestroyed()) {
                    Glide.with(this).load(rootCats.get(curRootCatIdx).bg_image)

                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.home_screen_bg_new)
                            .into(overLayImage);
                }
            } else if (!isDestroyed() && GlobalObject.DEFAULT_GRADIENT_IMAGE != null && !GlobalObject.DEFAULT_GRADIENT_IMAGE.equalsIgnoreCase("") && !rootCats.get(curRootCatIdx).title.equalsIgnoreCase("search")) {
                Glide.with(this).load(GlobalObject.DEFAULT_GRADIENT_IMAGE)

                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.home_screen_bg_new)
                        .into(overLayImage);
            } else {
                if (!rootCats.get(curRootCatIdx).title.equalsIgnoreCase("search"))
                    overLayImage.setImageResource(R.drawable.home_screen_bg_new);
            }

            linearParamsTitle.width = (int) getResources().getDimension(R.dimen.homescreendescriptionarea);
            linearParamsTitle.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            linearParamsTitle.rightMargin = 100;
            linearParamsTitle.bottomMargin = 5;

            descriptionParam.width = (int) getResources().getDimension(R.dimen.homescreendescriptionarea);
            descriptionParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            descriptionParam.rightMargin = 100;
            descriptionParam.topMargin = 5;
        } else {
            headerImage.setVisibility(View.GONE);

            linearParamsTitle.width = (int) getResources().getDimension(R.dimen.homescreendescriptionarea);
            linearParamsTitle.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            linearParamsTitle.rightMargin = 100;
            linearParamsTitle.bottomMargin = 5;

            descriptionParam.width = (int) getResources().getDimension(R.dimen.homescreendescriptionarea);
            descriptionParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            descriptionParam.rightMargin = 100;
            descriptionParam.topMargin = 5;

        }

        titleText.setMaxLines(2);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setLayoutParams(linearParamsTitle);

        descriptionText.setLines(3);
        descriptionText.setEllipsize(TextUtils.TruncateAt.END);

        descriptionText.setLayoutParams(descriptionParam);

    }

    private void relaunchAppwithSelectedL1(){

        Intent i = new Intent(HomescreenActivity.this, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();

    }


    @Override
    protected void onStop() {
        super.onStop();
        if (!GlobalObject.isInAppVoiceSearch) {
            Utilities.saveBoolValueInPrefs(this, "alexa_home", "alexa_clicked_value_home", true);
            GlobalObject.isAlexaClicked = true;
        } else {
            GlobalObject.isInAppVoiceSearch = false;
        }
        GlobalObject.onStopHandle = false;
        // Remove all grid playbacks
        if (dataGrid != null) {
            dataGrid.removeAllPlaybacks();
        }
        stopInActivitytimer();
        stopCarousel();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (!isFinishing()) {
            stopInActivitytimer();
            startInactivityTimer();
        }
    }

    public void stopInActivitytimer() {
        if (inactivityCountdown != null)
            inactivityCountdown.cancel();
    }

    public void startInactivityTimer() {
        if (inactivityCountdown != null) {
            inactivityCountdown.cancel();
            inactivityCountdown = null;
        }

        // Restart from the splash screen after 7 hours without user interaction
        inactivityCountdown = new CountDownTimer(25200000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                Intent restartIntent = new Intent(HomescreenActivity.this, SplashActivity.class);
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(restartIntent);
                finish();
            }
        }.start();
    }

    @Override
    public boolean onMoreMenuKeyPress(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            CustomTextView aTxtView = (CustomTextView) view.findViewById(R.id.more_text);
            Utilities.logDebug("setOnKeyListener keyCode" + keyCode + " keyEvent" + event.getAction());
            switch (keyCode) {

                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER: {

                    switch (aTxtView.getText().toString()) {
                        case "About us":
                            Utilities.showWebView(this, "https://www.videoapp.example/about-us.html");
                            break;
                        case "Terms & Conditions":
                            Utilities.showWebView(this, "https://www.videoapp.example/terms.html");
                            break;
                        case "Privacy policy":
                            Utilities.showWebView(this, "https://www.videoapp.example/privacy.html");
                            break;
                        case "Do not sell my info":
                            Utilities.showWebView(this, "https://www.videoapp.example/privacy#do_not_sell");
                            break;

                        case "Information":
                            String SettingsURL = "https://api.videoapp.example/recipes.php?searchType=about&keys=1&appId="
                                    + "7" + "&siteId=" + GlobalObject.siteId + "&auth-token=" +
                                    GlobalObject.auth_token + "&version=sv6.0&deviceId=" + GlobalObject.deviceId + "&session-id=&sort_type=&gridstyle=two-row-flat-landscape-custom&dltype=&akp=-1";

                            Map<String, Object> bundle = new HashMap<>();
                            bundle.put("reloadFlag",false);
                            GlobalObject.dataManagerObj.getData(SettingsURL, 47, this,bundle);
                            Utilities.showProgressDialog(this);
                            break;
                        case "Clear Recently Watched":
                            Utilities.showProgressDialog(HomescreenActivity.this);
                            GlobalObject.dataManagerObj.getData(GlobalObject.CLEAR_RECENTHISTORY, 32, null);
                            Map<String, Object> slideMetrics = new HashMap<>();
                            slideMetrics.put("type", "userPressedOnConfirmClearHistoryButton");
                            Utilities.logUserAction(null, slideMetrics);
                            Utilities.closeProgressDialog(HomescreenActivity.this);
                            Utilities.showToast("Recently watched row has been cleared.", this);
                            GlobalObject.dataManagerObj.RemoveRecentlyWatchedRows();
                            break;

                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {

                    if (aTxtView.getText().toString().equalsIgnoreCase("Clear Recently Watched") || aTxtView.getText().toString().equalsIgnoreCase("Privacy policy")) {
                        menuOpenFromMore = true;
                        slideRight(findViewById(R.id.relative_layout_left_menu));
                        focusLeftmenu();
                        selectitemonleftmenuSlide = true;
                    } else {
                        return false;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {

                    String cText = aTxtView.getText().toString().toLowerCase();
                    if (cText.equalsIgnoreCase("privacy policy")) {
                        return true;
                    } else if (cText.equalsIgnoreCase("terms & conditions")) {
                        return true;
                    } else if (cText.equalsIgnoreCase("do not sell my info")) {
                        return true;
                    } else {
                        return false;
                    }
                }

                case KeyEvent.KEYCODE_DPAD_RIGHT: {


                    return false;

                }

                case KeyEvent.KEYCODE_DPAD_UP:
                    return false;
                case KeyEvent.KEYCODE_BACK:

                {
                    menuOpenFromMore = true;
                    slideRight(findViewById(R.id.relative_layout_left_menu));
                    focusLeftmenu();
                    selectitemonleftmenuSlide = true;
                    break;
                }

                default:
                    break;
            }
        }
        return true;
    }

    public boolean isSearchMenuSelected() {

        if (curRootCatIdx == 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean onSearchMenuKeyPress(View view, int keyCode, KeyEvent event, int pos) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            TextView aTxtView = (TextView) view.findViewById(R.id.txtInput);
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER: {

                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {

                    if (view.getId() == R.id.ll_suggestion) {
                        slideRight(findViewById(R.id.relative_layout_left_menu));
                        selectitemonleftmenuSlide = true;
                        searchMenu.removedFocus();
                        focusLeftmenu();
                        isSearchExit = true;
                    } else if (view.getId() == R.id.imagelayout || view.getId() == R.id.btnSpace || view.getId() == R.id.btnBackSpace) {
                        //can not go left from searchbar;
                        return false;
                    } else if (view.getId() == R.id.btnDelete || view.getId() == R.id.btnSpace || view.getId() == R.id.btnBackSpace) {
                        slideRight(findViewById(R.id.relative_layout_left_menu));
                        selectitemonleftmenuSlide = true;
                        if (searchMenu != null) {
                            searchMenu.removedFocus();
                        }
                        focusLeftmenu();
                        isSearchExit = true;
                    } else if (!aTxtView.getText().toString().equalsIgnoreCase("a") && !aTxtView.getText().toString().equalsIgnoreCase("g")
                            && !aTxtView.getText().toString().equalsIgnoreCase("m") && !aTxtView.getText().toString().equalsIgnoreCase("s")
                            && !aTxtView.getText().toString().equalsIgnoreCase("y") && !aTxtView.getText().toString().equalsIgnoreCase("4")) {
                        // only keys in the leftmost keyboard column leave the search menu
                        return false;
                    } else {

                        slideRight(findViewById(R.id.relative_layout_left_menu));
                        selectitemonleftmenuSlide = true;
                        if (searchMenu != null) {
                            searchMenu.removedFocus();
                        }
                        focusLeftmenu();
                        isSearchExit = true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    return false;
                }

                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    return false;

                }

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return false;

                case KeyEvent.KEYCODE_BACK: {
                    slideRight(findViewById(R.id.relative_layout_left_menu));
                    selectitemonleftmenuSlide = true;
                    if (searchMenu != null) {
                        searchMenu.removedFocus();
                    }
                    focusLeftmenu();
                    isSearchExit = true;
                    break;
                }

                default:
                    break;
            }
        }


        return true;
    }

    public void directPlayOfTvShow(Object_data show_node, int pos, String searchPlayListUrl, boolean isFromCarousel){

        Call<JsonObject> call = GlobalObject.apiInterface.fetchDataFromUrl(show_node.url);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject data = response.body();
                if (data == null) {
                    return;
                }
                if (data.has("channels")){
                    JsonObject channels = data.getAsJsonObject("channels");
                    if (channels.has("1")){

                        JsonObject channelsObj1 = channels.getAsJsonObject("1");
                        String url = Utilities.getNullAsEmptyString(channelsObj1.get("feed"));
                        if (!url.isEmpty()){
                            getEpisodesList(url,show_node,pos,searchPlayListUrl,isFromCarousel);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });

    }

    public void getEpisodesList(String url, Object_data show_node, int pos, String searchPlayListUrl, boolean isFromCarousel){


        Call<JsonObject> call = GlobalObject.apiInterface.fetchDataFromUrl(url);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject data = response.body();
                if (data == null) {
                    return;
                }

                ArrayList<Object_data> seasonsJSONArray  = parserObj.parseVods(data.toString(), true);
                if (seasonsJSONArray != null) {
                    sendEpisodeDataAsDeeplink(seasonsJSONArray, show_node, pos, searchPlayListUrl, url, isFromCarousel);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });


    }
}
