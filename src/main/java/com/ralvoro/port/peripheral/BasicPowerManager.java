/*
 * Switches device power on and off by device name, which Device.convertDevice turns into an
 * integer id. Ids 7, 10 and 11 first get DeviceController mask calls. Id 7 is handled by those
 * calls alone, while 10 and 11 then go on to Power.enable like every other nonzero id. A negative
 * Power result becomes false.
 */
package com.ralvoro.port.peripheral;

import com.ralvoro.port.x3a.lib.Power;
import com.evnetra.Device;
import com.evnetra.PowerManager;

public class BasicPowerManager extends PowerManager {

    public boolean enable(String device) {

        int id = Device.convertDevice(device);
        // An id of 0 is rejected before any hardware call.
        if (0 == id) {
            return false;
        }

        if (7 == id) {

            // Id 7 never reaches Power.enable, so enable reports true here whatever the mask calls
            // do.
            DeviceController.getInstance().clearMask(0x0000, 0x0100);
            DeviceController.getInstance().writeMask(0x0100, 0x0000);
            return true;

        } else if ((10 == id) || (11 == id)) {
            DeviceController.getInstance().setMask(0x0000, 0x0038);
            DeviceController.getInstance().clearMask(0x0000, 0x0038);
            DeviceController.getInstance().writeMask(0x0010, 0x0028);
        }

        if (Power.enable(id, true) < 0) {
            return false;
        }

        return true;
    }

    public boolean disable(String device) {
        int id = Device.convertDevice(device);
        if (0 == id)
            return false;

        if (7 == id) {
            // For id 7 the writeMask result is returned as is, unlike enable, which always reports
            // true for this id.
            DeviceController.getInstance().clearMask(0x0000, 0x0100);
            return DeviceController.getInstance().writeMask(0x0000, 0x0100);
        }

        if ((10 == id) || (11 == id)) {
            DeviceController.getInstance().setMask(0x0000, 0x0038);
            DeviceController.getInstance().clearMask(0x0000, 0x0038);
            DeviceController.getInstance().writeMask(0x0038, 0x0000);
        }

        if (Power.enable(id, false) < 0) {
            return false;
        }

        return true;
    }


    public boolean check(String device) {
        return false;
    }

    /**
     * Returns Power.getPower called with the fixed argument 1, unchanged.
     */
    public int getBackupPowerSOC() {
        return Power.getPower(1);
    }
}
