/*
 * Checks that a new ZFEPAppsvrPrimaryCylinderDefaulter reports success and gives 460 as the
 * default number of primary cylinders.
 */
package com.ibm.ws390.profile.xml.defaulters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ZFEPAppsvrPrimaryCylinderDefaulterTest {

    @Test
    void defaultsThePrimaryCylinders() throws Exception {
        ZFEPAppsvrPrimaryCylinderDefaulter defaulter = new ZFEPAppsvrPrimaryCylinderDefaulter();
        assertTrue(defaulter.runDefaulter());
        assertEquals("460", defaulter.getOutput());
    }
}
