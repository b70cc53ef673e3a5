package com.elvera.yunlianshangjia.event;

/**
 * @Class used: 编辑发票
 */
public class InvoiceCompileEvent {
}
