/*
 * Shows trick-play thumbnails in a horizontal RecyclerView and tracks which one is highlighted for
 * remote-control navigation. Two shared indices, row_index and currentPosition, drive both the
 * highlight drawn in onBindViewHolder and the D-pad stepping in notifyOnRemoteKeyPressHome. Each
 * accepted key press reports to the listener passed to the constructor, but the adapter never
 * rebinds views itself. The highlight therefore only moves on screen when the RecyclerView
 * rebinds. updateRowIndexFromOutSide resets both indices together so they stay equal.
 */
package tv.clasp.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import tv.clasp.dto.TrickPlayModel;
import tv.clasp.firetv.R;
import tv.clasp.util.Utilities;

public class TrickPlayAdapter extends RecyclerView.Adapter<TrickPlayAdapter.ViewHolderImage> {
    private Context mContext;
    private ArrayList<TrickPlayModel> arrayList;
    /**
     * The first argument is the key code that triggered the call, not a list position. The second
     * is the item index.
     */
    public interface notifyActivityOnListScroll {
        void notifyOnRowItemScroll(int position, int index);
    }
    private notifyActivityOnListScroll notifyActivityOnListScrolling;
    /**
     * Index of the highlighted item. Key handling keeps it equal to currentPosition.
     */
    int row_index = 0;
    int currentPosition = 0;

    public TrickPlayAdapter(Context mContext, ArrayList<TrickPlayModel> arrayList, notifyActivityOnListScroll notifyActivityOnListScrolling) {
        try {
            this.mContext = mContext;
            this.arrayList = arrayList;
            this.notifyActivityOnListScrolling = notifyActivityOnListScrolling;
        } catch (Exception ex) {
        }

    }

    @Override
    public ViewHolderImage onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trickplay_adapter_item, parent, false);
        return new ViewHolderImage(view);
    }


    @Override
    public void onBindViewHolder(ViewHolderImage holder, int position) {
        // Thumbnails are resized to the trick-play item dimensions, and the transformed result is
        // disk-cached. The placeholder shows until the load finishes.
        Glide.with(mContext).load(arrayList.get(position).getTrickPlayImage()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.defaulticon_landscape).override(((int) mContext.getResources().getDimension(R.dimen.trickplay_item_width)), ((int) mContext.getResources().getDimension(R.dimen.trickplay_item_height))).into(holder.trickPlayImage);

        if (row_index == position) {
            holder.trickPlayImage.setBackgroundResource(R.drawable.bg_style_trickplay_selected);
        } else {
            // Clearing with 0 is required because recycled holders would otherwise keep the
            // selected background of an item bound earlier.
            holder.trickPlayImage.setBackgroundResource(0);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    class ViewHolderImage extends RecyclerView.ViewHolder {
        ImageView trickPlayImage;
        RelativeLayout parent_layout;

        public ViewHolderImage(View view) {
            super(view);
            trickPlayImage = view.findViewById(R.id.trickPlayImage);
            parent_layout=view.findViewById(R.id.parent_layout);
            // Each item gets 1/5.3 of the screen width, truncated to whole pixels. For example,
            // 1920 / 5.3 ≈ 362.26 gives 362 px, so a little over five items are visible.
            parent_layout.getLayoutParams().width=(int) (Utilities.getScreenWidth(mContext)/5.3);
        }
    }

    public void notifyOnRemoteKeyPressHome(int view) {

        // Up and down keys are ignored here
        if (view == KeyEvent.KEYCODE_DPAD_UP) {

        } else if (view == KeyEvent.KEYCODE_DPAD_DOWN) {

        } else if (view == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Center only reports the current item. It does not change either index.
            notifyActivityOnListScrolling.notifyOnRowItemScroll(KeyEvent.KEYCODE_DPAD_CENTER, currentPosition);
        } else if (view == KeyEvent.KEYCODE_DPAD_RIGHT && row_index < arrayList.size() - 1) {
            row_index = currentPosition + 1;
            currentPosition = row_index;
            notifyActivityOnListScrolling.notifyOnRowItemScroll(KeyEvent.KEYCODE_DPAD_RIGHT, row_index);
        } else if (view == KeyEvent.KEYCODE_DPAD_LEFT && row_index > 0) {
            row_index = currentPosition - 1;
            currentPosition = row_index;
            notifyActivityOnListScrolling.notifyOnRowItemScroll(KeyEvent.KEYCODE_DPAD_LEFT, row_index);
        }

    }

    public void updateRowIndexFromOutSide(int index) {
        row_index = index;
        currentPosition = index;
    }
}
