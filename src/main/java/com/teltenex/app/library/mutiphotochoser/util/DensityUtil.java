/*
 * Converts dip to whole pixels by display density, rounding: 4 dip at density 1.5 gives 6.
 */
package com.teltenex.app.library.mutiphotochoser.util;

import android.content.Context;

public class DensityUtil {

	public static int dipToPx(float dip, Context context) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
