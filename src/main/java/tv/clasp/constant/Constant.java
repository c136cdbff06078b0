/*
 * Holds shared keys and tuning numbers: preference and file names, launch-source tags, deep-link
 * keys, timing values in milliseconds, and grid and row layout counts. Most members are
 * compile-time finals. The two image URLs, ADS_PREFETTCHING_TIME, amznregion and amznbrmId are
 * plain statics; the first three are built from GlobalObject values when this class is first
 * loaded.
 */
package tv.clasp.constant;

import tv.clasp.firetv.GlobalObject;

public class Constant {
	  /**
	   * Evaluated once, when Constant is first loaded, so the result of GlobalObject.host at that
	   * moment is kept even if its inputs change later.
	   */
	  public  static String NOCONTENT_URL = GlobalObject.host("http://static.media.example") + "/files/images/iptv/nocontent.png";
	  public  static String NOCONTENT_URL_LANDSCAPE = GlobalObject.host("http://static.media.example") + "/files/images/iptv/nocontentAndroid.png";
	
	public static final int AD_REQUESTBRREAK = 5 ;
	
	/**
	 * Keys for stored preferences; the string values are the storage names, so changing one loses
	 * access to data saved under the old name.
	 */
	public static final String BOOKMARK_PREFERENCE = "bookmark_preference";
	public static final String TIME_RECOMMENDATION = "time_recommendation";
	public static final String TIME_PREFERENCE = "time_preference";
	
	public  static final String KVPS = "kvpsdata";
	public  static final String KVPSLIST = "kvpslist";
	public  static final String ADS_PREFERENCE = "ads_preference";
	
	/**
	 * File name keys; CustomGridView writes each freshly fetched grid list under
	 * FILE_NEXTPLAYLISTDATA.
	 */
	public  static final String FILE_NEXTPLAYLISTDATA_ROW = "file_nextplaylistdatarow";
	public  static final String FILE_NEXTPLAYLISTDATA = "file_nextplaylistdata";
	
	public  static final String FILE_PLAYLIST_ROW = "file_playlist_row";
	public  static final String FILE_REOMMENDED_ROW = "file_reommended_row";

	
	public static final int FETCHDATA_BEFORE = 12 ;
	
	public  static final int ADPLAYTIMEDIFFERENCE = 120 ;
	
	/**
	 * Read once at class load from GlobalObject.midrollsize, for example a midrollsize of 3 gives
	 * 3 * 12 = 36. A later change to midrollsize does not update this value.
	 */
	public static int ADS_PREFETTCHING_TIME = GlobalObject.midrollsize*FETCHDATA_BEFORE;
	
	public final static String FIRSTAD_PLAY = "firstad_play";
	public final static String FIRSTAD_PLAY_MIDROLL = "firstad_play_midroll";

	

	public static final String RESUMEVIDEO_LIST = "resume_video_list";
	public static final String RESUMEVIDEO_LIST_NODES = "resume_video_list_nodes";
	public static final String RESUMEVIDEO_NODES = "resume_video_nodes"; 
	/**
	 * Launch-source tags: the string values, not the field names, are the values that get compared
	 * or reported.
	 */
	public static final String APP__LAUNCHFRROMAPP = "App-UserInactivity";
	public static final String APP__LAUNCHFRROMFEED = "hs-search";
	public static final String APP__LAUNCHFRROMHOME = "homescreen";
	public static final String APP__LAUNCHFRROMPRMOTION = "ad";
	public static final String APP__LAUNCHFRROM__RECOMMENDEDROW = "recommendationbytheapp";
	
	/**
	 * Upper bound on the number of resume entries, given as a count of videos.
	 */
	public static final int MAX_RESUMEVIDEO = 100 ;
	
	
	public static final String CLOSECAPTION = "closecaption";
	public static final String CLOSECAPTION_ONOFF = "closecaption_onoff";
	public static final String CLOSECAPTION_ONOFF_SETTINGALERT = "closecaption_onoff_settingalert";
	
	/**
	 * 1000 * 60 * 60 * 8 = 28,800,000 ms, which is eight hours; the value still fits in an int.
	 */
	public static final int CARAOUSELTIME = (1000 * 60 * 60 * 8 ) ;
	/**
	 * 1000 * 60 * 60 * 7 = 25,200,000 ms, which is seven hours, one hour less than CARAOUSELTIME.
	 */
	public static final int INACTIVITYTIME = (1000 * 60 * 60 * 7 ) ;
	public static final int TRICKPLAY_PARSING = 500;
	
	/**
	 * The first group gives keys and the *VALUVE / *Value group gives keys for the matching
	 * values, so each flag key pairs with a value key.
	 */
	public static final String ALEXA_OPENDEEPLINK_ID_HOME = "alexa_openDeeplink_id_home";
	public static final String ALEXA_OPENDEEPLINK_ID = "alexa_openDeeplink_id";
	public static final String ALEXA_CLICKED = "alexa";
	public static final String ALEXA_CLICKED_CAROUSELBACKCATEGORY = "alexa_carouselbackcategory";
	public static final String ALEXA_CLICKED_TRICKPLAY = "alexa_trickplay";
	public static final String ALEXA_CLICKED_ROWSTYLE = "alexa_rowstyle";
	public static final String ALEXA_CLICKED_DYNID = "alexa_dynid";
	public static final String ALEXA_CLICKED_HOME = "alexa_home";
	
	public static final String ALEXA_CLICKED_VALUVE_HOME = "alexa_clicked_value_home";	
	public static final String ALEXA_CLICKED_VALUVE = "alexa_clicked_value";
	public static final String ALEXA_CLICKED_CAROUSELBACKCATEGORY_Value = "alexa_clicked_carouselbackcategory_value";
	public static final String ALEXA_CLICKED_TRICKPLAYVALUE = "alexa_clicked_trickplay_value";
	public static final String ALEXA_CLICKED_ROWSTYLEVALUE = "alexa_clicked_rowstyle_value";
	public static final String ALEXA_CLICKED_DYNIDVALUE = "alexa_clicked_dynid_value";
	

	
	public static final int standardportraitExtrawidth = 338;
	public static final int standardlandscapeExtrawidth = 280;
	
	/**
	 * Item and row counts used for grid layout, split by orientation and row style.
	 */
	public static final int horizontalNumberRowItemCount = 3;
	public static final int verticalNumberRowItemCount = 5;
	public static final int GRIDROW_COUNT_VERTICAL = 7;
	public static final int GRIDROW_COUNT_LANDSCAPE = 4;
	public static final int GRIDROW_COUNT_MIDCAROUSEL = 2;
	
	/**
	 * Maximum text line counts per item style.
	 */
	public static final int MAXLINES_LANDSCAPE_ITEM = 4;
	public static final int MAXLINES_CHANNEL_ITEM = 7;
	public static final int MAXLINES_VERTICAL_ITEM = 4;
	public static final int MAXLINES_TVSHOW_ITEM = 7;
	

	/**
	 * 30000 ms, which is thirty seconds.
	 */
	public static final int MIDCAROUSEL_VIDEOPLAY_DURATION = 30000; 


	/**
	 * These two are not final, so any code may reassign them at runtime.
	 */
	public static String amznregion = "amznregion";
	public static  String amznbrmId = "amznbrmId";

}
