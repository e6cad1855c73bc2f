package net.zendebex.LuooFM.entity;

/**
 * 旧接口返回数据的基类.
 */
public class BaseEntity {
}
