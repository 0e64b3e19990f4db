package com.teltenex.app.library.mutiphotochoser.constant;

/**
 * 图片查看/图片选择界面跳转参数名称定义类
 */
public abstract class IntentExtras {

	/**
	 * 图片路径列表
	 */
	public static final String EXTRA_PHOTO_PATHS = "com.ns.mutiphotochoser.extra.PHOTO_PATHS";
	/**
	 * 最大可以选择的图片数量
	 */
	public static final String EXTRA_PHOTO_LIMIT = "com.ns.mutiphotochoser.extra.PHOTO_LIMIT";

}
