/*
 * Builds a "more" panel from an existing root view. It fills in the title, optional background
 * image and tint, then shows the supplied items in a three-column grid through MoreAdapter, which
 * also receives the key listener. show, hide and isVisible toggle and read the visibility of the
 * more_sec layout, and requestFocus hands focus to the grid.
 */
package tv.clasp.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import tv.clasp.adapter.MoreAdapter;
import tv.clasp.constant.CommonVariable;
import tv.clasp.dto.MoreItem;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.listeners.MoreMenuKeyListener;
import tv.clasp.util.Utilities;

public class MoreMenu {
	Context context;
	private View rootView;
	private ConstraintLayout rootLayout;
	private RecyclerView moreRecyclerView;
	private ImageView more_background;
	private MoreAdapter adapter;

	public MoreMenu(Context context, View rootView, int action, int menu, String menuName, List<MoreItem> moreItemList, MoreMenuKeyListener moreMenuKeyListener) {
		this.context = context;
		this.rootView = rootView;
		moreRecyclerView = rootView.findViewById(R.id.more_recyclerview);
		more_background = this.rootView.findViewById(R.id.more_background);
		CustomTextView title = this.rootView.findViewById(R.id.title);
		title.setText(menuName);

		// The title color is overridden only when a text color is configured; otherwise the
		// layout's own color stays.
		if(!TextUtils.isEmpty(CommonVariable.L1_TEXT_COLOR))
			title.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));

		rootLayout = this.rootView.findViewById(R.id.more_sec);
		// Loads the configured background image through Glide, caching the decoded resource on
		// disk and falling back to main_bg if loading fails. With no image, the background view is
		// hidden.
		if(Utilities.checknotnullandBlank(GlobalObject.MORE_BACKGROUND_IMAGE)){
			RequestBuilder<Drawable> requestBuilder = Glide.with(context)
					.load(GlobalObject.MORE_BACKGROUND_IMAGE).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
			requestBuilder.error(R.drawable.main_bg).into(more_background);
			more_background.setVisibility(View.VISIBLE);
		} else {
			more_background.setVisibility(View.GONE);
		}
		// Tints the panel's existing background with the configured color, drawn over it with
		// SRC_ATOP.
		rootLayout.getBackground().setColorFilter(Color.parseColor(CommonVariable.L1_BG_COLOR), PorterDuff.Mode.SRC_ATOP);
		moreRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
		adapter = new MoreAdapter(context, moreItemList, action, menu,menuName, moreMenuKeyListener);
		moreRecyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public void show() {
		rootLayout.setVisibility(View.VISIBLE);
	}

	public void hide() {
		rootLayout.setVisibility(View.GONE);
	}

	/**
	 * Reports false when the layout was not found, instead of throwing.
	 */
	public boolean isVisible() {
		return rootLayout != null && rootLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Focuses the container first, then the grid, so focus lands on the items.
	 */
	public void requestFocus(){
		rootLayout.requestFocus();
		moreRecyclerView.requestFocus();
	}

}
