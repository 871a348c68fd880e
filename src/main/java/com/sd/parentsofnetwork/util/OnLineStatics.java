/*
 * Declares OnLineStatics as an empty public class with no fields or methods.
 */
package com.sd.parentsofnetwork.util;

public class OnLineStatics {
}
