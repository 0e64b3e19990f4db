/*
 * Lists a user's photo posts, optionally preceded by an add-photo cell at position 0. When
 * isShowAddButtonView is true, the item count grows by one, and getItem, getItemViewType and
 * getUpdateProgressPostition shift positions to account for that cell. bindView loads the photo
 * and decides whether the lock icon shows.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landevex.app.R;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.ui.view.custom.WebImageView;
import com.landevex.app.util.NetworkUtil;

import java.util.List;

public class PhotoAdapter extends BaseUploadPostAdapter<PhotoAdapter.PhotoViewHolder> {
    private final static int ITEM_TYPE_ADD = 0;
    private final static int ITEM_TYPE_NORMAL = 1;

    private boolean mIsUserSelf;
    /**
     * Toggling this changes the count and the position mapping, but the setter does not notify the
     * RecyclerView itself.
     */
    private boolean isShowAddButtonView = false;

    public boolean isShowAddButtonView() {
        return isShowAddButtonView;
    }

    public void setShowAddButtonView(boolean showAddButtonView) {
        isShowAddButtonView = showAddButtonView;
    }

    public PhotoAdapter(Context context, List<PostEntity> dataList, boolean isUserSelf) {
        super(context, dataList);
        mIsUserSelf = isUserSelf;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_user_photo_item, parent, false);
        return new PhotoViewHolder(view, mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return isShowAddButtonView ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    protected int getUpdateProgressPostition(int position) {
        // The returned offset is one larger with the add cell: data index 0 maps to 2 with the add
        // cell and to 1 without it.
        return (isShowAddButtonView ? position + 2 : position + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && isShowAddButtonView) {
            return ITEM_TYPE_ADD;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public PostEntity getItem(int position) {
        // With the add cell shown, position 0 has no post and returns null; other positions step
        // back one, so adapter position 3 reads data index 2.
        if (isShowAddButtonView) {
            if (position == 0) {
                return null;
            }
            position = position - 1;
        }
        return super.getItem(position);
    }

    private void bindView(PhotoViewHolder holder, PostEntity item) {
        // 图片url
        String url = item.resourceUrl;

        // 图片是否解锁
        boolean isPrivateResourceUnlocked = item.unlocked;

        // The 200 by 200 resize query is appended only to unlocked posts whose URL
        // NetworkUtil.isHttpProtocol accepts.
        if (NetworkUtil.isHttpProtocol(url) && isPrivateResourceUnlocked) {
            url = url + "?x-oss-process=image/resize,m_mfit,h_200,w_200";
        }

        // The URL is kept as the view's tag, so a rebind with the same URL skips reloading.
        if (!url.equals(holder.photo.getTag())) {
            holder.photo.setImageUrl(url, R.drawable.headpic_default);
            holder.photo.setTag(url);
        }

        holder.photo.setVisibility(View.VISIBLE);

        // The lock shows on any priced post when the owner is viewing, and on a priced post that
        // is still locked when someone else views it; free posts never show it.
        if (item.price > 0 && (mIsUserSelf || (!isPrivateResourceUnlocked && !mIsUserSelf))) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Position 0 with the add cell shows only the add button and returns before any post is
        // bound; every other case hides the add button and binds getItem, which already accounts
        // for the offset.
        if (position == 0) {
            if (isShowAddButtonView) {
                holder.addButton.setVisibility(View.VISIBLE);
                holder.photo.setVisibility(View.INVISIBLE);
                return;
            } else {
                holder.addButton.setVisibility(View.GONE);
                holder.photo.setVisibility(View.VISIBLE);
            }
        }
        holder.addButton.setVisibility(View.GONE);
        bindView(holder, getItem(position));
    }

    protected int getItemPosition(int position) {
        return position - 1;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        WebImageView photo;
        View addButton;
        View lockIcon;

        public PhotoViewHolder(View itemView, final BaseRecyclerAdapter.OnRecyclerItemClickListener listener) {
            super(itemView);
            photo = (WebImageView) itemView.findViewById(R.id.photo);
            addButton = itemView.findViewById(R.id.add);
            lockIcon = itemView.findViewById(R.id.lock);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int pos = getItemPosition(getAdapterPosition());
                        listener.onItemClick(pos, getItem(pos));
                    }
                }
            });
        }
    }
}
