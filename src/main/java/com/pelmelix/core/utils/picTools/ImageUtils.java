package com.pelmelix.core.utils.picTools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.PltpCoreConst;
import com.pelmelix.core.net.model.CommonRequestBean;
import com.pelmelix.core.net.model.HeadResultBean;
import com.pelmelix.core.net.model.PLTPRequest;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.utils.MD5Util;
import com.pelmelix.core.utils.PLTPHeadRequestFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 带图片的表单上传
 */
public class ImageUtils {

    private static final String CHARSET = "UTF-8";

    /**
     * 生成与普通 PLTP 请求相同的 {head, body, sign} JSON，head 的 userId 为传入的用户
     */
    public static String addJsonreqSearchCenter(PLTPRequest req, String userId) {
        CommonRequestBean requestBean = new CommonRequestBean();
        HeadResultBean head = PLTPHeadRequestFactory.getClientInfo(ApplicationCache.getInstance());
        head.setUserId(userId);
        requestBean.setHead(head);
        requestBean.setSign("<sign-salt>");
        requestBean.setBody(req);
        requestBean.setSign(MD5Util.md5String(JSON.toJSONString(requestBean), CHARSET));
        return JSON.toJSONString(requestBean);
    }

    /**
     * 上传结果写入 PltpCoreConst.uploadSuccsess（code "0"）或 ERROR_CODE（其他 code）
     */
    public static void sendFormImage(String url, List<File> files, String param) {
        PltpCoreConst.uploadSuccsess = false;
        PltpCoreConst.ERROR_CODE = "";
        try {
            String reply = post(url, files, param);
            if (reply != null) {
                PLTPResponse response = JSON.parseObject(reply, PLTPResponse.class);
                if ("0".equals(response.code)) {
                    PltpCoreConst.uploadSuccsess = true;
                } else if (response.code != null) {
                    PltpCoreConst.ERROR_CODE = response.code;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the envelope and the files; returns the reply's text, or null when the status is not 200.
     */
    // Wire format: multipart/form-data POST, text part "param" = the JSON envelope, then the files in order as parts named by body.imageClass ("key:count,...": the first count files are named key)
    public static String post(String url, List<File> files, String param) throws IOException {
        String boundary = "----pltp" + System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            OutputStream out = conn.getOutputStream();
            write(out, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"param\"\r\n"
                    + "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n"
                    + param + "\r\n");
            List<String> names = partNames(param);
            for (int i = 0; i < files.size() && i < names.size(); i++) {
                File file = files.get(i);
                write(out, "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + names.get(i) + "\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
            out.flush();
            out.close();

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            copy(in, body);
            in.close();
            return body.toString(CHARSET);
        } finally {
            conn.disconnect();
        }
    }

    private static List<String> partNames(String param) {
        List<String> names = new ArrayList<String>();
        JSONObject body = JSON.parseObject(param).getJSONObject("body");
        String imageClass = body == null ? null : body.getString("imageClass");
        if (imageClass == null || imageClass.length() == 0) {
            return names;
        }
        for (String entry : imageClass.split(",")) {
            String[] pair = entry.split(":");
            int count = Integer.parseInt(pair[1].trim());
            for (int i = 0; i < count; i++) {
                names.add(pair[0].trim());
            }
        }
        return names;
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(CHARSET));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
