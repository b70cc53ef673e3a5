/*
 * Holds the signed-in user's profile. uuid, user_name and user_tj_name have getters only, while
 * the password hash, phone, real name, gender, email, avatar and the ylh_ fields have setters, so
 * the held object can be edited in place.
 */
package com.elvera.yunlianshangjia.entity;

/**
 * 登录用户, stored as JSON under "sp_user". passord is set locally to the password hash used for
 * the silent re-login.
 */
public class UserEntity {

    /**
     * uuid is an int with no setter, so it stays 0 when nothing populated it.
     */
    private int uuid;
    private String user_name;
    /**
     * passord is the only field written locally rather than coming with the profile; getPassord
     * returns null until setPassord is called.
     */
    private String passord;
    private String user_phone;
    private String real_name;
    private String gender;//"0" 男, 其他 女
    private String email;
    private String image_id;//头像
    private String ylh_id;
    private String ylh_phone;
    /**
     * user_tj_name has only a getter, so the referrer cannot be changed through this class.
     */
    private String user_tj_name;//推荐人

    public int getUuid() {
        return uuid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPassord() {
        return passord;
    }

    public void setPassord(String passord) {
        this.passord = passord;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getGender() {
        return gender;
    }

    /**
     * setGender stores the code unchanged with no check; under the rule beside the field, any
     * value other than "0", including null, counts as 女.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getYlh_id() {
        return ylh_id;
    }

    public void setYlh_id(String ylh_id) {
        this.ylh_id = ylh_id;
    }

    public String getYlh_phone() {
        return ylh_phone;
    }

    public void setYlh_phone(String ylh_phone) {
        this.ylh_phone = ylh_phone;
    }

    public String getUser_tj_name() {
        return user_tj_name;
    }
}
