/*
 * Holds one record with a download link, edition code, edition text, explanation, type and an
 * is_force int, each exposed through a getter and setter that store values as given.
 */
package com.elvera.yunlianshangjia.entity;

/**
 * 版本更新
 */

public class UpdateAppEntity {
    private int uuid ;
    private String down_link ;
    /**
     * edition_code is a String, so comparing two codes as text is lexical: "10" compares as less
     * than "9".
     */
    private String edition_code ;
    private String edition ;
    private String edition_explain ;
    private String type ;

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public String getDown_link() {
        return down_link;
    }

    public void setDown_link(String down_link) {
        this.down_link = down_link;
    }

    public String getEdition_code() {
        return edition_code;
    }

    public void setEdition_code(String edition_code) {
        this.edition_code = edition_code;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getEdition_explain() {
        return edition_explain;
    }

    public void setEdition_explain(String edition_explain) {
        this.edition_explain = edition_explain;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    /**
     * is_force is declared after its accessors, which Java allows; when it was never set it reads
     * 0.
     */
    private  int is_force ;
}
