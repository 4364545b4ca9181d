/*
 * Stand-in for the PMT framework's UIUtilities (IBM Profile Management Tool).
 */
package com.ibm.ws.pmt.uiutilities;

import java.text.MessageFormat;

import org.eclipse.swt.custom.StyledText;

public class UIUtilities {

	public static String formatMessage(String pattern, String[] args) {
		return MessageFormat.format(pattern, (Object[]) args);
	}

	/** Turns a label ("&User ID:") into the name messages use for its field ("User ID"). */
	public static String formatStringAsMetaName(String label) {
		String name = label.replace("&", "").trim();
		if (name.endsWith(":")) {
			name = name.substring(0, name.length() - 1).trim();
		}
		return name;
	}

	public static void setStyledText(String text, StyledText widget) {
		widget.setText(text == null ? "" : text);
	}
}
