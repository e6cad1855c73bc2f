package net.zendebex.LuooFM.entity;

/**
 * 应用配置信息.
 */

public class Config {

}
