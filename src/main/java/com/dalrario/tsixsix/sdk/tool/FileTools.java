package com.dalrario.tsixsix.sdk.tool;

import android.os.Environment;

import com.dalrario.tsixsix.sdk.global.app.GlobalInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/*
 * 文件工具
 */
public class FileTools {

	private static final String[] PHOTO_TYPES = {".jpg", ".jpeg", ".png"};
	private static final String[] VIDEO_TYPES = {".mp4", ".mov", ".avi", ".3gp"};

	/**
	 * Photos and videos in dir (relative to the phone's external storage, e.g.
	 * "/DCIM/Bear Grylls Action Camera/"), as absolute paths sorted by name; empty, never null,
	 * when there are none or the folder is missing.
	 */
	public static String[] getVideoAndPhotoUrls(String dir) {
		return listFiles(dir, true, true);
	}

	/** Like getVideoAndPhotoUrls, photos only. */
	public static String[] getVideoAndPhotoUrlsFilterPhoto(String dir) {
		return listFiles(dir, true, false);
	}

	/** Like getVideoAndPhotoUrls, videos only. */
	public static String[] getVideoAndPhotoUrlsFilterVideo(String dir) {
		return listFiles(dir, false, true);
	}

	/** Whether path is a video by its extension, as the lists above tell it. */
	public static boolean isVideo(String path) {
		// Lower-cased with a fixed locale so ".MP4" and ".Mp4" match as well; a null path throws.
		return endsWithAny(path.toLowerCase(Locale.US), VIDEO_TYPES);
	}

	/**
	 * Whether fileName (a bare name such as "SPHOST.BRN") is a file in the firmware folder
	 * GlobalInfo.FW_PATH_IN_SDCARD.
	 */
	public static boolean isFileExists(String fileName) {
		return new File(GlobalInfo.FW_PATH_IN_SDCARD, fileName).isFile();
	}

	private static String[] listFiles(String dir, boolean photos, boolean videos) {
		// listFiles() gives null when the folder is missing or is not a folder, and that leaves
		// the list empty.
		File[] files = new File(Environment.getExternalStorageDirectory(), dir).listFiles();
		List<String> paths = new ArrayList<>();
		if (files != null) {
			// Files compare by path, so the result comes out in name order.
			Arrays.sort(files);
			for (File file : files) {
				// Lower-casing is only for matching; the path that is returned keeps its own case.
				String name = file.getName().toLowerCase(Locale.US);
				// isFile() keeps out folders that happen to be named like "x.jpg".
				if (file.isFile() && ((photos && endsWithAny(name, PHOTO_TYPES)) || (videos && endsWithAny(name, VIDEO_TYPES)))) {
					paths.add(file.getAbsolutePath());
				}
			}
		}
		return paths.toArray(new String[paths.size()]);
	}

	private static boolean endsWithAny(String name, String[] types) {
		for (String type : types) {
			if (name.endsWith(type)) {
				return true;
			}
		}
		return false;
	}
}
