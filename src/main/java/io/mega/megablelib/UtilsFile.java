/*
 * Builds paths under one root directory and writes files there: daily log files, data dumps and
 * raw-data files. init picks the root: the app's external files directory, or its internal one
 * when external storage is unavailable. Until init runs, path returns null, every path getter
 * returns null and writeBytes skips each write without error, so init must come first. Data and
 * raw-data names carry a stamp to the second.
 */
package io.mega.megablelib;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Desc: SDK 文件：日志在 megaBle/log，原始数据在 megaBle/rawData，都在应用的外部文件目录下
 */

public class UtilsFile {

    private static File root;

    public static void init(Context context) {
        File dir = context.getExternalFilesDir("");
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // internal fallback.
        root = dir != null ? dir : context.getFilesDir();
    }

    /**
     * Appends one log line to today's log file.
     */
    public static void h(String line) {
        String name = new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt";
        // Appending gathers all lines of one day into one file; getBytes uses the platform default
        // charset.
        writeBytes((line + "\n").getBytes(), path("megaBle/log", name), true);
    }

    public static void writeBytes(byte[] bytes, String path, boolean append) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Creates missing folders first; the mkdirs result is not checked, so a failure shows up
        // as an IOException when the stream opens.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getMonitorDataPath() {
        return path("megaBle/data", "monitor_" + stamp() + ".bin");
    }

    public static String getDailyDataPath() {
        return path("megaBle/data", "daily_" + stamp() + ".bin");
    }

    public static String getHrvDataPath() {
        return path("megaBle/data", "hrv_" + stamp() + ".bin");
    }

    public static String generateFilename() {
        return "raw_" + stamp() + ".dat";
    }

    public static void writeToFile(byte[] data, String filename, boolean append) {
        writeBytes(data, path("megaBle/rawData", filename), append);
    }

    private static String stamp() {
        // Second resolution: two files of one kind made within the same second get the same name.
        return new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date());
    }

    /**
     * Null before init.
     */
    private static String path(String dir, String name) {
        if (root == null) {
            return null;
        }
        return root.getAbsolutePath() + File.separator + dir + File.separator + name;
    }
}
