/*
 * Plain bean of a province name and its city names, with setters so it can be filled after
 * construction.
 */
package net.zendebex.LuooFM.entity;

import java.util.List;

/**
 * 省份及其城市 (assets/province.json).
 */
public class Province {

    private String name;

    private List<String> cities;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getCities() {
        return cities;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;
    }
}
