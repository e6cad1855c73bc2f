/*
 * Holds the list of event cities as data on top of BaseEntity.
 */
package net.zendebex.LuooFM.entity;

import java.util.ArrayList;

/**
 * 活动城市列表.
 */
public class EventCityEntity extends BaseEntity {

    private ArrayList<EventCity> data;

    public ArrayList<EventCity> getData() {
        return data;
    }
}
