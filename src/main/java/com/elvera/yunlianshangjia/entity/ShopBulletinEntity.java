/*
 * Read-only bulletin row: content and creation time have getters only, with no setters.
 */
package com.elvera.yunlianshangjia.entity;

/**
 * 店铺公告.
 */
public class ShopBulletinEntity {

    private String anno_content;
    private String create_time;

    public String getAnno_content() {
        return anno_content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
