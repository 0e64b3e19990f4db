/*
 * Provides an abstract full-screen pager for browsing photos; subclasses supply the pages, the
 * total, deletion and per-photo extras. onCreate loads the first page through onGetNextPage(true),
 * shows the current photo as a thumbnail, attaches PhotoPagerAdapter, and jumps to the "position"
 * extra. onPageSelected keeps mCurrPosition and the "n / total" counter in step, and fetches the
 * next page when the last loaded photo is reached. A long press offers to save a photo to the
 * gallery, and the delete view asks for confirmation before handing the current photo to
 * onDeletePhoto. addPhotos, appendPhotos and removePhoto change the shared list and refresh the
 * adapter each time.
 */
package com.landevex.app.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.controller.Storage;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.popupwindow.PopupOption;
import com.landevex.app.ui.view.HackyViewPager;
import com.landevex.app.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import uk.co.senab.photoview.PhotoView;

/**
 * T is the payload type each Photo carries for subclasses; this class itself only reads the
 * photo's url.
 */
public abstract class ViewPhotoActivity<T> extends BaseToolbarSwipBackActivity implements
                                                                               ViewPager.OnPageChangeListener {
    /**
     * Key for the pager's locked state, read back only when the activity is recreated from saved
     * state.
     */
    private static final String ISLOCKED_ARG = "isLocked";

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.media_thumb)
    ImageView mMediaThumb;
    @BindView(R.id.downloading_pb)
    View mDownloadingPb;
    @BindView(R.id.image_delete)
    View mDeleteView;
    @BindView(R.id.counter_indicator)
    TextView mCounterIndicator;
    @BindView(R.id.flag_lock)
    View mFlagLockView;

    private DisplayImageOptions options;

    /**
     * The list object returned by onGetNextPage(true) is used as is. Later clear and addAll calls
     * change that same list, and the adapter reads it directly, so every change must be followed
     * by notifyDataSetChanged.
     */
    private List<Photo<T>> mPhotoList;
    private PhotoPagerAdapter mImagePagerAdapter;
    /**
     * Zero-based index of the page being shown, shared by the counter, deletion and paging checks.
     */
    private int mCurrPosition = 0;

    @Override
    public boolean needChangeStatusBar() {
        return false;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_view_pager);

        setSwipeBackEnable(false);

        // Bind views
        ButterKnife.bind(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mCurrPosition = getIntent().getIntExtra("position", 0);

        mCounterIndicator.setVisibility(View.VISIBLE);

        // The first page has to be in place before the adapter is created, because getCount and
        // the thumbnail check read mPhotoList.
        mPhotoList = onGetNextPage(true);

        // Caches on disk only, shows a placeholder while loading, samples large images down, and
        // uses RGB_565, which takes two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                          .cacheInMemory(false)
                          .cacheOnDisk(true)
                          .considerExifParams(true)
                          .showImageOnLoading(R.drawable.pic_thumb_bg)
                          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                          .bitmapConfig(Bitmap.Config.RGB_565)
                          .build();

        // Guards against a position extra outside the loaded list; for example, position 5 with 3
        // photos skips the thumbnail.
        if (mCurrPosition >= 0 && mCurrPosition < mPhotoList.size()) {
            String url = mPhotoList.get(mCurrPosition).getUrl();

            if (url.startsWith("http://") || url.startsWith("https://")) {
                ImageLoader.getInstance().displayImage(url, mMediaThumb, options);
            } else {
                ImageLoader.getInstance().displayImage("file://" + url, mMediaThumb, options);
            }
        }

        mImagePagerAdapter = new PhotoPagerAdapter(mDownloadingPb);
        mViewPager.setAdapter(mImagePagerAdapter);

        mViewPager.addOnPageChangeListener(this);

        if (this.canDelete()) {
            mDeleteView.setVisibility(View.VISIBLE);
        } else {
            mDeleteView.setVisibility(View.GONE);
        }

        // The lock is restored only on recreation, and the cast requires the layout's pager to be
        // a HackyViewPager.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            ((HackyViewPager) mViewPager).setLocked(isLocked);
        }
        mCounterIndicator.setVisibility(View.VISIBLE);
        // This zero-based text is replaced straight away by changedImageView below, which shows
        // mCurrPosition + 1.
        mCounterIndicator.setText(String.valueOf(mCurrPosition) + " / " +
                getTotal());

        // The pager already starts at index 0, so only a nonzero position needs an explicit move.
        if (mCurrPosition > 0) {
            mViewPager.setCurrentItem(mCurrPosition);
        }

        changedImageView(mCurrPosition);
    }

    private void changedImageView(int position) {
        mCurrPosition = position;

        updateCounterIndicatorView();
    }

    /**
     * The counter is one-based against the subclass total, which can exceed the number of photos
     * loaded so far; index 2 of 10 shows "3 / 10".
     */
    protected final void updateCounterIndicatorView() {
        mCounterIndicator.setText(String.valueOf(mCurrPosition + 1) + " / " + getTotal());
    }

    /**
     * Shows a one-entry action sheet at the bottom; choosing entry 0 saves the photo at the
     * position this page was built for.
     */
    private void onLongClickImage(View target, final int position) {
        List<String> actionSheet = new ArrayList<>();
        actionSheet.add("保存图片到相册");

        PopupOption popupOption = new PopupOption(this, actionSheet, new PopupOption.ActionListener() {
            @Override public void clickIndex(int index) {
                if (index == 0) {
                    Photo<T> photo = mPhotoList.get(position);
                    saveImage(photo.getUrl());
                }
            }
        });

        popupOption.showAtLocation(target, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Downloads the image into the cache directory, inserts the decoded bitmap into MediaStore,
     * then broadcasts a media scan of the returned uri. Every toast goes through runOnUiThread, so
     * it shows on the main thread whichever thread Storage calls back on.
     */
    private void saveImage(String url) {
        Storage.downLoad(url, Storage.getCacheImageBasePath(),
                Storage.createMd5ImageFilename("test.jpg", ".jpg"), new Action1<File>() {
            @Override public void call(File file) {
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeFile(file.getPath()), "保存图片", "ExampleApp");

                // insertImage returns null when the insert fails, so that case shows a failure
                // toast and stops before the broadcast.
                if (url == null) {
                    ViewPhotoActivity.this.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            ToastUtils.showToast("保存图片失败");
                        }
                    });
                    return;
                }

                //发送广播，通知刷新相册
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                ViewPhotoActivity.this.sendBroadcast(intent);

                ViewPhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        ToastUtils.showToast("截图已保存到相册");
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override public void call(final Throwable throwable) {
                ViewPhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Confirms deletion before acting. Only the positive button does anything; it passes the
     * current photo and its index to the subclass, which decides how to remove it, for example
     * through removePhoto.
     */
    @OnClick(R.id.image_delete) final void onDeleteClick() {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.title_delete_story_confirm)
                .positiveText(R.string.action_ok)
                .negativeText(R.string.action_cancel)
                .negativeColorRes(R.color.text_grey)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override public void onCancel(final DialogInterface dialogInterface) {
                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override public void onPositive(final MaterialDialog materialDialog) {
                        Photo<T> cur = mPhotoList.get(mCurrPosition);
                        onDeletePhoto(cur, mCurrPosition);
                    }
                })
                .show();
    }

    protected abstract void onDeletePhoto(Photo<T> cur, int mCurrPosition);

    protected int getCurrentPosition() {
        return mCurrPosition;
    }

    @Override
    public void onPageScrolled(final int i, final float v, final int i1) {
    }

    /**
     * By default a photo click closes the viewer.
     */
    protected void onPhotoClick(Photo<T> photo) {
        Activity ctx = this;
        ctx.finish();
    }

    @Override
    public void onPageSelected(final int i) {
        // Each selection updates the index first, because the counter, the paging check and the
        // lock flag below all read it.
        mCurrPosition = i;

        mCounterIndicator.setText(String.valueOf(mCurrPosition + 1) + " / " + getTotal());

        // Loads more only when the last loaded photo is selected; for example, with 20 loaded and
        // hasMorePhoto true, selecting index 19 appends the next page.
        if (hasMorePhoto() && mCurrPosition == mPhotoList.size() - 1) {
            List<Photo<T>> photoList = onGetNextPage(false);
            appendPhotos(photoList);
        }

        // The lock flag is shown per photo, and isShowLockFlag defaults to false.
        boolean isShowLock = isShowLockFlag(mPhotoList.get(mCurrPosition));
        mFlagLockView.setVisibility(isShowLock ? View.VISIBLE : View.GONE);
    }

    protected boolean isShowLockFlag(Photo<T> photoTPhoto) {
        return false;
    }

    protected abstract int getTotal();

    protected abstract boolean hasMorePhoto();

    /**
     * Called with true once from onCreate for the initial list and with false for each following
     * page; a null from a later call is ignored by appendPhotos.
     */
    protected abstract List<Photo<T>> onGetNextPage(boolean initData);

    /**
     * Either replaces or extends the list, then resets the index to 0 if it now points past the
     * end. For example, current 7 replaced by 5 photos becomes 0 before the pager moves there.
     */
    protected void addPhotos(List<Photo<T>> photoList, boolean append) {
        if (!append) {
            mPhotoList.clear();
        }

        appendPhotos(photoList);

        if (mCurrPosition >= mPhotoList.size()) {
            mCurrPosition = 0;
        }

        mViewPager.setCurrentItem(mCurrPosition);
    }

    protected void appendPhotos(List<Photo<T>> photoList) {
        if (photoList == null) {
            return;
        }

        mPhotoList.addAll(photoList);

        mImagePagerAdapter.notifyDataSetChanged();
    }

    /**
     * Out-of-range indexes are ignored. Removing a photo before the current one shifts the index
     * back so the same photo stays current, so current 4 minus index 2 gives 3. The counter is not
     * refreshed here; updateCounterIndicatorView does that.
     */
    protected void removePhoto(int index) {
        if (index < 0 || index >= mPhotoList.size()) {
            return;
        }

        if (mCurrPosition > index) {
            mCurrPosition = mCurrPosition - 1;
        }

        mPhotoList.remove(index);
        mImagePagerAdapter.notifyDataSetChanged();
    }

    protected boolean canDelete() {
        return false;
    }

    @Override
    public void onPageScrollStateChanged(final int i) {

    }

    /**
     * Builds one page view per entry of mPhotoList, and the returned view itself is the key the
     * pager tracks.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private DisplayImageOptions displayOptions;
        private View loadingView;
        /**
         * Number of upcoming getItemPosition calls that should answer POSITION_NONE, making the
         * pager rebuild its live pages after a data change.
         */
        private int pendingNotifyCount = 0;

        public PhotoPagerAdapter(View loadingView) {
            this.loadingView = loadingView;

            // Uses the same loading settings as the thumbnail, but without a placeholder image.
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        @Override
        public int getCount() {
            return mPhotoList.size();
        }

        @Override public void notifyDataSetChanged() {
            // Each refresh grants one rebuild per photo before the pager re-checks its pages, so
            // every attached page is recreated from the current list.
            this.pendingNotifyCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override public int getItemPosition(Object object) {
            if (pendingNotifyCount > 0) {
                pendingNotifyCount--;
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        /**
         * Inflates a page, loads its image, wires the long press, overlays any subclass view, and
         * adds the page to the container before returning it.
         */
        public View createPageView(final ViewGroup container, final int position) {
            ViewGroup layoutView = (ViewGroup) getLayoutInflater().inflate(R.layout.view_photo_item, null);
            PhotoView mImageView = (PhotoView) layoutView.findViewById(R.id.photo_view);
            Photo<T> photo = mPhotoList.get(position);
            String url = photo.getUrl();

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "file://" + url;
            }

            ImageLoader.getInstance().displayImage(url, mImageView, displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(final String imageUri, final View view) {

                }

                @Override
                public void onLoadingFailed(final String imageUri, final View view,
                        final FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(final String imageUri, final View view,
                        final Bitmap loadedImage) {
                    // The shared loading view is hidden when any page finishes loading; a failed
                    // load leaves it visible.
                    loadingView.setVisibility(View.GONE);
                }
            });

            mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(final View v) {
                    onLongClickImage(v, position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            // An optional subclass overlay is centred and sized to fill the page.
            View view = getPhotoItemExtraView(photo);

            if (view != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutView.addView(view, layoutParams);
            }

            // The adapter itself adds the page to the container, as PagerAdapter requires of
            // instantiateItem.
            container.addView(layoutView, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            return layoutView;
        }

        @Override public Object instantiateItem(final ViewGroup container, final int position) {
            return createPageView(container, position);
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // Matches because instantiateItem returns the page view itself as its key.
            return view == object;
        }
    }

    protected View getPhotoItemExtraView(Photo<T> photo) {
        return null;
    }

    /**
     * Mutable holder that pairs a display url (http or https, or a local file path) with the
     * subclass's own data.
     */
    public static class Photo<T> {
        private T data;
        private String url;

        public T getData() {
            return data;
        }

        public void setData(final T data) {
            this.data = data;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(final String url) {
            this.url = url;
        }
    }
}
