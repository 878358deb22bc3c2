/*
 * Turns switchable devices on or off by name, using convertSwitch to get an ID and then either one
 * GPIO line through DeviceController or the Switch library. IDs 7 and 101 use only GPIO bits 14
 * and 9 and always return true, and ID 0 always fails. ID 2 is passed to Switch.connect as 3, and
 * every other ID goes to Switch.connect, where a negative result means failure. enable and disable
 * differ only in the boolean given to Switch and in which setGpioLevel argument carries the mask.
 */
package com.ralvoro.port.generic;

import com.ralvoro.port.peripheral.DeviceController;
import com.ralvoro.port.x3a.lib.Switch;
import com.evnetra.SwitchManager;

public class GenericSwitchManager extends SwitchManager {

    @Override
    public boolean enable(String sDevice) {

        int nID = convertSwitch(sDevice);
        if (0 == nID) {
            return false;
        }

        if (7 == nID) {
            // 1 << 14 is 16384. In both enable and disable, the direction is set with the same
            // mask before the level changes.
            DeviceController.getInstance().setGpioDirection(0, 1 << 14);
            DeviceController.getInstance().setGpioLevel(1 << 14, 0);
            return true;
        } else if (101 == nID) {
            // 1 << 9 is 512.
            DeviceController.getInstance().setGpioDirection(0, 1 << 9);
            DeviceController.getInstance().setGpioLevel(1 << 9, 0);
            return true;
        }
        // This remap comes after the GPIO checks, so it only affects what Switch.connect receives.
        if (2 == nID) {
            nID = 3;
        }
        if (Switch.connect(nID, true) < 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean disable(String sDevice) {

        int nID = convertSwitch(sDevice);
        if (0 == nID) {
            return false;
        }

        if (7 == nID) {
            DeviceController.getInstance().setGpioDirection(0, 1 << 14);
            // disable puts the mask in the second setGpioLevel argument, where enable puts it in
            // the first.
            DeviceController.getInstance().setGpioLevel(0, 1 << 14);
            return true;
        } else if (101 == nID) {
            DeviceController.getInstance().setGpioDirection(0, 1 << 9);
            DeviceController.getInstance().setGpioLevel(0, 1 << 9);
            return true;
        }
        if (2 == nID) {
            nID = 3;
        }
        if (Switch.connect(nID, false) < 0) {
            return false;
        }
        return true;
    }

}
