package com.mitetro.bhealth.common;

import android.text.TextUtils;

import com.mitetro.bhealth.app.App;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Uploads log and raw-data files to the FTP server (port from the setting ftp.port, else 21).
 * upload returns 2, 5 or 6 when the remote copy is complete, other codes when it failed.
 */
public class FtpClient {

    public static final int CREATE_DIRECTORY_FAIL = 1;
    public static final int UPLOAD_NEW_FILE_SUCCESS = 2;
    public static final int UPLOAD_NEW_FILE_FAILED = 3;
    /** The remote file is already as long as the local one: nothing left to send. */
    public static final int REMOTE_FILE_COMPLETE = 5;
    public static final int UPLOAD_FROM_BREAK_SUCCESS = 6;
    public static final int UPLOAD_FROM_BREAK_FAILED = 7;

    public FTPClient ftpClient = new FTPClient();

    /**
     * Connects and logs in; binary, passive transfers. False when the server refuses.
     */
    public boolean connect(String host, String user, String pass) throws IOException {
        String port = App.setting("ftp.port");
        ftpClient.setControlEncoding("UTF-8");
        ftpClient.connect(host, TextUtils.isEmpty(port) ? FTP.DEFAULT_PORT : Integer.parseInt(port.trim()));
        if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode()) && ftpClient.login(user, pass)) {
            ftpClient.enterLocalPassiveMode();
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            return true;
        }
        ftpClient.disconnect();
        return false;
    }

    /**
     * Sends localPath to remotePath (relative to the working directory, missing folders are made).
     * A shorter remote copy left by a broken upload is completed from where it ends. The working
     * directory is the same afterwards.
     */
    public int upload(String localPath, String remotePath) throws IOException {
        String workingDirectory = ftpClient.printWorkingDirectory();
        try {
            String name = remotePath;
            int slash = remotePath.lastIndexOf('/');
            if (slash >= 0) {
                if (!changeToDirectory(remotePath.substring(0, slash + 1))) {
                    return CREATE_DIRECTORY_FAIL;
                }
                name = remotePath.substring(slash + 1);
            }
            File local = new File(localPath);
            FTPFile[] remote = ftpClient.listFiles(name);
            if (remote.length == 1 && remote[0].isFile()) {
                long remoteSize = remote[0].getSize();
                if (remoteSize >= local.length()) {
                    return REMOTE_FILE_COMPLETE;
                }
                return send(local, name, remoteSize) ? UPLOAD_FROM_BREAK_SUCCESS : UPLOAD_FROM_BREAK_FAILED;
            }
            return send(local, name, 0) ? UPLOAD_NEW_FILE_SUCCESS : UPLOAD_NEW_FILE_FAILED;
        } finally {
            if (workingDirectory != null) {
                ftpClient.changeWorkingDirectory(workingDirectory);
            }
        }
    }

    private boolean send(File local, String name, long offset) throws IOException {
        try (FileInputStream in = new FileInputStream(local)) {
            if (offset > 0) {
                in.getChannel().position(offset);
                return ftpClient.appendFile(name, in);
            }
            return ftpClient.storeFile(name, in);
        }
    }

    private boolean changeToDirectory(String path) throws IOException {
        if (path.startsWith("/") && !ftpClient.changeWorkingDirectory("/")) {
            return false;
        }
        for (String folder : path.split("/")) {
            if (folder.isEmpty()) continue;
            if (!ftpClient.changeWorkingDirectory(folder)
                    && !(ftpClient.makeDirectory(folder) && ftpClient.changeWorkingDirectory(folder))) {
                return false;
            }
        }
        return true;
    }
}
