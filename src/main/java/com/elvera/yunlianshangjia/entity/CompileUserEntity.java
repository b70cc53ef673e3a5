/*
 * Holds the profile fields returned after an edit, all as strings and readable only through
 * getters. It covers email, user_phone and ylh_phone, the real name, gender, the image id and
 * ylh_id.
 */
package com.elvera.yunlianshangjia.entity;

/**
 * 修改后的用户资料, copied back into the stored UserEntity.
 */
public class CompileUserEntity {

    private String email;
    private String gender;
    private String real_name;
    private String image_id;
    private String ylh_id;
    private String ylh_phone;
    private String user_phone;

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getYlh_id() {
        return ylh_id;
    }

    public String getYlh_phone() {
        return ylh_phone;
    }

    public String getUser_phone() {
        return user_phone;
    }
}
