/*
 * Parcelable holder for one image file path plus a selected flag, passed between the loader, the
 * grid and parcels.
 */
package com.teltenex.app.library.mutiphotochoser.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地图片实体类
 * 
 */
public class ImageBean implements Parcelable {

	/** 图片存储路径 */
	private String path = null;

	private boolean selected = false;

	/** Parcelable的CREATOR属性是必须的 */
	public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {

		@Override
		public ImageBean createFromParcel(Parcel parcel) {
			return readFromParcel(parcel);
		}

		@Override
		public ImageBean[] newArray(int count) {
			return createArray(count);
		}

		// Reads fields in the order writeToParcel writes them, path then flag; changing one order
		// without the other corrupts every unparcelled entry.
		public ImageBean readFromParcel(Parcel parcel) {
			String strPath = parcel.readString();
			boolean selected = parcel.readInt() == 1;

			ImageBean photo = new ImageBean(strPath, selected);
			return photo;
		}

		public ImageBean[] createArray(int count) {
			return new ImageBean[count];
		}

	};

	/**
	 * Leaves path null and selected false.
	 */
	public ImageBean() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param path
	 *            要存入的路径
	 */
	public ImageBean(String path, boolean selected) {
		super();
		this.path = path;
		this.selected = selected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {

		parcel.writeString(path);
		// The flag travels as an int, 1 for true and 0 for false, and the reader treats only 1 as
		// selected.
		parcel.writeInt(selected ? 1 : 0);
	}

	/**
	 * 获取图片存放路径
	 */
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
