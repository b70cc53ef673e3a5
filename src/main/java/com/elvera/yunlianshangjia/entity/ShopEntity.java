/*
 * Holds a list of shop records on top of AbsArrayObject. Each record is a Serializable ListBean
 * made of plain fields with getters and setters. Location, distance and grade values are kept as
 * Strings, and statuses are a mix of int and String; nothing here converts or validates them. Both
 * ShopEntity and ListBean implement Serializable, so the whole structure can go through Java
 * serialization provided the List object stored in list is serializable too.
 */
package com.elvera.yunlianshangjia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * list is the only field this class declares itself. With no serialVersionUID, changing fields
 * alters the derived id and breaks reading data that was serialized earlier.
 */
public class ShopEntity extends AbsArrayObject implements Serializable {

    /**
     * This is null until setList is called. getList returns the stored reference, so edits through
     * it change this entity.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Because the class is static nested and Serializable, a single shop record can be serialized
     * or passed around without the outer ShopEntity.
     */
    public static class ListBean implements Serializable {
        private String area_id;
        private String create_time;
        /**
         * distance is a String, so sorting shops by it needs a numeric parse. Plain string order
         * would put "10" before "9".
         */
        private String distance;
        private String environ_image;
        /**
         * is_ylsj and shop_sincerity are ints that read 0 when unset.
         */
        private int is_ylsj;
        /**
         * latitude and longitude are Strings. Double.parseDouble on them throws
         * NumberFormatException for non-numeric text and NullPointerException when the field is
         * still null.
         */
        private String latitude;
        private String level_id;
        private String longitude;
        private String shop_address;
        private String shop_cpp;
        private String shop_grade;
        private String shop_hours;
        private String shop_logo;
        private String shop_main_type_name;
        private String shop_name;
        private int shop_sincerity;
        /**
         * shop_status is int while verify_status is String, so one is compared with == and the
         * other with equals.
         */
        private int shop_status;
        private String shop_tel;
        private int uuid;
        private String verify_status;

        /**
         * The accessors follow a different order from the field list, which has no effect on
         * behaviour.
         */
        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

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

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getShop_address() {
            return shop_address;
        }

        public void setShop_address(String shop_address) {
            this.shop_address = shop_address;
        }

        public String getShop_hours() {
            return shop_hours;
        }

        public void setShop_hours(String shop_hours) {
            this.shop_hours = shop_hours;
        }

        public String getShop_tel() {
            return shop_tel;
        }

        public void setShop_tel(String shop_tel) {
            this.shop_tel = shop_tel;
        }

        public String getLevel_id() {
            return level_id;
        }

        public void setLevel_id(String level_id) {
            this.level_id = level_id;
        }

        public int getShop_status() {
            return shop_status;
        }

        public void setShop_status(int shop_status) {
            this.shop_status = shop_status;
        }

        public String getVerify_status() {
            return verify_status;
        }

        public void setVerify_status(String verify_status) {
            this.verify_status = verify_status;
        }

        public String getEnviron_image() {
            return environ_image;
        }

        public void setEnviron_image(String environ_image) {
            this.environ_image = environ_image;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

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

        public String getShop_logo() {
            return shop_logo;
        }

        public void setShop_logo(String shop_logo) {
            this.shop_logo = shop_logo;
        }

        public String getShop_cpp() {
            return shop_cpp;
        }

        public void setShop_cpp(String shop_cpp) {
            this.shop_cpp = shop_cpp;
        }

        public int getShop_sincerity() {
            return shop_sincerity;
        }

        public void setShop_sincerity(int shop_sincerity) {
            this.shop_sincerity = shop_sincerity;
        }

        public String getShop_grade() {
            return shop_grade;
        }

        public void setShop_grade(String shop_grade) {
            this.shop_grade = shop_grade;
        }

        public int getIs_ylsj() {
            return is_ylsj;
        }

        public void setIs_ylsj(int is_ylsj) {
            this.is_ylsj = is_ylsj;
        }

        public String getShop_main_type_name() {
            return shop_main_type_name;
        }

        public void setShop_main_type_name(String shop_main_type_name) {
            this.shop_main_type_name = shop_main_type_name;
        }
    }
}
