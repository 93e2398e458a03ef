/*
 * Wraps a reply carrying a list of ServerStations, a type imported from the request package; the
 * list is null until set and the setter stores the reference it gets.
 */
package com.pelmelix.core.net.model.user.response;

import com.pelmelix.core.net.model.user.request.ServerStations;

import java.util.List;

public class ServerStationsRsp extends BaseBeanRsp {

    private static final long serialVersionUID = -8036411048982400424L;

    private List<ServerStations> serverStations;

    public List<ServerStations> getServerStations() {
        return serverStations;
    }

    public void setServerStations(List<ServerStations> serverStations) {
        this.serverStations = serverStations;
    }

}
