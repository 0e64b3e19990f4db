/*
 * Runs the album in a voice live room. A picked photo is compressed unless it is a GIF, then
 * uploaded, saved in a local per-user table and added to a grid shown in a full-screen popup.
 * Tapping a grid image asks the live logic to set it as the room's center picture, and the view
 * holder shows it only when the server reports success; an incoming LiveSetImageMsg for this live
 * also shows or hides it. init must run after construction and before any other call, since it
 * creates the logic objects, picker, repository and popup that the other methods use. Results and
 * errors come back through LogicCallback and appear in one reused tips dialog or a toast.
 */
package com.landevex.app.ui.activity.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.LiveAlbumItem;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.repository.LiveAlbumItemRepository;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LiveLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.upload.FileUploadLogic;
import com.landevex.app.message.entity.live.LiveSetImageMsg;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.ui.base.CommonPopupWindow;
import com.landevex.app.ui.base.UpdatablePagerAdapter;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.image.GlideUtils;
import com.landevex.app.util.image.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class LiveAlbumController {

    private static final String LOG_TAG = "[LiveAlbumController] ";
    private LiveVoicePresenter mPresenter; // 直播间逻辑辅助
    private LiveVoiceActivity mActivity;
    private LiveLogic mLiveLogic;
    private MediaPicker mMediaPicker;
    private FileUploadLogic mFileUploadLogic;
    private LiveVoiceViewHolder mViewHolder;
    private LiveAlbumItemRepository mAlbumItemRepos;
    private AlbumDialog mAlbumDialog;
    private ImagePagerAdapter mPagerAdapter;
    /**
     * Sends the "room_playpic" report at most once per controller, on the first tap on a grid
     * image.
     */
    private boolean hasReportAlbumPhoto = false;
    /**
     * Built on first use by showTipsDialog and then reused, so the uploading, success and failure
     * texts replace each other in one dialog.
     */
    private MaterialDialog mTipsDialog = null;

    public LiveAlbumController(LiveVoiceViewHolder viewHolder, LiveVoicePresenter presenter) {
        mViewHolder = viewHolder;
        mPresenter = presenter;
    }

    public void init(LiveVoiceActivity activity) {
        mActivity = activity;
        mLiveLogic = LogicFactory.getLiveLogic(mActivity);
        mFileUploadLogic = LogicFactory.getFileUploadLogic(mActivity);
        mMediaPicker = new MediaPicker(mActivity);
        mAlbumItemRepos = RepositoryFactory.createLiveAlbumItemRepository();
        // AlbumDialog's constructor reads mActivity, so it has to be created after the assignment
        // above.
        mAlbumDialog = new AlbumDialog(mActivity);
    }

    /**
     * 响应选择照片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick ends here; an empty image path further down is also ignored,
        // with no message.
        if (resultCode != Activity.RESULT_OK) {
            Logger.d2(LOG_TAG, "[handleActivityResult] fail to select photo!");
            return;
        }
        String imagePath = mMediaPicker.getImagePath(data, requestCode, resultCode);
        if (StringUtils.isNotEmpty(imagePath)) {
            // GIFs are uploaded as picked and flagged isGif so the grid uses the GIF thumbnail
            // loader; other images are compressed first, and the compressed file's path is the one
            // uploaded.
            if (imagePath.toLowerCase(java.util.Locale.ROOT).endsWith(".gif")) {
                doUploadCover(imagePath, true);
            } else {
                ImageUtil.compressImage(imagePath, new Action1<File>() {
                    @Override
                    public void call(File file) {
                        doUploadCover(file.getPath(), false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A compression failure shows the same text as a failed upload, and
                        // nothing is uploaded.
                        showTipsDialog(mActivity.getString(R.string.live_prepare_tips_upload_fail));
                    }
                });
            }
        }
    }

    public void closeAlbumPhoto() {
        // A null URL asks the server to clear the center image; the photo is hidden locally only
        // after a successful status.
        mLiveLogic.liveSetImage(mPresenter.getLiveId(), null, new LogicCallback<StatusEntity>() {
            @Override
            public void onFinish(StatusEntity result) {
                handleStatus(result);
            }

            public void handleStatus(StatusEntity status) {
                if (status.isSuccess()) {
                    mViewHolder.hideAlbumPhoto();
                } else {
                    ToastUtils.showToast(status.message);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    public void showAlbumDialog() {
        // Saved items are read from the repository only while the list is empty, so later opens
        // keep in-memory additions and removals; once every item has been deleted, the next open
        // reads the table again. Example: a first open with three saved rows adds all three,
        // notifies the adapter, and show sets the count to 3.
        if (mAlbumDialog.items.size() == 0) {
            long localUid = mActivity.localUid;
            List<LiveAlbumItem> list = mAlbumItemRepos.listByUid(localUid);
            mAlbumDialog.items.addAll(list);
            if (list.size() != 0) {
                mAlbumDialog.adapter.notifyDataSetChanged();
            }
        }
        mAlbumDialog.show();
    }

    /**
     * 接收到系统消息，更新页面上的相册图片。
     *
     * @param msg
     */
    public void onMessage(LiveSetImageMsg msg) {
        // Null messages and messages for another live id are dropped; an empty imgUrl means the
        // image was cleared.
        if (msg == null || msg.liveId != mPresenter.getLiveId()) {
            Logger.d2(LOG_TAG, "[onMessage] ignore LiveSetImageMsg due to msg invalid! ");
            return;
        }
        if (StringUtils.isEmpty(msg.imgUrl)) {
            mViewHolder.hideAlbumPhoto();
        } else {
            mViewHolder.showAlbumPhoto(msg.imgUrl);
        }
    }

    public void selectAlbumItem(LiveAlbumItem item) {
        Logger.d2(LOG_TAG, "[selectAlbumItem] item=" + item);
        setCenterImage(item.imageUrl);
    }

    public void setCenterImage(final String imageUrl) {
        // Returns only when the user is not the host and the live id is positive, so a live id of
        // zero or below lets the request through for any user.
        if (!mPresenter.isHost() && mPresenter.getLiveId() > 0) {
            Logger.d2(LOG_TAG, "[selectAlbumItem] fail due to not host!");
            return;
        }
        // imageUrl is final so the callback shows exactly the URL that was sent, once the server
        // confirms it.
        mLiveLogic.liveSetImage(mPresenter.getLiveId(), imageUrl, new LogicCallback<StatusEntity>() {
            @Override
            public void onFinish(StatusEntity result) {
                handleStatus(result);
            }

            public void handleStatus(StatusEntity status) {
                if (status.isSuccess()) {
                    mViewHolder.showAlbumPhoto(imageUrl);
                } else {
                    ToastUtils.showToast(status.message);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 删除相册项目
     *
     * @param item
     */
    public void removeAlbumItem(@NonNull LiveAlbumItem item) {
        // The item leaves the grid first; if it is the picture now shown in the center, a clear
        // request follows.
        mAlbumDialog.removeItem(item);
        if (StringUtils.isNotEmpty(item.imageUrl) && item.imageUrl.equals(mViewHolder.showingAlbumPhoto)) {
            closeAlbumPhoto();
        }
        // 数据库不存在的则忽略，没有意义
        if (item.getId() == null) {
            return;
        }
        // Only items that carry a database id reach the delete.
        mAlbumItemRepos.delete(item);
    }

    /**
     * 上传封面
     *
     * @param imagePath
     */
    private void doUploadCover(String imagePath, final boolean isGif) {
        // Shows the uploading text; the callback later swaps the same dialog's text to success or
        // failure.
        showTipsDialog(mActivity.getString(R.string.live_prepare_tips_uploading));
        mFileUploadLogic.uploadPhoto(imagePath, new LogicCallback<String>() {
            @Override
            public void onFinish(String result) {
                handleImageUrl(result);
            }

            public void handleImageUrl(String imageUrl) {
                showTipsDialog(mActivity.getString(R.string.live_prepare_tips_upload_success));
                // 添加进本地数据库
                LiveAlbumItem item = new LiveAlbumItem();
                item.uid = mActivity.localUid;
                item.imageUrl = imageUrl;
                item.isGif = isGif;
                mAlbumItemRepos.insert(item);
                mAlbumDialog.addItem(item);
            }

            @Override
            public void onError(int code, String msg) {
                showTipsDialog(mActivity.getString(R.string.live_prepare_tips_upload_fail));
            }
        });
    }

    private void showTipsDialog(String content) {
        if (mTipsDialog == null) {
            mTipsDialog = new MaterialDialog.Builder(mActivity)
                    .theme(Theme.LIGHT)
                    .content("")
                    .positiveText(R.string.dialog_confirm)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    }).build();
        }
        mTipsDialog.setContent(content);
        // The text is always updated, but the dialog is shown only if the activity isn't finishing
        // and it isn't already visible, so an open dialog just changes its text.
        if (!mActivity.isFinishing() && !mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }

    /**
     * Full-screen popup holding the album grid. items is the list handed to the adapter; changing
     * it and then calling notifyDataSetChanged is how the grid changes, and tvCount mirrors its
     * size.
     */
    class AlbumDialog {
        private List<LiveAlbumItem> items = new ArrayList<>();
        private CommonPopupWindow popupWindow;

        @BindView(R.id.rv_item_list)
        RecyclerView rvItemList;
        @BindView(R.id.tv_count)
        TextView tvCount;

        private AlbumAdapter adapter;
        private View contentView;

        @OnClick(R.id.ll_empty)
        void hide() {
            // Dismissing keeps items and edit mode as they are, so the next show opens in the same
            // state.
            popupWindow.dismiss();
        }

        @OnClick(R.id.tv_edit)
        void onClickEdit() {
            adapter.toggleEditMode();
        }

        @OnClick(R.id.btn_import)
        void onClickImport() {
            mMediaPicker.showPhotoDialog();
        }

        public void addItem(LiveAlbumItem item) {
            items.add(item);
            adapter.notifyDataSetChanged();
            tvCount.setText(String.valueOf(items.size()));
        }

        public void removeItem(LiveAlbumItem item) {
            // Checks the outer mAlbumDialog's list, which is this same object once init has run;
            // an item that isn't in the list leaves the grid and count untouched.
            if (mAlbumDialog.items.contains(item)) {
                items.remove(item);
                adapter.notifyDataSetChanged();
                tvCount.setText(String.valueOf(items.size()));
            }
        }

        public AlbumDialog(Activity activity) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            contentView = inflater.inflate(R.layout.popup_live_voice_album, null);
            // Binding must come before rvItemList and tvCount are used below.
            ButterKnife.bind(this, contentView);
            popupWindow = new CommonPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);
            // The column count comes from resources; AlbumAdapter reads it back from the layout
            // manager to size thumbnails.
            int spanCount = mActivity.getResources().getInteger(R.integer.live_album_span_count);
            rvItemList.setLayoutManager(new GridLayoutManager(mActivity, spanCount));
            adapter = new AlbumAdapter(mActivity, items, rvItemList);
            rvItemList.setAdapter(adapter);
            adapter.setEmptyView(inflater.inflate(R.layout.view_live_voice_album_empty, null));
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    LiveAlbumItem item = (LiveAlbumItem) adapter.getItem(position);
                    // Only the image and delete views get click listeners in bindItem, so these
                    // two ids are the only ones handled.
                    if (view.getId() == R.id.iv_img) {
                        selectAlbumItem(item);
                        if (!hasReportAlbumPhoto) {
                            ReportUtil.reportEvent(mActivity, "room_playpic");
                            hasReportAlbumPhoto = true;
                        }
                    } else if (view.getId() == R.id.iv_del) {
                        removeAlbumItem(item);
                    }
                }
            });
        }

        public void show() {
            // The count is refreshed on every open because showAlbumDialog may have just loaded
            // items.
            tvCount.setText(String.valueOf(items.size()));
            popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    class AlbumAdapter extends BaseQuickAdapter {

        /**
         * 编辑模式
         */
        boolean editMode = false;
        private Context context;
        private RecyclerView recyclerView;
        private Drawable placeholder;
        private int itemWidth;

        public AlbumAdapter(Context activity, List<LiveAlbumItem> items, RecyclerView recyclerView) {
            super(R.layout.layout_live_album_item, items);
            this.context = activity;
            this.recyclerView = recyclerView;
            placeholder = context.getResources().getDrawable(R.drawable.default_avatar);
        }

        public void toggleEditMode() {
            // Rebinds every row so that bindItem shows or hides each delete icon to match the new
            // mode.
            editMode = !editMode;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, Object entity) {
            bindItem(holder, (LiveAlbumItem) entity);
        }

        protected void bindItem(BaseViewHolder holder, LiveAlbumItem item) {
            holder.setVisible(R.id.iv_gif, item.isGif);
            holder.setVisible(R.id.iv_del, editMode);
            // The delete icon's word sits with it in one frame.
            ((View) holder.getView(R.id.iv_del).getParent()).setVisibility(holder.getView(R.id.iv_del).getVisibility());
            // Registers the image and delete views so their clicks reach the dialog's
            // OnItemChildClickListener.
            holder.addOnClickListener(R.id.iv_img).addOnClickListener(R.id.iv_del);
            ImageView imageView = holder.getView(R.id.iv_img);
            int width = computeItemWidth(context);
            if (item.isGif) {
                GlideUtils.loadGifThumbnail(context, width, placeholder, imageView, item.imageUrl);
            } else {
                GlideUtils.loadThumbnail(context, width, placeholder, imageView, item.imageUrl);
            }
        }

        private int computeItemWidth(Context context) {
            // Computed once and cached from the full display width, not the RecyclerView's width;
            // a result of zero would be computed again on each bind. Example: a 1080 px screen, 3
            // columns and 12 px spacing give padding 24 and (1080 - 24) / 3 = 352 px per
            // thumbnail.
            if (itemWidth == 0) {
                GridLayoutManager glm = (GridLayoutManager) recyclerView.getLayoutManager();
                int spanCount = glm.getSpanCount();
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int padding = context.getResources().getDimensionPixelSize(R.dimen.live_album_grid_spacing) * (spanCount - 1);
                itemWidth = ((dm.widthPixels) - padding) / spanCount;
            }
            return itemWidth;
        }
    }

    /**
     * Pager adapter over a caller-supplied list of ImageViews, where each view also serves as its
     * own page key.
     */
    class ImagePagerAdapter extends UpdatablePagerAdapter {
        List<ImageView> images;

        public ImagePagerAdapter(@NonNull List<ImageView> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position, so the list must still hold the same view at that index as when
            // the page was created.
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = images.get(position);
            // Each page's view goes in at index 0 and is returned as the key, so isViewFromObject
            // can match pages by identity.
            container.addView(image, 0);
            return image;
        }

        public void clearImages() {
            // Changes only the list; the pager doesn't learn of it from this call.
            images.clear();
        }

        public void addImage(@NonNull ImageView image) {
            images.add(image);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
