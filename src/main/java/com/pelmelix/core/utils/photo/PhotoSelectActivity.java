/*
 * Shows a popup-style screen with three buttons: take a photo, pick one from the album, or cancel.
 * The chosen source is launched through startActivityForResult with an intent from CameraUtil. On
 * RESULT_OK the image path is handed to DecodeImgTask, which hides the buttons and shows the
 * loading dialog. The task then saves the image in the background through CompressAndSaveImage. It
 * returns the saved file's path to the caller under KEY_IMAGE_PATH with RESULT_OK. Cancel, or a
 * touch no button consumes, finishes the screen without a result.
 */
package com.pelmelix.core.utils.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pelmelix.core.BaseFragmentActivity;
import com.pelmelix.core.utils.logs.PltpLogs;
import com.pelmelix.pltpsuper.core.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class PhotoSelectActivity extends BaseFragmentActivity {
    private static final String TAG = PhotoSelectActivity.class.getSimpleName();

    /**
     * Extra key under which the saved image's plain file path is returned in the result intent.
     */
    public final static String KEY_IMAGE_PATH = "image_path";

    private RelativeLayout mLayout;
    private Button mTakePhotoBtn, mSelectPhotoFromAlbumBtn, mCancelBtn;

    /**
     * Request codes that onActivityResult uses to tell a camera result from an album result.
     */
    private static final int CODE_REQUEST_TAKE_PHOTO = 0x10;
    private static final int CODE_REQUEST_SELECT_PHOTO_FROM_ALBUM = 0x11;

    private View.OnClickListener mTakePhotoClickListener;
    private View.OnClickListener mSelectPhotoClickListener;
    private View.OnClickListener mCancelClickListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);

        // setupListeners reads both the buttons found by initViews and the listeners built by
        // initListeners, so these three calls must keep this order or it dereferences null fields.
        initViews();
        initListeners();
        setupListeners();
    }

    private void initViews() {
        mLayout = (RelativeLayout) findViewById(R.id.rl_popup_photo_select);
        mTakePhotoBtn = (Button) findViewById(R.id.btn_take_photo_from_camera);
        mSelectPhotoFromAlbumBtn = (Button) findViewById(R.id.btn_select_photo_from_album);
        mCancelBtn = (Button) findViewById(R.id.btn_cancel_select_photo);
    }

    private void initListeners() {
        mTakePhotoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PltpLogs.d(TAG, "take photo using camera.");
                startActivityForResult(CameraUtil.getCameraIntent(), CODE_REQUEST_TAKE_PHOTO);
            }
        };

        mSelectPhotoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PltpLogs.d(TAG, "select photo from album.");
                startActivityForResult(CameraUtil.getAlbumIntent(), CODE_REQUEST_SELECT_PHOTO_FROM_ALBUM);
            }
        };

        mCancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PltpLogs.d(TAG, "cancel operation for retrieving photo.");
                finish();
            }
        };
    }

    private void setupListeners() {
        mTakePhotoBtn.setOnClickListener(mTakePhotoClickListener);
        mSelectPhotoFromAlbumBtn.setOnClickListener(mSelectPhotoClickListener);
        mCancelBtn.setOnClickListener(mCancelClickListener);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping anywhere
        // outside the buttons closes the screen without setting a result.
        finish();//随意点击其他区域也可退出popups；
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as backing out of the camera or album, is ignored
        // and the buttons stay on screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_TAKE_PHOTO://拍照获取图片
                    // The camera branch reads the path from CameraUtil rather than from data, so
                    // it does not check data for null.
                    decodeImg(CameraUtil.getRealFilePath());
                    break;
                case CODE_REQUEST_SELECT_PHOTO_FROM_ALBUM://从相册得到图片
                    // The album path is resolved from the returned intent, which is why a null
                    // data is skipped here.
                    if (data != null)
                        decodeImg(CameraUtil.getImagePathByUri(this, data));
                    break;
                default:
                    break;
            }
        }
    }

    private void decodeImg(String uri) {
        // Each result starts a new task instance, since an AsyncTask can be executed only once.
        DecodeImgTask decodeImgTask = new DecodeImgTask(this);
        decodeImgTask.execute(uri);
    }

    private class DecodeImgTask extends AsyncTask<String, Void, String> {
        private WeakReference<Context> mContext = null;

        public DecodeImgTask(Activity ct) {
            mContext = new WeakReference<Context>(ct);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The button layout is hidden while the loading dialog is up, so the buttons cannot be
            // pressed again during the save.
            mLayout.setVisibility(View.GONE);
            UIUtil.showLoadingState(PhotoSelectActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {
            File file = new File(params[0]);
            if (file.exists()) {
                return CompressAndSaveImage.saveImageWithoutCompress(UriUtil.getUriPath(params[0]));
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mContext != null) {
                UIUtil.hideLoadingState();
                if (result != null && !"".equals(result)) {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_IMAGE_PATH, UriUtil.getFilePath(result));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                System.gc();
            }
        }
    }
}
