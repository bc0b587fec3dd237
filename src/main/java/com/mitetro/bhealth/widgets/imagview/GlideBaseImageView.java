/*
 * Loads images from URL strings, byte arrays or files into this view through Glide, always
 * decoding them as a Bitmap. Each public loader builds a request with a placeholder, an error
 * image and no animation, then hands it to an inner ImageTarget. When Glide finishes decoding,
 * that target sets the bitmap on the enclosing view. Optional width and height arguments decide
 * whether the target asks Glide for a fixed size.
 */
package com.mitetro.bhealth.widgets.imagview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mitetro.ring.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Implements the IBaseImageView loading calls on top of AppCompatImageView, so it can be used
 * anywhere a plain image view is expected.
 */
public class GlideBaseImageView extends AppCompatImageView implements IBaseImageView {

    private static final String TAG = "GlideBaseImageView";

    public GlideBaseImageView(Context context) {
        super(context);
    }

    /**
     * Unlike the other loaders, the caller supplies the drawable used for both the placeholder and
     * the error image, and no target size is requested.
     */
    public void displayHeaderImage(Context context, String url, int resource) {
        Glide.with(context).load(url).asBitmap().placeholder(resource).error(resource).dontAnimate().into(new ImageTarget(url));
    }

    @Override
    public void displayImage(Context context, String url) {
        // An empty or null URL returns at once, leaving the current image as it is; the sized
        // overload below does no such check.
        if (TextUtils.isEmpty(url)) return;
        displayImage(context, url, 0, 0);
    }

    public GlideBaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideBaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void displayImage(Context context, String url, int width, int height) {
        GenericRequestBuilder glideBuilder = Glide.with(context).load(url).asBitmap()
                .placeholder(R.drawable.default_image).error(R.drawable.default_image).dontAnimate();
        // The unsized target is chosen only when both sizes are non-positive, e.g. width 300 with
        // height 0 still takes the sized branch.
        if (width <= 0 && height <= 0) {
            glideBuilder.into(new ImageTarget(url));
        } else {
            glideBuilder.into(new ImageTarget(width, height, url));
        }
    }

    @Override
    public void displayImage(Context context, byte[] bytes) {
        displayImage(context, bytes, 0, 0);
    }

    @Override
    public void displayImage(Context context, byte[] bytes, int width, int height) {
        GenericRequestBuilder glideBuilder = Glide.with(context).load(bytes).asBitmap()
                .placeholder(R.drawable.default_image).error(R.drawable.default_image).dontAnimate();
        // Same size rule as the URL loader, but no URL is passed, so the target's URL stays null.
        if (width <= 0 && height <= 0) {
            glideBuilder.into(new ImageTarget());
        } else {
            glideBuilder.into(new ImageTarget(width, height));
        }
    }

    public void displayImage(Context context, File file) {
        GenericRequestBuilder glideBuilder = Glide.with(context).load(file).asBitmap()
                .placeholder(R.drawable.default_image).error(R.drawable.default_image).dontAnimate();
        glideBuilder.into(new ImageTarget());
    }

    /**
     * A non-static inner class, so it can call setImageBitmap on the enclosing view; url only
     * affects the compression format chosen below.
     */
    public class ImageTarget extends SimpleTarget<Bitmap> {
        private String url;

        public ImageTarget() {
        }

        public ImageTarget(String url) {
            this.url = url;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            BitmapFactory.Options options;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (!TextUtils.isEmpty(this.url)) {
                // Any URL containing "jpg" anywhere picks JPEG at quality 100; every other case,
                // including a null URL, picks PNG.
                if (this.url.contains("jpg")) {
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                } else {
                    resource.compress(Bitmap.CompressFormat.PNG, 100, bos);
                }
            } else {
                resource.compress(Bitmap.CompressFormat.PNG, 100, bos);
            }
            byte[] bitmapByte = bos.toByteArray();

            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bitmap is set on the view exactly as Glide delivered it.
            setImageBitmap(resource);
        }

        public ImageTarget(int width, int height) {
            super(width, height);
        }

        public ImageTarget(int width, int height, String url) {
            super(width, height);
            this.url = url;
        }
    }

}
