/*
 * Serializable paging fields: page number, page size, total and page count.
 */
package com.elvera.yunlianshangjia.entity;

import java.io.Serializable;

public class AbsArrayObject implements Serializable {

    public int pageNum;
    public int pageSize;
    public int total;
    public int pages;

}
