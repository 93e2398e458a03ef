/*
 * Plain serializable holder for an entity's identifier, a version counter, creator and editor ids
 * with their dates, and two organisation fields. Each field has a getter and setter with no
 * validation or derived state. Subclasses can reach every field directly except id, which alone is
 * private.
 */
package com.pelmelix.core.net.model.message.request;

import java.io.Serializable;
import java.util.Date;

public class IdEntity implements Serializable {
    /**
     * Fixed serialization id; changing it stops instances serialized with the current value from
     * being read back into this class.
     */
    private static final long serialVersionUID = 1956149403262185526L;
    private String              id;
    /**
     * Starts at 1 instead of null for each new instance, though setVersion can still overwrite it
     * with null.
     */
    protected Integer           version = 1;
    protected String            creatorId;
    /**
     * Date is mutable and the getters and setters pass the same object around, so a caller
     * changing it also changes this entity.
     */
    protected Date              createDate;
    protected String            editorId;
    protected Date              updateDate;
    protected String            orgSeq;
    protected String            orgId;
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public String getEditorId() {
        return editorId;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public String getOrgSeq() {
        return orgSeq;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setEditorId(String editorId) {
        this.editorId = editorId;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public void setOrgSeq(String orgSeq) {
        this.orgSeq = orgSeq;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
    
}
