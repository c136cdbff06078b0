/*
 * Holds app-wide mutable state for the select screen and the first-level menu: three lists of
 * Object_data, style strings, flags and a row count, all static so any class can read or overwrite
 * them. Nothing in this class fills the fields, so readers see the defaults until other code sets
 * them.
 */
package tv.clasp.constant;

import java.util.ArrayList;

import tv.clasp.dto.Object_data;

public class CommonVariable {
	/**
	 * The lists are allocated at class load, so readers get an empty list rather than null unless
	 * some code reassigns the field.
	 */
	public static ArrayList<Object_data> selectScreeList = new ArrayList<Object_data>();	
	public static ArrayList<Object_data> selectScreeRowFirst = new ArrayList<Object_data>();
	public static ArrayList<Object_data> selectScreeRowSecond = new ArrayList<Object_data>();	
	public static String SELECTSCREE_SCREENBGCOLOR = "";
	public static String SELECTSCREE_FONTCOLOR = "";
	public static String SELECTSCREE_TEXTSIZE = "";
	public static String SELECTSCREE_TEXTFOCUSCOLOR = "";
	public static boolean displaySelectScreen = false;
	public static String SELECTSCREE_PROMOTEXT = "";
	public static String SELECTSCREE_OPTIMGW = "";
	public static String SELECTSCREE_OPTIMGH = "";
	public static String SELECTSCREE_PROMODESC = "";
	public static String SELECTSCREE_SKIPIMG = "";
	public static String SELECTSCREE_LIVETVIMG = "";
	public static String SELECTSCREEN_LIVETVFEED = "";
	public static boolean ENABLEAUTOPLAY_LIVETV = false ;
	public static String SCROLL_IMG_LEFT = "";
	public static String SCROLL_IMG_RIGHT = "";
	public static String BACKGROUND_IMAGE = "";
	/**
	 * Defaults to one row until overwritten.
	 */
	public static int NO_OF_ROW = 1;
	public static String SELECTSCREE_SKIPIMG_SELECT = "";
	public static String SELECTSCREE_LIVETVIMG_SELECT = "";
	public static String L1_TEXTFOCUS_COLOR = "";
	public static String L1_BG_COLOR = "";
	public static String L1_TEXT_COLOR = "";
	public static String L1_BG_IMAGE = "";
	public static String L1_OPTION_ICON = "";
	public static String L1_OPTION_ICON_SELECT = "";
	public static String SEARCH_BG_COLOR = "";
	

	/**
	 * This is the only string here with a non-empty default, so grid focus has a colour even if
	 * nothing sets it.
	 */
	public static String GRID_FOCUS_COLOR = "#FFFFFF";
	public static String PLAY_FOCUS_COLOR = "";

}
