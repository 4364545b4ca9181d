package com.ibm.ws390.pmt.wizards.fragments;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Panel for a feature's product directory and intermediate symbolic link of the application server
 * node of a cell (data keys zAppServer...), as ZConfigHFSInfoTwoPanel is to ZConfigHFSInfoPanel.
 */
public abstract class ZProductFSInfoTwoPanel extends ZProductFSInfoPanel {

    public ZProductFSInfoTwoPanel(String name) {
        super(name);
    }

    protected ZProductFSInfoTwoPanel(String name, String title, ImageDescriptor titleImage) {
        super(name, title, titleImage);
    }

    /**
     * Supplies this panel's own text key prefix in place of the one inherited from
     * ZProductFSInfoPanel, while every other behaviour stays inherited.
     */
    String getTextKeyPrefix() {
        return "ZProductFSInfoTwoPanel";
    }
}
