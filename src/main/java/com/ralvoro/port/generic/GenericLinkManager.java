/*
 * Maps case-insensitive link names to Link objects for the peripheral modules, creating each on
 * first request and reusing it afterwards. Each lazy getter fills one field, so repeated getLink
 * calls for a name return the same instance and share its open state. Some names share an
 * instance: SCAN and 1DSCANNER get the HF link, and IRDA, RS232 and RS485 all get one
 * ModulatedLink. pause and goon forward to static DeviceController calls.
 */
package com.ralvoro.port.generic;

import com.ralvoro.port.peripheral.DeviceController;
import com.ralvoro.port.peripheral.ModuleLink;
import com.ralvoro.port.peripheral.SerialLink;
import com.evnetra.Link;
import com.evnetra.LinkManager;

public class GenericLinkManager extends LinkManager {

    /**
     * Cached links stay null until their getter first runs and are never reset here.
     */
    Link uhfLink = null;
    Link hfLink = null;
    Link esamLink = null;
    Link psamLink = null;
    Link irdaLink = null;
    Link mcuLink = null;

    private Link getUhfLink() {
        if(null == uhfLink) {
            uhfLink = new ModuleLink(0);
        }
        return uhfLink;
    }

    private Link getHfLink() {
        if(null == hfLink) {
            hfLink = new ModuleLink(1);
        }
        return hfLink;
    }

    private Link getEsamLink() {
        if(null == esamLink) {
            esamLink = new ModuleLink(2);
        }
        return esamLink;
    }

    private Link getPsamLink() {
        if(null == psamLink) {
            psamLink = new BufferedLink();
        }
        return psamLink;
    }

    private Link getIrdaLink() {
        if(irdaLink == null) {
            // IRDA, RS232 and RS485 all resolve here, so opening the link through one name opens
            // the same object for the other two.
            irdaLink = new ModulatedLink(1);
        }
        return irdaLink;
    }

    private Link getMcuLink() {
        if(mcuLink == null) {
            mcuLink = new SerialLink();
        }
        return mcuLink;
    }

    @Override
    public Link getLink(String sLink) {

        // sLink must not be null, because equalsIgnoreCase is called on it. An unknown name
        // returns null, which callers must check.
        if(sLink.equalsIgnoreCase("UHF")) {
            return getUhfLink();
        } else if(sLink.equalsIgnoreCase("HF")) {
            return getHfLink();
        } else if(sLink.equalsIgnoreCase("SCAN") || sLink.equalsIgnoreCase("1DSCANNER")) {
            // The scanner names reuse the HF ModuleLink instance instead of getting their own.
            return getHfLink();
        } else if(sLink.equalsIgnoreCase("ESAM")) {
            return getEsamLink();
        } else if(sLink.equalsIgnoreCase("PSAM")) {
            return getPsamLink();
        } else if(sLink.equalsIgnoreCase("IRDA")) {
            return getIrdaLink();
        } else if(sLink.equalsIgnoreCase("RS232")) {
            return getIrdaLink();
        } else if(sLink.equalsIgnoreCase("RS485")) {
            return getIrdaLink();
        } else if(sLink.equalsIgnoreCase("MCU")) {
            return getMcuLink();
        }
        return null;
    }

    @Override
    public void goon() {
        DeviceController.resume();
    }

    @Override
    public void pause() {
        DeviceController.pause();
    }
}
