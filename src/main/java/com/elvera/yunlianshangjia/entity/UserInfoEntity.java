/*
 * Holds one user's account snapshot: balances, integral counts, user type, shop id and name, and
 * the onboarding step and status for both the shop and agency flows, each through a plain getter
 * and setter. The class implements Serializable, so an instance can be written with Java
 * serialization; that works only while every field type is serializable, and all current fields
 * are int or String.
 */
package com.elvera.yunlianshangjia.entity;

import java.io.Serializable;

/**
 * 用户信息
 */

public class UserInfoEntity implements Serializable {
    /**
     * With no serialVersionUID declared, Java derives one from the class structure, so adding,
     * removing or retyping a field makes previously serialized copies fail to read back.
     */
    private int uuid;
    /**
     * 我的收入M
     */
    private String acc_money;
    /**
     * 我的收入B
     */
    private String acc_brokerage;
    /**
     * 我的收入I
     */
    private int acc_integral;
    /**
     * 我的积分 I
     */
    private int integral;
    /**
     * 用户类型
     */
    private int user_type;
    /**
     * 店铺id
     */
    private String shop_id;
    /**
     * 店铺名
     */
    private String shop_name;
    /**
     * 代理入驻步骤
     */
    private int agency_step;
    /**
     * 入驻状态
     */
    private int agency_status;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    /**
     * user_id is separate from uuid; both are ints that default to 0, and nothing here keeps them
     * related.
     */
    private int user_id;

    //商户入驻步骤
    private int shop_step;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public int getShop_status() {
        return shop_status;
    }

    public void setShop_status(int shop_status) {
        this.shop_status = shop_status;
    }

    //入驻状态
    private int shop_status;

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * acc_money and acc_brokerage are Strings while acc_integral and integral are ints, so
     * arithmetic on the money fields needs parsing first and has to handle null.
     */
    public String getAcc_money() {
        return acc_money;
    }

    public void setAcc_money(String acc_money) {
        this.acc_money = acc_money;
    }

    public String getAcc_brokerage() {
        return acc_brokerage;
    }

    public void setAcc_brokerage(String acc_brokerage) {
        this.acc_brokerage = acc_brokerage;
    }

    public int getAcc_integral() {
        return acc_integral;
    }

    public void setAcc_integral(int acc_integral) {
        this.acc_integral = acc_integral;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public int getShop_step() {
        return shop_step;
    }

    public void setShop_step(int shop_step) {
        this.shop_step = shop_step;
    }

    public int getAgency_step() {
        return agency_step;
    }

    public void setAgency_step(int agency_step) {
        this.agency_step = agency_step;
    }

    public int getAgency_status() {
        return agency_status;
    }

    public void setAgency_status(int agency_status) {
        this.agency_status = agency_status;
    }
}
