/*
 * Callback interface with one method that hands a string type value to whoever implements it.
 */
package com.elvera.yunlianshangjia.interfaces;

public interface OrderInterface {
    void setType(String type);
}
