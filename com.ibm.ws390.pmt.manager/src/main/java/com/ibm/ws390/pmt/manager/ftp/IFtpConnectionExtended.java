package com.ibm.ws390.pmt.manager.ftp;

import com.ibm.etools.ftp.core.IDirectoryItem;
import com.ibm.etools.ftp.core.internal.UserCancelledException;

import java.io.IOException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * An <code>IFtpConnectionExtended</code> is an open FTP connection to a z/OS system, as the upload
 * and download pages use it. Every failure reply of the server is thrown as an IOException whose
 * message is "Error: " followed by the reply, e.g. "Error: 530 PASS command failed".
 */
public interface IFtpConnectionExtended {

  /** Chooses passive (PASV, the default) or active (PORT) data connections; call it after connect. */
  void setPassiveTransferMode(boolean passive);

  /**
   * Sends USER and, when the server asks for it, PASS. A refused login throws with the server's
   * reply.
   */
  void login(String user, String password) throws IOException;

  /** Sends SITE with the given parameters, e.g. the allocation settings for the next MKD. */
  void site(String parameters) throws IOException;

  /** Sends MKD; on z/OS <code>'HLQ.NAME'</code> allocates a partitioned data set. */
  void mkdir(String name) throws IOException;

  /** Sends CWD: <code>//NAME</code> (an MVS name) or a z/OS UNIX path. */
  void cd(String name) throws IOException;

  /**
   * Sends LIST and returns its raw lines, the z/OS header line first, each as an
   * <code>IDirectoryItem</code> whose name is the whole line. Throws when nothing is listed (550).
   */
  Vector<IDirectoryItem> list() throws IOException;

  /** Sends TYPE E: the following transfers move EBCDIC bytes unchanged. */
  void ebcdic() throws IOException;

  /**
   * Uploads the text file <code>localDir + localName</code> as <code>remoteName</code>: its lines, each
   * ended by a new line, encoded by the encoder. The monitor may be null.
   */
  void putEncoded(String localDir, String localName, String remoteName, CharsetEncoder encoder, IProgressMonitor monitor)
  throws IOException, UserCancelledException;

  /** Downloads <code>remoteName</code> and returns it decoded by the decoder. The monitor may be null. */
  String getDecodedData(String remoteName, CharsetDecoder decoder, IProgressMonitor monitor)
  throws IOException, UserCancelledException;

  /** Logs out (QUIT) and closes the connection. */
  void disconnect() throws IOException;
}
