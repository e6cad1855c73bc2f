/*
 * Response wrapper on top of BaseEntity whose nested data type declares no fields.
 */
package net.zendebex.LuooFM.entity;

public class AddForumResultEntity extends BaseEntity{

    public static class DataAddForumResultEntity {
    }

}
