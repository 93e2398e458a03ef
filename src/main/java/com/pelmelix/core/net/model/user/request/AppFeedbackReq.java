package com.pelmelix.core.net.model.user.request;

public class AppFeedbackReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    private String type;
    private String contanctNum;
    private String descri;
    private String feedbackTime;
    private String systemType;
    private String feedbackType;
    private String feedbackTypeName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContanctNum() {
        return contanctNum;
    }

    public void setContanctNum(String contanctNum) {
        this.contanctNum = contanctNum;
    }

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackTypeName() {
        return feedbackTypeName;
    }

    public void setFeedbackTypeName(String feedbackTypeName) {
        this.feedbackTypeName = feedbackTypeName;
    }
}
