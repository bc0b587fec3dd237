package com.mitetro.bhealth.widgets.imagview;

import android.content.Context;

/**
 * An image view that loads its picture from a URL or from bytes.
 */
public interface IBaseImageView {
    void displayImage(Context context, String url);

    void displayImage(Context context, String url, int width, int height);

    void displayImage(Context context, byte[] bytes);

    void displayImage(Context context, byte[] bytes, int width, int height);
}
