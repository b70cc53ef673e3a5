/*
 * Three values naming a left-open, right-open or closed state.
 */
package com.elvera.yunlianshangjia.mrhuang.view;

public enum State {
    LEFTOPEN,
    RIGHTOPEN,
    CLOSE
}
