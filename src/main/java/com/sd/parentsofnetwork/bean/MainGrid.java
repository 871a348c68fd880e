/*
 * Holds a label, an int resource, an optional icon address and a flag, all set through three
 * constructors.
 */
package com.sd.parentsofnetwork.bean;

public class MainGrid {
    public String name;
    public int src;

    /**
     * The other two constructors leave 8, so only the three-int one can set 0 and make it shown.
     */
    public int hot = 8;//0 显示 其他不显示

    public MainGrid(String name, int src) {
        this.name = name;
        this.src = src;
    }

    public MainGrid(String name, int src, int hot) {
        this.name = name;
        this.src = src;
        this.hot = hot;
    }

    public String iconUrl;

    public MainGrid(String name, int src, String iconUrl) {
        this.name = name;
        this.src = src;
        this.iconUrl = iconUrl;
    }
}
