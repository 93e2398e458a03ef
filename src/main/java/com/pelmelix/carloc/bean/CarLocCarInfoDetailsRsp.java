/*
 * Holds one vehicle's details as eighteen string fields with upper-case names, each paired with a
 * getter and setter named after it. Nothing is parsed or validated here. Tonnages, dimensions and
 * the axle count arrive as text and must be converted by the reader.
 */
package com.pelmelix.carloc.bean;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

public class CarLocCarInfoDetailsRsp extends BaseBeanRsp {

    /**
     * Explicit serial version, so Java serialization matches instances by this fixed number.
     */
    private static final long serialVersionUID = 1L;
    /**
     * All eighteen fields have package access, so other classes in this package can read or write
     * them directly as well as through the accessors.
     */
    String VEHICLE_TON;            //车辆吨位       
    String VEHICLE_NO;            //车牌号        
    String DRIVER_NAME;            //司机姓名        
    String AREA_OF_OWNERSHIP;            //归属区域        
    String COMPANYNAME;            //所属公司        
    String VEHICLE_OWNER_NAME;            //车主姓名        
    String VEHICLE_OWNER_PHONE;            //车主电话        
    String VIN_CODE;            //车架号        
    String VEHICLE_TYPE;            //车型        
    String VEHICLE_BRAND;            //品牌        
    String PROD_NAME;            //类型        
    /**
     * This class keeps three separate tonnage values (the one above, this one and the next); none
     * is derived from another.
     */
    String LOAD_TON;            //载重吨位        
    String VEHICLE_DRAW_TON;            //车牵引吨位        
    /**
     * Length, width and height are text with no unit fixed by this class.
     */
    String VEHICLE_LENGTH;            //车长        
    String VEHICLE_WIDTH;            //车宽        
    String VEHICLE_HEIGHT;            //车高        
    String VEHICLE_AXIS;            //轴数        
    String VEHICLE_OPERATION_STATE;            //营运状态

    public String getVEHICLE_TON() {
        return VEHICLE_TON;
    }

    /**
     * Each setter's parameter differs from its field only by a lower-case first letter, so the
     * bare assignment reaches the field without a this prefix; every setter below follows this
     * pattern.
     */
    public void setVEHICLE_TON(String vEHICLE_TON) {
        VEHICLE_TON = vEHICLE_TON;
    }

    public String getVEHICLE_NO() {
        return VEHICLE_NO;
    }

    public void setVEHICLE_NO(String vEHICLE_NO) {
        VEHICLE_NO = vEHICLE_NO;
    }

    public String getDRIVER_NAME() {
        return DRIVER_NAME;
    }

    public void setDRIVER_NAME(String dRIVER_NAME) {
        DRIVER_NAME = dRIVER_NAME;
    }

    public String getAREA_OF_OWNERSHIP() {
        return AREA_OF_OWNERSHIP;
    }

    public void setAREA_OF_OWNERSHIP(String aREA_OF_OWNERSHIP) {
        AREA_OF_OWNERSHIP = aREA_OF_OWNERSHIP;
    }

    public String getCOMPANYNAME() {
        return COMPANYNAME;
    }

    public void setCOMPANYNAME(String cOMPANYNAME) {
        COMPANYNAME = cOMPANYNAME;
    }

    public String getVEHICLE_OWNER_NAME() {
        return VEHICLE_OWNER_NAME;
    }

    public void setVEHICLE_OWNER_NAME(String vEHICLE_OWNER_NAME) {
        VEHICLE_OWNER_NAME = vEHICLE_OWNER_NAME;
    }

    public String getVEHICLE_OWNER_PHONE() {
        return VEHICLE_OWNER_PHONE;
    }

    public void setVEHICLE_OWNER_PHONE(String vEHICLE_OWNER_PHONE) {
        VEHICLE_OWNER_PHONE = vEHICLE_OWNER_PHONE;
    }

    public String getVIN_CODE() {
        return VIN_CODE;
    }

    public void setVIN_CODE(String vIN_CODE) {
        VIN_CODE = vIN_CODE;
    }

    public String getVEHICLE_TYPE() {
        return VEHICLE_TYPE;
    }

    public void setVEHICLE_TYPE(String vEHICLE_TYPE) {
        VEHICLE_TYPE = vEHICLE_TYPE;
    }

    public String getVEHICLE_BRAND() {
        return VEHICLE_BRAND;
    }

    public void setVEHICLE_BRAND(String vEHICLE_BRAND) {
        VEHICLE_BRAND = vEHICLE_BRAND;
    }

    public String getPROD_NAME() {
        return PROD_NAME;
    }

    public void setPROD_NAME(String pROD_NAME) {
        PROD_NAME = pROD_NAME;
    }

    public String getLOAD_TON() {
        return LOAD_TON;
    }

    public void setLOAD_TON(String lOAD_TON) {
        LOAD_TON = lOAD_TON;
    }

    public String getVEHICLE_DRAW_TON() {
        return VEHICLE_DRAW_TON;
    }

    public void setVEHICLE_DRAW_TON(String vEHICLE_DRAW_TON) {
        VEHICLE_DRAW_TON = vEHICLE_DRAW_TON;
    }

    public String getVEHICLE_LENGTH() {
        return VEHICLE_LENGTH;
    }

    public void setVEHICLE_LENGTH(String vEHICLE_LENGTH) {
        VEHICLE_LENGTH = vEHICLE_LENGTH;
    }

    public String getVEHICLE_WIDTH() {
        return VEHICLE_WIDTH;
    }

    public void setVEHICLE_WIDTH(String vEHICLE_WIDTH) {
        VEHICLE_WIDTH = vEHICLE_WIDTH;
    }

    public String getVEHICLE_HEIGHT() {
        return VEHICLE_HEIGHT;
    }

    public void setVEHICLE_HEIGHT(String vEHICLE_HEIGHT) {
        VEHICLE_HEIGHT = vEHICLE_HEIGHT;
    }

    public String getVEHICLE_AXIS() {
        return VEHICLE_AXIS;
    }

    public void setVEHICLE_AXIS(String vEHICLE_AXIS) {
        VEHICLE_AXIS = vEHICLE_AXIS;
    }

    public String getVEHICLE_OPERATION_STATE() {
        return VEHICLE_OPERATION_STATE;
    }

    /**
     * Last accessor pair; like the others, it stores the given string unchanged, including null.
     */
    public void setVEHICLE_OPERATION_STATE(String vEHICLE_OPERATION_STATE) {
        VEHICLE_OPERATION_STATE = vEHICLE_OPERATION_STATE;
    }

}
