package tv.clasp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import tv.clasp.dto.Object_data;
import tv.clasp.firetv.R;

/**
 * Pager adapter where each page is a freshly inflated view showing one banner image, and that view
 * is also the key object handed back to the pager.
 */
public class CarouselAdapter extends PagerAdapter {

    private Context mContext;
    private List<Object_data> carouselList;

    // on below line we are creating a constructor.
    public CarouselAdapter(Context context, List<Object_data> csList) {
        this.mContext = context;
        this.carouselList = csList;
    }

    // on below line we are creating a method
    // as get item count to return our list size.
    @Override
    public int getCount() {
        // The list is held by reference, so after changing it the pager must be told with
        // notifyDataSetChanged() before it reads the new count.
        return carouselList.size();
    }


    // on below line we are returning our object
    // from our layout file with our variable.
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This holds only because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    // on below line we are initializing
    // our item and inflating our layout file
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // on below line we are initializing our layout
        // inflater and inflating our layout file.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the page is attached to the container by the addView call
        // below.
        View view = layoutInflater.inflate(R.layout.caraousel_layout, null);

        // on below line we are initializing our image view
        // and setting image to it from our carousel list.
        ImageView carouselImageIV = (ImageView) view.findViewById(R.id.my_featured_image);

        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk. The same
        // landscape default icon is shown while loading and when the load fails.
        Glide.with(mContext).load(carouselList.get(position).banner_imageUrl).apply(
                RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).apply(
                        RequestOptions.placeholderOf(R.drawable.defaulticon_landscape)).apply(
                                RequestOptions.errorOf(R.drawable.defaulticon_landscape)).into(carouselImageIV);


        // on below line we are adding
        // our view to our container.
        container.addView(view);
        // on the below line we are returning our view.
        return view;
    }

    // on below line we are creating a destroy item method.
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // on below line we are removing view from our container.
        container.removeView((View) object);
    }
}
