/*
 * Carries an uploaded image's URL together with an int path_id through plain getter and setter
 * pairs.
 */
package com.elvera.yunlianshangjia.entity;

/**
 * 上传图片返回信息
 */

public class UploadPhotoEntity {
    /*上传图片的地址*/
    private String image_url;
    /*存储地址ID*/
    private int path_id;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * path_id defaults to 0 when it was never set.
     */
    public int getPath_id() {
        return path_id;
    }

    public void setPath_id(int path_id) {
        this.path_id = path_id;
    }
}
