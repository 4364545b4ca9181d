/*
 * Unit tests for the XD profile defaulters and validators. Each defaulter must run and produce its
 * fixed default. The user-id validators are driven through setArgument, doIRun and runValidator.
 * Whether a validator runs depends on JVM-wide system properties; the tests set these, and
 * clearFlags removes them after every test so that one test's flags cannot change another test's
 * result.
 */
package com.ibm.ws390.xd.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ws.profile.validators.GenericValidator;
import com.ibm.ws390.profile.validators.ZFederationUseridFormatValidator;
import com.ibm.ws390.xd.profile.defaulters.ZXDAgentPortDefaulter;
import com.ibm.ws390.xd.profile.defaulters.ZXDDefinePortsDefaulter;
import com.ibm.ws390.xd.profile.defaulters.ZXDOverlayTCPPortDefaulter;
import com.ibm.ws390.xd.profile.defaulters.ZXDOverlayUDPPortDefaulter;
import com.ibm.ws390.xd.profile.defaulters.ZXDUseridDefaulter;
import com.ibm.ws390.xd.profile.validators.ZXDUseridFormatValidator;
import com.ibm.ws390.xd.profile.validators.ZXDUseridLengthValidator;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class XDProfileTest {

    /**
     * System properties are global to the JVM. Without this cleanup, a test that sets
     * zxdSecurityEnabled to true would leave it set for whichever test runs next.
     */
    @AfterEach
    void clearFlags() {
        System.clearProperty("zxdSecurityEnabled");
        System.clearProperty("zFederateDmaSecurity");
    }

    @Test
    void defaultersGiveTheXDDefaults() throws Exception {
        assertDefault("7061", new ZXDAgentPortDefaulter());
        assertDefault("true", new ZXDDefinePortsDefaulter());
        assertDefault("11002", new ZXDOverlayTCPPortDefaulter());
        assertDefault("11001", new ZXDOverlayUDPPortDefaulter());
        assertDefault("WSADMIN", new ZXDUseridDefaulter());
    }

    @Test
    void xdValidatorsRunOnlyWhenSecurityIsEnabled() {
        // No property is set at this point, so this checks the unset case. The next lines check an
        // explicit false and then true.
        assertFalse(new ZXDUseridFormatValidator().doIRun());
        System.setProperty("zxdSecurityEnabled", "false");
        assertFalse(new ZXDUseridLengthValidator().doIRun());
        System.setProperty("zxdSecurityEnabled", "true");
        assertTrue(new ZXDUseridFormatValidator().doIRun());
        assertTrue(new ZXDUseridLengthValidator().doIRun());
    }

    @Test
    void xdValidatorsAcceptAndRejectUserIds() throws Exception {
        System.setProperty("zxdSecurityEnabled", "true");
        assertTrue(validate(new ZXDUseridFormatValidator(), "WSADMIN"));
        // Seven characters, including #, $ and @, pass the length check. Nine characters and the
        // empty string, in the next two lines, fail it.
        assertTrue(validate(new ZXDUseridLengthValidator(), "#SYS$@1"));
        assertFalse(validate(new ZXDUseridLengthValidator(), "ABCDEFGHI"));
        assertFalse(validate(new ZXDUseridLengthValidator(), ""));
        GenericValidator format = new ZXDUseridFormatValidator();
        // A user id that starts with a digit fails the format check. The failed run leaves an
        // error message on the same validator instance, which the next line reads.
        assertFalse(validate(format, "1ADMIN"));
        assertNotNull(format.getErrorMessage());
        // A hyphen also fails the format check, although the six-character length is acceptable.
        assertFalse(validate(new ZXDUseridFormatValidator(), "WS-ADM"));
    }

    @Test
    void federationValidatorRunsWhenItsOwnSecurityFlagIsTrueOtherUseridsAlways() {
        GenericValidator validator = new ZFederationUseridFormatValidator();
        validator.setArgument("zFederateDmaSecurityUserID", "WSADMIN");
        // With only the DMA user id argument set and zFederateDmaSecurity unset, the validator
        // does not run. Setting the flag to true in the next step makes it run.
        assertFalse(validator.doIRun());
        System.setProperty("zFederateDmaSecurity", "true");
        assertTrue(validator.doIRun());
        // Adding the application-server user id argument switches the answer back to false even
        // though the DMA flag is still true. Adding the asynch-task user id afterwards switches it
        // to true again.
        validator.setArgument("zFederateAppServerSecurityUserID", "WSADMIN");
        assertFalse(validator.doIRun());
        validator.setArgument("zAdminAsynchTaskUserid", "WSADMSH");
        assertTrue(validator.doIRun());
    }

    private static void assertDefault(String expected, com.ibm.wsspi.profile.defaulters.GenericDefaulter defaulter)
            throws Exception {
        // runDefaulter must report success before its output is compared.
        assertTrue(defaulter.runDefaulter());
        assertEquals(expected, defaulter.getOutput());
    }

    private static boolean validate(GenericValidator validator, String value) throws Exception {
        validator.setArgument("zWveAdminUserid", value);
        // Every value is passed under the zWveAdminUserid argument. The && short-circuits, so when
        // doIRun is false runValidator is never called and the helper returns false.
        return validator.doIRun() && validator.runValidator();
    }
}
