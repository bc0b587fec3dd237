/*
 * Holds where captured raw data goes, with a separate switch for each destination: a file name,
 * and a server address and port. Only the file name can change after construction, through
 * setFilename. The four-argument constructor leaves it null so that it can be filled in later.
 */
package io.mega.megablelib;

/**
 * Where captured raw data goes: a file under megaBle/rawData and/or a TCP server.
 */
public class MegaRawdataConfig {
    private boolean fileEnable;
    private String filename;
    private boolean serverEnable;
    private String ip;
    private int port;

    public MegaRawdataConfig(boolean fileEnable, boolean serverEnable, String ip, int port) {
        // The null file name means a caller must set one with setFilename before the file
        // destination has a name to write to.
        this(fileEnable, null, serverEnable, ip, port);
    }

    public MegaRawdataConfig(boolean fileEnable, String filename, boolean serverEnable, String ip, int port) {
        this.fileEnable = fileEnable;
        this.filename = filename;
        this.serverEnable = serverEnable;
        this.ip = ip;
        this.port = port;
    }

    public boolean isFileEnable() {
        return fileEnable;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isServerEnable() {
        return serverEnable;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
