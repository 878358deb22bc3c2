/*
 * Turns named switches on and off for the G9. Each name is converted by
 * SwitchManager.convertSwitch, the scanner trigger goes through the SCAN link from Adapt's link
 * manager, and the RFID and PSAM codes call HALMisc. enable and disable share the same dispatch
 * and differ only in the values they pass.
 */
package com.lorlanex.devices.g9;

import velvotor.device.utils.HALMisc;

import com.lorlanex.devices.ScannerLink;
import com.evnetra.Adapt;
import com.evnetra.SwitchManager;

public class G9SwitchManager extends SwitchManager {

    public G9SwitchManager(){
    }
    
    /**
     * A code of 0 means the name is unknown and gives false. Any other code returns true, even
     * when nothing is switched.
     */
    @Override
    public boolean enable(String switchName) {
        // Codes other than TrigScanner, 1, 2, 5 and 17 pass through every branch with no effect.
        int code = SwitchManager.convertSwitch(switchName);
        if (0 == code) {
            return false;
        }
        if (SwitchManager.TrigScanner == code) {
            // The cast assumes the "SCAN" link is a ScannerLink. A null link throws here.
            ScannerLink sl = (ScannerLink) (Adapt.getLinkmanagerInstance().getLink("SCAN"));
            sl.triggerScan(true);
        }
        if (code == 1) {
            // Enabling code 1 connects RFID with 1, and code 2 with 0.
            HALMisc.connectRFID(1);
        } else if (code == 2) {
            HALMisc.connectRFID(0);
        }
        // The PSAM test is a separate if, so it runs after the RFID test: code 5 passes 0 and code
        // 17 passes 1.
        if (code == 5) {
            HALMisc.connectPSAM(0);
        } else if (code == 17) {
            HALMisc.connectPSAM(1);
        }

        return true;
    }

    @Override
    public boolean disable(String switchName) {
        int code = SwitchManager.convertSwitch(switchName);
        if (0 == code) {
            return false;
        }
        if (SwitchManager.TrigScanner == code) {
            ScannerLink sl = (ScannerLink) (Adapt.getLinkmanagerInstance().getLink("SCAN"));
            sl.triggerScan(false);
        }
        // Disabling any RFID or PSAM code always passes 0.
        if (code == 1) {
            HALMisc.connectRFID(0);
        } else if (code == 2) {
            HALMisc.connectRFID(0);
        }
        // For example, disabling code 17 calls connectPSAM(0), which is the same call that
        // enabling code 5 makes.
        if (code == 5) {
            HALMisc.connectPSAM(0);
        } else if (code == 17) {
            HALMisc.connectPSAM(0);
        }

        return true;
    }
}
