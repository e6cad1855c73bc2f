/*
 * Bundles a phone's operator code and name, operator number, phone number and IMSI, set once
 * through the constructor; only toString reads them back.
 */
package net.zendebex.LuooFM.entity;

/**
 * 手机基本信息.
 */
public class PhoneInfo {

    /**
     * 运营商.
     */
    private int operator = -1;

    /**
     * 运营商名称.
     */
    private String operatorName;

    /**
     * 运营商代码.
     */
    private String operatorNumber;

    /**
     * 手机号.
     */
    private String phoneNumber;

    /**
     * IMSI.
     */
    private String imsi;


    /**
     * The operator field starts at -1, but this constructor always overwrites it, so that default
     * never survives construction.
     */
    public PhoneInfo(int operator, String operatorName, String operatorNumber,
                     String phoneNumber, String imsi) {
        this.operator = operator;
        this.operatorName = operatorName;
        this.operatorNumber = operatorNumber;
        this.phoneNumber = phoneNumber;
        this.imsi = imsi;
    }

    @Override
    public String toString() {
        // Builds the text with a StringBuffer, and the output includes the phone number and IMSI
        // in full.
        final StringBuffer sb = new StringBuffer("PhoneInfo{");
        sb.append("operator=").append(operator);
        sb.append(", operatorName='").append(operatorName).append('\'');
        sb.append(", operatorNumber='").append(operatorNumber).append('\'');
        sb.append(", phoneNumber='").append(phoneNumber).append('\'');
        sb.append(", imsi='").append(imsi).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
