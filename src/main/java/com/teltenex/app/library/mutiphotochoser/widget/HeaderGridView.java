/*
 * Adds header rows to a GridView by wrapping its adapter. addHeaderView stores each header, boxed
 * in a FullWidthFixedViewLayout, in a list that the view and the wrapper share. setAdapter wraps
 * the given adapter in a HeaderViewGridAdapter only when at least one header exists. The wrapper
 * needs the current column count to map positions, so setNumColumns and each onMeasure pass the
 * count on, and a change of count refreshes the data. Headers are refused with an
 * IllegalStateException once an unwrapped adapter is set.
 */
package com.teltenex.app.library.mutiphotochoser.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * A GridView that can show header views above its items, each as wide as the grid. A header takes
 * one whole row, so it counts as getNumColumns() positions: the grid's positions include them.
 */
public class HeaderGridView extends GridView {

	/**
	 * One header: the view given, its full-width container that the grid actually shows, the item
	 * data, and whether taps on it count.
	 */
	private static class FixedViewInfo {
		View view;
		ViewGroup viewContainer;
		Object data;
		boolean isSelectable;
	}

	/**
	 * Shared with the wrapper by reference, so a header added after wrapping shows once the
	 * wrapper is notified.
	 */
	private final ArrayList<FixedViewInfo> mHeaderViewInfos = new ArrayList<FixedViewInfo>();

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Adds a header above the items. Call it before setAdapter.
	 */
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		ListAdapter adapter = getAdapter();
		// An adapter set earlier without headers was never wrapped, so a header can't be fitted
		// in. A wrapper already in place can take more headers.
		if (adapter != null && !(adapter instanceof HeaderViewGridAdapter)) {
			throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
		}
		FixedViewInfo info = new FixedViewInfo();
		FrameLayout fl = new FullWidthFixedViewLayout(getContext());
		fl.addView(v);
		info.view = v;
		info.viewContainer = fl;
		info.data = data;
		info.isSelectable = isSelectable;
		mHeaderViewInfos.add(info);
		if (adapter != null) {
			((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
		}
	}

	public void addHeaderView(View v) {
		addHeaderView(v, null, true);
	}

	public int getHeaderViewCount() {
		return mHeaderViewInfos.size();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mHeaderViewInfos.size() > 0) {
			HeaderViewGridAdapter hadapter = new HeaderViewGridAdapter(mHeaderViewInfos, adapter);
			int numColumns = getNumColumns();
			// Before measuring, getNumColumns may not hold the laid-out count yet. The wrapper
			// starts at 1 and onMeasure gives it the real count.
			if (numColumns > 1) {
				hadapter.setNumColumns(numColumns);
			}
			super.setAdapter(hadapter);
		} else {
			super.setAdapter(adapter);
		}
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		ListAdapter adapter = getAdapter();
		// numColumns may be AUTO_FIT or another non-positive value, so only a positive count goes
		// to the wrapper. onMeasure later hands over the count the grid worked out.
		if (adapter instanceof HeaderViewGridAdapter && numColumns > 0) {
			((HeaderViewGridAdapter) adapter).setNumColumns(numColumns);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ListAdapter adapter = getAdapter();
		// After super.onMeasure the grid knows its column count. The wrapper refreshes only when
		// the count changed, so a repeated measure with the same count triggers no refresh.
		if (adapter instanceof HeaderViewGridAdapter) {
			((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumns());
		}
	}

	/**
	 * Lays its child out across the whole width of the grid, not just one column.
	 */
	private class FullWidthFixedViewLayout extends FrameLayout {

		FullWidthFixedViewLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The width is the grid's measured width less its padding, so a header fills the row
			// even though its cell is one column wide. For example, a grid 720 wide with 16
			// padding on each side gives 688.
			int targetWidth = HeaderGridView.this.getMeasuredWidth()
					- HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.getMode(widthMeasureSpec));
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Puts the headers before the wrapped adapter's items: each header in the first cell of its
	 * row, the other cells of that row empty placeholders as tall as the header.
	 */
	private static class HeaderViewGridAdapter implements WrapperListAdapter {

		private final DataSetObservable mDataSetObservable = new DataSetObservable();
		private final ListAdapter mAdapter;
		private final ArrayList<FixedViewInfo> mHeaderViewInfos;
		/**
		 * Starts at 1, so positions map one to one until a real column count arrives.
		 */
		private int mNumColumns = 1;

		HeaderViewGridAdapter(ArrayList<FixedViewInfo> headerViewInfos, ListAdapter adapter) {
			mAdapter = adapter;
			mHeaderViewInfos = headerViewInfos;
		}

		void setNumColumns(int numColumns) {
			if (numColumns < 1) {
				return;
			}
			if (mNumColumns != numColumns) {
				mNumColumns = numColumns;
				notifyDataSetChanged();
			}
		}

		private int getHeaderCellCount() {
			// Each header takes a full row of cells. For example, 2 headers in 3 columns take
			// positions 0 to 5.
			return mHeaderViewInfos.size() * mNumColumns;
		}

		@Override
		public boolean isEmpty() {
			return (mAdapter == null || mAdapter.isEmpty()) && mHeaderViewInfos.isEmpty();
		}

		@Override
		public int getCount() {
			return getHeaderCellCount() + (mAdapter != null ? mAdapter.getCount() : 0);
		}

		@Override
		public boolean areAllItemsEnabled() {
			if (mAdapter != null) {
				for (FixedViewInfo info : mHeaderViewInfos) {
					if (!info.isSelectable) {
						return false;
					}
				}
				return mAdapter.areAllItemsEnabled();
			}
			return true;
		}

		@Override
		public boolean isEnabled(int position) {
			int headerCells = getHeaderCellCount();
			if (position < headerCells) {
				// Only the first cell of a row holds the header. In 3 columns, position 4 is the
				// filler beside header 1 (4 / 3 = 1, 4 % 3 = 1), so it is never enabled.
				return position % mNumColumns == 0 && mHeaderViewInfos.get(position / mNumColumns).isSelectable;
			}
			return mAdapter != null && mAdapter.isEnabled(position - headerCells);
		}

		@Override
		public Object getItem(int position) {
			int headerCells = getHeaderCellCount();
			if (position < headerCells) {
				return position % mNumColumns == 0 ? mHeaderViewInfos.get(position / mNumColumns).data : null;
			}
			// Items come after the header cells. With 6 header cells, grid position 8 is the
			// wrapped adapter's item 2.
			return mAdapter != null ? mAdapter.getItem(position - headerCells) : null;
		}

		@Override
		public long getItemId(int position) {
			int headerCells = getHeaderCellCount();
			if (mAdapter != null && position >= headerCells) {
				return mAdapter.getItemId(position - headerCells);
			}
			// Header cells, filler cells, and every position when no adapter is wrapped answer -1.
			return -1;
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter != null && mAdapter.hasStableIds();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int headerCells = getHeaderCellCount();
			if (position < headerCells) {
				View headerViewContainer = mHeaderViewInfos.get(position / mNumColumns).viewContainer;
				if (position % mNumColumns == 0) {
					return headerViewContainer;
				}
				if (convertView == null) {
					convertView = new View(parent.getContext());
				}
				// an empty cell beside the header, as tall as the header
				convertView.setVisibility(View.INVISIBLE);
				// The height comes from the header as last laid out, so the filler matches it.
				// Before the first layout that height is 0.
				convertView.setMinimumHeight(headerViewContainer.getHeight());
				return convertView;
			}
			return mAdapter.getView(position - headerCells, convertView, parent);
		}

		@Override
		public int getItemViewType(int position) {
			int headerCells = getHeaderCellCount();
			if (position < headerCells) {
				// Fillers get the type one past the wrapped adapter's last type, so a recycled
				// filler only comes back as a filler. The header uses the negative header/footer
				// type, which the grid does not recycle.
				return position % mNumColumns == 0 ? AdapterView_ITEM_VIEW_TYPE_HEADER_OR_FOOTER : getHeaderFillerType();
			}
			return mAdapter != null ? mAdapter.getItemViewType(position - headerCells) : AdapterView_ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
		}

		private static final int AdapterView_ITEM_VIEW_TYPE_HEADER_OR_FOOTER = android.widget.AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;

		private int getHeaderFillerType() {
			return mAdapter != null ? mAdapter.getViewTypeCount() : 0;
		}

		@Override
		public int getViewTypeCount() {
			// the wrapped adapter's types, and one for the empty cells beside a header
			return (mAdapter != null ? mAdapter.getViewTypeCount() : 0) + 1;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// The observer goes to both: this observable for header and column changes, and the
			// wrapped adapter for its own data changes.
			mDataSetObservable.registerObserver(observer);
			if (mAdapter != null) {
				mAdapter.registerDataSetObserver(observer);
			}
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mDataSetObservable.unregisterObserver(observer);
			if (mAdapter != null) {
				mAdapter.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		void notifyDataSetChanged() {
			mDataSetObservable.notifyChanged();
		}
	}
}
