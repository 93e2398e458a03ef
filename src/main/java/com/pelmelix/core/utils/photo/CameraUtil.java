package com.pelmelix.core.utils.photo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照/相册选图的 Intent 与图片路径工具
 */
public class CameraUtil {

    public static final String cameraDir = Environment.getExternalStorageDirectory().getPath() + "/pltp/camera/";

    private static String realFilePath;

    /**
     * 拍照 Intent，照片写入 cameraDir 下的新文件，路径由 getRealFilePath 取回
     */
    public static Intent getCameraIntent() {
        new File(cameraDir).mkdirs();
        realFilePath = cameraDir + getRandomImageName();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(realFilePath)));
        return intent;
    }

    public static Intent getAlbumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    public static String getRealFilePath() {
        return realFilePath;
    }

    public static String getRandomImageName() {
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 相册返回的图片文件路径：file 地址直接取路径，content 地址查询媒体库
     */
    public static String getImagePathByUri(Context context, Intent data) {
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
