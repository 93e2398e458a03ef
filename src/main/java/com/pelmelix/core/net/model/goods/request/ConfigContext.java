/*
 * Holds eight nullable Integer settings (rowcountMax, three apartTimeType values, manualInputRows,
 * redisexpire, fristRownum and rownumCount) behind plain getters and setters, on top of the
 * inherited operation code. Every field is boxed, so an unset setting reads as null rather than 0,
 * and unboxing one into an int before it is set throws a NullPointerException.
 */
package com.pelmelix.core.net.model.goods.request;

import com.pelmelix.core.net.model.PLTPRequest;

public class ConfigContext extends PLTPRequest {


    /**
     * Boxed like every field here, so null marks a setting that was never assigned.
     */
    private Integer rowcountMax;
    private Integer apartTimeType1;
    private Integer apartTimeType2;
    private Integer apartTimeType3;
    private Integer manualInputRows;
    private Integer redisexpire;
    private Integer fristRownum;

    private Integer rownumCount;

    public Integer getRowcountMax() {
        return rowcountMax;
    }

    public void setRowcountMax(Integer rowcountMax) {
        this.rowcountMax = rowcountMax;
    }

    public Integer getApartTimeType1() {
        return apartTimeType1;
    }

    public void setApartTimeType1(Integer apartTimeType1) {
        this.apartTimeType1 = apartTimeType1;
    }

    public Integer getApartTimeType2() {
        return apartTimeType2;
    }

    public void setApartTimeType2(Integer apartTimeType2) {
        this.apartTimeType2 = apartTimeType2;
    }

    public Integer getApartTimeType3() {
        return apartTimeType3;
    }

    public void setApartTimeType3(Integer apartTimeType3) {
        this.apartTimeType3 = apartTimeType3;
    }

    public Integer getManualInputRows() {
        return manualInputRows;
    }

    public void setManualInputRows(Integer manualInputRows) {
        this.manualInputRows = manualInputRows;
    }

    public Integer getRedisexpire() {
        return redisexpire;
    }

    public void setRedisexpire(Integer redisexpire) {
        this.redisexpire = redisexpire;
    }

    public Integer getFristRownum() {
        return fristRownum;
    }

    public void setFristRownum(Integer fristRownum) {
        this.fristRownum = fristRownum;
    }

    public Integer getRownumCount() {
        return rownumCount;
    }

    public void setRownumCount(Integer rownumCount) {
        this.rownumCount = rownumCount;
    }

    /**
     * Builds a bracketed name=value string from seven of the eight fields; rowcountMax is left
     * out, so objects differing only there print alike. Unset fields print as the text null, e.g.
     * with only redisexpire set to 30 the string shows redisexpire=30 and null for the other six.
     */
    @Override
    public String toString() {
        return "ConfigContext [apartTimeType1=" + apartTimeType1
                + ", apartTimeType2=" + apartTimeType2 + ", apartTimeType3="
                + apartTimeType3 + ", manualInputRows=" + manualInputRows
                + ", redisexpire=" + redisexpire + ", fristRownum="
                + fristRownum + ", rownumCount=" + rownumCount + "]";
    }
}
