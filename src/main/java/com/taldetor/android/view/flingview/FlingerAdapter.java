package com.taldetor.android.view.flingview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.taldetor.android.game.birdlandnew.R;

import java.util.ArrayList;

/**
 * Shows the items as FlingerItem cards in a horizontally scrolling strip of the container, in
 * columns of the given count; a tapped card becomes the selected one and is passed to the
 * listener. Card images load in the background and are kept by the cards.
 */
public class FlingerAdapter implements View.OnClickListener
{
	private final Activity activity;
	private final ViewGroup container;
	private final HorizontalScrollView scroller;
	private final LinearLayout strip;
	private final int columns;
	private ArrayList items;
	private final ArrayList<FlingerItem> views = new ArrayList<FlingerItem>();
	private FlingerItem selected;
	private OnFlingerItemSelectedListener listener;

	public FlingerAdapter(Activity activity, ArrayList items, int sortMode, int columns, ViewGroup container) {
		this.activity = activity;
		this.container = container;
		this.columns = columns < 1 ? 1 : columns;
		this.scroller = new HorizontalScrollView(activity);
		this.strip = new LinearLayout(activity);
		this.scroller.addView(this.strip);
		container.addView(this.scroller);
		setItems(items);
	}

	public void setItemSelectListener(OnFlingerItemSelectedListener listener) {
		this.listener = listener;
	}

	public void setItems(ArrayList items) {
		this.items = items;
		refresh();
	}

	/**
	 * Builds the cards again from the items; cached images are shown again, the others load.
	 */
	public void refresh() {
		clear();
		LinearLayout column = null;
		for (int i = 0; i < this.items.size(); i++) {
			if (i % this.columns == 0) {
				column = new LinearLayout(this.activity);
				column.setOrientation(LinearLayout.VERTICAL);
				this.strip.addView(column);
			}
			FlingerItem view = (FlingerItem) this.activity.getLayoutInflater().inflate(R.layout.flinger_item, column, false);
			view.bind((Titled) this.items.get(i));
			view.setOnClickListener(this);
			if (!view.restoreCachedBitmap()) {
				view.loadTask = new FlingerImageLoader();
				view.loadTask.item = view;
				view.loading = true;
				view.loadTask.execute(view.getItem().getTitle());
			}
			column.addView(view);
			this.views.add(view);
		}
		if (this.selected == null && this.views.size() > 0) {
			this.selected = this.views.get(0);
		}
	}

	public void clear() {
		for (FlingerItem view : this.views) {
			view.clearImage();
		}
		this.views.clear();
		this.strip.removeAllViews();
		this.selected = null;
	}

	public void onClick(View v) {
		this.selected = (FlingerItem) v;
		if (this.listener != null) {
			this.listener.onItemSelected(this.selected);
		}
	}

	public FlingerItem getSelectedItem() {
		return this.selected;
	}

	/**
	 * The index of the first card of the column at the left edge.
	 */
	public int getPosition() {
		if (this.strip.getChildCount() == 0 || this.strip.getChildAt(0).getWidth() == 0) {
			return 0;
		}
		return this.scroller.getScrollX() / this.strip.getChildAt(0).getWidth() * this.columns;
	}

	public void scrollToPosition(int position, boolean animate) {
		if (this.strip.getChildCount() == 0) {
			return;
		}
		int x = position / this.columns * this.strip.getChildAt(0).getWidth();
		if (animate) {
			this.scroller.smoothScrollTo(x, 0);
		}
		else {
			this.scroller.scrollTo(x, 0);
		}
	}

	/**
	 * Stops the image loads that are still running.
	 */
	public void release() {
		for (FlingerItem view : this.views) {
			if (view.loadTask != null) {
				view.loadTask.cancel(true);
			}
		}
	}

	public void destroy() {
		release();
		clear();
		this.container.removeView(this.scroller);
	}
}
