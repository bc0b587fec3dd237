// Stand-in for the log/raw-data FTP server: Apache FtpServer on this machine, with the host, port, user and password of src/main/assets/settings.properties.
package backend;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Properties;

/**
 * start(rootDir) serves rootDir as the FTP user's home (uploads land below it); stop() ends it.
 */
public class FtpServerStub {

    private static final String SETTINGS = System.getProperty("settings.file", "src/main/assets/settings.properties");
    private static FtpServer server;

    public static synchronized void start(File rootDir) throws IOException, FtpException {
        if (server != null) return;
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(SETTINGS)) {
            settings.load(in);
        }
        if (!rootDir.isDirectory() && !rootDir.mkdirs()) {
            throw new IOException("cannot create " + rootDir);
        }
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(settings.getProperty("ftp.host", "127.0.0.1"));
        listener.setPort(Integer.parseInt(settings.getProperty("ftp.port", "21").trim()));
        factory.addListener("default", listener.createListener());
        ConnectionConfigFactory connections = new ConnectionConfigFactory();
        connections.setMaxLogins(0); // no limit: the app keeps its upload sessions open
        factory.setConnectionConfig(connections.createConnectionConfig());

        BaseUser user = new BaseUser();
        user.setName(settings.getProperty("ftp.user"));
        user.setPassword(settings.getProperty("ftp.password"));
        user.setHomeDirectory(rootDir.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        factory.getUserManager().save(user);

        server = factory.createServer();
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
