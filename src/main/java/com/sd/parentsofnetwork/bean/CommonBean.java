/*
 * Generic reply wrapper whose data stays null when the reply carries no data key, so callers check
 * it before use.
 */
package com.sd.parentsofnetwork.bean;

/**
 * A reply with a numeric status, a message and a "data" of any shape. Parsed through its raw
 * class, Gson fills data with plain lists and maps.
 */
public class CommonBean<T> extends BaseBean {
    private T data;

    public T getData() {
        return data;
    }
}
