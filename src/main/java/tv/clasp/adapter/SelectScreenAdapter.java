/*
 * Shows a row of option cards whose images come from Utilities, switching between a normal and a
 * selected image as focus moves. D-pad arrows are not left to the system: each ACTION_DOWN arrow
 * is consumed and reported to OnItemStateListener as "UP", "DOWN", "LEFT" or "RIGHT", so the
 * listener must move focus itself. Clicks and focus gains are also reported to that listener.
 */
package tv.clasp.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tv.clasp.constant.CommonVariable;
import tv.clasp.customviews.FocusRelativeLayout;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.R;
import tv.clasp.util.Utilities;

public class SelectScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemStateListener mListener;
    private Context mContext;
    private ArrayList<Object_data> list;
    private String tag;

    public SelectScreenAdapter(Context ctx, ArrayList<Object_data> list, String fromWhere) {
        this.mContext = ctx;
        this.list = list;
        this.tag = fromWhere;
    }

    /**
     * The click and key paths skip a null listener, but the focus-gain path calls it without a
     * null check, so it must be set before any card can take focus.
     */
    public void setOnItemStateListener(OnItemStateListener listener) {
        this.mListener = listener;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The root of homecards must be a RelativeLayout for this cast to hold.
        RelativeLayout view =
                (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.homecards, parent, false);

        return new RecyclerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only RecyclerViewHolder instances are created, so this cast holds.
        final RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;


        // Binding always draws the unselected image; the selected image is drawn only by the focus
        // listener.
        Utilities.loadSelectScreenImage(mContext,list.get(position),viewHolder.mImageView,viewHolder.mRelativeLayout);
        Utilities.logDebug("list.get(position)_____"+position+list.get(position).title+"___"+list.get(position).blockItem);
    }

    public interface OnItemStateListener {
        void onItemClick(View view, int position);

        void handleKeyPress(View view, int position, String keyToHandle);

        void handleArrowVisiblity(View view, int position);
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, descriptio;
        ImageView mImageView;
        FocusRelativeLayout mRelativeLayout;
        RecyclerViewHolder(final View itemView) {
            super(itemView);


            mRelativeLayout = itemView.findViewById(R.id.fl_main_layout);
            mImageView = itemView.findViewById(R.id.focusimage);

            // Image size comes from config strings parsed as ints; a non-numeric value throws
            // NumberFormatException when a holder is created.
            mImageView.getLayoutParams().height=Integer.parseInt(CommonVariable.SELECTSCREE_OPTIMGH);
            mImageView.getLayoutParams().width=Integer.parseInt(CommonVariable.SELECTSCREE_OPTIMGW);

            mRelativeLayout.setOnClickListener(this);
            // Arrow presses are consumed even when no listener is set; other keys and ACTION_UP
            // return false, so the view's default handling, including click on Center/Enter, still
            // runs.
            mRelativeLayout.setOnKeyListener((v, keyCode, event) -> {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mListener != null) {
                        mListener.handleKeyPress(v, getAdapterPosition(), "RIGHT");
                    }
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mListener != null) {
                        mListener.handleKeyPress(v, getAdapterPosition(), "LEFT");
                    }
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mListener != null) {
                        mListener.handleKeyPress(v, getAdapterPosition(), "DOWN");
                    }
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mListener != null) {
                        mListener.handleKeyPress(v, getAdapterPosition(), "UP");
                    }
                    return true;
                }
                return false;
            });

            // Swap between the selected and normal image on focus change
            mRelativeLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // The item is looked up by the holder's position at focus time, so the image
                    // matches whatever item this holder shows now.
                    if (b) {
                        Utilities.loadSelectScreenSelectedImage(mContext,list.get(getAdapterPosition()),mImageView,mRelativeLayout);
                        mListener.handleArrowVisiblity(view, getAdapterPosition());
                    } else {
                        Utilities.loadSelectScreenImage(mContext,list.get(getAdapterPosition()),mImageView,mRelativeLayout);
                    }
                }
            });


        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
