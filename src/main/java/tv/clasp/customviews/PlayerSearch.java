/*
 * Drives an on-screen search panel worked with a remote's arrow keys: an 8-row, 6-column key grid,
 * a text field and a suggestions list. Arrow keys move a highlight view placed by computed
 * margins, and select keys edit the text field; every text change requests suggestions (request
 * type 18), which come back through onTaskCompleted into the list. A search request (type 4)
 * starts from the Search key or a chosen suggestion, and its results are either wrapped for the
 * home screen callback or handed to the player menu, depending on the caller given to show. Grid
 * keys are acted on only after setFocus sets isFocused, and the static curFocus records whether
 * the grid or the list has focus. Leaving the panel is reported to the callback with type 25.
 */
package tv.clasp.customviews;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.HomescreenActivity;
import tv.clasp.firetv.MediaPlayerActivity;
import tv.clasp.firetv.R;
import tv.clasp.util.Utilities;

/**
 * Acts as the listener for its own data requests, so suggestion and search replies both arrive in
 * onTaskCompleted, told apart by request type.
 */
public class PlayerSearch implements AsyncTaskListner, AdapterView.OnItemClickListener {
	Activity actRef;
	/**
	 * Static, so the last search URL is shared by every instance and is read back in
	 * onTaskCompleted as the url of the results entry.
	 */
	public static String searchUrl = "";
	private PlayerSearch selfObj;
	private boolean isFocused = false;
	private boolean isKeyBoardVisible = false;
	private String searchStr = "";
	/**
	 * curFocus holds either KEYBOARD (0) or SUGGESTIONS (1); being static, it is shared by all
	 * instances.
	 */
	public static int SUGGESTIONS = 1; 
	public static int curFocus;
	private int suggCount = -0;
	private boolean disableDownKey = false; 
	/**
	 * Set by show to GlobalObject.HOME or GlobalObject.PLAYER; while it is still -1, back keys on
	 * the grid return 0 without acting on the panel.
	 */
	private int caller = -1;
	/**
	 * Width of one letter key, read before updateKeyboardFocus overwrites the highlight's width;
	 * the wider keys on rows 6 and 7 are derived from it.
	 */
	private int origWidth = 0;
	
	private EditText searchView = null;
	private ListView suggestionObj = null;
	private ArrayAdapter<String> listAdapter = null;
	private AsyncTaskListner callback;
	
	/**
	 * Focus value for the grid, compared with curFocus.
	 */
	private int KEYBOARD = 0;
	/**
	 * Row (0 to 7) and column (0 to 5) of the highlighted key, used directly as indexes into keys.
	 */
	private int curKeyFocusRow = 0;
	private int curKeyFocusCol = 0;
	/**
	 * Key labels by row and column; rows 6 and 7 repeat one label across columns so each wide key
	 * covers two or three grid columns.
	 */
	private ArrayList<ArrayList<String>> keys = null; 

	
	
	public PlayerSearch(Activity actRef, AsyncTaskListner callback) {
		this.actRef = actRef;
		selfObj = this;
		this.callback = callback;
		
		LinearLayout keyboardFocusLayout = (LinearLayout)actRef.findViewById(R.id.keyboardFocus);
		// Captured here because updateKeyboardFocus later sets this layout's width to the current
		// key's width.
		origWidth = keyboardFocusLayout.getLayoutParams().width;
		
		actRef.getBaseContext();
		SearchManager searchManager = (SearchManager) actRef.getSystemService(Context.SEARCH_SERVICE);
		searchView = (android.widget.EditText) actRef.findViewById(R.id.searchWidget);
		
		suggestionObj = (ListView) actRef.findViewById(R.id.suggetions);
		suggestionObj.setOnItemClickListener(PlayerSearch.this);
		clearSuggestions();
		
		
		
		// init keyboard
		initKeyboard();
		
		// set focus to keyboard
		this.actRef.findViewById(R.id.searchKeyboard).setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// Grid gaining focus drops the list's focus and shows the highlight; losing it hides
			// the highlight and blanks its label.
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					suggestionObj.clearFocus();
					setFocusOnKeyboard();
					
				}
				else{
					clearKeyboardFocus();
				}
			}
		});
		
		// suggestion event handlers
		suggestionObj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// The list shows the focus colour as its selector only while it holds focus.
					suggestionObj.setSelector(R.color.focusColor);
				}
				else{
					suggestionObj.setSelector(android.R.color.transparent);
				}
			}
		});
		
		suggestionObj.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				if(event.getAction()==KeyEvent.ACTION_DOWN){
	            	switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
						// The selected suggestion's text becomes the query; returning false still
						// lets the list process the press.
						if(curFocus==SUGGESTIONS){
							searchStr = (String) listAdapter.getItem(suggestionObj.getSelectedItemPosition());
							performSearch();
						}
						return false;
					case KeyEvent.KEYCODE_DPAD_UP:
						// Consuming UP on the first item keeps focus from leaving the list upward.
						if(suggestionObj.getSelectedItemPosition()==0 ){
							return true;
						}
						return false;
					case KeyEvent.KEYCODE_BACK:
					case KeyEvent.KEYCODE_BUTTON_B:
					case KeyEvent.KEYCODE_B:	
					case KeyEvent.KEYCODE_ESCAPE:
						// From home, the callback is told (type 25) and the panel hidden; from the
						// player, only focus is dropped and the panel stays shown.
						if(PlayerSearch.this.caller==GlobalObject.HOME){
							if(callback!=null)
								callback.onTaskCompleted(25, null, null, null, null);
							hide();
							return true;
						}
						if(PlayerSearch.this.caller==GlobalObject.PLAYER){
							removeFocus();
							if(callback!=null)
								callback.onTaskCompleted(25, null, null, null, null);
							return true;
						}
						return false;
					default:
						return false;
						
					}
	            }
	        
				return false;
			}
		});
			
		// updateFocus does nothing at this point because isFocused is still false.
		curFocus = KEYBOARD;
		updateFocus();
	
		// Search keyboard event handlers
		this.actRef.findViewById(R.id.searchKeyboard).setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View sender, int keyCode, KeyEvent event) {
				if(event.getAction()==KeyEvent.ACTION_DOWN){
			        // Maps handleKeyPress codes to whether the event is consumed; code 2 reports
			        // leaving but leaves the panel visible, while code 3 also hides it.
			        switch(handleKeyPress(keyCode, event)){
			        	case 0: // key handled
			        		return true;
			        	case 1: // key not handled
			        		return false;
			        	case 2: // hide search and load previous screen without anything selected
			        		callback.onTaskCompleted(25, null, null, null, null);
			        		return true;
			        	case 3: // hide search and load previous screen 
			        		if(callback!=null)
								callback.onTaskCompleted(25, null, null, null, null);
			        		hide();
			        		return true;
			        }
		
				}
				return false;
			}
		});
		
		
		// fetch suggestions for the typed text
		searchView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				// Fires for every change, including text set by grid keys and by Clear; only
				// spaces are escaped in the query.
				searchStr = text.toString();
				String suggestionURL = GlobalObject.SUGGESTION_URL + text;					
				suggestionURL = suggestionURL.replace(" ", "%20");
				// Type 18 marks the reply as suggestions in onTaskCompleted.
				GlobalObject.dataManagerObj.getData(suggestionURL, 18, selfObj);
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count,
					int after) {				
				
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				
			}
			
		});
			
		// Seeds the query from the global search text and requests its suggestions, so the list
		// starts out for that text.
		searchStr = GlobalObject.searchStr;
		String suggestionURL = GlobalObject.SUGGESTION_URL + GlobalObject.searchStr;					
		suggestionURL = suggestionURL.replace(" ", "%20");
		GlobalObject.dataManagerObj.getData(suggestionURL, 18, selfObj);
	}
	
	
	/**
	 * Moves Android focus to the area named by curFocus, but only while the panel is focused.
	 */
	private void updateFocus(){
		if(isFocused){
			if(curFocus==KEYBOARD){
				suggestionObj.clearFocus();				
				actRef.findViewById(R.id.searchKeyboard).requestFocus();				
			}
			else if(curFocus==SUGGESTIONS){
				actRef.findViewById(R.id.searchKeyboard).clearFocus();
				suggestionObj.requestFocus();
				
			}
		}
	}
	
	/**
	 * With isFocused false, handleKeyPress returns 1 for down, right, up and select keys.
	 */
	public void removeFocus(){
		isFocused = false;
		suggestionObj.clearFocus();
		clearKeyboardFocus();
	}
	
	/**
	 * Starts keyboard control on the top-left key.
	 */
	public void setFocus(){
		isFocused = true;
		
		curFocus = KEYBOARD;
		updateFocus();
		
		curKeyFocusCol = 0;
		curKeyFocusRow = 0;
		setFocusOnKeyboard();
	}
	
	/**
	 * Unlike updateFocus, this does not check isFocused before requesting focus.
	 */
	private void setFocusOnKeyboard(){
		curFocus = KEYBOARD;
		updateKeyboardFocus();
		actRef.findViewById(R.id.keyboardFocus).setVisibility(View.VISIBLE);
		actRef.findViewById(R.id.searchKeyboard).requestFocus();
	}
	
	/**
	 * Shows the panel but leaves it unfocused, so grid keys wait for setFocus; also logs a search
	 * user action.
	 */
	public void show(AsyncTaskListner callback, int caller){
		this.callback = callback;
		this.caller = caller;
		actRef.findViewById(R.id.searchSec).setVisibility(View.VISIBLE);
		removeFocus();
		Map<String, Object> options = new HashMap<String, Object>();
		options.put("type", "search");
		Utilities.logUserAction(null, options);
	}
	
	public void hide(){
		removeFocus();
		actRef.findViewById(R.id.searchSec).setVisibility(View.GONE);
		
	}
	
	/**
	 * A zero suggCount stops RIGHT from moving focus into the list.
	 */
	public void clearSuggestions(){
		suggestionObj.setAdapter(null);
		suggCount = 0;
	}
	
	private void clearKeyboardFocus(){
		TextView keyboardFocusText = (TextView)actRef.findViewById(R.id.keyboardFocusText);
		keyboardFocusText.setText("");
		actRef.findViewById(R.id.keyboardFocus).setVisibility(View.GONE);
		actRef.findViewById(R.id.searchKeyboard).clearFocus();
	}
	
	/**
	 * Places the highlight by margins: top is row*(cellheight+keyGap), and on rows 6 and 7 the
	 * column is divided down to the wide key's index. With origWidth 100 and keyGap 10, row 7
	 * column 4 gives keyWidth 320 and marginLeft (4/3)*330 = 330; a letter in column 2 gives
	 * 2*110+2 = 222.
	 */
	private void updateKeyboardFocus(){
		LinearLayout keyboardFocusLayout = (LinearLayout)actRef.findViewById(R.id.keyboardFocus);
		int cellheight = keyboardFocusLayout.getLayoutParams().height;
		int top = curKeyFocusRow;
		int keyGap = actRef.findViewById(R.id.keyGap).getLayoutParams().height;
		int marginLeft = 0;
		int keyWidth = 0;
		if(curKeyFocusRow==6){
			keyWidth = origWidth*2 + keyGap;
			top = curKeyFocusRow*(cellheight+keyGap);
			// Both branches give the same value because integer division already floors, so
			// columns 2 and 3 both land on the Space key.
			if(curKeyFocusCol%2 == 0){
				marginLeft = curKeyFocusCol/(2)*(keyWidth+keyGap);
			}
			else
				marginLeft = (int) ((Math.floor(curKeyFocusCol/2)) * (keyWidth+keyGap));
		}
		else if(curKeyFocusRow==7){
			keyWidth = origWidth*3 + keyGap*2;
			top = curKeyFocusRow*(cellheight+keyGap);
			top = top+3; // compensating bottom
			if(curKeyFocusCol%3 == 0){
				marginLeft = curKeyFocusCol/(3)*(keyWidth+keyGap);
			}
			else
				marginLeft = (int) ((Math.floor(curKeyFocusCol/3)) * (keyWidth+keyGap));
		}
		else{
			keyWidth = origWidth;
			top = curKeyFocusRow*(cellheight+keyGap);
			if(curKeyFocusCol==0){
				marginLeft = 0;
			}
			else
				marginLeft = curKeyFocusCol*(keyWidth+keyGap)+2;
		}
		 
		 // Width is reset on every move so leaving a wide key restores the letter width.
		 ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) keyboardFocusLayout.getLayoutParams();
		 params.setMargins(marginLeft, top, 0, 0);		 	
		 params.width = keyWidth;		
		 TextView keyboardFocusText = (TextView)actRef.findViewById(R.id.keyboardFocusText);
	
		 // The highlight shows the key's own label as its text.
		 keyboardFocusText.setText(keys.get(curKeyFocusRow).get(curKeyFocusCol));
		 keyboardFocusLayout.requestLayout();

	}
	
	/**
	 * Shows a progress dialog that onTaskCompleted closes when the type 4 reply arrives.
	 */
	public void performSearch(){
		
		searchUrl = GlobalObject.SEARCH_URL + searchStr;			
	    searchUrl = searchUrl.replace(" ", "%20");
		Utilities.showProgressDialog(actRef);
		GlobalObject.dataManagerObj.getData(searchUrl, 4, selfObj);
		
	}
	
	/**
	 * An empty list still gets a new, empty adapter with suggCount 0; updateFocus then requests
	 * focus again for the area named by curFocus.
	 */
	void listSuggestions(ArrayList<String> suggestions){
		
		if(suggestions.size()==0) // no suggestions
			clearSuggestions();
		
		if(listAdapter != null){
			suggestionObj.setAdapter(null);
			listAdapter = null;
		}
		listAdapter = new ArrayAdapter<String>(actRef, R.layout.search_suggesiton_cell, suggestions);
		this.suggCount = suggestions.size();
		suggestionObj.setAdapter(listAdapter);
		suggestionObj.setOnItemClickListener(PlayerSearch.this);
		updateFocus();
		
	}
	public void disableDownKey(boolean disable){
		disableDownKey = disable;
	}
	
	/**
	 * Rows 0 to 5 append the key's character, while rows 6 and 7 act on the label, so repeated
	 * columns behave alike; Delete on empty text does nothing.
	 */
	private boolean handleKeyboardClicks(){		
		
		String currentSearchStr = searchView.getText().toString();
		String selectedKey = keys.get(curKeyFocusRow).get(curKeyFocusCol);
		if(curKeyFocusRow<6){
			currentSearchStr = currentSearchStr + selectedKey;
			searchView.setText(currentSearchStr);
		}		
		else{ 
			if(selectedKey.equalsIgnoreCase("Delete")){
				if (currentSearchStr.length() > 0) {
					currentSearchStr = currentSearchStr.substring(0, currentSearchStr.length() - 1);
					searchView.setText(currentSearchStr);
				}
			}
			else if(selectedKey.equalsIgnoreCase("Space")){
				currentSearchStr = currentSearchStr + " ";
				searchView.setText(currentSearchStr);
			}
			else if(selectedKey.equalsIgnoreCase("Clear")){
				// Setting empty text still triggers the watcher and a new suggestion request.
				clearSuggestions();
				searchView.setText("");
			}
				
			else if(selectedKey.equalsIgnoreCase("Cancel")) {
				// Cancel from home returns focus to the sliding left menu; otherwise it hides the
				// player info overlay.
				if(caller==GlobalObject.HOME){
					View leftMenuObj = actRef.findViewById(R.id.relative_layout_left_menu);
					((HomescreenActivity) actRef).slideRight(leftMenuObj);				
					((HomescreenActivity) actRef).focusLeftmenu();
					((HomescreenActivity) actRef).selectitemonleftmenuSlide = true;
					hide();
				}
				else{
					hide();
					MediaPlayerActivity.menuObj.hidePlayerInfo();
				}
			}
			else if(selectedKey.equalsIgnoreCase("Search")){
				 performSearch();				
			}
		}
		return true;
	}
	/**
	 * Builds eight rows of six labels: letters and digits in rows 0 to 5, then the wide command
	 * keys.
	 */
	private void initKeyboard(){
		keys = new ArrayList<ArrayList<String>>();
		keys.add(new ArrayList<String>());
		keys.get(0).add("a");
		keys.get(0).add("b");
		keys.get(0).add("c");
		keys.get(0).add("d");
		keys.get(0).add("e");
		keys.get(0).add("f");
		keys.add(new ArrayList<String>());
		keys.get(1).add("g");
		keys.get(1).add("h");
		keys.get(1).add("i");
		keys.get(1).add("j");
		keys.get(1).add("k");
		keys.get(1).add("l");
		keys.add(new ArrayList<String>());
		keys.get(2).add("m");
		keys.get(2).add("n");
		keys.get(2).add("o");
		keys.get(2).add("p");
		keys.get(2).add("q");
		keys.get(2).add("r");
		keys.add(new ArrayList<String>());
		keys.get(3).add("s");
		keys.get(3).add("t");
		keys.get(3).add("u");
		keys.get(3).add("v");
		keys.get(3).add("w");
		keys.get(3).add("x");
		keys.add(new ArrayList<String>());
		keys.get(4).add("y");
		keys.get(4).add("z");
		keys.get(4).add("1");
		keys.get(4).add("2");
		keys.get(4).add("3");
		keys.get(4).add("4");
		keys.add(new ArrayList<String>());
		keys.get(5).add("5");
		keys.get(5).add("6");
		keys.get(5).add("7");
		keys.get(5).add("8");
		keys.get(5).add("9");
		keys.get(5).add("0");
		keys.add(new ArrayList<String>());
		keys.get(6).add("Delete");
		keys.get(6).add("Delete");
		keys.get(6).add("Space");
		keys.get(6).add("Space");
		keys.get(6).add("Clear");
		keys.get(6).add("Clear");	
		keys.add(new ArrayList<String>());
		keys.get(7).add("Cancel");
		keys.get(7).add("Cancel");
		keys.get(7).add("Cancel");
		keys.get(7).add("Search");
		keys.get(7).add("Search");
		keys.get(7).add("Search");
	}
	/**
	 * @param keyCode
	 * @param event
	 * @return 0 => key handled, 1 => key not handled, 2 => search left from the player,
	 *         3 => search hidden and previous screen to be loaded
	 */
	public int handleKeyPress(int keyCode, KeyEvent event) {
		// Keys not listed fall to default and return 0, so the grid's listener consumes them.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_B:
		case KeyEvent.KEYCODE_BUTTON_B:
		case KeyEvent.KEYCODE_ESCAPE:
			if(caller==GlobalObject.HOME){
				View leftMenuObj = actRef.findViewById(R.id.relative_layout_left_menu);
				((HomescreenActivity) actRef).slideRight(leftMenuObj);				
				((HomescreenActivity) actRef).focusLeftmenu();
				((HomescreenActivity) actRef).selectitemonleftmenuSlide = true;
				hide();
				return 3;
			}
			else if(caller==GlobalObject.PLAYER){
				removeFocus();
				return 2;
			}
			return 0;
		case KeyEvent.KEYCODE_UNKNOWN:
		// KEYCODE_UNKNOWN moves down as well. Rows wrap from 7 to 0 and the column is kept, so
		// column 4 on row 5 goes to Clear, then Search.
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if(isFocused && curFocus==KEYBOARD){
				if(curKeyFocusRow==keys.size()-1){
					curKeyFocusRow = 0;
				}
				else
					curKeyFocusRow++;
				updateKeyboardFocus();
			}
			else{
				return 1;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:			
			if(isFocused && curFocus==KEYBOARD){
				// On wide rows the step is the key's width in columns: row 6 column 3 moves to 1
				// (Delete), and from column 1 the result -1 wraps to the last column.
				int length = curKeyFocusCol;
				if(curKeyFocusRow==6)
					length -= 2;
				else if(curKeyFocusRow==7)
					length -= 3;
				else
					length = curKeyFocusCol-1;
				if(length<0){
					curKeyFocusCol = keys.get(curKeyFocusRow).size()-1; // go to search button						
				}
				else{
					curKeyFocusCol = length;
				}
				updateKeyboardFocus();
			}				
			else if(curFocus==SUGGESTIONS){
				// LEFT from the list returns to the grid even when isFocused is false.
				suggestionObj.clearFocus();
				setFocusOnKeyboard();
			}
			else
				return 1;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if(isFocused && curFocus==KEYBOARD){
				int length = curKeyFocusCol;
				if(curKeyFocusRow==6)
					length += 2;
				else if(curKeyFocusRow==7)
					length += 3;
				else
					length = curKeyFocusCol+1;
				// Past the right edge, focus moves to the list only if it has entries; otherwise
				// the press is swallowed and the highlight stays.
				if(length>keys.get(curKeyFocusRow).size()-1){
					if(suggCount>0){
						curKeyFocusCol = keys.get(curKeyFocusRow).size()-1;
						curFocus = SUGGESTIONS;
						suggestionObj.requestFocus();
						clearKeyboardFocus();
					}
				}
				else{
					curKeyFocusCol = length;
					updateKeyboardFocus();
				}					
			}
			else
				return 1;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:	
		case KeyEvent.KEYCODE_BUTTON_A:
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_BUTTON_SELECT:
			// Selecting acts on the highlighted key only while the grid has focus.
			if(isFocused && curFocus==KEYBOARD){
			    boolean ret = handleKeyboardClicks();	
			    if(!ret){
			    	hide();
			    	return 3;
			    }
			}
			else
				return 1;
			break;
		case KeyEvent.KEYCODE_SOFT_LEFT:
		case KeyEvent.KEYCODE_DPAD_UP:
			if(isFocused && curFocus==KEYBOARD){
				// Up from row 0 wraps to the bottom row.
				if(curKeyFocusRow==0){
					curKeyFocusRow = keys.size()-1;						
				}
				else
					curKeyFocusRow--;
				updateKeyboardFocus();
			}
			else
				return 1;
			break;
		default:
			break;
		}
		return 0;
	}
	
	 @Override
     public void onTaskCompleted(int type, Object obj, Object viewObject, ViewGroup root, Map custom) {
         // Type 18 carries a suggestion list; type 4 carries the results of performSearch.
         switch (type) {
         case 18:
        	 if(obj!=null){
             	ArrayList<String> suggestions = (ArrayList<String>)obj;
             	listSuggestions(suggestions);
             }
        	 break;
         case 4:
             Utilities.closeProgressDialog(actRef);
             if (obj == null) {
            	 Utilities.showErrorMsg(1, actRef);
             } else {
            	 // When the caller is home and a callback exists, the results become one entry
            	 // pointing at searchUrl, passed on as type 4; otherwise, including home without a
            	 // callback, the raw list goes to PlayerMenu.
            	 hide();
            	 if(this.callback!=null && caller==GlobalObject.HOME){
            		 ArrayList<Object_data> dataList = new ArrayList<Object_data>();
	            	 Object_data dynamicData = new Object_data();
	            	 dynamicData.title = "Search results for " + searchStr;
	            	 dynamicData.description = "Search results for " + searchStr;
	            	 dynamicData.url = searchUrl;
	            	 dynamicData.feed_type = "show";
	            	 dynamicData.maxVodCount = 0;
					 dynamicData.actionKey = "";
					 dynamicData.actionType = "searchResultsScreen";
					 // dynamic is set only while HomescreenActivity.refreshUI is true.
					 if (HomescreenActivity.refreshUI) {
						 dynamicData.dynamic = "true";
					 }
					 dataList.add(dynamicData);
					 callback.onTaskCompleted(4, dataList, null, null, null);
					 hide();
            	 }
            	 else{
            		 ArrayList episodes = (ArrayList) obj;
            		 PlayerMenu.onActivityResult(episodes, searchStr);
            	 }
                 
												
             }
             break;
         }
	 }

     public void update(ArrayList<Object_data> object_data, int from) {

     }

     public void onActivityDestroy(){
         
     }

	/**
	 * Item clicks are ignored here; a suggestion is chosen through DPAD_CENTER in the list's key
	 * listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView, int position,
			long id) {
	}	

}
