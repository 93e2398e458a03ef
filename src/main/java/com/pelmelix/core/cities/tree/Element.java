package com.pelmelix.core.cities.tree;

import java.io.Serializable;

/**
 * 省/市/区县树的节点：level 0 省份，1 城市，2 区县；省份的 parendId 为 -1
 */
public class Element implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String shortName;
    private int level;
    private int id;
    private int parendId;
    private boolean hasChildren;
    private boolean isExpanded;
    private boolean hasSelected;

    public Element(String name, int level, int id, int parendId, boolean hasChildren, boolean isExpanded, boolean hasSelected) {
        this.name = name;
        this.level = level;
        this.id = id;
        this.parendId = parendId;
        this.hasChildren = hasChildren;
        this.isExpanded = isExpanded;
        this.hasSelected = hasSelected;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getLevel() {
        return level;
    }

    public int getId() {
        return id;
    }

    public int getParendId() {
        return parendId;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public boolean isHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
