package com.ibm.ws390.pmt.manager.ftp;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;

import java.io.IOException;
import java.time.Duration;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTPReply;

/**
 * <code>FTPCoreExtended</code> opens the FTP connections of the upload and download pages, over
 * Apache Commons Net.
 */
public class FTPCoreExtended {

  /**
   * Loggers and trace entries use the class name as the source class.
   */
  private static final String CLASS_NAME = FTPCoreExtended.class.getName();
  private static final Logger LOGGER = LoggerFactory.createLogger(FTPCoreExtended.class);

  /**
   * Only static methods; this class is never instantiated.
   */
  private FTPCoreExtended() {
  }

  /**
   * Connects to the FTP server and reads its greeting.
   * 
   * @param host the host name or address
   * @param port the control port
   * @param timeoutMillis the timeout for connecting and for every read, in milliseconds
   * @return the connection, not yet logged in
   * @throws java.net.UnknownHostException if the host name cannot be resolved
   * @throws IOException if the connection fails or the server refuses it
   */
  public static IFtpConnectionExtended connect(String host, int port, int timeoutMillis) throws IOException {
    LOGGER.entering(CLASS_NAME, "connect", new Object[] {host, Integer.toString(port), Integer.toString(timeoutMillis)});

    // A RawListClient rather than a plain FTPClient, so that list() can read the LIST lines
    // itself.
    FtpConnectionExtended.RawListClient client = new FtpConnectionExtended.RawListClient();
    // One timeout serves three purposes: opening the socket, every read on the control connection
    // (this includes the greeting), and every read on a data connection. For example, 30000 waits
    // up to 30 seconds for each.
    client.setConnectTimeout(timeoutMillis);
    client.setDefaultTimeout(timeoutMillis);
    client.setDataTimeout(Duration.ofMillis(timeoutMillis));
    client.connect(host, port);
    // connect() has already read the greeting. A greeting that is not 2xx (e.g. 421) closes the
    // socket before the exception, so nothing stays open.
    if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
      String reply = client.getReplyString().trim();
      client.disconnect();
      throw new IOException("Error: " + reply);
    }
    IFtpConnectionExtended connection = new FtpConnectionExtended(client);

    LOGGER.exiting(CLASS_NAME, "connect", connection);
    return connection;
  }
}
