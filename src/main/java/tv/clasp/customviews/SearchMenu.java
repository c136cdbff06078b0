/*
 * Runs a TV search screen. A six-column keypad and delete, space and backspace buttons edit a text
 * field; a text watcher waits for a two-second pause in typing, then asks
 * GlobalObject.dataManagerObj for results (task 4) and suggestions (task 18). Both answers come
 * back through onTaskCompleted, which fills the result grid through setSearchResultData or the
 * suggestion list through listSuggestions. An empty field reloads the default list, with one
 * fallback to a "popular" URL. GlobalObject.Search_Back_View and Search_Back_Postion record which
 * control requestFocus should return to, and grid rows take focus through an 80 ms delayed lookup
 * so a scroll can bind them first.
 */
package tv.clasp.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.clasp.adapter.KeypadInputAdapter;
import tv.clasp.adapter.SearchResultAdapter;
import tv.clasp.adapter.SuggestionAdapter;
import tv.clasp.constant.CommonVariable;
import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.HomescreenActivity;
import tv.clasp.firetv.MediaPlayerActivity;
import tv.clasp.firetv.R;
import tv.clasp.listeners.SearchMenuKeyListener;
import tv.clasp.listeners.UpdateFocusListener;
import tv.clasp.util.Utilities;

/**
 * Listens for its own data requests through onTaskCompleted, and is handed to SearchResultAdapter
 * as the UpdateFocusListener, so the grid can ask it through updateFocus to move focus back to the
 * buttons.
 */
public class SearchMenu implements AsyncTaskListner, UpdateFocusListener {
    /**
     * Set true whenever a request is started or about to start, and false when a result response
     * is handled. While it is true, the delete and space key listeners fail their outer check and
     * consume every key. Being static, one value is shared by all instances.
     */
    public static boolean isLoading = false;
    public ProgressBar progressBar;
    Context context;
    private RecyclerView inputRecView, suggestionRecyView, topSearchRecyView;
    private EditText textSearch;
    private SearchMenuKeyListener keyListener;
    private View rootView;
    private ConstraintLayout rootLayout;
    private KeypadInputAdapter adapter;
    /**
     * searchText mirrors the edit field. searchUrl is the last URL requested; it is reused for
     * pagination and passed to the player. searchResult is the last query, used for the result
     * title.
     */
    private String searchText = "", searchUrl = "", searchResult = "";
    /**
     * Debounce timer for typing; it is cancelled and replaced on each qualifying text change.
     */
    private CountDownTimer timer;
    private SuggestionAdapter suggestionAdapter;
    private SearchResultAdapter SearchResultAdapter;
    private final TextView searchResultTitle;
    private RelativeLayout searchLoader;
    private View searchView;
    private TextView screenTitle, textNoResult, searchResultCount;
    private ImageView search_background, btnDelete, btnDeletetemp, btnSpace, btnBackSpace;
    /**
     * previousSearchPosition is a grid position to restore, with -1 meaning none. currentPage is
     * the pagination index; every new search resets it to 0.
     */
    private int previousSearchPosition, currentPage = 0;
    private boolean isRequestHit;
    private final ScrollView sv_rearchResult;
    /**
     * When isSuggestionClick is true, the text came from picking a suggestion, so the debounced
     * search skips fetching new suggestions for it.
     */
    private boolean isVoiceSearch, isSuggestionClick = false;
    /**
     * isDefaultSearch tells onTaskCompleted whether an empty answer should retry with the
     * "popular" URL. isSearchRequest blocks a second debounced search while one is in flight.
     * isPaginationLoading blocks a second page request.
     */
    private boolean isLastPage = false, isDefaultSearch = true, isSearchRequest = false, isPaginationLoading = false;
    private Handler handler;
    /**
     * Filled only while empty, so it keeps the first non-empty result list received. The delete
     * button puts this list back into the grid.
     */
    private ArrayList<Object_data> topSearchList;
    /**
     * searchItemPosition is the last position reported through updateFocus, and backspace's right
     * key uses it. gridItemFocus is the last focused non-zero grid position, restored when the
     * grid itself takes focus.
     */
    private int searchItemPosition = 0, gridItemFocus = 0;

    /**
     * Looks up all views and wires every listener. It then either shows the stored results at
     * previousSearchPosition or starts the default search. context must be an Activity
     * (setBackgroundForSearch casts it), and a HomescreenActivity for non-video result clicks.
     */
    public SearchMenu(Context context, View view, SearchMenuKeyListener listener, int previousSearchPosition, boolean isVoiceSearch) {
        this.context = context;
        this.rootView = view;
        this.keyListener = listener;
        this.previousSearchPosition = previousSearchPosition;
        this.isVoiceSearch = isVoiceSearch;
        adapter = null;

        inputRecView = null;
        inputRecView = view.findViewById(R.id.inputView);
        suggestionRecyView = rootView.findViewById(R.id.suggestionRecyView);
        topSearchRecyView = rootView.findViewById(R.id.topSearchRecyView);
        sv_rearchResult = rootView.findViewById(R.id.sv_rearchResult);

        screenTitle = rootView.findViewById(R.id.searchTitle);
        searchResultTitle = rootView.findViewById(R.id.searchResultTitle);
        textSearch = rootView.findViewById(R.id.textSearch);
        searchLoader = rootView.findViewById(R.id.searchLoader);
        searchView = rootView.findViewById(R.id.searchView);
        search_background = rootView.findViewById(R.id.search_background);
        btnDelete = rootView.findViewById(R.id.btnDelete);
        btnDeletetemp = rootView.findViewById(R.id.btnDeletetemp);
        btnSpace = rootView.findViewById(R.id.btnSpace);
        btnBackSpace = rootView.findViewById(R.id.btnBackSpace);
        progressBar = rootView.findViewById(R.id.progBar);
        rootLayout = rootView.findViewById(R.id.searchSec);
        textNoResult = rootView.findViewById(R.id.textNoResult);
        searchResultCount = rootView.findViewById(R.id.searchResultCount);
        textSearch.setText("");
        gridItemFocus = 0;
        topSearchList = new ArrayList<>();
        searchItemPosition = 0;

        // Posts to the main looper, so the delayed focus lookups below run on the UI thread after
        // the pending layout pass.
        handler = new Handler(Looper.getMainLooper());
        // The global focus listener fires for every focus change in the window, not only inside
        // the result grid.
        topSearchRecyView.getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
            // && binds tighter than ||, so this passes when both views are non-null and the new
            // one is a RelativeLayout, or when the new one is any RecyclerView. The id test below
            // then keeps only the case where the result grid itself took focus, and that focus is
            // handed on to one item's image.
            if ((newFocus != null && oldFocus != null && newFocus instanceof RelativeLayout || newFocus instanceof RecyclerView)) {
                if (newFocus.getId() != R.id.topSearchRecyView)
                    return;
                if (newFocus.getId() == R.id.topSearchRecyView) {
                    // Resets a remembered position that lies beyond the stored list. For example,
                    // gridItemFocus 20 with 12 stored items falls back to 0.
                    if (gridItemFocus > topSearchList.size()-1)
                        gridItemFocus = 0;
                    if (gridItemFocus != 0) {
                        // The 80 ms delay lets the grid lay out before the holder lookup.
                        // findViewHolderForAdapterPosition returns null for a row that is not laid
                        // out, and focus then stays on the grid.
                        handler.postDelayed(() -> {
                            if (topSearchRecyView != null) {
                                topSearchRecyView.setFocusable(true);
                                if (topSearchRecyView != null
                                        && topSearchRecyView.getChildAt(0) != null) {
                                    RecyclerView.ViewHolder holder = topSearchRecyView.findViewHolderForAdapterPosition(gridItemFocus);
                                    if (holder != null) {
                                        View positionView = holder.itemView.findViewById(R.id.imagelayout);
                                        positionView.requestFocus();
                                    }
                                }
                            }
                        }, 80);
                    } else {
                        // For position 0, both the grid and the outer ScrollView are scrolled to
                        // the top first, so the first row is in view when the delayed lookup runs.
                        topSearchRecyView.smoothScrollToPosition(0);
                        sv_rearchResult.smoothScrollTo(0, 0);
                        handler.postDelayed(() -> {
                            if (topSearchRecyView != null
                                    && topSearchRecyView.getChildAt(0) != null) {
                                RecyclerView.ViewHolder holder = topSearchRecyView.findViewHolderForAdapterPosition(0);
                                if (holder != null) {
                                    View positionView = holder.itemView.findViewById(R.id.imagelayout);
                                    positionView.requestFocus();
                                }
                            }
                        }, 80);
                    }
                }
            }
        });

        setBackgroundForSearch();
        if (adapter == null) {
            // Six keys per row; the key labels come from the R.array.input resource, in order.
            inputRecView.setLayoutManager(new GridLayoutManager(context, 6));
            List<String> list = Arrays.asList(context.getResources().getStringArray(R.array.input));
            adapter = new KeypadInputAdapter(context, list, keyListener, new KeypadInputAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String item) {
                    // Caps the query at 100 characters. Setting the text fires onTextChanged,
                    // which decides whether a search starts, and isSuggestionClick is cleared so
                    // the search that follows also fetches suggestions.
                    if (textSearch.getText().length() < 100) {
                        GlobalObject.rootCategPosition = 0;
                        SearchMenu.this.previousSearchPosition = -1;
                        searchText += item;
                        textSearch.setText(searchText);
                        isSuggestionClick = false;
                    } else {
                        Utilities.showToast(context.getString(R.string.searchLimit_text), context);
                    }
                }

                @Override
                public void onItemFocus(View pos, Boolean isFocus) {

                }
            });
            inputRecView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence strText, int i, int i1, int i2) {
                // Three cases follow. An empty field searches at once for the default list, two or
                // more characters restart the debounce, and exactly one character starts nothing.
                // For example, typing "a" sends no request; "ab" starts the timer; "abc" within
                // two seconds cancels it and starts a new one, so only "abc" is searched.
                searchText = strText.toString();
                String str = searchResultTitle.getText().toString();
                // When the title already reads "Top Search", the default list is on screen, so an
                // empty field does not reload it and only hides the suggestions.
                if (strText.length() == 0 && !str.contains("Top Search")) {
                    isLoading = true;
                    searchLoader.setVisibility(View.VISIBLE);
                    perfromSearch("", true);
                    suggestionRecyView.setVisibility(View.GONE);
                    isSuggestionClick = false;
                } else if (strText.length() > 1) {
                    isLoading = true;
                    // Cancelling the old timer means each keystroke restarts the full two seconds,
                    // instead of firing once for every character.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    // search only after the user has stopped typing for 2 seconds
                    timer = new CountDownTimer(2000, 2000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // While an earlier search has no response yet, isSearchRequest makes
                            // this finish do nothing. onTaskCompleted clears the flag for task IDs
                            // 0, 4 and 26.
                            if (!isSearchRequest && Utilities.checknotnullandBlank(strText.toString())) {
                                isLoading = true;
                                searchLoader.setVisibility(View.VISIBLE);
                                isRequestHit = true;
                                isSearchRequest = true;
                                perfromSearch(textSearch.getText().toString(), true);
                                // The current field text is searched, but suggestions use the text
                                // captured when the timer started.
                                if (!isSuggestionClick)
                                    suggestionRequest(strText.toString());
                            }
                        }
                    };
                    timer.start();
                } else if (strText.length() == 0) {
                    suggestionRecyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Clearing the field runs onTextChanged with length 0, which may start a default search.
        // Meanwhile, the saved first list is put back into the grid at once when the adapter and
        // the list both exist.
        btnDelete.setOnClickListener(v -> {
            searchText = "";
            textSearch.setText("");
            suggestionRecyView.setVisibility(View.GONE);
            isSuggestionClick = false;
            // Before any result has arrived, the adapter is null and topSearchList is empty, so
            // the grid is left as it is.
            if (SearchResultAdapter != null && !topSearchList.isEmpty()) {
                SearchResultAdapter.updateData(topSearchList);
                SearchResultAdapter.notifyDataSetChanged();
            }
        });

        // A focused button gets the solid focus colour and a white icon; an unfocused one returns
        // to the themed colours.
        btnDelete.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR));
                btnDelete.setColorFilter(context.getResources().getColor(R.color.white));
            } else {
                // Replacing "#" with "#26" puts an alpha byte before the colour, so a "#RRGGBB"
                // text colour becomes a translucent "#26RRGGBB" fill.
                v.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR.replace("#", "#26")));
                btnDelete.setColorFilter(Color.parseColor(CommonVariable.L1_TEXT_COLOR));

            }
        });

        // Only ACTION_DOWN events are handled, and only while isLoading is false; everything else
        // is consumed. Returning false lets Android's default focus search move focus, while true
        // keeps focus on this button.
        btnDelete.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && !isLoading) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Recording view 2 lets requestFocus bring focus back to the delete button
                        // after the key listener takes over.
                        GlobalObject.Search_Back_View = 2;
                        GlobalObject.Search_Back_Postion = 0;
                        return keyListener.onSearchMenuKeyPress(v, keyCode, event, 0);
                    // Down moves on only when the suggestion list is showing, which is the only
                    // target below these buttons here.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (isLoading)
                            return true;
                        if (suggestionRecyView.getVisibility() == View.VISIBLE)
                            return false;
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                        GlobalObject.Search_Back_View = 2;
                        GlobalObject.Search_Back_Postion = 0;
                        return keyListener.onSearchMenuKeyPress(v, keyCode, event, 0);
                    // Clears the text, hides the suggestions and drops their adapter, so the next
                    // suggestion response builds a new one; it then restores the saved first list.
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        textNoResult.setText("No result found");
                        searchText = "";
                        textSearch.setText("");
                        suggestionRecyView.setVisibility(View.GONE);
                        suggestionRecyView.setAdapter(null);
                        suggestionAdapter = null;
                        if (SearchResultAdapter != null && !topSearchList.isEmpty()) {
                            SearchResultAdapter.updateData(topSearchList);
                            SearchResultAdapter.notifyDataSetChanged();
                        }
                        return true;
                    default:
                        return true;
                }
            }
            return true;
        });

        // Follows the same rules as the delete keys: left and up use default navigation, and back
        // records view 3 before handing over.
        btnSpace.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && !isLoading) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (isLoading)
                            return true;
                        if (suggestionRecyView.getVisibility() == View.VISIBLE)
                            return false;
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                        GlobalObject.Search_Back_View = 3;
                        GlobalObject.Search_Back_Postion = 0;
                        return keyListener.onSearchMenuKeyPress(v, keyCode, event, 0);
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // Only non-empty text under 100 characters gets a trailing space, so a
                        // query never starts with a space.
                        if (textSearch.getText().toString().length() < 100) {
                            String newSearch = textSearch.getText().toString();
                            if (!newSearch.isEmpty()) {
                                newSearch += " ";
                                searchText = newSearch;
                                textSearch.setText(newSearch);
                            }
                        }
                        return true;
                    default:
                        return true;
                }
            }
            return true;
        });

        // A space follows at least one character, so the new text has two or more, and
        // onTextChanged takes the debounce branch. That request later clears the isLoading flag
        // set here.
        btnSpace.setOnClickListener(v -> {
            if (textSearch.getText().toString().length() < 100) {
                String newSearch = textSearch.getText().toString();
                if (!newSearch.isEmpty()) {
                    newSearch += " ";
                    searchText = newSearch;
                    isLoading = true;
                    textSearch.setText(newSearch);
                }
            }
        });

        btnSpace.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR));
                btnSpace.setColorFilter(context.getResources().getColor(R.color.white));
            } else {
                v.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR.replace("#", "#26")));
                btnSpace.setColorFilter(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            }
        });

        // Unlike delete and space, this listener has no isLoading gate around the whole switch.
        // Only right and down check the flag themselves.
        btnBackSpace.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Right moves focus into the result grid, at the position last reported
                        // through updateFocus.
                        if (isLoading)
                            return true;
                        if (SearchResultAdapter != null) {
                            // A stale position past the end, such as 25 in a 20-item grid, falls
                            // back to 0. If that row is not laid out, false lets default
                            // navigation choose.
                            if (searchItemPosition >= SearchResultAdapter.getItemCount())
                                searchItemPosition = 0;
                            SearchResultAdapter.SearchThumbnailHolder holder = (SearchResultAdapter.SearchThumbnailHolder) topSearchRecyView.findViewHolderForAdapterPosition(searchItemPosition);
                            if (holder != null) {
                                View positionView = holder.itemView;
                                positionView.requestFocus();
                                return true;
                            }
                        }
                        return false;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return false;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (isLoading)
                            return true;
                        if (suggestionRecyView.getVisibility() == View.VISIBLE)
                            return false;
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                        GlobalObject.Search_Back_View = 4;
                        GlobalObject.Search_Back_Postion = 0;
                        return keyListener.onSearchMenuKeyPress(v, keyCode, event, 0);
                    // Removes the last character; on empty text nothing changes. The new text goes
                    // through onTextChanged like any other edit.
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        String text = textSearch.getText().toString();
                        if (!text.isEmpty()) {
                            text = text.substring(0, text.length() - 1);
                            searchText = text;
                            textSearch.setText(text);
                        }
                        return true;
                    default:
                        return true;
                }
            }
            return true;
        });

        btnBackSpace.setOnClickListener(v -> {
            String text = textSearch.getText().toString();
            if (!text.isEmpty()) {
                text = text.substring(0, text.length() - 1);
                searchText = text;
                // A one-character text starts no request, so nothing would clear the flag.
                isLoading = text.length() > 1;
                textSearch.setText(text);
            }
        });

        btnBackSpace.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR));
                btnBackSpace.setColorFilter(context.getResources().getColor(R.color.white));
            } else {
                v.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR.replace("#", "#26")));
                btnBackSpace.setColorFilter(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            }
        });

        // Restores results without a request when a previous position was given and a stored list
        // exists. searchUrl is still empty at this point, so it gets the default URL, which a
        // clicked result passes on.
        if (this.previousSearchPosition != -1 && !Utilities.checkEmptyorNullList(GlobalObject.searchResultList)) {
            if (searchUrl.isEmpty())
                searchUrl = GlobalObject.DEFAULT_SEARCH_URL;
            setSearchResultData(GlobalObject.searchResultList, this.previousSearchPosition);
        } else {
            isLoading = true;
            searchLoader.setVisibility(View.VISIBLE);
            // A voice search skips the default request, so the loader and isLoading stay on until
            // a response is handled for a later request.
            if (!isVoiceSearch)
                perfromSearch("", true);
        }
    }

    /**
     * An empty query picks the default URL when isDefault is true and the "popular" URL otherwise,
     * and shows the "Top Search " title at once. Any other query is appended to SEARCH_URL. Each
     * path resets pagination. All searches use task ID 4, so their answers reach the result branch
     * of onTaskCompleted.
     */
    private void perfromSearch(String searchResult, boolean isDefault) {
        if (searchResult.isEmpty()) {
            this.searchResult = "";
            setText(false, "", false);
            if (isDefault) {
                isDefaultSearch = true;
                searchUrl = GlobalObject.DEFAULT_SEARCH_URL;
            } else {
                isDefaultSearch = false;
                searchUrl = GlobalObject.SEARCH_URL + "popular";
            }
            // Only spaces are encoded. For example, "star wars" becomes SEARCH_URL +
            // "star%20wars"; other characters go out unchanged.
            searchUrl = searchUrl.replace(" ", "%20");
            GlobalObject.dataManagerObj.getData(searchUrl, 4, this);
            currentPage = 0;
            isLastPage = false;
        } else {
            // A new query drops the remembered grid position, because the grid is about to hold a
            // different list.
            gridItemFocus = 0;
            this.searchResult = searchResult;
            searchUrl = GlobalObject.SEARCH_URL + searchResult;
            searchUrl = searchUrl.replace(" ", "%20");
            isDefaultSearch = false;
            GlobalObject.dataManagerObj.getData(searchUrl, 4, this);
            currentPage = 0;
            isLastPage = false;
        }
    }

    /**
     * Suggestions use task ID 18, so onTaskCompleted routes their answer to listSuggestions, with
     * spaces encoded the same way as in searches.
     */
    private void suggestionRequest(String searchResult) {
        String suggestionUrl = GlobalObject.SUGGESTION_URL + searchResult;
        suggestionUrl = suggestionUrl.replace(" ", "%20");
        GlobalObject.dataManagerObj.getData(suggestionUrl, 18, this);
    }

    /**
     * Reapplies the theme each time the screen is shown, so background and colour values changed
     * in the meantime take effect.
     */
    public void show() {
        rootLayout.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);
        setBackgroundForSearch();
    }

    /**
     * Null-safe, and true only when both the root view and the inner layout are visible; isVisible
     * checks the inner layout alone.
     */
    public boolean isSearchVisible() {
        if (rootLayout != null && rootView != null)
            return rootLayout.getVisibility() == View.VISIBLE && rootView.getVisibility() == View.VISIBLE;
        return false;
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);
    }

    public boolean isVisible() {
        return rootLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Creating an instance starts the page fetch, since the constructor calls loadMoreItems. Here
     * it is only instantiated, never added to a RecyclerView, so scroll events never reach it.
     */
    public abstract class PaginationListener extends RecyclerView.OnScrollListener implements AsyncTaskListner {
        private int currentPosition;

        /**
         * The abstract methods called here run the anonymous subclass's overrides. That works
         * before the subclass is fully built because those overrides read only outer-class fields.
         */
        public PaginationListener(GridLayoutManager gridLayoutManager, int totalRecordCount, int currentPosition) {
            this.currentPosition = currentPosition;
            // isLoading() here is the subclass override, which returns isPaginationLoading, not
            // the static isLoading flag.
            if (!isLoading() && !isLastPage()) {
                loadMoreItems();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        public abstract boolean isLastPage();

        public abstract boolean isLoading();

        protected abstract void loadMoreItems();
    }

    /**
     * Task ID 18 carries a suggestion list; task IDs 0, 4 and 26 carry search results. Other IDs
     * are ignored.
     */
    @Override
    public void onTaskCompleted(int taskID, Object response, Object object2, ViewGroup viewGroup, Map map) {
        if (taskID == 18) {
            // Suggestions are shown only while the title is not "Top Search", so they stay hidden
            // while the default list is on screen.
            if (response != null && !searchResultTitle.getText().toString().contains("Top Search")) {
                suggestionRecyView.setVisibility(View.VISIBLE);
                listSuggestions((ArrayList<String>) response);
            } else {
                suggestionRecyView.setVisibility(View.GONE);
            }
        } else if (taskID == 0 || taskID == 4 || taskID == 26) {
            // An empty list is taken as no result, as setSearchResultData reads its first item.
            if (response != null && !((ArrayList<?>) response).isEmpty()) {
                // Clears the loading state before filling the grid. searchResult is empty for
                // default searches, so setText falls back to "Top Search ".
                setText(true, searchResult, false);
                isLoading = false;
                searchLoader.setVisibility(View.GONE);
                ArrayList<Object_data> dummySearchResultList = (ArrayList<Object_data>) response;
                setSearchResultData(dummySearchResultList, -1);
                searchResultCount.setText(dummySearchResultList.size() + "");
                // Only the first non-empty list is kept, normally the default one, because later
                // searches find the list already filled.
                if (topSearchList.isEmpty())
                    topSearchList.addAll(dummySearchResultList);
                isRequestHit = false;
                isSearchRequest = false;
                if (dummySearchResultList.size() > 0) {
                    topSearchRecyView.setVisibility(View.VISIBLE);
                    textNoResult.setVisibility(View.GONE);
                }
            } else if (!isDefaultSearch) {
                // A failed user search ends loading and logs the event. It then shows the
                // no-result message, naming the typed text when there is any, and hides the grid.
                isLoading = false;
                isRequestHit = false;
                isSearchRequest = false;
                searchLoader.setVisibility(View.GONE);
                Map<String, String> basicProperties = new HashMap<>();
                basicProperties.put("type", "noSearchResultFoundOnApiOnPlayerUI");
                Utilities.logUserAction(null, basicProperties);
                if (searchText.isEmpty())
                    textNoResult.setText("No result found");
                else
                    textNoResult.setText("No result found for:" + searchText);
                textNoResult.setVisibility(View.VISIBLE);
                topSearchRecyView.setVisibility(View.GONE);
            } else {
                // A null or empty default result retries once with the "popular" URL. That call
                // sets isDefaultSearch to false, so a second one shows the message instead of
                // retrying again.
                perfromSearch("", false);
            }
        }
    }

    /**
     * Stores the list in GlobalObject.searchResultList, where a later SearchMenu can restore it
     * through its constructor. The first call builds the grid and adapter; later calls only swap
     * the data and scroll to the top.
     */
    private void setSearchResultData(ArrayList<Object_data> dummySearchResultList, int previousSearchPosition) {
        GlobalObject.searchResultList = dummySearchResultList;
        // Reads the first item, so callers pass only non-empty lists. The style comes from that
        // item, or from GlobalObject.gridstyle when the item has none.
        String gridstyle = Utilities.checknotnullandBlank(GlobalObject.searchResultList.get(0).gridStyle) ? GlobalObject.searchResultList.get(0).gridStyle : GlobalObject.gridstyle;
        Utilities.closeProgressDialog(context);

        // The column count is fixed when the grid is first built; later lists with another grid
        // style keep the old layout.
        if (SearchResultAdapter != null) {
            SearchResultAdapter.updateData(dummySearchResultList);
            SearchResultAdapter.notifyDataSetChanged();
            topSearchRecyView.smoothScrollToPosition(0);
            sv_rearchResult.smoothScrollTo(0, 0);
        } else {
            GridLayoutManager gridLayoutManager;
            // The "flat-movie" style gets four columns; every other style gets three.
            gridLayoutManager = new GridLayoutManager(context, gridstyle.equalsIgnoreCase("flat-movie") ? 4 : 3);
            topSearchRecyView.setLayoutManager(gridLayoutManager);
            topSearchRecyView.setNestedScrollingEnabled(true);

            // The adapter receives this object as its UpdateFocusListener, and a listener that
            // handles clicks, focus and loss of focus.
            SearchResultAdapter = new SearchResultAdapter(context, GlobalObject.searchResultList, gridstyle, keyListener, this, new SearchResultAdapter.SearchResultListener() {
                @Override
                public void onItemClick(Object_data dataObj, int position) {
                    GlobalObject.rootCategPosition = 0;
                    Map<String, String> basicProperties = new HashMap<>();
                    basicProperties.put("type", "playingNewSearchedVideoOnHomeUI");
                    Utilities.logUserAction(null, basicProperties);

                    HomescreenActivity.openingTVshowFromDeeplinkng = false;
                    // Video items open the player for a result, passing searchUrl so the player
                    // knows the list they came from. Every other feed type is played through
                    // HomescreenActivity.
                    if (dataObj.feed_type.equalsIgnoreCase("video")) {
                        Utilities.saveBoolValueInPrefs(context, "alexa", "alexa_clicked_value", false);
                        Intent videoIntent = new Intent(context, MediaPlayerActivity.class);
                        // Builds the content ID from both IDs; for example, nodeId 12 and id 345
                        // give "dy-12-345".
                        videoIntent.putExtra("contentID", "dy-" + dataObj.nodeId + "-" + dataObj.id);
                        videoIntent.putExtra("saveTVShowPostionHome", position);
                        videoIntent.putExtra("isFromSearch", true);
                        videoIntent.putExtra("loadedCategoryUrl", searchUrl);
                        ((Activity) context).startActivityForResult(videoIntent, 0);
                    } else if (!dataObj.feed_type.equalsIgnoreCase("video")) {
                        // directPlayOfTvShow needs context to be a HomescreenActivity.
                        GlobalObject.selectedTvShowTitle = dataObj.title;
                        GlobalObject.backfromsearchshow = true;
                        ((HomescreenActivity) context).directPlayOfTvShow(dataObj, position, searchUrl, false);
                    }
                }

                // On focus, the title shows the item's own title, and the counter shows the
                // one-based position over the total.
                @Override
                public void onItemFocus(Object_data dataObj, int position, int totalCount) {
                    setText(false, dataObj.title, true);
                    // For example, position 4 of 30 shows "5 | 30".
                    searchResultCount.setText((position + 1) + " | " + totalCount);
                    // Position 0 is not stored, because the grid's focus listener already treats 0
                    // as the default.
                    if (position != 0)
                        gridItemFocus = position;
                    // Pagination is used only for totals from 16 to 99. The trigger point lies 15
                    // items before the end: with 30 items, the threshold is 15, so focusing
                    // position 13, 14 or 15 requests the next page.
                    if (totalCount < 100 && totalCount > 15) {
                        int paginationInt = totalCount - 15;
                        if (paginationInt == position || paginationInt == (position + 1) || paginationInt == (position + 2)) {
                            // Each qualifying focus creates a new listener. The constructor sends
                            // a request only while isPaginationLoading is false, so refocusing
                            // during a load sends nothing.
                            new PaginationListener(gridLayoutManager, position, currentPage) {
                                // Clears every loading flag first, whatever the task ID. A
                                // non-null page is appended to both the stored list and the
                                // adapter, and focus goes back to the item that started the load.
                                @Override
                                public void onTaskCompleted(int taskID, Object response, Object object2, ViewGroup viewGroup, Map map) {
                                    isLoading = false;
                                    isPaginationLoading = false;
                                    searchLoader.setVisibility(View.GONE);
                                    if (taskID == 0 || taskID == 4 || taskID == 26) {
                                        if (response != null) {
                                            // Both lists grow, so the total passed on the next
                                            // focus rises, and the trigger point moves further
                                            // down.
                                            GlobalObject.searchResultList.addAll((ArrayList<Object_data>) response);
                                            SearchResultAdapter.insertData((ArrayList<Object_data>) response, isVoiceSearch);
                                            topSearchRecyView.smoothScrollToPosition(position);
                                            // The delay lets the scroll lay out the focused row
                                            // before its holder is looked up.
                                            handler.postDelayed(() -> {
                                                if (topSearchRecyView != null && topSearchRecyView.getChildAt(0) != null) {
                                                    RecyclerView.ViewHolder holder = topSearchRecyView.findViewHolderForAdapterPosition(position);
                                                    if (holder != null) {
                                                        View positionView = holder.itemView.findViewById(R.id.imagelayout);
                                                        positionView.requestFocus();
                                                    }
                                                }
                                            }, 80);
                                            isLoading = false;
                                        }
                                    }
                                }

                                @Override
                                protected void loadMoreItems() {
                                    // The page number goes up before the request, so with
                                    // currentPage 0 the first extra request ends with
                                    // "&start-index=1".
                                    currentPage = currentPage + 1;
                                    isPaginationLoading = true;
                                    isLoading = true;
                                    String url = searchUrl + "&start-index=" + currentPage;
                                    GlobalObject.dataManagerObj.getData(url, 4, this);
                                }

                                // Reads the outer field, which new searches reset to false.
                                @Override
                                public boolean isLastPage() {
                                    return isLastPage;
                                }

                                // Returns the pagination flag, so a page load is not blocked by a
                                // search that is still loading.
                                @Override
                                public boolean isLoading() {
                                    return isPaginationLoading;
                                }
                            };
                        }
                    }
                }

                // When an item loses focus, the title shows the typed query again, or "Top Search
                // " when the field is empty, and the counter shows the plain total.
                @Override
                public void onItemUnFocus(Object_data dataObj, int position, int totalCount) {
                    if (!textSearch.getText().toString().isEmpty())
                        searchResultTitle.setText("Search results For: " + textSearch.getText().toString());
                    else
                        searchResultTitle.setText("Top Search ");

                    searchResultCount.setText(totalCount + "");
                }
            });
            topSearchRecyView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            topSearchRecyView.setAdapter(SearchResultAdapter);
            topSearchRecyView.smoothScrollToPosition(0);
            sv_rearchResult.smoothScrollTo(0, 0);
        }

        if (previousSearchPosition != -1) {
            inputRecView.setFocusable(false);
            topSearchRecyView.smoothScrollToPosition(previousSearchPosition);
        }
    }

    //setup suggestion list
    void listSuggestions(ArrayList<String> mList) {
        // An empty list clears the adapter field. The code below then sees no adapter and builds
        // and attaches a new, empty one.
        if (mList.size() == 0)
            clearSuggestions();
        ArrayList<String> s_list;
        s_list = new ArrayList<>();
        // An existing adapter only gets new data, so the list layout and listener are set up once
        // per adapter.
        if (suggestionAdapter != null)
            suggestionAdapter.updateData(mList);
        else {
            suggestionRecyView.setLayoutManager(new LinearLayoutManager(context));
            suggestionAdapter = new SuggestionAdapter(context, mList, new SuggestionAdapter.OnItemClickListener() {
                // Choosing a suggestion fills the field, which runs the debounced search.
                // isSuggestionClick stops that search from fetching suggestions for the chosen
                // text.
                @Override
                public void onItemClick(String item, int position) {
                    searchText = item;
                    isSuggestionClick = true;
                    textSearch.setText(searchText);
                }
            }, keyListener);

            suggestionRecyView.setAdapter(suggestionAdapter);
            suggestionAdapter.notifyDataSetChanged();
            suggestionRecyView.smoothScrollToPosition(0);
        }
    }

    //clear adapter
    public void clearSuggestions() {
        // Drops only the field; the list keeps its current adapter until listSuggestions attaches
        // a new one.
        suggestionAdapter = null;
    }

    /**
     * Only (true, non-blank text) gives "Search results For: text"; isfocusset true keeps the text
     * as given, and every other case gives "Top Search ". onTextChanged and onTaskCompleted look
     * for "Top Search" in the title, so the wording must change in all three places together.
     */
    public void setText(Boolean isSearchText, String text, Boolean isfocusset) {
        if (isSearchText && Utilities.checknotnullandBlank(text))
            text = "Search results For: " + text;
        else if (!isfocusset)
            text = "Top Search ";
        searchResultTitle.setText(text);
    }

    /**
     * Setting the text here fires the same TextWatcher as typing, so it can start a search.
     */
    public void setSearchEditText(String text) {
        textSearch.setText(text);
    }

    /**
     * The result adapter calls this with the row position when focus leaves the grid.
     */
    @Override
    public boolean updateFocus(int position) {
        // The position is recorded even when focus does not move, so backspace's right key can
        // return to it later.
        searchItemPosition = position;
        // Returns false to leave focus handling to the caller while suggestions are showing.
        // Otherwise focus moves to backspace and the key is reported as handled.
        if (suggestionRecyView.getVisibility() == View.VISIBLE && (suggestionAdapter != null && suggestionAdapter.getItemCount() > 0))
            return false;
        else
            btnBackSpace.requestFocus();
        return true;
    }

    /**
     * Any value other than -1 only makes the grid focusable. With -1, a non-zero Search_Back_View
     * returns focus to the recorded control; with 0, focus goes to the keypad key at
     * Search_Back_Postion.
     */
    public void requestFocus(int focusPosition) {
        // Making the keypad unfocusable keeps default focus search from landing on it.
        if (focusPosition != -1) {
            inputRecView.setFocusable(false);
            topSearchRecyView.setFocusable(true);
        } else if (GlobalObject.Search_Back_View != 0) {
            // Mapping: 1 is a keypad key, 2 and 3 both go to delete, 4 is space, 5 is a suggestion
            // row and 6 is a result item. Any other value changes only the keypad's focusability.
            inputRecView.setFocusable(false);
            switch (GlobalObject.Search_Back_View) {
                case 1:
                    inputRecView.smoothScrollToPosition(GlobalObject.Search_Back_Postion);
                    handler.postDelayed(() -> {
                        if (inputRecView != null
                                && inputRecView.getChildAt(0) != null) {
                            RecyclerView.ViewHolder holder = inputRecView.findViewHolderForAdapterPosition(GlobalObject.Search_Back_Postion);
                            if (holder != null) {
                                View positionView = holder.itemView.findViewById(R.id.keypadLayout);
                                positionView.requestFocus();
                            }
                        }
                    }, 80);
                    break;
                // View 2 is what the delete button's left and back keys record.
                case 2:
                    btnDelete.requestFocus();
                    break;
                // View 3 is recorded by the space button's back key, but focus here goes to the
                // delete button.
                case 3:
                    btnDelete.requestFocus();
                    break;
                case 4:
                    btnSpace.requestFocus();
                    break;
                // The suggestion row at Search_Back_Postion is looked up after the same 80 ms
                // delay and takes focus on its ll_suggestion layout.
                case 5:
                    suggestionRecyView.smoothScrollToPosition(GlobalObject.Search_Back_Postion);
                    handler.postDelayed(() -> {
                        if (suggestionRecyView != null
                                && suggestionRecyView.getChildAt(0) != null) {
                            RecyclerView.ViewHolder holder = suggestionRecyView.findViewHolderForAdapterPosition(GlobalObject.Search_Back_Postion);
                            if (holder != null) {
                                View positionView = holder.itemView.findViewById(R.id.ll_suggestion);
                                positionView.requestFocus();
                            }
                        }
                    }, 80);
                    break;
                // The result row at Search_Back_Postion takes focus on its imagelayout view,
                // matching the view the grid's focus listener targets.
                case 6:
                    topSearchRecyView.smoothScrollToPosition(GlobalObject.Search_Back_Postion);
                    handler.postDelayed(() -> {
                        if (topSearchRecyView != null
                                && topSearchRecyView.getChildAt(0) != null) {
                            RecyclerView.ViewHolder holder = topSearchRecyView.findViewHolderForAdapterPosition(GlobalObject.Search_Back_Postion);
                            if (holder != null) {
                                View positionView = holder.itemView.findViewById(R.id.imagelayout);
                                positionView.requestFocus();
                            }
                        }
                    }, 80);
                    break;
            }
        } else {
            // Focus first goes to the keypad as a whole, so that it holds focus even if the
            // delayed key lookup finds no holder.
            inputRecView.setFocusable(true);
            inputRecView.requestFocus();
            inputRecView.smoothScrollToPosition(GlobalObject.Search_Back_Postion);
            handler.postDelayed(() -> {
                if (inputRecView != null
                        && inputRecView.getChildAt(0) != null) {
                    RecyclerView.ViewHolder holder = inputRecView.findViewHolderForAdapterPosition(GlobalObject.Search_Back_Postion);
                    if (holder != null) {
                        View positionView = holder.itemView.findViewById(R.id.keypadLayout);
                        positionView.requestFocus();
                    }
                }
            }, 80);
        }
    }

    /**
     * Null-safe, and it touches only the keypad, not the grid or the buttons.
     */
    public void removedFocus() {
        if (inputRecView != null)
            inputRecView.setFocusable(false);
    }

    /**
     * Uses the background image when its URL is set; otherwise it uses the background colour, and
     * with neither it hides the image view. Text and button colours are applied only when a text
     * colour is configured.
     */
    private void setBackgroundForSearch() {
        // The single & evaluates both sides, so context is cast to Activity even when no image URL
        // is set. The destroyed check keeps Glide from loading into a destroyed Activity.
        if (Utilities.checknotnullandBlank(GlobalObject.SEARCH_BACKGROUND_IMAGE) & !((Activity) context).isDestroyed()) {
            Glide.with(context).load(GlobalObject.SEARCH_BACKGROUND_IMAGE).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.main_bg).into(search_background);
            search_background.setVisibility(View.VISIBLE);
        } else if (Utilities.checknotnullandBlank(CommonVariable.L1_BG_COLOR)) {
            // The colour is applied to the inner layout, and the image view is hidden so it does
            // not cover the colour.
            rootLayout.setBackgroundColor(Color.parseColor(CommonVariable.L1_BG_COLOR));
            search_background.setVisibility(View.GONE);
        } else
            search_background.setVisibility(View.GONE);

        // Every text and icon uses the one configured colour, so each control matches the focus
        // listeners' unfocused state.
        if (Utilities.checknotnullandBlank(CommonVariable.L1_TEXT_COLOR)) {
            searchResultTitle.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            textNoResult.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            screenTitle.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            btnDelete.setColorFilter(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            btnSpace.setColorFilter(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            btnBackSpace.setColorFilter(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            textSearch.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            // The search field and the three buttons get the same translucent fill, made by adding
            // the "26" alpha byte.
            searchView.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR.replace("#", "#26")));
            btnDelete.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR.replace("#", "#26")));
            btnSpace.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR.replace("#", "#26")));
            btnBackSpace.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR.replace("#", "#26")));
        }
    }
}
