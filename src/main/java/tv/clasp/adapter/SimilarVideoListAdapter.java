/*
 * Builds each row of a similar-videos list (title, description, duration, age rating, star rating
 * and thumbnail), themed from global color settings. Each getView call fills a row from the item
 * at that position. TV shows hide duration and rating and allow a longer description than other
 * items.
 */
package tv.clasp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;

import tv.clasp.constant.CommonVariable;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.util.Utilities;

public class SimilarVideoListAdapter extends ArrayAdapter<Object_data> {
    private ArrayList<Object_data> listitem;
    private Context ctx;
    private int resource;

    public SimilarVideoListAdapter(Context ctx, int resource, ArrayList<Object_data> similar) {

        super(ctx, resource, similar);
        this.ctx = ctx;
        this.resource = resource;
        this.listitem = similar;


    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Each call inflates a new row from the constructor's resource; convertView is not reused,
        // so every row starts from the layout defaults.
        View view = inflater.inflate(resource, null, false);

        TextView title = view.findViewById(R.id.vodtitle);
        TextView duration = view.findViewById(R.id.vodDur);
        TextView author = view.findViewById(R.id.author);
        TextView description = view.findViewById(R.id.voddesc);
        TextView agerating = view.findViewById(R.id.agerating);
        ImageView vodImg = view.findViewById(R.id.vodImg);
        RatingBar userRating = view.findViewById(R.id.userrating);
        View separatorView = view.findViewById(R.id.divider_line);
        title.setText(listitem.get(position).title);

        if(CommonVariable.L1_TEXT_COLOR!=null && !CommonVariable.L1_TEXT_COLOR.isEmpty()) {
            // Replacing "#" with "#33" adds an alpha byte to a #RRGGBB color, so "#FFFFFF" becomes
            // "#33FFFFFF", about 20% opacity (0x33 is 51 of 255).
            int separatorColor = Color.parseColor(CommonVariable.L1_TEXT_COLOR.replace("#", "#33"));
            separatorView.setBackgroundColor(separatorColor);
        }
        // Only the first row shows the divider.
        if (position == 0) {
            separatorView.setVisibility(View.VISIBLE);
        } else {
            separatorView.setVisibility(View.GONE);
        }
        // TITLE_COLOR and AGE_RATING_COLOR are hex values without the leading "#", which is added
        // here.
        if (!TextUtils.isEmpty(GlobalObject.TITLE_COLOR))
            title.setTextColor(Color.parseColor("#" + GlobalObject.TITLE_COLOR));

        if (!TextUtils.isEmpty(CommonVariable.L1_TEXT_COLOR)) {
            description.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            // Math.round(127.5f) is 128, so the duration is drawn in the text color at about half
            // opacity.
            duration.setTextColor(ColorUtils.setAlphaComponent(Color.parseColor(CommonVariable.L1_TEXT_COLOR), Math.round(127.5f)));
            // The age-rating background must be a GradientDrawable; mutate() keeps this fill color
            // from reaching other views that share the drawable.
            GradientDrawable gd = (GradientDrawable) agerating.getBackground();
            gd.mutate();

            gd.setColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            agerating.setBackground(gd);
        }
        if (!TextUtils.isEmpty(GlobalObject.AGE_RATING_COLOR))
            agerating.setTextColor(Color.parseColor("#" + GlobalObject.AGE_RATING_COLOR));
        userRating.getProgressDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        author.setText("");



        // ageRating must be non-null here, and an empty string hides the badge.
        if (GlobalObject.ENABLE_AGERATING) {
            if (listitem.get(position).ageRating.equalsIgnoreCase("")) {
                agerating.setVisibility(View.GONE);
            } else {
                agerating.setVisibility(View.VISIBLE);
                agerating.setText(listitem.get(position).ageRating);
            }
        } else {
            agerating.setVisibility(View.GONE);
        }
        description.setText(listitem.get(position).description);
        Utilities.loadImage_Glide(ctx, listitem.get(position).imageUrl, "", vodImg, true, 0, 0, false);
        // The block mark is drawn only for blocked items, while the overlay check runs for every
        // row.
        if (listitem.get(position).blockItem)
            Utilities.showBlockImage(ctx, listitem.get(position), view, true, false, 0, 0);
        Utilities.checkOverlayImage(ctx, listitem.get(position), view, true, false, null, null);
        // TV shows get no duration or rating and up to 7 description lines; other items get 4.
        if (listitem.get(position).tvShow) {
            duration.setText("");
            userRating.setVisibility(View.GONE);
            description.setMaxLines(7);
        } else {
            description.setMaxLines(4);
            // Duration gets an "m" suffix, e.g. "42" becomes "42m"; a null or empty duration
            // leaves the text unset.
            if (listitem.get(position).duration != null && !listitem.get(position).duration.equals(""))
                duration.setText(listitem.get(position).duration + "m");

            if (listitem.get(position).userRating > 0) {
                userRating.setVisibility(View.VISIBLE);
                // The rating is divided by 20 for the star bar, e.g. 80 becomes 4 stars.
                userRating.setRating(listitem.get(position).userRating / 20);
            } else {
                userRating.setVisibility(View.GONE);
            }
        }

        return view;
    }


    @Override
    public int getCount() {
        // The count comes from the same list that was passed to the ArrayAdapter constructor.
        return listitem.size();
    }
}
