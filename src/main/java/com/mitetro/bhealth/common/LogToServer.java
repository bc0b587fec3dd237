/*
 * Gathers text log files from two log folders, zips them under a timestamped name and uploads the
 * zip to an FTP server under a per-user path, optionally followed by the raw files in
 * megaBle/rawData. beginUploadTask and startUploadLogs scan the folders on mHandler's thread and
 * delete any entry that is not a text log. They then hand the list to startUploadTask, which zips
 * and uploads on a new thread; startUploadRawdata uploads raw files alone. Each worker thread ends
 * by sending a status code and the affected names to mUploadHandler, which deletes those local
 * files only for the three success codes.
 */
package com.mitetro.bhealth.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.bean.MsgType;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.storoge.LogStorage;
import com.mitetro.bhealth.utils.Log;
import com.mitetro.bhealth.utils.ZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogToServer {

    private static final String FOLDER_NAME_LOG = "BreathHealthLog2/logs";
    private static final String FOLDER_NAME_RAWDATA = "rawdatas";
    private static final String TAG = "LogToServer";
    /**
     * FTP host, user and password are read from App settings once, when the class is loaded, and
     * reused by every connection.
     */
    private static final String HOSTNAME = App.setting("ftp.host");
    private static final String USERNAME = App.setting("ftp.user");
    private static final String PASSWORD = App.setting("ftp.password");
    /**
     * Root of the app's external files directory; megaBle/log and megaBle/rawData are resolved
     * beneath it, and init re-reads it.
     */
    private String parentPath = App.getContext().getExternalFilesDir("").getAbsolutePath();
    private static LogToServer mLogToServer;
    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that first creates
     * the singleton, and the folder scans run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Receives each worker's result on the looper of the thread that created the instance; msg.obj
     * is the list of paths and names that worker touched.
     */
    private final Handler mUploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgType.Upload_New_File_Success:
                case MsgType.Remote_Bigger_Local:
                case MsgType.Upload_From_Break_Success:
                    Log.i("SaveLogToServer", "SaveLogToServer success");
                    ArrayList<String> arrayList = (ArrayList<String>) msg.obj;
                    for (String filePath : arrayList) {
                        // Raw files travel as bare names while logs and the zip already carry full
                        // paths, so any name containing ".dat" is rebuilt, e.g. "a.dat" becomes
                        // parentPath/megaBle/rawData/a.dat.
                        if (filePath.lastIndexOf(".dat") != -1) {
                            filePath = parentPath + File.separator + "megaBle/rawData/" + filePath;
                        }
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    break;
                // Failure codes are only logged and delete nothing, so the same files are offered
                // again on the next upload.
                case MsgType.Upload_error_connect_failed:
                    Log.e("SaveLogToServer", "SaveLogToServer failed cant connect!");
                    break;
                case MsgType.Upload_error_zipFailed:
                    Log.e("SaveLogToServer", "SaveLogToServer failed zipFailed!");
                    break;
                default:
                    Log.e("SaveLogToServer", "SaveLogToServer failed unknown!");
                    break;
            }
        }
    };


    /**
     * Lazily creates the single instance, checking again under the class lock so two racing first
     * callers still build only one.
     */
    public static LogToServer get() {
        if (mLogToServer == null) {
            synchronized (LogToServer.class) {
                if (mLogToServer == null) {
                    mLogToServer = new LogToServer();
                }
            }
        }
        return mLogToServer;
    }

    /**
     * 开始汇总log日志
     */
    public void beginUploadTask() {
        // Nothing is gathered without a user id, because the remote folder is named after it.
        String id = UserLab.get().getUserId();
        if (TextUtils.isEmpty(id)) return;
        // The scan runs as a task on mHandler rather than inline; the slow zip and FTP work later
        // moves to its own thread.
        mHandler.post(() -> {
            String sdPath = LogStorage.get().getLogPath();
            if (TextUtils.isEmpty(sdPath)) {
                Log.d(TAG, "logPath is null");
                return;
            }

            File logPath = new File(sdPath);
            File scanPath = new File(parentPath + File.separator + "megaBle/log");
            // A missing log folder is created so that list() below yields an array; if creation
            // fails the whole pass stops.
            if (!logPath.exists()) {
                if (!logPath.mkdirs()) {
                    Log.d(TAG, "create logsFile failure");
                    return;
                }
            }

            if (!scanPath.exists()) {
                if (!scanPath.mkdirs()) {
                    Log.d(TAG, "create bleFile failure");
                    return;
                }
            }

            String[] logsFile = logPath.list();
            String[] bleFiles = scanPath.list();
            List<String> files = new ArrayList<>();
            //log和ble文件均为空
            if (logsFile == null && bleFiles == null) return;
            // Names containing ".txt" are kept as full paths; every other entry is deleted, which
            // also removes an earlier zip left behind after a failed upload.
            for (String file : logsFile) {
                String tep = sdPath + File.separator + file;
                if (file.lastIndexOf(".txt") != -1) {
                    files.add(tep);
                } else {
                    File del = new File(tep);
                    if (!del.exists()) continue;
                    if (!del.delete())
                        Log.d(TAG, "delete failure");
                }
            }

            String tep;
            for (String file : bleFiles) {
                tep = parentPath + File.separator + "megaBle/log" + File.separator + file;
                if (file.lastIndexOf(".txt") != -1) {
                    files.add(tep);
                } else {
                    File del = new File(tep);
                    if (!del.exists()) continue;
                    if (!del.delete())
                        Log.d(TAG, "delete ring log failure");
                }
            }

            // Archive name is "LogZip", a 14-digit yyyyMMddHHmmss stamp in the default locale,
            // then ".zip"; it is written inside sdPath itself.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String date = format.format(new Date(System.currentTimeMillis()));
            StringBuffer stf = new StringBuffer("LogZip").append(date).append(".zip");
            // list() gives null when the rawData folder does not exist; startUploadTask then skips
            // the raw stage.
            String[] rawFiles = new File(parentPath + File.separator + "megaBle/rawData").list();
            startUploadTask(sdPath, stf.toString(), files, rawFiles);
        });

    }

    /**
     * Starts a full log and raw-data upload only when some network is active and a user id is set;
     * parentPath is refreshed first.
     */
    public void init() {

        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Re-read here so later paths follow the current external files directory.
        parentPath = App.getContext().getExternalFilesDir("").getAbsolutePath();
        if (activeNetworkInfo != null) {
            Log.d(TAG, "beginUploadTask");
            if (TextUtils.isEmpty(UserLab.get().getUserId())) {
                Log.d(TAG, "userId is nul");
            } else {
                beginUploadTask();
            }
        }
    }

    /**
     * Same scan and cleanup as beginUploadTask, but raw data is not collected, so only the log zip
     * is uploaded.
     */
    public void startUploadLogs() {
        String id = UserLab.get().getUserId();
        if (TextUtils.isEmpty(id)) return;
        mHandler.post(() -> {
            String sdPath = LogStorage.get().getLogPath();
            if (TextUtils.isEmpty(sdPath)) {
                Log.d(TAG, "logPath is null");
                return;
            }

            File logPath = new File(sdPath);
            File scanPath = new File(parentPath + File.separator + "megaBle/log");
            if (!logPath.exists()) {
                if (!logPath.mkdirs()) {
                    Log.d(TAG, "create logsFile failure");
                    return;
                }
            }

            if (!scanPath.exists()) {
                if (!scanPath.mkdirs()) {
                    Log.d(TAG, "create bleFile failure");
                    return;
                }
            }

            String[] logsFile = logPath.list();
            String[] bleFiles = scanPath.list();
            List<String> files = new ArrayList<>();
            //log和ble文件均为空
            if (logsFile == null && bleFiles == null) return;
            for (String file : logsFile) {
                String tep = sdPath + File.separator + file;
                if (file.lastIndexOf(".txt") != -1) {
                    files.add(tep);
                } else {
                    File del = new File(tep);
                    if (!del.exists()) continue;
                    if (!del.delete())
                        Log.d(TAG, "delete failure");
                }
            }

            String tep;
            for (String file : bleFiles) {
                tep = parentPath + File.separator + "megaBle/log" + File.separator + file;
                if (file.lastIndexOf(".txt") != -1) {
                    files.add(tep);
                } else {
                    File del = new File(tep);
                    if (!del.exists()) continue;
                    if (!del.delete())
                        Log.d(TAG, "delete ring log failure");
                }
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String date = format.format(new Date(System.currentTimeMillis()));
            StringBuffer stf = new StringBuffer("LogZip").append(date).append(".zip");

            // Passing null for rawData makes startUploadTask skip the raw stage entirely.
            startUploadTask(sdPath, stf.toString(), files, null);
        });
    }

    /**
     * Uploads every raw file over one FTP connection on a new thread, stopping at the first upload
     * whose code is not a success.
     */
    public void startUploadRawdata() {
        new Thread(() -> {
            File rawDataPath = new File(parentPath + File.separator + "megaBle/rawData");
            // An absent or empty folder ends the thread here with no message sent, so the handler
            // sees nothing.
            if (!rawDataPath.exists() || rawDataPath.listFiles().length == 0) {
                Log.i(TAG, "startUploadRawdata: no rawdata to uplaod");
            } else {
                String[] raws = rawDataPath.list();
                FtpClient ftpClient = new FtpClient();
                int statusCode = MsgType.Upload_error_unknow;
                try {
                    if (ftpClient.connect(HOSTNAME, USERNAME, PASSWORD)) {
                        for (String file : raws) {
                            // The working directory is reset before every file, so the relative
                            // remote path rawdatas/<userId>/<name> always resolves from the same
                            // base.
                            ftpClient.ftpClient.changeWorkingDirectory("/mnt/rawdatalogs_new/BreathHealthLog2/");
                            String userId = UserLab.get().getUserId();
                            String remote = FOLDER_NAME_RAWDATA + "/" + userId + "/" + file;
                            statusCode = ftpClient.upload(parentPath + File.separator + "megaBle/rawData" + File.separator + file, remote);
                            if (!isUploadSuccess(statusCode)) break;
                        }
                    } else {
                        // could not connect
                        statusCode = MsgType.Upload_error_connect_failed;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    statusCode = MsgType.Upload_error_unknow;
                } finally {
                    // Runs even after an exception, so a message is always sent; it carries bare
                    // names, which the handler expands back into rawData paths.
                    ArrayList<String> fileArrPath = new ArrayList<>();
                    if (raws != null && raws.length > 0) {
                        Collections.addAll(fileArrPath, raws);
                    }
                    Message msg = mUploadHandler.obtainMessage();
                    msg.what = statusCode;
                    msg.obj = fileArrPath;
                    msg.sendToTarget();
                }
            }
        }).start();
    }

    /**
     * result starts as Upload_error_unknow after a good zip, meaning "not uploaded yet"; only
     * Upload_error_zipFailed blocks the log upload, and either value counts as failure until an
     * upload replaces it.
     */
    private void startUploadTask(String sdPath, String name, List<String> files, String[] rawData) {
        new Thread(() -> {
            int result;
            String zipPath = sdPath + File.separator + name;
            String[] fileArr = null;
            if (files.size() > 0) {
                fileArr = files.toArray(new String[files.size()]);

                try {
                    ZipUtils.zipFiles(fileArr, zipPath);
                    result = MsgType.Upload_error_unknow;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = MsgType.Upload_error_zipFailed;
                }
            } else {
                result = MsgType.Upload_error_unknow;
            }

            FtpClient ftpClient = new FtpClient();
            try {
                if (ftpClient.connect(HOSTNAME, USERNAME, PASSWORD)) {
                    // The zip is sent only when there were logs and zipping did not throw.
                    if (fileArr != null && fileArr.length > 0 && result != MsgType.Upload_error_zipFailed) {
                        String remote = FOLDER_NAME_LOG + "/" + UserLab.get().getUserId() + "/" + name;
                        result = ftpClient.upload(zipPath, remote);
                    }
                    // Raw files go when no logs were zipped or the zip upload succeeded; e.g. a
                    // failed zip leaves result as zipFailed with fileArr set, so raws are skipped.
                    if (rawData != null && rawData.length > 0 && (fileArr == null || isUploadSuccess(result))) {
                        for (String file : rawData) {
                            ftpClient.ftpClient.changeWorkingDirectory("/mnt/rawdatalogs_new/BreathHealthLog2/");
                            String userId = UserLab.get().getUserId();
                            String remote = FOLDER_NAME_RAWDATA + "/" + userId + "/" + file;
                            // Each raw upload overwrites result, so the code finally sent is from
                            // the last attempted upload.
                            result = ftpClient.upload(parentPath + File.separator + "megaBle/rawData" + File.separator + file, remote);
                            if (!isUploadSuccess(result)) break;
                        }
                    }
                    Log.i(TAG, "..........." + result);
                } else {
                    // could not connect
                    result = MsgType.Upload_error_connect_failed;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = MsgType.Upload_error_unknow;
            } finally {
                // Collects the full .txt paths plus the zip path and the bare raw names; on a
                // success code the handler deletes all of them, including logs, even though the
                // code came from the last raw upload.
                ArrayList<String> fileArrPath = new ArrayList<>();
                if (fileArr != null && fileArr.length > 0) {
                    Collections.addAll(fileArrPath, fileArr);
                    fileArrPath.add(zipPath);
                }

                if (rawData != null && rawData.length > 0) {
                    Collections.addAll(fileArrPath, rawData);
                }
                Message msg = mUploadHandler.obtainMessage();
                msg.what = result;
                msg.obj = fileArrPath;
                msg.sendToTarget();
            }
        }).start();
    }

    /**
     * The same three codes are the ones for which mUploadHandler deletes the local files.
     */
    private static boolean isUploadSuccess(int code) {
        return code == MsgType.Upload_New_File_Success || code == MsgType.Remote_Bigger_Local || code == MsgType.Upload_From_Break_Success;
    }

}
