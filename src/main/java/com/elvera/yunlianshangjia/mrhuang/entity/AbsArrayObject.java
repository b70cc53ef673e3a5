/*
 * Serializable holder of paging figures: total, page count, page number and page size.
 */
package com.elvera.yunlianshangjia.mrhuang.entity;

import java.io.Serializable;

public class AbsArrayObject implements Serializable {
    public int total;
    public int pages;
    public int pageNum;
    public int pageSize;

}
