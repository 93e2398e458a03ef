package com.pelmelix.core.net.model.user.response;

import java.io.Serializable;

public class UserVehicleForUpList implements Serializable {
    private static final long serialVersionUID = 1L;
}
