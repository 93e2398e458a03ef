package com.pelmelix.core;

/**
 * @ClassName: MQTTPLTPSendCodeEnum.java
 * @Description: 接收到的消息类型枚举
 */

public enum MQTTPLTPSendCodeEnum {

    
    //120001 司机抢货通知
    PUSH_DRIVER_ROB_GOODS(120001,"【车旺】您发布的货源，有司机抢货。"), 
    //130001 货主 邀请司机承运
    PUSH_CARGO_INVITE_VEHICLE(130001,"【车旺】货主邀请您承运货物。"),
    //140001 车主申请司机入队
    PUSH_CARGO_INVITE_ASDRIVER(140001,"【车旺】有车主申请将您添加为车队司机。"),
    //150001 司机同意加入车队
    PUSH_DRIVER_AGREE_FORU(150001,"【车旺】司机已经同意加入您的车队。"),
    //160001司机拒绝加入车队
    PUSH_DRIVER_REFUSE_FORU(160001,"【车旺】司机拒绝加入您的车队"),
    //170001司机同意确认承运货物
    PUSH_DRIVER_CONFIRM_LOADGOODS(170001,"【车旺】司机已确认承运货物。"),
    //180001司机确认运单送达
    PUSH_DRIVER_CONFIRM_GOODSARRIVED(180001,"【车旺】司机已确认运单送达。"),
    //190001货主确认收货
    PUSH_DRIVER_CONFIRM_GOODSRECEIVED(190001,"【车旺】货主已确认收货。"),
    //210001司机取消运单
    PUSH_DRIVER_CANCLE_ORDER(210001,"【车旺】司机已取消运单。"),
    //220001货主已取消运单
    PUSH_CARGO_CANCLE_ORDER(220001,"【车旺】货主已取消运单。"),
    
    //230001车辆审核通过
    PUSH_VEHICLE_AUTH_PASS(230001,"【车旺】您的车辆已审核通过。"),
    //240001车辆审核未通过
    PUSH_VEHICLE_AUTH_REJECT(240001,"【车旺】您的车辆未通过审核。"),
    //250001资料审核通过
    PUSH_USER_AUTH_PASS(250001,"【车旺】您的资料已通过认证。"),
    //260001资料审核未通过
    PUSH_USER_AUTH_REJECT(260001,"【车旺】您的资料未通过认证。"),
    
    //270001有新的货源
    PUSH_APPEAR_NEW_GOODS(270001,"【车旺】您有一条新货源。");
    
    
    private int key;

    private String value;

    public String getValue() {
        return value;
    }

    
    public int getKey() {
        return key;
    }

    private MQTTPLTPSendCodeEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Looks up by declaration position, not by the message code. Reordering the constants changes
     * the results. Throws IllegalArgumentException for an unknown position.
     */
    public static MQTTPLTPSendCodeEnum get(int oridal) {
        for (MQTTPLTPSendCodeEnum dot : values()) {
            if (oridal == dot.ordinal()) return dot;
        }
        throw new IllegalArgumentException("error:Can't get enum with this oridal.");
    }
    
    /**
     * Looks up by message code, for example 270001 gives PUSH_APPEAR_NEW_GOODS. Throws
     * IllegalArgumentException when no constant matches.
     */
    public static MQTTPLTPSendCodeEnum getByKey(int key) {
        for (MQTTPLTPSendCodeEnum dot : values()) {
            if ( key == dot.getKey() ) return dot;
        }
        throw new IllegalArgumentException("error:Can't get enum with this key.");
    }
}
