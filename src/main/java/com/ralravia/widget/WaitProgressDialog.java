/*
 * Holds at most one ProgressDialog in a static field. show dismisses the current one before
 * opening a new dialog with no title or message, and hideDialog clears the field so a second call
 * does nothing.
 */
package com.ralravia.widget;

import android.app.ProgressDialog;
import android.content.Context;

// 全局唯一的等待对话框
public class WaitProgressDialog {
	private static ProgressDialog dialog;

	public static void show(Context context, boolean indeterminate, boolean cancelable) {
		hideDialog();
		dialog = ProgressDialog.show(context, null, null, indeterminate, cancelable);
	}

	public static void hideDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
