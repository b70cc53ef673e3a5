package com.elvera.yunlianshangjia.interfaces;

import com.elvera.yunlianshangjia.entity.InvoiceEntity;

import java.util.List;

/**
 * Callback passing a type, the invoice list and where the invoice screen was opened from.
 */
public interface InvoiceInterface {
    void setType(int type, List<InvoiceEntity> data, int whereIn);
}
