/*
 * Holds a version-check reply as six text fields, each starting as an empty string so an instance
 * whose setters were never called returns "" rather than null. Unlike the other replies here it
 * extends PLTPResponse and declares Body and Serializable itself instead of extending BaseBeanRsp.
 */
package com.pelmelix.core.net.model.user.response;

import com.pelmelix.core.net.model.Body;
import com.pelmelix.core.net.model.PLTPResponse;

import java.io.Serializable;

public class VersionBeanRsp extends PLTPResponse implements Body, Serializable {
    private static final long serialVersionUID = 4159193130810806853L;
    /**
     * The version code is a String, so comparing versions needs parsing by the caller; plain
     * string comparison would order "10" before "9".
     */
    private String versionCode = "";
    private String isUpdate = "";
    private String versionTime = "";
    private String versionNote = "";
    private String versionUrl = "";
    private String type = "";

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getVersionNote() {
        return versionNote;
    }

    public void setVersionNote(String versionNote) {
        this.versionNote = versionNote;
    }

    public String getVersionTime() {
        return versionTime;
    }

    public void setVersionTime(String versionTime) {
        this.versionTime = versionTime;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
