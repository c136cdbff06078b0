/*
 * Runs the overlay of a media player screen: a circular strip of icons (an optional HomeScreen
 * icon, Playlist, one icon per video-info entry, and a "My Fawesome" submenu) over panels for the
 * playlist, video info, search, favorites and the playbar. Almost every field is static, so the
 * fields the constructor resets are shared with static entry points such as onActivityResult,
 * notifyUserForSkip and updateMenu_AmazonLogin. curOverlay names the active panel (-1 for none),
 * menuSelIndex the centered icon, and isMenuFocused decides whether keys move along the strip or
 * go to the panel. update() takes a playlist and requests video info; onTaskCompleted reacts to
 * each async reply by task id, rebuilding the strip through loadVideoInformation and
 * loadMenuControls and showing the chosen panel through loadSelectedMenuItem. Keys arrive through
 * onKeyDown, and a shared timer hides the overlay after timeoutInterval while video plays.
 */
package tv.clasp.customviews;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.datamanager.PlayerMenuItem_interface;
import tv.clasp.dto.Object_VideoInfo;
import tv.clasp.dto.Object_VideoInfoContent;
import tv.clasp.dto.Object_data;
import tv.clasp.dto.TrickPlayModel;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.HomescreenActivity;
import tv.clasp.firetv.MediaPlayerActivity;
import tv.clasp.firetv.R;
import tv.clasp.listeners.SettimeoutListener;
import tv.clasp.util.Utilities;

/**
 * Acts as listener for three kinds of callbacks: async data replies (onTaskCompleted), timer
 * expiry (onTimeOut) and submenu choices (onMenuItemSelected).
 */
public class PlayerMenu  implements AsyncTaskListner, SettimeoutListener,PlayerMenuItem_interface {
	private static LayoutInflater inflator;
	private static Activity actRef;
	private static ArrayList<Object_data> vods;
	/**
	 * Active panel: PLAYLIST, INFO, SEARCH, PLAYBAR, GRID or FAWESOME_MENU, or -1 when nothing is
	 * shown. Several branches compare it with the raw numbers 0, 3, 5 and 6, which equal PLAYLIST,
	 * SEARCH, GRID and FAWESOME_MENU.
	 */
	private static int curOverlay;
	/**
	 * Index into vods of the current video. update() resets it to 0 when it is past the end of the
	 * list.
	 */
	private static int curPosition;
	private static PlayerInfo infoObj;
	private static Playlist playlistObj;
	private static Playlist searchResObj;
	private static Playbar playbarObj;
	private static PlayerSearch searchObj;
    /**
     * Number of icons built by the last loadMenuControls call. Left/right wraparound and
     * showPlayerOverlay's scan both use it as the strip length.
     */
    private static int menuCount;
    private boolean searchIconClicked=false;
    /**
     * When true, loadMenuControls puts a HomeScreen icon first and showPlayerOverlay can map GRID
     * to it.
     */
    private static boolean isPlayerGridEnabled;
    /**
     * Set by the first update(); the next video-info reply (task 5) clears it and calls
     * showPlayerOverlay once instead of only reselecting the icon.
     */
    private static boolean firstMenuUpdationFlag;//To indicate the first menu items creation
	private static int parentVideoListSource=-1;
	private int currentVideoListSource=-1;
	/**
	 * Index in menuViews of the icon drawn in the middle section. hidePlayerInfo and
	 * hideFromSkipped reset it to 0, and showPlayerOverlay re-derives it from curOverlay.
	 */
	private static int menuSelIndex;
	/**
	 * Icon views in strip order. Each tag is an Object_VideoInfoContent whose title and type
	 * decide which panel the icon opens.
	 */
	private static ArrayList<RelativeLayout> menuViews;
	/**
	 * Overlay ids and submenu item ids share one numbering. The key return codes below (0 to 3)
	 * are a separate set of values that reuse the same numbers.
	 */
	public static final int PLAYLIST=0;
	public static final int INFO=2;
	public static final int SEARCH=3;
	public static final int PLAYBAR=4,GRID=5,FAWESOME_MENU=6,LOGIN=7,LOGIN_AMAZON=8;
	/**
	 * Passed to Utilities.SetTimeout as the delay before onTimeOut fires.
	 */
	private static final int timeoutInterval=5000;
	/**
	 * The single shared timer. Every path resets it if it exists and creates it otherwise;
	 * onTimeOut, hideFromSkipped and onActivityDestroy clear it and set it to null.
	 */
	private static Utilities.SetTimeout setTimeOutHandler;
	/**
	 * A static copy of this instance, so static methods (onActivityResult, notifyUserForSkip) can
	 * create the timer with a listener.
	 */
	private static SettimeoutListener timeoutRef;
	/**
	 * Last video-info reply, or null when that reply carried no data. loadVideoInformation builds
	 * the info icons from it.
	 */
	private static Object_VideoInfo loadedVideoInfo;
	/**
	 * True from construction (and launchHomeGrid) until the first update(). While it is true, the
	 * title stays hidden and most key paths in onKeyDown and isMediaKeyPressed return early.
	 */
	private static boolean firstTimeFlag=true;
	/**
	 * Last non-empty search word, used in the "Searched Results for" heading. An empty search
	 * keeps the previous word.
	 */
	private static String searchHintText="";
	/**
	 * Raised when an Amazon login is started from the player submenu.
	 */
	public static boolean LOGINAMAZON_PLAYER=false;
	
	private static PlayerSubMenu fawesomeMenuObj;
	/**
	 * Listener used by the static updateMenu_AmazonLogin when it requests task 28.
	 */
	private static AsyncTaskListner selfRef;
	/**
	 * True: arrow and select keys act on the icon strip and the centered icon is drawn selected.
	 * False: keys are forwarded to the active panel's handleKeyPress.
	 */
	private static boolean isMenuFocused;
	/**
	 * Favorites list shown inside the FAWESOME_MENU overlay in place of the submenu. Task 14
	 * creates it lazily, and it is set to null whenever the user leaves it.
	 */
	private static Playlist favPlaylistObj;
	public static final int FAV_PLAYLIST=10;
	public static final int FAVORITES=9;
	/**
	 * Set after a login rebuilds the submenu, so the next favorites-list reply (task 14) refreshes
	 * the Add/Remove label and may resume a pending favorite action.
	 */
	private boolean favsUpdateFlag=false;
	/**
	 * Cleared back to -1 after a favorite-status reply (task 11) and after the FAV_PLAYLIST branch
	 * of task 14.
	 */
	private static int login_before_fav_flag=-1;// -1 default state, FAVORITES: clicked add to favorites, FAV_PLAYLIST: clicked My Favorites option 
	/**
	 * Copied from onKeyDown's argument and from updateDisableevent. While true, isMediaKeyPressed
	 * intercepts nothing and loadMenuControls leaves out the info icons.
	 */
	private static boolean disableevent=false;
	public static final int REGISTER = 12;
	public static final int LOGOUT = 11;
	//Return codes from all fragments(PlayerInfo, Playbar, Playlist, Search Player)
	public static final int MENU_REMOVED=3;
	public static final int FOCUS_REMOVED=2;
	public static final int KEY_HANDLED=0;
	public static final int KEY_NOT_HANDLED=1;
	/**
	* PlayerMenu() class loads the Player menu section with different views like,
	* Video Info,Playlist,search and Playbar here.And indicates the media key press
	*to Mediaplayer Activity and keeps menu items in default position with no focus before loading menu contents. 
	* @param act Activity which is using playermenu
	* @param parentPlaylistUrl parent playlist url which is calling the player
	*/
	public PlayerMenu(Activity act, String parentPlaylistUrl){
		// The next line casts this reference to MediaPlayerActivity, so act must be one; later
		// casts in onTimeOut and onKeyDown rely on the same thing.
		actRef=act;
		// Every panel and icon view is inflated with this inflater, which is shared through a
		// static field.
		inflator=((MediaPlayerActivity)actRef).getInflater();
		timeoutRef=this;
		//Clear the prebious data if any:
		vods=null;
		menuViews=null;
		loadedVideoInfo=null;
		selfRef=this;
		menuSelIndex=0;// set initial index of the selected menu items to 0
		//Construct all the views involved in player:
		infoObj=new PlayerInfo(actRef, inflator);
		playlistObj=new Playlist(actRef, inflator,0, parentPlaylistUrl);
		playbarObj=new Playbar(actRef, inflator);
		// vods is null at this point, so this submenu has no "Add this video to My Favorites"
		// item; update() rebuilds it once the first playlist arrives.
		fawesomeMenuObj=createFawesomeMenu(act, inflator);
		searchObj=new PlayerSearch(actRef,null);
		firstMenuUpdationFlag=false;
		firstTimeFlag=true;
		curOverlay=0; //Playlist view      
		isMenuFocused=false;
		// Builds the strip before any data exists: with vods and loadedVideoInfo empty, only the
		// optional HomeScreen and My Fawesome icons can appear.
		loadVideoInformation(false);	
	}
	
	/**
	 * Description: launchHomeGrid() method shows the Home Grid.
	 * */
	public void launchHomeGrid(){
		// Hides the title bar until update() clears this flag again.
		firstTimeFlag=true;
		// 5 is GRID. The overlay opens on the HomeScreen icon when the grid is enabled, and on
		// index 0 otherwise.
		curOverlay=5;
	    isMenuFocused=false;
		// Passing true makes the info section visible before the strip is rebuilt.
		loadVideoInformation(true);
		showPlayerOverlay();
	}
	
	/**
	 * Description: update() method loads playlist data received for the player here. Populate views with the content.
	 * */
	public void update(int index, ArrayList<Object_data> fetchedVods, String parentPlaylistUrl){
		
		// Playlist paging uses this URL, so it is refreshed with every new batch.
		if(playlistObj!=null){
			playlistObj.setPlaylistURL(parentPlaylistUrl);
		}
		// Set Current focused video Object_data index position:
		curPosition=index;	
		// Copy recevied list of videos:
		vods=new ArrayList<Object_data>();
		if(fetchedVods!=null) 
			vods.addAll(fetchedVods);
		
		actRef.findViewById(R.id.playerBgImg).setVisibility(View.INVISIBLE);
		// first time if player loads, then create fawesome menu sub menu items
		if(firstTimeFlag){
				firstMenuUpdationFlag=true;
				fawesomeMenuObj=null;
				fawesomeMenuObj=createFawesomeMenu(actRef, inflator);
		}
		firstTimeFlag=false;
		// Update Playlist fragment with the received data---
		playlistObj.update(fetchedVods,curPosition);
		playlistObj.fetchmoreItems(fetchedVods);
		//Sub Menu update to enable/disable "Add to Favorites" menu item
		updateFawesomeMenu();
        // Puts back whichever panel was open before the episode changed. If the info section is
        // hidden and the playbar is not active, the overlay is closed instead.
        if(curOverlay==PLAYBAR){
        	playbarObj.show();
        }
		else if(actRef.findViewById(R.id.infoSec).isShown()){
			//Show the selected overlay Template with previosuly saved data when change episode happens. 
			if(curOverlay==0){
				playlistObj.show();
			}
			else if(curOverlay==3 && searchResObj!=null){
				searchResObj.show();
				searchResObj.setFocus();
			}
			else if(curOverlay==6){
				// Inside the favorites overlay, the favorites list takes precedence over the
				// submenu when it exists.
				if(favPlaylistObj!=null)
					favPlaylistObj.show();
				else
					fawesomeMenuObj.show();
			}
		}
		else hidePlayerInfo();
		
		// Example: index 7 with 5 videos becomes 0, so the title and video-info request below use
		// the first video.
		if(curPosition>= vods.size())
			curPosition=0;
		
		//======Update title and focus on Player menu icon
		if(!Utilities.checkEmptyorNullList(vods)){
			((TextView)actRef.findViewById(R.id.videoTitle)).setText(vods.get(curPosition).title);
			actRef.findViewById(R.id.titleArea).setVisibility(View.VISIBLE);
		}
		//=====Send url to download video info===
		if(!Utilities.checkEmptyorNullList(vods)){
			// The reply arrives in onTaskCompleted as task 5. With an empty list no request is
			// sent, so task 5 does not follow.
			String videoInfoUrl=GlobalObject.VIDEO_INFO_URL+vods.get(curPosition).id;
			GlobalObject.dataManagerObj.getData(videoInfoUrl,5, this);
		}
		
	}
	/**
	 * Acts only when a panel owns the keys; it hands focus to the panel that matches curOverlay.
	 * INFO, PLAYBAR and GRID are left unchanged.
	 */
	public void updateFocus() {
         if(!isMenuFocused){
        	 if(curOverlay==PLAYLIST){//Playlist view
        		 playlistObj.setFocus();  
        	
        	 }
        	 else if(curOverlay==SEARCH){// Search view 
        		 if(searchResObj!=null)
        				 searchResObj.setFocus();	  
        		 else searchObj.setFocus(); 
        	 }
        	 else if(curOverlay==FAWESOME_MENU){
        		 if(favPlaylistObj!=null)
        		     favPlaylistObj.setFocus();
        	     else fawesomeMenuObj.setFocus();
        	 }
         }
             
	}
	public void onVideoProgress(){
		//Update Playbar Progress every second
		if(playbarObj!=null)
			playbarObj.updateProgressBar();
	}
	
	/**
	 * Description: updatePlaylist() method updates pervious cached playlist data , when "get previous" action was done on the player 
	 * */
	public void updatePlaylist(int index,ArrayList<Object_data> previousCachedList){
		// Replaces vods with the cached page and moves the playlist panel to index, without
		// requesting video info again.
		curPosition=index;
		vods=new ArrayList<Object_data>();
		vods.addAll(previousCachedList);
		// Update Playlist fragment with the received data---
		playlistObj.update(previousCachedList,curPosition);
	}
	
	/**
	 * Description: setCurrentSource() method sets the value of current videoListSource
	 * */
	public  void setCurrentSource(int videoSource){
		currentVideoListSource=videoSource;
		
	}
	
	/**
	 * Description: setParentDataSource() method sets the value of initial videoListSource
	 * */
	public  static void setParentDataSource(int videoSource){
		parentVideoListSource=videoSource;
		
	}
	
	/**
	 * Description: isVideoSeeked() method returns current offset value at which the video is seeked to now. 
	 * */
	public int isVideoSeeked() {
		// Returns -1 when there is no playbar; onKeyDown reads -1 as "not seeked".
		if(playbarObj!=null)
			return playbarObj.isVideoSeeked();
		else return -1;
	}
	/**
	 * Items are added in display order. FAVORITES appears only when vods has videos; a logged-out
	 * user (uid 0) gets Amazon login, Login and Register, and a logged-in user gets Logout with
	 * the user name. Each item reports its id back to onMenuItemSelected.
	 */
	private  PlayerSubMenu createFawesomeMenu(Activity act, LayoutInflater inflator) {
		PlayerSubMenu playerSubMenu;
		playerSubMenu=new PlayerSubMenu(act,inflator);
		if(vods!=null && vods.size()>0)
		playerSubMenu.addMenuItem(FAVORITES, "Add this video to My Favorites",this);
		playerSubMenu.addMenuItem(FAV_PLAYLIST,"My Favorites",this);
		if (GlobalObject.uid == 0) {
			playerSubMenu.addMenuItem(LOGIN_AMAZON,
					act.getString(R.string.loginwithamazon), this);
			playerSubMenu.addMenuItem(LOGIN, "Login", this);
			playerSubMenu.addMenuItem(REGISTER, "Register", this);
		} else {
			playerSubMenu.addMenuItem(LOGOUT, "Logout " + GlobalObject.uname,
					this);
		}
		return playerSubMenu;
	}
	/**
	 * The label depends on isUserFavorite returning the string "true". The size check guards
	 * curPosition before update() has clamped it.
	 */
	private void updateFawesomeMenu() {
		if(!Utilities.checkEmptyorNullList(vods)){			
			if(vods.size()>curPosition && GlobalObject.dataManagerObj.isUserFavorite(vods.get(curPosition)).equals("true"))
				fawesomeMenuObj.update(FAVORITES,"Remove this video from My Favorites",this);
			else fawesomeMenuObj.update(FAVORITES,"Add this video to My Favorites", this);			
		}
	}
	@Override
	public void onTaskCompleted(int taskId, Object taskData,Object allData, ViewGroup headerView, Map taskArgs) {
		// taskId is the number passed to getData when the request was made; each case below
		// handles one kind of reply.
		switch(taskId){
		
		// Video info reply, requested by update().
		case 5:// Video info response
			Utilities.closeProgressDialog(actRef);
			if(taskData==null)	
				loadedVideoInfo=null;	
			else loadedVideoInfo=(Object_VideoInfo)taskData;
			
			// While the playbar is active the strip is left alone. When nothing is shown (-1), the
			// rebuilt strip draws its centered icon selected.
			if(!(curOverlay==PlayerMenu.PLAYBAR))
				{
				if(curOverlay==-1)
					isMenuFocused=true; // load menu items with first item focused
				loadVideoInformation(false);
				}
			// For a visible menu panel, the first reply after update() runs the full
			// showPlayerOverlay (which picks menuSelIndex and restarts the timer); later replies
			// only re-show the panel under the current icon.
			if(curOverlay!=-1 && curOverlay!=PlayerMenu.PLAYBAR && curOverlay!=PlayerMenu.GRID){
				 if(firstMenuUpdationFlag){
				 	firstMenuUpdationFlag=false;
				 		showPlayerOverlay();
				 }
				 else loadSelectedMenuItem();	
			}	
				break;
		// Hands the keys back to the icon strip and removes focus from whichever search panel
		// exists.
		case 25:
			isMenuFocused=true;
			loadVideoInformation(true);
			if(searchResObj!=null)
				searchResObj.removeFocus();
			else searchObj.removeFocus();
			break;
		// Requested by updateMenu_AmazonLogin. The submenu is rebuilt for the new login state, and
		// favsUpdateFlag lets the next favorites-list reply fix the Add/Remove label.
		case 28:
			fawesomeMenuObj=null;
			fawesomeMenuObj=createFawesomeMenu(actRef,inflator);
			favsUpdateFlag=true;
			// When the user came from "My Favorites", focus stays in the submenu; otherwise the
			// strip takes focus.
			if(curOverlay == FAWESOME_MENU && login_before_fav_flag!=FAV_PLAYLIST){
				isMenuFocused=true;
				loadVideoInformation(true);
			}
			loadSelectedMenuItem();
			break;
	    // Reply to the status check sent by onMenuItemSelected(FAVORITES) or by task 14 after a
	    // login.
	    case 11:// Favorite status of the current video
	    	if(taskData==null){
	    		Utilities.closeProgressDialog(actRef);
	    		Utilities.showErrorMsg(3, actRef);
	    		login_before_fav_flag=-1;
	    		break;
	    	}
	    	// "false" means not a favorite, so task 15 adds it. Otherwise task 16 removes it,
	    	// unless the check was resumed after a login (flag FAVORITES), in which case an
	    	// existing favorite is kept.
	    	if(((String)taskData).equalsIgnoreCase("false"))
				GlobalObject.dataManagerObj.getData(vods.get(curPosition),15,this);
			else {if(login_before_fav_flag!=FAVORITES)
					GlobalObject.dataManagerObj.getData(vods.get(curPosition),16,this);
				}
	    	login_before_fav_flag=-1;
			break;
			
		// Reply to the login dialog opened from the submenu.
		case 12:// Login response
			if(taskData==null)  {
				Utilities.showErrorMsg(3, actRef);
				return;
			}
			Utilities.closeProgressDialog(actRef);
			// A successful login rebuilds the submenu exactly as task 28 does.
			if(((String)taskData).equalsIgnoreCase("true")){
				fawesomeMenuObj = null;
				fawesomeMenuObj=createFawesomeMenu(actRef,inflator);
				favsUpdateFlag=true;
				if(curOverlay == FAWESOME_MENU && login_before_fav_flag!=FAV_PLAYLIST){
					isMenuFocused=true;
					loadVideoInformation(true);
				}
				loadSelectedMenuItem();
			}
			else {
				//Show the Alert pop up with actual reason for failure
				Utilities.closeProgressDialog(actRef);
				// The failure reason comes from GlobalObject.loginMsg and is shown only when it is
				// non-empty.
				if(GlobalObject.loginMsg.length()>0)
				Utilities.showMsg(GlobalObject.loginMsg, actRef);
			}
			break;
		// The submenu and its favorite label are rebuilt whatever the reply says; only "true"
		// brings focus back to the strip and rebuilds the icons.
		case 13:
			if(taskData==null)  {
				Utilities.showErrorMsg(3, actRef);
				return;
			}
			fawesomeMenuObj=null;
			fawesomeMenuObj=createFawesomeMenu(actRef,inflator);
			updateFawesomeMenu();
			Utilities.closeProgressDialog(actRef);
			if(((String)taskData).equalsIgnoreCase("true")){
				isMenuFocused=true;
				loadMenuControls(loadedVideoInfo);
				loadSelectedMenuItem();
			}
			else Utilities.showErrorMsg(6, actRef);
			break;
	  // Reply to adding the current video to favorites.
	  case 15:// Add to favorites response
		  	Utilities.closeProgressDialog(actRef);
			String message=((String)taskData);
			if(message==null){
				Utilities.showErrorMsg(3, actRef);
				break;
			}
			// On "true" the label flips to Remove and the home screen is flagged to reload; any
			// other text from the reply is shown unchanged in the toast.
			if(message.equalsIgnoreCase("true")){
				fawesomeMenuObj.update(PlayerMenu.FAVORITES, "Remove this video from My Favorites", this);
				HomescreenActivity.refreshDataonLogin=true;
				message="This video has been added to your favorites";
				}
			Toast toast=Toast.makeText(actRef, "", Toast.LENGTH_LONG);
			toast.setText(message);
			toast.show();
			break;
				
		  // Reply to removing the current video from favorites; same handling as task 15 with the
		  // labels reversed.
		  case 16:// Remove from favorites response
			  	Utilities.closeProgressDialog(actRef);
				String  message1=((String)taskData);
				if(message1==null){
					Utilities.showErrorMsg(3, actRef);
					break;
				}
				if(message1.equalsIgnoreCase("true")){
					fawesomeMenuObj.update(PlayerMenu.FAVORITES, "Add this video to My Favorites", this);
					HomescreenActivity.refreshDataonLogin=true;
					message1="This video has been removed from your favorites list";
					}
				Toast toast1=Toast.makeText(actRef, "", Toast.LENGTH_LONG);
				toast1.setText(message1);
				toast1.show();
				break;
				
		 // Favorites list reply, requested by FAV_PLAYLIST or after a login.
		 case 14:// Favorites list response
		 	{
				 // After a login rebuild, the label is refreshed first. If the user had picked
				 // "Add to Favorites" while logged out and is still in the submenu, the status
				 // check (task 11) is sent now and continues through task 15.
				 if(favsUpdateFlag){//Indicated whether menu update has to happen with the response comes
					 favsUpdateFlag=false;
					 updateFawesomeMenu();
					 if(curOverlay == FAWESOME_MENU && login_before_fav_flag==FAVORITES){						 
						 Utilities.showProgressDialog(actRef);
						 GlobalObject.dataManagerObj.getData(vods.get(curPosition),11,this);					 
						 
					 }
				 }
				Utilities.closeProgressDialog(actRef);
				// The list is only displayed when the user asked for "My Favorites". A null or
				// empty reply shows error 10 instead.
				if(login_before_fav_flag==FAV_PLAYLIST){
					login_before_fav_flag=-1;
					if(taskData==null){
						Utilities.showErrorMsg(10, actRef);
						return;
					}
					// This local list is the favorites reply; it hides the vods field inside this
					// block only.
					ArrayList<Object_data> vods=(ArrayList<Object_data>)taskData;
					if(vods.size()==0){
						Utilities.showErrorMsg(10, actRef);
					    return;
					}
					// Created once and reused; hidePlayerInfo and the menu handlers drop it again.
					if(favPlaylistObj==null){
						favPlaylistObj=new Playlist(actRef,inflator, FAV_PLAYLIST,"");
					}
					// If the user has left the favorites overlay by the time the reply arrives,
					// the list is stored but not shown.
					if(curOverlay==FAWESOME_MENU){
						fawesomeMenuObj.hide();
						favPlaylistObj.update(vods, 0);
						favPlaylistObj.show();
						favPlaylistObj.setFocus();
						((TextView)actRef.findViewById(R.id.callout_up)).setText("Favorite Videos");
						actRef.findViewById(R.id.callout_up).setVisibility(View.VISIBLE);
					}
				}
				break;
		 	}
		 // A non-empty reply is shown as a message, then the submenu and icon strip are rebuilt
		 // with the strip focused.
		 case 17:
			if(taskData==null){
				Utilities.showErrorMsg(3, actRef);
				return;
			}
			Utilities.closeProgressDialog(actRef);
			if(taskData==null)
				return;
			String statusMessage=(String)taskData;
			if(statusMessage.length()>0)
				Utilities.showMsg(statusMessage, actRef);
			// The submenu is rebuilt by the next line whether or not the user is logged in.
			if(GlobalObject.uid!=0)
				fawesomeMenuObj=null;
			fawesomeMenuObj=createFawesomeMenu(actRef,inflator);
			isMenuFocused=true;
			loadMenuControls(loadedVideoInfo);
			loadSelectedMenuItem();
			break;
		}	
		
	}
	
	/**
	 * Shared by every path that refreshes the overlay. true makes the info section visible, false
	 * leaves its visibility as it is; the icon strip is rebuilt each time.
	 */
	private static  void loadVideoInformation(boolean isMiniPlayer){
		// load information into the info section
		Object_VideoInfo videoInfo=loadedVideoInfo;
		if(isMiniPlayer) {
	        actRef.findViewById(R.id.infoSec).setVisibility(View.VISIBLE);
		}
		 // Expects curPosition to be a valid index whenever vods is non-null.
		 if(vods!=null)
		 ((TextView)actRef.findViewById(R.id.videoTitle)).setText(vods.get(curPosition).title);
		 	// The title bar is hidden on the grid and info panels and before the first batch
		 	// arrives.
		 	if(curOverlay==PlayerMenu.GRID || curOverlay==PlayerMenu.INFO || firstTimeFlag){
		 		actRef.findViewById(R.id.titleArea).setVisibility(View.INVISIBLE);
			}
		 	else actRef.findViewById(R.id.titleArea).setVisibility(View.VISIBLE);

		loadMenuControls(videoInfo);
	 }
	/**
	 * Rebuilds the strip from scratch in this order: HomeScreen (grid enabled), Playlist (vods
	 * non-empty), one icon per info entry (showVideoInfo set, info loaded, events not disabled),
	 * My Fawesome (login enabled). The icon at menuSelIndex gets the selected artwork only when
	 * isMenuFocused is true. The icons are then spread circularly over the left, middle and right
	 * sections.
	 */
	public static void loadMenuControls(Object_VideoInfo videoInfo ){
		//Circular scroll infinite loops generation
		LinearLayout leftSec,rightSec,midSec;
		leftSec=(LinearLayout)actRef.findViewById(R.id.leftinfosec);
		rightSec=(LinearLayout)actRef.findViewById(R.id.rightinfosec);
		midSec=(LinearLayout)actRef.findViewById(R.id.midinfosec);
		// Emptying the three containers detaches the old icons before the strip is rebuilt, since
		// an Android view can have only one parent.
		leftSec.removeAllViews();
		rightSec.removeAllViews();
		midSec.removeAllViews();
		int pos=0;
		if(menuViews!=null){
		
		 for(int i=0;i<menuViews.size();i++){			
			 menuViews.get(i).removeView(menuViews.get(i));
		 }
		 menuViews.clear();
		 menuViews=null;	
		}
		menuViews=new ArrayList<RelativeLayout>();
		 RelativeLayout tmpView;
		// Every block below inserts at pos, which is also the icon's index in menuViews, and then
		// increments pos.
		if( isPlayerGridEnabled){	
		  tmpView=(RelativeLayout)inflator.inflate(R.layout.media_player_info_icons, null);
		  ((ImageView)tmpView.findViewById(R.id.player_icon)).setVisibility(View.VISIBLE);
		  if(menuSelIndex==pos && isMenuFocused)//Selected view 
		  {		  
			  ((ImageView)tmpView.findViewById(R.id.player_icon)).setBackgroundResource(R.drawable.grid_sel);
		  }
		  else{		
			  ((ImageView)tmpView.findViewById(R.id.player_icon)).setBackgroundResource(R.drawable.grid);
		  }
		  // add data to the widget
		  Object_VideoInfoContent objContent=new Object_VideoInfoContent();
		  objContent.title="HomeScreen";
		  objContent.content="HomeScreen";
		  objContent.showHint=false;
		  objContent.type="action";
		  // The tag drives routing: loadSelectedMenuItem and handleMenuItemClick match on its
		  // title and type.
		  tmpView.setTag(objContent);
		  if(pos<menuViews.size()) 
			  menuViews.add(pos, tmpView);
		  else menuViews.add(tmpView);
		  pos++;//increment index now
		}
		if((vods!=null) && (vods.size()>0))
		{
			// Display Playlist icon 
		  tmpView=(RelativeLayout)inflator.inflate(R.layout.media_player_info_icons, null);
		  ((ImageView)tmpView.findViewById(R.id.player_icon)).setVisibility(View.VISIBLE);
		  if(menuSelIndex==pos && isMenuFocused)//Selected view 
		  {		  
			  ((ImageView)tmpView.findViewById(R.id.player_icon)).setBackgroundResource(R.drawable.playlist_sel);
		  }
		  else
		  {		
			  ((ImageView)tmpView.findViewById(R.id.player_icon)).setBackgroundResource(R.drawable.playlist);
		  }
		  // add data to the widget
		  Object_VideoInfoContent objContent=new Object_VideoInfoContent();
		  objContent.title="Playlist";
		  objContent.content="Playlist";
		  objContent.type="action";
		  objContent.showHint=true;
		  tmpView.setTag(objContent);
		  if(pos<menuViews.size()) menuViews.add(pos, tmpView);
		  else menuViews.add(tmpView);
		  pos++;//increment index now
			//Add Video info view icons
		if(GlobalObject.showVideoInfo && videoInfo!=null && !disableevent){
		 for(int i=0;i<videoInfo.infoContent.size();i++){
			 tmpView=(RelativeLayout)inflator.inflate(R.layout.media_player_info_icons, null);
			 ImageView playerIcon=(ImageView)tmpView.findViewById(R.id.player_icon);
			 playerIcon.setVisibility(View.VISIBLE);
			// Image loading errors are swallowed, so the icon stays in the strip without an image.
			try{
				if(menuSelIndex==pos && isMenuFocused)//Selected view 
				{		  
					 Utilities.loadImage_Glide(actRef, videoInfo.infoContent.get(i).iconUrl_Sel, "", playerIcon, false, 0, 0, false);
				}
				else{		
					 Utilities.loadImage_Glide(actRef, videoInfo.infoContent.get(i).iconUrl, "", playerIcon, false, 0, 0, false);				
				}
			}catch(Exception ex){}
			// add data to the widget
			tmpView.setTag(videoInfo.infoContent.get(i));
			if(pos<menuViews.size()) menuViews.add(pos, tmpView);
			else menuViews.add(tmpView);
			pos++;
			if(infoObj!=null)
				infoObj.update(vods,curPosition, videoInfo.infoContent.get(i));
		 }
		}
		else infoObj.hide();//Removing pre loaded selected item data..
		}
		if(GlobalObject.enableLogin){
			// add my favorite icon
			tmpView=(RelativeLayout)inflator.inflate(R.layout.media_player_info_icons, null);
		    ((ImageView)tmpView.findViewById(R.id.player_icon)).setVisibility(View.VISIBLE);
		    
		    if(menuSelIndex==pos && isMenuFocused)//Selected view 
		    {	
		    	
				((ImageView)tmpView.findViewById(R.id.player_icon)).setBackgroundResource(R.drawable.fawesome_sel);
		    }
		    else{
		    	
					((ImageView)tmpView.findViewById(R.id.player_icon)).setBackgroundResource(R.drawable.fawesome);
		    }
			
		    // add data to the widget
		    Object_VideoInfoContent objContent=new Object_VideoInfoContent();
		    objContent.title="My Fawesome";
		    objContent.content="My Fawesome";
		    objContent.showHint=true;
		    objContent.type="action";
		    tmpView.setTag(objContent);
		    if(pos<menuViews.size()) menuViews.add(pos, tmpView);
		    else menuViews.add(tmpView);
		    pos++;//increment index now
		}
		
		// Update total menu count
		menuCount=pos;
		//selected menu item shown in its center of the menu bar always
		if(!Utilities.checkEmptyorNullList(menuViews) && menuSelIndex<menuViews.size())
 		   midSec.addView(menuViews.get(menuSelIndex));
 		// Integer division; Math.round changes nothing here. The right section gets menuCount/2
 		// icons and the left the remaining menuCount-1-menuCount/2. Example: 5 icons with
 		// menuSelIndex 0 gives middle 0, right 1 and 2, left 3 and 4.
 		int rightSecItems=Math.round(menuCount/2);
		int k=menuSelIndex+1;
		// Wraps to the start so the icons after the selected one continue in a circle.
		if(k==menuCount) k=0;
		for(int i=0;i<rightSecItems;i++){
			//right side views loading here..
			rightSec.addView(menuViews.get(k));
			k++;
			if(k==menuCount) k=0;
		}	
		if(k==menuCount) k=0;
		// Continues from where the right section stopped. Example: 4 icons, menuSelIndex 1 gives
		// right 2 and 3, then k wraps and the left section gets 0.
		for(int i=rightSecItems;i<menuCount-1;i++){
			//left side views loading here..
			leftSec.addView(menuViews.get(k));
			k++;
			if(k==menuCount) k=0;
		}	
		leftSec.setVisibility(View.VISIBLE);
		rightSec.setVisibility(View.VISIBLE);
		midSec.setVisibility(View.VISIBLE);
	}
	/**
	 * Opens the panel for the centered icon. Action icons titled Favorite, Search or My Fawesome
	 * are handled here; every other tag goes to handleMenuItemClick. Both callouts are hidden
	 * first and each branch shows the one it needs.
	 */
	private static void loadSelectedMenuItem(){
		if(!Utilities.checkEmptyorNullList(menuViews) && menuSelIndex<menuViews.size()){
			Object_VideoInfoContent objContent=(Object_VideoInfoContent)menuViews.get(menuSelIndex).getTag();
		     actRef.findViewById(R.id.callout_down).setVisibility(View.INVISIBLE);
			 actRef.findViewById(R.id.callout_up).setVisibility(View.INVISIBLE);
		   // type is compared by reference; the tags built in loadMenuControls use the same
		   // "action" literal, so they match.
		   if(objContent.type=="action" && objContent.title.equalsIgnoreCase("Favorite")){
			   if(searchResObj!=null)searchResObj.hide();
			   searchObj.hide();
			   infoObj.hide();
			   playlistObj.hide();
			   actRef.findViewById(R.id.callout_down).setVisibility(View.INVISIBLE);
			   actRef.findViewById(R.id.callout_up).setVisibility(View.INVISIBLE);
			   if(favPlaylistObj!=null){
				   favPlaylistObj.show();
				   ((TextView)actRef.findViewById(R.id.callout_up)).setText("Favorite Videos");
				   actRef.findViewById(R.id.callout_up).setVisibility(View.VISIBLE);
			   }
			   else fawesomeMenuObj.show();
			   curOverlay=FAWESOME_MENU;//Menu selected=Favorite Menu
		   }
		   else if(objContent.type=="action" && objContent.title.equalsIgnoreCase("Search")){
			   infoObj.hide();
			   playlistObj.hide();
			   fawesomeMenuObj.hide();
			   if(favPlaylistObj!=null){
				   favPlaylistObj.hide();
				   favPlaylistObj=null;
			   }
			   curOverlay=SEARCH;//Menu selected=search result
			   // With no results yet, the search input panel opens. Otherwise the previous results
			   // come back under a heading that includes the last search word when there is one.
			   if(searchResObj==null){
				   actRef.findViewById(R.id.callout_down).setVisibility(View.INVISIBLE);
				   actRef.findViewById(R.id.callout_up).setVisibility(View.INVISIBLE);
				   searchObj.show(selfRef,GlobalObject.PLAYER);
			   }	
			   else{
         	       if(searchHintText.length()==0)
            	       ((TextView)actRef.findViewById(R.id.callout_up)).setText("Search Videos");            	
            	       else ((TextView)actRef.findViewById(R.id.callout_up)).setText("Searched Results for "+searchHintText);

            	       actRef.findViewById(R.id.callout_up).setVisibility(View.VISIBLE);
           		   actRef.findViewById(R.id.callout_down).setVisibility(View.INVISIBLE);
				   searchResObj.show();
			   }
			   
		   }
		   else if(objContent.type=="action" && objContent.title.equalsIgnoreCase("My Fawesome")){
			   // Show My Fawesome smenu here
			   infoObj.hide();
			   playlistObj.hide();
			   if(searchResObj!=null)
				   searchResObj.hide();
				   if(favPlaylistObj!=null){
				   favPlaylistObj.hide();
				   favPlaylistObj=null;
			   }
			   searchObj.hide();
			   fawesomeMenuObj.show();
			   curOverlay=FAWESOME_MENU;//Menu selected=Favorite Menu
		   }		   
		   else handleMenuItemClick(objContent);
		}
	}		

	/**
	 * "info" tags open the info panel for that entry with the title hidden; an action tag titled
	 * playlist opens the playlist with GlobalObject.PLAYLIST_TITLE as heading. Other tags only
	 * make the title bar visible.
	 */
	private static void handleMenuItemClick(Object_VideoInfoContent objContent) {		
		// Selected Menu Item 		
		actRef.findViewById(R.id.titleArea).setVisibility(View.VISIBLE);
		if("info".equals(objContent.type)){
			// load video info 
			// Remove focus on any other fragments if which has focus:
			curOverlay=INFO;
			actRef.findViewById(R.id.titleArea).setVisibility(View.INVISIBLE);
			actRef.findViewById(R.id.callout_down).setVisibility(View.INVISIBLE);
			actRef.findViewById(R.id.callout_up).setVisibility(View.INVISIBLE);
	
			playlistObj.hide();
			if(searchResObj!=null) searchResObj.hide();
				searchObj.hide();
			if(favPlaylistObj!=null){
				favPlaylistObj.hide();
				favPlaylistObj=null;
			}
			fawesomeMenuObj.hide();
			if(favPlaylistObj!=null){
				actRef.findViewById(R.id.callout_up).setVisibility(View.INVISIBLE);
				favPlaylistObj.hide();
			}
			infoObj.show(objContent);
			
		}
		else if(objContent.type=="action"){
			if(objContent.title.equalsIgnoreCase("playlist")){
				//Show Playlist..			
				curOverlay=PLAYLIST;
				((TextView)actRef.findViewById(R.id.callout_up)).setText(GlobalObject.PLAYLIST_TITLE);
				actRef.findViewById(R.id.callout_up).setVisibility(View.VISIBLE);
				actRef.findViewById(R.id.callout_down).setVisibility(View.INVISIBLE);
				infoObj.hide();
				if(searchResObj!=null)
				 searchResObj.hide();
				searchObj.hide();
				fawesomeMenuObj.hide();
				if(favPlaylistObj!=null){
					actRef.findViewById(R.id.callout_up).setVisibility(View.INVISIBLE);
			  		favPlaylistObj.hide();
			  		favPlaylistObj=null;
			  	}
				playlistObj.show();	
			}
			else if(objContent.title.equalsIgnoreCase("Search")){
	      }
		}
	}
	
	/**
	 * Starts the hide timer, or restarts it if one exists, so the overlay shown when media starts
	 * closes after timeoutInterval.
	 */
	public void onMediaLoaded() {
		if(setTimeOutHandler!=null)
			setTimeOutHandler.reset();
		else setTimeOutHandler=new Utilities.SetTimeout(timeoutInterval,this);
		updateFocus();
	}
	@Override
	public void onTimeOut() {
		// The overlay is hidden only while video is playing, and not on the info page, the grid
		// (when enabled), the search input without results, or the favorites flows started from
		// the submenu. The timer is then dropped; the next key press creates a new one.
		if(((MediaPlayerActivity)actRef).isPlayerValid()){
			if(curOverlay!=INFO && !(curOverlay==GRID && isPlayerGridEnabled)&& !(curOverlay==SEARCH && searchResObj==null) && !(curOverlay==FAWESOME_MENU && login_before_fav_flag==FAV_PLAYLIST)
					&& !(curOverlay==FAWESOME_MENU && login_before_fav_flag==FAVORITES) && ((MediaPlayerActivity)actRef).isVideoPlaying())// hide when something saves in the middle and not for info page
				hidePlayerInfo();
			if(setTimeOutHandler!=null){
				setTimeOutHandler.clearTimeOut();
				setTimeOutHandler=null;			
			}
		}
		// A visible playbar is hidden whether or not the check above passed.
		if(curOverlay==PlayerMenu.PLAYBAR){
			playbarObj.hide();
			curOverlay=-1; //Nothing in focus
		}
		
	}
	/**
	 * Hides only the panel named by curOverlay; for SEARCH that is the input panel, not
	 * searchResObj. Title, callouts and info section are hidden in every case, even when nothing
	 * was active.
	 */
	public void hidePlayerInfo(){
		if(curOverlay!=-1){
			if(curOverlay==0) playlistObj.hide();
			else if(curOverlay==PlayerMenu.PLAYBAR) playbarObj.hide();
			else if(curOverlay==PlayerMenu.INFO) infoObj.hide();
			else if(curOverlay==SEARCH) searchObj.hide();
			else if(curOverlay==FAWESOME_MENU){
				// Leaving the favorites overlay discards the favorites list, so it is fetched
				// again next time.
				if(favPlaylistObj!=null){
					favPlaylistObj.hide();
					actRef.findViewById(R.id.callout_up).setVisibility(View.INVISIBLE);
					favPlaylistObj.onActivityDestroy();
					favPlaylistObj=null;
				}
				fawesomeMenuObj.hide();
			}
			curOverlay=-1; //Nothing in focus
			// The next overlay opens on the first icon unless showPlayerOverlay maps curOverlay to
			// another one.
			menuSelIndex=0;
		}
		actRef.findViewById(R.id.titleArea).setVisibility(View.INVISIBLE);
		actRef.findViewById(R.id.callout_up).setVisibility(View.INVISIBLE);
		actRef.findViewById(R.id.callout_down).setVisibility(View.INVISIBLE);
		actRef.findViewById(R.id.infoSec).setVisibility(View.INVISIBLE);

	}
	/**
	 * Maps curOverlay back to an icon index, then redraws the overlay on that icon and restarts
	 * the timer. Example: icons [Playlist, info1, info2, My Fawesome] with curOverlay INFO select
	 * index 1, the first info icon; with no match the index becomes 0.
	 */
	public void showPlayerOverlay(){
		infoObj.removeFocus();
		infoObj.hide();
		boolean isItemMarked=false;
		if(curOverlay!=-1){		
			for(int i=0;i<menuCount;i++){
				// The first matching icon wins, because isItemMarked stops any later match.
				if(!isItemMarked && menuViews.get(i).getTag()!=null){
				Object_VideoInfoContent objContent=(Object_VideoInfoContent)menuViews.get(i).getTag();
					if(objContent.title.equalsIgnoreCase("playlist")){
						//Show Playlist..			
						if(curOverlay==0){
							menuSelIndex=i;		
							isItemMarked=true;
						}							
					}
					else if(objContent.title.equalsIgnoreCase("Homescreen") && isPlayerGridEnabled){
							if(curOverlay==GRID){
								menuSelIndex=i;		
								isItemMarked=true;
							}		
					}
					else if(objContent.title.equalsIgnoreCase("My Fawesome")){
						if(curOverlay==FAWESOME_MENU){
							menuSelIndex=i;		
							isItemMarked=true;
						}
					}
					else if(objContent.type.equalsIgnoreCase("info")){
						if(curOverlay==INFO){
							menuSelIndex=i;		
							isItemMarked=true;
						}
					}
					else if(objContent.title.equalsIgnoreCase("search")){
					  if(curOverlay==PlayerMenu.SEARCH){			
						 menuSelIndex=i;		
						 isItemMarked=true;
							}
						}	
					}
				}			
		}
		// Falls back to the first icon when the active panel has no icon, such as PLAYBAR or a
		// grid icon that is disabled.
		if(!isItemMarked)
		menuSelIndex=0;		
		// Rebuilding here draws the chosen icon in the middle before loadSelectedMenuItem reads
		// menuViews at menuSelIndex.
		loadVideoInformation(true);// need to load video information in any cases to prepare overlay and removes pevTemplate and adds prevTemplate 
		loadSelectedMenuItem();// if any custom layout need to be loaded, invoke the corresponding method..
		//Set Timeout for the Player info section..
		if(setTimeOutHandler!=null)
			setTimeOutHandler.reset();
		else setTimeOutHandler=new Utilities.SetTimeout(timeoutInterval,this);
	}
	public void OnActivityResume() {
		if(infoObj!=null)
			infoObj.OnActivityResume();
	}
	
	// To show skip button toast according to current position of the media player
	public void passRunningSecond(int curSeconds,int startCuePoint, int endCuePoint, int transitionState,int skipIndex){
		// Forwards the player position and cue points to the playbar, which decides whether to
		// show the skip prompt.
		playbarObj.skipData(curSeconds,startCuePoint,endCuePoint, transitionState,skipIndex);
	}
    public void enableSkipButtons(){
    	playbarObj.enableSkipsButtons();
    }
	/**
	 * Clears the timer first so onTimeOut cannot fire on destroyed views.
	 */
	public void onActivityDestroy() {		
		if(setTimeOutHandler!=null){
			setTimeOutHandler.clearTimeOut();
			setTimeOutHandler=null;			
		}
		playlistObj.onActivityDestroy();
		infoObj.onActivityDestroy();
		playbarObj.onActivityDestroy();
		fawesomeMenuObj.onActivityDestroy();
	}
	public void onActivityStop() {
				
		// Dropping the search results means the search icon opens the input panel again after the
		// activity stops.
		if(searchResObj!=null){
			searchResObj=null;
		}
		if(playbarObj!=null)
			playbarObj.onActivityStop();
		    
	}
	/**
	 * Returns true when the key was taken over by the playbar. Rewind, fast-forward, shoulder
	 * buttons, play, pause and button A are redirected, plus three raw key codes.
	 */
	public boolean isMediaKeyPressed(int keyCode, KeyEvent event) {
		// Media T row keys which has to be handled by player playbar overlay..:	
		if(disableevent)
			return false;
		
		if(keyCode==KeyEvent.KEYCODE_MEDIA_REWIND || keyCode==KeyEvent.KEYCODE_BUTTON_L2 || keyCode==KeyEvent.KEYCODE_BUTTON_L1 || keyCode==KeyEvent.KEYCODE_BUTTON_R1 ||
			keyCode==KeyEvent.KEYCODE_BUTTON_R2 || keyCode==KeyEvent.KEYCODE_FORWARD
			|| keyCode==KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode==KeyEvent.KEYCODE_BUTTON_A 
			|| keyCode==KeyEvent.KEYCODE_MEDIA_PAUSE ||keyCode==KeyEvent.KEYCODE_MEDIA_PLAY || keyCode==85
			|| keyCode==87 || keyCode==88){
			//Check if the first time mini player is loaded
			if(firstTimeFlag){
				//Can't handle any third party KEY press .. until the mini player overlay is loaded
				return keyCode == KeyEvent.KEYCODE_BUTTON_A? false:true;
			}
			// When a menu overlay or the playbar is already visible, button A is left to that
			// overlay as a select key.
			if(((actRef.findViewById(R.id.infoSec).isShown()) || (actRef.findViewById(R.id.playbar).isShown())) && keyCode==KeyEvent.KEYCODE_BUTTON_A){// Select button is left to the visible overlay
				return false;
			}
			// Any other media key closes the menu, switches to the playbar and lets it handle the
			// key.
			hidePlayerInfo();
		    curOverlay=PLAYBAR;
		    isMenuFocused=false;
		   
		    playbarObj.show();
			//Now handle the key press with Playbar screen
			playbarObj.handleKeyPress(keyCode, event);
			return true;// to block the Event which is notreceived from manual clicks of UI buttons
		}
		return false;
	}

	/**
	 * Returns true when the key is consumed. Checks run in this order: back handling, timer reset,
	 * media keys, playbar, closed overlay, focused panel, then the icon strip.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event,boolean disableevent) {
		
		switch(keyCode){
		 // Up and down presses are logged as user actions before any handling.
		 case KeyEvent.KEYCODE_DPAD_UP:
		 case KeyEvent.KEYCODE_SOFT_LEFT:
			 Map<String,String> eventMap=new HashMap<String,String>();
				eventMap.put("type", "upButtonOnPlayerUI");
				Utilities.logUserAction(null, eventMap);	
			 break;
		 case KeyEvent.KEYCODE_DPAD_DOWN:
		 case KeyEvent.KEYCODE_UNKNOWN:
			 Map<String,String> eventMap2=new HashMap<String,String>();
				eventMap2.put("type", "downButtonOnPlayerUI");
				Utilities.logUserAction(null, eventMap2);	 
			 break;
		}
		//Media Player Screen Events
		PlayerMenu.disableevent=disableevent;
		if(keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_BUTTON_B){
			// Player menu control
			if(!(actRef.findViewById(R.id.infoSec).isShown()) && !(actRef.findViewById(R.id.playbar).isShown())){
				((MediaPlayerActivity)actRef).exitActivity();
				return true;
			}
			// Back from inside a search panel returns the keys to the icon strip instead of
			// closing the overlay.
			if(curOverlay==SEARCH && !isMenuFocused){
                  isMenuFocused=true;
			      loadVideoInformation(true);
				if(searchResObj!=null)
					    searchResObj.removeFocus();
				else searchObj.removeFocus();
				return true;
			}			
		}
		// Snapshot of the centered icon's content, taken before any handler changes menuSelIndex.
		// An index outside menuViews leaves it null.
		Object_VideoInfoContent curSelContent=null;
		try{
			if(menuViews!=null){
			curSelContent=(Object_VideoInfoContent)menuViews.get(menuSelIndex).getTag();
			}
		}
		catch(Exception ex){
			curSelContent=null;
		}
		//When menu item clicked and not updated, setTimer event will fire and player info becomes visble
		if(setTimeOutHandler!=null)
			setTimeOutHandler.reset();
		else setTimeOutHandler=new Utilities.SetTimeout(timeoutInterval,this);

		//First check to handle  T row keys:
		if(isMediaKeyPressed(keyCode, event)){
			if(disableevent)
			  return false;
			else
			  return true;
		}
		int result=KEY_NOT_HANDLED;
		//Playbar keys handling ..	
		if(curOverlay==PLAYBAR && playbarObj.isVisble()){
			// Player controls	-key strokes handled by Playbar Class 
				result=playbarObj.handleKeyPress(keyCode, event);
				//Handling returncodes 	
				if(result==KEY_NOT_HANDLED)
				{//Player Menu class wouldn't handle any keys of playbar
					return false;
				}
				else if(result==MENU_REMOVED){
					//Shift to Playlist menu item focusing
					curOverlay=PLAYLIST;
					isMenuFocused=true;
					showPlayerOverlay();
				}
				if(keyCode==KeyEvent.KEYCODE_SOFT_LEFT || keyCode==KeyEvent.KEYCODE_DPAD_UP){
					//Block Up key press
					playbarObj.isVideoSeeked();
					return true;				}
				// Down while not seeking (-1) either leaves the trickplay row or, when trickplay
				// is hidden, swaps the playbar for a focused playlist. Up is consumed so it does
				// nothing.
				if(keyCode==KeyEvent.KEYCODE_DPAD_DOWN || keyCode==KeyEvent.KEYCODE_UNKNOWN){
					//If the video isnot seeked, then shift focus to playlist menu
					int  skippedSeconds=playbarObj.isVideoSeeked();
					if(skippedSeconds==-1){
					    //Video not seeked,
						if(playbarObj.getTrickplayVisibility()){
							//If trickplay is visible, move focus to mini player slider seek window -
							playbarObj.downFromTrickplay();							
						}
						else{
							//When trickplay is not visible, move focus to playlist
							playbarObj.showHideTrickPlayUI(false);
							playbarObj.hide();
							curOverlay=PLAYLIST;
							isMenuFocused=false;
							showPlayerOverlay();
							playlistObj.setFocus();
						}
					}
					return true;
				}
				return true;
		}
		
		// For Player Menu info View key event listener..
		if(!(actRef.findViewById(R.id.infoSec).isShown())){
		 switch(keyCode){
			case KeyEvent.KEYCODE_UNKNOWN:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			if(firstTimeFlag)
				return true;
		   	 // Also falls through to the playlist when events are disabled, even though the
		   	 // playbar is not active.
		   	 if(curOverlay!=PLAYBAR && !disableevent){//Pressing from Playlist Screen
               curOverlay=PLAYBAR;
               playbarObj.show(); 
           	 }          	 
           	 else{//Pressing from NowPlayimg State
           		curOverlay=PLAYLIST;
                isMenuFocused=false;
                showPlayerOverlay();
                playlistObj.setFocus();
             }		
		     return true;
			case KeyEvent.KEYCODE_SOFT_LEFT:
			case KeyEvent.KEYCODE_DPAD_UP:
		       curOverlay=PLAYLIST;
               isMenuFocused=false;
               showPlayerOverlay();
               playlistObj.setFocus();
			   return true;
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_BUTTON_A:
			case KeyEvent.KEYCODE_BUTTON_SELECT:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				if(firstTimeFlag)
					return true;
                  curOverlay=INFO;
                  isMenuFocused=false;
                  showPlayerOverlay();
                  // A scrollable info panel takes focus; otherwise the strip keeps the keys.
                  if(infoObj.canScroll()){
                      infoObj.setFocus();
                  }
                  else {
                     isMenuFocused=true;
                     loadVideoInformation(true);
                  }
                  return true;
			default:
				if(firstTimeFlag)
					return true;
				curOverlay=PLAYLIST;
				isMenuFocused=true;
				showPlayerOverlay();
				return true;
		}	
	}	
		// A focused panel handles the key itself, and its return code decides what happens next.
		// Overlays without a handler (GRID, -1) just consume the key.
		if(!isMenuFocused){
       int action;
		if(curOverlay==INFO)
			action=infoObj.handleKeyPress(keyCode, event);
			else if(curOverlay==PlayerMenu.PLAYBAR)
				action=playbarObj.handleKeyPress(keyCode, event);
			else if(curOverlay==PlayerMenu.PLAYLIST)
				action=playlistObj.handleKeyPress(keyCode, event);
			else if(curOverlay==SEARCH){
				if(searchResObj==null)
					action=searchObj.handleKeyPress(keyCode, event);
				else action=searchResObj.handleKeyPress(keyCode, event);
			}
			else if(curOverlay==FAWESOME_MENU){
				if(favPlaylistObj!=null)
					action=favPlaylistObj.handleKeyPress(keyCode, event);
				else action=fawesomeMenuObj.handleKeyPress(keyCode, event);
			}
			else return true;//Other overlays consume the key
			//Keys handled by PlayerInfo, Playlist, Playbar views
		
			if(action==MENU_REMOVED){
				// Closing the favorites list returns to the submenu instead of closing the whole
				// overlay.
				if(curOverlay==FAWESOME_MENU && favPlaylistObj!=null){
						favPlaylistObj.onActivityDestroy();
						favPlaylistObj=null;
						loadSelectedMenuItem();
						fawesomeMenuObj.setFocus();
						return true;						
				}
				hidePlayerInfo();//Means main menu is loaded now.
				return true;
			}
			else if(action==FOCUS_REMOVED){//means main playerMenu fragment focus has to activiate
				//Focus locates at the same menu item position
				isMenuFocused=true;//PlayerInfo,Playlist,Playbar Listners must be inactive now	
				loadVideoInformation(true);
				return true;
			}
			else if(action==KEY_NOT_HANDLED  && curOverlay==SEARCH){
				// Search view did not handle the key
				return false;
			}
			return true;
		}
		else {//Player Menu Handling
			// The icon strip has the keys: down closes the overlay, up enters the panel, back
			// closes it, select enters the panel, and left/right rotate the selection.
			switch(keyCode){
			case KeyEvent.KEYCODE_UNKNOWN:
			case KeyEvent.KEYCODE_DPAD_DOWN:				
						hidePlayerInfo();
						return true;
			case KeyEvent.KEYCODE_SOFT_LEFT:
			case KeyEvent.KEYCODE_DPAD_UP:
					// A non-scrollable info panel cannot take focus, so up keeps the keys on the
					// strip.
					if(curOverlay!=INFO || infoObj.canScroll()){
						         // Deactivate PlayerMenu methods and move focus to the shown view.
						         isMenuFocused=false;
							    if(curOverlay==INFO) //In  this time. video gains focus in this case.
								   infoObj.setFocus();
							    else if(curOverlay==PLAYLIST)								   ///Update the Playlist now...
								   playlistObj.setFocus();
							    else if(curOverlay==SEARCH){
							    	if(searchResObj==null)
							    	searchObj.setFocus();
							    	else searchResObj.setFocus();
							    }
							    else if(curOverlay==FAWESOME_MENU){
									if(favPlaylistObj!=null)
									     favPlaylistObj.setFocus();
								     else fawesomeMenuObj.setFocus();
							    }
							    loadVideoInformation(true);	
					}
					 return true;
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_B:
			case KeyEvent.KEYCODE_ESCAPE:
			case KeyEvent.KEYCODE_BUTTON_B:
					if(actRef.findViewById(R.id.infoSec).isShown()){
						hidePlayerInfo();
						return true;
					}
					return false;
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_BUTTON_SELECT:
				case KeyEvent.KEYCODE_BUTTON_A:
				case KeyEvent.KEYCODE_DPAD_CENTER:
							//focused menu held and show Relavent Player Menu Views		
							isMenuFocused=false;
							if(curOverlay==INFO){
								if(infoObj.canScroll())
									infoObj.setFocus();
								else isMenuFocused=true;
							}
							else if(curOverlay==PLAYLIST)
								playlistObj.setFocus();
							else if(curOverlay==SEARCH){
								// Selecting the search icon discards old results and opens a fresh
								// search input.
								if(searchResObj!=null){
									searchResObj.hide();
									searchResObj=null;
								}
            					loadSelectedMenuItem();
								 loadVideoInformation(true);	
								 searchObj.setFocus();
							}else if(curOverlay==FAWESOME_MENU){
								if(favPlaylistObj!=null)
								     favPlaylistObj.setFocus();
							     else fawesomeMenuObj.setFocus();
							}
							else if(curSelContent!=null)
								handleMenuItemClick(curSelContent);
							loadVideoInformation(true);	
				return true;
			case KeyEvent.KEYCODE_DPAD_LEFT:
					// Shift the selected item and show its corresponding screen
				    	menuSelIndex=(menuSelIndex==0)?(menuCount-1):(menuSelIndex-1);
			            loadSelectedMenuItem();
			            loadVideoInformation(true);	
			            return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
						//Shift  the selected right  item and show  its corresponding screen				
					menuSelIndex=(menuSelIndex==(menuCount-1))?(0):(menuSelIndex+1);
                    loadSelectedMenuItem();	
                    loadVideoInformation(true);	
					return true;
			default:
				return false;
		      }
	   }				
  }
    
	/**
	 * Static, so search results can be delivered without an instance. A null list is ignored;
	 * otherwise a results playlist is created, given focus, and the timer is restarted through
	 * timeoutRef.
	 */
	public static void onActivityResult(ArrayList<Object_data> vods, String searchWord) {
		if(vods!=null){
			 searchResObj=new Playlist(actRef,inflator,SEARCH,PlayerSearch.searchUrl);
			 if(searchWord.length()!=0){
			   searchHintText=searchWord;
			 }
			 searchResObj.update(vods,0);
			 isMenuFocused=false;
			 loadVideoInformation(true);	
			 loadSelectedMenuItem();
			 searchResObj.setFocus();
			 curOverlay=SEARCH;
			 if(setTimeOutHandler!=null)
					setTimeOutHandler.reset();
				else setTimeOutHandler=new Utilities.SetTimeout(timeoutInterval,timeoutRef);
 		}
	}
	public static  void updateLoginStatus() {
	}
	
	@Override
	public void onTimeOut(String imageUrl, ImageView imgView) {
		
	}

	/**
	 * Handles a choice from the My Fawesome submenu; login, logout and register dialogs report
	 * back through onTaskCompleted with this as listener.
	 */
	@Override
	public void onMenuItemSelected(int index) {
		switch (index) {
		case LOGIN:
			Utilities.handleLoginFeature(actRef, this).show();
			break;
		case LOGIN_AMAZON:
			 
			// Raises both flags before starting authorization with the home screen's request
			// context; any exception is only logged.
			try {
				HomescreenActivity.amazonLoinclick = true;
				LOGINAMAZON_PLAYER = true;
				AuthorizationManager.authorize(new AuthorizeRequest.Builder(
						HomescreenActivity.requestContext)
						.addScopes(ProfileScope.profile(),
								ProfileScope.postalCode()).build());
			} catch (Exception ex) {
				Utilities.logDebug(ex.getMessage());
			}
			break;
			

		case LOGOUT:
			isMenuFocused=true;
			Utilities.handleLoginFeature(actRef, this).show();
			break;
		case FAVORITES:
			// Logged in: checks the favorite status (task 11), which then adds or removes. Logged
			// out: the panels are hidden and the request is remembered so task 14 can resume it
			// after login.
			if(GlobalObject.uid!=0){
			   Utilities.showProgressDialog(actRef);
			   GlobalObject.dataManagerObj.getData(vods.get(curPosition),11,this);
			}
			else{
				infoObj.hide();
				playlistObj.hide();
				if(searchResObj!=null)
					searchResObj.hide();
				login_before_fav_flag=FAVORITES;
				Utilities.showMsg(actRef.getString(R.string.error2), actRef);
			}
			
		break;
		case FAV_PLAYLIST:
			// The flag is set even for a logged-out user, so a later login keeps the submenu
			// focused.
			login_before_fav_flag=FAV_PLAYLIST;
			if(GlobalObject.uid==0)  // detects whether the user is logged or not
				Utilities.showMsg(actRef.getString(R.string.error2), actRef);	//user loggedout then display dialog.
			else {				
			   Utilities.showProgressDialog(actRef);				
			   GlobalObject.dataManagerObj.getData("",14,this);
			  
			}
			break;
		case REGISTER:
			if(GlobalObject.uid==0)//detects whether the user is logged or not 
				Utilities.handleRegistrationFeature(actRef,this).show();
				else Utilities.showErrorMsg(8, actRef);
		break;
		}

	}

	@Override
	public void onMenuItemFocused(int index) {
		
	}
	
	public static  void updateDisableevent(boolean updateevent) {
		PlayerMenu.disableevent=updateevent;
	}
	
	/**
	 * An empty message requests task 28, which rebuilds the submenu; any other non-empty message
	 * shows error3.
	 */
	public static void updateMenu_AmazonLogin(String message) {
		  if(message.equalsIgnoreCase("")){
	          GlobalObject.dataManagerObj.getData("",28,selfRef);
		   }
		  else if(message.length()>0){
				Utilities.showMsg(actRef.getString(R.string.error3), actRef);
			}
		}
	/**
	 * Shows the playbar and starts or restarts the hide timer; does nothing without a playbar.
	 */
	public void showPlayBar() {
		 if(playbarObj!=null){
			curOverlay=PLAYBAR;
			playbarObj.show();
			if(setTimeOutHandler!=null)
				setTimeOutHandler.reset();
			else setTimeOutHandler=new Utilities.SetTimeout(timeoutInterval,this);
		 }
	}
    /**
     * Closes the overlay after a skip: the playbar, playlist and search results are hidden, the
     * selection is reset and the hide timer is stopped.
     */
    public static void hideFromSkipped(){
    	playbarObj.hide();
		playlistObj.hide();
		if(searchResObj!=null)
		{searchResObj.hide();
		}
		curOverlay=-1;
		menuSelIndex=0;
		actRef.findViewById(R.id.titleArea).setVisibility(View.INVISIBLE);
		actRef.findViewById(R.id.callout_up).setVisibility(View.INVISIBLE);
		actRef.findViewById(R.id.callout_down).setVisibility(View.INVISIBLE);
		actRef.findViewById(R.id.infoSec).setVisibility(View.INVISIBLE);
		if(setTimeOutHandler!=null){
			setTimeOutHandler.clearTimeOut();
			setTimeOutHandler=null;			
		}
    }
    
    /**
     * Only when no overlay is open: shows the playbar with the info section and starts the timer
     * so the skip prompt is visible.
     */
    public static void notifyUserForSkip() {
        if(curOverlay==-1){
        	curOverlay=PLAYBAR;
        	playbarObj.show();
        	loadVideoInformation(true);
        	if(setTimeOutHandler!=null)
				setTimeOutHandler.reset();
			else setTimeOutHandler=new Utilities.SetTimeout(timeoutInterval,timeoutRef);
        }
        
	}
    public void loadTrickplay(ArrayList<TrickPlayModel> frames){
    	playbarObj.bindDataToTrickPlayAdapter(false,frames);
    }

	public void hideTrickplay() {
		if(playbarObj!=null)
		{
			playbarObj.showHideTrickPlayUI(false);
		}
		// The global trickplay flag is cleared even when no playbar exists.
		GlobalObject.isTrickPlayAvailable = false;
	}
}
