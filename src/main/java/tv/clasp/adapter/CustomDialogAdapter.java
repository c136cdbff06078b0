/*
 * Renders a list of strings as text rows for a dialog's list, keeping each row's TextView in a
 * holder stored in the row's tag. Every row is styled through Utilities with
 * CommonVariable.L1_TEXT_COLOR, the content font and black as the other colour.
 */
package tv.clasp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import tv.clasp.constant.CommonVariable;
import tv.clasp.firetv.R;
import tv.clasp.util.Utilities;

public class CustomDialogAdapter extends ArrayAdapter<String> {

    private List<String> dataSet;
    Context mContext;
    private int lastPosition = -1;

    private class ViewHolder {
        TextView txtName;
    }

    /**
     * The layout id passed to super is the same one getView inflates, so the superclass and the
     * override agree on the row layout.
     */
    public CustomDialogAdapter(Context context, List<String> data) {
        super(context, R.layout.option_layout, data);
        this.dataSet = data;
        this.mContext = context;

    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public String getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String dataModel = getItem(position);
        ViewHolder viewHolder;

        // A null convertView means no recycled row exists, so the layout is inflated and its
        // TextView is cached in the tag. Otherwise the cached holder is read back and findViewById
        // is skipped.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.option_layout, null);

            viewHolder.txtName = (TextView) convertView.findViewById(R.id.optionlist_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        lastPosition = position;

        viewHolder.txtName.setText(dataModel);

        // Setting text font and color.
        Utilities.setTextColorAndFont(mContext, viewHolder.txtName, CommonVariable.L1_TEXT_COLOR, R.font.content, "#000000");

        return convertView;
    }

}
