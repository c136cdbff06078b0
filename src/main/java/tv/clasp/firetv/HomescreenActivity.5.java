package tv.clasp.firetv;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import tv.clasp.adapter.CustomGridAdapter;
import tv.clasp.constant.CommonVariable;
import tv.clasp.customviews.CustomGridView;
import tv.clasp.customviews.CustomListView;
import tv.clasp.customviews.CustomTextView;
import tv.clasp.customviews.DialogView;
import tv.clasp.customviews.PlayerMenu;
import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.Object_data;
import tv.clasp.listeners.CaraouselEventHandler;
import tv.clasp.listeners.CustomListViewEventListener;
import tv.clasp.listeners.MoreMenuKeyListener;
import tv.clasp.listeners.SearchMenuKeyListener;
import tv.clasp.listeners.keypressEventListener;
import tv.clasp.util.FileWriter;
import tv.clasp.util.GetDataCallBack;
import tv.clasp.util.Utilities;

/**
 * Home screen activity of the app. Loads the home screen data and redirects
 * to other activities.
 */

public class HomescreenActivity extends Activity
		implements CustomListViewEventListener, keypressEventListener, AsyncTaskListner, MoreMenuKeyListener, SearchMenuKeyListener , CaraouselEventHandler {
	private ArrayList<Object_data> rootCats = null;
	private ArrayList<Object_data> caraouseldata = null;
	private Object_data tvSeriesHistory = null;
	private ArrayList<Object_data> tvSeriesData = null;
	private CustomListView leftMenu = null;
	private RelativeLayout relative_layout_left_menu = null;
	private CustomGridView dataGrid = null;
	private ArrayList<Object_data> searchedResults = null;
	private int prevUserId = 0, curRootCatIdx = 1;
	private boolean isFirstLaunch = true, reloadFlag = false,  backfromMediaPlayer;
	public static boolean amazonLoinclick = false, openingTVshowFromDeeplinkng = false, backFromrecommended = false,refreshDataonLogin=false,refreshDataonQueueupdate=false;
	private int positionfromTVseries = -1, rowPositionSaveForback = -1, columnPositionInTVshow, rowPositionInTVshow;
	private boolean isBackFromTvShow = false, isBackFromTvShowSearch = false, backFromDeepLinking = false;
	private String deepLink_TVSHOW_url = "";
	public static RequestContext requestContext;
	public boolean firstimeSelected = true;
	private CustomTextView tvShowTitle;
	private ConstraintLayout backButtonForShow;
	private ImageView overLayImage;
	private String selectsscreenPosition = "";
	private boolean isSelectScreenValueAssigned = false;
	private DialogView dialogMenu = null;
	private ViewPager page;
	private boolean isFromCaraousel = false;
	private boolean seasongridopenviadeeplink=false;
	private TabLayout tabLayout;
	private int lastCarouselClickedPosition=0;
	private String voiceSearchText = "";

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered here so the receiver does not outlive the activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops grid playback so nothing keeps playing while the screen is hidden.
		if (dataGrid != null)
			dataGrid.removeAllPlaybacks();
		// Records the user id on leaving so onResume can spot a login or logout made elsewhere and
		// reload the home data.
		prevUserId = GlobalObject.uid;

		// Marks the pause as external unless a dialog is showing or in-app voice search is
		// running. onResume then skips the data refresh, clears the flag and only restarts the
		// carousel.
		if ((dialogMenu == null || !dialogMenu.isDialogVisible()) && !GlobalObject.isInAppVoiceSearch)
			GlobalObject.isAlexaClicked = true;
		stopInActivitytimer();
		stopCarousel();
	}


	@Override
	public void onTaskCompleted(int taskId, Object result, Object data, ViewGroup layout, Map params) {
		// The progress dialog is closed for every task id before dispatch.
		Utilities.closeProgressDialog(this);
		switch (taskId) {
			// home screen data
			case 1:
				refreshDataonQueueupdate=false;
				firstimeSelected = true;
				loadAppLogo();
				loadLeftMenuOptionsIcon();
				GlobalObject.isShimmerOn = true;
				if (openingTVshowFromDeeplinkng) {
					// The second argument differs when a deep-linked show is about to open over
					// the home screen.
					hideShowShimmer(true, true, false, 10);
				} else {
					hideShowShimmer(true, false, false, 10);
				}
				if (backFromDeepLinking && !backFromrecommended) {
					ArrayList<Object_data> rootCats_list = (ArrayList<Object_data>) result;
					if (!Utilities.checkEmptyorNullList(rootCats_list)) {
						rootCats = new ArrayList<Object_data>();
						rootCats.addAll(rootCats_list);

						// Clears the show title so the header does not keep a previous show's
						// name.
						GlobalObject.selectedTvShowTitle = "";
						initApp();
						GlobalObject.init(this);
						GlobalObject.BroadcastCapabilities(this);

					} else {
						// An empty root list requests task 1 again, and this repeats for as long
						// as empty lists come back.
						GlobalObject.dataManagerObj.getData("", 1, this);
					}
				} else if (Utilities.checknotnullandBlank(voiceSearchText)){
					ArrayList<Object_data> rootCats_list = (ArrayList<Object_data>) result;
					if (!Utilities.checkEmptyorNullList(rootCats_list)) {
						rootCats = new ArrayList<Object_data>();
						rootCats.addAll(rootCats_list);

						GlobalObject.selectedTvShowTitle = "";
						initApp();
						GlobalObject.init(this);
						GlobalObject.BroadcastCapabilities(this);

					} else {
						GlobalObject.dataManagerObj.getData("", 1, this);
					}
				}else {
					if (openingTVshowFromDeeplinkng) {
						ArrayList<Object_data> rootCats_list = (ArrayList<Object_data>) result;
						if (!Utilities.checkEmptyorNullList(rootCats_list)) {
							rootCats = new ArrayList<Object_data>();
							rootCats.addAll(rootCats_list);
							initApp();
							GlobalObject.init(this);
							GlobalObject.BroadcastCapabilities(this);
							Object_data details = new Object_data();
							details.url = deepLink_TVSHOW_url;
							// Cleared before tvSeriesClicked so the deep-linked show is opened
							// only once.
							deepLink_TVSHOW_url = "";
							details.dynamic = "true";
							tvSeriesClicked(details, -1, -1);
							setBackgroundGradient();

						} else {
							GlobalObject.dataManagerObj.getData("", 1, this);
						}

					} else {
						ArrayList<Object_data> root_list = (ArrayList<Object_data>) result;
						// Only a non-empty list whose params carry "reloadFlag" reloads the child
						// app, with "isHistApp" defaulting to true. Non-null params without
						// "reloadFlag" leave the screen as it is.
						if (!Utilities.checkEmptyorNullList(root_list) && params != null) {

							if (null != params.get("reloadFlag")) {
								reloadFlag = true;
								if (null != params.get("isHistApp"))
									loadChildApp(root_list, params, (boolean) params.get("isHistApp"));
								else
									loadChildApp(root_list, params, true);
							}
						} else {
							hideShowShimmer(false, false, false, 10);
							Utilities.showErrorMsg(6, this);
							GlobalObject.initApis();
						}
					}
				}
				break;

			// recommended row data
			case 30:
				if (result != null) {
					try {
						ArrayList<Object_data> listRecommendedData = (ArrayList<Object_data>) result;
						if (listRecommendedData.size() > 0) {
							new FileWriter(HomescreenActivity.this, "file_reommended_row", listRecommendedData, new GetDataCallBack() {
								@Override
								public void processResponse(Object resultdata) {
									// The recommended-row worker is enabled only after the file
									// write has completed, so it reads the new rows.
									enableRecommendedRowWorker();
								}
							}).execute();
						}
					} catch (Exception e) {
						Utilities.logDebug(e.getMessage());
					}
				} else {
					// A null result cancels every notification this app has posted.
					NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancelAll();
				}

				break;

			// queue list
			case 33:
				if (result != null) {
					// A null result keeps the previous queue list.
					GlobalObject.QueueList = (ArrayList<Object_data>) result;
				}
				break;

			// information dialog
			case 47:

				// Closed again here in addition to the call at the top of the method.
				Utilities.closeProgressDialog(this);
				if (result != null) {
					ArrayList<Object_data> hm = (ArrayList<Object_data>) result;
					if (hm.size() > 0) {
						Utilities.showInformationDialog(this, hm.get(0).description);
					}
				}
				break;

			// in-app search results
			case 4:
				findViewById(R.id.overlay).setVisibility(View.GONE);
				ArrayList<Object_data> list = (ArrayList<Object_data>) result;
				// With no results the grid is left as it was, and focus goes back to the left
				// menu.
				if (Utilities.checkEmptyorNullList(list)) {
					leftMenu.setFocus();
					return;
				}
				if (searchedResults != null) {
					searchedResults.clear();
				} else {
					searchedResults = new ArrayList<Object_data>();
				}
				searchedResults.addAll(list);
				dataGrid.setContentData(null, this, curRootCatIdx, searchedResults, false, true, positionfromTVseries, null);
				dataGrid.show();
				dataGrid.setFocus();
				break;

			// season data of a TV show
			case 27:
				findViewById(R.id.overlay).setVisibility(View.GONE);
				GlobalObject.IS_HOME_ONSCREEN = false;
				GlobalObject.IS_SEASON_ONSCREEN = true;
				backButtonForShow.setVisibility(View.VISIBLE);
				tvShowTitle.setText(GlobalObject.selectedTvShowTitle);
				tvShowTitle.setVisibility(View.VISIBLE);
				ImageView appLogo = findViewById(R.id.appLogo);
				appLogo.setVisibility(View.GONE);

				ArrayList<Object_data> temptvSeriesData = (ArrayList<Object_data>) result;
				if (Utilities.checkEmptyorNullList(temptvSeriesData)) {
					hideShowShimmer(false, false, false, 10);
					Utilities.showAlert_(this, getString(R.string.alert), getString(R.string.error6), getString(R.string.gotoapp), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent a = new Intent(HomescreenActivity.this, SplashActivity.class);
							// Clearing the task discards this activity stack before the splash
							// screen reloads the app.
							a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(a);
							finish();

						}
					});
					return;
				} else {
					if (tvSeriesData != null) {
						tvSeriesData.clear();
					} else {
						tvSeriesData = new ArrayList<Object_data>();

					}
					tvSeriesData.addAll(temptvSeriesData);
					// A saved column past 19 lies beyond the default page of the row. The row URL
					// is widened so the item exists to refocus, e.g. column 24 appends
					// "&max-results=25". A row index past the returned rows falls back to row 0.
					if (columnPositionInTVshow > 19) {
						if (rowPositionInTVshow >= tvSeriesData.size()) {
							rowPositionInTVshow = 0;
						}
						Object_data rowdata = tvSeriesData.get(rowPositionInTVshow);
						rowdata.url = rowdata.url + "&max-results=" + (columnPositionInTVshow + 1);
						tvSeriesData.set(rowPositionInTVshow, rowdata);
					}
					Map positionMap = new HashMap();
					positionMap.put("subCatIdx", rowPositionInTVshow);
					positionMap.put("vodIdx", columnPositionInTVshow);
					// The positions are copied into positionMap first and then reset, so the next
					// season load starts at row 0, column 0.
					rowPositionInTVshow = 0;
					columnPositionInTVshow = 0;
					findViewById(R.id.header_content).setVisibility(View.INVISIBLE);

					dataGrid.setContentData(null, this, curRootCatIdx, tvSeriesData, true, false, 0, positionMap);
					dataGrid.show();

					if (GlobalObject.HERO_GRADIENT_IMAGE != null && !GlobalObject.HERO_GRADIENT_IMAGE.equalsIgnoreCase("")) {
						if(!this.isDestroyed()){
							// Glide is skipped once the activity is destroyed. A failed load falls
							// back to the default background.
							Glide.with(this).load(GlobalObject.HERO_GRADIENT_IMAGE).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.home_screen_bg_new).into(overLayImage);
						}
					} else {
						overLayImage.setImageResource(R.drawable.home_screen_bg_new);
					}
				}
				break;

			// Amazon login
			case 12:

				if (result == null) {
					Utilities.showErrorMsg(3, this);
					return;
				}
				String loginResultan = (String) result;

				// The login task reports success as the string "true". Success resets to category
				// 0 and reloads with "reloadFlag", which case 1 routes to loadChildApp.
				if (loginResultan.equalsIgnoreCase("true")) {

					amazonLoinclick = false;
					if (PlayerMenu.LOGINAMAZON_PLAYER) {
						PlayerMenu.LOGINAMAZON_PLAYER = false;
						PlayerMenu.updateMenu_AmazonLogin("");
					}


					Map<String, Object> mapp = new HashMap<>();
					curRootCatIdx = 0;
					mapp.put("reloadFlag", (boolean) true);
					GlobalObject.dataManagerObj.getData("", 1, this, mapp);
				} else {
					if (PlayerMenu.LOGINAMAZON_PLAYER) {
						PlayerMenu.LOGINAMAZON_PLAYER = false;
						amazonLoinclick = false;
						PlayerMenu.updateMenu_AmazonLogin(GlobalObject.loginMsg);
					} else {
						Utilities.closeProgressDialog(this);
						if (GlobalObject.loginMsg.length() > 0) {
							if(amazonLoinclick){
								Utilities.showMsg(getString(R.string.error3), this);
							}else{
								Utilities.showMsg(GlobalObject.loginMsg, this);
							}
							amazonLoinclick = false;
						}
						leftMenu.setFocus();
						findViewById(R.id.overlay).setVisibility(View.GONE);
					}
				}

				break;

			// Amazon logout
			case 13:
				if (result == null) {
					Utilities.showErrorMsg(3, this);
					return;
				}
				Utilities.closeProgressDialog(this);
				String resultAmazon = (String) result;
				if (resultAmazon.equalsIgnoreCase("true")) {

					Map<String, Object> map = new HashMap<>();
					curRootCatIdx = 0;
					map.put("reloadFlag", (boolean) true);
					GlobalObject.dataManagerObj.getData("", 1, this, map);

				} else {
					if (resultAmazon.length() > 0) {
						Utilities.showErrorMsg(6, this);
					}
					leftMenu.setFocus();
					findViewById(R.id.overlay).setVisibility(View.GONE);
				}

				// Runs for any non-null logout result, whatever its value. A null result has
				// already returned above.
				AuthorizationManager
						.signOut(HomescreenActivity.this, new Listener<Void, AuthError>() {
							@Override
							public void onSuccess(final Void payload) {
								Utilities.logDebug(String.valueOf(payload));

							}

							@Override
							public void onError(final AuthError ae) {
								Utilities.logDebug(ae.toString());
							}
						});

				break;

			// user login
			case 17:
				if (result == null) {
					Utilities.showErrorMsg(3, this);
					return;
				}
				Utilities.closeProgressDialog(this);
				String loginResult = (String) result;
				if (loginResult.length() > 0) {
					if (amazonLoinclick) {
						loginAmazonData(this, GlobalObject.uemail, GlobalObject.uname + getString(R.string.loginpwd), this);
					} else {
						Utilities.showMsg(loginResult, this);
					}
				}
				// A non-zero uid means a user is logged in, so the home data is reloaded from
				// category 0.
				if (GlobalObject.uid != 0) {
					curRootCatIdx = 0;
					Map<String, Object> reloadMap = new HashMap<>();
					reloadMap.put("reloadFlag", (boolean) true);
					GlobalObject.dataManagerObj.getData("", 1, this, reloadMap);
				} else {
					leftMenu.setFocus();
					findViewById(R.id.overlay).setVisibility(View.GONE);
				}
				break;

			case 25:
				leftMenu.setFocus();
				findViewById(R.id.overlay).setVisibility(View.GONE);
				break;

			case 40:
			case 41:
				relaunchAppwithSelectedL1();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only results for request code 0 with RESULT_OK and data are handled.
		if (requestCode == 0 && resultCode == RESULT_OK && intent != null) {
			try {
				backfromMediaPlayer = true;
				int gridPosition = intent.getIntExtra("vodIdx", 0);
				lastCarouselClickedPosition=intent.getIntExtra("vodIdx", 0);
				// When a show was opened from the MLP screen and left with back, the saved MLP
				// position takes priority over the intent extra.
				if (GlobalObject.isShowClickedInMLP && GlobalObject.isMLPCLICKEDBACKPress) {
					positionfromTVseries = GlobalObject.MLPItemposition;
				} else {
					positionfromTVseries = intent.getIntExtra("saveTVShowPostionHome", -1);
				}

				// Playback started from the carousel leaves the grid position unchanged.
				if (!GlobalObject.movieplayedfromcarousel) {
					dataGrid.updateGridPosition(gridPosition);
				}
				if (intent.hasExtra("showtvshow")) {
					Object_data vodItem = (Object_data) intent.getSerializableExtra("showtvshow");
					int homerowPosition = intent.getIntExtra("homerow", 0);
					CustomGridAdapter.saveTVShowPostionHome = gridPosition;
					tvSeriesClicked(vodItem, gridPosition, homerowPosition);
				}
			} catch (Exception e) {
				Utilities.logDebug(e.getMessage());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the stored Alexa flag on every resume, before the in-memory flag is checked.
		Utilities.saveBoolValueInPrefs(this, "alexa_home", "alexa_clicked_value_home", false);
		if (!GlobalObject.isAlexaClicked) {
			GlobalObject.onStopHandle = true;
			try {
				if (requestContext != null) {
					if (GlobalObject.enableLogin) {
						requestContext.onResume();
					}
				}
			} catch (Exception e) {
				FirebaseCrashlytics.getInstance().recordException(e);
				Utilities.logDebug(e.getMessage());
			}
			try {

				// The first launch loads data elsewhere, so nothing is refreshed here.
				if (!isFirstLaunch) {
					if (prevUserId != GlobalObject.uid || refreshDataonLogin || refreshDataonQueueupdate){
						refreshDataonLogin = false;
						Map<String, Object> task = new HashMap<>();
						task.put("reloadFlag", (boolean) true);
						// A queue update reloads the current category without "isHistApp". Any
						// other trigger also sets "isHistApp" and goes back to category 0.
						// refreshDataonQueueupdate stays true until task 1 completes.
						if(!refreshDataonQueueupdate){
							task.put("isHistApp", (boolean) true);
							refreshDataonQueueupdate =false;
							curRootCatIdx = 0;
						}
						GlobalObject.dataManagerObj.getData("", 1, this, task);

					} else {
							// Only categories flagged dynamic are refreshed on resume. A null
							// rootCats or an out-of-range index throws and ends in the catch
							// below.
							if (rootCats.get(curRootCatIdx).dynamic.equalsIgnoreCase("true")) {
								if (tvSeriesHistory != null) {
									if (backfromMediaPlayer) {
										backfromMediaPlayer = false;
									} else {
										// A non-null tvSeriesHistory means the season grid is
										// showing. It is refreshed with task 27 unless the resume
										// follows playback.
										dataGrid.refreshData(tvSeriesHistory, 27, false, null);
									}
								} else {

									if (isBackFromTvShow) {
										Map gridTask = new HashMap<>();
										// Restores the row and column saved before the show was
										// opened. Both are reset to -1 so they apply once.
										gridTask.put("subCatIdx", rowPositionSaveForback);
										gridTask.put("vodIdx", positionfromTVseries);

										rowPositionSaveForback = -1;
										positionfromTVseries = -1;
										isBackFromTvShow = false;
										GlobalObject.backfromSeasonpagemixedcontent = true;
										if (isFromCaraousel || seasongridopenviadeeplink) {

											if (seasongridopenviadeeplink) {

												// A season grid opened by deep link returns to
												// screen position "1". A carousel return uses the
												// saved carousel position.
												selectsscreenPosition = "1";
												seasongridopenviadeeplink = false;

											} else {
												selectsscreenPosition = "" + GlobalObject.carouselBackPostion;

											}
											isSelectScreenValueAssigned = false;
											isFromCaraousel = false;
										}
										GlobalObject.isMLPCLICKEDBACKPress = false;
										GlobalObject.isShowClickedInMLP = false;

										dataGrid.refreshData(rootCats.get(curRootCatIdx), 0, true, gridTask);
										if (isBackFromTvShowSearch) {
											isBackFromTvShowSearch = false;


										} else if (findViewById(R.id.relative_layout_left_menu).getVisibility() == View.INVISIBLE || findViewById(R.id.relative_layout_left_menu).getVisibility() == View.GONE) {
											CustomGridAdapter.slideRight_icons(findViewById(R.id.relative_layout_left_menu));

										}
									} else if (backfromMediaPlayer) {

										if (GlobalObject.movieplayedfromcarousel) {
											if(!Utilities.checkEmptyorNullList(caraouseldata)) {
												if((tabLayout!=null)) {
													if(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null) {
														// The tab highlight is drawn only when a focus color
														// is configured. Color.parseColor throws on a
														// malformed value, which the catch below turns into
														// the return-to-splash alert.
														if (CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
															tabLayout.getTabAt(lastCarouselClickedPosition).view.setBackground(AppCompatResources.getDrawable(this, R.drawable.icon_dash_unselected_large));
															Drawable mDrawable = AppCompatResources.getDrawable(this, R.drawable.baseline_horizontal_rule_24);
															Drawable wrapDrawable = DrawableCompat.wrap(mDrawable);
															DrawableCompat.setTint(wrapDrawable, Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
															page.setCurrentItem(lastCarouselClickedPosition);
															tabLayout.getTabAt(lastCarouselClickedPosition).view.setBackground(wrapDrawable);
														}
													}
												}
											}
											startCaraousel();
										} else {
											GlobalObject.movieplayedfromcarousel = false;
										}
										backfromMediaPlayer = false;

									} else {
										// The Search category is not refreshed, so its results
										// stay on screen.
										if (!rootCats.get(curRootCatIdx).title.equalsIgnoreCase("Search"))
											dataGrid.refreshData(rootCats.get(curRootCatIdx), 0, false, null);
									}
								}
							}

					}
				}
			} catch (Exception e) {
				// Any failure while resuming shows an alert whose button restarts from
				// SplashActivity and clears the task.
				FirebaseCrashlytics.getInstance().recordException(e);
				hideShowShimmer(false, false, false, 10);
				Utilities.showAlert_(this, getString(R.string.alert), getString(R.string.error6), getString(R.string.gotoapp), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent a = new Intent(HomescreenActivity.this, SplashActivity.class);
						a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(a);
						finish();

					}
				});

			}


		} else {
			GlobalObject.isAlexaClicked = false;
			GlobalObject.onStopHandle = true;
			if(GlobalObject.IS_CARAOSEL_AVAILABLE){
				startCaraousel();
			}
		}
	}
	}
