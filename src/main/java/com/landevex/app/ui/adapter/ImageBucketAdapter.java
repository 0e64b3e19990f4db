/*
 * Lists photo albums in an AdapterView. Each row shows the album name with its image count, a
 * thumbnail of its first image and the folder that image sits in. getView reuses rows by keeping
 * an AlbumBucketViewHolder in each row view's tag, so the child views are looked up only when a
 * new row is inflated.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.data.entity.ImageBucket;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();
    private LayoutInflater infalter;
    Context act;
    List<ImageBucket> dataList;

    public ImageBucketAdapter(Context act, List<ImageBucket> list) {
        infalter = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.act = act;
        dataList = list;

    }

    @Override
    public int getCount() {
        // A null list yields zero rows; getItem and getView index dataList directly, so they are
        // only reached for positions below this count.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumBucketViewHolder holder = null;
        // First use of a row view inflates it and stores a holder in its tag; reuse reads that
        // holder back.
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.album_bucket_item, null);
            holder = new AlbumBucketViewHolder();
            holder.thumbnailView = (SimpleDraweeView) convertView.findViewById(R.id.album_dir_thumb);
            holder.albumPathView = (TextView) convertView.findViewById(R.id.album_dir_path);
            holder.albumNameView = (TextView) convertView.findViewById(R.id.album_dir_name);
            convertView.setTag(holder);
        } else {
            holder = (AlbumBucketViewHolder) convertView.getTag();
        }
        ImageBucket item = dataList.get(position);
        // The count shown comes from item.count, not from the size of imageList; e.g. name Camera
        // with count 12 shows "Camera(12)".
        holder.albumNameView.setText(item.bucketName + "(" + item.count + ")");
        // Only the first image is used, for both the thumbnail and the folder path.
        if (item.imageList != null && item.imageList.size() > 0) {
            String thumbnailPath = item.imageList.get(0).thumbnailPath;
            String imagePath = item.imageList.get(0).imagePath;
            holder.thumbnailView.setTag(imagePath);
            holder.thumbnailView.setImageURI(Uri.parse("file://" + imagePath));
            // getParent gives the containing directory, e.g. /sdcard/DCIM/a.jpg shows
            // /sdcard/DCIM.
            holder.albumPathView.setText(new File(imagePath).getParent());
        } else {
            // Both views are cleared because a recycled row could still show another album's
            // thumbnail and path.
            holder.thumbnailView.setImageURI("");
            holder.albumPathView.setText("");
            Log.e(TAG, "no images in bucket " + item.bucketName);
        }
        return convertView;
    }

    class AlbumBucketViewHolder {
        private SimpleDraweeView thumbnailView;
        private TextView albumNameView;
        private TextView albumPathView;
        private ImageView imageView;
    }
}
