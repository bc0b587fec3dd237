/*
 * Sends every logging call through one formatter that puts the caller's file, line and method in
 * front of the message. The result goes to Android logcat at the level picked by a one-letter
 * type, and the same text and letter are then passed to LogMonitor. The public methods d, i, v, w
 * and both e overloads only choose the letter. The Throwable overload first turns the exception
 * into its stack-trace text.
 */
package com.mitetro.bhealth.utils;

import com.mitetro.bhealth.storoge.LogMonitor;

public class Log {
    private static final String D = "d";
    private static final String E = "e";
    private static final String I = "i";
    private static final String V = "v";
    private static final String W = "w";

    public static void d(String tag, String msg) {
        log(tag, msg, "d");
    }

    public static void e(String tag, Throwable throwable) {
        log(tag, android.util.Log.getStackTraceString(throwable), "e");
    }

    private static String formatMessage(String msg) {
        // Index 5 depends on a fixed call depth: one public method, then log, then this method.
        // Reaching formatMessage or log by any other path shifts the frame and reports the wrong
        // caller.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
        String fileName = stackTraceElement.getFileName();
        String methodName = stackTraceElement.getMethodName();
        int lineNumber = stackTraceElement.getLineNumber();
        return "[(" + fileName + ":" + lineNumber + ")#" + methodName + "] " + msg;
    }

    public static void i(String tag, String msg) {
        log(tag, msg, "i");
    }

    private static void log(String tag, String msg, String type) {
        String formatMessage = formatMessage(msg);
        // 65535 marks an unmatched type. The switch uses String.hashCode, which for a
        // one-character string equals its char code ('d' is 100, 'w' is 119), and equals confirms
        // the match.
        char level = 65535;
        switch (type.hashCode()) {
            case 100:
                if (type.equals("d")) {
                    level = 0;
                    break;
                }
                break;
            case 101:
                if (type.equals("e")) {
                    level = 4;
                    break;
                }
                break;
            case 105:
                if (type.equals("i")) {
                    level = 2;
                    break;
                }
                break;
            case 118:
                if (type.equals("v")) {
                    level = 3;
                    break;
                }
                break;
            case 119:
                if (type.equals("w")) {
                    level = 1;
                    break;
                }
                break;
        }
        if (level == 0) {
            android.util.Log.d(tag, formatMessage);
        } else if (level == 1) {
            android.util.Log.w(tag, formatMessage);
        } else if (level == 2) {
            android.util.Log.i(tag, formatMessage);
        } else if (level == 3) {
            android.util.Log.v(tag, formatMessage);
        } else if (level != 4) {
            formatMessage = "log type was unrecognized";
            android.util.Log.e(tag, "log type was unrecognized");
        } else {
            android.util.Log.e(tag, formatMessage);
        }
        // Runs for every type, the unmatched case included.
        LogMonitor.get().save(tag, formatMessage, type);
    }

    public static void v(String tag, String msg) {
        log(tag, msg, "v");
    }

    public static void w(String tag, String msg) {
        log(tag, msg, "w");
    }

    public static void e(String tag, String msg) {
        log(tag, msg, "e");
    }
}
