package com.elvera.yunlianshangjia.entity;

/**
 * 广告. ad_category 1 = goods, 2 = shop, 3 = web page; ad_url holds the goods id, shop id or page.
 */
public class AdvertisingEntity {

    private String image_id;
    private int ad_category;
    private String ad_url;
    private String shop_id;

    public String getImage_id() {
        return image_id;
    }

    public int getAd_category() {
        return ad_category;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getShop_id() {
        return shop_id;
    }
}
