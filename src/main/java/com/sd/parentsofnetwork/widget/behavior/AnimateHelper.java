/*
 * Declares the animation contract: show or hide a view, set its motion mode and starting Y offset,
 * and report whether it is shown (STATE_SHOW) or hidden (STATE_HIDE).
 */
package com.sd.parentsofnetwork.widget.behavior;

/**
 * 动画帮助类
 */
public interface AnimateHelper {

    /**
     * 显示
     */
    int STATE_SHOW = 1;
    /**
     * 隐藏
     */
    int STATE_HIDE = 0;

    void show();

    void hide();

    /**
     * 设置当前的运动模式
     */
    void setMode(int mode);

    /**
     * 设置开始的Y偏移值
     */
    void setStartY(float startY);

    int getState();
}
