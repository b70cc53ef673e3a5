/*
 * A read-only record of one delivery address. It has no setters, so its values come only from
 * parsed server data. uuid identifies the address, area_id is a long, and zip_code is kept as
 * text, so leading zeros survive.
 */
package com.elvera.yunlianshangjia.entity;

import java.io.Serializable;

/**
 * 收货地址. Serializable because it travels as the "address_data" extra and inside OrderPayInfo.
 */
public class AddressEntity implements Serializable {

    private int uuid;
    private String consignee;//收货人
    private String consignee_tel;//收货人电话
    private String address;//地址
    private int is_default;//1 默认地址
    private long area_id;
    private String zip_code;

    public int getUuid() {
        return uuid;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsignee_tel() {
        return consignee_tel;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_default() {
        return is_default;
    }

    public long getArea_id() {
        return area_id;
    }

    public String getZip_code() {
        return zip_code;
    }
}
