package com.mitetro.bhealth.ring.widgets.dialogs;

/**
 * Result of the wheel choose dialogs: the two selected values, or cancel.
 */
public interface OnChooseListener {
    void onConfirm(int selector1, int selector2);

    void onCancel();
}
