/*
 * Writes a string to a file, with the folder defaulting to an iflyAds directory under the app
 * cache when none is given. ensureCacheDir supplies that default folder and saveBytesToFile does
 * the write.
 */
package com.iflytek.voiceads.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileSaver {

	/*
	 * 确定缓存目录是否存在 如果目录dir为空，则在应用缓存目录下创建iflyAds目录
	 */
	public static String ensureCacheDir(Context context, String dir) {
		try {
			// 如果文件夹路径为空
			if (TextUtils.isEmpty(dir)) {
				dir = context.getCacheDir().getPath() + File.separator
						+ "iflyAds";
			}
			File cachedir = new File(dir);
			// The mkdirs result is not checked, so a folder that already exists still returns its
			// path.
			cachedir.mkdirs();
			return dir;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 保存到本地文件
	 * 
	 * @param context
	 *            上下文
	 * @param contents
	 *            需要保存的内容
	 * @param dir
	 *            路径名
	 * @param title
	 *            文件名
	 * @param isAppend
	 *            是否追加
	 * @return 保存的文件路径
	 * @throws Exception
	 *             IO异常及其他
	 */
	public static String saveBytesToFile(Context context, String contents,
			String dir, String title, boolean isAppend) throws Exception {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		File file = null;
		FileOutputStream out = null;
		try {
			// getBytes here uses the platform default charset.
			byte[] bytes = contents.getBytes();
			if (digest != null) {
				digest.update(bytes);
			}
			// Only an empty dir is replaced; a given dir is used as it is, without creating it.
			if (TextUtils.isEmpty(dir)) {
				dir = ensureCacheDir(context, dir);
			}
			file = new File(dir, title);
			// With isAppend true the bytes go to the end of an existing file, otherwise the file
			// is truncated; open or write errors propagate after the stream is closed.
			out = new FileOutputStream(file, isAppend);
			out.write(bytes, 0, bytes.length);
			out.flush();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
				}
			}
		}
		return (file == null) ? null : file.getPath();
	}
}
