/*
 * Contract for a view whose height can be set from outside.
 */
package com.mitetro.bhealth.common.keyboard;

public interface IPanel {
    void refreshHeight(int height);
}
