/*
 * Base of the reply beans: Gson fills status and message by field name, and a reply without status
 * leaves the int at 0, which is not success.
 */
package com.sd.parentsofnetwork.bean;

/**
 * Common head of the replies that carry a numeric status (1 = success) and a message to show.
 * Subclasses add their own "data".
 */
public class BaseBean {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
