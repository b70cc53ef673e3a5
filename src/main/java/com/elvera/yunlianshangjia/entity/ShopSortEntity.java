/*
 * Describes one category entry with a name, code, parent id, ordering value and status, plus a
 * boolean chick field whose accessor uses the isX form that JavaBeans uses for booleans.
 */
package com.elvera.yunlianshangjia.entity;

/**
 * 服务列表分类
 */

public class ShopSortEntity {
    /**
     * chick defaults to false and is the only boolean here; because its getter is isChick,
     * JavaBeans rules expose it as the property chick.
     */
    private boolean chick;
    private int uuid;
    /*分类名称*/
    private String type_name;
    /*分类编码*/
    private String type_code;
    /*上级id*/
    private int upper_id;
    /*顺序*/
    private int sequence;
    /*状态*/
    private int type_status;
    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public int getUpper_id() {
        return upper_id;
    }

    public void setUpper_id(int upper_id) {
        this.upper_id = upper_id;
    }

    /**
     * upper_id and sequence default to 0 and are stored without checks; nothing in this class
     * sorts entries by sequence.
     */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getType_status() {
        return type_status;
    }

    public void setType_status(int type_status) {
        this.type_status = type_status;
    }
}
