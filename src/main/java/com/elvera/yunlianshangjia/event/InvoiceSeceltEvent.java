/*
 * Wraps the single chosen invoice entity in a public field that callers may reassign.
 */
package com.elvera.yunlianshangjia.event;

import com.elvera.yunlianshangjia.entity.InvoiceEntity;

/**
 * @Class used: 选中发票
 */
public class InvoiceSeceltEvent {
    public InvoiceEntity entity;

    public InvoiceSeceltEvent(InvoiceEntity entity) {
        this.entity = entity;
    }
}
