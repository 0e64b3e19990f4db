/*
 * Fragment showing device images in a grid with a blank header strip at the top. The host creates
 * it through newInstance with an ImageLoader, supplies the list through setImages and a click
 * listener through setViewImageListener. onCreateView builds the adapter from whatever those calls
 * stored, and later setImages calls push the new list into the existing adapter. Tapping a cell
 * forwards its grid position to the listener.
 */
package com.teltenex.app.library.mutiphotochoser.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.teltenex.app.library.mutiphotochoser.R;
import com.teltenex.app.library.mutiphotochoser.adapter.ImageGridAdapter;
import com.teltenex.app.library.mutiphotochoser.model.ImageBean;
import com.teltenex.app.library.mutiphotochoser.util.DensityUtil;
import com.teltenex.app.library.mutiphotochoser.util.SelectionListener;
import com.teltenex.app.library.mutiphotochoser.widget.HeaderGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * 显示手机中的图片列表
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {

	/** GridView组件 */
	private HeaderGridView gridView = null;
	/** 图片列表适配器 */
	private ImageGridAdapter adapter = null;
	/** 图片加载组件 */
	private ImageLoader imageLoader = null;
	/** 手机上的图片列表 */
	private ArrayList<ImageBean> images = null;
	/** 当预览图片时的监听器 */
	private OnViewImageListener viewImageListener = null;

	/**
	 * 创建Fragment实例
	 */
	public static ImageGridFragment newInstance(ImageLoader imageLoader) {
		ImageGridFragment fragment = new ImageGridFragment();
		fragment.setImageLoader(imageLoader);
		return fragment;
	}

	public static interface OnViewImageListener extends SelectionListener {
		public void viewImage(int position);
	}

	/**
	 * 设置图片加载器
	 */
	private void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	/**
	 * 设置图片列表
	 */
	public void setImages(ArrayList<ImageBean> images) {
		// A previous, different list is cleared in place first; passing back the same instance
		// keeps its contents.
		if (this.images != null && this.images != images) {
			this.images.clear();
			this.images = null;
		}
		this.images = images;
		if (adapter != null) {
			adapter.setImages(this.images);
		}
	}

	/**
	 * 手动更新最新数据
	 */
	public void refreshGrid() {
		// Requires onCreateView to have run, because before that the adapter is null.
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image_grid_layout, null);
		gridView = (HeaderGridView) view.findViewById(R.id.gridGallery);
		gridView.setVerticalScrollBarEnabled(false);
		// 增加一个占位的头部视图
		View position = new View(getActivity());
		// An empty header 82dp high, added as not selectable, reserves space above the first row
		// of images.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(82.0F, getActivity()));
		position.setLayoutParams(params);
		gridView.addHeaderView(position, null, false);
		
		adapter = new ImageGridAdapter(getActivity(), imageLoader);
		// The listener is copied into the adapter only here, so setViewImageListener must run
		// before the view is created for cell actions to reach it.
		adapter.setViewImageListener(viewImageListener);
		adapter.setImages(images);

		/**
		 * 滚动时暂停异步加载图片
		 */
		PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
		// Pauses the ImageLoader singleton, which is not necessarily the injected loader, while
		// the grid scrolls or flings.
		gridView.setOnScrollListener(listener);

		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (viewImageListener != null) {
			viewImageListener.viewImage(position);
		}
	}

	public void clearSelection() {
		// Marks every image in the current list unselected without notifying the adapter; call
		// refreshGrid afterwards to redraw.
		for (ImageBean image : images) {
			image.setSelected(false);
		}
	}
	
	public void setViewImageListener(OnViewImageListener viewImageListener) {
		this.viewImageListener = viewImageListener;
	}

}
