/*
 * Holds a vol package id that the constructor always sets, replacing the -1 default; no getter
 * exposes it.
 */
package net.zendebex.LuooFM.event;

/**
 * <p/>
 * Description: 购买VOL PACK成功Event
 */
public class BuyVolPackageEvent {
    long volPackageId = -1;

    public BuyVolPackageEvent(long volPackageId) {
        this.volPackageId = volPackageId;
    }
}
