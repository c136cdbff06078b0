/*
 * Runs data requests on AsyncTask worker threads and hands each parsed result back to a listener
 * on the UI thread. A numeric data-type code picks the handler. Most handlers fetch a URL through
 * the shared HttpManager, parse the reply with the shared Parser, and often cache it in
 * per-instance maps keyed by URL. getRootCategories resets the main cache, and getChilds and
 * fetchMoreVodsForSubcat return null until that cache exists, so the root load must succeed first.
 * Login, logout and registration read and write the session values held in GlobalObject, which the
 * favorites and queue requests then use.
 */
package tv.clasp.datamanager;

import android.os.AsyncTask;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tv.clasp.dto.Object_Notification;
import tv.clasp.dto.Object_data;
import tv.clasp.dto.Object_searchCategories;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.HomescreenActivity;
import tv.clasp.util.Utilities;

public class DataManager
{
	/**
	 * Both helpers are static, so every DataManager instance and every running fetch shares the
	 * same HTTP and parser objects.
	 */
	private static HttpManager httpObj=new HttpManager();
	private static Parser parserObj=new Parser();
	/**
	 * URL-keyed cache of parsed lists. It stays null until getRootCategories succeeds or
	 * getCategories creates it, and while it is null getChilds and fetchMoreVodsForSubcat return
	 * null.
	 */
	private Map<String, Object> appData=null;
	/**
	 * Holds the last start-index requested for each base URL, so repeated fetchMoreVodsForSubcat
	 * calls move forward page by page.
	 */
	private Map<String,Integer> pagingObj=null;
	/**
	 * Video-info cache keyed by URL. getVideoInfo empties it whenever it reaches 10 entries.
	 */
	private Map<String,Object> textualInfoObj=null;
	/**
	 * Filled once by the first successful getAdvSearchCategories and returned on every later call,
	 * whatever URL is passed.
	 */
	private ArrayList<Object_searchCategories> advSearchCats=null;
	
	/**
	 * Local copy of the user's favorites. getUserFavorites replaces it, add and remove edit it,
	 * and logout clears it. isUserFavorite answers from it without any network call.
	 */
	private ArrayList<Object_data> favoriteList=null;
	//Initialize the variables 
	private Map<String, Object> recentlyWatchedData=new HashMap<String, Object>();
	/**
	 * URL of the last paged list whose URL contains "searchType=rid". It is the key used for that
	 * restore.
	 */
	public String recentwatchUrl="";
	/*
	 * Possible Data Types
	 */
	public static final int CATEGORY_DATA=0,ROOT_CATEGORY_DATA=1,VOD_DATA=2,SEARCH_CATS=3,SEARCH_RESULTS=4,
							VIDEO_INFO=5,VIDEO_VIEW_LOGGER=6,AD_COMPLETED=7,AD_STARTED=8,AD_ERROR=9,AD_MISSING=10,
							FAVORITE_STATUS=11,LOGIN_DATA=12,LOGOUT_DATA=13,FAVORITE_LIST=14,ADD_TO_FAV=15,
							REMOVE_FROM_FAV=16,REGISTER_DATA=17,SEARCH_SUGGESTIONS=18,NOTIFICATION=19,
							FETCH_MORE_VODS=20,LOGIN_STATUS=21,EXIT_POPUP_CALLBACK=22,AMAZON_CATALOG_SEARCH_RELATED=23,
							USER_ACTION_LOGGER=24,EXIT_SEARCH_DIALOG=25,TVSERIES_DATA=26,TVEPISODES_CATEGORY=27,LOGIN_AMAZON=28,AD_PLAY=28,AD_FALLBACK=29,RECOMMENDED_DATA=30,AD_REQUESTAD=31,STAR_MENU_OPTIONS=32,CHECK_IN_QUEUE=33,ADDED_IN_QUEUE=34,REMOVE_FROM_QUEUE=35, SIMILAR_VIDEOS=36, PLAYLIST_DATA=37, AD_DROP=38, FETCH_MORE_VODS_PLAYLIST=39, BLOCK_CONTENT=40, UNBLOCK_CONTENT=41, DYNAMIC_DEEP_LINK_PLAYLIST_DATA=42, TRICKPLAYDATA=43, AD_THIRD_QUARTILE=48, PAUSE_CONTENT=49;
	public static final int CAROUSEL_DATA=46, FETCH_SOFTWARE_INFO=47;
	
	/*
	 * Public function to get data
	 */
	public void getData(Object arg,int dataType,AsyncTaskListner callback)
	{
		// Each call builds a new fetch object because an AsyncTask runs only once. execute() gets
		// no parameters, since everything is read from the constructor fields.
		DataFetcher<Object> task=new DataFetcher<Object>(arg, dataType, callback);
		task.execute();
	}

	/**
	 * The map is written to by TVSERIES_DATA, PLAYLIST_DATA and CAROUSEL_DATA, and on some URLs by
	 * VOD_DATA. Those types must come through here with a non-null map, and the callback receives
	 * the same map back.
	 */
	public void getData(Object arg,int dataType,AsyncTaskListner callback,Map argObj)
	{
		DataFetcher<Object> task=new DataFetcher<Object>(arg, dataType, callback,argObj);
		task.execute();
	}

	/**
	 * postStr is read only by the LOGIN_DATA and REGISTER_DATA branches.
	 */
	public void getDataFromPost(Object arg,String postData,int dataType,AsyncTaskListner callback)
	{
		DataFetcher<Object> task=new DataFetcher<Object>(arg,postData, dataType, callback);
		task.execute();
	}
	
	/**
	 * viewObj and parent are never used in the background. They only travel to the callback so it
	 * can bind the result to that view.
	 */
	public void getDataForView(Object arg, int dataType,AsyncTaskListner callback,Object viewObj,ViewGroup parent)
	{
		DataFetcher<Object> task=new DataFetcher<Object>(arg, dataType, callback,viewObj,parent);
		task.execute();
	}
	
	
	/*
	 * Private class to handle GetDataTask asynchronously
	 */
	private class DataFetcher<T> extends AsyncTask<Object, Object, T>
	{
		private int dataType;
		private AsyncTaskListner callback;
		private final Object arg;
		private Object viewObj=null;
		private ViewGroup parent=null;
		private String postStr="";
		private Map argObj;
		public DataFetcher(Object arg,String postStr,int dataType,AsyncTaskListner callback)
		{
			super();
			this.dataType=dataType;
			this.callback=callback;
			this.arg=arg;
			this.postStr=postStr;
			this.argObj=null;
		}
		public DataFetcher(Object arg,int dataType,AsyncTaskListner callback)
		{
			super();
			this.dataType=dataType;
			this.callback=callback;
			this.viewObj=null;
			this.parent=null;
			this.arg=arg;
			this.argObj=null;
		}
		
		public DataFetcher(Object arg,int dataType,AsyncTaskListner callback,Object viewObj,ViewGroup parent)
		{
			super();
			this.dataType=dataType;
			this.callback=callback;
			this.arg=arg;
			this.viewObj=viewObj;
			this.parent=parent;
			this.argObj=null;
			
		}
		
		public DataFetcher(Object arg,int dataType,AsyncTaskListner callback,Map argObj)
		{
			super();
			this.dataType=dataType;
			this.callback=callback;
			this.viewObj=null;
			this.parent=null;
			this.arg=arg;
			this.argObj=argObj;
		}
		
		
		/**
		 * Runs on the worker thread. Each result is cast to T unchecked, so the callback must know
		 * which type each code yields. Fire-only branches such as the loggers, queue add and
		 * remove, and block and unblock discard the reply and return null.
		 */
		@Override
		protected T doInBackground(Object... params)
		{
			/*
			 * Initiate the variable output
			 */
			T output=null;
			
			/*
			 * Check the kind of service and operation type
			 * Handle the kind of output
			 */
			switch(dataType)
			{
				case CATEGORY_DATA:
					output=(T)getCategories((String)arg,argObj,CATEGORY_DATA);
					break;
				case ROOT_CATEGORY_DATA:
					output=(T)getRootCategories();
					break;
				case VOD_DATA:
					//Restore cached recently watched data when coming back from a season page
					if(((String)arg).contains("searchType=rid") && GlobalObject.mixedContentconditionhandle && GlobalObject.backfromSeasonpagemixedcontent){
					if(appData!=null && recentwatchUrl!=null && appData.get(recentwatchUrl)==null)	
					appData.put(recentwatchUrl, recentlyWatchedData.get(recentwatchUrl));
					GlobalObject.mixedContentconditionhandle=false;
					GlobalObject.backfromSeasonpagemixedcontent=false;
					argObj.put("isDynamic", 0);
					}
					// The queue list resets the same flags and forces the cache, but restores
					// nothing.
					if(((String)arg).contains("getQueuelist") && GlobalObject.mixedContentconditionhandle && GlobalObject.backfromSeasonpagemixedcontent){
						GlobalObject.mixedContentconditionhandle=false;
						GlobalObject.backfromSeasonpagemixedcontent=false;
						argObj.put("isDynamic", 0);
					}
					// Mixed-content URLs always clear the season-page flags and use the cache,
					// whatever the flags held.
					if(((String)arg).contains("searchType=mixedcontent")){
						GlobalObject.mixedContentconditionhandle=false;
						GlobalObject.backfromSeasonpagemixedcontent=false;
						argObj.put("isDynamic", 0);
					}
					output=(T)getChilds((String)arg,argObj);
					break;
					
				case SEARCH_CATS:
					output=(T)getAdvSearchCategories((String)arg);
					break;
				case FAVORITE_LIST:
					output=(T)getUserFavorites();
					break;
				case SEARCH_RESULTS:
					output=(T)getVods((String)arg,false);
					break;
				case VIDEO_INFO:
					output=(T)getVideoInfo((String)arg);
					break;
				case VIDEO_VIEW_LOGGER:
					// The reply is ignored, so the callback receives null.
					httpObj.getDataFromServer((String)arg, false);
					break;
				case FAVORITE_STATUS:
					output=(T)isUserFavorite((Object_data)arg);
					break;
				case LOGIN_DATA:
					output=(T)loginUser((String)arg,postStr);
					break;
				case LOGOUT_DATA:
					output=(T)logoutUser((String)arg);
					break;
				case ADD_TO_FAV:
					output=(T)addVideoToFav((Object_data)arg);
					break;
				case REMOVE_FROM_FAV:
					output=(T)rmvVideoFromFav((Object_data)arg);
					break;
				case REGISTER_DATA:
					output=(T)registerUser((String)arg,postStr);
					break;
				case SEARCH_SUGGESTIONS:
					output=(T)getSearchSugegstionList((String)arg);
					break;
				case NOTIFICATION:
					output=(T)getNotifications((String)arg);
					break;
				// curVodLength is the number of items already shown. tvshowdata counts as true
				// unless its text is "0", so both Boolean true and 1 enable TV-show parsing. Any
				// exception is swallowed and the result stays null. Without a map, -1 means no
				// cached items are re-sent.
				case FETCH_MORE_VODS:
					try
					{
						if(argObj!=null)
							output=(T)fetchMoreVodsForSubcat((String)arg,(Integer)argObj.get("curVodLength"),!argObj.get("tvshowdata").toString().equals("0")); /*Passing number of VOD Items already loaded*/
						else
							output=(T)fetchMoreVodsForSubcat((String)arg,-1,false);
					}
					catch(Exception e)
					{}
					break;
				case LOGIN_STATUS:
					output=(T)getLoginStatus();
					break;
				case AMAZON_CATALOG_SEARCH_RELATED:
					output=(T)getVods((String)arg,false);
					break;
				case USER_ACTION_LOGGER:
					httpObj.getDataFromServer((String)arg, false);
					break;
				case TVSERIES_DATA:
					// HomescreenActivity.refreshUI decides the path: true forces a refetch through
					// getChilds, false lets a cached list be served.
					argObj.put("tvshowdata", true);
						if(HomescreenActivity.refreshUI)
						{
							argObj.put("isDynamic", 1);
						}
						else
							argObj.put("isDynamic", 0);
					output=(T)getChilds((String)arg,argObj);
					break;
				case TVEPISODES_CATEGORY:
					output=(T)getCategories((String)arg,argObj,TVEPISODES_CATEGORY);
					break;
				case RECOMMENDED_DATA:
					output=(T)getChilds((String)arg,argObj);
					break;
				case STAR_MENU_OPTIONS:
					httpObj.getDataFromServer((String)arg, false);
					break;
				case CHECK_IN_QUEUE:
					// Yields a list of IDs, not Object_data items.
					output=(T)getVideoInQUEUE();
					break;
				case ADDED_IN_QUEUE:
					httpObj.getDataFromServer((String)arg, false);
					break;
				case REMOVE_FROM_QUEUE:
					httpObj.getDataFromServer((String)arg, false);
					break;
				case SIMILAR_VIDEOS:
					output=(T)getVods((String)arg,false);
					break;
				case FETCH_MORE_VODS_PLAYLIST:
					// Playlist pages are fetched directly and are not cached.
					output=(T)getVods_playlist((String)arg,argObj);
					break;
				case PLAYLIST_DATA:
					argObj.put("tvshowdata", true);
					output=(T) getChilds((String)arg,argObj);
					break;
				case BLOCK_CONTENT:
					httpObj.getDataFromServer((String)arg, false);
					break;
				case UNBLOCK_CONTENT:
					httpObj.getDataFromServer((String)arg, false);
					break;
				case DYNAMIC_DEEP_LINK_PLAYLIST_DATA:
					output=(T)getVods((String)arg,false);
					break;
				case TRICKPLAYDATA:
					// The raw response string is passed on unparsed.
					output=(T)getTrickPlay((String)arg);
					break;
				case CAROUSEL_DATA:
					argObj.put("tvshowdata", true);
					if(HomescreenActivity.refreshUI)
						argObj.put("isDynamic", 1);
					else
						argObj.put("isDynamic", 0);
					output=(T)getChilds((String)arg,argObj);
					break;
				case FETCH_SOFTWARE_INFO:
					output=(T)getVods((String)arg,false);
					break;
				default:
					break;
			}
			return output;
		}
		@Override
		protected void onPostExecute(T result)
		{
			// Runs on the UI thread. A null callback turns the fetch into a silent background
			// refresh, which is how the favorites refresh is started.
			if(callback!=null)
				callback.onTaskCompleted(dataType, result,viewObj,parent,argObj);
			
		}
	}
	
	/*
	 * Function to get initial categories at root level
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<Object_data> getRootCategories()
	{
		//Invalidate previous data
		if(appData!=null)
		{
			// Every root load drops the whole cache, so all lists are refetched afterwards. Any
			// caller still holding this map sees it emptied.
			appData.clear();
			appData=null;
		}
		//Prepare url
		String url=GlobalObject.MAIN_URL;
		//Generate unique key for data container in appData
		String key=url;
		//Get data from server
		String rspData=httpObj.getDataFromServer(url, false);
		// On failure appData stays null, so child and paging requests return null until a later
		// root load succeeds.
		if(rspData!="" && rspData!=null)
		{
			//Initialize appData Map objCollection
			appData=new HashMap<String, Object>();
			/*
			 * Parse root categories info
			 */
			ArrayList categories=(ArrayList) parserObj.parseRootCategories(rspData);
			appData.put(key, categories);
			/*
			 * Refresh the user favorite list
			 */
			getData("", DataManager.FAVORITE_LIST, null);
			// The favorites refresh runs as its own fetch with no callback, so the root list
			// returns without waiting and favoriteList fills in later.
			return (ArrayList<Object_data>)appData.get(key);
		}
		return null;
	}

	private Object getVods_playlist(String url, Map argObj){
		String key=url;
		// The start index comes from fetchPlaylistitem, or 0 when absent, so fetchPlaylistitem 40
		// requests url + "&start-index=40". argObj must not be null.
		key += "&start-index="+String.valueOf(argObj.containsKey("fetchPlaylistitem")?(Integer)argObj.get("fetchPlaylistitem"):0);
		//Get data from server
		String rspData=httpObj.getDataFromServer(key, false);
			if(rspData!="" && rspData!=null)
			{
					//Parse response
					ArrayList vods=parserObj.parseVods(rspData, false);
					if(vods==null)
						return null;
					return vods;
					
			}
			return null;
	}
	
	/*
	 * Function to get subcategories of selected category;
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<Object_data> getCategories(String url,Map argObj,int dataType)
	{
		// With a session, uid is added to the URL, so "...cat=5" with uid 12 becomes
		// "...cat=5&uid=12". Logged-in and logged-out lists are therefore cached under different
		// keys.
		if(!GlobalObject.sessionId.equalsIgnoreCase(""))
			url+="&uid="+GlobalObject.uid;
		
		ArrayList<Object_data> tmpData = new ArrayList<Object_data>();
		try
		{
		/*
		 * Check for data and similar data requests 
		 */
			Object output=null;
		// The cache is created here when missing, so category results are stored even before a
		// root load.
		if(appData!=null)
			output=appData.get(url);
		else
			appData=new HashMap<String, Object>();
		
		ArrayList<Object_data> emptyArr=new ArrayList<Object_data>();
		ArrayList<Object_data> output_tmp=output!=null?(ArrayList<Object_data>)output:emptyArr;
		int isDynamicBit=0;
		// A non-null map must hold an Integer "isDynamic". A missing key fails on unboxing, the
		// catch below logs it, and an empty list is returned.
		if(argObj!=null)
			isDynamicBit=(Integer) argObj.get("isDynamic");
		
		// The cache serves only a non-empty list, and only when no refresh is asked for. A cached
		// empty list is fetched again.
		if(output!=null && output_tmp.size()!=0 && isDynamicBit!=1)
		{
			tmpData = (ArrayList<Object_data>) appData.get(url);
				return tmpData;
		}		
		/*
		 * Fetch data if no previous data is available
		 */
			//Get data from server
			String rspData=httpObj.getDataFromServer(url, false);
			if(rspData!="" && rspData!=null)
			{
					// Any code other than CATEGORY_DATA or PLAYLIST_DATA, such as
					// TVEPISODES_CATEGORY, is parsed as episodes.
					switch(dataType){
					case CATEGORY_DATA:
						//Parse response
						output=parserObj.parseCategories(rspData);
						break;
					case PLAYLIST_DATA:
						//Parse response
						output=parserObj.parseVods(rspData, true);
						break;
					default : //TVEPISODES_CATEGORY
						//Parse response
						output=parserObj.parseEpisodes(rspData);
						break;
					}
					
					// The parsed value is stored even if the parser returned null.
					this.appData.put(url, output);
				}
			else
				return null;
			// A null parse result gives an empty list, while an empty server reply returns null
			// above, so callers can tell the two apart.
			if((ArrayList<Object_data>)appData.get(url)!=null) tmpData = (ArrayList<Object_data>) appData.get(url);
		} catch (Exception e) {
			Utilities.logDebug(e.getMessage());
		}
		return tmpData;
	}
	
	
	/*
	 * Function to get the child items of a url, fetching them when not cached or when a refresh is requested
	 */
	public Object getChilds(String url,Map argObj)
	{
		// Callers get null until appData exists, which happens after a root or category load.
		if(appData==null)
			return null;
		
		Object output= appData.get(url);
		/*
		 * Cast output into proper object
		 */
		ArrayList output_tmp=(ArrayList)output;
		/*
		 * Check for data and similar data requests 
		 */
		int isDynamicBit=0;
		boolean isTVSeries=false;
		if(argObj!=null)
		{
			isDynamicBit=(Integer) argObj.get("isDynamic");
			// tvshowdata is optional, but when present it must be a Boolean. The cast fails on 0,
			// which the FETCH_MORE_VODS branch allows.
			isTVSeries=argObj.containsKey("tvshowdata") && (Boolean) argObj.get("tvshowdata");
		}
		// A refetch happens when nothing is cached, the URL contains "Favorites", the cached list
		// is empty, or isDynamic is 1. The size check runs only when output is non-null because of
		// the short-circuit order.
		if(output==null || url.contains("Favorites") || output_tmp.size()==0 || isDynamicBit==1)
		{
				//Get data from server
				if(url.contains("searchType=listoflist"))
					output=getShows(url);
				else
					output=getVods(url,isTVSeries);
				
				// A failed fetch leaves the old cache entry in place and returns null.
				if(output==null)
					return null;
				
				this.appData.put(url, output);
			}
		return appData.get(url);
	}
	
	/*
	 * Function get vods for location url
	 */
	private Object getVods(String url,boolean tvShow)
	{
		//Get data from server
		String rspData=httpObj.getDataFromServer(url, false);
			if(rspData!="" && rspData!=null)
			{
					//Parse response
					ArrayList vods=parserObj.parseVods(rspData, tvShow);
					if(vods==null)
						return null;
					return vods;
			}
			return null;
	}
	
	/*
	 * Function get Shows for the (list) location url
	 */
	private Object getShows(String url){
		//Get data from server
		String rspData=httpObj.getDataFromServer(url, false);
			if(rspData!="" && rspData!=null)
			{
					//Parse response
					ArrayList shows=parserObj.parseShow(rspData);
					if(shows==null)
						return null;
					return shows;
			}
			return null;
	}
	
	/*
	 * Function to get advanced search categories
	 */
	private Object getAdvSearchCategories(String url)
	{
		// The URL matters only on the first successful call.
		if(advSearchCats==null)
		{
					//Get data from server
				String rspData=httpObj.getDataFromServer(url, false);
				if(rspData!="" && rspData!=null)
				{
					//Parse data
					Object tmpObj=parserObj.parseAdvSearchData(rspData);
					if(tmpObj==null)
						return null;
					advSearchCats=(ArrayList<Object_searchCategories>)tmpObj;	
				}
				else
					return null;
			}
		return advSearchCats;
	}

	/*
	 * Function to get textual information of video
	 */
	private Object getVideoInfo(String url)
	{
		Object output=null;
		// The first call creates the map and skips the lookup, which could only miss.
		if(textualInfoObj==null)
			textualInfoObj=new HashMap<String,Object>();
		else
		{
			if(textualInfoObj.get(url)!=null)
				return textualInfoObj.get(url);
		}
		//Get data from server
		String rspData=httpObj.getDataFromServer(url, false);
		if(rspData!="" && rspData!=null)
		{
			//Parse data
			output=parserObj.parseVideoInfo(rspData);
			
			if(output==null)
				return null;
			// When 10 entries are reached, the map is emptied before adding, so it never holds
			// more than 10 URLs.
			if(textualInfoObj.size()>=10)
				textualInfoObj.clear();
			textualInfoObj.put(url, output);
		}
		else
			return null;
		return output;
	}
	
	
	/*
	 * Function to check if passed video id is user favorite video
	 */
	public String isUserFavorite(Object_data object_data)
	{
		// uid 0 means no user is logged in. Results are the strings "true" and "false", not
		// booleans.
		if(GlobalObject.uid!=0)
		{
			if(favoriteList==null)
				return "false";
			else
			{
				for(int i=0;i<favoriteList.size();i++)
				{
					// Favorites are matched by nodeId, ignoring case.
					if(favoriteList.get(i).nodeId.equalsIgnoreCase(object_data.nodeId))
						return "true";
				}
			}
		}
		return "false";
	}
	
	/*
	 * Function to get list of user favorites
	 */
	public ArrayList<Object_data> getUserFavorites()
	{
		// The result replaces favoriteList even when it is null, so a failed fetch empties the
		// local favorites.
		String rsp=GlobalObject.FAVORITE_LIST_URL + "&session-id="+GlobalObject.sessionId+"&uid=" + Integer.toString(GlobalObject.uid);
		ArrayList<Object_data> tmpFavList=(ArrayList<Object_data>)getVods(rsp,false);
		favoriteList=tmpFavList;
		if(tmpFavList==null)
			return null;
		return tmpFavList;
	}
	
	/*
	 * Function to get list of videos in queue
	 */
	public ArrayList<String> getVideoInQUEUE()
	{
		// A failed fetch returns an empty list, never null. "listoflist" items add their id, and
		// all others add their nodeId.
		String rsp=GlobalObject.CHECKINQUEUE;
		ArrayList<Object_data> tmpFavList=(ArrayList<Object_data>)getVods(rsp,false);
		ArrayList<String> QueueList=new ArrayList<String>();
		if(tmpFavList!=null) {
			for(int i=0;i<tmpFavList.size();i++){
				if(tmpFavList.get(i).type.equalsIgnoreCase("listoflist"))
					QueueList.add(tmpFavList.get(i).id);
				else
					QueueList.add(tmpFavList.get(i).nodeId);
			}
		}
		return QueueList;
	}
	/*
	 * Function to add new video to favorties
	 */
	public String addVideoToFav(Object_data object_data)
	{
		//Append user specific info to
		String reqUrl=GlobalObject.MARK_FAV_URL+object_data.nodeId+"&uid="+GlobalObject.uid+"&deviceId="+GlobalObject.deviceId+"&session-id="+GlobalObject.sessionId;
		// nodeId is appended straight after MARK_FAV_URL, so that URL must end where the ID
		// belongs.
		String rspData=httpObj.getDataFromServer(reqUrl, false);
		// Failure returns user-facing text. Callers detect success only by the exact value "true".
		if(rspData=="" || rspData==null)
			return "Failed to add video to favorites. Please try again later";
		else
		{
			String response=parserObj.parseAddToFavRsp(rspData);
			if(response.equalsIgnoreCase("true"))
			{
				if(this.favoriteList==null)
					favoriteList=new ArrayList<Object_data>();
				// New favorites go to the front. There is no duplicate check, so adding a video
				// already present keeps two local entries.
				favoriteList.add(0,object_data);
				return "true"; // success
			}
			else
				return response;
		}
	}
	
	/*
	 * Function to remove video from favorites
	 */
	public String rmvVideoFromFav(Object_data object_data)
	{
		//Append user specific info to
		String reqUrl=GlobalObject.RMV_FAV_URL+object_data.nodeId+"&uid="+GlobalObject.uid+"&deviceId="+GlobalObject.deviceId+"&session-id="+GlobalObject.sessionId;
		String rspData=httpObj.getDataFromServer(reqUrl, false);
		if(rspData=="" || rspData==null)
			return "Failed to remove videos from favorites. Please try again later";
		else
		{
			String response=parserObj.parseRemoveFromFavRsp(rspData);
			if(response.equalsIgnoreCase("true"))
			{
				// Only the first matching entry is removed. "true" is still returned when none
				// matches, because the server already confirmed.
				for(int i=0;favoriteList!=null && i<favoriteList.size();i++)
				{
					if(favoriteList.get(i).nodeId.equalsIgnoreCase(object_data.nodeId))
					{
						favoriteList.remove(i);
						return "true";
					}	
				}
				return "true";
			}
			else
				return response;
		}
	}
	
	
	/*
	 * Function make login request to the server and update the user specific variable with appropriate values.
	 */
	@SuppressWarnings("unchecked")
	private String loginUser(String url,String postData)
	{
		Map ret=null;
		// Credentials go in the POST body, not the URL.
		String rspData=httpObj.getPostDataFromServer(url, postData);
		if(rspData=="" || rspData==null)
		{
			GlobalObject.loginMsg="Sorry, you cannot be logged in at the moment. Please try again later";
			return "false";
		}
		else
		{
			ret=parserObj.parseLoginInfo(rspData);
		}
		/*
		 * Update user login data;
		 */
		if(ret!=null)
		{
			Map hashMap=ret;
			// On status "ok", uid, session and message are stored globally, and then favorites are
			// refreshed in the background with no callback.
			if(ret.get("status").equals("ok"))
			{
				GlobalObject.uid=Integer.parseInt((String)ret.get("uid"));
				GlobalObject.sessionId=(String)ret.get("session-id");
				GlobalObject.loginMsg=(String)ret.get("msg");
				if(ret.containsKey("name"))
					GlobalObject.uname=(String)ret.get("name");
				/*
				 * Populate user favorite list
				 */
				getData("", DataManager.FAVORITE_LIST, null);
				return "true"; // valid user
			}
			else
				GlobalObject.loginMsg=(String)ret.get("msg");
		}
		else
			GlobalObject.loginMsg="Sorry, you cannot be logged in at the moment. Please try again later";
		/*
		 * Set user specific values
		 */
		GlobalObject.uid=0;
		// Every non-ok path also clears uid and session, so a failed login logs out any earlier
		// session.
		GlobalObject.sessionId="";
		return "false"; // not a valid user.
	}
	
	/*
	 * Function to logout the current user.
	 */
	private String logoutUser(String url)
	{
		String rspData=httpObj.getDataFromServer(url, false);
		if(rspData=="" || rspData==null)
			return "false";
		else
		{
			// The globals and the favorites are cleared only when the server confirms logout. A
			// failed reply leaves the session as it was.
			if(parserObj.parseLogoutInfo(rspData))
			{
				/*
				 * Set user specific values
				 */
				GlobalObject.uname="";
				GlobalObject.uid=0;
				GlobalObject.sessionId="";
				GlobalObject.loginMsg="";
				if(favoriteList!=null)
				{
					favoriteList.clear();
					favoriteList=null;
				}
				return "true";
			}
			else
				return "false";
		}
		
	}
	
	/*
	 * Function to check if device id is currently authenticated and has a valid session
	 */
	private String getLoginStatus()
	{
		// deviceId is appended straight after LOGIN_STATUS_URL, followed by the current session.
		String reqUrl=GlobalObject.LOGIN_STATUS_URL+GlobalObject.deviceId+"&session-id="+GlobalObject.sessionId;
		String rspData=httpObj.getDataFromServer(reqUrl, false);
		if(rspData=="" || rspData==null)
			return "false";
		else if(parserObj.parseLoginStatusInfo(rspData))
		{
			return "true";
		}
		else
			return "false";
	}
	
	/**
	 * The server message is returned on success and on failure, so callers cannot test for "true".
	 * Success sets uid and session but does not refresh favorites.
	 */
	private String registerUser(String url,String postData)
	{
		Map hashMap=null;
		String msg="Sorry, your request could not be served at the moment, Please try again later";
		String rspData=httpObj.getPostDataFromServer(url, postData);
		
		if(rspData=="" || rspData==null)
		{
			return msg;
		}
		else
		{
			hashMap=parserObj.parseRegistrationInfo(rspData);
			if(hashMap!=null)
			{
				Map ret=hashMap;
				if(hashMap.get("status").equals("ok"))
				{
					GlobalObject.uid=Integer.parseInt((String)hashMap.get("uid"));
					GlobalObject.sessionId=(String)hashMap.get("session-id");
					msg=(String)hashMap.get("msg");
					return msg;// valid user
				}
				else
					msg=(String)hashMap.get("msg");	
			}
			return msg;
		}
	}
	
	private ArrayList getSearchSugegstionList(String url)
	{
		ArrayList rspData=null;
		String response=httpObj.getDataFromServer(url, false);
		// An empty reply gives null, and otherwise the result is whatever the parser returns.
		if(response=="" || response==null)
		{
			return null;
		}
		else
		{
			rspData=parserObj.parseSuggestionList(response);
		}
		return rspData;
	}


	private Object_Notification getNotifications(String url)
	{
		Object_Notification notfRsp=null;
		String rspData=httpObj.getDataFromServer(url, false);
	
		// An empty reply gives null, and otherwise the result is the parsed notification, which
		// may itself be null.
		if(rspData=="" || rspData==null)
		{
			return null;
		}
		else
		{
			notfRsp=parserObj.parseNotificationRsp(rspData);
			return notfRsp;
		}
	}

	/*
	 * Method for fetching next set of page results
	 */
	private Object fetchMoreVodsForSubcat(String url,int curVodLength,boolean tvShow)
	{
		// fetchCount is the number of items already on screen.
		int fetchCount=curVodLength;
		ArrayList<Object_data> output=new ArrayList<Object_data>(); //For temp Storage 
		if(url==null)
			return null;
		try
		{
			
			if(appData==null)
				return null;
			if(pagingObj==null)
			{
				pagingObj=new HashMap<String, Integer>();
			}
			
			int offset_index = pagingObj.get(url)==null? 0: pagingObj.get(url).intValue(); //Get last requested offset 
			
			// A cached list of exactly 20 items resets the offset. The first call with 20 cached
			// items requests "&start-index=1", and after it succeeds the next call requests 2.
			if(appData!=null && appData.get(url)!=null && ((ArrayList)appData.get(url)).size()==20)
				offset_index=0;
			offset_index++; //Increment for further new request
			// If url has no cached list, the clone below fails, the catch logs it, and the empty
			// output is returned.
			String reqUrl=url+"&start-index="+String.valueOf(offset_index); //Add offset to request URL
			
			/*
			 *  Keep the previously loaded VODs beyond the current length
			 */
			ArrayList<Object_data>similarData=(ArrayList<Object_data>)((ArrayList<Object_data>)appData.get(url)).clone(); //Clone ensures producing a copy of the array, without referencing live data from appData
			// Items already on screen are skipped. With curVodLength 10 and 25 cached items,
			// indices 10 to 24 are copied. A curVodLength of -1 or 0 copies nothing.
			if(fetchCount>0 && fetchCount<similarData.size())
			output.addAll(similarData.subList(fetchCount, similarData.size())); //appending data to output object
			/*
			 * Fetch next results
			 */
			Map params = new HashMap();
			// isDynamic 1 forces getChilds to fetch the paged URL. That single page is also cached
			// under reqUrl.
			params.put("isDynamic", 1);
			params.put("tvshowdata", tvShow);
			Object output2=getChilds(reqUrl,params);
			if(output2==null)
			{
				// On failure only the cached items beyond fetchCount are returned, and pagingObj
				// is not advanced.
				return output;
			}
			else
			{
				//Append output to original
				similarData.addAll((ArrayList) output2); //Adds new results in arraylist which is referenced by appData Map object
				// The extended copy replaces the cache entry, so later getChilds calls on url
				// return every page loaded so far.
				appData.put(url, similarData);
				//Keep recently watched data in a separate map
	
				if(url.contains("searchType=rid"))
					{
					// Recently watched lists are also kept aside for the VOD_DATA restore branch.
					recentwatchUrl=url;
					recentlyWatchedData.put(url, similarData);	
					}
	
	
				
				//Update pageIndex
				pagingObj.put(url, offset_index); //Reference updated to pagingObj map
				// The output is the unseen cached items plus the new page. With fetchCount 10, 25
				// cached items and a 20-item page, 35 items are returned and 45 are cached.
				output.addAll((ArrayList<Object_data>)output2);				
			}
		} catch (Exception e) {
			Utilities.logDebug(e.getMessage());
		}
		return output;
	}
	/**
	 * Removes every item titled "Recently Watched", ignoring case, from each cached list. The
	 * first exception, such as a null appData or an entry that is not an Object_data list, stops
	 * the pass silently and leaves later lists untouched.
	 */
	public void RemoveRecentlyWatchedRows()
	{
		try
		{
			for(Map.Entry<String, Object> e: appData.entrySet())
			{
				ArrayList<Object_data> tmpData=(ArrayList<Object_data>) e.getValue();
				if (!Utilities.checkEmptyorNullList(tmpData)) {
					
					
					Iterator<Object_data> tmpIt = tmpData.iterator();
					while (tmpIt.hasNext()) {
						Object_data elem = tmpIt.next();
						if (elem.title.equalsIgnoreCase("Recently Watched")) {
							tmpIt.remove();
						}
					}
		}
			
			
		}
		} catch (Exception e) {
			
		}
	}
	
	private Object getTrickPlay(String url){
		
		// The raw response is returned unchanged, including null or an empty string.
		return httpObj.getDataFromServer(url, false);		
	}
}
