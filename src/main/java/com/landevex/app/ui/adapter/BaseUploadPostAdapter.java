/*
 * Extends the base adapter so posts still uploading are shown together with posted ones. Uploads
 * live in an insertion-ordered map keyed by upload id, and getItemCount adds their count to the
 * data list size. getItem maps the first map-size positions to uploading posts and the rest to the
 * data list, shifted down by the map size. On progress, an upload's index in the map is turned
 * into an adapter position by the subclass's getUpdateProgressPostition and only that row is
 * rebound; on finish, the post leaves the map, is appended to the data list and the whole view is
 * refreshed.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.upload.UploadEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseUploadPostAdapter<Holder extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<PostEntity, Holder> {

    /**
     * LinkedHashMap keeps insertion order, so a key's ordinal in keySet stays stable between calls
     * and can serve as a row offset.
     */
    private Map<Long, UploadEntity<PostEntity>> mUploadingPostMap = new LinkedHashMap<>();

    public BaseUploadPostAdapter(Context context, List<PostEntity> list) {
        super(context, list);
    }

    protected final int getUploadingSize() {
        return mUploadingPostMap.size();
    }

    public void updateProgress(UploadEntity<PostEntity> uploadEntity) {

        int indexAtUploadingLinkedMap = getIndexAtUploadingLinkedMap(uploadEntity.getId());
        // The index is -1 when the id is not tracked; the subclass decides the matching position,
        // and the range check drops anything outside 0..getItemCount()-1.
        int position = getUpdateProgressPostition(indexAtUploadingLinkedMap);
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
            Logger.i("update position is " + position);
        }
    }

    /**
     * Get index of mUploadingPostMap by entity id, or -1 if not found.
     */
    private final int getIndexAtUploadingLinkedMap(long id) {
        // Copies the keys to an array and scans them in insertion order, so the cost grows
        // linearly with the number of uploads.
        Set<Long> entities = mUploadingPostMap.keySet();
        Long[] entitiesArray = entities.toArray(new Long[0]);
        for (int i = 0; i < entitiesArray.length; i++) {
            UploadEntity<PostEntity> entity = mUploadingPostMap.get(entitiesArray[i]);
            if (entity.getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public void setUploadFinished(long id) {
        UploadEntity<PostEntity> postEntityUploadEntity = mUploadingPostMap.get(id);
        if (postEntityUploadEntity != null) {
            // The post moves to the end of the data list, so getItemCount stays the same: the map
            // shrinks by one and the data list grows by one.
            mUploadingPostMap.remove(id);
            appendItemWithoutNotify(postEntityUploadEntity.getData());
            notifyDataSetChanged();
        }
    }


    protected int getProgressPercent(int viewType) {
        // The argument is passed to getUploadEntity as a position; 0 is returned when no upload
        // maps to it.
        UploadEntity uploadEntity = getUploadEntity(viewType);
        if (uploadEntity != null) {
            return uploadEntity.getPercent();
        }

        return 0;
    }

    public final UploadEntity getUploadEntity(int position) {
        int uploadingIndex = getUploadingIndex(position);
        if (uploadingIndex != -1) {
            // Turns the map index back into its key through a key-array copy, then looks up the
            // entity.
            long key = (mUploadingPostMap.keySet().toArray(new Long[0]))[uploadingIndex];
            return mUploadingPostMap.get(key);
        }
        return null;
    }

	@Override
	public int getItemCount() {
		return super.getItemCount() + mUploadingPostMap.size();
	}

	@Override
	public PostEntity getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }

        // Example: with 2 uploads and 5 posts, getItemCount is 7, position 1 is the second upload
        // and position 4 is data item 2.
        if (position < mUploadingPostMap.size()) {
            Long[] keys = mUploadingPostMap.keySet().toArray(new Long[0]);
            return mUploadingPostMap.get(keys[position]).getData();
        } else {
            return super.getItem(position - mUploadingPostMap.size());
        }
    }

	public void setUploadingList(List<UploadEntity<PostEntity>> list) {
		// Replaces every upload; list must be non-null. Entities sharing an id keep the first
		// one's slot but the last one's value.
		mUploadingPostMap.clear();
		for (UploadEntity<PostEntity> entity : list) {
			mUploadingPostMap.put(entity.getId(), entity);
		}
		notifyDataSetChanged();

	}

    protected abstract int getUpdateProgressPostition(int index);


    protected int getUploadingIndex(int position) {
        // Maps positions 1..size to map indices 0..size-1, and position 0 or any other value to
        // -1. Example: with 3 uploads, position 3 gives index 2 and position 4 gives -1.
        int index = position - 1;

        if (0 <= index && index < mUploadingPostMap.size()) {
            return index;
        }
        return -1;
    }

    protected boolean isUploading(int position) {
        return getUploadingIndex(position) != -1;
    }

    public boolean hasUploadingItem() {
        return mUploadingPostMap != null && mUploadingPostMap.size() > 0 ? true : false;
    }

    @Deprecated
    public void updateProgress(UploadEntity<PostEntity> uploadEntity, LinearLayoutManager layoutManager) {

        int indexAtUploadingLinkedMap = getIndexAtUploadingLinkedMap(uploadEntity.getId());
        int position = getUpdateProgressPostition(indexAtUploadingLinkedMap);
        // Unlike the other overload, this one rebinds only when the position lies within the
        // layout manager's first..last visible positions; off-screen rows pick up the new progress
        // when they are bound again.
        if (position == -1) {
            return;
        }
        int startIndex = layoutManager.findFirstVisibleItemPosition();
        int endIndex = layoutManager.findLastVisibleItemPosition();

        if (position >= startIndex && position <= endIndex) {
            notifyItemChanged(position);
        }
    }



}
