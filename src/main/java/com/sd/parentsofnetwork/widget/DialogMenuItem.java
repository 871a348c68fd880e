package com.sd.parentsofnetwork.widget;

/**
 * An entry of a dialog menu. XuanInfoActivity only declares an (always empty) list of them, so
 * no member is needed.
 */
public class DialogMenuItem {
}
