package com.teltenex.app.library.mutiphotochoser.constant;

/**
 * 图片目录名称参数类
 */
public abstract class ImageFolderNames {
	/** 图片目录名称 */
	public static final String IMAGES_DIR = "images";
}
