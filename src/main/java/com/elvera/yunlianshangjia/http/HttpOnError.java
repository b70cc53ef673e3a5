/*
 * Unchecked exception that carries a server error message into Rx onError handlers.
 */
package com.elvera.yunlianshangjia.http;

/**
 * 自定义RuntimeException
 */

public class HttpOnError extends RuntimeException {


    public HttpOnError() {
    }

    public HttpOnError(String msg) {
        super(msg);
    }
}
