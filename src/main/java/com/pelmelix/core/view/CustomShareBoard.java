package com.pelmelix.core.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.pelmelix.pltpsuper.core.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Share sheet at the bottom of the screen: WeChat Moments, WeChat, QQ and QZone. A tap posts the
 * content last set on the shared "com.umeng.share" service to that platform and tells the result;
 * cancel closes the sheet.
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private Activity mActivity;

    public CustomShareBoard(Activity activity) {
        super(activity);
        mActivity = activity;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.custom_board, null);
        rootView.findViewById(R.id.wechat_circle).setOnClickListener(this);
        rootView.findViewById(R.id.wechat).setOnClickListener(this);
        rootView.findViewById(R.id.qq).setOnClickListener(this);
        rootView.findViewById(R.id.qzone).setOnClickListener(this);
        rootView.findViewById(R.id.layout_cancel).setOnClickListener(this);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // A background lets a tap outside the sheet close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wechat_circle) {
            performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.wechat) {
            performShare(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.qq) {
            performShare(SHARE_MEDIA.QQ);
        } else if (id == R.id.qzone) {
            performShare(SHARE_MEDIA.QZONE);
        } else if (id == R.id.layout_cancel) {
            dismiss();
        }
    }

    private void performShare(SHARE_MEDIA platform) {
        mController.postShare(mActivity, platform, new SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                String text = eCode == StatusCode.ST_CODE_SUCCESSED ? "分享成功" : "分享失败";
                Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}
