package com.dalrario.tsixsix.utils;

import java.io.File;
import java.io.FileNotFoundException;

/*
 * 文件工具
 */
public class CX_FileTool {

	/**
	 * Makes the folder and any missing parents. True when it exists afterwards.
	 */
	public static boolean createDir(String dirPath) {
		File dir = new File(dirPath);
		// isDirectory() comes first because mkdirs() is false for a folder that already exists. A
		// plain file at the path gives false.
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * Deletes the file at path. A missing path is not an error; the result is true when nothing is
	 * left there.
	 */
	public static boolean delete(String path) {
		File file = new File(path);
		// delete() is false for a missing path, and the exists() check turns that into true. A
		// folder that is not empty stays, so the result is false.
		return file.delete() || !file.exists();
	}

	/**
	 * The file's length in bytes; a missing file throws, so a caller comparing it with the
	 * expected download size does not take "absent" for "empty".
	 */
	public static long getFileSize(String path) throws Exception {
		File file = new File(path);
		// isFile() means a folder throws too.
		if (!file.isFile()) {
			throw new FileNotFoundException(path);
		}
		return file.length();
	}

	/**
	 * The file's length in bytes, or 0 when it is missing.
	 */
	public static long getSize(String path) {
		File file = new File(path);
		// isFile() makes a folder count as 0 as well.
		return file.isFile() ? file.length() : 0;
	}
}
