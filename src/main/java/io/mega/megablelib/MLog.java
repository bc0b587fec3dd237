/*
 * Wraps Android logging with a level threshold and a bounded in-memory history. Only setDebugLevel
 * changes the level, choosing DEBUG or the default ERROR. As a result, e2 always prints, while d,
 * i, w and warnIfLevelAllows print only in debug mode. e2, d and i also record a timestamped line,
 * but only once setDebugLevel has created the executor, whose thread appends the line to the
 * shared queue and passes it to UtilsFile.h.
 */
package io.mega.megablelib;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Desc: 日志类
 */

public class MLog {
    private static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int WARN = 4;
    private static final int ERROR = 5;
    private static final int NOTHING = 6;

    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //bluetooth log
    private static LinkedList<String> queue = new LinkedList<>();
    private static int level = ERROR;

    private static ExecutorService executorService;

    /**
     * Returns the same list as getQueue.
     */
    public static LinkedList getLogQueue() {
        return queue;
    }

    private static void add(String type, String log) {
        final String line = String.format("%s %s %s", sdf.format(new Date()), type, log);
        if (executorService != null) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    // At 501 lines the oldest 250 are removed, leaving 251 before the new line is
                    // added.
                    if (getLogQueue().size() > 500) {
                        getLogQueue().subList(0, 250).clear();
                    }
                    getLogQueue().add(line);
                    UtilsFile.h(line);
                }
            });
        }

    }

    public static void e2(String tag, String s) {
        if (level > ERROR) {
            return;
        }
        Log.e(tag + "MLog", s);
        add("ERROR", s);
    }

    public static void w(String tag, String s) {
        if (level > INFO) {
            return;
        }
        Log.w(tag + "MLog", s);
    }

    public static void d(String tag, String s) {
        if (level > DEBUG) {
            return;
        }
        Log.d(tag + "MLog", s);
        add("DEBUG", s);
    }

    public static void i(String tag, String s) {
        if (level > DEBUG) {
            return;
        }
        Log.d(tag + "MLog", s);
        add("INFO", s);

    }

    public static boolean isDebugLevel() {
        return level == DEBUG;
    }

    public static void setDebugLevel(boolean debug) {
        level = debug ? DEBUG : ERROR;
        // Each call builds a new executor; lines already submitted still run on the previous one.
        executorService = Executors.newSingleThreadExecutor();
    }

    public static void warnIfLevelAllows(String tag, String s) {
        if (level > WARN) {
            return;
        }
        Log.w(tag + "MLog", s);
    }

    public static LinkedList<String> getQueue() {
        return queue;
    }
}
