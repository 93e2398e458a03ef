package com.pelmelix.core.net.model.user.response;

import java.io.Serializable;

public class PointItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String dealTime;
    private String deltaValue;
    private String ruleName;
    private String side;

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getDeltaValue() {
        return deltaValue;
    }

    public void setDeltaValue(String deltaValue) {
        this.deltaValue = deltaValue;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }
}
