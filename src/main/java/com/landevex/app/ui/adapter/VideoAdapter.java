/*
 * Binds video posts into a grid, optionally with an extra "add" cell at position 0. Every cell
 * uses the same layout, and binding turns child views on or off to show an add, uploading, failed
 * or normal cell. Upload progress and status come from the base class through isUploading and
 * getUploadEntity. When the add cell is shown, getItemCount and getItem shift every post by one
 * position. Edit mode shows delete buttons and rebinds all cells, and SpaceItemDecoration adds
 * fixed right and bottom gaps to each grid child.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.upload.UploadEntity;
import com.landevex.app.ui.view.custom.WebImageView;

import java.util.List;

public class VideoAdapter extends BaseUploadPostAdapter<VideoAdapter.VideoItemViewHolder> {

    /**
     * View type values returned by getItemViewType; onCreateViewHolder ignores the type and
     * inflates one layout for all of them, so onBindViewHolder alone decides how a cell looks.
     */
    private static final int ITEM_TYPE_ADD = 0;
    private static final int ITEM_TYPE_NORMAL = 1;
    private static final int ITEM_TYPE_UPLOADING = 2;

    /**
     * When true, position 0 is an "add" cell with no post behind it, and every post sits one
     * position later than its data index.
     */
    private boolean isShowAddButtonView = false;
    private boolean isEditMode = false;

    /**
     * Used by bindVideo's lock decision: for the owner, any post with a positive price shows the
     * lock icon.
     */
    private boolean mIsUserSelf = false;
    /**
     * Color resource id for the content text background; the default 0 leaves the layout's own
     * background, because bindVideo applies only values above zero.
     */
    private int mContentViewBackgroundColor;

    public VideoAdapter(Context context, List<PostEntity> data, boolean isUserSelf) {
        super(context, data);
        mIsUserSelf = isUserSelf;
    }

    public boolean isShowAddButtonView() {
        return isShowAddButtonView;
    }

    /**
     * Only stores the flag and does not notify the adapter, although the item count and every post
     * position change by one.
     */
    public void setShowAddButtonView(boolean showAddButtonView) {
        isShowAddButtonView = showAddButtonView;
    }

    @Override
    public VideoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_user_video_item, parent, false);
        return new VideoItemViewHolder(view, mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        // With 5 posts and the add cell shown, the count is 6.
        return isShowAddButtonView ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    protected int getUpdateProgressPostition(int position) {
        // Shifts a position by 2 with the add cell and by 1 without; position 3 becomes 5 or 4.
        return position + (isShowAddButtonView ? 2 : 1);
    }

    @Override
    public int getItemViewType(int position) {

        // The add check comes first, so position 0 never reaches isUploading while the add cell is
        // shown.
        if (position == 0 && isShowAddButtonView) {
            return ITEM_TYPE_ADD;
        }

        if (isUploading(position)) {
            return ITEM_TYPE_UPLOADING;
        }

        return ITEM_TYPE_NORMAL;
    }

    @Override
    public PostEntity getItem(int position) {

        // Maps an adapter position to a data index: with the add cell, position 3 returns base
        // item 2 and position 0 returns null.
        if (isShowAddButtonView) {
            if (position == 0) {
                return null;
            } else {
                return super.getItem(position - 1);
            }
        } else {
            return super.getItem(position);
        }
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {

        // Returning early avoids a full rebind when the mode does not change.
        if (editMode == isEditMode) return;

        isEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VideoItemViewHolder holder, int position) {

        // INVISIBLE rather than GONE keeps the space of the content and cover views, so the add
        // cell keeps the size of a video cell.
        if (position == 0 && isShowAddButtonView) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.INVISIBLE);
            holder.coverImage.setVisibility(View.INVISIBLE);
        } else {

            holder.addButton.setVisibility(View.GONE);
            // bindVideo reads fields of the post directly, so any position other than the add cell
            // must resolve to a non-null post.
            bindVideo(holder, getItem(position));

            // Uploading cells hide the lock/play icon and show the upload overlay in its place.
            if (isUploading(position)) {

                holder.statusIcon.setVisibility(View.GONE);

                UploadEntity ue = getUploadEntity(position);
                int progress = ue.getPercent();
                // A status other than 0 or 1 matches no case and leaves the overlay views as this
                // recycled holder last set them.
                switch (ue.getStatus()) {
                    case 0: // uploading

                        holder.percentText.setVisibility(View.VISIBLE);
                        holder.percentText.setText(progress + "%");
                        holder.uploadingBox.setVisibility(View.VISIBLE);
                        if (holder.progressBar.getVisibility() == View.GONE) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                        holder.progressBar.setProgress(progress);

                        holder.reuploadButton.setVisibility(View.GONE);

                        break;
                    case 1: // failed
                        holder.uploadingBox.setVisibility(View.VISIBLE);
                        holder.percentText.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.reuploadButton.setVisibility(View.VISIBLE);
                        break;
                }
            } else {

                // Posts that are not uploading show the status icon and hide the whole upload
                // overlay.
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.uploadingBox.setVisibility(View.GONE);
            }

            if (isEditMode) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
        }

    }

    public void setContentViewBackgroundColor(@ColorRes int contentViewBackgroundColor) {
        mContentViewBackgroundColor = contentViewBackgroundColor;
    }

    private void bindVideo(VideoItemViewHolder holder, PostEntity post) {
        String image = post.coverUrl;
        String content = post.content;
        if (StringUtils.isEmpty(content)) {
            content = mContext.getString(R.string.user_page_post_video_default_content);
        }

        String resizeRule = "?x-oss-process=image/resize,m_mfit,h_150,w_150";
        if (image != null && image.startsWith("http://")) {
            image = image + resizeRule;
        }

        // The tag holds the URL last loaded into this recycled view, so rebinding with the same
        // URL skips a reload; a null URL is always passed to setImageUrl.
        if (image == null || !image.equals(holder.coverImage.getTag())) {
            holder.coverImage.setImageUrl(image, R.drawable.headpic_default);
            holder.coverImage.setTag(image);
        }

        holder.coverImage.setVisibility(View.VISIBLE);
        holder.contentText.setVisibility(View.VISIBLE);

        if (mContentViewBackgroundColor > 0) {
            holder.contentText.setBackgroundResource(mContentViewBackgroundColor);
        }
        holder.contentText.setText(content);

        // isLock always locks; otherwise a positive price locks for the owner and, for others,
        // only while the post is not unlocked. For example, with price 10 and unlocked true, the
        // owner sees the lock and a visitor sees the play icon.
        boolean isVideLock = (post.price > 0 && (mIsUserSelf || (!post.unlocked && !mIsUserSelf))) || post.isLock;
        if (isVideLock) {
            holder.statusIcon.setImageResource(R.drawable.ico_lock_normal);
        } else {
            holder.statusIcon.setImageResource(R.drawable.ico_video_play);
        }
    }

    /**
     * Subtracts one from an adapter position; adapter position 4 gives 3.
     */
    protected int getItemPosition(int adapterPos) {
        return adapterPos - 1;
    }

    /**
     * Looks up every child of the shared layout once, so binding can toggle the views without
     * repeated findViewById calls.
     */
    class VideoItemViewHolder extends RecyclerView.ViewHolder {

        WebImageView coverImage;
        TextView contentText;
        View addButton;
        ProgressBar progressBar;
        TextView percentText;
        ImageView statusIcon;
        View deleteButton;
        View uploadingBox;
        View reuploadButton;

        public VideoItemViewHolder(View itemView, BaseRecyclerAdapter.OnRecyclerItemClickListener listener) {
            super(itemView);
            coverImage = (WebImageView) itemView.findViewById(R.id.image);
            contentText = (TextView) itemView.findViewById(R.id.content);
            addButton = itemView.findViewById(R.id.add);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            statusIcon = (ImageView) itemView.findViewById(R.id.status_icon);
            percentText = (TextView) itemView.findViewById(R.id.percent);
            deleteButton = itemView.findViewById(R.id.delete);
            uploadingBox = itemView.findViewById(R.id.uploading_box);
            reuploadButton = itemView.findViewById(R.id.reupload);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition is read at click time, so the position matches the
                        // holder's current place in the list.
                        int pos = getItemPosition(getAdapterPosition());
                        listener.onItemClick(pos, getItem(pos));
                    }
                }
            });
        }
    }

    /**
     * Gives each grid child fixed right and bottom gaps in pixels.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int right;
        private int bottom;

        public SpaceItemDecoration(int right, int bottom) {
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            layoutManager.getSpanCount();

            Logger.i("pos=" + parent.getChildAdapterPosition(view));

            // Every child gets the same right and bottom offsets, and left and top keep the values
            // outRect already had.
            outRect.right = right;
            outRect.bottom = bottom;
        }
    }
}
