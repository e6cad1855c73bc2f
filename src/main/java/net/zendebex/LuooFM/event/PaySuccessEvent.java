package net.zendebex.LuooFM.event;

/**
 * Description: 支付成功
 */
public class PaySuccessEvent {
}
