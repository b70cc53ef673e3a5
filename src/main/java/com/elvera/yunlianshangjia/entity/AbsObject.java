/*
 * Generic serializable wrapper carrying a code, message, success flag and typed result.
 */
package com.elvera.yunlianshangjia.entity;

import java.io.Serializable;

public class AbsObject<T> implements Serializable {

    public String code;
    public String msg;
    public T result;
    public boolean succ;

}
