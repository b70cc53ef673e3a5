/*
 * Serializable carrier for a points-plus-cash payment. The httpIntergralPay response fills it, and
 * PaySeleltDialog adds the order number, entry type, ptype and, for list entry, position and order
 * type. It is then passed to IntegralPayActivity as an Intent extra.
 */
package com.elvera.yunlianshangjia.pay;

import java.io.Serializable;

public class IntegralPayEntity implements Serializable {

    private int total;
    /**
     * PaySeleltDialog opens the points screen only when this value is above zero.
     */
    private int integral;
    private String code;
    /**
     * Amount kept as text: IntegralPayActivity formats it with ViewUtil.noNullMoney, and
     * PaySeleltDialog.setPayMoney parses it with Double.parseDouble.
     */
    private String chajia;
    String order_no;
    int inPayType;
    String orderType;
    /**
     * Set only when inPayType is START_IN_TO_LISTVIWE; otherwise it stays 0.
     */
    int orderPostion;
    String ptype;

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public int getOrderPostion() {
        return orderPostion;
    }

    public void setOrderPostion(int orderPostion) {
        this.orderPostion = orderPostion;
    }

    public int getInPayType() {
        return inPayType;
    }

    public void setInPayType(int inPayType) {
        this.inPayType = inPayType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getChajia() {
        return chajia;
    }

    public void setChajia(String chajia) {
        this.chajia = chajia;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
