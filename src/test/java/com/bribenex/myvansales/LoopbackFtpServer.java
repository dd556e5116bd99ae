package com.bribenex.myvansales;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;

import java.io.File;
import java.util.Collections;

/**
 * Test helper: an FTP server in the test JVM on 127.0.0.1 and a free port, with one user whose
 * home is the given folder, writable.
 */
public class LoopbackFtpServer {

    private final FtpServer server;
    public final int port;

    public LoopbackFtpServer(File home, String user, String password) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the system choose a free port, so several runs never compete for a fixed
        // one.
        listener.setPort(0);
        factory.addListener("default", listener.createListener());

        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        // The clear-text encryptor stores and compares the password exactly as passed in, so a
        // client logs in with that same string.
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager userManager = users.createUserManager();
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(home.getAbsolutePath());
        // WritePermission with no path argument covers the whole home tree, so a client can upload
        // into it and create folders anywhere below it.
        account.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        userManager.save(account);
        factory.setUserManager(userManager);

        server = factory.createServer();
        server.start();
        // This is read after start because the listener only learns the port the system bound it
        // to when it starts; before that it would still report 0.
        port = factory.getListener("default").getPort();
    }

    public void stop() {
        server.stop();
    }
}
