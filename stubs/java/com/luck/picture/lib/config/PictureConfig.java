/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib): request code and selection modes.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** Request code the app uses for the picker's result. */
    public static final int CHOOSE_REQUEST = 188;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
