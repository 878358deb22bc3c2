/*
 * Serves UHF and HF from one shared MtkSerialLink, created on first request, and hands every other
 * name to DeviceLinkManager. Because both names return the same object, opening or closing it
 * under one name affects the other. pause and goon do nothing.
 */
package com.ralvoro.port.mtk;

import com.ralvoro.port.devices.DeviceLinkManager;
import com.evnetra.Link;

public class MtkLinkManager extends DeviceLinkManager {

    Link link = null;

    private Link getUhfLink() {
        if(null == link) {
            link = new MtkSerialLink();
        }
        return link;
    }

    @Override
    public Link getLink(String sLink) {

        if(sLink.equalsIgnoreCase("UHF")) {
            return getUhfLink();
        }
        else if(sLink.equalsIgnoreCase("HF")) {
            return getUhfLink();
        }
        else {
            return super.getLink(sLink);
        }
    }

    @Override
    public void goon() {
    }

    @Override
    public void pause() {
    }
}
