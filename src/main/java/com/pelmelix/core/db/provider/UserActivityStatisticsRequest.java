/*
 * Request body that adds a list of StatisticParentBean2 event records to whatever BaseBeanReq
 * supplies.
 */
package com.pelmelix.core.db.provider;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

import java.util.List;

public class UserActivityStatisticsRequest extends BaseBeanReq {

    private static final long serialVersionUID = 1L;

    /**
     * The setter stores the caller's list reference without copying it, so later changes to that
     * list show through the getter.
     */
    private List<StatisticParentBean2> userStatisticsList;

    public List<StatisticParentBean2> getUserStatisticsList() {
        return userStatisticsList;
    }

    public void setUserStatisticsList(List<StatisticParentBean2> userStatisticsList) {
        this.userStatisticsList = userStatisticsList;
    }
}
