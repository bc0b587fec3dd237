/*
 * Lazily created singleton that starts the server log upload and forwards log lines to LogStorage
 * only while Constants.SAVE_LOG_ENABLE is set.
 */
package com.mitetro.bhealth.storoge;

import com.mitetro.bhealth.bean.constants.Constants;
import com.mitetro.bhealth.common.LogToServer;

public class LogMonitor {

    private static LogMonitor mLogMonitor;

    public static LogMonitor get(){
        if (mLogMonitor == null) {
            mLogMonitor = new LogMonitor();
        }
        return mLogMonitor;
    }

    public void logToServer(){
        LogToServer.get().init();
    }

    public void save(String tag, String msg, String prefix){
        if(!Constants.SAVE_LOG_ENABLE)
            return;

        LogStorage.get().saveLog(tag, msg, prefix);
    }

}
