/*
 * Measures the byte size of a single file or of a whole directory tree, and formats a byte count
 * as a short string with a B, K, M or G suffix.
 */
package com.jalroza.huoban.utils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class GetFileSize {

	/**
	 * 获得指定文件的byte
	 *
	 * @param f
	 * @return
	 */
	@SuppressWarnings("resource")
	public long getFileSizes(File f) throws Exception {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = new FileInputStream(f);
			// The count of bytes available from a freshly opened file stream is used as the file's
			// size.
			size = fis.available();
			fis.close();
		} else {
			// A missing file is created empty instead of being reported, so afterwards it exists
			// and the method returns 0.
			f.createNewFile();
			System.out.println("文件夹不存在");
		}
		return size;
	}

	/**
	 * 获取指定文件大小
	 *
	 * @param f
	 * @return
	 */
	public long getFileSize(File f) {
		long size = 0;
		// Recursively adds the lengths of every file below f. f must be a readable directory,
		// because the array returned by listFiles is iterated without a null check.
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}

	/**
	 * 转换文件大小
	 *
	 * @param fileS
	 * @return
	 */
	public String FormentFileSize(long fileS) {
		DecimalFormat df = null;
		df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// Example: 1536 is at least 1024 and below 1048576, so it becomes 1536 / 1024 = 1.5,
		// formatted as "1.50K". The "#.00" pattern needs no integer digit, so 0 prints as ".00B".
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}
}
