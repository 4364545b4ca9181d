/*
 * Sets up definitions on disk, builds upload pages inside a wizard dialog and fills their logon
 * fields. It then presses Finish against a local z/OS FTP server whose data sets are directories
 * and whose members are files in a temporary root. The static helpers are shared with the augment
 * test. Each test gets a fresh server, and the test instance's shell and message list are thrown
 * away when the test ends. The tests cover a full upload with allocation, the remembered logon
 * fields, a missing data set, and the host and password errors.
 */
package com.ibm.ws390.pmt.manager.wizards.pages;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ws390.pmt.manager.ftp.FTPCoreExtended;
import com.ibm.ws390.pmt.manager.ftp.IFtpConnectionExtended;
import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinition;
import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinitionRegistry;
import com.ibm.ws390.pmt.manager.wizards.ZPMTWizard;
import com.ibm.ws390.pmt.manager.wizards.ZPMTWizardDialog;
import com.ibm.ws390.pmt.stubs.zosftp.ZosFtpServer;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Upload of a profile definition's jobs and data through the page's own upload path, against the
 * z/OS FTP server stand-in on 127.0.0.1. The page's message dialogs are recorded instead of shown.
 * Needs a display (Xvfb).
 */
class ZUploadPageTest {

	/**
	 * Member contents are compared as bytes in this code page, which is how the server stores the
	 * uploaded text.
	 */
	static final Charset CP1047 = Charset.forName("CP1047");

	/**
	 * Root of the server's file system: a data set such as ZPMT.CNTL is a directory here, and each
	 * member is a file inside it.
	 */
	@TempDir
	Path zos;
	/**
	 * Holds the template, profile and definition files that definition() writes.
	 */
	@TempDir
	Path meta;

	ZosFtpServer server;
	final Shell shell = new Shell(Display.getDefault());
	final List<String> messages = new ArrayList<>();
	/**
	 * Both pages made by uploadPage() share these properties, so the second page can start with
	 * what the first one saved.
	 */
	final Properties userProps = new Properties();

	@BeforeEach
	void startServer() {
		server = new ZosFtpServer(zos, "IBMUSER", "secret");
		server.start();
	}

	@AfterEach
	void stopServer() {
		server.stop();
		shell.dispose();
	}

	/**
	 * Creates any missing parent directories first, then returns the written file so that callers
	 * can take its parent or pass its path on.
	 */
	static Path write(Path file, String text) throws IOException {
		Files.createDirectories(file.getParent());
		return Files.writeString(file, text);
	}

	/** Writes a definition, its template's zpmt.properties and its profile files as the profile engine does. */
	static ZProfileDefinition definition(Path meta, String name, String zpmtProperties, String responseFile, String... pathsAndTexts)
		throws IOException {
		// The template directory is the parent of its zpmt.properties file.
		Path template = write(meta.resolve("profileTemplates/" + name + "/zpmt.properties"), zpmtProperties).getParent();
		Path profile = meta.resolve("profiles").resolve(name);
		Path response = write(profile.resolve(name + ".responseFile"), responseFile);
		// pathsAndTexts alternates a path relative to the profile with that file's text, so it
		// must have an even length or the i + 1 read fails.
		for (int i = 0; i < pathsAndTexts.length; i += 2) {
			write(profile.resolve(pathsAndTexts[i]), pathsAndTexts[i + 1]);
		}
		Path definitions = meta.resolve("properties/profileDefinitions");
		// The definition file points at the absolute profile, template and response file paths,
		// and the registry then reads it back by name.
		write(definitions.resolve(name + ".properties"),
			"externalName=" + name + "\nprofilePath=" + profile + "\ntemplatePath=" + template + "\nresponseFile=" + response + "\n");
		return new ZProfileDefinitionRegistry(definitions.toString(), meta.toString()).getProfileDefinition(name);
	}

	/** Creates the page's dialog as the preference page does, without opening it. */
	static <P extends ZWizardPage> P create(Shell shell, P page) {
		// create() builds the page's controls without opening the dialog, so getControl() returns
		// the widgets that find() and logon() walk.
		new ZPMTWizardDialog(shell, new ZPMTWizard("title", new IWizardPage[] { page })).create();
		return page;
	}

	/**
	 * Walks the tree depth first and adds each parent before its children, so the list keeps
	 * creation order, which logon and the tests index into.
	 */
	static <T extends Control> List<T> find(Control control, Class<T> type, List<T> found) {
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				find(child, type, found);
			}
		}
		return found;
	}

	/** Enters host, user id, password, port and a 30 s timeout, the first fields of every upload page. */
	static void logon(ZWizardPage page, String host, String password, int port) {
		// The first three Text widgets and the first two Spinners must be host, user id, password,
		// port and timeout, in that order.
		List<Text> texts = find(page.getControl(), Text.class, new ArrayList<>());
		texts.get(0).setText(host);
		texts.get(1).setText("ibmuser");
		texts.get(2).setText(password);
		List<Spinner> spinners = find(page.getControl(), Spinner.class, new ArrayList<>());
		spinners.get(0).setSelection(port);
		spinners.get(1).setSelection(30);
	}

	private ZUploadPage uploadPage() throws Exception {
		// With zTargetHLQ=ZPMT the jobs under cntl and the data under data go to ZPMT.CNTL and
		// ZPMT.DATA. The response file becomes member BBORESP, named by responseFileMemberName.
		ZProfileDefinition appsrv = definition(meta, "appsrv", "templateType=create\nresponseFileMemberName=BBORESP\n",
			"# create\nzTargetHLQ=ZPMT\n", "cntl/BBOCCNFG", "//BBOCCNFG JOB\n//STEP1 EXEC PGM=IEFBR14\n", "data/BBOCVARS", "GCONFIG ZPMT\n");
		return create(shell, new ZUploadPage("ZUploadPanel", appsrv, userProps, new Properties()) {
			public void showErrorDialog(String message) {
				messages.add(message);
			}

			public void showInformationDialog(String message) {
				messages.add(message);
			}
		});
	}

	private void assertMember(String dataSet, String member, String text) throws IOException {
		// The member name is the failure message, so a mismatch says which member differs.
		assertArrayEquals(text.getBytes(CP1047), Files.readAllBytes(zos.resolve(dataSet).resolve(member)), member);
	}

	@Test
	void uploadWithAllocatePutsTheJobsDataAndResponseFileAsMembersInCp1047() throws Exception {
		ZUploadPage page = uploadPage();
		logon(page, "127.0.0.1", "secret", server.getServerControlPort());
		// The first Button in creation order is the allocate choice, so selecting it lets the
		// upload create the missing data sets.
		find(page.getControl(), Button.class, new ArrayList<>()).get(0).setSelection(true); // allocate

		// The recorded dialog texts are the failure message, so a failed finish shows why.
		assertTrue(page.finishPressed(), messages.toString());

		assertMember("ZPMT.CNTL", "BBOCCNFG", "//BBOCCNFG JOB\n//STEP1 EXEC PGM=IEFBR14\n");
		assertMember("ZPMT.DATA", "BBOCVARS", "GCONFIG ZPMT\n");
		assertMember("ZPMT.DATA", "BBORESP", "# create\nzTargetHLQ=ZPMT\n");
		// the next upload starts with the entered host, user id, port and timeout
		ZUploadPage next = uploadPage();
		List<Text> texts = find(next.getControl(), Text.class, new ArrayList<>());
		List<Spinner> spinners = find(next.getControl(), Spinner.class, new ArrayList<>());
		// The password is not checked here, only the host, user id, port and timeout that the
		// first page saved.
		assertEquals(List.of("127.0.0.1", "ibmuser", server.getServerControlPort(), 30),
			List.of(texts.get(0).getText(), texts.get(1).getText(), spinners.get(0).getSelection(), spinners.get(1).getSelection()));
	}

	@Test
	void withoutAllocateAMissingDataSetIsReportedAndNothingIsUploaded() throws Exception {
		IFtpConnectionExtended ftp = FTPCoreExtended.connect("127.0.0.1", server.getServerControlPort(), 10000);
		ftp.login("IBMUSER", "secret");
		// Only ZPMT.CNTL is created, with the quoted fully qualified name, so ZPMT.DATA is the one
		// missing data set.
		ftp.mkdir("'ZPMT.CNTL'");
		ftp.disconnect();
		ZUploadPage page = uploadPage();
		logon(page, "127.0.0.1", "secret", server.getServerControlPort());

		assertFalse(page.finishPressed());

		assertEquals(List.of("The data set ZPMT.DATA does not exist. Select Allocate the target data sets to create it."), messages);
		// BBOCCNFG's data set exists, yet nothing is written, so the check for every data set runs
		// before any member is uploaded.
		assertFalse(Files.exists(zos.resolve("ZPMT.CNTL/BBOCCNFG")));
	}

	@Test
	void anUnknownHostAndAWrongPasswordHaveTheirOwnDialogs() throws Exception {
		ZUploadPage page = uploadPage();
		// Names in the .invalid domain never resolve, so the failure is the unknown host and not
		// the login.
		logon(page, "no-such-host.invalid", "secret", server.getServerControlPort());
		assertFalse(page.finishPressed());
		// The same page is used again, and logon writes over all five fields before the second
		// Finish.
		logon(page, "127.0.0.1", "wrong", server.getServerControlPort());
		assertFalse(page.finishPressed());

		assertEquals(List.of("The host no-such-host.invalid is not known.", "The user ID or password was not accepted by 127.0.0.1."), messages);
	}
}
