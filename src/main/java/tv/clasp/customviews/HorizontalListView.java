/*
 * Drives a horizontal carousel that shows a fixed number of cell slots as a sliding window over a
 * longer data list. The focused item's data index is always stDataIdx + curUIIdx. The constructor
 * fixes the slot count. setScrollView builds placeholder cells and binds the container, adapter
 * and row id. update or setAdapter then records the data length and allocates childViews, which
 * updateListView needs before it draws anything. The navigate and setFocus methods move the window
 * or the focused slot, rebuild every cell through the adapter's getListCell, and report focus
 * changes, clicks and menu presses to the CustomGridViewEventListener with data indexes.
 */
package tv.clasp.customviews;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.listeners.CustomGridViewEventListener;
import tv.clasp.listeners.HorizontalListViewEventListener;
import tv.clasp.util.Utilities;

public class HorizontalListView {
	/**
	 * Number of slots to draw. update lowers it to the data length when there are fewer items and
	 * restores it from ORIG_MAX_UI_CHILDS otherwise.
	 */
	private int MAX_UI_CHILDS;
	private int ORIG_MAX_UI_CHILDS;
	/**
	 * Cell count used by the loops and the navigation limits; updateListView resets it to
	 * MAX_UI_CHILDS on every redraw.
	 */
	private int maxChild = 0;
	private int dataLength = 0;
	private int parentId = -1;
	/**
	 * Slot index of the focused cell within the visible window.
	 */
	private int curUIIdx = 0;
	/**
	 * Data index of the first visible cell.
	 */
	private int stDataIdx = 0;
	private boolean hasFocus = false;

	private Context actCtx = null;
	private LinearLayout scrollViewObj = null;
	private HorizontalScrollView listViewObj = null;
	private View[] childViews = null;
	private HorizontalListViewEventListener adapter = null;
	
	private CustomGridViewEventListener eventCallback = null;

	/**
	 * Sizes passed to getListCell; they stay 0 when no row-specific size applies.
	 */
	int rowItemWidth = 0;
	int rowItemHeight = 0;
	private int GRIDROW_COUNT;

	/**
	 * Chooses the slot count: 2 for the middle carousel, numofItem for a mixed-grid row off the
	 * home screen, and otherwise 7 for the flat-movie style and 4 for any other. The two size
	 * strings are only checked for null here and are not stored.
	 */
	public HorizontalListView(String rowItemWidth, String rowItemHeight, int numofItem,
							  boolean front_end_home, String style, boolean isMiddleCarousel) {
		if (!isMiddleCarousel) {
			if (GlobalObject.enableMixedGrid && rowItemHeight != null && rowItemWidth != null && !front_end_home) {
				MAX_UI_CHILDS = (int) numofItem;
				ORIG_MAX_UI_CHILDS = (int) numofItem;
				GRIDROW_COUNT = numofItem;
			} else if (GlobalObject.enableMixedGrid && rowItemHeight != null && rowItemWidth != null && front_end_home) {
				if (style.equalsIgnoreCase("flat-movie")) {
					MAX_UI_CHILDS = 7;
					ORIG_MAX_UI_CHILDS = 7;
					GRIDROW_COUNT = 7;
				} else {
					MAX_UI_CHILDS = 4;
					ORIG_MAX_UI_CHILDS = 4;
					GRIDROW_COUNT = 4;
				}
			} else if (GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")) {
				MAX_UI_CHILDS = 7;
				ORIG_MAX_UI_CHILDS = 7;
				GRIDROW_COUNT = 7;
			} else {
				MAX_UI_CHILDS = 4;
				ORIG_MAX_UI_CHILDS = 4;
				GRIDROW_COUNT = 4;
			}
		} else {
			MAX_UI_CHILDS = 2;
			ORIG_MAX_UI_CHILDS = 2;
			GRIDROW_COUNT = 2;
		}
	}

	public void setScrollView(int parentId, HorizontalListViewEventListener adapter, int maxChild, HorizontalScrollView listViewObj, Context actCtx, LinearLayout linearLayout, Object_data data, boolean isMiddleCarousel) {
		if (!isMiddleCarousel) {
			if (GlobalObject.enableMixedGrid && Utilities.checknotnullandBlank(data.rowStyle)
					&& Utilities.checknotnullandBlank(data.row_item_width) && Utilities.checknotnullandBlank(data.row_item_height)) {
				if (data.rowStyle.equalsIgnoreCase("flat-movie")) {
					// Shrinks the row's configured size slightly: a width of 300 gives 295 (300 ×
					// 0.985) for flat-movie and 294 (300 × 0.98) otherwise.
					rowItemWidth = (int) (Integer.valueOf(data.row_item_width) * 0.985);
					rowItemHeight = (int) (Integer.valueOf(data.row_item_height) * 0.985);
				} else {
					rowItemWidth = (int) (Integer.valueOf(data.row_item_width) * 0.98);
					rowItemHeight = (int) (Integer.valueOf(data.row_item_height) * 0.98);
				}
			} else {
				rowItemWidth = 0;
				rowItemHeight = 0;
			}
		} else {
			rowItemWidth = (int) actCtx.getResources().getDimension(R.dimen.midcarousel_vodImg_width);
			rowItemHeight = (int) actCtx.getResources().getDimension(R.dimen.midcarousel_vodImg_height);
		}
		
		// Inserts one placeholder cell per slot at position i. Each is a RelativeLayout with a
		// right gap of 13 (middle carousel) or 10, holding a default image. A failure is logged
		// and the loop goes on to the next slot.
		for (int i = 0; i < MAX_UI_CHILDS; i++) {
			try {
				RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout imagelayout = new RelativeLayout(actCtx);
				if (isMiddleCarousel) {
					imagelayout.setId(R.id.midcarousel_layout);
					buttonParams.setMargins(0, 0, 13, 0);
				} else {
					imagelayout.setId(R.id.imagelayout);
					buttonParams.setMargins(0, 0, 10, 0);
				}
				imagelayout.setLayoutParams(buttonParams);
				ImageView trackChildImage = new ImageView(actCtx);

				if (isMiddleCarousel) {
					trackChildImage.setMaxHeight((int) actCtx.getResources().getDimension(R.dimen.midcarousel_vodImg_height));
					trackChildImage.setMaxWidth((int) actCtx.getResources().getDimension(R.dimen.midcarousel_vodImg_width));
					trackChildImage.setImageResource(R.drawable.defaulticon_landscape_big);
				} else if (GlobalObject.enableMixedGrid && data.row_item_width != null && data.row_item_height != null) {
					
					trackChildImage.setMaxHeight(rowItemHeight);
					trackChildImage.setMaxWidth(rowItemWidth);
					// Rows wider than they are tall get the landscape placeholder; all others get
					// the portrait one.
					if(rowItemWidth>rowItemHeight)
						trackChildImage.setImageResource(R.drawable.defaulticon_landscape);
					else
						trackChildImage.setImageResource(R.drawable.defaulticon_portrait);
				} else if (GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")) {
					trackChildImage.setMaxHeight((int)actCtx.getResources().getDimension(R.dimen.vodImg_height));
					trackChildImage.setMaxWidth((int) actCtx.getResources().getDimension(R.dimen.vodImg_width));
					trackChildImage.setImageResource(R.drawable.defaulticon_portrait);
				} else {
					trackChildImage.setMaxHeight((int) actCtx.getResources().getDimension(R.dimen.vodImg_height_landscape));
					trackChildImage.setMaxWidth((int) actCtx.getResources().getDimension(R.dimen.vodImg_width_landscape));
					trackChildImage.setImageResource(R.drawable.defaulticon_landscape);
				}
				trackChildImage.setScaleType(ImageView.ScaleType.FIT_XY);
				imagelayout.addView(trackChildImage);
				linearLayout.addView(imagelayout, i);
			} catch (Exception e) {
				Utilities.logDebug(e.getMessage());
			}
		}

		this.listViewObj = listViewObj;
		dataLength = 0;
		// reset clears cells from the previously bound container and nulls the adapter. It must
		// run before scrollViewObj and adapter are assigned below, or the new adapter would be
		// lost.
		reset();
		this.actCtx = actCtx;
		scrollViewObj = null;
		// Cells are drawn into the first child of the scroll view.
		scrollViewObj = (LinearLayout)this.listViewObj.getChildAt(0);
		this.parentId = parentId;
		this.maxChild = maxChild;
		this.adapter = adapter;
	}

	/**
	 * Returns to an empty, unbound state; until update or setAdapter allocates childViews again,
	 * updateListView draws nothing.
	 */
	public void reset() {
		if(scrollViewObj!=null) {
			scrollViewObj.removeAllViews();
		}
		adapter = null;
		childViews = null;
		dataLength = 0;
		curUIIdx = 0;
		stDataIdx = 0;
	}

	/**
	 * Caps the slot count at the data length, so 7 slots with 3 items gives 3, or restores the
	 * original count when there is enough data. It then allocates one null entry per slot for
	 * getListCell.
	 */
	public void update(int dataLength) {
		this.dataLength = dataLength;
		if (dataLength < ORIG_MAX_UI_CHILDS) {
			MAX_UI_CHILDS = dataLength;
			maxChild = dataLength;
		} else {
			MAX_UI_CHILDS = ORIG_MAX_UI_CHILDS;
			maxChild = MAX_UI_CHILDS;
		}
		childViews = null;
		childViews = new View[maxChild];
		for (int i = 0; i < maxChild; i++)
			childViews[i] = null;
	}

	/**
	 * Draws the window with focus on before reporting the focused slot, so the callback receives
	 * the freshly built cell.
	 */
	public void setFocus(int typ) {
		hasFocus = true;
		updateListView(typ);
		updateListFocus(-1,curUIIdx);
	}

	public void removeFocus(int typ) {
		hasFocus = false;
		updateListView(typ);
		updateListFocus(curUIIdx,-1);
	}

	/**
	 * Keeps the current slot when the item can be shown there without running past the end.
	 * Otherwise it pins the window to the last page: 10 items, 4 slots and item 8 give stDataIdx 6
	 * and slot 2.
	 */
	public void setFocusAt(int itmIdx, int typ) {
		try{
			if(itmIdx<=(dataLength-maxChild)) {
				stDataIdx = itmIdx-curUIIdx;
				// A negative stDataIdx means the window starts at 0 with focus on itmIdx.
				if(stDataIdx<0) {
					stDataIdx = 0;
					curUIIdx = itmIdx;
				}
			}else if(itmIdx>(dataLength-maxChild)) {
				stDataIdx = dataLength-maxChild;
				curUIIdx = itmIdx-stDataIdx;
			}
			hasFocus = true;
			updateListView(typ);
			updateListFocus(-1,curUIIdx);
		}catch (Exception e){
			Utilities.logDebug(e.getMessage().toString());
		}
	}
	
	public boolean navigateRight(int typ) {
		int oldidx = curUIIdx;

		// With 4 slots the focus walks to slot 1 (maxChild/2 − 1), then the window scrolls. Once
		// stDataIdx reaches dataLength − maxChild, the focus walks on to the last slot. For
		// example, 10 items end at stDataIdx 6, slot 3, and further presses change nothing.
		if (curUIIdx < Math.round(maxChild/2)-1) {
			curUIIdx += 1;
		} else {
			if ((stDataIdx >= (dataLength- maxChild)) && (curUIIdx + stDataIdx < dataLength - 1)) {
				curUIIdx += 1;
			} else if (stDataIdx < dataLength- maxChild) {
				stDataIdx += 1;
			}
		}
		if (curUIIdx < dataLength) {
			updateListView(typ);
			if( hasFocus )
				updateListFocus(oldidx,curUIIdx);
		}	
		// Gives Android view focus to the last slot when the window's right edge is reached.
		if(curUIIdx==(maxChild-1)){
			scrollViewObj.getChildAt(curUIIdx).requestFocus();
		}
		// Returns true even when nothing moved.
		return true;
	}
	
	/**
	 * Jumps to item 0, and redraws only when there are at least two items.
	 */
	public boolean navigateLefttoFirstitem(int typ){
		int oldidx = curUIIdx;
		curUIIdx = 0;
		stDataIdx = 0;
		
		if (dataLength-1 > 0) {
			updateListView(typ);
			if( hasFocus )
				updateListFocus(oldidx,curUIIdx);
		}
		return true;
	}

	public boolean navigateLeft(int typ) {
		int oldidx = curUIIdx;

		// Moving left, the focus walks back to slot maxChild/2 (2 with 4 slots), then the window
		// scrolls back to 0, then the focus walks to slot 0. Only at slot 0 of a window starting
		// at 0 does it return false without redrawing, so the caller can handle the key.
		if (curUIIdx > Math.round(maxChild/2)) {
			curUIIdx -= 1;
		} else {
			if (stDataIdx == 0 && curUIIdx > 0) {
				curUIIdx -= 1;
			} else if (stDataIdx > 0) {
				stDataIdx -= 1;
			} else if(stDataIdx == 0 && curUIIdx == 0){
				return false;
			}
		}
		if (curUIIdx < dataLength-1) {
			updateListView(typ);
			if( hasFocus )
				updateListFocus(oldidx,curUIIdx);
		}
		if(curUIIdx==0){
			scrollViewObj.getChildAt(curUIIdx).requestFocus();
		}
		return true;
	}

	/**
	 * Reports the focused cell together with its data index, stDataIdx + curUIIdx.
	 */
	public void onItemClicked() {
		if(eventCallback != null){
			eventCallback.onCellClicked((RelativeLayout)scrollViewObj.getChildAt(curUIIdx), parentId, stDataIdx+curUIIdx);
		}
	}
	
	public void onitemMenuclick() {
		if(eventCallback != null){
			eventCallback.onCellMenu((RelativeLayout)scrollViewObj.getChildAt(curUIIdx), parentId, stDataIdx+curUIIdx);
		}
	}

	/**
	 * Unlike update, this keeps MAX_UI_CHILDS when the data is long and sizes childViews to the
	 * full data length. The window restarts at item 0 and is drawn at once.
	 */
	public void setAdapter(int dataLength, int typ) {
		this.dataLength = dataLength;
		if (dataLength < MAX_UI_CHILDS) {
			MAX_UI_CHILDS = dataLength;
			maxChild = dataLength;
		} else {
			maxChild = dataLength;
		}
		childViews = new View[maxChild];
		for (int i = 0; i < maxChild; i++)
			childViews[i] = null;

		curUIIdx = 0;
		stDataIdx = 0;

		updateListView(typ);
	}

	/**
	 * Rebuilds every visible cell from the adapter, starting at stDataIdx. Any exception,
	 * including one thrown by the adapter, is logged and leaves the row as far as it got.
	 */
	public void updateListView(int typ) {
		try {
			if (childViews == null)
				return;
			if (stDataIdx < 0)
				stDataIdx = 0;
			int cellDataIdx = stDataIdx;

			if (scrollViewObj != null) {
				scrollViewObj.removeAllViews();
			}

			// Step the window back by one when it would run past the end of the data
			if (!hasFocus || (dataLength < (MAX_UI_CHILDS - 1) || dataLength <= (GRIDROW_COUNT - 1))) {
				if (dataLength == ORIG_MAX_UI_CHILDS)
					maxChild = MAX_UI_CHILDS;
				else if ((cellDataIdx + MAX_UI_CHILDS) > dataLength) {
					maxChild = MAX_UI_CHILDS;
					cellDataIdx = --stDataIdx;
				} else
					maxChild = MAX_UI_CHILDS;
			} else
				maxChild = MAX_UI_CHILDS;

			for (int i = 0; i < maxChild; i++) {
				// Each cell is requested with its data index and the stored row sizes.
				View uichild = adapter.getListCell(cellDataIdx, childViews[i], parentId, typ, rowItemWidth, rowItemHeight);
				scrollViewObj.addView(uichild);
				cellDataIdx++;
			}
		}catch (Exception e){
			Utilities.logDebug(e.getMessage());
		}
	}
	
	
	
	public void setEventCallback(CustomGridViewEventListener eventCallback){
		this.eventCallback = eventCallback;
	}
	
	/**
	 * Pass −1 to skip either side. Indexes are slots, converted to data indexes with the current
	 * stDataIdx. The views are read after the redraw, so the removed-focus view is the new cell at
	 * the old slot.
	 */
	public void updateListFocus(int oldIndex, int newIndex) {
		if(eventCallback != null){
			if(oldIndex!= -1)
				eventCallback.onCellFocusRemoved((RelativeLayout)scrollViewObj.getChildAt(oldIndex), parentId, oldIndex+stDataIdx);
			
			if(newIndex!= -1)
				eventCallback.onCellFocused((RelativeLayout)scrollViewObj.getChildAt(newIndex), parentId, newIndex+stDataIdx);
		}
	}

	/**
	 * Hides the row (GONE); does nothing before setScrollView binds listViewObj.
	 */
	public void setVisibility() {
		if (listViewObj != null) {
			listViewObj.setVisibility(HorizontalScrollView.GONE);
		}
	}
	public HorizontalListView HorizontalListView() {
		return this;
	}
}
