package com.ibm.ws390.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ZProfileConstantsTest {

	@Test
	void namesTheIspfVariablesByOneRule() {
		assertEquals("CONFIG_HFS_NAME", ZProfileConstants.CELL_RESPONSE_PROPERTIES.getProperty("zConfigHfsName"));
		assertEquals("CELL_NAME", ZProfileConstants.CUSTOM_RESPONSE_PROPERTIES.getProperty("cellName"));
		assertEquals("HFSOWNER_UID", ZProfileConstants.FEDERATE_RESPONSE_PROPERTIES.getProperty("zHFSOwnerUID"));
		assertEquals("FEDERATE_NODE_IPV6_MULTICAST_DISCOVERY_PORT", 
			ZProfileConstants.CUSTOM_RESPONSE_PROPERTIES.getProperty("zFederateNodeIPv6MulticastDiscoveryPort"));
		assertNull(ZProfileConstants.FEDERATE_RESPONSE_PROPERTIES.getProperty("zSystemName"));
	}
}
