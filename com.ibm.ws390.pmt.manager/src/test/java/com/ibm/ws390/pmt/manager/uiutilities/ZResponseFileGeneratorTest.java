/*
 * Checks the generator that turns the ISPF variables data set fetched by Download into a response
 * file. ispf2Property parses "NAME value" lines into Properties, setIspfVarsAsProperties hands
 * them to the generator, and createResponseFile writes a file of the chosen type; generate chains
 * these three steps and splits the result on CRLF. Tests cover how values are mapped (Y/n to
 * booleans, security codes to names), commenting out empty or missing variables, leaving out
 * variables of other types, parsing CRLF and variables with no value, and refusing to overwrite.
 */
package com.ibm.ws390.pmt.manager.uiutilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The response file that Download makes from the ISPF variables of the z/OS customization dialog
 * (the variable names are the values of ZProfileConstants.*_RESPONSE_PROPERTIES).
 */
class ZResponseFileGeneratorTest {

	@TempDir
	Path dir;

	/**
	 * JUnit makes a new test instance per method, so each test starts with its own generator.
	 */
	private final ZResponseFileGenerator generator = ZResponseFileGenerator.newInstance();

	/** Makes a response file of a type from the ISPF variables data set as Download gets it, and gives its lines. */
	private List<String> generate(String type, String ispfVariables, Path file) throws Exception {
		generator.setIspfVarsAsProperties(generator.ispf2Property(ispfVariables));
		assertTrue(generator.createResponseFile(type, file.toString()));
		// The written file separates lines with CRLF.
		return Arrays.asList(Files.readString(file).split("\r\n"));
	}

	@Test
	void turnsTheIspfVariablesIntoAResponseFileOfTheChosenType() throws Exception {
		List<String> lines = generate("appserver", "* Variables of the z/OS customization dialog\n"
			+ "TARGET_HLQ ZPMT.APPSRV\nRUN_WAS_FROM_STEPLIB Y\nINSTALL_SAMPLES n\nADMIN_SECURITY_TYPE ZS\n"
			+ "CONFIG_HFS_VOLUME \"\"\nJOB_STATEMENT1 //ZPMTJOB JOB (ACCT),'ZPMT'\nCELL_DISCOVERY_PORT 7277\n",
			dir.resolve("appsrv.responseFile"));

		// The first line names the action that the appserver type performs, with no "#".
		assertEquals("create", lines.get(0));
		// Y becomes true, n becomes false, ZS becomes websphereForZos, and the job statement is
		// copied with its spaces and quotes.
		assertTrue(lines.containsAll(List.of("zTargetHLQ=ZPMT.APPSRV", "zRunWasFromSteplib=true", "zInstallSamples=false",
			"zAdminSecurityType=websphereForZos", "zJobStatement1=//ZPMTJOB JOB (ACCT),'ZPMT'")), lines.toString());
		// "" and variables missing from the data set are commented out; variables of another type are left out
		assertTrue(lines.containsAll(List.of("# zConfigHfsVolume=", "# zSmpePath=", "# zHttpTransportPort=")), lines.toString());
		// CELL_DISCOVERY_PORT is set in the input but not written for appserver.
		assertFalse(lines.stream().anyMatch(line -> line.contains("zCellDiscoveryPort")));
	}

	@Test
	void mapsTheOtherSecurityTypesForTheDeploymentManagerAndTheManagedNode() throws Exception {
		List<String> dmgr = generate("dmgr", "ADMIN_SECURITY_TYPE NS\nCELL_DISCOVERY_PORT 7277\n", dir.resolve("dmgr.responseFile"));
		List<String> managed = generate("managed", "ADMIN_SECURITY_TYPE FS\n", dir.resolve("managed.responseFile"));

		// NS maps to none, and for dmgr the discovery port is written.
		assertTrue(dmgr.containsAll(List.of("zAdminSecurityType=none", "zCellDiscoveryPort=7277")), dmgr.toString());
		// FS maps to websphereFamily for a managed node.
		assertTrue(managed.contains("zAdminSecurityType=websphereFamily"), managed.toString());
	}

	@Test
	void readsCrlfLinesAndVariablesWithoutAValue() throws IOException {
		// A name with no value gives "", the blank line adds nothing, and LF and CRLF line ends
		// can be mixed.
		Properties variables = generator.ispf2Property("TARGET_HLQ ZPMT\r\nSMPE_PATH\r\n\r\nINSTALL_SAMPLES Y\r\nSYSTEM_NAME\n");

		assertEquals("ZPMT", variables.getProperty("TARGET_HLQ"));
		assertEquals("", variables.getProperty("SMPE_PATH"));
		assertEquals("Y", variables.getProperty("INSTALL_SAMPLES"));
		assertEquals("", variables.getProperty("SYSTEM_NAME"));
	}

	@Test
	void doesNotReplaceAnExistingResponseFile() throws Exception {
		Path file = Files.writeString(dir.resolve("old.responseFile"), "create\r\nzTargetHLQ=OLD\r\n");
		generator.setIspfVarsAsProperties(generator.ispf2Property("TARGET_HLQ NEW\n"));

		// An existing file makes createResponseFile throw, and the old content stays as it was.
		assertThrows(IOException.class, () -> generator.createResponseFile("appserver", file.toString()));
		assertEquals("create\r\nzTargetHLQ=OLD\r\n", Files.readString(file));
	}
}
