/*
 * Converts image locations between plain file paths, file URI strings and, for http addresses,
 * files in Universal Image Loader's disk cache. The list variants rewrite each entry in place and
 * return the same list, or null for a null list.
 */
package com.pelmelix.core.utils.photo;

import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片地址转换工具
 */
public class UriUtil {
    public static String getUriPath(String filepath) {
        String uri = filepath;
        if (!filepath.startsWith("http")) {
            uri = Uri.fromFile(new File(filepath)).toString();
            uri = Uri.decode(uri);
        }
        return uri;
    }

    public static String getFilePath(String uri) {
        Uri muri = Uri.parse(uri);
        return muri.getPath();
    }

    /**
     * 转换url
     *
     * @param fileList
     * @return
     */
    public static List<String> getUriPath(List<String> fileList) {
        if (fileList == null) {
            return null;
        }
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            String path = fileList.get(i);
            path = getUriPath(path);
            fileList.set(i, path);
        }
        return fileList;
    }

    public static ArrayList<String> getFilePath(ArrayList<String> urlList) {
        if (urlList == null) {
            return null;
        }
        int size = urlList.size();
        for (int i = 0; i < size; i++) {
            String path = urlList.get(i);
            // http entries are first replaced by their disk-cache file's path, and then every
            // entry goes through getFilePath.
            if (path.startsWith("http")) {
                path = ImageLoader.getInstance().getDiskCache().get(path).toString();
            }
            urlList.set(i, getFilePath(path));
        }
        return urlList;
    }

    /**
     * 网络地址转换为本地缓存文件路径，其他地址原样返回
     *
     * @param url
     * @return
     */
    public static String getFileUrl(String url) {
        if (url.startsWith("http")) {
            url = ImageLoader.getInstance().getDiskCache().get(url).toString();
        }
        return url;
    }
}
