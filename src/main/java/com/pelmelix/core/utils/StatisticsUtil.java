/*
 * Sets Umeng MobclickAgent crash capture and debug mode, and decides from the configured URLs
 * whether analytics should be enabled.
 */
package com.pelmelix.core.utils;

import com.pelmelix.core.PLTPConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StatisticsUtil {

    private static final boolean UMENG_CATCH_UNCAUGHT_EXCEPTIONS = true;
    private static final boolean UMENG_OPEN_DEBUG_MODE = true;
    public static void init(){
      initUmengStatistics();
  }


    private static void initUmengStatistics(){
        MobclickAgent.setCatchUncaughtExceptions(UMENG_CATCH_UNCAUGHT_EXCEPTIONS);
        MobclickAgent.setDebugMode(UMENG_OPEN_DEBUG_MODE);
    }

    // Only the first configured URL decides; an empty list means disabled
    public static boolean openMobClickAgent(){
        boolean open=false;
        List<String> list = new ArrayList<>();
        list = PLTPConfig.getInstance().returnAll();

        for ( String urls : list ){
            if(urls.contains("http://test-")){
                break;
            }
            if(!urls.contains("cwt.platform.example") && !urls.contains("192.168.104.212:16016")){
                open = true;
                break;
            }
        }
        return open;
    }


}
