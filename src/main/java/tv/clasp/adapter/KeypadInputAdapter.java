/*
 * Drives an on-screen keypad in a RecyclerView in which each string becomes a key. Clicks and
 * centre or enter presses pass that string to OnItemClickListener.onItemClick. Key colours come
 * from CommonVariable.L1_TEXT_COLOR, drawn at low alpha for the background, and from
 * L1_TEXTFOCUS_COLOR for the focused key. The shared isUpDown flag limits how often arrow presses
 * can move focus. Left and back presses record the key position in GlobalObject and hand the event
 * to SearchMenuKeyListener, whose result is returned.
 */
package tv.clasp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.clasp.constant.CommonVariable;
import tv.clasp.customviews.SearchMenu;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.listeners.SearchMenuKeyListener;

public class KeypadInputAdapter extends RecyclerView.Adapter<KeypadInputAdapter.KeypadViewHolder> {
    private Context mContext;
    private List<String> moreItemList;
    private SearchMenuKeyListener keyListener;
    private final OnItemClickListener listener;
    /**
     * True when the next arrow, left or back key may pass on. Each key that passes sets it to
     * false, and every key event schedules a reset 300 ms later, so a burst of presses gets
     * through at most about once per 300 ms.
     */
    private boolean isUpDown = true;
    private android.os.Handler handler;

    public KeypadInputAdapter(Context context, List<String> moreItemList, SearchMenuKeyListener keyListener, OnItemClickListener listener) {
        this.mContext = context;
        this.moreItemList = moreItemList;
        this.keyListener = keyListener;
        this.listener = listener;
        // The handler uses the main looper, so the delayed isUpDown resets run on the same thread
        // as the key callbacks that read the flag.
        handler =  new android.os.Handler(Looper.getMainLooper());
    }

    @NonNull
    @Override
    public KeypadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        KeypadViewHolder holder = new KeypadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_input, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull KeypadViewHolder holder, int position) {
        String menuItem = moreItemList.get(position);
        // String concatenation turns a null entry into the text "null" instead of passing null to
        // setText.
        holder.txtInput.setText(""+menuItem);
        try {
            // A null or unparseable L1_TEXT_COLOR throws here and the exception is swallowed,
            // leaving the text colour from the layout.
            if (!CommonVariable.L1_TEXT_COLOR.isEmpty())
                holder.txtInput.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            else holder.txtInput.setTextColor(Color.parseColor("#ffffff"));
        } catch (Exception ignored) {
        }

        // bind installs the listeners again on every bind, so a recycled view always reports its
        // current item and position.
        holder.bind(moreItemList.get(position), listener, position);
    }

    @Override
    public int getItemCount() {
        return moreItemList.size();
    }

    class KeypadViewHolder extends RecyclerView.ViewHolder {
        TextView txtInput;
        FrameLayout keypadLayout;

        public KeypadViewHolder(@NonNull View itemView) {
            super(itemView);
            txtInput = itemView.findViewById(R.id.txtInput);
            keypadLayout = itemView.findViewById(R.id.keypadLayout);
        }

        public void bind(final String item, final OnItemClickListener listener, int position) {
            itemView.setOnClickListener(v -> listener.onItemClick(item));

            // Replacing "#" with "#26" puts an alpha byte in front of a six-digit colour. For
            // example, "#FF8800" becomes "#26FF8800", about 15 % opaque (0x26 is 38 of 255). Only
            // the #RRGGBB form gives a valid colour here, and parse errors in bind are not caught.
            if (!CommonVariable.L1_TEXT_COLOR.isEmpty()) {
                itemView.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR.replace("#", "#26")));
            } else {
                itemView.setBackgroundColor(Color.parseColor("#26ffffff"));
            }
            // On focus the text is white, or black when L1_TEXT_COLOR is empty. The background is
            // L1_TEXTFOCUS_COLOR, or white when L1_TEXT_COLOR is empty. L1_TEXTFOCUS_COLOR is
            // parsed first, so it must be valid in both cases.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    v.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR));
                    txtInput.setTextColor(mContext.getResources().getColor(R.color.white));

                    if (!CommonVariable.L1_TEXT_COLOR.isEmpty()) {
                        v.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR));
                        txtInput.setTextColor(mContext.getResources().getColor(R.color.white));

                    } else {
                        v.setBackgroundColor(Color.parseColor("#ffffff"));
                        txtInput.setTextColor(Color.BLACK);
                    }
                } else {
                    if (!CommonVariable.L1_TEXT_COLOR.isEmpty()) {
                        v.setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR.replace("#", "#26")));
                        txtInput.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));

                    } else {
                        v.setBackgroundColor(Color.parseColor("#26ffffff"));
                        txtInput.setTextColor(Color.parseColor("#ffffff"));
                    }

                }
            });
            // Returning false lets the RecyclerView move focus to the neighbouring key. Returning
            // true consumes the event, and the final line does that for key-up events and for any
            // key not listed.
            itemView.setOnKeyListener((view, keyCode, keyEvent) -> {
                if (handler != null) {
                    handler.postDelayed(() -> isUpDown = true, 300);
                }
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (isUpDown) {
                                isUpDown = false;
                                return false;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Positions 0 to 5 form the top row, given the six-key rows implied by
                            // the right-edge checks below, so pressing up from there is consumed.
                            if (position > 5) {
                                if (isUpDown) {
                                    isUpDown = false;
                                    return false;
                                }
                            } else {
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            listener.onItemClick(item);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Edge keys of each row stay put while suggestions are loading
                            if (!(position == 5 || position == 11 || position == 17 || position == 23 || position == 29 || position == 35)
                                    || !SearchMenu.isLoading) {
                                // Example: position 11 while SearchMenu.isLoading is true fails
                                // both halves of the test, so the press is consumed. Position 10,
                                // or any position once loading ends, passes when isUpDown allows
                                // it.
                                if (isUpDown) {
                                    isUpDown = false;
                                    return false;
                                }
                            }
                            return true;
                        case KeyEvent.KEYCODE_ENTER:
                            listener.onItemClick(item);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_BACK:
                            // Only a left or back press that finds isUpDown true is forwarded.
                            // Search_Back_View and Search_Back_Postion are set before the call,
                            // which passes 0 as its last argument.
                            if (isUpDown) {
                                isUpDown = false;
                                GlobalObject.Search_Back_View = 1;
                                GlobalObject.Search_Back_Postion = position;
                                return keyListener.onSearchMenuKeyPress(view, keyCode, keyEvent, 0);
                            }
                            break;
                    }
                }
                return true;
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item);

        void onItemFocus(View view, Boolean hasFocus);
    }
}
