package com.pelmelix.oil.photo.util;

import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UriUtil {

	/**
	 *
	 * @param filepath
	 *            "/mnt/sdcard/IMG_20140401_132117.jpg"
	 * @return"file:///mnt/sdcard/IMG_20140401_132117.jpg"
	 */
	public static String getUriPath(String filepath) {
		String val = filepath;
		if (!filepath.startsWith("http")) {
			Uri uri = Uri.fromFile(new File(filepath));

			// Uri.fromFile percent-encodes the path, so decoding restores characters such as
			// spaces before the string is returned.
			val = Uri.decode(uri.toString());
		}
		return val;

	}

	/**
	 * 
	 * @param uri
	 *            "file:///mnt/sdcard/IMG_20140401_132117.jpg"
	 * @return"/mnt/sdcard/IMG_20140401_132117.jpg"
	 */
	public static String getFilePath(String uri) {

		Uri muri = Uri.parse(uri);
		return muri.getPath();

	}

	/**
	 * "/mnt/sdcard/Dream_Lover.jpg"=>
	 * "file:///mnt/sdcard/Dream_Lover.jpg", http:// stays unchanged
	 * 
	 * @param list
	 */
	public static List<String> getUriPath(List<String> list) {

		if (list == null) {
			list = null;
		} else {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				String val = list.get(i);
				list.set(i, getUriPath(val));
			}
		}

		return list;
	}

	/**
	 * 
	 * @param list
	 *            "file:///mnt/sdcard/IMG_20140401_132117.jpg"
	 * @return"/mnt/sdcard/IMG_20140401_132117.jpg"
	 */
	public static ArrayList<String> getFilePath(ArrayList<String> list) {
		if (list == null) {
			list = null;
		} else {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				String val = list.get(i);

				// Remote entries are first swapped for the path of their disk-cache file, so the
				// following getFilePath works on a local path.
				if (val.startsWith("http")) {
					val = ImageLoader.getInstance().getDiskCache().get(val).toString();
				}
				list.set(i, getFilePath(val));
			}
		}

		return list;
	}

	public static String getFileUrl(String path) {

		if (path.startsWith("http")) {
			// An http address becomes the path of its disk-cache file; any other string is
			// returned unchanged.
			path = ImageLoader.getInstance().getDiskCache().get(path).toString();
		}

		return path;
	}

}
