/*
 * Response carrying two order counts as boxed Integers.
 */
package com.pelmelix.core.net.model.order.response;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

public class QueryCountRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Integer fields default to null, not 0, so unboxing a getter's result into an int
     * before the setter runs throws NullPointerException.
     */
    private Integer countOfOrderTransported;
    private Integer countOfOrderNew;
    public Integer getCountOfOrderTransported() {
        return countOfOrderTransported;
    }
    public void setCountOfOrderTransported(Integer countOfOrderTransported) {
        this.countOfOrderTransported = countOfOrderTransported;
    }
    public Integer getCountOfOrderNew() {
        return countOfOrderNew;
    }
    public void setCountOfOrderNew(Integer countOfOrderNew) {
        this.countOfOrderNew = countOfOrderNew;
    }
    
}
