/*
 * Prepares a picture file by re-encoding it and compressing it with the Luban library into a cache
 * folder on external storage. compose decodes the source, writes it as a full-quality JPEG to a
 * fixed file in that folder, and then hands that file to Luban. Luban's result or error reaches
 * the caller's listener. deleteCacheFile empties the same folder on a background thread, and
 * getInstance returns a lazily created shared instance.
 */
package com.mitetro.bhealth.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.mitetro.bhealth.app.App;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageUtils {

    private static volatile ImageUtils instance;
    /**
     * Folder under the external storage root, used both for the intermediate JPEG and as Luban's
     * target directory.
     */
    private static final String CACHE_IMG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "BreathHealthLog2" + File.separator + "cacheImg";

    public ImageUtils() {
    }

    public static ImageUtils getInstance() {
        if (instance == null) {
            synchronized (ImageUtils.class) {
                if (instance == null) {
                    instance = new ImageUtils();
                }
            }
        }
        return instance;
    }


    public void compose(String filePath, OnCompressListener listener) {
        Log.i(getClass().getSimpleName(), "start compose...");
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // A missing or undecodable file is reported through onError and nothing is written.
        if (bitmap == null) {
            listener.onError(new IOException("Cannot decode image: " + filePath));
            return;
        }

        OutputStream bos = null;
        File file = null;
        try {
            File cacheImgFile = new File(CACHE_IMG_PATH);
            if (!cacheImgFile.exists()) {
                cacheImgFile.mkdirs();
            }
            // Every call writes to the same img.jpeg, overwriting the previous intermediate file.
            file = new File(cacheImgFile, "img.jpeg");
            if (!file.exists()) {
                file.createNewFile();
            }
            //  压缩质量 如果要缩放图片  一个是设置bitmap的缩放  还有一个是适用于形变的Matrix
            bos = new BufferedOutputStream(new FileOutputStream(file));
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                bos.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Clearing file on an error keeps the finally block from starting Luban, so the
            // listener receives only the onError call.
            file = null;
            listener.onError(e);
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
            listener.onError(e);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Runs after the stream is closed, so Luban reads a complete file; if the JPEG write
            // returned false, the file is still in place and is passed on anyway.
            if (file != null && file.exists()) {
                Luban.with(App.getContext())
                        .load(file)
                        .setTargetDir(CACHE_IMG_PATH)
                        .setCompressListener(listener)
                        .launch();
            }
        }

    }

    /**
     * 删除自压缩文件
     */
    public void deleteCacheFile() {
        new Thread(() -> {
            File cacheImgFile = new File(CACHE_IMG_PATH);
            if (cacheImgFile.exists()) {
                File[] files = cacheImgFile.listFiles();
                // Only direct children are removed; File.delete does not remove a non-empty
                // subfolder.
                for (File f : files) {
                    f.delete();
                }
            }
        }).start();
    }
}
