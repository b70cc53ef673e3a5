package com.elvera.yunlianshangjia.interfaces;

import com.elvera.yunlianshangjia.entity.InvoiceEntity;

import java.util.List;

/**
 * Callback passing a type, the invoice list and a position in that list.
 */
public interface InvoiceInterface {
    void setType(int type, List<InvoiceEntity> data, int postion);
}
