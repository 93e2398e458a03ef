package com.pelmelix.oil.utils.imageupload;

/**
 * 图片路径判断: 非 http(s) 开头的即本地文件
 */
public class FileUtil {

    public static boolean isLocalFile(String path) {
        return !path.startsWith("http");
    }
}
