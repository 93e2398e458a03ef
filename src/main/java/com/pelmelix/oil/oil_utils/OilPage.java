/*
 * Keeps paging state for list loading: a page index advanced by add(), a page size defaulting to
 * 10, and a has-next flag that init() resets to true.
 */
package com.pelmelix.oil.oil_utils;

/**
 * @Description: 分页
 */
public class OilPage {

    private boolean isHasNext = true;

    /**
     * Stays 0 until init() sets it to 1, so init() must run before the first request; add() then
     * gives 2, 3 and so on.
     */
    private int index;

    private int pageSize = 10;

    public int getPageSize(){
        return pageSize;
    }

    public void setPageSize(int pageSize){
        this.pageSize = pageSize;
    }

    public OilPage add(){
        index++;
        return this;
    }

    public void init(){
        index = 1;
        isHasNext = true;
    }

    public int getCurrentIndex(){
        return index;
    }

    public boolean isHasNext() {
        return isHasNext;
    }

    public void setHasNext(boolean hasNext) {
        isHasNext = hasNext;
    }

    public enum STUTUS{
        ONREFRESH,
        ONLOADMORE
    }
}
