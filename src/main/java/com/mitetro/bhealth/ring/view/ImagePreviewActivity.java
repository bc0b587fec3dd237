/*
 * Shows one image full-screen in a zoomable view. start() packs the image location into the "path"
 * extra, and initViews reads it back and, when it is present, has Glide load it into the view
 * scaled to fit the screen.
 */
package com.mitetro.bhealth.ring.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.mitetro.bhealth.base.BaseActivity;
import com.mitetro.ring.databinding.ActivityImagePreviewBinding;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * @Description: 图片预览
 */
public class ImagePreviewActivity
    extends BaseActivity<ActivityImagePreviewBinding>
{

    /**
     * Gets view binding.
     *
     * @return the view binding
     */
    @Override
    public ActivityImagePreviewBinding getViewBinding() {

        return ActivityImagePreviewBinding.inflate(getLayoutInflater());
    }

    /**
     * Starts empty; initViews overwrites it with the extra, which is null when the launching
     * intent carried no "path".
     */
    public String                         path = "";

    /**
     * 启动Activity
     *
     * @param context 上下文
     * @param path    图片地址
     */
    public static void start(Context context,
                             String path) {
        Intent intent = new Intent(context,
                                   ImagePreviewActivity.class);
        intent.putExtra("path",
                        path);
        context.startActivity(intent);
    }

    /**
     * Init views.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        path = getIntent().getStringExtra("path");
        // TextUtils.isEmpty treats both null and "" as empty, so a missing path leaves the view
        // blank and no load is started.
        if (!TextUtils.isEmpty(path)) {
            viewBinding.iv.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            Glide.with(this)
                 .load(path)
                 .into(viewBinding.iv);
        }
        // Taps get a handler that does nothing.
        viewBinding.iv.setSingleTapListener(() -> {
        });
    }
}
