/*
 * Builds a tall image of one section of a scroll view, framed by an inflated header and footer,
 * and writes it as a PNG into the shared Pictures directory. One instance, created by getInstance,
 * keeps the context and the screen width and height, and every bitmap is drawn at that screen
 * width. saveSleepReport renders the chosen child and records its height, inflates and measures
 * the header and footer, and stacks the three on one canvas. It then hands the result to
 * saveBitmapToPng, which writes it on a new thread and reports through OnSaveListener.
 */
package com.mitetro.bhealth.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.os.Environment;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshortUtils {
    public static final String TAG = "ScreenshortUtils";
    public static volatile ScreenshortUtils instance;
    public Context context;
    public FrameLayout headerLayout;
    public FrameLayout bottomLayout;
    public int pHeight;  //手机界面高度
    public int pWidth;   //手机界面宽度
    /**
     * Header and footer heights come from initHeaderAndBottom and contentHeight from
     * scrollViewSubViewBitmap; saveSleepReport reads all three to size the image and place the
     * parts.
     */
    public int headerHeight;
    public int footerHeight;
    public int contentHeight;

    public ScreenshortUtils() {

    }

    /**
     * The context given on the first call is kept for all later calls, and later arguments are
     * ignored.
     */
    public static ScreenshortUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenshortUtils.class) {
                if (instance == null) {
                    instance = new ScreenshortUtils();
                    instance.init(context);
                }
            }
        }
        return instance;
    }

    public void saveSleepReport(Context context, NestedScrollView scrollView, int childViewId, String date,OnSaveListener listener) {
        // 先截取内容部分的bitmap
        Bitmap scBitmap = scrollViewSubViewBitmap(scrollView, childViewId);
        initHeaderAndBottom(date, childViewId);
        // 获取头部和尾部的bitmap
        Bitmap headerBitmap = getViewBitmap(headerLayout);
        Bitmap bottomBitmap = getViewBitmap(bottomLayout);
        // 将头部、body、尾部拼接在一起
        Bitmap resultBitmap = Bitmap.createBitmap(pWidth, headerHeight + contentHeight + footerHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // 绘制每个图片到最终的bitmap中
        canvas.drawBitmap(headerBitmap, 0, 0, paint);
        // No content bitmap is made when childViewId is -1, so nothing is drawn in that band of
        // the canvas.
        if (scBitmap != null) canvas.drawBitmap(scBitmap, 0, headerHeight, paint);
        canvas.drawBitmap(bottomBitmap, 0, headerHeight + contentHeight, paint);
        // 保存图片
        saveBitmapToPng(context, resultBitmap, listener);

    }

    public void saveBitmapToPng(Context context, Bitmap bitmap, OnSaveListener listener) {
        // onStartSave runs on the caller's thread, while onSuccess and onFailed run on the worker
        // thread, so listeners that touch views must switch back to the main thread themselves.
        if (listener != null) listener.onStartSave();
        new Thread(() -> {
            File imgDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!imgDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                imgDir.mkdirs();
            }
            // Names the file by the current time in milliseconds, so each save gets a new file
            // unless two start in the same millisecond.
            File imgFile = new File(imgDir, System.currentTimeMillis() + ".png");
            if (imgFile.exists()) {
                imgFile.delete();
                android.util.Log.i(TAG, "delete file");
            }
            try {
                try (FileOutputStream fos = new FileOutputStream(imgFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                }
                // Asks the media scanner to index the new file so gallery apps can list it; the
                // callback only logs.
                MediaScannerConnection.scanFile(context,
                        new String[]{imgFile.getAbsolutePath()}, new String[]{"image/png"},
                        (path, uri) -> android.util.Log.i(TAG, "onScanCompleted : " + path));
                if (listener != null) listener.onSuccess(imgFile.getAbsolutePath());
                android.util.Log.i(TAG, "save success");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (listener != null) listener.onFailed(e);
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null) listener.onFailed(e);
            }
        }).start();

    }


    public void initHeaderAndBottom(String date, int childViewId) {
        if (context == null) return;
        LayoutInflater inflater = LayoutInflater.from(context);
        headerLayout = (FrameLayout) inflater.inflate(R.layout.view_screen_header, null);
        bottomLayout = (FrameLayout) inflater.inflate(R.layout.view_screen_bottom, null);
        // The sport and daily section gets its own header picture; every other section uses the
        // default one.
        if (childViewId == com.mitetro.ring.R.id.ll_sport_and_daily){
            ((ImageView)(headerLayout.findViewById(R.id.iv))).setImageResource(R.drawable.ic_screen_shot_header_sport);
        }else {
            ((ImageView)(headerLayout.findViewById(R.id.iv))).setImageResource(R.drawable.ic_screen_shot_header);
        }
        //设置日期文字
        ((TextView)headerLayout.findViewById(com.mitetro.ring.R.id.tv_date)).setText(date);
        headerHeight = layoutView(headerLayout).getMeasuredHeight();
        footerHeight = layoutView(bottomLayout).getMeasuredHeight();
    }

    public Bitmap scrollViewSubViewBitmap(NestedScrollView scrollView, int childViewId) {
        LinearLayout ll = null;
        if (childViewId == -1){
            return null;
        }
        //目标子view的高度
        contentHeight = 0;
        // Expects the scroll view's only child to be a LinearLayout whose direct children include
        // the target; matching children must also be LinearLayouts, and the last match wins.
        LinearLayout parent = (LinearLayout) scrollView.getChildAt(0);
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == childViewId) {
                ll = (LinearLayout) (parent.getChildAt(i));
                contentHeight = ll.getHeight();
            }
        }
        // The white fill gives a plain background when no child matches and under any transparent
        // parts of the child, since RGB_565 has no alpha.
        Bitmap ret = Bitmap.createBitmap(pWidth, contentHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(ret);
        canvas.drawColor(Color.WHITE);
        if (ll != null){
            ll.draw(canvas);
        }
        return ret;
    }

    /**
     * 获取layout的bitmap
     */
    public Bitmap getViewBitmap(FrameLayout layout) {
        // The view is measured and laid out before drawing because an inflated view that is never
        // attached has no size.
        View view = layoutView(layout);
        int viewH = view.getMeasuredHeight();
        Bitmap ret = Bitmap.createBitmap(pWidth, viewH, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(ret);
        view.draw(canvas);
        return ret;
    }

    private View layoutView(View v) {
        // 整个View的大小 参数是左上角 和右下角的坐标
        v.layout(0, 0, pWidth, pHeight);
        /** 当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
         * 按示例调用layout函数后，View的大小将会变成你想要设置成的大小。
         */
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(pWidth, View.MeasureSpec.EXACTLY);
        // 高度几乎不受限制，以便测量出完整内容高度
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);

        v.layout(0, 0, v.getMeasuredWidth(),
                v.getMeasuredHeight());
        return v;
    }

    /**
     * Must run before any drawing, since every bitmap width comes from pWidth; getInstance calls
     * it once.
     */
    public void init(Context context) {
        this.context = context;
        pWidth = getPhoneWid(context);
        pHeight = getPhoneHei(context);
    }


    //*****************************************获取手机屏幕高宽*******************************************
    public int getPhoneHei(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public int getPhoneWid(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }


    /**
     * Callbacks for one save: onStartSave before the worker thread starts, then onSuccess with the
     * absolute PNG path or onFailed with the I/O exception.
     */
    public interface OnSaveListener {
        void onStartSave();
        void onSuccess(String path);
        void onFailed(Throwable e);
    }

}
