/*
 * Callbacks for an image becoming selected or unselected, each returning a boolean result.
 */
package com.teltenex.app.library.mutiphotochoser.util;

import com.teltenex.app.library.mutiphotochoser.model.ImageBean;

/**
 * 图片选中/取消选中的回调
 */
public interface SelectionListener {
	public boolean onSelected(ImageBean image);

	public boolean onCancelSelect(ImageBean image);
}
