/*
 * Converts between display names and numeric string codes for three lookups: goods categories,
 * vehicle body types and provinces. It also has a helper that places a phone call. Each lookup is
 * a pair of methods. One compares the name against fixed strings and returns the code as a String.
 * The other turns the code into an int with FleetStringTool and switches on it. The pairs agree
 * entry for entry, so a name turned into a code and back returns unchanged, apart from 全国, whose
 * province code is an empty string. No state is kept, and every method is static.
 */
package com.pelmelix.pltpsuper.delivergoods.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelmelix.core.utils.PltpUtil;
import com.pelmelix.pltpsuper.integration.fleet.tools.FleetStringTool;

public class GoodsTypeUtil {
    /**
     * 直接拨打电话
     *
     * @param phoneNum 电话号码
     */
    public static void callPhone(Context mContext,String phoneNum) {
        // The number is appended as is after the "tel:" scheme. It is dialed at once where the app
        // may make calls, else the dialer opens with it.
        Uri uri = Uri.parse("tel:" + phoneNum);
        Intent it = new Intent(PltpUtil.callAction(mContext), uri);
        // mContext should be an Activity, since the intent carries no new-task flag and Android
        // refuses to start an activity from other contexts without one.
        mContext.startActivity(it);
    }
    /**
     * Matches the whole name exactly. A null, an empty string or any unlisted name returns null.
     * For example, 建材 gives "4", and 其他 gives "99", the only code outside 1 to 13.
     */
    public static String getGoodsType(String goodsName){
        String goodsStyle = null;
        if("其他".equals(goodsName)){
            goodsStyle = "99";
        }else if("机械设备".equals(goodsName)){
            goodsStyle = "1";
        }else if("电子电器".equals(goodsName)){
            goodsStyle = "2";
        }else if("冶炼金属".equals(goodsName)){
            goodsStyle = "3";
        }else if("建材".equals(goodsName)){
            goodsStyle = "4";
        }else if("煤炭".equals(goodsName)){
            goodsStyle = "5";
        }else if("矿产".equals(goodsName)){
            goodsStyle = "6";
        }else if("农资".equals(goodsName)){
            goodsStyle = "7";
        }else if("农产品".equals(goodsName)){
            goodsStyle = "8";
        }else if("食品及饮料".equals(goodsName)){
            goodsStyle = "9";
        }else if("轻工及日用品".equals(goodsName)){
            goodsStyle = "10";
        }else if("化工品".equals(goodsName)){
            goodsStyle = "11";
        }else if("木材".equals(goodsName)){
            goodsStyle = "12";
        }else if("危险品".equals(goodsName)){
            goodsStyle = "13";
        }

        return goodsStyle;
    }
    public static String getGoodsName(String goodsType){

        String goodsName = null;
        // Expects the codes getGoodsType returns, for example "11" back to 化工品. Any int outside 1
        // to 13 and 99, including -1 (the value passed as the second argument), leaves the result
        // null.
        switch (FleetStringTool.formatIntByStr(goodsType, -1)) {
            case 1:
                goodsName = "机械设备";
                break;
            case 2:
                goodsName = "电子电器";
                break;
            case 3:
                goodsName = "冶炼金属";
                break;
            case 4:
                goodsName = "建材";
                break;
            case 5:
                goodsName = "煤炭";
                break;
            case 6:
                goodsName = "矿产";
                break;
            case 7:
                goodsName = "农资";
                break;
            case 8:
                goodsName = "农产品";
                break;
            case 9:
                goodsName = "食品及饮料";
                break;
            case 10:
                goodsName = "轻工及日用品";
                break;
            case 11:
                goodsName = "化工品";
                break;
            case 12:
                goodsName = "木材";
                break;
            case 13:
                goodsName = "危险品";
                break;
            case 99:
                goodsName = "其他";
                break;

        }

        return goodsName;
    }
    /**
     * Uses the same exact-match scheme as getGoodsType. 不限 gives "0", the body types take 50 to
     * 62, 面包车 gives "98" and 其他 gives "99". A null or unlisted name gives null.
     */
    public static String getCarType(String carName){
        String carStyle = null;
        if("不限".equals(carName)){
            carStyle = "0";
        }else if("其他".equals(carName)){
            carStyle = "99";
        }else if("平板车".equals(carName)){
            carStyle = "50";
        }else if("爬梯车".equals(carName)){
            carStyle = "51";
        }else if("栏板车".equals(carName)){
            carStyle = "52";
        }else if("自卸车".equals(carName)){
            carStyle = "53";
        }else if("高栏车".equals(carName)){
            carStyle = "54";
        }else if("厢式货车".equals(carName)){
            carStyle = "55";
        }else if("集装箱运输车".equals(carName)){
            carStyle = "56";
        }else if("商品车运输车".equals(carName)){
            carStyle = "57";
        }else if("飞翼车".equals(carName)){
            carStyle = "58";
        }else if("冷藏车".equals(carName)){
            carStyle = "60";
        }else if("保温车".equals(carName)){
            carStyle = "59";
        }else if("罐车".equals(carName)){
            carStyle = "61";
        }else if("工程车".equals(carName)){
            carStyle = "62";
        }else if("面包车".equals(carName)){
            carStyle = "98";
        }


        return carStyle;
    }
    public static String getCarName(String carType){

        String carName = null;
        // Inverse of getCarType. Codes 63 to 97, and any other int with no case, give null.
        switch (FleetStringTool.formatIntByStr(carType, -1)) {
            case 0:
                carName = "不限";
                break;
            case 50:
                carName = "平板车";
                break;
            case 51:
                carName = "爬梯车";
                break;
            case 52:
                carName = "栏板车";
                break;
            case 53:
                carName = "自卸车";
                break;
            case 54:
                carName = "高栏车";
                break;
            case 55:
                carName = "厢式货车";
                break;
            case 56:
                carName = "集装箱运输车";
                break;
            case 57:
                carName = "商品车运输车";
                break;
            case 58:
                carName = "飞翼车";
                break;
            case 59:
                carName = "保温车";
                break;
            case 60:
                carName = "冷藏车";
                break;
            case 61:
                carName = "罐车";
                break;
            case 62:
                carName = "工程车";
                break;
            case 98:
                carName = "面包车";
                break;
            case 99:
                carName = "其他";
                break;
        }

        return carName;
    }
    public static String getProvinceName(String code){

        String str = null;
        // -1 is the same value passed as the second argument and is also a case of its own, so a
        // code for which formatIntByStr yields -1 comes back as 全国. 99 gives 未知, and any other
        // unlisted int gives null.
        switch (FleetStringTool.formatIntByStr(code,-1)) {
            case -1:
                str = "全国";
                break;
            case 11:
                str = "北京市";
                break;
            case 12:
                str = "天津市";
                break;
            case 13:
                str = "河北省";
                break;
            case 14:
                str = "山西省";
                break;
            case 15:
                str = "内蒙古";
                break;
            case 21:
                str = "辽宁省";
                break;
            case 22:
                str = "吉林省";
                break;
            case 23:
                str = "黑龙江省";
                break;
            case 31:
                str = "上海市";
                break;
            case 32:
                str = "江苏省";
                break;
            case 33:
                str = "浙江省";
                break;
            case 34:
                str = "安徽省";
                break;
            case 35:
                str = "福建省";
                break;
            case 36:
                str = "江西省";
                break;
            case 37:
                str = "山东省";
                break;
            case 41:
                str = "河南省";
                break;
            case 42:
                str = "湖北省";
                break;
            case 43:
                str = "湖南省";
                break;
            case 44:
                str = "广东省";
                break;
            case 45:
                str = "广西";
                break;
            case 46:
                str = "海南省";
                break;
            case 50:
                str = "重庆市";
                break;
            case 51:
                str = "四川省";
                break;
            case 52:
                str = "贵州省";
                break;
            case 53:
                str = "云南省";
                break;
            case 54:
                str = "西藏";
                break;
            case 61:
                str = "陕西省";
                break;
            case 62:
                str = "甘肃省";
                break;
            case 63:
                str = "青海省";
                break;
            case 64:
                str = "宁夏";
                break;
            case 65:
                str = "新疆";
                break;
            case 71:
                str = "台湾";
                break;
            case 81:
                str = "香港";
                break;
            case 82:
                str = "澳门";
                break;
            case 99:
                str = "未知";
                break;

        }

        return str;
    }
    public static String getProvinceCode(String provinceName) {

        // The default is "99", so a name that matches nothing gets the code that getProvinceName
        // shows as 未知.
        String code = "99";
        // Only an exact 全国 reaches this branch, and it yields an empty code rather than a number.
        if ("全国".equals(provinceName)) {
            code = "";
        } else if (provinceName.contains("北京市")) {
            code = "11";
        } else if (provinceName.contains("天津市")) {
            code = "12";
        } else if (provinceName.contains("河北省")) {
            code = "13";
        } else if (provinceName.contains("山西省")) {
            code = "14";
        } else if (provinceName.contains("内蒙古")) {
            code = "15";
        } else if (provinceName.contains("辽宁省")) {
            code = "21";
        } else if (provinceName.contains("吉林省")) {
            code = "22";
        } else if (provinceName.contains("黑龙江省")) {
            code = "23";
        } else if (provinceName.contains("上海市")) {
            code = "31";
        } else if (provinceName.contains("江苏省")) {
            code = "32";
        } else if (provinceName.contains("浙江省")) {
            code = "33";
        } else if (provinceName.contains("安徽省")) {
            code = "34";
        } else if (provinceName.contains("福建省")) {
            code = "35";
        } else if (provinceName.contains("江西省")) {
            code = "36";
        } else if (provinceName.contains("山东省")) {
            code = "37";
        } else if (provinceName.contains("河南省")) {
            code = "41";
        } else if (provinceName.contains("湖北省")) {
            code = "42";
        } else if (provinceName.contains("湖南省")) {
            code = "43";
        } else if (provinceName.contains("广东省")) {
            code = "44";
        } else if (provinceName.contains("广西")) {
            code = "45";
        } else if (provinceName.contains("海南省")) {
            code = "46";
        } else if (provinceName.contains("重庆市")) {
            code = "50";
        } else if (provinceName.contains("四川省")) {
            code = "51";
        } else if (provinceName.contains("贵州省")) {
            // Unlike its neighbours, this key has no 省, so 云南 alone also gives "53".
            code = "52";
        } else if (provinceName.contains("云南")) {
            code = "53";
        } else if (provinceName.contains("西藏")) {
            code = "54";
        } else if (provinceName.contains("陕西省")) {
            code = "61";
        } else if (provinceName.contains("甘肃省")) {
            code = "62";
        } else if (provinceName.contains("青海省")) {
            code = "63";
        } else if (provinceName.contains("宁夏")) {
            code = "64";
        } else if (provinceName.contains("新疆")) {
            code = "65";
        } else if (provinceName.contains("台湾")) {
            code = "71";
        } else if (provinceName.contains("香港")) {
            code = "81";
        } else if (provinceName.contains("澳门")) {
            code = "82";
        }

        return code;
    }
}
