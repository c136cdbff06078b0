/*
 * Lists search suggestion strings in a vertical RecyclerView driven by the D-pad. Binding gives
 * each row three listeners: a click listener, a focus listener that highlights the row and scrolls
 * long text as a marquee, and a key listener. Clicks and Enter/Center report the suggestion and
 * its bound position to OnItemClickListener, while Left and Back go to SearchMenuKeyListener. One
 * isUpDown gate, shared by all rows, lets an arrow move through only after a 300 ms timer posted
 * by an earlier key event has fired, and each move closes the gate again.
 */
package tv.clasp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.clasp.constant.CommonVariable;
import tv.clasp.customviews.CustomTextView;
import tv.clasp.customviews.SearchMenu;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.listeners.SearchMenuKeyListener;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {
    private Context mContext;
    private final OnItemClickListener listener;
    private List<String> suggestionItemList;
    private SearchMenuKeyListener keyListener;
    /**
     * Starts false, so the first arrow press after creation is consumed.
     */
    private boolean isUpDown=false;
    private Handler handler;

    public SuggestionAdapter(Context ctx, List<String> suggestionItemList, OnItemClickListener listener,
                             SearchMenuKeyListener keyListener) {
        this.mContext = ctx;
        this.suggestionItemList = suggestionItemList;
        this.keyListener = keyListener;
        this.listener = listener;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuggestionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_suggesiton_new, parent, false));
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        String currentItem = suggestionItemList.get(position);
        // Concatenating with "" turns a null suggestion into the text "null".
        holder.suggestion_txt.setText("" + currentItem);
        // L1_TEXT_COLOR must be a valid color string, or parseColor throws.
        holder.suggestion_txt.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
        holder.bind(currentItem, listener, holder, position);

    }

    @Override
    public int getItemCount() {
        return suggestionItemList.size();
    }

    /**
     * Copies the new items into the existing list and redraws all rows; if the adapter was built
     * with a null list, it does nothing.
     */
    public void updateData(List<String> suggestionItemList) {
        if (this.suggestionItemList != null) {
            this.suggestionItemList.clear();
            this.suggestionItemList.addAll(suggestionItemList);
            notifyDataSetChanged();
        }
    }


    public interface OnItemClickListener {
        void onItemClick(String item, int position);
    }

    class SuggestionViewHolder extends RecyclerView.ViewHolder {
        CustomTextView suggestion_txt;
        LinearLayout ll_suggestion;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            suggestion_txt = itemView.findViewById(R.id.suggestion_txt);
            ll_suggestion = itemView.findViewById(R.id.ll_suggestion);
        }

        public void bind(String currentItem, OnItemClickListener listener, SuggestionViewHolder holder, int position) {
            // A click reports the position captured at bind time.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(currentItem, position));
            handler = new  Handler(Looper.getMainLooper());
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    // A focused row gets the focus color and white text, and setSelected(true)
                    // starts the marquee scroll.
                    v.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR));
                    suggestion_txt.setTextColor(mContext.getResources().getColor(R.color.white));
                    suggestion_txt.setSelected(true);
                    suggestion_txt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    // Losing focus clears the selection, which stops the marquee, and restores the
                    // normal text color.
                    v.setBackground(null);
                    suggestion_txt.setSelected(false);
                    suggestion_txt.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
                }
            });

            holder.itemView.setOnKeyListener((v, keyCode, event) -> {
                // Every event, down or up, posts a timer on the current thread's looper that
                // reopens the gate after 300 ms.
                Handler keyHandler = new Handler(Looper.myLooper());
                keyHandler.postDelayed(() -> isUpDown = true, 300);
                int action = event.getAction();

                if (action == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Up, and Right below, pass to the system only while the gate is open;
                            // with the gate closed the code breaks out and the press is consumed.
                            if (isUpDown) {
                                isUpDown = false;
                                return false;
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // The last suggestion consumes Down, so focus stays in the list.
                            if (position == suggestionItemList.size() - 1) {
                                return true;
                            }
                            if (isUpDown) {
                                isUpDown = false;
                                return false;
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_BACK:
                            // With the gate open, Left and Back record view 5 and this position in
                            // GlobalObject, then delegate with position 0.
                            if (isUpDown) {
                                isUpDown = false;
                                GlobalObject.Search_Back_View = 5;
                                GlobalObject.Search_Back_Postion = position;
                                return keyListener.onSearchMenuKeyPress(v, keyCode, event, 0);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right is consumed while search results are loading.
                            if (SearchMenu.isLoading) {
                                return true;
                            }
                            if (isUpDown) {
                                isUpDown = false;
                                return false;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            // Enter and Center report the item at once, without checking the gate.
                            listener.onItemClick(currentItem, position);
                            return true;

                        default:
                            return true;
                    }
                }

                // ACTION_UP events and gated presses that broke out of the switch are consumed
                // here.
                return true;
            });
        }




    }

}
