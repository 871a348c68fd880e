/*
 * Groups the app's two custom permission names as string constants inside a nested permission
 * class.
 */
package com.sd.parentsofnetwork;

public  final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.sd.parentsofnetwork.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.sd.parentsofnetwork.permission.MIPUSH_RECEIVE";
    }
}
