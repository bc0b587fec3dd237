/*
 * Builds a report image from one screen section and saves it as a PNG. saveReport draws a single
 * section of a NestedScrollView, then inflates a header carrying a date and a footer and renders
 * both. It stacks header, section and footer into one bitmap as wide as the screen and passes it
 * to saveBitmapToPng, which writes on a new thread and reports through OnSaveListener. Context and
 * screen size come from the first getInstance call. The section, header and footer heights are
 * kept in fields between steps, so scrollViewSubViewBitmap and initHeaderAndBottom must run before
 * the combined bitmap is sized.
 */
package com.mitetro.bhealth.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.mitetro.ring.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ScreenShotsUtils {
    private static final String TAG = "ScreenShotsUtils";
    private static volatile ScreenShotsUtils instance;
    /**
     * Set once by init from the first caller's context. Context arguments to later getInstance
     * calls are ignored.
     */
    private Context context;
    /**
     * Screen size in pixels, read once at init. pWidth sets the width of every bitmap built here.
     */
    private int pWidth, pHeight;
    private FrameLayout headerLayout;
    private FrameLayout bottomLayout;
    /**
     * Written by initHeaderAndBottom (header and footer) and by scrollViewSubViewBitmap (content),
     * then read by saveReport to size the final bitmap and place its parts.
     */
    private int headerHeight, contentHeight, footerHeight;

    public static ScreenShotsUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenShotsUtils.class) {
                if (instance == null) {
                    instance = new ScreenShotsUtils();
                    instance.init(context);
                }
            }
        }
        return instance;
    }


    /**
     * The first layout gives a detached view a screen-sized frame. Measuring with an exact screen
     * width and a very large AT_MOST height lets the view grow to its full content height. The
     * second layout applies that size so draw paints all of it.
     */
    private View layoutView(View view) {
        view.layout(0, 0, pWidth, pHeight);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(pWidth, View.MeasureSpec.EXACTLY);
        int measureHeight = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        view.measure(measuredWidth, measureHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    public int getPhoneHei(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public int getPhoneWid(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * The layout's measured height, not the screen height, sets the bitmap height.
     */
    public Bitmap getViewBitmap(FrameLayout layout) {
        View v = layoutView(layout);
        int height = v.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(pWidth, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        layout.draw(c);
        return bitmap;
    }

    public void init(Context context) {
        this.context = context;
        pWidth = getPhoneWid(context);
        pHeight = getPhoneHei(context);
    }

    /**
     * Does nothing unless init has supplied a context. The header image depends on whether the
     * section id equals R.id.ll_sport_and_daily. Views inflated with a null parent are detached,
     * so layoutView has to size them before they can be drawn.
     */
    public void initHeaderAndBottom(String viewDate, int type) {
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        headerLayout = (FrameLayout) inflater.inflate(R.layout.view_screen_header, null);
        bottomLayout = (FrameLayout) inflater.inflate(R.layout.view_screen_bottom, null);
        if (type == R.id.ll_sport_and_daily) {
            ((ImageView) headerLayout.findViewById(R.id.iv)).setImageResource(R.drawable.ic_screen_shot_header_sport);
        } else {
            ((ImageView) headerLayout.findViewById(R.id.iv)).setImageResource(R.drawable.ic_screen_shot_header);
        }
        ((TextView) headerLayout.findViewById(R.id.tv_date)).setText(viewDate);

        headerHeight = layoutView(headerLayout).getMeasuredHeight();
        footerHeight = layoutView(bottomLayout).getMeasuredHeight();
    }


    /**
     * onStartSave runs on the calling thread. onSuccess and onFailed run on the worker thread
     * started by saveBitmapToPng, so any UI work in them has to be moved to the main thread.
     */
    public interface OnSaveListener {
        void onStartSave();

        void onSuccess(String filePath);

        void onFailed(Throwable throwable);
    }


    public void saveBitmapToPng(final boolean isPublic, final Context context, final Bitmap bitmap, final
    OnSaveListener listener) {
        if (null != listener) {
            listener.onStartSave();
        }
        new Thread(() -> {
            String name = System.currentTimeMillis() + ".png";
            // On Android 10 and later, a public save goes through MediaStore into DCIM. Older
            // versions and private saves write a File directly.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isPublic) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
                values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try {
                    if (uri != null) {
                        try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
                            os.flush();
                        }
                        if (null != listener) {
                            // Receives the content URI's path, not a file-system path.
                            listener.onSuccess(uri.getPath());
                        }
                    } else {
                        System.out.println("save uri is empty.");
                        if (null != listener) {
                            listener.onFailed(new NullPointerException("save uri is empty"));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (null != listener) {
                        listener.onFailed(e);
                    }
                }
            } else {
                File root;
                // On older versions, public saves go to the shared Pictures folder. Private saves
                // go to the app's own external DCIM folder.
                if (isPublic) {
                    root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                } else {
                    root = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
                }
                if (!root.exists()) {
                    root.mkdirs();
                }
                // 创建文件并写入数据
                File file = new File(root, System.currentTimeMillis() + ".png");
                if (file.exists()) {
                    file.delete();
                    android.util.Log.i(TAG, "delete file");
                }
                try {
                    try (FileOutputStream stream = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                        stream.flush();
                    }
                    //插入到gallery
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                            new String[]{"image/png"}, (path, uri) -> android.util.Log.i(TAG, "onScanCompleted : " + path));
                    // onSuccess fires right after the scan is requested, without waiting for the
                    // scan callback, which only logs.
                    if (null != listener) {
                        listener.onSuccess(file.getAbsolutePath());
                    }
                    android.util.Log.i(TAG, "save success");
                } catch (IOException e) {
                    e.printStackTrace();
                    if (null != listener) {
                        listener.onFailed(e);
                    }
                }
            }
        }).start();

    }

    /**
     * The section is drawn first so that contentHeight is set. The header and footer are built and
     * measured next, and only then is the final bitmap sized as header plus content plus footer.
     */
    public void saveReport(boolean isPublic, Context context, NestedScrollView view, int subViewId, String viewDate,
                           OnSaveListener listener) {
        Bitmap scrollViewBitmap = scrollViewSubViewBitmap(view, subViewId);
        initHeaderAndBottom(viewDate, subViewId);
        Bitmap headerBitmap = getViewBitmap(headerLayout);
        Bitmap bottomBitmap = getViewBitmap(bottomLayout);
        //最终  头部 + 中间 +  尾部
        final Bitmap finalBit = Bitmap.createBitmap(pWidth, headerHeight + contentHeight + footerHeight,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(finalBit);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // Parts are stacked top to bottom. With a 300 px header and a 1500 px section, the section
        // starts at y 300 and the footer at y 1800.
        canvas.drawBitmap(headerBitmap, 0, 0, paint);
        canvas.drawBitmap(scrollViewBitmap, 0, headerHeight, paint);
        canvas.drawBitmap(bottomBitmap, 0, headerHeight + contentHeight, paint);

        //保存
        saveBitmapToPng(isPublic, context, finalBit, listener);
    }

    /**
     * Searches the direct children of the scroll view's first child, a LinearLayout, for the id
     * equal to reportType. The last match wins, and its current on-screen height is used, so the
     * view must already be laid out. A reportType of -1 returns null before any search.
     */
    public Bitmap scrollViewSubViewBitmap(NestedScrollView scrollView, int reportType) {
        if (reportType == -1) {
            return null;
        }


        Bitmap scrollBitmap;


        contentHeight = 0;
        LinearLayout scrollViewChild = ((LinearLayout) scrollView.getChildAt(0));
        LinearLayout subView = null;


        int childCount = scrollViewChild.getChildCount();

        for (int sectionPosition = 0; sectionPosition < childCount; sectionPosition++) {
            int id = scrollViewChild.getChildAt(sectionPosition).getId();
            if (id == reportType) {
                subView = (LinearLayout) scrollViewChild.getChildAt(sectionPosition);
                // 截去空白的部分
                contentHeight = subView.getHeight();
            }
        }


        // No matching child, or a match with zero height, stops here with an exception instead of
        // producing a zero-height bitmap.
        if (contentHeight == 0) {
            throw new NullPointerException("height is 0");
        }


        scrollBitmap = Bitmap.createBitmap(pWidth, contentHeight, Bitmap.Config.RGB_565);

        final Canvas canvas = new Canvas(scrollBitmap);
        // RGB_565 has no alpha channel, so the bitmap is filled white first to keep areas the
        // section does not paint white.
        canvas.drawColor(Color.WHITE);

        if (subView != null) {
            subView.draw(canvas);
        }
        return scrollBitmap;
    }
}
