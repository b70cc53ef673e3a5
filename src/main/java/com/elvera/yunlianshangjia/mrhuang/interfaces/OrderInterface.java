/*
 * Declares one callback through which an implementer receives a type string.
 */
package com.elvera.yunlianshangjia.mrhuang.interfaces;

public interface OrderInterface {

    void setType(String type);
}
