package com.pelmelix.carloc.bean;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

import java.util.List;

/**
 * 行程分析返回
 */
public class CarLocRouteAnalysisRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    private String status;  // 车辆状态
    private String mileage;  // 里程
    private String oilWear;  // 百公里油耗
    private String totalOil;  // 总油耗
    private List<RouteAnalysis> returnList;  // 轨迹点

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getOilWear() {
        return oilWear;
    }

    public void setOilWear(String oilWear) {
        this.oilWear = oilWear;
    }

    public String getTotalOil() {
        return totalOil;
    }

    public void setTotalOil(String totalOil) {
        this.totalOil = totalOil;
    }

    public List<RouteAnalysis> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<RouteAnalysis> returnList) {
        this.returnList = returnList;
    }
}
