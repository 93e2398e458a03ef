package com.pelmelix.core.view.actionsheet;

/**
 * One cell of the ActionSheet grid: the text it shows and hands back when picked.
 */
public class VehicleArea {

    private String name;

    public VehicleArea(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
