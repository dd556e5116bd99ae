package it.sauronsoftware.ftp4j;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the ftp4j client, which is not available to this build. It was written from its
 * callers (export/ExportSalesOrder and database/ImportToDatabase) and has only the members they
 * use. Everything is handed on to the commons-net FTP client, in passive mode. A failed step is
 * thrown as an IOException, which the callers catch as Exception.
 */
public class FTPClient {

    public static final int TYPE_BINARY = FTP.BINARY_FILE_TYPE;

    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();

    public void connect(String host, int port) throws IOException {
        ftp.connect(host, port);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            String reply = ftp.getReplyString().trim();
            ftp.disconnect();
            // Real ftp4j reports a refused reply as FTPException rather than IOException, and its
            // connect returns the welcome lines; this stub returns nothing.
            throw new IOException("FTP server refused connection: " + reply);
        }
        ftp.enterLocalPassiveMode();
    }

    public void login(String user, String password) throws IOException {
        if (!ftp.login(user, password)) {
            throw new IOException("FTP login failed: " + ftp.getReplyString().trim());
        }
    }

    public void setType(int type) throws IOException {
        if (!ftp.setFileType(type)) {
            throw new IOException("FTP type change failed: " + ftp.getReplyString().trim());
        }
    }

    public void changeDirectory(String path) throws IOException {
        if (!ftp.changeWorkingDirectory(path)) {
            throw new IOException("FTP directory change failed: " + ftp.getReplyString().trim());
        }
    }

    /**
     * Stores the local file in the current remote directory under its own name.
     */
    public void upload(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            if (!ftp.storeFile(file.getName(), in)) {
                throw new IOException("FTP upload failed: " + ftp.getReplyString().trim());
            }
        }
    }

    /**
     * Copies the remote file from the current remote directory into the local file.
     */
    public void download(String remoteFileName, File localFile) throws IOException {
        try (OutputStream out = new FileOutputStream(localFile)) {
            if (!ftp.retrieveFile(remoteFileName, out)) {
                throw new IOException("FTP download failed: " + ftp.getReplyString().trim());
            }
        }
    }

    /**
     * Closes the connection; with sendQuitCommand the server is told with QUIT first.
     */
    public void disconnect(boolean sendQuitCommand) throws IOException {
        try {
            if (sendQuitCommand && ftp.isConnected()) {
                ftp.logout();
            }
        } finally {
            ftp.disconnect();
        }
    }
}
