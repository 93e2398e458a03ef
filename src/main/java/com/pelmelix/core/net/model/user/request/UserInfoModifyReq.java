package com.pelmelix.core.net.model.user.request;

public class UserInfoModifyReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    private String memberType;
    private String name;
    private String imageClass;

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageClass() {
        return imageClass;
    }

    public void setImageClass(String imageClass) {
        this.imageClass = imageClass;
    }
}
