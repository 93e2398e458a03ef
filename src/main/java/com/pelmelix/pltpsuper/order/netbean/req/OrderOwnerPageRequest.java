/*
 * Holds the query for a cargo owner's paged waybill listing: page size, page number, an optional
 * order status filter, and a vehicle plate number and vehicle id. Every field is stored and
 * returned unchanged.
 */
package com.pelmelix.pltpsuper.order.netbean.req;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * Description:货主的运单查询
 */
public class OrderOwnerPageRequest extends PLTPRequest implements Serializable {
    /**
     * The id is fixed explicitly so serialization does not depend on a computed one.
     */
    private static final long serialVersionUID = 1L;
    /**
     *每页条数
     */
    private Integer pageSize;
    /**
     *页码
     */
    private Integer pageNo;
    /**
     *车牌号
     */
    private String vehicleNo;
    /**
     * 车辆Id
     */
    private String vehicleId;
    /**
     *订单状态(非必填)
     */
    private Integer orderStatus;

    /**
     * 设置每页条数
     * @param pageSize
     */
    public void setPageSize(Integer pageSize) {
        // Integer wrapper, so an unset size stays null and is distinct from 0; unboxing a null
        // into an int throws NullPointerException.
        this.pageSize = pageSize;
    }

    /**
     * 获取每页条数
     * @return
     */
    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * 设置页码
     * @param pageNo
     */
    public void setPageNo(Integer pageNo) {
        // No range check is applied, so 0 or negative page numbers are stored as given.
        this.pageNo = pageNo;
    }

    /**
     * 获取页码
     * @return
     */
    public Integer getPageNo() {
        return pageNo;
    }

    /**
     * 设置车牌号
     * @param vehicleNo
     */
    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    /**
     * 获取车牌号
     * @return
     */
    public String getVehicleNo() {
        return vehicleNo;
    }

    /**
     * 获取车辆Id
     * @return
     */
    public String getVehicleId() {
        return vehicleId;
    }

    /**
     *  设置车辆Id
     * @param vehicleId
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * 设置订单状态(非必填)
     * @param orderStatus
     */
    public void setOrderStatus(Integer orderStatus) {
        // Optional filter; null means no status was supplied, since a wrapper is used.
        this.orderStatus = orderStatus;
    }

    /**
     * 获取订单状态(非必填)
     * @return
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    @Override
    public String toString() {
        // String concatenation prints unset fields as "null".
        return "OrderOwnerPageRequest [" +
                " pageSize =" + pageSize+
                ", pageNo =" + pageNo+
                ", vehicleNo =" + vehicleNo+
                ", orderStatus =" + orderStatus+
                "," +"]";
    }
}
