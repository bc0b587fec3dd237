package com.mitetro.bhealth.common.keyboard;

/**
 * Implemented by whoever reacts to the keyboard opening or closing.
 */
public interface SoftSwitchListener {
    /**
     * 键盘状态改变的监听回调
     *
     * @param isOpen 是否打开
     */
    void switchTo(boolean isOpen);
}
