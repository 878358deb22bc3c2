/*
 * Returns one shared SacSerialLink, created on first use, for the names UHF, HF, SCAN, 1DSCANNER
 * and IRDA, compared case-insensitively. All those names therefore share one port object and its
 * open state. RS232, RS485 and every other name get null, and pause and goon do nothing.
 */
package com.ralvoro.port.sac;

import com.evnetra.Link;
import com.evnetra.LinkManager;

public class SacLinkManager extends LinkManager {

    /**
     * The single cached link is never cleared, so later calls reuse whatever state the previous
     * user left.
     */
    Link link = null;
    private Link serialLink() {
        if(null == link) {
            link = new SacSerialLink();
        }
        return link;
    }

    @Override
    public Link getLink(String sLink) {

        if(sLink.equalsIgnoreCase("UHF")) {
            return serialLink();
        } else if(sLink.equalsIgnoreCase("HF")) {
            return serialLink();
        } else if(sLink.equalsIgnoreCase("SCAN") || sLink.equalsIgnoreCase("1DSCANNER")) {
            return serialLink();
        } else if(sLink.equalsIgnoreCase("IRDA")) {
            return serialLink();
        } else if(sLink.equalsIgnoreCase("RS232")) {
            return null;
        } else if(sLink.equalsIgnoreCase("RS485")) {
            return null;
        }
        return null;
    }

    @Override
    public void goon() {
    }

    @Override
    public void pause() {
    }
}
