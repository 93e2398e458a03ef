/*
 * Maps each numeric send code to a string: most constants carry a fully qualified activity class
 * name, two carry an empty string, and the last carries a push-message text. Callers look a
 * constant up either by its declaration position through get or by its numeric code through
 * getByKey.
 */
package com.pelmelix.core.utils;

public enum SendCodeEnumIntegration {
    DRIVER_ORDER_DETAIL0(70000, "com.pelmelix.pltpsuper.order.underway.UnderwayOrderDetailActivity"),
    DRIVER_ORDER_DETAIL1(70001, "com.pelmelix.pltpsuper.order.underway.UnderwayOrderDetailActivity"),
    DRIVER_ORDER_DETAIL2(70002, "com.pelmelix.pltpsuper.order.underway.UnderwayOrderDetailActivity"),
    DRIVER_ORDER_DETAIL3(70003, "com.pelmelix.pltpsuper.order.HistoryOrderDetailActivity"),
    DRIVER_ORDER_DETAIL4(70004, "com.pelmelix.pltpsuper.order.underway.UnderwayOrderDetailActivity"),
    DRIVER_ORDER_DETAIL5(70005, "com.pelmelix.pltpsuper.order.underway.UnderwayOrderDetailActivity"),

    INTEGRATION_MY_CARLIST1(60001, "com.pelmelix.pltpsuper.integration.fleet.FleetCarListActivity"),
    INTEGRATION_MY_CARLIST2(60002, "com.pelmelix.pltpsuper.integration.fleet.FleetCarListActivity"),
    INTEGRATION_MY_CARLIST3(60003, "com.pelmelix.pltpsuper.integration.fleet.FleetCarListActivity"),
    INTEGRATION_MY_CARLIST4(60004, "com.pelmelix.pltpsuper.integration.fleet.FleetCarListActivity"),

    INTEGRATION_USERAUTHINFO1(80001, "com.pelmelix.core.activity.UserInfoAuthenticationActivity"),
    INTEGRATION_USERAUTHINFO2(80002, "com.pelmelix.core.activity.UserInfoAuthenticationActivity"),


    INTEGRATION_CHOICE_DRIVERS(40000, "com.pelmelix.pltpsuper.delivergoods.detail.DeliverDetailToDriverActivity"),


    /**
     * These two constants have an empty value, so callers that read getValue() get no class name
     * for them.
     */
    INTEGRATION_REGISTER(20000, ""),
    DRIVER_WAGNCOIN(110001,""),


    PUSH_APPEAR_NEW_GOODS(270001,"【车旺】您有一条新货源。");


    private int key;
    private String value;

    public String getValue() {
        return value;
    }

    public int getKey() {
        return key;
    }

    private SendCodeEnumIntegration(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Matches on ordinal(), which is the declaration position, not on key. For example, get(0)
     * returns DRIVER_ORDER_DETAIL0 and get(6) returns INTEGRATION_MY_CARLIST1. Reordering or
     * inserting constants therefore changes what each index returns, and any index outside 0..16
     * throws IllegalArgumentException.
     */
    public static SendCodeEnumIntegration get(int oridal){
        for (SendCodeEnumIntegration dot : values()) {
            if(oridal == dot.ordinal()){
                return dot;
            }
        }
        throw new IllegalArgumentException("error:Can't get enum with this oridal.");
    }

    /**
     * Scans the constants in declaration order and returns the first whose key equals the
     * argument, or null when none does. For example, getByKey(60002) returns
     * INTEGRATION_MY_CARLIST2, while getByKey(1) returns null, so callers must null-check.
     */
    public static SendCodeEnumIntegration getByKey(int key) {
        for (SendCodeEnumIntegration dot : values()) {
            if (key == dot.getKey()) {
                return dot;
            }
        }
        return null;
    }
}
