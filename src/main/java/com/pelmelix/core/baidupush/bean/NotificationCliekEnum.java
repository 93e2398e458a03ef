/*
 * Maps push head codes to activity class names and opens the matching screen when a push is
 * tapped. pushMessageToStartActivity finds the constant for the head code and, only for the
 * web-view class, opens it with the title and URL taken from the body. Unknown codes and any
 * launch failure are logged and swallowed.
 */
package com.pelmelix.core.baidupush.bean;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelmelix.core.utils.StringUtil;

/**
 * 消息点击业务枚举
 */

public enum NotificationCliekEnum {

    PUSH_TO_WEBVIEW("1000001","com.pelmelix.oil.oil_main.OilWebViewActivity");//类型1:单纯跳转到webview


    private String value;
    private String key;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    NotificationCliekEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Matches by declaration position; with the single constant, only 0 succeeds, and any other
     * value throws IllegalArgumentException.
     */
    public static NotificationCliekEnum getEnumByIndex(int oridal) {
        for (NotificationCliekEnum dot : NotificationCliekEnum.values()) {
            if (oridal == dot.ordinal()) {
                return dot;
            }
        }
        throw new IllegalArgumentException("error:Can't get enum with this oridal.");

    }


    /**
     * Compares keys through StringUtil.isEqual; a code that matches no constant throws
     * IllegalArgumentException, which pushMessageToStartActivity catches.
     */
    public static NotificationCliekEnum getEnumByKey(String key){
        for (NotificationCliekEnum dot : NotificationCliekEnum.values()) {
            if(StringUtil.isEqual(key,dot.getKey())){
                return dot;
            }
        }
        throw new IllegalArgumentException("error:Can't get enum with this key.");
    }

    /**
     * Sets no FLAG_ACTIVITY_NEW_TASK, unlike openWebView, and lets any launch exception reach the
     * caller.
     */
    public static void startActivity(Context con,String className)throws Exception{
        Intent intent = new Intent();
        intent.setClassName(con, className);
        con.startActivity(intent);
    }

    private static void openWebView(Context con,String className,PushApiRequest pushApiRequest){
        Intent i = new Intent();
        // Serializing the body to JSON and parsing it back converts whatever object getBody
        // returns into a PushNoticeRequest.
        String s = JSON.toJSON(pushApiRequest.getBody()).toString();
        Log.v("test","body:"+s);
        PushNoticeRequest data = JSON.parseObject(s, PushNoticeRequest.class);
        i.setClassName(con, className);
        i.putExtra("title", data.getTitle());
        i.putExtra("url", data.getUrl());
        // Android requires this flag when the start comes from a Context that is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(i);
    }



    public static void pushMessageToStartActivity(Context con,PushApiRequest pushApiRequest){
        try {
            Log.v("test", "code:" + pushApiRequest.getHead().getCode());
            String className = NotificationCliekEnum.getEnumByKey(pushApiRequest.getHead().getCode()).getValue();
            if ("com.pelmelix.oil.oil_main.OilWebViewActivity".equals(className)) {
                openWebView(con, className, pushApiRequest);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
