/*
 * Groups a list of ShopCarEntity items, an AddressEntity, an order number, goods count and money
 * strings, and ptype into one Serializable object with plain accessors and no logic.
 */
package com.elvera.yunlianshangjia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * changing fields makes older serialized copies unreadable. Writing an instance also needs the
 * held list and AddressEntity to be serializable at runtime.
 */
public class OrderPayInfo implements Serializable {
    /**
     * Fields are package-private, so code in the same package can read or change them directly
     * without the setters.
     */
    List<ShopCarEntity> entityList;
    String orderNo;
    AddressEntity addressEntity;
    /**
     * goodsNumber, payMoney and fareMoney are Strings, so any total must be parsed by the caller.
     */
    String goodsNumber;
    String payMoney;
    String fareMoney;
    String ptype;

    public List<ShopCarEntity> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<ShopCarEntity> entityList) {
        this.entityList = entityList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public AddressEntity getAddressEntity() {
        return addressEntity;
    }

    public void setAddressEntity(AddressEntity addressEntity) {
        this.addressEntity = addressEntity;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getFareMoney() {
        return fareMoney;
    }

    public void setFareMoney(String fareMoney) {
        this.fareMoney = fareMoney;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }
}
