/*
 * Declares an empty class with no fields or methods, and it is not Serializable.
 */
package com.sd.parentsofnetwork.bean;

public class MainKeChengBean {
}
