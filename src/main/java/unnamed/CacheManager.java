/*
 * Measures and empties the app's cache storage: the internal cache, the external cache only while
 * storage is mounted, and the recording save directory when one is set.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.cyvaza.cytetia.core.service.RecordService;

import java.io.File;

public class CacheManager {

	/**
	 * 获取缓存
	 */
	public static long getCacheSize(Context context) {
		long size = calculateSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			size += calculateSize(context.getExternalCacheDir());
		}
		if (RecordService.getSaveDir() != null) size += FileUtil.getSize(RecordService.getSaveDir());
		return size;
	}

	/**
	 * 计算缓存的大小
	 */
	public static long calculateSize(File dirPath) {
		long size = 0;
		File[] files;
		try {
			// Recursive byte total of every file below dirPath; a null dirPath or a null listFiles
			// result throws inside the try and yields the total so far.
			files = dirPath.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					size += calculateSize(files[i]);
				} else {
					size += files[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return size;
	}

	/**
	 * 清除缓存
	 */
	public static boolean clearCache(Context context) {
		boolean isCleared = false;
		isCleared = deleteFile(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// With &&, a failed internal delete keeps the result false.
			isCleared = deleteFile(context.getExternalCacheDir()) && isCleared;
		}
		// This deletion's outcome is not reflected in the returned flag.
		if (RecordService.getSaveDir() != null) FileUtil.deleteDir(new File(RecordService.getSaveDir()));
		return isCleared;
	}

	/**
	 * 删除文件
	 */
	private static boolean deleteFile(File file) {
		if (file != null && file.isDirectory()) {
			String[] children = file.list();
			// Children are deleted first; the first failure returns false at once.
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteFile(new File(file, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return file.delete();
	}
}
