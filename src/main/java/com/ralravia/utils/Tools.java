/*
 * Masks screenLayout down to its size bucket and compares it with LARGE, so large and xlarge
 * screens both count.
 */
package com.ralravia.utils;

import android.content.Context;
import android.content.res.Configuration;

public class Tools {
	// 屏幕为 large 及以上即平板
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
