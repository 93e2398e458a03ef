package com.pelmelix.core.utils.photo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片保存工具
 */
public class CompressAndSaveImage {

    /**
     * 把 file 地址指向的图片原样复制到 CameraUtil.cameraDir 下（已在该目录的直接使用），返回保存后的文件路径；失败返回 null
     */
    public static String saveImageWithoutCompress(String uri) {
        String srcPath = UriUtil.getFilePath(uri);
        if (srcPath.startsWith(CameraUtil.cameraDir)) {
            return srcPath;
        }
        new File(CameraUtil.cameraDir).mkdirs();
        File dest = new File(CameraUtil.cameraDir + CameraUtil.getRandomImageName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return dest.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
