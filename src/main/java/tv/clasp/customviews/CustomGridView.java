/*
 * Drives one category grid: it owns a ListView, builds a CustomGridAdapter for it, and passes the
 * header views it was given through to that adapter. setContent and refreshData request data from
 * GlobalObject.dataManagerObj with method code 0 or 27 and this object as listener, and
 * onTaskCompleted hands the result to initGrid. setContentData skips the request and calls
 * initGrid directly. The paired fields isDataRefreshed and prevGridState carry a focus position
 * across a rebuild, and initGrid uses them up once. setGridView must run before any method that
 * touches listViewObj.
 */
package tv.clasp.customviews;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tv.clasp.adapter.CustomGridAdapter;
import tv.clasp.constant.Constant;
import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.datamanager.DataManager;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.HomescreenActivity;
import tv.clasp.listeners.CaraouselEventHandler;
import tv.clasp.listeners.keypressEventListener;
import tv.clasp.util.FileWriter;
import tv.clasp.util.Utilities;

public class CustomGridView implements AsyncTaskListner {

	private Context actContext = null;
	private keypressEventListener listener;
	private CustomGridAdapter curAdapter = null;
	private Object_data catObj = null;
	private ArrayList<Object_data>	subCatList = null;
	private ListView listViewObj = null;
	/**
	 * Echoed as rootCatIdx in each request; a response carrying a different index is dropped as
	 * stale.
	 */
	private int curRootIdx = 0;
	private int curRowIdx = 0;
	/**
	 * When false, the key listener consumes every key. initGrid calls setFocus only if this is
	 * already true.
	 */
	private boolean hasFocus 	 = false;
	private boolean isShown 	 = true;
	private boolean  isTVSHOWFORMENU = false;
	private boolean  iscamefromSearch = false;



	/**
	 * Set together with prevGridState; initGrid resets it after one use.
	 */
	private boolean  isDataRefreshed= false;
	private Map prevGridState = null ;

	private ImageView headerImage;
	private ImageView overlay_alpha;
	private CustomTextView vodTitle;
	private LinearLayout ratingLayout;
	private CustomTextView agerating;
	private CustomTextView duration;
	private CustomTextView year;
	private CustomTextView voddescription;
	private RatingBar userRating;
	private LinearLayout headerContent;
	private ImageView option_icon;
	

	/**
	 * The constructor only stores views; listViewObj stays null until setGridView is called.
	 */
	public CustomGridView(ImageView headerImage, CustomTextView vodTitle, LinearLayout ratingLayout, CustomTextView agerating, CustomTextView duration, CustomTextView year, RatingBar userRating, CustomTextView voddescription, LinearLayout headerContent, ImageView overlay_alpha,ImageView option_icon) {
		this.headerImage= headerImage;
		this.overlay_alpha= overlay_alpha;
		this.vodTitle= vodTitle;
		this.ratingLayout= ratingLayout;
		this.agerating= agerating;
		this.duration= duration;
		this.year= year;
		this.userRating= userRating;
		this.voddescription= voddescription;
		this.headerContent= headerContent;
		this.option_icon = option_icon;
		
	}

	
	//loads the grid content from the category's url
	public void setContent(Object_data catObj, Context actContext, int rootIdx, boolean isTVSHOWFORMENU) {
		
		// The fields are assigned before the null check, so a null catObj still moves curRootIdx
		// and causes responses from older requests to be ignored.
		this.actContext = actContext;
		this.catObj		= catObj;
		this.curRootIdx	= rootIdx;
		this.isTVSHOWFORMENU = isTVSHOWFORMENU;
		
		if( this.catObj == null)
			return;

		// The old adapter is destroyed before a new request so that it does not keep running while
		// data loads.
		if(curAdapter!=null) {
			this.curAdapter.destroy();
			this.curAdapter = null;
		}
		
		show();

		String gridURI = this.catObj.url;
		
		// DataManager passes these params back as aditionalParams in onTaskCompleted.
		Map params = new HashMap();
		params.put("rootCatIdx", curRootIdx);
		// The match is exact and case-sensitive here, while refreshData ignores case: "TRUE" gives
		// 0 here but 1 there.
		if("true".equals(this.catObj.dynamic))
			params.put("isDynamic", 1);
		else params.put("isDynamic", 0);
		
		// The method code picks the branch in onTaskCompleted; only code 0 also writes the list to
		// a file.
		if(isTVSHOWFORMENU)
			GlobalObject.dataManagerObj.getData(gridURI, 27, this, params);
		else GlobalObject.dataManagerObj.getData(gridURI, 0, this, params);
		
		// Cleared so that the asynchronous result builds the grid without taking focus.
		this.hasFocus = false;
	}
	
	 //shows a grid from already received data
	public void setContentData(Object_data catObj, Context actContext, int rootIdx, ArrayList<Object_data> subCatList, boolean isTVSHOWFORMENU, boolean iscamefromSearch, int feedfocusIndex, Map prevFocusdData) {
		this.isTVSHOWFORMENU = isTVSHOWFORMENU;
		this.actContext = actContext;
		this.catObj		= null;
		this.curRootIdx	= rootIdx;
		this.iscamefromSearch = iscamefromSearch;
		
		if( subCatList == null)
			return;

		// The focus must be read before destroy() clears the adapter, or the position is lost.
		if(HomescreenActivity.refreshUI) {
			if(curAdapter!=null) {
				isDataRefreshed = true ;
				prevGridState = curAdapter.getCurrentFocusedPos();
			} 
		}
		
		if(curAdapter!=null) {
			this.curAdapter.destroy();
			this.curAdapter = null;
		}
		
		// Coming from search, focus returns to sub-category 0 at item feedfocusIndex, for example
		// {subCatIdx:0, vodIdx:4}.
		if(iscamefromSearch && !HomescreenActivity.refreshUI) {
			isDataRefreshed = true;
			Map prevData= new HashMap();
			prevData.put("subCatIdx", 0);
			prevData.put("vodIdx", feedfocusIndex);
			prevGridState = prevData;
		}
		// An explicit prevFocusdData overrides both focus sources above.
		if(prevFocusdData != null){
			isDataRefreshed = true;
			prevGridState = prevFocusdData;
		}
		
		initGrid(subCatList);
		
		// This is set after initGrid, so initGrid's own setFocus call sees the previous value of
		// hasFocus.
		this.hasFocus = true;
	}
	public void refreshData(final Object_data catObj, int feedType, boolean isTVSHOWFORMENU, Map prevLoadMapData) {

		Map analyticsMap = new HashMap();		
		analyticsMap.put("type", "reloadingGridScreen");		
		Utilities.logUserAction(null,analyticsMap);

		Map params = new HashMap();
		this.isTVSHOWFORMENU = isTVSHOWFORMENU;
		
		// catObj must be non-null; a null or mismatched dynamic value sends isDynamic 0.
		if(catObj.dynamic != null && catObj.dynamic.equalsIgnoreCase("true")) {
			params.put("isDynamic", 1);
		}
		else params.put("isDynamic", 0);

		// Marks the next initGrid as a rebuild, so it calls setFullScreen and restores any saved
		// focus.
		this.isDataRefreshed = true ;
		DataManager dataMangerObj  = GlobalObject.dataManagerObj;
		
		if(feedType == 0) {

			if(isTVSHOWFORMENU) {
				// For the TV-show menu, the caller's map is used only when no focus is already
				// pending. The shimmer is hidden once, because the flag is cleared first.
				if(prevLoadMapData != null){
					if( this.prevGridState == null) {
						this.prevGridState = prevLoadMapData ;
						if (GlobalObject.isShimmerOn) {
							GlobalObject.isShimmerOn = false ;
							((HomescreenActivity) actContext).hideShowShimmer(false, false, true, 1900);
						}

					}
				}
			}else {
				if(this.curAdapter!=null)
					this.prevGridState = this.curAdapter.getCurrentFocusedPos();
			}


			if(curAdapter!=null) {
				this.curAdapter.destroy();
				this.curAdapter = null;
			}
			show();

			params.put("rootCatIdx", curRootIdx);
			// This path keeps curRootIdx unchanged, so the response passes the stale check unless
			// the index moves before it arrives.
			dataMangerObj.getData(catObj.url, 0, this, params);
		} else {
			// Any exception is only logged, so the grid may be left with no adapter.
			try {

				if(this.curAdapter!=null) {
					this.prevGridState = this.curAdapter.getCurrentFocusedPos();
				}
				

				if(curAdapter!=null) {
					this.curAdapter.destroy();
					this.curAdapter = null;
				}
				show();
				params.put("rootCatIdx", curRootIdx);
				dataMangerObj.getData(catObj.url, 27, this, params);
			}catch(Exception e) {
				Utilities.logDebug(e.getMessage());
			}
		}
	}
	
	public void initGrid(ArrayList<Object_data> subCatList) {
		
		// This removes at most one entry, the last one whose title equals "general" in any case.
		// For titles [A, general, B, General], index 3 is removed. The caller's list is changed.
		this.curRowIdx 	= 0;

		if(this.subCatList != null)
			this.subCatList = null;

		if(!Utilities.checkEmptyorNullList(subCatList)) {
			for(int i = subCatList.size() - 1; i >= 0; i--) {
				if (subCatList.get(i).title.equalsIgnoreCase("general")) {
					subCatList.remove(i);
					break;
				}
			}
		}

		// The adapter gets its own copy, so later changes to the caller's list do not reach it.
		this.subCatList = new ArrayList<Object_data>();
		this.subCatList.clear();
		this.subCatList.addAll(subCatList);

		// With no items the method returns before creating an adapter, so curAdapter stays null
		// and setFocus returns false.
		if(this.subCatList.size() == 0) {
			((HomescreenActivity) actContext).hideShowShimmer(false, false, false,10);
			Utilities.showErrorMsg(0, actContext);
			return;
		}

		this.curAdapter = new CustomGridAdapter(actContext, this.subCatList, this.curRootIdx, this.listViewObj, this.isTVSHOWFORMENU,this.headerImage, this.vodTitle, this.ratingLayout, this.agerating, this.duration, this.year, this.userRating, this.voddescription, this.headerContent,overlay_alpha,this.iscamefromSearch, (CaraouselEventHandler) actContext,this.option_icon);
		this.listViewObj.setAdapter(this.curAdapter);
	
		
			
		// setFullScreen runs before setDataFocused; the saved state is cleared so that it applies
		// only once.
		if( this.isDataRefreshed ) {
			this.isDataRefreshed = false ;
			this.curAdapter.setFullScreen();
			if( this.prevGridState != null ) {
				this.curAdapter.setDataFocused(this.prevGridState);
				this.prevGridState =null;
			}	
		}

		if(this.isShown)
			this.listViewObj.setVisibility(View.VISIBLE);

		if(this.hasFocus)
			setFocus();
	}

	public void seletefirstitem() {
		try {
			if(this.curAdapter != null)
				this.curAdapter.selectfirstitem();
		}catch(Exception e) {
			Utilities.logDebug(e.getMessage());
		}
	}

	
	/**
	 * The list starts INVISIBLE with isShown true, so initGrid makes it visible only once an
	 * adapter exists.
	 */
	public void setGridView(ListView listViewObj) {
		
		this.listViewObj = listViewObj;
		this.listViewObj.setDividerHeight(0);
		this.listViewObj.setVisibility(View.INVISIBLE);
		isShown = true;
	}

	/**
	 * Returns false without changing hasFocus when no grid has been built.
	 */
	public boolean setFocus() {
		if(this.curAdapter == null)
			return false;

		this.hasFocus = true;
		this.listViewObj.requestFocus();
		
		this.curAdapter.setFocus();;
		
		return true;
	}
	
	public void showVideoPlaylist(Object dataObj, Map aditionalParams){ 
		try{
			if(this.curAdapter != null){
				this.curAdapter.showVideoData(dataObj, aditionalParams);
			}
		}catch(Exception e) {
			Utilities.logDebug(e.getMessage());
		}	
	}

	public void removeAllPlaybacks() {
		if(this.curAdapter != null){
			this.curAdapter.removeAll();
		}
	}

	/**
	 * The ListView loses focus even when there is no adapter.
	 */
	public void removeFocus() {
		
		this.hasFocus = false;
		
		if(this.curAdapter != null)
		this.curAdapter.removeFocus();
		
		this.listViewObj.clearFocus();
	}
	
	/**
	 * Hiding also drops focus; show() does not restore it.
	 */
	public void hide() {
		this.isShown  = false;
		this.hasFocus = false;
		this.listViewObj.setVisibility(View.GONE);
	}

	public void show() {
		this.isShown = true;
		this.listViewObj.setVisibility(View.VISIBLE);
	}
	public void updateGridPosition(int position) {
		if (this.curAdapter != null) {
			this.curAdapter.updateGridPositionOnPlayerExit(position);
		}
	}

	public void setEventListener(final keypressEventListener callback) {
		
		this.listener 	= callback;
		
		this.listViewObj.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				// Returning true consumes the key, so an unfocused grid blocks keys rather than
				// passing them on.
				if(hasFocus == false)
					return true;
				
				if(callback != null && curAdapter != null) {

					// The adapter gets the first chance to handle the key. If it returns false,
					// the callback decides. With no callback or adapter the key goes back to the
					// system.
					if(curAdapter.handleKeyPress(v, keyCode, event, callback) == false) {
						return callback.onGridKeyPress(v, keyCode, event);
					} 
				} else return false;
				
				return true;
			}
		});
	}

	@Override
	public void onTaskCompleted(int method, Object response_json, Object jsoupResponse, ViewGroup rootObj, Map aditionalParams) {
		
		
		switch(method) {
		
		case 0: {
			
			// A null response hides the shimmer and shows an error, and the existing grid is left
			// as it is.
			if(response_json == null ) {
				((HomescreenActivity) actContext).hideShowShimmer(false, false, false,10);
				Utilities.showErrorMsg(0, actContext);
				return;
			} else {
				Utilities.closeProgressDialog(actContext);
			}
			
			if(aditionalParams != null) {
				// Example: a request made at root 2 whose response arrives after setContent moved
				// to root 3 is discarded, since 2 != 3.
				int  rootIdx = (Integer) aditionalParams.get("rootCatIdx");
				if(rootIdx != this.curRootIdx)
					return;
			}

			ArrayList<Object_data> subCatList = ((ArrayList<Object_data>)(response_json));
			
			// The list is given to the writer before initGrid removes any "general" entry from it.
			new FileWriter((Activity) actContext, Constant.FILE_NEXTPLAYLISTDATA, subCatList).execute();
			initGrid(subCatList);
		}
		break;

		case 27: {
			
			if(response_json == null ) {
				((HomescreenActivity) actContext).hideShowShimmer(false, false, false,10);
				Utilities.showErrorMsg(0, actContext);
				return;
			} else {
				Utilities.closeProgressDialog(actContext);
			}
			
			if(aditionalParams != null) {
				int  rootIdx = (Integer) aditionalParams.get("rootCatIdx");
				if(rootIdx != this.curRootIdx)
					return;
			}

			ArrayList<Object_data> subCatList = ((ArrayList<Object_data>)(response_json));
			initGrid(subCatList);
		}
		break;
		
		default: break;
		}
	}
/**
 * Both the adapter and the listener always see the key; the adapter's result is ignored, and the
 * listener's result is returned.
 */
public boolean simulateBackPressed(int keyCode, KeyEvent event) {
		

		if(this.listener == null)
			return false;

		if(this.curAdapter == null)
			return false;
		
		this.hasFocus = true;
		this.curAdapter.handleKeyPress(null, keyCode, event, this.listener);
		return this.listener.onGridKeyPress(null, keyCode, event);
		
	}
	
//gives the focus back to the grid when coming from the carousel
	public boolean setFocusFromCarousel() {
		if(this.curAdapter == null)
			return false;

		this.hasFocus = true;
		this.listViewObj.requestFocus();
		
		this.curAdapter.setFocusFromCarousel();
		
		return true;
	}

	/**
	 * Does nothing when no grid has been built.
	 */
	public void removeFocusFirstItem() {
		if (this.curAdapter != null) {
			this.curAdapter.removeFirstItemFocus();
		}
	}

}
