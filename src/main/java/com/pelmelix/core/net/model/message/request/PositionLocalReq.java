package com.pelmelix.core.net.model.message.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

public class PositionLocalReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    private Long bindStatus;
    private UserVO sendUser;
    private UserVO receiveUser;
    private String recId;
    private String messageId;
    private String vehicleId;
    private String loginName;

    public Long getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(Long bindStatus) {
        this.bindStatus = bindStatus;
    }

    public UserVO getSendUser() {
        return sendUser;
    }

    public void setSendUser(UserVO sendUser) {
        this.sendUser = sendUser;
    }

    public UserVO getReceiveUser() {
        return receiveUser;
    }

    public void setReceiveUser(UserVO receiveUser) {
        this.receiveUser = receiveUser;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
