package com.pelmelix.core.net.model.message.response;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

public class PushMessageRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    private PushCuntomContentMessageRsp custom_content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public PushCuntomContentMessageRsp getCustom_content() {
        return custom_content;
    }

    public void setCustom_content(PushCuntomContentMessageRsp custom_content) {
        this.custom_content = custom_content;
    }
}
