/*
 * Loads an image synchronously through the image loader, shrinks it with BitmapUtil against
 * maxsize, and writes it as a JPEG at quality 90. A path already inside the camera directory is
 * overwritten in place, and any other source gets a new randomly named file there. The written
 * file's path is returned; on an exception the stack trace is printed and filepath is returned as
 * it stood at that point.
 */
package com.pelmelix.oil.photo.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmelix.core.utils.photo.CameraUtil;

import java.io.File;
import java.io.FileOutputStream;

public class CompressAndSaveImage {

	/**
	 * 压缩图片并且保存最终压缩后的的地址
	 * 
	 * @param filepath
	 */
	public static String compressAndSaveImage(String filepath, int maxsize) {

		Bitmap lastBitmap = BitmapUtil.compressImage(ImageLoader.getInstance().loadImageSync(filepath), maxsize);

		return savetoFile(filepath, lastBitmap);

	}

	public static String savetoFile(String filepath, Bitmap lastBitmap) {
		try {
			File file = null;
			String path = "";

			if (filepath.contains(CameraUtil.cameraDir)) {
				filepath = UriUtil.getFilePath(filepath);
				file = new File(filepath);
				file.createNewFile();// 创建文件
				FileOutputStream fos = new FileOutputStream(file);
				lastBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
				fos.close();
			} else {
				path = CameraUtil.cameraDir + CameraUtil.getRandomImageName();
				file = new File(path);
				FileOutputStream fos = new FileOutputStream(file);
				lastBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
				fos.close();// 保存最终压缩图
			}

			filepath = file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return filepath;

	}

}
