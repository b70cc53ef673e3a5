/*
 * Server reply to a payment confirmation; OrderPayUtil treats code "100" as success.
 */
package com.elvera.yunlianshangjia.pay;

public class PayBackEntity {

    String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
