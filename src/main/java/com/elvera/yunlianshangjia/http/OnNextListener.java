/*
 * Callback pair for one request: onNext gets the typed result, onErro the failure.
 */
package com.elvera.yunlianshangjia.http;

public interface OnNextListener<T> {
    void onNext(T t);
    void onErro(Throwable throwable);
}
