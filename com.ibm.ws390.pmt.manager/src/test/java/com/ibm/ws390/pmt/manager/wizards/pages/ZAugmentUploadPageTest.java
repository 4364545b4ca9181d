/*
 * Drives an augment upload page through its Next button against a local z/OS FTP server whose
 * files live in a temporary directory. The test writes the definition with the ZUploadPageTest
 * helpers and builds the page inside a wizard dialog that is never opened. It records error
 * dialogs instead of showing them, then checks the uploaded response file and the connection
 * fields saved in the user properties.
 */
package com.ibm.ws390.pmt.manager.wizards.pages;

import static com.ibm.ws390.pmt.manager.wizards.pages.ZUploadPageTest.CP1047;
import static com.ibm.ws390.pmt.manager.wizards.pages.ZUploadPageTest.create;
import static com.ibm.ws390.pmt.manager.wizards.pages.ZUploadPageTest.definition;
import static com.ibm.ws390.pmt.manager.wizards.pages.ZUploadPageTest.logon;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.ws390.pmt.manager.profileDefinitions.ZProfileDefinition;
import com.ibm.ws390.pmt.stubs.zosftp.ZosFtpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Upload of an augment definition's response file to z/OS UNIX (zWasHome/bin), against the z/OS
 * FTP server stand-in on 127.0.0.1. Needs a display (Xvfb).
 */
class ZAugmentUploadPageTest {

	@TempDir
	Path zos;
	@TempDir
	Path meta;

	@Test
	void nextPutsTheResponseFileWithTheTemplateValuesAndResolvedCommandsIntoZWasHomeBin() throws Exception {
		ZosFtpServer server = new ZosFtpServer(zos, "IBMUSER", "secret");
		server.start();
		Shell shell = new Shell(Display.getDefault());
		List<String> messages = new ArrayList<>();
		Properties userProps = new Properties();
		// The server keeps UNIX paths under hfs, so zWasHome/bin must exist there before the
		// upload.
		Path bin = Files.createDirectories(zos.resolve("hfs/usr/lpp/was/bin"));
		// Both template commands hold ${...} placeholders that the upload must fill from the
		// response file's values.
		ZProfileDefinition wve = definition(meta, "wve", "templateType=augment\nruntimeTemplateRelativePath=profileTemplates/xd\n"
			+ "symlinkScriptName=zXDSymlinks.sh\nprereqId=WVE\npreAugmentCommand.1=test -d ${zWveSmpePath}\n"
			+ "postAugmentCommand.1=${zWasHome}/bin/osgiCfgInit.sh\n",
			"# augment\nprofileName=default\nprofilePath=/home/user/wve\nzWasHome=/usr/lpp/was\nzWveSmpePath=/usr/lpp/wve\nzWveAdminUserid=\n");
		ZAugmentUploadPage page = create(shell, new ZAugmentUploadPage("ZAugmentUploadPanel", wve, userProps, new Properties()) {
			public void showErrorDialog(String message) {
				messages.add(message);
			}
		});
		logon(page, "127.0.0.1", "secret", server.getServerControlPort());

		// The try block makes the server stop and the shell close even when nextPressed throws.
		try {
			page.nextPressed();
		}
		finally {
			server.stop();
			shell.dispose();
		}

		assertEquals(List.of(), messages);
		// The keys come out sorted. templatePath is zWasHome joined with
		// runtimeTemplateRelativePath, and the commands count from 0 where the template counted
		// from 1. profilePath and the empty zWveAdminUserid are left out. The file is decoded as
		// CP1047 because the server stores the text in that code page.
		assertEquals("augment\nprofileName=default\ntemplatePath=/usr/lpp/was/profileTemplates/xd\n"
			+ "zPostAugmentCmd0=/usr/lpp/was/bin/osgiCfgInit.sh\nzPreAugmentCmd0=test -d /usr/lpp/wve\nzPrereq=WVE\n"
			+ "zSymlinkScriptName=zXDSymlinks.sh\nzWasHome=/usr/lpp/was\nzWveSmpePath=/usr/lpp/wve\n",
			new String(Files.readAllBytes(bin.resolve("wve.responseFile")), CP1047));
		// The user id is in the lower case that logon typed.
		assertEquals(List.of("127.0.0.1", "ibmuser", String.valueOf(server.getServerControlPort()), "30"),
			List.of(userProps.getProperty("augmentTargetSystem"), userProps.getProperty("augmentUserid"),
				userProps.getProperty("augmentServerPort"), userProps.getProperty("augmentTimeout")));
	}
}
