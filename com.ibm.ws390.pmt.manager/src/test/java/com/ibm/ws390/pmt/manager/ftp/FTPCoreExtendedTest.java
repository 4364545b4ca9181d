/*
 * Runs the extended FTP connection against a local z/OS FTP server, started fresh for each test on
 * a temporary root folder. In that folder, a subfolder named like ZPMT.CNTL serves as a
 * partitioned data set whose members are files, and hfs/ holds the z/OS UNIX paths. Each test
 * connects and logs on in passive or active mode, moves with cd between data set prefixes (//) and
 * UNIX paths (/), then checks the CP1047 bytes on disk after an upload or the decoded text after a
 * download. Other tests pin which replies become IOExceptions: 530 on a wrong password, and 550 on
 * an empty prefix or a repeated allocation.
 */
package com.ibm.ws390.pmt.manager.ftp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.etools.ftp.core.IDirectoryItem;
import com.ibm.ws390.pmt.stubs.zosftp.ZosFtpServer;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The FTP jobs of the upload and download pages, against the z/OS FTP server stand-in on 127.0.0.1. */
class FTPCoreExtendedTest {

  /**
   * EBCDIC code page 1047, used both for the transfers and for the on-disk checks.
   */
  private static final Charset CP1047 = Charset.forName("CP1047");

  @TempDir
  Path root;
  @TempDir
  Path local;
  private ZosFtpServer server;
  /**
   * Kept in a field so that stopServer can disconnect it even after a failed test; it stays null
   * when a test never connected.
   */
  private IFtpConnectionExtended connection;

  @BeforeEach
  void startServer() {
    // The server knows user IBMUSER; logon passes "ibmuser" in lower case and still succeeds.
    server = new ZosFtpServer(root, "IBMUSER", "secret");
    server.start();
  }

  @AfterEach
  void stopServer() throws IOException {
    if (connection != null) {
      // Disconnects the client before stopping the server, and only if a connection was made.
      connection.disconnect();
    }
    server.stop();
  }

  private IFtpConnectionExtended logon(boolean passive) throws IOException {
    // Connects to the control port chosen when the server started.
    connection = FTPCoreExtended.connect("127.0.0.1", server.getServerControlPort(), 10000);
    connection.setPassiveTransferMode(passive);
    connection.login("ibmuser", "secret");
    return connection;
  }

  @Test
  void uploadsMembersIntoANewPdsInCp1047() throws Exception {
    Files.writeString(local.resolve("BBOCCNFG"), "//ZPMTJOB JOB\r\n//STEP1 EXEC PGM=IEFBR14");
    IFtpConnectionExtended ftp = logon(true);
    // The SITE attributes apply to the next allocation, which is why the listing later shows FB,
    // 80, 8000 and PO.
    ftp.site("PRIMARY=15 SECONDARY=15 TRACKS LRECL=80 BLKSIZE=8000 DIRECTORY=30 RECFM=FB UNIT=SYSDA");
    // The quotes make the data set name fully qualified.
    ftp.mkdir("'ZPMT.CNTL'");
    ftp.cd("//ZPMT");
    // Listing the //ZPMT prefix gives a header line plus one line per data set; here that means
    // the header and ZPMT.CNTL, two items.
    Vector<IDirectoryItem> items = ftp.list();
    ftp.cd("//ZPMT.CNTL");
    ftp.ebcdic();
    // The local folder ends with the separator, and the local and remote names are passed
    // separately.
    ftp.putEncoded(local.toString() + File.separatorChar, "BBOCCNFG", "BBOCCNFG", CP1047.newEncoder(), null);

    assertEquals(2, items.size());
    assertTrue(items.get(0).getName().contains("Dsorg") && items.get(0).getName().contains("Dsname"));
    assertTrue(items.get(1).getName().matches(".* FB +80 +8000 +PO +CNTL"), items.get(1).getName());
    // The CRLF line ends of the local file are stored as LF, and the member holds the CP1047
    // encoding of the text.
    assertArrayEquals("//ZPMTJOB JOB\n//STEP1 EXEC PGM=IEFBR14\n".getBytes(CP1047),
        Files.readAllBytes(root.resolve("ZPMT.CNTL").resolve("BBOCCNFG")));
  }

  @Test
  void downloadsADataSetDecodedInActiveMode() throws Exception {
    Files.createDirectory(root.resolve("ZPMT.DATA"));
    Files.write(root.resolve("ZPMT.DATA").resolve("BBOCVARS"), "GCONFIG ZPMT\nCELL ZCELL\n".getBytes(CP1047));
    IFtpConnectionExtended ftp = logon(false);
    ftp.ebcdic();
    // cd to "//" with no prefix, so the full name ZPMT.DATA(BBOCVARS) addresses the member.
    ftp.cd("//");

    assertEquals("GCONFIG ZPMT\nCELL ZCELL\n", ftp.getDecodedData("ZPMT.DATA(BBOCVARS)", CP1047.newDecoder(), new NullProgressMonitor()));
  }

  @Test
  void uploadsTheResponseFileToAZosUnixDirectory() throws Exception {
    Path bin = Files.createDirectories(root.resolve("hfs/usr/lpp/zWebSphere/V7R0/bin"));
    Files.writeString(local.resolve("remote.responseFile"), "# augment\nprofileName=default\n");
    IFtpConnectionExtended ftp = logon(true);
    ftp.cd("/usr/lpp/zWebSphere/V7R0/bin");
    ftp.ebcdic();
    ftp.putEncoded(local.toString() + File.separatorChar, "remote.responseFile", "ZPMT.responseFile", CP1047.newEncoder(), null);

    // The file is stored under the new name ZPMT.responseFile in the hfs folder that matches the
    // UNIX path.
    assertArrayEquals("# augment\nprofileName=default\n".getBytes(CP1047), Files.readAllBytes(bin.resolve("ZPMT.responseFile")));
  }

  @Test
  void aRejectedLoginIsError530() throws Exception {
    connection = FTPCoreExtended.connect("127.0.0.1", server.getServerControlPort(), 10000);
    IOException e = assertThrows(IOException.class, () -> connection.login("IBMUSER", "wrong"));
    assertTrue(e.getMessage().startsWith("Error: 530"), e.getMessage());
  }

  @Test
  void listingAPrefixWithoutDataSetsThrows550() throws Exception {
    IFtpConnectionExtended ftp = logon(true);
    ftp.cd("//NOHLQ");
    // A prefix with no data sets under it makes LIST fail with a 550 reply.
    IOException e = assertThrows(IOException.class, ftp::list);
    assertTrue(e.getMessage().contains("550"), e.getMessage());
  }

  @Test
  void anUnknownHostIsNotWrapped() {
    // The .invalid domain is reserved and never resolves, so the lookup fails with
    // UnknownHostException itself.
    assertThrows(UnknownHostException.class, () -> FTPCoreExtended.connect("no-such-host.invalid", 21, 1000));
  }

  @Test
  void allocatingAnExistingDataSetFails() throws Exception {
    IFtpConnectionExtended ftp = logon(true);
    ftp.mkdir("'ZPMT.DATA'");
    // The second allocation of the same name is refused with 550.
    IOException e = assertThrows(IOException.class, () -> ftp.mkdir("'ZPMT.DATA'"));
    assertTrue(e.getMessage().startsWith("Error: 550"), e.getMessage());
  }
}
