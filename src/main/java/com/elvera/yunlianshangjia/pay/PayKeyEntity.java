/*
 * Carries one payment from the server to the pay screens and back over RxBus. The signing fields
 * have only getters, so they are filled by deserialising the server's reply, while the client-side
 * fields have setters too. Unset ints read 0, booleans false and strings null.
 */
package com.elvera.yunlianshangjia.pay;

/**
 * Signed payment parameters, not wrapped in AbsObject: order_info_sign for Alipay, the PayReq
 * fields for WeChat. The client fills in payType, inPayType, order_no, integralPay and, for a list
 * row, orderPostion and orderType, then posts it on RxBus with paySucc once paid.
 */
public class PayKeyEntity {

    private String order_info_sign;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * Kept as text, as the WeChat PayReq fields are.
     */
    private String timeStamp;
    private String sign;
    private String order_no;
    private int payType;
    private int inPayType;
    /**
     * True sends the WeChat confirmation to the combined points-plus-cash endpoint rather than the
     * other one.
     */
    private boolean integralPay;
    /**
     * Stays false for the empty entity WXPayEntryActivity sends when a payment fails.
     */
    private boolean paySucc;
    /**
     * Index of the paid order's row in a list; 0 when unset, which is also the first row's index.
     */
    private int orderPostion;
    private String orderType;

    public String getOrder_info_sign() {
        return order_info_sign;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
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

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getInPayType() {
        return inPayType;
    }

    public void setInPayType(int inPayType) {
        this.inPayType = inPayType;
    }

    public boolean isIntegralPay() {
        return integralPay;
    }

    public void setIntegralPay(boolean integralPay) {
        this.integralPay = integralPay;
    }

    public boolean isPaySucc() {
        return paySucc;
    }

    public void setPaySucc(boolean paySucc) {
        this.paySucc = paySucc;
    }

    public int getOrderPostion() {
        return orderPostion;
    }

    public void setOrderPostion(int orderPostion) {
        this.orderPostion = orderPostion;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
