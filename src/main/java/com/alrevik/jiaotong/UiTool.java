/*
 * Static UI helpers for toasts, logging, dp-to-pixel conversion and sizing dialog windows. They
 * all rely on the application Context that App.onCreate stores in the static field, so they only
 * work once that has run.
 */
package com.alrevik.jiaotong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 界面工具：提示、对话框窗口、尺寸换算
 */
public class UiTool {

	/** App.onCreate 里设置的应用Context */
	public static Context context;

	public static void showToast(String str) {
		// Needs context to have been set, otherwise the toast has no Context to use.
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	public static void showLog(String str) {
		Log.e("test", str);
	}

	public static int dpToPx(int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 显示对话框。width、height：-1为充满，其他为自适应；dim：1为背景变暗，其他不变暗
	 */
	public static void setDialog(Activity activity, Dialog dialog, int gravity, int width,
			int height, int dim) {
		Window window = dialog.getWindow();
		window.setGravity(gravity);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = size(width);
		lp.height = size(height);
		if (dim == 1) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		window.setAttributes(lp);
		// Showing a dialog for an activity that is finishing can fail with a window-token error,
		// so the show is skipped in that case.
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Any value other than -1, including 0 or a pixel count, becomes WRAP_CONTENT.
	 */
	private static int size(int value) {
		return value == -1 ? WindowManager.LayoutParams.MATCH_PARENT
				: WindowManager.LayoutParams.WRAP_CONTENT;
	}
}
