/*
 * Carries the pay type and order id of a created order; the order id has no getter.
 */
package net.zendebex.LuooFM.event;

/**
 * <p/>
 * Description: 生成订单成功
 */
public class PaymentEvent {

    int payType;
    String orderId;

    public int getPayType() {
        return payType;
    }

    public PaymentEvent(int payType, String orderId) {
        this.payType = payType;
        this.orderId = orderId;
    }

    /**
     * Returns the payType field, the same value that getPayType returns.
     */
    public int getErrCode() {
        return payType;
    }
}
