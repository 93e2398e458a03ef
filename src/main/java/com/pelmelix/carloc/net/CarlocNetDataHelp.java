/*
 * Sends the car-location service requests and turns their replies into typed beans, and also
 * offers small formatting helpers for dates, durations, compass headings and numbers. Every
 * request method puts three things on its request: the logged-in owner's phone (from
 * getPhoneNumber, which reads DataManager's login bean), its own service code, and the same
 * endpoint URL. It then posts the request through BuildRequestFactory, and a reply with code "0"
 * is parsed by fastjson and handed to the OnCarlocResponseListener. carlocLogin builds on this: it
 * sends the login request and opens one of three activities based on the returned status. Reverse
 * geocoding goes through the AMap GeocodeSearch and reports back through OnGeoCodeReturnListener.
 */
package com.pelmelix.carloc.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.pelmelix.carloc.R;
import com.pelmelix.carloc.activity.MutilCarlocActivity;
import com.pelmelix.carloc.activity.NoCarActivity;
import com.pelmelix.carloc.activity.SingleCarlocActivity;
import com.pelmelix.carloc.bean.CarLocAlarmDetailsReq;
import com.pelmelix.carloc.bean.CarLocAlarmDetailsRsp;
import com.pelmelix.carloc.bean.CarLocAlarmInfosReq;
import com.pelmelix.carloc.bean.CarLocAlarmInfosRsp;
import com.pelmelix.carloc.bean.CarLocCarInfoDetailsReq;
import com.pelmelix.carloc.bean.CarLocCarInfoDetailsRsp;
import com.pelmelix.carloc.bean.CarLocCarInfosReq;
import com.pelmelix.carloc.bean.CarLocCarInfosRsp;
import com.pelmelix.carloc.bean.CarLocInfowindowReq;
import com.pelmelix.carloc.bean.CarLocInfowindowRsp;
import com.pelmelix.carloc.bean.CarLocLoginReq;
import com.pelmelix.carloc.bean.CarLocLoginRsp;
import com.pelmelix.carloc.bean.CarLocRouteAnalysisReq;
import com.pelmelix.carloc.bean.CarLocRouteAnalysisRsp;
import com.pelmelix.core.BaseFragment;
import com.pelmelix.core.PLTPConfig;
import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.BuildRequestFactory;
import com.pelmelix.core.net.VolleyNetManager;
import com.pelmelix.core.net.model.PLTPResponse;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;
import com.pelmelix.core.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds no fields and every member is static, so all state comes from DataManager and PLTPConfig
 * at call time.
 */
@SuppressLint("NewApi")
public class CarlocNetDataHelp {

    /**
     * Sends the login request with service code "F100001"; the reply's status is what carlocLogin
     * branches on.
     */
    public static void reqLoginCarLoc(Context context, CarLocLoginReq req, final OnCarlocResponseListener<CarLocLoginRsp> listener) {
        req.setServCode("F100001");
        // Overwrites any phone the caller set, so the request always carries the logged-in owner's
        // number or the fixed fallback from getPhoneNumber.
        req.setVehicleOwnerPhone(getPhoneNumber());
        // All seven request methods share this endpoint path, and only the service code tells them
        // apart. PLTPConfig turns the path into the full URL, and it must be set before the
        // request is posted.
        req.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPGetCarLocURL("/yyapp/api/zjyypt/carEnginefix");
        // Posts with the session; the reply reaches one of the two callbacks below as a
        // PLTPResponse.
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        String code = response.code;
                        // Any code other than "0" calls neither listener method, so the caller
                        // gets no callback for that reply.
                        if ("0".equals(code)) {
                            // The byte array is decoded with the platform default charset before
                            // it is parsed.
                            String jsonString = new String(response.returnData);
                            Log.e("data", "得到的json数据-" + jsonString);
                            // fastjson matches fields by name; JSON that does not parse makes
                            // parseObject throw here, inside the callback.
                            CarLocLoginRsp bean = JSON.parseObject(jsonString, CarLocLoginRsp.class);
                            listener.onResponse(bean);
                        }
                    }

                    @Override
                    public void onError(String response) {
                        // Transport or server errors arrive as a message string and are passed on
                        // unchanged.
                        listener.onError(response);
                    }
                }
                , PLTPResponse.class);

    }

    /**
     * Fetches the owner's car list with service code "F100002"; the flow matches reqLoginCarLoc,
     * and only the reply type differs.
     */
    public static void reqCarinfos(Context content, CarLocCarInfosReq req, final OnCarlocResponseListener<CarLocCarInfosRsp> listener) {
        req.setVehicleOwnerPhone(getPhoneNumber());
        req.setServCode("F100002");
        req.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPGetCarLocURL("/yyapp/api/zjyypt/carEnginefix");
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        String code = response.code;
                        if ("0".equals(code)) {
                            String jsonString = new String(response.returnData);
                            Log.e("data", "得到的json数据-" + jsonString);
                            CarLocCarInfosRsp bean = JSON.parseObject(jsonString, CarLocCarInfosRsp.class);
                            listener.onResponse(bean);
                        }
                    }

                    @Override
                    public void onError(String response) {
                        listener.onError(response);
                    }
                }
                , PLTPResponse.class);

    }

    /**
     * Fetches alarm records with service code "F100004", using the same post, "0" code check and
     * parse as reqLoginCarLoc.
     */
    public static void reqAlarmInfos(Context context, CarLocAlarmInfosReq req, final OnCarlocResponseListener<CarLocAlarmInfosRsp> listener) {
        req.setVehicleOwnerPhone(getPhoneNumber());
        req.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPGetCarLocURL("/yyapp/api/zjyypt/carEnginefix");
        req.setServCode("F100004");
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        String code = response.code;
                        if ("0".equals(code)) {
                            String jsonString = new String(response.returnData);
                            Log.e("data", "得到的json数据-" + jsonString);
                            CarLocAlarmInfosRsp bean = JSON.parseObject(jsonString, CarLocAlarmInfosRsp.class);
                            listener.onResponse(bean);
                        }
                    }

                    @Override
                    public void onError(String response) {
                        listener.onError(response);
                    }
                }
                , PLTPResponse.class);

    }

    /**
     * Fetches one alarm's details with service code "F100006", following the same request and
     * reply flow.
     */
    public static void reqestAlarmDetail(Context context, CarLocAlarmDetailsReq req, final OnCarlocResponseListener<CarLocAlarmDetailsRsp> listener) {
        req.setVehicleOwnerPhone(getPhoneNumber());
        req.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPGetCarLocURL("/yyapp/api/zjyypt/carEnginefix");
        req.setServCode("F100006");
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        String code = response.code;
                        if ("0".equals(code)) {
                            String jsonString = new String(response.returnData);
                            Log.e("data", "得到的json数据-" + jsonString);
                            CarLocAlarmDetailsRsp bean = JSON.parseObject(jsonString, CarLocAlarmDetailsRsp.class);
                            listener.onResponse(bean);
                        }
                    }

                    @Override
                    public void onError(String response) {
                        listener.onError(response);
                    }
                }
                , PLTPResponse.class);

    }

    /**
     * Fetches driving data into CarLocInfowindowRsp with service code "F100005", using the same
     * flow.
     */
    public static void requestDrivingInfo(Context context, CarLocInfowindowReq req, final OnCarlocResponseListener<CarLocInfowindowRsp> listener) {
        req.setVehicleOwnerPhone(getPhoneNumber());
        req.setServCode("F100005");
        req.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPGetCarLocURL("/yyapp/api/zjyypt/carEnginefix");
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        String code = response.code;
                        if ("0".equals(code)) {
                            String jsonString = new String(response.returnData);
                            Log.e("data", "得到的json数据-" + jsonString);
                            CarLocInfowindowRsp bean = JSON.parseObject(jsonString, CarLocInfowindowRsp.class);
                            listener.onResponse(bean);
                        }
                    }

                    @Override
                    public void onError(String response) {
                        listener.onError(response);
                    }
                }
                , PLTPResponse.class);
    }

    /**
     * Requests route analysis with service code "F100003", using the same flow.
     */
    public static void reqRouteAnalysis(Context context, CarLocRouteAnalysisReq req, final OnCarlocResponseListener<CarLocRouteAnalysisRsp> listener) {
        req.setVehicleOwnerPhone(getPhoneNumber());
        req.setServCode("F100003");
        req.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPGetCarLocURL("/yyapp/api/zjyypt/carEnginefix");
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        String code = response.code;
                        if ("0".equals(code)) {
                            String jsonString = new String(response.returnData);
                            Log.e("data", "得到的json数据-" + jsonString);
                            CarLocRouteAnalysisRsp bean = JSON.parseObject(jsonString, CarLocRouteAnalysisRsp.class);
                            listener.onResponse(bean);
                        }
                    }

                    @Override
                    public void onError(String response) {
                        listener.onError(response);
                    }
                }
                , PLTPResponse.class);

    }

    /**
     * Fetches one car's details with service code "F100007", using the same flow.
     */
    public static void reqCarinfoDetails(Context context, CarLocCarInfoDetailsReq req, final OnCarlocResponseListener<CarLocCarInfoDetailsRsp> listener) {
        req.setVehicleOwnerPhone(getPhoneNumber());
        req.setServCode("F100007");
        req.OPERATION_CODE = PLTPConfig.getInstance().loadPLTPGetCarLocURL("/yyapp/api/zjyypt/carEnginefix");
        BuildRequestFactory.getInstance().createRequestSessionPOST(req, new BuildRequestFactory.IPLTPResponse() {
                    @Override
                    public void onSuccess(PLTPResponse response) {
                        String code = response.code;
                        if ("0".equals(code)) {
                            String jsonString = new String(response.returnData);
                            Log.e("data", "得到的json数据-" + jsonString);
                            CarLocCarInfoDetailsRsp bean = JSON.parseObject(jsonString, CarLocCarInfoDetailsRsp.class);
                            listener.onResponse(bean);
                        }
                    }

                    @Override
                    public void onError(String response) {
                        listener.onError(response);
                    }
                }
                , PLTPResponse.class);

    }
    /**
     * Turns an epoch-millisecond string into "yyyy-MM-dd HH:mm:ss" in the device's default time
     * zone; for example, "0" gives "1970-01-01 00:00:00" where the zone is UTC.
     */
    public static String formDate(String timeStr) {
        String time = "";
        // Null or empty input returns "" instead of failing.
        if (TextUtils.isEmpty(timeStr)) return "";
        // A non-numeric string such as "12a" makes Long.valueOf throw NumberFormatException.
        Date date = new Date(Long.valueOf(timeStr));
        // Creating a new formatter on each call keeps SimpleDateFormat, which is not thread-safe,
        // from being shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        time = sdf.format(date);
        return time;
    }

    /**
     * Uses the same parsing and empty-input rule as formDate(String), but cuts the result to
     * minutes as "yyyy-MM-dd HH:mm".
     */
    public static String formDateToMinute(String timeStr) {
        String time = "";
        if (TextUtils.isEmpty(timeStr))
            return "";
        Date date = new Date(Long.valueOf(timeStr));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        time = sdf.format(date);
        return time;
    }

    /**
     * Uses the same parsing and empty-input rule, but cuts the result to the calendar day.
     */
    public static String formDateToDay(String timeStr) {
        String time = "";
        if (TextUtils.isEmpty(timeStr))
            return "";
        Date date = new Date(Long.valueOf(timeStr));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        time = sdf.format(date);
        return time;
    }

    /**
     * Formats a millisecond timestamp held as a long; there is no empty case, and 0 formats as the
     * epoch.
     */
    public static String formDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * Gives only the time of day of a timestamp in the default zone and drops the date.
     */
    public static String formTime(long time){
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * Renders a span of milliseconds as colon-separated fields in the form [DD:]HH:MM:SS.
     */
    public static String milliSecondFormat(long ms) {
        // Unit sizes in milliseconds; a day is 86,400,000, which still fits in an int.
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        // Each unit is what remains after removing the larger ones. For example, 90061000 ms gives
        // day 1, leaving 3661000 ms for hour 1, minute 1 and second 1, so the result is
        // "01:01:01:01"; 3723000 ms gives "01:02:03".
        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        // Values under 10 get a leading zero; larger values, such as 123 days, keep all their
        // digits.
        String strDay = day < 10 ? "0" + day : "" + day;
        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;
        StringBuffer str_time = new StringBuffer();
        // Days are written only when nonzero, while hours, minutes and seconds are always written,
        // as "00" when zero; 59000 ms gives "00:00:59".
        if (strDay != null && !"".equals(strDay) && Integer.parseInt(strDay) != 0) {
            str_time.append(strDay + ":");
        }
        if (strHour != null && !"".equals(strHour) && Integer.parseInt(strHour) != 0) {
            str_time.append(strHour + ":");
        } else {
            str_time.append("00:");
        }
        if (strMinute != null && !"".equals(strMinute) && Integer.parseInt(strMinute) != 0) {
            str_time.append(strMinute + ":");
        } else {
            str_time.append("00:");
        }
        if (strSecond != null && !"".equals(strSecond) && Integer.parseInt(strSecond) != 0) {
            str_time.append(strSecond);
        } else {
            str_time.append("00");
        }
        return str_time.toString();
    }


    /**
     * Maps a heading in degrees, given as a string, to a Chinese compass name. The four main
     * directions get 30-degree sectors and the diagonals get 60-degree sectors, each open at the
     * low end and closed at the high end. For example, 300 gives "西北" (north-west), and exactly
     * 285 gives "正西" (due west).
     */
    public static String getDirection(String directionStr) {
        // Null makes Float.valueOf throw NullPointerException, and non-numeric text throws
        // NumberFormatException.
        float direction = Float.valueOf(directionStr);
        String currentDirection = "";
        if (255 < direction && direction <= 285) {
            currentDirection = "正西";
        } else if (285 < direction && direction <= 345) {
            currentDirection = "西北";
        } else if (345 < direction || direction <= 15) {
            currentDirection = "正北";
        } else if (15 < direction && direction <= 75) {
            currentDirection = "东北";
        } else if (75 < direction && direction <= 105) {
            currentDirection = "正东";
        } else if (105 < direction && direction <= 165) {
            currentDirection = "东南";
        } else if (165 < direction && direction <= 195) {
            currentDirection = "正南";
        } else if (195 < direction && direction <= 255) {
            currentDirection = "西南";
        } else {
            currentDirection = "未知";
        }
        return currentDirection;
    }

    /**
     * Treats the literal text "null", as well as null and the empty string, as no value.
     */
    public static boolean isTextNull(String text) {
        return (text == null || text.length() == 0 || "null".equals(text));
    }

    /**
     * Starts an asynchronous reverse geocode of a point and reports the formatted address through
     * the listener. The synchronized lock covers only building and launching the search; the
     * answer comes later in the callback.
     */
    synchronized public static void requetReGeocoder(final Context context, LatLonPoint latLonPoint, final OnGeoCodeReturnListener listener) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        // Searches within 200 metres of the point, reading the point as AMap coordinates.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);

        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                // The listener is called only when the result code is 0 and a formatted address
                // exists; any other outcome produces no callback at all.
                if (listener != null && code == 0 && result != null
                        && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    String addressName = result.getRegeocodeAddress()
                            .getFormatAddress();
                    listener.onRegeocodeSearched(addressName);
                    Log.i("address", "result lat = " + result.getRegeocodeQuery().getPoint().getLatitude() + " lon = " + result.getRegeocodeQuery().getPoint().getLongitude() +
                            " address = " + result.getRegeocodeAddress().getFormatAddress());
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int code) {
                if (listener != null) {
                }
            }
        });
        // Returns at once; the result arrives in onRegeocodeSearched above.
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * Returns the logged-in token, or the fixed value "23" when there is no login bean or the
     * token is empty or "null".
     */
    public static String getTokenId() {
        String tokenId = "23";
        LoginBeanRsp loginBeanRsp = DataManager.getInstance().getmLoginBeanRsp();
        if (loginBeanRsp != null) {
            tokenId = loginBeanRsp.getTokenId();
            if (isTextNull(tokenId)) {
                tokenId = "23";
            }
        }
        return tokenId;
    }

    /**
     * Follows the same fallback pattern as getTokenId: a fixed default number is used when no
     * login bean exists or its phone is empty or "null". Every request method relies on this, so a
     * request never goes out with an empty phone.
     */
    public static String getPhoneNumber() {
        String phone = "13800000000";
        LoginBeanRsp loginBeanRsp = DataManager.getInstance().getmLoginBeanRsp();
        if (loginBeanRsp != null) {
            phone = loginBeanRsp.getPhone();
            if (isTextNull(phone)) {
                phone = "13800000000";
            }
        }
        return phone;
    }

    /**
     * Builds the introduction page URL from the configured car-location base.
     */
    public static String getIntroductionPage() {

        return PLTPConfig.getInstance().loadPLTPGetCarLocURL("/yyapp//location_pages.html");
    }

    /**
     * When isStopPost is true and both arguments are present, pending posts of the runnable are
     * removed; otherwise the runnable is scheduled once, 60 * 1000 ms (one minute) later.
     */
    public static void postDelayed(Handler handler, Runnable runnAble, boolean isStopPost) {
        if (isStopPost && runnAble != null && handler != null) {
            handler.removeCallbacks(runnAble);
        } else {
            handler.postDelayed(runnAble, 60 * 1000);
        }
    }

    /**
     * Entry point to the car-location feature: sends the login request and opens the screen that
     * matches the returned status, or shows the error as a toast.
     */
    public static void carlocLogin(final Activity activity,
                                   final BaseFragment baseFragment) {
        // Cancels pending Volley requests tagged "TAG" before starting, so their callbacks are not
        // delivered after this point.
        VolleyNetManager.getInstance().cancelPendingRequests("TAG");
        baseFragment.showNetStateAlert();
        // With no login bean or an empty token, nothing is sent and no screen opens.
        LoginBeanRsp rsp = DataManager.getInstance().getmLoginBeanRsp();
        if (rsp == null)
            return;
        String tokenId = rsp.getTokenId();
        if (tokenId == null || "".equals(tokenId))
            return;
        CarLocLoginReq req = new CarLocLoginReq();
        // reqLoginCarLoc sets the phone again from getPhoneNumber, so this value and the one sent
        // are the same.
        final String phoneNum = CarlocNetDataHelp.getPhoneNumber();
        req.setVehicleOwnerPhone(phoneNum);
        CarlocNetDataHelp.reqLoginCarLoc(activity, req,
                new OnCarlocResponseListener<CarLocLoginRsp>() {
                    @Override
                    public void onResponse(CarLocLoginRsp data) {

                        baseFragment.hiddenNetStateAlert();
                        if (data != null) {
                            String status = data.getStatus();
                            Intent intent = new Intent();
                            // Status "0" opens NoCarActivity, "1" opens SingleCarlocActivity and
                            // "2" opens MutilCarlocActivity; any other status, or a null bean,
                            // opens nothing.
                            if ("0".equals(status)) {// 未安装
                                intent.setClass(activity, NoCarActivity.class);
                                activity.startActivity(intent);
                            }
                            if ("1".equals(status)) {// 单车定位
                                intent.setClass(activity,
                                        SingleCarlocActivity.class);
                                activity.startActivity(intent);
                            }
                            if ("2".equals(status)) {// 多车定位
                                intent.setClass(activity,
                                        MutilCarlocActivity.class);
                                activity.startActivity(intent);
                            }
                        }
                        // The slide transition is applied even when no activity was started.
                        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }

                    @Override
                    public void onError(String error) {
                        baseFragment.hiddenNetStateAlert();
                        // Shows the error as a toast on the calling activity.
                        handleError(activity, true, error);
                    }
                });
    }

    /**
     * Shows msg as a short toast, but only if the activity exists, is not finishing and the
     * message is non-empty.
     */
    public static void handleError(final Activity activity, boolean isFinish, String msg) {
        if (activity == null || activity.isFinishing() || StringUtil.isEmpty(msg)) {
            return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * Rounds to one decimal place: 3.16 becomes 31.6, which rounds to 32 and divides back to 3.2,
     * while 3.14 gives 3.1.
     */
    public static float getFormatNumber(float num) {
        return (float) Math.round(num * 10) / 10;
    }

}
