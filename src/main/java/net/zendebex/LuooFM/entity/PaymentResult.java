/*
 * Order placement response holding a status, an order id, a message and an optional nested set of
 * payment parameters, on top of the inherited error fields.
 */
package net.zendebex.LuooFM.entity;

import com.google.gson.annotations.SerializedName;

import net.zendebex.LuooFM.rx.help.ErrorResult;

/**
 * 下单结果. status 1 = 已支付, 无需再调起支付.
 */
public class PaymentResult extends ErrorResult {

    /**
     * Primitive int, so a missing key leaves 0.
     */
    @SerializedName("status")
    private int status;

    /**
     * Also a primitive int, which defaults to 0 when the key is absent.
     */
    @SerializedName("order_id")
    private int orderId;

    @SerializedName("msg")
    private String msg;

    /**
     * Nested object that is null when the response has no "payment" key, so check it before
     * reading its fields.
     */
    @SerializedName("payment")
    private PaymentEntity paymentEntity;

    public int getStatus() {
        return status;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getMsg() {
        return msg;
    }

    public PaymentEntity getPaymentEntity() {
        return paymentEntity;
    }

    /**
     * 微信或支付宝的支付参数.
     */
    public static class PaymentEntity {

        /**
         * Every field is a String copied as-is from the JSON, including time_stamp and sign.
         * Nothing in this class computes or verifies the signature.
         */
        @SerializedName("app_id")
        private String appId;

        @SerializedName("partner_id")
        private String partnerId;

        @SerializedName("prepay_id")
        private String prepayId;

        @SerializedName("package_value")
        private String packageValue;

        @SerializedName("nonce_str")
        private String nonceStr;

        @SerializedName("time_stamp")
        private String timeStamp;

        @SerializedName("sign")
        private String sign;

        /**
         * Each of these fields, like the others here, is null when its key is missing from the
         * payment object.
         */
        @SerializedName("order_info")
        private String orderInfo;

        @SerializedName("sign_type")
        private String signType;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getSignType() {
            return signType;
        }
    }
}
