package com.elvera.yunlianshangjia.entity;

/**
 * One favourite to delete, sent in the "list" of the delete request.
 */
public class HttpDeleteEntity {

    private String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
