/*
 * Loads a list of image entries off the main thread for the support loader framework. queryImages
 * either wraps the given selected paths directly or queries the device media store for image file
 * paths, optionally limited to one album name. loadInBackground runs that query, and every result
 * goes through deliverImages, which stores the latest list and clears the one it replaces.
 * onStartLoading re-delivers a cached non-empty list and starts a new load when no list exists or
 * content changed, while onReset clears and drops the cache.
 */
package com.teltenex.app.library.mutiphotochoser.content;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.support.v4.content.AsyncTaskLoader;

import com.teltenex.app.library.mutiphotochoser.model.ImageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagesLoader extends AsyncTaskLoader<ArrayList<ImageBean>> {
	/** 全部图片,或是同文件夹下的图片 */
	private ArrayList<ImageBean> images = null;

	/** 选中的图片列表 */
	private List<String> selectedPaths = null;

	/** 相册名称 */
	private String bucketName = null;

	public ImagesLoader(Context context, String bucketName, List<String> selectedPaths) {
		super(context);
		this.bucketName = bucketName;
		this.selectedPaths = selectedPaths;
	}

	/**
	 * 查询全部图片
	 */
	public ArrayList<ImageBean> queryImages() {

		ArrayList<ImageBean> tImages = new ArrayList<ImageBean>();

		// A non-empty selection skips the media query entirely: each path becomes an unselected
		// entry, kept in the given order and not reversed.
		if (selectedPaths.size() > 0) {
			for (String selectedPath : selectedPaths) {
				ImageBean temp = new ImageBean(selectedPath, false);
				tImages.add(temp);
			}
		}else {
			String strImgName = Media.DISPLAY_NAME;
			String strImgTitle = Media.TITLE;
			String strImgSize = Media.SIZE;
			String[] projectionPhotos = { Media._ID, Media.BUCKET_ID, Media.PICASA_ID, Media.DATA, strImgName, strImgTitle,
					strImgSize, Media.BUCKET_DISPLAY_NAME };

			String selection = null;
			String[] selectionArgs = { bucketName };
			Cursor cursor = null;
			// 取得图片
			if (bucketName.length() > 0) {
				// An album name filters by display name through a bound argument; an empty name
				// queries every external image with no selection.
				selection = Media.BUCKET_DISPLAY_NAME + "=?";
				// 对某个相册下的图片按照修改日期降序查询
				String sortOrder = Media.DATE_MODIFIED + " DESC";
				cursor = getContext().getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projectionPhotos,
						selection, selectionArgs, sortOrder);
			} else {
				// 对所有图片按照ID排序
				String sortOrder = Media._ID;
				cursor = getContext().getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projectionPhotos,
						selection, null, sortOrder);
			}
			// 判断cursor是否为空
			if (cursor != null && cursor.getCount() > 0) {
				int columnIndex = 0;
				while (cursor.moveToNext()) {
					columnIndex = cursor.getColumnIndex(Media.DATA);
					// Each row contributes its DATA column, the file path, as an unselected entry.
					ImageBean temp = new ImageBean(cursor.getString(columnIndex), false);
					tImages.add(temp);
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			// Reversal flips both sort orders: all images end up with the highest ID first (IDs
			// 1,2,3 become 3,2,1), while an album ends up oldest modified first.
			Collections.reverse(tImages);
		}
		
		return tImages;
	}

	/**
	 * 保存并分发加载结果
	 */
	public void deliverImages(ArrayList<ImageBean> images) {
		// After a reset the result has no owner, so it is cleared instead of being stored or
		// delivered.
		if (isReset()) {
			// An async query came in while the loader is stopped
			if (images != null) {
				images.clear();
			}
			return;
		}
		ArrayList<ImageBean> oldImages = this.images;
		this.images = images;

		if (isStarted()) {
			super.deliverResult(this.images);
		}

		// The replaced list is cleared after delivery, so holders of an older list see it emptied
		// once a newer one arrives; re-delivering the same instance keeps it intact.
		if (oldImages != null && oldImages != this.images) {
			oldImages.clear();
		}
	}

	/**
	 * Starts an asynchronous load of the image list. If a previous load
	 * has been completed the result is passed to the callbacks immediately.
	 */
	@Override
	protected void onStartLoading() {
		if (images != null && images.size() > 0) {
			deliverImages(images);
		}
		if (takeContentChanged() || images == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		// Attempt to cancel the current load task if possible.
		cancelLoad();
	}

	@Override
	public void onCanceled(ArrayList<ImageBean> images) {
		releaseImages(images);
	}
	
	public void releaseImages(ArrayList<ImageBean> photos) {
		if (photos != null) {
			photos.clear();
		}
	}

	@Override
	protected void onReset() {
		super.onReset();

		// Ensure the loader is stopped
		onStopLoading();

		if (images != null) {
			images.clear();
			images = null;
		}
	}

	@Override
	public void deliverResult(ArrayList<ImageBean> data) {
		deliverImages(data);
	}

	@Override
	public ArrayList<ImageBean> loadInBackground() {
		return queryImages();
	}

}
