// Stand-in for MPAndroidChart 3 (not served here), written from the project's callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A series of entries with its colours. The list given is kept and changed in place. */
public abstract class DataSet<E extends Entry> {
    protected final List<E> mValues;
    private List<Integer> colors = new ArrayList<>(Arrays.asList(Color.rgb(140, 234, 255)));

    public DataSet(List<E> values, String label) {
        // The label only names the set in a legend, which this stand-in does not draw.
        this.mValues = values == null ? new ArrayList<>() : values;
    }

    public List<E> getValues() {
        return mValues;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public boolean addEntry(E entry) {
        return mValues.add(entry);
    }

    public boolean removeFirst() {
        if (mValues.isEmpty()) {
            return false;
        }
        mValues.remove(0);
        return true;
    }

    public void clear() {
        mValues.clear();
    }

    public int getColor() {
        return colors.get(0);
    }

    /** The colour for a position, repeating the list when it is shorter. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColor(int color) {
        colors = new ArrayList<>(Arrays.asList(color));
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    /** This stand-in draws no value texts, so there is nothing to turn off. */
    public void setDrawValues(boolean enabled) {
    }
}
