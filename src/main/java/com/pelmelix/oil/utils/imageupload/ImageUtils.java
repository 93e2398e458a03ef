package com.pelmelix.oil.utils.imageupload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmelix.oil.constants.AppConst;
import com.pelmelix.oil.constants.Constants;
import com.pelmelix.oil.oil_net.CommonResponseBean;
import com.pelmelix.oil.oil_net.HeadResultBean;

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
 * 带图片的表单上传(在调用者的工作线程中同步执行)
 */
public class ImageUtils {

    private static final String CHARSET = "UTF-8";

    /**
     * 结果写入 Constants.uploadSuccsess / uploadBody(head.result 为 "0"), 否则写入
     * Constants.uploadErrorCode(head.errorCode) 与 AppConst.ERROR_CODE(head.errorMessage)
     */
    // Wire format: multipart/form-data POST, text part "param" = T2 JSON envelope, then the files in order as parts named by body.imageClass ("key:count,..."), reply = T2 response {head, body}
    public static void sendFormImage(String url, List<File> files, String param) {
        Constants.uploadSuccsess = false;
        Constants.uploadBody = "";
        Constants.uploadErrorCode = "";
        AppConst.ERROR_CODE = "";
        String boundary = "----oil" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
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

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = conn.getInputStream();
                copy(in, body);
                in.close();
                CommonResponseBean response = JSON.parseObject(body.toString(CHARSET), CommonResponseBean.class);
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
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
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
