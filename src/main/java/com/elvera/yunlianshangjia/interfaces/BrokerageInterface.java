/*
 * Callback interface with one method that hands an integer type value to whoever implements it.
 */
package com.elvera.yunlianshangjia.interfaces;

public interface BrokerageInterface {
    void setType(int type);
}
