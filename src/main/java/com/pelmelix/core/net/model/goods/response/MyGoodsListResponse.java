package com.pelmelix.core.net.model.goods.response;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

public class MyGoodsListResponse extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    private String cargoId;
    private String origin;
    private String destination;
    private String cargoTypeStr;
    private Long sendBeginDate;
    private Long modifyTime;
    private int grabsCount;
    private int status;

    public String getCargoId() {
        return cargoId;
    }

    public void setCargoId(String cargoId) {
        this.cargoId = cargoId;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getCargoTypeStr() {
        return cargoTypeStr;
    }

    public void setCargoTypeStr(String cargoTypeStr) {
        this.cargoTypeStr = cargoTypeStr;
    }

    public Long getSendBeginDate() {
        return sendBeginDate;
    }

    public void setSendBeginDate(Long sendBeginDate) {
        this.sendBeginDate = sendBeginDate;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getGrabsCount() {
        return grabsCount;
    }

    public void setGrabsCount(int grabsCount) {
        this.grabsCount = grabsCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
