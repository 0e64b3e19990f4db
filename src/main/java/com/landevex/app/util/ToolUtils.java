/*
 * Launches the system camera for photos or video after checking that external storage is mounted
 * and has at least 5 MB free, and resolves content Uris back to file paths. The Uri that takePhoto
 * and takeVideo return is the one passed as EXTRA_OUTPUT, so the caller holds the output location
 * before the result arrives for request code 8000 or 8001. The class also deletes files or
 * directory trees, builds timestamped video file Uris and copies text to the clipboard with an
 * optional toast.
 */
package com.landevex.app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.landevex.app.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Tools(file, image,etc) util
 *
 */
public class ToolUtils {

	/**
	 * 调用系统相机录像
	 * @param activity
	 * @return 返回视频存储的Uri(Intent.putExtra(...)使用)
	 */
	private static Uri takeVideo(Activity activity) {
		boolean isSDCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isSDCardExist) {
			// When free space is under 5 MB or the card is not mounted, a toast is shown and null
			// is returned, so no capture starts; takePhoto follows the same path.
			if (!isAvaiableSpace(5)) {
				Toast.makeText(activity, "内存卡空间不足,请先清理你的内存卡空间", Toast.LENGTH_LONG)
						.show();
				return null;
			}
			Uri imageUri = CommonUtil.getOutputMediaFileUri(2);
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// Quality 0 requests the low-quality setting.
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30000);

			activity.startActivityForResult(intent,
					8001);
			return imageUri;
		} else {
			Toast.makeText(activity, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
		return null;
	}

	/**
	 * 调用系统相机拍照
	 * @param activity
	 * @return 返回图片存储的Uri(Intent.putExtra(...)使用)
	 */
	public static Uri takePhoto(Activity activity) {
		boolean isSDCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isSDCardExist) {
			if (!isAvaiableSpace(5)) {
				Toast.makeText(activity, "内存卡空间不足,请先清理你的内存卡空间", Toast.LENGTH_LONG)
						.show();
				return null;
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			// Inserting empty ContentValues creates a new MediaStore image entry, and the camera
			// writes into its Uri.
			Uri imageUri = activity.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			activity.startActivityForResult(intent,
					8000);
			return imageUri;
		} else {
			Toast.makeText(activity, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
		return null;
	}

	/**
	 * 检测SDCard是否有可用空间
	 * 
	 * @param sizeMb
	 *            MB..
	 * @return 是否足够空间存放size大小的文件
	 */
	public static boolean isAvaiableSpace(int sizeMb) {
		String sdcard = Environment.getExternalStorageState();
		String str = null;
		boolean ishasSpace = false;
		if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
			File file = Environment.getExternalStorageDirectory();
			str = file.getPath();
		} else {
			return ishasSpace;
		}
		StatFs statFs = new StatFs(str);
		long blockSize = statFs.getBlockSize();
		long blocks = statFs.getAvailableBlocks();
		// Free space is available blocks times block size, turned into whole megabytes by integer
		// division, so 5.9 MB free counts as 5 and still passes a 5 MB check.
		long availableSpareSize = (blocks * blockSize) / (1024 * 1024);
		if (sizeMb <= availableSpareSize) {
			ishasSpace = true;
		}
		return ishasSpace;
	}

	/**
	 * delete a file or directory
	 * 
	 * @param file
	 */
	public static void deleteFile(File file) {
		// Does nothing unless external storage is mounted, even for files stored elsewhere.
		String sdcard = Environment.getExternalStorageState();
		if (!sdcard.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		if (!file.exists()) {
			return;
		}
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			// Children are deleted recursively first because a directory can only be removed once
			// it is empty.
			File[] childFiles = file.listFiles();
			for (int i = 0; childFiles != null && i < childFiles.length; i++) {
				deleteFile(childFiles[i]);
			}
		}
		// Removes the now-empty directory; for a plain file this repeats the earlier delete and
		// simply returns false.
		file.delete();
	}

	public static String getPicPathFromUri(Activity activity, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// Queries the DATA column for the Uri; managedQuery ties the cursor to the activity's
		// lifecycle.
		Cursor actualimagecursor = activity.managedQuery(uri, proj, null, null,
				null);
		String img_path = null;
		if (actualimagecursor != null) {
			int actual_image_column_index = actualimagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (actualimagecursor.moveToFirst())
				img_path = actualimagecursor.getString(actual_image_column_index);
		}
		if (img_path == null) {
			img_path = uri.getPath();
			if (img_path.startsWith("file:///")) {
				img_path = img_path.replace("file:///", "/");
			}
		}
		return img_path;
	}

	/**
	 * Returns a Uri for Movies/SMW_VIDEO/VID_<yyyyMMdd_HHmmss>.mp4, creating the folder if needed
	 * and returning null if that fails; two calls within the same second produce the same name.
	 */
	public static Uri getOutputMediaFile() {
		if (Environment.getExternalStorageState() != null) {
			File mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
					"SMW_VIDEO");

			// Create the storage directory if it does not exist
			if (!mediaStorageDir.exists()) {
				if (!mediaStorageDir.mkdirs()) {
					Log.d("mediaStorageDir", "failed to create directory");
					return null;
				}
			}

			// Create a media file name
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date());
			File mediaFile;
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID_" + timeStamp + ".mp4");
			return Uri.fromFile(mediaFile);
		} else {
			return null;
		}
	}

	public static String getVideoPathFromUri(Activity activity, Uri uri) {
		// Same lookup as getPicPathFromUri, reusing the images DATA column name for video Uris.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualvideocursor = activity.managedQuery(uri, proj, null, null,
				null);
		String vodeo_path = null;
		if (actualvideocursor != null) {
			int actual_video_column_index = actualvideocursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (actualvideocursor.moveToFirst())
				vodeo_path = actualvideocursor
						.getString(actual_video_column_index);
		}
		if (vodeo_path == null) {
			vodeo_path = uri.getPath();
			if (vodeo_path.startsWith("file:///")) {
				vodeo_path = vodeo_path.replace("file:///", "/");
			}
		}
		return vodeo_path;
	}


	public static void copy(Context context, int key, boolean tip) {
		// Resolves the string resource, then copies it like the text overload.
		copy(context, context.getString(key), tip);
	}

	public static void copy(Context context, String value, boolean tip) {
		ClipboardManager clip = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip label is empty and the value becomes the primary clip; when tip is set, a
		// confirmation toast is shown through the application context.
		ClipData clipData = ClipData.newPlainText("", value);
		clip.setPrimaryClip(clipData);
		if (tip)
			ToastUtils.showToast(R.string.wechat_copy_msg);
	}


}
