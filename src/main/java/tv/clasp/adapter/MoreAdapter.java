/*
 * Lists MoreItem entries as icon-and-title tiles whose look switches on focus. A focused tile gets
 * the selected background tinted with L1_TEXTFOCUS_COLOR, a visible overlay, a 12 % enlargement
 * and brighter colours, and losing focus restores the normal state. Every key event on a tile goes
 * to MoreMenuKeyListener. The title string picks the font.
 */
package tv.clasp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import tv.clasp.constant.CommonVariable;
import tv.clasp.dto.MoreItem;
import tv.clasp.firetv.R;
import tv.clasp.listeners.MoreMenuKeyListener;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MoreViewHolder> {

    private Context mContext;
    private List<MoreItem> moreItemList;
    /**
     * These two fields are drawable resource ids, not colours: they go to
     * ContextCompat.getDrawable for the normal and the focused tile backgrounds.
     */
    private int itemBackground;
    private int selectedItemBackground;
    private MoreMenuKeyListener keyListener;
    private String title;

    public MoreAdapter(Context mContext, List<MoreItem> moreItemList, int itemBackground, int selectedItemBackground, String title, MoreMenuKeyListener keyListener) {
        this.mContext = mContext;
        this.moreItemList = moreItemList;
        this.itemBackground = itemBackground;
        this.selectedItemBackground = selectedItemBackground;
        this.title = title;
        this.keyListener = keyListener;
    }

    @Override
    public MoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.more_screen_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MoreViewHolder holder, int position) {
        MoreItem moreItem = moreItemList.get(position);
        try {
            // The match ignores case, so "Options" or "OPTIONS" also picks the title font. Any
            // other value, including an empty one, uses the content font, while a null title
            // throws into the catch and leaves the typeface as it was.
            if (title.equalsIgnoreCase("options"))
                holder.title.setTypeface(ResourcesCompat.getFont(mContext, R.font.title));
            else
                holder.title.setTypeface(ResourcesCompat.getFont(mContext, R.font.content));
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex.getCause());
        }
        holder.title.setText(moreItem.getTitle());
        holder.icon.setImageResource(moreItem.getIcon());
        // Background and colours are reset here because a recycled holder may still show the
        // focused look from another position.
        holder.itemView.setBackground(ContextCompat.getDrawable(mContext, itemBackground));
        holder.changeIconsColor(false);

        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setBackground(ContextCompat.getDrawable(mContext, selectedItemBackground));
                // SRC_ATOP keeps the drawable's shape and alpha but replaces its colour with
                // L1_TEXTFOCUS_COLOR.
                v.getBackground().setColorFilter(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR), PorterDuff.Mode.SRC_ATOP);
                holder.moreOverlay.setVisibility(View.VISIBLE);
                // A scale of 1.12 enlarges the tile by 12 % about its pivot, which by default is
                // the view's centre; the else branch returns it to 1.0.
                v.setScaleX(1.12f);
                v.setScaleY(1.12f);
                holder.changeIconsColor(true);

            } else {
                v.setBackground(ContextCompat.getDrawable(mContext, itemBackground));
                holder.moreOverlay.setVisibility(View.INVISIBLE);
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                holder.changeIconsColor(false);
            }
        });
        holder.itemView.setOnKeyListener((view, keyCode, keyEvent) -> keyListener.onMoreMenuKeyPress(view, keyCode, keyEvent));
    }

    @Override
    public int getItemCount() {
        return moreItemList.size();
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;
        ImageView moreOverlay;

        public MoreViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.more_text);
            icon = itemView.findViewById(R.id.more_icon);
            moreOverlay = itemView.findViewById(R.id.more_overlay);
        }

        /**
         * Focused: the icon takes more_item_text_color at alpha round(204f) = 204, about 80 %, and
         * the title takes title_font_color. Unfocused with L1_TEXT_COLOR set: icon and title both
         * take that colour at alpha round(127.5f) = 128, about 50 %. Otherwise the icon takes
         * more_item_text_color at alpha 204 and the title takes that colour with its own alpha.
         */
        private void changeIconsColor(boolean isFocus) {
            if (isFocus) {
                int color = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.more_item_text_color), Math.round(204f));
                icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                title.setTextColor(mContext.getResources().getColor(R.color.title_font_color));

            } else {
                if (!TextUtils.isEmpty(CommonVariable.L1_TEXT_COLOR)) {
                    int color = ColorUtils.setAlphaComponent(Color.parseColor(CommonVariable.L1_TEXT_COLOR), Math.round(127.5f));
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    title.setTextColor(color);

                } else {
                    int color = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.more_item_text_color), Math.round(204f));
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    title.setTextColor(mContext.getResources().getColor(R.color.more_item_text_color));

                }
            }
        }
    }
}
