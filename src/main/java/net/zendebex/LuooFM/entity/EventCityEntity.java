package net.zendebex.LuooFM.entity;

/**
 * 活动城市列表.
 */
public class EventCityEntity extends BaseEntity {
}
