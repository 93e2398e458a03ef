package com.pelmelix.pltpsuper.map_highway.highway.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * 路况数据为zip包, 取其中第一个文件(UTF-8的XML)
 */
public class ZipUtils {

	public static byte[] unZipBytes(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(data));
		try {
			if (zis.getNextEntry() != null) {
				byte[] buf = new byte[4096];
				int len;
				while ((len = zis.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
			}
		} finally {
			zis.close();
		}
		return out.toByteArray();
	}

	public static String unZip(byte[] data) throws IOException {
		return new String(unZipBytes(data), "UTF-8");
	}
}
