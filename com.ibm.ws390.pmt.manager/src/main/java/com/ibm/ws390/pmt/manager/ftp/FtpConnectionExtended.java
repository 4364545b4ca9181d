/*
 * Implements IFtpConnectionExtended over a subclass of Commons Net FTPClient. Each command's
 * boolean result goes through check, which throws an IOException carrying the server's last reply.
 * The ebcdic flag, set by ebcdic(), changes only how list decodes its lines. putEncoded and
 * getDecodedData convert text with charset coders from the caller and hand the client the bytes as
 * they are.
 */
package com.ibm.ws390.pmt.manager.ftp;

import com.ibm.etools.ftp.core.IDirectoryItem;
import com.ibm.etools.ftp.core.internal.UserCancelledException;
import com.ibm.ws.install.configmanager.logging.LoggerFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPCmd;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The <code>IFtpConnectionExtended</code> of <code>FTPCoreExtended</code>, over a Commons Net
 * <code>FTPClient</code>. In TYPE E the client sends and receives the bytes unchanged.
 */
class FtpConnectionExtended implements IFtpConnectionExtended {

  private static final String CLASS_NAME = FtpConnectionExtended.class.getName();
  private static final Logger LOGGER = LoggerFactory.createLogger(FtpConnectionExtended.class);

  /** A LIST in TYPE E comes in EBCDIC. */
  private static final Charset EBCDIC = Charset.forName("IBM1047");

  /** An <code>FTPClient</code> that can open the data connection of a LIST, to read its raw lines. */
  static class RawListClient extends FTPClient {
    /**
     * _openDataConnection_ is protected in FTPClient; this subclass exposes it so LIST lines can
     * be read without Commons Net parsing them. It returns null when the data connection cannot be
     * opened.
     */
    Socket openList() throws IOException {
      return _openDataConnection_(FTPCmd.LIST, null);
    }
  }

  private final RawListClient client;
  /**
   * This flag is set only by ebcdic() and is never reset for the connection.
   */
  private boolean ebcdic = false;

  FtpConnectionExtended(RawListClient client) {
    this.client = client;
  }

  public void setPassiveTransferMode(boolean passive) {
    LOGGER.entering(CLASS_NAME, "setPassiveTransferMode", Boolean.toString(passive));
    if (passive) {
      client.enterLocalPassiveMode();
    }
    else {
      client.enterLocalActiveMode();
    }
    LOGGER.exiting(CLASS_NAME, "setPassiveTransferMode");
  }

  public void login(String user, String password) throws IOException {
    LOGGER.entering(CLASS_NAME, "login", user);
    check(client.login(user, password));
    LOGGER.exiting(CLASS_NAME, "login");
  }

  public void site(String parameters) throws IOException {
    LOGGER.entering(CLASS_NAME, "site", parameters);
    check(client.sendSiteCommand(parameters));
    LOGGER.exiting(CLASS_NAME, "site");
  }

  public void mkdir(String name) throws IOException {
    LOGGER.entering(CLASS_NAME, "mkdir", name);
    check(client.makeDirectory(name));
    LOGGER.exiting(CLASS_NAME, "mkdir");
  }

  public void cd(String name) throws IOException {
    LOGGER.entering(CLASS_NAME, "cd", name);
    check(client.changeWorkingDirectory(name));
    LOGGER.exiting(CLASS_NAME, "cd");
  }

  public Vector<IDirectoryItem> list() throws IOException {
    LOGGER.entering(CLASS_NAME, "list");
    Socket socket = client.openList();
    check(socket != null);
    Vector<IDirectoryItem> items = new Vector<IDirectoryItem>();
    // ISO-8859-1 maps each byte to one character, so non-EBCDIC listings decode without errors
    // whatever bytes they hold.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), ebcdic ? EBCDIC : StandardCharsets.ISO_8859_1))) {
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        final String item = line;
        // Each item is a lambda returning one raw line. A final copy is captured because line
        // changes on each pass.
        items.add(() -> item);
      }
    }
    finally {
      // The data socket is closed before completePendingCommand, which reads the server's final
      // LIST reply after the transfer.
      socket.close();
    }
    check(client.completePendingCommand());
    LOGGER.exiting(CLASS_NAME, "list", Integer.toString(items.size()));
    return items;
  }

  public void ebcdic() throws IOException {
    LOGGER.entering(CLASS_NAME, "ebcdic");
    check(client.setFileType(FTP.EBCDIC_FILE_TYPE));
    ebcdic = true;
    LOGGER.exiting(CLASS_NAME, "ebcdic");
  }

  public void putEncoded(String localDir, String localName, String remoteName, CharsetEncoder encoder, IProgressMonitor monitor)
  throws IOException, UserCancelledException {
    LOGGER.entering(CLASS_NAME, "putEncoded", new Object[] {localDir, localName, remoteName, encoder, monitor});
    if (monitor != null && monitor.isCanceled()) {
      throw new UserCancelledException("Upload canceled");
    }
    // every line, also the last, ends with a new line: X'15' in EBCDIC, the end of a record
    StringBuilder text = new StringBuilder();
    // readAllLines uses the platform default charset and drops line terminators. Each line is then
    // rejoined with '\n', so "a\r\nb" becomes "a\nb\n".
    for (String line : Files.readAllLines(new File(localDir, localName).toPath(), Charset.defaultCharset())) {
      text.append(line).append('\n');
    }
    // encode(CharBuffer) resets the encoder first. It throws CharacterCodingException, an
    // IOException, for characters it cannot map.
    ByteBuffer bytes = encoder.encode(CharBuffer.wrap(text));
    byte[] data = new byte[bytes.remaining()];
    bytes.get(data);
    // The whole file is encoded in memory before sending, so cancellation is checked only once,
    // before reading.
    check(client.storeFile(remoteName, new ByteArrayInputStream(data)));
    LOGGER.exiting(CLASS_NAME, "putEncoded");
  }

  public String getDecodedData(String remoteName, CharsetDecoder decoder, IProgressMonitor monitor)
  throws IOException, UserCancelledException {
    LOGGER.entering(CLASS_NAME, "getDecodedData", new Object[] {remoteName, decoder, monitor});
    // retrieveFileStream returns null when the server refuses the transfer; check then reports its
    // reply.
    InputStream in = client.retrieveFileStream(remoteName);
    check(in != null);
    ByteArrayOutputStream data = new ByteArrayOutputStream();
    try (InputStream stream = in) {
      byte[] buffer = new byte[8192];
      for (int n = stream.read(buffer); n != -1; n = stream.read(buffer)) {
        // Cancellation is checked after each read of up to 8192 bytes.
        if (monitor != null && monitor.isCanceled()) {
          throw new UserCancelledException("Download canceled");
        }
        data.write(buffer, 0, n);
      }
    }
    // The transfer is confirmed only after the stream is closed. Decoding runs on the complete
    // data, so a multi-byte character split across buffers decodes correctly.
    check(client.completePendingCommand());
    String text = decoder.decode(ByteBuffer.wrap(data.toByteArray())).toString();
    LOGGER.exiting(CLASS_NAME, "getDecodedData", Integer.toString(text.length()));
    return text;
  }

  public void disconnect() throws IOException {
    LOGGER.entering(CLASS_NAME, "disconnect");
    // The client's finally block closes the socket even when logout fails. A connection that is
    // already closed is left as it is.
    if (client.isConnected()) {
      try {
        client.logout();
      }
      finally {
        client.disconnect();
      }
    }
    LOGGER.exiting(CLASS_NAME, "disconnect");
  }

  /** Throws the last reply of the server as "Error: reply" unless the command succeeded. */
  private void check(boolean succeeded) throws IOException {
    // trim drops the CRLF at the end of the reply string.
    if (!succeeded) {
      throw new IOException("Error: " + client.getReplyString().trim());
    }
  }
}
