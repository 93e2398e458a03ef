package com.pelmelix.oil.utils.imageupload;

import com.alibaba.fastjson.JSON;
import com.pelmelix.oil.constants.AppConst;
import com.pelmelix.oil.constants.Constants;
import com.pelmelix.oil.oil_net.CommonResponseBean;
import com.pelmelix.oil.oil_net.HeadResultBean;

import java.io.File;
import java.util.List;

/**
 * 带图片的表单上传(在调用者的工作线程中同步执行), 报文格式同 core 的 picTools.ImageUtils.post
 */
public class ImageUtils {

    /**
     * 结果写入 Constants.uploadSuccsess / uploadBody(head.result 为 "0"), 否则写入
     * Constants.uploadErrorCode(head.errorCode) 与 AppConst.ERROR_CODE(head.errorMessage)
     */
    public static void sendFormImage(String url, List<File> files, String param) {
        Constants.uploadSuccsess = false;
        Constants.uploadBody = "";
        Constants.uploadErrorCode = "";
        AppConst.ERROR_CODE = "";
        try {
            String reply = com.pelmelix.core.utils.picTools.ImageUtils.post(url, files, param);
            if (reply != null) {
                CommonResponseBean response = JSON.parseObject(reply, CommonResponseBean.class);
                HeadResultBean head = response.getHead();
                if ("0".equals(head.getResult())) {
                    Constants.uploadBody = response.getBody();
                    Constants.uploadSuccsess = true;
                } else {
                    Constants.uploadErrorCode = head.getErrorCode();
                    AppConst.ERROR_CODE = head.getErrorMessage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
