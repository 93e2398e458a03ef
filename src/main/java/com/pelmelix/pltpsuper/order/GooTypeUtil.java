/*
 * Maps goods-category names to codes through two parallel arrays, where the name at index i pairs
 * with the code at index i.
 */
package com.pelmelix.pltpsuper.order;

/**
 * 货物分类名称与编码的对照
 */

public class GooTypeUtil {

    static String[] goodType = new String[]{
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "11",
            "12",
            "13",
            "99"
    };
    static String[] goodNames = new String[]{
            "机械设备",
            "电子电器",
            "冶炼金属",
            "建材",
            "煤炭",
            "矿产",
            "农资",
            "农产品",
            "食品及饮料",
            "轻工及日用品",
            "化工品",
            "木材",
            "危险品",
            "其他"
    };


    /**
     * Scans goodNames in order; a name not in the list, null included, falls back to "99", the
     * code of the last entry.
     */
    public static String getGoodCode(String type){
        for(int i = 0;i<goodNames.length;i++){
            if(goodNames[i].equals(type)) {
               return goodType[i];
            }
        }
        return "99";
    }
    
}
