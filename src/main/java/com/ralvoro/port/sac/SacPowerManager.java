/*
 * Switches device power through the Power library by the ID that Device.convertDevice gives for a
 * name, with no GPIO handling. ID 0 fails, ID 8 is sent to the library as 9, and only a negative
 * library result counts as failure. check always returns false, and getBackupPowerSOC reads
 * Power.getPower with index 0.
 */
package com.ralvoro.port.sac;

import com.ralvoro.port.x3a.lib.Power;
import com.evnetra.Device;
import com.evnetra.PowerManager;

public class SacPowerManager extends PowerManager {

    @Override
    public boolean enable(String sDevice) {

        int nID = Device.convertDevice(sDevice);
        if(0 == nID) {
            return false;
        }
        // enable and disable apply the same 8-to-9 remap, so both act on one power ID.
        if(8 == nID) {
            nID = 9;
        }
        if(Power.enable(nID, true) < 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean disable(String sDevice) {

        int nID = Device.convertDevice(sDevice);
        if(0 == nID) {
            return false;
        }
        if(8 == nID) {
            nID = 9;
        }
        if(Power.enable(nID, false) < 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean check(String sDevice) {
        return false;
    }

    @Override
    public int getBackupPowerSOC() {
        return Power.getPower(0);
    }
}
