/*
 * Empty class with no fields or methods, holding no state or behaviour.
 */
package com.sd.parentsofnetwork.widget;

public class VideoViewHolderControl {
}
