/*
 * Appends timestamped log lines to a text file in a logs folder under the app's external files
 * directory. saveLog formats the line, getPath builds the file path and creates the folder, and
 * the synchronized write appends the line. The file name is fixed by the first getLogName call and
 * reused after that.
 */
package com.mitetro.bhealth.storoge;

import android.text.TextUtils;

import com.mitetro.bhealth.app.App;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogStorage {

    private static String DEFAULT_LOG_STORAGE;
    private static LogStorage mLogStorage;
    private String mName;

    private LogStorage(){
        // The static path is set only when the singleton is first built, so it stays null until
        // get has been called once.
        DEFAULT_LOG_STORAGE = App.getContext().getExternalFilesDir("").getAbsolutePath() + File.separator +"logs";
    }

    public static synchronized LogStorage get(){
        if (mLogStorage == null) {
            mLogStorage = new LogStorage();
        }
        return mLogStorage;
    }

    /**
     * Caches the first timestamp, a 14-digit yyyyMMddHHmmss string, so every later line in the
     * process goes to that same file.
     */
    private String getLogName(){
        if (!TextUtils.isEmpty(mName)) {
            return mName;
        } else {
            mName = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date(System.currentTimeMillis()));
            return mName;
        }
    }

    private String getPath(String path, String fileName){
        // An empty path or name yields null, which write treats as nothing to do.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)){
            return null;
        }

        File ff = new File(path);

        if(!ff.exists()){
            ff.mkdirs();
        }

        return new File(path + File.separator + fileName +".txt").toString();
    }

    private String getTime(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String time = format.format(new Date(System.currentTimeMillis()));
        return "[" +time + "] ";
    }

    private synchronized void write(String path, String tag){
        if (TextUtils.isEmpty(path)) return;
        FileWriter writer = null;
        try {
            // The true flag opens the file in append mode; on an IOException the stack trace is
            // printed and that line is lost.
            writer = new FileWriter(path, true);
            writer.write(tag);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getLogPath(){
        return DEFAULT_LOG_STORAGE;
    }

    public void saveLog(String tag, String msg, String prefix){
        StringBuffer buffer = new StringBuffer();
        // Produces lines shaped like "[yyyy-MM-dd HH:mm:ss.SSS] prefix--tag--msg".
        buffer.append(getTime()).append(prefix).append("--")
                .append(tag). append("--").append(msg).append("\n");
        write(getPath(getLogPath(), getLogName()), buffer.toString());
    }



}
