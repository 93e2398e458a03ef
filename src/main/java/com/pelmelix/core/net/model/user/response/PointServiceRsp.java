/*
 * Holds a points reply: a total score as text, an int count and a list of PointItem entries, each
 * behind a plain getter and setter.
 */
package com.pelmelix.core.net.model.user.response;

import java.util.List;

public class PointServiceRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 241720842028471157L;

    private String totalScore = "";

    private int totalNum;

    private List<PointItem> list;

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public List<PointItem> getList() {
        return list;
    }

    public void setList(List<PointItem> list) {
        this.list = list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Takes an Integer but stores an int, so passing null throws NullPointerException on unboxing.
     */
    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

}
