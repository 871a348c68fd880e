/*
 * Declares an empty serializable class that has no fields or behavior of its own.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class AreaBeanTwo implements Serializable {
}
