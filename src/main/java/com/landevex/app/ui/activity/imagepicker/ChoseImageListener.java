/*
 * Callbacks for selecting and deselecting an ImageBean, each returning a boolean to the caller.
 */
package com.landevex.app.ui.activity.imagepicker;

import com.teltenex.app.library.mutiphotochoser.model.ImageBean;

public interface ChoseImageListener {

    boolean onSelected(ImageBean imageBean,boolean more);

    boolean onCancelSelect(ImageBean imageBean);
}
