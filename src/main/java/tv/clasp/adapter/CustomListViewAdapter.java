/*
 * Builds menu rows from RowItem entries, each with an icon and, unless menuType is set, a title
 * coloured from CommonVariable.L1_TEXT_COLOR. The icon comes either from a URL through
 * Utilities.loadImage_Glide or from a drawable id. Utilities.showBlockImageL1 is told through its
 * last argument which of the two row styles is in use. getCount and getItem read the same list
 * that is handed to the superclass.
 */
package tv.clasp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media.R;

import java.util.List;

import tv.clasp.constant.CommonVariable;
import tv.clasp.dto.RowItem;
import tv.clasp.util.Utilities;

public class CustomListViewAdapter extends ArrayAdapter<RowItem> {

    private Context context;
    private List<RowItem> items;
    private int resourceId;
    /**
     * When true, rows show only their icon: the title is hidden, and the row's block_image is
     * looked up and hidden.
     */
    private boolean menuType = false;

    public CustomListViewAdapter(Context context, int resourceId,
                                 List<RowItem> items, boolean menuType) {
        super(context, resourceId, items);
        this.context = context;
        this.resourceId = resourceId;
        this.menuType = menuType;
        this.items = items;
    }

    /* private view holder class */
    private class ViewHolder {
        ImageView imageView, block_image;
        View leftIndicator;
        TextView title;
        RelativeLayout leftmenulayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        RowItem rowItem = items.get(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated from resourceId on every call, whatever convertView holds, so
        // nothing from an earlier position carries over. With no parent given, the root's layout_
        // attributes are not applied.
        convertView = mInflater.inflate(resourceId, null);
        holder = new ViewHolder();

        // The icon id resolves through the androidx.media R class imported above, while the other
        // ids use the app's own R class by its full name.
        holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
        holder.title = (TextView) convertView.findViewById(tv.clasp.firetv.R.id.leftMenuCell);
        holder.leftIndicator = convertView.findViewById(tv.clasp.firetv.R.id.leftIndicator);
        holder.leftmenulayout = (RelativeLayout) convertView.findViewById(tv.clasp.firetv.R.id.leftmenulayout);
        convertView.setTag(holder);

        // Any exception from image loading or the block-image step is only logged, so the title
        // below is still set.
        try {
            // The image is either a URL String, loaded through Glide, or an Integer drawable id.
            // Anything else, including null, leaves the icon empty.
            if (rowItem.getResourceImage() instanceof String) {
                Utilities.loadImage_Glide(context, (String) rowItem.getResourceImage(), "", holder.imageView, false, 0, 0, false);
            } else if (rowItem.getResourceImage() instanceof Integer) {
                holder.imageView.setImageResource((Integer) rowItem.getResourceImage());
            }
            if (menuType) {
                holder.block_image = (ImageView) convertView.findViewById(tv.clasp.firetv.R.id.block_image);
                holder.block_image.setVisibility(View.GONE);
                Utilities.showBlockImageL1(context, rowItem, holder.leftmenulayout, true);
            } else {
                Utilities.showBlockImageL1(context, rowItem, holder.leftmenulayout, false);
            }
        } catch (Exception e) {
            Utilities.logDebug(e.getMessage());
        }

        if (menuType) {
            holder.title.setVisibility(View.GONE);
        } else {
            // Without a non-blank L1_TEXT_COLOR, the title keeps the colour given in the layout.
            if (Utilities.checknotnullandBlank(CommonVariable.L1_TEXT_COLOR)) {
                holder.title.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            }
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(rowItem.getTitle());
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RowItem getItem(int position) {
        return items.get(position);
    }

}
