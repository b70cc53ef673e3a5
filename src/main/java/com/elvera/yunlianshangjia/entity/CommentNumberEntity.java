/*
 * Holds three int counts with getter and setter pairs. No constructor is declared, so each count
 * reads zero until its setter runs; nothing is derived from the counts.
 */
package com.elvera.yunlianshangjia.entity;

public class CommentNumberEntity {

    /**
     * nice_count   好评数量
     * nomal_count  中评数量
     * bad_count    差评数量
     */

    private int nice_count;
    private int nomal_count;
    private int bad_count;

    public int getNice_count() {
        return nice_count;
    }

    public void setNice_count(int nice_count) {
        this.nice_count = nice_count;
    }

    public int getNomal_count() {
        return nomal_count;
    }

    public void setNomal_count(int nomal_count) {
        this.nomal_count = nomal_count;
    }

    public int getBad_count() {
        return bad_count;
    }

    public void setBad_count(int bad_count) {
        this.bad_count = bad_count;
    }
}
