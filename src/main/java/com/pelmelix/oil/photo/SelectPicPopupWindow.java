package com.pelmelix.oil.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.pelmelix.core.utils.photo.CameraUtil;
import com.pelmelix.oil.R;

import java.io.File;

/**
 * Bottom panel over the calling screen to take a picture with the camera or pick one from the
 * album. The picture's file path comes back in the extra IMAGE_DATA with RESULT_OK; cancel, or a
 * tap outside the panel, closes it with no result.
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

    private static final String KEY_IMAGE_DATA = "IMAGE_DATA";

    private static final int CODE_TAKE_PHOTO = 1;
    private static final int CODE_PICK_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pic_activity);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_take_photo) {
            startActivityForResult(CameraUtil.getCameraIntent(), CODE_TAKE_PHOTO);
        } else if (v.getId() == R.id.btn_pick_photo) {
            startActivityForResult(CameraUtil.getAlbumIntent(), CODE_PICK_PHOTO);
        } else if (v.getId() == R.id.btn_cancel) {
            finish();
        }
    }

    /**
     * A cancelled camera or album leaves the panel open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == CODE_TAKE_PHOTO) {
            path = CameraUtil.getRealFilePath();
        } else if (requestCode == CODE_PICK_PHOTO && data != null && data.getData() != null) {
            path = CameraUtil.getImagePathByUri(this, data);
        }
        if (path != null && new File(path).exists()) {
            Intent intent = new Intent();
            intent.putExtra(KEY_IMAGE_DATA, path);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
