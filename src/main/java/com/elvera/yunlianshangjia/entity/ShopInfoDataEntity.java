/*
 * Holds the listing data for one shop: name, registration number, address, hours, image, phone,
 * scope, seller id, three int rating counters, coordinates and a score, each behind a plain getter
 * and setter. Setters store values as given, so counters that were never set read 0 and Strings
 * that were never set read null.
 */
package com.elvera.yunlianshangjia.entity;

/**
 * 首页数据
 */

public class ShopInfoDataEntity {
    /*业务code*/
    private int uuid;
    /*业务名称*/
    private String shop_name;
    /*通信登记号*/
    private String shop_cpp;
    /*商户地址*/
    private String shop_address;
    /*营业时间*/
    private String business_time;
    /*环境图*/
    private String environ_image;
    /*电话*/
    private String shop_tel;
    /*业务经营*/
    private String shop_scope;
    /*店铺id*/
    private String seller_id;
    /*好评*/
    private int nice;
    /**
     * nomal and bad are int counters alongside nice; no total or ratio is stored, so any derived
     * figure has to be computed from the three by the caller.
     */
    private int nomal;
    private int bad;
    /*经度*/
    private String longitude ;
    /*纬度*/
    private String latitude ;

    /*店铺评分*/
    private String shop_score ;
    public String getBusiness_time() {
        return business_time;
    }

    public String getShop_scope() {
        return shop_scope;
    }

    public void setShop_scope(String shop_scope) {
        this.shop_scope = shop_scope;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
    }

    /**
     * uuid is an int here, unlike the String uuid of ShopInEntity.
     */
    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_cpp() {
        return shop_cpp;
    }

    public void setShop_cpp(String shop_cpp) {
        this.shop_cpp = shop_cpp;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getEnviron_image() {
        return environ_image;
    }

    public void setEnviron_image(String environ_image) {
        this.environ_image = environ_image;
    }

    public String getShop_tel() {
        return shop_tel;
    }

    public void setShop_tel(String shop_tel) {
        this.shop_tel = shop_tel;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public int getNice() {
        return nice;
    }

    public void setNice(int nice) {
        this.nice = nice;
    }

    public int getNomal() {
        return nomal;
    }

    public void setNomal(int nomal) {
        this.nomal = nomal;
    }

    public int getBad() {
        return bad;
    }

    public void setBad(int bad) {
        this.bad = bad;
    }

    /**
     * longitude and latitude are Strings with no numeric check, and the matching field in
     * ShopInEntity is named Stringitude, so copying between the two classes has to map the names
     * by hand.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * shop_score is a String, so comparing scores as text goes character by character: "10" sorts
     * before "9".
     */
    public String getShop_score() {
        return shop_score;
    }

    public void setShop_score(String shop_score) {
        this.shop_score = shop_score;
    }
}
