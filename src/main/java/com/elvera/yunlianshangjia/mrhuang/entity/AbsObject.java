/*
 * Serializable generic envelope: a typed result plus a success flag, a code and a message.
 */
package com.elvera.yunlianshangjia.mrhuang.entity;

import java.io.Serializable;

public class AbsObject<T> implements Serializable{

    public T result;
    public boolean succ;
    public String code;
    public String msg;

}
