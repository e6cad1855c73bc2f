/*
 * Empty serializable type with no fields, only a no-argument constructor.
 */
package net.zendebex.LuooFM.entity;

import java.io.Serializable;

public class Weibo implements Serializable {
    private static final long serialVersionUID = 1L;

    public Weibo() {
    }
}
