/*
 * Grid adapter for a photo picker. setImages replaces the list and refreshes it, and getView
 * builds square cells in code and reuses them through a ViewHolder tag. Each cell loads its image
 * from the bean's local file path through Universal Image Loader. A tap on the check box goes to
 * toggleSelection, which writes the result into the bean's selected flag, so the beans rather than
 * the recycled views hold the selection.
 */
package com.teltenex.app.library.mutiphotochoser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltenex.app.library.mutiphotochoser.fragment.ImageGridFragment;
import com.teltenex.app.library.mutiphotochoser.model.ImageBean;
import com.teltenex.app.library.mutiphotochoser.util.DensityUtil;

import java.util.ArrayList;

/**
 * 图片列表适配器: each cell shows a square thumbnail of a photo on the device and a check box. The
 * listener decides whether a photo may be selected (onSelected) or unselected (onCancelSelect).
 */
public class ImageGridAdapter extends BaseAdapter {

	private final Context context;
	private final ImageLoader imageLoader;
	private ArrayList<ImageBean> images = null;
	private ImageGridFragment.OnViewImageListener viewImageListener = null;

	public ImageGridAdapter(Context context, ImageLoader imageLoader) {
		this.context = context;
		// A null loader falls back to the shared ImageLoader instance, so displayImage below
		// always has a loader.
		this.imageLoader = imageLoader != null ? imageLoader : ImageLoader.getInstance();
	}

	public void setImages(ArrayList<ImageBean> images) {
		// The list is kept by reference, so selection changes made in the grid write into the
		// caller's own beans.
		this.images = images;
		notifyDataSetChanged();
	}

	public void setViewImageListener(ImageGridFragment.OnViewImageListener viewImageListener) {
		this.viewImageListener = viewImageListener;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public ImageBean getItem(int position) {
		// Valid only while a list is set. getCount answers 0 without one, so the grid asks for no
		// items then.
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			SquareFrameLayout cell = new SquareFrameLayout(context);
			// The WRAP_CONTENT height has no effect, because SquareFrameLayout measures its height
			// from the width spec.
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			holder.imageView = new ImageView(context);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.imageView.setBackgroundColor(Color.LTGRAY);
			cell.addView(holder.imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			holder.checkBox = new CheckBox(context);
			int margin = DensityUtil.dipToPx(4, context);
			FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
			checkParams.setMargins(margin, margin, margin, margin);
			cell.addView(holder.checkBox, checkParams);
			convertView = cell;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ImageBean image = getItem(position);
		final CheckBox checkBox = holder.checkBox;
		checkBox.setOnClickListener(null);
		checkBox.setChecked(image.isSelected());
		// A new listener on each bind captures this position's bean, so a recycled cell never
		// toggles the bean it showed before.
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleSelection(image, checkBox);
			}
		});
		imageLoader.displayImage("file://" + image.getPath(), holder.imageView);
		return convertView;
	}

	private void toggleSelection(ImageBean image, CheckBox checkBox) {
		boolean accepted;
		if (image.isSelected()) {
			// With no listener every change is accepted. Otherwise the listener's answer decides,
			// and a refusal leaves the flag as it was.
			accepted = viewImageListener == null || viewImageListener.onCancelSelect(image);
			if (accepted) {
				image.setSelected(false);
			}
		} else {
			accepted = viewImageListener == null || viewImageListener.onSelected(image);
			if (accepted) {
				image.setSelected(true);
			}
		}
		// A CheckBox flips itself on a click, so the box is set back to the bean's flag
		// afterwards. A refused change reverts what the tap showed.
		checkBox.setChecked(image.isSelected());
	}

	private static class ViewHolder {
		ImageView imageView;
		CheckBox checkBox;
	}

	/**
	 * A cell as tall as it is wide.
	 */
	private static class SquareFrameLayout extends FrameLayout {

		SquareFrameLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Passing the width spec as the height spec makes the cell exactly as tall as its
			// column is wide.
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}
	}
}
