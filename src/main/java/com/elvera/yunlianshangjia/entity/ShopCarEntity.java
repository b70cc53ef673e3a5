/*
 * Holds one cart item: shop, goods, SKU, quantity, price, spec, share code and freight values,
 * with a plain getter and setter for every field and no validation. Every field is a primitive, a
 * String or a boolean, so default Java serialization covers the whole object.
 */
package com.elvera.yunlianshangjia.entity;

import java.io.Serializable;

/**
 * 购物车商品. check is the row's local selection. Serializable because a list of these travels as
 * the "shop_car_data" extra and inside OrderPayInfo.
 */
public class ShopCarEntity implements Serializable {

    /**
     * shop_id is an int here, whereas UserOrderEntity.ListBean holds its shop_id as a String.
     */
    private int shop_id;
    private String shop_name;
    private String shop_tel;
    private int goods_id;
    private String goods_name;
    private String goods_image;
    /**
     * Price and freight are Strings, so any total over cart items needs them parsed first; a null
     * or non-numeric value is not rejected here.
     */
    private String goods_price;
    /**
     * goods_num is an int that defaults to 0; setGoods_num stores zero or negative values
     * unchanged.
     */
    private int goods_num;
    private int sku_id;
    private String snapshots;//规格
    private String share_no;//分享码
    private String freight_money;//运费
    /**
     * check defaults to false, so a newly built item starts unselected until setCheck(true), and
     * its value is serialized along with the other fields.
     */
    private boolean check;

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_tel() {
        return shop_tel;
    }

    public void setShop_tel(String shop_tel) {
        this.shop_tel = shop_tel;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public String getSnapshots() {
        return snapshots;
    }

    public void setSnapshots(String snapshots) {
        this.snapshots = snapshots;
    }

    public String getShare_no() {
        return share_no;
    }

    public void setShare_no(String share_no) {
        this.share_no = share_no;
    }

    public String getFreight_money() {
        return freight_money;
    }

    public void setFreight_money(String freight_money) {
        this.freight_money = freight_money;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Overwrites the flag with no side effect; nothing else in this class reacts to it.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
