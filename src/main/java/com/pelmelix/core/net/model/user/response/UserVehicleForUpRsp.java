/*
 * Wraps a reply holding one list of UserVehicleForUpList entries; the field is null until the
 * setter runs, and the getter returns the same list reference it was given.
 */
package com.pelmelix.core.net.model.user.response;

import java.util.List;

public class UserVehicleForUpRsp extends BaseBeanRsp {

    private static final long serialVersionUID = 1463482178292898213L;

    private List<UserVehicleForUpList> userVehicleForUpList;

    public List<UserVehicleForUpList> getUserVehicleForUpList() {
        return userVehicleForUpList;
    }

    public void setUserVehicleForUpList(
            List<UserVehicleForUpList> userVehicleForUpList) {
        this.userVehicleForUpList = userVehicleForUpList;
    }

}
