/*
 * An invoice header with no setters, filled only when server data is parsed. uuid and invoice_type
 * are ints. Every other field, including the bank account and tax number, is kept as text, so
 * leading zeros and long digit runs are kept intact.
 */
package com.elvera.yunlianshangjia.entity;

import java.io.Serializable;

/**
 * 发票抬头. invoice_type 0 = 普通发票, otherwise 增值税发票. Serializable because it travels as the
 * "invoice_data" extra.
 */
public class InvoiceEntity implements Serializable {

    private int uuid;
    private int invoice_type;
    private String invoice_name;//发票抬头
    private String reg_address;//注册地址
    private String reg_tel;//注册电话
    private String tax_num;//税号
    private String bank_name;//开户银行
    private String bank_account;//银行账号

    public int getUuid() {
        return uuid;
    }

    public int getInvoice_type() {
        return invoice_type;
    }

    public String getInvoice_name() {
        return invoice_name;
    }

    public String getReg_address() {
        return reg_address;
    }

    public String getReg_tel() {
        return reg_tel;
    }

    public String getTax_num() {
        return tax_num;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_account() {
        return bank_account;
    }
}
