package com.pelmelix.core.message_enum;

import android.content.Context;
import android.content.Intent;

/**
 * 车信消息点击业务枚举：SendCodeEnumIntegration 里没有页面的消息类型（推送码见
 * MQTTPLTPSendCodeEnum），点击后进入对应的列表页面
 */
public enum MessageEnum {

    // 司机抢货
    DRIVER_ROB_GOODS("120001", "com.pelmelix.pltpsuper.delivergoods.DeliverGoodsListActivity"),
    // 司机同意/拒绝加入车队
    DRIVER_AGREE_FLEET("150001", "com.pelmelix.pltpsuper.integration.fleet.FleetCarListActivity"),
    DRIVER_REFUSE_FLEET("160001", "com.pelmelix.pltpsuper.integration.fleet.FleetCarListActivity"),
    // 司机确认承运、确认送达、取消运单
    DRIVER_CONFIRM_LOADGOODS("170001", "com.pelmelix.pltpsuper.order.OrderActivity"),
    DRIVER_CONFIRM_GOODSARRIVED("180001", "com.pelmelix.pltpsuper.order.OrderActivity"),
    DRIVER_CANCLE_ORDER("210001", "com.pelmelix.pltpsuper.order.OrderActivity"),
    // 资料审核通过/未通过
    USER_AUTH_PASS("250001", "com.pelmelix.core.activity.UserInfoAuthenticationActivity"),
    USER_AUTH_REJECT("260001", "com.pelmelix.core.activity.UserInfoAuthenticationActivity");

    private String key;
    private String value;

    MessageEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for a code no constant holds.
     */
    public static MessageEnum getEnumByKey(String key) {
        for (MessageEnum item : values()) {
            if (item.key.equals(key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Opens the screen for the message code; a code with no screen opens nothing.
     */
    public static void messageCodeToStartActivity(Context con, String code) {
        MessageEnum item = getEnumByKey(code);
        if (item != null) {
            Intent intent = new Intent();
            intent.setClassName(con, item.getValue());
            con.startActivity(intent);
        }
    }
}
