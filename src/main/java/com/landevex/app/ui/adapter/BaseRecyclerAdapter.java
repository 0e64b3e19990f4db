/*
 * Base RecyclerView adapter that keeps one backing list of items and offers helpers to read,
 * append, prepend, remove and clear them, plus a click-listener slot and an item-spacing
 * decoration. Subclasses supply the view holders and binding. The item count comes from the list
 * size, and getItem returns null for positions outside the list. Most mutators call
 * notifyDataSetChanged, so the RecyclerView rebinds every row; appendItemWithoutNotify and
 * clearDataOnly change the list without it, leaving the notify call to the caller.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<ItemData, Holder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<Holder> {

	/**
	 * ItemData list
	 */
	private List<ItemData> mDataList = new ArrayList<>();

	/**
	 * Context of the adapter.
	 */
    protected Context mContext;

	/**
	 * Stored for subclasses; this class never invokes it, so firing clicks is up to each
	 * subclass's binding code.
	 */
	protected OnRecyclerItemClickListener<ItemData> mOnItemClickListener;

	/**
	 * Layout inflater
	 */
	protected LayoutInflater mInflater;

    public interface OnRecyclerItemClickListener<ItemData> {
        void onItemClick(int position, ItemData item);
    }

    public interface OnRecyclerViewItemClickListenerAdvance {
        void onItemClick(View view, int position, int type);
	}


    /**
     * Gives every item the same left, right and bottom gap and a top gap only on the first item,
     * so neighbours are one space apart, not two. Example: with n=8 the first item gets 8 on all
     * sides, later items 0 on top and 8 elsewhere.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpaceItemDecoration(int n) {
            space = n;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = space;
            } else {
                outRect.top = 0;
            }
        }
    }


	public BaseRecyclerAdapter(Context context, List<ItemData> list) {

        this.mContext = context;
		if (list != null) {
			mDataList = list;
		}

		mInflater = LayoutInflater.from(mContext);
	}

	public final void setOnItemClickListener(OnRecyclerItemClickListener<ItemData> listener) {
		mOnItemClickListener = listener;
	}

	public ItemData getItem(int position) {
		// Checks against getItemCount, which a subclass may override, and returns null instead of
		// throwing for a position outside that range.
		if (position >= 0 && position < getItemCount()) {
			return mDataList.get(position);
		}
		return null;
	}

	@Override
	public int getItemCount() {
		return getDataListSize();
	}

	/**
	 * Returns the number of items in the data list.
	 * 
	 * @return int ItemData count in data bound
	 */
	protected final int getDataListSize() {
		return mDataList == null ? 0 : mDataList.size();
	}

	protected String getString(int resId, Object... formatArgs) {
		return mContext.getString(resId, formatArgs);
    }

	/**
	 * Null items are ignored; the caller must notify afterwards for the view to update.
	 */
	protected final void appendItemWithoutNotify(ItemData item) {
		if (item != null) {
			mDataList.add(item);
		}
	}


	public List<ItemData> getDataList() {
		return mDataList;
	}

	public void appendItems(List<ItemData> items) {

		if (mDataList == null) {
			mDataList = new ArrayList<ItemData>();
		}

		// items must be non-null, since addAll throws NullPointerException on null.
		mDataList.addAll(items);
		notifyDataSetChanged();
	}

	public void appendItemsInHead(List<ItemData> items) {
		if (mDataList == null) {
			mDataList = new ArrayList<ItemData>();
		}

		// Inserting at index 0 keeps the given order: [a, b] placed before [c] gives [a, b, c].
		mDataList.addAll(0, items);
		notifyDataSetChanged();
	}

    public void appendItem(ItemData item) {
        if (item != null) {
            mDataList.add(item);
            notifyDataSetChanged();
        }
    }

    public void appendItemInHead(ItemData item) {
        if (item != null) {
            mDataList.add(0, item);
            notifyDataSetChanged();
        }
    }

    public void removeItem(ItemData item) {
        // Removes only the first element equal to item; if none matches the list is unchanged, yet
        // the view is still notified.
        mDataList.remove(item);
        notifyDataSetChanged();
    }

	public final void clear() {
		if (mDataList == null) {
			return;
		}
		mDataList.clear();
		notifyDataSetChanged();
	}
	
	public final void clearDataOnly() {
		if (mDataList != null) {
			mDataList.clear();
		}
	}

}
