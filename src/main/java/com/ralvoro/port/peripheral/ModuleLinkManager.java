/*
 * Maps module names, case-insensitively, to Link objects. Each link is created on first request,
 * and the same instance is handed back afterwards. Several names share one link: UHF and HF, SCAN
 * and 1DSCANNER, and IRDA, RS232 and RS485. pause and goon pass straight to the static
 * DeviceController calls.
 */
package com.ralvoro.port.peripheral;

import com.evnetra.Link;
import com.evnetra.LinkManager;

public class ModuleLinkManager extends LinkManager {
    Link uhfLink = null;
    Link scannerLink = null;
    Link esamLink = null;
    Link psamLink = null;
    Link serialLink = null;
    Link mcuLink = null;

    private Link getUhfLink() {
        if (null == uhfLink) {
            uhfLink = new ModuleLink(0);
        }
        return uhfLink;
    }

    private Link getScannerLink() {
        if (null == scannerLink) {
            scannerLink = new ModuleLink(1);
        }
        return scannerLink;
    }

    private Link getEsamLink() {
        if (null == esamLink) {
            esamLink = new ModuleLink(2);
        }
        return esamLink;
    }

    /**
     * The PSAM name is served by an McuLink rather than a ModuleLink.
     */
    private Link getPsamLink() {
        if (null == psamLink) {
            psamLink = new McuLink();
        }
        return psamLink;
    }

    /**
     * Returns an InfraredLink on index 1, shared by IRDA, RS232 and RS485. getMcuLink is the
     * method that creates a SerialLink.
     */
    private Link getSerialLink() {
        if (serialLink == null) {
            serialLink = new InfraredLink(1);
        }
        return serialLink;
    }

    private Link getMcuLink() {
        if (mcuLink == null) {
            mcuLink = new SerialLink();
        }
        return mcuLink;
    }

    @Override
    public Link getLink(String module) {

        // Unknown names return null, and a null name throws NullPointerException at the first
        // equalsIgnoreCase.
        if (module.equalsIgnoreCase("UHF") || module.equalsIgnoreCase("HF")) {
            return getUhfLink();
        } else if (module.equalsIgnoreCase("SCAN") || module.equalsIgnoreCase("1DSCANNER")) {
            return getScannerLink();
        } else if (module.equalsIgnoreCase("ESAM")) {
            return getEsamLink();
        } else if (module.equalsIgnoreCase("PSAM")) {
            return getPsamLink();
        } else if (module.equalsIgnoreCase("IRDA")) {
            return getSerialLink();
        } else if (module.equalsIgnoreCase("RS232")) {
            return getSerialLink();
        } else if (module.equalsIgnoreCase("RS485")) {
            return getSerialLink();
        } else if (module.equalsIgnoreCase("MCU")) {
            return getMcuLink();
        }
        return null;
    }

    @Override
    public void pause() {
        DeviceController.pause();
    }

    @Override
    public void goon() {
        DeviceController.resume();
    }

}
