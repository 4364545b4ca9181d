/*
 * Stand-in for the PMT framework's WizardFragmentDataModel (IBM Profile Management Tool):
 * the values one wizard fragment collects, by argument (data) key.
 */
package com.ibm.ws.pmt.wizard;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class WizardFragmentDataModel {

	private final Map<String, Object> data = new LinkedHashMap<String, Object>();

	public void putObject(String key, Object value) {
		data.put(key, value);
	}

	public void removeObject(String key) {
		data.remove(key);
	}

	public Object getObject(String key) {
		return data.get(key);
	}

	public Map<String, Object> getData() {
		return Collections.unmodifiableMap(data);
	}
}
