/*
 * Read-only access to a list for LoopView; a null list counts as empty.
 */
package com.mitetro.bhealth.widgets.wheelview;

import java.util.List;

/**
 * The items of a LoopView, shown by their toString().
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int index) {
        // Out-of-range indices return null, which LoopView draws as the text "null".
        if (index < 0 || index >= getItemsCount()) return null;
        return items.get(index);
    }
}
